package alsanor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.Int2DProcessor;
import austin.db.Query;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenCtgCatCategory;
import austin.gendb.GenCtgCfpCatFullPaths;
import austin.gendb.GenCtgChiCategoryHierarchy;
import austin.gendb.GenCtgCsaCatSysAttr;
import austin.logger.Logger;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import norvano.common.LockingContext;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategorySet;
import alsanor.interfaces.ICategoryTree;

import cyvalor.common.AbstractEntrySet;
import cyvalor.common.ArrayIdSource;
import cyvalor.common.EntryData;
import cyvalor.common.EntryDataSet;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntryProcessingFormatter;
import cyvalor.interfaces.IEntryQueue;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.IIdSource;

/**
 * CategorySet is collection responsible for loading the data required to build
 * a category.
 * 
 * @version $Revision: #9 $
 */
public class CategorySet extends AbstractEntrySet implements ICategorySet {
    /** CVS Header for this class */
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplebranch/src/java/alsanor/common/CategorySet.java#9 $";

    /** CVS Tag Name */
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(CategorySet.class.getName());

    /** The owner <tt>Container</tt> */
    private CategoryTree m_ctr;

    /**
     * Returns an <tt>IEntrySet</tt> instance associated with an
     * <tt>IContainer</tt> and a list of entry primary keys.
     * 
     * @param ctx
     *            An <tt>AustinContext</tt> instance.
     * @param container
     *            an owner container instance.
     * @param entriesIdList
     *            - the list of entry primary keys contained in the set.
     * @return A set of entries, or <tt>null</tt> if the container is not an
     *         <tt>ICategoryTree</tt>.
     * @throws AustinException
     *             if unable to retrieve the entry set.
     */
    public static IEntrySet getEntrySetByPk(AustinContext ctx,
            IContainer container, ArrayList entriesIdList)
            throws AustinException {
        if (container instanceof ICategoryTree) {
            // The keys are copied into a new list, so the set's id source does not depend on the
            // caller's list.
            int size = entriesIdList.size();
            ArrayList list = new ArrayList(size);

            for (int i = 0; i < size; i++)
                list.add(entriesIdList.get(i));

            return getCategorySetForPrimaryKeys(ctx, (ICategoryTree) container,
                    list, false);
        }
        // A container that is not an ICategoryTree yields null rather than an exception, so
        // callers must check for null.
        return null;
    }

    /**
     * for loading the Category Set for a set of primary keys instead of a id
     * source.
     * 
     * @param ctx
     *            An AustinContext instance
     * @param ctr
     *            The category tree the categories belong to
     * @param pksColl
     *            A Collection of primary keys that needs to be loaded.
     * @param readOnly
     *            Whether this entry set is for read only or not
     * @return A Set loaded from this collection
     * @throws AustinException
     *             if the query fails
     */
    public static CategorySet getCategorySetForPrimaryKeys(AustinContext ctx,
            ICategoryTree ctr, Collection pksColl, boolean readOnly)
            throws AustinException {
        StringBuffer sbQuery = new StringBuffer();
        // Passed as true so the IN helper treats the keys as unique when it builds the clause.
        boolean uniqueKeys = true;
        int[] categoryIds = null;
        // Null or empty keys skip the query and yield a set with no ids, so the loader never
        // builds an empty IN list.
        if (pksColl == null || pksColl.isEmpty()) {
            categoryIds = new int[0];
        } else {
            sbQuery.append("  select cat_id \n");
            sbQuery.append("  FROM tctg_cat_category \n");
            sbQuery.append("  WHERE cat_container_id = ").append(ctr.getId())
                    .append('\n');
            // The helper builds the "cat_primary_key in" clause from the keys, so a long key list
            // is not put into one oversized IN expression.
            String whereInClause = DelimitedStringTools
                    .fixInStatementMaxExpression("cat_primary_key in", pksColl,
                            false, uniqueKeys);
            sbQuery.append("  AND ").append(whereInClause);
            // These two bounds are fixed literals, not the tree's version id, so this lookup
            // matches the rows whose version range covers 999999999 whatever version the tree
            // holds.
            sbQuery.append("    AND cat_version_id <= 999999999");
            sbQuery.append("    AND cat_next_version_id >= 999999999");
            IQuery query = new Query(ctx, sbQuery.toString(), null);
            query.setErrMsg("Failed to execute query");
            // Each row holds a single column, cat_id, so only the first cell of each row is kept;
            // the result order is the order the database returns.
            int[][] catIds = (int[][]) query.execute(Int2DProcessor.inst());
            categoryIds = new int[catIds.length];
            for (int i = 0; i < categoryIds.length; i++) {
                categoryIds[i] = catIds[i][0];
            }
        }
        return new CategorySet(ctx, ctr, categoryIds, readOnly);
    }

