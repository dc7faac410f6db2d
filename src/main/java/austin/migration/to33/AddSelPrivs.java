package austin.migration.to33;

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

import java.util.HashMap;

/**
 * This class adds the selection edit rule, delete and list privileges for all roles
 * or for the roles of one company.
 * main creates a database context with an open transaction.
 */

public class AddSelPrivs
{
  //
  //  Constants
  //
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/migration/to33/AddSelPrivs.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Prints the usage and exits
   */
  public static void printUsage()
  {
    System.out.println("Usage: AddSelPrivs [-all=yes | -cmp_code=aaa]");
    System.exit(0);
  }

  /**
   * Inserts the selection privileges for the default object group
   */
  public static void insertPrivsForRole(AustinContext context, int roleId, int compId) throws AustinException
  {
      // With no group given, the privileges go to the default object group.
      insertPrivsForRole(context, roleId, compId, context.getSecurityContext().getDefaultObjectGroupId());
  }

  /**
   * Inserts the selection privileges for the given object group
   */
  public static void insertPrivsForRole(AustinContext context, int roleId, int compId, int ogroupId) throws AustinException
  {
      // The three selection actions (edit rule, delete, list) are inserted one at a time into the
      // given object group.
      context.getSecurityContext().insertObjectActionForRole(compId, roleId,
        ObjectActionInfo.Selection__edit_rule, ogroupId);
      context.getSecurityContext().insertObjectActionForRole(compId, roleId,
        ObjectActionInfo.Selection__delete, ogroupId);
      context.getSecurityContext().insertObjectActionForRole(compId, roleId,
          ObjectActionInfo.Selection__list, ogroupId);
  }

  public static void main(String[] args) {

    AustinContext context = new AustinContext();

    context.getSecurityContext().setCompanyId(1);
    // All inserts share one transaction, committed after every role is done or rolled back on the
    // first exception.
    context.getDBContext().useTransaction();

    int exitStatus = 0;
    try {
      final int C_CNTR = 0;
      int cntr = 0;
      boolean allFlag = false;
      HashMap params = TestUtils.parseInputParameters(args);

      //
      // Get company roles
      //
      GenSecRolRole[] roles = new GenSecRolRole[C_CNTR];

      // Only the exact value "yes" selects all roles; otherwise a company code is required.
      if (params.containsKey("all") && StringUtils.checkString((String)params.get("all"), "").equals("yes")) {
        roles   = context.getSecurityContext().getAllRoles();
        allFlag = true;
      } else {
        String companyCode = StringUtils.checkString((String)params.get("cmp_code"), null);
        // printUsage exits the process, so a null code goes no further.
        if (companyCode == null)
          printUsage();
        context.getSecurityContext().setCompanyId(1);
        if (!context.getSecurityContext().setEffCmpUsingCode(companyCode)) {
          System.err.println("--- Unknown company code <" + companyCode + '>');
          System.exit(1);
        }
        roles = GenSecRolRoleTable.getByCompany(context, context.getCompanyId());
      }


      for (int j = 0; j < roles.length; ++j) {
        int roleId      = roles[j].getRoleId();
        int companyId   = roles[j].getCompanyId();
        String roleName = roles[j].getRoleName();
        String compName = (GenSecCmpCompanyTable.getById(context, companyId)).getCompanyName();
        context.getSecurityContext().setEffCmpUsingId(companyId);

        //
        // update privileges
        //
        System.err.println("inserting selection privs for role: " + roleName + ", company: " + compName);
        // Each role gets the privileges in the default object group, then again in every object
        // group mapped to it below.
        insertPrivsForRole(context, roleId, companyId);

        GenSecOrmObjectGroupRoleMap[] classMaps = GenSecOrmObjectGroupRoleMapTable.getByRole(context, companyId, roleId);
        for (int c = 0; c < classMaps.length; c++) {
          int classId = classMaps[c].getObjectGroupId();
          insertPrivsForRole(context, roleId, companyId, classId);
        }
      }

      context.getDBContext().commit();

    } catch (Exception e) {
      context.getDBContext().rollback();
      e.printStackTrace();
      exitStatus = 1;
    } finally {
      context.getDBContext().cleanUp();
      // Exits with 0 when the work was committed and 1 when it was rolled back, so the exit after
      // the try block is never reached.
      System.exit(exitStatus);
    }

    System.exit(0);
  }

}
