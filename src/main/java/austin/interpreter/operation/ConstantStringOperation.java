/*
 * Wraps a fixed String as the operation's value and sets m_bConstant to true, as the number and
 * boolean forms do.
 */
package austin.interpreter.operation;

public class ConstantStringOperation extends COperation 
{
    private static final String cvsHeader=
	"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ConstantStringOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    public ConstantStringOperation(String oConstantValue)
    {
	m_oConstantValue=oConstantValue;
	m_bConstant=true;
    }
}
