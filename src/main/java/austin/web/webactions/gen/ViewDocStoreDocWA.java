/*
 * Builds the HTML and JavaScript that let a page submit one document-store path to the
 * view-document-content page. An instance holds the path, either set directly or read from the
 * request. It renders the path into a button, a link or a bare script call. The static methods
 * emit the hidden form and the script function that those calls target. The rendered calls refer
 * to the form FORM_NAME and the function JS_FCT_NAME, the same names handed to getForm and
 * getJSAction, so a page uses the instance markup together with that static output.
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

public class ViewDocStoreDocWA extends WebAction
{
    public String getDocstoreSelectedPath(){return _docstoreSelectedPath;}

    public void setDocstoreSelectedPath(String docstoreSelectedPath){_docstoreSelectedPath = docstoreSelectedPath;}

    /**
     * Once an Exp is stored under the path parameter, every rendering method writes the
     * expression's text unquoted in place of the stored path, so the browser evaluates it. A later
     * setDocstoreSelectedPath(String) call does not remove the Exp, so the string still goes
     * unused.
     */
    public void setDocstoreSelectedPath(Exp exp){_expMap.put(DOCSTORE_SELECTED_PATH_PARAM_NAME, exp);}

    /**The text for the javascript to call this WebAction using the current parameters.*/
    public String getJsSubmit()
    {
        // A set confirm message is put in front, so cancelling the dialog returns false before the
        // call runs. The path is wrapped in single quotes only when no Exp is registered. With no
        // confirm this gives return
        // viewdocstoredoc_webaction(document.viewdocstoredoc_webaction_form,'…'); with the escaped
        // path between the quotes. A null path becomes the text null through string concatenation.
        return new StringBuffer().
            append(getConfirm() != null? "if(!confirm('" + getConfirm() + "'))return false;" : "").
            append("return "+JS_FCT_NAME+"(document."+FORM_NAME+",").
            append(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null? "\'" : "").
            append(StringUtils.escapeForJS(
                    _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null?
                    _docstoreSelectedPath+"":
                    _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME)+"")).
            append(
                    _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null? "\'" : "").
            append(");").
            toString();
    }

    /**
     *Generates a submit button specifying the current parameters.
     */
    public String getSubmit(boolean newLook)
    {
        // Puts the same call inside an onclick attribute, preceded by a tabindex attribute when
        // _tabIdx differs from INVALID_TAB_INDEX. It then hands that attribute text, with the
        // instance's image map and alt text, to UtilBean.getSubmitButtonJS. The onclick returns
        // the function's result, so a false result stops the button's default action.
        return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
            new StringBuffer().
                append(_tabIdx != INVALID_TAB_INDEX? "tabindex="+_tabIdx+' ' : "").
                append(" onclick=\"").
                append(getConfirm() != null? "if(!confirm('" + getConfirm() + "'))return false;" : "").
                append("return "+JS_FCT_NAME+"(document."+FORM_NAME+",").
                append(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null? "\'" : "").
                append(StringUtils.escapeForJS(
                        _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null?
                        _docstoreSelectedPath+"":
                        _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME)+"")).
                append(
                        _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null? "\'" : "").
                append(");\"").
                toString(),
            newLook);
    }

    public String getSubmit(MessageBundle.ImageMapLink imageMap, boolean newLook)
    {
        // Same as getSubmit(boolean) except that the caller's image map replaces the instance's,
        // so one action can show a different picture.
        return UtilBean.getSubmitButtonJS(_ctx, imageMap, _alt,
            new StringBuffer().
                append(_tabIdx != INVALID_TAB_INDEX? "tabindex="+_tabIdx+' ' : "").
                append(" onclick=\"").
                append(getConfirm() != null? "if(!confirm('" + getConfirm() + "'))return false;" : "").
                append("return "+JS_FCT_NAME+"(document."+FORM_NAME+",").
                append(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null? "\'" : "").
                append(StringUtils.escapeForJS(
                        _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null?
                        _docstoreSelectedPath+"":
                        _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME)+"")).
                append(
                        _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null? "\'" : "").
                append(");\"").
                toString(),
            newLook);
    }

    public String getSubmit(String text)
    {
        // Emits an anchor with text as its body, inserted as given. Because onclick returns the
        // call's result, the browser follows the empty href only when the function does not return
        // false.
        return new StringBuffer().
            append(
            "<a href=''").
            append(_tabIdx != INVALID_TAB_INDEX? "tabindex="+_tabIdx+' ' : "").
            append(" onclick=\"").
            append(getConfirm() != null? "if(!confirm('" + getConfirm() + "'))return false;" : "").
            append("return "+JS_FCT_NAME+"(document."+FORM_NAME+",").
            append(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null? "\'" : "").
            append(StringUtils.escapeForJS(
                    _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null?
                    _docstoreSelectedPath+"":
                    _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME)+"")).
            append(
                    _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null? "\'" : "").
            append(");\">").
            append(text).
            append("</a>").
            toString();
    }

    public static String getForm(AustinContext ctx, BackLink desiredBackLink)
    {
        return WebAction.getForm(
            ctx,
            new String[]
            {
                DOCSTORE_SELECTED_PATH_PARAM_NAME
            },
            FORM_NAME, DOIT, ACTION, TARGET, desiredBackLink
        );
    }

    /**
     * The TARGET parameter hides the static field, so the caller chooses the form's window in
     * place of the class default.
     */
    public static String getForm(AustinContext ctx, BackLink desiredBackLink, String TARGET)
    {
        return WebAction.getForm(
            ctx,
            new String[]
            {
            	DOCSTORE_SELECTED_PATH_PARAM_NAME
            },
            FORM_NAME, DOIT, ACTION, TARGET, desiredBackLink
        );
    }

    /**
     * Lists the single parameter name, matching the single value that the rendering methods pass
     * after the form argument.
     */
    public static String getJSAction()
    {
        return WebAction.getJSAction(
            new String[]
            {
            	DOCSTORE_SELECTED_PATH_PARAM_NAME
            },
            JS_FCT_NAME
        );
    }

    public static String getJSAction(boolean backLink)
    {
        return WebAction.getJSAction(
            new String[]
            {
            	DOCSTORE_SELECTED_PATH_PARAM_NAME
            },
            JS_FCT_NAME
        , backLink);
    }

    /**
     * Concatenates the form and the script function into one string, using the inherited static
     * getJSAction overload that takes the name array and the function name.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink desiredBackLink)
    {
        return getForm(ctx, desiredBackLink)
        + getJSAction(
            new String[]
            {
            	DOCSTORE_SELECTED_PATH_PARAM_NAME
            },
            JS_FCT_NAME
        );
    }

    /**
     * TARGET is passed only to the script part; the form comes from getForm without it and so
     * keeps the static TARGET.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink desiredBackLink, String TARGET)
    {
        return getForm(ctx, desiredBackLink)
        + getJSAction(
            new String[]
            {
            	DOCSTORE_SELECTED_PATH_PARAM_NAME
            },
            JS_FCT_NAME, TARGET
        );
    }

    public static String getFormAndJS(AustinContext ctx, BackLink desiredBackLink, boolean prepareBackLink)
    {
        return getForm(ctx, desiredBackLink)
        + getJSAction(
            new String[]
            {
            	DOCSTORE_SELECTED_PATH_PARAM_NAME
            },
            JS_FCT_NAME, prepareBackLink
        );
    }

    /**
     * Stores the path as given. The view-button image is looked up in ctx and its alt text becomes
     * this action's alt, so ctx must not be null.
     */
    public ViewDocStoreDocWA(AustinContext ctx, String docstoreSelectedPath)
    {
        _docstoreSelectedPath = docstoreSelectedPath;
        _ctx=ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
        setAlt(getIcon().getAlt());
    }

    public ViewDocStoreDocWA(AustinContext ctx, HttpServletRequest request)
    {
        // The raw request value goes to StringUtils.checkString with an empty string as the
        // fallback argument.
        _docstoreSelectedPath = StringUtils.checkString(request.getParameter(DOCSTORE_SELECTED_PATH_PARAM_NAME),"");
        _ctx=ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
        setAlt(getIcon().getAlt());
    }

    /**
     * Written into the call only while no Exp is registered for the path parameter.
     */
    private String _docstoreSelectedPath;
    public static final String FORM_NAME = "viewdocstoredoc_webaction_form";
    public static final String JS_FCT_NAME = "viewdocstoredoc_webaction";
    public static String DOIT = "NOT_USED";
    public static int ACTION = ResourceList.PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT;
    private static String ALT = "";
    /**
     * Default window target that the two-argument getForm passes along.
     */
    private static String TARGET = "_new";

    /**
     * Read by the request constructor and listed in the form and script arrays, so all three use
     * the same parameter name.
     */
    private static final String DOCSTORE_SELECTED_PATH_PARAM_NAME = "docstore_selected_path";
}
