/*
 * A text input for a URL, laid out in a one-row table with a pop-up beside it. toString puts the
 * superclass markup in the first cell. It fills the second cell from getUrlPopUpFromForm, using
 * the context, base, form name and field name. The constructor fixes the length at 40 and creates
 * a Form from formName, and getFormName reads that name back.
 */
package austin.web.webobjects.controls;

import austin.context.AustinContext;
import austin.web.webobjects.Form;

/**
 * A UrlInputCtrl is a specialized text input control for user input of a URL.
 */
public class
    URLInputCtrl extends TextInputCtrl
{
  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/controls/URLInputCtrl.java#9 $";

  private static final String cvsTagName =
    "$Name:  $";


  private String _base;


  ///////////////////////////////////////////////////////////////////////
  // public instance methods
  //

  public String getFormName()
  {
    return getForm().getName();
  }


  public String getBase()
  {
    return _base;
  }


  public void setBase(String base)
  {
    _base = base;
  }


  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("<table border=0 cellspacing=0 cellpadding=0><tr><td>");
    sb.append(super.toString());
    sb.append("</td><td>");
    // getName() carries the "/text" suffix when a unique id is set, so the pop-up targets the same
    // name the input renders with.
    sb.append(getUrlPopUpFromForm(_ctx,
                                  getBase(),
                                  getFormName(),
                                  getName()));

    sb.append("</td></tr></table>");

    return sb.toString();
  }

  ///////////////////////////////////////////////////////////////////////

  public URLInputCtrl(AustinContext ctx,
                      String name,
                      String value,
                      String base,
                      String formName
                      )
  {
    // With the default maxLength of 256, length 40 renders a plain text input of size 40.
    super(ctx,
          name,
          value,
          40);
    setForm( new Form(_ctx, formName) );
    _base = base;
  }

}
