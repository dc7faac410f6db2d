/*
 * Bundles the values needed to render one input form into a single mutable holder. The constructor
 * fills all nine properties at once, and each getter and setter pair reads or replaces one of them
 * as given, with no validation, copying or defaults, so null arguments stay null.
 */
package austin.austinBeans;

import austin.locale.MessageBundle;
import austin.selectBeans.BackLink;

/**
 * This is a helper class for passing around information
 * needed for taking input over the web
 */
public class InputBean {	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/InputBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
														/*----- End of CVS Version -----*/

	
	private String inputField;
	private String beforeString;
	private String afterString;
	private String js_body;
	private MessageBundle.Map buttonText;
	private BackLink current_back_links;
	private String formName;
	private String url;
	/**
	 * Read back through getDoitValue and replaced through setDoitValue, or set by the
	 * constructor's doit argument.
	 */
	private String doit;

	public String  getInputField() {  return inputField; } 
	public void    setInputField(String inputField) { this.inputField = inputField;}

	public String  getBeforeString() {  return beforeString; } 
	public void    setBeforeString(String beforeString) { this.beforeString = beforeString;}

	public String  getAfterString()   {  return afterString; } 
	public void    setAfterString(String afterString) { this.afterString = afterString; }

	public String  getFormName()      {  return formName; }
	public void    setFormName(String formName)  { this.formName = formName;}

	/**
	 * Several accessors are named differently from their fields: the JavaScript body pair uses
	 * js_body, getActionURL and setActionURL use url, getDoitValue uses doit, and
	 * getCurrentBackLinks uses current_back_links.
	 */
	public String  getJavaScriptBody() { return js_body; }
	public void    setJavaScriptBody(String js_body) { this.js_body = js_body; }

	public BackLink  getCurrentBackLinks() { return current_back_links; }
	public void    setCurrentBackLinks(BackLink current_back_links) { this.current_back_links = current_back_links;}

	public MessageBundle.Map  getButtonText() { return buttonText; }
	public void    setButtonText(MessageBundle.Map buttonText) { this.buttonText = buttonText;}

	public String  getActionURL() { return url; }
	public void    setActionURL(String _url) { url = _url; }

	public String  getDoitValue() { return doit; }
	public void    setDoitValue(String flag) { doit = flag; }


	/**
	 * Seven of the nine parameters are Strings, and their order (url before js_body, doit before
	 * current_back_links) differs from the field order, so callers must match positions carefully;
	 * a swapped pair of strings still compiles and is stored in the wrong property.
	 */
	public InputBean(
			String inputField, 
			MessageBundle.Map buttonText, 
			String beforeString, 
			String afterString, 
			String formName, 
			String url, 
			String js_body, 
			String doit, 
			BackLink current_back_links) {
		// constructor
		this.inputField = inputField;
		this.buttonText = buttonText;
		this.beforeString = beforeString;
		this.afterString = afterString;
		this.formName = formName;
		this.js_body = js_body;
		this.current_back_links = current_back_links;
		this.url = url;
		this.doit = doit;
	}

}
