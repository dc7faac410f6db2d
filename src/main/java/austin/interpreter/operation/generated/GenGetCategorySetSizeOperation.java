/*
 * Evaluates one operand to a category set and returns its size boxed as an Integer, so the script
 * receives an object rather than an int.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategorySet;

public class GenGetCategorySetSizeOperation extends COperation {

    protected IOperation m_iopCategorySet;

    protected void _init(ArrayList operations) throws AustinException {
        m_iopCategorySet = (IOperation) operations.get(0);
    }

    protected Object _invoke(HashMap variables) throws AustinException {
        ICategorySet categorySet = m_iopCategorySet != null ? (ICategorySet) m_iopCategorySet.invoke(variables) : null;
        // new Integer always allocates a fresh object, and an empty set gives Integer 0.
        return new Integer(categorySet.getSize());
    }

    private final void resetFields() {
        m_iopCategorySet = null;
    }

    public GenGetCategorySetSizeOperation() {
        super();
        resetFields();
    }
}
