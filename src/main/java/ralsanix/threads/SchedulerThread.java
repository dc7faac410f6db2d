/*
 * Runs one scheduled job on a worker thread. initThread stores the executable class name, its
 * parameters and the schedule, and marks the thread busy. fuzaoRun builds a context for the
 * schedule's user and company and creates the executable by reflection. It then runs the job and
 * turns the outcome into a ScheduleStatusEnum and a return message. Afterwards it gets a sequence
 * index and writes the performance log in its own transaction. _cleanUp then marks the thread done
 * and wakes everything waiting on the shared monitor, and _finalCleanUp drops the remaining
 * references.
 */
package ralsanix.threads;

import austin.context.AustinContext;
import austin.enum_.gen.ScheduleStatusEnum;
import austin.gendb.GenSchSccCompletedschedulesTable;
import austin.logger.Logger;
import austin.util.FuzaoThread;
import austin.util.IExecutable;
import austin.util.IProgress;

import java.util.Date;
import java.util.HashMap;

import org.apache.log4j.NDC;

import ixvitor.interfaces.IPerfLog;

import ralsanix.common.RunningInfo;
import ralsanix.common.RunningInfoPlus;
import ralsanix.common.Schedule;

public class SchedulerThread extends FuzaoThread {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ralsanix/threads/SchedulerThread.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	
	private static Logger logger;

	private static final int DONE = 0;
	private static final int AVAILABLE = 1;
	private static final int BUSY = 2;
        /**
         * Indexed by the DONE, AVAILABLE and BUSY values 0, 1 and 2, so these constants and this
         * array must stay in the same order.
         */
        private static final String [] STATUSES = {"Done", "Available", "Busy"};

        private ScheduleStatusEnum m_status;	
	private Schedule m_schedule;
	private Date m_completionTime;
        private Date m_startTime;
        private String m_sSvcShortName;
        
        //this number identifies the place in SchScc where information for this Thread is
        //stored.  Then people using who use ReportTable can get the index out of a schedule
        private int m_iScheduleIndex;

        /**
         * The value returned by the execution in a finished state
         */
	private String m_returnValue;
        private String m_classname;
        private HashMap m_params;
        private IProgress m_progress;

        private String m_sInitialName;	
	private AustinContext m_ctx;
	private IPerfLog m_perflog;
	private int threadIndex;
	
	/**
	 * Holds DONE, AVAILABLE or BUSY. Only initThread writes it under a lock; setAvailable,
	 * setBusy, _cleanUp and initFields write it without one.
	 */
	private int Available;

	private IExecutable iexec;
	/**
	 * Shared object given by the constructor; _cleanUp calls notifyAll on it, so it must not run
	 * after _finalCleanUp has set this to null.
	 */
	private Object m_monitor;

	
	/**
	 * informational status message
	 */
	public String getStatusMessage () {
	    // After _cleanUp, Available is 0, so this returns "Done".
	    return STATUSES[Available];
	}

	
	/**
	 * Get the ThreadIndex
	 */
	public int getIndex() {
		return threadIndex;
	}
	
	/**
	 * Initialization Method
	 */
	public synchronized void initThread(String executable, HashMap params, Schedule sk) {
		// Set to busy before the thread runs, so the pool's GetBusyThreads and
		// getNumberOfBusyThreads count it while it is being prepared.
		Available = BUSY;
		m_classname = executable;
		m_params = params;
		m_schedule = sk;
		m_status = ScheduleStatusEnum.RUNNING_ENUM;
	}
	
	/**
	 * kills the process that is running
	 */
	public boolean _kill() {
		// Always returns true, whether or not the running job notices the interrupt.
		interrupt();
		return true;
	}
	/**
	 * the progress of this job - all the way to the completionTime
	 */
	public int getProgress() {
		// Returns 0 before fuzaoRun has created the executable and after _finalCleanUp has
		// released it.
		if (iexec == null) {
			return 0;
		}
		// Locks the executable itself, so this read is serialized with any code that synchronizes
		// on that same instance.
		synchronized (iexec) {
			return iexec.getProgress();
		}
	}
	/**
	 * time the job was started
	 */
        public Date getStartTime() {
            return m_startTime;
        }
        /**
         * completionTime of the job -- if it hasnt completed, will return null
         */
	public Date getCompletionTime() {
		return m_completionTime;
	}
        /**
         * gets the schedule index of the descriptors for this running job.
         */
        public int getScheduleIndex() {
            return m_iScheduleIndex;
        }

	/** 
	 * Thread completion/clean up
	 */
	public void setAvailable() {
		Available = AVAILABLE;
	}
	
	public void setBusy() {
		Available = BUSY;
	}

