/*
 * Looks up, in a category tree, the category set whose named attribute has a given value. _init
 * requires operands 0 to 2 and accepts an optional read-only flag as operand 3. _invoke evaluates
 * them in order, turns the value into a string and the flag into a primitive, then delegates to
 * getCategorySetByAttributeValue.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;

/**
 * 0 - CategoryTree category tree, 1 String attribute name, 2 value, 3 booleanReadOnly
 */
public class GenGetCategorySetByAttributeValueOperation extends COperation {
    protected IOperation m_iopCtr;
    protected IOperation m_iopName;
    protected IOperation m_iopValue;
    protected IOperation m_iopBReadOnly;

    protected void _init(ArrayList operations) throws AustinException {
        m_iopCtr = (IOperation) operations.get(0);
        m_iopName = (IOperation) operations.get(1);
        m_iopValue = (IOperation) operations.get(2);
        if( operations.size()>3) m_iopBReadOnly = (IOperation)operations.get(3);
    }

    protected Object _invoke(HashMap variables) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(variables, ScriptContextEnum.CTX_ENUM.db);
        ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree) m_iopCtr.invoke(variables) : null;
        String   sName    = m_iopName != null ? (String) m_iopName.invoke(variables) : null;
        Object   oValue    = m_iopValue != null ? m_iopValue.invoke(variables) : null;
        Boolean bReadOnly = m_iopBReadOnly != null ? (Boolean) m_iopBReadOnly.invoke(variables) : null;
        // Without operand 3, or when it yields null, false is passed as the read-only flag.
        boolean bReadOnlyFld = false;
        if( bReadOnly != null)
            bReadOnlyFld = bReadOnly.booleanValue();
        // Any value type is accepted and passed in its toString form, so Integer 42 becomes "42".
        // A null value stays null rather than becoming "null".
        String value = oValue == null ? null : oValue.toString();
        return ctr.getCategorySetByAttributeValue( sName, value, bReadOnlyFld);
    }

    private final void resetFields() {
        m_iopCtr = null;
        m_iopName = null;
        m_iopValue = null;
        m_iopBReadOnly = null;
    }

    public GenGetCategorySetByAttributeValueOperation() {
        super();
        resetFields();
    }
}
