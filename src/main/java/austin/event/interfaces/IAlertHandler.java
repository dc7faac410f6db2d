/*
 * Contract for handling an alert, given its description and triggering event, returning a String
 * result.
 */
package austin.event.interfaces;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.event.Event;
import austin.gendb.GenEvtAldAlertDescription;

public interface IAlertHandler {
    public String handleAlert(AustinContext context, GenEvtAldAlertDescription alertDescription,
            Event event) throws AustinException;
}
