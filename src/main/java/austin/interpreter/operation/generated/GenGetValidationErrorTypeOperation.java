/*
 * Script operation that evaluates one operand to a ValidationError and returns its type as a
 * string, either rendered through the context or as the type's raw db value.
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
 * Récupère le type d'une erreur de validation
 */
public class GenGetValidationErrorTypeOperation extends COperation
{
    /** L'erreur de validation dont on cherche le type */

    protected IOperation m_iopVError;

    protected void _init(ArrayList args) throws AustinException
    {
        int i = 0;

        m_iopVError = (IOperation) args.get(i++);
    }

    protected Object _invoke(HashMap context) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);

        ValidationError verror;
        if (m_iopVError != null)
            verror = (ValidationError) m_iopVError.invoke(context);
        else
            verror = null;

        // A missing type is reported as the four-letter string "null", not a Java null.
        if (verror.getType() == null)
        {
            return "null";
        }
        // With no AustinContext under the context key the raw db field is returned; otherwise
        // toString(ctx) gives the context-dependent text.
        return ctx == null ? verror.getType().db : verror.getType().toString(ctx);
    }

    private final void initFields()
    {
        m_iopVError = null;
    }

    public GenGetValidationErrorTypeOperation()
    {
        initFields();
    }
}
