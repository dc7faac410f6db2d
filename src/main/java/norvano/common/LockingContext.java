package norvano.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.db.IQuery;
import austin.db.Query;
import austin.db.QueryExec;
import austin.db.QueryXML;
import austin.enum_.gen.LockObjectEnum;
import austin.error.AustinException;
import austin.gendb.GenUtlLckLock;
import austin.gendb.GenUtlLckLockTable;
import austin.logger.Logger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

public class LockingContext implements ILockingContext
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmeservice/src/java/norvano/common/LockingContext.java#9 $";
  private static final String cvsTagName = "$Name:  $";


  private static Logger logger = Logger.getLogger(LockingContext.class.getName());

  private static final String EXCLUSIVE_SLAVE_LOCK = "S";
  private static final String SLAVE_LOCK = "s";

  // private member data
  private AustinContext _lockCtx;
  private boolean       _isIndependent;
  private List          _slaveLocks;
  private boolean       _disposed;

  // interface implementation

  /**
   * Executes a query using the context's slave connection.
   *
   * @param queryId - id of the query to be executed
   * @param args - array of arguments
   * @param fieldTypes - strings holding the types of the arguments (f.ex. int, double)
   *
   * @returns true if query succesfully executed, false otherwise.
   */
  public boolean executeInContext(int queryId, int [] args, String [] fieldTypes)
    throws AustinException
  {
    // Any AustinException from the query is turned into false; other exceptions still reach the
    // caller.
    try
    {
      _lockCtx.getDBContext().newQuery(queryId, args, fieldTypes).execute();
    }
    catch (AustinException e)
      { return false; }
    return true;
  }

  /**
   * Executes a query using the context's slave connection.
   *
   * @param sql - the native query to be executed.
   *
   * @returns true if query successfully executed, false otherwise.
   */
  public boolean executeInContext(String sql)
    throws AustinException
  {
    try
    {
      _lockCtx.getDBContext().newQuery(sql).execute();
    }
    catch (AustinException e)
      { return false; }
    return true;
  }

  /**
   * Attempts to acquire an exclusive write lock for the given entity.
   *
   * @param entityId - id of the entity for which to acquire the lock.
   * @param blocking - if true, blocks until lock acquired, else returns false.
   *
   * @returns true if lock acquired, false otherwise.
   */
  public boolean getWriteLockForEntity(int entityId, LockObjectEnum objectType, boolean blocking)
    throws AustinException
  {
    // The five-argument worker methods do not check this flag; only these wrapper methods refuse
    // to run on a disposed context.
    if (_disposed)
    {
      throw new RuntimeException("LockingContext disposed");
    }

    return(getWriteLockForEntity(entityId, objectType, blocking, 0, false));
  }

  /**
   * Attempts to acquire an exclusive write lock for the given entity.
   *
   * @param entityId - id of the entity for which to acquire the lock.
   * @param seconds - time to wait for lock
   *
   * @returns true if lock acquired, false otherwise.
   */
  public boolean getWriteLockForEntity(int entityId, LockObjectEnum objectType, int seconds)
    throws AustinException
  {
    if (_disposed)
    {
      throw new RuntimeException("LockingContext disposed");
    }

    return(getWriteLockForEntity(entityId, objectType, true, seconds, false));
  }

  public boolean getLock(LockInfo lock, boolean doBlock, int seconds)
    throws AustinException
  {
    boolean gotIt;

    // lock type 1 is a write lock
    if (lock.getLockType() == 1)
    {
      gotIt = getWriteLockForEntity(lock.getEntityId(), lock.getEntityType(), doBlock, seconds, false);
    }
    else
    {
      gotIt = getReadLockForEntity(lock.getEntityId(), lock.getEntityType(), doBlock, seconds, false);
    }

    // The acquired flag on the LockInfo is overwritten with the result of every attempt, including
    // a failed one.
    lock.setAcquired(gotIt);

    return(gotIt);
  }

  /**
   * A wait of 0 seconds means a blocking call makes its retries with no sleep between them.
   */
  public boolean getLock(LockInfo lock, boolean doBlock)
    throws AustinException
  { return(getLock(lock, doBlock, 0)); }

  public boolean getLock(LockInfo lock, int seconds)
    throws AustinException
  {
    // A negative wait would give a negative sleep time in executeBlocking, so it is rejected here.
    if (seconds < 0)
    {
      throw new IllegalArgumentException("cant' wait for a negative amount of seconds: " + seconds);
    }
    
    return(getLock(lock, true, seconds));
  }

  /**
   * Worker method to acquire an exclusive write lock for the given entity.
   *
   * @param entityId - id of the entity for which to acquire the lock.
   * @param blocking - if true, blocks until lock acquired, else returns false.
   * @param secondsToWait - seconds to wait for lock to be acquired.
   * @param checkCanLock - if true, the exclusive slave lock type is used for the check.
   *
   * @returns true if lock acquired, false otherwise.
   */
  public boolean getWriteLockForEntity(int entityId, LockObjectEnum objectType, boolean blocking, int secondsToWait, boolean checkCanLock)
    throws AustinException
  {
    try
    {
      // For category locks a failed query means the lock is not granted; no master-row check is
      // done on this path.
      if (objectType == LockObjectEnum.CATEGORY_ENUM)
      {
        try
        {
          IQuery q;
          q= QueryExec.getCategoryAttributeEntityLockNoWaitQ(_lockCtx, entityId);
          if (blocking)
          {
            executeBlocking(q, secondsToWait, null, false);
          }
          else
          {
            q.execute(false);
          }
        }
        catch (Exception e)
          { return(false); }
      }
      else if (objectType == LockObjectEnum.PATHS_FOR_CATEGORY_ENUM)
      {
        // category paths are locked through a dedicated locker
        CategoryPathEntityLocker locker = new CategoryPathEntityLocker();
        return(locker.lockEntity(_lockCtx, entityId));
      }
      else
      {
        IQuery q = null;
        // checks the master lock together with the slave locks of the given type
        String masterType = (checkCanLock ? EXCLUSIVE_SLAVE_LOCK : SLAVE_LOCK);
        q = QueryExec.checkMasterAndSlaveLockQ(_lockCtx, entityId, objectType.db, masterType);

        String[][] result = null;
        if (blocking)
        {
          result = executeBlocking(q, secondsToWait, null, false);
        }
        else
        {
          result = (String[][])q.execute(false);
        }
        boolean gotOne = false;
        // Success needs at least one row whose first column is "M". An empty result also ends in
        // the RuntimeException below, which the outer catch turns into false.
        for (int i=0; i < result.length; i++)
        {
          if (result[i][0].equals("M"))
          {
            gotOne = true;
            break;
          }
        }
        if (!gotOne)
        {
          throw new RuntimeException("no master lock present for entity");
        }
      }
    }
    catch (Exception e)
    {
      return(false);
    }

    return(true);
  }

  private final String[][] executeBlocking(IQuery q, int secondsToWait, Connection conn, boolean closeConn)
    throws Exception
  {
    final int sleepPerTry_secs= 5;
    // Splits the wait into sleepPerTry_secs slices, so the value is milliseconds per slice, not
    // seconds; e.g. secondsToWait 10 gives 10000 / 5 = 2000 ms per sleep. With secondsToWait 0 no
    // sleep happens between tries.
    int sleepPerTry_msecs= (secondsToWait * 1000) / sleepPerTry_secs;

    String[][] result= null;
    // Starts at 1, so the loop makes four attempts, each followed by a sleep. A fifth attempt is
    // made after the loop, and its exception reaches the caller.
    for (int i=1; i < sleepPerTry_secs; i++)
    {
      try
      {
        result= null;
        if (conn != null) result=(String[][])q.execute(conn, closeConn);
        else result=(String[][])q.execute(closeConn);
        return(result);
      }
      catch (Exception noOpCosStoreProcErrs) {}
      Thread.sleep(sleepPerTry_msecs);
    }
    
    // This last attempt is outside any catch, so a lock still unavailable after all tries surfaces
    // as the query's exception instead of a null result.
    if (conn != null) result=(String[][])q.execute(conn, closeConn);
    else result=(String[][])q.execute(closeConn);
    
    return(result);
  }
  
  /**
   * Attempts to acquire a read lock for the given entity.
   *
   * @param entityId - id of the entity for which to acquire the lock.
   * @param blocking - if true, blocks until lock acquired, else returns false.
   *
   * @returns true if lock acquired, false otherwise.
   */
  public boolean getReadLockForEntity(int entityId, LockObjectEnum objectType, boolean blocking)
    throws AustinException
  {
    if (_disposed)
    {
      throw new RuntimeException("LockingContext disposed");
    }

    return(getReadLockForEntity(entityId, objectType, blocking, 0, false));
  }

  /**
   * Attempts to acquire a read lock for the given entity.
   *
   * @param entityId - id of the entity for which to acquire the lock.
   * @param seconds - time to wait for lock
   *
   * @returns true if lock acquired, false otherwise.
   */
  public boolean getReadLockForEntity(int entityId, LockObjectEnum objectType, int seconds)
    throws AustinException
  {
    if (_disposed)
    {
      throw new RuntimeException("LockingContext disposed");
    }

    return(getReadLockForEntity(entityId, objectType, true, seconds, false));
  }

  /**
   * Attempts to acquire a read lock for the given entity.
   *
   * @param entityId - id of the entity for which to acquire the lock.
   * @param blocking - if true, blocks until lock acquired, else returns false.
   *
   * @returns true if lock acquired, false otherwise.
   */
  public boolean getReadLockForEntity(int entityId, LockObjectEnum objectType, boolean blocking, int secondsToWait, boolean checkCanLock)
    throws AustinException
  {
    // Only objectType values whose num is 0 or 2 accept read locks; other types are rejected
    // before any connection is opened.
    if (!canHaveSlaveLocks(objectType))
    {
      throw new AustinException("this type of entity [" + objectType + "] doesn't support read locks");
    }

    Connection conn1 = null;
    GenUtlLckLock slaveLock = null;

    try
    {
      // The slave row is inserted on a separate connection in autocommit mode, so the row is
      // committed and visible to other contexts before the master lock is checked.
      conn1 = _lockCtx.getDBContext().getNewConnection();
      conn1.setAutoCommit(true);

      int lockCounter = GenUtlLckLockTable.getSequence(_lockCtx);
      slaveLock = new GenUtlLckLock(
                                    entityId, objectType.db, (checkCanLock ? SLAVE_LOCK : EXCLUSIVE_SLAVE_LOCK), lockCounter
                                    );

      String errMsg = "Failed to insert 'GenUtlLckLock' object using insertAll().";
      int [] args1 = new int [] { slaveLock.getObjectId(), slaveLock.getReadCounter() };
      String [] fieldTypes1 = new String [] { slaveLock.getObjectType(), slaveLock.getType() };

      if (Query.executeUpdate(_lockCtx, QueryXML.GEN_UTL_LCK_LOCK_INSERTALL, args1, fieldTypes1, conn1) == 0)
      {
        throw new AustinException(errMsg);
      }

      // Autocommit is switched off only after the insert, so the master-lock check that follows
      // runs in a transaction that the finally block rolls back.
      conn1.setAutoCommit(false);
      
      // check the master lock on the new connection
      IQuery q = QueryExec.checkMasterLockQ(_lockCtx, entityId, objectType.db);
      String[][] result = null;
      if (blocking)
      {
        result = executeBlocking(q, secondsToWait, conn1, false);
      }
      else
      {
        result = (String[][])q.execute(conn1, false);
      }

      // An empty result on the new connection is retried once on the context's own connection
      // before the count is checked.
      if (result.length == 0)
      {
        // nothing returned on the new connection, rerun the query on the context's connection
        result = (String[][])q.execute();
      }

      // Exactly one master row must come back; zero or several rows both count as failure and
      // remove the slave row again in the catch block.
      if (result.length != 1)
      {
        throw new AustinException("got invalid result count for  master lock query: " + result.length);
      }

      // acquire the slave lock
      QueryExec.getSlaveLock(_lockCtx, entityId, objectType.db, slaveLock.getReadCounter());

      // Kept so dispose() can delete this slave row later; the row stays in the table until then.
      _slaveLocks.add(slaveLock);
    }
    catch (Exception e)
    {
      //	delete the slave lock
      if (slaveLock != null)
      {
        int [] args = new int [] { slaveLock.getObjectId(), slaveLock.getReadCounter() };
        String [] fieldTypes = new String [] { slaveLock.getObjectType(), (checkCanLock ? SLAVE_LOCK : EXCLUSIVE_SLAVE_LOCK) };

        int recordsDeleted=0;
        
        try
        {
          //	execute the query and see if records were affected (autocommit, so the rollback in finally does not undo it)
          conn1.setAutoCommit(true);
          recordsDeleted = Query.executeUpdate(_lockCtx, QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPECOUNTER, args, fieldTypes, conn1);
        }
        catch(SQLException ex)
        {
          //	ignored, checked through recordsDeleted below
        }

        // When the row cannot be removed, the method throws instead of returning false, since a
        // slave row would be left in the table.
        if (recordsDeleted == 0)
        {
          throw new AustinException();
        }
      }

      return(false);
    }
    finally
    {
      // Rollback and restoring autocommit happen before the connection goes back to the pool, so
      // it is returned in autocommit mode whether or not the lock was taken.
      if (conn1 != null)
      {
        try
        {
          conn1.rollback();
          conn1.setAutoCommit(true);
        }
        catch (SQLException e)
        {
          logger.error("unexpected sql exception", e);
        }

        _lockCtx.getDBContext().releaseNewConnection(conn1);
      }
    }

    return(true);
  }

  /**
   * Clears out lock linked to an entityId/lock type and
   * seizes lock up for itself.
   *
   * @param objectType - type of the locked object
   * @param entityId - id of the entity for which to acquire the lock.
   *
   * @returns true if lock acquired, false otherwise. 
   */
  public boolean cleanUpForEntity(LockObjectEnum objectType, int entityId)
    throws AustinException
  {
    // A non-blocking write lock is tried first; the slave locks are deleted only when it succeeds,
    // otherwise nothing changes.
    if (getWriteLockForEntity(entityId, objectType, false))
    {
      //	delete all slave locks
      QueryExec.deleteAllSlaveLocks(_lockCtx, entityId, objectType.db);
      return(true);
    }
    else
    {
      return(false);
    }
  }

  /**
   * Locking context destruction. WARNING: Has to be called
   * explicitely when this context is out of use or it will
   * result in more locks being left around in the database.
   *
   */
  public void dispose()
  {
    // Guards against a second call; the flag is set before any cleanup, so a failure in the steps
    // below still leaves the context marked disposed.
    if (!_disposed)
    {
      _disposed = true;

      if (_isIndependent)
      {
        //	do a dbContext commit
        try
        {
          // Only a context that created its own AustinContext commits here; a shared context keeps
          // the caller's transaction untouched.
          _lockCtx.getDBContext().commit();
        }
        catch(AustinException e)
        {
          logger.error("failed to dispose of locking context");
        }
      }

      // slave lock cleanup
      if (_slaveLocks != null)
      {
        // Each slave row is deleted on its own, and a failure is only logged, so one bad row does
        // not stop the others. The list itself is not cleared.
        Iterator it = _slaveLocks.iterator();
        while (it.hasNext())
        {
          GenUtlLckLock slave = (GenUtlLckLock)it.next();
          try
          {
            GenUtlLckLockTable.delByIdTypeCounter(
                                                  _lockCtx,
                                                  slave.getObjectId(), slave.getObjectType(),
                                                  slave.getType(), slave.getReadCounter()
                                                  );
          }
          catch(AustinException e)
          {
            logger.error("failed to delete a slave lock", e);
          }
        }
      }

      // The AustinContext is cleaned up and dropped only when this object created it; a passed-in
      // context stays owned by the caller.
      if (_isIndependent)
      {
        _lockCtx.cleanUp();
        _lockCtx = null;
      }
    }
  }

  // static interface
  public static boolean isLocked(AustinContext context, int entityId, LockObjectEnum objectType)
    throws AustinException
  {
    Connection conn1 = null;

    // Reports true, meaning locked, whenever the master-lock query fails and also on any
    // SQLException, so an error is never reported as unlocked.
    try
    {
      conn1 = context.getDBContext().getNewConnection();
      conn1.setAutoCommit(false);

      try
      {
        IQuery q = QueryExec.checkMasterLockQ(context, entityId, objectType.db);

        // autocommit is switched off above and restored in the finally block
        q.execute(conn1);
      }
      catch (AustinException e)
        { return(true); }

      return(false);
    }
    catch (SQLException e)
    {
      logger.error("unexpected error on setAutoCommit", e);
      return(true);
    }
    finally
    {
      if (conn1 != null)
      {
        try
        {
          conn1.rollback();
          conn1.setAutoCommit(true);
        }
        catch (SQLException e)
        {
          logger.error("unexpected sql exception", e);
        }

        context.getDBContext().releaseNewConnection(conn1);
      }
    }
  }

  /**
   * Read (slave) locks are supported only for the enum numbers 0 and 2.
   */
  private static final boolean canHaveSlaveLocks(LockObjectEnum objectType)
  {
    switch(objectType.num)
    {
      case 0:
      case 2:
        return true;

      default:
        return false;
    }
  }

  private final void initFields()
  {
    _slaveLocks = new ArrayList();
    _disposed = false;
  }

  /**
   * Constructor. Uses the AustinContext that is passed in.
   *
   * @param theCtx - the AustinContext to be used inside this locking context.
   */
  public LockingContext(AustinContext theCtx)
    throws AustinException
  {
    initFields();
    _lockCtx = theCtx;
    // The given context is switched to transaction mode, so work it does after this point is no
    // longer autocommitted.
    _lockCtx.getDBContext().useTransaction(true, true);
    _isIndependent = false;
  }

  /**
   * Constructor. Creates and inits an AustinContext
   */
  public LockingContext() 
    throws AustinException
  {
    this(new AustinContext());
    // Set after this(...) has already set it to false; only this constructor makes dispose()
    // commit and clean up the context.
    _isIndependent = true;
  }











  public static class UnitTest01 extends TestCase
  {
    public void testCatalogReadOnlyRead()
    {
      ILockingContext lock1= null;
      ILockingContext lock2= null;
      AustinContext austin= new AustinContext();
      final int catalogId= 999999995;

      try
        {
          // setup
          GenUtlLckLock aLrock1= new GenUtlLckLock(catalogId, LockObjectEnum.CATALOG_ENUM.db, "M", 0);
          GenUtlLckLockTable.insertAll(austin, aLrock1);

          lock1= austin.getDBContext().getIsolatedLockingContext();
          lock2= austin.getDBContext().getIsolatedLockingContext();
          
          assertTrue(lock1.getReadLockForEntity(catalogId, LockObjectEnum.CATALOG_ENUM, false, 0, true));
          assertTrue(! lock2.getWriteLockForEntity(catalogId, LockObjectEnum.CATALOG_ENUM, 2));
          assertTrue(lock2.getWriteLockForEntity(catalogId, LockObjectEnum.CATALOG_ENUM, false, 0, true));
          
        }
      catch (Exception e)
        { fail(); }
      finally
        {
          austin.getDBContext().releaseIsolatedLockingContext(lock1);
          austin.getDBContext().releaseIsolatedLockingContext(lock2);
          
          // cleanup
          try { GenUtlLckLockTable.delByIdTypeCounter(austin, catalogId, LockObjectEnum.CATALOG_ENUM.db, "M", 0); }
          catch(AustinException e) { fail(); }
        }
    }
    
    public void testCatalogReadWriteSync()
    {
      ILockingContext lock1= null;
      ILockingContext lock2= null;
      AustinContext austin= new AustinContext();
      final int catalogId= 999999995;

      try
        {
          // setup
          GenUtlLckLock aLrock1= new GenUtlLckLock(catalogId, LockObjectEnum.CATALOG_ENUM.db, "M", 0);
          GenUtlLckLockTable.insertAll(austin, aLrock1);

          lock1= austin.getDBContext().getIsolatedLockingContext();
          lock2= austin.getDBContext().getIsolatedLockingContext();
          
          // write lock1, read lock2
          assertTrue(lock1.getWriteLockForEntity(catalogId, LockObjectEnum.CATALOG_ENUM, 2));
          assertTrue(! lock2.getReadLockForEntity(catalogId, LockObjectEnum.CATALOG_ENUM, 2));
          assertTrue(! lock2.getWriteLockForEntity(catalogId, LockObjectEnum.CATALOG_ENUM, false));
					assertTrue(isLocked(austin, catalogId, LockObjectEnum.CATALOG_ENUM));
          assertTrue(isLocked(austin, catalogId, LockObjectEnum.CATALOG_ENUM));
					austin.getDBContext().releaseIsolatedLockingContext(lock1);
					assertTrue(! isLocked(austin, catalogId, LockObjectEnum.CATALOG_ENUM));
          
          // read lock2, try write lock1
          lock1= austin.getDBContext().getIsolatedLockingContext();
          
          assertTrue(lock2.getReadLockForEntity(catalogId, LockObjectEnum.CATALOG_ENUM, 2));
          assertTrue(! lock1.getWriteLockForEntity(catalogId, LockObjectEnum.CATALOG_ENUM, 2));
          assertTrue(lock2.getWriteLockForEntity(catalogId, LockObjectEnum.CATALOG_ENUM, 20));
					
					// release the locking context to get as well
					austin.getDBContext().releaseIsolatedLockingContext(lock2);
					
          assertTrue(lock1.getWriteLockForEntity(catalogId, LockObjectEnum.CATALOG_ENUM, 2));

        }
      catch (Exception e)
        { fail(); }
      finally
        {
          austin.getDBContext().releaseIsolatedLockingContext(lock1);
          austin.getDBContext().releaseIsolatedLockingContext(lock2);
          
          // cleanup
          try { GenUtlLckLockTable.delByIdTypeCounter(austin, catalogId, LockObjectEnum.CATALOG_ENUM.db, "M", 0); }
          catch(AustinException e) { fail(); }
        }
    }

    public void testCatalogLocking()
    {
      final int catalogId= 999999999;
      final int numThreads= 4;

      Thread []thrd= new Thread[numThreads];

      for (int i=0; i < thrd.length; i++)
      {
        thrd[i]= new Thread() {
          public void run()
          {
            AustinContext sharedDBCtx= new AustinContext();
            ILockingContext lockCtx= null;
            
            try
            {
              Thread.sleep(1000);
              sharedDBCtx.getDBContext().useTransaction();
              
              lockCtx= sharedDBCtx.getDBContext().getLockingContext();
              
              assertTrue(lockCtx.getWriteLockForEntity(catalogId, LockObjectEnum.CATALOG_ENUM, true));
              assertTrue(lockCtx.getReadLockForEntity(catalogId, LockObjectEnum.CATALOG_ENUM, true));
            }
            catch (Exception e)
              { fail(); }
            finally
              { sharedDBCtx.getDBContext().rollback(); }
          }
        };
        
        thrd[i].start();
      }
      
      for (int i=0; i < thrd.length; i++)
      {
        try
          { thrd[i].join(); }
        catch (Exception e)
          { fail(); }
      }
    }
    
    public void testSimpleItemLocking()
    {
      final int entity1= 999999999;
      final int entity2= 999999998;
      AustinContext shared= new AustinContext();
      
      try
        {
          GenUtlLckLockTable.insertAll(shared, new GenUtlLckLock(entity2, LockObjectEnum.ITEM_ENUM.db, "M", 0));
          GenUtlLckLockTable.insertAll(shared, new GenUtlLckLock(entity1, LockObjectEnum.ITEM_ENUM.db, "M", 0));
          shared.getDBContext().commit();

          ILockingContext sep= shared.getDBContext().getIsolatedLockingContext();
          ILockingContext lc1= shared.getDBContext().getLockingContext();
          
          // sep locks, fine
          assertTrue(sep.getWriteLockForEntity(entity1, LockObjectEnum.ITEM_ENUM, false));
          assertTrue(! lc1.getWriteLockForEntity(entity1, LockObjectEnum.ITEM_ENUM, false));
          assertTrue(sep.getWriteLockForEntity(entity1, LockObjectEnum.ITEM_ENUM, false));
          shared.getDBContext().releaseIsolatedLockingContext(sep);
          
          assertTrue(lc1.getWriteLockForEntity(entity1, LockObjectEnum.ITEM_ENUM, false));
          shared.getDBContext().commit();
        }
      catch (Exception e)
        { fail(e.toString()); }
      finally
        {
          try
            {
              GenUtlLckLockTable.delByIdTypeCounter(shared, entity1, LockObjectEnum.ITEM_ENUM.db, "M", 0);
              GenUtlLckLockTable.delByIdTypeCounter(shared, entity2, LockObjectEnum.ITEM_ENUM.db, "M", 0);
            }
          catch (AustinException e)
            { fail(); }
        }
    }

    public UnitTest01(String name)
    { super(name); }
  }
}
