/*
 * Evaluates a single operand that must yield a category and returns the category's name. _init
 * keeps operand 0 from the operation list, and each _invoke evaluates it again against the current
 * variable map, so the operand runs on every call and its result is not kept.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;

public class GenGetCategoryNameOperation extends COperation {

    protected IOperation m_iopCat;

    protected void _init(ArrayList operations) throws AustinException {
        m_iopCat = (IOperation) operations.get(0);
    }

    protected Object _invoke(HashMap variables) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(variables, ScriptContextEnum.CTX_ENUM.db);
        ICategory cat_instance = m_iopCat != null ? (ICategory) m_iopCat.invoke(variables) : null;
        return cat_instance.getName();
    }

    private final void resetFields() {
        m_iopCat = null;
    }

    public GenGetCategoryNameOperation() {
        super();
        resetFields();
    }
}
