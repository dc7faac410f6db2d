/*
 * Renders an entry-details image whose tooltip and click script depend on the work list holder.
 * When the holder is a WorkflowWorkListHolder, the tooltip invites a click and may add approval
 * status. getOnclick then builds a popup call to the item differences page from the collaboration
 * area, the source container and the entry's mapping to its source item. Otherwise the tooltip
 * lists checked out attribute paths grouped by collaboration area. The entry and the work list
 * holder are pulled from the work entry holder, and _render writes nothing whenever getTooltip
 * yields null.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.gendb.GenWflCemCollEntryMapping;
import austin.gendb.GenWflCemCollEntryMappingTable;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.util.Checks;
import austin.util.interfaces.IAttributes;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INode;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.ClickableImageWidget;

import calrenor.common.CollaborationArea;
import calrenor.common.steps.AndApprovalStep;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowStep;

/** Clickable image showing entry details in its tooltip and opening the
 * item differences popup of a collaboration area entry.
 */
public class EntryDetailsWidget extends ClickableImageWidget {

    private static Logger logger = Logger.getLogger(EntryDetailsWidget.class.getName());

    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER    = new PropertyName("workListHolder");
    public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER   = new PropertyName("workEntryHolder");
    public static final IWidget.IPropertyName PROPERTY_ENTRY              = new PropertyName("entry");

    /**
     * These three are set through _setProperty, and initFields starts them all at null.
     */
    private IEntry  m_wEntry;
    private WorkEntryHolder  m_wEntryHolder;
    private WorkListHolder m_wWorkListHolder;

    protected void _init() throws Exception {
        super._init();

        // The image's src and alt become the defaults; _render later replaces the tooltip with the
        // computed one.
        MessageBundle.Image image = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_COLLABORATION_AREA_ENTRY_DETAILS);

        // Set properties for the super, clickable image widget:

        addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        setProperty(PROPERTY_SRC, image.getSrc());
        setProperty(PROPERTY_TOOLTIP, image.getAlt());
        setProperty(IActionWidget.PROPERTY_SUBMIT_ALTERNATE, "   ");

