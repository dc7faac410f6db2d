/*
 * Renders and processes one form step that collects the connection details for a data source, with
 * a layout chosen by the source's type. getCurrent copies the current values from the
 * DataSourceBean into fields, maps source_type to a DataSourceTypeEnum number, and returns a
 * client-side validation script followed by the form table. doSelect writes every submitted
 * parameter back into the same bean. getAfter re-reads the bean to build a one-line summary, so it
 * reflects the last doSelect. Values taken from the bean pass through escapeHtml before they are
 * written into attributes or textarea content.
 */
package austin.selectBeans;

import austin.austinBeans.DataSourceBean;
import austin.context.AustinContext;
import austin.enum_.gen.DataSourceEnum;
import austin.enum_.gen.DataSourceTypeEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * This bean's purpose is to get a user's input to fill in the necessary
 * information about a data source--or at least what is needed to ascertain it.
 *
 */
public class SelectDataSourceDetails extends ISelectBeanAdapter{

  private static final String cvsHeader =
      "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/selectBeans/SelectDataSourceDetails.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * The struct that contains all of the information from the db.
   */
  private DataSourceBean dataSource;
  /**
   * source_type value from the database repository.
   */
  private String sourceType;
  /**
   * directory value from the database repository.
   */
  private String directory;
  /**
   * filename value from the database repository.
   */
  private String filename;
  /**
   * db_selection_type value from the database repository.
   */
  private String dbSelectionType;
  /**
   * db_query value from the database repository.
   */
  private String dbQuery;
  /**
   * db_instance value from the database repository.
   */
  private String dbInstance;
  /**
   * company id taken from the context.
   */
  private int companyId;
  /**
   * username value from the database repository.
   */
  private String username;
  /**
   * password value from the database repository.
   */
  private String password;
  /**
   * server_address value from the database repository.
   */
  private String serverAddress;
  /**
   * server_port value from the database repository.
   */
  private String serverPort;

  /**
   * Resets every cached value. companyId uses -1 rather than null because it is an int; it is only
   * given a real value at the start of getCurrent.
   */
  private final void clearFields() {
    dataSource = null;
    sourceType = null;
    directory = null;
    filename = null;
    dbSelectionType = null;
    dbQuery = null;
    dbInstance = null;
    companyId = -1;
    username = null;
    password = null;
    serverAddress = null;
    serverPort = null;
  }

