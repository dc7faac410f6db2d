/*
 * JUnit test case that builds a random 40-node directed acyclic graph, mirrors it into a category
 * tree named TestTree, and checks the category count and the removal of parents. The constructor
 * obtains the context, setUp recreates the tree before each test, and newTree turns a DAGNode
 * graph into categories through buildCategory. Traversal goes through visitCategory, which visits
 * children before their parent and hands each visit to a Visitor. A category with several parents
 * is reached once per parent, so counting collects ids in a set.
 */
package alsanor.test;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.DelimitedStringTools;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;

public class CategoryTree extends TestCase {

  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/alsanor/test/CategoryTree.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private AustinContext m_ctx;
  
  /**
   * Calls toDB(1, ...) on any existing TestTree and ignores every failure there, then creates a
   * new tree and saves it with toDB(0, ...); only a failure in the second step fails the test.
   */
  protected void setUp() {
    try {
      ICategoryTree tree = m_ctx.getCatalogMgr().getCategoryTreeByName("TestTree");
      if (tree != null)
        tree.toDB(1, new ArrayList());
    }
    catch (Exception e) {
    }
    
    try {
      ICategoryTree tree = m_ctx.getCatalogMgr().newCategoryTree();
      tree.setName("TestTree");
      tree.toDB(0, new ArrayList());
    }
    catch (Exception e) {
      fail();
    }
  }

  protected void tearDown() {
  }

  private final int getCatCount(ICategoryTree tree)
    throws AustinException {

    // A set is needed because visitCategory reaches a shared child once per parent; for example, a
    // category under two parents is visited twice but counted once.
    final Set ids = new HashSet();
    Visitor v = new Visitor() {
        public final void visit(ICategory category) throws AustinException {
          ids.add(new Integer(category.getId()));
        }
      };

    visitCategory(tree.getRootCategory(), v);
    return ids.size();
  }


  public void testBuildTree() {
    try {
      ICategoryTree tree = newTree();

      // 40 matches the size passed to newDAG, since each DAG node id maps to exactly one category
      // in ctgs.
      assertEquals("Tree doesn't have expected category count (before toDB)",
                   40,
                   getCatCount(tree));
      
      tree.toDB(2, new ArrayList());
      
      assertEquals("Tree doesn't have expected category count (after toDB)",
                   40,
                   getCatCount(tree));
      
      // Reloads the tree by name so that the third count reflects what toDB stored rather than the
      // in-memory objects.
      tree = m_ctx.getCatalogMgr().getCategoryTreeByName("TestTree");
      assertEquals("Tree doesn't have expected category count (fresh ctr after toDB)",
                   40,
                   getCatCount(tree));
    }
    catch (Exception e) {
      e.printStackTrace();
      fail();
    }
  }


  private final ICategoryTree newTree()
    throws AustinException {
    DAGNode root = DAGNode.newDAG(40, .5);

    ICategoryTree tree = m_ctx.getCatalogMgr().getCategoryTreeByName("TestTree");
    ICategory rootCtg = tree.getRootCategory();

    Map ctgs = new HashMap();

    // DAG node 0 is mapped to the tree's existing root category, so buildCategory attaches new
    // categories beneath it instead of creating a second root.
    ctgs.put(new Integer(root.getId()), rootCtg);
    buildCategory(tree, root, ctgs);
    
    return tree;
  }


  public void testRemove() {
    try {
      ICategoryTree tree = newTree();
      tree.toDB(2, new ArrayList());

      Visitor v = new Visitor() {
          public final void visit(ICategory c)
            throws AustinException {
            // Detaches the category from every parent except the last one in the parents map's
            // value order, then fails if more than one parent id remains; the post-order walk
            // processes children before their parents.
            ICategory[] parents = (ICategory[]) c.getParents().values().toArray(new ICategory[0]);
            for (int i = 0; i < parents.length - 1; i++) {
              ICategory parent = parents[i];
              System.err.println("pid[" + parent.getId() + "] id[" + c.getId() + ']');
              System.err.println("pid[" + parent.hashCode() + "] id[" + c.hashCode() + ']');
              parent.removeChild(c);
            }
            if (c.getParentIds().size() > 1) {
              System.err.println("size: " + c.getParentIds().size());
              fail();
            }
          }
        };
      
      visitCategory(tree.getRootCategory(), v);

    }
    catch (Exception e) {
      e.printStackTrace();
      fail();
    }
  }


  private final static void visitCategory(ICategory category, Visitor v)
    throws AustinException {
    
    // Post-order walk: each child id is resolved through the category's tree and visited
    // recursively before the category itself, and a category reachable by several paths is visited
    // once per path.
    MultiTypeList childIds = category.getChildrenIds();

    for (int i = 0; i < childIds.size(); i++) {
      int id = ((Integer) childIds.get(i)).intValue();

      visitCategory(category.getCategoryTree().getCategory(id), v);
    }

    v.visit(category);
  }


  static class PrintCategories implements Visitor {

    /**
     * Ids already printed, so each category appears once even though a walk over the graph reaches
     * it repeatedly.
     */
    private Set idsPrinted;
    
    public void visit(ICategory category) throws AustinException {

      if (!idsPrinted.contains(new Integer(category.getId()))) {
        idsPrinted.add(new Integer(category.getId()));
        // Each output line is the id followed by bracketed, comma-separated parent ids and child
        // ids, for example 7 [3,5] [9].
        System.err.println(category.getId() + " [" +
                           DelimitedStringTools.arrayListToDelim(category.getParentIds(), ",") + "] [" +
                           DelimitedStringTools.arrayListToDelim(category.getChildrenIds(), ",") + ']');
      }
    } // visit

    private final void initFields() {
      idsPrinted = new HashSet();
    }
    
    PrintCategories() {
      initFields();
    }
  } /* inner class */



  public void buildCategory(ICategoryTree tree, DAGNode node, Map ctgs)
    throws AustinException {
    // ctgs maps DAG node ids to categories and must already hold this node's own category when the
    // method is called.
    ICategory category = (ICategory) ctgs.get(new Integer(node.getId()));

    List outlist = node.getOut();
    
    for (int i = 0; i < outlist.size(); i++) {
      final DAGNode out = (DAGNode) outlist.get(i);
      ICategory outc = (ICategory) ctgs.get(new Integer(out.getId()));
      
      // A node already in ctgs only gains another parent link. Otherwise a new category is built
      // at the parent's first full path plus the node id and named by that id; for example, a
      // first path of /0/3 and id 7 give /0/3/7.
      if (outc != null) {
        category.addChild(outc);
      }
      else {
        ArrayList fullPath = category.getFullPaths("/", false, true);
        outc = tree.scriptBuildCategory((String) fullPath.get(0) + "/" + out.getId(),
                                      "/",
                                      null);

        outc.setName(out.getId() + "");
        ctgs.put(new Integer(out.getId()), outc);
      }

      // Recursion continues into the child whether or not it was just created, so a shared subtree
      // is walked again from each of its parents.
      buildCategory(tree, out, ctgs);
    }

  } // buildCategory


  public CategoryTree(String testname) {
    super(testname);
    try {
      // setUp and every test method use this context.
      m_ctx = AustinContext.getInitializedContext("testuser", "Admin");
    }
    catch (AustinException e) {
      fail();
    }
  }


} // CategoryTree
