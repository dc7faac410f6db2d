package alsanor.interfaces;

import austin.error.AustinException;
import austin.interpreter.util.ScriptStats;

import java.util.List;

/**
 * Addition for a lookup table (ILookupTable), that is mutable -- that is, it allows
 * you to add or modify the data contained in the table.
 */
public interface IMutableLookupTable extends ILookupTable {


    /**
     * Adds a value to the key's row at a column chosen by order; append controls whether an
     * existing row is added to.
     */
    public List addRowByOrder(String key, String v, int order, boolean append) throws AustinException;

    /**
     * Same as addRowByOrder, but the column is chosen by node id.
     */
    public List addRow(String key, String v, int nodId, boolean append) throws AustinException;

    /**
     * Supplies the whole row at once as one array of matches.
     */
    public List addRow(String key, String[] matches, boolean append) throws AustinException;

    /**
     * Deletes the row from this ILookupTable belonging to the series with
     * column value of key.
     */
    public void deleteRow(String key) throws AustinException;

    /**
     * Changes a single cell, chosen by key and attag name, and returns the script stats of the
     * update.
     */
    public ScriptStats update(String key, String attagNam, String val) throws AustinException;

}
