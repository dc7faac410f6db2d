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
 * Build web action DelLookupTableColumnWA.
 *
 */
public class DelLookupTableColumnWA
    extends  WebAction
{

    /**
     * Code for the form name
     */
    public static final String FORM_NAME    =
        "dellookuptablecolumn_webaction_form";

    /**
     * String for javascript function name.
     */
    public static final String JS_FCT_NAME = "dellookuptablecolumn_webaction";




    /**
     * Id associated to the 'Delete Lookup Table Column' action.
     */
    public static String DOIT =  "del_column";

    /**
      * Id associated to the page.
      */
    public static int ACTION =  ResourceList.PAGE_OBJ_LKP_DETAIL;

    /**
      * Alt associated to the webaction icone.
      * by default, no alt.
      */
    private static String ALT = "";

    /**
      * Target name of the page.
      * by default, no target.
      */
    private static String TARGET = null;


    /**
     * Code for the parameter 'lkp_id'.
     */
    private static final String LKP_ID_PARAM_NAME = "lkp_id";

    /**
     * Code for the parameter 'column'.
     */
    private static final String COLUMN_PARAM_NAME = "column";



    /**
     * Returns the value of the "lkpId" variable.
     * @return the value of the "lkpId" variable.
     */
    public int getLkpId()
    {
        // Holds the value given to the constructor or setter; an expression set through
        // setLkpId(Exp) takes precedence over it when the JavaScript call is built.
        return _lkpId;
    } // end of getLkpId



    /**
     * Sets the "lkpId" variable with the given value.
     * @param p_lkpId new value for the lkpId parameter of the WA.
     */
    public void setLkpId( int p_lkpId )
    {
        // Setting a plain value does not remove an expression already stored for lkp_id, so a
        // previous setLkpId(Exp) still wins in the rendered call.
        this._lkpId = p_lkpId;
    } // end of setLkpId



    /**
     * Sets the "lkpId" variable, enabling to have a parameter without value
     * but with an expression.
     * @param p_lkpId new exp for the lkpId parameter of the WA.
     */
    public void setLkpId( Exp p_lkpId )
    {
        // Stored under the request parameter name, the same key that the submit builders look up,
        // so the key and LKP_ID_PARAM_NAME must stay identical.
        _expMap.put( LKP_ID_PARAM_NAME, p_lkpId );
    } // end of setLkpId



    /**
     * Returns the value of the "column" variable.
     * @return the value of the "column" variable.
     */
    public String getColumn()
    {
        return _column;
    } // end of getColumn



    /**
     * Sets the "column" variable with the given value.
     * @param p_column new value for the column parameter of the WA.
     */
    public void setColumn( String p_column )
    {
        // Setting a plain value does not remove an expression already stored for column, so a
        // previous setColumn(Exp) still wins in the rendered call.
        this._column = p_column;
    } // end of setColumn



    /**
     * Sets the "column" variable, enabling to have a parameter without value
     * but with an expression.
     * @param p_column new exp for the column parameter of the WA.
     */
    public void setColumn( Exp p_column )
    {
        // With an expression stored, its toString() is emitted without quotes, so the browser
        // evaluates it as JavaScript rather than taking it as a literal column name.
        _expMap.put( COLUMN_PARAM_NAME, p_column );
    } // end of setColumn



    /**
     * Returns the javascript function portion for the action.
     * @return the javascript function portion for the action.
     */
    public String getJsSubmit()
    {
        // The result has the form confirm-guard, then the call. For lkpId 12, column "name" and no
        // confirm, it is: return
        // dellookuptablecolumn_webaction(document.dellookuptablecolumn_webaction_form,12,'name');
        // The lkpId is emitted bare as a number, and the column is wrapped in single quotes only
        // when no expression replaces it. The confirm test must come before the return so that
        // cancelling the dialog stops the call.
        return new StringBuffer()
            .append( getConfirm()!=null
                     ? "if(!confirm('"+getConfirm()+"'))return false;"
                     : "" )
            .append( "return " +JS_FCT_NAME+"("+"document." +FORM_NAME+ "," )
            .append( (_expMap.get( LKP_ID_PARAM_NAME )==null?"":"") )
            .append( StringUtils.escapeForJS( _expMap.get( LKP_ID_PARAM_NAME )==null?""+_lkpId:_expMap.get( LKP_ID_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( LKP_ID_PARAM_NAME )==null?"":"") )
            .append( "," )
            .append( (_expMap.get( COLUMN_PARAM_NAME )==null?"'":"") )
            .append( StringUtils.escapeForJS( _expMap.get( COLUMN_PARAM_NAME )==null?""+_column:_expMap.get( COLUMN_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( COLUMN_PARAM_NAME )==null?"'":"") )
            .append( ");" )
            .toString();
    } // end of getJsSubmit



    /**
     * Returns the html submit button image.
     * @param newLook passed on to UtilBean.getSubmitButtonJS.
     * @return the html submit button image.<P>
     */
    public String getSubmit( boolean newLook )
    {
        // Same call text as getJsSubmit, placed in an onclick attribute and closed with a double
        // quote. A tab index of 32768 means the tabindex attribute is left out entirely. The
        // button uses the instance image map and alt text.
        return UtilBean
            .getSubmitButtonJS( _ctx, _imageMap, _alt,
                                new StringBuffer()
                                .append( ( this._tabIdx!=INVALID_TAB_INDEX ? "tabindex="+this._tabIdx+" " : "")+" onclick=\"" )
                                .append( getConfirm()!=null
                                         ? "if(!confirm('"+getConfirm()+"'))return false;"
                                         : "" )
                                .append( "return " +JS_FCT_NAME+"("+"document." +FORM_NAME+ "," )
                .append( (_expMap.get( LKP_ID_PARAM_NAME )==null?"":"") )
            .append( StringUtils.escapeForJS( _expMap.get( LKP_ID_PARAM_NAME )==null?""+_lkpId:_expMap.get( LKP_ID_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( LKP_ID_PARAM_NAME )==null?"":"") )
                                .append( "," )
                .append( (_expMap.get( COLUMN_PARAM_NAME )==null?"'":"") )
            .append( StringUtils.escapeForJS( _expMap.get( COLUMN_PARAM_NAME )==null?""+_column:_expMap.get( COLUMN_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( COLUMN_PARAM_NAME )==null?"'":"") )
                                .append( ");\"" )
                                .toString(),
                                newLook );
    } // end of getSubmit



    /**
     * Returns the html submit button image.
     * @param p_imageMap The image map needed for the javascript roll over
     *  string.
     * @param newLook passed on to UtilBean.getSubmitButtonJS.
     * @return the html submit button image.<P>
     */
    public String getSubmit( MessageBundle.ImageMapLink p_imageMap, boolean newLook )
    {
        // Identical to the single-argument variant except that the caller's image map replaces the
        // instance one for the roll-over.
        return UtilBean
            .getSubmitButtonJS( _ctx, p_imageMap, _alt,
                                new StringBuffer()
                                .append( ( this._tabIdx!=INVALID_TAB_INDEX ? "tabindex="+this._tabIdx+" " : "")+" onclick=\"" )
                                .append( getConfirm()!=null
                                         ? "if(!confirm('"+getConfirm()+"'))return false;"
                                         : "" )
                                .append( "return " +JS_FCT_NAME+"("+"document." +FORM_NAME+ "," )
                .append( (_expMap.get( LKP_ID_PARAM_NAME )==null?"":"") )
            .append( StringUtils.escapeForJS( _expMap.get( LKP_ID_PARAM_NAME )==null?""+_lkpId:_expMap.get( LKP_ID_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( LKP_ID_PARAM_NAME )==null?"":"") )
                                .append( "," )
                .append( (_expMap.get( COLUMN_PARAM_NAME )==null?"'":"") )
            .append( StringUtils.escapeForJS( _expMap.get( COLUMN_PARAM_NAME )==null?""+_column:_expMap.get( COLUMN_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( COLUMN_PARAM_NAME )==null?"'":"") )
                                .append( ");\"" )
                                .toString(),
                                newLook );
    } // end of getSubmit



    /**
     * Returns a link based on the web action.
     * @param content the string for wrapping into an html link.
     * @return a link based on the web action.<P>
     */
    public String getSubmit( String content )
    {
        // The content is appended as given, so any markup inside it becomes part of the link. The
        // onclick returns the web action's result, so returning false prevents the browser from
        // following the empty href.
        StringBuffer buffer = new StringBuffer()
            .append( "<a href=''"+( this._tabIdx!=INVALID_TAB_INDEX ? "tabindex="+this._tabIdx+" ": "")+" onclick=\"" )
            .append( getConfirm()!=null
                     ? "if(!confirm('"+getConfirm()+"'))return false;"
                     : "" )
            .append( "return " +JS_FCT_NAME+"("+"document." +FORM_NAME+ "," )
            .append( (_expMap.get( LKP_ID_PARAM_NAME )==null?"":"") )
            .append( StringUtils.escapeForJS( _expMap.get( LKP_ID_PARAM_NAME )==null?""+_lkpId:_expMap.get( LKP_ID_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( LKP_ID_PARAM_NAME )==null?"":"") )
            .append( "," )
            .append( (_expMap.get( COLUMN_PARAM_NAME )==null?"'":"") )
            .append( StringUtils.escapeForJS( _expMap.get( COLUMN_PARAM_NAME )==null?""+_column:_expMap.get( COLUMN_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( COLUMN_PARAM_NAME )==null?"'":"") )
            .append( ");\">" )
            .append( content )
            .append( "</a>" );
        // The result is a single anchor element whose onclick runs the confirm-guarded call built
        // above.
        return buffer.toString();
    } // end of getSubmit



    /**
     * Returns the form related to the web action without actual values.
     * @param ctx the current austin context.
     * @param backLink the BackLink of the web action which is built.
     * @return the form related to the web action without actual values.
     */
    public static String getForm( AustinContext ctx,
                                  BackLink backLink )
    {
        // The field names must stay in the same order as the arguments of the JavaScript call,
        // lkp_id then column, because the generated function maps positional arguments onto these
        // form fields.
        return WebAction.getForm( ctx, new String[]{ "lkp_id","column" }, FORM_NAME, DOIT, 
            ACTION, TARGET, backLink );
    } // end of getForm



    /**
     * Returns the form related to the web action without actual values.
     * @param ctx the current austin context.
     * @param backLink the BackLink of the web action which is built.
     * @param target the target frame in which to submit the form.
     * @return the form related to the web action without actual values.
     */
    public static String getForm( AustinContext ctx,
                                  BackLink backLink,
                                  String target )
    {
        // Like the two-argument form, except that the caller's frame name replaces the default
        // TARGET, which is null.
        return WebAction.getForm( ctx, new String[]{ "lkp_id","column" }, FORM_NAME, DOIT, 
            ACTION, target, backLink );
    } // end of getForm
    


    /**
     * Returns the javascript Code associated with the web action.
     * @return the javascript Code associated with the web action.
     */
    public static String getJSAction()
    {
        // The function named JS_FCT_NAME generated here is the one the onclick handlers call, so
        // the name array must match getForm's.
        return WebAction.getJSAction( new String[]{"lkp_id","column"}, JS_FCT_NAME );
    } // end of getJSAction



    /**
     * Returns the javascript Code associated with the web action.
     * @return the javascript Code associated with the web action.
     */
    public static String getJSAction( boolean backLink )
    {
        // The backLink flag is handed to the base class unchanged.
        return WebAction.getJSAction( new String[]{"lkp_id","column"}, JS_FCT_NAME, backLink );
    } // end of getJSAction



    /**
     * Returns the form and the javascript Code associated with the web action.
     * @param ctx the current austin context.
     * @param backLink the BackLink of the web action which is built.
     * @return the form and the javascript Code associated with the web action.
     */
    public static String getFormAndJS( AustinContext ctx, BackLink backLink )
    {
        // The form is emitted before its script. The script refers to the form by name when it is
        // called, not when it is defined.
        return new StringBuffer()
            .append( getForm( ctx, backLink ) )
            .append( getJSAction( new String[]{"lkp_id","column"}, JS_FCT_NAME ) )
            .toString();
    } // end of getFormAndJS



    /**
     * Returns the form and the javascript Code associated with the web action.
     * @param ctx the current austin context.
     * @param backLink the BackLink of the web action which is built.
     * @return the form and the javascript Code associated with the web action.
     */
    public static String getFormAndJS( AustinContext ctx, 
				       BackLink backLink,
				       String target )
    {
        // Here the target goes only to the script part; the form itself is built with the default
        // TARGET.
        return new StringBuffer()
            .append( getForm( ctx, backLink ) )
            .append( getJSAction( new String[]{"lkp_id","column"}, JS_FCT_NAME, target ) )
            .toString();
    } // end of getFormAndJS



    /**
     * Returns the form and the javascript Code associated with the web action.
     * @param ctx the current austin context.
     * @param backLink the BackLink of the web action which is built.
     * @return the form and the javascript Code associated with the web action.
     */
    public static String getFormAndJS( AustinContext ctx, BackLink backLink, boolean prepareBackLink )
    {
        // The prepareBackLink flag affects only the script part; the form is built the same way as in the
        // two-argument variant.
        return new StringBuffer()
            .append( getForm( ctx, backLink ) )
            .append( getJSAction( new String[]{"lkp_id","column"}, JS_FCT_NAME, prepareBackLink ) )
            .toString();
    } // end of getFormAndJS



    /**
     * Own a helper constructor
     *
     * @param ctx the current austin context.
     * @param lkpId the parameter 'lkp_id'.
     * @param column the parameter 'column'.
     */
    public DelLookupTableColumnWA( AustinContext ctx, int lkpId, String column )
    {
        // ctx must not be null, because the icon is looked up through it straight away.
        this._lkpId = lkpId;
        this._column= column;
        this._ctx = ctx;
        // The alt text is taken from the icon just set, so the icon must be assigned first and
        // must not be null.
        setIcon( this._ctx.getImage( ResourceList.COMMON_IMAGE_EDIT_BUTTON ));
        setAlt( getIcon().getAlt() );
    }

    /**
     * Own a helper constructor
     *
     * @param ctx the current austin context.
     * @param request the HTTP request.
     */
    public DelLookupTableColumnWA( AustinContext ctx, HttpServletRequest request )
    {
        // lkp_id comes from the request through the catalog-id check, rather than through a plain
        // integer parse.
        this._lkpId = Checks.checkCatalogId(request.getParameter(LKP_ID_PARAM_NAME));
        // A missing column parameter becomes "", so _column is not left null when built from a
        // request.
        this._column= StringUtils.checkString(request.getParameter(COLUMN_PARAM_NAME),"");
        this._ctx = ctx;
        setIcon( this._ctx.getImage( ResourceList.COMMON_IMAGE_EDIT_BUTTON ));
        setAlt( getIcon().getAlt() );
    }

    /**
     * Id associated to 'lkp_id' parameter.
     */
    private int _lkpId;

    /**
     * Value associated to 'column' parameter.
     */
    private String _column;
} // end of class DelLookupTableColumnWA
