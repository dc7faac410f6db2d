/*
 * Queues outbound work in memory. handleOutBound turns the documents into their store paths and
 * wraps them, with the sender's user id and company id, in a QueueEntry on the document queue;
 * sendEmail puts an EmailBean on the email queue. Both entry points call checkSetup before
 * putting, and checkSetup lazily creates each queue and starts a daemon bound to it, so the first
 * call builds state shared by all later callers.
 */
package welvelix.queuemgr;

import austin.context.AustinContext;
import austin.util.EmailBean;
import austin.util.Queue;

import selnovel.interfaces.IDoc;

/**
** This Class Represents the Queue Manager.
*/

public class QueueMgr
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/queuemgr/QueueMgr.java#9 $";
    private static final String cvsTagName= "$Name:  $";
    
    // document Queue where all the entries come initially
    private static Queue documentQue    = null;
    private static QueMgrDaemon queDaemon = null;

    private static Queue emailQue = null;
    private static EmailDaemon emailDaemon = null;
 
    /**
     * Synchronized on the class so that two first callers cannot each build a queue or start a
     * second daemon; each null check stands alone, so only the missing pieces are created.
     */
    private static final synchronized void checkSetup()
    {
        // create the queues and start the daemons if they
        // are not there yet
        if (documentQue == null) {
            documentQue = new Queue();
        }
        if (queDaemon == null) {
            queDaemon = new QueMgrDaemon(documentQue);
            queDaemon.start();
            System.out.println("Queue Manager Daemon started");
        }

        if (emailQue == null) {
            emailQue = new Queue();
        }
        if (emailDaemon == null) {
            emailDaemon = new EmailDaemon(emailQue);
            emailDaemon.start();
            System.out.println("Email Sending Daemon started");
        }
    }


    public static boolean sendEmail(AustinContext ctx, EmailBean sendEmail)
    {
        checkSetup();
        emailQue.put(sendEmail);
        return true;
    }

    public static boolean handleOutBound(AustinContext ctx,
                                         IDoc[] aDoc,
                                         String dists,
                                         String distGroups, 
                                         String msg)
    {
        // Stays null when aDoc is null, so the entry then carries no attachment paths; an empty
        // aDoc gives an empty array.
        String [] aDocStorePaths = null;
        // if documents were given
        if (aDoc != null) {
            // stuff the path names
            aDocStorePaths = new String[aDoc.length];
            for (int i=0; i < aDoc.length; i++) {
                aDocStorePaths[i] = aDoc[i].getPath();
            }
        }

        QueueEntry qe = new QueueEntry(ctx.getSecurityContext().getUserId(),
                                       ctx.getCompanyId(), dists, 
                                       distGroups, msg, aDocStorePaths);
        checkSetup();
        documentQue.put(qe);
        return true;
    }
}
