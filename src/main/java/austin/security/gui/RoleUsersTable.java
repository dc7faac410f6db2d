/*
 * Builds the page section that lists the users holding one role, along with its action buttons and
 * the browser-side JavaScript behind them. getTableHTML loads the role's user mappings and
 * resolves each one to a user record, keeping only those that pass the viewer's company check. It
 * hands that array to the inherited getUsersTableHTML and appends buttons to the shared
 * buttonList. It also stores the role name in a field that getJS reads, so getTableHTML must run
 * before getJS for the delete confirmation to name the role.
 */
package austin.security.gui;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.gendb.GenSecUrmUserRoleMap;
import austin.gendb.GenSecUrmUserRoleMapTable;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.selectBeans.BackLink;
import austin.util.ButtonList;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Class for displaying the users assigned to a particular role
 * UI Class
 */

public class RoleUsersTable extends UsersTable
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientfix/src/java/austin/security/gui/RoleUsersTable.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    // controls to display which are associated with the object
    // to which this class will display content
    ButtonList buttonList;
    /**
     * Set by getTableHTML and read by getJS. Until getTableHTML runs it is null, and escapeForJS
     * then renders it as the text "null".
     */
    String role_name;

    /**
     * Creates the one button list that every later getTableHTML call appends to and that
     * getButtons returns.
     */
    public RoleUsersTable ()
    {
        buttonList = new ButtonList();
    }

    /**
     * Besides returning the table HTML, this appends buttons to buttonList and records role_name
     * for getJS. Lookup failures are swallowed, so a role whose mappings cannot be read renders as
     * an empty table with at most the back link.
     */
    public StringBuffer getTableHTML ( HttpServletRequest request,
                                        AustinContext context,
                                        int start_index,
                                        int roleID,
                                        String role_name,
                                        BackLink backLink )
                                        throws AustinException
    {
        StringBuffer html = new StringBuffer ("");

        this.role_name = role_name;

        // The role name is HTML-escaped because it lands in page markup. String.valueOf turns a
        // null name into "null" instead of failing.
        String title = new StringBuffer()
          .append ( "Users for role (" )
          .append ( StringUtils.escapeForHTML ( String.valueOf ( role_name ) ) )
          .append ( ')' )
          .toString();

        // Starts empty so that a failed lookup below leaves the loop with nothing to do, and
        // mapSet.length == 0 then suppresses the enable, disable and delete buttons.
        GenSecUrmUserRoleMap[] mapSet = new GenSecUrmUserRoleMap[0];

        try { mapSet = GenSecUrmUserRoleMapTable.getByRole ( context, roleID ); } catch ( Exception e ) {}

        // Sized for every mapping, but only ctr slots get filled. Users that are filtered out
        // leave trailing null entries: for example, 5 mappings with 3 matching users leave indexes
        // 3 and 4 null.
        GenSecScuUser[] usrs = new GenSecScuUser[mapSet.length];

        int ctr = 0;

        for ( int ii = 0; ii < mapSet.length; ii++ )
        {
            int userID = mapSet[ii].getUserId ();

            int companyID = context.getSecurityContext().getCompanyId();

            int orgID = -1;

            GenSecScuUser usr = new GenSecScuUser();

            // If getById throws, usr keeps the blank object built above and still goes through the
            // company check.
            try { usr = GenSecScuUserTable.getById ( context, userID ); } catch ( Exception e ) {}

            // company 1 sees the users of all companies
            if ( usr != null && 
                 ( usr.getCompanyId() == companyID ||
                   companyID == 1 ) )
                usrs[ctr++] = usr;
        }

        html.append ( getUsersTableHTML ( request, context, start_index, title, usrs ) );

        // Added before the action buttons, so the back link comes first in the list.
        if ( backLink != null )
            buttonList.addButton ( context, backLink );

        // The three action buttons are offered whenever the role has at least one mapping, even if
        // the company filter hid every user.
        if ( mapSet.length > 0 )
        {
            // Escaped once and reused in all three handlers. The value sits inside a double-quoted
            // JS string within a single-quoted onclick attribute.
            String jsRoleName = escapeForJS ( role_name );

            buttonList.addButton
              ( UtilBean.getSubmitButtonJS
                    ( context,
                      context.getImage (ResourceList.SECURITY_IMAGE_USER_ENABLED),
                      "enable selected users",
                      new StringBuffer ()
                        .append ("onclick='" )
                        .append ("enable_users(\"")
                        .append ( roleID )
                        .append ( "\", \"" )
                        .append ( jsRoleName )
                        .append ( "\") ; return false'" )
                        .toString(),
                      true ) );

            buttonList.addButton
              ( UtilBean.getSubmitButtonJS
                    ( context,
                      context.getImage (ResourceList.SECURITY_IMAGE_USER_DISABLED),
                      "disable selected users",
                      new StringBuffer ()
                        .append ("onclick='" )
                        .append ("disable_users(\"")
                        .append ( roleID )
                        .append ( "\", \"" )
                        .append ( jsRoleName )
                        .append ( "\") ; return false'" )
                        .toString(),
                      true ) );

            // The tooltip uses HTML escaping while the handler argument uses escapeForJS, because
            // each ends up in a different context.
            buttonList.addButton
              ( UtilBean.getSubmitButtonJS
                    ( context,
                      context.getImage (ResourceList.COMMON_IMAGE_DELETE_BUTTON),
                      new StringBuffer ()
                        .append ( "delete the role (" )
                        .append ( StringUtils.escapeForHTML ( String.valueOf ( role_name ) ) )
                        .append ( ") for the selected users" )
                        .toString(),
                      new StringBuffer ()
                        .append ("onclick=' delete_users_form(\"" )
                        .append ( roleID )
                        .append ( "\", \"" )
                        .append ( jsRoleName )
                        .append ( "\") ; return false'" )
                        .toString(),
                      true ) );
        }

        return html;
    }

    /**
     * Returns the list filled by getTableHTML calls; it is empty before the first call.
     */
    public ButtonList getButtons ()
    {
        return buttonList;
    }

    private static String escapeForJS ( String value )
    {
        String s = String.valueOf ( value );
        StringBuffer out = new StringBuffer ( s.length() );
        for ( int ii = 0; ii < s.length(); ii++ )
        {
            char c = s.charAt ( ii );
            if ( Character.isLetterOrDigit ( c ) || c == ' ' || c == '_' || c == '-' || c == '.' )
                out.append ( c );
            else
            {
                String hex = Integer.toHexString ( c );
                out.append ( "\\u" ).append ( "0000".substring ( hex.length() ) ).append ( hex );
            }
        }
        return out.toString();
    }

    /**
     * Puts the inherited script first, then adds this page's functions. The delete confirmation
     * text embeds the role_name field, so it reflects the most recent getTableHTML call.
     */
    public StringBuffer getJS ()
    {
        StringBuffer js = new StringBuffer ( "\n" );

        js.append ( super.getJS () );

        // A form with one user row exposes user_chkbox as a single element, and with several rows
        // as a list, so the two checkbox helpers test .checked on the element itself before
        // looping. Checkbox values carry the user ID and name joined by '#'; view_users_form
        // splits them after requiring exactly one selection. The action functions set doit,
        // role_id and role_name before submitting, and declining the confirm dialog returns
        // without submitting.
        js.append ( "<script language=\"JavaScript\">\n" )

        .append ( "function view_users_form()\n" )
        .append ( "{\n" )
        .append ( "  var f = document.chk_users_form;\n" )
        .append ( "  var cb_ct = clicked_chkboxes();\n" )
        .append ( "  if (cb_ct > 1)\n" )
        .append ( "  {\n" )
        .append ( "     alert(\"Please make sure that you select only one checkbox before you click edit button.\");\n" )
        .append ( "     return true;\n" )
        .append ( "  }\n" )
        .append ( "  else if (cb_ct == 0) return true;\n" )
        .append ( "  var view_user_fields = (clicked_chkbox()).split('#');\n" )
        .append ( "  f.doit.value=\"view_user\";\n" )
        .append ( "  f.userIDField.value=view_user_fields[0];\n" )
        .append ( "  f.userNameField.value=view_user_fields[1];\n" )
        .append ( "  f.submit();\n" )
        .append ( "  return true;\n" )
        .append ( "}\n" )
        .append ( "\n" )

        .append ( "function enable_users(roleId, roleName)\n" )
        .append ( "{\n" )
        .append ( "  var f = document.chk_users_form;\n" )
        .append ( "  var cb_ct = clicked_chkboxes();\n" )
        .append ( "  if (cb_ct >= 1)\n" )
        .append ( "  {\n" )
        .append ( "     if (confirm(\"Do you really want to enable the selected users?\"))\n" )
        .append ( "         f.doit.value=\"enable_users\";\n" )
        .append ( "     else\n" )
        .append ( "         return true;\n" )
        .append ( "   }\n" )
        .append ( "  else if (cb_ct == 0) { showError('You must select an user.'); return; }" )
        .append ( "  f.role_id.value=roleId;\n" )
        .append ( "  f.role_name.value=roleName;\n" )
        .append ( "  f.submit();\n" )
        .append ( "  return true;\n" )
        .append ( "}\n" )
        .append ( "\n" )

        .append ( "function disable_users(roleId, roleName)\n" )
        .append ( "{\n" )
        .append ( "  var f = document.chk_users_form;\n" )
        .append ( "  var cb_ct = clicked_chkboxes();\n" )
        .append ( "  if (cb_ct >= 1)\n" )
        .append ( "  {\n" )
        .append ( "     if (confirm(\"Do you really want to disable the selected users?\"))\n" )
        .append ( "         f.doit.value=\"disable_users\";\n" )
        .append ( "     else\n" )
        .append ( "         return true;\n" )
        .append ( "   }\n" )
        .append ( "  else if (cb_ct == 0) { showError('You must select an user.'); return; }" )
        .append ( "  else return true;\n" )
        .append ( "  f.role_id.value=roleId;\n" )
        .append ( "  f.role_name.value=roleName;\n" )
        .append ( "  f.submit();\n" )
        .append ( "  return true;\n" )
        .append ( "}\n" )
        .append ( "\n" )

        .append ( "function delete_users_form(roleId, roleName)\n" )
        .append ( "{\n" )
        .append ( "  var f = document.chk_users_form;\n" )
        .append ( "  var cb_ct = clicked_chkboxes();\n" )
        .append ( "  if (cb_ct >= 1)\n" )
        .append ( "  {\n" )
        .append ( "     if (confirm(\"Do you really want to delete the role (" )
        .append ( escapeForJS ( role_name ) )
        .append ( ") for the selected users?\"))\n" )
        .append ( "         f.doit.value=\"delete_users_for_role\";\n" )
        .append ( "     else\n" )
        .append ( "         return true;\n" )
        .append ( "   }\n" )
        .append ( "  else return true;\n" )
        .append ( "  f.role_id.value = roleId;\n" )
        .append ( "  f.role_name.value = roleName;\n" )
        .append ( "  f.submit();\n" )
        .append ( "  return true;\n" )
        .append ( "}\n" )
        .append ( "\n" )

        .append ( "function clicked_chkboxes()\n" )
        .append ( "{\n" )
        .append ( "    var f = document.chk_users_form;\n" )
        .append ( "    var cb = f.user_chkbox;\n" )
        .append ( "    var cb_ct = 0;\n" )
        .append ( "    if (null == cb) return cb_ct;\n" )
        .append ( "    if (cb != null && cb.checked)\n" )
        .append ( "    {\n" )
        .append ( "        return ++cb_ct;\n" )
        .append ( "    }\n" )
        .append ( "    for (var ii = 0; ii < cb.length; ii++)\n" )
        .append ( "    {\n" )
        .append ( "        if (cb[ii].checked)\n" )
        .append ( "         cb_ct++;\n" )
        .append ( "    }\n" )
        .append ( "    return cb_ct;\n" )
        .append ( "}\n" )
        .append ( "\n" )

        .append ( "function clicked_chkbox()\n" )
        .append ( "{\n" )
        .append ( "    var f = document.chk_users_form;\n" )
        .append ( "    var cb = f.user_chkbox;\n" )
        .append ( "    var cb_ct = 0;\n" )
        .append ( "    if (cb != null && cb.checked)\n" )
        .append ( "    {\n" )
        .append ( "        return cb.value;\n" )
        .append ( "    }\n" )
        .append ( "    for (var ii = 0; ii < cb.length; ii++)\n" )
        .append ( "    {\n" )
        .append ( "        if (cb[ii].checked)\n" )
        .append ( "        {\n" )
        .append ( "         return cb[ii].value;\n" )
        .append ( "        }\n" )
        .append ( "    }\n" )
        .append ( "    return \"\";\n" )
        .append ( "}\n" )
        .append ( "\n" )

        .append ( "</script>\n\n" );

        return js;
    }
    
}
