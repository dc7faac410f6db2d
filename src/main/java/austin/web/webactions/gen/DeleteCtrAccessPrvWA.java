/*
 * Builds the HTML and JavaScript for a delete action on one ctr id and role id pair, and reads
 * that pair back from a request. A page embeds the static getForm or getFormAndJS output once.
 * Each instance then renders a button or link whose onclick calls the shared script function with
 * the form and the two ids. Each id comes from its int field, or from an Exp's text once one is
 * registered for it in the inherited _expMap. The request constructor rebuilds the ids from the
 * same parameter names the form declares.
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

//------------------------------------------------------------------------------

public class DeleteCtrAccessPrvWA extends WebAction {

    // -------------------------------------------------------------------------
    // static properties
    // -------------------------------------------------------------------------

    public static final String FORM_NAME = "deletectraccessprv_webaction_form";
    /**
     * The rendered onclick calls JS_FCT_NAME with document.FORM_NAME. That call resolves only when
     * the form and function emitted by the static methods below are on the same page.
     */
    public static final String JS_FCT_NAME = "deletectraccessprv_webaction";

    /**
     * DOIT and ACTION are handed to WebAction.getForm along with the form. They are plain statics,
     * so a change to them affects every form built afterwards.
     */
    public static String DOIT = "delete_ctr_access_prv";
    public static int    ACTION = ResourceList.PAGE_OBJ_CTR_ACCESS_CONSOLE;

    private static String ALT    = "";
    /**
     * The two-argument getForm passes this null target. The three-argument overload passes its own
     * target instead.
     */
    private static String TARGET =  null;

    // -------------------------------------------------------------------------
    // constants
    // -------------------------------------------------------------------------
    
    private static final String CTR_ID_PARAM_NAME = "ctr_id";
    /**
     * These names are used both as form field names and as the request parameters read by the
     * second constructor, so renaming one changes both sides.
     */
    private static final String ROLE_ID_PARAM_NAME = "role_id";

    // -------------------------------------------------------------------------
    // member properties
    // -------------------------------------------------------------------------

    private int     _ctrId;
    private int     _roleId;
    
    // -------------------------------------------------------------------------
    // properties accessors
    // -------------------------------------------------------------------------
    
    public int getCtrId() { return _ctrId; }
    public void setCtrId(int ctrId) { _ctrId = ctrId; }
    /**
     * Once an Exp is registered, every submit builder emits its text in place of _ctrId. Calling
     * the int setter afterwards does not undo that, since nothing here removes the map entry.
     */
    public void setCtrId(Exp ctrIdExp) { _expMap.put(CTR_ID_PARAM_NAME, ctrIdExp); }
    
    public int getRoleId() { return _roleId; }
    public void setRoleId(int roleId) { _roleId = roleId; }
    public void setRoleId(Exp roleIdExp) { _expMap.put(ROLE_ID_PARAM_NAME, roleIdExp); }
    
    // -------------------------------------------------------------------------
    // getSubmit & getJSSubmit
    // -------------------------------------------------------------------------

    public String getJsSubmit() {

        // The output is an optional confirm guard followed by the call. With ctrId 5, roleId 3, no
        // confirm text and no Exp, the call is
        // deletectraccessprv_webaction(document.deletectraccessprv_webaction_form, ...) with
        // escapeForJS of "5" and "3" as unquoted arguments. The arguments follow the order of the
        // name arrays in getForm and getJSAction.
        return (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
            
			+ "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
            + (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") 
            + StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? Integer.toString(_ctrId) : _expMap.get(CTR_ID_PARAM_NAME).toString()) 
            + (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
            + "," 
            + (_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "") 
            + StringUtils.escapeForJS(_expMap.get(ROLE_ID_PARAM_NAME) == null ? Integer.toString(_roleId) : _expMap.get(ROLE_ID_PARAM_NAME).toString()) 
            + (_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")
            
            + ");";
    }

    public String getSubmit(boolean newLook) {
        // Uses the inherited _imageMap.
        return getSubmit(_imageMap, newLook);
    }

    public String getSubmit(MessageBundle.ImageMapLink imageMap, boolean newLook) {
        // Wraps the same call text as getJsSubmit in an onclick attribute. A tabindex attribute is
        // added only when _tabIdx differs from INVALID_TAB_INDEX. UtilBean renders the button from
        // the image map and _alt.
        return UtilBean.getSubmitButtonJS(_ctx, imageMap, _alt,
            // 32768 marks an unset tab index
            (_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + " " : "")
            + " onclick=\""
            + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
            + (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") 
            + StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? Integer.toString(_ctrId) : _expMap.get(CTR_ID_PARAM_NAME).toString()) 
            + (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
            + "," 
            + (_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "") 
            + StringUtils.escapeForJS(_expMap.get(ROLE_ID_PARAM_NAME) == null ? Integer.toString(_roleId) : _expMap.get(ROLE_ID_PARAM_NAME).toString()) 
            + (_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")
            + ");\"",
            newLook);
    }

    public String getSubmit(String text) {

        // Renders a text link instead of an image button. The onclick returns the script
        // function's result, and a false return keeps the browser from following the empty href.
        StringBuffer b = new StringBuffer();

        b.append("<a href=\'\'").append(
            _tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + " " : "");

        b.append(" onclick=\"").append(
            getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "");

        b.append(
            "return ").append(JS_FCT_NAME).append("(document." + FORM_NAME + ","
            + (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") 
            + StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? Integer.toString(_ctrId) : _expMap.get(CTR_ID_PARAM_NAME).toString()) 
            + (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
            + "," 
            + (_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "") 
            + StringUtils.escapeForJS(_expMap.get(ROLE_ID_PARAM_NAME) == null ? Integer.toString(_roleId) : _expMap.get(ROLE_ID_PARAM_NAME).toString()) 
            + (_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")
            
            + ");").append("\">")
            .append(text).append("</a>");
       
        return b.toString();
    }

    // -------------------------------------------------------------------------
    // static form, JS
    // -------------------------------------------------------------------------

    public static String getForm(AustinContext ctx, BackLink back) {
        // Declares ctr_id and role_id as the form's fields, in the same order the submit builders
        // pass the values.
        return WebAction.getForm(ctx,
            new String[] {
            	CTR_ID_PARAM_NAME,
            	ROLE_ID_PARAM_NAME
            },
            FORM_NAME, DOIT, ACTION, TARGET, back);
    }

    public static String getForm(AustinContext ctx, BackLink back, String target) {
        // Builds the same form with a caller-chosen target in place of TARGET.
        return WebAction.getForm(ctx,
        		new String[] {
                	CTR_ID_PARAM_NAME,
                	ROLE_ID_PARAM_NAME
                },
                FORM_NAME, DOIT, ACTION, target, back);
    }

    public static String getJSAction() {
        return WebAction.getJSAction(new String[] {
            	CTR_ID_PARAM_NAME,
            	ROLE_ID_PARAM_NAME
            },
            JS_FCT_NAME);
    }

    public static String getJSAction(boolean backLink) {
        // backLink is passed straight through to WebAction.getJSAction.
        return WebAction.getJSAction(new String[] {
            	CTR_ID_PARAM_NAME,
            	ROLE_ID_PARAM_NAME
            },
            JS_FCT_NAME,
            backLink);
    }

    public static String getFormAndJS(AustinContext ctx, BackLink back) {
        // Combines the form and the script in one string. The script comes from WebAction's
        // array-taking getJSAction with the same two names, not from this class's zero-argument
        // overload.
        return
            getForm(ctx, back) +
                getJSAction(new String[] {
                	CTR_ID_PARAM_NAME,
                	ROLE_ID_PARAM_NAME
                },
                JS_FCT_NAME);
    }

    public static String getFormAndJS(AustinContext ctx, BackLink back, String target) {
        return
            getForm(ctx, back) +
                getJSAction(new String[] {
                	CTR_ID_PARAM_NAME,
                	ROLE_ID_PARAM_NAME
                },
                JS_FCT_NAME,
                target);
    }

    public static String getFormAndJS(AustinContext ctx, BackLink back, boolean prepareBackLink) {
        return
            getForm(ctx, back) +
                getJSAction(new String[] {
                	CTR_ID_PARAM_NAME,
                	ROLE_ID_PARAM_NAME
                },
                JS_FCT_NAME,
                prepareBackLink);
    }

    // -------------------------------------------------------------------------
    // constructors
    // -------------------------------------------------------------------------

    public DeleteCtrAccessPrvWA(
        AustinContext ctx,
        int ctrId,
        int roleId
        ) {
    	
        // The icon is the shared delete button image from the context, and that image's alt text
        // becomes the button's alt, so the context must provide the image.
        _ctrId = ctrId;
        _roleId = roleId;
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON));
        setAlt(getIcon().getAlt());
    }

    //--------------------------------------------------------------------------

    public DeleteCtrAccessPrvWA(AustinContext ctx, HttpServletRequest request) {
        // -1 is the fallback handed to checkInt for each id. The icon and alt are then set the
        // same way as in the other constructor.
        _ctrId = StringUtils.checkInt(
        		request.getParameter(CTR_ID_PARAM_NAME),-1);
        _roleId = StringUtils.checkInt(
        		request.getParameter(ROLE_ID_PARAM_NAME),-1);
        
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON));
        setAlt(getIcon().getAlt());
    }

}
