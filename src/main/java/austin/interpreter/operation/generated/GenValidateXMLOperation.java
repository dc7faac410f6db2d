/*
 * Validates an XML document from the document store and reports the outcome as a string. The
 * operand gives a path; the document is fetched through the AustinContext's doc store manager, and
 * its content is parsed by XMLUtils.read, which collects messages in a buffer. Collected messages
 * are returned as they are, while an empty buffer gives "Success" and a missing document gives
 * "Document not found ".
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.XMLUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

public class GenValidateXMLOperation extends COperation

/**
 * 
 *  Validate XML Operation Class.
 */
{
	protected IOperation m_iopDocPath;

	protected void _init(ArrayList arg) throws AustinException
	{
		m_iopDocPath = (IOperation) arg.get(0);
	}

	protected Object _invoke(HashMap context_hm) throws AustinException
	{

		AustinContext db;
		String sDocPath;
		StringBuffer sbOutput = null;
		IDoc xmlDoc = null;

		db = (AustinContext) getVariable(context_hm, ScriptContextEnum.CTX_ENUM.db);
		sDocPath = (m_iopDocPath != null ? (String) m_iopDocPath.invoke(context_hm) : null);

		String strBufOutput = null;
		// Only the fetch and the parse are inside the try; a failure reading the db variable or
		// evaluating the path propagates as an AustinException.
		try
		{
			xmlDoc = db.getDocStoreMgr().get(sDocPath, false);
			if (xmlDoc == null)
			{
				strBufOutput = "Document not found ";
			}
			else
			{
				StringReader reader = new StringReader(xmlDoc.getContent());
				sbOutput = new StringBuffer();
				// Output from XMLUtils.read accumulates in sbOutput, whose length decides the
				// result below.
				XMLUtils.read(reader, true, true, sbOutput);
				if (sbOutput != null && sbOutput.length() > 0) strBufOutput = sbOutput.toString();
				else strBufOutput = "Success";
			}
		}
		catch (Exception e1)
		{
			// The exception itself is dropped, so callers see only this string.
			strBufOutput = "Error";
		}

		return strBufOutput;
	}

	private void resetFields()
	{
		m_iopDocPath = null;
	}

	public GenValidateXMLOperation()
	{
		resetFields();
	}
}
