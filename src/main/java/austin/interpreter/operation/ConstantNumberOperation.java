/*
 * Wraps a fixed number, an Integer or a Double depending on the constructor used, and sets
 * m_bConstant to true; the value keeps whichever boxed type it was given.
 */
package austin.interpreter.operation;

public class ConstantNumberOperation extends COperation 
{
    private static final String cvsHeader=
	"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ConstantNumberOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    public ConstantNumberOperation(Integer oConstantValue)
    {
	m_oConstantValue=oConstantValue;
	m_bConstant=true;
    }

    public ConstantNumberOperation(Double oConstantValue)
    {
	m_oConstantValue=oConstantValue;
	m_bConstant=true;
    }
}
