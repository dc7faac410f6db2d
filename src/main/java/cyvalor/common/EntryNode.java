/*
 * Builds and walks an in-memory tree of value holders, one per schema node of an entry, where each
 * EntryNode pairs an INode with a local AttrValue and an InheritanceValue and picks the effective
 * one through a lazily computed override flag. The tree grows through addToChildren, either from
 * path lookups that can auto-create instances with the "name#n" syntax or from node-id lookups on
 * the owning IEntry. Siblings of the same node can be re-sorted by an ordering value that a
 * designated child attribute pushes up into its parent. Depth and leaf counts are cached per node
 * and cleared from a changed node up to the root. The tree can be rendered as debug text,
 * pipe-delimited lines or XML, and non-persisted attribute rules can be run over it, optionally
 * filtered by node id.
 */
package cyvalor.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import alsanor.common.CtgTab;
import alsanor.common.CtgTabRow;
import alsanor.interfaces.IItem;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INode;

import ixvitor.common.MemoryMonitor;

public class EntryNode {

    private static final String cvsHeader      = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/cyvalor/common/EntryNode.java#9 $";
    private static final String cvsTagName      = "$Name:  $";

    /**
     * Shared zero-length array, so callers can return an empty result without allocating one.
     */
    public static final EntryNode[] EMPTY_ARRAY = new EntryNode[ 0 ];

    /**
     * Fully qualified name of this class, set in the static block; it is the key for the memory
     * counter and the name of the logger.
     */
    private static final String CLASSNAME;

    private static Logger logger;

    /**
     * Schema node this entry node holds values for; it may be null, and getId, getPath, getString
     * and both comparators handle that case separately.
     */
    protected INode m_node;
    /**
     * Value set directly on this node; whether it counts also depends on m_use_overriden and on
     * its text being non-empty.
     */
    protected AttrValue m_localized_value;
    /**
     * Value that comes from inheritance; getValue returns it only when there is no usable local
     * value and the override flag is false.
     */
    protected InheritanceValue m_inherited_value;
    protected EntryNode m_parent;
    /**
     * Children in insertion order until a sort replaces the list; it can hold several nodes for
     * the same INode, one per occurrence.
     */
    protected ArrayList m_children;
    /**
     * Copied from the parent's m_order when this node is added as a child.
     */
    protected int m_parent_order;
    protected int m_order;
    /**
     * Set when a child's ordering value changes or when a child declares an ordering node;
     * together with m_isOrdered it makes getChildren(true) re-sort.
     */
    private boolean m_needsOrdering;
    /**
     * Set once a child that declares an ordering node is added; sortChildren does nothing until
     * then.
     */
    private boolean m_isOrdered;
    /**
     * Sort key used by NodeOrderComparator among same-node siblings; it starts at
     * Double.MAX_VALUE, so nodes without a value sort after nodes that have one.
     */
    private double m_orderingValue;
    /**
     * Three-state override flag: null means not yet decided, and getUseOverriden derives and
     * caches it on first use.
     */
    protected Boolean m_use_overriden;

    /**
     * Context passed to the three-argument constructor; getRelatedEntries reads the company id
     * from it.
     */
    protected AustinContext m_ctx;
    /*
     *  Total number of tree levels (including this EntryNode).
     *  Default is -1; computed value is (m_maxDepth > 0)
     */
    protected int m_maxDepth;

    /*
     *  Number of leaf nodes in this EntryNode.
     *  Default is -1; computed value is (m_noOfLeafNodes > 0)
     */
    protected int m_noOfLeafNodes;

    /**
     * Entry that owns the whole tree; _addEntryNode passes it on to every node it creates, and it
     * serves id lookups, the context and the container check.
     */
    private IEntry m_entry;

    private boolean m_nonPersistRuleRun;

    /**
     * Balances the increment done in the constructor, so the counter for CLASSNAME follows live
     * instances; super.finalize runs even if the decrement throws.
     */
    protected void finalize() throws Throwable {
        try {
            MemoryMonitor.getAustinCounter().decrement( CLASSNAME );
        }
        finally {
            super.finalize();
        }
    }

    /*
     * Returns back the topmost Entry associated with the EntryNode heirarchy.
     */
    public IEntry getEntry() {
        return m_entry;
    }

    /**
     * Returns -1 when no node is attached.
     */
    public int getId() {
    	return m_node != null ? m_node.getId() : -1;
    }

    /**
     * Returns the root EntryNode.
     */
    public EntryNode getMasterRootNode() {

        // Walks up the parent links recursively, so the cost grows with the depth of the tree.
        if ( isRoot() ) {
            return this;
        }

        return getParent().getMasterRootNode();
    }
    
    public boolean isRoot() {
    	boolean result = false;
    	if (getParent() == null){
    		result = true;
    	}
    	return result;
    }

    public String getPath() {

        // A node without an INode reports "/", which matches what getExactPath gives for the
        // topmost node.
        if ( getNode() == null ) {
            return "/";
        }

        return getNode().getPath();
    }

    /**
     * Return exact path, containing the instance counter if applicable in the form of
     * "#n" (using base-0 numbers), where 'n' represents the instance count.
     */
    public String getExactPath() throws AustinException {

        EntryNode parentEntryNode = getParent();
        INode node = getNode();

        if ( parentEntryNode != null ) {
            // assert node != null
            int instanceCount = -1;
            // Counts the siblings with the same node id up to and including this node, starting at
            // -1 so that the first match gives 0. For example, with siblings A, B, A and this node
            // being the second A, the count goes 0 and then 1, so the segment becomes "A#1".
            int nodeId = node.getId();
            // Uses the unsorted child list, so the instance index follows insertion order rather
            // than the display order.
            for ( EntryNode eli : (ArrayList<EntryNode>)getParent().getChildren( false ) ) {
                if ( eli.getNode().getId() == nodeId ) {
                    ++instanceCount;
                }
                if ( eli == this ) {
                    break;
                }
            }
            // Built recursively from the parent's exact path, so each ancestor segment carries its
            // own instance suffix; a node whose max occurrence is 1 gets no "#" suffix.
            return StringUtils.concatPath(
                parentEntryNode.getExactPath(),
                ( new StringBuffer() ).append( node.getName() )
                                      .append( node.getMaxOccurrence() > 1 ? ( new StringBuffer( "#" ) ).append( instanceCount ).toString() :
                                               "" )
                                      .toString() );
        } else { // is topmost
            return "/";
        }
    }

    public int getParentOrder() {
        return m_parent_order;
    }

    public int getOrder() {
        return m_order;
    }

    protected void setParentOrder( int p_order ) {
        this.m_parent_order = p_order;
    }

    protected void setOrder( int p_order ) {
        this.m_order = p_order;
    }

    protected void setParent ( EntryNode p_parent ) {
        this.m_parent = p_parent;
    }

