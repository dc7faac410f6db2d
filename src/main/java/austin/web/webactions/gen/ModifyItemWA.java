package austin.web.webactions.gen;

import austin.jspTools.UtilBean;
import austin.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * <p><b>Title</b>: Edition d'un Item.
 * Modifier la description de l 'item, la catégorie
 * </p><p>
 * <b>Description</b>: insert the necessary fields to pass the data
 * from the form into the controller. This is done
 * via two part file. The first is a file inserted
 * between the FORM tags of whatever form. The
 * second is the javascript function to call to make
 * it work.
 * </p>
 */
public class ModifyItemWA extends austin.web.webactions.WebAction {
  /**
   * The generated JavaScript refers to document.<FORM_NAME>, so this must equal the name given to
   * the form that getForm emits.
   */
  public static final String FORM_NAME = "modifyitem_webaction_form";

  /** define the javascript function to call,
   * automatically this might make the form name
   * <function>_form */
  public static final String JS_FCT_NAME = "modifyitem_webaction";

  /** define the service to call */
  public static String DOIT = "modify_item";

  /** define a numeric id of the action. */
  public static int ACTION = austin.locale.ResourceList.PAGE_OBJ_CAT_ADD_MOD_ITEM;

  /** determine the alttag for the action */
  private static String ALT = "";

  /** define the target of where the data goes  */
  private static String TARGET = null;


  // ************************************************************
  // PARAMETERS TO DEFINE

  /** the parameter name used to pass the data to the controller */
  private static final String CATALOG_ID_PARAM_NAME = "catalog_id";

  /** the parameter name used to pass the data to the controller */
  private static final String ITEM_ID_PARAM_NAME = "item_id";

  /** the parameter name used to pass the data to the controller */
  private static final String VERSION_ID_PARAM_NAME = "version_id";

  /** the parameter name used to pass the data to the controller */
  private static final String CTR_ID_PARAM_NAME = "ctr_id";

  /** the parameter name used to pass the data to the controller */
  private static final String ACTIVE_TAB_PARAM_NAME = "active_tab";

  /**
 * getter for the value to pass to the catalog_id  */
  public int getCatalogId() {
    return(this._catalogId);
  }

  /**
 * setting for the value to pass to the catalog_id  */
  public void setCatalogId(int catalogId) {
    this._catalogId = catalogId;
  }


  /**
   * Registers an expression under the parameter name. While it is present, the submit builders
   * emit its text instead of the int catalog id, so the int setter no longer affects the output.
   */
  public void setCatalogId(austin.web.webactions.Exp catalogId) {
    super._expMap.put(this.CATALOG_ID_PARAM_NAME, catalogId);
  }


  /**
 * getter for the value to pass to the item_id  */
  public int getItemId() {
    return(this._itemId);
  }

  /**
 * setting for the value to pass to the item_id  */
  public void setItemId(int itemId) {
    this._itemId = itemId;
  }


  /**
   * Same override rule as setCatalogId(Exp): this expression replaces the int item id in the
   * generated call.
   */
  public void setItemId(austin.web.webactions.Exp itemId) {
    super._expMap.put(this.ITEM_ID_PARAM_NAME, itemId);
  }


  /**
 * getter for the value to pass to the version_id  */
  public int getVersionId() {
    return(this._versionId);
  }

  /**
 * setting for the value to pass to the version_id  */
  public void setVersionId(int versionId) {
    this._versionId = versionId;
  }


  /**
   * Same override rule: this expression replaces the int version id in the generated call.
   */
  public void setVersionId(austin.web.webactions.Exp versionId) {
    super._expMap.put(this.VERSION_ID_PARAM_NAME, versionId);
  }


  /**
 * getter for the value to pass to the ctr_id  */
  public int getCtrId() {
    return(this._ctrId);
  }

  /**
 * setting for the value to pass to the ctr_id  */
  public void setCtrId(int ctrId) {
    this._ctrId = ctrId;
  }


  /**
   * Same override rule: this expression replaces the int ctr id in the generated call.
   */
  public void setCtrId(austin.web.webactions.Exp ctrId) {
    super._expMap.put(this.CTR_ID_PARAM_NAME, ctrId);
  }


  /**
 * getter for the value to pass to the active_tab  */
  public int getActiveTab() {
    return(this._activeTab);
  }

  /**
 * setting for the value to pass to the active_tab  */
  public void setActiveTab(int activeTab) {
    this._activeTab = activeTab;
  }


