/*
 * Grants catalog and import privileges to security roles, based on the catalog privileges each
 * role already holds. main picks the roles, either all roles or those of one company code, and
 * sets the effective company for each role before calling insertPrivsForRole. It calls
 * insertPrivsForRole once for the default object group and once for each object group the role is
 * mapped to. The static role and company names are shared with insertPrivsForRole only for its log
 * lines, so main must set them before each call. All inserts run in one transaction that is
 * committed once at the end or rolled back on any exception.
 */
package austin.migration.towildfire;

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
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/migration/towildfire/AddCtgPrivs.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	private static String m_roleName;
	/**
	 * Set by main before each role is processed and read only by the log lines; if
	 * insertPrivsForRole is called from elsewhere first, the logs print "null".
	 */
	private static String m_cmpName;

	/**
	 * Exits the JVM with status 0, so main never goes on past a missing company code.
	 */
	public static void printUsage()
	{
		System.out.println("Usage: AddCtgPrivs [-all=yes | -cmp_code=aaa]");
		System.exit(0);
	}

	/**
	 * Same grants, checked and inserted in the context's default object group.
	 */
	public static void insertPrivsForRole(AustinContext ctx, int roleId, int cmpId) throws Exception
	{
		insertPrivsForRole(ctx, roleId, cmpId, ctx.getSecurityContext().getDefaultObjectGroupId());
	}

	/**
	 * Two source privileges drive the grants: Catalog__view adds view-items, export and
	 * import-list, while Catalog__edit adds add, delete, modify, edit-views, perform-import and
	 * import-delete. Each is checked both through the oac rows found by name and through a direct
	 * check on a privilege of the same tier, all within object group obgId.
	 */
	public static void insertPrivsForRole(AustinContext ctx, int roleId, int cmpId, int obgId) throws Exception
	{
		String sql = "select oac_id from oac where oac_name = ?";
		PreparedStatement st = null;
		ResultSet rs = null;
		// One prepared statement serves both name lookups; binding a new name and executing again
		// replaces the earlier result set.
		st = ctx.getDBContext().getConnection().prepareStatement(sql);
		st.setString(1, "Catalog__view");
		st.executeQuery();
		rs = st.getResultSet();
		if (rs != null)
		{
			while (rs.next())
			{
				int oacId = rs.getInt(1);
				// Skips rows whose id is -1; any matching oac row the role holds in obgId triggers
				// the three view-tier inserts, so two such rows insert them twice.
				if (-1 != oacId && ctx.getSecurityContext().hasAccessToObjectActionForRole(roleId, oacId, obgId))
				{
					System.err.println("inserting priv: Catalog__view_items, for role: " + m_roleName + ", company: " + m_cmpName);
					ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Catalog__view_items, obgId);
					System.err.println("inserting priv: Catalog__export, for role: " + m_roleName + ", company: " + m_cmpName);
					ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Catalog__export, obgId);
					System.err.println("inserting priv: Import__list, for role: " + m_roleName + ", company: " + m_cmpName);
					ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Import__list, obgId);
				}
			}
		}
		// Runs whether or not the query matched, so a role holding Catalog__view_items directly
		// also gets export and import-list; after the loop above has inserted view-items, this
		// check can repeat the same three inserts.
		if (ctx.getSecurityContext().hasAccessToObjectActionForRole(roleId, ObjectActionInfo.Catalog__view_items, obgId))
		{
			System.err.println("inserting priv: Catalog__view_items, for role: " + m_roleName + ", company: " + m_cmpName);
			ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Catalog__view_items, obgId);
			System.err.println("inserting priv: Catalog__export, for role: " + m_roleName + ", company: " + m_cmpName);
			ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Catalog__export, obgId);
			System.err.println("inserting priv: Import__list, for role: " + m_roleName + ", company: " + m_cmpName);
			ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Import__list, obgId);
		}
		// Same statement, now bound to the edit privilege name; its matches gate the six edit-tier
		// grants.
		st.setString(1, "Catalog__edit");
		st.executeQuery();
		rs = st.getResultSet();
		if (rs != null)
		{
			while (rs.next())
			{
				int oacId = rs.getInt(1);
				if (-1 != oacId && ctx.getSecurityContext().hasAccessToObjectActionForRole(roleId, oacId, obgId))
				{
					System.err.println("inserting priv: Catalog__add_items, for role: " + m_roleName + ", company: " + m_cmpName);
					ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Catalog__add_items, obgId);
					System.err.println("inserting priv: Catalog__delete_items, for role: " + m_roleName + ", company: " + m_cmpName);
					ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Catalog__delete_items, obgId);
					System.err.println("inserting priv: Catalog__modify_items, for role: " + m_roleName + ", company: " + m_cmpName);
					ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Catalog__modify_items, obgId);
					System.err.println("inserting priv: Catalog__edit_catalog_views, for role: " + m_roleName + ", company: " + m_cmpName);
					ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Catalog__edit_catalog_views, obgId);
					System.err.println("inserting priv: Import__perform_import, for role: " + m_roleName + ", company: " + m_cmpName);
					ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Import__perform_import, obgId);
					System.err.println("inserting priv: Import__delete, for role: " + m_roleName + ", company: " + m_cmpName);
					ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Import__delete, obgId);
				}
			}
		}
		// Closing the statement also closes its last result set; the check below uses only the
		// security context, not the statement.
		st.close();
		// Edit-tier counterpart of the check above, gated by modify-items held in obgId rather
		// than by the query.
		if (ctx.getSecurityContext().hasAccessToObjectActionForRole(roleId, ObjectActionInfo.Catalog__modify_items, obgId))
		{
			System.err.println("inserting priv: Catalog__add_items, for role: " + m_roleName + ", company: " + m_cmpName);
			ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Catalog__add_items, obgId);
			System.err.println("inserting priv: Catalog__delete_items, for role: " + m_roleName + ", company: " + m_cmpName);
			ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Catalog__delete_items, obgId);
			System.err.println("inserting priv: Catalog__modify_items, for role: " + m_roleName + ", company: " + m_cmpName);
			ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Catalog__modify_items, obgId);
			System.err.println("inserting priv: Catalog__edit_catalog_views, for role: " + m_roleName + ", company: " + m_cmpName);
			ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Catalog__edit_catalog_views, obgId);
			System.err.println("inserting priv: Import__perform_import, for role: " + m_roleName + ", company: " + m_cmpName);
			ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Import__perform_import, obgId);
			System.err.println("inserting priv: Import__delete, for role: " + m_roleName + ", company: " + m_cmpName);
			ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Import__delete, obgId);
		}
	}

	public static void main(String[] args)
	{
		AustinContext ctx = new AustinContext();
		// Starts as company 1 so the company-code lookup and role queries below run from that
		// company.
		ctx.getSecurityContext().setCompanyId(1);
		// Turns on a transaction so every insert for every role is committed or rolled back
		// together.
		ctx.getDBContext().useTransaction();

		try
		{
			String cmpCode;

			// get the roles to which we want to add the ctg privs
			GenSecRolRole roles[] = new GenSecRolRole[0];
			boolean all = false;
			HashMap params = TestUtils.parseInputParameters(args);
			// Only the exact value "yes" selects all roles; any other value falls through and
			// needs cmp_code.
			if (params.containsKey("all") && StringUtils.checkString((String) params.get("all"), "").equals("yes"))
			{
				roles = ctx.getSecurityContext().getAllRoles();
				all = true;
			}
			else
			{
				cmpCode = StringUtils.checkString((String) params.get("cmp_code"), null);
				if (cmpCode == null)
					printUsage();
				ctx.getSecurityContext().setCompanyId(1);
				// An unknown code exits with status 1 before any insert is made.
				if (!ctx.getSecurityContext().setEffCmpUsingCode(cmpCode))
				{
					System.err.println("--- Unknown company code <" + cmpCode + '>');
					System.exit(1);
				}
				// Reads the company back from the context after the code lookup, so only that
				// company's roles are processed.
				roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
			}

			for (int i = 0; i < roles.length; i++)
			{
				int roleId = roles[i].getRoleId();
				int cmpId = roles[i].getCompanyId();
				String roleName = roles[i].getRoleName();
				// The company name is fetched only for the log lines.
				String cmpName = GenSecCmpCompanyTable.getById(ctx, cmpId).getCompanyName();
				// Switches the effective company to the role's own company before any of its
				// inserts.
				ctx.getSecurityContext().setEffCmpUsingId(cmpId);

				m_roleName = roleName;
				m_cmpName = cmpName;
				System.err.println("\ninserting ctg privs for role: " + roleName + ", company: " + cmpName);

				// Example: a role mapped to two object groups gets three insertPrivsForRole calls,
				// first for the default group and then one for each mapped group.
				insertPrivsForRole(ctx, roleId, cmpId);

				// things get complicated when the role has access into an obj grp
				// how will we cope if the newly inserted priv overwrites an old priv of the same type
				// but with lower access??
				GenSecOrmObjectGroupRoleMap obgRoleMapMembers[] = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmpId, roleId);
				for (int j = 0; j < obgRoleMapMembers.length; j++)
				{
					int obgId = obgRoleMapMembers[j].getObjectGroupId();
					insertPrivsForRole(ctx, roleId, cmpId, obgId);
				}
			}

			// A single commit covers all roles; an exception for any role rolls back the work for
			// every role.
			ctx.getDBContext().commit();
		}
		catch (Exception ex)
		{
			ctx.getDBContext().rollback();
			ex.printStackTrace();
			System.exit(1);
		}
		finally
		{
			ctx.getDBContext().cleanUp();
			// Reached only after a commit, as a rollback exits with status 1. The exit after this
			// block is never reached.
			System.exit(0);
		}
		System.exit(0);
	}
}