        // Entry and work list holder follow the work entry holder's own properties, with the
        // arguments in the same order as in EditTopBar: own property, the property holding the
        // source widget, then the source property.
        pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
        pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);
	}

    protected void _setProperty(
            IWidget.IPropertyName propertyName, Object value, IWidget.ISetPropertyFlag flags) throws Exception {
        // Only changes to the entry and the entry holder invalidate; a new work list holder alone
        // does not redraw, though the next render reads it.
        if (propertyName.equals(PROPERTY_WORKLIST_HOLDER)) {
            m_wWorkListHolder = (WorkListHolder) value;
        } else if (propertyName.equals(PROPERTY_WORKENTRY_HOLDER)) {
            m_wEntryHolder = (WorkEntryHolder)value;
            invalidate();
        } else if (propertyName.equals(PROPERTY_ENTRY)) {
            m_wEntry = (IEntry)value;
            invalidate();
        }
	}

    /** Renders the image only when there is a tooltip to show, using that tooltip. */
    protected void _render(Writer out) throws Exception {
        // getTooltip may throw AustinException, which then leaves this method without writing
        // anything.
        String tooltip = getTooltip();

        if ( tooltip != null )
        {
           // Storing the computed tooltip as a property lets the superclass render it, and it
           // overrides the alt text set in _init.
           setProperty(PROPERTY_TOOLTIP, tooltip );
            super._render(out);
        }
	}

    /** Get the "onClick" script opening the item differences popup.
     */
    protected String getOnclick () {
        // Each missing piece yields an empty script: a non-workflow holder, no collaboration area,
        // no entry or no mapping.
        try {
            if(m_wWorkListHolder==null || !(m_wWorkListHolder instanceof WorkflowWorkListHolder))
                return "";
            WorkflowWorkListHolder wfwlh = (WorkflowWorkListHolder)m_wWorkListHolder;
            ICollaborationArea col_area = (ICollaborationArea) wfwlh.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
            if(col_area==null)
                return "";
            IStepAtPath step = wfwlh.getWorkflowStep();
            int col_area_id = col_area.getId();
            if(m_wEntry==null)
                return "";
            IEntry entry = m_wEntry;
            // Looks up the mapping by company, area and entry id; its source entry id becomes
            // src_item_id.
            GenWflCemCollEntryMapping mapping = GenWflCemCollEntryMappingTable.getByCaEntryId( m_ctx, col_area.getCompanyId(),
                               col_area_id, entry.getId() );
            int catalog_id = 0;
            // The source container is either a catalog or a category tree, and its id goes into
            // src_catalog_id either way.
            if(col_area.isContainerTypeCatalog())
                catalog_id = ((ICatalog) col_area.getSrcContainer()).getId();
            else
                catalog_id = ((ICategoryTree) col_area.getSrcContainer()).getId();
            if(mapping==null)
                return "";
            int src_item_id = mapping.getSrcEntryId();
            int entry_id = entry.getId();
            // For example, catalog 5, source item 12, area 3 and entry 40 give a query ending in
            // src_catalog_id=5&src_item_id=12&col_area_id=3&col_area_item_id=40, passed on with
            // the extra arguments 600 and 800.
            return new StringBuffer("openTrigoPopupWin(\"")
                .append(Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES))
                .append("?doit=view_col_area_item_diffs&src_catalog_id=")
                .append(catalog_id)
                .append("&src_item_id=")
                .append(src_item_id)
                .append("&col_area_id=")
                .append(col_area_id)
                .append("&col_area_item_id=")
                .append(entry_id)
                .append("\", 600, 800)").toString();
        } catch(AustinException ae) {
            // The exception is printed to standard output and the method falls through to return
            // an empty string.
            System.out.println(ae);
        }
        return "";
    }

    /**
     * If no workflow work list holder, show just the checked out attributes
     * @return text to be displayed in the tooltip, or null
     */
    protected String getTooltip() throws AustinException {
        String tt = null;

        int catalog_id = 0;
        int col_area_id = 0, src_item_id = 0;
        IEntry colAreaItem = null;
        IAttributes myAttributes;
        // In the non-workflow path the tooltip is built only from the entry's collaboration area
        // info.
        if (m_wWorkListHolder == null || !(m_wWorkListHolder instanceof WorkflowWorkListHolder)) {
            if (m_wEntry == null)
                return null;
            colAreaItem = m_wEntry;
            myAttributes = colAreaItem.getColAreaInfo();

            // Attributes are shown when there are at least two names or one non-empty name; a lone
            // empty name gives null, so no image is rendered.
            if ( myAttributes.getAllNames().size() > 1 ||
                (myAttributes.getAllNames().size() == 1 && ((String) myAttributes.getAllNames().toArray()[0]).length() > 0)) {
                tt = showAttributes(colAreaItem, myAttributes);
            }
            return tt;
        }

        WorkflowWorkListHolder wfwlh = (WorkflowWorkListHolder)m_wWorkListHolder;
        ICollaborationArea col_area = (ICollaborationArea) wfwlh.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);

        // In the workflow path a missing area or step is an error that propagates out of _render,
        // whereas a missing entry or mapping just returns null.
        if (col_area == null)
            throw new AustinException("WorklistHolder.getCollaborationArea() unexpectedly null");
        IStepAtPath step = wfwlh.getWorkflowStep();
        col_area_id = col_area.getId();

        if (m_wEntry == null)
            return null;
        colAreaItem = m_wEntry;
        if (col_area.isContainerTypeCatalog())
            catalog_id = ((ICatalog) col_area.getSrcContainer()).getId();
        else
            catalog_id = ((ICategoryTree) col_area.getSrcContainer()).getId();

        GenWflCemCollEntryMapping mapping = null;
        try { // a failed lookup counts as no mapping:
            mapping = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, col_area.getCompanyId(),
                               col_area_id, colAreaItem.getId());
        } catch (Exception e) {}
        if (mapping == null)
            return null;
        src_item_id = mapping.getSrcEntryId();

        int iId   = colAreaItem.getId();
        // The step is checked only after the mapping, so a missing mapping returns null even when
        // the step is also missing.
        if (step == null) {
            throw new AustinException("WorkListHolder.getWorkflowStep() unexpectedly null");
        }

        tt = "Click to go to Item Differences/History screen";
        IWorkflowStep wfis = step.getStep();
        // Only an AndApprovalStep adds approval status, appended after a blank line.
        if(wfis instanceof AndApprovalStep) {
            tt += new StringBuffer("\n\nApprovals status:\n").append(((AndApprovalStep)wfis).showAttributes(col_area, step.getId(), iId)).toString();
        }

        return tt;
    }

    /** Lists, per collaboration area, the paths of the checked out nodes of this entry. */
    private final String showAttributes (IEntry e, IAttributes myAttributes) throws AustinException {
        // Groups node paths by attribute value, which is used as the collaboration area id string,
        // then writes one block per area with each path indented by two spaces.
        StringBuffer sb = new StringBuffer("Checked out attributes information:\n");
        Set allAttrKeys = myAttributes.getAllNames();
        HashMap nodes2cas = new HashMap(); // k: ca id, v: ArrayList of node paths
        for (Iterator i = allAttrKeys.iterator(); i.hasNext(); ) { // go thru this entry, get nodes list

            String name = (String) i.next();
            // Empty names are skipped, matching the check in getTooltip.
            if ("".equals(name))
                continue; // not for us
            Object val = myAttributes.getValue(name);

            // A name that is not a node id, or whose node this entry lacks, records "None" in a
            // new list under its value instead of a path.
            int node_id = Checks.checkNodeId(name);
            ArrayList node_ids = new ArrayList();
            String node_path = "None";
            if (node_id != Checks.NODE_ID_DEFAULT_VALUE) {
                INode node = e.getNode(node_id);
                if (node != null) {
                    node_path = node.getPath();
                    // Paths found for the same value collect in one list.
                    if (nodes2cas.containsKey(val)) // this ca id already there?
                        node_ids = (ArrayList)nodes2cas.get(val);
                    else
                        node_ids = new ArrayList();
                }
            }

            node_ids.add(node_path);
            nodes2cas.put(val, node_ids);
        }

        // Areas come out in HashMap order, not sorted; each key is cast to String and parsed back
        // to an area id for the name lookup.
        for (Iterator i = nodes2cas.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry) i.next();
            int ca_id = Checks.checkCollaborationAreaId((String)entry.getKey());
            ArrayList node_ids = (ArrayList) entry.getValue();
             sb.append("\nCollaboration Area: [")
                .append(CollaborationArea.getNameFromId(m_ctx, ca_id))
                .append("]\n");
            // For an area named X with nodes at paths a/b and a/c, this writes "Collaboration
            // Area: [X]" followed by the two indented paths, each on its own line.
            for (int j = 0; j < node_ids.size(); j++) {
                 String node_path = (String)node_ids.get(j);
                 sb.append("  ").append(node_path).append('\n');
            }
        }
         return sb.toString();
    }

   /**
    * Called from the constructor so that every reference starts at null.
    */
   private final void initFields() {
       m_wEntry = null;
       m_wEntryHolder = null;
       m_wWorkListHolder = null;
   }

   public EntryDetailsWidget() {
       initFields();
   }
}
