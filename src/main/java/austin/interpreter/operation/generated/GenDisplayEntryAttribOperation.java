/*
 * Script operation that turns one attribute of an entry into display text. The entry and attribute
 * path come from the two stored argument operations and are evaluated on every call. The path
 * gives both the attribute's node and its value. The node supplies the id and attribute type that
 * AttrView needs alongside the context and value. A path with no node gives "".
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.AttrValue;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INode;
import cyvalor.view.AttrView;

public class GenDisplayEntryAttribOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopEntry = (IOperation) args.get(0);
		m_iopSEntryAttribPath = (IOperation) args.get(1);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		AustinContext context = (AustinContext) getVariable(currentContext, ScriptContextEnum.CTX_ENUM.db);

		IEntry objEntry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(currentContext) : null;
		String sEntryAttribPath = m_iopSEntryAttribPath != null ? (String) m_iopSEntryAttribPath.invoke(currentContext) : null;

		INode rNode = objEntry.getNode(sEntryAttribPath);

		AttrValue oValue = objEntry.getAttributeValueUsingPath(sEntryAttribPath);
		// The empty string is returned only after both lookups have run, so a missing node still
		// costs the value lookup. No view is created in that case.
		if(rNode == null)
			return "";

		
		AttrView view = new AttrView(context, objEntry, rNode.getId(), -1, oValue, rNode.getAttrType());

		return view.toString(false);
	}

	private final void initFields()
	{
		m_iopEntry = null;
		m_iopSEntryAttribPath = null;
	}

	protected IOperation m_iopEntry;
	protected IOperation m_iopSEntryAttribPath;

	public GenDisplayEntryAttribOperation()
	{
		initFields();
	}
}