    /**
     * Attaches p_child under this node: sets its parent and parent order, appends it, updates the
     * ordering state and, if asked, clears cached tree statistics from here up to the root.
     * Passing false leaves the depth and leaf counts stale until a later reset.
     */
    protected void addToChildren( EntryNode p_child, boolean bResetTreeStats ) throws AustinException {

        boolean bConditionAlwaysTrue = false;

        if ( p_child != null ) {
            bConditionAlwaysTrue = true;
        }

        // Assertion stops the call when p_child is null, before any state is touched.
        Assertion.failIfNot( bConditionAlwaysTrue, "cannot add a null child to a node" );

        p_child.setParent( this );
        // The child records this node's own order as its parent order.
        p_child.setParentOrder( getOrder() );

        m_children.add( p_child );

        // A child that declares an ordering node of its own marks this node's children as needing
        // a sort.
        if ( p_child.getOrderingNodeName() != null ) {
            m_needsOrdering = true;
            m_isOrdered = true;
        }

        if ( m_isOrdered ) {
            // When the added child is the attribute that orders this node among its siblings, its
            // non-null value becomes this node's ordering value, and that call flags this node's
            // parent for re-sorting.
            if ( p_child.getNode().getName().equals( getOrderingNodeName() ) ) {
                if ( !p_child.getValue().isNull() ) {
                    setOrderingValue( p_child.getValue().toString() );
                }
            }
        }

        if ( bResetTreeStats ) {
            resetTreeStats( this );
        }
    }

    public double getOrderingValue() {
        return m_orderingValue;
    }

    /**
     * Also marks the parent as needing a re-sort, so the next sorted getChildren on the parent
     * reorders the siblings; this only works on a node that has a parent.
     */
    public void setOrderingValue( double val ) {
        this.m_orderingValue = val;
        getParent().m_needsOrdering = true;
    }

    /**
     * Parses the text as a double, so "2.5" gives 2.5; if parsing fails, the error is logged and
     * the current ordering value is kept, which is Double.MAX_VALUE unless it was set before.
     */
    public void setOrderingValue( String val ) {
        try {
            setOrderingValue( Double.parseDouble( val ) );
        }
        catch ( Exception e ) {
            // Since Double.MAX_VALUE is the default value,
            // do nothing in the case of a mal-formed ordering value.
            logger.error( "Error converting ordering value for Node" );
        }
    }

    /**
     * @return maxdepth
     */
    public int getMaxDepth() {
        // -1 marks the cache as stale; the first call after a reset recomputes this node and,
        // through the calls on the children, any stale descendants.
        if ( m_maxDepth == -1 ) {
            calculateTreeStats();
        }
        return m_maxDepth;
    }

    public int getNoOfLeafNodes() {
        if ( m_noOfLeafNodes == -1 ) {
            calculateTreeStats();
        }
        return m_noOfLeafNodes;
    }

    /*
     *  Compute and store aforementioned tree statistics.
     */
    public void calculateTreeStats() {

        // Walks the display children, where localized children are replaced by their
        // grandchildren, and asks each for its cached or freshly computed statistics. The leaf
        // count starts at 1 for this node and adds each child's count, so a node with two
        // childless children gets 1+1+1 = 3 and a depth of 1 + 1 = 2.
        if ( m_children.size() > 0 ) {

            m_noOfLeafNodes = 1;
            int maxDepthOverAllChildren = 0;

            ArrayList localizedDescendants = getChildrenForSpecDrivenDisplay();
            int sizeOfLDescendants         = localizedDescendants.size();

            for ( int i = 0; i < sizeOfLDescendants; ++i ) {
                EntryNode child = ( EntryNode )localizedDescendants.get( i );
                if ( child != null ) {
                    m_noOfLeafNodes += child.getNoOfLeafNodes();
                    maxDepthOverAllChildren =
                        Math.max(
                            maxDepthOverAllChildren,
                            child.getMaxDepth() );
                }
            }

            m_maxDepth = 1 + maxDepthOverAllChildren;

        } else { // no more children

            // A node without children counts as one leaf and one level.
            m_noOfLeafNodes = 1;
            m_maxDepth      = 1;

        }
    }

    /**
     * Marks only this node's cache as stale.
     */
    private final void resetTreeStats() {
        m_maxDepth      = -1;
        m_noOfLeafNodes = -1;
    }
    /**
     * Recursive walk from 'from' up to the root, because a change below invalidates the depth and
     * leaf count of every ancestor.
     */
    private final void resetTreeStats( EntryNode from ) {
        from.resetTreeStats();

        if ( !from.isRoot() ) {
            resetTreeStats( from.getParent() );
        }
    }

    /**
     * Stores p_value as the local value after setting its type to the node's attribute type, and
     * switches the node to use it. If this node is the attribute that orders its parent, the
     * parent's ordering value follows: the local value when set, else the inherited value, else
     * Double.MAX_VALUE so that it sorts last. A null p_value is ignored, and the node must already
     * have a parent.
     */
    protected void setValue( AttrValue p_value ) throws AustinException {
        if ( p_value != null ) {
            p_value.setType( getNode().getAttrType() );
            m_localized_value = p_value;

            // Check to see if this is the ordering node
            if ( getNode().getName().equals( getParent().getOrderingNodeName() ) ) {
                // If the value is null, try and set the ordering value from any inherited value
                if ( p_value.isNull() ) {
                    if ( hasInheritedValue() ) {
                        getParent().setOrderingValue( m_inherited_value.toString() );
                    } else {
                        getParent().setOrderingValue( Double.MAX_VALUE );
                    }
                } else {
                    getParent().setOrderingValue( p_value.toString() );
                }
            }
            // Set after the value is stored, so later getValue and hasLocalizedValue calls prefer
            // it over any inherited value.
            setUseOverriden( true );
        }
    }

    /**
     * Stores the inherited value, typed to the node's attribute type. It drives the parent's
     * ordering value only when there is no usable local value, so a local value also keeps
     * priority for sorting.
     */
    protected void setInheritedValue( InheritanceValue p_value ) throws AustinException {
        if ( p_value != null ) {
            p_value.getAttrValue().setType( getNode().getAttrType() );
            m_inherited_value = p_value;

            // Check to see if this is the ordering node
            if ( getNode().getName().equals( getParent().getOrderingNodeName() ) ) {
                if ( !p_value.getAttrValue().isNull() && !hasLocalizedValue() ) {
                    getParent().setOrderingValue( p_value.toString() );
                }
            }

            // The following causes the overriden value to become false if there
            // is no localized value
            if ( !hasLocalizedValue() ) {
                // Without a local value the cached override flag becomes false, which lets
                // getValue return the inherited value.
                setUseOverriden( false );
            }
        }
    }

