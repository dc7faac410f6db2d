/*
 * Sends an XML document to a URL over HTTP and keeps the reply. The constructor stores the URL and
 * sets defaults through initialize; send writes the document as the request body, then fills in
 * the response code, text and parsed Document that the getters return. main performs one such
 * exchange from the command line, taking the URL and a file name.
 */
package austin.util;

import austin.error.AustinException;
import austin.logger.Logger;

import java.io.FileReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.w3c.dom.Document;

public class XMLPoster {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/XMLPoster.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	private static Logger logger = Logger.getLogger(XMLPoster.class.getName());

  protected String m_sURL;
  protected String m_sResponse;
  protected Document m_xmlResponse;
  protected int m_nResponseCode;

  public Document getXmlResponse()
  {
    return m_xmlResponse;
  }

  public int getResponseCode()
  {
    return m_nResponseCode;
  }

  public String getResponse()
  {
    return m_sResponse;
  }

  public int send(Document xml)
    throws AustinException
  {
    try {
      URL urlConnection = new URL(m_sURL);
      HttpURLConnection urlConn = (HttpURLConnection)urlConnection.openConnection();
      // Enabling output makes HttpURLConnection send the body as a POST.
      urlConn.setDoOutput(true);
      urlConn.setRequestProperty("content-type", "text/xml");
      PrintStream urlOut = new PrintStream(urlConn.getOutputStream());
      XMLUtils.write(xml,new PrintWriter(urlOut));
      urlOut.close();
      // For error statuses getInputStream throws, which lands in the catch below, so the code is
      // recorded but the response text and Document keep their earlier values, initially "" and
      // null.
      m_nResponseCode = urlConn.getResponseCode();
      AustinReader rdr = new AustinReader(urlConn.getInputStream());
      String str = "";
      StringBuffer response = new StringBuffer("");
      while ((str=rdr.readLine())!=null) {
        // Blank lines are dropped, and each kept line gets a newline appended.
        if (!"".equals(str)) {
          response.append(str);
          response.append("\n");
        }
      }
      m_sResponse=response.toString();
      // The input stream was already read to the end above, so the XML is parsed from the
      // response text collected there.
      m_xmlResponse = XMLUtils.read(new StringReader(m_sResponse), false);
    } catch (Exception ex) {
      // Failures are only logged, so callers see them through the return value, which on a fresh
      // instance stays -1 when no response code was read.
      logger.warn("URL Connection error: " + ex.toString());
    }
    return m_nResponseCode;
  }

  public static void main(String[] args){
    try{
      String url = args[0];
      String fn = args[1];
      Document doc = XMLUtils.read(new FileReader(fn), true);
      System.out.println("url: " + url);
      XMLPoster xmlPoster = new XMLPoster(url);
      xmlPoster.send(doc);
      XMLUtils.write(doc, new PrintWriter(System.out));
      System.out.println("===\nResponse code:\n" + xmlPoster.getResponseCode());
      System.out.println("===\nResponse String:\n" + xmlPoster.getResponse());
      System.out.println("===\nResponse XML:\n");
      XMLUtils.write(xmlPoster.getXmlResponse(), new PrintWriter(System.out));
    }
    catch(Exception e){
      e.printStackTrace(System.out);
    }
  }

	private final void initialize() {
		m_sResponse = "";
		m_xmlResponse = null;
		m_nResponseCode = -1;
	} // end of method initialize

	/**
	 * Constructor
	 */
	public XMLPoster(String url) {
		// initialize ourself
		super();
		initialize();
		m_sURL = url;
	} // end of constructor XMLPoster(String)

} // end of class XMLPoster