  /**
   * Same override rule: this expression replaces the int active tab in the generated call.
   */
  public void setActiveTab(austin.web.webactions.Exp activeTab) {
    super._expMap.put(this.ACTIVE_TAB_PARAM_NAME, activeTab);
  }



  // list all the params here
  private int _catalogId;
  private int _itemId;
  private int _versionId;
  private int _ctrId;
  private int _activeTab;


  /**
 * the javascript code that is necessary for the encoding of the data */
  public String getJsSubmit() {
    StringBuffer sb = new StringBuffer();
    // When a confirm text is set, cancelling the dialog returns false before the submit function
    // runs. Without a confirm text, nothing is prepended.
    sb.append((getConfirm()==null?"" : "if(!confirm('" + getConfirm() + "'))return false;"));
    sb.append("return ");

    // The arguments after the form follow the same order as allparams in getForm and getJSAction:
    // catalog, item, version, ctr, active tab. Adding or reordering a parameter means changing
    // every one of these lists together.
    sb.append(this.JS_FCT_NAME + "(document." + this.FORM_NAME);


    // Each value prefers an Exp registered through the matching setter and uses its toString();
    // otherwise it falls back to the int field. With catalog 12, item 5, version 2, ctr 7 and tab
    // -1 and no Exp set, this builds "return
    // modifyitem_webaction(document.modifyitem_webaction_form,12,5,2,7,-1);".
    sb.append(","); sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.CATALOG_ID_PARAM_NAME)==null?"" + _catalogId : super._expMap.get(this.CATALOG_ID_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.CATALOG_ID_PARAM_NAME)==null?"" : "")); sb.append(',');sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.ITEM_ID_PARAM_NAME)==null?"" + _itemId : super._expMap.get(this.ITEM_ID_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.ITEM_ID_PARAM_NAME)==null?"" : "")); sb.append(',');sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.VERSION_ID_PARAM_NAME)==null?"" + _versionId : super._expMap.get(this.VERSION_ID_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.VERSION_ID_PARAM_NAME)==null?"" : "")); sb.append(',');sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.CTR_ID_PARAM_NAME)==null?"" + _ctrId : super._expMap.get(this.CTR_ID_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.CTR_ID_PARAM_NAME)==null?"" : "")); sb.append(',');sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.ACTIVE_TAB_PARAM_NAME)==null?"" + _activeTab : super._expMap.get(this.ACTIVE_TAB_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.ACTIVE_TAB_PARAM_NAME)==null?"" : ""));

    // Close the functions
    sb.append(");");
    return(sb.toString());
  }

  /**
  * acquire a submit button for the form that automatically triggers the web action
  */
  public String getSubmit(boolean newLook) {
    // Uses the image map held by the instance; the other overload lets a caller supply a different
    // image link.
    return(getSubmit(_imageMap,newLook));
  }

  /**
  * acquire a submit button for the form that automatically triggers the web action
  */
  public String getSubmit(austin.locale.MessageBundle.ImageMapLink ime,boolean newLook) {
    StringBuffer sb = new StringBuffer();
    // 32768 means no tab index was set
    sb.append((_tabIdx==INVALID_TAB_INDEX?"": "tabindex=" + _tabIdx + " "));
    sb.append(" onclick=\"");
    sb.append((getConfirm()==null?"" : "if(!confirm('" + getConfirm() + "'))return false;"));
    sb.append("return ");
    sb.append(this.JS_FCT_NAME + "(document." + this.FORM_NAME);


    // Same argument list and order as getJsSubmit, here placed inside a double-quoted onclick
    // attribute.
    sb.append(","); sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.CATALOG_ID_PARAM_NAME)==null?"" + _catalogId : super._expMap.get(this.CATALOG_ID_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.CATALOG_ID_PARAM_NAME)==null?"" : "")); sb.append(',');sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.ITEM_ID_PARAM_NAME)==null?"" + _itemId : super._expMap.get(this.ITEM_ID_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.ITEM_ID_PARAM_NAME)==null?"" : "")); sb.append(',');sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.VERSION_ID_PARAM_NAME)==null?"" + _versionId : super._expMap.get(this.VERSION_ID_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.VERSION_ID_PARAM_NAME)==null?"" : "")); sb.append(',');sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.CTR_ID_PARAM_NAME)==null?"" + _ctrId : super._expMap.get(this.CTR_ID_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.CTR_ID_PARAM_NAME)==null?"" : "")); sb.append(',');sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.ACTIVE_TAB_PARAM_NAME)==null?"" + _activeTab : super._expMap.get(this.ACTIVE_TAB_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.ACTIVE_TAB_PARAM_NAME)==null?"" : ""));

    // Close the functions
    sb.append(");\"");

    // The onclick attribute text, the alt text and the image link are handed to UtilBean, which
    // builds the actual button markup.
    return(UtilBean.getSubmitButtonJS(_ctx,ime,_alt,sb.toString(),newLook));
  }

  /**
  * acquire a link for the form that automatically triggers the web action
  */
  public String getSubmit(String target) {
    StringBuffer sb = new StringBuffer();
    sb.append("<a href=''");
    // Uses the same 32768 "no tab index" convention as the button variant.
    sb.append((_tabIdx==INVALID_TAB_INDEX?"": "tabindex=" + _tabIdx + " "));
    sb.append(" onclick=\"");
    sb.append((getConfirm()==null?"" : "if(!confirm('" + getConfirm() + "'))return false;"));
    sb.append("return ");
    sb.append(this.JS_FCT_NAME + "(document." + this.FORM_NAME);


    // Same argument list and order as getJsSubmit; it must stay in step with the form built by
    // getForm.
    sb.append(","); sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.CATALOG_ID_PARAM_NAME)==null?"" + _catalogId : super._expMap.get(this.CATALOG_ID_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.CATALOG_ID_PARAM_NAME)==null?"" : "")); sb.append(',');sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.ITEM_ID_PARAM_NAME)==null?"" + _itemId : super._expMap.get(this.ITEM_ID_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.ITEM_ID_PARAM_NAME)==null?"" : "")); sb.append(',');sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.VERSION_ID_PARAM_NAME)==null?"" + _versionId : super._expMap.get(this.VERSION_ID_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.VERSION_ID_PARAM_NAME)==null?"" : "")); sb.append(',');sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.CTR_ID_PARAM_NAME)==null?"" + _ctrId : super._expMap.get(this.CTR_ID_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.CTR_ID_PARAM_NAME)==null?"" : "")); sb.append(',');sb.append(austin.util.StringUtils.escapeForJS("" + (super._expMap.get(this.ACTIVE_TAB_PARAM_NAME)==null?"" + _activeTab : super._expMap.get(this.ACTIVE_TAB_PARAM_NAME).toString())));
    sb.append((super._expMap.get(this.ACTIVE_TAB_PARAM_NAME)==null?"" : ""));

    // Close the functions
    sb.append(");\">");
    // The target text is the visible content of the link and is appended as given.
    sb.append(target);
    sb.append("</a>");
    return(sb.toString());
  }


  /**
  * listing of all the different parameters to pass to the form.
  * params -> the params to pass <br>
  * form_name -> name of the form WITHOUT spaces <br>
  * do_what -> what service should be executed <br>
  * action -> action ID <br>
  * target -> the target JSP for form execution <br>
  *
  */
  public static String getForm(austin.context.AustinContext context,austin.selectBeans.BackLink bl) {
    // The order here fixes the order of the JavaScript function's parameters, and the submit
    // builders pass values in that same order.
    String[] allparams =  { CATALOG_ID_PARAM_NAME
  , ITEM_ID_PARAM_NAME
  , VERSION_ID_PARAM_NAME
  , CTR_ID_PARAM_NAME
  , ACTIVE_TAB_PARAM_NAME
};
    // Passes the static TARGET, which is null in this class; use the overload with a target to
    // send the form elsewhere.
    return(WebAction.getForm(context,allparams,FORM_NAME,DOIT,ACTION,TARGET,bl));
  }


  public static String getForm(austin.context.AustinContext context,austin.selectBeans.BackLink bl,String target) {
    String[] allparams =  { CATALOG_ID_PARAM_NAME
  , ITEM_ID_PARAM_NAME
  , VERSION_ID_PARAM_NAME
  , CTR_ID_PARAM_NAME
  , ACTIVE_TAB_PARAM_NAME
};
    return(WebAction.getForm(context,allparams,FORM_NAME,DOIT,ACTION,target,bl));
  }

  /**
  * get the javascript function that submits the form of this web action.
  */
    public static String getJSAction() {
      // Must list the same names in the same order as getForm, so the function arguments line up
      // with the form fields.
      String[] allparams = { CATALOG_ID_PARAM_NAME
    , ITEM_ID_PARAM_NAME
    , VERSION_ID_PARAM_NAME
    , CTR_ID_PARAM_NAME
    , ACTIVE_TAB_PARAM_NAME
};
      return(WebAction.getJSAction(allparams,JS_FCT_NAME));
    }


    public static String getJSAction(boolean backLink) {
      String[] allparams = { CATALOG_ID_PARAM_NAME
    , ITEM_ID_PARAM_NAME
    , VERSION_ID_PARAM_NAME
    , CTR_ID_PARAM_NAME
    , ACTIVE_TAB_PARAM_NAME
};
      return(WebAction.getJSAction(allparams,JS_FCT_NAME,backLink));
    }


    /**
     * Emits the hidden form first and then the submit function, so one call gives a page
     * everything this action needs.
     */
    public static String getFormAndJS(austin.context.AustinContext context,austin.selectBeans.BackLink bl) {
      StringBuffer sb = new StringBuffer();
      sb.append(getForm(context,bl));
      String[] allparams =  { CATALOG_ID_PARAM_NAME
    , ITEM_ID_PARAM_NAME
    , VERSION_ID_PARAM_NAME
    , CTR_ID_PARAM_NAME
    , ACTIVE_TAB_PARAM_NAME
};

      sb.append(getJSAction(allparams,JS_FCT_NAME));
      return(sb.toString());
    }

    /**
     * The form is built without the target; only the JavaScript part receives it.
     */
    public static String getFormAndJS(austin.context.AustinContext context,austin.selectBeans.BackLink bl,String target) {
      StringBuffer sb = new StringBuffer();
      sb.append(getForm(context,bl));
      String[] allparams =  { CATALOG_ID_PARAM_NAME
    , ITEM_ID_PARAM_NAME
    , VERSION_ID_PARAM_NAME
    , CTR_ID_PARAM_NAME
    , ACTIVE_TAB_PARAM_NAME
};

      sb.append(getJSAction(allparams,JS_FCT_NAME,target));
      return(sb.toString());
    }

    public static String getFormAndJS(austin.context.AustinContext context,austin.selectBeans.BackLink bl,boolean backLink) {
      StringBuffer sb = new StringBuffer();
      sb.append(getForm(context,bl));
      String[] allparams =  { CATALOG_ID_PARAM_NAME
    , ITEM_ID_PARAM_NAME
    , VERSION_ID_PARAM_NAME
    , CTR_ID_PARAM_NAME
    , ACTIVE_TAB_PARAM_NAME
};

      sb.append(getJSAction(allparams,JS_FCT_NAME,backLink));
      return(sb.toString());
    }