    @Override
    public ICategoryTree getCategoryTree() {
        return m_ctr;
    }

    @Override
    public IContainer getContainer() {
        return m_ctr;
    }

    @Override
    public EntryDataSet getEntryDataSet() {
        // Created lazily and reused across calls until clearEntryDataSet empties it.
        if (m_EntryDataSet == null) {
            m_EntryDataSet = new EntryDataSet(true);
        }
        return m_EntryDataSet;
    }

    /**
     * Loads the category rows visible at the tree's version, filtered by tree and company, one
     * record per row in the order the database returns. Any error, including a parse failure on an
     * id or version column, is logged and rethrown as AustinException.
     */
    private final GenCtgCatCategory[] populateGenCAT(ICategoryTree ctr,
            String entryIdListAsCommaSeperatedString, int[] entryList)
            throws AustinException {
        GenCtgCatCategory[] returnArray = null;
        String sqlString = null;

        try {
            StringBuffer sb = new StringBuffer(500);

            sb
                    .append(
                            " SELECT cat_id, cat_code, cat_display_name, cat_version_id,")
                    .append(
                            " cat_next_version_id, cat_collab_info  FROM tctg_cat_category")
                    .append("  WHERE cat_id in  ( ").append(
                            entryIdListAsCommaSeperatedString).append(" )")
                    .append("  AND cat_version_id <= ")
                    .append(ctr.getVersionId())
                    .append(" AND cat_next_version_id >= ").append(
                            ctr.getVersionId()).append(
                            " AND cat_cat_tree_id = ").append(ctr.getId())
                    .append(" AND cat_company_id = ").append(
                            m_ctx.getCompanyId());

            sqlString = sb.toString();

            String[][] rsRequired = m_ctx.getDBContext().executeQuery(sqlString);

            returnArray = new GenCtgCatCategory[rsRequired.length];

            for (int i = 0; i < rsRequired.length; i++) {
                String[] _tmp_rec = rsRequired[i];

                returnArray[i] = new GenCtgCatCategory(m_ctx.getCompanyId(),
                        ctr.getId(), Integer.parseInt(_tmp_rec[0]),
                        _tmp_rec[1], _tmp_rec[2],
                        Integer.parseInt(_tmp_rec[3]), Integer
                                .parseInt(_tmp_rec[4]), _tmp_rec[5]);
            }
        } catch (Exception excep) {
            excep.printStackTrace();
            logger.error("Error in Category Set", excep);

            throw new AustinException(
                    "Error populating the CAT HashMap in CategorySet", excep);
        }
        return returnArray;
    }

    /**
     * Loads the category attributes into the entry data set and returns its
     * map of category id to <tt>EntryData</tt>.
     * 
     * @param ctr -
     *            Category Tree for which the Cabs need to be populated.
     * @param cabCommaSeperatedIdString A comma separated list of
     *            cat ids for which the cabs need to be populated.
     * @return the hashmap
     * 
     * @throws AustinException
     */
    private final HashMap populateCABHashMap(ICategoryTree ctr,
            String cabCommaSeperatedIdString, int[] entryIds,
            HashMap allFullPathsMap) throws AustinException {
        String attrIdsString = ctr.getAttributesToRetrieveAsString();
        StringBuffer sb = new StringBuffer(100);
        sb.append(" SELECT * FROM tctg_cab_category_attributes");
        sb.append("  WHERE cab_category_id in  ( ").append(
                cabCommaSeperatedIdString).append(" )");
        sb.append("  AND cab_next_version_id >= ").append(
                ctr.getVersionId()).append(" AND cab_version_id <= ").append(
                ctr.getVersionId()).append(" AND cab_cat_tree_id = ").append(
                ctr.getId()).append(" AND cab_company_id = ").append(
                m_ctx.getCompanyId());
        // When the tree names which attributes to retrieve, only those attribute nodes are loaded;
        // null loads them all.
        if (attrIdsString != null) {
            sb.append("\n");
            sb.append("    AND ").append(
                    DelimitedStringTools.fixInStatementMaxExpression(
                            "cab_node_id in", attrIdsString, false));
        }

        IQuery query = new Query(m_ctx, sb.toString(), null);
        query.setErrMsg("Failed to execute 'populateCABHashMap' from CATEGORYSET."); //$NON-NLS-1$
        query.execute(getEntryDataSet().getProcessor());
        // process for the inheritance
        if (ctr.hasInheritanceRulesDefined()) {
            InheritanceEntryDataPopulator.processInheritanceForCategorySet(m_ctx,
                    ctr, getEntryDataSet(), allFullPathsMap, cabCommaSeperatedIdString,
                    entryIds, ctr.getVersionId());
        }
        return getEntryDataSet().getMap();
    }

