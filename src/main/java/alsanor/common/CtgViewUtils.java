package alsanor.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICtgAccessPrv;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INode;

public class CtgViewUtils {

  /**
   * Passing 3 sets both bits of the mask, so primary and secondary attributes are both returned.
   */
  public static ArrayList getListOfAllAttribs(
    AustinContext ctx, IContainer ctn, boolean doCheckForPermission) throws AustinException {
    // 1 = primary attributes, 2 = secondary attributes
    return getListOfAllAttribs(ctx, ctn, 3, doCheckForPermission); 
  }

  /**
   * kindOfAttribs is a bit mask: bit 1 selects primary attribute nodes, bit 2 selects secondary
   * ones. Hidden nodes are always skipped, and when doCheckForPermission is false no permission
   * lookup filters the result.
   */
  public static ArrayList getListOfAllAttribs(
    AustinContext ctx, IContainer ctn, int kindOfAttribs, boolean doCheckForPermission) throws AustinException {
    ArrayList list = new ArrayList();
    ICtgAccessPrv accessPrv = ctx.getCtgViewMgr().getCAPByCtgUser(ctn);
    if ((kindOfAttribs & 1) == 1) {
      ArrayList primaryNodes = ctn.getOrderedPrimaryAttributeNodes();
      for (Iterator it = primaryNodes.iterator(); it.hasNext();) {
        INode currentNode = (INode)it.next();
        if (!currentNode.isHidden() && 
          (!doCheckForPermission || 
           accessPrv.isPermissionAvailable(currentNode)
          )
         ) {
          list.add(new ViewNodeHolder(currentNode));
        }
      }
    }
    // Secondary holders are marked with type 2 so callers can tell them apart from primary holders
    // in the same list.
    if ((kindOfAttribs & 2) == 2) {
      ArrayList secondaryAttributeNodes = ctn.getSecondaryAttributeNodes();
      for (Iterator it = secondaryAttributeNodes.iterator(); it.hasNext();) {
        INode currentNode = (INode)it.next();
        // Here the permission check takes the node id, while the primary loop passes the node
        // itself.
        if (!currentNode.isHidden() &&
          (!doCheckForPermission || 
           accessPrv.isPermissionAvailable(currentNode.getId())
          )
         ) {
          ViewNodeHolder holder = new ViewNodeHolder(currentNode);
          holder.setType(2);
          list.add(holder);
        }
      }
    }
    return list;
  }

  public static String[][] getSelectOptionsTextValues(AustinContext ctx, 
     IContainer ctg, boolean doCheckForPermission, boolean doShowPermissions,
     boolean doUseFullPath) throws AustinException {
    return getSelectOptionsTextValues(ctx, ctg, doCheckForPermission, doShowPermissions, doUseFullPath, true, null);
  }

  public static String[][] getSelectOptionsTextValues(AustinContext ctx, 
     IContainer ctg, boolean doCheckForPermission, boolean doShowPermissions,
     boolean doUseFullPath, boolean doFilterLocalesForUser) throws AustinException {
    return getSelectOptionsTextValues(ctx, ctg, doCheckForPermission, doShowPermissions, doUseFullPath, doFilterLocalesForUser, null);
  }

