/*
 * Fetches the history of events in a collaboration area over a time period. _init keeps three
 * argument operations: the area name, a begin date and an end date. Each _invoke evaluates them in
 * that order against the variables map. It passes them with the db context to
 * ColAreaHistory.getColAreaHistoryByDates and returns that result unchanged.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import calrenor.common.ColAreaHistory;

/**
 * Gets a history of events during a specified time period.
 */
public class GenGetColAreaHistoryByTimePeriodOperation
  extends COperation {

  // IOperation
  protected IOperation m_iopColAreaName;
  /**
   * Second argument: the start of the period, evaluated to a java.util.Date.
   */
  protected IOperation m_iopBeginDate;
  /**
   * Third argument: the end of the period, evaluated to a java.util.Date.
   */
  protected IOperation m_iopEndDate;

  protected void _init(ArrayList alArgs) throws AustinException {
    // Arguments are positional, so at least three are required; fewer make get throw
    // IndexOutOfBoundsException.
    m_iopColAreaName = (IOperation)alArgs.get(0);
    m_iopBeginDate = (IOperation)alArgs.get(1);
    m_iopEndDate = (IOperation)alArgs.get(2);
  }

  // implements austin.interpreter.operation.COperation
  protected Object _invoke(HashMap om) throws AustinException {
    AustinContext context = (AustinContext)getVariable(om, ScriptContextEnum.CTX_ENUM.db);
    String colAreaName = null;
    if (m_iopColAreaName != null) {
      colAreaName = (String)m_iopColAreaName.invoke(om);
    }
    Date beginDate = null;
    if (m_iopBeginDate != null) {
      // Each date argument must yield a java.util.Date, or the cast throws ClassCastException.
      beginDate = (Date)m_iopBeginDate.invoke(om);
    }
    Date endDate = null;
    if (m_iopEndDate != null) {
      endDate = (Date)m_iopEndDate.invoke(om);
    }

    // The dates are passed in argument order, begin before end; any handling of the period's
    // bounds is left to ColAreaHistory.
    return ColAreaHistory.getColAreaHistoryByDates(context,colAreaName,beginDate,endDate);
  }

  private final void initFields() {
    // Starts the instance with all three arguments cleared until _init sets them.
    m_iopColAreaName = null;
    m_iopBeginDate = null;
    m_iopEndDate = null;
  }

  public GenGetColAreaHistoryByTimePeriodOperation() {
    initFields();
  }
}
