package cyvalor.common;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import gnu.trove.TIntIntHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntryStateListener;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISequence;
import cyvalor.interfaces.ISpec;

import calrenor.interfaces.ICollaborationArea;

/**
   Class for holding a Spec as an Entry in a Catalog
*/
public abstract class AbstractEntry extends AbstractVersioned implements IEntry {
	/** 
     * @return the id of this entry's container
     */
    public int getContainerId() {
        return getContainer().getId();
    }

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/cyvalor/common/AbstractEntry.java#12 $";
	private static final String cvsTagName = "$Name:  $";
	private static Logger logger = Logger.getLogger(AbstractEntry.class.getName());
	static final boolean CREATE_UNIQUE_KEY_FOR_MULTI_OCCURRENCE_GROUPS =
	    Configuration.getValue("create_unique_key_for_multi_occurrence_groups", "false").equalsIgnoreCase("true");

	static final boolean CREATE_UNIQUE_KEY_FOR_MULTI_OCCURRENCE_LOCALIZED =
		Configuration.getValue("create_unique_key_for_multi_occurrence_localized", "false").equalsIgnoreCase("true");

    public AustinContext m_ctx = null;

	private IContainer m_container;
	protected Set m_validLocaleSet;
	private EntryNode m_masterNode; // Pure EntryNodeTree of entry values
	private int m_saveResult;
	protected boolean m_bIncompletePicture;
	protected boolean m_bEnabledForAllAttributes;
	protected Set m_overideSet;
	protected StringBuffer m_scriptResults;

	protected String m_collabInfo;
	protected IAttributes m_cachedCollabAttributes;

	private String m_exitValue;
	protected IEntry m_entryInDatabase;
	protected boolean m_oldEntryRetrievedFromDb;
	protected HashMap m_hmAlreadySeen;
	private boolean m_subspecDuplicated;
	private ArrayList m_duplicatedAttributes;

	private IEntryStateListener _singleListener;
	private Set _listeners;

	private TIntIntHashMap _hm_nodeOrder; //Maps node ids to most recently applied order value





	/**
       Cloning of entries proceeds as follows:
       1. The node structure is copied.
       2. Values are copied over to the new entry
          - Localized Values
          - Inherited Values
     */

    /** Clones the node tree below current under newParent. With bShell set, key, unique and sequence values are not copied. */
    private static final void cloneEntryNodeRecursively(AustinContext ctx, EntryNode newParent, EntryNode current, IEntry newEntry,
		boolean bShell)
		throws AustinException {
		ArrayList children = current.getChildren();
		for (Iterator it = children.iterator(); it.hasNext(); ) {
			EntryNode current_node = (EntryNode)it.next();
			INode inodeCurrent = current_node.getNode();
			EntryNode clone_node = new EntryNode(inodeCurrent, newEntry);
			newParent.addToChildren(clone_node, false);
			// In a shell clone, key, unique and sequence nodes get their structure but no value.
			if (!bShell || !(inodeCurrent.isPrimaryKey() || inodeCurrent.isUnique() || inodeCurrent.isSequence())) {
	            AttrValue value = current_node.getLocalizedValue();
	            String s = null;
	            if (value != null)
	                s = value.toString();
				if (value != null) {
	                //TODO: Do a deep clone on this value here
					AttrValue newValue = new AttrValue(s, inodeCurrent.getAttrType());
					clone_node.setValue(newValue);
				}
				if (current_node.hasInheritedValue()) {
					//TODO: Do a deep clone here of inherited value
					clone_node.setInheritedValue(current_node.getInheritedValue());
				}
			}
			cloneEntryNodeRecursively(ctx, clone_node, current_node, newEntry, bShell);
		}
	}


	protected IEntry copySpecDrivenAttributes(IEntry newEntry, boolean bShell) {
		try {
			EntryNode newRootNode = new EntryNode(null, newEntry);
			AbstractEntry ae = (AbstractEntry)newEntry;
			ae.setMasterNode(newRootNode);
			EntryNode oldRootNode = this.getMasterNode();
			cloneEntryNodeRecursively(m_ctx, newRootNode, oldRootNode, newEntry, bShell);
		}
		catch (Exception e) {
			// Not much we can do... catch, log and return.
			logger.error("Error cloning item", e);
		}
		return newEntry;
	}





	public int getCompanyId() {
		return getContext().getCompanyId();
	}
	public AustinContext getContext() {
		return m_ctx;
	}

	public IContainer getContainer() {
		return m_container;
	}

	public void setContainer(IContainer c) {
		m_container = c;
	}




	/**
	 * @return the versionId of the container
	 */
	public int getVersionId() {
		return getContainer().getVersionId();
	}

	/** @return the current version of the container */
	public int getCurrentVersion() throws AustinException {
		return getContainer().getCurrentVersion();
	}

	/** @return whether the container is the latest version */
    public boolean isLatest() {
        return getContainer().isLatest();
    }

	public StringBuffer getScriptResults() {
		return m_scriptResults;
	}

	public void setColAreaInfoString(String collabInfo) {
		m_collabInfo = collabInfo;
		m_cachedCollabAttributes = null;
	}

	public void setColAreaInfo(IAttributes attrs) {
		m_collabInfo = attrs.flatten();
		m_cachedCollabAttributes = attrs;
	}

	public IAttributes getColAreaInfo() {
		// The flattened string is the source of truth. The parsed form is built lazily and is
		// dropped by setColAreaInfoString.
		if (m_cachedCollabAttributes == null)
			m_cachedCollabAttributes = Attributes.unflatten(m_collabInfo);
		return m_cachedCollabAttributes;
	}

	public String getColAreaInfoString() {
		return m_collabInfo;
	}


	public void setUseOverridenFlag(EntryNode enode, boolean bOveride) {
		enode.setUseOverriden(bOveride);
	}

	public boolean bOveride(EntryNode enode) {
		initInheritOveride();
		boolean bReturn = false;
		if((m_overideSet != null) && m_overideSet.contains(enode))
			bReturn = true;
		else
			bReturn = false;
		return bReturn;
	}

	public void setOveride(EntryNode enode) {
		initInheritOveride();
		m_overideSet.add(enode);
	}

	public void unsetOveride(EntryNode enode) {
		initInheritOveride();
		if((m_overideSet != null) && m_overideSet.contains(enode))
			m_overideSet.remove(enode);
	}

	public void initInheritOveride() {
		if (m_overideSet == null) {
			// The set is filled once, on first use, with every node below the master that has a
			// localized value. Later changes go through setOveride and unsetOveride.
			m_overideSet = new HashSet();   // only tracks nodes that have localized data
			Collection collection = getMasterNode().getChildren();
			if (collection != null) {
				Iterator iterator = collection.iterator();
				while (iterator.hasNext()) {
					EntryNode enode = (EntryNode) iterator.next();
					_initInheritOveride(enode);
				}
			}
		}
	}

	protected void _initInheritOveride(EntryNode node) {
		Collection children_collection = node.getChildren();
		if (children_collection != null && children_collection.size() > 0) {
			Iterator iterator = children_collection.iterator();
			while (iterator.hasNext()) {
				EntryNode another_node = (EntryNode) iterator.next();
				_initInheritOveride(another_node);
			}
		}
		if (node.hasLocalizedValue())
			m_overideSet.add(node);
	}

	/** Public method to get local root EntryNode for this spec */
	public EntryNode getMasterNode() { return m_masterNode; }
	/** Public method to set local root EntryNode for this spec */
	public void setMasterNode(EntryNode rootNode) { m_masterNode = rootNode; }

	public ArrayList getOrderedFlatPrimaryEntryNodes() throws AustinException {
		ISpec spec = getContainer().getSpec();
		ArrayList orderednodes = new ArrayList();
		if (spec != null) {
			INode inode = spec.getRootNode();
			if (inode != null) {
				EntryNode node = getMasterNode().getEntryNode(inode.getPath());
				orderednodes.addAll(depthFirstSearchGetEntryNodes(node));
			}
		}
		return orderednodes;
	}

