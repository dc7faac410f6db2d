/*
 * Grants the finer catalog privileges to security roles that already hold the broader ones, as a
 * command-line migration run in one database transaction. main picks the roles, either every role
 * or those of one company given by code. For each role it sets the effective company and stores
 * the role and company names in static fields for the log lines. It then calls insertPrivsForRole
 * for the default object group and again for each object group mapped to the role.
 * insertPrivsForRole looks up the view and edit actions by name and grants the detailed actions
 * that go with each one the role holds.
 */
package austin.migration.toredtulip;

import austin.context.AustinContext;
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
import java.util.HashMap;

public class AddCtgPrivs
{
  private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/migration/toredtulip/AddCtgPrivs.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  /**
   * Names of the role and company being processed, set by main before each role and read only by
   * the log lines in insertPrivsForRole; they stay null if that method runs without main having
   * set them.
   */
  private static String m_roleName;
  private static String m_cmpName;

  /**
   * Ends the process with status 0, so a caller never continues past this call.
   */
  public static void printUsage()
  {
    System.out.println("Usage: AddCtgPrivs [-all=yes | -cmp_code=aaa]");
    System.exit(0);
  }

  /**
   * Applies the catalog mapping to the role in the security context's default object group by
   * passing that group's id to the four-argument overload.
   */
  public static void insertPrivsForRole(AustinContext ctx, int roleId, int companyId)
    throws Exception
  {
    insertPrivsForRole(ctx, roleId, companyId, ctx.getSecurityContext().getDefaultObjectGroupId());
  }

  /**
   * Each check is made against objectGroupId, and each grant is inserted for that same group under
   * companyId. Two rules are applied in order. Holding Catalog__view (by name) or
   * Catalog__view_items grants Catalog__view_items and Catalog__export. Holding Catalog__edit (by
   * name) or Catalog__modify_items grants Catalog__add_items, Catalog__delete_items,
   * Catalog__modify_items and Catalog__edit_catalog_views. For example, a role holding only
   * Catalog__edit in the group gets the four edit actions and none of the view actions. Exceptions
   * from the lookup or the security context pass to the caller.
   */
  public static void insertPrivsForRole(AustinContext ctx, int roleId, int companyId, int objectGroupId)
    throws Exception
  {
    // Action ids are looked up by name; a name matching no rows makes its loop do nothing, and
    // several matching rows are each checked on their own.
    String SQL_OAC_COUNT   = "select oac_id from oac where oac_name = ?";
    ResultSet rs = null;

    // One statement is reused for both lookups by rebinding the parameter; it is closed once the
    // second lookup has been read.
    PreparedStatement countSt = ctx.getDBContext().getConnection().prepareStatement(SQL_OAC_COUNT);

    countSt.setString(1, "Catalog__view");
    countSt.executeQuery();
    rs = countSt.getResultSet();

    // A null result set is skipped, leaving only the id-based check that follows.
    if (rs != null)
    {
      while (rs.next() )
      {
        int oacId = rs.getInt(1);
        // An id of -1 is passed over without a check; any other id the role holds in this group
        // triggers the two view grants.
        if ( (-1 != oacId) &&
             ( ctx.getSecurityContext().hasAccessToObjectActionForRole(roleId, oacId, objectGroupId) ) )
        {
          System.err.println("inserting priv: Catalog__view_items, for role: " + m_roleName + ", company: " + m_cmpName);
          ctx.getSecurityContext().insertObjectActionForRole(companyId, roleId,
                                                             ObjectActionInfo.Catalog__view_items, objectGroupId);
          System.err.println("inserting priv: Catalog__export, for role: " + m_roleName + ", company: " + m_cmpName);
          ctx.getSecurityContext().insertObjectActionForRole(companyId, roleId,
                                                             ObjectActionInfo.Catalog__export, objectGroupId);

        }
      }
    }
    // This check uses the constant action id rather than the name lookup, so it also covers a role
    // that already has Catalog__view_items; when both checks pass, the same two inserts are issued
    // again.
    if (ctx.getSecurityContext().hasAccessToObjectActionForRole(roleId, ObjectActionInfo.Catalog__view_items, objectGroupId))
    {
      System.err.println("inserting priv: Catalog__view_items, for role: " + m_roleName + ", company: " + m_cmpName);
      ctx.getSecurityContext().insertObjectActionForRole(companyId, roleId,
                                                         ObjectActionInfo.Catalog__view_items, objectGroupId);
      System.err.println("inserting priv: Catalog__export, for role: " + m_roleName + ", company: " + m_cmpName);
      ctx.getSecurityContext().insertObjectActionForRole(companyId, roleId,
                                                         ObjectActionInfo.Catalog__export, objectGroupId);
    }

    //
    // Now handle Catalog__edit and its derivatives
    //
    countSt.setString(1, "Catalog__edit");
    // Re-executing the shared statement replaces the result set read above, so the view lookup has
    // to be fully read before this point.
    countSt.executeQuery();
    rs = countSt.getResultSet();

    if (rs != null)
    {
      while (rs.next() )
      {
        int oacId = rs.getInt(1);
        // As in the view loop, -1 is skipped and any other held id triggers the four edit grants
        // for this group.
        if ( (-1 != oacId) &&
             ( ctx.getSecurityContext().
                  hasAccessToObjectActionForRole(roleId, oacId, objectGroupId) )
           )
        {

            System.err.println("inserting priv: Catalog__add_items, for role: " + m_roleName + ", company: " + m_cmpName);
            ctx.getSecurityContext().insertObjectActionForRole(companyId, roleId,
                                                        ObjectActionInfo.Catalog__add_items, objectGroupId);


            System.err.println("inserting priv: Catalog__delete_items, for role: " + m_roleName + ", company: " + m_cmpName);
            ctx.getSecurityContext().insertObjectActionForRole(companyId, roleId,
                                                        ObjectActionInfo.Catalog__delete_items, objectGroupId);

            System.err.println("inserting priv: Catalog__modify_items, for role: " + m_roleName + ", company: " + m_cmpName);
            ctx.getSecurityContext().insertObjectActionForRole(companyId, roleId,
                                                        ObjectActionInfo.Catalog__modify_items, objectGroupId);

            System.err.println("inserting priv: Catalog__edit_catalog_views, for role: " + m_roleName + ", company: " + m_cmpName);
            ctx.getSecurityContext().insertObjectActionForRole(companyId, roleId,
                                                        ObjectActionInfo.Catalog__edit_catalog_views, objectGroupId);
        }
      }
    }
    // Closed only after the edit results are read, since closing a statement also closes its
    // current result set.
    countSt.close();

    // Like the view fallback, this covers roles that already hold Catalog__modify_items, and it
    // inserts Catalog__modify_items again alongside the other three edit actions.
    if (ctx.getSecurityContext().hasAccessToObjectActionForRole(roleId, ObjectActionInfo.Catalog__modify_items, objectGroupId))
    {
      System.err.println("inserting priv: Catalog__add_items, for role: " + m_roleName + ", company: " + m_cmpName);
      ctx.getSecurityContext().insertObjectActionForRole(companyId, roleId,
                                                  ObjectActionInfo.Catalog__add_items, objectGroupId);


      System.err.println("inserting priv: Catalog__delete_items, for role: " + m_roleName + ", company: " + m_cmpName);
      ctx.getSecurityContext().insertObjectActionForRole(companyId, roleId,
                                                  ObjectActionInfo.Catalog__delete_items, objectGroupId);

      System.err.println("inserting priv: Catalog__modify_items, for role: " + m_roleName + ", company: " + m_cmpName);
      ctx.getSecurityContext().insertObjectActionForRole(companyId, roleId,
                                                  ObjectActionInfo.Catalog__modify_items, objectGroupId);

      System.err.println("inserting priv: Catalog__edit_catalog_views, for role: " + m_roleName + ", company: " + m_cmpName);
      ctx.getSecurityContext().insertObjectActionForRole(companyId, roleId,
                                                  ObjectActionInfo.Catalog__edit_catalog_views, objectGroupId);
    }


  }

