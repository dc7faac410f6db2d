/*
 * Script operation that removes the tab at an index from an ICtgView. A null view is skipped, and
 * failures in the removal are logged and swallowed, so whenever it returns, the script gets null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICtgView;

// Generated class - do not modify

public class GenRemoveCtgTabAtOperation extends COperation {
    /**
     * Argument operations for the view and the tab index, in that order.
     */
    protected IOperation m_iopCtgView;
    protected IOperation m_iopIndex;
    
    protected void _init(ArrayList parms) throws AustinException {
        m_iopCtgView = (IOperation) parms.get(0);
        m_iopIndex = (IOperation) parms.get(1);
    }

    protected Object _invoke(HashMap localmem) throws AustinException {
        ICtgView ctgView = (m_iopCtgView != null ? (ICtgView) m_iopCtgView.invoke(localmem) : null);
        // The casts run outside the try, so a non-Integer index or a non-view object still raises
        // ClassCastException to the script.
        Integer index = (m_iopIndex != null ? (Integer) m_iopIndex.invoke(localmem) : null);
        
        try {
           // A null view makes the call a no-op instead of an error.
           if (ctgView != null) ctgView.removeCtgTabAt(index);
        } catch(Exception e) {
            // Errors are printed and logged with their stack trace, then dropped; the script can't
            // tell whether the tab was removed.
            System.out.println("removectgtabat Exception thrown->" + e);
            Logger logger = Logger.getLogger("GenRemoveCtgTabAt");
            logger.error("Exception caught",e);
        }
        return null;
    }


    //////////////////////////////////////////////////
    // Constructors

    private void initFields() {
        m_iopCtgView = null;
        m_iopIndex = null;       
    }
    
    public GenRemoveCtgTabAtOperation() {
        super();
        initFields();
    }
}
