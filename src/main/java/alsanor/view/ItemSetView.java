package alsanor.view;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CatalogViewEnum;
import austin.enum_.gen.SelectionTypeEnum;
import austin.enum_.gen.SortingOrderEnum;
import austin.enum_.gen.TableRowsPerPageEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgSelSelection;
import austin.gendb.GenCtgSelSelectionTable;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.security.ObjectActionInfo;
import austin.selectBeans.BackLink;
import austin.util.ButtonList;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.SessionBeanBasket;
import austin.util.StringUtils;
import austin.web.webactions.WebAction;
import austin.web.webactions.gen.ModifyCategorySelectionInDataEntryScreenWA;
import austin.web.webactions.gen.ModifyItemWA;
import austin.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import austin.web.webactions.gen.ModifySelectionInDataEntryScreenWA;
import austin.web.webactions.gen.ViewItemDiffsWA;
import austin.web.webactions.gen.ViewItemWA;
import austin.web.webobjects.Form;
import austin.web.webobjects.controls.CheckboxInputCtrl;
import austin.web.webobjects.controls.CtrlGroup;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;
import austin.web.webobjects.validators.IInputValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import alsanor.common.CtgItemPrivilege;
import alsanor.common.CtgViewUtils;
import alsanor.common.DynamicSelectionRule;
import alsanor.common.EntireCatalogSelection;
import alsanor.common.ItemDataSource;
import alsanor.common.ItemIdSource;
import alsanor.common.StaticSelectionBean;
import alsanor.controls.AttrCtrl;
import alsanor.controls.RelationshipCtrl;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICtgView;
import alsanor.interfaces.IItem;
import alsanor.interfaces.ISelection;
import alsanor.widgets.ItemDataEntryScreen;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class ItemSetView
{
  // $Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/view/ItemSetView.java#9 $
  // $Name:  $

  private static Logger logger = Logger.getLogger(ItemSetView.class.getName());

  public static final boolean m_bSHOW_BASIC = true;
  public static final boolean m_bSHOW_DETAIL = false;
  private static int _bulkAddSize = 20;

  /**
   * Returns the rows per page for the catalog: first the user setting, either the lookup table one
   * or the item set one, then the configuration value, and finally 20. Any value that does not
   * parse or is zero or negative also gives 20.
   */
  public static int
  getPageSize(AustinContext context, ICatalog catalog) throws AustinException
  {
    int iPageSize;
    boolean lookupTable = catalog.isLkp();

    try
    {
      String value;

      //first check for presence of user setting
      if (lookupTable)
      {
        value = context.getSecurityContext().
            getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db,TableRowsPerPageEnum.LOOKUP_TABLE_ENUM.db);
      }
      else
      {
        value = context.getSecurityContext().
            getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db,TableRowsPerPageEnum.ITEM_SET_ENUM.db);
      }

      //if value is not present retrieve the configuration value
      //if configuration value is not present then use defaults
      if (value == null)
      {
        if (lookupTable)
        {
          value = Configuration.getValue(TableRowsPerPageEnum.LOOKUP_TABLE_ENUM.db, "20");
        }
        else
        {
          value = Configuration.getValue(TableRowsPerPageEnum.ITEM_SET_ENUM.db, "20");
        }
      }

      //the putative page size value is valid only the parsing algorithm will be successful
      //otherwise treat the value is null i.e. use def
      iPageSize =  Integer.parseInt(value);
    }
    catch (Exception e)
    {
      //treat the null as error
      iPageSize = -1;
    }

    //if value is not valid then use default
    if (iPageSize <= 0)
    {
      iPageSize = Integer.parseInt("20");
    }

    return iPageSize;
  }


  /**
     displays attributes of content type items to be popped up in a separate screen
     @param request servlet request object
     @param catalog catalog which item belongs to
     @param context
     @param source source of items
     @param pageId page identifier action page
   */
  public static void
  displayItemPopupAttributes(HttpServletRequest request, ICatalog catalog, AustinContext context, ItemDataSource source,
                             int pageId, String tableName, boolean simpleEdit,
                             ButtonList buttonList, StringBuffer jsBuffer,
                             StringBuffer jsLinkRetrievalFunctions,
                             StringBuffer jsLinkCheckFunctions,
                             StringBuffer jsValidationCode)
    throws AustinException
  {
    boolean detailCulling = false;

    ICtgView view = context.getCtgViewMgr().getDefault(catalog, CatalogViewEnum.ITEM_POPUP_ENUM);

    boolean showExtraColumn = false;
    boolean allowModify = false;   // allows link to modify item
    boolean allowModifyItems = false;
    boolean allowModifyICM = false;
    boolean allowBulkEdit = false;
    boolean allowBulkClone = false;
    boolean allowBulkCloneICM = false;
    boolean allowDelete = false;
    boolean showAddBulkButton = false;
    boolean showBulkCloneButton = false;
    boolean showType = true;

    // displays selection box
    boolean allowSave = false;

    // not a bulk add action
    boolean allowBulkAdd = false;

    displayItemAttributes(request, view, catalog, null, context, source,null, pageId,
                          tableName, showExtraColumn, allowModify, allowDelete,
                          allowBulkEdit, showAddBulkButton, showBulkCloneButton,
                          allowModifyItems, allowModifyICM, allowBulkAdd,
                          allowBulkClone, allowBulkCloneICM, allowSave, showType, simpleEdit,
                          detailCulling, Checks.checkVersionId(null), null, buttonList, jsBuffer,
                          jsLinkRetrievalFunctions, jsLinkCheckFunctions, jsValidationCode);
  }

/**
 * Display the itemset with all functions allowed.
 * @param request A reference to the HttpServletRequest object.
 * @param catalog A reference to the catalog object.
 * @param context A reference to the AustinContext object
 * @param source A reference to the ItemDataSource object
 * @param selection A reference to the ISelection object
 * @param pageId An integer indicating the page id
 */ 
	public static void displayItemListAttributes(
      HttpServletRequest request, ICatalog catalog, ICategoryTree categoryTree, AustinContext context,
      ItemDataSource source, 
      ISelection selection, int pageId, String tableName, boolean showExtraColumn,
      boolean allowModify, boolean allowDelete, boolean allowSave,
      boolean showIntelligentCheckboxes,
	  boolean detailCulling, int detailDepth, ICategory category,
      ButtonList buttonList, StringBuffer jsBuffer, StringBuffer jsLinkRetrievalFunctions, 
      StringBuffer jsLinkCheckFunctions, StringBuffer jsValidationCode) throws AustinException {
    CtgItemPrivilege ctgPrivs = CtgItemPrivilege.getCtgItemPrivileges(context, catalog);

    ICtgView view = context.getCtgViewMgr().getDefault(catalog, CatalogViewEnum.ITEM_LIST_ENUM);

    // bulk edit and bulk clone are allowed by the same permission as modify.
    boolean allowBulkEdit = allowModify;
    boolean showAddBulkButton = ctgPrivs.bAdd;
    boolean showBulkCloneButton = allowModify;
    boolean allowModifyItems = false;
    boolean allowModifyICM = false;
    boolean allowBulkClone = false;
    boolean allowBulkCloneICM = false;

    boolean allowBulkAdd = false;
    boolean allowSaveSelection = allowSave;

    // not needed.
    boolean showType = false;

    displayItemAttributes(request, view, catalog, categoryTree, 
                          context, source, selection, pageId
                          , tableName, showExtraColumn, allowModify, allowDelete, allowBulkEdit
                          , showAddBulkButton, showBulkCloneButton
                          , allowModifyItems, allowModifyICM, allowBulkAdd
                          , allowBulkClone, allowBulkCloneICM, allowSaveSelection
                          , showType, showIntelligentCheckboxes, detailCulling
                          , detailDepth, category, buttonList, jsBuffer, jsLinkRetrievalFunctions
                          , jsLinkCheckFunctions, jsValidationCode);
  }

/**
 * Display the itemset for selections.
 * @param request A reference to the HttpServletRequest object.
 * @param catalog A reference to the catalog object.
 * @param context A reference to the AustinContext object
 * @param source A reference to the ItemDataSource object
 * @param selection A reference to the ISelection object
 * @param pageId An integer indicating the page id
 */
