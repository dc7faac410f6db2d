/*
 * Wraps a fixed Boolean value and sets m_bConstant to true, as the other constant operations here
 * do except ConstantMapOperation.
 */
package austin.interpreter.operation;

public class ConstantBooleanOperation extends COperation 
{
    private static final String cvsHeader=
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ConstantBooleanOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    public ConstantBooleanOperation(Boolean oConstantValue)
    {
        m_oConstantValue=oConstantValue;
        m_bConstant=true;
    }
}
