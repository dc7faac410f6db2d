/*
 * Builds the HTML and JavaScript that submit a catalog id, an item id and two version ids to the
 * item-differences page. An instance holds the four ints, either passed in or parsed from the
 * request. It renders them as the arguments of a script call inside a button, a link or a bare
 * statement. Any parameter may carry an Exp instead, whose text is written in place of that int.
 * The static methods emit the hidden form and the script function that the call targets, and every
 * one lists the four parameter names in the same order as the rendered arguments.
 */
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

public class ViewItemDiffsWA extends WebAction
{
    public int getCatalogId(){return _catalogId;}

    public void setCatalogId(int catalogId){_catalogId = catalogId;}

    /**
     * Registering an Exp makes every rendering method write the expression's text for catalog_id
     * in place of _catalogId. While the Exp stays in the map, setCatalogId(int) has no effect on
     * the output.
     */
    public void setCatalogId(Exp exp){_expMap.put(CATALOG_ID_PARAM_NAME, exp);}

    public int getItemId(){return _itemId;}

    public void setItemId(int itemId){_itemId = itemId;}

    /**
     * Same rule as for the catalog id: an Exp for item_id takes precedence over _itemId, and the
     * version setters below work the same way.
     */
    public void setItemId(Exp exp){_expMap.put(ITEM_ID_PARAM_NAME, exp);}

    public int getVersionId1(){return _versionId1;}

    public void setVersionId1(int versionId1){_versionId1 = versionId1;}

    public void setVersionId1(Exp exp){_expMap.put(VERSION_ID1_PARAM_NAME, exp);}

    public int getVersionId2(){return _versionId2;}

    public void setVersionId2(int versionId2){_versionId2 = versionId2;}

    public void setVersionId2(Exp exp){_expMap.put(VERSION_ID2_PARAM_NAME, exp);}

    /**The text for the javascript to call this WebAction using the current parameters.*/
    public String getJsSubmit()
    {
        // All four values are written unquoted, since ints are valid JS numbers, and separated by
        // commas in the order catalog, item, version1, version2. An Exp replaces only its own
        // slot. For catalog 3, item 17 and versions 1 and 2 with no Exp and no confirm, the
        // escaped forms of 3, 17, 1 and 2 follow document.viewitemdiffs_webaction_form in that
        // order inside return viewitemdiffs_webaction(...);.
        return new StringBuffer().
            append(getConfirm() != null? "if(!confirm('" + getConfirm() + "'))return false;" : "").
            append("return "+JS_FCT_NAME+"(document."+FORM_NAME+",").
            append(StringUtils.escapeForJS(
                    _expMap.get(CATALOG_ID_PARAM_NAME) == null?
                    _catalogId+"":
                    _expMap.get(CATALOG_ID_PARAM_NAME)+"")).
            append(',').
            append(StringUtils.escapeForJS(
                    _expMap.get(ITEM_ID_PARAM_NAME) == null?
                    _itemId+"":
                    _expMap.get(ITEM_ID_PARAM_NAME)+"")).
            append(',').
            append(StringUtils.escapeForJS(
                    _expMap.get(VERSION_ID1_PARAM_NAME) == null?
                    _versionId1+"":
                    _expMap.get(VERSION_ID1_PARAM_NAME)+"")).
            append(',').
            append(StringUtils.escapeForJS(
                    _expMap.get(VERSION_ID2_PARAM_NAME) == null?
                    _versionId2+"":
                    _expMap.get(VERSION_ID2_PARAM_NAME)+"")).
            append(");").
            toString();
    }

