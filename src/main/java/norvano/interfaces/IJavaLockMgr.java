package norvano.interfaces;

import austin.context.interfaces.IManager;

/** Manages the left and right pane locks held by the current thread.
*/
public interface IJavaLockMgr extends IManager {

/** @output boolean, will be true if caller can edit the tree pane, else false.
*/
public boolean checkAndGetRightPaneLock();

/** @output boolean, will be true if lock was released, else false.
*/
public boolean releaseRightPaneLock();

/** @output boolean, will be true if caller can edit the tree pane, else false.
*/
public boolean waitAndGetLeftPaneLock();

/** @output boolean, will be true if lock was released, else false.
*/
public boolean releaseLeftPaneLock();

/** @output none.
    This method is called at end of thread as a precautionary measure only. Normally the two locks 
    released above, one after the other, will be treated as if they are atomic. They are used as a 
    pair in all clients.
*/
public void releaseLocksForThread();
}
