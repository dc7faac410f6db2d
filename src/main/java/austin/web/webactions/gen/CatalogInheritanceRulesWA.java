/*
 * Builds the HTML and JavaScript for a web action that carries one catalog id to the page
 * ResourceList.PAGE_OBJ_CATALOG_INHERITANCE_RULES. An instance holds the id either as a plain int
 * or as an Exp stored in the inherited _expMap. Each submit renderer emits a call to the
 * JavaScript function named by JS_FCT_NAME, passing the named form and the id; the Exp's text
 * takes precedence over the int. The static getForm and getJSAction methods render the matching
 * form and script through WebAction, both keyed by the catalog_id parameter name, so a page needs
 * both pieces for a rendered call to work.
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

public  class CatalogInheritanceRulesWA extends WebAction {

  public static final String FORM_NAME          = 
      "cataloginheritancerules_webaction_form";
  public static final String  JS_FCT_NAME        = 
      "cataloginheritancerules_webaction";
  /**
   * DOIT and ACTION are handed unchanged to WebAction.getForm, and ACTION selects the destination
   * page.
   */
  public static               String  DOIT   = "NOT_USED";
  public static               int     ACTION = 
      ResourceList.PAGE_OBJ_CATALOG_INHERITANCE_RULES;
  private static              String  ALT    = "Edit Inheritance Rules for this Catalog";
  /**
   * A null target is what getForm(ctx, backLink) uses; the overload taking a target passes the
   * caller's value instead.
   */
  private static              String  TARGET = null;

  /**
   * One key ties together the request parameter read by the request constructor, the form field
   * list, the JavaScript argument list and the _expMap entry.
   */
  private static final String CATALOG_ID_PARAM_NAME = "catalog_id";

  /**
   * Rendered only when no Exp is registered under CATALOG_ID_PARAM_NAME.
   */
  private int _catalogId;

  public int getCatalogId() {
    return _catalogId;
  }

  public void setCatalogId(int i) {
    _catalogId = i;
  }

  /**
   * Once an Exp is registered it wins in every submit rendering, and a later setCatalogId(int)
   * does not remove the map entry.
   */
  public void setCatalogId(Exp exp) {
    _expMap.put(CATALOG_ID_PARAM_NAME, exp);
  }

  /**
   * Returns bare script for an onclick handler. When a confirm text is set, a guard returns false
   * if the user cancels; otherwise the function's result is returned. For id 42 with no confirm
   * and no Exp, the call gets the form reference and the text "42" after StringUtils.escapeForJS.
   */
  public String getJsSubmit() {
    return new StringBuffer()
      .append((getConfirm()!=null) ? 
          ("if(!confirm('" + getConfirm() + "'))return false;") : "")
      .append("return " + JS_FCT_NAME + "(" +
          "document.cataloginheritancerules_webaction_form," +
          ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "" ) +
          StringUtils.escapeForJS( 
              (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? 
                  (_catalogId + "") :
                     (_expMap.get(CATALOG_ID_PARAM_NAME).toString() )
             ) +
          ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "" ) +
            ");")
      .toString();
  }

  /**
   * Puts the same call inside an onclick attribute and gives it to UtilBean.getSubmitButtonJS with
   * this action's image map and alt text. A tabindex attribute is prepended only when _tabIdx is
   * not INVALID_TAB_INDEX.
   */
  public String getSubmit(boolean newLook) {
    return UtilBean.getSubmitButtonJS(_ctx,_imageMap,_alt, 
      ((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + " ") : "") +
      " onclick=\"" +
      ((getConfirm()!=null) ? 
          ("if(!confirm('" + getConfirm() + "'))return false;") : "")+
      "return " + JS_FCT_NAME + "(" +
          "document.cataloginheritancerules_webaction_form," +
          ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "" ) + 
          StringUtils.escapeForJS(
              (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ?
                  (_catalogId + "") : 
                     (_expMap.get(CATALOG_ID_PARAM_NAME).toString() ) 
             ) +
          ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "" ) + 
            ");\"",
      newLook);
  }

  /**
   * Same markup as getSubmit(boolean), except that the caller supplies the image map link.
   */
  public String getSubmit(MessageBundle.ImageMapLink iml, boolean newLook) {
    return UtilBean.getSubmitButtonJS(_ctx,iml,_alt, 
      ((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + " ") : "") +
      " onclick=\"" +
      ((getConfirm()!=null) ? 
          ("if(!confirm('" + getConfirm() + "'))return false;") : "")+
      "return " + JS_FCT_NAME + "(" +
          "document.cataloginheritancerules_webaction_form," +
          ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "" ) + 
          StringUtils.escapeForJS( 
              (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? 
                  (_catalogId + "") : 
                     (_expMap.get(CATALOG_ID_PARAM_NAME).toString() ) 
             ) +
          ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "" ) + 
            ");\"",
      newLook);
  }

  /**
   * Renders a text anchor instead of a button. str becomes the link body, and the onclick returns
   * the function's result.
   */
  public String getSubmit(String str) {
    return "<a href=''"+
      ((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + " ") : "") +
      " onclick=\"" +
      ((getConfirm()!=null) ? 
          ("if(!confirm('" + getConfirm() + "'))return false;") : "")+
      "return " + JS_FCT_NAME + "(" +
          "document.cataloginheritancerules_webaction_form," +
          ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "" ) + 
          StringUtils.escapeForJS( 
              (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? 
                  (_catalogId + "") : 
                     (_expMap.get(CATALOG_ID_PARAM_NAME).toString() ) 
             ) +
          ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "" ) + 
            ");\">" +
          str + 
          "</a>";
  }

  /**
   * Passing the single parameter name keeps the form's fields in line with the arguments the
   * generated JavaScript function accepts.
   */
  public static String getForm(
      AustinContext _ctx, BackLink backLink) {
    return WebAction.getForm(_ctx, 
      new String[]{ 
         CATALOG_ID_PARAM_NAME 
       }, 
      FORM_NAME, DOIT, ACTION, TARGET, backLink);
    }

  public static String getForm(
      AustinContext _ctx, BackLink backLink, String target) {
    return WebAction.getForm(_ctx, 
      new String[]{ 
         CATALOG_ID_PARAM_NAME 
       }, 
      FORM_NAME, DOIT, ACTION, target, backLink);
    }

  public static String getJSAction() {
    return WebAction.getJSAction(new String[]{ 
         CATALOG_ID_PARAM_NAME 
       }, 
      JS_FCT_NAME);
    }

  public static String getJSAction(boolean backLink) {
    return WebAction.getJSAction(new String[]{ 
         CATALOG_ID_PARAM_NAME 
       }, 
      JS_FCT_NAME,backLink);
    }

  /**
   * Appends the form first and then the script, so a single call emits both halves that a submit
   * rendering relies on.
   */
  public static String getFormAndJS(
       AustinContext _ctx, BackLink backLink) {

    return new StringBuffer()
      .append(getForm(_ctx,backLink))
      .append(getJSAction( 
         new String[]{ 
             CATALOG_ID_PARAM_NAME 
           }, 
         JS_FCT_NAME))
      .toString();
    }

  public static String getFormAndJS(
       AustinContext _ctx, BackLink backLink, String target) {

    return new StringBuffer()
      .append(getForm(_ctx,backLink))
      .append(getJSAction( 
         new String[]{ 
             CATALOG_ID_PARAM_NAME 
           }, 
         JS_FCT_NAME,target))
      .toString();
    }

  public static String getFormAndJS(
       AustinContext _ctx, BackLink backLink,boolean prepareBackLink) {

    return new StringBuffer()
      .append(getForm(_ctx,backLink))
      .append(getJSAction( 
         new String[]{ 
             CATALOG_ID_PARAM_NAME 
           }, 
         JS_FCT_NAME,prepareBackLink))
      .toString();
    }

  /**
   * Builds the action from a known id. ctx must be non-null because it is dereferenced for the
   * icon. The alt text is the fixed ALT string.
   */
  public CatalogInheritanceRulesWA(AustinContext ctx,int catalogId) {
    super();
    _catalogId = catalogId;
    
      _ctx   = ctx;
      this.setIcon(_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_INHERIT));
      this.setAlt(ALT);
    }

  /**
   * Rebuilds the action from a submitted request. The catalog_id parameter goes through
   * Checks.checkCatalogId, and that check decides the result for a missing or malformed value.
   */
  public CatalogInheritanceRulesWA( 
      AustinContext ctx, HttpServletRequest req) {
    super();
    _catalogId = Checks.checkCatalogId(req.getParameter(CATALOG_ID_PARAM_NAME));
    
      _ctx   = ctx;
      this.setIcon(_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_INHERIT));
      this.setAlt(ALT);
     }
}
