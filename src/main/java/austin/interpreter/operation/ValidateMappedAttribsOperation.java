package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptStats;
import austin.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import welvelix.common.ValidateMappedAttribs;

import alsanor.interfaces.ISpecMap;

/**
 * A script operation that validates a mapped attribute map, passing the context writers, the
 * current line, row number and stats to ValidateMappedAttribs.
 */
public class ValidateMappedAttribsOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ValidateMappedAttribsOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	private static Logger logger=Logger.getLogger(ValidateMappedAttribsOperation.class.getName());
	
	//
	//	MEMBERS
	//
	/**	An operation that evaluates the mapped attributes object */
	IOperation m_iopAttribsObj;
	/** An optional specmap operation, if not specified, will use the specmap from the context */
	IOperation m_iopSpecmap;
	
	
	//
	//	COperation METHODS
	//
	/**	
	 *	Takes the attributes operation and the optional specmap operation from the parameters
	 */ 
	protected void _init(ArrayList alParams) throws AustinException
	{
		m_iopAttribsObj = (IOperation)alParams.get(0);
		// The specmap argument is optional, and with only one parameter m_iopSpecmap stays null.
		if (alParams.size()>1){
			m_iopSpecmap = (IOperation)alParams.get(1);
		}
	}//end _init(ArrayList)
	

	/**
	 *	@semantics
	 *		The mapped attributes are validated against the specmap, using the
	 *		writers and script state from the context variables
	 */
	protected Object _invoke(HashMap oVars)throws AustinException
	{
		// The attributes operand must evaluate to a HashMap, otherwise a ClassCastException is
		// thrown.
		HashMap attribsObj = (HashMap)m_iopAttribsObj.invoke(oVars);
		AustinContext ctx = (AustinContext)getVariable(oVars, ScriptContextEnum.CTX_ENUM.db);
		Writer errWr =(Writer)getVariable(oVars,ScriptContextEnum.ERR_ENUM.db);
		Writer wrnWr =(Writer)getVariable(oVars,ScriptContextEnum.WRN_ENUM.db);
		Writer errLnsWr =(Writer)getVariable(oVars,ScriptContextEnum.ERR_LINES_ENUM.db);
		String errLnLine = (String)getVariable(oVars,ScriptContextEnum.LINE_ENUM.db);
		Integer lineNum = (Integer) getVariable(oVars, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db);
		ScriptStats stats = (ScriptStats) getVariable(oVars,ScriptContextEnum.SCRIPT_STATS_ENUM.db);
		ISpecMap specmap;
		// An explicit specmap argument takes precedence over the specmap stored in the context.
		if (m_iopSpecmap != null){
			specmap = (ISpecMap) m_iopSpecmap.invoke(oVars);
		}else{
			specmap = (ISpecMap)getVariable(oVars, ScriptContextEnum.SPECMAP_ENUM.db);
		}
		ValidateMappedAttribs vldt = new ValidateMappedAttribs();				
		// The validator's result is returned unchanged as this operation's value.
		return vldt.validate(attribsObj,ctx,errWr,wrnWr,errLnsWr, errLnLine,lineNum,specmap,stats);
		
 	}//end _invoke(HashMap)


	
}//end ValidateMappedAttribsOperation
