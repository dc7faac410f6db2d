/*
 * Evaluates one child operation, stores the result under a fixed variable name and returns it.
 * With the create flag set the store goes through createVariable, otherwise through setVariable.
 * B_CREATE is the constant to pass for that flag.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class SetOperation extends COperation
{
	private static final String		cvsHeader	= "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/austin/interpreter/operation/SetOperation.java#9 $";
	private static final String cvsTagName  = "$Name:  $";
	public static final boolean B_CREATE = true;
	
	String m_sObjName;
	IOperation m_iop;
	boolean m_bCreate; // flag to force creation.
	
	protected Object _invoke(HashMap hmVariables) throws AustinException
	{
		Object objObj = m_iop.invoke(hmVariables);
		if (m_bCreate)
			createVariable(hmVariables, m_sObjName, objObj);
		else
			setVariable(hmVariables, m_sObjName, objObj);
		return objObj;
	}
	
	public SetOperation(String sObjName, IOperation iop) throws AustinException
	{
		// The two-argument form passes false, so the value is stored through setVariable.
		this(sObjName, iop, false);
	}
	public SetOperation(String sObjName, IOperation iop, boolean bCreate) throws AustinException
	{
		m_alChildren = new ArrayList();
		m_alChildren.add(iop);
		
		m_sObjName = sObjName;
		m_iop = iop;
		m_bCreate = bCreate;
	}
}
