package austin.migration.towildfire;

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

/**
 * Migration tool that gives admin roles every object action, and refreshes the per-group actions
 * of all other roles.
 */
public class UpdatePrivs
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/migration/towildfire/UpdatePrivs.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	public static void printUsage()
	{
		// Exits with status 0 before any database change.
		System.out.println("Usage: UpdateAdminPrivs [-all=yes | -cmp_code=aaa]");
		System.exit(0);
	}

	public static void main(String[] args)
	{
		AustinContext ctx = new AustinContext();
		ctx.getSecurityContext().setCompanyId(1);
		ctx.getDBContext().useTransaction();

		try
		{
			String cmpCode;

			// get the roles whose privs we want to update
			GenSecRolRole roles[] = new GenSecRolRole[0];
			boolean all = false;
			HashMap params = TestUtils.parseInputParameters(args);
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
				// An unknown company code exits with status 1. The JVM halts here, so the rollback
				// and cleanUp in the later blocks do not run.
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
				ctx.getSecurityContext().setEffCmpUsingId(cmpId);

				// Admin roles receive everything, first over the whole object range and then
				// inside each mapped group.
				if (ctx.getSecurityContext().isAdminRole(roleId))
				{
					System.err.println("updating admin privs for admin role: " + roleName + ", company: " + cmpName);
					// just add in all priveleges over the entire range of objects
					ctx.getSecurityContext().insertAllObjectActionsForRole(cmpId, roleId);

					// add in all the priveleges over all the object groups that
					// the admin role belongs to...
					GenSecOrmObjectGroupRoleMap obgRoleMapMembers[] = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmpId, roleId);
					for (int j = 0; j < obgRoleMapMembers.length; j++)
					{
						int obgId = obgRoleMapMembers[j].getObjectGroupId();
						ctx.getSecurityContext().insertAllObjectActionsForRole(cmpId, roleId, obgId);
					}
				}
				else
				{
					System.err.println("updating screen privs for role: " + roleName + ", company: " + cmpName);
					/**************** screen privs for regular roles *******************/

					// now we need to update the screen privs for things over which this role has access...
					// we need to get every object group which this role has access into
					GenSecOrmObjectGroupRoleMap obgRoleMapMembers[] = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmpId, roleId);
					// Non-admin roles are updated only inside their mapped groups. A role with no
					// mappings is left unchanged.
					for (int j = 0; j < obgRoleMapMembers.length; j++)
					{
						int obgId = obgRoleMapMembers[j].getObjectGroupId();

						// The actions are read for this role in this group and written back in the
						// same group, so each group is handled on its own.
						GenSecOacObjectAction oacs[] = ctx.getSecurityContext().getObjectTypeActionsForRole(roleId, obgId);
						ctx.getSecurityContext().updateObjectActionsForRole(cmpId, roleId, oacs, obgId);
					}
				}
			}

			// A single commit covers all roles. Any exception rolls back every update.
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
