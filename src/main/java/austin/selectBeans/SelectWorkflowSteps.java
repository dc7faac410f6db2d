package austin.selectBeans;

import austin.austinBeans.WorkflowBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenWflStdStepDef;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.SessionBeanBasket;
import austin.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import calrenor.interfaces.IWorkflow;

/**
 * Select bean that lists the steps of the workflow held by m_wflBean in a table, with add and
 * delete buttons in one form and a save button in a second form.
 */
public class SelectWorkflowSteps extends ISelectBeanAdapter
{
    private static final String cvsHeader
            = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectWorkflowSteps.java#9 $";
    private static final String cvsTagName
            = "$Name:  $";

    /**
     * The <code>WorkflowBean</code> to set.
     */
    WorkflowBean m_wflBean;

    /**
     * Boolean indicating if the "Add a new ..." should be shown.<br>
     * @defaults true
     */
    boolean m_bShowNew;

    private int subMenu;

    private HttpServletRequest request;

    /**
     * Returns a <code>StringBuffer</code> containing a representation of this bean before the actual selecting has
     * occurred.
     * @return <code>StringBuffer</code> containing a listing of information <code>before</code> selection occurs.
     */
    public StringBuffer getBefore()
    {
        // fill and return information
        StringBuffer result = new StringBuffer("\n<table border=0>\n");
        result.append("<tr><td>Select Workflow Steps.</td></tr>\n");
        result.append("</table>\n");
        return result;
    } // getBefore()

    /**
     * Returns a <code>StringBuffer</code> containing selection possibilities.<br>
     * While selecting all buttons are <code>SUBMIT</code> like buttons. This is to keep all selections together on the
     * same page. Only upon changing texts does a script submit the user in, possibly, a new edit page.
     * @return <code>StringBuffer</code> every now and then containing a new selection level.
     */
    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException
    {
        // prep the details
        IWorkflow wfl = m_wflBean.getBean();
        int workflowId = wfl.getId();
        String title = "Workflow steps for: " + wfl.getName();

        // prep result
        StringBuffer sb = new StringBuffer("");

        // init the scripts
        sb.append("<script language=\"JavaScript\">\n");
        sb.append("function save_wfl_details() {\n");
        sb.append("   var f = document.sel_wfl_details_form;\n");
        sb.append("   f.submit();\n");
        sb.append("}\n");
        sb.append("</script>\n");

        sb.append("<script language=\"JavaScript\">\n");
        sb.append("var win_appr = null;\n\n");
        sb.append("function check_wfl_form() {\n");
        sb.append("    var f = document.sel_wfl_details_form ;\n");
        sb.append("    var s = '';\n");
        sb.append("    for (var i = 0; i < f.length; i++) {\n");
        sb.append("        var e = f.elements[i];\n");
        sb.append("        if (e.type == \"text\") {");
        sb.append("            if (e.value.indexOf(\"_approvers\") > 0)");
        sb.append(" {");
        sb.append("                s += checkText(e, 'Approvers');\n");
        sb.append("            }\n");
        sb.append("            if (e.value.indexOf(\"_timeout\") > 0) {");
        sb.append("                s += checkInt(e, 'Timeout');\n");
        sb.append("            }\n");
        sb.append("        }\n");
        sb.append("    }\n");
        sb.append("    return true;\n");
        sb.append("}\n");
        sb.append("</script>\n");

        // Both forms carry this bean's select string in the hidden "doit" field and the current
        // back links, so either one submits with the same context.
        sb.append("<form name=wfl_steps_action_form " +
                "onsubmit='return check_wfl_form()'>" +
                "<input type=hidden name=\"doit\" value=\""
                  + this.getSelectBeanString() + "\">\n");
        sb.append("<input type=hidden name=\"doit2\" value=\"\">\n");
        sb.append(currentBackLinks.getIntoForm() + '\n');

        // There are three headers, matching the three-element row arrays built below.
        String[] hdrs = new String[3];
        hdrs[0] = "Step#";
        hdrs[1] = "Step Name";
        hdrs[2] = "Step Type";

        TableBean tbl = new TableBean(request,
                                      ctx,
                                      subMenu,
                                      title,
                                      5,
                                      hdrs,
                                      null,
                                      "");
        tbl.setMsgIfEmpty("No steps available.");
        String[] r = new String[3];

        // getSteps() is cast to ArrayList, so any other List type throws ClassCastException here.
        ArrayList stepseq = (ArrayList) wfl.getSteps();

        // Null entries are skipped, so the table can have fewer rows than the list has entries. An
        // empty list shows the "No steps available." message instead.
        for (int i = 0; i < stepseq.size(); i++) {
            GenWflStdStepDef step = (GenWflStdStepDef) stepseq.get(i);
            String data = "";
            if (step != null) {
                // The step number column is always "-1" here.
                r[0] = (new Integer(-1)).toString();
                r[1] = step.getName();
                r[2] = step.getType();
                tbl.addRow(r);
                // A fresh array is allocated after each row, so a row the table keeps is not
                // overwritten by the next step's values.
                r = new String[3];
            }
        }
        sb.append(tbl.displayTable());
        sb.append("<br>\n");

        sb.append(UtilBean.getSubmitButtonJS(ctx,
                ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON),
                "Add Workflow step",
                "onclick='add_wfl_step(); return false'",
                true));
        sb.append("&nbsp\n");

