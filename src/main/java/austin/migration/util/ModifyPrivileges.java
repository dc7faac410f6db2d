/*
 * Command-line tool that grants and revokes named privileges on every object group attached to
 * each role of one company. It runs in a single database transaction. It reads --cmp_code, --grant
 * and --revoke, and resolves the comma-separated privilege names to ids through getPrivIds. It
 * then walks roles, their object groups and the resolved ids, and commits once at the end.
 */
package austin.migration.util;

import austin.context.AustinContext;
import austin.db.Int1DProcessor;
import austin.error.AustinException;
import austin.gendb.GenSecOrmObjectGroupRoleMap;
import austin.gendb.GenSecOrmObjectGroupRoleMapTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ModifyPrivileges {

  final static private String cvsHeader = 
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/migration/util/ModifyPrivileges.java#9 $";
  final static private String cvsTagName = "$Name:  $";

  /**
   * Prints the syntax and ends the process with status 0, so callers never continue past it.
   */
  public static void printUsage() {
    System.out.println("Usage: ModifyPrivileges --cmp_code=code " +
        " [--grant=priv1,priv2,priv3,...]" +
        " [--revoke=priv1,priv2,priv3,...]");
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

      // A missing or empty cmp_code leaves null here, which ends the run through printUsage with
      // status 0.
      cmpCode = StringUtils.checkString((String) args.get("cmp_code"), null);
      if (cmpCode == null)
        printUsage();

      // Switch to selected company
      ctx.getSecurityContext().setCompanyId(1);
      // On an unknown code nothing has been changed yet, and the run exits with status 1.
      if (! ctx.getSecurityContext().setEffCmpUsingCode(cmpCode)) {
        System.err.println("--- Unknown company code <" + cmpCode + '>');
        System.exit(1);
      }

      // Convert privilege names to ids
      String grantNames = StringUtils.checkString((String)
          args.get("grant"), "");
      // Both id lists are resolved before any role is touched, so an unknown privilege name stops
      // the run before any grant or revoke.
      List grantIds = getPrivIds(ctx, grantNames);
      String revokeNames = StringUtils.checkString((String)
          args.get("revoke"), "");
      List revokeIds = getPrivIds(ctx, revokeNames);

      // For each role ...
      GenSecRolRole[] roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
      for (int i = 0; i < roles.length; i++) {
        int roleId = roles[i].getRoleId();
        // The company id is taken from the role row and passed to every insert and remove below.
        int cmpId = roles[i].getCompanyId();

        GenSecOrmObjectGroupRoleMap[] ogrs = 
                        GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmpId, roleId);

        // For each object group ...
        for (int j = 0; j < ogrs.length; j++) {
          int ogId = ogrs[j].getObjectGroupId();

          // Grant privileges
          for (Iterator it = grantIds.iterator(); it.hasNext();) {
            int privId = ((Integer) it.next()).intValue();
            ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, privId, ogId);
          }

          // Revoke privileges
          for (Iterator it = revokeIds.iterator(); it.hasNext();) {
            // Revokes run after the grants for the same object group, so a privilege named in both
            // lists is inserted and then removed.
            int privId = ((Integer) it.next()).intValue();
            ctx.getSecurityContext().removeObjectActionForRole(cmpId, roleId, privId, ogId);
          }
        }
      }

      ctx.getDBContext().commit();
    } catch (Exception e) {
      // Any failure rolls back every grant and revoke made so far; the process then exits with
      // status 1.
      ctx.getDBContext().rollback();
      e.printStackTrace();
      System.exit(1);
    } finally {
      ctx.getDBContext().cleanUp();
    }

    System.exit(0);
  }

  /**
   * Maps each comma-separated name to the oac_id of the oac row with that oac_name, keeping input
   * order; "view,edit" gives two ids. An unknown name prints an error and exits with status 1
   * instead of returning.
   */
  private final static List getPrivIds(AustinContext ctx, String privList)
    throws AustinException
  {
    List privIds = new ArrayList();
    List privNames = DelimitedStringTools.delimStringToStringArrayList(privList, ",");
    for (Iterator it = privNames.iterator(); it.hasNext(); ) {
      String privName = (String) it.next();
      // Quotes are doubled so the name stays a single SQL literal
      int[] ids = (int[]) ctx.getDBContext().newQuery(
          "select oac_id from oac where oac_name = '" + privName.replace("'", "''") + '\'')
          .execute(Int1DProcessor.inst());
      if (ids.length == 0) {
        System.err.println("Invalid Privilege: " + privName);
        System.exit(1);
      } else {
        // When several rows share the name, only the first id returned is kept.
        privIds.add(new Integer(ids[0]));
      }
    }
    return privIds;
  }
}
