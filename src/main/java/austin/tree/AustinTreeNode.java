package austin.tree;

import austin.locale.ResourceList;

/**
 * A node of an AustinTree. The node keeps its children in an array that grows
 * as needed and can render itself and its descendants as HTML table rows.
 */
public class AustinTreeNode
{
    /**
     * Version control header of AustinTreeNode.java.
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/tree/AustinTreeNode.java#9 $";

    /**
     * Version control tag name of AustinTreeNode.java.
     */
    private static final String cvsTagName = "$Name:  $";

    // Austin Tree node types
    public static final int ROOT_NODE = 0;
    public static final int CHILD_NODE = 1;
    public static final int LEAF_NODE = 2;

    // Parent Austin tree of this node
    protected AustinTree tree;

    // Internal image references
    private String IMG_HORI;
    private String IMG_VERT;
    private String IMG_CROSS;
    private String IMG_EMPTY;
    private String IMG_EMPTY13;
    private String IMG_FOLDER;
    private String IMG_FOLDER_OPEN;
    private String IMG_FOLDER_OPEN_LAST;
    private String IMG_LAST;
    private String TREE_PLUS;
    private String TREE_MINUS;
    private String TREE_LINE;
    private String IMG_ITEM;

    // The parent of this node
    protected AustinTreeNode parent;

    // An array of the next level down of this tree structure
    protected AustinTreeNode[] children;

    // The value of this node
    protected Object value;

    // An identifier of this particular node
    protected String id;

    // Type of node
    protected int type;

    // Number of children of this node
    protected int lastChild;

    // Number of descendants of this node
    protected int descendants;

    // Shows or hides this fork of the tree
    protected boolean expanded;

    // Focuses this node on this fork
    protected boolean focus;

    /**
     * Add a child to this austin tree node.
     *
     * @param anode the node of which to attach to the children array
     */
    public void addChild(AustinTreeNode anode)
    {
        // Add this new node to the next open children slot and increment a count
        children[lastChild++] = anode;

        // Increment descendant counts of this node and all ancestors
        incrementDescendantsRecursive();

        // Children array is full, so grow it
        if (lastChild == children.length)
        {
            // Growing right after the array fills keeps one free slot, so the next addChild never
            // writes past the end. With the starting capacity of 4, the fourth child grows the
            // array to 8.
            dumpChildrenArray();
        }
    }

    /**
     * Set the parent of this node.
     *
     * @param pnode the node of which to set as the parent
     */
    public void setParent(AustinTreeNode pnode)
    {
        this.parent = pnode;
    }

    /**
     * Set the expanded boolean flag.
     *
     * @param exp if true, expands this tree, otherwise collapse any fork below this
     */
    public void setExpanded(boolean exp)
    {
        this.expanded = exp;
    }

    /**
     * Set the focus boolean flag.
     *
     * @param foc the new value of the focus flag
     */
    public void setFocus(boolean foc)
    {
        this.focus = foc;
    }

    /**
     * Determine whether this AustinTreeNode has any children or leafs.
     *
     * @return false if this node has no children or leafs assigned to it
     */
    public boolean hasChildren()
    {
        boolean result;

        if (children == null)
        {
            result = false;
        }
        else
        {
            result = false;
            // lastChild counts the children added so far; it is not an index of the last one.
            if (lastChild != 0) result = true;
        }

        return result;
    }

    /**
     * Sets the focus on the node with the given ID in this fork of the tree.
     *
     * @param targetId the identifier of the node to focus
     */
    protected void focusByIdRecursive(String targetId)
    {
        // Node's ID matches request ID, set focus
        if (id.equals(targetId))
        {
            setFocus(true);
        }

        // Search children for this node
        else if (hasChildren())
        {
            for (int x=0;x<this.lastChild;x++)
            {
            	AustinTreeNode child = children[x];
                child.focusByIdRecursive(targetId);
            }
        }
    }

    /**
     * Expands the node with the given ID in this fork of the tree.
     *
     * @param targetId the identifier of the node to expand
     */
    protected void expandByIdRecursive(String targetId)
    {
        // Node's ID matches request ID, expand it
        if (id.equals(targetId))
        {
            setExpanded(true);
        }

        // Search children for this node
        else if (hasChildren())
        {
            for (int x=0;x<this.lastChild;x++)
            {
            	AustinTreeNode child = children[x];
                child.expandByIdRecursive(targetId);
            }
        }
    }

    /**
     * Increments the descendant count of the current node and propagates
     * this call recursively to any and all ancestors.
     */
    protected void incrementDescendantsRecursive()
    {
        descendants++;
        // Walks up through parent links, so it counts against whichever parent is set when
        // addChild runs; in createNewAustinTree, setParent comes after addChild, so those counts
        // go to root rather than to the new parent.
        if (parent != null) parent.incrementDescendantsRecursive();
    }

