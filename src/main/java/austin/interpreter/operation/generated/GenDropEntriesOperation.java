/*
 * Script operation that asks the workflow manager to drop a set of entries into a collaboration
 * area, and returns null. _invoke evaluates the area and the entry set from the two stored
 * argument operations. It wraps them, with the script's context, in a DropEvent and posts that
 * event through the context's workflow manager.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntrySet;

import calrenor.common.events.DropEvent;
import calrenor.interfaces.ICollaborationArea;

public class GenDropEntriesOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopColArea = (IOperation) args.get(0);
		m_iopEntrySet = (IOperation) args.get(1);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		AustinContext context = (AustinContext) getVariable(currentContext, ScriptContextEnum.CTX_ENUM.db);

		ICollaborationArea oColArea = m_iopColArea != null ? (ICollaborationArea) m_iopColArea.invoke(currentContext) : null;
		IEntrySet objEntrySet = m_iopEntrySet != null ? (IEntrySet) m_iopEntrySet.invoke(currentContext) : null;

        // The event carries the fixed description "Dropping entries" and a null last argument.
        // Anything postEvent throws propagates out of _invoke unchanged.
        DropEvent event  = new DropEvent(context, oColArea, objEntrySet, "Dropping entries", null);
        context.getWorkflowMgr().postEvent(event);

		return null;
	}

	private final void initFields()
	{
		m_iopColArea = null;
		m_iopEntrySet = null;
	}

	protected IOperation m_iopColArea;
	protected IOperation m_iopEntrySet;

	public GenDropEntriesOperation()
	{
		initFields();
	}
}
