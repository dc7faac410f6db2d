/*
 * Turns a script-supplied string into a node name by keeping each letter or digit and replacing
 * every other character with an underscore, so the output has the input's length. For example,
 * "Unit Price ($)" becomes "Unit_Price____". Letters outside ASCII are kept, since
 * Character.isLetterOrDigit follows Unicode.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildSpecNodeNameOperation extends COperation
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/BuildSpecNodeNameOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected IOperation m_iopString;

    protected void _init(ArrayList alChildren) throws AustinException
    {
        m_iopString = (IOperation)alChildren.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        String curstr = (String)m_iopString.invoke(hmContext);

        //treat a null name as empty
        if (curstr == null) {
            curstr = "";
        }

        char ch;
        StringBuffer str = new StringBuffer(curstr.length());

        for (int i=0; i<curstr.length(); i++) {
            ch = curstr.charAt(i);
            //if not alphanumeric char replace it with "_"
            if (Character.isLetterOrDigit(ch) == true) {
                str.append(ch);
            } 
            else {
                str.append("_");
            }
        }
        return str.toString();
    }

}
