/*
 * Grants a fixed set of nine object actions to roles: three for purchase orders, three for
 * purchase-order import and three for purchase-order export. main takes every role when given
 * -all=yes, or the roles of one company when given -cmp_code. For each role it first switches the
 * effective company to that role's own company. Each role then gets the actions once for the
 * default object group and again for each object group it is mapped to. All inserts share one
 * transaction that is committed after the last role, so an exception rolls back the whole run.
 */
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

import java.util.HashMap;

public class AddOrgPrivs
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/migration/to310/AddOrgPrivs.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  /**
   * print usage and exit
   */
  public static void printUsage()
  {
    System.out.println("Usage: AddOrgPrivs [-all=yes | -cmp_code=aaa]");
    // System.exit does not return normally, so a caller never continues past printUsage; in main
    // this means strCmpCode cannot be null after the check.
    System.exit(0);
  }

  /**
   * insert po privs for a role in the default object group
   * @param context
   * @param roleId role to set privs for
   * @param companyId company role exists in
   */
  public static void insertPrivsForRole(AustinContext context, int roleId, int companyId)
      throws AustinException
  {
    // Delegates with the object group id that the security context reports as its default, so
    // these nine actions land in that group.
    insertPrivsForRole(context, roleId, companyId, context.getSecurityContext().getDefaultObjectGroupId());
  }

  /**
   * insertPrivsForRole: insert po privs for given role and object group
   */
  public static void insertPrivsForRole(AustinContext context, int roleId, int companyId, int objectGroupId)
      throws AustinException
  {
    //////////////////////////////////////////////////////////////////////////
    // PO privileges
    //////////////////////////////////////////////////////////////////////////
    context.getSecurityContext().insertObjectActionForRole(companyId, roleId,
      ObjectActionInfo.PurchaseOrder__list, objectGroupId);

    context.getSecurityContext().insertObjectActionForRole(companyId, roleId,
      ObjectActionInfo.PurchaseOrder__view, objectGroupId);

    context.getSecurityContext().insertObjectActionForRole(companyId, roleId,
      ObjectActionInfo.PurchaseOrder__edit, objectGroupId);

    // The next three calls cover the import side: list, import and delete.
    context.getSecurityContext().insertObjectActionForRole(companyId, roleId,
      ObjectActionInfo.PurchaseOrderImport__list, objectGroupId);

    context.getSecurityContext().insertObjectActionForRole(companyId, roleId,
      ObjectActionInfo.PurchaseOrderImport__import, objectGroupId);

    context.getSecurityContext().insertObjectActionForRole(companyId, roleId,
      ObjectActionInfo.PurchaseOrderImport__delete, objectGroupId);

    // The last three calls mirror the import block for export.
    context.getSecurityContext().insertObjectActionForRole(companyId, roleId,
      ObjectActionInfo.PurchaseOrderExport__list, objectGroupId);

    context.getSecurityContext().insertObjectActionForRole(companyId, roleId,
      ObjectActionInfo.PurchaseOrderExport__export, objectGroupId);

    context.getSecurityContext().insertObjectActionForRole(companyId, roleId,
      ObjectActionInfo.PurchaseOrderExport__delete, objectGroupId);
  }

  /**
   * add po privs to all roles, or to the roles of one company
   * @param args
   */
  public static void main(String[] args)
  {
    AustinContext context = new AustinContext();
    context.getSecurityContext().setCompanyId(1);
    // Every insert below runs in this one transaction; nothing is committed until the loop over
    // all roles has finished.
    context.getDBContext().useTransaction();
    try {
      HashMap hmParsed = TestUtils.parseInputParameters(args);

      // This empty array is only a default, since both branches replace it.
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
        // The switch is made from company 1, set on the line above. A false result is treated as
        // an unknown code, and the tool exits with status 1 before any privilege is inserted.
        boolean b = context.getSecurityContext().setEffCmpUsingCode(strCmpCode);

        if (b == false) {
          System.err.println("--- Unknown company code <" + strCmpCode + '>');
          System.exit(1);
        }

        // This runs after the switch, so the roles come from whichever company the context reports
        // once setEffCmpUsingCode has succeeded.
        roleArr = GenSecRolRoleTable.getByCompany(context, context.getCompanyId());
      }

      for (int i = 0; i < roleArr.length; i++) {

        int roleId = roleArr[i].getRoleId();
        int companyId = roleArr[i].getCompanyId();

        String strRoleName = roleArr[i].getRoleName();
        String strCompanyName = GenSecCmpCompanyTable.getById(context, companyId).getCompanyName();
        // With -all the roles span many companies, so the effective company is moved to each
        // role's own company before its inserts.
        context.getSecurityContext().setEffCmpUsingId(companyId);

        System.err.println("inserting org/po privs for role: " + strRoleName
          + ", company: " + strCompanyName);

        // add priviledges for default object group
        insertPrivsForRole(context, roleId, companyId);

        // Looks up the object groups this role is mapped to in its company; an empty array leaves
        // the role with only the default-group privileges.
        GenSecOrmObjectGroupRoleMap[] ormArr
          = GenSecOrmObjectGroupRoleMapTable.getByRole(context, companyId, roleId);

        for (int j = 0; j < ormArr.length; j++) {
          insertPrivsForRole(context, roleId, companyId, ormArr[j].getObjectGroupId());
        }
      }

      context.getDBContext().commit();
    } catch (Exception ex) {
      // Undoes every insert made so far, for all roles, before exiting with status 1.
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
