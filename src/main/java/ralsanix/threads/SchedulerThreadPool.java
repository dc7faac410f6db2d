package ralsanix.threads;

import austin.logger.Logger;

import java.util.ArrayList;

import ralsanix.common.Scheduler;

public class SchedulerThreadPool {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ralsanix/threads/SchedulerThreadPool.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	private int NumOfThreads;
	private SchedulerThread [] ThreadPool; // each member is either null or a thread handed out by GetAvailableThread.
        private String m_sSvcShortName;
	private Scheduler m_sch;
	public Object m_monitor;
	Logger logger;


        public Scheduler getScheduler() {
            return m_sch;
        }


	/**
	 * this call is for "introspection" purposes it will return a thread.
	 * the state of the thread (if its busy, available or done/finished) is unguaranteed
	 * @return the SchedulerThread with that id or null
	 */
	public synchronized SchedulerThread getThreadById(int i) {
		// Does no bounds check, so an index outside 0..NumOfThreads-1 throws; an empty slot
		// returns null.
		return (ThreadPool[i]);
	}



	/**
	 * Method that gets a non-busy thread to run a schedulable task
	 * this method gets the next thread that is free, blocking until one is available.
	 * @return Thread
	 */
	public synchronized SchedulerThread GetAvailableThread () {
		// A slot counts as free only when it is null. A thread whose job is done still holds its
		// slot until ReturnThread clears it.
		while (true) {
			for (int i=0;i<NumOfThreads;i++)
		   		if (ThreadPool[i] == null) {
					// Each call creates a new thread object for the slot, so the index given to
					// the thread is also its slot number, which ReturnThread depends on.
					ThreadPool[i]=new SchedulerThread(m_sSvcShortName,i,m_monitor);
					return (ThreadPool[i]);
		   		}
			try {
				// Woken by notifyAll in ReturnThread. InterruptedException is swallowed, so the
				// caller keeps waiting until a slot frees up.
				wait();
			} catch (InterruptedException e) {}
		}
	}

	/**
	 * looks for a finished thread
	 */
	public synchronized SchedulerThread GetDoneThread () {
		// Returns the first DONE thread by slot order, or null when none has finished.
		for (int i=0;i<NumOfThreads;i++)
		   if ( ThreadPool[i] != null )
		   	if (ThreadPool[i].isDone()) 
				return (ThreadPool[i]);
		return null;		
	}
	
		/**
	 * Returns an array of threads which are RUNNING
	 */
	public synchronized SchedulerThread[] GetBusyThreads() {
               ArrayList l = new ArrayList();
               for (int i = 0; i < NumOfThreads; i++) {
                   if (ThreadPool[i] != null) {
                   	if (ThreadPool[i].isBusy()) {
				l.add(ThreadPool[i]);
                   	}
		   }
               }
               return (SchedulerThread[]) l.toArray(new SchedulerThread[0]);
	}
	/**
	 * useful for introspection purposes
	 */
	public synchronized SchedulerThread[] getAllThreads() {
               ArrayList l = new ArrayList();
               for (int i = 0; i < NumOfThreads; i++) {
                   if (ThreadPool[i] != null)
                              l.add(ThreadPool[i]);
               }
               return (SchedulerThread[]) l.toArray(new SchedulerThread[0]);
	}
	
	/** 
	 * Returns the actual number of running(busy) threads
	 */
	public synchronized int getNumberOfBusyThreads() {
                int counter=0;
		for (int i=0;i<NumOfThreads;i++)
		   if (ThreadPool[i] != null)
		   	if (ThreadPool[i].isBusy())
				counter++;
		return counter;
		
	}	

	/**
	 * Method that returns control of a thread which is done running
	 * the thread is "lost" for future reference, is recycled and monitors are notified
	 */
	public synchronized void ReturnThread (SchedulerThread t) {
   		if (t != null) {
			// Uses the thread's own index to find its slot. The slot is cleared before the final
			// clean-up, so GetAvailableThread can reuse it once it is notified.
			ThreadPool[t.getIndex()]=null;
			t._finalCleanUp();
   		        logger.debug("ReturnThread returning "+t+"and notify on "+this);
			System.gc();			
			// Wakes callers blocked in GetAvailableThread. Threads wait on the monitor for
			// completion, which is a separate object from this pool.
			notifyAll();
                }
	}

	static Class class$(String className,boolean arrayDim) {
        	try {
                	Class clazz = Class.forName(className);
                	if ( !arrayDim )
				clazz = clazz.getComponentType();
			return clazz;
		} catch( ClassNotFoundException exp ) {
			String msg = exp.getMessage();
			throw new NoClassDefFoundError(msg);
        	}
	} 

	private final void initFields() {
		// The monitor is created once per pool and handed to every worker, so all workers report
		// completion on the same object.
		m_monitor = new Object();
		logger = Logger.getLogger(((schedulerThreadPoolClass!=null)?schedulerThreadPoolClass:
                    (schedulerThreadPoolClass=class$("[Lralsanix.threads.SchedulerThreadPool;",false))).getName());
	}
	public SchedulerThreadPool(String sch_svc_short_name, int numOfSchedulerThreads, Scheduler sch) {
		initFields();
                m_sSvcShortName = sch_svc_short_name;
		NumOfThreads = numOfSchedulerThreads;
		m_sch = sch;
		// A zero size gives an empty pool, in which GetAvailableThread never finds a slot and
		// blocks forever.
		ThreadPool =  new SchedulerThread[NumOfThreads];
		for ( int i=0 ; i<NumOfThreads ; i++)
			ThreadPool[i]=null;
	}
	static Class schedulerThreadPoolClass = null;
}
