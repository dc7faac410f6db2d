/*
 * Script operation that turns the current context map into text, logs it at debug level when a
 * logger is given, and returns that same text.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDumpContextOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		// The logger argument is optional: with an empty argument list the field stays null and
		// nothing is logged.
		if(args.size() > 0)
			m_iopLogger = (IOperation) args.get(0);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		Logger logger = m_iopLogger != null ? (Logger) m_iopLogger.invoke(currentContext) : null;

		if(logger != null)
		{
			logger.debug(currentContext+"");
		}

		return currentContext+"";
	}

	private final void initFields()
	{
		m_iopLogger = null;
	}

	protected IOperation m_iopLogger;

	public GenDumpContextOperation()
	{
		initFields();
	}
}
