/*
 * Returns the status description of a UtResult produced by the single operand, or a fixed message
 * when there is no operand or it evaluates to null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import org.uccnet.ums.UtResult;

public class GenGetDescriptionOperation extends COperation {

    protected IOperation m_iopRes;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopRes = (IOperation)cl.get(0);
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    // Missing operand and null result are folded into one null check below.
    UtResult uRes = (m_iopRes!=null) ? (UtResult)m_iopRes.invoke(vm) : (UtResult)null;
    if (uRes!=null) {
        return uRes.getStatusDescription();
        }
    else {
        // The null case returns this text instead of null, so the script gets a readable message
        // to print or compare.
        return "UtResult object null";
      }
}

  /**
   * GenGetDescriptionOperation constructor.
   */
  public GenGetDescriptionOperation() {
    super();
    this_ ();
  }

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopRes = null;
  }
}