  /**
   * The arguments -all=yes or -cmp_code=<code> choose the roles. All grants share one transaction,
   * which is committed only after every role and every mapped group has been processed.
   */
  public static void main(String[] args)
  {
    final AustinContext ctx = new AustinContext();
    // Starts from company 1; the effective company is switched to each role's own company inside
    // the loop.
    ctx.getSecurityContext().setCompanyId(1);
    ctx.getDBContext().useTransaction();
    try
    {
      boolean all = false;
      int roleId = 0;
      HashMap params = TestUtils.parseInputParameters(args);
      GenSecRolRole[] roles = new GenSecRolRole[0];
      // all=yes takes precedence: when both arguments are given, every role from getAllRoles is
      // processed and cmp_code is ignored.
      if ( (params.containsKey("all") ) &&
           ( StringUtils.checkString( (String) params.get("all"), "").equals("yes") ) )
      {
        roles = ctx.getSecurityContext().getAllRoles();
        all = true;
      }
      else
      {
        // With no cmp_code, printUsage exits the process, so the company check below never sees a
        // null code.
        String cmpCode = (StringUtils.checkString( (String) params.get("cmp_code"), null) );
        if (null == cmpCode)
        {
          printUsage();
        }
        ctx.getSecurityContext().setCompanyId(1);
        // verify company code
        if ( ! (ctx.getSecurityContext().setEffCmpUsingCode(cmpCode) ) )
        {
          // An unknown code exits with status 1 before any role is touched.
          System.err.println("--- Unknown company code <" + cmpCode + '>');
          System.exit(1);
        }
        // Only roles of the company just made effective are loaded.
        roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
      }

      for (int jj = 0; jj < roles.length; ++jj)
      {
        roleId = roles[jj].getRoleId();
        int companyId = roles[jj].getCompanyId();
        String rolName = roles[jj].getRoleName();
        String cmpName = GenSecCmpCompanyTable.getById(ctx, companyId).getCompanyName();
        // The effective company is set to each role's own company before its grants, because with
        // all=yes the roles can span companies.
        ctx.getSecurityContext().setEffCmpUsingId(companyId);
        m_roleName = rolName;
        m_cmpName = cmpName;
        System.err.println("\ninserting ctg privs for role: " + rolName + ", company: " + cmpName);
        // The default object group is handled first, then each group mapped to the role; a role
        // with no mapped groups gets only the default-group pass.
        insertPrivsForRole(ctx, roleId, companyId);

        GenSecOrmObjectGroupRoleMap [] groups = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, companyId, roleId);

        for (int ii = 0; ii < groups.length; ++ii)
        {
          insertPrivsForRole(ctx, roleId, companyId, groups[ii].getObjectGroupId());
        }
      }
    // commit current changes to the database
    ctx.getDBContext().commit();
    }// try
    catch(Exception e)
    {
      // A failure on any role rolls back the grants of all roles, prints the trace and exits with
      // status 1.
      ctx.getDBContext().rollback();
      e.printStackTrace();
      System.exit(1);
    }
    finally
    {
      // Free up any connections used by the context object
      ctx.getDBContext().cleanUp();
      // Reached only after a commit: a rollback has already exited with status 1.
      System.exit(0);
    }
    System.exit(0);
  }// main
}// AddCtgPrivs
