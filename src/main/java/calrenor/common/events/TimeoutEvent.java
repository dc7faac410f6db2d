package calrenor.common.events;

import austin.context.AustinContext;
import austin.enum_.gen.ColAreaEventTypeEnum;
import austin.enum_.gen.WorkflowStepExitValueEnum;
import austin.error.AustinException;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import cyvalor.common.AbstractEntrySet;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import calrenor.common.ColAreaHistory;
import calrenor.common.steps.AbstractStep;
import calrenor.common.steps.FailureStep;
import calrenor.common.steps.FixitStep;
import calrenor.common.steps.StepAtPath;
import calrenor.common.steps.SuccessStep;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowEvent;
import calrenor.interfaces.IWorkflowEventHandler;
import calrenor.interfaces.IWorkflowStep;

/**
 Timeout event.
 */

public class TimeoutEvent extends LeaveStepEvent {
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/events/TimeoutEvent.java#10 $";

    private static final String cvsTagName = "$Name:  $";

    /**
     * Like the other events, this one is its own handler.
     */
    public IWorkflowEventHandler getHandler() {
        return this;
    }

    /**
     Set the deadline step at path id that triggered this timeout.

     @param  stepAtPathId  the step to set

     @exception   austin.error.AustinException  if the set fails.
     */
    public void setDeadlineStepAtPathId(int stepAtPathId)
        throws austin.error.AustinException {
        // an invalid id is stored as the default path id
        if (Checks.isPathIdValid(stepAtPathId)) {
            // The id is stored as a decimal string attribute; any invalid id becomes the default,
            // so the getter can parse it back.
            setAttributeValue("DEADLINE_STEP_AT_PATH_ID",
                              new StringBuffer().append(stepAtPathId).toString());
        } else {
            setAttributeValue("DEADLINE_STEP_AT_PATH_ID",
                              new StringBuffer().append(Checks.PATH_ID_DEFAULT_VALUE).toString());
        }
    }

    /**
     Get the deadline step at path id that triggered this timeout.

     @exception  austin.error.AustinException  if the get fails.

     @return     the StepAtPath id, or the default path id if there is no valid deadline StepAtPath id.
     */
    public int getDeadlineStepAtPathId() throws austin.error.AustinException {
        // A missing attribute gives a null string here, and parseInt then throws
        // NumberFormatException.
        int stepAtPathId = Integer.parseInt((String) getAttributeValue(
                    "DEADLINE_STEP_AT_PATH_ID"));

        if (Checks.isPathIdValid(stepAtPathId)) {
            return stepAtPathId;
        } else {
            return Checks.PATH_ID_DEFAULT_VALUE;
        }
    }

    /**
     Handle an event.

     @param  event  the workflow event to handle.

     @exception  java.lang.Throwable  indicating a problem processing the event.
     */
    public void handleEvent(IWorkflowEvent event) throws java.lang.Throwable {
        // The cast assumes only timeout events reach this handler; any other event type throws
        // ClassCastException.
        eventHandler((TimeoutEvent) event);
    }

