/*
 * STAND-IN: replaces oracle.sql.BLOB (Oracle JDBC driver), which is not usable here: the database is
 * MariaDB, whose driver hands out its own java.sql.Blob and has no BLOB locators that write
 * through to the row. Used by austin.gendb.GenDocDblDocBlob(Table) only. The value is read when
 * the row is read (getBLOB replaces the driver's "(BLOB) rs.getObject(n)"); writing through
 * getBinaryOutputStream updates the row with one UPDATE statement when the stream is closed,
 * on the connection (and so in the transaction) the row was read on. The row is found by the
 * values of the other columns of the result set (for tdoc_dbl_doc_blob: company and document id).
 */
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/** The value of a BLOB column of one row, readable and writable as a stream. */
public class BLOB {

  private static final int BUFFER_SIZE = 32768;

  private final Connection m_conn;
  private final String m_table;
  private final String m_column;
  private final String[] m_keyColumns;
  private final Object[] m_keyValues;
  private byte[] m_data;

  private BLOB( Connection conn, String table, String column, String[] keyColumns, Object[] keyValues, byte[] data ) {
    m_conn = conn;
    m_table = table;
    m_column = column;
    m_keyColumns = keyColumns;
    m_keyValues = keyValues;
    m_data = data;
  }

  /**
   * Reads the BLOB column of the current row of rs.
   * @return the value, or null if the column is SQL NULL
   */
  public static BLOB getBLOB( ResultSet rs, int column ) throws SQLException {
    byte[] data = rs.getBytes( column );
    if( data == null ) return null;
    ResultSetMetaData md = rs.getMetaData();
    int n = md.getColumnCount();
    String[] keys = new String[ n - 1 ];
    Object[] values = new Object[ n - 1 ];
    for( int i = 1, k = 0; i <= n; i++ ) {
      if( i == column ) continue;
      keys[ k ] = md.getColumnName( i );
      values[ k++ ] = rs.getObject( i );
    }
    return new BLOB( rs.getStatement().getConnection(), md.getTableName( column ), md.getColumnName( column ),
                     keys, values, data );
  }

  public InputStream getBinaryStream() throws SQLException {
    return new ByteArrayInputStream( m_data );
  }

  /** @return a stream whose bytes replace the value in the row when it is closed */
  public OutputStream getBinaryOutputStream() throws SQLException {
    // Unlike Oracle's driver, which writes through the LOB locator as bytes are written, nothing
    // here reaches the row before close.
    return new ByteArrayOutputStream() {
      private boolean m_bClosed;

      public void close() throws IOException {
        if( m_bClosed ) return;
        m_bClosed = true;
        try {
          store( toByteArray() );
        } catch( SQLException e ) {
          throw new IOException( "could not write " + m_table + "." + m_column, e );
        }
      }

      private void store( byte[] b ) throws SQLException {
        StringBuilder sql = new StringBuilder( "update " ).append( m_table ).append( " set " ).append( m_column ).append( " = ?" );
        for( int i = 0; i < m_keyColumns.length; i++ ) {
          sql.append( i == 0 ? " where " : " and " ).append( m_keyColumns[ i ] ).append( m_keyValues[ i ] == null ? " is null" : " = ?" );
        }
        PreparedStatement ps = m_conn.prepareStatement( sql.toString() );
        try {
          ps.setBytes( 1, b );
          for( int i = 0, p = 2; i < m_keyValues.length; i++ ) {
            if( m_keyValues[ i ] != null ) ps.setObject( p++, m_keyValues[ i ] );
          }
          ps.executeUpdate();
        } finally {
          ps.close();
        }
        m_data = b;
      }
    };
  }

  /** @return a good chunk size for writes */
  public int getBufferSize() throws SQLException {
    // Fixed in this stub; Oracle's driver derives this from the LOB's chunk size.
    return BUFFER_SIZE;
  }

  public String toString() {
    return "BLOB[" + m_table + "." + m_column + ", " + m_data.length + " bytes]";
  }
}
