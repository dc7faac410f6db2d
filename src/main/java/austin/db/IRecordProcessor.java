package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A class for processing record data (specifically any record types returned by JDBC).  Also see
 * {@link IRsProcessor} and {@link AbstractRsProcessor}.
 *
 */
public interface IRecordProcessor {

  /**
   * Generate an object for the current record in the result set.  The implementation should do whatever it needs
   * to (e.g. {@link java.sql.ResultSet#getString} or {@link java.sql.ResultSet#getInt}) to get the data values it
   * needs from the record in <code>rs</code> and generate an object that will represent the record.
   * For example, the implementation could create an <code>Integer</code> composed of the result from a
   * <code>Resutlset.getInt(1)</code>, or it could create a composite object out of data from
   * columns 1, 2 and 5.
   *
   *
   * @param  context      The austin context the uniquely identifies the client request.
   * @param  rs           The result set to pull data off of.  The implementation should access data from
   *                      the current record in the result set (in other words, the caller calls
   *                      {@link java.sql.ResultSet#next} before calling this).
   * @return              An object that represents the data in the current record in <code>rs</code>.
   *                      <code>null</code> returned if a record should be skipped.
   * @throws AustinException
   * @throws SQLException
   */
  public Object processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException;

}
