/*
 * Builds an HTML form for choosing the time fields of a schedule, with the set of dropdowns picked
 * by the schedule's type, and reads the posted values back into that schedule. getCurrent fills
 * the form from the schedule's stored time, or from the current time when none is stored. For
 * one-time and yearly schedules it adds browser script that blocks a day past the month's length.
 * doSelect overlays the posted sel_* fields on a calendar, stores the result, and for yearly,
 * monthly, daily and weekly schedules replaces it with the schedule's next running time after now.
 * getAfter shows the schedule's explanation; every method reads m_schedule, so the constructor
 * must be given a non-null schedule.
 */
package austin.selectBeans;

import austin.context.AustinContext;
import austin.enum_.gen.ScheduleTypeEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.DateUtils;
import austin.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import ralsanix.common.Schedule;

/**
 * This class is analog of SelectScript, only it selects the time details of
 * a schedule for schedule types like ONE_TIME_ENUM, YEARLY_ENUM, MONTHLY_ENUM etc.
 */
public class SelectSchTypeDetails extends ISelectBeanAdapter {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectSchTypeDetails.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Schedule to work with
     */
    private Schedule m_schedule;

    /**
     * Edit-only flag, always set to false
     */
    private boolean editOnly;

    /* (non-Javadoc)
     * @see austin.selectBeans.ISelectBean#getBefore()
     */
    public StringBuffer getBefore() {
        StringBuffer sb = new StringBuffer("\n<table> <tr>\n");
        sb.append("<td>Select Schedule details.</td>\n");
        sb.append("</tr></table>\n");
        return sb;
    }

    /**
     * Returns array of Strings containing minutes values from 5 to 59.
     * @return list of minute value
     */
    private final static String[] getMinuteList() {
        // Yields 55 strings "5" through "59": i=0 gives "5" and i=54 gives "59". Only minute
        // schedules use this list, so an interval below 5 cannot be chosen.
        String[] ret = new String[55];
        for (int i = 0; i < ret.length; i++)
            ret[i] = "" + (i + 5);
        return ret;
    }

