/*
 * Runs the scheduler as an RMI service. main binds a Scheduler under a configured name and port,
 * and run then creates the thread pool, starts a master thread and a completion thread, and loops,
 * sleeping schPollTime between checks and restarting either thread if it has died. The loop ends
 * when schedulerRunning turns false, which stopSvc(-1) or stopSystem can set from a remote call.
 * The master is then asked to stop, shutdown waits on the pool monitor until no thread is busy,
 * stops the completion thread, unbinds the service and exits the process. Remote callers can also
 * read an HTML status report, query running info and abort a single pool thread.
 */
package ralsanix.common;

import austin.context.AustinContext;
import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.FuzaoThread;
import austin.util.StringUtils;
import austin.util.TrigoModule;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.StringTokenizer;

import sollaro.interfaces.IRemoteScheduler;
import sollaro.interfaces.IRemoteSvc;
import sollaro.util.RMIUtils;

import ralsanix.threads.CompletionThread;
import ralsanix.threads.MasterThread;
import ralsanix.threads.SchedulerThread;
import ralsanix.threads.SchedulerThreadPool;

/**
 * A class that holds local operations needed for scheduler service
 *
 * 
 */
public class Scheduler extends UnicastRemoteObject 
    implements IRemoteScheduler, IRemoteSvc
{
    private final static String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ralsanix/common/Scheduler.java#9 $";
    private final static String cvsTagName = "$Name:  $";

    private static Logger logger = null;
    /**
     * Holds the name returned by RMIUtils.bindLocalSvc in the constructor and reported by
     * getSvcFullName. It is null until a Scheduler has been constructed.
     */
    private static String m_sRmiName       = null;
    /**
     * Set in main from the svc_name system property. It names the pool and forms the rmi_port
     * configuration key.
     */
    private static String m_sSvcShortName  = null;

    /**
     * The three settings are read once in the static block below. A value that is not a number
     * fails class initialization.
     */
    public  static final int masterPollTime;
    public  static final int numThreads;
    public  static final int schPollTime;
    /**
     * run keeps polling while this is true. stopSystem, reachable over RMI, clears it, and nothing
     * in this class sets it back.
     */
    public static boolean schedulerRunning = true;

    static Class schedulerClass;

    static {
        // time between polls of the master thread
        masterPollTime = Integer.parseInt(Configuration.getValue("master_poll_time", "5000"));
        // Check for number Of Threads
        numThreads = Integer.parseInt(Configuration.getValue("num_threads", "10"));
        // time between checks of the master and completion threads
        schPollTime = Integer.parseInt(Configuration.getValue("sch_poll_time", "3000"));
    }

    /**
     * Created once by run. getStatusMessage and _kill check it for null, while getRunningInfo and
     * getRunningInfoPlusByJobId use it directly.
     */
    private static SchedulerThreadPool MasterPool = null;
    private static MasterThread masterThread;
    private static CompletionThread completionThread;

    private static String username = Configuration.getValue("db_userName");
    private static String url = Configuration.getValue("db_url");
    /**
     * Set by the constructor to the last colon-separated token of url.
     */
    private static String instance = "";
    private static String serverName = "";

    static {
        // If TOP is unset, string concatenation makes the path begin with "null".
        String TOP = System.getProperty("TOP");
        Logger.configureUsingFile(TOP + "/etc/logs/scheduler.log.xml");
        // schedulerClass starts null, so classForName loads the array type named by the descriptor
        // and returns its component type, Scheduler itself, and that name becomes the logger name.
        logger = Logger.getLogger(schedulerClass != null
                                  ? schedulerClass.getName()
                                  : (schedulerClass = classForName("[Lralsanix.common.Scheduler;", false)).getName());
    }

    // Builds an HTML report of the thread pool and the scheduler threads
    public String getStatusMessage() {

        StringBuffer buf = new StringBuffer();
        try {
            int busy = 0;
            int done = 0;
            int pending = 0;
            int unused = 0;

            SchedulerThread[] theT = null;

            // Each pool thread is counted once: busy first, else done, else pending. With
            // numThreads 10 and four pool threads (two busy, one done, one pending), the report
            // shows busy 2, waiting 2 and unused 6.
            if (MasterPool != null) {
                theT = MasterPool.getAllThreads();

                for (int i = 0; i < theT.length; i++) {
                    if (theT[i].isBusy()) {
                        busy++;
                    } else {
                        if (theT[i].isDone()) {
                            ++done;
                        } else {
                            ++pending;
                        }
                    }
                }
                unused = numThreads - theT.length;
            }

            buf.append("<ul>\n");

            buf.append("<li>Number of Threads");
            buf.append("<ul>");
            buf.append("<li>Total:" + numThreads + "</li>\n");
            buf.append("<li>Busy:  " + busy + "</li>\n");
            buf.append("<li>Waiting to be cleaned up or about to be used:  " + (pending + done) + "</li>\n");
            buf.append("<li>Unused:  " + unused + "</li>\n");
            buf.append("</ul>");
            buf.append("</li><br>");
            // Needed for thread status
            RunningInfo ri = null;
            // The test is on busy rather than theT, so a null pool leaves busy at zero and never
            // reaches the loop. The loop lists every non-null pool thread, busy or not.
            if (busy != 0)  {
            // stats for busy threads
                buf.append("<li>thread list");
                buf.append("<table border=1>");
                buf.append("<tr>");
                buf.append("<td><b>index</b></td>");
                buf.append("<td><b>name</b></td>");
                buf.append("<td><b>sch id</b></td>");
                buf.append("<td><b>job id</b></td>");
                buf.append("<td><b>%</b></td>");
                buf.append("<td><b>start time</b></td>");
                buf.append("<td><b>user id</b></td>");
                buf.append("<td><b>company id</b></td>");
                buf.append("<td><b>status</b></td>");
                buf.append("</tr>\n");
                buf.append("<ul>\n");
    
                for (int i = 0; i < theT.length; i++) {
                    if (theT[i] != null) {
                        ri = theT[i].getRunningInfo();
                        buf.append("<tr>");
                        buf.append("<td>" + ri.threadIndex + "</td>");
                        buf.append("<td>" + ri.m_sJobName + "</td>");
                        buf.append("<td>" + ri.scheduleId + "</td>");
                        buf.append("<td>" + ri.jobId + "</td>");
                        buf.append("<td>" + ri.percentDone + "</td>");
                        // A null start time prints as N/A instead of "null".
                        buf.append("<td>" + (ri.startTime != null
                                ? ri.startTime + ""
                                : "N/A") + "</td>");
                        buf.append("<td>" + ri.userId + "</td>");
                        buf.append("<td>" + ri.companyId + "</td>");
                        buf.append("<td>" 
                                + theT[i].getStatusMessage()
                                + "</td>");
                                
                        buf.append("</tr>\n");
                    }
                }
                buf.append("</table>\n");
                buf.append("</li><br>\n");
            }
            buf.append("<li>scheduler");
            buf.append("<ul>\n");
            buf.append("<li>running: " + schedulerRunning + "</li>");
            buf.append("<li>poll time: " + schPollTime + "</li>");
            buf.append("</ul>\n");
            buf.append("</li><br>\n");

            buf.append("<li>completionThread");
            buf.append("<ul>\n");
            // The thread fields stay null until startThreads runs, so a report taken earlier shows
            // them as not alive.
            if (completionThread != null)  {
                buf.append("<li>alive: " + completionThread.isAlive() + "</li>");
                buf.append("<li>running: " + completionThread.isRunning() + "</li>");
            } else {
                buf.append("<li>not alive</li>");
            }
            buf.append("</ul>\n");
            buf.append("</li><br>\n");

            buf.append("<li>masterthread");
            buf.append("<ul>\n");
            if (masterThread != null)  {
                buf.append("<li>alive: " + masterThread.isAlive() + "</li>");
                buf.append("<li>running: " + masterThread.isRunning() + "</li>");
                buf.append("<li>poll time: " + masterPollTime + "</li>");
            } else {
                buf.append("<li>not alive</li>");
            }
            buf.append("</ul>\n");
            buf.append("</li>\n");

            buf.append("</ul>\n");
        } catch (Exception e) {
            e.printStackTrace();
            // A failure ends the report early, but the text already built is still returned along
            // with the error.
            buf.append("<pre>Error retrieving status " + e + "</pre>");
        }
        return buf.toString() + AustinContext.getDBStatus();
    }
    /**
     * Heartbeat mechanism, remote clients use this to determine if a server is up.
     * Exceptions determine if a service is down or not
     */
    public void heartBeat() throws RemoteException
    {
    }
    
    /**
     * This is the TYPE of svc
     **/
    public int getSvcType() throws RemoteException
    {
        return 3;
    }
    
    
    public String getSvcFullName() throws RemoteException
    {
        return m_sRmiName;
    }
    
    /**
     *   Returns the same report as <tt>getStatusMessage</tt>
     */
    public String getSvcStatus() throws RemoteException
    {
        return getStatusMessage();
    }
    
    
    /**
     *   Stops the whole scheduler for -1, otherwise attempts to abort 
     *   the job for a particular thread 
     */
    public String stopSvc (int index) throws RemoteException
    {
        // -1 only clears the flag. run notices it after its current sleep and then waits for busy
        // threads, so the returned message is fixed text. Any other index, negatives included,
        // goes to _kill, which checks its range.
        if (-1 == index) {
            stopSystem();
            return "scheduler will stop in 5 seconds";
        } else {
            // assuming this is a kill
            return _kill (index);
        } 
    }
    
    
    
    public RunningInfo [] getRunningInfo() 
        throws RemoteException
    {
        // Needs MasterPool to have been created by run. Null slots keep their position, so rf has
        // the same length as the busy array.
        SchedulerThread[] theT = MasterPool.GetBusyThreads();
        RunningInfo [] rf = new RunningInfo[theT.length];
        
        for (int i = 0; i < theT.length; i++) {
            if (theT[i] != null) {    
                rf[i] = theT[i].getRunningInfo();
            }
            else {
                rf[i] = null;
            }
        }
        return rf;
    }

    
    /**
     * getRunningInfoPlusByJobId
     * @param jobId the job to look for among the busy threads
     * @return the running info of the job, or null
     * @throws RemoteException
     */
    public RunningInfoPlus getRunningInfoPlusByJobId(int jobId) 
        throws RemoteException {
        SchedulerThread[] theT = MasterPool.GetBusyThreads();
        RunningInfoPlus rf = null;
        // The search stops at the first thread whose info matches jobId. It also stops and returns
        // null when a thread returns null or throws. A non-matching info is reset to null, so a
        // miss returns null.
        for (int i = 0; i < theT.length; i++) {
            if (theT[i] != null) {
                try {
                    rf = theT[i].getRunningInfoPlus();    
                    
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                if (rf == null || rf.getJobId()==jobId)
                    break;
                else
                    rf = null;
            }
        }
        return rf;
    }
    
    
    
    
    
    
    
    
    /** 
     * stopSystem: stops all running Threads and eventually halts the system
     */
    public void stopSystem() {
        // Only the flag changes here. Thread shutdown, unbinding and System.exit happen in run
        // once its loop sees it.
        schedulerRunning = false;
    }

    /**
     *   kill one particular thread
     */
    public String _kill(int id) {
        // Checking it is within thread limit
        if (null != MasterPool) {
            // Valid ids are 0 to numThreads - 1. With numThreads 10, an id of 10 or -1 gets this
            // message without touching the pool.
            if (id >= numThreads || id < 0) return "Thread number should be >0 and <" + numThreads;
            else {
                SchedulerThread theT = MasterPool.getThreadById(id);
                // A missing or idle thread is left alone and reported as not running.
                if (theT != null && theT.isBusy()) {
                    theT._kill();
                    return "Trying to stop thread '" + id + "'";
                } else {
                    return "Thread '" + id + "' is not currently running.";
                }
            }
        }// end if
        else
            return "Thread Pool is not initialized. Cannot stop thread '" + id + '\'';
    }


    // Start scheduler service
    public static void main(String[] args) {
        int nRmiPort;
        TrigoModule.setModule ("scheduler");
        // The port key is the service name plus "_rmi_port", with 0 as the fallback given to
        // checkInt. For UnicastRemoteObject, port 0 lets the system choose a port.
        m_sSvcShortName = System.getProperty("svc_name", IRemoteScheduler.RMI_NAME);
        nRmiPort      = StringUtils.checkInt(Configuration.getValue(m_sSvcShortName+"_rmi_port"),0);

        FuzaoThread.registerThreadWithPool ("sch_root", "system", true);
        try {
            // Constructing the object exports and binds it. run then blocks until shutdown and
            // exits the JVM itself. Any failure is printed, and the process exits with status 0.
            new Scheduler(m_sSvcShortName, nRmiPort).run(args);
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
            System.out.println("exiting");
            System.exit(0);
        }
    }

    private final void run(String[] args) {

        // The pool must exist before startThreads, because both threads are given it.
        MasterPool = new SchedulerThreadPool(m_sSvcShortName, numThreads, this);

        startThreads();

        // Once the loop ends the threads are shut down and the server exits
        while (schedulerRunning) {
            // Each check sleeps first, so a cleared flag is seen only after the current sleep
            // ends.
            checkThreads();
        }
        // The service stays bound and answers remote calls until unbindSvc below.
        shutdownThreads();
        
        System.out.println("Unbinding");
        RMIUtils.unbindSvc (this);
        
        System.out.println("Scheduler is now exiting safely");

        System.exit(0);
    }

    /**
     *  Starts the new server threads
     */
    private final void startThreads() {
        // The master starts first and then the completion thread, each at MAX_PRIORITY.
        // checkThreads and shutdownThreads later use these field references.
        logger.info("Starting the Master Thread now.....");
        masterThread = new MasterThread(MasterPool, masterPollTime);
        masterThread.setPriority(Thread.MAX_PRIORITY);
        masterThread.start();
        logger.info(".. DONE");

        logger.info("Starting the CompletionThread  now.....");
        completionThread = new CompletionThread(MasterPool);
        completionThread.setPriority(Thread.MAX_PRIORITY);
        completionThread.start();
        logger.info(".. DONE");
    }

    private final void checkThreads() {
        try {
            // An interrupt only cuts the sleep short and is logged, and the checks still run.
            Thread.sleep(schPollTime);
        } catch (InterruptedException e) {
            logger.warn("Schedule Thread Poll time disturbed" + e);
        }

        // Verifying  Completion Thread
        if ((!completionThread.isAlive()) && schedulerRunning == true ) {
            logger.info("WARNING... DEAD THREAD Starting the CompletionThread  now.....");
            completionThread = new CompletionThread(MasterPool);
            completionThread.setPriority(Thread.MAX_PRIORITY);
            completionThread.start();
            logger.info(".. DONE");
        }

        // Verifying MasterThread...
        if ((!masterThread.isAlive()) && schedulerRunning == true ) {
            logger.info("WARNING... DEAD THREAD Starting the MasterThread  now.....");
            // The replacement master keeps the default priority, unlike in startThreads.
            masterThread = new MasterThread(MasterPool, masterPollTime);
            masterThread.start();
            logger.info(".. DONE");
        }
    }

    /**
     * The master is asked to stop before the wait, and the completion thread only after the busy
     * count reaches zero.
     */
    private static final void shutdownThreads() {
        int numBusyThreads;
        // STOPPING all the running threads
        masterThread.pleaseStop();
        Object oMon = MasterPool.m_monitor;
        synchronized (oMon) {
            numBusyThreads = MasterPool.getNumberOfBusyThreads();

            // Waits on the pool monitor until no thread is busy; this relies on the pool notifying
            // the monitor when a thread finishes, otherwise it blocks. The count is read under the
            // monitor that a finishing thread notifies under, so no notification is missed.
            while (numBusyThreads > 0) {
                try {
                    oMon.wait();
                } catch (InterruptedException ignr) {
                    // An interrupt is logged and the count read again, so the wait continues until
                    // no thread is busy.
                    logger.error("Shutdown wait for SCHEDULER Thread " + ignr);
                }
                numBusyThreads = MasterPool.getNumberOfBusyThreads();
            }
        }
        
        completionThread.pleaseStop();
        System.out.println("All Threads have now been stopped");
    }

    static Class classForName(String s, boolean flag) {
        try {
            Class class1 = Class.forName(s);
            // With flag false, the loaded class is treated as an array type and its component type
            // is returned. A non-array class yields null.
            if (!flag)
                class1 = class1.getComponentType();
            return class1;
        } catch (ClassNotFoundException classnotfoundexception) {
            String s1 = classnotfoundexception.getMessage();
            // A missing class surfaces as NoClassDefFoundError carrying the original message.
            throw new NoClassDefFoundError(s1);
        }
    }

    private final void parseInstanceFromUrl() {
        StringTokenizer st = new StringTokenizer(url, ":");
        // Only the last token is kept, so "a:b:c" leaves instance as "c". A null url makes
        // StringTokenizer throw NullPointerException.
        while (st.hasMoreTokens()) {
            instance = st.nextToken();
        }
        
    }

    public Scheduler(String in_sName, int in_nPort) throws Exception {
        // super exports this object on the given port before it is bound.
        super(in_nPort);
        parseInstanceFromUrl();
        // The returned name goes into a static field, so the last Scheduler constructed decides
        // what getSvcFullName reports.
        m_sRmiName = RMIUtils.bindLocalSvc(in_sName, in_nPort, this);
    }
}
