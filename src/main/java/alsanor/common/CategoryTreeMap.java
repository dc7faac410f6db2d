/*
 * Keeps a per-session, in-memory mapping from categories of a source tree to categories of a
 * destination tree at one version, and writes it back to the category-to-category table. getMap is
 * the entry point: it returns a cached instance or checks both trees, builds a new one and loads
 * its rows through getFromDb. The add and remove methods edit m_Mapping and record each touched
 * source id in m_hsSrcCatIdsChanged. toDB later walks that set and calls setMappings for each
 * source. setMappings rewrites the stored rows, inserts item-category rows for each destination
 * and fills required attribute defaults.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.BasicTypeEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.gendb.GenCtgCcmCategoryCategoryMap;
import austin.gendb.GenCtgCcmCategoryCategoryMapTable;
import austin.gendb.GenCtgItaItemAttributes;
import austin.gendb.GenCtgItaItemAttributesTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICategoryTreeMap;

import cyvalor.common.AbstractVersioned;
import cyvalor.interfaces.ISpec;

/**
 * Every mutator first requires isLatest(), inherited from AbstractVersioned, and fails with
 * CATALOG_ERROR_NOT_THE_LATEST_VERSION otherwise.
 */
public class CategoryTreeMap extends AbstractVersioned implements ICategoryTreeMap { // 1-n association mapping
    private      final static String cvsHeader =           "$Header: //depot/dev/release/4_1_0/custbranch/src/java/alsanor/common/CategoryTreeMap.java#9 $";
    private      final static String cvsTagName =          "$Name:  $";
    private      static Logger       logger =             Logger.getLogger(CategoryTreeMap.class.getName());

    /**
     * Holds the constant default until getMap assigns the version the map was built for; getFromDb
     * and revertMappingsFromCategory filter database rows by this value.
     */
    private int m_versionId = 999999999; // per map
    private ICategoryTree m_ctrSrc;
    private ICategoryTree m_ctrDst;
    private boolean       m_bFetched;
    /**
     * Integer ids of source categories whose destination lists were edited since the last save;
     * toDB consumes it, setMappings drops the saved source, and revertMappingsFromCategory drops a
     * reverted one.
     */
    private HashSet       m_hsSrcCatIdsChanged;
    /**
     * Keys are Integer source category ids and values are MultiTypeList destination ids; every
     * insert path checks containsInt first, so a list never holds the same destination twice.
     */
    private HashMap       m_Mapping;
    private AustinContext m_ctx;

    /**
     * initialize resets m_ctx to null, so it must run before the assignment; swapping the two
     * lines would leave the map with no context.
     */
    CategoryTreeMap(AustinContext ctx){
        initialize();
        m_ctx = ctx;
    }

    public static CategoryTreeMap getMap(AustinContext ctx, ICategoryTree ctrSrc, ICategoryTree ctrDst, int versionId) throws AustinException {
        // The cache key joins both tree names and the version, e.g. trees named A and B at version
        // 5 give "CategoryTreeMap:A:B:5", so a second call with the same trees and version reuses
        // the loaded map.
        CategoryTreeMap map = (CategoryTreeMap)ctx.getSessionContext().getFromShortTermCache("CategoryTreeMap:" + ctrSrc.getName() + ":" + ctrDst.getName() + ":" + versionId);

        if ( map == null ){
            // Both trees must carry the requested version, and a tree cannot be mapped onto
            // itself; a failing assertion throws before anything is built or cached.
            Assertion.failIfNot( ctrSrc.getVersionId() == versionId && ctrDst.getVersionId() == versionId, ctx, ResourceList.CATEGORY_ERROR_VERSION_NUMBERS_DO_NOT_MATCH, null);
            Assertion.failIfNot( ctrSrc.getId() != ctrDst.getId(),               ctx, ResourceList.CATALOG_ERROR_CANNOT_MAP_BETWEEN_THE_SAME_TREE, null);

            // check that no map already exists from destination to source
            int iCount = QueryExec.countCcm(ctx, ctx.getCompanyId(), ctrDst.getId(), ctrSrc.getId(),
                                                       versionId, versionId);

            // The count is taken with the trees swapped, so getMap refuses to build A to B while
            // rows from B to A exist at this version.
            Assertion.failIfNot( iCount == 0, ctx, ResourceList.CATALOG_ERROR_MAP_EXISTS_FROM_DESTINATION_TO_SOURCE, null );
            map = new CategoryTreeMap( ctx );
            // Set Parent Trees
            map.m_ctrSrc = ctrSrc;
            map.m_ctrDst = ctrDst;
            // Each map keeps the version it was built for.
            map.m_versionId  = versionId;
            // getFromDb reads getSrcId, getDstId and getVersionId, so the trees and version must
            // be set first; the map is cached only after loading, so a failed load caches nothing.
            map.getFromDb();
            ctx.getSessionContext().putInShortTermCache("CategoryTreeMap:" + ctrSrc.getName() + ":" + ctrDst.getName() + ":" + versionId, map );
        }
        return map;
    }

