/*
 * Implements a script operation that sorts the values of a map. One argument operation yields a
 * HashMap, ScriptUtils turns it into an array, Arrays.sort orders that array, and ScriptUtils
 * builds a new map from the sorted result.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GenSortOperation extends austin.interpreter.operation.COperation {

    /**
     * Argument that produces the map to sort; it is evaluated again on every invocation.
     */
    protected IOperation m_iopHm;

    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopHm = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        Object[] oaSorted = ScriptUtils.buildArrayFromHashMap((m_iopHm != null ? (HashMap)m_iopHm.invoke(hmVars) : null));
        // Uses natural ordering, so the elements must be mutually Comparable or the sort throws
        // ClassCastException.
        Arrays.sort(oaSorted);
        return ScriptUtils.buildHashMapFromArray(oaSorted);

    }

    private final void this_() {
        m_iopHm = null;
    }

    public GenSortOperation() {
        this_();
    }
}
