package welvelix.queuemgr2;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.util.Checks;
import austin.util.FTPBean;
import austin.util.IFuzaoRunnable;
import austin.util.StringUtils;

import java.io.File;
import java.util.HashMap;

import welvelix.common.Distribution;

import selnovel.interfaces.IDoc;

/**
  * This Class Represents a FtpTask that will ftp a Document to a distribution
 **/
public class FtpTask implements IFuzaoRunnable
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/queuemgr2/FtpTask.java#9 $";
    private static final String cvsTagName= "$Name:  $";

    private AustinContext m_ctx;
    private HashMap h;
    int jobid;

    public String getRunnableName()
    {
        return "FtpTask";
    }

    public void initParams(AustinContext ctx, HashMap hm )
    {
        this.m_ctx = ctx;
        this.h = hm;
    }

    /**
     * JobId is parsed first, so a later failure marks the right job as failed.
     */
    public void fuzaoRun()
    {
        FTPBean fbean = null;
        File localFile = null;
        try {
            jobid = Integer.parseInt("" + h.get("JobId"));
            int m_cmp_id = Integer.parseInt("" + h.get("Cmp_Id"));
            // set theeffective company id in the context
            m_ctx.getSecurityContext().reallySetEffCmpId(m_cmp_id);
             // get the destinitn distribution
            String dest = "" + h.get("Destination");
            Distribution d = Distribution.getById(m_ctx, Checks.checkDistId(dest));

            IDoc doc = (IDoc) h.get("Document");
            // Now we first download the document the get the document
            String trigoHome =  System.getProperty("TOP");
            // Each worker thread downloads into its own directory, so the copy deleted below is
            // never one that another worker is still sending.
            String localDirName = trigoHome + "/public_html/created_files/distributor/"
                                  + Thread.currentThread().getName() + "/";

            // Document must be present in the map, because doc.getPath is dereferenced here. The
            // file is downloaded once, reused by every retry and deleted when the task ends.
            String docname = StringUtils.getNameFromPath(doc.getPath());
            // local file name of the downloaded document
            localFile = new File(localDirName + docname);
            
            // download the doc from the docstore

            m_ctx.getDocStoreMgr().download(doc, localFile.getPath());
            // Now do the ftp from the downloaded File

            int retrys = 1;
            if (h.containsKey("RetryCount"))
                retrys = Integer.parseInt("" + h.get("RetryCount"));

            int time = 100;
            if (h.containsKey("RetryTime"))
                time = Integer.parseInt("" + h.get("RetryTime"));
            while(retrys > 0 ) {
                boolean result = false;
                // A new FTPBean on port 21 is created for each attempt, so no connection state
                // carries over from a failed try.
                fbean = new FTPBean(d.getCompanyId(), d.getHostname(), "21");
                // The local directory passed here must match the download location built above,
                // and the remote name is the same docname.
                result = fbean.putFile(d.getUserid(),
                                       d.getPassword(),
                                       "BINARY",
                                       localDirName,
                                       d.getPath(), docname);
                    
                if (result) {
                    QueryExec.setJobState(m_ctx, "done", jobid);
                    return;
                }
                retrys--;
                napTime(time);
            }
            QueryExec.setJobState(m_ctx, "failed", jobid);
        }
        catch (Exception e) {
            try {
                QueryExec.setJobState(m_ctx, "failed", jobid);
            }
            catch (Exception ex) {
                ex.printStackTrace(System.err);
            }
            e.printStackTrace(System.err);
        }
        finally {
            if (localFile != null)
                localFile.delete();
        }
    }

    private static final void napTime(int time)
    {
        try {
            Thread.sleep(time);
        }
        catch (InterruptedException e) {
        }
    }

    // common constructor code
    private final void initialize() {
        m_ctx = null;
    }

    public FtpTask()
    {
        initialize();
    }
}
