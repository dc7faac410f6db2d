package cyvalor.view;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.error.AustinException;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.INode;

/**
 * Base view for nodes that may have children, with expand and collapse scripts.
 */
public class HierarchalNodeView extends NodeView {
  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/view/HierarchalNodeView.java#9 $";
  private static final String cvsTagName =
    "$Name:  $";
  /**
   * Get Javascript for the anchor link of an expanded node
   */
  public String getExpandedJS(){
    //collapse this node
    return new StringBuffer().append("onclick='perform_node_action(\"collapse\", \"").append(escapeJs(String.valueOf(getPath()))).append("\"); return false'").toString();

  }
  /**
   * Generate the JavaScript method for an anchor link
   * of a collapsed node
   *
   * @return the javascript for an anchor link to expand
   * the node
   */
  public String getCollapsedJS(){
    // The node path is put inside a single-quoted attribute and a double-quoted string, so
    // it is escaped first.
    return new StringBuffer().append("onclick='perform_node_action(\"expand\", \"").append(escapeJs(String.valueOf(getPath()))).append("\"); return false'").toString();
  }

  /** 
   * Called to determine whether you 
   * can add child nodes 
   */ 	
  public boolean canAdd(){ 
    // Adding children is denied for read-only, shared, localized or locale nodes, period nodes and
    // their direct children, and primary nodes. Any unexpected exception also denies it.
    boolean status = true; 
    try{
      if(isReadOnly() || isSharedNode() || 
         getINode().isLocalized() || 
         getINode().isLocaleNode()) {
        status = false;
      } else {
        /*
         * No children under period nodes or nodes whose parent is a period node
         */
        try { 
          if (!isRoot()) { 
            if (BasicTypeEnum.PERIOD_ENUM == getINode().getAttrType()) { 
              status = false; 
            } else { 
              INode parent = getINode().getParent(); 
              if (!parent.isRoot() && BasicTypeEnum.PERIOD_ENUM == parent.getAttrType()) { 
                status = false; 
              } 
            } 
          } 
        } catch(AustinException e){ 
        }
        //Primary Nodes cannot have children added to them 
        if (isPrimary()) { 
          status = false; 
        } 
      }
    } catch (Exception e) { 
      status = false; 
    }
    return status; 
  } 


  public HierarchalNodeView(AustinContext context, IMutableNode node, boolean b) {
    super(context, node, b);
  }

}
