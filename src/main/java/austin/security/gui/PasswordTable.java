/*
 * Builds the password table for a user form and the script that checks and submits it. getHTML
 * pairs the static labels and input names by index into table rows, and uses the viewer's rights
 * to decide whether to add a reset button. That button calls check_reset_password_form from getJS
 * with the page name, which decides whether the old password is checked.
 */
package austin.security.gui;

import austin.context.AustinContext;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.security.ObjectActionInfo;

import javax.servlet.http.HttpServletRequest;

/**
 * Shows password changing fields, and buttons.<p>
 */
public class PasswordTable {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/gui/PasswordTable.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  public static String[] getPasswordFields() {
    // Appended to every label, so all three fields are marked as required.
    String required = "&nbsp<img src='/locales/en_US/images/newlook/node_attrib_required.gif' alt='Required' width=16 height=16 align='absmiddle' border='0'>&nbsp";
    String [] s = {
      "Old Password" + required,
      "New Password" + required,
      "Confirm Password" + required
    };
    return s;
  }

  /**
   * Must stay in the same order as getPasswordFields, since getHTML pairs the two arrays by index;
   * the script in getJS reads these names from usr_info_form.
   */
  public static String[] getPasswordFieldNames() {
    String [] s = {
      "old_password",
      "new_password",
      "confirm_password"
    };
    return s;
  }

  public String getHTML(HttpServletRequest request,
                        AustinContext context,
                        int tabIndex,
                        String formStatus,
                        String page,
                        int userId) {

    boolean canModifyUserInfo = context.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users);

    // True when the target user holds Admin__access.
    boolean disabled = context.getSecurityContext().hasAccessToObjectActionForUser(userId, context.getCompanyId(), ObjectActionInfo.Admin__access);

    // An admin may always modify; anyone else without modify rights, or whose target holds admin
    // access, may only modify their own account. For example, a non-admin with id 3 who has modify
    // rights and edits admin user 7 ends up with false.
    if (!canModifyUserInfo || disabled) {
      // either you dont have access or it is admin

      // except that an admin can view anyways
      if (context.getSecurityContext().isAdmin()) {
        canModifyUserInfo = true;
      }
      else {
        // not an admin, cant mess with admin or other users
        canModifyUserInfo = false;
        // but can mess with yourself
        if (userId == context.getSecurityContext().getUserId()) {
          canModifyUserInfo = true;
        }
      }
    }

    StringBuffer retval = new StringBuffer("");
    String passwordsTableName = "Reset Password";

    // A new user's form titles the table for entering a first password instead of resetting one.
    if (formStatus.equals("new_user")) passwordsTableName = "Enter Password";

    TableBean t = new TableBean(request, context, tabIndex, passwordsTableName, 2, null, null, "");

    String data[] = new String[2];
    String[] passwordFields = getPasswordFields();
    String[] passwordNames = getPasswordFieldNames(); 
    for (int ii = 0; ii < passwordNames.length; ii++) {
      // The old password row appears only on the usr_profile page, so other pages show just the
      // new and confirm rows.
      if (ii == 0 && !page.equals("usr_profile")) continue;
      data[0] = passwordFields[ii];
      data[1] = new StringBuffer("<input type=password name=")
                .append(passwordNames[ii]).append(" size=10 value=''>").toString();
      t.addRow(data);
    }

    // New users never get the reset button, and existing users get it only when canModifyUserInfo
    // survived the checks above.
    if (!formStatus.equals("new_user") && canModifyUserInfo) {
      data = new String[1];
      data[0] = new StringBuffer("<center>").append(
                  UtilBean.getSubmitButtonJS(context,
                             context.getMap(ResourceList.SECURITY_MAP_RESET_PASSWORD),
                             "reset current user's password",
                             new StringBuffer("onclick=' check_reset_password_form(true, \"")
                               .append(page).append("\"); return false'").toString(),
                             true)
                ).append("</center>").toString();
      // The button row has one cell, which spans both columns and does not wrap.
      String[] rowAttributes = {"nowrap colspan=2", null};
      t.addRow(data, rowAttributes);
    }

    retval.append(t.displayTable()).append("<p>\n");

    return retval.toString();
  }

  public StringBuffer getJS() {
    StringBuffer retval = new StringBuffer("\n");

    retval.append("<script language=\"JavaScript\">\n");

    /**
     * check reset password form.
     */
    retval.append("function check_reset_password_form(submitForm, doit) {\n");
    retval.append("    var f = document.usr_info_form;\n");
    retval.append("    var s = \"\";\n");
    retval.append("    if (submitForm == true)\n");
    retval.append("    {\n");
    // The old password is checked only when the page name passed in is usr_profile, matching the
    // row shown by getHTML.
    retval.append("        if (doit == \"usr_profile\")\n");
    retval.append("            s += checkInvalidString(f.old_password, \"old password\")\n");
    retval.append("        s += \"\"\n");
    retval.append("            + checkInvalidString(f.new_password, \"new password\")\n");
    retval.append("            + checkInvalidString(f.confirm_password, \"confirm password\");\n");
    retval.append("    }\n");
    // The mismatch check runs even when submitForm is false, so that call only validates and
    // returns true or false without submitting.
    retval.append("    if (f.new_password.value != f.confirm_password.value)\n");
    retval.append("        s += \"- 'new password' and 'confirm password' are not the same.\\n\";\n");
    retval.append("    if (s == \"\")\n");
    retval.append("    {\n");
    retval.append("        if (submitForm == true)\n");
    retval.append("        {\n");
    retval.append("            f.doit.value=\"reset_password\";\n");
    retval.append("            f.submit();\n");
    retval.append("        }\n");
    retval.append("        return true;\n");
    retval.append("    }\n");
    // Any collected messages are shown together and the form is not submitted.
    retval.append("    showFormError(s);\n");
    retval.append("    return false;\n");
    retval.append("}\n\n");

    retval.append("</script>\n\n");

    return retval;
  }
}
