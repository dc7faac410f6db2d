/*
 * Takes no arguments, asks TrigoJMS to close its JMS connection, and reports the outcome to the
 * script as the string SUCCESS or ERROR.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welvelix.jms.TrigoJMS;

public class GenJmsCloseConnectionOperation extends COperation{

	/**
	 * No arguments are read, so any argument list is accepted here.
	 */
	protected void _init(ArrayList args) throws AustinException {
	}

	protected Object _invoke(HashMap values) throws AustinException {
			AustinContext trigoCtx = (AustinContext)getVariable(values, ScriptContextEnum.CTX_ENUM.db);
			
			// close the JMS connection
			if(TrigoJMS.manageConnection(2) == 1)
			    return "SUCCESS";
			// Any return value from manageConnection other than 1 reaches this line.
			return "ERROR";
	}
}
