/*
 * Script operation that reformats a number. It evaluates three arguments to get the value and the
 * minimum digit counts before and after the decimal point, then returns what
 * NumberUtils.reformatDouble builds from them.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;
import austin.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;

// Generated class - do not modify

public class GenReformatDoubleOperation extends COperation {
    /**
     * Argument operations for the number and the two minimum digit counts; null until _init sets
     * them.
     */
    protected IOperation m_iopOrigNumber;
    protected IOperation m_iopMinDigitsBeforeDecPoint;
    protected IOperation m_iopMinDigitsAfterDecPoint;
    
    protected void _init(ArrayList parms) throws AustinException {
        m_iopOrigNumber = (IOperation) parms.get(0);
        m_iopMinDigitsBeforeDecPoint = (IOperation) parms.get(1);
        m_iopMinDigitsAfterDecPoint = (IOperation) parms.get(2);
    }

    protected Object _invoke(HashMap localmem) throws AustinException {
        // The number goes through ScriptUtils.getDouble, so it need not already be a Double; the
        // digit counts are cast straight to Integer, so a Long or String there raises
        // ClassCastException.
        Double origNumber = (m_iopOrigNumber != null ? ScriptUtils.getDouble(m_iopOrigNumber.invoke(localmem)) : null);
        Integer minDigitsBeforeDecPoint = (m_iopMinDigitsBeforeDecPoint != null ? (Integer) m_iopMinDigitsBeforeDecPoint.invoke(localmem) : null);
        Integer minDigitsAfterDecPoint = (m_iopMinDigitsAfterDecPoint != null ? (Integer) m_iopMinDigitsAfterDecPoint.invoke(localmem) : null);
        
        // Unset arguments arrive here as null, and reformatDouble decides how to treat them.
        return NumberUtils.reformatDouble(origNumber, minDigitsBeforeDecPoint, minDigitsAfterDecPoint);
        
    }


    //////////////////////////////////////////////////
    // Constructors

    private void initFields() {
        m_iopOrigNumber = null;
        m_iopMinDigitsBeforeDecPoint = null;
        m_iopMinDigitsAfterDecPoint = null;
    }
    
    public GenReformatDoubleOperation() {
        super();
        initFields();
    }
}
