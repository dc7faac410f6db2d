/*
 * Assigns a value under a named key inside a map-valued script object and returns that value.
 * getHm finds the target map from the object operation: a variable reference or a chain of
 * attribute reads is walked, and an empty map is created and stored at each missing level, so
 * assigning to a nested path builds the maps in between. Any other operation is evaluated and its
 * result cast to a map. The object path is resolved before the attribute name and the value are
 * evaluated.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class SetAttrOperation extends COperation
{
	private static final String		cvsHeader	= "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/austin/interpreter/operation/SetAttrOperation.java#9 $";
	private static final String cvsTagName  = "$Name:  $";
	
	IOperation m_iopObj;
	IOperation m_iopAttr;
	IOperation m_iopValue;
	
	protected Object _invoke(HashMap hmVariables) throws AustinException
	{
		// Resolving the target first means a missing map is already created and stored even if
		// evaluating the attribute or the value then throws.
		HashMap hm = getHm(m_iopObj, hmVariables);
		
		// Concatenating with "" turns any attribute result, null included, into its string form,
		// so a numeric key 3 is stored as "3".
		String sAttr = "" + m_iopAttr.invoke(hmVariables);
		Object objValue = m_iopValue.invoke(hmVariables);
		if (sAttr != null && hm != null)
		{
			hm.put(sAttr, objValue);
		}
		return objValue;
	}
	
	public HashMap getHm(IOperation iop, HashMap hmVariables) throws AustinException
	{
		HashMap hm = null;
		if (iop instanceof GetOperation)
		{
			String sObj = ((GetOperation)iop).getObjName();
			hm = (HashMap) getVariable(hmVariables, sObj);
			if (hm == null)
			{
				hm = new HashMap();
				setVariable(hmVariables, sObj, hm);
			}
		}
		else if (iop instanceof GetAttrOperation)
		{
			// The parent map is resolved first. For a.b.c = v, the object operation reads b of a:
			// the map for variable a is fetched or created, then b's map inside it, and c is put
			// into that.
			HashMap hmParent = getHm(((GetAttrOperation)iop).getObj(), hmVariables);
			IOperation iopAttr = ((GetAttrOperation)iop).getAttr();
			String sAttr = "" + iopAttr.invoke(hmVariables);
			// If the existing entry is not a map, the cast throws ClassCastException.
			hm = (HashMap) hmParent.get(sAttr);
			if (hm == null)
			{
				hm = new HashMap();
				hmParent.put(sAttr, hm);
			}
		}
		else
			hm = (HashMap) iop.invoke(hmVariables);
		return hm;
	}
	
	
	/**
	 * The children are kept in object, attribute, value order, next to the typed fields that
	 * _invoke reads.
	 */
	public SetAttrOperation(IOperation iopObj, IOperation iopAttr, IOperation iopValue) throws AustinException
	{
		m_alChildren = new ArrayList();
		m_alChildren.add(iopObj);
		m_alChildren.add(iopAttr);
		m_alChildren.add(iopValue);
		
		m_iopObj = iopObj;
		m_iopAttr = iopAttr;
		m_iopValue = iopValue;
	}
}
