/*
 * Evaluates its single operand as a purchase order, calls checkLineItems on it and returns null.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import daldelia.interfaces.IPO;

public class CheckPOItemsOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/CheckPOItemsOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

    IOperation m_iopPOObj;

    protected void _init(ArrayList alArguments) throws AustinException
    {
        m_iopPOObj = (IOperation) alArguments.get(0);
    }

    protected Object _invoke(HashMap hmStackFrameMap) throws AustinException
    {
        // A result that is not an IPO fails this cast, and COperation.invoke wraps the
        // ClassCastException in a ScriptException.
        IPO po = (IPO) m_iopPOObj.invoke(hmStackFrameMap);

        po.checkLineItems();
        return null;
    }
}
