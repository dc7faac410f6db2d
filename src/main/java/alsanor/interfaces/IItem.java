package alsanor.interfaces;

import austin.error.AustinException;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import cyvalor.common.AttrValue;
import cyvalor.interfaces.IEntry;

/**
 * Interfaces to items.
 */
public interface IItem extends IEntry {

    /**
     * The catalogID of this item.
     *
     * @return int
     */
    public int getCatalogId();

    /**
     * The catalog that this item belongs to.
     *
     * @return ICatalog object
     */
    public ICatalog getCatalog();

    /**
     * The primary key for this item.
     *
     * @return String
     */
    public String getPrimaryKey(boolean lazy) throws AustinException;

    /**
     * Returns true if the item has categories.
     *
     * @return true if there is one or more categories
     */
    public boolean hasCategories() throws AustinException;

    /**
     * Returns true if the item has categories within the specified category tree.
     *
     * @return true if there is one or more categories
     */
    public boolean hasCategoriesForCategoryTreeId(int catTreId) throws AustinException;

    /**
     * Returns an <code>ArrayList</code> of categories that the item belongs to.
     * If the item isn't categorized, the <code>ArrayList</code> is empty.
     * The categories in the <code>ArrayList</code> are instances of {@code ICategory}.
     *
     * @return ArrayList of categories
     */
    public ArrayList getCategories() throws AustinException;

    /**
     * Returns an <code>ArrayList</code> of categories within the specified
     * categoryTree that this item belongs to.
     * If the item isn't categorized, the <code>ArrayList</code> is empty.
     * The categories in the <code>ArrayList</code> are instances of {@code ICategory}.
     *
     * @param catTreId
     * @return ArrayList of categories
     */
    public ArrayList getCategoriesForCategoryTreeId(int catTreId) throws AustinException;

    /**
     * @param catTreId
     * @param cache
     * @return an <code>ArrayList</code> of categories within the specified categoryTree that this item belongs to.
     *         If the item isn't categorized, the <code>ArrayList</code> is empty.
     *         The categories in the <code>ArrayList</code> are instances of {@code ICategory}.
     */
    public ArrayList getCategoriesForCategoryTreeId(int catTreId, ICategoryCache cache) throws AustinException;

    /**
     * Checks to see if the specified category is one that this item belongs to
     *
     * @param catId int
     * @return boolean
     */
    public boolean containsCategory(int catId);

    /**
     * Returns a MultiTypeList containing a set of category ids that the
     * item belongs to.
     * If the item isn't categorized, the <code>MultiTypeList</code> is empty.
     *
     * @return MultiTypeList of category ids
     */
    public MultiTypeList getCategoryIds() throws AustinException;

    /**
     * Returns an <code>ArrayList</code> containing a set of category ids for the
     * specified category tree that the item belongs to.
     * If the item isn't categorized, the <code>ArrayList</code> is empty.
     *
     * @return ArrayList of category ids
     */
    public ArrayList getCategoryIdsForCategoryTreeId(int catTreId) throws AustinException;

    /**
     * Gets an <code>ArrayList</code> containing the full category string for the item.
     * The category strings are instances of {@code String}.
     *
     * @param delim String
     * @param bNeedPathForDeletedCtrs boolean
     * @param bNeedPathForDeletedCtgs boolean
     * @return ArrayList of category names
     */
    public ArrayList getCategoryPaths(String delim, boolean bNeedPathForDeletedCtrs, boolean bNeedPathForDeletedCtgs) throws AustinException;

    /**
     * Gets an <code>ArrayList</code> of strings containing the full category
     * strings for the categories within the specified catalog tree for the item.
     *
     * @param catTreId int
     * @param delim String
     * @param bNeedPathForDeletedCtrs boolean
     * @param bNeedPathForDeletedCtgs boolean
     * @return ArrayList of category names
     */
    public ArrayList getCategoryPathsForCategoryTreeId(int catTreId, String delim, boolean bNeedPathForDeletedCtrs, boolean bNeedPathForDeletedCtgs) throws AustinException;

    /**
     * Get the value of an item's attribute by node identifier.
     *
     * @param nodId <code>int</code>
     * @return an <code>AttrValue</code> representing the attribute or null
     *         if the item does not contain an attribute associated with the
     *         specified node id.
     */
    public AttrValue getAttributeValue(int nodId) throws AustinException;

    /**
     * Get the values of an item's attribute by node identifier.
     * Multiple AttrValues are involved when category specific attributes
     * are contained within the CCM attribute.
     *
     * @param nodId
     * @return
     * @throws AustinException
     */
    public ArrayList getAttributeValues(int nodId) throws AustinException;

