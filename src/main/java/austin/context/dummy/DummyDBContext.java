/*
 * A placeholder for IDBContext that does no database work. Mode switches and setup calls return
 * without effect, query and update calls throw InterruptedAustinException, newQuery returns null,
 * and the status checks return false. One shared instance is created when the class loads and is
 * returned by getInstance. releaseConnection and releaseNewConnection are the only methods that
 * act on a resource: they pass the connection to the DBManagerInstance singleton to be closed. The
 * locking-context methods throw a RuntimeException, and stateView returns a fresh inner object
 * whose toString names the dummy context.
 */
package austin.context.dummy;

import austin.context.AustinContext;
import austin.context.interfaces.IDBContext;
import austin.context.interfaces.IDBContextStateView;
import austin.context.interfaces.ILockingContext;
import austin.db.DBManagerInstance;
import austin.db.IQuery;
import austin.db.StoredProcRes;
import austin.error.InterruptedAustinException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Dummy database context.
 * Its methods do nothing, return default values or throw an exception
 * (mostly an InterruptedAustinException).
 */
public class DummyDBContext implements IDBContext
{

	private static final String     cvsHeader  ="$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/context/dummy/DummyDBContext.java#10 $";

	private static final String     cvsTagName ="$Name:  $";
	
	/**
	 * Assigned once in the static initializer, so getInstance returns a non-null object from the
	 * first call onward.
	 */
	private static IDBContext       m_instance;

	static
	{
		m_instance = new DummyDBContext();
	}

	/**
	 * The constructor is public, so other instances can be made besides the shared one; none of
	 * them holds any state.
	 */
	public DummyDBContext()
	{
    	// Do Nothing
	}

	/**
	 * Ignores the supplied context; nothing here depends on initialization, so methods may be
	 * called before or without it.
	 */
	public void initContext(AustinContext context)
	{
               // Do Nothing
	}
   
	public final static IDBContext getInstance()
	{
		return m_instance;
	}

	/**
	 * None of the transaction or batch switches records anything, so inTransaction still returns
	 * false after them.
	 */
	public void useTransaction()
	{
        // Do nothing
	}
    
	public void useTransaction(boolean retainConnection)
	{
        // Do nothing
	}

	public void useTransaction(
		boolean otherPool,
		boolean retainConnection)
	{
        // Do nothing
	}

	public void useBatch()
	{
        // Do nothing
	}

	public void useBatch(boolean retainConnection)
	{
        // Do nothing
	}

	/**
	 * Throws on every call, even though useBatch accepted the request silently, so a caller of the
	 * pair sees the failure only at commit time.
	 */
	public void commitBatch()
		throws InterruptedAustinException
	{
       throw new InterruptedAustinException();
	}
   
    /**
     * Throws an unchecked RuntimeException rather than InterruptedAustinException, so handlers
     * written only for that exception type do not catch it.
     */
    public ILockingContext getLockingContext()
    {
        throw new RuntimeException("not yet implemented");
    }

    public ILockingContext getIsolatedLockingContext()
        throws InterruptedAustinException
    {
        throw new RuntimeException("not yet implemented");
    }
    
    public void releaseIsolatedLockingContext(ILockingContext ctx)
    {
        throw new RuntimeException("not yet implemented");
    }

	/**
	 * Does nothing, unlike commitBatch, so abandoning a batch never fails.
	 */
	public void cancelBatch()
        {
         // Do nothing
        }

	/**
	 * Every executeUpdate overload throws before it can return a row count.
	 */
	public int executeUpdate(String query)
		throws InterruptedAustinException
	{
       throw new InterruptedAustinException();
	}

	public int executeUpdate(String query, String objectType)
		throws InterruptedAustinException
	{
       throw new InterruptedAustinException();
	}

	public int executeUpdate(
		int queryId,
		int[] types,
		String[] values)
		throws InterruptedAustinException
	{
       throw new InterruptedAustinException();
	}

	public int executeUpdate(
		int queryId,
		int[] types,
		String[] values,
		String objectType)
		throws InterruptedAustinException
	{
       throw new InterruptedAustinException();
	}

	/**
	 * Returns null instead of throwing, so callers must check the result; calling a method on it
	 * raises NullPointerException.
	 */
	public IQuery newQuery(
		int queryId,
		int[] types,
		String[] values)
	{
       return null;
	}

