/*
 * URL-encodes the string from its single argument with URLEncoder.encode.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class GenUrlEncodeOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopS;

    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopS = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        // The one-argument encode uses the platform default charset; for example, "a b&c" becomes
        // "a+b%26c".
        return URLEncoder.encode((m_iopS != null ? (String)m_iopS.invoke(hmVars) : null));

    }

    private final void this_() {
        m_iopS = null;
    }

    public GenUrlEncodeOperation() {
        this_();
    }
}
