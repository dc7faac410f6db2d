package alsanor.interfaces;

import austin.error.AustinException;

import alsanor.common.ItemIdSource;

/**
 * Interface to a selection or criteria by which subsets of data are derived from larger structures.
 */
public interface ISelection {


    /**
     * Return the ids of the items that match this ISelection.
     *
     * @return                     an <code>int[]</code> of item ids
     * @throws                     AustinException
     */
    public int[] getItemList() throws AustinException;

    /**
     * Get the sql string that identifies the entries represented by this
     * selection object.
     *
     * @return                     an <code>String</code>.
     * @throws                     AustinException
     */

    public String toSql() throws AustinException;

    /**
     * @param filterDeletedItems
     * @return                      an <code>IItemSet</code>
     * @throws                      AustinException
     */

    public IItemSet getItemSet(boolean filterDeletedItems) throws AustinException;

    /**
     * Get the type code of this selection.
     *
     * @return                      an <code>String</code>
     */
    public String getType();

    /**
     * Get the unique identifier of this selection.
     *
     * @return an <code>int</code>
     */
    public int getId();

    /**
     * Get the name of this selection.
     *
     * @return a <code>String</code>.
     */
    public String getName();

    /**
     * Get the hidden flag of this selection.
     *
     * @return                      a <code>String</code>.
     */
    public String getHiddenFlag();

    /**
     * Get the catalog that this selection iterates over.
     *
     * @return                      an <code>ICatalog</code>
     */
    public ICatalog getCatalog();

    /**
     * Get the catalog ID of the catalog that this selection works on.
     *
     * @return an <code>int</code>
     */
    public int getCatalogId();

    /**
     * Get the catalog version ID of the catalog that this selection works on.
     *
     * @return an <code>int</code>
     */
    public int getVersionId();

    /**
     * Get the company ID that this selection is for.
     *
     * @return an <code>int</code>
     */
    public int getCompanyId();

    /**
     * Set the identifier for this selection object.
     *
     * @param id an <code>int</code> representing the id of the selection.
     */
    public void setId(int id);

    /**
     * Set the name for this selection object.
     *
     * @param name a <code>String</code> representing the name of the selection.
     */
    public void setName(String name);

    /**
     * Set the object group ID for this selection object.
     *
     * @param objectGroupId an <code>int</code> representing the id object group to which this selection belongs
     */
    public void setObjectGroupId(int objectGroupId);

    /**
     * Get the object group ID for this selection object.
     *
     * @return an <code>int</code> representing the id object group to which this selection belongs
     * @throws AustinException
     */
    public int getObjectGroupId() throws AustinException;

    /**
     * Delete the object from the table
     *
     * @return                      an <code>int</code>
     * @throws                      AustinException
     */
    public int delete() throws AustinException;

    /**
     * Delete the object from the table
     *
     * @param dependent             a <code>boolean</code> value indicating whether
     *                              or not to delete the items/categories that depend
     *                              on this selection.
     * @return                      an <code>int</code>
     * @throws                      AustinException
     */
    public int delete(boolean dependent) throws AustinException;

    /**
     * write the object to the database.
     */
    public void toDB() throws AustinException;

    /**
     * Get an ItemIdSource for items in this selection.
     *
     * @return                      an <code>ItemIdSource</code>
     */
    public ItemIdSource getItemIdSource();

    /**
     * Get the ISelection that this ISelection was based on, if any.
     */
    public ISelection getSelection();

}
