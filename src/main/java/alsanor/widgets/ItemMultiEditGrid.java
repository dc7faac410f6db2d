/*
 * Renders an HTML grid for editing many work entries at once and writes edited cell values back to
 * them. Rows come from the work entry holders of the work list holder; columns come from the
 * collection view's attribute paths plus the top widget's search parameters, paged twelve at a
 * time by a MultiPagerWidget. Row state is kept in m_hmGridRows, m_hmWorkEntryHolders and
 * m_hmEntries, and column state in m_hmGridCols and m_hmColIds, all keyed by index strings
 * "0".."n-1". Property changes and pager or holder events rebuild rows or columns only while the
 * multi-edit pane is active. A render emits a four-quadrant table and a drawGrid script, then
 * hidden selects for the possible-value sets collected while the cells were computed.
 */
package alsanor.widgets;

import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.ArraySet;
import austin.util.Const;
import austin.util.StringUtils;
import austin.web.webobjects.controls.CurrencyInputCtrl;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICtgView;
import alsanor.interfaces.IItem;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INode;
import cyvalor.validators.PossibleValueValidator;
import cyvalor.view.NodeView;

import quaneza.common.WidgetsManager;
import quaneza.interfaces.ICellWidget;
import quaneza.interfaces.IColWidget;
import quaneza.interfaces.IRowWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.MultiPagerWidget;

import calrenor.interfaces.ICollaborationArea;

public class ItemMultiEditGrid extends AbstractWidget {
	private static Logger logger = Logger.getLogger(ItemMultiEditGrid.class.getName());

	/**
	 * Grid width and height feed both the header overflow divs and the drawGrid call; row header
	 * width and column header height size the left and top overflow divs.
	 */
	public static final IPropertyName PROPERTY_GRID_WIDTH = new PropertyName("gridWidth");
	public static final IPropertyName PROPERTY_GRID_HEIGHT = new PropertyName("gridHeight");
	public static final IPropertyName PROPERTY_ROW_HEADER_WIDTH = new PropertyName("rowHeaderWidth");
	public static final IPropertyName PROPERTY_COL_HEADER_HEIGHT = new PropertyName("colHeaderHeight");
	public static final IPropertyName PROPERTY_COLORODD = new PropertyName("colorOdd");
	public static final IPropertyName PROPERTY_COLOREVEN = new PropertyName("colorEven");
	public static final IPropertyName PROPERTY_COLORODDREADONLY = new PropertyName("colorOddReadonly");
	public static final IPropertyName PROPERTY_COLOREVENREADONLY = new PropertyName("colorEvenReadonly");

	/**
	 * The work list holder is set directly; container, window holders, multi view and active pane
	 * are pulled from it in _init, and each one drives a rebuild branch in _setProperty.
	 */
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
	public static final IPropertyName PROPERTY_WINDOW_HOLDERS = new PropertyName("windowHolders");
	public static final IPropertyName PROPERTY_MULTI_VIEW = new PropertyName("multiView");
	public static final IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");
	public static final IPropertyName PROPERTY_CONTAINER = new PropertyName("container");
	/**
	 * Read from the top widget in getAttribPaths as a List of attribute path strings that become
	 * extra columns.
	 */
	public static final IPropertyName PROPERTY_SEARCHPARAMS = new PropertyName("SEARCHPARAMS");

	/**
	 * Row and column header names get an index suffix when built, so each row or column has its
	 * own child widget.
	 */
	public static final IWidgetName WIDGET_COLHEADER = new WidgetName("colHeader", "CHD", "content/GridColHeader");
	public static final IWidgetName WIDGET_ROWHEADER = new WidgetName("rowHeader", "RHD", "content/GridRowHeader");
	public static final IWidgetName WIDGET_WSELECTALL = new WidgetName("wSelectAll", "SAL", "content/SelectAll");
	public static final IWidgetName WIDGET_WCOLSPAGER = new WidgetName("wColsPager", "CPG", "rendering/MultiPagerWidget");

	/**
	 * GRID is the relative path of the span that wraps the grid script; CELL starts the incoming
	 * cell value property names, shaped "cell/value/<col>/<row>".
	 */
	public static final String GRID = "grid";
	public static final String CELL = "cell";

	/**
	 * Rows alternate between the odd and even colours, and the non-editable pair replaces them for
	 * disabled cells.
	 */
	public static final String COLOR_ODD = "#eeeeee";
	public static final String COLOR_EVEN = "#c1ccde";
	public static final String COLOR_ODD_NONEDITABLE = "#ded0d0";
	public static final String COLOR_EVEN_NONEDITABLE = "#ccbbb1";

	protected WorkListHolder m_wWorkListHolder;
  /**
   * Maps a set id to its Set of possible value strings; renderFloatingDropDowns writes one hidden
   * select per entry.
   */
  protected HashMap m_hmPossibleValuesSets;
  /**
   * Ids whose values renderFloatingDropDowns must sort before writing the options.
   */
  protected HashSet m_hsValuesSetsToSort;

	/**
	 * All of these maps use contiguous string keys from "0", so loops can walk them by size() and
	 * String.valueOf(i).
	 */
	protected HashMap m_hmGridRows; // Hashmap<String(row index), IRowWidget>
	protected HashMap m_hmGridCols; // Hashmap<String(col index), IColWidget>
	protected HashMap m_hmColIds; // Hashmap<String(col index), String(pathname)>

	protected HashMap m_hmWorkEntryHolders; // Hashmap<String(row index), WorkEntryHolder>
	protected HashMap m_hmEntries; // Hashmap<String(row index), IEntry>
	protected ICtgView m_ctgView;
	protected int m_iActivePane;

	protected SelectAll wSelectAll;
	protected MultiPagerWidget wColsPager;

	/**
	 * A new item built from the container, used only to resolve attribute nodes for the column
	 * list and headers.
	 */
	protected IEntry m_entryForHeader;

	protected ArrayList colNames;

