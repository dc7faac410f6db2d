/*
 * Evaluates its single argument operation to an INode and returns that node's isGrouping result as
 * a Boolean.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.INode;

public class GenIsNodeGroupingOperation extends COperation{

	protected IOperation m_iopNode;

	protected void _init(ArrayList args) throws AustinException {
		m_iopNode = (IOperation) args.get(0);
	}

	/**
	 * The argument must yield a non-null INode, because both the cast and the method call depend
	 * on it.
	 */
	protected Object _invoke(HashMap values) throws AustinException {
			INode l_node = (INode) (m_iopNode != null ? m_iopNode.invoke(values) : null);

			return new Boolean(l_node.isGrouping());
	}

	private void initFields(){
		m_iopNode = null;
	}

	public GenIsNodeGroupingOperation(){
		initFields();
	}
}
