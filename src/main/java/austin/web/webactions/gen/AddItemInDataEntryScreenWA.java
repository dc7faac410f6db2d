/*
 * Builds the page pieces for one web action that adds an item on the item data entry screen: a
 * hidden form, a JavaScript function that fills and submits it, and buttons or links that call
 * that function. An instance carries four values (catalog id, category tree id, category id and
 * quantity), set as ints or read from request parameters, and any of them can be replaced by an
 * Exp stored in the inherited _expMap, whose text is written into the call instead of the number.
 * The static methods render the form and function for the page, while each instance renders a call
 * carrying its own values.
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

public class AddItemInDataEntryScreenWA extends WebAction
{
/**
 * Form name given to the base getForm; the submit methods hard-code the same text as
 * document.additemindataentryscreen_webaction_form, so both must change together.
 */
public static final String FORM_NAME = "additemindataentryscreen_webaction_form";
/**
 * Name of the generated JavaScript function; the submit methods write this same name literally in
 * their calls.
 */
public static final String JS_FCT_NAME = "additemindataentryscreen_webaction";

/**
 * Action key and page id that both getForm overloads pass with the form.
 */
public static String DOIT = "add_item";
public static int ACTION = ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY;
private static String ALT = "";
/**
 * Null target used by getForm(ctx, bl); the three-argument getForm takes its target from the
 * caller instead.
 */
private static String TARGET = null;

/**
 * Request parameter names, also used as _expMap keys and in the paramNames arrays of the static
 * methods.
 */
private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
private static final String CATEGORY_TREE_ID_PARAM_NAME = "category_tree_id";
private static final String CATEGORY_ID_PARAM_NAME = "category_id";
private static final String QUANTITY_PARAM_NAME = "quantity";

/**
 * Values written into the submit call whenever no Exp is stored under the matching key; filled by
 * a constructor or the int setters.
 */
private int _catalogId;
private int _categoryTreeId;
private int _categoryId;
private int _quantity;

public int getCatalogId()
{ return _catalogId; }
public void setCatalogId(int catalogId)
{ _catalogId=catalogId; }
/**
 * Stores an expression under the catalog key; from then on the submit methods write its toString()
 * in place of _catalogId, which stays unchanged.
 */
public void setCatalogId(Exp catalogId)
{ _expMap.put(CATALOG_ID_PARAM_NAME, catalogId); }

public int getCategoryTreeId()
{ return _categoryTreeId; }
public void setCategoryTreeId(int categoryTreeId)
{ _categoryTreeId=categoryTreeId; }
/**
 * Same override as setCatalogId(Exp), for the category tree id.
 */
public void setCategoryTreeId(Exp categoryTreeId)
{ _expMap.put(CATEGORY_TREE_ID_PARAM_NAME, categoryTreeId); }

public int getCategoryId()
{ return _categoryId; }
public void setCategoryId(int categoryId)
{ _categoryId=categoryId; }
public void setCategoryId(Exp categoryId)
{ _expMap.put(CATEGORY_ID_PARAM_NAME, categoryId); }

public int getQuantity()
{ return _quantity; }
public void setQuantity(int quantity)
{ _quantity=quantity; }
public void setQuantity(Exp quantity)
{ _expMap.put(QUANTITY_PARAM_NAME, quantity); }


/**
 * Returns only the JavaScript statement, without HTML attributes, for callers that place it
 * themselves. Example with ids 5, 2, 17, quantity 1, no Exp and no confirm text: return
 * additemindataentryscreen_webaction(document.additemindataentryscreen_webaction_form,5,2,17,1);
 */
public String getJsSubmit()
{
  StringBuffer buffer = new StringBuffer();
  // With a confirm text set, the generated code returns false when the user cancels, so the
  // function is not called.
  buffer.append(getConfirm() != null ? "if(!confirm('"+getConfirm()+"'))return false;" : "");
  buffer.append("return additemindataentryscreen_webaction(document.additemindataentryscreen_webaction_form,");
  buffer.append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "");
  // An Exp under the key wins over the int field; either way the text goes through escapeForJS and
  // is written without quotes, so an Exp's text becomes a JavaScript expression in the call.
  buffer.append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_catalogId)).toString() : _expMap.get(CATALOG_ID_PARAM_NAME).toString()));
  buffer.append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(',');
  buffer.append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_categoryTreeId)).toString() : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()));
  buffer.append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(',');
  buffer.append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_categoryId)).toString() : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()));
  buffer.append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(',');
  buffer.append(_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(QUANTITY_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_quantity)).toString() : _expMap.get(QUANTITY_PARAM_NAME).toString()));
  buffer.append(_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "");
  buffer.append(");");
  return buffer.toString();
}

