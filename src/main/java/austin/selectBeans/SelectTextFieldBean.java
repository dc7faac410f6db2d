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
 * A bean that will allow the viewing/editing of an INamed object.
 * It accompanies the {@link INamed} bean.
 *
 */
public class SelectTextFieldBean extends ISelectBeanAdapter {
  
  /** id string used by cvs */
  private static final String cvsHeader =
  	"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectTextFieldBean.java#9 $";
  
  /** tag string used by cvs */
  private static final String cvsTagName =
  	"$Name:  $";

	// ---------------------------------------------------------------------------
	// instance members
	// ---------------------------------------------------------------------------
  INamed bean;
  /**
   * Holds the previous form name until getCurrent rebuilds it; the validate function name is taken
   * before that rebuild.
   */
  String sSelectFormName;
  String elementName, elementValue;
  MessageBundle.Map buttonText;
  String displayString, initialValue;
  String m_sExcludeChars;
	
	
  /**
   * Prepares and returns the html snippet to be shown before
   * the selection takes place.
   *
   */
  public StringBuffer getBefore() {
    // Names use "tf_" + prefix; doSelect reads the parameter under this same name.
    elementName = new StringBuffer("tf_").append(prefix).toString();
	  StringBuffer sb = new StringBuffer("<table> <tr>\n");
	  sb.append(new StringBuffer("<td>Select ").append(bean.getType()).append(getLabelSuffix()).append(".</td>\n").toString());
	  sb.append("</tr></table>\n");
	
  	return sb;
  }
	
  /**
   * Prepares and returns the html snippet to be shown after
   * the selection took place, displaying the chosen value.
   *
   */
  public StringBuffer getAfter() {
    elementName = new StringBuffer("tf_").append(prefix).toString();
	  StringBuffer sb = new StringBuffer("<table><tr>\n");
    StringBuffer cap = new StringBuffer(displayString.trim());
    // Throws if displayString is empty after trimming; the first char comes from the untrimmed
    // string.
    cap.setCharAt(0, Character.toUpperCase(displayString.charAt(0)));
	  sb.append(new StringBuffer("<td>").append(cap.toString()).append(getLabelSuffix()).append(":</td>\n").toString());
	  sb.append(new StringBuffer("<td><b>").append(escapeHtml(elementValue)).append("</b></td>\n").toString());
	  sb.append("</tr></table>\n");
	
  	return sb;
  }
	
  /**
   * depending on the currently chosen phase of the selection, {@link #getBefore},
   * {@link #getAfter} or {@link #getCurrent}, a different code snippet is returned and
   * getCurrent is the responsible call that does the work.
   *
   */
  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
	  String our_url = url;
    String bCode = getSelectBeanString(); 

    // Computed from the old sSelectFormName, before the next line sets it; on the first call this
    // gives "check_null". getCurrent uses this one value for both the function definition and the
    // onsubmit handler, so they always match.
    String validate = new StringBuffer("check_").append(sSelectFormName).toString();
    sSelectFormName = new StringBuffer("tf_").append(prefix).append("_form").toString();
    elementName = new StringBuffer("tf_").append(prefix).toString();

    // Single quotes are escaped because the exclude list is put into a single-quoted JavaScript
    // string; a null exclude list is handed on as it is.
    String sExclChar = StringUtils.replaceString(m_sExcludeChars, "'", "\\'");
    String sDoIt2 = "";
    if (request != null) sDoIt2 = request.getParameter("doit2");

	  StringBuffer view = new StringBuffer(5000);
	  StringBuffer sb = new StringBuffer(5000);
	
	  sb.append("<script language=\"JavaScript\">\n");

    // -- begin validate function -----------------------------------
	  sb.append(new StringBuffer("function ").append(validate).append("() {\n").toString());
	  sb.append(new StringBuffer(" var f = document.").append(sSelectFormName).append(";\n").toString());
    sb.append(new StringBuffer(" var s = checkInvalidString(f.").append(elementName)
              .append(", '").append(displayString).append("', '").append(sExclChar).append("', '").append(sExclChar).append("', true);\n").toString());
    sb.append(" if (s == '')\n    return true;\n");
    sb.append(" showFormError(s);\n return false;\n");
	  sb.append("}\n\n");
    // -- end validate function -----------------------------------
	
