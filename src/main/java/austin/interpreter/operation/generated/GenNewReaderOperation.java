/*
 * Opens a buffered character reader over a document in the document store. The first operand gives
 * the path, which is resolved through the context's document store manager, and an optional second
 * operand names a charset. With a non-empty charset name the document's two-argument content
 * reader is used; otherwise its default content reader is wrapped.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

//austin-imports:start:_austin.engine
//austin-imports:end

public class GenNewReaderOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
    protected IOperation m_iopDocumentPath;
    /**
     * Optional second operand; it stays null when only the path operand is supplied.
     */
    protected IOperation m_iopCharsetName;
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
        m_iopDocumentPath = (IOperation) a_list.get(0);
        if( a_list.size() > 1 )
        {
            m_iopCharsetName = (IOperation) a_list.get(1);
        }
		//austin-init:end

	}

    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        AustinContext context = (AustinContext)getVariable(a_map, ScriptContextEnum.CTX_ENUM.db);
        String documentPath = null;
        
        documentPath =
            ( m_iopDocumentPath != null ? (String) m_iopDocumentPath.invoke( a_map ) : null );
            
        String charsetName = null;
        charsetName = ( m_iopCharsetName != null ?
            (String) m_iopCharsetName.invoke( a_map ) : null );
        
        final IDoc doc = context.getDocStoreMgr().get(documentPath);
        BufferedReader rdr;
        // Null and the empty string are treated alike, so a charset operand that evaluates to ""
        // still falls back to the default content reader.
        final boolean charsetGiven = (charsetName != null && charsetName.length() > 0);
        if (charsetGiven)
        {
            rdr = new BufferedReader(doc.getContentReader(true, charsetName));
        }
        else
        {
            rdr = new BufferedReader(doc.getContentReader());
        }
        return rdr;
		//austin-invoke:end

	}

	private final void clearFields ()
	{
		//austin-clear:start:_austin.engine
        m_iopDocumentPath = null;
        m_iopCharsetName = null;
		//austin-clear:end

	}

	public GenNewReaderOperation ()
	{
		clearFields();
	}
}

//austin-import:start:_austin.engine
//austin-import:end