  public static String[][] getSelectOptionsTextValues(AustinContext ctx, 
     IContainer ctn, boolean doCheckForPermission, boolean doShowPermissions,
     boolean doUseFullPath, Set filterLocales) throws AustinException {
    return getSelectOptionsTextValues(ctx, ctn, doCheckForPermission, doShowPermissions, doUseFullPath, true, filterLocales);
  }
  /**
   * gets a two dimentional String array, the first holds the displayable
   * texts for the dropdown/multiselect list and the second holds the 
   *  value that is assigned to the options as attribute
   * 
   * @param AustinContext ctx
   * @param IContainer ctn
   * @param boolean doCheckForPermission
   * @param boolean doShowPermissions
   * @param boolean doUseFullPath
   * @param boolean doFilterLocalesForUser
   * @param Set filterLocales
   * @return String[][] the first array holds the text strings. the second the option values
   */
  public static String[][] getSelectOptionsTextValues(AustinContext ctx, 
     IContainer ctn, boolean doCheckForPermission, boolean doShowPermissions,
     boolean doUseFullPath, boolean doFilterLocalesForUser, Set filterLocales) throws AustinException {
    // Layout of both arrays: a header at index 0, the primary entries at 1..p, then, if there are
    // secondaries, a second header at p+1 and the secondaries after it. Headers carry the value
    // "-1".
    Set validLocalesForUser = ctx.getSecurityContext().getValidLocalesForUser();
    String[][] textsAndValues = new String[2][];
    ArrayList primaryAttributeNodeList = CtgViewUtils.getListOfAllAttribs(ctx, ctn, 1, doCheckForPermission);
    ArrayList secondaryAttributeNodeList = CtgViewUtils.getListOfAllAttribs(ctx, ctn, 2, doCheckForPermission);
    // constant is 1 only when a secondary section exists, which reserves one slot for its header.
    int constant = 0;
    if (secondaryAttributeNodeList.size() > 0) {
      constant = 1;
    }
    ICtgAccessPrv accessPrv = ctx.getCtgViewMgr().getCAPByCtgUser(ctn);
    // With 3 primaries and 2 secondaries the second header sits at 4, the secondaries at 5 and 6,
    // and the arrays are 3+2+1+1 = 7 long.
    int secondaryAttributesStartIndex = primaryAttributeNodeList.size() + 1;
    int numberOfAllAttribs = secondaryAttributeNodeList.size() + primaryAttributeNodeList.size() + 1 + constant;
    String[] texts = new String[numberOfAllAttribs];
    String[] values = new String[numberOfAllAttribs];
    // The header text is set only for catalogs and category trees. For any other container type
    // texts[0] stays null.
    values[0] = "-1";
    if (ctn instanceof ICatalog) {
      texts[0] = "-------- Catalog Attributes -------- ";
    }
    if (ctn instanceof ICategoryTree) {
      texts[0] = "----- Category Tree Attributes ----- ";
    }
    // A locale node that is filtered out is skipped with continue, so its slot stays null in both
    // arrays instead of the array being shortened.
    for (int counter = 1; counter <= primaryAttributeNodeList.size(); counter++) {
      ViewNodeHolder viewNode = (ViewNodeHolder)primaryAttributeNodeList.get(counter - 1);
      INode node = viewNode.getNode(ctx);
      if (node.isLocaleNode()) {
        if (doFilterLocalesForUser) {
          if (!validLocalesForUser.contains(node.getLocale())) {
            continue;
          }
          // filterLocales only narrows the user's valid locales further, and it is consulted only
          // when doFilterLocalesForUser is true.
          if (filterLocales != null) {
            if (!filterLocales.contains(node.getLocale())) {
              continue;
            }
          }
        }
      }
      String currentText = doUseFullPath?node.getFullLocalizedPath(ctn, ctx):node.getLocalizedPath(ctx);
      if (doCheckForPermission && doShowPermissions) {
        if (accessPrv.isEditable(viewNode.getNodeId())) {
          currentText += "(V+E)";
        } else {
          currentText += "(V)";
        }
      }
      texts[counter] = currentText;
      values[counter] = viewNode.flatten();
    }
    if (constant != 0) {
      values[secondaryAttributesStartIndex] = "-1";
      if (ctn instanceof ICatalog) {
        texts[secondaryAttributesStartIndex] = "----- Item Secondary Attributes -----";
      }
      if (ctn instanceof ICategoryTree) {
        texts[secondaryAttributesStartIndex] = "--- Category Secondary Attributes ---";
      }
    }
    // In this loop the text is built before the locale filter runs, but a filtered node is still
    // skipped and its slots are left null.
    for (int counter = 1; counter <= secondaryAttributeNodeList.size(); counter++) {
      ViewNodeHolder viewNode = (ViewNodeHolder)secondaryAttributeNodeList.get(counter - 1);
      INode node = viewNode.getNode(ctx);
      String currentText = doUseFullPath?node.getFullLocalizedPath(ctn, ctx):node.getLocalizedPath(ctx);
      if (doCheckForPermission && doShowPermissions) {
        if (accessPrv.isEditable(viewNode.getNodeId())) {
          currentText += "(V+E)";
        } else {
          currentText += "(V)";
        }
      }
      if (node.isLocaleNode()) {
        if (doFilterLocalesForUser) {
          if (!validLocalesForUser.contains(node.getLocale())) {
            continue;
          }
          if (filterLocales != null) {
            if (!filterLocales.contains(node.getLocale())) {
              continue;
            }
          }
        }
      }
      texts[secondaryAttributesStartIndex + counter] = currentText;
      values[secondaryAttributesStartIndex + counter] = viewNode.flatten();
    }
    textsAndValues[0] = texts;
    textsAndValues[1] = values;
    return textsAndValues;
  }
  /**
   * a list of relative node ids is expected to be passed as id list
   * the method will collapse the ids to the top level
   * children of the root node and return the ids as INode id Strings
   * 
   * @param AustinContext ctx
   * @param IEntry ent
   * @param ArrayList listOfRelNodeIds
   * @return ArrayList listOf node ids as Strings
   */
  public static ArrayList collapseToTopLevel(AustinContext ctx, IEntry ent, ArrayList listOfRelNodeIds) throws AustinException {
    return collapseToTopLevel(ctx, ent, listOfRelNodeIds, true);
  }

