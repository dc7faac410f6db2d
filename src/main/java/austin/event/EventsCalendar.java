/*
 * Builds the HTML for an events calendar from audit-log rows for the context's company and user,
 * plus a legend and a form for picking which events to show. The day, month and year fields drive
 * getEvents, which runs one query per day and fills a 32-slot array indexed by day of month;
 * CalendarBean then renders that array in detail or summary form. The company's enabled events,
 * kept in the calendar-preference table, limit which checkboxes the selection form offers. The
 * user's choices are read back from page parameters named after each group abbreviation plus
 * "_events". getCalendarTableSummary moves the month and year forward while it renders and then
 * puts them back, so these fields are shared state that changes during a render.
 */
package austin.event;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenEvtCcpCalendarCmpPref;
import austin.gendb.GenEvtCcpCalendarCmpPrefTable;
import austin.gendb.GenPerPagPages;
import austin.gendb.GenPerPagPagesTable;
import austin.gendb.GenPerParParams;
import austin.gendb.GenPerParParamsTable;
import austin.jspTools.CalendarBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.Const;
import austin.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Helper class to manipulate data displayed in calendar dialog.
 */
public class EventsCalendar {

   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/event/EventsCalendar.java#9 $";
   private static final String cvsTagName = "$Name:  $";

   private AustinContext m_ctx;
   /**
    * m_month is zero-based because it goes straight into Calendar.MONTH; m_company_id and
    * m_user_id are set once in the constructor and scope every query and preference lookup.
    */
   private int m_company_id, m_user_id, m_day, m_month, m_year, m_subMenu;

   /**
    * Selects what getEvents puts in each day slot: HTML event links for DETAIL_VIEW, a single
    * colour value for SUMMARY_VIEW.
    */
   public static final int DETAIL_VIEW = 0;
   public static final int SUMMARY_VIEW = 1;

   public void setDay(int day) { m_day = day; }

   public void setMonth(int month) { m_month = month; }

   public void setYear(int year) { m_year = year; }

   public int getDay() { return m_day; }

   public int getMonth() { return m_month; }

   public int getYear() { return m_year; }

   /** Get Events Preference list for a user. */
   public ArrayList getUserPreference() throws AustinException {
      ArrayList retVect = new ArrayList();
      String[][] id = null;
      GenPerPagPages[] rsPages = null;
      GenPerParParams[] rsParams = null;

      // Uses the last page returned for the user, so the user is expected to have at least one
      // page.
      rsPages = GenPerPagPagesTable.getByUser (m_ctx, m_company_id, m_user_id);
      int page_id = rsPages[rsPages.length - 1].getPageId();

      // The first column of the last returned row is taken as the instance id and parsed as an int
      // in the loop below.
      id = QueryExec.getInstanceIdByPageId(m_ctx, m_company_id, page_id);

      // For each group abbreviation, collects parameters whose display name is the abbreviation
      // plus "_events". These are the same names as the checkboxes in getUserEventsSelectionForm,
      // so the submitted choices are read back here.
      for(int i=0; i<EventXML.groupsAbbr.length; i++) {
         rsParams = GenPerParParamsTable.getByDisplayName(m_ctx, m_company_id,
               Integer.parseInt(id[id.length-1][0]), EventXML.groupsAbbr[i] + "_events");
         for(int j=0; j<rsParams.length; j++)
            retVect.add(rsParams[j]);
      }
      return retVect;
   }

   /**
    * Replaces the company's enabled events with the given array. Example: stored {A,B,C} and
    * events {B,D} leaves {A,C} in the set, so parameter rows with value A or C are deleted, and
    * the table then holds B and D.
    */
   public void setCompanyPreference(String[] events) throws AustinException {
      ArrayList vect = getCompanyPreference();
      GenEvtCcpCalendarCmpPref evt;
      HashSet set = new HashSet();
      int i;

      for(i=0; i<vect.size(); i++) {
         set.add((String)vect.get(i));
      }
      for(i=0; i<events.length; i++) {
         set.remove(events[i]);
      }
      Iterator iterator = set.iterator();
      while (iterator.hasNext()) {
         String param_value = (String)iterator.next();
         GenPerParParamsTable.delByParamValue (m_ctx, m_company_id,
                                               param_value);
      }

      // All existing rows are deleted before the inserts so that repeated saves do not add
      // duplicates; the inserts run as one batch between useBatch and commitBatch.
      GenEvtCcpCalendarCmpPrefTable.delByCompanyId(m_ctx, m_company_id);

      m_ctx.getDBContext().useBatch();
      for(i=0; i<events.length; i++) {
         evt = new GenEvtCcpCalendarCmpPref(m_company_id, events[i]);
         GenEvtCcpCalendarCmpPrefTable.insert(m_ctx, evt);
      }
      m_ctx.getDBContext().commitBatch();
   }

