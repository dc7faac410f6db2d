/*
 * Script operation that removes one entry from a script map, given the map and a key, and returns
 * null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

// Generated class - do not modify

public class GenRemoveOperation extends COperation {
    protected IOperation m_iopHm;
    protected IOperation m_iopIndex;
    
    protected void _init(ArrayList parms) throws AustinException {
        m_iopHm = (IOperation) parms.get(0);
        m_iopIndex = (IOperation) parms.get(1);
    }

    protected Object _invoke(HashMap localmem) throws AustinException {
        HashMap hm = (m_iopHm != null ? (HashMap) m_iopHm.invoke(localmem) : null);
        Object index = (m_iopIndex != null ? m_iopIndex.invoke(localmem) : null);
        // Keys are matched as strings: an Integer index 3 removes the entry under "3", and a null
        // index removes the key "null". A missing key leaves the map unchanged, while a null map
        // throws.
        hm.remove("" + index);
        
        return null;
    }


    //////////////////////////////////////////////////
    // Constructors

    private void initFields() {
        m_iopHm = null;
        m_iopIndex = null;
    }
    
    public GenRemoveOperation() {
        super();
        initFields();
    }
}
