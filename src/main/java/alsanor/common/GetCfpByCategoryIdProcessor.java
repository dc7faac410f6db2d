package alsanor.common;

import austin.context.AustinContext;
import austin.db.IRsProcessor;
import austin.error.AustinException;
import austin.gendb.GenCtgCfpCatFullPaths;
import austin.gendb.GenCtgCfpCatFullPathsTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Executes a query to the database and returns the processed results.
 * In this case, it groups the category full path records by category id.
 */
class GetCfpByCategoryIdProcessor implements IRsProcessor {
  
  /**
   * One stateless shared instance; process keeps all state in locals.
   */
  static private IRsProcessor _inst = new GetCfpByCategoryIdProcessor();
  public static IRsProcessor inst() { return _inst; }
  private GetCfpByCategoryIdProcessor() {}

  /**
   * Groups the category full path records retrieved from the DB by category id
   * @param ctx Austin context
   * @param rs Result set
   * @return A map from category id (as string) to a list of its full path records.
   * @throws SQLException Database error
   * @throws AustinException AUSTIN error
   */
   
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    HashMap m_categories;
   
    // Debug item - START ITERATION
    String it = "ItemSet::GetCfpByCategoryIdProcessor::ReadingResultSet"; //$NON-NLS-1$
    // Every beginIteration is matched by endIteration only on normal return; an exception skips
    // the end call.
    ctx.getPerfLog().beginIteration(it);    
    // Fill the categories.
    m_categories = new HashMap();
    {
      GenCtgCfpCatFullPathsTable tab = (GenCtgCfpCatFullPathsTable)GenCtgCfpCatFullPathsTable.inst();
      ArrayList categories;
      String key;
      while (rs.next()) {
        GenCtgCfpCatFullPaths row = tab.processRecord(ctx, rs);
        // Keys are the category ID as a string, so callers must look up with the string form.
        categories = (ArrayList)m_categories.get(key = new StringBuffer().append(row.getCategoryId()).toString());
        if (null == categories) {
          // Capacity 1 for each new list; put runs on every row but only stores a list the first
          // time it is seen.
          categories = new ArrayList(1);
        }
        categories.add(row);
        m_categories.put(key, categories);
      }
    }
    
    // Debug item STOP ITERATION
    ctx.getPerfLog().endIteration(it);
    
    // Returns an empty map when there are no rows.
    return m_categories;
  }
}
