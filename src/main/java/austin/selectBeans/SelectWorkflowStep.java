/*
 * Lets the user pick one step path from the workflow of a collaboration area, listing only steps
 * that allow adding entries, and stores the pick in a WorkflowStepObjectBean. getCurrent needs a
 * CatalogBean holding a collaboration-area catalog; from it the workflow, then its step paths for
 * the current company, are loaded. doSelect reads the chosen path id back from
 * sel_workflow_step_path_id and loads the StepAtPath by that id.
 */
package austin.selectBeans;

import austin.austinBeans.CatalogBean;
import austin.austinBeans.WorkflowStepObjectBean;
import austin.context.AustinContext;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.gendb.GenWflSptStepPath;
import austin.gendb.GenWflSptStepPathTable;
import austin.locale.ResourceList;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;

import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.IWorkflow;

/**
 *Select a StepAtPath object
 */

public class SelectWorkflowStep extends DropDownSelectBean {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectWorkflowStep.java#9 $";

    private static final String cvsTagName = "$Name:  $";

    CatalogBean m_ctgBean;
    WorkflowStepObjectBean m_wflStepBean;

    public SelectWorkflowStep( AustinContext ctx, WorkflowStepObjectBean wflStepBean, CatalogBean ctgBean )  throws AustinException {
        super( ctx, wflStepBean);
        m_wflStepBean = wflStepBean;
        m_ctgBean = ctgBean;
    }

    public StringBuffer getCurrent (HttpServletRequest req)
        throws AustinException  {

        fmSelect = new FormMapping( url, getSelectBeanString(), nextSequence, new String[]{ "", "sel_workflow_step_path_id"});
        ICatalog ctg = m_ctgBean.getBean();
        // Only collaboration-area catalogs are accepted; the next lookup goes through the
        // collaboration area of this container.
        Assertion.failIfNot (ctg.isCollaborationArea());

        IWorkflow wfl =
            ctx.getWorkflowMgr().getCollaborationAreaByContainer( ctg ).getWorkflow();

        GenWflSptStepPath [] docs
          = GenWflSptStepPathTable.getByRootWflId( ctx , ctx.getCompanyId(), wfl.getId());

        // Only steps whose add-entries flag is set become options; e.g. three paths of which one
        // allows adding give a one-entry list.
        ArrayList addableDocs = new ArrayList();
        for (int i=0; i< docs.length; i++) {
          StepAtPath so = new StepAtPath(ctx, docs[i] );
          if ( so.getStep().getAddEntriesFlag() )
            addableDocs.add( so );
        }
        int count = addableDocs.size();
        // The arrays are always replaced, so with no addable step the drop-down gets zero options.
        selectTxts = new String[count];
        selectValues= new String[count];
        for (int i=0;i<count;i++) {
            StepAtPath so  = (StepAtPath) addableDocs.get(i);
            selectTxts[i] = so.getPathAsText();
            // The option value is the StepAtPath id, the same id doSelect passes to
            // StepAtPath.getById.
            selectValues[i] = new StringBuffer().append( so.getId() ).toString();
        }
        return super.getCurrent( req);
    }

    public StringBuffer getAfter() {
        StringBuffer res = null;
        StringBuffer sb = null;
        if (m_wflStepBean != null) {
            res = new StringBuffer("\n<table border=0><tr>\n");
            sb = new StringBuffer("<td>")
.append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED_WITH_TYPE,
new Object[] { bean.getType(), bean.getName() }))
.append("</td>\n");
            res.append(sb);
            res.append("</tr></table>\n");
        } else
            res = super.getAfter();
        return res;
    }

    public void doSelect(HttpServletRequest req) throws AustinException {

        setRequest(req);
        // Integer.parseInt throws NumberFormatException if the parameter is missing or not a
        // number, and the bean then keeps its previous step.
        m_wflStepBean.setBean( StepAtPath.getById(ctx,
              Integer.parseInt(req.getParameter("sel_workflow_step_path_id"))
              ));

    }

}