    /**
     * Discards unsaved edits for one source category by rebuilding its list from the database rows
     * of this tree pair and version. If no row matches, the category ends with no entry and
     * getDstCategoryIdList returns an empty list.
     */
    public void revertMappingsFromCategory( ICategory category ) throws AustinException {
        int srcId = category.getId();

        //  Remove in cache
        m_Mapping.remove( new Integer( srcId ) );

        // The lookup is by tree pair, and only rows of this source category are kept.
        GenCtgCcmCategoryCategoryMap[] ccms = GenCtgCcmCategoryCategoryMapTable.getBySrcDstCtrVersion( m_ctx, getCompanyId(), getSrcId(), getDstId(), getVersionId(), getVersionId() );

        for ( int i = 0; i < ccms.length; i++ ) {
            // The query returns rows for every source category of the tree pair, so rows of other
            // categories are skipped here.
            if ( ccms[i].getSrcCategoryId() != srcId ){
                continue;
            }
            // get catalogNodes
            MultiTypeList ids = (MultiTypeList) m_Mapping.get( new Integer( ccms[i].getSrcCategoryId() )  );
            if (ids == null ){
                ids = new MultiTypeList();
                m_Mapping.put( new Integer( ccms[i].getSrcCategoryId() ) , ids );

            }
            if ( !ids.containsInt( ccms[i].getDstCategoryId() ) ){
               ids.addInt( ccms[i].getDstCategoryId() );
            }
        }
        // Remove source category from the src category changed list
        m_hsSrcCatIdsChanged.remove( new Integer( srcId ) );
    }

    /**
     * Fills m_Mapping from every stored row of this tree pair and version, grouping destination
     * ids under their source id and skipping repeated pairs; the performance log brackets the
     * load.
     */
    private final void getFromDb() throws AustinException {
        String func = "CategoryTreeMap::getFromDb";
        m_ctx.getPerfLog().beginIteration(func);

        GenCtgCcmCategoryCategoryMap[] ccms = GenCtgCcmCategoryCategoryMapTable.getBySrcDstCtrVersion( m_ctx, getCompanyId(), getSrcId(), getDstId(), getVersionId(), getVersionId() );
        for (int i = 0; i < ccms.length; i++) {
            // get catalogNodes
            MultiTypeList ids = (MultiTypeList) m_Mapping.get( new Integer( ccms[i].getSrcCategoryId() )  );
            if (ids == null ){
                ids = new MultiTypeList();
                m_Mapping.put( new Integer( ccms[i].getSrcCategoryId() ) , ids );
            }
            if ( !ids.containsInt( ccms[i].getDstCategoryId() ) ){
               ids.addInt( ccms[i].getDstCategoryId() );
            }
        }

        m_ctx.getPerfLog().endIteration(func);
    }

