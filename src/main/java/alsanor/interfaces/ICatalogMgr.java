package alsanor.interfaces;

import austin.austinBeans.CatalogVersionBean;
import austin.context.AustinContext;
import austin.context.interfaces.IManager;
import austin.enum_.gen.CatalogTypeEnum;
import austin.enum_.gen.CategoryTreeTypeEnum;
import austin.enum_.gen.ContainerTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgVerVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import welvelix.interfaces.ICatalogGenerator;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INodeView;
import cyvalor.interfaces.ISequence;
import cyvalor.interfaces.ISpec;
import cyvalor.interfaces.ISpecDriven;
import cyvalor.interfaces.ISpecView;
import cyvalor.interfaces.IUnique;

import calrenor.interfaces.ICollaborationArea;

/**
 * Central entry point for looking up and creating catalogs, category trees, specs, item sets,
 * selections and versions. The lookup methods in pairs (ById and ByIdVersion, ByName and
 * ByNameVersion) differ only in that the Version form is pinned to a given objectGroupId.
 */
public interface ICatalogMgr extends IManager
{

    /**
     * <b>newCatalog</b>
     **/
    public ICatalog newCatalog();

    /**
     * <b>getCatalogById</b>
     **/
    public ICatalog getCatalogById(int catalogId)
            throws AustinException;

    /**
     * <b>getCatalogByIdVersion</b>
     **/
    public ICatalog getCatalogByIdVersion(int catalogId, int objectGroupId)
            throws AustinException;

    /**
     * <b>getCatalogByName</b>
     **/
    public ICatalog getCatalogByName(String name)
            throws AustinException;

    /**
     * <b>getCatalogByNameVersion</b>
     **/
    public ICatalog getCatalogByNameVersion(String name, int objectGroupId)
            throws AustinException;

    /**
     * <b>getCatalogsByAttributeValue</b>
     * Returns an ArrayList of catalogs that
     * contain the specified attribute.
     * This only searched attributes that exist at the
     * "catalog level" not in the user space of items!
     **/
    public ArrayList getCatalogsByAttributeValue(String attrName, String attrVal, int objectGroupId)
            throws AustinException;

    /**
     * <b>getCatalogSpecById</b>
     **/
    public int getCatalogSpecById(int catalogId)
            throws AustinException;

    /**
     * <b>getCatalogIdByName</b>
     **/
    public int getCatalogIdByName(String name)
            throws AustinException;

    /**
     * <b>getCatalogNameById</b>
     **/
    public String getCatalogNameById(int id)
            throws AustinException;

    /**
     * <b>getCatalogIdByItemId</b>
     **/
    public int getCatalogIdByItemId(int itemId)
            throws AustinException;

    //----------------[ Category Tree ]-------------------------------------------------------

    /**
     * <b>newCategoryTree</b>
     **/
    public ICategoryTree newCategoryTree()
            throws AustinException;

    /**
     * <b>getCategoryTreeById</b>
     **/
    public ICategoryTree getCategoryTreeById(int categoryTreeId)
            throws AustinException;

    /**
     * <b>getCategoryTreeByIdVersion</b>
     **/
    public ICategoryTree getCategoryTreeByIdVersion(int categoryTreeId, int objectGroupId)
            throws AustinException;

    /**
     * <b>getCategoryTreeByName</b>
     **/
    public ICategoryTree getCategoryTreeByName(String name)
            throws AustinException;

    /**
     * <b>getCategoryTreeByNameVersion</b>
     **/
    public ICategoryTree getCategoryTreeByNameVersion(String name, int objectGroupId)
            throws AustinException;

    /**
     * <b>getCategoryTreeSummary</b>
     **/
    public ArrayList getCategoryTreeSummary()
            throws AustinException;

    /**
     * <b>getCategoryTreeSummary</b>
     **/
    public ArrayList getCategoryTreeSummary(boolean bAdmin)
            throws AustinException;

    /**
     * <b>getCategoryTreeIdByName</b>
     **/
    public int getCategoryTreeIdByName(String name)
            throws AustinException;

    /**
     * <b>getCategoryTreeNameById</b>
     **/
    public String getCategoryTreeNameById(int id)
            throws AustinException;

    //----------------[ Item/Item Set/Category Set ]-----------------------------------------

    /**
     * <b>newItemSet</b>
     **/
    public IItemSet newItemSet(ICatalog catalog, boolean latestOnly)
            throws AustinException;

    /**
     * <b>getItemSet</b>
     **/
    public IItemSet getItemSet(ICatalog catalog, boolean latestOnly)
            throws AustinException;

