package cyvalor.interfaces;

import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import cyvalor.common.EntryPopulator;
import cyvalor.common.EntryValidator;
import cyvalor.common.ProcessingOptions;

import calrenor.interfaces.ICollaborationArea;

/**
 * The interface that must be implemented by a generic
 * container interface.
 */





public interface IContainer extends ISpecDriven, IVersioned
{
   /**
    * Returns the ContainerTypeEnum value of this container.
    *
    * @return ContainerTypeEnum
    */
   ContainerTypeEnum getContainerType();

   /**
    * This helper function allows the user to pass in an attribute path and get back a the attribute values of the container entries defined by the path
    * @param aPath the attribute path form which we want to retrieve the values
    * @return the values for the attributes in the same order from the attribute paths list passed in, if the path is not found, the result will contain null
    */
   ArrayList getAttributeValues(String aPath);

	/**
	 * Cache all the nodes for this spec which matched the syndication xpaths or
	 * all if null.
	 * 
	 * @param spec
	 *            the spec whose nodes are cached
	 */
	void cacheNodes(ISpec spec) throws AustinException;

    /**
     * Get nodes from cache
     * @param i_iNodeId id of the node
     * @return The cached node or null if does not exist
     */
     INode getCachedNodeById(int i_iNodeId);

    /**
     * Get nodes from cache
     * @param i_sNodePath path of the node
     * @return The cached node or null if does not exist
     */
     INode getCachedNodeByPath(String i_sNodePath);


   /**
    * getId
    */
   public int getId();

   /**
    * setValidateOptions
    */
   public void setValidateOptions(ProcessingOptions a_options);

   /**
    * getValidateOptions
    */
   public ProcessingOptions getValidateOptions();

   /**
    * getEntryValidator
    */
   public EntryValidator getEntryValidator() throws AustinException;

   /**
    * getEntryPopulator
    */
   public EntryPopulator getEntryPopulator() throws AustinException;

   /**
    * hasInheritanceDefined
    *
    * @return True if the container's specs have inheritance definitions
    */
   public boolean hasInheritanceDefined() throws AustinException;

   /**
    * setInheritanceDisabled
    */
   public void setInheritanceDisabled(boolean a_flag);

   /**
    * hasInheritanceRulesDefined
    *
    * @return True if inheritance is defined and enabled
    */
   public boolean hasInheritanceRulesDefined() throws AustinException;

   /**
    * checks if inheritance is defined for node
    *
    * @return true/false if inheritance is defined
    */
   public boolean isInheritanceDefinedForNodeId(int a_nNodeId) throws AustinException;

   /**
    * hasAccumulatedInheritanceDefined
    */
   public boolean hasAccumulatedInheritanceDefined(int a_nNodeId) throws AustinException;

   /**
    * allowInvalidEntries
    */
   public boolean allowInvalidEntries();

    /**
     * Sets the entry build script to be used by the entry set.
     * If this is set irreguardless of allowBuildScript flag being set true or not
     * the given entry build script has to be used and no entry build script name
     * defined in the database for this entry set will be used if there is one
     * @param script the entry build script name
     */
     public void setEntryBuildScript(String script);

    /**
     * returns the parsed entry build script
     * @return the parsed script
     */
    public Script getEntryBuildScript() throws AustinException;

    /**
     * returns the entry build script name
     * @return the name
     */
    public String getEntryBuildScriptName() throws AustinException;

    /**
     * returns the preview script names for all the entry builds scripts for this container
     * @return the names
     */
     public String[] getPreviewScriptNames() throws AustinException;

   /**
    * getEntrySet
    */
   public IEntrySet getEntrySet() throws AustinException;

   /**
    * getContext
    */
   public AustinContext getContext();

   /**
    * getTypeEnum
    */
   public SessionBeanEnum getTypeEnum();

   /**
    * getPrimaryNodeIds
    */
   public ArrayList getPrimaryNodeIds() throws AustinException;

   /**
    * getPrimaryNodes
    */
   public ArrayList getPrimaryNodes() throws AustinException;

  /**
   * Delivers the list of container spec primary nodes, ordered based on the position (getOrdNoHier())
   * @return the array list of primary nodes
   */
   public ArrayList getOrderedPrimaryNodes() throws AustinException;

   /**
    * getPrimaryStandAloneNodes
    *
    * @return = getPrimaryNodes minus leaf attribute nodes minus collapsed grouping nodes
    */
   public ArrayList getPrimaryStandAloneNodes() throws AustinException;

   /**
    * getSecondarySpecIds
    */
   public ArrayList getSecondarySpecIds() throws AustinException;

   /**
    * getSecondaryNodeIds
    */
   public ArrayList getSecondaryNodeIds() throws AustinException;

   /**
    * getSecondaryNodes
    */
   public ArrayList getSecondaryNodes() throws AustinException;

   /**
    * getSecondaryStandAloneNodes
    *
    * @return = getSecondaryNodes minus leaf attribute nodes minus collapsed grouping nodes
    */
   public ArrayList getSecondaryStandAloneNodes() throws AustinException;

   /**
    * getPrimaryAttributeIds
    *
    * @return List of leaf nodes flagged as attributes in primary specs
    */
   public ArrayList getPrimaryAttributeIds() throws AustinException;

   /**
    * getPrimaryAttributeNodes
    */
   public ArrayList getPrimaryAttributeNodes() throws AustinException;

