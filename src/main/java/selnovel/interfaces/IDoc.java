/*
 * Declares the contract for one stored document. A document has a path, a group id and attributes
 * keyed by String or by DocAttrsEnum. Its content can be read through a Reader or as a String,
 * copied into a Writer or OutputStream, and replaced from an InputStream or a String. Attribute
 * and content operations can throw AustinException, but getPath and the group id accessors cannot.
 */
package selnovel.interfaces;

import austin.enum_.gen.DocAttrsEnum;
import austin.error.AustinException;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;

public interface IDoc
{
  public int getObjectGroupId();
  public void setObjectGroupId(int groupId);
  public HashMap getAttributes() throws AustinException;
  public String getAttribute(String attribName) throws AustinException;
  public void setAttributes(HashMap metaData) throws AustinException;
  public void setAttribute(String attribName, String attribValue) throws AustinException;
  public Reader getContentReader() throws AustinException;
  public Reader getContentReader(boolean useBuffer) throws AustinException;
  public Reader getContentReader(boolean useBuffer, String encoding) throws AustinException;
  public long getContentSize() throws AustinException;
  /**
   * ArchiveUtils uses the OutputStream overload to copy a document's bytes into a temp file or a
   * ZIP stream, and uses setContent(InputStream) to fill a document from one.
   */
  public void getContent(Writer writr) throws AustinException;
  public void getContent(OutputStream istream) throws AustinException;
  public void getContent(OutputStream istream, boolean isBinary) throws AustinException;
  public String getContent() throws AustinException;
  public void setContent(InputStream ostream) throws AustinException;
  public void setContent(String source) throws AustinException;
  public String getPath();
  public String getAttribute(DocAttrsEnum attrib) throws AustinException;
  public void setAttribute(DocAttrsEnum attrib, String value) throws AustinException;
  public File getTmpFile() throws AustinException;
  public Date getLastModifiedTimeStamp() throws AustinException;
  public PrintWriter getWriter() throws AustinException;
  public boolean isSystemDoc() throws AustinException;

}
