package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import daldelia.common.PurchaseOrder;

/**
 * retrieves human readable status for an austin order 
 * from a purchase order
 */
public class GetPOStatusNameOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/GetPOStatusNameOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**operation that returns po status*/ 
	IOperation m_iopPOObj;

	/**initialize the operation */
	protected void _init( ArrayList al_children)
		throws AustinException
	{
		m_iopPOObj = (IOperation) al_children.get(0);
	}
	
	/**get the status name for this operation */
	protected Object _invoke(HashMap hm_runtime_context)
		throws AustinException
	{
		//get the po status out
		String sStatus = (String) m_iopPOObj.invoke(hm_runtime_context);
		// The child must yield the status code as a String, which is turned into a readable name
		// using the context.
		return PurchaseOrder.getStatusName(
			(AustinContext) getVariable(
				hm_runtime_context, ScriptContextEnum.CTX_ENUM.db), sStatus);
	}

	private void initialize()
	{
		m_iopPOObj= null;
	}

	public GetPOStatusNameOperation()
	{
		initialize();
	}
}
