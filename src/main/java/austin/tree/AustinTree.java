package austin.tree;

import austin.context.AustinContext;

/**
 * A tree of AustinTreeNodes hanging below a single root node. The tree can be
 * rendered as an HTML table through toString().
 */
public class AustinTree
{
    /**
     * Version control header of AustinTree.java.
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/tree/AustinTree.java#9 $";

    /**
     * Version control tag name of AustinTree.java.
     */
    private static final String cvsTagName = "$Name:  $";

    /**
     * The AustinContext of this AustinTree, used by the nodes to look up their images.
     */
    protected AustinContext ctx;
    /**
     * Created in the constructor with type 0 (ROOT_NODE), id "root", no parent and expanded set to
     * true, so every other node hangs below it.
     */
    private AustinTreeNode root;

    /**
     * Creates a new node whose parent is the root node and optionally adds it
     * to the root's children.
     *
     * @param value the value of the new node
     * @param type the node type (see AustinTreeNode)
     * @param id an identifier of the new node
     * @param addToRoot if true, the node is added as a child of the root node
     * @return a reference to the new node
     */
    public AustinTreeNode addNode(Object value,int type,String id,boolean addToRoot)
    {
        AustinTreeNode anewnode,anewnodearray[];

        // Instantiate objects
        anewnodearray = new AustinTreeNode[4]; // initial capacity of 4 children
        // The new node always records root as its parent, even when addToRoot is false; a caller
        // attaching it elsewhere has to call setParent itself, as createNewAustinTree does.
        anewnode = new AustinTreeNode(this,root,anewnodearray,value,type,id);

        // Add this node to the root's child list
        if (addToRoot)
        {
            // addChild also bumps the descendant count of root, so a node created with addToRoot
            // false and attached later is counted only where it ends up.
            root.addChild(anewnode);
        }

        return anewnode;
    }

    /**
     * Focus one certain node of the tree.
     *
     * @param id the nodes ID
     */
    public void focusById(String id)
    {
        // Every node whose id equals the given id gets focus, since the search does not stop at
        // the first match; a matching node's own children are not searched.
        root.focusByIdRecursive(id);
    }

    /**
     * Expand one certain node of the tree.
     *
     * @param id the nodes ID
     */
    public void expandById(String id)
    {
        root.expandByIdRecursive(id);
    }

    /**
     * Determine whether the root node of this Austin Tree has any children.
     *
     * @return false if the AustinTree has no child or leaf nodes assigned to it
     */
    public boolean isPopulated()
    {
        return root.hasChildren();
    }

    // Builds a fixed sample tree of child and leaf nodes
    public void createNewAustinTree()
    {
        AustinTreeNode anode1,anode2,anode3,anode4,anode5,anode6,anode7,anode8;

        anode1 = addNode(new Object(),1,"node1",true);

        anode2 = addNode(new Object(),1,"node2",true);
        // Created with addToRoot false so it is attached only under anode1; its parent still
        // points at root until setParent below corrects it.
        anode3 = addNode(new Object(),1,"node3",false);

        anode1.addChild(anode3);
        anode3.setParent(anode1);

        anode4 = addNode(new Object(),2,"node4",false);

        anode1.addChild(anode4);
        anode4.setParent(anode1);

        anode5 = addNode(new Object(),2,"node5",false);

        anode2.addChild(anode5);
        anode5.setParent(anode2);

        anode6 = addNode(new Object(),2,"node6",false);

        anode2.addChild(anode6);
        anode6.setParent(anode2);

        anode7 = addNode(new Object(),2,"node7",false);

        anode3.addChild(anode7);
        anode7.setParent(anode3);

        anode8 = addNode(new Object(),2,"node8",false);

        anode3.addChild(anode8);
        anode8.setParent(anode3);
    }

    /**
     * Displays an HTML table of the tree's nodes.
     *
     * @return an HTML representation of the tree
     */
    public String toString()
    {
        String displaylist;

        displaylist = "<table cellspacing=0 cellpadding=0 border=0>";

        if (this.isPopulated())
        {
            // Rendering starts at root with firstTime true, so root opens and closes its own table
            // row.
            displaylist = displaylist + root.displayDrillDownNode("",true,true);
        }
        else
        {
            // This cell is written without a surrounding row.
            displaylist = displaylist + "<td>The tree is empty.</td>";
        }

        displaylist = displaylist + "</table>";

        return displaylist;
    }

    /**
     * Create a new austin tree.
     *
     * @param ctx context must be known to populate images
     */
    public AustinTree(AustinContext ctx)
    {
        AustinTreeNode[] anodearray;

        // Set context
        this.ctx = ctx;

        // Instantiate objects
        anodearray = new AustinTreeNode[4]; // initial capacity of 4 children

        // Root node gets children, and no parents
        root = new AustinTreeNode(this,null,anodearray,null,0,"root");

        // Set root to expanded since everything descends from it
        root.setExpanded(true);
    }
}