    /**
     * Compares the category's tree id with the source tree's id and fails with
     * CATALOG_ERROR_CATEGORY_NOT_FROM_SOURCE_TREE on a mismatch; assertDst below does the same for
     * the destination tree.
     */
    private final void assertSrc(ICategory category) throws AustinException {
        boolean isFromSrc = false;
        if (category.getCategoryTreeId() == getSrcId()) {
            isFromSrc = true;
        }
        Assertion.failIfNot( isFromSrc, m_ctx, ResourceList.CATALOG_ERROR_CATEGORY_NOT_FROM_SOURCE_TREE, null);
    }

    private final void assertDst(ICategory category) throws AustinException {
        boolean isFromDst = false;
        if (category.getCategoryTreeId() == getDstId()) {
            isFromDst = true;
        }
        Assertion.failIfNot( isFromDst, m_ctx, ResourceList.CATALOG_ERROR_CATEGORY_NOT_FROM_DESTINATION_TREE, null);
    }

    /**
     * Adds one source-to-destination pair in memory only; nothing reaches the database until toDB
     * or setMappings. Adding an existing pair leaves the list unchanged but still marks the source
     * as changed. The source must be a Category, or the cast for trackCCMChange throws
     * ClassCastException.
     */
    public void addMapping(ICategory catalogNodeSrc, ICategory catalogNodeDst)  throws AustinException {
        Assertion.failIfNot( this.isLatest(), m_ctx, ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null);

        assertSrc(catalogNodeSrc);
        assertDst(catalogNodeDst);

        MultiTypeList ids = (MultiTypeList) m_Mapping.get( new Integer( catalogNodeSrc.getId() )  );
        if (ids == null ){
            ids = new MultiTypeList();
            m_Mapping.put( new Integer( catalogNodeSrc.getId() ) , ids );
        }

        if ( !ids.containsInt( catalogNodeDst.getId() ) ){
           ids.addInt( catalogNodeDst.getId() );
        }

        // Track CCM change. This is necessary so that if this category is saved to the db,
        // category to category associations will be changed for this category.
        ((Category)catalogNodeSrc).trackCCMChange( this );

        // Add source category to the src category changed list
        m_hsSrcCatIdsChanged.add( new Integer( catalogNodeSrc.getId() ) );
    }

    /**
     * Removes one destination id from a source's list by locating its index. The source is marked
     * changed even when the pair was absent, so a later toDB still rewrites its rows. Unlike
     * addMapping, neither category's tree is checked.
     */
    public void removeMapping(int srcNodeId, int dstNodeId) throws AustinException {
        Assertion.failIfNot( this.isLatest(), m_ctx, ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null);

        MultiTypeList ids = (MultiTypeList) m_Mapping.get( new Integer( srcNodeId )  );
        if (ids != null ){
            if ( ids.containsInt( dstNodeId ) ){
               ids.removeInt( ids.indexOfInt( dstNodeId ) );
            }
        }

        // Add source category to the src category changed list
        m_hsSrcCatIdsChanged.add( new Integer( srcNodeId ) );
    }

    /**
     * Clears every destination of the node and also registers the change on the Category itself,
     * which the int overload does not do.
     */
    public void removeMappings(ICategory srcNode) throws AustinException {
        removeMappings(srcNode.getId());

        // Track CCM change. This is necessary so that if this category is saved to the db,
        // category to category associations will be changed for this category.
        ((Category)srcNode).trackCCMChange( this );
    }

    /**
     * Drops the whole list for srcId and marks it changed, so a later save writes the source with
     * no destinations.
     */
    public void removeMappings(int srcId) throws AustinException {
        Assertion.failIfNot( this.isLatest(), m_ctx, ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null);

        m_Mapping.remove( new Integer ( srcId ) );

        // Add source category to the src category changed list
        m_hsSrcCatIdsChanged.add( new Integer( srcId ));

    }

    /**
     * Every current source key is marked changed before the map is replaced, so toDB clears their
     * stored rows. Sources absent from the map are not marked.
     */
    public void removeAllMappings( ) throws AustinException {
        Assertion.failIfNot( this.isLatest(), m_ctx, ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null);

        // Add source category to the src category changed list
        m_hsSrcCatIdsChanged.addAll( m_Mapping.keySet() );

        m_Mapping = new HashMap();
    }

