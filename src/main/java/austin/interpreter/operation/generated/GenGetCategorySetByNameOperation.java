/*
 * Returns the category set of a category tree selected by a category name. Operand 0 gives the
 * tree, operand 1 the name, and an optional operand 2 the read-only flag. _invoke evaluates them
 * in that order and calls getCategorySetByName on the tree.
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

public class GenGetCategorySetByNameOperation extends COperation {
    protected IOperation m_iopCtr;
    protected IOperation m_iopSCategoryName;
    protected IOperation m_iopBReadOnly;

    protected void _init(ArrayList operations) throws AustinException {
        m_iopCtr = (IOperation) operations.get(0);
        m_iopSCategoryName = (IOperation) operations.get(1);
        // Only a list of three or more operands sets the flag operand, and any operands beyond the
        // third are ignored.
        if( operations.size()>2) m_iopBReadOnly = (IOperation)operations.get(2);
    }

    protected Object _invoke(HashMap variables) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(variables, ScriptContextEnum.CTX_ENUM.db);
        ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree) m_iopCtr.invoke(variables) : null;
        String sName = m_iopSCategoryName != null ? (String) m_iopSCategoryName.invoke(variables) : null;
        Boolean bReadOnly = m_iopBReadOnly != null ? (Boolean) m_iopBReadOnly.invoke(variables) : null;
        // A missing flag operand, or one that yields null, passes false to the tree.
        boolean bReadOnlyFld = false;
        if( bReadOnly != null)
            bReadOnlyFld = bReadOnly.booleanValue();
        return ctr.getCategorySetByName(sName, bReadOnlyFld);
    }

    private final void resetFields() {
        m_iopCtr = null;
        m_iopSCategoryName = null;
        m_iopBReadOnly = null;
    }

    public GenGetCategorySetByNameOperation() {
        super();
        resetFields();
    }
}
