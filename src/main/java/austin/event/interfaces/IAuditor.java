/*
 * Contract implemented by auditors that record an event, given the application context.
 */
package austin.event.interfaces;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.event.Event;

public interface IAuditor {
    public void audit(AustinContext context, Event event) throws AustinException;
}
