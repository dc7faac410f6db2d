package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  Add a element in a list
 */
public class AddOperation
    extends COperation
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/AddOperation.java#9 $"; //NOI18N

    private static final String cvsTagName = "$Name:  $"; //NOI18N

    /**
     * Get IOperation for the list
     */
    IOperation m_ListObj;

    /**
     * List of the element to add to the hash
     */
    IOperation[] m_elements;

    /**
     */
    protected void _init(ArrayList p_alOps)
        throws AustinException
    {
        //get the list object
        m_ListObj = (IOperation) p_alOps.get(0);

        // Zero extra operands gives an empty array and the call adds nothing.
        m_elements = new IOperation[p_alOps.size()-1];

        //Construct a list with all the other elements
        for(int i=1; i< p_alOps.size(); i++)
        {
            m_elements[i-1] = (IOperation) p_alOps.get(i);
        }
    }

    /**
     */
    protected Object _invoke(HashMap p_hmContextVars)
        throws AustinException
    {
        AustinContext ctx =
            (AustinContext) getVariable( p_hmContextVars, ScriptContextEnum.CTX_ENUM.db );

        // The list is a HashMap keyed by index strings "0", "1", ...; appending relies on keys
        // being dense from 0.
        HashMap m_hmList = (HashMap) m_ListObj.invoke(p_hmContextVars);
        /*
         * Prepare the size variable, the hash start at 0 and nSize is the
         * actual number of element in the hash, which is also the key
         * to insert after the last element
         */
        int nSize = m_hmList.size();

        /*
         * In this part, we add each element of the list in the list
         */
        for( int i = 0; i<m_elements.length; i++)
        {
            Object element = m_elements[i].invoke(p_hmContextVars);

            // With three existing entries and two elements, keys "3" and "4" are added; a gap in
            // keys would overwrite an entry.
            m_hmList.put(""+nSize, element);
            nSize++;
        }

        return null;
    }

    /**
     * Initialize all member to nulls
     */
    private final void this_()
    {
        m_ListObj = null;
    }

    /**
     */
    public AddOperation()
    {
        this_();
    }

}
