package austin.web.webactions.gen;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.selectBeans.BackLink;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.web.webactions.Exp;
import austin.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * Generated action for the "new_category" operation; the three parameters must keep the same order
 * in the form, the JS function and every call.
 */
public class AddCategoryInDataEntryScreenWA extends WebAction {
	public static final String FORM_NAME = "addcategoryindataentryscreen_webaction_form";
	public static final String JS_FCT_NAME = "addcategoryindataentryscreen_webaction";
	public static String DOIT = "new_category";
	public static int ACTION = ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY;
	
	private static String ALT ="";
	private static String TARGET =null ;
	
	private static final String CTR_ID_PARAM_NAME = "ctr_id";
	private static final String ADD_PARENT_ID_PARAM_NAME = "add_parent_id";
	private static final String QUANTITY_PARAM_NAME = "quantity";
	
	private int _ctrId;
	private int _addParentId;
	private int _quantity;
	
	/**
	 * <p>
	 * Getter of the parameter ctr_id .
	 */	
	public int getCtrId () {
		return _ctrId;
	}
	
	/**
	 * <p>
	 * Setter of the parameter ctr_id .
	 *
	 * @param ctrId Value of the parameter.
	 */
	public void setCtrId (int ctrId) { 
		_ctrId = ctrId; 
	}
	
	/**
	 * <p>
	 * Sets expression for parameter ctr_id .
	 * 
	 * @param exp
	 */
	public void setCtrId (Exp exp) {
		_expMap.put(CTR_ID_PARAM_NAME, exp);
	}
	
	/**
	 * <p>
	 * Getter of the parameter add_parent_id .
	 * 
	 */
	public int getAddParentId () {
		return _addParentId;
	}
	
	/**
	 * <p>
	 * Setter of the parameter add_parent_id .
	 *
	 * @param addParentId Value of the parameter.
	 */
	public void setAddParentId (int addParentId) { 
		_addParentId = addParentId; 
	}
	
	/**
	 * <p>
	 * Sets expression for parameter add_parent_id .
	 * 
	 * @param exp
	 */
	public void setAddParentId (Exp exp) {
		_expMap.put(ADD_PARENT_ID_PARAM_NAME, exp);
	}
	
	/**
	 * <p>
	 * Getter of the parameter quantity .
	 * 
	 */
	public int getQuantity () {
		return _quantity;
	}
	
	/**
	 * <p>
	 * Setter of the parameter quantity .
	 *
	 * @param quantity Value of the parameter.
	 */
	public void setQuantity (int quantity) { 
		_quantity = quantity; 
	}
	
	/**
	 * <p>
	 * Sets expression for parameter quantity .
	 * 
	 * @param exp
	 */
	public void setQuantity (Exp exp) {
		_expMap.put(QUANTITY_PARAM_NAME, exp);
	}

	/**
	 * Gets a parameter as java script. It is meant to be used as parameter to one of the following:
	 * 1. page method to create java script link
	 * 2. JavaScript submit function
	 *
	 * @param exp name of the parameter; its expression is used if one is set
	 * @param value value for the parameter;
	 */
	private String getParams (String exp, int value) { return StringUtils.escapeForJS(_expMap.get(exp) == null ? new StringBuffer().append(value).toString() : _expMap.get(exp).toString()); }

	/**
	 * <p>
	 * Creates submiting java script for parameters.
	 */
	public String getJsSubmit () {
		StringBuffer buf = new StringBuffer();
		
		// The confirm text comes escaped from getConfirm, so a quote in it keeps the script
		// intact.
		buf.append(getConfirm() == null?"":("if(!confirm('"+getConfirm()+"'))return false;"));
		buf.append("return ").append(JS_FCT_NAME).append("(document.");
	    buf.append(FORM_NAME).append(',');
		// Argument order must match the paramNames order used by getForm and getJSAction,
		// otherwise values land in the wrong hidden fields.
		buf.append(getParams(CTR_ID_PARAM_NAME, _ctrId)).append(',');
		buf.append(getParams(ADD_PARENT_ID_PARAM_NAME, _addParentId)).append(',');
		buf.append(getParams(QUANTITY_PARAM_NAME, _quantity)).append(");");
		
		return buf.toString();
	}