  /**
   * Duplicate top-level ids are kept once, and results keep the order of first occurrence. Each id
   * must be a node of ent. With bCheckDisplay, nodes not shown for the context locale add nothing.
   */
  public static ArrayList collapseToTopLevel(AustinContext ctx, IEntry ent, ArrayList listOfRelNodeIds, boolean bCheckDisplay) throws AustinException {
    ArrayList results = new ArrayList(listOfRelNodeIds.size());
    for (int i = 0; i < listOfRelNodeIds.size(); i++) {
      int nodeId = Checks.checkNodeId((String)listOfRelNodeIds.get(i));
      INode node = ent.getNode(nodeId);
	  boolean display = true;
      if (bCheckDisplay) {
        display = node.bDisplayNodeForLocale(ctx);
      }
      if (display) {
        // The id is stored as a String, so the contains check compares string values.
        String topLevelParentId = getTopLevelParent(node).getId() + "";
        if (!results.contains(topLevelParentId)) {
          results.add(topLevelParentId);
        }
      }
    }
    return results;
  }
  /**
   * returns the top level parent to an INode object
   * in case the node passed, is in the top level, it itself is 
   * considered to be the toplevel parent
   * 
   * @param INode node
   * @return INode node
   */
  public static INode getTopLevelParent(INode node) throws AustinException {
    // A locale node whose grandparent is the root is returned as is rather than its parent under
    // the root. A null node passes this test and then fails on getSpec below.
    if (node != null && node.isLocaleNode() && node.getParent().getParent().isRoot()) {
      return node;
    }
    INode rootNode = node.getSpec().getRootNode();
    INode parent = null;
    INode nodeIter = node;
    boolean bContinue = true;
    // The loop climbs until the parent is the spec's root node, compared by identity. It ends only
    // through the return inside it.
    while (bContinue) {
      parent = nodeIter.getParent();
      if (parent == rootNode) {
        return nodeIter;
      }
      nodeIter = parent;
    }
    return null;
  }
  /**
   * Gets the full path from the root to a given node
   * a Linked list with the INodes will be returned
   * 
   * @param INode node
   * @return Linked list of the full path from the root
   */
  public static LinkedList getFullPath(INode node) {
    // The list runs from the root down to the node, with both ends included. The node's chain must
    // reach a root, or getParent fails.
    LinkedList nodeList = new LinkedList();
    INode nodeIter = node;
    while (!nodeIter.isRoot()) {
      nodeList.addFirst(nodeIter);
      nodeIter = nodeIter.getParent();
    }
    nodeList.addFirst(nodeIter);
    return nodeList;
  }
  /**
   * The nodes passed in will be split up. For each node
   * the full path to root will be calculated and all nodes on it
   * will be added once
   * 
   * @param ArrayList of INode objects representing the nodes to be splitted
   * @return ArrayList of INode objects: all nodes on the paths from the root to the given nodes
   */
  public static ArrayList splitNodes(ArrayList currentNodes) {
    // Nodes shared by several paths are added only once, at their first appearance, so parents
    // always come before their children.
    ArrayList splittedNodes = new ArrayList();
    for (int i = 0; i < currentNodes.size(); i++) {
      LinkedList fullPath = CtgViewUtils.getFullPath((INode)currentNodes.get(i));
      for (Iterator it = fullPath.iterator(); it.hasNext(); ) {
        INode node = (INode)it.next();
        if (!splittedNodes.contains(node)) {
          splittedNodes.add(node);
        }
      }
    }
    return splittedNodes;
  }

