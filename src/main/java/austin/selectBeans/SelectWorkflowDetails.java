/*
 * Shows the steps of the workflow held by a WorkflowInstanceBean as an editable table, one row per
 * non-null step with a timeout box and an approvers box. getCurrent writes the scripts, the form
 * and the table. A popup opened by openWflWin for one step reports back through postRes, which
 * fills that step's APPROVER_ and APPROVER_IDS_ fields. Field names carry the step's position in
 * the step list, and doSelect rebuilds the same names from the same list, so the list must keep
 * its order between the two calls. The TableBean uses the request and sub-menu given to the
 * constructor.
 */
package austin.selectBeans;

import austin.austinBeans.WorkflowInstanceBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.gendb.GenWflStdStepDef;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.AustinTokenizer;
import austin.util.SessionBeanBasket;
import austin.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import calrenor.interfaces.IWorkflow;

/**
 *Select a WorkFlow Details
 */

public class SelectWorkflowDetails extends ISelectBeanAdapter {

   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectWorkflowDetails.java#9 $";

   private static final String cvsTagName = "$Name:  $";

  /**
   * Instance bean whose workflow supplies the steps; the session's bean is used when null is
   * passed.
   */
  WorkflowInstanceBean m_wflInstBean ;

  /**
   * Defaults to true in initFields and changes only through setShowNew.
   */
  boolean m_bShowNew;

  private int subMenu;

  private HttpServletRequest request;

  public SelectWorkflowDetails(AustinContext ctx, WorkflowInstanceBean wflInstBean, HttpServletRequest req, int subMenu )
      throws AustinException {
    // initFields runs first, so the subMenu and request assignments below override its defaults of
    // -1 and null.
    initFields();
    this.ctx = ctx;
    m_wflInstBean = wflInstBean;
    if (m_wflInstBean == null)
      m_wflInstBean = SessionBeanBasket.getWorkflowInstanceBean(ctx);
    // getWhichString is called after the session-bean fallback, on the bean that is in use.
    prefix = new StringBuffer("wfl_details").append(m_wflInstBean.getWhichString()).toString();

    this.subMenu = subMenu;
    request = req;
  }
 
  public StringBuffer getBefore() {
    StringBuffer res = null;
    res = new StringBuffer("\n<table border=0>\n");
    res.append("<tr><td>Select Workflow Details.</td></tr>\n");
    res.append("</table>\n");
    return res;
  }

  /**
   * Returns the user's name in single quotes, looked up with GenSecScuUserTable.getById; e.g. id 5
   * for user bob gives 'bob'.
   */
  public String getUserName(int id)
      throws AustinException {
    String userName = "'";
    GenSecScuUser user = null;
    user = GenSecScuUserTable.getById( ctx, id );
    if (userName != null) {
        userName = new StringBuffer(userName).append(user.getUsername()).append('\'').toString();
    }
    return userName;
  }

  /**
   * Turns a comma-separated id list into a comma-separated list of quoted names, e.g. "3,7" gives
   * 'ann','bob'. Each token goes through Integer.parseInt, so a non-numeric token throws
   * NumberFormatException; empty tokens are skipped. Every token is also printed to standard
   * output.
   */
  public String getUserNamesString(String ids)
          throws AustinException {
      String userNames = "";
      String tok = "";
      AustinTokenizer tokenizer = new AustinTokenizer(ids,',');
      // The first token is handled apart so its name is not preceded by a comma; later names are
      // appended after one.
      if (tokenizer.hasMoreTokens()) {
          tok = tokenizer.nextToken();
          System.out.println(new StringBuffer("tok = ").append(tok).toString());
          if (tok != null && !tok.equals("")) {
              userNames = getUserName(Integer.parseInt(tok));
          }
      }
      while (tokenizer.hasMoreTokens()) {
          tok = tokenizer.nextToken();
          System.out.println(new StringBuffer("tok = ").append(tok).toString());
          if (tok != null && !tok.equals("")) {
              userNames = new StringBuffer(userNames).append(',').append(getUserName(Integer.parseInt(tok))).toString();
          }
      }
      return userNames;
  }

