/*
 * Transfers one or more doc-store documents to an FTP server for a script operation and reports
 * the outcome. _init captures six to eight argument operations, and _invoke evaluates them and
 * builds one FTPBean for the host and port. _invoke then passes each document through sendFtp,
 * which downloads it to a per-thread staging directory, uploads it and deletes the local copy.
 * Each sendFtp call yields a status list whose first element is a Boolean success flag. Depending
 * on the optional detailed-status argument, _invoke returns a Boolean, a status hash map, or a map
 * of status maps keyed per document.
 */
package welvelix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;
import austin.util.FTPBean;
import austin.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

public class SendFtpOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/mainline/src/java/welvelix/common/SendFtpOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(SendFtpOperation.class.getName());

  /**
   * Argument operations stored by _init in script order; each one is evaluated again on every
   * _invoke, so its value can depend on the current script variables.
   */
  IOperation m_iopFTPHostname;
  IOperation m_iopFTPPort;
  IOperation m_iopFTPUserid;
  IOperation m_iopFTPPassword;
  IOperation m_iopFTPPath;
  IOperation m_iopFTPIDocs;
  IOperation m_iopFTPDetailedTransferStatus;
  IOperation m_iopFTPLogMessages;
  /**
   * Evaluated argument values from the latest _invoke; sendFtp reads the userid, password, remote
   * path and hostname from these fields rather than from parameters, so _invoke must set them
   * before any transfer.
   */
  String     m_ftpHostname;
  String     m_ftpPort;
  String     m_ftpUserid;
  String     m_ftpPassword;
  String     m_ftpPath;
  boolean    m_ftpDetailedTransferStatus;

  int        m_nArgumentSize;

  boolean  	 bDetailedTransfer;  //If true, the detailed transfer status is returned as a HashMap
  boolean    m_ftpLogMessages;


  /**
   * Expects at least six operations: hostname, port, userid, password, remote path and documents;
   * with fewer, the list lookup fails. A seventh is the detailed-status flag, and an eighth, the
   * log flag, is read only when there are exactly eight.
   */
  protected void _init(ArrayList paIOps) throws AustinException
  {
    m_nArgumentSize       = paIOps.size();

    m_iopFTPHostname      = (IOperation)paIOps.get(0);
    m_iopFTPPort          = (IOperation)paIOps.get(1);
    m_iopFTPUserid        = (IOperation)paIOps.get(2);
    m_iopFTPPassword      = (IOperation)paIOps.get(3);
    m_iopFTPPath          = (IOperation)paIOps.get(4);
    m_iopFTPIDocs         = (IOperation)paIOps.get(5);

    if(paIOps.size() > 6)
    	m_iopFTPDetailedTransferStatus = (IOperation)paIOps.get(6);
    if(paIOps.size() == 8)
    	m_iopFTPLogMessages = (IOperation)paIOps.get(7);

  }

  protected Object _invoke(HashMap paVariables) throws AustinException
  {
    AustinContext context = (AustinContext)(getVariable(paVariables,ScriptContextEnum.CTX_ENUM.db));

    m_ftpHostname		  = (String)(m_iopFTPHostname.invoke(paVariables));
    m_ftpPort			  = (String)(m_iopFTPPort.invoke(paVariables));
    m_ftpUserid			  = (String)(m_iopFTPUserid.invoke(paVariables));
    m_ftpPassword		  = (String)(m_iopFTPPassword.invoke(paVariables));
    m_ftpPath			  = (String)(m_iopFTPPath.invoke(paVariables));

    if(m_iopFTPLogMessages != null) {
      m_ftpLogMessages    = ((Boolean)(m_iopFTPLogMessages.invoke(paVariables))).booleanValue();
    }

    // Without a seventh argument, bDetailedTransfer is never assigned here and stays false from
    // initFields, so transfers report only the basic status.
    if(m_iopFTPDetailedTransferStatus != null)
    {
      m_ftpDetailedTransferStatus = ((Boolean)(m_iopFTPDetailedTransferStatus.invoke(paVariables))).booleanValue();
      bDetailedTransfer =  (m_iopFTPDetailedTransferStatus!=null)?m_ftpDetailedTransferStatus:false;
    }

    FTPBean ftpBean = new FTPBean(context.getSecurityContext().getEffCmpId(),
    		 					  m_ftpHostname,
                                  m_ftpPort);
    // Files are always transferred in binary mode.

    Boolean binaryTransfer = Boolean.FALSE;
    ArrayList transferStatus = null;
    boolean multipleTransfer = false;// This flag is used to determine what gets returned to the AUSIL script.
    boolean transferSuccess = false;
    HashMap	transferMap = null;

    boolean ftpLog = false;
    if(m_iopFTPLogMessages != null) {
      ftpLog = m_ftpLogMessages;
    }

    // A HashMap of documents selects multiple-transfer mode, and anything else is cast to a single
    // IDoc. The documents operation is evaluated again inside the branch to obtain the map.
    if(m_iopFTPIDocs.invoke(paVariables) instanceof HashMap)
    {
	multipleTransfer = true;
    transferMap    = new HashMap();
    
	HashMap ftpIDocs = (HashMap)m_iopFTPIDocs.invoke(paVariables);
	// A missing key yields a null doc; sendFtp reports it as not found, and its status is stored
	// under the lookup key instead of a doc path.
	for(int i=0; i<ftpIDocs.size(); i++)
	{
	    IDoc file = null;
	    file = (IDoc)ftpIDocs.get(i+"");
	    transferStatus = sendFtp(context, ftpBean, file, bDetailedTransfer, ftpLog);
	    // transferSuccess becomes true once any transfer succeeds and is never reset: statuses
	    // false, true, false for keys 0, 1, 2 give true.
	    if(!transferSuccess) transferSuccess = ((Boolean)transferStatus.get(0)).booleanValue();
        transferMap.put((file != null) ? file.getPath() : i+"", ScriptUtils.buildHashMapFromArray(transferStatus));
	}
    }
    else
	transferStatus=sendFtp(context, ftpBean, (IDoc)m_iopFTPIDocs.invoke(paVariables), bDetailedTransfer, ftpLog);

    // The detailed result is returned only when the seventh argument exists and evaluated to true.
    // Otherwise multiple transfers collapse to one Boolean, and a single transfer returns element
    // 0 of its status list.
    if(m_iopFTPDetailedTransferStatus != null && bDetailedTransfer == true)
	if(multipleTransfer)
	    return transferMap;
	else
	    return ScriptUtils.buildHashMapFromArray(transferStatus);
    else
        if(multipleTransfer)
            return new Boolean(transferSuccess);
        else
            //Incase of only one transfer just return the first transfer status.
            return transferStatus.get(0);

  }

  /**
   * Uploads one document and returns its status list, with element 0 a Boolean success flag and
   * element 1 a reason where the failure branches build it. Exceptions are caught and turned into
   * a failed status, so callers receive a list rather than an exception.
   */
  private final ArrayList sendFtp(AustinContext context, FTPBean ftpBean, IDoc fileToFtp, boolean bDetailedTransfer, boolean ftpLog)
  {
    ArrayList alTransferSuccess = null;
    if(fileToFtp != null && fileToFtp.getPath() != null)
    {
	    String strFileDestination = null;
	    try
	      {
	        String strSupplierDirectory = System.getProperty("TOP");
            // Each thread stages in its own directory, and the copy is deleted after the transfer.
            strSupplierDirectory+="/public_html/created_files/distributor/" + Thread.currentThread().getName() + "/";
            
            // For a document path ending in report.pdf on thread worker-3, the copy lands at
            // TOP/public_html/created_files/distributor/worker-3/report.pdf, where TOP is the
            // system property.
            String strFileName = StringUtils.getNameFromPath(fileToFtp.getPath());
            strFileDestination = strSupplierDirectory + strFileName;
	        
            context.getDocStoreMgr().download(fileToFtp, strFileDestination);
	        
            // The staging directory is passed as the local source and m_ftpPath as the remote
            // destination; the transfer mode is fixed to BINARY.
            alTransferSuccess = ftpBean.putFile(m_ftpUserid,
	                                                m_ftpPassword,
	                                                "BINARY",
	                                                strSupplierDirectory,
	                                                m_ftpPath,
	                                                strFileName,bDetailedTransfer, ftpLog);
	        
            if(alTransferSuccess.get(0) == Boolean.FALSE)
	          logger.error("error sending file via ftp to : " + m_ftpHostname +
	                       "\n Reason: " + alTransferSuccess.get(1));
	      }
	      catch (Exception e)
	      {
	        // The logged reason comes from the bean's own message, and the returned status gets
	        // FALSE, an exception description and -999 as its elements.
	        logger.error("error sending file via ftp to : " + m_ftpHostname +
	                     "\n Reason: " +
	                     ((ftpBean != null)?ftpBean.getMessage():""),e);
	       if(alTransferSuccess == null)
	         alTransferSuccess = new ArrayList();
	       alTransferSuccess.add(Boolean.FALSE);
           alTransferSuccess.add("Unknown Exception Occured" + e.toString());
           alTransferSuccess.add(new Integer(-999));

	      }
	      finally
	      {
	        // strFileDestination is set before the download, so the staged copy is removed whether
	        // or not the download or upload failed.
	        if(strFileDestination != null)
	          new File(strFileDestination).delete();
	      }
	    }

        else {
          // A null document, or one without a path, skips staging and yields FALSE, a not-found
          // message and -99.
          alTransferSuccess = new ArrayList();
          alTransferSuccess.add(Boolean.FALSE);
          alTransferSuccess.add("The Document was not found in the DocStore");
          alTransferSuccess.add(new Integer(-99));
          if(ftpLog == true)
            System.err.println("-----Started FTP Transfer in " + m_ftpHostname + 
				       " -----\n 1. The Document(s) was not found in the DocStore" +				
	 			       "\n------------Completed--------------\n");
          return alTransferSuccess;
        }

	    return alTransferSuccess;
  }

  /**
   * Resets all instance fields to null, false or zero; the constructor calls it.
   */
  private final void initFields()
  {
    m_iopFTPHostname      = null;
    m_iopFTPPort          = null;
    m_iopFTPUserid        = null;
    m_iopFTPPassword      = null;
    m_iopFTPPath          = null;

    m_iopFTPIDocs         = null;
    m_iopFTPDetailedTransferStatus = null;
    m_iopFTPLogMessages   = null;

    m_ftpHostname         = null;
    m_ftpPort             = null;
    m_ftpUserid           = null;
    m_ftpPassword         = null;
    m_ftpPath             = null;
    m_ftpDetailedTransferStatus     = false;
    m_nArgumentSize       = 0;

    bDetailedTransfer     = false;
    m_ftpLogMessages               = false;
  }

   public SendFtpOperation()
   {
       initFields();
   }

}
