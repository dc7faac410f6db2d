/*
 * Runs as a job that downloads a zip archive from the document store, unpacks each non-directory
 * entry and writes it back into the document store under the catalog directory. execute reads the
 * parameter map. It may swap in a one-time path stored on the feed's load job, or resolve the
 * feed's latest fetched file. It then copies the archive to the company temp directory and walks
 * its entries, renaming each one by the keep-path, prefix and case options. The fields
 * returnValue, the entry counters and m_progress carry state from execute to getReturnValue and
 * getProgress, which a caller can poll while the job runs.
 */
package welvelix.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.FileActionEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgFeeFeed;
import austin.gendb.GenCtgFeeFeedTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.util.Checks;
import austin.util.FileUtils;
import austin.util.IExecutable;
import austin.util.IProgress;
import austin.util.StringUtils;
import austin.util.SynchProgress;
import austin.util.interfaces.IAttributes;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import selnovel.interfaces.IDoc;

import ralsanix.common.Job;
import ralsanix.common.ScheduleStatus;

public class ImgToFs implements IExecutable
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproj/src/java/welvelix/common/ImgToFs.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(ImgToFs.class.getName());

  /**
   * Message read by getReturnValue; execute sets it to an outcome or error text, and it starts as
   * the same placeholder that getReturnValue returns for null.
   */
  String returnValue;
  /**
   * Counters behind the progress figure and the summary text; entriesInFile starts at 1 and is
   * replaced by the archive's entry count, which includes directories.
   */
  int entriesInFile;
  int entriesProcessed;
  int entriesExtracted;

  /**
   * Created at the start of execute; until then getProgress reports 0.
   */
  IProgress m_progress;

  /**
   * execute checks only how many parameters there are against the length of this list, not which
   * keys are present.
   */
  public String[] getRequiredParams()
  {
    return new String[] {"feed_id",
                         "feed_type",
                         "doc_store_path",
                        };
  }

  /**
   * Optional keys; execute also reads zip_keep_path, zip_docstore_path and zip_file_action, which
   * are not listed here.
   */
  public String[] getAddedParams()
  {
    return new String[] {"params_doc_path",
                         "doc_store_path_one_time_temp"
                        };
  }

  public String getDescription()
  {
    return "Unzip a zip file and copy the files inside to the doc store";
  }


  public boolean execute(AustinContext ctx, HashMap hmParams)
    throws AustinException
  {
    InputStream is = null;
    ZipFile zipFile = null;

    try
    {
      // Compares the map size with the number of required names only, so any three keys pass this
      // check.
      if(hmParams.size() < getRequiredParams().length)
        throw new AustinException("Wrong number of parameters.");

      m_progress = new SynchProgress(ctx);

      int feedId   = Checks.checkFeedId((String)hmParams.get("feed_id"));
      String feType = (String)hmParams.get("feed_type");
      String docStorePath = (String)hmParams.get("doc_store_path");

      // Optional settings with defaults: paths are flattened unless zip_keep_path is true, no
      // prefix is added, and the case action defaults to FileActionEnum.NEITHER_ENUM.
      String zipKeepPath = StringUtils.checkString((String)hmParams.get("zip_keep_path"),"false");
      String zipDocstorePath = StringUtils.checkString((String)hmParams.get("zip_docstore_path"),"");
      String zipFileActionDb = StringUtils.checkString((String)hmParams.get("zip_file_action"),
                                                  FileActionEnum.NEITHER_ENUM.db);
      String paramsDocPath = StringUtils.checkString((String)hmParams.get("params_doc_path"), "");


      // Boolean.valueOf is true only for a case-insensitive "true", so any other text, including
      // the default, flattens paths.
      boolean bZipKeepPath = Boolean.valueOf(zipKeepPath).booleanValue();
      FileActionEnum zipFileAction = FileActionEnum.getEnumFromDbName(zipFileActionDb);


      int nCompanyId = ctx.getCompanyId();
      int nUserId = ctx.getSecurityContext().getUserId();

      GenCtgFeeFeed feed = GenCtgFeeFeedTable.getById(ctx,feedId);

      //
      // If this a one-time, we need to look for a temporary parameter for the file path
      //

      if (hmParams.containsKey("doc_store_path_one_time_temp"))
      {
		boolean bSuccessful = false;
        
        try
        {
          // The one-time path is consumed: the key is removed from the load job's stored
          // parameters and the job is rewritten in one transaction, which is rolled back on any
          // exception.
          ctx.getDBContext().useTransaction();
          docStorePath = (String)hmParams.get("doc_store_path_one_time_temp");
          Job j = Job.getById(ctx,feed.getLoadJobId());
          IAttributes params = j.getParams();
          params.deleteAttribute("doc_store_path_one_time_temp");
          j.setParams(params);
          j.insertToDb();
          ctx.getDBContext().commit();
          bSuccessful = true;
        } catch(Exception e) {
          ctx.getDBContext().rollback();
          
		  logger.error("Error in retrieving the job parameters",e);
        } finally {
          ctx.getDBContext().cleanUp();
        }
        
        // A failure here ends the job with false and a message instead of an exception, unlike
        // failures later in execute.
        if(!bSuccessful){
		  returnValue =  "Error in retrieving the job parameters";
		  return false;
        }
		
      }


      //
      // If the path is _GET_LATEST_FTF, we need to get the latest file
      // for this feed
      //

      if ("_GET_LATEST_FTF".equals(docStorePath))
      {
        // Replaces the marker with the path of the feed's latest file; a null result ends the job
        // as successful with nothing extracted.
        docStorePath = Aggregation.getLatestFileForFeed(ctx,feedId);

        if(docStorePath == null){
          returnValue = "No files were found for this particular feed";
          return true;
        }

        //get the job history of the fetch file for this feed
        ScheduleStatus jh = ScheduleStatus.getLastRunByJobId(ctx,feed.getFetchJobId());

        // If the fetch job's last run reported that nothing was copied, the archive is treated as
        // unchanged and the job ends successfully without extracting.
        if (jh != null)
        {
          String jd = StringUtils.checkString(jh.getReturnValue(), "");
          if(jd.indexOf("NO_DISPLAY_REQUIRED No copying required.") >= 0)
          {
            returnValue = "NO_DISPLAY_REQUIRED No updated file was fetched for this particular feed";
            return true;
          }
        }
      }

      //get the file name
      String filename = StringUtils.getNameFromPath(docStorePath);



      // The archive is staged locally as the company tmp dir plus the file name, because ZipFile
      // needs a real file; for example a doc store path ending in images.zip is written as
      // images.zip in that directory.
      String tmpFilepath =
        new StringBuffer().append(FileUtils.getDirOffSupplierBase(ctx,
                              nCompanyId,DirectoriesEnum.TMP_DIR_ENUM.str))
                          .append(filename)
                          .toString();

      //download the file
      ctx.getDocStoreMgr().download(ctx.getDocStoreMgr().get(docStorePath),tmpFilepath);


      // Checked before opening so that an unreadable download gives a clear message; the outer
      // catch still rewraps it.
      File file = new File(tmpFilepath);
      if(!file.canRead())
        throw new AustinException(new StringBuffer().append("Cannot read file ")
                                                    .append(tmpFilepath)
                                                    .toString());

      zipFile = new ZipFile(file);


      // Directories are included in this count, so progress reaches 100 only after every entry,
      // directory or not, has been visited.
      entriesInFile = zipFile.size();
      entriesProcessed = 0;

      //get the document base dir
      String pathOnFS =
        FileUtils.getDirOffSupplierBase(ctx,nCompanyId,DirectoriesEnum.CATALOG_DIR_ENUM.str);


      //Read the entries of the zip file
      for(Enumeration eZip = zipFile.entries(); eZip.hasMoreElements(); )
      {
         ZipEntry zipEntry = (ZipEntry)eZip.nextElement();
         if(zipEntry.isDirectory())
         {
           // directories are skipped
         } else {

           // The target name is built in a fixed order: flatten unless paths are kept, add the
           // prefix, then apply the case action, so the case action also changes the prefix.
           // Example: entry img/A.JPG, prefix new/, keep-path false and action 1 give new/a.jpg.
           String entryName = zipEntry.getName();

           // If we don't keep the directory path, then just use
           // the file name portion

           if (!bZipKeepPath)
             entryName = StringUtils.getNameFromPath(entryName);

           // Append the prefix if it exists

           entryName = new StringBuffer().append(zipDocstorePath).append(entryName).toString();

           // convert the name

           switch(zipFileAction.num)
           {
		     // Any action number other than 0 or 1 leaves the name as built.
		     default:
               break;
            
             case 0: // to upper case
               entryName = entryName.toUpperCase();
               break;

             case 1: // to lower case
               entryName = entryName.toLowerCase();
               break;
           }



           // Local path under the catalog base, used only to check the name and to create parent
           // folders; the content itself goes to the doc store.
           String fileName =
             new StringBuffer().append(pathOnFS)
                               .append(entryName)
                               .toString();

          // Rejects an entry whose name resolves outside the catalog base, such as ../x; the throw
          // reaches the outer catch and fails the whole job.
          if(!isInsideDir(pathOnFS, fileName))
            throw new AustinException(new StringBuffer().append("Invalid zip entry name ")
                                                        .append(zipEntry.getName())
                                                        .toString());

          (new File(fileName)).getParentFile().mkdirs();

          //create the file in the doc store
          IDoc doc = ctx.getDocStoreMgr().create(new StringBuffer().append(DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str)
                                                                    .append(DirectoriesEnum.CATALOG_DIR_ENUM.str)
                                                                    .append('/')
                                                                    .append(entryName)
                                                                    .toString(),false);
          // The buffered entry stream is read fully into a byte array of the entry's declared size
          // before setContent, so each entry is held in memory once; both streams are closed
          // before the next entry.
          InputStream zis = new BufferedInputStream(zipFile.getInputStream(zipEntry));

          //read the whole entry into memory before handing it to the doc store
          is = doJDKBugWorkaround(zis, zipEntry.getSize());

          //set the content of the doc store entry
          doc.setContent(is);

          is.close();
          is = null;
          zis.close();

          entriesExtracted ++;
        }
        // Directories are counted here too; the percentage uses integer division, so 3 of 8
        // entries gives 37.
        entriesProcessed ++;
        if(entriesProcessed > 0 && entriesInFile > 0)
          m_progress.setPercentCompleted(entriesProcessed * 100 / entriesInFile);
      }

      // The summary reports all processed entries as files, directories included, and links to the
      // doc store browse page at the catalog folder plus the prefix.
      returnValue =
        new StringBuffer().append("Zip file ")
                          .append(docStorePath)
                          .append(" was processed.<br>")
                          .append(entriesProcessed)
                          .append(" files were in the zip file.<br>")
                          .append(entriesExtracted)
                          .append(" files were extracted to the <a href=")
                          .append(Tools.getURL(ctx,ResourceList.PAGE_OBJ_ADM_BROWSE_DOCSTORE))
                          .append("?docstore_selected_path=")
                          .append(DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str)
                          .append(DirectoriesEnum.CATALOG_DIR_ENUM.str)
                          .append('/')
                          .append(zipDocstorePath)
                          .append(">document store</a>.")
                          .toString();
    }catch(Exception e) {
       // Any failure, including the invalid-name check and IO errors, is reported with this fixed
       // message and the cause attached.
       returnValue = "Job did not complete successfully";

       //just throw an Austin exception with the stack trace rendered
       throw new AustinException(returnValue,e);

    } finally {
      // The zip is closed on every path; a close error is only logged so it does not replace the
      // original exception.
      if(zipFile != null)
      {
        try
        {
          zipFile.close();
        } catch(IOException e) {
          logger.error("Error closing zip file",e);
        }
      }
    }

    return true;
  }

  /**
   * Gives the placeholder text until execute has set a result.
   */
  public String getReturnValue()
  {
    if(returnValue == null)
      return "processing...\n";
    return returnValue;
  }

  /**
   * Reads the percentage while holding the progress object's lock, and returns 0 before execute
   * has created it.
   */
  public int getProgress()
  {
    if(m_progress == null)
       return 0;

    synchronized(m_progress)
    {
      return m_progress.getPercentCompleted();
    }
  }

  /**
   * Always returns false and does nothing else.
   */
  public boolean _kill()
  {
    return false;
  }

  public ImgToFs()
  {
    initFields();
  }


  private final void initFields()
  {
    returnValue     = "processing...\n";
    entriesInFile = 1;
    entriesProcessed = 0;
    entriesExtracted = 0;

    m_progress      = null;
  }

  /**
   * Compares canonical paths, which resolve .. segments and symbolic links. The separator is
   * appended to the base so that a sibling such as /data/catalog2 is not accepted for the base
   * /data/catalog.
   */
  private static boolean isInsideDir(String baseDir, String filePath) throws IOException {
    String base = new File(baseDir).getCanonicalPath();
    String target = new File(filePath).getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return target.startsWith(prefix);
  }

  /**
   * Reads up to size bytes in chunks of at most 1024, stopping early at end of stream, and returns
   * them as an in-memory stream. size must be the entry's uncompressed length and must fit in an
   * int; if the stream ends early, the remaining bytes stay zero.
   */
  private final static InputStream doJDKBugWorkaround(InputStream is,
                                                      long size) throws IOException {
    int toRead = (int)size;
    byte[] bytes = new byte[toRead];
    int n = 0;
    int ofs = 0;

    while(toRead > 0 && (n = is.read(bytes, ofs, Math.min(1024, toRead))) != -1){
      toRead -= n;
      ofs += n;
    }

    return new ByteArrayInputStream(bytes);
  }
}