   /**
    * Ordered list of primary attribute nodes for the baseline UI (PMD)
    *
    * @return The attribute nodes in their appropriate order on the baseline entry
    */
   public ArrayList getOrderedPrimaryAttributeNodes() throws AustinException;

   /**
    * get Primary Attribute Stand Alone Nodes
    *
    * @return = getPrimaryAttributeNodes minus collapsed grouping nodes
    */
   public ArrayList getPrimaryAttributeStandAloneNodes() throws AustinException;

   /**
    * getSecondaryAttributeIds
    *
    * @return List of leaf nodes flagged as attributes in secondary specs
    */
   public ArrayList getSecondaryAttributeIds() throws AustinException;

   /**
    * getSecondaryAttributeNodes
    */
   public ArrayList getSecondaryAttributeNodes() throws AustinException;

   /**
    * getSecondaryAttributeStandAloneNodes
    *
    * @return = getSecondaryAttributeNodes minus collapsed grouping nodes
    */
   public ArrayList getSecondaryAttributeStandAloneNodes() throws AustinException;

   /**
    * Ordered list of secondary attribute and grouping nodes for the entry metadata UI (PMD)
    *
    * @return The attribute nodes in their appropriate order on the metadata entry
    */
   public ArrayList getOrderedSecondaryAttributeAndGroupingNodes() throws AustinException;

   /**
    * Ordered list of primary attribute and grouping nodes for the entry metadata UI (PMD)
    *
    * @return The attribute and grouping nodes in their appropriate order on the baseline entry
    */
   public ArrayList getOrderedPrimaryAttributeAndGroupingNodes() throws AustinException;

   /**
    * getEntryIds
    */
   public int[] getEntryIds() throws AustinException;

   /**
    * setReadOnly
    */
   public void setReadOnly(boolean a_bReadOnly);

   /**
    * isReadOnly
    */
   public boolean isReadOnly();

   /**
    * This indicates whether the pre-script for the container should be executed when entry goes through validation
    * @return boolean
    */
   public boolean bPreScript();

   /**
    * This indicates whether the post-script for the container should be executed when entry goes through validation
    * @return boolean
    */
   public boolean bPostScript();

   /**
    * This indicates whether entry should be forced go through the process of value rules evaluation when it is validated
    * @return boolean
    */
   public boolean bValueRules();

   /**
    * This indicates whether entry should be forced go through the process of sequence validation when it is validated
    * @return boolean
    */
   public boolean bSequences();

   /**
    * This indicates whether entry should be forced go through the process of default value evaluation when it is validated
    * @return boolean
    */
   public boolean bDefaultValues();

   /**
    * This indicates whether entry should be forced go through the process of attribute validation when it is validated
    * @return boolean
    */
   public boolean bValidationRules();

   /**
    * This indicates whether entry should be forced go through data type validation when it is validated
    * @return boolean
    */
   public boolean bTypeValidation();

   /**
    * This indicates whether entry should be forced go through possible value validation when it is validated
    * @return boolean
    */
   public boolean bPossibleValueValidation();

   /**
    * This indicates whether entry should be forced go through min/max occurrance validation when it is validated
    * @return boolean
    */
   public boolean bMinMaxOccurance();

   /**
    * This indicates whether entry should be forced go through min/max length validation when it is validated
    * @return boolean
    */
   public boolean bMinMaxLength();

   /**
    * This indicates whether entry should be forced go through pattern validation when it is validated
    * @return boolean
    */
   public boolean bPattern();

   /**
    * This indicates whether entry should be forced go through uniqueness validation when it is validated
    * @return boolean
    */
   public boolean bUnique();

   /**
    * This indicates whether entry should be ensured that collaboration area lock is added when
    * entry is created / lock is removed when entry is deleted and that they process
    * collaboration area exceptions in special way.
    * @return No, unless this is container in collaboration area
    */
   public boolean bColAreaLocks();

   /**
    * @return bMerge
    */
   public boolean bMergeWithOldVersion();

   /**
    * @return bProvidedAttrsOnly
    */
   public boolean bMergeProvidedAttributesOnly();

   /**
    * returnes all the collaboration areas for the container
    */
   public ICollaborationArea[] getCollaborationAreas() throws AustinException;

   /**
    * is this container a collaboration area?
    */
   public boolean isCollaborationArea();

   /**
    * Return set containing the attributes to retrieve for the entries in this container instead
    * of default ALL
    *
    * @return Set of attributes
    */
   public Set getAttributesToRetrieve();

   /**
    * Return set containing ID's of specs to retrieve for the entries in this container instead
    * of default ALL
    *
    * @return Set of spec id's as Integers
    */
   public Set getSpecIdsToRetrieve();

   /**
    * Return set containing ID's of nodes to retrieve for the entries in this container instead
    * of default ALL
    *
    * @return Set of node id's
    */
   public Set getNodeIdsToRetrieve();

   /**
    * Return string of comma separated node ids for node to retrieve
    */
   public String getAttributesToRetrieveAsString();

   /**
    * A subquery for selecting nodes if nodes selection for container is done
    */
   public String getNodeIdsToRetrieveSubQuery();

   /**
    * setAttributesToRetrieve
    *
    * @param a_setValues must be set of AttrType or ID's of the prim and sec nodes (any other object will result in exception)
    * @exception AustinException If all the attribute IDs provided are not valid node IDs for the container (null is allowed)
    */
   public void setAttributesToRetrieve(Collection a_setValues) throws AustinException;

  }
