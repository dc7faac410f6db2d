/*
 * Tells a container which attributes to fetch. Operand 0 yields the container, and operand 1
 * yields a map whose values, not keys, are passed on as the attribute collection. When that map
 * slot or its result is null, null is passed instead of an empty collection.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import cyvalor.interfaces.IContainer;

public class GenSetAttributesToRetrieveOperation extends COperation
{
	protected IOperation m_iopContainer;
	protected IOperation m_iopANodePaths;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopContainer = (IOperation)op.get(i);
		m_iopANodePaths = (IOperation)op.get(i+1);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		IContainer container = 
			(m_iopContainer == null) ? null : (IContainer)m_iopContainer.invoke(hmVariableMap);
		HashMap		hmNodePaths = (m_iopANodePaths == null) ? 
							null : (HashMap)m_iopANodePaths.invoke(hmVariableMap);
		Collection	attribs = null;

		if(hmNodePaths != null) 
			attribs = hmNodePaths.values();
		container.setAttributesToRetrieve(attribs);
		
	    return null;
	}

	private final void initFields()
	{

		m_iopContainer  = null;
		m_iopANodePaths  = null;
	}

	public GenSetAttributesToRetrieveOperation()
	{
		super();
		initFields();
	}

}
