/*
 * Reports as a Boolean whether an entry node carries a value of its own, which it reads through
 * hasLocalizedValue on the node from the single parameter operation.
 */
package austin.interpreter.operation.generated;

import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import cyvalor.common.EntryNode;

public class GenHasNonInheritedValueOperation extends COperation
{
    protected IOperation m_iopEntryNode;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopEntryNode = (IOperation)alParams.get(0);
    }

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
        EntryNode oEntryNode = (m_iopEntryNode != null ? (EntryNode)m_iopEntryNode.invoke(hmEnv) : null);
        
        // The result is exactly what hasLocalizedValue reports, so any change to how that method
        // decides also changes what this operation returns.
        boolean booHasNonInherited = oEntryNode.hasLocalizedValue();
        return new Boolean(booHasNonInherited);
    }

    private final void this_() 
    {
       m_iopEntryNode = null;
   }

   public GenHasNonInheritedValueOperation() 
   {
      this_();
   }

}
