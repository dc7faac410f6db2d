package alsanor.widgets;

import austin.context.AustinContext;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.enum_.gen.CatalogViewEnum;
import austin.enum_.gen.SortingOrderEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.web.webactions.gen.AddItemInDataEntryScreenWA;
import austin.web.webactions.gen.EditCategoryInDataEntryScreenWA;
import austin.web.webactions.gen.ModifyCategorySelectionInDataEntryScreenWA;
import austin.web.webactions.gen.ModifyItemInDataEntryScreenWA;
import austin.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import austin.web.webactions.gen.ModifySelectionInDataEntryScreenWA;
import austin.web.webactions.gen.SearchCatalogInDataEntryScreenWA;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.DynamicItemSelection;
import alsanor.common.ItemsInCategorySelection;
import alsanor.common.StaticItemSelection;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICtgView;

import cyvalor.interfaces.IEntrySelection;
import cyvalor.interfaces.IWorkEntryList;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;

public class ItemDataEntryScreen extends AbstractWidget
{
	/**
	 * Connector to handling logging functionality for this class.
	 * Accessed via the <CODE>logger</CODE> member.
	 */
	private static Logger logger = Logger.getLogger (ItemDataEntryScreen.class.getName());
	
	/**
	 * Request flag forcing the stand alone data entry.
	 */
	public static final IWidget.IPropertyName PROPERTY_BSTANDALONE = new IWidget.PropertyName("$fromRequest$bStandAlone");
	
	/**
	 * The operation wanted.
	 */
	public static final IWidget.IPropertyName PROPERTY_DOIT = new IWidget.PropertyName ("$fromRequest$doit");
	
	/**
	 * The widget holding the work list.
	 */
	public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName ("workListHolder");
	
	/**
	 * Widget that holds the work list
	 */
	public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDER = new IWidget.WidgetName ("wWorkListHolder", "WLH", "content/WorkListHolder");
	/**
	 * Widget that actually performs the data entry.
	 */
	public static final IWidget.IWidgetName WIDGET_WDATAENTRY = new IWidget.WidgetName ("wItemDataEntryWidget", "IDW", "content/ItemDataEntryWidget");
	/**
	 * Widget that performs the data entry on a stand alone item.
	 */
	public static final IWidget.IWidgetName WIDGET_WSTANDALONEENTRYEDIT = new IWidget.WidgetName ("wStandAloneItemEdit", "SIE", "content/StandAloneItemEdit");
	/**
	 * Widget that holds all the search controllers.
	 */
	public static final IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDER = new IWidget.WidgetName ("wSearchItemHolder", "SIH", "content/SearchItemHolder");
	
	/**
	 * Whether the stand alone data entry is used, read from the user's data
	 * entry setting: any value other than "A" (default "S") means stand alone.
	 */
	public static boolean useStandAloneDataEntry(AustinContext ctx) throws AustinException {
		String sUsePopUp = StringUtils.checkString(ctx.getSecurityContext()
				.getUserSettingValue(UserSettingEnum.USE_DATA_ENTRY_ENUM.db, "DEFAULT_INSTANCE"), "S");
		return !"A".equals(sUsePopUp);
	}
	
	/**
	 * Data entry is always used.
	 */
	public static boolean useDataEntry (AustinContext ctx) throws AustinException {
		return true;
	}

	/**
	 * Identifies the data entry widget to use for this type of query. 
	 * Subclasses can override this method to use a custom data entry widget.
	 * By default it uses the PROPERTY <i>WIDGET_WDATAENTRY</i>.
	 * @return identifies the Data Entry Widget
	 */
	protected IWidget.IWidgetName getDataEntryWidgetWN()
	{
		return WIDGET_WDATAENTRY;
	}


	/**
	 * Identifies the stand alone edit item widget to use for this type of query. 
	 * Subclasses can override this method to use a custom data entry widget.
	 * By default it uses the PROPERTY <i>WIDGET_WSTANDALONEENTRYEDIT</i>.
	 * @return identifies the stand alone edit item widget
	 */
	protected IWidget.IWidgetName getStandAloneEntryEditWN()
	{
		return WIDGET_WSTANDALONEENTRYEDIT;
	}


    /**
     * 
     * @return identifies the search holder widget
     */
    protected IWidget.IWidgetName getSearchEntryHolderWN() {
        return WIDGET_WSEARCHENTRYHOLDER;
    }
    
	protected SearchEntryHolder wSearchEntryHolder;
	protected WorkListHolder wWorkListHolder;
	protected ItemDataEntryWidget wDataEntryWidget;
	protected StandAloneItemEdit wStandAloneEntryEdit;
	protected IWidget wEditWidget;
	protected String m_sActiveTabIndex;
	protected String m_sError;
	

