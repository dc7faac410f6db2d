/*
 * Builds the HTML and JavaScript for an access-edit action that carries a catalog id, a role id
 * and a role name. An instance is made either from known values or from an incoming request. Its
 * submit methods emit a button or link whose onclick calls the script function JS_FCT_NAME with
 * the form document.FORM_NAME and the three values. The static getForm, getJSAction and
 * getFormAndJS methods emit that form and function, which the handler depends on. Expressions set
 * through the Exp setters replace the stored values in the emitted call.
 */
package austin.web.webactions.gen;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.selectBeans.BackLink;
import austin.util.StringUtils;
import austin.web.webactions.Exp;
import austin.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class EditCtgAccessPrvWA extends WebAction {
	public static final String FORM_NAME  = "editctgaccessprv_webaction_form";
	public static final String JS_FCT_NAME= "editctgaccessprv_webaction";
	public static String DOIT          = "edit_access";
	public static int    ACTION        = ResourceList.PAGE_OBJ_CTG_ACCESS_PRV;
	private static String ALT          = "";
	private static String TARGET       = null;
	private static final String CATALOGID_PARAM_NAME = "catalogid";
	private static final String ROLEID_PARAM_NAME = "roleid";
	/**
	 * The three names are listed in this order (catalog id, role id, role name) in every form and
	 * script method, and the call arguments keep the same order.
	 */
	private static final String ROLENAME_PARAM_NAME = "rolename";

	private int _catalogid;
	private int _roleid;
	private String _rolename;

	public int getCatalogid() {
		return this._catalogid;
	}

	public void setCatalogid (int val) {
		this._catalogid = val;
	}

	/**
	 * Registers an expression under the parameter name; while that entry exists, the emitted call
	 * uses its text in place of _catalogid.
	 */
	public void setCatalogid (Exp val) {
		this._expMap.put(CATALOGID_PARAM_NAME, val);
	}
	public int getRoleid() {
		return this._roleid;
	}

	public void setRoleid (int val) {
		this._roleid = val;
	}

	/**
	 * Same mechanism for the role id; setRoleid(int) leaves any registered expression in place,
	 * and that expression still wins.
	 */
	public void setRoleid (Exp val) {
		this._expMap.put(ROLEID_PARAM_NAME, val);
	}
	public String getRolename() {
		return this._rolename;
	}

	public void setRolename (String val) {
		this._rolename = val;
	}

	/**
	 * When an expression is registered, its text is emitted without the surrounding single quotes,
	 * so it acts as script code rather than as a string literal.
	 */
	public void setRolename (Exp val) {
		this._expMap.put(ROLENAME_PARAM_NAME, val);
	}
	/**
	 * Returns only the script: an optional confirm guard that returns false on cancel, then the
	 * call. Both ids are unquoted. The role name is wrapped in single quotes unless an Exp
	 * replaces it. A null _rolename turns into the text null through string concatenation, so it
	 * is sent as 'null'. For catalog 7, role 3 and name Editors, with no Exp and no confirm text,
	 * the arguments are the escaped forms of 7 and 3, then the escaped Editors in quotes.
	 */
	public String getJsSubmit() {
		StringBuffer sbf = new StringBuffer()
			.append(getConfirm() != null ?
					new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() :
					"")
			.append("return ")
			.append(JS_FCT_NAME)
			.append("(document.")
			.append(FORM_NAME)
			.append(',')
			.append( (_expMap.get(CATALOGID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(CATALOGID_PARAM_NAME)==null?""+this._catalogid:_expMap.get(CATALOGID_PARAM_NAME).toString())+(_expMap.get(CATALOGID_PARAM_NAME)==null?"":"") )
			.append(',')
			.append( (_expMap.get(ROLEID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(ROLEID_PARAM_NAME)==null?""+this._roleid:_expMap.get(ROLEID_PARAM_NAME).toString())+(_expMap.get(ROLEID_PARAM_NAME)==null?"":"") )
			.append(',')
			.append( (_expMap.get(ROLENAME_PARAM_NAME)==null?"'":"")+StringUtils.escapeForJS(_expMap.get(ROLENAME_PARAM_NAME)==null?""+this._rolename:_expMap.get(ROLENAME_PARAM_NAME).toString())+(_expMap.get(ROLENAME_PARAM_NAME)==null?"'":"") );
		return sbf.append(");").toString();
	}

	/**
	 * Puts the same script inside an onclick attribute delimited by double quotes, preceded by a
	 * tabindex attribute when _tabIdx is set. It then hands that string, with the stored image map
	 * and alt text, to UtilBean.getSubmitButtonJS.
	 */
	public String getSubmit (boolean newLook) {
		return UtilBean.getSubmitButtonJS(
						this._ctx,this._imageMap,  this._alt,
						new StringBuffer()
							.append(this._tabIdx != INVALID_TAB_INDEX ?
									new StringBuffer("tabindex=").append(this._tabIdx).append(' ').toString() :
										"")
							.append(" onclick=\"")
							.append(getConfirm() != null ?
									new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() :
									"")
							.append("return ")
							.append(JS_FCT_NAME)
							.append("(document.")
							.append(FORM_NAME)
							.append(',')
							.append( (_expMap.get(CATALOGID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(CATALOGID_PARAM_NAME)==null?""+this._catalogid:_expMap.get(CATALOGID_PARAM_NAME).toString())+(_expMap.get(CATALOGID_PARAM_NAME)==null?"":"") )
							.append(',')
							.append( (_expMap.get(ROLEID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(ROLEID_PARAM_NAME)==null?""+this._roleid:_expMap.get(ROLEID_PARAM_NAME).toString())+(_expMap.get(ROLEID_PARAM_NAME)==null?"":"") )
							.append(',')
							.append( (_expMap.get(ROLENAME_PARAM_NAME)==null?"'":"")+StringUtils.escapeForJS(_expMap.get(ROLENAME_PARAM_NAME)==null?""+this._rolename:_expMap.get(ROLENAME_PARAM_NAME).toString())+(_expMap.get(ROLENAME_PARAM_NAME)==null?"'":"") )
							.append(");\"")
							.toString(),
							newLook
							);
	}

	/**
	 * Same as getSubmit(boolean), except that the button uses the given icon instead of _imageMap.
	 */
	public String getSubmit(MessageBundle.ImageMapLink icon, boolean newLook) {
		return UtilBean.getSubmitButtonJS(
			this._ctx, icon, this._alt,
			new StringBuffer()
				.append(this._tabIdx != INVALID_TAB_INDEX ?
								new StringBuffer("tabindex=").append(this._tabIdx).append(' ').toString() : "")
				.append(" onclick=\"")
				.append(getConfirm() != null ?
								new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")
				.append("return ")
				.append(JS_FCT_NAME)
				.append("(document.")
				.append(FORM_NAME)
				.append(',')
				.append( (_expMap.get(CATALOGID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(CATALOGID_PARAM_NAME)==null?""+this._catalogid:_expMap.get(CATALOGID_PARAM_NAME).toString())+(_expMap.get(CATALOGID_PARAM_NAME)==null?"":"") )
				.append(',')
				.append( (_expMap.get(ROLEID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(ROLEID_PARAM_NAME)==null?""+this._roleid:_expMap.get(ROLEID_PARAM_NAME).toString())+(_expMap.get(ROLEID_PARAM_NAME)==null?"":"") )
				.append(',')
				.append( (_expMap.get(ROLENAME_PARAM_NAME)==null?"'":"")+StringUtils.escapeForJS(_expMap.get(ROLENAME_PARAM_NAME)==null?""+this._rolename:_expMap.get(ROLENAME_PARAM_NAME).toString())+(_expMap.get(ROLENAME_PARAM_NAME)==null?"'":"") )
				.append(");\"")
				.toString(),
				newLook
				);
	}


	/**
	 * Emits an anchor with an empty href. Because onclick returns the function's result, a false
	 * result, including a cancelled confirm, keeps the browser from following the link.
	 */
	public String getSubmit(final String linkText) {
		return new StringBuffer("<a href=")
							.append("''")
							.append(this._tabIdx != INVALID_TAB_INDEX ?
									new StringBuffer("tabindex=").append(this._tabIdx).append(' ').toString() :
										"")
							.append(" onclick=\"")
							.append(getConfirm() != null ?
									new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() :
									"")
							.append("return ")
							.append(JS_FCT_NAME)
							.append("(document.")
							.append(FORM_NAME)
							.append(',')
							.append( (_expMap.get(CATALOGID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(CATALOGID_PARAM_NAME)==null?""+this._catalogid:_expMap.get(CATALOGID_PARAM_NAME).toString())+(_expMap.get(CATALOGID_PARAM_NAME)==null?"":"") )
							.append(',')
							.append( (_expMap.get(ROLEID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(ROLEID_PARAM_NAME)==null?""+this._roleid:_expMap.get(ROLEID_PARAM_NAME).toString())+(_expMap.get(ROLEID_PARAM_NAME)==null?"":"") )
							.append(',')
							.append( (_expMap.get(ROLENAME_PARAM_NAME)==null?"'":"")+StringUtils.escapeForJS(_expMap.get(ROLENAME_PARAM_NAME)==null?""+this._rolename:_expMap.get(ROLENAME_PARAM_NAME).toString())+(_expMap.get(ROLENAME_PARAM_NAME)==null?"'":"") )
							.append(");\">")
							.append(linkText)
							.append("</a>")
							.toString();
	}
	/**
	 * Passes all three parameter names so that the form matches the arguments the submit methods
	 * emit.
	 */
	public static String getForm(AustinContext context, BackLink bl) {
		return WebAction.getForm(context, new String[] { CATALOGID_PARAM_NAME, ROLEID_PARAM_NAME, ROLENAME_PARAM_NAME},
																FORM_NAME, DOIT, ACTION, TARGET, bl);
	}
	/**
	 * The doit argument is passed in the slot where the two-argument overload passes TARGET; the
	 * DOIT constant still fills its own slot.
	 */
	public static String getForm(AustinContext context, BackLink bl, String doit) {
		return WebAction.getForm(context, new String[] { CATALOGID_PARAM_NAME, ROLEID_PARAM_NAME, ROLENAME_PARAM_NAME},
																				FORM_NAME, DOIT, ACTION, doit, bl);
	}
	public static String getJSAction() {
		return WebAction.getJSAction(new String[] { CATALOGID_PARAM_NAME, ROLEID_PARAM_NAME, ROLENAME_PARAM_NAME}, JS_FCT_NAME);
	}
	public static String getJSAction(boolean backLink) {
		return WebAction.getJSAction(new String[] { CATALOGID_PARAM_NAME, ROLEID_PARAM_NAME, ROLENAME_PARAM_NAME}, JS_FCT_NAME, backLink);
	}

	public static String getFormAndJS(AustinContext context, BackLink bl) {
		return new StringBuffer()
						.append(getForm(context, bl))
						.append(getJSAction(new String[] { CATALOGID_PARAM_NAME, ROLEID_PARAM_NAME, ROLENAME_PARAM_NAME}, JS_FCT_NAME))
						.toString();
	}
	/**
	 * Adds the script built with the doit value, but the form itself comes from the two-argument
	 * getForm.
	 */
	public static String getFormAndJS(AustinContext context, BackLink bl, String doit) {
		return new StringBuffer()
						.append(getForm(context, bl))
						.append(getJSAction(new String[] { CATALOGID_PARAM_NAME, ROLEID_PARAM_NAME, ROLENAME_PARAM_NAME}, JS_FCT_NAME, doit))
						.toString();
	}
	/**
	 * Adds the script built with the back-link flag, after the form from the two-argument getForm.
	 */
	public static String getFormAndJS(AustinContext context, BackLink bl, boolean prepareBackLink) {
		return new StringBuffer()
						.append(getForm(context, bl))
						.append(getJSAction(new String[] { CATALOGID_PARAM_NAME, ROLEID_PARAM_NAME, ROLENAME_PARAM_NAME}, JS_FCT_NAME, prepareBackLink))
						.toString();
	}

	/**
	 * _ctx is assigned before the icon lookup because the lookup reads it. The alt text is taken
	 * from the icon's own alt, not from the empty ALT constant.
	 */
	public EditCtgAccessPrvWA(AustinContext ctx,int catalogid,int roleid,String rolename) {
		this._catalogid = catalogid;
		this._roleid = roleid;
		this._rolename = rolename;
		this._ctx       = ctx;
		setIcon(this._ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(getIcon().getAlt());
	}
	/**
	 * Reads catalog id, role id and role name from the request parameters.
	 */
	public EditCtgAccessPrvWA(AustinContext ctx, HttpServletRequest request) {

		// The fallbacks given are -1 for each id and an empty string for the role name, which is
		// applied when the request lacks a usable value.
		this._catalogid = StringUtils.checkInt(request.getParameter(CATALOGID_PARAM_NAME), -1);
		this._roleid = StringUtils.checkInt(request.getParameter(ROLEID_PARAM_NAME), -1);
		this._rolename = StringUtils.checkString(request.getParameter(ROLENAME_PARAM_NAME), "");
		this._ctx = ctx;
		setIcon(this._ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(getIcon().getAlt());
	}
}
