/*
 * Grants workflow list, edit and delete privileges plus the collaboration-area checkout privilege
 * to security roles, with no check of what the roles already hold. main picks either all roles or
 * those of one company code and sets the effective company for each role. It then calls
 * insertPrivsForRole for the default object group and for each object group the role is mapped to.
 * The static names feed only the log lines, and all inserts share one transaction committed at the
 * end.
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

import java.util.HashMap;

public class AddWflPrivs
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/migration/towildfire/AddWflPrivs.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	/**
	 * Set by main per role and used only in log output.
	 */
	private static String m_roleName;
	private static String m_cmpName;

	/**
	 * Exits with status 0, ending main when cmp_code is missing.
	 */
	public static void printUsage()
	{
		System.out.println("Usage: AddWflPrivs [-all=yes | -cmp_code=aaa]");
		System.exit(0);
	}

	public static void insertPrivsForRole(AustinContext ctx, int roleId, int cmpId) throws Exception
	{
		// Delegates using the context's default object group.
		insertPrivsForRole(ctx, roleId, cmpId, ctx.getSecurityContext().getDefaultObjectGroupId());
	}

	public static void insertPrivsForRole(AustinContext ctx, int roleId, int cmpId, int obgId) throws Exception
	{
		// All four inserts are unconditional, so every selected role gets them in every object
		// group it is called for.
		System.err.println("inserting priv: Workflow__list, for role: " + m_roleName + ", company: " + m_cmpName);
		ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Workflow__list, obgId);
		System.err.println("inserting priv: Workflow__edit, for role: " + m_roleName + ", company: " + m_cmpName);
		ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Workflow__edit, obgId);
		System.err.println("inserting priv: Workflow__delete, for role: " + m_roleName + ", company: " + m_cmpName);
		ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.Workflow__delete, obgId);

		// we also add in the checkout entries priv
		System.err.println("inserting priv: CollaborationArea__checkout_entries, for role: " + m_roleName + ", company: " + m_cmpName);
		ctx.getSecurityContext().insertObjectActionForRole(cmpId, roleId, ObjectActionInfo.CollaborationArea__checkout_entries, obgId);
	}

	public static void main(String[] args)
	{
		AustinContext ctx = new AustinContext();
		// Company 1 is the starting company for the code lookup and the role queries.
		ctx.getSecurityContext().setCompanyId(1);
		ctx.getDBContext().useTransaction();

		try
		{
			String cmpCode;

			// get the roles to which we want to add the wfl privs
			GenSecRolRole roles[] = new GenSecRolRole[0];
			boolean all = false;
			HashMap params = TestUtils.parseInputParameters(args);
			// Only the exact value "yes" selects every role.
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
				// An unknown company code exits with status 1 before any insert.
				if (!ctx.getSecurityContext().setEffCmpUsingCode(cmpCode))
				{
					System.err.println("--- Unknown company code <" + cmpCode + '>');
					System.exit(1);
				}
				roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
			}

			for (int i = 0; i < roles.length; i++)
			{
				int roleId = roles[i].getRoleId();
				int cmpId = roles[i].getCompanyId();
				String roleName = roles[i].getRoleName();
				String cmpName = GenSecCmpCompanyTable.getById(ctx, cmpId).getCompanyName();
				// The effective company must be the role's own before its inserts run.
				ctx.getSecurityContext().setEffCmpUsingId(cmpId);

				m_roleName = roleName;
				m_cmpName = cmpName;
				System.err.println("\ninserting ctg privs for role: " + roleName + ", company: " + cmpName);

				// Example: a role mapped to one object group gets eight inserts, four in the
				// default group and four in the mapped one.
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

			// One commit for every role; any exception rolls back all of them.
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
