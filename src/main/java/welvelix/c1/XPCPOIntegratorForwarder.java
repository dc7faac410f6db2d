/*
 * Forwards an incoming purchase order envelope to an external URL and records the returned action
 * on a PurchaseOrderResponse document. process reads the RequestEnv and ResultDoc inputs and calls
 * sendPurchaseOrder, which posts the stored request file and copies the reply parameters into a
 * Hashtable. Only when that reply says AcceptedAsIs does it call sendAttachments, which reads
 * originalFolder from the same table and uploads the attachments one by one. The action, or
 * NotAccepted when either step fails, is written into the response, which is set back as
 * ResultDoc.
 */
package welvelix.c1;

import com.commerceone.CBL.CBL_sox.PurchaseOrderResponse;
import com.commerceone.xdk.excp.base.DocumentException;
import com.commerceone.xdk.swi.metadox.meta.Document;
import com.commerceone.xdk.swi.metadox.meta.Envelope;
import com.commerceone.xpc.abs.XPCAbstractComponent;
import com.commerceone.xpc.common.XPCContractDescriptor;
import com.commerceone.xpc.common.XPCDataMgr;
import com.commerceone.xpc.common.XPCResult;
import com.commerceone.xpc.helpers.XPCDocHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class XPCPOIntegratorForwarder
extends XPCAbstractComponent
{
	private static final String cvsHeader   = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/c1/XPCPOIntegratorForwarder.java#9 $";
	private static final String cvsTagName  = "$Name:  $";

	private static final String RESP_ACTION			= "action";
	private static final String RESP_ORIGINAL_FOLDER	= "originalFolder";
	private static final String RESP_SUCCESS		= "success";

	/**
	 * Read once when the class loads, so later changes to these system properties are not seen; an
	 * unset property is null, and appending it yields the text "null" in the built URL or path.
	 */
	private static final String URL_FORWARD	 	= System.getProperty( "url.forward" );
	private static final String URL_FORWARD_ATTACHMENTS	= System.getProperty( "url.forward.attachments" );
	
	private static final String XPC_ROOT		= System.getProperty("xpc.root");

	private static final String NAM_CONTRACT_PACKAGE                        = "com.commerceone.CBL.CBL_sox";

	private static final String XPATH_RESULT_PO_ACTION                    = "PurchaseOrderResponse/OrderResponseHeader/ActionRequestOrNotification";

	/**
	 * The names declared here are the keys process reads from the data manager, so the two must
	 * stay in step; a missing class ends the call with a RuntimeException.
	 */
	public final XPCContractDescriptor [] getInputList(String p_sComponentId)
	{
		XPCContractDescriptor [] xdList = new XPCContractDescriptor[2];
		try
		{
			xdList[0] = new XPCContractDescriptor("RequestEnv", Class.forName( "com.commerceone.xdk.swi.metadox.meta.Envelope" ));
			xdList[1] = new XPCContractDescriptor("ResultDoc"	, Class.forName( NAM_CONTRACT_PACKAGE + ".PurchaseOrderResponse") );
		}
		catch(ClassNotFoundException e)
		{
			logError(e.toString());
			throw new RuntimeException(e.toString());
		}

		return xdList;
	}


  /**************************************************************************
   * Define the outlets for this component.
   ***************************************************************************/
   
	public final XPCContractDescriptor [] getOutputList(String sComponentId)
	{
		XPCContractDescriptor [] xdList = new XPCContractDescriptor[1];
		try
		{
			xdList[0] = new XPCContractDescriptor("ResultDoc"	, Class.forName( NAM_CONTRACT_PACKAGE + ".PurchaseOrderResponse") );
		}
		catch(ClassNotFoundException e)
		{
			logError(e.toString());
			throw new RuntimeException(e.toString());
		}

		return xdList;
	}

	/**
	 * Extracts the text between an opening and closing tag, for example
	 * "<action>AcceptedAsIs</action>" with key "action" gives iStart 0+8=8 and iStop 20, so
	 * "AcceptedAsIs"; with no closing tag it returns NotAccepted.
	 */
	protected String getValueFromResponse(String sData, String sKey)
	{
		String value = null;
		final String VALUE_START = new StringBuffer().append('<').append(sKey).append('>').toString();
		final String VALUE_STOP = new StringBuffer().append('<').append('/').append(sKey).append('>').toString();
		final int iStart = sData.indexOf(VALUE_START) + VALUE_START.length();
		final int iStop = sData.indexOf(VALUE_STOP);
		if(iStop > -1)
		{
			value = sData.substring(iStart, iStop);
		}
		
		return (value!=null)?value:"NotAccepted";
	}

	public XPCResult process(XPCDataMgr dmTSICD_Request)
	throws DocumentException
	{
		
		final Envelope evRequestEnv = (Envelope) dmTSICD_Request.get( "RequestEnv" ); 
		
		if (evRequestEnv==null)
		{
			logError("MISSING Incoming Request Env");
			throw new RuntimeException("MISSING Incoming Request Env");
		}

		final PurchaseOrderResponse docResultDoc = (PurchaseOrderResponse) dmTSICD_Request.get("ResultDoc");

		if (docResultDoc==null)
		{
			logError("MISSING Default Response Doc");
			throw new RuntimeException("MISSING Default Response Doc");
    	}

	//send PO Request and Read Response Code
		String sReturnedPOAction = "NotAccepted";
		try
		{
			final Hashtable hsPOResponse = new Hashtable();
			// Attachments are sent only after an accepted order, and since sendPurchaseOrder
			// returns true only for AcceptedAsIs, the action ends up as either AcceptedAsIs or
			// NotAccepted.
			if(sendPurchaseOrder(hsPOResponse, evRequestEnv))
			{
				if(sendAttachments(hsPOResponse, evRequestEnv))
				{
					sReturnedPOAction = (String)hsPOResponse.get(RESP_ACTION);
				}
			}
			SimpleLogger.log("XPCPOIntegratorForwarder::process", new StringBuffer("sReturnedPOAction=").append(sReturnedPOAction).toString());
		}
		catch(Exception e)
		{
			SimpleLogger.log("XPCPOIntegratorForwarder::process", e);
			logError(e.toString());
			throw new RuntimeException(e.toString());
		}

   //set the returned PO action on the result doc
		XPCDocHandle dhResultDoc = new XPCDocHandle( docResultDoc );
		try 
		{
			// Writes the action into the response header at the fixed path; any of the listed
			// failures is logged and rethrown unchecked.
			dhResultDoc.set( XPATH_RESULT_PO_ACTION, sReturnedPOAction );
		} 
		catch (ClassCastException e) 
		{
			logError(e.toString());
			throw new RuntimeException(e.toString());
		} 
		catch (IllegalAccessError e) 
		{
			logError(e.toString());
			throw new RuntimeException(e.toString());
		} 
		catch (IllegalArgumentException e) 
		{
			logError(e.toString());
			throw new RuntimeException(e.toString());
		}

		dmTSICD_Request.set( "ResultDoc"		, docResultDoc );
		logMessage("PurchaseOrder: HANDLED");

		// A result code of 0 is returned on every path that reaches here.
		XPCResult xpcRes = new XPCResult(0);
		xpcRes.setResultString("PurchaseOrder DONE");

		return xpcRes;
	}

	boolean sendPurchaseOrder(Hashtable hsPOResponse, Envelope evRequestEnv)
	{
		// The correlation id picks the stored request file, for example id 42 gives
		// <xpc.root>/filestore/request/R_42.xml.
		String sCorrelationId = evRequestEnv.getCorrelationId().toString();
		
		try
		{
			Hashtable hsTmp =
				TrigoConnector.
				sendFile(URL_FORWARD, null, new StringBuffer().append(XPC_ROOT).
				append("/filestore/request/R_").append(sCorrelationId).
				append(".xml").toString(), "text/xml");
			// Copies every reply entry into the caller's table so that sendAttachments can later
			// read originalFolder; a send error is only logged, so the table keeps what was copied
			// and the outcome falls to the action check below.
			Enumeration enu = hsTmp.keys(); 
			while(enu.hasMoreElements())
			{
				String sParamName = (String)enu.nextElement();
				Object objValue = hsTmp.get(sParamName); 
				hsPOResponse.put(sParamName, objValue);
			}
		}
		catch(Exception e)
		{
			SimpleLogger.log("XPCPOIntegratorForwarder::sendPurchaseOrder", e);
		}

		String sAction = (String)hsPOResponse.get(RESP_ACTION);
		boolean bResponse = false;
		if(sAction != null)
		{
			// Only the exact text AcceptedAsIs counts as success; a missing or different action
			// gives false.
			if("AcceptedAsIs".equals(sAction)) bResponse = true;
		}

		return bResponse;
	}

	boolean sendAttachments(Hashtable hsPOResponse, Envelope evRequestEnv)
	{
		SimpleLogger.log("XPCPOIntegratorForwarder::sendAttachments", "BEGIN");
		
		boolean bSuccess = true;

		String sOriginalFolder = (String)hsPOResponse.get(RESP_ORIGINAL_FOLDER);

		final Enumeration attachmentEnum = evRequestEnv.getAttachments();
		int iIndex = 0;

		// With no originalFolder in the reply the loop is skipped and true is returned, so process
		// still treats the order as accepted.
		if(sOriginalFolder!=null)
		{
			// go through all the attachments one at a time
			while(attachmentEnum.hasMoreElements())
			{
				iIndex++;

				SimpleLogger.log("XPCPOIntegratorForwarder::sendAttachments", "Sending attachment #"+iIndex);
								
				final Document docAttachment	= (Document) attachmentEnum.nextElement();

				final String docMimeType = docAttachment.getType().getMimeType();
				final String docType = docAttachment.getType().getDocumentType().getLocalName();
				System.out.println("docAttachment is ["+docAttachment+"]");
				System.out.println("docMimeType is ["+docMimeType+"]");
				System.out.println("docType is ["+docType+"]");

				// internal Credential attachments are not forwarded
				if(docType.equals("Credential"))
				{
					SimpleLogger.log("XPCPOIntegratorForwarder::sendAttachments", "Not sending this internal attachment of type "+docType);
					// Undoing the increment keeps the numbering gap-free, so attachments A,
					// Credential, B are uploaded as attachment_1 and attachment_2.
					iIndex--;
					continue;
				}

				File file = null;
				FileOutputStream out = null;
				try
				{
					// Every attachment in a call reuses one temporary file named from the envelope
					// hash code, and the finally block closes and deletes it before the next
					// attachment.
					String sFilename = new StringBuffer().append(XPC_ROOT).append("/filestore/tempAttachment_").append(evRequestEnv.hashCode()).toString();
					file = new File(sFilename);
					out = new FileOutputStream(file);
					docAttachment.toStream(out);
					out.flush();
					
					Hashtable hsParams = new Hashtable();
					// Slashes are swapped, so application/pdf gives an upload_path like
					// <folder>/attachments/attachment_1 (application|pdf).
					String sMimeType = docMimeType.replace('/','|');
					hsParams.put("upload_path", new StringBuffer().append(sOriginalFolder).append("/attachments/attachment_").append(iIndex).append(" (").append(sMimeType).append(')').toString());
					
					Hashtable hsResponse = TrigoConnector.sendFile(URL_FORWARD_ATTACHMENTS, hsParams, sFilename, docMimeType);
					// Boolean.valueOf returns true only for "true" in any case, so a missing or
					// other success value makes the result false and it stays false.
					bSuccess = (bSuccess && Boolean.valueOf((String)hsResponse.get(RESP_SUCCESS)).booleanValue());
					SimpleLogger.log("XPCPOIntegratorForwarder::sendAttachments", new StringBuffer("bSuccess=").append(bSuccess).toString());
				}
				catch(Exception e)
				{
					SimpleLogger.log("XPCPOIntegratorForwarder::sendAttachments", e);
					bSuccess = false;
				}
				finally
				{
					try {if(out!=null)out.close();} catch(Exception e) {SimpleLogger.log("XPCPOIntegratorForwarder::sendAttachments", e);}
					try {if(file!=null)file.delete();} catch(Exception e) {SimpleLogger.log("XPCPOIntegratorForwarder::sendAttachments", e);}
				}
				
				// The first failed upload ends the loop, so later attachments are not sent and
				// false is returned.
				if(!bSuccess)
				{
					break;
				}
			}
		}
		return bSuccess;
	}

}
