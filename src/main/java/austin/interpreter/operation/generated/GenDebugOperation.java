/*
 * Writes a debug message to a logger supplied by the script and returns null. The first argument
 * is the logger and the second is the message.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.DummyLogger;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDebugOperation extends COperation
{
	/**
	* logger
	*/
	protected IOperation m_iopLogger;
	/**
    * s
    */
	protected IOperation m_iopS;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopLogger = (IOperation)aoarg.get(0);
		m_iopS = (IOperation)aoarg.get(1);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		//verifying all args found or not
		Logger logger = (m_iopLogger != null)? (Logger)m_iopLogger.invoke(varmap):null;
		String s = (m_iopS != null)? (String)m_iopS.invoke(varmap):null;
		
        // Without a logger, a new DummyLogger is built on every call so the debug call still has a
        // target. Nothing is cached between calls.
        if(logger == null)
            logger = new DummyLogger("DummyLogger");
		
		// A null message is passed to debug as is.
		logger.debug(s);

		return null;
	}

	private final void this_() {
		m_iopLogger = null;
		m_iopS = null;
	}
	public GenDebugOperation() { this_(); }
}