    /**
     * Get the value of an item's attribute from it's specification attribute.
     *
     * @param map <code>ISpecMap</code>
     * @param spePth <code>String</code>
     * @return an <code>AttrValue</code> representing the attribute or null
     *         if the item does not contain an attribute associated with the
     *         specified path.
     */
    public AttrValue getAttributeValueForMappedSpecAttributePath(ISpecMap map, String spePth) throws AustinException;


    /**
     * Get the values of an item's attribute from it's specification attribute.
     * Multiple AttrValues are involved when category specific attributes
     * are contained within the CCM attribute.
     *
     * @param map <code>ISpecMap</code>
     * @param spePth <code>String</code>
     * @return
     * @throws AustinException
     */
    public ArrayList getAttributeValuesForMappedSpecAttributePath(ISpecMap map, String spePth) throws AustinException;

    /**
     * Get the set of 'changed' entry nodes for this item.
     *
     * @return a <code>HashSet</code> containing the IEntryNodes.
     */
    public HashSet getChangedEntryNodes() throws AustinException;

    /**
     * Get the set of entry nodes for this item.
     *
     * @param all a <code>boolean</code> value indicating whether or not to include
     *            all of the <code>IEntryNode</code>s or just the 'changed' ones.
     * @return a <code>HashSet</code> containing the IEntryNodes.
     */
    public HashSet getChangedEntryNodes(boolean all) throws AustinException;

    /**
     * Get the list of category specific attributes (and their values) for this item.
     *
     * @return an <code> ArrayList </code> containing the category specific attributes
     */
    public ArrayList getOrderedCategorySpecificAttributeList() throws AustinException;


    /**
     * Get the list of category specific attribute nodes for this item.
     *
     * @return an <code> ArrayList </code> containing the category specific attribute nodes
     */
    public ArrayList getOrderedCategorySpecificAttributeNodeList() throws AustinException;

    /**
     * Get the list of category specific attribute paths for this item.
     *
     * @return an <code> ArrayList </code> containing the category specific attribute paths
     */
    public ArrayList getOrderedCategorySpecificAttributePathList() throws AustinException;

    /**
     * Set the identifier for this item.
     *
     * @param id a <code>int</code> representing the id of the item
     */
    public void setId(int id);

    /**
     * Explicitly set the primary key value for this item.
     */
    public void setPrimaryKey(String primaryKey) throws AustinException;

    /**
     * Remove the item from the map based on the categories passed in
     *
     * @param categories ArrayList
     */
    public void removeFromCategoryMap(ArrayList categories) throws AustinException;

    /**
     * Remove the item from the map based on the category
     *
     * @param category ICategory
     */
    public void removeFromCategoryMap(ICategory category) throws AustinException;

    /**
     * Add the item to the given categories, updating its category specific attributes.
     *
     * @param categories <code>ArrayList</code>
     */
    public void addToCategoryMapAndCCMCategories(ArrayList categories) throws AustinException;

    /**
     * Add the item to the given category, updating its category specific attributes.
     *
     * @param categ <code>ICategory</code>
     */
    public void addToCategoryMapAndCCMCategories(ICategory categ) throws AustinException;

    /**
     * Add the item to the given categories, updating its category specific attributes.
     *
     * @param categories <code>ArrayList</code>
     * @param bAddSpecs boolean
     */
    public void addToCategoryMapAndCCMCategories(ArrayList categories, boolean bAddSpecs) throws AustinException;

    /**
     * Add the item to the given category, updating its category specific attributes.
     *
     * @param categ <code>ICategory</code>
     * @param bAddSpecs boolean
     */
    public void addToCategoryMapAndCCMCategories(ICategory categ, boolean bAddSpecs) throws AustinException;

    /**
     * Add the item to the map based on the category.
     *
     * @param categ <code>ICategory</code>
     */
    public void addToCategoryMap(ICategory categ) throws AustinException;

    /**
     * Moves the item so that it belongs to precisely the specified set of categories.
     *
     * @param categoryList ArrayList of categories the item should belong to
     */
    public void moveToCategories(ArrayList categoryList) throws AustinException;

    /**
     * Recategorize an item so that it belongs to precisely the specified set of categories
     * within the given category tree.
     *
     * @param catTre <code>ICategoryTree</code>
     * @param catSet <code>ArrayList</code> of categories
     */
    public void recategorizeToCategoriesWithinCtr(ICategoryTree catTre, ArrayList catSet) throws AustinException;

