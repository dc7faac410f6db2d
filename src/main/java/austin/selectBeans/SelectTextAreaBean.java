package austin.selectBeans;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.INamed;

/**
 * A bean that will allow the viewing/editing of a free format text field.
 *
 */
public class SelectTextAreaBean extends ISelectBeanAdapter {
  
  /** id string used by cvs */
  private static final String cvsHeader =
  	"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectTextAreaBean.java#9 $";
  
  /** tag string used by cvs */
  private static final String cvsTagName =
  	"$Name:  $";

	// ---------------------------------------------------------------------------
	// instance members
	// ---------------------------------------------------------------------------
  INamed bean;
  /**
   * Form name; set in getCurrent as "ta_" + prefix + "_form" and passed to the submit button.
   */
  String sSelectFormName;
  String elementName, elementValue;
  MessageBundle.Map buttonText;
  String displayString, sResult;
  int cRows, cCols;
  boolean viewOnly;
	
	
  /**
   * Prepares and returns the html snippet to be shown before
   * the selection takes place.
   *
   */
  public StringBuffer getBefore() {
    // The text area name is always "ta_" + prefix; doSelect reads the parameter under this same
    // name, so both must agree.
    elementName = new StringBuffer("ta_").append(prefix).toString();
	  StringBuffer sb = new StringBuffer("<table> <tr>\n");
	  sb.append(new StringBuffer("<td>Create/Edit ").append(bean.getType()).append(".</td>\n").toString());
	  sb.append("</tr></table>\n");
	
  	return sb;
  }
	
  /**
   * Prepares and returns the html snippet to be shown after
   * the selection took place, displaying the text read only.
   *
   */
  public StringBuffer getAfter() {
    elementName = new StringBuffer("ta_").append(prefix).toString();
	  StringBuffer sb = new StringBuffer("<table width=100%>\n");
    // Both displayString lines throw if it is null, and setCharAt(0) throws on an empty or
    // all-blank string.
    StringBuffer cap = new StringBuffer(displayString.trim());
    // The first char is taken from the untrimmed string, so a leading blank makes the first letter
    // a space instead.
    cap.setCharAt(0, Character.toUpperCase(displayString.charAt(0)));
	  sb.append(new StringBuffer("<tr><td>").append(cap.toString()).append(":</td></tr>\n").toString());
	  // With cCols 0 the default of 80 columns plus a full-width style is used; e.g. cCols 60
	  // gives " cols=60" with no style.
	  sb.append(new StringBuffer("<tr><td width=100%><textarea readonly name=").append(elementName)
	            .append(cCols > 0 ? new StringBuffer(" cols=").append(cCols).toString() : " cols=80 style=\"width=100%\"")
	            .append(" rows=").append(cRows).append('>').append(escapeHtml(elementValue)).append("</textarea></td></tr>\n").toString());
	  // sResult starts as "" from the constructor; only a non-empty result adds a row. A null from
	  // setResult also adds one.
	  if (!"".equals(sResult)) 
	    sb.append(new StringBuffer("<tr><td>").append(UtilBean.showResult(ctx, sResult)).append("</td></tr>\n").toString());
	  sb.append("</table>\n");
	
  	return sb;
  }
	
  /**
   * depending on the currently chosen phase of the selection, {@link #getBefore},
   * {@link #getAfter} or {@link #getCurrent}, a different code snippet is returned and
   * getCurrent is the responsible call that does the work.
   *
   */
  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
	  // getBefore, getAfter and getCurrent all rebuild elementName from prefix, so each works
	  // without another having run first.
	  String our_url = url;
    String bCode = getSelectBeanString(); 

	  StringBuffer sb = new StringBuffer(5000);

    StringBuffer cap = new StringBuffer(displayString.trim());
	
    sSelectFormName = new StringBuffer("ta_").append(prefix).append("_form").toString();
    elementName = new StringBuffer("ta_").append(prefix).toString();

    String sDoIt2 = "";
    // doit2 from the request is echoed back, escaped, so a second-level action survives the
    // resubmit; with no request it stays "".
    if (request != null) sDoIt2 = request.getParameter("doit2");

