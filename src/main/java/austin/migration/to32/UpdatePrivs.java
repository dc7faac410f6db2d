/*
 * main adds screen privileges to roles. With -all=yes it covers every role; with -cmp_code it
 * covers the roles of the named company. Admin roles get every object action, both on the role
 * itself and on each object group mapped to it. Every other role keeps, for each mapped object
 * group, its current actions plus eight fixed page-view actions. It also gains import center,
 * export center or gateway manager view when it already has the matching feeds, syndication or
 * polling-console view. All writes share one transaction, committed after the last role and rolled
 * back on any exception.
 */
package austin.migration.to32;

import austin.context.AustinContext;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecOacObjectAction;
import austin.gendb.GenSecOrmObjectGroupRoleMap;
import austin.gendb.GenSecOrmObjectGroupRoleMapTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.security.ObjectActionInfo;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * This class updates screen privileges for all roles or for the roles of one company.
 * main creates a database context with an open transaction.
 */

public class UpdatePrivs
{
  //
  //  Constants
  //
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/migration/to32/UpdatePrivs.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Prints the usage and exits
   */
  public static void printUsage()
  {
    // The usage message exits with status 0, so a missing cmp_code is not reported as a failure.
    System.out.println("Usage: UpdatePrivs [-all=yes | -cmp_code=aaa]");
    System.exit(0);
  }


  public static void main(String[] args) {

    AustinContext context = new AustinContext();

    context.getSecurityContext().setCompanyId(1);
    // The transaction is opened before any read or write, so the commit or rollback below covers
    // every role.
    context.getDBContext().useTransaction();

    try {
      // A zero size is used for the empty initial role array and for the toArray call.
      final int C_CNTR = 0;
      int cntr = 0;
      boolean allFlag = false;
      HashMap params = TestUtils.parseInputParameters(args);

      //
      // Get company roles
      //
      GenSecRolRole[] roles = new GenSecRolRole[C_CNTR];

      // Only the exact value "yes" selects all roles. Any other value of all falls through to the
      // cmp_code branch.
      if (params.containsKey("all") && StringUtils.checkString((String)params.get("all"), "").equals("yes")) {
        roles   = context.getSecurityContext().getAllRoles();
        allFlag = true;
      } else {
        String companyCode = StringUtils.checkString((String)params.get("cmp_code"), null);
        if (companyCode == null)
          printUsage();
        context.getSecurityContext().setCompanyId(1);
        // An unknown code exits with status 1 right here, before any privilege is written.
        if (!context.getSecurityContext().setEffCmpUsingCode(companyCode)) {
          System.err.println("--- Unknown company code <" + companyCode + '>');
          System.exit(1);
        }
        // Roles are fetched for the company id that was just set through the code.
        roles = GenSecRolRoleTable.getByCompany(context, context.getCompanyId());
      }


      for (int j = 0; j < roles.length; ++j) {
        int roleId      = roles[j].getRoleId();
        int companyId   = roles[j].getCompanyId();
        String roleName = roles[j].getRoleName();
        String compName = (GenSecCmpCompanyTable.getById(context, companyId)).getCompanyName();
        // The effective company follows each role, because in all mode consecutive roles can
        // belong to different companies.
        context.getSecurityContext().setEffCmpUsingId(companyId);

        //
        // update privileges
        //
        if (context.getSecurityContext().isAdminRole(roleId)) {
          System.err.println("updating admin privs for admin role: " + roleName + ", company: " + compName);
          // This first call covers the role itself; the loop below repeats it for each object
          // group mapped to the role.
          context.getSecurityContext().insertAllObjectActionsForRole(companyId, roleId);

          GenSecOrmObjectGroupRoleMap[] classMaps = GenSecOrmObjectGroupRoleMapTable.getByRole(context, companyId, roleId);
          for (int c = 0; c < classMaps.length; c++) {
            int classId = classMaps[c].getObjectGroupId();
            context.getSecurityContext().insertAllObjectActionsForRole(companyId, roleId, classId);
          }
        } else {
          System.err.println("updating screen privs for role: " + roleName + ", company: " + compName);

          GenSecOrmObjectGroupRoleMap[] classMaps = GenSecOrmObjectGroupRoleMapTable.getByRole(context, companyId, roleId);
          for (int c = 0; c < classMaps.length; c++) {
            int classId = classMaps[c].getObjectGroupId();

            // These are the actions the role already holds in this object group, and they form the
            // start of the new list.
            GenSecOacObjectAction[] perms = context.getSecurityContext().getObjectTypeActionsForRole(roleId, classId);

            ArrayList newPerms = new ArrayList(perms.length);
            newPerms.addAll(Arrays.asList(perms));

            //
            // Add new screen privileges
            //
            newPerms.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_DEFAULT_LAYOUT_CONNECTIVITY__view));
            newPerms.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_DEFAULT_LAYOUT_SETUP__view));
            newPerms.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_ITEM_DATA_ENTRY__view));
            newPerms.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_CATEGORY_DATA_ENTRY__view));
            newPerms.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_ENTRY_PREVIEW__view));
            newPerms.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_ENTRY_PROCESSOR_RUNS__view));
            newPerms.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_SCRIPTS_PAGES__view));
            newPerms.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_REPORTS__view));

            // Add import center for those that has base feeds access
            if (context.getSecurityContext().hasAccessToObjectActionForRole(roleId, ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view, classId))
              newPerms.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view));

            // Add export center for those that has base syndication access
            if (context.getSecurityContext().hasAccessToObjectActionForRole(roleId, ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view, classId))
              newPerms.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view));

            // Add gateway mgr for those that has base polling console
            if (context.getSecurityContext().hasAccessToObjectActionForRole(roleId, ObjectActionInfo.PAGE_OBJ_PO_CONSOLE__view, classId))
              newPerms.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_GATEWAY_MGR__view));

            //
            // Update privs
            //
            perms = (GenSecOacObjectAction[])newPerms.toArray(new GenSecOacObjectAction[C_CNTR]);
            // The combined array is passed with the existing actions first and the added view
            // actions after them.
            context.getSecurityContext().updateObjectActionsForRole(companyId, roleId, perms, classId);
          }


        }

      }

      // The commit runs only after every role is done, so one failure leaves no role updated.
      context.getDBContext().commit();

    } catch (Exception e) {
      context.getDBContext().rollback();
      e.printStackTrace();
      System.exit(1);
    } finally {
      // cleanUp runs after a commit; on a rollback, the System.exit(1) in the catch ends the
      // process before this point.
      context.getDBContext().cleanUp();
      // Because of this exit in finally, the exit after the try block is never reached; a rollback
      // has already exited with status 1.
      System.exit(0);
    }

    System.exit(0);
  }

}