	/**
	 * Produces "submit" GUI element which would run a submit action for the page.
	 * 
	 * @param newLook passed on to UtilBean.getSubmitButtonJS.
	 */
	public String getSubmit (boolean newLook) {
		AustinContext ctx = _ctx;
		MessageBundle.ImageMapLink imageMap = _imageMap;
		String text = _alt;
		StringBuffer buf = new StringBuffer();
		// tabindex is written only after setTabIndex replaced the initial sentinel value.
		buf.append(_tabIdx != INVALID_TAB_INDEX?("tabindex="+_tabIdx+' '):"");
		// The onclick attribute ends with a closing quote on the last parameter line; the result
		// is passed to UtilBean as the button's attribute text.
		buf.append(" onclick=\"").append(getConfirm() == null?"":("if(!confirm('"+getConfirm()+"'))return false;"));
			
		buf.append("return ").append(JS_FCT_NAME).append("(document.");
	    buf.append(FORM_NAME).append(',');
	
		buf.append(getParams(CTR_ID_PARAM_NAME, _ctrId)).append(',');
		buf.append(getParams(ADD_PARENT_ID_PARAM_NAME, _addParentId)).append(',');
		buf.append(getParams(QUANTITY_PARAM_NAME, _quantity)).append(");\"");

		// This overload uses the icon set in the constructor; the next one takes a caller-supplied
		// icon.
		return UtilBean.getSubmitButtonJS(ctx, imageMap, text, buf.toString (), newLook);
	}
	
	/**
	 * Produces "submit" GUI element which would run a submit action for the page.
	 * 
	 * @param imageMap icon used for the element.
	 * @param newLook passed on to UtilBean.getSubmitButtonJS.
	 */
	public String getSubmit (MessageBundle.ImageMapLink imageMap, boolean newLook) {
		AustinContext ctx = _ctx;
		String text = _alt;
		StringBuffer buf = new StringBuffer();
		buf.append(_tabIdx != INVALID_TAB_INDEX?("tabindex="+_tabIdx+' '):"");
		buf.append(" onclick=\"").append(getConfirm() == null?"":("if(!confirm('"+getConfirm()+"'))return false;"));
			
		buf.append("return ").append(JS_FCT_NAME).append("(document.");
	    buf.append(FORM_NAME).append(',');
	
		buf.append(getParams(CTR_ID_PARAM_NAME, _ctrId)).append(',');
		buf.append(getParams(ADD_PARENT_ID_PARAM_NAME, _addParentId)).append(',');
		buf.append(getParams(QUANTITY_PARAM_NAME, _quantity)).append(");\"");

		return UtilBean.getSubmitButtonJS(ctx, imageMap, text, buf.toString (), newLook);
	}

	/**
	 * Creates GUI link to the webaction.
	 * 
	 * @param text text that should be used for the link
	 */
	public String getSubmit (String text) {
		StringBuffer buf = new StringBuffer();
		// The tabindex is appended right after the href quote with no separating space.
		buf.append("<a href=''");
		buf.append(_tabIdx != INVALID_TAB_INDEX?("tabindex="+_tabIdx+' '):"");
		buf.append(" onclick=\"").append(getConfirm() == null?"":("if(!confirm('"+getConfirm()+"'))return false;"));
			
		buf.append("return ").append(JS_FCT_NAME).append("(document.");
	    buf.append(FORM_NAME).append(',');
	
		buf.append(getParams(CTR_ID_PARAM_NAME, _ctrId)).append(',');
		buf.append(getParams(ADD_PARENT_ID_PARAM_NAME, _addParentId)).append(',');
		buf.append(getParams(QUANTITY_PARAM_NAME, _quantity)).append(");\">");
		
		// The link text is appended unescaped.
		buf.append(text);
		buf.append("</a>");
		return buf.toString(); 
	}

