/*
 * Returns a purchase order's attachments to a script as a map keyed by position. The first child
 * operation yields the IPO, and its attachment strings are stored under "0", "1" and so on.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import daldelia.interfaces.IPO;

public class GetPOAttachmentsOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/GetPOAttachmentsOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**operation that returns po object */ 
	IOperation m_iopPO;

	public void _init(ArrayList al_children) throws AustinException
	{
		m_iopPO = (IOperation) al_children.get(0);
	}
	
	protected Object _invoke(HashMap hm_runtime_context) throws AustinException
	{
		IPO      ipo = (IPO) m_iopPO.invoke(hm_runtime_context);
		HashMap  hm  = new HashMap();
		String[] sa	 = ipo.getAttachments();
		
		// When there are no attachments, an empty map is returned instead of null.
		if(sa == null)
			return hm;
			
		// For example, three attachments give the keys "0", "1" and "2".
		for(int i=0; i<sa.length; ++i)
			hm.put(Integer.toString(i), sa[i]);
		
		return hm;
	}
}
