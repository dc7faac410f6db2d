/*
 * Looks up a collaboration area by name: the first argument is evaluated to a String on each
 * _invoke and passed to the workflow manager of the db context taken from the variables map, whose
 * result is returned unchanged.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Get a collaboration area by name.
 */
public class GenGetColAreaByNameOperation
  extends COperation {

  // IOperation
  protected IOperation m_iopColAreaName;

  protected void _init(ArrayList alArgs) throws AustinException {
    // Only the first argument is used; an empty argument list makes get(0) throw
    // IndexOutOfBoundsException.
    m_iopColAreaName = (IOperation)alArgs.get(0);
  }

  // implements austin.interpreter.operation.COperation
  protected Object _invoke(HashMap om) throws AustinException {
    AustinContext context = (AustinContext)getVariable(om, ScriptContextEnum.CTX_ENUM.db);
    String colAreaName = null;
    if (m_iopColAreaName != null) {
      // The argument must evaluate to a String, or the cast throws ClassCastException.
      colAreaName = (String)m_iopColAreaName.invoke(om);
    }

    // Whatever the workflow manager returns for the name, including for a name it does not know,
    // is passed straight back to the script.
    return context.getWorkflowMgr().getCollaborationAreaByName(colAreaName);
  }

  private final void initFields() {
    m_iopColAreaName = null;
  }

  public GenGetColAreaByNameOperation() {
    initFields();
  }
}
