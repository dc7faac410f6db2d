/*
 * Brings role privileges up to date, either for every role (-all=yes) or for the roles of one
 * company (-cmp_code). For each role it switches the effective company to that role's company,
 * then branches on whether the security context reports an admin role. Admin roles get all object
 * actions inserted, both for the default object group and for each object group they are mapped
 * to. Other roles only have their existing actions, per mapped group, passed back through
 * updateObjectActionsForRole. Everything runs in one transaction that is committed after the last
 * role.
 */
package austin.migration.to310;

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

public class UpdateAdminPrivs
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/migration/to310/UpdateAdminPrivs.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  /**
   * print usage and exit
   */
  public static void printUsage()
  {
    System.out.println("Usage: UpdateAdminPrivs [-all=yes | -cmp_code=aaa]");
    System.exit(0);
  }

  /**
   * update privs of all roles, or of the roles of one company
   * @param args
   */
  public static void main(String[] args)
  {
    AustinContext context = new AustinContext();
    context.getSecurityContext().setCompanyId(1);
    context.getDBContext().useTransaction();
    try {
      HashMap hmParsed = TestUtils.parseInputParameters(args);
  
      GenSecRolRole[] roleArr = {};
  
      // check for -all=yes
      if (hmParsed.containsKey("all")
          && StringUtils.checkString((String) hmParsed.get("all"), "")
              .equals("yes"))
        roleArr = context.getSecurityContext().getAllRoles();
      
      else { // check for cmp_code
        String strCmpCode = StringUtils.checkString((String) hmParsed
            .get("cmp_code"), null);
  
        // bad parameter input
        if (strCmpCode == null) printUsage();
        
        // move to company
        context.getSecurityContext().setCompanyId(1);
        // The switch is made from company 1, set just above. A false result is reported as an
        // unknown code and exits with status 1 before any role is touched.
        boolean b = context.getSecurityContext().setEffCmpUsingCode(strCmpCode);
        
        if (b == false) {
          System.err.println("--- Unknown company code <" + strCmpCode + '>');
          System.exit(1);
        }
  
        roleArr = GenSecRolRoleTable.getByCompany(context, context.getCompanyId());
      }

      for (int i = 0; i < roleArr.length; i++) {
  
        int roleId = roleArr[i].getRoleId();
        int companyId = roleArr[i].getCompanyId();
  
        String strRoleName = roleArr[i].getRoleName();
        String strCompanyName = GenSecCmpCompanyTable.getById(context, companyId).getCompanyName();
        // Each role is handled in its own company, which matters with -all, where the roles come
        // from many companies.
        context.getSecurityContext().setEffCmpUsingId(companyId);
  
        // admin roles get all privs
        if (context.getSecurityContext().isAdminRole(roleId)) {
          System.err.println("updating admin privs for admin role: " + strRoleName
            + ", company: " + strCompanyName);

          // add priviledges for all default object group
          context.getSecurityContext().insertAllObjectActionsForRole(companyId, roleId);

          // These are the object groups the role is mapped to; each of them gets the full action
          // set as well, on top of the default group.
          GenSecOrmObjectGroupRoleMap[] ormArr
            = GenSecOrmObjectGroupRoleMapTable.getByRole(context, companyId, roleId);

          for (int j = 0; j < ormArr.length; j++) {
            int groupId = ormArr[j].getObjectGroupId();
            context.getSecurityContext().insertAllObjectActionsForRole(companyId, roleId, groupId);
          }
          
        } else { // non admins just their screens
          System.err.println("updating screen privs for role: " + strRoleName
            + ", company: " + strCompanyName);
            
          // Non-admin roles touch only their mapped groups; the default object group is not
          // visited in this branch.
          GenSecOrmObjectGroupRoleMap[] ormArr
            = GenSecOrmObjectGroupRoleMapTable.getByRole(context, companyId, roleId);

          for (int j = 0; j < ormArr.length; j++) {
            int groupId = ormArr[j].getObjectGroupId();
              
            // do not add privs... just insert privs that the role already has
            GenSecOacObjectAction[] oacArr
              = context.getSecurityContext().getObjectTypeActionsForRole(roleId, groupId);
              
              // Reads and then writes back for the same role and group, so the set of actions
              // comes from what getObjectTypeActionsForRole returned.
              context.getSecurityContext().
                  updateObjectActionsForRole(companyId, roleId, oacArr, groupId);
          }
        }
      }
  
      context.getDBContext().commit();
    } catch (Exception ex) {
      // Rolls back the changes of every role processed so far.
      context.getDBContext().rollback();
      ex.printStackTrace();
      System.exit(1);
  
    } finally {
      context.getDBContext().cleanUp();
      System.exit(0);
    }
    System.exit(0);
  }
}
