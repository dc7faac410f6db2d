/*
 * Category tree spec view that keeps the type, facet and no-primary-key rules of
 * CategorySpecNodeView and replaces only the details row. _getSpecDetails lists the names of
 * category trees whose spec-id attribute equals this node's spec id, as a nested table under the
 * label Associated Category Trees.
 */
package cyvalor.view;

import austin.context.AustinContext;
import austin.db.String1DProcessor;
import austin.enum_.gen.CategoryTreeAttributeEnum;
import austin.error.AustinException;
import austin.jspTools.TableBean;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.IMutableNode;

public class CategoryTreeNodeView extends CategorySpecNodeView {
  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/view/CategoryTreeNodeView.java#9 $";
  private static final String cvsTagName =
    "$Name:  $";

  public void _getSpecDetails(TableBean tb, HttpServletRequest request) {
    //for category tree spec need to find the associated category trees
    String[] row;
    try {
      TableBean associateSpecTable = new TableBean(request, m_ctx, subMenu,"",0,null , null );
      associateSpecTable.setType(1);
      associateSpecTable.setMsgIfEmpty("No objects associated with this spec");
      String catalogTreeAttributeName = "Associated Category Trees";
      // Same shape as the catalog query, but over the category tree tables: it joins on the tree
      // id, filters by the spec-id attribute's name and value, and keeps rows whose next-version
      // id is 999999999.
      String sqlQuery = "select distinct ctr_name from  "+
          " tctg_ctr_category_tree,   tctg_cta_categ_tree_attribute " + 
          " where ctr_id = cta_cat_tree_id "  + 
          " and cta_name = '" + CategoryTreeAttributeEnum.SPEC_ID_ENUM.db + "'" +
          " and cta_value = " + getINode().getSpec().getId() +
          " and cta_next_version_id = 999999999";
      String catalogTreeArr[] = (String[]) m_ctx.getDBContext().newQuery(sqlQuery)
          .execute(String1DProcessor.inst());
      
      row = new String[1];
      for (int i =0; i < catalogTreeArr.length; i++) {
        row[0] = catalogTreeArr[i];
        associateSpecTable.addRow(row);
      }
      row = new String[2];
      row[0] = catalogTreeAttributeName;
      row[1] = associateSpecTable.displayTable();
      // Reached only when the query succeeds; on an AustinException the trace is printed and
      // nothing is added.
      tb.addRow(row);
    } catch(AustinException e) {
      e.printStackTrace();
    }
       
    
   }
  
  public CategoryTreeNodeView(AustinContext context, IMutableNode node, boolean b) {
    super(context, node, b);
  }
}
