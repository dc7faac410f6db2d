package austin.event.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.event.Event;
import austin.event.EventXML;
import austin.event.interfaces.IAlertHandler;
import austin.gendb.GenEvtAdsAlertSubscription;
import austin.gendb.GenEvtAdsAlertSubscriptionTable;
import austin.gendb.GenEvtAldAlertDescription;
import austin.gendb.GenEvtAtbAlertsTable;
import austin.gendb.GenEvtAtbAlertsTableTable;
import austin.util.Checks;

import java.util.HashMap;
import java.util.StringTokenizer;

import welvelix.queuemgr.QueueMgr;

/**
 * Generic Handler that Emails/Logs to other mediums (IMQueue/MSMQ Queue based
 * on Distribution XML) the passed-through Event in EventXML format
 */
public class GenericAlertHandler implements IAlertHandler {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/event/common/GenericAlertHandler.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	public String handleAlert(AustinContext context,
			GenEvtAldAlertDescription description, Event event)
			throws AustinException {

		// Check for alert condition
		boolean condMatch = true;
		// A fresh Oper per call; check keeps no state, so one could be shared.
		Oper op = new Oper();

		// The condition format is clauses joined by "&", each as paramName|operatorCode|value, and
		// all clauses must hold.
		StringTokenizer conditions = new StringTokenizer(description
				.getCondition(), "&");

		// Any parse or tokenizer failure stops evaluation, leaving condMatch as computed so far,
		// so an empty or broken condition still fires the alert.
		try {
			while (conditions.hasMoreTokens()) {
				StringTokenizer curCond = new StringTokenizer(conditions
						.nextToken(), "|");
				// The operator code is one of Oper's constants 0 to 5; any other code makes check
				// return false.
				boolean curbool = op.check(event.getParamValue(curCond
						.nextToken()), Integer.parseInt(curCond.nextToken()),
						curCond.nextToken());
				condMatch = (condMatch && curbool);
			}
		} catch (Exception e) {
			// a malformed condition keeps the result evaluated so far
		}

		// An empty string is returned when no alert fires, otherwise the id from fireAlert.
		String mqId = "";

		// condition occurred, so insert new alert into Alerts table, and insert
		// into MSMQ
		if (condMatch) {
			mqId = Integer.toString(fireAlert(context, description, event));
		}

		return mqId;
	}

	/*
	 * Insert into Alerts table for each of the users and the admin user Insert
	 * into MSMQ and the IMQueue
	 */
	private static final int fireAlert(AustinContext context,
			GenEvtAldAlertDescription description, Event event)
			throws AustinException {

		int eventId = event.id;

		// A missing subscription row would fail here with no alert rows written.
		GenEvtAdsAlertSubscription alertSubTab = GenEvtAdsAlertSubscriptionTable
				.getById(context, description.getArlDescId(), description
						.getCmpId());

		// One alert row per "|"-separated subscribed user, each with its own id from
		// Checks.checkAlertId.
		StringTokenizer users = new StringTokenizer(alertSubTab.getUserIdList(), "|");
		while (users.hasMoreTokens()) {
			GenEvtAtbAlertsTableTable.insert(context, new GenEvtAtbAlertsTable(
					Checks.checkAlertId(null), description
							.getArlDescId(), event.timeStamp,
					EventXML.eventName[eventId], EventXML.eventGroup[eventId],
					EventXML.eventLevel[eventId], event.message, event
							.getNameValueString(), Checks.checkUserId(users
							.nextToken()), description.getCmpId()));
		}
		// The returned id is the sequence value read after the per-user inserts, used for the
		// summary row and as the result.
		int alertId = GenEvtAtbAlertsTableTable.getSequence(context);
		GenEvtAtbAlertsTableTable.insertAll(context, new GenEvtAtbAlertsTable(
				alertId, description.getArlDescId(), event.timeStamp,
				EventXML.eventName[eventId], EventXML.eventGroup[eventId],
				EventXML.eventLevel[eventId], event.message, event
						.getNameValueString(), description.getUserId(),
				description.getCmpId()));

		HashMap allDistLists = new HashMap();

		// Its result is unused; the call only has effect through whatever it does internally.
		context.getSecurityContext().getUserData(
				description.getUserId(), description.getCmpId());

		StringBuffer tempBuff = new StringBuffer("");
		// The null check on description comes after description has already been used above, so it
		// only guards getAlertDescription.
		if (description != null && description.getAlertDescription() != null) {
			tempBuff.append("Alert Description: ").append(
					description.getAlertDescription()).append('\n');
		}
		tempBuff.append(event.message);

		// Use the generic email handler class to send the emails.

		QueueMgr.handleOutBound(context, null, /* alertTab */
		alertSubTab.getDists(), alertSubTab.getDistGrps(), tempBuff.toString());
		// Callers get this id as text through handleAlert.
		return alertId;
	}

}
