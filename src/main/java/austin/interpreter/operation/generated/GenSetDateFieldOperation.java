/*
 * Evaluates three sub-operations against the same results map to get a date, a field name and an
 * integer, and returns a new Date with that one field replaced. _init binds the sub-operations by
 * position, and _invoke evaluates them in the order date, field, value before copying the date
 * into a Calendar.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
*
* Operation that sets one named field of a date and returns the new date.
*
*/

public class GenSetDateFieldOperation extends COperation {

  //accepts 3 operation parameters
  protected IOperation		m_iopDate; //0
  /**
   * Its result is cast to String and compared, upper-cased, against DATE, HOUR_OF_DAY, MINUTE,
   * SECOND, YEAR and MONTH, so "minute" also matches; any other name leaves the date unchanged.
   */
  protected IOperation		m_iopField; //1
  protected IOperation		m_iopValue; //2

	protected void _init (ArrayList ialLParameters)
		throws AustinException {
			// Parameters are positional: index 0 is the date, 1 the field name and 2 the value.
			int i=0;
			m_iopDate = (IOperation) ialLParameters.get(i++);
			m_iopField = (IOperation) ialLParameters.get(i++);
			m_iopValue = (IOperation) ialLParameters.get(i++);
	} //_init

	protected Object _invoke(HashMap hmpResultsData)
		throws AustinException {

		Object oRet = null;

		Date datDate = null;
		if(m_iopDate != null)
			datDate = (Date) m_iopDate.invoke(hmpResultsData);

		String strField = null;
		if(m_iopField != null)
			strField = (String) m_iopField.invoke(hmpResultsData);
		Integer intValue = null;
		if(m_iopValue != null)
			intValue = (Integer) m_iopValue.invoke(hmpResultsData);
		// The Calendar is lenient by default, so out-of-range values roll over: DATE 32 in a
		// 31-day month lands on the first day of the next month.
		Calendar now = Calendar.getInstance();
		now.setTime(datDate);
		if("DATE".equals(strField.toUpperCase()))
			now.set(Calendar.DATE, intValue.intValue());
		if("HOUR_OF_DAY".equals(strField.toUpperCase()))
			now.set(Calendar.HOUR_OF_DAY, intValue.intValue());
		if("MINUTE".equals(strField.toUpperCase()))
			now.set(Calendar.MINUTE, intValue.intValue());
		if("SECOND".equals(strField.toUpperCase()))
			now.set(Calendar.SECOND, intValue.intValue());
		if("YEAR".equals(strField.toUpperCase()))
			now.set(Calendar.YEAR, intValue.intValue());
		// Calendar.MONTH counts from zero, so 0 selects the first month and 11 the last.
		if("MONTH".equals(strField.toUpperCase()))
			now.set(Calendar.MONTH, intValue.intValue());
		oRet = now.getTime();
	  return oRet;
	} //_invoke

	private final void clearFields ()
	{
    m_iopDate = null;
    m_iopField = null;
    m_iopValue = null;
	} //clearFields

	public GenSetDateFieldOperation () {
		super();
		clearFields();
	} //GenSetDateFieldOperation
} //GenSetDateFieldOperation
