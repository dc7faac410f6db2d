/*
 * Checks a value as a double through StringUtils.checkDouble, taking an alternative double from
 * the second operand. _invoke evaluates the original as any object and the alternative through
 * ScriptUtils.getDouble, then wraps checkDouble's result in a new Double.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

;
public class GenCheckDoubleOperation
extends COperation
{
    
    
    
    protected IOperation m_iopOOrig;
    //1::Object
    
    
    protected IOperation m_iopDAlt;
    //2::Double
    
    
    
    
    protected void _init(ArrayList p_al) throws AustinException
    {
        
        
        
        m_iopOOrig = (IOperation)p_al.get(0);
        
        
        
        m_iopDAlt = (IOperation)p_al.get(1);
        
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        
        
        
        Object oOrig = null;
        
        
        oOrig = (m_iopOOrig == null) ? null : m_iopOOrig.invoke(p_hmContext);
        
        
        Double dAlt = null;
        
        
        // The alternative is converted with ScriptUtils.getDouble rather than a cast, and the
        // result must be non-null because doubleValue() is called on it.
        dAlt = (m_iopDAlt == null) ? null : ScriptUtils.getDouble(m_iopDAlt.invoke(p_hmContext));
        
        
        // The original is stringified with + "", so a null original reaches checkDouble as the
        // text "null" and a Double 2.5 reaches it as "2.5".
        return(new Double(StringUtils.checkDouble(
                oOrig + "", dAlt.doubleValue())));
        
        
    }
    
    private final void resetFields()
    {
        
        
        m_iopOOrig = null;
        
        
        m_iopDAlt = null;
        
        
    }
    
    public GenCheckDoubleOperation()
    {
        resetFields();
        
    }
    
    
    
}
