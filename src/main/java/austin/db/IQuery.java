package austin.db;

import austin.error.AustinException;

import java.sql.Connection;
import java.sql.SQLException;

public interface IQuery {
  /**
   * A timeout value of 0 means the query has no time limit.
   */
  public static final int TIMEOUT_NOLIMIT = 0;
  public static final boolean ORDER_BY_ASCENDING = true;
  public static final boolean ORDER_BY_DESCENDING = false;

  public Object execute() throws AustinException;

  /**
   * The bSpecifyGTconflict flag is passed on to the implementation. Unlike the plain overloads,
   * these variants can also throw SQLException.
   */
  public Object execute(boolean bSpecifyGTconflict) throws AustinException, SQLException;

  public Object execute(IRsProcessor rsp) throws AustinException;

  public Object execute(Connection conn, boolean bSpecifyGTconflict) throws AustinException, SQLException;

  public Object execute(Connection conn) throws AustinException;

  /**
   * These overloads take a caller-supplied connection. Obtaining and closing it through DBManager
   * is left to the caller.
   */
  public Object execute(Connection conn, IRsProcessor rsp) throws AustinException;

  public Object execute(Connection conn, IRsProcessor rsp, boolean bSpecifyGTconflict) throws AustinException,
    SQLException;

  public void setErrMsg(String errMsg);

  /**
   * Set the maximum number of rows that should be retrieved at a time by a single database roundtrip operation.
   * This is the JDBC fetch setting.
   * Note that this does not change the amount of memory needed to hold the result set; it only affects how many
   * roundtrips to the database must be made.
   *
   * @param  fetchSize      the fetch size.
   */
  public void setFetchSize(int fetchSize);

  public String toString();

  /**
   * This returns a new query that sorts by the given column index in the chosen direction.
   */
  public IQuery getOrderByQuery(int nOrderByColIdx, boolean bOrderAscending);

  /**
   * This returns a new query limited to rows bgnIdx through endIdx.
   */
  public IQuery getRangeQuery(int bgnIdx, int endIdx);

  /**
   * This returns a query that counts the rows this query would return.
   */
  public IQuery getCountQuery();

}
