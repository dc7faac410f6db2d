package cyvalor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.db.String1DProcessor;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Const;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

import calrenor.interfaces.ICollaborationArea;

/**     
 * Base container
 * <p>
 * 
 * Contains utility methods that are container specific. <br>
 * Note that the words "primary" and "secondary" mean: <br>
 * 
 * Primary specs, nodes, etc are those found in the spec or specs that are
 * directly associated with a container at the top level. <br>
 * 
 * Secondary specs, nodes, etc are those found in the spec or specs that are
 * indirectly associated with a container at a lower level. Lower level in this
 * case means further down the tree i.e. cat --> scn --> sftr. Here cat is
 * considered higher and sftr lower. <br>
 * 
 * For example:
 * <pre>
 * AbstractContainer container. 
 * container.getOrderedPrimaryAttributeNodes() 
 * container.getOrderedPrimaryAttributeAndGroupingNodes() 
 * container.getOrderedSecondaryAttributeAndGroupingNodes()
 * container.getSecondarySpecIds() returns spec ids of all nodes in all secondary spec.
 * </pre>
 */

abstract public class AbstractContainer extends AbstractVersioned
		implements
			IContainer {
	protected static Logger logger = Logger.getLogger(AbstractContainer.class.getName());

	private ContainerTypeEnum m_containerType;
	  
	/** Container's reference back to factory and provider of services. */
	public AustinContext m_ctx;

	/** Cache to map node ids (Strings) to INodes. */
	HashMap m_hmIdToNodeCache;
	
	/** Cache to map node full paths (Strings) to INodes. */
	HashMap m_hmPathToNodeCache;
	
	/** Cache the ids of nodes which are associated with inheritance. */
	HashSet m_setInheritanceNodeIds;

	/** Cache the ids of nodes which are associated with accumulated inheritance. */
	HashSet m_setAccumulatedInheritanceNodeIds;
	
	/** Cache the boolean result of whether this container has inheritance defined. */
	Boolean m_cachedHasInheritanceDefined;
	
	/** 
	 * If this is set to true, methods on this or associated objects that query
	 * for inheritance rules should exit immediately and pretend there are no
	 * inheritance rules.
	 */
	boolean m_hasInheritanceDisabled;

	/** Null by default. When set, only these nodes are retrieved from the spec. */
    private Set m_sAttributesToRetrieve;
    
    /** Subset of spec ids to retrieve node data from. */
    Set m_sSpecIdsToRetrieve;
    
    /** If m_sAttributesToRetrieve != null  i.e. not all attributes should be retrieved then m_sNodeIdsToRetrieve and m_strAttributesToRetrieve hold the same data.  One set as a set of Integers the other as a comma delimited String. */
    Set m_sNodeIdsToRetrieve;
    
    /** See comments for m_sNodeIdsToRetrieve. */
    String m_strAttributesToRetrieve;
    
    /** If m_sAttributesToRetrieve != null i.e. not all attributes should be retrieve then this holds the "node id column in (...)" expression for the node ids to retrieve. */
    String m_strNodeIdsToRetrieveSubQuery;
    
	/** The validation option for this container. Used to decide what validation (if any) to perform on this container under different situations. */
	private ProcessingOptions m_validation_value_processing_options;
	
	/** Indicates whether the container is readonly. */
	boolean m_readOnly;
	
	/** Handles the entry validation */
	EntryValidator m_validator;
	
	/** Handles the entry population */
	EntryPopulator m_populator;
	
	/**
	 * Constructor
	 * 
	 */
	public AbstractContainer() {
		super();
		initFields();
	}
	
	/**
	 * @return Returns the containerType.
	 */
	public ContainerTypeEnum getContainerType() {
		return m_containerType;
	}
	
	
	/**
	 * @param containerType The containerType to set.
	 */
	public void setContainerType(ContainerTypeEnum containerType) {
		m_containerType = containerType;
	}


	// inherited
	public ProcessingOptions	getValidateOptions()                      { return m_validation_value_processing_options;}
	
	// inherited
	public void 				setValidateOptions(ProcessingOptions po)  { 
		// Null is rejected because every b... flag method dereferences these options without a
		// check.
		if(po == null)
			throw new IllegalArgumentException("ProcessingOptions can't be null");
		m_validation_value_processing_options = po;}
	
	/*************************************************************************
	    NODE VALIDATION METHODS
	**************************************************************************/

	/**
	 * Returns the array of names in the given directory.
	 * @param directory the directory to look in
	 * @return the array of names in the given directory
	 * @throws AustinException in case of error
	 */
	private final String[] getScriptNamesByDirectory(final DirectoriesEnum directory) throws AustinException {
		if(directory != null){
			// Each stored path is shortened to its name; names and paths share index positions,
			// which the select control relies on to pair labels with values.
			final String[] fullPath = m_ctx.getDocStoreMgr().getSubTree(directory.str);
			final String[] savedSetNames = new String[fullPath.length];
			for(int i = 0; i < fullPath.length; i++){ savedSetNames[i] = StringUtils.getNameFromPath(fullPath[i]); }
			return savedSetNames;
		}
		 
		return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
	}
	
	/**
	 * Returns a SelectInputCtrl with script options stored in the given directory
	 * @param cmd the command parameter for the SelectInputCtrl
	 * @param directory the directory to look in
	 * @return script select
	 * @throws AustinException in case of error
	 */
	private final SelectInputCtrl getPreviewScriptControlByDirectory(final String cmd, final DirectoriesEnum directory) throws AustinException{
		if(directory != null){
			final String[] fullPath = m_ctx.getDocStoreMgr().getSubTree(directory.str);
			final String[] savedSetNames = new String[fullPath.length];
			for(int i = 0; i < fullPath.length; i++){ savedSetNames[i] = StringUtils.getNameFromPath(fullPath[i]); }
			final SelectInputCtrl siCtrl = new SelectInputCtrl(m_ctx, cmd, savedSetNames, fullPath);
			// A choice is always required, since no empty option is offered.
			siCtrl.setNoneOptionIncluded(false);
			return siCtrl;
		}
		return null;
	}
	
	// interface
	public String[] getPreviewScriptNames() throws AustinException { return getScriptNamesByDirectory(DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM); }
	
	// interface
	public String[] getCatalogPreviewScriptNames() throws AustinException { return getScriptNamesByDirectory(DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM);}
	
	/**
	 * Returns the html drop down box.
	 * 
	 * @param command string to identifier the drop down box on. 
	 * @return SelectInputCtrl instance of html drop down box. 
	 * 
	 * @throws AustinException in case of error
	 */
	// interface
	public SelectInputCtrl getCatalogPreviewCtrl( final String command ) throws AustinException { return getPreviewScriptControlByDirectory(command, DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM);}
	
	/**
	 * Returns the html drop down box.
	 * 
	 * @param command string to identifier the drop down box on. 
	 * @return SelectInputCtrl instance of html drop down box. 
	 * 
	 * @throws AustinException in case of error
	 */
	// interface
	public SelectInputCtrl getEntryPreviewCtrl( final String command ) throws AustinException { return getPreviewScriptControlByDirectory(command, DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM);}
	
	
	// interface method
	public void setReadOnly(final boolean b) { m_readOnly = b; }
	 
	// interface method
	public boolean isReadOnly() { return m_readOnly; }
	
	// miscellaneous sequence steps()
	// interface method
	public boolean	bPreScript() 		{ return m_validation_value_processing_options.hasOptions(ProcessingOptions.PRE_SCRIPT); }
	public boolean	bPostScript() 		{ return m_validation_value_processing_options.hasOptions(ProcessingOptions.POST_SCRIPT); }
	public boolean	bValueRules() 		{ return m_validation_value_processing_options.hasOptions(ProcessingOptions.VALUE_RULES);  }
	public boolean	bSequences() 		{ return m_validation_value_processing_options.hasOptions(ProcessingOptions.SEQUENCES);  }
	public boolean  bDefaultValues() 	{ return m_validation_value_processing_options.hasOptions(ProcessingOptions.DEFAULT_VALUES); }

	/* 
	 * interface method
	 * to enable/disable input-validation.
	 */
	public boolean 	bValidationRules() 			{ return m_validation_value_processing_options.hasOptions(ProcessingOptions.VALIDATION_RULES); }
	
 	/* 
 	 * interface method
 	 * for direct query to know if the spec of container needs type validation,
 	 * (even though bValidationRules returns false, interested class(like Page edit) still needs this information)
 	 * 
 	 * Note that bValidationRules includes type checks - here it is to treat type validation as separate flag from bValidationRules
 	 */
 	public boolean bTypeValidation() 			{ return m_validation_value_processing_options.hasOptions(ProcessingOptions.TYPE_VALIDATION);  }
 	 
	// interface
 	public boolean bPossibleValueValidation() 	{ return m_validation_value_processing_options.hasOptions(ProcessingOptions.POSSIBLE_VALUES);  }
 	public boolean bMinMaxOccurance() 			{ return m_validation_value_processing_options.hasOptions(ProcessingOptions.MIN_MAX_OCCURANCE);}
 	public boolean bMinMaxLength() 				{ return m_validation_value_processing_options.hasOptions(ProcessingOptions.MIN_MAX_LENGTH);  }
 	public boolean bPattern() 					{ return m_validation_value_processing_options.hasOptions(ProcessingOptions.PATTERN_VALIDATION);  }
 	public boolean bUnique() 					{ return m_validation_value_processing_options.hasOptions(ProcessingOptions.UNIQUE_VALIDATION);  }
 	public boolean bColAreaLocks() 				{ return m_validation_value_processing_options.hasOptions(ProcessingOptions.COL_AREA_LOCKS_VALIDATION);  }
 	
	// interface
	public boolean bMergeWithOldVersion()  { return m_validation_value_processing_options.hasOptions(ProcessingOptions.MERGE_WITH_OLD_VERSION); }
	public boolean bMergeProvidedAttributesOnly()  { return m_validation_value_processing_options.hasOptions(ProcessingOptions.MERGE_PROVIDED_ATTRIBUTES_ONLY); }
	
	// interface
	public EntryValidator 	getEntryValidator()   throws AustinException {
		// The validator is built once with the flags current at first call; later changes to the
		// validate options do not reach an existing validator.
		if( m_validator == null )
			m_validator = new EntryValidator(m_ctx, bTypeValidation(), bPossibleValueValidation(), 
																	bValidationRules(), bMinMaxOccurance(), bMinMaxLength(), 
																	bPattern(), bUnique(), bColAreaLocks());
		return m_validator;
	}
	
	// interface
	public EntryPopulator getEntryPopulator()     throws AustinException {
		// Same as the validator: the populator keeps the script and value flags it was first built
		// with.
		if( m_populator == null )
			m_populator = new EntryPopulator(m_ctx, bPreScript(), bPostScript(), bValueRules(), bSequences(),bDefaultValues());
		return m_populator;
	}
	
	/**
	 * Loop through all nodes in the spec passed in and cache them
	 * 
	 * @param spec Spec that will be cached
	 */
	public void cacheNodes(ISpec spec) throws AustinException {
		// cache all nodes in spec passed in.
		m_hmIdToNodeCache.putAll(spec.getNodes());	
		m_hmPathToNodeCache.putAll(spec.getPathMap());
	}
	


	/*************************************************************************
		CONTAINER SPECIFIC METHODS
	***************************************************************************/

	public INode getCachedNodeById(int nodeId){
		// The id cache is keyed by the id as a String, so an Integer key would never match.
		return (INode) m_hmIdToNodeCache.get(nodeId+"");
	}
	
	/**
	 * Given a full node path, returns the node that is the end of the path 
	 * or null if not found.  Does not validate that the item found is consistent
	 * with the container.  This method looks only at the cached nodes on the container
	 * and returns null if the container does not currently have the node in its cache.
	 * 
	 * @param fullPath A node's path
	 * @return an INode reflecting the end point or null if not found.
	 */
	public INode getCachedNodeByPath(String fullPath) {
		return (INode) m_hmPathToNodeCache.get(fullPath);
	}
	
	/**
	 * retrieve the current version
	 * @throws AustinException
	 */
	public int	getCurrentVersion() throws AustinException {
		return m_ctx.getCatalogMgr().getCurrentVersion();
	}

    /**
     * Determines if inheritance is defined anywhere on this container.
     * 
     * Base implementation returns false.  Subclasses may override it.
     * 
     * @return true if any inheritance rules defined
     * @throws AustinException on error
     */
	public boolean hasInheritanceDefined() throws AustinException {
		return false;
	}
           
	public void setInheritanceDisabled(boolean hasInheritanceDisabled){
		m_hasInheritanceDisabled = hasInheritanceDisabled;
	}
	
	/** @see #m_hasInheritanceDisabled */
    protected boolean hasInheritanceDisabled(){
    	return m_hasInheritanceDisabled;
    }
 
	/**
	 * Gets all of the collaboration areas for this container.
	 * @throws AustinException 
	 * 
	 * @see cyvalor.interfaces.IContainer#getCollaborationAreas()
	 */
	public  ICollaborationArea[] getCollaborationAreas() throws AustinException {
		return getContext().getWorkflowMgr().getCollaborationAreasBySrcContainer(this); 
	}
	
	
	// interface -- the base container does not allow invalid entries
	public boolean allowInvalidEntries() { return false; }
	
	/**
	 * initializes the member fields
	 */
	private final void initFields() {
		// node caches
		m_hmIdToNodeCache = new HashMap();
		m_hmPathToNodeCache = new HashMap();

		m_cachedHasInheritanceDefined = null;

		m_hasInheritanceDisabled    = false;
	    m_sSpecIdsToRetrieve        = null;
		m_sNodeIdsToRetrieve 		= null;
	    m_strAttributesToRetrieve 	= null;
	    m_strNodeIdsToRetrieveSubQuery  = null;
	    
		// Defaults to all processing options, so validation and population are fully on until a
		// caller narrows them.
		m_validation_value_processing_options = ProcessingOptions.ALL; // initialize..
		m_readOnly = false;
		m_validator = null;
		m_populator = null;
	} 	
	
	/**
	 * Returns the active entries in this container.<br><br>
	 * Loads the ids through the id source of the container's entry set.<br><br>
     * 
	 * @return int[] the content ids in this container.
	 */
	public  int[] getEntryIds() throws AustinException {
		return getEntrySet().getIdSource().getIds();
	}
	
	
	/*************************************************************************
		IGNORABLE METHODS
	***************************************************************************/

	/**
	 * @return AustinContext instance
	 */
	public AustinContext getContext() { return m_ctx; }
	
	/**
	 * Returns the type of container.
	 * Database enum-valid for the container.
     * @return the type of container.
     */
	public String getType() { return getTypeEnum().db; }
	
    /**
     * Returns the spec ID associated with this container, or
     * Checks.SPEC_ID_DEFAULT_VALUE if the container has no spec.
     * 
     * @return the spec ID associated with this container.
     */
	public int 		getSpecId() throws AustinException    { return (getSpec() !=null ? getSpec().getId() : Checks.SPEC_ID_DEFAULT_VALUE); }

    /**
     * @see cyvalor.interfaces.IContainer#isInheritanceDefinedForNodeId(int)
     */
    public boolean isInheritanceDefinedForNodeId(int nodeId) throws AustinException {
    	// When no inheritance is defined the node sets are never built and every node answers
    	// false.
    	if( hasInheritanceDefined() ){
			if( m_setInheritanceNodeIds == null ) {
    			// The node id set is shared through the session under a key per container type, id
    			// and version, so other instances of the same container reuse it without querying again.
    			String sessionSlotName = ("INHERITANCE_NODE_IDS::"+getType()+"::"+getId()+"::"+getVersionId());
    			m_setInheritanceNodeIds = (HashSet) m_ctx.getSessionContext().getFromSession(sessionSlotName);
    			
    			if( m_setInheritanceNodeIds == null ){
    				m_setInheritanceNodeIds = new HashSet();
    				// Only one of the catalog and category tree ids is real, chosen by container
    				// type; the other gets its default value so the query filters on the matching
    				// object only.
    				int[] inhNodeIds = (int[]) QueryExec.getNodeIdsWithInhByObjectIdQ(
    				                                                                  m_ctx
    				                                                                  , ( getType().equals(SessionBeanEnum.CTG_ENUM.db))? getId():Checks.CATALOG_ID_DEFAULT_VALUE
    				                                                                  , ( getType().equals(SessionBeanEnum.CATTREE_ENUM.db))? getId():Checks.CATEGORY_TREE_ID_DEFAULT_VALUE
    				                                                                  , getVersionId(), getVersionId(), getVersionId(), getVersionId()
    				                                                                  ).execute(Int1DProcessor.inst());
    				
    				for(int i=0; i<inhNodeIds.length; ++i)
    					m_setInheritanceNodeIds.add(new Integer(inhNodeIds[i]));
    				
    				m_ctx.getSessionContext().saveIntoSession(sessionSlotName, m_setInheritanceNodeIds);
    			}
			}
		    
            return m_setInheritanceNodeIds.contains(new Integer(nodeId));
    	}
    	else
    		return false;
    }

    /**
     * @see cyvalor.interfaces.IContainer#hasAccumulatedInheritanceDefined(int)
     */
    public boolean hasAccumulatedInheritanceDefined(int nodeId) throws AustinException {
    	if( hasInheritanceDefined() ){
			// Unlike the inheritance set, this one is cached only on this instance, not in the
			// session, and the query does not filter by container id.
			if( m_setAccumulatedInheritanceNodeIds == null ){
				m_setAccumulatedInheritanceNodeIds = new HashSet();

				int[] nodeIds = (int[]) QueryExec.getNodeIdsWithAccumQ(m_ctx, getVersionId(), getVersionId()).execute(Int1DProcessor.inst());
					
				for(int i=0; i<nodeIds.length; ++i)
					m_setAccumulatedInheritanceNodeIds.add(new Integer(nodeIds[i]));
			}
		    
            return m_setAccumulatedInheritanceNodeIds.contains(new Integer(nodeId));
    	}
    	else
    		return false;
    }

    /**
     * Returns true if there are inheritance rules defined for this container.
     * Does not look towards parent to determine if there are rules
     * that target this container.
     * 
     * @return true if inheritance rules defined for this container.
     * @throws AustinException on error
     */
    public boolean hasInheritanceRulesDefined() throws AustinException {
    	// The answer is computed once per instance and kept even when false; later changes to
    	// inheritance rules are not seen by this object.
    	if( m_cachedHasInheritanceDefined == null ){ 
    		if( hasInheritanceDefined() ){
    			int catalogId      = (getType().equals(SessionBeanEnum.CTG_ENUM.db))? getId():Checks.CATALOG_ID_DEFAULT_VALUE;
    			int catTreeIdValue = (getType().equals(SessionBeanEnum.CATTREE_ENUM.db))? getId():Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;
    			int[]   iCount     = (int[]) QueryExec.existsInheritanceRuleByObjectIdQ(
    			                                                                     	m_ctx
    			                                                                     	, catalogId
    			                                                                     	, catTreeIdValue
    	                                                                  			, getVersionId()
    	                                                                  			, getVersionId()
    			                                                                 	).execute(Int1DProcessor.inst()); 
        		// Any positive count in the first row means at least one rule exists; a null or
        		// empty result counts as none.
        		if( iCount != null && iCount.length > 0 && iCount[0] > 0 )
        			m_cachedHasInheritanceDefined = new Boolean(true);
        		else
        			m_cachedHasInheritanceDefined = new Boolean(false);
    		}
    		else
    			m_cachedHasInheritanceDefined = new Boolean(false);
    	}
    	
		return m_cachedHasInheritanceDefined.booleanValue();
    }
    
	/**
	 * Returns the primary (i.e. first level) TrigoNode objects associated with
	 * this container.<br><br>
	 * 
	 * @return ArrayList of TrigoNode objects associated with this container,
	 *            empty if the container has no spec.
	 * @throws AustinException
	 */
    // interface
	public ArrayList getPrimaryNodes() throws AustinException {
		// A container without a spec reports an empty list rather than null.
		if ( getSpec() == null )
			return new ArrayList();
		else
			return getSpec().getNodeList();
	}
	
	/**
	 * Returns the primary (i.e. first level) TrigoNodes in order for this container.
	 * 
	 * @see ISpec#getOrderedNodeList()
	 */
	public  ArrayList getOrderedPrimaryNodes() throws AustinException {
		if ( getSpec() == null )
			return new ArrayList();
		else
			return getSpec().getOrderedNodeList();
	}

	// interface
	public ArrayList getPrimaryNodeIds() throws AustinException {
		return getFilteredNodeList(
					getPrimaryNodes(), 
					new INodeFilter() {
						public final void add(IContainer cont, ArrayList list, INode node){
							list.add(""+node.getId());
						}}
		);
	}

	// interface
	public ArrayList getPrimaryStandAloneNodes() throws AustinException {
		return getFilteredNodeList(
					getPrimaryNodes(), 
					new INodeFilter() {
						public final void add(IContainer cont, ArrayList list, INode node){
							// A node that fails to wrap is printed and left out; the returned list
							// can then be shorter than the node list.
							try {
								CategorySpecAttrib attrib = new CategorySpecAttrib(node);
								attrib.setContainer(cont);
								list.add( attrib );
							} catch (AustinException e) {
								e.printStackTrace();
							}
						}}
		);
	}


	// interface
	public ArrayList getSecondaryNodeIds() throws AustinException {
		return getFilteredNodeList(
					getSecondaryNodes(), 
					new INodeFilter() {
						public final void add(IContainer cont, ArrayList list, INode node){
							list.add(""+node.getId());
						}}
		);
	}

	// interface
	public ArrayList getSecondaryStandAloneNodes() throws AustinException {
		return getFilteredNodeList(
					getSecondaryNodes(),
					new INodeFilter() {
						public final void add(IContainer cont, ArrayList list, INode node){
							try {
								CategorySpecAttrib attrib = new CategorySpecAttrib(node);
								attrib.setContainer(cont);
								list.add( attrib );
							} catch (AustinException e) {
								e.printStackTrace();
							}
						}}
		);
	}


	// interface
	public ArrayList getPrimaryAttributeIds() throws AustinException {
		return getFilteredNodeList(
					getPrimaryNodes(),
					new INodeFilter() {
						public final void add(IContainer cont, ArrayList list, INode node){
							if ( NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType() )
								list.add(""+node.getId());
						}}
		);
	}

	// interface
	public ArrayList getOrderedPrimaryAttributeNodes() throws AustinException {
		return getFilteredNodeList(
				getOrderedPrimaryNodes(),
					new INodeFilter() {
						public final void add(IContainer cont, ArrayList list, INode node){
							if ( NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType() )
								list.add(node);
						}}
		);
	}
	
	// interface
	public ArrayList getPrimaryAttributeNodes() throws AustinException {
		return getFilteredNodeList(
					getPrimaryNodes(),
					new INodeFilter() {
						public final void add(IContainer cont, ArrayList list, INode node){
							if ( NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType() )
								list.add(node);
						}}
		);
	}

	// interface
	public ArrayList getPrimaryAttributeStandAloneNodes() throws AustinException {
		return getFilteredNodeList(
					getPrimaryNodes(),
					new INodeFilter() {
						public final void add(IContainer cont, ArrayList list, INode node){
							if ( NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType() )
							try {
								CategorySpecAttrib attrib = new CategorySpecAttrib(node);
								attrib.setContainer(cont);
								list.add( attrib);
							} catch (AustinException e) {
								e.printStackTrace();
							}
						}}
		);
	}

	
	// interface
	public ArrayList getSecondaryAttributeIds() throws AustinException {
		return getFilteredNodeList(
								  getSecondaryNodes(),
								  new INodeFilter() {
									  public final void add(IContainer cont, ArrayList list, INode node){
										  if ( NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType() )
											  list.add(""+node.getId());
									  }}
		);
	}
	
	// interface
	public ArrayList getSecondaryAttributeNodes() throws AustinException {
		return getFilteredNodeList(
				getSecondaryNodes(),
				new INodeFilter() {
					public final void add(IContainer cont, ArrayList list, INode node){
						if ( NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType() )
							list.add(node);
					}}
		);
	}

	
	// interface
	public ArrayList getSecondaryAttributeStandAloneNodes() throws AustinException {
		return getFilteredNodeList(
								  getSecondaryNodes(),
								  new INodeFilter() {
									  public final void add(IContainer cont, ArrayList list, INode node){
										  if ( NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType() )
											  try {
												  CategorySpecAttrib attrib = new CategorySpecAttrib(node);
												  attrib.setContainer(cont);
												  list.add( attrib );
											  } catch (AustinException e) {
												  e.printStackTrace();
											  }
									  }}
		);
	}

	// interface
	// container-type tells if it is Scenario or Node
	public ArrayList getOrderedSecondaryAttributeAndGroupingNodes() throws AustinException {
		return getFilteredNodeList(
									getSecondaryNodes(), 
									new INodeFilter() {
										public final void add(IContainer cont, ArrayList list, INode node){
										if ( NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType()
													|| NodeTypeEnum.TYPE_ENUM == node.getNodeType() )
											list.add(node);
										}}
		);
	}

	//container-type tells if it is Scenario or Node
	// interface
	public ArrayList getOrderedPrimaryAttributeAndGroupingNodes() throws AustinException {
		return getFilteredNodeList(
									getOrderedPrimaryNodes(), 
									new INodeFilter() {
										public final void add(IContainer cont, ArrayList list, INode node){
											if ( NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType()
														|| NodeTypeEnum.TYPE_ENUM == node.getNodeType() )
												list.add(node);
									}}
		);
	}

	
	public interface INodeFilter {
		void add(IContainer cont, ArrayList list, INode node);
	}
	
	/**
	 * A null list gives an empty result and null entries are skipped, so filters never see a null
	 * node. The filter decides what, if anything, goes into the list for each node.
	 */
	private final ArrayList getFilteredNodeList(ArrayList nodeList, INodeFilter filter) throws AustinException{
		ArrayList filteredList = new ArrayList();
		if (nodeList != null) {
			final int size = nodeList.size();
			for (int i = 0; i < size; i++) {
				INode node = (INode) nodeList.get(i);
				if( node != null ){
					filter.add(this, filteredList, node);
				}
			}
			return filteredList;
		}
        else{
        	return filteredList;
        }
	}
	
	
	/**
	 * Returns an IQuery that can be used to retrieve spec IDs associated with the container.
	 * @return the query, or null if there is none
	 * @throws AustinException
	 */
	public abstract IQuery getSecondarySpecIdsQuery() throws AustinException;
	
	/**
	 * Returns the spec ids (as Strings) retrieved by getSecondarySpecIdsQuery().
	 * The result is kept in the short term cache.
	 * @return ArrayList of spec ids
	 * @throws AustinException
	 */
	public ArrayList getSecondarySpecIds() throws AustinException {
		final String methodName = "AbstractContainer::getSecondarySpecIds";
		m_ctx.getPerfLog().beginIteration(methodName);
		// The cache key combines container type, method and container name, so two containers of
		// different type but the same name get separate entries.
		String cacheKey = (getContainerType().db + "::" + methodName + "::" + getName()); 	
		ArrayList specIdsArray = (ArrayList) m_ctx.getSessionContext().getFromShortTermCache(cacheKey);
		if( specIdsArray == null ){
			specIdsArray = new ArrayList();
			final IQuery q = getSecondarySpecIdsQuery();
			if( q != null ){
				// A null query leaves the list empty, and that empty list is cached too, so the
				// query is not retried while the cache entry lasts.
				final String[] specIds = (String[]) q.execute(String1DProcessor.inst());
				for(int i=0; i<specIds.length; ++i)
					specIdsArray.add(""+specIds[i]);
			}				
			m_ctx.getSessionContext().putInShortTermCache(cacheKey, specIdsArray);
		}
		// Begin and end iterations must stay paired; an exception between them skips the end call.
		m_ctx.getPerfLog().endIteration(methodName);
		return specIdsArray;
	}


	/**
	 * Retrieves a class by name; if isClass is false, the component type of the named array class is returned.
	 * @param className
	 * @param isClass
	 * @return the class
	 */
	static Class classForName(String className, boolean isClass) {
	    try {
	      Class cls = Class.forName(className);
	      // With isClass false the name must be an array class name; for a non-array class the
	      // component type, and so the result, is null.
	      if (!isClass)
	        cls = cls.getComponentType();
	      return cls;
	    }
	    catch (ClassNotFoundException ex) {
	      // A missing class is turned into an Error, so callers cannot catch it as a checked
	      // exception.
	      throw new NoClassDefFoundError(ex.getMessage());
	    }
	}

	
	static Class classAbstractContainer; 
	
	
    /** @see #m_sAttributesToRetrieve */
	public Set getAttributesToRetrieve() {
		return m_sAttributesToRetrieve;
	}
	
    /** @see #m_sSpecIdsToRetrieve */
	public Set getSpecIdsToRetrieve(){
		return m_sSpecIdsToRetrieve;
	}
	
    /** @see #m_sNodeIdsToRetrieve */
	public Set getNodeIdsToRetrieve(){
		return m_sNodeIdsToRetrieve;
	}
	
    /** @see #m_strAttributesToRetrieve */
	public String getAttributesToRetrieveAsString() {
		return m_strAttributesToRetrieve;
	}
	
    /** @see #m_strNodeIdsToRetrieveSubQuery */
	public String getNodeIdsToRetrieveSubQuery() {
		return m_strNodeIdsToRetrieveSubQuery;
	}
	
    /**
     * Returns the name of the node id column used to build
     * the node id sub query.
     * @return the node id column name
     */
    public abstract String getNodeIdColumnName();
    

    /**
     * Set the spec ids and nodes to retrieve data for.
     * @param sAttributesToRetrieve
     */
	public void setAttributesToRetrieve(Collection sAttributesToRetrieve) throws AustinException {
		// A null collection means retrieve everything: every selector field is reset to null. A
		// non-null but empty collection, or one whose paths resolve to no spec, ends the same way
		// through the size check below.
		if (sAttributesToRetrieve != null) {
			m_sAttributesToRetrieve        = new HashSet();
			m_sSpecIdsToRetrieve           = new HashSet();
			m_sNodeIdsToRetrieve 		   = new HashSet();
			
			Iterator itor = sAttributesToRetrieve.iterator();
			while (itor.hasNext()) {
				// have a full path 
				String fullPath = (String) itor.next();
				if (fullPath != null) {
					addPathToAttributesToRetrieve( fullPath );
				}
			}
			
			// if no spec ids were found don't retrieve any node data
			if ( m_sSpecIdsToRetrieve.size() == 0 ){
				m_sAttributesToRetrieve = null;
				m_sSpecIdsToRetrieve    = null;
				m_sNodeIdsToRetrieve 	= null;
				m_strAttributesToRetrieve = null; 
				m_strNodeIdsToRetrieveSubQuery = null;
			}
			else{
				// Builds a comma separated id list from the node set, e.g. nodes 12, 7 and 30 give
				// "12, 7, 30" in hash set order, so the order is not stable between runs.
				StringBuffer sbAttrNames = new StringBuffer();
				itor = m_sAttributesToRetrieve.iterator();
				while (itor.hasNext()) {
					INode node = (INode) itor.next();
					if (sbAttrNames.length() == 0)
						sbAttrNames.append(node.getId()+"");
					else
						sbAttrNames.append(", " + node.getId());
				}
				m_strAttributesToRetrieve = sbAttrNames.toString(); 
				
				// The id list is wrapped into the "column in (...)" expression by
				// DelimitedStringTools, using the column name supplied by the subclass.
				m_strNodeIdsToRetrieveSubQuery = 	  
								DelimitedStringTools.fixInStatementMaxExpression(
										 (getNodeIdColumnName() + " in "),
										m_strAttributesToRetrieve,
										false);
			}
		}
		else {
			m_sAttributesToRetrieve        = null;
			m_sSpecIdsToRetrieve           = null;
			m_sNodeIdsToRetrieve 		   = null;
			m_strAttributesToRetrieve      = null;
			m_strNodeIdsToRetrieveSubQuery = null;
		}
	}
	

	private final void addPathToAttributesToRetrieve(String attrNamePath) throws AustinException{
		// Paths already in the node cache resolve directly; only a miss loads a spec by name from
		// the catalog manager.
		INode node = getCachedNodeByPath(attrNamePath);
		if( node == null ){
			// find simple attribute name or top of a complex attribute name
			// else assume is the fullpath of a node in the spec
			String simpleOrRootName;
            // A path containing "/" (or a null or empty one) is reduced to its root segment, e.g.
            // "Dimensions/Height" looks up spec "Dimensions"; a plain name is used as the spec
            // name itself.
            if ((attrNamePath == null) || (attrNamePath.indexOf("/") != -1) || (attrNamePath.length() <= 0))
            	simpleOrRootName = StringUtils.getRootNameFromPath(attrNamePath, "/");
            else
            	simpleOrRootName = attrNamePath;
            
            
			// in case the attribute was found in a secondary spec 
			ISpec subSpec = m_ctx.getCatalogMgr().getSpecByNameVersion(simpleOrRootName, m_ctx.getCompanyId(), getVersionId());
			if( subSpec != null ){			
				SpecTypeEnum specType = subSpec.getSpecType();
				
				// catalog and category tree specs are only used if they are this container's own spec
				boolean elementSpec = true;
				// Catalog and category tree specs are accepted only when they are this container's
				// own spec, so another catalog's spec of the same name is never cached here.
				if(SpecTypeEnum.CAT_SPEC_ENUM == specType || SpecTypeEnum.CAT_TREE_SPEC_ENUM == specType ) {					
					int containerSpecId = getSpecId();
					elementSpec = Checks.isSpecIdValid(containerSpecId) && containerSpecId == subSpec.getId();
				}
				
	            if(elementSpec){
					// Caching the whole spec puts every one of its paths in the cache, so later
					// paths from the same spec hit the cache without another lookup.
					cacheNodes(subSpec);
					// try again
					node = getCachedNodeByPath(attrNamePath);
	            }	
			}
		}
		if( node != null ){
			ISpec spec = node.getSpec();
			
			// add the spec
			if( ! m_sSpecIdsToRetrieve.contains( spec.getId()+"" )) 
				m_sSpecIdsToRetrieve.add( spec.getId()+"");
			
			// add the name plus all of its ancestors to caller 
			if( ! m_sAttributesToRetrieve.contains( node ) ) {
				
				INode nd = node;
				while( nd != null ) { 
					m_sAttributesToRetrieve.add( nd );
					m_sNodeIdsToRetrieve.add( new Integer(nd.getId()) );
					nd = nd.getParent();
				}
			}
			// add the node and all of its descendants
			addDescendentsToRetrieve( m_sAttributesToRetrieve, m_sNodeIdsToRetrieve, node );
		}
	}
	
	/**
	 * Recursive walk over the whole subtree; the sets ignore duplicates, so overlapping subtrees
	 * from several paths are harmless. Recursion depth equals the tree depth.
	 */
	private final static void addDescendentsToRetrieve(Set sTrigoNodes, Set sNodeIds, INode node){
		sTrigoNodes.add( node );
		sNodeIds.add( new Integer(node.getId()) );
		final INode[] children = node.getChildren();
		for ( int i = 0;i < children.length; i++)
			addDescendentsToRetrieve(sTrigoNodes, sNodeIds, children[i]);
	}

}
