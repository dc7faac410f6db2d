/*
 * Offers a drop-down of the workflow definitions of the effective company and stores the chosen
 * workflow in a WorkflowBean. getCurrent fills the option texts and values from the definitions
 * table and hands rendering to DropDownSelectBean, naming the select field sel_wfl_id. doSelect
 * reads that same parameter back, loads the workflow through the context's workflow manager and
 * sets it on the bean. getAfter reports the bean's type and name.
 */
package austin.selectBeans;

import austin.austinBeans.WorkflowBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenWflWfdWorkflowDef;
import austin.gendb.GenWflWfdWorkflowDefTable;
import austin.locale.ResourceList;
import austin.util.Checks;
import austin.util.Const;
import austin.util.SessionBeanBasket;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import calrenor.interfaces.IWorkflow;

/**
 *Select a WorkFlow Bean
 *MUST invoke ICompanyPointer.setEffectiveCompany(...) FIRST
 */

public class SelectWorkflow extends DropDownSelectBean {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectWorkflow.java#9 $";

    private static final String cvsTagName = "$Name:  $";

  WorkflowBean m_wflBean ;

  public SelectWorkflow(AustinContext ctx, WorkflowBean wflBean)
      throws AustinException {
    // If wflBean is null, the super constructor receives null and the session's workflow bean
    // replaces it afterwards.
    super(ctx, wflBean);
    m_wflBean = wflBean;
    viewOnly = false;
    if (m_wflBean == null)
      m_wflBean = SessionBeanBasket.getWorkflowBean(ctx);
    // the bean in use also names the type in the texts before and after the drop-down
    setBean(m_wflBean);
    // getWhichString is called after the session-bean fallback, on the bean that is in use.
    prefix = new StringBuffer("wfl").append(m_wflBean.getWhichString()).toString();
  }

  public StringBuffer getCurrent (HttpServletRequest req)
      throws AustinException {
    // The drop-down preselects the workflow currently held by the bean.
    initialValue = Integer.toString( m_wflBean.getBean().getId() );
    // The second name in the mapping, sel_wfl_id, is the parameter doSelect reads; the edit, view
    // and new mappings are cleared.
    fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[]{ "", "sel_wfl_id"});
    fmEdit = null;
    fmView = null;
    fmNew = null;
    ISelectBeanAdapter adapter = null;

    GenWflWfdWorkflowDef [] docs = GenWflWfdWorkflowDefTable.getByCompany(ctx, eff_comp_id);

    int count = docs.length;
    // Keyed by id, so a repeated id keeps only its last definition; the options come out in
    // HashMap iteration order, not table order.
    HashMap map = new HashMap();
    for (int i=0;i<count;i++) {
        String id = Integer.toString( docs[i].getId()   );
        String value = docs[i].getName();
        map.put(id, new String[] { id, value } );
    }
    String[][] pairs = (String[][]) map.values().toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D);
    // With no definitions, selectTxts and selectValues keep whatever they held before.
    if (pairs.length != 0) {
        selectTxts = new String[pairs.length];
        selectValues = new String[pairs.length];
            for (int i=0; i<pairs.length; i++) {
                selectTxts[i] = pairs[i][1];
                selectValues[i] = pairs[i][0];
            }
    }
    return super.getCurrent( req);
  }

  public StringBuffer getAfter() {
    StringBuffer res = null;
    StringBuffer sb = null;
    // With a bean, the message shows the base bean's type and the workflow bean's name; otherwise
    // the superclass text is used.
    if (m_wflBean != null) {
      res = new StringBuffer("\n<table border=0><tr>\n");
      sb = new StringBuffer("<td>")
              .append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED_WITH_TYPE,
          new Object[] { bean.getType(), m_wflBean.getName() }))
          .append("</td>\n");
      res.append(sb);
      res.append("</tr></table>\n");
    } else
      res = super.getAfter();
    return res;
  }

  public void doSelect(HttpServletRequest req) throws AustinException  {

      setRequest(req);
      // The raw parameter goes through Checks.checkWorkflowId before the workflow manager lookup,
      // and the result replaces the bean's workflow.
      IWorkflow wfl = ctx.getWorkflowMgr().getWorkflowById( Checks.checkWorkflowId( (req.getParameter("sel_wfl_id"))) );
      m_wflBean.setBean( wfl );

  }

}
