/*
 * Pauses the running thread for a number of milliseconds, given as a String by the single argument
 * operation, then returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSleepOperation extends COperation {

    private final void initFields() {
        m_iopMillis = null;
    }

    public GenSleepOperation() {
        super();
        initFields();
    }

    protected IOperation m_iopMillis;
    
	protected void _init(ArrayList ops) throws  AustinException  { 
      m_iopMillis = (IOperation)ops.get(0);
	  } 

	protected Object _invoke(HashMap vars) throws  AustinException  { 
       String         m_Var_millis;
  		  // The operand must yield a String; a numeric object fails this cast.
  		  m_Var_millis = (String) ((m_iopMillis != null) ? m_iopMillis.invoke(vars) : null);

        try {
            // The text is parsed with Long.parseLong, so "1500" waits 1.5 seconds while a
            // non-numeric string throws NumberFormatException. An interrupt ends the wait early,
            // and the method still returns normally.
            Thread.sleep(Long.parseLong(m_Var_millis));
            System.out.println("Sleep executed successfully");
        } catch (InterruptedException e) {
        }
		return null;
	  }

}
