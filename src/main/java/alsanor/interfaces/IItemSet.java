package alsanor.interfaces;

import austin.error.AustinException;

import cyvalor.interfaces.IEntrySet;

public interface IItemSet extends IEntrySet {

    /**
     * Tests membership by primary key rather than by item id.
     */
    public boolean containsByPrimaryKey(String primaryKey) throws AustinException;

    public void setFetchCategorySpecificAttributes(boolean fetch);

    /**
     * Turn on the feature to load all of the linked items to the ones
     * which will be 'get'ed.
     *
     * @param fetch
     */
    public void setFetchLinkedItems(boolean fetch);

    /**
     * Associate a CategoryCache to this entry set.
     */
    public void associateCategoryCache(ICategoryCache cache);

    /**
     * Sorts the item ids held by the set, so iteration order follows ids rather than insertion
     * order.
     */
    public void sortItemIds();

}
