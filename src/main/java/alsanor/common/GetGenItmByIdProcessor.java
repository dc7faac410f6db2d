/*
 * Reads item rows into a map from the first column's id, as a decimal string, to a GenCtgItmItem
 * built with the context's company id and the catalog id given to the constructor.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.IRsProcessor;
import austin.error.AustinException;
import austin.gendb.GenCtgItmItem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

class GetGenItmByIdProcessor implements IRsProcessor {
  int m_catalog_id;

  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    Map m;
    // Debug item - START ITERATION
    String it = "ItemSet::GetGenItmByIdProcessor::ReadingResultSet"; //$NON-NLS-1$
    ctx.getPerfLog().beginIteration(it);    
    m = new HashMap();
    while (rs.next()) {
      // Columns 1 to 5 are read by position, so the query's select list must keep that order; a
      // repeated id replaces the earlier entry.
      m.put(new StringBuffer().append(rs.getInt(1)).toString(), 
          new GenCtgItmItem(ctx.getCompanyId(), 
              rs.getInt(1), 
              this.m_catalog_id, 
              rs.getString(2), 
              rs.getInt(3), 
              rs.getInt(4), 
              rs.getString(5)));
    }	
    // Debug item STOP ITERATION
    ctx.getPerfLog().endIteration(it);
    return m;
  }  
  
  public GetGenItmByIdProcessor(int catalogId) {
    this.m_catalog_id = catalogId;
  }  
}
