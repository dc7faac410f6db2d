/*
 * Script operation that stores a name and value attribute against an output writer. On each call
 * its three argument operations are evaluated in order: the writer, the attribute name and the
 * attribute value. Name and value are both converted to strings. The pair is put into that
 * writer's own map, which is found inside the context's outs map using the writer object itself as
 * the key.
 */
package austin.interpreter.operation;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class WriterSetAttributeOperation extends COperation {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/WriterSetAttributeOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	protected IOperation m_iopOut;
	protected IOperation m_iopAttribName;
	protected IOperation m_iopAttribValue;

	/**
	 * Expects at least three arguments, in the fixed order writer, name, value.
	 */
	protected void _init(ArrayList args) throws AustinException {
		m_iopOut = (IOperation) args.get(0);
		m_iopAttribName = (IOperation) args.get(1);
		m_iopAttribValue = (IOperation) args.get(2);
	}

	protected Object _invoke(HashMap delta) throws AustinException {
		Object varOut = m_iopOut.invoke(delta);
		Writer out = (Writer) varOut;
		// String.valueOf turns a null result into the text "null" rather than failing.
		String sOutname = String.valueOf(m_iopAttribName.invoke(delta));
		String sOutvalue = String.valueOf(m_iopAttribValue.invoke(delta));
		String mapName = ScriptContextEnum.OUTS_ENUM.db;
		HashMap outsMap = (HashMap) getVariable(delta,mapName);
		HashMap individMap = (HashMap) outsMap.get(out);
		individMap.put(sOutname,sOutvalue);
		return null;
	}

	private final void this_() {
		m_iopOut = null;
		m_iopAttribName = null;
		m_iopAttribValue = null;
	}

	public WriterSetAttributeOperation() {
		super();
		this_();
	}
}