    /**
     * Returns the system attribute rows grouped by category id, with the same version, tree and
     * company filter as the other loaders.
     */
    private final HashMap populateCSAHashMap(ICategoryTree ctr,
            String entryIdListAsCommaSeperatedString) throws AustinException {
        StringBuffer sb = new StringBuffer(500);
        sb.append(" SELECT * FROM tctg_csa_cat_sys_attr");
        sb.append("  WHERE csa_category_id in  ( ").append(
                entryIdListAsCommaSeperatedString).append(" )");
        sb.append("  AND csa_next_version_id >= ").append(ctr.getVersionId())
                .append(" AND csa_version_id <= ").append(ctr.getVersionId())
                .append(" AND csa_cat_tree_id = ").append(ctr.getId()).append(
                        " AND csa_company_id = ").append(m_ctx.getCompanyId());

        IQuery query = new Query(m_ctx, sb.toString(), null);
        query
                .setErrMsg("Failed to execute 'populateCSAHashMap' from CATEGORYSET."); //$NON-NLS-1$
        return (HashMap) query.execute(GetCsaByCategoryIdProcessor.inst());
    }

    /**
     * Returns the full path rows grouped by category id; fetchEntries passes this map on to the
     * inheritance step.
     */
    private final HashMap populateCFPHashMap(ICategoryTree ctr,
            String entryIdListAsCommaSeperatedString) throws AustinException {
        StringBuffer sb = new StringBuffer(500);
        sb.append(" SELECT * FROM tctg_cfp_cat_full_paths");
        sb.append("  WHERE cfp_category_id in  ( ").append(
                entryIdListAsCommaSeperatedString).append(" )");
        sb.append("  AND cfp_next_version_id >= ").append(ctr.getVersionId())
                .append(" AND cfp_version_id <= ").append(ctr.getVersionId())
                .append(" AND cfp_cat_tree_id = ").append(ctr.getId()).append(
                        " AND cfp_company_id = ").append(m_ctx.getCompanyId());

        IQuery query = new Query(m_ctx, sb.toString(), null);
        query
                .setErrMsg("Failed to execute 'populateCFPHashMap' from CATEGORYSET."); //$NON-NLS-1$
        return (HashMap) query.execute(GetCfpByCategoryIdProcessor.inst());
    }

