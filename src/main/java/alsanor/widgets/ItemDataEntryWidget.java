/*
 * Builds a data-entry screen from three child panes (rich search, single edit and multiple edit)
 * shown as tabs, with a bottom bar beneath. _init creates the children, then _setProperty passes
 * the search entry holder to the rich search pane and the work list holder to both edit panes and
 * the bottom bar. PROPERTY_ACTIVE_PANE selects a tab, and a tab change reported to _onchange is
 * written back into the work list holder.
 */
package alsanor.widgets;

import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.TabbedPaneWidget;

/**
 * Content widget for item data entry.
 */
public class ItemDataEntryWidget extends AbstractWidget {
	
	
	/** Logger */
	private static Logger logger = Logger.getLogger(ItemDataEntryWidget.class.getName());

	public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER= new IWidget.PropertyName("workListHolder");

	public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER= new IWidget.PropertyName("searchEntryHolder");

	public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE= new IWidget.PropertyName("activePane");

	public static final int LABEL_WIDTH= 300;

	public static final int SEARCH_LABEL_WIDTH= 350;

	public static final int ATTRIB_WIDTH= 200;

	public static final IWidget.IWidgetName WIDGET_WTABBEDPANE= new IWidget.WidgetName("wTabbedPane", "TPN", "rendering/TabbedPaneWidget");

	public static final IWidget.IWidgetName WIDGET_WRICHSEARCH= new IWidget.WidgetName("wRichSearch", "RSR", "content/ItemRichSearch");

	public static final IWidget.IWidgetName WIDGET_WSINGLEEDIT= new IWidget.WidgetName("wSingleEdit", "SED", "content/ItemSingleEdit");

	public static final IWidget.IWidgetName WIDGET_WMULTIEDIT= new IWidget.WidgetName("wMultiEdit", "MED", "content/ItemMultiEdit");

	public static final IWidget.IWidgetName WIDGET_WDATAENTRYBOTTOMBAR= new IWidget.WidgetName("wDataEntryBottomBar", "DBB", "content/ItemDataEntryBottomBar");

	/**
	 * The init methods build children through these getters rather than the constants, so a
	 * subclass can supply another widget name; the built widget must still cast to the expected
	 * class.
	 */
	protected IWidgetName getSingleEditWN() {

		return WIDGET_WSINGLEEDIT;

	}

	protected IWidgetName getMultiEditWN() {

		return WIDGET_WMULTIEDIT;

	}

	protected IWidgetName getRichSearchWN() {

		return WIDGET_WRICHSEARCH;

	}

	protected IWidgetName getDataEntryBottomBarWN() {

		return WIDGET_WDATAENTRYBOTTOMBAR;

	}

	protected void initRichSearch(String heightExpression) {

		wRichSearch= (ItemRichSearch)buildWidget(getRichSearchWN());

		wRichSearch.setProperty(ItemRichSearch.PROPERTY_SEARCH_HEIGHT_EXPRESSION, heightExpression);

	}

	protected void initSingleEdit(String heightExpression) {

		wSingleEdit= (ItemSingleEdit)buildWidget(getSingleEditWN());

		wSingleEdit.setProperty(ItemSingleEdit.PROPERTY_EDIT_HEIGHT_EXPRESSION, heightExpression);

	}

	protected void initMultiEdit(String heightExpression) {

		wMultiEdit= (ItemMultiEdit)buildWidget(getMultiEditWN());

		wMultiEdit.setProperty(ItemMultiEdit.PROPERTY_EDIT_HEIGHT_EXPRESSION, heightExpression);

	}

	protected void initTabbedPane() {

		wTabbedPane= (TabbedPaneWidget)buildWidget(WIDGET_WTABBEDPANE);

		wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_WIDTH, "100%");

		// This must run after the three pane init calls, because the array captures the current
		// field values and would otherwise hold nulls as tab contents.
		IWidget[] wWidgets= { wRichSearch, wSingleEdit, wMultiEdit};

		// Titles, access keys and contents are matched by position: index 0 is rich search, 1
		// single edit and 2 multiple edit, and the ctrl-alt hint in each title repeats the access
		// key at that index.
		String[] titles= { 
				"<a title=\"ctrl-alt-0\" style=\"font-size:10pt; color:#000000\">Rich Search</a>", 
				"<a title=\"ctrl-alt-1\" style=\"font-size:10pt; color:#000000\">Single Edit</a>", 
				"<a title=\"ctrl-alt-2\" style=\"font-size:10pt; color:#000000\">Multiple Edit</a>"};

