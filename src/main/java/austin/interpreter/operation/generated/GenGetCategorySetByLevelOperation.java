/*
 * Returns the set of categories at one level of a category tree. _init requires the tree and level
 * operands and takes an optional read-only flag as operand 2. _invoke evaluates the operands in
 * order and delegates to the tree's getCategorySetByLevel.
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

public class GenGetCategorySetByLevelOperation extends COperation {
    protected IOperation m_iopCtr;
    protected IOperation m_iopLevel;
    protected IOperation m_iopBReadOnly;

    protected void _init(ArrayList operations) throws AustinException {
        m_iopCtr = (IOperation) operations.get(0);
        m_iopLevel = (IOperation) operations.get(1);
        if (operations.size() > 2) m_iopBReadOnly = (IOperation)operations.get(2);
    }

    protected Object _invoke(HashMap variables) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(variables, ScriptContextEnum.CTX_ENUM.db);
        ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree) m_iopCtr.invoke(variables) : null;
        // The level operand must yield an Integer; any other type fails this cast with
        // ClassCastException.
        Integer iLevel = m_iopLevel != null ? (Integer) m_iopLevel.invoke(variables) : null;
        Boolean bReadOnly = m_iopBReadOnly != null ? (Boolean) m_iopBReadOnly.invoke(variables) : null;
        // The read-only flag defaults to false when operand 2 is absent or yields null.
        boolean bReadOnlyFld = false;
        if( bReadOnly != null)
            bReadOnlyFld = bReadOnly.booleanValue();
        return ctr.getCategorySetByLevel(iLevel, bReadOnlyFld);
    }

    private final void resetFields() {
        m_iopCtr = null;
        m_iopLevel = null;
        m_iopBReadOnly = null;
    }

    public GenGetCategorySetByLevelOperation() {
        super();
        resetFields();
    }
}
