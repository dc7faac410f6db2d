package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import daldelia.interfaces.IPO;

/**
 * returns a purchase order's header attributes in a hashmap 
 * that is keyed on the attribute name and valued with the attribute
 * value
 */
public class GetPOAttribsOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/GetPOAttribsOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**operation that returns po object*/ 
	IOperation m_iopPOObj;

	/**initialize the operation */
	protected void _init( ArrayList al_children)
		throws AustinException
	{
		// The first child must evaluate to an IPO; a null purchase order fails in invoke.
		m_iopPOObj = (IOperation) al_children.get(0);
	}
	
	protected Object _invoke(HashMap hm_runtime_context)
		throws AustinException
	{

		IPO  ipo = (IPO) m_iopPOObj.invoke(hm_runtime_context);
		// Returns whatever the purchase order supplies, without copying or wrapping it.
		return ipo.getAttributes();
	}

	private void initialize()
	{
		m_iopPOObj = null;
	}

	public GetPOAttribsOperation()
	{
		initialize();
	}
}
