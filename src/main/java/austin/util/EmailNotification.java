/*
 * Wraps a one-shot email send in a boolean result: sendNotification builds an EmailBean from
 * sender, message and recipient and sends it. Any exception from building or sending is printed to
 * standard output and turned into false.
 */
package austin.util;

import austin.context.AustinContext;

public class EmailNotification
{
  // CVS tag and header keywords: -->
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/EmailNotification.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  // <-- CVS tag and header keywords.

  public static boolean sendNotification(AustinContext ctx, String toEmail, String fromEmail, String msg)
  {
    try
    {
     EmailBean mail=new EmailBean(fromEmail,msg,toEmail);
     mail.send();
     return true;
    }
    catch(Exception e)
    {
      System.out.println("Exception in EmailNotification:" + e);
      return false;
    }
  }//end sendNotification()
}
