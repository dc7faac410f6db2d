/*
 * A document-store document whose content lives in a local file at m_sRealPath, while the Doc
 * superclass carries the id, document path, type and attributes. Reads go through
 * getContentReader, which decodes characters using the CHARSET attribute or Const.CHARSET_VALUE,
 * or through getContent, which copies raw bytes to a stream. Either read can record a READ audit
 * event. setContent creates missing parent directories, overwrites the file, audits a WRITE, and
 * then updates the last-modified timestamp. The constructor and finalize raise and lower a
 * MemoryMonitor counter keyed by the class name.
 */
package selnovel.common;

import austin.context.AustinContext;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.DocAuditTypeEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.util.Const;
import austin.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import ixvitor.common.MemoryMonitor;

/**
 * File based docs.
 */
class FileSystemDoc
    extends Doc {

  private static final String cvsHeader =
	  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/selnovel/common/FileSystemDoc.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static final String CLASSNAME = FileSystemDoc.class.getName();

  /**
   * Real file path fixed at construction; each content method opens a fresh File or stream on it.
   */
  String m_sRealPath;
    
  public void finalize() {
    MemoryMonitor.getAustinCounter().decrement(CLASSNAME);
  }
  
  protected void delete()
      throws AustinException {

    // The Doc-level delete runs first; the backing file is removed only if present, so a missing
    // file does not raise an error.
    super.delete();
    File fExisting = new File(m_sRealPath);
    if (fExisting.exists()) {
      fExisting.delete();
    }
  }
    
  public long getContentSize()
      throws AustinException {

    File fExisting = new File(m_sRealPath);
    if (fExisting.exists()) {
      return fExisting.length();
    }
    // A missing file reports size 0, the same as an empty file.
    return 0;
  }

  public File getTmpFile()
      throws AustinException {
    return new File(m_sRealPath);
  }
  
  public Reader getContentReader(boolean bAudit)
      throws AustinException {
    
	// StringUtils.checkString supplies Const.CHARSET_VALUE when the CHARSET attribute gives no
	// value, so a reader is always built with some encoding.
	return getContentReader( bAudit,
		StringUtils.checkString( 
		  getAttribute(DocAttrsEnum.CHARSET_ENUM.db),
		  Const.CHARSET_VALUE));
  }
  
  public Reader getContentReader(boolean bAudit, String sEncoding)
      throws AustinException {

    try {
      // The audit is recorded before the file is opened, so a read attempt is audited even when
      // the open then fails.
      if ( bAudit ) {
        m_ctx.getDocStoreMgr().auditEvent(this, DocAuditTypeEnum.READ_ENUM);
      }
      return new InputStreamReader(new FileInputStream(m_sRealPath), sEncoding);
    } catch(FileNotFoundException fnfe) {
      throw new AustinException(
			m_ctx.getMessage(ResourceList.DOCSTORE_ERROR_PATH_NOT_FOUND,
                               new Object [] { m_sRealPath }),
          fnfe);
    } catch (IOException e) {
			// Any other I/O failure, such as an unsupported encoding name, is reported with the
			// generic docstore message.
			throw new AustinException(
			m_ctx.getMessage(ResourceList.DOCSTORE_ERROR_GENERIC_ERROR,null), e);
    }
  }

  public void getContent(OutputStream os, boolean bAudit)
      throws AustinException {

    // Copies in 1024-byte chunks; for example, a 2500-byte file is read as 1024, 1024 and 452
    // bytes, then -1 ends the loop. The audit is recorded only after the whole copy succeeds.
    final int BUFFER_SIZE = 1024;

    byte[] buffer = new byte[BUFFER_SIZE];
    int iBytesRead = -1;
        
    try {
	  InputStream is = new FileInputStream(m_sRealPath);
	  while ((iBytesRead = is.read(buffer)) != -1) {
		os.write(buffer, 0, iBytesRead);
	  }
	  is.close();

	  if (bAudit) {
		m_ctx.getDocStoreMgr().auditEvent(this, DocAuditTypeEnum.READ_ENUM);
	  }
    }
    catch (Exception e) {
        throw new AustinException(e);
    }
  }
    
  public void setContent(InputStream is)
      throws AustinException {
	  
    final int BUFFER_SIZE = 1024;

    byte[] buffer = new byte[BUFFER_SIZE];
    int iBytesRead = -1;
    try {
	  File fExisting;
	  fExisting = new File(m_sRealPath);
	  // Parent directories are created before createNewFile, which would otherwise fail for a path
	  // in a directory that does not exist yet.
	  if (!fExisting.exists()) {
		final File parent = fExisting.getParentFile();
		parent.mkdirs();
		try {
		  fExisting.createNewFile();
		}
		catch (Exception e) {
		  throw new AustinException(e);
		}
	  }

	  OutputStream os;
	  // FileOutputStream truncates any existing file, so afterwards the file holds exactly the
	  // bytes read from is.
	  os = new FileOutputStream(m_sRealPath);

	  while ((iBytesRead = is.read(buffer)) != -1) {
		os.write(buffer, 0, iBytesRead);
	  }
	  os.close();

	  // The WRITE audit and the timestamp update run only after the stream is fully written and
	  // closed; an exception earlier skips both.
	  m_ctx.getDocStoreMgr().auditEvent(this, DocAuditTypeEnum.WRITE_ENUM);

	  writeLastModifiedTimeStamp();
    }
    catch (Exception e) {
        e.printStackTrace();
        throw new AustinException(e);
    }
  }
    
  public void setContent(String sContent)
      throws AustinException {

	  
	// Uses the same charset resolution as getContentReader, so text written here decodes with the
	// same encoding when read back.
	String sEncoding = StringUtils.checkString(
		  getAttribute(DocAttrsEnum.CHARSET_ENUM.db),
		  Const.CHARSET_VALUE);

    byte[] bytes = null;

	try {
	  bytes = sContent.getBytes(sEncoding);
	}
	catch (UnsupportedEncodingException e) {
		throw new AustinException(e);
	}

    InputStream is = new ByteArrayInputStream(bytes);

    setContent(is);

    try {
	  // Closing a ByteArrayInputStream has no effect, so a failure here is ignored once the
	  // content has been written.
	  is.close();
    }
    catch(Exception e) {
    }
  }
    
  protected FileSystemDoc(AustinContext ctx, int iDocId,
                          String sDocPath, String sRealPath,
                          int iDocType, boolean bOutput) {
    super(ctx, iDocId, sDocPath, iDocType, bOutput);
    m_sRealPath = sRealPath;

    // Paired with the decrement in finalize, so the counter tracks FileSystemDoc instances that
    // have not yet been finalized.
    MemoryMonitor.getAustinCounter().increment(CLASSNAME);
  }
}
