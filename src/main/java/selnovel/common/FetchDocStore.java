/*
 * Copies a feed's document-store source file to a dated upload location in the document store, but
 * only when the source has changed since this feed last copied it. execute reads feed_id, finds
 * the feed's source path, and builds the destination path. It then compares the source's
 * last-modified attribute with a per-feed timestamp that localCopy stamps on the source after each
 * copy. After a copy it records the new file through Aggregation and enqueues a file-moved event.
 * All work runs in one DB transaction, and getProgress and getReturnValue report status from the
 * fields that execute sets.
 */
package selnovel.common;

import austin.context.AustinContext;
import austin.enum_.gen.DataSourceEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.util.Checks;
import austin.util.IExecutable;
import austin.util.IProgress;
import austin.util.StringUtils;
import austin.util.SynchProgress;

import java.util.Date;
import java.util.HashMap;

import welvelix.common.Aggregation;
import welvelix.common.Feed;

import selnovel.interfaces.IDoc;

/**
 * A fetcher between two doc store accounts or directories.
 */
public class FetchDocStore
	implements IExecutable {

  private static final String cvsHeader =
	  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/selnovel/common/FetchDocStore.java#9 $";
  private static final String cvsTagName =
	  "$Name:  $";


  /**
   * Outcome message returned by getReturnValue; execute overwrites it with the skip,
   * missing-source or completion text.
   */
  String returnValue;
  
  /**
   * Replaced with a new SynchProgress on every execute; getProgress locks on it and reports 0
   * until the first execute creates it.
   */
  IProgress m_progress;
    
  public String[] getRequiredParams() {
	return new String[] { "feed_id" };
  }

  public String[] getAddedParams() {
    return new String[] { };
  }
  
  public boolean _kill() {
        return false;
    }

  
  public String getDescription() {
    return "Fetch a file from the docstore to the docstore.";
  }

  public int getProgress() {
	if (m_progress == null) {
	  return 0;
	}
	synchronized (m_progress) {
	  return m_progress.getPercentCompleted();
	}
  }

  
  /**
   * Req params:
   *
   * feed_id - feed whose doc store source file is copied.
   */
  public boolean execute(AustinContext ctx, HashMap params)
      throws AustinException {

	// Only the number of entries is checked here; the feed_id value itself is validated by
	// Checks.checkFeedId below.
	if (params.size() != getRequiredParams().length) {
	  throw new AustinException("Wrong number of parameters.");
	}

	m_progress = new SynchProgress(ctx);
	
	int feedId = Checks.checkFeedId((String)params.get("feed_id"));

	// Do the work.
	ctx.getDBContext().useTransaction();
	try {
	  // find the source path and its name
	  Feed feed = Feed.getById(ctx, feedId);

	  String srcPath = feed.getDsource().get(DataSourceEnum.DOC_STORE_PATH_ENUM.db);
	  String fileName = StringUtils.getNameFromPath(srcPath);

	  // The destination is CTG_UPLOADED_DIR_ENUM.str + "__CURRENT_DATE__" + source file name, and
	  // the placeholder is then replaced by today's date formatted by formatAustinFilename, so a
	  // source ending in orders.csv lands under the upload directory as <formatted
	  // date>orders.csv.
	  String dstPath = StringUtils.replaceString(
		  getDocStoreDstPath(srcPath, feed.getName()),
		  "__CURRENT_DATE__",
		  ctx.getDateContext().formatAustinFilename(new Date()));
	  boolean copyReq = true;

	  String lastCopyTimestamp = null;
	  String dstFileTimestamp = null;

	  ctx.getDateContext().getCurrentDateTimeWithSeconds();
	  
	  // check if we need to copy
	  IDoc doc = ctx.getDocStoreMgr().get(srcPath, false);
	  
	  // A missing source is not an error: progress is set to 100, the transaction is rolled back,
	  // and true is returned; the finally block still runs cleanUp.
	  if (doc == null) {
		// source file doesnot exist
		returnValue = "NO_DISPLAY_REQUIRED Source File does not exist";
		m_progress.setPercentCompleted(100);
		ctx.getDBContext().rollback();
		return true;
	  }

	  
	  lastCopyTimestamp =
		  doc.getAttribute(DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM);
	  // The attribute key is suffixed with the feed id, for example
	  // SOURCE_TIMESTAMP_FOR_FEED_ENUM.db + "_42" for feed 42, so each feed tracks its own last
	  // copy of a shared source.
	  dstFileTimestamp =
		  doc.getAttribute(DocAttrsEnum.SOURCE_TIMESTAMP_FOR_FEED_ENUM.db + '_' + feedId);

	  
	  // The copy is skipped only when both timestamps exist, both parse, and the source time is
	  // not later than the recorded one; equal times such as both 10:00:00 give compareTo 0 and
	  // skip. Any missing or unparseable value forces a copy.
	  if ((lastCopyTimestamp != null) && (dstFileTimestamp != null)) {
		Date dstFileDate = ctx.getDateContext().getDatefromDateTimeWithSeconds(dstFileTimestamp);
		Date srcFileDate = ctx.getDateContext().getDatefromDateTimeWithSeconds(lastCopyTimestamp);

		if ((srcFileDate != null) && (dstFileDate != null)) {
		  if (srcFileDate.compareTo(dstFileDate) <= 0) {
			copyReq = false;
			returnValue = "NO_DISPLAY_REQUIRED No copying required.";
		  }
		}
	  }

	  // copy if necessary.
	  if (copyReq) {
		localCopy(ctx, doc, lastCopyTimestamp, dstPath, feedId);

		// The name is recomputed from dstPath, so the Aggregation record and the queued event
		// carry the dated destination name, not the source name.
		fileName = StringUtils.getNameFromPath(dstPath);
		
		Aggregation.storeFtfForFeed(ctx, feedId, fileName, dstPath);

		String logMessage = "File was copied from " + srcPath + " to " + dstPath + " at " + new Date();
		String companyId = "" + ctx.getCompanyId();

		Enqueue.enQueueFtpFileMoved(ctx, logMessage, companyId,
		  Integer.toString(feedId), fileName);
		
		returnValue = "Copy completed.";
	  }
	  
	  m_progress.setPercentCompleted(100);

	  ctx.getDBContext().commit();

	} catch (AustinException ex) {
	  ctx.getDBContext().rollback();
	  throw ex;
	}
	finally {
	  ctx.getDBContext().cleanUp();
	}
	
	return true;
  }

  /**
   * Sets the CHARSET attribute on the source to the feed's charset before copying. After the copy
   * it stamps the source with the per-feed timestamp that execute compares on the next run; if
   * copy throws, no stamp is written and the next run copies again.
   */
  private static final void localCopy(AustinContext ctx, IDoc docSrc,
	  String timestamp, String dstPath, int feedId) throws AustinException {

	docSrc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db,
		Feed.getById(ctx, feedId).getCharsetName());

	ctx.getDocStoreMgr().copy(docSrc, dstPath);
	docSrc.setAttribute(DocAttrsEnum.SOURCE_TIMESTAMP_FOR_FEED_ENUM.db + '_' + feedId, timestamp);
    
  }

  /** returns the string message on the exit of the thread. */
  public String getReturnValue() {
	// The constructor already sets the processing text, so this branch only applies if returnValue
	// is later cleared to null.
	if (returnValue == null) {
		return "processing...\n";
	}
	return returnValue;
  }

  public static String getDocStoreDstPath(String srcPath, String ftpDir) {
	// Keeps only the file name of srcPath and leaves the literal __CURRENT_DATE__ placeholder for
	// execute to replace.
	return DirectoriesEnum.CTG_UPLOADED_DIR_ENUM.str +
		"__CURRENT_DATE__" +
		StringUtils.getNameFromPath(srcPath);
  }

  // Initialize this class's defaults.
  private final void initDefaults() {
	returnValue = "processing...\n";
	m_progress = null;
  }


  public FetchDocStore() {
	initDefaults();
  }
}