	public boolean isAvailable () {
		boolean result = false;
		if (Available == AVAILABLE)
			result=true;
		return result;
	}

	public boolean isDone () {
		boolean result = false;
		if (Available == DONE)
			result=true;
		return result;
	}
	

	public boolean isBusy () {
		boolean result = false;
		if (Available == BUSY)
			result=true;
		return result;
	}

        /**
         * returns the string that the runnable returns -- method is not synchronized
         * because it should only be read between job completion and job cleaning
         */
	public String getReturnValue() {
		return m_returnValue;
	}
	
	/**
	 * get returns the status of the job
	 * this doesnt tell you which type of system error it is -- that is the returnValue
	 */
        public ScheduleStatusEnum getStatus() {
		return m_status;
	}
        

        /**
         * gets the reference to the schedule. may return null
         */
        public Schedule getSchedule () {
            return m_schedule;
        }

        /**
         * Helper method
         */
        public int getCompanyId() {
            // Returns -1 when there is no context, that is before fuzaoRun creates one or after
            // _cleanUp has cleared it.
            return (
                m_ctx == null ? -1 : m_ctx.getCompanyId()
            );
        }
        public int getUserId() {
            return (
                m_ctx == null ? -1 : m_ctx.getSecurityContext().getUserId()
            );
        }

        public String getInitialName () {
            return m_sInitialName;
        }
        
	public void fuzaoRun() {
               
                m_startTime = new Date ();
                // getSchedule() is dereferenced here, so initThread must have supplied a non-null
                // schedule before the thread runs.
                System.err.println (new Date () + " - worker thread '" + getInitialName() + "' started (ScheduleId: " + getSchedule().getScheduleId() + ")");
		/*
		 * context initialization
		 */
		try {
			/* generate a new context */
			m_ctx = new AustinContext();
 		        // If loading the user data throws, the job ends with SYSTEM status before any
 		        // executable is created.
 		        m_ctx.getSecurityContext().getUserData (m_schedule.getUserId(),m_schedule.getCompanyId());
		} catch (Exception e) {
				logger.fatal("Could not get context for job");
				m_status = ScheduleStatusEnum.SYSTEM_ENUM;
				m_returnValue = "Initialization of Context Failed: " + e;
				m_completionTime = new Date();
				e.printStackTrace();
                                // Early failures skip the performance dump but still call
                                // _cleanUp, so the state becomes DONE and monitor waiters still
                                // wake.
                                _cleanUp();
				return;
		}
		/**
		 * iexec initialization
		 */
		try {
				// m_classname must name a class with a public no-argument constructor that
				// implements IExecutable; a missing class or a failed cast both end up in this
				// catch.
				iexec = (IExecutable) Class.forName(m_classname).newInstance();
		} catch (Exception e) {
				logger.fatal("Could not initialize IExecutable Class "+m_classname+'\n');
				m_status = ScheduleStatusEnum.SYSTEM_ENUM;
				m_returnValue = "Initialization of IExecutable Failed: " + e;
				m_completionTime = new Date();
				e.printStackTrace();
                                _cleanUp();
				return;
		}

		/**
		 *Main running section 
		 */
		try {
			m_status = ScheduleStatusEnum.RUNNING_ENUM;
			// The timing section opened here uses the same "Executable::" label that is ended in
			// the finally block below.
			m_ctx.getPerfLog().reset();
			m_ctx.getPerfLog().begin("Executable::"+m_classname);
			m_ctx.getPerfLog().initSchedulePerfLogging();
			m_perflog = m_ctx.getPerfLog();
                        NDC.push("JOB_ID:"+getSchedule().getJobId());
			boolean success = iexec.execute(m_ctx, m_params);
			// Interruption is checked first, so a stopped job reports ERROR with the stop message
			// even if execute returned true.
			if (m_ctx.isInterrupted()) {
				m_returnValue = "The Job was stopped by user request";
				m_status = ScheduleStatusEnum.ERROR_ENUM;
			} else if (!success) {
				m_returnValue = "The Job did not complete successfully: "+iexec.getReturnValue();
				m_status = ScheduleStatusEnum.ERROR_ENUM;
			} else {
				m_status = ScheduleStatusEnum.COMPLETED_ENUM;
				m_returnValue = iexec.getReturnValue();
			}
			m_completionTime = new Date();
		} catch (Throwable e) {
			// Catches Throwable, so Errors also end as ERROR. An exception with a null or ""
			// message gets the generic text without a colon.
			logger.fatal("IExecutable did not complete running",e);
			m_status = ScheduleStatusEnum.ERROR_ENUM;
			if (m_ctx.isInterrupted()) {
 				m_returnValue = "The Job was stopped by user request";
			} else {
				if (e.getMessage()!= null && !"".equals(e.getMessage())) {
					m_returnValue = "There was an error in running the job: "+e.getMessage();
				} else {
					m_returnValue = "There was an error in running the job.";
				}
			}
			m_completionTime = new Date();
		} finally {
			// Releases the DB resources the job used before the sequence number is fetched.
			m_ctx.getDBContext().cleanUp();
			/*
			 * performance logger
			 */
		        m_iScheduleIndex = GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE;			
			try {
                           m_iScheduleIndex = GenSchSccCompletedschedulesTable.getSequence(m_ctx);
                        } catch (Exception e) {
                            logger.error("Could not get next sequence number for SchScc");
                        } finally {
			  try {
				m_ctx.getDBContext().cleanUp();
				m_ctx.getPerfLog().end("Executable::"+m_classname);
				// The dump runs in its own transaction: commit on success, rollback on any
				// Throwable, and the DB context is cleaned up in every case.
				m_ctx.getDBContext().useTransaction();
                                String jobName = m_schedule.getJob().getDescription();
                                m_ctx.getPerfLog().dump(m_iScheduleIndex,jobName,m_schedule.getName());
				m_ctx.getDBContext().commit();
			  } 
			  catch (Throwable e) {
				m_ctx.getDBContext().rollback();
				e.printStackTrace();
				logger.error("Performance: rollback",e);
			  } 
			  finally {
				m_ctx.getDBContext().cleanUp();
			  }
                         }
		}
                // Reached on both the success and failure paths of the main section, so every run
                // that gets past setup ends here.
                _cleanUp();

	}
 	
