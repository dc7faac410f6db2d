/*
 * Refreshes object-action privileges for roles. main picks every role, or the roles of one company
 * given by code. Admin roles get all object actions inserted for the default group and for each
 * mapped object group. For other roles, in each mapped object group, the actions the role holds
 * there are written back through updateObjectActionsForRole. Everything runs in one transaction.
 */
package austin.migration.to41;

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
  private static final String cvsHeader      = "$Header: //depot/dev/release/4_1_0/sitefix/src/java/austin/migration/to41/UpdatePrivs.java#9 $";   
  private static final String cvsTagName     = "$Name:  $";
  
  public static void printUsage()
  {
    System.out.println("Usage: UpdateAdminPrivs [-all=yes | -cmp_code=aaa]" );     
    System.exit(0);
  }
  
  public static void main(String[] args)
  {
    AustinContext ctx = new AustinContext();
    ctx.getSecurityContext().setCompanyId(1);
    ctx.getDBContext().useTransaction();
    try
    {
      boolean doingAll = false;
      GenSecRolRole[] role_array = new GenSecRolRole[0];
      HashMap params = TestUtils.parseInputParameters(args);
      // Same selection as in AddCtgPrivs: -all=yes takes every role, otherwise a missing cmp_code
      // prints usage and exits with status 0.
      if(params.containsKey("all") && (StringUtils.checkString((String)params.get("all"), "")).equals("yes"))
      {
        role_array = ctx.getSecurityContext().getAllRoles();
        doingAll = true;
      }
      else
      {
        String cmpCode = StringUtils.checkString((String)params.get("cmp_code"), null);
        if(cmpCode == null)
        {
          printUsage();
        }
        ctx.getSecurityContext().setCompanyId(1);
        // An unknown company code exits with status 1 before any role is touched.
        if(ctx.getSecurityContext().setEffCmpUsingCode(cmpCode))
        {
          role_array = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
        }
        else
        {
          System.err.println("--- Unknown company code <" + cmpCode + '>');
          System.exit(1);
        }
      }
      
      if(true)
      {
        for (int i=0; i < role_array.length; i++)
        {
          int roleId = role_array[i].getRoleId();
          int cmpId  = role_array[i].getCompanyId();
          String roleName = role_array[i].getRoleName();
          String cmpName  = GenSecCmpCompanyTable.getById(ctx,cmpId).getCompanyName();
          // The role's own company is made effective before its privileges are changed.
          ctx.getSecurityContext().setEffCmpUsingId(cmpId);
          if (ctx.getSecurityContext().isAdminRole(roleId))
          {
            System.err.println("updating admin privs for admin role: "+roleName+", company: "+cmpName);
            // The two-argument call takes no group id; the loop below repeats the insert for each
            // object group mapped to the role.
            ctx.getSecurityContext().insertAllObjectActionsForRole(cmpId,roleId);

            GenSecOrmObjectGroupRoleMap orm_array[] = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx,cmpId,roleId);

            for(int j=0; j < orm_array.length; j++)
            {
              int groupId = orm_array[j].getObjectGroupId();
              ctx.getSecurityContext().insertAllObjectActionsForRole(cmpId,roleId,groupId);
            }             
          }
          else
          {
            System.err.println("updating screen privs for role: "+roleName+", company: "+cmpName);
            // Non-admin roles are handled only through their mapped object groups, so a role with
            // no mappings is logged but left unchanged.
            GenSecOrmObjectGroupRoleMap orm_array[] = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx,cmpId,roleId);

            for(int j=0; j < orm_array.length; j++)
            {
              int groupId = orm_array[j].getObjectGroupId();
              // The actions read for this role and group are passed straight back for the same
              // group and company.
              GenSecOacObjectAction oa_array[] = ctx.getSecurityContext().getObjectTypeActionsForRole(roleId, groupId);
              ctx.getSecurityContext().updateObjectActionsForRole(cmpId,roleId,oa_array,groupId);
            }             
          }
        }
      }      
      // A single commit covers all roles; any exception rolls back every change and exits with
      // status 1.
      ctx.getDBContext().commit();
    }
    catch(Exception ex)
    {
      ctx.getDBContext().rollback();
      ex.printStackTrace();
      System.exit(1);
    }
    finally 
    { 
      ctx.getDBContext().cleanUp();
      System.exit(0);
    }
    System.exit(0);
  }
}
