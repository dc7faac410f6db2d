/*
 * Script operation that exports a container of environment objects to a document file and returns
 * the schedule performance debug log as its result. _invoke reads the context and a progress
 * object from script variables and evaluates the container and file path arguments. It then runs a
 * new EnvironmentExporter with all four.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.IProgress;

import java.util.ArrayList;
import java.util.HashMap;

import elderix.common.EnvObjectContainer;
import elderix.common.EnvironmentExporter;

public class GenExportEnvOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopEnvObjList = (IOperation) args.get(0);
		m_iopSDocFilePath = (IOperation) args.get(1);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		AustinContext context = (AustinContext) getVariable(currentContext, ScriptContextEnum.CTX_ENUM.db);

		// The progress object is taken from the PROGRESS_ENUM script variable rather than from an
		// argument.
		IProgress op = (IProgress) getVariable(currentContext, ScriptContextEnum.PROGRESS_ENUM.db);
		EnvObjectContainer  objEnvObjList = m_iopEnvObjList != null ? (EnvObjectContainer) m_iopEnvObjList.invoke(currentContext) : null;
		String sDocFilePath = m_iopSDocFilePath != null ? (String) m_iopSDocFilePath.invoke(currentContext) : null;
		
		// Export failures are passed on to the script; the debug log is returned only when the
		// export did not fail.
		try
		{
			EnvironmentExporter envExporter=new EnvironmentExporter();
			envExporter.startExport(context,objEnvObjList,sDocFilePath,op);
		}
		catch(Exception e)
		{
			// Every exception, checked or unchecked, is rethrown as an AustinException built from
			// it, so the return below is skipped.
			throw new AustinException(e);
		}
		
		return context.getPerfLog().getSchedulePerfLog().getDebugLog();
	}

	private final void initFields()
	{
		m_iopEnvObjList = null;
		m_iopSDocFilePath = null;
	}

	protected IOperation m_iopEnvObjList;
	protected IOperation m_iopSDocFilePath;

	public GenExportEnvOperation()
	{
		initFields();
	}
}
