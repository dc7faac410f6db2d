/*
 * Takes no operands: each invocation fetches the AustinContext from the script's variable map,
 * wraps it in a new SystemDB and returns that object to the script. Nothing is cached between
 * calls, so every evaluation yields a separate SystemDB over the same context.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;
import austin.util.SystemDB;

import java.util.ArrayList;
import java.util.HashMap;

//austin-imports:start:_austin.engine
//austin-imports:end

public class GenNewSystemDBOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
		//austin-init:end

	}

    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        final AustinContext context = (AustinContext)getVariable(a_map, ScriptContextEnum.CTX_ENUM.db);
		return new SystemDB(context);
		//austin-invoke:end

	}
}

//austin-import:start:_austin.engine
//austin-import:end
