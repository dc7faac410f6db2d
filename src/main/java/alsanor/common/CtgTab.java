/*
 * Loads, edits and saves the tabs of a catalog view, each tab holding an ordered list of CtgTabRow
 * entries naming a spec, a node and a tabular-display flag. getTabsByCtgViewContainer reads the
 * tab headers for the view's container and fills their rows from a session-cached map built by a
 * single query. Setters, moves, deletes and row rebuilds mark a tab dirty, and toDB then replaces
 * its header and, when rows changed, its rows. Tab order doubles as the index into the view's tab
 * list, so moves swap list slots and orders together.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.AbstractRsProcessor;
import austin.db.IQuery;
import austin.db.Query;
import austin.enum_.gen.ContainerTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgEtpEntryTabbedPane;
import austin.gendb.GenCtgEtpEntryTabbedPaneTable;
import austin.gendb.GenCtgTpaTabbedPaneAttr;
import austin.gendb.GenCtgTpaTabbedPaneAttrTable;
import austin.util.Checks;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICtgView;
import alsanor.widgets.ItemDataEntryScreen;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.INode;

public class CtgTab
{
	public static ArrayList getTabsByCtgViewContainer (AustinContext c, ICtgView ctgView) throws AustinException
	{
		IContainer container = ctgView.getContainer();
		ArrayList tabs = new ArrayList();
		GenCtgEtpEntryTabbedPane[] allViewTabs = GenCtgEtpEntryTabbedPaneTable.getByViewIdContainerTypeId(c,
					c.getCompanyId(),
					ctgView.getViewId(),
					container instanceof ICatalog ? ContainerTypeEnum.CATALOG_ENUM.db : ContainerTypeEnum.CATEGORY_TREE_ENUM.db,
					container.getId());

		if (allViewTabs != null && allViewTabs.length > 0)
		{
			// Every tab id is appended to the key, so tabs 5 and 9 give "VIEW_TAB_ROWS:5:9", and a
			// different set of tabs misses the cache; toDB flushes these entries by type before
			// writing.
			String key = SESSION_CACHE_KEY;
			for (int i=0;i<allViewTabs.length; i++)
			{
				key += (":" + allViewTabs[i].getTabId());
			}

			HashMap tabsCtgTabRow = (HashMap) c.getSessionContext().getFromSession(key);
			if (tabsCtgTabRow == null)
			{
				// Look up in DB
				tabsCtgTabRow = CtgTab.getOrderedTabRowsMap(c, allViewTabs);
				c.getSessionContext().saveIntoSession(key, tabsCtgTabRow);
			}

			for(int i=0; i<allViewTabs.length;i++)
			{
				// A stored tab with FAKE_TAB_ID is dropped only when the data entry screen is in
				// use; all other tabs always pass.
				if(allViewTabs[i].getTabId() != FAKE_TAB_ID || !ItemDataEntryScreen.useDataEntry(c)) // ignore fake tab
				{
					ArrayList rows = (ArrayList) tabsCtgTabRow.get(""+allViewTabs[i].getTabId());
					// A tab with no stored rows has no map entry, so it gets an empty list instead
					// of null.
					if (rows == null)
					{
						rows = new ArrayList();
					}
					// The row list is taken from the cached map as is, so the tab and the session
					// cache share it.
					tabs.add(new CtgTab(c, allViewTabs[i].getTabId(), allViewTabs[i].getTabOrder(), allViewTabs[i].getTabName(), ctgView, rows));
				}
			}

			if (container instanceof ICategoryTree && !ItemDataEntryScreen.useDataEntry(c)) // For CategoryTree add fake tab for category attributes
			{
				// This synthetic tab is built with INVALID_ORDER and an empty row list, and it is
				// only added when at least one stored tab was found, since it sits inside the
				// length check.
				tabs.add(new CtgTab(c, FAKE_TAB_ID, FAKE_TAB_NAME, ctgView));
			}
		}
		return tabs;

	}

	public static final int INVALID_ORDER = -1;
	public static final int FAKE_TAB_ID = -2;
	public static final String FAKE_TAB_NAME = "Category Attributes";
	public static final String SESSION_CACHE_KEY = "VIEW_TAB_ROWS";
	/**
	 * Runs one query for all given tab ids and groups the results by tab id. Each list keeps
	 * TPA_NODE_ORDER order because rows are appended in result order. The caller only calls this
	 * with a non-empty array.
	 */
	private static final HashMap getOrderedTabRowsMap (AustinContext c, GenCtgEtpEntryTabbedPane[] tab) throws AustinException
	{
		ArrayList listOfTabs = new ArrayList();
		for(int i = 0; i < tab.length; i++)
		{
			listOfTabs.add("" + tab[i].getTabId());
		}

		String keysStr = DelimitedStringTools.arrayListToDelim(listOfTabs, ",");

		String sql = "SELECT tpa_tab_id, tpa_spec_id, tpa_node_id, tpa_display_tabular\n" +
					 "FROM tctg_tpa_tabbed_pane_attr \n" +
					 "WHERE tpa_company_id = "+c.getCompanyId()+" " +
					 " AND " + DelimitedStringTools.fixInStatementMaxExpression("tpa_tab_id in",keysStr,false) +
					 "  order by TPA_NODE_ORDER";

		IQuery q = new Query(c, sql, null);
		q.setErrMsg("Failed to execute TPA query");
		final HashMap map = new HashMap(128);
		class CtgTabRowRsProcessor extends AbstractRsProcessor
		{
			public final Object processRecord(AustinContext c, ResultSet rs)
				throws AustinException, SQLException
			{
				int i = 1;
				int tabId = rs.getInt(i++);
				int specId = rs.getInt(i++);
				int nodeId = rs.getInt(i++);
				// "T" marks a tabular display
				String tmp = rs.getString(i++);
				// Any value other than exactly "T", null included, counts as not tabular; toDB
				// writes back "T" or "F".
				boolean displayTabular = ("T".equals(tmp))?true:false;

				// place the tab/spec/node into memory
				ArrayList rows = (ArrayList) map.get(""+tabId);
				if (rows == null)
				{
					rows = new ArrayList(16);
					map.put(""+tabId, rows);
				}

				rows.add(new CtgTabRow(specId, nodeId, displayTabular));
				// Nothing is returned per record because results are collected into the enclosing
				// map.
				return null;
			}
		}
		CtgTabRowRsProcessor p = new CtgTabRowRsProcessor();
		q.execute(p);
		return map;
	}

	private AustinContext _ctx;

	private int _tabId;
	private String _tabName;
	private int _tabOrder;
	private ICtgView _ctgView;
	private ArrayList _orderedTabRow;

	private boolean _haveRowsChanged;
	private boolean _hasTabChanged;

	public boolean hasTabChanged() {return _hasTabChanged;}
	public void flagForSave() {_hasTabChanged = true;}

	public boolean haveRowsChanged() {return _haveRowsChanged;}
	public void flagRowsForSave() {_haveRowsChanged = true;}

	public int getTabId() {return _tabId;}
	private final void setTabId(int i) {_tabId = i;}

	public int getTabOrder() {return _tabOrder;}
	public void setTabOrder (int order) {flagForSave(); _tabOrder = order;}

	public String getTabName() {return _tabName;}
	public void setTabName (String s) {flagForSave(); _tabName = s;}

	public ICtgView getCtgView() {return _ctgView;}
	public ArrayList getOrderedTabRow() {return _orderedTabRow;}

	/**
	 * Linear scan of the rows; returns false when the tab has no row list.
	 */
	public boolean doesTabContainNodeId(int nodeId)
	{
		if (_orderedTabRow != null)
			{
			Iterator it = _orderedTabRow.iterator();
            while (it.hasNext()) {
                if (((CtgTabRow) it.next()).getNodeId() == nodeId)
					{
					return true;
					}
			}
			}
		return false;
	}

	/**
	 * Sets both flags, so toDB rewrites the header and also deletes and re-inserts the rows.
	 */
	private final void _setOrderedTabRow (ArrayList rows)
	{
		flagForSave();
		flagRowsForSave();
		_orderedTabRow = rows;
	}

	public void setOrderedTabRow (ArrayList orderedTabRow, HashMap disNodeTab) throws AustinException
	{
		setOrderedTabRow(orderedTabRow, disNodeTab, false);
	}
	/**
	 * Rebuilds the rows from ViewNodeHolder entries: holders whose node resolves to null are
	 * dropped, the nodes are split and sorted with orderAsInSpec passed to the comparator, and
	 * each kept node becomes a row. The display flag is read from disNodeTab by node id string and
	 * defaults to false when missing.
	 */
	public void setOrderedTabRow (ArrayList orderedTabRow, HashMap disNodeTab, boolean orderAsInSpec) throws AustinException
	{
		ArrayList tabRows = new ArrayList();

		ArrayList nodes = new ArrayList(orderedTabRow.size());
		Iterator it = orderedTabRow.iterator();
		while (it.hasNext())
		{
			ViewNodeHolder vh = (ViewNodeHolder) it.next();
			INode n = vh.getNode(_ctx);
			if (n != null)
			{
				nodes.add(n);
			}
		}
		nodes = CtgViewUtils.splitNodes(nodes);

		Collections.sort(nodes, new CtgViewUtils.NodeComparator(nodes, orderAsInSpec, getCtgView().getContainer().getId()));

		int order = 0;
		for (int i = 0; i < nodes.size(); i++)
		{
			INode n = (INode) nodes.get(i);
			// root and grouping nodes are only kept when directly followed by one of their children
			if ((n.isRoot() || n.isGrouping()))
			{
				// Example: for sorted nodes [G, a] where a's parent is G, G is kept; if G is last,
				// or the next node's parent is null or another node, G is skipped.
				if(i+1 >= nodes.size())
					continue;
				INode o = (INode) nodes.get(i+1);
				if(o.getParent() == null || o.getParent().getId() != n.getId())
					continue;
			}
			int specId = Checks.checkSpecId(n.getSpec().getId()+"");
			int nodeId = Checks.checkNodeId (n.getId()+"");
			// Nodes whose spec or node id fails validation are skipped without error.
			if(Checks.isSpecIdValid(specId) && Checks.isNodeIdValid(nodeId))
			{
				boolean displayTabular = StringUtils.checkBoolean((String) disNodeTab.get(nodeId+""), false);
				tabRows.add(new CtgTabRow(specId, nodeId, displayTabular));
			}
		}
		_setOrderedTabRow(tabRows);
	}

	/**
	 * Relies on tab order equalling the tab's index in getTabs. Example with orders 0,1,2 and this
	 * tab at 2: the tab at slot 1 gets order 2 and moves to slot 2, and this tab gets order 1 and
	 * slot 1. Does nothing at order 0; both tabs are flagged for save through setTabOrder.
	 */
	public void moveTabUp () throws AustinException
	{
		ArrayList tabs = getCtgView().getTabs();
		CtgTab tempTab;
		int currentTabOrder = getTabOrder();
		int newTabOrder = currentTabOrder -1;

		if(currentTabOrder > 0)
		{
			tempTab = (CtgTab) tabs.get(newTabOrder);
			tempTab.setTabOrder(currentTabOrder);
			tabs.set(currentTabOrder, tempTab);

			setTabOrder(newTabOrder);
			tabs.set(newTabOrder, this);
		}
	}

	/**
	 * Mirror of moveTabUp; does nothing for the last tab in the list.
	 */
	public void moveTabDown () throws AustinException
	{
		ArrayList tabs = getCtgView().getTabs();
		CtgTab tempTab;
		int currentTabOrder = getTabOrder();
		int newTabOrder = currentTabOrder + 1;

		if(currentTabOrder < tabs.size() - 1)
		{
			tempTab = (CtgTab) tabs.get(newTabOrder);
			tempTab.setTabOrder(currentTabOrder);
			tabs.set(currentTabOrder, tempTab);

			setTabOrder(newTabOrder);
			tabs.set(newTabOrder, this);
		}
	}

	public void deleteTab() throws AustinException
	{
		// The order is read before it is overwritten, because it is the list index used for the
		// removal below.
		int tabOrderToDelete = this.getTabOrder();
		setTabOrder(INVALID_ORDER);
		// The tab is kept in the view's delete list so a later save can remove it from the
		// database.
		getCtgView().getDeleteTabs().add(this);
		getCtgView().getTabs().remove(tabOrderToDelete);
		getCtgView().reorderTabs();
	}

	/**
	 * A tab whose id is not valid gets a new id from the sequence and is only inserted; a valid id
	 * has its header deleted first and then inserted again, so the header write is a replace.
	 */
	protected void toDB (int s_flag) throws AustinException
	{
		// Flushing first makes the next getTabsByCtgViewContainer rebuild the rows from the
		// database.
		_ctx.getSessionContext().flushSessionCacheByType(CtgTab.SESSION_CACHE_KEY);

		int companyId = _ctx.getCompanyId();
		int ctgViewId = getCtgView().getViewId();
		IContainer c = getCtgView().getContainer();
		String containerTypeCode = c instanceof ICatalog ? ContainerTypeEnum.CATALOG_ENUM.db : ContainerTypeEnum.CATEGORY_TREE_ENUM.db;
		int containerId = c.getId();

		// s_flag 1: only delete the tab and its rows, nothing is re-inserted
		if (!Checks.isTabViewIdValid(getTabId()))
		{
			setTabId(GenCtgEtpEntryTabbedPaneTable.getSequence(_ctx));
		}
		else
		{
			GenCtgEtpEntryTabbedPaneTable.delById(_ctx, companyId, getTabId());
			// Unchanged rows stay in place under the same tab id, because the id is kept.
			if (haveRowsChanged() || (s_flag == 1)) GenCtgTpaTabbedPaneAttrTable.delByTabId(_ctx, getTabId(), companyId);
		}
		if (s_flag != 1)
		{
			GenCtgEtpEntryTabbedPane newTab = new GenCtgEtpEntryTabbedPane(	companyId,
																			ctgViewId,
																			getTabId(),
																			getTabName(),
																			getTabOrder(),
																			containerTypeCode,
																			containerId); // New Tab

			GenCtgEtpEntryTabbedPaneTable.insertAll(_ctx, newTab);

			if (haveRowsChanged())
			{
				// The list position j is stored with each row, so the saved order follows the
				// in-memory list.
				for (int j = 0; j < getOrderedTabRow().size(); j++)
				{
					CtgTabRow ctgTabRow = (CtgTabRow) getOrderedTabRow().get(j);
					GenCtgTpaTabbedPaneAttr newRow =  new GenCtgTpaTabbedPaneAttr(	companyId,
																					getTabId(),
																					ctgTabRow.getSpecId(),
																					ctgTabRow.getNodeId(),
																					j,
																					ctgTabRow.getDisplayTabular()?"T":"F");
					GenCtgTpaTabbedPaneAttrTable.insert(_ctx, newRow);
				}
			}
		}
	}

	public String toString()
	{
		return  "TabId ["   + this.getTabId()+"] \n" +
				" tabName [" + this.getTabName()+"] \n" +
				" tabOrder ["+ this.getTabOrder() +"] \n" +
				" rowChange [" + this.haveRowsChanged() + "] \n" +
				" tabChange [" + this.hasTabChanged() + "] \n" +
				" tabRow ["  + this.getOrderedTabRow() +"]";

	}

	/**
	 * Both flags start false, and the constructors set fields directly, so a freshly loaded tab is
	 * not rewritten unless a setter changes it.
	 */
	private final void initState()
	{
		_haveRowsChanged = false;
		_hasTabChanged = false;
	}

	public CtgTab (AustinContext c, String tabName, ICtgView ctgView)
	{
		// Uses Checks.TAB_VIEW_ID_DEFAULT_VALUE as the id, so the tab has no stored id yet.
		this(c, Checks.TAB_VIEW_ID_DEFAULT_VALUE, tabName, ctgView);
	}

	public CtgTab (AustinContext c, int tabId, String tabName, ICtgView ctgView)
	{
		// Starts with INVALID_ORDER and an empty row list.
		this(c, tabId, INVALID_ORDER, tabName, ctgView, new ArrayList());
	}

	public CtgTab (AustinContext c, int tabId, int tabOrder, String tabName, ICtgView ctgView, ArrayList orderedTabRows)
	{
		initState();
		_ctx = c;
		_tabId = tabId;
		_tabOrder = tabOrder;
		_tabName = tabName;
		_ctgView = ctgView;
		_orderedTabRow = orderedTabRows;
	}
}
