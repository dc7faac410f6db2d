/*
 * Returns the entry set held in one step of a collaboration area, with the step named by a path
 * string. The constructor clears both operand fields, and _init sets the area and step-path
 * operands from the first two list entries. _invoke builds a StepAtPath from the context, the path
 * and the area's workflow id, then asks the area for all entries in that step.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import cyvalor.interfaces.IEntrySet;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;

public class GenGetEntriesInStepOperation extends COperation {

    protected IOperation m_iopColArea, m_iopStepPath;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopColArea  = (IOperation)cl.get(0);
    // Both operands are required; an operand list with a single entry fails on get(1).
    m_iopStepPath = (IOperation)cl.get(1);
}

/**
 * Returns the entries in the given step of the collaboration area, or null if the lookup fails.
 */
@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    // The context is needed only to build the StepAtPath below.
    AustinContext ctx = (AustinContext)getVariable(vm, ScriptContextEnum.CTX_ENUM.db);    
    ICollaborationArea colArea  = (m_iopColArea!=null)  ? (ICollaborationArea)m_iopColArea.invoke(vm): (ICollaborationArea)null;
    String             stepPath = (m_iopStepPath!=null) ? (String)m_iopStepPath.invoke(vm): (String)null;
    IEntrySet docs;
    
    // An AustinException from getWorkflow, from building the StepAtPath or from the lookup itself
    // is caught and turned into a null result, while exceptions of other types still propagate.
    try { docs = colArea.getAllEntriesInStep(new StepAtPath(ctx, stepPath, colArea.getWorkflow().getId()));      
    }catch(AustinException e){
      docs = null;
    }
    
    return docs;
}

  /**
   * GenGetEntriesInStepOperation constructor.
   */
  public GenGetEntriesInStepOperation() {
    super();
    this_ ();
  }

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopColArea  = null;
    m_iopStepPath = null;
  }
}
