/*
 * Renders a catalog item as HTML for list, bulk and detail screens, on top of the entry-node view
 * it extends. displayListEntryNode builds each leaf value, either as an edit widget or as a
 * read-only AttrView string, and displayLinkedItemsListForNode then adds a link to any item linked
 * through that node. displayBulkItem lines these values up as one column per selected node. The
 * _clone and _bulkrow flags are set at the start of each displayBulkItem call and stay set
 * afterwards, so they also change what later leaf rendering adds. appendJS writes hidden
 * backlinked_* fields that displayViewTable reads back on the next request to build a Previous
 * Item back link, and static helpers add Add and Bulk Add buttons and a table of items that link
 * to a given item.
 */
package alsanor.view;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgItmItem;
import austin.gendb.GenSecCviCtgView;
import austin.gendb.GenSecCviCtgViewTable;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.selectBeans.BackLink;
import austin.util.ArraySet;
import austin.util.ButtonList;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.web.webactions.Exp;
import austin.web.webactions.gen.AddItemInDataEntryScreenWA;
import austin.web.webactions.gen.AddItemWA;
import austin.web.webactions.gen.EditSpecWA;
import austin.web.webactions.gen.ModifyItemWA;
import austin.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import austin.web.webobjects.Form;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICtgView;
import alsanor.interfaces.IItem;
import alsanor.widgets.ItemDataEntryScreen;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INode;
import cyvalor.view.AttrView;

/**
 * Keeps the category tree and category ids used in the links and AttrViews it builds, plus an
 * optional HTML fragment shown at the right of the primary key header row.
 */
public class ItemNodeView extends EntryNodeView
{
    protected static Logger logger
        = Logger.getLogger(ItemNodeView.class.getName());
    
    /**
     * The tree and category ids of this view, set by the constructors and setCategoryTreeId.
     */
    int _ctrId = -3;
    /**
     * Forwarded to ModifyItemsInDataEntryScreenWA and AttrView. setCategoryTreeId leaves it
     * unchanged.
     */
    int _categoryId = -3;

    /**
     * Only replaces the tree id. Links and AttrViews built afterwards by this instance use the new
     * value.
     */
    public void setCategoryTreeId(int ctrId_)
    {
        _ctrId = ctrId_;
    }
    
    
    /**
     * Adds a back button as the first top button, then renders the table through the parent view.
     * When the request marks the item as reached through a link, the back link first gets a
     * Previous Item entry. That entry reposts modify_item for the item and catalog named in the
     * backlinked_* parameters, which appendJS wrote into the earlier page.
     */
    public String displayViewTable(String sNode,
                                   boolean withSpecs,
                                   boolean withSysNodes,
                                   ButtonList add_on_loc_buttons_top,
                                   int pageId,
                                   HttpServletRequest aRequest,
                                   BackLink thisBackLink)
        throws AustinException
    {
        
        String perf = "ItemNodeView::displayViewTable";
        // The timing ends before super.displayViewTable runs, so it covers only the back-link work
        // done here.
        m_ctx.getPerfLog().beginIteration(perf);
        
        // With no request there are no backlink parameters, and the back button is built from the
        // given link as is.
        if (aRequest != null) {
            // backlinked_item_id and backlinked_catalog_id are the hidden fields appendJS writes,
            // holding the entry id and its container id.
            int itemId =
                Checks.checkItemId(aRequest.getParameter("backlinked_item_id"));
            int ctgId =
                Checks.checkCatalogId(aRequest.getParameter("backlinked_catalog_id"));
            // A missing item_type becomes "-1", the same value appendJS writes, so only an
            // explicit "linked" takes the branch below.
            String str_item_type =
                StringUtils.checkString(aRequest.getParameter("item_type"), "-1");
                
            boolean isLinked       = false;
            
            if ("linked".equals(str_item_type)) { 
                isLinked = true;
            }

            if (isLinked) {
                // The hidden fields carry doit=modify_item with the item and catalog from the
                // request, but the version id of this view's own entry.
                String sForm =
                    new StringBuffer("<input type=\"hidden\" name=\"doit\" value=\"modify_item\">")
                    .append("<input type=\"hidden\" name=\"item_id\" value=\"")
                    .append(itemId)
                    .append("\">")
                    .append("<input type=\"hidden\" name=\"catalog_id\" value=\"")
                    .append(ctgId)
                    .append("\">")
                    .append("<input type=\"hidden\" name=\"version_id\" value=\"")
                    .append(m_entry.getVersionId())
                    .append("\">").toString();
                    
                // addNewLink returns the link to use, so its result replaces thisBackLink before
                // the button is built from it.
                thisBackLink = thisBackLink
                    .addNewLink(Tools.getURL(m_ctx, pageId),
                                " Previous Item",
                                sForm);
            }
        }
        
        // addFirstButton puts the back button ahead of any buttons the caller already placed in
        // the list.
        add_on_loc_buttons_top.addFirstButton(thisBackLink.displayBackButton(m_ctx));
        
        m_ctx.getPerfLog().endIteration(perf);
        // Only the three-argument parent method does the table rendering. pageId and aRequest
        // serve only the back link.
        return super.displayViewTable(sNode, withSpecs, withSysNodes);
    }

