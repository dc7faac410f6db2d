/*
 * Script operation that evaluates the recipient, subject, body and optional attachment operations,
 * builds an EmailBean, hands it to QueueMgr.sendEmail and yields null.
 */
package welvelix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.EmailBean;

import java.util.ArrayList;
import java.util.HashMap;

import welvelix.queuemgr.QueueMgr;

import selnovel.interfaces.IDoc;

public class SendEmailOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproj/src/java/welvelix/common/SendEmailOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  IOperation m_iopEmailTos;
  IOperation m_iopEmailSubject;
  IOperation m_iopEmailBody;
  IOperation m_iopEmailAttachment;


  public SendEmailOperation()
  {
     initFields();
  }

  protected void _init(ArrayList vParameters)
    throws AustinException
  {
    // The first three parameters are required and are evaluated in this order on each call.
    m_iopEmailTos = (IOperation)vParameters.get(0);
    m_iopEmailSubject = (IOperation)vParameters.get(1);
    m_iopEmailBody = (IOperation)vParameters.get(2);

    // The attachment operation is read only when there are exactly four parameters.
    if(vParameters.size() == 4)
      m_iopEmailAttachment = (IOperation)vParameters.get(3);
  }

  protected Object _invoke(HashMap hmVars)
    throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmVars,
                            ScriptContextEnum.CTX_ENUM.db);

    String emailTos = (String)m_iopEmailTos.invoke(hmVars);
    String emailSubject = (String)m_iopEmailSubject.invoke(hmVars);
    String emailBody = (String)m_iopEmailBody.invoke(hmVars);

    Object emailAttachment = null;
    if(m_iopEmailAttachment != null)
      emailAttachment =  m_iopEmailAttachment.invoke(hmVars);

    EmailBean bn = new EmailBean(emailTos,emailSubject,emailBody);

    if(emailAttachment != null)
    {
      // A map attachment is read by the index keys "0", "1" and so on, up to its size minus one,
      // and null values are skipped; any other non-null value must be an IDoc. Example: a map with
      // keys 0 and 2 has size 2, so only keys 0 and 1 are looked up and the document at 2 is not
      // attached.
      if(emailAttachment instanceof HashMap)
      {
          HashMap hm = (HashMap)emailAttachment;
          for(int idx = 0; idx < hm.size(); idx++){
            IDoc doc = (IDoc)hm.get(new StringBuffer().append(idx).toString());
            if(doc != null)
              bn.attachDocument(doc);
          }
      } else {
            bn.attachDocument((IDoc)emailAttachment);
          }
    }


    QueueMgr.sendEmail(ctx,bn);

    
    return null;
  }

  private final void initFields()
  {
    m_iopEmailTos = null;
    m_iopEmailSubject = null;
    m_iopEmailBody = null;
    m_iopEmailAttachment = null;
  }
}
