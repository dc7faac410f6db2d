/*
 * Renders a form for building an alert condition over the alertable parameters of one event type,
 * and stores the submitted condition in the event conditions bean. getCurrent reads the parameter
 * list for evtTypeBean's event type id from EventXML.eventParamNameType and emits one row per
 * alertable parameter, each with an operation drop-down and a value field, plus a script that
 * joins the filled rows into the hidden condition_given field before submitting. doSelect reads
 * that field back and hands it to bean.getById, and getAfter shows bean.cond through
 * Alerts.displayCondition.
 */
package austin.selectBeans;

import austin.austinBeans.EventConditionsBean;
import austin.austinBeans.EventTypeBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.event.Alerts;
import austin.event.EventXML;
import austin.event.common.Oper;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.INamed;

public class SelectEventConditions extends
        ISelectBeanAdapter {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectEventConditions.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    EventConditionsBean bean;
    /**
     * Its eventTypeId is parsed as an int and used as the index into EventXML.eventParamNameType,
     * so it must be a numeric string within that array's range.
     */
    EventTypeBean evtTypeBean;
    String initialValue;

    public StringBuffer getBefore() {

        StringBuffer sb = new StringBuffer("<table> <tr>\n");

        // Uses the conditions bean's own type text as the prompt, so bean must be set before this
        // is called.
        sb.append("<td>Select " + bean.getType() + ".</td>\n");

        sb.append("</tr></table>\n");

        return (sb);
    }

    public StringBuffer getAfter() {

        // Shows the condition held in bean.cond, which is whatever doSelect's getById call left
        // there.
        return (Alerts.displayCondition(ctx, bean.cond));
    }

    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException {

        initialValue = "";

        StringBuffer sbHtml = new StringBuffer(5000);
        StringBuffer sb = new StringBuffer(5000);
        sb.append("\n<script language=\"JavaScript\">\n");

        // Builds name|oper|value items from rows 0..num-1 and joins them with &; first stops a
        // leading separator. With rows x (oper 1, value a), y (empty), z (oper 2, value b) the
        // result is x|1|a&z|2|b, since rows whose value is empty are left out.
        sb.append("function create_condition_string(num) {\n");
        sb.append("   var f = document.sel_event_condition_form;\n");
        sb.append("   var condition = \"\";\n");
        sb.append("   var first = 1;\n");
        sb.append("   for (var i = 0; i < num; i++) {\n");
        sb.append("      var enteredName  = f[\"sel_oper_name\" + i].value;\n");
        sb.append("      var enteredValue = f[\"sel_oper_value\" + i].value;\n");
        // Reads the chosen option of the row's sel_oper_typeN drop-down, whose option values are
        // the operation codes built in the Java loop below.
        sb.append("      var enteredOper  =  getSelectedValue(f[\"sel_oper_type\" + i]).value;\n");
        sb.append("      if (!enteredValue ==\"\") {\n");
        sb.append("          if (first == 1) { first = 0; }\n");
        sb
                .append("          else { condition += \"&\";  }\n");
        sb.append("          condition += enteredName + \"|\" + enteredOper + \"|\" + enteredValue; \n");
        sb.append("      }\n");
        sb.append("   }\n");
        sb.append("   f.condition_given.value = condition; \n");
        sb.append("   f.submit();\n");
        sb.append("}\n");

        sb.append("</script>\n\n");

        // table layout
        sbHtml.append("<table border=0>\n");

        sbHtml
                .append("<form method=post "
                        + "name=\"sel_event_condition_form\" " + "action=\""
                        + url + "\" " + "onsubmit='return true;'>\n");
        // These hidden fields post this bean's select string and the next sequence number along
        // with the condition.
        sbHtml.append("<input type=hidden name=\"doit\" "
                + "value=\"" + getSelectBeanString() + "\">\n");
        sbHtml.append("<input type=hidden name=\"sequence\" "
                + "value=\"" + nextSequence + "\">\n");
        sbHtml
                .append("<input type=hidden name=\"condition_given\" value=\"\">\n");

        sbHtml.append(currentBackLinks.getIntoForm());

        // parameters come as name|type|alertable triples
        StringTokenizer eventParams = new StringTokenizer(
                EventXML.eventParamNameType[Integer
                        .parseInt(evtTypeBean.eventTypeId)], "|");

        // Counts only alertable parameters, so the numeric suffixes on sel_oper_typeN,
        // sel_oper_valueN and sel_oper_nameN run 0..paramcount-1 without gaps, matching the
        // script's loop.
        int paramcount = 0;
        String paramName, paramType;
        StringBuffer paramConditions = new StringBuffer();

        paramConditions.append("<tr> <td> Parameter Name </td> "
                + "<td> Operation </td> <td> Value </td> </tr>");

        // Each pass consumes exactly three tokens; a string whose token count is not a multiple of
        // three makes nextToken throw NoSuchElementException.
        while (eventParams.hasMoreTokens()) {
            paramName = eventParams.nextToken();
            paramType = eventParams.nextToken();
            // Only a third token of exactly "true" includes the parameter; other parameters are
            // skipped but their tokens are still consumed.
            if (eventParams.nextToken().equals("true")) {

                String operationsDropDown = "";

                // Option text is Oper.Operations at the operation code and the option value is the
                // code as a decimal string, so a code of 3 posts "3"; "0" is the value passed as
                // the default selection.
                if (paramType.equals("int")) {
                    String[] displayVals = new String[Oper.IntOper.length];
                    String[] passVals = new String[Oper.IntOper.length];
                    for (int i = 0; i < displayVals.length; i++) {
                        displayVals[i] = Oper.Operations[Oper.IntOper[i]];
                        passVals[i] = Oper.IntOper[i] + "";
                    }
                    operationsDropDown = UtilBean.dropDown(ctx,
                            "sel_oper_type" + paramcount, passVals, displayVals,
                            "0", "");
                }

                // A type other than int or string leaves operationsDropDown empty, so that row
                // gets no operation select.
                if (paramType.equals("string")) {
                    String[] displayVals = new String[Oper.StringOper.length];
                    String[] passVals = new String[Oper.StringOper.length];
                    for (int i = 0; i < displayVals.length; i++) {
                        displayVals[i] = Oper.Operations[Oper.StringOper[i]];
                        passVals[i] = Oper.StringOper[i] + "";
                    }
                    operationsDropDown = UtilBean.dropDown(ctx,
                            "sel_oper_type" + paramcount, passVals, displayVals,
                            "0", "");
                }

                // Output the rows of the table, one row per parameter ...

                paramConditions.append("<tr> <td> <b>" + paramName
                        + "</b></td> <td>" + operationsDropDown + "</td>");
                // The value field and hidden name field use the same paramcount suffix the script
                // reads to pair a value with its parameter name.
                paramConditions.append("<td> <input type=input name=sel_oper_value"
                        + paramcount + "  value=\"\"> </td> </tr> \n");
                paramConditions.append("<input type=hidden " + "name=sel_oper_name"
                        + paramcount + "  value=\"" + paramName + "\">");
                // Incremented only after a row is written, keeping suffixes contiguous.
                paramcount++;
            }
        }

        // The Next button calls the script with the row count and returns false, so the submit
        // comes from the script after condition_given has been filled.
        paramConditions
                .append("<tr><td>"
                        + UtilBean
                                .getSubmitButtonJS(
                                        ctx,
                                        ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT),
                                        "onClick='create_condition_string("
                                                + paramcount
                                                + "); return false'", true)
                        + "</td>");

        // Print out either the params or an empty table if no params
        if (paramcount > 0) {
            // The parameter rows, and with them the Next button, are emitted only when at least
            // one alertable parameter exists; otherwise only the placeholder row and the Skip
            // button appear.
            sbHtml.append(paramConditions);
        } else {
            sbHtml
                    .append("<tr> <td> No Parameters Available </td> <td> &nbsp; </td> <td>  &nbsp; </td> </tr>");
        }

        // Skip clears condition_given before submitting, so doSelect receives an empty condition.
        sbHtml
                .append("<td>"
                        + UtilBean
                                .getSubmitButtonJS(
                                        ctx,
                                        ctx.getMap(ResourceList.SELECTBEANS_MAP_SKIP),
                                        "onClick='document.sel_event_condition_form.condition_given.value=\"\";"
                                                + "document.sel_event_condition_form.submit(); "
                                                + "return false'", true)
                        + "</td>");

        sbHtml.append("</form>\n");
        sbHtml.append("<td> &nbsp; </td> </tr>\n");

        sbHtml.append("\n</table>\n\n");

        sb.append((sbHtml.toString()));
        return (sb);
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        // The string passes to getById exactly as the script built it, in name|oper|value items
        // joined by &, or empty after Skip.
        String condition = StringUtils.checkString(request
                .getParameter("condition_given"), "");
        if (condition != null) {
            bean.getById(condition);
        } else {
            bean.getById("");
        }
    }
    private final void initFields() {
        bean = null;
        evtTypeBean = null;
        initialValue = "";
    }

    /**
     *  Constructor for the SelectEventConditions object
     *
     *@param  ctx
     *@param  itest               the event conditions bean
     *@param  event               the event type bean
     */
    public SelectEventConditions(AustinContext ctx, INamed itest,
            INamed event) {
        initFields();
        setAustinContext(ctx);
        // The casts throw ClassCastException if the INamed arguments are not an
        // EventConditionsBean and an EventTypeBean.
        bean = (EventConditionsBean) itest;
        evtTypeBean = (EventTypeBean) event;
    }
}
