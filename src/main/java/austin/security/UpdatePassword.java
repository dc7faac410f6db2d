/*
 * Re-encrypts stored user passwords through the security context, either for every user row or for
 * one user named on the command line with a new password. Options are parsed into a map, the
 * context's company is switched to match the target user, and resetPasswordForUser does the work.
 * Any exception prints a stack trace and exits with status 1.
 */
package austin.security;

import austin.context.AustinContext;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.HashMap;

/**
 *  Command line tool that re-encrypts user passwords, either for all users
 *  or for a single user of a given company.
 */
public class UpdatePassword {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/UpdatePassword.java#9 $"; 
    private static final String cvsTagName = "$Name:  $";

    /**
     * Exits the JVM with status 0, so main never continues past a call here with a missing option.
     */
    public static void printUsage() {
	System.out.println("Usage: UpdatePassword [-all=yes | -cmp_code=aaa -username=bbb -password=ccc]");
	System.exit(0);
    }

    public static void main(String[] args) {
	HashMap params = TestUtils.parseInputParameters(args);
	AustinContext austinContext = new AustinContext();
	int userId;
	String username, password;
	String cmpCode;
	// The "all" branch runs only when the value is exactly "yes". Any other value, such as "no",
	// falls to the single-user branch, which then needs all three other options.
	if (params.containsKey("all") && 
	    StringUtils.checkString((String)params.get("all"), "").equals("yes")) {
	    // read all usernames and passwords and change password
	    try {
		GenSecScuUser[] users = GenSecScuUserTable.getAll(austinContext);
		for (int i=0; i<users.length; i++) {
		    // Switching the company for each user runs each reset under that user's own company.
		    austinContext.getSecurityContext().setCompanyId(users[i].getCompanyId());
		    userId = users[i].getUserId();
		    username = users[i].getUsername();
		    // The currently stored password value is passed back unchanged, so the user keeps the
		    // same password.
		    password = users[i].getPassword();
		    System.out.print("encrypting password for user <" + username + ">...");
		    austinContext.getSecurityContext().resetPasswordForUser(userId, password);
		    System.out.println("done");
		}
	    } catch (Exception e) {
		e.printStackTrace();
		System.exit(1);
	    }
	} else {
	    cmpCode = StringUtils.checkString((String)params.get("cmp_code"), null);
	    username = StringUtils.checkString((String)params.get("username"), null);
	    password = StringUtils.checkString((String)params.get("password"), null);
	    if (cmpCode == null || username == null || password == null) {
		printUsage();
	    }
	    try {
		// Company 1 is set before the code lookup, and an unknown code exits with status 1 before
		// any user is read.
		austinContext.getSecurityContext().setCompanyId(1);
		if (!austinContext.getSecurityContext().setEffCmpUsingCode(cmpCode)) {
		    System.err.println("--- Unknown company code <" + cmpCode + '>');
		    System.exit(1);
		}
		// The user is matched by name inside the company the context reports after the code was
		// resolved.
		GenSecScuUser user = GenSecScuUserTable.getByUserCompany(austinContext, username, austinContext.getCompanyId());
		if (user == null) {
		    System.out.println("--- Unknown user <" + username + '>');
		    System.exit(1);
		}
		userId = user.getUserId();
		System.out.print("encrypting password for user <" + username + ">...");
		austinContext.getSecurityContext().resetPasswordForUser(userId, password);
		System.out.println("done");
	    } catch (Exception e) {
		e.printStackTrace();
		System.exit(1);
	    }
	}
	// Exits with 0 only when no exception was printed above.
	System.exit(0);
    }
}
