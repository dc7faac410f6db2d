package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import daldelia.interfaces.IPO;

/**
 * return the item within a purchase order for a particular line number
 */
public class GetPOItemOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/GetPOItemOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**operation that returns po object*/ 
	IOperation m_iopPO;
	/**operation that returns po line number */
	IOperation m_iopLineItem;
	
	public void _init(ArrayList al_children)
		throws AustinException
	{
		// Child order is the purchase order first, then the line number as a String.
		m_iopPO = (IOperation) al_children.get(0);
		m_iopLineItem = (IOperation) al_children.get(1);
	}
	
	protected Object _invoke(HashMap hm_runtime_context) throws AustinException
	{
		IPO ipo = (IPO) m_iopPO.invoke(hm_runtime_context);
		// The line number is passed as a String, not parsed; the item for it comes straight from
		// the purchase order.
		return ipo.getItem((String) m_iopLineItem.invoke(hm_runtime_context));
	}
}
