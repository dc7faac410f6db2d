/*
 * Builds the HTML and JavaScript that send a catalog id, selection text, sorting node id and
 * sorting order to the item data entry page action. An instance gets the four values from its
 * constructor or from request parameters. Any of them can be replaced by an Exp kept in the
 * inherited _expMap. The instance methods render that state as a call to the script function
 * JS_FCT_NAME: as bare script, inside a submit button built by UtilBean, or inside an anchor. The
 * static methods emit the matching hidden form and script function through WebAction with the same
 * four names. A page must contain both, because every rendered call refers to document.FORM_NAME
 * and to that function.
 */
package austin.web.webactions.gen;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.selectBeans.BackLink;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.web.webactions.Exp;

import javax.servlet.http.HttpServletRequest;

public class ModifySelectionInDataEntryScreenWA extends austin.web.webactions.WebAction{

  /* --------------------------------------------------------------------------------- */
  public static final String FORM_NAME="modifyselectionindataentryscreen_webaction_form";
  public static final String JS_FCT_NAME="modifyselectionindataentryscreen_webaction";

  /**
   * DOIT and ACTION go with FORM_NAME into WebAction.getForm. ACTION is taken from
   * ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY.
   */
  public static String DOIT="edit_selection";
  public static int  ACTION=austin.locale.ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY;
  /**
   * These names are read by the request constructor, used as _expMap keys by the Exp setters, and
   * listed in every names array passed to getForm and getJSAction.
   */
  private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
  private static final String SELECTION_TEXT_PARAM_NAME = "selection_text";
  private static final String SORTING_NODE_ID_PARAM_NAME = "sorting_node_id";
  private static final String SORTING_ORDER_PARAM_NAME = "sorting_order";


