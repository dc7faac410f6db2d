/*
 * Evaluates an operand to a path string and returns it as rewritten by
 * StringUtils.getRidOfRootNameInPath with "/" as the separator. _init stores the operand, and each
 * _invoke evaluates it with the caller's parameter map.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

//--- GenGetRidOfRootNameOperation start ------------------------------------------------------------------------------

public class GenGetRidOfRootNameOperation extends COperation {

    /**
     * Operand yielding the path string; set by _init.
     */
    protected IOperation
        m_iopS;

    /***********************************************************************************************************************
     * _init method
     */
    protected void _init(ArrayList lopParameter) throws AustinException {
        m_iopS = (IOperation) lopParameter.get(0);
    }

    /***********************************************************************************************************************
     * _invoke method
     */
    protected Object _invoke(HashMap hmpParameter) throws AustinException  {
        String sResult = null;

        String s = null;
        if( null != m_iopS ) {
            // The cast to String fails with ClassCastException for any other operand result.
            s = (String) m_iopS.invoke(hmpParameter);
        }
        // The separator is hard-wired to "/"; callers cannot choose another.
        sResult = StringUtils.getRidOfRootNameInPath(s, "/");

        return sResult;
    }

    /**
     * Resets all member fields to a default value.<br>
     * <br>
     * <i>Important:</i> Never change anything below.
     */
    private final void resetFields() {
        m_iopS = null;
    }

    public GenGetRidOfRootNameOperation() {
        resetFields();
    }
}
