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

/**
 * Build web action DeleteCtgAccessPrvWA.
 *
 */
public class DeleteCtgAccessPrvWA
    extends  WebAction
{

    /**
     * Code for the form name
     */
    public static final String FORM_NAME    =
        "deletectgaccessprv_webaction_form";

    /**
     * String for javascript function name.
     */
    public static final String JS_FCT_NAME = "deletectgaccessprv_webaction";




    /**
     * Id associated to the 'Delete Category Accesss Privilege' action.
     */
    public static String DOIT =  "delete_ctg_access_prv";

    /**
      * Id associated to the page.
      */
    public static int ACTION =  ResourceList.PAGE_OBJ_CTG_ACCESS_CONSOLE;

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
     * Code for the parameter 'ctg_id'.
     */
    private static final String CTG_ID_PARAM_NAME = "ctg_id";

    /**
     * Code for the parameter 'role_id'.
     */
    private static final String ROLE_ID_PARAM_NAME = "role_id";



    /**
     * Returns the value of the "ctgId" variable.
     * @return the value of the "ctgId" variable.
     */
    public int getCtgId()
    {
        // Holds the value given to the constructor or setter; an expression set through
        // setCtgId(Exp) takes precedence over it when the JavaScript call is built.
        return _ctgId;
    } // end of getCtgId



    /**
     * Sets the "ctgId" variable with the given value.
     * @param p_ctgId new value for the ctgId parameter of the WA.
     */
    public void setCtgId( int p_ctgId )
    {
        // Setting a plain value does not remove an expression already stored for ctg_id, so a
        // previous setCtgId(Exp) still wins in the rendered call.
        this._ctgId = p_ctgId;
    } // end of setCtgId



    /**
     * Sets the "ctgId" variable, enabling to have a parameter without value
     * but with an expression.
     * @param p_ctgId new exp for the ctgId parameter of the WA.
     */
    public void setCtgId( Exp p_ctgId )
    {
        // Stored under the request parameter name, which is the key the submit builders look up.
        _expMap.put( CTG_ID_PARAM_NAME, p_ctgId );
    } // end of setCtgId



    /**
     * Returns the value of the "roleId" variable.
     * @return the value of the "roleId" variable.
     */
    public int getRoleId()
    {
        return _roleId;
    } // end of getRoleId



    /**
     * Sets the "roleId" variable with the given value.
     * @param p_roleId new value for the roleId parameter of the WA.
     */
    public void setRoleId( int p_roleId )
    {
        // Setting a plain value does not remove an expression already stored for role_id, so a
        // previous setRoleId(Exp) still wins in the rendered call.
        this._roleId = p_roleId;
    } // end of setRoleId



    /**
     * Sets the "roleId" variable, enabling to have a parameter without value
     * but with an expression.
     * @param p_roleId new exp for the roleId parameter of the WA.
     */
    public void setRoleId( Exp p_roleId )
    {
        // With an expression stored, its toString() replaces the numeric role id in the call and
        // is evaluated as JavaScript.
        _expMap.put( ROLE_ID_PARAM_NAME, p_roleId );
    } // end of setRoleId



    /**
     * Returns the javascript function portion for the action.
     * @return the javascript function portion for the action.
     */
    public String getJsSubmit()
    {
        // Both ids are emitted bare, with no quotes. For ctgId 5, roleId 3 and no confirm, the
        // result is: return
        // deletectgaccessprv_webaction(document.deletectgaccessprv_webaction_form,5,3); When a
        // confirm message is set, the guard comes first so that cancelling the dialog stops the
        // call.
        return new StringBuffer()
            .append( getConfirm()!=null
                     ? "if(!confirm('"+getConfirm()+"'))return false;"
                     : "" )
            .append( "return " +JS_FCT_NAME+"("+"document." +FORM_NAME+ "," )
            .append( (_expMap.get( CTG_ID_PARAM_NAME )==null?"":"") )
            .append( StringUtils.escapeForJS( _expMap.get( CTG_ID_PARAM_NAME )==null?""+_ctgId:_expMap.get( CTG_ID_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( CTG_ID_PARAM_NAME )==null?"":"") )
            .append( "," )
            .append( (_expMap.get( ROLE_ID_PARAM_NAME )==null?"":"") )
            .append( StringUtils.escapeForJS( _expMap.get( ROLE_ID_PARAM_NAME )==null?""+_roleId:_expMap.get( ROLE_ID_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( ROLE_ID_PARAM_NAME )==null?"":"") )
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
        // Same call text as getJsSubmit, placed inside onclick. A tab index of 32768 means no
        // tabindex attribute is written.
        return UtilBean
            .getSubmitButtonJS( _ctx, _imageMap, _alt,
                                new StringBuffer()
                                .append( ( this._tabIdx!=INVALID_TAB_INDEX ? "tabindex="+this._tabIdx+" " : "")+" onclick=\"" )
                                .append( getConfirm()!=null
                                         ? "if(!confirm('"+getConfirm()+"'))return false;"
                                         : "" )
                                .append( "return " +JS_FCT_NAME+"("+"document." +FORM_NAME+ "," )
                .append( (_expMap.get( CTG_ID_PARAM_NAME )==null?"":"") )
            .append( StringUtils.escapeForJS( _expMap.get( CTG_ID_PARAM_NAME )==null?""+_ctgId:_expMap.get( CTG_ID_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( CTG_ID_PARAM_NAME )==null?"":"") )
                                .append( "," )
                .append( (_expMap.get( ROLE_ID_PARAM_NAME )==null?"":"") )
            .append( StringUtils.escapeForJS( _expMap.get( ROLE_ID_PARAM_NAME )==null?""+_roleId:_expMap.get( ROLE_ID_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( ROLE_ID_PARAM_NAME )==null?"":"") )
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
        // Identical to the single-argument variant except that the caller's image map is used for
        // the roll-over.
        return UtilBean
            .getSubmitButtonJS( _ctx, p_imageMap, _alt,
                                new StringBuffer()
                                .append( ( this._tabIdx!=INVALID_TAB_INDEX ? "tabindex="+this._tabIdx+" " : "")+" onclick=\"" )
                                .append( getConfirm()!=null
                                         ? "if(!confirm('"+getConfirm()+"'))return false;"
                                         : "" )
                                .append( "return " +JS_FCT_NAME+"("+"document." +FORM_NAME+ "," )
                .append( (_expMap.get( CTG_ID_PARAM_NAME )==null?"":"") )
            .append( StringUtils.escapeForJS( _expMap.get( CTG_ID_PARAM_NAME )==null?""+_ctgId:_expMap.get( CTG_ID_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( CTG_ID_PARAM_NAME )==null?"":"") )
                                .append( "," )
                .append( (_expMap.get( ROLE_ID_PARAM_NAME )==null?"":"") )
            .append( StringUtils.escapeForJS( _expMap.get( ROLE_ID_PARAM_NAME )==null?""+_roleId:_expMap.get( ROLE_ID_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( ROLE_ID_PARAM_NAME )==null?"":"") )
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
        // The content is inserted as given. The onclick returns the action's result, so returning
        // false prevents the browser from following the empty href.
        StringBuffer buffer = new StringBuffer()
            .append( "<a href=''"+( this._tabIdx!=INVALID_TAB_INDEX ? "tabindex="+this._tabIdx+" ": "")+" onclick=\"" )
            .append( getConfirm()!=null
                     ? "if(!confirm('"+getConfirm()+"'))return false;"
                     : "" )
            .append( "return " +JS_FCT_NAME+"("+"document." +FORM_NAME+ "," )
            .append( (_expMap.get( CTG_ID_PARAM_NAME )==null?"":"") )
            .append( StringUtils.escapeForJS( _expMap.get( CTG_ID_PARAM_NAME )==null?""+_ctgId:_expMap.get( CTG_ID_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( CTG_ID_PARAM_NAME )==null?"":"") )
            .append( "," )
            .append( (_expMap.get( ROLE_ID_PARAM_NAME )==null?"":"") )
            .append( StringUtils.escapeForJS( _expMap.get( ROLE_ID_PARAM_NAME )==null?""+_roleId:_expMap.get( ROLE_ID_PARAM_NAME ).toString() ) )
            .append( (_expMap.get( ROLE_ID_PARAM_NAME )==null?"":"") )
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
        // The field order ctg_id then role_id must match the argument order of the JavaScript call
        // built by the submit methods.
        return WebAction.getForm( ctx, new String[]{ "ctg_id","role_id" }, FORM_NAME, DOIT, 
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
        return WebAction.getForm( ctx, new String[]{ "ctg_id","role_id" }, FORM_NAME, DOIT, 
            ACTION, target, backLink );
    } // end of getForm
    


    /**
     * Returns the javascript Code associated with the web action.
     * @return the javascript Code associated with the web action.
     */
    public static String getJSAction()
    {
        // The function generated here is the one named in every onclick, so the name array must
        // match getForm's.
        return WebAction.getJSAction( new String[]{"ctg_id","role_id"}, JS_FCT_NAME );
    } // end of getJSAction



    /**
     * Returns the javascript Code associated with the web action.
     * @return the javascript Code associated with the web action.
     */
    public static String getJSAction( boolean backLink )
    {
        // The backLink flag is handed to the base class unchanged.
        return WebAction.getJSAction( new String[]{"ctg_id","role_id"}, JS_FCT_NAME, backLink );
    } // end of getJSAction



    /**
     * Returns the form and the javascript Code associated with the web action.
     * @param ctx the current austin context.
     * @param backLink the BackLink of the web action which is built.
     * @return the form and the javascript Code associated with the web action.
     */
    public static String getFormAndJS( AustinContext ctx, BackLink backLink )
    {
        // The form is emitted before the script that submits it.
        return new StringBuffer()
            .append( getForm( ctx, backLink ) )
            .append( getJSAction( new String[]{"ctg_id","role_id"}, JS_FCT_NAME ) )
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
        // Here the target reaches only the script part; the form keeps the default TARGET.
        return new StringBuffer()
            .append( getForm( ctx, backLink ) )
            .append( getJSAction( new String[]{"ctg_id","role_id"}, JS_FCT_NAME, target ) )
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
            .append( getJSAction( new String[]{"ctg_id","role_id"}, JS_FCT_NAME, prepareBackLink ) )
            .toString();
    } // end of getFormAndJS



    /**
     * Own a helper constructor
     *
     * @param ctx the current austin context.
     * @param ctgId the parameter 'ctg_id'.
     * @param roleId the parameter 'role_id'.
     */
    public DeleteCtgAccessPrvWA( AustinContext ctx, int ctgId, int roleId )
    {
        // ctx must not be null, because the icon is looked up through it straight away.
        this._ctgId = ctgId;
        this._roleId= roleId;
        this._ctx = ctx;
        // The icon is set before the alt text because the alt is read from that icon.
        setIcon( this._ctx.getImage( ResourceList.COMMON_IMAGE_DELETE_BUTTON ));
        setAlt( getIcon().getAlt() );
    }

    /**
     * Own a helper constructor
     *
     * @param ctx the current austin context.
     * @param request the HTTP request.
     */
    public DeleteCtgAccessPrvWA( AustinContext ctx, HttpServletRequest request )
    {
        // A missing or unparsable ctg_id yields -1.
        this._ctgId = StringUtils.checkInt(request.getParameter(CTG_ID_PARAM_NAME),-1);
        // A missing or unparsable role_id likewise yields -1.
        this._roleId= StringUtils.checkInt(request.getParameter(ROLE_ID_PARAM_NAME),-1);
        this._ctx = ctx;
        setIcon( this._ctx.getImage( ResourceList.COMMON_IMAGE_DELETE_BUTTON ));
        setAlt( getIcon().getAlt() );
    }

    /**
     * Id associated to 'ctg_id' parameter.
     */
    private int _ctgId;

    /**
     * Id associated to 'role_id' parameter.
     */
    private int _roleId;
} // end of class DeleteCtgAccessPrvWA
