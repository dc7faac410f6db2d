/*
 * Runs a standalone workflow engine process that exports itself as a remote service and then polls
 * the database in a loop until it is stopped. Each pass first gathers collaboration-area entries
 * by deadline, groups them by company, area, current step path and deadline step path, and posts
 * one timeout event per group. A second transaction turns finished scheduled jobs into leave-step
 * events that carry a success or failure exit value, then deletes their job link rows. The loop
 * and the remote stop call share the running flag, and the shared context's company is switched
 * before each group or job is handled.
 */
package calrenor.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ScheduleStatusEnum;
import austin.error.AustinException;
import austin.gendb.GenWflCaeCollAreaEntry;
import austin.gendb.GenWflCaeCollAreaEntryTable;
import austin.gendb.GenWflCemCollEntryMapping;
import austin.gendb.GenWflCemCollEntryMappingTable;
import austin.gendb.GenWflCsjCollAreaStepJob;
import austin.gendb.GenWflCsjCollAreaStepJobTable;
import austin.gendb.GenWflSptStepPath;
import austin.gendb.GenWflSptStepPathTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.FuzaoThread;
import austin.util.StringUtils;
import austin.util.TrigoModule;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import sollaro.interfaces.IRemoteSvc;
import sollaro.interfaces.IRemoteWorkFlowEngine;
import sollaro.util.RMIUtils;

import alsanor.common.CategorySet;
import alsanor.common.ItemSet;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import ixvitor.common.AustinTimer;

import ralsanix.common.Job;
import ralsanix.common.Schedule;

import calrenor.common.events.LeaveStepEvent;
import calrenor.common.events.TimeoutEvent;
import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowStep;

public class WorkflowEngine extends UnicastRemoteObject implements IRemoteWorkFlowEngine, IRemoteSvc {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/calrenor/common/WorkflowEngine.java#11 $";
    private static final String cvsTagName = "$Name:  $";
    
    /**
     * Assigned in the static block below, after logging is configured from the file under TOP.
     */
    private static Logger logger = null;
    /**
     * Static, and set from the name returned by the constructor's bind call; getSvcFullName
     * returns it and main prints it.
     */
    private static String m_sRmiName = null;
    //polling time, from config property or default
    public static final int wePollTime = Integer.parseInt(Configuration.getValue("wfl_engine_poll_time", "300000"));   
    /**
     * Joins four ids into one map key. StringTokenizer treats each ':' as a delimiter and skips
     * empty tokens, so the numeric parts split back out cleanly.
     */
    public static final String KEY_SEPARATOR = "::";
    /**
     * Stored as the exit value on every entry of a leave-step event: success only for a completed
     * schedule, failure for any other status.
     */
    public static final String JOB_SUCCESSFUL_EXIT_VALUE = "JOB_SUCCESSFUL";
    public static final String JOB_FAILED_EXIT_VALUE = "JOB_FAILED";
    /**
     * Set by the constructor and cleared only by stopSystem. The loop reads it only at the top of
     * each pass, so a stop takes effect after the current pass and its sleep finish.
     */
    private boolean running;
    private AustinContext m_ctx;
    //configure logging from $TOP before the logger is created
    static {

        // If the TOP property is unset, string concatenation yields a path that begins with
        // "null".
        String sTop = System.getProperty("TOP");
        Logger.configureUsingFile(sTop+"/etc/logs/workflowengine.log.xml");
        logger = Logger.getLogger(WorkflowEngine.class.getName());
    }    

    private final void markRunning()
    {
        running = true;
    }

    /**
     * Does no work; a remote call that completes shows the object is reachable.
     */
    public void heartBeat() throws RemoteException
    {
    }

    public int getSvcType() throws RemoteException {
        return 5;
    }

    public String getSvcFullName() throws RemoteException {
        return m_sRmiName;
    }

    public String getSvcStatus() throws RemoteException {
        return getStatusMessage();
    }
    // Implementation of IRemoteSvc

    public String stopSvc(int iSessionId) throws RemoteException {
        // A session id of -1 stops the whole engine. Any other id goes to _kill, which ends
        // nothing and only returns a message.
        if (-1 == iSessionId) {
            stopSystem();
            return "workflow engine stopped";
        }
        return _kill(iSessionId);
    }

    public String getStatusMessage() {

        String statusMsg;
        // A cleared flag means a stop was requested while the loop may still be sleeping, so the
        // status reads as stopping rather than stopped.
        if (running) {
            statusMsg = m_ctx.getMessage(ResourceList.WORKFLOW_INFO_RUNNING,null);
        } else {
            statusMsg = m_ctx.getMessage(ResourceList.WORKFLOW_INFO_STOPPING,null);
        }
        return statusMsg + "\n" + AustinContext.getDBStatus();
    }

