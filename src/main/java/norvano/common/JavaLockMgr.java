package norvano.common;

import EDU.oswego.cs.dl.util.concurrent.Mutex;

import austin.context.AustinContext;

import norvano.interfaces.IJavaLockMgr;

public class JavaLockMgr implements IJavaLockMgr
{
        private Mutex rightPaneLock;
        private Mutex leftPaneLock;


        //-----------------------------------------------------------------------------------
        public void initContext(AustinContext ctx)
        {
        }


        /**
         * This function acquires the mutex on the right pane
         */
        public boolean checkAndGetRightPaneLock()
        {
            //get the lock
            try
            {
                // A zero timeout makes this a non-blocking try that returns false at once if the
                // mutex is held. An interrupt is also reported as false.
                return rightPaneLock.attempt(0);
            }
            catch(Throwable t)
            {
                return false;
            }

        }

        /**
         * This function releases the mutex on the right pane
         */
        public boolean releaseRightPaneLock()
        {

            try
            {
                rightPaneLock.release();
                return true;
            }
            catch(Throwable t)
            {
                return false;
            }
        }


        /**
         * This function acquires the mutex on the left pane
         */
        public boolean waitAndGetLeftPaneLock()
        {
            try
           {
                //wait until you get the lock
                leftPaneLock.acquire();
                return true;
            }
            catch(Throwable t)
            {
                return false;
            }
        }

        /**
         * This function releases the mutex on the left pane
         */
        public boolean releaseLeftPaneLock()
        {
            try
           {
                leftPaneLock.release();
                return true;
            }
            catch(Throwable t)
            {
                return false;
            }
        }

    /**
     * Releases both mutexes without checking which ones this thread holds. The results of both
     * release calls are ignored.
     */
    public void releaseLocksForThread()
    {
            releaseLeftPaneLock();
            releaseRightPaneLock();
    }


        //-----------------------------------------------------------------------------------
    private final void initLocks()
    {
        // Both mutexes are created once per manager, so only callers sharing the same instance
        // exclude each other.
        rightPaneLock = new Mutex();
        leftPaneLock = new Mutex();
    }


    /**
     * Creates a new JavaLockMgr object.
     */
    public JavaLockMgr()
    {
        initLocks();
    }
}
