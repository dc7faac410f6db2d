/*
 * Starts a named performance measurement for a script. _invoke takes the context from the script
 * variable map and evaluates the name operand. It then begins an iteration on the context's
 * performance log under the label "ScriptPerf::" followed by that name.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

;
public class GenBeginPerfOperation
extends COperation
{
    
    
    
    protected IOperation m_iopName;
    //1::String
    
    
    
    
    protected void _init(ArrayList p_al) throws AustinException
    {
        
        
        
        m_iopName = (IOperation)p_al.get(0);
        
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        AustinContext context = (AustinContext)getVariable(p_hmContext , ScriptContextEnum.CTX_ENUM.db);
        
        
        
        
        String sName = null;
        
        
        sName = (m_iopName == null) ? null : (String)m_iopName.invoke(p_hmContext);
        
        
        // A name of "load" gives the label "ScriptPerf::load"; a null name becomes
        // "ScriptPerf::null" through string concatenation.
        context.getPerfLog().beginIteration("ScriptPerf::"+sName);
        return(null);
        
    }
    
    private final void resetFields()
    {
        
        
        m_iopName = null;
        
        
    }
    
    public GenBeginPerfOperation()
    {
        resetFields();
        
    }
    
    
    
}