    /**
     * Returns the StringBuffer containing values of current schedule 
     * and selection form to change them.
     *  @param request http request
     *  @return current object
     *  @throws austin.error.AustinException in case of error
     */
    public StringBuffer getCurrent(HttpServletRequest request)
        throws AustinException {
        // A schedule with no stored time gets the current time, so the dropdowns open on the
        // present hour, minute and date.
        Calendar cal = Calendar.getInstance();
        cal.setTime((m_schedule.getTimeInfo() == null) 
        		? new Date() : m_schedule.getTimeInfo());
        StringBuffer sb = new StringBuffer(200);
        // checkIfDateCorrect returns false to cancel the submit when the chosen day exceeds
        // getCurMaxDays. A null year argument makes it read the sel_year dropdown instead.
        sb.append("<script language=\"JavaScript\">");
        	sb.append("function checkIfDateCorrect(year) { ");
	        	sb.append("    var f = document.sel_sch_details_form;");
	        	sb.append("    var month = getSelectedValue");
                sb.append("(f.elements[\"sel_month\"]).value;");
	        	sb.append("    var day = getSelectedValue");
                sb.append("(f.elements[\"sel_day\"]).value;");
	        	sb.append("    if (year == null) { ");
	            	sb.append("       year = getSelectedValue");
                    sb.append("(f.elements[\"sel_year\"]).value;");
	            sb.append("    }");
	        	sb.append("    var maxDays = getCurMaxDays(month, year);");
	        	sb.append("    if (day > maxDays)");
	        	sb.append("        {");
	            sb.append("         alert(\"Selected Date Invalid: There are only ");
                sb.append("\" + maxDays + \" days in this month.\");");
                sb.append("            return false;");
             	sb.append("        }");
                sb.append("    return true;");
            sb.append("}");
            // Months are zero-based, matching the Calendar.MONTH values used for sel_month, so 3,
            // 5, 8 and 10 get 30 days and 1 is February. Any year divisible by 4 gives February 29
            // days.
            sb.append("function getCurMaxDays(month, year) {");
            	sb.append("    if (month == 3 || month == 5 || month == 8 ");
                sb.append("|| month == 10)");
            	sb.append("        return 30;");
            	sb.append("    if (month != 1)");
            	sb.append("        return 31;");
            	sb.append("    if ((year % 4) == 0)");
            	sb.append("        return 29;");
            	sb.append("    return 28;");
            sb.append("}");
        sb.append("</script>");
			
        ScheduleTypeEnum sch = m_schedule.getSchTypeEnum();
        // Schedule types other than one-time and yearly submit without a date check. A yearly
        // schedule renders no year dropdown, so the year of the calendar value is written into the
        // call as a literal, and day 29 of month 1 passes only when that year is divisible by 4.
        String onSubmitStr = "return true;";
        if (ScheduleTypeEnum.ONE_TIME_ENUM.equals(sch))
            onSubmitStr = "return checkIfDateCorrect(null);";
        if (ScheduleTypeEnum.YEARLY_ENUM.equals(sch))
            onSubmitStr = new StringBuffer("return checkIfDateCorrect(\"")
            	.append(cal.get(Calendar.YEAR)).append("\");").toString();
        		
        sb.append("\n<table>\n");
        // The onsubmit value is single-quoted so the double quotes inside onSubmitStr stay intact;
        // the form name must match the one the script and the submit button use.
        sb.append(new StringBuffer("<form method=post name=")
        	.append("\"sel_sch_details_form\" action=\"").append(url).append("\" onsubmit='")
			.append(onSubmitStr).append("'>\n"));
        // The hidden doit and sequence fields, filled from inherited state, route the post back to
        // this bean's doSelect at the next step; the back links are carried inside the form as
        // well.
        sb.append(new StringBuffer("<input type=hidden name=\"doit\" value=\"")
        	.append(getSelectBeanString()).append("\">\n"));
        sb.append(new StringBuffer("<input type=hidden name=\"sequence\" ")
        	.append("value=\"").append(nextSequence).append("\">\n"));
        sb.append(new StringBuffer().append(currentBackLinks.getIntoForm())
        	.append('\n'));
        sb.append("<tr> <td>\n Select time </td> <td> <table> <tr> ");
        // Hour is offered for yearly, monthly, one-time, daily and weekly schedules. Minute and
        // hourly schedules get no hour field, so doSelect keeps the hour of its own calendar.
        if (ScheduleTypeEnum.YEARLY_ENUM.equals(sch) || 
        	ScheduleTypeEnum.MONTHLY_ENUM.equals(sch) || 
        	ScheduleTypeEnum.ONE_TIME_ENUM.equals(sch)||
        	ScheduleTypeEnum.DAILY_ENUM.equals(sch) ||
        	ScheduleTypeEnum.WEEKLY_ENUM.equals(sch))
            sb.append(new StringBuffer("<td>Hour: </td> \n<td> ")
                .append(UtilBean.dropDown(ctx,
                    "sel_hour", DateUtils.getHourNumbers(),
                    DateUtils.getHourNumbers(),
                    new StringBuffer().append(cal.get(Calendar.HOUR_OF_DAY))
                	.toString(), "")).append("</td>\n"));
        if (ScheduleTypeEnum.YEARLY_ENUM.equals(sch) ||
            ScheduleTypeEnum.MONTHLY_ENUM.equals(sch) ||
            ScheduleTypeEnum.ONE_TIME_ENUM.equals(sch) ||
            ScheduleTypeEnum.DAILY_ENUM.equals(sch) ||
            ScheduleTypeEnum.MINUTE_ENUM.equals(sch) ||
            ScheduleTypeEnum.HOURLY_ENUM.equals(sch) ||
            ScheduleTypeEnum.WEEKLY_ENUM.equals(sch)) {
        	// Minute schedules choose from the 5..59 list, while the other types use
        	// DateUtils.getMinuteNumbers. The preselected value is the calendar's minute, which
        	// may not appear in the 5..59 list.
        	if (ScheduleTypeEnum.MINUTE_ENUM.equals(sch)) {
        		sb.append(
                    new StringBuffer("<td>Minute: </td> \n<td> ")
                    .append(UtilBean.dropDown(ctx,
                        "sel_minute", getMinuteList(),
                        getMinuteList(),
                        new StringBuffer().append(cal.get(Calendar.MINUTE))
                    		.toString(), "", false))
                    .append("</td>\n"));
        	} else {
	            sb.append(new StringBuffer("<td>Minute: </td> \n<td> ")
	                .append(UtilBean.dropDown(ctx,
                        "sel_minute", DateUtils.getMinuteNumbers(),
                        DateUtils.getMinuteNumbers(),
                        new StringBuffer().append(cal.get(Calendar.MINUTE))
                    	.toString(), "", false)).append("</td>\n"));
        	}
        }
        // The preselected value is Calendar.DAY_OF_WEEK, so DateUtils.dayIds must use the same
        // numbering for doSelect to set the weekday correctly.
        if (ScheduleTypeEnum.WEEKLY_ENUM.equals(sch)) {
        	sb.append(new StringBuffer("<td>Day of week: </td> \n<td> <td> ")
	                .append(UtilBean.dropDown(ctx,
                        "sel_dayofweek", DateUtils.dayIds,
                        DateUtils.days,
                        new StringBuffer().append(cal.get(Calendar.DAY_OF_WEEK))
                    	.toString(), "", false))
                .append("</td>\n"));
        }
        // The day of month is offered for yearly, one-time and monthly schedules. Its sel_day
        // value is what the onsubmit script checks against the month length.
        if (ScheduleTypeEnum.YEARLY_ENUM.equals(sch) ||
            ScheduleTypeEnum.ONE_TIME_ENUM.equals(sch) ||
            ScheduleTypeEnum.MONTHLY_ENUM.equals(sch) ) {
            sb.append(new StringBuffer("<td>Date: </td> \n<td> ")
	                .append(UtilBean.dropDown(ctx,
                        "sel_day", DateUtils.getDayNumbers(),
                        DateUtils.getDayNumbers(),
                        new StringBuffer().append(cal.get(Calendar.DAY_OF_MONTH))
                    	.toString(), "", false))
                .append("</td>\n"));
		}
        // Month values are zero-based Calendar.MONTH numbers, so sel_month posts straight back
        // into cal.set(Calendar.MONTH, ...) in doSelect.
        if (ScheduleTypeEnum.YEARLY_ENUM.equals(sch) ||
            ScheduleTypeEnum.ONE_TIME_ENUM.equals(sch)) {
            sb.append(new StringBuffer("<td>Month: </td> \n<td> ")
	                .append(UtilBean.dropDown(ctx,
                        "sel_month", DateUtils.monthIds,
                        DateUtils.getMonthNames(),
                        new StringBuffer().append(cal.get(Calendar.MONTH))
                    	.toString(), "", false))
                .append("</td>\n"));
		}
        // Only one-time schedules choose a year. For them checkIfDateCorrect(null) reads this
        // sel_year field.
        if (ScheduleTypeEnum.ONE_TIME_ENUM.equals(sch)) {
            sb.append(new StringBuffer("<td>Year: </td> \n<td> ")
	                .append(UtilBean.dropDown(ctx,
                        "sel_year", DateUtils.getYearNumbers(),
                        DateUtils.getYearNumbers(),
                        new StringBuffer().append(cal.get(Calendar.YEAR))
                    	.toString(), ""))
                .append("</td>\n"));
		}
		// Closes the inner row of time dropdowns before the submit button cell is added to the
		// outer row.
		sb.append("</td> </tr> </table> \n</td> \n");
		
        sb.append("");
		// add select button
        sb.append(new StringBuffer("<td>")
        	.append(UtilBean.getSubmitButton(ctx,
                    ctx.getImage(ResourceList.COMMON_IMAGE_SELECT_BUTTON),
                    "sel_sch_details_form", true)).append("</td>"));
        sb.append(" </tr>");
        sb.append("\n </form>");
        sb.append("</table>\n");
        return sb;
    }

