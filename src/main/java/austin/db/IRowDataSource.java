package austin.db;

import austin.error.AustinException;

/**
 * Interface that represents a table buffer.  The class that implements this interface encapsulates the ability
 * to access a table of results.
 */

public interface IRowDataSource {

  /**
   * Get the array of object data representing the specified row.  For example, if you load the result set of
   * "SELECT name, age FROM table" into this object, you would expect an object array with two entries,
   * the name string and the age: <code>new Object[]{ "name", new Integer(18)}</code>.
   * Requirements for returning data are:
   * <ul>
   * <li>Each object in the array will be a basic stringable type.  Good examples are Integer, Short, String,
   *     Double, Date, etc.
   * </ul>
   *
   * @param  row          the row to get data for (0 based).
   * @return              an Object array representing the row.
   * @throws AustinException if any error occurs.
   */
  public Object[] get(int row) throws AustinException;


  /**
   * This reorders rows by the given column index, ascending when bAscending is true. The indexes
   * used by get follow the new order.
   */
  public void orderBy(int columnIdx, boolean bAscending);

  /**
   * Return the number of rows in the buffer.
   *
   * @return              the number of rows.
   * @throws AustinException if any error occurs.
   */
  public int size() throws AustinException;

  /**
   * This is the JDBC fetch size, as described for IQuery.setFetchSize. It changes the number of
   * roundtrips, not the number of rows held.
   */
  public void setFetchSize(int fetchSize);

}
