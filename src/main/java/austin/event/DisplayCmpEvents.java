/*
 * Computes a month of running daily totals for a usage and reduces them to per-day values, weekly
 * averages, a monthly average or a maximum. Each day's total is the previous total plus that day's
 * net change: counts of the usage's "increment" events minus counts of its "decrement" events. Day
 * one starts from the value getCarryVal reads for the previous month. carryVal and itemMtd are
 * instance state reset by each summary method. cu is assigned only by the five-argument
 * constructor, and every count passing through it relies on that.
 */
package austin.event;

import austin.context.AustinContext;
import austin.db.QueryExec;

import java.util.Vector;

public class DisplayCmpEvents {
  /**
   * Holds the current version control data for this program.
   */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/event/DisplayCmpEvents.java#9 $";
  /**
   * Holds the current version control tag data for this program.
   */
  private static final String cvsTagName = "$Name:  $";

  private AustinContext ctx;

  /**
   * carryVal holds the previous day's running total and itemMtd the day just computed.
   */
  int carryVal,itemMtd;
  CountUsage cu;

  /**
   * Weeks one to four are fixed blocks of days 1-7, 8-14, 15-21 and 22-28, each divided by 7. A
   * fifth element appears only for months longer than 28 days. Example: a 31-day month divides the
   * sum of days 29 to 31 by 3.
   */
  public Vector avgWeek( int tableDescId, String usage,String month, String year) {
    int week1=0, week2 = 0, week3 = 0, week4 = 0;
    carryVal = 0;
    carryVal = getCarryVal( tableDescId, usage,month, year);

    Vector avgWeek = new Vector();

    // A -1 from getMaxDays skips the fifth week, leaving four elements.
    int  max = CountUsage.getMaxDays( month, year);

    // 1st week
    for( int i=1; i<=7; i++ ) {
      itemMtd = netCtgMtndPerDay( tableDescId, usage,""+i+'-'+month+'-'+ year, carryVal);

      week1 = week1 + itemMtd;
      carryVal = itemMtd;
    }
    avgWeek.addElement(new Float( (float) week1 / (float) 7));
    // 2nd Week
    for( int i=8; i<=14; i++) {
      itemMtd = netCtgMtndPerDay( tableDescId, usage,""+i+'-'+month+'-'+ year, carryVal);

      week2 = week2 + itemMtd;
      carryVal = itemMtd;
    }
    avgWeek.addElement(new Float( (float) week2 / (float) 7));
    // 3rd Week
    for( int i=15; i<=21; i++) {
      itemMtd = netCtgMtndPerDay( tableDescId, usage,""+i+'-'+month+'-'+ year, carryVal);

      week3 = week3 + itemMtd;
      carryVal = itemMtd;
    }
    avgWeek.addElement(new Float( (float) week3 / (float) 7));
    // 4th Week
    for( int i=22; i<=28; i++) {
      itemMtd = netCtgMtndPerDay( tableDescId, usage,""+i+'-'+month+'-'+ year, carryVal);

      week4 = week4 + itemMtd;
      carryVal = itemMtd;
    }
    avgWeek.addElement(new Float( (float) week4 / (float) 7));

    // 5th Week
    if( max>28 ) {
      int week5=0;
      for( int i=29; i<=max; i++) {
        itemMtd = netCtgMtndPerDay( tableDescId, usage,""+i+'-'+month+'-'+ year, carryVal);

        week5 = week5 + itemMtd;
        carryVal = itemMtd;
      }

      avgWeek.addElement(new Float( (float) week5 / (float)( max- 28 )));
      return avgWeek;
    }

    return avgWeek;
  }

  /**
   * One Integer per day, holding that day's running total rather than its net change.
   */
  public Vector avgDay(int tableDescId, String usage, String month, String year) {
    carryVal = 0;
    carryVal = getCarryVal(tableDescId, usage, month, year);
    Vector avgDay = new Vector();

    int max = CountUsage.getMaxDays( month, year);

    for( int i=1; i<=max; i++ ) {
      itemMtd = netCtgMtndPerDay( tableDescId, usage,""+i+'-'+month+'-'+ year, carryVal);

      carryVal =  itemMtd;
      avgDay.addElement(new Integer( itemMtd));
    }
    return avgDay;
  }

  /**
   * Sums the daily running totals and divides by the number of days in the month.
   */
  public float avgMon(int tableDescId, String usage, String month, String year) {
    int tot=0;
    carryVal = 0;
    carryVal = getCarryVal( tableDescId, usage, month, year);

    int max = CountUsage.getMaxDays( month, year);

    for( int i=1; i<=max; i++) {
      itemMtd = netCtgMtndPerDay( tableDescId, usage,""+i+'-'+month+'-'+year, carryVal);

      tot=tot+itemMtd;
      carryVal=itemMtd;
    }
    return (float) tot/ (float) max;
  }

