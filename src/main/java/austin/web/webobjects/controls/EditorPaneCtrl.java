package austin.web.webobjects.controls;

import austin.context.AustinContext;
import austin.util.StringUtils;
import austin.web.webactions.Exp;
import austin.web.webobjects.WebWidgetRenderer;

import java.text.MessageFormat;

/**
 * Text-area control that renders its own table and the inline JavaScript helpers that insert
 * operators and attribute patterns into the edited text.
 */
public class EditorPaneCtrl extends TextInputCtrl
{
   /**
   * get Java Script Name for this control
   * @return static JavaScript Name
   * @see InputCtrl
   */
   public String getJSName()
   {
      // Must match the control name used in the JS library file.
      return "editor_pane_ctrl";
   }

   /**
   * Text displayed just above this control
   */
   private String _title;

   /**
   * number of rows the underlying text area will be
   */
   private int _rows;

   /**
   * style of text box, typically width=xx%
   */
   private String _style;

   /**
   * number of columns the underlying text area will be
   */
   private int _cols;

   /**
   * Sets the Title (to be displayed along top of control)
   * @param title A String to be displayed above the textbox
   */
   public void setTitle(String title) {_title = title;}

   /**
   * sets the style for the text box, typically this will be width="%"
   * @param style a style tag e.g. width="60%"
   * @see austin.web.webobjects.controls.InputCtrl
   */
   public void setStyle(String style) { _style = style;}

   /**
   * Sets number of rows for the text box
   * @param rows number of rows for the text box
   */
   public void setRows( int rows) {_rows = rows;}

   /**
   * Returns an Exp (expression) that adds Austin operators to the Editor pane. These tags will
   * be related to the categories rules
   * @param operator An expression that evaluates to a Austin operator
   * @return Returns an expression that when evalauated calls a JS function
   *         that adds this operator
   */
   public Exp setValueExp(Exp operator)
   {
      // The generated call is named after this control, so it only works on a page where this
      // control's toString output, which defines that function, has been rendered.
      return new Exp( getName() + "_add_operator(" + operator + ')');
   }


   /**
   * Returns an Exp (expression) that adds Austin operators to the Editor pane. These tags will
   * be related to the categories rules
   * @param operator object that should be shown in the control (i.e. Triggering Item:)
   * @return Returns an expression that when evalauated calls a JS function
   *         that adds this operator
   */
   public Exp setValueExp(String operator)
   {
      // The string is wrapped as an expression without quoting, so callers must pass valid
      // JavaScript rather than literal text.
      return setValueExp(new Exp(operator));
   }

   /**
   * This Method will set up a call to addSpecAttr JS function with test_exp and pattern
   * @param test_exp test condition that when true will add the specific attribute to the rule
   * @param pattern Attribute/Values information to be added to the rule, uss #s to indicate where the value should be
   * @param parsePath whether to parse attribute path out of the category Attrbiute Value pair
   * @return The exp calling the addSpecAttr JS function
   */
   public Exp addSpecAttr(Exp test_exp, Exp pattern, Exp parsePath) {
      // The three arguments are pasted in order into the JS call, matching the parameters (value,
      // pattern, parsePath) of the generated function; a null parsePath on the JS side defaults to
      // true.
      return new Exp( getName() + "_add_spec_attribute(" + test_exp + ", " + pattern + ", " + parsePath + ')');
   }


   /**
   * Init method to initialize Editor pane with string representation of Category Rules
   * Expect only one value to initialize with
   * @param args String[] array with first value being rules, all others ignored
   */
   public void init(String[] args)
   {
      // Delegates entirely to the parent, so only the first element of args is meant as the
      // initial rule text.
      super.init(args);
   }