/**
* returns properly formated javascript that submits the form
*
* @return  properly formated javascript that submits the form
*/
public String getSubmit(boolean newLook)
{
  // Uses the icon link and alt text set by the constructor, and hands the attribute text built
  // below to UtilBean.getSubmitButtonJS, which wraps it into the button markup.
  AustinContext ctx = _ctx;
  MessageBundle.ImageMapLink link = _imageMap;
  String alt = _alt;
  StringBuffer buffer = new StringBuffer();
  // INVALID_TAB_INDEX marks that no tab index was set, in which case no tabindex attribute is
  // written.
  buffer.append(_tabIdx != INVALID_TAB_INDEX ? ("tabindex="+_tabIdx+' ') : "");
  buffer.append(" onclick=\"");
  buffer.append(getConfirm() != null ? "if(!confirm('"+getConfirm()+"'))return false;" : "");
  buffer.append("return additemindataentryscreen_webaction(document.additemindataentryscreen_webaction_form,");
  buffer.append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_catalogId)).toString() : _expMap.get(CATALOG_ID_PARAM_NAME).toString()));
  buffer.append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(',');
  buffer.append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_categoryTreeId)).toString() : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()));
  buffer.append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(',');
  buffer.append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_categoryId)).toString() : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()));
  buffer.append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(',');
  buffer.append(_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(QUANTITY_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_quantity)).toString() : _expMap.get(QUANTITY_PARAM_NAME).toString()));
  buffer.append(_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "");
  // Ends the call and the double-quoted onclick attribute value.
  buffer.append(");\"");
  return UtilBean.getSubmitButtonJS(ctx, link, alt, buffer.toString(), newLook);
}

/**
* returns properly formated javascript that submits the form
*
* @return  properly formated javascript that submits the form
*/
public String getSubmit(MessageBundle.ImageMapLink imageMap, boolean newLook)
{
  // Same attribute text as getSubmit(boolean), but the button uses the caller's image link instead
  // of the constructor's icon.
  AustinContext ctx = _ctx;
  String alt = _alt;
  StringBuffer buffer = new StringBuffer();
  buffer.append(_tabIdx != INVALID_TAB_INDEX ? ("tabindex="+_tabIdx+' ') : "");
  buffer.append(" onclick=\"");
  buffer.append(getConfirm() != null ? "if(!confirm('"+getConfirm()+"'))return false;" : "");
  buffer.append("return additemindataentryscreen_webaction(document.additemindataentryscreen_webaction_form,");
  buffer.append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_catalogId)).toString() : _expMap.get(CATALOG_ID_PARAM_NAME).toString()));
  buffer.append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(',');
  buffer.append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_categoryTreeId)).toString() : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()));
  buffer.append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(',');
  buffer.append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_categoryId)).toString() : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()));
  buffer.append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(',');
  buffer.append(_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(QUANTITY_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_quantity)).toString() : _expMap.get(QUANTITY_PARAM_NAME).toString()));
  buffer.append(_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "");
  buffer.append(");\"");
  return UtilBean.getSubmitButtonJS(ctx, imageMap, alt, buffer.toString(), newLook);
}


/**
* This routine will return properly formated javascript that submits the form with these parameters.
*
* @param  title     Title of link.
* @return  properly formated javascript that submits the form.
*/
public String getSubmit(String title)
{
  // Builds a whole anchor element rather than button markup; the onclick returns the function's
  // result, and a false result stops the browser from following the empty href.
  StringBuffer buffer = new StringBuffer();
  buffer.append("<a href=''");
  buffer.append(_tabIdx != INVALID_TAB_INDEX ? ("tabindex="+_tabIdx+' ') : "");
  buffer.append(" onclick=\"");
  buffer.append(getConfirm() != null ? "if(!confirm('"+getConfirm()+"'))return false;" : "");
  buffer.append("return additemindataentryscreen_webaction(document.additemindataentryscreen_webaction_form,");
  buffer.append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_catalogId)).toString() : _expMap.get(CATALOG_ID_PARAM_NAME).toString()));
  buffer.append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(',');
  buffer.append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_categoryTreeId)).toString() : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()));
  buffer.append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(',');
  buffer.append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_categoryId)).toString() : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()));
  buffer.append(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "");
  buffer.append(',');
  buffer.append(_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "");
  buffer.append(StringUtils.escapeForJS(_expMap.get(QUANTITY_PARAM_NAME) == null ? 
    ((new StringBuffer()).append(_quantity)).toString() : _expMap.get(QUANTITY_PARAM_NAME).toString()));
  buffer.append(_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "");
  buffer.append(");\">");
  // The title text is placed between the tags as given.
  buffer.append(title);
  buffer.append("</a>");
  return buffer.toString();
}

