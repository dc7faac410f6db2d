/*
 * Lists the subdirectories of a document-store directory as a HashMap built by
 * ScriptUtils.buildHashMapFromArray. The directory path comes from the single operand, and the
 * listing from the context's document store manager. The same pattern serves the
 * files-in-directory and subtree operations, which add no special case for an empty listing.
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

public class GenGetDocStoreDirectoriesInDirectoryOperation extends COperation {

    protected IOperation m_iopSPath;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopSPath =  (IOperation)cl.get(0);
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    AustinContext ctx = (AustinContext)getVariable(vm, ScriptContextEnum.CTX_ENUM.db);    
    String filePath = (m_iopSPath!=null) ? (String)m_iopSPath.invoke(vm) : null;
    
    // The returned array decides the branch below: a one-element array holding null becomes an
    // empty HashMap without calling the helper, and any other result, null included, goes to
    // buildHashMapFromArray.
    String results[] = ctx.getDocStoreMgr().getDirsInDir(filePath);

    // a single null element means the directory has no subdirectories
    if(results != null && results.length == 1 && results[0] == null)
      return new HashMap();
    else
      return ScriptUtils.buildHashMapFromArray(results);
}


  /**
   * GenGetDocStoreDirectoriesInDirectoryOperation constructor.
   */
  public GenGetDocStoreDirectoriesInDirectoryOperation() {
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
