package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.austinBeans.ScriptBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.util.StringUtils;

import java.util.HashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

// ----------------------------------------------------------------------------
/**
 * Selects whether the Trigo application is shown in the main pane or in a pop-up window.
 */
public class SelectTrigoAppWindow extends SelectRadioBean {

  /** id string used by cvs */
  private static final String cvsHeader =
  	"$Header: //depot/dev/release/4_1_0/perf/src/java/austin/selectBeans/SelectTrigoAppWindow.java#1 $";
  
  /** tag string used by cvs */
  private static final String cvsTagName =
  	"$Name:  $";

	// ---------------------------------------------------------------------------
	// instance members
	// ---------------------------------------------------------------------------
  
  /** get the bean, a ScriptBean object wrapped inside a NamedBean object. */
  protected ScriptBean getScriptBean() {
    // Valid only because the constructor always wraps a ScriptBean in a NamedBean; another bean
    // type gives a ClassCastException.
    return (ScriptBean)((NamedBean)bean).getBean();
  }
  
  /**
   * Returns the form with the radio buttons for the window style.
   *
   */
  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
    
    // A null window style is shown as "current", the main pane choice.
    initialValue = StringUtils.checkString(getScriptBean().getCurrentOrNewWindow(), "current");
    String our_url = url;
    String bCode = getSelectBeanString(); 
    
    sSelectFormName = new StringBuffer("tf_").append(prefix).append("_form").toString();
    elementName = new StringBuffer("tf_").append(prefix).toString();

    StringBuffer view = new StringBuffer(5000);    
	  view.append("<table border='0' cellspacing='0' cellpadding='0'>\n");
	  view.append(new StringBuffer("<form method=post name=\"").append(sSelectFormName).append("\" action=\"").append(our_url).append("\" onSubmit=\"return true;\">\n").toString()) ;
	  view.append(new StringBuffer("<input type=hidden name=\"doit\" value=\"").append(bCode).append("\">\n").toString());
    view.append(new StringBuffer("<input type=hidden name=\"sequence\" value=\"").append(nextSequence).append("\">\n").toString());	  
    view.append(new StringBuffer().append(currentBackLinks.getIntoForm()).append('\n').toString());

    StringBuffer cap = new StringBuffer(displayString.trim());
    view.append(new StringBuffer("<tr><td colspan=2>&nbsp;").append("Select ").append(cap.toString()).append("</td>").toString());
    view.append("<td>");
    view.append("<table border=0>");
    view.append("<tr>");
    // The map comes from a HashMap, so the radio button order is not fixed.
    for ( String label : (Set<String>) m_twmTextValueMap.keySet() ) {
      String value = (String) m_twmTextValueMap.get(label);
	    // A button is CHECKED only when its value equals initialValue exactly; labels and values
	    // are not escaped.
	    view.append(new StringBuffer("<td width='20'><input type=radio name=").append(elementName).append(" value=\"").append(value).append('"')
	                .append(initialValue.equals(value) ? " CHECKED" : "").append("></td>").toString());
      view.append(new StringBuffer("<td>&nbsp;").append(label).append("&nbsp;</td>").toString());
      
    }
    view.append("</tr>\n");
    view.append("</table>");
    view.append("</td>");
	  view.append(new StringBuffer( "<td colspan=2>").append(UtilBean.getSubmitButton(ctx, buttonText, sSelectFormName, true)).append("</td>\n").toString());
	  view.append("</form>\n");
	  view.append("</table>\n\n");

  	return view;
  } 
    
  /**
   * Displays the selected window style.
   *
   */
  public StringBuffer getAfter() {
    // Any value other than "new", including null, is shown as Main Pane.
    String value = getScriptBean().getCurrentOrNewWindow();
    return new StringBuffer(
      new StringBuffer("<table><tr><td>Selected Trigo Application Window Style: <b>")
      .append("new".equals(value) ? "Pop-up Window" : "Main Pane")
      .append("</b>.</td></tr></table>\n")
      .toString());
  }
  
  /**
   * Stores the chosen window style in the script bean.
   *
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    // The parent runs first; the window style is then read under the "tf_" element name and
    // written to the script bean, with a missing value giving "".
    super.doSelect(request);
    setRequest(request); 
    String val = StringUtils.checkString(request.getParameter(elementName), "");
    getScriptBean().setCurrentOrNewWindow(val);
  }
  
  /**
   *
   * @param ctx austin context
   * @param bean the script bean whose window style is selected
   * @param prefix prefix for the form and element names
   */
  public SelectTrigoAppWindow(AustinContext ctx, ScriptBean bean, String prefix) {
    super(ctx, new NamedBean(bean, "Trigo Application Window Style", ""), prefix);
    
    // Keys are shown labels and values are the stored window styles.
    HashMap<String,String> m = new HashMap<String,String>();
    m.put("main pane",  "current");
    m.put("pop-up window", "new");
    super.setTextValueMap(m);
  }

}
