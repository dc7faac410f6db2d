/*
 * Joins the results of all child operations, evaluated in order on each invoke, into one string;
 * with no children the result is empty, and a null child result appears as the text null.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.HashMap;

public class ConcatOperation extends COperation 
{
    private static final String cvsHeader=
	"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ConcatOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected Object _invoke(HashMap hmInstance) throws AustinException 
    {
        StringBuffer sbResult=new StringBuffer();

        for (int i=0; i<m_alChildren.size(); i++) {
            sbResult.append(((IOperation)m_alChildren.get(i)).invoke(hmInstance));
        }

        return sbResult.toString();
    }
}