    /*
     * Returns the EntryNode for 'p_node', adding it under the EntryNode of
     * its parent node when it is missing.
     */
    protected EntryNode setEntryNode ( INode p_node, int nValueType, int nNodeType ) throws AustinException {
        // Looks the node up by id with nValueType, and its parent with nNodeType. Returns null
        // when neither the node nor the entry node of its parent can be found, so each call
        // creates at most one missing level.
        EntryNode rval = getEntryNode( p_node.getId(), nValueType );

        if ( rval == null ) {
            EntryNode parent = getEntryNode( p_node.getParent().getId(), nNodeType );
            if ( parent != null ) {
                rval = _addEntryNode( parent, p_node );
            }
        }

        return rval;
    }

    /*
     * Creates a new EntryNode for 'p_node' and adds it to the children of 'p_parent'.
     */
    protected EntryNode _addEntryNode( EntryNode p_parent, INode p_node  )
        throws AustinException {
        // The new node shares this tree's IEntry and that entry's context; adding it with true
        // clears cached statistics along the parent's chain.
        EntryNode en = new EntryNode( m_entry.getContext(), p_node, m_entry );
        p_parent.addToChildren( en, true );
        return en;
    }

    /**
     * Detaches this node from its parent's raw child list, walks its subtree, and then clears
     * cached statistics starting here. m_parent is kept, which is what still lets resetTreeStats
     * reach the former ancestors. Always returns true.
     */
    protected boolean remove() throws AustinException {
        getParent().getChildren( false ).remove( this );
        _remove();
        resetTreeStats( this );
        return true;
    }

    public void removeAllChildren(){
    	// Replaces the child list without touching the old children's parent links or this node's
    	// cached tree statistics.
    	m_children = new ArrayList();
    }

    /**
     * Recursive walk over the subtree; for each child visited, this node's parent is flagged for
     * re-sorting.
     */
    private final void _remove() {
        if ( m_children != null && m_children.size() > 0 ) {
            for ( EntryNode den : (ArrayList<EntryNode>)m_children ) {
                den._remove();
                m_parent.m_needsOrdering = true;
            }
        }
    }

    /**
     * Sorting builds a new list and assigns it to m_children, so a list obtained before a sort no
     * longer reflects later changes, and changes made through it no longer reach the tree.
     */
    public ArrayList getChildren( boolean sorted ) {
        if ( sorted && m_needsOrdering && m_isOrdered ) {
            sortChildren();
        }
        return m_children;
    }

    /**
     * Sorted view by default; getExactPath and the path lookups use getChildren(false) so that
     * they see insertion order.
     */
    public ArrayList getChildren() {
        return getChildren( true );
    }

    /**
     * Returns the parent, skipping one level for a locale node.
     */
    public EntryNode getParentForSpecDrivenDisplay() {
        // Skips the parent of a locale node, so display code sees the grandparent as the logical
        // parent.
        if ( getNode() == null ) {
            return null;
        }
        return getNode().isLocaleNode() ? getParent().getParent() : getParent();
    }
    
    /**
     * Performs the sort of the children based on the defined sorting
     * rules defined in NodeOrderComparator.
     */
    private final void sortChildren() {
        // Only siblings of the same node are reordered; different node ids keep the order in which
        // they first appear.
        if ( m_isOrdered ) {
            m_children = sameNodeChildrenSort( m_children );
        }
    }

    /**
     * Return the name of the ordering node or null is there is none!
     */
    private final String getOrderingNodeName() throws AustinException {
        // An empty ordering node name from the schema means there is no ordering node, and null is
        // returned instead.
        if ( m_node != null ) {
            String order_node_name = m_node.getOccurenceOrderingNode();
            if ( !"".equals( order_node_name ) ) {
                return order_node_name;
            }
        }
        return null;
    }

    /*
     * Performs the sorting of the children based on the defined sorting rules
     * defined in NodeOrderComparator, but only among children of the same node;
     * the order in which the node ids first occur is preserved.
     */
    private final ArrayList sameNodeChildrenSort( ArrayList p_children ) {
        // Groups children by node id in a map, keeps a list of the ids in the order each first
        // appears, then sorts each group with NodeOrderComparator and joins the groups. For
        // example, [A(ordering 5), B, A(ordering 2)] becomes [A(2), A(5), B]. Collections.sort is
        // stable, so equal keys keep their insertion order.
        ArrayList sortedChildren = new ArrayList();
        HashMap nodeIdToNEArr = new HashMap();
        ArrayList nodeIds = new ArrayList();

        for ( int i = 0; i < p_children.size(); i++ ) {
            EntryNode en = ( EntryNode )p_children.get( i );

            // Node ids serve as string map keys; a child without an INode gets "-1", so all such
            // children fall into one group.
            String nodeId = Integer.toString( en.getId() );

            if ( nodeIdToNEArr.containsKey( nodeId ) ) {
                ( ( ArrayList )nodeIdToNEArr.get( nodeId ) ).add( en );
            } else {
                // New hit
                nodeIds.add( nodeId );

                ArrayList sameHitsForNode = new ArrayList();
                sameHitsForNode.add( en );
                nodeIdToNEArr.put( nodeId, sameHitsForNode );
            }
        }

        // Go through the list of each node id and sort the ArrayList
        for ( int i = 0; i < nodeIds.size(); i++ ) {
            ArrayList sameNodeHits = ( ArrayList )nodeIdToNEArr.get( nodeIds.get( i ) );

            // Sort the sibblings if there are more than one.
            if ( sameNodeHits.size() > 1 ) {
                Collections.sort( sameNodeHits, NodeOrderComparator.inst );
            }

            sortedChildren.addAll( sameNodeHits );
        }

        return sortedChildren;
    }

    /**
     * Returns the children, with the children of localized nodes flattened in.
     */
    public ArrayList getChildrenForSpecDrivenDisplay() {
        // Sorted children; when this node is localized or is a locale node, they are returned
        // unchanged.
        ArrayList children = getChildren();



        // If this is a locale node, OR a localized node, render it as is
        if ( getNode() == null || !getNode().isLocalized() && !getNode().isLocaleNode() ) {
            // A new list, so changes to the returned list do not reach the tree.
            ArrayList flattenedLocalizedNodes = new ArrayList();

            // Scan through the children of the current node to consolidate
            // all Locales under the current node
            for ( int i = 0; i < children.size(); i++ ) {
                EntryNode child = ( EntryNode )children.get( i );

                if ( child == null ) {
                    continue;
                }

            	// A localized child is replaced by its own children, so the caller sees the
            	// per-locale nodes directly under this node.
            	if ( child.getNode().isLocalized() ) {
                	ArrayList grandchildren = child.getChildren();

                    int size = grandchildren.size();

                    for (int j=0; j < size; ++j) {
                    	boolean bDisplay = true;
                    	EntryNode gchild = (EntryNode) grandchildren.get(j);
            			// If the container check or the locale check throws, the error is printed
            			// and that grandchild is left out; the remaining grandchildren are still
            			// processed.
            			try {
            				// In a collaboration area all localized nodes are displayed,
            				// so the locale check is skipped there.
            				if ( !m_entry.getContainer().isCollaborationArea()) {
            					bDisplay = gchild.getNode().bDisplayNodeForLocale(m_entry.getContext());
            				}

            				if (bDisplay) {
            					flattenedLocalizedNodes.add(gchild);
            				}
            			} catch ( AustinException e ) {
            				e.printStackTrace();
            			}
                	}
            	} else {
            		flattenedLocalizedNodes.add( child );
            	}
            }

            children = flattenedLocalizedNodes;
        }

        return children;
    }

