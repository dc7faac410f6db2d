/*
 * Sends an HTTP request assembled from script argument operations and returns the response header
 * fields, optionally with a reader on the body, or stores the body as a new document. _init binds
 * the four required operations (URL, request headers, parameters, method) and keeps the whole
 * parameter list. _invoke assigns the optional positions by list size (5, 6, 7, 8, 9 or 11),
 * evaluates them, encodes the parameters into the query string or POST body, sets headers, streams
 * an optional document through sendDoc, and then collects the response headers. The optional role
 * fields are set on the instance during _invoke rather than in _init.
 */
package welvelix.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;
import austin.util.FileUtils;
import austin.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import selnovel.common.Doc;
import selnovel.interfaces.IDoc;

/**
 * 
 * Calls any servlet or perl or java script at the specified URL through the HTTP protocol and returns
 * a map holding the response header fields and, if requested, a reader on the response body.
 * <br>
 * Send Post Request as Raw Post - the Document specified as argument is uploaded 
 * to HTTP server via Raw Post ie. Document content is set as is in http-body.
 * <br>
 * Optionally the response body is stored as a new Document, which is then returned instead.
 *
 */
public class GetFullHTTPResponseOperation  extends COperation {

	private static Logger logger = Logger.getLogger(GetFullHTTPResponseOperation.class.getName());
	
	// sUrl, hmRequestProperties, hmParameters, sRequestMethod
	protected IOperation m_iopSUrl, m_iopHmRequestProperties, m_iopHmParameters, m_iopSRequestMethod;

	// sEncoding // default is UTF-8
	protected IOperation m_iopEncoding;  

	// sContentType // default is text/plain
	protected IOperation m_iopPostContentType;  

	// sIDocPath
	protected IOperation m_iopPostIDocs;  

	// bGetResponseReader // default is true
	protected IOperation m_iopGetResponseReader;  

	// bPostUserInfo // default is false
	protected IOperation m_iopPostUserInfo;  
	 
	// boolean to determine return type
	protected IOperation m_iopReturnResponseInput;
	
	/**
	 * Operation yielding the file name for the stored response document; only bound with 11
	 * arguments.
	 */
	protected IOperation m_iopDocStoreFile;
	
	/**
	 * When true, _invoke returns the response body as a new document instead of the header map.
	 */
	protected boolean m_returnResponseInput;
	
	protected String m_docStoreFileName;
	  
	/**
	 * Full argument list, kept so _invoke can assign optional positions by its size.
	 */
	protected ArrayList alParams;
	
