package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenWflCaeCollAreaEntry;
import austin.gendb.GenWflCaeCollAreaEntryTable;
import austin.interpreter.interfaces.IOperation;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import cyvalor.interfaces.IEntry;

import calrenor.common.CollaborationArea;
import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;

/**
 * gets step entry deadline, operation that can be used by scripts to get the step timeout
 */
public class GetStepEntryTimeoutOperation extends COperation
{
	private static final String cvsHeader = "$Header: /cvs/repo/austin/src/java/austin/interpreter/operation/Attic/GetStepEntryTimeoutOperation.java,v 1.1.2.1 2003/07/11 23:45:28 jdoe Exp $";
	private static final String cvsTagName = "$Name:  $";

	protected static Logger logger = Logger.getLogger(CollaborationArea.class.getName());

	/**collaboration area of the entry */
	protected IOperation m_iopColAreaObj;
	
	/**entry whose deadline is requested*/
	protected IOperation m_iopEntryObj;
	
	/**steppath at which entry is located */
	protected IOperation m_iopStepPathObj;

	/**date for which timeout is requested*/
	protected IOperation m_iopDateObj;

	
	/**array of parameters */
	protected ArrayList alParams = new ArrayList();
	
	/**initialize this operation */
	public void _init(ArrayList alParams) throws AustinException
	{
		//store the collaboration and entry
		m_iopColAreaObj = (IOperation) alParams.get(0);
		// Children are the collaboration area, then the entry, then the step path; the whole list
		// is also kept in alParams.
		m_iopEntryObj = (IOperation) alParams.get(1);
		
		//store the step path of the entry
		m_iopStepPathObj = (IOperation) alParams.get(2);
		
		//store parameters
		this.alParams = alParams;
	}
	
	/**invoke the script to get the active step dealine for an entry
	@param	hmRuntimeContext
			runtime context object (runtime variable mapping)
	@return date that step entry will timeout
	*/
	protected Object _invoke(HashMap hmRuntimeContext) throws AustinException
	{
		//get the collaboration area of the entry
		ICollaborationArea iColArea =	(ICollaborationArea)
			m_iopColAreaObj.invoke(hmRuntimeContext);
		int colAreaId = iColArea.getId();
		//get the austin context
		AustinContext actx =
			(AustinContext) getVariable(hmRuntimeContext, ScriptContextEnum.CTX_ENUM.db);

		//get the step entry for which timeout is being invoked
		IEntry iSI = (IEntry) m_iopEntryObj.invoke(hmRuntimeContext);
		int siId = iSI.getId();
		
		//get the step at step path
		String sStepPath = (String) m_iopStepPathObj.invoke(hmRuntimeContext);
		// The step path is resolved inside the area's workflow, so the same path text in another
		// workflow gives a different id.
		StepAtPath stepPath = new StepAtPath(actx, sStepPath, iColArea.getWorkflow().getId());
		int stepPathId = stepPath.getId();
		
		Date dtDeadline = null;
		
		// Any failure in the lookup is logged and swallowed, so the caller gets null for both an
		// error and a missing row.
		try
		{
			System.out.println("GetStepEntryTimeoutOperation, colArea=" + iColArea.getName() + ", entry=" + siId + ", stepPath=" + sStepPath);
			
			// The row is keyed by the context's company, the area, the step path and the entry
			// ids.
			GenWflCaeCollAreaEntry caeDb =
				GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(actx, actx.getCompanyId(), colAreaId, stepPathId, siId);
				
			if (caeDb != null)
			{
				System.out.println("GetStepEntryTimeoutOperation, got caeDb=" + caeDb);
				dtDeadline = caeDb.getDeadline();
			}
		}
		catch (Exception e)
		{
			logger.error(
				"*** getStepEntryTimeoutOperation CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** " + StringUtils.getThrowableStackTrace(e) +
				"\n*** END CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION ***");
		}
		// Null when there is no entry row, no deadline set, or the lookup failed.
		return dtDeadline;
	}
}
