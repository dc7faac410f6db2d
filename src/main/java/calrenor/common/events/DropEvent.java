/*
 * Drops entries from the collaboration area within a database transaction. The handler joins the
 * caller's open transaction or opens its own. It logs history, makes the entry set unique at the
 * source path when one is set, and drops the entries. It commits only a transaction it opened, and
 * on any throwable rolls back only that one and rethrows. Unlike check-in, it sends no per-entry
 * notification.
 */
package calrenor.common.events;

import austin.context.AustinContext;
import austin.enum_.gen.ColAreaEventTypeEnum;

import cyvalor.interfaces.IEntrySet;

import calrenor.common.ColAreaHistory;
import calrenor.common.steps.AbstractStep;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowEvent;
import calrenor.interfaces.IWorkflowEventHandler;


public class DropEvent extends AbstractWorkflowEvent implements IWorkflowEventHandler {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/events/DropEvent.java#9 $";
    private static final String cvsTagName = "$Name:  $";


    public IWorkflowEventHandler getHandler() { return this; }


    public void handleEvent(IWorkflowEvent event) throws Throwable {
        staticEventHandler( event);
    }


    public static void staticEventHandler(IWorkflowEvent event) throws Throwable {
        AustinContext context = event.getContext();
        // setTransaction starts false, so commit and rollback run only when this handler opened
        // the transaction.
        boolean setTransaction = false;

        try {
            // Joining an open transaction lets a caller batch this drop with its own work and
            // decide the commit itself.
            if ( !context.getDBContext().inTransaction() ) {
                context.getDBContext().useTransaction();
                setTransaction = true;
            }
            ColAreaHistory.logColAreaEntryEvent( event);
            IEntrySet entrySet = event.getEntrySet();
            IStepAtPath path = event.getSourceStepAtPath();
            ICollaborationArea colArea = event.getCollaborationArea();
            if ( path != null) {
                logger.debug( "Drop event executues makeUnique on its entrySet");
                // Uniqueness is applied before dropping, and is skipped without a source path
                // while the drop still goes ahead.
                AbstractStep.makeUnique( context, colArea, entrySet, path);
            } else {
                logger.debug( "Drop event cannot execute makeUnique on its entrySet due to null sourceStepAtPath");
            }
            event.getCollaborationArea().dropEntries( entrySet);
            if ( setTransaction) context.getDBContext().commit();
        } catch ( Throwable t ) {
            if ( setTransaction) context.getDBContext().rollback();
            throw t;
        }
    }


    /**
     * Passes the values to the parent and marks the event type as drop.
     */
    public DropEvent(
        AustinContext context,
        ICollaborationArea colArea,
        IEntrySet entrySet,
        String exitVal,
        IStepAtPath srcStepPath
    ) {
        super( context, colArea, entrySet, exitVal, srcStepPath);
        setEventType( ColAreaEventTypeEnum.DROP_ENUM);
    }
}
