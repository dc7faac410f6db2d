/*
 * Gives the position of the first match of one string inside another as an Integer, by evaluating
 * two string operations and calling String.indexOf.
 */
package austin.interpreter.operation.generated;

import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

public class GenIndexOfOperation extends COperation
{
    protected IOperation m_iopS;
    protected IOperation m_iopSMatch;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopS = (IOperation)alParams.get(0);
        m_iopSMatch = (IOperation)alParams.get(1);
    }

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
        String sS = (m_iopS != null ? (String)m_iopS.invoke(hmEnv) : null);
        String sMatch = (m_iopSMatch != null ? (String)m_iopSMatch.invoke(hmEnv) : null);
        
        // String.indexOf returns -1 when there is no match and 0 for an empty match string; for
        // example, "abcabc" searched for "ca" gives 2.
        int iIndexOf = sS.indexOf(sMatch);
        return new Integer(iIndexOf);
    }

    private final void this_() 
    {
       m_iopS = null;
       m_iopSMatch = null;
   }

   public GenIndexOfOperation() 
   {
      this_();
   }

}
