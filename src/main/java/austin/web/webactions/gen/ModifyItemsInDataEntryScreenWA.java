/*
 * Builds the HTML and JavaScript that let a page trigger the edit_items action on page
 * ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY with six values: catalog id, item ids, version id,
 * category tree id, category id and a detached string. An instance is made either from those
 * values directly or from the request parameters of the same names. The Exp setters can bind any
 * value to an expression kept in the inherited _expMap instead. getJsSubmit and the three
 * getSubmit overloads render a call to the modifyitemsindataentryscreen_webaction JavaScript
 * function with the six arguments in a fixed order. The static getForm, getJSAction and
 * getFormAndJS methods hand the six parameter names, in that same order, to WebAction helpers that
 * emit the form and the function this call targets.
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

//------------------------------------------------------------------------
public class ModifyItemsInDataEntryScreenWA extends WebAction {
//------------------------------------------------------------------------
    public static final String FORM_NAME = "modifyitemsindataentryscreen_webaction_form";
    /**
     * getJsSubmit and the getSubmit overloads write the form and function names out literally
     * rather than reading FORM_NAME and this constant, so a rename has to be made in both places.
     */
    public static final String JS_FCT_NAME = "modifyitemsindataentryscreen_webaction";

    // static variables for forms

    public static String DOIT = "edit_items";
    public static int ACTION = ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY;
    private static String ALT = "";
    /**
     * Null target used by the two-argument getForm, and so by every getFormAndJS overload; only
     * the three-argument getForm passes a caller's target instead.
     */
    private static String TARGET = null;

    /**
     * These strings read the request parameters in the request constructor, key _expMap in the Exp
     * setters and render methods, and are passed to getForm and getJSAction, so one edit here
     * changes all of those uses together.
     */
    private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
    private static final String ITEM_IDS_PARAM_NAME = "item_ids";
    private static final String VERSION_ID_PARAM_NAME = "version_id";
    private static final String CATEGORY_TREE_ID_PARAM_NAME = "category_tree_id";
    private static final String CATEGORY_ID_PARAM_NAME = "category_id";
    private static final String DETACHED_PARAM_NAME = "detached";

    /**
     * Plain values used when no Exp is registered for the matching parameter; the int fields are
     * rendered as bare numbers and the two String fields inside single quotes.
     */
    private int _catalogId;
    private String _itemIds;
    private int _versionId;
    private int _categoryTreeId;
    private int _categoryId;
    private String _detached;


    public int getCatalogId() {  return _catalogId;  }
    /**
     * Plain setter; it does not remove an Exp registered for the same parameter, so while one
     * exists the rendered call still uses the Exp and ignores this value.
     */
    public void setCatalogId(final int catalogId)  {
        _catalogId = catalogId;
    }

    /**
     * Registering an Exp makes every later rendering use exp.toString() for this argument in place
     * of _catalogId; a later call with another Exp replaces the map entry.
     */
    public void setCatalogId(Exp exp) {
        _expMap.put(CATALOG_ID_PARAM_NAME, exp);
    }

    public String getItemIds() {  return _itemIds;  }
    public void setItemIds(final String itemIds)  {
        _itemIds = itemIds;
    }

    /**
     * With an Exp set, the item ids argument loses its single quotes, so the expression text lands
     * in the call as raw JavaScript rather than as a string literal.
     */
    public void setItemIds(Exp exp) {
        _expMap.put(ITEM_IDS_PARAM_NAME, exp);
    }

    public int getVersionId() {  return _versionId;  }
    public void setVersionId(final int versionId)  {
        _versionId = versionId;
    }

    /**
     * Same override rule as the catalog id: while this map entry exists, _versionId is not
     * rendered.
     */
    public void setVersionId(Exp exp) {
        _expMap.put(VERSION_ID_PARAM_NAME, exp);
    }

    public int getCategoryTreeId() {  return _categoryTreeId;  }
    public void setCategoryTreeId(final int categoryTreeId)  {
        _categoryTreeId = categoryTreeId;
    }

    public void setCategoryTreeId(Exp exp) {
        _expMap.put(CATEGORY_TREE_ID_PARAM_NAME, exp);
    }

    public int getCategoryId() {  return _categoryId;  }
    public void setCategoryId(final int categoryId)  {
        _categoryId = categoryId;
    }

    public void setCategoryId(Exp exp) {
        _expMap.put(CATEGORY_ID_PARAM_NAME, exp);
    }

    public String getDetached() {  return _detached;  }
    public void setDetached(final String detached)  {
        _detached = detached;
    }

    /**
     * As with item ids, a detached Exp is inserted without quotes, while the plain _detached value
     * is quoted.
     */
    public void setDetached(Exp exp) {
        _expMap.put(DETACHED_PARAM_NAME, exp);
    }

    //................................................................................
    public String getJsSubmit() {
    //................................................................................
        StringBuffer sb = new StringBuffer();

        // When a confirmation text is set, the handler returns false unless the user accepts the
        // dialog, so the action call runs only after acceptance.
        sb.append((getConfirm() != null
            ?"if(!confirm('" + getConfirm() + "'))return false;"
            :""));
        // The arguments below must stay in the order catalog id, item ids, version id, category
        // tree id, category id, detached, the same order as the name arrays given to getForm and
        // getJSAction.
        sb.append("return modifyitemsindataentryscreen_webaction(document.modifyitemsindataentryscreen_webaction_form,");
        
        // For int parameters both quote branches give empty text, so the value is bare either way.
        // With no Exp, a catalogId of 5 is rendered as 5. escapeForJS wraps both branches, so Exp
        // text is escaped too.
        sb.append(
            ( _expMap.get(CATALOG_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(CATALOG_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_catalogId).toString()
                : _expMap.get(CATALOG_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(CATALOG_ID_PARAM_NAME)==null ? "" : "" )
        );

        sb.append(',');

        // Quotes are added only in the no-Exp branch. A null _itemIds is appended by StringBuffer
        // as the four letters null, so the call then receives 'null', not an empty string.
        sb.append(
            ( _expMap.get(ITEM_IDS_PARAM_NAME)==null ? "'" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(ITEM_IDS_PARAM_NAME)==null 
                ? new StringBuffer() .append(_itemIds).toString()
                : _expMap.get(ITEM_IDS_PARAM_NAME).toString()
            )
            + ( _expMap.get(ITEM_IDS_PARAM_NAME)==null ? "'" : "" )
        );

        sb.append(',');

        sb.append(
            ( _expMap.get(VERSION_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(VERSION_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_versionId).toString()
                : _expMap.get(VERSION_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(VERSION_ID_PARAM_NAME)==null ? "" : "" )
        );

        sb.append(',');

        sb.append(
            ( _expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_categoryTreeId).toString()
                : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null ? "" : "" )
        );

        sb.append(',');

        // The category id follows the same bare-number rule as the other ids; an Exp for it is
        // inserted as its escaped text.
        sb.append(
            ( _expMap.get(CATEGORY_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(CATEGORY_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_categoryId).toString()
                : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(CATEGORY_ID_PARAM_NAME)==null ? "" : "" )
        );

        sb.append(',');

        // The detached value is quoted like item ids and shares the same null rule: a null
        // _detached renders as 'null'.
        sb.append(
            ( _expMap.get(DETACHED_PARAM_NAME)==null ? "'" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(DETACHED_PARAM_NAME)==null 
                ? new StringBuffer() .append(_detached).toString()
                : _expMap.get(DETACHED_PARAM_NAME).toString()
            )
            + ( _expMap.get(DETACHED_PARAM_NAME)==null ? "'" : "" )
        );
        // Worked example with no confirm text, no Exps and the values 5, "12", 3, 4, 7, "x", if
        // escaping leaves these plain values as they are: return
        // modifyitemsindataentryscreen_webaction(document.modifyitemsindataentryscreen_webaction_form,5,'12',3,4,7,'x');
        sb.append(");");
        return sb.toString();    
    }

    //................................................................................
    public String getSubmit(final boolean newLook) {
        // Builds the button attributes: an optional tabindex, then an onclick attribute that holds
        // the same confirm check and action call as getJsSubmit, closed by the final double quote.
        StringBuffer buffer = new StringBuffer();
        // a tab index of 32768 means no tabindex attribute is written
        buffer.append(_tabIdx != INVALID_TAB_INDEX
                ?"tabindex=" + _tabIdx + " "
                :"")
            .append(" onclick=\"")
            .append(  (getConfirm() != null
                ?"if(!confirm('" + getConfirm() + "'))return false;"
                :""))
            .append("return modifyitemsindataentryscreen_webaction(document.modifyitemsindataentryscreen_webaction_form,")

        .append(
            ( _expMap.get(CATALOG_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(CATALOG_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_catalogId).toString()
                : _expMap.get(CATALOG_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(CATALOG_ID_PARAM_NAME)==null ? "" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(ITEM_IDS_PARAM_NAME)==null ? "'" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(ITEM_IDS_PARAM_NAME)==null 
                ? new StringBuffer() .append(_itemIds).toString()
                : _expMap.get(ITEM_IDS_PARAM_NAME).toString()
            )
            + ( _expMap.get(ITEM_IDS_PARAM_NAME)==null ? "'" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(VERSION_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(VERSION_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_versionId).toString()
                : _expMap.get(VERSION_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(VERSION_ID_PARAM_NAME)==null ? "" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_categoryTreeId).toString()
                : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null ? "" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(CATEGORY_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(CATEGORY_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_categoryId).toString()
                : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(CATEGORY_ID_PARAM_NAME)==null ? "" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(DETACHED_PARAM_NAME)==null ? "'" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(DETACHED_PARAM_NAME)==null 
                ? new StringBuffer() .append(_detached).toString()
                : _expMap.get(DETACHED_PARAM_NAME).toString()
            )
            + ( _expMap.get(DETACHED_PARAM_NAME)==null ? "'" : "" )
        )
          .append(");")
            .append('\"');
        // The attribute text goes to UtilBean.getSubmitButtonJS together with the context, the
        // inherited _imageMap and _alt; newLook is passed through unchanged.
        return UtilBean.getSubmitButtonJS(
            _ctx, 
            _imageMap,
            _alt,
            buffer.toString(),
            newLook
        );
    }

    //................................................................................
    public String getSubmit(
        MessageBundle.ImageMapLink subImageMap, final boolean newLook
    ) {
        // The attribute text is built exactly as in getSubmit(boolean); only the image map handed
        // on differs.
        StringBuffer buffer = new StringBuffer();
        buffer.append(_tabIdx != INVALID_TAB_INDEX
                ?"tabindex=" + _tabIdx + " "
                :"")
            .append(" onclick=\"")
            .append(  (getConfirm() != null
                ?"if(!confirm('" + getConfirm() + "'))return false;"
                :""))
            .append("return modifyitemsindataentryscreen_webaction(document.modifyitemsindataentryscreen_webaction_form,")

        .append(
            ( _expMap.get(CATALOG_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(CATALOG_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_catalogId).toString()
                : _expMap.get(CATALOG_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(CATALOG_ID_PARAM_NAME)==null ? "" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(ITEM_IDS_PARAM_NAME)==null ? "'" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(ITEM_IDS_PARAM_NAME)==null 
                ? new StringBuffer() .append(_itemIds).toString()
                : _expMap.get(ITEM_IDS_PARAM_NAME).toString()
            )
            + ( _expMap.get(ITEM_IDS_PARAM_NAME)==null ? "'" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(VERSION_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(VERSION_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_versionId).toString()
                : _expMap.get(VERSION_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(VERSION_ID_PARAM_NAME)==null ? "" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_categoryTreeId).toString()
                : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null ? "" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(CATEGORY_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(CATEGORY_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_categoryId).toString()
                : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(CATEGORY_ID_PARAM_NAME)==null ? "" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(DETACHED_PARAM_NAME)==null ? "'" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(DETACHED_PARAM_NAME)==null 
                ? new StringBuffer() .append(_detached).toString()
                : _expMap.get(DETACHED_PARAM_NAME).toString()
            )
            + ( _expMap.get(DETACHED_PARAM_NAME)==null ? "'" : "" )
        )
          .append(");")
            .append('\"');
        // subImageMap replaces _imageMap here, while the alt text still comes from the instance's
        // _alt.
        return UtilBean.getSubmitButtonJS(
            _ctx, 
            subImageMap, 
            _alt,
            buffer.toString(),
            newLook
        );
    }

    //................................................................................
    public String getSubmit(String altTxt) {
        // Renders a text link instead of an image button: the onclick handler holds the same call,
        // and altTxt is appended as given as the link body.
        StringBuffer buffer = new StringBuffer();
        // An onclick handler that returns false stops the browser from following the empty href,
        // so the confirm prefix can cancel the click.
        buffer.append("<a href=''")
            .append(_tabIdx != INVALID_TAB_INDEX
                ?"tabindex=" + _tabIdx + " "
                :"")
            .append(" onclick=\"")
            .append(  (getConfirm() != null
                ?"if(!confirm('" + getConfirm() + "'))return false;"
                :""))
            .append("return modifyitemsindataentryscreen_webaction(document.modifyitemsindataentryscreen_webaction_form,")

        .append(
            ( _expMap.get(CATALOG_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(CATALOG_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_catalogId).toString()
                : _expMap.get(CATALOG_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(CATALOG_ID_PARAM_NAME)==null ? "" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(ITEM_IDS_PARAM_NAME)==null ? "'" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(ITEM_IDS_PARAM_NAME)==null 
                ? new StringBuffer() .append(_itemIds).toString()
                : _expMap.get(ITEM_IDS_PARAM_NAME).toString()
            )
            + ( _expMap.get(ITEM_IDS_PARAM_NAME)==null ? "'" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(VERSION_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(VERSION_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_versionId).toString()
                : _expMap.get(VERSION_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(VERSION_ID_PARAM_NAME)==null ? "" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_categoryTreeId).toString()
                : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null ? "" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(CATEGORY_ID_PARAM_NAME)==null ? "" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(CATEGORY_ID_PARAM_NAME)==null 
                ? new StringBuffer() .append(_categoryId).toString()
                : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()
            )
            + ( _expMap.get(CATEGORY_ID_PARAM_NAME)==null ? "" : "" )
        )
        .append(',')
        .append(
            ( _expMap.get(DETACHED_PARAM_NAME)==null ? "'" : "" )
            + StringUtils.escapeForJS(
                _expMap.get(DETACHED_PARAM_NAME)==null 
                ? new StringBuffer() .append(_detached).toString()
                : _expMap.get(DETACHED_PARAM_NAME).toString()
            )
            + ( _expMap.get(DETACHED_PARAM_NAME)==null ? "'" : "" )
        )
          .append(");")
            .append('\"')
            .append(">")
            .append(altTxt)
            .append("</a>");
        return buffer.toString();
    }

    //................................................................................
    public static String getForm(
        AustinContext ctx, BackLink previousPage
    ) {
        // Emits the form through WebAction.getForm with the six names, FORM_NAME, DOIT, ACTION,
        // the static TARGET (null) and previousPage as passed in.
        return WebAction.getForm(
            ctx,
            new String[] {
                CATALOG_ID_PARAM_NAME,
                ITEM_IDS_PARAM_NAME,
                VERSION_ID_PARAM_NAME,
                CATEGORY_TREE_ID_PARAM_NAME,
                CATEGORY_ID_PARAM_NAME,
                DETACHED_PARAM_NAME
            },
            FORM_NAME, DOIT, ACTION, TARGET, previousPage
        );
    }

    //................................................................................
    public static String getForm(
        AustinContext ctx, BackLink previousPage, String target
    ) {
        // Same as the two-argument getForm except that the caller's target replaces the null
        // TARGET.
        return WebAction.getForm(
            ctx,
            new String[] {
                CATALOG_ID_PARAM_NAME,
                ITEM_IDS_PARAM_NAME,
                VERSION_ID_PARAM_NAME,
                CATEGORY_TREE_ID_PARAM_NAME,
                CATEGORY_ID_PARAM_NAME,
                DETACHED_PARAM_NAME
            },
            FORM_NAME, DOIT, ACTION, target, previousPage
        );
    }

    //................................................................................
    public static String getJSAction() {
        // Produces the client function named JS_FCT_NAME for the same six names; the submit
        // strings built above call that function with their arguments by position.
        return WebAction.getJSAction(
            new String[] {
                CATALOG_ID_PARAM_NAME,
                ITEM_IDS_PARAM_NAME,
                VERSION_ID_PARAM_NAME,
                CATEGORY_TREE_ID_PARAM_NAME,
                CATEGORY_ID_PARAM_NAME,
                DETACHED_PARAM_NAME
            },
            JS_FCT_NAME
        );
    }

    //................................................................................
    public static String getJSAction(boolean backLink) {
        // The backLink flag is forwarded unchanged to WebAction.getJSAction; the names and the
        // function name match the no-argument overload.
        return WebAction.getJSAction(
            new String[] {
                CATALOG_ID_PARAM_NAME,
                ITEM_IDS_PARAM_NAME,
                VERSION_ID_PARAM_NAME,
                CATEGORY_TREE_ID_PARAM_NAME,
                CATEGORY_ID_PARAM_NAME,
                DETACHED_PARAM_NAME
            },
            JS_FCT_NAME, backLink
        );
    }

    //................................................................................
    public static String getFormAndJS(
        AustinContext ctx, BackLink previousPage
    ) {
        // Puts the form first and the function after it. The getJSAction called here is the
        // inherited one that takes a name array, not this class's no-argument method, though it
        // receives the same names and function name.
        StringBuffer sb = new StringBuffer();
        sb.append(getForm(ctx, previousPage));
        sb.append(
            getJSAction(
                new String[] {
                    CATALOG_ID_PARAM_NAME,
                    ITEM_IDS_PARAM_NAME,
                    VERSION_ID_PARAM_NAME,
                    CATEGORY_TREE_ID_PARAM_NAME,
                    CATEGORY_ID_PARAM_NAME,
                    DETACHED_PARAM_NAME
                },
                JS_FCT_NAME)
        );
        return sb.toString();
    }

    //................................................................................
    public static String getFormAndJS(
        AustinContext ctx, BackLink previousPage, String target
    ) {
        // The target goes only to the function part; the form comes from the two-argument getForm,
        // so it uses the static null TARGET.
        StringBuffer sb = new StringBuffer();
        sb.append(getForm(ctx, previousPage));
        sb.append(
            getJSAction(
                new String[] {
                    CATALOG_ID_PARAM_NAME,
                    ITEM_IDS_PARAM_NAME,
                    VERSION_ID_PARAM_NAME,
                    CATEGORY_TREE_ID_PARAM_NAME,
                    CATEGORY_ID_PARAM_NAME,
                    DETACHED_PARAM_NAME
                },
                JS_FCT_NAME, target)
        );
        return sb.toString();
    }

    //................................................................................
    public static String getFormAndJS(
        AustinContext ctx, BackLink previousPage, boolean prepareBackLink
    ) {
        // The prepareBackLink flag goes only to getJSAction. The form part is the same as in the other
        // overloads.
        StringBuffer sb = new StringBuffer();
        sb.append(getForm(ctx, previousPage));
        sb.append(
            getJSAction(
                new String[] {
                    CATALOG_ID_PARAM_NAME,
                    ITEM_IDS_PARAM_NAME,
                    VERSION_ID_PARAM_NAME,
                    CATEGORY_TREE_ID_PARAM_NAME,
                    CATEGORY_ID_PARAM_NAME,
                    DETACHED_PARAM_NAME
                },
                JS_FCT_NAME, prepareBackLink)
        );
        return sb.toString();
    }

    //................................................................................
    public ModifyItemsInDataEntryScreenWA(
        AustinContext ctx, int catalogId, String itemIds, int versionId, int categoryTreeId, int categoryId, String detached
    ) {
        // The values are stored as given, with no parsing or checks; a null String here is
        // rendered as the literal null in the generated call.
        _catalogId = catalogId;
        _itemIds = itemIds;
        _versionId = versionId;
        _categoryTreeId = categoryTreeId;
        _categoryId = categoryId;
        _detached = detached;
        _ctx = ctx;

        // The icon must be set before setAlt runs, because the alt text is read from getIcon();
        // swapping the two lines would read the icon before setIcon has run.
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(getIcon().getAlt());
    }

    //................................................................................
    public ModifyItemsInDataEntryScreenWA(
        AustinContext ctx, HttpServletRequest request
    ) {
        // Each id is parsed from its request parameter by the matching Checks method, so the value
        // stored for a missing or malformed parameter is whatever that method returns.
        _catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));
        // The two String parameters go through StringUtils.checkString with "" as the fallback
        // argument, unlike the direct constructor, which stores whatever it is given.
        _itemIds = StringUtils.checkString(request.getParameter(ITEM_IDS_PARAM_NAME), "");
        _versionId = Checks.checkVersionId(request.getParameter(VERSION_ID_PARAM_NAME));
        _categoryTreeId = Checks.checkCategoryTreeId(request.getParameter(CATEGORY_TREE_ID_PARAM_NAME));
        _categoryId = Checks.checkCategoryId(request.getParameter(CATEGORY_ID_PARAM_NAME));
        _detached = StringUtils.checkString(request.getParameter(DETACHED_PARAM_NAME), "");
        // _ctx is assigned after the fields and before setIcon, which fetches the edit button
        // image through it.
        _ctx = ctx;

        // Same icon and alt setup, in the same required order, as the constructor that takes the
        // values directly.
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(getIcon().getAlt());
    }


}
