/*
 * Iterates a script statement block over every organization type of the current company, with the
 * same structure as the per-organization loop. The two parameters set in _init give the variable
 * name and the body. _invoke fetches the types through OrgMgr.getOrgTypesByCompany, pushes a stack
 * frame, assigns each type to the variable and invokes the body. Break stops iterating, continue
 * skips to the next type, and return propagates upward.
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

import welrefen.interfaces.IOrganizationType;

/* $ /invoke_method operation parameters { company_obj: IOperation, statement_block: IOperation } */
/* $ /invoke_method operation return { None } */
/* $ /invoke_method operation description { Loop through every organization type within the company. } */
public class ForEachOrganizationTypeOperation extends COperation {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welrefen/common/ForEachOrganizationTypeOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  IOperation m_iopOrgTypeObj;
  IOperation m_iop;

  protected void _init(ArrayList saParm) throws AustinException {
    m_iopOrgTypeObj = (IOperation)saParm.get(0);
    // The first parameter must be a GetOperation, because _invoke casts it to read the loop
    // variable's name; the second is the body run for each type.
    m_iop = (IOperation)saParm.get(1);
  }

  protected Object _invoke(HashMap sa2dCurrFrame) throws AustinException {
    AustinContext ctx = (AustinContext)getVariable(sa2dCurrFrame, ScriptContextEnum.CTX_ENUM.db);
    String org_type_obj_name = ((GetOperation)m_iopOrgTypeObj).getObjName();

    IOrganizationType[] organizationTypes = ctx.getOrgMgr().getOrgTypesByCompany();
    // A company with no organization types comes back as null, which is replaced here so that the
    // loop body never runs.
    if (organizationTypes == null) {
      organizationTypes = new IOrganizationType[0];
    }

    pushStackFrame(sa2dCurrFrame);
    for (int i = 0; i < organizationTypes.length; i++) {
      try {
      	ctx.getPerfLog().beginIteration("Script::run::ForEachOrganizationTypeOperation");
        // Each pass overwrites the same variable in the frame, so the body sees exactly one
        // organization type at a time.
        setVariable(sa2dCurrFrame, org_type_obj_name, organizationTypes[i]);
        m_iop.invoke(sa2dCurrFrame);
        ctx.getPerfLog().endIteration("Script::run::ForEachOrganizationTypeOperation");
      } catch (ReturnBreakContinueException rbce) {
        // either BREAK/CONTINUE or RETURN has been called
        if (rbce.isReturn()) {
          // Rethrowing the return signal carries it past this loop. A break instead returns null,
          // so any remaining types are skipped.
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
    m_iopOrgTypeObj = null;
    m_iop = null;
  }

  public ForEachOrganizationTypeOperation() {
    clearFields();
  }
}
