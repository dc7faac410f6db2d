/*
 * Returns the categories of a category tree that have a particular item secondary spec. _invoke
 * evaluates the tree operand and the spec name operand, resolves the name to a spec through the
 * context's catalog manager, and passes only that spec's id to the tree.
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
 * 0 - CategoryTree category tree, 1 String spec name
 */
public class GenGetCategorySetByItemSecondarySpecOperation extends COperation {
    protected IOperation m_iopCtr;
    protected IOperation m_iopSpecName;

    protected void _init(ArrayList operations) throws AustinException {
        m_iopCtr = (IOperation) operations.get(0);
        m_iopSpecName = (IOperation) operations.get(1);
    }

    protected Object _invoke(HashMap variables) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(variables, ScriptContextEnum.CTX_ENUM.db);
        ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree) m_iopCtr.invoke(variables) : null;
        String   sSpecName    = m_iopSpecName != null ? (String) m_iopSpecName.invoke(variables) : null;
        // The spec name is resolved together with the context's company id, and the tree is then
        // queried by the resulting spec id rather than by name.
        return ctr.getCategoriesHavingItemSecondarySpec(
                ctx.getCatalogMgr().getSpecByName( sSpecName, ctx.getCompanyId()).getId());
    }

    private final void resetFields() {
        m_iopCtr = null;
        m_iopSpecName = null;
    }

    public GenGetCategorySetByItemSecondarySpecOperation() {
        super();
        resetFields();
    }
}
