/*
 * Generates the form, JavaScript function and clickable controls that open the page comparing a
 * workflow step between a source catalog item and a col-area item. getForm and getJSAction write
 * the form and script from a fixed list of five parameter names. The instance methods build
 * onclick calls passing the five values in the same order: source catalog id, col area id, source
 * item id, col area item id, step path. Values come from the constructors, the setters or the
 * request. An Exp registered under a parameter name replaces that field's value in every generated
 * call. The form and script must be on the page before a control is clicked, since onclick names
 * both.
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

/**
 *  WebAction for <code>view_col_area_item_diffs</code>.
 */
public class ViewColAreaItemDiffsWA extends WebAction {



    /**
     * These names are the link between the static form and script output and the instance onclick
     * strings, so they must stay the same on both sides.
     */
    public static final String FORM_NAME = "viewcolareaitemdiffs_webaction_form";
    public static final String JS_FCT_NAME = "viewcolareaitemdiffs_webaction";
    public static String DOIT = "view_col_area_item_diffs";
    public static int ACTION = ResourceList.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES;
    private static String ALT = "View Workflow Step Differences";
    private static String TARGET = null;
    

    
    /**
     * Each int field below becomes one unquoted numeric argument of the generated call, unless an
     * Exp is stored under its parameter name.
     */
    private int _srcCatalogId;
    

    public int getSrcCatalogId() { return _srcCatalogId; }
    public void setSrcCatalogId( int val ) { _srcCatalogId = val; }
    /**
     * Each Exp setter stores the expression under the same key the builders look up. Once it is
     * set, the expression's toString() is written into the call in place of the field, so the int
     * setter for that value has no visible effect.
     */
    public void setSrcCatalogId( Exp srcCatalogId_e ) { _expMap.put( "src_catalog_id", srcCatalogId_e ); }
    

    
    private int _colAreaId;
    

    public int getColAreaId() { return _colAreaId; }
    public void setColAreaId( int val ) { _colAreaId = val; }
    public void setColAreaId( Exp colAreaId_e ) { _expMap.put( "col_area_id", colAreaId_e ); }
    

    
    private int _srcItemId;
    

    public int getSrcItemId() { return _srcItemId; }
    public void setSrcItemId( int val ) { _srcItemId = val; }
    public void setSrcItemId( Exp srcItemId_e ) { _expMap.put( "src_item_id", srcItemId_e ); }
    

    
    private int _colAreaItemId;
    

    public int getColAreaItemId() { return _colAreaItemId; }
    public void setColAreaItemId( int val ) { _colAreaItemId = val; }
    public void setColAreaItemId( Exp colAreaItemId_e ) { _expMap.put( "col_area_item_id", colAreaItemId_e ); }
    

    
    /**
     * The one text argument. When no Exp is set, it is wrapped in single quotes in the generated
     * call.
     */
    private String _stepPath;
    

    public String getStepPath() { return _stepPath; }
    public void setStepPath( String val ) { _stepPath = val; }
    /**
     * An Exp for step_path is inserted without the surrounding quotes, so its toString() must
     * itself be valid JavaScript, such as a variable name or an already quoted string.
     */
    public void setStepPath( Exp stepPath_e ) { _expMap.put( "step_path", stepPath_e ); }
    

    /**
     * These keys are used both for _expMap lookups and for reading request parameters, so they
     * must match the names passed to getForm and getJSAction.
     */
    private static final String SRC_CATALOG_ID_PARAM_NAME = "src_catalog_id";
    private static final String COL_AREA_ID_PARAM_NAME = "col_area_id";
    private static final String SRC_ITEM_ID_PARAM_NAME = "src_item_id";
    private static final String COL_AREA_ITEM_ID_PARAM_NAME = "col_area_item_id";
    private static final String STEP_PATH_PARAM_NAME = "step_path";

