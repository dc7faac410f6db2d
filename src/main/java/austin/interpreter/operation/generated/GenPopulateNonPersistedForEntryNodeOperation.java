/*
 * Populates the non-persisted values of one entry node, taken from the only operand, and returns a
 * Boolean outcome instead of letting an AustinException reach the script.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;

//austin-imports:start:_austin.engine
//austin-imports:end

public class GenPopulateNonPersistedForEntryNodeOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
    protected IOperation m_iopEn;
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
        m_iopEn = (IOperation) a_list.get(0);
		//austin-init:end

	}

    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        AustinContext context = (AustinContext)getVariable(a_map, ScriptContextEnum.CTX_ENUM.db);
        EntryNode en = null;

        en =
            ( m_iopEn != null ? (EntryNode) m_iopEn.invoke( a_map ) : null );

        try
        {
            // A node operand that evaluates to null is skipped, and the call is still reported as
            // true.
            if (en != null)
            {
                en.populateNonPersistedForEntryNode();
            }

            return new Boolean(true);

        }
        catch (AustinException ae)
        {
            // The value false signals only an AustinException from the populate call; other
            // exceptions are not caught here.
            return new Boolean(false);
        }

		//austin-invoke:end

	}

	private final void clearFields ()
	{
		//austin-clear:start:_austin.engine
        m_iopEn = null;
		//austin-clear:end

	}

	public GenPopulateNonPersistedForEntryNodeOperation ()
	{
		clearFields();
	}
}

//austin-import:start:_austin.engine
//austin-import:end
