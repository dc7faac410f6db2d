/*
 * Renames a category. _init reads the category operand at index 0 and the name operand at index 1,
 * and _invoke evaluates both, calls setName and returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;

public class GenSetCategoryNameOperation extends COperation
{
	protected IOperation m_iopCategory;
	protected IOperation m_iopName;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopCategory = (IOperation)op.get(i);
		m_iopName = (IOperation)op.get(i+1);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		ICategory category = (m_iopCategory == null) ? null : (ICategory)m_iopCategory.invoke(hmVariableMap);
		// Unlike the code setter, no condition guards this call; a non-String result fails the
		// cast, and a null slot passes null to setName.
		String name = (m_iopName == null) ? null : (String)m_iopName.invoke(hmVariableMap);

		//SET CATEGORY NAME
		category.setName(name);

		return null;
	}

	private final void initFields()
	{

		m_iopCategory  = null;
		m_iopName  = null;
	}

	public GenSetCategoryNameOperation()
	{
		super();
		initFields();
	}

}