/**
* This static routine ends up calling static "base" class method that
* formats the form tag for this WebAction. Caller needs to supply all
* parameters.
*
* @return  form of this web action
*/
public static String getForm(AustinContext ctx, BackLink bl)
{
  // The names are listed in the same order as the four values the submit methods write into the
  // call, so a reordering here must be matched there.
  final String[] paramNames = {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, QUANTITY_PARAM_NAME};
  return getForm(ctx, paramNames, FORM_NAME, DOIT, ACTION, TARGET, bl);
}

public static String getForm(AustinContext ctx, BackLink bl, String target)
{
  final String[] paramNames = {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, QUANTITY_PARAM_NAME};
  // Same form as getForm(ctx, bl), but with the caller's target instead of the null TARGET.
  return getForm(ctx, paramNames, FORM_NAME, DOIT, ACTION, target, bl);
}

/**
* This static routine ends up calling static "base" class method that
* formats the javascript method that invokes a javascript function which
* submits this web forms.
*
* @return  javascript code injected to the page
*/

public static String getJSAction()
{
  final String[] paramNames = {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, QUANTITY_PARAM_NAME};
  // Emits the function named JS_FCT_NAME that every submit call invokes, built by the base class
  // from the four parameter names.
  return getJSAction(paramNames, JS_FCT_NAME);
}

public static String getJSAction(boolean backLink)
{
  final String[] paramNames = {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, QUANTITY_PARAM_NAME};
  // Passes the backLink flag through to the base getJSAction overload.
  return getJSAction(paramNames, JS_FCT_NAME, backLink);
}

public static String getFormAndJS(AustinContext ctx, BackLink bl)
{
  // Form built with the null TARGET, followed by the function from getJSAction().
  return getForm(ctx, bl)+getJSAction();
}

public static String getFormAndJS(AustinContext ctx, BackLink bl, String target)
{
  final String[] paramNames = {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, QUANTITY_PARAM_NAME};
  // Here the target goes to the JavaScript function overload, while the form itself comes from
  // getForm(ctx, bl) with the null TARGET.
  return getForm(ctx, bl)+getJSAction(paramNames, JS_FCT_NAME, target);
}

public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean prepareBackLink)
{
  // The flag reaches the function through getJSAction(boolean); the form is the same as in the
  // other overloads.
  return getForm(ctx, bl)+getJSAction(prepareBackLink);
}

/**
* Constructor
*/
public AddItemInDataEntryScreenWA(AustinContext ctx, int catalogId, int categoryTreeId, int categoryId, int quantity)
{
  // Values are taken as given, with no checks, unlike the request constructor.
  _catalogId = catalogId;
  _categoryTreeId = categoryTreeId;
  _categoryId = categoryId;
  _quantity = quantity;

  // _ctx must be set before setIcon because the icon is looked up through it, and setIcon must
  // come before setAlt because the alt text is read from that icon.
  _ctx = ctx;
  setIcon(_ctx.getMap(ResourceList.CATALOG_MAP_ADD_NEW_ITEM));
  setAlt(getIcon().getAlt());
}

/**
* Constructor
*/
public AddItemInDataEntryScreenWA(AustinContext ctx, HttpServletRequest req)
{
  // Each id is read through its own Checks method; the quantity uses -1 as the default passed to
  // checkInt.
  _catalogId = Checks.checkCatalogId(req.getParameter(CATALOG_ID_PARAM_NAME));  
  _categoryTreeId = Checks.checkCategoryTreeId(req.getParameter(CATEGORY_TREE_ID_PARAM_NAME));  
  _categoryId = Checks.checkCategoryId(req.getParameter(CATEGORY_ID_PARAM_NAME));  
  _quantity = StringUtils.checkInt(req.getParameter(QUANTITY_PARAM_NAME), -1);

  // Same icon and alt setup as the int constructor, in the same required order.
  _ctx = ctx;
  setIcon(_ctx.getMap(ResourceList.CATALOG_MAP_ADD_NEW_ITEM));
  setAlt(getIcon().getAlt());
}
}
