/*
 * Runs one queued email job on a pool thread. initParams stores the context and the parameter map;
 * fuzaoRun then reads JobId and Cmp_Id and switches the context to that company. It looks up the
 * destination distribution and builds an EmailBean from the distribution's address, the optional
 * document, and a subject and body taken from the map or from localized defaults. It tries to send
 * up to RetryCount times, pausing RetryTime milliseconds after each failed try, and records the
 * job as done or failed.
 */
package welvelix.queuemgr2;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.locale.ResourceList;
import austin.util.Checks;
import austin.util.EmailBean;
import austin.util.IFuzaoRunnable;

import java.util.HashMap;

import welvelix.common.Distribution;

import selnovel.interfaces.IDoc;

/**
  * This Class Represents a Task that will Email a Document to a person
 **/
public class EmailTask implements IFuzaoRunnable
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/queuemgr2/EmailTask.java#9 $";
    private static final String cvsTagName= "$Name:  $";

    private AustinContext m_ctx;
    private HashMap h;
    int jobid;

    public String getRunnableName()
    {
        return "EmailTask";
    }

    public void initParams(AustinContext ctx, HashMap hm )
    {
        this.m_ctx = ctx;
        this.h = hm;
    }

    public void fuzaoRun()
    {

        try {
            // Map values may be of any type; concatenating with an empty string turns them into
            // text before parsing, so a missing key becomes the text null, and the resulting
            // NumberFormatException is caught below.
            jobid = Integer.parseInt("" + h.get("JobId"));
            // Create an email Bean
            EmailBean ebean = new EmailBean();
            int m_cmp_id = Integer.parseInt("" + h.get("Cmp_Id"));
            // set theeffective company id in the context
            m_ctx.getSecurityContext().reallySetEffCmpId(m_cmp_id);

            // get the destinitn distribution
            String dest = "" + h.get("Destination");
            Distribution d = Distribution.getById(m_ctx, Checks.checkDistId(dest));

            // get The Document Associated with this task
            IDoc doc = (IDoc) h.get("Document");
            // get the toaddress
            ebean.addToAddress(d.getEmail());
            // Make the subject of the email 
            String subject = m_ctx.getMessage(ResourceList.QMGR_INFO_EMAILTASK_GENERIC_SUBJECT, null);
            if (h.containsKey("Subject"))
                subject = "" + h.get("Subject");
            ebean.setSubject(subject);
            // attach the document to the Email
            if (doc != null && doc.getPath() != null)
                ebean.attachDocument(doc);
            String body =  m_ctx.getMessage(ResourceList.QMGR_INFO_EMAILTASK_GENERIC_MESSAGE, null);
            if (h.containsKey("Message"))
                body =   "" + h.get("Message");
            // Set the message
            ebean.setBody(body);

            // Send the email bean 
            
            int retrys = 1;
            // The defaults give one try and a 100 ms pause. For example, RetryCount=3 with
            // RetryTime=500 allows three sends with a 500 ms nap after each failure, while a count
            // of zero or less skips sending and marks the job failed.
            if (h.containsKey("RetryCount"))
                retrys = Integer.parseInt("" + h.get("RetryCount"));

            int time = 100;
            if (h.containsKey("RetryTime"))
                time = Integer.parseInt("" + h.get("RetryTime"));

            while (retrys > 0) {
                if (ebean.send()) {
                    QueryExec.setJobState(m_ctx, "done", jobid);
                    return;
                }
                retrys--;
                napTime(time);
            }
            QueryExec.setJobState(m_ctx, "failed", jobid);
        }
        catch (Exception e) {
            // Marking the job failed can itself throw, so it has its own try, and the original
            // exception's trace is still printed afterwards.
            try {
                QueryExec.setJobState(m_ctx, "failed", jobid);
            }
            catch (Exception ex) {
                ex.printStackTrace(System.err);
            }
            e.printStackTrace(System.err);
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

    public EmailTask()
    {
        initialize();
    }
}
