/*
 * Converts dates between database strings, display strings, filename prefixes and a compact
 * T-separated exchange format, using a set of shared SimpleDateFormat fields that the constructor
 * builds. Display formatters first shift the date by iTimeDifference hours through
 * addDateForDisplay, while the database formatters write the date unshifted; addDateForJava
 * applies the reverse shift. The shift stays zero until setTimeDifference is called. initContext
 * must supply the context before a parse failure in dateFromDB or dateFromCommerceOne can build
 * its localized error message.
 */
package austin.context.common;

import austin.context.AustinContext;
import austin.context.interfaces.IDateContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.util.Configuration;
import austin.util.StringUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>Description: The Austin DateContext implementation. </p>
 *
 */

public class DateContext implements IDateContext {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/austin/context/common/DateContext.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Each field's pattern is assigned in initFields, and the same instances are reused by every
     * call on this context.
     */
    public SimpleDateFormat  DB2Java             ;
    public SimpleDateFormat  ISO8601Date         ;
    public SimpleDateFormat  Java2HtmlDate	     ;
    public SimpleDateFormat  Java2HtmlDateNoYear ;
    public SimpleDateFormat  Java2HtmlDate2	     ;
    public SimpleDateFormat  Java2HtmlDateNoYear2;
    public SimpleDateFormat  Java2HtmlTime	     ;
    public SimpleDateFormat  Java2HtmlDateTime   ;
    public SimpleDateFormat  Java2HtmlDateTime2  ;
    public SimpleDateFormat  Java2HtmlDateTime3  ;
    public SimpleDateFormat  AustinFilename        ;
    public SimpleDateFormat  Java2DBDate         ;
    public SimpleDateFormat  Java2DBDateTime     ;
    public SimpleDateFormat  CommerceOneDateTime ;  // YYYYMMDDTHH:MM:SS
    public SimpleDateFormat  JavaToString	     ;
    private AustinContext m_ctx;

    public int  iTimeDifference     ; // hours between the user's time zone and the configured "timezone"

    public void initContext ( AustinContext ctx ) {
        m_ctx = ctx;
    }

    /**
     * Subtracts the configured zone from the user's zone, with -8 passed to checkInt as the
     * fallback; for a user at -5 with that fallback, the difference is -5 - (-8) = 3 hours.
     */
    public void setTimeDifference(int iUserTimeZone) {
        iTimeDifference = iUserTimeZone - StringUtils.checkInt (
                        Configuration.getValue("timezone"), -8 );
    }



    // shifts a date forward by the time difference for display; a null date means now.
    public Date  addDateForDisplay      ( Date db_displayDate ) {
        // With no shift the argument is returned as is, and a null date becomes now.
        if ( iTimeDifference == 0 ) {
            return ( db_displayDate == null ) ? new Date() : db_displayDate;
        }
        // Calendar.getInstance starts at the current time, so leaving it unset when the argument
        // is null makes a null date display as now plus the shift.
        java.util.Calendar  cal = java.util.Calendar.getInstance();

        if ( db_displayDate != null ) {
            cal.setTime ( db_displayDate );
        }
        // With a difference of 3, a date at 10:00 becomes 13:00; negative differences move it
        // earlier, and adding hours rolls over the day, month and year as needed.
        cal.add ( Calendar.HOUR_OF_DAY, iTimeDifference );
        return cal.getTime();
    }

    // shifts a date back by the time difference.
    public Date  addDateForJava             ( Date java_date ) {
        // A zero difference returns the argument itself, including null, without copying.
        if ( iTimeDifference == 0 ) {
            return java_date;
        }
        java.util.Calendar  cal = java.util.Calendar.getInstance();
        // Subtracting the same hours undoes addDateForDisplay, so a displayed 13:00 with a
        // difference of 3 maps back to 10:00.
        cal.setTime ( java_date );
        // all reverse
        cal.add ( Calendar.HOUR_OF_DAY, (-iTimeDifference) );
        return cal.getTime();
    }

    //
    // HTML - DATABASE - JAVA CONVERSIONS (USING DATE OBJECTS)
    //      the HTML formats apply the time difference for the user


