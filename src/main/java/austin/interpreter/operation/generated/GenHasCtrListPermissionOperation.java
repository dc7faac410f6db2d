/*
 * Answers whether the current security context may list a given category tree, returning
 * Boolean.TRUE or Boolean.FALSE. The context comes from the environment map and the tree from the
 * stored parameter operation. The check passes the CategoryTree__list action and the tree's object
 * group id to hasAccess.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.security.ObjectActionInfo;

import alsanor.interfaces.ICategoryTree;

public class GenHasCtrListPermissionOperation extends COperation
{
    protected IOperation m_iopCtr;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopCtr = (IOperation)alParams.get(0);
    }

    protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
    {
        AustinContext oContext = (AustinContext)getVariable(hmEnv,ScriptContextEnum.CTX_ENUM.db);
        ICategoryTree oCtr = (m_iopCtr != null ? (ICategoryTree)m_iopCtr.invoke(hmEnv) : null);
        Boolean booResult = Boolean.FALSE;

        // The null test runs first, so a null category tree yields FALSE without reaching
        // getObjectGroupId or the security check.
        if (   oCtr != null
            && oContext.getSecurityContext().hasAccess(ObjectActionInfo.CategoryTree__list, oCtr.getObjectGroupId() ) )
        {
            booResult = Boolean.TRUE;
        }
        return booResult;
    }

    private final void this_() 
    {
       m_iopCtr = null;
    }

   public GenHasCtrListPermissionOperation() 
   {
      this_();
   }
}
