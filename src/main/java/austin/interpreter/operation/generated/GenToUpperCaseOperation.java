/*
 * Upper-cases the string from its single argument with the default locale, and maps a null string
 * to an empty one.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenToUpperCaseOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopS;

    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopS = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        String s = (m_iopS != null ? (String)m_iopS.invoke(hmVars) : null );
        // A null argument operation and a null value both yield "", so callers always receive a
        // String.
        if (s == null)
            return "";
        return s.toUpperCase();

    }

    private final void this_() {
        m_iopS = null;
    }

    public GenToUpperCaseOperation() {
        this_();
    }
}
