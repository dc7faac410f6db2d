/*
 * Fetches a mutable spec by name. The name operand is evaluated against the variable map. The
 * context from that map supplies both the catalog manager and the company id, so the lookup is
 * scoped by the context's company id.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetSpecByNameOperation extends COperation
{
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

        // The result is returned as Object without a cast, so no spec interface is checked here.
        Object spec = context.getCatalogMgr().getMutableSpecByName(name, context.getCompanyId());
        return spec;
    }

    private final void this_() {
        this.m_iopSName = null;
    }

    public GenGetSpecByNameOperation() {
        this.this_();
    }
}
