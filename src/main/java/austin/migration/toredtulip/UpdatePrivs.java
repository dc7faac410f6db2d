/*
 * Refreshes stored object-action privileges for roles in one transaction, either for all roles or
 * for the roles of one company chosen by code. Admin roles receive every object action, first
 * through the call without a group argument and then in each object group mapped to them. Other
 * roles have their current object-type actions read for each mapped group and written back through
 * updateObjectActionsForRole. The whole run commits once at the end, and any exception rolls
 * everything back and exits with status 1.
 */
package austin.migration.toredtulip;

import austin.context.AustinContext;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecOacObjectAction;
import austin.gendb.GenSecOrmObjectGroupRoleMap;
import austin.gendb.GenSecOrmObjectGroupRoleMapTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.HashMap;

public class UpdatePrivs
{
  private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/migration/toredtulip/UpdatePrivs.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Ends the process with status 0, so a caller never continues past this call.
   */
  public static void printUsage()
  {
    System.out.println("Usage: UpdateAdminPrivs [-all=yes | -cmp_code=aaa]");
    System.exit(0);
  }

  public static void main(String[] args)
  {
    final AustinContext ctx = new AustinContext();
    ctx.getSecurityContext().setCompanyId(1);
    ctx.getDBContext().useTransaction();
    try
    {
      boolean all = false;
      int roleId = 0;
      HashMap params = TestUtils.parseInputParameters(args);
      GenSecRolRole[] roles = new GenSecRolRole[0];
      // all=yes wins over cmp_code. Otherwise a missing cmp_code ends the run through printUsage,
      // and an unknown one exits with status 1 before any change.
      if ( (params.containsKey("all") ) &&
           ( StringUtils.checkString( (String) params.get("all"), "").equals("yes") ) )
      {
        roles = ctx.getSecurityContext().getAllRoles();
        all = true;
      }
      else
      {
        String cmpCode = (StringUtils.checkString( (String) params.get("cmp_code"), null) );
        if (null == cmpCode)
        {
          printUsage();
        }
        ctx.getSecurityContext().setCompanyId(1);
        // verify company code
        if ( ! (ctx.getSecurityContext().setEffCmpUsingCode(cmpCode) ) )
        {
          System.err.println("--- Unknown company code <" + cmpCode + '>');
          System.exit(1);
        }
        roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
      }

      for (int jj = 0; jj < roles.length; ++jj)
      {
        roleId = roles[jj].getRoleId();
        int companyId = roles[jj].getCompanyId();
        String rolename = roles[jj].getRoleName();
        String companyName = GenSecCmpCompanyTable.getById(ctx, companyId).getCompanyName();
        // Each role's own company is made effective before its privileges are read or written,
        // because with all=yes the roles can come from any company.
        ctx.getSecurityContext().setEffCmpUsingId(companyId);


        // object actions of this role for each object group
        GenSecOacObjectAction[] oacArray;
        // special handling for admin role
        if (ctx.getSecurityContext().isAdminRole(roleId))
        {
          System.err.println("updating admin privs for admin role: " + rolename + ", company: " + companyName);
          // The call without a group argument runs first, then the per-group call for each mapped
          // group, so an admin role with no mapped groups still gets this first insert.
          ctx.getSecurityContext().insertAllObjectActionsForRole(companyId, roleId);

          GenSecOrmObjectGroupRoleMap [] groups = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, companyId, roleId);

          for (int ii = 0; ii < groups.length; ++ii)
          {
            int objectGroupId = groups[ii].getObjectGroupId();
            ctx.getSecurityContext().insertAllObjectActionsForRole(companyId, roleId, objectGroupId);
          }
        }
        else
        {
          System.err.println("updating screen privs for role: " + rolename + ", company: " + companyName);

          // Non-admin roles are handled only per mapped group; a role with no entries in the map
          // is logged but left unchanged.
          GenSecOrmObjectGroupRoleMap [] groups = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, companyId, roleId);

          for (int ii = 0; ii < groups.length; ++ii)
          {
            int objectGroupId = groups[ii].getObjectGroupId();

            oacArray = ctx.getSecurityContext().getObjectTypeActionsForRole(roleId, objectGroupId);
            // The array read for this group is written back for the same group; oacArray is
            // reassigned on each pass, so nothing carries from one group to the next.
            ctx.getSecurityContext().updateObjectActionsForRole(companyId, roleId, oacArray, objectGroupId);
          }
        }
      }
    // commit current changes to the database
    ctx.getDBContext().commit();
    }// try
    catch(Exception e)
    {
      // One failure undoes the changes for all roles, and the process exits with status 1.
      ctx.getDBContext().rollback();
      e.printStackTrace();
      System.exit(1);
    }
    finally
    {
      // Free up any connections used by the context object
      ctx.getDBContext().cleanUp();
      // Reached after the commit, because the catch exits first; it ends the process with status 0
      // once the connections are released.
      System.exit(0);
    }
    System.exit(0);
  }// main
}// UpdatePrivs
