/*
 * Returns the whole category set of a category tree, optionally read-only. Unlike the neighbouring
 * operations, it reads no context variable. _init takes the tree operand and an optional flag
 * operand, and _invoke evaluates both and calls getCategorySet.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;

public class GenGetCategorySetOperation extends COperation {
    protected IOperation m_iopCtr;
    protected IOperation m_iopBReadOnly;

    protected void _init(ArrayList operations) throws AustinException {
        m_iopCtr = (IOperation) operations.get(0);
        if( operations.size()>1) m_iopBReadOnly = (IOperation)operations.get(1);
    }

    protected Object _invoke(HashMap variables) throws AustinException {
        ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree) m_iopCtr.invoke(variables) : null;
        Boolean bReadOnly = m_iopBReadOnly != null ? (Boolean) m_iopBReadOnly.invoke(variables) : null;
        // A missing or null flag operand leaves the flag false, so getCategorySet(false) is
        // called.
        boolean bReadOnlyFld = false;
        if( bReadOnly != null)
            bReadOnlyFld = bReadOnly.booleanValue();
        return ctr.getCategorySet(bReadOnlyFld);
    }

    private final void resetFields() {
        m_iopCtr = null;
        m_iopBReadOnly = null;
    }

    public GenGetCategorySetOperation() {
        super();
        resetFields();
    }
}
