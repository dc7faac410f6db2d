/*
 * Reads one entry from a script map. The object operand is evaluated, and if it is a HashMap, or a
 * GetOperation naming a variable that holds one, the attribute operand's value is turned into a
 * string and used as the key. Any other object gives null.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * attribute operation
 */

public class GetAttrOperation extends COperation {
    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/GetAttrOperation.java#9 $";
    private static final String cvsTagName =
            "$Name:  $";
  IOperation  m_iopObj;
  IOperation  m_iopAttr;

  public IOperation getObj() {
    return m_iopObj;
  }

  public  IOperation getAttr() {
    return m_iopAttr;
  }

  public GetAttrOperation(IOperation m_iopObj, IOperation m_iopAttr) throws AustinException {
    m_alChildren = new ArrayList();
    m_alChildren.add(m_iopObj);
    m_alChildren.add(m_iopAttr);
    this.m_iopObj = m_iopObj;
    this.m_iopAttr = m_iopAttr;
  }

  protected Object _invoke(HashMap hmVars) throws AustinException {
    Object o = m_iopObj.invoke(hmVars);
    // Concatenating with "" turns any value into its string form. For example, an Integer 5 looks
    // up the key "5", and a null result looks up "null".
    String sKey  = m_iopAttr.invoke(hmVars)+"";
    HashMap hm = null;
    if(o instanceof GetOperation) {
      // The named variable is cast to HashMap, so a variable holding another type fails with
      // ClassCastException.
      o = (HashMap) getVariable(hmVars, ((GetOperation)o).getObjName());
      hm = (HashMap) o;
    }
    else if(o instanceof HashMap) {
      hm = (HashMap) o;
    }
    return (hm!=null && sKey!=null) ? hm.get(sKey) : null;
  }
}
