package austin.migration.util;

import austin.context.AustinContext;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecOacObjectAction;
import austin.gendb.GenSecOrmObjectGroupRoleMap;
import austin.gendb.GenSecOrmObjectGroupRoleMapTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.util.TestUtils;

import java.util.HashMap;

/**
 * Refreshes stored privileges for the roles of one company, or for every role in the database when
 * no cmp_code is given.
 */
public class UpdatePrivs {

  final static private String cvsHeader = 
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/migration/util/UpdatePrivs.java#9 $";
  final static private String cvsTagName = "$Name:  $";

  public static void printUsage() {
    System.out.println("Usage: UpdatePrivs [--cmp_code=aaa]");
    System.exit(0);
  }

  public static void main(String[] argv) {
    String cmpCode;

    AustinContext ctx = new AustinContext();
    ctx.getSecurityContext().setCompanyId(1);
    ctx.getDBContext().useTransaction();
    try {

      // Parse input parameters
      HashMap args = TestUtils.parseInputParameters(argv);

      // For each role...
      GenSecRolRole[] roles = null;
      cmpCode = (String) args.get("cmp_code");
      if (cmpCode != null) {
        // Switch to selected company
        ctx.getSecurityContext().setCompanyId(1);
        // An unknown company code exits with status 1 before any role is read or changed.
        if (! ctx.getSecurityContext().setEffCmpUsingCode(cmpCode)) {
          System.err.println("--- Unknown company code <" + cmpCode + '>');
          System.exit(1);
        }
        // For the selected company's roles
        roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
      } else {
        // For every role in the database
        roles = ctx.getSecurityContext().getAllRoles();
      }

      // Update the privileges of each role
      for (int i = 0; i < roles.length; i++) {
        int roleId = roles[i].getRoleId();
        int cmpId = roles[i].getCompanyId();
        String roleName = roles[i].getRoleName();
        String cmpName =
          GenSecCmpCompanyTable.getById(ctx, cmpId).getCompanyName();
        ctx.getSecurityContext().setEffCmpUsingId(cmpId);
        // Admin roles get every object action, both for the system groups and for each object
        // group mapped to the role; other roles only have their current actions rewritten through
        // updateObjectActionsForRole.
        if (ctx.getSecurityContext().isAdminRole(roleId)) {
          // Update ADMIN roles
          System.err.println("updating admin privs for admin role: " + roleName +
              ", company: " + cmpName);
          // ...for each SYSTEM object group
          ctx.getSecurityContext().insertAllObjectActionsForRole(cmpId, roleId);
          // ...for each object group attached to this role
          GenSecOrmObjectGroupRoleMap[] ogrs = 
            GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmpId, roleId);
          for (int j = 0; j < ogrs.length; j++) {
            int ogId = ogrs[j].getObjectGroupId();
            ctx.getSecurityContext().insertAllObjectActionsForRole(cmpId, roleId, ogId);
          }
        } else {
          // Update non-ADMIN roles
          System.err.println("updating screen privs for role: " + roleName +
              ", company: " + cmpName);
          // ...for each object group attached to this role
          GenSecOrmObjectGroupRoleMap[] ogrs = 
            GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmpId, roleId);
          for (int j = 0; j < ogrs.length; j++) {
            int ogId = ogrs[j].getObjectGroupId();
            GenSecOacObjectAction[] oacs = 
              ctx.getSecurityContext().getObjectTypeActionsForRole(roleId, ogId);        
            ctx.getSecurityContext().updateObjectActionsForRole(cmpId, roleId, oacs, ogId);
          }
        }
      }
      ctx.getDBContext().commit();
    } catch (Exception e) {
      // A failure rolls back all roles, not just the one being processed.
      ctx.getDBContext().rollback();
      e.printStackTrace();
      System.exit(1);
    } finally {
      ctx.getDBContext().cleanUp();
      // The exit in finally is reached only on success, as a failure exits with status 1, and the
      // later exit is never reached.
      System.exit(0);
    }
    System.exit(0);
  }
}
