/*
 * Flags an item entry whose unique or primary-key leaf values are already held by another item in
 * the same container version. _uniqueNodes collects the flagged leaves of the entry's tree, and
 * getUniqueKeysQueryString turns those with usable values into an OR'd SQL condition.
 * getByUniqueKeysVersion wraps that condition in a query over item and attribute rows visible at
 * the container's version. isValid turns each returned row that belongs to a different item into a
 * uniqueness error on the matching entry node.
 */
package cyvalor.validators;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int2DProcessor;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.NodeValidationErrEnum;
import austin.error.AustinException;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import alsanor.interfaces.IItem;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.common.ValidationError;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INode;

public class UniqueDataValidator {

    private static Logger logger = Logger.getLogger(UniqueDataValidator.class.getName());

    AustinContext m_ctx;
    IEntry m_entry;
    IContainer m_container;

    /**
     * The container is read from the entry once, here, so the entry must be non-null and already
     * placed in a container.
     */
    public UniqueDataValidator(AustinContext ctx, IEntry entry) {
        this.m_ctx = ctx;
        this.m_entry = entry;
        this.m_container = m_entry.getContainer();
    }

    /**
     * Appends one uniqueness error per conflicting row, or one generic error if the query throws,
     * and returns false if it appended anything; entries that are not IItem always pass.
     */
    public boolean isValid(List errors) {
        boolean result = true;
        if (m_entry instanceof IItem) {
            try {
                int entry_id = m_entry.getId();
                int[][] database_ids_to_node_ids = getByUniqueKeysVersion();
                // Null means no unique leaf had a usable value, so no query was run.
                if (database_ids_to_node_ids == null || database_ids_to_node_ids.length == 0) {
                    return true;
                }
                ValidationError error;
                for (int[] database_ids_to_node_id : database_ids_to_node_ids) {
                    int item_id = database_ids_to_node_id[0];
                    int ita_node_id = database_ids_to_node_id[1];
                    // Rows carrying the entry's own id are its stored values, not conflicts: for
                    // entry 7 and rows {7,12},{9,12}, only the second row yields an error, on node
                    // 12.
                    if (item_id != entry_id) {
                        INode node = m_entry.getNode(ita_node_id);
                        // The error is bound to the entry node found from the master node at the
                        // conflicting schema node's path.
                        error = new ValidationError(m_ctx, NodeValidationErrEnum.UNIQUENESS_ENUM, m_entry.getMasterNode().getEntryNode(node.getPath()));
                        errors.add(error);
                        result = false;
                    }
                }
                return result;
            } catch (AustinException ae) {
                errors.add(new ValidationError(m_ctx, "Error Validating Uniqueness"));
                return false;
            }
        }
        return true;
    }

    private final int[][] getByUniqueKeysVersion() throws AustinException {
        StringBuffer unique_keys = getUniqueKeysQueryString();
        // With no terms the query would end in "AND ()", so return early instead.
        if (unique_keys.length() == 0) {
            return null;
        }
        // Both tables are limited to the container id and to rows whose version range from
        // version_id to next_version_id contains the container's version, then joined on item id.
        IQuery query = m_ctx.getDBContext().newQuery(
                new StringBuffer("\n").append(" SELECT itm_id, ita_node_id \n").
                append("   FROM tctg_itm_item, tctg_ita_item_attributes \n").
                append("  WHERE itm_catalog_id = ").append(m_container.getId()).append("\n").
                append("    AND itm_version_id <= ").append(m_container.getVersionId()).append("\n").
                append("    AND itm_next_version_id >= ").append(m_container.getVersionId()).append("\n").
                append("    AND ita_catalog_id = ").append(m_container.getId()).append("\n").
                append("    AND ita_version_id <= ").append(m_container.getVersionId()).append("\n").
                append("    AND ita_next_version_id >= ").append(m_container.getVersionId()).append("\n").
                append("    AND itm_id = ita_item_id\n").
                append("    AND \n(").append(unique_keys).append(')').toString());
        logger.debug(new StringBuffer("getByUniqueKeysVersion query is [").append(query).append(']').toString());
        return (int[][]) query.execute(Int2DProcessor.inst());
    }

    /**
     * Adds one "( trim(column) = literal AND ita_node_id = id )" term per leaf; leaves with a null
     * entry, no type, no db type or a null value are skipped.
     */
    private final StringBuffer getUniqueKeysQueryString() throws AustinException {
        StringBuffer result = new StringBuffer();
        ArrayList unique_nodes = new ArrayList();
        _uniqueNodes(m_entry.getMasterNode(), unique_nodes);
        int i, or_count = 0;

        for (i = 0; i < unique_nodes.size(); i++) {
            EntryNode en = (EntryNode) unique_nodes.get(i);
            if (en == null) {
                continue;
            }
            INode node = en.getNode();
            BasicTypeEnum type = node.getAttrType();
            if (type == null) {
                continue;
            }
            DbTypeEnum dbType = AttrValue.getDbTypeFor(type);
            AttrValue value = en.getValue();

            if (dbType == null || value == null || value.isNull()) {
                continue;
            }
            // or_count places spaces before the first term and "\n OR" before later ones, so two
            // leaves give "   ( … ) \n OR ( … ) "; both the value and the column are trimmed, so
            // surrounding spaces never decide a match.
            result.append(new StringBuffer().append(or_count++ == 0 ? "   " : "\n OR").
                    append(" ( trim(").
                    append(AttrValue.getColumnNameForType(dbType)).
                    append(") = ").
                    append(AttrValue.stringToColumnExact(dbType, value.toString().trim())).
                    append(" AND ita_node_id = ").
                    append(node.getId()).
                    append(" ) ").
                    toString());
        }
        return result;
    }

    /**
     * Depth-first walk in child order that tests only leaves (null or empty child list), so a
     * unique or primary-key flag on a node with children is never collected.
     */
    private final void _uniqueNodes(EntryNode current_node, List unique_nodes) throws AustinException {
        ArrayList children = current_node.getChildren();
        if (children == null || children.size() == 0) {
            if (current_node.getNode().isUnique() || current_node.getNode().isPrimaryKey()) {
                unique_nodes.add(current_node);
            }
            return;
        }

        int i, child_count = children.size();
        for (i = 0; i < child_count; i++) {
            _uniqueNodes((EntryNode) children.get(i), unique_nodes);
        }
    }

}
