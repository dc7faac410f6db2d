package austin.event.common;

import austin.context.AustinContext;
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
 * Handles NonService Functional Type events..
 */
public class AggregationAuditor implements IAuditor {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/event/common/AggregationAuditor.java#9 $";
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

			// The copy keeps the event's own date; changing it to zero the time does not touch
			// event.timeStamp.
			java.util.Date usageData = new java.util.Date(event.timeStamp
					.getTime());
			// Zeroing hours, minutes and seconds leaves milliseconds, so rows are keyed by day
			// only through usrDate, not by exact Date equality.
			usageData.setHours(0);
			usageData.setMinutes(0);
			usageData.setSeconds(0);
			// Builds a day-month-year key such as 5-<short month>-<years entry>; getYear() counts
			// from 1900, so index 0 of DateUtils.years is 1999 and earlier years fail with an
			// index error.
			String usrDate = new StringBuffer().append(usageData.getDate())
					.append('-').append(
							DateUtils.shortMonths[usageData.getMonth()])
					.append('-').append(
							DateUtils.years[(usageData.getYear() - 99)])
					.toString();

			// Add to (or increment the count) the
			// CTG_USR_USAGE_REPORT table in CTG_USER database.
			String strQuery = new StringBuffer(
					"select * from tusr_usr_usage_report where usr_date = '")
					.append(usrDate).append("' and usr_data_type = '").append(
							UsageReportDataTypeEnum.CTG_FILE_TO_DB_UPLOADED_ENUM.db)
					.append('\'').toString();
			// Rows match on day and data type in the query; the event company's own row is
			// picked from the result.
			String[][] data = PopulateUsage.companyRows(context.getDBContext().executeQuery(strQuery), event.cmpId);
			// Check then insert is not atomic; two events on the same day can both see no row and
			// insert twice.
			if (data.length == 0) {
				// insert
				GenUsrUsrUsageReportTable.insert(context,
						new GenUsrUsrUsageReport(event.cmpId,
								usageData,
								UsageReportDataTypeEnum.CTG_FILE_TO_DB_UPLOADED_ENUM.db,
								1));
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
