package alsanor.interfaces;

import austin.error.AustinException;
import austin.util.Debug;

import gnu.trove.TIntIntHashMap;
import gnu.trove.TIntObjectHashMap;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.ICacheable;
import cyvalor.interfaces.ISpecDriven;
import cyvalor.interfaces.IVersioned;

/**
 * An interface to a generic lookup table. It must have a name and one or more
 * columns and must be identified a unique key.
 */
public interface ILookupTable extends ISpecDriven, IVersioned, ICacheable {


    /**
     * Name of the table; ILkpMgr looks tables up by this name.
     */
    public String getName();

    /**
     * Get all of the currently mapped keys.
     *
     * @return  <code>String[]</code>
     */
    public String[] getKeys();

    /**
     * Get an array containing every LkpValues object.
     *
     * @return                 LkpValues[]
     */
    public LkpValues[] getValues();

    /**
     * Get the LkpValues for the given key.
     *
     * @param key   <code>String</code>
     * @return             LkpValues
     * @throws AustinException
     */
    public LkpValues getValuesForKey(String key) throws AustinException;

    /**
     * Returns the row values for the key as strings.
     */
    public String[] lookup(String key) throws AustinException;

    public int getColumnCount();

    /**
     * Get the list of attag names that take part in the mapping. The list is returned in column order.
     *
     * @return an array containing attag names that take part in the mapping.
     */
    public String[] getColumnNames() throws AustinException;

    /**
     * Given a node id, we are returned the column in the lookup
     * table that this value is stored in.
     *
     * @param nodId <code>int</code>
     * @return              <code>int</code>
     */
    public int getColumnForNodeId(int nodId);

    /**
     * Retrieve the node id from the spec that is map to the value in the specified column (position).
     *
     * @param col  <code>int</code>
     * @return              <code>int</code>
     */
    public int getNodeIdForColumn(int col);

    /**
     * Finds keys whose rows match the given node id to value map.
     */
    public HashMap getKeysUsingValues(HashMap nodIdsToLkpValues) throws AustinException;

    /**
     * Time of the last change, as a long.
     */
    public long getLastUpdate();

    /**
     * One row of a lookup table. It keys values by node id, and column order comes from a separate
     * position-to-node map.
     */
    public class LkpValues {

        /**
         * Kept as the caller's reference, so later changes to that map by the caller alter this
         * row's column order.
         */
        private TIntIntHashMap _colPosToNodeIdMap;
        private TIntObjectHashMap _nodIdToValueMap;
        private int _itm_id;
        private String _key;

        public int getItemId() {
            return _itm_id;
        }

        public String getKey() {
            return _key;
        }

        /**
         * Debug text built from the key and the values in column order.
         */
        public String toString() {
            return new StringBuffer("LKPVALUES for ").append(_key).append(" \n").append(Debug.toStr(getStringArray())).append('\n').toString();
        }

        /**
         * Walks positions 0 to size-1, so positions must run contiguously from 0. A node with no
         * value appears as the text "null", because StringBuffer.append(Object) writes "null". For
         * positions {0→17, 1→42} and values {17→"red"}, the result is ["red", "null"].
         */
        public String[] getStringArray() {
            // Returns an empty array rather than failing when either map is missing; this can
            // happen only if the constructor was given a null position map.
            if (_nodIdToValueMap == null || _colPosToNodeIdMap == null) {
                return new String[0];
            } else {
                ArrayList val = new ArrayList();
                for (int idx = 0; idx < _colPosToNodeIdMap.size(); idx++) {
                    int nodId = _colPosToNodeIdMap.get(idx);
                    Object obj = _nodIdToValueMap.get(nodId);
                    val.add(new StringBuffer().append(obj).toString());
                }
                return (String[]) val.toArray(new String[0]);
            }
        }

        /**
         * A second call for the same node id replaces the earlier value.
         */
        public void addValue(int nodId, String val) {
            _nodIdToValueMap.put(nodId, val);
        }

        /**
         * Get the value for a given node id.
         *
         * @param nodId  <code>int</code>
         * @return <code>String</code>
         *                     OR <code>null</code>
         */
        public String getValueForNodeId(int nodId) {
            // The cast holds because addValue only ever stores Strings.
            return (String) _nodIdToValueMap.get(nodId);
        }

        /**
         * Get the value at a specified column number.
         *
         * @param col  <code>int</code>
         * @return <code>String</code>
         *                     OR <code>null</code>
         */
        public String getValueForColPos(int col) {
            // Maps the column to its node id first, then looks up that node's value.
            return (String) _nodIdToValueMap.get(_colPosToNodeIdMap.get(col));
        }

        /**
         * Starts with no values; they are filled in afterwards through addValue.
         */
        public LkpValues(TIntIntHashMap colPosToNodIdMap, int itmId, String keyVal) {
            _colPosToNodeIdMap = colPosToNodIdMap;
            _nodIdToValueMap = new TIntObjectHashMap();
            _itm_id = itmId;
            _key = keyVal;
        }

    }

}
