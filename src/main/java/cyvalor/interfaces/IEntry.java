package cyvalor.interfaces;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.EntryTypeEnum;
import austin.enum_.gen.LockObjectEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;

/**
 * The interface that must be implemented by a generic
 * container entry interface.
 */








public interface IEntry extends IUnique, IVersioned
{
   /**
    * If true, the validation rules will run. If false, they will not run.
    */
   public static final boolean EVAL_VALIDATION_RULES = true;

   /**
    * Unknown modification type
    */
   public static final int UNKNOWN = -1;

   /**
    * Entry has been added
    */
   public static final int ADDED = 0;

   /**
    * Entry has been deleted
    */
   public static final int DELETED = 1;

   /**
    * Entry has been modified
    */
   public static final int MODIFIED = 2;

   /**
    * Entry has no change
    */
   public static final int NOCHANGE = 3;

   /**
    * Entry not found
    */
   public static final int NOT_FOUND = 4;

   /**
    * Entry Locked
    */
   public static final int LOCKED = 5;

   /**
    * Container Locked
    */
   public static final int CONTAINER_LOCKED = 6;

   /**
    * Entry validation error
    */
   public static final int VALIDATION_ERROR = 7;

   /**
    * cloneEntry
    *
    * @param a_bDeep true for a deep clone
    */
   public IEntry cloneEntry(boolean a_bDeep);

   /**
    * cloneEntry
    *
    * @param a_bDeep true for a deep clone
    * @param a_cont The container of the clone
    */
   public IEntry cloneEntry(boolean a_bDeep, IContainer a_cont);

   /**
    * getCompanyId
    */
   public int getCompanyId();

   /**
    * getContext
    */
   public AustinContext getContext();

   /**
    * getEntryType
    */
   public EntryTypeEnum getEntryType();

   /**
    * getPrimaryKey
    */
   public String getPrimaryKey() throws AustinException;

   /**
    * getContainer
    */
   public IContainer getContainer();

   /**
    * setContainer
    */
   public void setContainer(IContainer a_container);

   /**
    * getContainerId
    */
   public int getContainerId();

   /**
    * getSpecsDefiningMyAttrs
    *
    * @return ordered list of spec IDs
    */
   public ArrayList getSpecsDefiningMyAttrs() throws AustinException;

   /**
    * Gets the attributes (leaf nodes) defined by all the specs going through the flat structure of
    * the entry (the same structure participating in XML generation by cloning the attribute path
    * of the last node (if the node is leaf) or by using the truncated path to find other specs attached
    * to the internal nodes). among all the properties of the nodes we use "form info", which is
    * truncated path + order no hierarchy the plan is to re-use the tree provided by entry and
    * compare attr paths of the entry and of the specs to have array lists synchronically updated
    * preliminaries: all attributes in entry tree are unique, each spec is attached to node it
    * is defined on (meaning that it not just attached to the node but that it defines the node)
    * after that, check the path truncation routines and make this method fill in another set
    * of parallel array lists
    *
    * @return ordered list of AttrPath object
    */
   public ArrayList getOrderedAttributePathList() throws AustinException;

   /**
    * getOrderedAttributeList
    */
   public ArrayList getOrderedAttributeList() throws AustinException;

   /**
    * getOrderedAttributeNodeList
    */
   public ArrayList getOrderedAttributeNodeList() throws AustinException;

    /**
     * getOrderedFlatEntryNodes - traverses the entry tree and creates a flat list of
     * entry nodes having one and only one occurrence of each node. This list
     * will contain only master nodes and all of them
     */
    public ArrayList getOrderedFlatEntryNodes() throws AustinException;

    /**
     * getOrderedFlatPrimaryEntryNodes returns entry nodes representing primary spec definitions
     */
    public ArrayList getOrderedFlatPrimaryEntryNodes() throws AustinException;

    /**
     * getOrderedFlatSecondaryEntryNodes returns entry nodes representing grouping and
     * attribute nodes defined by secondary specs
     * @return The array list with ordered flat nodes
     */
    public ArrayList getOrderedFlatSecondaryEntryNodes() throws AustinException;

   /**
    * getScriptContextType
    *
    * @return Context information for script evaluation
    */
   public ScriptContextEnum getScriptContextType();