    /**
     *Generates a submit button specifying the current parameters.
     */
    public String getSubmit(boolean newLook)
    {
        // Builds the onclick attribute from the same four arguments, adding a tabindex attribute
        // first when _tabIdx differs from INVALID_TAB_INDEX. UtilBean.getSubmitButtonJS then
        // renders the button with the instance's image map and alt text. Because onclick returns
        // the function's result, a false result cancels the button's default action.
        return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
            new StringBuffer().
                append(_tabIdx != INVALID_TAB_INDEX? "tabindex="+_tabIdx+' ' : "").
                append(" onclick=\"").
                append(getConfirm() != null? "if(!confirm('" + getConfirm() + "'))return false;" : "").
                append("return "+JS_FCT_NAME+"(document."+FORM_NAME+",").
                append(StringUtils.escapeForJS(
                        _expMap.get(CATALOG_ID_PARAM_NAME) == null?
                        _catalogId+"":
                        _expMap.get(CATALOG_ID_PARAM_NAME)+"")).
                append(',').
                append(StringUtils.escapeForJS(
                        _expMap.get(ITEM_ID_PARAM_NAME) == null?
                        _itemId+"":
                        _expMap.get(ITEM_ID_PARAM_NAME)+"")).
                append(',').
                append(StringUtils.escapeForJS(
                        _expMap.get(VERSION_ID1_PARAM_NAME) == null?
                        _versionId1+"":
                        _expMap.get(VERSION_ID1_PARAM_NAME)+"")).
                append(',').
                append(StringUtils.escapeForJS(
                        _expMap.get(VERSION_ID2_PARAM_NAME) == null?
                        _versionId2+"":
                        _expMap.get(VERSION_ID2_PARAM_NAME)+"")).
                append(");\"").
                toString(),
            newLook);
    }

    public String getSubmit(MessageBundle.ImageMapLink imageMap, boolean newLook)
    {
        // Differs from getSubmit(boolean) only in using the caller's image map, so the same
        // arguments can appear behind another picture.
        return UtilBean.getSubmitButtonJS(_ctx, imageMap, _alt,
            new StringBuffer().
                append(_tabIdx != INVALID_TAB_INDEX? "tabindex="+_tabIdx+' ' : "").
                append(" onclick=\"").
                append(getConfirm() != null? "if(!confirm('" + getConfirm() + "'))return false;" : "").
                append("return "+JS_FCT_NAME+"(document."+FORM_NAME+",").
                append(StringUtils.escapeForJS(
                        _expMap.get(CATALOG_ID_PARAM_NAME) == null?
                        _catalogId+"":
                        _expMap.get(CATALOG_ID_PARAM_NAME)+"")).
                append(',').
                append(StringUtils.escapeForJS(
                        _expMap.get(ITEM_ID_PARAM_NAME) == null?
                        _itemId+"":
                        _expMap.get(ITEM_ID_PARAM_NAME)+"")).
                append(',').
                append(StringUtils.escapeForJS(
                        _expMap.get(VERSION_ID1_PARAM_NAME) == null?
                        _versionId1+"":
                        _expMap.get(VERSION_ID1_PARAM_NAME)+"")).
                append(',').
                append(StringUtils.escapeForJS(
                        _expMap.get(VERSION_ID2_PARAM_NAME) == null?
                        _versionId2+"":
                        _expMap.get(VERSION_ID2_PARAM_NAME)+"")).
                append(");\"").
                toString(),
            newLook);
    }

    public String getSubmit(String text)
    {
        // Renders the call as an anchor with text as its body, inserted unchanged. A false result
        // from onclick keeps the browser from following the empty href.
        return new StringBuffer().
            append(
            "<a href=''").
            append(_tabIdx != INVALID_TAB_INDEX? "tabindex="+_tabIdx+' ' : "").
            append(" onclick=\"").
            append(getConfirm() != null? "if(!confirm('" + getConfirm() + "'))return false;" : "").
            append("return "+JS_FCT_NAME+"(document."+FORM_NAME+",").
            append(StringUtils.escapeForJS(
                    _expMap.get(CATALOG_ID_PARAM_NAME) == null?
                    _catalogId+"":
                    _expMap.get(CATALOG_ID_PARAM_NAME)+"")).
            append(',').
            append(StringUtils.escapeForJS(
                    _expMap.get(ITEM_ID_PARAM_NAME) == null?
                    _itemId+"":
                    _expMap.get(ITEM_ID_PARAM_NAME)+"")).
            append(',').
            append(StringUtils.escapeForJS(
                    _expMap.get(VERSION_ID1_PARAM_NAME) == null?
                    _versionId1+"":
                    _expMap.get(VERSION_ID1_PARAM_NAME)+"")).
            append(',').
            append(StringUtils.escapeForJS(
                    _expMap.get(VERSION_ID2_PARAM_NAME) == null?
                    _versionId2+"":
                    _expMap.get(VERSION_ID2_PARAM_NAME)+"")).
            append(");\">").
            append(text).
            append("</a>").
            toString();
    }

    /**
     * The names stay in the order catalog, item, version1, version2, the same order in which the
     * rendering methods write values, so both must change together.
     */
    public static String getForm(AustinContext ctx, BackLink desiredBackLink)
    {
        return WebAction.getForm(
            ctx,
            new String[]
            {
                CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID1_PARAM_NAME, VERSION_ID2_PARAM_NAME
            },
            FORM_NAME, DOIT, ACTION, TARGET, desiredBackLink
        );
    }

    /**
     * The TARGET parameter hides the static null TARGET, so a caller can send this form to a named
     * window.
     */
    public static String getForm(AustinContext ctx, BackLink desiredBackLink, String TARGET)
    {
        return WebAction.getForm(
            ctx,
            new String[]
            {
            	CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID1_PARAM_NAME, VERSION_ID2_PARAM_NAME
            },
            FORM_NAME, DOIT, ACTION, TARGET, desiredBackLink
        );
    }

    public static String getJSAction()
    {
        return WebAction.getJSAction(
            new String[]
            {
            	CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID1_PARAM_NAME, VERSION_ID2_PARAM_NAME
            },
            JS_FCT_NAME
        );
    }

    /**
     * Same name array as getJSAction(), with backLink passed through unchanged.
     */
    public static String getJSAction(boolean backLink)
    {
        return WebAction.getJSAction(
            new String[]
            {
            	CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID1_PARAM_NAME, VERSION_ID2_PARAM_NAME
            },
            JS_FCT_NAME
        , backLink);
    }

    /**
     * Returns the form followed by the script function in one string, using the inherited
     * getJSAction overload that takes the name array and the function name.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink desiredBackLink)
    {
        return getForm(ctx, desiredBackLink)
        + getJSAction(
            new String[]
            {
            	CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID1_PARAM_NAME, VERSION_ID2_PARAM_NAME
            },
            JS_FCT_NAME
        );
    }

    /**
     * TARGET reaches only the script part; the form comes from getForm without it and so keeps the
     * static null TARGET.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink desiredBackLink, String TARGET)
    {
        return getForm(ctx, desiredBackLink)
        + getJSAction(
            new String[]
            {
            	CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID1_PARAM_NAME, VERSION_ID2_PARAM_NAME
            },
            JS_FCT_NAME, TARGET
        );
    }

    /**
     * prepareBackLink goes only to the script part; the form is the same as in the two-argument
     * overload.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink desiredBackLink, boolean prepareBackLink)
    {
        return getForm(ctx, desiredBackLink)
        + getJSAction(
            new String[]
            {
            	CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID1_PARAM_NAME, VERSION_ID2_PARAM_NAME
            },
            JS_FCT_NAME, prepareBackLink
        );
    }

    /**
     * Stores the four ids as given, with no check. The small-difference image is fetched from ctx
     * and its alt text becomes this action's alt, so ctx must not be null.
     */
    public ViewItemDiffsWA(AustinContext ctx, int catalogId, int itemId, int versionId1, int versionId2)
    {
        _catalogId = catalogId;
        _itemId = itemId;
        _versionId1 = versionId1;
        _versionId2 = versionId2;
        _ctx=ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON));
        setAlt(getIcon().getAlt());
    }

    public ViewItemDiffsWA(AustinContext ctx, HttpServletRequest request)
    {
        // Each raw parameter string goes through its matching Checks method, which yields the
        // stored int. Both version parameters use checkVersionId.
        _catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));
        _itemId = Checks.checkItemId(request.getParameter(ITEM_ID_PARAM_NAME));
        _versionId1 = Checks.checkVersionId(request.getParameter(VERSION_ID1_PARAM_NAME));
        _versionId2 = Checks.checkVersionId(request.getParameter(VERSION_ID2_PARAM_NAME));
        _ctx=ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON));
        setAlt(getIcon().getAlt());
    }

    /**
     * Written into the call only while no Exp is registered for catalog_id; the other three int
     * fields follow the same rule for their own parameters.
     */
    private int _catalogId;
    private int _itemId;
    private int _versionId1;
    private int _versionId2;
    public static final String FORM_NAME = "viewitemdiffs_webaction_form";
    public static final String JS_FCT_NAME = "viewitemdiffs_webaction";
    /**
     * Handed to getForm together with the form name, the action page and the target.
     */
    public static String DOIT = "view_item_diffs";
    public static int ACTION = ResourceList.PAGE_OBJ_CAT_ITEM_DIFFERENCES;
    private static String ALT = "";
    /**
     * The two-argument getForm passes this null target; callers that want another window use the
     * overload that takes TARGET.
     */
    private static String TARGET = null;

    /**
     * The request constructor reads these same strings that the form and script arrays list, so
     * renaming one changes both the submitted field and the parsed value.
     */
    private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
    private static final String ITEM_ID_PARAM_NAME = "item_id";
    private static final String VERSION_ID1_PARAM_NAME = "version_id1";
    private static final String VERSION_ID2_PARAM_NAME = "version_id2";
}
