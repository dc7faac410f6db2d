/*
 * Offers schedule types in a drop-down built from ScheduleTypeEnum and writes the choice back into
 * the schedule. The values are the enum's database names and the texts its localized strings,
 * paired by index; sorting is off so the list keeps the enum order. The current schedule's type
 * gives the initial value. The schedule is both the superclass bean and the typed m_schedule
 * field.
 */
package austin.selectBeans;

import austin.context.AustinContext;
import austin.enum_.gen.ScheduleTypeEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import ralsanix.common.Schedule;

public class SelectSchType extends DropDownSelectBean 
{

    // CVS keywords
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectSchType.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private static final String SEL_SCH_TYPE = "sch_type";
    
    private ralsanix.common.Schedule m_schedule;

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
    {
    	// set up the initial value (i.e. db name of the schedule type)
    	initialValue = StringUtils.checkString(m_schedule.getSchTypeEnum().db, "");

    	/* Make sure no sorting, to be in order as of ScheduleTypeEnum */
    	sort = false;

        // The parameter-name array leaves the first slot empty and puts sch_type second, the name
        // doSelect reads.
        fmSelect = new FormMapping(url,
                                   getSelectBeanString(),
                                   nextSequence,
                                   new String[] {"", SEL_SCH_TYPE});

        selectValues = ScheduleTypeEnum.getDbNames();
		selectTxts   = ScheduleTypeEnum.getStrValues(ctx);

		return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request) throws AustinException
    {
        setRequest(request);
		// The parameter is passed unchecked, so a missing sch_type hands null to
		// getEnumFromDbName.
		m_schedule.setSchType(
			ScheduleTypeEnum.getEnumFromDbName(request.getParameter(SEL_SCH_TYPE)));
		return;
    }
    
    public StringBuffer getAfter() 
    {
        StringBuffer returnBuffer = new StringBuffer("<table> <tr>\n");
        // The selected type's localized text is filled into the SELECTBEANS_INFO_SELECTED message
        // as its only argument.
        returnBuffer.append("<td>" +
			ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED,
				new Object[] { m_schedule.getSchTypeEnum().toString(ctx) }) + "</td>\n");
        returnBuffer.append("</tr></table>\n");
    	return returnBuffer;
    }

    //----------------------------------------------------------------- 
    // Constructors and constructor tools 
    //-----------------------------------------------------------------

    public SelectSchType(AustinContext austinContext, Schedule schedule) throws AustinException
    {
        super(austinContext, schedule);
        m_schedule = schedule;
        prefix = "sch_type";
    }
    
} // end of SelectSchType
