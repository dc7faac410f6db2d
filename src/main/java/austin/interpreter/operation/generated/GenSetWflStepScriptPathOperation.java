/*
 * Sets the script path of a workflow step, falling back to the step's own default path when the
 * script supplies no usable path.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflowStep;

public class GenSetWflStepScriptPathOperation extends COperation {

    private final void initFields() {
        m_iopWflStep = null;
        m_iopSScriptPath = null;
    }

    public GenSetWflStepScriptPathOperation() {
        super();
        initFields();
    }

    protected IOperation   m_iopWflStep;
    protected IOperation   m_iopSScriptPath;
    
	protected void _init(ArrayList ops) throws AustinException { 
      m_iopWflStep = (IOperation)ops.get(0);
      // The second argument is optional. With only one argument, m_iopSScriptPath keeps the null
      // set by initFields, so _invoke reads the path as null and uses the default.
      if (ops.size()>1) m_iopSScriptPath = (IOperation)ops.get(1);
	  } 

	protected Object _invoke(HashMap vars) throws AustinException { 
        IWorkflowStep svarWflStep = null;
        String svarSScriptPath = null;

        svarWflStep = ((IWorkflowStep) ((m_iopWflStep != null) ? m_iopWflStep.invoke(vars) : null));
        svarSScriptPath = ((String) ((m_iopSScriptPath != null) ? m_iopSScriptPath.invoke(vars) : null));
        // Both null and the empty string select getDefaultScriptPath, while a path of only spaces
        // is kept as given.
        if (svarSScriptPath == null || "".equals(svarSScriptPath)) svarSScriptPath = svarWflStep.getDefaultScriptPath();
        svarWflStep.setScriptPath(svarSScriptPath);

        return null;
	  }

}
