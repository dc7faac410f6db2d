/*
 * Implements a script operation that fetches a UCCnet response for a processing ID and records it
 * as a docstore document. The three argument operations stored by _init are evaluated on each
 * _invoke to give the transporter, the ID and the reply target. The script context read from local
 * memory supplies the docstore manager. The document, named from the responses directory plus the
 * ID, gets the response's header fields, the result text and the message body. The response object
 * is then stored in the script variable that the third argument names, and the UtResult goes back
 * to the script, with status -1 when the document can't be created or the block throws.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.operation.GetOperation;
import austin.util.Const;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.uccnet.ums.UtMessage;
import org.uccnet.ums.UtRequestMessage;
import org.uccnet.ums.UtResponseMessage;
import org.uccnet.ums.UtResult;
import org.uccnet.ums.utapi.UCCnetTransporter;

import selnovel.interfaces.IDoc;

// Generated class - do not modify

public class GenReceiveResponseOperation extends COperation {
    /**
     * Argument operations in script order: transporter, processing ID, then the reply target; each
     * is null until _init sets it.
     */
    protected IOperation m_iopUccnet;
    protected IOperation m_iopId;
    protected IOperation m_iopReply;
    
    /**
     * Arguments are taken by position, so the list must hold at least three entries or
     * ArrayList.get throws IndexOutOfBoundsException.
     */
    protected void _init(ArrayList parms) throws AustinException {
        m_iopUccnet = (IOperation) parms.get(0);
        m_iopId = (IOperation) parms.get(1);
        m_iopReply = (IOperation) parms.get(2);
    }

    protected Object _invoke(HashMap localmem) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(localmem, ScriptContextEnum.CTX_ENUM.db);
        UCCnetTransporter uccnet = (m_iopUccnet != null ? (UCCnetTransporter) m_iopUccnet.invoke(localmem) : null);
        String id = (m_iopId != null ? (String) m_iopId.invoke(localmem) : null);
        UtMessage reply = (m_iopReply != null ? (UtMessage) m_iopReply.invoke(localmem) : null);
        
        UtResult rslt = null;
        Object ret = null;
        // The name is the directory prefix followed by the ID unchanged, so a null ID puts the
        // text "null" into the name.
        String docName = DirectoriesEnum.UCC_NET_RESPONSES_ENUM.str + id;
        try {
            // Get the docstore object for storing the result
            IDoc doc = null;
            try {
                // A failing create is reported as the ID already being present, and the method
                // then skips the receive call and never sets the reply variable.
                doc = ctx.getDocStoreMgr().create(docName, true);
            }
            catch(AustinException ae) {
                doc = null;
                
                rslt = new UtResult();
                rslt.setStatus(-1);
                rslt.setStatusDescription("Error requesting respose; ID alread present in docstore " + docName);
            }
            // The JSP-like flag and charset are set before receiving, so they are already on the
            // document even if the receive call throws.
            if (doc != null) {
                doc.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
                doc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
                
                // Create  the request
                UtRequestMessage req = new UtRequestMessage();
                // Request and response are both tagged with the caller's ID before the receive
                // call fills the response.
                req.setMessageProcessingId(id);
                
                // Create the response
                UtResponseMessage resp = new UtResponseMessage();
                resp.setMessageProcessingId(id);
                resp.clear();
                
                // Use UCCnet to retrieve response
                rslt = uccnet.receiveResponse(req, resp);
                
                // Create the temporary document containing the response information
                if (resp != null) {
                    doc.setAttribute("UCC_USERID", resp.getUserId());
                    doc.setAttribute("UCC_PASSWORD", resp.getPassword());
                    doc.setAttribute("UCC_MESSAGE_GROUP", resp.getMessageGroup());
                    doc.setAttribute("UCC_MESSAGE_ORIGINATOR", resp.getMessageOriginator());
                    doc.setAttribute("UCC_PROCESSING_ID", resp.getMessageProcessingId());
                    doc.setAttribute("UCC_ORGANIZATION_ID", resp.getOrganizationId());
                    doc.setAttribute("UCC_TRANSPORT_MECHANISM", resp.getTransportMechanism());
                    // UCC_RESULT holds the status description of the receive result; the content
                    // goes through checkString with a fixed no-message notice as its second
                    // argument.
                    doc.setAttribute("UCC_RESULT", rslt.getStatusDescription());
                    doc.setContent(StringUtils.checkString(resp.getMessage(),"No Reponse Message Received"));
                }
                
                // The third argument must be a GetOperation, because its object name is the
                // variable that receives the response; any other type raises ClassCastException,
                // which the catch below turns into a -1 result.
                setVariable(localmem, ((GetOperation)m_iopReply).getObjName(), resp);
            }
        }
        catch(Exception e) {
            // Any exception from the block is reported as status -1 with the exception text
            // appended and its stack trace printed; nothing is rethrown to the script.
            rslt = new UtResult();
            rslt.setStatus(-1);
            rslt.setStatusDescription("Error processing the request" + e);
            e.printStackTrace();
        }
            
        
        // Never null: each path either builds a -1 result or keeps the receive result, and a null
        // receive result fails at the UCC_RESULT line and is replaced by the catch.
        return rslt;
    }


    //////////////////////////////////////////////////
    // Constructors

    private void initFields() {
        m_iopUccnet = null;
        m_iopId = null;
        m_iopReply = null;
        
    }
    
    public GenReceiveResponseOperation() {
        super();
        initFields();
    }
}
