/*
 * Holds a fixed map but sets m_bConstant to false and returns a fresh copy from each _invoke.
 */
package austin.interpreter.operation;

import java.util.HashMap;

public class ConstantMapOperation extends COperation 
{
    private static final String cvsHeader=
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ConstantMapOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    public ConstantMapOperation(HashMap oConstantValue)
    {
        m_oConstantValue=oConstantValue;
        m_bConstant=false;
    }

    public Object _invoke(HashMap hmInstance)
    {
        // HashMap.clone is shallow, so a script changing the returned map leaves the stored one
        // intact, while values inside it stay shared.
        return ((HashMap)m_oConstantValue).clone();
    }
}
