/*
 * Fetches a purchase order's attribute map from a company name, a PO number and a marketplace
 * name. _invoke turns the three child results into text and resolves both names to company ids
 * through the company table. It then returns the attributes of the matching PoAttribs, or an empty
 * map when none matches.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompanyTable;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import daldelia.common.PoAttribs;

public class GetPONumberAttribsOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/GetPONumberAttribsOperation.java#9 $";
	private static final String cvsTagName = "$Name: hp_c220_patch_02102003 $";

	/**operations that return company name, po number and marketplace name*/ 
	IOperation m_iopCmpName;
	IOperation m_iopPONumber;
	IOperation m_iopMktName;

	/**initialize the operation */
	protected void _init( ArrayList al_children)
		throws AustinException
	{
		m_iopCmpName = (IOperation) al_children.get(0);
		m_iopPONumber = (IOperation) al_children.get(1);
		m_iopMktName = (IOperation) al_children.get(2);
	}
	
	protected Object _invoke(HashMap hm_runtime_context)
		throws AustinException
	{
		//get the company name, po number and marketplace name
		String sCmpName = ""+m_iopCmpName.invoke(hm_runtime_context);
		// Prefixing with "" turns any result into text, so a null child result becomes the string
		// "null" instead of failing here.
		String sPONumber = ""+m_iopPONumber.invoke(hm_runtime_context);
		String sMktName = ""+m_iopMktName.invoke(hm_runtime_context);
		
	
		//get the context
		AustinContext actx = (AustinContext) getVariable(hm_runtime_context,
			ScriptContextEnum.CTX_ENUM.db);
		
		// The marketplace is looked up by name in the same company table as the company, and the
		// two ids are passed company first.
		PoAttribs po_attribs =	PoAttribs.getByOrderNumber(actx,
			sPONumber,
			GenSecCmpCompanyTable.getByName(actx, sCmpName).getCompanyId(),
			GenSecCmpCompanyTable.getByName(actx, sMktName).getCompanyId());
			
		//get attributes
		HashMap hm_po_attribs = new HashMap();

		//verify non-null obj before attempting to get attributes
		if ( po_attribs != null )
			hm_po_attribs = po_attribs.hm_attribs;

		// The map is the PoAttribs field itself, assigned without copying.
		return hm_po_attribs;
	}

	private void initialize()
	{
		m_iopCmpName = null;
		m_iopPONumber = null;
		m_iopMktName = null;
	}

	public GetPONumberAttribsOperation()
	{
		initialize();
	}
}
