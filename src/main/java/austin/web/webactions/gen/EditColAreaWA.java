/*
 * Builds the HTML and JavaScript for an edit action that carries one integer, the collaboration
 * area id. An instance is made either from a known id or from an incoming request. Its submit
 * methods emit a button or link whose onclick calls the script function JS_FCT_NAME with the form
 * document.FORM_NAME and the id. The static getForm, getJSAction and getFormAndJS methods emit
 * that form and function, so one of them must also be on the page for the handler to run. An
 * expression set through the Exp setter replaces the stored id in the emitted call.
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

public class EditColAreaWA extends WebAction {
	public static final String FORM_NAME  = "editcolarea_webaction_form";
	public static final String JS_FCT_NAME= "editcolarea_webaction";
	public static String DOIT          = "edit_col_area";
	public static int    ACTION        = ResourceList.PAGE_OBJ_COLLABORATION_AREA_SETUP;
	private static String ALT          = "Edit Col. Area";
	private static String TARGET       = null;
	/**
	 * Used as the single parameter name passed to getForm and getJSAction, as the request
	 * parameter read by the request constructor, and as the _expMap key.
	 */
	private static final String COL_AREA_ID_PARAM_NAME = "col_area_id";

	private int _colAreaId;

	public int getColAreaId() {
		return this._colAreaId;
	}

	public void setColAreaId (int val) {
		this._colAreaId = val;
	}

	/**
	 * Registers an expression under the parameter name; while that entry exists, every emitted
	 * call uses its text instead of _colAreaId, and setColAreaId(int) does not remove it.
	 */
	public void setColAreaId (Exp val) {
		this._expMap.put(COL_AREA_ID_PARAM_NAME, val);
	}
	/**
	 * Returns only the script: an optional confirm guard that returns false when the user cancels,
	 * then the call. The id gets no quotes in either branch, so it is passed as a number or as the
	 * raw expression text. With no Exp and no confirm text the result is return
	 * editcolarea_webaction(document.editcolarea_webaction_form,<escaped id>);.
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
			.append( (_expMap.get(COL_AREA_ID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(COL_AREA_ID_PARAM_NAME)==null?""+this._colAreaId:_expMap.get(COL_AREA_ID_PARAM_NAME).toString())+(_expMap.get(COL_AREA_ID_PARAM_NAME)==null?"":"") );
		return sbf.append(");").toString();
	}

	/**
	 * Puts the same script inside an onclick attribute, preceded by a tabindex attribute when
	 * _tabIdx is set. It then passes that string, with the stored image map and alt text, to
	 * UtilBean.getSubmitButtonJS.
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
							.append( (_expMap.get(COL_AREA_ID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(COL_AREA_ID_PARAM_NAME)==null?""+this._colAreaId:_expMap.get(COL_AREA_ID_PARAM_NAME).toString())+(_expMap.get(COL_AREA_ID_PARAM_NAME)==null?"":"") )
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
				.append( (_expMap.get(COL_AREA_ID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(COL_AREA_ID_PARAM_NAME)==null?""+this._colAreaId:_expMap.get(COL_AREA_ID_PARAM_NAME).toString())+(_expMap.get(COL_AREA_ID_PARAM_NAME)==null?"":"") )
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
							.append( (_expMap.get(COL_AREA_ID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(COL_AREA_ID_PARAM_NAME)==null?""+this._colAreaId:_expMap.get(COL_AREA_ID_PARAM_NAME).toString())+(_expMap.get(COL_AREA_ID_PARAM_NAME)==null?"":"") )
							.append(");\">")
							.append(linkText)
							.append("</a>")
							.toString();
	}
	public static String getForm(AustinContext context, BackLink bl) {
		return WebAction.getForm(context, new String[] { COL_AREA_ID_PARAM_NAME},
																FORM_NAME, DOIT, ACTION, TARGET, bl);
	}
	/**
	 * The doit argument is passed in the slot where the two-argument overload passes TARGET; the
	 * DOIT constant still fills its own slot.
	 */
	public static String getForm(AustinContext context, BackLink bl, String doit) {
		return WebAction.getForm(context, new String[] { COL_AREA_ID_PARAM_NAME},
																				FORM_NAME, DOIT, ACTION, doit, bl);
	}
	public static String getJSAction() {
		return WebAction.getJSAction(new String[] { COL_AREA_ID_PARAM_NAME}, JS_FCT_NAME);
	}
	public static String getJSAction(boolean backLink) {
		return WebAction.getJSAction(new String[] { COL_AREA_ID_PARAM_NAME}, JS_FCT_NAME, backLink);
	}

	public static String getFormAndJS(AustinContext context, BackLink bl) {
		return new StringBuffer()
						.append(getForm(context, bl))
						.append(getJSAction(new String[] { COL_AREA_ID_PARAM_NAME}, JS_FCT_NAME))
						.toString();
	}
	/**
	 * Adds the script built with the doit value, but the form itself comes from the two-argument
	 * getForm.
	 */
	public static String getFormAndJS(AustinContext context, BackLink bl, String doit) {
		return new StringBuffer()
						.append(getForm(context, bl))
						.append(getJSAction(new String[] { COL_AREA_ID_PARAM_NAME}, JS_FCT_NAME, doit))
						.toString();
	}
	public static String getFormAndJS(AustinContext context, BackLink bl, boolean prepareBackLink) {
		return new StringBuffer()
						.append(getForm(context, bl))
						.append(getJSAction(new String[] { COL_AREA_ID_PARAM_NAME}, JS_FCT_NAME, prepareBackLink))
						.toString();
	}

	/**
	 * _ctx is assigned before the icon lookup because the lookup reads it; the alt text comes from
	 * the ALT constant.
	 */
	public EditColAreaWA(AustinContext ctx,int colAreaId) {
		this._colAreaId = colAreaId;
		this._ctx       = ctx;
		setIcon(this._ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(ALT);
	}
	/**
	 * Reads the collaboration area id from the request parameters.
	 */
	public EditColAreaWA(AustinContext ctx, HttpServletRequest request) {

		// -1 is the fallback given to checkInt for a missing or unusable id.
		this._colAreaId = StringUtils.checkInt(request.getParameter(COL_AREA_ID_PARAM_NAME), -1);
		this._ctx = ctx;
		setIcon(this._ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(ALT);
	}
}
