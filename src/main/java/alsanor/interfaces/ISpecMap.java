package alsanor.interfaces;

import austin.enum_.gen.SpecMapType;
import austin.error.AustinException;
import austin.jspTools.TableBean;
import austin.util.TwoWayMap;

import java.util.ArrayList;

import cyvalor.interfaces.ISpecDriven;
import cyvalor.interfaces.IUnique;
import cyvalor.interfaces.IVersioned;

/**
 * Interfaces to Specification Maps.
 */

public interface ISpecMap extends IUnique,IVersioned {
    /**
     * Directory path under which spec map entry scripts are stored.
     */
    public static final String SPEC_MAP_DIRECTORY = "/scripts/spec_map_entry_scripts/";

    public int getCompanyId();

    public int getCurrentVersion() throws AustinException;

    public SpecMapType getMapType();

    /**
     * Adds a mapping by object ids and attribute paths given as strings.
     */
    public void addMapping(String srcObjId, String dstObjId, String srcObjPth, String dstObjPth);

    /**
     * Adds a mapping by node ids and object ids, with no script.
     */
    public void addMapping(int srcNodId, int dstNodId, int srcObjId, int dstObjId);

    /**
     * Like the four-argument form, with a script attached to the mapping.
     */
    public void addMapping(int srcNodId, int dstNodId, int srcObjId, int dstObjId, String strScr);

    /**
     * Replaces the whole map with the given list of node, object id and path entries.
     */
    public void setMap(ArrayList nodObjIdsToSrcDstPth) throws AustinException;

    public ArrayList getMap() throws AustinException;

    /**
     * Creates a new map under the given name and returns an int.
     */
    public int addNewMap(String nameStr) throws AustinException;

    public String displayJS();

    public void displayAddModTable(TableBean mapForm, String script, boolean controlDisplay) throws AustinException;

    public void displayAddModTable(TableBean mapForm, String script, boolean controlDisplay, ArrayList origNodeList, boolean showAll) throws AustinException;

    public ISpecDriven getSrcObject();

    public ISpecDriven getDstObject();

    public String getSrcObjectName();

    public String getDstObjectName();

    /**
     * Returns the script attached to the mapping for the destination node.
     */
    public String getScriptByDstNode(int nodeId);

    public StringBuffer getSummaryScript() throws AustinException;

    public ArrayList getSrcElements();

    public ArrayList getDstElements();

    public TwoWayMap getAttributeMap();

    /**
     * Get all of the object's attribute objects.
     *
     * @param ignoreCmxNodTyps ignore any nodes whose datType is COMPLEX
     * @return                            lists all of the attributes associated with this objec
     *                                  t. Each of these objects is an instance of IAttrNode.
     * @throws                            AustinException
     */
    public ArrayList getOrderedSrcObjectNodes(boolean ignoreCmxNodTyps) throws AustinException;

    /**
     * Get all of the object's attribute objects.
     *
     * @return                            lists all of the attributes associated with this objec
     *                                  t. Each of these objects is an instance of IAttrNode.
     * @throws                    AustinException
     */
    public ArrayList getOrderedSrcObjectNodes() throws AustinException;

    /**
     * Get all of the object's attribute objects.
     *
     * @param ignoreCmxNodTyps ignore any nodes whose datType is COMPLEX
     * @return                            lists all of the attributes associated with this objec
     *                                  t. Each of these objects is an instance of IAttrNode.
     * @throws                            AustinException
     */
    public ArrayList getOrderedDstObjectNodes(boolean ignoreCmxNodTyps) throws AustinException;

    /**
     * Get all of the object's attribute objects.
     *
     * @return                            lists all of the attributes associated with this objec
     *                                  t. Each of these objects is an instance of IAttrNode.
     * @throws                    AustinException
     */
    public ArrayList getOrderedDstObjectNodes() throws AustinException;

    /**
     * Get a list of CS aware spec attribute paths, in order.
     * The returned list is of attribute paths (not IAttrNodes).
     *
     * @return                            an ArrayList lists attribute paths.
     * @throws                            AustinException
     */
    public ArrayList getOrderedMappedSpecAttributePathList() throws AustinException;

    /**
     * Determine whether the object map exists for the specified
     * objects.
     *
     * @return                    boolean
     */
    public boolean doesMapExist();

    /**
     * Set the id of this object.
     *
     * @param id an <code>int</code>.
     */
    public void setId(int id);

    public void setName(String nam);

    public void setAttributeMap(TwoWayMap attMap);

    /**
     * Writes the map under the given version id and returns an int.
     */
    public int toDB(int verId) throws AustinException;

}