   /**
    * Returns the stored event names in the order the table lookup gives them; an empty list means
    * the company has enabled no events.
    */
   public ArrayList getCompanyPreference() throws AustinException {
      ArrayList retVect = new ArrayList();
      GenEvtCcpCalendarCmpPref[] rs =
         GenEvtCcpCalendarCmpPrefTable.getByCompanyId(m_ctx, m_company_id);
      for(int i=0; i<rs.length; i++) {
         retVect.add(rs[i].getEventName());
      }
      return retVect;
   }

   /** Get an array of String containing events information.
     * @param detailsView DETAIL_VIEW or SUMMARY_VIEW
     */
   public String[] getEvents(int detailsView, ArrayList processed_events) throws AustinException {
      // Has 32 slots so that day of month 1..31 can be used as the index directly; slot 0 is never
      // written and stays "".
      String[] list = new String[32];
      String[][] result = null;
      Calendar cal = new GregorianCalendar();
      String query, today, tomorrow, eventNames;
      int i, curDay;

      for (i=0; i<list.length; i++) {
         list[i] = "";
      }

      // The calendar starts from the current time, and these fields are then overwritten. A day
      // past the end of the month rolls into the next month, so the loop below never runs and
      // every slot stays "". Days before m_day are not queried.
      cal.set(Calendar.YEAR, m_year);
      cal.set(Calendar.MONTH, m_month);
      cal.set(Calendar.DAY_OF_MONTH, m_day);
      curDay = cal.get(Calendar.MONTH);
      curDay = cal.get(Calendar.DAY_OF_MONTH);

      eventNames = "";
      // With no requested events the query is skipped and all slots are empty.
      if (processed_events.size() == 0) {
         return list;
      }
      // only event names defined in EventXML are put into the query as SQL string literals
      for(i=0; i<processed_events.size(); i++) {
         // Names not found in EventXML.eventName are dropped, and single quotes are doubled.
         // Example: ["A","Z"] with only A known gives the list 'A'.
         String name = knownEventName((String)processed_events.get(i));
         if (name == null)
            continue;
         if (eventNames.length() > 0)
            eventNames += ',';
         eventNames += '\'' + name.replace("'", "''") + '\'';
      }
      // If every requested name was unknown there is nothing to query, so all slots stay empty.
      if (eventNames.length() == 0) {
         return list;
      }

      // Runs one query per day until the calendar moves into the next month. The day's range is
      // [today, tomorrow), built by adding a day and stepping back, so the last day of a month
      // gets day 1 of the following month as its upper bound.
      while (cal.get(Calendar.MONTH) == m_month) {
         today = "'" + cal.get(Calendar.DATE) + '-' + DateUtils.months[cal.get(Calendar.MONTH)] +
                 '-' + cal.get(Calendar.YEAR) + '\'';
         cal.add(Calendar.DATE, 1);
         tomorrow = "'" + cal.get(Calendar.DATE) + '-' + DateUtils.months[cal.get(Calendar.MONTH)] +
                    '-' + cal.get(Calendar.YEAR) + '\'';
         cal.add(Calendar.DATE, -1);
         // Results are ordered by timestamp and then id, so several events at the same time still
         // appear in a fixed order in the detail view.
         query = "SELECT alo_id, alo_timestamp, alo_event_name, alo_description FROM taud_alo_audit_log" +
            " WHERE alo_company_id = " + m_company_id +
            " AND alo_user_id = " + m_user_id +
            " AND alo_timestamp >= " + today +
            " AND alo_timestamp < " + tomorrow +
            " AND alo_event_name IN (" + eventNames + ") ORDER BY alo_timestamp, alo_id";

         result = m_ctx.getDBContext().executeQuery(query);
         if (result.length > 0) {
            // Each row becomes its formatted time in red followed by a link whose onclick calls
            // showEvtDetails with the row's alo_id. That function is defined by the script in
            // getCalendarTableDetail.
            if (detailsView == DETAIL_VIEW) {
               list[curDay] = "<br><font size='-2'>";
               for (int j=0; j < result.length; j++) {
                  list[curDay] += "<font color='red'>" + m_ctx.getDateContext().formatDBTime(result[j][1]) + "</font>&nbsp;-&nbsp;" +
                                   "<a href='' onclick=\"showEvtDetails(" +
                                   result[j][0] +
                                   "); return false\">" +
                                   EventXML.eventDesc[EventXML.getEventId(result[j][2])] +
                                   "</a><br>";
               }
               list[curDay] += "</font>";
            }
            else if (detailsView == SUMMARY_VIEW) {
               // The set collects the distinct groups of the day's events. More than one group
               // gives Const.colors[0]; otherwise the group's position in EventXML.groups plus one
               // is used. Example: a group at index 2 gives Const.colors[3]; a group not found
               // falls back to index 0.
               HashSet set = new HashSet();

               for(int k=0; k<result.length; k++) {
                  set.add(EventXML.eventGroup[EventXML.getEventId(result[k][2])]);
               }

               if (set.size() > 1) {
                  list[curDay] = Const.colors[0];
               } else {
                  String group = EventXML.eventGroup[EventXML.getEventId(result[0][2])];
                  int colorIdx = 0;
                  for(int k=0; k<EventXML.groups.length; k++) {
                     if (EventXML.groups[k].equals(group)) {
                        colorIdx = k + 1;
                        break;
                     }
                  }
                  list[curDay] = Const.colors[colorIdx];
               }
            }
         } else {
            // A day with no matching rows is written as an empty string.
            list[curDay] = "";
         }
         // Moves to the next day after its query; the loop stops once this crosses into another
         // month.
         cal.add(Calendar.DATE, 1);
         curDay = cal.get(Calendar.DAY_OF_MONTH);
      }
      return list;
   }

