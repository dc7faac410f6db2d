package austin.web.webactions;

import austin.context.AustinContext;
import austin.locale.MessageBundle;
import austin.menu.Tools;
import austin.selectBeans.BackLink;
import austin.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is main class for Austin WebActions.
 */
public abstract class WebAction {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webactions/WebAction.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	public abstract String getSubmit (boolean newLook) ;
	public abstract String getSubmit (MessageBundle.ImageMapLink map, boolean newLook);
	public abstract String getSubmit (String text) ;


	public MessageBundle.ImageMapLink _imageMap;
	public AustinContext _ctx;

	protected boolean isOrgPage;

	/**
	 * Maps parameter name to the Exp that replaces the literal value in the generated JS; filled
	 * by the setX(Exp) methods of subclasses.
	 */
	protected Map _expMap;
	
	protected String _alt;
	
	public String _confirm;
	
	protected int _tabIdx;
	
	protected static final String TAB = "    ";
	public static final int TAB_INDEX_NO_TAB = - 1;
	// marks that no tab index has been set
	protected static final int INVALID_TAB_INDEX = 1<<15; 
	public void setTabIndex (int tabIdx) {_tabIdx = tabIdx;}

	/**
	 * Returns icon used to call WebAction in GUI.
	 *     
	 * @return icon.
	 */
	public MessageBundle.ImageMapLink getIcon () {
		return _imageMap;
	}

	/**
	 * Sets icon which will be used to call WebAction in GUI.
	 *
	 * @param imageMap icon.
	 */
	public void setIcon (MessageBundle.ImageMapLink imageMap) {
		_imageMap = imageMap;
	}

	/**
	 * Sets alt text for the link.
	 *
	 * @param alt 'alt' text for link.
	 */
	public void setAlt (String alt) {
		_alt = alt;
	}

	/**
	 * Returns alt for the link
	 *
	 * @return alt text for link.
	 */
	public String getAlt () {
		return _alt;
	}

	/**
	 * Sets confirmation message.
	 *
	 * @param message confirmation message which would be presented to user 
	 * before accessing action via UI
	 */
	public void setConfirm (String message) {
		_confirm = message;
	}	
		
	/**
	 * Returns confirmation message, escaped for the single-quoted script string inside the
	 * double-quoted onclick attribute where the actions write it
	 *
	 * @return confirmation message
	 */
	public String getConfirm () {
		return _confirm == null ? null : StringUtils.escapeForHTML(StringUtils.escapeForJS(_confirm));
	}	
	
	/**
	 * Returns the expression set for a given parameter.
	 *
	 * @param paramName  parameter name.
	 */
	public Exp getExpFor (String paramName) {
		// Returns null when no expression was set for the name; callers then fall back to the
		// plain value.
		return (Exp)_expMap.get(paramName);
	}
	
/**
 * Creates 'best practice'ish submiting JavaScript for fields.
 *
 * @param paramNames names of the form fields which receive the arguments
 * @param jsFctName name of the JavaScript function
 * @param backLink true = provide backlink data in form, false - don't 
 * @param action JS code used instead of the plain form submit
 */
public static String getJSAction (String[]paramNames, String jsFctName, boolean backLink, String action) {
	// Version with error checking
	StringBuffer buf = new StringBuffer();
    // The generated function takes the form as its first argument f, followed by one argN per
    // field, in the order of paramNames.
    buf.append("<script language=\"JavaScript\">\n    function ").append(jsFctName).append("(f");

    int i;
	for(i=0; i<paramNames.length; ++i) {
        buf.append(", arg").append(i);
	}
    buf.append(") {\n");
	for(i=0; i<paramNames.length; ++i) {
        // a null argument cancels the submission
        buf.append("        if(arg").append(i).append(" == null) return false;");
        buf.append("        f.").append(paramNames[i]).append(".value=arg").append(i).append(";\n");
	}
	if(backLink) {
        buf.append("        prepare_backlink(f);\n");
	}
    // A null or empty action falls back to submitting the form; a custom action replaces the
    // submit entirely.
    buf.append("        ").append((action != null && !"".equals(action))?action:"f.submit();");
    // Always returns false so the click that called the function does not also follow its link.
    buf.append("return false;\n}\n</script>\n");
    return buf.toString();
}

/**
 * Creates 'best practice'ish submiting JavaScript for fields.
 *
 * @param paramNames names of the form fields which receive the arguments
 * @param jsFctName name of the JavaScript function
 * @param action JS code used instead of the plain form submit
 */
public static String getJSAction (String[]paramNames, String jsFctName, String action) {
	return getJSAction(paramNames, jsFctName, false, action);
}

/**
 * Creates 'best practice'ish submiting JavaScript for fields.
 *
 * @param paramNames names of the form fields which receive the arguments
 * @param jsFctName name of the JavaScript function
 * @param backLink true = provide backlink data in form, false - don't 
 */
public static String getJSAction (String[]paramNames, String jsFctName, boolean backLink) {
	return getJSAction(paramNames, jsFctName, backLink, null);
}

/**
 * Creates 'best practice'ish submiting JavaScript for fields.
 *
 * @param paramNames names of the form fields which receive the arguments
 * @param jsFctName name of the JavaScript function
 */
public static String getJSAction (String[]paramNames, String jsFctName) {
	return getJSAction(paramNames, jsFctName, false, null);
}

	/**
	 * Creates form for data to be submited.
	 *
	 * @param ctx context used to build the action URL
	 * @param paramNames names of parameters, their values will be used visible on the page
	 * @param formName name of the form
	 * @param doit austin 'doit' parameter (it's used to identify which page should receive the request)
	 * @param actionCode id of the page
	 * @param target specifies windows HTML parameter 'target'
	 * @param backLink provides data for backLink
	 */
	public static String getForm (AustinContext ctx, String[]paramNames, String formName, String doit, int actionCode, 
	String target, BackLink backLink) {
		StringBuffer buf = new StringBuffer();

		// The target value is written without quotes, so it must not contain spaces or quote
		// characters.
		String targetStr = target != null ? (" target=" + target + ' ') : "";

		buf.append("<form ").append(targetStr);
		buf.append("name=\"").append(formName);
		 buf.append("\" action=\"");
		 buf.append(Tools.getURL(ctx, actionCode));
		buf.append("\" method=\"post\" style=\"display:none\">\n");
		// doit tells the receiving page which operation is requested; the other fields are left
		// empty for the JS function to fill in.
		buf.append("    <input type=\"hidden\" name=\"doit\" value=\"").append(doit).append("\">\n");
		for(int i=0; i<paramNames.length; ++i) {
			buf.append("    <input type=\"hidden\" name=\"").append(paramNames[i]).append("\">\n");
		}
		if(backLink != null) { 
			// Backlink fields go inside the form so they are posted along with the parameters.
			buf.append(backLink.getIntoForm()).append('\n');
		}
		buf.append("</form>\n");
		return buf.toString();
	}	

	private final void init () {
		isOrgPage = false;
		_expMap = new HashMap();
		// No tabindex attribute is written until setTabIndex is called.
		_tabIdx = INVALID_TAB_INDEX;
	}
	
	public WebAction () {
		init();
	}
}