    /**
     * Returns the hierarchy links in two maps: index 0 is keyed by child id and index 1 by parent
     * id, both as Strings. A link between two ids of the set lands in both maps.
     */
    private final HashMap[] populateCHIParentsChildrenHashMap(
            ICategoryTree ctr, String entryIdListAsCommaSeperatedString) {
        HashMap[] returnDataStore = new HashMap[2];
        HashMap childrenDataStore = new HashMap(getFetchSize());
        HashMap parentDataStore = new HashMap(getFetchSize());

        returnDataStore[0] = childrenDataStore;
        returnDataStore[1] = parentDataStore;

        String sqlString = null;

        try {
            StringBuffer sb = new StringBuffer(500);

            sb.append(" SELECT chi_parent_id, chi_child_id, chi_version_id,")
                    .append(
                            " chi_next_version_id FROM tctg_chi_category_hierarchy")
                    .append("  WHERE chi_next_version_id >= ").append(
                            ctr.getVersionId()).append(
                            " AND chi_version_id <= ").append(
                            ctr.getVersionId()).append(
                            " AND chi_cat_tree_id = ").append(ctr.getId())
                    .append(" AND chi_company_id = ").append(
                            m_ctx.getCompanyId()).append(
                            " AND (chi_parent_id in  ( ").append(
                            entryIdListAsCommaSeperatedString).append(
                            " )").append(
                            "       OR chi_child_id in  ( ").append(
                            entryIdListAsCommaSeperatedString).append(" ) )");
            sqlString = sb.toString();

            String[][] rsRequired = m_ctx.getDBContext().executeQuery(sqlString);

            for (int ii = 0; ii < rsRequired.length; ii++) {
                int parentId = Integer.parseInt(rsRequired[ii][0]);
                int childId = Integer.parseInt(rsRequired[ii][1]);
                GenCtgChiCategoryHierarchy tmp_hie = new GenCtgChiCategoryHierarchy(
                        m_ctx.getCompanyId(), ctr.getId(), parentId, childId,
                        Integer.parseInt(rsRequired[ii][2]), Integer
                                .parseInt(rsRequired[ii][3]));

                // Each link is added under its child id, so a category's entry here lists the
                // links where it is the child, that is, its parents.
                ArrayList list = (ArrayList) childrenDataStore.get(new StringBuffer()
                        .append(childId).toString());

                if (list == null) {
                    childrenDataStore.put(new StringBuffer().append(childId).toString(),
                            list = new ArrayList(5));
                }
                list.add(tmp_hie);

                // And under its parent id, which lists the links where it is the parent, that is,
                // its children.
                list = (ArrayList) parentDataStore.get(new StringBuffer().append(
                        parentId).toString());

                if (list == null) {
                    parentDataStore.put(new StringBuffer().append(parentId)
                            .toString(), list = new ArrayList(5));
                }
                list.add(tmp_hie);
            }
        } catch (Exception excep) {
            excep.printStackTrace();
            logger.error("Error in Category Set", excep);
            throw new IllegalStateException(
                    "Error populating the CHI HashMaps in CategorySet", excep);
        }
        return returnDataStore;
    }

    /**
     * This method overrides the <tt>fetchEntries()</tt> method of the
     * <tt>AbstractEntrySet</tt> class. It loads the category rows, full paths,
     * attributes, system attributes and hierarchy links for the ids in the
     * given range and builds the <tt>Category</tt> objects from them.
     * 
     * @param start
     *            - start value of the fetch range.
     * @param end
     *            - end value of the fetch range.
     * 
     * @throws AustinException
     */
    protected void fetchEntries(int start, int end) throws AustinException {
        // Every query below is built from this same id list, so their maps all share the category
        // id keys that the loop reads.
        int[] entries = _idSource.getIds(start, end);
        String entryAsCommaSepString = StringUtils
                .getCommaSeperatedEntryIds(entries);

        // Full paths are loaded before attributes because populateCABHashMap passes them to the
        // inheritance step.
        try {
            GenCtgCatCategory[] catArray = populateGenCAT(m_ctr,
                    entryAsCommaSepString, entries);
            HashMap cfpHashMap = populateCFPHashMap(m_ctr, entryAsCommaSepString);
            
            //process the inheritance
            
            HashMap cabHashMap = populateCABHashMap(m_ctr,
                    entryAsCommaSepString, entries, cfpHashMap);
            HashMap csaHashMap = populateCSAHashMap(m_ctr, entryAsCommaSepString);                        
            HashMap[] temp = populateCHIParentsChildrenHashMap(m_ctr,
                    entryAsCommaSepString);
            HashMap childrenCHIHashMap = temp[0];
            HashMap parentCHIHashMap = temp[1];

            // Only ids that returned a row from populateGenCAT get an object, so the array can be
            // shorter than the requested range when some ids have no row at this version.
            m_entryObjArray = null;
            m_entryObjArray = new Object[catArray.length];

            for (int i = 0; i < catArray.length; i++) {
                // The maps are keyed by the id as a String, so lookups must turn the int id into
                // text the same way the loaders do.
                EntryData entryData = (EntryData) cabHashMap.get(new StringBuffer()
                        .append(catArray[i].getId()).toString());
                ArrayList catSysAttrList = (ArrayList) csaHashMap
                        .get(new StringBuffer().append(catArray[i].getId())
                                .toString());
                ArrayList cfpList = (ArrayList) cfpHashMap.get(new StringBuffer()
                        .append(catArray[i].getId()).toString());
                // The child-keyed list is read as children_chiList but passed in the parent slot,
                // and the parent-keyed list in the children slot, matching the key direction
                // above.
                ArrayList children_chiList = (ArrayList) childrenCHIHashMap
                        .get(new StringBuffer().append(catArray[i].getId())
                                .toString());
                ArrayList parent_chiList = (ArrayList) parentCHIHashMap
                        .get(new StringBuffer().append(catArray[i].getId())
                                .toString());
                // A missing list for a category becomes the shared EMPTY_ARRAY, so newCategory
                // never gets null for system attributes, paths or links; entryData itself can
                // still be null.
                Category category = m_ctr.newCategory(m_ctx, m_ctr,
                        catArray[i], entryData,
                        (catSysAttrList == null) ? GenCtgCsaCatSysAttr.EMPTY_ARRAY
                                : (GenCtgCsaCatSysAttr[]) catSysAttrList
                                        .toArray(GenCtgCsaCatSysAttr.EMPTY_ARRAY),
                        (cfpList == null) ? GenCtgCfpCatFullPaths.EMPTY_ARRAY
                                : (GenCtgCfpCatFullPaths[]) cfpList
                                        .toArray(GenCtgCfpCatFullPaths.EMPTY_ARRAY),
                        (parent_chiList == null) ? GenCtgChiCategoryHierarchy.EMPTY_ARRAY
                                : (GenCtgChiCategoryHierarchy[]) parent_chiList
                                        .toArray(GenCtgChiCategoryHierarchy.EMPTY_ARRAY),
                        (children_chiList == null) ? GenCtgChiCategoryHierarchy.EMPTY_ARRAY
                                : (GenCtgChiCategoryHierarchy[]) children_chiList
                                        .toArray(GenCtgChiCategoryHierarchy.EMPTY_ARRAY),
                        isReadOnly());

                m_entryObjArray[i] = category;
            }
        } catch (Exception excep) {
            excep.printStackTrace();
            logger.error("Error in Category Set", excep);
            clearEntryDataSet();
            throw new AustinException(
                    "Error fetching the categories in CategorySet", excep);
        }

        // Clearing after every fetch keeps attribute data from one range from leaking into the
        // next fetch, since getEntryDataSet reuses one instance.
        clearEntryDataSet();
    }

