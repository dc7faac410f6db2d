/*
 * Records a syndication event for a non-admin company by writing one audit-log row and then
 * updating two daily usage-report counters for that company. The event timestamp is cut to its day
 * and formatted as day-month-year to match rows by usr_date. For each counter, a select by date
 * and data type is narrowed to the event's company by PopulateUsage.companyRows. An empty result
 * inserts a new row; otherwise the first returned row is rewritten with a raised amount. The
 * db-to-market counter rises by one per event, while the catalog-items counter rises by the
 * event's numItems parameter.
 */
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
 * log a line into the event audit log and increment the db-to-market and num-catalog items usage
 * report values
 * 
 */
public class SyndicationAuditor implements IAuditor
{

   private static final String cvsHeader;

   private static final String cvsTagName;

   static {
      cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/event/common/SyndicationAuditor.java#9 $";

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

      // The event's numeric id indexes EventXML.eventName to get the name stored in the audit row.
      int eventIndex = event.id;

      // log this event
      GenAudAloAuditLog logAudit = new GenAudAloAuditLog(-1, event.cmpId, EventXML.eventName[eventIndex],
            event.timeStamp, event.userId, context.getMessage(
                  ResourceList.EVENTS_INFO_AUDIT_DESCRIPTION_AND_MESSAGE, new Object[]
                  { event.message }));
      GenAudAloAuditLogTable.insert(context, logAudit);

      // update report
      Date eventDate = new Date(event.timeStamp.getTime());
      // Only the time-of-day fields are cleared, and only on a copy, so event.timeStamp itself is
      // unchanged; the copy is what the report rows store as their date.
      eventDate.setHours(0);
      eventDate.setMinutes(0);
      eventDate.setSeconds(0);

      // getYear counts from 1900, so subtracting 99 makes 1999 index 0; for example, a 2003 event
      // gives index 4 into DateUtils.years.
      String sDate = eventDate.getDate() + "-" + DateUtils.shortMonths[eventDate.getMonth()] + "-"
      + DateUtils.years[eventDate.getYear() - 99];
   
         
      // check if record exists
      StringBuffer findSQLBuffer = new StringBuffer();
      // The lookup filters on date and data type; the event company's own row is then picked
      // from the results.
      findSQLBuffer.append("select * from tusr_usr_usage_report where usr_date = '").append(sDate).append(
            "' and usr_data_type = '").append(UsageReportDataTypeEnum.DB_TO_MKT_ENUM.db).append(
            "\'");
      String[][] packedResults = PopulateUsage.companyRows(context.getDBContext().executeQuery(findSQLBuffer.toString()),
            event.cmpId);
                  // increment amount only if a record exists
      if (packedResults.length == 0)
      
      {
         // insert record
     GenUsrUsrUsageReport report = new GenUsrUsrUsageReport(event.cmpId,
     eventDate, UsageReportDataTypeEnum.DB_TO_MKT_ENUM.db, 1);
            GenUsrUsrUsageReportTable.insert(context, report);

      } else //update record
      {
         // Column 0 is read back as the company id, column 2 as the data type and column 3 as the
         // current amount, so a stored amount of 7 is written back as 8.
         GenUsrUsrUsageReport report = new GenUsrUsrUsageReport(Integer.parseInt(packedResults[0][0]),
               eventDate, packedResults[0][2],
               Integer.parseInt(packedResults[0][3]) + 1);
         GenUsrUsrUsageReportTable.update(context, report);

      }
      
      //for catalog
      findSQLBuffer = new StringBuffer();
      findSQLBuffer.append("select * from tusr_usr_usage_report where usr_date = '").append(sDate).append(
            "' and usr_data_type = '").append(UsageReportDataTypeEnum.CATALOG_ITEMS_ENUM.db).append(
            "\'");
      packedResults = PopulateUsage.companyRows(context.getDBContext().executeQuery(findSQLBuffer.toString()),
            event.cmpId);
      if (packedResults.length  == 0){
         // A new catalog row starts at the event's numItems value rather than at 1; a value that
         // is not an integer makes parseInt throw after the audit row and the db-to-market counter
         // are already written.
         GenUsrUsrUsageReport report = new GenUsrUsrUsageReport(event.cmpId,
         eventDate, UsageReportDataTypeEnum.CATALOG_ITEMS_ENUM.db, Integer
               .parseInt(event.getParamValue("numItems")));
         GenUsrUsrUsageReportTable.insert(context, report);
        
      }  else {
         
         // An existing catalog row adds numItems to its amount, for example 40 plus 25 gives 65.
         GenUsrUsrUsageReport report = new GenUsrUsrUsageReport(Integer.parseInt(packedResults[0][0]),
         eventDate, packedResults[0][2], Integer.parseInt(packedResults[0][3]) +
         Integer.parseInt(event.getParamValue("numItems")));
        GenUsrUsrUsageReportTable.update(context,report);
      }
       
      
   }
}
