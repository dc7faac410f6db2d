/*
 * Returns a spec map by name, preferring the spec map already held in the variable map under the
 * spec-map key. The name argument is optional; _init reads it only when the list is non-empty.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ISpecMap;

public class GenGetSpecMapByNameOperation extends COperation
{
    protected IOperation m_iopSName;

    protected void _init(ArrayList list) throws AustinException
    {
        // With an empty argument list the operand stays null, so the name is null and _invoke
        // returns the current spec map.
        if (list.size() > 0)
            this.m_iopSName = (IOperation)list.get(0);

    }

    protected Object _invoke(HashMap map) throws AustinException
    {
        ISpecMap specMap = (ISpecMap)this.getVariable(map, ScriptContextEnum.SPECMAP_ENUM.db);
        AustinContext context = (AustinContext)this.getVariable(map, ScriptContextEnum.CTX_ENUM.db);
        String name = null;
        if (this.m_iopSName != null)
            name = (String)this.m_iopSName.invoke(map);

        // Without a name, or with the current spec map's name, the current spec map is returned
        if (name != null && !"".equals(name))
        {
            // A fetch happens only when there is no current spec map or its name differs; for
            // example, with current "A", the name "B" loads "B", while the name "A" returns the
            // current map.
            if (specMap == null || !name.equals(specMap.getName()))
                specMap = context.getCatalogMgr().getSpecMapByName(name);

        }

        return specMap;
    }

    private final void this_() {
        this.m_iopSName = null;
    }

    public GenGetSpecMapByNameOperation() {
        this.this_();
    }
}
