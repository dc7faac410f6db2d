/*
 * Script operation that extracts one calendar field from a date. The date and the field name both
 * come from argument operations evaluated on each call. The date is placed in a Calendar with the
 * default time zone and locale, and the field name is compared, ignoring case, against six names.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class GenGetDateFieldOperation extends COperation { 
  protected IOperation m_iopDate;
  protected IOperation m_iopField;

  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
    m_iopDate = (IOperation) large_ArrayList_Args.get(0);
    m_iopField = (IOperation) large_ArrayList_Args.get(1);

  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
    Date m_date = (m_iopDate != null) ? (Date)m_iopDate.invoke(large_HashMap_VarMap) : null;
    String m_field = (m_iopField != null) ? (String)m_iopField.invoke(large_HashMap_VarMap) : null;
    Calendar c = Calendar.getInstance();
    c.setTime(m_date);
    // An unrecognised field name leaves this at 0, so a misspelt name returns 0 rather than
    // raising an error.
    int result = 0;
    // Each test stands alone with no else, but the six names differ, so at most one matches.
    // Because of toUpperCase, "year" and "Year" both match YEAR.
    if ("DATE".equals(m_field.toUpperCase()))
    	result = c.get(Calendar.DATE);
    if ("HOUR_OF_DAY".equals(m_field.toUpperCase()))
    	result = c.get(Calendar.HOUR_OF_DAY);
    if ("MINUTE".equals(m_field.toUpperCase()))
    	result = c.get(Calendar.MINUTE);
    if ("SECOND".equals(m_field.toUpperCase()))
    	result = c.get(Calendar.SECOND);
    if ("YEAR".equals(m_field.toUpperCase()))
    	result = c.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so a date in March gives 2, not 3.
    if ("MONTH".equals(m_field.toUpperCase()))
    	result = c.get(Calendar.MONTH);
    
    return new Integer(result);
  }
  private final void initFields() {
        m_iopDate = null;
        m_iopField = null;
  }
  public GenGetDateFieldOperation () { super(); initFields(); }
}