    /* (non-Javadoc)
     * @see austin.selectBeans.ISelectBean#getAfter()
     */
    public StringBuffer getAfter() {
        StringBuffer sb = new StringBuffer("\n<table> <tr><td>\n");
        // The schedule's own explainSchedule text is shown after selection, so it reflects
        // whatever doSelect stored.
        sb.append(m_schedule.explainSchedule());
        sb.append("</td></tr></table>\n");
        return sb;
    }

    /**
     * Select object from user input.
     * @param request http request
     * @throws austin.error.AustinException in case of errors
     */
    public void doSelect(HttpServletRequest request) throws AustinException {
        // setRequest is called first so inherited request state is current before any field is
        // read.
        setRequest(request);
        // get date
        Calendar cal = Calendar.getInstance();
        // -1 marks a field that was not supplied. Fields the form did not render keep the values
        // of this calendar, which starts at the current time, not at the schedule's stored time.
        int iHour = StringUtils.checkInt(request.getParameter("sel_hour"), -1);
        int iMinute = StringUtils.checkInt(
        	request.getParameter("sel_minute"), -1);
        int iDay = StringUtils.checkInt(request.getParameter("sel_day"), -1);
        int iMonth = StringUtils.checkInt(
        	request.getParameter("sel_month"), -1);
        int iYear = StringUtils.checkInt(request.getParameter("sel_year"), -1);
        int iDayOfWeek = StringUtils.checkInt(
        	request.getParameter("sel_dayofweek"), -1);
        // set cal as requested
        if (-1 != iYear)
            cal.set(Calendar.YEAR, iYear);
        // Year, month and day are set before hour and minute. A lenient Calendar rolls an
        // out-of-range day forward when getTime runs: day 31 with month 3 becomes the 1st of month
        // 4.
        if (-1 != iMonth)
            cal.set(Calendar.MONTH, iMonth);
        if (-1 != iDay)
            cal.set(Calendar.DAY_OF_MONTH, iDay);
        if (-1 != iHour)
            cal.set(Calendar.HOUR_OF_DAY, iHour);
        if (-1 != iMinute)
            cal.set(Calendar.MINUTE, iMinute);
        // DAY_OF_WEEK is set last, so for weekly schedules, which post no sel_day, the calendar
        // moves to that weekday within its current week.
        if (-1 != iDayOfWeek)
            cal.set(Calendar.DAY_OF_WEEK, iDayOfWeek);
        // For one-time, minute and hourly schedules this stored value is final, since only the
        // recurring types are recalculated below.
        m_schedule.setTimeInfo(cal.getTime());
        // if it is yearly, monthly, daily or weekly schedule - make sure, that
        // the next run for it will be scheduled correctly.
        ScheduleTypeEnum sch = m_schedule.getSchTypeEnum();
        // For recurring types the schedule's next running time after now replaces the raw time, so
        // a chosen time that already lies in the past is not kept.
        if (ScheduleTypeEnum.YEARLY_ENUM.equals(sch) ||
            ScheduleTypeEnum.MONTHLY_ENUM.equals(sch) ||
            ScheduleTypeEnum.DAILY_ENUM.equals(sch) ||
            ScheduleTypeEnum.WEEKLY_ENUM.equals(sch)) {
            Date schedAfter = m_schedule.nextRunningTime(new Date());
            m_schedule.setTimeInfo(schedAfter);
        }
    }

    
    /**
     * Init all fields
     */
    private final void initFields() {
        m_schedule = null;
        editOnly = false;
    }

    /**
     * initFields clears the state, then the context and schedule are attached. The sch_details
     * prefix is set last.
     */
    public SelectSchTypeDetails(
        AustinContext context, Schedule th, boolean fEditOnly) {
        initFields();
        setAustinContext(context);
        m_schedule = th;
        editOnly = false;
        prefix = "sch_details";
    }
}
