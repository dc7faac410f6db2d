package welvelix.queuemgr;

import austin.logger.Logger;
import austin.util.EmailBean;
import austin.util.FuzaoThread;
import austin.util.Queue;

/**
 * This class is in charge of sending all emails that were requested by the queue manager.
 * Pulls emails from the queue and sends them one after the other.
 */

public class EmailDaemon extends FuzaoThread {
  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/queuemgr/EmailDaemon.java#9 $" ;

  private static final String cvsTagName = "$Name:  $" ;

  private Queue m_que;

  /**
   * Pull a EmailBean from the queue and email out
   */
  public void fuzaoRun() {
    // Runs forever; any error, even an Error, is logged and the loop goes on to the next email.
    // m_que.pull() is used as the waiting point between emails.
    while (true) {
      try {
        EmailBean eb = (EmailBean) m_que.pull();
        eb.send();
      } catch (Throwable e) {
        Logger.getLogger(EmailBean.class.getName()).warn("Error EMAILING", e);
      }
    }
  }

  /**
   * Constructor of this class.
   * @param queue the queue where all emails are put.
   */
  public EmailDaemon(Queue queue) {
    super("email_deamon", "system", true);
    m_que = queue;
  }
}
