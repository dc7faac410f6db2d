/*
 * Archives a source path to a destination path through ArchiveUtils.zip, using the AustinContext
 * from the script context, and reports success as a Boolean. The two string operands come from
 * argument positions 0 and 1.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.util.ArchiveUtils;

public class GenZipOperation extends COperation

/**
 * 
 *  Zip Operation Class.
 */
{
	protected IOperation m_iopSrcPath;
	protected IOperation m_iopDstPath;

	protected void _init(ArrayList arg) throws AustinException
	{
		m_iopSrcPath = (IOperation) arg.get(0);
		m_iopDstPath = (IOperation) arg.get(1);
	}

	protected Object _invoke(HashMap context_hm) throws AustinException
	{

		AustinContext db;
		String sSrcPath;
		String sDstPath;

		db = (AustinContext) getVariable(context_hm, ScriptContextEnum.CTX_ENUM.db);
		sSrcPath = (m_iopSrcPath != null ? (String) m_iopSrcPath.invoke(context_hm) : null);
		sDstPath = (m_iopDstPath != null ? (String) m_iopDstPath.invoke(context_hm) : null);

		// Only an AustinException from zip turns into Boolean.FALSE; other exceptions, and
		// failures while evaluating the operands above, propagate to the caller.
		try
		{
			ArchiveUtils.zip(db, sSrcPath, sDstPath);
		}
		catch (AustinException ex)
		{
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	private void resetFields()
	{
		m_iopSrcPath = null;
		m_iopDstPath = null;
	}

	public GenZipOperation()
	{
		resetFields();
	}
}
