/*
 * Renders the controls for the collaboration area setup page action, which sends no values of its
 * own. Both constructors store the context and set the new-button image with a fixed alt text, and
 * the request constructor ignores its request. The instance methods render a call to JS_FCT_NAME
 * with the form as sole argument: as plain script, as a UtilBean button or as an anchor. The
 * static methods produce the matching form and script function through WebAction with empty names
 * arrays. A page has to include that form and function for the rendered calls to work.
 */
package austin.web.webactions.gen;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.selectBeans.BackLink;

import javax.servlet.http.HttpServletRequest;

public class NewCollaborationAreaWA extends austin.web.webactions.WebAction{

  /* --------------------------------------------------------------------------------- */
  public static final String FORM_NAME="newcollaborationarea_webaction_form";
  public static final String JS_FCT_NAME="newcollaborationarea_webaction";

  /**
   * DOIT new_col_area and ACTION from ResourceList.PAGE_OBJ_COLLABORATION_AREA_SETUP are what
   * WebAction.getForm receives with the form name.
   */
  public static String DOIT="new_col_area";
  public static int  ACTION=austin.locale.ResourceList.PAGE_OBJ_COLLABORATION_AREA_SETUP;
  public NewCollaborationAreaWA(AustinContext ctx){
    _ctx = ctx;
    setIcon(_ctx.getImage(austin.locale.ResourceList.COMMON_IMAGE_NEW_BUTTON));
    // The alt text is a fixed English string, not read from the icon.
    setAlt("Create New Collaboration Area");
  }

  /**
   * The request parameter is never read, since there are no parameters to take from it.
   */
  public NewCollaborationAreaWA(AustinContext ctx, HttpServletRequest request){

    _ctx = ctx;
    setIcon(_ctx.getImage(austin.locale.ResourceList.COMMON_IMAGE_NEW_BUTTON));
    setAlt("Create New Collaboration Area");
  }

  /** params **/
  private static String ALT="Create New Collaboration Area";
  private static String TARGET=null;



  // -----------------------------------------------------------
  public String getJsSubmit(){
    // With no confirm text this yields return
    // newcollaborationarea_webaction(document.newcollaborationarea_webaction_form);. A non-null
    // getConfirm puts an if(!confirm('...'))return false; guard first.
    return new StringBuffer()
      .append((getConfirm()!=null)?new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
      .append("return ").append(JS_FCT_NAME)
      .append("(document."+FORM_NAME+");")
      .toString();
  }

  // -----------------------------------------------------------
  public String getSubmit(boolean newLook){
    // Places the call inside onclick, after an optional tabindex=N prefix. UtilBean builds the
    // button from _imageMap and _alt.
    return UtilBean.getSubmitButtonJS(_ctx,_imageMap,_alt,
      new StringBuffer()
         .append((_tabIdx!=INVALID_TAB_INDEX)?new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString():"")
         .append(" onclick=\"")
         .append((getConfirm()!=null)?new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
         .append("return ").append(JS_FCT_NAME)
         .append("(document."+FORM_NAME+");\"").toString(),newLook);
  }


  // -----------------------------------------------------------
  public String getSubmit(MessageBundle.ImageMapLink imageLink,boolean newLook){
    // Same as getSubmit(boolean), except the image comes from the caller's imageLink.
    return UtilBean.getSubmitButtonJS(_ctx,imageLink,_alt,
    new StringBuffer()
       .append((_tabIdx!=INVALID_TAB_INDEX)?new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString():"")
       .append(" onclick=\"")
      .append((getConfirm()!=null)?new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
      .append("return ").append(JS_FCT_NAME)
      .append("(document."+FORM_NAME+");\"").toString(),newLook);
  }

  // -----------------------------------------------------------
  public String getSubmit(String jsText){
    // Emits an anchor with an empty href and the call in onclick. jsText is used unchanged as the
    // link body.
    return new StringBuffer()
    .append("<a "+"href='")
    .append("'")
     .append((_tabIdx!=INVALID_TAB_INDEX)?new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString():"")
     .append(" onclick=\"")
     .append((getConfirm()!=null)?new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
     .append("return ").append(JS_FCT_NAME)// Java script function to call
     .append("(document."+FORM_NAME+");")
     .append("\">").append(jsText).append("</a>").toString();
  }


  // this form is linked with the java script obtained by getJSAction(getparams);
  public static String getForm(AustinContext ctx,BackLink backLink){
    // An empty names array, in line with the calls above passing nothing but the form.
    return austin.web.webactions.WebAction.getForm(ctx,
        new String[] {},
        FORM_NAME,DOIT,ACTION,TARGET,backLink);
  }

  /**
   * Same form with the caller's target instead of TARGET.
   */
  public static String getForm(AustinContext ctx,BackLink backLink,String target){
    return austin.web.webactions.WebAction.getForm(ctx,
        new String[] {},
        FORM_NAME,DOIT,ACTION,target,backLink);
  }


  //Returns a Java Script function;
  public static String getJSAction() {
    // The generated function receives only the form.
    return austin.web.webactions.WebAction.getJSAction(
      new String[] {}, JS_FCT_NAME);
  }

  public static String getJSAction(boolean backLink) {
    return austin.web.webactions.WebAction.getJSAction(
      new String[] {}, JS_FCT_NAME, backLink);
  }

  /**
   * Joins the form with the script from the inherited getJSAction(String[],String).
   */
  public static String getFormAndJS(AustinContext ctx,BackLink backLink){
    return new StringBuffer().append(getForm(ctx,backLink)).append(getJSAction(new String[] {},JS_FCT_NAME)).toString();
  }

  /**
   * The target goes only to the inherited script helper. getForm(ctx,backLink) still builds the
   * form with TARGET.
   */
  public static String getFormAndJS(AustinContext ctx,BackLink backLink,String target){
    return new StringBuffer().append(getForm(ctx,backLink)).append(getJSAction(new String[] {},JS_FCT_NAME,target)).toString();
  }

  /**
   * Hands prepareBackLink to the inherited three-argument getJSAction.
   */
  public static String getFormAndJS(AustinContext ctx,BackLink backLink,boolean prepareBackLink){
    return new StringBuffer().append(getForm(ctx,backLink)).append(getJSAction(new String[] {},JS_FCT_NAME,prepareBackLink)).toString();
  }







}
/* --------------------------------------------------------------------------------- */
