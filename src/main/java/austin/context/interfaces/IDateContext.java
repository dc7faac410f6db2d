/*
 * Declares date and time services. They convert between java.util.Date and the string forms used
 * for the database, HTML pages, ISO 8601 output and Austin file names, read the current date, and
 * check or parse date strings. Formatting into and out of database strings reports failure as
 * AustinException. The parse methods use java.text.ParseException instead, and the checkDate
 * overloads declare no exception at all.
 */
package austin.context.interfaces;

import austin.error.AustinException;

import java.text.ParseException;
import java.util.Date;

public interface IDateContext extends IManager
{
    /**
     * Takes the offset as a plain int; the unit it is measured in is left to the implementation.
     */
    public abstract void setTimeDifference(int timeEST);

    public abstract Date addDateForDisplay(Date date);
    
    /**
     * Converts string to string, and malformed input surfaces as AustinException rather than
     * ParseException.
     */
    public abstract String formatDBDate(String java_date)
            throws AustinException;
    public abstract String formatDBTime(String java_date)
            throws AustinException;
    public abstract Date dbNormalizeDate(Date java_date);
    public abstract String formatDBDateTime(String java_date)
            throws AustinException;
    
    public abstract String formatJava4HtmlDate(Date date);

    public abstract String formatJava4HtmlTime(Date date);

    public abstract String formatJava4HtmlDateTime(Date date);

    public abstract String formatJava4HtmlDateTime3(Date date);

    public abstract String formatJava4DBDateTime(Date javaDate);

    public abstract String formatJava4DBDate(Date javaDate);

    public abstract String formatJava4DBDate(Date date, boolean commerce);

    public abstract String formatDateTimeWithSeconds(Date javaDate);

    public abstract String formatDateForDB(Date date);

    public abstract Date dateFromDB(String dbDate)
            throws AustinException;

    public abstract String formatAustinFilename(Date date)
            throws AustinException;

    public abstract String getUnAustinFileNameFromPath(String pathName);

    public abstract String getCurrentDate();

    public abstract String getCurrentDateTime();

    public abstract String getCurrentDateTimeWithSeconds();

    public abstract Date getDatefromDateTimeWithSeconds(String date);

    /**
     * Reports validity as a boolean instead of throwing, so it can be used to test a string before
     * a parse method that would throw.
     */
    public abstract boolean isValid(String dateString);

    public abstract String formatCommerceOneDate(String date)
            throws AustinException;

    public abstract Date dateFromCommerceOne(String cDate)
            throws AustinException;

    public abstract String formatJava4CommerceOneDateTime(Date date)
            throws AustinException;

    /**
     * Failures come back as java.text.ParseException, the type java.text.DateFormat.parse raises,
     * so callers need a separate catch from AustinException.
     */
    public abstract Date parseJava2HtmlDate(String date)
            throws ParseException;

    public abstract String formatISO8601Date(Date date);

    public abstract Date addDateForJava(Date date);

    public abstract Date parseCurrentDate(String date)
            throws ParseException;

    public abstract Date parseDate(String date)
            throws ParseException;

    public abstract Date parseJava2DBDate(String date)
            throws ParseException;

    public abstract Date parseJava2DBDateTime(String date)
        throws ParseException;
    
    /**
     * Each checkDate and checkDateTime overload declares no exception, so it cannot report bad
     * input to the caller through a checked exception.
     */
    public abstract Date checkDate(String dateString, Date crtDate);

    public abstract Date checkDateTime(String dateString, Date crtDate);

    public abstract Date checkDate(Date date, Date crtDate);

    public abstract Date checkDate(Date date);
}
