/*
 * Renders the company's user list with buttons to add, enable and disable users, and emits the
 * browser script those buttons and the row checkboxes call. getTableHTML loads the users of the
 * effective company ordered by last name and counts how many the viewer may manage. It delegates
 * the table markup to the inherited getUsersTableHTML, then appends buttons to the buttonList that
 * getButtons returns. getJS puts the inherited script first, then adds functions that read the
 * checkboxes named user_chkbox in the form chk_users_form, set its doit field to an action name
 * and submit the form.
 */
package austin.security.gui;

import austin.context.AustinContext;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.security.ObjectActionInfo;
import austin.util.ButtonList;

import javax.servlet.http.HttpServletRequest;

/**
 * Shows the users of a company, and buttons to manage them.<p>
 */
public class CompanyUsersTable extends UsersTable {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/gui/CompanyUsersTable.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Filled only by getTableHTML and read through getButtons, so getTableHTML must run on this
   * instance first; each call appends to the same list.
   */
  ButtonList buttonList;

  /**
   * Called from the constructor so the button list exists before getTableHTML appends to it.
   */
  private final void this_(){
    buttonList = new ButtonList();
  }

  public CompanyUsersTable(){
    this_();
  }

  public StringBuffer getTableHTML(HttpServletRequest request,
                                   AustinContext context,
                                   int tabIndex) {
    StringBuffer retval = new StringBuffer("");
    String usersTableName = "Current Users";
    GenSecScuUser[] users = new GenSecScuUser[0];

    int num = 0;
    int numEnabled = 0;
    // Read once and used twice: it counts every listed user as manageable and grants the right to
    // add users.
    boolean isAdmin = context.getSecurityContext().isAdmin();

    try {
      // Users come from the security context's effective company id, while the admin check below
      // passes context.getCompanyId().
      users = GenSecScuUserTable.getByCompanyOrderedLastName(context, context.getSecurityContext().getEffCmpId());
      // num stays 0 for a null or empty result, so the loop is skipped and numEnabled stays 0.
      if (users != null && users.length > 0) {
        num = users.length;
      }

      for (int ii = 0; ii < num; ii++) {
        if (users[ii] == null) continue;
        // The user with this exact username is never counted.
        if (users[ii].getUsername().equals("trigo_root")) continue;
        int userId = users[ii].getUserId();

        // A user counts as manageable only when they lack Admin__access; for example, with three
        // users of whom one holds it, a non-admin viewer gets numEnabled 2 and an admin viewer
        // gets 3.
        boolean enabled = !context.getSecurityContext().hasAccessToObjectActionForUser(userId, context.getCompanyId(), ObjectActionInfo.Admin__access);

        //admin can see it anyways
        if (isAdmin) {
          enabled = true;
        }
        if (enabled) {
          numEnabled++;
        }
      }
    }
    catch (Exception e) {}

    // Exceptions from the block above are caught and ignored, so this still runs with whatever
    // users holds, which is the empty array if the lookup itself threw.
    retval.append(getUsersTableHTML(request, context, tabIndex, usersTableName, users));

    // Adding users needs Security__modify_users unless the viewer is an admin; without either, no
    // buttons are added at all.
    boolean canAddUser = context.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users);
    if (isAdmin) {
      canAddUser = true;
    }

    if (canAddUser) {
      buttonList.addButton(
        UtilBean.getSubmitButtonJS(context,
        context.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON_LONG),
        "create new user",
        "onclick=' add_users_form() ; return false'",
        true)
      );