	public ArrayList getOrderedFlatSecondaryEntryNodes() throws AustinException {
		ArrayList orderednodes = new ArrayList();
		EntryNode enode = getMasterNode();
		ArrayList children = enode.getChildren();
		ISpec spec = getContainer().getSpec();
		String primaryPath = null;
		if (spec != null) {
			INode inode = spec.getRootNode();
			if (inode != null) {
				primaryPath = inode.getPath();
			}
		}
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				EntryNode en = (EntryNode)children.get(i);
				if (primaryPath == null || !primaryPath.equals(en.getPath())) {
					orderednodes.addAll(depthFirstSearchGetEntryNodes(en));
				}
			}
		}
		return orderednodes;
	}

	public ArrayList getOrderedFlatEntryNodes() throws AustinException {
		EntryNode enode = getMasterNode();
		ArrayList orderednodes = new ArrayList();
		ArrayList children = enode.getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				orderednodes.addAll(depthFirstSearchGetEntryNodes((EntryNode)children.get(i)));
			}
		}
		return orderednodes;
	}

	//Recursive method
	private final ArrayList depthFirstSearchGetEntryNodes(EntryNode node) {
		ArrayList orderednodes = new ArrayList();
		if (node != null) {
			orderednodes.add(node);
			ArrayList children = node.getChildren();
			if (children != null) {
				for (int i = 0; i < children.size(); i++) {
					orderednodes.addAll(depthFirstSearchGetEntryNodes((EntryNode)children.get(i)));
				}
			}
		}
		return orderednodes;
	}

	//Recursive method
	private final static EntryNode _getEntryNode(EntryNode enode, int id, int order) {
		if (enode == null)
			return null;
		// An order of -1 matches any order, so the first node with this id found depth-first is
		// returned.
		if (enode.getId() == id && (order == -1 || order == enode.getOrder()))
			return enode;
		if (enode.getId() == id && order == enode.getOrder())
			return enode;
		ArrayList children = enode.getChildren();
		if (children == null)
			return null;
		for (int i = 0; i < children.size(); i++) {
			enode = (EntryNode)children.get(i);
			enode = _getEntryNode(enode, id, order);
			if (enode != null)
				return enode;
		}
		return null;
	}

	/** Public method to get EntryNode in tree of EntryNodes for this spec by given node id and node order id */
	public EntryNode getEntryNode(int node_id, int order) throws AustinException {
		EntryNode enode = getMasterNode();
		enode = _getEntryNode(enode, node_id, order);
		return enode;
	}






	public AttrValue getPrimaryKeyValue() throws AustinException {
		int primaryKeyNodeId = getContainer().getSpec().getPrimaryKeyNode().getId();
		return getAttributeValue(primaryKeyNodeId);
	}







	/**
	 * This call is intended to lookup the node in the current instance of an Entry.
	 * If no node corresponding to the attribute is found, null is returned.
	 **/
	public AttrValue getAttributeValue(int attribute_id) throws AustinException {
		// With no order given, order 0 is used, which is the first occurrence.
		return getAttributeValue(attribute_id, 0);
	}

	public AttrValue getAttributeValue(int attribute_id, int order) throws AustinException {
		EntryNode enode = getEntryNode(attribute_id, order);
		if (enode != null)
			return enode.getValue();
		else
			return null;
	}

	public AttrValue getAttributeValueUsingPath(String node_path) throws AustinException {
		EntryNode enode = null;
		EntryNode master_node = getMasterNode();
		if (master_node != null) {
			enode = master_node.getEntryNode(node_path);
		}
		if (enode == null) {
			return null;
		}
		return enode.getValue();
	}

	/**
	 * This method is used to return a chain of attr values for a multi-valued attr.
	 * Note that a group can have SEVERAL children with the SAME
	 * name.  For example:
	 * <grp>  (grp could be a child of product , or a child of grp2 which is a child of product)
	 *    <txt>
	 *    <txt>
	 *    <txt>
	 * </grp>
	 *
	 * <code>getAttributeValuesUsingPath</code> will return a list of all txt values here if
	 * the <code>nodePath</code> parameter is "/product/grp2/grp/txt".
	 **/
	 public ArrayList getAttributeValuesUsingPath(String nodePath) throws AustinException {
		ArrayList alEnodes = null;
		EntryNode master_node = getMasterNode();
		if (master_node != null) {
			alEnodes = master_node.getEntryNodes(nodePath);
		}
		if (alEnodes == null || alEnodes.size() == 0) {
			return null;
		}
		ArrayList alValues = new ArrayList();
		for (int i = 0; i < alEnodes.size(); i++) {
			EntryNode e_node = (EntryNode)alEnodes.get(i);
			alValues.add(e_node.getValue());
		}
        return alValues;
	 }

	public void setAttributeValue(int attrId, int groupOrder, int localeId, AttrValue av) throws AustinException {
		EntryNode enode = addEntryNode(attrId, groupOrder, localeId);
		if (enode != null) {
			if (av == null)
				av = AttrValue.getAttrValue(enode.getNode().getAttrType());
			enode.setValue(av);
		}
	}

	public void setAttributeValueUsingPath(String node_path, String sVal) throws AustinException {
		setAttributeValueUsingPath(node_path, sVal, true);
	}

	public void setAttributeValueUsingPath(String node_path, String sVal, boolean rebuildOrdering) throws AustinException {
		// 1. add or locate this node in the master node tree tree - this will do all the recursive adding of new tree nodes w/o data if need be
		EntryNode enode = addEntryNode(node_path, rebuildOrdering);

		// 2. If there, then set it's value to the attr value passed in
		if (enode != null) {
			AttrValue av = new AttrValue(sVal, enode.getNode().getAttrType());
			enode.setValue(av);
		}
	}

	/**
	 * Sets the value at node_path below parent, rebuilding the ordering.
	 */
	public EntryNode setAttributeValueUsingPath(String node_path, String sVal, EntryNode parent) throws AustinException {
		return setAttributeValueUsingPath(node_path, sVal, parent, true);
	}

	public EntryNode setAttributeValueUsingPath(String node_path, String sVal, EntryNode parent, boolean rebuildOrdering) throws AustinException {
		EntryNode enode = addEntryNode(node_path, parent, rebuildOrdering);
		// 2. If there, then set it's value to the attr value passed in
		if (enode != null) {
			AttrValue av = new AttrValue(sVal, enode.getNode().getAttrType());
			enode.setValue(av);
		}
		return enode;
	}

	public void setAttributeValueUsingPath(String node_path, AttrValue av) throws AustinException {
		setAttributeValueUsingPath(node_path, av, true);
	}

	public void setAttributeValueUsingPath(String node_path, AttrValue av, boolean rebuildOrdering) throws AustinException {
		// 1. add or locate this node in the master node tree tree - this will do all the recursive adding of new tree nodes w/o data if need be
		EntryNode enode = addEntryNode(node_path, rebuildOrdering);

		// 2. If there, then set it's value to the attr value passed in
		if (enode != null) {
			if (av == null)
				av = AttrValue.getAttrValue(enode.getNode().getAttrType());
			enode.setValue(av);
		}
	}

	public void deleteAttributeValue(int node_id, int local_id) throws AustinException {
		EntryNode enode = getEntryNode (node_id, local_id);
		if (enode != null) {
			enode.remove();
		}
	}

	public void deleteAttributeValueUsingPath(String node_path) throws AustinException {
		EntryNode enode = null;
		EntryNode master_node = getMasterNode();
		if (master_node != null) {
			enode = master_node.getEntryNode(node_path);
		}
		if (enode != null) {
			enode.remove();
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	/** Returns the Spec that defines (has) the given path */
	protected ISpec getDefiningSpecForPath(String path) throws AustinException {
		ISpec spec = null;
		String nodePath = path;

		spec = getContainer().getSpec();
		// Lookup order is the container's own spec, then the cached inheriting specs, then the
		// database by the root name of the path.
		if (spec != null && spec.definesNode(nodePath)) {
			return spec;
		}

		List specList = getSpecsDefiningMyAttrs();
		if (specList != null) {
			for (int i=0; i<specList.size(); i++) {
				ISpec inherited_spec = (ISpec)specList.get(i);
				if (inherited_spec.definesNode(nodePath)) {
					return inherited_spec;
				}
			}
		}

		/*
		** It's not in the currently cached specs.  Time to hit up the database
		*/
		String root_name = StringUtils.getRootNameFromPath(nodePath, "/");
		spec = getContext().getCatalogMgr().getSpecByNameVersion(root_name, m_ctx.getCompanyId(), getVersionId());
		return spec;
	}

	protected ISpec getDefiningSpecForAttrId(int attrId, boolean bCheckDb) throws AustinException {
		ISpec spec = null;

        spec = getContainer().getSpec();
		if (spec != null && spec.definesNode(attrId)) {
			return spec;
		}

		List specList = getSpecsDefiningMyAttrs();
		if (specList != null) {
			for (int i=0; i<specList.size(); i++) {
				ISpec inherited_spec = (ISpec)specList.get(i);
				if (inherited_spec.definesNode(attrId)) {
					return inherited_spec;
				}
			}
		}

		/*
		** It's not in the currently cached specs.  Time to hit up the database
		*/
		if (bCheckDb)
			spec = getContext().getCatalogMgr().getSpecByNodeIdVersion(attrId, getVersionId());
		return spec;
	}

	/**
	 * Return an INode object from all the residing Specs in this master
	 * entry by attribute node path.  If this attribute is not found,
	 * null is returned.
	 */
	public INode getNode(String nodePath) throws AustinException {
		// Occurrence subscripts are stripped first, so the cache and the specs are keyed by the
		// plain node path.
		nodePath = StringUtils.getNodePathFromPathWithOccurences(nodePath);
		ISpec spec;
		INode node = null;

		/*
		** Check in the IContainer's hashmap for this class's cached nodes
		*/
		node = getContainer().getCachedNodeByPath(nodePath);
		if (node != null)
			return node;

		spec = getDefiningSpecForPath(nodePath);

		if (spec != null) {
			node = spec.getINode(nodePath);
			getContainer().cacheNodes(spec);
		}

		return node;
	}

	/**
	 * Return an INode object from all the residing Specs in this master
	 * entry by attribute node ID.  If this attribute is not found,
	 * null is returned.
	 */
	public INode getNode(int attrid) throws AustinException {
		return getNode(attrid, true);
	}

	/**
	 * Return an INode object from all the residing Specs in this master
	 * entry by attribute node ID.  If this attribute is not found,
	 * null is returned.
	 */
	public INode getNode(int attrid, boolean bCheckDb) throws AustinException {
		ISpec spec;
		INode node = null;

		/*
		** Check in the IContainer's hashmap for this class's cached nodes
		*/
		node = getContainer().getCachedNodeById(attrid);
		if (node != null)
			return node;

		spec = getDefiningSpecForAttrId(attrid, bCheckDb);

		if (spec != null) {
			node = spec.getINode(attrid);
			getContainer().cacheNodes(spec);
		}

		return node;
	}


	public int getSaveResult() {
		return m_saveResult;
	}

	public void setSaveResult(int saveResult) {
		m_saveResult = saveResult;
	}


	/*
	 * IEntry interface methods
	 */

	/**
	 * Method for registering listeners with a IContainer's IEntry's state.
	 * The <code>notifyXXX</code> methods
	 * serves to broadcast any internal state changes to the listeners.  Caution
	 * is to be used when implementing the implementor for <code>IEntryStateListener</code>
	 * as execution will stop until the listeners finish their code.
	 **/
	public void addStateListener(IEntryStateListener listener) {
		// The first listener is stored on its own. A set holding both is created only when a
		// second listener arrives, and a listener already in the set is kept once.
		if (_singleListener == null) {
			_singleListener = listener;
			return;
		}
		if (_listeners == null) {
			_listeners = new HashSet();
			_listeners.add(_singleListener);
		}
		_listeners.add(listener);
	}

	public IEntryStateListener getSingleStateListener() {
		return _singleListener;
	}

	public Set getListeners() {
		return _listeners;
	}

	public void setSingleStateListener(IEntryStateListener listener) {
		_singleListener = listener;
	}

	public void setListeners(Set set) {
		_listeners = set;
	}

	/** Broadcast a save event to any listeners */
	public void notifySaved(boolean success) {
		// When the set exists it includes the single listener, so each listener is notified
		// exactly once.
		if (_listeners != null) {
			Iterator iter = _listeners.iterator();
			while (iter.hasNext()) {
				IEntryStateListener listener = (IEntryStateListener)iter.next();
				listener.onEntrySaved(success);
			}
		}
		else if (_singleListener != null) {
			_singleListener.onEntrySaved(success);
		}
	}

	/** Broadcast a checked-out event to any listeners */
	public void notifyCheckedOut(boolean success) {
		if (_listeners != null) {
			Iterator iter = _listeners.iterator();
			while (iter.hasNext()) {
				IEntryStateListener listener = (IEntryStateListener)iter.next();
				listener.onEntryCheckedOut(success);
			}
		}
		else if (_singleListener != null) {
			_singleListener.onEntryCheckedOut(success);
		}
	}

	/** Broadcast an entered step event to any listeners */
	public void notifyEnteredStep() {
		if (_listeners != null) {
			Iterator iter = _listeners.iterator();
			while (iter.hasNext()) {
				IEntryStateListener listener = (IEntryStateListener)iter.next();
				listener.onEntryEnteredStep();
			}
		}
		else if (_singleListener != null) {
			_singleListener.onEntryEnteredStep();
		}
	}

	/** Broadcast a processing done event to any listeners */
	public void notifyDoneProcessing() {
		if (_listeners != null) {
			Iterator iter = _listeners.iterator();
			while (iter.hasNext()) {
				IEntryStateListener listener = (IEntryStateListener)iter.next();
				listener.onEntryDoneProcessing();
			}
		}
		else if (_singleListener != null) {
			_singleListener.onEntryDoneProcessing();
		}
	}

	/** Broadcast a validate event to any listeners */
	public void notifyValidated(List errors) {
		if (_listeners != null) {
			Iterator iter = _listeners.iterator();
			while (iter.hasNext()) {
				IEntryStateListener listener = (IEntryStateListener)iter.next();
				listener.onEntryValidated(errors);
			}
		}
		else if (_singleListener != null) {
			_singleListener.onEntryValidated(errors);
		}
	}


    /** Returns a TreeSet of EntryNode's for this Entry, null values included */
	public TreeSet getAttributeSet() throws AustinException {
		return getAttributeSet(NodeExistenceComparator.inst, true);
	}

    public TreeSet getAttributeSet(boolean includeNulls) throws AustinException {
		return getAttributeSet(NodeExistenceComparator.inst, includeNulls);
	}

    /**
     * Returns a TreeSet of EntryNode's for this Entry, null values included.
     * @param comparator Comparator strategy
     */
    public TreeSet getAttributeSet(Comparator comparator) throws AustinException {
        return getAttributeSet(comparator, true);
    }

	public TreeSet getAttributeSet(Comparator comparator, boolean includeNulls) throws AustinException {
		return getAttributeSet(comparator, includeNulls, true);
	}

	/**
	 @param to_rebuild_ordering false if you already know the ordering is correct - set to true to be on the safe side if someone else hasn't rebuilt ordering yet.  Performance boost is very nice to set to false
	 */
	public TreeSet getAttributeSet(Comparator comparator, boolean includeNulls, boolean to_rebuild_ordering) throws AustinException {
		if (to_rebuild_ordering)
			rebuildOrdering();
		TreeSet set = new TreeSet(comparator);
		EntryNode root = getMasterNode();
		Collection children = root.getChildren();
		if (children != null) {
			for (Iterator iter=children.iterator(); iter.hasNext(); ) {
				EntryNode node = (EntryNode)iter.next();
				recursivelyFillTreeSetWithEntryNodeChildren(node, set, includeNulls);
			}
		}
		return set;
	}

	// Recursive
	private final static void recursivelyFillTreeSetWithEntryNodeChildren(EntryNode node, TreeSet set, boolean includeNulls)
		throws AustinException
	{
		Collection children = node.getChildren();
		if (children != null) {
			for (Iterator iter=children.iterator(); iter.hasNext(); ) {
				EntryNode child_node = (EntryNode)iter.next();
				INode inode = child_node.getNode();
				BasicTypeEnum attrType = inode.getAttrType();
				boolean isNonDataDriven = attrType == BasicTypeEnum.GROUPING_ENUM;
				boolean isLocalizable = inode.isLocalized();
				// Groupings and localized nodes are always added. Other nodes are skipped when
				// they have no value, or when nulls are excluded and the value is null.
				if (!isNonDataDriven && !isLocalizable && (child_node.getValue() == null || (!includeNulls && child_node.getValue().isNull()))) {
					// don't add nulls to set
				}
				else
					set.add(child_node);
				// Descendants are visited even when their parent was skipped.
				recursivelyFillTreeSetWithEntryNodeChildren(child_node, set, includeNulls);
			}
		}
	}


	protected void _resetOrderMap() {
		if (_hm_nodeOrder != null)
			_hm_nodeOrder.clear();
	}

	/** @return order - first time through it returns 0
	 Do not call this is in general - just use for sanity checks - i.e. when setting an attr it would be good to know the current order first - to test for existence.
	 */
	private final int getCurrentOrder(INode inode) {
		// TIntIntHashMap returns 0 for a missing key, so "never ordered" and "first order 0" look
		// the same here.
		return _hm_nodeOrder.get(inode.getId());
	}

	/** @return order - first time through it returns 0 */
	private final int getNextOrder(INode inode) {
		// The first call for a node returns 0 and later calls return 1, 2, and so on. contains()
		// is needed because get() alone cannot tell a stored 0 from a missing key.
		int next_order_number = 0;
		int inode_id = inode.getId();
		if (_hm_nodeOrder.contains(inode_id)) {
			next_order_number = _hm_nodeOrder.get(inode_id);
			next_order_number++;
		}
		_hm_nodeOrder.put(inode_id, next_order_number);
		return next_order_number;
	}

	private final void resetNextOrder(INode inode) {
		// Puts 0 into the map rather than removing the key, so the next getNextOrder for this node
		// returns 1, not 0.
		_hm_nodeOrder.put(inode.getId(), 0);
	}

	private final EntryNode getSpecRoot(int spec_id) {
		EntryNode temp_entry_node = getMasterNode();
		ArrayList children = temp_entry_node.getChildren();
		for (int j = 0; j < children.size(); j++) {
			temp_entry_node = (EntryNode)children.get(j);
			if (temp_entry_node.getNode().getSpec().getId() == spec_id) {
				return temp_entry_node;
			}
		}
		return null;
	}

	private final boolean isHiddenDataValid(AttrValue value) {
		boolean rcode = false;
		if (value != null && !value.isNull() && !"".equals(value.toString()))
			rcode = true;
		return rcode;
	}

	public void prepareEntryForSaveWithMultiValueInheritance() throws AustinException {
		_prepareEntryForSaveWithMultiValueInheritance(getMasterNode());
	}

	// Recursive
	private final void _prepareEntryForSaveWithMultiValueInheritance(EntryNode pnode)
		throws AustinException
	{
		ArrayList children = pnode.getChildren();
		for (int i = 0; i < children.size(); i++) {
			EntryNode cnode = (EntryNode)children.get(i);
			INode inode = cnode.getNode();
			boolean localizedSet = CREATE_UNIQUE_KEY_FOR_MULTI_OCCURRENCE_LOCALIZED;
			boolean groupingSet = CREATE_UNIQUE_KEY_FOR_MULTI_OCCURRENCE_GROUPS;
			boolean validGrouping = (groupingSet && inode.isGrouping());
			boolean validLocalized = (localizedSet && inode.isLocalized());
			// A hidden sequence key is stored only on multi-occurrence nodes. These are groups or
			// localized nodes when the matching configuration flag is on, or shared grouping nodes
			// with accumulated inheritance that hold overridden data.
			if (inode.getMaxOccurrence() > 1 && (validGrouping || validLocalized ||
				(cnode.getNode().isSharedNode() && cnode.getNode().isGrouping() &&
				 getContainer().hasAccumulatedInheritanceDefined(cnode.getId()) && _hasOverridden(cnode, false)) )) {
                AttrValue currentValue = cnode.getValue();
				// An existing non-empty key is kept, so repeated saves do not allocate new
				// sequence values.
				if (isHiddenDataValid(currentValue))
					cnode.setValue(currentValue);
                else {
					long id = _getSeqeunceForMultiValueInheritanceForNode(cnode.getNode());
					String sValue = new StringBuffer().append(id).toString();
					currentValue = new AttrValue(sValue);
					cnode.setValue(currentValue);
                }
			}
			_prepareEntryForSaveWithMultiValueInheritance(cnode);
		}
	}

	protected long _getSeqeunceForMultiValueInheritanceForNode(INode aNode) throws AustinException {
		if (aNode == null)
			return -1;
		// Each node id has its own sequence. The first use creates it starting at 1 without
		// padding, and the value that call returns is used.
		String seqname = new StringBuffer("MUTLIVALUE_INHERITANCE_SEQ_").append(aNode.getId()).toString();
		ISequence sequence = Sequence.getSequenceByName(m_ctx, seqname);
		long rcode = -1;
		if (sequence == null) {
			long start_value = 1;
			long seed_value  = 0;
			String length_format = "INH";
			int padded_line_length = -1; // no padding in this case
			rcode = Sequence.startSequence(m_ctx, seqname, start_value, seed_value, length_format, padded_line_length);
		} else
			rcode = sequence.getNextValue();
		return rcode;
	}

	protected boolean _parentNodeExists(HashSet nodeSet, INode aNode) {
		boolean rcode = false;
		INode parent = aNode.getParent();
		if (nodeSet.contains(parent))
			rcode = true;
		else if (!parent.isRoot())
			rcode = _parentNodeExists(nodeSet, parent);
		return rcode;
	}

	protected void _processAccumulated(EntryData ed) throws AustinException {
		HashMap hmData = ed.getInheritedValues();
        HashSet nodeSet = new HashSet();
        for (Iterator iterator = hmData.keySet().iterator(); iterator.hasNext(); ) {
        	String idSubr = (String) iterator.next();
			INode inode = getNode(EntryData.splitKey(idSubr)[0], false);
			if (inode != null && !nodeSet.contains(inode))
				nodeSet.add(inode);
        }
        HashSet subSet = new HashSet();
        for (Iterator iterator = nodeSet.iterator(); iterator.hasNext(); ) {
        	INode aNode = (INode) iterator.next();
        	// Only the topmost inherited nodes are rebuilt. A node whose ancestor is also
        	// inherited is covered by that ancestor's build.
        	if (_parentNodeExists(nodeSet, aNode))
				continue;
			// The same set is reused for each top node. Clearing it keeps only the current node as
			// the build filter.
			subSet.removeAll(subSet);
			subSet.add(aNode);
			INode parentNode = aNode.getParent();
			EntryNode parentEntry = new EntryNode(parentNode, this);
			// The scratch parent is given order 0 so that cached data keyed under parent order 0
			// is picked up.
			parentEntry.setOrder(0);
			// This clears the entry's shared order map so the scratch build numbers from 0. The
			// entry's own orders are no longer reflected until rebuildOrdering runs, which
			// buildEntryPicture does afterwards.
			_hm_nodeOrder.clear();
			// now calling _buildSpecEntry we can pick up any partial information to add
			HashMap alreadyFilledMap = new HashMap();
			_buildSpecEntry(m_ctx, this, parentEntry, ed, alreadyFilledMap, subSet);
			ArrayList children = parentEntry.getChildren();
			int sz = children.size();
       		// now we have created a parentEntry node with it's children
			for (int i=0; i<sz; i++) {
				EntryNode aChild = (EntryNode) children.get(i);
				// The merge target is looked up at order 0, so accumulated data always merges
				// under the first occurrence of the parent.
				EntryNode ourNode = getEntryNode(aChild.getNode().getParent().getId(), 0);
				if (ourNode != null)
					_processAccumulatedForGroupingNode(aChild, ourNode);
			}
        	
        }
	}

	public void setAccumulatedForGroupingNode(EntryNode aChild) throws AustinException {
		INode inode = aChild.getNode().getParent();
		if (inode != null) {
			EntryNode ourNode = getEntryNode(inode.getId(), 0);
			if (ourNode != null)
				_processAccumulatedForGroupingNode(aChild, ourNode);
		}
	}

	/** Recursive methods */
	protected void _processAccumulatedForGroupingNode(EntryNode aChild, EntryNode ourNode) throws AustinException {
		EntryNode ourChild = null;
		InheritanceValue iv = aChild.getInheritedValue();
		if (iv != null) {
			// Only children carrying a non-empty hidden key are merged. That key is used to find
			// the matching occurrence already in this entry.
			if (isHiddenDataValid(iv.getAttrValue())) {
				if (aChild.hasInheritedValue()) {
					ourChild = _findEntryNodeWithHiddenData(aChild.getPath(), iv.getAttrValue());
				}
				if (ourChild != null) {
					// merge the inherit flags
					_setInheritedIfBetter(ourChild, aChild);
				} else {
					// No occurrence holds this key yet, so a new one is added with its full
					// subtree and given the inherited value.
					ourChild = addEntryNode(ourNode, aChild.getNode(), true, new HashMap());
					if (ourChild != null) {
						ourChild.setInheritedValue(aChild.getInheritedValue());
						_setInheritedIfBetter(ourChild, aChild);
					}
				}
   			}
   		}
	}

	private final void _setInheritedIfBetter(EntryNode ourNode, EntryNode theirNode) throws AustinException {
		EntryNode ourChild;
		ArrayList children = theirNode.getChildren();
		if (children != null) {
			int sz = children.size();
			for (int i=0; i<sz; i++) {
				EntryNode aChild = (EntryNode) children.get(i);
				if (aChild.getChildren() == null || aChild.getChildren().size() == 0) {
					ourChild = _getEntryNode(ourNode, aChild.getNode().getId(), -1);
					if (ourChild != null && aChild.hasInheritedValue()) {
						InheritanceValue iv = aChild.getInheritedValue();
						if (ourChild.hasInheritedValue()) {
							int curOrder = ourChild.getInheritedValue().getInheritanceOrder();
							// A lower inheritance order wins. An existing value with an equal or
							// lower order is kept.
							if (iv.getInheritanceOrder() < curOrder)
								ourChild.setInheritedValue(iv);
						} else
							ourChild.setInheritedValue(iv);
					}
				} else {
					boolean multioccurs = false;
					if (aChild.getNode().getMaxOccurrence() > 1)
						multioccurs = true;
					// Multi-occurring groups are merged as separate occurrences by hidden key.
					// Single groups are descended into directly.
					if (multioccurs)
						_processAccumulatedForGroupingNode(aChild, ourNode);
					else {
						ourChild = _getEntryNode(ourNode, aChild.getNode().getId(), -1);
						_setInheritedIfBetter(ourChild, aChild);			
					}
				}
			}
		}
	}

	private final EntryNode _findEntryNodeWithHiddenData(String path, AttrValue hiddenValue) throws AustinException {
		EntryNode enode = null;
		ArrayList alEntryNodes = getMasterNode().getEntryNodes(path);
		if (alEntryNodes != null) {
			for (int i=0; i<alEntryNodes.size(); i++) {
				enode = (EntryNode) alEntryNodes.get(i);
				if (hiddenValue.equals(enode.getValue()))
					return enode;
			}
		}
		return null;
	}

	// Only used by  _deleteEmptyGroups - ie used to clean up duplicate grouping nodes who were created by merging data from different multi-value inheritance chains
	// Recursive
	protected static boolean _hasValidData(EntryNode entry) throws AustinException {
		boolean rcode = false;
		// A node counts as having data if it, or any descendant, holds a value. A leaf without a
		// value gives false.
		if (entry.hasValue()) {
			rcode = true;
		} else {
			ArrayList children = entry.getChildren();
			if (children != null && children.size() > 0) {
				for (int i = 0; i < children.size(); i++) {
					EntryNode anEntry = (EntryNode) children.get(i);
					if (_hasValidData(anEntry)) {
						rcode = true;
						break;
					}
				}
			} else
				rcode = false;
		}
		return rcode;
	}
	
	private final int _countChildrenWithNodeId(ArrayList children, int nodeId) throws AustinException {
		int rcode = 0;
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				EntryNode anEntry = (EntryNode) children.get(i);
				if (anEntry.getId() == nodeId)
					rcode++;
			}
		}
		return rcode;
	}
		
	private final void _deleteEmptyGroups()throws AustinException {
		_deleteEmptyGroups(getMasterNode());
	}

	// Recursive
	private final void _deleteEmptyGroups(EntryNode eNode)throws AustinException {
		boolean hasChild = false;
		if (eNode != null) {
			ArrayList children = eNode.getChildren();
			if (children != null && children.size() > 0) {
				// Iterates in reverse so that removals do not shift the indexes still to be
				// visited.
				for (int i = children.size()-1; i >= 0; i--) { // reverse iteration to avoid shifting nodes in children as we remove empties - index i would end with wrong index otherwise
					EntryNode anEntry = (EntryNode) children.get(i);
					boolean multi_occur_node = false;
					if (anEntry.getNode().getMaxOccurrence() > 1)
						multi_occur_node = true;
					boolean multiple_nodes = false;
					if (_countChildrenWithNodeId(children, anEntry.getId()) > 1)
						multiple_nodes = true;
					// Only surplus empty occurrences are removed. An occurrence is kept if it is
					// the only one with its node id or if anything below it has a value.
					if (multi_occur_node && multiple_nodes && !_hasValidData(anEntry))
						anEntry.remove();
					else
						_deleteEmptyGroups(anEntry);
				}
			}
		}
	}

	/**
	 * Replaces the master node with an empty one and resets the node ordering.
	 */
	protected void buildEmptyEntryPicture() throws AustinException {
		setMasterNode(new EntryNode(null, this));
		_resetOrderMap();
	}

	protected void buildEntryPicture(EntryData cachedData) throws AustinException {
		buildEmptyEntryPicture();
		m_hmAlreadySeen = new HashMap();
		List specDigest = getSpecsDefiningMyAttrs();
		for (int i=0; i<specDigest.size(); i++) {
			ISpec inherited_spec = (ISpec)specDigest.get(i);

			/*
			** Cache up the nodes for the spec.
			*/
			try {
				getContainer().cacheNodes(inherited_spec);
			} catch(Exception e) {
				// A spec that fails to cache is logged and still built. Node lookups may then fall
				// back to the spec or the database.
				logger.fatal("Failed to cache spec", e);
			}

			addEntryNodeSubtreeForSpec(inherited_spec, cachedData);
		}

		// process duplicated cached data - including accumulated data
		if (getContainer().hasInheritanceDefined() && cachedData != null) {
			Collection coll = cachedData.getAccumulatedData();
			for (Iterator iterator = coll.iterator(); iterator.hasNext(); ) {
				EntryData ed = (EntryData) iterator.next();
				try {
					_processAccumulated(ed);
				} catch(Exception e) {
					logger.fatal("Failed to process accumulated data", e);
				}
			}
			_deleteEmptyGroups();
		}
		// must rebuild ordering here in order to dump spec subtree with duplicate field keys - for specs that do not subspec an entire subspec to entirety - as these bad SPECs merge on top of the wrong parent and hence have different order subscripts
		rebuildOrdering();
		
		try {
			runEntryBuildScript();
		} catch(Exception e) {
			// A failing build script does not stop the entry from being built. The failure is only
			// logged.
			logger.error("Entry Build Script FAILED", e);
		}
		rebuildOrdering();
	}

	protected void removeEntryNodeSubtreeForSpec(int spec_id) throws AustinException {
		ArrayList children = getMasterNode().getChildren();
		if (children != null) {
			int index_to_remove = -1;
			for (int i = 0; i < children.size(); i++) {
				EntryNode enode = (EntryNode)children.get(i);
				// When several roots belong to the same spec, the last one wins.
				if (spec_id == enode.getNode().getSpec().getId()) {
					index_to_remove = i;
				}
			}
			if (index_to_remove != -1) {
				EntryNode enode = (EntryNode)children.get(index_to_remove);
				Collection node_collection = enode.getNode().getSpec().getNodes().values();
				Iterator node_it = node_collection.iterator();
				while (node_it.hasNext()) {
					INode inode = (INode)node_it.next();
					// Every node of the removed spec has its order counter set back before the
					// subtree is dropped.
					resetNextOrder(inode);
				}
				enode.remove();
			}
		}
	}

	protected void addEntryNodeSubtreeForSpec(ISpec spec) throws AustinException {
		// A spec already present under the master node is not added a second time.
		EntryNode er = getSpecRoot(spec.getId());
		if (er == null)
			addEntryNodeSubtreeForSpec(spec, null);
	}

	/**
	 * Builds the entry picture for the incoming spec below a new entry node for its root node,
	 * unless the container restricts the specs to retrieve and this spec is not among them.
	 *
	 * @param spec - the spec whose subtree is added
	 *
	 * @param cdtc - the data to fill in, or null
	 **/
	private final void addEntryNodeSubtreeForSpec(ISpec spec, EntryData cdtc) throws AustinException {
		boolean bSkip = false;
		if (getContainer() != null) {
			Set alSpecIds = getContainer().getSpecIdsToRetrieve();
			// The container keeps spec ids as strings, so the int id is converted before the
			// lookup. When the set is null, every spec is built.
			if (alSpecIds != null && !alSpecIds.contains(spec.getId()+"")) {
				bSkip = true;
			}
		}

		if (!bSkip) {
                        INode inodeRoot = spec.getRootNode();
			EntryNode enodeRoot = new EntryNode(inodeRoot, this);
			EntryNode master_node = getMasterNode();
			master_node.addToChildren(enodeRoot, false);
			buildSpecEntry(getContext(), this, enodeRoot, cdtc, m_hmAlreadySeen);
		}
	}

	protected void buildSpecEntry(AustinContext ctx, AbstractEntry entry, EntryNode enodeRoot,
			EntryData cdtc, HashMap alreadyFilledRepeatingNodes) throws AustinException {
		Set attributesToRetrieve = null;
		if (entry.getContainer() != null) {
			attributesToRetrieve = entry.getContainer().getAttributesToRetrieve();
			// An empty set is treated the same as null and builds the whole entry. Only a
			// non-empty set filters.
			if (attributesToRetrieve != null &&
				attributesToRetrieve.size() == 0) // an empty set means the entire entry is built
				attributesToRetrieve = null;
		}
		_buildSpecEntry(ctx, entry, enodeRoot, cdtc, alreadyFilledRepeatingNodes, attributesToRetrieve);
	}

	private final void _buildSpecEntry(AustinContext ctx, AbstractEntry entry, EntryNode enodeRoot,
			EntryData cdtc, HashMap alreadyFilledRepeatingNodes, Set attributesToRetrieve)
		throws AustinException
	{
        ArrayList al = enodeRoot.getNode().getChildrenList();

		for (int j=0, sz=al.size(); j<sz; j++) {
			INode id = (INode)al.get(j);
			if (attributesToRetrieve != null && !attributesToRetrieve.contains(id))
				continue;
			int numInstancesToBuild = id.getMinOccurrence(); // Intrinsic nodes
			if (numInstancesToBuild == 0)
				numInstancesToBuild = 1; // force min in these cases

			int numRepeatingData = 0;
			if (cdtc != null)
				numRepeatingData = cdtc.getCount(id.getId(), enodeRoot.getOrder());

			// Builds as many instances as the larger of the minimum occurrence (forced up to 1)
			// and the number of data rows cached for this node under the parent's order. For
			// example, min 0 with 3 cached rows builds 3, and min 2 with no data builds 2.
			for (int instanceCounter = 0; instanceCounter < numInstancesToBuild || instanceCounter < numRepeatingData; instanceCounter++) {
				// The key is "nodeId::order" using the order most recently handed out for this
				// node. For example, node 42 whose last order was 1 gives "42::1". The map then
				// records which spec filled that slot.
				String key = new StringBuffer().append(id.getId()).append("::").append(entry.getCurrentOrder(id)).toString();
				String value = (String)alreadyFilledRepeatingNodes.get(key);

				// Either there is no spec value stored, or if there is, it is the same value as with the current spec
				if (value == null || value.equals(new StringBuffer().append(id.getSpec().getId()).toString())) {
					// Orders are handed out per node id across the whole entry and start at 0.
					// They stay unique only while the order map has not been reset in the middle
					// of a build.
					int newOrder = entry.getNextOrder(id);
					EntryNode current_enode = new EntryNode(id, entry);
					current_enode.setOrder(newOrder);
					enodeRoot.addToChildren(current_enode, false);
					alreadyFilledRepeatingNodes.put(new StringBuffer().append(id.getId()).append("::").append(newOrder).toString(), new StringBuffer().append(id.getSpec().getId()).toString());

					if (!id.isNonPersisted()) {
						AttrValue av = null;
						if (cdtc != null)
							av = cdtc.getAttrValue(id.getId(), enodeRoot.getOrder(), newOrder);
                        InheritanceValue iv = null;
                        if (cdtc != null)
                        	iv = cdtc.getInheritedValue(id.getId(), enodeRoot.getOrder(), newOrder);
						if (av != null)
							current_enode.setValue(av);
                        if (iv != null)
                            current_enode.setInheritedValue(iv);
					}

					// Recursion passes a null filter, so the attributes-to-retrieve filter only
					// limits the first level below the spec root. Once a node is kept, its whole
					// subtree is built.
					if (!id.isLeaf())
						_buildSpecEntry(ctx, entry, current_enode, cdtc, alreadyFilledRepeatingNodes, null);
				}
				else {
					logger.debug(new StringBuffer("found duplicate subspec problem on node [").append(id.getPath()).append(']').toString());
					setSubspecDuplicated(true);
					addToDuplicatedAttributes(id.getPath());
					// The node was already filled from a different spec; stop building instances of it.
					break;
				}
			} // end instanceCounter loop
		} // end nodes loop

	}

	/**
	   Adds an entry node for the given child node below parent, if the parent's node has such a child.
	*/
	public EntryNode addEntryNode(EntryNode parent, INode id, boolean shouldAddTree) throws AustinException {
		return addEntryNode(parent, id, shouldAddTree, m_hmAlreadySeen);
	}

	private final EntryNode addEntryNode(EntryNode parent, INode id, boolean shouldAddTree, HashMap alreadyFilledRepeatingNodes) throws AustinException {
        if (parent == null || id == null)
			return null;
		EntryNode new_enode = null;

		Object obj = null;
		// The node is added only if it is a declared child of the parent's spec node. Otherwise
		// null is returned and nothing changes.
		ArrayList children_names = parent.getNode().getChildrenList();
		// inefficient linear search through children (id only) - write a method in INode to do this?
		if (children_names != null) {
			boolean found = false;
			for (int i = 0; i < children_names.size(); i++) {
				INode candidate_node = (INode)children_names.get(i);
				if (candidate_node.getId() == id.getId()) {
					found = true;
					break;
				}
			}
			if (found) {
				new_enode = new EntryNode(id, this);
				parent.addToChildren(new_enode, false);
				if (shouldAddTree)
					buildSpecEntry(m_ctx, this, new_enode, null, alreadyFilledRepeatingNodes);
			}
		}

		return new_enode;
	}

	/**
	   Locates or adds the entry node for the given path.
	*/
	private final EntryNode addEntryNode(String node_path) throws AustinException {
		return addEntryNode(node_path, true);
	}

	private final EntryNode addEntryNode(String node_path, boolean rebuildOrdering) throws AustinException {
		EntryNode enode = null;
		EntryNode t_node = getMasterNode();
		if (t_node != null) {
			enode = t_node.setEntryNode(node_path);
		}
		if (enode == null) {
			INode node = getNode(node_path); // check all specs
			// A path from a spec that is not yet in the picture is added only when the entry is
			// enabled for all attributes. Otherwise null is returned.
			if (node != null && getEnabledForAllAttributes()) {
				addEntryNodeSubtreeForSpec(node.getSpec());
				enode = getMasterNode().setEntryNode(node_path);
			}
		}
		if (rebuildOrdering)
			rebuildOrdering();
		return enode;
	}

	private final EntryNode addEntryNode(String node_path, EntryNode parent) throws AustinException {
		return addEntryNode(node_path, parent, true);
	}

	private final EntryNode addEntryNode(String node_path, EntryNode parent, boolean rebuildOrdering) throws AustinException {
		EntryNode enode = null;
		Object obj = null;
		EntryNode t_node = (parent == null ? getMasterNode() : parent);
		if (t_node != null) {
			enode = t_node.setEntryNode(node_path);
		}
		if (enode != null) {
			if (rebuildOrdering)
				rebuildOrdering();
		}
		return enode;
	}

	private final EntryNode addEntryNode(int attr_id, int order, int localizedIndex) throws AustinException {
		EntryNode enode = null;
		EntryNode t_node = getMasterNode();
		INode node = getNode(attr_id); // check all specs
		if (t_node != null && node != null) {
			enode = t_node.setEntryNode(node, order, localizedIndex);
		}

		// try add entry node subtree for spec
		// FIXME: What about the localizedIndex
		if (enode == null && node != null) {
			// If the id cannot be placed, the whole spec subtree is added. The retry then looks
			// the node up with localizedIndex used as the order.
			addEntryNodeSubtreeForSpec(node.getSpec());
			enode = getEntryNode(attr_id, localizedIndex);
		}
		rebuildOrdering();
		return enode;
	}



	public void rebuildOrdering() throws AustinException {
		EntryNode anEntryNode = getMasterNode();
		// Every node's order is recomputed from a cleared map in depth-first order. Orders
		// assigned earlier may therefore change after any structural edit, so callers must not
		// hold on to them across edits.
		_resetOrderMap();
		ArrayList children = anEntryNode.getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++)
				rebuildOrderingRecursive((EntryNode)children.get(i), this, 0);
		}
	}

	// recursive method
	private final static void rebuildOrderingRecursive(EntryNode node, AbstractEntry ds, int parentOrder) throws AustinException {
		INode inode = node.getNode();
		// Children record the order of their parent. The comparators and the cached data keys rely
		// on this pair of parent order and order.
		node.setParentOrder(parentOrder);
		int res = ds.getNextOrder(inode);
		node.setOrder(res);
		ArrayList children = node.getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++ )
				rebuildOrderingRecursive((EntryNode)children.get(i), ds, node.getOrder());
		}
	}

	public void rebuildSaveOrdering() throws AustinException {
		EntryNode anEntryNode = getMasterNode();
		_resetOrderMap();
		ArrayList children = anEntryNode.getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				EntryNode aChild = (EntryNode)children.get(i);
				// The marking pass must finish over all roots before any save orders are assigned.
				_hasOverridden(aChild, true);
			}
		}
		children = anEntryNode.getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++ )
				rebuildSaveOrderingRecursive((EntryNode)children.get(i), this, 0, new TIntIntHashMap());
		}
	}

	/**
	 * When buildSaveOrder is true, this marks nodes through parentOrder. Every visited node is
	 * first set to -1, and the mark is raised to -3 when the node or anything below it is
	 * multi-occurring or has a localized value. rebuildSaveOrderingRecursive reads these marks.
	 */
	protected static boolean _hasOverridden(EntryNode enode, boolean buildSaveOrder) throws AustinException {
		boolean rcode = false;
		if (buildSaveOrder)
			enode.setParentOrder(-1);
		ArrayList children = enode.getChildren();
		if (children != null && children.size() > 0) {
			for (int i = 0; i < children.size(); i++ ) {
				EntryNode aChild = (EntryNode)children.get(i);
				// The recursion runs before the OR with the previous result, so every child is
				// visited and marked even after one has already returned true.
				boolean thisChild = _hasOverridden(aChild, buildSaveOrder);
				if (thisChild || rcode)
					rcode = true;
				else
					rcode = false;
			}
		} else {
			// With save ordering, a multi-occurrence leaf counts as overridden even without a
			// localized value, so each of its occurrences gets a save order.
			if (buildSaveOrder && enode.getNode().getMaxOccurrence() > 1)
				rcode = true;
			if (rcode || enode.hasLocalizedValue())
				rcode = true;
			else
				rcode = false;
		}
		if (buildSaveOrder && rcode) {
			enode.setParentOrder(-3);
		}
		return rcode;
	}

	// Recursive
	private final static void populateFlatNodeChildren(INode aNode, TIntIntHashMap flatMap) {
		INode [] children = aNode.getChildren();
		for (int i=0; i<children.length; i++) {
			flatMap.put(children[i].getId(), 0);
			populateFlatNodeChildren(children[i], flatMap);
		}
	}

	// Recursive
	private final static void markOneChild(INode aNode, TIntIntHashMap flatMap, AbstractEntry entry) {
		INode [] children = aNode.getChildren();
		for (int i=0; i<children.length; i++) {
			// For each descendant spec node that no entry node below this one numbered, one order
			// value is consumed. This keeps later occurrences numbered as if that slot existed.
			if (flatMap.get(children[i].getId()) == 0) {
				entry.getNextOrder(children[i]);
				flatMap.increment(children[i].getId());
			}
			markOneChild(children[i], flatMap, entry);
		}
	}

	// recursive method
	private final static void rebuildSaveOrderingRecursive(EntryNode node, AbstractEntry ae,
			 int parentOrder, final TIntIntHashMap flatMap) throws AustinException {

		// only nodes marked by _hasOverridden get an order
		boolean added = false;
		// Only nodes marked -3 get a real order and parent order. All other nodes get order -1, so
		// they drop out of the save numbering.
		if (node.getParentOrder() == -3) {
			INode inode = node.getNode();
			node.setParentOrder(parentOrder);
			int newCount = ae.getNextOrder(inode);
			node.setOrder(newCount);
			flatMap.increment(node.getId());
			added = true;
		} else {
			node.setOrder(-1);
		}
		if (added) {
			// Registers every spec node below this one with a zero count. markOneChild can then
			// find the descendants that got no order during the recursion.
			populateFlatNodeChildren(node.getNode(), flatMap);
		}
		ArrayList children = node.getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++ ) {
				EntryNode newNode = (EntryNode)children.get(i);
				INode inode2 = newNode.getNode();
				rebuildSaveOrderingRecursive((EntryNode)children.get(i), ae, node.getOrder(), flatMap);
			}
		}
		if (added) {
			markOneChild(node.getNode(), flatMap, ae);
		}
	}

	public void setEnabledForAllAttributes(boolean newVal) {
		m_bEnabledForAllAttributes = newVal;
	}

	public boolean getEnabledForAllAttributes() {
		return m_bEnabledForAllAttributes;
	}

	/**
	 * The script runs only when the container both has one and has the entry-build-script option
	 * enabled.
	 */
	private final void runEntryBuildScript() throws AustinException {
		IContainer container = getContainer();
		Script script = container.getEntryBuildScript();
		if (script == null || !container.getValidateOptions().hasOptions(ProcessingOptions.ENTRY_BUILD_SCRIPT))
			return;
		HashMap rtParams = new HashMap();
		String scriptName = container.getEntryBuildScriptName();
		rtParams.put(ScriptContextEnum.ERR_ENUM.db, ScriptUtils.getPrintWriter(m_scriptResults, scriptName, "ENTRY BUILD SCRIPT"));
		rtParams.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);		// stdout
		rtParams.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);		// stderr
		rtParams.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, this);
		rtParams.put(getScriptContextType().db, this);
		script.run(m_ctx, new StringBuffer(" [").append(scriptName).append(']').toString(), rtParams);
		// the script may have changed the entry hierarchy, so reset node order
		rebuildOrdering();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	protected void runPostSaveScript(String scriptName, Script script) throws AustinException {
		if ((script == null) || (!getContainer().getValidateOptions().hasOptions(ProcessingOptions.POST_SAVE_SCRIPT)))
			return;

		HashMap rtParams = new HashMap();
		rtParams.put(ScriptContextEnum.ERR_ENUM.db,
		ScriptUtils.getPrintWriter(m_scriptResults, scriptName, "POST SAVE SCRIPT"));
		rtParams.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);	// stdout
		rtParams.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);		// stderr
		rtParams.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, this);
		// The script receives the save result, which is -1 until one is set.
		rtParams.put(ScriptContextEnum.ACTION_ENUM.db, new Integer(getSaveResult()));
		rtParams.put(getScriptContextType().db, this);

		try {
			script.run(m_ctx, new StringBuffer(" [").append(scriptName).append(']').toString(), rtParams);
		}
		catch (Exception e) {
			// Post-save script failures are only logged at debug level and do not affect the save
			// result.
			logger.debug(e);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	// TODO: For now we are marking that as long as some attribute is checked out by a user,
	// the whole entry is checked out.  Later on, we need to introduce the notion where
	// each attribute is checked out by an user and both users can access the data at the
	// same time -- i.e. user 1 has checked out attr 1 and is transforming it and user 2
	// has checked out attr 2 to do his job on it.
	public boolean isCheckedOut() {
		// Any non-empty collaboration info counts as checked out, whichever attributes it names.
		return !(m_collabInfo == null || "".equals(m_collabInfo));
	}

	public boolean isAttributeCheckedOut(int attrId) {
		IAttributes al = getColAreaInfo();
		// Attribute ids are matched as decimal strings against the names in the collaboration
		// info.
		return al.getAllNames().contains(new StringBuffer().append(attrId).toString());
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public String getExitValue() {
		return m_exitValue;
	}

	public void setExitValue(String exitValue) {
		logger.debug(new StringBuffer("AbstractEntry.setExitValue for entry=").append(this.hashCode())
		.append(", exitValue=").append(exitValue).append(", TRACE=").append(StringUtils.getStackTrace()).toString());
		m_exitValue = exitValue;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public HashSet getUnionOfAttributes (IEntry anotherEntry) throws AustinException {
		rebuildOrdering(); // may need to get rid of this in the method below...
		HashSet rcode = null;
		if (anotherEntry != null) {
			TreeSet attrSet1 = anotherEntry.getAttributeSet();
			TreeSet attrSet2 = getAttributeSet(NodeEqualityComparator.inst);
			rcode = new HashSet (attrSet1);
			for (Iterator iterator = attrSet2.iterator(); iterator.hasNext(); ) {
				EntryNode aNode = (EntryNode) iterator.next();
				if (!attrSet1.contains(aNode))
					rcode.add (aNode);
			}
		} else
			rcode = new HashSet ();
		return rcode;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public Set getValidLocaleSet() {
		return m_validLocaleSet;
	}

	
	/** Return the XML representation of the Entry node association titles */
	public abstract String getAssociationsXMLRepresentation() throws AustinException;

	/** Return the delimited representation of the Entry node association titles */
	public abstract String getAssociationsPipeDelimitedCSVRepresentation() throws AustinException;

	public String getPipeDelimitedCSVRepresentationPrefix() throws AustinException { return ""; };
	public String getXMLRepresentationPrefix() throws AustinException { return ""; };
	
    public String getPipeDelimitedCSVRepresentation() throws AustinException {
        String prefix = getPipeDelimitedCSVRepresentationPrefix();
        String rep = getMasterNode().getPipeDelimitedCSVRepresentation();
        String assocRep = getAssociationsPipeDelimitedCSVRepresentation();
        // Joins prefix, associations and node data with commas. An empty prefix still produces a
        // leading comma.
        return prefix + ',' + assocRep + ',' + rep;
    }
    
	public String getXMLRepresentation() throws AustinException {
        String prefix = getXMLRepresentationPrefix();
		String rep = getMasterNode().getXMLRepresentation();
		String assocRep = getAssociationsXMLRepresentation();
		return prefix + assocRep + rep;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public void mergeAttributes(Set srcAttrs, Set mergeInto) throws AustinException {
		String LABEL_PERF = "Item::mergeAttributes";
		getContext().getPerfLog().beginIteration(LABEL_PERF);
		
		// ensure that all groups are included in final set...
		for (Iterator iterator = srcAttrs.iterator(); iterator.hasNext(); ) {
			EntryNode entryNode = (EntryNode) iterator.next();
            boolean isGrouping = false;
            INode inode = entryNode.getNode();
            if (inode != null)
                isGrouping = inode.isGrouping();
			AttrValue av = entryNode.getLocalizedValue();
            if (isGrouping) {
                // Removing first makes the source node replace the node that the comparator
                // considers equal, because TreeSet.add keeps the existing element.
                mergeInto.remove(entryNode);
                mergeInto.add(entryNode);
            }
            else if (av != null && (!av.isNull() || av.isReallyNullHackSet())) {
                mergeInto.remove(entryNode);
                mergeInto.add(entryNode);
            }
		}
        
		EntryData cdtc = new EntryData();
		for (Iterator iterator = mergeInto.iterator(); iterator.hasNext(); ) {
			EntryNode entryNode = (EntryNode) iterator.next();
			AttrValue av = entryNode.getValue();
            int parentOrder = entryNode.getParentOrder();
			cdtc.update(entryNode.getId(), parentOrder, entryNode.getOrder(), av, -1);
		}

		// The entry is rebuilt from the merged values, and the master tree is replaced.
		buildEntryPicture(cdtc);
		
		getContext().getPerfLog().endIteration(LABEL_PERF);
	}


	public void copyAttributes(IEntry refItem, ArrayList excludeChanges) throws AustinException {
		String LABEL_PERF_CopyAttributes = "AbstractEntry::copyAttributes";
		getContext().getPerfLog().beginIteration(LABEL_PERF_CopyAttributes);

        HashSet excludes = new HashSet(excludeChanges);
        TreeSet ourValues = getAttributeSet(NodeExistenceComparator.inst);
        TreeSet theirValues = new TreeSet(NodeExistenceComparator.inst);
        for (Iterator iterator = ourValues.iterator(); iterator.hasNext(); ) {
	    	EntryNode aNode = (EntryNode) iterator.next();
            if (excludes.contains(new StringBuffer().append(aNode.getId()).toString()))
                continue;
            ArrayList alTmp = aNode.getChildren();
            boolean ommitted = false;
            if (alTmp != null && alTmp.size() > 0) {
                for (int i=0; i<alTmp.size(); i++) {
                    EntryNode tmpNode = (EntryNode) alTmp.get(i);
                    if (excludes.contains(new StringBuffer().append(tmpNode.getId()).toString())) {
                        ommitted = true;
                        break;
                    }
                }
            }
            // A parent with any excluded child is left out. Its excluded children come back in the
            // next loop from the reference item.
            if (ommitted == false) // no childs are to be exluded so we can add this parent now
            	theirValues.add(aNode);
		}

        // this loop adds the excluded localized attributes of refItem, with their parents
        ourValues = refItem.getAttributeSet(NodeExistenceComparator.inst);
        for (Iterator iterator = ourValues.iterator(); iterator.hasNext(); ) {
	    	EntryNode aNode = (EntryNode) iterator.next();
            if (excludes.contains(new StringBuffer().append(aNode.getId()).toString()) && aNode.hasLocalizedValue()) {
				theirValues.remove(aNode);
				theirValues.add(aNode);
            	// Adds the localized excluded node together with all its ancestors up to the spec
            	// root, so the rebuild can place it.
            	while (!aNode.getNode().isRoot()) {
                	aNode = aNode.getParent();
					theirValues.remove(aNode);
					theirValues.add(aNode);
                }
            }
		}
        
		EntryData cdtc = new EntryData();
        for (Iterator iterator = theirValues.iterator(); iterator.hasNext(); ) {
	    	EntryNode where = (EntryNode) iterator.next();

            AttrValue av = null;
            av = where.getLocalizedValue();
            int parentOrder = where.getParentOrder();
            cdtc.update(where.getId(), parentOrder, where.getOrder(), av, -1);
        }
        
        buildEntryPicture(cdtc);
		getContext().getPerfLog().endIteration(LABEL_PERF_CopyAttributes);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public abstract List checkLocksFor(DatabaseActionEnum action) throws AustinException;

    /**
     * This method checks to see if all the values in this AbstractEntry are null.
     */
    public boolean areAllNodesNull() throws AustinException
    {
        TreeSet treeSet = getAttributeSet(NodeExistenceComparator.inst, true);
        boolean bAreAllNodesNull = true;
        for (Iterator it = treeSet.iterator(); it.hasNext(); )
        {
            EntryNode eNode = (EntryNode)it.next();
            if (!eNode.getValue().isNull())
            {
                bAreAllNodesNull = false;
                break;
            }
        }

        if (bAreAllNodesNull)
            return true;
        else
            return false;
    }

	///////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Collects the EntryNodes of this entry that changed with respect to oldEntry.
	 * With no old entry, all nodes of this entry that may be changed are returned.
	 */
	public HashSet getChangedEntryNodes(IEntry oldEntry) throws AustinException
	{
		return getChangedEntryNodes(oldEntry, false);
	}

	/**
	 * @param __DeletedGroupsRetained if true all group nodes of this entry are included in the changed set
	 */
	public HashSet getChangedEntryNodes(IEntry oldEntry, boolean __DeletedGroupsRetained) throws AustinException
	{
		HashSet setNodesKept = new HashSet();
		TreeSet thisTree = getAttributeSet(NodeExistenceComparator.inst, true);

		if (oldEntry != null)
		{
			// The existence tree leaves out null leaves and the equality tree also compares
			// values. Together they separate deletions from additions.
			TreeSet oldTree = oldEntry.getAttributeSet(NodeExistenceComparator.inst, false);
			TreeSet oldTreeWithNulls = oldEntry.getAttributeSet(NodeEqualityComparator.inst, true);

			for (Iterator iterator = thisTree.iterator(); iterator.hasNext(); )
			{
				EntryNode where = (EntryNode) iterator.next();
				boolean thisValueIsNull = where.getValue().isNull();
				boolean thisIsLeaf = where.getNode().isLeaf();
				boolean oldTreeMissingThis = !oldTree.contains(where);
				boolean oldTreeMissingThisWithNulls = !oldTreeWithNulls.contains(where);

				// new: value is null and old: exists
				boolean indicatorForDelete = thisIsLeaf && thisValueIsNull && !oldTreeMissingThis;

				// new: value is non-null and old: has no equal node
				boolean indicatorForAdd = thisIsLeaf && !thisValueIsNull && oldTreeMissingThisWithNulls;

				// A group that is not in the old tree counts as deleted from it and is kept, so
				// its leaves can be deleted on save.
				boolean wasDeletedGroup = !thisIsLeaf && oldTreeMissingThis;

				//Note: making sure to add parent nodes of leaf nodes marked for delete so nodes get deleted when
				//we remove null nodes from the save tree
				boolean wantThisNode = wasDeletedGroup || (__DeletedGroupsRetained && !thisIsLeaf);

				if (!wantThisNode && !indicatorForDelete && !indicatorForAdd) {
					/* do nothing */
				}
				else if (!isEntryNodeChangeable(where))
				{
					// DO NOT ADD!
				}
				else
				{
					setNodesKept.add(where);
				}
			}
		}
		else
		{
			// With no old entry, all nodes are kept when the entry is outside a collaboration area
			// and not checked out. Otherwise only the changeable nodes are kept.
			boolean isEligibleForCheckout = !getContainer().isCollaborationArea() && !isCheckedOut();
			for (Iterator iterator = thisTree.iterator(); iterator.hasNext(); )
			{
				EntryNode where = (EntryNode) iterator.next();
				if (isEligibleForCheckout || isEntryNodeChangeable(where))
				{
					setNodesKept.add(where); //changed
				}
			}
		}
		return setNodesKept;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public boolean isEntryNodeChangeable(EntryNode entryNode) throws AustinException {
		boolean bEntryNodeChangeable = true;
		if (getContainer().isCollaborationArea()) {
			ICollaborationArea clArea = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(getContainer());
			ArrayList alowedNodes = new ArrayList();
			// In a collaboration area with no area found, the allowed list stays empty, so no node
			// is changeable.
			if (clArea != null)
				alowedNodes = clArea.getWorkflow().getUnionOfAllNodes();
			if (!(alowedNodes.contains(entryNode.getNode())))
				bEntryNodeChangeable = false;
		} else {
			bEntryNodeChangeable = !isAttributeCheckedOut(entryNode.getNode().getId());
		}
		return bEntryNodeChangeable;
	}


	public void setOldEntry(IEntry val) throws AustinException {
		if(val != null)
			Assertion.failIfNot(val.getPrimaryKey().equals(getPrimaryKey()),
					"Entry used to set old entry has a different primary key.");
		// The flag is set even for a null entry, so getOriginalEntry fetches from the database at
		// most once.
		m_oldEntryRetrievedFromDb = true;
		m_entryInDatabase = val;
	}

	public IEntry getOriginalEntry() throws AustinException {
		if (!m_oldEntryRetrievedFromDb)
			setOldEntry(getLatestDatabaseVersion());
		return m_entryInDatabase;
	}

	protected abstract void setMemberVariableEntryInDBToMatchCurrentEntry() throws AustinException;
	protected abstract IEntry getLatestDatabaseVersion() throws AustinException;

	public boolean validate(List list) throws AustinException {
		return getContainer().getEntryValidator().validate(this, list);
	}





	/**
	   Clones the entry into the same container.
	*/
	public IEntry cloneEntry(boolean __bShell) {
		IEntry newEntry = null;
		newEntry = cloneEntry(__bShell, getContainer());
		return newEntry;
	}

	/** Obtain a copy of 'this' IEntry with another container */
	public abstract IEntry cloneEntry(boolean __bShell, IContainer container);



	/**
	   Compares this entry with oldEntry, where multiple occurrences may have been shuffled around.
	   In addition, this method reports modified nodes.

	   @param oldEntry - the older entry; it must belong to the same container as this one
	   
	   @return HashMap of 3 Lists, with keys 'DELETED_OLD', 'ADDED_NEW' and 'MODIFIED'.  'MODIFIED' holds
	   pairs {old node, new node}.
	*/
	public HashMap getChangedEntryNodesForMultiOccurrence(IEntry oldEntry) throws AustinException {
		
		
		
		
		// Comparing entries from different containers is rejected before any nodes are touched.
		if(getContainerId() != oldEntry.getContainerId()) {
			throw new RuntimeException(
			new StringBuffer("AbstractEntry.getChangedEntryNodesForMultiOccurrence called ").
			append("with two entries with different containers. ").
			append("oldEntry.getContainerId = ").append(oldEntry.getContainerId()).
			append(", newEntry.getContainerId() = ").append(getContainerId()).
			append(", oldEntry = ").append(oldEntry).
			append(", newEntry (this) = ").append(this).
			toString()
			);
		}
		
		GetChangedEntryNodesForMultiOccurrenceWorker worker = new GetChangedEntryNodesForMultiOccurrenceWorker();
		worker.processChangedEntryNodesForMultiOccurrence(oldEntry);
		List deleted      = worker.getAllDeletedOld();
		List added        = worker.getAllAddedNew();
		List modified     = worker.getAllModified();
		
		HashMap map = new HashMap();
		map.put("DELETED_OLD", deleted);
		map.put("ADDED_NEW", added);
		map.put("MODIFIED", modified);

		return map;
	}
	
	
	
	class GetChangedEntryNodesForMultiOccurrenceWorker {
		
		private List m_allDeletedOld;
		private List m_allAddedNew;
		private List m_allModified;
		
		/**
		   Passes each pair of spec root nodes on to the recursion worker
		   @param oldEntry
		   @throws austin.error.AustinException
		 */
		private final void processChangedEntryNodesForMultiOccurrence(IEntry oldEntry)
		throws AustinException {
			EntryNode oldMaster = oldEntry.getMasterNode();
			EntryNode newMaster = AbstractEntry.this.getMasterNode();
			
			List oldChildrenList = oldMaster.getChildren();
			List newChildrenList = newMaster.getChildren();
			
			Iterator oldIter  = oldChildrenList.iterator();
			Iterator newIter  = newChildrenList.iterator();
			
			// Old and new spec roots are paired by position. The new master node must therefore
			// hold at least as many roots, in the same order, as the old one.
			while(oldIter.hasNext()){
				EntryNode oldEntryNodeFromCollection = (EntryNode) oldIter.next();
				EntryNode newEntryNodeFromCollection = (EntryNode) newIter.next();
				
				processChangedEntryNodesRecursionWorker(oldEntryNodeFromCollection, newEntryNodeFromCollection);
			}
		}
		
        /**
           @param oldEntry
           @param newEntry
           @throws austin.error.AustinException
        */
		private final void processChangedEntryNodesRecursionWorker(EntryNode oldEntry, EntryNode newEntry)
		throws AustinException {
			
			Map oldMapNodesToEntryNodes = oldEntry.getMapOfNodesToEntryNodesForChildren();
			Map newMapNodesToEntryNodes = newEntry.getMapOfNodesToEntryNodesForChildren();
			
			
			Set oldKeySet = oldMapNodesToEntryNodes.keySet();
			Iterator iter = oldKeySet.iterator();
			while(iter.hasNext()){
				/** ITERATE WITH INODE AS KEY */
				INode inode = (INode) iter.next();
				
				/** Retrieve old */
				Object obtainedOldFromMap  = oldMapNodesToEntryNodes.get(inode);
				// When a node occurs several times, only the first occurrence is used here. The
				// full list is passed on to the multiple-occurrence path.
				EntryNode oldEntryNode = getSingleEntryNode(obtainedOldFromMap);
				
				/** Retrieve new */
				Object obtainedNewFromMap = newMapNodesToEntryNodes.get(inode);
				EntryNode newEntryNode = getSingleEntryNode(obtainedNewFromMap);
					
				
				int indicatorMax = inode.getMaxOccurrence();
				// The keys come from the old side only, so a child node that exists only in the
				// new entry is not compared at this level.
				if(indicatorMax==1){
					processSingleOccurrenceNode(oldEntryNode, newEntryNode);
				}
				else{
					processMultipleOccurrenceNode(obtainedOldFromMap, obtainedNewFromMap);
				}
			}
		}
		
		
		private final void processMultipleOccurrenceNode(Object oldObject, Object newObject) throws AustinException{
			
			// Occurrences are matched by their localized simple value string, not by position.
			// Reordering occurrences that keep the same values is therefore not reported as a
			// change.
			Map oldValueToEntryNodes = createValueToEntryNodesMap(oldObject);
			Map newValueToEntryNodes = createValueToEntryNodesMap(newObject);
			
			/*
			   Remove all exactly matching pairs from both the old and the new maps
			   and return the pairs for recursive processing
			 */
			List pairsToProcessRecursively = separateCommonValuesFromValueToEntryNodeMaps(oldValueToEntryNodes, newValueToEntryNodes);
			
			/** Any remaining entries in the map are pure changes. */
			Collection oldNodes = oldValueToEntryNodes.values();
			Collection newNodes = newValueToEntryNodes.values();
			
			/*
			   Remaining old values were deleted and remaining new values were added; their nodes
			   and all nodes below them are reported.
			 **/
			 
			putEntryNodesExactPathsInList(oldNodes, m_allDeletedOld);
			putEntryNodesExactPathsInList(newNodes, m_allAddedNew);
			
			Iterator iter = pairsToProcessRecursively.iterator();
			while(iter.hasNext()){
				Object[] pair = (Object[]) iter.next();
				Object oldPair = pair[0];
				Object newPair = pair[1];
				
				EntryNode oldEntryNode = getSingleEntryNode(oldPair);
				EntryNode newEntryNode = getSingleEntryNode(newPair);
				
				INode iNode = oldEntryNode.getNode();
				// Only single grouping nodes with a non-null localized value are compared child by
				// child. Other matched pairs are compared by occurrence count or by position.
				boolean doComparison = singleEntryComparisionForGroupingOrLocalized(oldPair, newPair);
				if(doComparison){
					processChangedEntryNodesRecursionWorker(oldEntryNode, newEntryNode);
				}
				else{
					if(iNode.canContainChildren()){
						processMultiOccurrenceChildContainingEntryNodeWithoutUniqueId(oldPair, newPair);
					}
					else{
						processMultiOccurrenceLeafEntryNode(oldPair, newPair);
					}
				}
			}
		}
		
		/**
		   Compares the number of occurrences. If there are more new occurrences than old
		   ones, the surplus new ones are marked as added, iterating from the end; if there
		   are fewer, the surplus old ones are marked as deleted.
		   
		   @param oldObj
		   @param newObj
		 */
		private final void processMultiOccurrenceLeafEntryNode(Object oldObj, Object newObj){
			// The first variable holds the new count and the second holds the old count. For
			// example, with new 5 and old 3, the new occurrences at indexes 4 and 3 are reported
			// as added, in that order.
			int indicatorLastOldIndice = getSizeOfEntryNodeObject(newObj);
			int indicatorLastNewIndice = getSizeOfEntryNodeObject(oldObj);
			
			if(indicatorLastOldIndice != indicatorLastNewIndice){
				if(indicatorLastOldIndice > indicatorLastNewIndice){
					for(int i=indicatorLastOldIndice-1; i >= indicatorLastNewIndice; --i){
						EntryNode nodeAtIndice = getEntryNodeAt(newObj,i);
						m_allAddedNew.add(nodeAtIndice);
					}
				}
				else{
					for(int i=indicatorLastNewIndice-1; i >= indicatorLastOldIndice; --i){
						EntryNode nodeAtIndice = getEntryNodeAt(oldObj,i);
						m_allDeletedOld.add(nodeAtIndice);
					}
				}
			}
		}
		
		private final void processMultiOccurrenceChildContainingEntryNodeWithoutUniqueId(Object oldObj, Object newObj) throws AustinException{
			
			// As above, the first variable is the new count. Occurrences are paired by index up to
			// the smaller count, and the rest are reported together with everything below them.
			int indicatorOldIndice = getSizeOfEntryNodeObject(newObj);
			int indicatorNewIndice = getSizeOfEntryNodeObject(oldObj);
			
			int min = Math.min(indicatorOldIndice, indicatorNewIndice);
			for(int i=0; i < min; ++i){
				EntryNode newEntryNode = getEntryNodeAt(newObj,i);
				EntryNode oldEntryNode = getEntryNodeAt(oldObj,i);
				processChangedEntryNodesRecursionWorker(oldEntryNode, newEntryNode);
			}
			
			if(indicatorOldIndice != indicatorNewIndice){
				if(indicatorOldIndice > indicatorNewIndice){
					for(int i=min;i<indicatorOldIndice; ++i){
						EntryNode newEntryNode = getEntryNodeAt(newObj,i);
						m_allAddedNew.add(newEntryNode);
						addAllLeafChildExactPathsToList(newEntryNode, m_allAddedNew);
					}
				}
				else{
					for(int i=min; i < indicatorNewIndice; ++i){
						EntryNode oldEntryNode = getEntryNodeAt(oldObj,i);
						m_allDeletedOld.add(oldEntryNode);
						addAllLeafChildExactPathsToList(oldEntryNode, m_allDeletedOld);
					}
				}
			}
		}
		
		/**
		   Adds all nodes below node to list. This method must NOT get run on leaf nodes.
		   
		   @param node
		   @param list
		   @throws austin.error.AustinException
		 */
		private final void addAllLeafChildExactPathsToList(EntryNode node, List list)
			throws AustinException {
			// Collects every descendant, not just the leaves. It recurses only through nodes that
			// can hold children.
			ArrayList children = node.getChildren();
			Iterator iter = children.iterator();
			while(iter.hasNext()) {
				EntryNode entryNode = (EntryNode) iter.next();
				list.add(entryNode);
				
				INode iNode = entryNode.getNode();
				if(iNode.canContainChildren()){
					addAllLeafChildExactPathsToList(entryNode, list);
				}
			}
		}
		
		/**
		 * A single node only has index 0. Any other index throws, because callers size the loop
		 * through getSizeOfEntryNodeObject.
		 */
		private final EntryNode getEntryNodeAt(Object obj, int indiceToReport){
			if(obj instanceof EntryNode){
				if(indiceToReport==0){
					return (EntryNode)obj;
				}
				throw new RuntimeException("getEntryNodeAt called with indexToReport = "+indiceToReport+
				"for a single entry node.");
			}
			List list = (List)obj;
			return (EntryNode)list.get(indiceToReport);
		}
		
		private final int getSizeOfEntryNodeObject(Object obj){
			int indicatorLastIndice;
			if(obj instanceof EntryNode){
				indicatorLastIndice=1;
			}
			else{
				List list = (List)obj;
				indicatorLastIndice=list.size();
			}
			return indicatorLastIndice;		
		}
		
		// True when both sides are single entry nodes whose node can contain children
		// and the old one has a non-null localized value; such pairs are compared recursively.
		private final boolean singleEntryComparisionForGroupingOrLocalized(Object oldObj, Object newObj) throws AustinException{
			EntryNode oldEntryNode = getSingleEntryNode(oldObj);
			INode iNode = oldEntryNode.getNode();
			
			boolean indicatorHasLocalizedValueResolved = iNode.canContainChildren() && oldEntryNode.getLocalizedValue() != null && !oldEntryNode.getLocalizedValue().isNull();
			return indicatorHasLocalizedValueResolved && oldObj instanceof EntryNode && newObj instanceof EntryNode;
		}
		
		
		/** 
		   Removes the keys common to both maps from both of them and returns
		   the pairs {value in map1, value in map2} for these keys.
		   @param map1
		   @param map2
		   @return List of pairs
		 */
		private final List separateCommonValuesFromValueToEntryNodeMaps(Map map1, Map map2){
			List pairsResult = new ArrayList();
			
			// keySet() is a view backed by the map, so removing from either key set removes the
			// entry from its map. The iterator's remove is what keeps the loop on the first map
			// valid.
			Set keySetSecond = map2.keySet();
			
			Set keySetFirst = map1.keySet(); 
			Iterator iter = keySetFirst.iterator();
			while(iter.hasNext()){
				Object key = iter.next();
				if(keySetSecond.contains(key)){
					
					Object o1 = map1.get(key);
					Object o2 = map2.get(key);
					
					Object[] pair = new Object[2];
					pair[0] = o1;
					pair[1] = o2;
					
					pairsResult.add(pair);
					
					/** remove through the iterator to avoid a ConcurrentModificationException */
					iter.remove();
					keySetSecond.remove(key);
				}
			}
			
			return pairsResult;
		}
		
		
		private final void putEntryNodesExactPathsInList(Collection oldNodes, List listToPutPathsIn)
		throws AustinException{
			Iterator iter = oldNodes.iterator();
			while(iter.hasNext()){
				Object obj = iter.next();
				if(obj instanceof List){
					Iterator iter2 = ((List)obj).iterator();
					while(iter2.hasNext()){
						EntryNode node = (EntryNode) iter2.next();
						putSingleEntryNodeExactPathInList(node, listToPutPathsIn);
					}
				}
				else{
					putSingleEntryNodeExactPathInList((EntryNode)obj,listToPutPathsIn);
				}
			}
		}
		
		private final void putSingleEntryNodeExactPathInList(EntryNode node, List listToPutPathsIn)
		throws AustinException {
			INode iNode = node.getNode();
			listToPutPathsIn.add(node);
			
			if(iNode.canContainChildren()){
				addAllLeafChildExactPathsToList(node, listToPutPathsIn);
			}
		}
		
		
        /**
           @param object a single EntryNode, a List of them, or null
           @return Map of value keys to an EntryNode or a List of them
        */
		private final Map createValueToEntryNodesMap(Object object){
			if(object == null){
				return new HashMap();
			}
			
			/** Single entry node */
			if(object instanceof EntryNode){
				EntryNode singleEntryNode = (EntryNode) object;
				AttrValue value = singleEntryNode.getLocalizedValue();
				
				Map resultMap = new HashMap();
				Object key = getHashKeyForValueToEntryNodeMaps(value);
				resultMap.put(key, singleEntryNode);
				return resultMap;
			}
			
			/** List of entry nodes */
			List list = (List) object;
			return createValueToEntryNodesMapForList(list);
		}
		
		
		Object getHashKeyForValueToEntryNodeMaps(AttrValue value){
			// Values are compared by their simple value string, so two values that render to the
			// same string count as equal.
			return value == null ? null : value.getSimpleValueString();
		}
		
		/**
		Since the List may contain duplicate values, the value in the map is either a single
		EntryNode or a List of the EntryNodes sharing that value.
		@param list
		@return
		*/
        private final Map createValueToEntryNodesMapForList(List list){
        	
        	/**
				The value in the map will either be a single EntryNode, or a List. This is to avoid
				having an ArrayList for each element when only a few values are duplicated. 
			*/
        	Map map = new HashMap();
        	
        	Iterator iter = list.iterator();
        	while(iter.hasNext()){
        		EntryNode singleEntryNodeValueForList = (EntryNode) iter.next();
        		
        		/** Determine Key */
        		AttrValue value = singleEntryNodeValueForList.getLocalizedValue();
        		Object key = getHashKeyForValueToEntryNodeMaps(value);
        		
        		/**
					Attempt to retrieve a value from the map. Note this value is either an EntryNode contained by 
					itself, or a List.
				*/
        		Object obtainedFromMap = map.get(key);
        		// Values shared by several occurrences are grouped in a list in encounter order.
        		// For example, values a, b, a give a -> [n1, n3] and b -> n2.
        		if(obtainedFromMap != null){
        		
					if(obtainedFromMap instanceof List){
						/** Add to to List Contained */
						List realRealList = (List) obtainedFromMap;
						realRealList.add(singleEntryNodeValueForList);
					}
					else{
						/** Pull out single contained node. */
						EntryNode obtainedFromMapAsEntryNode = (EntryNode)obtainedFromMap;
						
						/** Create an actual list that will contain the two. */
						List containedList = new ArrayList();
						containedList.add(obtainedFromMapAsEntryNode);
						
						/** Add current node */
						containedList.add(singleEntryNodeValueForList);
						
						map.put(key, containedList);
					}
				}
				else{
					map.put(key, singleEntryNodeValueForList);
				}
			}
        	
        	return map;
		}

		private final void processSingleOccurrenceNode(EntryNode oldEntryNode, EntryNode newEntryNode)
		throws AustinException {
			INode iNode = oldEntryNode.getNode();
			
			/** Deleted: The new has no pair. */
			if(newEntryNode == null){
				m_allDeletedOld.add(oldEntryNode);
			}
			else{
				/** Nodes with children are compared recursively */
				if(iNode.canContainChildren()){
					processChangedEntryNodesRecursionWorker(oldEntryNode, newEntryNode);
				}
				else{
					/** Comparison of local values of leaf nodes */
					AttrValue oldNodeValue = oldEntryNode.getLocalizedValue();
					AttrValue newNodeValue = null;
					// Both values null, or both equal, count as unchanged. Only a one-sided value
					// or unequal values are reported as a modified pair.
					if(newEntryNode != null)
						newNodeValue = newEntryNode.getLocalizedValue();
					
					boolean valuesDoMatch = false;
					
					/** CASE: VALUE WAS ADDED */
					if(newNodeValue != null && oldNodeValue == null)
						valuesDoMatch = false;
					else{
						/** CASE: VALUE WAS REMOVED */
						if(oldNodeValue != null && newNodeValue == null)
							valuesDoMatch = false;
						else{
							/** Either both values are null or both are set */
							valuesDoMatch = newNodeValue == null || newNodeValue.equals(oldNodeValue);
						}
					}
					
					if( !valuesDoMatch){
						EntryNode[] modNodes = new EntryNode[2];
						modNodes[0] = oldEntryNode;
						modNodes[1] = newEntryNode;
						
						m_allModified.add(modNodes);
					}
				}
			}
		}
		
		/**
		   Obtains the entry node itself, or the first one of a list
		   @param obj
		   @return
		 */
		private final EntryNode getSingleEntryNode(Object obj) {
			if(obj==null)
				return null;
			
			EntryNode returnValue;
			if(obj instanceof EntryNode){
				returnValue = (EntryNode)obj;
				
			}
			else{
				List list = (List)obj;
				returnValue = (EntryNode) list.get(0);
			}
			
			return returnValue;
		}
		
		public List getAllDeletedOld(){
			return m_allDeletedOld;
		}
		
		public List getAllAddedNew(){
			return m_allAddedNew;
		}
		
		public List getAllModified(){
			return m_allModified;
		}
		
		private final void initFields(){
			m_allDeletedOld = new ArrayList();
			m_allAddedNew   = new ArrayList();
			m_allModified   = new ArrayList();
		}
		
		GetChangedEntryNodesForMultiOccurrenceWorker(){
			initFields();
		}
	}
	
	
	
	
	protected boolean getSubspecDuplicated() {
		return m_subspecDuplicated;
	}

    private final void setSubspecDuplicated(boolean newVal) {
    	m_subspecDuplicated = newVal;
    }

	private final ArrayList getDuplicatedAttributes() {
		return m_duplicatedAttributes;
    }

    private final void addToDuplicatedAttributes(String duplicated) {
    	if (m_duplicatedAttributes == null)
        	m_duplicatedAttributes = new ArrayList();
        m_duplicatedAttributes.add(duplicated);
    }

    protected String getDuplicatedAttributesDisplayString() {
		String rcode = "";
		Iterator iter = null;
		if (getDuplicatedAttributes() != null) {
			for (iter = getDuplicatedAttributes().iterator(); iter.hasNext(); ) {
				String s = (String) iter.next();
				rcode += s;
				if (iter.hasNext())
					rcode += '\n';
			}
		}
		return rcode;
    }

    /**
     Orders entry nodes by node id, then parent order, then order. Nodes are equal when id, parent order and order match.
     */
    public static class NodeExistenceComparator implements Comparator {
        public static NodeExistenceComparator inst = new NodeExistenceComparator();
        private NodeExistenceComparator() { }
        public int compare(Object o1, Object o2) {
            EntryNode enode1 = (EntryNode)o1;
            EntryNode enode2 = (EntryNode)o2;
            // path ids below
            int diff = 0;
            if (enode1.getId() > enode2.getId())
                diff = 1;
            else if (enode1.getId() < enode2.getId())
                diff = -1;
            else if (enode1.getParentOrder() == enode2.getParentOrder() &&
                enode1.getOrder() == enode2.getOrder() && enode1.getId() == enode2.getId())
                diff = 0;
            else {
                // Nodes with the same id are ordered by parent order, then order. Only nodes that
                // match on id, parent order and order compare as equal.
                if (enode1.getParentOrder() > enode2.getParentOrder())
                    diff = 1;
                else if (enode1.getParentOrder() < enode2.getParentOrder())
                    diff = -1;
                else if (enode1.getParentOrder() == enode2.getParentOrder()) {
                    if (enode1.getOrder() > enode2.getOrder())
                        diff = 1;
                    else
                        diff = -1;
                }
                else
                    diff = 1;
            }
            return diff;
        }

    }

    /**
     Orders entry nodes by node id, then parent order, then order. Nodes are equal only when their values are equal as well.
     */
    public static class NodeEqualityComparator implements Comparator {
        public static NodeEqualityComparator inst = new NodeEqualityComparator();
        private NodeEqualityComparator() { }
        public int compare(Object o1, Object o2) {
            EntryNode enode1 = (EntryNode)o1;
            EntryNode enode2 = (EntryNode)o2;
            // path ids below
            int diff = 0;
            if (enode1.getId() > enode2.getId())
                diff = 1;
            else if (enode1.getId() < enode2.getId())
                diff = -1;
            else if (enode1.getId() == enode2.getId() && enode1.getParentOrder() == enode2.getParentOrder() &&
                enode1.getOrder() == enode2.getOrder() && enode1.getValue().equals(enode2.getValue()))
                diff = 0;
            else {
                if (enode1.getParentOrder() > enode2.getParentOrder())
                    diff = 1;
                else if (enode1.getParentOrder() < enode2.getParentOrder())
                    diff = -1;
                else if (enode1.getParentOrder() == enode2.getParentOrder()) {
                    if (enode1.getOrder() > enode2.getOrder())
                        diff = 1;
                    else
                        diff = -1;
                }
                else
                    diff = 1;
            }
            return diff;
        }
    }

	/////////////////////////////////////////////////////////////////////////////////////////////////

	static Class classForName(String name, boolean THIS_IS_AN_ARRAY) {
		try {
			Class cls = Class.forName(name);
			// With the flag false, the component type of the named array class is returned.
			if (!THIS_IS_AN_ARRAY)
				cls = cls.getComponentType();
			return cls;
		}
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
	/////////////////////////////////////////////////////////////////////////////////////////////////

	private final void initFields() {
		m_container = null;
		m_validLocaleSet = null;
		m_masterNode = null;
		// -1 means no save result has been recorded yet.
		m_saveResult = -1;
		m_bIncompletePicture = false;
		m_bEnabledForAllAttributes = false;
		m_overideSet = null;
		m_scriptResults = new StringBuffer();
		m_collabInfo = null;
		m_cachedCollabAttributes = null;
		m_exitValue = null;
		m_entryInDatabase = null;
		m_oldEntryRetrievedFromDb = false;
		m_hmAlreadySeen = null;
		m_subspecDuplicated = false;
		m_duplicatedAttributes = null;
        _hm_nodeOrder = new TIntIntHashMap();
	}
	/////////////////////////////////////////////////////////////////////////////////////////////////

	public AbstractEntry() { initFields(); }
}
