package austin.web.webobjects.controls;

import austin.context.AustinContext;

/**
 * A text input for a date attribute. The value is typed as the date context
 * formats dates ("dd-MMM-yyyy HH:mm", or "dd-MMM-yyyy" for a date only, as in
 * search forms) and the expected format is shown next to the field.
 */
public class DateInputCtrl extends TextInputCtrl
{
    /** date and time, as date attributes are edited */
    public static final int STYLE_DATE_TIME = 0;
    /** date only, as date searches compare */
    public static final int STYLE_DATE_ONLY = 1;

    private static final String FORMAT_DATE_TIME = "dd-MMM-yyyy HH:mm";
    private static final String FORMAT_DATE_ONLY = "dd-MMM-yyyy";

    private int _style;

    /** @return the date format the user is asked for */
    private String getFormat()
    {
        return (_style == STYLE_DATE_ONLY) ? FORMAT_DATE_ONLY : FORMAT_DATE_TIME;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        render(sb, getValue());
        // Disabled fields show no format hint.
        if (!isDisabled())
            sb.append("&nbsp;<font size=\"-2\">(").append(getFormat()).append(")</font>");
        return sb.toString();
    }

    public DateInputCtrl(AustinContext ctx, String name, String value, int style)
    {
        // The field width is the date-time format length plus 2, which is 19, for both styles.
        super(ctx, name, value, FORMAT_DATE_TIME.length() + 2);
        // _style is set after super returns, so anything the super constructor calls sees 0, which
        // is STYLE_DATE_TIME.
        _style = style;
    }

    public DateInputCtrl(AustinContext ctx, String name, String value)
    {
        this(ctx, name, value, STYLE_DATE_TIME);
    }
}
