/*
 * Evaluates an operand to an entry and returns the entry's master node as an Object. _init records
 * the operand from the first parameter, and each _invoke evaluates it with the caller's parameter
 * map before calling getMasterNode.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntry;

//--- GenGetRootEntryNodeOperation start ------------------------------------------------------------------------------

public class GenGetRootEntryNodeOperation extends COperation {

    /**
     * Entry-producing operand; null from construction until _init assigns it.
     */
    protected IOperation
        m_iopEntry;

    /***********************************************************************************************************************
     * _init method
     */
    protected void _init(ArrayList lopParameter) throws AustinException {
        // Index 0 must hold an IOperation.
        m_iopEntry = (IOperation) lopParameter.get(0);
    }

    /***********************************************************************************************************************
     * _invoke method
     */
    protected Object _invoke(HashMap hmpParameter) throws AustinException  {
        Object sResult = null;
        AustinContext ctx = (AustinContext) getVariable(hmpParameter, ScriptContextEnum.CTX_ENUM.db);

        IEntry entry = null;
        if( null != m_iopEntry ) {
            // The same parameter map is passed down so the operand resolves the same script
            // variables.
            entry = (IEntry) m_iopEntry.invoke(hmpParameter);
        }

        // The value from getMasterNode is returned without conversion.
        sResult = entry.getMasterNode();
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

    public GenGetRootEntryNodeOperation() {
        resetFields();
    }
}
