package norvano.common;

import EDU.oswego.cs.dl.util.concurrent.Mutex;

import austin.context.AustinContext;

import norvano.interfaces.IJavaLockMgr;

public class JavaLockMgr implements IJavaLockMgr
{
        private Mutex rightPaneLock;
        private Mutex leftPaneLock;
        private volatile Thread rightPaneOwner;
        private volatile Thread leftPaneOwner;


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
                boolean acquired = rightPaneLock.attempt(0);
                if (acquired)
                    rightPaneOwner = Thread.currentThread();
                return acquired;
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
                rightPaneOwner = null;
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
                leftPaneOwner = Thread.currentThread();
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
                leftPaneOwner = null;
                leftPaneLock.release();
                return true;
            }
            catch(Throwable t)
            {
                return false;
            }
        }

    /**
     * Releases whichever of the two mutexes the calling thread holds. The results of the
     * release calls are ignored.
     */
    public void releaseLocksForThread()
    {
            Thread current = Thread.currentThread();
            if (leftPaneOwner == current)
                releaseLeftPaneLock();
            if (rightPaneOwner == current)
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
