/*
 * Returns the number of entries in a script map as an Integer, evaluating the single argument
 * operation anew on each call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSizeOperation extends COperation {

    private final void initFields() {
        m_iopHm = null;
    }

    public GenSizeOperation() {
        super();
        initFields();
    }

    protected IOperation m_iopHm;
    
	protected void _init(ArrayList ops) throws AustinException { 
      m_iopHm = (IOperation)ops.get(0);
	  } 

	protected Object _invoke(HashMap vars) throws AustinException { 
        HashMap svarHm = null;
        svarHm = ((HashMap) ((m_iopHm != null) ? m_iopHm.invoke(vars) : null));
        // An empty map yields 0. The operand must yield a non-null HashMap, and other collection
        // types fail the cast above.
        return new Integer(svarHm.size());
	  }

}
