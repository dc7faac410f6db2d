/*
 * Evaluates an operand to a GenSecRolRole and returns that role's name string. _init stores the
 * operand from the parameter list; _invoke evaluates it with the caller's parameter map, casts the
 * result and reads getRoleName.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//--- GenGetRoleNameOperation start -----------------------------------------------------------------------------------

public class GenGetRoleNameOperation extends COperation {

    /**
     * Role-producing operand; null from construction until _init.
     */
    protected IOperation
        m_iopRole;

    /***********************************************************************************************************************
     * _init method
     */
    protected void _init(ArrayList lopParameter) throws AustinException {
        // Position 0 of the parameter list must be an IOperation.
        m_iopRole = (IOperation) lopParameter.get(0);
    }

    /***********************************************************************************************************************
     * _invoke method
     */
    protected Object _invoke(HashMap hmpParameter) throws AustinException  {
        String sResult = null;
        AustinContext ctx = (AustinContext) getVariable( hmpParameter, ScriptContextEnum.CTX_ENUM.db );

        GenSecRolRole role = null;
        if( null != m_iopRole ) {
            // The cast requires a GenSecRolRole; any other result type throws ClassCastException.
            role = (GenSecRolRole) m_iopRole.invoke(hmpParameter);
        }
        // The role name is read on every call rather than cached.
        sResult = role.getRoleName();
        return sResult;

    }

    /**
     * Resets all member fields to a default value.<br>
     * <br>
     * <i>Important:</i> Never change anything below.
     */
    private final void resetFields() {
        m_iopRole = null;
    }

    public GenGetRoleNameOperation() {
        resetFields();
    }
}