		String[] accessKeys= { "0", "1", "2"};

		wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_PANES_ACCESSKEYS, ScriptUtils.buildHashMapFromArray(accessKeys));

		wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_PANES_CONTENTS, ScriptUtils.buildHashMapFromArray(wWidgets));

		wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_PANES_TITLES, ScriptUtils.buildHashMapFromArray(titles));

		// Changes of the selected tab index are what _onchange checks for.
		wTabbedPane.addAsyncListenerForProperty(this, TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX);

	}

	protected void initBottomBar() {

		wDataEntryBottomBar= (ItemDataEntryBottomBar)buildWidget(getDataEntryBottomBarWN());

	}

	protected void _init() throws Exception {

		// The same expression goes to all three panes; ItemMultiEdit, for example, turns it into
		// the grid height expression(document.body.clientHeight-136-80).
		String heightExpression= "document.body.clientHeight-136";

		initRichSearch(heightExpression);

		initSingleEdit(heightExpression);

		initMultiEdit(heightExpression);

		initTabbedPane();

		initBottomBar();

		// Initialize properties
		setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);

		setProperty(PROPERTY_WORKLIST_HOLDER, null);

		// Starts on the rich search tab. The holders stay null until assigned from outside, which
		// keeps _render from writing anything.
		setProperty(PROPERTY_ACTIVE_PANE, WorkListHolder.RICH_SEARCH_PANE);

		// Propagate properties
		pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);

		// Links PROPERTY_ACTIVE_PANE to WorkListHolder.PROPERTY_ACTIVE_PANE of the widget held in
		// PROPERTY_WORKLIST_HOLDER, in the same way the previous call links the work list holder
		// to the search entry holder.
		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);

	}

	protected void _setProperty(IWidget.IPropertyName propertyName, Object value, IWidget.ISetPropertyFlag flag) throws Exception {

		if (propertyName.equals(PROPERTY_SEARCHENTRY_HOLDER)) {

			m_wSearchEntryHolder= (SearchEntryHolder)value;

			// Only the rich search pane receives this holder. The invalidate follows because
			// _render depends on whether it is null.
			wRichSearch.setProperty(ItemRichSearch.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder);

			invalidate();

		} else 	if (propertyName.equals(PROPERTY_WORKLIST_HOLDER)) {

			m_wWorkListHolder= (WorkListHolder)value;

			// The edit panes and the bottom bar share one WorkListHolder. No invalidate is needed,
			// since _render does not test this holder.
			wSingleEdit.setProperty(ItemSingleEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);

			wMultiEdit.setProperty(ItemMultiEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);

			wDataEntryBottomBar.setProperty(ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);

		} else if (propertyName.equals(PROPERTY_ACTIVE_PANE)) {

			// The value is passed on as a string, so a pane index of 2 becomes "2" and selects the
			// Multiple Edit tab.
			wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX, extractString(value));

		}

	}

	
	protected SearchEntryHolder m_wSearchEntryHolder;
	
	protected WorkListHolder m_wWorkListHolder;

	protected ItemRichSearch wRichSearch;

	protected ItemSingleEdit wSingleEdit;

	protected ItemMultiEdit wMultiEdit;

	protected ItemDataEntryBottomBar wDataEntryBottomBar;
	
	protected TabbedPaneWidget wTabbedPane;

	protected void _onchange(String fieldName) throws Exception {

		IPropertyName localPropertyName= wTabbedPane.computeRelativePath(fieldName);

		if (localPropertyName.equals(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX)) {

			// Writes the newly selected tab index back into the work list holder as an int, which
			// closes the loop with PROPERTY_ACTIVE_PANE.
			m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, wTabbedPane.getPropertyAsInt(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX));
			
		}

	}

	protected void _render(Writer writer) throws Exception {

		// Nothing is written, not even the bottom bar, until a search entry holder has been set.
		if (m_wSearchEntryHolder == null) return;
		
		wTabbedPane.render(writer, this);		
		
		wDataEntryBottomBar.render(writer, this);

	}

}
