/*
 * Script operation that turns its one argument into text and returns StringUtils.removeHTML of
 * that text.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

// Generated class - do not modify

public class GenRemoveHTMLOperation extends COperation {
    protected IOperation m_iopO;
    
    protected void _init(ArrayList parms) throws AustinException {
        m_iopO = (IOperation) parms.get(0);
    }

    protected Object _invoke(HashMap localmem) throws AustinException {
        Object o = (m_iopO != null ? m_iopO.invoke(localmem) : null);
        
        // Concatenating with an empty string accepts any type, so a null value or an unset
        // argument becomes the text "null" before removeHTML sees it.
        return StringUtils.removeHTML("" + o);
    }


    //////////////////////////////////////////////////
    // Constructors

    private void initFields() {
        m_iopO = null;
    }
    
    public GenRemoveHTMLOperation() {
        super();
        initFields();
    }
}
