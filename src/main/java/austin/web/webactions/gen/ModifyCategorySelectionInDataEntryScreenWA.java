/*
 * Builds the browser-side pieces that post five values (catalog id, category tree id, category id,
 * sorting node id and sorting order) to the item data entry page action, and rebuilds those values
 * from an incoming request. An instance holds the values, either passed in directly or read and
 * checked from request parameters. Any value can instead be given as an Exp, stored in the
 * inherited _expMap under its parameter name, which then replaces the plain value in the generated
 * script. The submit builders render a call to one named script function with the hidden form and
 * the five values as arguments, as a script string, a button built by UtilBean or an anchor. The
 * static builders emit the matching hidden form and script function through WebAction, so a page
 * must contain their output for a submit string to resolve.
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
 * Generated class.
 */
public class ModifyCategorySelectionInDataEntryScreenWA
  extends WebAction
{
  /**
   * Name of the hidden form: every submit string reaches it as document.<name>, and getForm hands
   * the same name to WebAction.getForm, so both sides agree only while this one constant is used.
   */
  public static final String FORM_NAME = "modifycategoryselectionindataentryscreen_webaction_form";
  /**
   * Script function name given to WebAction.getJSAction and called by every submit builder in this
   * class.
   */
  public static final String JS_FCT_NAME = "modifycategoryselectionindataentryscreen_webaction";
  /**
   * DOIT and ACTION are handed to WebAction.getForm by both getForm overloads. Neither is final,
   * so assigning them elsewhere changes every form rendered after that point.
   */
  public static String DOIT = "edit_category_selection";
  public static int ACTION = ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY;
  private static String ALT = "";
  /**
   * The two-argument getForm passes this null target, while the three-argument getForm passes the
   * caller's target instead.
   */
  private static String TARGET = null;
  /**
   * These names serve as request parameter names in the request constructor, as keys in _expMap,
   * and as the field list given to WebAction for the form and the script.
   */
  private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
  private static final String CATEGORY_TREE_ID_PARAM_NAME = "category_tree_id";
  private static final String CATEGORY_ID_PARAM_NAME = "category_id";
  private static final String SORTING_NODE_ID_PARAM_NAME = "sorting_node_id";
  private static final String SORTING_ORDER_PARAM_NAME = "sorting_order";
  /**
   * Plain values rendered into the script whenever _expMap holds no Exp under the matching
   * parameter name.
   */
  private int _catalogId;
  private int _categoryTreeId;
  private int _categoryId;
  private int _sortingNodeId;
  private String _sortingOrder;
  
  /**
   * @return catalog_id
   */
  public int getCatalogId()
  {
    return _catalogId;
  }
  
  /**
   * @param catalogId set catalog_id
   */
  public void setCatalogId(int catalogId)
  {
    this._catalogId = catalogId;
  }
  
  /**
   * @param catalogId set catalog_id
   */
  public void setCatalogId(Exp catalogId)
  {
    // Once an Exp is stored under this name, the submit builders render its toString instead of
    // _catalogId. The int setter then no longer changes the script, although getCatalogId still
    // returns the int.
    _expMap.put(CATALOG_ID_PARAM_NAME, catalogId);
  }
  
  /**
   * @return category_tree_id
   */
  public int getCategoryTreeId()
  {
    return _categoryTreeId;
  }
  
  /**
   * @param categoryTreeId set category_tree_id
   */
  public void setCategoryTreeId(int categoryTreeId)
  {
    this._categoryTreeId = categoryTreeId;
  }
  
  /**
   * @param categoryTreeId set category_tree_id
   */
  public void setCategoryTreeId(Exp categoryTreeId)
  {
    // Same override as the other Exp setters: the stored expression takes the tree id's place in
    // every submit string.
    _expMap.put(CATEGORY_TREE_ID_PARAM_NAME, categoryTreeId);
  }
  
  /**
   * @return category_id
   */
  public int getCategoryId()
  {
    return _categoryId;
  }
  
  /**
   * @param categoryId set category_id
   */
  public void setCategoryId(int categoryId)
  {
    this._categoryId = categoryId;
  }
  
  /**
   * @param categoryId set category_id
   */
  public void setCategoryId(Exp categoryId)
  {
    _expMap.put(CATEGORY_ID_PARAM_NAME, categoryId);
  }
  
  /**
   * @return sorting_node_id
   */
  public int getSortingNodeId()
  {
    return _sortingNodeId;
  }
  
  /**
   * @param sortingNodeId set sorting_node_id
   */
  public void setSortingNodeId(int sortingNodeId)
  {
    this._sortingNodeId = sortingNodeId;
  }
  
  /**
   * @param sortingNodeId set sorting_node_id
   */
  public void setSortingNodeId(Exp sortingNodeId)
  {
    // The sorting node id follows the same rule: an Exp here wins over the int set through the
    // constructor or setter.
    _expMap.put(SORTING_NODE_ID_PARAM_NAME, sortingNodeId);
  }
  
  /**
   * @return sorting_order
   */
  public String getSortingOrder()
  {
    return _sortingOrder;
  }
  
  /**
   * @param sortingOrder set sorting_order
   */
  public void setSortingOrder(String sortingOrder)
  {
    this._sortingOrder = sortingOrder;
  }
  
  /**
   * @param sortingOrder set sorting_order
   */
  public void setSortingOrder(Exp sortingOrder)
  {
    // Unlike the plain string, an Exp for the sorting order is rendered without surrounding single
    // quotes, so its text is read as a script expression rather than a literal.
    _expMap.put(SORTING_ORDER_PARAM_NAME, sortingOrder);
  }
  
  public String getJsSubmit()
  {
    // With catalog 12, tree 3, category 45, node -1, order asc, no Exp and no confirm text, the
    // result is return
    // modifycategoryselectionindataentryscreen_webaction(document.modifycategoryselectionindataentryscreen_webaction_form,12,3,45,-1,'asc');
    // with each value first passed through escapeForJS.
    StringBuffer sb = new StringBuffer();
    // The confirm text comes escaped from getConfirm, so a quote in it stays in the script
    // string. A cancelled confirm returns false and stops the submit.
    if (getConfirm() != null) sb.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    sb.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(',');
    sb.append(_expMap.get(CATALOG_ID_PARAM_NAME) == null?"":"");
    // An int is turned into decimal text through a StringBuffer; a stored Exp contributes its
    // toString instead. Either text then goes through escapeForJS.
    sb.append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)==null?new StringBuffer().append(_catalogId).toString():_expMap.get(CATALOG_ID_PARAM_NAME).toString()));
    sb.append(_expMap.get(CATALOG_ID_PARAM_NAME) == null?"":"");
    sb.append(',');
    sb.append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null?"":"");
    sb.append(StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null?new StringBuffer().append(_categoryTreeId).toString():_expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()));
    sb.append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null?"":"");
    sb.append(',');
    sb.append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null?"":"");
    sb.append(StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME)==null?new StringBuffer().append(_categoryId).toString():_expMap.get(CATEGORY_ID_PARAM_NAME).toString()));
    sb.append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null?"":"");
    sb.append(',');
    sb.append(_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null?"":"");
    sb.append(StringUtils.escapeForJS(_expMap.get(SORTING_NODE_ID_PARAM_NAME)==null?new StringBuffer().append(_sortingNodeId).toString():_expMap.get(SORTING_NODE_ID_PARAM_NAME).toString()));
    sb.append(_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null?"":"");
    sb.append(',');
    // Only the sorting order is quoted, and only when it comes from the plain field, because it is
    // the one string argument; the four ids are emitted as bare numbers.
    sb.append(_expMap.get(SORTING_ORDER_PARAM_NAME) == null?"'":"");
    sb.append(StringUtils.escapeForJS(_expMap.get(SORTING_ORDER_PARAM_NAME)==null?new StringBuffer().append(_sortingOrder).toString():_expMap.get(SORTING_ORDER_PARAM_NAME).toString()));
    sb.append(_expMap.get(SORTING_ORDER_PARAM_NAME) == null?"'":"");
    // The trailing semicolon ends the return statement, so the whole string can be used directly
    // as an event handler body.
    sb.append(");");
    return sb.toString();
  }
  
  /**
   * Uses the instance's own _imageMap; the overload below takes the image map from the caller.
   * Both build the same attribute text.
   */
  public String getSubmit(boolean newLook)
  {
    // The attribute text starts with tabindex=<n> and a space only when _tabIdx differs from
    // INVALID_TAB_INDEX. It then adds an onclick holding the optional confirm guard and the same
    // function call as getJsSubmit. UtilBean turns this text, the image map, _alt and newLook into
    // the button markup.
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, 
      new StringBuffer()
        .append(_tabIdx==INVALID_TAB_INDEX?"":"tabindex=")
         .append(_tabIdx==INVALID_TAB_INDEX?"":_tabIdx)
         .append(_tabIdx==INVALID_TAB_INDEX?"":" ")
         .append(" onclick=\"")
         .append(getConfirm() != null?"if(!confirm('"+getConfirm()+"'))return false;":"")
         .append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(',')
         .append(_expMap.get(CATALOG_ID_PARAM_NAME) == null?"":"")
         .append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)==null?new StringBuffer().append(_catalogId).toString():_expMap.get(CATALOG_ID_PARAM_NAME).toString()))
         .append(_expMap.get(CATALOG_ID_PARAM_NAME) == null?"":"")
         .append(',')
         .append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null?"":"")
         .append(StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null?new StringBuffer().append(_categoryTreeId).toString():_expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()))
         .append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null?"":"")
         .append(',')
         .append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null?"":"")
         .append(StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME)==null?new StringBuffer().append(_categoryId).toString():_expMap.get(CATEGORY_ID_PARAM_NAME).toString()))
         .append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null?"":"")
         .append(',')
         .append(_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null?"":"")
         .append(StringUtils.escapeForJS(_expMap.get(SORTING_NODE_ID_PARAM_NAME)==null?new StringBuffer().append(_sortingNodeId).toString():_expMap.get(SORTING_NODE_ID_PARAM_NAME).toString()))
         .append(_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null?"":"")
         .append(',')
         .append(_expMap.get(SORTING_ORDER_PARAM_NAME) == null?"'":"")
         .append(StringUtils.escapeForJS(_expMap.get(SORTING_ORDER_PARAM_NAME)==null?new StringBuffer().append(_sortingOrder).toString():_expMap.get(SORTING_ORDER_PARAM_NAME).toString()))
         .append(_expMap.get(SORTING_ORDER_PARAM_NAME) == null?"'":"")
         .append(");\"")
         .toString(), newLook);
  }
  
  /**
   * Differs from getSubmit(boolean) only in the image map handed to UtilBean, so one action can be
   * drawn with another picture.
   */
  public String getSubmit(MessageBundle.ImageMapLink imageMap, boolean newLook)
  {
    return UtilBean.getSubmitButtonJS(_ctx, imageMap, _alt, 
      new StringBuffer()
        .append(_tabIdx==INVALID_TAB_INDEX?"":"tabindex=")
         .append(_tabIdx==INVALID_TAB_INDEX?"":_tabIdx)
         .append(_tabIdx==INVALID_TAB_INDEX?"":" ")
         .append(" onclick=\"")
         .append(getConfirm() != null?"if(!confirm('"+getConfirm()+"'))return false;":"")
         .append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(',')
         .append(_expMap.get(CATALOG_ID_PARAM_NAME) == null?"":"")
         .append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)==null?new StringBuffer().append(_catalogId).toString():_expMap.get(CATALOG_ID_PARAM_NAME).toString()))
         .append(_expMap.get(CATALOG_ID_PARAM_NAME) == null?"":"")
         .append(',')
         .append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null?"":"")
         .append(StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null?new StringBuffer().append(_categoryTreeId).toString():_expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()))
         .append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null?"":"")
         .append(',')
         .append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null?"":"")
         .append(StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME)==null?new StringBuffer().append(_categoryId).toString():_expMap.get(CATEGORY_ID_PARAM_NAME).toString()))
         .append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null?"":"")
         .append(',')
         .append(_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null?"":"")
         .append(StringUtils.escapeForJS(_expMap.get(SORTING_NODE_ID_PARAM_NAME)==null?new StringBuffer().append(_sortingNodeId).toString():_expMap.get(SORTING_NODE_ID_PARAM_NAME).toString()))
         .append(_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null?"":"")
         .append(',')
         .append(_expMap.get(SORTING_ORDER_PARAM_NAME) == null?"'":"")
         .append(StringUtils.escapeForJS(_expMap.get(SORTING_ORDER_PARAM_NAME)==null?new StringBuffer().append(_sortingOrder).toString():_expMap.get(SORTING_ORDER_PARAM_NAME).toString()))
         .append(_expMap.get(SORTING_ORDER_PARAM_NAME) == null?"'":"")
         .append(");\"")
         .toString(), newLook);
  }
  
  /**
   * Wraps the call in an anchor with an empty href. Its onclick returns the function's result, so
   * the link's own navigation depends on what the generated function returns. linkContent is
   * inserted between the tags as given, without escaping.
   */
  public String getSubmit(String linkContent)
  {
    return new StringBuffer()
      .append("<a href=''")
       .append(_tabIdx==INVALID_TAB_INDEX?"":"tabindex=")
       .append(_tabIdx==INVALID_TAB_INDEX?"":_tabIdx)
       .append(_tabIdx==INVALID_TAB_INDEX?"":" ")
       .append(" onclick=\"")
       .append(getConfirm() != null?"if(!confirm('"+getConfirm()+"'))return false;":"")
       .append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(',')
       .append(_expMap.get(CATALOG_ID_PARAM_NAME) == null?"":"")
       .append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)==null?new StringBuffer().append(_catalogId).toString():_expMap.get(CATALOG_ID_PARAM_NAME).toString()))
       .append(_expMap.get(CATALOG_ID_PARAM_NAME) == null?"":"")
       .append(',')
       .append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null?"":"")
       .append(StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME)==null?new StringBuffer().append(_categoryTreeId).toString():_expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()))
       .append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null?"":"")
       .append(',')
       .append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null?"":"")
       .append(StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME)==null?new StringBuffer().append(_categoryId).toString():_expMap.get(CATEGORY_ID_PARAM_NAME).toString()))
       .append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null?"":"")
       .append(',')
       .append(_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null?"":"")
       .append(StringUtils.escapeForJS(_expMap.get(SORTING_NODE_ID_PARAM_NAME)==null?new StringBuffer().append(_sortingNodeId).toString():_expMap.get(SORTING_NODE_ID_PARAM_NAME).toString()))
       .append(_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null?"":"")
       .append(',')
       .append(_expMap.get(SORTING_ORDER_PARAM_NAME) == null?"'":"")
       .append(StringUtils.escapeForJS(_expMap.get(SORTING_ORDER_PARAM_NAME)==null?new StringBuffer().append(_sortingOrder).toString():_expMap.get(SORTING_ORDER_PARAM_NAME).toString()))
       .append(_expMap.get(SORTING_ORDER_PARAM_NAME) == null?"'":"")
       .append(");\">")
       .append(linkContent)
       .append("</a>")
       .toString();
  }
  
  /**
   * Passes the five parameter names in the same order the submit builders place their arguments. A
   * field added or moved must change in every list and builder here at once.
   */
  public static String getForm(AustinContext context, BackLink returnLink)
  {
    return WebAction.getForm(context, 
                             new String[] {
                                          CATALOG_ID_PARAM_NAME,
                                          CATEGORY_TREE_ID_PARAM_NAME,
                                          CATEGORY_ID_PARAM_NAME,
                                          SORTING_NODE_ID_PARAM_NAME,
                                          SORTING_ORDER_PARAM_NAME
                                           },
                             FORM_NAME,
                             DOIT,
                             ACTION,
                             TARGET,
                             returnLink);
  }
  
  /**
   * Same as the two-argument form, but the caller's target replaces the static TARGET.
   */
  public static String getForm(AustinContext context, BackLink returnLink, String target)
  {
    return WebAction.getForm(context, 
                             new String[] {
                                          CATALOG_ID_PARAM_NAME,
                                          CATEGORY_TREE_ID_PARAM_NAME,
                                          CATEGORY_ID_PARAM_NAME,
                                          SORTING_NODE_ID_PARAM_NAME,
                                          SORTING_ORDER_PARAM_NAME
                                           },
                             FORM_NAME,
                             DOIT,
                             ACTION,
                             target,
                             returnLink);
  }
  
  /**
   * Emits the script function named JS_FCT_NAME over the same five parameter names. Its output and
   * getForm's must both be on a page before any submit string from this class can run there.
   */
  public static String getJSAction()
  {
    return WebAction.getJSAction(new String[] {
                                              CATALOG_ID_PARAM_NAME,
                                              CATEGORY_TREE_ID_PARAM_NAME,
                                              CATEGORY_ID_PARAM_NAME,
                                              SORTING_NODE_ID_PARAM_NAME,
                                              SORTING_ORDER_PARAM_NAME
                                               },
                                 JS_FCT_NAME);
  }
  
  /**
   * backLink is handed on to WebAction.getJSAction unchanged; what it switches is decided there.
   */
  public static String getJSAction(boolean backLink)
  {
    // Uses the same field order as the other builders, so the boolean overload still lines up with
    // the arguments each submit string passes.
    return WebAction.getJSAction(new String[] {
                                              CATALOG_ID_PARAM_NAME,
                                              CATEGORY_TREE_ID_PARAM_NAME,
                                              CATEGORY_ID_PARAM_NAME,
                                              SORTING_NODE_ID_PARAM_NAME,
                                              SORTING_ORDER_PARAM_NAME
                                               },
                                 JS_FCT_NAME,
                                 backLink);
  }
  
  /**
   * Concatenates the hidden form, rendered with the default target, and the script from the
   * inherited static getJSAction, so one call supplies everything a submit string needs.
   */
  public static String getFormAndJS(AustinContext context, BackLink returnLink)
  {
    return new StringBuffer()
      .append(getForm(context, returnLink))
      .append(getJSAction(new String[] {
                                      CATALOG_ID_PARAM_NAME,
                                      CATEGORY_TREE_ID_PARAM_NAME,
                                      CATEGORY_ID_PARAM_NAME,
                                      SORTING_NODE_ID_PARAM_NAME,
                                      SORTING_ORDER_PARAM_NAME
                                       },
                          JS_FCT_NAME))
      .toString();
  }
  
  /**
   * The form is built by getForm(context, returnLink) and so uses the static TARGET; the target
   * parameter reaches only the script builder.
   */
  public static String getFormAndJS(AustinContext context, BackLink returnLink, String target)
  {
    return new StringBuffer()
      .append(getForm(context, returnLink))
      .append(getJSAction(new String[] {
                                      CATALOG_ID_PARAM_NAME,
                                      CATEGORY_TREE_ID_PARAM_NAME,
                                      CATEGORY_ID_PARAM_NAME,
                                      SORTING_NODE_ID_PARAM_NAME,
                                      SORTING_ORDER_PARAM_NAME
                                       },
                          JS_FCT_NAME, target))
      .toString();
  }
  
  /**
   * Form with the default target, plus the script built with the prepareBackLink flag.
   */
  public static String getFormAndJS(AustinContext context, BackLink returnLink, boolean prepareBackLink)
  {
    // The form part again uses the two-argument getForm, so it gets the static TARGET.
    return new StringBuffer()
      .append(getForm(context, returnLink))
      .append(getJSAction(new String[] {
                                      CATALOG_ID_PARAM_NAME,
                                      CATEGORY_TREE_ID_PARAM_NAME,
                                      CATEGORY_ID_PARAM_NAME,
                                      SORTING_NODE_ID_PARAM_NAME,
                                      SORTING_ORDER_PARAM_NAME
                                       },
                          JS_FCT_NAME, prepareBackLink))
      .toString();
  }
  
  /**
   * Stores the values as given, without any checks, for rendering submit strings. An Exp set later
   * overrides the matching value.
   */
  public ModifyCategorySelectionInDataEntryScreenWA(AustinContext ctx,
                                                    int catalogId,
                                                    int categoryTreeId,
                                                    int categoryId,
                                                    int sortingNodeId,
                                                    String sortingOrder)
  {
    _catalogId = catalogId;
    _categoryTreeId = categoryTreeId;
    _categoryId = categoryId;
    _sortingNodeId = sortingNodeId;
    _sortingOrder = sortingOrder;
    // _ctx must be assigned before the icon lookup on the next line, which calls _ctx.getImage.
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    // The alt text is copied from the icon after setIcon, so it reads the image that was just set.
    // This constructor and the request constructor both show the common edit button.
    setAlt(getIcon().getAlt());
  }
  
  /**
   * Rebuilds the values from request parameters named by the *_PARAM_NAME constants, the same
   * names the hidden form from getForm declares.
   */
  public ModifyCategorySelectionInDataEntryScreenWA(AustinContext ctx,
                                                    HttpServletRequest request)
  {
    // The three ids pass through the Checks methods for their kind, so what happens with a missing
    // or malformed parameter is decided by those methods.
    _catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));
    _categoryTreeId = Checks.checkCategoryTreeId(request.getParameter(CATEGORY_TREE_ID_PARAM_NAME));
    _categoryId = Checks.checkCategoryId(request.getParameter(CATEGORY_ID_PARAM_NAME));
    // -1 is the fallback handed to checkInt for the sorting node id, used when the parameter
    // cannot serve as an int.
    _sortingNodeId = StringUtils.checkInt(request.getParameter(SORTING_NODE_ID_PARAM_NAME), -1);
    // The sorting order uses an empty string as its fallback, handed to checkString.
    _sortingOrder = StringUtils.checkString(request.getParameter(SORTING_ORDER_PARAM_NAME), "");
    _ctx = ctx;
    // The icon and alt setup is repeated here so request-built actions render the same button as
    // those built from plain values.
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }
}
