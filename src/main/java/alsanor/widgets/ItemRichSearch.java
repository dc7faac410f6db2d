/*
 * Builds a search form on top of single-item editing: _init creates the top bar, configure panel,
 * tabs and node child widgets, then links properties so that the search entry holder supplies the
 * container, entry and worklist holder, and the worklist holder supplies the active pane. Setting
 * the search entry holder passes it to the top bar and configure panel and stores it as the
 * parent's work entry holder. Setting a non-null container frees the old category mapping widgets
 * and builds one per category tree, keyed by the tree id as text. These are rendered after the
 * root node widget.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IContainer;

import quaneza.common.WidgetsManager;
import quaneza.interfaces.IWidget;

public class ItemRichSearch extends ItemSingleEdit
{
	protected static Logger logger = Logger.getLogger(ItemRichSearch.class.getName());

	// PROPERTIES NAME DEFINITIONS

	public final static IPropertyName PROPERTY_SEARCH_HEIGHT_EXPRESSION = new PropertyName("heightExpression");
	public final static IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new PropertyName("searchEntryHolder");
	
	// PRIVATE PROPERTY FOR INTERNAL USE ONLY
	protected final static IPropertyName PROPERTY_CONTAINER = new PropertyName("container");

	// WIDGETS NAME DEFINITIONS
	public final static IWidgetName WIDGET_WSEARCHTOPBAR = new WidgetName("wSearchTopBar", "STB", "content/SearchTopBar");
	public final static IWidgetName WIDGET_WSEARCHCONFIGURE = new WidgetName("wSearchConfigure", "SCG", "content/SearchConfigure");

	/**
	 * Base name for the per-tree mapping widgets; each instance adds the tree id to it.
	 */
	public final static IWidgetName WIDGET_WSEARCHBYCATEGORY = new WidgetName("wSearchByCategory", "SBC", "content/SearchByCategoryMapping");
	
	public final static IWidgetName WIDGET_TABS = new WidgetName("wTabs", "TBS", "content/EntryNodeTabsWidget");
	public final static IWidgetName WIDGET_WSEARCHPKNODEWIDGET = new WidgetName("wPkNodeWidget", "PNW", "content/SearchEntryNodeWidget");
	public final static IWidgetName WIDGET_WSEARCHENTRYNODEWIDGET = new WidgetName("wRootNodeWidget", "RNW", "content/SearchEntryNodeWidget");

	// PROTECTED FIELDS

	protected SearchEntryHolder m_wSearchEntryHolder;

	// INTERNAL CONTROLS
	protected SearchTopBar wSearchTopBar;
	protected SearchConfigure wSearchConfigure;

	// optional internal control to selection container

	protected IContainer m_container;
	// one category mapping widget per category tree, keyed by tree id
	protected HashMap m_hmSearchByCategory;

	protected void _init() throws Exception
	{
		// The top bar and configure widgets must exist before any holder is set, because
		// _setProperty writes the holder into them.
		wSearchTopBar = (SearchTopBar) buildWidget(WIDGET_WSEARCHTOPBAR);
		wSearchConfigure = (SearchConfigure) buildWidget(WIDGET_WSEARCHCONFIGURE);

		wTabs = (EntryNodeTabsWidget) buildWidget(WIDGET_TABS);
		wPkNodeWidget = (SearchEntryNodeWidget) buildWidget(WIDGET_WSEARCHPKNODEWIDGET);
		wRootNodeWidget = (SearchEntryNodeWidget) buildWidget(WIDGET_WSEARCHENTRYNODEWIDGET);
		wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_TABS_WIDGET, wTabs);

		// Null container and holder are registered here so the pulls below have properties to
		// fill.
		setProperty(PROPERTY_CONTAINER, null);

		setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
		// Default height, returned as text by getDivHeightExpression.
		setProperty(PROPERTY_SEARCH_HEIGHT_EXPRESSION, "600");

		pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_CONTAINER);

		pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_ENTRY);
		pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);
		// The active pane comes from the worklist holder, which is itself pulled from the search
		// entry holder.
		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
	}

	protected int getPaneWhereShown()
	{
		// This search form always reports pane 0.
		return 0;
	}
	
	protected void _setProperty(IPropertyName name, Object value, ISetPropertyFlag flag) throws Exception
	{
		if (name.equals(PROPERTY_SEARCHENTRY_HOLDER))
		{
			// A null holder is still stored and passed to the parent, but the top bar and
			// configure widgets are not updated.
			m_wSearchEntryHolder = (SearchEntryHolder) value;
			if (m_wSearchEntryHolder!=null)
			{
				wSearchTopBar.setProperty(SearchTopBar.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder );
				wSearchConfigure.setProperty(SearchConfigure.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder );
			}

			// Passes the holder on to the parent as its work entry holder.
			setProperty(PROPERTY_WORKENTRY_HOLDER, value, flag); // set parent property

			invalidate();
		}

		else if (name.equals(PROPERTY_SEARCH_HEIGHT_EXPRESSION))
			invalidate();

		else if (name.equals(PROPERTY_CONTAINER))
		{
			m_container = (IContainer) value;
			// A null container leaves the existing mapping widgets and map as they are.
			if (m_container != null)
			{
				
				// Widgets built for the previous container are released and the map is
				// emptied before it is refilled.
				WidgetsManager.freeWidgetsInCollection(m_hmSearchByCategory.values());
				m_hmSearchByCategory.clear();
				// The container must be an ICatalog, or the cast in getCategoryTreeList throws
				// ClassCastException.
				ArrayList alCategoryTrees = getCategoryTreeList(m_container);
				
				for (int treeIndex=0; treeIndex<alCategoryTrees.size(); treeIndex++)
				{
					ICategoryTree tree = (ICategoryTree) alCategoryTrees.get(treeIndex);
					
					// A tree with id 7 gets a widget named from the base name plus "7" and is
					// stored under key "7", so trees with the same id replace one another.
					SearchByCategoryMapping wSearchByCategory= (SearchByCategoryMapping) buildWidget(new WidgetName(WIDGET_WSEARCHBYCATEGORY, tree.getId()+""));
					wSearchByCategory.setProperty(SearchByCategoryMapping.PROPERTY_LABEL, "Mapped Category in " + tree.getName());
					
					wSearchByCategory.setProperty(SearchByCategoryMapping.PROPERTY_CATEGORYTREE, tree);
					// Each widget receives the holder that is current at this point.
					wSearchByCategory.setProperty(SearchByCategoryMapping.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder );
					
					m_hmSearchByCategory.put(tree.getId()+"", wSearchByCategory);
				}
			}
		}
		else
			super._setProperty(name, value, flag);
	}

	protected ArrayList getCategoryTreeList(IContainer container) throws AustinException
	{
		return ((ICatalog)container).getCategoryTreeList();
	}

	// RENDER WIDGETS METHODS
	protected void renderTopBar(java.io.Writer out)
	{
		wSearchTopBar.render(out, this /* common variable stack */);
	}

	protected void renderFixedAttributes(java.io.Writer out) throws Exception // this are the attributes that are not changed ever
	{
		wSearchConfigure.render(out, this);
		super.renderFixedAttributes(out);
	}

	protected void renderWidgetsAfterRootNodeWidget(java.io.Writer out) throws Exception
	{
		// HashMap keys have no defined order, so the category widgets may render in any order.
		Iterator itCategoryTrees = m_hmSearchByCategory.keySet().iterator();
		while (itCategoryTrees.hasNext())
		{
			SearchByCategoryMapping wSearchByCategory = (SearchByCategoryMapping) m_hmSearchByCategory.get(itCategoryTrees.next());
			wSearchByCategory.render(out, this);
		}
	}

	protected String getDivHeightExpression()
	{
		return getPropertyAsString(PROPERTY_SEARCH_HEIGHT_EXPRESSION);
	}
	
	private final void initSearchByCategory()
	{
		// Created in the constructor so the map exists before any container is set.
		m_hmSearchByCategory = new HashMap();
	}

	public ItemRichSearch()
	{
			super();
			initSearchByCategory();
	}
}