  public StringBuffer getCurrent(HttpServletRequest req) throws AustinException {

    // doit2 is read with an empty default and carried back in a hidden field.
    String doit2 = StringUtils.checkString(req.getParameter("doit2"), "");
      IWorkflow selected = m_wflInstBean.getBean();
      int stepIndex = 0;
      selected.getId();
      selected.getId();
      String label = new StringBuffer("Workflow details for: ").append(selected.getName()).toString();
      Object stepList = null;

      StringBuffer res = new StringBuffer("");
      // save_wfl_details calls submit() directly, which in browsers does not run the form's
      // onsubmit handler, so check_wfl_form is not run on that path.
      res.append("<script language=\"JavaScript\">\n");      res.append("function save_wfl_details() {\n" +
"   var f = document.sel_wfl_details_form;\n" +
"   f.submit();\n" +
"}\n");      res.append("</script>\n");
      // openWflWin looks up the hidden APPROVER_IDS_<step> field and passes its ids and the step
      // to the performers page. postRes is the callback that writes the chosen names and ids into
      // that step's fields and closes the popup. check_wfl_form collects messages from checkText
      // and checkInt for the APPROVER_ and TIMEOUT_ text fields.
      res.append(new StringBuffer("<script language=\"JavaScript\">\n" +
"var win_appr = null;\n" +
"\n" +
"function openWflWin(step) {\n" +
"    var f = document.sel_wfl_details_form ;\n" +
"    var ids = '';\n" +
"    for (var i = 0; i < f.length; i++) {\n" +
"        var e = f.elements[i];\n" +
"        if (e.type == \"hidden\") {" +
"            if (e.name == \"APPROVER_IDS_\" + step) {" +
"                ids = e.value;\n" +
"                break;\n" +
"            }\n" +
"        }\n" +
"    }\n" +
"        win_appr = openTrigoPopupWin('")
.append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SELECT_PERFORMERS))
.append("?step=' + step + '&ids=' + ids);\n" +
"}\n" +
"\n" +
"function closeWin() {\n" +
"    if (win_appr != null && !win_appr.closed)\n" +
"        win_appr.close();\n" +
"}\n" +
"\n" +
"function postRes(step, ids, names) {\n" +
"    var f = document.sel_wfl_details_form;\n" +
"    for (var i = 0; i < f.length; i++) {\n" +
"        var e = f.elements[i];\n" +
"        var appr_names = \"APPROVER_\" + step;\n" +
"        if (appr_names == e.name) {\n" +
"            e.value = names;\n" +
"            e.focus();\n" +
"        }\n" +
"        var appr_ids = \"APPROVER_IDS_\" + step;\n" +
"        if (appr_ids == e.name)\n" +
"            e.value = ids;\n" +
"    }\n" +
"closeWin();\n" +
"}\n" +
"\n" +
"function check_wfl_form() {\n" +
"    var f = document.sel_wfl_details_form ;\n" +
"    var s = '';\n" +
"    for (var i = 0; i < f.length; i++) {\n" +
"        var e = f.elements[i];\n" +
"        if (e.type == \"text\") {" +
"            if (e.name.indexOf(\"APPROVER_\") == 0) {" +
"                s += checkText(e, 'Approvers');\n" +
"            }\n" +
"            if (e.name.indexOf(\"TIMEOUT_\") == 0) {" +
"                s += checkInt(e, 'Timeout');\n" +
"            }\n" +
"        }\n" +
"    }\n" +
"    return true;\n" +
"}\n" +
"</script>\n"));
      // doit2 comes from the request, so it is escaped before being written into the attribute
      res.append(new StringBuffer("<form name=sel_wfl_details_form onsubmit='return check_wfl_form()'><input type=hidden name=\"doit\" value=\"")
.append(getSelectBeanString())
.append("\">\n<input type=hidden name=\"doit2\" value=\"")
.append(doit2.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;"))
.append("\">\n")
.append(currentBackLinks.getIntoForm())
.append('\n').toString());
      // Five columns; row[0] to row[4] below fill them in this order.
      String headers[] = {"Step#", "Step Name", "Step Type", "TimeOut (in seconds)", "Approvers"};
      // TableBean gets the request and sub-menu stored by the constructor, not the req argument.
      TableBean tab = new TableBean(request, ctx, subMenu, label, headers.length, headers, null, "");
      String[] row = new String[headers.length];
      stepList = selected.getSteps();
      // getSteps must return an ArrayList; any other type fails the cast.
      stepIndex = ((java.util.ArrayList)stepList).size();
      for (int index = 0; index < stepIndex; index++) {
        GenWflStdStepDef step = (GenWflStdStepDef)((java.util.ArrayList)stepList).get(index);
        // Null entries get no row, but the index still advances, so a row's field names always
        // match its position in the step list; e.g. steps [A, null, C] give TIMEOUT_0 and
        // TIMEOUT_2.
        if (step != null) {
          int approverIndex = index;
          String stepName = step.getName();
          String timeoutName = new StringBuffer("TIMEOUT_").append(stepName).toString();
          String approversName = new StringBuffer("APPROVER_").append(stepName).toString();
          // These overwrite the name-based field names; each step gets its index as suffix, so every
          // row has its own field names for openWflWin and postRes.
          timeoutName = new StringBuffer("TIMEOUT_").append(approverIndex).toString();
          approversName = new StringBuffer("APPROVER_").append(approverIndex).toString();
          String approverIdsName = new StringBuffer("APPROVER_IDS_").append(approverIndex).toString();
          // approvers is null here, so the lookup below is skipped and the timeout and both
          // approver fields start empty.
          String timeout = "";
          String approversText = "";
          Object approvers = null;
          String approversIds = "";
          if (approvers != null) {

            approversText = getUserNamesString(approversIds);
          }
          // The step number shown is the zero-based list position.
          row[0] = new StringBuffer().append(approverIndex).toString();
          row[1] = stepName;
          row[2] = step.getType();
          row[3] = new StringBuffer("<input type=textfield size=20 name='").append(timeoutName).append("' value='").append(timeout).append("'>").toString();
          // The visible names box can't be typed into; the hidden APPROVER_IDS_ field beside it
          // holds the ids that openWflWin sends to the popup.
          row[4] = new StringBuffer("<input type=textfield size=20 name='").append(approversName).append("' onfocus='blur()' value=\"")
.append(approversText).append("\"><input type=hidden size=20 name='")
.append(approverIdsName).append("' value='").append(approversIds).append("'>")
.append(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON), new StringBuffer("onclick='openWflWin(\"").append(approverIndex).append("\", \"").append(approversIds).append("\"); return false'").toString(), true)).toString();

      tab.addRow(row);
          // A fresh array per row, so the array handed to addRow is not written again.
          row = new String[headers.length];
        }
      }
      res.append(tab.displayTable());
      res.append("<br>\n");
      // This button submits through save_wfl_details; the form has no method attribute, so it
      // submits as GET.
      res.append(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), "Save Workflow details", "onclick='save_wfl_details(); return false'", true));
      res.append("</form>\n");
    return res;
  }


  public StringBuffer getAfter() {
    StringBuffer res = null;
    res = new StringBuffer("Done Selecting Workflow details");
    return res;
  }

  public void doSelect(HttpServletRequest req) throws AustinException  {

      setRequest(req);
      int stepIndex = 0;
      Object stepList = m_wflInstBean.getBean().getSteps();
      // Same ArrayList cast as in getCurrent.
      stepIndex = ((ArrayList) stepList).size();
      // Field names are built with the same index suffix used in getCurrent, so both sides read and
      // write the same request parameters.
      for (int i = 0; i < stepIndex; i++) {
        GenWflStdStepDef step = (GenWflStdStepDef)((java.util.ArrayList)stepList).get(i);
        if (step != null) {
          int approverIndex = i;
          String timeoutName = new StringBuffer("TIMEOUT_").append(approverIndex).toString();
          String approversName = new StringBuffer("APPROVER_").append(approverIndex).toString();
          // Missing parameters become empty strings.
          String timeout = StringUtils.checkString(req.getParameter(timeoutName), "");
          String approverIds = StringUtils.checkString(req.getParameter(new StringBuffer("APPROVER_IDS_").append(approverIndex).toString()), "");
          String stepName = step.getName();
        }
      }
  }

  private void initFields() {
    m_bShowNew = true;
    subMenu = -1;
    request = null;
  }

  public void setShowNew(boolean arg) {
    m_bShowNew = arg;
  }

}
