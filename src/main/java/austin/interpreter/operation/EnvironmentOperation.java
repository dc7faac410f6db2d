/*
 * Looks up a script variable whose name is the evaluated argument prefixed with "@".
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class EnvironmentOperation extends COperation
{
    private static final String cvsHeader;
    private static final String cvsTagName;
    IOperation m_varName;

    public void _init(ArrayList a) throws AustinException
    {
        // The single argument must evaluate to a String that names the variable.
        m_varName = (IOperation)a.get(0);
    }

    protected Object _invoke(HashMap _var_hash_map)
        throws AustinException
    {
        String sVarName = (String)m_varName.invoke(_var_hash_map);
        // An argument that evaluates to "LOCALE" reads the variable "@LOCALE"; a null name gives
        // "@null", because StringBuffer.append renders null as "null".
        String s = (new StringBuffer()).append("@").append(sVarName).toString();
        return getVariable(_var_hash_map, s);
    }

    static 
    {
        cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/EnvironmentOperation.java#9 $";
        cvsTagName = "$Name:  $";
    }
}
