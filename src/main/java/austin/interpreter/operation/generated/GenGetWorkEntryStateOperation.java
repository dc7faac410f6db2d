/*
 * Turns a work entry's state into text for a script. _invoke takes the AustinContext out of the
 * environment, evaluates the stored entry operation, and renders the entry's state through
 * toString with that context.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import cyvalor.interfaces.IWorkEntry;

public class GenGetWorkEntryStateOperation extends COperation
{
    protected IOperation m_iopWorkEntry;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopWorkEntry = (IOperation)alParams.get(0);
    }

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
        // The context is read before the entry because the state's toString takes it as its
        // argument.
        AustinContext oContext = (AustinContext)getVariable(hmEnv,ScriptContextEnum.CTX_ENUM.db);
        
        IWorkEntry oWorkEntry = (m_iopWorkEntry != null ? (IWorkEntry)m_iopWorkEntry.invoke(hmEnv) : null);
        
        return oWorkEntry.getState().toString(oContext);
    }

    private final void this_() 
    {
       m_iopWorkEntry = null;
    }

   public GenGetWorkEntryStateOperation() 
   {
      this_();
   }

}
