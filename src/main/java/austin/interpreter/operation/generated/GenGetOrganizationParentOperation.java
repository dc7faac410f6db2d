/*
 * Evaluates one operand to an organization and returns that organization's parent, itself an
 * IOrganization, so the result can feed further organization operations. _init keeps the operand;
 * _invoke evaluates it with the current parameter map on every call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;

//--- GenGetOrganizationParentOperation start -------------------------------------------------------------------------

public class GenGetOrganizationParentOperation extends COperation {

    /**
     * Operand producing the child organization; null until _init runs.
     */
    protected IOperation
        m_iopOrg;

    /***********************************************************************************************************************
     * _init method
     */
    protected void _init(ArrayList lopParameter) throws AustinException {
        m_iopOrg = (IOperation) lopParameter.get(0);
    }

    /***********************************************************************************************************************
     * _invoke method
     */
    protected Object _invoke(HashMap hmpParameter) throws AustinException  {
        IOrganization sResult = null;

        IOrganization org = null;
        if( null != m_iopOrg ) {
            // The caller's parameter map is handed down unchanged so the operand resolves
            // variables in the same scope.
            org = (IOrganization) m_iopOrg.invoke(hmpParameter);
        }

        // Whatever getParent returns is passed back as is.
        sResult = org.getParent();
        return sResult;
    }

    /**
     * Resets all member fields to a default value.<br>
     * <br>
     * <i>Important:</i> Never change anything below.
     */
    private final void resetFields() {
        m_iopOrg = null;
    }

    public GenGetOrganizationParentOperation() {
        resetFields();
    }
}
