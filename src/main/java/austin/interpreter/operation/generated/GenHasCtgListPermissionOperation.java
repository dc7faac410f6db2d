/*
 * Answers whether the current security context may list a given catalog, returning Boolean.TRUE or
 * Boolean.FALSE. The context comes from the environment map and the catalog from the stored
 * parameter operation. The check passes the Catalog__list action and the catalog's object group id
 * to hasAccess.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.security.ObjectActionInfo;

import alsanor.interfaces.ICatalog;

public class GenHasCtgListPermissionOperation extends COperation
{
    protected IOperation m_iopCatalog;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopCatalog = (IOperation)alParams.get(0);
    }

    protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
    {
        AustinContext oContext = (AustinContext)getVariable(hmEnv,ScriptContextEnum.CTX_ENUM.db);
        ICatalog oCatalog = (m_iopCatalog != null ? (ICatalog)m_iopCatalog.invoke(hmEnv) : null);
        Boolean booResult = Boolean.FALSE;

        // The null test runs first, so a null catalog yields FALSE without reaching
        // getObjectGroupId or the security check.
        if (   oCatalog != null
              && oContext.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__list, oCatalog.getObjectGroupId()) )
        {
            booResult = Boolean.TRUE;
        }
        return booResult;
    }

    private final void this_() 
    {
       m_iopCatalog = null;
    }

   public GenHasCtgListPermissionOperation() 
   {
      this_();
   }
}
