/*
 * Asks an entry's master node to populate all of its non-persisted values and reports the outcome
 * to the script as a Boolean. The entry comes from the single operand. A failure reported as an
 * AustinException becomes false instead of reaching the script.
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
import cyvalor.interfaces.IEntry;

//austin-imports:start:_austin.engine
//austin-imports:end

public class GenPopulateAllNonPersistedOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
    protected IOperation m_iopEntry;
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
        m_iopEntry = (IOperation) a_list.get(0);
		//austin-init:end

	}

    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        AustinContext context = (AustinContext)getVariable(a_map, ScriptContextEnum.CTX_ENUM.db);
        IEntry entry = null;

        entry =
            ( m_iopEntry != null ? (IEntry) m_iopEntry.invoke( a_map ) : null );

        try
        {
            EntryNode masterNode = entry.getMasterNode();
            // An entry without a master node is not treated as a failure: nothing is populated and
            // the result is still true.
            if (masterNode != null)
            {
                masterNode.populateAllNonPersisted();
            }

            return new Boolean(true);

        }
        catch (AustinException ae)
        {
            // Only AustinException is turned into false; other runtime exceptions still propagate
            // to the caller.
            return new Boolean(false);
        }

		//austin-invoke:end

	}

	private final void clearFields ()
	{
		//austin-clear:start:_austin.engine
        m_iopEntry = null;
		//austin-clear:end

	}

	public GenPopulateAllNonPersistedOperation ()
	{
		clearFields();
	}
}

//austin-import:start:_austin.engine
//austin-import:end
