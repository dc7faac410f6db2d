/*
 * Script operation that renders one attribute of an item as display text. _init keeps two argument
 * operations: the item and an attribute path. _invoke evaluates both against the current context
 * and looks up both the node and the value at that path. It then builds an AttrView from the
 * script's context, the item, the node id and type, and the value. When the path resolves to no
 * node, the result is an empty string instead of a view.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

import cyvalor.common.AttrValue;
import cyvalor.interfaces.INode;
import cyvalor.view.AttrView;

public class GenDisplayCtgItemAttribOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopItem = (IOperation) args.get(0);
		m_iopSItemAttribPath = (IOperation) args.get(1);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		AustinContext context = (AustinContext) getVariable(currentContext, ScriptContextEnum.CTX_ENUM.db);

		IItem objItem = m_iopItem != null ? (IItem) m_iopItem.invoke(currentContext) : null;
		String sItemAttribPath = m_iopSItemAttribPath != null ? (String) m_iopSItemAttribPath.invoke(currentContext) : null;

		INode rNode = objItem.getNode(sItemAttribPath);

		// The value is read before the node is checked, so this lookup runs even when the method
		// ends up returning "".
		AttrValue oValue = objItem.getAttributeValueUsingPath(sItemAttribPath);
		if(rNode == null)
			return "";

		
		AttrView view = new AttrView(context, objItem, rNode.getId(), -1, oValue, rNode.getAttrType());

		return view.toString(false);
	}

	private final void initFields()
	{
		m_iopItem = null;
		m_iopSItemAttribPath = null;
	}

	protected IOperation m_iopItem;
	protected IOperation m_iopSItemAttribPath;

	public GenDisplayCtgItemAttribOperation()
	{
		initFields();
	}
}
