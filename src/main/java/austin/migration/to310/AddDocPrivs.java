package austin.migration.to310;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecOrmObjectGroupRoleMap;
import austin.gendb.GenSecOrmObjectGroupRoleMapTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.security.ObjectActionInfo;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;

public class AddDocPrivs
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/migration/to310/AddDocPrivs.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  /**
   * print usage and exit
   */
  public static void printUsage()
  {
    // Exits with status 0 even on bad input, so scripts cannot tell usage errors from success by
    // exit code.
    System.out.println("Usage: AddDocPrivs [-all=yes | -cmp_code=aaa]");
    System.exit(0);
  }

  /**
   * set default doc privs for a role in a company
   * @param context
   * @param roleId role to set privs for
   * @param companyId company role exists in
   */
  public static void insertPrivsForRole(AustinContext context, int roleId, int companyId)
      throws AustinException
  {
    // Uses the default object group of the security context; the four-argument form is used for
    // each mapped group.
    insertPrivsForRole(context, roleId, companyId, context.getSecurityContext().getDefaultObjectGroupId());
    }

  /**
   * set object specific doc privs for a role in a company
   * @param context
   * @param roleId role to set privs for
   * @param companyId company role exists in
   * @param objectGroupId object group id to set privileges for
   */
  public static void insertPrivsForRole(AustinContext context, int roleId, int companyId, int objectGroupId)
      throws AustinException
  {
    // all roles get view_files
    context.getSecurityContext().insertObjectActionForRole(companyId, roleId,
      ObjectActionInfo.DocStore__view_files, objectGroupId);
  
    // add delete_files to roles that had the old 'delete_files' priv
    try {
      // Looks for the old 'delete_files' privilege through the rpm and prv tables for this role.
      String sql =
        "select prv_prv_name from prv, rpm " +
        "where rpm_role_id = ? " +
        "and prv_prv_id = rpm_prv_id " +
        "and prv_prv_name = 'delete_files'";
  
      PreparedStatement ps = null;
      ResultSet rs = null;
  
      ps = context.getDBContext().getConnection().prepareStatement(sql);
      ps.setInt(1, roleId);
      ps.executeQuery();
  
      rs = ps.getResultSet();
      // No result set leaves the role with only view_files for this group.
      if (rs == null) return;
  
      // go through result set
      ResultSetMetaData rsmd = rs.getMetaData();
      int iColumns = rsmd.getColumnCount();
      // Each matching row adds delete_files without an object group; the loop counter and column
      // count are not used.
      boolean hadDeleteFiles = false;
      for (int i = 0; rs.next(); i++) {
        String str = rs.getString(1);
        if (str == null) continue;
        hadDeleteFiles = true;
  
        int objAction = ObjectActionInfo.DocStore__delete_files;
        if (objAction >= 0) {
          context.getSecurityContext().
            insertObjectActionForRole(companyId, roleId, objAction);
          }
        }
  
      // give can delete_files
      if (hadDeleteFiles) {
        context.getSecurityContext().
          insertObjectActionForRole(companyId, roleId, ObjectActionInfo.DocStore__delete_files, objectGroupId);
      }
      ps.close();
  
    } catch (Exception ex) {
      // errors are ignored
    }
  }

  


 
  /**
   * add doc privs to all roles, or to the roles of one company
   * @param args
   */
  public static void main(String[] args)
  {
    AustinContext context = new AustinContext();
    // Start as company 1 so every company, and every role, can be reached.
    context.getSecurityContext().setCompanyId(1);
    context.getDBContext().useTransaction();
    try {
      // Arguments come in as -name=value; "all" must be exactly "yes" to select every role.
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
        // Switches the effective company, whose id then selects that company's roles.
        boolean b = context.getSecurityContext().setEffCmpUsingCode(strCmpCode);
  
        if (b == false) {
          System.err.println("--- Unknown company code <" + strCmpCode + '>');
          // Exits with 1 before commit; the finally block still runs cleanUp.
          System.exit(1);
        }
  
        roleArr = GenSecRolRoleTable.getByCompany(context, context.getCompanyId());
      }

      for (int i = 0; i < roleArr.length; i++) {

        int roleId = roleArr[i].getRoleId();
        int companyId = roleArr[i].getCompanyId();

        String strRoleName = roleArr[i].getRoleName();
        // Assumes every role's company exists; a missing company throws and rolls back the whole
        // run.
        String strCompanyName = GenSecCmpCompanyTable.getById(context, companyId).getCompanyName();
        context.getSecurityContext().setEffCmpUsingId(companyId);

        System.err.println("inserting doc privs for role: " + strRoleName
          + ", company: " + strCompanyName);

        // add priviledges for default object group
        insertPrivsForRole(context, roleId, companyId);

        // Grants are repeated for every object group mapped to the role, as well as the default
        // group.
        GenSecOrmObjectGroupRoleMap[] ormArr
          = GenSecOrmObjectGroupRoleMapTable.getByRole(context, companyId, roleId);

        for (int j = 0; j < ormArr.length; j++) {
          insertPrivsForRole(context, roleId, companyId, ormArr[j].getObjectGroupId());
        }
      }
  
      // All roles are committed together; one thrown error undoes them all.
      context.getDBContext().commit();
    } catch (Exception ex) {
      context.getDBContext().rollback();
      ex.printStackTrace();
      System.exit(1);
  
    } finally {
      context.getDBContext().cleanUp();
      // The exit in finally ends the process here, so the exit after the block is never reached.
      System.exit(0);
    }
    System.exit(0);
  }
}