	/**
	 * Child widgets are built before the property defaults, since the work list holder branch of
	 * _setProperty forwards its value to wSelectAll.
	 */
	protected void _init() throws Exception {
		wSelectAll = (SelectAll) buildWidget(WIDGET_WSELECTALL);
		wColsPager = (MultiPagerWidget) buildWidget(WIDGET_WCOLSPAGER);
		wColsPager.setProperty(MultiPagerWidget.PROPERTY_SHOW_TEXT_BOXES, false);
		wColsPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_NEXT, "F12");
		wColsPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_PREVIOUS, "F11");
		// Moving the pager window calls back into _onchange, which rebuilds the columns for the
		// new window.
		wColsPager.addAsyncListenerForProperty(this, MultiPagerWidget.PROPERTY_WINDOW);


    m_hmPossibleValuesSets = new HashMap();
    m_hsValuesSetsToSort = new HashSet();
 		m_hmWorkEntryHolders = new HashMap();
		m_hmEntries = new HashMap();
		m_hmColIds = new HashMap();

		m_hmGridRows = new HashMap();
		m_hmGridCols = new HashMap();

		setProperty(PROPERTY_ROW_HEADER_WIDTH, 120); // default row header width
		setProperty(PROPERTY_COL_HEADER_HEIGHT, 74); // default col header height
		setProperty(PROPERTY_COLORODD, COLOR_ODD);
		setProperty(PROPERTY_COLOREVEN, COLOR_EVEN);
		setProperty(PROPERTY_COLORODDREADONLY, COLOR_ODD_NONEDITABLE);
		setProperty(PROPERTY_COLOREVENREADONLY, COLOR_EVEN_NONEDITABLE);
		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		setProperty(PROPERTY_MULTI_VIEW, null);
		// m_iActivePane is 0 here, as set by initFields in the constructor.
		setProperty(PROPERTY_ACTIVE_PANE, m_iActivePane);
		setProperty(PROPERTY_WINDOW_HOLDERS, null);
		setProperty(PROPERTY_GRID_WIDTH, "400");
		setProperty(PROPERTY_GRID_HEIGHT, "300");

		// Pull these properties from the work list holder
		pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
		// Each pull binds a local property to the matching property of whatever widget
		// PROPERTY_WORKLIST_HOLDER holds.
		pullPropertyFromWidget(PROPERTY_WINDOW_HOLDERS, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WINDOW_HOLDERS);
		pullPropertyFromWidget(PROPERTY_MULTI_VIEW, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_MULTI_VIEW);
		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
	}

	/**
	 * Each branch updates local state and rebuilds only while the multi-edit pane is active, so
	 * changes made while another pane shows cost no rebuild.
	 */
	protected void _setProperty(IPropertyName name, Object value, ISetPropertyFlag flags) throws Exception {
		if (name.equals(PROPERTY_WORKLIST_HOLDER))
		{
			m_wWorkListHolder = (WorkListHolder)value;
			wSelectAll.setProperty(SelectAll.PROPERTY_WORKLIST_HOLDER, value);
		}
		else if (name.equals(PROPERTY_WINDOW_HOLDERS))
		{
		    if (m_iActivePane == WorkListHolder.MULTI_EDIT_PANE)
		    {
				updateGridRows();
				invalidate();
		    }
		}
		else if (name.equals(PROPERTY_MULTI_VIEW))
		{
			m_ctgView = (ICtgView)value;
			if (m_iActivePane == WorkListHolder.MULTI_EDIT_PANE)
			{
				// The pager is reset before updateGridCols because addColsForViewAttributes builds
				// columns from the pager's current window.
				resetColsPager();
				updateGridCols();
				invalidate();
			}
		}
		else if (name.equals(PROPERTY_ACTIVE_PANE))
		{
			// Switching to the multi-edit pane rebuilds both axes, since view or holder changes
			// made while it was hidden were skipped.
			m_iActivePane = extractInt(value);
			if (m_iActivePane == WorkListHolder.MULTI_EDIT_PANE)
			{
				resetColsPager();
				updateGridCols();
				updateGridRows();
				invalidate();
			}
		}
		else if (name.equals(PROPERTY_CONTAINER))
		{
		    if (m_iActivePane == WorkListHolder.MULTI_EDIT_PANE)
		    {
				// A new container needs a new header entry, otherwise columns would resolve nodes
				// on an item of the old container.
				buildEntryForHeader();
		    }
		}
		else if (isCellPropertyValue(name))
		{
			// For a name such as "cell/value/3/7" the column is 3 and the row is 7; either becomes
			// -1 if its segment is not an integer.
			int colIndex = getColForCellProperty(name);
			int rowIndex = getRowForCellProperty(name);
			// The client counts visible columns only, as renderBottomRight does; this maps the
			// count back to the column number used by m_hmColIds.
			for (int i = 0, v = -1; i < m_hmGridCols.size(); i++) {
				// With columns 0..3 and column 1 hidden, client column 1 gives v=0 at i=0, skips
				// i=1, and matches v=1 at i=2, so colIndex becomes 2. If no visible column
				// matches, colIndex keeps the client's count.
				if (((IColWidget)m_hmGridCols.get(String.valueOf(i))).getPropertyAsBoolean(IColWidget.PROPERTY_VISIBLE) && ++v == colIndex) {
					colIndex = i;
					break;
				}
			}

			// Enablement is computed again here, so a value posted for a read-only cell is dropped
			// rather than written to the entry.
			Object cellEnabled = getCellProperty(colIndex, rowIndex, ICellWidget.PROPERTY_ENABLED);
			boolean cellIsEnabled = extractBoolean(cellEnabled);

			if (cellIsEnabled)
                setValueForCell(colIndex, rowIndex, extractString(value));
		}
	}

	protected void _onchange(String relPath) throws Exception
	{
		if (m_iActivePane == WorkListHolder.MULTI_EDIT_PANE)
		{
			// A change owned by a WorkEntryHolder comes from the sync listeners that
			// updateGridRows registers.
			Object widget = m_rend.getWidgetsManager().getWidgetOwningPath(relPath);
			if (widget instanceof WorkEntryHolder) 
			{
				// In this case the changed property is window for some
				// WorkEntryHolder so we need to update the rows. 
				updateGridRows();
				invalidate();
			} else
			{
				// Any other change is checked against the pager, and only its window property
				// rebuilds the columns.
				IPropertyName pName = wColsPager.computeRelativePath(relPath);
				if (pName.equals(MultiPagerWidget.PROPERTY_WINDOW)) 
				{
					updateGridCols();
					invalidate();
				}
			}
		}
	}

	/**
	 * The order matters: renderBottomLeft refills linksList before renderBottomRight writes it,
	 * and renderBottomRight fills m_hmPossibleValuesSets through getCellProperty before
	 * renderFloatingDropDowns writes the selects.
	 */
	protected void _render(Writer writer) throws Exception {
		writer.write("<table border=1 style=\"border-collapse=collapse; background-color=ccccc;\" cellpadding=0 cellspacing=0>\n");

		writer.write("<tr>\n");
		renderTopLeft(writer);
		renderTopRight(writer);
		writer.write("</tr>\n");

		writer.write("<tr>\n");
		renderBottomLeft(writer);
		renderBottomRight(writer);
		writer.write("</tr>\n");

		writer.write("</table>\n");

		renderFloatingDropDowns(writer);

// set the initial focus and write the hotkeys
		writer.write("<span refresh='true'><script>\n");
			// Focus goes to the first cell, and the two shortcuts call client functions that
			// multieditgrid.js is expected to define.
			writer.write("setFocusOnElement('cell_0');");
			writer.write("registerShortcut(\"1\", null, \"getFunctionByName('switchToSingleEdit')(getEvent())\");");
			writer.write("registerShortcut(\"K\", null, \"getFunctionByName('selectRow')(getEvent())\");");
		writer.write("</script></span>\n");

    // The prefix ends with '/', so only properties under cell/value/ are freed once the grid has
    // been written.
    WidgetsManager.freeSubTree(m_hmProperties, new StringBuffer(CELL).append('/').append(ICellWidget.PROPERTY_VALUE.getName()).append('/').toString());
	}
	
	protected void _renderForType(Writer writer) throws Exception 
	{
		// The script holding the client grid code is written once per widget type rather than once
		// per render.
		writer.write("<span refresh=true><script src=\"/alsanor/multieditgrid.js\"></script></span>\n");
	}

