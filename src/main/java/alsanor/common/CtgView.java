/*
 * Represents one catalog view over a single container. A map from ViewNodeHolder keys to
 * ViewValueHolder values records which nodes the view includes, their display order and whether
 * each node is only viewable or also editable ('E'). Unless the supplied map is a
 * CtgAccessPrv.FullHashMap, the most general constructor rebuilds it: it sorts the keys, resolves
 * each node against the container's primary and secondary specs, drops or deletes holders whose
 * nodes cannot be loaded, and assigns fresh order numbers, making some parents editable. The
 * permission, ordering and attribute-path methods all read that rebuilt map, and toDB writes it
 * back as one CVI row plus one CVD row per leaf. For the item and category edit sub-views the
 * constructor also loads CtgTab objects; the tab methods address these by list position, and
 * tabsToDB persists them.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.db.String2DProcessor;
import austin.enum_.gen.CatalogViewEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCduDefaultViewUser;
import austin.gendb.GenSecCduDefaultViewUserTable;
import austin.gendb.GenSecCvdCtgViewDetail;
import austin.gendb.GenSecCvdCtgViewDetailTable;
import austin.gendb.GenSecCviCtgView;
import austin.gendb.GenSecCviCtgViewTable;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Const;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import alsanor.interfaces.ICtgView;

import cyvalor.common.EntryNode;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

import calrenor.interfaces.IWorkflowStep;

public class CtgView implements ICtgView {
    private static Logger logger = Logger.getLogger(CtgView.class.getName());
    /**
     * Context used for database queries, the view manager and catalog lookups throughout the
     * class.
     */
    AustinContext m_ctx;
    IContainer m_container;
        String m_sViewName;
    /**
     * A value of -2 makes toDB do nothing. Any value that Checks.isCtgViewIdValid rejects makes
     * toDB draw a new id from the CVI sequence.
     */
    int m_iViewId;
    /**
     * The num of this sub-view is stored with every CVD row. The item and category edit kinds also
     * enable tab loading and tab-row cleanup.
     */
    CatalogViewEnum m_subView;

    /**
     * Parallel arrays of path and id, in view order. They are null until first built and are
     * rebuilt on every getter call.
     */
    String[] m_aAttrPaths;
    int[] m_aAttrIds;

    /**
     * Same shape as m_aAttrPaths and m_aAttrIds, but limited to the container's secondary
     * attributes.
     */
    String[] m_aCatSpecAttrPaths;
    int[] m_aCatSpecAttrIds;

    /**
     * Keys are ViewNodeHolder and values are ViewValueHolder. Having a key grants permission and
     * view access, and only the value 'E' grants editing. The constructor swaps in a rebuilt map
     * unless this is a full-access map.
     */
    private HashMap m_hmHolderToValue;
    /**
     * Tabs in display order; reorderTabs keeps each tab's order equal to its index. The list
     * starts empty and is replaced by the loaded tabs for the two edit sub-views.
     */
    ArrayList m_ctgTabs;
    ArrayList m_deleteTabs; //list of CtgTab to delete
    /**
     * When this is non-null, isEditable decides mainly from the step's node list instead of the
     * map.
     */
    private IWorkflowStep m_wflStep;
    /**
     * When true, nodes whose bDisplayNodeForLocale returns false are left out of the rebuilt map
     * and out of the attribute paths.
     */
    private boolean m_bRestrictLocales;


    /**
     * This method is static and is for setting a default view for a given
     * user and container type.
     */
    public static void setDefaultViewForUser(
            AustinContext ctx,
            int userId,
            int containerId,
            SessionBeanEnum containerSBE,
            int currentWflStepId,
            int ctgViewId) throws AustinException {

        // The existing default for this user, container and workflow step is deleted first, so the
        // insert below replaces it rather than adding a second row. Passing -1 or -2 leaves no
        // stored default.
        GenSecCduDefaultViewUserTable.delByObjectUser(ctx, userId, containerId, containerSBE.db, currentWflStepId);
        if (ctgViewId != -1 &&
            ctgViewId != -2) {
            GenSecCduDefaultViewUserTable.insert(ctx, new GenSecCduDefaultViewUser(userId, currentWflStepId, containerId,
                                                                                   containerSBE.db, ctgViewId));
        }
        // The cached default-view lookups for the container are dropped even when only the delete
        // ran, so the next read sees the change.
        ctx.getCtgViewMgr().cleanCacheForDefaultView(containerSBE, containerId);
    }

    public void tabsToDB() throws AustinException {
        // Tab orders are renumbered to list positions before writing, so every saved tab carries
        // its current index.
        reorderTabs();
        for (int i = 0; i < getTabsCount(); i++) {
            CtgTab tab = (CtgTab) getTabs().get(i);
            // Only tabs that report a change are written, using operation 2; unchanged tabs cause
            // no database work.
            if (tab.hasTabChanged()) {
                tab.toDB(2);
            }
        }
        // Every tab queued in the delete list is written with operation 1. The list itself is not
        // cleared by this method.
        for (int i = 0; i < getDeleteTabs().size(); i++) {
            CtgTab tab = (CtgTab) getDeleteTabs().get(i);
            tab.toDB(1);
        }
    }


    /**
     * The DB model of a view is: CVI tells us that this view exists.
     * CVD tells us what nodes are enabled.
     *
     * @param iDBOper the DB operation; only 0, 2 and 3 are handled
     */
    public boolean toDB(int iDBOper) throws AustinException {
        // A view with id -2 is never persisted; the method reports false without touching the
        // database.
        if (m_iViewId == -2) {
            return false;
        }
        // Operations 0, 2 and 3 all perform the same full rewrite, and any other value returns
        // false.
        if ((   iDBOper == 0)
            || 3 == iDBOper
            || 2 == iDBOper ) {

            int companyId = m_ctx.getCompanyId();
            int objectId = m_container.getId();
            SessionBeanEnum containerSBE = SessionBeanEnum.getEnumFromDbName(m_container.getType());

            // An existing view is replaced, not updated: its detail rows for this sub-view and its
            // CVI row are deleted and then reinserted below under the same id. The view's cache
            // entry is dropped so that readers do not see the old rows.
            if (Checks.isCtgViewIdValid(m_iViewId)) {
                GenSecCvdCtgViewDetailTable.delByViewIdSubView(m_ctx, companyId, m_iViewId, m_subView.num);
                GenSecCviCtgViewTable.delById(m_ctx, companyId, m_iViewId);

                m_ctx.getCtgViewMgr().cleanCacheForView(containerSBE, objectId, m_iViewId);
            }
            else {
                // The new id is kept in m_iViewId, so a later toDB call takes the replace path
                // above.
                m_iViewId = GenSecCviCtgViewTable.getSequence(m_ctx);
            }

            // The CVI row only records that a view with this name exists for this company and
            // container; the contents go into CVD rows.
            GenSecCviCtgView cvi = new GenSecCviCtgView(companyId, objectId, m_container.getTypeEnum().db, m_sViewName, m_iViewId);
            GenSecCviCtgViewTable.insertAll(m_ctx, cvi);
            // Only leaf holders produce CVD rows. Grouping nodes present in the map are not
            // stored.
            Set esHolderToValue = m_hmHolderToValue.entrySet();
            Iterator i= esHolderToValue.iterator();

            char viewable;

            while (i.hasNext()) {
                Map.Entry me =(Map.Entry)i.next();
                ViewNodeHolder vnh =(ViewNodeHolder)me.getKey();
                if (vnh.isLeaf()) {
                    ViewValueHolder vvh = (ViewValueHolder)me.getValue();
                    viewable = vvh.getViewable();
                    // Only 'E' and 'V' are accepted; any other value throws AustinException.
                    if (   'E' != viewable
                        && 'V' != viewable) {
                        throw new AustinException("got invalid viewable value:" + vvh);
                    }
                    GenSecCvdCtgViewDetail cvd = new GenSecCvdCtgViewDetail(
                        companyId, m_iViewId, vnh.getNodeId(), vnh.getSpecId(),
                        m_subView.num, viewable, vvh.getOrder(),
                        vnh.getType());
                    GenSecCvdCtgViewDetailTable.insert(m_ctx, cvd);
                }

            }
            if (   CatalogViewEnum.ITEM_EDIT_ENUM == m_subView
                || CatalogViewEnum.CATEGORY_EDIT_ENUM == m_subView) {
                // For the edit sub-views, tab rows whose nodes are no longer in the view are
                // removed by a query keyed on the view id and sub-view number.
                QueryExec.delNodesThatAreNotInViewFromTabs(m_ctx, m_iViewId, m_subView.num, m_iViewId);
            }
            return true; //success
        }
        return false; //failed
    }

    public int getViewId() { return m_iViewId; }
    public String getName() { return m_sViewName; }
    public String getType() { return "View"; }

    public CatalogViewEnum getSubView() { return m_subView; }

    public IContainer getContainer() { return m_container; }

    /**
     * A tab is appended only if its getCtgView is this same instance; a tab of another view is
     * ignored without error. Appending is followed by renumbering, so the new tab's order equals
     * its index.
     */
    public void addCtgTab(CtgTab tab) throws AustinException {
        ArrayList tabs = getTabs();
        if (tabs != null) {
           if (this == tab.getCtgView()) {
                tabs.add(tab);
                reorderTabs();
            }
            else {
              return;
            }
         }
    }

    public void insertCtgTabAt(CtgTab tab, int pos) throws AustinException {
        ArrayList tabs = getTabs();
        if (tabs != null) {
            if (this == tab.getCtgView()) {
                // A position at or past the end appends; otherwise the later tabs shift up by one.
                // Example: inserting T at 1 into [A,B,C] gives [A,T,B,C], and reorderTabs then
                // sets orders 0 to 3. A negative pos reaches ArrayList.add and throws
                // IndexOutOfBoundsException.
                if (pos < tabs.size()) {
                    tabs.add(pos, tab);
                }
                else {
                  tabs.add(tab); //insert at index == tabs.size() is added to the end
                }
                reorderTabs();
            }
            else {
              return;
            }
         }
    }

    public void removeCtgTabAt(int pos) throws AustinException {
        ArrayList tabs = getTabs();
        ArrayList deleteTabs = getDeleteTabs();
        if (tabs != null && deleteTabs != null) {
            // A pos at or past the end is ignored, while a negative pos throws from ArrayList.get.
            if (pos < tabs.size()) {
                CtgTab tab = (CtgTab)tabs.get(pos);
                tab.deleteTab();
            }
         }
    }

    /**
     * Linear scan in display order; the first tab with a matching id wins, and null means no
     * match.
     */
    public CtgTab getTabById(int inTabId) {
            CtgTab tab;
            int size = getTabsCount();
            for(int i = 0; i < size; i ++) {
                tab = (CtgTab)getTabs().get(i);
                if (tab.getTabId() == inTabId) {
                   return tab;
                 }
             }
             return null;
    }

    /**
     * Uses inTabName.equals, so a null name throws NullPointerException once any tab exists. Tabs
     * with a null name never match.
     */
    public CtgTab getTabByName(String inTabName) {
            CtgTab tab;
            int size = getTabsCount();
            for(int i = 0; i < size; i ++) {
                tab = (CtgTab)getTabs().get(i);
                if (inTabName.equals(tab.getTabName())) {
                   return tab;
                 }
             }
             return null;
    }


    /**
     * Sets each tab's order to its list index, calling setTabOrder only where the value differs,
     * so tabs already in place are not touched.
     */
    public void reorderTabs() {
        CtgTab tab;
        int size = getTabsCount();
        for(int i = 0; i < size; i++){
            tab = (CtgTab)getTabs().get(i);
            if(tab.getTabOrder() != i) {
               tab.setTabOrder(i);
            }
        }
    }

    public ArrayList getTabs() {
        return m_ctgTabs;
    }

    public ArrayList getDeleteTabs() {
        return m_deleteTabs;
    }

    public int getTabsCount() {
        return getTabs().size();
    }

    /**
     * True exactly when at least one tab is loaded; for non-edit sub-views the list stays empty.
     */
    public boolean isUseTabs() {
        boolean retbool = false;
        if (m_ctgTabs.size() > 0) {
            retbool = true;
        }
        return retbool;
    }

    /**
     * tabIndex is a position in getTabs, not a tab id, and an out-of-range index throws. The
     * method returns the display-tabular flag of the first row whose node id matches, or false
     * when the node has no row on that tab.
     */
    public boolean isTabular(INode node, int tabIndex) throws AustinException {
        CtgTab tab = (CtgTab)getTabs().get(tabIndex);
        ArrayList tabrows = tab.getOrderedTabRow();
        CtgTabRow tabrow;
        boolean isTab = false;
        for(int i = 0; i < tabrows.size(); i++) {
            tabrow = (CtgTabRow)tabrows.get(i);
            if (node.getId() == tabrow.getNodeId()) {
               isTab = tabrow.getDisplayTabular();
               break;
            }
        }
        return isTab;
    }


    /**
     * Permission only means that the holder is a key in the map; the viewable flag is not checked.
     * The int overload builds a holder from the id alone, so lookups rely on ViewNodeHolder
     * equality matching holders built from nodes.
     */
    public boolean isPermissionAvailable(INode n){
    return isPermissionAvailable(n.getId());
    }
    public boolean isPermissionAvailable( int nodeId) {
        return isPermissionAvailable(new ViewNodeHolder(nodeId));
    }
    protected boolean isPermissionAvailable(ViewNodeHolder holder) {
        boolean permission = false;
        ViewValueHolder value = (ViewValueHolder) m_hmHolderToValue.get(holder);
        if(value!=null){
            permission = true;
        }
        return permission;
    }

    /**
     * Same test as isPermissionAvailable: any entry, whether 'E' or 'V', counts as viewable.
     */
    public boolean isViewable(int nodeId) {
        return isViewable(new ViewNodeHolder(nodeId));
    }
    protected boolean isViewable(ViewNodeHolder holder) {
        boolean viewable = false;
        ViewValueHolder value = (ViewValueHolder) m_hmHolderToValue.get(holder);
        if(value!=null){
            viewable = true;
        }
        return viewable;
    }

    public boolean isEditable(int nodeId) {
        return isEditable(new ViewNodeHolder(nodeId));
    }

    public boolean isEditable(int nodeId, IEntry entry) {
        return isEditable(new ViewNodeHolder(nodeId), entry);
    }

    public boolean isEditable(INode node,IEntry entry){
        return isEditable(new ViewNodeHolder(node),entry);
    }

    public boolean isEditable(INode n){
        return isEditable(n.getId());
    }

    /**
     * Delegates with no entry, so the check-out state is never consulted on this path.
     */
    protected boolean isEditable(ViewNodeHolder holder) {
        return isEditable(holder, null);
    }

    protected boolean isEditable(ViewNodeHolder holder, IEntry entry) {
        // With a workflow step set, a grouping node is editable when any leaf below it is one of
        // the step's nodes, and every other node is editable when the step includes its id. Only a
        // grouping node without children, or an AustinException while resolving the node, falls
        // through to the checks below.
        if(m_wflStep != null){
            try{
                INode node = holder.getNode(m_ctx);
                if(node != null){
                   if(!node.isRoot()){
                      if(node.isGrouping()){
                             ArrayList childrenNodes = node.getChildrenList();
                             if(childrenNodes != null && childrenNodes.size() > 0){
                                return isAnyChildNodeIncluded(m_wflStep.getNodes(),childrenNodes);
                             }
                      }else{
                          return m_wflStep.isNodeIncluded(holder.getNodeId());
                      }
                   }else{
                       return m_wflStep.isNodeIncluded(holder.getNodeId());
                   }
                }else{
                    return m_wflStep.isNodeIncluded(holder.getNodeId());
                }
            }catch(AustinException ae){
                ae.printStackTrace();
            }
        }
        // An attribute checked out on the given entry is never editable, whatever the map says.
        if(entry!=null&&entry.isAttributeCheckedOut(holder.getNodeId())){
            return false;
        }
        // Otherwise a node is editable only when the map holds it with 'E'; 'V' or a missing entry
        // gives false.
        ViewValueHolder value = (ViewValueHolder) m_hmHolderToValue.get(holder);
        boolean editable = false;
        if(value!=null){
            if('E' == value.getViewable()){
                editable = true;
            }
        }
        return editable;
    }
    /**
     * Depth-first search over childNodes for a leaf whose id matches the id of any node in nodes.
     * Grouping descendants are searched into, but their own ids are never compared. Example: with
     * children [G, L2], where G has leaf L1, and nodes holding only L2, G's subtree returns false,
     * then L2 matches and the result is true.
     */
    private final boolean isAnyChildNodeIncluded(ArrayList nodes,ArrayList childNodes){
        INode child;
        for(int i=0;i < childNodes.size();i++){
            child = (INode)childNodes.get(i);
            // A child that has its own children returns true if its subtree is included;
            // otherwise the later siblings are still checked.
            ArrayList grandChildren = child.getChildrenList();
            if(grandChildren != null && grandChildren.size() > 0){
                if(isAnyChildNodeIncluded(nodes,grandChildren)){
                    return true;
                }
            }else{
                for(int j=0;j < nodes.size();j++){
                    INode step = (INode)nodes.get(j);
                    if(step.getId() == child.getId()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Decided by name alone, so any view carrying this name, whatever its id, takes the
     * system-view branch in the path builders.
     */
    public boolean isSystemView() {
        return ("[System Default]".equals(m_sViewName));
    }


    public boolean isDefaultView() throws AustinException {
        return m_ctx.getCtgViewMgr().isDefaultView(m_container, m_iViewId);
    }

    /**
     * Returns the field itself, not a copy, so changes made by callers affect every later
     * permission and order check.
     */
    public HashMap getHmHolderToValue() {
        return m_hmHolderToValue;
    }

    /**
     * Each EntryNode is wrapped in a holder, the holders are filtered and sorted, and each
     * survivor is mapped back through getOriginalObject. The result may be shorter than the input
     * and is in view order.
     */
    public ArrayList orderAttribsAsEntryNodes(ArrayList entryNodes,int nodeTypeMask) throws AustinException {
        ArrayList nodeHolders = new ArrayList(entryNodes.size());
        for(int i = 0; i < entryNodes.size(); i++){
            EntryNode en = (EntryNode)entryNodes.get(i);
            nodeHolders.add(new ViewNodeHolder(en));
        }
        orderAttribsAsNodeHolder(nodeHolders,nodeTypeMask);
        ArrayList entryNodesResult = new ArrayList(nodeHolders.size());
        for (int i = 0; i < nodeHolders.size(); i++) {
            ViewNodeHolder vh = (ViewNodeHolder)nodeHolders.get(i);
            entryNodesResult.add(vh.getOriginalObject());
        }
        return entryNodesResult;
    }

    /**
     * Same flow as orderAttribsAsEntryNodes, but for a list of INode.
     */
    public ArrayList orderAttribsAsNodes(ArrayList nodes,int nodeTypeMask) throws AustinException {
        ArrayList nodeHolders = new ArrayList(nodes.size());
        for(int i = 0; i < nodes.size(); i++){
            INode node = (INode)nodes.get(i);
            nodeHolders.add(new ViewNodeHolder(node));
        }
        orderAttribsAsNodeHolder(nodeHolders,nodeTypeMask);
        ArrayList nodesResult = new ArrayList(nodeHolders.size());
        for (int i = 0; i < nodeHolders.size(); i++) {
            ViewNodeHolder vh = (ViewNodeHolder)nodeHolders.get(i);
            nodesResult.add(vh.getOriginalObject());
        }
        return nodesResult;
    }

// tab methods

    public ArrayList orderAttribsAsEntryNodesForTab(ArrayList entryNodes,int tabIndex) throws AustinException {
        // The output follows the tab's row order, not the view order, and entry nodes with no row
        // on the tab are dropped. Ids are keyed as strings; if the input has duplicate ids, the
        // later entry node replaces the earlier one in the map.
        ArrayList entryNodesResult = new ArrayList();
        HashSet nodeIds = new HashSet();
        HashMap entryNodeMap = new HashMap();
        EntryNode en;
        for(int i = 0; i < entryNodes.size(); i++){

                en = (EntryNode)entryNodes.get(i);
                INode node = en.getNode();
                nodeIds.add((node.getId()) + "");
                entryNodeMap.put((node.getId()) + "", en);
        }
        // tabIndex is a list position, as in isTabular.
        CtgTab tab = (CtgTab)getTabs().get(tabIndex);
        ArrayList tabrows = tab.getOrderedTabRow();
        for (int i = 0; i < tabrows.size(); i++) {
            CtgTabRow tabrow = (CtgTabRow)tabrows.get(i);
            int nodeId = tabrow.getNodeId();
            if(nodeIds.contains(nodeId + "")) {
              // A permitted node is added only when the row's spec id equals the node's spec id.
              if(isPermissionAvailable(nodeId)){
                 en = (EntryNode)entryNodeMap.get(nodeId + "");
                 // in a mixed spec view if the spec of the tab and that of the entry node are not same dont show.
                 if(tabrow.getSpecId()==en.getNode().getSpec().getId()){
                 entryNodesResult.add(en);
                 }
               }   else{
                   en = (EntryNode)entryNodeMap.get(nodeId + "");
                   //   if the node is a shared node under a folder and atleast thro one instance under a
                   // folder is available , display it at the tab.
                   ArrayList children = en.getChildren();
                   if((children!=null)&& children.size()>0){
                       INode child = ((EntryNode)children.get(0)).getNode();
                       if( child.isSharedNode()){
                           int parentIds[]=(int[])QueryExec.getDistinctParentNodesAcrossSpecsQ(m_ctx,999999999,999999999,child.getId()).execute(Int1DProcessor.inst());
                                 for (int m = 0; m < parentIds.length; m++) {
                                     if(isPermissionAvailable(parentIds[m])){
                                         entryNodesResult.add(en);
                                         break;
                                     }
                                 }
                       }
                   }
               }
            }
        }
        return entryNodesResult;
    }
    /**
     * Keeps only nodes that have a row on the tab and have permission, in tab-row order. Unlike
     * the entry-node form, it has no spec check and no shared-node fallback.
     */
    public ArrayList orderAttribsAsNodesForTab(ArrayList nodes,int tabIndex) throws AustinException {
        ArrayList nodesResult = new ArrayList();
        HashSet nodeIds = new HashSet();
        HashMap nodeMap = new HashMap();
        for(int i = 0; i < nodes.size(); i++){
            INode node = (INode)nodes.get(i);
            nodeIds.add((node.getId()) + "");
            nodeMap.put((node.getId()) + "", node);
        }
        CtgTab tab = (CtgTab)getTabs().get(tabIndex);
        ArrayList tabrows = tab.getOrderedTabRow();
        for (int i = 0; i < tabrows.size(); i++) {
            CtgTabRow tabrow = (CtgTabRow)tabrows.get(i);
            int nodeId = tabrow.getNodeId();
            if( isPermissionAvailable(nodeId) && nodeIds.contains(nodeId + "") ){
              nodesResult.add(nodeMap.get(nodeId + ""));
            }
        }
        return nodesResult;
    }

    /**
     * Takes node ids as strings, resolves each through entryDOM, orders them as
     * orderAttribsAsNodeHolder does, and returns the surviving ids as strings. A non-numeric
     * string throws NumberFormatException from the Integer constructor.
     */
    public ArrayList orderAttribsAsString(IEntry entryDOM, ArrayList nodes,int nodeTypeMask) throws AustinException {

        ArrayList nodeHolders = new ArrayList(nodes.size());
        for(int i = 0; i < nodes.size(); i++){
            String nodeIdString = (String)nodes.get(i);
            INode node = entryDOM.getNode(new Integer(nodeIdString).intValue());
            nodeHolders.add(new ViewNodeHolder(node));
        }
        orderAttribsAsNodeHolder(nodeHolders,nodeTypeMask);
        ArrayList nodesResult = new ArrayList(nodeHolders.size());
        ViewNodeHolder tempHolder;
        for (int i = 0; i < nodeHolders.size(); i++) {
            tempHolder = (ViewNodeHolder)nodeHolders.get(i);
            nodesResult.add(tempHolder.getNodeId()+"");
        }
        return nodesResult;
    }

    /**
     * Removes holders in place and sorts the given list itself, returning the same list object.
     * The other orderAttribs methods depend on this in-place change.
     */
    public ArrayList orderAttribsAsNodeHolder(ArrayList nodeHolders,int nodeTypeMask) throws AustinException {
        // apply DAC and remove the node which user is not allowed to see/edit based on his role.
        Iterator itr = nodeHolders.iterator();
        ViewNodeHolder vnh = null;
        while(itr.hasNext()){
             vnh = (ViewNodeHolder)itr.next();
             // Three filters apply in turn: not in the map, a level type that shares no bit with
             // nodeTypeMask, or a hidden node. Example: with mask 2, level type 3 is kept (3 & 2 =
             // 2) and level type 1 is dropped. The node is loaded only when the first two tests
             // pass.
             if(!isPermissionAvailable(vnh)){
                 itr.remove();
             }else if((vnh.getLevelType() & nodeTypeMask)==0){
                 itr.remove();
             }else{
                 INode node = vnh.getNode(m_ctx);
                 if(node.isHidden()){
                     itr.remove();
                 }
             }
        }
        // Sorts by the map's stored order values (bOrderAsInSpec false), falling back to spec and
        // implicit order as in ViewComparator.compare.
        ViewComparator vc = new ViewComparator(m_ctx, m_container, m_hmHolderToValue, false);
        Collections.sort(nodeHolders, vc);
        return nodeHolders;
    }


    /**
     * The arrays are rebuilt on every call rather than served from the cache, so the result
     * reflects the current map.
     */
    public String[] getAttribPaths() {
        buildAttribPaths();
        return m_aAttrPaths;
    }
    public int[] getAttribIds() {
        buildAttribPaths();
        return m_aAttrIds;
    }

    /**
     * The following methods give access to catalog specific attributes.
     */
    public String[] getCatSpecAttribPaths() throws AustinException{
        buildCatSpecAttribPaths();
        return m_aCatSpecAttrPaths;
    }

    public int[] getCatSpecAttribIds() throws AustinException {
        buildCatSpecAttribPaths();
        return m_aCatSpecAttrIds;
    }



    /**
     * Collects the ordered paths and ids of the container's secondary
     * attributes present in this view; empty for the system view.
     */
    private final void buildCatSpecAttribPaths() {
        String []arrPaths = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        int []arrIds = Const.JAVA_LANG_INT_EMPTY_ARRAY;
        if (!isSystemView()) {
            // An AustinException before the arrays are allocated leaves them empty; the error is
            // not passed to the caller.
            try {
                ArrayList alNodes = new ArrayList();

                // Secondary ids arrive as strings, so membership is tested with the holder's id
                // converted to a string.
                ArrayList nodeIds = m_container.getSecondaryAttributeIds();
                HashSet nodeIdSet = new HashSet();

                for (Iterator iterator = nodeIds.iterator(); iterator.hasNext();) {
                    String str = (String) iterator.next();
                    nodeIdSet.add(str);
                }

                ViewNodeHolder vnh = null;

                // The key order of the map is arbitrary here. The final order comes from
                // orderAttribsAsNodes below, which also drops nodes that fail the permission, mask
                // 2 or hidden tests.
                for (Iterator iterator = m_hmHolderToValue.keySet().iterator(); iterator.hasNext();) {
                    vnh = (ViewNodeHolder) iterator.next();
                    if (nodeIdSet.contains(vnh.getNodeId() + "")) {
                        alNodes.add(vnh.getNode(m_ctx));
                    }
                }
                ArrayList alNodes2 = orderAttribsAsNodes(alNodes,2);

                arrPaths = new String[alNodes2.size()];
                arrIds = new int[alNodes2.size()];

                INode node;
                for (int i = 0; i < alNodes2.size(); i++) {
                     node = (INode) alNodes2.get(i);
                    arrPaths[i] = node.getPath();
                    arrIds[i] = node.getId();
                }


            }
            catch (AustinException aee) {
                //ignoring this
            }

            if (null == arrPaths) {
                arrPaths = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
                arrIds = Const.JAVA_LANG_INT_EMPTY_ARRAY;
            }
        }
        m_aCatSpecAttrPaths = arrPaths;
        m_aCatSpecAttrIds = arrIds;
    }

    /**
     * A non-system view takes the map's keys, orders and filters them with mask 2, then filters by
     * locale. The system view starts from every attribute node of the container's spec in spec
     * order, filters by locale, then by permission, mask and hidden state. Any AustinException
     * leaves empty arrays or the arrays built so far.
     */
    private final void buildAttribPaths() {
        String []arrPaths = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        int []arrIds = Const.JAVA_LANG_INT_EMPTY_ARRAY;
        try {
            ArrayList arrNodes, alNodes2 = new ArrayList();
            if (!isSystemView()) {
                ArrayList alNodes = new ArrayList(m_hmHolderToValue.keySet());
                alNodes2 = orderAttribsAsNodeHolder(alNodes, 2);
                arrNodes = new ArrayList(alNodes2.size());
                for (int i = 0; i < alNodes2.size(); i++) {
                    ViewNodeHolder holder = (ViewNodeHolder)alNodes2.get(i);
                    INode n = holder.getNode(m_ctx);
                    boolean bDisplayNodeForLocale = true ;
                    // Locale filtering runs after ordering, so the kept nodes keep their relative
                    // order.
                    if(m_bRestrictLocales){
                         bDisplayNodeForLocale = n.bDisplayNodeForLocale(m_ctx);
                    }
                    if(n!=null&& bDisplayNodeForLocale){
                       arrNodes.add(n);
                    }

                }
            }
            else {

                ISpec spec = m_container.getSpec();

                // A container without a spec yields empty arrays.
                ArrayList orderedNodes = (null != spec) ? spec.getOrderedAttributeNodeList() : new ArrayList();
                ArrayList filteredNodes = new ArrayList(orderedNodes.size());
                for(int i=0; i < orderedNodes.size();i++){
                    INode node = (INode)orderedNodes.get(i);
                    boolean bDisplayNodeForLocale = true ;
                    if(m_bRestrictLocales){
                        bDisplayNodeForLocale = node.bDisplayNodeForLocale(m_ctx);
                    }
                    if(bDisplayNodeForLocale){
                        filteredNodes.add(node);
                    }
                }
                arrNodes = orderAttribsAsNodes(filteredNodes,2);
            }
            arrPaths = new String[arrNodes.size()];
            arrIds = new int[arrNodes.size()];
            for (int i = 0; i < arrNodes.size(); i++) {
                INode node = (INode)arrNodes.get(i);
                arrPaths[i] = node.getPath();
                arrIds[i] = node.getId();
            }
        }
        catch (AustinException aee) {
            //ignoring this
        }

        if (null == arrPaths) {
            arrPaths = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
            arrIds = Const.JAVA_LANG_INT_EMPTY_ARRAY;
        }
        m_aAttrPaths = arrPaths;
        m_aAttrIds = arrIds;
    }

    /**
     * Builds the text through m_subView.toString(m_ctx), so a null sub-view throws
     * NullPointerException.
     */
    public String toString() {
        StringBuffer str = new StringBuffer(100);
        str.append("ctgview '");
        str.append(m_sViewName);
        str.append("' (");
        str.append("type=");
        str.append(m_subView.toString(m_ctx));
        str.append(", ");
        str.append("id=");
        str.append(m_iViewId);
        str.append(')');
        return str.toString();
    }

    /**
     * Attribute paths are printed as path(id) pairs from the cached arrays. These reflect the last
     * build, or print null if no build has run yet.
     */
    public String toFullString() {
        StringBuffer sbuf = new StringBuffer(1000);
        sbuf.append("CtgView [\n");
        sbuf.append("  m_iViewId [");
        sbuf.append(m_iViewId);
        sbuf.append("]\n");
        sbuf.append("  m_sViewName [");
        sbuf.append(m_sViewName);
        sbuf.append("]\n");
        sbuf.append("  m_hmHolderToValue [");
        sbuf.append(m_hmHolderToValue);
        sbuf.append("]\n");
        sbuf.append("  m_subView [");
        sbuf.append(m_subView.db);
        sbuf.append("]\n");
        if (m_ctgTabs != null) {
            sbuf.append("  m_ctgTabs.size() [");
            sbuf.append(getTabsCount());
            sbuf.append("]\n");
        }
        sbuf.append("  m_aAttrPaths [");
        if (m_aAttrPaths != null) {
            for (int i = 0; i < m_aAttrPaths.length; i++) {
                if (i != 0) {
                    sbuf.append(", ");
                }
                sbuf.append(m_aAttrPaths[i])
                    .append('(')
                    .append(m_aAttrIds[i])
                    .append(')');
            }
        }
        else {
            sbuf.append("null");
        }
        sbuf.append("]\n]");
        return sbuf.toString();
    }



    /**
     * Returns the distinct spec ids that have a hierarchy row with this node as a child. The
     * constructor uses these to relocate a holder whose spec is not on the container.
     */
    private final int[] getSpecIDsFromNode(int nodeId) throws AustinException{
      StringBuffer selectSql = new StringBuffer();
      selectSql.append("\nselect distinct noh_spec_id from tctg_noh_node_hierarchy \n");
      selectSql.append(" where noh_child_node_id = ").append(nodeId);
      selectSql.append("\n   and noh_next_version_id = 999999999");
      return (int[])m_ctx.getDBContext().newQuery(selectSql.toString()).execute(Int1DProcessor.inst());
    }
    /**
     * Deletes the view detail row for this spec and node only when no hierarchy row still links
     * them, so a node that is still linked keeps its row. Returns the row count from
     * executeUpdate.
     */
    private final int deleteInvalidNodeFromView(int viewId,int specId,int nodeId) throws AustinException{
        StringBuffer deleteSql = new StringBuffer();
        deleteSql.append("\n Delete from tsec_cvd_ctg_view_detail  \n where cvd_spec_id = ");
        deleteSql.append(specId);
        deleteSql.append("\n and cvd_node_id = ");
        deleteSql.append(nodeId);
        deleteSql.append("\n and cvd_view_id = ");
        deleteSql.append(viewId);
        deleteSql.append("\n and not exists \n(select 1 from noh where noh_child_node_id = cvd_node_id ");
        deleteSql.append("\n and noh_next_version_id = 999999999\n   and noh_spec_id = cvd_spec_id)");
        return m_ctx.getDBContext().executeUpdate(deleteSql.toString());
    }
    /**
     * Reads the view, spec and node names under the same not-exists condition as
     * deleteInvalidNodeFromView, so the constructor can log them before that delete runs.
     */
    private final String[][] getInvalidNodeDescription(int viewId,int specId,int nodeId) throws AustinException{
      StringBuffer selectSql = new StringBuffer();
        selectSql.append("\n select distinct cvi_view_name ,spc_name,nod_name \n from cvd,cvi,nod,spc  \n where cvd_spec_id = ");
        selectSql.append(specId);
        selectSql.append("\n and cvd_node_id = ");
        selectSql.append(nodeId);
        selectSql.append("\n and cvd_view_id = ");
        selectSql.append(viewId);
        selectSql.append("\n and cvi_view_id = ");
        selectSql.append(viewId);
        selectSql.append("\n and nod_id =");
        selectSql.append(nodeId);
        selectSql.append("\n and spc_id = ");
        selectSql.append(specId);
        selectSql.append("\n and not exists \n(select 1 from noh where noh_child_node_id = cvd_node_id ");
        selectSql.append("\n and noh_next_version_id = 999999999\n   and noh_spec_id = cvd_spec_id)");
      return (String[][])m_ctx.getDBContext().newQuery(selectSql.toString()).execute(String2DProcessor.inst());
    }
    /**
     * With flag false the component type is returned, which is null for a non-array class. A
     * missing class is rethrown as NoClassDefFoundError with the same message.
     */
    static Class classForName(String s, boolean flag) {
        try {
            Class class1 = Class.forName(s);
            if (!flag) {
                class1 = class1.getComponentType();
            }
            return class1;
        }
        catch (ClassNotFoundException ex) {
            String s1 = ex.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }

    /**
     * Sets fallbacks before the constructor overwrites name, context and flags. The tab lists
     * start empty, so tab methods also work for sub-views that never load tabs.
     */
    private final void initDefaults() {
        m_sViewName = "[System Default]";
        m_aAttrPaths = null;
        m_aAttrIds = null;

        m_aCatSpecAttrPaths = null;
        m_aCatSpecAttrIds = null;
        m_ctgTabs = new ArrayList();
        m_deleteTabs = new ArrayList();
        m_wflStep = null;
        m_bRestrictLocales = true;
    }


    public CtgView(AustinContext ctx, String sViewName, IContainer container,
                   CatalogViewEnum subView, HashMap hmHolderToValue) {

        // No workflow step, and locale restriction is on.
        this(ctx, sViewName, container, subView, hmHolderToValue, null, true);
    }

    public CtgView(AustinContext ctx, String sViewName, IContainer container,
                   CatalogViewEnum subView, HashMap hmHolderToValue,
                   IWorkflowStep wflStep, boolean bRestrictLocales) {
        // A new view gets Checks.CTG_VIEW_ID_DEFAULT_VALUE as its id, so toDB uses
        // Checks.isCtgViewIdValid to choose between replacing and drawing a new id.
        this(ctx, Checks.CTG_VIEW_ID_DEFAULT_VALUE, sViewName, container, subView,
             hmHolderToValue, wflStep, bRestrictLocales);
    }


    public CtgView(AustinContext ctx, int viewId, String sViewName, IContainer container, CatalogViewEnum subView,
                   HashMap hmHolderToValue) {
        this(ctx, viewId, sViewName, container, subView, hmHolderToValue, null);
    }

    public CtgView(AustinContext ctx, int viewId, String sViewName, IContainer container, CatalogViewEnum subView,
                   HashMap hmHolderToValue, IWorkflowStep wflStep) {
        this(ctx, viewId, sViewName, container, subView, hmHolderToValue, wflStep, true);
    }

    public CtgView(AustinContext ctx, int viewId, String sViewName, IContainer container, CatalogViewEnum subView,
                   HashMap hmHolderToValue, IWorkflowStep wflStep, boolean bRestrictLocales) {
        // The shorter constructors end here with bOrderAsInSpec false, so stored order values
        // drive the sorting.
        this(ctx, viewId, sViewName, container, subView, hmHolderToValue, wflStep, bRestrictLocales, false);
    }

    /**
     * The HashMap key must be of type ViewNodeHolder,
     * the HashMap value must be of type ViewValueHolder.
     */
    public CtgView(AustinContext ctx, int viewId, String sViewName, IContainer container, CatalogViewEnum subView,
                   HashMap hmHolderToValue, IWorkflowStep wflStep, boolean bRestrictLocales, boolean bOrderAsInSpec) {
        initDefaults();
        m_ctx = ctx;
        m_container = container;
        m_iViewId = viewId;
        m_sViewName = sViewName;
        m_subView = subView;
        m_hmHolderToValue = hmHolderToValue;
        m_wflStep = wflStep;
        m_bRestrictLocales = bRestrictLocales;
        //unless it is a full-access map, rebuild the map with ordered and validated nodes
        if(!(m_hmHolderToValue instanceof CtgAccessPrv.FullHashMap)){
            try {
                ArrayList alHolderKeySet = new ArrayList(m_hmHolderToValue.keySet());

                // Keys are sorted first, so nodes are resolved in view order.
                ViewComparator vc = new ViewComparator(m_ctx, m_container, m_hmHolderToValue, bOrderAsInSpec);
                Collections.sort(alHolderKeySet, vc);
                ArrayList alNodesResult = new ArrayList(alHolderKeySet.size());
                ViewNodeHolder vnh;
                INode node;

                // The container's own spec is added as a string id to its secondary specs. Holders
                // whose spec is in this list load their node directly.
                int containerSpecId = m_container.getSpecId();
                ArrayList specIds = m_container.getSecondarySpecIds();

                if(Checks.isSpecIdValid(containerSpecId)){
                    specIds.add(containerSpecId+"");
                }

                // All relevant specs are requested in one bulk call before the per-holder loop.
                m_ctx.getCatalogMgr().bulkGetSpecs(specIds, 999999999);
                // multiSpecnodes maps a foreign spec id to the container spec its nodes were found
                // in, or 0 when none, so getSpecIDsFromNode runs once per foreign spec.
                // oldToNewIdNodes maps a node id to the node loaded from that spec.
                HashMap multiSpecnodes = null;
                HashMap oldToNewIdNodes = null;
                for (int j = 0; j < alHolderKeySet.size(); j++) {
                    vnh = (ViewNodeHolder)alHolderKeySet.get(j);
                    int vnhSpecId = vnh.getSpecId();
                    // get whether this node is valid in this view.
                    // if yes add it to result. else delete it .
                    if(specIds.contains(vnhSpecId+"")){
                        node = vnh.getNode(m_ctx);
                        if(node != null){
                            //filter out non applicable nodes based on the available translations
                            boolean bDisplayNodeForLocale = true ;
                            if(m_bRestrictLocales){
                              bDisplayNodeForLocale = node.bDisplayNodeForLocale(m_ctx);
                            }
                            if(bDisplayNodeForLocale){
                                alNodesResult.add(node);
                            }
                        } else {
                            /*  Garbage node delete code */
                            int garbageNodeId =vnh.getNodeId();
                            int garbageNodeSpecId =vnh.getSpecId();
                            int garbageViewId =this.getViewId();
                            // A holder whose node cannot be loaded is logged with names when the
                            // lookup returns data. Its CVD row is deleted if the hierarchy no
                            // longer links it, and it is left out of the rebuilt map.
                            String data[][]=getInvalidNodeDescription(garbageViewId,garbageNodeSpecId,garbageNodeId);
                            if(data!=null){
                                System.out.println("Null Association detected for View = "+data[0][0]+" , Spec = "+data[0][1]+" , Node = "+data[0][2]+" on "+new Date());
                            }
                            deleteInvalidNodeFromView(garbageViewId ,garbageNodeSpecId,garbageNodeId);
                             continue;
                        }
                    }else{
                        // A holder from a spec not on the container is relocated to the first spec
                        // listed for its node that is also a container spec. Example: holder spec
                        // 40, node listed under specs [40, 12], with 12 on the container, gives
                        // spec 12, and 40 is cached as 12.
                        int childId = vnh.getNodeId();
                        int correctSpecId = 0;
                        int[] correctSpecIds = null;
                        if(multiSpecnodes!=null && multiSpecnodes.containsKey(new Integer(vnhSpecId))){
                            if(multiSpecnodes!=null && multiSpecnodes.containsKey(new Integer(vnhSpecId))){
                                correctSpecIds = new int[1];
                                correctSpecIds [0] =((Integer)multiSpecnodes.get(new Integer(vnhSpecId))).intValue();
                            }
                        }else{
                          correctSpecIds = getSpecIDsFromNode(childId);
                        }
                        if(correctSpecIds!=null){
                            for(int k=0;k < correctSpecIds.length;k++){
                               if(specIds.contains(correctSpecIds[k]+"")){
                                  correctSpecId = correctSpecIds[k];
                                  if(multiSpecnodes == null){
                                      multiSpecnodes = new HashMap();
                                  }
                                  multiSpecnodes.put(new Integer(vnhSpecId),new Integer(correctSpecId));
                                  break;
                               }
                            }
                            // A foreign spec with no match is cached as 0, so later holders of
                            // that spec skip the query and are dropped.
                            if(correctSpecId == 0 ){
                              if(multiSpecnodes == null){
                                  multiSpecnodes = new HashMap();
                              }
                              multiSpecnodes.put(new Integer(vnhSpecId),new Integer(correctSpecId));
                            }
                        // The node is loaded from the matching spec and recorded, so the later
                        // loop uses this instance.
                        if( correctSpecId !=0){
                              ISpec sp = m_ctx.getCatalogMgr().getSpecById(correctSpecId);
                              if(sp != null){
                                 node = sp.getINode(childId);
                                 if(node!=null){
                                    alNodesResult.add(node);
                                    if(oldToNewIdNodes == null){
                                      oldToNewIdNodes = new HashMap();
                                    }
                                   oldToNewIdNodes.put(new Integer(childId),node);
                                 }
                              }
                          }
                        }

                    }
                }
                // Position j in this sorted list becomes each node's stored order value below.
                ArrayList alSplitNodes = CtgViewUtils.splitNodes(alNodesResult);
                Collections.sort(alSplitNodes, new CtgViewUtils.NodeComparator(alSplitNodes,bOrderAsInSpec));
                int splitSize = alSplitNodes.size();
                char cViewable;
                HashMap modifiedHashMap = new HashMap();

                // Workflow-step nodes go in first as 'E' with their step position as order, and
                // their non-root ancestors go in with only the 'E' flag. The loop below then
                // overwrites any holder that is also in the view.
                if (m_wflStep != null) {
                    ArrayList wflNodes = m_wflStep.getNodes();
                    if(wflNodes != null) {
                        for (int j = 0; j < wflNodes.size(); j++) {
                            node = (INode) wflNodes.get(j);
                            vnh = new ViewNodeHolder(node);
                            modifiedHashMap.put(vnh, new ViewValueHolder(j, 'E'));
                            if (vnh.isLeaf() && (false == vnh.isTopLevel())) {
                                // The walk stops before the root, so the root itself is never
                                // added.
                                while (false == node.isRoot()) {
                                    node = node.getParent();
                                    if (node.isRoot()) {
                                        break;
                                    }
                                    else {
                                        modifiedHashMap.put(new ViewNodeHolder(node),
                                                            new ViewValueHolder('E'));
                                    }
                                }
                            }
                        }
                    }
                }

                // Each kept node gets its position j as order and takes its flag from the caller's
                // map, or 'V' when that map has no equal holder.
                for (int j = 0; j < splitSize; j++) {
                    node = (INode) alSplitNodes.get(j);
                    int nodeId = node.getId();
                    // A relocated node replaces the node with the same id, so the holder is built
                    // from the relocated instance.
                    if(oldToNewIdNodes!=null && oldToNewIdNodes.containsKey(new Integer(nodeId))){
                        node = (INode)oldToNewIdNodes.get(new Integer(nodeId));
                    }
                    vnh = new ViewNodeHolder(node);
                    ViewValueHolder vvhInput =(ViewValueHolder)m_hmHolderToValue.get(vnh);

                    cViewable = ((null!=vvhInput) ?vvhInput.getViewable() : 'V');
                    modifiedHashMap.put(vnh, new ViewValueHolder(j, cViewable));
                    modifiedHashMap.values();

                    // An editable leaf below the top level makes its ancestors editable. The walk
                    // goes upward until it reaches an ancestor missing from the new map or already
                    // 'E'. Only ancestors added earlier in this loop or by the workflow step are
                    // affected.
                    if (vnh.isLeaf() && (false == vnh.isTopLevel()) && ('E' == cViewable)) {
                        while (false == node.isRoot()) {
                            node = node.getParent();

                            ViewNodeHolder tempVnh = new ViewNodeHolder(node);
                            ViewValueHolder tempVvh = (ViewValueHolder)modifiedHashMap.get(tempVnh);

                            if ((tempVvh==null) || ('E' == tempVvh.getViewable())) {
                                break;
                            }
                            else { // make the parent editable
                                tempVvh.setViewable('E');
                            }
                        }
                    }
                }
                // Assigned only at the end, so any exception during the rebuild is printed and
                // leaves the caller's original map in place.
                m_hmHolderToValue = modifiedHashMap;
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        // Tabs are loaded last, with this view already holding its final map. A load failure is
        // printed, and the empty list from initDefaults stays.
        if (   CatalogViewEnum.ITEM_EDIT_ENUM == m_subView
            || CatalogViewEnum.CATEGORY_EDIT_ENUM == m_subView) {
            try {
                m_ctgTabs = CtgTab.getTabsByCtgViewContainer(m_ctx, this);
            }
            catch (AustinException ace) {
                ace.printStackTrace();
            }
        }
    }


    /**
     * Comparator class to sort ViewNodeHolders of a view
     *
     */
    public static class ViewComparator implements Comparator {

        /**
         * Orders holders by the order values in this map when both are known (not -1) and
         * bOrderAsInSpec is false. Otherwise holders of the same spec compare by implicit order,
         * the container's spec sorts before any other, and the remaining specs sort by ascending
         * id.
         */
        HashMap m_hmHolderToValue;
        AustinContext m_ctx;
        int m_iContainerSpecId;
        boolean m_bOrderAsInSpec;

        public int compare(Object o1, Object o2) {
            ViewNodeHolder vnh1 = (ViewNodeHolder)o1;
            ViewNodeHolder vnh2 = (ViewNodeHolder)o2;

            // When bOrderAsInSpec is false, both holders must be keys of the map; a missing one
            // leaves its value null, and the first test throws NullPointerException.
            ViewValueHolder vvh1 = (ViewValueHolder)m_hmHolderToValue.get(vnh1);
            ViewValueHolder vvh2 = (ViewValueHolder)m_hmHolderToValue.get(vnh2);

            if (   (false==m_bOrderAsInSpec)
                && (-1!= vvh1.getOrder())
                && (-1!= vvh2.getOrder())){
                // Orders are subtracted. Example: orders 3 and 7 give -4, so the first holder
                // sorts earlier.
                return (vvh1.getOrder()-vvh2.getOrder());
            }

            if (vnh1.getSpecId() == vnh2.getSpecId()){
                return (vnh1.getImplicitOrder(m_ctx)-vnh2.getImplicitOrder(m_ctx));
            }
            // Example: with container spec 12, a spec-12 holder sorts before a spec-5 holder
            // despite the larger id, while specs 5 and 9 compare as 5 - 9 = -4.
            if (vnh1.getSpecId() == m_iContainerSpecId) {
                return -1;
            }
            else if (vnh2.getSpecId() == m_iContainerSpecId) {

                return 1;
            }
            return (vnh1.getSpecId()-vnh2.getSpecId());
        }

        /**
         * The container's spec id is read once here. The map is held by reference, so later
         * changes to it affect comparisons.
         */
        public ViewComparator(AustinContext ctx, IContainer container, HashMap hmHolderToValue, boolean bOrderAsInSpec) throws AustinException {
            m_hmHolderToValue = hmHolderToValue;
            m_ctx = ctx;
            m_iContainerSpecId = container.getSpecId();
            m_bOrderAsInSpec = bOrderAsInSpec;
        }
    }

}
