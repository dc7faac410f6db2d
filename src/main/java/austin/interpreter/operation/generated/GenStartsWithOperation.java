/*
 * Tests whether one string begins with another by evaluating both argument operations against the
 * current variables, and returns the answer as a Boolean.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenStartsWithOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopS;
    protected IOperation m_iopSMatch;

    /**
     * Index 0 is the source string and index 1 the prefix.
     */
    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopS = (IOperation)alValues.get(++i);
        m_iopSMatch = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        String sSource = (m_iopS != null ? (String)m_iopS.invoke(hmVars) : null);
        String sStartsWith = (m_iopSMatch != null ? (String)m_iopSMatch.invoke(hmVars) : null);
        // Both values must be non-null Strings. For example, source "invoice-7" with prefix "inv"
        // gives TRUE, and an empty prefix always gives TRUE.
        return new Boolean( sSource.startsWith(sStartsWith) );

    }

    private final void this_() {
        m_iopS = null;
        m_iopSMatch = null;
    }

    public GenStartsWithOperation() {
        this_();
    }
}
