/*
 * Parses a stored document into a DOM through DocUtils, wraps the root element in an AustinNode
 * and returns it. The node is also stored in the variable map under the XML root key, so
 * operations evaluated later with the same map can read it as the current XML root.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.AustinNode;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;

import selnovel.interfaces.IDoc;
import selnovel.util.DocUtils;

//austin-imports:start:_austin.engine
//austin-imports:end

public class GenNewXmlDocumentOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
    protected IOperation m_iopDoc;
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
        m_iopDoc = (IOperation) a_list.get(0);
		//austin-init:end

	}

    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        AustinContext context = (AustinContext)getVariable(a_map, ScriptContextEnum.CTX_ENUM.db);
        IDoc doc = null;

        doc =
            ( m_iopDoc != null ? (IDoc) m_iopDoc.invoke( a_map ) : null );

        Document xmlDoc = DocUtils.newDocument( doc );
        AustinNode xdn = new AustinNode(xmlDoc.getDocumentElement());
        // This writes into the caller's own map, replacing any XML root stored there by an earlier
        // call with the same map.
        a_map.put( ScriptContextEnum.XML_ROOT_ENUM.db, xdn);
        return xdn;
		//austin-invoke:end

	}

	private final void clearFields ()
	{
		//austin-clear:start:_austin.engine
        m_iopDoc = null;
		//austin-clear:end

	}

	public GenNewXmlDocumentOperation ()
	{
		clearFields();
	}
}

//austin-import:start:_austin.engine
//austin-import:end
