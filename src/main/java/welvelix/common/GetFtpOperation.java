/*
 * Downloads a remote file over FTP into document storage through FTPBean, driven by 8 to 10 script
 * argument operations. _init must run first: it records the argument operations and how many were
 * given. _invoke then evaluates each operation against globalData, caches the values in instance
 * fields, builds an FTPBean from the effective company id, host and port, and calls one of two
 * getFile overloads chosen by the argument count. With 8 arguments the result is a Boolean success
 * flag; otherwise it is taken from the list getFile returns.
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

import java.util.ArrayList;
import java.util.HashMap;

public class GetFtpOperation extends COperation {
	private static Logger logger = Logger.getLogger(GetFtpOperation.class.getName());
	
	IOperation m_iopFTPHostname;
	IOperation m_iopFTPPort;
	IOperation m_iopFTPUserid;
	IOperation m_iopFTPPassword;
	IOperation m_iopFTPPath;
	IOperation m_iopFTPFileName;
	IOperation m_iopDocStorePath;
	IOperation m_iopFTPDeleteRemoteFile;
	IOperation m_iopFTPDetailedTransferStatus;
	IOperation m_iopFTPLogMessages;
	
	String m_ftpHostname;
	String m_ftpPort;
	String m_ftpUserid;
	String m_ftpPassword;
	String m_ftpPath;
	String m_ftpFileName;
	String m_DocStorePath;
	boolean m_ftpDeleteRemoteFile;
	boolean m_ftpDetailedTransferStatus;
	boolean m_ftpLogMessages;
	/**
	 * Argument count from _init; 8 selects the boolean getFile call and Boolean result, and any
	 * other count takes the list path.
	 */
	int m_nArgumentSize;
	
	protected void _init(ArrayList parameters) throws AustinException {
		// At least 8 parameters are required, since index 7 is read unconditionally.
		m_nArgumentSize =	parameters.size();
		m_iopFTPHostname= (IOperation)parameters.get(0);
		m_iopFTPPort = (IOperation)parameters.get(1);
		m_iopFTPUserid = (IOperation)parameters.get(2);
		m_iopFTPPassword = (IOperation)parameters.get(3);
		m_iopFTPPath = (IOperation)parameters.get(4);
		m_iopFTPFileName = (IOperation)parameters.get(5);
		m_iopDocStorePath = (IOperation)parameters.get(6);
		m_iopFTPDeleteRemoteFile = (IOperation)parameters.get(7);
		// With exactly 9 arguments only the detailed-status operation is stored; the log flag
		// stays false.
		if(parameters.size() >8)
			m_iopFTPDetailedTransferStatus = (IOperation)parameters.get(8);
		// The log-message operation is read only when exactly 10 arguments are given.
		if(parameters.size() ==10)
			m_iopFTPLogMessages = (IOperation)parameters.get(9);
	}
	
	protected Object _invoke(HashMap globalData)throws AustinException{
		// The context supplies the effective company id for the bean and is passed on to getFile.
		AustinContext ctx = (AustinContext)getVariable(globalData,ScriptContextEnum.CTX_ENUM.db);
		m_ftpHostname = (String)m_iopFTPHostname.invoke(globalData);
		m_ftpPort = (String)m_iopFTPPort.invoke(globalData);
		m_ftpUserid = (String)m_iopFTPUserid.invoke(globalData);
		m_ftpPassword = (String)m_iopFTPPassword.invoke(globalData);
		m_ftpPath = (String)m_iopFTPPath.invoke(globalData);
		m_ftpFileName = (String)m_iopFTPFileName.invoke(globalData);
		m_DocStorePath = (String)m_iopDocStorePath.invoke(globalData);
		// The operation must yield a Boolean; a null result throws NullPointerException on
		// booleanValue.
		m_ftpDeleteRemoteFile = ((Boolean)m_iopFTPDeleteRemoteFile.invoke(globalData)).booleanValue();	
		// When an optional operation is absent its flag keeps the false set by the constructor.
		if(null != m_iopFTPLogMessages)
		m_ftpLogMessages = ((Boolean)m_iopFTPLogMessages.invoke(globalData)).booleanValue();
		if(null != m_iopFTPDetailedTransferStatus)
			m_ftpDetailedTransferStatus = ((Boolean)m_iopFTPDetailedTransferStatus.invoke(globalData)).booleanValue();
		FTPBean fBean = new FTPBean(ctx.getSecurityContext().getEffCmpId(),m_ftpHostname,m_ftpPort);
		boolean success=true;
		boolean detailedMessages=false;
		boolean logSender =false;
		ArrayList fileNames;
		fileNames = null;
		try {
			if(m_nArgumentSize ==8)			
				success = fBean.getFile(ctx,m_ftpUserid, m_ftpPassword, "BINARY", m_ftpPath,m_ftpFileName, m_DocStorePath, m_ftpDeleteRemoteFile);
			else //9 or 10
			{	
				if(null != m_iopFTPDetailedTransferStatus)
					detailedMessages = m_ftpDetailedTransferStatus;
				if(null != m_iopFTPLogMessages)
					logSender = m_ftpLogMessages;
				// Transfer mode is always BINARY; the two extra flags come from the optional
				// arguments and default to false.
				fileNames = fBean.getFile(ctx,m_ftpUserid, m_ftpPassword, "BINARY", m_ftpPath,m_ftpFileName, m_DocStorePath, m_ftpDeleteRemoteFile,logSender,detailedMessages);
			}
		}catch (Exception ex) {
    			// Any failure is logged with the bean's message; success becomes false and
    			// fileNames stays null.
    			logger.error("error retrieving file via ftp from : "+m_ftpHostname+
						 "\n Reason: "+((null != fBean)?fBean.getMessage():""),ex);
    			success=false; 
		}
		// Only the 8-argument form reports through the success flag.
		if(m_nArgumentSize==8)
			return new Boolean(success);
		else{
			// Uses fileNames as left by getFile; a failed or empty transfer gives a false status.
			if(null == fileNames || fileNames.isEmpty()) {
				fileNames = new ArrayList();
				fileNames.add(Boolean.FALSE);
			}
			// With detailed status the whole list becomes a map through
			// ScriptUtils.buildHashMapFromArray; otherwise only the first element is returned,
			// which is Boolean.FALSE for the substituted list.
			if(detailedMessages)
				return ScriptUtils.buildHashMapFromArray(fileNames);
			else
				return fileNames.get(0);
		}
	}
	/**
	 * Resets every operation, cached value and the argument count; it is called from the
	 * constructor.
	 */
	private void clearFields(){
		m_iopFTPHostname = null;
		m_iopFTPPort = null;
		m_iopFTPUserid = null;
		m_iopFTPPassword = null;
		m_iopFTPPath = null;
		m_iopFTPFileName = null;
		m_iopDocStorePath = null;
		m_iopFTPDeleteRemoteFile = null;
		m_iopFTPDetailedTransferStatus = null;
		m_iopFTPLogMessages = null;
		m_ftpHostname = null;
		m_ftpPort = null;
		m_ftpUserid = null;
		m_ftpPassword = null;
		m_ftpPath = null;
		m_ftpFileName = null;
		m_DocStorePath = null;
		m_ftpDeleteRemoteFile =false;
		m_ftpDetailedTransferStatus = false;
		m_ftpLogMessages = false;
		m_nArgumentSize = 0;
	}
	public GetFtpOperation() {
		clearFields();
	}

}
