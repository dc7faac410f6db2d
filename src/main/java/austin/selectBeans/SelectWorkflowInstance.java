/*
 * Drop-down select bean for a workflow instance, built on DropDownSelectBean, with only its
 * construction here. A null bean is replaced by the session's workflow instance bean, and that
 * bean's which string is appended to the prefix wfl_inst.
 */
package austin.selectBeans;

import austin.austinBeans.WorkflowInstanceBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.SessionBeanBasket;

/**
 *Select a WorkFlow Instance
 */

public class SelectWorkflowInstance extends DropDownSelectBean {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectWorkflowInstance.java#9 $";

    private static final String cvsTagName = "$Name:  $";

  WorkflowInstanceBean m_wflInstBean ;

  public SelectWorkflowInstance(AustinContext ctx, WorkflowInstanceBean wflInstBean)
      throws AustinException {
    // The superclass gets the argument as passed, possibly null.
    super(ctx, wflInstBean);
    m_wflInstBean = wflInstBean;
    viewOnly = false;
    if (m_wflInstBean == null)
      m_wflInstBean = SessionBeanBasket.getWorkflowInstanceBean(ctx);
    // getWhichString is called after the session-bean fallback, on the bean that is in use.
    prefix = new StringBuffer("wfl_inst").append(m_wflInstBean.getWhichString()).toString();
  }

}
