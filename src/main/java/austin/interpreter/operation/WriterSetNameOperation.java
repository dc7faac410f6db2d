/*
 * Script operation that records a name for an output writer. On each call it evaluates the writer
 * argument and then the name argument. It stores the name under the fixed key "$name" in that
 * writer's own map, found in the context's outs map by the writer object.
 */
package austin.interpreter.operation;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class WriterSetNameOperation extends COperation {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/WriterSetNameOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	protected IOperation m_iopOut;
	protected IOperation m_iopName;

	protected void _init(ArrayList args) throws AustinException {
		m_iopOut = (IOperation) args.get(0);
		m_iopName = (IOperation) args.get(1);
	}

	protected Object _invoke(HashMap delta) throws AustinException {
		Object varOut = m_iopOut.invoke(delta);
		Writer out = (Writer) varOut;
		// Unlike the attribute setter, the name is cast rather than converted, so this argument
		// must yield a String or null.
		String sName = (String) m_iopName.invoke(delta);
		String mapName = ScriptContextEnum.OUTS_ENUM.db;
		HashMap outsMap = (HashMap) getVariable(delta,mapName);
		HashMap individMap = (HashMap) outsMap.get(out);
		individMap.put("$name", sName);
		return null;
	}

	private final void this_() {
		m_iopOut = null;
		m_iopName = null;
	}

	public WriterSetNameOperation() {
		super();
		this_();
	}
}
