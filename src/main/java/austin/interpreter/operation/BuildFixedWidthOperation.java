/*
 * Builds one fixed-width line from pairs of child operations: each even-indexed child gives a
 * value, and the child after it gives that value's width as an Integer. The list must have an even
 * length, since each step reads index i+1.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildFixedWidthOperation extends COperation
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/BuildFixedWidthOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected void _init(ArrayList alChildren) throws AustinException
    {
        m_alChildren = alChildren;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        StringBuffer result = new StringBuffer();
        for (int i=0; i<m_alChildren.size(); i+=2) {
            String curToken = ""+((IOperation)m_alChildren.get(i)).invoke(hmContext);
            //the fSpec
            int spec = ((Integer)((IOperation)m_alChildren.get(i+1)).invoke(hmContext)).intValue();
            //apply spec to the token
            String newToken = StringUtils.padRight(curToken,spec,' ');
            // Values are padded with spaces by StringUtils.padRight and cut back to the width when
            // longer, so with width 4 the value "abcdef" becomes "abcd".
            if (newToken.length() > spec) {
                newToken = newToken.substring(0,spec);
            }

            // A value that still holds a line break after truncation is wrapped in double quotes
            // with inner quotes doubled, which makes that field at least two characters wider than
            // its width.
            if (newToken.indexOf("\n") < 0 && newToken.indexOf("\r") < 0) {
                result.append(newToken);
            }
            else {
                result.append("\"");
                newToken = StringUtils.replaceString(newToken,"\"","\"\"");
                result.append(newToken);
                result.append("\"");
            }
        }
        return result.toString();
    }


}
