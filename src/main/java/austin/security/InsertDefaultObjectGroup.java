/*
 * Command-line tool that inserts a default access control group, using
 * ObjectGroupEnum.DEFAULT_ENUM.db and the text Default Access Control Group. With -all=yes it does
 * this for every company; otherwise it does it for one company named by cmp_code. For each company
 * it first makes that company the effective one on a single context, then calls insertObjectGroup
 * with its id. Errors print a stack trace and exit with 1.
 */
package austin.security;

import austin.context.AustinContext;
import austin.enum_.gen.ObjectGroupEnum;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.HashMap;

public class InsertDefaultObjectGroup {

    /**
     * This method exits with 0 itself, so no caller continues past it.
     */
    public static void printUsage() {
        System.out.println("Usage: InsertDefaultObjectGroup " +
                           "[-all=yes | -cmp_code=aaa");
        System.exit(0);
    }

    public static void main(String args[]) {

        HashMap<String, String> argsHash = TestUtils.parseInputParameters(args);
        AustinContext ctx = new AustinContext();
        // Only the exact value yes selects the all-companies path; any other value falls through
        // to the cmp_code path.
        if (argsHash.containsKey("all") &&
            StringUtils.checkString(argsHash.get("all"), "").equals("yes")) {
            try {
                // first select all companies
                GenSecCmpCompany[] cmpArray = GenSecCmpCompanyTable.getAll(ctx);
                // loop through all and insert the default object group
                // for each one.
                for (int i=0; i<cmpArray.length; ++i) {
                    // The effective company is set before each insert, so each iteration runs with
                    // that company as the context's effective one.
                    ctx.getSecurityContext().setEffCmpId(cmpArray[i].getCompanyId());
                    int cmpId = cmpArray[i].getCompanyId();
                    String cmpName = cmpArray[i].getCompanyName();
                    System.out.print("inserting default object group " +
                                     "for company <" + cmpName + ">...");

                    // An exception here ends the loop and the process, leaving the companies after
                    // it unprocessed.
                    ctx.getSecurityContext().insertObjectGroup(ObjectGroupEnum.DEFAULT_ENUM.db,
                                "Default Access Control Group", cmpId);
                    System.out.println("done");
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                System.exit(1);
            }
        } else {
            String cmpCode = StringUtils.checkString(argsHash.get("cmp_code"), null);
            // A missing cmp_code ends the run through printUsage with status 0.
            if(cmpCode == null)
                printUsage();
            try {
                // Company id 1 is set before switching by code, the same sequence that createUser
                // in SecurityUtils uses before setEffCmpUsingId.
                ctx.getSecurityContext().setCompanyId(1);
                boolean isCompanySet = ctx.getSecurityContext().setEffCmpUsingCode(cmpCode);
                if(!isCompanySet) {
                    System.err.println(new StringBuffer("--- Unknown company code <")
                                   .append(cmpCode).append('>').toString());
                    System.exit(1);
                }
                GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, cmpCode);
                // If the code lookup returns null, the insert still runs, with id -1 and an empty
                // name in the message.
                int cmpId = -1;
                String cmpName = "";
                if (cmp != null) {
                    cmpId = cmp.getCompanyId();
                    cmpName = cmp.getCompanyName();
                }
                System.out.print("inserting default object group " +
                                 "for company <" + cmpName + ">...");
                ctx.getSecurityContext().insertObjectGroup(ObjectGroupEnum.DEFAULT_ENUM.db,
                            "Default Access Control Group", cmpId);
                System.out.println("done");
            } catch (Exception ex) {
                ex.printStackTrace();
                System.exit(1);
            }
        }
        // The process exits with 0 only when no exception was printed above.
        System.exit(0);
    }

    private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/InsertDefaultObjectGroup.java#9 $";
    private static final String cvsTagName = "$Name:  $";

}