    @Override
    public IEntryQueue newQueue(LockingContext lockCtx) throws AustinException {
        // Always returns null, so callers must not expect a queue from this set.
        return null;
    }

    @Override
    public IEntryProcessingFormatter newProcessingFormatter()
            throws AustinException {
        return new XmlCategoryProcessingFormatter(m_ctx, m_ctr);
    }

    /**
     * Constructs a new entry set for the specified container and array list of
     * entry ids. Useful when just need the ids for something other than actually
     * getting the actual objects. The single item objects can be gotten later
     * with the getEntry() method
     * 
     * @param ctx
     *            An AustinContext instance
     * @param ctr
     *            An ICategoryTree instance
     * @param idsList
     *            An ArrayList containing integers
     * @param readOnly
     *            Whether this entry set is for read only or not
     */
    public CategorySet(AustinContext ctx, ICategoryTree ctr,
            ArrayList idsList, boolean readOnly) throws AustinException {
        m_ctx = ctx;
        // The cast means ctr must be a CategoryTree, not just any ICategoryTree, or a
        // ClassCastException is thrown.
        m_ctr = (CategoryTree) ctr;
        boolean ro = false;

        // The set is read only when the caller asks for it or the tree is itself read only; a
        // caller cannot make a set writable over a read only tree.
        if (readOnly || (m_ctr.isReadOnly() == true)) {
            ro = true;
        }

        setReadOnly(ro);

        _idSource = new ArrayIdSource(StringUtils.toIntArray(idsList));
    }

    /**
     * Construct a new entry set for the specified container and array of entry
     * ids. Useful when just need the ids for something other than actually
     * getting the actual objects. The single item objects can be gotten later
     * with the getEntry() method
     * 
     * @param ctx
     *            An AustinContext instance
     * @param ctr
     *            An ICategoryTree instance
     * @param idsArray
     *            An array of Strings containing ints
     */
    public CategorySet(AustinContext ctx, ICategoryTree ctr, String[] idsArray,
            boolean readOnly) throws AustinException {
        m_ctx = ctx;
        m_ctr = (CategoryTree) ctr;
        boolean ro = false;

        if (readOnly || (m_ctr.isReadOnly() == true)) {
            ro = true;
        }

        setReadOnly(ro);

        _idSource = new ArrayIdSource(StringUtils.toIntArray(idsArray));
    }

