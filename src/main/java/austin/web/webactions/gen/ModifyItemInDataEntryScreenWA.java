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
 *
 * This class is for assisting with a webaction which links to the
 * modify_item_in_data_entry page.  This class contains accessors for all
 * of the get parameters for this page as well as convenience methods for
 * getting the form and javascript and html elements required to submit this
 * page. This class should only be modified with great care.
 *
 * @see WebAction
 * @see Exp
 */
public class ModifyItemInDataEntryScreenWA extends WebAction {

   /**
    * Name of the form to include on the page on which this form appears.
    */
   public static final String FORM_NAME = "modifyitemindataentryscreen_webaction_form";

   /**
    * Name of the javascript function to include on the page on which this form
    * appears.
    */
   public static final String JS_FCT_NAME = "modifyitemindataentryscreen_webaction";

   /**
    * Value of the doit parameter for the URL to which this webaction points.
    */
   public static String DOIT = "modify_item_in_data_entry";

   /**
    * Taglib action of the destination of this webaction
    */
   public static int ACTION = ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY;

   /**
    * The default alt text for this webaction if it is used as an image
    */
   private static String ALT = "";

   /**
    * Target of the form used by getForm; null for the default target
    */
   private static String TARGET = null;

   /**
    * URL parameter name
    */
   private static final String CATALOG_ID_PARAM_NAME = "catalog_id";

   /**
    * URL parameter name
    */
   private static final String ITEM_ID_PARAM_NAME = "item_id";

   /**
    * URL parameter name
    */
   private static final String VERSION_ID_PARAM_NAME = "version_id";

   /**
    * URL parameter name
    */
   private static final String CTR_ID_PARAM_NAME = "ctr_id";

   /**
    * URL parameter name
    */
   private static final String ACTIVE_TAB_PARAM_NAME = "active_tab";

   /**
    * URL parameter name
    */
   private static final String CAT_ID_PARAM_NAME = "cat_id";

   // ---------------------------------------------------------------------------
   // internal variables
   // ---------------------------------------------------------------------------
   private int _catalogId;
   private int _itemId;
   private int _versionId;
   private int _ctrId;
   private int _activeTab;
   private int _catId;

   // ---------------------------------------------------------------------------
   // methods
   // ---------------------------------------------------------------------------

   /**
    * Return the catalog id url parameter
    *
    * @return catalog id url parameter
    */
   public int getCatalogId() {
      return _catalogId;
   }

   /**
    * Set the value of the catalog id parameter
    *
    * @param catalogId new catalog id to use
    */
   public void setCatalogId(int catalogId) {
      _catalogId = catalogId;
   }

   /**
    * Set the expression for the url catalog id parameter
    *
    * @param catalogId new catalog id to use
    */
   public void setCatalogId(Exp catalogId) {
      _expMap.put(CATALOG_ID_PARAM_NAME, catalogId);
   }

   /**
    * Return the item id url parameter
    *
    * @return item id url parameter
    */
   public int getItemId() {
      return _itemId;
   }

   /**
    * Set the value of the item id parameter
    *
    * @param itemId new item id to use
    */
   public void setItemId(int itemId) {
      _itemId = itemId;
   }

   /**
    * Set the expression for the url item id parameter
    *
    * @param itemId new item id to use
    */
   public void setItemId(Exp itemId) {
      _expMap.put(ITEM_ID_PARAM_NAME, itemId);
   }

   /**
    * Return the version id url parameter
    *
    * @return version id url parameter
    */
   public int getVersionId() {
      return _versionId;
   }

   /**
    * Set the value of the version id parameter
    *
    * @param versionId new version id to use
    */
   public void setVersionId(int versionId) {
      _versionId = versionId;
   }

   /**
    * Set the expression for the url version id parameter
    *
    * @param versionId new version id to use
    */
   public void setVersionId(Exp versionId) {
      _expMap.put(VERSION_ID_PARAM_NAME, versionId);
   }

   /**
    * Return the ctr id url parameter
    *
    * @return ctr id url parameter
    */
   public int getCtrId() {
      return _ctrId;
   }

