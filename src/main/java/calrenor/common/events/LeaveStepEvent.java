package calrenor.common.events;

import austin.context.AustinContext;
import austin.enum_.gen.ColAreaEventTypeEnum;
import austin.enum_.gen.WorkflowStepExitValueEnum;
import austin.error.AustinException;
import austin.gendb.GenWflCaeCollAreaEntry;
import austin.gendb.GenWflCaeCollAreaEntryTable;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import cyvalor.common.AbstractEntrySet;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import calrenor.common.ColAreaHistory;
import calrenor.common.steps.AndApprovalStep;
import calrenor.common.steps.FailureStep;
import calrenor.common.steps.FixitStep;
import calrenor.common.steps.MergeStep;
import calrenor.common.steps.NestedWorkflowStep;
import calrenor.common.steps.StepAtPath;
import calrenor.common.steps.SuccessStep;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowEvent;
import calrenor.interfaces.IWorkflowEventHandler;
import calrenor.interfaces.IWorkflowStep;

/**
 * An event telling the workflow manager that a given step is being exited for a set of entries in a collaboration area.
 * The event is its own handler: it runs the step's OUT() script, partitions the entries by exit value and posts
 * the follow-up events for each exit value.
 */

public class LeaveStepEvent extends AbstractWorkflowEvent
        implements IWorkflowEventHandler {

    // The CVS/RCS header for this Austin class definition file.
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/events/LeaveStepEvent.java#10 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Validates parameters given in the event. In addition to the checks of the superclass,
     * a source step at path is required.
     */
    public boolean validateParams() {
        boolean okBySuperiors = super.validateParams();

        // Only the source step at path is checked here. Other fields rely on the superclass check.
        if (getSourceStepAtPath() == null)
            okBySuperiors = false;

        // TODO - more parameter checks

        return okBySuperiors;
    }

    /**
     * @see calrenor.interfaces.IWorkflowEventHandler#getHandler()
     */
    public IWorkflowEventHandler getHandler() {
        return this;
    }

    /**
     * @see calrenor.interfaces.IWorkflowEventHandler#handleEvent(IWorkflowEvent)
     */
    public void handleEvent(IWorkflowEvent event) throws Throwable {
        // The cast assumes only LeaveStepEvent instances are passed in. Since getHandler returns
        // this, the event normally handles itself.
        LeaveStepEvent newevt = (LeaveStepEvent)event;
        LeaveStepEvent.staticEventHandler( newevt);
    }  // end  handleEvent method

    /**
     * Locks the WFL_CAE_COLL_AREA_ENTRY row of the given entry at the given step and marks it unavailable.
     * For ordinary steps the row must exist and, unless the current user is an admin, be in the "available" state.
     * For AndApproval steps, non-admin users wait until the row becomes available again.
     * @param ca the collaboration area
     * @param step the step at path the entry is in
     * @param iEntryId the entry id
     * @return true if the row was locked and marked unavailable, false otherwise
     * @throws AustinException
     */
    public boolean lockCAERow(ICollaborationArea ca, IStepAtPath step, int iEntryId) throws AustinException {

        // Always true, so every branch below commits or rolls back, even when a transaction was
        // already open on entry.
        boolean tranToEnd = true;
        int iColAreaId = ca.getId();
        int iCAEStepId = step.getId();
        boolean bAndApprovalStep = step.getStep() instanceof AndApprovalStep;

        try {

            // Workflow processing of an entry is all done in a transaction, to ensure CA_ENTRY rows are write locked while processing occurs.
            if (!m_ctx.getDBContext().inTransaction()) {
                m_ctx.getDBContext().useTransaction();
                tranToEnd = true;
            }

            // Try to lock an entryId/stepId row in GEN_WFL_CAE_COLL_AREA_ENTRY so other event handlers don't work on it during non-workflow actions.
            GenWflCaeCollAreaEntry genCAentry = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryIdForUpdate(m_ctx, m_ctx.getCompanyId(), iColAreaId, iCAEStepId, iEntryId);

            String sCurrentUser = m_ctx.getSecurityContext().getUserData().getUsername();

            // The row must exist and, unless the user is an admin, be in the "available" state.
            if (!bAndApprovalStep) {
                if (  ( genCAentry == null ) ||
                    ( ! ( ca.isUserAdmin(sCurrentUser) || ('Y'==genCAentry.getAvailable()||'y'==genCAentry.getAvailable()) ) ) ) {

                    if (tranToEnd) m_ctx.getDBContext().rollback();
                    return false;
                }

            } else if (!ca.isUserAdmin(sCurrentUser)) {

                // Now handle the special case of multiple LeaveStepEvents arriving for an AndApprovalStep.
                // Make them sequential by having "the rest" spin-wait on the first to finish.
                while ( ( genCAentry!=null) && ( 'Y'!=genCAentry.getAvailable() && 'y'!=genCAentry.getAvailable() ) ) {

                    // first release tlck, then wait 1 sec, then retake the tlck to avoid deadlock.
                    if (tranToEnd) m_ctx.getDBContext().rollback();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // If interrupted while waiting, give up with an exception.
                        logger.debug("LeaveStepEvent for AndApproval step is interrupted for iEntryId=" + iEntryId + ", step path=" + step.getPath());
                        throw new AustinException(e);
                    }  // end catch

                    // re-take the tlck and look at the state again.
                    if (tranToEnd) m_ctx.getDBContext().useTransaction();
                    // Re-reading with FOR UPDATE is needed, because the state may have changed
                    // while the lock was released.
                    genCAentry = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryIdForUpdate(m_ctx, m_ctx.getCompanyId(), iColAreaId, iCAEStepId, iEntryId);

                }  // end waiting loop.

            }  // end ordinary step, or waiting lock for AndApprovalStep.

            // An AndApproval row that is missing, or an admin on an AndApproval step, reaches this
            // point without the availability check.
            if (genCAentry == null)   {

                // If the gen record does NOT exist, it must not be available.
                if (tranToEnd) m_ctx.getDBContext().rollback();
                return false;

            } else {

                // The flag is committed at once, so other handlers see the row as taken before
                // this event's workflow processing finishes.
                genCAentry.setAvailable('N');
                GenWflCaeCollAreaEntryTable.updateAvailability(m_ctx, genCAentry);
                if (tranToEnd) m_ctx.getDBContext().commit();
                return true;
            }



        } catch( AustinException ae) {
            // Only AustinException triggers a rollback here. Any other runtime exception leaves
            // the transaction as it was.
            if (tranToEnd) m_ctx.getDBContext().rollback();
            throw ae;
        }   // end transaction handling catch block.

    }  // end lockCAERow method

    /**
     * Pick out entries in the given entry set that are available and mark them as unavailable for others.
     * The result is a cloned entry set reduced to those entries whose WFL_CAE_COLL_AREA_ENTRY row could be locked,
     * or null if there are none.
     * @param colArea the collaboration area
     * @param entrySet the entries to lock
     * @param sourceStep the step at path the entries are leaving
     * @return the available entries, or null
     * @throws AustinException
     */
    public IEntrySet getAvailableEntrySet(ICollaborationArea colArea, IEntrySet entrySet, IStepAtPath sourceStep) throws AustinException {
        if (entrySet == null)
            return null;

        AustinContext ctx = m_ctx;
        IEntrySet availableEntries = null;
        ArrayList entryList = new ArrayList();
        m_ctx.getSecurityContext().getUserId();
        Iterator iEntries = entrySet.getIterator();

        while (iEntries.hasNext()) {

            IEntry entry = (IEntry)iEntries.next();

            if (entry != null) {

                // Try to lock an entryId/stepId row in GEN_WFL_CAE_COLL_AREA_ENTRY so other event handlers don't work on it during non-workflow actions.
                // Entries that cannot be locked are skipped, so this method may return fewer entries than came in.
                if ( lockCAERow(colArea, sourceStep, entry.getId())) {

                    // GEN_WFL_CAE_COLL_AREA_ENTRY row was available and is now set to AVAILABLE='N'; handle the entry.
                    entryList.add(entry);

                }

            }

        }  // end for each entry in the set

        // done with this in set, conditionally construct a detached clone to hold the successful in-set.
        if (entryList.size() > 0)
            availableEntries = AbstractEntrySet.cloneEntrySet(ctx, colArea.getContainer(), entryList, false, true, true);

        return availableEntries;

    }  // end getAvailableEntrySet method

    /**
     * Locks the available entries, runs the step's OUT() script function and returns the entries for hand off to the destination steps.
     * @param evt the event being handled
     * @return the entries moving out, or null if there are none
     * @throws AustinException
     */
    private static final IEntrySet outScriptAndMoveOutSet(LeaveStepEvent evt) throws AustinException {
        IStepAtPath sourceStep = evt.getSourceStepAtPath();
        IWorkflowStep step = sourceStep.getStep();
        IEntrySet inEntries = evt.getEntrySet();
        AustinContext ctx = evt.getContext();
        ICollaborationArea colArea = evt.getCollaborationArea();

        // Confirm the entryset and tlck entry records in WFL_CAE_COLL_AREA_ENTRY
        ctx.getPerfLog().beginIteration("LeaveStepEvent:: evt.getAvailableEntrySet()");
        IEntrySet availableEntries = evt.getAvailableEntrySet(colArea, inEntries, sourceStep);
        // If this returns early, the perf-log iteration started above is never ended.
        if (availableEntries == null)
            return null;
        else
            evt.setEntrySet(availableEntries);

        ctx.getPerfLog().endIteration("LeaveStepEvent:: evt.getAvailableEntrySet()");

        IEntrySet moveOutEntries = null;

        // Handle the usual case, where the step is not a merge step: run the OUT script first, then get the move-out set.
        if (step != null && !(step instanceof MergeStep)) {

            // run OUT WPL script function for case of step != null, and step != Merge.
            try {
                logger.debug(
                    "Running OUT() script function for step full path="
                        + sourceStep.getPathAsText());
                evt.runScriptFunction(step, "OUT", sourceStep.getPathAsText());
            } catch (Throwable scriptEx) {
                logger.error(
                    "*** ERROR IN WORKFLOW STEP SCRIPT - OUT() ***"
                        + "\nEXCEPTION="
                        + StringUtils.getThrowableStackTrace(scriptEx)
                        + "\nEVENT ="
                        + evt
                        + "\n*** END WORKFLOW STEP SCRIPT ERROR ***");
            }

            moveOutEntries =
                step.getEntrySetForMoveOut(evt, availableEntries, sourceStep);
            if (moveOutEntries == null)
                return null;

        } else if (step != null && (step instanceof MergeStep)) {

            // For a merge step, get the move-out set first, then run the OUT function.
            moveOutEntries =
                step.getEntrySetForMoveOut(evt, availableEntries, sourceStep);
            if (moveOutEntries == null)
                return null;

            // run OUT WPL script function for case of step != null, and step == Merge.
            try {
                logger.debug(
                    "Running OUT() script function for step full path="
                        + sourceStep.getPathAsText());
                evt.runScriptFunction(step, "OUT", sourceStep.getPathAsText());
            } catch (Throwable scriptEx) {
                logger.error(
                    "*** WORKFLOW STEP SCRIPT EXCEPTION *** OUT() script execution exception="
                        + StringUtils.getThrowableStackTrace(scriptEx)
                        + ", DURING EVENT ="
                        + evt
                        + " *** END WORKFLOW STEP SCRIPT EXCEPTION ***");
            }
        }

        // handle exit from nested workflow by setting the move out entries exit values to success, failure or timeout,
        // depending on the final step of the child workflow the entries came from.
        IStepAtPath priorStep = evt.getPriorStepAtPath();
        // When the prior path is deeper than this step's path, the entries are coming back from
        // the child workflow. Its final step then decides their exit value.
        if ((step != null) && ( step instanceof NestedWorkflowStep) && (priorStep.pathDepth() > sourceStep.pathDepth()) ) {
            IWorkflowStep priStep = priorStep.getStep();
            if (priStep instanceof SuccessStep) {
                moveOutEntries.setExitValues( WorkflowStepExitValueEnum.SUCCESS_ENUM.db);
            } else if (priStep instanceof FailureStep) {
                moveOutEntries.setExitValues( WorkflowStepExitValueEnum.FAILURE_ENUM.db);
            } else {  // TimeoutStep
                moveOutEntries.setExitValues( WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
            }

        }  // end exit from nested workflow


        return moveOutEntries;
    }  // end outScriptAndMoveOutSet method

    /**
     * Put entries into groups with a common exit value.
     * Entries without a known exit value get the smallest exit value that is neither TIMEOUT nor FIXIT.
     * @param evt the event whose entry set is partitioned
     * @param exitValues the possible set of exit values for exits from this step; FIXIT is appended
     * @return entry arraylist partitioned into an array with one arraylist for entries with each exit value. The order of ArrayLists parallels order of exit values in the exitValues param
     */
    public static ArrayList[] partitionEntriesByExitValue(LeaveStepEvent evt, ArrayList exitValues) throws AustinException {

        evt.getSourceStepAtPath().getStep();
        evt.getCollaborationArea();
        IEntrySet moveOutEntries = evt.getEntrySet();

        // Make sure FIXIT is in the list, and sort a copy of the exit values to find the smallest one.
        exitValues.add(WorkflowStepExitValueEnum.FIXIT_ENUM.db);
        String [] sortedExitValueArray = (String [] ) exitValues.toArray(new String[0]);
        Arrays.sort(sortedExitValueArray);

        // Sprinkle the entries into an array of arrays. Sum length is the entrySet length.
        int i = 0;
        // Index 0 of the sorted copy is the smallest by string order. The loop below moves past
        // TIMEOUT and FIXIT and stops at the last element, so if every value is TIMEOUT or FIXIT
        // the fallback is still one of them.
        String smallestExitValue = sortedExitValueArray[0];
        // Loop past timeout and Fixit exit values because we seek an smallest 'normal' one for this step.
        while( ( smallestExitValue.equals( WorkflowStepExitValueEnum.TIMEOUT_ENUM.db ) ||
                         smallestExitValue.equals( WorkflowStepExitValueEnum.FIXIT_ENUM.db))
                         &&
                         i < exitValues.size()-1
             )  {
            smallestExitValue = sortedExitValueArray[++i];
        }
        // The index is taken from the unsorted list, because the partitions follow the order of
        // exitValues and not the sorted copy.
        int smallestExitValueIndex = exitValues.indexOf( smallestExitValue);

        ArrayList partitionedEntries[] = new ArrayList[exitValues.size()];

        int setIndex =0;
        for (setIndex=0; setIndex<partitionedEntries.length; setIndex++)
            partitionedEntries[setIndex] = new ArrayList();

        Iterator iMouts = moveOutEntries.getIterator();
        while (iMouts.hasNext()) {

            IEntry entry = (IEntry)iMouts.next();
            String exitValue = entry.getExitValue();

            // Avoid runtime error in certain cases when exitValue is null or unknown.
            logger.debug("LeaveStepEvent.partitionEntriesByExitValue before e.v. sanity check, entry=" + entry.hashCode() + ", exitValue=" + entry.getExitValue());
            // If missing or unknown, fall back to the smallest normal exit value.
            int activeExitValueIndex = 0;
            // An entry with a null exit value, or with one this step does not list, is rewritten
            // to the fallback value. The entry itself is changed, not only its grouping.
            if ( ( exitValue == null)  ||  !( 0 <=  exitValues.indexOf( exitValue))) {
                activeExitValueIndex = smallestExitValueIndex;
                entry.setExitValue(smallestExitValue);
            } else {
                activeExitValueIndex = exitValues.indexOf(exitValue);
            }
            logger.debug("LeaveStepEvent.partitionEntriesByExitValue after e.v. sanity check, entry=" + entry.hashCode() + ", exitValue=" + entry.getExitValue());

            partitionedEntries[activeExitValueIndex].add(entry);

        }  // end partition mout entries by exit value

        return partitionedEntries;

    }  // end partitionEntriesByExitValue method


    /**
     * Handles a LeaveStepEvent: runs the OUT() script, partitions the moving entries by exit value
     * and posts the next event for each exit value.
     * @param evt the event to handle
     * @throws Throwable
     */
    public static void staticEventHandler(LeaveStepEvent evt )
        throws Throwable {

        IStepAtPath sourceStep = evt.getSourceStepAtPath();
        IWorkflowStep step = sourceStep.getStep();
        ICollaborationArea colArea = evt.getCollaborationArea();

        // A TimeoutEvent is not expected here.
        if (evt instanceof TimeoutEvent) {
            throw new AustinException( "LeaveStep.eventHandler unexpectedly seeing TimeoutEvent=" + evt);
        }   // end sanity check

        // run the wpl script and get the exit set of entries
        IEntrySet moveOutEntries = LeaveStepEvent.outScriptAndMoveOutSet(evt);
        // No lockable entries, or an empty move-out set, ends the handling quietly.
        if (moveOutEntries == null) {
            // Not necessarily an error or abnormal condition. Just log an info level message and exit.
            logger.info( "ABORT LEAVESTEPEVENT PROCESSING - outScriptAndMoveOutSet returns null moveOutEntrySet" + "\nEVENT =" + evt + "\nEND INFO ABORT LEAVESTEPEVENT PROCESSING"  );
            return;
        } else
            evt.setEntrySet(moveOutEntries);

        // This is a copy, so adding FIXIT in partitionEntriesByExitValue does not change the
        // step's own list.
        ArrayList exitValuesList = new ArrayList(step.getExitValues());
        // The partitions come in the same order as exitValuesList. Index i holds the entries whose
        // exit value is exitValuesList.get(i).
        ArrayList[] partitionedEntries = LeaveStepEvent.partitionEntriesByExitValue(evt, exitValuesList);

        // log a collaboration history entry for this event.
        ColAreaHistory.logColAreaEntryEvent(evt);

        // for each exit value that is represented in the package of moving entries, issue a next-step event.
        for (int exitValueIndex=0; exitValueIndex<partitionedEntries.length; exitValueIndex++) {
            // skip exit values without entries
            if ( partitionedEntries[exitValueIndex].size() == 0) {
                continue;
            }

            String exitValue = (String)exitValuesList.get(exitValueIndex);

            HashSet nextSteps = new HashSet();
            IStepAtPath[] nextStepsAtPath = null;
            if ( !exitValue.equals( WorkflowStepExitValueEnum.FIXIT_ENUM.db) ) {

                // The cast assumes the step returns a HashSet.
                nextSteps = (HashSet)step.getNextStepsForExitValue(exitValue);
                nextStepsAtPath = new IStepAtPath[nextSteps.size()];

            } else {

                // The name "Fixit" here has to match the check in the loop below, which sends it
                // to the workflow's fixit step.
                nextSteps.add("Fixit");
                nextStepsAtPath = new IStepAtPath[1];

            }

            Map stepMap = step.getWorkflow().getSteps();

            // Record which kinds of next steps are present; they decide which event is issued below.

            int bHasSuccessNextStep=0, bHasFailureNextStep=0, bHasFixitNextStep=0;
            int nextStepNum = 0;
            Iterator iNextSteps = nextSteps.iterator();
            while (iNextSteps.hasNext()) {

                IWorkflowStep nextStep = null;
                String stepName = (String)iNextSteps.next();
                // The FIXIT destination is the workflow's fixit step.
                if ( !stepName.equals("Fixit")) {

                    nextStep = (IWorkflowStep)stepMap.get(stepName);
                    // Next-step names are looked up in the workflow's own step map and resolved as
                    // siblings of the source step at the same path depth.
                    nextStepsAtPath[nextStepNum] = sourceStep.getSibling(nextStep);

                } else {

                    nextStep = colArea.getWorkflow().getFixitStep();
                    nextStepsAtPath[nextStepNum] = StepAtPath.getWorkflowFixitStep(evt.getContext(), colArea.getWorkflow());

                }

                // figure out if this is a final exit of a workflow step, or a move to fixit.
                if ( nextStep instanceof SuccessStep) {
                    bHasSuccessNextStep = 1;
                } else if ( nextStep instanceof FailureStep) {
                    bHasFailureNextStep = 1;
                } else if ( nextStep instanceof FixitStep) {
                    bHasFixitNextStep = 1;
                }

                nextStepNum++;
            }  // end for each next step


            // Create a detached clone of the entry set destined for this exit value.
            IEntrySet moveOutEntriesForEvent = null;
            IWorkflowEvent newEvt = null;
            IStepAtPath priorStep = evt.getPriorStepAtPath();

            // Each exit value gets its own detached clone, so the posted events do not share
            // entry-set objects.
            moveOutEntriesForEvent = AbstractEntrySet.cloneEntrySet( evt.getContext(), colArea.getContainer(), partitionedEntries[exitValueIndex], false, true, true);

            if (step instanceof NestedWorkflowStep) {

                // step into nested workflow
                if (priorStep.pathDepth() == sourceStep.pathDepth()) {

                    // jump to initial step of child step
                    IStepAtPath initialStep = sourceStep.getNestedWorkflowInitialStep();
                    newEvt = new EnterStepsEvent( evt.getContext(), colArea, moveOutEntriesForEvent, "", sourceStep, new IStepAtPath[] {initialStep} );
                    logger.debug("LeaveStepEvent  NestedWorkflowStep initial entry, generates event=" + newEvt);

                } else {

                    // exit from nested workflow into parent workflow
                    newEvt = new EnterStepsEvent( evt.getContext(), colArea, moveOutEntriesForEvent, "", sourceStep, nextStepsAtPath );
                    logger.debug("LeaveStepEvent NestedWorkflowStep final exit, generates event=" + newEvt);

                }   // end if (priorStep.pathDepth() == sourceStep.pathDepth())


            } else if (   (step instanceof SuccessStep && 1 < sourceStep.pathDepth())
                       || (step instanceof FailureStep && 1 < sourceStep.pathDepth()) ) {


                IStepAtPath parentStep = sourceStep.getParent();

                if (step instanceof SuccessStep) {
                    moveOutEntriesForEvent.setExitValues(WorkflowStepExitValueEnum.SUCCESS_ENUM.db);
                } else if (step instanceof FailureStep) {
                    moveOutEntriesForEvent.setExitValues(WorkflowStepExitValueEnum.FAILURE_ENUM.db);
                } else { // TimeoutStep
                    moveOutEntriesForEvent.setExitValues(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
                }

                newEvt = new EndNestedWorkflowEvent(
                            evt.getContext(),
                            colArea,
                            moveOutEntriesForEvent,
                            "",
                            sourceStep,
                            new IStepAtPath[] {parentStep} );

                logger.debug("LeaveStepEvent generates EndNestedWorkflowEvent leaving nested workflow final step , generates event=" + newEvt);

            } else if (!(step instanceof FixitStep && 1 < sourceStep.pathDepth())){


                if (   step instanceof FixitStep
                        && exitValue.equals(
                                WorkflowStepExitValueEnum.CHECKIN_ENUM.db ) ) {

                        newEvt =
                            new CheckinEvent(
                                evt.getContext(),
                                evt.getCollaborationArea(),
                                moveOutEntriesForEvent,
                                "",
                                sourceStep);
                        logger.debug("LeaveStepEvent sourceStep instanceof FixitStep && exitValue==CHECKIN, generates event=" + newEvt);

                } else if (   step instanceof FixitStep
                        && exitValue.equals(
                            WorkflowStepExitValueEnum.DROP_ENUM.db) ) {

                    newEvt =
                        new DropEvent(
                            evt.getContext(),
                            evt.getCollaborationArea(),
                            moveOutEntriesForEvent,
                            "",
                            sourceStep);
                    logger.debug("LeaveStepEvent sourceStep instanceof FixitStep, generates event=" + newEvt);

                } else if (bHasFixitNextStep != 0) {

                    // TODO: Make a fixit event subtype and give this action a label
                    IStepAtPath fixitStep =
                        StepAtPath.getWorkflowFixitStep(
                            evt.getContext(),
                            colArea.getWorkflow());
                    newEvt =
                        new EnterStepsEvent(
                            evt.getContext(),
                            colArea,
                            moveOutEntriesForEvent,
                            "",
                            sourceStep,
                            new IStepAtPath[] { fixitStep });
                    logger.debug("LeaveStepEvent hasFixitNextStep, generates event=" + newEvt);

                } else if (step instanceof SuccessStep) {

                    newEvt =
                        new CheckinEvent(
                            evt.getContext(),
                            evt.getCollaborationArea(),
                            moveOutEntriesForEvent,
                            "",
                            sourceStep);
                    logger.debug("LeaveStepEvent sourceStep instanceof SuccessStep, generates event=" + newEvt);

                } else if (step instanceof FailureStep) {

                    newEvt =
                        new DropEvent(
                            evt.getContext(),
                            evt.getCollaborationArea(),
                            moveOutEntriesForEvent,
                            "",
                            sourceStep);
                    logger.debug("LeaveStepEvent sourceStep instanceof FailureStep, generates event=" + newEvt);

                } else if (bHasFailureNextStep != 0) {

                    IStepAtPath failureStep = sourceStep.getMyWorkflowFailureStep();
                    newEvt = new EnterStepsEvent( evt.getContext(),
                            colArea,
                            moveOutEntriesForEvent,
                            "",
                            sourceStep,
                            new IStepAtPath[] {failureStep} );
                    logger.debug("LeaveStepEvent hasFailureNextStep, generates event=" + newEvt);

                }
                else if (bHasSuccessNextStep != 0) {
                    IStepAtPath successStep = sourceStep.getMyWorkflowSuccessStep();
                    newEvt = new EnterStepsEvent( evt.getContext(),
                            colArea,
                            moveOutEntriesForEvent,
                            "",
                            sourceStep,
                            new IStepAtPath[] {successStep} );
                    logger.debug("LeaveStepEvent hasSuccessNextStep, generates event=" + newEvt);

                } else {
                    // TODO: look into moving NestedWorkflowStep processing here
                    newEvt = new EnterStepsEvent(evt.getContext(), colArea, moveOutEntriesForEvent, "", sourceStep, nextStepsAtPath);
                    logger.debug("LeaveStepEvent general case, generates event=" + newEvt);

                }

            } else {

                throw new AustinException("Unexpected (sourceStep instanceof FixitStep) && (1 < sourceStepAtPath.pathDepth()), sourceStep=" + sourceStep.getPath());

            }  // end ordinary workflow step move.

            // If no branch above sets an event, this posts null. It runs for every non-empty
            // partition, one after another.
            evt.getContext().getWorkflowMgr().postEvent(newEvt);

        }  // end for each exit value array.

        return;

    }  // end eventHandler method

    /**
     * Add in the exit value and the event comment to the attributes for logging.
     */
    public String tweakAttributesForLogging(HashMap mapAttrLabelToVal, IEntry oneEntry) throws AustinException {

        // Handle exit value in a special way. Look in entry.
        ArrayList exitValues = new ArrayList();
        exitValues.add( oneEntry.getExitValue() );
        mapAttrLabelToVal.put("EXIT_VALUE", exitValues);

        // Add in comment from event if present.
        if( this.getComment().length() > 0) {
            ArrayList comments = new ArrayList();
            comments.add( this.getComment());
            mapAttrLabelToVal.put("COMMENT", comments);
        }  // end special comment case.

        String errLog = null;

        // Always returns null.
        return errLog;
    }  // end tweakAttributesForLogging


    /**
     * Constructor for this event type.
     *
     * @param ctx the context object providing database and logging access
     * @param ca the collaboration area
     * @param entries the entries leaving the step at the path
     * @param reason the reason the entry is leaving the step
     * @param step the step at the path the entry is leaving
     * @throws AustinException
     */
    public LeaveStepEvent(
        AustinContext ctx,
        ICollaborationArea ca,
        IEntrySet entries,
        String reason,
        IStepAtPath step)
        throws AustinException {

        super(ctx, ca, entries, reason, step);

        // set event type
        this.setEventType(ColAreaEventTypeEnum.LEAVESTEP_ENUM);

    }  // end constructor

}
