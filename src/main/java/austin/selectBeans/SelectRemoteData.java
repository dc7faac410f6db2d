/*
 * Renders one step of a multi-step form where the user says which remote data to fetch, and reads
 * the answer back into a RemoteDataBean. For an "ftp" server the form asks for a file name,
 * directory and field layout. For the four "db-" server types it asks for a database instance and
 * either a table list or an SQL query. getCurrent builds the form from the bean's current values
 * and puts a JavaScript validator ahead of it. doSelect copies the posted fields into the same
 * bean, and getAfter summarizes the choice. serverType is refreshed from serverInfo at the start
 * of getCurrent and getAfter, so the server type can change between calls; any other type yields
 * only an empty table.
 */
package austin.selectBeans;

import austin.austinBeans.RemoteDataBean;
import austin.austinBeans.ServerBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Select: remote data to be retrieved
 * 
 * - ftp servers: filename, directory, ignore_header, field_separator, delimiter
 * - databases: instance, tables or an SQL query (selected_type)
 */
public class SelectRemoteData
	extends ISelectBeanAdapter {    // generic methods for all Select* beans
	
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectRemoteData.java#9 $";
	private static final String cvsTagName = "$Name:  $";

    // a bean
	private RemoteDataBean remoteData;
	/**
	 * Its typeOfServer string picks the branch in getCurrent and getAfter; it must be non-null
	 * there, because equals is called on it.
	 */
	private ServerBean serverInfo;
	// suplementary
	private String serverType;

	// escapes user-supplied text for use in HTML content and attribute values
	private static String escapeHtml(Object value) {
		// Ampersand is replaced first; replacing it later would turn the entities produced by the
		// other replacements into "&amp;lt;" and the like. A null value becomes the text "null".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * The prompt is the same for every server type and reads no bean state.
	 */
	public StringBuffer getBefore() {
		// table start settings
		StringBuffer returnBuffer = new StringBuffer("\n<table border=0>\n");

        // prompt for input
        returnBuffer.append("<tr><td>Select file / tables to be retrieved.</td></tr>\n");

		// table end settings
		returnBuffer.append("</table>\n");

		return returnBuffer;
	}
	
	/**
	 * First turns the stored bean values into "checked" attributes and hidden-field values, so a
	 * revisited form shows the earlier answers. For example, field_separator "C" sets checked_csv
	 * to "checked" and the hidden i_field_separator to "C". The matching inputs are then emitted
	 * for the current server type.
	 */
	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException {
		// 1. get the type of server and
		// 2. set up the form
		serverType = serverInfo.typeOfServer;	

		// table start settings
		StringBuffer returnBuffer = new StringBuffer("\n<table border=0>\n");

		// Collects the script block; the form table is appended to it at the end, so the returned
		// text is the script followed by the table.
		StringBuffer sBufScript = new StringBuffer(""); // script buffer
		String checked_fixed  = ""; // not checked and empty delimiter
		String checked_csv = ""; // not checked and empty delimiter
		String checked_delimited  = ""; // not checked and empty delimiter
		// An empty string leaves the radio or checkbox unchecked when spliced into the tag.
		String checked_ignoreHeader = ""; // not checked
		// tables/spl.query
		String  checked_tables = ""; // not checked and empty name for tables
		String  checked_query = ""; // not checked and empty name for tables

		String selected_separator = ""; // empty
		String selected_type = ""; // empty

		// ignore_header: 'Y' - checked, anything else - not checked
		if (remoteData.ignore_header.equals("Y")) {
			checked_ignoreHeader = "checked";
		}
		// Any selectionType other than "T" or "Q" leaves both radios unchecked and the hidden
		// selected_type empty, which the generated validator rejects until a radio is clicked.
		if (remoteData.selectionType.equals("T")) {
			checked_tables = "checked";
			selected_type = "T";
		} else
			if (remoteData.selectionType.equals("Q")) {
				checked_query = "checked";
				selected_type = "Q";
			}
			
		// A value other than F, C or D leaves all three layout radios unchecked and the hidden
		// separator empty.
		if (remoteData.field_separator.equals("F")) {
			checked_fixed = "checked";
			selected_separator = "F";
		} else
		if (remoteData.field_separator.equals("C")) {
			checked_csv = "checked";
			selected_separator = "C";
		} else
		if (remoteData.field_separator.equals("D")) {
			checked_delimited = "checked";
			selected_separator = "D";
		}
        // end of pre-set stuff
    //-------------------------------------
		
    // FTP - related form
		if (serverType.equals("ftp")) {
			// The validator alerts on the first failing check: no file name, then no layout
			// chosen, then a missing delimiter (checked only when the layout is "D"). It returns
			// true only when every check passes.
			sBufScript.append("<script language=\"JavaScript\">\n");
			sBufScript.append("function check_sel_data_form() {\n");		
			sBufScript.append("   var f = document.sel_data_form;\n");		
			sBufScript.append("   if (f.i_filename.value == null || f.i_filename.value == \"\") {\n");		
			sBufScript.append("      alert(\"Please enter the name of the file you would like to have automatically retrieved.\");\n");		
			sBufScript.append("   } else if (f.i_field_separator.value == null || f.i_field_separator.value == \"\") {\n");		
			sBufScript.append("      alert(\"Please indicate the structure of \'\" + f.i_filename.value + \"\' by choosing one of the delimiters or fixed width.\");\n");		
			sBufScript.append("   } else if (f.i_field_separator.value == \"D\" && (f.i_delimiter.value == null || f.i_delimiter.value == \"\")) {\n");		
			sBufScript.append("      alert(\"Please provide a field delimiter.\");\n");		
			sBufScript.append("   } else {\n");		
			sBufScript.append("      return true;\n");		
			sBufScript.append("   }\n");		
			sBufScript.append("   return false;\n");		
			sBufScript.append("}\n");		
			sBufScript.append("</script>\n");

			// The layout travels in the hidden i_field_separator rather than the sep_flag radios,
			// because doSelect reads only the hidden field; each radio's onclick copies its letter
			// into it.
			returnBuffer.append("<form method=post "
							+ "name=\"sel_data_form\" "
							+ "action=\""
							+ url
							+ "\""
							+ " onsubmit='return check_sel_data_form()'"
							+ ">\n"
							+ "<input type=hidden name=\"doit\" value=\""
							+ "sel_data"
							+ "\">\n"
							+ "<input type=hidden name=\"sequence\" value="
							+ nextSequence
							+ ">\n"
							+ "<input type=hidden name=\"i_field_separator\" value=\""
							+ selected_separator
							+ "\">\n");

			// Stored values are escaped before going into value attributes, so a quote or angle
			// bracket in a file name cannot end the attribute early.
			returnBuffer
				.append(
					"<tr>\n"
						+ "   <td colspan=2>Enter the name of the file to be retrieved and describe its structure, then press 'Next'.</td>\n"
						+ "</tr>\n"
						+ "<tr>\n"
						+ "   <td>Filename: </td>\n"
						+ "   <td><input type=text name=\"i_filename\" value=\""
						+ escapeHtml(remoteData.filename)
						+ "\">  </td>\n"
						+ "</tr>\n");

			returnBuffer
				.append(
					"<tr>\n"
						+ "   <td>Directory: </td>\n"
						+ "   <td><input type=text name=\"i_directory\" value=\""
						+ escapeHtml(remoteData.directory)
						+ "\"> </td>\n"
						+ "</tr>\n");

			// option buttons: fixed, csv and delimited
			returnBuffer
				.append(
					"<tr>\n"
						+ "   <td>Fixed Width </td>\n"
						+ "   <td><input type=radio name=\"sep_flag\" value=\"F\""
						+ " onclick='document.sel_data_form.i_field_separator.value=\"F\"'"
						+ checked_fixed
						+ "> </td>\n"
						+ "</tr>\n");
			// The delimiter box sits beside the "D" radio; its text is stored whatever layout is
			// chosen, but is required only for "D".
			returnBuffer
				.append(
					"<tr>\n"
						+ "   <td>CSV </td>\n"
						+ "   <td><input type=radio name=\"sep_flag\" value=\"C\""
						+ " onclick='document.sel_data_form.i_field_separator.value=\"C\"'"
						+ checked_csv
						+ "> </td>\n"
						+ "</tr>\n"
						+ "<tr>\n"
						+ "   <td>Delimited </td>\n"
						+ "   <td>\n"
						+ "      <input type=radio name=\"sep_flag\" value=\"D\""
						+ " onclick='document.sel_data_form.i_field_separator.value=\"D\"'"
						+ checked_delimited
						+ ">\n"
						+ "      <input type=text name=\"i_delimiter\" value=\""
						+ escapeHtml(remoteData.delimiter)
						+ "\">\n"
						+ "   </td>\n"
						+ "</tr>\n");

			// checkbox: ignore header
			returnBuffer
				.append(
					"<tr>\n"
						+ "   <td>Ignore Header</td>\n"
						+ "   <td><input type=checkbox name=\"i_ignore_header\" value=\"Y\" "
						+ checked_ignoreHeader
						+ "> </td>\n"
						+ "</tr>\n");

			// standard 'Next' submit button
			returnBuffer.append(
			    "<tr>\n"
				+ "   <td colspan=2>"
				+ UtilBean.getSubmitButton(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT),
				                           "sel_data_form", true) + "</td>\n"
				+ "</tr>\n");

			// The form closes inside the table, before the table end shared by both branches.
			returnBuffer.append("</form>\n");
		} // end_if FTP
		else
    // DB-related stuff
		if (serverType.equals("db-oracle")
				|| serverType.equals("db-informix")
				|| serverType.equals("db-sybase")
				|| serverType.equals("db-postgresql")) {

			// Checks run in order: a selection type chosen, then tables given for "T" or a query
			// given for "Q", then an instance given.
			sBufScript.append("<script language=\"JavaScript\">\n");
			sBufScript.append("function check_sel_data_form() {\n");		
			sBufScript.append("   var f = document.sel_data_form;\n");		
			sBufScript.append("   if (f.selected_type.value == null || f.selected_type.value == \"\") {\n");		
		 // pressed neither of 2 options at all
			sBufScript.append("      alert(\"Please choose between an SQL select query and selecting specific tables.\");\n");		
			sBufScript.append("   } else if (f.selected_type.value == \"T\" && (f.i_tables.value == null || f.i_tables.value == \"\")) {\n");		
		// pressed 'Tables' but no table specified
			sBufScript.append("      alert(\"Please enter a comma-separated list of tables to extract from the database.\");\n");		
			sBufScript.append("   } else if (f.selected_type.value == \"Q\" && (f.i_query.value == null || f.i_query.value == \"\")) {\n");		
		// pressed 'SQL select query' but query not specified
			sBufScript.append("      alert(\"Please enter an SQL select query.\");\n");		
			sBufScript.append("   } else if (f.i_instance.value == null || f.i_instance.value == \"\") {\n");		
		// database instance not specified
			sBufScript.append("      alert(\"Please indicate the instance of the database from which Trigo should extract information.\");\n");		
			sBufScript.append("   } else {\n");		
		// it's ok if want 'Tables' and it's given at least one table;
		//or 'SQL Query' and provided some query string
			sBufScript.append("      return true;\n");		
			sBufScript.append("   }\n");		
			sBufScript.append("   return false;\n");		
			sBufScript.append("}\n");		
			// radio_block clears the other input, focuses the chosen one and records the choice in
			// the hidden selected_type. As a result, at most one of tables and query holds text on
			// submit.
			sBufScript.append("function radio_block(button) {\n");		
			sBufScript.append("   var f = document.sel_data_form;\n");		
			sBufScript.append("   if (button == \"T\") {\n");		
			sBufScript.append("      f.i_query.value = \"\";\n");		
			sBufScript.append("      f.i_tables.focus();\n");		
			sBufScript.append("      f.selected_type.value = \"T\";\n");		
			sBufScript.append("   } else if (button == \"Q\") {\n");		
			sBufScript.append("      f.i_tables.value = \"\";\n");		
			sBufScript.append("      f.i_query.focus();\n");		
			sBufScript.append("      f.selected_type.value = \"Q\";\n");		
			sBufScript.append("   }\n");		
			sBufScript.append("}\n");		
			sBufScript.append("</script>\n");

			// As in the ftp branch, the choice is posted through the hidden selected_type, because
			// the select_type radios are not read by doSelect.
			returnBuffer.append("<form method=post "
							+ "name=\"sel_data_form\" "
							+ "action=\""
							+ url
							+ "\""
							+ " onsubmit='return check_sel_data_form()'"
							+ ">\n"
							+ "<input type=hidden name=\"doit\" value=\""
							+ "sel_data"
							+ "\">\n"
							+ "<input type=hidden name=\"sequence\" value="
							+ nextSequence
							+ ">\n"
							+ "<input type=hidden name=\"selected_type\""
							+ " value=\""
							+ selected_type
							+ "\">\n");

			// The instance value is escaped the same way as the ftp fields.
			returnBuffer
				.append(
					"<tr>\n"
						+ "   <td colspan=3>Enter the database instance, and either the table(s) (comma-separated) to be retrieved or an SQL select query, then press 'Next'.</td>\n"
						+ "</tr>\n"
						+ "<tr>\n"
						+ "   <td colspan=2>Database Instance: </td>\n"
						+ "   <td><input type=text name=\"i_instance\" value=\""
						+ escapeHtml(remoteData.instance)
						+ "\"> </td>\n"
						+ "</tr>\n");

			// The onfocus blur stops the table box from taking focus while "Q" is the active
			// choice.
			returnBuffer
				.append(
					"<tr>\n"
						+ "   <td><input type=radio name=\"select_type\" value=\"T\" onclick='radio_block(\"T\")' "
						+ checked_tables
						+ "></td>\n"
						+ "   <td>Tables: </td>\n"
						+ "   <td><input type=text size=40 name=\"i_tables\" value=\""
						+ escapeHtml(remoteData.tables)
						+ "\" onfocus='if (document.sel_data_form.selected_type.value==\"Q\") blur();"
						+ "'"
						+ "></td>\n"
						+ "</tr>\n");

			// The query is escaped as element text inside the textarea rather than as an
			// attribute.
			returnBuffer
				.append(
					"<tr>\n"
						+ "   <td valign=\"top\"><input type=radio name=\"select_type\" value=\"Q\" onclick='radio_block(\"Q\")' "
						+ checked_query
						+ "></td>\n"
						+ "   <td valign=\"top\">SQL Query: </td>\n"
						+ "   <td><textarea cols=40 rows=4 name=\"i_query\" onfocus='if (document.sel_data_form.selected_type.value==\"T\") blur();"
						+ "'"
						+ ">"
						+ escapeHtml(remoteData.query)
						+ "</textarea> </td>\n"
						+ "</tr>\n");

			// standard 'Next' submit button
			returnBuffer.append(
			    "<tr>\n"
				+ "   <td colspan=2>"
				+ UtilBean.getSubmitButton(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT),
				                                    "sel_data_form", true) + "</td>\n"
				+ "</tr>\n");

			returnBuffer.append("</form>\n");

		} // end if DB

		// table end settings
		returnBuffer.append("</table>\n");

		// With an unknown server type, both buffers hold only the empty table markup, so the
		// result is "\n<table border=0>\n</table>\n".
		sBufScript.append(returnBuffer);

		return sBufScript;
	}
	
	/**
	 * For ftp, directory and file name are joined with '/'. For example, "in" and "a.csv" show
	 * "in/a.csv", and an empty directory shows "/a.csv".
	 */
	public StringBuffer getAfter() {
		serverType = serverInfo.typeOfServer;

		// table start settings
		StringBuffer returnBuffer = new StringBuffer("\n<table border=0>\n");

	// FTP
		if (serverType.equals("ftp")) {
			returnBuffer.append(
			    "<tr><td>Selected file: <b>" + escapeHtml(remoteData.directory) + '/'
				+ escapeHtml(remoteData.filename) + "</b>.</td></tr>\n");

		} // end if FTP
		else
	// DB
		if (serverType.equals("db-oracle")
				|| serverType.equals("db-informix")
				|| serverType.equals("db-sybase")
				|| serverType.equals("db-postgresql")) {
			// An empty table list is reported as a query choice, since radio_block empties the
			// tables field whenever "Q" is picked.
			if (!remoteData.tables.equals(""))
				returnBuffer.append("<tr><td>Selected tables: <b>"
								+ escapeHtml(remoteData.tables) + "</b>.</td></tr>\n");
			else
				returnBuffer.append("<tr><td>Using SQL query provided.</td></tr>\n");
		}

		// table end settings
		returnBuffer.append("</table>\n");
		
		return returnBuffer;
	}
	
	/**
	 * Each posted field is read through StringUtils.checkString with a fallback value and stored
	 * straight into the shared bean, overwriting earlier answers.
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		
		// ftp
		remoteData.filename = StringUtils.checkString(request.getParameter("i_filename"), "");
		remoteData.directory = StringUtils.checkString(request.getParameter("i_directory"), "");
		// Browsers do not send unchecked checkboxes, so an unticked "Ignore Header" reaches this
		// line as a missing parameter and gets the fallback "N".
		remoteData.ignore_header = StringUtils.checkString(request.getParameter("i_ignore_header"), "N");
		remoteData.field_separator = StringUtils.checkString(request.getParameter("i_field_separator"), "");
		remoteData.delimiter = StringUtils.checkString(request.getParameter("i_delimiter"), "");

		// db
		remoteData.tables = StringUtils.checkString(request.getParameter("i_tables"), "");
		remoteData.query = StringUtils.checkString(request.getParameter("i_query"), "");
		// Read from the hidden field that radio_block fills, not from the select_type radios.
		remoteData.selectionType = StringUtils.checkString(request.getParameter("selected_type"), "");
		remoteData.instance = StringUtils.checkString(request.getParameter("i_instance"), "");

		return;
	}
	
	/**
	 * Clears every field before the constructor assigns it.
	 */
	private final void this_() {
		remoteData = null;
		serverInfo = null;

		// misc
		serverType = null;
	}

	/**
	 * Stores the context, the bean to fill and the server description; prefix is set to "data".
	 */
	public SelectRemoteData(AustinContext austinContext,
							RemoteDataBean rDataBean,
							ServerBean serverBean) {
		this_();
		setAustinContext(austinContext);
		remoteData = rDataBean;
		serverInfo = serverBean;
		prefix = "data";
	}
    
} // end of SelectRemoteData
