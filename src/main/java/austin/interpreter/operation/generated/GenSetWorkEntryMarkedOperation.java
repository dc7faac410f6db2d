/*
 * Marks or unmarks a work entry from a script. _invoke evaluates the entry and a Boolean flag from
 * the two argument operations, passes the flag straight to setMarked, and returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IWorkEntry;

public class GenSetWorkEntryMarkedOperation extends COperation {

    private final void initFields() {
        m_iopWorkEntry = null;
        m_iopMark = null;
    }

    public GenSetWorkEntryMarkedOperation() {
        super();
        initFields();
    }

    protected IOperation   m_iopWorkEntry;
    protected IOperation   m_iopMark;
    
	protected void _init(ArrayList ops) throws AustinException { 
      m_iopWorkEntry = (IOperation)ops.get(0);
      m_iopMark = (IOperation)ops.get(1);
	  } 

	protected Object _invoke(HashMap vars) throws AustinException { 
        IWorkEntry svarWorkEntry = null;
        Boolean svarMark = null;

        svarWorkEntry = ((IWorkEntry) ((m_iopWorkEntry != null) ? m_iopWorkEntry.invoke(vars) : null));
        // The flag stays a Boolean object, so a null flag is passed to setMarked as is, with no
        // unboxing here.
        svarMark = ((Boolean) ((m_iopMark != null) ? m_iopMark.invoke(vars) : null));
        
        svarWorkEntry.setMarked(svarMark);

        return null;
	  }

}