    /**
     * Appends a link to the item linked through this node, if there is one
     */
    private final String displayLinkedItemsListForNode(IItem anItem,
                                                       EntryNode anEntryNode,
                                                       String sNodeValue)
        throws AustinException
    {
        
        // Nothing is added for entry nodes without a spec node, or while _clone is set by a
        // bulk-copy call to displayBulkItem.
        if (anEntryNode.getNode() == null || _clone) return sNodeValue;
        
        // The node id and the entry node's order pick one occurrence, so each occurrence of a
        // multi-value node can point at a different linked item.
        IItem linked_item =
            anItem.getLinkedItemForNode(anEntryNode.getNode().getId(),
                                        anEntryNode.getOrder());    
        
        if (linked_item == null) return sNodeValue;
        
        StringBuffer sb_linked_img = new StringBuffer();

        // The value sits in the left cell, and the link sits in a right-aligned cell.
        sb_linked_img.append("<table cellspacing=0 cellborder=0 border=0 width=100%><tr><td>");
        
        sb_linked_img.append(sNodeValue + "</td><td align=right width=100%>");

        // link to the linked item's details
        if (ItemDataEntryScreen.useDataEntry(m_ctx)) { 
            // With the data entry screen on, the link opens it for the linked item with this
            // view's tree and category ids. In both branches the button label is the linked item's
            // catalog name.
            sb_linked_img.append(new ModifyItemsInDataEntryScreenWA(m_ctx,
                                                                    linked_item.getCatalogId(),
                                                                    linked_item.getId() + "",
                                                                    linked_item.getVersionId(),
                                                                    _ctrId,
                                                                    _categoryId,
                                                                    "false")
                                 .getSubmit(linked_item.getCatalog().getName()));
        }
        else {
            // Otherwise a plain modify-item action is used, carrying this view's tree id and 0 as
            // its last argument, as displayLinkTable also does.
            sb_linked_img.append(new ModifyItemWA(m_ctx,
                                                  linked_item.getCatalogId(),
                                                  linked_item.getId(),
                                                  linked_item.getVersionId(),
                                                  _ctrId,
                                                  0)
                                 .getSubmit(linked_item.getCatalog().getName()));
        }                        
        sb_linked_img.append("</td></tr></table>");
        return sb_linked_img.toString();
    
    }