   /**
    * Set the value of the ctr id parameter
    *
    * @param ctrId new ctr id to use
    */
   public void setCtrId(int ctrId) {
      _ctrId = ctrId;
   }

   /**
    * Set the expression for the url ctr id parameter
    *
    * @param ctrId new ctr id to use
    */
   public void setCtrId(Exp ctrId) {
      _expMap.put(CTR_ID_PARAM_NAME, ctrId);
   }

   /**
    * Return the active tab url parameter
    *
    * @return active tab url parameter
    */
   public int getActiveTab() {
      return _activeTab;
   }

   /**
    * Set the value of the active tab parameter
    *
    * @param activeTab new active tab to use
    */
   public void setActiveTab(int activeTab) {
      _activeTab = activeTab;
   }

   /**
    * Set the expression for the url active tab parameter
    *
    * @param activeTab new active tab to use
    */
   public void setActiveTab(Exp activeTab) {
      _expMap.put(ACTIVE_TAB_PARAM_NAME, activeTab);
   }

   /**
    * Return the cat id url parameter
    *
    * @return cat id url parameter
    */
   public int getCatId() {
      return _catId;
   }

   /**
    * Set the value of the cat id parameter
    *
    * @param catId new cat id to use
    */
   public void setCatId(int catId) {
      _catId = catId;
   }

   /**
    * Set the expression for the url cat id parameter
    *
    * @param catId new cat id to use
    */
   public void setCatId(Exp catId) {
      _expMap.put(CAT_ID_PARAM_NAME, catId);
   }

