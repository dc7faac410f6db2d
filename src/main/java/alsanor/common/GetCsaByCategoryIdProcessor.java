package alsanor.common;

import austin.context.AustinContext;
import austin.db.IRsProcessor;
import austin.error.AustinException;
import austin.gendb.GenCtgCsaCatSysAttr;
import austin.gendb.GenCtgCsaCatSysAttrTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Executes a query to the database and returns the processed results.
 * In this case, it groups the category system attribute records by category id.
 */
class GetCsaByCategoryIdProcessor implements IRsProcessor {
  
  /**
   * One stateless shared instance; process keeps all state in locals.
   */
  static private IRsProcessor _inst = new GetCsaByCategoryIdProcessor();
  public static IRsProcessor inst() { return _inst; }
  private GetCsaByCategoryIdProcessor() {}

  /**
   * Groups the category system attribute records retrieved from the DB by category id
   * @param ctx Austin context
   * @param rs Result set
   * @return A map from category id (as string) to a list of its system attribute records.
   * @throws SQLException Database error
   * @throws AustinException AUSTIN error
   */
   
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    HashMap m_categories;
   
    // Debug item - START ITERATION
    String it = "ItemSet::GetCsaByCategoryIdProcessor::ReadingResultSet"; //$NON-NLS-1$
    // endIteration runs only on normal return, so an exception leaves the iteration open.
    ctx.getPerfLog().beginIteration(it);    
    // Fill the categories.
    m_categories = new HashMap();
    {
      GenCtgCsaCatSysAttrTable tab = (GenCtgCsaCatSysAttrTable)GenCtgCsaCatSysAttrTable.inst();
      ArrayList categories;
      String key;
      while (rs.next()) {
        GenCtgCsaCatSysAttr row = tab.processRecord(ctx, rs);
        // Keys are the category ID as a string; rows for the same category are gathered into one
        // list in result-set order.
        categories = (ArrayList)m_categories.get(key = new StringBuffer().append(row.getCategoryId()).toString());
        if (null == categories) {
          // Initial capacity 5 for each new category list.
          categories = new ArrayList(5);
        }
        categories.add(row);
        m_categories.put(key, categories);
      }
    }
    
    // Debug item STOP ITERATION
    ctx.getPerfLog().endIteration(it);
    
    // Returns an empty map when the result set is empty.
    return m_categories;
  }
}