   /**
    * getScriptResults
    */
   public StringBuffer getScriptResults();

    /**
     * This method will set the name
     *
     * @param i_sName Unique name.
     * @exception AustinException Exception
     */
    void setName(String i_sName) throws AustinException;


    /**
     * Get the master <code>EntryNode</code> of this entry.
     *
     * @return The master node.
     */
    public EntryNode getMasterNode();


   /**
    * Attempt to get the <code>EntryNode</code> specified by <code>i_iSpecId</code>
    * and <code>i_iOccurrence</code>.
    *
    * @param i_iSpecId The node id
    * @param i_iOccurrence The occurrence
    */
   public EntryNode getEntryNode(int i_iSpecId, int i_iOccurrence)
                          throws AustinException;

   /**
    * Attempts to get the value specified by <code>i_iSpecId</code> and
    * <code>i_iIndex</code>.
    *
    * @param i_iSpecId The node id
    * @param i_iIndex The index
    */
   public AttrValue getAttributeValue(int i_iSpecId, int i_iIndex)
                               throws AustinException;

   /**
    * getAttributeValueUsingPath
    *
    * @param i_sPath The attribute path
    */
   public AttrValue getAttributeValueUsingPath(String i_sPath)
                                        throws AustinException;

   /**
    * getAttributeValuesUsingPath
    *
    * @param i_sPath The attribute path
    */
   public ArrayList getAttributeValuesUsingPath(String i_sPath)
                                             throws AustinException;

    /**
     * setAttributeValueUsingPath
     * Sets the attribute value - if the node for the attribute path does not to exist
     * it will create it. If the node at a_path exists in a_node it will replicate it.
     * @param i_sPath
     * @param i_sValue
     * @param a_node the node to be replicated
     * @return The ENTRYNODE object - this is useful for chaining if needed
     */
    public EntryNode setAttributeValueUsingPath(
        String i_sPath, String i_sValue, EntryNode a_node) throws AustinException;

   /**
    * setAttributeValueUsingPath
    */
   public EntryNode setAttributeValueUsingPath(String i_sPath, String i_sValue,
                                               EntryNode a_node,
                                               boolean a_overwrite)
                                        throws AustinException;

   /**
    * setAttributeValueUsingPath
    */
   public void setAttributeValueUsingPath(String i_sPath, String i_sValue)
                                   throws AustinException;

   /**
    * setAttributeValueUsingPath
    */
   public void setAttributeValueUsingPath(String a_path, String a_newValue,
                                          boolean a_bOveride)
                                   throws AustinException;

   /**
    * Set an <code>AttrValue</code> using the indexes.
    *
    * @param i_iSpecId The node id.
    * @param i_iOccurenceLevel The attribute index - the number 0 to (max occurences-1)
    * @param i_iIndex Value index - he value index inside attribute - between 0 and attributetype.getMaxLength()
    * @param i_value The value
    * @exception AustinException The thrown exception
    */
   public void setAttributeValue(int i_iSpecId, int i_iOccurenceLevel,
                                 int i_iIndex, AttrValue i_value)
                          throws AustinException;

   /**
    * Set an <code>AttrValue</code> using the attribute path
    *
    * @exception AustinException The thrown exception
    */
   public void setAttributeValueUsingPath(String path, AttrValue i_value)
                                   throws AustinException;

   /**
    * Set an <code>AttrValue</code> using the attribute path
    *
    * @throws austin.error.AustinException The thrown exception
    */
   public void setAttributeValueUsingPath(String a_path, AttrValue a_i_value,
                                          boolean a_bOveride)
                                   throws AustinException;

   /**
    * setAccumulatedForGroupingNode
    */
   public void setAccumulatedForGroupingNode(EntryNode a_oGroupingNode)
                                      throws AustinException;

   /**
    * deleteAttributeValue
    */
   public void deleteAttributeValue(int i_iSpecId, int i_iIndex)
                             throws AustinException;

   /**
    * deleteAttributeValueUsingPath
    */
   public void deleteAttributeValueUsingPath(String i_sPath)
                                      throws AustinException;

   /**
    * add an entry node
    *
    * @param a_parent the parent entry node
    * @param a_nodeToadd the node to add
    * @param a_safeAdd To use or not use the copy constructor
    * @return The entry node
    */
   public EntryNode addEntryNode(EntryNode a_parent, INode a_nodeToadd,
                                 boolean a_safeAdd)
                          throws AustinException;

