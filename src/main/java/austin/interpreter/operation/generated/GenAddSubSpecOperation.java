/*
 * Copies the nodes of one spec into another and returns a Boolean that is false if any node could
 * not be added. _init takes the master and child spec operands. _invoke evaluates both, reads the
 * child's path-to-node map and sorts its keys. It then passes each node except the first to the
 * master's addSubNode.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.Const;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

;
public class GenAddSubSpecOperation
extends COperation
{
    
    
    
    protected IOperation m_iopSpec;
    //1::IMutableSpec
    
    
    protected IOperation m_iopSubSpec;
    //2::IMutableSpec
    
    
    
    
    protected void _init(ArrayList p_al) throws AustinException
    {
        
        
        
        m_iopSpec = (IOperation)p_al.get(0);
        
        
        
        m_iopSubSpec = (IOperation)p_al.get(1);
        
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        
        
        
        IMutableSpec specMaster = null;
        
        IMutableSpec specChild = null;
        
        
        specMaster = (m_iopSpec == null) ? null : (IMutableSpec)m_iopSpec.invoke(p_hmContext);
        
        
        specChild = (m_iopSubSpec == null) ? null : (IMutableSpec)m_iopSubSpec.invoke(p_hmContext);
        
        
        boolean bSuccess = true;
        //NOTE: Increased by 1 in size index, because spec path contains just spec name
        HashMap hmSpecNodes = specChild.getPathMap();
        String[] specNodePaths = (String[])hmSpecNodes.keySet().toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
        // Sorting puts each path before any longer path that starts with it, so "S" precedes "S/a"
        // and "S/a" precedes "S/a/b", and each node is offered after the nodes on its own path.
        Arrays.sort(specNodePaths);
        // For keys {"S", "S/a", "S/a/b"} the loop skips "S" at index 0 and adds "S/a", then
        // "S/a/b"; an empty or single-key map adds nothing and the result stays true.
        for (int idx = 1; idx < specNodePaths.length; idx++) {
            IMutableNode nodeRet =
                specMaster.addSubNode((IMutableNode)hmSpecNodes.get(
                        specNodePaths[idx]));
            
            // A failure clears the flag but does not end the loop, so the remaining nodes are
            // still offered to the master.
            if (nodeRet != null) {
                if (nodeRet.getPath() == null) {
                    if (specMaster.getINode(
                                specMaster.getName() + '/' +
                                nodeRet.getRelativePath()) != null) {
                        bSuccess = false;
                        
                    }
                }
            } else {
                bSuccess = false;
                
            }
        }
        return(new Boolean(bSuccess));
        
    }
    
    private final void resetFields()
    {
        
        
        m_iopSpec = null;
        
        
        m_iopSubSpec = null;
        
        
    }
    
    public GenAddSubSpecOperation()
    {
        resetFields();
        
    }
    
    
    
}
