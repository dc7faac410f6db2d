/*
 * Submits a stored document's content as a request through a transporter, then records the
 * submission in a new document store entry named after the request id. Failures inside the
 * submission steps come back as a UtResult with status -1 rather than being thrown. Errors while
 * reading the context or evaluating the arguments happen outside the try block and propagate.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.Const;

import java.util.ArrayList;
import java.util.HashMap;

import org.uccnet.ums.UtRequestMessage;
import org.uccnet.ums.UtResult;
import org.uccnet.ums.utapi.UCCnetTransporter;

import selnovel.interfaces.IDoc;

public class GenSubmitRequestOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopUccnet;
    protected IOperation m_iopId;
    protected IOperation m_iopDocpath;

    /**
     * Positions are the transporter, the request id, then the source document path, and they must
     * follow the script's argument order.
     */
    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopUccnet = (IOperation)alValues.get(++i);
        m_iopId = (IOperation)alValues.get(++i);
        m_iopDocpath = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        AustinContext xctx = (AustinContext)getVariable(hmVars, ScriptContextEnum.CTX_ENUM.db);
        UCCnetTransporter tpt = (m_iopUccnet != null ? (UCCnetTransporter)m_iopUccnet.invoke(hmVars) : null);
        String sId = (m_iopId != null ? (String)m_iopId.invoke(hmVars) : null);
        String sDocPath = (m_iopDocpath != null ? (String)m_iopDocpath.invoke(hmVars) : null);
        IDoc doc = null;
        UtRequestMessage msg = null;
        UtResult rst = null;
        // The request document's path is the requests directory prefix with the id appended, so id
        // "42" gives that prefix followed by "42".
        String sDataDirectory = DirectoriesEnum.UCC_NET_REQUESTS_ENUM.str + sId;

        try {

            // The variable doc first holds the source document and is later reassigned to the
            // newly created request document.
            doc  = xctx.getDocStoreMgr().get(sDocPath, false);
            // If the source document is missing, this returns status -1 at once, before any
            // document is created.
            if (doc == null) {
                rst = new UtResult();
                rst.setStatus(-1);
                rst.setStatusDescription("Error submiting the request; Document not found." + sDocPath);
                return rst;
            }
            
            String sMessage = doc.getContent();
                        
            // A document with null content is rejected the same way; only null triggers this, not
            // an empty string.
            if (sMessage == null) {
                rst = new UtResult();
                rst.setStatus(-1);
                rst.setStatusDescription("Error submiting the request; Message Empty.");
                return rst;
            }

            // The message carries the request id as its processing id and the source content as
            // its payload.
            msg = new UtRequestMessage();
            msg.setMessageProcessingId(sId);
            msg.setMessage(sMessage);

            // If creating the request document throws AustinException, doc becomes null and the
            // failure result is kept. The submit block below is then skipped and that result is
            // returned.
            try { doc = xctx.getDocStoreMgr().create(sDataDirectory, true); } catch (AustinException e) {
                doc = null;
                rst = new UtResult();
                rst.setStatus(-1);
                rst.setStatusDescription("Error submiting the request; ID alread present in docstore " + sDataDirectory);
            }
            
            if (doc != null) {
                doc.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
                doc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db,  Const.CHARSET_VALUE );

                //Sumbit Request

                rst = tpt.submitRequest(msg);

                // These attributes are read after submitRequest returns, so they record the
                // message and result as they stand after submission. If submitRequest throws, the
                // new document keeps only the two attributes set above.
                doc.setAttribute("UCC_USERID", msg.getUserId() );
                doc.setAttribute("UCC_PASSWORD", msg.getPassword());
                doc.setAttribute("UCC_MESSAGE_GROUP", msg.getMessageGroup());
                doc.setAttribute("UCC_MESSAGE_ORIGINATOR", msg.getMessageOriginator());
                doc.setAttribute("UCC_PROCESSING_ID", msg.getMessageProcessingId());
                doc.setAttribute("UCC_ORGANIZATION_ID", msg.getOrganizationId());
                doc.setAttribute("UCC_TRANSPORT_MECHANISM", msg.getTransportMechanism());
                doc.setAttribute("UCC_RESULT", rst.getStatusDescription());
                doc.setContent(msg.getMessage());

            }
            
        }
        catch(Exception e) {
            // Any exception in the steps above, including one from the transporter, becomes a
            // status -1 result whose description includes the exception text.
            rst = new UtResult();
            rst.setStatus(-1);
            rst.setStatusDescription("Error submiting the request" + e);
        }

        return rst;
    }

    private final void this_() {
        m_iopUccnet = null;
        m_iopId = null;
        m_iopDocpath = null;
    }

    public GenSubmitRequestOperation() {
        this_();
    }
}
