/*
 * Shows a company's event-calendar activity for one month or a run of consecutive months. The
 * three entry points read the same doit, month and year parameters, and doit -1 (the default)
 * means the current month and year from a new GregorianCalendar. getModuleName builds the heading,
 * getParamFormHTML hands off to EventsCalendar for the selection form, and getModuleHTML gathers
 * the selected event groups and renders a summary or a detail table. Nothing is kept between
 * calls.
 */
package austin.per.modules;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.event.EventXML;
import austin.event.EventsCalendar;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.Checks;
import austin.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import bravivel.common.ModuleTools;
import bravivel.common.UserModule;

public class CompanyActivityHistory implements UserModule
{
    private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/per/modules/CompanyActivityHistory.java#9 $";
    private static final String cvsTagName =
    "$Name:  $";

    public CompanyActivityHistory()
    {
    }

    public void cleanUpInstance(final HashMap initparams)
      throws AustinException
    {
    }

    public String getModuleName(final AustinContext context,
                                final HashMap initparams)
      throws AustinException
    {
        // doit is the number of months to cover; a non-numeric value in any of these three
        // parameters makes parseInt throw NumberFormatException.
        final int doit = Integer.parseInt(ModuleTools.getParamVal(initparams,"doit", "-1"));
        int month = Integer.parseInt(ModuleTools.getParamVal(initparams, "month", "0"));
        int year = Integer.parseInt(ModuleTools.getParamVal(initparams, "year", "0"));

        // Month names are taken modulo 12 so the range can wrap the year end: month 10 with doit 3
        // gives months[10] through months[(10+3-1+12)%12] = months[0], with only the one year
        // shown.
        if (doit > 1) {
        return context.getMessage(ResourceList.ADMIN_INFO_ACTIVITY_HISTORY_TXT, null)
              + " (" + DateUtils.months[(month+12) % 12]
              + " - " + DateUtils.months[(month+doit-1+12) % 12]
              + ' ' + year + ')';
        }

        // For doit 0 or 1 the given month indexes DateUtils.months directly, so it must be 0 to
        // 11.
        if (doit == -1) {
          final Calendar calendar = new GregorianCalendar();
          month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        }

        return context.getMessage(ResourceList.ADMIN_INFO_ACTIVITY_HISTORY_TXT, null)
           + " (" + DateUtils.months[month] + ' ' + year +')';

    }

    public String getParamFormHTML(final AustinContext context,
                                   final String formName,
                                   final HashMap origInitParams)
      throws AustinException
    {
        final int subMenu = Integer.parseInt(ModuleTools.getParamVal(origInitParams,
                                                             "__subMenu__", "1"));
        // doit is passed to the form unchanged, including -1.
        int doit = Integer.parseInt(ModuleTools.getParamVal(origInitParams, "doit", "-1"));
        int month = Integer.parseInt(ModuleTools.getParamVal(origInitParams, "month", "0"));
        int year = Integer.parseInt(ModuleTools.getParamVal(origInitParams, "year", "0"));
        if (doit == -1) {
            final Calendar calendar = new GregorianCalendar();
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        }

         EventsCalendar cal = new EventsCalendar(context, subMenu,month, year);
         return (cal.getUserEventsSelectionForm("per_form",doit));
  }

    public String getModuleHTML(final HttpServletRequest request,
                                final AustinContext context,
                                final HashMap origInitParams)
      throws AustinException
    {
      final StringBuffer buffer=new StringBuffer();
      final int subMenu = Integer.parseInt(ModuleTools.getParamVal(origInitParams,
                                                        "__subMenu__", "1"));
      Checks.checkCompanyId(ModuleTools.
          getParamVal(origInitParams, "__effCmpId__", "default"));
        int doit = Integer.parseInt(ModuleTools.getParamVal(origInitParams,
                                                                  "doit", "-1"));
        int month = Integer.parseInt(ModuleTools.getParamVal(origInitParams,
                                                             "month", "0"));
        int year = Integer.parseInt(ModuleTools.getParamVal(origInitParams,
                                                            "year", "0"));

        ArrayList groupList = new ArrayList();
        // Collects the checked events of each group from parameters named by the group
        // abbreviation plus "_events"; the bound comes from groups, so groupsAbbr needs at least
        // as many entries.
        for (int i = 0; i < EventXML.groups.length; i++) {
            groupList.addAll(ModuleTools.getParamValues(origInitParams, EventXML.
                groupsAbbr[i] + "_events"));
        }
        // Unlike the other two methods, this default also sets doit to 1 so the detail table is
        // chosen below.
        if (doit == -1) {
            final Calendar calendar = new GregorianCalendar();
          month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
            doit =1;
         }
      final EventsCalendar evCal=new EventsCalendar(context, subMenu,month,year);

        // The company's saved preference is used only when the request selected no events.
        if (groupList.size() == 0)
        groupList = evCal.getCompanyPreference();
            // Runs either way; still empty means there is no event list at all, so a configuration
            // link is returned instead of a calendar.
            if(groupList.size() == 0) {
           buffer.append("Company event list has not been configured.  <a href=" +
                                              Tools.getURL(context,
              ResourceList.PAGE_OBJ_CAL_COMPANY_PREFERENCE) + ">Click here</a> to configure company event list.");
               return buffer.toString();
            }

            // doit above 1 gives a summary over doit months; otherwise the single-month detail
            // table.
            if(doit > 1)
            buffer.append(evCal.getCalendarTableSummary(false, doit, groupList));
            else
            buffer.append(evCal.getCalendarTableDetail(groupList));

          return buffer.toString();

    }}
