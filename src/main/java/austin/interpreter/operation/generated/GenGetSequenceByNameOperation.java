/*
 * Looks up a sequence by name through the catalog manager of the context held in the variable map.
 * The name operand is evaluated first. If the lookup throws AustinException, the exception is
 * discarded and null is returned, so scripts see a missing sequence as null rather than as an
 * error.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.ISequence;

public class GenGetSequenceByNameOperation extends COperation
{
    protected IOperation m_iopSSeqName;

    protected void _init(ArrayList list) throws AustinException
    {
        this.m_iopSSeqName = (IOperation)list.get(0);
    }

    protected Object _invoke(HashMap map) throws AustinException
    {
        AustinContext context = (AustinContext)this.getVariable(map, ScriptContextEnum.CTX_ENUM.db);
        String seqName = null;
        if (this.m_iopSSeqName != null)
            seqName = (String)this.m_iopSSeqName.invoke(map);

        ISequence sequence = null;
        // Only AustinException is caught; any other exception still propagates to the caller.
        try
        {
            sequence = context.getCatalogMgr().getSequenceByName(seqName);
        }
        catch (AustinException e)
        {
        }

        return sequence;
    }

    private final void this_() {
        this.m_iopSSeqName = null;
    }

    public GenGetSequenceByNameOperation() {
        this.this_();
    }
}