    public String formatDBDate ( String db_date ) throws AustinException {
        // For an empty or null database string dateFromDB returns null, which addDateForDisplay
        // turns into the current time, so these three methods print now rather than a blank for
        // missing input.
        return formatJava4HtmlDate ( dateFromDB (db_date) ).toUpperCase();
    }
    public String formatDBTime ( String db_date ) throws AustinException {
        return formatJava4HtmlTime ( dateFromDB (db_date) ).toUpperCase();
    }
    public String formatDBDateTime ( String db_date ) throws AustinException {
        return formatJava4HtmlDateTime ( dateFromDB (db_date) ).toUpperCase();
    }
    /**
     * Upper-casing puts the abbreviated month in capitals, as in JAN; the two FullMonth variants
     * below keep the month name's case.
     */
    public String formatJava4HtmlDate ( Date javaDate ) {
        return Java2HtmlDate.format ( addDateForDisplay (javaDate) ).toUpperCase();
    }
    public String formatJava4HtmlDateNoYear ( Date javaDate ) {
        return Java2HtmlDateNoYear.format ( addDateForDisplay (javaDate) ).toUpperCase();
    }
    public String formatJava4HtmlDateFullMonth ( Date javaDate ) {
        return Java2HtmlDate2.format ( addDateForDisplay (javaDate) ) ;
    }
    public String formatJava4HtmlDateNoYearFullMonth ( Date javaDate ) {
        return Java2HtmlDateNoYear2.format ( addDateForDisplay (javaDate) ) ;
    }

    public String formatJava4HtmlTime ( Date javaDate ) {
        return Java2HtmlTime.format ( addDateForDisplay (javaDate) ).toUpperCase();
    }
    public String formatJava4HtmlDateTime ( Date javaDate ) {
        return Java2HtmlDateTime.format ( addDateForDisplay (javaDate) ).toUpperCase();
    }
    public String formatJava4HtmlDateTime3 ( Date javaDate ) {
        return Java2HtmlDateTime3.format ( addDateForDisplay (javaDate) ).toUpperCase();
    }    
    /**
     * Gives the same output as formatJava4DBDateTime: no display shift, and null gives an empty
     * string rather than the current time.
     */
    public String formatJava4DBDateTimeForAttrValue ( Date javaDate ) {
        if ( javaDate == null ) return "";
        return Java2DBDateTime.format ( javaDate ).toUpperCase() ;
    }  

    public String formatJava4DBDateTime ( Date javaDate ) {
        if ( javaDate == null ) return "";
        return Java2DBDateTime.format ( javaDate ).toUpperCase() ;
    }

    public String formatJava4DBDate ( Date javaDate ) {
        return formatJava4DBDate ( javaDate, false ) ;
    }

    /**
     * nextDay adds one calendar day before formatting, so a month's last day rolls into the first
     * of the next month; the date is not shifted by the time difference.
     */
    public String formatJava4DBDate( Date javaDate, boolean nextDay ) {
        if ( javaDate == null ) return "";

        if (nextDay) {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTime(javaDate);
            cal.add(Calendar.DAY_OF_MONTH,1);
            javaDate = cal.getTime();
        }
        return Java2DBDate.format ( javaDate ).toUpperCase() ;
    }
    /**
     * Uses the same pattern as formatJava4HtmlDateTime3 but without the display shift, and returns
     * an empty string for null instead of the current time.
     */
    public String formatDateTimeWithSeconds ( Date d ) {
        if ( d == null ) return "";
        return Java2HtmlDateTime3.format(d).toUpperCase();
    }
    /**
     * Writes the yyyy-MM-dd HH:mm:ss pattern that dateFromDB parses, so the two round-trip to
     * whole seconds.
     */
    public String formatDateForDB ( Date d ) {
        if ( d == null ) return "";
        return DB2Java.format(d).toUpperCase();
    }
    //
    // DB DATE FORMATS
    //

