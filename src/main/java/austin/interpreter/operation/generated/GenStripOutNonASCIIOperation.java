/*
 * Returns the string from its single argument with non-ASCII characters removed;
 * StringUtils.stripOutNonAscii does the filtering.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenStripOutNonASCIIOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopS;

    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopS = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        // A null argument operation passes null straight to stripOutNonAscii, so what comes back
        // for null depends on that helper.
        return StringUtils.stripOutNonAscii((m_iopS != null ? (String)m_iopS.invoke(hmVars) : null));

    }

    private final void this_() {
        m_iopS = null;
    }

    public GenStripOutNonASCIIOperation() {
        this_();
    }
}
