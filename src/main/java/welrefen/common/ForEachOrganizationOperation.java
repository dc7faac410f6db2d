/*
 * Runs a script statement block once for each organization of the current company, binding each
 * organization in turn to a script variable. _init stores the variable operation and the block.
 * _invoke takes the context from the current frame, fetches the organizations through the org
 * manager and pushes a stack frame. It then sets the variable and invokes the block for each
 * organization, recording each pass as a performance-log iteration.
 */
package welrefen.common;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.operation.GetOperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;

/* $ /invoke_method operation parameters { company_obj: IOperation, statement_block: IOperation } */
/* $ /invoke_method operation return { None } */
/* $ /invoke_method operation description { Loop through every organization within the company. } */
public class ForEachOrganizationOperation extends COperation {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welrefen/common/ForEachOrganizationOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  IOperation m_iopOrgObj;
  IOperation m_iop;

  protected void _init(ArrayList saParm) throws AustinException {
    // Parameter order is fixed: index 0 names the loop variable and index 1 is the body, so a list
    // shorter than two makes get throw.
    m_iopOrgObj = (IOperation)saParm.get(0);
    m_iop = (IOperation)saParm.get(1);
  }

  protected Object _invoke(HashMap sa2dCurrFrame) throws AustinException {
    AustinContext ctx = (AustinContext)getVariable(sa2dCurrFrame, ScriptContextEnum.CTX_ENUM.db);
    // Only the variable name is read from the first parameter, which is never invoked; anything
    // other than a GetOperation fails this cast.
    String org_obj_name = ((GetOperation)m_iopOrgObj).getObjName();
    
    IOrganization[] organizations = ctx.getOrgMgr().getOrgByCompany();
    // getOrgByCompany reports a company with no organizations as null, so an empty array lets the
    // loop run zero times instead of failing on length.
    if (organizations == null) {
      organizations = new IOrganization[0];
    }
    
    pushStackFrame(sa2dCurrFrame);
    for (int i = 0; i < organizations.length; i++) {
      try {
      	ctx.getPerfLog().beginIteration("Script::run::ForEachOrganizationOperation");    
        setVariable(sa2dCurrFrame, org_obj_name, organizations[i]);
        m_iop.invoke(sa2dCurrFrame);
        ctx.getPerfLog().endIteration("Script::run::ForEachOrganizationOperation");
      } catch (ReturnBreakContinueException rbce) {
        // either BREAK/CONTINUE or RETURN has been called
        if (rbce.isReturn()) {
          // A return is rethrown so it unwinds past this loop, while a break ends the loop at once
          // with null and a continue falls through to the next organization.
          throw rbce;
        } else if (rbce.isBreak()) {
          return null;
        } else if (rbce.isContinue()) {
          // proceed to next item
        }
      }
    }
    return null;
  }

  private final void clearFields() {
    m_iopOrgObj = null;
    m_iop = null;
  }

  public ForEachOrganizationOperation() {
    clearFields();
  }
}