    public Date 	dateFromDB (String dbDate) throws AustinException {
        // Null and empty strings give null rather than an error; any other text that does not
        // parse becomes an AustinException carrying the offending text through the context's
        // message lookup.
        if (dbDate == null || dbDate.equals ("")) return null;
        try {
            return DB2Java.parse(dbDate) ;
        } catch (ParseException expct) {
            throw new AustinException( m_ctx.getMessage(
                    ResourceList.UTIL_ERROR_INVALID_DATA_FORMAT, new Object[]{dbDate}) );
        }
    }
    /**
     * JavaToString matches the text produced by Date.toString, so this reads such strings back;
     * unlike dateFromDB, a parse failure propagates as ParseException.
     */
    public Date 	parseDate (String dbDate) throws ParseException {
        if ( dbDate == null || dbDate.equals ("") ) return null;
        return JavaToString.parse ( dbDate ) ;
    }
    /**
     * The prefix ends with the zone name and a hyphen, and getUnAustinFileNameFromPath uses this
     * same format to find where the prefix stops.
     */
    public String	formatAustinFilename (Date date) throws AustinException {
        return AustinFilename.format ( date ).toUpperCase();
    }
    public String 	getUnAustinFileNameFromPath (String path) {
        String fileName = StringUtils.getNameFromPath( path );
        // The prefix length is taken from where the prefix parses up to, since the zzz zone name
        // may print with a different length than the pattern text.
        ParsePosition pos = new ParsePosition(0);
        // If the name does not start with a parsable prefix, the pattern's length of 19 characters
        // is cut instead; a name of 19 characters or fewer is returned whole.
        int firstName = ( AustinFilename.parse( fileName, pos ) != null ) ? pos.getIndex()
                : AustinFilename.toPattern().length() ;
        if ( fileName.length() <= firstName ) return fileName;
        else return fileName.substring ( firstName, fileName.length() );
    }
    /**
     * Today in dd-MMM-yyyy, upper-cased and not shifted by the time difference.
     */
    public String	getCurrentDate () {
        return Java2HtmlDate.format ( new java.util.Date() ).toUpperCase();
    }
    public String	getCurrentDateTime () {
        return Java2HtmlDateTime2.format ( new java.util.Date() ).toUpperCase();
    }

    public Date	parseCurrentDateTime (String date) throws ParseException {
        return Java2HtmlDateTime2.parse (date) ;
    }
    /**
     * Parses with the full-month pattern dd-MMMM-yyyy, the one formatJava4HtmlDateFullMonth
     * writes, and applies no reverse shift.
     */
    public Date	parseCurrentDate (String date) throws ParseException {
        return Java2HtmlDate2.parse (date) ;
    }
    public String	getCurrentDateTimeWithSeconds () {
        return Java2HtmlDateTime3.format ( new java.util.Date() ).toUpperCase();
    }
    /**
     * Parsing with a ParsePosition returns null on failure instead of throwing, so callers must
     * handle a null result.
     */
    public Date	getDatefromDateTimeWithSeconds (String str) {
        ParsePosition pos = new ParsePosition(0);
        return (Java2HtmlDateTime3.parse(str, pos)) ;
    }
    public Date parseJava2HtmlDate (String date) throws ParseException
    {
        return (Java2HtmlDate.parse(date)) ;
    }
    public  boolean isValid (String date)
    {
        ParsePosition pos = new ParsePosition(0);
        // A strict clone is used so the shared Java2HtmlDate stays lenient; strict parsing rejects
        // values a lenient one would roll over, such as day 32.
        SimpleDateFormat strict = (SimpleDateFormat) Java2HtmlDate.clone();
        strict.setLenient(false);
        // Only a leading date is checked: the position after parsing is not compared with the
        // string's length, so text following a valid date still counts as valid.
        return ((strict.parse(date, pos) == null) ? false : true) ;
    }
    // -------------COMMERCE ONE DATE RELATED METHODS----------------------------

    public String formatCommerceOneDate (String date) throws AustinException {
        // Parses the compact yyyyMMdd'T'HH:mm:ss form, then displays it with the time shift and
        // the 'at' pattern.
        return formatJava4HtmlDateTime(dateFromCommerceOne(date)).toUpperCase();
    }

