/*
 * Checks a value as an int through StringUtils.checkInt, taking an alternative int from the second
 * operand, and returns the result as a new Integer.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

;
public class GenCheckIntOperation
extends COperation
{
    
    
    
    protected IOperation m_iopOOrig;
    //1::Object
    
    
    protected IOperation m_iopNAlt;
    //2::Integer
    
    
    
    
    protected void _init(ArrayList p_al) throws AustinException
    {
        
        
        
        m_iopOOrig = (IOperation)p_al.get(0);
        
        
        
        m_iopNAlt = (IOperation)p_al.get(1);
        
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        
        
        
        Object oOrig = null;
        
        
        oOrig = (m_iopOOrig == null) ? null : m_iopOOrig.invoke(p_hmContext);
        
        
        Integer iAlt = null;
        
        
        // Unlike the double variant, the alternative is cast straight to Integer, so its operand
        // must yield a non-null Integer object, since intValue() is called on it.
        iAlt = (m_iopNAlt == null) ? null : (Integer)m_iopNAlt.invoke(p_hmContext);
        
        
        // The original is passed as text via + "", so a Long 7 becomes "7" and a null original
        // becomes "null".
        return(new Integer(StringUtils.checkInt(
                oOrig + "", iAlt.intValue())));
        
        
    }
    
    private final void resetFields()
    {
        
        
        m_iopOOrig = null;
        
        
        m_iopNAlt = null;
        
        
    }
    
    public GenCheckIntOperation()
    {
        resetFields();
        
    }
    
    
    
}