   /**
    * getAttributeSet
    */
   public TreeSet getAttributeSet() throws AustinException;


   /**
    * getAttributeSet
    */
   public TreeSet getAttributeSet(boolean includeHiddenAttr)
                           throws AustinException;


   /**
    * getAttributeSet
    */
   public TreeSet getAttributeSet(Comparator a_oComparator)
                           throws AustinException;


   /**
    * getAttributeSet
    */
   public TreeSet getAttributeSet(Comparator a_oComparator,
                                  boolean includeHiddenAttr)
                           throws AustinException;


   /**
    * getAttributeSet
    */
   public TreeSet getAttributeSet(Comparator a_oComparator,
                                  boolean includeHiddenAttr,
                                  boolean includeEmptyValues)
                           throws AustinException;

   /**
    * getUnion of attributes between this entry and another.
    * Typically to be used to synchronize two entries with respect
    * to the same entry set.
    *
    * @param a_otherEntry the other entry we are inspecting
    * @return a set of union attributes both from my entry and the other entry
    */
   public HashSet getUnionOfAttributes(IEntry a_otherEntry)
                                throws AustinException;

   /**
    * Synchronize attributes. Note:
    * If the value types are different, we are conscious
    * of this through austinexception. This is not an
    * issue from the point of view of synchronizing versions.
    *
    * @param a_unionOfAttrs the exact set of attributes to synchronize
    * @param a_ignoreList the attributes to ignore
    */
   public void mergeAttributes(Set a_unionOfAttrs, Set a_ignoreList)
                        throws AustinException;


   // copies the attributes named in a list from one entry to another
   public void copyAttributes(IEntry a_sourceEntry, ArrayList a_attrIdList) throws AustinException;

   /**
    * getNode
    *
    * @param a_sPath The node path
    */
   public INode getNode(String a_sPath) throws AustinException;

   /**
    * getNode
    *
    * @param a_specId The node id
    */
   public INode getNode(int a_specId) throws AustinException;

   /**
    * rebuild the ordering
    */
   public void rebuildOrdering() throws AustinException;

   /**
    * set to enable all the attributes
    * changes are underneath
    */
   public void setEnabledForAllAttributes(boolean a_enab);

   /**
    * gets the value of enabled for all
    *
    * @return flag telling whether enab for all is set on
    */
   public boolean getEnabledForAllAttributes();

   /**
    * is this node overriden
    *
    * @param a_node the node to check
    * @return flag whether this attribute is overriden
    */
   public boolean bOveride(EntryNode a_node);

   /**
    * mark this note as overriden, thus disallowing inherit
    * flag access for other entry up the path
    */
   public void setOveride(EntryNode a_node);

   /**
    * unset override for node
    */
   public void unsetOveride(EntryNode a_node);

   /**
    * initialize inherit/overide flags down the tree
    */
   public void initInheritOveride();


   /**
    * is set to use overriden value for the specified node
    *
    * @param b_overriden flag
    */
   public void setUseOverridenFlag(EntryNode a_node, boolean b_overriden);

   /**
    * Adds an entry state listener
    */
   public void addStateListener(IEntryStateListener a_listener);

   /**
    * getSingleStateListener
    *
    * @return This entry's state listener assuming there is only one
    */
   public IEntryStateListener getSingleStateListener();

   /**
    * getListeners
    *
    * @return All the registered listeners
    */
   public Set getListeners();

   /**
    * setSingleStateListener
    */
   public void setSingleStateListener(IEntryStateListener a_listener);

   /**
    * setListeners
    */
   public void setListeners(Set a_listeners);

   /**
    * notifySaved
    */
   public void notifySaved(boolean a_bSuccessful);

   /**
    * notifyValidated
    */
   public void notifyValidated(List a_messages);

   /**
    * Fired when processing of the entry is done
    */
   public void notifyDoneProcessing();

   /**
    * The set of valid locales that this entry can have values on for localized attributes
    */
   public Set getValidLocaleSet();

   /**
    * getPipeDelimitedCSVRepresentation
    */
   public String getPipeDelimitedCSVRepresentation()
                                             throws AustinException;

