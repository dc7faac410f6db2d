package austin.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting helpers for scripts.
 */
public class NumberUtils
{
    /**
     * Formats a number with at least the given digits before and after the
     * decimal point (zero padded), without grouping or exponent, e.g.
     * (3.5, 3, 2) gives "003.50".
     *
     * @param number the number; null gives null
     * @param minDigitsBeforeDecPoint null means 1
     * @param minDigitsAfterDecPoint null means 0
     */
    public static String reformatDouble(Double number, Integer minDigitsBeforeDecPoint,
                                        Integer minDigitsAfterDecPoint)
    {
        if (number == null)
            return null;
        DecimalFormat df = new DecimalFormat("0", new DecimalFormatSymbols(Locale.US));
        df.setGroupingUsed(false);
        int before = minDigitsBeforeDecPoint == null ? 1 : minDigitsBeforeDecPoint.intValue();
        int after = minDigitsAfterDecPoint == null ? 0 : minDigitsAfterDecPoint.intValue();
        // Negative counts are treated as 0.
        df.setMinimumIntegerDigits(Math.max(before, 0));
        df.setMinimumFractionDigits(Math.max(after, 0));
        // At least 15 fraction digits are allowed, so the minimum only pads: (3.14159, 1, 2) gives
        // "3.14159", not "3.14".
        df.setMaximumFractionDigits(Math.max(after, 15));
        return df.format(number.doubleValue());
    }
}
