package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

/**
 * Writes the content of a document to a writer and flushes it.
 */
public class WriteDocOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/WriteDocOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";
    //
    // PROTECTED MEMBERS
    //
    /**    An operation that selects the writer object to write to */
    protected IOperation    m_iopOut;
    /**
     * Evaluates the document whose content is written. Parameter 0 is the writer and parameter 1
     * is the document.
     */
    protected IOperation    m_iopDoc;
    
	//
	// COperation METHODS
	//
    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopOut = (IOperation)alParams.get(0);
        m_iopDoc = (IOperation)alParams.get(1);
    } // end _init

    protected Object _invoke(HashMap oVars) throws AustinException
    {
		AustinContext ctx = (AustinContext) getVariable(oVars, ScriptContextEnum.CTX_ENUM.db);
        try {
            IDoc doc = (IDoc) m_iopDoc.invoke(oVars);
            Writer out =(Writer) m_iopOut.invoke(oVars);
            // The writer is flushed after each write, so the output is visible at once.
            out.write(doc.getContent());
            out.flush();                                    
        }
        catch (Exception e) 
		{
			e.printStackTrace();
			// Any failure, including a null writer or document, is printed and rethrown wrapped.
			throw new AustinException(e);
		}

		return null;
    } // end _invoke

    public WriteDocOperation ()
    {
        super();
    }
    
    /**
     * Builds the operation from the writer operation and the document operation
     */
    public WriteDocOperation (IOperation opCount, IOperation opElement) throws AustinException
    {
        super();
        ArrayList alParams = new ArrayList();
        alParams.add(opCount);
        alParams.add(opElement);
        // Goes through init, so that _init assigns the writer and document operations in this
        // order.
        init(alParams);
    }
} // end WriteDocOperation
