/*
 * Reads and splits the next line from a parser and gives it to the script as a map from
 * column-index strings to values, or null when splitLine returns null. Along the way it updates
 * script variables: the current line, the running read offset and the file row number. It also
 * adds to the lines-processed count and sets a progress percent from the offset over the input
 * size.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptStats;
import austin.parsing.Parser;
import austin.util.IProgress;
import austin.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SplitLineOperation extends COperation
{
	private static final String		cvsHeader	= "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/austin/interpreter/operation/SplitLineOperation.java#9 $";
	private static final String cvsTagName  = "$Name:  $";
	
	protected IOperation m_iopParser;
	
	protected void _init(ArrayList alParams) throws AustinException
	{
		m_iopParser = (IOperation) (alParams.get(0));
	}
	
	protected Object _invoke(HashMap hmVariables) throws AustinException
	{
		HashMap aOb = null;
		Parser par = (Parser) m_iopParser.invoke(hmVariables);
		
		Long lActualOff = (Long) getVariable(hmVariables, ScriptContextEnum.IN_READ_ENUM.db);
		// A missing offset counts as 0.
		long lXactOff = lActualOff != null ? lActualOff.longValue() : 0;
		
		AustinContext actx = (AustinContext) getVariable(hmVariables, ScriptContextEnum.CTX_ENUM.db);
		
		ScriptStats scrstats = (ScriptStats) hmVariables.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
		try
		{
			String[] as = par.splitLine();
			
			int lLineSize = 0;
			if (par.line != null)
				lLineSize = par.line.length() + 1;
			long lNewInRead = lXactOff + lLineSize;
			
			setVariable(hmVariables, ScriptContextEnum.LINE_ENUM.db, par.line);
			setVariable(hmVariables, ScriptContextEnum.IN_READ_ENUM.db, new Long(lNewInRead));
			
			// The row number goes up even when splitLine returns null.
			StringUtils.forceIncrementInHm(hmVariables, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, 1);
			
			if (as != null)
			{
				if (scrstats != null)
					scrstats.incrLinesProcessedCnt();
				
				aOb = new HashMap();
				// Keys are the strings "0", "1", and so on, in column order.
				for (int i1 = 0; i1 < as.length; i1++)
					aOb.put("" + i1, as[i1]);
			}
			
			Long linSize = (Long) getVariable(hmVariables, ScriptContextEnum.IN_SIZE_ENUM.db);
			// A missing or zero size becomes 1, so the percent division never divides by zero. For
			// example, offset 250 with size 1000 gives 25 percent.
			long lInSize = linSize != null ? linSize.longValue() : 1;
			if (lInSize == 0)
				lInSize = 1;
			IProgress progress = (IProgress) getVariable(hmVariables, ScriptContextEnum.PROGRESS_ENUM.db);
			if (progress != null && lInSize > 0)
			{
				int iProgressPercent = (int) ((lNewInRead * 100) / lInSize);
				
				// Only percents from 1 to 100 are passed on, so 0 or an offset past the size
				// leaves progress unchanged.
				if (iProgressPercent > 0 & iProgressPercent <= 100)
					progress.setPercentCompleted(iProgressPercent);
			}
		}
		catch (IOException ioe)
		{
			// An IOException from the parser is wrapped in AustinException.
			throw new AustinException(ioe);
		}
		return aOb;
		
	}
	
	private final void resetFields()
	{
		m_iopParser = null;
	}
	
	public SplitLineOperation()
	{
		super();
		resetFields();
	}
}