    /**
     * Returns the map's live key view, so later adds and removes show through it; after
     * removeAllMappings, an earlier view still reflects the old map.
     */
    public Set getSrcCategoryIdSet() throws AustinException {
        return m_Mapping.keySet();
    }

    /**
     * Returns the stored list itself when present, so changes made by a caller alter the mapping.
     * An unmapped id gets a new empty list that is not stored.
     */
    public MultiTypeList getDstCategoryIdList(int catalogNodeId) throws AustinException {
        MultiTypeList toReturn = (MultiTypeList)m_Mapping.get( new Integer( catalogNodeId ));
        return ( toReturn != null ? toReturn : new MultiTypeList() );
    }

    /**
     * Reorders the arguments for QueryExec, which takes the actual version first and the company
     * id second.
     */
    private static final int updateCcmNextVersion(AustinContext ctx, int cmpId, int srcCtrId, int dstCtrId, int actualVersion, int nextVersion) throws AustinException {
        return QueryExec.updateCcmNextVersion( ctx, actualVersion, cmpId, srcCtrId, dstCtrId, nextVersion);
    }

    /**
     * The existence check looks up company, source category and destination category with the
     * constant versions, and ignores the tree ids; an insert happens only when no such row exists,
     * so repeated saves do not duplicate rows.
     */
    private static final void checkAndInsertCcm(AustinContext ctx, int cmpId, Integer srcCtrId, Integer srcId, Integer dstCtrId, Integer dstId, int versionFrom) throws AustinException {
        if ( GenCtgCcmCategoryCategoryMapTable.getByAll(ctx, cmpId, srcId, dstId, 999999999, 999999999) == null ){
            GenCtgCcmCategoryCategoryMap ccms = new GenCtgCcmCategoryCategoryMap( cmpId, srcCtrId.intValue(), srcId.intValue(), dstCtrId.intValue(), dstId.intValue(), versionFrom, 999999999 );
            GenCtgCcmCategoryCategoryMapTable.insert( ctx, ccms );
            logger.debug("Inserting association: company = " +cmpId + " src ctr id = " + srcCtrId + " src category id = " + srcId + " dst ctr id = " + dstCtrId + " dst category id = " +dstId );
        }
    }

    public void toDB() throws AustinException {
        toDB( null );
    }

    /**
     * With a null argument every changed source is saved; otherwise only changed sources whose
     * Integer id is a key of hmSrcToSave are saved. Example: changed {4, 7} and keys {7} writes
     * source 7 only, and 4 stays pending.
     */
    public void toDB(HashMap hmSrcToSave) throws AustinException {
        Iterator iCats = m_hsSrcCatIdsChanged.iterator();
        while ( iCats.hasNext() ){
            int srcCatId = Checks.checkCategoryId( String.valueOf( iCats.next() ) );
            ICategory src = m_ctrSrc.getCategory( srcCatId );
            // Keeps lookup via m_ctrSrc.getCategory before the filter, so each changed id must
            // resolve in the source tree even when skipped.
            if ( hmSrcToSave == null || hmSrcToSave.containsKey( new Integer( srcCatId ) ) ){
                MultiTypeList dstCatIds = getDstCategoryIdList( srcCatId );
                ArrayList dstCat = new ArrayList();
                for ( int i = 0; i < dstCatIds.size(); i++ ){
                    dstCat.add( m_ctrDst.getCategory( dstCatIds.getInt( i ) ) );
                }
                setMappings(src, dstCat);
            }
        }
        // The saved ids are removed afterwards; setMappings has already replaced the set with a
        // copy, so this step acts on the new set.
        if ( hmSrcToSave == null ){
            m_hsSrcCatIdsChanged = new HashSet();
        } else {
            m_hsSrcCatIdsChanged.removeAll( hmSrcToSave.keySet() );
        }
    }