    /**
     * <b>getItemSet</b>
     **/
    public IItemSet getItemSet(ICatalog catalog, ICategory category, boolean includeChildCategories)
            throws AustinException;

    /**
     * <b>getItemSet</b>
     **/
    public IItemSet getItemSet(ICatalog catalog, ICategory category, boolean includeChildCategories, boolean latestOnly)
            throws AustinException;

    /**
     * <b>getItemSet</b>
     * given an existing array of primary keys, the items are fetched from the db.
     **/
    public IItemSet getItemSet(ICatalog catalog, String[] itemPrimaryKeys, boolean bLatestOnly)
            throws AustinException;

    /**
     * <b>getItemSet</b>
     **/
    public IItemSet getItemSet(ICatalog catalog, String[][] itemPrimaryKeyValues, boolean latestOnly)
            throws AustinException;

    /**
     * <b>getItemSet</b>
     **/
    public IItemSet getItemSet(ICatalog catalog, ArrayList items, boolean latestOnly)
            throws AustinException;

    /**
     * <b>getItemSet</b>
     **/
    public IItemSet getItemSet(ICatalog catalog, HashMap items, boolean latestOnly)
            throws AustinException;

    /**
     * <b>getItemSet</b>
     **/
    public IItemSet getItemSet(ICatalog catalog, int[] itemIds, boolean latestOnly)
            throws AustinException;

    /**
     * <b>getItemSet</b>
     **/
    public IItemSet getItemSet(ICatalog catalog, IItem[] itemArray, boolean latestOnly)
            throws AustinException;

    /**
     * <b>getItemSet</b>
     * useful for finding an arbitrary subset of items based on item/item template SQL syntax
     **/
    public IItemSet getItemSet(ISelection sel, boolean includeChildCategories)
            throws AustinException;

    /**
     * <b>getItemPrimaryKeys</b>
     **/
    public String[] getItemPrimaryKeys(ICatalog catalog, ICategory category, boolean latestOnly)
            throws AustinException;

    /**
     * <b>getCategorySet</b>
     **/
    public ICategorySet getCategorySet(ICategoryTree categoryTree, int[] categoryIds)
            throws AustinException;

    /**
     * <b>getCategorySet</b>
     **/
    public ICategorySet getCategorySet(ICategoryTree categoryTree, ICategory[] categories)
            throws AustinException;

    /**
     * <b>getCategoryCache</b>
     **/
    public ICategoryCache getCategoryCache(ICategoryTree categoryTree
            , int cacheSize
            , boolean prefetch)
            throws AustinException;

    //----------------[ Specs ]---------------------------------------------------------------

    /**
     * <b>newSpec</b>
     **/
    public IMutableSpec newSpec()
            throws AustinException;

    /**
     * <b>bulkGetSpecs</b>
     *
     * Pagination continuation logic is: 1) 0/null/empty based
     * 2) passing in a fetchsize < 0 forces it to minimum possible value
     * 3) passing in a fetchsize > 1000, forces it to 1000 possible value
     *
     */
    public ArrayList bulkGetSpecs(Collection lSpecIds, int fetchFrom /*offset*/)
            throws AustinException;

    /**
     * Array form of the Collection overload above, with the same pagination rules. fetchFrom is
     * the offset of the first spec returned, starting from 0, and the fetch size is clamped
     * between the bulk-get limits in ICategoryCache.
     */
    public ArrayList bulkGetSpecs(int[] lSpecIds, int fetchFrom /*offset*/)
            throws AustinException;

    /**
     * <b>bulkGetMutableSpecs</b>
     * Like bulkGetSpecs but returns mutable specs.
     */
    public ArrayList bulkGetMutableSpecs(int[] lSpecIds, int fetchFrom /*offset*/)
            throws AustinException;

    /**
     * <b>getSpecById</b>
     **/
    public ISpec getSpecById(int specId)
            throws AustinException;

    /**
     * <b>getMutableSpecById</b>
     * Spec, MutableSpec different from ISpec, IMutableSpec
     **/
    public IMutableSpec getMutableSpecById(int specId)
            throws AustinException;

    /**
     * <b>getSpecByIdVersion</b>
     **/
    public ISpec getSpecByIdVersion(int specId, int objectGroupId)
            throws AustinException;

    /**
     * <b>getSpecByNodeIdVersion</b>
     **/
    public ISpec getSpecByNodeIdVersion(int nodeId, int objectGroupId)
            throws AustinException;

    /**
     * <b>getSpecByName</b>
     * This will get a spec based on
     * the IdName.  NodeSpecs cannot be
     * get by this method.  They must
     * be got via their nodeId.
     **/
    public ISpec getSpecByName(String specIdName, int objectGroupId)
            throws AustinException;

