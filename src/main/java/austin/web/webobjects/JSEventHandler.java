package austin.web.webobjects;

import austin.web.webactions.Exp;

/**
 * Event handler code allows event handler of certain controls like textbox and select gets
 * processed before normal event processing.
 */
public class JSEventHandler {

  /**
   * CVS header information.
   *
   * @see #cvsTagName
   */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/web/webobjects/JSEventHandler.java#9 $";

  /**
   * CVS tagname information.
   *
   * @see #cvsHeader
   */
  private static final String cvsTagName = "$Name:  $";

  /** Event handler called when an onchange event happens */
  public static final int ONCHANGE = 0;

  /** Event handler called when an ondblclick event happens */
  public static final int ONDBLCLICK = 1;

  /**
   * Event handler called when an ExpressionBuilderCtrl is prepped to be returned to parent
   * window, with a result from being clicked.
   */
  public static final int EXPRESSION_BUILDER_CTRL_ON_EXPRESSION_SELECTED = 2;

  /** Event handler called when a button of a control like InputDateCtrl has been pressed.*/
  public static final int ON_BUTTON_CLICK = 3;

  /** Event handler called when a text field becomes active.*/
  public static final int ONFOCUS = 4;

  /** Event handler called when a key is depressed.*/
  public static final int ONKEYDOWN = 5;

  /** Event handler called when a user pastes some text.*/
  public static final int ONPASTE = 6;

  /** js event handler code.*/
  private String _str;

  /** js event handler in form of Expression.*/
  private Exp _exp;


  /**
   * Appends toString(), so subclasses that override toString change what is rendered here.
   */
  public void render(StringBuffer out)
  {
    out.append(toString());
  }

  /**
   * Override this method to provide js for specific event.
   * Default behavior is to output the expression if set, otherwise field _str
   * @return String with JS event handler code.
   */
  public String toString()
  {
    // An expression takes precedence over the plain string.
    if (_exp != null)
    {
      return _exp.toString();
    }
    return _str;
  }

  private final void initFields()
  {
    // Default is an empty string, so a handler built with no arguments renders nothing.
    _str = "";
  }

  public JSEventHandler(String handler)
  {
    initFields();
    // A null handler is stored as is, replacing the empty default.
    _str = handler;
  }

  public JSEventHandler()
  {
    initFields();
  }

  public JSEventHandler(Exp exp)
  {
   initFields();
   _exp = exp;
  }
}