    /**
     * Rewrites the stored mapping of one source to exactly dstCategories, tagged with the catalog
     * manager's current version. It then creates item-category rows and default attribute values
     * for each destination.
     */
    public void setMappings(ICategory src, ArrayList dstCategories) throws AustinException {
        // The earlier rows of this source are handed iVersion - 1 with the constant, e.g. current
        // version 12 passes 11, before the new rows are inserted at 12.
        int iVersion    = getCurrentVersion();

        // Update previous mapping to a new version
        QueryExec.updateCcmNextVersionForSrcCategory( m_ctx, iVersion - 1, getCompanyId(), getSrcId(), src.getId(), getDstId(), 999999999);

        // Remove previous mapping for this node
        removeMappings( src.getId() );

        // Create new mappings
        for ( int i = 0; i < dstCategories.size(); i++ ){
            ICategory dstCatalogNode = (ICategory)dstCategories.get( i );

            // addMapping refills the list just cleared and fails on a destination outside the
            // destination tree; checkAndInsertCcm then writes the row if missing.
            addMapping(src, dstCatalogNode);

            // Add or update CCM Table
            checkAndInsertCcm( m_ctx, getCompanyId(), new Integer( getSrcId() ), new Integer(  src.getId() ), new Integer( getDstId() ), new Integer(  dstCatalogNode.getId() ), iVersion);
        }

        // For each destination category saved create ICM
        for ( int i = 0; i < dstCategories.size(); i++ ){
            ICategory dstCatalogNode = (ICategory)dstCategories.get( i );

            // The query takes the source category and the destination tree id as a string, not the
            // destination node, so each pass of this loop gets the same item rows.
            String itemsSrc[][] = QueryExec.ccmRunGetItemsInSrcWithSecondCtr(m_ctx, getCompanyId(), getSrcId(), src.getId(), getCompanyId(), getDstId()+"");
            for ( int j = 0; j < itemsSrc.length; j++ ){
                // Rows whose catalog id or item id fails validation are skipped rather than
                // aborting the save.
                if ( Checks.isCatalogIdValid( itemsSrc[j][0] ) &&
                     Checks.isItemIdValid( itemsSrc[j][1] )){
                    ItemCategoryMapDb.checkAndInsertIcm(m_ctx, getCompanyId(), getDstId(), dstCatalogNode.getId(), Checks.checkCatalogId( itemsSrc[j][0] ) , Checks.checkItemId( itemsSrc[j][1] ), iVersion);
                }
            }

            Iterator iSpecs = dstCatalogNode.getItemSpecs().iterator();
            while( iSpecs.hasNext() ){
                ISpec catalogSpec = (ISpec) iSpecs.next();

                logger.debug("get spec->" + catalogSpec.getName());
                ArrayList OrderedNode = catalogSpec.getOrderedAttributeList();
                logger.debug("getting nodes->" + OrderedNode);
                for (int i1 = 0; i1 < OrderedNode.size(); i1++){
                    // Ordered attribute entries are strings holding node ids; a non-numeric entry
                    // throws NumberFormatException.
                    int node_id = Integer.parseInt( (String)OrderedNode.get(i1) );
                    logger.debug("process node->" + OrderedNode);
                    // Only required attributes with a non-null default get values; the others are
                    // left alone.
                    if ( catalogSpec.getINode( node_id ).isRequired() ){
                        String DefaultValue = catalogSpec.getINode( node_id ).getDefaultValue();
                        double Dnumber = GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
                        String Sstring = GenCtgItaItemAttributesTable.VALUE_STRING_DEFAULT_VALUE;
                        java.util.Date Ddate = GenCtgItaItemAttributesTable.VALUE_DATE_DEFAULT_VALUE;
                        if (DefaultValue != null){
                            logger.debug("Default value " + DefaultValue + " found");
                            BasicTypeEnum AttrType = catalogSpec.getINode( node_id ).getAttrType();
                            if (AttrType != null){
                                // The numeric cases parse the default as a double, so both whole
                                // and fractional defaults are accepted. A null type keeps all
                                // three fallback defaults.
                                switch (AttrType.num) {
                                    case 2:
                                    case 8:
                                    case 10:
                                        // A non-numeric default throws NumberFormatException here
                                        // and ends the save.
                                        Dnumber = Double.parseDouble( DefaultValue );
                                    break;
                                    case 3:
                                        Ddate = m_ctx.getDateContext().getDatefromDateTimeWithSeconds(DefaultValue);
                                    break;
                                    case 16:
                                    default:
                                        Sstring = DefaultValue;
                                }
                            }
                            logger.debug("Get items to update \n" +
                                         " ctid->" + getSrcId() + "\n" +
                                         " cmpid->" + getCompanyId() + "\n" +
                                         " cat_id->" + src.getId() + "\n" +
                                         " node_id->" + node_id
                                         );
                            // Each item returned for this destination and node gets a new
                            // attribute row carrying the parsed default and the fallback values
                            // for the other two types.
                            String results[][] =  QueryExec.ccmGetItemsForMod(m_ctx, getCompanyId(), getDstId(), dstCatalogNode.getId(), getCompanyId(), node_id);
                            logger.debug("Found default value to add for node-> " + node_id + " totalling " + results.length + " ita added");
                            // Inserts go into one database batch per attribute, committed once
                            // after the loop.
                            m_ctx.getDBContext().useBatch();
                            for (int i2 = 0; i2 < results.length; i2++){
                                logger.debug("Add Value for item id-> " + results[i2][1]);

                                // The first two result columns are parsed as integers, and the log
                                // above labels the second as the item id.
                                GenCtgItaItemAttributes nodeCtaToAdd = new GenCtgItaItemAttributes(
                                        getCompanyId(),
                                        Integer.parseInt( results[i2][0] ),
                                        Integer.parseInt( results[i2][1] ),
                                        node_id,
                                        Dnumber,
                                        Sstring,
                                        Ddate,
                                        iVersion,
                                        999999999,
                                        0, 0
                                        );

                                GenCtgItaItemAttributesTable.insert( m_ctx, nodeCtaToAdd );
                            }
                            m_ctx.getDBContext().commitBatch();
                        }
                    }
                }
            }
        }
        // Only src leaves the changed set; a copy is taken so an iteration over the old set goes on.
        m_hsSrcCatIdsChanged = new HashSet( m_hsSrcCatIdsChanged );
        m_hsSrcCatIdsChanged.remove( new Integer( src.getId() ) );
    }

