package welvelix.queuemgr2;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.LocModeEnum;
import austin.gendb.GenQmgOquOutQueue;
import austin.gendb.GenQmgOquOutQueueTable;
import austin.logger.Logger;
import austin.thread.AustinThreadPool;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.FuzaoThread;
import austin.util.StringUtils;
import austin.util.TrigoModule;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import sollaro.interfaces.IRemoteQueueManager;
import sollaro.interfaces.IRemoteSvc;
import sollaro.util.RMIUtils;

import welvelix.common.Distribution;
import welvelix.common.DistributionGroup;

import selnovel.interfaces.IDoc;

/**
 * This Class Represents the QueueManager Object That will
 * Poll the Table QMG_OQU_OUT_QUEUE Table to see what
 * new Events are to be added
 */

public class QueueManager extends UnicastRemoteObject implements
        IRemoteQueueManager, IRemoteSvc
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/queuemgr2/QueueManager.java#9 $";
    private static final String cvsTagName= "$Name:  $";

    private static String m_sRmiName = null;

    public void heartBeat()
            throws RemoteException
    {}

    /**
     * Method to return what type of service the system is.
     */
    public int getSvcType()
            throws RemoteException
    {
        return 2;
    }

    /**
     * method to return the rmi name associated with this rmi object.
     */
    public String getSvcFullName()
            throws RemoteException
    {
        return m_sRmiName;
    }

    /**
     * method to return the status of this object.
     */
    public String getSvcStatus()
            throws RemoteException
    {
        return getStatus();
    }

    public String stopSvc(int i)
            throws RemoteException
    {
        // An argument of -1 stops the whole manager. Any other value is passed to killThread,
        // which does nothing.
        if (-1 == i) {
            stop();
            return "queue manager stopped";
        } else {
            return killThread(i);
        }
    }

    private AustinThreadPool qmgrPool;
    private AustinContext ctx;// context for singles usage

    // poll time for the queue manager
    public static final int qmgrPollTime = 1000;

    // logging informations
    private static Logger logger = (Logger.getLogger(QueueManager.class.getName()));
    // Constant variable denoting that the QueueManager is running
    public static boolean qmgrRunning = true;

    // Login Parameters required to Login to the Database
    private static String  username = Configuration.getValue("db_userName");
    private static String  url =      Configuration.getValue("db_url");
    private static String  instance = "";
    private static String serverName =  "";

    // Implementation of the IRemoteSvc Interface

    /**
     * Method to stops the Queue Manager Service
     */
    public void stop()
            throws RemoteException
    {
        // Setting this variable to false will make the
        // Queue Manager Manager stop
        qmgrRunning =  false;
    }

    /**
     * Method To Return the Status of the QueueManager.
     */
    public String getStatus()
            throws RemoteException
    {
        // This dereferences qmgrPool, which is set only after the constructor finishes.
        StringBuffer sb = new StringBuffer();
        sb.append("No. Of Jobs that are waiting to be Scheduled: " +
                  qmgrPool.pendingJobs() + '\n');
        return "<pre>" + sb.toString() + "</pre>" +
                AustinContext.getDBStatus();
    }

    /**
     * Method to stop the Thread Id that was Sent it. This Method Is required
     * by the IRemoteSvc implementation; here it does nothing and
     * just returns "true".
     */

    public String killThread(int threadId)
            throws RemoteException
    {
        return "true";

    }

    public static void send(AustinContext ctx, String docpath, int distributor)
    {
        try {
            queueRow(ctx, docpath, distributor);
        }
        catch (Exception e) {
            // Failures are only logged, so callers of send cannot tell whether the row was queued.
            logger.warn("Exception in writing to" +
                        " outbound queue table" + e);
        }
    }

    // writes one row to the outbound queue table; failures go to the caller
    private static void queueRow(AustinContext ctx, String docpath, int distributor)
            throws Exception
    {
            // look up the queue of the distribution
            String  queid [][] = QueryExec.qidFromDistributionid(ctx, distributor);
            // When the distribution has no queue, qid stays -1 and the row is still inserted. Only
            // the first row of the lookup is used.
            int qid = -1;
            if (queid != null)
                qid = Integer.parseInt(queid[0][0]);
            int jobId = GenQmgOquOutQueueTable.getSequence(ctx);
            int cmpId = ctx.getCompanyId();
            // A new row starts in state unsched, which is how the poller later picks it up. The 3
            // and 5 are stored as given.
            GenQmgOquOutQueue gen =
                    new GenQmgOquOutQueue(jobId, cmpId, qid,
                                          docpath,
                                          new Date(), null, "unsched",
                                          3, 5);
            // Queue up the rec.
            GenQmgOquOutQueueTable.insertAll(ctx, gen);
    }

    /**
     * dists and distGroups are '|'-separated id lists, and either may be null. An exception part
     * way through leaves the rows queued so far and returns false.
     */
    public static boolean handleOutBound(AustinContext ctx,
                                         IDoc doc, String dists,
                                         String distGroups,
                                         String msg)
    {
        try {
            if (dists != null) {
                Distribution dist;
                StringTokenizer distTk = new StringTokenizer(dists, "|");
                while (distTk.hasMoreTokens()) {
                    String tk = distTk.nextToken();
                    dist = Distribution.getById(ctx,
                                                Checks.checkDistId(tk));
                    // queue the document for this distribution
                    queueRow(ctx, doc.getPath(), dist.getDistributionId());
                }
            }
            if (distGroups != null) {
                StringTokenizer distGrouptk = new StringTokenizer(distGroups, "|");
                while (distGrouptk.hasMoreTokens()) {
                    String tk = distGrouptk.nextToken();
                    DistributionGroup distgrp = new DistributionGroup(ctx,
                                                                      Checks.checkGroupId(tk));
                    // queue the document for every distribution of the group
                    for (Distribution d : distgrp.getDistributions(ctx))
                        queueRow(ctx, doc.getPath(), d.getDistributionId());
                }

            }
            return true;
        }
        catch (Exception e) {
            logger.warn("Exception in handleOutbound" +
                        " didtributions not properi ... possible" + e);
        }
        return false;
    }
    // CTOR for Queue Manager
    public QueueManager(String rmiName, int rmiPort)
            throws Exception
    {
        super( rmiPort );
        initialize();
        // The pool must exist before the object is bound to RMI, because getStatus uses it as soon
        // as the service is reachable.
        qmgrPool = new AustinThreadPool(100, 1000, "QueueManagerThread");
        m_sRmiName = RMIUtils.bindLocalSvc(rmiName, rmiPort, this);
    }

    // polling function
    private final void pollForTasks()
    {
        String[][] result = null;
        
        // qmgrRunning is a plain static, not volatile. Stopping also waits out the current pass
        // and the poll nap of up to 1000 ms.
        while (qmgrRunning) {
            try {
                String distId = null;
                String docPath = null;
                int cmp_id = -1;
                // Get All the Entries to be scheduled
                result =  QueryExec.queueManagerTasks(ctx);

                int count = 0;
                if (result != null)
                    count = result.length;

                // Every row switches the shared context's effective company. The tasks receive
                // that same context, so a task that is still running sees the company of a later
                // row.
                for (int i = 0; i < count; i++) {
                    HashMap h = new HashMap();
                    cmp_id = Integer.parseInt(result[i][1]);

                    h.put("Cmp_Id", result[i][1]);

                    // Set the Context here for all the entries to execute in this company
                    ctx.getSecurityContext().reallySetEffCmpId(cmp_id);

                    docPath = result[i][3];
                    h.put("Document", ctx.getDocStoreMgr().get(docPath));
                    // This value is overwritten by column 20 before it is used.
                    distId = result[i][13];

                    HashMap info = new HashMap();
                    String pars = result[i][15];
                    if (pars != null) {
                        // parameters come as name=value pairs separated by '|'
                        StringTokenizer tk = new StringTokenizer(pars, "|");
                        while (tk.hasMoreTokens()) {
                            String value = tk.nextToken();
                            // A parameter with no '=' is skipped. Parameters can override
                            // keys set earlier, such as Cmp_Id.
                            if (value.indexOf("=") < 0)
                                continue;
                            String par = value.substring(0, value.indexOf("="));
                            // Now Insert the information into the hashmap
                            h.put(par, value.substring(value.indexOf("=") + 1));
                        }
                    }

                    // write the hashmap to the task.
                    distId = result[i][20];
                    h.put("Destination", distId);
                    String loc_mode = result[i][22];
                    int jobId = Integer.parseInt(result[i][0]);
                    // JobId is written after the parameters, so it cannot be overridden.
                    h.put("JobId", result[i][0]);
                    System.out.println("Jobid is :" + jobId);
                    // update the job id to scheduled
                    QueryExec.setJobState(ctx, "sched", jobId);
                    process(ctx, loc_mode, h);
                }
            }
            catch (Exception e) {
                logger.warn("Exception in QueueManager While polling for tasks" +
                            e);
                e.printStackTrace(System.err);
            }
            // sleep for the poll time
            napTime(qmgrPollTime);

        }
        // unbind ourselves from rmi
        System.out.println("Unbinding");
        // Unbinding happens only after the loop ends. The process then exits with status 0.
        RMIUtils.unbindSvc(this);
        System.out.println("Queue manager is now exiting safely");
        System.exit(0);

    }

    public boolean process(AustinContext ctx, String loc_mode_id, HashMap h)
    {
        // POST is recognized but still returns true without running anything. An unknown mode
        // returns false, and the job is left in sched.
        if (loc_mode_id.equals(LocModeEnum.EMAIL_ENUM.db)) {
            EmailTask temp = new EmailTask();
            temp.initParams(ctx, h);
            qmgrPool.run(temp);
        }
        else if (loc_mode_id.equals(LocModeEnum.POST_ENUM.db)) {
            logger.warn("known Protocol" + loc_mode_id + " not implemented ");
        }
        else if (loc_mode_id.equals(LocModeEnum.FTP_ENUM.db)) {
            System.out.println("In FTP Task");
            FtpTask temp = new FtpTask();
            temp.initParams(ctx, h);
            qmgrPool.run(temp);
        }
        else {
            logger.warn("Unknown Protocol" + loc_mode_id +
                        "Dont know what to do with it");
            return false;
        }
        return true;
    }

    // Function to do the Nap Time
    private static final void napTime(int time)
    {
        try {
            Thread.sleep(time);
        }
        catch (InterruptedException e) {
        }
    }

    // Main function for lauching the Quueue Management Daemon
    public static void main(String[] args)
    {

        TrigoModule.setModule("queuemanager");
        // The service name defaults to the interface's RMI name, and the port is read from the
        // "<name>_rmi_port" configuration key.
        String rmiNameSystemPropery = System.getProperty("svc_name",IRemoteQueueManager.RMI_NAME);
        String parnetRmiNameConfigurationProperty = Configuration.getValue(rmiNameSystemPropery+ "_rmi_port");
        // A missing or non-numeric port gives 0.
        int rmiPort  = StringUtils.checkInt(
                       parnetRmiNameConfigurationProperty,
                       0);

        FuzaoThread.registerThreadWithPool("qmgr_root", "system", true);

        try {
            QueueManager qMgr = new QueueManager(rmiNameSystemPropery, rmiPort);
            // pollForTasks blocks main until the manager stops.
            qMgr.pollForTasks();
        }
        catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
            System.out.println("exiting");
            System.exit(0);
        }

    }

    // common constructor code
    private final void initialize() {
        ctx = new AustinContext();

        // instance ends up holding the last ':'-separated token of the url, or stays empty if the
        // url has no tokens.
        StringTokenizer tk = new StringTokenizer(url, ":");
        while (tk.hasMoreTokens())
            instance = tk.nextToken();

    }

}
