/*
 * Lets a script abort with an error. It evaluates its one argument as a message and throws an
 * AustinException carrying it, so the operation never returns normally.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenThrowErrorOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopSRejectionCause;

    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopSRejectionCause = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        AustinContext xctx = (AustinContext)getVariable(hmVars, ScriptContextEnum.CTX_ENUM.db);
        String sRejectionCause = (m_iopSRejectionCause != null ? (String)m_iopSRejectionCause.invoke(hmVars) : null);
        // When the argument operation is null, the exception carries a null message; otherwise the
        // script's rejection cause becomes the exception message.
        throw new AustinException(sRejectionCause);

    }

    private final void this_() {
        m_iopSRejectionCause = null;
    }

    public GenThrowErrorOperation() {
        this_();
    }
}