	/**
	 * Constructs HTML form as a "String". This form should be added into HTML page.
	 * 
	 * @param ctx AustinContext which will be used for the form. This is needed to create 
	 * correct URL for the parameter action in the form.
	 * 
	 * @param backLink optional (nullable) parameter.
	 */
	public static String getForm (AustinContext ctx, BackLink backLink) {
		// Parameter names are in the same order as the JS arguments built by getJsSubmit and
		// getSubmit.
		return getForm(ctx, new String[]{CTR_ID_PARAM_NAME, ADD_PARENT_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, 
			FORM_NAME, DOIT, ACTION, TARGET, backLink);
	}
	
	/**
	 * Constructs HTML form as a "String". This form should be added into HTML page.
	 * 
	 * @param ctx AustinContext which will be used for the form. This is needed to create 
	 * correct URL for the parameter action in the form.
	 * @param backLink optional (nullable) parameter. BackLink data - refer to 
	 * austin.selectBeans.BackLink for more info.
	 * @param targetWindowName name of the window, which should receive the output of the
	 * form. The following are valid targets 
	 *                 <dl>
	 *                 <dt><code>_blank</code></dt>
   *                 <dd>loads into a new unnamed window</dd>
   *                 <dt><code>_self</code></dt>
   *                 <dd>loads into the same window where the link was clicked</dd>
   *                 <dt><code>_parent</code></dt>
   *                 <dd>loads into the parent window of the clicked link</dd>
   *                 <dt><code>_top</code></dt>
   *                 <dd>loads into the top-most window</dd>
   *                 <dt><code><i>named window</i></code></dt>
   *                 <dd>loads into the named window</dd>
   *                 </dl>
	 */
	public  static String getForm (AustinContext ctx, BackLink backLink, String targetWindowName) {
		return getForm(ctx, new String[]{CTR_ID_PARAM_NAME, ADD_PARENT_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, 
			FORM_NAME, DOIT, ACTION, targetWindowName, backLink);
	}	

	/**
	 * Gets java script action for the DO_IT = "new_category" and DOIT parameter he'll appear in the request as 'doit'.
	 */
	public static String getJSAction () { 
		return getJSAction(new String[]{CTR_ID_PARAM_NAME, ADD_PARENT_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, JS_FCT_NAME); 
	}
	
	/**
	 * Gets java script action for the DO_IT = "new_category" and DOIT parameter he'll appear in the request as 'doit'.
	 * @param backLink whether there is a backlink of not.
	 */
	public static String getJSAction (boolean backLink) { 
		return getJSAction(new String[]{CTR_ID_PARAM_NAME, ADD_PARENT_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, JS_FCT_NAME, backLink); 
	}
	
	/**
	 * Gets java script for the DO_IT = "new_category" and DOIT parameter he'll appear in the request as 'doit'.
	 * @param backLink optional (nullable) backlink data for the form.
	 */
	public static String getFormAndJS (AustinContext ctx, BackLink backLink) { 
		// Uses the backlink only in the form; the script does not call prepare_backlink, unlike
		// the boolean overload.
		return (new StringBuffer()).append(getForm(ctx, backLink)).append(
			getJSAction(new String[]{CTR_ID_PARAM_NAME, ADD_PARENT_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, JS_FCT_NAME)).toString();
	}

	/**
	 * Gets java script form and action for the DO_IT = "new_category" and DOIT parameter he'll appear in the request as 'doit'.
	 * @param action JS code used instead of the plain form submit.
	 */
	public static String getFormAndJS (AustinContext ctx, BackLink backLink, String action) { 
		return (new StringBuffer()).append(getForm(ctx, backLink)).append(
			getJSAction(new String[]{CTR_ID_PARAM_NAME, ADD_PARENT_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, JS_FCT_NAME, action)).toString();
	}
	
	/**
	 * Gets java script for the DO_IT = "new_category" and DOIT parameter he'll appear in the request as 'doit'.
	 * @param prepareBackLink whether the script prepares backlink data before submitting.
	 */
	public static String getFormAndJS (AustinContext ctx, BackLink backLink, boolean prepareBackLink) { 
		return (new StringBuffer()).append(getForm(ctx, backLink)).append(
			getJSAction(new String[]{CTR_ID_PARAM_NAME, ADD_PARENT_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, JS_FCT_NAME, prepareBackLink)).toString();
	}

	/**
	 * Constructor.
	 * 
	 * @param ctx initialized context which is used for GUI and parsing information
	 * @param ctrId representation of parameter ctr_id
	 * @param addParentId representation of parameter add_parent_id
	 * @param quantity representation of parameter quantity
	 */
	public AddCategoryInDataEntryScreenWA (AustinContext ctx, int ctrId,int addParentId,int quantity) {
		_ctrId = ctrId;
		_addParentId = addParentId;
		_quantity = quantity;
		_ctx = ctx;
		
		// The context must already be initialized; a null ctx or a missing map would fail here
		// with a NullPointerException.
		setIcon(_ctx.getMap(ResourceList.CATALOG_MAP_ADD_NEW_ITEM));
		setAlt(getIcon().getAlt());
	}

	/**
	 * Constructor which gets value of the parameter from Http request.
	 * 
	 * @param ctx initialized context which is used for GUI and parsing information
	 * @param request http request.
	 */
	public AddCategoryInDataEntryScreenWA (AustinContext ctx, HttpServletRequest request) { 
		// The request parameter names are written as literals here and must stay equal to the
		// *_PARAM_NAME constants used in the form.
		_ctrId = Checks.checkCategoryTreeId(request.getParameter("ctr_id"));
		_addParentId = Checks.checkCategoryId(request.getParameter("add_parent_id"));
		// A missing or non-numeric quantity becomes -1.
		_quantity = StringUtils.checkInt(request.getParameter("quantity"), -1);
		_ctx = ctx;
		
		setIcon(_ctx.getMap(ResourceList.CATALOG_MAP_ADD_NEW_ITEM));
		setAlt(getIcon().getAlt());
	}
}
