/*
 * Holds a static selection, a named set of catalog items and categories, and moves it between
 * memory and the selection tables. Instances come from getById or getByName, which read the
 * selection row and its item and category rows, or from the public constructors for a new, unsaved
 * selection. The add and remove methods edit the two id lists in memory. toDB then replaces the
 * stored rows and records the id it used. toSql and getItemList turn the selection into the ids of
 * items at the catalog's version, reading stored rows for a saved selection and the in-memory
 * lists otherwise.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.enum_.gen.SelectionTypeEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenCtgScaSelectedCategory;
import austin.gendb.GenCtgScaSelectedCategoryTable;
import austin.gendb.GenCtgSelSelection;
import austin.gendb.GenCtgSelSelectionTable;
import austin.gendb.GenCtgSitSelectedItem;
import austin.gendb.GenCtgSitSelectedItemTable;
import austin.gendb.GenCtgSynSyndicationTable;
import austin.locale.ResourceList;
import austin.util.Checks;
import austin.util.MultiTypeList;
import austin.util.StringUtils;

import java.util.HashMap;

import junit.framework.Assert;
import junit.framework.TestCase;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItemSet;
import alsanor.interfaces.ISelection;
import alsanor.interfaces.IStaticSelection;

public class StaticSelectionBean implements IStaticSelection {

     private static final String     cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/common/StaticSelectionBean.java#9 $"; //$NON-NLS-1$
	 /** The CVS Tag name */
	 private static final String      cvsTagName              = "$Name:  $";

    /** All selections will be marked this type to distinguish them from
     *  dynamic selections.
     */
    static final String             m_selectionType       = "S";

    /**
     * Context that supplies the company id, localized messages and the database connection for
     * every query and write made here.
     */
    AustinContext m_ctx;
    
    /**
     * Catalog the selection belongs to; its id and version id go into every stored row and every
     * version filter in the generated SQL.
     */
    ICatalog        m_catalog;

    String                      m_selectionName;

    /**
     * Database id; it starts as whatever Checks.checkSelectionId(null) gives and counts as saved
     * only when Checks.isSelectionIdValid accepts it.
     */
    int                         m_selectionId;
    
    /**
     * Object group id written with the selection row; new selections take it from the catalog.
     */
    int                         m_object_group_id;

    /** hidden flag of the selection, "F" by default. */
    String             m_hiddenFlag;

    
    /**
     * the items actually selected by the selection.
     */
    MultiTypeList    m_item_ids ;
    
    /**
     * the categories selected by the selection.
     */
    MultiTypeList    m_category_ids; 
    
    /**
     * Category tree whose id is stored with each row and restricts the category lookups in the
     * generated SQL.
     */
    ICategoryTree m_ctr;
    
    /**
     * Loads the static selection of the given name, or null if there is none.
     */
    public static StaticSelectionBean getByName(
             AustinContext ctx, 
             String s) throws AustinException
    {
        // Matches only a selection of the static type with this name in the context's company; a
        // missing one yields null rather than the exception getById raises.
        GenCtgSelSelection arrSelections = GenCtgSelSelectionTable.getByNameType(ctx, ctx.getCompanyId(), s, SelectionTypeEnum.STATICSELECTION_ENUM.db);
        if(arrSelections == null){
            return null;
        }
        int selectionId = arrSelections.getSelectionId();
        StaticSelectionBean b = new StaticSelectionBean();
        b.m_ctx                = ctx;
        // The catalog is fetched at the exact version stored with the selection, so later version
        // filters use that version.
        b.m_catalog            =  ctx.getCatalogMgr().getCatalogByIdVersion(
            arrSelections.getCatalogId(), 
            arrSelections.getVersionId());
        b.m_selectionName      = arrSelections.getSelectionName();
        b.m_hiddenFlag         = arrSelections.getHiddenFlag();
        b.m_selectionId        = selectionId;
        // Must come after the catalog is set, since the tree is looked up in that catalog.
        b.m_ctr = b.m_catalog.getCategoryTree(arrSelections.getCatTreeId());

        b.m_object_group_id = arrSelections.getObjectGroupId();
        

        // Item and category rows go through addItemId and addCategoryId, so duplicate rows
        // collapse to one id; a null result leaves the list empty.
        GenCtgSitSelectedItem[] rs1 = GenCtgSitSelectedItemTable.getBySelection(
            ctx,
            selectionId,
            ctx.getCompanyId());
        {
            if (null != rs1) {
                for (int i = 0; i < rs1.length; i++) {
                    b.addItemId(rs1[i].getItemId());
                }
            }
        }
        GenCtgScaSelectedCategory[] rs2 = GenCtgScaSelectedCategoryTable.getBySelection(
            ctx,
            ctx.getCompanyId(),
            selectionId);
        {
            if (null != rs2) {
                for (int i = 0; i < rs2.length; i++) {
                    b.addCategoryId(rs2[i].getCategoryId());
                }
            }
        }
        return b;
    }

    /**
     * Same loading steps as getByName, but a missing row, or a row of another selection type,
     * raises an AustinException carrying the requested id instead of returning null.
     */
    public static StaticSelectionBean getById(AustinContext ctx, 
                                                 int id)
        throws AustinException
    {
        GenCtgSelSelection arrSelections = GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), id);
        if(arrSelections == null || !arrSelections.getSelectionType().equals(SelectionTypeEnum.STATICSELECTION_ENUM.db)){
           throw new AustinException(
            ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_NOT_FOUND,
                new Object[] { (new StringBuffer()).append(id).append("")
                    .toString() }));
        }
        StaticSelectionBean b = new StaticSelectionBean();
        b.m_ctx             = ctx;
        b.m_catalog         = ctx.getCatalogMgr().getCatalogByIdVersion(
            arrSelections.getCatalogId(), 
            arrSelections.getVersionId());
        b.m_selectionName   = arrSelections.getSelectionName();
        b.m_hiddenFlag      = arrSelections.getHiddenFlag();
        b.m_selectionId     = id;
        b.m_ctr = b.m_catalog.getCategoryTree(arrSelections.getCatTreeId());

        b.m_object_group_id = arrSelections.getObjectGroupId();
        

        GenCtgSitSelectedItem[] rs1 = GenCtgSitSelectedItemTable.getBySelection(
            ctx,
            id,
            ctx.getCompanyId());
        {
            if (null != rs1) {
                for (int i = 0; i < rs1.length; i++) {
                    b.addItemId(rs1[i].getItemId());
                }
            }
        }
        GenCtgScaSelectedCategory[] rs2 = GenCtgScaSelectedCategoryTable.getBySelection(
            ctx,
            ctx.getCompanyId(),
            id);
        {
            if (null != rs2) {
                for (int i = 0; i < rs2.length; i++) {
                    b.addCategoryId(rs2[i].getCategoryId());
                }
            }
        }
        return b;
    }
    
    /**
     * Empties both id lists in memory only; the stored rows stay until toDB or delete runs.
     */
    public void unselectEntries(){
        // A clone is passed so that removeItemIds does not loop over the same list it is
        // shrinking, which would shift positions and skip ids.
        MultiTypeList items =  (MultiTypeList)m_item_ids.clone(); 
        this.removeItemIds(items);
        MultiTypeList cats =  (MultiTypeList)m_category_ids.clone(); 
        this.removeCategoryIds(cats);
    }
    
    /**
     * Writes by replacing rather than updating: old rows for the chosen id are deleted, then the
     * selection, item and category rows are inserted afresh.
     */
    public void toDB()  throws AustinException{
        /* name shouldn't be empty */
        if (this.getName().equals("")) {
            throw new AustinException(
                    m_ctx.getMessage(
                            ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_DUPLICATE,
                            null));
        }

        Checks.checkSelectionId(null);
        int selectionid;
        
        // If another selection already holds this name, this bean takes over that selection's id.
        // When the bean had a valid id of its own, its old rows are first deleted without the
        // usage check. Example: the bean has id 12 and the name belongs to id 30, so the rows of
        // 12 are removed and 30 is rewritten with this content.
        GenCtgSelSelection[] arrExisiting = GenCtgSelSelectionTable.getByName(m_ctx, getCompanyId(), getName());
        if(arrExisiting != null && arrExisiting.length > 0 && arrExisiting[0] != null && arrExisiting[0].getSelectionId() != this.getId()){
            if(Checks.isSelectionIdValid(getId())){
               delete(false);
            }
            setId(arrExisiting[0].getSelectionId());
        }
        
        /* first, blow away the existing selection, if any, of this name. */
        if (Checks.isSelectionIdValid(getId())) {

            selectionid = getId();

            /* get rid of old entries associated with this selection. */
            GenCtgSelSelectionTable.delById(m_ctx, getCompanyId(), selectionid);
            GenCtgSitSelectedItemTable.delBySelection(m_ctx, selectionid, getCompanyId());
            GenCtgScaSelectedCategoryTable.delBySelection(m_ctx, getCompanyId(), selectionid);


        } else {
            // An unsaved selection gets a fresh id from the selection table's sequence.
            selectionid = GenCtgSelSelectionTable.getSequence(m_ctx);
        } 
        
        {
            /* insert the new selection. */
            GenCtgSelSelection arr_Selection =new GenCtgSelSelection(
                getCompanyId(),
                getCatalogId(),
                getVersionId(),
                getName(),
                selectionid,
                getType(),
                getCatTreeId(),
                getHiddenFlag(),
                m_object_group_id);
            // Once the selection row is in, an event naming the selection is queued with a
            // localized message.
            GenCtgSelSelectionTable.insertAll(m_ctx, arr_Selection);
            Enqueue.enQueueBasicSelAdded(m_ctx, m_ctx.getMessage(ResourceList.AUSTINBEANS_INFO_BASIC_SELECTION_ADDED, null), this.getName());
        }

        
        {
            /* insert items selected in the selection. */
            MultiTypeList.IteratorInt iter = m_item_ids.iteratorInt();

            // One row per in-memory item id; the list holds no duplicates, so each id is inserted
            // once.
            while (iter.hasNext()) {
                int item_id =iter.next();
                GenCtgSitSelectedItem item = new GenCtgSitSelectedItem(
                    getCompanyId(),
                    selectionid,
                    getCatTreeId(),
                    getCatalogId(),
                    item_id);
            
                GenCtgSitSelectedItemTable.insert(m_ctx, item);
            }
        }
        /* insert the categories selected in the selection. */
        {
            MultiTypeList.IteratorInt iter = m_category_ids.iteratorInt();

            // Same pattern for categories; each row also carries the catalog and tree ids.
            while (iter.hasNext()) {
                int item_id = iter.next();
                GenCtgScaSelectedCategory category =new GenCtgScaSelectedCategory(
                    getCompanyId(),
                    selectionid,
                    getCatalogId(),
                    getCatTreeId(),
                    item_id);
                GenCtgScaSelectedCategoryTable.insert(m_ctx, category);
            }
        }
        // Recording the id makes later toSql calls take the saved-row path and later toDB calls
        // overwrite the same rows.
        this.m_selectionId = selectionid;
    }
    
    /**
     * A saved selection is queried through its stored rows, so ids added or removed since the last
     * toDB are not seen; an unsaved one is built from the in-memory lists.
     */
    public String toSql() throws AustinException {
        if(Checks.isSelectionIdValid(getId())){
            return toSqlForSavedSelection();
        }
        return toSqlForUnsavedSelection();
    }
    
    /* Builds the item query from the in-memory item and category ids,
     * in chunks of at most 1000 ids joined by UNION.
     */
    public String toSqlForUnsavedSelection() throws AustinException {
        String retVal1 = null;

        
        int[] item_array = m_item_ids.toArrayInt();
        int item_array_length = item_array.length;
        
        String retVal = null;
        {
            int max_items_per_sql = 1000;
            
            // # total_pages = len / max, plus 1 for a partial last page
            {
                // Splits the ids into pages of at most 1000. With 2500 ids: 2500/1000 = 2, plus 1
                // for the remainder, gives 3 pages at offsets 0, 1000 and 2000, and the last page
                // takes 2500 % 1000 = 500 ids. With exactly 2000 ids there are 2 pages, and the
                // zero remainder is reset to 1000 below.
                int total_pages = item_array_length / max_items_per_sql + ((0 == (item_array_length % max_items_per_sql)) ? 0 : 1);
                for (int int_page = 0; int_page < total_pages; int_page++) {
                    // # first offset = int_page * items_per_page;
                    int int_first_item_idx = max_items_per_sql * int_page;
                    int int_itm_per_page = max_items_per_sql;
                    
                    // # if last page, adjust count
                    if (total_pages - 1 == int_page) {
                        // A zero remainder means the last page is full, hence the reset to the
                        // page size.
                        int_itm_per_page = item_array_length % max_items_per_sql;
                        if ( 0 == int_itm_per_page){
                            int_itm_per_page = max_items_per_sql;
                        }
                    }
                    int [] item_array1 = new int[int_itm_per_page];
                    System.arraycopy(item_array, 
                                     int_first_item_idx, 
                                     item_array1, 
                                     0, 
                                     int_itm_per_page);
                    // retVal stays null when there are no items, because the loop never runs; the
                    // combining step at the end relies on that null to detect an empty part.
                    if(retVal == null){ retVal =""; }
                    
                    // Each page selects the listed ids whose version range spans the catalog's
                    // version.
                    if(item_array1.length > 0)
                    {
                        // # generate sql for each page
                        retVal 				    = retVal +
                            "select itm_id from itm where itm_id in (" +
                            StringUtils.getCommaSeperatedEntryIds(item_array1) + ")" +
                            " and itm_version_id  <= " + this.getVersionId() +
                            " AND itm_next_version_id >= " + this.getVersionId() +
                            " \n";
                    }
                    
                    // # aggregate by union if more than one page
                    if (int_page < total_pages - 1) {
                        // Pages are joined with UNION, which also drops ids that appear on more
                        // than one page.
                        retVal 				=   retVal + " UNION\n";
                    }
                }
            };
            // # assert: retVal contains union of itm set matching items. 
        }
        
        // Categories follow the same paging, but each page selects the items mapped to those
        // categories within this company, catalog and tree.
        int[] category_array = m_category_ids.toArrayInt();
        int category_array_length = category_array.length;
        
        String retVal2 = null;
        
        {
            int max_items_per_sql = 1000;
            // # total_pages = len / max, plus 1 for a partial last page
            int total_pages = category_array_length / max_items_per_sql + ((0 == (category_array_length % max_items_per_sql)) ? 0 : 1);
            for (int int_page = 0; int_page < total_pages; int_page++) {
                // # first offset = int_page * items_per_page;
                int int_first_item_idx = max_items_per_sql * int_page;
                int int_itm_per_page = max_items_per_sql;
                // # if last page, adjust count
                if (total_pages - 1 == int_page) {
                    int_itm_per_page = category_array_length % max_items_per_sql;
                    if( 0 == int_itm_per_page){ int_itm_per_page = max_items_per_sql; }
                }
                int [] category_array1 = new int[int_itm_per_page];
                System.arraycopy(category_array, 
                                 int_first_item_idx, 
                                 category_array1, 
                                 0, 
                                 int_itm_per_page);
                if(retVal2 == null){ retVal2 =""; }
                
                if(category_array.length > 0)
                {
                    retVal2  = retVal2  +
                        "select icm_item_id as itm_id \n" +
                        " from tctg_icm_item_category_map where \n" +
                        "   icm_company_id = " + this.getCompanyId() + " \n" +
                        "   AND icm_catalog_id = " +    this.getCatalogId() + " \n" +
                        "   AND icm_cat_tree_id = " +    this.getCatTreeId() + " \n" +
                        "   AND icm_category_id in (" +    StringUtils.getCommaSeperatedEntryIds(category_array1) + ") \n" +
                        "   AND icm_version_id <= " +   this.getVersionId() + " \n" +
                        "   AND icm_next_version_id >= " +    this.getVersionId() + " \n" +
                        "";
                }
                
                // # aggregate by union if more than one page
                if (int_page < total_pages - 1) {
                    retVal2 = retVal2 + " UNION\n";
                }
            }
            ;
            // # assert: retVal2 contains union of itm set matching items. 
        }

        // Four cases: no ids at all gives a query that returns no rows; ids in only one list give
        // that part alone; ids in both wrap the two unions in an outer select joined by union.
        if((retVal == null) && (retVal2 == null)){
            retVal1 = "select itm_id from itm where 0 = 1";
        }
        else if((retVal != null) && (retVal2 == null))
        {
            retVal1 = retVal;
        }
        else if((retVal == null) && (retVal2 != null))
        {
            retVal1 = retVal2;
        }
        else{
           
           StringBuffer b = new StringBuffer();
            b.append("select itm_id from (");
            b.append(retVal);
            b.append(") union (");
            b.append(retVal2);
            b.append(')');
            retVal1 = b.toString();
        }
        
        return retVal1;
    }
    
    /**
     * Selects the items mapped to the stored selected categories plus the stored selected items,
     * each limited to this company and catalog and to rows spanning the catalog version. The ids
     * come from the database, not from the in-memory lists.
     */
    private final String toSqlForSavedSelection() throws AustinException {
        String retVal = 
            "     select \n" +
            "    icm_item_id as itm_id\n" +
            "    from tctg_icm_item_category_map \n" +
            "    where icm_company_id = " +        getCompanyId()+ " \n" +
            "      and icm_catalog_id = " +         getCatalogId() + " \n" +
            "      and icm_cat_tree_id = " +        getCatTreeId() + " \n" +
            "      and icm_category_id in (" +
            "          select \n" +
            "          sca_category_id \n" +
            "          from tctg_sca_selected_category \n" +
            "          where sca_company_id = " +          getCompanyId() + " \n" +
            "            and sca_catalog_id = " +         getCatalogId() + " \n" +
            "            and sca_cat_tree_id = " +        getCatTreeId() + " \n" +
            "            and sca_selection_id = " +       getSelectionId() +
            ") \n" +
            "      and icm_version_id <= " +        getVersionId() + " \n" +
            "      and icm_next_version_id >= " +   getVersionId() + " \n" +
            "  UNION " +
            "\n" +
            "    select \n" +
            "    itm_id \n" +
            "    from tctg_itm_item \n" +
            "    where itm_company_id = "+         getCompanyId() + " \n" +
            "      and itm_catalog_id = " +         getCatalogId() + " \n" +
            "      and itm_id in (" +
            "          select \n" +
            "          sit_item_id \n" +
            "          from tctg_sit_selected_item \n" +
            "          where sit_company_id = " +          getCompanyId() + " \n" +
            "             and sit_catalog_id = " +         getCatalogId() + " \n" +
            "             and sit_selection_id = " +       getSelectionId() +
            ") \n" +
            "      and itm_version_id <= " +        getVersionId() + " \n" +
            "      and itm_next_version_id >= " +   getVersionId() + " \n" +
            "";
        return retVal;
    }
    
    
    /**
     * Runs toSql through the context's database connection and reads the single int column into an
     * array. Any AustinException, whether from building or from running the query, is rethrown
     * wrapped under one generation-failure message.
     */
    public int[] getItemList() throws AustinException{

        /* build up our query. */
        try {
            String queryString = toSql();

            // Message handed to the query so that it can report its own failure.
            String errStr =             m_ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_RETRIEVE_ITEMS_FOR_SELECTION,
                null);

            IQuery query = m_ctx.getDBContext().newQuery(queryString);

            query.setErrMsg(errStr);
            return (int[])query.execute(Int1DProcessor.inst());

        } catch (AustinException extn) {
            /* the query may fail, e.g. if a table or column does not exist
               or the query is badly formed. */
            throw new AustinException(
                m_ctx.getMessage(
                    ResourceList.AUSTINBEANS_ERROR_FAILED_TO_GENERATE_ITEMS_FOR_SELECTION,
                    null), extn);
        } 

    }
    
    /**
     * Wraps the current item ids in an ItemSet for this catalog; the flag is passed through
     * unchanged.
     */
    public IItemSet getItemSet(boolean flag)  throws AustinException{
        return new ItemSet(m_ctx, m_catalog, this.getItemList(), flag);
    }
    
    /**
     * Returns a map from item id, as a string, to the descriptions of that item's rows joined with
     * '|'. The grouping depends on the rows of one item arriving together.
     */
    public HashMap getManuallySelectedCategoryItemIdsForDisplay() throws AustinException {
        String[][] vec = null;

        /* build up our query. */
        try {
            vec =  QueryExec.getStaticSelectionManuallySelectedItemCategoriesForDisplay(
                m_ctx,
                this.getCompanyId(),
                this.getCatalogId(),
                this.getCategoryTree().getId(),
                this.getCompanyId(),
                this.getCatalogId(),
                this.getCategoryTree().getId(),
                this.getId(),
                this.getVersionId(),
                this.getVersionId());

        } catch (AustinException extn) {
            /* the query may fail, e.g. if a table or column does not exist
               or the query is badly formed. */
            throw new AustinException(
                m_ctx.getMessage(
                    ResourceList.AUSTINBEANS_ERROR_FAILED_TO_GENERATE_ITEMS_FOR_SELECTION,
                    null), extn);
        } 
    
        HashMap hm = new HashMap();
        String pkdDescription = "";
        // -1 means no item yet, and the first row flushes it, so the map also holds key "-1" with
        // an empty string. Example rows (5,A), (5,B), (7,C) give {-1: "", 5: "A|B", 7: "C"}; no
        // rows give only {-1: ""}.
        int assignedRelCtgItemId = -1,  tmpItemId = -1;
        for (int i = 0; i < vec.length; i++) {
            /* an item with more than one category spans consecutive rows; join them with '|' */
            tmpItemId = Integer.parseInt(vec[i][0]);
            if (tmpItemId != assignedRelCtgItemId) {
                hm.put(Integer.toString(assignedRelCtgItemId), pkdDescription);
                pkdDescription = vec[i][1];
            } else
                pkdDescription += "|" + vec[i][1];
    
            assignedRelCtgItemId = tmpItemId;
        }
    
        hm.put(Integer.toString(assignedRelCtgItemId), pkdDescription); /* store the last item */
    
        return hm;
    }
    
    /**
     * Appends the id only if it is absent, which keeps the list free of duplicates; addItemIds and
     * the loaders rely on this.
     */
    public void addItemId(int id)
    {
       if(!m_item_ids.containsInt(id))
        {
            m_item_ids.addInt(id);
        }
    }
    
    public void addItemIds(MultiTypeList ids)
    {
        for(int i = 0; i < ids.size(); i++){
            addItemId(ids.getInt(i));
        }
    }
    
    /**
     * Same duplicate rule as addItemId, applied to category ids.
     */
    public void addCategoryId(int id)
    {
       if(!m_category_ids.containsInt(id))
       {
           m_category_ids.addInt(id);
       }
    }
    
    public void addCategoryIds(MultiTypeList ids)
    {
        for(int i = 0; i < ids.size(); i++){
            addCategoryId(ids.getInt(i));
        }
    }
    
    /**
     * Removes the id if it is present; an absent id is ignored.
     */
    public void removeCategoryId(int id)
    {
        int index = -1;
        if((index = m_category_ids.indexOfInt(id)) >= 0){
            m_category_ids.removeInt(index);
        }
    }
    
    public void removeCategoryIds(MultiTypeList ids)
    {
        for(int i = 0; i < ids.size(); i++){
            removeCategoryId(ids.getInt(i));
        }
    }
    
    /**
     * Because the add methods keep ids unique, removing the first match removes the id entirely.
     */
    public void removeItemId(int id)
    {
        int index = -1;
        if((index = m_item_ids.indexOfInt(id)) >= 0){
            m_item_ids.removeInt(index);
        }
    }
    

    public void removeItemIds(MultiTypeList ids)
    {
        for(int i = 0; i < ids.size(); i++){
            removeItemId(ids.getInt(i));
        }
    }
    

    public void setId(int id)
    {
        m_selectionId = id;
    }

    public void setName(String s)
    {
        m_selectionName = s;
    }

    /**
     * A value of -1 is ignored and leaves the current group id unchanged.
     */
    public void setObjectGroupId(int i)
    {
        if(-1 != i){
            m_object_group_id = i;
        }
    }
    
    
    
    
    /* getters  */
    
    public int getObjectGroupId() throws AustinException
    {
       return m_object_group_id;
    }
    
    /**
     * Returns the live list, so changes made through it affect what toDB and toSql use.
     */
    public MultiTypeList getCategoryIds()
    {
        return m_category_ids;
    }

    public MultiTypeList getItemIds()
    {
       return m_item_ids;
    }

    /**
     * Read from the context on each call rather than stored in the bean.
     */
    public int getCompanyId() 
    {
        return this.m_ctx.getCompanyId();
    }
    
    public int getCatalogId()
    {
       return m_catalog.getId();
    }

    public ICatalog getCatalog()
    {
       return m_catalog;
    }
    
    public int getId()
    {
        return getSelectionId();
    }

    public int getSelectionId()
    {
       return m_selectionId;
    }
   
    public String getName()
    {
        
        return getSelectionName();
    }


    public String getSelectionName()
    {
       return m_selectionName;
    }
    
    public String getType()
    {
        return getSelectionType();
    }

    
    public String getSelectionType()
    {
       return m_selectionType;
    }
    
    public String getHiddenFlag()
    {
       return m_hiddenFlag;
    }
    
    /**
     * Read from the catalog on each call; every version filter and stored row uses it.
     */
    public int getVersionId() 
    {
        return this.m_catalog.getVersionId();
    }
    
    public int getCatTreeId() throws AustinException
    {
       return m_ctr.getId();
    }
    
    public ICategoryTree getCategoryTree() throws AustinException
    {
       return m_ctr;
    }
    
    public void setCategoryTree(ICategoryTree i){
        m_ctr = i;
    }
    
    /**
     * Deletes only when the selection is unused; see delete(boolean).
     */
    public int delete()  throws AustinException{
        return delete(true);
    }
    
    /**
     * With chkUse, returns 0 and deletes nothing if the selection is counted in any syndication or
     * aggregate update; checkInt gets -1 as its fallback, and only counts above 0 block. Otherwise
     * it removes the selection row, its item and category rows and the syndication rows that
     * reference it, and returns the total number of rows deleted.
     */
    public int delete(boolean chkUse) throws AustinException {
        int rowCnt = 0;
        {
            if(chkUse){
              int usageCnt = StringUtils.checkInt(QueryExec.getSelectionUseCountInSyn(
                    m_ctx, getId())[0][0],-1);
              if(usageCnt > 0){
                return 0;
              }
              usageCnt = StringUtils.checkInt(QueryExec.getSelectionUseCountInAggregateUpdate(
                  m_ctx, getId()+"")[0][0], -1);
              if(usageCnt > 0){
                return 0;
              }
            }
        }
        rowCnt += GenCtgSelSelectionTable.delById(m_ctx, getCompanyId(), getId());
        rowCnt += GenCtgSitSelectedItemTable.delBySelection(m_ctx, getId(), getCompanyId());
        rowCnt += GenCtgScaSelectedCategoryTable.delBySelection(m_ctx, getCompanyId(), getId());
        rowCnt += GenCtgSynSyndicationTable.delBySelectionId(m_ctx, getCompanyId(), getId());
        
        return rowCnt;
    }
    
    /**
     * Item ids are served by a SelectionIdSource over this bean.
     */
    public ItemIdSource getItemIdSource()
    {
        return new SelectionIdSource(m_ctx, this);
    }
 
    public ISelection getSelection()
    {
        return this;
    }
    
    /**
     * Shared defaults for every constructor: an empty name, the id Checks.checkSelectionId(null)
     * gives, hidden flag "F" and empty item and category lists. The lists must exist before
     * addItemId or toDB is called.
     */
    private final void this_() {

        m_selectionName         = "";

        m_selectionId           = Checks.checkSelectionId(null);
        
        m_hiddenFlag             = "F";
        
        m_item_ids                  = new MultiTypeList();
        
        m_category_ids              = new MultiTypeList();

    }

    /**
     * Used by the static loaders, which fill every other field themselves.
     */
    private StaticSelectionBean() {
        super();
        this_();
    }

    /**
     * Creates an unsaved selection on the catalog's primary category tree with the catalog's
     * object group id; toDB assigns its id.
     */
    public StaticSelectionBean(
        AustinContext ctx,
        ICatalog catalog, 
        String selname)
        throws AustinException
    {
        this_();
        this.m_ctx = ctx;
        this.m_catalog = catalog;
        this.m_selectionName = selname;
        this.m_ctr = catalog.getPrimaryCategoryTree();
        this.m_object_group_id = catalog.getObjectGroupId();
    }

    /**
     * Same as above with an empty name; setName must be called before toDB, which rejects an empty
     * name.
     */
    public StaticSelectionBean(AustinContext ctx, ICatalog catalog)
        throws AustinException
    {
        this(ctx, catalog, "");
    }
    
    /**
     * Loads every stored static selection of the context's company by id and exercises its item-id
     * source, failing on any AustinException.
     */
    public static class UnitTest01 extends TestCase {

        private AustinContext   m_ctx;

        public void setUp() {
            try {
                 // Builds a context for a fixed company and user; the test fails if that cannot be
                 // done.
                 m_ctx = AustinContext.getInitializedContext("xpedx", "Admin");;
            } catch (austin.error.AustinException extn) {
                Assert.fail();
            }
        }

        public void testRunDbSelections() {
            try {
                GenCtgSelSelection[] arrSelection =  GenCtgSelSelectionTable.getByCompanyAndType(
                    m_ctx, 
                    m_ctx.getCompanyId(), 
                    SelectionTypeEnum.STATICSELECTION_ENUM.db);
                
                System.err.println("count" + arrSelection.length);
                for (int i = 0; i < arrSelection.length; i++) {
                    StaticSelectionBean b = StaticSelectionBean.getById(
                        m_ctx, 
                        arrSelection[i].getSelectionId());
                    
                    ItemIdSource is = b.getItemIdSource();
                    // Calls getIds with 0 and 10 so that each selection's item-id source is
                    // exercised.
                    is.getIds(0, 10);
                }
            } catch (austin.error.AustinException extn) {
                fail(new StringBuffer().append(extn).toString());
            }
        }

        public UnitTest01(String name) {
            super(name);
        }
    }


}
