/*
 * Applies a compiled Jakarta Regexp pattern to a string and returns the result of substituting
 * replacement text for its matches.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.regexp.RE;

public class GenSubstituteOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopRe;
    protected IOperation m_iopSubIn;
    protected IOperation m_iopSub;

    /**
     * Positions are the compiled RE, the input string, then the replacement string.
     */
    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopRe = (IOperation)alValues.get(++i);
        m_iopSubIn = (IOperation)alValues.get(++i);
        m_iopSub = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        RE re = (m_iopRe != null ? (RE)m_iopRe.invoke(hmVars) : null);
        String sIn = (m_iopSubIn != null ? (String)m_iopSubIn.invoke(hmVars) : null);
        String sSub = (m_iopSub != null ? (String)m_iopSub.invoke(hmVars) : null);
        // The pattern argument must yield a non-null RE. For example, pattern "a+" on "baaad" with
        // replacement "x" gives "bxd".
        return re.subst(sIn, sSub);

    }

    private final void this_() {
        m_iopRe = null;
        m_iopSubIn = null;
        m_iopSub = null;
    }

    public GenSubstituteOperation() {
        this_();
    }
}
