/*
 * Lists the targets of an inheritance rule as nested maps. The outer map is keyed by the target
 * index as a string. Each value holds the name under "0" and the type string under "1". The result
 * is null when the rule operand is unset or evaluates to null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.InheritanceRule;

public class GenGetInheritanceTargetsOperation
    extends COperation {
  protected IOperation m_iopRule;

  protected void _init(ArrayList l)
      throws AustinException {
    // The rule is the only operand, at index 0.
    m_iopRule    = (IOperation) l.get(0);
  } // _init

  protected Object _invoke(HashMap values)
      throws AustinException {
    AustinContext ctx = (AustinContext)getVariable( values, ScriptContextEnum.CTX_ENUM.db);
    
    InheritanceRule opRule = (m_iopRule  != null ? (InheritanceRule) m_iopRule.invoke( values) : null);
    if(opRule != null){
      int iTargetSize = opRule.getTargetSize();

      HashMap pret=new HashMap();
      
      // For example, a rule with two targets gives {"0": {"0": name0, "1": type0}, "1": {"0":
      // name1, "1": type1}}.
      for(int j=0;j<iTargetSize;j++ ){
        String iTargetName = opRule.getTargetName(j);
        String sTargetType = opRule.getTargetTypeStr(j);

        HashMap ins=new HashMap();
        ins.put( "0", iTargetName);
        ins.put( "1", sTargetType);
        pret.put( j+"", ins);
      }

      return pret;
    }  //  if
    
    return null;
  } // _invoke

  private final void initFields() {
    m_iopRule = null;
  } // initFields

  public GenGetInheritanceTargetsOperation() {
    super();
    initFields();
  } // <Constructor>
}