      // The enable and disable buttons appear only when users were listed and at least one of them
      // counted as manageable; otherwise only the create button is shown.
      if (users != null && users.length > 0) {
        if (numEnabled > 0) {
          buttonList.addSpace();
          buttonList.addButton(
          UtilBean.getSubmitButtonJS(context,
          context.getImage(ResourceList.SECURITY_IMAGE_USER_ENABLED),
          "enable selected users",
          "onclick='enable_users() ; return false'",
          true)
          );

          buttonList.addButton(
          UtilBean.getSubmitButtonJS(context,
          context.getImage(ResourceList.SECURITY_IMAGE_USER_DISABLED),
          "disable selected users",
          "onclick='disable_users() ; return false'",
          true)
          );
        }
      }
    }
    return retval;
  }

  public ButtonList getButtons() {
    return buttonList;
  }

  public StringBuffer getJS() {
    StringBuffer retval = new StringBuffer("\n");
    retval.append(super.getJS());
    retval.append("<script language=\"JavaScript\">\n");

    /**
     * view_users_form.
     */
    retval.append("function view_users_form()\n");
    retval.append("{\n");
    retval.append("  var f = document.chk_users_form;\n");

    // Viewing needs exactly one checked box: more than one shows an alert and none returns without
    // submitting.
    retval.append("  var cb_ct = clicked_chkboxes();\n");
    retval.append("  if (cb_ct > 1)\n");
    retval.append("  {\n");
    retval.append("     alert(\"Please make sure that you select only one checkbox before you click edit button.\");\n");
    retval.append("     return true;\n");
    retval.append("  }\n");
    retval.append("  else if (cb_ct == 0) return true;\n");

    // The checked box's value is split on '#', with the user id taken from the first part and the
    // user name from the second.
    retval.append("  var view_user_fields = (clicked_chkbox()).split('#');\n");
    retval.append("  f.doit.value=\"view_user\";\n");
    retval.append("  f.userIDField.value=view_user_fields[0];\n");
    retval.append("  f.userNameField.value=view_user_fields[1];\n");
    retval.append("  f.submit();\n");
    retval.append("  return true;\n");
    retval.append("}\n");
    retval.append("\n");

    /**
     * add_users_form.
     */
    retval.append("function add_users_form()\n");
    retval.append("{\n");
    retval.append("  var f = document.chk_users_form;\n");
    retval.append("  f.doit.value=\"new_user\";\n");
    retval.append("\n");
    retval.append("  f.submit();\n");
    retval.append("  return true;\n");
    retval.append("}\n");
    retval.append("\n");

    /**
     * delete_users_form.
     */
    retval.append("function delete_users_form()\n");
    retval.append("{\n");
    retval.append("  var f = document.chk_users_form;\n");

    // Several checked boxes ask for confirmation and submit delete_users; exactly one submits
    // delete_user with no prompt; none does nothing.
    retval.append("  var cb_ct = clicked_chkboxes();\n");
    retval.append("  if (cb_ct > 1)\n");
    retval.append("  {\n");
    retval.append("     if (confirm(\"Do you really want to delete the selected users?\"))\n");
    retval.append("         f.doit.value=\"delete_users\";\n");
    retval.append("     else\n");
    retval.append("         return true;\n");
    retval.append("   }\n");
    retval.append("  else if (cb_ct == 1)\n");
    retval.append("     f.doit.value=\"delete_user\";\n");
    retval.append("  else return true;\n");

    retval.append("  f.submit();\n");
    retval.append("  return true;\n");
    retval.append("}\n");
    retval.append("\n");

    /**
     * enable_users.
     */
    retval.append("function enable_users()\n");
    retval.append("{\n");
    retval.append("  var f = document.chk_users_form;\n");

    retval.append("  var cb_ct = clicked_chkboxes();\n");
    // One or more checked boxes ask for confirmation before submitting enable_users; declining
    // returns without submitting.
    retval.append("  if (cb_ct >= 1)\n");
    retval.append("  {\n");
    retval.append("     if (confirm(\"Do you really want to enable the selected users?\"))\n");
    retval.append("         f.doit.value=\"enable_users\";\n");
    retval.append("     else\n");
    retval.append("         return true;\n");
    retval.append("   }\n");
    // With no box checked, an error is shown and the function returns before the submit.
    retval.append("  else if (cb_ct == 0) { showError('You must select an user.'); return; }");

    retval.append("  f.submit();\n");
    retval.append("  return true;\n");
    retval.append("}\n");
    retval.append("\n");

    /**
     * disable_users.
     */
    retval.append("function disable_users()\n");
    retval.append("{\n");
    retval.append("  var f = document.chk_users_form;\n");

    retval.append("  var cb_ct = clicked_chkboxes();\n");
    retval.append("  if (cb_ct >= 1)\n");
    retval.append("  {\n");
    retval.append("     if (confirm(\"Do you really want to disable the selected users?\"))\n");
    retval.append("         f.doit.value=\"disable_users\";\n");
    retval.append("     else\n");
    retval.append("         return true;\n");
    retval.append("   }\n");
    // With no box checked, an error is shown and the function returns before submitting
    // disable_users.
    retval.append("  else if (cb_ct == 0) { showError('You must select an user.'); return; }");

    retval.append("  f.submit();\n");
    retval.append("  return true;\n");
    retval.append("}\n");
    retval.append("\n");

    /**
     * returns the number of clicked checkboxes.
     */
    retval.append("function clicked_chkboxes()\n");
    retval.append("{\n");
    retval.append("    var f = document.chk_users_form;\n");
    // With one user the field is the checkbox itself and with several it is a collection. The
    // single case is caught by its checked property; a lone unchecked box has no length, so the
    // loop adds nothing and 0 is returned.
    retval.append("    var cb = f.user_chkbox;\n");
    retval.append("    var cb_ct = 0;\n");
    retval.append("    if (cb == null)\n");
    retval.append("    {\n");
    retval.append("        return cb_ct;\n");
    retval.append("    }\n");
    retval.append("    if (cb != null && cb.checked)\n");
    retval.append("    {\n");
    retval.append("        return ++cb_ct;\n");
    retval.append("    }\n");
    retval.append("    for (var ii = 0; ii < cb.length; ii++)\n");
    retval.append("    {\n");
    retval.append("        if (cb[ii].checked)\n");
    retval.append("         cb_ct++;\n");
    retval.append("    }\n");
    retval.append("    return cb_ct;\n");
    retval.append("}\n");
    retval.append("\n");

    /**
     * returns the values of the checkbox that is clicked, so
     * that we get the user in the view edit. 
     */
    retval.append("function clicked_chkbox()\n");
    retval.append("{\n");
    retval.append("    var f = document.chk_users_form;\n");
    retval.append("    var cb = f.user_chkbox;\n");
    retval.append("    var cb_ct = 0;\n");
    retval.append("    if (cb == null)\n");
    retval.append("    {\n");
    retval.append("        return cb_ct;\n");
    retval.append("    }\n");
    retval.append("    if (cb != null && cb.checked)\n");
    retval.append("    {\n");
    // Returns the first checked box's value, an empty string if none is checked, and 0 when the
    // form has no checkbox field.
    retval.append("        return cb.value;\n");
    retval.append("    }\n");
    retval.append("    for (var ii = 0; ii < cb.length; ii++)\n");
    retval.append("    {\n");
    retval.append("        if (cb[ii].checked)\n");
    retval.append("        {\n");
    retval.append("         return cb[ii].value;\n");
    retval.append("        }\n");
    retval.append("    }\n");
    retval.append("    return \"\";\n");
    retval.append("}\n");
    retval.append("\n");

    retval.append("</script>\n\n");

    return retval;
  }

}
