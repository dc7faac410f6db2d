/*
 * Converts HTML entities in the string from its single argument back to characters;
 * StringUtils.unescapeEntities does the decoding.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUnescapeHTMLEntitiesOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopS;

    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopS = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        // Which entities are recognised, and how null is treated, are decided by unescapeEntities
        // rather than here.
        return StringUtils.unescapeEntities((m_iopS != null ? (String)m_iopS.invoke(hmVars) : null));

    }

    private final void this_() {
        m_iopS = null;
    }

    public GenUnescapeHTMLEntitiesOperation() {
        this_();
    }
}
