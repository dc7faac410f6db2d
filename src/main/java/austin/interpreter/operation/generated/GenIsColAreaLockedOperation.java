/*
 * Reports as a Boolean whether a collaboration area is locked, by negating the area's isUnlocked
 * answer; the area comes from the single parameter operation.
 */
package austin.interpreter.operation.generated;

import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import calrenor.interfaces.ICollaborationArea;

public class GenIsColAreaLockedOperation extends COperation
{
    protected IOperation m_iopColArea;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopColArea = (IOperation)alParams.get(0);
    }

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
        ICollaborationArea oColArea = (m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke(hmEnv) : null);
        // Locked means only "not unlocked" here, so the result is true exactly when isUnlocked
        // returns false.
        return new Boolean(!oColArea.isUnlocked());
    }

    private final void this_() 
    {
       m_iopColArea = null;
   }

   public GenIsColAreaLockedOperation() 
   {
      this_();
   }

}