	  sb.append("<table border=0 width=100%>\n");
	  sb.append(new StringBuffer("<form method=post name=\"").append(sSelectFormName).append("\" action=\"")
	            .append(our_url).append("\" onsubmit='return true'>\n").toString()) ;
	  // bCode identifies this bean so the posted form is routed back to its doSelect.
	  sb.append(new StringBuffer("<input type=hidden name=\"doit\" value=\"").append(bCode).append("\">\n").toString());
	  sb.append(new StringBuffer("<input type=hidden name=\"doit2\" value=\"").append(escapeHtml(sDoIt2)).append("\">\n").toString()) ;
    // nextSequence is posted so the submit can be tied to the step that made this form.
    sb.append(new StringBuffer("<input type=hidden name=\"sequence\" value=\"").append(nextSequence).append("\">\n").toString());	  
    sb.append(new StringBuffer().append(currentBackLinks.getIntoForm()).append('\n').toString());

    cap.setCharAt(0, Character.toUpperCase(displayString.charAt(0)));
    sb.append(new StringBuffer("<tr><td>").append(cap.toString()).append("</td></tr>").toString());
	  // In view-only mode the area is readonly and, below, no submit button is drawn.
	  sb.append(new StringBuffer("<tr><td width=100%><textarea").append(viewOnly ? " readonly" : "").append(" name=").append(elementName)
	  					.append(cCols > 0 ? new StringBuffer(" cols=").append(cCols).toString() : " cols=80 style=\"width=100%\"").append(" rows=").append(cRows).append('>').append(escapeHtml(elementValue)).append("</textarea></td></tr>\n").toString());
    if (!viewOnly) sb.append(new StringBuffer( "<td>").append(UtilBean.getSubmitButton(ctx, buttonText, sSelectFormName, true)).append("</td>\n").toString());
	  sb.append("</form>\n");
	  sb.append("</tr>\n</table>\n\n");
	
  	return sb;
  } 

  /**
   *
   * Set the value the element needs to have.
   */
  public void setElementValue(String sElementValue) { elementValue = sElementValue; }

  /**
   *
   * Set the text of the submit button.
   */
  public void setButtonText(MessageBundle.Map map) { buttonText = map; }

  /**
   * Set the result to be shown after the selection.
   *
   */
  public void setResult(String sResult) { this.sResult = sResult; }
    
  /**
   * Extract the relevant information from the request.
   */
  public void doSelect(HttpServletRequest request) throws AustinException { 
    setRequest(request);
    elementName = new StringBuffer("ta_").append(prefix).toString();
    // A missing parameter yields "" instead of null, so the escaped output in getAfter always has
    // a value.
    setElementValue(StringUtils.checkString(request.getParameter(elementName), "")); }


  /** Encodes text for use in html content and attribute values. */
  private static String escapeHtml(String s) {
    // Null passes through; in a StringBuffer append it prints as "null".
    if (s == null) return s;
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        // Single quotes are encoded too, so the result is also usable inside single-quoted
        // attributes.
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  /** Initializes all data members */
  private final void initFields() {
    bean = null;
    sSelectFormName = null;
    elementName = null;
    elementValue = null;
    buttonText = null;
    displayString = null;
    sResult = null;
    cRows = cCols = 0;
    viewOnly = false;
  }

  /**
   * constructs an instance of this class for an INamed object
   *
   * @param ctx austin context
   * @param   bean  the INamed element
   *
   */
  public SelectTextAreaBean(AustinContext ctx, INamed bean) {
    // The bean type doubles as prefix, so two beans of one type on a page would share form and
    // element names.
    this(ctx, bean, bean.getType());
  }

  /**
   * constructs an instance of this class for an INamed object
   *
   * @param ctx austin context
   * @param   bean  the INamed element
   * @param prefix prefix for the form and element names
   *
   */
  public SelectTextAreaBean(AustinContext ctx, INamed bean, String prefix) {
    initFields(); setAustinContext(ctx);
	  this.bean = bean; this.prefix = prefix; displayString = bean.getType();
    // cRows defaults to 4 and cCols stays 0, which means the 80-column full-width layout.
    elementValue = ""; buttonText = ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT); cRows = 4; sResult = "";
  }

}
