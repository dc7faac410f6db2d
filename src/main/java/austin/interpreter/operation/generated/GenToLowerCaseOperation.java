/*
 * Lower-cases the string from its single argument using String.toLowerCase with the default
 * locale.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenToLowerCaseOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopS;

    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopS = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        // Unlike the upper-case operation, this does not map a null string to an empty one, so the
        // argument must yield a non-null String.
        return (m_iopS != null ? (String)m_iopS.invoke(hmVars) : null ).toLowerCase();

    }

    private final void this_() {
        m_iopS = null;
    }

    public GenToLowerCaseOperation() {
        this_();
    }
}
