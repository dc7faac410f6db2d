/*
 * Command-line tool that creates a new user in a company by copying an existing user's database
 * row, then sets a password, assigns roles, and copies the original user's settings and default
 * views. main parses -name=value arguments and checks the required ones. It then selects the
 * company by code, confirms the source user exists and the target name is free, and runs each step
 * in order against one AustinContext. Every failure path prints a message and exits with status 1.
 */
package austin.security;

import austin.context.AustinContext;
import austin.gendb.GenSecCduDefaultViewUser;
import austin.gendb.GenSecCduDefaultViewUserTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.security.interfaces.IUserSetting;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Command-line application that clones a user
 */
public class CloneUser {

	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/clientbranch/src/java/austin/security/CloneUser.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	//--------------------------------------------------------------------------------------------------

	public static void printUsage() {
		// Prints the usage line and ends the process with status 0, so no caller continues past
		// this call.
		System.out.println(
			"Usage: CloneUser "
				+ "-cmp_code=aaa "
				+ "-original_username=uuu "
				+ "-username=bbb "
				+ "-firstname=ccc "
				+ "-lastname=ddd "
				+ "-email=eee "
				+ "-enabled={Y/N} "
				+ "[-password=ppp] "
				+ "[-roles=rol1,rol2,rol3]");
		System.exit(0);
	}