    /**
     * Adds a row for each item that links to anItem, when that item's catalog is among the
     * catalogs linked to anItem's catalog. Items whose catalog is not in that set are skipped.
     * Returns without adding rows when either set is empty or null. The links name no category
     * tree (-3).
     */
    static public void displayLinkTable(AustinContext ctx, 
                                        IItem anItem,
                                        TableBean theBean,
                                        String title)
        throws AustinException
    {
        ICatalog cie = anItem.getCatalog();

        // The catalog's version id fills both version arguments. Each returned row is read as
        // {catalog id text, catalog name}, because column 0 is matched against item catalog ids
        // below.
        String[][] all_ctgs_linked_to_this_catalog
            = QueryExec.getAllCatalogsLinkedToThisCatalog(ctx, 
                                                          cie.getId(),
                                                          cie.getVersionId(),
		                                          cie.getVersionId());
		                                          
        if (all_ctgs_linked_to_this_catalog == null) return;
        
        if (all_ctgs_linked_to_this_catalog.length <= 0) return; 
            
        
        // Maps catalog id text to name. If two rows share an id, the later row's name wins.
        HashMap ctg_name_map = new HashMap();
        for (int j = 0; j < all_ctgs_linked_to_this_catalog.length; j++) {
            ctg_name_map.put(all_ctgs_linked_to_this_catalog[j][0],
                             all_ctgs_linked_to_this_catalog[j][1]);
        }

        // Elements are cast to GenCtgItmItem below, so the list must hold only that type.
        ArrayList items_linked_to_this = anItem.getItemsLinkedToThisItem(); 

        if (items_linked_to_this == null || items_linked_to_this.size() < 1)
            return;

        for (int j = 0; j < items_linked_to_this.size();  j++) {
            GenCtgItmItem gen = (GenCtgItmItem)items_linked_to_this.get(j);
            // Ids are compared as strings: catalog id 12 looks up "12". A row {"12","Parts"} then
            // yields a table row labelled Parts whose link shows the linked item's primary key.
            String temp = (String)ctg_name_map.get(gen.getCatalogId() + "");
            if (temp != null) {                    
                // The link uses anItem's version id rather than the linked item's, -3 for the tree
                // and 0 as the last argument.
                theBean.addRow(new String[] {
                        temp, 
                        new ModifyItemWA(ctx, 
                                         gen.getCatalogId(), 
                                         gen.getId(), 
                                         anItem.getVersionId(),
                                         -3,
                                         0)
                        .getSubmit(gen.getPrimaryKey()),
                            });
            }
        }
    }
    
    
    /**
     * Renders one header row for a bulk list. Values are displayable, but multi-occurrence nodes
     * show "---" because multi-line text is off, and AttrView output is built without anchor tags.
     */
    public String[] displayBulkRow(boolean editable,
                                   final ArrayList selectableLeafNodes)
        throws AustinException
    {   
        return displayBulkItem(editable,
                               true,
                               selectableLeafNodes,
                               true,
                               false,
                               false);
    }

    
    /**
     * Same as the six-argument form with anchor tags turned on.
     */
    public String[] displayBulkItem(boolean editable,
                                    boolean displayable,
                                    final ArrayList selectableLeafNodes,
                                    boolean bulk,
                                    boolean compact)
        throws AustinException
        {
            return displayBulkItem(editable, displayable, selectableLeafNodes, bulk, compact, true);
        }

    
    /**
     * Returns one HTML cell per selected leaf node, in the order the nodes are met under the
     * master node's children. Consecutive occurrences of one node share a cell. When a selected
     * node appears, each earlier selection not yet seen gets a "" placeholder cell. Example:
     * selections 1|10, 1|11, 1|12, with node 10 once and node 12 twice (max 3), give [value of 10,
     * "", a two-row table for 12].
     */
    public String[] displayBulkItem(boolean isEditableForBulkCopy,
                                    boolean isDisplayableForBulkCopyOrModify,
                                    final ArrayList selectableLeafNodes,
                                    boolean forBulkListHeader,
                                    boolean allowMultiLineText,
                                    boolean isAnchorTag)
        throws AustinException
    {
    
        // Stays set after this call. While it is true, displayLinkedItemsListForNode adds no
        // linked-item links.
        _clone = isEditableForBulkCopy;
    
        // In header mode, non-displayable cells show "---", and editable leaves get an
        // apply-to-all button in displayListEntryNode.
        _bulkrow = forBulkListHeader;
    
        int dontDisplayColOrRowIfThisIsNull = 0;

        String desc = "";
        
        if (!_bulkrow && isDisplayableForBulkCopyOrModify)
            dontDisplayColOrRowIfThisIsNull = 1;

        EntryNode mn = m_entry.getMasterNode();
        
        // nid holds the id of the last node handled. It starts from the value checkNodeId gives
        // for a missing id.
        int nid = Checks.checkNodeId(null);
        
        // results holds one list of rendered values per output column. results_type holds "true"
        // or "false" at the same index, saying whether that column is drawn as a table.
        ArrayList results = new ArrayList();
        ArrayList results_type = new ArrayList();

        // Keys are "specId|nodeId", so the same node id under another spec is a different
        // selection. Null nodes are left out.
        ArraySet as = new ArraySet();

        for (Iterator iter = selectableLeafNodes.iterator(); iter.hasNext(); ) {
            INode node = (INode) iter.next();
            if (node != null) {
                as.add(node.getSpec().getId() + "|" + node.getId());
            }
        }
                                    
        
        List children;

        children = mn.getChildren();

        // This one iterator serves the whole walk below and only moves forward, so each selection
        // key is consumed at most once.
        Iterator content_pane_iter = as.iterator();
        
        // An entry whose master node has no children yields an empty array.
        if (children == null) return new String[0];
        
        for (Iterator childIter = children.iterator(); childIter.hasNext(); ) {
        
            EntryNode entrynode = (EntryNode) childIter.next();
            
            // Children without a spec-driven child list add no columns.
            ArrayList entry_arr 
                = entrynode.getChildrenForSpecDrivenDisplay();

            if (entry_arr == null) continue;
                
            if (getView() != null) {
                // When a view is set, the order it returns decides the column order.
                entry_arr = getView().orderAttribsAsEntryNodes(entry_arr, 7);
            }
            
            for (Iterator iter = entry_arr.iterator(); iter.hasNext(); ) {
                EntryNode tempnode = (EntryNode) iter.next();
                
                // A child without a node is skipped before its key is built.
                if (tempnode.getNode() == null) {
                    continue;
                }
                
                String cc = tempnode.getNode().getSpec().getId() + "|" + tempnode.getNode().getId();
                
                // Entry nodes for unselected spec nodes produce no column.
                if (!as.contains(cc)) {
                    continue;
                }
                
                ArrayList list = null;
    
                // A new node id starts a new column. The same id as the previous node means
                // another occurrence of a multi-occurrence node.
                if (nid != tempnode.getNode().getId()) {
                
                    // fill placeholder columns for selected nodes not present before this one
                    while (content_pane_iter.hasNext()) {
                        // Each key read here that does not match is a selected node with no value
                        // before the current one, and it becomes a column holding "". The matching
                        // key is consumed by the break.
                        String temp = (String)content_pane_iter.next();
                        
                        List mytemp = StringUtils.split(temp, "|");

                        int myspecid = Checks.checkSpecId((String)mytemp.get(0));
                        int mynodeid = Checks.checkNodeId((String)mytemp.get(1));
                        
                       // The loop stops at the key whose node id equals the current node's. If no
                       // key matches, all remaining keys are consumed as placeholders.
                       if (mynodeid == tempnode.getNode().getId()) break;
                        
                        ArrayList my_list = new ArrayList();
                        my_list.add("");
                        results.add(my_list);
                        results_type.add("false");
                    }
                
                    
                    nid = tempnode.getNode().getId();
                    
                    list = new ArrayList();
                    results.add(list);
                    
                    // A node allowed more than one occurrence gets the nested-table layout even
                    // when this entry holds a single occurrence.
                    boolean display_table 
                        = (tempnode.getNode().getMaxOccurrence() > 1);
                
                    results_type.add(display_table + "");
                }
                else {
                    // get the list at the previous index...
                    // this is a multi occurence node. (MaxOccurrence > 1)
                    list = (ArrayList) results.get(results.size() - 1);
                }
                
                boolean displayable = false;
                
                // A value is rendered for editing or display only when the caller asks for it and
                // the node is single-occurrence, unless multi-line text is allowed.
                if (isDisplayableForBulkCopyOrModify
                    && (tempnode.getNode().getMaxOccurrence() <= 1 
                        || allowMultiLineText))
                {
                    displayable = true;
                }
                
            	// The view can still turn display off when it marks the node not editable for this
            	// entry.
            	if(getView()!=null && displayable && !getView().isEditable(tempnode.getNode().getId(),tempnode.getEntry()))
					displayable = false;                

                // In header mode a cell turned off shows "---" instead of a read-only value.
                if (!displayable && forBulkListHeader) {
                    list.add("---");
                }
                else {
                
                    // Otherwise the value is rendered, read-only when displayable is false.
                    String result = displayListEntryNode(tempnode,
                                                         displayable,
                                                         allowMultiLineText,
                                                         isAnchorTag);
                    
                    list.add(result);                    
                }
            }
            
        }
        
        String[] return_str = new String[results.size()];
    
        // A "true" column becomes a one-column table with a row per value. A "false" column uses
        // only its first value. An empty list becomes "---", while placeholder columns, which hold
        // "", stay "".
        for (int i = 0; i < results.size(); i++) { 
            ArrayList res = (ArrayList) results.get(i);

            if (res != null && res.size() > 0) {
                if (StringUtils.checkBoolean((String)results_type.get(i), false)) {
                    desc = "<table cellspacing=1 cellborder=1 border=1 width=100%>";
                    for (int j = 0; j < res.size(); j++) {
                        desc = new StringBuffer(desc)
                            .append("<tr><td>")
                            .append((String)res.get(j))
                            .append("</td></tr>").toString();
                    }
                    desc = new StringBuffer(desc).append("</table>").toString();
                    return_str[i] = desc;
                }
                else {
                    return_str[i] = (String)res.get(0);
                }
            }
            else {
                return_str[i] = "---";
            }
        }
        
        
        return return_str;
    }

    
    /**
     * Renders one entry node as HTML. A leaf becomes an edit widget when editing is wanted, the
     * value is not inherited and the view allows editing; otherwise it becomes a read-only
     * AttrView string. A group becomes a table with each child's display name beside its values,
     * recursing into each child. A leaf the view gives no permission to returns "---".
     */
    public String displayListEntryNode(EntryNode tempnode,
                                       boolean editable_or_displayable,
                                       boolean allowMultiLineText,
                                       boolean isAnchorTag)
        throws AustinException
    {
    
        String prefix_element_text = "";

        String value = "";

        ArrayList entry_structure = new ArrayList();
        ArrayList entry_leaf_structure = new ArrayList();
        
        int nid = Checks.checkNodeId(null);
        
        ArrayList kidsForSpecDrivenDisplay 
            = tempnode.getChildrenForSpecDrivenDisplay();
        
        // A node counts as a leaf here when it reports isLeaf or has no spec-driven children.
        if (kidsForSpecDrivenDisplay == null 
            || tempnode.getNode().isLeaf()) 
        {
            if (!getView().isPermissionAvailable(tempnode.getNode()))
                return "---";

            // Inherited values are never edited here. They are shown read-only with the inherit
            // icon.
            boolean valueInherited = tempnode.isValueInherited();

            AttrValue attrval = tempnode.getValue();

            if (editable_or_displayable 
                && !valueInherited
                && getView().isEditable(tempnode.getNode().getId(),
										tempnode.getEntry()))
            {
                
                // A null widget becomes "", and an empty value also gets no linked-item link
                // further down.
                value = getEditWidget(tempnode);
                
                if (value == null) value = "";

                // Header mode adds a button beside the widget that calls the page's
                // set_value_for_all with the node id and three flags: whether the attribute type
                // number is 3, 4 or 14. Type number 15 gets no button.
                if (_bulkrow) {                    
                
                    BasicTypeEnum type = tempnode.getNode().getAttrType();
                    
                    if (type.num != 15) {
                        
                        StringBuffer bulkcopy = 
                            new StringBuffer("<table border=0 cellspacing=0 cellborder=0 width=100%>")
                            .append("<tr><td>")
                            .append(value)
                            .append("</td><td>");
                    
                        bulkcopy.append(UtilBean
                                        .getSubmitButtonJS(
                                            m_ctx,
                                            m_ctx.getImage(ResourceList.CATALOG_IMAGE_APPLY_BELOW),
                                            
                                            "onClick='set_value_for_all("
                                            + tempnode.getNode().getId()
                                            + ", "
                                            + (type.num == 3)
                                            + ", "
                                            + (type.num == 4)
                                            + ", "
                                            + (type.num == 14)
                                            
                                            + "); return false'",
                                            
                                            true)).append("</td></tr></table>");
                            
                        value = bulkcopy.toString();
                    
                    }
                }
                
                value = new StringBuffer(prefix_element_text).append(value).toString();
            }
            else {
                // Primary key nodes pass 1 and others -1 to AttrView, together with this view's
                // tree and category ids.
                AttrView attrview 
                    = new AttrView(m_ctx,
                                   m_entry,
                                   tempnode.getNode().getId(),
                                   (tempnode.getNode().isPrimaryKey()
                                    ? 1
                                    : -1
                                    ),
                                   attrval,
                                   tempnode.getNode().getAttrType(),
                                   _ctrId,
                                   _categoryId);
                
                value = attrview.toString(isAnchorTag);
                
                value = new StringBuffer(prefix_element_text).append(value).toString();
                
                // Flag attributes also carry their current value in a hidden field named
                // ita<prefix>_<nodeId>: prefix 2 and node 57 give ita2_57. A null value is sent as
                // an empty string.
                if (BasicTypeEnum.FLAG_ENUM == tempnode.getNode().getAttrType()) {
                    String temp_name = new StringBuffer("ita")
                        .append(m_sPrefix).append('_')
                        .append(tempnode.getNode().getId())
                        .toString();
                    String temp_val = "";
                    if (attrval != null && !attrval.isNull()) {
                        temp_val = attrval.toString();
                    } 

                    // The value is single-quoted, so escaping the quote in encodeAttributeValue
                    // keeps the text inside the attribute.
                    value = value + "<input type=hidden name=" 
                        + temp_name
                        + " value='" + encodeAttributeValue(temp_val) + "'"
                        + ">\n";
                        
                }
                
                // The icon is put in front of the whole read-only value, hidden field included.
                if (valueInherited) {
                    value = m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_INHERIT)
                        .toString(-1, -1, "absmiddle") + value;
                }
            }
            
            // Linked-item links are left out in header mode and for empty values.
            if (!_bulkrow && !value.equals("")) {
                // The cast requires this view's entry to be an IItem.
                value = displayLinkedItemsListForNode((IItem)m_entry, tempnode, value);
            }
        }
        else {
    
            EntryNode temptempnode; 
            
            int temp_id;
    
            // Children are put in the view's order before grouping, because grouping only merges
            // neighbours with the same node id.
            kidsForSpecDrivenDisplay 
                = getView().orderAttribsAsEntryNodes(kidsForSpecDrivenDisplay, 7);
        
            for (Iterator iter = kidsForSpecDrivenDisplay.iterator(); iter.hasNext(); ) {
                temptempnode = (EntryNode) iter.next();
        
                // Children without permission are left out entirely, with no name row.
                if (!getView().isPermissionAvailable(temptempnode.getNode())) continue;
                
                temp_id = temptempnode.getNode().getId();
                ArrayList list = null;
                // A new node id adds a display name and an empty value list at the same index in
                // the two lists, keeping them aligned for the table below.
                if (nid != temp_id) {
                    nid = temp_id;
                    list = new ArrayList();
                    entry_structure.add(list);
                    entry_leaf_structure.add(temptempnode.getNode().getEntryNodeDisplayName(m_ctx));
                }
                else {
                    // get the list at the previous index...
                    // this is a multi occurence node. (MaxOccurrence > 1)
                    list = (ArrayList) entry_structure.get(entry_structure.size()-1);
                }

                
                boolean displayable = false;
                // Children follow the same single-occurrence rule. The view's edit check happens
                // once the recursive call reaches a leaf.
                if (editable_or_displayable
                    && (temptempnode.getNode().getMaxOccurrence() <= 1 
                        || allowMultiLineText))
                {
                    displayable = true;
                }
                
                // Recursion goes as deep as the spec nests, and each group level produces its own
                // table.
                String result = displayListEntryNode(temptempnode,
                                                     displayable,
                                                     allowMultiLineText,
                                                     isAnchorTag);
                list.add(result);
            }
            
            value = "<table cellspacing=1 cellborder=1 border=1 width=100%>";

            for (int i = 0; i < entry_leaf_structure.size(); i++) {
                value = new StringBuffer(value)
                    .append("<tr><td>")
                    .append((String)entry_leaf_structure.get(i)).append("</td>").toString();
                ArrayList list = (ArrayList) entry_structure.get(i);
                
                // Each list holds at least one value, since it is filled in the same pass that
                // creates it. Several values get a nested table with one row each, and a single
                // value goes straight into the cell.
                if (list.size() > 1) {
                
                    value = new StringBuffer(value)
                        .append("<td>")
                        .append("<table cellspacing=1 cellborder=1 border=1 width=100%>").toString();
                    
                    for (int j = 0; j < list.size(); j++) {
                        value = new StringBuffer(value)
                            .append("<tr><td>")
                            .append((String)list.get(j))
                            .append("</td></tr>").toString();
                    }
                    
                    value = new StringBuffer(value)
                        .append("</table>").toString();
                }
                else {
                    value = new StringBuffer(value)
                        .append("<td>")
                        .append((String)list.get(0)).toString();
                }

                value = new StringBuffer(value).append("</td></tr>").toString();
            }
            value = new StringBuffer(value).append("</table>").toString();
        }
    