   /**
    * getXMLRepresentation
    */
   public String getXMLRepresentation() throws AustinException;

   /**
    * notifyCheckedOut
    */
   public void notifyCheckedOut(boolean a_bSuccessful);

   /**
    * notifyEnteredStep
    */
   public void notifyEnteredStep();

   /**
    * isCheckedOut
    *
    * @return check out flag
    */
   public boolean isCheckedOut();

   /**
     * Checks whether attribute is checked out
     *
     * @param a_nAttributeId id of attribute
     * @return true if the attribute is checked out
     */
     public boolean isAttributeCheckedOut(int a_nAttributeId);

   /**
    * getColAreaInfo
    */
   public IAttributes getColAreaInfo();

   /**
    * getColAreaInfoString
    */
   public String getColAreaInfoString();

   /**
    * setColAreaInfo
    */
   public void setColAreaInfo(IAttributes a_colAreaInfo);

   /**
    * setColAreaInfoString
    */
   public void setColAreaInfoString(String a_colAreaInfo);

   /**
    * get results of entry build scripts
    */
   public String getExitValue();

   /**
    * set results of entry build scripts
    */
   public void setExitValue(String a_sExitValue);

   /**
    * Checks if given action would not violate lock compatibility matrix
    *
    * @return list of locks that can not exist in DB for action they no longer need it
    */
   public List checkLocksFor(DatabaseActionEnum a_dba)
                      throws AustinException;

   /**
    * Checks if given action would not violate lock compatibility matrix
    *
    * @return list of locks that can not exist in DB for action they no longer need it
    */
   public List checkLocksFor(DatabaseActionEnum a_dba,
                             ILockingContext a_colAreaContext)
                      throws AustinException;

   /**
    * Returns entity type needed to perform lock check
    *
    * @return LockObjectEnum
    */
   public LockObjectEnum getLockEntityType();

   /**
    * returnes nodes which value is changed between instances of Entry compared to this version
    *
    * @return set of changed nodes
    */
   public HashSet getChangedEntryNodes(IEntry a_oEntry)
                                throws AustinException;

   /**
    * check if an EntryNode value is changeable.
    *
    * @return true if entry node is the master node or all the parent nodes are using overwrites of thier values
    */
   public boolean isEntryNodeChangeable(EntryNode a_oNode) throws AustinException;

   /**
    * to be used in mixed container so multioccurrences can be added with one call of addOccurence
    *
    * @return map of changed entry nodes and indication of action being to be performed with given changed node
    */
   public HashMap getChangedEntryNodesForMultiOccurrence(IEntry a_oEntry)
                                                  throws AustinException;

   /**
    * return the entry by retrieving it with the key if possible
    */
   public IEntry getOriginalEntry() throws AustinException;

   /**
    * Does the validation
    *
    * @param a_ec The list receiving the errors
    * @return The validation result
    */
   public boolean validate(List a_ec) throws AustinException;

   /**
    * A class which compares two entries based on their container ids
    *
    */
  public class CompareIEntry implements Comparator
  {
	/**
     * Compares two entries based on their container ids.
     * 
     * @param o1
     *            Object
     * @param o2
     *            Object
     * @return result of compare
     */
	 public boolean equals(Object o1, Object o2)
    {
        boolean bRes = false;
                
        // Two entries are equal exactly when compare returns 0, so entries in the same container
        // count as equal.
        if(compare(o1, o2) == 0){
            bRes = true;
        }
        
        return bRes;
    }

    /**
     * The ids are compared as decimal strings, not as numbers, so the order is lexical: 10 sorts
     * before 9, and -5 sorts before 3 because '-' sorts before the digits.
     */
    public int compare(Object o1, Object o2)
    {

        // Both arguments must be IEntry instances; anything else throws ClassCastException.
        IEntry s1 = (IEntry) o1;
        IEntry s2 = (IEntry) o2;
        
        // Return result of string compare of the container ids
        return ((new StringBuffer().append(s1.getContainerId())).toString())
            .compareTo((new StringBuffer().append(s2.getContainerId())).toString());

    }

  }
 
 /** 
  * Return the primary key value of this entry
  */
 public AttrValue getPrimaryKeyValue() throws AustinException;
}
