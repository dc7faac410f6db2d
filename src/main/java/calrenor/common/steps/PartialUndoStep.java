/*
 * Restores selected attribute values of collaboration area entries from their source entries when
 * entries move out of this step. For each incoming entry, it reads the mapping row that links the
 * collaboration area entry to its source entry. It then fetches that source entry from the source
 * container, as an item for a catalog target or a category for a category tree target. The
 * attributes at the step's node ids are copied onto the collaboration entry, which is then written
 * back. The incoming set itself is returned, so the step changes entry contents but not which
 * entries move on.
 */
package calrenor.common.steps;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenWflCemCollEntryMapping;
import austin.gendb.GenWflCemCollEntryMappingTable;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;

import cyvalor.common.AbstractEntry;
import cyvalor.common.EntryNode;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowEvent;

/**
 *  An automated step that undoes changes in the collaboration area entry by
 *  entry: for each entry it copies the attribute values of the step's nodes
 *  back from the corresponding entry of the source container.
 */
public class PartialUndoStep extends AutomatedStep {
    //==================================================================
    // CLASS CONSTANTS
    //==================================================================
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/calrenor/common/steps/PartialUndoStep.java#9 $",
                                cvsTagName = "$Name:  $";
    //==================================================================
    // INTERFACE IMPLEMENTATION
    //==================================================================
    /**
     * For each entry in the given entrySet, find its row in the collaboration
     * entry mapping and overwrite the step's node values of the collaboration
     * area entry with those of the corresponding source container entry.
     * Returns the given entrySet.
     */
    public IEntrySet getEntrySetForMoveOut (IWorkflowEvent i_wfe,
                                            IEntrySet webUserEntrySet,
                                            IStepAtPath previousStep) throws AustinException {
        IEntrySet      caEntries = null;
        IEntry         wuEntry   = null;

        ICollaborationArea ca        = i_wfe.getCollaborationArea();

        // These node ids choose which attributes copyAttributes overwrites; attributes at other
        // nodes keep their current values.
        ArrayList nodes     = getNodeIds();
        ca.getContainer();
        // Later cast to ICatalog or ICategoryTree according to the collaboration area's container
        // type, so the source container must be of the matching kind.
        IContainer srcContainer = ca.getSrcContainer();
        GenWflCemCollEntryMapping row;
        int       nCaEntryId = -1;

        // The returned set is the same object that was passed in.
        caEntries = webUserEntrySet;
        Iterator it = webUserEntrySet.getIterator();
        while (it.hasNext()) {
            wuEntry = (IEntry)it.next();
            // The mapping is keyed by company, collaboration area id and the collaboration entry
            // id.
            row = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx,
                                                                ca.getCompanyId(),
                                                                ca.getId(),
                                                                wuEntry.getId());
            // A missing mapping aborts the whole call, but entries handled earlier in the loop
            // have already been written.
            if (row == null) {
                throw new AustinException("Cannot find a row in the CEM table for entry id: " + wuEntry.getId());
            }
            //------------------------------------------------------------------
            // workflow target = catalog
            //------------------------------------------------------------------
            if (ca.isContainerTypeCatalog()) {

                // In the catalog branch every incoming entry is cast to an item.
                IItem caItem = (IItem)wuEntry;
                IItem srcItem = null;
                // A source id equal to the item default value means there is no source entry, so
                // nothing is copied and the entry stays as it is.
                if ( row.getSrcEntryId() != Checks.ITEM_ID_DEFAULT_VALUE ) {
                    srcItem = ((ICatalog)srcContainer).getItemById(row.getSrcEntryId());
                    // A source item that cannot be found is only logged at debug level and the
                    // entry is skipped.
                    if ( srcItem == null ) {
                        logger.debug("srcEntry: " + row.getSrcEntryId() + " not found.");
                        continue;
                    }
                    try {
                        filterNodes(srcItem.getAttributeSet());
                        // Overwrites only the attributes at the step's node ids with the source
                        // item's values.
                        caItem.copyAttributes( srcItem, nodes );      // overwrite
                        // 2 = update, -1 = nothing was written
                        if ( caItem.toDB(2) == -1 ) {
                            logger.debug("CA item : " + caItem.getId() + " not modified.");
                        }
                    }
                    catch(AustinException e) {
                        // A failure copying or saving one item is logged, and the loop goes on
                        // with the remaining entries.
                        logger.error(e);
                    }
                }
            }
            //------------------------------------------------------------------
            // workflow target = category
            //------------------------------------------------------------------
            else {
                ICategory caCategory = (ICategory)wuEntry;
                ICategory srcCategory = null;
                // Categories are compared against the category default value rather than the item
                // one.
                if ( row.getSrcEntryId() != Checks.CATEGORY_ID_DEFAULT_VALUE ) {
                    srcCategory = ((ICategoryTree)srcContainer).getCategory(row.getSrcEntryId());
                    if ( srcCategory == null ) {
                        // Unlike the item branch, a missing source category is skipped without
                        // logging.
                        continue;
                    }
                    try {
                        filterNodes(srcCategory.getAttributeSet());
                        caCategory.copyAttributes(srcCategory, nodes);
                        // Flags the category's attributes as changed before its tree is saved.
                        caCategory.markForAttribUpdate();
                        // Saves the whole category tree with mode 2, the same value the item
                        // branch passes for an update. This happens once per category entry, so a
                        // set of three categories saves the tree three times.
                        caCategory.getCategoryTree().toDB(2,new ArrayList());
                    }
                    catch(AustinException e) {
                        logger.error(e);
                    }
                }
            }
        }
        return caEntries;
    }
    /**
     * Returns a new set holding the attribute entries whose node is among this step's nodes; the
     * input set is not modified. For example, with entries on nodes A, B and C and step nodes {B},
     * the result holds only B's entry.
     */
    private final TreeSet filterNodes(TreeSet attributeSet) {
        ArrayList allowedNodes = this.getNodes();
        // Under this comparator, entries that compare equal count as duplicates, and TreeSet keeps
        // only the first one added.
        TreeSet filtered = new TreeSet(AbstractEntry.NodeExistenceComparator.inst);
        EntryNode en;
        Iterator it = attributeSet.iterator();
        while ( it.hasNext() ) {
            en = (EntryNode)it.next();
            if ( allowedNodes.contains(en.getNode())) {
                filtered.add(en);
            }
        }
        return filtered;
    }
    //==================================================================
    // CONSTRUCTION
    //==================================================================
    /**
     *  Construct a new step that belongs to the given workflow.
     *  @param  context         The context that this step belongs to
     */
    public PartialUndoStep(AustinContext      context,
                           IWorkflow          a_wfl,
                           String             a_stepName) throws AustinException {
        // All setup is done by the automated step base class.
        super (context, a_wfl, a_stepName);
    }
}