    public void stopSystem() {

        // Only clears the flag; run() then leaves its loop, unbinds the service and exits the
        // process.
        running = false;

    }

    public String _kill(int iSessionId) {
        // Returns the same localized message for every session id, because the engine keeps no
        // per-session work.
        return(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_NOTHING_TO_KILL,null));
    }

    public static void main(String[] args) throws Exception {

        TrigoModule.setModule("workflowengine");
        // The service name comes from the svc_name system property, or the interface's RMI name
        // when the property is absent. The port is read from the "<name>_rmi_port" setting.
        String sDefault = System.getProperty("svc_name", IRemoteWorkFlowEngine.RMI_NAME);
        // A missing or non-numeric port gives 0, which lets RMI export on an anonymous port.
        int rmiPort = StringUtils.checkInt(Configuration.getValue(sDefault + "_rmi_port"), 0);
        FuzaoThread.registerThreadWithPool(
            "wfl_root",
            "system",
            true);

        try {
            // The constructor exports and binds the service; run() then blocks on this thread
            // until a stop is requested.
            WorkflowEngine we = new WorkflowEngine(sDefault, rmiPort);
            System.out.println("Network Listener started for " + m_sRmiName + " ! \n");
            we.run();
        }
        catch (Throwable t) {
            String sError = null;
            try {
                // Falls back to the throwable's toString if formatting the stack trace itself
                // fails.
                sError = StringUtils.getThrowableStackTrace(t);
            }
            catch (Throwable tx) {
                sError = t.toString();
            }

            logger.error("*** CRITICAL WORKFLOWENGINE EXCEPTION in either processTimeoutEntries or processCompletedJobs, EXCEPTION="+sError+"\n*** END CRITICAL WORKFLOW EXCEPTION");
            logger.error("*** Workflowengine exiting");
            System.err.println("*** CRITICAL WORKFLOWENGINE EXCEPTION in either processTimeoutEntries or processCompletedJobs, EXCEPTION="+sError+"\n*** END CRITICAL WORKFLOW EXCEPTION");
            System.err.println("*** Workflowengine exiting");
            // Exits with status 0 even on this failure path.
            System.exit(0);
        }
    }

    private final void run() {
        AustinTimer localTimer = new AustinTimer();
        while (running) {
            try {
                // The two passes use separate transactions. A failure in job processing rolls back
                // only the second one; the timeout work was already committed.
                m_ctx.getDBContext().useTransaction();
                GenWflCaeCollAreaEntry[] csepArr =
                        GenWflCaeCollAreaEntryTable.getByDeadline(m_ctx, new Date(System.currentTimeMillis()));
                if (null != csepArr && csepArr.length > 0) {
                    processTimeoutEntries(csepArr);
                }
                m_ctx.getDBContext().commit();
                
                //check to see if there are any completed jobs pending
                m_ctx.getDBContext().useTransaction();
                processCompletedJobs();
                m_ctx.getDBContext().commit();
                
                logger.info("WorkflowEngine.WorkflowMgr["+m_ctx.getWorkflowMgr().hashCode()+", "+m_ctx.getWorkflowMgr().isProcessingEventsSynchronously()+"].WorkflowProcessor["+((WorkflowMgr)m_ctx.getWorkflowMgr()).getEventProcessor().hashCode()+"].queueSize = "+
                            m_ctx.getWorkflowMgr().getEventQueueSize());
                // The sleep is inside the try, so an interrupt is logged and rolled back like any
                // other failure.
                Thread.sleep(wePollTime);
            }
            catch (Throwable t) {
                // Catches every Throwable, including Errors, and keeps looping. This path does not
                // sleep, so the next pass starts at once.
                String sError = null;
                try {
                    sError = StringUtils.getThrowableStackTrace(t);
                }
                catch (Throwable tx) {
                    sError = t.toString();
                }
                
                logger.error("*** CRITICAL WORKFLOWENGINE EXCEPTION in either processTimeoutEntries or processCompletedJobs, EXCEPTION="+sError+"\n*** END CRITICAL WORKFLOW EXCEPTION");
                m_ctx.getDBContext().rollback();
            }
        } //end while(running)
        System.out.println("Unbinding");
        // Reached only after running is cleared; the service is unbound before the process exits.
        RMIUtils.unbindSvc(this);
        System.out.println("Workflow Engine is now exiting safely");
        System.exit(0);
    } //end run()

    /**
     * Each result row holds company id, schedule id, status code and return value. A schedule
     * whose link rows point to a step path and to entries still in the area becomes one
     * LeaveStepEvent. Any Throwable is wrapped in AustinException, so run() rolls back the whole
     * transaction, including link-row deletions done for earlier rows.
     */
    private final void processCompletedJobs()
            throws AustinException {

        String[][] result = new String[0][0];
        result = QueryExec.getCaCompletedStepJobs(m_ctx);
        if (null != result && result.length > 0) {
            try {
                for (int j = 0; j < result.length; j++) {
                    // Ids that fail to parse become -1.
                    int companyId = StringUtils.checkInt(result[j][0],-1);
                    int schId = StringUtils.checkInt(result[j][1],-1);
                    Schedule s = Schedule.getById(m_ctx, schId);
                    // Only the first character of the status column is compared with the completed
                    // code.
                    char status = result[j][2].charAt(0);
                    String returnValue = result[j][3];
                    Job job = Job.getById(m_ctx, s.getJobId());
                    logger.debug("processCompletedJobs, j="+j+", companyId="+companyId+", schId="+schId+", status="+status+", returnValue="+returnValue);
                    //set compId for rest of code
                    m_ctx.getSecurityContext().setCompanyId(companyId);
                    m_ctx.getSecurityContext().setEffCmpId(companyId);
                    GenWflCsjCollAreaStepJob[] csj = GenWflCsjCollAreaStepJobTable.getByScheduleId(m_ctx, companyId,schId);
                    // A schedule with no link rows is skipped without any deletion.
                    if (csj.length > 0) {
                        logger.debug("processCompletedJobs, found "+csj.length+" CSJ rows for schedule="+s);
                        String jobExitValue = null;
                        //the job failed unless the schedule completed
                        if (status != ScheduleStatusEnum.COMPLETED_ENUM.db.charAt(0)) {
                            jobExitValue = JOB_FAILED_EXIT_VALUE;
                        }
                        else
                        {
                            jobExitValue = JOB_SUCCESSFUL_EXIT_VALUE;
                        }
                        logger.debug("processCompletedJobs, found status="+status+", returnValue="+returnValue+", exitValue="+jobExitValue);

                        // Area and step path are taken from the first link row only, so all rows
                        // for one schedule are treated as sharing them.
                        int caId = csj[0].getCaId();
                        ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaById(caId);

                        int stepAtPathId = csj[0].getStepPathId();
                        GenWflSptStepPath spathDb = 
                                GenWflSptStepPathTable.getById(m_ctx, companyId, stepAtPathId);
                        //now if step atpath still exist, figure out which entries do
                        IStepAtPath spath = null;
                        // If the step path row no longer exists, the schedule's link rows are
                        // deleted and no event is posted.
                        if (null != spathDb )
                        {
                            spath = new StepAtPath(m_ctx, spathDb.getLeafStepPath(),spathDb);
                        }
                        else
                        {
                            logger.debug("processCompletedJobs, got nonexistent stepPath id=" + stepAtPathId +
                                               " for caId=" + caId + ", schId="+schId+", skipping and deleting "+
                                               csj.length + " corresponding CSJ rows");
                            GenWflCsjCollAreaStepJobTable.delByScheduleId(m_ctx, companyId, schId);
                            continue;
                        }
                        
                        ArrayList al = new ArrayList();
                        // Keeps only entries that still have a mapping in this area, as decimal
                        // strings. For example, 3 link rows with one entry removed from the area
                        // give a list of 2 ids.
                        for (int k = 0; k < csj.length; k++) {
                            GenWflCsjCollAreaStepJob oneCsj = csj[k];
                            int entryId = oneCsj.getEntryId();
                            GenWflCemCollEntryMapping cem  = 
                                    GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx,companyId, caId, entryId );
                            boolean entryExists = false;
                            if (cem != null )
                                entryExists = true;
                                
                            if (entryExists)
                            {
                                al.add(entryId+"");
                            }
                            else
                                logger.debug("processCompletedJobs, ignoring csj for Entry that is no longer in the collaboration area, csj="+oneCsj);
                        }
                        
                        logger.debug("processCompletedJobs, Entry ids still in collaboration area are ="+al);
                        
                        IEntrySet entrySet = null;
                        int entrySize = al.size();
                        if (entrySize > 0)
                        {
                            try {
                                // A catalog container needs item objects fetched one by one; any
                                // other container is treated as a category tree and takes the raw
                                // id array.
                                if (ca.isContainerTypeCatalog()) {
                                    IItem[] itemArr = new IItem[entrySize];
                                    for (int ii = 0; ii < entrySize; ii++) {
                                        itemArr[ii] = ((ICatalog)ca.getContainer()).getItemById(Integer.parseInt((String) al.get(ii)));
                                    }
                                    entrySet = new ItemSet(m_ctx, (ICatalog)ca.getContainer(), itemArr,false);
                                } else {
                                    int[] entryArray = new int[entrySize];
                                    for (int ii = 0; ii < entrySize; ii++) {
                                        entryArray[ii] = Integer.parseInt((String) al.get(ii));
                                    }
                                    entrySet = new CategorySet(m_ctx, (ICategoryTree)ca.getContainer(), entryArray ,false);
                                }
                                // The finally block below also runs on this continue, so the
                                // deletion happens twice on this path.
                                if (null == entrySet || entrySet.getSize() == 0) {
                                    logger.debug("processCompletedJobs, got null or empty entrySet for stepPath id=" + stepAtPathId +
                                                       " for caId=" + caId + ", schId="+schId+", skipping and deleting "+
                                                       csj.length + " corresponding CSJ rows");
                                    GenWflCsjCollAreaStepJobTable.delByScheduleId(m_ctx, companyId, schId);
                                    continue;
                                }
                                else
                                {
                                    // Every entry in the set gets the same exit value; the next
                                    // two lines only log the first entry's value.
                                    entrySet.setExitValues(jobExitValue);
                                    IEntry testEntry = (IEntry)entrySet.getIterator().next();//debug purposes only
                                    logger.debug("processCompletedJobs, entrySet[0].exitValue="+testEntry.getExitValue());
                                }

                                String rowStr = "Schedule status="+
                                                status+ ", return value="+returnValue;
                                // The event message records the raw schedule status and return
                                // value alongside the area, entry set and step path.
                                LeaveStepEvent lste = new LeaveStepEvent(m_ctx,
                                        ca,
                                        entrySet,
                                        rowStr,
                                        spath);       
                                // Posted to the workflow manager's queue; run() logs that queue's
                                // size after each pass.
                                m_ctx.getWorkflowMgr().postEvent(lste);
                                logger.debug("processCompletedJobs generates LeaveStepEvent="+lste);
                                }
                            catch (Throwable t) {
                                    throw t;
                                } finally {
                                    //delete the Csj that were processed
                                    GenWflCsjCollAreaStepJobTable.delByScheduleId(m_ctx, companyId, schId);
                                }
                        }
                        else
                        {
                            //no entries remain in the collaboration area, delete the Csj rows
                            GenWflCsjCollAreaStepJobTable.delByScheduleId(m_ctx, companyId, schId);
                        }
                    }
                }
            }
            catch (Throwable t) {
                logger.error("WORKFLOWENGINE EXCEPTION in processCompletedJobs="+t);
                logger.error(StringUtils.getStackTrace());
                throw new AustinException(t);
            }
        }

    }


    /**
     * Entries sharing company, area, current step path and deadline step path make one group and
     * one TimeoutEvent. Groups that are empty, whose step path is missing, or that sit at the
     * area's fixit step post nothing.
     */
    private final void processTimeoutEntries(GenWflCaeCollAreaEntry[] csep)
            throws AustinException {


        // Maps each composite key to a list of entry ids as decimal strings.
        HashMap timedOutWithLoc = new HashMap();
        for (int ii = 0; ii < csep.length; ii++) {
            int cepId = csep[ii].getEntryId();
            //get cep id, step, and stepAtPath, and deadline
            int iStepAtPathId = csep[ii].getStepPathId();
            int iCurDeadlineStepAtPathId = csep[ii].getDeadlineStepPathId();
            ArrayList al = null;
            int compId = csep[ii].getCmpId();
            int caId = csep[ii].getCaId();
            // For example, company 1, area 12, step path 40 and deadline path 41 give the key
            // "1::12::40::41".
            String sKey = compId + KEY_SEPARATOR + caId +KEY_SEPARATOR+ iStepAtPathId + KEY_SEPARATOR + iCurDeadlineStepAtPathId;

            if (timedOutWithLoc.containsKey(sKey)) {
                al = (ArrayList) timedOutWithLoc.get(sKey);
            }
            else {
                al = new ArrayList();
            }
            // Putting the list back is harmless for an existing key, because it is the same list
            // object.
            al.add(cepId + "");
            timedOutWithLoc.put(sKey, al);
        }
        //now we have a set of entries indexed by compid,caid,currid,deadlineid
        //   now fabricate a TimeoutEvent for each and post it
        Iterator iter = timedOutWithLoc.entrySet().iterator();
        while (iter.hasNext()) {
            try {
                Map.Entry me = (Map.Entry) iter.next();
                String key = (String) me.getKey();
                ArrayList valueArr = (ArrayList) me.getValue();

                // The tokens come back in the order they were joined: company, area, current step
                // path, deadline step path.
                StringTokenizer strtok = new StringTokenizer(key, KEY_SEPARATOR);
                int compId = Checks.checkCompanyId(strtok.nextToken());
                int caId = Checks.checkCatalogId(strtok.nextToken());
                int iTimedOutStepAtPathId = Checks.checkStepId(strtok.nextToken());
                int iDeadlineStepAtPathId = Checks.checkStepId(strtok.nextToken());

                //set compId for rest of code
                m_ctx.getSecurityContext().setCompanyId(compId);
                // Both the company and the effective company are switched, matching
                // processCompletedJobs.
                m_ctx.getSecurityContext().setEffCmpId(compId);

                ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaById(caId);
                
                IEntrySet entrySet = null;
                // Unlike processCompletedJobs, both set types are built straight from the list of
                // id strings.
                if (ca.isContainerTypeCatalog()) {
                    entrySet = new ItemSet(m_ctx, (ICatalog)ca.getContainer(), valueArr,false);
                }
                else {
                    entrySet = new CategorySet(m_ctx, (ICategoryTree)ca.getContainer(), valueArr,false);
                }
                // An empty set skips the group without touching any rows.
                if (null == entrySet || entrySet.getSize() == 0) {
                    logger.debug("processTimeoutEntries, got null or empty entrySet for stepPath id=" + iTimedOutStepAtPathId +
                                       " for caId=" + caId + ", no TimeoutEvent will be generated");
                    continue;
                }                
                //fetch StepAtPath rec from database, for subsequent fabric
                GenWflSptStepPath timedOutStepAtPathDb = 
                        GenWflSptStepPathTable.getById(m_ctx, compId, iTimedOutStepAtPathId);
                // A step path row that no longer exists drops the whole group.
                if (timedOutStepAtPathDb == null) {
                    logger.debug("WorkflowEngine.processTimeoutEntries sees bad iTimedOutStepAtPathId="+iTimedOutStepAtPathId);
                    continue;  //couldn't read rec
                }
                
                //fabricate the IStepAtPath object for the real TimeoutEvent fabrication
                IStepAtPath iTimedOutStepAtPathObj = new StepAtPath(m_ctx, timedOutStepAtPathDb.getLeafStepPath(), timedOutStepAtPathDb);
                if (iTimedOutStepAtPathObj == null) {
                    logger.debug("WorkflowEngine.processTimeoutEntries sees bad timedOutStepAtPathDb="+timedOutStepAtPathDb);
                    continue; //couldn't create object
                }
                
                IWorkflowStep curWfs = iTimedOutStepAtPathObj.getStep();
                iTimedOutStepAtPathObj.getPath();
                // Entries that are already at the area's fixit step get no timeout event.
                if (ca.getWorkflow().getFixitStep().getId() == curWfs.getId() ) {
                    continue;  //they have been in fixit too long, do nothing right now
                }

                
                TimeoutEvent toe = new TimeoutEvent (m_ctx, ca,
                                                    entrySet, "",
                                                    iTimedOutStepAtPathObj);
                
                logger.debug("WorkflowEngine.processTimeoutEntries, evt="+toe);
                // The deadline step path id is set after construction and before the event is
                // posted.
                toe.setDeadlineStepAtPathId(iDeadlineStepAtPathId);
                m_ctx.getWorkflowMgr().postEvent(toe);                           
            }
            catch (Throwable t) {
                // The wrapped exception ends the loop, so later groups in this pass get no event,
                // and run() rolls back the transaction.
                logger.error("WORKFLOWENGINE EXCEPTION in processTimeoutEntries="+t);
                logger.error(StringUtils.getStackTrace());
                throw new AustinException(t);
            }
        }

    }    //end processTimeoutEntries

    /**
     * this constructor also binds the service under its rmi name
     */
    public WorkflowEngine(String sRmiName, int rmiPort) throws Exception {
        // Exports this object on the given port before any other setup.
        super(rmiPort);
        // Set before binding, so a caller who reaches the service sees the running status.
        markRunning();
        m_ctx = new AustinContext();
        // The name returned by the bind call is stored in the static field reported by
        // getSvcFullName.
        m_sRmiName = RMIUtils.bindLocalSvc(sRmiName,
                rmiPort,
                this);
    }        

}
