/*
 * Declares the manager used to look up documents and to search them by attribute. It also lists
 * subtrees and directory contents, creates, copies, moves and deletes documents, transfers them to
 * and from the host file system, and audits them. Lookups return IDoc instances or arrays of path
 * strings. ArchiveUtils, for example, lists a tree with getSubTree and then fetches each returned
 * path with get.
 */
package selnovel.interfaces;

import austin.context.interfaces.IManager;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.DocAuditTypeEnum;
import austin.error.AustinException;

import java.util.HashMap;

public interface IDocStoreMgr extends IManager
{
  // error handling mode
  public static boolean B_FAILIFEXIST = true;
  public static boolean B_FAILIFNOTEXIST = true;

  // get
  public IDoc get(String path, boolean checkExistence) throws AustinException;
  public IDoc get(String path) throws AustinException;

  // meta search
  public String[] getDocsWithAttributes(String path, HashMap attribs) throws AustinException;
  public String[] getDocsWithAttributes(String path, String[] attribNames, String[] attribValues) throws AustinException;
  public String[] getDocsWithAttributes(String path, String[] attribNames, String[] attribValues, boolean[] logical) throws AustinException;

  // tree operations
  public String[] getSubTree(String path) throws AustinException;
  public String[] getSubTree(String path, String wildcard) throws AustinException;
  public String[] getDirsInDir(String path) throws AustinException;
  public String[] getFilesInDir(String path) throws AustinException;
  public String[][] getFilesInDirWithPriv (String path) throws AustinException;
  public String[][] getSubTreeWithAttribute (String path, DocAttrsEnum attrib) throws AustinException;

  // create, copy, move delete
  public IDoc create(String path) throws AustinException;
  public IDoc create(String path, boolean failIfExist) throws AustinException;
  public IDoc create(String path, boolean failIfExist, int groupId) throws AustinException;
  public IDoc create(String path, boolean failIfExist, boolean createAsSystemDoc) throws AustinException;
  public IDoc create(String path, boolean failIfExist, int groupId, boolean createAsSystemDoc) throws AustinException;
  public IDoc copy(IDoc srcDoc, String newPath) throws AustinException;
  public IDoc move(IDoc srcDoc, String newPath) throws AustinException;
  public void delete(String path) throws AustinException;
  public void delete(String path, boolean failIfNotExist) throws AustinException;

  // upload,download : import - export between host FS and docstore
  public IDoc upload(String path, String dstPath) throws AustinException;
  public IDoc upload(String srcPath, String dstPath, String mimeType) throws AustinException;
  public IDoc upload(String srcPath, String dstPath, String mimeType, int groupId) throws AustinException;
  public void download(IDoc srcDoc, String dstPath) throws AustinException;

  // audit
  public boolean auditEvent(IDoc doc, DocAuditTypeEnum auditType);

}
