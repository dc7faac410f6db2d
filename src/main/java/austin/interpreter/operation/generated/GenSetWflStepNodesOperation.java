/*
 * Resolves each path in a script map to a catalog node and assigns the resulting list to a
 * workflow step. The engine context is read from the variable map under the db key. For every map
 * value, the root of the path names a catalog spec, which is looked up for the context's company,
 * and that spec then resolves the full path to a node.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import calrenor.interfaces.IWorkflowStep;

public class GenSetWflStepNodesOperation extends COperation {

    private final void initFields() {
        m_iopWflStep = null;
        m_iopNodePaths = null;
    }

    public GenSetWflStepNodesOperation() {
        super();
        initFields();
    }

    protected IOperation   m_iopWflStep;
    protected IOperation   m_iopNodePaths;
    
	protected void _init(ArrayList ops) throws AustinException { 
      m_iopWflStep = (IOperation)ops.get(0);
      m_iopNodePaths = (IOperation)ops.get(1);
	  } 

	protected Object _invoke(HashMap vars) throws AustinException { 
        // The context supplies both the catalog manager and the company id used for every lookup
        // below.
        AustinContext varEngineContext = (AustinContext)getVariable(vars,ScriptContextEnum.CTX_ENUM.db);
        IWorkflowStep svarWflStep = null;
        HashMap svarNodePaths = null;

        svarWflStep = ((IWorkflowStep) ((m_iopWflStep != null) ? m_iopWflStep.invoke(vars) : null));
        svarNodePaths = ((HashMap) ((m_iopNodePaths != null) ? m_iopNodePaths.invoke(vars) : null));
//retrieve the Catalog then nodeid
        ArrayList svarNodes = new ArrayList(svarNodePaths.size());
        
        
        // Only the map values are read, never the keys, and they come out in HashMap iteration
        // order, so node order need not follow the script's key order.
        for (Iterator iterator = svarNodePaths.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String svarCurNodePath = (String)(entry.getValue());
           
            String varCatalogName = StringUtils.getRootNameFromPath(svarCurNodePath,"/");
            // The full path, not just its remainder after the root, is passed to getINode on the
            // spec found for that root name.
            svarNodes.add(varEngineContext.getCatalogMgr().getSpecByName(varCatalogName,varEngineContext.getCompanyId()).getINode(svarCurNodePath));
        }
        svarWflStep.setNodes(svarNodes);

        return null;
	  }

}
