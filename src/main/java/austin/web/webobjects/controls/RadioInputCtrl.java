/*
 * Renders a single radio input whose checked state is restored from posted values, and which can
 * share its name with others. The value lives in the inherited _value field. init rebuilds the
 * checked flag from the request, getHidden posts the value only when checked, and getJSHandle
 * builds the script expression that reaches this input in its form.
 */
package austin.web.webobjects.controls;

import austin.context.AustinContext;
import austin.web.webobjects.Form;

/**
 * Renders button displayed on GUIs for selecting one item among many.
 */
public class RadioInputCtrl extends InputCtrl {
  
  private static final String cvsHeader = 
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/controls/RadioInputCtrl.java#9 $";
  
  private static final String cvsTagName = "$Name:  $";
  
  /**
   * Checked state.
   */
  private boolean _checked;
  
  private boolean _disabled;

  /**
   * Resets to unchecked first, so a null array or one without a match leaves the control
   * unchecked; any non-null entry equal to the value checks it.
   */
  public void init(String[] a) {
    _checked = false;
    if(a == null) {
      return;
    }
    
    /*
     * If passed values match value field for this control,
     * control is checked.
     */
    for(int i = 0; i < a.length; i++){
      if(a[i] != null && a[i].equals(_value)){
        _checked = true;
        break;
      }
    }
  }

  public String getHidden() {
    String s = "";
    // An unchecked control contributes nothing, as browsers do not post unchecked radio buttons.
    if(_checked){
      s = "<input type=\"hidden\" name=\"" +
        getName() +
        "\" value=\"" +
        (getValue() == null ? "\"\"" : escapeAttribute(getValue()))
        + "\">";
    }
    return s;
  }

  public boolean isChecked() {
    return _checked;
  }

  public void setChecked(boolean b){
    _checked = b;
  }

  public void setDisabled(boolean b) {
    _disabled = b;
  }

  public boolean isDisabled() {
    return _disabled;
  }

  public String getJSName() {
    return "radio_input_ctrl";
  }

  /**
   * When the form holds a CtrlGroup under this name, several inputs share it, so the handle picks
   * this one by its index in the group; otherwise it is the plain document.form.name reference.
   */
  public String getJSHandle() {
    Form f = getForm();
    InputCtrl ctrl = f.getCtrl(getName());

    String s = null;
    if(ctrl instanceof CtrlGroup) {
      s = "getObject(document." +
      f.getName() + '.' +
      getName() + ", " +
      "2," + ((CtrlGroup )ctrl).indexOf(this) +
      ')';
    }
    else {
      s =  "document." +
        f.getName() + '.' +
        getName();
    }
    return s;
  }

  public boolean isEmpty() {
    return true;
  }

  /**
   * Render to HTML
   */
  public String toString() {
    // Checked and disabled are independent flags; the value is escaped, while the name is written
    // unquoted.
    return "<input type=radio name=" +
        getName() + " value=\"" +
        escapeAttribute(getValue()) + "\" " +
        getHelpTextJS() +
        (isChecked() ? "checked" : "") +
        (isDisabled() ? " disabled" : "") +
        '>';
  }

  public RadioInputCtrl(AustinContext ctx, String name,
      String value, boolean checked) {
    super(ctx, name);
    _checked = checked;
    _value = value;
  }

  /**
   * Builds with no context or name, leaving those to the superclass's no-argument constructor.
   */
  public RadioInputCtrl(String value, boolean checked) {
    _checked = checked;
    _value = value;
  }

  private static String escapeAttribute(String s) {
    if(s == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for(int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch(c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