   /**
   * output an HTML representation of this control, can be used to set up external
   * text box management of arbitrary string attributes
   * @return String representation of this object
   */
   public String toString()
   {
      // MessageFormat template: {0} is the title and {1} the text-area markup.
      String outer_table_template =
         "\n<table width='100%'>" +
         "\n   <tr>\n       <td><b>{0}</b></td>\n   </tr>" +
         "\n   <tr>\n       <td>{1}</td>\n   </tr>\n</table>";

      // inner_sb holds the text-area markup, which is then placed into the outer table held by
      // ret_value.
      StringBuffer inner_sb = new StringBuffer();
      StringBuffer ret_value = new StringBuffer();

      //
      // Add textbox HTML
      //
      inner_sb.append(
         new StringBuffer("<textarea name=").append(getName()).
            append(" style='").append(_style).append("' cols='").
            append(_cols).append("' rows='").
            append(_rows).append('\'').
            append(isDisabled() ? " readonly" : "").toString());
      // Event handlers are rendered inside the opening textarea tag, so they must come before the
      // closing '>' appended next.
      WebWidgetRenderer.renderJSEventHandlers( inner_sb, getMappedHandlers());
      inner_sb.append(
         new StringBuffer(">").
            append(StringUtils.escapeForHTML(getValue())).
               append("\n</textarea>\n").toString());
      //
      // Now stiuff in the table
      //
      String outer_text = inner_sb.toString();

      // MessageFormat treats single quotes as escapes, so the quotes around 100% in the template
      // do not reach the output; the text-area markup is passed as an argument and is not
      // reparsed.
      ret_value.append( MessageFormat.format( outer_table_template, _title, outer_text));

      //
      // Add the JS Functions
      //
      String javaScript_template =
          "\n<script language='JavaScript'>" +
          "\n   function " + getName() + "_add_operator(stringToAdd)     " +
          "\n   {     " +
          "\n       getActiveText();     " +
          "\n       var selected_text = active_text;     " +
          "\n       var after = '';     " +
          "\n       var attribute_handle = '" + StringUtils.replaceString("#s", "#s", "' + stringToAdd + '") + "';     " +
          "\n       var old_rule = " + getJSHandle() + ".value;     " +
          "\n       if ('' == old_rule || '' == selected_text)     " +
          "\n           after = attribute_handle;     " +
          "\n       else     " +
          "\n           old_rule = old_rule.replace(selected_text, attribute_handle);     " +
          "\n       " + getJSHandle() + ".value = old_rule + after + ' ';     " +
          "\n   }     " +
          "\n      \n      " +
          "\n   function " + getName() + "_add_spec_attribute(value, pattern, parsePath)     " +
          "\n   {     " +
          "\n       if ( null == parsePath )     " +
          "\n          parsePath = true;     " +
          "\n       getActiveText();     " +
          "\n       var selected_text = active_text;     " +
          "\n       var selected_attribute='';     " +
          "\n       selected_attribute = value.text;     " +
          "\n       if (selected_attribute != '')     " +
          "\n       {     " +
          "\n           var after = '';     " +
          "\n           var attribute_handle = '';     " +
          "\n           var old_rule = " + getJSHandle() + ".value;     " +
          "\n           if ( parsePath )  \n           {                 " +
          "\n               var attribs = unflattenAttribs(value.value);  "  +
          "\n               selected_attribute = attribs[\"trigo_path\"]; " +
          "\n           }                 " +
          "\n           var escapeStr = /#s/g;" +
          "\n           attribute_handle = pattern.replace(escapeStr, selected_attribute);    " +
          "\n           if ('' == old_rule || '' == selected_text)     " +
          "\n               after = attribute_handle;     " +
          "\n           else     " +
          "\n               old_rule = old_rule.replace(selected_text, attribute_handle);     " +
          "\n       \n           " +getJSHandle() + ".value = old_rule + after + ' ';     " +
          "\n       }     " +
          "\n       else     " +
          "\n           showError('No category specific attribute was selected');     " +
          "\n   }     " +
          "\n</script>";

      // The JS functions use getJSHandle, so the control must already be attached to a form when
      // this is rendered.
      ret_value.append( javaScript_template);
      return ret_value.toString();
   }

   /*
   / Sets the default field values
   */
   private final void this_()
   {
      // Defaults are applied after the superclass constructor, so they override anything the
      // superclass set for these fields.
      _title = "Script Pane";
      _rows = 10;
      _style = "width=100%";
      _cols = 80;
   }

   /**
   * Constructor: Creates an editor pane control
   * @param ctx environment variables for this state
   * @param name name for this object
   * @param value initial text of the editor pane
   */
   public EditorPaneCtrl(AustinContext ctx, String name, String value)
   {
       // The trailing 0 is passed unchanged to the TextInputCtrl constructor.
       super( ctx, name, value, 0);
      this_();
   }

}
