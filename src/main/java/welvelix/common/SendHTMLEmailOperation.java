/*
 * Builds an email from script arguments, hands it to QueueMgr.sendEmail for delivery and returns
 * null to the script. _init stores three or four argument operations. _invoke evaluates them,
 * wraps recipients, subject and body in an EmailBean, and attaches either one document or every
 * non-null document from a map.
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

public class SendHTMLEmailOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/mainline/src/java/welvelix/common/SendHTMLEmailOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  IOperation 	m_iopEmailTos;
  IOperation 	m_iopEmailSubject;
  IOperation 	m_iopEmailBody;
  IOperation 	m_iopEmailAttachment;

  /**
   * Recipients, subject and body are required; the attachment operation is read only when exactly
   * four operations are given.
   */
  protected void _init(ArrayList paIOps) throws AustinException
  {
    m_iopEmailTos 		= (IOperation)paIOps.get(0);
    m_iopEmailSubject 	= (IOperation)paIOps.get(1);
    m_iopEmailBody 		= (IOperation)paIOps.get(2);

    if(paIOps.size()==4)
    	m_iopEmailAttachment 	= (IOperation)paIOps.get(3);
  }

  protected Object _invoke(HashMap paVariables) throws AustinException
  {
    AustinContext context = (AustinContext)(getVariable(paVariables,ScriptContextEnum.CTX_ENUM.db));
    String emailTos    = (String)(m_iopEmailTos.invoke(paVariables));
    String emailSubject= (String)(m_iopEmailSubject.invoke(paVariables));
    String emailBody   = (String)(m_iopEmailBody.invoke(paVariables));

    Object emailAttachment = (m_iopEmailAttachment==null)?null:m_iopEmailAttachment.invoke(paVariables);

    EmailBean emailBean = new EmailBean(emailTos, emailSubject, emailBody, false);

    if(emailAttachment != null)
    {
        // An attachment map must be keyed "0", "1" and so on up to size minus one, and a missing
        // key yields null and is skipped. For example, a map keyed "0" and "2" has size 2, so only
        // "0" and "1" are looked up and only the first document is attached.
        if(emailAttachment instanceof HashMap)
        {
            HashMap emailAttachments = (HashMap)emailAttachment;

            for(int i=0; i<emailAttachments.size(); i++)
            {
    	        IDoc email = null;
    	        email = (IDoc)emailAttachments.get(i+"");

                if(email != null)
		emailBean.attachDocument(email);
            }
        }
        else {
           // Any non-map attachment value must be an IDoc, or the cast fails.
           emailBean.attachDocument((IDoc)emailAttachment);
        }
    }

    QueueMgr.sendEmail(context, emailBean);
    return null;
    
  }

  private final void initFields()
  {
    m_iopEmailTos 		= null;
    m_iopEmailSubject 	= null;
    m_iopEmailBody 		= null;
    m_iopEmailAttachment 	= null;
  }

  public SendHTMLEmailOperation()
  {
    initFields();
  }

}
