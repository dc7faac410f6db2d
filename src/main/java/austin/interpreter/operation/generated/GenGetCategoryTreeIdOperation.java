/*
 * Evaluates one operand to a category tree and returns the tree's numeric id boxed as an Integer.
 * _init stores operand 0, and _invoke evaluates it again on each call.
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

public class GenGetCategoryTreeIdOperation extends COperation {

    protected IOperation m_iopCtr;

    protected void _init(ArrayList operations) throws AustinException {
        m_iopCtr = (IOperation) operations.get(0);
    }

    protected Object _invoke(HashMap variables) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(variables, ScriptContextEnum.CTX_ENUM.db);
        ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree) m_iopCtr.invoke(variables) : null;
        // The id is boxed with new Integer so the script gets an object value; for example, a tree
        // with id 7 yields Integer 7.
        return new Integer(ctr.getId());
    }

    private final void resetFields() {
        m_iopCtr = null;
    }

    public GenGetCategoryTreeIdOperation() {
        super();
        resetFields();
    }
}