    /**
     * Construct a new entry set for the specified container and array of entry
     * ids. Useful when just need the ids for something other than actually
     * getting the actual objects. The single item objects can be gotten later
     * with the getEntry() method
     * 
     * @param ctx
     *            An AustinContext instance
     * @param ctr
     *            An ICategoryTree instance
     * @param idsTable
     *            A two dimensional array of Strings containing ints.
     *            Listed as [0][x],[1][x], ...
     */
    public CategorySet(AustinContext ctx, ICategoryTree ctr, String[][] idsTable,
            boolean readOnly) throws AustinException {
        m_ctx = ctx;
        m_ctr = (CategoryTree) ctr;
        boolean ro = false;

        if (readOnly || (m_ctr.isReadOnly() == true)) {
            ro = true;
        }

        setReadOnly(ro);

        _idSource = new ArrayIdSource(StringUtils.toIntArray(idsTable));
    }

    /**
     * Construct a new entry set for the specified container and array of entry
     * ids. Useful when just need the ids for something other than actually
     * getting the actual objects. The single item objects can be gotten later
     * with the getEntry() method
     * 
     * @param ctx
     *            An AustinContext instance
     * @param ctr
     *            An ICategoryTree instance
     * @param idsArray
     *            An array of ints
     */
    public CategorySet(AustinContext ctx, ICategoryTree ctr, int[] idsArray,
            boolean readOnly) throws AustinException {
        m_ctx = ctx;
        m_ctr = (CategoryTree) ctr;
        boolean ro = false;

        if (readOnly || (m_ctr.isReadOnly() == true)) {
            ro = true;
        }

        setReadOnly(ro);

        _idSource = new ArrayIdSource(idsArray);
    }

    /**
     * Construct a new entry set for the specified container using the entry ids
     * source. Useful when just need the ids for something other than actually
     * getting the actual objects. The single item objects can be gotten later
     * with the getEntry() method
     * 
     * @param ctx
     *            An AustinContext instance
     * @param ctr
     *            An ICategoryTree instance
     * @param idsSource
     *            An entry ids source
     * @param readOnly
     *            Whether this entry set is for read only or not
     */
    public CategorySet(AustinContext ctx, ICategoryTree ctr,
            IIdSource idsSource, boolean readOnly) throws AustinException {
        m_ctx = ctx;
        m_ctr = (CategoryTree) ctr;
        boolean ro = false;

        if (readOnly || (m_ctr.isReadOnly() == true)) {
            ro = true;
        }

        setReadOnly(ro);

        _idSource = idsSource;
    }

    /**
     * Constructs a new entry set for the specified container and category
     * objects.
     * 
     * @param ctx
     *            The AustinContext instance.
     * @param ctr
     *            The ICategoryTree instance.
     * @param catsArray
     *            The array of ICategory objects.
     * @param readOnly
     *            Whether this entry set is for read only or not.
     */
    public CategorySet(AustinContext ctx, ICategoryTree ctr,
            ICategory[] catsArray, boolean readOnly) throws AustinException {
        m_ctx = ctx;
        m_ctr = (CategoryTree) ctr;
        boolean ro = false;
        if (readOnly || (m_ctr.isReadOnly() == true)) {
            ro = true;
        }
        setReadOnly(ro);
        // Categories already built are kept as local entries and their ids become the id source,
        // so no fetch is needed for them.
        setLocalEntriesAndPopulateEntryIds(catsArray);
    }

    /*
     * Constructs the CategorySet by taking all the categories in a given
     * Category tree.
     * 
     * @param ctx The AustinContext instance.
     * 
     * @param ctr The ICategoryTree instance.
     * 
     * @param readOnly Whether this entry set is for read only or not.
     */
    public CategorySet(AustinContext ctx, ICategoryTree ctr, boolean readOnly)
            throws AustinException {
        m_ctx = ctx;
        m_ctr = (CategoryTree) ctr;
        boolean ro = false;
        if (readOnly || (m_ctr.isReadOnly() == true)) {
            ro = true;
        }
        setReadOnly(ro);

        // Loads every category id of the tree at its version, passing the same version as both
        // bounds of the range.
        IQuery query = QueryExec.getCategoryTreeCategoryIdsQ(ctx, ctx
                .getCompanyId(), ctr.getId(), ctr.getVersionId(), ctr
                .getVersionId());
        _idSource = new ArrayIdSource((int[]) query.execute(Int1DProcessor.inst()));
    }
}