        sb.append(UtilBean.getSubmitButtonJS(ctx,
                ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON),
                "Delete Workflow step",
                "onclick='delete_wfl_step(); return false'",
                true));
        sb.append("</form>\n");

        // This second form holds only the save button, apart from the select string and back
        // links.
        sb.append("<form name=sel_wfl_steps_form " +
                "onsubmit='return check_wfl_form()'>" +
                "<input type=hidden name=\"doit\" value=\""
                  + this.getSelectBeanString() + "\">\n");
        sb.append(currentBackLinks.getIntoForm() + '\n');
        sb.append(UtilBean.getSubmitButtonJS(ctx,
                ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),
                "Save Workflow steps",
                "onclick='save_wfl_steps(); return false'",
                true));
        sb.append("</form>\n");

        return sb;
    } // getCurrent()

    /**
     * Returns a StringBuffer containing a representation of this bean after the actual selecting has occurred.
     * @return <code>StringBuffer</code> containing a listing of information <code>after</code> selection occurs.
     */
    public StringBuffer getAfter()
    {
        // fill and return information
        return new StringBuffer("Done Selecting Workflow steps");
    } // getAfter()

    /**
     * performs a specific selection.<br>
     * @see ISelectBeanAdapter#doSelect(HttpServletRequest)
     */
    public void doSelect(HttpServletRequest request)
            throws AustinException
    {
        // The request is stored first, before any parameter is read.
        setRequest(request);

        // This uses the same ArrayList cast as getCurrent(), and null steps are skipped the same
        // way.
        ArrayList steps = (ArrayList) m_wflBean.getBean().getSteps();

        for (int i = 0; i < steps.size(); i++) {
            GenWflStdStepDef step = (GenWflStdStepDef) steps.get(i);
            if (step != null) {
                // With key -1 the parameter names read are "-1_timeout" and "-1_approvers". An
                // absent parameter yields "-1".
                int key = -1;

                // update values
                String value =
                        StringUtils.checkString(
                        request.getParameter(key + "_timeout"),
                        "-1");
                value =
                        StringUtils.checkString(
                        request.getParameter(key + "_approvers"),
                        "-1");
                String name = step.getName();
            }
        }
    } // doSelect()

    /**
     * @param _bNew set to <code>true</code> if a new entry should be shown.
     */
    public void setShowNew(boolean _bNew)
    {
        m_bShowNew = _bNew;
    } // setShowNew()

    /**
     * Inits the defaults.
     */
    private final void initDefaults()
    {
        m_bShowNew = true;
        subMenu = -1;
        request = null;
    } // initDefaults()

    /**
     * Constructor initializing the <code>WorkflowBean</code> to use.
     * @param _wflBean     <code>WorkflowBean</code> to set.
     */
    public SelectWorkflowSteps(AustinContext _ctx, WorkflowBean _wflBean,
                               HttpServletRequest _request, int _submenu)
            throws AustinException
    {
        // Defaults are set first so the assignments below override them.
        initDefaults();
        m_wflBean = _wflBean;
        // A null bean falls back to the session's workflow bean. That bean must be non-null,
        // because the prefix on the next line dereferences it.
        if (  m_wflBean == null  ) {
            m_wflBean = SessionBeanBasket.getWorkflowBean(_ctx);
        }
        // The prefix is "wfl_steps" followed by the bean's which-string, so beans with different
        // which-strings get different prefixes.
        this.prefix = "wfl_steps" + m_wflBean.getWhichString();
        subMenu = _submenu;
        request = _request;
    } // SelectWorkflowSteps()

} // SelectWorkflowSteps
