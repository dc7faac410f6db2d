/*
 * Inserts a work entry into a work entry list at a given position. _init needs three operands at
 * positions 0 to 2: the list, the index and the entry. _invoke evaluates them in that order
 * against the script variable map, so the list operand runs first and the entry operand runs last.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IWorkEntry;
import cyvalor.interfaces.IWorkEntryList;

;
public class GenAddWorkEntryOperation
extends COperation
{
    
    
    
    protected IOperation m_iopWorkList;
    //1::IWorkEntryList
    
    
    protected IOperation m_iopIndex;
    //2::Integer
    
    
    protected IOperation m_iopWorkEntry;
    //3::IWorkEntry
    
    
    
    
    protected void _init(ArrayList p_al) throws AustinException
    {
        
        
        
        m_iopWorkList = (IOperation)p_al.get(0);
        
        
        
        m_iopIndex = (IOperation)p_al.get(1);
        
        
        
        // ArrayList.get throws IndexOutOfBoundsException here when fewer than three operands were
        // supplied.
        m_iopWorkEntry = (IOperation)p_al.get(2);
        
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        
        
        
        IWorkEntryList workEntryList = null;
        
        
        workEntryList = (m_iopWorkList == null) ? null : (IWorkEntryList)m_iopWorkList.invoke(p_hmContext);
        
        
        Integer iIndex = null;
        
        
        iIndex = (m_iopIndex == null) ? null : (Integer)m_iopIndex.invoke(p_hmContext);
        
        
        IWorkEntry workEntry = null;
        
        
        workEntry = (m_iopWorkEntry == null) ? null : (IWorkEntry)m_iopWorkEntry.invoke(p_hmContext);
        
        
        // The index operand must yield a non-null Integer because it is unboxed with intValue();
        // the list and the entry are passed to add(int, ...) as evaluated, and the operation
        // always returns null.
        workEntryList.add(iIndex.intValue(), workEntry);
        return(null);
        
    }
    
    private final void resetFields()
    {
        
        
        m_iopWorkList = null;
        
        
        m_iopIndex = null;
        
        
        m_iopWorkEntry = null;
        
        
    }
    
    public GenAddWorkEntryOperation()
    {
        resetFields();
        
    }
    
    
    
}
