package alsanor.widgets;

import austin.enum_.gen.WorkEntryStateEnum;
import austin.error.AustinException;
import austin.gendb.GenWflCaeCollAreaEntry;
import austin.gendb.GenWflCaeCollAreaEntryTable;
import austin.gendb.GenWflCemCollEntryMapping;
import austin.gendb.GenWflCemCollEntryMappingTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.interfaces.IAttributes;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.common.ValidationError;
import cyvalor.interfaces.IEntry;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IRowWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.CheckBoxWidget;
import quaneza.widgets.PostbackWidget;

import calrenor.common.CollaborationArea;
import calrenor.common.steps.AndApprovalStep;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowStep;

public class GridRowHeader extends AbstractWidget implements
		IRowWidget {
	// the logger instance
	private static Logger logger = Logger.getLogger(GridRowHeader.class.getName());

	// the properies exposed by this widget
	public static final IPropertyName PROPERTY_ENABLED = new PropertyName(
			"enabled");
	
	public static final IPropertyName PROPERTY_WORKENTRY_STATE = new PropertyName(
			"workEntryState");
	
	public static final IPropertyName PROPERTY_WORKENTRY_MARKED = new PropertyName(
			"workEntryMarked");

	public static final IPropertyName PROPERTY_RELATIVE_INDEX = new PropertyName(
			"relativeIndex");

	public static final IPropertyName PROPERTY_ABSOLUTE_INDEX = new PropertyName(
			"absoluteIndex");

	public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName(
			"workListHolder");

	public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName(
			"workEntryHolder");

	// the widgets managed by this widget
	public static final IWidgetName WIDGET_WCHECK = new WidgetName(
			"wCheck", "CHK",
			"rendering/CheckBoxWidget");

	public static final IWidgetName WIDGET_WROWNUMBER = new WidgetName(
			"wRowNumber", "RNB", "rendering/PostbackWidget");

	public static final IWidgetName WIDGET_WSINGLEENTRYSTATEDISPLAY = new WidgetName(
			"wSingleEntryStateDisplay", "SSD", "content/SingleEntryStateDisplay");
	
	// *********** Member Fields.

	// the sub-widgets of this widget
	private CheckBoxWidget wCheck;

	private SingleEntryStateDisplay wSingleEntryStateDisplay;

	private PostbackWidget wRowNumber;

	// cache of holder properties
	private WorkListHolder m_wWorkListHolder;

	private WorkEntryHolder m_wWorkEntryHolder;

	private String m_sState;

	private int m_absoluteIndex;

	private int m_relativeIndex;

	// **********************************************************************
	// Inherits docs.
	// **********************************************************************

	protected void _init() throws Exception {
		// initialize the widgets
		this.wCheck = (CheckBoxWidget)buildWidget(WIDGET_WCHECK);
		this.wCheck.setProperty(CheckBoxWidget.PROPERTY_TOOLTIP,
				"Select/Unselect this Row");	
		this.wCheck.addSyncListenerForProperty(this,
				CheckBoxWidget.PROPERTY_CHECKED);

		this.wRowNumber = (PostbackWidget)buildWidget(WIDGET_WROWNUMBER);		
		this.wRowNumber.addAsyncListenerForProperty(this,
				IActionWidget.PROPERTY_CLICKED);
		
		this.wSingleEntryStateDisplay = (SingleEntryStateDisplay)buildWidget(WIDGET_WSINGLEENTRYSTATEDISPLAY);
			
		// intialize the properties
		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		setProperty(PROPERTY_WORKENTRY_HOLDER, null);
		setProperty(PROPERTY_WORKENTRY_STATE, "");		
		setProperty(PROPERTY_WORKENTRY_MARKED, false);
		// Starts at -1 so that the row number label reads 0 until a holder supplies a real index.
		// For example, absolute index 4 is labelled 5.
		setProperty(PROPERTY_ABSOLUTE_INDEX, -1);
		setProperty(IRowWidget.PROPERTY_VISIBLE, true);
		setProperty(IRowWidget.PROPERTY_HEIGHT, 20);

		// make the holder properties filters
		pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE, PROPERTY_WORKENTRY_HOLDER,
				WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
		pullPropertyFromWidget(PROPERTY_WORKENTRY_MARKED, PROPERTY_WORKENTRY_HOLDER,
				WorkEntryHolder.PROPERTY_WORKENTRY_MARKED);
		pullPropertyFromWidget(PROPERTY_ABSOLUTE_INDEX, PROPERTY_WORKENTRY_HOLDER,
				WorkEntryHolder.PROPERTY_ABSOLUTE_INDEX);
		pullPropertyFromWidget(PROPERTY_RELATIVE_INDEX, PROPERTY_WORKENTRY_HOLDER,
				WorkEntryHolder.PROPERTY_RELATIVE_INDEX);
		pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_WORKENTRY_HOLDER,
				WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);	
	}

	// **********************************************************************
	// Inherits docs.
	// **********************************************************************

	protected void _setProperty(IPropertyName name, Object value,
			ISetPropertyFlag flag) throws Exception {
		if (name.equals(PROPERTY_WORKENTRY_HOLDER)) {
			m_wWorkEntryHolder = (WorkEntryHolder)value;
			// The state display gets the same holder object, so both views of the entry stay on
			// one holder.
			this.wSingleEntryStateDisplay.setProperty(SingleEntryStateDisplay.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
		}
		else if (name.equals(PROPERTY_WORKLIST_HOLDER)) {
			m_wWorkListHolder = (WorkListHolder)value;
		}
		else if (name.equals(PROPERTY_ENABLED)) {
			// enable or disable both the check and the row number
			this.wCheck.setProperty(CheckBoxWidget.PROPERTY_ENABLED, value);			
			this.wRowNumber.setProperty(IActionWidget.PROPERTY_ENABLED, value);
		}
		else if (name.equals(PROPERTY_ABSOLUTE_INDEX)) {
			// set the property
			m_absoluteIndex = extractInt(value);

			// make the row number label
			this.wRowNumber.setProperty(PostbackWidget.PROPERTY_LABEL,
					"&nbsp;" + (m_absoluteIndex + 1));
		}
		else if (name.equals(PROPERTY_RELATIVE_INDEX)) {
			// set the property
			m_relativeIndex = extractInt(value);

			// re-render the entire widget to reflect the relative index for
			// the row
			invalidate();
		}
		else if (name.equals(PROPERTY_WORKENTRY_STATE)) {
			// set the property
			m_sState = extractString(value);

			// set the state for entry status icon and add validation errors if present
			this.wSingleEntryStateDisplay.getEntryStatusIcon().setProperty(EntryStatusIcon.PROPERTY_STATE, m_sState);
			// Only the first validation error is shown as the icon's alt text, escaped for HTML.
			// This dereferences m_wWorkEntryHolder, so a VALIDATION_FAILED state must not arrive
			// before the entry holder is set.
			if( m_sState.equals(WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db) ) {
				List erroList = m_wWorkEntryHolder.getWorkEntry().getValidationErrs();
				if( erroList != null && erroList.size() > 0 ) {
					ValidationError errorDetail = (ValidationError)erroList.get(0);
					this.wSingleEntryStateDisplay.getEntryStatusIcon().
						setProperty(EntryStatusIcon.PROPERTY_ERROR_ALT, StringUtils.escapeForHTML(errorDetail.toString(m_ctx)));
				}
			}
			
			// disable the check if processing
			this.wCheck.setProperty(CheckBoxWidget.PROPERTY_ENABLED, ! m_sState.equals(WorkEntryStateEnum.PROCESSING_ENUM.db)  );		

			// re-render to reflect all the changes
			invalidate();			
		}
		else if (name.equals(PROPERTY_WORKENTRY_MARKED)) {
			// check the checkbox to reflect if marked or not
			this.wCheck.setProperty(CheckBoxWidget.PROPERTY_CHECKED, value);
		}
	}

	// **********************************************************************
	// Inherits docs.
	// **********************************************************************

	protected void _onchange(String path) throws Exception {
		// check if sync or async was happening on the check list
		IPropertyName name = this.wCheck.computeRelativePath(path);

		// The check box path is tried first. Any other path is then resolved against the row
		// number button.
		if (name.equals(CheckBoxWidget.PROPERTY_CHECKED)) {
			// if there was a holder then set value
			if (m_wWorkEntryHolder != null) {
				// The mark goes back to the entry holder only. While the holder is null, toggling
				// the check box has no effect beyond the widget itself.
				m_wWorkEntryHolder.setMarked(this.wCheck
						.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
			}
		}
		else {
			// check if the row number button was clicked
			name = this.wRowNumber.computeRelativePath(path);

			// A row number click does nothing without a list holder. With one, it switches to pane
			// 1 and makes this row the active index.
			if (name.equals(IActionWidget.PROPERTY_CLICKED)
					&& m_wWorkListHolder != null) {
				// switch the active pane
				m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 
						1);

				// and set the active index property to the absolute index of
				// the row
				m_wWorkListHolder.setProperty(
						WorkListHolder.PROPERTY_ACTIVE_INDEX,
						this.m_absoluteIndex);
			}
		}
	}

	// **********************************************************************
	// Inherits docs.
	// **********************************************************************

	protected void _render(Writer out) throws Exception {

		//		
		// Create a check-box, entry status icon, row sizing icons and row number
		//

		boolean rowEnabled = true;
		// Row enablement defaults to true when the property was never set, because _init does not
		// initialise it.
		if (getProperty(PROPERTY_ENABLED) != null)
			rowEnabled = getPropertyAsBoolean(PROPERTY_ENABLED);

		// enable the row depending on if enabled plus entry availability
		if (this.m_wWorkListHolder instanceof WorkflowWorkListHolder && entryIsNotAvailable()) {
			// The result is passed directly to the check box and the row number. Both are
			// rendered later in this method, so they reflect it. The availability check runs
			// database lookups on every render of a workflow row.
			rowEnabled = false;
		}
		// the check also stays disabled while the entry is processing
		this.wCheck.setProperty(CheckBoxWidget.PROPERTY_ENABLED, rowEnabled && ! m_sState.equals(WorkEntryStateEnum.PROCESSING_ENUM.db));
		this.wRowNumber.setProperty(IActionWidget.PROPERTY_ENABLED, rowEnabled);

		// render the start of the table
		out.write("<table width=\"100%\" height=\"100%\" style=\"border-style=solid;border-width=1px\" cellspacing=0 cellpadding=0>");
		out.write("<tr> ");

		// render the row
		out.write("<tr height=\"100%\">");
		out.write("<td>");

		out.write("<table width=\"100%\" height=\"100%\" border=0 cellpadding=0 cellspacing=0>");

		// put each item in a cell
		out.write("<tr>");

		// the check
		out.write("<td width=20>");
		this.wCheck.render(out, this);
		out.write("</td>");

		// the entry status
		out.write("<td align='left' valign='middle'>");
		this.wSingleEntryStateDisplay.render(out, this);	
		out.write("</td> ");

		// a space
		out.write("</td><td width='100%'>&nbsp;</td><td>");

		// the row sizing icons
		out.write("<td valign='middle' nowrap>");

		// auto-fit icon
		out
				.write("<a onclick=\"g_grid.autofitRow("
						+ this.m_relativeIndex + ");\" style=\"cursor:hand\">");
		out
				.write(m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_AUTO_FIT_ROW)
						.toString());
		out.write("</a>");

		// minimize-row icon
		out.write("<a onclick=\"g_grid.autofitRow(" + this.m_relativeIndex
				+ ", 1);\" style=\"cursor:hand\">");
		out.write(m_ctx
				.getImage(ResourceList.DATA_ENTRY_IMAGE_MINIMIZE_ROW)
				.toString());
		out.write("</a>");
		out.write("</td> ");

		// and the row number button
		out.write("<td align=right width='35'>");
		this.wRowNumber.render(out, this);
		out.write("</td> ");

		// end the contained table
		out.write("</tr>");
		out.write("</table> ");

		// end the rowheader table
		out.write("</td>");

		// end row
		out.write("</tr>");
		out.write("</table> ");

		// Script to build row States
		out.write("<span refresh=true>");
		out.write("<script> ");
		// The client-side row state is keyed by the relative index, which is the row's position in
		// the grid. The absolute index is its position in the work list. The element ids passed
		// here must match what the check box, status icon and row number rendered above.
		out.write("getFunctionByName(\"buildRowState\")(" + this.m_relativeIndex
				+ ", \"" + this.wCheck.computeAbsolutePath(CheckBoxWidget.PROPERTY_CHECKED)
				+ "\",  \"" + this.wSingleEntryStateDisplay.getEntryStatusIcon().getIconImgEltId()
				+ "\",  \"" + this.wRowNumber.computeAbsolutePath(PostbackWidget.PROPERTY_LINK) + "\", \""
				+ this.m_sState + "\"); ");
		out.write("</script>");
		out.write("</span> ");	
	}

	// **********************************************************************
	// Inherits docs.
	// **********************************************************************

	protected void _renderForType(Writer out) throws Exception {
		// include the row header script
		out.write("<span refresh=true>");
		// Emitted once per widget type, so the buildRowState function called from _render is
		// defined on the page.
		out
				.write("<script src=\"/alsanor/gridrowheader.js\">");
		out.write("</script>");
		out.write("</span>\n");
	}
	
	/**
	 * Check if the current entry is not available, by looking at the area and the step associated to the 
	 * current entry. Be aware of the performance impact.
	 * @return true if the entry is not available, false otherwise.
	 * @throws AustinException
	 */
	private final boolean entryIsNotAvailable() throws AustinException {
		WorkflowWorkListHolder workflowWorkListHolder = (WorkflowWorkListHolder)m_wWorkListHolder;
		ICollaborationArea colArea = (ICollaborationArea)workflowWorkListHolder.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
		// Without a collaboration area there is nothing to check permissions against, so the row
		// is locked.
		if (colArea == null) return true; // if no areas, assume not available
		// if user has admin rights for this area, then the entry is available
		if (m_ctx.getWorkflowMgr().isUserPermissioned(m_ctx.getSecurityContext().getUsername(), colArea.getAdminPerformers())) return false;
		
		// The step id is used as the step-path key of the area entry lookup. The lookup is scoped
		// by company, area, step and entry, in that order.
		IStepAtPath stepAtPath = workflowWorkListHolder.getWorkflowStep();
		// without a step there is no area/step/entry row, so the entry is treated as locked
		if (stepAtPath == null) return true;
		int stepId = stepAtPath.getId();
		int companyId = m_ctx.getCompanyId();
		int col_area_id = colArea.getId();
		IEntry entry = m_wWorkEntryHolder.getEntry();
		// A new entry that has not been saved yet still carries the default item id, so it has no
		// area row to check and is treated as available.
		if( Checks.ITEM_ID_DEFAULT_VALUE == entry.getId() ) return false; // if new entry, always available
		GenWflCaeCollAreaEntry caeEntry = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(m_ctx, companyId, col_area_id, stepId, entry.getId());
		// With no area/step/entry row there is nothing that marks the entry as available, so it is
		// treated as locked.
		if( caeEntry == null ) return true;

		// return if the entry is locked or not for this col area/col area step 
        switch (caeEntry.getAvailable()) {
                // Only an explicit 'Y' makes the entry available. 'N' and any other flag value
                // lock the row.
                case 'Y':
                        return false;
                case 'N':
                default:
                        return true;
        }
	}

	private final void renderCollaborationAreaLink(Writer out) throws Exception {
		// workflow work lists link to the item differences screen
		if (this.m_wWorkListHolder instanceof WorkflowWorkListHolder) {
			WorkflowWorkListHolder workflowWorkListHolder = (WorkflowWorkListHolder)this.m_wWorkListHolder;
			ICollaborationArea colArea = (ICollaborationArea)workflowWorkListHolder.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
			IStepAtPath stepAtPath = workflowWorkListHolder.getWorkflowStep();
			
			// if no area, no view to display
			if (colArea == null) return;

			int col_area_id = colArea.getId();
			IEntry entry = m_wWorkEntryHolder.getEntry();

			// look up the entry mapping for the area
			GenWflCemCollEntryMapping cemEntry = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, colArea.getCompanyId(), col_area_id, entry.getId());

			// determine the source container Id for the collaboration area
			int container_id = 0;
			// The source container is either a catalog or a category tree, depending on the area's
			// container type. Its id becomes src_catalog_id in the link.
			if( colArea.isContainerTypeCatalog() )
				container_id = ((ICatalog)colArea.getSrcContainer()).getId();
			else
				container_id = ((ICategoryTree)colArea.getSrcContainer()).getId();

			// if successfully found the mapping
			if( cemEntry != null ) {	

				// link entry to the screen that shows differences (and history)
				int src_item_id = cemEntry.getSrcEntryId();
				int col_area_item_id = entry.getId();

				String href = Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES);
				// Example: container 12, source item 300, area 7 and area item 45 give
				// ?doit=view_col_area_item_diffs&src_catalog_id=12&src_item_id=300&col_area_id=7&col_area_item_id=45.
				href += "?doit=view_col_area_item_diffs&src_catalog_id=" + container_id +
						"&src_item_id=" + src_item_id +
						"&col_area_id=" + col_area_id +
						"&col_area_item_id=" + col_area_item_id ;
				String event = "onclick='openTrigoPopupWin(\"" + href + "\", 600, 800)'";
				out.write("<a " + event + " >");
				
				// display the right icon depending on the presence of open work (or not)
				if (stepAtPath != null) { // has work!!!
					// tool tip specific to that step
					String toolTip = "Click to go to Item Differences/History screen";
					IWorkflowStep workflowStep = stepAtPath.getStep();
					// tooltip specific to the AndApprovalStep.
					if (workflowStep instanceof AndApprovalStep) {
						AndApprovalStep andAppStep = (AndApprovalStep)workflowStep;
						// For an AND approval step, the tooltip also lists the approval status of
						// this area item at this step.
						toolTip += "\n\nApprovals status:\n" + andAppStep.showAttributes(colArea, stepAtPath.getId(), col_area_item_id);
					}
					out.write(m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_COLLABORATION_AREA_ENTRY_DETAILS).toString(toolTip));
				} else {
					out.write(m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_COLLABORATION_AREA_ENTRY_DETAILS).toString());
				}
				out.write("</a>");
			}
		} else {
			IEntry entry = m_wWorkEntryHolder.getEntry();
			IAttributes attrs = entry.getColAreaInfo();
			// The entry always carries one default name, the empty string. Details are shown only
			// when at least one real area assignment exists.
			if (attrs.getAllNames().size() > 1) { // if greater than 1 means more than "col area default"
				String attrsAsString = showAttributes(entry, attrs);
				out.write(m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_COLLABORATION_AREA_ENTRY_DETAILS).toString(attrsAsString));
			}
		}
	}

	private final String showAttributes(IEntry entry, IAttributes attrs) throws AustinException {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Checked out attributes information:\n");
		Set keys = attrs.getAllNames();
		Map map = new HashMap();
		for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			// The empty key is the default value counted above and is not a checked-out area.
			if ("".equals(key)) continue; // skip default value
			String status = attrs.getValue(key);
			ArrayList list;
			String nodePath = "None";
			int nodeId = Checks.checkNodeId(key);
			// Keys that do not parse to a node id are listed as "None". They start a new list, so
			// they replace any node paths already gathered under the same status.
			if (nodeId != Checks.NODE_ID_DEFAULT_VALUE) {
				nodePath = entry.getNode(nodeId).getPath();
				// Node paths are grouped by status. Each status is resolved to a collaboration
				// area id when the text is built.
				if (map.containsKey(status)) {
					list = (ArrayList) map.get(status);
				} else list = new ArrayList();
			} else list = new ArrayList();
			list.add(nodePath);
			map.put(status, list);
		}
		// create the string buffer
		for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entryItmap = (Map.Entry) iterator.next();
			String status = (String) entryItmap.getKey();
			ArrayList list = (ArrayList)entryItmap.getValue();
			int colAreaId = Checks.checkCollaborationAreaId(status);
			buffer.append("\nCollaboration Area: [").append(
					CollaborationArea.getNameFromId(m_ctx, colAreaId)).append(
					"]\n").append(StringUtils.getDelimiterSeperatedEntryIds(list, "\n")).append('\n');
		}
		return buffer.toString();
	}	
	
	/**
	 * Clears out all the fields.
	 */
	private final void initFields() {
		// Holders start null. _setProperty and _onchange check for null before use, but render and
		// the availability check do not.
		m_wWorkListHolder  = null;
		m_wWorkEntryHolder = null;	
	}

	/**
	 * Constructor.
	 */

	public GridRowHeader() {
		initFields();
	}
}