	public IQuery newQuery(String queryStatement)
	{
       return null;
	}

	public IQuery newQuery(String queryStatement, int cursorType, int concurrency)
	{
       return null;
	}

	/**
	 * Every String[][] overload throws; no result array, empty or otherwise, is ever produced.
	 */
	public String[][] executeQuery(String query)
		throws InterruptedAustinException
	{
       throw new InterruptedAustinException();
	}

	public String[][] executeQuery(
		String query,
		int cursorType,
		int concurrency)
		throws InterruptedAustinException
	{
       throw new InterruptedAustinException();
	}

	public String[][] executeQuery(
		String query,
		String objectType)
		throws InterruptedAustinException
	{
       throw new InterruptedAustinException();
	}

	public String[][] executeQuery(
		String query,
		int cursorType,
		int concurrency,
		String objectType)
		throws InterruptedAustinException
	{
       throw new InterruptedAustinException();
	}

	public String[][] executeQuery(
		int queryId,
		int[] types,
		String[] values)
		throws InterruptedAustinException
	{
       throw new InterruptedAustinException();
	}

	public String[][] executeQuery(
		int queryId,
		int[] types,
		String[] values,
		String objectType)
		throws InterruptedAustinException
	{
	   throw new InterruptedAustinException();
	}
    
    /**
     * Throws a bare SQLException, the JDBC type this signature declares, and leaves the passed
     * connection untouched.
     */
    public ResultSet executeGenQuery(
            int queryId,
            int[] types,
            String[] values,
            Connection con) throws SQLException
    {
        throw new SQLException();
    }
        

	/**
	 * The Object[][] variants follow the same rule as executeQuery and throw on every call.
	 */
	public Object[][] executeQuery2(
		int queryId,
		int[] types,
		String[] values)
	    throws InterruptedAustinException
	{
    	  throw new InterruptedAustinException();
	}

	public Object[][] executeQuery2(
		int queryId,
		int[] types,
		String[] values,
		String objectType)
	    throws InterruptedAustinException
	{
    	  throw new InterruptedAustinException();
	}


	public StoredProcRes executeStoredProc(
		int queryId,
		String[] values)
		throws InterruptedAustinException
	{
    	  throw new InterruptedAustinException();
	}

	public StoredProcRes executeStoredProc(
		int queryId,
		String[] values,
		String objectType)
		throws InterruptedAustinException
	{
    	  throw new InterruptedAustinException();
	}
    
	/**
	 * Throws, so no Connection ever comes from this class; any connection passed to either release
	 * method was obtained elsewhere.
	 */
	public Connection getConnection() throws InterruptedAustinException
	{
		throw new InterruptedAustinException();
	}    
	/**
	 * Does real work despite the dummy context: the DBManagerInstance singleton closes the
	 * connection. A null argument behaves however closeConnection handles it.
	 */
	public void releaseConnection(Connection con)
	{
               DBManagerInstance.getInstance().closeConnection(con);
	}

	/**
	 * Throws, while rollback below succeeds silently.
	 */
	public void commit()
		throws InterruptedAustinException
	{
    	  throw new InterruptedAustinException();
	}

	/**
	 * Does nothing, so an error path that rolls back after a failed call raises no second
	 * exception.
	 */
	public void rollback()
	{
          // Do nothing
	}

	public void cleanUp()
	{
          // Do nothing
	}
    
	public boolean isReady()
	{
        return false;
	}

	public boolean inTransaction()
	{
        return false;
	}

	public Connection getNewConnection() throws InterruptedAustinException
    {
        throw new InterruptedAustinException();        
    }
    
    /**
     * Closes the connection first and only then throws, so the connection is released even though
     * the caller sees an exception; swapping the two lines would skip the close.
     */
    public void releaseNewConnection(Connection con) throws InterruptedAustinException
    {
        DBManagerInstance.getInstance().closeConnection(con);
        throw new InterruptedAustinException();        
    }    

    /**
     * Builds a new StateView on every call, so two calls never return the same object.
     */
    public IDBContextStateView stateView()
    {
        return new StateView();
    }

    
    /**
     * An inner class, so each view keeps a reference to the DummyDBContext that created it.
     */
    private class StateView implements IDBContextStateView
    {

        public void initContext(AustinContext austinContext)
        {

            // Do nothing
        }


        public String toString()
        {
            return "Dummy DB Context";
        }


    }

}
