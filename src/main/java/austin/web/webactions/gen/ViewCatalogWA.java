/*
 * Builds the client-side pieces that open the catalog explorer for one catalog id. The static
 * getForm and getJSAction helpers emit a hidden form and a JavaScript function. Each instance then
 * renders a button, link or bare script whose onclick calls that function with the id. The id
 * comes from the constructor, the int setter, or the ctg_id request parameter. An Exp stored under
 * ctg_id replaces the numeric value in every generated call. The form and script must be on the
 * page before any button is used, because onclick refers to both by name.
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
 *  WebAction that opens the catalog explorer for a catalog.
 */
public class ViewCatalogWA extends WebAction {



    /**
     * FORM_NAME and JS_FCT_NAME are the names the instance onclick strings use to reach the output
     * of getForm and getJSAction, so a change to either must still match on both sides.
     */
    public static final String FORM_NAME = "viewcatalog_webaction_form";
    public static final String JS_FCT_NAME = "viewcatalog_webaction";
    public static String DOIT = "edit";
    public static int ACTION = ResourceList.PAGE_OBJ_CATALOG_EXPLORER;
    private static String ALT = "";
    private static String TARGET = null;
    

    
    /**
     * The catalog id that becomes the single argument of the generated call, unless an Exp is
     * registered under ctg_id.
     */
    private int _ctgId;
    

    public int getCtgId() { return _ctgId; }
    public void setCtgId( int val ) { _ctgId = val; }
    /**
     * Stores the expression under the ctg_id key; from then on every generated call uses its
     * toString() instead of _ctgId, so later calls to the int setter no longer change the output.
     */
    public void setCtgId( Exp ctgId_e ) { _expMap.put( "ctg_id", ctgId_e ); }
    

    private static final String CTG_ID_PARAM_NAME = "ctg_id";

    public String getJsSubmit()
    {
        // Returns onclick script without the attribute wrapper. For ctgId 42, with no confirm text
        // and no Exp, it gives return viewcatalog_webaction(document.viewcatalog_webaction_form,
        // escaped 42); when confirm text is set, dismissing the dialog returns false before the
        // function runs.
        return ((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : "") + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
            (_expMap.get( CTG_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( CTG_ID_PARAM_NAME ) == null ) ? ("" + _ctgId) : ( _expMap.get( CTG_ID_PARAM_NAME ).toString() ))) + (_expMap.get( CTG_ID_PARAM_NAME ) == null ? "" : "") +
            ");";
    }

    public String getSubmit( boolean newLook )
    {
        // Uses the instance's own image map, while the overload below takes one from the caller;
        // tabindex is emitted only when _tabIdx differs from INVALID_TAB_INDEX.
        AustinContext ctx    = _ctx;
        MessageBundle.ImageMapLink imLink  = _imageMap;
        String alt           = _alt;
        String onclickStr  =
            ((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + ' ') : "")
            + " onclick=\""
            + ((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : "")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
            + (_expMap.get( CTG_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( CTG_ID_PARAM_NAME ) == null ) ? ("" + _ctgId) : ( _expMap.get( CTG_ID_PARAM_NAME ).toString() ))) + (_expMap.get( CTG_ID_PARAM_NAME ) == null ? "" : "")
            + ");\"";
        return UtilBean.getSubmitButtonJS( ctx, imLink, alt, onclickStr, newLook );
    }

    public String getSubmit( MessageBundle.ImageMapLink imLink, boolean newLook )
    {
        AustinContext ctx    = _ctx;
        String alt           = _alt;
        String onclickStr  =
            ((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + ' ') : "")
            + " onclick=\""
            + ((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : "")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
            + (_expMap.get( CTG_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( CTG_ID_PARAM_NAME ) == null ) ? ("" + _ctgId) : ( _expMap.get( CTG_ID_PARAM_NAME ).toString() ))) + (_expMap.get( CTG_ID_PARAM_NAME ) == null ? "" : "")
            + ");\"";
        return UtilBean.getSubmitButtonJS( ctx, imLink, alt, onclickStr, newLook );
    }

    public String getSubmit( String linkText )
    {
        // Renders a plain anchor with an empty href; the onclick returns the function's result,
        // which decides whether the anchor's own navigation goes ahead.
        return
            "<a href=''" + ((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + ' ') : "") + " onclick=\"" + ((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : "") + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
            + (_expMap.get( CTG_ID_PARAM_NAME ) == null ? "" : "") + StringUtils.escapeForJS( (( _expMap.get( CTG_ID_PARAM_NAME ) == null ) ? ("" + _ctgId) : ( _expMap.get( CTG_ID_PARAM_NAME ).toString() ))) + (_expMap.get( CTG_ID_PARAM_NAME ) == null ? "" : "")
            + ");\">" + linkText + "</a>";
    }

    

    public static String getForm( AustinContext ctx, BackLink backLink )
    {
    
        // The one-entry name list must stay aligned with the single argument the instance methods
        // pass to the JS function.
        return WebAction.getForm( ctx, new String[]{"ctg_id"}, FORM_NAME, DOIT, ACTION, TARGET, backLink );
    }

    public static String getForm( AustinContext ctx, BackLink backLink, String target )
    {
    
        return WebAction.getForm( ctx, new String[]{"ctg_id"}, FORM_NAME, DOIT, ACTION, target, backLink );
    }

    public static String getJSAction()
    {
        return WebAction.getJSAction( new String[]{"ctg_id"}, JS_FCT_NAME );
    }

    public static String getJSAction( boolean backLink )
    {
        return WebAction.getJSAction( new String[]{"ctg_id"}, JS_FCT_NAME, backLink );
    }

    public static String getFormAndJS( AustinContext ctx, BackLink backLink )
    {
        return
            getForm( ctx, backLink ) +
            getJSAction( new String[]{"ctg_id"}, JS_FCT_NAME );
    }

    public static String getFormAndJS( AustinContext ctx, BackLink backLink, String target )
    {
        return
            getForm( ctx, backLink ) +
            getJSAction( new String[]{"ctg_id"}, JS_FCT_NAME, target );
    }

    public static String getFormAndJS( AustinContext ctx, BackLink backLink, boolean prepareBackLink )
    {
        return
            getForm( ctx, backLink ) +
            getJSAction( new String[]{"ctg_id"}, JS_FCT_NAME, prepareBackLink );
    }

    public ViewCatalogWA( AustinContext ctx, int ctgId )
    {
        _ctgId = ctgId;

        _ctx = ctx;
        // Both constructors take the icon from the catalog browse image and copy that icon's alt
        // text, so the alt follows the resource rather than the ALT constant.
        setIcon( (_ctx.getImage( ResourceList.CATALOG_IMAGE_BROWSE)) );
        setAlt( getIcon().getAlt() );
    }

    public ViewCatalogWA( AustinContext ctx, HttpServletRequest req )
    {
        // Builds the action from a request by parsing ctg_id through Checks.checkCatalogId, then
        // sets the same icon and alt as the direct constructor.
        _ctgId = Checks.checkCatalogId( req.getParameter( CTG_ID_PARAM_NAME ) );

        _ctx = ctx;
        {
        setIcon( (_ctx.getImage( ResourceList.CATALOG_IMAGE_BROWSE )) );
        setAlt( getIcon().getAlt() );
        }

    }

    
} // End of ViewCatalogWA WebAction.
