/*
 * Script operation that formats a date with a pattern supplied by the script and returns the text.
 * _invoke evaluates the date and the pattern, then builds a SimpleDateFormat for the pattern and
 * formats the date. For example, the pattern "yyyy-MM-dd" yields four-digit year, month and day
 * separated by hyphens.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.locale.ResourceList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenFormatDateOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopDOrigDate = (IOperation) args.get(0);
		m_iopSNewFormat = (IOperation) args.get(1);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		AustinContext context = (AustinContext) getVariable(currentContext, ScriptContextEnum.CTX_ENUM.db);

		Date dOrigDate = m_iopDOrigDate != null ? (Date) m_iopDOrigDate.invoke(currentContext) : null;
		String sNewFormat = m_iopSNewFormat != null ? (String) m_iopSNewFormat.invoke(currentContext) : null;

		//create a date format object given the desired format
		SimpleDateFormat formatter = new SimpleDateFormat(sNewFormat);

		String newFormatDate = "";
		// Only formatting is inside the try. A null date makes format throw, and that is reported
		// with the invalid-data message.
		try {
			newFormatDate = formatter.format(dOrigDate);
		} catch (Exception e) {
			// The caught exception is dropped: the script sees only the localized invalid-data
			// message, filled with the date value.
			throw new AustinException(context.getMessage(ResourceList.UTIL_ERROR_INVALID_DATA_FORMAT, new Object[]{dOrigDate}));
		}

		return newFormatDate;
	}

	private final void initFields()
	{
		m_iopDOrigDate = null;
		m_iopSNewFormat = null;
	}

	protected IOperation m_iopDOrigDate;
	protected IOperation m_iopSNewFormat;

	public GenFormatDateOperation()
	{
		initFields();
	}
}
