/*
 * Returns a copy of the item from the single operand, made by calling cloneEntry(true) on it.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

;
public class GenCloneItemOperation
extends COperation
{
    
    
    
    protected IOperation m_iopItem;
    //1::IItem
    
    
    
    
    protected void _init(ArrayList p_al) throws AustinException
    {
        
        
        
        // The only operand sits at position 0, and an empty argument list makes get(0) throw
        // IndexOutOfBoundsException.
        m_iopItem = (IOperation)p_al.get(0);
        
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        
        
        
        IItem item = null;
        
        
        item = (m_iopItem == null) ? null : (IItem)m_iopItem.invoke(p_hmContext);
        
        
        // The value from cloneEntry is cast back to IItem, so a result that does not implement
        // IItem throws ClassCastException here.
        return((IItem)item.cloneEntry(true));
        
    }
    
    private final void resetFields()
    {
        
        
        m_iopItem = null;
        
        
    }
    
    public GenCloneItemOperation()
    {
        resetFields();
        
    }
    
    
    
}
