package austin.screen;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgFeeFeed;
import austin.gendb.GenCtgFeeFeedTable;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.MultipartRequest;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import welvelix.common.Aggregation;

import selnovel.interfaces.IDoc;

// processes one upload specifically re: doc landing & feed info

public class UploadHandler {

  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbranch/src/java/austin/screen/UploadHandler.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  public int feed_id;
  public int spec_id;
  public String filePath;
  public String back_links;
  private String displayFileName;

  public String docStorePath;
  private AustinContext m_ctx;

  public boolean processRequest(HttpServletRequest request) throws AustinException, IOException {

    String tmpDir = Configuration.getValue("tmp_dir");
    // The final true argument to MultipartRequest is passed as given; the uploaded file lands
    // under the configured tmp_dir.
    MultipartRequest multi = new MultipartRequest(request, m_ctx, tmpDir, true);

    // following code uploads file to docstore
    Enumeration fileNames = multi.getFileNames();
    // Only the first file field is handled; with no file fields nextElement throws
    // NoSuchElementException.
    String fileParam1 = (String) fileNames.nextElement();
    displayFileName = multi.getDisplayFileName(fileParam1);

    File tempCpyFile = multi.getFile(fileParam1);

    filePath = tempCpyFile.getPath();
    HashMap docAttrs = new HashMap();

    // feed_id is set before the try block, so it is recorded in docAttrs even when the feed lookup
    // later fails.
    feed_id = Checks.checkFeedId(multi.getParameter("feed_id"));
    back_links = multi.getParameter("sBackLink");
	
    docAttrs.put(DocAttrsEnum.FEED_ID_ENUM.db, Integer.toString(feed_id));

    try {
      String charsetName = null;
      // Uploads without a valid feed fall back to the security context's default object group.
      int objectGroupId = m_ctx.getSecurityContext().getDefaultObjectGroupId();
      if(Checks.isFeedIdValid(feed_id)) {
        GenCtgFeeFeed feed = GenCtgFeeFeedTable.getById(m_ctx, feed_id);
        // A missing feed row ends in the false return before the feed's object group and name are read.
        if(feed == null)
          return false;
        objectGroupId = feed.getObjectGroupId();
        charsetName = feed.getCharsetName();
        // Feed uploads go under the feed directory, named by the feed, e.g. "/" + feed dir + "F1"
        // + "/".
        docStorePath = new StringBuffer("/").append(DirectoriesEnum.FEED_DIR_ENUM.str).append(feed.getName()).append('/').toString();
      } else {
        docStorePath = new StringBuffer().append(DirectoriesEnum.DOCSTORE_DIR_ENUM.str).
                                          append(DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.str).toString();
      }

      // prefix the client's file name with a date stamp
     String prepend = m_ctx.getDateContext().formatAustinFilename(new Date());
     // The date stamp keeps repeated uploads of the same client file name from sharing a docstore
     // name.
     String docStoreName = new StringBuffer().append(prepend).append(baseName(displayFileName)).toString();
     // docStorePath now holds the full target name, directory plus stamped file name.
     docStorePath = new StringBuffer().append(docStorePath).append(docStoreName).toString();

      //begin the transaction
      m_ctx.getDBContext().useTransaction();
     
      spec_id = Checks.checkSpecId(multi.getParameter("file_spec_id"));
      Object device = null;
      if(Checks.isSpecIdValid(spec_id)) {
        docAttrs.put(DocAttrsEnum.SPEC_ID_ENUM.db, Integer.toString(spec_id));
      }
    
      // Upload, attributes and feed aggregation record all run inside one transaction, so any
      // AustinException undoes them together.
      IDoc upDoc = m_ctx.getDocStoreMgr().upload(filePath,docStorePath, charsetName, objectGroupId);      
      docAttrs.put(DocAttrsEnum.CHARSET_ENUM.db, charsetName);
      upDoc.setAttributes(docAttrs);
      Aggregation.storeFtfForFeed(m_ctx, feed_id, docStoreName, docStorePath);
      m_ctx.getDBContext().commit();
    } catch (AustinException ae) {
      // rollback the transaction
      m_ctx.getDBContext().rollback();
      // Only AustinException is turned into false; other runtime failures propagate after the
      // finally block.
      return false;
    } finally {
      // The temporary copy is deleted whether the upload succeeded or not.
      m_ctx.getDBContext().cleanUp();
      if ( filePath != null ) {
        File f = new File(filePath);
        f.delete();
      }
    }

    return true;
  }

  // In a multi part request, the file referenced by the request will be saved under a different name.
  // getDisplayFileName will return the client's name of the file.
  public String getDisplayFileName()
  {
    return displayFileName;
  }

  // Returns the last path component of a client-supplied file name.
  private static String baseName(String name)
  {
    if (name == null)
      return null;
    // lastIndexOf returns -1 when no separator exists, so idx + 1 is 0 and the whole name is kept.
    int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
    return name.substring(idx + 1);
  }

  /**
   * Initializes the default values
   */
  private final void initDefaults() {
   
    // Passing null gives whatever Checks treats as the unset feed and spec ids.
    feed_id = Checks.checkFeedId(null);
    spec_id = Checks.checkSpecId(null);
    filePath = "";
    back_links = "";
    displayFileName = "";
    docStorePath = "";    
  }

  public UploadHandler(AustinContext ctx) {
    // initialize defaults
    initDefaults();

    m_ctx = ctx;
  }
}