	/**
	 * This method, in effect, destroys the thread and helps GC
	 */
	public void _cleanUp() {
		if (m_ctx !=null)
			m_ctx.cleanUp();
		m_ctx  = null;
		// DONE is set before the notify, so a woken waiter that checks the pool's GetDoneThread
		// finds this thread done.
		Available = DONE;
		synchronized(m_monitor) {
			m_monitor.notifyAll();
		}
                logger.debug("_cleanUp notifying on object "+m_monitor);
        }
	/**
	 * do even more cleaning so that memory gets GCed down
	 */
	public void _finalCleanUp() {
		// The pool's ReturnThread calls this after clearing the thread's slot, so the thread is
		// not reused afterwards.
		m_perflog = null;
		m_schedule = null;
		m_monitor = null;
		m_returnValue= null;
		m_classname = null;
		m_params = null;
		m_progress = null;
		iexec = null;
		cleanUpResourcesForThread();
	}
	
	public RunningInfo getRunningInfo() {
		int jobId = -1;
		int scheduleId=-1;
		String name = "<unknown>";
		Schedule s = getSchedule();
		if (s!=null) {
			scheduleId = s.getScheduleId();
			jobId = s.getJobId();
		}
		if (iexec!=null) {
			name = iexec.getClass().getName();
		}
		// Uses -1 for the ids and "<unknown>" for the name when the schedule or executable is
		// absent.
		return new RunningInfo(m_sSvcShortName,getIndex(),scheduleId,jobId,name,getProgress(),getStartTime(),getUserId(),getCompanyId());
	}

	
	public RunningInfoPlus getRunningInfoPlus() {
		// Unlike getRunningInfo, this needs a non-null schedule, so it fails once _finalCleanUp
		// has cleared it.
		return new RunningInfoPlus(getSchedule().getJobId(),getSchedule().getScheduleId(),m_perflog);	
	}
		
	/**
	 * Loads a class by name; when arrayDim is false it returns the component type, so
	 * "[Lralsanix.threads.SchedulerThread;" yields SchedulerThread itself.
	 */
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
	private final void initFields () {
		this.m_sInitialName = "unknown";
		this.m_perflog = null;
		// A newly built thread starts as AVAILABLE until initThread marks it BUSY.
		this.Available = AVAILABLE;
		this.iexec = null;
	}

	public SchedulerThread(String sch_svc_short_name, int threadNumber, Object monitor) {
		super("sch_worker_"+threadNumber, "default", true);
                initFields();
		m_monitor = monitor;
		threadIndex = threadNumber;
                m_sSvcShortName = sch_svc_short_name;
                m_sInitialName = getName();
	}

	static Class schedulerThreadClass = null;
	static {
		// The logger is named after this class, and schedulerThreadClass caches the lookup that
		// class$ performs.
		logger = Logger.getLogger(((schedulerThreadClass!=null)?schedulerThreadClass:
                    (schedulerThreadClass=class$("[Lralsanix.threads.SchedulerThread;",false))).getName());
	}
}