    /**
     * Deletes this tree pair's rows from the current version up to the constant, then hands the
     * earlier rows iVersion - 1 through updateCcmNextVersion; the in-memory map and changed set
     * are not touched.
     */
    public void delete() throws AustinException {
        int iVersion    = getCurrentVersion();

        GenCtgCcmCategoryCategoryMapTable.delBySrcCtrDstCtrVersion( m_ctx, getCompanyId(), getSrcId(), getDstId(), getCurrentVersion(), 999999999);

        // Update source category connected to catalog source to the destination catalog
        updateCcmNextVersion(m_ctx, getCompanyId(), getSrcId(), getDstId(), iVersion - 1, 999999999);
    }

    public ICategoryTree getSrc() {
        return m_ctrSrc;
    }

    public ICategoryTree getDst() {
        return m_ctrDst;
    }

    public int getSrcId() {
        return m_ctrSrc.getId();
    }

    public int getDstId() {
        return m_ctrDst.getId();
    }

    public int getCompanyId(){
        return m_ctx.getCompanyId();
    }

    public int getVersionId(){
        return m_versionId;
    }

    /**
     * Read from the catalog manager on each call, so it can differ from m_versionId, which is
     * fixed when the map is built.
     */
    public int getCurrentVersion() throws AustinException {
        return m_ctx.getCatalogMgr().getCurrentVersion();
    }

    /**
     * Resets every field to its empty state; the constructor calls it before setting m_ctx.
     */
    private final void initialize(){
        m_ctrSrc                 = null;
        m_ctrDst                 = null;
        m_bFetched               = false;
        m_hsSrcCatIdsChanged     = new HashSet();
        m_Mapping                = new HashMap();
        m_ctx                    = null;
    }
}
