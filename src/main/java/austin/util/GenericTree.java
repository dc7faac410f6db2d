package austin.util;

import java.util.Vector;

/**
 * A node holding one object with any number of parents and children, so the structure can be a
 * graph rather than a strict tree.
 */
public class GenericTree {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/GenericTree.java#9 $";
	private static final String cvsTagName = "$Name:  $";


    /**
     * The data stored by this Tree node.
     */
    private Object root;

    /**
     * The parent(s) of this tree.
     */
    private Vector parents;

    /**
     * The children of this tree node.
     */
    private Vector children;

    /**
     * @return the data stored by this node.
     */
    public Object getRoot()
    {
        return root;
    }

    /**
     * Sets the data stored by this node to the indicated object.
     *
     * @param root  New root of this tree node.
     */
    public void setRoot( Object root )
    {
        this.root = root;
    }

    /**
     * Adds a parent to lineage.
     *
     */
    public void addParent( GenericTree parent )
    {
        // Only this node's list changes; the parent's children are not touched.
        this.parents.addElement( parent );
    }

    /**
     * Sets the parent of this tree node to indicated tree.  If the parent requested
     * does not exist, we throw an exception.
     *
     * @param val   New parent of this node.
     * @param idx   The parent to set.
     */
    public void setParent( GenericTree val, int idx )
    {
        if( idx >= 0 && idx < this.parents.size() )
        {
            // Replaces only this node's link; the old and new parents' children lists are not
            // updated.
            this.parents.set( idx, val );
        }
        else
        {
            throw new java.lang.IndexOutOfBoundsException( "Indicated parent does not exist." );
        }
    }

    /**
     * Sets the first and only parent (of a directed tree) of this node
     * to indicated node.
     *
     * @param val   New parent of this node.
     */
    public void setParent( GenericTree val )
    {
        // Fails with IndexOutOfBoundsException when no parent has been added yet.
        this.setParent( val, 0 );
    }

    /**
     * Retrieves the indicated parent of this tree node.  If the requested
     * parent does not exist, an exception is thrown.
     *
     * @param idx   The parent to retrieve.
     * @return      Parent of this tree node.
     */
    public GenericTree getParent( int idx )
    {
        if( idx >= 0 && idx < this.parents.size() )
        {
            return (GenericTree)this.parents.get( idx );
        }
        else
        {
            throw new java.lang.IndexOutOfBoundsException( "Indicated parent does not exist." );
        }
    }

    /**
     * Retrieves the first parent of this tree node.
     *
     * @return  Parent of this tree node.
     */
    public GenericTree getParent()
    {
        return this.getParent( 0 );
    }


    /**
     * Adds the indicated tree to be a sub-tree of this tree.
     *
     * @param val   Sub-tree to add.
     * @return      The sub-tree that was added.
     */
    public GenericTree addSubtree( GenericTree val )
    {
        return this.addChild( val );
    }

    /**
     * Adds the indicated tree to be a sub-tree of this tree.
     *
     * @param child Sub-tree to add.
     * @return      The sub-tree that was added.
     */
    public GenericTree addChild( GenericTree child )
    {
        // Links both ways: the child records this node as a parent. Adding the same child twice
        // makes duplicate links.
        this.children.addElement( child );
        child.addParent( this );
        return child;
    }

    /**
     * Sets the child of this tree node to the indicated tree.  If the child
     * requested does not exist, we throw an exception.
     *
     * @param val   New child of this node.
     * @param idx   The child of this node to set.
     */
    public void setChild( GenericTree val, int idx )
    {
        if( idx >= 0 && idx < this.children.size() )
        {
            // As with setParent, the parents lists of the old and new child are not updated.
            this.children.set( idx, val );
        }
        else
        {
            throw new java.lang.IndexOutOfBoundsException( "Indicated child does not exist." );
        }
    }

    /**
     * Sets the first and only child of this node to indicated node.
     *
     * @param val   New child of this node.
     */
    public void setChild( GenericTree val )
    {
        this.setChild( val, 0 );
    }

    /**
     * Retrieves the indicated child of this tree node.  If the requested
     * child does not exist, an exception is thrown.
     *
     * @param idx   The child of this node to retrieve.
     * @return      Child of this tree node.
     */
    public GenericTree getChild( int idx )
    {
        if( idx >= 0 && idx < this.children.size() )
        {
            return (GenericTree)this.children.get( idx );
        }
        else
        {
            throw new java.lang.IndexOutOfBoundsException( new StringBuffer( "Indicated child " ).append(idx)
                    .append(" does not exist.").toString());
        }
    }

    /**
     * Retrieves the first and only child of this tree node.
     *
     * @return  Child of this tree node.
     */
    public GenericTree getChild()
    {
        return this.getChild( 0 );
    }


    /**
     * Returns true if this node is a leaf node, i.e. if it has
     * no children.
     *
     * @return  true if this node is a leaf node.
     */
    public boolean isLeaf()
    {
        return this.children.isEmpty();
    }

    /**
     * Removes the indicated child.
     *
     * @param idx   The child of this node to remove.
     */
    public GenericTree removeChild( int idx )
    {
        if( idx >= 0 && idx < this.children.size() )
        {
            // Takes the child before removal so its back link can be dropped after.
            GenericTree dropped = this.getChild( idx );

            this.children.remove( idx );
            for( int i=0; i<dropped.numberOfParents(); i++ )
            {
                // removeParent calls back into removeChild on this node, but the child is already
                // gone from this list so that loop finds no match. Removing at i shifts later
                // parents down, so an adjacent duplicate link is skipped.
                if( dropped.getParent(i) == this )
                {
                    dropped.removeParent( i );
                }
            }

            // Returns this node, not the removed child.
            return this;
        }
        else
        {
            throw new java.lang.IndexOutOfBoundsException( "Indicated child does not exist." );
        }
    }

    /**
     * Removes the indicated parent to this tree node.  If the
     * requested parent does not exist, we throw an exception.
     *
     * @param idx   The parent of this node to remove.
     */
    public GenericTree removeParent( int idx )
    {
        if( idx >= 0 && idx < this.parents.size() )
        {
            GenericTree dropped = this.getParent( idx );

            this.parents.remove( idx );
            // The mirror of removeChild: the parent's matching child links are dropped, with the
            // same skip when removal shifts the list.
            for( int i=0; i<dropped.numberOfChildren(); i++ )
            {
                if( dropped.getChild(i) == this )
                {
                    dropped.removeChild( i );
                }
            }

            return this;
        }
        else
        {
            throw new java.lang.IndexOutOfBoundsException( "Indicated parent does not exist." );
        }
    }

    /**
     * Removes the first child of this node.
     */
    public GenericTree removeChild()
    {
        return this.removeChild( 0 );
    }

    /**
     * Removes the first parent of this node.
     */
    public GenericTree removeParent()
    {
        return this.removeParent( 0 );
    }


    /**
     * @return the number of children.
     */
    public int numberOfChildren()
    {
        return this.children.size();
    }

    /**
     * @return the number of parents.
     */
    public int numberOfParents()
    {
        return this.parents.size();
    }

    /**
     * initializes a new Generic tree.
     */
    private final void initialize(){
        this.parents = new Vector();
        this.children = new Vector();
    }

    /**
     * This constructor creates a tree node holding the indicated data.
     */
    public GenericTree( Object val )
    {
        // Lists are made before the data is set so no node ever has null lists.
        this.initialize();
        this.root = val;
    }

} // end class GenericTree
