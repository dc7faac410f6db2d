/*
 * Renders a set of same-named radio buttons built from parallel label and value arrays, with the
 * first one checked at construction. init restores the selection from posted values, getHidden
 * carries the checked value as a hidden input, and toString lays the buttons out on separate lines
 * or side by side. Values are HTML-escaped when written into attributes; labels are written as
 * given.
 */
package austin.web.webobjects.controls;

import austin.context.AustinContext;

/**
 * Renders button displayed on GUIs for selecting one item among many.
 */
public class RadioGroupCtrl extends InputCtrl {
  
  private static final String cvsHeader = 
  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/controls/RadioGroupCtrl.java#9 $";
  
  private static final String cvsTagName = "$Name:  $";
  
  /**
   * Shared zero-length placeholder, so _buttons is not null before the constructor fills it.
   */
  private static final RadioButton[] _RADIO_BUTTON_EMPTY_ARRAY = new RadioButton[0];
  
  /**
   * All the radio buttons grouped by this control. 
   */
  private RadioButton[] _buttons;

  /**
   * Render to HTML
   *
   * @param horizontal if true, lay out horizontally
   */
  public String toString(boolean horizontal) {
    StringBuffer sb = new StringBuffer();
    
    // Every button, the last included, is followed by the separator: a line break when not
    // horizontal, three non-breaking spaces when horizontal.
    for(int i = 0; i < _buttons.length; i++){
      sb.append(_buttons[i].toString() +
        (!horizontal ? "<br>" : "&nbsp;&nbsp;&nbsp;"));
    }

    return sb.toString();
  }

  /**
   * Only the first posted value is used. When it matches a button's value, all buttons are cleared
   * and that one is checked; with no match the previous selection stays.
   */
  public void init(String[] a) {
    if(a == null || a.length <= 0) {
      return;
    }

    // only one button of the group may be checked
    for(int i = 0; i < _buttons.length; i++){
      if(_buttons[i]._value.equals(a[0])) {
        for(int j = 0; j < _buttons.length; j++) {
          _buttons[j]._checked = false;
        }
        _buttons[i]._checked = true;
        break;
      }
    }
  }

  /**
   * Returns a hidden input holding the value of the checked button.
   */
  public String getHidden() {
    String s = "";      
    // With no buttons the result is empty; otherwise getCheckedIndex falls back to the first
    // button, so a value is posted.
    if(_buttons.length > 0) {
      int a = getCheckedIndex();
      String value = _buttons[a]._value;
      s =  "<input type=\"hidden\" name=\"" +
        getName() +
        "\" value=\"" + (value == null ? "\"\"" : escapeAttribute(value)) +
        "\">";
    }
    return s;
  }

  public String getJSHandle() {
    return "get_selected_radio(" + super.getJSHandle() + ')';
  }
  
  public String getJSName() {
    return "radio_group_control";
  }
 
  /**
   * Index of the first checked button, or 0 when none is checked.
   */
  private final int getCheckedIndex() {
    int a = 0;
    for(int i = 0; i < _buttons.length; i++) {
      if(_buttons[i]._checked) {
        return i;
      }
    }
    return a;
  }

  private final void initDefaults() {
    _buttons = _RADIO_BUTTON_EMPTY_ARRAY;
  }

  /**
   * Replaces the five HTML-special characters with entities, e.g. a"b<c becomes a&quot;b&lt;c;
   * null passes through as null.
   */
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

  public RadioGroupCtrl(AustinContext ctx, String name, String[] labels,
    boolean vertical) {
    // Uses each label as its own value.
    this(ctx, name, labels, labels, vertical);
  }
  
  public RadioGroupCtrl(AustinContext ctx, String name, String[] labels,
      String[] values, boolean vertical) {
    super(ctx, name);
    // Defaults are set before the argument checks, which throw IllegalArgumentException for null
    // arrays or arrays of unequal length.
    initDefaults();
    
    if(labels == null || values == null) {
      throw new IllegalArgumentException();
    }

    if(labels.length != values.length) {
      throw new IllegalArgumentException();
    }

    _buttons = new RadioButton[labels.length];

    for(int i = 0; i < labels.length; i++) {
      // Only the first button starts checked; empty arrays give a group with no buttons.
      _buttons[i] = new RadioButton(labels[i], values[i], i == 0 ? true : false);
    }
  }

  /**
   * Models/Represents one given radio button.
   */
  private class RadioButton {

    String _label;
    String _value;
    boolean _checked;

    /**
     * Uses the enclosing group's name so all buttons form one HTML radio group.
     */
    public String toString() {
      return "<input type=radio " +
        "name=" + getName()  + " value=\"" + escapeAttribute(_value) + "\" " +
        (_checked ? "checked" : "") +
        ">&nbsp;" + _label;
    }

    RadioButton(String label, String value, boolean checked) {
      _label = label;
      _value = value;
      _checked = checked;
    }
  }
}
