/*
 * Runs an environment import from a document store path and returns the debug log of the schedule
 * performance log. _invoke reads the context from the environment and builds a parameter map
 * holding the company code and the evaluated path. It then hands the context and that map to a new
 * EnvironmentImporter and reads the log from the context's performance log.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.IProgress;

import java.util.HashMap;

import elderix.common.EnvironmentImporter;

public class GenImportEnvOperation extends COperation
{
    protected IOperation m_iopSDocFilePath;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopSDocFilePath = (IOperation)alParams.get(0);
    }

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
        AustinContext oContext = (AustinContext)getVariable(hmEnv,ScriptContextEnum.CTX_ENUM.db);

        IProgress oProgress = (IProgress)getVariable(hmEnv,ScriptContextEnum.PROGRESS_ENUM.db);
        
        String sDocFilePath = (m_iopSDocFilePath != null ? (String)m_iopSDocFilePath.invoke(hmEnv) : null);
        
        EnvironmentImporter oImporter = new EnvironmentImporter();
        
        HashMap hmParams = new HashMap();
        
        // The company code is taken from the current security context, not from a script
        // parameter, and is stored under the companycode key next to doc_store_path.
        hmParams.put("companycode",oContext.getSecurityContext().getCompanyCode());
        hmParams.put("doc_store_path",sDocFilePath);
        
        oImporter.execute(oContext,hmParams);
        
        return oContext.getPerfLog().getSchedulePerfLog().getDebugLog();
    }

    private final void this_() 
    {
       m_iopSDocFilePath = null;
   }

   public GenImportEnvOperation() 
   {
      this_();
   }
}
