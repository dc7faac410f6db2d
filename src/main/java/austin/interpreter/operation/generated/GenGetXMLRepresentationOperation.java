/*
 * Evaluates its one parameter operation to an IEntry and returns that entry's getXMLRepresentation
 * result unchanged.
 */
package austin.interpreter.operation.generated;

import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import cyvalor.interfaces.IEntry;

public class GenGetXMLRepresentationOperation extends COperation
{
    protected IOperation m_iopEntry;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopEntry = (IOperation)alParams.get(0);
    }

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
        // The operand must evaluate to an IEntry; any other type fails the cast.
        IEntry oEntry = (m_iopEntry != null ? (IEntry)m_iopEntry.invoke(hmEnv) : null);
        
        return oEntry.getXMLRepresentation();
    }

    private final void this_() 
    {
       m_iopEntry = null;
   }

   public GenGetXMLRepresentationOperation() 
   {
      this_();
   }

}
