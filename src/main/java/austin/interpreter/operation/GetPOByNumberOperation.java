/*
 * Looks up a purchase order for a script from its number and marketplace. _init binds two child
 * operations by position. _invoke evaluates both against the runtime context and passes their
 * String results to the PO manager of the AustinContext stored under the CTX key.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * 
 * gets purchase order by purchase order number and marketplace */
public class GetPOByNumberOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/GetPOByNumberOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	IOperation m_iopPONumber;
	IOperation m_iopMarketplace;
	
	/**initialize the operation */
	protected void _init( ArrayList al_children)
		throws AustinException
	{
		// Order matters: index 0 is the PO number and index 1 is the marketplace. Fewer than two
		// children throws IndexOutOfBoundsException.
		m_iopPONumber = (IOperation) al_children.get(0);
		m_iopMarketplace = (IOperation) al_children.get(1);
	}	

	/**get the po for this operation */
	protected Object _invoke(HashMap hm_runtime_context)
		throws AustinException
	{
		// The number operand is evaluated before the marketplace operand. The manager's result is
		// returned unchanged, and a non-String operand fails the cast.
		return (((AustinContext)getVariable(hm_runtime_context,
					ScriptContextEnum.CTX_ENUM.db)).getPOMgr().getPO(
					(String) m_iopPONumber.invoke(hm_runtime_context),
					(String) m_iopMarketplace.invoke(hm_runtime_context)));
	}
}
