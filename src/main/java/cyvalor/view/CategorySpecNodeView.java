/*
 * Catalog node view for category specs: it keeps the catalog types and facets, but the spec has no
 * primary key and isLink reports false.
 */
package cyvalor.view;

import austin.context.AustinContext;

import cyvalor.interfaces.IMutableNode;

public class CategorySpecNodeView extends CatalogNodeView {
  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/view/CategorySpecNodeView.java#9 $";
  private static final String cvsTagName =
    "$Name:  $";

  protected boolean isLink(){
    return false;
  }

  public boolean hasPrimaryKey(){
    return false;
  }

  public CategorySpecNodeView(AustinContext context, IMutableNode node, boolean b) {
    super(context, node, b);
  }
}
