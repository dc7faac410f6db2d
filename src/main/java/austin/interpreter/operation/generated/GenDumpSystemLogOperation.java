/*
 * Script operation that returns the last lines of a log file kept in the logs directory under the
 * configured TOP location. _invoke evaluates the log name and the line count, then runs tail as a
 * separate process. It copies the process's standard output line by line into the result. Each
 * line passes through getRidOfLessThan and is ended with a newline.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.Configuration;
import austin.util.StringUtils;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class GenDumpSystemLogOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopSName = (IOperation) args.get(0);
		m_iopNbLines = (IOperation) args.get(1);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		String sName = m_iopSName != null ? (String) m_iopSName.invoke(currentContext) : null;
		Integer objNbLines = m_iopNbLines != null ? (Integer) m_iopNbLines.invoke(currentContext) : null;

		StringBuffer sb = new StringBuffer();
		
	    try
		{
	       // Only the result of getNameFromPath, not sName itself, is joined to the logs
	       // directory.
	       String name = StringUtils.getNameFromPath(sName);

	       // arguments passed separately so the log name cannot add options or files
	       String[] sCommand = new String[] { "tail", "-" + objNbLines, Configuration.getValue("TOP") + "/logs/" + name };
	      
	       Process process = Runtime.getRuntime().exec(sCommand);
	       DataInputStream input = new DataInputStream(process.getInputStream());

	       String line;



	       while ((line = input.readLine()) != null) {
	    	  line = StringUtils.getRidOfLessThan(line);
	          sb.append(line);
	          sb.append("\n");
		     }
		 }
	     catch(Exception e)
		 {
	        // Failures are printed, not rethrown. The script receives whatever lines were read
	        // before the error, possibly an empty string.
	        e.printStackTrace();
		 }
		
		return sb.toString();
	}

	private final void initFields()
	{
		m_iopSName = null;
		m_iopNbLines = null;
	}

	protected IOperation m_iopSName;
	protected IOperation m_iopNbLines;

	public GenDumpSystemLogOperation()
	{
		initFields();
	}
}
