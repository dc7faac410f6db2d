/*
 * Calls a function value with arguments. The first parameter operation is evaluated to a
 * FunctionOperation, which is then initialised with the remaining children and invoked in the same
 * environment map.
 */
package austin.interpreter.operation.generated;

import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.operation.FunctionOperation;

import java.util.ArrayList;

public class GenInvokeOperation extends COperation
{
    protected IOperation m_iopFunction;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopFunction = (IOperation)alParams.get(0);
    }

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
        FunctionOperation oFuncOp = (m_iopFunction != null ? (FunctionOperation)m_iopFunction.invoke(hmEnv) : null);
        
        ArrayList alArgs = new ArrayList();
        // Starting at 1 skips index 0 of m_alChildren. Every later child is passed to the
        // function's init as it stands, without being invoked here.
        for (int i=1; i<m_alChildren.size(); i++) 
        {
          alArgs.add(m_alChildren.get(i));
        }
        oFuncOp.init(alArgs);
        
        return oFuncOp.invoke(hmEnv);
    }

    private final void this_() 
    {
       m_iopFunction = null;
   }

   public GenInvokeOperation() 
   {
      this_();
   }

}
