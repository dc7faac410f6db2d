/*
 * Checks entries back into the collaboration area within a database transaction, then tells each
 * entry it is done processing. The handler joins the caller's open transaction or opens its own.
 * It logs history, makes the entry set unique at the source path when one is set, checks the
 * entries in, and commits only a transaction it opened. On any throwable it rolls back only its
 * own transaction and rethrows.
 */
package calrenor.common.events;

import austin.context.AustinContext;
import austin.enum_.gen.ColAreaEventTypeEnum;

import java.util.Iterator;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import calrenor.common.ColAreaHistory;
import calrenor.common.steps.AbstractStep;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowEvent;
import calrenor.interfaces.IWorkflowEventHandler;


public class CheckinEvent extends AbstractWorkflowEvent implements IWorkflowEventHandler {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/events/CheckinEvent.java#9 $";
    private static final String cvsTagName = "$Name:  $";


    /**
     * The event is its own handler; handleEvent delegates to the static handler.
     */
    public IWorkflowEventHandler getHandler() { return this; }


    public void handleEvent(IWorkflowEvent event) throws Throwable {
        eventHandler( event);
    }


    public static void eventHandler(IWorkflowEvent event) throws Throwable {
        AustinContext context = event.getContext();
        // setTransaction starts false, so commit and rollback run only when this handler opened
        // the transaction.
        boolean setTransaction = false;

        try {
            if ( !context.getDBContext().inTransaction() ) {
                context.getDBContext().useTransaction();
                setTransaction = true;
            }
            ColAreaHistory.logColAreaEntryEvent( event);
            IEntrySet entrySet = event.getEntrySet();
            IStepAtPath path = event.getSourceStepAtPath();
            ICollaborationArea colArea = event.getCollaborationArea();

            if ( path != null) {
                logger.debug( "Checkin event executues makeUnique on its entrySet");
                // Without a source path the uniqueness step is skipped but the check-in still
                // proceeds.
                AbstractStep.makeUnique( context, colArea, entrySet, path);
            } else {
                logger.debug( "Checkin event cannot execute makeUnique on its entrySet due to null sourceStepAtPath");
            }

            event.getCollaborationArea().checkInEntries( entrySet);
            // The commit comes before the per-entry notifications; inside a caller's transaction
            // nothing is committed here.
            if ( setTransaction) context.getDBContext().commit();

            for ( Iterator iter = entrySet.getIterator(); iter.hasNext(); ) {
                IEntry entry = (IEntry) iter.next();
                entry.notifyDoneProcessing();
            }
        } catch ( Throwable t ) {
            if ( setTransaction) context.getDBContext().rollback();
            throw t;
        }
    }


    /**
     * Passes the values to the parent and marks the event type as check-in.
     */
    public CheckinEvent(
        AustinContext context,
        ICollaborationArea colArea,
        IEntrySet entrySet,
        String exitVal,
        IStepAtPath srcStepPath
    ) {
        super( context, colArea, entrySet, exitVal, srcStepPath);
        setEventType( ColAreaEventTypeEnum.CHECKIN_ENUM);
    }
}