    /**
     * <b>getMutableSpecByName</b>
     **/
    public IMutableSpec getMutableSpecByName(String specIdName, int objectGroupId)
            throws AustinException;

    /**
     * <b>getSpecByNameVersion</b>
     **/
    public ISpec getSpecByNameVersion(String name, int type, int objectGroupId)
            throws AustinException;

    /**
     * <b>getSpecNameById</b>
     **/
    public String getSpecNameById(int specId)
            throws AustinException;

    /**
     * <b>getSpecIdByName</b>
     *
     **/
    public int getSpecIdByName(String name)
            throws AustinException;

    /**
     * <b>getSpecView</b>
     **/
    public ISpecView getSpecView(IMutableSpec spec, boolean providePrimarySpecIdName)
            throws AustinException;

    /**
     * <b>getNodeView</b>
     **/
    public INodeView getNodeView(IMutableNode node, boolean providePrimarySpecIdName)
            throws AustinException;

    /**
     * <b>newSpecMap</b>
     **/
    public ISpecMap newSpecMap(String name, ISpecDriven feedSpec, ISpecDriven serviceSpec)
            throws AustinException;

    /**
     * <b>getSpecMapById</b>
     **/
    public ISpecMap getSpecMapById(int specMapId)
            throws AustinException;

    /**
     * <b>getSpecMapByIdVersion</b>
     **/
    public ISpecMap getSpecMapByIdVersion(int specMapId, int objectGroupId)
            throws AustinException;

    /**
     * <b>getSpecMapByName</b>
     **/
    public ISpecMap getSpecMapByName(String name)
            throws AustinException;

    /**
     * <b>getSpecMapByNameVersion</b>
     **/
    public ISpecMap getSpecMapByNameVersion(String name, int objectGroupId)
            throws AustinException;

    //--------------------[ Namespaces for category trees and catalogs ]-----------------------------

    /**
     * <b>doesCategoryTreeDuplicateNameExist</b>
     * This method will clean the
     * passed in arg if needed.
     */
    public boolean doesCategoryTreeDuplicateNameExist(String xtreeName, CategoryTreeTypeEnum ctType)
            throws AustinException;

    /**
     * <b>doesCatalogDuplicateNameExist</b>
     * This method will clean the
     * passed in arg if needed.
     */
    public boolean doesCatalogDuplicateNameExist(String xcatalogName, CatalogTypeEnum catalogType)
            throws AustinException;

    //------------------[ Selections ]---------------------------------------------------------------------

    /**
     * <b>getSelection</b>
     * Given a user and catalog args get selection instances.
     * Passing selectionType of STATIC_SELECTION | DYNAMIC_SELECTION | ALL_TYPE_SELECTION
     * returns an ArrayList of the kind of selection you need.
     * Passing ANY_TYPE_SELECTION returns the first one it finds.
     */
    public ISelection getSelection(AustinContext context, ICatalog cache, int selectionType)
            throws AustinException;

    /**
     * <b>getSelection</b>
     * Given a selection id, get it.
     */
    public ISelection getSelection(AustinContext context, int selectionId)
            throws AustinException;

    /**
     * <b>buildStaticSelection</b>
     * Constructs the type of selection you need
     * and initializes it with the passed in args so its ready to rock & roll.
     */
    public IStaticSelection buildStaticSelection(AustinContext context, ICatalog catalog, String selectionName)
            throws AustinException;

    /**
     * <b>buildDynamicSelection</b>
     * See notes in buildStaticSelection()
     */
    public IDynamicSelection buildDynamicSelection(AustinContext context, ICatalog catalog, String selectionName, String genricSearchString)
            throws AustinException;

    /**
     * <b>getSelectionByName</b>
     * Used when you don't care what type
     * of selection you get, just that you
     * get whatever one has that name.
     */
    public ISelection getSelectionByName(String selName)
            throws AustinException;

    //------------------------[ Imports/Exports ]-------------------------------------------

    /**
     * <b>getCatalogGenerator</b>
     * If oldVersion && newVerion are non-null delta upload, else normal upload.
     **/
    public ICatalogGenerator getCatalogGenerator(ICatalog catalog, ICategoryTree categoryTree, IItemSet[] itemSets, ISpec nodeSpec,
                                                 ISpecMap nodeSpecMap, String path, String baseUrl, String verUrl,
                                                 GenCtgVerVersion oldVersion, GenCtgVerVersion newVersion, HashMap nodeSpecIds)
            throws AustinException;

    /**
     * <b>getCatalogDifferences</b>
     **/
    public ICatalogDifferences getCatalogDifferences(ICatalog catalog, CatalogVersionBean fromVerBean, CatalogVersionBean toVerBean)
            throws AustinException;

