/*
 * Builds the HTML and JavaScript for an edit action on one object group, identified by an integer
 * id sent as the obg_id parameter. A page emits the hidden form and its script once through the
 * static getForm, getJSAction or getFormAndJS methods. Each instance then renders a button, a link
 * or a bare script call that invokes that function with the id. The id comes from a constructor or
 * from the request, or from an Exp registered in the inherited _expMap, which takes precedence
 * over the int when present.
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

public class EditObjectGroupWA extends WebAction {
    public static final String FORM_NAME = "editobjectgroup_webaction_form";
    public static final String JS_FCT_NAME = "editobjectgroup_webaction";

    /**
     * Passed as the doit value and page id to WebAction.getForm by both getForm overloads; being
     * non-final statics, any reassignment changes every later form this class builds.
     */
    public static String DOIT = "edit";
    public static int ACTION = ResourceList.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP;
    private static String ALT = "";
    private static String TARGET = null;

    /**
     * One name ties together the form's parameter list, the request parameter read by the request
     * constructor and the _expMap key checked when rendering calls.
     */
    private static final String OBG_ID_PARAM_NAME = "obg_id";
    private int _obgId;

    public int getObgId() { return _obgId; }
    public void setObgId(int x) { _obgId=x; }

    /**
     * Stores the expression under the literal "obg_id", which must stay equal to OBG_ID_PARAM_NAME
     * or the render methods will not find it and will fall back to _obgId.
     */
    public void setObgId(Exp x) { _expMap.put("obg_id",x); }

    /**
     * Produces only the script body, with no onclick wrapper: an optional confirm guard, then a
     * return of the form function's result with the form and the id as arguments. The id is the
     * escaped toString of the registered Exp if one exists, else the escaped _obgId. Example: with
     * id 42, no confirm and no Exp, the result is return
     * editobjectgroup_webaction(document.editobjectgroup_webaction_form, then the escaped "42",
     * then ");".
     */
    public String getJsSubmit() {
        return ""
                  +  (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;")
                  + ("return " + JS_FCT_NAME + "(document." + FORM_NAME + ",") 
                  + (_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : StringUtils.escapeForJS((_expMap.get(OBG_ID_PARAM_NAME)).toString())) +  (_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "") + (_expMap.get(OBG_ID_PARAM_NAME) == null ? StringUtils.escapeForJS(_obgId+"") : "") +  (_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "") + ");"
            ;
    }

	/**
	 * Wraps the same call in an attribute string, made of an optional tabindex and a double-quoted
	 * onclick, and hands it to UtilBean.getSubmitButtonJS with the inherited image map and alt
	 * text. A false answer to the confirm guard returns before the form function runs.
	 */
	public String getSubmit(boolean newLook) {
		AustinContext ctx = _ctx;
		MessageBundle.ImageMapLink imageMap = _imageMap;
		String alt = _alt;
		// 32768 marks an unset tab index
		String jsCode = 
          ""
                  +  (_tabIdx == INVALID_TAB_INDEX ? "" : ("tabindex="+_tabIdx+" ")) + " onclick=\"" + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;") 
                  + ("return " + JS_FCT_NAME + "(document." + FORM_NAME + ",") 
                  + (_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : StringUtils.escapeForJS((_expMap.get(OBG_ID_PARAM_NAME)).toString())) +  (_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "") + (_expMap.get(OBG_ID_PARAM_NAME) == null ? StringUtils.escapeForJS(_obgId+"") : "") +  (_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "") + ");\""
			;
		return UtilBean.getSubmitButtonJS(ctx, imageMap, alt, jsCode, newLook);
	}

	/**
	 * Same as the single-argument version, except that the caller's image map replaces the
	 * inherited one; alt text still comes from _alt.
	 */
	public String getSubmit(MessageBundle.ImageMapLink imageMap, boolean newLook) {
		AustinContext ctx = _ctx;
		String alt = _alt;
		String jsCode = 
          ""
                  +  (_tabIdx == INVALID_TAB_INDEX ? "" : ("tabindex="+_tabIdx+" ")) + " onclick=\"" + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;") 
                  + ("return " + JS_FCT_NAME + "(document." + FORM_NAME + ",") 
                  + (_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : StringUtils.escapeForJS((_expMap.get(OBG_ID_PARAM_NAME)).toString())) +  (_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "") + (_expMap.get(OBG_ID_PARAM_NAME) == null ? StringUtils.escapeForJS(_obgId+"") : "") +  (_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "") + ");\""
			;
		return UtilBean.getSubmitButtonJS(ctx, imageMap, alt, jsCode, newLook);
	}

    /**
     * Renders an anchor instead of a button, reusing the tabindex, confirm and call logic;
     * linkText is placed between the tags as given.
     */
    public String getSubmit(String linkText) {
		return 
          "<a href=''"
                  +  (_tabIdx == INVALID_TAB_INDEX ? "" : ("tabindex="+_tabIdx+" ")) + " onclick=\"" + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;") 
                  + ("return " + JS_FCT_NAME + "(document." + FORM_NAME + ",") 
                  + (_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : StringUtils.escapeForJS((_expMap.get(OBG_ID_PARAM_NAME)).toString())) +  (_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "") + (_expMap.get(OBG_ID_PARAM_NAME) == null ? StringUtils.escapeForJS(_obgId+"") : "") +  (_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "") + ");\">"
               + linkText + "</a>";
    }

    /**
     * Passes a one-element parameter list and the class constants to WebAction.getForm, with
     * TARGET, which is null here.
     */
    public static String getForm(AustinContext ctx, BackLink bl) {
		String[] parameters = new String[] { OBG_ID_PARAM_NAME };
		return WebAction.getForm(ctx, parameters, FORM_NAME, DOIT, ACTION, TARGET, bl);
    }

	public static String getForm(AustinContext ctx, BackLink bl, String target) {
		String[] parameters = new String[] { OBG_ID_PARAM_NAME };
		return WebAction.getForm(ctx, parameters, FORM_NAME, DOIT, ACTION, target, bl);
	}

	/**
	 * Asks WebAction.getJSAction for the script under JS_FCT_NAME with the same one-element
	 * parameter list, so its single argument lines up with the calls built above.
	 */
	public static String getJSAction() {
		String[] parameters = new String[] { OBG_ID_PARAM_NAME };
		return WebAction.getJSAction(parameters, JS_FCT_NAME);
	}

	public static String getJSAction(boolean backLink) {
		String[] parameters = new String[] { OBG_ID_PARAM_NAME };
		return WebAction.getJSAction(parameters, JS_FCT_NAME, backLink);
	}

    /**
     * Concatenates the form and then the script, so one call emits both halves a page needs.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl) {
		String[] parameters = new String[] { OBG_ID_PARAM_NAME };
		return 
			new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(parameters, JS_FCT_NAME)).toString();
    }

	public static String getFormAndJS(AustinContext ctx, BackLink bl, String target) {
		String[] parameters = new String[] { OBG_ID_PARAM_NAME };
		return 
			new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(parameters, JS_FCT_NAME, target)).toString();
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean prepareBackLink) {
		String[] parameters = new String[] { OBG_ID_PARAM_NAME };
		return
            new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(parameters, JS_FCT_NAME, prepareBackLink)).toString();
	}

    /**
     * Sets _ctx before setIcon, because the icon lookup goes through the context; the alt text is
     * then copied from that icon.
     */
    public EditObjectGroupWA(AustinContext ctx, int obgId) {
        _obgId = obgId;
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(getIcon().getAlt());
    }
	public EditObjectGroupWA(AustinContext ctx, HttpServletRequest req) {
		// Reads obg_id from the request, passing -1 to checkInt as the fallback value; the rest
		// mirrors the int constructor.
		_obgId = StringUtils.checkInt(req.getParameter(OBG_ID_PARAM_NAME), -1);
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(getIcon().getAlt());
	}
}
