/*
 * Asks the context's PO manager whether a PO exists for a customer whose named attribute has a
 * given value, and returns the answer as a Boolean. _init takes the customer name, attribute name
 * and attribute value operands from positions 0 to 2. _invoke evaluates them in that order before
 * the lookup.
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
public class GenCheckIfPOWithAttribValueExistsOperation
extends COperation
{
    
    
    
    protected IOperation m_iopCustomerName;
    //1::String
    
    
    protected IOperation m_iopAttribName;
    //2::String
    
    
    protected IOperation m_iopAttribValue;
    //3::String
    
    
    
    
    protected void _init(ArrayList p_al) throws AustinException
    {
        
        
        
        m_iopCustomerName = (IOperation)p_al.get(0);
        
        
        
        m_iopAttribName = (IOperation)p_al.get(1);
        
        
        
        m_iopAttribValue = (IOperation)p_al.get(2);
        
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        AustinContext context = (AustinContext)getVariable(p_hmContext , ScriptContextEnum.CTX_ENUM.db);
        
        
        
        
        
        
        String sCustomerName = null;
        
        
        sCustomerName = (m_iopCustomerName == null) ? null : (String)m_iopCustomerName.invoke(p_hmContext);
        
        
        String sAttribName = null;
        
        
        sAttribName = (m_iopAttribName == null) ? null : (String)m_iopAttribName.invoke(p_hmContext);
        
        
        String sAttribValue = null;
        
        
        sAttribValue = (m_iopAttribValue == null) ? null : (String)m_iopAttribValue.invoke(p_hmContext);
        
        
        // The flag starts false, so a lookup that throws still leaves a value to return.
        boolean bExists = false;
        // Any Exception from the manager is printed with its stack trace and not rethrown, so the
        // script sees false, exactly as when no matching PO exists.
        try {
            bExists = context.getPOMgr().checkIfPOWithAttibValueExists(sCustomerName, sAttribName, sAttribValue);
            
        } catch (Exception ex) {
            ex.printStackTrace();
            
        }
        return(new Boolean(bExists));
        
    }
    
    private final void resetFields()
    {
        
        
        m_iopCustomerName = null;
        
        
        m_iopAttribName = null;
        
        
        m_iopAttribValue = null;
        
        
    }
    
    public GenCheckIfPOWithAttribValueExistsOperation()
    {
        resetFields();
        
    }
    
    
    
}
