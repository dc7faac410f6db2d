/*
 * Evaluates one operand to an item and returns that item's master node. _init takes the operand
 * from the first entry of the argument list, and _invoke evaluates it against the variable map on
 * every call, so the result follows the map's current contents.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

public class GenGetRootItemNodeOperation extends COperation
{
    /**
     * Operand expression that yields the IItem; it stays null until _init assigns it.
     */
    protected IOperation m_iopItem;

    /**
     * The argument list must hold at least one entry, because list.get(0) throws on an empty list.
     */
    protected void _init(ArrayList list) throws AustinException
    {
        this.m_iopItem = (IOperation)list.get(0);
    }

    protected Object _invoke(HashMap map) throws AustinException
    {
        AustinContext context = (AustinContext)this.getVariable(map, ScriptContextEnum.CTX_ENUM.db);
        IItem item = null;
        if (this.m_iopItem != null)
            item = (IItem)this.m_iopItem.invoke(map);

        return item.getMasterNode();
    }

    private final void this_() {
        this.m_iopItem = null;
    }

    public GenGetRootItemNodeOperation() {
        this.this_();
    }
}
