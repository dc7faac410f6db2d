/*
 * Evaluates an operand to an item and returns the value of the item's getOriginalEntry, typed as
 * Object. _init takes the operand from the first parameter, and _invoke evaluates it with the
 * current parameter map on every call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

//--- GenGetOriginalItemOperation start -------------------------------------------------------------------------------

public class GenGetOriginalItemOperation extends COperation {

    /**
     * Item-producing operand; stays null until _init assigns it.
     */
    protected IOperation
        m_iopItm;

    /***********************************************************************************************************************
     * _init method
     */
    protected void _init(ArrayList lopParameter) throws AustinException {
        m_iopItm = (IOperation) lopParameter.get(0);
    }

    /***********************************************************************************************************************
     * _invoke method
     */
    protected Object _invoke(HashMap hmpParameter) throws AustinException  {
        Object sResult = null;

        IItem itm = null;
        if( null != m_iopItm ) {
            // The same parameter map is passed down so the operand resolves the same script
            // variables.
            itm = (IItem) m_iopItm.invoke(hmpParameter);
        }

        // The item's original entry is returned as is.
        sResult = itm.getOriginalEntry();
        return sResult;
    }

    /**
     * Resets all member fields to a default value.<br>
     * <br>
     * <i>Important:</i> Never change anything below.
     */
    private final void resetFields() {
        m_iopItm = null;
    }

    public GenGetOriginalItemOperation() {
        resetFields();
    }
}
