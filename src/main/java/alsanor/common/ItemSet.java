package alsanor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.Query;
import austin.db.QueryExec;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.OrderingElementType;
import austin.error.AustinException;
import austin.gendb.GenCtgIcmItemCategoryMap;
import austin.gendb.GenCtgItmItem;
import austin.gendb.GenCtgOrdOrdering;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.DelimitedStringTools;
import austin.util.MultiTypeList;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import norvano.common.LockingContext;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryCache;
import alsanor.interfaces.IItem;
import alsanor.interfaces.IItemSet;

import cyvalor.common.AbstractEntrySet;
import cyvalor.common.ArrayIdSource;
import cyvalor.common.AttrValue;
import cyvalor.common.EntryData;
import cyvalor.common.EntryDataSet;
import cyvalor.common.ProcessingOptions;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntryProcessingFormatter;
import cyvalor.interfaces.IEntryQueue;
import cyvalor.interfaces.IIdSource;

/**
 * <p>Title: ItemSet</p>
 * <p>Description: a set of items</p>
 *
 */

public class ItemSet
    extends AbstractEntrySet
    implements
        IItemSet {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/alsanor/common/ItemSet.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger (ItemSet.class.getName ());

    private static final int SELF = 0;
    private static final int MASTER = SELF + 1;

    /** catalog associated with item set */
    private ICatalog m_ctg;

    /** hash set of item ids, built lazily by containsByPrimaryKey */
    private HashSet m_hsItemIds;

    /** map of primary key to item ids */
    private HashMap m_hmIdPrimaryKeyMap;

    /** 
     *  collection of item ids of associated linked items as a comma seperated string.
     *  Used to retrieve linked attributes.
     */
    private String m_strLinkedItemIds;   

    /**
     *  Indicates whether item set should actual retrieve the 
     *  category specific attributes.
     */
    private boolean m_fetch_category_specific_attributes;

    /**
     *  Indicates whether item set should actual retrieve the 
     *  linked items.
     */
    private boolean m_fetch_linked_items;

    /**
     *  List of category caches associated with this item set.
     *  A user can associate 1 or more category cache to the item set
     */
    ArrayList m_al_associated_cat_cache;
    
    /**
     *  Reverse map of primary key to Item Id
     */
    private HashMap m_hmPrimaryKeyToId;
    
    /**
     *  Reverse map of primary key to Item
     */    
    private HashMap m_hmPrimaryKeyToItem;

    /**
     * Method to return the id source of the item ids represented by this item set
     * 
     * @return the id source
     */

    public IIdSource getIdSource() {
        return _idSource;
    }
    
    /**
     * Method to return the collection of item id retrieved with this 
     * instance of ItemSet based upon the primary keys. 
     * 
     * @return java.util.HashMap
     */
    public HashMap getPrimaryKeyToIdMapping() {
        return m_hmPrimaryKeyToId ;
    }

    /**
     * Method to return the catalog associated with this item set
     * 
     * @return alsanor.interfaces.ICatalog
     */

    public ICatalog getCatalog() {
        return m_ctg;
    }

    public IContainer getContainer() {
        return m_ctg;
    }

    /**
     * Method to return the entry data set for this item set
     * 
     * @return EntryDataSet
     */

    public EntryDataSet getEntryDataSet() {
        // The entry data set is created lazily and shared by all attribute population methods.
        if (m_EntryDataSet == null) {
            m_EntryDataSet = new EntryDataSet(false);
        }
        return m_EntryDataSet;
    }

    /**
     * Method to populate the GenCtgItmItem hashmap which is keyed by the entry id
     * The values are of type GenCtgItmItem
     * 
     * @param catalog catalog
     * @param strItemIds item ids
     * @throws AustinException
     * @return java.util.HashMap
     */

    private final HashMap populateGenITM (
        ICatalog catalog,
        String strItemIds)
        throws
            AustinException {
        StringBuffer sbSelStmnt =
            new StringBuffer (
                "\n SELECT itm_id, \n        itm_primary_key, \n        itm_version_id, \n        itm_next_version_id, \n        itm_collab_info\n   FROM tctg_itm_item \n  WHERE ");
        // The item id list is passed through fixInStatementMaxExpression rather than placed as a
        // single IN list, so long id lists can be split to fit the database limit on IN
        // expressions.
        sbSelStmnt.append (
            DelimitedStringTools.fixInStatementMaxExpression (
                "itm_id in",
                strItemIds,
                false));
        // Version conditions select the row valid for the catalog version: its version id is at or
        // below it and its next version id is at or above it.
        sbSelStmnt.append ("\n    AND itm_version_id <= ");
        sbSelStmnt.append (catalog.getVersionId ());
        sbSelStmnt.append ("\n    AND itm_next_version_id >= ");
        sbSelStmnt.append (catalog.getVersionId ());
        sbSelStmnt.append ("\n    AND itm_catalog_id = ");
        sbSelStmnt.append (catalog.getId ());
        sbSelStmnt.append ("\n    AND itm_company_id = ");
        sbSelStmnt.append (m_ctx.getCompanyId ());

        IQuery exec = new Query (m_ctx, sbSelStmnt.toString (), null);

        return
            (HashMap) exec.execute (
                new GetGenItmByIdProcessor (catalog.getId ()));

    }

    /**
     * Method to populate the master (linked) item hash map for the given
     * item ids, keyed by item id.
     *
     * Also collects the ids of the linked items into m_strLinkedItemIds.
     * 
     * @param strItemIds item IDs of main catalog
     * @throws AustinException
     * @return java.util.HashMap
     */

    private final HashMap populateMasterITMHashMap (String strItemIds)
        throws
            AustinException {
        StringBuffer sbSelStmnt =
            new StringBuffer (
                "\n SELECT ita_item_id, \n        itm_id, \n        itm_catalog_id, \n        itm_primary_key, \n        itm_version_id, \n        itm_next_version_id, \n        itm_collab_info\n   FROM tctg_itm_item, \n        tctg_ita_item_attributes, \n        tctg_cgm_catalog_catalog_map \n  WHERE ");

        sbSelStmnt.append (
            DelimitedStringTools.fixInStatementMaxExpression (
                "ita_item_id in",
                strItemIds,
                false ));

        // join conditions
        sbSelStmnt.append ("\n    AND ita_catalog_id = cgm_src_ctg_id ");
        sbSelStmnt.append ("\n    AND ita_node_id = cgm_src_node_id ");

        // A linked item is matched when its primary key equals the attribute value held as a
        // string, a number or a date; the number and date values are converted to text for the
        // comparison.
        sbSelStmnt.append ("\n    AND (itm_primary_key = ita_value_string ");
        sbSelStmnt.append (
            "\n         OR itm_primary_key = TO_CHAR(ita_value_numeric) ");
        sbSelStmnt.append (
            "\n         OR itm_primary_key = "
                + AttrValue.columnToString (
                    DbTypeEnum.DATE_ENUM,
                    "ita_value_date")
                + ") ");
        sbSelStmnt.append ("\n    AND ita_next_version_id >= ");
        sbSelStmnt.append (m_ctg.getVersionId ());
        sbSelStmnt.append ("\n    AND ita_version_id <= ");
        sbSelStmnt.append (m_ctg.getVersionId ());
        sbSelStmnt.append ("\n    AND ita_company_id = ");
        sbSelStmnt.append (m_ctx.getCompanyId ());
        sbSelStmnt.append ("\n    AND itm_catalog_id = cgm_dst_ctg_id ");
        sbSelStmnt.append ("\n    AND itm_version_id <= ");
        sbSelStmnt.append (m_ctg.getVersionId ());
        sbSelStmnt.append ("\n    AND itm_next_version_id >= ");
        sbSelStmnt.append (m_ctg.getVersionId ());
        sbSelStmnt.append ("\n    AND itm_company_id = ");
        sbSelStmnt.append (m_ctx.getCompanyId ());
        sbSelStmnt.append ("\n    AND cgm_company_id = ");
        sbSelStmnt.append (m_ctx.getCompanyId ());
        sbSelStmnt.append ("\n    AND cgm_next_version_id >= ");
        sbSelStmnt.append (m_ctg.getVersionId ());
        sbSelStmnt.append ("\n    AND cgm_version_id <= ");
        sbSelStmnt.append (m_ctg.getVersionId ());

		StringBuffer sbLinkedItemIds = new StringBuffer ();
        IQuery exec = new Query (m_ctx, sbSelStmnt.toString (), null);
        HashMap hmReturn = 
        	(HashMap) exec.execute (
                new GetMasterGenItmByIdProcessor (sbLinkedItemIds));
		
		// The processor appends the linked item ids into this buffer while reading rows, so it can
		// only be read after execute returns.
		m_strLinkedItemIds = sbLinkedItemIds.toString();
		return hmReturn;                
    }

    /**
     * This method populates the linked categories ( belonging to linked catalogs for the aggregate ) 
     * for the set of items in the itemset.
     */
    
    private final HashMap populateLinkedICMHashMap (ICatalog catalog, String strItemIds)
        throws
            AustinException {
        StringBuffer sbSelStmnt =
            new StringBuffer ("\n SELECT tctg_icm_item_category_map.* \n");
        sbSelStmnt.append ("   FROM tctg_icm_item_category_map, \n");
        sbSelStmnt.append ("        tctg_itm_item \n");
        sbSelStmnt.append ("  WHERE ");
        sbSelStmnt.append (
            DelimitedStringTools.fixInStatementMaxExpression (
                "icm_item_id in",
                strItemIds,
                false));
        sbSelStmnt.append ("\n    AND icm_item_id = itm_id ");
        sbSelStmnt.append ("\n    AND icm_catalog_id = itm_catalog_id ");
        // Category mappings are matched to the linked item's own version range instead of the
        // catalog version.
        sbSelStmnt.append ("\n    AND icm_next_version_id >= itm_next_version_id ");
        sbSelStmnt.append ("\n    AND icm_version_id <= itm_version_id ");
        sbSelStmnt.append ("\n    AND icm_company_id = ");
        sbSelStmnt.append (m_ctx.getCompanyId ());
        sbSelStmnt.append ("\n    AND itm_company_id = ");
        sbSelStmnt.append (m_ctx.getCompanyId ());

        IQuery exec =
            new Query (m_ctx, sbSelStmnt.toString (), null);
        return (HashMap) exec.execute (GetIcmByItemIdProcessor.inst ());
    }

    /**
     * Method to populate the ICM hash map which is keyed by the entry id
     * The values are an array list of GenCtgIcmItemCategoryMap
     * 
     * @param catalog catalog
     * @param strItemIds item ids
     * @throws AustinException
     * @return java.util.HashMap
     */

    private final HashMap populateICMHashMap (
        ICatalog catalog,
        String strItemIds)
        throws
            AustinException {
        StringBuffer sbSelStmnt =
            new StringBuffer (
                "\n SELECT tctg_icm_item_category_map.* \n   FROM tctg_icm_item_category_map \n  WHERE ");
        sbSelStmnt.append (
            DelimitedStringTools.fixInStatementMaxExpression (
                "icm_item_id in",
                strItemIds,
                false));
        sbSelStmnt.append ("\n    AND icm_next_version_id >= ");
        sbSelStmnt.append (catalog.getVersionId ());
        sbSelStmnt.append ("\n    AND icm_version_id <= ");
        sbSelStmnt.append (catalog.getVersionId ());
        sbSelStmnt.append ("\n    AND icm_catalog_id = ");
        sbSelStmnt.append (catalog.getId ());
        sbSelStmnt.append ("\n    AND icm_company_id = ");
        sbSelStmnt.append (m_ctx.getCompanyId ());

        IQuery exec =
            new Query (m_ctx, sbSelStmnt.toString (), null);
        return (HashMap) exec.execute (GetIcmByItemIdProcessor.inst ());
    }

    /**
     * Method to populate the linked attributes needed for all the items of the item set
     * The values are of type EntryData with keys being entry identifiers
     * 
     * @param catalog catalog
     * @param strItemIds item ids
     * @throws AustinException
     * @return java.util.HashMap
     */

    private final HashMap populateLinkedITAHashMap (
        ICatalog catalog,
        String strItemIds)
        throws
            AustinException {
        String strAttributes =
            catalog.getAttributesToRetrieveAsString ();
        StringBuffer sbSelStmnt =
            new StringBuffer (
                "\n SELECT a.* \n   FROM tctg_ita_item_attributes a, tctg_itm_item b \n  WHERE ");
        sbSelStmnt.append (
            DelimitedStringTools.fixInStatementMaxExpression (
                "ita_item_id in",
                strItemIds,
                false));
        sbSelStmnt.append ("\n    AND ita_item_id = itm_id ");
        sbSelStmnt.append ("\n    AND ita_catalog_id = itm_catalog_id ");
        sbSelStmnt.append ("\n    AND itm_next_version_id >= ");
        sbSelStmnt.append (catalog.getVersionId ());
        sbSelStmnt.append ("\n    AND itm_version_id <= ");
        sbSelStmnt.append (catalog.getVersionId ());
        sbSelStmnt.append (
            "\n    AND ita_next_version_id >= itm_next_version_id ");
        sbSelStmnt.append ("\n    AND ita_version_id <= itm_version_id ");
        sbSelStmnt.append ("\n    AND ita_company_id = ");
        sbSelStmnt.append (m_ctx.getCompanyId ());
        sbSelStmnt.append ("\n    AND itm_company_id = ");
        sbSelStmnt.append (m_ctx.getCompanyId ());
        // A null attribute list means no filter on node id, so all attributes are fetched.
        sbSelStmnt.append (
            (null == strAttributes)
                ? ""
                : "\n    AND "
                    + DelimitedStringTools.fixInStatementMaxExpression (
                        "ita_node_id in",
                        strAttributes,
                        false));
        IQuery query = new Query (m_ctx, sbSelStmnt.toString (), null);
        query.setErrMsg(
                "Failed to execute 'populateLinkedITAHashMap' from ITEMSET.");
        // Linked attribute rows are collected in the same entry data set as the item's own
        // attributes, so the returned map holds both sets keyed by entry id.
        query.execute(getEntryDataSet().getProcessor());
        
        return getEntryDataSet().getMap ();
    }

    /**
     * Method to populate the ITA hash map which is keyed by the entry id
     * The values are of type EntryData
     * 
     * @param catalog catalog
     * @param strItemIds item ids
     * @throws AustinException
     * @return java.util.HashMap
     */

    private final HashMap populateITAHashMap (
        ICatalog catalog,
        String strItemIds)
        throws
            AustinException {
        m_ctx.getPerfLog ().beginIteration ("ITEMSET::GETITAMAP");

        String strAttributes =
            catalog.getAttributesToRetrieveAsString ();
        StringBuffer sbSelStmnt =
            new StringBuffer (
                "\n SELECT * \n   FROM tctg_ita_item_attributes \n  WHERE ");
        sbSelStmnt.append (
            DelimitedStringTools.fixInStatementMaxExpression (
                "ita_item_id in",
                strItemIds,
                false));
        sbSelStmnt.append ("\n    AND ita_next_version_id >= ");
        sbSelStmnt.append (catalog.getVersionId ());
        sbSelStmnt.append ("\n    AND ita_version_id <= ");
        sbSelStmnt.append (catalog.getVersionId ());
        sbSelStmnt.append ("\n    AND ita_catalog_id = ");
        sbSelStmnt.append (catalog.getId ());
        // A null attribute list means no filter on node id, so all attributes are fetched.
        sbSelStmnt.append (
            (null == strAttributes)
                ? ""
                : "\n    AND "
                    + DelimitedStringTools.fixInStatementMaxExpression (
                        "ita_node_id in",
                        strAttributes,
                        false));
        IQuery query = new Query (m_ctx, sbSelStmnt.toString (), null);
        query.setErrMsg(
                "Failed to execute 'populateITAHashMap' from ITEMSET.");
        // The processor writes into the shared entry data set, which getEntryDataSet creates on
        // first use.
        query.execute(getEntryDataSet().getProcessor());
        
        int catalogVersionId = catalog.getVersionId ();

        // apply inheritance only if the catalog defines inheritance rules
        if (catalog.hasInheritanceRulesDefined ())
        {
            InheritanceEntryDataPopulator.processInheritanceForItemSet(
                    m_ctx, catalog, getEntryDataSet (), strItemIds, 
                    catalogVersionId
                    );
        }
        
        m_ctx.getPerfLog ().endIteration ("ITEMSET::GETITAMAP");
        return getEntryDataSet ().getMap ();
    }

    /**
     * Method to fetch entries
     * 
     */

    protected void fetchEntries (int iFirst, int iLast)
        throws
            AustinException {
        // working maps (not used further)
        HashMap hmIcm = new HashMap (getFetchSize ());
        HashMap hmAncestors = new HashMap (getFetchSize ());

        // create the hash maps we will need to populate the entry
        HashMap hmITM;
        HashMap hmITA;
        HashMap hmLinkedITAMap = null;
        HashMap hmICM;
        HashMap hmLinkedICMMap = null;

        //create the hash maps we will need to populate the entry
        HashMap hmMasterGenITM = null;

        // fetch ids from id source
        int[] ids = _idSource.getIds (iFirst, iLast);

        // create a comma seperated string of these ids
        String strItemIds = StringUtils.getCommaSeperatedEntryIds (ids);

        //GenItem (Self)
        hmITM = populateGenITM (m_ctg, strItemIds);

        //Populate the ITA hash map
        hmITA = populateITAHashMap (m_ctg, strItemIds);

        //Populate the ICM hash map
        hmICM = populateICMHashMap (m_ctg, strItemIds);

        // populate the linked items
        if (m_fetch_linked_items && m_ctg.hasLinkedCatalogs ()) {
            hmMasterGenITM = populateMasterITMHashMap (strItemIds);
            
        	// Linked attribute and category data are fetched only when at least one linked item
        	// was found; m_strLinkedItemIds is filled by populateMasterITMHashMap and must be read
        	// after it.
        	if (hmMasterGenITM != null && hmMasterGenITM.size ()!=0 )
        	{
	            // populate linked entry data set
	            hmLinkedITAMap =
	                populateLinkedITAHashMap (m_ctg, m_strLinkedItemIds );
	
	            // populate linked ICM
	            hmLinkedICMMap =
	                populateLinkedICMHashMap (m_ctg, m_strLinkedItemIds);
        	}
        }

        // populate entries
        m_entryObjArray = null;
        // Slots follow the order of ids returned by the id source for the range iFirst to iLast.
        m_entryObjArray = new Item[ids.length];
        for (int i = 0; i < ids.length; i++) {
            String sId = ids[i] + "";

            // define the entry
            Item entry = null;

            // populate the common information from the master db information hash map
            GenCtgItmItem master_genitm = (GenCtgItmItem) hmITM.get (sId);
            // An id with no matching item row for this catalog version leaves its slot in the
            // entry array null.
            if (master_genitm != null) {
                //retrieve entry primary key
                String strPrimaryKey = master_genitm.getPrimaryKey ();
                
                EntryData data = (EntryData) hmITA.get (sId);
                ArrayList arraylistICM = (ArrayList) hmICM.get (sId);

				//  if the hash map to primary key contains a version of the item,
				//  use it to decide whether category specifics are ignored.
                Item existing = null;
                // m_hmPrimaryKeyToItem is only set by the constructor that takes a primary key
                // map, so for every other constructor existing stays null and only the fetch flag
                // decides.
                if ( m_hmPrimaryKeyToItem != null ){
	                existing = 
                		(Item) m_hmPrimaryKeyToItem.get (strPrimaryKey);                
                } //		if ( m_hmPrimaryKeyToItem != null )
                
                ProcessingOptions processingOptions = ProcessingOptions.ALL;
                
                boolean ignoreDefaultCatCsaAttributes = 
                	(!m_fetch_category_specific_attributes);

				// When an earlier version of the item was passed in, category specifics are
				// ignored by default, and only re-enabled if that version did not ignore them and
				// the fetch flag asks for them.
				if ( existing != null )
				{
				 	// set the default to 'ignore'
					ignoreDefaultCatCsaAttributes = true;
					
					// if the existing does not ignore category specifics, and 
					// if the item has to ignore them, then ignore them else don't.
                 	if ( ! existing.bIgnoreCategorySpecificAttributes () )
					{
						ignoreDefaultCatCsaAttributes = 
							(!m_fetch_category_specific_attributes);
					}                                                                                             
                }
     
                entry =
                    new Item (
                        m_ctx,
                        m_ctg,
                        master_genitm,
                        data,
                        arraylistICM == null
                            ? null
                            : (GenCtgIcmItemCategoryMap[]) arraylistICM
                                .toArray (
                                    GenCtgIcmItemCategoryMap.EMPTY_ARRAY),
                        !isReadOnly (),
                        ignoreDefaultCatCsaAttributes);

                // attach the linked items to this entry
                if ( m_fetch_linked_items && hmMasterGenITM != null && hmMasterGenITM.size ()!=0 ){
                    ArrayList alTemp = (ArrayList) hmMasterGenITM.get (sId);
                    //set linked items for this entry
                    if (alTemp != null && alTemp.size () > 0) {
						
                        // define the hash maps
                        HashMap hmEntryLinkedItems = null;                        
                        HashMap hmCtgToItm_Self = new HashMap ();

                        // initialize local vars
                        Object[] aObjArray =
                            new GenCtgItmItem[alTemp.size ()];
                        aObjArray = alTemp.toArray (aObjArray);

                        hmEntryLinkedItems =
                            new HashMap ();

                        // set linked items
                        for (int k = 0; k < aObjArray.length; k++) {
                            String sEntryId =
                                ((GenCtgItmItem) aObjArray[k]).getId () + "";
                            EntryData linked_entrydata =
                                (EntryData) hmLinkedITAMap.get (sEntryId);
                            ArrayList linked_arraylistICM =
                                (ArrayList) hmLinkedICMMap
                                    .get (sEntryId);
                            ICatalog tempCtg =
                                m_ctx.getCatalogMgr ().getCatalogById (
                                    ((GenCtgItmItem) aObjArray[k])
                                        .getCatalogId ());
                            Item entry_linked =
                                new Item (
                                    m_ctx,
                                    tempCtg,
                                    (GenCtgItmItem) aObjArray[k],
                                    linked_entrydata,
                                    linked_arraylistICM == null
                                        ? null
                                        : (GenCtgIcmItemCategoryMap[]) linked_arraylistICM
                                            .toArray (
                                                GenCtgIcmItemCategoryMap.EMPTY_ARRAY),
                                    !isReadOnly (),
                                    ignoreDefaultCatCsaAttributes);

                            //allocate data for category to entry map
                            hmEntryLinkedItems.put (
                                ((GenCtgItmItem) aObjArray[k])
                                    .getCatalogId ()
                                    + "",
                                entry_linked);

                            //allocate data [CATALOG-NAME TO LINKEDITEM] hash map
                            hmCtgToItm_Self.put (
                                tempCtg.getName (),
                                entry_linked);
                        }

                        //set entry linked items
                        entry.setLinkedItems (hmEntryLinkedItems);

                        //set [CATALOG-NAME TO LINKEDITEM] to entry
                        entry.setCtgNameToLinkedItemHashMap (
                            hmCtgToItm_Self);

                    }
                }
                m_entryObjArray[i] = entry;
            }
        }

        // clean up
        hmITM = null;
        hmMasterGenITM = null;
        hmAncestors = null;
        // The entry data set is cleared after each fetch, so the next range starts with an empty
        // data set and the returned maps are not reused across calls.
        clearEntryDataSet ();
    }

    public boolean containsByPrimaryKey (String strPrimaryKey)
        throws
            AustinException {
        // assume false first
        boolean bRetVal = false;

        // get the item id by primary key
        int iItemId = this.m_ctg.getItemIdByPrimaryKey (strPrimaryKey);

        // if the HashSet of itemids is not created yet, create it now
        if (m_hsItemIds == null) {
            // The id set is built once from all ids of the id source, on first call, so ids added
            // to the source later are not seen.
            m_hsItemIds = new HashSet ();
            int[] ids = _idSource.getIds ();
            for (int i = 0; i < ids.length; i++)
                m_hsItemIds.add (ids[i] + "");
        }
        // The primary key lookup result is checked for validity first, so an unknown key returns
        // false without touching the set.
        bRetVal =
            (Checks.isItemIdValid (iItemId) && null != m_hsItemIds)
                ? m_hsItemIds.contains (iItemId + "")
                : false;

        // return ret val
        return bRetVal;
    }
    
    public String toString () {
		StringBuffer sbRet = new StringBuffer ("");        

		try {
            Item item;

            Iterator it = getIterator ();

            while( it.hasNext () ) {
                item = (Item) it.next ();

            	// Any failure while iterating is printed and the partial text built so far is
            	// returned.
            	sbRet.append ("\n\n ").append ( item.getPrimaryKey ()).append (" ---- \n ");
				sbRet.append (item.getMasterNode ());
            }//while (it.hasNext()){
		}//try
        catch (Exception e) {
            e.printStackTrace();
        }
        return sbRet.toString ();
    } //public String toString (){
    /**
     * Method to set the flag to fetch category 
     * specific attributes from backend ( database )
     * 
     * @param fetch_category_specific_attributes
     */
    public void setFetchCategorySpecificAttributes (
        boolean fetch_category_specific_attributes) {
        this.m_fetch_category_specific_attributes =
            fetch_category_specific_attributes;
    }

    /**
     * Method to set the flag to fetch linked items linked to the 
     * parent items from backend ( database )
     * 
     * @param fetch_linked_items
     */
    public void setFetchLinkedItems (boolean fetch_linked_items) {
        this.m_fetch_linked_items = fetch_linked_items;
    }
    
    /**
	 *  Method to associate a category cache instance with the
	 *  item set.
	 * 
     * @param categoryCache the category cache to associate
     */
    public void associateCategoryCache (ICategoryCache categoryCache) {
        
        if (this.m_al_associated_cat_cache == null) {
            // create the array list
            this.m_al_associated_cat_cache = new ArrayList ();
        }
        
        // add the associate category cache to the list
        this.m_al_associated_cat_cache.add (
            		new AssociatedCategoryCache (m_ctx, categoryCache));
    }

    public void sortItemIds (){
        sortEntryIds ();
    }

    /**
     * Method to return a IEntryQueue object that is used for processing entries
     * 
     * @param lockingContext locking context
     * @throws AustinException if something goes wrong
     * @return ItemToDbQueue
     */

    public IEntryQueue newQueue (LockingContext lockingContext)
        throws
            AustinException {
        return
            new ItemToDbQueue (
                m_ctx,
                m_ctg,
                DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,
                null,
                lockingContext,
                -9,
                null);
    }

    /**
     * Method to return a IEntryProcessingFormatter object that is used for 
     * formatting entries into the specified output form
     * 
     * 
     * @return XmlItemProcessingFormatter
     * @throws AustinException if something goes wrong
     */
    public IEntryProcessingFormatter newProcessingFormatter () 
    	throws
    		AustinException {
        return new XmlItemProcessingFormatter (m_ctx, m_ctg);
    }
    
    public static void main (String[] args) {

		AustinContext austinContext = new AustinContext ();
		austinContext.getDBContext ().useTransaction ();

        try{
			austinContext.getSecurityContext ().setEffCmpId (1);

            System.out.println ("starting -> " );

			ICatalog ctg = 
				austinContext.getCatalogMgr ().getCatalogById (2);

            System.out.println ("Catalog Name -> " + ctg.getName ());

            Iterator it = new ItemSet (
                    austinContext, 
                    ctg, 
					new int [] {4, 5}, 
					false).getIterator ();

			Item item;
            
            while (it.hasNext ()){
                item = (Item) it.next ();
            	System.out.println ("\n\n " + item.getPrimaryKey () + " ---- \n " + item.getMasterNode ());
            }//while (it.hasNext()){
        // The process exits with status 0 both on success and, through the finally block, after a
        // failure.
        System.exit (0);
        }//try
        catch (Exception e) {
            e.printStackTrace();
            austinContext.getDBContext ().rollback ();
        }
		finally {
			austinContext.getDBContext ().cleanUp ();
        System.exit (0);
		}
    } //public static void main (String[] args) {

    /**
     *  Method to initialize the member variables
     */
    private final void initialize () {
        this.m_hsItemIds = null;
        // Category specific attributes are fetched by default and linked items are not.
        this.m_fetch_category_specific_attributes = true;
        this.m_fetch_linked_items = false;
        this.m_al_associated_cat_cache = null;
        this.m_hmPrimaryKeyToId = null;        
        this.m_hmPrimaryKeyToItem = null;        
    } //private final void initialize () {
    
    /**
     * Constructor 1 - item set of all items of the catalog
     * @param austinContext context
     * @param catalog catalog for item set
     * @param readOnly true indicates no writing will be done against this item set
     * @throws AustinException if something goes wrong
     */

    public ItemSet (
        AustinContext austinContext,
        ICatalog catalog,
        boolean readOnly) throws  AustinException {
        //create the item set using id source
        this (
            austinContext,
            catalog,
            new ArrayIdSource (
                (int[]) QueryExec
                    .getCatalogItemIdsQ (
                                        austinContext,
                        austinContext.getCompanyId (),
                        catalog.getId (),
                        catalog.getVersionId (),
                        catalog.getVersionId ())
                    .execute (Int1DProcessor.inst ())),
            readOnly);
    }

    /**
     * Constructor 2
     * @param austinContext context
     * @param catalog catalog
     * @param idsource the id. source for this item set (supplies item ids dynamically)
     * @param readOnly true indicates no writing will be done against this item set
     * @throws AustinException if something goes wrong
     */
    public ItemSet (
        AustinContext austinContext,
        ICatalog catalog,
        IIdSource idsource,
        boolean readOnly) throws AustinException {
        //initialize private vars
        initialize ();

        this.m_ctx = austinContext;
        this.m_ctg = catalog;

        // if the input readonly is true, set the variable readonly to true
        boolean bReadOnly = false;
        // An item set is read only when either the caller asks for it or the catalog itself is
        // read only.
        bReadOnly = (readOnly || this.m_ctg.isReadOnly ())
            ? true
            : false;
        this.setReadOnly (bReadOnly);

        // get id source
        this._idSource = idsource;
    }

    /**
     * <p>
     * Constructor - To create an 'aggregate' category set instance
     * </p>
     *
     *@param austinContext context
     *@param catalog    catalog for item set
     *@param category   the category that defines the set of items
     *@param readOnly   true indicates no writing will be done against this
     *      category set
     *@exception AustinException
     *      if something goes wrong
     */

    public ItemSet (
        AustinContext austinContext,
        ICatalog catalog,
        ICategory category,
        boolean readOnly) throws AustinException {
        this (austinContext, catalog, category, false, readOnly);
    }

    /**
     * <p>
     * Constructor - To create an 'aggregate' category set instance
     * </p>
     *
     *@param austinContext context
     *@param catalog    catalog for item set
     *@param category   the category that defines the set of items
     *@param buseOrdering true to order the items by the category tree ordering, if any
     *@param readOnly   true indicates no writing will be done against this
     *      category set
     *@throws AustinException
     *      if something goes wrong
     */
    public ItemSet (
        AustinContext austinContext,
        ICatalog catalog,
        ICategory category,
        boolean buseOrdering,
        boolean readOnly) throws AustinException {
        //initialize private vars
        initialize ();

        this.m_ctx = austinContext;
        this.m_ctg = catalog;

        // if the input readonly is true, set the variable readonly to true
        boolean bReadOnly = false;
        bReadOnly = (readOnly || this.m_ctg.isReadOnly ())
            ? true
            : false;
        this.setReadOnly (bReadOnly);

         IQuery queryCatalogCategoryItemIdsQ =
            QueryExec
                .getCatalogCategoryItemIdsQ (
                                          austinContext, 
					austinContext.getCompanyId (),
                    catalog.getId (),
                    category.getId (),
                    catalog.getVersionId (),
                    catalog.getVersionId ());

		// check for ordering 
		if (! buseOrdering){
			this._idSource =
            	new ArrayIdSource (
                	(int[]) queryCatalogCategoryItemIdsQ
                	.execute (Int1DProcessor.inst ()));		
		}//if (! buseOrdering){
        else {
			//get category and catalog ids
            GenCtgOrdOrdering ordering = this.m_ctg.getOrdering (category.getCategoryTree());
           	// Without an ordering for the category tree the plain category query is kept, so
           	// ordering is used only when one exists.
           	if (ordering != null){
                // replace query object with ordering aware object
				queryCatalogCategoryItemIdsQ = 
					QueryExec.getCatalogCategoryItemIdsWithOrderingQ (
						austinContext, 
                                catalog.getVersionId (),
                                catalog.getVersionId (),
                                catalog.getId (),
                                category.getCategoryTree ().getId (),
                    category.getId (),
                            catalog.getVersionId (),
                            catalog.getVersionId (),
                            ordering.getId (),
                     		OrderingElementType.CATEGORY_ITEM_ENUM.db,
                                catalog.getVersionId(),
                                catalog.getVersionId());
            }//if (ordering != null){
            this._idSource = 
            	new ArrayIdSource (
                	(int[]) queryCatalogCategoryItemIdsQ
                	.execute (Int1DProcessor.inst ()));		
		}//else {
    }//constructor

    /**
     * Method used to create an item set from a 2D array or rowset of item Ids
     * The array index[x][0] is assumed to hold the entry id.
     * 
     * @param austinContext context
     * @param catalog catalog
     * @param rowset 2D array of entries
     * @param bReadOnly true if item set is read only, false otherwise
     * @throws AustinException if something goes wrong
     */

    public ItemSet (
        AustinContext austinContext,
        ICatalog catalog,
        String[][] rowset,
        boolean bReadOnly) throws AustinException {
        // initialize vars
        initialize ();

        this.m_ctx = austinContext;
        this.m_ctg = catalog;

        // if the input readonly is true, set the variable readonly to true
        boolean readOnly = false;
        readOnly = (bReadOnly || this.m_ctg.isReadOnly ())
            ? true
            : false;
        this.setReadOnly (readOnly);

        // get item ids
        int[] ids = new int[rowset.length];
        // Only the first column of each row is read as the item id; a non-numeric value throws
        // NumberFormatException.
        for (int i = 0; i < ids.length; i++)
            ids[i] = Integer.parseInt (rowset[i][0]);

        // initialize id source
        this._idSource = new ArrayIdSource (ids);
    }

    /**
     * Constructor: Create an ItemSet containing the items
     * referenced by the passed item category mappings.
     * 
     * @param austinContext context
     * @param catalog catalog
     * @param ictgmapings the mappings including the item ids
     * @param bReadOnly true if item set is read only, false otherwise
     * @throws AustinException
     */
    protected ItemSet (
        AustinContext austinContext,
        ICatalog catalog,
        GenCtgIcmItemCategoryMap[] ictgmapings,
        boolean bReadOnly) throws AustinException {
        // initialize vars
        initialize ();

        this.m_ctx = austinContext;
        this.m_ctg = catalog;

        // if the input readonly is true, set the variable readonly to true
        boolean readOnly = false;
        readOnly = (bReadOnly || this.m_ctg.isReadOnly ())
            ? true
            : false;
        this.setReadOnly (readOnly);

        // get item ids
        int[] ids = new int[ictgmapings.length];
        for (int i = 0; i < ids.length; i++)
            ids[i] = ictgmapings[i].getItemId ();

        // initialize id source
        this._idSource = new ArrayIdSource (ids);
    }

    /**
     * Constructor: Create an ItemSet containing the items passed
     * in as an array
     * 
     * @param austinContext context
     * @param catalog catalog
     * @param genitms are the items from which to get the ids
     * @param bReadOnly true if item set is read only, false otherwise
     * @throws AustinException if something goes wrong
     */
    protected ItemSet (
        AustinContext austinContext,
        ICatalog catalog,
        GenCtgItmItem[] genitms,
        boolean bReadOnly) throws AustinException {
        // initialize vars
        initialize ();

        this.m_ctx = austinContext;
        this.m_ctg = catalog;

        // if the input readonly is true, set the variable readonly to true
        boolean readOnly = false;
        readOnly = (bReadOnly || this.m_ctg.isReadOnly ())
            ? true
            : false;
        this.setReadOnly (readOnly);

        // get item ids
        int[] ids = new int[genitms.length];
        for (int i = 0; i < ids.length; i++)
            ids[i] = genitms[i].getId ();

        // initialize id source
        this._idSource = new ArrayIdSource (ids);
    }

    /**
     * Constructor: Create an ItemSet containing the items specified 
     * by the passed int array containing int item ids
     * 
     * @param austinContext context
     * @param catalog catalog
     * @param itemids the item ids
     * @param bReadOnly true if item set is read only, false otherwise
     * @throws AustinException
     */
    public ItemSet (
        AustinContext austinContext,
        ICatalog catalog,
        int[] itemids,
        boolean bReadOnly) throws AustinException {
        // initialize vars
        initialize ();

        this.m_ctx = austinContext;
        this.m_ctg = catalog;

        // if the input readonly is true, set the variable readonly to true
        boolean readOnly = false;
        readOnly = (bReadOnly || this.m_ctg.isReadOnly ())
            ? true
            : false;
        this.setReadOnly (readOnly);

        // initialize id source
        this._idSource = new ArrayIdSource (itemids);
    }

    /**
     * Constructor: Create an ItemSet containing the items specified 
     * hashmap by primary key
     * 
     * @param austinContext context
     * @param catalog catalog
     * @param itemIdsByPrimaryKey the hashmap of primary key to item
     * @param bReadOnly true if item set is read only, false otherwise
     * @throws AustinException
     */
    public ItemSet (
        AustinContext austinContext,
        ICatalog catalog,
        HashMap itemIdsByPrimaryKey,
        boolean bReadOnly) throws AustinException {
        // initialize vars
        initialize ();

        this.m_ctx = austinContext;
        this.m_ctg = catalog;

        // if the input readonly is true, set the variable readonly to true
        boolean readOnly = false;
        readOnly = (bReadOnly || this.m_ctg.isReadOnly ())
            ? true
            : false;
        this.setReadOnly (readOnly);

        //cache the passed in items.
        this.m_hmPrimaryKeyToItem = itemIdsByPrimaryKey;

        int itemIdsSize = 0;
        if (this.m_hmPrimaryKeyToItem != null) {
            itemIdsSize = this.m_hmPrimaryKeyToItem.size ();
        }//if 

        // primary keys are queried in chunks of this size
        int max_per_query = 1000;
        // Number of query chunks is ceil(itemIdsSize / 1000); for example 2500 keys give 2.5, so
        // three chunks of up to 1000 keys each. The division must be done in double, otherwise the
        // ceiling would be lost.
        double fakeInc = itemIdsSize / (double) max_per_query;

        // convert Collection into buffer chunks
        StringBuffer buf[] = null;

        // if the hash map of item ids is not null
        if (this.m_hmPrimaryKeyToItem != null) {
            // With an empty map the ceiling is 0, so no chunk is built, no query runs and the id
            // source holds no ids.
            buf = new StringBuffer[(int) Math.ceil (fakeInc)];
            for (int i = 0; i < buf.length; i++) {
                buf[i] = new StringBuffer (max_per_query);
                buf[i].append (
                    "\n SELECT DISTINCT \n"
                        + "        ITM_ID, \n"
                        + "        ITM_PRIMARY_KEY \n"
                        + "   FROM TCTG_ITM_ITEM \n"
                        + "  WHERE ITM_CATALOG_ID = "
                        + catalog.getId ()
                        + "\n    AND ITM_VERSION_ID <= "
                        + catalog.getVersionId ()
                        + "\n    AND ITM_NEXT_VERSION_ID >= "
                        + catalog.getVersionId ()
                        + "\n    AND ITM_COMPANY_ID = "
                        + austinContext.getCompanyId ()
                        + "\n    AND ITM_PRIMARY_KEY IN (");
            }//for 

            // iterate the primary keys
            Iterator sortedKeys = this.m_hmPrimaryKeyToItem.keySet ().iterator ();
            for (int n = 0; n < itemIdsSize; n += 1) {
                // Each chunk holds exactly max_per_query keys, so key n goes to chunk n / 1000 and
                // a separator is needed before every key except the first one of a chunk. For
                // example key 1000 opens chunk 1 without a leading comma.
                if ((n % max_per_query) != 0) {
                    buf[n / max_per_query].append (", ");
                }
                // The iterator is advanced exactly itemIdsSize times, which matches the map size
                // taken above, so next() never runs past the end as long as the map is not changed
                // meanwhile.
                String key = (String) sortedKeys.next ();
                // Keys are escaped before being quoted because they are placed directly into the
                // SQL text.
                buf[n / max_per_query].append (
                    "'"
                        + StringUtils.escapeSqlExact(key)
                        + "'");
            }

            //execute the query
            //
            IQuery query = null;
            MultiTypeList mtl = new MultiTypeList ();
            // The primary-key-to-id map is only built by this constructor; every other constructor
            // leaves it null, so getPrimaryKeyToIdMapping returns null for them.
            m_hmPrimaryKeyToId = new HashMap (itemIdsSize);
            for (int i = 0, size = buf.length; i < size; i++) {

                // append the closing ")"
                buf[i].append (
                    ")"
                );

                //execute query; the processor collects the item ids
                query = 
                	new Query (
                            this.m_ctx, 
                            buf[i].toString (),
                            null);
                // The processor fills the id list and the primary-key-to-id map across all chunks;
                // both are shared between iterations so the results of every chunk accumulate.
                query.execute (
                    new GetIdsByPrimaryKeyProcessor (
                        mtl, 
                        m_hmPrimaryKeyToId, 
                        this.m_hmPrimaryKeyToItem));
                        
            }//for (int i = 0; i < buf.length; i++){

            //set item ids in the id source
            this._idSource = new ArrayIdSource (mtl.toArrayInt ());         
        }//if (this.m_hmPrimaryKeyToItem != null)
    } //public ItemSet (........){

    /**
     * Constructor: Create an ItemSet containing the items as 
     * specified by the passed array of item ids.
     * 
     * @param austinContext context
     * @param catalog catalog
     * @param sItemIds array item ids to use to create the item set
     * @param bReadOnly true if item set is read only, false otherwise
     * @throws AustinException
     */
    public ItemSet (
        AustinContext austinContext,
        ICatalog catalog,
        String[] sItemIds,
        boolean bReadOnly) throws AustinException {
        // initialize vars
        initialize ();

        this.m_ctx = austinContext;
        this.m_ctg = catalog;

        // if the input readonly is true, set the variable readonly to true
        boolean readOnly = false;
        readOnly = (bReadOnly || this.m_ctg.isReadOnly ())
            ? true
            : false;
        this.setReadOnly (readOnly);

        // get item ids
        int[] ids = new int[sItemIds.length];
        // Each string must parse as an int, otherwise NumberFormatException is thrown.
        for (int i = 0; i < ids.length; i++)
            ids[i] = Integer.parseInt (sItemIds[i]);

        // initialize id source
        this._idSource = new ArrayIdSource (ids);
    } //public ItemSet (........){

    /**
     * Constructor: Create an ItemSet containing the items as 
     * specified by the passed array list of item ids.
     * 
     * @param austinContext context
     * @param catalog catalog
     * @param sItemIds list item ids to use to create the item set
     * @param bReadOnly true if item set is read only, false otherwise
     * @throws AustinException
     */
    public ItemSet (
        AustinContext austinContext,
        ICatalog catalog,
        ArrayList sItemIds,
        boolean bReadOnly) throws AustinException {
        // initialize vars
        initialize ();

        this.m_ctx = austinContext;
        this.m_ctg = catalog;

        // if the input readonly is true, set the variable readonly to true
        boolean readOnly = false;
        readOnly = (bReadOnly || this.m_ctg.isReadOnly ())
            ? true
            : false;
        this.setReadOnly (readOnly);

        // get item ids
        int[] ids = new int[sItemIds.size ()];
        // Each element must be a String holding an int, otherwise a ClassCastException or
        // NumberFormatException is thrown.
        for (int i = 0; i < ids.length; i++)
            ids[i] = Integer.parseInt ((String) sItemIds.get (i));

        // initialize id source
        this._idSource = new ArrayIdSource (ids);
    } //public ItemSet (........){

    /**
     * Constructor - Create an ItemSet containing the items in the array
     * 
     * @param austinContext context
     * @param catalog catalog
     * @param items the items
     * @param bReadOnly true if item set is read only, false otherwise
     * @throws AustinException
     */
    public ItemSet (
        AustinContext austinContext,
        ICatalog catalog,
        IItem[] items,
        boolean bReadOnly) throws AustinException {
        // initialize vars
        initialize ();

        this.m_ctx = austinContext;
        this.m_ctg = catalog;

        // if the input readonly is true, set the variable readonly to true
        boolean readOnly = false;
        readOnly = (bReadOnly || this.m_ctg.isReadOnly ())
            ? true
            : false;
        this.setReadOnly (readOnly);

        // simply set them local entries
        setLocalEntriesAndPopulateEntryIds (items);
    }//constructor ItemSet (IItem []items)
}
