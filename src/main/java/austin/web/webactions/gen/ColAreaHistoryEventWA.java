/*
 * Represents one clickable page action that carries six values (two catalog ids, two item ids, a
 * step path and a ceh id) and renders them as a call to a named JavaScript function on a named
 * hidden form. Values come either from the first constructor or from an HttpServletRequest through
 * the second. Any value can instead be replaced by an Exp stored in the inherited _expMap, whose
 * text is then emitted in place of the stored field. getJsSubmit and the three getSubmit methods
 * all build the same argument list and differ only in what wraps it: a bare statement, an image
 * submit button or an anchor. The static getForm, getJSAction and getFormAndJS methods produce the
 * form and function that those calls name, built from the same six parameter names.
 */
package austin.web.webactions.gen;

import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.util.StringUtils;
import austin.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
For access to UI components, use:           <br>
colareahistoryevent_webaction_form          <br>
<br>
For JavaScript submit function for this Form: <br>
colareahistoryevent_webaction               <br>
*/
public class ColAreaHistoryEventWA
    extends WebAction
{
    

    /**
     * Every generated call refers to the form as document. followed by this name, and getForm
     * passes the same constant, which keeps the emitted call and the rendered form in step.
     */
    public static final String FORM_NAME = "colareahistoryevent_webaction_form";
    /**
     * Name of the script function that every submit string calls and that getJSAction and
     * getFormAndJS hand on, so changing it changes both the caller and the generated function
     * together.
     */
    public static final String JS_FCT_NAME = "colareahistoryevent_webaction";

    /**
     * DOIT and ACTION are handed to WebAction.getForm by both getForm overloads; neither is final,
     * so an assignment anywhere changes every form rendered after it.
     */
    public static String DOIT = "col_area_history_event";
    public static int ACTION = ResourceList.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES;

    /**
     * Tooltip text that both constructors apply through setAlt.
     */
    private static String ALT = "View Details";

    /**
     * Never assigned here, so the getForm overload without a target argument passes null as the
     * target.
     */
    private static String TARGET = null;

    /**
     * Each name serves three roles: request parameter name, _expMap key for its value, and entry
     * in the name arrays given to getForm and getJSAction, which always list them in this order.
     */
    private static final String SRC_CATALOG_ID_PARAM_NAME = "src_catalog_id";
    private static final String COL_AREA_ID_PARAM_NAME = "col_area_id";
    private static final String SRC_ITEM_ID_PARAM_NAME = "src_item_id";
    private static final String COL_AREA_ITEM_ID_PARAM_NAME = "col_area_item_id";
    private static final String STEP_PATH_PARAM_NAME = "step_path";
    private static final String CEH_ID_PARAM_NAME = "ceh_id";


    
    /**
     * Used when rendering only while setSrcCatalogId(Exp) has not put an expression under its key.
     */
    private int _srcCatalogId;
    


    public int getSrcCatalogId() {
        return _srcCatalogId;
    }
    


    public void setSrcCatalogId(int srcCatalogId) {
        _srcCatalogId = srcCatalogId;
    }
    


    /**
     * Leaves _srcCatalogId untouched; the expression stays in _expMap and wins in every generated
     * call, and a later call to the int setter does not remove it.
     */
    public void setSrcCatalogId(austin.web.webactions.Exp expr) {
        _expMap.put(SRC_CATALOG_ID_PARAM_NAME, expr);

    }

    
    private int _colAreaId;
    


    public int getColAreaId() {
        return _colAreaId;
    }
    


    public void setColAreaId(int colAreaId) {
        _colAreaId = colAreaId;
    }
    


    /**
     * Same pattern as setSrcCatalogId(Exp): once set, the expression text replaces _colAreaId in
     * each rendered call.
     */
    public void setColAreaId(austin.web.webactions.Exp expr) {
        _expMap.put(COL_AREA_ID_PARAM_NAME, expr);

    }

    
    private int _srcItemId;
    


    public int getSrcItemId() {
        return _srcItemId;
    }
    


    public void setSrcItemId(int srcItemId) {
        _srcItemId = srcItemId;
    }
    


    /**
     * Overrides _srcItemId in generated calls; the int field is used only while no expression is
     * stored under src_item_id.
     */
    public void setSrcItemId(austin.web.webactions.Exp expr) {
        _expMap.put(SRC_ITEM_ID_PARAM_NAME, expr);

    }

    
    private int _colAreaItemId;
    


    public int getColAreaItemId() {
        return _colAreaItemId;
    }
    


    public void setColAreaItemId(int colAreaItemId) {
        _colAreaItemId = colAreaItemId;
    }
    


    public void setColAreaItemId(austin.web.webactions.Exp expr) {
        _expMap.put(COL_AREA_ITEM_ID_PARAM_NAME, expr);

    }

    
    /**
     * Unlike the numeric fields, this value is emitted inside single quotes when no expression
     * replaces it.
     */
    private String _stepPath;
    


    public String getStepPath() {
        return _stepPath;
    }
    


    public void setStepPath(String stepPath) {
        _stepPath = stepPath;
    }
    


    /**
     * An expression stored here is emitted without the surrounding quotes, so its text becomes raw
     * script rather than a string literal.
     */
    public void setStepPath(austin.web.webactions.Exp expr) {
        _expMap.put(STEP_PATH_PARAM_NAME, expr);

    }

    
    private int _cehId;
    


    public int getCehId() {
        return _cehId;
    }
    


    public void setCehId(int cehId) {
        _cehId = cehId;
    }
    


    /**
     * Overrides _cehId in generated calls; the int is a fallback only while no expression is
     * registered under ceh_id.
     */
    public void setCehId(austin.web.webactions.Exp expr) {
        _expMap.put(CEH_ID_PARAM_NAME, expr);

    }



    /**
       Generate the line of JavaScript needed to call this
       WebAction.
       caller must place output inside of a Javascript function.
     */
    public String getJsSubmit()
    {
        // Builds an optional confirm guard, then return plus the function call: the form reference
        // followed by six comma-separated arguments. Each argument is the registered Exp's
        // toString, or otherwise the field appended to a StringBuffer, passed through escapeForJS.
        // Only the step path gets quotes. Example with ids 5, 7, 11, 13, path x, ceh 2, no confirm
        // and no expressions: return
        // colareahistoryevent_webaction(document.colareahistoryevent_webaction_form,5,7,11,13,'x',2);
        // A null _stepPath is appended as the text null before escaping.
        return 
new StringBuffer().append(
(getConfirm() != null)
  ? "if(!confirm('" + getConfirm() + "'))return false;"
  : "").toString()

    +"return " + JS_FCT_NAME + "(document." + FORM_NAME +
    ","
     + (((_expMap.get(SRC_CATALOG_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(SRC_CATALOG_ID_PARAM_NAME)==null)?(new StringBuffer().append(_srcCatalogId)).toString():(_expMap.get(SRC_CATALOG_ID_PARAM_NAME)).toString())
    + (((_expMap.get(SRC_CATALOG_ID_PARAM_NAME)==null)?"":""))
    + ","
     + (((_expMap.get(COL_AREA_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(COL_AREA_ID_PARAM_NAME)==null)?(new StringBuffer().append(_colAreaId)).toString():(_expMap.get(COL_AREA_ID_PARAM_NAME)).toString())
    + (((_expMap.get(COL_AREA_ID_PARAM_NAME)==null)?"":""))
    + ","
     + (((_expMap.get(SRC_ITEM_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(SRC_ITEM_ID_PARAM_NAME)==null)?(new StringBuffer().append(_srcItemId)).toString():(_expMap.get(SRC_ITEM_ID_PARAM_NAME)).toString())
    + (((_expMap.get(SRC_ITEM_ID_PARAM_NAME)==null)?"":""))
    + ","
     + (((_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)==null)?(new StringBuffer().append(_colAreaItemId)).toString():(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)).toString())
    + (((_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)==null)?"":""))
    + ","
     + ((_expMap.get(STEP_PATH_PARAM_NAME)==null) ? "'" : "")
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(STEP_PATH_PARAM_NAME)==null)?(new StringBuffer().append(_stepPath)).toString():(_expMap.get(STEP_PATH_PARAM_NAME)).toString())
    + ((_expMap.get(STEP_PATH_PARAM_NAME)==null) ? "'" : "")
    + ","
     + (((_expMap.get(CEH_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(CEH_ID_PARAM_NAME)==null)?(new StringBuffer().append(_cehId)).toString():(_expMap.get(CEH_ID_PARAM_NAME)).toString())
    + (((_expMap.get(CEH_ID_PARAM_NAME)==null)?"":""))
    + ");"
;

    }




    /**
     * Wraps the same call in an onclick attribute and hands it, with the inherited image map and
     * alt text, to UtilBean.getSubmitButtonJS, passing newLook through unchanged.
     */
    public String getSubmit(  boolean newLook)
    {
        // A tabindex attribute is added only when _tabIdx differs from INVALID_TAB_INDEX. When a
        // confirm message exists, its guard comes before the return, so dismissing the dialog
        // returns false before the function is reached.
        return 
austin.jspTools.UtilBean.getSubmitButtonJS(_ctx,
    _imageMap,
    _alt, 
    (new StringBuffer()).append("")

    
    .append((_tabIdx == INVALID_TAB_INDEX) ? "" : "tabindex=" + _tabIdx + " ")
    
            .append(" onclick=\"")
            .append(
(getConfirm() != null)
  ? "if(!confirm('" + getConfirm() + "'))return false;"
  : "")

    .append("return " + JS_FCT_NAME + "(document." + FORM_NAME +
    ( ","
     + (((_expMap.get(SRC_CATALOG_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(SRC_CATALOG_ID_PARAM_NAME)==null)?(new StringBuffer().append(_srcCatalogId)).toString():(_expMap.get(SRC_CATALOG_ID_PARAM_NAME)).toString())
    + (((_expMap.get(SRC_CATALOG_ID_PARAM_NAME)==null)?"":""))
    ) + ( ","
     + (((_expMap.get(COL_AREA_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(COL_AREA_ID_PARAM_NAME)==null)?(new StringBuffer().append(_colAreaId)).toString():(_expMap.get(COL_AREA_ID_PARAM_NAME)).toString())
    + (((_expMap.get(COL_AREA_ID_PARAM_NAME)==null)?"":""))
    ) + ( ","
     + (((_expMap.get(SRC_ITEM_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(SRC_ITEM_ID_PARAM_NAME)==null)?(new StringBuffer().append(_srcItemId)).toString():(_expMap.get(SRC_ITEM_ID_PARAM_NAME)).toString())
    + (((_expMap.get(SRC_ITEM_ID_PARAM_NAME)==null)?"":""))
    ) + ( ","
     + (((_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)==null)?(new StringBuffer().append(_colAreaItemId)).toString():(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)).toString())
    + (((_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)==null)?"":""))
    ) + (","
     + ((_expMap.get(STEP_PATH_PARAM_NAME)==null) ? "'" : "")
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(STEP_PATH_PARAM_NAME)==null)?(new StringBuffer().append(_stepPath)).toString():(_expMap.get(STEP_PATH_PARAM_NAME)).toString())
    + ((_expMap.get(STEP_PATH_PARAM_NAME)==null) ? "'" : "")
    ) + ( ","
     + (((_expMap.get(CEH_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(CEH_ID_PARAM_NAME)==null)?(new StringBuffer().append(_cehId)).toString():(_expMap.get(CEH_ID_PARAM_NAME)).toString())
    + (((_expMap.get(CEH_ID_PARAM_NAME)==null)?"":""))
    + ");"))
        .append("\"")

    .toString(), newLook);
    }


    /**
     * Identical to getSubmit(boolean) except that the given link replaces _imageMap. The argument
     * text is built the same way in all four builders, so a change to one argument must be copied
     * into each.
     */
    public String getSubmit(MessageBundle.ImageMapLink link, boolean newLook)
    {
        return 
austin.jspTools.UtilBean.getSubmitButtonJS(_ctx,
    link,
    _alt, 
    (new StringBuffer()).append("")

    
    .append((_tabIdx == INVALID_TAB_INDEX) ? "" : "tabindex=" + _tabIdx + " ")
    
            .append(" onclick=\"")
            .append(
(getConfirm() != null)
  ? "if(!confirm('" + getConfirm() + "'))return false;"
  : "")

    .append("return " + JS_FCT_NAME + "(document." + FORM_NAME +
    ( ","
     + (((_expMap.get(SRC_CATALOG_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(SRC_CATALOG_ID_PARAM_NAME)==null)?(new StringBuffer().append(_srcCatalogId)).toString():(_expMap.get(SRC_CATALOG_ID_PARAM_NAME)).toString())
    + (((_expMap.get(SRC_CATALOG_ID_PARAM_NAME)==null)?"":""))
    ) + ( ","
     + (((_expMap.get(COL_AREA_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(COL_AREA_ID_PARAM_NAME)==null)?(new StringBuffer().append(_colAreaId)).toString():(_expMap.get(COL_AREA_ID_PARAM_NAME)).toString())
    + (((_expMap.get(COL_AREA_ID_PARAM_NAME)==null)?"":""))
    ) + ( ","
     + (((_expMap.get(SRC_ITEM_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(SRC_ITEM_ID_PARAM_NAME)==null)?(new StringBuffer().append(_srcItemId)).toString():(_expMap.get(SRC_ITEM_ID_PARAM_NAME)).toString())
    + (((_expMap.get(SRC_ITEM_ID_PARAM_NAME)==null)?"":""))
    ) + ( ","
     + (((_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)==null)?(new StringBuffer().append(_colAreaItemId)).toString():(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)).toString())
    + (((_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)==null)?"":""))
    ) + (","
     + ((_expMap.get(STEP_PATH_PARAM_NAME)==null) ? "'" : "")
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(STEP_PATH_PARAM_NAME)==null)?(new StringBuffer().append(_stepPath)).toString():(_expMap.get(STEP_PATH_PARAM_NAME)).toString())
    + ((_expMap.get(STEP_PATH_PARAM_NAME)==null) ? "'" : "")
    ) + ( ","
     + (((_expMap.get(CEH_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(CEH_ID_PARAM_NAME)==null)?(new StringBuffer().append(_cehId)).toString():(_expMap.get(CEH_ID_PARAM_NAME)).toString())
    + (((_expMap.get(CEH_ID_PARAM_NAME)==null)?"":""))
    + ");"))
        .append("\"")

    .toString(), newLook);
    }


    /**
     * Renders an anchor with an empty href whose onclick returns the function's result. The
     * attributes follow in this order: href, the optional tabindex, then onclick. The given text
     * is placed between the tags as passed.
     */
    public String getSubmit(String text)
    {
        return
new StringBuffer().append(
(new StringBuffer()).append("<a href=''").toString()
)

    
    .append((_tabIdx == INVALID_TAB_INDEX) ? "" : "tabindex=" + _tabIdx + " ")
    
            .append(" onclick=\"")
            .append(
(getConfirm() != null)
  ? "if(!confirm('" + getConfirm() + "'))return false;"
  : "")

    .append("return " + JS_FCT_NAME + "(document." + FORM_NAME +
    ( ","
     + (((_expMap.get(SRC_CATALOG_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(SRC_CATALOG_ID_PARAM_NAME)==null)?(new StringBuffer().append(_srcCatalogId)).toString():(_expMap.get(SRC_CATALOG_ID_PARAM_NAME)).toString())
    + (((_expMap.get(SRC_CATALOG_ID_PARAM_NAME)==null)?"":""))
    ) + ( ","
     + (((_expMap.get(COL_AREA_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(COL_AREA_ID_PARAM_NAME)==null)?(new StringBuffer().append(_colAreaId)).toString():(_expMap.get(COL_AREA_ID_PARAM_NAME)).toString())
    + (((_expMap.get(COL_AREA_ID_PARAM_NAME)==null)?"":""))
    ) + ( ","
     + (((_expMap.get(SRC_ITEM_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(SRC_ITEM_ID_PARAM_NAME)==null)?(new StringBuffer().append(_srcItemId)).toString():(_expMap.get(SRC_ITEM_ID_PARAM_NAME)).toString())
    + (((_expMap.get(SRC_ITEM_ID_PARAM_NAME)==null)?"":""))
    ) + ( ","
     + (((_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)==null)?(new StringBuffer().append(_colAreaItemId)).toString():(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)).toString())
    + (((_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)==null)?"":""))
    ) + (","
     + ((_expMap.get(STEP_PATH_PARAM_NAME)==null) ? "'" : "")
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(STEP_PATH_PARAM_NAME)==null)?(new StringBuffer().append(_stepPath)).toString():(_expMap.get(STEP_PATH_PARAM_NAME)).toString())
    + ((_expMap.get(STEP_PATH_PARAM_NAME)==null) ? "'" : "")
    ) + ( ","
     + (((_expMap.get(CEH_ID_PARAM_NAME)==null)?"":""))
    + austin.util.StringUtils.escapeForJS(
        (_expMap.get(CEH_ID_PARAM_NAME)==null)?(new StringBuffer().append(_cehId)).toString():(_expMap.get(CEH_ID_PARAM_NAME)).toString())
    + (((_expMap.get(CEH_ID_PARAM_NAME)==null)?"":""))
    + ");"))
        .append("\">").append(text).append("</a>")

.toString();
    }


    /**
     * Passes the six names, FORM_NAME, DOIT, ACTION and the null TARGET to WebAction.getForm.
     */
    public static String getForm(austin.context.AustinContext ctx,
                                 austin.selectBeans.BackLink backLink)
    {
        return WebAction.getForm(ctx,
                                 new String[] {SRC_CATALOG_ID_PARAM_NAME, COL_AREA_ID_PARAM_NAME, SRC_ITEM_ID_PARAM_NAME, COL_AREA_ITEM_ID_PARAM_NAME, STEP_PATH_PARAM_NAME, CEH_ID_PARAM_NAME},
                                 FORM_NAME,
                                 DOIT,
                                 ACTION,
                                 TARGET,
                                 backLink);
    }


    /**
     * Same as the overload above, but with a target chosen by the caller instead of TARGET.
     */
    public static String getForm(austin.context.AustinContext ctx,
                                 austin.selectBeans.BackLink backLink,
                                 String target)
    {
        return WebAction.getForm(ctx,
                                 new String[] {SRC_CATALOG_ID_PARAM_NAME, COL_AREA_ID_PARAM_NAME, SRC_ITEM_ID_PARAM_NAME, COL_AREA_ITEM_ID_PARAM_NAME, STEP_PATH_PARAM_NAME, CEH_ID_PARAM_NAME},
                                 FORM_NAME,
                                 DOIT,
                                 ACTION,
                                 target,
                                 backLink);
    }


    /**
     * Generates the JS_FCT_NAME function over the six names, which are listed in the same order as
     * the arguments the submit builders emit after the form reference.
     */
    public static String getJSAction()
    {
        return WebAction.getJSAction(new String[] {SRC_CATALOG_ID_PARAM_NAME, COL_AREA_ID_PARAM_NAME, SRC_ITEM_ID_PARAM_NAME, COL_AREA_ITEM_ID_PARAM_NAME, STEP_PATH_PARAM_NAME, CEH_ID_PARAM_NAME},
                                     JS_FCT_NAME);
    }


    /**
     * The backLink flag is forwarded unchanged to WebAction.getJSAction.
     */
    public static String getJSAction(boolean backLink)
    {
        return WebAction.getJSAction(new String[] {SRC_CATALOG_ID_PARAM_NAME, COL_AREA_ID_PARAM_NAME, SRC_ITEM_ID_PARAM_NAME, COL_AREA_ITEM_ID_PARAM_NAME, STEP_PATH_PARAM_NAME, CEH_ID_PARAM_NAME},
                                     JS_FCT_NAME,
                                     backLink);
    }


    /**
     * Concatenates the form from getForm with the script from the inherited array-taking
     * getJSAction, so one call yields both pieces in that order.
     */
    public static String getFormAndJS(austin.context.AustinContext ctx,
                                      austin.selectBeans.BackLink backLink)
    {
            return (new StringBuffer())
                    .append(getForm(ctx, backLink))
                    .append(getJSAction(new String[] {SRC_CATALOG_ID_PARAM_NAME, COL_AREA_ID_PARAM_NAME, SRC_ITEM_ID_PARAM_NAME, COL_AREA_ITEM_ID_PARAM_NAME, STEP_PATH_PARAM_NAME, CEH_ID_PARAM_NAME},
                                                        JS_FCT_NAME))
                    .toString();

    }


    /**
     * The target is given only to the script generator; the form part comes from getForm(ctx,
     * backLink) and so still uses TARGET.
     */
    public static String getFormAndJS(austin.context.AustinContext ctx,
                                      austin.selectBeans.BackLink backLink,
                                      String target)
    {
            return (new StringBuffer())
                    .append(getForm(ctx, backLink))
                    .append(getJSAction(new String[] {SRC_CATALOG_ID_PARAM_NAME, COL_AREA_ID_PARAM_NAME, SRC_ITEM_ID_PARAM_NAME, COL_AREA_ITEM_ID_PARAM_NAME, STEP_PATH_PARAM_NAME, CEH_ID_PARAM_NAME},
                                                        JS_FCT_NAME, target))
                    .toString();

    }


    /**
     * nullOnSubmit is forwarded only to the script generator; the form part is the same as in the
     * two-argument overload.
     */
    public static String getFormAndJS(austin.context.AustinContext ctx,
                                      austin.selectBeans.BackLink backLink,
                                      boolean nullOnSubmit)
    {
            return (new StringBuffer())
                    .append(getForm(ctx, backLink))
                    .append(getJSAction(new String[] {SRC_CATALOG_ID_PARAM_NAME, COL_AREA_ID_PARAM_NAME, SRC_ITEM_ID_PARAM_NAME, COL_AREA_ITEM_ID_PARAM_NAME, STEP_PATH_PARAM_NAME, CEH_ID_PARAM_NAME},
                                                        JS_FCT_NAME, nullOnSubmit))
                    .toString();

    }




	/**
	 * Takes all six values as given, with no checks, and registers no expressions, so each
	 * generated call starts from exactly these values.
	 */
	public ColAreaHistoryEventWA(austin.context.AustinContext ctx, int srcCatalogId, int colAreaId, int srcItemId, int colAreaItemId, String stepPath, int cehId)
	{
		this._srcCatalogId = srcCatalogId;
		this._colAreaId = colAreaId;
		this._srcItemId = srcItemId;
		this._colAreaItemId = colAreaItemId;
		this._stepPath = stepPath;
		this._cehId = cehId;

		// _ctx must be set before the next line, which reads it to look up the icon image.
		this._ctx = ctx;
		this.setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON));
		this.setAlt(ALT);
	}

	/**
	 * Reads each value from the request parameter whose name is the matching constant, the same
	 * names the form is built with.
	 */
	public ColAreaHistoryEventWA(austin.context.AustinContext ctx, HttpServletRequest req)
	{
		// Both catalog-style ids go through checkCatalogId, colAreaId included, while the two item
		// ids below use checkItemId.
		this._srcCatalogId = austin.util.Checks.checkCatalogId(req.getParameter(SRC_CATALOG_ID_PARAM_NAME));
		this._colAreaId = austin.util.Checks.checkCatalogId(req.getParameter(COL_AREA_ID_PARAM_NAME));
		this._srcItemId = austin.util.Checks.checkItemId(req.getParameter(SRC_ITEM_ID_PARAM_NAME));
		this._colAreaItemId = austin.util.Checks.checkItemId(req.getParameter(COL_AREA_ITEM_ID_PARAM_NAME));
		// An empty string is given as the fallback for step_path, so this path does not pass
		// checkString a null default.
		this._stepPath = StringUtils.checkString(req.getParameter(STEP_PATH_PARAM_NAME), "");
		// -1 is given as the fallback for ceh_id.
		this._cehId = StringUtils.checkInt(req.getParameter(CEH_ID_PARAM_NAME), -1);


		this._ctx = ctx;
		this.setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON));
		this.setAlt(ALT);
	}


}