        return value;
    }

    
    /**
     * Escapes &, <, >, " and ' so the value can go into an HTML attribute quoted in either style.
     * For example a'b becomes a&#39;b.
     */
    private static String encodeAttributeValue(String s)
    {
        // s must not be null, since s.length() is called first. The buffer starts at the input
        // length and grows as entities are added.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                // All other characters, non-ASCII included, are copied unchanged.
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    
    /**
     * Adds the hidden fields and scripts this view needs to the hidden-form buffer, then lets the
     * parent add its own after them.
     */
    protected void appendJS()
    {
        // item_type is written as -1, so the next displayViewTable call adds no Previous Item link
        // unless the page changes the value to linked.
        m_sbFormHidden.append("\n  <input type=hidden name=item_type value=-1>");
    
        // This value and the catalog id below come back as backlinked_item_id and
        // backlinked_catalog_id when the form is posted.
        m_sbFormHidden.append(new StringBuffer("\n  <input type=hidden name=backlinked_item_id value=")
                              .append(m_entry.getId())
                              .append('>').toString());

        m_sbFormHidden.append(new StringBuffer("\n  <input type=hidden name=backlinked_catalog_id value=")
                              .append(m_entry.getContainer().getId())
                              .append('>').toString());
        
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  <script language=\"JavaScript\">");
        m_sbFormHidden.append("\n  ");
        // Sets doit to preview_entry and submits only when the page's check_add_mod_item_form()
        // returns true.
        m_sbFormHidden.append("\n  function submit_preview_entry_form(preview_script_path)");
        m_sbFormHidden.append("\n  {");
        // The form is reached through its name on the document object.
        m_sbFormHidden.append(new StringBuffer("\n      var f = document.").append(m_form.getName()).append(';').toString());
        m_sbFormHidden.append("\n      f.preview_script_path.value = preview_script_path;");
        m_sbFormHidden.append("\n      f.doit.value='preview_entry';");
        m_sbFormHidden.append("\n      if (check_add_mod_item_form())");
        m_sbFormHidden.append("\n        f.submit();");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  ");
        // Copies the choice from the ctg_view_id_st select built by getSwitchCtgViewCtrl2 into
        // ctg_view_id and posts with doit switch_ctg_view, so the form needs both fields.
        m_sbFormHidden.append("\n  function submit_switch_ctg_view_form_st()");
        m_sbFormHidden.append("\n  {");
        m_sbFormHidden.append(new StringBuffer("\n      var f = document.").append(m_form.getName()).append(';').toString());
        m_sbFormHidden.append("\n      f.doit.value='switch_ctg_view';");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      s = f.action;");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      f.ctg_view_id.value=f.ctg_view_id_st.value;");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      f.submit();");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  </script>");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  ");
        
        // Called last so that this class's fields and scripts come before the parent's.
        super.appendJS();
    }

    
    /**
     * Adds the linked-item link to element 1 of the parent's result, which holds the value cell. A
     * null result is passed through.
     */
    protected String[] displayItemLeafNode(EntryNode tempnode,
                                           boolean editable_or_displayable,
                                           boolean assume_anchor_tag)
        throws AustinException
    {
    
        String[] return_value = super.displayItemLeafNode(tempnode,
                                                          editable_or_displayable,
                                                          assume_anchor_tag);
        
        if (return_value != null)
            return_value[1] = 
                displayLinkedItemsListForNode((IItem)m_entry, tempnode, return_value[1]);
        
        return return_value;
    }


    
    /**
     * Builds an icon button, labelled with the node's attribute type name, that opens the spec
     * editor for the node's spec. Category specs get the category-spec icon, and all other spec
     * types the main catalog icon.
     */
    public String getSpecLink(INode n)
        throws AustinException
    {
        
        // The label is "" when the node or its attribute type is missing.
        String node_name
            = (n != null && n.getAttrType() != null 
               ? n.getAttrType().toString(m_ctx) 
               : ""); 
        
        String pre = "";
        
        if (!StringUtils.isEmpty(m_sPrefix))
            pre = new StringBuffer("Item ").append(m_sPrefix).append(", ").append(n.getName()).toString();
        else 
            pre = n.getEntryNodeDisplayName(m_ctx);

        
        SpecTypeEnum spec_type = n.getSpec().getSpecType();
        
        EditSpecWA link = new EditSpecWA(m_ctx, n.getSpec().getId(), spec_type.db);
        
        MessageBundle.Image image = null;
        
        if (spec_type == SpecTypeEnum.CTG_SPEC_ENUM) {
            image = m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_SPEC_ICON);
        }
        else {
            image = m_ctx.getImage(ResourceList.CATALOG_IMAGE_MAIN_CATALOG_ICON);
        }
                                      
        // tabindex=-1 keeps the button out of keyboard tab order. A click runs the EditSpecWA
        // submit script.
        String sExtra = new StringBuffer("tabindex=-1 onclick=\"").append(link.getJsSubmit()).append('"').toString();
        return UtilBean.getSubmitButtonJS(m_ctx,
                                          image,
                                          node_name,
                                          -1,
                                          -1,
                                          "absmiddle",
                                          sExtra,
                                          false);                                      
    }

    /**
     * Shows both the Add and the Bulk Add controls.
     */
    static public void displayAddBulkAddButton(AustinContext m_ctx, 
                                               ButtonList add_on_loc_buttons, 
                                               BackLink thisBackLink, 
                                               ICatalog cie,
                                               int ctrId,
                                               int categoryId)
        throws AustinException
    {
        displayAddBulkAddButton(m_ctx, 
                                add_on_loc_buttons,
                                thisBackLink, 
                                cie,
                                ctrId,
                                categoryId,
                                true,
                                true);
    }
                                               
    
    /**
     * Adds Add and Bulk Add controls for a catalog. Lookup catalogs, and setups without the data
     * entry screen, use AddItemWA and the bulk edit page; all others go through
     * AddItemInDataEntryScreenWA. The shared form and script of the chosen path are added once,
     * after the buttons, when either control is shown.
     */
    static public void displayAddBulkAddButton(AustinContext m_ctx, 
                                               ButtonList add_on_loc_buttons, 
                                               BackLink thisBackLink, 
                                               ICatalog cie,
                                               int ctrId,
                                               int categoryId,
                                               boolean display_add,
                                               boolean display_bulk_add)
        throws AustinException
    {
        
            boolean use_data_entry = false;
        
            if (!cie.isLkp() && ItemDataEntryScreen.useDataEntry(m_ctx)) {
                use_data_entry = true;
            }
            
            if (use_data_entry) {
            
                if (display_add) {
                    // Tree ids of 0 or below fall back to Checks.CATEGORY_TREE_ID_DEFAULT_VALUE,
                    // and category ids of 0 or below to -3. For example, ctrId 0 and categoryId 5
                    // pass the default tree and 5.
                    add_on_loc_buttons.addButton(new AddItemInDataEntryScreenWA(
                                                     m_ctx, cie.getId(),
                                                     ctrId > 0 
                                                         ? ctrId : Checks.CATEGORY_TREE_ID_DEFAULT_VALUE,
                                                     categoryId > 0 
                                                         ? categoryId : -3,
                                                     1)
                                                 .getSubmit(m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON_LONG), true));
                }
                
                if (display_bulk_add) {
                    // The add_form quantity field defaults to 20 and takes at most three
                    // characters. Pressing Enter in it is cancelled, so nothing is submitted from
                    // the field.
                    add_on_loc_buttons.addButton("<table border=0 cellspacing=0 cellpadding=0>"
                                                 + "<tr>"
                                                 + "<form name=add_form>"
                                                 + "<td>"
                                                 + "&nbsp;"
                                                 + "<input type=text name=add_option size=3 "
                                                 + "maxlength=3 value=20 "
                                                 + "onkeydown='if (event.keyCode == 13) { "
                                                 + "return false;}'>&nbsp;<b>Items</b> "
                                                 + "</td>"
                                                 + "</form>"
                                                 + "</tr>"
                                                 + "</table>");
                    
                    // Unlike the Add button, bulk add falls back to the catalog's primary category
                    // tree when ctrId fails Checks.isCategoryTreeIdValid.
                    int default_ctrid = cie.getPrimaryCategoryTreeId();
    
                    if (Checks.isCategoryTreeIdValid(ctrId)) { 
                        default_ctrid = ctrId;
                    }
                    
                    AddItemInDataEntryScreenWA dataentry_link
                        = new AddItemInDataEntryScreenWA(m_ctx,
                                                         cie.getId(),
                                                         default_ctrid,
                                                         categoryId > 0 
                                                             ? categoryId 
                                                             : -3,
                                                         1);
    
                    // The quantity is an expression read from the add_form field when the button
                    // is clicked, not a number fixed here.
                    dataentry_link.setQuantity(new Exp("document.add_form.add_option.value"));
                    
                    add_on_loc_buttons.addButton(
                        dataentry_link.getSubmit(m_ctx.getImage(ResourceList.CATALOG_IMAGE_BULK_ADD),
                                                 true));
                }

                if (display_add || display_bulk_add)
                    add_on_loc_buttons.addFormOrJsAfterButtons(
                    AddItemInDataEntryScreenWA.getFormAndJS(m_ctx, thisBackLink));
            }
            else {
            
                if (display_add) {
                    // The plain Add button always passes -3 as the category.
                    add_on_loc_buttons.addButton(new AddItemWA(m_ctx, 
                                                               cie.getId(),
                                                               ctrId > 0 
                                                                   ? ctrId 
                                                                   : Checks.CATEGORY_TREE_ID_DEFAULT_VALUE,
                                                               -3)
                                                 .getSubmit(m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON_LONG), true));
                }
                
                if (display_bulk_add) {

                    // Hidden form posted to the bulk edit page with the default category constant.
                    // Its items_to_add field is filled in by submit_bulk_add.
                    add_on_loc_buttons.addFormOrJsAfterButtons(

                    " <form method='post' name='bulk_add_item_form' action="
                    + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_CAT_BULK_EDIT)
                    + " >"
                    + "      <input type='hidden' name='doit' value='bulk_add'>"
                    + "      <input type='hidden' name='selected_category' value='"
                    + Checks.CATEGORY_ID_DEFAULT_VALUE
                    + "'>"
                    + "      <input type='hidden' name='pipe_delim_item_ids'>"
                    + "      <input type='hidden' name='catalog_id' value="
                    + cie.getId()
                    + ">"
                    + "      <input type='hidden' name='items_to_add'>"
                    + "      " 
                    + thisBackLink.getIntoForm()
                    + " </form>");
                    
                    // submit_bulk_add reads the add_form field and refuses counts below 1 with an
                    // alert. Otherwise it copies the count into the hidden form and posts it.
                    add_on_loc_buttons.addFormOrJsAfterButtons("\n<script language=\"JavaScript\">\n"
                        + "function submit_bulk_add()\n"
                        + "{\n"
                        + "    items_to_add = document.add_form.add_option.value;\n"
                        + "    if(items_to_add < 1)\n"
                        + "    {\n"
                        + "        alert(\"Please specify a number greater than 0 for the number of items\");\n"
                        + "        return false;\n"
                        + "    }\n"
                        + "    document.bulk_add_item_form"
                        +         ".items_to_add.value = items_to_add;\n"
                        + "    document.bulk_add_item_form.submit();\n"
                        + "}\n"
                        + "</script>");
                    
                    // Same quantity field as in the data entry branch, named add_form/add_option
                    // so the script above can find it.
                    add_on_loc_buttons.addButton("<table border=0 cellspacing=0 cellpadding=0>"
                                                 + "<tr>"
                                                 + "<form name=add_form>"
                                                 + "<td>"
                                                 + "&nbsp;"
                                                 + "<input type=text name=add_option size=1 "
                                                 + "maxlength=3 value=20 "
                                                 + "onkeydown='if (event.keyCode == 13) { "
                                                 + "return false;}'>&nbsp;<b>Items</b> "
                                                 + "</td>"
                                                 + "</form>"
                                                 + "</tr>"
                                                 + "</table>");
                    
                    // The Bulk Add image button runs submit_bulk_add and returns false so the
                    // click does nothing else.
                    add_on_loc_buttons.addButton(
                        UtilBean.getSubmitButtonJS(
                            m_ctx,
                            m_ctx.getImage(ResourceList.CATALOG_IMAGE_BULK_ADD),
                            "onClick='submit_bulk_add(); return false'",
                            true));
                }
                                
                if (display_add || display_bulk_add)
                    add_on_loc_buttons.addFormOrJsAfterButtons(
                        AddItemWA.getFormAndJS(m_ctx, thisBackLink));
            }
    }
    
    
    
    /**
     * Builds a selector for switching between the catalog views
     * of this entry's container.
     */
    public String getSwitchCtgViewCtrl2()
        throws AustinException
    {
        m_ctx.getPerfLog().begin("Display Switch Ctg View Ctrl");
    
        // Looks up the catalog views for the current company and for this entry's container id and
        // type.
        GenSecCviCtgView [] gens 
            = GenSecCviCtgViewTable
                .getByCmpObject(m_ctx,
                                m_ctx.getCompanyId(),
                                m_entry.getContainer().getId(),
                                m_entry.getContainer().getType());
        
        // View names become option labels and view ids become option values, index for index.
        String [] lkv_names = new String[gens.length];
        String [] lkv_values = new String[gens.length];

        for (int j = 0; j < gens.length; j++) {
            lkv_names[j] = gens[j].getViewName();
            lkv_values[j] = gens[j].getViewId() + "";
        }
        
        StringBuffer sb_content = new StringBuffer();
        
        // With no views the result is an empty string.
        if (lkv_values != null && lkv_values.length > 0) {
        
            SelectInputCtrl view_ctrl = new SelectInputCtrl(m_ctx, 
                                                            "ctg_view_id_st", 
                                                            lkv_names, 
                                                            lkv_values);
                                                          
            // No empty option is offered, so a view is always selected.
            view_ctrl.setNoneOptionIncluded(false);
        
            // The current view is preselected when its id is 0 or more.
            if (getView().getViewId() >= 0) {
                view_ctrl.setValue(getView().getViewId() + "");
            } 

            sb_content.append(
                new StringBuffer("<table border=0 cellspacing=0 cellpadding=0>")
                .append("<tr>")
                .append("<td nowrap>")
                .append(view_ctrl.toString())
                .toString());

            // The preview-image button runs submit_switch_ctg_view_form_st, which appendJS
            // defines, so appendJS output must be on the same page.
            sb_content
                .append("&nbsp;</td><td>")
                .append(UtilBean.getSubmitButtonJS(
                    m_ctx,
                    m_ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON),
                    "view this entry in the catalog view selected",
                    "onClick='submit_switch_ctg_view_form_st(); return false;'",
                    true))
                .append("</td></tr></table>");
        }
        
        // begin and end use the same label, so the work is timed as one span.
        m_ctx.getPerfLog().end("Display Switch Ctg View Ctrl");
            
        return sb_content.toString();
    }
    
    
    /**
     * Starts with an empty 5000-character buffer, so the header row has the extra right-hand cell
     * unless setEntryPaneViewInfoExtra sets null.
     */
    private final void initPaneInfo()
    {
        m_sbEntryPaneViewInfoExtra
            = new StringBuffer(5000);
    }
        
    
    /**
     * Stores the caller's buffer itself, so changes the caller makes later show up in the next
     * header row built; null removes the extra cell.
     */
    public void setEntryPaneViewInfoExtra(StringBuffer sb_extra)
    {
        m_sbEntryPaneViewInfoExtra = sb_extra;
    }
    
    
    /**
     * Writes a one-row table to m_sbMainStuff: a PRIMARY KEY label, the primary key node's value
     * cell, and the extra info cell when present.
     */
    protected void displayEntryPaneHeaderTopRow(boolean bEdit)
        throws AustinException
    {
        // The primary key node is found under the master node by the container spec's primary-key
        // attribute path.
        final String pk_path 
            = m_entry.getContainer().getSpec().getPrimaryKeyAttributePath();
        EntryNode en = m_entry.getMasterNode().getEntryNode(pk_path);
    
        m_sbMainStuff.append("            <table width='100%'"
                             + " height='20' border='0' cellspacing='0'"
                             + " cellpadding='1'>");
        m_sbMainStuff.append("              <tr> ");
        m_sbMainStuff.append("                <td><font size='1' face='Verdana, "
                             + "Arial, Helvetica, sans-serif' color='#1a2a3a'>"
                             + "<b>PRIMARY&nbsp;KEY:</b></font></td>");
        m_sbMainStuff.append("                <td width='100%'>"
                             + "<font size='1' face='Verdana, Arial, Helvetica, sans-serif'"
                             + " color='#1a2a3a'><b>");
    
        // Element 1 of displayItemLeafNode's result is the value cell.
        m_sbMainStuff.append(displayItemLeafNode(en, bEdit)[1]);
     
        m_sbMainStuff.append("                  </b></font></td>");
        // An empty buffer still adds an empty right-aligned cell; only null leaves the cell out.
        if (m_sbEntryPaneViewInfoExtra != null) {
            m_sbMainStuff
                .append("                 ")
                .append("<td align='right'>")
                .append(new StringBuffer()
                    .append(m_sbEntryPaneViewInfoExtra.toString())
                        .toString())
                .append("                 ")
                .append("</td>");
        }
        m_sbMainStuff.append("              </tr>");
        m_sbMainStuff.append("            </table>");
    }

    
    /**
     * Uses -3 for both the tree id and the category id.
     */
    public ItemNodeView(AustinContext ctx,
                        HttpServletRequest aRequest,
                        IEntry entry_,
                        String sPageDisplayName,
                        ICtgView view,
                        Form form)
        throws AustinException
    {
        this(ctx,
             aRequest,
             entry_,
             sPageDisplayName,
             view,
             form,
             -3,
             -3);
    }


    /**
     * Uses -3 for the category id.
     */
    public ItemNodeView(AustinContext ctx,
                        HttpServletRequest aRequest,
                        IEntry entry_,
                        String sPageDisplayName,
                        ICtgView view,
                        Form form,
                        int ctrId)
        throws AustinException
    {
        this(ctx,
             aRequest,
             entry_,
             sPageDisplayName,
             view,
             form,
             ctrId,
             -3);

    }
        

    /**
     * The shorter constructors pass -3 for any missing tree or category id.
     */
    public ItemNodeView(AustinContext ctx,
                        HttpServletRequest aRequest,
                        IEntry entry_,
                        String sPageDisplayName,
                        ICtgView view,
                        Form form,
                        int ctrId,
                        int categoryId)
        throws AustinException
    {
        // The parent takes form before view, the reverse of this constructor's parameter order.
        super(ctx, aRequest, entry_, sPageDisplayName, form, view);

        // The buffer is created after the parent constructor returns, since its field has no
        // initializer.
        initPaneInfo();
        
        // Assigned after super() and the field initializers, so these values replace the -3
        // defaults.
        _ctrId = ctrId;
        _categoryId = categoryId;

        return;        
    }


    /** Stringbuffers for the pane view info extra **/
    StringBuffer m_sbEntryPaneViewInfoExtra;

}
