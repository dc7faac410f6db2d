/*
 * Builds a cXML CatalogUploadRequest document and posts it, together with a catalog file, as one
 * multipart/related HTTP body, then reads and parses the XML reply. buildRequest must run before
 * send, because it generates the content ID kept in m_attachmentContentID. The document's
 * Attachment URL refers to that ID as "cid:…", and setAttachment, called during send, writes the
 * same ID as the file part's Content-ID header. send serializes the document, writes the XML part
 * and then the file part between boundary lines, and stores the raw and parsed reply in
 * m_sResponse and m_xmlResponse. CxmlUtils supplies the payload ID, the timestamp and the file
 * bytes.
 */
package welvelix.ariba;

import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.XMLUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CatalogUploadRequest
{
	private     static final String cvsHeader =  "$Header: //depot/dev/release/4_1_0/custbranch/src/java/welvelix/ariba/CatalogUploadRequest.java#9 $";
	private     static final String cvsTagName = "$Name:  $";
	static final String DEFAULT_ERROR = "Error parsing cXML Header";
	/**
	 * Read once, when the class loads, so a later change to the option is not seen by send.
	 */
	private static boolean m_bRemoteMessageDelivery = Configuration.isOptionOn("remote_message_delivery");
	
	/**
	 * Passing false makes classForName return the component type of the array type name, so the
	 * logger is named after this class itself.
	 */
	private static Logger logger = Logger.getLogger(classForName("[Lwelvelix.ariba.CatalogUploadRequest;", false).getName());
	/**
	 * Set only by buildRequest and read by setAttachment; buildRequest must run first so that the
	 * Content-ID header matches the cid: URL in the document.
	 */
	public String m_attachmentContentID;
	/**
	 * Header name to value for the file part; HashMap iteration order decides the order in which
	 * these headers are written.
	 */
	private HashMap attachmentHeaders;
	private byte[] attachment;
	
	protected String m_sResponse;
	protected Document m_xmlResponse;
	/**
	 * Starts at -1 in initFields and is returned by both paths of send.
	 */
	protected int m_nResponseCode;	
	
	/**
	 * Reads the whole file into memory, and so fills both the header map and the attachment bytes
	 * that send writes afterwards.
	 */
	public void setAttachment(String sMimeType, File file)throws IOException
	{
		String sAttachmentName = file.getName();
		String sAttachmentID  = m_attachmentContentID;
		attachment = CxmlUtils.getFile(file);
		// The header wraps the ID in angle brackets, while the document's URL element carries it
		// bare after "cid:".
		attachmentHeaders.put("Content-ID", new StringBuffer("<").append(sAttachmentID).append('>').toString() );
		attachmentHeaders.put("Content-Disposition", new StringBuffer("attachment; filename=").append(sAttachmentName).toString() );
		attachmentHeaders.put("Content-transfer-encoding", "binary" );
		attachmentHeaders.put("Content-Length", String.valueOf(file.length()) );	
		attachmentHeaders.put("Content-Type", sMimeType );	
	}
		
		/**
		 * Produces "part<offset>.<milliseconds>@<host>", for example offset 1 on host "srv" gives
		 * "part1.123456@srv". send uses offset 0 and buildRequest uses 1, so the two parts differ
		 * even within the same millisecond. If the host name cannot be resolved, the stack trace
		 * is printed and an empty string is returned.
		 */
		public String generateAttachmentContentID(int nOffset)
        {
                String sAttachmentContentID = "";
                 try {
                     sAttachmentContentID =  new StringBuffer("part").append(nOffset).append('.').append(new Date().getTime()).append('@').append(InetAddress.getLocalHost().getHostName()).toString();
                 } catch(UnknownHostException e) {
                  e.printStackTrace();
                }
         return sAttachmentContentID;
        }


        /**
         * Builds the From, To and Sender credentials, the catalog details, the attachment
         * reference and the notification settings, and returns the document without sending it.
         * The To domain and identity, the user agent and the commodity code are fixed values.
         * Calling it again replaces m_attachmentContentID, so the next send uses the newer ID.
         */
        public Document buildRequest(String sCatalogName, String sDesc, String fromDomain, String fromIdentity, String sharedSecret,
                                                                String operation, String autoPublish)
        {

          String senderDomain = fromDomain;
          String senderIdentity = fromIdentity;
          String userAgent = "Sample Vendor Corp";

          String toDomain = "NetworkID";
                String toIdentity = "AN01000000001";

         String industry = "44";

          Document cXML_DOM = new DocumentImpl();
          Element cXML_Element = cXML_DOM.createElement("cXML");

          cXML_DOM.appendChild(cXML_Element);

          Node cXML_node = null;
          Node cXMLRequest_node = null;
          Node CatalogUploadRequest_node = null;
          Node reqHeader_node = null;
          Node reqFrom_node = null;
          Node frmCredent_node = null;
          Node reqTo_node = null;

          String[] attrNames = {"payloadID", "timestamp"};
          String[] attrValues =  {CxmlUtils.newPayloadId(), CxmlUtils.Now()};
          // Puts the payloadID and timestamp attributes on the existing root element rather than
          // creating a new one.
          cXML_node = XMLUtils.setElement(cXML_Element, null, attrNames, attrValues, null);

          reqHeader_node = XMLUtils.addElement(cXML_node, "Header");

          reqFrom_node    = XMLUtils.addElement(reqHeader_node, "From");

         frmCredent_node = XMLUtils.addElement(reqFrom_node, "Credential", null, new String[] {"domain"}, new String[] {fromDomain}, null);

          XMLUtils.addElement(frmCredent_node, "Identity", fromIdentity);

         reqTo_node = XMLUtils.addElement(reqHeader_node, "To");

          Node toCredent_node = XMLUtils.addElement(reqTo_node, "Credential", null, new String[] {"domain"}, new String[] {toDomain}, null);

          XMLUtils.addElement(toCredent_node, "Identity", toIdentity);

          Node reqSender_node = XMLUtils.addElement(reqHeader_node, "Sender");

          // The shared secret is placed only under the Sender credential, next to the sender
          // identity.
          Node senderCredent_node = XMLUtils.addElement(reqSender_node, "Credential", null, new String[] {"domain"}, new String[] {senderDomain}, null);

          XMLUtils.addElement(senderCredent_node, "Identity", senderIdentity);

          XMLUtils.addElement(senderCredent_node, "SharedSecret", sharedSecret);

          XMLUtils.addElement(reqSender_node, "UserAgent", userAgent);

          cXMLRequest_node = XMLUtils.addElement(cXML_node, "Request");

          CatalogUploadRequest_node = XMLUtils.addElement(cXMLRequest_node, "CatalogUploadRequest", null, new String[]{"operation"}, new String[]{operation}, null);

          XMLUtils.addElement(CatalogUploadRequest_node, "CatalogName", sCatalogName,
                                                  new String[] {"xml:lang"}, new String[] {"en"}, null);


          XMLUtils.addElement(CatalogUploadRequest_node, "Description", sDesc,
                                                  new String[] {"xml:lang"}, new String[] {"en"}, null);

          Node attachment_node = XMLUtils.addElement(CatalogUploadRequest_node, "Attachment");

          // The attachment part is numbered 1; send numbers the XML part 0.
          m_attachmentContentID = this.generateAttachmentContentID(1);
          XMLUtils.addElement(attachment_node, "URL", new StringBuffer("cid:").append(m_attachmentContentID).toString());

          Node commodities_node = XMLUtils.addElement(CatalogUploadRequest_node, "Commodities");

          XMLUtils.addElement(commodities_node, "CommodityCode", industry);

          // The autoPublish string is copied into the enabled attribute exactly as given.
          XMLUtils.addElement(CatalogUploadRequest_node, "AutoPublish", null, new String[]{"enabled"}, new String[]{autoPublish}, null);

          Node notification_node = XMLUtils.addElement(CatalogUploadRequest_node, "Notification");

          XMLUtils.addElement(notification_node, "Email", "catalog-notify@mail.example");

          XMLUtils.addElement(notification_node, "URLPost", null, new String[] {"enabled"}, new String[] {"false"}, null);

  return cXML_DOM;
}

        /**
         * Returns m_nResponseCode; any failure while serializing, connecting, writing or reading
         * is rethrown as an AustinException that wraps the cause.
         */
        public int send(Document  cxmlDOM, String sCatalogFilePath, String sRequestURL) throws AustinException
        {
            // With the option off, the catalog file is never read and no connection is opened.
            if( m_bRemoteMessageDelivery == false ) {
                  logger.warn(new StringBuffer("Remote message delivery off: should send XMLConnect (file: '").append(sCatalogFilePath).append("') to '").append(sRequestURL).append('\'').toString());
                  return m_nResponseCode;
            }
				
					

		// The same string separates every part and closes the body, so it must not occur inside
		// the XML or the catalog bytes.
		String boundary = "kdflkajfdksadjfklasdjfkljdfdsfdkf";
		URL urlObj;
		HttpURLConnection urlConnect = null;
		PrintStream httpStream = null;
    
    try {
    	StringWriter sw = new StringWriter();
		XMLUtils.write(cxmlDOM, sw, "http://xml.cXML.org/schemas/cXML/1.2.004/cXML.dtd");
		
		// Content-Length counts these bytes, not the characters of the string.
		byte[] cxmlPayload = sw.toString().getBytes();
		
			// The start parameter of the Content-Type below must equal this Content-ID, brackets
			// included, so the receiver can tell which part is the root XML.
			String cxmlContentID = '<' + generateAttachmentContentID(0) + '>';
                HashMap cxmlHeaders = new HashMap();
                cxmlHeaders.put("Content-ID", cxmlContentID );
                cxmlHeaders.put("Content-Length", String.valueOf(cxmlPayload.length) );
                cxmlHeaders.put("Content-Type", "text/xml; charset=\"UTF-8\"");
			
                urlObj = new URL (sRequestURL);
			urlConnect = (HttpURLConnection) urlObj.openConnection();
			urlConnect.setRequestMethod ("POST");
			urlConnect.setUseCaches (false);
			urlConnect.setDoInput (true);
			urlConnect.setDoOutput (true);
			urlConnect.setRequestProperty ("Content-Type",
                                        new StringBuffer("multipart/related; boundary=\"").append(boundary).append("\"; type=\"text/xml\"; start=\"").append(cxmlContentID).append('\"').toString() );
			urlConnect.setRequestProperty("MIME-Version", "1.0");
			urlConnect.connect ();
			
			DataOutputStream binStream = new DataOutputStream(urlConnect.getOutputStream () );
       httpStream = new PrintStream(binStream);
			
			// 1. Write out XML message start boundry
       httpStream.println( new StringBuffer("--").append(boundary).toString() );
			
			// 2. Write out XML message headers
			Set keySet = cxmlHeaders.keySet();
        	for(Iterator iter = keySet.iterator(); iter.hasNext();) {
		          String sHeaderName = (String)iter.next();
		          String sHeaderValue = (String)cxmlHeaders.get(sHeaderName);
                httpStream.println(new StringBuffer(sHeaderName).append(": ").append(sHeaderValue).toString() );
       	}			
			
			// 3. Write out one empty line
			httpStream.println();

			// 4. Write out the XML string content
                httpStream.print( new String(cxmlPayload) );
			
			// 5. Write out one empty line
			httpStream.println();

			// 6. Write out attachment start boundry
			httpStream.println( new StringBuffer("--").append(boundary).toString() );

			
			// 7. Write out attachment headers
			this.setAttachment("application/octet-stream",  new File(sCatalogFilePath));
			// The setAttachment call just above must come first, since it fills these headers and
			// the attachment bytes written after them.
			keySet = attachmentHeaders.keySet();
        	for(Iterator iter = keySet.iterator(); iter.hasNext();) {
		          String sHeaderName = (String)iter.next();
		          String sHeaderValue = (String)attachmentHeaders.get(sHeaderName);
                	httpStream.println( new StringBuffer(sHeaderName).append(": ").append(sHeaderValue).toString() );
       	}			

			// 8. Write out one empty line
			httpStream.println();

			// 9. Write out the attachment
                httpStream.write(attachment, 0, attachment.length);

			// 10. Write out one empty line
			httpStream.println();

			// 11. Write out attachment end boundry
                httpStream.println(new StringBuffer("--").append(boundary).append("--").toString());
			
			// Flushing and closing the body before getInputStream completes the request;
			// getInputStream then waits for the reply and throws an IOException on an error
			// status, which the catch below wraps.
			httpStream.flush();
			httpStream.close();
			
    		BufferedReader respFileIn = new BufferedReader(new InputStreamReader(urlConnect.getInputStream()));
			String sTempStr = "";
                StringBuffer sBuffer = new StringBuffer("");
			// Blank lines are dropped, and each kept line is stored with a trailing newline.
			while((sTempStr = respFileIn.readLine()) != null){
				if(!("".equals(sTempStr))) {
					sBuffer.append(sTempStr);
					sBuffer.append("\n");
				}
			}
			
			// Kept both as text and as a parsed document so that callers can read either one after
			// send returns.
			m_sResponse = sBuffer.toString();
                logger.info(new StringBuffer("Response xml:\n").append(m_sResponse).toString());
			m_xmlResponse = XMLUtils.read(new StringReader(m_sResponse), false);  
			

     } catch (Exception ex){
        throw new AustinException(ex.toString(), ex);
       
    }
        // m_nResponseCode is never assigned after construction, so a send returns -1; a failed
        // send throws instead.
        return m_nResponseCode;
    
}

  /**
   * Builds a request for catalog.cif in the working directory, sends it, prints any failure and
   * exits with status 0 in every case.
   */
  public static void main (String[] args) {
  try {
                String sRequestURL = "https://service.ariba.com/ANCatalogProcessor.aw/ad/catalog";
				String sCatalogPath = "catalog.cif";
    CatalogUploadRequest ctgUpReq = new CatalogUploadRequest();
	
        Document ctgDoc = ctgUpReq.buildRequest("Test Auto Up Ctg","some description", "NetworkID", "NETWORK_ID_PLACEHOLDER", "SHARED_SECRET_PLACEHOLDER", "new", "false");
    
		
                 ctgUpReq.send(ctgDoc, sCatalogPath, sRequestURL);
         }
        catch (Exception ex) {
         ex.printStackTrace();
        }


  System.exit(0);
	 
  }
  
     // loads the named class; when arrayOK is false the name is an array type and its component type is returned
     static Class classForName(String className, boolean arrayOK) {
        try {
            Class c = Class.forName(className);
            if(!arrayOK) {
                c = c.getComponentType();
            }
            return c;
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    // init local fields in object
   private final void initFields() {
    // objects
    attachmentHeaders = new HashMap();
	attachment = null;
	m_sResponse = "";
	m_xmlResponse = null;
    // -1 is the value that send returns, since nothing else assigns this field.
    m_nResponseCode = -1;
        }

    // ctor
     public CatalogUploadRequest()
    {
        super();
        // this is the right place in the ctor to call initFields()
	initFields();
    }
	
}
