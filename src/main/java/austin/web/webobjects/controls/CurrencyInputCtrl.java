package austin.web.webobjects.controls;

import austin.context.AustinContext;

import java.text.DecimalFormat;

/** A currency-based input that uses a valueString represented in the form 0.00
 */
public class CurrencyInputCtrl extends TextInputCtrl {

    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/web/webobjects/controls/CurrencyInputCtrl.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Renders the text box with its value formatted as a price.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();

        render(buf, formatAsPrice(getValue()));


        return buf.toString();
    }


    // STATIC METHODS ------------------------------------------------
    /**
     * Formats the valueString as a price 0.00;
     */
    public static String formatAsPrice(String value) {
        String o = null;
        DecimalFormat fmt;

        try {
            fmt = new DecimalFormat("0.00");
            // Null gives "".
            if (value == null) {
                o = "";
            } else {
                // Scales by 100, rounds half-up and scales back: "3.14159" gives 314.159, then
                // 314, then "3.14". "5" gives "5.00".
                double d = Double.parseDouble(value) * 100;
                o = fmt.format(Math.round(d) / 100.0);

            }
        } catch (NumberFormatException e) {
            // Text that is not a number is returned unchanged.
            o = value;
        }

        return o;
    }

    // CONSTRUCTOR ------------------------------------------------
    public CurrencyInputCtrl(AustinContext ctx, String propID, String value) {
        super(ctx, propID, value, 20);
    }
}
