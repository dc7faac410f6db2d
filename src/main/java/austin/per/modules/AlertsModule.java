/*
 * Renders an HTML panel listing the alerts stored for the current user and company, with each row
 * showing a level icon, group, time stamp and description link. Parameters come from the parent
 * module's map. Alert rows come from GenEvtAtbAlertsTableTable, and each row's text comes from a
 * separate description lookup. Clicking a description runs an inline script that posts the alert's
 * instance id through a hidden form placed after the table.
 */
package austin.per.modules;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenEvtAldAlertDescription;
import austin.gendb.GenEvtAldAlertDescriptionTable;
import austin.gendb.GenEvtAtbAlertsTable;
import austin.gendb.GenEvtAtbAlertsTableTable;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import bravivel.common.ModuleTools;
import bravivel.common.UserModule;

public class AlertsModule implements UserModule {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/per/modules/AlertsModule.java#9 $";
    private static final String cvsTagName = "$Name:  $";

	/**
	 * There are no settings to collect, so the parameter form is empty.
	 */
	public String getParamFormHTML(AustinContext c, String paramName, HashMap paramsToParentModule) {
		return "";
	}


	public String getModuleHTML(HttpServletRequest request, AustinContext c, HashMap paramsToParentModule) {

		StringBuffer otext = new StringBuffer(5000);
		ArrayList rows = new ArrayList();
		// Missing parameters fall back to these defaults; a non-numeric sub menu throws
		// NumberFormatException, which the catch below does not handle, while a non-numeric
		// company id shows an error message.
		int subMenu = Integer.parseInt(ModuleTools.getParamVal(paramsToParentModule, "__subMenu__", "1"));
		int user_id = Checks.checkUserId(ModuleTools.getParamVal(paramsToParentModule, "__user_id__", "default"));
		int cmp_id;
		try {
			cmp_id = Integer.parseInt(ModuleTools.getParamVal(paramsToParentModule, "__effCmpId__", "default"));
		} catch (NumberFormatException e) {
			return "&nbsp;&nbsp; There was an error retrieving the Alert.<br>";
		}

		// init
		HashMap level_image=new HashMap(4);
		// Maps lower-cased alert levels to icon files; a level outside these four finds no entry.
		level_image.put("err", "alert_error_new_icon.gif");
		level_image.put("inf", "alert_info_new_icon.gif");
		level_image.put("sys", "alert_system_new_icon.gif");
		level_image.put("war", "alert_warning_new_icon.gif");

		try {
	
			// An empty result prints only the no-alerts line. An AustinException here or in a
			// description lookup is shown by the catch below, after any markup already appended.
			GenEvtAtbAlertsTable[] gaats = GenEvtAtbAlertsTableTable.getByUserCmp(c, user_id, cmp_id);
	
			if (gaats.length != 0) {

    				otext.append("<script language='JavaScript'>\n"
					+ " function detail_alert(id)\n"
					+ " {\n"
					+ "     var f = document.detail_alert_form;\n"
					+ "     f.alert_id.value = id;\n"
					+ "     f.submit();\n"
					+ "     return true;\n"
					+ " }\n"
					+ " </script>\n");


				// title table
				String[] title_headers = {
					"Level",
					"Group",
					"Date",
					"Alert Description"
				};

				// fills it with the alerts
				String[] cols = new String[title_headers.length];
				// One cols array is refilled for each alert and handed to addRow.
				TableBean tb_alerts = new TableBean(request, c, subMenu, null, title_headers.length, title_headers, null);

				for (int i = 0; i < gaats.length; i++) {
					// One extra lookup per alert, by the description id stored on the alert row.
					GenEvtAldAlertDescription gaad = GenEvtAldAlertDescriptionTable.getById(c, gaats[i].getDescId());

					cols[0] = "<center><img src='/locales/en_US/images/newlook/"
					    + level_image.get(gaats[i].getLevel().toLowerCase())
					    + "' border=0 align=center></center>";

					// Database text is escaped before it goes into the markup; the level only
					// selects an image name.
					cols[1] = htmlEncode(gaats[i].getEventGroupName());
					cols[2] = c.getDateContext().formatJava4HtmlDateTime(gaats[i].getTimeStamp());
					// Returning false from onclick keeps the empty href from navigating, so only
					// the form post happens.
					cols[3] = "<a href='' onclick='detail_alert("+gaats[i].getInstanceId()+"); return false'>"
					    + htmlEncode(gaad.getAlertDescription())
					    + "</a>";

					tb_alerts.addRow(cols);
				}
	
				otext.append(tb_alerts.displayTable());

				// detail_alert fills the hidden alert_id field before submitting, and the form
				// posts it to the alert detail page.
				otext.append(" <form method=post name=detail_alert_form action='"
				    + Tools.getURL(c, ResourceList.PAGE_OBJ_ALERT_DETAIL)
				    + "'> <input type=hidden name=alert_id> </form>");

	    		} else {
    				otext.append("&nbsp;&nbsp; No alerts found.<br>");
			}
		}  catch (AustinException e) {	
			otext.append(UtilBean.showError(c, "There was an error retrieving the Alert", e));
		}

		return otext.toString();
	}	


	public String getModuleName(AustinContext c, HashMap paramsToParentModule) {
		return "" + c.getMessage(ResourceList.ADMIN_INFO_ALERTS_MODULE_TXT, null);
	}


	/**
	 * Nothing is held per instance, so there is nothing to release.
	 */
	public void cleanUpInstance(HashMap paramsToParentModule) {
	}


	/**
	 * Escapes the five markup characters, so a<b & "c" becomes a&lt;b &amp; &quot;c&quot;; null
	 * stays null.
	 */
	private static String htmlEncode(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch); break;
			}
		}
		return sb.toString();
	}
}