  /**
   * Without spec ordering, two nodes are compared at the first point where their root paths
   * differ, using each node's position in allNodes. Every compared node and every node on its path
   * must be in allNodes, or the order lookup fails.
   */
  public static class NodeComparator implements Comparator {
    HashMap m_hmOrder;
    HashMap m_hmFullPath;
    boolean m_bOrderAsInSpec = false;
    int m_iContainerSpecId = -1;

    public int compare(Object inodeA, Object inodeB) {
      INode a = (INode)inodeA;
      INode b = (INode)inodeB;
      // Nodes of the same spec sort by their own order. Nodes of the container spec come before
      // all others, and the remaining specs sort by spec id.
      if (m_bOrderAsInSpec) {
        if (a.getSpec().getId() == b.getSpec().getId()) {
          return a.getOrder() - b.getOrder();
        }
        if (a.getSpec().getId() == m_iContainerSpecId) {
          // a belongs to the container spec but b does not --> a < b
          return -1;
        }
        if (b.getSpec().getId() == m_iContainerSpecId) {
          // b belongs to the container spec but a does not --> a > b
          return 1;
        }
        return a.getSpec().getId() - b.getSpec().getId();
      }
      LinkedList pathA = (LinkedList)m_hmFullPath.get(a);
      LinkedList pathB = (LinkedList)m_hmFullPath.get(b);
      Iterator itA = pathA.iterator();
      Iterator itB = pathB.iterator();
      INode nodeA = null;
      INode nodeB = null;
      while (itA.hasNext() && itB.hasNext() && ((nodeA = (INode)itA.next()) == (nodeB = (INode)itB.next())));
      if (nodeA == nodeB) {
        return pathA.size() - pathB.size();
      }
      return ((Integer)m_hmOrder.get(nodeA)).compareTo((Integer)m_hmOrder.get(nodeB));
    }
    
    public NodeComparator(ArrayList allNodes, boolean orderAsInSpec) throws AustinException {
      this(allNodes, orderAsInSpec, -1);
    }

    public NodeComparator(ArrayList allNodes, boolean orderAsInSpec, int containerSpecId) throws AustinException {
      // The maps are keyed by node object, and allNodes is expected to contain the nodes of every
      // path used in comparisons.
      m_hmOrder = new HashMap(allNodes.size() * 2);
      m_hmFullPath = new HashMap(allNodes.size() * 2);
      m_bOrderAsInSpec = orderAsInSpec;
      m_iContainerSpecId = containerSpecId;
      for (int i = 0; i < allNodes.size(); i++) {
        INode node = (INode)allNodes.get(i);
          m_hmFullPath.put(node, CtgViewUtils.getFullPath(node));
          m_hmOrder.put(node, new Integer(i));
      }
    }
  }
}