    public INode getNode() {
        return m_node;
    }

    public EntryNode getParent() {
        return m_parent;
    }

    /**
     * Computed once and then cached: false only when there is no non-empty local value but there
     * is a non-empty inherited value. The setters overwrite the cache, so the cached flag can
     * differ from what a fresh computation would give.
     */
    public boolean getUseOverriden() {
        if ( m_use_overriden == null ) {


			// A local value counts only when it exists, is not null and its text is not empty.
			boolean hasLocalizedValue = m_localized_value != null && !m_localized_value.isNull() 
			&& !"".equals(m_localized_value.toString()) ? true : false;
			boolean hasInheritedValue = hasInheritedValue();


            // Defaults to true unless there is only an inherited value.
            boolean use_overriden = true;

            if ( !hasLocalizedValue && hasInheritedValue ) {
                use_overriden = false;
            }

            m_use_overriden = new Boolean( use_overriden );
        }

        return m_use_overriden.booleanValue();
    }

    public void setUseOverriden( boolean p_b ) {
        m_use_overriden = new Boolean( p_b );
    }

    /**
     * Gives priority to a usable local value, then to the inherited value when the override flag
     * is false. Otherwise, if no local value exists yet and the node has an attribute type, an
     * empty value of that type is created through setValue; that also sets the override flag and
     * may push the inherited value or Double.MAX_VALUE into the parent's ordering value. Returns
     * null if that creation throws.
     */
    public AttrValue getValue() {
    	if ( hasLocalizedValue() ) {
    		return m_localized_value;
    	} else if ( hasInheritedValue() && !getUseOverriden() ) {
    		return m_inherited_value.getAttrValue();
    	}else {
            try {
				INode node = getNode();
                if ( m_localized_value == null && node != null && node.getAttrType() != null ) {
                    setValue ( AttrValue.getAttrValue( node.getAttrType() ));
                            }
                } catch (AustinException e) {
                    return null;
                }
            }
    	return m_localized_value;
    }

    /**
     * True when the effective value comes from inheritance alone; getString marks such nodes with
     * " *** ".
     */
    public boolean isValueInherited(){
    	return !hasLocalizedValue() && hasInheritedValue() ? true : false;
    }

    /**
     * This method is a lot like getValue(), but geValue() always returns an AttrValue, on the
     * other hand hasValue() returns a boolean.  In the case, when an entry node doesn't have any
     * value this will return false whereas getValue() will set the value as AttrValue.getAttrValue( type );
     * which results in creating a new AttrValue() call. In the case where there is lot of content then
     * we don't want this many objects to be created but do the job only when required. So use this method when
     * you just want to find out if there is some attribute value that is set to the entry node or not.
     */

	public boolean hasValue(){
		// Read as local value OR (inherited value AND not overridden), mirroring getValue without
		// creating an empty value.
		return hasLocalizedValue() || hasInheritedValue() && !getUseOverriden() ? true : false;
	}
        
	public boolean hasInheritedValue(){
		// An inherited holder whose value is null or has empty text counts as no inherited value.
		if ( m_inherited_value != null ) {
        		AttrValue value = m_inherited_value.getAttrValue();
        		return !value.isNull() && !"".equals( value.toString() ) ? true : false;
        	}
        	return false;
	}

    public String getEntryNodeInheritedValueSourceEntryUniqueID() throws AustinException {
        // Returns null when there is no usable inherited value; otherwise the source kind,
        // container id and entry id are joined, so catalog container 12 and entry 34 give
        // "CATALOG_12_ENTRY_34".
        if (!hasInheritedValue()) return null;

        InheritanceValue iv = m_inherited_value;

        String sNodeSource  = "CATEGORYTREE";
        if ( iv.isContainerCatalog() ) {
            sNodeSource = "CATALOG";
        }

        int iSourceContId = iv.getContainerId();
        int iSourceEntryId = iv.getEntryId();

        String sResult =
            new StringBuffer( sNodeSource )
            .append( '_' )
            .append( iSourceContId )
            .append( "_ENTRY_" )
            .append( iSourceEntryId )
            .toString()
        ;

        return sResult;
    }

	public boolean hasLocalizedValue(){
		// Also depends on the override flag, so a stored local value is ignored once the node is
		// set to use the inherited value.
		return (getUseOverriden() && m_localized_value != null && !m_localized_value.isNull() && !"".equals( m_localized_value.toString() )) ? true : false;
	}

	public InheritanceValue getInheritedValue(){
		return m_inherited_value;
	}

    /**
     * Returns the stored local value while the override flag is true. Otherwise it replaces
     * m_localized_value with a new empty value of the node's attribute type, and when this node is
     * the ordering attribute it refreshes the parent's ordering value from the inherited value or
     * Double.MAX_VALUE. Returns null on an AustinException and keeps the old field when there is
     * no node or attribute type.
     */
    public AttrValue getLocalizedValue() {
        if ( getUseOverriden() && m_localized_value != null ) {
            return m_localized_value;
        }
        else {
            try {
                INode node = getNode();
                if ( node != null && node.getAttrType() != null ) {
                    m_localized_value = AttrValue.getAttrValue( node.getAttrType() );

                    // Check to see if this NULL node is an ordering node
                    if ( getNode().getName().equals( getParent().getOrderingNodeName() ) ) {
                        // If there is an inherited value, use it. Otherwise set to maximum double
                        if ( hasInheritedValue() ) {
                            getParent().setOrderingValue( m_inherited_value.toString() );
                        } else {
                            getParent().setOrderingValue( Double.MAX_VALUE );
                        }
                    }
                }
            }
            catch ( AustinException ae ) {
                return null;
            }

            return m_localized_value;
        }
    }

    private final EntryNode getEntryNode( int p_id, int p_nodeType )
        throws AustinException {

        // Delegates to the owning IEntry instead of searching this node's subtree.
        return m_entry.getEntryNode( p_id, p_nodeType );
    }

    /**
     * Path lookup with auto-creation; returns the first node matched, or null when nothing matched
     * and nothing was created.
     */
    protected EntryNode setEntryNode( String p_stringpath ) throws AustinException {

        ArrayList entry_nodes_arr = getEntryNodes( p_stringpath, true );

        if ( entry_nodes_arr.size() > 0 ) {
                        return ( EntryNode )entry_nodes_arr.get( 0 );
                }

                return null;
    }

