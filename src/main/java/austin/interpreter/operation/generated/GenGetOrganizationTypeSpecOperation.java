/*
 * Returns the spec of an organization type obtained from a single operand, as a plain Object with
 * no conversion. _init stores the operand and _invoke evaluates it with the current parameter map.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganizationType;

//--- GenGetOrganizationTypeSpecOperation start -----------------------------------------------------------------------

public class GenGetOrganizationTypeSpecOperation extends COperation {

    /**
     * Operand yielding IOrganizationType; set from position 0 of the parameter list by _init.
     */
    protected IOperation
        m_iopOrgType;

    /***********************************************************************************************************************
     * _init method
     */
    protected void _init(ArrayList lopParameter) throws AustinException {
        m_iopOrgType = (IOperation) lopParameter.get(0);
    }

    /***********************************************************************************************************************
     * _invoke method
     */
    protected Object _invoke(HashMap hmpParameter) throws AustinException  {
        Object sResult = null;

        IOrganizationType orgType = null;
        if( null != m_iopOrgType ) {
            // The operand is evaluated with the same parameter map, so it shares this call's
            // variables.
            orgType = (IOrganizationType) m_iopOrgType.invoke(hmpParameter);
        }

        // The spec is read from the type on each invocation; nothing is cached.
        sResult = orgType.getSpec();
        return sResult;
    }

    /**
     * Resets all member fields to a default value.<br>
     * <br>
     * <i>Important:</i> Never change anything below.
     */
    private final void resetFields() {
        m_iopOrgType = null;
    }

    public GenGetOrganizationTypeSpecOperation() {
        resetFields();
    }
}
