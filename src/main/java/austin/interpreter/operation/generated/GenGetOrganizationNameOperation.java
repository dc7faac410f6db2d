/*
 * Evaluates one operand to an organization and returns its name as a string. _init stores the
 * operand from the parameter list; each _invoke call evaluates it against the caller's parameter
 * map and then reads the name.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;

//--- GenGetOrganizationNameOperation start ---------------------------------------------------------------------------

public class GenGetOrganizationNameOperation extends COperation {

    /**
     * Operand whose result is cast to IOrganization; it is null from construction until _init
     * assigns it.
     */
    protected IOperation
        m_iopOrg;

    /***********************************************************************************************************************
     * _init method
     */
    protected void _init(ArrayList lopParameter) throws AustinException {
        // Only index 0 of the parameter list is read, and it must be an IOperation or the cast
        // throws ClassCastException.
        m_iopOrg = (IOperation) lopParameter.get(0);
    }

    /***********************************************************************************************************************
     * _invoke method
     */
    protected Object _invoke(HashMap hmpParameter) throws AustinException  {
        String sResult = null;

        IOrganization org = null;
        if( null != m_iopOrg ) {
            org = (IOrganization) m_iopOrg.invoke(hmpParameter);
        }

        sResult = org.getName();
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

    public GenGetOrganizationNameOperation() {
        resetFields();
    }
}