	/**
	 * Builds the work list holder and the search holder, and listens for
	 * changes of the requested operation.
	 */
	protected void _init() throws Exception {
		wWorkListHolder = (WorkListHolder) buildWidget(WIDGET_WWORKLISTHOLDER);
		setProperty(PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
		
		wSearchEntryHolder = (SearchEntryHolder) buildWidget(getSearchEntryHolderWN());
		wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
		// pull the work list holder changes from the search entry holder.
		pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, wSearchEntryHolder, SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);
		
		getTopWidget().addSyncListenerForProperty(this, PROPERTY_DOIT);
	}
	
	protected void _setProperty(
		IWidget.IPropertyName name,
		Object value,
		IWidget.ISetPropertyFlag flag)
		throws Exception {
		if (name.equals(PROPERTY_WORKLIST_HOLDER)) {
			wWorkListHolder = (WorkListHolder) value;
		} else {
			super._setProperty(name, value, flag);
		}
	}
	
	/**
	 * allows rendering to start:
	 * builds widget and rebuilds it should some property changes
	 */		
	protected void _onchange(String sProperty) throws Exception {
		
		if (getTopWidget().computeRelativePath(sProperty).equals(PROPERTY_DOIT)) {
			// cleanup sub modules
			if (wEditWidget != null) {
				wEditWidget.freeWidget();
			}
			// init
			initFromRequest();
			rebuildEditWidget();
			
			invalidate();
		}
	}

	/**
	 * renders start! : renders sub modules
	 */
	protected void _renderForType (Writer out) throws Exception
	{
	    String sStatus = "";
	    // the work list holder may be null if failure on init.
	    if(wWorkListHolder != null) {
	        sStatus = wWorkListHolder.statusMessage();
	    }
		out.write(
			"<script src=\"/alsanor/data_entry_exit.js\"></script>");
		out.write("<script>");
		out.write("setObjectByName('workListStatus', '" + sStatus + "');");

		/*
		 * Check for unsaved changes on exit only when not rendered inside a frame
		 */
		out.write("if (!g_rend.m_bInFrame) {window.onbeforeunload = check_unsaved;} ");

		out.write("</script>");
	}

	/**
	 * renders widget:
	 * for type display or render
	 */
	protected void _render (Writer out) throws Exception {
		if (m_sError == null) {
			if (wEditWidget != null) {
				wEditWidget.render(out,this);
			}
		} else {
			out.write(UtilBean.showError(m_ctx, m_sError));
			m_sError = null;
		}
	}

