/*
 * Evaluates its operand to a sequence and returns the sequence's current value as a string. The
 * string is formed by concatenating the value with an empty string, so a value of 42 comes back as
 * "42".
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.ISequence;

public class GenGetSequenceCurrentValueOperation extends COperation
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

        return "" + sequence.getCurrentValue();
    }

    private final void this_() {
        this.m_iopSeq = null;
    }

    public GenGetSequenceCurrentValueOperation() {
        this.this_();
    }
}