   /**
    * Return the JavaScript which can be placed in the onclick event of an arbitrary
    * button/link/image
    *
    * @return JavaScript which can be placed in the onclick event of an arbitrary
    * button/link/image
    */
   public String getJsSubmit() {
      StringBuffer sb = new StringBuffer();
      // The confirm text comes escaped from getConfirm, and the parameter values go through
      // escapeForJS.
      sb.append(getConfirm() != null
	    ? "if(!confirm('" + getConfirm() + "'))return false;" : "");
      // The form is looked up as document.FORM_NAME, so the page must also include the output of
      // getForm, or the script has no form to submit.
      sb.append("return ").append(JS_FCT_NAME).append("(").append("document.").append(FORM_NAME).append(",");
      // The argument order here must match the parameter name array passed to
      // WebAction.getJSAction, since the generated function receives these values by position:
      // catalog, item, version, ctr, active tab, cat.
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ("" + _catalogId)
	 : _expMap.get(CATALOG_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(ITEM_ID_PARAM_NAME) == null ? ("" + _itemId)
	 : _expMap.get(ITEM_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(VERSION_ID_PARAM_NAME) == null ? ("" + _versionId)
	 : _expMap.get(VERSION_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null ? ("" + _ctrId)
	 : _expMap.get(CTR_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? ("" + _activeTab)
	 : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(CAT_ID_PARAM_NAME) == null ? ("" + _catId)
	 : _expMap.get(CAT_ID_PARAM_NAME).toString()))).append("");
      // The result is a bare statement list meant for an onclick attribute. Its return value
      // decides whether the default click action goes ahead, and it returns false when the confirm
      // dialog is cancelled.
      sb.append(");");
      return sb.toString();
   }

   /**
    * Return an html button associated with this web action. If enabled the JS
    * returns true and the submit happens. If disabled the JS will return false.
    *
    * @param newLook passed on to UtilBean.getSubmitButtonJS.
    * @return an html button associated with this web action. If enabled the JS
    * returns true and the submit happens. If disabled the JS will return false.
    */
   public String getSubmit(boolean newLook) {
      // Both this method and getSubmit(String) build the same call sequence as getJsSubmit. A
      // change to the argument list has to be made in all four places.
      AustinContext ctx = _ctx;
      MessageBundle.ImageMapLink im = _imageMap;
      String alt = _alt;
      StringBuffer sb = new StringBuffer();
      // 32768 is the "no tab index" marker: only a different value emits a tabindex attribute, and
      // the trailing space keeps it apart from the onclick attribute that follows.
      sb.append(_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + ' ' : "");
      sb.append(" onclick=\"").append(
 	     getConfirm() != null
	    ? "if(!confirm('" + getConfirm() + "'))return false;" : "");
      sb.append("return ").append(JS_FCT_NAME).append("(").append("document.").append(FORM_NAME).append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ("" + _catalogId)
	 : _expMap.get(CATALOG_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(ITEM_ID_PARAM_NAME) == null ? ("" + _itemId)
	 : _expMap.get(ITEM_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(VERSION_ID_PARAM_NAME) == null ? ("" + _versionId)
	 : _expMap.get(VERSION_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null ? ("" + _ctrId)
	 : _expMap.get(CTR_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? ("" + _activeTab)
	 : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(CAT_ID_PARAM_NAME) == null ? ("" + _catId)
	 : _expMap.get(CAT_ID_PARAM_NAME).toString()))).append("");
      // The closing quote ends the onclick attribute that was opened above.
      // UtilBean.getSubmitButtonJS receives the whole attribute text, tabindex included.
      sb.append(");\"");
      return UtilBean.getSubmitButtonJS(ctx, im, alt, sb.toString(), newLook);
   }

   /**
    * Same as getSubmit(boolean) but uses the given image map link instead of
    * the one set on this web action.
    *
    * @param imageMapLink image map link to use for the button
    * @param newLook passed on to UtilBean.getSubmitButtonJS.
    * @return an html button associated with this web action. If enabled the JS
    * returns true and the submit happens. If disabled the JS will return false.
    */
   public String getSubmit(MessageBundle.ImageMapLink imageMapLink, boolean newLook) {
      AustinContext ctx = _ctx;
      String alt = _alt;
      StringBuffer sb = new StringBuffer();
      sb.append(_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + ' ' : "");
      sb.append(" onclick=\"").append(
 	     getConfirm() != null
	    ? "if(!confirm('" + getConfirm() + "'))return false;" : "");
      sb.append("return ").append(JS_FCT_NAME).append("(").append("document.").append(FORM_NAME).append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ("" + _catalogId)
	 : _expMap.get(CATALOG_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(ITEM_ID_PARAM_NAME) == null ? ("" + _itemId)
	 : _expMap.get(ITEM_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(VERSION_ID_PARAM_NAME) == null ? ("" + _versionId)
	 : _expMap.get(VERSION_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null ? ("" + _ctrId)
	 : _expMap.get(CTR_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? ("" + _activeTab)
	 : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(CAT_ID_PARAM_NAME) == null ? ("" + _catId)
	 : _expMap.get(CAT_ID_PARAM_NAME).toString()))).append("");
      sb.append(");\"");
      return UtilBean.getSubmitButtonJS(ctx, imageMapLink, alt, sb.toString(), newLook);
   }

   /**
    * Return the html replacement for a button / image button which is the
    * anchor tag "&lt;a href='' onclick='...'&gt;LINK&lt;/a&gt;"
    *
    * @param linkValue HTML which is displayed between &lt;a&gt; and
    * &lt;/a&gt; tags.
    * @return the html replacement for a button / image button which is the
    * anchor tag "&lt;a href='' onclick='...'&gt;LINK&lt;/a&gt;"
    */
   public String getSubmit(String linkValue) {
      StringBuffer sb = new StringBuffer();
      // The tabindex text follows href='' directly, with no space between them, so the tabindex
      // attribute is only separated by what comes before it.
      sb.append("<a href=''").append(_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + ' ' : "");
      sb.append(" onclick=\"").append(
 	     getConfirm() != null
	    ? "if(!confirm('" + getConfirm() + "'))return false;" : "");
      sb.append("return ").append(JS_FCT_NAME).append("(").append("document.").append(FORM_NAME).append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ("" + _catalogId)
	 : _expMap.get(CATALOG_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(ITEM_ID_PARAM_NAME) == null ? ("" + _itemId)
	 : _expMap.get(ITEM_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(VERSION_ID_PARAM_NAME) == null ? ("" + _versionId)
	 : _expMap.get(VERSION_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null ? ("" + _ctrId)
	 : _expMap.get(CTR_ID_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? ("" + _activeTab)
	 : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString()))).append("").append(",");
      sb.append("").append(StringUtils.escapeForJS((_expMap.get(CAT_ID_PARAM_NAME) == null ? ("" + _catId)
	 : _expMap.get(CAT_ID_PARAM_NAME).toString()))).append("");
      sb.append(");\">");
      // linkValue is inserted as raw HTML, with no escaping.
      sb.append(linkValue);
      sb.append("</a>");
      return sb.toString();
   }

   /**
    * Returned hidden html which is to be included on the page which utilizes this
    * webaction. The hidden html contains the form which passes this pages
    * get parameters (associated accessors in this class) as hidden form elements.
    *
    * @param ctx austin context
    * @param backLink back link
    * @return hidden html which is to be included on the page which utilizes this
    * webaction. The hidden html contains the form which passes this pages
    * get parameters (associated accessors in this class) as hidden form elements.
    * @see Exp
    */
   public static String getForm(AustinContext ctx, BackLink backLink) {
      // The names array gives the hidden field names, and their order has to match the argument
      // order used in getJsSubmit and the getSubmit methods.
      return WebAction.getForm(ctx, new String[]{
	      CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME, CAT_ID_PARAM_NAME},
	    FORM_NAME, DOIT, ACTION, TARGET, backLink);
   }

   /**
    * Same as other version of getForm except target is explicitly specified
    * instead of the default one.
    *
    * @param ctx austin context
    * @param backLink back link
    * @param target target of pages (e.g. _top, _blank, _frame)
    * @return returned hidden html which is to be included on the page which utilizes this
    * webaction. The hidden html contains the form which passes this pages
    * get parameters (associated accessors in this class) as hidden form elements.
    * @see Exp
    */
   public static String getForm(AustinContext ctx, BackLink backLink, String target) {
      return WebAction.getForm(ctx, new String[]{
	      CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME, CAT_ID_PARAM_NAME},
	    FORM_NAME, DOIT, ACTION, target, backLink);
   }

   /**
    * Returned javascript which is to be included on the page which utilizes this
    * webaction. The javascript allows the other javascript functions on the
    * page to submit the form this class creates.
    *
    * @return javascript which is to be included on the page which utilizes this
    * webaction.
    * @see Exp
    */
   public static String getJSAction() {
      // This uses the same name array and function name as getForm and the submit builders. If any
      // of these diverge, the generated function no longer matches the form or the onclick call.
      return WebAction.getJSAction(new String[]{
	      CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME, CAT_ID_PARAM_NAME},
	    JS_FCT_NAME);
   }

   /**
    * Returned javascript which is to be included on the page which utilizes this
    * webaction. The javascript allows the other javascript functions on the
    * page to submit the form this class creates.
    *
    * @param backLink whether the script prepares backlink data before submitting.
    * @return javascript which is to be included on the page which utilizes this
    * webaction. The javascript allows one to submit the form this class
    * creates.
    * @see Exp
    */
   public static String getJSAction(boolean backLink) {
      return WebAction.getJSAction(new String[]{
	      CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME, CAT_ID_PARAM_NAME},
	    JS_FCT_NAME, backLink);
   }

   /**
    * This convenience method returns the result of getForm and
    * getJSAction (concatenated in that order).
    *
    * @param ctx austin context
    * @param backLink back link
    * @return result of getForm and getJSAction (concatenated in that order)
    * @see ModifyItemInDataEntryScreenWA#getForm
    * @see ModifyItemInDataEntryScreenWA#getJSAction()
    */
   public static String getFormAndJS(AustinContext ctx, BackLink backLink) {
      // This concatenates getForm with getJSAction. The form always uses the default TARGET, even
      // in the overloads that take extra arguments.
      StringBuffer sb = new StringBuffer();
      sb.append(getForm(ctx, backLink));
      sb.append(WebAction.getJSAction(new String[]{
	      CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME, CAT_ID_PARAM_NAME},
	    JS_FCT_NAME));
      return sb.toString();
   }

   /**
    * This convenience method returns the result of getForm and
    * getJSAction (concatenated in that order).
    *
    * @param ctx austin context
    * @param backLink back link
    * @param target value passed on to getJSAction
    * @return result of getForm and getJSAction (concatenated in that order)
    * @see ModifyItemInDataEntryScreenWA#getForm
    * @see ModifyItemInDataEntryScreenWA#getJSAction()
    */
   public static String getFormAndJS(AustinContext ctx, BackLink backLink,
					   String target) {
      StringBuffer sb = new StringBuffer();
      sb.append(getForm(ctx, backLink));
      // Here target is passed to getJSAction, not to getForm. To get a form with a specific
      // target, use getForm(ctx, backLink, target) instead.
      sb.append(WebAction.getJSAction(new String[]{
	      CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME, CAT_ID_PARAM_NAME},
	    JS_FCT_NAME, target));
      return sb.toString();
   }

   /**
    * This convenience method returns the result of getForm and getJSAction
    * (concatenated in that order).
    *
    * @param ctx austin context
    * @param backLink back link
    * @param prepareBackLink whether the script prepares backlink data before submitting.
    * @return getForm + getJSAction
    * @see ModifyItemInDataEntryScreenWA#getForm
    * @see ModifyItemInDataEntryScreenWA#getJSAction(boolean)
    */
   public static String getFormAndJS(AustinContext ctx, BackLink backLink,
					   boolean prepareBackLink) {
      StringBuffer sb = new StringBuffer();
      sb.append(getForm(ctx, backLink));
      sb.append(WebAction.getJSAction(new String[]{
	      CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME, CAT_ID_PARAM_NAME},
	    JS_FCT_NAME, prepareBackLink));
      return sb.toString();
   }

   // ---------------------------------------------------------------------------
   // constructor
   // ---------------------------------------------------------------------------
   /**
    * Constructor
    */
   public ModifyItemInDataEntryScreenWA(
      AustinContext ctx, 
      int catalogId, 
      int itemId, 
      int versionId, 
      int ctrId, 
      int activeTab, 
      int catId) {
      // The int fields are used only when no Exp has been set for the same parameter. A new
      // instance starts with all of them set and no expressions.
      _catalogId = catalogId;
      _itemId = itemId;
      _versionId = versionId;
      _ctrId = ctrId;
      _activeTab = activeTab;
      _catId = catId;
      // _ctx must be assigned before the icon lookup, and a null ctx throws at that point.
      _ctx = ctx;
      setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON)); 
      // The alt text comes from the edit icon, so the icon has to be set first. ALT is not used
      // here.
      setAlt(getIcon().getAlt());
      }

   /**
    * Constructor reads its own values from the given request using static keys
    * defined in this class.
    *
    * @param ctx austin context
    * @param request request to use to get parameter names
    */
   public ModifyItemInDataEntryScreenWA(
      AustinContext ctx, 
      HttpServletRequest request) {
      // Values read from the request are validated by the Checks methods for catalog, item,
      // version and category tree ids.
      _catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));
      _itemId = Checks.checkItemId(request.getParameter(ITEM_ID_PARAM_NAME));
      _versionId = Checks.checkVersionId(request.getParameter(VERSION_ID_PARAM_NAME));
      _ctrId = Checks.checkCategoryTreeId(request.getParameter(CTR_ID_PARAM_NAME));
      // A missing or non-numeric active_tab or cat_id becomes -1, and no exception is thrown.
      _activeTab = StringUtils.checkInt(request.getParameter(ACTIVE_TAB_PARAM_NAME), -1);
      _catId = StringUtils.checkInt(request.getParameter(CAT_ID_PARAM_NAME), -1);
      // As in the other constructor, the context is stored before it is used to look up the edit
      // icon.
      _ctx = ctx;
      setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
      setAlt(getIcon().getAlt());
   }
}
