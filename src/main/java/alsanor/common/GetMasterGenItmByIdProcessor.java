package alsanor.common;

import austin.context.AustinContext;
import austin.db.IRsProcessor;
import austin.error.AustinException;
import austin.gendb.GenCtgItmItem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Groups linked item records by the ID in column 1 and also records every linked ID into the
 * caller's buffer.
 */
class GetMasterGenItmByIdProcessor implements IRsProcessor {

  StringBuffer m_linkedItemIds;


  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    GenCtgItmItem itm;
    ArrayList als;
    HashMap m;
    Object o;
    int tmp, linked_id;
    // Debug item - START ITERATION
    String it = "ItemSet::GetMasterGenItmByIdProcessor::ReadingResultSet"; //$NON-NLS-1$
    ctx.getPerfLog().beginIteration(it);    
    o = null;
    // Map from the id in the first column to the list of items read for it
    m = new HashMap();
    // This id (guaranteed invalid) lets every following id be appended with a leading comma
    m_linkedItemIds.append("-1");
    String as;
    while (rs.next()) {
      tmp = rs.getInt(1);
      linked_id = rs.getInt(2);
      as = new StringBuffer().append(tmp).toString();
      itm = new GenCtgItmItem(ctx.getCompanyId(), 
          linked_id, 
          rs.getInt(3), 
          rs.getString(4), 
          rs.getInt(5), 
          rs.getInt(6), 
          rs.getString(7));
      // Each key's list keeps rows in result-set order.
      if ((als = (ArrayList)m.get(as)) == null) als = new ArrayList();
      als.add(itm);
      m.put(as, als);
      // Record the linked item id
      m_linkedItemIds.append(new StringBuffer(", ").append(linked_id).toString());
    }
    // Debug item STOP ITERATION
    ctx.getPerfLog().endIteration(it);
    return m;
  }

  public GetMasterGenItmByIdProcessor(StringBuffer linkedItemIds) {
    // Store the values provided.
    m_linkedItemIds = linkedItemIds;
  }
}
