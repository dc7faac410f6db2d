package alsanor.common;

import austin.context.AustinContext;
import austin.db.IRsProcessor;
import austin.error.AustinException;
import austin.util.MultiTypeList;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Fills in multiple lookup tables with the item numbers contained in the results of some query and fills in any additional
 * data structure that is passed in to the constructor by the caller
 */

class GetIdsByPrimaryKeyProcessor implements IRsProcessor {

  private MultiTypeList m_itemIds;
  private HashMap m_hmPrimaryKeyToId;
  private HashMap m_hmPrimaryKeyToItem;
  /**
   * _offset is never assigned here, so it stays 0.
   */
  private int _offset;

  /**
   * Results go into the structures passed to the constructor; the return value is always null.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    // Debug item - START ITERATION
    String it = "ItemSet::GetIdsByPrimaryKeyProcessor::ReadingResultSet"; //$NON-NLS-1$
    ctx.getPerfLog().beginIteration(it);
    int item_id;
    String item_primary_key;
    Item item = null;
    while (rs.next()) {
      // Every ID is added to m_itemIds, even when the lookup maps are null.
      item_id = rs.getInt(1);
      // Add the id to our container.
      m_itemIds.addInt(item_id);
      {// Add the reverse lookup.
        StringBuffer id_str = new StringBuffer().append(item_id);
        item_primary_key = rs.getString(2);
        // Only the primaryKeyToItem map is checked for null; primaryKeyToId is used whenever that
        // map is present.
        if (null != m_hmPrimaryKeyToItem) {
          // m_hmPrimaryKeyToId
          m_hmPrimaryKeyToId.put(item_primary_key, id_str.toString());
          // The lookup for the hash map provided.
          item = (Item) m_hmPrimaryKeyToItem.get(item_primary_key);
          // If the item is there, set its ID.
          if (null != item) {
            // Items found by primary key get their database ID set in place.
            item.setId(item_id);
          }
        }
      }
    }
    // Debug item STOP ITERATION
    ctx.getPerfLog().endIteration(it);
    return null;
  }

  public GetIdsByPrimaryKeyProcessor(MultiTypeList itemIds, HashMap primaryKeyToId, HashMap primaryKeyToItem) {
    // Store the values provided.
    m_itemIds = itemIds;
    m_hmPrimaryKeyToId = primaryKeyToId;
    m_hmPrimaryKeyToItem = primaryKeyToItem;
  }
}
