/*
 * Script operation with no arguments that collects the name of each workflow definition for the
 * current company's id. It returns the names through ScriptUtils.buildHashMapFromArray, in the
 * order getByCompany returned them.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenWflWfdWorkflowDef;
import austin.gendb.GenWflWfdWorkflowDefTable;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetAllWflNamesOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		AustinContext aContext = (AustinContext) getVariable(currentContext, ScriptContextEnum.CTX_ENUM.db);
		int companyId = aContext.getCompanyId();
		GenWflWfdWorkflowDef[] workflows = GenWflWfdWorkflowDefTable.getByCompany(aContext, companyId);
		// A null from getByCompany is replaced by an empty array, so the method still returns a
		// map built from zero names.
		if( workflows==null )
		{
			workflows = new GenWflWfdWorkflowDef[0];
		}
		
		String names[] = new String[workflows.length];
		
		for( int i = 0; i < workflows.length; i++ )
		{
			names[i] = workflows[i].getName();
		}

		return ScriptUtils.buildHashMapFromArray(names);
	}
}
