/*
 * Builds a drop-down for choosing a character set, with display names and values taken from the
 * two parallel arrays on SelectCharsetCtrl. getCurrent sets up the form before the base class
 * renders it. doSelect writes the submitted choice back into the NameValuePairBean that was passed
 * to the constructor. getBefore and getAfter add the surrounding HTML text.
 */
package austin.selectBeans;

import austin.austinBeans.NameValuePairBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.Const;
import austin.util.StringUtils;
import austin.web.webobjects.controls.SelectCharsetCtrl;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.INamed;

public class SelectCharset
  extends DropDownSelectBean
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectCharset.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  /**
   * Holds the same object as the inherited bean, cast once in the constructor; its value supplies
   * the preselected option.
   */
  NameValuePairBean uid;
  
  public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException
  {
    // Only a select mapping is built, and its single form field is "sel_charset"; the edit, view
    // and new mappings are cleared, so the base class renders no links for them.
    fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, 
      new String[] { "sel_charset" });
    fmEdit = null;
    fmView = null;
    fmNew = null;
    // Falls back to the configured default charset when checkString rejects the bean's current
    // value.
    initialValue = 
      StringUtils.checkString(uid.getValue(), Const.FILE_UPLOAD_DEFAULT_CHARSET_VALUE);
    selectTxts = SelectCharsetCtrl.AVAILABLE_CHARSETS_NAMES;
    selectValues = 
      SelectCharsetCtrl.AVAILABLE_CHARSETS_VALUES;
    return super.getCurrent(request);
  }
  
  public StringBuffer getAfter()
  {
    // The name is HTML-escaped; String.valueOf turns a null name into the text "null" before
    // escaping.
    return new StringBuffer(new StringBuffer(
      "<table><tr><td>").append("Selected charset: <b>").append(
      StringUtils.escapeForHTML(String.valueOf(bean.getName()))).append("</b></td></tr></table>\n").toString());
  }
  
  public StringBuffer getBefore()
  {
    return new StringBuffer(
      "<table border=0><tr><td>Select charset.</td></tr></table>\n");
  }
  
  public void doSelect(HttpServletRequest request)
    throws AustinException
  {
    setRequest(request);
    NameValuePairBean bean = (NameValuePairBean)this.bean;
    // The name falls back to "-1" and the value to "ASCII" when checkString rejects the submitted
    // parameter.
    bean.setName(StringUtils.checkString(request.getParameter("sel_charset"), 
      "-1"));
    bean.setValue(StringUtils.checkString(request.getParameter("dd_sel"), 
      "ASCII"));
  }
  
  public SelectCharset(AustinContext ctx, INamed bean)
    throws AustinException
  {
    super(ctx, bean);
    ((NameValuePairBean)bean).setType("charset");
    prefix = "sel_charset";
    uid = (NameValuePairBean)bean;
    // Sorting is turned off, so the options appear in the order of the charset arrays.
    setNoSelect(true);
    sort = false;
  }
}