    /**
     * Replaces the children array with one of double the size.
     */
    protected void dumpChildrenArray()
    {
        AustinTreeNode anewchildren[];

        // Create new array double the size of the current one
        anewchildren = new AustinTreeNode[2*(children.length)];

        // Copy all existing array items into this new array
        for (int x=0;x<children.length;x++)
        {
            anewchildren[x] = children[x];
        }

        // Use the new array as the children array
        children = anewchildren;
    }

    /**
     * Renders this node and, if expanded, its descendants as HTML table rows.
     *
     * @param left this is a String of the current cumulation of indentations that will be printed
     * @param lastChild this short-term boolean indicates that the current node is the last child of its parent
     * @param firstTime true for the top level call, which opens and closes its own table row
     */
    protected String displayDrillDownNode(String left,boolean lastChild,boolean firstTime)
    {
        String displaylist,childleft,lastchildlist;

        childleft = "";
        lastchildlist = "";
        displaylist = "";

        // On the top-level call this opens the first row. Nested calls close the row of the
        // previous node before opening their own, and only the top-level call closes the last row
        // at the end.
        if (firstTime)
        {
            displaylist = "<tr><td nowrap>";
        }
        else
        {
            displaylist = "</td></tr>\n<tr><td nowrap>";
        }

        // Icons shown in front of the label of a node without children
        if (this.hasChildren())
        {
            // The id is placed between quotes inside a JavaScript call inside an HTML attribute
            // without escaping, so ids have to avoid quote characters.
            lastchildlist = lastchildlist + "<a href='' onclick='refocus_this_node(\"" + id + "\"); return false;'>" + TREE_PLUS + "</a>";
            lastchildlist = lastchildlist + IMG_FOLDER;
        }
        else if (type == LEAF_NODE)
        {
            lastchildlist = lastchildlist + TREE_LINE;
            lastchildlist = lastchildlist + IMG_ITEM;
        }
        else
        {
            lastchildlist = lastchildlist + TREE_LINE;
            lastchildlist = lastchildlist + IMG_FOLDER;
        }

        // A node with no children ends its branch here, using a corner image if it is the last
        // sibling and a cross otherwise. The parameter lastChild shadows the field, so
        // this.lastChild is the child count.
        if (this.lastChild == 0)
        {
            if (lastChild)
            {
                displaylist = displaylist + left;
                displaylist = displaylist + IMG_LAST;
                displaylist = displaylist + IMG_HORI;
                displaylist = displaylist + lastchildlist;
                displaylist = displaylist + this.toString();
            }
            else
            {
                displaylist = displaylist + left;
                displaylist = displaylist + IMG_CROSS;
                displaylist = displaylist + IMG_HORI;
                displaylist = displaylist + lastchildlist;
                displaylist = displaylist + this.toString();
            }
        }
        else if (this.expanded)
        {
            if (firstTime)
            {
                displaylist = displaylist + IMG_FOLDER_OPEN;
                displaylist = displaylist + this.toString();
            }
            else if (lastChild)
            {
                // The prefix passed down to children is 20 + 20 + 13 pixels wide, which lines it
                // up under this node's connector, plus or minus link and folder. Under a last
                // sibling it is blank; otherwise it continues the vertical line.
                childleft = IMG_EMPTY;
                childleft = childleft + IMG_EMPTY;
                childleft = childleft + IMG_EMPTY13;
                displaylist = displaylist + left;
                displaylist = displaylist + IMG_LAST;
                displaylist = displaylist + IMG_HORI;
                displaylist = displaylist + "<a href='' onclick='refocus_this_node(\"" + id + "\"); return false;'>" + TREE_MINUS + "</a>";
                displaylist = displaylist + IMG_FOLDER_OPEN;
                displaylist = displaylist + this.toString();
            }
            else
            {
                childleft = IMG_VERT;
                childleft = childleft + IMG_EMPTY;
                childleft = childleft + IMG_EMPTY13;
                displaylist = displaylist + left;
                displaylist = displaylist + IMG_CROSS;
                displaylist = displaylist + IMG_HORI;
                displaylist = displaylist + "<a href='' onclick='refocus_this_node(\"" + id + "\"); return false;'>" + TREE_MINUS + "</a>";
                displaylist = displaylist + IMG_FOLDER_OPEN;
                displaylist = displaylist + this.toString();
            }

            // Each child receives the accumulated prefix plus this node's own prefix, and only the
            // final child is marked as last so it draws the corner image.
            for (int x=0;x<this.lastChild;x++)
            {
                boolean lastdescendant = false;

                if (x == this.lastChild - 1)
                {
                    lastdescendant = true;
                }

                AustinTreeNode child = children[x];

                displaylist = displaylist + child.displayDrillDownNode(left + childleft,lastdescendant,false);
            }
        }
        else
        {
            // A collapsed node with children renders only its own row; the descendants are skipped
            // entirely.
            if (firstTime)
            {
                displaylist = displaylist + IMG_FOLDER;
                displaylist = displaylist + this.toString();
            }
            else if (lastChild)
            {
                childleft = IMG_EMPTY;
                childleft = childleft + IMG_EMPTY;
                childleft = childleft + IMG_EMPTY13;
                displaylist = displaylist + left;
                displaylist = displaylist + IMG_LAST;
                displaylist = displaylist + IMG_HORI;
                displaylist = displaylist + "<a href='' onclick='refocus_this_node(\"" + id + "\"); return false;'>" + TREE_PLUS + "</a>";
                displaylist = displaylist + IMG_FOLDER;
                displaylist = displaylist + this.toString();
            }
            else
            {
                childleft = IMG_VERT;
                childleft = childleft + IMG_EMPTY;
                childleft = childleft + IMG_EMPTY13;
                displaylist = displaylist + left;
                displaylist = displaylist + IMG_CROSS;
                displaylist = displaylist + IMG_HORI;
                displaylist = displaylist + "<a href='' onclick='refocus_this_node(\"" + id + "\"); return false;'>" + TREE_PLUS + "</a>";
                displaylist = displaylist + IMG_FOLDER;
                displaylist = displaylist + this.toString();
            }
        }

        if (firstTime)
        {
            displaylist = displaylist + "</td></tr>";
        }

        return displaylist;
    }