	  sb.append("</script>\n\n");
	  view.append("<table border=0><tr>\n");
	  // onsubmit returns the validator result, so a false stops the post and showFormError shows
	  // the message.
	  view.append(new StringBuffer("<form method=post name=\"").append(sSelectFormName).append("\" action=\"").append(our_url).append("\" onsubmit='return ").append(validate).append("()'>\n").toString()) ;
	  view.append(new StringBuffer("<input type=hidden name=\"doit\" value=\"").append(bCode).append("\">\n").toString());
	  view.append(new StringBuffer("<input type=hidden name=\"doit2\" value=\"").append(escapeHtml(sDoIt2)).append("\">\n").toString()) ;
    view.append(new StringBuffer("<input type=hidden name=\"sequence\" value=\"").append(nextSequence).append("\">\n").toString());	  
    view.append(new StringBuffer().append(currentBackLinks.getIntoForm()).append('\n').toString());

    StringBuffer cap = new StringBuffer(displayString.trim());
    cap.setCharAt(0, Character.toUpperCase(displayString.charAt(0)));
    view.append(new StringBuffer("<td>").append(cap.toString()).append(getLabelSuffix()).append(":</td>").toString());
	  // initialValue, not elementValue, fills the field; it starts as "" so escapeHtml never gets
	  // null from initFields.
	  view.append(new StringBuffer("<td><input type=textfield name=").append(elementName).append(" value=\"").append(escapeHtml(initialValue)).append("\"></td>\n").toString());
	  view.append(new StringBuffer( "<td>").append(UtilBean.getSubmitButton(ctx, buttonText, sSelectFormName, true)).append("</td>\n").toString());
	  view.append("</form>\n");
	  view.append("</tr>\n</table>\n\n");

	  // Script is emitted ahead of the form so the function exists before the form can be
	  // submitted.
	  sb.append(view);
	
  	return sb;
  } 

  /** returns a suffix for the labels a subclass could be interested in. */
  protected String getLabelSuffix() { return ""; }

  /**
   *
   * Set the value the element needs to have.
   */
  public void setElementValue(String sElementValue) { elementValue = sElementValue; }

  /**
   *
   * Returns the value of the element.
   */
  public String getElementValue() { return elementValue; }

  /**
   *
   * Set the text of the submit button.
   */
  public void setButtonText(MessageBundle.Map map) { buttonText = map; }

  /**
   *
   * Set the inital value displayed for the textfield.
   */
  public void setInitialValue(String sVal) { initialValue = sVal; }

    
  /**
   * Extract the relevant information from the request.
   */
  public void doSelect(HttpServletRequest request) throws AustinException { 
    setRequest(request);
    elementName = new StringBuffer("tf_").append(prefix).toString();
    // An absent parameter becomes "", never null.
    setElementValue(StringUtils.checkString(request.getParameter(elementName), "")); }


  /** Encodes text for use in html content and attribute values. */
  private static String escapeHtml(String s) {
    if (s == null) return s;
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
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
    initialValue = "";
    m_sExcludeChars = null;
  }

  /**
   * constructs an instance of this class for an INamed object
   *
   * @param ctx austin context
   * @param   bean  the INamed element
   * @param prefix prefix for the form and element names
   * @param exclChars characters not allowed in the text field
   *
   */
  public SelectTextFieldBean(AustinContext ctx, INamed bean, String prefix, String exclChars) {
    initFields(); setAustinContext(ctx);
	  this.bean = bean; displayString = bean.getType();
    // elementValue starts as the bean name, so getAfter shows it before any selection.
    elementValue = bean.getName(); buttonText = ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT);
    this.prefix = prefix;
    m_sExcludeChars = exclChars;
  }

}
