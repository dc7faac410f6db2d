/*
 * Script operation that finds the name of the container an entry node inherits its value from. It
 * fetches the context from the variables and evaluates the node operand. It then asks the
 * context's catalog manager for either a catalog name or a category tree name, using the inherited
 * value's container id.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;

public class GenGetEntryNodeInheritedDataContainerNameOperation extends COperation {

    protected IOperation m_iopEntryNode;

    protected void _init(ArrayList params) throws AustinException {
        m_iopEntryNode = (IOperation) params.get(0);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        // The context is read from the variable map under the CTX_ENUM key, and it supplies the
        // catalog manager used below.
        AustinContext ctx = (AustinContext) getVariable(vars, ScriptContextEnum.CTX_ENUM.db);
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(vars) : null;

        // A node with no inherited value yields null rather than a name.
        if (entryNode.getInheritedValue() != null) {
            // A catalog container is resolved as a catalog name; any other container id is looked
            // up as a category tree name.
            if (entryNode.getInheritedValue().isContainerCatalog())
                return ctx.getCatalogMgr().getCatalogNameById(entryNode.getInheritedValue().getContainerId());
            else return ctx.getCatalogMgr().getCategoryTreeNameById(entryNode.getInheritedValue().getContainerId());
        }

        return null;


    }

    private final void initFields() {
        m_iopEntryNode = null;
    }

    public GenGetEntryNodeInheritedDataContainerNameOperation() {
        initFields();
    }
}
