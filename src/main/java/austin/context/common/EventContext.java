/*
 * Collects events in memory and writes them to the event queue table on flush, oldest first.
 * insertEvent builds each record from the current user, company, destination, time, name and
 * parameters; flush inserts and removes them one at a time, and dump discards them unwritten.
 * initContext must run first, since it creates the list.
 */
package austin.context.common;

import austin.context.AustinContext;
import austin.context.interfaces.IEventContext;
import austin.error.AustinException;
import austin.gendb.GenEvtQueQueue;
import austin.gendb.GenEvtQueQueueTable;
import austin.logger.Logger;

import java.util.ArrayList;

/**
 * Event Context implementation.
 */
public class EventContext implements IEventContext {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/austin/context/common/EventContext.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(EventContext.class.getName());
    AustinContext ctx ;

    private ArrayList stack;

    public EventContext() {
    }

    public void initContext ( AustinContext context )
    {
        ctx = context;
        stack = new ArrayList();
    }

    public void insertEvent(String eventName, String destination, String param[]) throws AustinException {
        // The company id is read before any login so it can be restored as the effective company
        // afterwards.
        int cmpId = ctx.getCompanyId();
        if ( ! ctx.getSecurityContext().isValid() ) {
            // Without a valid session, a fixed system login is made so the event still gets a user
            // id.
            ctx.getSecurityContext().validate ( "system_root", "ROOT_PASSWORD_PLACEHOLDER",  "trigo" );
            ctx.getSecurityContext().setEffCmpUsingId ( cmpId );
        }

        int userId = ctx.getSecurityContext().getUserId();
        StringBuffer buffer = new StringBuffer(1000);
        // Each parameter is followed by a bar, so parameters a and b yield a|b| and an empty array
        // yields an empty string.
        for (int i=0; i<param.length; i++) {
           buffer.append(param[i]+'|');
        }
        GenEvtQueQueue evt = new GenEvtQueQueue(
                -1,
                userId,
                cmpId,
                destination,
                new java.util.Date(),
                eventName,
                buffer.toString());

        // Add it to the stack
        // To be written out by flush().
        stack.add(evt);
        logger.info(buffer.toString());
    }

    // writes the queued events to the event queue table.
    public void flush() throws AustinException {
        try {
            // Events are kept until flush; each is removed once written, so if an insert fails
            // only the unwritten ones remain for a later flush.
            while (!stack.isEmpty()) {
                GenEvtQueQueue evt = (GenEvtQueQueue)stack.get(0);
                GenEvtQueQueueTable.insert(ctx, evt);
                stack.remove(0);
            }
            stack.clear();

        } catch (Exception sqle) {
            logger.warn("Could not enter event into the queue");
            throw new AustinException("Could not enter event into the queue", sqle);
        }
    }

    public void dump(){
        stack.clear();
    }
}