/**
 * add the contructor for the new submission */
  public ModifyItemWA(austin.context.AustinContext ctx
  , int catalog_id_
  , int item_id_
  , int version_id_
  , int ctr_id_
  , int active_tab_) {
    // These values are what the submit builders fall back to when no Exp is registered for a
    // parameter.
    _catalogId = catalog_id_;
    _itemId = item_id_;
    _versionId = version_id_;
    _ctrId = ctr_id_;
    _activeTab = active_tab_;
    // The context must be set before setIcon, because the icon is read from it.
    _ctx = ctx;
    setIcon(_ctx.getImage(austin.locale.ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    // Alt text is taken from the icon, so it has to come after setIcon.
    setAlt(getIcon().getAlt());
  }

/**
 * add the contructor for the data coming from the previous submission */
  public ModifyItemWA(austin.context.AustinContext ctx, HttpServletRequest req) {

    // Rebuilds the action from request parameters using the same names the form posts. Each id
    // goes through its own Checks method.
    _catalogId = austin.util.Checks.checkCatalogId(req.getParameter(CATALOG_ID_PARAM_NAME));
    _itemId = austin.util.Checks.checkItemId(req.getParameter(ITEM_ID_PARAM_NAME));
    _versionId = austin.util.Checks.checkVersionId(req.getParameter(VERSION_ID_PARAM_NAME));
    _ctrId = austin.util.Checks.checkCategoryTreeId(req.getParameter(CTR_ID_PARAM_NAME));
    // active_tab gets a default of -1 passed to checkInt, used when the parameter cannot be read
    // as an int.
    _activeTab = austin.util.StringUtils.checkInt(req.getParameter(ACTIVE_TAB_PARAM_NAME),-1);

    _ctx = ctx;
    // Sets the same icon and alt as the other constructor, so both ways of building this action
    // look alike.
    setIcon(_ctx.getImage(austin.locale.ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }

}
