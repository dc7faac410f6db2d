/*
 * Keeps a hand-picked set of item ids and category ids tied to one category tree and version,
 * saves it as a static selection, and builds SQL that resolves it to category ids. getById
 * rebuilds an instance from the stored selection row and its item and category rows. toDB writes
 * it back by deleting the rows under the selection id and inserting them again. toSql chooses
 * between a query that reads the saved category rows through a subquery and one that inlines the
 * in-memory category ids; getCategoryList runs it and getCategorySet wraps the result.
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

import alsanor.interfaces.ICategorySet;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IStaticCategorySelection;

import cyvalor.common.StaticEntrySelection;
import cyvalor.interfaces.IEntryIdSource;
import cyvalor.interfaces.IEntrySet;

public class StaticCategorySelection extends StaticEntrySelection implements IStaticCategorySelection
{
  /**
   * Category ids chosen for this selection; addCategoryId keeps them free of duplicates. Item ids
   * live in the inherited m_item_ids.
   */
  MultiTypeList m_category_ids;

	/**
	 * Load a saved static selection.
	 */
	public static StaticCategorySelection getById(AustinContext ctx, int selection_id)
		throws AustinException
	{
		// Load from db
		GenCtgSelSelection selection_db = GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), selection_id);

		// A missing row and a row of another selection type both raise the not-found error, with
		// the id as the message argument.
		if (selection_db == null
			|| !selection_db.getSelectionType().equals(SelectionTypeEnum.STATICSELECTION_ENUM.db))
		{
			throw new AustinException(ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_NOT_FOUND,new Object[] {new StringBuffer().append(selection_id).toString()}));
		}

		// Load catalog tree
		ICategoryTree tree =
						ctx.getCatalogMgr().getCategoryTreeByIdVersion(
							selection_db.getCatTreeId(),
							selection_db.getVersionId());
		// The tree comes from the stored tree id and version, so later queries filter categories
		// as of that version.
		StaticCategorySelection ss = new StaticCategorySelection(ctx, tree);
		ss.setDBObj(selection_db);
    ss.m_ctr = tree;

		// Load content
		int company_id = ctx.getCompanyId();
		GenCtgSitSelectedItem[] items =
			GenCtgSitSelectedItemTable.getBySelection(ctx, selection_id, company_id);

		if (items != null)
			for (int i = 0; i < items.length; i++)
			{
				// Going through addItemId drops any duplicate ids found in the stored rows.
				ss.addItemId(items[i].getItemId());
			}
			
		GenCtgScaSelectedCategory[] categories =
			GenCtgScaSelectedCategoryTable.getBySelection(ctx, company_id, selection_id);

		if (categories != null)
			for (int i = 0; i < categories.length; i++)
			{
				// Category rows are loaded the same way, with addCategoryId skipping duplicates.
				ss.addCategoryId(categories[i].getCategoryId());
			}

		return ss;
	}
	
	public void unselectEntries()
	{
    // Clones are passed because each removeXxxId deletes from the very list being removed.
    // Iterating the live list would shift indexes and skip every other element.
    this.removeItemIds((MultiTypeList)m_item_ids.clone());
		this.removeCategoryIds((MultiTypeList)m_category_ids.clone());
	}
	
	/**
	 * Saves by replace: rows under the selection id are deleted, then the selection, item and
	 * category rows are inserted fresh. A name already used by another saved selection takes over
	 * that selection's id so the save overwrites it.
	 */
	public void toDB()
		throws AustinException
	{
		// Check the name.
		if (this.getName().equals(""))
		{
			throw new AustinException(this.getContext().getMessage(ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_DUPLICATE,null));
		}

		// Check if a saved selection with this name already exists.
		Checks.checkSelectionId(null);
		GenCtgSelSelection[] sel_db =
			GenCtgSelSelectionTable.getByName(
				this.getContext(),
				this.getCompanyId(),
				this.getName());
				
		// The match only counts when the stored row with this name has a different id from this
		// selection's own.
		if ((sel_db != null)
			&& (sel_db.length > 0)
			&& (sel_db[0] != null)
			&& (sel_db[0].getSelectionId()!= this.getId()))
		{
			// Only an already saved selection has its own rows to delete before it takes over the
			// other id.
			if (Checks.isSelectionIdValid(this.getId()))
				this.delete(false);
			this.setId(sel_db[0].getSelectionId());
		}

		// Delete old content.
		int sel_id;
		if (Checks.isSelectionIdValid(this.getId()))
		{
			sel_id = this.getId();
			GenCtgSelSelectionTable.delById(this.getContext(), this.getCompanyId(), sel_id);
			GenCtgSitSelectedItemTable.delBySelection(this.getContext(), sel_id, this.getCompanyId());
			GenCtgScaSelectedCategoryTable.delBySelection(this.getContext(), this.getCompanyId(), sel_id);
		}

		else
		{
			// No valid id means the selection was never saved, so a new id is drawn from the
			// sequence and nothing is deleted.
			sel_id = GenCtgSelSelectionTable.getSequence(this.getContext());
		}

		// save basic info
		GenCtgSelSelection sel = new GenCtgSelSelection(
			this.getCompanyId(),
			this.getContainerId(), //cat_tree_id
			this.getVersionId(),
			this.getName(),
			sel_id,
			this.getType(),
			this.getContainerId(),
			this.getHiddenFlag(),
      this.m_object_group_id);

		// The container id fills both the tree-id and catalog-id columns, which is what the
		// sca_catalog_id and sca_cat_tree_id conditions in toSqlForSavedSelection expect.
		GenCtgSelSelectionTable.insertAll(this.getContext(), sel);

		Enqueue.enQueueBasicSelAdded(this.getContext(), this.getContext().getMessage(ResourceList.AUSTINBEANS_INFO_BASIC_SELECTION_ADDED,null), this.getName());

		// One row per item id, each keyed by the new or reused sel_id.
		MultiTypeList.IteratorInt iterator = this.m_item_ids.iteratorInt();
		while (iterator.hasNext())
		{
			int item_id = iterator.next();
			GenCtgSitSelectedItem db_obj = new GenCtgSitSelectedItem(this.getCompanyId(), sel_id, this.getContainerId(), this.getContainerId(), item_id);
			GenCtgSitSelectedItemTable.insert(this.getContext(), db_obj);
		}

		iterator = this.m_category_ids.iteratorInt();
		while (iterator.hasNext())
		{
			int category_id = iterator.next();
			GenCtgScaSelectedCategory db_obj = new GenCtgScaSelectedCategory(this.getCompanyId(), sel_id, this.getContainerId(), this.getContainerId(), category_id);
			GenCtgScaSelectedCategoryTable.insert(this.getContext(), db_obj);
		}

		// The id is stored only after every insert returns, so an exception leaves the previous id
		// in place.
		this.setId(sel_id);
	}

	public SelectFromWhere toSqlQuery() throws AustinException
	{
		return null;
	}
	
	public String toSql(boolean isCountOnly) throws AustinException
  {
    String preSelectionSql;
		// A valid id means the category ids are read from the saved rows. In-memory changes made
		// after toDB therefore do not show in this SQL until the selection is saved again.
		if(Checks.isSelectionIdValid(this.getId()))
			preSelectionSql = this.toSqlForSavedSelection(isCountOnly);
		else
      preSelectionSql = this.toSqlForUnsavedSelection(isCountOnly);
		
		return preSelectionSql;
	}

	/**
	 * Builds SQL from the in-memory category ids, split into IN lists of at most max ids joined by
	 * UNION. Example: 2500 ids give 2500/1000 = 2 plus 1 for the remainder, so 3 queries with
	 * chunks of 1000, 1000 and 500.
	 */
	public String toSqlForUnsavedSelection(boolean isCountOnly) throws AustinException
	{
		String query = null;
		int max = 1000;

		int num_items = m_item_ids.toArrayInt().length;
		int num_item_queries = num_items/max;
		if(num_items%max != 0)
			num_item_queries++;

		int[] category_list = m_category_ids.toArrayInt();
		int num_categories = category_list.length;

		// Split the category ids into chunks of at most max ids per IN list
		int num_queries = num_categories/max;
		if(num_categories%max != 0)
			num_queries++;

		for(int query_num = 0; query_num < num_queries; query_num++)
		{
			int start_index = max * query_num;
			int chunk_size = max;
			if(query_num == num_queries - 1)
			{
				int remainder = num_categories % max;
				// A zero remainder means the last chunk is full. Example: 2000 ids give two chunks
				// of 1000 each.
				chunk_size = remainder == 0 ? max : remainder;
			}
			int[] chunk_category_list = new int[chunk_size];
			System.arraycopy(category_list, start_index, chunk_category_list, 0, chunk_size);

			if(query == null)
				query = "";

			if(category_list.length > 0)
			{
				query = new StringBuffer().append(query)
					.append("\n SELECT cat_id \n   FROM tctg_cat_category \n  WHERE cat_company_id = ").append(this.getCompanyId())
					.append("\n    AND cat_cat_tree_id = ").append(this.getContainerId())
					.append("\n    AND cat_id in ( ").append(StringUtils.getCommaSeperatedEntryIds(chunk_category_list))
					.append(" ) \n    AND cat_version_id <= ").append(this.getVersionId())
					.append("\n    AND cat_next_version_id >= ").append(this.getVersionId()).toString();
			}

			// UNION goes between chunks only, never after the last one.
			if(query_num < num_queries - 1)
				query = new StringBuffer().append(query).append("\n UNION ").toString();
		}

		// With no category ids the loop never runs and query stays null. A query that matches no
		// rows is returned instead, so the count form yields 0.
		if(StringUtils.isEmpty(query))
			query = "SELECT cat_id FROM tctg_cat_category WHERE 0 = 1";

		// The count form wraps the whole UNION in an outer SELECT COUNT(1), so ids that appear in
		// several chunks are counted once per chunk.
		return (isCountOnly) ? "\n SELECT COUNT(1) FROM ( " + query + "\n ) " : query;
	}

	private final String toSqlForSavedSelection(boolean isCountOnly) throws AustinException
	{
		// Saved selections resolve their ids in the database, keeping only categories that exist
		// in the tree for this version.
		StringBuffer sql_buffer = new StringBuffer("\n");
		sql_buffer.append((isCountOnly) ? "   SELECT COUNT(1) " : "   SELECT cat_id ")
	    .append("\n     FROM tctg_cat_category \n")
	    .append("    WHERE cat_company_id = ").append(this.getCompanyId()).append("\n")
      .append("      AND cat_cat_tree_id = ").append(this.getContainerId()).append("\n")
      .append("      AND cat_id in ( SELECT sca_category_id \n")
      .append("                        FROM tctg_sca_selected_category \n")
      .append("                       WHERE sca_company_id = ").append(this.getCompanyId()).append("\n")
      .append("                         AND sca_catalog_id = ").append(this.getContainerId()).append("\n")
      .append("                         AND sca_cat_tree_id = ").append(this.getContainerId()).append("\n")
      .append("                         AND sca_selection_id = ").append(this.getId()).append(" ) \n")
      .append("      AND cat_version_id <= ").append(this.getVersionId()).append("\n")
      .append("      AND cat_next_version_id >= ").append(this.getVersionId());
		return sql_buffer.toString();
	}

	public int[] getCategoryList()
		throws AustinException
	{
		int[] ids;
		String sql = null;
		try
		{
			sql = this.toSql(false/*isCountOnly*/);
			String err_msg = this.getContext().getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_RETRIEVE_ITEMS_FOR_SELECTION,null);
			IQuery query = this.getContext().getDBContext().newQuery(sql);
			query.setErrMsg(err_msg);
			// Int1DProcessor turns the single selected column into an int array.
			ids = (int[])query.execute(Int1DProcessor.inst());
		}
		catch (AustinException exc)
		{
			// Any failure, including building the SQL, is rethrown with the selection-specific
			// message and the original as cause.
			throw new AustinException(this.getContext().getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_GENERATE_ITEMS_FOR_SELECTION,null),exc);
		}

		return ids;
	}

	public ICategorySet getCategorySet()
		throws AustinException
	{
		// The set is built from the ids the query returns, so it holds only categories valid at
		// the tree version, not the raw id list.
		return new CategorySet(this.getContext(), this.getCategoryTree(), this.getCategoryList(), false);
	}

	public IEntrySet getEntrySet()
		throws AustinException
	{
		return this.getCategorySet();
	}

	public IEntryIdSource getEntryIdSource()
	{
		// The id source gets this live selection, so it sees the selection's current state when
		// asked for ids.
		return new CategorySelectionIdSource(this.m_ctx, this);
	}
	
	/**
	 * Returns a map from item id, as a string, to that item's category ids joined with '|'.
	 * Example: rows (5,10), (5,11), (7,12) give "5" → "10|11" and "7" → "12". Rows must arrive
	 * grouped by item id, since a later group for the same item replaces the earlier entry.
	 */
	public HashMap getManuallySelectedCategoryItemIdsForDisplay() throws AustinException
	{
		String[][] item_category_rs;
		
		try
		{
			item_category_rs = QueryExec.getStaticSelectionManuallySelectedItemCategoriesForDisplay
			(
				this.getContext(),
				this.getCompanyId(), this.getContainerId(), this.getCategoryTree().getId(),
				this.getCompanyId(), this.getContainerId(), this.getCategoryTree().getId(),
			  this.getId(), this.getVersionId(), this.getVersionId()
      );				
		}

		catch (AustinException exc)
		{
			throw new AustinException(this.getContext().getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_GENERATE_ITEMS_FOR_SELECTION,null),exc);
		}		
				
		int last_item_id = -1;		
    int current_item_id = -1;

		String current_item_id_category_id_list = "";
		String item_category_id = "";
		HashMap item_category_id_list_hashmap = new HashMap();					
		
		// Rows are grouped by item id; join each item's category ids with '|'
		for(int i=0; i<item_category_rs.length; i++)
		{
			int item_id = Integer.parseInt((item_category_rs[i])[0]);			
			
			if(item_id != current_item_id)
			{
        // On a new item id the previous item's finished list is stored, and a new list starts with
        // this row's category.
        item_category_id_list_hashmap.put(Integer.toString(current_item_id), current_item_id_category_id_list);
        current_item_id_category_id_list = (item_category_rs[i])[1];
			}
			else
			{
			  item_category_id = ((item_category_rs[i])[1]);
		    current_item_id_category_id_list += ('|' + item_category_id);
			}
      current_item_id = item_id;			
		}
		// The loop stores each group only when the next one starts, so the last group is stored
		// here.
		item_category_id_list_hashmap.put(Integer.toString(current_item_id), current_item_id_category_id_list);
		return item_category_id_list_hashmap;
	}

	public void addItemId(int item_id)
	{
		// containsInt is checked first so an id is never stored twice. This lets removeItemId
		// delete one occurrence and leave none behind.
		if(!m_item_ids.containsInt(item_id))
			m_item_ids.addInt(item_id);
	}

	public void addItemIds(MultiTypeList item_ids)
	{
		for (int i = 0; i < item_ids.size(); i++)
		{
			this.addItemId(item_ids.getInt(i));
		}
	}

	public void addCategoryId(int category_id)
	{
		if(!m_category_ids.containsInt(category_id))
			m_category_ids.addInt(category_id);
	}

	public void addCategoryIds(MultiTypeList category_ids)
	{
		for (int i = 0; i < category_ids.size(); i++)
		{
			this.addCategoryId(category_ids.getInt(i));
		}
	}

	public void removeCategoryId(int category_id)
	{
		int index = -1;
		// Only the first occurrence is removed. That is enough because the add methods never store
		// duplicates.
		if ((index = m_category_ids.indexOfInt(category_id)) >= 0)
			m_category_ids.removeInt(index);
	}

	public void removeCategoryIds(MultiTypeList category_ids)
	{
		for (int i = 0; i < category_ids.size(); i++)
		{
			this.removeCategoryId(category_ids.getInt(i));
		}
	}
	
	 public void removeItemId(int item_id)
	 {
    int index = -1;
    if ((index = m_item_ids.indexOfInt(item_id)) >= 0)
      m_item_ids.removeInt(index);
	 }
   
   public void removeItemIds(MultiTypeList item_ids)
   {
     for (int i = 0; i < item_ids.size(); i++)
     {
       this.removeItemId(item_ids.getInt(i));
     }
   }	

	/**
	 * Returns the live list, so changes a caller makes to it change this selection.
	 */
	public MultiTypeList getCategoryIds()
	{
		return m_category_ids;
	}
	
	public MultiTypeList getItemIds()
	{
		return m_item_ids;
	}	

	public ICategoryTree getCategoryTree()
	{
		// The container set in the constructor is the category tree, so this cast holds for
		// instances built here.
		return (ICategoryTree)this.getContainer();
	}

	/**
	 * 	Not implemented.
	 */
	public CategoryIdSource getCategoryIdSource()
	{
		return null;
	}

	//	Init fields.
	private final void initFields()
	{
		m_category_ids = new MultiTypeList();
	}

	private StaticCategorySelection()
	{
		this.initFields();
	}

	public StaticCategorySelection(AustinContext ctx, ICategoryTree cat_tree, String name)
		throws AustinException
	{
		this.initFields();
		m_ctx = ctx;
		m_container = cat_tree;
		// The placeholder name is replaced by setName right after. The default id marks the
		// selection as unsaved, so toSql takes the in-memory path until toDB assigns a real id.
		this.setDBObj(
			new GenCtgSelSelection(
				ctx.getCompanyId(),
				cat_tree.getId(),
				cat_tree.getVersionId(),
				"rule_name",	//name
				Checks.SELECTION_ID_DEFAULT_VALUE,
				SelectionTypeEnum.STATICSELECTION_ENUM.db,
				cat_tree.getId(),
				SelectionTypeEnum.VISIBLESELECTION_ENUM.db,		//hidden_flag
        ctx.getSecurityContext().getDefaultObjectGroupId()));
		this.setName(name);
		// m_ctr is set from the container just assigned.
		m_ctr = this.getCategoryTree();
    
	}

	public StaticCategorySelection(AustinContext ctx, ICategoryTree cat_tree)
		throws AustinException
	{
		// The name starts empty, and toDB throws until a non-empty name is set.
		this(ctx, cat_tree, "");
	}

	/******************* UnitTest01 ***********************/
	public static class UnitTest01 extends TestCase
	{
		public UnitTest01(String name)
		{
			super(name);
		}

		private AustinContext m_ctx;

		public void setUp()
		{
			try
			{
				// Without a context none of the tests can run, so setUp fails at once.
				m_ctx = AustinContext.getInitializedContext("xpedx", "Admin");
			}

			catch (AustinException exc)
			{
				Assert.fail();
			}

		}

		public void testRunDbSelections()
		{
			try
			{
				// Every static selection of the context's company is loaded by id and asked for
				// ids with arguments 0 and 10. Any AustinException fails the test with its text.
				GenCtgSelSelection[] selections = GenCtgSelSelectionTable.getByCompanyAndType(this.m_ctx, this.m_ctx.getCompanyId(), SelectionTypeEnum.STATICSELECTION_ENUM.db);
				System.err.println(new StringBuffer().append("count").append(selections.length).toString());
				for(int i=0; i<selections.length; i++)
				{
				  StaticCategorySelection selection = StaticCategorySelection.getById(this.m_ctx, selections[i].getSelectionId());
				  selection.getEntryIdSource().getIds(0,10);
				}
			}

			catch (AustinException exc)
			{
				fail(new StringBuffer().append(exc).toString());
			}

		}
	}

}