    /**
     * Lookup without creation; when a segment has no "#n" and several nodes match, the first one
     * in child order is returned.
     */
    public EntryNode getEntryNode( String p_path ) throws AustinException {
        ArrayList entry_nodes_arr = getEntryNodes( p_path );

        if ( entry_nodes_arr.size() > 0 ) {
                        return ( EntryNode )entry_nodes_arr.get( 0 );
                }

                return null;
    }

    /**
     * This function support instance specification of the form
     * "#n" (using base-0 numbers), where 'n' represents the instance count.
     */
    public ArrayList getEntryNodes( String p_stringpath )
        throws AustinException {
        // Without "#n" a segment matches every child of that name, so "a/b" can return many nodes,
        // while "a#1/b" limits the first segment to the second instance of a.
        return getEntryNodes( p_stringpath, false );
    }
    private final ArrayList getEntryNodes( String p_stringpath, boolean p_autoCreate )
        throws AustinException {

        return getEntryNodesRecursive( p_stringpath, p_autoCreate );
    }


    /**
     * Consumes one path segment per level. An empty or null path yields this node, and a leading
     * '/' is stripped, so "/a" and "a" resolve the same way.
     */
    private final ArrayList getEntryNodesRecursive( String p_stringpath, boolean p_autoCreate )
        throws AustinException {

        ArrayList set = new ArrayList();

        if ( p_stringpath == null || p_stringpath.length() == 0 ) {
            set.add( this );
        }
        else {
            if ( p_stringpath.charAt( 0 ) == '/' ) {
                set.addAll( getEntryNodesRecursive( p_stringpath.substring( 1 ), p_autoCreate ) );
            }
            else {
                ArrayList children = this.getChildren( false );
                if ( p_autoCreate || children != null ) {

                    int idx = p_stringpath.indexOf( "/" );

                    String me = idx < 0 ? p_stringpath : p_stringpath.substring( 0, idx );
                    int sidx = me.indexOf( "#" );
                    String s_node_path = sidx < 0 ? me : me.substring( 0, sidx );
                    // Without "#", reading means any instance (-1) and auto-creating means the
                    // first instance (0); a "#n" suffix is parsed with checkInt, with 0 passed as
                    // the fallback.
                    int idx_count      = sidx < 0 ? ( p_autoCreate ? 1 : 0 ) - 1
                                                  : StringUtils.checkInt( me.substring( sidx+1 ), 0 );
                    // The part after the first '/', handed down unchanged to the matching
                    // children.
                    String rest = idx < 0 ? "" : p_stringpath.substring( idx + 1 );

                    int instanceCount = 0;
                    boolean bFindAny = false;
                    // instanceCount counts only the children whose node name matches, so "#n" is
                    // the zero-based index among same-named siblings in insertion order.
                    for ( int en_idx = 0, sz = children.size(); en_idx < sz; ++en_idx ) {
                        EntryNode en = ( EntryNode )children.get( en_idx );
                        if ( s_node_path.equals( en.getNode().getName() ) ) {
                            if ( idx_count == -1 ) { // any
                                set.addAll( en.getEntryNodesRecursive( rest, p_autoCreate ) );
                            }
                            else if ( instanceCount == idx_count ) {
                                set.addAll( en.getEntryNodesRecursive( rest, p_autoCreate ) );
                                bFindAny = true;
                                break;
                            }
                            ++instanceCount;
                        }
                    }

                    // Create the missing instances up to the requested one
                    if ( p_autoCreate && !bFindAny ) {
                        int maxCount = 0;
                        if ( getNode() != null && getNode().getChildren() != null ) {
                            maxCount = getNode().getChildren().length;
                        }
                        for ( int c_idx = 0; c_idx < maxCount; ++ c_idx ) {
                            EntryNode en = null;
                            INode child_node = getNode().getChildren()[ c_idx ];
                            if ( s_node_path.equals( child_node.getName() ) ) {
                                // add instances, if any
                                for ( int i = 0, sz = idx_count-instanceCount+1; i < sz; ++i ) {
                                    en = _addEntryNode( this, child_node );
                                }
                                set.addAll( en.getEntryNodesRecursive( rest, p_autoCreate ) );
                                break;
                            }
                        }
                    }
                }
            }
        }

        return set;
    }

    /**
     * For debugging purposes
     */
    public String toString() {
        // Debug text: the indented tree from getString(0) between two newlines.
        return ( new StringBuffer( "\n" ) )
               .append( getString( 0 ) )
               .append( '\n' )
               .toString();
    }

    public String getString( int indent ) {
        return getString( indent, true );
    }

    /**
     * Each line shows the node path, " *** " when the value is inherited, and the local and
     * inherited values. With descend false it shows order and parent order instead of walking the
     * children. Indentation is two tabs per level.
     */
    public String getString( int indent, boolean descend ) {
        StringBuffer s = new StringBuffer();
        String path = null;
        // Errors while reading the path are swallowed so that a debug dump does not throw; the
        // path then prints as "null".
        try {
            if ( getNode() != null ) {
                path = getNode().getPath();
            }
        }
        catch ( Exception e ) {}
        s.append( ( new StringBuffer( "\n" ) )
                  .append( StringUtils.padLeft( "", ( 2*indent ), '\t' ) )
                  .append( '[' )
                  .append( isValueInherited() ? " *** " : "" )
                  .append( path )
                  .append( descend ? "" :
                           ( new StringBuffer( " (O: " ) )
                           .append( getOrder() )
                           .append( ", PO: " )
                           .append( getParentOrder() )
                           .append( ")]" )
                           .toString()
                  )
                         .append( "\t\t\t\t\t\t\tValues [" )
                  .append( m_localized_value )
                  .append( m_localized_value != null ? ( new StringBuffer( m_localized_value.isReallyNullHackSet() ? " (isReallyHackNull)" : "" ) ).toString() : "" )
                  .append( " : " )
                  .append( m_inherited_value != null ? ( new StringBuffer() ).append( m_inherited_value ).toString() : "" )
                  .append( " ]" )
        );

        if ( descend ) {
            // Uses the sorted children, so printing can trigger a re-sort.
            ArrayList children = getChildren();
            if ( children != null ) {
                for ( int i = 0; i < children.size(); ++i ) {
                    s.append( ( ( EntryNode )children.get( i ) ).getString( indent+1 ) );
                }
            }
            else {
                s.append( "\n NO MORE CHILDREN " );
            }
        }

        return s.toString();
    }

    private static Class entryNodeArrayClass;
    static {
		Class class_;
		// class$ with false returns the component type of the array class name, so CLASSNAME ends
		// up as the name of EntryNode itself.
		if ((class_ = entryNodeArrayClass) == null)
			class_ = entryNodeArrayClass = class$("[Lcyvalor.common.EntryNode;", false);
        CLASSNAME = class_.getName();
        logger = Logger.getLogger( CLASSNAME );
    }