	protected void _init(ArrayList alParams) throws AustinException {
		m_iopSUrl = (IOperation) alParams.get(0);
		m_iopHmRequestProperties = (IOperation) alParams.get(1);
		m_iopHmParameters = (IOperation) alParams.get(2);
		m_iopSRequestMethod = (IOperation) alParams.get(3);
		// Only the 5-argument form binds the encoding here; every other optional position is
		// resolved in _invoke.
		if (alParams.size() == 5) {
			m_iopEncoding = (IOperation) alParams.get(4);
		}
		this.alParams = alParams;
	}
	protected Object _invoke(HashMap globalData) throws AustinException {
		// sUrl, hmRequestProperties, hmParameters, sRequestMethod, bGetResponseReader, bPostUserInfo
		// (or a Document and its content type in the last two)
		if (alParams.size() == 6) {
			m_iopGetResponseReader = (IOperation) alParams.get(4); 
			m_iopPostUserInfo = (IOperation) alParams.get(5);
			// If position 4 evaluates to an IDoc and position 5 to a String, they act as document
			// and content type; the Boolean checks further down then leave the reader and
			// user-info defaults, since neither value is a Boolean.
			if (m_iopGetResponseReader != null && m_iopGetResponseReader.invoke(globalData)
					instanceof IDoc) {
				if (m_iopPostUserInfo != null && m_iopPostUserInfo.invoke(globalData)instanceof String) {
					m_iopPostIDocs = m_iopGetResponseReader;
					m_iopPostContentType = m_iopPostUserInfo;
				}
			}
		}
		// sUrl, hmRequestProperties, hmParameters, sRequestMethod, sEncoding, bGetResponseReader, bPostUserInfo
		// (or a Document and its content type in the last two)
		if (alParams.size() == 7) {
			m_iopEncoding = (IOperation) alParams.get(4);
			m_iopGetResponseReader = (IOperation) alParams.get(5); 
			m_iopPostUserInfo = (IOperation) alParams.get(6);
			if (m_iopGetResponseReader != null && m_iopGetResponseReader.invoke(globalData)
					instanceof IDoc) {
				if (m_iopPostUserInfo != null && m_iopPostUserInfo.invoke(globalData)instanceof String) {
					m_iopPostIDocs = m_iopGetResponseReader;
					m_iopPostContentType = m_iopPostUserInfo;
				}
			}
		}
		// sUrl, hmRequestProperties, hmParameters, sRequestMethod, sIDocPath, sContentType, bGetResponseReader, bPostUserInfo
		if (alParams.size() == 8) {
			// The 8- and 9-argument forms always treat their document and content-type positions
			// as such, with no type test.
			m_iopPostIDocs = (IOperation) alParams.get(4);
			m_iopPostContentType = (IOperation) alParams.get(5);
			m_iopGetResponseReader = (IOperation) alParams.get(6); 
			m_iopPostUserInfo = (IOperation) alParams.get(7);
		}
		// sUrl, hmRequestProperties, hmParameters, sRequestMethod, sEncoding, sIDocPath, sContentType, bGetResponseReader, bPostUserInfo
		if (alParams.size() == 9) {
			m_iopEncoding = (IOperation) alParams.get(4);
			m_iopPostIDocs = (IOperation) alParams.get(5);
			m_iopPostContentType = (IOperation) alParams.get(6);
			m_iopGetResponseReader = (IOperation) alParams.get(7); 
			m_iopPostUserInfo = (IOperation) alParams.get(8);
		}
		//sUrl, hmRequestProperties, hmParameters, sRequestMethod, sEncoding, sIDocPath, sContentType, bGetResponseReader
		//, bPostUserInfo,bReturnReponseInput,sDocStorePath (if bReturnResponseInput == true)
		if (alParams.size() == 11) {
			m_iopEncoding = (IOperation) alParams.get(4);
			m_iopPostIDocs = (IOperation) alParams.get(5);
			m_iopPostContentType = (IOperation) alParams.get(6);
			m_iopGetResponseReader = (IOperation) alParams.get(7); 
			m_iopPostUserInfo = (IOperation) alParams.get(8);
			m_iopReturnResponseInput = (IOperation) alParams.get(9);
			m_iopDocStoreFile = (IOperation) alParams.get(10);
			// Only the 11-argument form reads this flag; for other sizes it keeps its earlier
			// value, false from the constructor.
			if(null != m_iopReturnResponseInput)
				m_returnResponseInput = ((Boolean)m_iopReturnResponseInput.invoke(globalData)).booleanValue();
			if(null != m_iopDocStoreFile)  
				m_docStoreFileName = (String)m_iopDocStoreFile.invoke(globalData);
		}

		String sUrl = (String) m_iopSUrl.invoke(globalData);
		HashMap hmRequestProperties = (HashMap) m_iopHmRequestProperties.invoke(globalData);
		HashMap hmParameters = (HashMap) m_iopHmParameters.invoke(globalData);
		String sRequestMethod = (String) m_iopSRequestMethod.invoke(globalData);
		AustinContext ctx = (AustinContext) getVariable(globalData, ScriptContextEnum.CTX_ENUM.db);
		// Defaults apply when the argument is absent or does not evaluate to a Boolean.
		boolean bGetResponseReader = true;
		if (m_iopGetResponseReader != null && m_iopGetResponseReader.invoke(globalData) instanceof Boolean) {
			bGetResponseReader = ((Boolean) m_iopGetResponseReader.invoke(globalData)).booleanValue();
		}
		boolean bPostUserInfo = false;
		if (m_iopPostUserInfo != null && m_iopPostUserInfo.invoke(globalData) instanceof Boolean) {
			bPostUserInfo = ((Boolean) m_iopPostUserInfo.invoke(globalData)).booleanValue();
		}
		BufferedReader brReader = null;
		String sUrlParameters = "";
		HashMap hmResponseHeaderFields = new HashMap();
		String sEncoding = "";
		try {
			// Construct data			
			if (hmParameters != null) {
				// Each key and value is encoded with the single-argument URLEncoder.encode; values
				// go through string concatenation, so a null value is sent as "null". Example: {q:
				// "a b"} gives "q=a+b&", always with a trailing ampersand.
				Set set = hmParameters.keySet();
				Iterator iterator = set.iterator();
				while (iterator.hasNext()) {
					String sRawKey = (String) iterator.next();
					String sKey = URLEncoder.encode(sRawKey);
					String sValue = URLEncoder.encode(hmParameters.get(sRawKey) + "");
					sUrlParameters += sKey + "=" + sValue + '&';
				}
				// Only GET puts parameters in the URL and only POST writes them to the body; for
				// other methods the encoded string is built but not sent.
				if(sRequestMethod.equals("GET")) sUrl += "?" + sUrlParameters;
			}
			if(bPostUserInfo) {
			    String connector = (sUrl.indexOf("?") >= 0) ? "&" : "?";
				sUrl += connector + "invoking_user=" + 
						URLEncoder.encode(ctx.getSecurityContext().getUsername() + "") + '/' + 
						URLEncoder.encode(ctx.getSecurityContext().getCompanyCode() + "");
			}

			// The cast below requires an HTTP or HTTPS URL; any other scheme throws
			// ClassCastException, wrapped by the catch below.
			URL url = new URL(sUrl);
			URLConnection connection = url.openConnection();
			// Set URLConnection parameters
			connection.setDoOutput(true); // allows writing a request body
			// Set HttpURLConnection parameters
            ((HttpURLConnection) connection).setRequestMethod(sRequestMethod);

            // Set Request Headers
			Iterator requestFields = hmRequestProperties.keySet().iterator();
			// Header values are stringified by concatenation, so a null value becomes "null".
			while(requestFields.hasNext()) {
				String sKey = requestFields.next() + "";
				String sValue = hmRequestProperties.get(sKey) + "";
				connection.setRequestProperty(sKey, sValue);
			}
			// for POST requests
			if(sRequestMethod.equals("POST")) {
				// The content type defaults to text/plain and is applied only when the caller's
				// headers did not already set content-type.
				String sContentType = "text/plain";
				if(m_iopPostContentType != null) 
					sContentType =
						(String) m_iopPostContentType.invoke(globalData);
				String t;
				if(connection.getRequestProperty(t = "content-type") == null) {
				    connection.setRequestProperty(t, sContentType);
				}
				
				// The body is the encoded parameters followed by the raw document bytes; the
				// stream is closed before any response is read.
				PrintStream pWriter = new PrintStream(connection.getOutputStream());
				if (hmParameters != null) {  
					pWriter.print(sUrlParameters);
				}
				
				if(m_iopPostIDocs != null) {
					IDoc iDoc = (IDoc) m_iopPostIDocs.invoke(globalData);
					if(iDoc != null) {
						sendDoc(ctx,pWriter, sContentType, iDoc);
					}
				}
				pWriter.close();
			}

			
			// Obtaining the input stream sends the request; the encoding argument overrides the
			// UTF-8 default.
			if (bGetResponseReader) {  
				if (m_iopEncoding != null) {
					sEncoding = (String) m_iopEncoding.invoke(globalData);
					brReader = new BufferedReader(new InputStreamReader(
							connection.getInputStream(), sEncoding));
				} else {
					brReader = new BufferedReader(new InputStreamReader(
							connection.getInputStream(), "UTF-8"));// default
				}
			}
			// Walks header indexes until getHeaderField returns null; index 0 is the HTTP status
			// line, stored under a null key, and a repeated header name keeps only its last value.
			int i = 0;
			boolean bExit = false;
			while(!bExit) {
				bExit = connection.getHeaderField(i) == null;
				if (!bExit) hmResponseHeaderFields.put(connection.getHeaderFieldKey(i),
						connection.getHeaderField(i));
				i++;
			}
			// The response body is read again here and stored under m_docStoreFileName, bypassing
			// the header map.
			if(this.m_returnResponseInput)
			{
				IDoc doc = Doc.create(ctx,m_docStoreFileName,true);
				doc.setContent(connection.getInputStream());
				return doc;
			}
		} catch (Throwable t) {
			// Every failure, including I/O and cast errors, is rethrown as AustinException.
			throw new AustinException(t);
		}
		// The reader is included only when requested; callers read it under RESPONSE_READER.
		HashMap res = new HashMap();
		res.put("RESPONSE_HEADER_FIELDS", hmResponseHeaderFields);
		if (bGetResponseReader) {  
			res.put("RESPONSE_READER", brReader);
		}
		return res;
	}
	/**
	 * Copies a stored document into the request body: it downloads to a temporary file, streams it
	 * in 1024-byte chunks, and then deletes the file. A document without a path sends nothing.
	 */
	private final void sendDoc(AustinContext ctxt,OutputStream io,String sContentType,IDoc iDoc) throws AustinException{
		if(iDoc.getPath() == null) return;
		InputStream is = null;
		try {
			String dirToDownloadFile = System.getProperty("TOP");
			dirToDownloadFile = FileUtils.getDirOffSupplierBase(ctxt, 
					ctxt.getCompanyId(), DirectoriesEnum.TMP_DIR_ENUM.str);
			String fileName = StringUtils.getNameFromPath(iDoc.getPath());
			// The file name gets a random integer from 0 to 9999 appended, e.g. "report.pdf"
			// becomes "<tmpdir>report.pdf4821".
			fileName = dirToDownloadFile + fileName + (int)(Math.random() * 10000);
			ctxt.getDocStoreMgr().download(iDoc,fileName);
			int eof = -1;
			byte[] ba = new byte[1024];
			is = new FileInputStream(fileName);
			// read returns the number of bytes filled, so only that many are written from each
			// chunk.
			while((eof = is.read(ba)) != -1) {
				io.write(ba,0,eof);
			}
			is.close();
			File f = new File(fileName);
			// A failed delete is only logged; the request still proceeds.
			if (f.delete() == false) {  
			    logger.error("Unable to delete file : "+f.getName());
			}
		} catch (Exception e) {
			logger.error("Error sending file to outstream",e);
			throw new AustinException(e);
		}
	}
   
   	private final void clearFields() {
   		m_iopSUrl = m_iopHmRequestProperties = m_iopHmParameters = m_iopSRequestMethod = null;
   		m_iopEncoding = m_iopPostContentType = m_iopPostIDocs = m_iopGetResponseReader
   		= m_iopPostUserInfo = m_iopReturnResponseInput = null; m_returnResponseInput = false;
		m_docStoreFileName = null; m_iopDocStoreFile = null;
   		// An empty list, not null, so the size checks in _invoke match no optional form until
   		// _init replaces it.
   		alParams = new ArrayList();
   	}
   
   	public GetFullHTTPResponseOperation() {
   		clearFields();
   	}
}
