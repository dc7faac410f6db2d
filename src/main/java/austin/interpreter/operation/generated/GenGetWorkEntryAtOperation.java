/*
 * Fetches one entry of a work entry list by position. _init stores the list operation and the
 * index operation in that order, and _invoke evaluates both against the environment and passes the
 * Integer index to the list's get.
 */
package austin.interpreter.operation.generated;

import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import cyvalor.interfaces.IWorkEntryList;

public class GenGetWorkEntryAtOperation extends COperation
{
    protected IOperation m_iopWorkList;
    protected IOperation m_iopIndex;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopWorkList = (IOperation)alParams.get(0);
        m_iopIndex = (IOperation)alParams.get(1);
}

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
   
        IWorkEntryList oWorkList = (m_iopWorkList != null ? (IWorkEntryList)m_iopWorkList.invoke(hmEnv) : null);
        // The index operation must yield an Integer; any other type fails this cast with a
        // ClassCastException.
        Integer iIndex = (m_iopIndex != null ? (Integer)m_iopIndex.invoke(hmEnv) : null);
        
        return oWorkList.get(iIndex);
    }

    private final void this_() 
    {
      m_iopWorkList = null;
      m_iopIndex = null;
   }

   public GenGetWorkEntryAtOperation() 
   {
      this_();
   }

}
