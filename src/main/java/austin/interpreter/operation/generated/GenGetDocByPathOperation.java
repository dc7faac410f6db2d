/*
 * Loads a document from the document store by a path string computed by the single operand. The
 * script context comes from the variable map, and its document store manager does the lookup.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDocByPathOperation extends COperation {

    protected IOperation m_iopSPath;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopSPath = (IOperation)cl.get(0);
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    // The context must be present under CTX_ENUM, because its document store manager serves the
    // lookup.
    AustinContext ctx = (AustinContext)getVariable(vm, ScriptContextEnum.CTX_ENUM.db);    
    String filePath = (m_iopSPath!=null) ? (String)m_iopSPath.invoke(vm) : null;
    // This is the same lookup, with false as the second argument, that
    // GenGetDocListByPathsOperation runs for each of its paths.
    return ctx.getDocStoreMgr().get(filePath, false);
}


  /**
   * GenGetDocByPathOperation constructor.
   */
  public GenGetDocByPathOperation() {
    super();
    this_ ();
  }

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopSPath = null;
  }
}
