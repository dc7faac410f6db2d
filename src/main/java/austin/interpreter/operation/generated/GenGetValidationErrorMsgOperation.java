/*
 * Script operation that evaluates one operand to a ValidationError and returns its message text
 * from getError.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.ValidationError;

/**
 * Récupère le message d'une erreur de validation
 */
public class GenGetValidationErrorMsgOperation extends COperation
{
    /** L'erreur de validation dont on cherche le message */
    protected IOperation m_iopVError;

    protected void _init(ArrayList args) throws AustinException
    {
        int i = 0;

        // The single operand is read at index 0; an empty list makes ArrayList.get throw
        // IndexOutOfBoundsException.
        m_iopVError = (IOperation) args.get(i++);
    }

    protected Object _invoke(HashMap context) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);

        ValidationError verror;
        // The operand's value is cast to ValidationError, so any other type throws
        // ClassCastException.
        if (m_iopVError != null)
            verror = (ValidationError) m_iopVError.invoke(context);
        else
            verror = null;

        return verror.getError();
    }

    /**
     * Clears the operand at construction; _init must run before _invoke to set it.
     */
    private final void initFields()
    {
        m_iopVError = null;
    }

    public GenGetValidationErrorMsgOperation()
    {
        initFields();
    }
}
