/*
 * Renders a calendar month as HTML table markup in a String. There are two views: a detailed grid
 * with per-day notes, and a compact summary with a per-day background color. Both renderers walk a
 * GregorianCalendar one day at a time from the 1st until the month changes, and emit one table row
 * per week. Colors come from the public String fields, which the constructor fills with defaults
 * and then partly overrides from the context's color scheme. A static method lists the Calendar
 * field values for the current moment.
 */
package austin.jspTools;

import austin.context.AustinContext;
import austin.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public  class CalendarBean {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/jspTools/CalendarBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";	
	// define attributes
	
	public String summaryBgHeaderColor;
	/**
	 * These color and font fields, like the one above, are pasted straight after "bgcolor=" or
	 * "color=", so each value has to carry its own quotes, as the defaults in initDefaults do.
	 */
	public String sumBgColor;
	public String detailHeaderBgColor;
	public String tableBgColor;
	public String timeColor;
	public String invalidDayColor;
	public String weekdayColor;
	public String weekendColor;
	public String weekdaysFontColor;
	public String weekdaysFontFace;
	
	/**
	 * month is the zero-based Calendar.MONTH value. dayNotes is indexed by day of month, so it
	 * needs at least days-in-month plus one entries; index 0 is never read and null entries are
	 * skipped.
	 */
	public String CalendarTableDetail(int month, int year, String dayNotes[]) {
        String wholePage = "";
        // Start at the first day of the requested month
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month);
        // The day is set to 1 before any get forces a recompute, so the year and month settings
        // never combine with today's day of month (say the 31st) and roll into the following
        // month.
        calendar.set(Calendar.DAY_OF_MONTH,1);
        int currentMonth = calendar.get(Calendar.MONTH);
        // DAY_OF_WEEK of the 1st runs from 1 (Sunday) to 7 (Saturday) and doubles as the column of
        // the first cell. For example, a Wednesday 1st gives 4, so three blank cells come first.
        int today        = calendar.get(Calendar.DAY_OF_WEEK);
        
        // Columns run Sunday to Saturday because they follow DAY_OF_WEEK, so DateUtils.mediumDays
        // indices 0 to 6 have to be in that same order.
        wholePage += "<table border=0 cellspacing ='1' width='100%' bgcolor=" + tableBgColor + ">\n";
        wholePage += "<tr>";
        wholePage += "<font color=" + weekdaysFontColor + " >";
        for (int i = 0; i < 7; i++) {
            wholePage += "  <td width='14%' bgcolor=" + detailHeaderBgColor + "><b><font color=" + weekdaysFontColor + " >" + DateUtils.mediumDays[i] + "</font></b></td>";
        }
        wholePage += "</font>";
        wholePage += "</tr>";
        
        // Loop through and create table rows, one per week
        while (calendar.get(Calendar.MONTH) == month) {
            wholePage += "<tr valign='top'>\n";
            // fill in any empty days of month at the beginning of month
            for (int today1 = 1; today1 < today; today1++) {
                wholePage += "<td";
                wholePage += " height='50' bgcolor=" + invalidDayColor + "  width='14%'";
                wholePage += ">\n";
                wholePage += "&nbsp;";
                wholePage += "</td>\n";
            }
            // fill in days of month
            for (int today1 = today; today1 <= 7; today1++) {
                wholePage += "<td";
                // color it depending on the day of week
                if ( calendar.get(Calendar.MONTH) == month ){
                    // if sat or sun, weekend background
                    if ( today == Calendar.SATURDAY || today == Calendar.SUNDAY ){
                        
						wholePage += " height='50' bgcolor=" + weekendColor + " width='14%'";
                    } else {
                        wholePage += " height='50' bgcolor=" + weekdayColor + " width='14%'";
                    }		    
                } else {
                    wholePage += " height='50' bgcolor=" + invalidDayColor + " width='14%'";
                }
                wholePage += ">\n";
                if ( calendar.get(Calendar.MONTH) == month ){
                    wholePage += "<b>";
                    wholePage += calendar.get(Calendar.DAY_OF_MONTH);
                    wholePage += "</b>";
                    wholePage += "<br><font size='-2'>";
                    // The day number is used directly as the index. A month with 31 days reads
                    // dayNotes[31], so a shorter array throws ArrayIndexOutOfBoundsException.
                    // Notes are inserted as raw HTML.
                    if ( dayNotes[calendar.get(Calendar.DAY_OF_MONTH)] != null){
                        wholePage += dayNotes[calendar.get(Calendar.DAY_OF_MONTH)];	  
                    }
                    wholePage += "</font>";
                } else {
                    wholePage += "&nbsp;";
                }
                // Advancing first and then rereading DAY_OF_WEEK keeps today in step with the loop
                // counter, so both reach Saturday (7) together and the row closes after seven
                // cells.
                calendar.add(Calendar.DATE,1);
                today = calendar.get(Calendar.DAY_OF_WEEK);
                wholePage += "</td>\n";
            }
            wholePage += "</tr>";
            
        }
        // footer row and close table
        wholePage += "<tr bgcolor=" + detailHeaderBgColor + '>';
        wholePage += "<font color=" + weekdaysFontColor + " >";
        for (int i = 0; i < 7; i++) {
            wholePage += "  <td width='14%'><b><font color=" + weekdaysFontColor + " >" + DateUtils.mediumDays[i] + "</font></b></td>";
        }
        wholePage += "</font>";
        wholePage += "</tr>";
        wholePage += "</table>\n";
        return wholePage;
	}
	
	// CalendarTableSummary()
	public String CalendarTableSummary(int month, int year, String dayColors[]) {
        String wholePage = "";
        // Start at the first day of the requested month
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        int currentMonth = calendar.get(Calendar.MONTH);
        int today        = calendar.get(Calendar.DAY_OF_WEEK);
        
        wholePage += "<table border=0>\n";
        
        // create title row
        wholePage += "<tr bgcolor=" + summaryBgHeaderColor + '>';
        wholePage += "  <td colspan='8'>";
        // DateUtils.months is indexed by the same zero-based month value that was passed in.
        wholePage += "      <div align='center'><font size='-1' ><b>" + DateUtils.months[calendar.get(Calendar.MONTH)] + "</b></font></div>";
        wholePage += "  </td>";
        wholePage += "</tr>";
        
        wholePage += "<tr>";
        for (int i = 0; i < 7; i++) {
            wholePage += "  <td width='14%'><b><font size='-1'>" + DateUtils.shortDays[i] + "</font></b></td>";
        }
        wholePage += "</tr>";
        
        // Loop through and create table rows, one per week
        while (calendar.get(Calendar.MONTH) == month) {
            wholePage += "<tr valign='top'>\n";
            // fill in any empty days of month at the beginning of month
            for (int today1 = 1; today1 < today; today1++) {
                wholePage += "<td width='14%'>\n";
                wholePage += "&nbsp;";
                wholePage += "</td>\n";
            }
            // fill in days of month
            for (int today1 = today; today1 <= 7; today1++) {
                wholePage += "<td width='14%'";
                // length() is checked before the month test, so it also runs for the trailing days
                // of the next month, using their day numbers 1 to 6.
                if ( (dayColors[calendar.get(Calendar.DAY_OF_MONTH)]).length() > 0 &&
                    calendar.get(Calendar.MONTH) == month ){
                    wholePage += " bgcolor=" + dayColors[calendar.get(Calendar.DAY_OF_MONTH)];
                }
                wholePage += ">\n";
                if ( calendar.get(Calendar.MONTH) == month ){
                    wholePage += "<font size='-1'>";
                    wholePage += calendar.get(Calendar.DAY_OF_MONTH);
                    wholePage += "</font>";
                } else {
                    wholePage += "<font size='-1'>";
                    wholePage += "&nbsp;";
                    wholePage += "</font>";
                }
                calendar.add(Calendar.DATE,1);
                today = calendar.get(Calendar.DAY_OF_WEEK);
                wholePage += "</td>\n";
            }
            wholePage += "</tr>";
            
        }
        // close table
        wholePage += "</table>\n";
        return wholePage;
	}
	// CalendarTest()
	public static String CalendarTest( String testMsg ) {
        String wholePage = "";
        
        // Create a GregorianCalendar with the current date and time
        Calendar calendar = new GregorianCalendar();
        Date trialTime = new Date();
        calendar.setTime(trialTime);
        wholePage += testMsg;
        wholePage += "<br>ERA: " + calendar.get(Calendar.ERA);
        wholePage += "<br>YEAR: " + calendar.get(Calendar.YEAR);
        wholePage += "<br>MONTH: " + calendar.get(Calendar.MONTH);
        wholePage += "<br>WEEK_OF_YEAR: " + calendar.get(Calendar.WEEK_OF_YEAR);
        wholePage += "<br>WEEK_OF_MONTH: " + calendar.get(Calendar.WEEK_OF_MONTH);
        wholePage += "<br>DATE: " + calendar.get(Calendar.DAY_OF_MONTH);
        wholePage += "<br>DAY_OF_MONTH: " + calendar.get(Calendar.DAY_OF_MONTH);
        wholePage += "<br>DAY_OF_YEAR: " + calendar.get(Calendar.DAY_OF_YEAR);
        wholePage += "<br>DAY_OF_WEEK: " + calendar.get(Calendar.DAY_OF_WEEK);
        wholePage += "<br>DAY_OF_WEEK_IN_MONTH: " + calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        wholePage += "<br>AM_PM: " + calendar.get(Calendar.AM_PM);
        wholePage += "<br>HOUR: " + calendar.get(Calendar.HOUR);
        wholePage += "<br>HOUR_OF_DAY: " + calendar.get(Calendar.HOUR_OF_DAY);
        wholePage += "<br>MINUTE: " + calendar.get(Calendar.MINUTE);
        wholePage += "<br>SECOND: " + calendar.get(Calendar.SECOND);
        wholePage += "<br>MILLISECOND: " + calendar.get(Calendar.MILLISECOND);
        // The offset in milliseconds is divided by 3,600,000 using integer division. For example,
        // -18000000 shows as -5, and a +5:30 zone (19800000) shows as 5.
        wholePage += "<br>ZONE_OFFSET: " + calendar.get(Calendar.ZONE_OFFSET)/(60*60*1000); // in hours
        wholePage += "<br>DST_OFFSET: " + calendar.get(Calendar.DST_OFFSET)/(60*60*1000); // in hours
        
        wholePage += "<br>Current Time, with hour reset to 3";
        // Clearing HOUR_OF_DAY and then setting HOUR makes the recompute use the 12-hour field
        // with the existing AM_PM. For example, 9:45 AM becomes 3:45 AM and 4:10 PM becomes 3:10
        // PM.
        calendar.clear(Calendar.HOUR_OF_DAY);
        calendar.set(Calendar.HOUR,3);
        wholePage += "<br>ERA: " + calendar.get(Calendar.ERA);
        wholePage += "<br>YEAR: " + calendar.get(Calendar.YEAR);
        wholePage += "<br>MONTH: " + calendar.get(Calendar.MONTH);
        wholePage += "<br>WEEK_OF_YEAR: " + calendar.get(Calendar.WEEK_OF_YEAR);
        wholePage += "<br>WEEK_OF_MONTH: " + calendar.get(Calendar.WEEK_OF_MONTH);
        wholePage += "<br>DATE: " + calendar.get(Calendar.DAY_OF_MONTH);
        wholePage += "<br>DAY_OF_MONTH: " + calendar.get(Calendar.DAY_OF_MONTH);
        wholePage += "<br>DAY_OF_YEAR: " + calendar.get(Calendar.DAY_OF_YEAR);
        wholePage += "<br>DAY_OF_WEEK: " + calendar.get(Calendar.DAY_OF_WEEK);
        wholePage += "<br>DAY_OF_WEEK_IN_MONTH: " + calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        wholePage += "<br>AM_PM: " + calendar.get(Calendar.AM_PM);
        wholePage += "<br>HOUR: " + calendar.get(Calendar.HOUR);
        wholePage += "<br>HOUR_OF_DAY: " + calendar.get(Calendar.HOUR_OF_DAY);
        wholePage += "<br>MINUTE: " + calendar.get(Calendar.MINUTE);
        wholePage += "<br>SECOND: " + calendar.get(Calendar.SECOND);
        wholePage += "<br>MILLISECOND: " + calendar.get(Calendar.MILLISECOND);
        wholePage += "<br>ZONE_OFFSET: " + calendar.get(Calendar.ZONE_OFFSET)/(60*60*1000); // in hours
        wholePage += "<br>DST_OFFSET: " + calendar.get(Calendar.DST_OFFSET)/(60*60*1000); // in hours
        
        return wholePage;
	}
	
	/**
	 * The values include single quotes so they can follow "bgcolor=" or "color=" directly in the
	 * generated tags.
	 */
	private final void initDefaults(){
        summaryBgHeaderColor = "'#CCCCFF'";
        sumBgColor = "'#99ff99'";
        detailHeaderBgColor = "'#000099'";
        tableBgColor = "'#848484'";
        timeColor = "'red'";
        invalidDayColor = "'#eeeeee'";
        weekdayColor = "'white'";
        weekendColor = "'#ccccff'";
        weekdaysFontColor = "'#000000'";
        weekdaysFontFace = "'Arial, Helvetica, sans-serif'";
	}
	/**
	 * Defaults are set first, so fields the color scheme does not override still hold usable
	 * values. Three fields are then overwritten with the scheme's C3 value, resolved again for
	 * each field through context, which must not be null.
	 */
	public CalendarBean(AustinContext context, int colorScheme) {
        super();
        this.initDefaults();
        this.summaryBgHeaderColor = context.getGUIContext().getColorScheme(context.getPageColorScheme(colorScheme)).getC3();
        this.detailHeaderBgColor = context.getGUIContext().getColorScheme(context.getPageColorScheme(colorScheme)).getC3();
        this.weekendColor = context.getGUIContext().getColorScheme(context.getPageColorScheme(colorScheme)).getC3();
	}
}