  public int maxMon(int tableDescId, String usage, String month, String year) {
    // The tiny starting value lets any positive total replace it. Example: totals 3, 5, 4 return
    // 5; if no total is positive, the method returns 0.
    double maxMon = 0.000000001;
    int maxMonth=0;
    carryVal = getCarryVal( tableDescId, usage, month, year);
    int max = CountUsage.getMaxDays( month, year);

    for( int i=1; i<=max; i++) {
      // carryVal is seeded from the previous month before this loop.
      itemMtd = netCtgMtndPerDay( tableDescId, usage,""+i+'-'+month+'-'+ year, carryVal);

      if( itemMtd>maxMon) {
        maxMon=itemMtd;
      }
      carryVal = itemMtd;
    }
    if(maxMon != 0.000000001 ) {
      maxMonth = (int) maxMon;
    }
    return maxMonth;
  }

  /**
   * Example: evtAttMap entries "A|increment" and "B|decrement" with day counts A=4 and B=1 give 3.
   * The attribute is the text after the event name and one separator character.
   */
  public int netCtgMgdPerDay(int tableDescId, String usage, String date) {
    String drivenmap[] = UsageXML.evtAttMap;
    String evtName = "";

    Vector evt = getEvtVector(usage);
    int incrementVal = 0;

    for(int k=0; k<evt.size(); k++) {
      for( int i=0; i<drivenmap.length; i++ ) {
        String temp= (String) evt.elementAt(k);
        if( drivenmap[i].startsWith(temp)) {
          evtName = drivenmap[i].substring( temp.length()+1, drivenmap[i].length());

          if( evtName.equals("increment")) {
            incrementVal = incrementVal + cu.getUsageForDay( tableDescId, temp, date);
          }
          else if( evtName.equals("decrement")) {
            incrementVal = incrementVal - cu.getUsageForDay( tableDescId, temp, date);
          }
        }
      }
    }

    return incrementVal;
  }

  /**
   * Adds the day's net change to the carry c to give the new running total.
   */
  public int netCtgMtndPerDay( int tableDescId, String usage, String date, int c) {
    return c + netCtgMgdPerDay( tableDescId, usage, date);
  }

  // This method returns all events mapped to the given usage.
  public static Vector getEvtVector(String usage) {
    // "-1", or a usage with no drivenByArray entry, yields an empty vector; otherwise each
    // usgEvtMap entry starting with the usage contributes the text after the usage and one
    // separator character.
    usage = usage.trim();
    Vector v = new Vector();
    String usageEvtMap[] = UsageXML.usgEvtMap;
    String temp = "";

    if(!usage.equals("-1")) {
      int usgId = UsageXML.getUsageId(usage);
      if(UsageXML.drivenByArray[usgId]!=null) {
        int i;
        for( i=0; i<usageEvtMap.length;i++ ) {

          if( usageEvtMap[i].startsWith( usage))  {
            // should not get ctg
            v.addElement( usageEvtMap[i].substring(usage.length()+1,usageEvtMap[i].length()));
          }
        }
        return v;
      }
    }
    return v;
  }

  /**
   * Sums raw counts of every mapped event over the range, without applying increment or decrement
   * signs.
   */
  public int netOpsPerWeek( int tableDescId, String usage, String rollSdate, String rollEdate) {
    Vector v = getEvtVector(usage);
    int tempCount = 0, count;

    for(int j=0; j< v.size(); j++) 	{
     count = cu.getUsageForWeek( tableDescId, (String)v.elementAt(j), rollSdate, rollEdate);
     tempCount = tempCount + count;
    }

    return tempCount;
  }

  /**
   * Builds a LIKE pattern for the previous month: for "MAR" it is "%FEB-" plus the year's third
   * and fourth characters plus "%". Any exception returns 0, and so does an empty result.
   */
  public int  getCarryVal( int tableDescId, String usage, String month, String year) {
    int carry=0;
    int prev = 0;
    prev = CountUsage.getMonth( month);
    int dbVal = 0;
    int index = 0;
    // January (index 0) takes its carry from December of the previous year.
    if( prev == 0) { prev = 12; year = "" + (Integer.parseInt(year) - 1); }
    if( prev != 0) {
      index = prev-1;
      month = CountUsage.getMonth( index);
      year=year.substring(2,4);

      month = month + '-' + year;
      month = "%"+month+"%";
      try {
        // Only the first column of the first row is parsed as the carry.
        String[][] value = QueryExec.getPrevValMonth(ctx, tableDescId, usage, month);

        if( value.length != 0)
          dbVal = Integer.parseInt(value[0][0]);
        else
          dbVal = 0;
      } catch (Exception e) {return 0;}
    }
    return dbVal;
  }

  /**
   * Zeroes the shared running-total state before first use.
   */
  private final void initFields() {
    carryVal = 0;
    itemMtd = 0;
  }

  public DisplayCmpEvents(AustinContext ac) {
    initFields();
    ctx = ac;
  }

  public DisplayCmpEvents(AustinContext ac, int tableDescId, String usage, String month, String year) {
    initFields();
    ctx = ac;
    // Creates the CountUsage through which every per-day and per-week count is made.
    cu = new CountUsage(ac);
  }
}
