/*
 * Lists the contents of the document store below a path as a HashMap, converting the array from
 * getSubTree with ScriptUtils.buildHashMapFromArray. The path comes from the single operand, and
 * the script context from the variable map.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDocStoreSubtreeListOperation extends COperation {

    protected IOperation m_iopSPath;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopSPath =  (IOperation)cl.get(0);
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    AustinContext ctx = (AustinContext)getVariable(vm, ScriptContextEnum.CTX_ENUM.db);    
    String filePath =  (m_iopSPath!=null) ? (String)m_iopSPath.invoke(vm) : null;
    
    // Unlike the files and directories operations, this one asks getSubTree for the listing, and
    // it converts the result directly with no special empty case.
    return ScriptUtils.buildHashMapFromArray(ctx.getDocStoreMgr().getSubTree(filePath));
}


  /**
   * GenGetDocStoreSubtreeListOperation constructor.
   */
  public GenGetDocStoreSubtreeListOperation() {
    super();
    this_ ();
  }

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopSPath =  null;
  }
}
