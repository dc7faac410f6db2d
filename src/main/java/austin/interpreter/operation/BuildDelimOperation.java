/*
 * Joins the results of child operations into one delimited line, quoting fields that would break
 * it. Child 0 gives the delimiter, child 1 the quote string, and each child from index 2 on gives
 * one field. Every value is turned into text by string concatenation, so null becomes "null".
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildDelimOperation extends COperation
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/BuildDelimOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected void _init(ArrayList alChildren) throws AustinException
    {
        m_alChildren = alChildren;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        String delim;
        String newstr;
        String curtoken;
        String dblQuotes;

        StringBuffer result = new StringBuffer();
        delim = ""+((IOperation)m_alChildren.get(0)).invoke(hmContext);
        dblQuotes = ""+((IOperation)m_alChildren.get(1)).invoke(hmContext);

        for (int i=2; i<m_alChildren.size(); i++) {
            curtoken = ""+((IOperation)m_alChildren.get(i)).invoke(hmContext);
            // The delimiter goes before every field but the first, so n fields get n-1 delimiters.
            if (i > 2) {
                result.append(delim);
            }
            // With delimiter , and quote character ", the field x,y is written as "x,y", and any
            // quote inside such a field is written twice. Fields without the delimiter or a line
            // break are copied as is, even when they contain the quote.
            if (curtoken.indexOf(delim) < 0 && curtoken.indexOf("\n") < 0
                && curtoken.indexOf("\r") < 0) {
                result.append(curtoken);
            } 
            else {
                result.append(dblQuotes);
                newstr = StringUtils.replaceString(curtoken,dblQuotes,dblQuotes+dblQuotes);
                result.append(newstr);
                result.append(dblQuotes);
            }
        }
        return result.toString();
    }


}