   /**
    * Returns the matching string from EventXML.eventName rather than the argument itself, or null
    * when no entry equals the name.
    */
   private static String knownEventName(String name) {
      for (int i = 0; i < EventXML.eventName.length; i++) {
         if (EventXML.eventName[i].equals(name)) {
            return EventXML.eventName[i];
         }
      }
      return null;
   }

   /**
    * The paragraph title comes from getDisplayName(1), which uses the current m_month and m_year
    * without changing them.
    */
   public String displayEventsCalendar(ArrayList events) throws AustinException {
      StringBuffer buf = new StringBuffer(1000);

      buf.append(m_ctx.getGUIContext().getLook().
                 startParagraph(m_subMenu, getDisplayName(1), -1));

      buf.append(getCalendarTableDetail(events));
      buf.append(m_ctx.getGUIContext().getLook().endParagraph());
      return buf.toString();
   }

   /** Method is used to create a string containing HTML <table> which
     * represents calendar with day events at particular month and year.
     */
   public String getCalendarTableDetail(ArrayList events) throws AustinException {
      StringBuffer buf = new StringBuffer(1000);

      // Defines showEvtDetails, which opens a popup on the event-details page with the given
      // alo_id and keeps a handle to it, and closeEvtDetails, which closes that popup if it is
      // still open.
      buf.append(
        "<script language='JavaScript'>\n"+
        "  var win_evt_details = null;\n" +
        "  function showEvtDetails(alo_id) {\n" +
        "        var f = document.tailLog;\n" +
        "        win_evt_details = openTrigoPopupWin(\"" +
           Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_EVENT_DETAILS) + "?alo_id=\"+ alo_id+ \"\");\n" +
        "  }\n" +
        "  function closeEvtDetails() {\n" +
        "     if (win_evt_details != null && !win_evt_details.closed)\n" +
        "        win_evt_details.close();\n" +
        "  }\n"+
        "</script>\n");

      buf.append(
         (new CalendarBean(m_ctx, m_subMenu)).CalendarTableDetail(m_month, m_year, getEvents(DETAIL_VIEW, events)));