    /**
     * Return the string value of this AustinTreeNode.
     *
     * @return the HTML label of this Austin Tree node
     */
    public String toString()
    {
        String toString;

        toString = "";

        switch (type)
        {
            case ROOT_NODE:
                // Uses the direct child count, not descendants, and picks the singular only for
                // exactly 1, for example "(1 item)" but "(0 items)".
                toString = toString + "&nbsp;Root Node&nbsp; (" + this.lastChild + " item";
                if (this.lastChild != 1) toString = toString + "s)";
                else toString = toString + ")";
                break;
            case CHILD_NODE:
                toString = toString + "&nbsp;Child Node (" + this.lastChild + " item";
                if (this.lastChild != 1) toString = toString + "s)";
                else toString = toString + ")";

                // This anchor is emitted only for CHILD_NODE; focus set on a root or leaf node
                // adds nothing to the output.
                if (this.focus) toString = toString + "<a name=refocus_node></a>";

                break;
            case LEAF_NODE:
                toString = toString + "&nbsp;Leaf Node";
                break;
            default:
                // An unknown type yields an empty label and prints a message to standard output.
                System.out.println("Define your node types, Einstein!");
        }

        return toString;
    }

    /**
     * Constructor for an austin tree node.
     *
     * @param tree the tree this node belongs to, used to look up the images
     * @param parent indicates the parent of this AustinTree node
     * @param children an array of child nodes in the next level of AustinTree down
     * @param value value of this node
     * @param type used to describe the type of data that this node contains
     * @param id an identifier of this node
     */
    protected AustinTreeNode(AustinTree tree,AustinTreeNode parent,AustinTreeNode[] children,Object value,int type,String id)
    {
        // The parent Austin Tree this node supports
        this.tree = tree;

        // Set the initial values of this Austin Tree
        this.parent = parent;
        this.children = children;
        this.value = value;
        this.type = type;

        // Instantiate tracking counts
        lastChild = 0;
        descendants = 0;

        // Instantiate ID and default settings
        this.id = id;
        this.expanded = false;
        this.focus = false;

        // Get the form's images
        IMG_HORI = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_HORIZONTAL).toString(20,25,"absmiddle");
        IMG_VERT = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_VERTICAL).toString(20,25,"absmiddle");
        IMG_CROSS = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_CROSS).toString(20,25,"absmiddle");
        IMG_EMPTY = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_EMPTY).toString(20,25,"absmiddle");
        // Same empty image as IMG_EMPTY, but 13 pixels wide to match the width of the plus and
        // minus images.
        IMG_EMPTY13 = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_EMPTY).toString(13,25,"absmiddle");
        IMG_FOLDER = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_CLOSED).toString(20,25,"absmiddle");
        IMG_FOLDER_OPEN = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_OPEN).toString(20,25,"absmiddle");
        IMG_FOLDER_OPEN_LAST = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_OPEN).toString(20,25,"absmiddle");
        IMG_LAST = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_LAST).toString(20,25,"absmiddle");
        TREE_PLUS = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_PLUS).toString(13,25,"absmiddle");
        TREE_MINUS = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_MINUS).toString(13,25,"absmiddle");
        TREE_LINE = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_HORIZONTAL).toString(13,25,"absmiddle");
        IMG_ITEM = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_LEAF).toString(20,25,"absmiddle");
    }
}
