/*
 * Builds the HTML table of role assignments for one user, plus the browser script its links and
 * button call. getHTML reads the viewer's permissions from the security context and loads three
 * role sets: the roles of the effective company, the roles the edited user already holds, and the
 * roles the viewer may grant. It then adds one row per visible role, showing a checkbox, a
 * disabled checkbox or a plain Yes/No, depending on those sets and on the mode strings doit and
 * doit2. When the effective company id is 1, an extra company column appears and grantable roles
 * of other companies are appended. getHTML also sets hasARole, so getHasARole reports on the most
 * recent getHTML call.
 */
package austin.security.gui;

import austin.context.AustinContext;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.security.ObjectActionInfo;
import austin.util.StringUtils;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class UserRoleTable {
    private static final String cvsHeader =  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/gui/UserRoleTable.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Holds "yes" once getHTML marks a role the user holds in an editable or Yes row of the main
     * loop or the cross-company loop, and "no" otherwise; it is reset to "no" by the constructor
     * and at the start of each getHTML call.
     */
    String hasARole;

    /**
     * doit "new_user" skips loading the user's current roles and adds a required-selection hint to
     * the title. doit "delete_user" or doit2 "usr_profile" turns the rows into read-only Yes/No
     * cells. Failed role lookups are caught and appended as messages ahead of the table, but the
     * company lookup below is not caught.
     */
    public StringBuffer getHTML(HttpServletRequest request, 
				AustinContext ctx, 
				int COMPANY_ID, 
				String doit,
				String doit2,
				int userIDField, 
				String userNameField) throws Exception {
	String ADMIN_ICON_GIF_HTML = "&nbsp<img src='/locales/en_US/images/newlook/node_attrib_required.gif' alt='Admin Role' width=16 height=16 align='absmiddle' border='0'>&nbsp"; 

	boolean modify_users_access = true;

	if (!ctx.getSecurityContext()
	    .hasAccess(ObjectActionInfo.Security__modify_users))
	    modify_users_access = false;

	boolean hasAdminAccess   = 
	    ctx.getSecurityContext().hasAccess(ObjectActionInfo.Admin__access); 
	boolean userHasAdminAccess = 
	    ctx.getSecurityContext().hasAccessToObjectActionForUser(
								    userIDField, 
								    ctx.getCompanyId(), 
								    ObjectActionInfo.Admin__access);

	boolean adminUserAccess  = false;
	if (ctx.getSecurityContext().isAdmin()) {
	    adminUserAccess = true;
	}

	// The viewer may edit the user only if they have modify_users and the target user lacks admin
	// access, or the viewer is an admin, or they are editing themselves; for example, a non-admin
	// with modify_users editing another user who has admin access ends with false.
	if (((modify_users_access) && (!userHasAdminAccess)) || adminUserAccess) {
	    modify_users_access = true;
	} else {
	    if (userIDField == ctx.getSecurityContext().getUserId()) {
		modify_users_access = true; // Can always edit own profile!
	    } else {
		modify_users_access = false;
	    }
	}

	// Collects error messages first, then the table, then a trailing paragraph tag, so any lookup
	// messages appear above the table.
	StringBuffer shBfr = new StringBuffer("");

	int cols = 3;

	GenSecCmpCompany compRec = null;
	int effectiveCmpId = ctx.getSecurityContext().getEffCmpId();
	String companyName = null;


	String[] headerStyles = new String[3];
	String[] columnStyles = {"", "", "100%"};

	// headerStyles, columnStyles and the row arrays all take their length from cols, so they must
	// be widened together; the last column takes the remaining 100% width.
	if (effectiveCmpId == 1) {
	    cols = 4;
	    headerStyles = new String[4];
	    columnStyles = new String[] {"", "", "", "100%"};
	}

	String[] col = new String[cols];
	String[] dummyCol = new String[cols];

	headerStyles[0] = "Yes/No";
	headerStyles[1] = "Role";

	if (effectiveCmpId == 1) {
	    headerStyles[2] = "Company";
	    headerStyles[3] = "Description";
	} else {
	    headerStyles[2] = "Description";
	}

	String title = "Roles for current user";

	if (doit.equals("new_user")) {
	    title += 
		" (Please select at least one role" + 
		"<img " + 
		"src='/locales/en_US/images/newlook/" +
		"node_attrib_required.gif' " +
		"alt='Required' " +
		"width=16 " +
		"height=16 " +
		"align='absmiddle' " + 
		"border='0'" +
		">)"; 
	}
 
	// The table is built with its title, column count and header labels here; its rows are added
	// later by addRow.
	TableBean tbl = new TableBean(null,ctx,COMPANY_ID,
				      title,
				      cols,headerStyles,columnStyles,
				      "");

	GenSecRolRole[] roles = new GenSecRolRole[0];
	GenSecRolRole[] etc_roles = new GenSecRolRole[0];
	GenSecRolRole[] all_roles = new GenSecRolRole[0];
	GenSecRolRole[] dummy = new GenSecRolRole[0];

	// If this lookup fails, roles stays empty, so no role rows are added and displayTable is never
	// reached at the end.
	try {
	    roles = GenSecRolRoleTable.getByCompany(ctx, effectiveCmpId);
	}  catch (Exception e) {
	    shBfr.append(
		UtilBean.
		showResult(ctx,
			   "Could not get roles for companyID:" + 
			   effectiveCmpId));
	}

	// For a new user, etc_roles stays empty, so every checkbox below starts unchecked.
	if (!doit.equals("new_user")) {
	    try{
		etc_roles = ctx 
		    .getSecurityContext().getAllRolesForUser(userIDField);
	    } catch (Exception e) {
		shBfr.append(UtilBean.showResult(ctx,
						 "Could not get roles for userID:" + userIDField));
	    }  

	}



	// Keys are role ids as decimal strings, and later code only tests key membership; the +1 keeps
	// the initial capacity above zero when the user holds no roles.
	Hashtable etc_Roles_htbl = new Hashtable(etc_roles.length + 1);
	for (int k=0; k < etc_roles.length; k++) {
	    int role_id =  etc_roles[k].getRoleId();
	    String role_name  =  etc_roles[k].getRoleName();
	    String role_desc  =  etc_roles[k].getRoleDesc();
	    etc_Roles_htbl.put(Integer.toString(role_id),role_name);
	} 


	int loggedInUserID= ctx.getSecurityContext().getUserId();
	Hashtable allRoles_htbl = new Hashtable(1);

	// This flag decides both whether every role counts as grantable and whether a role link opens
	// edit_role or view_role.
	boolean modify_role_access = true;

	if (!ctx.getSecurityContext()
	    .hasAccess(ObjectActionInfo.Security__modify_roles_access))
	    modify_role_access = false;


	// When the viewer may not modify this user, the " disabled " attribute is spliced into each
	// checkbox built below.
	String editField_JS = 
	    modify_users_access ? "" : " disabled ";

	// Viewers with modify-roles access may grant any role; all others may grant only the roles
	// they hold themselves.
	if (modify_role_access) {
	    try{
		all_roles = ctx
		    .getSecurityContext()
		    .getAllRoles();

	    } catch (Exception e) {
		shBfr.append(
		    UtilBean.showResult(ctx,
					"Could not get roles for userID:" + loggedInUserID));
	    }  

	} else {
	    try{
		all_roles = ctx
		    .getSecurityContext()
		    .getAllRolesForUser(loggedInUserID);
	    } catch (Exception e) {
		shBfr.append(
		    UtilBean.showResult(ctx,
					"Could not get roles for userID:" + loggedInUserID));
	    }  

	}

	// Checked in the main loop: for a viewer without modify-roles access who holds roles 5 and 7,
	// a company role 9 is not a key here and so falls into the read-only branch.
	Hashtable allRoleIds_htbl = new Hashtable(all_roles.length + 1);
	for (int k=0; k < all_roles.length; k++) {
	    int role_id =  all_roles[k].getRoleId();
	    String role_name  =  all_roles[k].getRoleName();
	    String role_desc  =  all_roles[k].getRoleDesc();
	    allRoleIds_htbl.put(Integer.toString(role_id),role_name);
	} 

	// Only a message is appended here; processing continues, the loop adds nothing and the table
	// is later skipped.
	if (roles.length <= 0) {
	    if (doit.equals("new_user")) {
		shBfr.append(
		    "<font color=red>" +
		    "No roles available. Please create at least " + 
		    "one role, before you create any users." +
		    "</font>");
	    } else {
		shBfr.append(
		    "<font color=red>No roles available.</font>");
	    }
	} 

	col[0] = "";
	for (int i=0; i<3; i++) {
	    col[i] = "";
	}

	// Reset on every call so a reused instance does not report the previous user's result.
	hasARole = "no";

	// The company name fills the company column of every row in the main loop when the effective
	// company id is 1.
	compRec = GenSecCmpCompanyTable.getById(ctx,effectiveCmpId);

	companyName = compRec.getCompanyName();

	for (int i=0; i<roles.length; i++) {
	    int role_id = roles[i].getRoleId();
	    String roleName = roles[i].getRoleName();
	    String roleDesc  = roles[i].getRoleDesc();

	    StringBuffer iconBfr = new StringBuffer(256);
	    boolean roleHasAdminAccess = 
		ctx.getSecurityContext().hasAccessToObjectActionForRole(role_id, ObjectActionInfo.Admin__access);

	    // Roles with admin access produce no row at all unless the viewer is an admin.
	    if (!roleHasAdminAccess || adminUserAccess) {
		iconBfr.append("<A HREF='");
		// The role name is escaped for JavaScript and then for HTML, because it sits in a script
		// string inside a single-quoted attribute. The onClick handler returns false, so the empty
		// HREF is not followed. Roles with admin access always link to view_role.
		if (modify_role_access && !roleHasAdminAccess) {
		    iconBfr.append("' onClick='edit_role(\"" + role_id +
				   "\", \"" + StringUtils.escapeForHTML(StringUtils.escapeForJS(roleName)) +
				   "\"); return false' >");
		} else {
		    iconBfr.append("' onClick='view_role(\"" + role_id +
				   "\", \"" + StringUtils.escapeForHTML(StringUtils.escapeForJS(roleName)) +
				   "\"); return false' >");
		}
		iconBfr.append(StringUtils.escapeForHTML(roleName));
		iconBfr.append("</A>\n");
		String roleLink = iconBfr.toString();
		if (roleHasAdminAccess) {
		    roleLink += ADMIN_ICON_GIF_HTML;
		}

		// A row is editable only when the viewer may grant this role, or may modify roles in
		// general.
		if (allRoleIds_htbl.containsKey(Integer.toString(role_id)) || modify_role_access) {
		    if (etc_Roles_htbl.containsKey(Integer.toString(role_id))) {
			// In read-only modes a held role shows "Yes" with a hidden input, so its id is still
			// submitted under role_stat.
			if ((doit.equals("delete_user") || doit2.equals("usr_profile"))) {
			    col[0] = "Yes" +
				"<input type=\"hidden\" " +
				"name=role_stat " +
				"value=\"" + role_id + "\"" + ">";

			} else {
			    // A held admin role stays checked but locked when the viewer lacks admin access,
			    // whatever editField_JS holds.
			    if (roleHasAdminAccess && !hasAdminAccess) {
				col[0] = "<input type=\"checkbox\" " +
				    "checked " + 
				    "name=role_stat " +
				    "value=\"" + role_id + "\" " + "disabled" +  
				    ">";
			    } else {
				col[0] = "<input type=\"checkbox\" " +
				    "checked " + 
				    "name=role_stat " +
				    "value=\"" + role_id + "\" " + 
				    editField_JS + 
				    ">";
			    }

			}
			col[1] = roleLink;

			if (effectiveCmpId == 1) {
			    col[2] = companyName;
			    col[3] = roleDesc;
			} else {
			    col[2] = roleDesc;
			}

			hasARole =  "yes";
		    } else {
			// Unheld roles show a plain "No" in read-only modes and contribute nothing to
			// role_stat.
			if (doit.equals("delete_user") || doit2.equals("usr_profile")) {
			    col[0] = "No";
			} else {
			    if (roleHasAdminAccess && !hasAdminAccess) {
				col[0] = "<input type=\"checkbox\" " + 
				    "name=role_stat " + 
				    "value=\"" + role_id + "\" " + "disabled" +
				    ">";
			    } else {
				col[0] = "<input type=\"checkbox\" " + 
				    "name=role_stat " + 
				    "value=\"" + role_id + "\" " + 
				    editField_JS + 
				    ">";
			    }
			}
			col[1] = roleLink;

			if (effectiveCmpId == 1) {
			    col[2] = companyName;
			    col[3] = roleDesc;
			} else {
			    col[2] = roleDesc;
			}

		    }
		} else {
		    // roles the logged-in user cannot grant are shown read-only
		    if (etc_Roles_htbl.containsKey(Integer.toString(role_id))) {
			// A held role the viewer cannot grant still submits its id through the hidden input,
			// so it is passed back with the form.
			col[0] = "Yes" +
			    "<input type=\"hidden\" " +
			    "name=role_stat " +
			    "value=\"" + role_id + "\"" + ">";
		    } else {
			col[0] = "No";
		    }
		    col[1] = roleLink;

		    if (effectiveCmpId == 1) {
			col[2] = companyName;
			col[3] = roleDesc;
		    } else {
			col[2] = roleDesc;
		    }
		}

		// Column styles are rebuilt per row with the same length as col; only the first column is
		// centered.
		String[] colStyles = new String[cols];
		colStyles[0] = "nowrap align=center";
		colStyles[1] = "nowrap align=left";
		colStyles[2] = "nowrap align=left";
		if (effectiveCmpId == 1)
		    colStyles[3] = "nowrap align=left";

		tbl.addRow(col,colStyles);

		// The next row is filled into a fresh array rather than the one just passed to addRow.
		col = new String[cols];

		if (i != (roles.length - 1)) {
		    for (int j=0; j<cols; j++) {
			col[j] = "";
		    }
		}
	    }
	}

	// Appends rows for grantable roles whose company differs from the viewer's company id. The
	// company name is looked up per role and left empty when no company record is found.
	if (effectiveCmpId == 1) {
	    for (int i=0; i<all_roles.length; i++) {
		String[] dCol = new String[cols];
		int role_id = all_roles[i].getRoleId();
		String roleName = all_roles[i].getRoleName();
		String roleDesc  = all_roles[i].getRoleDesc();
		boolean roleHasAdminAccess = 
		    ctx.getSecurityContext().hasAccessToObjectActionForRole(role_id, ObjectActionInfo.Admin__access);

		if (!roleHasAdminAccess || adminUserAccess) {
		    int comp_id = all_roles[i].getCompanyId();
		    GenSecCmpCompany  comp = GenSecCmpCompanyTable.getById(ctx,comp_id);
		    String comp_name = "";
		    if (comp != null) 
			comp_name = comp.getCompanyName();

		    StringBuffer iconBfr = new StringBuffer(256);
		    iconBfr.append("<A HREF='");
		    if (modify_role_access && !roleHasAdminAccess) {
			iconBfr.append("' onClick='edit_role(\"" + role_id +
				       "\", \"" + StringUtils.escapeForHTML(StringUtils.escapeForJS(roleName)) +
				       "\"); return false' >");
		    } else {
			iconBfr.append("' onClick='view_role(\"" + role_id +
				       "\", \"" + StringUtils.escapeForHTML(StringUtils.escapeForJS(roleName)) +
				       "\"); return false' >");
		    }
		    iconBfr.append(StringUtils.escapeForHTML(roleName));
		    iconBfr.append("</A>\n");
		    String roleLink = iconBfr.toString();
		    if (roleHasAdminAccess) {
			roleLink += ADMIN_ICON_GIF_HTML;
		    }

		    // Roles of the viewer's own company are skipped here, so no row is added for them in
		    // this loop.
		    if (comp_id != ctx.getSecurityContext().getCompanyId()) {
			if (etc_Roles_htbl.containsKey(Integer.toString(role_id))) {
			    if ((doit.equals("delete_user") || doit2.equals("usr_profile"))) {
				// Unlike the main loop, this read-only "Yes" carries no hidden role_stat input.
				dCol[0] = "Yes";
			    } else {
				if (roleHasAdminAccess && !hasAdminAccess) {
				    dCol[0] = "<input type=\"checkbox\" " +
					"checked " + 
					"name=role_stat " +
					"value=\"" + role_id + "\" " + "disabled" +  
					">";
				} else {
				    dCol[0] = "<input type=\"checkbox\" " +
					"checked " + 
					"name=role_stat " +
					"value=\"" + role_id + "\" " + 
					editField_JS + 
					">";
				}
			    }
			    dCol[1] = roleLink;
			    dCol[2] = comp_name;
			    dCol[3] = roleDesc;
			    hasARole =  "yes";
			} else {
			    if ((doit.equals("delete_user") || doit2.equals("usr_profile"))) {
				dCol[0] = "No";
			    } else {
				if (roleHasAdminAccess && !hasAdminAccess) {
				    dCol[0] = "<input type=\"checkbox\" " + 
					"name=role_stat " + 
					"value=\"" + role_id + "\" " + "disabled" +
					">";
				} else {
				    dCol[0] = "<input type=\"checkbox\" " + 
					"name=role_stat " + 
					"value=\"" + role_id + "\" " + 
					editField_JS + 
					">";
				}
			    }
			    dCol[1] = roleLink;
			    dCol[2] = comp_name;
			    dCol[3] = roleDesc;
			}

			String[] colStyles = new String[cols];
			colStyles[0] = "nowrap align=center";
			colStyles[1] = "nowrap align=left";
			colStyles[2] = "nowrap align=left";
			if (effectiveCmpId == 1)
			    colStyles[3] = "nowrap align=left";

			tbl.addRow(dCol,colStyles);

		    }

		    dCol = new String[cols];

		    if (i != (etc_roles.length - 1)) {
			for (int j=0; j<cols; j++) {
			    dCol[j] = "";
			}
		    }
		}
	    }
	} 

	// The footer row is a single cell spanning all columns, holding the submit button.
	String[] headerStyles1 = new String[2];

	String[] colStyles1 = new String[2];
	colStyles1[0] = "align=center";
	colStyles1[1] = "align=center";



	headerStyles1[0] = "nowrap colspan=" + cols + " align=center";


	// The modify button appears only when the viewer can edit both this user and roles, and the
	// mode is not delete, confirm-delete, new user or own profile.
	if (modify_users_access && !doit.equals("delete_user") &&
	    !doit.equals("ok_delete_user") && !doit.equals("new_user") &&
	    !doit2.equals("usr_profile") && modify_role_access) {
	    String[] butt = new String[1];
	    // The button's onclick calls modify_user_roles_form from getJS with the user id and name.
	    butt[0] = 
		UtilBean.getSubmitButtonJS(ctx, 
					   ctx.getMap(ResourceList.SECURITY_MAP_MODIFY_ROLE_INFO), 
					   "modify current user's role info", 
					   "onclick=' modify_user_roles_form(\"" + userIDField + 
					   "\", \"" + userNameField + "\") ; return false'",
					   true);

	    String[] butt2 = new String[1];
	    butt2[0] =                     
		"<center>" +
		"<table cellspacing=0 " +
		"cellpadding=0 border=0><tr>" + 
		"<td colspan=2>" +
		butt[0] + 
		"</td></tr></table></center>";


	    tbl.addRow(butt2, headerStyles1);
	}


	// The table is emitted only when the effective company has at least one role.
	if (roles.length > 0) {
	    shBfr.append(tbl.displayTable());
	}

	shBfr.append("<p>\n");

	return shBfr;
    }


    /**
     * Meaningful only after getHTML has run; before that it returns the constructor's "no".
     */
    public String getHasARole() {
	return hasARole;
    }

    /**
     * The generated functions expect the page to contain forms named usr_info_form (with fields
     * doit, userIDField and userNameField) and view_role_form (with fields doit, roleIDField and
     * roleNameField). view_role and edit_role differ only in the doit value they submit.
     */
    public StringBuffer getJS() {
	StringBuffer jsBuff = new StringBuffer("\n");
	jsBuff.append("<script language=\"JavaScript\">\n");
	jsBuff.append("function modify_user_roles_form(userIDField, userNameField)\n");
	jsBuff.append("{\n");
	jsBuff.append("  var f = document.usr_info_form;\n");
	jsBuff.append("  f.doit.value=\"modify_user_roles\";\n");
	jsBuff.append("  f.userIDField.value=userIDField;\n");
	jsBuff.append("  f.userNameField.value=userNameField;\n");
	jsBuff.append("  f.submit();\n");
	jsBuff.append("  return true;\n");
	jsBuff.append("}\n\n");

	jsBuff.append("function view_edit_role(doit, roleIDField, roleNameField)\n");
	jsBuff.append("{\n");
	jsBuff.append("  var f = document.view_role_form;\n");
	jsBuff.append("  f.doit.value = doit;\n");
	jsBuff.append("  f.roleIDField.value = roleIDField;\n");
	jsBuff.append("  f.roleNameField.value = roleNameField;\n");
	jsBuff.append("  f.submit();\n");        
	jsBuff.append("  return true;\n");        
	jsBuff.append("}\n\n");


	jsBuff.append("function view_role(roleId, roleName)\n");
	jsBuff.append("{\n");
	jsBuff.append("   view_edit_role(\"view_role\", roleId, roleName);\n");
	jsBuff.append("   return true;\n");
	jsBuff.append("}\n\n");

	jsBuff.append("function edit_role(roleId, roleName)\n");
	jsBuff.append("{\n");
	jsBuff.append("   view_edit_role(\"edit_role\", roleId, roleName);\n");
	jsBuff.append("   return true;\n");
	jsBuff.append("}\n\n");

	jsBuff.append("</script>\n\n");

	return jsBuff;
    }

    private final void initialize() {
	hasARole =  "no";
    }
    public UserRoleTable() {
	initialize();
    }
}
