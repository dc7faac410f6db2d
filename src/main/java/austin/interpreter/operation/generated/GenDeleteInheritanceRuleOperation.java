/*
 * Deletes an inheritance rule through the inheritance rules manager of the Austin context and
 * returns null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.InheritanceRule;

public class GenDeleteInheritanceRuleOperation extends COperation
{
	/**
	* Rule
	*/
	protected IOperation m_iopRule;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopRule = (IOperation)aoarg.get(0);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		// The context is read from the variable map under the db entry of
		// ScriptContextEnum.CTX_ENUM.
		AustinContext austinContext = (AustinContext)getVariable(varmap, ScriptContextEnum.CTX_ENUM.db);
		
		//verifying all args found or not
		InheritanceRule rule = (m_iopRule != null)? (InheritanceRule)m_iopRule.invoke(varmap):null;
		
		// A missing rule does nothing instead of raising an error. Otherwise the manager deletes
		// by the rule's id, so the rule object only has to supply that id.
		if(rule != null)
            austinContext.getInheritanceRulesMgr().deleteRule(rule.getId());
	
		return null;
	}

	private final void this_() {
		m_iopRule = null;
	}
	public GenDeleteInheritanceRuleOperation() { this_(); }
}