    /**
     Run the TIMEOUT() step script and send the timeout notifications for the
     step that timed out and for each of its ancestors down to the level of
     the deadline step at path.

     @param  event              A workflow event.
     @param  collaborationArea  The collaboration area that the entries came from.
     @param  deadlineStepAtPathId  The deadline step at path id.
     @param  theStepAtPath      The step as a StepAtPath object where the entries timed out.

     @return  the deadline step at path, or null if there is none.
     */
    public static IStepAtPath moveToSource(TimeoutEvent event,
                                              ICollaborationArea collaborationArea,
                                              int deadlineStepAtPathId,
                                              IStepAtPath theStepAtPath)
        throws austin.error.AustinException {
        // With no step or no area nothing runs, and callers get null, which they treat as having
        // no deadline step.
        if (theStepAtPath == null) {
            return null;
        }

        if (collaborationArea == null) {
            return null;
        }

        boolean timeoutStepAtPathIdOK = true;

        // The default id means there is no deadline step, so the level stays 0 and the walk goes
        // up to depth 2.
        if (Checks.PATH_ID_DEFAULT_VALUE == deadlineStepAtPathId) {
            timeoutStepAtPathIdOK = false;
        }

        IStepAtPath timeoutStepAtPath = null;
        int timeoutStepLevel = 0;

        if (timeoutStepAtPathIdOK) {
            timeoutStepAtPath =
                StepAtPath.getById(event.getContext(), deadlineStepAtPathId);
            // The deadline depth bounds how far up the TIMEOUT scripts run.
            timeoutStepLevel = timeoutStepAtPath.pathDepth();
        }

        IEntrySet entrySet = event.getEntrySet();

        // get primary keys for parameter to function keywords like TIMEOUT()
        String[] theKeys = new String[entrySet.getSize()];

        int ix = 0;

        // Keys are filled in iteration order; the array is sized from getSize, so the count must
        // match the iterator.
        for (Iterator entryIter = entrySet.getIterator(); entryIter.hasNext(); ) {
            theKeys[ix] = ((IEntry) entryIter.next()).getPrimaryKey();
            ix++;
        }

        // (1) Run TIMEOUT() fn in step "where" (the user is) it times out.
        IWorkflowStep step = theStepAtPath.getStep();

        if (step != null) {
            try {
                logger.debug(
                    new StringBuffer("Running TIMEOUT() script function for step full path=").append(
                        theStepAtPath.getPathAsText()).toString());
                // Script or mail failures are logged and swallowed so one bad step script cannot
                // stop the timeout.
                event.runScriptFunction(step,
                                        "TIMEOUT",
                                        theStepAtPath.getPathAsText());
                ((AbstractStep) step).sendTimeoutEmailNotification(step.getDeadlineNotifications(),
                                                                   collaborationArea.getName(),
                                                                   theKeys,
                                                                   theStepAtPath.getPathAsText());
            } catch (Throwable e) {
                logger.error(
                    new StringBuffer().append(
                        "*** ERROR IN WORKFLOW TIMEOUT() STEP SCRIPT ***").append("\n").append(
                        "EXCEPTION=").append(
                        StringUtils.getThrowableStackTrace(e)).append("\nEVENT =").append(
                        event).append("\n").append("*** END WORKFLOW STEP SCRIPT ERROR ***").toString());
            }
        }

        // (2) Run TIMEOUT script fn in each parent step between here and the level of the
        // effective deadline step at path.

        IStepAtPath tempStepAtPath = theStepAtPath;

        String path = theStepAtPath.getPath();
        int pathLevel = theStepAtPath.pathDepth();
        IWorkflowStep stepType = tempStepAtPath.getStep();

        // walk up until the deadline step level is reached, never above depth 1
        while (pathLevel > timeoutStepLevel && pathLevel >= 2) {
            tempStepAtPath = tempStepAtPath.getParent();
            path = tempStepAtPath.getPath();
            pathLevel = tempStepAtPath.pathDepth();

            IWorkflowStep stepToNotify = tempStepAtPath.getStep();

            // The guard tests the starting step, not stepToNotify, so a null parent step reaches
            // the cast and is caught as a script error.
            if (step != null) {
                try {
                    logger.debug(new StringBuffer("Running TIMEOUT() script function for step full path=").append(tempStepAtPath.getPathAsText()).toString());
                    event.runScriptFunction(stepToNotify, "TIMEOUT",
                                            tempStepAtPath.getPathAsText());
                    ((AbstractStep) stepToNotify).sendTimeoutEmailNotification(stepToNotify.getDeadlineNotifications(),
                                                                               collaborationArea.getName(),
                                                                               theKeys,
                                                                               tempStepAtPath.getPathAsText());
                } catch (Throwable e) {
                    logger.error(
                        new StringBuffer().append(
                            "*** ERROR IN WORKFLOW STEP SCRIPT - TIMEOUT() ***").append("\n").append(
                            "EXCEPTION=").append(
                            StringUtils.getThrowableStackTrace(e)).append("\n").append(
                            "EVENT =").append(event).append("\n").append(
                            "*** END WORKFLOW STEP SCRIPT ERROR ***").toString());
                }
            }
        }

        return timeoutStepAtPath;
    }

