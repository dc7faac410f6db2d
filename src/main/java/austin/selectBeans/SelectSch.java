/*
 * Shows the current schedule's explanation next to two image buttons. The select button posts back
 * to this bean's url with nextSequence; the edit button posts to the schedule update page with
 * sequence -1. getCurrent gathers each FormMapping's JavaScript into one script block placed
 * before the table. doSelect only records the request, so this step stores no values from the
 * form.
 */
package austin.selectBeans;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;

import javax.servlet.http.HttpServletRequest;

import ralsanix.common.Schedule;

/**
 * Displays current selection and if clicked,<br>
 * leads to the schedule edit page.
 */
public class SelectSch extends ISelectBeanAdapter
{

    // CVS keywords
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectSch.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    // members
    private Schedule m_schedule;
    private boolean editOnly;


    /**
     * Static heading that reads no schedule state.
     */
    public StringBuffer getBefore() 
    {
        StringBuffer returnBuffer = new StringBuffer("\n<table> <tr>\n");
        returnBuffer.append("<td>Select Schedule</td>\n");
        returnBuffer.append("</tr></table>\n");
        return returnBuffer;
    }

    public StringBuffer getAfter() 
    {
        StringBuffer returnBuffer = new StringBuffer("\n<table> <tr>\n");
        // A null schedule shows "-" instead of an explanation, as in getCurrent.
        returnBuffer.append("<td>Schedule Information: <b>" + (m_schedule != null ? m_schedule.explainSchedule() : "-") + "</b></td>\n");
        returnBuffer.append("</tr></table>\n");
        return returnBuffer;
    }
   

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException 
    {
    	// select sch form
        StringBuffer returnBuffer = new StringBuffer("\n<table> <tr>\n");
        StringBuffer sBufScript = new StringBuffer("<script language=\"JavaScript\">\n");

        String SELECT_SEL_BUTTON = "select_schedule";
        String SELECT_ED_BUTTON = "edit_schedule";		
        FormMapping fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, null);

		// A null schedule is shown as "-" instead of calling explainSchedule on it.
		String schedule_value = m_schedule != null ? m_schedule.explainSchedule() : "-";
		returnBuffer.append("<td nowrap>Schedule Information: <b>" + schedule_value + "</b></td>\n");
		    	    
        // lay form 'select' button around a graphical submit button
        returnBuffer.append(fmSelect.getHTMLFrom(SELECT_SEL_BUTTON, newBackLinks.getIntoForm() + "<td>" +
            UtilBean.getSubmitButton(
					ctx,
					ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON),
					"",
					SELECT_SEL_BUTTON, true) + "</td>\n"));
        // get jScript clause
        sBufScript.append(fmSelect.getJS(SELECT_SEL_BUTTON, SELECT_SEL_BUTTON));

        // place splitter
		returnBuffer.append("<td width=100%>" + "</td>\n");
		// 'edit' button leads to the schedule update page
        FormMapping fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_UPDATE_SCHEDULE), SELECT_ED_BUTTON, -1, null);
        // The edit form includes the back links from newBackLinks, as the select form does; its
        // JavaScript is built with the select button's name as the second argument.
        returnBuffer.append(fmEdit.getHTMLFrom(SELECT_ED_BUTTON, newBackLinks.getIntoForm() + "<td>" +
            UtilBean.getSubmitButton(
					ctx,
					ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON),
					"Edit Schedule",
					SELECT_ED_BUTTON, true) + "</td>\n"));
        // get jScript clause
		sBufScript.append(fmEdit.getJS(SELECT_ED_BUTTON, SELECT_SEL_BUTTON));
			
        returnBuffer.append("</tr></table>\n");

        // The script is closed before the table is appended, so the result is the script followed
        // by the table markup.
        sBufScript.append("</script>\n");		
        sBufScript.append(returnBuffer);

		return sBufScript;
    }

    /**
     * Reads nothing from the request beyond recording it.
     */
    public void doSelect(HttpServletRequest request) throws AustinException
    {
        this.setRequest(request);
        return;
    }
    
    //----------------------------------------------------------------- 
    // Constructors and constructor tools 
    //-----------------------------------------------------------------

    private final void this_() 
    {
        m_schedule = null;
        editOnly = false;
    }

    /**
     * Keeps the given schedule for display; prefix is set to "sch".
     */
    public SelectSch(AustinContext austinContext, Schedule schedule, boolean editOnly)
    {
        this_();
        this.setAustinContext(austinContext);
        this.m_schedule = schedule;
        this.editOnly = false;
        prefix = "sch";
    }
    
} // end of SelectSch