  /**
   * Encodes a plain text value for use in HTML content or attribute values.
   * @param s String the text to encode
   * @return String the encoded text
   */
  private static String escapeHtml(String s) {
    // A null value renders as an empty attribute, so the form never shows the text "null".
    if (s == null) {
      return "";
    }
    // The initial capacity is the input length; the buffer grows on its own when entities make the
    // output longer.
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Covers the five characters that can end an attribute value or open markup. Both quote
      // styles are escaped so the result fits in single- or double-quoted attributes. For example,
      // a"b<c becomes a&quot;b&lt;c.
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  /**
   * The constructor.
   * @param context AustinContext the context object to use
   * @param dataSource DataSourceBean the DataSourceBean bean to be customized
   */
  public SelectDataSourceDetails(AustinContext context,
                                 DataSourceBean dataSource) {
    // This must run first, or it would overwrite the sourceType and dataSource assigned below. The
    // other cached fields stay null until getCurrent fills them.
    clearFields();
    setAustinContext(context);
    // sourceType is set here so that getAfter can pick its branch even if getCurrent was never
    // called; getCurrent later re-reads it with an empty-string fallback.
    sourceType = dataSource.get(DataSourceEnum.SOURCE_TYPE_ENUM.db);
    this.dataSource = dataSource;
    prefix = "data_source_details";
  }

  /**
   * Retrieves the text to appear before an ISelectBean's element.
   * If nothing is to appear, use the empty string.
   * @return StringBuffer the HTML the user will see
   */
  public StringBuffer getBefore() {
    // The intro is fixed text and is the same for every data source type.
    StringBuffer html =
        new StringBuffer("\n<table border=0>\n");
    html.append("<tr><td>Provide details about the data source.</td></tr>\n");
    html.append("</table>\n");
    return html;
  }

  /**
   * Sets the names for the element as well as performing any of the work
   * necessary in order to produce the familiar form.
   * @param request HttpServletRequest the request object to process
   * @return StringBuffer the actual HTML to be read by the user
   * @throws AustinException thrown if anything goes awry
   */
  public StringBuffer getCurrent(HttpServletRequest request) throws
      AustinException {
    // Refreshed from the context on every render rather than kept from construction.
    companyId = ctx.getCompanyId();
    StringBuffer html =
        new StringBuffer("\n<table border=0>\n");
    // html3 collects the script block. It is returned with the form table appended after it, so
    // the check_sel_data_form function is defined before the form that calls it.
    StringBuffer html3 = new StringBuffer("");
    // Every value is read with "" as the fallback given to checkString. This keeps the
    // dbSelectionType.equals calls and the escaped attribute values from being handed a null.
    sourceType = StringUtils.checkString(dataSource.
                                         get(DataSourceEnum.
                                             SOURCE_TYPE_ENUM.db),
                                         "");
    dbSelectionType = StringUtils.checkString(dataSource.
                                              get(DataSourceEnum.
                                                  DB_SELECTION_TYPE_ENUM.db),
                                              "");
    dbQuery = StringUtils.checkString(dataSource.get(DataSourceEnum.
        DB_QUERY_ENUM.db), "");
    dbInstance = StringUtils.checkString(dataSource.
                                         get(DataSourceEnum.DB_INSTANCE_ENUM.
                                             db),
                                         "");
    serverAddress = StringUtils.checkString(dataSource.
                                            get(DataSourceEnum.
                                                SERVER_ADDRESS_ENUM.db),
                                            "");
    serverPort = StringUtils.checkString(dataSource.get(DataSourceEnum.
        SERVER_PORT_ENUM.db), "");
    username = StringUtils.checkString(dataSource.get(DataSourceEnum.
        USERNAME_ENUM.db), "");
    password = StringUtils.checkString(dataSource.get(DataSourceEnum.
        PASSWORD_ENUM.db), "");
    filename = StringUtils.checkString(dataSource.get(DataSourceEnum.
        FILENAME_ENUM.db), "");
    directory = StringUtils.checkString(dataSource.get(DataSourceEnum.
                                                       DIRECTORY_ENUM.db), "");

    // The numeric type picks the branch. A num outside 0 to 4 matches no case, so the result is
    // only an empty script buffer plus an empty table.
    DataSourceTypeEnum thisType = DataSourceTypeEnum.
        getEnumFromDbName(sourceType);
    String extra;
    switch (thisType.num) {

      case 0: // FTP
        extra = "";
        // set_default_port puts a fixed port into i_server_port. check_sel_data_form runs on
        // submit: it checks the address pattern, port, username, password and filename in that
        // order, and the first failure calls showError and returns false, which cancels the post.
        // The address must match at index 0, so "ftp.example" passes while " ftp.example" (leading
        // space) gives index 1 and is rejected.
        html3.append("<script language=\"JavaScript\">\n");
        html3.append(
            "function set_default_port() {\n   document.sel_data_form.i_server_port.value = \"21\";\n}\n");
        html3.append(
            "function check_sel_data_form() {\n   var f = document.sel_data_form;\n   var serverIndex = f.i_server_address.value.search(/[\\w]+(\\.[\\w])+/);\n   var username = f.i_username.value;\n   var password = f.i_password.value;\n   var address = f.i_server_address.value;\n   if (serverIndex != 0) {\n      showError(\"\'\" + address + \"\' does not appear to be a valid server address.\\nPlease enter a server address of the form \'ftp.acme.example\'\");\n   } else if (f.i_server_port.value == null || f.i_server_port.value == \"\") {\n      showError(\"Please enter a port number for the \'\" + address + \"\' FTP server.\\nIf you do not know the number, simply click the \'Use Default Port\' button to use the default port number.\");\n   } else if (username == null || username == \"\") {      showError(\"Please enter a username to use for accessing the \'\" + address + \"\' FTP server.\");\n   } else if (password == null || password == \"\") {\n      showError(\"Please enter a password for user \'\" + username + \"\' on \'\" + address + \"\'.\");\n   } else if (f.i_filename.value == null || f.i_filename.value == \"\") {\n      showError(\"Please enter the name of the file you would like to have automatically retrieved.\");\n   } else {\n      return true;\n   }\n   return false;\n}\n");
        html3.append("</script>\n");

        // The form posts to url and carries the hidden doit value from getSelectBeanString plus
        // the back-link fields. The i_* input names must match the parameter names that doSelect
        // reads.
        html.append(
            new StringBuffer("<form method=post name=\"sel_data_form\" action=\"").
            append(url).
            append(
                "\" onsubmit=\'return check_sel_data_form()\'>\n" +
                "<input type=hidden name=\"doit\" value=\"").
            append(getSelectBeanString()).
            append("\">\n").
            append(currentBackLinks.getIntoForm()).
            append('\n')
            .toString());
        // Address and port are prefilled from the bean. maxlength 5 limits the port to five
        // characters, and the button from defaultPortBTN sits next to the port field.
        html.append(
            new StringBuffer(
                "<tr>\n   <td colspan=2>Fill in all of the following required information about the file you would like Acme to retrieve from your FTP server, then press \'Save\'.</td>\n</tr>\n" +
                "<tr>\n   <td>Server address: </td>\n   <td><input type=text name=\"i_server_address\" value=\"").
            append(escapeHtml(serverAddress)).
            append(
                "\"></td>\n</tr>\n" +
                "<tr>\n   <td>Server port: </td>\n   <td>\n      <table border=0><tr>\n         <td><input type=text name=\"i_server_port\" size=\"5\" maxlength=\"5\" value=\"").
            append(escapeHtml(serverPort)).
            append(
                "\"> </td>\n         <td>").
            append(dataSource.defaultPortBTN()).
            append(
                "</td>\n      </tr></table>\n   </td>\n</tr>\n")
            .toString());
        // The stored password is written back into the password input's value, so re-saving the
        // form without retyping keeps it.
        html.append(
            new StringBuffer(
                "<tr>\n   <td>Username: </td>\n   <td><input type=text name=\"i_username\" value=\"").
            append(escapeHtml(username)).
            append("\"> </td>\n</tr>\n" +
                   "<tr>\n   <td>Password: </td>\n   <td><input type=password name=\"i_password\" value=\"").
            append(escapeHtml(password)).
            append(
                "\"> </td>\n</tr>\n")
            .toString());
        // Directory is not checked by the client script, so it may be submitted empty; getAfter
        // then shows the filename alone.
        html.append(
            new StringBuffer("<tr>\n   <td>Filename: </td>\n" +
                             "   <td><input type=text name=\"i_filename\" value=\"").
            append(escapeHtml(filename)).
            append(
                "\">  </td>\n</tr>\n" +
                "<tr>\n   <td>Directory: </td>\n   <td><input type=text name=\"i_directory\" value=\"").
            append(escapeHtml(directory)).
            append(
                "\"> </td>\n</tr>\n")
            .toString());
        // The commit button is bound to sel_data_form by name, so the form name used above must
        // stay the same.
        html.append(
            new StringBuffer("<tr>\n   <td colspan=2>").
            append(UtilBean.getSubmitButton(ctx,
                                            ctx.getImage(ResourceList.
            COMMON_IMAGE_COMMIT_BUTTON),
                                            "Save"
                                            , "sel_data_form", true)).
            append("</td>\n</tr>\n")
            .toString());
        html.append("</form>\n");
      break;

      case 1: // database
        String tables = "";
        String query = "";
        String instance = "";
        String connectionText;
        String connectionName;
        if (dbSelectionType.equals("T")) {
          connectionName = "checked";
          connectionText = "T";
        }
        else if (dbSelectionType.equals("Q")) {
          connectionName = "checked";
          connectionText = "Q";
        }

        // set_default_port reads the selected option of the i_server_type dropdown produced by
        // typeOfServerDD. It fills a fixed port for two of the listed types and clears the port
        // for the others. Any option text not listed shows an error, so the option values must
        // match these strings exactly.
        html3.append("<script language=\"JavaScript\">\n");
        html3.append("function set_default_port() {\n" +
                     "   var f = document.sel_data_form;\n" +
                     "   var selectedType = f.i_server_type.options[f.i_server_type.selectedIndex].value;\n" +
                     "   if (selectedType == \"Oracle\") {\n" +
                     "      f.i_server_port.value = \"1521\";\n" +
                     "   } else if (selectedType == \"Informix\") {\n" +
                     "      f.i_server_port.value = \"\";\n" +
                     "   } else if (selectedType == \"Sybase\") {\n" +
                     "      f.i_server_port.value = \"\";\n" +
                     "   } else if (selectedType == \"IBM DB2\") {\n" +
                     "      f.i_server_port.value = \"\";\n" +
                     "   } else if (selectedType == \"Microsoft SQL Server\") {\n" +
                     "      f.i_server_port.value = \"\";\n" +
                     "   } else if (selectedType == \"PostgreSQL\") {\n" +
                     "      f.i_server_port.value = \"5432\"\n" +
                     "   } else {\n" +
                     "      showError(\"An error has occured processing this form.\");\n" +
                     "   }\n" +
                     "}\n");
        // This validation adds checks for the selection type, the tables or query that the type
        // requires, and the instance. Its messages include the display text of the chosen server
        // type.
        html3.append(
            "function check_sel_data_form() {\n" +
            "   var f = document.sel_data_form;\n" +
            "   var serverIndex = f.i_server_address.value.search(/[\\w]+(\\.[\\w])+/);\n" +
            "   var username = f.i_username.value;\n" +
            "   var password = f.i_password.value;\n" +
            "   var address = f.i_server_address.value;\n" +
            "   if (serverIndex != 0) {\n" +
            "      showError(\"\'\" + address + \"\' does not appear to be a valid server address.\\nPlease enter a server address of the form \'ftp.acme.example\'\");\n" +
            "   } else if (f.i_server_port.value == null || f.i_server_port.value == \"\") {\n" +
            "      showError(\"Please enter a port number for the \'\" + address + \"\' \" + f.i_server_type.options[f.i_server_type.selectedIndex].text + \" server.\\nIf you do not know the number, simply click the \'Use Default Port\' button to use the default port number.\");\n" +
            "   } else if (username == null || username == \"\") {" +
            "      showError(\"Please enter a username to use for accessing the \'\" + address + \"\' \" + f.i_server_type.options[f.i_server_type.selectedIndex].text + \" server.\");\n" +
            "   } else if (password == null || password == \"\") {\n" +
            "      showError(\"Please enter a password for user \'\" + username + \"\' on \'\" + address + \"\'.\");\n" +
            "   } else if (f.selected_type.value == null || f.selected_type.value == \"\") {\n" +
            "      showError(\"Please choose between an SQL select query and selecting specific tables.\");\n" +
            "   } else if (f.selected_type.value == \"T\" && (f.i_tables.value == null || f.i_tables.value == \"\")) {\n" +
            "      showError(\"Please enter a comma-separated list of tables to extract from the database.\");\n" +
            "   } else if (f.selected_type.value == \"Q\" && (f.i_query.value == null || f.i_query.value == \"\")) {\n" +
            "      showError(\"Please enter an SQL select query.\");\n" +
            "   } else if (f.i_instance.value == null || f.i_instance.value == \"\") {\n" +
            "      showError(\"Please indicate the instance of the database from which Acme should extract information.\");\n" +
            "   } else {\n" +
            "      return true;\n" +
            "   }\n" +
            "   return false;\n" +
            "}\n"
            );
        // radio_block records "T" or "Q" in selected_type, clears the input of the other choice
        // and focuses the chosen one.
        html3.append(
            "function radio_block(button) {\n" +
            "   var f = document.sel_data_form;\n" +
            "   if (button == \"T\") {\n" +
            "      f.i_query.value = \"\";\n" +
            "      f.i_tables.focus();\n" +
            "      f.selected_type.value = \"T\";\n" +
            "   } else if (button == \"Q\") {\n" +
            "      f.i_tables.value = \"\";\n" +
            "      f.i_query.focus();\n" +
            "      f.selected_type.value = \"Q\";\n" +
            "   }\n" +
            "}\n");

        html3.append("</script>\n");

        // The hidden selected_type starts at "Q", so the query path is the default and the
        // selection-type check in the script passes without further input.
        html.append(
            new StringBuffer("<form method=post name=\"sel_data_form\" action=\"").
            append(url).
            append(
                "\" onsubmit=\'return check_sel_data_form()\'>\n" +
                "<input type=hidden name=\"doit\" value=\"").
            append(getSelectBeanString()).
            append(
                "\">\n" +
                "<input type=hidden name=\"selected_type\" value=\"Q\">\n").
            append(currentBackLinks.getIntoForm())
            .toString());
        html.append(
            new StringBuffer(
                "<tr>\n   <td colspan=3>Fill in all of the following required information about the data you would like Acme to retrieve from your database server, then press \'Save\'. If you select SQL Query option below,  please make sure that the query result should match the corresponding file spec selected above</td>\n</tr>\n" +
                "<tr>\n   <td colspan=2>Server type: </td>\n   <td>").
            append(dataSource.typeOfServerDD()).
            append(
                "</td>\n</tr>\n" +
                "<tr>\n   <td colspan=2>Server address: </td>\n   <td><input type=text name=\"i_server_address\" value=\"").
            append(escapeHtml(serverAddress)).
            append(
                "\"></td>\n</tr>\n" +
                "<tr>\n   <td colspan=2>Server port: </td>\n   <td>\n      <table border=0><tr>\n         <td><input type=text name=\"i_server_port\" size=\"5\" maxlength=\"5\" value=\"").
            append(escapeHtml(serverPort)).
            append(
                "\"> </td>\n         <td>").
            append(dataSource.defaultPortBTN()).
            append(
                "</td>\n      </tr></table>\n   </td>\n</tr>\n")
            .toString());
        html.append(
            new StringBuffer(
                "<tr>\n   <td colspan=2>Username: </td>\n   <td><input type=text name=\"i_username\" value=\"").
            append(escapeHtml(username)).
            append("\"> </td>\n</tr>\n" +
                   "<tr>\n   <td colspan=2>Password: </td>\n   <td><input type=password name=\"i_password\" value=\"").
            append(escapeHtml(password)).
            append(
                "\"> </td>\n</tr>\n")
            .toString());
        // The query goes into a textarea body and is escaped there too; the textarea's onfocus
        // handler blurs it whenever selected_type is "T".
        html.append(
            new StringBuffer(
                "<tr>\n   <td colspan=2>Database Instance: </td>\n   <td><input type=text name=\"i_instance\" value=\"").
            append(escapeHtml(dbInstance)).
            append(
                "\"> </td>\n</tr>\n" +
                "<tr>\n   <td colspan=2 valign=\"top\">SQL Query: </td>\n   <td><textarea cols=40 rows=4 name=\"i_query\" onfocus=\'if (document.sel_data_form.selected_type.value==\"T\") blur();\'>").
            append(escapeHtml(dbQuery)).
            append(
                "</textarea> </td>\n</tr>\n")
            .toString());
        html.append(
            new StringBuffer("<tr>\n   <td colspan=3>").
            append(UtilBean.getSubmitButton(ctx,
                                            ctx.getImage(ResourceList.
            COMMON_IMAGE_COMMIT_BUTTON),
                                            "sel_data_form", true)).
            append(
                "</td>\n" +
                "</tr>\n")
            .toString());
        // i_tables is emitted as an empty hidden input, so this form posts an empty tables value
        // unless a script changes it.
        html.append(
            "<input type=hidden name=\"select_type\" value=\"T\">" +
            "<input type=hidden name=\"i_tables\" value=\"\">");
        html.append("</form>\n");
      break;

      case 2: // upload via browser
        // There are no inputs to check, so the script always lets the form submit.
        html3.append("<script language=\"JavaScript\">\n");
        html3.append(
            "function check_sel_data_form() {\n   var f = document.sel_data_form;\n   return true;\n}\n");
        html3.append("</script>\n");
        html.append(
            new StringBuffer("<form method=post name=\"sel_data_form\" action=\"").
            append(url).
            append(
                "\" onsubmit=\'return check_sel_data_form()\'>\n" +
                "<input type=hidden name=\"doit\" value=\"").
            append(getSelectBeanString()).
            append("\">\n").
            append(currentBackLinks.getIntoForm())
            .toString());
        // Because none of the i_* fields are present, doSelect stores "" for each of them when
        // this form is saved.
        html.append(
            "<tr>\n   <td colspan=2>There is no additional information needed for this kind of data source. Please press \'Save\'. </td>\n</tr>\n");
        html.append(
            new StringBuffer("<tr>\n   <td colspan=2>").
            append(UtilBean.getSubmitButton(ctx,
                                            ctx.getImage(ResourceList.
            COMMON_IMAGE_COMMIT_BUTTON),
                                            "sel_data_form", true)).
            append("</td>\n</tr>\n")
            .toString());
        html.append("</form>\n");
      break;

      case 3: // document store
        html3.append("<script language=\"JavaScript\">\n");
        // The path check is the only gate before this form submits.
        html3.append(
            "function check_sel_data_form() {\n" +
            "   var f = document.sel_data_form;\n" +
            "   if (f.i_doc_store_path.value == null) {\n" +
            "      showError(\"Please indicate the doc store path from which the file will need to be picked up.\");\n" +
            "   } else {\n" +
            "      return true;\n   }\n" +
            "   return false;\n" +
            "}\n");
        html3.append("</script>\n");
        html.append(
            new StringBuffer("<form method=post name=\"sel_data_form\" action=\"").
            append(url).
            append(
                "\" onsubmit=\'return check_sel_data_form()\'>\n" +
                "<input type=hidden name=\"doit\" value=\"").
            append(getSelectBeanString()).
            append("\">\n").
            append(currentBackLinks.getIntoForm())
            .toString());
        html.append(
            "<tr>\n" +
            "   <td colspan=2>Fill in all of the following required information about the file you will be sending to Acme via Acme\'s FTP server, then press \'Save\'.</td>\n" +
            "</tr>\n");
        // The path is read straight from the bean with a "" fallback instead of being cached in a
        // field.
        String default3 = StringUtils.checkString(dataSource.
                                                  get(DataSourceEnum.
            DOC_STORE_PATH_ENUM.db), "");
        html.append(
            new StringBuffer("<tr>\n   <td>\n" +
                             "      <table border=0>\n" +
                             "         <tr>\n" +
                             "            <td>Acme Document Store path: </td>\n" +
                             "            <td>\n" +
                             "               <input type=text name=\"i_doc_store_path\" value=\"").
            append(escapeHtml(default3)).
            append("\">\n" +
                   "            </td>\n" +
                   "         </tr>\n" +
                   "      </table>\n" +
                   "   </td>\n" +
                   "</tr>\n")
            .toString());
        html.append(
            new StringBuffer("<tr>\n   <td colspan=2>").
            append(UtilBean.getSubmitButton(ctx,
                                            ctx.getImage(ResourceList.
            COMMON_IMAGE_COMMIT_BUTTON),
                                            "sel_data_form", true)).
            append("</td>\n</tr>\n")
            .toString());
        html.append("</form>\n");
      break;
      case 4: // staging area
        // No script and no inputs are produced, so this type has nothing for doSelect to read from
        // this step.
        html.append(
            "<tr>\n   <td colspan=2>Staging Area data sources are <b>view only</b>.</td>\n</tr>\n");
        html.append("</form>\n");
        break;
    }
    // The table is closed here for every branch, including a type that matched no case.
    html.append("</table>\n");
    // The form is appended after the script, and html3, not html, is returned.
    html3.append(html);
    return html3;
  }

  /**
   * Retrieves any text/form elements that should appear after the ISelectBean
   * element.
   * @return StringBuffer any text to appear after the element; empty string if
   * nothing
   */
  public StringBuffer getAfter() {
    // The branch is chosen from the sourceType field, which was set by the constructor or the last
    // getCurrent, not re-read from the bean.
    StringBuffer html =
        new StringBuffer("\n<table border=0>\n");
    DataSourceTypeEnum thisType = DataSourceTypeEnum.
        getEnumFromDbName(sourceType);
    switch (thisType.num) {

      case 0: // FTP
        // These are re-read so that the summary reflects values saved by doSelect after the last
        // render.
        filename = StringUtils.checkString(dataSource.
            get(DataSourceEnum.FILENAME_ENUM.db), "");
        directory = StringUtils.checkString(dataSource.get(DataSourceEnum.DIRECTORY_ENUM.db), "");
        // With directory "in" and filename "a.csv" the summary shows "in/a.csv"; with an empty
        // directory it shows just "a.csv".
        String temp = "".equals(directory) ? filename : directory + '/' + filename;
        html.append(
            new StringBuffer("<tr><td>Selected file: <b>").
            append(escapeHtml(temp)).
            append("</b>.</td></tr>\n")
            .toString());
        break;
      case 1: // database
        // dbSelectionType is re-read from the bean, so the summary reflects values saved by
        // doSelect after the last render. A value other than "T" or "Q" adds no row.
        dbSelectionType = StringUtils.checkString(dataSource.
            get(DataSourceEnum.DB_SELECTION_TYPE_ENUM.db), "");
        if (dbSelectionType.equals("T")) {
          String defaultvalue = StringUtils.checkString(dataSource.get(DataSourceEnum.
              DB_TABLES_ENUM.db), "");
          html.append(new StringBuffer(
              "<tr><td>Selected tables: <b>").append(escapeHtml(defaultvalue)).
              append("</b>.</td></tr>\n").toString());
        }
        else if (dbSelectionType.equals("Q")) {
          html.append("<tr><td>Using SQL query provided.</td></tr>\n");
        }
        break;

      case 2: // upload via browser
        html.append("<tr><td>No settings required for uploading via browser.</td></tr>\n");
        break;

      case 3: // document store
        // The document store path comes from the bean and is escaped before it is placed inside
        // the bold tag.
        String defaultvalue = StringUtils.checkString(dataSource.
                                               get(DataSourceEnum.
            DOC_STORE_PATH_ENUM.db), "");
        html.append(new StringBuffer(
            "<tr><td>Using document store path <b>").append(escapeHtml(defaultvalue)).
            append("<b>.</td></tr>\n").
            toString());
        break;
      case 4: // staging area
        // The staging area summary also shows the value stored under the document store path key.
        html.append(new StringBuffer(
            "<tr><td>Using the Staging Area <b>").
            append(escapeHtml(StringUtils.checkString(dataSource.get(DataSourceEnum.DOC_STORE_PATH_ENUM.db), "")))
            .append("</b></td></tr>\n").toString());
        break;
    }
    html.append("</table>\n");
    return html;
  }

  /**
   * Reads the submitted form values into the DataSourceBean.
   * @param request HttpServletRequest the request object to process
   * @throws AustinException in case anything goes awry
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    // The request is registered first, before any of the parameters are read.
    setRequest(request);
    // Every key is written no matter which type's form was posted. A parameter absent from the
    // request is stored as the "" fallback, so saving one type's form clears the values that
    // belong to the other types.
    dataSource.set(DataSourceEnum.SERVER_ADDRESS_ENUM.db,
                   StringUtils.checkString(request.getParameter(
        "i_server_address"), ""));
    dataSource.set(DataSourceEnum.SERVER_PORT_ENUM.db,
                   StringUtils.checkString(request.getParameter(
        "i_server_port"), ""));
    dataSource.set(DataSourceEnum.USERNAME_ENUM.db,
                   StringUtils.checkString(request.getParameter("i_username"),
                                           ""));
    dataSource.set(DataSourceEnum.PASSWORD_ENUM.db,
                   StringUtils.checkString(request.getParameter("i_password"),
                                           ""));
    // i_server_type only exists on the database form, where it comes from the typeOfServerDD
    // dropdown.
    dataSource.set(DataSourceEnum.DB_SERVER_TYPE_ENUM.db,
                   StringUtils.checkString(request.getParameter("i_server_type"),
                                           ""));
    dataSource.set(DataSourceEnum.FILENAME_ENUM.db,
                   StringUtils.checkString(request.getParameter("i_filename"),
                                           ""));
    dataSource.set(DataSourceEnum.DIRECTORY_ENUM.db,
                   StringUtils.checkString(request.getParameter("i_directory"),
                                           ""));
    dataSource.set(DataSourceEnum.DOC_STORE_PATH_ENUM.db,
                   StringUtils.checkString(request.getParameter(
        "i_doc_store_path"), ""));
    dataSource.set(DataSourceEnum.DB_TABLES_ENUM.db,
                   StringUtils.checkString(request.getParameter("i_tables"), ""));
    dataSource.set(DataSourceEnum.DB_QUERY_ENUM.db,
                   StringUtils.checkString(request.getParameter("i_query"), ""));
    // The selection type comes from the hidden selected_type field, which defaults to "Q" on the
    // database form.
    dataSource.set(DataSourceEnum.DB_SELECTION_TYPE_ENUM.db,
                   StringUtils.checkString(request.getParameter("selected_type"),
                                           ""));
    dataSource.set(DataSourceEnum.DB_INSTANCE_ENUM.db,
                   StringUtils.checkString(request.getParameter("i_instance"),
                                           ""));
  }
}