	public static void main(String[] args) {

		String cmp_code;
		String original_username;
		String username;
		String firstname;
		String lastname;
		String email;
		String password;
		String enabled;
		String roles;

		HashMap params;
		params = TestUtils.parseInputParameters(args);

		AustinContext ctx = new AustinContext();

		// Process input parameters
		cmp_code =
			StringUtils.checkString((String) params.get("cmp_code"), null);
		original_username =
			StringUtils.checkString(
				(String) params.get("original_username"),
				null);
		username =
			StringUtils.checkString((String) params.get("username"), null);
		firstname =
			StringUtils.checkString((String) params.get("firstname"), null);
		lastname =
			StringUtils.checkString((String) params.get("lastname"), null);
		email = StringUtils.checkString((String) params.get("email"), null);
		// The second argument is the value used when -password is absent: the decimal text of a
		// SecureRandom int such as 123456789 or -42, so the clone always gets some password.
		password =
			StringUtils.checkString(
				(String) params.get("password"),
				new StringBuffer().append(new SecureRandom().nextInt()).toString());
		enabled =
			StringUtils.checkString((String) params.get("enabled"), null);
		roles = StringUtils.checkString((String) params.get("roles"), null);

		// Check if input parameters are valid
		if (StringUtils.isEmpty(cmp_code)
			|| StringUtils.isEmpty(original_username)
			|| StringUtils.isEmpty(username)
			|| StringUtils.isEmpty(firstname)
			|| StringUtils.isEmpty(lastname)
			|| StringUtils.isEmpty(email)
			|| StringUtils.isEmpty(enabled)) {
			// Password and roles are optional, so only the other seven parameters are checked
			// here; any empty one ends the run through printUsage.
			printUsage();
		}

		try {
			// The company is first set to ID 1, then switched to the one matching cmp_code; a
			// false result means no company matched that code.
			ctx.getSecurityContext().setCompanyId(1);
			boolean isUser =
				ctx.getSecurityContext().setEffCmpUsingCode(cmp_code);
			if (!isUser) {
				System.err.println(
					new StringBuffer()
						.append("--- Unknown company code <")
						.append(cmp_code)
						.append('>')
						.toString());
				System.exit(1);
			}

			GenSecScuUser user = null;
			GenSecScuUser userOriginal = null;
			int userOriginalId = 0;
			int userid = 0;

			// Clone existing user
			userOriginal =
				GenSecScuUserTable.getByUserCompany(
					ctx,
					original_username,
					ctx.getCompanyId());
			// The source user is looked up by name within the selected company; without it there
			// is nothing to copy.
			if (userOriginal == null) {
				System.out.println(
					new StringBuffer()
						.append("--- The User to be cloned does not EXIST!!! <")
						.append(original_username)
						.append('>')
						.toString());
				System.exit(1);
			}

			userOriginalId = userOriginal.getUserId();

			user =
				GenSecScuUserTable.getByUserCompany(
					ctx,
					username,
					ctx.getCompanyId());
			// Cloning onto a username that already exists in the company is refused before
			// anything is written.
			if (user != null) {
				System.out.println(
					new StringBuffer()
						.append("--- User EXISTS!!! <")
						.append(username)
						.append('>')
						.toString());
				System.exit(1);
			}

			// Clone user into user db table
			System.out.print(
				new StringBuffer()
					.append(" creating user <")
					.append(username)
					.append(">...")
					.toString());
			// The source row object itself is reused, so every field not overwritten below carries
			// over to the new user; the ID is set to -1 before the insert.
			user = userOriginal;
			user.setUserId(-1);
			user.setUsername(username);
			user.setFirstName(firstname);
			user.setLastName(lastname);
			user.setUserEmail(email);
			user.setActive(enabled);
			GenSecScuUserTable.insert(ctx, user);
			// The new user's ID is read back by username after the insert; every later step writes
			// to this ID, while userOriginalId keeps addressing the source.
			userid =
				GenSecScuUserTable
					.getByUserCompany(ctx, username, ctx.getCompanyId())
					.getUserId();

			// Set password
			System.out.print(" encrypting password...");
			ctx.getSecurityContext().resetPasswordForUser(
				userid,
				password);

			// Update roles
			int i;
			System.out.print(" updating roles...");

			ArrayList rolesList = new ArrayList();

			String[] rolesArray = new String[0];

			// An absent or empty -roles copies the source user's role IDs; otherwise each
			// comma-separated name, e.g. admin,viewer, is resolved to its role ID in this company,
			// giving two entries.
			if (roles == null || roles.equals("")) {
				// no roles given: copy the roles of the original user
				GenSecRolRole[] rolesEnum =
					ctx.getSecurityContext().getRolesForUser(
						userOriginalId,
						ctx.getCompanyId());

				rolesList = new ArrayList(Arrays.asList(rolesEnum));

				rolesArray = new String[rolesList.size()];
				for (i = 0; i < rolesList.size(); i++)
					rolesArray[i] = Integer.toString(
						((GenSecRolRole) rolesList.get(i)).getRoleId());
			} else {
				// If a role name lookup returns null, the getRoleId call throws, and the catch
				// below exits with status 1.
				rolesList = DelimitedStringTools
					.delimStringToStringArrayList(roles, ",");
				rolesArray = new String[rolesList.size()];
				for (i = 0; i < rolesList.size(); i++)
					rolesArray[i] =
						Integer.toString(
							GenSecRolRoleTable
								.getByRoleName(
									ctx,
									(String) rolesList.get(i),
									ctx.getCompanyId())
								.getRoleId());
			}

			// rolesArray holds role IDs as decimal strings, one per role, in the order they were
			// listed or fetched.
			ctx.getSecurityContext().modifyUserRoles(
				userid,
				rolesArray);

			// Copy user settings
			System.out.print(" copying user settings...");
			IUserSetting[] userSettings;
			// Each setting is copied with its setting, instance and value unchanged, keyed to the
			// new user ID.
			userSettings =
				ctx.getSecurityContext().directGetUserSettingAll(
					userOriginalId);
			for (i = 0; i < userSettings.length; i++) {
				ctx.getSecurityContext().directSetUserSettingValue(
					userid,
					userSettings[i].getSetting(),
					userSettings[i].getInstance(),
					userSettings[i].getValue());
			}

			// Copy user views
			System.out.print(" copying default user views...");
			GenSecCduDefaultViewUser[] defaultViews;
			defaultViews =
				GenSecCduDefaultViewUserTable.getByUser(
					ctx,
					ctx.getCompanyId(),
					userOriginalId);
			// Each default-view row fetched for the source is re-pointed at the new user ID and
			// inserted as a new row.
			for (i = 0; i < defaultViews.length; i++) {
				GenSecCduDefaultViewUser view = defaultViews[i];
				view.setUserId(userid);
				GenSecCduDefaultViewUserTable.insert(ctx, view);
			}

			System.out.println("done");
		} catch (Exception e) {
			// Any exception from the steps above, including a failed role lookup, prints its stack
			// trace and exits with status 1.
			e.printStackTrace();
			System.exit(1);
		}

		// Exit status is 0 only when no exception was printed.
		System.exit(0);
	}
}
