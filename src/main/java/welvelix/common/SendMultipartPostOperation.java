/*
 * Sends an HTTP request to a script-supplied URL and returns the response reader together with the
 * response headers. _invoke evaluates the URL, request properties, parameters, method and document
 * map, then creates the multipart boundary. For POST it writes a multipart/form-data body:
 * documents through sendDoc, then parameters through sendParam, with each part separated by the
 * boundary held in a field they share. Other methods send no body. The result map holds
 * RESPONSE_READER, left open for the caller, and RESPONSE_HEADER_FIELDS.
 */
package welvelix.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;
import austin.util.BitMapUtils;
import austin.util.FileUtils;
import austin.util.StringUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import selnovel.interfaces.IDoc;

public class SendMultipartPostOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/mainline/src/java/welvelix/common/SendMultipartPostOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(SendMultipartPostOperation.class.getName());

  protected IOperation m_iopSUrl;
  protected IOperation m_iopHmRequestProperties;
  protected IOperation m_iopHmParameters;
  protected IOperation m_iopSRequestMethod;
  protected IOperation m_iopUseMultipart;
  protected IOperation m_iopPostIDocs;
  /**
   * Multipart boundary for the current _invoke; sendDoc writes it after each document, so it must
   * be built before any part is sent.
   */
  protected String     boundary;

  /**
   * Requires five operations: URL, request-property map, parameter map, request method and a map
   * of documents to post.
   */
  protected void _init(ArrayList paIOps) throws AustinException
  {
    m_iopSUrl               = (IOperation)paIOps.get(0);
    m_iopHmRequestProperties   = (IOperation)paIOps.get(1);
    m_iopHmParameters       = (IOperation)paIOps.get(2);
    m_iopSRequestMethod     = (IOperation)paIOps.get(3);
    m_iopPostIDocs    		= (IOperation)paIOps.get(4);
  }

  protected Object _invoke(HashMap paVariables) throws AustinException
  {
    String              strUrl        = (String)(m_iopSUrl.invoke(paVariables));
    HashMap             hmRequestProperties  = (HashMap)(m_iopHmRequestProperties.invoke(paVariables));
    HashMap             hmParameters  = (HashMap)(m_iopHmParameters.invoke(paVariables));
    String              strRequestMethod  = (String)(m_iopSRequestMethod.invoke(paVariables));
    AustinContext context = (AustinContext)(getVariable(paVariables,ScriptContextEnum.CTX_ENUM.db));

    // The boundary is a dash prefix, a hex form of a fixed marker string, and the hex of hashCode
    // plus a random int. Because the Random is seeded with hashCode, one instance produces the
    // same boundary on every call.
    StringBuffer bfBoundary = new StringBuffer("----------------");
    bfBoundary.append(BitMapUtils.convertStringToHexString(context, "THIS_STRING_SEPARATES"));
    Random random = new Random(hashCode());
    bfBoundary.append(Integer.toHexString(hashCode() + random.nextInt()));
    boundary = bfBoundary.toString();

    BufferedReader dataStream = null;
    HashMap headerMap = new HashMap();

    try
    {
      // A null parameter map is replaced so that invoking_user can be added. The parameter map is
      // therefore never empty, and the parameter block and closing boundary are written on every
      // POST.
      if(hmParameters == null)
        hmParameters = new HashMap();

      // invoking_user is sent as username/companyCode, for example user1/C01.
      StringBuffer strRole=new StringBuffer();
      strRole = strRole.append(context.getSecurityContext().getUsername());
      strRole = strRole.append('/');
      strRole = strRole.append(context.getSecurityContext().getCompanyCode());
      hmParameters.put("invoking_user", strRole.toString());

      HttpURLConnection huConn =null;

      URL url = new URL(strUrl);
      huConn = (HttpURLConnection)url.openConnection();
      huConn.setDoOutput(true);
      huConn.setRequestMethod(strRequestMethod);

      String strKey = "";
      // Every request property is sent with its key and value converted by string concatenation,
      // so a null value becomes the text null. A null property map fails here and is wrapped as an
      // AustinException.
      Iterator it = hmRequestProperties.keySet().iterator();
      while (it.hasNext())
      {
        strKey = it.next() + "";
        huConn.setRequestProperty(strKey, hmRequestProperties.get(strKey) + "");
      }

      // Only an exact, case-sensitive POST writes a body; any other method goes straight to
      // reading the response.
      if(strRequestMethod.equals("POST"))
      {

        // Configure the connection..

        huConn.setRequestProperty("content-type",
                "multipart/form-data; boundary=" + boundary);


       DataOutputStream outToServer =  new DataOutputStream(huConn.getOutputStream());

       // Wire layout: the opening boundary, each document part followed by a boundary, parameter
       // parts separated by boundaries, then the closing --boundary--.
       outToServer.writeBytes("--" + boundary + "\r\n");

      if(m_iopPostIDocs != null)
      {
         HashMap hmPostIDocs = (HashMap)(m_iopPostIDocs.invoke(paVariables));



         // Keys are doc-store keys and values are MIME types, with text/plain used when a value is
         // blank. Documents not found are skipped without consuming a part name, so the posted
         // parts are named file1, file2 and so on in iteration order.
         Iterator itKeys = hmPostIDocs.keySet().iterator();
         int count=1;
         while(itKeys.hasNext())
         {
           String key     = (String)itKeys.next();
           String docType = (String)hmPostIDocs.get(key);

           if((docType == null) || docType.trim().equals(""))
            docType = "text/plain";

           IDoc postIDocs = context.getDocStoreMgr().get(key);
           if(postIDocs != null)
            sendDoc(context, outToServer,docType, postIDocs,"file" + count++);
         }
       }

       if(hmParameters!=null && hmParameters.size()>0)
       {
         it = hmParameters.keySet().iterator();
         while (it.hasNext())
         {
           strKey = (String) it.next();
           sendParam(context, outToServer, strKey, (String)hmParameters.get(strKey));

           // The last parameter is followed by the closing boundary instead of a separator.
           if(it.hasNext())
            outToServer.writeBytes("--" + boundary + "\r\n");
         }

         outToServer.writeBytes("--" + boundary + "--"+ "\r\n");
       }

       outToServer.flush();
       outToServer.close();

      }

      String charset = "UTF-8";
      charset = StringUtils.checkString(charset, "");

      BufferedReader dataIs;
      dataIs = new BufferedReader(new InputStreamReader(huConn.getInputStream(),charset));

      boolean done = false;
      int count = 0;
      // Header fields are read by index until the first null value. Index 0 normally holds the
      // status line with a null key, so the map can contain a null key.
      while (done != true)
      {
        String headerField = huConn.getHeaderField(count);
        if (headerField == null)
        {
          done = true;
        }
        if (!done)
        {
          String headerFieldKey = huConn.getHeaderFieldKey(count);
          headerMap.put(headerFieldKey, headerField);
        }
        count++;
      }
      dataStream = dataIs;
      }
    catch(Throwable e)
    {
      throw new AustinException(e);
    }
    HashMap returnHM = new HashMap();
    returnHM.put("RESPONSE_READER", dataStream);
    returnHM.put("RESPONSE_HEADER_FIELDS", headerMap);
    return returnHM;
  }

  /**
   * Writes one form-data part made of a content-disposition header, a blank line and the value; a
   * null key writes nothing. Write failures are logged and rethrown as AustinException.
   */
  private final void sendParam(AustinContext context,
                                 DataOutputStream dataOut,
                                 String key,
                                 String strParameter)
         throws AustinException
   {
     if(key != null)
     {
       try
        {
         dataOut.writeBytes("content-disposition: form-data; name=" + "\"" +key +"\"" + "\r\n");
         dataOut.writeBytes("\r\n");
         dataOut.writeBytes(strParameter + "\r\n");
        }
        catch(Exception ex)
        {
          logger.error("Error sending file to outstream", ex);
          throw new AustinException(ex);
        }
      }
   }

  /**
   * Writes one file part. The document is downloaded to the company's temporary directory and
   * streamed into the body in 1024-byte chunks after its part headers, followed by a CRLF and the
   * boundary; the local copy is then deleted. A document with a null path writes nothing.
   */
  private final void sendDoc(AustinContext context,
                              DataOutputStream dataOut,
                              String docType,
                              IDoc pdfDoc,
                              String fileInput) throws AustinException
  {
    if(pdfDoc.getPath() != null)
    {
      try
        {
          String strSupplierDirectory = System.getProperty("TOP");

          int company = context.getCompanyId();
          strSupplierDirectory = FileUtils.getDirOffSupplierBase(context, company, DirectoriesEnum.TMP_DIR_ENUM.str);

          // the doc store manager will return the doc location on disk. after it is not
          // needed, it will be deleted
          String strFileName = StringUtils.getNameFromPath(pdfDoc.getPath());

          // we need to worry about collisions for files that were named
          // the same. thus, we append a random number to the filename.  for example
          // if the file is /tmp/test.txt, the new file will be /tmp/test.txt1234.
          String strFileDestination = strSupplierDirectory + strFileName +
                                      (int) (Math.random() * 10000);
          context.getDocStoreMgr().download(pdfDoc, strFileDestination);
          byte[] buffer = new byte[1024];
          int bytes_read = -1;
          
           // Open the file and output streams
          InputStream in = new FileInputStream(strFileDestination);

           // Copy the contents of the file to the output stream
           dataOut.writeBytes("content-disposition: form-data; name=" + "\"" +fileInput +"\"" + "; "+ "filename=" + "\"" +strFileName + "\"" + ";" + "\r\n");
           dataOut.writeBytes("content-type: "+ docType + "\r\n");
           dataOut.writeBytes("\r\n");

          while ((bytes_read = in.read(buffer)) != -1)
             dataOut.write(buffer, 0, bytes_read);
          dataOut.writeBytes("\r\n");
          dataOut.writeBytes("--" + boundary + "\r\n");

          dataOut.flush();

          in.close();

          // Delete file (don't forget to do this!)
          File strSrcFileToDelete = new File(strFileDestination);
          // A failed delete is only logged, so the part still counts as sent.
          if (!strSrcFileToDelete.delete())
            logger.error("Unable to delete file : " +
                         strSrcFileToDelete.getName());
        }
        catch(Exception ex)
        {
          logger.error("Error sending file to outstream", ex);
          throw new AustinException(ex);
        }
      }
  }

  /**
   * Clears all argument operations; the constructor calls it.
   */
  private final void initFields()
  {
  m_iopSUrl = null;
  m_iopHmRequestProperties = null;
  m_iopHmParameters = null;
  m_iopSRequestMethod = null;
  m_iopUseMultipart  = null;
  m_iopPostIDocs = null;
  }

   public SendMultipartPostOperation()
   {
       initFields();
   }
}
