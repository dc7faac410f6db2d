/*
 * Fetches the state and event history of one entry in a collaboration area. _init keeps three
 * argument operations: the area name, the workflow name and the entry's primary key. Each _invoke
 * evaluates them in that order against the variables map. It passes them with the db context to
 * ColAreaHistory.getColAreaEntryHistory and returns that result unchanged.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.common.ColAreaHistory;

/**
 * Get the history of states and events for an entry of a collaboration area.
 */
public class GenGetColAreaEntryHistoryOperation
  extends COperation {

  // IOperation
  protected IOperation m_iopColAreaName;
  /**
   * Second argument: the workflow name, evaluated to a String.
   */
  protected IOperation m_iopWflName;
  /**
   * Third argument: the primary key of the entry whose history is wanted, evaluated to a String.
   */
  protected IOperation m_iopPrimaryKey;

  protected void _init(ArrayList alArgs) throws AustinException {
    // Arguments are positional, so at least three are required; fewer make get throw
    // IndexOutOfBoundsException.
    m_iopColAreaName = (IOperation)alArgs.get(0);
    m_iopWflName = (IOperation)alArgs.get(1);
    m_iopPrimaryKey = (IOperation)alArgs.get(2);
  }

  // implements austin.interpreter.operation.COperation
  protected Object _invoke(HashMap om) throws AustinException {
    AustinContext context = (AustinContext)getVariable(om, ScriptContextEnum.CTX_ENUM.db);
    String colAreaName = null;
    if (m_iopColAreaName != null) {
      // Each argument is evaluated in order and must yield a String, or the cast throws
      // ClassCastException.
      colAreaName = (String)m_iopColAreaName.invoke(om);
    }
    String wflName = null;
    if (m_iopWflName != null) {
      wflName = (String)m_iopWflName.invoke(om);
    }
    String primaryKey = null;
    if (m_iopPrimaryKey != null) {
      primaryKey = (String)m_iopPrimaryKey.invoke(om);
    }

    // The db context comes first, followed by the three values in argument order.
    return ColAreaHistory.getColAreaEntryHistory(context,colAreaName,wflName,primaryKey);
  }

  private final void initFields() {
    // Starts the instance with all three arguments cleared until _init sets them.
    m_iopColAreaName = null;
    m_iopWflName = null;
    m_iopPrimaryKey = null;
  }

  public GenGetColAreaEntryHistoryOperation() {
    initFields();
  }
}
