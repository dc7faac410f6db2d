/*
 * Evaluates its operand to a sequence, calls getNextValue on it once and returns the result as a
 * string; for example, 43 comes back as "43". Every evaluation of this operation calls
 * getNextValue again.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.ISequence;

public class GenGetSequenceNextValueOperation extends COperation
{
    /**
     * Operand that yields the ISequence; _init sets it from the first argument.
     */
    protected IOperation m_iopSeq;

    protected void _init(ArrayList list) throws AustinException
    {
        this.m_iopSeq = (IOperation)list.get(0);
    }

    protected Object _invoke(HashMap map) throws AustinException
    {
        ISequence sequence = null;
        if (this.m_iopSeq != null)
            sequence = (ISequence)this.m_iopSeq.invoke(map);

        return "" + sequence.getNextValue();
    }

    private final void this_() {
        this.m_iopSeq = null;
    }

    public GenGetSequenceNextValueOperation() {
        this.this_();
    }
}