    /**
     Helper method, handle event actions.

     @param  event    the generic event as an instance of this Event: Timeout specific type.
     */
    public static void eventHandler(TimeoutEvent event) throws Throwable {
        // the filtered entry set
        // if event has an EntryList, this can be filtered, to
        // get entries in the designated source Timeout Step, which have not completed processing.
        IEntrySet entrySet = event.getEntrySet();

        ICollaborationArea collaborationArea = event.getCollaborationArea();
        IStepAtPath sourceStepAtPath = event.getSourceStepAtPath();

        // sourceStepAtPath is dereferenced without a check, so every timeout event needs a source
        // step at path.
        IWorkflowStep sourceStep = sourceStepAtPath.getStep();

        // get the timeout step at path id, if any.
        int deadlineStepAtPathId = event.getDeadlineStepAtPathId();

        boolean deadlineStepAtPathIdOK = true;

        if (Checks.PATH_ID_DEFAULT_VALUE == deadlineStepAtPathId) {
            deadlineStepAtPathIdOK = false;
        }

        IStepAtPath deadlineStepAtPath = null;

        // This lookup only feeds the local variable; routing uses the value returned by
        // moveToSource.
        if (deadlineStepAtPathIdOK) {
            deadlineStepAtPath =
                StepAtPath.getById(event.getContext(), deadlineStepAtPathId);
        }

        // filter the entrylist to include Entries of the designated source Timeout Step,
        // which are not already completed.
        IEntrySet availableEntrySet =
            event.getAvailableEntrySet(collaborationArea,
                                       entrySet,
                                       sourceStepAtPath);

        // No entries are present that need to be processed, quit now.
        if (availableEntrySet == null) {
            return;
        }

        // set the exit values of the availableEntrySet
        availableEntrySet.setExitValues(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);

        // reset the available entry set to the filtered entry set
        // with the assigned exitvalues
        event.setEntrySet(availableEntrySet);

        // run the TIMEOUT() scripts and notifications; returns the deadline step at path, if any.
        IStepAtPath timeoutStepAtPath =
            moveToSource(event,
                         collaborationArea,
                         deadlineStepAtPathId,
                         sourceStepAtPath);

        // the EnterStepsEvent that continues processing of these entries
        IWorkflowEvent nextEvent = null;

        // A non-null result means a deadline step exists, so the transitions are taken from that
        // step, not from the step that timed out.
        if (timeoutStepAtPath != null) {
            // array is parallel to exitValuesList, each element corresponds to
            // one entry in exitValuesList

            ArrayList exitValuesList = new ArrayList();
            exitValuesList.add(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);

            // There is one list per exit value, kept parallel to exitValuesList by index; here
            // that is only TIMEOUT at index 0.
            ArrayList[] nextStepEntryList = new ArrayList[exitValuesList.size()];

            // initialize mapping of transitions to entrysets
            for (int index = 0; index < nextStepEntryList.length; index++) {
                nextStepEntryList[index] = new ArrayList();
            }

            // map entries to their entry transition types
            for (Iterator entryIter = availableEntrySet.getIterator();
                     entryIter.hasNext(); ) {
                IEntry entry = (IEntry) entryIter.next();

                // no exit value to transition on for timeout, move them all here.
                nextStepEntryList[0].add(entry);
            }
            ColAreaHistory.logColAreaEntryEvent(event);
            // the step of the deadline step at path
            IWorkflowStep step = timeoutStepAtPath.getStep();
            // the exit value that is travelling out of this step
            // there will be collections of Entries for each of these values.
            for (int index = 0; index < exitValuesList.size(); index++) {
                if (nextStepEntryList[index].size() != 0) {
                    String exitValue = (String) exitValuesList.get(index);

                    // the names of the next steps for this exit value
                    HashSet allNextStepNames = new HashSet();

                    // the array of steps to be used according to the size of all next step names set.
                    IStepAtPath[] nextStepsAtPath = null;

                    // FIXIT is never put into exitValuesList, so reaching it means an internal
                    // inconsistency.
                    if (!exitValue.equals(WorkflowStepExitValueEnum.FIXIT_ENUM.db)) {
                        allNextStepNames = (HashSet) step.getNextStepsForExitValue(exitValue);
                        nextStepsAtPath = new IStepAtPath[allNextStepNames.size()];
                    } else {
                        throw new AustinException("Internal error - unexpected occurrence of FIXIT exit value");
                    }

                    boolean foundFixitNextStep = false;

                    // if this is a timeout transition with no explicitly defined next step
                    // we have an implicit transition to the Fixit step.
                    if (exitValue.equals(
                                WorkflowStepExitValueEnum.TIMEOUT_ENUM.db)
                                && !step.isFinalStep()
                                && allNextStepNames.size() == 0) {
                        foundFixitNextStep = true;
                    }

                    boolean foundSuccessNextStep = false;
                    boolean foundFailureNextStep = false;

                    Map steps = step.getWorkflow().getSteps();
                    IWorkflowStep nextStep = null;

                    // now for each explicitly defined step transition
                    // get the step at path of the next step
                    int stepNdx = 0;

                    // stepNdx moves forward in the loop update, keeping nextStepsAtPath in line
                    // with the names from the set.
                    for (Iterator nextStepIter = allNextStepNames.iterator();
                             nextStepIter.hasNext(); stepNdx++) {
                        String nextStepName = (String) nextStepIter.next();
                        nextStep = null;

                        // The name "Fixit" refers to the workflow-wide Fixit step, not a sibling,
                        // so it is resolved through the workflow.
                        if (!nextStepName.equals("Fixit")) {
                            nextStep = (IWorkflowStep) steps.get(nextStepName);
                            // Other next steps are looked up as siblings of the deadline step, at
                            // the same path level.
                            nextStepsAtPath[stepNdx] = timeoutStepAtPath.getSibling(nextStep);
                        } else {
                            nextStep = collaborationArea.getWorkflow().getFixitStep();
                            // the Fixit step at path is looked up from the workflow
                            nextStepsAtPath[stepNdx] =
                                StepAtPath.getWorkflowFixitStep(event.getContext(),
                                                                collaborationArea.getWorkflow());
                        }

                        if (nextStep instanceof SuccessStep) {
                            foundSuccessNextStep = true;
                        } else if (nextStep instanceof FailureStep) {
                            foundFailureNextStep = true;
                        } else if (nextStep instanceof FixitStep) {
                            foundFixitNextStep = true;
                        }
                    }

                    // clone list of Entries for the next step
                    try {
                        IEntrySet currentSourceEntrySet =
                            AbstractEntrySet.cloneEntrySet(event.getContext(),
                                                           collaborationArea.getContainer(),
                                                           nextStepEntryList[index],
                                                           false,
                                                           true,
                                true);

                        // Priority is Fixit, then Failure, then Success, then the listed next
                        // steps; one special target takes all the entries.
                        if (foundFixitNextStep) {
                            // get the step at path corresponding to Fixit.
                            IStepAtPath workflowFixitStepAtPath =
                                StepAtPath.getWorkflowFixitStep(event.getContext(),
                                                                collaborationArea.getWorkflow());

                            // route them to the fixit step within the same workflow
                            nextEvent =
                                new EnterStepsEvent(event.getContext(),
                                                    collaborationArea,
                                                    currentSourceEntrySet,
                                                    "",
                                                    sourceStepAtPath,
                                                    new IStepAtPath[] { workflowFixitStepAtPath });

                            logger.debug(new StringBuffer("TimeoutEvent has Fixit next step, evt=").append(nextEvent).toString());

                        } else if (foundFailureNextStep) {
                            // route them to the failure step within the workflow
                            IStepAtPath myWorkflowFailureStepAtPath = timeoutStepAtPath.getMyWorkflowFailureStep();
                            nextEvent =
                                new EnterStepsEvent(event.getContext(),
                                                    collaborationArea,
                                                    currentSourceEntrySet,
                                                    "",
                                                    sourceStepAtPath,
                                                    new IStepAtPath[] { myWorkflowFailureStepAtPath });

                            logger.debug(new StringBuffer("TimeoutEvent has Failure next step, evt=").append(nextEvent).toString());

                        } else if (foundSuccessNextStep) {
                            // route them to the success step within the workflow.
                            IStepAtPath myWorkflowSuccessStepAtPath = timeoutStepAtPath.getMyWorkflowSuccessStep();
                            nextEvent =
                                new EnterStepsEvent(event.getContext(),
                                                    collaborationArea,
                                                    currentSourceEntrySet,
                                                    "",
                                                    sourceStepAtPath,
                                                    new IStepAtPath[] { myWorkflowSuccessStepAtPath });

                            logger.debug(new StringBuffer("TimeoutEvent has Success next step, evt=").append(nextEvent).toString());

                        } else {
                            // leave the existing deadline step for a new EnterStepsEvent
                            // to the next step
                            nextEvent =
                                new EnterStepsEvent(event.getContext(),
                                                    collaborationArea,
                                                    currentSourceEntrySet,
                                                    "",
                                                    sourceStepAtPath,
                                                    nextStepsAtPath);
                            logger.debug(
                                new StringBuffer(
                                    "TimeoutEvent leaving source step of effective deadline, evt=").append(
                                    nextEvent).toString());
                        }
                        // send the prior step at path for history tracking purposes
                        if (nextEvent instanceof EnterStepsEvent) {
                            EnterStepsEvent evt = (EnterStepsEvent) nextEvent;
                            evt.setPriorStepAtPath(timeoutStepAtPath);
                        }
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
        } else {
             // no deadline step at path: route the entries to the Fixit step.

             // set the Exit values
             availableEntrySet.setExitValues(WorkflowStepExitValueEnum.FIXIT_ENUM.db);

             // reset the available entry set to the filtered entry set
             // with the assigned exitvalues
             event.setEntrySet(availableEntrySet);

             ColAreaHistory.logColAreaEntryEvent(event);

             // route them to the fixit step within the workflow.
             IStepAtPath fixitStepAtPath =
                 StepAtPath.getWorkflowFixitStep(event.getContext(),
                                                 collaborationArea.getWorkflow());

             // clone the available entries for the fixit step
             IEntrySet fixedupEntrySet =
                 AbstractEntrySet.cloneEntrySet(event.getContext(),
                                                collaborationArea.getContainer(),
                                                availableEntrySet.getIterator(),
                                                false,
                                                true,
                                                true);
             nextEvent =
                 new EnterStepsEvent(event.getContext(),
                                     collaborationArea,
                                     fixedupEntrySet,
                                     "TimeoutEvent collaboration area is source of timeout",
                                     sourceStepAtPath,
                                     new IStepAtPath[] { fixitStepAtPath });
        }

        // nextEvent is posted, not handled inline; it is always assigned when the exit value list
        // is non-empty.
        event.getContext().getWorkflowMgr().postEvent(nextEvent);
    }

    /**
     Full constructor;.

     @exception  austin.error.AustinException  if a problem occurs.
     */
    public TimeoutEvent(AustinContext theContext,
                           ICollaborationArea theCA,
                           IEntrySet theEntrySet,
                           String theComment,
                           IStepAtPath theStepAtPath) throws austin.error.AustinException {
        super(theContext, theCA, theEntrySet, theComment, theStepAtPath);

        setEventType(ColAreaEventTypeEnum.TIMEOUT_ENUM);
    }
}
