package austin.event.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.event.Event;
import austin.event.EventXML;
import austin.event.interfaces.IAuditor;
import austin.gendb.GenAudAloAuditLog;
import austin.gendb.GenAudAloAuditLogTable;
import austin.locale.ResourceList;

/*
 * Generates an audit trail entry for the passed event
 * in the "AudAloAuditLog" table.
 */
public class GenericAuditor implements IAuditor {
	
	/**
	 * Version control keywords, expanded at check-in and otherwise unused.
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/event/common/GenericAuditor.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Writes one audit log row per event; the -1 id is passed for the table layer to assign.
	 */
	public void audit(AustinContext context, Event event) throws AustinException {
		// Audit trail is not required for administrative user
		if(event.cmpId != 1) {
			// event.id indexes EventXML.eventName, so it must be within that array's bounds.
			int eventId = event.id;
			// Insert it into the AudAloAuditLog table in CTG_AUDIT database.
			GenAudAloAuditLogTable.insert(context,
					new GenAudAloAuditLog(-1, event.cmpId,
							EventXML.eventName[eventId], event.timeStamp,
							event.userId, context.getMessage(ResourceList.EVENTS_INFO_AUDIT_DESCRIPTION_AND_MESSAGE,
									new Object[] {event.message})));
		}
	}
}
