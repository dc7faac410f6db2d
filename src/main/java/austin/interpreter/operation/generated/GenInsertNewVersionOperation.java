/*
 * Creates a new version of a unique object through the catalog manager of the current context and
 * names it with the evaluated string. The version kind passed is always the db value of
 * MANUAL_MODIFICATIONS_ENUM. Whatever insertNewVersion returns is handed back to the script.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.CtgVersionEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import cyvalor.interfaces.IUnique;

public class GenInsertNewVersionOperation extends COperation
{
    protected IOperation m_iopUnique;
    protected IOperation m_iopSName;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopUnique = (IOperation)alParams.get(0);
        m_iopSName = (IOperation)alParams.get(1);
    }

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
        AustinContext oContext = (AustinContext)getVariable(hmEnv,ScriptContextEnum.CTX_ENUM.db);

        IUnique oUnique = (m_iopUnique != null ? (IUnique)m_iopUnique.invoke(hmEnv) : null);
        String sName = (m_iopSName != null ? (String)m_iopSName.invoke(hmEnv) : null);
        
        // The version kind is fixed here, so scripts choose only the object and the version name.
        return oContext.getCatalogMgr().insertNewVersion(oUnique,CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db,sName);
    }

    private final void this_() 
    {
       m_iopUnique = null;
       m_iopSName = null;
   }

   public GenInsertNewVersionOperation() 
   {
      this_();
   }

}
