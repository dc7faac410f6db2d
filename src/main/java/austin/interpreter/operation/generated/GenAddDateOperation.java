/*
 * Script operation that shifts a date by a signed amount of one calendar unit and returns the new
 * Date. The arguments yield the date, the unit name and the integer amount. The unit is matched
 * case-insensitively against DATE, HOUR, MINUTE, YEAR and MONTH; any other name returns the same
 * instant unchanged.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class GenAddDateOperation extends COperation {
  protected IOperation m_iopDate;
  protected IOperation m_iopField;
  protected IOperation m_iopValue;

  protected void _init(ArrayList args) throws AustinException {
    m_iopDate = (IOperation) args.get(0);
    m_iopField = (IOperation) args.get(1);
    m_iopValue = (IOperation) args.get(2);
  }

  protected Object _invoke(HashMap delta) throws AustinException {
    Date date = null;
    String field = null;
    Integer value = null;

    if (m_iopDate != null) {
      Object o = m_iopDate.invoke(delta);
      date = (Date) o;
    }

    if (m_iopField != null) {
      Object o = m_iopField.invoke(delta);
      field = (String) o;
    }

    if (m_iopValue != null) {
      Object o = m_iopValue.invoke(delta);
      value = (Integer) o;
    }

    // Uses the JVM's default time zone and locale, which govern where day and month steps fall.
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);

    // The amount may be negative; for example, 31 January plus 1 MONTH gives the last day of
    // February, because Calendar.add clamps the day.
    if ("DATE".equals(field.toUpperCase()))
      cal.add(Calendar.DATE, value.intValue());

    // HOUR is the 12-hour field, but adding to it still moves the time by whole hours.
    if ("HOUR".equals(field.toUpperCase()))
      cal.add(Calendar.HOUR, value.intValue());

    if ("MINUTE".equals(field.toUpperCase()))
      cal.add(Calendar.MINUTE, value.intValue());

    if ("YEAR".equals(field.toUpperCase()))
      cal.add(Calendar.YEAR, value.intValue());

    if ("MONTH".equals(field.toUpperCase()))
      cal.add(Calendar.MONTH, value.intValue());

    return cal.getTime();
  }

  private final void this_() {
    m_iopDate = null;
    m_iopField = null;
    m_iopValue = null;
  }

  public GenAddDateOperation() {
    super();
    this_();
  }

}
