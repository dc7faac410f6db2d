/*
 * Collects the details of a server connection through an HTML form and keeps them in a shared
 * ServerBean. The constructor stores the bean and the context. getBefore prints a heading.
 * getCurrent writes two JavaScript helpers and then the form, which posts back to url with
 * doit=sel_server and the next sequence number. doSelect copies the five posted fields back into
 * the same bean, and getAfter reports the address and port it then holds.
 */
package austin.selectBeans;

import austin.austinBeans.ServerBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectServer extends ISelectBeanAdapter {

    /**
     * Shared by the form rendering, doSelect and getAfter; it is only ever set through the
     * constructor.
     */
    private ServerBean serverInfo;

    // Inherited from ISelectBeanInterface -------------------------------------

    public StringBuffer getBefore() {

        //what to be printed on the page before the content of getCurrent() function
        StringBuffer sb = new StringBuffer("\n<table border=0>\n");
        // Enter server information
        sb.append("<tr><td>Enter server information.</td></tr>\n");

        sb.append("</table>\n");

        return sb;
    }

    // -------------------------------------------------------------------------
    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException {
        //what to be printed on the page as the content of the select screen
        StringBuffer sb = new StringBuffer("\n<table border=0>\n");

        // The returned buffer holds the script block first, and the table with the form is
        // appended to it at the end, so the helper functions are defined before the form that
        // calls them.
        StringBuffer sbRet = new StringBuffer("");

        // set_default_port fills i_port with a fixed default for each known i_method value, leaves
        // it blank for some database types, and alerts on any other value.
        sbRet.append("<script language=\"JavaScript\">\n");
        /*
         this function is associated with the i_method's onchange event.
         It changes the value of the port based on the type of method/protocol
         selected.
         */
        sbRet.append("function set_default_port() {\n"
                + "   var f = document.sel_server_form;\n"
                + "   var selectedMethod = f.i_method.options[f.i_method.selectedIndex].value;\n"
                + "   if (selectedMethod == \"ftp\") {\n"
                + "      f.i_port.value = \"21\";\n"
                + "   } else if (selectedMethod == \"db-oracle\") {\n"
                + "      f.i_port.value = \"1521\";\n"
                + "   } else if (selectedMethod == \"db-informix\") {\n"
                + "      f.i_port.value = \"\";\n"
                + "   } else if (selectedMethod == \"db-sybase\") {\n"
                + "      f.i_port.value = \"\";\n"
                + "   } else if (selectedMethod == \"db-postgresql\") {\n"
                + "      f.i_port.value = \"5432\"\n"
                + "   } else {\n"
                + "      alert(\"An error has occured processing this form.\");\n"
                + "   }\n"
                + "}\n");
        // This function checks the input of the sel_server_form prior to that
        // form being submitted.

        sbRet.append("function check_sel_server_form() {\n"
                + "   var f = document.sel_server_form;\n"
                + "   var serverIndex = f.i_address.value.search(/[\\w]+(\\.[\\w])+/);\n"
                + "   var username = f.i_username.value;\n"
                + "   var password = f.i_password.value;\n"
                + "   var address = f.i_address.value;\n"
                + "   if (serverIndex != 0) {\n"
                + "      alert(\"'\" + address + \"' does not appear to be a valid domain.\\nPlease enter a domain of the form 'ftp.catalogix.example'\");\n"
                + "   } else if (f.i_port.value == null || f.i_port.value == \"\") {\n"
                + "      alert(\"Please enter a port number for the '\" + address + \"' \" + f.i_method.options[f.i_method.selectedIndex].text + \" server.\\nIf you do not know the number, simply click the 'Use Default Port' button to use the default port number.\");\n"
                + "   } else if (username == null || username == \"\") {"
                + "      alert(\"Please enter a username to use for accessing the '\" + address + \"' \" + f.i_method.options[f.i_method.selectedIndex].text + \" server.\");\n"
                + "   } else if (password == null || password == \"\") {\n"
                + "      alert(\"Please enter a password for user '\" + username + \"' on '\" + address + \"'.\");\n"
                + "   } else {\n"
                + "      return true;\n"
                + "   }\n"
                + "   return false;\n"
                + "}\n");
        // check_sel_server_form, just above, runs from the form's onsubmit. It requires the
        // address regex to match starting at index 0, for example 'ftp.x' passes but '-a.b'
        // matches only at 1 and is rejected. It also requires a non-empty port, username and
        // password, and returns false after the first alert so the submission is cancelled.
        sbRet.append("</script>\n");


        // The hidden doit and sequence inputs tell the page which select step is posting and which
        // step follows; the form name must stay sel_server_form because both scripts look it up by
        // that name.
        sb.append("<form method=post name=\"sel_server_form\" action=\"" + url
                + "\" onsubmit='return check_sel_server_form()'>\n"
                + "<input type=hidden name=\"doit\" value=\"sel_server\">\n"
                + "<input type=hidden name=\"sequence\" value=" + nextSequence + ">\n");

        // Each text input is prefilled from serverInfo through escapeHtml, so quotes or angle
        // brackets in stored values cannot break out of the value attribute. The input names must
        // match the parameters read in doSelect.
        sb.append("<tr>\n   <td colspan=2>Enter information about the server from which Catalogix will access the catalog, and then click on 'Next'.</td>\n</tr>\n"
                + "<tr>\n"
                + "   <td>Server type: </td>\n"
                + "   <td>" + serverInfo.typeOfServerDD() + "</td>\n"
                + "</tr>\n"
                + "<tr>\n"
                + "   <td>Server domain: </td>\n"
                + "   <td><input type=text name=\"i_address\" value=\"" + escapeHtml(serverInfo.address) + "\"> </td>\n"
                + "</tr>\n"
                + "<tr>\n"
                + "   <td>Port: </td>\n"
                + "   <td>\n"
                + "      <table border=0><tr>\n"
                + "         <td><input type=text name=\"i_port\" size=\"5\" maxlength=\"5\" value=\"" + escapeHtml(serverInfo.port) + "\"> </td>\n"
                + "         <td>" + serverInfo.defaultPortBTN() + "</td>\n"
                + "      </tr></table>\n"
                + "   </td>\n"
                + "</tr>\n"
                + "<tr>\n"
                + "   <td>Username: </td>\n"
                + "   <td><input type=text name=\"i_username\" value=\"" + escapeHtml(serverInfo.username) + "\"> </td>\n"
                + "</tr>\n"
                + "<tr>\n"
                + "   <td>Password: </td>\n"
                + "   <td><input type=password name=\"i_password\" value=\"" + escapeHtml(serverInfo.password) + "\"> </td>\n"
                + "</tr>\n"
                + "<tr>\n"
                + "   <td colspan=2>" + UtilBean.getSubmitButton(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT),
                "sel_server_form", true) + "</td>\n"
                + "</tr>\n");


        sb.append("</form>\n");
        sb.append("</table>\n");

        // Appending sb last puts the script before the table in the returned markup.
        sbRet.append(sb);

        return sbRet;
    }

    // -------------------------------------------------------------------------
    public StringBuffer getAfter() {

        //what to be printed on the page after the content of the doSelect() function
        StringBuffer sb = new StringBuffer("\n<table border=0>\n");
        // Both parts go through escapeHtml, so a null address or port shows as the text null.
        sb.append("<tr><td>Selected server: <b>" + escapeHtml(serverInfo.address) + ':' + escapeHtml(serverInfo.port) + "</b>.</td></tr>\n");

        sb.append("</table>\n");

        return sb;
    }

    // -------------------------------------------------------------------------
    /**
     * reads the server information entered in the form from the
     * HttpServletRequest parameters
     */
    public void doSelect(HttpServletRequest request) throws AustinException {

        // Registers the request with the adapter before the fields are read.
        setRequest(request);

        // Every field is replaced, never merged. A parameter missing from the request goes through
        // StringUtils.checkString with an empty default.
        serverInfo.typeOfServer =
                StringUtils.checkString(request.getParameter("i_method"), "");
        serverInfo.address =
                StringUtils.checkString(request.getParameter("i_address"), "");
        serverInfo.port =
                StringUtils.checkString(request.getParameter("i_port"), "");
        serverInfo.username =
                StringUtils.checkString(request.getParameter("i_username"), "");
        serverInfo.password =
                StringUtils.checkString(request.getParameter("i_password"), "");

    }

    // -------------------------------------------------------------------------
    private static String escapeHtml(Object value) {
        // String.valueOf turns null into the text null rather than throwing, so callers may pass
        // unset fields.
        String s = String.valueOf(value);
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Escapes the five characters that matter in HTML text and quoted attributes, for
            // example a"<b becomes a&quot;&lt;b; every other character is copied unchanged.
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

    // -------------------------------------------------------------------------
    private final void this_() {
        // Set to null so we get NullPointerException's when object
        // doesn't get properly initialized
        serverInfo = null;

    }

    /**
     * No explicit super call, so the adapter's no-argument constructor runs first, then the
     * context is attached and the bean stored.
     */
    public SelectServer(AustinContext austinCtx, ServerBean serverInfo) {
        this_();
        setAustinContext(austinCtx);
        this.serverInfo = serverInfo;
        // Prefix used by the adapter for this step's form and option names.
        prefix = "server";
    }
}