public static void displaySelectionListAttributes(
    HttpServletRequest request, ICatalog catalog, 
    AustinContext context, ItemDataSource source, 
    ISelection selection, int pageId, String tableName, boolean showExtraColumn,
    boolean allowModify, boolean allowDelete 
	, ButtonList buttonList, StringBuffer jsBuffer, StringBuffer jsLinkRetrievalFunctions, StringBuffer jsLinkCheckFunctions, StringBuffer jsValidationCode) throws AustinException {
  ICtgView view = context.getCtgViewMgr().getDefault(catalog, CatalogViewEnum.ITEM_LIST_ENUM);

  boolean allowBulkEdit = allowModify;
  boolean showAddBulkButton = false;
  boolean showBulkCloneButton = allowModify;
  boolean allowModifyItems = false;
  boolean allowModifyICM = false;
  boolean allowBulkClone = false; 
  boolean allowBulkCloneICM = false;
  boolean allowBulkAdd = false;
  boolean allowSaveSelection = false;
  boolean showIntelligentCheckboxes = false;
  boolean detailCulling = false;
  int detailDepth = Checks.checkVersionId(null);
  ICategory category = null;
  ICategoryTree categoryTree = null;

  // not needed.
  boolean showType = false;

  displayItemAttributes(request, view, catalog, categoryTree, 
                        context, source, selection, pageId, tableName, showExtraColumn, allowModify, allowDelete
                        , allowBulkEdit, showAddBulkButton, showBulkCloneButton
                        , allowModifyItems , allowModifyICM
                        , allowBulkAdd, allowBulkClone, allowBulkCloneICM
                        , allowSaveSelection, showType
                        , showIntelligentCheckboxes, detailCulling, detailDepth
                        , category, buttonList, jsBuffer, jsLinkRetrievalFunctions, jsLinkCheckFunctions
                        , jsValidationCode);
}

  /**
     displays Bulk Edit page
     @param request servlet request object
     @param catalog catalog which item belongs to
     @param context
     @param source source of items
     @param pageId page identifier action page
  */
  public static void
  displayBulkEdit(HttpServletRequest request, ICatalog catalog,
                  ICategoryTree categoryTree, AustinContext context, ItemDataSource source,
                  int pageId, String tableName, boolean showType,
                  ICategory category,
                  ButtonList buttonList, StringBuffer jsBuffer,
                  StringBuffer jsLinkRetrievalFunctions, StringBuffer jsLinkCheckFunctions, 
                  StringBuffer jsValidationCode,
                  boolean completeMode)
    throws AustinException
  {
    // get item privileges...
    CtgItemPrivilege.getCtgItemPrivileges(context, catalog);

    ICtgView view = context.getCtgViewMgr().getDefault(catalog, CatalogViewEnum.BULK_EDIT_ENUM);

    boolean showExtraColumn = false;
    boolean allowModify = false;
    boolean allowDelete = false;
    boolean allowBulkEdit = false;
    boolean showAddBulkButton = false;
    boolean showBulkCloneButton = false;
    // Complete mode switches the bulk edit from the catalog attributes to the union of all
    // attributes (ICM).
    boolean allowModifyItems = !completeMode;
    boolean allowModifyICM = completeMode;
    boolean allowBulkAdd = false;
    boolean allowBulkClone = false;
    boolean allowBulkCloneICM = false;
    boolean allowSaveSelection = false;
    boolean showIntelligentCheckboxes = false;
    boolean detailCulling = false;
    int detailDepth = Checks.checkVersionId(null);
    ISelection selection = null;

    displayItemAttributes(request, view, catalog, categoryTree, 
                          context, source, selection, pageId, tableName, showExtraColumn
                          , allowModify, allowDelete, allowBulkEdit, showAddBulkButton
                          , showBulkCloneButton, allowModifyItems, allowModifyICM
                          , allowBulkAdd, allowBulkClone, allowBulkCloneICM
                          , allowSaveSelection, showType, showIntelligentCheckboxes, detailCulling
                          , detailDepth, category, buttonList, jsBuffer, jsLinkRetrievalFunctions, jsLinkCheckFunctions
                          , jsValidationCode);
  }

  /*
     displays Bulk Clone page
     @param request servlet request object
     @param catalog catalog which item belongs to
     @param context
     @param source source of items
     @param pageId page identifier action page
  */
  public static void
  displayBulkClone(HttpServletRequest request, ICatalog catalog,
                   ICategoryTree categoryTree, AustinContext context,
                   ItemDataSource source,
                   int pageId, String tableName, boolean showType,
                   ICategory category,
                   ButtonList buttonList, StringBuffer jsBuffer,
                   StringBuffer jsLinkRetrievalFunctions,
                   StringBuffer jsLinkCheckFunctions,
                   StringBuffer jsValidationCode,
                   boolean completeMode)
      throws AustinException
  {
    ICtgView view = context.getCtgViewMgr().getDefault(catalog, CatalogViewEnum.BULK_EDIT_ENUM);

    boolean showExtraColumn = false;
    boolean allowModify = false;
    boolean allowDelete = false;
    boolean allowBulkEdit = false;
    boolean showAddBulkButton = false;
    boolean showBulkCloneButton = false;
    boolean allowBulkAdd = false;
    boolean allowModifyItems = false;
    boolean allowModifyICM = false;
    // Complete mode switches the clone to the union of all attributes (ICM).
    boolean allowBulkClone = !completeMode;
    boolean allowBulkCloneICM = completeMode;
    boolean allowSaveSelection = false;
    boolean showIntelligentCheckboxes = false;
    boolean detailCulling = false;
    int detailDepth = Checks.checkVersionId(null);
    ISelection selection = null;

    displayItemAttributes(request, view, catalog, categoryTree, 
                          context, source, selection, pageId, tableName, showExtraColumn
                          , allowModify, allowDelete, allowBulkEdit, showAddBulkButton
                          , showBulkCloneButton, allowModifyItems, allowModifyICM
                          , allowBulkAdd, allowBulkClone, allowBulkCloneICM
                          , allowSaveSelection, showType, showIntelligentCheckboxes, detailCulling, detailDepth
                          , category, buttonList, jsBuffer, jsLinkRetrievalFunctions, jsLinkCheckFunctions
                          , jsValidationCode);
  }

  /**
     displays Bulk Add page
     @param request servlet request object
     @param catalog catalog which item belongs to
     @param context
     @param source source of items
     @param pageId page identifier for action page
  */
  public static void
  displayBulkAdd(HttpServletRequest request, ICatalog catalog,
                 ICategoryTree categoryTree, AustinContext context,
                 ItemDataSource source, int pageId, String tableName, boolean showType,
                 ICategory category,
                 ButtonList buttonList, StringBuffer jsBuffer,
                 StringBuffer jsLinkRetrievalFunctions, StringBuffer jsLinkCheckFunctions,
                 StringBuffer jsValidationCode, int bulkAddSize)
      throws AustinException
  {
    // set up bulk add size
    _bulkAddSize = bulkAddSize;

    ICtgView view = context.getCtgViewMgr().getDefault(catalog, CatalogViewEnum.BULK_EDIT_ENUM);

    boolean showExtraColumn = false;
    boolean allowModify = false;
    boolean allowDelete = false;
    boolean allowBulkEdit = false;
    boolean showAddBulkButton = false;
    boolean showBulkCloneButton = false;
    boolean allowBulkAdd = true;
    boolean allowModifyItems = false;
    boolean allowModifyICM = false;
    boolean allowBulkClone = false;
    boolean allowBulkCloneICM = false;
    boolean allowSaveSelection = false;
    boolean showIntelligentCheckboxes = true;
    boolean detailCulling = false;
    int detailDepth = Checks.checkVersionId(null);
    ISelection selection = null;

    displayItemAttributes(request, view, catalog, categoryTree, 
                          context, source, selection, pageId, tableName, showExtraColumn
                          , allowModify, allowDelete, allowBulkEdit, showAddBulkButton
                          , showBulkCloneButton, allowModifyItems, allowModifyICM
                          , allowBulkAdd, allowBulkClone, allowBulkCloneICM
                          , allowSaveSelection, showType, showIntelligentCheckboxes, detailCulling, detailDepth
                          , category, buttonList, jsBuffer, jsLinkRetrievalFunctions, jsLinkCheckFunctions
                          , jsValidationCode);
  }

  /**
     returns the ancestor of the node that sits directly below the root node of its spec
     @return INode
  */
  private final static INode _getRootParent(INode node) throws AustinException
  {
    // Recurses upward until the parent is the spec's root node; a node whose chain never reaches
    // the root would reach a null parent and fail.
    INode parent = node.getParent();
    if (node.getSpec().getRootNode() == parent)
    {
      return node;
    }
    else
    {
      return _getRootParent(parent);
    }
  }

  /**
   * Returns null for a null node; otherwise it returns the display name followed by the attribute
   * HTML, used as a column header.
   */
  private final static String getDisplayName(AustinContext context, INode node)
    throws AustinException
  {
    if (node == null)
    {
      return null;
    }

    return new StringBuffer().append(node.getEntryNodeDisplayName(context)).
        append(node.getHTMLForAttributes(context)).toString();
  }

  /**
   * generic itemset view routine.
   */
  private final static void displayItemAttributes(HttpServletRequest request, ICtgView view, 
      ICatalog catalog, ICategoryTree ctr, AustinContext context, 
      ItemDataSource source, ISelection selection, 
      int pageId, String tableName, boolean showExtraColumn, boolean allowModify, 
      boolean allowDelete, boolean allowBulkEdit
      , boolean showAddBulkButton, boolean showBulkCloneButton
      , boolean allowModifyItems, boolean allowModifyICM, boolean allowBulkAdd
      , boolean allowBulkClone, boolean allowBulkCloneICM
      , boolean allowSaveSelection, boolean showType, boolean showIntelligentCheckboxes, boolean detailCulling, int detailDepth
      , ICategory category
      , ButtonList buttonList, StringBuffer jsBuffer,
      StringBuffer jsLinkRetrievalFunctions, StringBuffer jsLinkCheckFunctions, StringBuffer jsValidationCode)
    throws AustinException
  {
    logger.debug("ItemSetView::displayItemAttributes, ctr=" + ctr + ", catSpecAttributesToShow=" + category);

    context.getPerfLog().beginIteration("ItemSetView::displayItemAttributes");

    Form itemForm = new Form(context, "itm_list_form");
    boolean lookupTable = catalog.isLkp();

    int pageSize = getPageSize(context, catalog);
    // Prefetching a full page ahead of reading the source keeps a page to a single fetch.
    source.setPrefetchSize(pageSize);

    // if source is empty then display message and return
    if (source.size() == 0 && !allowBulkAdd)
    {
      jsBuffer.append("<table border=0><tr><td>No items were returned.</td></tr></table>\n");
      context.getPerfLog().endIteration("ItemSetView::displayItemAttributes");
      return;
    }

    // set modify privilege, if allowed, for action and detail links
    boolean modify = allowModify &&
      catalog.isModifiable();

    // set delete privilege, if allowed, for action link
    boolean delete = allowDelete &&
      catalog.isModifiable();

    boolean bulkEdit = allowBulkEdit &&
      catalog.isModifiable();

    // set modify privilege, if allowed, for fill-in checked items by selections
    boolean modifyItems = allowModifyItems &&
      catalog.isModifiable();

    boolean modifyICM = allowModifyICM &&
      catalog.isModifiable();

    boolean bulkClone = allowBulkClone &&
      catalog.isModifiable();

    boolean bulkCloneICM = allowBulkCloneICM &&
      catalog.isModifiable();

    boolean bulkAdd = allowBulkAdd &&
      catalog.isModifiable();

    // set up check state
    boolean showCheckBoxes =
      showIntelligentCheckboxes || modify || delete || bulkEdit || allowSaveSelection;

    boolean recategorizeItems =
      (context.getSecurityContext().
       hasAccess
       (ObjectActionInfo.Catalog__recategorize_items, catalog.getObjectGroupId())
       && catalog.isModifiable()); 

    // The extra columns mark the bulk modes, which add a leading "Item" column and the bulk modify
    // row.
    boolean extraCols =
      modifyItems || modifyICM || bulkAdd || bulkClone || bulkCloneICM;

	// check to see if a catalog has been passed in.
	int objectGroupId = -1;
	if(catalog != null) {
		objectGroupId = catalog.getObjectGroupId();
	}

	boolean canAddItems = true;

	// if this is an LKP, canAddItems is true;
	if(!catalog.isLkp()) {
		canAddItems = context.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__add_items, objectGroupId);
	}

    // set add privilege, if allowed
    boolean addItems = (canAddItems && catalog.isModifiable());

    String ids = "";

    // Only when the request is not an item action, the selected ids are carried over; after a bulk
    // add or clone submit they are rebuilt from the source, so the newly created items stay
    // selected.
    if(!ItemAction.actionable(request)) {
    	ids = StringUtils.escapeForHTML(StringUtils.checkString(request.getParameter("pipe_delim_item_ids"), ""));
    	String doit = StringUtils.checkString(request.getParameter("doit"), "");
    	
    	if(doit.equals("bulk_add_submit") || doit.equals("bulk_clone_submit") || doit.equals("bulk_clone_icm_submit")) {
    		for(int i = 0; i < source.size(); i++) {
    			IItem newItem = (IItem)source.get(i);
    			if(newItem != null) {
    				
    				// Ids are joined with '|' and no trailing separator, e.g. "5|9|12".
    				if(!"".equals(ids)) {
    					ids += '|';
    				}
    				ids += newItem.getId();
    			}
    		}
    	}
    }
    
    jsLinkCheckFunctions.append("<input type=hidden name=pipe_delim_item_ids value=\""+ids+"\">");

    /******************* read the context and parameter info and set up hidden controls accordingly **************************/
    // set up starting row
    int rowStart = Integer.parseInt(StringUtils.checkString(request.getParameter("repaginate_start_at_row"), "0"));
    jsLinkCheckFunctions.append("<input type=hidden name=repaginate_start_at_row value="+rowStart+'>');

    // set up sort column
    String sortColumn = request.getParameter("table_sort_column");

    // by setting the value but not the order we mean ASC by default
    String sortProperties = null;

    // sort column is repesented in the request as sort_prop_for_col$SORT_COLUMN
    // where $SORT_COLUMN is a digit representing the nth row of sortable items in the table
    // ex. in a table
    // | Item | Attribute 1 | Attribute 2 | Attribute 3|
    // $SORT_COLUMN for Attribute 2 is 1.  Attribute 1 is 0 and Attribute 3 is 2.
    String sortOrder = request.getParameter("table_sort_order");

    // used for setting selection in the dropdown list since the index of the column
    // sorted may be different in multi-item edit screen.
    int priorSortServerNodeId = Checks.NODE_ID_DEFAULT_VALUE;
    int sortColumnIndex = -1;

    // column = -1 means no sort.  e.g. if the request is from edit, delete, recategorize - anything other than the
    // set of sort controls (each column heading and the dropdown selector/submit box).
    if(sortColumn != null) {
    	sortProperties= StringUtils.checkString(request.getParameter("sort_prop_for_col" + sortColumn));
    }

    SortingOrderEnum order = SortingOrderEnum.UNDEFINED_ENUM;

    if (sortOrder != null && !"".equals(sortOrder))
    {
      // "0" means ascending and "1" descending; any other value leaves the order undefined.
      if (sortOrder.equals("0"))
      {
        order = SortingOrderEnum.ASCENDING_ENUM;
      }
      else if(sortOrder.equals("1"))
      {
        order = SortingOrderEnum.DESCENDING_ENUM;
      }
    }

    // if there's no sort criteria and the user has opted to set the default sort
    // criteria then set the item list to be sorted by the primary key node
    if(((sortProperties == null) || (sortProperties.equals("")))) {
      String dummy = context.getSecurityContext().
          getUserSettingValue(UserSettingEnum.SORT_ITEM_LIST_BY_DEFAULT_ENUM.db, "DEFAULT_INSTANCE");

      dummy = StringUtils.checkString(dummy);

      if("Yes".equalsIgnoreCase(dummy))
      {
        INode sortNode = catalog.getSpec().getPrimaryKeyNode();

        order = SortingOrderEnum.ASCENDING_ENUM;
        sortProperties =
          ItemDataSource.buildSortProperty(context, sortNode.getId(), sortNode.getAttrType());
      }
    }

    // Bulk add rows are blank, so no sort is applied to the source.
    if(!bulkAdd) {
    	if((sortProperties != null) && !("".equals(sortProperties))) {
    		logger.debug("sortProps is [" + sortProperties + ']');
    		logger.debug("order is [" + order.toString(context) + ']');
    		source.setSortParameters(sortProperties, order);
    		priorSortServerNodeId = ItemDataSource.getNodeIdFromSortProperty(sortProperties);
    	}
      }
    
    
    
    if(sortColumn != null && !sortColumn.equals("-1") && !sortColumn.equals("")) {
      jsLinkCheckFunctions.append("<input type=hidden name=table_sort_column value=\"" + StringUtils.escapeForHTML(sortColumn) + "\">");
    }
    else {
      jsLinkCheckFunctions.append("<input type=hidden name=table_sort_column>");
    }

    if(sortOrder != null && !sortOrder.equals("")) {
      jsLinkCheckFunctions.append("<input type=hidden name=table_sort_order value=\"" + StringUtils.escapeForHTML(sortOrder) + "\">");
    }
    else {
      jsLinkCheckFunctions.append("<input type=hidden name=table_sort_order>");
    }

    // The back link captures the hidden inputs built so far, so they must all be appended to
    // jsLinkCheckFunctions before this line.
    BackLink backLink = new BackLink(request).addNewLink(context.getPageURL(pageId)+"#results", "Back to "+(lookupTable?"Lookup Table Detail":context.getPageTitle(pageId)), jsLinkCheckFunctions.toString());

    // modify in data entry screen
    jsLinkRetrievalFunctions.append(ModifyItemsInDataEntryScreenWA.getFormAndJS(context, backLink));

    // modify select in data entry screen
    jsLinkRetrievalFunctions.append(ModifySelectionInDataEntryScreenWA.getFormAndJS(context, backLink));

    jsLinkRetrievalFunctions.append(ModifyCategorySelectionInDataEntryScreenWA.getFormAndJS(context, backLink));
    jsLinkRetrievalFunctions.append(ModifyItemWA.getFormAndJS(context, backLink));
    jsLinkRetrievalFunctions.append(ViewItemWA.getFormAndJS(context, backLink));
    jsLinkRetrievalFunctions.append(ViewItemDiffsWA.getFormAndJS(context, backLink));

    /******************* get item and order the set of attributes for the list **************************/
    // get a reference to an item so we can get the specs
    IItem item = null;

    /*
     * set up attribs to show.  if ICM attribs are shown then we take the union
     * of attribs in all items.  otherwise we create the attrib list starting
     * with the catalog spec, then add category specific attributes.
     */
    ArrayList attributesToDisplay = new ArrayList();
    ArrayList catAttributesToDisplay = new ArrayList();

    // In complete mode, the columns are the union of attributes over all items; the first item, or
    // a new one when the source is empty, stands as the template.
    if(modifyICM || bulkCloneICM)
    {
      if(source.size() > 0)
      {
        item = (IItem) source.get(0);
      }
      else {
    	  item = catalog.newItem();
      }

    	catAttributesToDisplay = getUnionOfOrderedListOfAttribsToDisplay
    	(item, source, view);
    }
    else
    {
      item = catalog.newItem();

      // The bulk modes also bring in the category's CCM categories, so their attributes become
      // columns as well.
      if(category != null) {
        if(bulkClone || modifyItems || bulkAdd)
        {
          item.addToCategoryMapAndCCMCategories(category);
        }
        else
        {
          item.addToCategoryMap(category);
        }
      }
      catAttributesToDisplay = getOrderedListOfAttribsToDisplay(item);
    }

    // build the new ordered list of attributes
    ArrayList orderedAttributesToDisplay;
    if (catalog.isCollaborationArea())
    {
      orderedAttributesToDisplay =
        CtgViewUtils.collapseToTopLevel(context, item, catAttributesToDisplay, false);
    }
    else
    {
      orderedAttributesToDisplay =
        CtgViewUtils.collapseToTopLevel(context, item, catAttributesToDisplay);
    }

    // now chop list into proper order.
    attributesToDisplay = view.orderAttribsAsString(item, orderedAttributesToDisplay, 7);

    /******************* determine number of cols and set up headers **************************/

    // hidden attributes get no column, so they are removed before the columns are counted
    for(Iterator i = attributesToDisplay.iterator(); i.hasNext();) {
    	INode hiddenNode = item.getNode(Checks.checkNodeId((String)i.next()));
    	if(hiddenNode != null && hiddenNode.isHidden()) {
    		i.remove();
    	}
    }

    // now determine number of columns
    int numColumns = attributesToDisplay.size();

    if(extraCols) {
    	numColumns++;
    }

    if(showCheckBoxes) {
    	numColumns++;
    }

    if(modify || showExtraColumn) {
    	numColumns++;
    }

    // set headers, and size of pages.
    String[] headers = new String[numColumns];

    boolean[] colsSortable = new boolean[numColumns];

    // now set up headers.
    int index = 0;

    if(extraCols) {
      headers[index++] = "Item";
    }

    // initialize check boxes.
    if(showCheckBoxes) {
      headers[index++] = UtilBean.getAllCheckBox("All", "itm_chkbox");

      if(bulkAdd)
      {
    	  headers[index - 1] = "Add Item";
      }
    }

    StringBuffer sortColumnHidden = new StringBuffer();

    ArrayList listOfNodes = new ArrayList();

    for(Iterator i = attributesToDisplay.iterator(); i.hasNext();) {
    	String attribute = (String)i.next();
    	INode itemListNode = item.getNode(Checks.checkNodeId(attribute));

    	if(itemListNode != null) {
        	if(itemListNode.isHidden())
        	{
        		// Hidden attributes are removed from the list itself, so the columns and
        		// listOfNodes stay aligned.
        		i.remove();
        		continue;
        	}

        	listOfNodes.add(itemListNode);

        	BasicTypeEnum basicType = itemListNode.getAttrType();

        	// groupings, periods and multi-occurrence attributes are not sortable.
        	if( basicType == BasicTypeEnum.GROUPING_ENUM ||
      		    basicType == BasicTypeEnum.PERIOD_ENUM ||
      			itemListNode.getMaxOccurrence() != 1)
        				colsSortable[index] = false;
        	else
        		colsSortable[index] = true;

        	if(basicType == null)
        	{
          		basicType = BasicTypeEnum.STRING_ENUM;
          	}

        	sortColumnHidden.append("<input type='hidden' name='sort_prop_for_col" + index +
              "' value='" + ItemDataSource.buildSortProperty(context,
                                                             Integer.parseInt(attribute), basicType) + "'>\n");

        	//
        	// restoring sort column selection to one previously selected
        	//

        	if(priorSortServerNodeId == itemListNode.getId())
        	{
          		sortColumnIndex = index;
          	}

          	headers[index++] = getDisplayName(context, itemListNode);
        }
    }

	/******************* display tableBean and (if necessary) create hidden form for repaginate **************************/
	jsLinkRetrievalFunctions.append("<form method='post' name=action_items_form action="+Tools.getURL(context, pageId)+">\n");

	// now write contents of jsLinkCheckFunctions as hidden inputs.
	StringBuffer hiddenFormInputs = new StringBuffer(jsLinkCheckFunctions.toString());
	jsLinkRetrievalFunctions.append(hiddenFormInputs.toString());

	jsLinkRetrievalFunctions.append(new BackLink(request).getIntoForm());

	// add in sort column data.
	jsLinkRetrievalFunctions.append(sortColumnHidden.toString());
	jsLinkRetrievalFunctions.append("<input type='hidden' name='action_doit'>\n");
	jsLinkRetrievalFunctions.append("<input type='hidden' name='category_id_list'>\n");
	jsLinkRetrievalFunctions.append("<input type='hidden' name='category_tree_id' value='"+(ctr==null?"":ctr.getId() + "")+"'>\n");
	jsLinkRetrievalFunctions.append("<input type='hidden' name='catalog_id' value='"+catalog.getId()+"'>\n");

    // only write the version id in if it's NOT already part of the hiddenInputs string.
    int versionIdsFound = StringUtils.countOccurences(hiddenFormInputs.toString(), "name=version_id");
    versionIdsFound += StringUtils.countOccurences(hiddenFormInputs.toString(), "name='version_id'");
    if(versionIdsFound==0) {
      jsLinkRetrievalFunctions.append("<input type='hidden' name='version_id' value='"+catalog.getVersionId()+"'>\n");
    }

    jsLinkRetrievalFunctions.append("</form>\n");

	// create tableBean
    TableBean table = new TableBean(request, context, pageId, tableName, headers.length, headers, null, "");
    if (!extraCols)
    {
      table.setSortColumns(colsSortable);
    }
    table.setSortColumn(sortColumnIndex);
    
    // since ItemDataSource also sorts, sorting for TableBean is turned off.
    table.dontSort();

    // set up page size var so we can be sure we are prefetching the right records.
    table.setPageSize((modifyItems || modifyICM || bulkClone || bulkCloneICM) ? source.size() + 1 : pageSize);

    // bulk Add will always set page size to number of items to add
    if(bulkAdd) {
    	// Bulk add shows _bulkAddSize blank rows plus the bulk modify row on one page, e.g. 20 + 1
    	// = 21.
    	table.setPageSize(_bulkAddSize + 1);
      }

    boolean extendedCols = bulkClone || bulkCloneICM;
    ItemRowView rowView = new ItemRowView(request, view, context, listOfNodes, table, modify, showExtraColumn,
      showCheckBoxes, extraCols, extendedCols, bulkAdd, detailCulling, detailDepth, itemForm, category, ctr);

    int rowId = 0;

	StringBuffer setDefaultValueForAllJS = new StringBuffer(5000);
	// Each buffer collects one copy block per row from createJs and is later placed into the
	// matching branch of set_value_for_all.
	StringBuffer setCheckedStatusForAllJS = new StringBuffer(5000);
	StringBuffer setDateDefaultValueForAllJS = new StringBuffer(5000);
	StringBuffer setRelationshipValuesForAllJS = new StringBuffer(5000);

    /******************* set up table **************************/
    // set up row sort index.
    int totalRows = source.size();
    int requestedStart = StringUtils.checkInt(request.getParameter("repaginate_start_at_row"), 0);

    // defend start
    int start = requestedStart;
    if(totalRows == 0)
    {
      start = 0;
    }

    // The page window runs from start to start + pageSize, clipped to totalRows; e.g. 45 rows,
    // page size 20 and start 40 give rows 40 to 45.
    int localStart = start;
    int end = localStart + pageSize;
    end = end > totalRows ? totalRows : end;

    // A start at or past the end, e.g. start 60 with 45 rows, gives an empty window, so the view
    // falls back to the first page.
    if(end <= localStart)
    {
      localStart = 0;
      end = Math.min(pageSize, totalRows);
    }

    if (extraCols)
    {
      // display default item_bulk_edit row
      rowView.displayBulkModifyRow(item);

      // readjust end
      end = source.size();
    }

    // if bulk add then show _bulkSize rows in the same page
    if(bulkAdd) {
    	// if bulk add then create _bulkSize blank attribute rows.
		for(int counter = 0; counter < _bulkAddSize; counter++) {
		// Row ids start at 1 because row 0 is the bulk modify row that the copy script reads from.
		rowId++;
        createJs(setDefaultValueForAllJS,
                 setCheckedStatusForAllJS, setDateDefaultValueForAllJS, setRelationshipValuesForAllJS, rowId);
        
        // rowid is appended at the end of ctrl names
        item.setId(rowId);
        rowView.addRow(item, rowId);
        }
    }	
    else {
      //
      // display data items
      //
      for(Iterator k = source.getItemIterator(localStart, end); k.hasNext(); )
      {
        Object attribset = k.next();
        if(attribset != null) {
          // rowId only advances for non-null entries, so the row numbers stay dense even when the
          // iterator returns nulls.
          rowId++;
          // create arrays for the default value js
          if(modifyItems || modifyICM || bulkClone || bulkCloneICM) 
          {
            createJs(setDefaultValueForAllJS,
                     setCheckedStatusForAllJS, setDateDefaultValueForAllJS, setRelationshipValuesForAllJS, rowId);
          }
          rowView.addRow((IItem) attribset, rowId);
        }
      }
    }

	// reload function for repagination; passes on the checked items if checkboxes are shown
	String actionFormReloadFunctions = " //submit repagination form                                                 \n"+
		"  function submit_reload_table_form(repaginate_start_at_row, dummy, indexOfColumnToSort) { \n"+
		"      var f = document.action_items_form;                                    \n ";
	if(showCheckBoxes) {
		actionFormReloadFunctions +=
			"     var ids = getListOfItems();                                        \n"+
			"      f.pipe_delim_item_ids.value = ids;                                 \n ";
	}
	actionFormReloadFunctions +=
		"     f.repaginate_start_at_row.value = repaginate_start_at_row;             \n"+
		"      f.table_sort_column.value = indexOfColumnToSort;             \n"+
		"      f.table_sort_order.value = dummy;             \n"+
		"      f.submit();                                                            \n"+
		"  }                                                                          \n ";

	jsValidationCode.append
	(
		" function modifyitemsindataentryscreen_webaction(f, arg0, arg1, arg2, arg3, arg4) \n"+
		" {    \n"+
		"      \n"+
		"     if(arg0 == null) return false;        f.catalog_id.value=arg0; \n"+
		"      \n"+
		"     // overwrite the item ids with the ones selected in checboxes \n"+
		"     // if this is set up with -1 as item id, only when the edit button is clicked  \n"+
		"     if(arg1 == -1) \n"+
		"     { \n"+
		"         arg1 = getListOfItems(); \n"+
		"          \n"+
		"         if(arg1 == '') \n"+
		"         { \n"+
		"             showError('You must select at least one item.'); \n"+
		"             return false; \n"+
		"         } \n"+
		"     } \n"+
		"      \n"+
		"     if(arg1 == null) return false;        f.item_ids.value=arg1; \n"+
		"     if(arg2 == null) return false;        f.version_id.value=arg2; \n"+
		"     if(arg3 == null) return false;        f.category_tree_id.value=arg3; \n"+
		"     if(arg4 == null) return false;        f.category_id.value=arg4; \n"+
		"     f.submit();return false; \n"+
		" } \n"
	);

	if (extraCols) {

	if (bulkAdd)
	{
        StringBuffer jsFunction = new StringBuffer();

        jsFunction.append("function check_item_by_row(itemId){\n");
        jsFunction.append("  var val_res = \"\";\n");
        jsFunction.append("  var res = \"\";\n");

        boolean atFirstItem = true;
        int currItemId = Checks.checkItemId(null);

        for (Iterator i = itemForm.getCtrls().iterator(); i.hasNext();) {
          InputCtrl ctrl = (InputCtrl) i.next();
          String ctrlName = ctrl.getName();
          // Control names are parsed as a prefix of three characters, then the row id, then an
          // underscore, as in "ita3_..." giving 3; a control name without that shape makes
          // parseInt or substring throw.
          int itemId = Integer.parseInt(ctrlName.substring(3, ctrlName.
              indexOf("_")));

          // association.
          if (ctrl instanceof AttrCtrl ||
              ctrl instanceof CtrlGroup) {
            continue;
          }

          // Controls are expected in row order, so each change of row id closes the previous
          // "if(itemId==...)" block and opens a new one; the first block has nothing to close.
          if (currItemId != itemId) {
            if (!atFirstItem) {
              jsFunction.append("  }\n");
            }
            atFirstItem = false;
            jsFunction.append("  if(itemId==" + itemId + ") {" +
                              '\n');
            currItemId = itemId;
          }

          IInputValidator inputValidator = ctrl.getCtrlValidator();
          if (inputValidator != null) {
            jsFunction.append("    val_res =");
            inputValidator.render(jsFunction);
            jsFunction.append(";\n");

            jsFunction.append(
                "  if(val_res != \"\") res += val_res + \"\\n\";");
            jsFunction.append("\n");
          }
        }

        // Closes the last open row block; if no control qualified, this brace has no matching open
        // block in the generated script.
        jsFunction.append("  }\n");
        jsFunction.append("  return res;\n");
        jsFunction.append("  }\n");

        jsValidationCode.append(jsFunction.toString());
      }
      else {
        jsValidationCode.append(itemForm.getJSValidationCode());
      }

      jsValidationCode.append(
          "function set_value_for_all(sAttribId, bDate, bFlag, bRel)\n" +
          "{\n" +
          "    var f = document.itm_list_form;\n" +
          "    if (bDate)\n" +
          "    {\n" +
          setDateDefaultValueForAllJS.toString() +
          "    }\n" +
          "    else if (bFlag)\n" +
          "    {\n" +
          setCheckedStatusForAllJS.toString() +
          "    }\n" +
		  "    else if(bRel)\n" +
		  "    {\n" +
		  setRelationshipValuesForAllJS.toString() +
		  "    }\n" +
          "    else\n" +
          "    {\n" +
          setDefaultValueForAllJS.toString() +
          "    }\n" +
          "}\n" + "");

      jsBuffer.append("<form method='post' name='itm_list_form' action='" +
                      Tools.getURL(context, pageId) +
                      "' onsubmit='return " +itemForm.getJSCheckFunction() + "'>\n");

      // The bulk form always posts bulk_edit_submit; the buttons below call check functions that
      // pass the actual action.
      jsBuffer.append("<input type='hidden' name='doit' value='bulk_edit_submit'>\n");

      jsBuffer.append("<input type='hidden' name='pipe_delim_item_ids' value=\"" + ids+ "\">\n");
      jsBuffer.append("<input type='hidden' name='catalog_id' value='"+catalog.getId()+"'>\n");
      jsBuffer.append("<input type='hidden' name='selected_category' value=\""+StringUtils.escapeForHTML(StringUtils.checkString(request.getParameter("selected_category"), "")) +"\">\n");
      jsBuffer.append("<input type='hidden' name='show_type' value='"+showType+"'>\n");

      jsBuffer.append(new BackLink(request).getIntoForm());
    } else
    {
    	jsBuffer.append("<form name='itm_list_form'>\n");
     }

      // set up table and reload functions. DATA TABLE IS PRINTED HERE!!
      jsBuffer.append(table.displayPartialTable(source.size(), requestedStart,
                                             "submit_reload_table_form",
                                             actionFormReloadFunctions));

      if (showCheckBoxes) {
        jsBuffer.append(
          "<script language=\"JavaScript\">\n" +
          "check_all_checkboxes_state(document.itm_list_form.all_itm_chkbox,document.itm_list_form.itm_chkbox);\n" +
          "</script>\n");
      }
      jsBuffer.append("</form>");

      // we'll use data entry if not a lookup table and data entry is set in the configuration.
      boolean useDataEntry = false;
      if (!catalog.isLkp() && ItemDataEntryScreen.useDataEntry(context))
      {
        useDataEntry = true;
      }

	// write modify buttons for the data entry screen
	if (useDataEntry && modify)
    {
		ItemIdSource idSource = source.getItemIdSource();

        int tmpCtrId = SessionBeanBasket.getCatTree(context).getBean().
            getId();

        // -3 is sent when no category is given.
        int tmpCategoryId = -3;

        logger.debug(
            "ItemSetView.displayItemAttributes, ctr.getId=" +
            (ctr != null ? ctr.getId() + "" : "null"));
        if (ctr != null)
        {
          tmpCtrId = ctr.getId();
        }

        if (category != null)
        {
          tmpCategoryId = category.getId();
        }

        // add a modify items in data entry screen function
        ModifyItemsInDataEntryScreenWA modifyItemsInDataEntryScreenWA =
                new ModifyItemsInDataEntryScreenWA(context, catalog.getId(),
                    "-1",
                    catalog.getVersionId(),
                    tmpCtrId,
                    tmpCategoryId,
                    Boolean.FALSE + "");
		buttonList.addButton(modifyItemsInDataEntryScreenWA.getSubmit(context.getMap(ResourceList.CATALOG_MAP_EDIT_SELECTED), true));

		// the edit all action depends on where the item set comes from.
        WebAction editAll = null;
		// Edit all depends on where the set came from: explicit ids, a search rule, a dynamic
		// rule, a whole category, or a static selection. Any other selection type leaves editAll
		// null and fails at addButton.
		if(selection == null) {
			String text_search_where_clause = StringUtils.escapeForHTML(StringUtils.checkString
					(request.getAttribute("rule_for_current_search"), ""));
			if("".equals(text_search_where_clause)) {
				// grab a list of ids and select the items
				int[] mySet = source.getItemIdSource().getIds();
				String itemSet = "";
				// Ids are joined with a trailing '|', e.g. "5|9|".
				for(int i = 0; i < (mySet).length; i++) {
					itemSet += ((mySet)[i] + "|");
				}

                editAll = new ModifyItemsInDataEntryScreenWA(context, catalog.getId(),
                        itemSet,
                        catalog.getVersionId(),
                        tmpCtrId,
                        tmpCategoryId,
                        Boolean.FALSE + "");
			}
			else {
                editAll = new ModifySelectionInDataEntryScreenWA(context, catalog.getId(),
                        text_search_where_clause,
                        idSource.getSortingNodeId(),
                        idSource.getSortingOrder().db);
            }
		}
		else if(selection instanceof DynamicSelectionRule) {
			DynamicSelectionRule selectionBean = (DynamicSelectionRule)selection;
			String rule = selectionBean.getRule();
            rule = StringUtils.escapeForHTML(rule);
            editAll = new ModifySelectionInDataEntryScreenWA(context, catalog.getId(),
                        rule,
                        idSource.getSortingNodeId(),
                        idSource.getSortingOrder().db);
            }
		else if(selection instanceof EntireCatalogSelection) {
            editAll = new ModifyCategorySelectionInDataEntryScreenWA(context, catalog.getId(),
                        tmpCtrId,
                        tmpCategoryId,
                        idSource.getSortingNodeId(),
                        idSource.getSortingOrder().db);
		}
		else if(selection instanceof StaticSelectionBean) {
			// grab a list of ids and select the items
			StaticSelectionBean selectionBean = (StaticSelectionBean)selection;
			int[] mySet = selectionBean.getItemIdSource().getIds();
			String itemSet = "";
			for(int i = 0; i < (mySet).length; i++) {
				itemSet += ((mySet)[i] + "|");
			}

            editAll = new ModifyItemsInDataEntryScreenWA(context, catalog.getId(),
						itemSet,
						catalog.getVersionId(),
                        tmpCtrId,
                        tmpCategoryId,
                        Boolean.FALSE + "");

            }

            buttonList.addButton(editAll.getSubmit(context.getMap(ResourceList.CATALOG_MAP_EDIT_ALL), true));
    }

	// write add, bulkadd, modify, modifyinlist buttons
	if(bulkAdd && addItems) {
		buttonList.addButton
			(UtilBean.getSubmitButtonJS(context,
			context.getMap(ResourceList.CATALOG_MAP_ADD_ITEMS), "onClick='check_bulk_add_form(); return false'", true));
	}
	else if(bulkClone && addItems)
	{
		buttonList.addButton(UtilBean.getSubmitButtonJS(context, context.getMap(ResourceList.CATALOG_MAP_ADD_ITEMS), "onClick='check_bulk_clone_form(\"bulk_clone_submit\"); return false'", true));
	}
	else if(bulkCloneICM && addItems)
	{
		buttonList.addButton(UtilBean.getSubmitButtonJS(context, context.getMap(ResourceList.CATALOG_MAP_ADD_ITEMS), "onClick='check_bulk_clone_form(\"bulk_clone_icm_submit\"); return false'", true));
	}
	else if(modifyItems)
	{
		buttonList.addButton(UtilBean.getSubmitButtonJS(context, context.getMap(ResourceList.CATALOG_MAP_MODIFY_ITEMS), "onClick='check_bulk_edit_form(\"bulk_edit_submit\"); return false'", true));
	}
	else if(modifyICM)
	{
		buttonList.addButton(UtilBean.getSubmitButtonJS(context, context.getMap(ResourceList.CATALOG_MAP_MODIFY_ITEMS), "onClick='check_bulk_edit_form(\"bulk_edit_icm_submit\"); return false'", true));
	}
	// end write add, bulkadd, modify, modifyinlist buttons

	//
	// show category tree drop down
	//

	if((modify || allowSaveSelection) && !lookupTable)
	{
		// list category trees and save selection options

		ArrayList trees = catalog.getCategoryTreeList();
		String[] ctrIds = new String[trees.size()];
		String[] ctrNames = new String[trees.size()];

		for(int ctrIndex = 0; ctrIndex < trees.size(); ctrIndex++)
		{
			ICategoryTree myCtr = (ICategoryTree)trees.get(ctrIndex);
			ctrIds[ctrIndex] = Integer.toString(myCtr.getId());
			ctrNames[ctrIndex] = myCtr.getName();
		}


		int selCtr = SessionBeanBasket.getCatTree(context).getBean().getId();

		// if category tree is not valid, select the primary category tree
		if(!Checks.isCategoryTreeIdValid(selCtr)) {
			selCtr = catalog.getPrimaryCategoryTreeId();
		}

		buttonList.addSeparator(context);

		buttonList.addButton("<table border=0 cellspacing=0 cellpadding=0><tr><form name='category_tree_id_form'><td>"+UtilBean.dropDown(context, "category_tree_id", ctrIds, ctrNames,
          Integer.toString(selCtr), "")+"</td></form>" +
							"</tr></table>");

      }

	if(modify && !lookupTable)
	{
		// browse category tree

		jsLinkRetrievalFunctions.append("<form method='post' name=edit_category_tree_form"+
								  " action="+Tools.getURL(context, ResourceList.PAGE_OBJ_CAT_CATEGORY)+" >\n");
        jsLinkRetrievalFunctions.append("<input type=hidden name=doit value='edit'>");
        jsLinkRetrievalFunctions.append("<input type=hidden name=ctr_id value=''>");
		jsLinkRetrievalFunctions.append("<input type=hidden name=ctr_version value=\"999999999\">");

		jsLinkRetrievalFunctions.append(backLink.getIntoForm());

		jsLinkRetrievalFunctions.append("</form>");
        buttonList.addButton(UtilBean.getSubmitButtonJS
                             (context, context.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON),
                              "Browse/edit the selected category tree",
                              "onClick='submit_category_tree_edit_form(); return false'", true));

		if(recategorizeItems) {
			buttonList.addButton(UtilBean.getSubmitButtonJS
								(context, context.getImage(ResourceList.CATALOG_IMAGE_CATEGORIZE),
								"Move items into a category or mutiple categories in the selected category tree while maintaining the categorization in the other category trees\nAlso, use this if you want to UNCATEGORIZE a set of items in the selected category tree by not selecting any categories.",
								"onClick='submit_mv_cp_items_form(\"recategorize\"); return false'", true));
			buttonList.addButton(UtilBean.getSubmitButtonJS
								(context, context.getImage(ResourceList.CATALOG_IMAGE_COPY),
								"Copy these items to a category or multiple categories in the selected category tree.",
								"onClick='submit_mv_cp_items_form(\"copy\"); return false'", true));

        }
     }

	//
	// save as selection form
	//
	if(allowSaveSelection) {
		jsLinkRetrievalFunctions.append("<form method='post' name=save_as_static_selection_form action="+Tools.getURL(context, ResourceList.PAGE_OBJ_CAT_BROWSE_SELECT)+">\n");
        jsLinkRetrievalFunctions.append("<input type='hidden' name='doit' value='new'>\n");
		jsLinkRetrievalFunctions.append("<input type='hidden' name='selection_id'>\n");
		jsLinkRetrievalFunctions.append("<input type='hidden' name='catalog_id'>\n");
		jsLinkRetrievalFunctions.append("<input type='hidden' name='version_id'>\n");
		jsLinkRetrievalFunctions.append("<input type='hidden' name='category_tree_id'>\n");
		jsLinkRetrievalFunctions.append("<input type='hidden' name='selected_item_ids'>\n");

		jsLinkRetrievalFunctions.append(backLink.getIntoForm());
		jsLinkRetrievalFunctions.append("</form>");

		GenCtgSelSelection[] selections = GenCtgSelSelectionTable.getByCtgIdType
          (context, context.getCompanyId(), catalog.getId(), 999999999,
           SelectionTypeEnum.STATICSELECTION_ENUM.db);

		boolean enableAppendTo = false;

		ArrayList selectionIds = new ArrayList();
		ArrayList selectionNames = new ArrayList();

		// Only selections the user may edit are offered for appending; with none, the append
		// checkbox is disabled and the append form is left out.
		for(int i = 0; i < selections.length; i++) {
			// test for access
			int objGroupId = selections[i].getObjectGroupId();
			if(context.getSecurityContext().hasAccess(ObjectActionInfo.Selection__edit_rule, objGroupId)) {
				// write selection.
				selectionIds.add(Integer.toString(selections[i].getSelectionId()));
				selectionNames.add(selections[i].getSelectionName());

				enableAppendTo = true;
			}
		}

      SelectInputCtrl selectionDropDown =
          UtilBean.dropDownCtrl(context, "selectionDropDown",
                                (String[]) selectionIds.toArray(Const.
          JAVA_LANG_STRING_EMPTY_ARRAY),
                                (String[]) selectionNames.toArray(Const.
          JAVA_LANG_STRING_EMPTY_ARRAY), "", "", true);

		CheckboxInputCtrl checkForAppend = new CheckboxInputCtrl(context,
				"checkForAppend", "true", false);
		checkForAppend.setDisabled(!enableAppendTo);

		buttonList.addButton
			(UtilBean.getSubmitButtonJS
			(context,
			context.getImage(ResourceList.CATALOG_IMAGE_SAVE_AS_SELECTION),
			"save items as a selection in the selected category tree", "onClick='submit_save_selections_form("+ enableAppendTo +"); return false'", true));

		if(enableAppendTo) {
			buttonList.addButton("<form name=append_selection_form> Append to Selection: " + checkForAppend.toString());
			buttonList.addButton(selectionDropDown.toString());
        	buttonList.addButton("</form>");
        }

		buttonList.addSeparator(context);
	}

	if (!lookupTable)
	{
		buttonList.newLine();
	}

	//
	// show Delete button
	//
	if(delete)
	{
		buttonList.addButton(UtilBean.getSubmitButtonJS(context, context.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON), "Delete Selected Items", "onClick='submit_rm_items_form(); return false'", true));
		buttonList.addSeparator(context);
	}

	// The bulk clone and bulk edit buttons appear only when the data entry screen is not used,
	// since the data entry screen has its own edit buttons.
	if(!useDataEntry)
	{
		//
		// show bulk clone button
		//

		if (showBulkCloneButton)
		{
			String cloneCheckBox =
				"<table border=0 cellspacing=0 cellpadding=0 height=1><tr valign='middle'>"+
			    "<form name=clone_form>\n"+
			    "<td rowspan=2><span title='Check this for Complete Item Clone'><input type=checkbox name=clone_option value='bulk_clone_icm'></span></td>"+
				"<td nowrap align=left style='font-size:7pt'>\n"+
				"</td></form></tr>"+
				"<tr><td nowrap align=left style='font-size:7pt'>"+
				"</td></tr></table>\n";

			buttonList.addSpace();
			if(!lookupTable)
			{
			buttonList.addButton(cloneCheckBox);
			}

			buttonList.addButton(UtilBean.getSubmitButtonJS(context, context.getMap(ResourceList.CATALOG_MAP_BULK_CLONE_ITEMS), "onClick='submit_bulk_clone_items_form(); return false'", true));
		}

      //
		// show Bulk edit button
		//
		if(bulkEdit && modify) {
			jsLinkRetrievalFunctions.append("<form method='post' name='bulk_edit_item_form' action="+Tools.getURL(context, ResourceList.PAGE_OBJ_CAT_BULK_EDIT)+">\n");
			jsLinkRetrievalFunctions.append("<input type='hidden' name='doit' value='bulk_edit'>\n");
			jsLinkRetrievalFunctions.append("<input type='hidden' name='selected_category' value='" +
                            ((category != null) ? category.getId()+"" : Checks.CATEGORY_ID_DEFAULT_VALUE)+
						   "'>\n");
			jsLinkRetrievalFunctions.append("<input type='hidden' name='category_tree_id"+
				"' value='" +
				((category != null) ?
					   category.getCategoryTreeId()+"" : Checks.CATEGORY_TREE_ID_DEFAULT_VALUE) +
						   "'>\n");
			jsLinkRetrievalFunctions.append("<input type='hidden' name='pipe_delim_item_ids'>\n");
			jsLinkRetrievalFunctions.append("<input type='hidden' name='show_type' value='"+showType+"'>\n");
			jsLinkRetrievalFunctions.append("<input type='hidden' name='items_to_add' value=20>");
			jsLinkRetrievalFunctions.append("<input type='hidden' name='catalog_id' value="+catalog.getId()+'>');

			jsLinkRetrievalFunctions.append(backLink.getIntoForm());
			jsLinkRetrievalFunctions.append("</form>\n");

			buttonList.addSpace();
            String editCheckBox =
				"<table border=0 cellspacing=0 cellpadding=0 height=1><tr valign='middle'>"+
			    "<form name=edit_form>\n"+
			    "<td rowspan=2><span title='Check this to Edit All Attributes'><input type=checkbox name=edit_option value='bulk_edit_icm'></span></td>"+
				"<td nowrap align=left style='font-size:7pt'>\n"+
				"</td></form></tr>"+
				"<tr><td nowrap align=left style='font-size:7pt'>"+
				"</td></tr></table>\n";

			if(!lookupTable) {
			buttonList.addButton(editCheckBox);
			}

			buttonList.addButton
					(UtilBean.getSubmitButtonJS
						(context,
						context.getMap(ResourceList.CATALOG_MAP_BULK_EDIT_ITEMS),
						"onClick='submit_bulk_edit_items_form(); return false'",
						true));
		}
	}

	//
	// show add, add bulk buttons ( depending on operations allowed )
	//
	if(showAddBulkButton && addItems) {
		// figure out what category is being used.
		ItemNodeView.displayAddBulkAddButton(context, buttonList, backLink, catalog, (category == null ? (ctr == null ? Checks.CATEGORY_TREE_ID_DEFAULT_VALUE : ctr.getId()) : category.getCategoryTreeId()),
												((category != null) ? ((category.hasChildren() && category.getCategoryTree().itemsOnlyOnLeaves()) ? Checks.CATEGORY_ID_DEFAULT_VALUE : category.getId()) :	Checks.CATEGORY_ID_DEFAULT_VALUE), false, true);
		}

      context.getPerfLog().endIteration("ItemSetView::displayItemAttributes");
  }

  /*******************************************************************************/
  /************************ utility functions ************************************/
