/*
 * Evaluates its operand to a spec map and returns that map's destination object;
 * GenGetSpecMapSrcObjectOperation does the same for the source object.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ISpecMap;

public class GenGetSpecMapDstObjectOperation extends COperation
{
    /**
     * Operand that yields the ISpecMap; _init assigns it from the first argument.
     */
    protected IOperation m_iopSpecmap;

    protected void _init(ArrayList list) throws AustinException
    {
        this.m_iopSpecmap = (IOperation)list.get(0);
    }

    protected Object _invoke(HashMap map) throws AustinException
    {
        ISpecMap specMap = null;
        if (this.m_iopSpecmap != null)
            specMap = (ISpecMap)this.m_iopSpecmap.invoke(map);

        return specMap.getDstObject();
    }

    private final void this_() {
        this.m_iopSpecmap = null;
    }

    public GenGetSpecMapDstObjectOperation() {
        this.this_();
    }
}
