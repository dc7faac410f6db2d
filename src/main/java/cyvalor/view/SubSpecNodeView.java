/*
 * A catalog node view for sub-spec nodes that reports no primary key. Its details add one row,
 * labelled "Associated Specs", holding a nested table of names of other specs linked to this
 * node's spec.
 */
package cyvalor.view;

import austin.context.AustinContext;
import austin.db.String1DProcessor;
import austin.error.AustinException;
import austin.jspTools.TableBean;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.IMutableNode;

public class SubSpecNodeView extends CatalogNodeView {

	public boolean hasPrimaryKey() {
		return false;
	}

	public void _getSpecDetails(TableBean details, HttpServletRequest request) {
    TableBean subDetails;
    String s;
    try {
      // The nested table is created with type 1 and shows a fixed message when no names are found.
      subDetails = new TableBean(request, this.m_ctx, this.subMenu, "", 0, null, null);
      subDetails.setType(1);
      subDetails.setMsgIfEmpty("No objects associated with this spec");

      s = "Associated Specs";
      // Selects names of specs, other than this one, that have hierarchy rows whose parent or
      // child is a node of this spec. Both node rows and hierarchy rows must have next version id
      // 999999999.
      StringBuffer sbQuery = new StringBuffer().
				        append("select spc_name from tctg_spc_specification").
				        append(" where spc_id IN (").
				        append("   select noh_spec_id    from tctg_noh_node_hierarchy, tctg_nod_node").
				        append("   where nod_spec_id = ").
				        append(this.getINode().getSpec().getId()).
				        append("   AND nod_next_version_id = ").
				        append(999999999).
				        append("   AND (noh_parent_node_id = nod_id OR noh_child_node_id = nod_id) ").
				        append("   AND noh_spec_id != ").
				        append(this.getINode().getSpec().getId()).
				        append("   AND noh_next_version_id = ").
				        append(999999999).
				        append(" )");
      String spcNames[] = (String[]) this.m_ctx.
                                 getDBContext().
                                 newQuery(sbQuery.toString()).
                                 execute(String1DProcessor.inst());
      //for each spec add a row with just the spec name in there
      String eachRow[] = new String[1]; 
      // Adds one single-cell row per name.
      for (int i = 0; i < spcNames.length; i++) {
        eachRow[0] = spcNames[i];
        subDetails.addRow(eachRow);
      }
      details.addRow(new String[] { s, subDetails.displayTable() });
    } catch (AustinException ae) {
      ae.printStackTrace();
    }
	}

	public SubSpecNodeView(AustinContext ctx, IMutableNode node, boolean bReadOnly) {
		super(ctx,node,bReadOnly);
	}

}
