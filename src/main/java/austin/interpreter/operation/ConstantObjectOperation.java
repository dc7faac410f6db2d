/*
 * Wraps any fixed object as the operation's value and sets m_bConstant to true, with no check on
 * its type.
 */
package austin.interpreter.operation;

public class ConstantObjectOperation extends COperation 
{
    private static final String cvsHeader=
	"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ConstantObjectOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    public ConstantObjectOperation(Object oConstantValue)
    {
	m_oConstantValue=oConstantValue;
	m_bConstant=true;
    }
}
