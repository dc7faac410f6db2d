/*
 * Evaluates an entry and a string and stores the string as the entry's exit value; _invoke always
 * returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntry;

/**
*
* Operation that sets the exit value of an entry.
*
*/

public class GenSetExitValueOperation extends COperation {

  //accepts 2 operation parameters
  protected IOperation		m_iopEntry; //0
  protected IOperation		m_iopExitValue; //1

	protected void _init (ArrayList ialLParameters)
		throws AustinException {
			int i=0;
			m_iopEntry = (IOperation) ialLParameters.get(i++);
			m_iopExitValue = (IOperation) ialLParameters.get(i++);
	} //_init

	protected Object _invoke(HashMap hmpResultsData)
		throws AustinException {

		Object oRet = null;

		IEntry entry=null;
		if(m_iopEntry != null)
			entry = (IEntry) m_iopEntry.invoke(hmpResultsData);

		String strExitValue=null;
		if(m_iopExitValue != null)
			strExitValue = (String) m_iopExitValue.invoke(hmpResultsData);
		// The entry must be non-null; a missing exit-value sub-operation passes null to
		// setExitValue.
		entry.setExitValue(strExitValue);
	  return oRet;
	} //_invoke

	private final void clearFields ()
	{
    m_iopEntry = null;
    m_iopExitValue = null;
	} //clearFields

	public GenSetExitValueOperation () {
		super();
		clearFields();
	} //GenSetExitValueOperation
} //GenSetExitValueOperation
