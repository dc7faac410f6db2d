/*
 * Finds a catalog selection by name. The name operand is evaluated against the variable map, and
 * the context stored in that same map under the context key supplies the catalog manager that
 * resolves the name.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetSelectionByNameOperation extends COperation
{
    /**
     * Operand that yields the selection name; it is null until _init assigns the first argument.
     */
    protected IOperation m_iopSName;

    protected void _init(ArrayList list) throws AustinException
    {
        this.m_iopSName = (IOperation)list.get(0);
    }

    protected Object _invoke(HashMap map) throws AustinException
    {
        AustinContext context = (AustinContext)this.getVariable(map, ScriptContextEnum.CTX_ENUM.db);
        String name = null;
        if (this.m_iopSName != null)
            name = (String)this.m_iopSName.invoke(map);

        return context.getCatalogMgr().getSelectionByName(name);
    }

    private final void this_() {
        this.m_iopSName = null;
    }

    public GenGetSelectionByNameOperation() {
        this.this_();
    }
}