    /**
     * Sorts by ordering value in ascending order, then by schema node order, and pushes entries
     * without a node after those that have one. For example, values 3.0 and MAX_VALUE put the 3.0
     * node first, while two nodes both at MAX_VALUE fall back to getNode().getOrder().
     */
    public static class NodeOrderComparator implements Comparator {

        /**
         * Shared stateless instance; the private constructor means no instance is created outside
         * this class.
         */
        public static NodeOrderComparator inst = new NodeOrderComparator();

        private NodeOrderComparator() {
        }

        public int compare( Object e1, Object e2 ) {


        	EntryNode n1 = ( EntryNode )e1;
            EntryNode n2 = ( EntryNode )e2;

            if ( n1.getNode() == null ) {
                return 1;
            }
            if ( n2.getNode() == null ) {
                return -1;
            }

            if ( n1.getOrderingValue() == n2.getOrderingValue() ) {
                if ( n1.getNode().getOrder() == n2.getNode().getOrder() ) {
                    return 0;
                } else if ( n1.getNode().getOrder() > n2.getNode().getOrder() ) {
                    return 1;
                } else if ( n1.getNode().getOrder() < n2.getNode().getOrder() ) {
                    return -1;
                } else {
                    return 1;
                }
            }

            else if ( n1.getOrderingValue() > n2.getOrderingValue() ) {
                return 1;
            } else if ( n1.getOrderingValue() < n2.getOrderingValue() ) {
                return -1;
            }

            else {
                return 1;
            }
        }
    }

    /**
     * Orders by schema node order only and ignores ordering values; entries without a node go
     * last.
     */
    public static class EntryNodeComparator implements Comparator {

        public static EntryNodeComparator inst = new EntryNodeComparator();

        private EntryNodeComparator() {
        }

