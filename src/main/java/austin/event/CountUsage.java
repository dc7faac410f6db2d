/*
 * Counts event occurrences over a day, a week or a month through QueryExec and converts between
 * three-letter month names and zero-based Calendar month indexes. Each count returns the length of
 * the returned rows, and 0 on any exception. Month ranges are built as day-MON-year strings,
 * ending on the day that getMaxDays computes. Static helpers reshape event names and look up an
 * event's attribute in UsageXML.evtAttMap.
 */
package austin.event;

import austin.context.AustinContext;
import austin.db.QueryExec;

import java.util.Calendar;
import java.util.StringTokenizer;

public class CountUsage {
  /**
   * Holds the current version control data for this program.
   */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/event/CountUsage.java#9 $";
  /**
   * Holds the current version control tag data for this program.
   */
  private static final String cvsTagName = "$Name:  $";

  /**
   * Set only by the constructor; every instance count queries through it.
   */
  private AustinContext ctx;

  /**
   * Example: month "FEB" in a leap year gives "01-FEB-" plus the year and "29-FEB-" plus the year;
   * the start goes through checkDate and the end through parseJava2DBDate.
   */
  public int getUsageForMonth(int tableDescId, String eventName,String month,String year) {
    String sDate = "01-"+month+ '-' +year;
    String eDate= getMaxDays(month,year)+ '-' + month + '-' +year;
    try {
      return QueryExec.getEventForWeek(ctx, tableDescId,
              eventName, ctx.getDateContext().checkDate(sDate, null),
              ctx.getDateContext().parseJava2DBDate(eDate)).length;
    }catch (Exception e) {return 0;}
  }

  public int getUsageForWeek(int tableDescId, String eventName,String startDateArg,String endDateArg) {
    try {
      return QueryExec.getEventForWeek(ctx, tableDescId, eventName,
              ctx.getDateContext().checkDate(startDateArg, null), ctx.getDateContext().checkDate(endDateArg, null)).length;
    } catch (Exception e) {return 0;}
  }

  public int getUsageForDay(int tableDescId, String eventName,String date) {
    try {
      return QueryExec.getEventForDay(ctx, tableDescId, eventName,
                    ctx.getDateContext().checkDate(date, null)).length;
    }catch (Exception e) {return 0;}
  }

  /**
   * Example: "APR" gives 30; a non-numeric year throws inside the try and returns -1.
   */
  public static int getMaxDays(String  month, String year) {
    // The day is set to the 1st before the month and year, so day overflow cannot shift the
    // result. An unknown month passes -1, which a lenient
    // Calendar treats as December of the previous year.
    Calendar cal = Calendar.getInstance();
    cal.set( Calendar.DATE, 1 );
    cal.set( Calendar.MONTH,getMonth(month));
    try {
      cal.set( Calendar.YEAR, (new Integer(year)).intValue() );
      return cal.getActualMaximum(Calendar.DATE);
    }
    catch (Exception e) {return -1;}
  }

  /**
   * Inverse of getMonth(String); any value outside 0 to 11 returns "".
   */
  public static String getMonth(int dbMonth) {
    if      (dbMonth == 0)  return "JAN";
    else if (dbMonth == 1)  return "FEB";
    else if (dbMonth == 2)  return "MAR";
    else if (dbMonth == 3)  return "APR";
    else if (dbMonth == 4)  return "MAY";
    else if (dbMonth == 5)  return "JUN";
    else if (dbMonth == 6)  return "JUL";
    else if (dbMonth == 7)  return "AUG";
    else if (dbMonth == 8)  return "SEP";
    else if (dbMonth == 9)  return "OCT";
    else if (dbMonth == 10) return "NOV";
    else if (dbMonth == 11) return "DEC";
	  else return "";
  }

  /**
   * Matching is exact and case-sensitive, so "Jan" returns -1; a null argument throws.
   */
  public static int getMonth(String javaMonth) {
    if      (javaMonth.equals("JAN"))  return 0;
    else if (javaMonth.equals("FEB"))  return 1;
    else if (javaMonth.equals("MAR"))  return 2;
    else if (javaMonth.equals("APR"))  return 3;
    else if (javaMonth.equals("MAY"))  return 4;
    else if (javaMonth.equals("JUN"))  return 5;
    else if (javaMonth.equals("JUL"))  return 6;
    else if (javaMonth.equals("AUG"))  return 7;
    else if (javaMonth.equals("SEP"))  return 8;
    else if (javaMonth.equals("OCT"))  return 9;
    else if (javaMonth.equals("NOV")) return 10;
    else if (javaMonth.equals("DEC")) return 11;
	  else return -1;
  }

  /**
   * Example: "DB_TO_MKT" becomes "db to mkt"; reChangeName maps it back to "DB_TO_MKT".
   */
  public static String change(String a) {
    String temp ="";
	  return (a.replace( '_', ' ' )).toLowerCase();
  }

  public static String[] changeEvtName( String[] evtName ) {
    String[] changedName = new String[evtName.length];
    int temp=0;
    for(int i=0; i<evtName.length;i++) {
      changedName[i]=change(evtName[i] );
    }

    return changedName;
  }

  // Method to reChange the evt Name
  public static String reChangeName(String a) {
	  String t="";
	  return (a.replace(' ','_')).toUpperCase().trim();
  }

  // Method to get Attribute for a given Event Name
  public static String getAttForEvent(String attName ) {
    // Entries have the form name|attribute; every entry starting with attName overwrites result,
    // so the last match wins and longer names sharing the prefix also match. Returns "" when
    // nothing matches.
    String attForEvt[] = UsageXML.evtAttMap;
    String result="";

    for(int i=0; i < attForEvt.length; i++)  {
      if(attForEvt[i].startsWith(attName))  {
        try 	{
          StringTokenizer st = new StringTokenizer(attForEvt[i], "|");

          st.nextToken();
          if(st.hasMoreTokens()) {
            result = st.nextToken();
          }
        } catch(Exception e) {}
      }
    }
    return result;
  }

  public CountUsage(AustinContext ac) {
    ctx = ac;
  }

}
