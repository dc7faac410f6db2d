/*
 * STAND-IN: replaces com.javaexchange.dbConnectionBroker.DbConnectionBroker (the javaexchange
 * JDBC connection broker), which no Maven repository serves. Written from its callers
 * (austin.db.LiteDBManager, austin.db.ThinPoolDBManager); only the members they call.
 */
package com.javaexchange.dbConnectionBroker;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A small JDBC connection pool. It opens {@code minConns} connections at once and up to
 * {@code maxConns} on demand. A free connection older than {@code maxConnTime} days (or found
 * closed) is replaced by a fresh one before it is handed out. {@link #getConnection()} waits a
 * short while for a connection to be freed when all are in use, then returns null. Opening,
 * closing and errors are written to the log file.
 */
public class DbConnectionBroker {

  /** How long getConnection waits for a freed connection when the pool is full (ms). */
  private static final long WAIT_MS = 10000L;

  private final String m_url;
  private final String m_user;
  private final String m_password;
  private final int m_maxConns;
  private final long m_maxAgeMs;
  private final PrintWriter m_log;

  /** slot i holds a connection (or null), when it was opened, and whether it is lent out */
  private final Connection[] m_conns;
  private final long[] m_opened;
  private final boolean[] m_inUse;
  private int m_useCount;

  /**
   * @param dbDriver    JDBC driver class name
   * @param dbServer    JDBC url
   * @param dbLogin     user name
   * @param dbPassword  password
   * @param minConns    connections opened at once
   * @param maxConns    most connections open at a time
   * @param logFileString file the broker appends its log to
   * @param maxConnTime days after which a connection is closed and opened afresh (may be a fraction)
   */
  public DbConnectionBroker( String dbDriver, String dbServer, String dbLogin, String dbPassword,
                             int minConns, int maxConns, String logFileString, double maxConnTime )
    throws IOException {
    try {
      Class.forName( dbDriver );
    } catch( ClassNotFoundException e ) {
      throw new IOException( "JDBC driver not found: " + dbDriver );
    }
    if( maxConns < 1 ) maxConns = 1;
    if( minConns > maxConns ) minConns = maxConns;
    m_url = dbServer;
    m_user = dbLogin;
    m_password = dbPassword;
    m_maxConns = maxConns;
    m_maxAgeMs = maxConnTime > 0 ? (long) ( maxConnTime * 24 * 3600 * 1000 ) : Long.MAX_VALUE;
    m_log = new PrintWriter( new FileWriter( logFileString, true ), true );
    m_conns = new Connection[ maxConns ];
    m_opened = new long[ maxConns ];
    m_inUse = new boolean[ maxConns ];
    log( "Starting broker: url=" + dbServer + " user=" + dbLogin + " min=" + minConns + " max=" + maxConns
         + " maxConnTime(days)=" + maxConnTime );
    for( int i = 0; i < minConns; i++ ) {
      try {
        open( i );
      } catch( SQLException e ) {
        log( "Could not open connection " + i + ": " + e );
        throw new IOException( "Could not open initial connections: " + e.getMessage() );
      }
    }
  }

  /**
   * Lends out a connection: a free open one, else a newly opened one while fewer than maxConns are open.
   * @return the connection, or null if none could be had within a short wait
   */
  public synchronized Connection getConnection() {
    long deadline = System.currentTimeMillis() + WAIT_MS;
    while( true ) {
      // first a free open connection, then an empty slot
      int slot = -1;
      for( int i = 0; i < m_conns.length && slot < 0; i++ ) {
        if( m_conns[ i ] != null && !m_inUse[ i ] ) slot = i;
      }
      for( int i = 0; i < m_conns.length && slot < 0; i++ ) {
        if( m_conns[ i ] == null ) slot = i;
      }
      if( slot >= 0 ) {
        try {
          if( m_conns[ slot ] == null || isStale( slot ) ) {
            close( slot );
            open( slot );
          }
          m_inUse[ slot ] = true;
          m_useCount++;
          return m_conns[ slot ];
        } catch( SQLException e ) {
          log( "Could not open connection " + slot + ": " + e );
          m_conns[ slot ] = null;
          return null;
        }
      }
      long left = deadline - System.currentTimeMillis();
      if( left <= 0 ) {
        log( "No connection free: all " + m_maxConns + " in use" );
        return null;
      }
      try {
        wait( left );
      } catch( InterruptedException e ) {
        Thread.currentThread().interrupt();
        return null;
      }
    }
  }

  /** Takes back a connection lent by {@link #getConnection()}; others are ignored (and logged). */
  public synchronized void freeConnection( Connection conn ) {
    int i = idOfConnection( conn );
    if( i < 0 || !m_inUse[ i ] ) {
      log( "freeConnection: connection not lent by this broker: " + conn );
      return;
    }
    m_inUse[ i ] = false;
    m_useCount--;
    notifyAll();
  }

  /** @return the slot number of a connection of this broker, or -1 */
  public synchronized int idOfConnection( Connection conn ) {
    for( int i = 0; i < m_conns.length; i++ ) {
      if( conn != null && m_conns[ i ] == conn ) return i;
    }
    return -1;
  }

  /** @return the number of open connections */
  public synchronized int getSize() {
    int n = 0;
    for( int i = 0; i < m_conns.length; i++ ) {
      if( m_conns[ i ] != null ) n++;
    }
    return n;
  }

  /** @return the number of connections lent out */
  public synchronized int getUseCount() {
    return m_useCount;
  }

  private boolean isStale( int i ) {
    if( System.currentTimeMillis() - m_opened[ i ] > m_maxAgeMs ) return true;
    try {
      return m_conns[ i ].isClosed();
    } catch( SQLException e ) {
      return true;
    }
  }

  private void open( int i ) throws SQLException {
    m_conns[ i ] = OracleClauses.wrap( DriverManager.getConnection( m_url, m_user, m_password ) );
    m_opened[ i ] = System.currentTimeMillis();
    log( "Opened connection " + i + ": " + m_conns[ i ] );
  }

  private void close( int i ) {
    if( m_conns[ i ] == null ) return;
    try {
      m_conns[ i ].close();
      log( "Closed connection " + i );
    } catch( SQLException e ) {
      log( "Could not close connection " + i + ": " + e );
    }
    m_conns[ i ] = null;
  }

  private void log( String s ) {
    m_log.println( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( new Date() ) + " " + s );
  }
}
