/*
 * Resolves a batch of document paths to documents through the context's document store manager.
 * The single operand yields a HashMap whose paths sit under the string keys "0", "1" and so on.
 * _invoke looks up each path with the same call GenGetDocByPathOperation uses and returns the
 * documents in a new map under the matching keys.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDocListByPathsOperation extends COperation {

    protected IOperation m_iopSPaths;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopSPaths = (IOperation)cl.get(0);
}

/**
 * Looks up the documents for the paths stored under the keys "0", "1", ... and returns them under the same keys.
 */
@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    AustinContext ctx = (AustinContext)getVariable(vm, ScriptContextEnum.CTX_ENUM.db);    
    HashMap hmpaths = (m_iopSPaths!=null) ? (HashMap)m_iopSPaths.invoke(vm) : null;
    
    // The result map is sized to the input map, since it gets one entry per index.
    HashMap docsList = new HashMap(hmpaths.size());
    int i=0;
    // Only keys "0" to size-1 are read, so the input is expected to be numbered densely from zero;
    // other keys are not looked up.
    for(i=0;i<hmpaths.size();i++){
      // For example {"0":"a/x","1":"b/y"} gives {"0":doc for a/x,"1":doc for b/y}, and a key
      // holding no path passes null to get.
      Object doc = ctx.getDocStoreMgr().get((String)hmpaths.get(""+i), false);
      docsList.put(""+i,doc);
    }
    
    return docsList;
}


  /**
   * GenGetDocListByPathsOperation constructor.
   */
  public GenGetDocListByPathsOperation() {
    super();
    this_ ();
  }

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopSPaths = null;
  }
}