// Number of columns to show at one time for colsPager
	private static final int NUM_COLS = 12;

	/**
	 * With 30 paths the pager becomes visible ("true" since 12 < 30), its list size is 30 and its
	 * window is set to 0..12; with 12 or fewer paths it is hidden. getAttribPaths may build the
	 * header entry here.
	 */
	protected void resetColsPager() throws AustinException 
	{
	    if (m_ctgView == null) return;
		int size = getAttribPaths().size();
		int listsize = NUM_COLS; 
		wColsPager.setProperty(MultiPagerWidget.PROPERTY_VISIBLE, new StringBuffer().append(listsize < size).toString());
		wColsPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, size);

		wColsPager.setWindow(0, listsize);
	}
	
	protected void updateGridCols() throws AustinException 
	{
		// Without a container the header entry cannot be built, and without a view there are no
		// paths, so the old columns are kept.
		if (m_wWorkListHolder == null || m_wWorkListHolder.getContainer() == null || m_ctgView == null )
		    return;
			
		clearCols();
		// Numbering starts at 0 for each window, so m_hmColIds always maps window-relative column
		// numbers.
		addColsForViewAttributes(0);
	}

	protected void buildEntryForHeader() throws AustinException {
		// The container is cast to ICatalog, so buildEntryForHeader expects a catalog container.
		m_entryForHeader = ((ICatalog)m_wWorkListHolder.getContainer()).newItem();
	}

	protected IEntry getEntryForHeader() throws AustinException {
		// Built lazily, so getAttribPaths works even if no container change has reached
		// _setProperty yet.
		if (m_entryForHeader == null) 
			buildEntryForHeader();
		return m_entryForHeader;
	}

	protected WorkListHolder getWorkListHolder() {
		return m_wWorkListHolder;
	}

	protected void clearCols() {
		// Both maps are cleared together so that column numbers in m_hmGridCols and m_hmColIds
		// stay matched.
		WidgetsManager.freeWidgetsInCollection(m_hmGridCols.values());
		m_hmGridCols.clear();
		m_hmColIds.clear();
	}

	/**
	 * Set the first time a primary key node is met and kept until initFields runs again. A view
	 * path stores the node path, but a search path stores the node's display name.
	 */
	private String primaryKey = null;
	
	protected ArrayList getAttribPaths() throws AustinException {
		INode node;
		List searchParams;
		ArrayList viewPaths = new ArrayList();
		IEntry hdrEntry = getEntryForHeader();
		ICategory ctrCategory = null;
		// A recategorizable header item is moved into the work list holder's category for adding,
		// so that category's attributes resolve as nodes below.
		if (hdrEntry instanceof IItem && m_wWorkListHolder != null) 
		{
			IItem item = (IItem)hdrEntry;
			if (item.canRecategorize()) 
			{
			    ctrCategory = (ICategory)m_wWorkListHolder.getProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD);
			    if (ctrCategory != null) 
			    {
					ArrayList al = new ArrayList();  
					al.add(ctrCategory);
					item.recategorizeToCategoriesWithinCtr(ctrCategory.getCategoryTree(), al);
			    }
			}
		}
		// Paths come from the view's own order, and the column order follows it.
		String[] vaPaths = m_ctgView.getAttribPaths();

		// We first add any attributes that are in the collection view
		for (int i = 0; i < vaPaths.length; i++) 
		{
			String path = vaPaths[i];

			String value = null;
			if (ctrCategory != null ) {
			    // After recategorizing, nodes are found through the master node's entry nodes
			    // rather than directly on the entry.
			    EntryNode en = hdrEntry.getMasterNode().getEntryNode(path);
			    node = en != null ? en.getNode() : null;
			} else
		        node = hdrEntry.getNode(path);
		    
			if ( node != null && primaryKey == null) {
				if (node.isPrimaryKey())
					primaryKey = node.getPath();
			}

			// Nodes without a type, grouping nodes and period nodes get no column.
			if (node != null && node.getAttrType() != null && node.getAttrType() != BasicTypeEnum.GROUPING_ENUM && node.getAttrType() != BasicTypeEnum.PERIOD_ENUM)
				viewPaths.add(path);
		}
		    

		// Then we add any rule or search attributes, that aren't already in the list of view attributes
		IWidget parent = getTopWidget();
		// This list belongs to the top widget, so view paths are removed from a copy of it.
		searchParams = (List)parent.getProperty(PROPERTY_SEARCHPARAMS);

		if (searchParams == null) return viewPaths;
		searchParams = new ArrayList(searchParams);
		// Removing the view paths leaves each search path that is not already a column, so no
		// column appears twice.
		searchParams.removeAll(viewPaths);
		for (int i = 0; i < searchParams.size(); i++) {
			String path = (String)searchParams.get(i);

			String value = null;
			if (ctrCategory != null ) {
			    EntryNode en = hdrEntry.getMasterNode().getEntryNode(path);
			    node = en != null ? en.getNode() : null;
			} else
		        node = hdrEntry.getNode(path);
		    
			if ( node != null && primaryKey == null) {
				if (node.isPrimaryKey())
					primaryKey = node.getEntryNodeDisplayName(m_ctx);
			}

			if (node != null && node.getAttrType() != null ) {
				// Type numbers 1, 5, 13 and 14 are skipped; every other typed node is added only
				// if neither it nor any ancestor can occur more than once.
				switch ( node.getAttrType().num ) {
					case 1: 
					case 5: 
					case 13: 
					case 14: 
						continue;
					default:
						// skip possible multi-occurrence attributes
						if (!isMultiOccurrence(node))
							viewPaths.add(path); 
				}
			}
		}
		return viewPaths;
	}
	
	/**
	 * Checks the node and then each ancestor up to the root; a node with max occurrence 1 under a
	 * parent with max occurrence 5 returns true.
	 */
	private final boolean isMultiOccurrence(INode n) throws AustinException {
		if (n.getMaxOccurrence() > 1)
			return true;
		while (n.getParent() != null) {
			n = n.getParent();
			if (n.getMaxOccurrence() > 1)
				return true;
		}
		return false;
	}

	/**
	 * Only paths inside the pager window become columns, and colNum advances only for shown nodes,
	 * so column numbers stay dense. With 20 paths and window 12..24, i runs from 12 to 19.
	 */
	protected void addColsForViewAttributes(int colNum) throws AustinException {
		IEntry entry = getEntryForHeader();
		ArrayList attribPaths = getAttribPaths();
		INode node;

		for (int i = wColsPager.getWindowStart(), size = wColsPager.getWindowEnd(); i < size; ++i) {
			if (i >= attribPaths.size())
				break;
			String path = (String)attribPaths.get(i);
			// Nodes are looked up on the header entry, falling back to its master node for a path
			// added only through the recategorized category.
			node = entry.getNode(path);
			// A path added only through the recategorized category may be absent on the entry
			// itself, hence the master node lookup.
			if (node == null) {
			    EntryNode en = entry.getMasterNode().getEntryNode(path);
			    node = en != null ? en.getNode() : null;
			}

			if (node.isHidden())  {
				continue;
			}

			// Header editability is judged with no state and markedNew false, since the header
			// entry belongs to no work entry.
			boolean editable = !isReadOnly(node, m_ctgView, entry, null, false);
		
			// The column label is the last segment of the node's localized path.
			String colName = StringUtils.getNameFromPath(node.getLocalizedPath(m_ctx));
			String iconName = NodeView.getAttrTypeImg(m_ctx, node);
			int maxLength = node.getMaxLength();

			addGridCol(colNum++, colName, editable, path, iconName, maxLength);
		}
	}


	/**
	 * For example "<widget path>/cell/value/"; drawGrid gets this prefix and the cell loop uses
	 * the full paths.
	 */
	protected String getCellPropertyPathPrefix(IPropertyName pn) {
		return new StringBuffer().append(getWidgetPath()).append('/').append(CELL).append('/').append(pn.getName()).append('/').toString();
	}

	protected String getCellPropertyPath(int colIndex, int rowIndex, IPropertyName pn) {
		return new StringBuffer(getCellPropertyPathPrefix(pn)).append(colIndex).append('/').append(rowIndex).toString();
	}

	/**
	 * The row picks the work entry holder and the column picks the attribute path; both must be in
	 * the maps from the last updateGridRows and updateGridCols.
	 */
	protected void setValueForCell(int colIndex, int rowIndex, String value) throws AustinException {
		WorkEntryHolder weh = (WorkEntryHolder)m_hmWorkEntryHolders.get(String.valueOf(rowIndex));
		String colId = (String)m_hmColIds.get(String.valueOf(colIndex));
		weh.setEntryNodeValue(colId, value);
	}	

	/**
	 * Read-only state is worked out on every call from the attribute type, inheritance and the
	 * holder's state, and the property name only chooses what to return: the display value, a
	 * select id ("" when disabled), or "true"/"false" for enabled. Any other property name gives
	 * null.
	 */
	protected Object getCellProperty(int colIndex, int rowIndex, IPropertyName pn) throws Exception {
		Object ret = null;
		WorkEntryHolder weh = (WorkEntryHolder)m_hmWorkEntryHolders.get(String.valueOf(rowIndex));
		IEntry entry = (IEntry)m_hmEntries.get(String.valueOf(rowIndex));
		String colId = (String)m_hmColIds.get(String.valueOf(colIndex));
		
		String state = weh.getPropertyAsString(WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
		boolean markedNew = weh.getWorkEntry().isMarkedNew();
		
		EntryNode eProp = null;
		INode attrib = null;

		EntryNode masterEntryNode = entry.getMasterNode();
	    eProp = masterEntryNode.getEntryNode(colId);
		attrib = eProp == null ? null : eProp.getNode();
		
		boolean readOnly = isReadOnly(attrib, m_ctgView, entry, state, markedNew);
		boolean enabled = !readOnly;

		if (pn.equals(ICellWidget.PROPERTY_VALUE))
		{
			// Non-persisted values are populated on the master node before one is read, so the
			// cell shows them too.
			masterEntryNode.populateAllNonPersisted();
			return eProp != null ? getDisplayValue(eProp.getValue()) : "N/A";
		}
		else if (pn.equals(ICellWidget.PROPERTY_SELECTID))
		{
			return enabled ? getPossibleValuesSetId(attrib, eProp) : "";
		}
		else if (pn.equals(ICellWidget.PROPERTY_ENABLED))
		{
			return new StringBuffer().append(enabled).toString();
		}


		return ret;
	}

	protected void renderTopLeft(Writer writer) throws Exception {
		writer.write("<td bgcolor='#c4c4c4' align=left valign=center style=\"border-bottom-width=1; border-bottom-style:solid; border-bottom-color:#000000\">");
		writer.write("<table border=0 width=\"100%\">");
			writer.write("<tr>");
				writer.write("<td align=left>");
					wSelectAll.render(writer, this);
				writer.write("</td>");
			writer.write("</tr>");
			// The pager and its label appear only when resetColsPager found more paths than
			// NUM_COLS.
			if (wColsPager.getPropertyAsBoolean(MultiPagerWidget.PROPERTY_VISIBLE)) {
				writer.write("<tr>");
					writer.write("<td align=left>");
		  				writer.write("<font style=\"font-size=8pt\">Attributes</font>&nbsp;");
						wColsPager.render(writer, this);
					writer.write("</td>");
				writer.write("</tr>");
			}
		writer.write("</table>");
		writer.write("</td>");
	}

	protected void renderTopRight(Writer writer) throws Exception {
		writer.write("<td bgcolor='#c4c4c4' style=\"border-bottom-width=1; border-bottom-style:solid; border-bottom-color:#000000\">");
			writer.write("<div id='colheadercelldiv' ");

			// This is an overflow div to hide any horizontal scrolling if it occurs
			writer.write(" style=\""); 
			writer.write(new StringBuffer(" width:").append(getProperty(PROPERTY_GRID_WIDTH)).append(';').toString());
			writer.write(new StringBuffer(" height:").append(getProperty(PROPERTY_COL_HEADER_HEIGHT)).append(";overflow:hidden\" >").toString());

			writer.write("<table border=1 style=\"border-collapse=collapse; border-color:#c4c4c4\" cellpadding=0 cellspacing=0>\n");
				writer.write("<tr>\n");
				// l counts visible columns only, so headers are numbered 0..n-1 by their position
				// on screen, matching the client cell columns.
				for (int i = 0, l = 0; i < m_hmGridCols.size(); i++) {
					IColWidget w = (IColWidget)m_hmGridCols.get(String.valueOf(i));
					if (w.getPropertyAsBoolean(IColWidget.PROPERTY_VISIBLE)) {
						w.setProperty(IColWidget.PROPERTY_COLNUMBER, String.valueOf(l++));

						writer.write("<td>");
						writer.write(new StringBuffer("<div id='colheader_").append(l-1).append("' style=\"width=").append(w.getProperty(IColWidget.PROPERTY_WIDTH)).append(";overflow=hidden\">\n").toString());
						w.render(writer, this);
						writer.write("</div>");
						writer.write("</td>\n");
					}
				}
				writer.write("</tr>\n");
			writer.write("</table>\n");
		 writer.write("</div>\n");
		writer.write("</td>\n");
	}

	protected ArrayList linksList;
	
	protected void renderBottomLeft(Writer writer) throws Exception {
		// All rows are counted here, hidden ones included.
		int size = m_hmGridRows.size();

		writer.write("<td valign=top bgcolor='#dfdfdf'>\n");

		writer.write("<div id='rowheadercelldiv' ");
		writer.write(" style=\"position:relative; top:0; left:0;"); // This is an overflow div to hide any vertical scrolling if it occurs
		writer.write(new StringBuffer(" height:").append(getProperty(PROPERTY_GRID_HEIGHT)).append(';').toString());
		writer.write(new StringBuffer(" width:").append(getProperty(PROPERTY_ROW_HEADER_WIDTH)).append("; overflow:hidden\" >").toString());

			writer.write("<table border=0 width=\"100%\" cellpadding=0 cellspacing=0>\n");

			// Rebuilt on each render with the path of every row widget, hidden rows included;
			// renderBottomRight passes it to drawGrid.
			linksList = new ArrayList();
			for (int i = 0; i < size; i++) {
				IRowWidget w = (IRowWidget)m_hmGridRows.get(String.valueOf(i));

				linksList.add(w.getWidgetPath());
				if (w.getPropertyAsBoolean(IRowWidget.PROPERTY_VISIBLE)) {
					// Row 0 takes the even colour and row 1 the odd one; the cell loop in
					// renderBottomRight uses the same rule, so headers and cells line up.
					String bgColor = i % 2 != 0 ? getPropertyAsString(PROPERTY_COLORODD) : getPropertyAsString(PROPERTY_COLOREVEN);

					writer.write(new StringBuffer("<tr bgcolor=").append(bgColor).append('>').toString());

					writer.write("<td>");
					writer.write(new StringBuffer("<div id='rowheader_").append(i).append("' style=\"height=").append(w.getProperty(IRowWidget.PROPERTY_HEIGHT)).append("\">").toString());
					w.render(writer, this);
					writer.write("</div>");
					writer.write("</td>\n");

					writer.write("</tr>");
				} 
			}
			// The fixed 18-high empty row closes the row header table.
			writer.write("<tr style=\"height=18\"><td></td></tr>\n");
			writer.write("</table>\n");
		 writer.write("</div>\n");
		writer.write("</td>\n");
	}

	/**
	 * Builds parallel lists, one entry per visible column, per visible row and per cell, and hands
	 * them to drawGrid and CGrid.setRowsCols.
	 */
	protected void renderBottomRight(Writer writer) throws Exception {
	    int rows = m_hmGridRows.size();

		ArrayList rowRows = new ArrayList();
		ArrayList colCols = new ArrayList();

		ArrayList cellRows = new ArrayList();
		ArrayList cellCols = new ArrayList();

		ArrayList colIds = new ArrayList();
		ArrayList colWidths = new ArrayList();
		ArrayList maxLengths = new ArrayList();

		ArrayList rowBgColors = new ArrayList();
		ArrayList rowHeights = new ArrayList();

		ArrayList cellClasses = new ArrayList();
		ArrayList cellReadonlyState = new ArrayList();
		ArrayList cellValuesPaths = new ArrayList();
		ArrayList cellValues = new ArrayList();
		ArrayList cellSelectIds = new ArrayList();

		ArrayList attribPaths = getAttribPaths();

		// Only visible columns contribute, so colIds.size() can be smaller than
		// m_hmGridCols.size(); the cell loop below maps columns 0..cols-1 through visibleCols
		// to the column numbers used by m_hmColIds.
		ArrayList visibleCols = new ArrayList();
		for (int i = 0; i < m_hmGridCols.size(); i++) {
			IColWidget w = (IColWidget)m_hmGridCols.get(String.valueOf(i));
			if (w.getPropertyAsBoolean(IColWidget.PROPERTY_VISIBLE)) {
				visibleCols.add(new Integer(i));
				colIds.add(w.getProperty(IColWidget.PROPERTY_COLID));
				colWidths.add(w.getProperty(IColWidget.PROPERTY_WIDTH));
				// The starting width in characters is the label width with a floor of 8, so the
				// label "Price" (5) starts at 8.
				colCols.add(new Integer(Math.max(8, computeCols(w.getPropertyAsString(IColWidget.PROPERTY_LABEL)))));
				maxLengths.add(w.getPropertyAsString(IColWidget.PROPERTY_MAXLENGTH));
			}
		}

		int cols = colIds.size();
		// Cells are added row by row and, within a row, in visible column order, so cell k belongs
		// to visible row k / cols and column k % cols.
		for (int row = 0; row < rows; row++) {
			IRowWidget rowWidget = (IRowWidget)m_hmGridRows.get(String.valueOf(row));
			if (rowWidget.getPropertyAsBoolean(IRowWidget.PROPERTY_VISIBLE)) {
				rowRows.add(new Integer(1));
				String bgColor = row % 2 != 0 ? getPropertyAsString(PROPERTY_COLORODD) : getPropertyAsString(PROPERTY_COLOREVEN);
				rowBgColors.add(bgColor);
				rowHeights.add(rowWidget.getPropertyAsString(IRowWidget.PROPERTY_HEIGHT));

				for (int col = 0; col < cols; col++) {
					int colNum = ((Integer)visibleCols.get(col)).intValue();
					Object cellEnabled = getCellProperty(colNum, row, ICellWidget.PROPERTY_ENABLED);
					boolean cellIsEnabled = extractBoolean(cellEnabled);

					Object cellValue = getCellProperty(colNum, row, ICellWidget.PROPERTY_VALUE);
					String cellValueString = extractString(cellValue);
					// A value "a\nbcd" gives 2 rows and 5 columns, since computeCols counts the
					// newline as a character.
					int rowsPart = computeRows(cellValueString); 
					int colsPart = computeCols(cellValueString);

					// For a disabled cell the class entry holds the read-only colour for its row
					// parity, and it is empty for an enabled cell.
					String cellClass = cellIsEnabled ? "" : row % 2 != 0 ? getPropertyAsString(PROPERTY_COLORODDREADONLY) : getPropertyAsString(PROPERTY_COLOREVENREADONLY);
					String cellReadonly = cellIsEnabled ? "" : "readonly";
					String propPath = getCellPropertyPath(colNum, row, ICellWidget.PROPERTY_VALUE);
					String selectId = extractString(getCellProperty(colNum, row, ICellWidget.PROPERTY_SELECTID));
					
					cellClasses.add(cellClass);
					cellReadonlyState.add(cellReadonly);
					cellValuesPaths.add(propPath);
					cellValues.add(cellValueString);
					cellSelectIds.add(selectId);
					cellRows.add(new StringBuffer().append(rowsPart).toString());
					cellCols.add(new StringBuffer().append(colsPart).toString());

					// Each column's width grows to its widest cell, and the current row's line
					// count grows to its tallest cell.
					colCols.set(col, new Integer(Math.max(((Integer)colCols.get(col)).intValue(), colsPart)));
					// rowRows holds one entry per visible row, so the current row is its last entry.
					int rowIdx = rowRows.size() - 1;
					rowRows.set(rowIdx, new Integer(Math.max(((Integer)rowRows.get(rowIdx)).intValue(), rowsPart)));
				}
			}
		}

		writer.write("<td bgcolor='#dfdfdf'>");
		writer.write(new StringBuffer("<span id=\"").append(computeAbsolutePath(GRID)).append("\" refresh=true>").toString());
			writer.write("<script notforscriptbuffer=true>");

				// draw the grid
				writer.write("drawGrid(");
				// String.valueOf writes "null" when no primary key node was found.
				writer.write(new StringBuffer("\"").append(StringUtils.escapeForJS(String.valueOf(primaryKey))).append('"').toString());
				writer.write(", ");
				writer.write(new StringBuffer("\"").append(getPropertyAsString(PROPERTY_GRID_WIDTH)).append('"').toString());
				writer.write(", ");
				writer.write(new StringBuffer("\"").append(getPropertyAsString(PROPERTY_GRID_HEIGHT)).append('"').toString());
				writer.write(", ");
				// cols counts visible columns only, while rows counts every row, hidden ones
				// included.
				writer.write(new StringBuffer().append(cols).toString());
				writer.write(", ");
				writer.write(new StringBuffer().append(rows).toString());
				writer.write(", ");
				writer.write(new StringBuffer("\"").append(getCellPropertyPathPrefix(ICellWidget.PROPERTY_VALUE)).append('"').toString());
				writer.write(", ");
				writeJSArray(writer, colWidths);
				writer.write(", ");
				writeJSArray(writer, rowHeights);
				writer.write(", ");
				writeJSArray(writer, rowBgColors);
				writer.write(", ");
				writeJSArray(writer, cellClasses);
				writer.write(", ");
				writeJSArray(writer, cellReadonlyState);
				writer.write(", ");
				writeJSArray(writer, cellValues);
				writer.write(", ");
				writeJSArray(writer, cellSelectIds);
				writer.write(", ");
				writeJSArray(writer, attribPaths);
				writer.write(", ");
				writeJSArray(writer, linksList);
				writer.write(", ");
				writer.write(new StringBuffer("\"").append(getTopWidget().getWidgetPath()).append('"').toString());
				writer.write(");");

				// The client CGrid object is sized with the same rows and cols that drawGrid
				// received.
				writer.write(new StringBuffer("setObjectByName('g_grid', newObject('CGrid', ").append(rows).append(", ").append(cols).append("));").toString());
				writer.write("getObjectByName('g_grid').setRowsCols(");
				writeJSArray(writer, rowRows);
				writer.write(", ");
				writeJSArray(writer, colCols);
				writer.write(", ");
				writeJSArray(writer, maxLengths);
				writer.write(", ");
				writeJSArray(writer, cellRows);
				writer.write(", ");
				// cellRows and cellCols fill the last two slots.
				writeJSArray(writer, cellCols);
				writer.write(");");

				writer.write("notifyObjectOnload('g_grid');");
			writer.write("</script>");
		writer.write("</span>");
	writer.write("</td>");
	}

	/**
	 * Two "-1" entries are added to the given list itself before it is written, so ["a"] becomes
	 * new Array("a", "-1", "-1") and the caller's list keeps the extra entries.
	 */
	protected void writeJSArray(Writer writer, ArrayList al) throws Exception {
		al.add("-1");
		al.add("-1");
		writer.write("new Array(");
			for (int i = 0; i < al.size(); i++) {
				writer.write("\"");
					writer.write(StringUtils.escapeForJS(String.valueOf(al.get(i))));
				writer.write("\"");
				if (i < al.size() - 1) { writer.write(", "); }
			}
		writer.write(")");
	}

	/**
	 * Characters above code 255 count as two columns, so "ab" plus one CJK character gives 4.
	 */
	protected int computeCols(String text) {
// count each char twice if char > 255
		int cols = 0;
		for (int i = 0; i < text.length(); i++) {
			cols += ((int)text.charAt(i) > 255 ? 1 : 0) + 1;
		}
		return cols;
	}

	protected int computeRows(String text) {
		// One more than the number of newlines: "" gives 1 and "a\nb" gives 2.
		return 1 + StringUtils.countOccurences(text, "\n");
	}

	protected boolean isCellPropertyValue(IPropertyName pName) {
		// The prefix "cell/value" has no trailing slash, so any name that begins with it is
		// treated as a cell value.
		return pName.getName().startsWith(new StringBuffer(CELL).append('/').append(ICellWidget.PROPERTY_VALUE.getName()).toString());
	}

	protected int getRowForCellProperty(IPropertyName pName) {
		// Takes the last path segment: "cell/value/3/7" gives 7, and a segment that is not an
		// integer gives -1.
		return StringUtils.checkInt(StringUtils.getNameFromPath(pName.getName()), -1);
	}

	protected int getColForCellProperty(IPropertyName pName) {
		// Takes the last segment of the parent path: "cell/value/3/7" gives 3.
		return StringUtils.checkInt(StringUtils.getNameFromPath(StringUtils.getParentPath(pName.getName())), -1);
	}
/* FLOATING SELECT ELEMENT SUPPORT
		All the selects for this widget instance are rendered once, hidden,
		inside span tags, to be used by the grid on the client side.
*/

	protected void renderFloatingDropDowns(Writer writer) throws Exception {
		// Entries are never cleared here, so every set collected on earlier renders is written
		// again.
		for (Iterator i = m_hmPossibleValuesSets.keySet().iterator(); i.hasNext(); ) {
			String id = (String)i.next();
			Set valSet = (Set)m_hmPossibleValuesSets.get(id);
			String selectId = new StringBuffer("select_").append(id).toString();

			writer.write(new StringBuffer("<span id='").append(computeAbsolutePath(selectId)).append("' >").toString());
			// Each select sits hidden in an absolutely placed div with an empty _inputElt; the
			// grid script presumably attaches it to a cell, since the key and blur handlers act
			// only once _inputElt is non-empty.
			writer.write("<div style='visibility=hidden; position:absolute; width=100'>\n");
			writer.write(new StringBuffer("<select id='").append(selectId).append("' ").toString());
			writer.write("_inputElt='' tabindex='-1' style='width=100%'\n");
			writer.write("onkeydown=\"if (this._inputElt != '' && event.altKey && event.ctrlKey && event.keyCode == 13) { CGrid_hideSelect(this) }\" \n");
			writer.write("onblur=\"if (this._inputElt != '') { CGrid_hideSelect(this) }\" \n");
			writer.write(">\n");

			String[] elements = (String[])valSet.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
			// Do a custom string sort for strings stored in possible values sets, that are not specifically string enumerations
			if (m_hsValuesSetsToSort != null && m_hsValuesSetsToSort.contains(id)) {
				Arrays.sort(elements, new Comparator() {
					public final int compare(Object first, Object second) {
						int retval = 0;
						String s1 = (String)first;
						String s2 = (String)second;
						try {
							// Two numeric strings compare as numbers, so "9" comes before "10"; if
							// either fails to parse, both compare as strings ignoring case, so
							// "10" and "abc" compare as text.
							double double1 = Double.parseDouble(s1);
							double double2 = Double.parseDouble(s2);
							if ( double1 < double2 ) 
								retval = -1;
							else if ( double1 == double2 )
								retval = 0;
							else
								retval = 1;
						} catch ( NumberFormatException e ) {
				// if not numeric then do string comparison
							retval = s1.compareToIgnoreCase(s2);
						}
						return retval;
					}

					public final boolean equals(Object obj) { 
						return (obj == this); 
					}
				});
			}

			// The first option always has an empty value, so a cell can be set back to no value.
			writer.write("<option value=''>-NONE-</option>");
			for (int e = 0; e < elements.length; e++) {
				String element = elements[e];	
				// The option value is JavaScript-escaped and the visible text is HTML-escaped.
				writer.write(new StringBuffer("<option value='").append(StringUtils.escapeForJS(element)).append("'>").append(StringUtils.escapeForHTML(element)).append("</option>").toString());
			}
			writer.write("</select>\n");
			writer.write("</div>");
			writer.write("</span>\n");
		}
	}

	/**
	 * Row header widgets are reused by index, and only surplus ones are freed: with 5 existing
	 * rows and 3 holders, rows "3" and "4" are removed and freed.
	 */
	protected void updateGridRows() throws AustinException {
		WorkEntryHolder[] entryHolders = m_wWorkListHolder.getWorkEntryHolders();
		int existCount = m_hmGridRows.size();
		int count = entryHolders.length;

		if (existCount > count) {
			// free any unneeded rowHeaders here
			for (int i = count; i < existCount; ++i) {
				GridRowHeader rh = (GridRowHeader)m_hmGridRows.remove(String.valueOf(i));
				rh.freeWidget();
			}
		}

		// Both holder maps are rebuilt from scratch, so they always match the current holder
		// array.
		m_hmWorkEntryHolders.clear();
		m_hmEntries.clear();

		for (int i = 0; i < count; i++) {
			GridRowHeader g = (GridRowHeader)m_hmGridRows.get(String.valueOf(i));
			if (g == null) {
				g = (GridRowHeader)buildWidget(new WidgetName(WIDGET_ROWHEADER, String.valueOf(i)));
				m_hmGridRows.put(String.valueOf(i), g);
			}
			g.setProperty(GridRowHeader.PROPERTY_WORKENTRY_HOLDER, entryHolders[i]);
			// The sync listener makes changes on a holder reach _onchange, which rebuilds the
			// rows.
			entryHolders[i].addSyncListener(this);

			m_hmWorkEntryHolders.put(String.valueOf(i), entryHolders[i]);
			m_hmEntries.put(String.valueOf(i), entryHolders[i].getEntry());
		}
	}

	/**
	 * The widget at colNum is reused if present and only gets its properties reset, so columns
	 * cleared from the map but present in it again are rebuilt in place.
	 */
	protected void addGridCol(int colNum, String label, boolean edit, String colId, String iconPath, int maxLength) {
		GridColHeader gch = (GridColHeader)m_hmGridCols.get(String.valueOf(colNum));
		if (gch == null) { 
			gch = (GridColHeader)buildWidget(new WidgetName(WIDGET_COLHEADER, String.valueOf(colNum)));
			gch.setProperty(GridColHeader.PROPERTY_GRID_WIDGET, this);
			m_hmGridCols.put(String.valueOf(colNum), gch);
		}

		gch.setProperty(GridColHeader.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
		gch.setProperty(IColWidget.PROPERTY_LABEL, label);
		gch.setProperty(IColWidget.PROPERTY_COLNUMBER, colNum);
		gch.setProperty(GridColHeader.PROPERTY_EDITABLE, String.valueOf(edit));
		gch.setProperty(IColWidget.PROPERTY_COLID, colId);
		gch.setProperty(GridColHeader.PROPERTY_COLICON, iconPath);
		// Every column gets the fixed width 120, whatever its content.
		gch.setProperty(IColWidget.PROPERTY_WIDTH, 120);	  // default
		gch.setProperty(IColWidget.PROPERTY_MAXLENGTH, String.valueOf(maxLength));

		// Keeps the attribute path for the column number, which setValueForCell and
		// getCellProperty use to find the entry node.
		m_hmColIds.put(String.valueOf(colNum), colId);
	}

	/**
	 * A null value gives "N/A". Type numbers 1, 5 and 14, and any number not listed, also give
	 * "N/A"; type 2 is formatted with formatAsPrice, or "" if it holds nothing; the listed types
	 * use toString.
	 */
	protected String getDisplayValue(AttrValue value) throws AustinException {
		String displayValue = "N/A";
		if (value != null) {
			switch (value.getBasicType().num) {
				case 0:
				case 3:
				case 4:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
					displayValue = value.toString();
					break;
				case 1:
				case 5:
				case 14:
					displayValue = "N/A";
					break;
				case 2:
					Object o = value.getValue();
					displayValue = o == null ? "" : CurrencyInputCtrl.formatAsPrice(o.toString());
					break;
			}
		}

		return displayValue;
	}

	/**
	 * A cell is read-only for a missing node or type, for type numbers 1, 5, 13, 14 or 15, for an
	 * inherited value, or when WorkEntryHolder.isReadOnly says so for the entry, state, view,
	 * collaboration area and path.
	 */
	protected boolean isReadOnly(INode attrib, ICtgView view, IEntry entry, String state, boolean markedNew) throws AustinException {
		boolean isReadOnly = false;
		ICollaborationArea colArea = m_wWorkListHolder != null ? (ICollaborationArea)m_wWorkListHolder.getProperty(WorkListHolder.PROPERTY_COLLABORATION_AREA) : null;		

		if (attrib == null || attrib.getAttrType() == null || attrib.getAttrType().num == 1 || attrib.getAttrType().num == 5
				|| attrib.getAttrType().num == 14 || attrib.getAttrType().num == 15	|| attrib.getAttrType().num == 13
				|| isInherited(attrib, entry) || WorkEntryHolder.isReadOnly(m_ctx, entry, state, m_ctgView, colArea, markedNew, attrib.getPath())) { 
			isReadOnly = true;
	    }

		return isReadOnly;
	}

	protected boolean isInherited(INode attr, IEntry entry) throws AustinException {
		boolean isInherited = false;
		if (attr != null && entry != null) {
			// Only the first occurrence of the attribute is checked, and a value counts as
			// inherited only while it has not been overridden.
			EntryNode entPpty = entry.getEntryNode(attr.getId(), 0);
			
			if (entPpty != null && entPpty.hasInheritedValue() && !entPpty.getUseOverriden())
			    isInherited = true;
		}

		return isInherited;
	}	

	protected boolean hasPossibleValues(BasicTypeEnum bte) throws AustinException {
		boolean ret = false;
		// Only the two enumeration types and lookup tables get drop downs.
		if (bte == BasicTypeEnum.STRING_ENUMERATION_ENUM || bte == BasicTypeEnum.NUMBER_ENUMERATION_ENUM || bte == BasicTypeEnum.LOOKUP_TABLE_ENUM) 
			ret = true;
		return ret; 
	}
	
	protected String getPossibleValuesSetId(INode node, EntryNode ppty) throws AustinException {
		// A threshold of 0 or below turns drop downs off for every cell.
		int threshold = getPossibleValuesThreshold();
		if (node == null || !hasPossibleValues(node.getAttrType()) || threshold <= 0) 
			return "";

		Set possibleValuesSet = new HashSet();
		try {
			possibleValuesSet = PossibleValueValidator.getPossibleValuesAsString(m_ctx, node, ppty);
		} catch(Throwable t) {
			new AustinException("getPossibleValuesAsString failed", t);  
			// On any failure the set holds only an error label, so the drop down shows that label
			// as its one choice.
			possibleValuesSet.add("** Enumeration Rule Error **");
		}

		// don't return a drop down if the # of possible values is 0 or exceeds the threshold
		if (possibleValuesSet.size() <= 0 || possibleValuesSet.size() > threshold) 
			return "";

		// Sets with equal content hash to the same id and share one rendered select; distinct sets
		// whose hashes collide also share an id, and the later set replaces the earlier one. A rule's
		// values (an ArraySet) keep their order, so the order is part of their id.
		String id = String.valueOf(Math.abs((possibleValuesSet instanceof ArraySet
				? new ArrayList(possibleValuesSet) : possibleValuesSet).hashCode()));
		// Values are sorted unless the attribute is a string enumeration with an enumeration rule.
		boolean shouldSort = node.getAttrType() != BasicTypeEnum.STRING_ENUMERATION_ENUM || node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db) == null;

		addPossibleValuesSet(id, possibleValuesSet, shouldSort);
		
		return new StringBuffer("select_").append(id).toString();
	}

	protected int getPossibleValuesThreshold() throws AustinException {
		// The threshold comes from the user's setting and is 100 when the setting is not an
		// integer.
		String thresholdStr = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.MULTIEDIT_DROPDOWN_THRESHHOLD_ENUM.db, "DEFAULT_INSTANCE");

		return StringUtils.checkInt(thresholdStr, 100);
	}

  protected void addPossibleValuesSet(String id, Set possibleValuesSet, boolean shouldSort) {
    // A later set with the same id replaces the earlier one, and an id once marked for sorting
    // stays marked.
    m_hmPossibleValuesSets.put(id, possibleValuesSet);
    if (shouldSort) m_hsValuesSetsToSort.add(id);
  }

	public ItemMultiEditGrid() {
		super();
		// initFields gives a new grid no view, pane 0 and no primary key before _init runs.
		initFields();
	}


	private final void initFields() {
		m_ctgView = null;
		m_iActivePane = 0;

		primaryKey = null;
	}
}