        public int compare( Object e1, Object e2 ) {
            EntryNode n1 = ( EntryNode )e1;
            EntryNode n2 = ( EntryNode )e2;

            if ( n1.getNode() == null ) {
                return 1;
            }
            if ( n2.getNode() == null ) {
                return -1;
            }

            if ( n1.getNode().getOrder() == n2.getNode().getOrder() ) {
                return 0;
            } else if ( n1.getNode().getOrder() > n2.getNode().getOrder() ) {
                return 1;
            } else if ( n1.getNode().getOrder() < n2.getNode().getOrder() ) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Resolves a class by name and, when p_bArrayClass is false, returns its component type
     * instead; a class that is not found becomes a NoClassDefFoundError.
     */
    static Class class$( String p_class, boolean p_bArrayClass ) {
        Class var_class;
        try {
            var_class = Class.forName( p_class );
            return p_bArrayClass ? var_class : var_class.getComponentType();
        }
        catch ( ClassNotFoundException cnfe ) {
            throw new NoClassDefFoundError( cnfe.getMessage() );
        }
    }

    /**
     * Sets the default ordering state.
     */
    private final void initState() {
        // Called first in the constructor: no sorting happens until a child with an ordering node
        // arrives, and Double.MAX_VALUE is the default sort key.
        m_needsOrdering    = false;
        m_isOrdered        = false;
        m_orderingValue    = Double.MAX_VALUE;

        m_nonPersistRuleRun = false;
    }


    /**
     * This is a constructor used by client
     */
    public EntryNode( AustinContext p_ctx, INode p_node, IEntry p_entry ) throws AustinException {
		// Delegates to the two-argument constructor and then keeps the context; nodes built with
		// the two-argument constructor have a null m_ctx, which getRelatedEntries relies on.
		this( p_node, p_entry );

        this.m_ctx = p_ctx;
    }

    /*
     * The EntryNode represents the collection of data linked by node (INode)
     * and the RHS value. All of the value holders (inherited, localized, etc)
     * are within.
     */
    public EntryNode( INode p_node, IEntry p_entry ) throws AustinException {
    	
    	// Starts detached, with an empty child list, stale tree statistics (-1) and an undecided
    	// override flag, and counts the instance in the memory monitor that finalize decrements.
    	initState();
        
        this.m_parent          = null;
        this.m_children        = new ArrayList();
        this.m_localized_value = null;
        this.m_inherited_value = null;
        this.m_parent_order    = 0;
        this.m_order           = 0;
        resetTreeStats();

        this.m_node            = p_node;
        this.m_entry           = p_entry;
        this.m_use_overriden   = null;

        MemoryMonitor.getAustinCounter().increment( CLASSNAME );
    }

	public void populateAllNonPersisted() throws AustinException {
	
		// A null filter admits every id, so the rules run on every non-root node of this subtree.
		populateNonPersistedWithFilter(this, null); 
	}
	
	/**
	 * Collects the node ids of the tab's ordered rows as decimal strings. A null tab or a tab
	 * without rows leaves the filter null, which processes every node rather than none.
	 */
	public void populateTabNonPersisted(CtgTab selTab) throws AustinException {
		HashSet nodeIds = null;
	
		if (selTab != null)
		{
			ArrayList tabRows = selTab.getOrderedTabRow();
	
			if (tabRows != null && tabRows.size() > 0)
			{
				nodeIds = new HashSet();
	
				for (int i=0; i < tabRows.size(); ++i) 
				{
					CtgTabRow ctr = (CtgTabRow) tabRows.get(i);
	
					nodeIds.add( (new StringBuffer()).append(ctr.getNodeId()).toString());
				}
	
			}
		}
	
		populateNonPersistedWithFilter(this, nodeIds);
	}
	
	/**
	 * Pre-order walk over the unsorted child lists, where each node is processed before its
	 * children. The root is skipped, and ids are compared as strings, so id 42 matches the filter
	 * entry "42".
	 */
	public void populateNonPersistedWithFilter(EntryNode pNode, HashSet pNodeIdFilter) throws AustinException {
		if (pNode == null)
			return;
	
		   ArrayList attrs = null;
	
		   // Root nodes are not processed.
		   
		   if (!pNode.isRoot())
		   	{
			   	// The filter only decides whether this node runs its rule; its children are
			   	// visited either way.
			   	if (pNodeIdFilter == null  || pNodeIdFilter.contains( (new StringBuffer()).append(pNode.getId()).toString())) {
			   		pNode.populateNonPersistedForEntryNode();
				}
			}
	
		   attrs = pNode.getChildren(false);
	
	
		   if (attrs != null) {
			   int fsize = attrs.size();
	
			   for(int x=0; x < fsize; ++x) {
				   EntryNode curNode = (EntryNode) attrs.get(x);
	
				   populateNonPersistedWithFilter(curNode, pNodeIdFilter);
			   }
		   }
	
	}
	
	public void populateNonPersistedForEntryNode() throws AustinException {
	
		if ( !this.isRoot() ) {
			// Only nodes marked non-persisted in the schema run the rule, which uses the owning
			// entry's context.
			if(this.getNode().isNonPersisted()) {
				EntryPopulator.computeNonPersistedAttributeRule ( m_entry.getContext(), this);
			}
		}
	
	}

    /**
     * Command-line check: reads named parameters, validates either with user and password or by
     * company code alone, then loads one item by catalog name and primary key and prints the node
     * returned by getMasterNode.
     */
    public static void main ( String[] args ) {
        AustinContext context = new AustinContext();

        try {
            HashMap hm            = TestUtils.parseInputParameters( args );
            String sCompanyCode   = StringUtils.checkString((String)hm.get( "company_code" ), "Acme");
            String sCatalogName   = StringUtils.checkString((String)hm.get( "catalog_name" ), null);
			String sPrimaryKey    = StringUtils.checkString((String)hm.get( "primary_key" ), null);
			String sAttributePath = StringUtils.checkString((String)hm.get( "path" ), null);
			String sAttributePath2 = StringUtils.checkString((String)hm.get( "path2" ), null);
			String sAttributeValue = StringUtils.checkString((String)hm.get( "value" ), null);
			String sAttributeValue2 = StringUtils.checkString((String)hm.get( "value2" ), null);

            System.out.println("main read parms"
            	    + ", sCompanyCode=" + sCompanyCode + ", sCatalogName=" + sCatalogName
					+ ", sPrimaryKey=" + sPrimaryKey
					+ ", sAttributePath=" + sAttributePath + ", sAttributePath2=" + sAttributePath2
					+ ", sAttributeValue=" + sAttributeValue + ", sAttributeValue2=" + sAttributeValue2);

            String sUserName   = StringUtils.checkString((String)hm.get( "u" ), null);
            String sPassword   = StringUtils.checkString((String)hm.get( "p" ), null);

            // init sec details of austin context
            boolean bValidated = false;
            if ( sUserName != null && sPassword != null ) {
                bValidated = context.getSecurityContext().validate( sUserName, sPassword, sCompanyCode );
            }
            else {
                // Without credentials, company id 1 is set before the effective company is chosen
                // by code.
                context.getSecurityContext().setCompanyId(1);
                bValidated = context.getSecurityContext().setEffCmpUsingCode( sCompanyCode );
            }

            if ( !bValidated ) {
                System.err.println( "--- Unknown company code <"+sCompanyCode+'>' );
            }
            else {
                System.out.println( "Begin main body" );

                IItem item = context.getCatalogMgr().getCatalogByName(sCatalogName).getItemByPrimaryKey(sPrimaryKey);
                IEntry entry = null;

                EntryNode in = item.getMasterNode();

                // Printing the node calls toString, which walks the whole tree and may sort it.
                System.out.println( "\nin.getPath()="+in.getPath()+", in=["+in+']' );
			}
        }
        catch ( Exception e ) {
        	// On failure the database work is rolled back; cleanUp runs in every case, and the
        	// process exits with status 0 either way.
        	context.getDBContext().rollback();
        	e.printStackTrace();
        }
    	finally {
        	context.getDBContext().cleanUp();
        }

    	System.exit( 0 );
    }


	/**
	 * It iterates all of your children [childs] and for those childs who having the same type of node
	 * it maps the node to a List of EntryNodes, otherwise to the single EntryNode. So you can conveniently
	 * use the logic (list, entryNode) without casting or creating list all the time.
	 * @return map
	 */
	public Map getMapOfNodesToEntryNodesForChildren(){
		// Each value is an EntryNode for a node seen once and becomes a List when a second child
		// of the same node appears, so callers must test it with instanceof. Keys are INode
		// objects, so grouping follows INode equality, and children are read in sorted order.
		List childs = getChildren();
		
		Map map = new HashMap();

		for(Iterator i=childs.iterator(); i.hasNext();){

			EntryNode child = (EntryNode) i.next();
			INode node = child.getNode();
			
			// check the hashmap if there is similar node
			Object obj = map.get(node);
			if (obj!=null) {

				// convert the object to list add the node
				// put it back in map.
				if (obj instanceof EntryNode) {
					// The earlier child goes into the new list before the current one, which keeps
					// child order.
					List list = new ArrayList();
					list.add(obj);
					list.add(child);
					map.put(node, list);
				}
				else {
					
					((List) obj).add(child);
					// no need to add it to the map.
				}
			}
			else {
				map.put(node, child);
			}
		}

		return map;
	}

    /**
     * Returns a stringization of the attribute information for
     * the content this node represents, one "path|value" line per
     * attribute with a non-empty value, where the path is forward slash
     * ( "/" ) separated and relationship values are written as
     * "RELATIONSHIP_INFO|...|...".
     */
    public String getPipeDelimitedCSVRepresentation() throws AustinException {
        // Collects one string per valued attribute in a pre-order walk and hands the list to
        // DelimitedStringTools.buildCSV.
        ArrayList data = new ArrayList();
        getPipeDelimitedCSVRepresentationRecursive( data, "", null );
        return DelimitedStringTools.buildCSV( data );
    }
    /**
     * A node without an INode adds nothing itself, and attribute nodes add "prefix|value".
     * Relationship values are looked up in the related-entries map and written as
     * "RELATIONSHIP_INFO|x|y"; a relationship value that is not in the map produces no line.
     */
    protected void getPipeDelimitedCSVRepresentationRecursive( ArrayList data, String prefix, HashMap hmRelated ) throws AustinException {
        if ( getNode() != null ) { // not root
            String sNodeValue = null;
            if ( getNode().getNodeType() == NodeTypeEnum.ATTRIBUTE_ENUM ) {
                AttrValue val = getValue();
                String sValue = null;
                if ( val != null && !val.isNull() ) {
                    if ( BasicTypeEnum.RELATIONSHIP_ENUM == getNode().getAttrType() ) {
                        if ( hmRelated == null ) {
                            // Fetched only when a relationship value is met, then passed down to
                            // this node's descendants so they reuse it.
                            hmRelated = getRelatedEntries();
                        }
                        String[] relationship = (String[])hmRelated.get( val.toString() );
                        if (relationship != null)
                        	sValue =
                            (new StringBuffer("RELATIONSHIP_INFO"))
                            .append('|')
                            .append(relationship[0])
                            .append('|')
                            .append(relationship[1])
                            .toString();
                    } else {
                        sValue = val.toString();
                    }
                }
                if ( !StringUtils.isEmpty(sValue)) {
                    sNodeValue =
                        (new StringBuffer())
                        .append(prefix)
                        .append('|')
                        .append(sValue)
                        .toString();
                }
            }
            if ( sNodeValue != null ) {
                data.add( sNodeValue );
            }
        }

        ArrayList children = getChildren();

        if ( children != null ) {
            // Sorts the live child list in place across all node ids, not only within same-node
            // groups, so the tree's child order changes as a side effect.
            Collections.sort( children, NodeOrderComparator.inst );

            HashMap hmNodeCount = new HashMap();

            for ( int i = 0; i < children.size(); ++i ) {
                EntryNode node = ( EntryNode )children.get( i );

                // Counts earlier siblings with the same node id: the first gets no suffix, the
                // next gets "#1" and so on, so two color children become "/color" and "/color#1".
                Integer iCountObj = (Integer)hmNodeCount.get( new Integer( node.getNode().getId() ) );
                int iCount = iCountObj != null ? iCountObj.intValue() : 0;

                node.getPipeDelimitedCSVRepresentationRecursive(
                    data,
                    ( new StringBuffer() )
                    .append( prefix )
                    .append( '/' )
                    .append( node.getNode().getName() )
                    .append( iCount > 0 ?
                             ( new StringBuffer( "#" ) )
                             .append( iCount )
                             .toString() :
                             ""
                    )
                    .toString(),
                    hmRelated
                );

                hmNodeCount.put( new Integer( node.getNode().getId() ), new Integer( ++iCount ) );
            }
        }
    }

    /**
     * Return XML representation
     * <pre>
     * &lt;Node&gt;
     *   &lt;Name&gt;[node name]&lt;/Name&gt;
     *   &lt;Path&gt;[node path]&lt;/Path&gt;
     *   &lt;Value&gt;[value]&lt;/Value&gt;
     *   &lt;Nodes&gt;
     *      [child nodes if any]
     *   &lt;/Nodes&gt;
     * &lt;/Node&gt;
     * </pre>
     */
    public String getXMLRepresentation() throws AustinException {
        StringBuffer xmlBuffer = new StringBuffer();
        // The starting indent is the number of '/' in the path, so a subtree rendered alone is
        // indented as deep as it sits in the tree.
        getXMLRepresentationRecursive( xmlBuffer, StringUtils.countOccurences( getPath(), "/" ), null );
        return xmlBuffer.toString();
    }
    /**
     * Nodes that are not attributes always get a Node element with an empty Value. Attribute nodes
     * without value text get no Node element, but their children are still written inside a Nodes
     * block. A node without an INode adds only its Nodes block, and each level indents three more
     * spaces.
     */
    protected void getXMLRepresentationRecursive( StringBuffer xmlBuffer, int indent, HashMap hmRelated ) throws AustinException {
        String sIndent         = StringUtils.padLeft( "", 3*indent, ' ' );
        String sIndentPlusTag  = StringUtils.padLeft( "", 3*(indent+1), ' ' );
        boolean bValidChild    = true;

        if ( getNode() != null ) {
            String sNodeValue = "";
            // getValue may create an empty value on a node that had none, even when the node is
            // not an attribute.
            AttrValue val = getValue();

            if ( getNode().getNodeType() == NodeTypeEnum.ATTRIBUTE_ENUM ) {
                if ( val != null && !val.isNull() ) {
                    if ( BasicTypeEnum.RELATIONSHIP_ENUM == getNode().getAttrType() ) {
                        if ( hmRelated == null ) {
                            hmRelated = getRelatedEntries();
                        }
                        String[] relationship = (String[])hmRelated.get( val.toString() );
                        if (relationship != null)
                        	sNodeValue =
                            (new StringBuffer("RELATIONSHIP_INFO"))
                            .append('|')
                            .append(relationship[0])
                            .append('|')
                            .append(relationship[1])
                            .toString();
                    } else {
                        sNodeValue = val.toString();
                    }
                }

                if ( StringUtils.isEmpty(sNodeValue)) {
                    bValidChild = false;
                }
            }

            if ( bValidChild ) {
                // Only the value is escaped with escapeForHTML; name and path are written as they
                // are.
                xmlBuffer.append(
                    ( new StringBuffer() )
                    .append( '\n' )
                    .append( sIndent )
                    .append( "<Node>" )
                    .append( '\n' )
                    .append( sIndentPlusTag )
                    .append( "<Name>" )
                    .append( getNode().getName() )
                    .append( "</Name>" )
                    .append( '\n' )
                    .append( sIndentPlusTag )
                    .append( "<Path>" )
                    .append( getNode().getPath() )
                    .append( "</Path>" )
                    .append( '\n' )
                    .append( sIndentPlusTag )
                    .append( "<Value>" )
                    .append( StringUtils.escapeForHTML( sNodeValue ) )
                    .append( "</Value>" )
                    .toString()
                );
            }
        }

        // add nodes
        ArrayList children = getChildren();
        // Children come from the sorted view; the Nodes tags sit one indent deeper than this
        // node's Node tag.
        if ( children != null && children.size() > 0 ) { // has children
            xmlBuffer.append( ( new StringBuffer() ).append( '\n' ).append( sIndentPlusTag ).append( "<Nodes>" ).toString() );

            for ( int i = 0; i < children.size(); ++i ) {
                ( ( EntryNode )children.get( i ) ).getXMLRepresentationRecursive( xmlBuffer, indent+1, hmRelated );
            }

            xmlBuffer.append( ( new StringBuffer() ).append( '\n' ).append( sIndentPlusTag ).append( "</Nodes>" ).toString() );
        }

        // The closing tag is written only when the opening tag was, which keeps the elements
        // balanced.
        if ( bValidChild && getNode() != null ) {
            xmlBuffer.append( ( new StringBuffer() ).append( '\n' ).append( sIndent ).append( "</Node>" ).toString() );
        }
    }

    /**
     * Loads the items related to this entry, mapping the first column of each
     * row to its third and second columns.
     * @throws AustinException
     */
    protected HashMap getRelatedEntries() throws AustinException {
        // Maps column 0 of each result row to the pair of column 2 and column 1; a null or empty
        // result gives an empty map.
        HashMap hmRetVal = new HashMap();
        // The query is scoped to this context's company and the owning entry's id, and it needs
        // m_ctx, so the node must come from the constructor that takes a context.
        String[][] relatedItems = QueryExec.getCatlogNameAndPrimaryKeyForAllRelatedItems(
        	m_ctx, m_ctx.getCompanyId(), m_ctx.getCompanyId(), m_ctx.getCompanyId(),
        	getEntry().getId(), m_ctx.getCompanyId(),
        	SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.RELATIONSHIP_ENUM.db,
        	999999999, 999999999, 999999999,
        	999999999, 999999999, 999999999 );
        // Map entries to the destination item
        if (relatedItems != null && relatedItems.length > 0)
        {
        	for (int j = 0; j < relatedItems.length; ++j)
        	{
        		// When a column-0 key repeats, the pair from the last such row is kept.
        		hmRetVal.put(
        			relatedItems[j][0],
        			new String[] { relatedItems[j][2], relatedItems[j][1] }
        		);
        	}
        }
        return hmRetVal;
    }
}
