/*
 * Script operation that evaluates an entry operand and returns the entry's ordered flat entry
 * nodes. It gets them from getOrderedFlatEntryNodes and converts them into a map with
 * ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntry;

public class GenGetFlatEntryNodesOperation extends COperation {

    protected IOperation m_iopEntry;

    protected void _init(ArrayList params) throws AustinException {
        m_iopEntry = (IOperation) params.get(0);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(vars) : null;
        // The result starts as an empty map, so a null entry or a null node list yields an empty
        // map rather than null.
        HashMap orderedScriptFlatEntryNodes = new HashMap();

        if (entry != null) {
            // The ordered list is handed as is to buildHashMapFromArray.
            ArrayList orderedFlatEntryNodes = entry.getOrderedFlatEntryNodes();
            if (orderedFlatEntryNodes != null)
                orderedScriptFlatEntryNodes = ScriptUtils.buildHashMapFromArray(orderedFlatEntryNodes);
        }

        return orderedScriptFlatEntryNodes;
    }

    private final void initFields() {
        m_iopEntry = null;
    }

    public GenGetFlatEntryNodesOperation() {
        initFields();
    }
}
