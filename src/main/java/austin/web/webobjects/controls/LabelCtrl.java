package austin.web.webobjects.controls;

import austin.context.AustinContext;
import austin.util.StringUtils;

/**
 * Read-only text area that shows a value; it takes its width from _span when set, otherwise from
 * _cols.
 */
public class LabelCtrl extends InputCtrl
{
    /**
    * Sets the value to the first member of args[]
    * @param args A string array ready to be loaded into the textbox
    */
    public void init(String[] args)
    {
       if ((args != null) && (args.length > 0))
       {
          _value = args[0];
       }
       else
       {
          _value = "";
       }
    }

    /**
    * Retrieves the Java Script Name for this control. This will be the control name
    * used in the JS library file.
    * @return The Java Script name for this control (static)
    * @see InputCtrl
    */
     public String getJSName()
    {
        return "label_ctrl";
    }

    /**
    * number of rows the underlying text area will be
    */
    int _rows;

    /**
    * number of columns the underlying text area will be
    */
    int _cols;

    /**
    * width of the text box, used instead of the columns when set
    */
    String _span;


    /**
    * Sets the width of the text box, used in the form width=xx%
    * @param span width to set for the text box or null if it is to be cleared
    */
    public void setSpan(String span) { _span = span;}

    /**
    * Sets number of rows for the text box
    * @param rows number of rows for the text box
    */
    public void setRows( int rows) {_rows = rows;}

    /**
    * Sets number of columns for the text box
    * @param cols number of columns for the text box
    */
    public void setCols( int cols) {_cols = cols;}

    /**
    * output an HTML representation of this control, can be used to set up external
    * text box management of arbitrary string attributes
    * @return String representation of this object
    */
    public String toString()
    {
       // The style width=... is only emitted when _span is set, and then cols is left out.
       return "<textarea name='" + getName() + "' rows=" + _rows +
       (_span!=null ? " style='width=" + _span + '\'' :
       " cols=" + _cols) + " readonly" +
       getHelpTextJS() + '>' +
       (getValue() == null ? null : StringUtils.escapeForHTML(getValue())) +
       "</textarea>";
    }


    /*
    / Sets the default field values
    */
    private final void this_()
    {
        // Defaults apply after the superclass constructor; a null _span means the columns count is
        // used.
        _rows = 3;
        _cols = 40;
        _span = null;
    }


    /**
    * Constructor: Creates a read-only label control
    * @param ctx environment variables for this state
    * @param name name for this object
    * @param value text shown in the control
    */
    public LabelCtrl(AustinContext ctx, String name, String value)
    {
        super(ctx, name);
        this_();
        // Set after this_() so the given value is what gets displayed.
        setValue( value);
    }
};
