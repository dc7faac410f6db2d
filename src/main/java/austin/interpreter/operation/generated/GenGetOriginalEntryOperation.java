/*
 * Evaluates an operand to an entry and returns the entry that getOriginalEntry reports for it,
 * itself an IEntry. _init records the operand from the parameter list, and each _invoke evaluates
 * it with the caller's parameter map.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntry;

//--- GenGetOriginalEntryOperation start ------------------------------------------------------------------------------

public class GenGetOriginalEntryOperation extends COperation {

    /**
     * Entry-producing operand; null from construction until _init.
     */
    protected IOperation
        m_iopEntry;

    /***********************************************************************************************************************
     * _init method
     */
    protected void _init(ArrayList lopParameter) throws AustinException {
        // Reads index 0 of the list.
        m_iopEntry = (IOperation) lopParameter.get(0);
    }

    /***********************************************************************************************************************
     * _invoke method
     */
    protected Object _invoke(HashMap hmpParameter) throws AustinException  {
        IEntry sResult = null;

        IEntry entry = null;
        if( null != m_iopEntry ) {
            // The cast to IEntry throws ClassCastException if the operand yields another kind of
            // object.
            entry = (IEntry) m_iopEntry.invoke(hmpParameter);
        }

        // The returned entry is passed back unchanged.
        sResult = entry.getOriginalEntry();
        return sResult;
    }

    /**
     * Resets all member fields to a default value.<br>
     * <br>
     * <i>Important:</i> Never change anything below.
     */
    private final void resetFields() {
        m_iopEntry = null;
    }

    public GenGetOriginalEntryOperation() {
        resetFields();
    }
}
