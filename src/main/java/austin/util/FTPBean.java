/*
 * Moves files between a local directory and an FTP server through a single FTPProtocol session
 * held by each bean, and for downloads copies the fetched file into the document store reached
 * through the AustinContext. The boolean getFile and putFile variants run connect, login,
 * directory changes and transfer, then confirm the result by listing directories; they share the
 * success flag and append explanations to message, which getMessage returns. The ArrayList
 * variants instead stop at the first failing step and return a three-element list of Boolean
 * outcome, message text and Integer code, optionally printing a step-by-step status log. The
 * filename and remoteFileSize set by a transfer later feed getPercentCompleted. main runs a single
 * download from command-line parameters.
 */
package austin.util;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.error.AustinException;
import austin.logger.Logger;

import com.ibm.network.ftp.FileInfo;
import com.ibm.network.ftp.protocol.FTPProtocol;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class FTPBean {

  /** CVS tag and header keywords: */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/FTPBean.java#9 $";
  private static final String cvsTagName = "$Name:  $";

    private static Logger logger =
      Logger.getLogger(FTPBean.class.getName());

    /**
     * Flags passed to FTPProtocol calls to pick the remote side (true) or the local side (false)
     * of the session.
     */
    private final static boolean bREMOTE = true;
    private final static boolean bLOCAL = false;
    private final static int iDOWNLOAD_OK = 226;
    /**
     * Local staging directory, read from configuration once when the class loads. Paths are formed
     * by plain concatenation with the filename, so the value needs a trailing separator; for
     * example, "/tmp/" plus "a.csv" gives "/tmp/a.csv".
     */
    private final static String sLOCAL_TMP_DIR = Configuration.getValue("tmp_dir");

    // If the property is off, then FTP does not execute.
    private static boolean m_bRemoteMessageDelivery =
      Configuration.isOptionOn("remote_message_delivery");

    /**
     * Texts stored as the second element of the result lists returned by the ArrayList getFile and
     * putFile variants, and also copied into their status logs.
     */
    private static final String sFTPServerNotConnected = "Failed to Connect to the Server. Please check if the server is running at the specified server:port and try again";
    private static final String sFTPInvalidUserNameOrPasswd = "Login Failed. Please Check the User Id and Password";
    private static final String sFTPRemoteFileNotFound ="No such file found in Remote File System";
    private static final String sFTPLocalFileNotFound ="No such file found in Local File System";
    private static final String sFTPLocalDirNotFound ="No such Dir found on the Local File System";
    private static final String sFTPRemoteDirNotFound ="No such Dir found on the Remote File System";
    private static final String sFTPUnreachable ="Server can't be reached. Either the server is down or the network is unreachable";
    private static final String sFTPDocStoreUpload="Unable to Upload to the docstore";

    /**
     * Company id used by getPercentCompleted to locate that company's aggregated directory.
     */
    private int eff_comp_id;
    private String address;
    private String port;
    /**
     * One protocol session reused by every call on this bean, so calls on the same bean share its
     * connection, its current directories and the fields below.
     */
    private FTPProtocol ftp;
    /**
     * Scratch entry and listing, overwritten each time a directory listing is scanned.
     */
    private FileInfo file;
    private Vector dirList;
    /**
     * Outcome of the boolean transfer methods; changeDir clears it when a directory change cannot
     * be confirmed, and the callers read it afterwards.
     */
    private boolean success;
    /**
     * Size of the matched remote file as parsed from its listing entry. It stays zero until a
     * listing matches, which keeps getPercentCompleted at 0.
     */
    private long remoteFileSize;
    /**
     * Accumulates explanations across calls on this bean; only the constructor resets it, so a
     * reused bean reports older failures too.
     */
    private String message;
    /**
     * Name of the file in the latest transfer, matched exactly and case-sensitively against
     * listing entries.
     */
    private String filename;

    /**
     * A constructor for main uses
     */

   public FTPBean(int eff_comp_id, String address, String port) {
    // Creates the protocol object and clears remoteFileSize before the remaining fields are set.
    this_();
     success = false;
     message = "";
     this.eff_comp_id = eff_comp_id;
     this.address = address;
     this.port = port;
/************************************************************
* The String format of the ArrayList is as follows-
* Index 0 : Java.lang.Boolean TRUE/FALSE
* Index 1 : Java.lang.String Error Message
* Index 2 : Java.lang.IntegerErrorNumber
* We need to Parse this Array List for any functionality of
* parsing / Validations
**************************************************************/

}

  private final void this_() {
    ftp = new FTPProtocol();
    remoteFileSize = 0L;
  }

  /**
   * Estimates download progress by comparing the size of the same-named file in the company's
   * aggregated local directory with remoteFileSize. For example, 512 of 2048 gives (512/2048)*100
   * = 25. It returns 0 before any transfer and when no file matches. If the directory change
   * fails, that is only logged and the current local directory is listed instead.
   */
  public int getPercentCompleted(AustinContext ctx) {
    // Prevents division by zero, and also keeps filename from being read before a transfer, since
    // only a matching listing makes the size non-zero.
    if(remoteFileSize == 0)
      return 0;

    try {
      // The false flag switches the local side of the shared session, so later local operations on
      // this bean start from the aggregated directory.
      ftp.changeDir(FileUtils.getDirOffSupplierBase(ctx,eff_comp_id,DirectoriesEnum.AGGREGATED_DIR_ENUM.str),false);
    }catch (AustinException e) {
      logger.warn("Unable to change to company's directory ("+eff_comp_id+')');
    }

    // The listing is requested first and its entries are then read back through getLocalFileList.
    ftp.fileList(bLOCAL);
    dirList = ftp.getLocalFileList();

    for(int iii = 0; iii < dirList.size(); iii ++) {
      file = (FileInfo)dirList.get(iii);
      if(filename.equals(file.getName())) {
        // Sizes arrive as strings. Float division avoids integer truncation, and the cast drops
        // the fraction; for example, 2047 of 2048 gives 99.95, which becomes 99.
        float currentFileSize = Float.parseFloat(file.getSize());
        return (int)((currentFileSize / (float)remoteFileSize)*(float)100);
      }
    }
    return 0;
  }

  /**
   * Convenience overload that leaves the remote file in place after a successful download.
   */
  public boolean getFile(AustinContext ctx, String username, String password, String transferType,
                         String remoteDir, String file, String uploadDir) {
    return getFile(ctx, username, password, transferType, remoteDir, file, uploadDir, false);
  }

  /**
   * Downloads file from remoteDir into the local staging directory, uploads it to the document
   * store folder uploadDir, and then deletes the staged copy. It returns success and leaves its
   * reasons in message. With deleteAfter, the remote file is removed only when the whole chain has
   * succeeded.
   */
  public boolean getFile(AustinContext ctx, String username, String password, String transferType,
                         String remoteDir, String file, String uploadDir, boolean deleteAfter) {
    this.filename = file;
    // Null or "." both mean the current remote directory; changeDir skips empty names, so no
    // change is attempted.
    if (remoteDir == null || remoteDir.equals("."))
      remoteDir = "";

    ftp.connect(address, port);
    ftp.login(username,password);
    // success starts true so the two changeDir calls can clear it. The local side is moved to the
    // staging directory first, so the fetched file lands there.
    success = true;
    changeDir(sLOCAL_TMP_DIR, bLOCAL);
    changeDir(remoteDir, bREMOTE);
    ftp.setType(transferType);

    // Check if the file is in the Dir..
    ///////////////////////////////////////////////////////////////
    //
    // You have to check if the file is in the FTP dir, because if
    // a file doesn't exist and you get the file, it fails, and
    // you can't access the ftp.getReturnCode() value anyway, so
    // you have to do this check...

    boolean dirsChanged = success;
    // From here, success means "file found". dirsChanged keeps the earlier result, so a failed
    // directory change skips the search and leads straight to the not-found message.
    success = false;
    String fileNamesInMyDir = "";
    ftp.fileList(bREMOTE);
    dirList = ftp.getRemoteFileList();
    // Stops at the first exact name match and records its size for getPercentCompleted.
    for(int iii = 0; dirsChanged && iii < dirList.size() && !success; iii ++) {
      this.file = (FileInfo)dirList.get(iii);

      // Builds a numbered listing such as " 0 a.txt", which is added to message when the name is
      // not found.
      fileNamesInMyDir += " "+iii+" "+this.file.getName()+'\n';
      if(this.filename.equals(this.file.getName())) {
        success = true;
        remoteFileSize = Long.parseLong(this.file.getSize());
      }
    }
    if(!success) {
      message += "Unable to find filename: \""+this.filename+"\" in \""+
        remoteDir+"\".\n";
      message += "Directory contained:\n"+fileNamesInMyDir+"\n("+dirList.size()+" files).\n";
    }

    if(success) {
      // Path of the staged copy, removed in the finally block whether the upload succeeds or
      // fails.
      String filepath = sLOCAL_TMP_DIR + this.filename;
      try {
        // Arrival is judged by the local listing below rather than by the return value of this
        // call.
        ftp.getFile(this.filename);
        // Check if the file has got in the Dir..
        //////////////////////////////////////////
        success = false;

        // The local side is still the staging directory set earlier, so this listing shows whether
        // the download arrived.
        ftp.fileList(bLOCAL);
        dirList = ftp.getLocalFileList();

        for(int iii = 0; iii < dirList.size() && !success; iii ++) {
          this.file = (FileInfo)dirList.get(iii);

          if(this.filename.equals(this.file.getName())) {
            success = true;
          }
        }
        if(!success) {
          message += '"'+this.filename+"\" could not be retrieved.\n";
        } else {
          // The upload runs only after the file is confirmed locally. Any exception from the fetch
          // or the upload is caught below and makes the result false.
          ctx.getDocStoreMgr().upload(filepath, uploadDir);
        }
      } catch (Exception e) {
        success = false;
        message += "Error copying file to the docstore location \""+uploadDir+"\".\n";
      } finally {
        // Removes the staged file on every path through the try, so downloads do not pile up in
        // the staging directory.
        File f = new File(filepath);
        f.delete();
      }
    }

    // The remote delete follows the upload, so a file is never removed from the server unless it
    // reached the document store.
    if(success && deleteAfter) {
      ftp.deleteFile(this.filename, bREMOTE);
    }

    ftp.disconnect();
    return success;
  }

  /**
   * Step-by-step download that returns [Boolean outcome, message, Integer code] at the first
   * failing step. The codes are -1 for no connection, 530 for a rejected login or a failed
   * directory change, 550 or -1 for a failed fetch, 999 for a document store failure, and 1 on
   * success. displayErrors prints the collected status log to standard error. disconnect decides
   * whether finally closes the session.
   */
  public ArrayList getFile(AustinContext ctx, String username, String password, String transferType,
                         String remoteDir, String file, String uploadDir, boolean deleteAfter, 
												 boolean displayErrors, boolean disconnect) {
    ArrayList result = new ArrayList();
    this.filename = file;
    if (remoteDir == null || remoteDir.equals("."))
      remoteDir = "";

		// The status log grows with each step; it is only printed and never returned.
		StringBuffer statusBuff = new StringBuffer("----Started FTP Transfer in " + address + " -----\n");

    // A -1 from connect is taken as an unreachable server. This return happens before the try, so
    // the finally block does not run for it.
    int intConnects = ftp.connect(address, port);
		statusBuff.append("1. Trying to connect ...");
		if(intConnects == -1) {
			result.add(Boolean.FALSE);
			result.add(sFTPServerNotConnected);
			result.add(new Integer(-1));
			statusBuff.append("Failed.\n");
      statusBuff.append(sFTPServerNotConnected);
      statusBuff.append("------------Completed--------------\n");
			
      if(displayErrors)
        System.err.println(statusBuff.toString());

			return result;
		}
    statusBuff.append("Done\n");
    // Every later return passes through finally, so with disconnect false the session stays open
    // after the call.
    try {
    int intLogin = ftp.login(username,password);

    statusBuff.append("2. Trying to Login as " + username + " ...");
		// 530 is the standard FTP reply for a login that was not accepted; any other reply is
		// treated as a successful login.
		if(intLogin == 530) {
			result.add(Boolean.FALSE);
			result.add(sFTPInvalidUserNameOrPasswd);
			result.add(new Integer(intLogin));
			statusBuff.append("Failed.\n");
      statusBuff.append(sFTPInvalidUserNameOrPasswd);
			statusBuff.append('\n');
      statusBuff.append("------------Completed--------------\n");
			
      if(displayErrors)
        System.err.println(statusBuff.toString());
			
      return result;
		}
    statusBuff.append("Done\n");
    ftp.setType(transferType);

    statusBuff.append("3. Changing Local Directory...");		
    // 550 is the standard FTP reply for an unavailable file or directory. Here it means the
    // staging directory, which is the download target, could not be entered.
    int localChgDirResultCode = ftp.changeDir(sLOCAL_TMP_DIR, bLOCAL);
    if(localChgDirResultCode == 550){
			result.add(Boolean.FALSE);
      result.add(sFTPLocalDirNotFound+ " : " + sLOCAL_TMP_DIR);
			result.add(new Integer(530));
			statusBuff.append("Failed.\n");
      statusBuff.append(sFTPLocalDirNotFound);
      statusBuff.append(" : " + sLOCAL_TMP_DIR);
      statusBuff.append('\n');
      statusBuff.append("------------Completed--------------\n");
			if(displayErrors)
        System.err.println(statusBuff.toString());
			return result;
		}
    statusBuff.append("Done\n");

    statusBuff.append("4. Changing Remote Directory...");
    // An empty remoteDir, from null or ".", is still sent to changeDir here, unlike the boolean
    // variant whose helper skips empty names.
    int remoteChgDirResultCode = ftp.changeDir(remoteDir, bREMOTE);
    if(remoteChgDirResultCode == 550){
			result.add(Boolean.FALSE);
      result.add(sFTPRemoteDirNotFound+ " : " + remoteDir);
			result.add(new Integer(530));
			statusBuff.append("Failed.\n");
      statusBuff.append(sFTPRemoteDirNotFound);
      statusBuff.append(" : " +remoteDir);
      statusBuff.append('\n');
      statusBuff.append("------------Completed--------------\n");
			if(displayErrors)
        System.err.println(statusBuff.toString());
			return result;
		}
    statusBuff.append("Done\n");

		statusBuff.append("5. Fetchig file...");
		// Unlike the boolean variant, there is no listing check here. Only 550 and -1 count as
		// failures, and any other reply continues to the upload.
		int returnCode = ftp.getFile(this.filename);
    if(returnCode == 550 || returnCode == -1){
			result.add(Boolean.FALSE);
			// -1 is reported as an unreachable server, while 550 means the named file is missing
			// on the remote side.
			if(returnCode == -1) {
				result.add(sFTPUnreachable);
				result.add(new Integer(returnCode));
				statusBuff.append("Failed.\n");
        statusBuff.append(sFTPUnreachable);
        statusBuff.append('\n');
        statusBuff.append("------------Completed--------------\n");
        } else {
				result.add(sFTPRemoteFileNotFound + " : " + this.filename);
				result.add(new Integer(returnCode));
				statusBuff.append("Failed.\n");
        statusBuff.append(sFTPRemoteFileNotFound);
				statusBuff.append(" : " + this.filename);
				statusBuff.append('\n');
        statusBuff.append("------------Completed--------------\n");      
        }
      if(displayErrors) 
        System.err.println(statusBuff.toString());
			return result;
		}
    statusBuff.append("Done\n");

    statusBuff.append("6. Uploading to Docstore...");
		// Staged copy, formed by concatenating the staging directory and filename, exactly as the
		// boolean variant does.
		String filepath = sLOCAL_TMP_DIR + this.filename;
		try{
			ctx.getDocStoreMgr().upload(filepath, uploadDir);
      statusBuff.append("Done\n");
      } catch (Exception e) {
			String errMessage = "Unable to upload to the Docstore";
			result.add(Boolean.FALSE);
			result.add(errMessage);
			result.add(new Integer(999));
			statusBuff.append("Failed.\n");
      statusBuff.append("Unable to upload to the DocStore.");
      statusBuff.append('\n');
      statusBuff.append("------------Completed--------------\n");
			if(displayErrors)
        System.err.println(statusBuff.toString());
      System.err.println(statusBuff.toString());
			return result;
		}
    statusBuff.append("------------Completed--------------\n");
		if(displayErrors)
        System.err.println(statusBuff.toString());
    // The success triple uses code 1, so callers can tell it apart from every failure code used
    // above.
    result.add(Boolean.TRUE);
		result.add("The file " + this.filename + " was successfully uploaded to docstore ");
		result.add(new Integer(1));
		return result;
    } finally {
      if(disconnect)
        ftp.disconnect();
    }
  }

      /**
     * Sends a file to the FTP server and reports the outcome as a list.
     *@param username
     *@param password
     *@param transferType
     *@param localDir
     *@param remoteDir
     *@param file
     *@param disconnect
     *@param displayErrors
     *
     */
  public ArrayList putFile(String username, String password, String transferType,
                         String localDir, String remoteDir, String file, boolean disconnect, boolean displayErrors) {
    ArrayList result = new ArrayList();
    // When remote_message_delivery is off, nothing is transferred: the list reports FALSE with
    // code -9, and the skipped send is logged as a warning.
    if (m_bRemoteMessageDelivery==false) {
      logger.warn("Remote message delivery off: should send ftp (file: '"+file+"') to '"+address+"'");
      result.add(Boolean.FALSE);
      result.add("Remote Message Delivery Off");
      result.add(new Integer(-9));
      return result;
    }
		StringBuffer statusBuff = new StringBuffer("----Started FTP Transfer in " + address + " -----\n");

    this.filename = file;
    // A null localDir becomes empty, and the local change below is still attempted with that empty
    // name.
    if(localDir == null)
      localDir = "";
    if (remoteDir == null || remoteDir.equals("."))
      remoteDir = "";

    int intConnects =ftp.connect(address, port);

		statusBuff.append("1. Trying to connect ...");
		if(intConnects == -1) {
			result.add(Boolean.FALSE);
			result.add(sFTPServerNotConnected);
			result.add(new Integer(intConnects));
			statusBuff.append("Failed.\n");
      statusBuff.append(sFTPServerNotConnected);
      statusBuff.append("------------Completed--------------\n");

      if(displayErrors)
        System.err.println(statusBuff.toString());

			return result;
		}
    statusBuff.append("Done\n");

    statusBuff.append("2. Trying to Login as " + username + " ...");
    int intLogin = ftp.login(username, password);
    // Same login check as the download variant: only reply 530 stops the transfer.
    if(intLogin == 530) {
			result.add(Boolean.FALSE);
			result.add(sFTPInvalidUserNameOrPasswd);
			result.add(new Integer(intLogin));
			statusBuff.append("Failed.\n");
      statusBuff.append(sFTPInvalidUserNameOrPasswd);
			statusBuff.append('\n');
      statusBuff.append("------------Completed--------------\n");
			
      if(displayErrors)
        System.err.println(statusBuff.toString());
			
      return result;
		}
    statusBuff.append("Done\n");

    statusBuff.append("4. Changing Local Directory...");		
    int localChgDirResultCode = ftp.changeDir(localDir, bLOCAL);
    // A local directory that cannot be entered stops the send; as in the download variant, the
    // list carries 530 as its code.
    if( localChgDirResultCode == 550){
			result.add(Boolean.FALSE);
      result.add(sFTPLocalDirNotFound+ " : " + localDir);
			result.add(new Integer(530));
			statusBuff.append("Failed.\n");
      statusBuff.append(sFTPLocalDirNotFound);
      statusBuff.append(" : " +localDir);
      statusBuff.append('\n');
      statusBuff.append("------------Completed--------------\n");
			if(displayErrors)
        System.err.println(statusBuff.toString());
			return result;
		}
    statusBuff.append("Done\n");

    statusBuff.append("5. Changing Remote Directory...");
    int remoteChgDirResultCode = ftp.changeDir(remoteDir, bREMOTE);
    if( remoteChgDirResultCode == 550){
			result.add(Boolean.FALSE);
      result.add(sFTPRemoteDirNotFound+ " : " + remoteDir);
			result.add(new Integer(530));
			statusBuff.append("Failed.\n");
      statusBuff.append(sFTPRemoteDirNotFound);
      statusBuff.append(" : " +remoteDir);
      statusBuff.append('\n');
      statusBuff.append("------------Completed--------------\n");
			if(displayErrors)
        System.err.println(statusBuff.toString());
			return result;
		}
    statusBuff.append("Done\n");


    ftp.setType(transferType);

    statusBuff.append("5. Transfering file \"" + file + "\"...");
    // 550 is reported as a missing local file and -1 as an unreachable server; any other reply
    // counts as sent.
    int returnCode= ftp.putFile(file);
    if(returnCode == 550 || returnCode == -1){
			result.add(Boolean.FALSE);

			if(returnCode == -1){
				result.add(sFTPUnreachable);
				result.add(new Integer(returnCode));
				statusBuff.append("Failed.\n");
				statusBuff.append(sFTPUnreachable);
        statusBuff.append('\n');
        statusBuff.append("------------Completed--------------\n");
			}else{
				result.add(sFTPLocalFileNotFound + " : " + file);
				result.add(new Integer(returnCode));
				statusBuff.append("Failed.\n");
        statusBuff.append(sFTPRemoteFileNotFound);
				statusBuff.append(" : " + file);
				statusBuff.append('\n');
        statusBuff.append("------------Completed--------------\n");
			}
			if(displayErrors)
        System.err.println(statusBuff.toString());

			return result;
		}
    statusBuff.append("Done\n");

    ftp.disconnect();
    result.add(Boolean.TRUE);
		result.add("The file " + file + " was successfully transfered to FTP server ("+address+')');
		result.add(new Integer(1));
    statusBuff.append("------------Completed--------------\n");
		if(displayErrors)
        System.err.println(statusBuff.toString());

    return result;
  }

  /*
   * This method is used for PUT Messages
   */
  public boolean putFile(String username, String password, String transferType,
                         String localDir, String remoteDir, String file) {
    // When delivery is off, this returns true without connecting, so callers see success and only
    // the warning records the skipped send.
    if (m_bRemoteMessageDelivery==false) {
      logger.warn("Remote message delivery off: should send ftp (file: '"+file+"') to '"+address+"'");
      return true;
    }
    this.filename = file;
    // success starts true and is cleared by changeDir if either directory change cannot be
    // confirmed; the two blocks below run only while it still holds.
    success = true;
    if(localDir == null)
      localDir = "";
    if (remoteDir == null || remoteDir.equals("."))
      remoteDir = "";
    ftp.connect(address, port);
    ftp.login(username, password);

    changeDir(localDir, bLOCAL);
    changeDir(remoteDir, bREMOTE);

    ftp.setType(transferType);

    // Check if the file is located in the local server...
    if(success) {
      ftp.fileList(bLOCAL);
      dirList = ftp.getLocalFileList();
      for(int iii = 0; iii < dirList.size() && !success; iii ++) {
        this.file = (FileInfo)dirList.get(iii);
        if(this.filename.equals(this.file.getName())) {
          success = true;
        }
      }
      if(!success) {
        message += '"'+this.filename+"\" not found in the local machine.\n";
      }
    }

    // Send file !!!
    if(success) {
      ftp.putFile(this.filename);

      // After sending, success is recomputed from the remote listing. The file counts as delivered
      // only if a same-named entry is found, and that entry's size is kept in remoteFileSize.
      success = false;
      String fileNamesInMyDir = "";
      ftp.fileList(bREMOTE);
      dirList = ftp.getRemoteFileList();
      for(int iii = 0; iii < dirList.size() && !success; iii ++) {
        this.file = (FileInfo)dirList.get(iii);
        // The numbered listing gathered here goes into message only when no entry matches.
        fileNamesInMyDir += " "+iii+" "+this.file.getName()+'\n';
        if(this.filename.equals(this.file.getName())) {
          success = true;
          remoteFileSize = Long.parseLong(this.file.getSize());
        }
      }
      if(!success) {
        message += "Unable to find filename: \""+this.filename+"\" in \""+
          remoteDir+"\".\n";
        message += "Directory contained:\n"+fileNamesInMyDir+"\n("+dirList.size()+" files).\n";
      }
    }
    ftp.disconnect();
    return success;
  }

  /**
   * Recognises a drive-letter path by a colon as the second character; for example, "C:\tmp" gives
   * true and "/tmp" gives false. Strings shorter than two characters give false.
   */
  private final boolean isWindows(String str) {
    str.trim();
    if(str.length() > 1) {
      return (str.charAt(1) == ':');
    }
    return false;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Changes the local or remote directory, then checks the change by comparing the reported
   * current directory with the requested name; empty names are skipped. Both values get a trailing
   * slash, and backslashes become slashes on drive-letter paths, so a reported "C:\tmp\in" ends
   * with a requested "in/". On a mismatch, success is cleared and the reason is appended to
   * message.
   */
  private final void changeDir(String dir, boolean bRemote) {
    if(dir == null || dir.equals(""))
      return;

    ftp.changeDir(dir, bRemote);

    String currDir = null;
    if(bRemote)
      currDir = ftp.getRemoteDir();
    else
      currDir = ftp.getLocalDir();

    if(isWindows(currDir))
      currDir = currDir.replace('\\','/');
    if(!currDir.endsWith("/"))
      currDir += '/';
    if(!dir.endsWith("/"))
      dir += '/';

    // The suffix test lets a relative request such as "in" match an absolute reported path such as
    // "/data/in/".
    if(!currDir.endsWith(dir)) {
      success = false;
      message += "Unable to change to "+(bRemote? "remote":"local")+" directory: \""+
        dir+"\" ("+currDir+").\n";
    }
  }

  /**
   * Command-line download: reads the parameters shown by printUsage plus a company code, and
   * resolves the effective company from that code. It then fetches remote_file from remote_dir
   * with the boolean getFile and uploads it to the document store folder given as local_file,
   * committing the transaction only on success.
   */
  public static void main(String[] args) {
    // Missing arguments or --help print the usage text and exit with status 0.
    if(args.length < 1 || "--help".equals(args[0]))
      printUsage(0);

    // Get the parameters
    HashMap hmInputParam = TestUtils.parseInputParameters(args);

    String companyCode = StringUtils.checkString((String) hmInputParam.get("code"), null);
    String sHost = StringUtils.checkString((String) hmInputParam.get("host"), null);
    // A default port
    String sPort = StringUtils.checkString((String) hmInputParam.get("port"), "21");
    String username = (String) hmInputParam.get("username");
    String password = (String) hmInputParam.get("password");
    String remote_dir = (String) hmInputParam.get("remote_dir");
    String remote_file = (String) hmInputParam.get("remote_file");
    String local_file = (String) hmInputParam.get("local_file");

    // Check parameters
    if ( (companyCode == null) || (sHost == null) || (sPort == null) || (username == null) ||
        (password == null) || (remote_dir == null) ||(remote_file == null) || (local_file == null)) {
      printUsage(0);
    }

    austin.context.AustinContext ctx = new austin.context.AustinContext();
    ctx.getSecurityContext().setCompanyId(1);
    boolean bOK = true;
    try {
      // An unknown code skips the transfer, but the finally block still cleans up and exits.
      if(!ctx.getSecurityContext().setEffCmpUsingCode(companyCode)) {
        System.err.println("--- Unknown company code <"+companyCode+'>');
        bOK = false;
      }

      if(bOK) {
        FTPBean sendFTPMsg = new FTPBean(ctx.getSecurityContext().getEffCmpId(),sHost, sPort);
        // Starts a transaction that is committed only when getFile succeeds; cleanUp in finally
        // runs on every path before the exit.
        ctx.getDBContext().useTransaction();
        // local_file is passed as uploadDir, the document store folder, with the "BINARY" transfer
        // type.
        if (!sendFTPMsg.getFile(ctx, username, password, "BINARY", remote_dir, remote_file, local_file)) {
          System.err.println("--- Error sending file via ftp: reason <"+sendFTPMsg.getMessage()+'>');
        }else
          ctx.getDBContext().commit();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      ctx.getDBContext().cleanUp();
        // Status 0 is used on every path, including the error paths above.
        System.exit(0);
    }
  }

  /**
   * Prints the usage text and ends the JVM with the given status, so code after a call to it never
   * runs.
   */
  public static void printUsage(int status) {
    System.out.println("Usage:\n"+
                       "-host=h [-port=p] -username=u -password=p -remote_dir=r -remote_file=r2 -local_file=l\n"+
                       "--help");
    System.exit(status);
  }
    
}
