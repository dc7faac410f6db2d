/*
 * Builds a mapping between two category trees. _init requires both tree operands, and _invoke
 * evaluates the first, then the second, before asking the first tree for its map to the second.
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
 * 0 - ICategoryTree first category tree, 1 - ICategoryTree second category tree
 */
public class GenGetCategoryTreeMapOperation extends COperation {

    protected IOperation m_iopCtr1;
    protected IOperation m_iopCtr2;


    protected void _init(ArrayList operations) throws AustinException {
        m_iopCtr1 = (IOperation) operations.get(0);
        m_iopCtr2 = (IOperation) operations.get(1);
    }

    protected Object _invoke(HashMap variables) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(variables, ScriptContextEnum.CTX_ENUM.db);
        ICategoryTree ctr1 = m_iopCtr1 != null ? (ICategoryTree) m_iopCtr1.invoke(variables) : null;
        ICategoryTree ctr2 = m_iopCtr2 != null ? (ICategoryTree) m_iopCtr2.invoke(variables) : null;

        // Direction matters here: the first operand's tree is the receiver and the second is the
        // argument, so swapping the operands calls ctr2.getCategoryTreeMap(ctr1) instead.
        return ctr1.getCategoryTreeMap(ctr2);
    }

    private final void resetFields() {
        m_iopCtr1 = null;
        m_iopCtr2 = null;
    }

    public GenGetCategoryTreeMapOperation() {
        super();
        resetFields();
    }
}
