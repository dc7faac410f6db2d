package austin.util;

import java.util.Calendar;

/**
 * Names and numbers for building date pickers and date-keyed strings:
 * month and day names (indexed like java.util.Calendar), years from 1999,
 * and the search operators of the date predicates.
 */
public class DateUtils
{
    /** first year of {@link #years}; callers index it with Date.getYear() - 99 */
    private static final int FIRST_YEAR = 1999;
    /**
     * years has 62 entries, 1999..2060 inclusive. With Date.getYear() - 99, 1999 (getYear 99) is
     * index 0 and 2060 (getYear 160) is index 61. Later years fall outside the array.
     */
    private static final int LAST_YEAR = 2060;

    public static final String[] months = {
        "January", "February", "March", "April", "May", "June", "July",
        "August", "September", "October", "November", "December"
    };
    public static final String[] shortMonths = {
        "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };
    /** values of the month options: Calendar.MONTH numbers */
    public static final String[] monthIds = {
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"
    };

    /** week days from Sunday, in Calendar.DAY_OF_WEEK order */
    public static final String[] days = {
        "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"
    };
    public static final String[] mediumDays = {
        "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"
    };
    /**
     * The letters repeat (T, S), so they are not unique. Use dayIds for option values.
     */
    public static final String[] shortDays = {
        "S", "M", "T", "W", "T", "F", "S"
    };
    /** values of the week day options: Calendar.DAY_OF_WEEK numbers */
    public static final String[] dayIds = {
        String.valueOf(Calendar.SUNDAY), String.valueOf(Calendar.MONDAY),
        String.valueOf(Calendar.TUESDAY), String.valueOf(Calendar.WEDNESDAY),
        String.valueOf(Calendar.THURSDAY), String.valueOf(Calendar.FRIDAY),
        String.valueOf(Calendar.SATURDAY)
    };

    /** years from FIRST_YEAR to LAST_YEAR */
    public static final String[] years = numbers(FIRST_YEAR, LAST_YEAR);

    private static final String[] s_hours = numbers(0, 23);
    private static final String[] s_minutes = numbers(0, 59);
    private static final String[] s_days = numbers(1, 31);

    /** @return "from" .. "to" as strings */
    private static String[] numbers(int from, int to)
    {
        // Both bounds are inclusive: numbers(0, 23) gives 24 strings, "0".."23". to == from - 1
        // gives an empty array, and a smaller to throws NegativeArraySizeException.
        String[] as = new String[to - from + 1];
        for (int i = 0; i < as.length; i++)
            as[i] = String.valueOf(from + i);
        return as;
    }

    /**
     * These getters return copies, so a caller that changes the result does not alter the shared
     * array.
     */
    public static String[] getHourNumbers() { return s_hours.clone(); }

    public static String[] getMinuteNumbers() { return s_minutes.clone(); }

    /** @return the days of a month, 1 to 31 */
    public static String[] getDayNumbers() { return s_days.clone(); }

    public static String[] getMonthNames() { return months.clone(); }

    /** @return the current year and the ten following ones */
    public static String[] getYearNumbers()
    {
        // Uses the default time zone, so the first year follows the server clock.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return numbers(year, year + 10);
    }

    /**
     * @param negated whether the predicate is negated
     * @param predicate the date predicate: 10 before, 11 after, 12 exact date
     *                  (SearchPredicateEnum numbers)
     * @return the comparison operator for the search rule
     */
    public static String getDbSearchOpForDate(boolean negated, int predicate)
    {
        switch (predicate) {
            // Negation flips the comparison: "not before X" is >= X and "not after X" is <= X.
            case 10: return negated ? ">=" : "<";
            case 11: return negated ? "<=" : ">";
            case 12: return negated ? "!=" : "=";
            default:
                throw new IllegalArgumentException("not a date predicate: " + predicate);
        }
    }
}
