package alsanor.common;

import austin.context.AustinContext;
import austin.db.IRsProcessor;
import austin.error.AustinException;
import austin.gendb.GenCtgIcmItemCategoryMap;
import austin.gendb.GenCtgIcmItemCategoryMapTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Executes a query to the database and returns the processed results.
 * In this case, it groups the item/category map records by item id.
 */
class GetIcmByItemIdProcessor implements IRsProcessor {
  
  /**
   * One stateless shared instance; process keeps all state in locals.
   */
  static private IRsProcessor _inst = new GetIcmByItemIdProcessor();
  public static IRsProcessor inst() { return _inst; }
  private GetIcmByItemIdProcessor() {}

  /**
   * Groups the item/category map records retrieved from the DB by item id
   * @param ctx Austin context
   * @param rs Result set
   * @return A map from item id (as string) to a list of its item/category map records.
   * @throws SQLException Database error
   * @throws AustinException AUSTIN error
   */
   
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    HashMap m_itm_cat_maps;
   
    // Debug item - START ITERATION
    String it = "ItemSet::GetIcmByItemIdProcessor::ReadingResultSet"; //$NON-NLS-1$
    ctx.getPerfLog().beginIteration(it);    
    // Temporarily hold the categories.
    m_itm_cat_maps = new HashMap();
    {
      GenCtgIcmItemCategoryMapTable tab = (GenCtgIcmItemCategoryMapTable)GenCtgIcmItemCategoryMapTable.inst();
      ArrayList categories;
      String key;
      while (rs.next()) {
        GenCtgIcmItemCategoryMap icm = tab.processRecord(ctx, rs);
        // Keys are the item ID as a string; every category map row for an item is kept in one
        // list.
        categories = (ArrayList)m_itm_cat_maps.get(key = new StringBuffer().append(icm.getItemId()).toString());
        if (null == categories) {
          // Initial capacity 15 for each new item list.
          categories = new ArrayList(15);
        }
        categories.add(icm);
        m_itm_cat_maps.put(key, categories);
      }
    }
    
    // Debug item STOP ITERATION
    ctx.getPerfLog().endIteration(it);
    
    // Returns an empty map when there are no rows.
    return m_itm_cat_maps;
  }
}
