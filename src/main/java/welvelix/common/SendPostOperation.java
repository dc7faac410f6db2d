/*
 * Posts doc-store documents to a URL, or issues a GET when no documents are given, and returns the
 * response as a BufferedReader. _invoke appends the caller's invoking_user to the query string. It
 * then either calls Poster.doGet or passes each document through sendPost, which stages a local
 * copy, sends it with Poster.sendFile and deletes the copy.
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
import austin.util.Poster;
import austin.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

public class SendPostOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/mainline/src/java/welvelix/common/SendPostOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(SendPostOperation.class.getName());

  IOperation m_iopPostURL;
  IOperation m_iopPostContentType;
  IOperation m_iopPostIDocs;

  /**
   * Accepts one to three operations: the URL, then optionally the documents, then optionally a
   * content type. With four or more, only the URL is kept.
   */
  protected void _init(ArrayList paIOps) throws AustinException
  {
    m_iopPostURL   	= (IOperation)paIOps.get(0);
    if(paIOps.size()==2)
    {
      m_iopPostIDocs = (IOperation)paIOps.get(1);
    }
    if(paIOps.size()==3)
    {
       m_iopPostIDocs      = (IOperation)paIOps.get(1);
       m_iopPostContentType= (IOperation)paIOps.get(2);
    }
  }

  protected Object _invoke(HashMap paVariables) throws AustinException
  {
    BufferedReader dataStream = null;
    AustinContext context = (AustinContext)(getVariable(paVariables,ScriptContextEnum.CTX_ENUM.db));
    String strURL = (String)(m_iopPostURL.invoke(paVariables));
    String strRole=context.getSecurityContext().getUsername();
    String strPrefix="";
    // The separator depends on an existing query: a URL ending /p?a=1 gains
    // &invoking_user=user1/C01, while one ending /p gains ?invoking_user=user1/C01.
    if(strURL.indexOf("?")>=0)
      strPrefix="&";
    else
      strPrefix="?";
    strURL += strPrefix + "invoking_user=" + context.getSecurityContext().getUsername() + '/' + context.getSecurityContext().getCompanyCode();

    // Without a documents argument the request is a GET, and its reader is returned directly.
    if(m_iopPostIDocs == null)
    {
      try
      {
        dataStream = Poster.doGet(strURL);
      }
      catch(IOException ie)
      {
        logger.error("Error posting file to ["+strURL+']', ie);
        throw new AustinException(ie);
      }
    }
    else
    {
       // The content type defaults to text/plain and applies to every document in this call.
       String strContentType = "text/plain";
       if(m_iopPostContentType != null)
           strContentType = (String)(m_iopPostContentType.invoke(paVariables));
       if(m_iopPostIDocs.invoke(paVariables) instanceof HashMap)
       {
         //Multi postfiles
         HashMap hmPostIDocs = (HashMap)(m_iopPostIDocs.invoke(paVariables));
         // Docs must be keyed "0", "1", ... up to size-1. Each doc is posted in turn, but only the
         // last response reader is returned, and earlier readers are closed.
         for(int i=0; i<hmPostIDocs.size(); i++)
         {
          IDoc postIDocs = null;
          postIDocs = (IDoc)hmPostIDocs.get(i+"");

          if(postIDocs != null)
          {
            if(dataStream != null)
            {
              try
              {
                dataStream.close();
              }
              catch(IOException ie)
              {
                logger.error("Error closing response from ["+strURL+']', ie);
              }
            }
            dataStream = sendPost(context, strURL, strContentType, postIDocs);
          }
         }
       }
       else
       {
         // one post file
         dataStream = sendPost(context, strURL, strContentType, (IDoc)m_iopPostIDocs.invoke(paVariables));
       }
    }

    // If every slot of a document map is missing, nothing is posted and null is returned.
    return dataStream;
  }

  /**
   * Returns null without sending when the document has no path. The local copy is named after the
   * document's file name plus a random 0-9999 suffix in the company's temporary directory. Any
   * exception during download or send is logged and rethrown as AustinException.
   */
  private final BufferedReader sendPost(AustinContext context, String strURL, String strContentType, IDoc pdfDoc)
         throws AustinException
  {
    BufferedReader dataStream = null;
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

        dataStream = Poster.sendFile(strURL, strFileDestination, strContentType);

        // Delete file (don't forget to do this!)
        File strSrcFileToDelete = new File(strFileDestination);
        // The reader from Poster.sendFile is still returned when the copy cannot be deleted; that
        // case is only logged.
        if (!strSrcFileToDelete.delete())
          logger.error("Unable to delete file : " +
                       strSrcFileToDelete.getName());
      }
      catch(Exception ex)
      {
           logger.error("Error posting file to ["+strURL+']', ex);
           throw new AustinException(ex);
      }
   }
    return dataStream;
  }

  /**
   * Clears all argument operations; the constructor calls it.
   */
  private final void initFields()
  {
    m_iopPostURL        		= null;
    m_iopPostContentType 	= null;
    m_iopPostIDocs              = null;
  }

   public SendPostOperation()
   {
       initFields();
   }
}
