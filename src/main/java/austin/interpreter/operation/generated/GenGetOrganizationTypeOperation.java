/*
 * Evaluates an operand to an organization and returns the name of its organization type as a
 * string. _init stores the operand; _invoke evaluates it, reads the type and falls back to a fixed
 * label when there is none.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;
import welrefen.interfaces.IOrganizationType;

//--- GenGetOrganizationTypeOperation start ---------------------------------------------------------------------------

public class GenGetOrganizationTypeOperation extends COperation {

    /**
     * Organization-producing operand, null until _init sets it.
     */
    protected IOperation
        m_iopOrg;

    /***********************************************************************************************************************
     * _init method
     */
    protected void _init(ArrayList lopParameter) throws AustinException {
        // Taken from position 0 of the parameter list.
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

        IOrganizationType orgType = org.getOrgType();
        // A null type yields the literal "unknown type" instead of a name, so an organization with
        // no type assigned returns "unknown type" rather than null.
        sResult = ( null != orgType ) ? orgType.getName() : "unknown type";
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

    public GenGetOrganizationTypeOperation() {
        resetFields();
    }
}