      return buf.toString();
   }

   /** Method is used to create a string containing HTML <table> which
     * represents calendar with day events at particular month and year.
     */
   public String getCalendarTableSummary(boolean detailed, int numOfCalendar,
                                         ArrayList events) throws AustinException {
      StringBuffer buf = new StringBuffer(1000);
      CalendarBean calBean = new CalendarBean(m_ctx, m_subMenu);

      Calendar cal = new GregorianCalendar();
      // The day is set to 1 before the month so that a current day such as 31 cannot roll the date
      // into the following month.
      cal.set(Calendar.DAY_OF_MONTH, 1);
      cal.set(Calendar.MONTH, m_month);
      cal.set(Calendar.YEAR, m_year);

      buf.append("<table border='0'>");
      buf.append("<tr valign='top'>");
      // Each pass renders the month held in m_month/m_year and then advances both through cal.
      // getEvents also reads m_day, so each month is filled from that day onward.
      for(int i=0; i<numOfCalendar; i++) {
         buf.append("<td>");
         buf.append(calBean.CalendarTableSummary(m_month, m_year, getEvents(SUMMARY_VIEW, events)));
         buf.append("</td>\n");

         if (detailed) {
            buf.append("<td>");
            // The button copies this calendar's month and year into the month_detail form, sets
            // doit to 1, and submits the form if its onsubmit check passes.
            buf.append(UtilBean.getSubmitButtonJS(m_ctx,
                                                  m_ctx.getMap(ResourceList.COMMON_MAP_DETAIL),
                                                  "onclick='document.month_detail.month.value = " + m_month +
                                                  ";document.month_detail.year.value = " + m_year +
                                                  "; document.month_detail.doit.value=1; if (document.month_detail.onsubmit()) { document.month_detail.submit()}; return false'",
                                                  true));
            buf.append("</td>\n");
         }

         cal.add(Calendar.MONTH, 1);
         setMonth(cal.get(Calendar.MONTH));
         setYear(cal.get(Calendar.YEAR));
      }

      // Restores the starting month and year. Example: start at month 10, three calendars: months
      // 10, 11 and 0 of the next year are rendered, cal ends at month 1 of that year, and stepping
      // back 3 returns to month 10.
      cal.add(Calendar.MONTH, -numOfCalendar);
      setMonth(cal.get(Calendar.MONTH));
      setYear(cal.get(Calendar.YEAR));

      buf.append("<td width=100%></td>");
      buf.append("<td align='right'>");
      buf.append(displayLegend());
      buf.append("</td>");
      buf.append("</tr>");
      buf.append("</table>\n");
      return buf.toString();
   }

   /**
    * The first row pairs Const.colors[0] with the multiple-groups message, and each group i gets
    * Const.colors[i+1]. This matches the colour choice in getEvents, so Const.colors needs
    * groups.length+1 entries.
    */
   public String displayLegend() {
      String buf = "";
      String color = m_ctx.getGUIContext().getColorScheme(m_ctx.getPageColorScheme(m_subMenu)).getC3();

      buf += "<table>\n";
      buf += "<tr bgcolor=" + color + ">\n";
      buf += "<td colspan='2'>\n";
      buf += "<div align='center'><font size='-1'>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_CALENDAR_LEGEND, null) + "</font></div></td>\n";
      buf += "</tr>\n";
      buf += "<tr>\n";

      buf += "<tr><td bgcolor=" +  Const.colors[0] + ">\n";
      buf += "<font size='-2'>&nbsp;&nbsp;&nbsp;&nbsp;</font></td>\n";
      buf += "<td nowrap>\n";
      buf += "<font size='-2'>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_MULTIPLE_GROUPS, null) + "</font></td>\n";
      buf += "</tr>\n";

      for(int i=0; i<EventXML.groups.length; i++) {
         buf += "<tr><td bgcolor=" +  Const.colors[i+1] + ">\n";
         buf += "<font size='-2'>&nbsp;&nbsp;&nbsp;&nbsp;</font></td>\n";
         buf += "<td nowrap>\n";
         buf += "<font size='-2'>" + EventXML.groups[i] + "</font></td>\n";
         buf += "</tr>\n";
      }
      buf += "</tr>\n";
      buf += "</table>\n";
      return buf;
   }

   /**
    * For more than one calendar the title spans m_month to m_month+numOfCalendar-1 modulo 12, e.g.
    * month 11 with 3 calendars runs from months[11] to months[1], shown with the starting year
    * only.
    */
   public String getDisplayName(int numOfCalendar) throws AustinException {
      if (numOfCalendar > 1) {
         return m_ctx.getMessage(ResourceList.EVENTS_INFO_COMPANY_ACTIVITY_HISTORY_MONTHS,
                                new Object[] { DateUtils.months[(m_month + 12) % 12],
                                               DateUtils.months[(m_month + numOfCalendar - 1 + 12) % 12],
                                               "" + m_year });
      }
      else if (numOfCalendar < 1) {
         // A count below one resets day, month and year to today before the single-month title is
         // built. The caller renders with these new values afterward.
         Calendar cal = new GregorianCalendar();
         setDay(cal.get(Calendar.DAY_OF_MONTH));
         setMonth(cal.get(Calendar.MONTH));
         setYear(cal.get(Calendar.YEAR));
      }
      return m_ctx.getMessage(ResourceList.EVENTS_INFO_COMPANY_ACTIVITY_HISTORY,
                             new Object[] { DateUtils.months[m_month], "" + m_year });
   }

   public String displayEventCalendarSummary(boolean detailed,
                                             int numOfCalendar, ArrayList events) throws AustinException {
      StringBuffer buf = new StringBuffer(1000);

      // getDisplayName runs before the table is built, so its reset to today for a count below one
      // also sets the month the summary renders.
      buf.append(m_ctx.getGUIContext().getLook().
              startParagraph(m_subMenu, getDisplayName(numOfCalendar), -1));

      buf.append(getCalendarTableSummary(detailed, numOfCalendar, events));

      buf.append(m_ctx.getGUIContext().getLook().endParagraph());
      return buf.toString();
   }

   public String getUserEventsSelectionForm (String script, int doit) throws AustinException {
      // Turns the user's stored parameters into a set of their values, the event names that should
      // appear checked.
      ArrayList valDisplay = getUserPreference();
      HashSet set = new HashSet();

      for (int j = 0; j < valDisplay.size(); j++) {
         GenPerParParams params = (GenPerParParams)valDisplay.get(j);
         set.add(params.getParamValue());
      }
      return getUserEventsSelectionForm(set, script, doit);
   }

   public String getUserEventsSelectionForm(HashSet selected, String script, int doit)
      throws AustinException {
      StringBuffer buf = new StringBuffer();
      // The view values "1" and "3" become doit. The script copies the drop-down choices into the
      // hidden month, year and doit fields of the form named by script before submit.
      String[] view =  new String[] { "1", "3" };
      String[] viewDesc = new String[] { "1 Month", "3 Month" };
      String attr = "";

      buf.append(
         "<script src='/js/tools.js'></script>\n" +
         "<script language='JavaScript'> \n" +
         "function setupForSubmit() { \n" +
         "    var f = document." + script + "; \n" +
         "    f.month.value = getSelectedValue(f.drop_month).value; \n" +
         "    f.year.value = getSelectedValue(f.drop_year).value; \n" +
         "    f.doit.value = getSelectedValue(f.drop_view).value; \n\n" +
         "    return true; \n} \n" +
         "</script> \n");

      buf.append("<input type=hidden name=month value='" + m_month + "'> \n");
      buf.append("<input type=hidden name=year value='" + m_year + "'> \n");
      buf.append("<input type=hidden name=doit value='" + doit + "'> \n");
      buf.append(m_ctx.getGUIContext().getLook().startParagraph(m_subMenu, "Criteria of Events Display", -1));
      buf.append("<table border=0> \n");
      buf.append("    <tr> \n");
      buf.append("        <td>View</td> \n");
      buf.append("        <td>" +
                UtilBean.dropDown (m_ctx, "drop_view", view,
                                   viewDesc, "" + doit, "", false) + "</td> \n");
      buf.append("    </tr> \n");
      buf.append("    <tr> \n");
      buf.append("        <td>Month</td> \n");
      buf.append("        <td>" +
                UtilBean.dropDown (m_ctx, "drop_month", DateUtils.monthIds,
                                   DateUtils.months, "" + m_month, "", false) + "</td> \n");
      buf.append("        <td>Year</td> \n");
      buf.append("        <td>" +
                UtilBean.dropDown (m_ctx, "drop_year", DateUtils.years,
                                   DateUtils.years, "" + m_year, attr) + "</td> \n");
      buf.append("    </tr> \n");
      buf.append("</table><br><br> \n");

      // Only events the company has enabled are offered; the set makes the per-event lookups below
      // cheap.
      ArrayList companyEvent = getCompanyPreference();
      HashSet set = new HashSet();
      for(int j=0; j<companyEvent.size(); j++) {
         set.add(companyEvent.get(j));
      }

      // For each group, lists the events that belong to it, are enabled for the company and are
      // not in non_fired_events. The select-all checkbox and the table are written only when the
      // first such event is found, and events are laid out two per row by the parity of k.
      for(int i=0; i<EventXML.groups.length; i++) {
         boolean isString = true;
         String group = EventXML.groups[i];
         int k=0;

         for(int j=0; j<EventXML.eventGroup.length; j++) {
            if (EventXML.eventGroup[j].equals(group)) {
               if (set.contains(EventXML.eventName[j])) {
                  if (!non_fired_events.contains(EventXML.eventName[j])) {
                     if (isString) {
                        buf.append(UtilBean.getAllCheckBox(m_ctx.getMessage(
                           ResourceList.EVENTS_INFO_SELECT_ALL_EVENTS, new Object[] { EventXML.groups[i] }),
                           EventXML.groupsAbbr[i] + "_events"));
                        buf.append("<br>");
                        buf.append("<table>\n");
                        isString = false;
                     }
                     if ((k%2) == 0)
                        buf.append("<tr>\n");
                     // An event is shown checked only when its name is in the selected set.
                     if (selected.contains(EventXML.eventName[j])) {
                        buf.append("<td><input type=checkbox name=" + EventXML.groupsAbbr[i] + "_events value=" + EventXML.eventName[j] + " checked></td>" + "<td width=240>" + EventXML.eventDesc[j] + "</td>\n");
                     } else {
                        buf.append("<td><input type=checkbox name=" + EventXML.groupsAbbr[i] + "_events value=" + EventXML.eventName[j] + "></td>" + "<td width=240>" + EventXML.eventDesc[j] + "</td>\n");
                     }
                     if ((k%2) == 1)
                        buf.append("</tr>\n");
                     k++;
                  }
               }
            }
         }
         if (!isString) {
            buf.append("</table><br>\n");
         }
      }
      buf.append(m_ctx.getGUIContext().getLook().endParagraph());
      return buf.toString();
   }

   /** Set of events which are not fired */
   public static HashSet non_fired_events = new HashSet();

   static {
     // Events named here are left out of the selection form even when the company has enabled
     // them.
     non_fired_events.add("BASIC_SEL_MODIFIED");
     non_fired_events.add("ERROR_CTG_FILE_TO_DB_UPLOADED");
     non_fired_events.add("PROMOTION_MODIFIED");
     non_fired_events.add("ISSUE_ADDED");
     non_fired_events.add("ISSUE_COMMENT_ADDED");
     non_fired_events.add("ISSUE_MODIFIED");
     non_fired_events.add("ISSUE_RESOLVED");
     non_fired_events.add("ROLE_PRV_MODIFIED");
     non_fired_events.add("ALERT_SUBSCRIBED");
   }

   public static void main(String[] s) {
   }

   /**
    * Sets defaults of day 1, month 0 and year 2000; the five-argument constructor then overwrites
    * all three.
    */
   private final void init() {
      m_day = 1;
      m_month = 0;
      m_year = 2000;
   }

   /**
    * Uses day 1 of month 0 of year 2000 until the setters give other values.
    */
   public EventsCalendar(AustinContext ctx, int subMenu) {
      this(ctx, subMenu, 1, 0, 2000);
   }

   public EventsCalendar(AustinContext ctx, int subMenu, int month, int year) {
      this(ctx, subMenu, 1, month, year);
   }

   /**
    * The company id and user id are read from the context once here and are not refreshed later.
    */
   public EventsCalendar(AustinContext ctx, int subMenu, int day, int month, int year) {
      init();
      m_ctx = ctx;
      m_company_id = ctx.getCompanyId();
      m_user_id = ctx.getSecurityContext().getUserId();
      m_subMenu = subMenu;
      m_day = day;
      m_month = month;
      m_year = year;
   }
}