/**
 * gets the union of ordered list of attribs in all items in the source set.
 * @param item The item to determine the set of
 * @param source The set of items
 * @return ArrayList union of collapsed attributes.
 * @exception AustinException  commonly thrown exception.  when accessing specification info.
 */
public static ArrayList getUnionOfOrderedListOfAttribsToDisplay
(IItem item, ItemDataSource source, ICtgView view)
    throws AustinException
{
  // Spec ids already merged are kept here, so a spec shared by several categories adds its
  // attributes only once.
  HashSet sortSpecs = new HashSet();

  // if we keep track of categories and specs then we obviate the
  // need for the attribute set.
  HashSet categories = new HashSet();

  ArrayList spec = new ArrayList();
  ArrayList pickList = new ArrayList();
  ICategory cat;
  ISpec catSpec;

	// start with catalog level spec.
	spec.addAll(item.getCatalog().getSpec().getOrderedAttributeList());
	// The catalog spec attributes come first in the union, so they lead the list before any
	// category specific ones.
	pickList.addAll(view.orderAttribsAsString(item, spec, 7));

    for (int j = 0; j < source.size(); j++) {
      // spec is built locally and does not contain any specified columns at this point
      spec = new ArrayList();

      IItem sourceItem = (IItem)(source.get(j));

      // now for each category
      for (Iterator k = sourceItem.getCategories().iterator(); k.hasNext(); ) {
        cat = (ICategory)k.next();
        // Categories are tracked by id, so each category is added to the item's category map and
        // has its specs read only once across all items.
        if (!(categories.contains(Integer.toString(cat.getId()))))
        {
          item.addToCategoryMap(cat);
          categories.add(Integer.toString(cat.getId()));

          // and get set of category specific attributes.  note that the user cannot control
          // the order or remove category specific attributes from the presentation.
          ArrayList catSpecs =
			  cat.getItemSpecs(sourceItem.getCatalog(), false);
	  for(Iterator l = catSpecs.iterator(); l.hasNext();)
	  {
	  	catSpec = (ISpec)l.next();
	  	if(!sortSpecs.contains(Integer.toString(catSpec.getId())))
	  	{
	  		spec.addAll(catSpec.getOrderedAttributeList());
	  		sortSpecs.add(Integer.toString(catSpec.getId()));
	  	}
	  }
	}
      }
	    spec = view.orderAttribsAsString(sourceItem, spec, 7);
    pickList.addAll(spec);
    }

  // The union can hold the same attribute id more than once, from the catalog spec and from
  // several items; it is ordered once more against the item that now carries every category seen.
  return(view.orderAttribsAsString(item, pickList, 7));
}

  /**
   * Builds the list of attribute ids to show for one item: the catalog spec's ordered attributes
   * that are also attribute nodes of that spec, followed by all of the item's category specific
   * attributes.
   */
  public static ArrayList getOrderedListOfAttribsToDisplay(IItem item)
      throws AustinException
  {
    ISpec spec = item.getCatalog().getSpec();

    // get list of attribute node names of the spec
    ArrayList orphanNames = null;

    // orphanNames is always null here, so this branch always runs.
    if (orphanNames == null)
    {
      HashMap orphans = spec.getAttributeNodeNames();

      orphanNames = new ArrayList(orphans.size());

      for (Iterator iter = orphans.keySet().iterator(); iter.hasNext(); )
      {
        String itemId = (String)iter.next();
        orphanNames.add(itemId);
      }
    }

    // get list of ordered item attributes
    ArrayList attribList = spec.getOrderedAttributeList();
    ArrayList pickList = new ArrayList(orphanNames.size());

    // The spec's order is kept, while attributes that are not attribute nodes of the spec are
    // filtered out.
    for (Iterator iter = attribList.iterator(); iter.hasNext(); )
    {
      String attribId = (String)iter.next();
      if (orphanNames.contains(attribId))
      {
        pickList.add(attribId);
      }
    }

    // now append all category specific nodes, the user cannot control the order of the
    // category specific attributes, so we always display them for every row
    ArrayList categorySpecificAttributes = item.getOrderedCategorySpecificAttributeList();
    pickList.ensureCapacity(pickList.size() + categorySpecificAttributes.size());

    // Category specific attributes are always appended after the catalog ones and keep their own
    // order, since the user cannot reorder them.
    pickList.addAll(categorySpecificAttributes);

    return pickList;
  }

  /**
   * Appends, for one row, the script that copies the values of row 0 into that row for plain,
   * checkbox, date and relationship controls; it is called once per row, so each buffer grows by
   * one block per row.
   */
  private final static void createJs(StringBuffer defaultJSValue, StringBuffer checkedJSValue,
StringBuffer dateJSValue, StringBuffer relJSValue, int rowId)
  {

    // Row controls are named "ita<rowId>_<attrId>_0_0"; row 0 is the bulk modify row whose values
    // are copied into every other row, e.g. rowId 3 copies "ita0_..." into "ita3_...".
    String dest = "ita"+rowId+'_';
    String src = "ita0_";

    // for static data controls
    defaultJSValue.append
        (
          "       if(f[\"" + dest + "\" + sAttribId + \"_0_0\" ] != f.undefined){\n"+
              "          f[\"" + dest + "\" + sAttribId + \"_0_0\" ].value = " +
          "          f[\"" + src + "\" + sAttribId + \"_0_0\" ].value;\n"+
          "       }\n"
        );

    checkedJSValue.append
        (
          "       if(f[\"" + dest + "\" + sAttribId + \"_0_0\" ] != f.undefined){\n"+
              "          f[\"" + dest + "\" + sAttribId + \"_0_0\" ].checked = "+
          "          f[\"" + src + "\" + sAttribId + \"_0_0\" ].checked;\n"+
          "       }\n"
        );

    // for date data controls
    dateJSValue.append
        (
              "       if(f[\""+dest + "\" + sAttribId + \"_0_0\" + \"_rel/selectedValue\"] != null){\n"+
          "          f[\"" + dest + "\" + sAttribId + \"_0_0\" + \"_rel/selectedValue\"].value =           "+
              "f[\"" + src + "\" + sAttribId + \"_0_0\" + \"_rel/selectedValue\"].value;\n"+
          "          f[\"" + dest + "\" + sAttribId + \"_0_0\" + \"_min/selectedValue\"].value =           "+
              "f[\"" + src + "\" + sAttribId + \"_0_0\" + \"_min/selectedValue\"].value;\n"+
          "          f[\"" + dest + "\" + sAttribId + \"_0_0\" + \"_hour/selectedValue\"].value =           "+
              "f[\"" + src + "\" + sAttribId + \"_0_0\" + \"_hour/selectedValue\"].value;\n"+
          "          f[\"" + dest + "\" + sAttribId + \"_0_0\" + \"_day/selectedValue\"].value =           "+
              "f[\"" + src + "\" + sAttribId + \"_0_0\" + \"_day/selectedValue\"].value;\n"+
          "          f[\"" + dest + "\" + sAttribId + \"_0_0\" + \"_month/selectedValue\"].value =           "+
              "f[\"" + src + "\" + sAttribId + \"_0_0\" + \"_month/selectedValue\"].value;\n"+
          "          f[\"" + dest + "\" + sAttribId + \"_0_0\" + \"_year/selectedValue\"].value =           "+
              "f[\"" + src + "\" + sAttribId + \"_0_0\" + \"_year/selectedValue\"].value;\n"+
          "          f[\"" + dest + "\" + sAttribId + \"_0_0\" + \"_rel/selectedValue\"].disabled  = false;\n"+
          "          f[\"" + dest + "\" + sAttribId + \"_0_0\" + \"_min/selectedValue\"].disabled  = false;\n"+
          "          f[\"" + dest + "\" + sAttribId + \"_0_0\" + \"_hour/selectedValue\"].disabled = false;\n"+
          "          f[\"" + dest + "\" + sAttribId + \"_0_0\" + \"_day/selectedValue\"].disabled  = false;\n"+
          "          f[\"" + dest + "\" + sAttribId + \"_0_0\" + \"_month/selectedValue\"].disabled= false;\n"+
          "          f[\"" + dest + "\" + sAttribId + \"_0_0\" + \"_year/selectedValue\"].disabled = false;\n"+
          "          syncDateTime(f[\"" + dest + "\" + sAttribId + \"_0_0\" + \"_date\"],                          \""+
                         dest + "\" + sAttribId + \"_0_0\");\n"+
          "       }\n"
        );

	// for drop down controls
	relJSValue.append
			(
	          "       if(f[\"" + dest + "\" + sAttribId + \"_0_0\" + \""+RelationshipCtrl.CTG_CTRL_NAME_SUFFIX+"\"] != f.undefined){\n"+
	          "          f[\"" + dest + "\" + sAttribId + \"_0_0\" + \""+RelationshipCtrl.CTG_CTRL_NAME_SUFFIX+"\"].value = "+
	          "          f[\"" + src + "\" + sAttribId + \"_0_0\" + \""+RelationshipCtrl.CTG_CTRL_NAME_SUFFIX+"\"].value;\n"+
	          "          f[\"" + dest + "\" + sAttribId + \"_0_0\" + \""+RelationshipCtrl.PRIM_KEY_CTRL_NAME_SUFFIX+"\"].value = "+
	          "          f[\"" + src + "\" + sAttribId + \"_0_0\" + \""+RelationshipCtrl.PRIM_KEY_CTRL_NAME_SUFFIX+"\"].value;\n"+
	          "       }\n"
			);
  }

}
