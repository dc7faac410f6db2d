/*
 * Declares the database operations a context offers. These are: switching into transaction or
 * batch mode, running updates, queries and stored procedures from SQL text or from a numeric query
 * id with type and value arrays, building IQuery objects, handing out and taking back connections,
 * and finishing work through commit, rollback and cleanUp. Queries return rows as String[][], and
 * updates return an int. Failures are declared as AustinException. stateView exposes a separate
 * view object, and the locking methods give access to ILockingContext instances.
 */
package austin.context.interfaces;

import austin.db.IQuery;
import austin.db.StoredProcRes;
import austin.error.AustinException;

import java.sql.Connection;

public interface IDBContext extends IManager
{

  public abstract void useTransaction();

  public abstract void useTransaction(boolean retainConnection);

  /**
   * The flags select between connection pools and decide whether the connection is retained; the
   * single-flag and no-flag overloads leave the choice to the implementation.
   */
  public abstract void useTransaction(boolean otherPool, boolean retainConnection);

  public abstract void useBatch();

  public abstract void useBatch(boolean retainConnection);

  public abstract void commitBatch()
          throws AustinException;

  public abstract void cancelBatch();

  public abstract int executeUpdate(String query)
          throws AustinException;

  public abstract int executeUpdate(String query, String objectType)
          throws AustinException;

  public abstract int executeUpdate(int queryId, int[] types, String[] values)
          throws AustinException;

  public abstract int executeUpdate(int queryId, int[] types, String[] values, String objectType)
          throws AustinException;

  public abstract String[][] executeQuery(String query)
          throws AustinException;

  public abstract String[][] executeQuery(String query, int cursorType, int concurrency)
          throws AustinException;

  public abstract String[][] executeQuery(String query, String objectType)
          throws AustinException;

  public abstract String[][] executeQuery(String query, int cursorType, int concurrency, String objectType)
          throws AustinException;

  public abstract String[][] executeQuery(int queryId, int[] types, String[] values)
          throws AustinException;

  public abstract String[][] executeQuery(int queryId, int[] types, String[] values, String objectType)
          throws AustinException;

  public abstract StoredProcRes executeStoredProc(int queryId, String[] values)
          throws AustinException;

  public abstract StoredProcRes executeStoredProc(int queryId, String[] values, String objectType)
          throws AustinException;

  public abstract Connection getConnection()
          throws AustinException;

  /**
   * Declares no checked exception, unlike releaseNewConnection, so a failed release cannot be
   * reported to the caller through AustinException.
   */
  public abstract void releaseConnection(Connection con);

  public abstract void commit()
          throws AustinException;

  public abstract void rollback();

  public abstract void cleanUp();

  public abstract boolean isReady();

  public abstract boolean inTransaction();

  public abstract IQuery newQuery(int queryId, int[] types, String[] values);

  public abstract IQuery newQuery(String queryStatement);

  public abstract IQuery newQuery(String queryStatement, int cursorType, int concurrency);
  
  /**
   * Pairs with releaseNewConnection, a separate pair from getConnection and releaseConnection; a
   * connection should go back through the method of the pair it came from.
   */
  public abstract Connection getNewConnection()
    throws AustinException;

  public abstract void releaseNewConnection(Connection con)
      throws AustinException;

  public abstract IDBContextStateView stateView();

  public abstract ILockingContext getLockingContext()
      throws AustinException;
  
  /**
   * An isolated locking context obtained here is handed back through
   * releaseIsolatedLockingContext, which declares no checked exception.
   */
  public abstract ILockingContext getIsolatedLockingContext()
      throws AustinException;
  
  public abstract void releaseIsolatedLockingContext(ILockingContext lockingContext);
}
