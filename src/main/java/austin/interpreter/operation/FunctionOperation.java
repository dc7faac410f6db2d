/*
 * Represents a script function both as a declaration and as a call. The constructor stores the
 * name and parameter list, and setBody attaches the statements and makes the instance its own
 * definition. clone produces a call site whose definition points back to the original. _init
 * stores a call's argument expressions, and _invoke evaluates each one into a new stack frame
 * under the matching parameter name. It then runs the body found through getBody and pops the
 * frame afterwards.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class FunctionOperation extends COperation {
    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/FunctionOperation.java#9 $";
    private static final String cvsTagName =
            "$Name$";

  String m_sFunctionName;
  ArrayList  m_alArgNames;
  IOperation  m_iopStmts;
  ArrayList  m_alArgs;
  boolean m_bDeclaration;
  FunctionOperation m_fopDefinition;

  public FunctionOperation(String sFunctionName, ArrayList alArgNames) {
    this_();
    m_sFunctionName = sFunctionName;
    m_alArgNames = alArgNames;
  }

  public void setDefinition(FunctionOperation fopDefinition) {
    m_fopDefinition = fopDefinition;
  }

  public void setBody(IOperation iopStmts) {
    m_iopStmts = iopStmts;
    m_alChildren = new ArrayList();
    m_alChildren.add(iopStmts);
    m_fopDefinition = this;
  }

  public IOperation getBody() {
    // Follows the definition chain until it finds an instance with its own body, so a clone runs
    // the original's statements. A null result means no body was ever attached anywhere in the
    // chain.
    return(m_iopStmts!=null) ? m_iopStmts : (m_fopDefinition!=null ? m_fopDefinition.getBody() : null);
  }

  protected void _init(ArrayList al) throws AustinException {
    m_alArgs = al;
  }

  protected Object _invoke(HashMap hmVars) throws AustinException {
    // An instance that was never given arguments, such as a bare declaration, does nothing when
    // invoked and returns null.
    if(m_alArgs == null) {
      return null;
    }
    Object o = null;
    // random key identifying this call's stack frame
    Double dHash = new Double(Math.random()*Integer.MAX_VALUE);
    pushStackFrame(hmVars, dHash);
    try {
      // Binds only as many parameters as both lists hold. For example, with three names and two
      // arguments, the first two names get values and the third is never created.
      for(int i=0; i<m_alArgNames.size() && i<m_alArgs.size(); i++) {
        String sName = ((GetOperation) m_alArgNames.get(i)).getObjName();
        IOperation op = (IOperation) m_alArgs.get(i);
        Object oObj = op.invoke(hmVars);
        createVariable(hmVars, sName, oObj);
      }

      // get statements to execute from definition
      IOperation iopStmts = getBody();
      iopStmts.invoke(hmVars);
    }
    catch(ReturnBreakContinueException e) {
      // Only a return signal yields a value. A break or continue that reaches this point is
      // dropped and null is returned.
      if(e.isReturn()) {
        o = e.getReturnValue();
      }
    }
    finally {
      // Popping in finally keeps the frame stack balanced even when an argument or the body
      // throws.
      popStackFrame(hmVars, dHash);
    }
    return o;
  }

  public Object clone() {
    // The clone shares the parameter-name list and has no body of its own, so getBody must reach
    // this instance through the definition link.
    FunctionOperation fopClone = new FunctionOperation(m_sFunctionName, m_alArgNames);
    fopClone.setDefinition(this);
    return fopClone;
  }

  private final void this_() {
    m_alArgs = null;
    m_bDeclaration = true;
    m_fopDefinition = null;
  }
}
