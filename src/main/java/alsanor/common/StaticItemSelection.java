/*
 * Holds a static catalog selection made of hand-picked item IDs and category IDs, kept in memory
 * and saved to or loaded from the selection, selected-item and selected-category tables. A
 * selection is either unsaved, with a default selection ID, or saved, with a valid one, and that
 * state decides where SQL reads its members from. Unsaved selections build SQL from the in-memory
 * ID lists, while saved ones build subqueries against the stored rows. The catalog version bounds
 * every item and category lookup. The item list, item set and entry-ID source all come from that
 * SQL.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.db.SelectFromWhere;
import austin.enum_.gen.SelectionTypeEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenCtgScaSelectedCategory;
import austin.gendb.GenCtgScaSelectedCategoryTable;
import austin.gendb.GenCtgSelSelection;
import austin.gendb.GenCtgSelSelectionTable;
import austin.gendb.GenCtgSitSelectedItem;
import austin.gendb.GenCtgSitSelectedItemTable;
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
import alsanor.interfaces.IStaticItemSelection;

import cyvalor.common.StaticEntrySelection;
import cyvalor.interfaces.IEntryIdSource;
import cyvalor.interfaces.IEntrySet;

public class StaticItemSelection extends StaticEntrySelection implements							IStaticItemSelection {

	/**
	 * Selected item IDs in insertion order; addItemId keeps them free of duplicates.
	 */
	MultiTypeList m_item_ids;
	/**
	 * Selected category IDs in insertion order; addCategoryId keeps them free of duplicates.
	 */
	MultiTypeList m_category_ids;
	/**
	 * Category tree whose ID is written to every stored row and used in every category join of the
	 * generated SQL.
	 */
	ICategoryTree m_ctr;

	/**
	 * Retrieves the item selection from the DB
	 *
	 * @param ctx The context
	 * @param selectionId The ID of the selection
	 * @return The selection
	 * @throws AustinException if the retrieval from the DB fails, or if the
	 *         selection cannot be found.
	 */
	public static StaticItemSelection getById(AustinContext ctx, int selectionId) throws AustinException {
		// Get selection
		GenCtgSelSelection selection = GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), selectionId);

		// A record that exists but is not of the static type is reported the same way as a missing
		// one.
		if ((selection == null) || !selection.getSelectionType().equals(SelectionTypeEnum.STATICSELECTION_ENUM.db)) {
			throw new AustinException(ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_NOT_FOUND, new Object[] { Integer.toString(selectionId) }));
		}

		// Get catalog + version
		ICatalog cat = ctx.getCatalogMgr().getCatalogByIdVersion(selection.getCatalogId(), selection.getVersionId());

		// The constructor sets the catalog's primary tree, which the stored tree ID then replaces.
		StaticItemSelection retn = new StaticItemSelection(ctx, cat, selection.getSelectionName());
		retn.setId(selectionId);
		// It is read after the constructor so the stored tree ID takes precedence over the primary
		// tree.
		retn.m_ctr = retn.getCatalog().getCategoryTree(selection.getCatTreeId());

		GenCtgSitSelectedItem[] items = GenCtgSitSelectedItemTable.getBySelection(ctx, selectionId, ctx.getCompanyId());

		if (items != null) {

			for(int i = 0; i < items.length; i++) {

				// Going through addItemId drops any duplicate rows returned for the selection.
				retn.addItemId(items[i].getItemId());
			}
		}

		GenCtgScaSelectedCategory[] categories = GenCtgScaSelectedCategoryTable.getBySelection(ctx, ctx.getCompanyId(), selectionId);

		if(categories != null) {

			for(int i = 0; i < categories.length; i++) {

				retn.addCategoryId(categories[i].getCategoryId());
			}
		}

		return retn;
	}

	/**
	 * unselectEntries removes the selected categories and items
	 */
    public void unselectEntries() {

        // Passing copies matters: removeItemIds walks its argument by index while removing from
        // m_item_ids, so passing the live list would shift its elements under the loop and skip
        // some.
        removeItemIds((MultiTypeList)m_item_ids.clone());
        removeCategoryIds((MultiTypeList)m_category_ids.clone());
    }

    /**
     * Inserts the selection in the DB.
     *
     * @throws AustinException if the insert into the DB fails
     */
    public void toDB() throws AustinException {

    	// An empty name is refused before any database work, reported with the duplicate-selection
    	// message.
    	if(getName().equals("")) {
    		throw new AustinException(getContext().getMessage(ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_DUPLICATE, null));
    	}

    	Checks.checkSelectionId(null);

    	// Looks up an existing selection with the same name so that saving under a taken name
    	// overwrites that record instead of adding a second.
    	GenCtgSelSelection[] temp = GenCtgSelSelectionTable.getByName(getContext(), getCompanyId(), getName());

    	if ( temp != null && temp.length > 0 )
    	{	// if found one that is not myself
    		if ( temp[0] != null && (temp[0].getSelectionId() != this.getId()) )
    		{
	    		// if I am a saved selection, delete me first -- I am being replaced
	    		if ( Checks.isSelectionIdValid(this.getId() ) )
	    		{
		    			// This selection's own old record is removed because its contents move to
		    			// the other record's ID below.
		    			this.delete(false);
		    	}
	    		this.setId(temp[0].getSelectionId());
    		}
    	}


	// Saved selections keep their ID and have their header, item and category rows removed so that
	// every row can be inserted again; unsaved ones take a new ID from the sequence.
	int selection_id;

	if(Checks.isSelectionIdValid(getId())) {

		selection_id = getId();
		GenCtgSelSelectionTable.delById(getContext(), getCompanyId(), selection_id);
		GenCtgSitSelectedItemTable.delBySelection(getContext(), selection_id, getCompanyId());
		GenCtgScaSelectedCategoryTable.delBySelection(getContext(), getCompanyId(), selection_id);
	} else {

		selection_id = GenCtgSelSelectionTable.getSequence(getContext());
	}

	GenCtgSelSelection selection = new GenCtgSelSelection(getCompanyId(),

														  getContainerId(),

														  getVersionId(),

														  getName(),

														  selection_id,

														  getType(),

														  getCategoryTree().getId(),

														  getHiddenFlag(),

														  m_object_group_id);

	// The header row is inserted before the item and category rows that carry the same selection
	// ID.
	GenCtgSelSelectionTable.insertAll(getContext(), selection);

	Enqueue.enQueueBasicSelAdded(getContext(),

								 getContext().getMessage(ResourceList.AUSTINBEANS_INFO_BASIC_SELECTION_ADDED,null),
								 getName());


	// One row per in-memory item ID, each tagged with the selection ID, tree ID and catalog ID.
	MultiTypeList.IteratorInt it = m_item_ids.iteratorInt();

	while(it.hasNext()) {

		int itemid = it.next();

		GenCtgSitSelectedItem item = new GenCtgSitSelectedItem(getCompanyId(),

															   selection_id,

															   getCategoryTree().getId(),

															   getContainerId(),

															   itemid);

		GenCtgSitSelectedItemTable.insert(getContext(), item);
	}

	// The same iterator variable is reused for the category IDs.
	it = m_category_ids.iteratorInt();

	while(it.hasNext()) {

		int catid = it.next();

		GenCtgScaSelectedCategory category = new GenCtgScaSelectedCategory(getCompanyId(),

																		   selection_id,

																		   getContainerId(),

																		   getCategoryTree().getId(),

																		   catid);

		GenCtgScaSelectedCategoryTable.insert(getContext(), category);
	}

	// The ID is set only after all inserts succeed, so a failure part way leaves an unsaved
	// selection still unsaved in memory.
	this.setId(selection_id);
    }

	public SelectFromWhere toSqlQuery() throws AustinException {

		return null;
	}

	/**
	 * Returns the SQL for this static selection.
	 *
	 * @param count If <code>true</code>, the returned SQL
	 *        will be a "SELECT COUNT(1) FROM [...]".
	 * @return The SQL
	 */
	public String toSql(boolean count) throws AustinException {

		// A valid ID means the members are read from the stored rows, so unsaved changes made in
		// memory after the last toDB are not reflected.
		if(Checks.isSelectionIdValid(getId())) {

			// Is a saved selection
			return toSqlForSavedSelection(count);
		}

		// Is an unsaved selection
		return toSqlForUnsavedSelection(count);
	}

	/**
	 * toSqlForUnsavedSelection
	 *
	 * @return The SQL built from the item and category IDs held in memory
	 */
	public String toSqlForUnsavedSelection(boolean count) throws AustinException {

		// IDs go in chunks of at most 1000 per IN list, each chunk as its own SELECT, joined with
		// UNION.
		int[] ids = m_item_ids.toArrayInt();
		int length = ids.length;

		String item_sql = null;
		String category_sql = null;
		final int _batch_length = 1000;

		// Handle max. number of entries in IN element
		int _entries = length / _batch_length;

		// one batch per started block of _batch_length IDs
		int a = 0;
		// For 2500 IDs there are 2 full blocks and a remainder, so a is 0 and _batches is 3; for
		// 2000 IDs a is 1 and _batches is 2; for 0 IDs _batches is 0, the loop never runs and
		// item_sql stays null.
		if ((length%_batch_length == 0)) a = 1;
		int _batches = _entries + (1 - a);

		int _offset;
		int _batch_size;

		for (int i = 0; i < _batches; i++) {

			_offset = _batch_length * i;
			_batch_size = _batch_length;
			// The last batch takes the remainder, so 2500 IDs give 500 in batch 3; a remainder of
			// 0 means that batch is full, as with 1000 for 2000 IDs.
			if ((_batches - 1) == i) {

				_batch_size = length % _batch_length;
				_batch_size = (_batch_size == 0) ? _batch_length : _batch_size;
			}

			int[] _batched_ids = new int[_batch_size];
			// Batch i copies IDs from index 1000*i, so batch 2 of 2500 copies indexes 2000 to
			// 2499.
			System.arraycopy(ids, _offset, _batched_ids, 0, _batch_size);

			if (item_sql == null) item_sql = "";

			if (_batched_ids.length > 0) {
				// Each item is kept only when the selection's version lies between its version and
				// next-version columns.
				item_sql +=
				"\n SELECT itm_id \n" +
				"   FROM tctg_itm_item \n" +
				"  WHERE itm_id IN ( " + StringUtils.getCommaSeperatedEntryIds(_batched_ids) + " ) \n" +
				"    AND itm_version_id  <= " + getVersionId() + "\n" +
				"    AND itm_next_version_id >= " + getVersionId();
			}

			// batches are joined by UNION
			if (i < _batches - 1) {
				item_sql +=	"\n UNION ";
			}
		}
		// end-for

		ids = m_category_ids.toArrayInt();
		// The category list reuses the same batching arithmetic, so an empty list again leaves
		// category_sql null.
		length = ids.length;

		// Handle max. number of entries in IN element
		_entries = length / _batch_length;

		a = 0;
		if ((length % _batch_length == 0)) a = 1;
		_batches = _entries + ( 1 - a);

		int _cat_offset;

		for (int i = 0; i < _batches; i++) {

			_cat_offset = _batch_length * i;
			_batch_size = _batch_length;
			if ((_batches - 1) == i) {

				_batch_size = length % _batch_length;
				_batch_size = (0 == _batch_size) ? _batch_length : _batch_size;
			}

			int[] _batched_ids = new int[_batch_size];
			System.arraycopy(ids, _cat_offset, _batched_ids, 0, _batch_size);

			if (category_sql == null) category_sql = "";

			// Maps the chosen categories to their items in this catalog, tree and version; UNION
			// removes items reached through several categories.
			if (ids.length > 0) {

				category_sql += // union removes all duplicates
			    "\n SELECT icm_item_id \n" +
			    "     AS itm_id \n" +
			    "   FROM tctg_icm_item_category_map \n" +
			    "  WHERE icm_company_id = " + getCompanyId() + "\n" +
			    "    AND icm_catalog_id = " + getContainerId() + "\n" +
			    "    AND icm_cat_tree_id = " + getCategoryTree().getId() + "\n" +
			    "    AND icm_category_id in ( " + StringUtils.getCommaSeperatedEntryIds(_batched_ids) + " ) \n" +
			    "    AND icm_version_id <= " + getVersionId() + "\n" +
				"    AND icm_next_version_id >= " + getVersionId();
			}

			// batches are joined by UNION
			if (i < _batches - 1) {
				category_sql += "\n UNION ";
			}
		}
		// end-for

		if (item_sql == null && category_sql == null) {
			// With neither items nor categories, a query that matches no rows keeps callers
			// working with a valid statement.
			return wrapCount(count, "SELECT itm_id FROM tctg_itm_item WHERE 0 = 1");
		} else if (item_sql != null && category_sql == null){
			return wrapCount(count, item_sql);
		} else if (item_sql == null && category_sql != null) {
			return wrapCount(count, category_sql);
		} else {
			// Both parts present: the item part and the category part are combined with UNION.
			return wrapCount(count, (new StringBuffer("SELECT itm_id FROM (")).append(item_sql).append(") UNION (").append(category_sql).append(')').toString());
		}
	}

	private static String wrapCount(boolean count, String sql) {
		// With count true, "SELECT itm_id ..." becomes "SELECT COUNT(1) FROM ( SELECT itm_id ...
		// )"; otherwise the SQL is returned unchanged.
		return count ? "\n SELECT COUNT(1) FROM ( " + sql + "\n ) " : sql;
	}

	/**
	 * Reads the members through subqueries on the stored selected-category and selected-item rows
	 * of this selection ID, under the same catalog, tree and version limits as the unsaved form.
	 */
	private final String toSqlForSavedSelection(boolean count) throws AustinException {

		StringBuffer sql = new StringBuffer();

		if(count) {

			sql.append("\n SELECT COUNT(1) FROM ( ");
		}

		sql.append("\n   SELECT icm_item_id \n")
		   .append("       AS itm_id\n")
		   .append("     FROM tctg_icm_item_category_map \n")
		   .append("    WHERE icm_company_id = ")
		   .append(getCompanyId())
		   .append("\n      AND icm_catalog_id = ")
           .append(getContainerId())
           .append("\n      AND icm_cat_tree_id = ")
           .append(getCategoryTree().getId())
           .append("\n      AND icm_category_id in ( SELECT sca_category_id \n")
           .append("                                 FROM tctg_sca_selected_category \n")
           .append("                                WHERE sca_company_id = ")
           .append(getCompanyId())
           .append("\n                                  AND sca_catalog_id = ")
           .append(getContainerId())
           .append("\n                                  AND sca_cat_tree_id = ")
           .append(getCategoryTree().getId())
           .append("\n                                  AND sca_selection_id = ")
           .append(getId())
           .append(" ) \n")
           .append("      AND icm_version_id <= ")
           .append(getVersionId())
           .append("\n      AND icm_next_version_id >= ")
		   .append(getVersionId())
		   .append("\n  UNION \n")
		   .append("   SELECT itm_id \n")
		   .append("     FROM tctg_itm_item \n")
		   .append("    WHERE itm_company_id = ")
		   .append(getCompanyId())
		   .append("\n      AND itm_catalog_id = ")
		   .append(getContainerId())
		   .append("\n      AND itm_id in ( SELECT sit_item_id \n")
		   .append("                        FROM tctg_sit_selected_item \n")
		   .append("                       WHERE sit_company_id = ")
		   .append(getCompanyId())
		   .append("\n                         AND sit_catalog_id = ")
		   .append(getContainerId())
		   .append("\n                         AND sit_selection_id = ")
           .append(getId())
		   .append(" ) \n")
		   .append("      AND itm_version_id <= ")
		   .append(getVersionId())
		   .append("\n      AND itm_next_version_id >= ")
		   .append(getVersionId());

		if(count) {

			sql.append("\n ) ");
		}

		return sql.toString();
	}

	/**
	 * Returns the list of items covered by this selection.
	 */
	public int[] getItemList() throws AustinException {

		try {

			// The SQL and any query failure come out as AustinException, which is rewrapped below
			// with the generation error message and the original as cause.
			String sql = toSql(false);
			String errMsg = getContext().getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_RETRIEVE_ITEMS_FOR_SELECTION,null);

			IQuery query = getContext().getDBContext().newQuery(sql);
			query.setErrMsg(errMsg);

			// Int1DProcessor turns the single itm_id column into an int array.
			return (int[])query.execute(Int1DProcessor.inst());
		} catch (AustinException e) {
			throw new AustinException(getContext().getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_GENERATE_ITEMS_FOR_SELECTION,null), e);
		}
	}

	/**
	 * Returns the set of items in this selection.
	 */
	public IItemSet getItemSet(boolean filter_md_deleted_items) throws AustinException {

		// The item list is queried afresh on every call, so the set reflects the current ID or the
		// in-memory lists at that moment.
		return new ItemSet(getContext(), getCatalog(), getItemList(), filter_md_deleted_items);
	}

	public IEntrySet getEntrySet() throws AustinException {

		// Entry sets never filter items flagged as deleted.
		return getItemSet(false);
	}

	/**
	 * Returns the object allowing to retrieve entry IDs of
	 * this selection.
	 */
	public IEntryIdSource getEntryIdSource() {

	    // The source holds this selection itself, not a copy of its IDs.
	    return new ItemSelectionIdSource(m_ctx, this);
	}

	/**
	 * Retrieves the manually selected category/item mapping.
	 *
	 * @return Returns a HashMap containing the category/item mapping.
	 *	<br>For eg, just like, <key, data>,<2>,<m1|m2|m3>.<3>,<m1|m2|m3>.<4>,<m1|m2|m3>
	 *
	 * @throws AustinException if the retrieval fails
	 */
	public HashMap getManuallySelectedCategoryItemIdsForDisplay() throws AustinException {
		Object[][] data = null;

		try {
			// Company, catalog and tree IDs are passed twice and the version twice, presumably one
			// set per part of the query being run.
			data = QueryExec.getStaticSelectionManuallySelectedItemCategoriesForDisplay(getContext(),
																						getCompanyId(),
                                                                                        getContainerId(),
																						getCategoryTree().getId(),
                                                                                        getCompanyId(),
                                                                                        getContainerId(),
																						getCategoryTree().getId(),
																			   			getId(),
																			   			getVersionId(),
																			   			getVersionId());
		} catch (AustinException e) {
			throw new AustinException(getContext().getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_GENERATE_ITEMS_FOR_SELECTION,null), e);
		}

		// Join items in the same category
		int l_id = -1;
		int id = -1;
		String items_delimited = "";
		StringBuffer sb = new StringBuffer();
		char delimit = '|';
		HashMap h = new HashMap();

		for(int i = 0; i < data.length; i++) {
			id = Integer.parseInt((String)data[i][0]);

			// On the first row l_id is still -1, so an entry keyed "-1" with an empty string is
			// stored too; with no rows at all the map holds only that entry.
			if(id != l_id) {
				// Create a new row
				h.put(Integer.toString(l_id), items_delimited);
				items_delimited = (String)data[i][1];
			} else {
				sb = new StringBuffer();
				sb.append(items_delimited)
				  .append(delimit)
				  .append((String)data[i][1]);
				items_delimited = sb.toString();
			}

			l_id = id;

		}//end for

		// Adding last row
		h.put(Integer.toString(l_id), items_delimited);

		return h;
	}

	/**
	 * Adds the given item ID to the currently selected items
	 */
	public void addItemId(int item_id) {

		// A linear check keeps the list free of duplicates, so adding an ID twice has no effect.
		if(!m_item_ids.containsInt(item_id)) {

			m_item_ids.addInt(item_id);
		}
	}

	/**
	 * Adds the given item IDs to the currently selected items
	 */
	public void addItemIds(MultiTypeList item_ids) {

		// Each ID goes through addItemId, so duplicates inside the argument are dropped as well.
		for(int i = 0; i < item_ids.size(); i++) {

			addItemId(item_ids.getInt(i));
		}
	}

	/**
	 * Adds the given category ID to the currently selected items
	 */
	public void addCategoryId(int category_id) {

		if(!m_category_ids.containsInt(category_id)) {

			m_category_ids.addInt(category_id);
		}
	}

	/**
	 * Adds the given category IDs to the currently selected items
	 */
	public void addCategoryIds(MultiTypeList category_ids) {

		for(int i = 0; i < category_ids.size(); i++) {

			addCategoryId(category_ids.getInt(i));
		}
	}

	/**
	 * Removes given category ID from the currently selected categories
	 */
	public void removeCategoryId(int category_id) {

		int index = -1;

		// Only the first match is removed; since addCategoryId prevents duplicates, that is the
		// only one.
		if((index = m_category_ids.indexOfInt(category_id)) >= 0) {

			m_category_ids.removeInt(index);
		}
	}

	/**
	 * Removes given category IDs from the currently selected categories
	 */
	public void removeCategoryIds(MultiTypeList category_ids) {

		for(int i = 0; i < category_ids.size(); i++) {

			removeCategoryId(category_ids.getInt(i));
		}
	}

	/**
	 * Removes given item ID from the currently selected items
	 */
	public void removeItemId(int item_id) {

		int index = -1;

		// An item ID that is not selected is ignored.
		if((index = m_item_ids.indexOfInt(item_id)) >= 0) {

			m_item_ids.removeInt(index);
		}
	}

	/**
	 * Removes given item IDs from the currently selected items
	 */
	public void removeItemIds(MultiTypeList item_ids) {

		for(int i = 0; i < item_ids.size(); i++) {

			removeItemId(item_ids.getInt(i));
		}
	}

	/**
	 * Returns the IDs of the selected categories.
	 */
	public MultiTypeList getCategoryIds() {

		// Returns the live list, so changes made by the caller change this selection.
		return m_category_ids;
	}

	/**
	 * Returns the IDs of the selected items.
	 */
	public MultiTypeList getItemIds() {

		// Returns the live list, so changes made by the caller change this selection.
		return m_item_ids;
	}

	public ICatalog getCatalog() {

		// The container set in the constructor is the catalog, so this cast holds for selections
		// built through it.
		return (ICatalog)getContainer();
	}

	public ICategoryTree getCategoryTree() throws AustinException {

		return m_ctr;
	}

	public void setCategoryTree(ICategoryTree ctr) {

		m_ctr = ctr;
	}

	// Obsolete
	public ItemIdSource getItemIdSource() {

		return null;
	}

	/**
	 * Both lists must exist before any add, remove or SQL call, which is why each constructor
	 * calls this first.
	 */
	private final void initLists() {

		m_item_ids = new MultiTypeList();
		m_category_ids = new MultiTypeList();
	}

	private StaticItemSelection()
	{
		initLists();
	}

	/**
	 * Constructs a new static selection (virtual)
	 */
	public StaticItemSelection(AustinContext ctx, ICatalog cat, String name) throws AustinException {

		initLists();

		this.m_ctx = ctx;
		this.m_container = cat;
		// "rule_name" is only a placeholder; setName below replaces it. The default ID marks the
		// selection as unsaved, so toSql takes the in-memory path until toDB assigns an ID.
		setDBObj(new GenCtgSelSelection(ctx.getCompanyId(),

									 cat.getId(),

									 cat.getVersionId(),

									 "rule_name",
									 Checks.SELECTION_ID_DEFAULT_VALUE,

									 SelectionTypeEnum.STATICSELECTION_ENUM.db,

									 cat.getPrimaryCategoryTree().getId(),

									 SelectionTypeEnum.VISIBLESELECTION_ENUM.db,

									 cat.getObjectGroupId()
									 ));

		setName(name);

		// Defaults to the catalog's primary tree; getById and setCategoryTree can replace it.
		m_ctr = getCatalog().getPrimaryCategoryTree();
	}

	/**
	 * An empty name is allowed here, but toDB refuses it until a name is set.
	 */
	public StaticItemSelection(AustinContext ctx, ICatalog cat) throws AustinException {this(ctx, cat, "");}

	/////////////////////////////////////////
	// Below go the unit tests
	/////////////////////////////////////////

	public static class UnitTest01 extends TestCase {
		public UnitTest01(String name) {
			super(name);
		}

		private AustinContext m_ctx;

		/**
		 * The test fails at once if no context can be created, since every check below needs one.
		 */
		public void setUp() {
			try {
				m_ctx = AustinContext.getInitializedContext("xpedx", "Admin");
			} catch (AustinException e) {
				Assert.fail();
			}
		}

		/**
		 * Loads every stored static selection of the company through getById and reads the first
		 * IDs from each one's entry-ID source, failing on the first AustinException.
		 */
		public void testRunDbSelections() {
			try {
				GenCtgSelSelection[] s = GenCtgSelSelectionTable.getByCompanyAndType(m_ctx
																				     ,m_ctx.getCompanyId()
																					 ,SelectionTypeEnum.STATICSELECTION_ENUM.db);
				System.err.println(new StringBuffer("count").append(s.length).toString());

				StaticItemSelection ss;
				IEntryIdSource src;

				for (int i = 0; i < s.length; i++) {
					ss = StaticItemSelection.getById(m_ctx, s[i].getSelectionId());
					src = ss.getEntryIdSource();
					src.getIds(0, 10);
				}
			} catch (AustinException e) {
				Assert.fail((new StringBuffer().append(e)).toString());
			}
		}
	}

}
