package austin.event.common;

import austin.context.AustinContext;
import austin.enum_.gen.PoStatusEnum;
import austin.enum_.gen.UsageReportDataTypeEnum;
import austin.error.AustinException;
import austin.event.Event;
import austin.event.EventXML;
import austin.event.interfaces.IAuditor;
import austin.gendb.GenAudAloAuditLog;
import austin.gendb.GenAudAloAuditLogTable;
import austin.gendb.GenUsrUsrUsageReport;
import austin.gendb.GenUsrUsrUsageReportTable;
import austin.locale.ResourceList;
import austin.util.DateUtils;

/*
 * Handles Purchase Order Status events.
 */
public class PoStatusAuditor implements IAuditor {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/event/common/PoStatusAuditor.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	public void audit(AustinContext context, Event event)
			throws AustinException {
		// Audit trail is not required for administrative user
		if (event.cmpId != 1) {
			// Resolve event name from its id for which the auditor is called
			int eventId = event.id;
			// Insert it into the AudAloAuditLog table in CTG_AUDIT database.
			GenAudAloAuditLogTable.insert(
					context,
					new GenAudAloAuditLog(-1,
							event.cmpId, EventXML.eventName[eventId],
							event.timeStamp, event.userId, context
									.getMessage(
											ResourceList.EVENTS_INFO_AUDIT_DESCRIPTION_AND_MESSAGE,
											new Object[] { event.message })));

			// If newStatus is neither new nor closed, the type stays "" and a usage row is still
			// looked up or written under the empty type.
			String reportDataType = "";
			// Add to (or increment the count) the
			// CTG_USR_USAGE_REPORT table in CTG_USER database.
			java.util.Date usageData = new java.util.Date(event.timeStamp
					.getTime());
			usageData.setHours(0);
			usageData.setMinutes(0);
			usageData.setSeconds(0);
			// A missing newStatus parameter would throw here after the audit row was already
			// inserted.
			if (event.getParamValue("newStatus").equals(
					PoStatusEnum.NEW_ORDER_ENUM.db)) {
				reportDataType = UsageReportDataTypeEnum.PO_STATUS_NEW_ENUM.db;
			}
			if (event.getParamValue("newStatus").equals(
					PoStatusEnum.CLOSED_ENUM.db)) {
				reportDataType = UsageReportDataTypeEnum.PO_STATUS_CLOSED_ENUM.db;
			}
			// getYear() counts from 1900, so subtracting 99 makes index 0 the year 1999.
			String usrDate = new StringBuffer().append(usageData.getDate())
					.append('-').append(
							DateUtils.shortMonths[usageData.getMonth()])
					.append('-').append(
							DateUtils.years[(usageData.getYear() - 99)])
					.toString();
			String strQuery = new StringBuffer(
					"select * from tusr_usr_usage_report where usr_date = '")
					.append(usrDate).append("' and usr_data_type = '").append(
							reportDataType).append('\'').toString();
			// Only the row of the event's company for the day and type is updated.
			String[][] data = PopulateUsage.companyRows(context.getDBContext().executeQuery(strQuery), event.cmpId);
			if (data.length == 0) {
				// insert
				GenUsrUsrUsageReportTable.insert(context,
						new GenUsrUsrUsageReport(event.cmpId,
								usageData, reportDataType, 1));
			} else {
				// update
				GenUsrUsrUsageReportTable.update(context,
						new GenUsrUsrUsageReport(Integer.parseInt(data[0][0]),
								usageData, data[0][2], Integer
										.parseInt(data[0][3]) + 1));
			}
		}

	}
}
