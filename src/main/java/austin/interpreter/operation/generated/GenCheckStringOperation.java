/*
 * Checks a value as a string through StringUtils.checkString, taking an alternative string from
 * the second operand, and returns whatever checkString returns. _init takes the original and
 * alternative operands from positions 0 and 1.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

;
public class GenCheckStringOperation
extends COperation
{
    
    
    
    protected IOperation m_iopOOrig;
    //1::Object
    
    
    protected IOperation m_iopSAlt;
    //2::String
    
    
    
    
    protected void _init(ArrayList p_al) throws AustinException
    {
        
        
        
        m_iopOOrig = (IOperation)p_al.get(0);
        
        
        
        m_iopSAlt = (IOperation)p_al.get(1);
        
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        
        
        
        Object oOrig = null;
        
        
        oOrig = (m_iopOOrig == null) ? null : m_iopOOrig.invoke(p_hmContext);
        
        
        String sAlt = null;
        
        
        sAlt = (m_iopSAlt == null) ? null : (String)m_iopSAlt.invoke(p_hmContext);
        
        
        // Unlike the int and double variants, the original object is passed as it is rather than
        // stringified, and the alternative is null when its operand is missing.
        return(StringUtils.checkString(
                oOrig, sAlt));
        
        
    }
    
    private final void resetFields()
    {
        
        
        m_iopOOrig = null;
        
        
        m_iopSAlt = null;
        
        
    }
    
    public GenCheckStringOperation()
    {
        resetFields();
        
    }
    
    
    
}
