/*
 * Writes a JavaScript statement that ticks the checkbox control fixed at construction, replacing
 * the base handler's stored text or expression.
 */
package austin.web.webobjects;

import austin.web.webobjects.controls.CheckboxInputCtrl;

public class CheckboxEventHandler extends JSEventHandler
{
  /**
   * CVS header information.
   *
   * @see #cvsTagName
   */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/web/webobjects/CheckboxEventHandler.java#9 $";

  /**
   * CVS tagname information.
   *
   * @see #cvsHeader
   */
  private static final String cvsTagName = "$Name:  $";

  private CheckboxInputCtrl _checkbox;

  public void render(StringBuffer out)
  {
    // append(true) adds the text true, giving handle.checked = true; for the control's handle.
    out.append(new StringBuffer()
  .append(_checkbox.getJSHandle()).append(".checked = ").append(true).append(';')
  .toString())
  ;
  }

  public CheckboxEventHandler(CheckboxInputCtrl checkbox)
  {
    _checkbox = checkbox;
  }
}