    /**
     * Write the item, attributes to the database. attrValues will override any attribute values set
     * for this item with the name (attag) in the attrValue
     *
     * @param catId  <code>int</code>
     * @param attrValues  <code>List</code>
     * @return  <code>int</code>
     */
    public int toDB(int catId, List attrValues) throws AustinException;

    /**
     * Write the item, attributes to the database. attrValues will override any
     * attribute values set for this item with the name (attag) in the attrValue
     *
     * @param catId                         <code>int</code>
     * @param attrValues                    <code>List</code>
     * @param recategorize                  boolean
     * @param ignoreCategorySpecificFields  boolean
     * @return  <code>int</code>
     */
    public int toDB(int catId, List attrValues, boolean recategorize, boolean ignoreCategorySpecificFields) throws AustinException;

    /**
     * Write the item, attributes to the database. This takes no attrValues
     *
     * @param catId  <code>int</code>
     * @return  <code>int</code>
     */
    public int toDB(int catId) throws AustinException;

    /**
     * Returns an ArrayList of primary category specification ids for this item.
     *
     * @return ArrayList of CategorySpecifications
     */
    public ArrayList getCategorySpecs() throws AustinException;

    /**
     * Returns the category spec ids as a MultiTypeList, whereas getCategorySpecs returns an
     * ArrayList of specs.
     */
    public MultiTypeList getCategorySpecIdsList() throws AustinException;

    /**
     * Return the items linked to this one.
     *
     * @return <code>HashMap</code>
     */
    public HashMap getLinkedItems() throws AustinException;

    /**
     * Get HashMap that keys the catalog name to a list of linked items from the map returned by <code>getLinkedItems</code>.
     *
     * @return <code>HashMap</code>
     */
    public HashMap getCtgNameToLinkedItemHashMap() throws AustinException;

    /**
     * Get the linked item that belongs to the catalog with the given name.
     *
     * @return <code>IItem</code>
     */
    public IItem getLinkedItemByCatalogName(String ctgNam) throws AustinException;

    /**
     * Set the value of an attribute node identified by it's path.
     */
    public void setAttributeValueUsingPath(String path, String val) throws AustinException;


    /**
     * Set the value of an attribute node identified by it's nodeID.
     */
    public void setAttributeValue(int nodId, AttrValue attVal) throws AustinException;

    /**
     * Set the value of an attribute node identified by it's mapped spec attribute path.
     */
    public void setAttributeForMappedSpecAttributePath(ISpecMap map, String path, String val) throws AustinException;


    /**
     * Get the list of items that are linked to this item.
     *
     * @return
     * @throws AustinException
     */
    public ArrayList getItemsLinkedToThisItem() throws AustinException;

    /**
     * Get the <code>IItem</code> that is linked to this one, via
     * the given attribute node.
     *
     * @param nodId <code>int</code>
     * @return <code>IItem</code>
     * @throws AustinException
     */
    public IItem getLinkedItemForNode(int nodId) throws AustinException;

    /**
     * Get the <code>IItem</code> that is linked to this one, via
     * the given attribute name.
     *
     * @param attagNam <code>String</code>
     * @return <code>IItem</code>
     * @throws AustinException
     */
    public IItem getLinkedItemForNode(String attagNam) throws AustinException;

    /**
     * Get the <code>IItem</code> that is linked to this one, via
     * the given attribute node and catalog.
     *
     * @param nodId <code>int</code>
     * @param catId <code>int</code>
     * @return <code>IItem</code>
     * @throws AustinException
     */
    public IItem getLinkedItemForNode(int nodId, int catId) throws AustinException;

    /**
     * Set whether or not we want to use the item id as the primary key
     * on merge to DB.
     *
     * @param useMerge boolean
     */
    public void setMergeDbIcmFlag(boolean useMerge);

    /**
     * Get whether or not we want to use the item id as the primary key
     * on merge to DB.
     *
     * @return boolean
     */
    public boolean getMergeDbIcmFlag();

    /**
     * Set whether or not we want to ignore category specific attributes.
     *
     * @param ignore boolean: true when we should ignore them. false when we should not.
     */
    public void setIgnoreCategorySpecificAttributes(boolean ignore);

    /**
     * Get the status of the item.
     *
     * @return int
     */
    public int getItemStatus();

    /**
     * Set the status of the item.
     */
    public void setItemStatus(int newStatus);

    /**
     * Return true if this item can be recategorized.
     */
    public boolean canRecategorize();

}
