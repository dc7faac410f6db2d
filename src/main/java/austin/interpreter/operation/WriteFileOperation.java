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
 * Writes the content of a stored document, looked up by path, to a writer.
 */
public class WriteFileOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/WriteFileOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

    //
    // PROTECTED MEMBERS
    //
    /**    An operation that selects the writer object to write to */
    protected IOperation    m_iopOut;
    /**
     * Evaluates the path of a stored document. Parameter 0 is the writer and parameter 1 is the
     * path.
     */
    protected IOperation    m_iopFilePath;
    
	//
	// COperation METHODS
	//
    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopOut = (IOperation)alParams.get(0);
        m_iopFilePath = (IOperation)alParams.get(1);
    } // end _init

    protected Object _invoke(HashMap oVars) throws AustinException
    {
		AustinContext ctx = (AustinContext) getVariable(oVars, ScriptContextEnum.CTX_ENUM.db);				
        try 
		{
            Writer out =(Writer) m_iopOut.invoke(oVars);
		    String filepath = (String) m_iopFilePath.invoke(oVars);			
            // The document is looked up by path in the document store, and a missing document
            // surfaces as an exception.
            IDoc incontent = ctx.getDocStoreMgr().get(filepath);
            // The content streams directly into the writer, and nothing is flushed here.
            incontent.getContent(out);
        }
        catch (Exception e) 
		{
			e.printStackTrace();
			throw new AustinException(e);
		}

		return null;
		
    } // end _invoke

    public WriteFileOperation ()
    {
        super();
    }
    
   
} // end WriteFileOperation