    public Date dateFromCommerceOne (String date) throws AustinException {
        try {
            return CommerceOneDateTime.parse(date);
        } catch (ParseException expct) {
            throw new AustinException ( m_ctx.getMessage(
                    ResourceList.UTIL_ERROR_INVALID_DATA_FORMAT, new Object[]{date}) );
        }
    }
    public String formatJava4CommerceOneDateTime(Date javaDate) throws AustinException
    {
        return CommerceOneDateTime.format(javaDate).toUpperCase();
    }
    //--------------------------END---------------------------------------------------

    // -------COMMON DATE HANDLING --------

    public Date 	dbNormalizeDate (Date date) {
        // normalizes date to db standard
        try {
            if (date == null) return date;
            // Formatting and reparsing through dd-MMM-yyyy HH:mm:ss drops milliseconds, so
            // 12:30:45.678 comes back as 12:30:45.000; a reparse failure yields null.
            return Java2DBDateTime.parse(Java2DBDateTime.format(date));
        } catch (ParseException expct) {
        }
        return null;
    }


    public Date parseJava2DBDate (String date) throws ParseException
    {
        return (Java2DBDate.parse(date)) ;
    }

    public Date parseJava2DBDateTime (String date) throws ParseException
    {
        return (Java2DBDateTime.parse(date)) ;
    }

    /**
     * Has no null check, unlike the DB formatters, and applies no time shift.
     */
    public String formatISO8601Date(Date dt) {
        return ISO8601Date.format( dt );
    }

    /**
     * Any exception from parsing, not only ParseException, falls back to defaultDate.
     */
    public Date checkDate( String s, Date defaultDate) {
        Date result;
        try {
            result = parseJava2DBDate( s );
        } catch (Exception exception) {
            result = defaultDate;
        }
        return result;
    }

    public  Date checkDateTime( String s, Date defaultDate) {
        Date result;
        try {
            result = parseJava2DBDateTime( s );
        } catch (Exception exception) {
            result = defaultDate;
        }
        return result;
    }
    public Date    checkDate( Date date, Date defaultDate) {
        if(date==null){
            return defaultDate;
        }else{
            return date;
        }
    }

    public Date checkDate (Date date) {
        // The fallback is the epoch, new Date(0), so callers get a non-null date for null input.
        return checkDate (date, new Date(0));
    }

    private final void initFields()
    {
        // Java2DBDate and Java2HtmlDate share dd-MMM-yyyy, and Java2DBDateTime and
        // Java2HtmlDateTime3 share dd-MMM-yyyy HH:mm:ss; they differ only in whether the calling
        // method shifts the date.
        DB2Java              = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss");
        ISO8601Date          = new SimpleDateFormat ( "yyyy-MM-dd'T'HH:mm:ss");
        Java2HtmlDate	     = new SimpleDateFormat ( "dd-MMM-yyyy" );
        Java2HtmlDateNoYear  = new SimpleDateFormat ( "dd-MMM" );
        Java2HtmlDate2	     = new SimpleDateFormat ( "dd-MMMM-yyyy" );
        Java2HtmlDateNoYear2 = new SimpleDateFormat ( "dd-MMMM" );
        Java2HtmlTime	     = new SimpleDateFormat ( "HH:mm" );
        Java2HtmlDateTime    = new SimpleDateFormat ( "dd-MMM-yyyy 'at' HH:mm" );
        Java2HtmlDateTime2   = new SimpleDateFormat ( "dd-MMM-yyyy HH:mm" );
        Java2HtmlDateTime3   = new SimpleDateFormat ( "dd-MMM-yyyy HH:mm:ss" );
        // Used both to format filename prefixes and, by parsing them, to strip them.
        AustinFilename       = new SimpleDateFormat ( "yyyyMMdd_HHmmsszzz-" );
        Java2DBDate          = new SimpleDateFormat ( "dd-MMM-yyyy" );
        Java2DBDateTime      = new SimpleDateFormat ( "dd-MMM-yyyy HH:mm:ss" );
        CommerceOneDateTime  = new SimpleDateFormat ( "yyyyMMdd'T'HH:mm:ss" );
        JavaToString	     = new SimpleDateFormat ( "EEE MMM dd HH:mm:ss zzz yyyy" );
        // Starting at zero means no display shift until setTimeDifference runs.
        iTimeDifference      = 0;
    }


    public DateContext ()
    {
        initFields();
    }

}
