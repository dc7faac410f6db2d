/*
 * Runs a script body once for each document, taken either from a map produced by the first
 * argument or from the document array held in the script context. Each document is bound to the
 * loop variable before the body is invoked, and return, break and continue from the body steer the
 * loop.
 */
package austin.interpreter.operation;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

public class ForEachDocumentOperation extends COperation
{
    private static final String cvsHeader;
    private static final String cvsTagName;
    IOperation m_iopDocsList;
    IOperation m_iopDocObj;
    IOperation m_iop;
    boolean m_list_provided;

    protected void _init(ArrayList al)
        throws AustinException
    {
        System.out.println(new StringBuffer("al.size() is [").append(al.size()).append(']').toString());
        // Two arguments mean loop variable and body; three put the document map first and set
        // m_list_provided.
        if(al.size() == 2)
        {
            m_iopDocObj = (IOperation)al.get(0);
            m_iop = (IOperation)al.get(1);
        } else
        if(al.size() == 3)
        {
            m_iopDocsList = (IOperation)al.get(0);
            m_list_provided = true;
            m_iopDocObj = (IOperation)al.get(1);
            m_iop = (IOperation)al.get(2);
        }
    }

    protected Object _invoke(HashMap _var_hash_map)
        throws AustinException
    {
        IDoc docs[] = null;
        if(m_list_provided)
        {
            // The map must be keyed by the decimal strings "0", "1" and so on up to its size minus
            // one: a map of size 3 is read at "0", "1" and "2", and a missing key leaves a null
            // entry in the array.
            HashMap temp = (HashMap)m_iopDocsList.invoke(_var_hash_map);
            docs = new IDoc[temp.size()];
            for(int i = 0; i < temp.size(); i++)
                docs[i] = (IDoc)temp.get(new StringBuffer().append(i).toString());

        } else
        {
            docs = (IDoc[])getVariable(_var_hash_map, ScriptContextEnum.DOCS_ENUM.db);
        }
        String docObjName = ((GetOperation)m_iopDocObj).getObjName();
        // With no documents, the body never runs and no stack frame is pushed.
        if(docs != null)
        {
            pushStackFrame(_var_hash_map);
            for(int i = 0; i < docs.length; i++)
                try
                {
                    setVariable(_var_hash_map, docObjName, docs[i]);
                    m_iop.invoke(_var_hash_map);
                }
                catch(ReturnBreakContinueException ex)
                {
                    // A return is rethrown, a break ends the loop, and any other signal moves on
                    // to the next document.
                    if(ex.isReturn())
                        throw ex;
                    if(ex.isBreak())
                        break;
                    if(!ex.isContinue());
                }

        }
        return null;
    }

   
    private final void this_()
    {
        m_iopDocsList = null;
        m_iopDocObj = null;
        m_iop = null;
        m_list_provided = false;
    }

    public ForEachDocumentOperation()
    {
        super();
        this_();
    }

    static
    {
        cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ForEachDocumentOperation.java#9 $";
        cvsTagName = "$Name:  $";
    }
}