    public String getJsSubmit()
    {
        // Returns the bare onclick script. For ids 3, 7, 11, 19 and step path abc, with no Exp and
        // no confirm text, the arguments come out as 3,7,11,19,'abc', each passed through
        // escapeForJS. A null step path becomes the text null inside the quotes, because of the
        // string concatenation.
        return ((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : "") + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
            (_expMap.get( SRC_CATALOG_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( SRC_CATALOG_ID_PARAM_NAME ) == null ) ? ("" + _srcCatalogId) : ( _expMap.get( SRC_CATALOG_ID_PARAM_NAME ).toString() ))) + (_expMap.get( SRC_CATALOG_ID_PARAM_NAME ) == null ? "" : "") + "," +
            (_expMap.get( COL_AREA_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( COL_AREA_ID_PARAM_NAME ) == null ) ? ("" + _colAreaId) : ( _expMap.get( COL_AREA_ID_PARAM_NAME ).toString() ))) + (_expMap.get( COL_AREA_ID_PARAM_NAME ) == null ? "" : "") + "," +
            (_expMap.get( SRC_ITEM_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( SRC_ITEM_ID_PARAM_NAME ) == null ) ? ("" + _srcItemId) : ( _expMap.get( SRC_ITEM_ID_PARAM_NAME ).toString() ))) + (_expMap.get( SRC_ITEM_ID_PARAM_NAME ) == null ? "" : "") + "," +
            (_expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ) == null ) ? ("" + _colAreaItemId) : ( _expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ).toString() ))) + (_expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ) == null ? "" : "") + "," +
            (_expMap.get( STEP_PATH_PARAM_NAME ) == null ? "'" : "") + StringUtils.escapeForJS( (( _expMap.get( STEP_PATH_PARAM_NAME ) == null ) ? ("" + _stepPath) : ( _expMap.get( STEP_PATH_PARAM_NAME ).toString() ))) + (_expMap.get( STEP_PATH_PARAM_NAME ) == null ? "'" : "") +
            ");";
    }

    public String getSubmit( boolean newLook )
    {
        AustinContext ctx    = _ctx;
        MessageBundle.ImageMapLink imLink  = _imageMap;
        String alt           = _alt;
        // This builds the same argument list as getJsSubmit, wrapped in an onclick attribute with
        // an optional tabindex. Any change to the argument order or quoting has to be repeated in
        // all four builders. This overload uses the instance's own image map.
        String onclickStr  =
            ((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + ' ') : "")
            + " onclick=\""
            + ((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : "")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
            + (_expMap.get( SRC_CATALOG_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( SRC_CATALOG_ID_PARAM_NAME ) == null ) ? ("" + _srcCatalogId) : ( _expMap.get( SRC_CATALOG_ID_PARAM_NAME ).toString() ))) + (_expMap.get( SRC_CATALOG_ID_PARAM_NAME ) == null ? "" : "") + ","
            + (_expMap.get( COL_AREA_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( COL_AREA_ID_PARAM_NAME ) == null ) ? ("" + _colAreaId) : ( _expMap.get( COL_AREA_ID_PARAM_NAME ).toString() ))) + (_expMap.get( COL_AREA_ID_PARAM_NAME ) == null ? "" : "") + ","
            + (_expMap.get( SRC_ITEM_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( SRC_ITEM_ID_PARAM_NAME ) == null ) ? ("" + _srcItemId) : ( _expMap.get( SRC_ITEM_ID_PARAM_NAME ).toString() ))) + (_expMap.get( SRC_ITEM_ID_PARAM_NAME ) == null ? "" : "") + ","
            + (_expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ) == null ) ? ("" + _colAreaItemId) : ( _expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ).toString() ))) + (_expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ) == null ? "" : "") + ","
            + (_expMap.get( STEP_PATH_PARAM_NAME ) == null ? "'" : "") + StringUtils.escapeForJS( (( _expMap.get( STEP_PATH_PARAM_NAME ) == null ) ? ("" + _stepPath) : ( _expMap.get( STEP_PATH_PARAM_NAME ).toString() ))) + (_expMap.get( STEP_PATH_PARAM_NAME ) == null ? "'" : "")
            + ");\"";
        return UtilBean.getSubmitButtonJS( ctx, imLink, alt, onclickStr, newLook );
    }

    public String getSubmit( MessageBundle.ImageMapLink imLink, boolean newLook )
    {
        AustinContext ctx    = _ctx;
        String alt           = _alt;
        // Same string as the overload above; only the image map differs, supplied by the caller.
        String onclickStr  =
            ((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + ' ') : "")
            + " onclick=\""
            + ((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : "")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
            + (_expMap.get( SRC_CATALOG_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( SRC_CATALOG_ID_PARAM_NAME ) == null ) ? ("" + _srcCatalogId) : ( _expMap.get( SRC_CATALOG_ID_PARAM_NAME ).toString() ))) + (_expMap.get( SRC_CATALOG_ID_PARAM_NAME ) == null ? "" : "") + ","
            + (_expMap.get( COL_AREA_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( COL_AREA_ID_PARAM_NAME ) == null ) ? ("" + _colAreaId) : ( _expMap.get( COL_AREA_ID_PARAM_NAME ).toString() ))) + (_expMap.get( COL_AREA_ID_PARAM_NAME ) == null ? "" : "") + ","
            + (_expMap.get( SRC_ITEM_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( SRC_ITEM_ID_PARAM_NAME ) == null ) ? ("" + _srcItemId) : ( _expMap.get( SRC_ITEM_ID_PARAM_NAME ).toString() ))) + (_expMap.get( SRC_ITEM_ID_PARAM_NAME ) == null ? "" : "") + ","
            + (_expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ) == null ) ? ("" + _colAreaItemId) : ( _expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ).toString() ))) + (_expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ) == null ? "" : "") + ","
            + (_expMap.get( STEP_PATH_PARAM_NAME ) == null ? "'" : "") + StringUtils.escapeForJS( (( _expMap.get( STEP_PATH_PARAM_NAME ) == null ) ? ("" + _stepPath) : ( _expMap.get( STEP_PATH_PARAM_NAME ).toString() ))) + (_expMap.get( STEP_PATH_PARAM_NAME ) == null ? "'" : "")
            + ");\"";
        return UtilBean.getSubmitButtonJS( ctx, imLink, alt, onclickStr, newLook );
    }

    public String getSubmit( String linkText )
    {
        // Produces an anchor with an empty href and linkText inserted as given. The onclick result
        // decides whether the anchor's default navigation runs.
        return
            "<a href=''" + ((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + ' ') : "") + " onclick=\"" + ((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : "") + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
            + (_expMap.get( SRC_CATALOG_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( SRC_CATALOG_ID_PARAM_NAME ) == null ) ? ("" + _srcCatalogId) : ( _expMap.get( SRC_CATALOG_ID_PARAM_NAME ).toString() ))) + (_expMap.get( SRC_CATALOG_ID_PARAM_NAME ) == null ? "" : "") + ","
            + (_expMap.get( COL_AREA_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( COL_AREA_ID_PARAM_NAME ) == null ) ? ("" + _colAreaId) : ( _expMap.get( COL_AREA_ID_PARAM_NAME ).toString() ))) + (_expMap.get( COL_AREA_ID_PARAM_NAME ) == null ? "" : "") + ","
            + (_expMap.get( SRC_ITEM_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( SRC_ITEM_ID_PARAM_NAME ) == null ) ? ("" + _srcItemId) : ( _expMap.get( SRC_ITEM_ID_PARAM_NAME ).toString() ))) + (_expMap.get( SRC_ITEM_ID_PARAM_NAME ) == null ? "" : "") + ","
            + (_expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ) == null ) ? ("" + _colAreaItemId) : ( _expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ).toString() ))) + (_expMap.get( COL_AREA_ITEM_ID_PARAM_NAME ) == null ? "" : "") + ","
            + (_expMap.get( STEP_PATH_PARAM_NAME ) == null ? "'" : "") + StringUtils.escapeForJS( (( _expMap.get( STEP_PATH_PARAM_NAME ) == null ) ? ("" + _stepPath) : ( _expMap.get( STEP_PATH_PARAM_NAME ).toString() ))) + (_expMap.get( STEP_PATH_PARAM_NAME ) == null ? "'" : "")
            + ");\">" + linkText + "</a>";
    }

    

    public static String getForm( AustinContext ctx, BackLink backLink )
    {
    
        // The name list fixes the order of the five form fields, which is the same order the
        // instance methods pass values. Adding or reordering a parameter means changing this array
        // in every static helper and in each builder.
        return WebAction.getForm( ctx, new String[]{"src_catalog_id", "col_area_id", "src_item_id", "col_area_item_id", "step_path"}, FORM_NAME, DOIT, ACTION, TARGET, backLink );
    }

    public static String getForm( AustinContext ctx, BackLink backLink, String target )
    {
    
        return WebAction.getForm( ctx, new String[]{"src_catalog_id", "col_area_id", "src_item_id", "col_area_item_id", "step_path"}, FORM_NAME, DOIT, ACTION, target, backLink );
    }

    public static String getJSAction()
    {
        return WebAction.getJSAction( new String[]{"src_catalog_id", "col_area_id", "src_item_id", "col_area_item_id", "step_path"}, JS_FCT_NAME );
    }

    /**
     * The boolean is passed through to WebAction.getJSAction and controls back-link preparation in
     * the generated script.
     */
    public static String getJSAction( boolean backLink )
    {
        return WebAction.getJSAction( new String[]{"src_catalog_id", "col_area_id", "src_item_id", "col_area_item_id", "step_path"}, JS_FCT_NAME, backLink );
    }

    public static String getFormAndJS( AustinContext ctx, BackLink backLink )
    {
        return
            getForm( ctx, backLink ) +
            getJSAction( new String[]{"src_catalog_id", "col_area_id", "src_item_id", "col_area_item_id", "step_path"}, JS_FCT_NAME );
    }

    /**
     * The target is passed only to getJSAction; the form itself is built with the default TARGET.
     */
    public static String getFormAndJS( AustinContext ctx, BackLink backLink, String target )
    {
        return
            getForm( ctx, backLink ) +
            getJSAction( new String[]{"src_catalog_id", "col_area_id", "src_item_id", "col_area_item_id", "step_path"}, JS_FCT_NAME, target );
    }

    public static String getFormAndJS( AustinContext ctx, BackLink backLink, boolean prepareBackLink )
    {
        return
            getForm( ctx, backLink ) +
            getJSAction( new String[]{"src_catalog_id", "col_area_id", "src_item_id", "col_area_item_id", "step_path"}, JS_FCT_NAME, prepareBackLink );
    }

    /**
     * Stores all five values as given, without validation. It sets the difference-button icon and
     * a fixed alt text, whereas the catalog action takes its alt from the icon.
     */
    public ViewColAreaItemDiffsWA( AustinContext ctx, int srcCatalogId, int colAreaId, int srcItemId, int colAreaItemId, String stepPath )
    {
        _srcCatalogId = srcCatalogId;
        _colAreaId = colAreaId;
        _srcItemId = srcItemId;
        _colAreaItemId = colAreaItemId;
        _stepPath = stepPath;

        _ctx = ctx;
        setIcon( (_ctx.getImage( ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON)) );
        setAlt( "View Workflow Step Differences" );
    }

    public ViewColAreaItemDiffsWA( AustinContext ctx, HttpServletRequest req )
    {
        // Each id is parsed from its request parameter through the Checks helpers: the two
        // catalog-side ids with checkCatalogId and the two item ids with checkItemId. step_path
        // goes through StringUtils.checkString with an empty-string default.
        _srcCatalogId = Checks.checkCatalogId( req.getParameter( SRC_CATALOG_ID_PARAM_NAME ) );
        _colAreaId = Checks.checkCatalogId( req.getParameter( COL_AREA_ID_PARAM_NAME ) );
        _srcItemId = Checks.checkItemId( req.getParameter( SRC_ITEM_ID_PARAM_NAME ) );
        _colAreaItemId = Checks.checkItemId( req.getParameter( COL_AREA_ITEM_ID_PARAM_NAME ) );
        _stepPath = StringUtils.checkString( req.getParameter( STEP_PATH_PARAM_NAME ), "" );

        _ctx = ctx;
        {
        // The icon and alt repeat those of the direct constructor, so both ways of building the
        // action render the same control.
        setIcon( (_ctx.getImage( ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON )) );
        setAlt( "View Workflow Step Differences" );
        }

    }

    
} // End of ViewColAreaItemDiffsWA WebAction.
