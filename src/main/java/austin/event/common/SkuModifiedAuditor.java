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

import java.util.Date;

/**
 * log a line into the event audit log and increment the num-products item-modified usage report
 * values
 * 
 */
public class SkuModifiedAuditor implements IAuditor
{
   private static final String cvsHeader;

   private static final String cvsTagName;

   static {
      cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/event/common/SkuModifiedAuditor.java#9 $";
      cvsTagName = "$Name:  $";
   }

   /**
    * audit an entry
    * 
    * @param context
    *           the austin context
    * @param event
    *           the event
    * @throws AustinException
    */
   public void audit(AustinContext context, Event event) throws AustinException
   {
      // skip if admin company
      if (event.cmpId == 1)
         return;
      // The audit row is written before the report update, so a failure in the report steps still
      // leaves the log line in place.
      int eventIndex = event.id;
      // log this event
      GenAudAloAuditLog logAudit = new GenAudAloAuditLog(-1, event.cmpId, EventXML.eventName[eventIndex],
            event.timeStamp, event.userId, context.getMessage(
                  ResourceList.EVENTS_INFO_AUDIT_DESCRIPTION_AND_MESSAGE, new Object[]
                  { event.message }));
      GenAudAloAuditLogTable.insert(context, logAudit);
      // The copy keeps event.timeStamp untouched while the time of day is cleared below;
      // milliseconds are not cleared.
      Date eventDate = new Date(event.timeStamp.getTime());
      eventDate.setHours(0);
      eventDate.setMinutes(0);
      eventDate.setSeconds(0);

      // Builds a day-month-year key such as "5-" plus the short month name plus the years entry;
      // the years table is indexed from 1999, since getYear() counts from 1900.
      String sDate = eventDate.getDate() + "-" + DateUtils.shortMonths[eventDate.getMonth()] + "-"
            + DateUtils.years[eventDate.getYear() - 99];
       // update report
      //check if record exists
      StringBuffer findSQLBuffer = new StringBuffer();
      // The lookup filters on date and data type; rows of companies other than the event's are
      // skipped by their column 0.
      findSQLBuffer.append("select * from tusr_usr_usage_report where usr_date = '").append(sDate).
      append("' and usr_data_type = '").append( UsageReportDataTypeEnum.ITEM_MODIFIED_ENUM.db).append("\'");
      
      // Column 0 is read as the row's id, column 2 as its data type and column 3 as the running
      // count.
      String [][] packedResults = PopulateUsage.companyRows(context.getDBContext().executeQuery(findSQLBuffer.toString()), event.cmpId);
      //increment amount only if a record exists
      if (packedResults.length == 0){
         //insert 	
      GenUsrUsrUsageReport report = new GenUsrUsrUsageReport(event.cmpId,
            eventDate, UsageReportDataTypeEnum.ITEM_MODIFIED_ENUM.db,
            1);
      // A new row for the day starts the count at 1 and takes its company from the event.
      GenUsrUsrUsageReportTable.insert(context, report);
      } else {//update
    	  // Only the first matching row is incremented; a row whose count does not parse as an
    	  // integer raises NumberFormatException.
    	  GenUsrUsrUsageReport report = new GenUsrUsrUsageReport(Integer.parseInt(packedResults[0][0]),eventDate,packedResults[0][2],Integer.parseInt(packedResults[0][3])+1); 
    	  GenUsrUsrUsageReportTable.update(context,report);
      }
   }
}
