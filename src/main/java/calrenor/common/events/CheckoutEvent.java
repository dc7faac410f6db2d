/*
 * Checks entries out of the collaboration area. The handler logs the event to history and returns
 * the map produced by the collaboration area's checkOutEntries. Unlike the check-in and drop
 * handlers, it opens no transaction of its own.
 */
package calrenor.common.events;

import austin.context.AustinContext;
import austin.enum_.gen.ColAreaEventTypeEnum;

import java.util.HashMap;

import cyvalor.interfaces.IEntrySet;

import calrenor.common.ColAreaHistory;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowEvent;
import calrenor.interfaces.IWorkflowEventHandler;


public class CheckoutEvent extends AbstractWorkflowEvent implements IWorkflowEventHandler {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/events/CheckoutEvent.java#9 $";
    private static final String cvsTagName = "$Name:  $";


    public IWorkflowEventHandler getHandler() { return this; }


    /**
     * The returned map is discarded here; callers needing it call staticEventHandler directly.
     */
    public void handleEvent(IWorkflowEvent event) throws Throwable {
        staticEventHandler( event);
    }


    public static HashMap staticEventHandler(IWorkflowEvent event) throws Throwable {
        try {
            ColAreaHistory.logColAreaEntryEvent( event);
            IEntrySet entrySet = event.getEntrySet();

            return event.getCollaborationArea().checkOutEntries( entrySet);
        } catch ( Throwable t ) {
            throw t;
        }
    }


    /**
     * Takes no exit value and uses the parent's four-argument constructor.
     */
    public CheckoutEvent(
        AustinContext context,
        ICollaborationArea colArea,
        IEntrySet entrySet,
        IStepAtPath srcStepPath
    ) {
        super( context, colArea, entrySet, srcStepPath);
        setEventType( ColAreaEventTypeEnum.CHECKOUT_ENUM);
    }
}
