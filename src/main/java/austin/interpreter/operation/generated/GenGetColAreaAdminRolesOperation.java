/*
 * Returns the names of a collaboration area's admin roles for the script interpreter. _init keeps
 * one argument operation, and each _invoke evaluates it to an ICollaborationArea and reads
 * getAdminRoles. Each WorkflowPerformer's name is copied into a String array at the same index,
 * and the array is returned through ScriptUtils.buildHashMapFromArray. When the role list is null
 * the result is null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.common.WorkflowPerformer;
import calrenor.interfaces.ICollaborationArea;

/**
 * Returns a flat array of admin role names that are authorized to perform admin on the collaboration area, and administer columns.
 */
public class GenGetColAreaAdminRolesOperation
  extends COperation {

  // IOperation
  protected IOperation m_iopColArea;

  protected void _init(ArrayList alArgs) throws AustinException {
    // Only the first argument is used; an empty argument list makes get(0) throw
    // IndexOutOfBoundsException.
    m_iopColArea = (IOperation)alArgs.get(0);
  }

  // implements austin.interpreter.operation.COperation
  protected Object _invoke(HashMap om) throws AustinException {
    AustinContext context = (AustinContext)getVariable(om, ScriptContextEnum.CTX_ENUM.db);
    ICollaborationArea colArea = null;
    if (m_iopColArea != null) {
      // The result must be an ICollaborationArea, or the cast throws ClassCastException.
      colArea = (ICollaborationArea)m_iopColArea.invoke(om);
    }

    // A null list yields a null result rather than an empty map, while an empty list yields a
    // zero-length array, so callers see two different "no roles" outcomes.
    ArrayList adminAuthRoles = colArea.getAdminRoles();
    if (adminAuthRoles != null) {
      // The array is sized to the list so that index i holds the name of the i-th role, keeping
      // the list order; for example, three roles give names at indexes 0, 1 and 2.
      String adminRoleNamesList[] = new String[adminAuthRoles.size()];
      for (int i = 0; i < adminAuthRoles.size(); i++) {
        // Every element must be a WorkflowPerformer, or the cast throws ClassCastException.
        WorkflowPerformer adminRole = (WorkflowPerformer)adminAuthRoles.get(i);
        adminRoleNamesList[i] = adminRole.getName();
      }
      return ScriptUtils.buildHashMapFromArray(adminRoleNamesList);
    }
    // Reached only when getAdminRoles returned null.
    return null;
  }

  private final void initFields() {
    m_iopColArea = null;
  }

  public GenGetColAreaAdminRolesOperation() {
    initFields();
  }
}
