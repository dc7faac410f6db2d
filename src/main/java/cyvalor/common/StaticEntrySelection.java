package cyvalor.common;

import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenCtgScaSelectedCategoryTable;
import austin.gendb.GenCtgSelSelectionTable;
import austin.gendb.GenCtgSitSelectedItemTable;
import austin.gendb.GenCtgSynSyndicationTable;
import austin.util.MultiTypeList;
import austin.util.StringUtils;

import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IEntrySelection;

/**
 * Represents a static selection of records from generalized container.
 */

public abstract class StaticEntrySelection extends AbstractEntrySelection implements IEntrySelection
{

	/**
	 * A list of entry ids included in this selection
	 */
	 public MultiTypeList m_item_ids;
	 /**
	  * A list of category ids included in this selection
	  */
	 public MultiTypeList m_category_ids;
    /**
     * Category tree reference based on which categories are defined
     */
     public ICategoryTree m_ctr;

    
   /**
     * Unselects all items and category ids
     */
    public void unselectEntries()
    {
        // The list is cloned before removal because removeItemIds walks its argument by index
        // while removeItemId shrinks m_item_ids; passing the live list would skip every second id
        // and leave entries behind.
        removeItemIds((MultiTypeList) m_item_ids.clone());
        // Cloned for the same reason as the item list, so every category id is visited once and
        // the list ends empty.
        removeCategoryIds((MultiTypeList) m_category_ids.clone());
    }
    /**
     * Add a single item ID to the selection
     * 
     * @param i_id  The item ID
     */
     public void addItemId(int i_id) 
     {
         // Keeps m_item_ids free of duplicates, so adding an id that is already selected changes
         // nothing and one removeItemId call is enough to drop it.
         if (!m_item_ids.containsInt(i_id))
        m_item_ids.addInt(i_id);
    }

    /**
     * Add items to the selection
     * 
     * @param i_ids  The item IDs
     */
     public void addItemIds(MultiTypeList i_ids) 
     {
       for (int i = 0; i < i_ids.size(); i++)
        addItemId(i_ids.getInt(i));
    }

    /**
     * Add a single category ID to the selection
     * 
     * @param i_id  The category ID
     */
     public void addCategoryId(int i_id)
     {
         // Keeps m_category_ids free of duplicates, so adding a category twice changes nothing.
         if (!m_category_ids.containsInt(i_id))
        m_category_ids.addInt(i_id);
    }

    /**
     * Add categories to the selection
     * 
     * @param i_ids  The category IDs
     */
     public void addCategoryIds(MultiTypeList i_ids) 
     {
       for (int i = 0; i < i_ids.size(); i++)
        addCategoryId(i_ids.getInt(i));
    }

    /**
     * Remove a single category from selection
     * 
     * @param i_id  The category ID
     */
     public void removeCategoryId(int i_id)
     {
        int index = -1;
        
        // An id that is not in the selection gives a negative index and is ignored, so removing an
        // unknown id is a no-op.
        if ((index = m_category_ids.indexOfInt(i_id)) >= 0)
        { 
            m_category_ids.removeInt(index);
        }
    }

    /**
     * Remove categories from selection
     * 
     * @param i_ids  The category IDs
     */
     public void removeCategoryIds(MultiTypeList i_ids)
     {
       for (int i = 0; i < i_ids.size(); i++)
        removeCategoryId(i_ids.getInt(i));
    }

    /**
     * Remove a single item from selection
     * 
     * @param i_id  The item ID
     */
     public void removeItemId(int i_id) 
     {
        int index = -1;
        
        // Only the first occurrence is removed; the add methods keep ids unique, so that is the
        // only one.
        if ((index = m_item_ids.indexOfInt(i_id)) >= 0)
        { 
            m_item_ids.removeInt(index);
        }
    }

    /**
     * Remove items from selection
     * 
     * @param i_ids  The item IDs
     */
     public void removeItemIds(MultiTypeList i_ids) 
     {
       for (int i = 0; i < i_ids.size(); i++)
        removeItemId(i_ids.getInt(i));
    }

    /**
     * Get the category ids included
     * in this selection 
     * @return The list of category ids
     */
     public MultiTypeList getCategoryIds() 
     {
    	    return m_category_ids; 
    }
    /**
     * Get the item ids included
     * in this selection 
     * @return The list of item ids
     */
     public MultiTypeList getItemIds() 
     { 
        return m_item_ids; 
    }
    /**
     * Gets id of category tree based on which
     * categories in this selection are defined 
     */
     public int getCatTreeId() throws AustinException
    { 
        // Throws a NullPointerException if no category tree has been set.
        return m_ctr.getId();
    }
    /**
     * Gets category tree based on which
     * categories in this selection are defined 
     */
     public ICategoryTree getCategoryTree() throws AustinException
    {
        return m_ctr;
    }
    /**
     * Sets category tree 
     */
     public void setCategoryTree(ICategoryTree i_ctr)
    {
        m_ctr = i_ctr;
    }

    /**
     * Delete StaticEntrySelection data from db for this id
     * @param i_bCheck - If true, nothing is deleted while the selection is used
     * by a syndication or an aggregate update
     * @return no. of rows deleted
     */
     public int delete(boolean i_bCheck) throws AustinException
    {	
    	int ret_val = 0;
        String sSynMsg = null;
        // With the check on, a selection still used by a syndication or an aggregate update is
        // left untouched and 0 is returned, the same value a delete of no rows would give.
        if(i_bCheck){
            // check for syndication usage
            int synCount =
            StringUtils.checkInt(QueryExec.getSelectionUseCountInSyn(m_ctx, getId())[0][0], -1);
        	// An unparsable count becomes -1 and counts as unused, so deletion goes ahead.
        	if(synCount > 0){
               return 0;
            }
            
            // check for aggregate update usage
            synCount =
            StringUtils.checkInt(QueryExec.getSelectionUseCountInAggregateUpdate(m_ctx, ""+getId())[0][0], -1);
            if(synCount > 0){
               return 0;
            }
        }
        
        
        // delete GenCtgSelSelectionTable entries
        ret_val += GenCtgSelSelectionTable.delById(
        	    m_ctx, getCompanyId(), getId());
        // delete GenCtgSitSelectedItemTable entries
        ret_val += GenCtgSitSelectedItemTable.delBySelection(
        	    m_ctx, getId(), getCompanyId());
        // delete GenCtgScaSelectedCategoryTable entries
        ret_val += GenCtgScaSelectedCategoryTable.delBySelection(
        	    m_ctx, getCompanyId(), getId());
        // delete GenCtgSynSyndicationTable entries
        ret_val += GenCtgSynSyndicationTable.delBySelectionId(
        		m_ctx, getCompanyId(), getId());
        // The sum of the rows removed from all four tables, not the number of selections deleted.
        return ret_val;
    	
    }
    /** initialization
     */
     private final void init()
     {
    	 m_item_ids = new MultiTypeList();
    	    m_category_ids = new MultiTypeList();
    	    
    }
    /**
     * Constructor 
     */
     public StaticEntrySelection()
    {
        // The id lists start empty rather than null, so the add and remove methods can be called
        // right after construction.
        init();
    }
}
