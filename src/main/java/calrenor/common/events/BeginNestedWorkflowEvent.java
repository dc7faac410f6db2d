/*
 * Moves entries out of a step at a source path, either into a nested workflow or, once they come
 * back from inside it, on to the next steps. eventHandler first asks the step which entries may
 * leave. When returning from a deeper path, it sets their exit values from the step they ended at.
 * It then sorts the entries into groups by exit value, with fixit always included, logs history,
 * and posts an EnterStepsEvent for each non-empty group through the workflow manager.
 * validateParams requires a source step path, which eventHandler dereferences without checking.
 */
package calrenor.common.events;

import austin.context.AustinContext;
import austin.enum_.gen.ColAreaEventTypeEnum;
import austin.enum_.gen.WorkflowStepExitValueEnum;
import austin.error.AustinException;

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
import calrenor.common.steps.FailureStep;
import calrenor.common.steps.FixitStep;
import calrenor.common.steps.NestedWorkflowStep;
import calrenor.common.steps.StepAtPath;
import calrenor.common.steps.SuccessStep;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowEvent;
import calrenor.interfaces.IWorkflowEventHandler;
import calrenor.interfaces.IWorkflowStep;


public class BeginNestedWorkflowEvent extends LeaveStepEvent {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/events/BeginNestedWorkflowEvent.java#9 $";
    private static final String cvsTagName = "$Name:  $";


    /**
     * Keeps the parent's checks and also fails when there is no source step path, because
     * eventHandler reads that path's step at once.
     */
    public boolean validateParams() {
        boolean isValid = super.validateParams();

        if ( getSourceStepAtPath() == null ) isValid = false;

        return isValid;
    }


    /**
     * The event is its own handler, so handleEvent receives an event of this class.
     */
    public IWorkflowEventHandler getHandler() { return this; }


    /**
     * The cast assumes the dispatcher passes a BeginNestedWorkflowEvent; any other event type
     * raises ClassCastException.
     */
    public void handleEvent(IWorkflowEvent event) throws Throwable {
        eventHandler((BeginNestedWorkflowEvent) event);
    }


