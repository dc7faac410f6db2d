package austin.context.interfaces;

import austin.enum_.gen.LockObjectEnum;
import austin.error.AustinException;

import norvano.common.LockInfo;

/**
 * The Austin locking context is a database context that allows to acquire
 * austin locks. 
 */
public interface ILockingContext
{
    /**
     * Named boolean values for the blockOnError, readOnly and allowReducedLock arguments below.
     * BLOCK means true for blockOnError.
     */
    static public final boolean BLOCK                         = true;
    /**
     * Passed as the readOnly argument; READLOCK_READWRITE is false.
     */
    static public final boolean READLOCK_READONLY             = true;
    static public final boolean READLOCK_READWRITE            = false;
    static public final boolean WRITE_LOCK_ALLOW_READONLY_READERS = true;

    /**
     * interface to the database, passing through the database manager, but not constrained
     * to locks at all. USED FOR RELEASE OF LOCKS / LOCK MANAGER USAGE ONLY 
     * @param queryId
     * @param types
     * @param values
     * @return
     * @throws AustinException
     */
    public abstract boolean executeInContext(int queryId, int[] types, String[] values)
            throws AustinException;

    /**
     * interface to the database, passing through the database manager, but not constrained
     * to locks at all. USED FOR RELEASE OF LOCKS / LOCK MANAGER USAGE ONLY 
     * @param sql
     * @return
     * @throws AustinException
     */
    public abstract boolean executeInContext(String sql)
            throws AustinException;

    /**
     * acquires a write lock for a given Auastin entity, using the default timeout
     * @param objNo the number of the entity
     * @param entityType the entitytype of the entity
     * @param blockOnError if throw an exception, or return false on error
     * @return true if lock was successfully acquired
     * @throws AustinException
     */
    public abstract boolean getWriteLockForEntity(int objNo, LockObjectEnum entityType, boolean blockOnError)
            throws AustinException;

    /**
     * acquires a write lock for a given Auastin entity
     * @param objNo the number of the entity
     * @param entityType the entitytype of the entity
     * @param timeoutInSeconds - if -1, no timeout will be used
     * @return true if lock was successfully acquired
     * @throws AustinException
     */
    public abstract boolean getWriteLockForEntity(int objNo, LockObjectEnum entityType, int timeoutInSeconds)
            throws AustinException;

    /**
     * acquires a write lock for a given Austin entity
     * @param objNo the number of the entity
     * @param entityType the entitytype of the entity
     * @param blockOnError if throw an exception, or return false on error
     * @param timeoutInSeconds   timeout
     * @param allowReducedLock whether or not to allow an additional read lock, while the write lock is held.
     * @return true if lock was successfully acquired
     * @throws AustinException
     */
    public abstract boolean getWriteLockForEntity(int objNo, LockObjectEnum entityType, boolean blockOnError, int timeoutInSeconds, boolean allowReducedLock)
            throws AustinException;

    /**
     * acquires a readlock for a given Austin Entity with the default timeout
     * @param objId
     * @param entityType
     * @param readOnly
     * @return true if readlock acquired
     * @throws AustinException 
     */
    public abstract boolean getReadLockForEntity(int objId, LockObjectEnum entityType, boolean readOnly)
            throws AustinException;

    /**
     * acquires a readlock for a given Austin Entity
     * @param objId
     * @param entityType
     * @param timeoutInSeconds
     * @return true if readlock acquired
     * @throws AustinException 
     */
    public abstract boolean getReadLockForEntity(int objId, LockObjectEnum entityType, int timeoutInSeconds)
            throws AustinException;

    /**
     * acquires a readlock for a given Austin Entity
     * @param objId
     * @param entityType
     * @param readOnly
     * @param timeOutInSeconds  if -1 no timeout will be used
     * @param allowWriteLockReaders whether or not write lock can be replaced by reducedLocks while
     *      lock is held (for additional reading)
     * @return true if readlock acquired
     * @throws AustinException 
     */
    public abstract boolean getReadLockForEntity(int objId, LockObjectEnum entityType, boolean readOnly,
            int timeOutInSeconds, boolean allowWriteLockReaders)
            throws AustinException;

    /**
     * acquires an austin lock.
     * note this is a raw function that should only be used with the austin lockmanager
     * 
     * @param lockInfo
     * @param blockOnError
     * @return
     * @throws AustinException 
     */
    public abstract boolean getLock(LockInfo lockInfo, boolean blockOnError)
        throws AustinException;

    /**
     * acquires an austin lock.
     * note this is a raw function that should only be used with the austin lockmanager
     * 
     * @param lockInfo
     * @param timeOutInSeconds
     * @return
     * @throws AustinException 
     */
    public abstract boolean getLock(LockInfo lockInfo, int timeOutInSeconds)
        throws AustinException;

    /**
     * acquires an austin lock.
     * note this is a raw function that should only be used with the austin lockmanager
     * 
     * @param lockInfo
     * @param blockOnError
     * @param timeOutInSeconds
     * @return
     * @throws AustinException 
     */
    public abstract boolean getLock(LockInfo lockInfo, boolean blockOnError, int timeOutInSeconds)
            throws AustinException;

    /**
     * Clears lock state for a single entity, identified by its type and number.
     */
    public abstract boolean cleanUpForEntity(LockObjectEnum entityType, int objNo) 
            throws AustinException;
}
