package alsanor.interfaces;

import austin.context.interfaces.IManager;
import austin.error.AustinException;

import cyvalor.interfaces.ISpec;

/**
 * Interface to the Lookup Table manager
 *
 */
public interface ILkpMgr extends IManager {

    /**
     * Retrieves an immutable lookup table from the database
     * given its id.
     *
     * @param comId        <code>int</code>
     * @param tabId        <code>int</code>
     * @return                          ILookupTable
     * @throws AustinException
     */
    public ILookupTable getById(int comId, int tabId) throws AustinException;

    /**
     * Retrieves an immutable lookup table from the database
     * given its id.
     *
     * @param tabId        <code>int</code>
     * @return                          ILookupTable
     * @throws AustinException
     */
    public ILookupTable getById(int tabId) throws AustinException;

    /**
     * Retrieves an immutable lookup table from the database
     * given it's name.
     *
     * @param tabNam  <code>String</code>
     * @param comId     <code>int</code>
     * @return                      ILookupTable
     * @throws AustinException
     */
    public ILookupTable getByName(String tabNam, int comId) throws AustinException;

    /**
     * Retrieves a mutable lookup table from the database
     * given its id.
     *
     * @param tabId  <code>int</code>
     * @return              IMutableLookupTable
     * @throws AustinException
     */
    public IMutableLookupTable getMutableById(int tabId) throws AustinException;

    /**
     * Retrieves a mutable lookup table from the database
     * given it's name.
     *
     * @param tabNam  <code>String</code>
     * @return              IMutableLookupTable
     * @throws AustinException
     */
    public IMutableLookupTable getMutableByName(String tabNam) throws AustinException;

    /**
     * Retrieves an immutable lookup table given it's name.
     *
     * @param tabNam <code>String</code>
     * @return             ILookupTable
     * @throws AustinException
     */
    public ILookupTable getByName(String tabNam) throws AustinException;

    /**
     * create a new mutable lookup table registered in the ILkpMgr.
     *
     * @param tabNam  <code>String</code>
     * @param spe          ISpec
     * @param desc    <code>String</code>
     * @return                      an instance of an empty IMutableLookupTable
     * @throws AustinException
     */
    public IMutableLookupTable newLookupTable(String tabNam, ISpec spe, String desc) throws AustinException;

    /**
     * determine whether or not there is a lookup table by the specified name
     * in this lookup manager.
     *
     * @param tabNam    <code>String</code>
     * @return                boolean
     * @throws AustinException
     */
    public boolean exists(String tabNam) throws AustinException;

}
