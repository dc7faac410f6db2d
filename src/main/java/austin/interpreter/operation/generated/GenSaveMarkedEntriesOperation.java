/*
 * Saves a range of a work entry list to the database through an entry processor that
 * EntryProcessorEngine runs with an aggregate update action. Only the work list operand is
 * required; start, end, collaboration area, step path and comment are optional. When both a path
 * and an area are given, the save targets the workflow step at that path and carries the comment,
 * choosing item or category processing by the area's container type. Otherwise items are saved
 * with no step and no comment.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CategorySaveEntryProcessor;
import alsanor.common.ItemSaveEntryProcessor;

import cyvalor.common.AbstractSaveEntryProcessor;
import cyvalor.common.EntryProcessorEngine;
import cyvalor.interfaces.IWorkEntryList;

import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;

public class GenSaveMarkedEntriesOperation extends COperation {

	protected	IOperation		m_iopWorkList;

	protected	IOperation		m_iopStart;

	protected	IOperation		m_iopEnd;

	protected	IOperation		m_iopColArea;

	protected	IOperation		m_iopPath;

	protected	IOperation		m_iopComment;

	/**
	 * Optional operands are taken only when the list is long enough, so callers may pass one to
	 * six operands and the trailing ones stay null.
	 */
	protected	void			_init( ArrayList aOp) throws AustinException {
		m_iopWorkList			=	(IOperation) aOp.get( 0);
		if (aOp.size()>1)
			m_iopStart			=	(IOperation) aOp.get( 1);
		if (aOp.size()>2)
			m_iopEnd			=	(IOperation) aOp.get( 2);
		if (aOp.size()>3)
			m_iopColArea			=	(IOperation) aOp.get( 3);
		if (aOp.size()>4)
			m_iopPath			=	(IOperation) aOp.get( 4);
		if (aOp.size()>5)
			m_iopComment			=	(IOperation) aOp.get( 5);
	}

	protected	Object			_invoke( HashMap args) throws AustinException {
		Integer t_intEEnd;

		Object t_o_Return;

		Integer t_intEStart;

		AustinContext oc_acCtx			=	(austin.context.AustinContext) getVariable( args, ScriptContextEnum.CTX_ENUM.db);

		IWorkEntryList o_iwelWorkList			=	m_iopWorkList!=null?(cyvalor.interfaces.IWorkEntryList) m_iopWorkList.invoke(args):null;
		t_intEStart			=	m_iopStart!=null?(java.lang.Integer) m_iopStart.invoke(args):null;
		t_intEEnd			=	m_iopEnd!=null?(java.lang.Integer) m_iopEnd.invoke(args):null;

		ICollaborationArea o_cColArea			=	m_iopColArea!=null?(calrenor.interfaces.ICollaborationArea) m_iopColArea.invoke(args):null;
		String t_s_Path			=	m_iopPath!=null?(java.lang.String) m_iopPath.invoke(args):null;
		String t_s_comment			=	m_iopComment!=null?(java.lang.String) m_iopComment.invoke(args):null;
		AbstractSaveEntryProcessor o_sepWEProcessor;
		// A missing start or end means the start or the end of the whole list.
		int i_EStart			=	t_intEStart!=null?t_intEStart.intValue():0;
		// For example, a list of 10 entries with start 2 and no end gives the range 2 to 10. The
		// end defaults to the size of the evaluated work list, so a missing end needs a non-null
		// list.
		int i_EEnd			=	t_intEEnd!=null?t_intEEnd.intValue():o_iwelWorkList.size();
		// A path without an area, or an area without a path, falls to the else branch, where both
		// the path and the comment are ignored.
		if ((t_s_Path!=null)&&(o_cColArea!=null)) {
			StepAtPath o_spVar_AT_PATH			=	new StepAtPath(oc_acCtx,t_s_Path,o_cColArea.getWorkflow().getId());

			if (o_cColArea.isContainerTypeCatalog()) {
				o_sepWEProcessor=new ItemSaveEntryProcessor(oc_acCtx,o_iwelWorkList,i_EStart,i_EEnd,DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,o_spVar_AT_PATH,t_s_comment);
			}
			else {
				o_sepWEProcessor=new CategorySaveEntryProcessor(oc_acCtx,o_iwelWorkList,i_EStart,i_EEnd,DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,o_spVar_AT_PATH,t_s_comment);
			}
		}
		else {
			o_sepWEProcessor=new ItemSaveEntryProcessor(oc_acCtx,o_iwelWorkList,i_EStart,i_EEnd,DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,null,null);
		}
		EntryProcessorEngine.run(o_sepWEProcessor);
		t_o_Return=null;

		return t_o_Return;
	}

	private	final void			this_() {
		m_iopWorkList			=	null;
		m_iopStart			=	null;
		m_iopEnd			=	null;
		m_iopColArea			=	null;
		m_iopPath			=	null;
		m_iopComment			=	null;

	}

	public	GenSaveMarkedEntriesOperation()
	{
		this_();
	}
}
