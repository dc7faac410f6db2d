/*
 * Returns the number of entries in a work entry list as an Integer; _init stores the single list
 * operation and _invoke evaluates it against the environment map.
 */
package austin.interpreter.operation.generated;

import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import cyvalor.interfaces.IWorkEntryList;

public class GenGetWorkEntryListSizeOperation extends COperation
{
    protected IOperation m_iopWorkList;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopWorkList = (IOperation)alParams.get(0);
    }

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
        IWorkEntryList oWorkList = (m_iopWorkList != null ? (IWorkEntryList)m_iopWorkList.invoke(hmEnv) : null);
        
        // The count is boxed so the interpreter receives an object; an empty list gives 0.
        return new Integer(oWorkList.size());
    }

    private final void this_() 
    {
       m_iopWorkList = null;
    }

   public GenGetWorkEntryListSizeOperation() 
   {
      this_();
   }

}
