/*
 * Sets a category's code, but only when useCodeForAggSyn on the category's tree returns true.
 * Operand 0 gives the category and operand 1 the code string, and the result is always null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;

public class GenSetCategoryCodeOperation extends COperation
{
	protected IOperation m_iopCategory;
	protected IOperation m_iopCode;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopCategory = (IOperation)op.get(i);
		m_iopCode = (IOperation)op.get(i+1);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		ICategory category = (m_iopCategory == null) ? null : (ICategory)m_iopCategory.invoke(hmVariableMap);
		String code = (m_iopCode == null) ? null : (String)m_iopCode.invoke(hmVariableMap);

		//SET CATEGORY CODE
		if(category.getCategoryTree().useCodeForAggSyn()) {
			category.setCode(code);
		}

		return null;
	}

	private final void initFields()
	{

		m_iopCategory  = null;
		m_iopCode  = null;
	}

	public GenSetCategoryCodeOperation()
	{
		super();
		initFields();
	}

}
