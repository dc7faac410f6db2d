/*
 * Converts the string from its single argument to title case; StringUtils.toTitleCase does the
 * conversion and decides how null is handled.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenToTitleCaseOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopS;

    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        // The only argument, at index 0; an empty value list makes ArrayList.get throw.
        m_iopS = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        return StringUtils.toTitleCase((m_iopS != null ? (String)m_iopS.invoke(hmVars) : null));

    }

    private final void this_() {
        m_iopS = null;
    }

    public GenToTitleCaseOperation() {
        this_();
    }
}
