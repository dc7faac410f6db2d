/*
 * Grants object actions to roles through the security context, either across every role row or for
 * one role chosen by company code and name. For each role, all object actions are inserted, and
 * then the admin access action is removed. In single-role mode that removal is skipped when
 * -isAdmin=yes is given. The effective company is switched first, so both calls receive that
 * role's company id. Exceptions print a stack trace and exit with status 1.
 */
package austin.security;

import austin.context.AustinContext;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.HashMap;

/** 
 *  Command line tool that inserts all object actions for roles, either for all
 *  roles or for a single role of a given company; the admin access action is
 *  removed unless the role is flagged as admin.
 */
public class UpdateRoleObjectActions {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/UpdateRoleObjectActions.java#9 $"; 
    private static final String cvsTagName = "$Name:  $";

    /**
     * Exits with status 0, so main never reaches the lookup with a missing company code or role
     * name.
     */
    public static void printUsage() {
	System.out.println("Usage: UpdateRoleObjectActions [-all=yes | -cmp_code=aaa -rolename=bbb [-isAdmin=yes] ]");
	System.exit(0);
    }

    public static void main(String[] args) {
	HashMap params = TestUtils.parseInputParameters(args);
	AustinContext austinContext = new AustinContext();
	int roleId;
	String roleName, isAdmin;
	String cmpCode;
	int isAdminFlag=0;
	if (params.containsKey("all") && 
	    StringUtils.checkString((String)params.get("all"), "").equals("yes")) {
	    // read all rolenames and insert object actions
	    try {
		System.out.print("before getting roles");
		GenSecRolRole[] roles = GenSecRolRoleTable.getAll(austinContext);
		System.out.print("after getting roles");
		// This branch reads no isAdmin option, so admin access is removed from every role it
		// visits.
		for (int i=0; i<roles.length; i++) {
		    austinContext.getSecurityContext().setEffCmpId(roles[i].getCompanyId());
		    roleId = roles[i].getRoleId();
		    roleName = roles[i].getRoleName();
		    System.out.print("inserting object actions for role <" + roleName + ">...");
		    austinContext.getSecurityContext().insertAllObjectActionsForRole(austinContext.getCompanyId(), roleId);
		    // The removal follows the insert, so each role here ends without the admin access
		    // action whatever the insert added.
		    austinContext.getSecurityContext().removeObjectActionForRole(austinContext.getCompanyId(), roleId, ObjectActionInfo.Admin__access);
		    System.out.println("done");
		}
	    } catch (Exception e) {
		e.printStackTrace();
		System.exit(1);
	    }
	} else {
	    cmpCode = StringUtils.checkString((String)params.get("cmp_code"), null);
	    roleName = StringUtils.checkString((String)params.get("rolename"), null);
	    isAdmin = StringUtils.checkString((String)params.get("isAdmin"), null);
	    // Only the exact value "yes" sets the flag to 1. An absent value or any other value leaves
	    // it at 0, and admin access is then removed.
	    if (isAdmin != null && isAdmin.equals("yes")) {
		isAdminFlag = 1;
	    } else {
		isAdminFlag = 0;
	    }
	    // Only the company code and role name are required, and isAdmin may be left out.
	    if (cmpCode == null || roleName == null) {
		printUsage();
	    }
	    try {
		// Company 1 is set before the code is resolved. An unknown code or role name exits with
		// status 1 before anything is inserted.
		austinContext.getSecurityContext().setCompanyId(1);
		if (!austinContext.getSecurityContext().setEffCmpUsingCode(cmpCode)) {
		    System.err.println("--- Unknown company code <" + cmpCode + '>');
		    System.exit(1);
		}
		GenSecRolRole role = GenSecRolRoleTable.getByRoleName(austinContext, roleName, austinContext.getCompanyId());
		if (role == null) {
		    System.out.println("--- Unknown role <" + roleName + '>');
		    System.exit(1);
		}
		roleId = role.getRoleId();
		System.out.print("inserting object actions for role <" + roleName + ">...");
		austinContext.getSecurityContext().insertAllObjectActionsForRole(austinContext.getCompanyId(), roleId);
		if (isAdminFlag == 0) austinContext.getSecurityContext().removeObjectActionForRole(austinContext.getCompanyId(), roleId, ObjectActionInfo.Admin__access);
		System.out.println("done");
	    } catch (Exception e) {
		e.printStackTrace();
		System.exit(1);
	    }
	}
	System.exit(0);
    }
}