    public static void eventHandler(BeginNestedWorkflowEvent event) throws Throwable {
        IStepAtPath pathForMoveOut = event.getSourceStepAtPath();
        IWorkflowStep step = pathForMoveOut.getStep();

        IEntrySet entrySet = event.getEntrySet();
        ICollaborationArea colArea = event.getCollaborationArea();
        // The step picks which of the entries available at this path may leave; a null result
        // means nothing moves, and the handler returns before storing, logging or posting
        // anything.
        entrySet = step.getEntrySetForMoveOut( event,
            event.getAvailableEntrySet( colArea, entrySet, pathForMoveOut),
            pathForMoveOut
        );

        if ( entrySet ==  null) {
            return;
        }

        IStepAtPath priorPath = event.getPriorStepAtPath();
        // The inner if has no braces, so it only runs for a NestedWorkflowStep; a prior path
        // deeper than the source means the entries finished the nested workflow, and the kind of
        // step they ended at becomes their exit value, with TIMEOUT for any step that is neither
        // success nor failure.
        if ( step instanceof NestedWorkflowStep)
        if ( priorPath.pathDepth() > pathForMoveOut.pathDepth()) {
            IWorkflowStep prevStep = priorPath.getStep();
            if ( prevStep instanceof SuccessStep) {
                entrySet.setExitValues( WorkflowStepExitValueEnum.SUCCESS_ENUM.db);
            } else if ( prevStep instanceof FailureStep) {
                entrySet.setExitValues( WorkflowStepExitValueEnum.FAILURE_ENUM.db);
            } else {
                entrySet.setExitValues( WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
            }
        }
        // Stored back so that the history log below sees the chosen and possibly restamped
        // entries.
        event.setEntrySet( entrySet);
        // The new list lets fixit be added without touching the step's own values; this unsorted
        // order, not the sorted copy, defines the group indices.
        ArrayList exitValsList = new ArrayList( step.getExitValues());
        exitValsList.add( WorkflowStepExitValueEnum.FIXIT_ENUM.db);

        String[] sortedVals = null;
        String navigationValue = null;
        int batchValueIndex = -1;
        sortedVals = (String[]) exitValsList.toArray( new String[0]);
        Arrays.sort( sortedVals);

        // default exit value: first sorted value that is not timeout/fixit, else the last one
        for ( int i=0; i<sortedVals.length; i++) {
            String currExitVal = sortedVals[i];
            if ( currExitVal.equals( WorkflowStepExitValueEnum.TIMEOUT_ENUM.db) ||
                currExitVal.equals( WorkflowStepExitValueEnum.FIXIT_ENUM.db) ) {
                // The size here equals the sorted length, so timeout and fixit are skipped except
                // in the last slot; e.g. with sorted [TIMEOUT, FIXIT], i=0 is skipped (0 < 1) and
                // i=1 is taken; since fixit is always present the array is never empty and a
                // default is always found.
                if ( i < exitValsList.size() - 1 ) {
                    continue;
                }
            }
            navigationValue = sortedVals[i];
            break;
        }
        // Maps the default back into the unsorted list's order, because the groups are indexed
        // like exitValsList.
        batchValueIndex = exitValsList.indexOf( navigationValue);
        // One group per exit value, in the same order as exitValsList; with duplicate values,
        // indexOf always picks the first slot.
        ArrayList[] batchedEntries = new ArrayList[ exitValsList.size()];
        for ( int i=0; i<batchedEntries.length; i++) {
            batchedEntries[i] = new ArrayList();
        }

        for ( Iterator iter = entrySet.getIterator(); iter.hasNext(); ) {
            IEntry currEntry = (IEntry) iter.next();

            String entryExitVal = currEntry.getExitValue();
            int index;
            // Entries with a null exit value, or one the step does not offer, go into the default
            // group and are rewritten to the default value, so routing and history agree.
            if ( entryExitVal != null && -1 < exitValsList.indexOf( entryExitVal) ) {
                index = exitValsList.indexOf( entryExitVal);
            } else {
                index = batchValueIndex;
                currEntry.setExitValue( navigationValue);
            }

            batchedEntries[index].add( currEntry);
        }

        // Logged after every exit value is settled and before any follow-on event is posted.
        ColAreaHistory.logColAreaEntryEvent( event);

        for ( int i=0; i < batchedEntries.length; i++) {
            ArrayList currEntList = batchedEntries[i];
            // Empty groups are skipped, so no event is built for an exit value that no entry took.
            if ( currEntList.size() == 0) {
                continue;
            }
            String exitVal = (String) exitValsList.get( i);
            HashSet nextStepNames = new HashSet();
            IStepAtPath[] nextSteps = null;
            // Normal exit values use the step's configured next-step names, cast to HashSet; fixit
            // has no configured successor, so the placeholder name "Fixit" stands for the
            // workflow's fixit step.
            if ( ! exitVal.equals( WorkflowStepExitValueEnum.FIXIT_ENUM.db) ) {
                nextStepNames = (HashSet) step.getNextStepsForExitValue( exitVal);
                nextSteps = new IStepAtPath[ nextStepNames.size()];
            } else {
                nextStepNames.add( "Fixit");
                nextSteps = new IStepAtPath[1];
            }
            Map allSteps = step.getWorkflow().getSteps();
            int successCount = 0;
            int failureCount = 0;
            int fixitCount = 0;
            int stepCount = 0;
            for ( Iterator iterB = nextStepNames.iterator(); iterB.hasNext(); ) {
                String nextStepName = (String) iterB.next();
                IWorkflowStep nextStep = null;
                if ( !nextStepName.equals( "Fixit")) {
                    nextStep = (IWorkflowStep) allSteps.get( nextStepName);
                    // Next steps are reached as siblings of the source path, at the same depth.
                    nextSteps[stepCount] = pathForMoveOut.getSibling( nextStep);
                } else {
                    nextStep = colArea.getWorkflow().getFixitStep();
                    // The fixit target comes from the collaboration area's workflow rather than
                    // from the step's workflow.
                    nextSteps[stepCount] = StepAtPath.getWorkflowFixitStep( event.getContext(), colArea.getWorkflow());
                }
                if ( nextStep instanceof SuccessStep) {
                    successCount++;
                } else if ( nextStep instanceof FailureStep) {
                    failureCount++;
                } else if ( nextStep instanceof FixitStep) {
                    fixitCount++;
                }
                stepCount++;
            }
            try {
                // A fresh entry set holding only this group's entries, built in the collaboration
                // area's container.
                IEntrySet currEntSet = AbstractEntrySet.getEntrySet(
                    event.getContext(),
                    event.getCollaborationArea().getContainer(),
                    (IEntry[]) currEntList.toArray( new IEntry[0])
                );

                EnterStepsEvent nextEvent = null;
                if ( step instanceof NestedWorkflowStep) {
                    // Equal depth means entries are just entering the nested step, so they go to
                    // its nested workflow's initial step; a deeper prior path means they are
                    // leaving it toward the exit value's next steps.
                    if ( priorPath.pathDepth() == pathForMoveOut.pathDepth()) {
                        IStepAtPath nStep = pathForMoveOut.getNestedWorkflowInitialStep();

                        nextEvent = new EnterStepsEvent(
                            event.getContext(),
                            colArea,
                            currEntSet,
                            "",
                            pathForMoveOut,
                            new IStepAtPath[] { nStep}
                        );
                        logger.debug( "BeginNestedWorkflowEvent priorStepAtPath.pathDepth() == sourceStepAtPath.pathDepth(), generates event=" + nextEvent);
                    } else {
                        nextEvent = new EnterStepsEvent(
                            event.getContext(),
                            colArea,
                            currEntSet,
                            "",
                            pathForMoveOut,
                            nextSteps
                        );
                        logger.debug( "BeginNestedWorkflowEvent priorStepAtPath.pathDepth() > sourceStepAtPath.pathDepth(), generates event=" + nextEvent);

                    }
                }
                // Follow-on work is handed to the workflow manager as a new event instead of being
                // handled inline.
                event.getContext().getWorkflowMgr().postEvent( nextEvent);
            } catch ( Throwable t ) {
                throw t;
            }
        }
    }


    /**
     * Adds the entry's exit value and, when the event has a non-empty comment, the comment, each
     * as a one-element list in the caller's map; the return value is always null.
     */
    public String tweakAttributesForLogging( HashMap attrMap, IEntry entry) throws AustinException {
        ArrayList entEntryAttrList = new ArrayList();
        entEntryAttrList.add( entry.getExitValue());
        attrMap.put( "EXIT_VALUE", entEntryAttrList);

        if ( getComment().length() > 0 ) {
            entEntryAttrList = new ArrayList();
            entEntryAttrList.add( getComment());
            attrMap.put( "COMMENT", entEntryAttrList);
        }
        return null;
    }


    /**
     * Passes everything to the leave-step parent and marks the event type as begin nested
     * workflow.
     */
    public BeginNestedWorkflowEvent(
        AustinContext context,
        ICollaborationArea colArea,
        IEntrySet entrySet,
        String exitVal,
        IStepAtPath srcStepPath
    ) throws AustinException {
        super( context, colArea, entrySet, exitVal, srcStepPath);
        setEventType( ColAreaEventTypeEnum.BEGINNESTEDWORKFLOW_ENUM);
    }
}
