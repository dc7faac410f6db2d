package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A class for building custom data structures around the raw data JDBC returns from an SQL statement.
 *
 */
public interface IRsProcessor {

  /**
   * Generate an object built around the contents of a result set returned by JDBC.
   * The implementation should do whatever it needs to (e.g. {@link java.sql.ResultSet#getString} or
   * {@link java.sql.ResultSet#getInt}) to get the data values it needs and generate an object that will represent
   * the data.
   * For example, the implementation could create an <code>Integer</code> compiled of the result from
   * <code>Resutlset.getInt(1)</code>, or it could create a composite object out of data from
   * columns 1, 2 and 5.
   *
   * @param  context      The austin context the uniquely identifies the client request.
   * @param  rs           The result set to pull data from.
   *
   * @return              An object representing the contents of <code>rs</code>.
   * @throws AustinException
   * @throws SQLException
   */
  public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException;

}