  /**
   * Stores the four values as given, with none of the parameter checking the request constructor
   * applies.
   */
  public ModifySelectionInDataEntryScreenWA(AustinContext ctx, int catalogId, String selectionText, int sortingNodeId, String sortingOrder){
    _catalogId = catalogId;
    _selectionText = selectionText;
    _sortingNodeId = sortingNodeId;
    _sortingOrder = sortingOrder;
    _ctx = ctx;
    // Uses the shared edit-button image from the context. The alt text is then read back from that
    // icon, so setIcon has to run before setAlt.
    setIcon(_ctx.getImage(austin.locale.ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }

  public ModifySelectionInDataEntryScreenWA(AustinContext ctx, HttpServletRequest request){
    // The catalog id goes through Checks.checkCatalogId. The other three go through StringUtils
    // with fallback arguments of an empty string, -1 and an empty string.
    _catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));
    _selectionText =  StringUtils.checkString(request.getParameter(SELECTION_TEXT_PARAM_NAME),"");
    _sortingNodeId =  StringUtils.checkInt(request.getParameter(SORTING_NODE_ID_PARAM_NAME),-1);
    _sortingOrder =  StringUtils.checkString(request.getParameter(SORTING_ORDER_PARAM_NAME),"");
    _ctx = ctx;
    setIcon(_ctx.getImage(austin.locale.ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }

  /** params **/
  private static String ALT="";
  /**
   * Used as the target by getForm(ctx,backLink) and by the getFormAndJS overloads that build their
   * form through it.
   */
  private static String TARGET=null;

  /**
   * Plain values, used by the renderers only while no Exp is registered under the same parameter
   * name.
   */
  private int _catalogId;
  private String _selectionText;
  private int _sortingNodeId;
  private String _sortingOrder;

  public int getCatalogId(){
    return _catalogId;
  }

  public void setCatalogId (int catalogId){
    _catalogId = catalogId;
  }

  /**
   * After this call every renderer writes exp.toString() for the catalog id instead of _catalogId.
   * The int field keeps its value, and nothing in this class removes the Exp again.
   */
  public void setCatalogId (Exp exp){
    _expMap.put(CATALOG_ID_PARAM_NAME, exp);
  }

  public String getSelectionText(){
  return _selectionText;
}

public void setSelectionText (String selectionText){
  _selectionText = selectionText;
}

/**
 * For the text values an Exp also drops the surrounding single quotes, so the Exp is written as a
 * script expression rather than a string literal.
 */
public void setSelectionText (Exp exp){
  _expMap.put(SELECTION_TEXT_PARAM_NAME, exp);
}

public int getSortingNodeId(){
  return _sortingNodeId;
}

public void setSortingNodeId (int parentSortingId){
  _sortingNodeId = parentSortingId;
}

public void setSortingNodeId (Exp exp){
  _expMap.put(SORTING_NODE_ID_PARAM_NAME, exp);
}

public String getSortingOrder(){
  return _sortingOrder;
}

public void setSortingOrder (String sortingOrder){
  _sortingOrder = sortingOrder;
}

public void setSortingOrder (Exp exp){
  _expMap.put(SORTING_ORDER_PARAM_NAME, exp);
}






  // -----------------------------------------------------------
  public String getJsSubmit(){
    // Starts with if(!confirm('...'))return false; when getConfirm is not null, with the confirm
    // text placed between the quotes as returned. Each value is the field or its Exp text, passed
    // through escapeForJS. Text values are quoted only when no Exp is set. Numeric values are
    // never quoted, since both branches of their conditional appends are empty. With catalog 12,
    // node -1 and no Exp or confirm, this gives return
    // modifyselectionindataentryscreen_webaction(document.modifyselectionindataentryscreen_webaction_form,12,'<text>',-1,'<order>');.
    return new StringBuffer()
      .append((getConfirm()!=null)?new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
      .append("return ").append(JS_FCT_NAME)
      .append("(document."+FORM_NAME+",")
      .append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "":"")
      .append(StringUtils.escapeForJS((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? new StringBuffer().append(_catalogId).toString() : _expMap.get(CATALOG_ID_PARAM_NAME).toString()))
      .append((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "":"")
      .append(',')
      .append((_expMap.get(SELECTION_TEXT_PARAM_NAME) == null) ? "'":"")
      .append(StringUtils.escapeForJS((_expMap.get(SELECTION_TEXT_PARAM_NAME) == null) ? new StringBuffer().append(_selectionText).toString() : _expMap.get(SELECTION_TEXT_PARAM_NAME).toString()))
      .append((_expMap.get(SELECTION_TEXT_PARAM_NAME) == null) ? "'":"")
      .append(',')
      .append((_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null) ? "":"")
      .append(StringUtils.escapeForJS((_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null) ? new StringBuffer().append(_sortingNodeId).toString() : _expMap.get(SORTING_NODE_ID_PARAM_NAME).toString()))
      .append((_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null) ? "":"")
      .append(',')
      .append((_expMap.get(SORTING_ORDER_PARAM_NAME) == null) ? "'":"")
      .append(StringUtils.escapeForJS((_expMap.get(SORTING_ORDER_PARAM_NAME) == null) ? new StringBuffer().append(_sortingOrder).toString() : _expMap.get(SORTING_ORDER_PARAM_NAME).toString()))
      .append((_expMap.get(SORTING_ORDER_PARAM_NAME) == null) ? "'":"")
      .append(");").toString();
  }

  // -----------------------------------------------------------
  public String getSubmit(boolean newLook){
    // Puts the same call into an onclick attribute. UtilBean.getSubmitButtonJS then builds the
    // button from the inherited image map and alt text. A tab index other than INVALID_TAB_INDEX
    // is written first, so tab index 3 gives tabindex=3 followed by two spaces before onclick. All
    // four renderers build the argument list separately, so a change to it has to be made in each.
    return UtilBean.getSubmitButtonJS(_ctx,_imageMap,_alt,
      new StringBuffer()
         .append((_tabIdx!=INVALID_TAB_INDEX)?new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString():"")
         .append(" onclick=\"")
         .append((getConfirm()!=null)?new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
         .append("return ").append(JS_FCT_NAME)
         .append("(document."+FORM_NAME+",")
         .append((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "":"")
         .append(StringUtils.escapeForJS((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? new StringBuffer().append(_catalogId).toString() : _expMap.get(CATALOG_ID_PARAM_NAME).toString()))
         .append((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "":"")
         .append(',')
         .append((_expMap.get(SELECTION_TEXT_PARAM_NAME) == null) ? "'":"")
         .append(StringUtils.escapeForJS((_expMap.get(SELECTION_TEXT_PARAM_NAME) == null) ? new StringBuffer().append(_selectionText).toString() : _expMap.get(SELECTION_TEXT_PARAM_NAME).toString()))
         .append((_expMap.get(SELECTION_TEXT_PARAM_NAME) == null) ? "'":"")
         .append(',')
         .append((_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null) ? "":"")
         .append(StringUtils.escapeForJS((_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null) ? new StringBuffer().append(_sortingNodeId).toString() : _expMap.get(SORTING_NODE_ID_PARAM_NAME).toString()))
         .append((_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null) ? "":"")
         .append(',')
         .append((_expMap.get(SORTING_ORDER_PARAM_NAME) == null) ? "'":"")
         .append(StringUtils.escapeForJS((_expMap.get(SORTING_ORDER_PARAM_NAME) == null) ? new StringBuffer().append(_sortingOrder).toString() : _expMap.get(SORTING_ORDER_PARAM_NAME).toString()))
         .append((_expMap.get(SORTING_ORDER_PARAM_NAME) == null) ? "'":"")

        .append(");\"").toString(),newLook);
  }


  // -----------------------------------------------------------
  public String getSubmit(MessageBundle.ImageMapLink imageLink,boolean newLook){
    // Same as getSubmit(boolean), except the button image comes from the caller's imageLink
    // instead of _imageMap.
    return UtilBean.getSubmitButtonJS(_ctx,imageLink,_alt,
    new StringBuffer()
       .append((_tabIdx!=INVALID_TAB_INDEX)?new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString():"")
       .append(" onclick=\"")
      .append((getConfirm()!=null)?new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
      .append("return ").append(JS_FCT_NAME)
      .append("(document."+FORM_NAME+",")
      .append((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "":"")
      .append(StringUtils.escapeForJS((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? new StringBuffer().append(_catalogId).toString() : _expMap.get(CATALOG_ID_PARAM_NAME).toString()))
      .append((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "":"")
      .append(',')
      .append((_expMap.get(SELECTION_TEXT_PARAM_NAME) == null) ? "'":"")
      .append(StringUtils.escapeForJS((_expMap.get(SELECTION_TEXT_PARAM_NAME) == null) ? new StringBuffer().append(_selectionText).toString() : _expMap.get(SELECTION_TEXT_PARAM_NAME).toString()))
      .append((_expMap.get(SELECTION_TEXT_PARAM_NAME) == null) ? "'":"")
      .append(',')
       .append((_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null) ? "":"")
      .append(StringUtils.escapeForJS((_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null) ? new StringBuffer().append(_sortingNodeId).toString() : _expMap.get(SORTING_NODE_ID_PARAM_NAME).toString()))
      .append((_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null) ? "":"")
      .append(',')
      .append((_expMap.get(SORTING_ORDER_PARAM_NAME) == null) ? "'":"")
      .append(StringUtils.escapeForJS((_expMap.get(SORTING_ORDER_PARAM_NAME) == null) ? new StringBuffer().append(_sortingOrder).toString() : _expMap.get(SORTING_ORDER_PARAM_NAME).toString()))
      .append((_expMap.get(SORTING_ORDER_PARAM_NAME) == null) ? "'":"")

     .append(");\"").toString(),newLook);
  }

  // -----------------------------------------------------------
  public String getSubmit(String jsText){
    // Renders an anchor with an empty href and the same optional tabindex, confirm guard and call
    // in onclick. jsText is appended unchanged as the link body.
    return new StringBuffer()
    .append("<a "+"href='")
    .append("'")
     .append((_tabIdx!=INVALID_TAB_INDEX)?new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString():"")
     .append(" onclick=\"")
     .append((getConfirm()!=null)?new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
     .append("return ").append(JS_FCT_NAME)// Java script function to call
     .append("(document."+FORM_NAME+",")
     .append((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "":"")
     .append(StringUtils.escapeForJS((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? new StringBuffer().append(_catalogId).toString() : _expMap.get(CATALOG_ID_PARAM_NAME).toString()))
     .append((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "":"")
     .append(',')
     .append((_expMap.get(SELECTION_TEXT_PARAM_NAME) == null) ? "'":"")
     .append(StringUtils.escapeForJS((_expMap.get(SELECTION_TEXT_PARAM_NAME) == null) ? new StringBuffer().append(_selectionText).toString() : _expMap.get(SELECTION_TEXT_PARAM_NAME).toString()))
     .append((_expMap.get(SELECTION_TEXT_PARAM_NAME) == null) ? "'":"")
     .append(',')
     .append((_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null) ? "":"")
     .append(StringUtils.escapeForJS((_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null) ? new StringBuffer().append(_sortingNodeId).toString() : _expMap.get(SORTING_NODE_ID_PARAM_NAME).toString()))
     .append((_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null) ? "":"")
     .append(',')
     .append((_expMap.get(SORTING_ORDER_PARAM_NAME) == null) ? "'":"")
     .append(StringUtils.escapeForJS((_expMap.get(SORTING_ORDER_PARAM_NAME) == null) ? new StringBuffer().append(_sortingOrder).toString() : _expMap.get(SORTING_ORDER_PARAM_NAME).toString()))
     .append((_expMap.get(SORTING_ORDER_PARAM_NAME) == null) ? "'":"")

     .append(");")
     .append("\">").append(jsText).append("</a>").toString();
  }


  // this form is linked with the java script obtained by getJSAction(getparams);
  public static String getForm(AustinContext ctx,BackLink backLink){
    // The four names are listed in the same order as the arguments in the rendered calls. TARGET,
    // which is null, is passed as the target.
    return austin.web.webactions.WebAction.getForm(ctx,
        new String[] {CATALOG_ID_PARAM_NAME,SELECTION_TEXT_PARAM_NAME, SORTING_NODE_ID_PARAM_NAME, SORTING_ORDER_PARAM_NAME},
        FORM_NAME,DOIT,ACTION,TARGET,backLink);
  }

  /**
   * Identical form, but with the caller's target in place of TARGET.
   */
  public static String getForm(AustinContext ctx,BackLink backLink,String target){
    return austin.web.webactions.WebAction.getForm(ctx,
        new String[] {CATALOG_ID_PARAM_NAME,SELECTION_TEXT_PARAM_NAME, SORTING_NODE_ID_PARAM_NAME, SORTING_ORDER_PARAM_NAME},
        FORM_NAME,DOIT,ACTION,target,backLink);
  }


  //Returns a Java Script function;
  public static String getJSAction() {
    // The generated function takes the form and then the four values in the listed order.
    return austin.web.webactions.WebAction.getJSAction(
      new String[] {CATALOG_ID_PARAM_NAME, SELECTION_TEXT_PARAM_NAME, SORTING_NODE_ID_PARAM_NAME, SORTING_ORDER_PARAM_NAME}, JS_FCT_NAME);
  }

  /**
   * Passes the backLink flag to the inherited WebAction.getJSAction.
   */
  public static String getJSAction(boolean backLink) {
    return austin.web.webactions.WebAction.getJSAction(
      new String[] {CATALOG_ID_PARAM_NAME,SELECTION_TEXT_PARAM_NAME, SORTING_NODE_ID_PARAM_NAME, SORTING_ORDER_PARAM_NAME}, JS_FCT_NAME, backLink);
  }

  /**
   * The script part comes from the inherited static getJSAction(String[],String), with the same
   * names and function name as the one-argument-free overload here.
   */
  public static String getFormAndJS(AustinContext ctx,BackLink backLink){
    return new StringBuffer().append(getForm(ctx,backLink)).append(getJSAction(new String[] {CATALOG_ID_PARAM_NAME, SELECTION_TEXT_PARAM_NAME, SORTING_NODE_ID_PARAM_NAME, SORTING_ORDER_PARAM_NAME},JS_FCT_NAME)).toString();
  }

  /**
   * The target reaches only the inherited script helper. The form is built by
   * getForm(ctx,backLink) and so carries TARGET.
   */
  public static String getFormAndJS(AustinContext ctx,BackLink backLink,String target){
    return new StringBuffer().append(getForm(ctx,backLink)).append(getJSAction(new String[] {CATALOG_ID_PARAM_NAME,SELECTION_TEXT_PARAM_NAME, SORTING_NODE_ID_PARAM_NAME, SORTING_ORDER_PARAM_NAME},JS_FCT_NAME,target)).toString();
  }

  /**
   * Hands prepareBackLink to the inherited three-argument getJSAction. The form part is the same
   * as in the other overloads.
   */
  public static String getFormAndJS(AustinContext ctx,BackLink backLink,boolean prepareBackLink){
    // Form plus a script that submits into a new window when prepareBackLink is true.
    return new StringBuffer().append(getForm(ctx,backLink)).append(getJSAction(new String[] {CATALOG_ID_PARAM_NAME, SELECTION_TEXT_PARAM_NAME, SORTING_NODE_ID_PARAM_NAME, SORTING_ORDER_PARAM_NAME},JS_FCT_NAME,prepareBackLink)).toString();
  }





}
/* --------------------------------------------------------------------------------- */
