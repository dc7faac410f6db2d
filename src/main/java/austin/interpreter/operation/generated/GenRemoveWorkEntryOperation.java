/*
 * Script operation that removes the entry at an index from a work entry list and returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IWorkEntryList;

// Generated class - do not modify

public class GenRemoveWorkEntryOperation extends COperation {
    /**
     * Argument operations for the work list and the index, in that order.
     */
    protected IOperation m_iopWorkList;
    protected IOperation m_iopIndex;
    
    
    protected void _init(ArrayList parms) throws AustinException {
        m_iopWorkList = (IOperation) parms.get(0);
        m_iopIndex = (IOperation) parms.get(1);
    }

    protected Object _invoke(HashMap localmem) throws AustinException {
        IWorkEntryList wList = (m_iopWorkList != null ? (IWorkEntryList) m_iopWorkList.invoke(localmem) : null);
        // The index must arrive as an Integer; any other numeric type fails the cast.
        Integer index = (m_iopIndex != null ? (Integer) m_iopIndex.invoke(localmem) : null);
        
        // The list is used without a null check, and IWorkEntryList.remove decides how an
        // out-of-range index is handled.
        wList.remove(index);
        
        return null;
    }


    //////////////////////////////////////////////////
    // Constructors

    private void initFields() {
        m_iopWorkList = null;
        m_iopIndex = null;
    }
    
    public GenRemoveWorkEntryOperation() {
        super();
        initFields();
    }
}
