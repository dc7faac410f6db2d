/*
 * Holds one text value for a form field, writes it out as HTML and reads it back from the request.
 * A value comes in through a constructor, init(String[]), setProperty or init(HttpServletRequest);
 * the last also runs the onChange handler when the posted value differs. render writes a textarea,
 * a password input or a plain text input, or, when the control is disabled, the escaped value as
 * text plus a hidden input. With a unique id, the field name gets a "/text" suffix, and when
 * isInMain() is false a script block pushes maxLength, the disabled state and the value to the
 * client element. Named properties read and write the same fields.
 */
package austin.web.webobjects.controls;

import austin.context.AustinContext;
import austin.enum_.gen.TableRowsPerPageEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.util.Const;
import austin.util.StringUtils;
import austin.web.webobjects.ActionHandler;
import austin.web.webobjects.WebWidgetRenderer;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * TextInputCtrl is a widget which controls transfer of form data to/from
 * an HTML TextInput widget.  A TextInputCtrl renders an HTML
 * text input or text area, and provides services for validating,
 * generating, and transferring form data.
 *
 * This class is not thread safe.
 */
public class
    TextInputCtrl extends InputCtrl
{
  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/controls/TextInputCtrl.java#9 $";

  private static final String cvsTagName =
    "$Name:  $";

  ///////////////////////////////////////////////////////////////////////
  // private static fields/static methods
  private static final int DEFAULT_LENGTH = 20;

  /**
   * Names that hasProperty answers true for; "label" is handled by getProperty and setProperty but
   * is not listed, so hasProperty defers to the superclass for it.
   */
  private static final String[] PROPERTY_STRINGS = {
    "maxLength",
    "length",
    "password",
    "enabled",
    "text",
    "value",
    "verbatim",
    "jsClearStmt"
  };

  /**
   * The constructor replaces this shared list with the result of initPostBackProperties, which
   * takes it together with the superclass post-back names.
   */
  private static String[] POSTBACK_PROPERTIES =
  {
    "text"
  };
 
  /**
   * Built once, when the class loads, from PROPERTY_STRINGS.
   */
  private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

  private boolean      _bPassword;
  private boolean      _bTextAreaAllowed;
  private int          _length;
  /**
   * When true, render writes read-only text plus a hidden input; the "label" property reads and
   * writes this flag.
   */
  private boolean      _disabled;
  /**
   * Appended without escaping inside the rendered start tag, just before its closing '>'.
   */
  private String       _verbatim;
  private int          _maxLength;
  /**
   * When false and there is no unique id, the rendered element gets "readonly disabled"; the
   * refresh script sends its inverse as the client "disabled" value.
   */
  private boolean      _isEditable;
  private ActionHandler onchangeActionHandler;

  ///////////////////////////////////////////////////////////////////////
  //
  // public instance methods
  //
  
  /**
   * Sets whethere this text field is editable or not.
   * @param b if true this field is editable.
   */
  public void setEditable(boolean b) {
      this._isEditable = b;
  }

  /**
   * Queries whether this field is editable.
   * @return if editable.
   */
  public boolean isEditable() {
      return _isEditable;
  }

  public String getJSName()
  {
    return "text_input_ctrl";
  }


  /**
   * Takes only the first element of a multi-valued parameter; a null or empty array resets the
   * value to "", so the value is never null afterwards.
   */
  public void init(String[] v)
  {
    if(v != null && v.length > 0)
    {
      _value = v[0];
    }
    else
    {
      _value = "";
    }
  }
  
  public void setDisabled(boolean disabled) {
      this._disabled = disabled;
  }
  
  public boolean isDisabled() {
      return this._disabled;
  }
  
  /**
   * Sets an action handler to be run when the submitted value of this
   * text field differs from the current one.
   */
  public void onChange(ActionHandler ah) {
    this.onchangeActionHandler = ah;
  }

  /**
   * Reads the parameter under getName(), so it includes the "/text" suffix when a unique id is
   * set. The new value is stored before the handler runs, so the handler sees it. Example: current
   * "a", posted "b" gives "b" and runs the handler; posted "a" or no parameter changes nothing.
   */
  public void init(HttpServletRequest request)
       throws AustinException
  {
    String pValue = request.getParameter(getName());
    
    if ((pValue != null) && (!pValue.equals(this._value))) {
        this._value = pValue;
        if (onchangeActionHandler != null) {
            onchangeActionHandler.run();
        }
    }
    if (this._value == null) {
        this._value = "";
    }
  }

  public int getMaxLength()
  {
    return _maxLength;
  }

  public void setMaxLength(int i)
  {
    _maxLength = i;
  }

  /**
   * Null and "" both count as empty.
   */
  public boolean isEmpty()
  {
    boolean bReturn = false;
    if(_value == null || _value.equals(""))
    {
      bReturn = true;
    }

    return bReturn;
  }


  public int getLength()
  {
    return _length;
  }
  

  public void setLength(int length)
  {
    _length = length;
  }


  /**
   * Renders the full HTML for the current value.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    render(sb, getValue());
    return sb.toString();
  }


  public boolean isPassword()
  {
    return _bPassword;
  }

  public void setPassword(boolean b)
  {
    _bPassword = b;
  }

  public boolean isTextAreaAllowed()
  {
    return _bTextAreaAllowed;
  }


  public void setTextAreaAllowed(boolean b)
  {
    _bTextAreaAllowed = b;
  }

  /**
   * Numbers and booleans come back as strings; for example, maxLength 256 gives "256". "text" and
   * "value" both return getValue(), unknown names go to the superclass, and a null name gives
   * null.
   */
  public Object getProperty(String name)
  {
    Object oReturn = null;

    if(name != null)
    {
      if(name.equals("maxLength"))
      {
        oReturn = "" + getMaxLength();
      }
      else if(name.equals("length"))
      {
        oReturn = "" + getLength();
      }
      else if(name.equals("password"))
      {
        oReturn = "" + isPassword();
      }
      else if(name.equals("enabled"))
      {
        oReturn = "" + isEditable();
      }
      else if(name.equals("text"))
      {
        oReturn = getValue();
      }
      else if(name.equals("value"))
      {
        oReturn = getValue();
      }
      else if(name.equals("verbatim"))
      {
        oReturn = _verbatim;
      }
      else if(name.equals("jsClearStmt"))
      {
        // Builds a script that clears the client element found by unique id plus "/text", the same
        // name getName() produces.
        oReturn = new StringBuffer().append("var obj = document.all['").
                append(getUniqueId()).
                append("/text']; if(obj != null){obj.value = '';}").toString();
      }
      else if(name.equals("label"))
      {
        // "label" reports the disabled flag, not a caption.
        oReturn = ""+isDisabled();
      }
     else
      {
        oReturn = super.getProperty(name);
      }
    }

    return oReturn;
  }

  /**
   * Converts oVal to a string first, formatting a Double with
   * Const.NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC. Numeric and boolean names pass the current value to
   * StringUtils.checkInt or checkBoolean as the default argument.
   */
  public void setProperty(String name, Object oVal)
  {
    String sVal;

    if(oVal == null)
    {
      sVal = null;
    }
    else if(oVal instanceof Double)
    {
      sVal = Const.NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.format(((Double)oVal).doubleValue());
    }
    else
    {
      sVal = "" + oVal;
    }

    if(name != null)
    {
      if(name.equals("maxLength"))
      {
        setMaxLength(StringUtils.checkInt(sVal, getMaxLength()));
      }
      else if(name.equals("length"))
      {
        setLength(StringUtils.checkInt(sVal, getLength()));
      }
      else if(name.equals("password"))
      {
        setPassword(StringUtils.checkBoolean(sVal, isPassword()));
      }
      else if(name.equals("enabled"))
      {
        setEditable(StringUtils.checkBoolean(sVal, isEditable()));
      }
      else if(name.equals("text"))
      {
        setValue(sVal);
      }
      else if(name.equals("value"))
      {
        setValue(sVal);
      }
      else if(name.equals("verbatim"))
      {
        _verbatim = sVal;
      }
      else if(name.equals("label"))
      {
        setDisabled(StringUtils.checkBoolean(sVal, isDisabled()));
      }
      else
      {
        // Unknown names pass the original object, not the converted string, to the superclass.
        super.setProperty(name, oVal);
      }
    }
  }

  public boolean hasProperty(String name)
  {
    boolean bHasProperty = false;

    if(PROPERTY_SET.contains(name))
    {
      bHasProperty = true;
    }
    else
    {
      bHasProperty = super.hasProperty(name);
    }

    return bHasProperty;
  }


  public String[] getPostBackProps()
  {
    return POSTBACK_PROPERTIES;
  }


  /**
   * The control renders light when it has a unique id.
   */
  private final boolean isRenderLight()
  {
    boolean b = false;
    if(getUniqueId() != null)
    {
      b = true;
    }
    return b;
  }


  /**
   * Returns the name of the field, with the *suffix* /text appended to it.
   * <br>
   * If the field is not <i>Render light</i>, calls the super's implementation.
   */
  public String getName()
  {
    if(getUniqueId() != null)
    {
      return new StringBuffer(getUniqueId()).append("/text").toString();
    }
    else
    {
      return super.getName();
    }
  }


  public void render(StringBuffer sb, String value)
  {
    // With a unique id, the value goes into the markup only when rl is true; otherwise the field
    // renders empty and the refresh script below sets the value.
    boolean rl = isInMain();
    String fValue = value;
    // A null value renders as empty.
    if(value == null) fValue = "";
    
    String name = getName();
    String uniqueId = getUniqueId();
    if(uniqueId != null)
    {
      // Same name getName() builds for a unique id.
      name = new StringBuffer(uniqueId).append("/text").toString();
    }

    // Starts and ends with a space so it can follow the size number directly, e.g. "size=20
    // maxlength=256 ".
    String maxLengthAttr = new StringBuffer(" maxlength=").append(getMaxLength()).append(' ').toString(); 
    
    // The hidden input keeps the value posting back. This branch adds no event handlers, no
    // verbatim text and no refresh script.
    if(isDisabled()) {
        sb.append(new StringBuffer().
                append(StringUtils.escapeForHTML(fValue)).
                append("<input type=hidden  name=\"").
                append(StringUtils.escapeForHTML(name)).
                append("\" value=\"").
                append(StringUtils.escapeForHTML(fValue)).
                append("\">").toString());
    } else { 
        try {
            // Threshold in characters from a user setting; 80 is passed as the default argument.
            int nTreshhold = (StringUtils.checkInt(this.getContext().getSecurityContext().getUserSettingValue(UserSettingEnum.TEXT_FIELD_THRESHHOLD_ENUM.db, "DEFAULT_INSTANCE"), 80));
            // && binds tighter than ||, so a textarea is chosen when (length > threshold, not a
            // password, textarea allowed) or when the name is "_FIELD_HELP_URL". Example: length
            // 100, threshold 80 gives a textarea; length 40 falls through to the password or text
            // branch.
            if((this.getLength() > nTreshhold) && !this.isPassword() && this.isTextAreaAllowed() || name.equals("_FIELD_HELP_URL")) {
                // Rows and columns come from user settings, with 5 and 70 passed as defaults.
                int rows = StringUtils.checkInt(this._ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.TEXTAREA_ROWS_ENUM.db), 5);
                int cols = (StringUtils.checkInt(this._ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.TEXTAREA_COLS_ENUM.db), 70));
                String refresh = "";
                
                // The help URL field always gets 4 rows by 70 columns, whatever the settings say.
                if(name.equals("_FIELD_HELP_URL")) {
                    rows = 4;
                    cols = 70;
                }
                
                // The keypress handler refuses a key once the length exceeds maxLength − 1, so 256
                // stops typing at 256 characters. The paste handler inserts at most maxLength −
                // current length + selected length characters; for example, 256 − 250 + 2 = 8.
                sb.append(
                        new StringBuffer().
                                append("<textarea class=\"form\" onkeydown=\"if(event.keyCode == 118){spellCheckFormInput(this);}\" name='").
                                append(name).
                                append("' id='").
                                append(name).
                                append("'  rows=\"").
                                append(rows).
                                append("\" cols=\"").
                                append(cols).
                                append("\" ").
                                append(maxLengthAttr).
                                append(!isRenderLight() ? (!isEditable() ? " readonly disabled" : "") : "").
                                append("onkeypress=\"if(this.value.length > (").
                                append(getMaxLength()).
                                append("- 1)) { event.returnValue = false} \" ").
                                append("onbeforepaste=\"event.returnValue = false;\" ").
                                append("onpaste=\"event.returnValue = false; ").
                                append("var oTR = document.selection.createRange(); ").
                                append("var iInsertLength = ").
                                append(getMaxLength()).
                                append(" - value.length + oTR.text.length; ").
                                append("var sData = window.clipboardData.getData('Text').substr(0,iInsertLength); oTR.text = sData;\"").
                                append(styleToString()).toString()
                );
                
                // Help text and event handlers go inside the open start tag, before the verbatim
                // text and '>'.
                sb.append(this.getHelpTextJS());
                
                WebWidgetRenderer.renderJSEventHandlers(sb, getMappedHandlers());
                
                sb.append(
                        new StringBuffer().
                                append(" ").
                                append(_verbatim).
                                append('>').
                                append((uniqueId == null || rl) ? StringUtils.escapeForHTML(fValue) : "").
                                append("</textarea>").
                                toString()
                );
                
            } else if(isPassword()) {
                // The size is capped at DEFAULT_LENGTH: length 30 gives 20, length 12 gives 12.
                sb.append(
                        new StringBuffer().
                                append("<input type=\"password\" class=\"form\"  name='").
                                append(name).
                                append("' size=").
                                append((getLength() <= DEFAULT_LENGTH) ? getLength() : DEFAULT_LENGTH).
                                append(maxLengthAttr).
                                append(" value=\"").
                                append((uniqueId == null || rl) ?
                                        StringUtils.escapeForHTML(fValue) : "").
                                        append("\" ").
                                        append(!isRenderLight() ? (!isEditable() ? " readonly disabled" : "") : "").
                                        append(styleToString()).toString()
                );
                
                sb.append(this.getHelpTextJS());
                
                WebWidgetRenderer.renderJSEventHandlers(sb, getMappedHandlers());
                
                sb.append(
                        new StringBuffer().
                                append(" ").
                                append(_verbatim).
                                append('>').toString()
                );
                
            }else{
                // The size is the smaller of length and maxLength; for example, length 40 and
                // maxLength 30 give size 30.
                sb.append(
                        new StringBuffer().
                                append("<input type=text class=\"form\" onkeydown=\"if(event.keyCode == 118){spellCheckFormInput(this);}\" name='").
                                append(name).
                                append("' size=").
                                append(Math.min(getLength(), getMaxLength())).
                                append(maxLengthAttr).
                                append(" value=\"").
                                append((uniqueId == null || rl) ?
                                        StringUtils.escapeForHTML(fValue) : "").
                                        append("\" ").
                                        append(!isRenderLight() ? (!isEditable() ? " readonly disabled" : "") : "").
                                        append(styleToString()).toString()
                );
                
                sb.append(this.getHelpTextJS());
                
                WebWidgetRenderer.renderJSEventHandlers(sb, getMappedHandlers());
                
                sb.append(
                        new StringBuffer().
                                append(" ").
                                append(_verbatim).
                                append('>').toString()
                );
            }
            
            // The script sets focus, maxLength, disabled (true when not editable) and the value,
            // escaped for a JavaScript string.
            if(getUniqueId() != null && !rl) {
                
                String curVal = fValue;
                
                // refresh script that pushes the current state to the client element
                sb.append("<span refresh='true'><script>\n");
                sb.append(getFocusJs(name));
                
                sb.append(new StringBuffer().
                        append("setEltValue('").
                        append(name).
                        append("', ").
                        append("'maxLength', ").
                        append(getMaxLength()).
                        append(");").toString());
                
                sb.append(new StringBuffer().
                        append("setEltValue('").
                        append(name).
                        append("', ").
                        append("'disabled', ").
                        append(isEditable() ?  "false" : "true").
                        append(");").
                        toString());
                sb.append(
                        new StringBuffer().
                                append("setEltValue('").
                                append(name).
                                append("', ").
                                append("'value', '").
                                append(StringUtils.escapeForJS(curVal)).
                                append("');\n</script></span>\n").
                                toString()
                );
            }
        }
        catch(Exception ex) {
            // Any exception, for example from the user-setting lookups, is printed and swallowed;
            // whatever was already appended to sb stays there.
            ex.printStackTrace();
        }
    }
    
  }  // 	render(StringBuffer, String)
  
  
  ///////////////////////////////////////////////////////////////////////
  //
  // public constructors
  //
  
  /**
   * Sets the default field values.
   */
  private final void initDefaults()
  {
    // Runs before the constructor arguments are applied, so those override these defaults.
    _bPassword = false;
    _bTextAreaAllowed = true;
    _disabled = false;
    _verbatim = "";
    _maxLength = 256;
    _isEditable = true;
    onchangeActionHandler=null;
  }

  public TextInputCtrl(AustinContext ctx,
      String name,
      String value,
      int length,
      boolean password)
  {
    // The order matters: superclass setup, then defaults, then the explicit value, length and
    // password flag.
    super(ctx, name);
    initDefaults();
    POSTBACK_PROPERTIES = initPostBackProperties(POSTBACK_PROPERTIES,
                                                 super.getPostBackProps());
    _value = value;
    _length = length;
    _bPassword = password;
  }

  public TextInputCtrl(AustinContext ctx,
      String name,
      String value,
      int length)
  {
    // Non-password variant.
    this(ctx,
        name,
        value,
        length,
        false);
  }


  public TextInputCtrl(AustinContext ctx,
                    String name,
                    String value)
  {
    // Non-password variant at DEFAULT_LENGTH (20).
    this(ctx,
         name,
         value,
         DEFAULT_LENGTH,
         false);
  }


}
