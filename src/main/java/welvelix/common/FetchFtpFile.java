/*
 * Downloads one file from an FTP server into the document store. Everything about the transfer
 * comes from the data source of a feed: user, password, host, port, directory and file name.
 * execute reads those settings, builds a date-stamped destination with getDocStoreDstPath, and
 * fetches the file through FTPBean. On success it tags the stored file with the feed's charset,
 * records it against the feed and queues a file-moved event. All of this runs in one database
 * transaction that is committed only after a successful download.
 */
package welvelix.common;

import austin.austinBeans.DataSourceBean;
import austin.context.AustinContext;
import austin.enum_.gen.DataSourceEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.util.Checks;
import austin.util.FTPBean;
import austin.util.IExecutable;
import austin.util.IProgress;
import austin.util.StringUtils;
import austin.util.SynchProgress;

import java.util.Date;
import java.util.HashMap;

/**
 * Implementation fetches file from FTP.
 *
 */
public class FetchFtpFile implements IExecutable {
    /**
     * $Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/common/FetchFtpFile.java#9 $
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/common/FetchFtpFile.java#9 $";

    /**
     * $Name:  $
     */
    private static final String cvsTagName = "$Name:  $";


    // Fields

    String returnValue;
    /**
     * Kept after execute; its getMessage text becomes the start of returnValue.
     */
    FTPBean ftp;

    protected IProgress m_progress;

    public boolean _kill() {
        return false;
    }

    /**
     * Returns 0 until execute has created the progress object, then reads it under a lock.
     */
    public int getProgress() {
        if (m_progress == null)
        {
            return 0;
        }
        synchronized (m_progress)
        {
            return m_progress.getPercentCompleted();
        }

    }


    public String[] getRequiredParams() {
        return new String[]{"feed_id"};
    }

    public String[] getAddedParams() {
        return new String[]{};
    }

    public String getDescription() {
        return "Retrieve a file from a remote FTP server and store with Trigo.";
    }


    /* (non-Javadoc)
    * @see austin.util.IExecutable#execute()
    */
    public boolean execute(AustinContext context, HashMap hmParams) throws AustinException {

        // The map must hold exactly one entry, so extra keys are rejected even when feed_id is
        // present.
        if (hmParams.size() != getRequiredParams().length) {
            throw new AustinException("Wrong number of parameters.");
        }

        m_progress = new SynchProgress(context);


        String feedIdInput = (String) hmParams.get("feed_id");
        int feedId = Checks.checkFeedId(feedIdInput);
        m_progress.setPercentCompleted(5);

        // Opens the transaction that the commit, rollback and cleanUp calls below depend on.
        context.getDBContext().useTransaction();
        try {
            Feed feed = Feed.getById(context, feedId);

            DataSourceBean ds = feed.getDsource();

            String userName = ds.get(DataSourceEnum.USERNAME_ENUM.db);
            String password = ds.get(DataSourceEnum.PASSWORD_ENUM.db);
            String serverAddress = ds.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db);
            String serverPort = ds.get(DataSourceEnum.SERVER_PORT_ENUM.db);
            String serverPath = StringUtils.checkString(ds.get(DataSourceEnum.DIRECTORY_ENUM.db), "");
            String fileName = ds.get(DataSourceEnum.FILENAME_ENUM.db);

            // For file name orders.csv the template is PUBLIC_HTML + AGGREGATED +
            // "/__CURRENT_DATE__orders.csv", and the placeholder is then replaced by the formatted
            // current date.
            String destinationPath = StringUtils.replaceString(FetchFtpFile.getDocStoreDstPath(fileName, feed.getName()), "__CURRENT_DATE__", context.getDateContext().formatAustinFilename(new Date()));
            ftp = new FTPBean(context.getCompanyId(), serverAddress, serverPort);
            boolean success = ftp.getFile(context, userName, password, "BINARY", serverPath, fileName, destinationPath);
            m_progress.setPercentCompleted(40);

            returnValue = ftp.getMessage();
            System.out.println(returnValue);

            // success
            if (success) {
                String fullFileName = StringUtils.getNameFromPath(destinationPath);

                // Stores the feed's charset on the downloaded document so that later readers
                // decode it correctly.
                context.getDocStoreMgr().get(destinationPath).setAttribute( DocAttrsEnum.CHARSET_ENUM.db,
                                     Feed.getById(context, feedId).getCharsetName());

                Aggregation.storeFtfForFeed(context, feedId, fullFileName, destinationPath);

                returnValue += "<br> File has been successfully retrieved.\n";
                Enqueue.enQueueFtpFileMoved(context, "File " + fullFileName + " has been successfully retrieved", ""+context.getCompanyId(), "" + feedId, fullFileName);
                // Commits only on the success path. On a failed download nothing is committed, and
                // cleanUp in the finally block ends the transaction.
                context.getDBContext().commit();
            }
            // execute still returns true in this case; the failure shows only in returnValue.
            if (!success) {
                returnValue += "<br> Unable to save the file locally.\n";
            }
        }
        catch (Exception e) {
            // Any exception, whether from the feed lookup, the FTP transfer or storage, discards
            // the transaction's work and returns false.
            returnValue = "Error in retrieving file.";
            context.getDBContext().rollback();
            return false;
        } finally {
            context.getDBContext().cleanUp();
        }
        return true;
    }


    public String getReturnValue() {
        if (returnValue == null)
            return "processing...\n";
        return returnValue;
    }



    /**
     * The file name is appended straight after the literal date placeholder, with no separator;
     * execute replaces "__CURRENT_DATE__".
     */
    public static String getDocStoreDstPath(String fileName, String feedName) {
        return DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str+
                DirectoriesEnum.AGGREGATED_DIR_ENUM.str +
                "/__CURRENT_DATE__" + fileName;
    }

    // Initializes fields
    private void initFields() {
        returnValue = "processing...\n";
        m_progress = null;
    }

    public FetchFtpFile() {
        initFields();
    }
}
