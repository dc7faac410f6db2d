/*
 * Random directed acyclic graph of nodes with integer ids, with path listing; CategoryTree uses it
 * to shape test category trees. Each node keeps a list of parents (in) and a list of children
 * (out), and addChild keeps the two in step. newDAG grows a graph from node 0. The two
 * getFullPaths methods list paths either downward to the leaves or upward from the roots.
 */
package alsanor.test;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DAGNode {

  private int _id;
  private List in;
  private List out;
    
  public static void main(String[] args) {
    DAGNode n = newDAG(Integer.parseInt(args[0]), Double.parseDouble(args[1]));
    ArrayList paths = new ArrayList();

    getFullPaths(n, "", paths);

    System.err.println(paths);
  }

  public static DAGNode getRandomNode(List nodes) {
    int n = nodes.size();
    // Math.random is below 1, so the index lies in 0..n-1; an empty list makes get throw.
    return (DAGNode) nodes.get((int) (Math.random() * n));
  }

  public static DAGNode newDAG(int size, double threshold) {
    int curId = 0;
    DAGNode first = new DAGNode(curId++);
    
    List nodes = new ArrayList();

    nodes.add(first);

    // A node is created only when the coin exceeds threshold, otherwise an extra edge is
    // attempted. The loop ends once ids 0..size-1 exist, and each new node hangs under an existing
    // node, so every node is reachable from node 0.
    while (curId < size) {
      double coin = Math.random();
      
      if (coin > threshold) {
        int random =  (int) (Math.random() * size);
        
        DAGNode parent = getRandomNode(nodes);

        DAGNode child = new DAGNode(curId++);
        parent.addChild(child);

        nodes.add(child);
      }
      else {
        DAGNode parent = getRandomNode(nodes);
        DAGNode child = getRandomNode(nodes);
        
        // The extra edge is skipped for a self-loop, or when the chosen child is already an
        // ancestor of the parent, which keeps the graph acyclic.
        if (child != parent && !parent.isAncestor(child))
          parent.addChild(child);
      }
    }
    
    return first;
  }

  public static void getFullPaths(DAGNode node, String cur, List paths) {
    String path = cur + '/' + node.getId();
    
    // Only leaves add a path; with edges 0->1, 1->2 and 0->2 the result is /0/1/2 and /0/2.
    if (node.getOut().size() > 0) {
      Iterator itor = node.getOut().iterator();
      
      while (itor.hasNext()) {
        getFullPaths((DAGNode) itor.next(),
                     path,
                     paths);
      }

      return;
    }
    
    paths.add(path);
  }

  public void addChild(DAGNode next) {
    // Duplicate edges are ignored, and the reverse link is added only together with the forward
    // one, so in and out stay consistent.
    if (!out.contains(next)) {
      out.add(next);
      next.getIn().add(this);
    }
  }

  public boolean isAncestor(DAGNode next) {
    Iterator itor = getIn().iterator();

    DAGNode cur = null;
    while(itor.hasNext()) {
      cur = (DAGNode) itor.next();

      // The recursion over parents ends because the graph has no cycles; ancestors shared by
      // several parents may be checked more than once.
      if (cur == next ||
          cur.isAncestor(next)) {
        return true;
      }
    }

    return false;
  }


  public DAGNode(int id) {
    initLists();
    _id = id;
  }

  public List getIn() {
    return in;
  }

  public List getOut() {
    return out;
  }

  public int getId() {
    return _id;
  }

  public List getFullPaths() {
    List pathsToCurrent = new ArrayList();
    
    Iterator iten = getIn().iterator();
    while (iten.hasNext()) {
      DAGNode n = (DAGNode) iten.next();
      pathsToCurrent.addAll(n.getFullPaths());
    }

    List paths = new ArrayList();

    // A node with parents extends every path leading to each parent; a root returns only /id. With
    // 0->1, 1->2 and 0->2, node 2 yields /0/1/2 and /0/2, ordered by its in list.
    if (getIn().size() > 0) {
      iten = pathsToCurrent.iterator();
      while (iten.hasNext()) {
        paths.add(iten.next() + "/" + getId());
      }

      return paths;
    }

    paths.add("/" + getId());
    return paths;
  }
  
  private final void initLists() {
    in = new ArrayList();
    out = new ArrayList();
  }
    
}