	/**
	 * Creates the widget to use for data entry: the stand alone item edit
	 * for the single item pane, the data entry widget otherwise.
	 */
	protected void rebuildEditWidget () throws AustinException {
		boolean useTabs = false;

		// first we need to find out the item container: catalog or category tree
		// we load all parameters, as they may help gather the container.
		ICtgView viewDetail = null;
		
		ICatalog catalog = null;
		ICategoryTree categoryTree = null;

		ModifyItemInDataEntryScreenWA waModifyItem = new ModifyItemInDataEntryScreenWA(m_ctx, m_rend.getRequest());
		EditCategoryInDataEntryScreenWA waEditCategory = new EditCategoryInDataEntryScreenWA(m_ctx, m_rend.getRequest());
		// load the catalog if one is given
		if (waModifyItem.getCatalogId() != -1) {
			catalog = getCatalog(waModifyItem.getCatalogId(), waModifyItem.getVersionId());
		}
		// load the category tree if one is given
		if (waEditCategory.getCtrId() != -1) {
			categoryTree = getCategoryTree(waEditCategory.getCtrId(), waEditCategory.getVersionId());
		}
		// get specific view for item edit.
		if (catalog != null && catalog instanceof ICatalog) {
			// get view required for display
			viewDetail = m_ctx.getCtgViewMgr().getDefault(catalog, CatalogViewEnum.ITEM_EDIT_ENUM);
		} else if (categoryTree != null && categoryTree instanceof ICategoryTree) {
			// get specific view for category tree
			viewDetail = m_ctx.getCtgViewMgr().getDefault(categoryTree, CatalogViewEnum.CATEGORY_EDIT_ENUM);
		}
		if (viewDetail != null) {
			useTabs = viewDetail.isUseTabs();
		}
		// first we need to find out which kind of stand alone edit we need:
		if (useStandAloneDataEntry(m_ctx) || getTopWidget().getPropertyAsBoolean(PROPERTY_BSTANDALONE)) {
			if (wWorkListHolder.getPropertyAsInt(WorkListHolder.PROPERTY_ACTIVE_PANE) == WorkListHolder.SINGLE_EDIT_PANE) {
				wStandAloneEntryEdit = (StandAloneItemEdit) buildWidget(getStandAloneEntryEditWN());
				wStandAloneEntryEdit.setProperty(StandAloneItemEdit.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
				if (useTabs) {
					wStandAloneEntryEdit.setProperty(StandAloneItemEdit.PROPERTY_ACTIVE_TAB, m_sActiveTabIndex);
				}
				wEditWidget = wStandAloneEntryEdit;
				return;
			}
		}
		
		
		wDataEntryWidget = (ItemDataEntryWidget) buildWidget(getDataEntryWidgetWN());
		wDataEntryWidget.setProperty(ItemDataEntryWidget.PROPERTY_SEARCHENTRY_HOLDER,wSearchEntryHolder);
		wEditWidget = wDataEntryWidget;
	}

	
	protected void initFromRequest() throws AustinException {
		Object o = getTopWidget().getProperty(PROPERTY_DOIT);
		String sDoIt;
		if (o instanceof HashMap) {
			HashMap hm = (HashMap) o;
			sDoIt = extractString(hm.get("0"));
		} else {
			sDoIt = extractString(o);
		}
		
		if (ModifyItemInDataEntryScreenWA.DOIT.equals(sDoIt)) {
			initListForModifyItem();
		} else if (ModifyItemsInDataEntryScreenWA.DOIT.equals(sDoIt)) {
			initListForModifyItems();
		} else if (ModifySelectionInDataEntryScreenWA.DOIT.equals(sDoIt)) {
			initListForModifyItemsInSelection();
		} else if (ModifyCategorySelectionInDataEntryScreenWA.DOIT.equals(sDoIt)) {
			initListForModifyItemsInCategory();
        } else if (AddItemInDataEntryScreenWA.DOIT.equals(sDoIt)) {
			initListForAddItems();
        } else if (SearchCatalogInDataEntryScreenWA.DOIT.equals(sDoIt)) {
            initListForRichSearch();
        }
		
		wWorkListHolder.setWindow(0, WorkListHolder.getSettingMultiRows(m_ctx));
	}

	protected ICategory getCategoryById(
		int iCtrId,
		int iCatId)
		throws AustinException {
		ICategory cat = null;
		// -3 stands for the unassigned category
		if (iCatId != Checks.CATEGORY_ID_DEFAULT_VALUE && iCatId != -3) {
			cat = getCategoryTree(iCtrId).getCategory(iCatId);
		}
		return cat;
	}

	protected ICatalog getCatalog (int iCatId) throws AustinException {
		return getCatalog (iCatId, 999999999);
	}
	
	protected ICatalog getCatalog (int iCatId, int iVersionId) throws AustinException {
		ICatalog catalog = null;
		try {
			catalog = m_ctx.getCatalogMgr().getCatalogByIdVersion(iCatId, iVersionId);
		} catch (AustinException e) {
			// allow this
		}
		return catalog;		
	}

	protected ICategoryTree getCategoryTree (int iCtrId) throws AustinException {
		return getCategoryTree (iCtrId, 999999999);
	}
	
	protected ICategoryTree getCategoryTree (int iCtrId, int iVersionId) throws AustinException {
		ICategoryTree tree = null;
		try {
			tree = m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(iCtrId, iVersionId);
		} catch (AustinException e) {
			// allow this
		}
		return tree;		
	}

	private final void initListForModifyItem () throws AustinException {
		
		// general params
		ModifyItemInDataEntryScreenWA wa = new ModifyItemInDataEntryScreenWA(m_ctx, m_rend.getRequest());
		
		ICatalog catalog = getCatalog (wa.getCatalogId(), wa.getVersionId());
		
		if (catalog == null) {
			m_sError = "Could not perform operation: catalog has been deleted or does not exist.";
			return;
		}
		// set the container : here it's a catalog
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, catalog);

		// check view rights for the catalog items
		if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, catalog.getObjectGroupId())) {
			int iItemId = wa.getItemId();
			int iCtrId = wa.getCtrId();
			int iCatId = wa.getCatId();
			// save active tab in the set up. 
			m_sActiveTabIndex = wa.getActiveTab() + "";
			if (iCatId == -1) {
				int listCats[] = (int[]) QueryExec.getCategoryIdsForItemInTreeQ(m_ctx, iItemId, iCtrId, 999999999, 999999999)
						.getRangeQuery(0, 1).execute(Int1DProcessor.inst());

				if (listCats.length > 0 && listCats[0] != -3) {
					iCatId = listCats[0];
				}
			}
			// retrieve the category, used as suggestion for add.
			if (iCatId != -1 && iCatId != -3) {
				ICategoryTree categoryContainer = m_ctx.getCatalogMgr().getCategoryTreeById(iCtrId);
				if (categoryContainer != null) {
					ICategory category = categoryContainer.getCategory(iCatId, true, true);
					if (category != null) {
						// use this category for add(not item edit)
						wSearchEntryHolder.pushSelection(buildCategorySelection(catalog, category));
						wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD, category);
					}
				}
			}

			// perform operations
			StaticItemSelection itemSelection = new StaticItemSelection(m_ctx, catalog);
			itemSelection.addItemId(wa.getItemId());
			IWorkEntryList wlSingle = wSearchEntryHolder.pushSelection(itemSelection, "Selected Item");
			wSearchEntryHolder.setWorkListOnWorkListHolder(wlSingle);
		} else {
			// not rights
			m_sError = "Can't display item: You don't have view priviledge for items in this catalog.";
		}
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.SINGLE_EDIT_PANE);
		
	}

	private final void initListForModifyItems () throws AustinException {
		ModifyItemsInDataEntryScreenWA waModify = new ModifyItemsInDataEntryScreenWA(m_ctx, m_rend.getRequest());
		ICatalog catalog = getCatalog (waModify.getCatalogId(), waModify.getVersionId());
		
		if (catalog == null) {
			m_sError = "Could not perform operation: catalog has been deleted or does not exist.";
			return;
		}		
		// set the container : here it's a catalog
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, catalog);


		// save category selection
		IEntrySelection categorySelection = null;
		if (waModify.getCategoryId() != Checks.CATEGORY_ID_DEFAULT_VALUE) {
			categorySelection = buildCategorySelection(catalog, waModify.getCategoryTreeId(), waModify.getCategoryId());
			wSearchEntryHolder.pushSelection(categorySelection);
			wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD, getCategoryById(waModify.getCategoryTreeId(), waModify.getCategoryId()));
		}

		// perform operations
		StaticItemSelection itemSelection = new StaticItemSelection(m_ctx, catalog);
		String sItemIds = waModify.getItemIds();
		ArrayList arrStrIds = StringUtils.deserialize(sItemIds,"|");
		for (int i=0; i<arrStrIds.size();i++ ) {
			itemSelection.addItemId(Checks.checkItemId((String)arrStrIds.get(i)));
		}
		IWorkEntryList wlSingle = wSearchEntryHolder.pushSelection(itemSelection, "Selected Items");
		wSearchEntryHolder.setWorkListOnWorkListHolder(wlSingle);
		
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 1+(arrStrIds.size()>1?1:0));
	}
    
	private final void initListForAddItems () throws AustinException {
		AddItemInDataEntryScreenWA waAdd = new AddItemInDataEntryScreenWA(m_ctx, m_rend.getRequest());
		ICatalog catalog = getCatalog (waAdd.getCatalogId());
		
		if (catalog == null) {
			m_sError = "Could not perform operation: catalog has been deleted or does not exist.";
			return;
		}		
		// set the container : here it's a catalog
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, catalog);

		ICategoryTree tree = getCategoryTree(waAdd.getCategoryTreeId());
		if(null == tree) {
			m_sError = "Could not perform operation: category tree has been deleted or does not exist.";
			return;
		}
        IEntrySelection categorySelection = buildCategorySelection(catalog, waAdd.getCategoryTreeId(), waAdd.getCategoryId());
		wSearchEntryHolder.pushSelection(categorySelection);
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD, getCategoryById(waAdd.getCategoryTreeId(), waAdd.getCategoryId()));

		ICategory category = getCategoryById(waAdd.getCategoryTreeId(), waAdd.getCategoryId());
		// Check if parent is a leaf
		if(tree.itemsOnlyOnLeaves() && category !=null && category.getChildrenIds().size()!=0) {
			m_sError = "Could not perform operation: cannot add items to a non leaf category for this tree.";
			return;
		}

		int iBlocks = 1;
		if (waAdd.getQuantity() > 0) {
			iBlocks = waAdd.getQuantity();
		}
		
		// perform operations
		StaticItemSelection itemSelection = new StaticItemSelection(m_ctx, catalog);
		IWorkEntryList wlSingle = wSearchEntryHolder.pushSelection(itemSelection, "New Items [" + iBlocks + ']');
		wSearchEntryHolder.setWorkListOnWorkListHolder(wlSingle);

		wWorkListHolder.addNewEntries(iBlocks, category);		

		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 1+(iBlocks>1?1:0));
        
	}

	
	private final void initListForModifyItemsInSelection () throws AustinException {
		ModifySelectionInDataEntryScreenWA waModify = new ModifySelectionInDataEntryScreenWA(m_ctx, m_rend.getRequest());
		ICatalog catalog = getCatalog (waModify.getCatalogId());
		
		if (catalog == null) {
			m_sError = "Could not perform operation: catalog has been deleted or does not exist.";
			return;
		}		
		// set the container : here it's a catalog
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, catalog);

		// save selection
		IWorkEntryList wlSingle = wSearchEntryHolder.pushSelection(
				new DynamicItemSelection(m_ctx, catalog, "Search Screen Results", waModify.getSelectionText()), "Search",
 				waModify.getSortingOrder().equals(SortingOrderEnum.DESCENDING_ENUM.db),waModify.getSortingNodeId());
		// set the list for the work holder
		wSearchEntryHolder.setWorkListOnWorkListHolder(wlSingle);
		
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.MULTI_EDIT_PANE);
	}

	
	private final void initListForModifyItemsInCategory () throws AustinException {
		ModifyCategorySelectionInDataEntryScreenWA waModify = new ModifyCategorySelectionInDataEntryScreenWA(m_ctx, m_rend.getRequest());
		ICatalog catalog = getCatalog (waModify.getCatalogId());
		
		if (catalog == null) {
			m_sError = "Could not perform operation: catalog has been deleted or does not exist.";
			return;
		}		
		// set the container : here it's a catalog
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, catalog);


		// save category selection
		IEntrySelection categorySelection = buildCategorySelection(catalog, waModify.getCategoryTreeId(), waModify.getCategoryId());
		IWorkEntryList wlSingle = wSearchEntryHolder.pushSelection(categorySelection,
 				waModify.getSortingOrder().equals(SortingOrderEnum.DESCENDING_ENUM.db),waModify.getSortingNodeId());
		wSearchEntryHolder.setWorkListOnWorkListHolder(wlSingle);
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD, getCategoryById(waModify.getCategoryTreeId(), waModify.getCategoryId()));
		
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.MULTI_EDIT_PANE);
	}

    /**
     * Simply sets the catalog
     */
    private final void initListForRichSearch () throws AustinException {
        SearchCatalogInDataEntryScreenWA waSearch = new SearchCatalogInDataEntryScreenWA(m_ctx, m_rend.getRequest());
        ICatalog catalog = getCatalog (waSearch.getCtgId());
        
        if (catalog == null) {
            m_sError = "Could not perform operation: catalog has been deleted or does not exist.";
            return;
        }       
        // set the container : here it's a catalog
       wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, catalog);
       wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE,    WorkListHolder.RICH_SEARCH_PANE);
    }

    private final IEntrySelection buildCategorySelection(ICatalog catalog, ICategory category) throws AustinException {
		IEntrySelection selection = null;
		selection = new ItemsInCategorySelection(m_ctx, catalog, category.getContainer().getId(), category.getId());
		selection.setName(category.getName());
		return selection;
	}

	private final IEntrySelection buildCategorySelection(ICatalog catalog, int iCtrId, int iCatId) throws AustinException {
		IEntrySelection categorySelection = null;
		// -3 stands for the unassigned category
		if (iCatId != Checks.CATEGORY_ID_DEFAULT_VALUE && iCatId != -3) {
			ICategoryTree categoryContainer = m_ctx.getCatalogMgr().getCategoryTreeById(iCtrId);
			ICategory category = categoryContainer.getCategory(iCatId);
			categorySelection = buildCategorySelection(catalog, category);
		} else if (iCatId == -3) {
			categorySelection = new ItemsInCategorySelection(m_ctx, catalog, iCtrId, iCatId);
			categorySelection.setName("Unassigned Items/Categories");
		}
		return categorySelection;
	}
	
	
	/**
	 * Loads a class by name; unless isClass is set, returns the component
	 * type of the named array class.
	 */
	static Class class$ (String className, boolean isClass) {
		try {
			Class clazz = Class.forName(className);
			if (!isClass) clazz = clazz.getComponentType();
			return clazz;
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	
	/**
	 * Resets the widget fields to their initial values.
	 */
	private final void clearFields() {
		wSearchEntryHolder = null;
		wWorkListHolder = null;
		wDataEntryWidget = null;
		wStandAloneEntryEdit = null;
		wEditWidget = null;
		m_sActiveTabIndex = "-1";
	}
	
	/**
	 * Empty constructor
	 * Constructs the base structure.
	 */
	public ItemDataEntryScreen() {
		clearFields();
	}
	
}
