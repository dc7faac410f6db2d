package alsanor.interfaces;

import austin.error.AustinException;
import austin.util.MultiTypeList;

import java.util.HashMap;

/**
 * A static selection is an ISelection, maintaining a (maybe empty) set of
 * catalog items and/or category tree categories.
 */
public interface IStaticSelection extends ISelection
{
    /**
     * Get the list of category ids contained in this static selection.
     *
     * @return                     a <code>MultiTypeList</code> of category ids
     */
	public MultiTypeList getCategoryIds();

    /**
     * Add an item id to this selection
     */
	public void addItemId(int itmId);

	/**
	 * Add a list of item ids to this selection
	 */
	public void addItemIds(MultiTypeList itmIds);
	
    /**
     * Add a category id to this selection
     */
    public void addCategoryId(int catId);
    
    /**
     * Specify list of categories as part of this selection
     */
    public void addCategoryIds(MultiTypeList catIds);
	    
    /**
     * Remove a category from this selection
     */
    public void removeCategoryId(int catId);

    /**
     * Remove a list of categories from this selection
     */
    public void removeCategoryIds(MultiTypeList catIds);
    
    /**
     * Remove an item id from this selection
     */
    public void removeItemId(int itmId);

    /**
     * Remove a list of item ids from this selection
     */
    public void removeItemIds(MultiTypeList itmIds);

    /**
     * Unselect any selected entries
     */
    public void unselectEntries();

    /**
     * Write changes to the object selection in the database
     * @throws AustinException
     */
    public void toDB() throws AustinException;

    /**
     * Id of the category tree this selection covers.
     */
    public int getCatTreeId() throws AustinException;

    public ICategoryTree getCategoryTree() throws AustinException;
    
    public MultiTypeList getItemIds();
    
    /**
     * Get the category=>itemIds HashMap for items selected manually from categories.
     *
     * @return                     HashMap
     * @throws                     AustinException
     */
    public HashMap getManuallySelectedCategoryItemIdsForDisplay() throws AustinException;
    
    /**
     * Sets the category tree this selection covers; getCatTreeId and getCategoryTree read it back.
     */
    public void setCategoryTree(ICategoryTree trCtg);
 }