    //------------------------[ Versioning ]-------------------------------------------

    /**
     * <b>getVerByIdForObject</b>
     * This takes as input a ctg object
     * and the object group id they
     * are interested in.  It then returns to you
     * the version object for that object group id that corresponds
     * to that object.  This checks the CtgObjectsCacheMgr for
     * a pre-existing run specific cache of this object if it
     * has been previously fetched during this request's life cycle.
     * If not it goes and fetches it from the DB.
     */
    public GenCtgVerVersion getVerByIdForObject(IUnique obj, int objectGroupId);

    /**
     * <b>getVersionDisplayName</b>
     * The system is engineered to not duplicate version names so an object associated
     * with a specific object group will have a single version name.
     */
    public String getVersionDisplayName(IUnique object, int objectGroupId);

    /**
     * <b>getVersionDisplayName</b>
     * this will return the version
     * name associated with the passed in
     * object group id else null.
     */
    public String getVersionDisplayName(GenCtgVerVersion ver);

    /**
     * <b>getCurrentVersion</b>
     * This will return the current ACTIVE version
     * id associated with the clicked database.
     * This will error out if duplicate active
     * versions exist.
     */
    public int getCurrentVersion()
            throws AustinException;

    /**
     * <b>insertNewVersion</b>
     **/
    public GenCtgVerVersion insertNewVersion(IUnique obj, String verName, String verDoc)
            throws AustinException;

    /**
     * <b>getVersionSummaryForObject</b>
     * returns all versions for the passed in catalog or category tree.
     */
    public ArrayList getVersionSummaryForObject(IUnique obj)
            throws AustinException;

    /**
     * <b>getDescOrderedVersionListForObject</b>
     **/
    public GenCtgVerVersion[] getDescOrderedVersionListForObject(IUnique obj)
            throws AustinException;

    /**
     * <b>renameVersion</b>
     * This method will effectively just arbitrarily
     * update the display name of the incoming
     * sort id.
     * The versions have no names per se.
     * They are append-only.
     * This method will return the number
     * of rows updated.  Version names cannot
     * be duplicated (by controller logic
     * first, by db constraint if the
     * application code is let loose.)
     */
    public int renameVersion(IUnique obj, int verId, String newVerName)
            throws AustinException;

    /**
     * <b>getCatalogs</b>
     * Returns all of the current catalogs in the system.
     */
    public ICatalog[] getCatalogs()
            throws AustinException;

    /**
     * <b>getCategoryTrees</b>
     * Returns all the category trees in the system.
     */
    public ICategoryTree[] getCategoryTrees()
            throws AustinException;

    /**
     * <b>getLookupTables</b>
     * This is catalogtype based.
     */
    public ICatalog[] getLookupTables()
            throws AustinException;

    /**
     * <b>getCollaborationAreas</b>
     * This always returns zero length array not null if nothing found.
     */
    public ICollaborationArea[] getCollaborationAreas()
            throws AustinException;

    /**
     * <b>getCollaborationAreaContainers</b>
     * Returns all containers in all collaboration areas.
     * This always returns zero length array not null if nothing found.
     */
    public IContainer[] getCollaborationAreaContainers()
            throws AustinException;

    /**
     * <b>getCollaborationAreaContainers</b>
     * This always returns zero length array not null if nothing found.
     */
    public IContainer[] getCollaborationAreaContainers(String areaName)
            throws AustinException;

    /**
     * <b>getSequenceByName</b>
     */
    public ISequence getSequenceByName(String seqName)
            throws AustinException;

    /**
     * <b>getContainerByIdType</b>
     */
    public IContainer getContainerByIdType(int containerId, ContainerTypeEnum type)
            throws AustinException;

    /**
     * <b>getContainerByNameType</b>
     */
    public IContainer getContainerByNameType(String containerName, ContainerTypeEnum type)
            throws AustinException;

    /**
     * <b>filterCatalogsForAccess</b>
     */
    public String[][] filterCatalogsForAccess(String[][] lRawCatalogs, int dimIdForCatalogId);

    /**
     * <b>getAllSpecIds</b>
     * note: this will bring back the lookup tables.
     */
    public Collection getAllSpecIds()
            throws AustinException;

    /** <b>getSpecIdsByType</b>
     * Get spec Ids based on the list of spec ids and spec type
     * @param lSpecIds - List of spec ids
     * @return Filtered spec Ids
     * @throws austin.error.AustinException If any problem occured
     */
    public Collection getSpecIdsByType(Collection lSpecIds, boolean bIgnoreSpecType)
            throws AustinException;
}
