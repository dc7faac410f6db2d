/*
 * Lists the files in a document-store directory as a HashMap, converting the array from
 * getFilesInDir with ScriptUtils.buildHashMapFromArray. The directory path comes from the single
 * operand, and the script context from the variable map.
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

public class GenGetDocStoreFilesInDirectoryOperation extends COperation {

    protected IOperation m_iopSPath;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopSPath =  (IOperation)cl.get(0);
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    AustinContext ctx = (AustinContext)getVariable(vm, ScriptContextEnum.CTX_ENUM.db);    
    String filePath = (m_iopSPath!=null) ? (String)m_iopSPath.invoke(vm) : null;
    
    // The array from getFilesInDir is handed to the helper directly, with none of the
    // single-null-element check the directories operation applies.
    return ScriptUtils.buildHashMapFromArray(ctx.getDocStoreMgr().getFilesInDir(filePath));
}


  /**
   * GenGetDocStoreFilesInDirectoryOperation constructor.
   */
  public GenGetDocStoreFilesInDirectoryOperation() {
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
