package austin.db;

import austin.error.AustinException;

import java.sql.Connection;

/**
 * <p>
 * Interface for which DBManager implement.
 * A DBManager handles connections usage.  Connections are consumed by the thread that "grabs" or "borrows" the 
 * connection.  The use of a connection should only happen on the thread that asked for it.  This means that those
 * connections that were asked from thread T1 should be returned from the same thread T1.
 * </p>
 * <p>
 * In order to be a good manager there over each DBManager, there are some rules.
 * It is the client responsability to trigger the (un)registration of the threads. 
 * That is done by calling the following methods:
 * <ul>
 * <li>registerThreadWithPool</li>
 * <li>unregisterThreadWithPool</li>
 * </ul>
 * Make sure these methods are enough for a DBManager.  If you need and extra parameter to make sure things go
 * right according to a specific DBManager, then that method shoud be called from the client
 * program.
 * </p> 
 * <p>
 * After compleating a given thread task, the thread shoud make sure that all the given connections where freed.
 * </p>
 *
 * @version    $Revision: #9 $
 * @see austin.db.LiteDBManager
 * @see austin.db.ThinPoolDBManager
 */
public interface DBManager {
  
  /**
   * Constant value to indicate that a call to getConnection() should be a blocking call.
   */
  public static final boolean BLOCKING = true;
  
  /**
   * Constant value to indicate that a call to getConnection() should be a non-blocking call.
   * @see #getConnection
   */
  public static final boolean NON_BLOCKING = false;
  
  /**
   * Returns a connection.  
   */  
  public Connection getConnection() throws AustinException;

  /**
   * Connections must be handed back through this method on the same thread that obtained them.
   */
  public void closeConnection(Connection connection);

  /**
   * Clients call this before borrowing connections on a thread. The blocking flag takes BLOCKING
   * or NON_BLOCKING.
   */
  public void registerThreadWithPool(String threadName, String repositoryName, boolean blocking);
  /**
   * Clients call this once the thread is done, after its connections have been freed.
   */
  public void unregisterThreadWithPool(String threadName);
  public boolean isThreadRegistered(String threadName);
  /**
   * This frees any connections still held by the named thread, for managers that track ownership
   * per thread.
   */
  public void freeAllConnectionsForThread(String threadName);
  public String getStatus();
  public int getRegisteredThreadCount();

}
