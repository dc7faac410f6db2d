/*
 * Command-line tool that deletes all of one company's distribution rows from three tables within a
 * single transaction. company_code is the only option it reads. main resolves the company by code
 * and deletes the company's rows in the dst, dgl and dgp tables, in that order. It commits once at
 * the end. Any exception rolls back all three deletes and exits with status 1.
 */
package austin.setup;

import austin.context.AustinContext;
import austin.gendb.GenDisDglDistributionListTable;
import austin.gendb.GenDisDgpDistributionGroupTable;
import austin.gendb.GenDisDstMktDistributionTable;
import austin.util.StringUtils;
import austin.util.TestUtils;

public class DistCleaner {

    /** cvs header */
    private static final String cvsHeader
        = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/setup/DistCleaner.java#9 $";

    /** cvs tag */
    private static final String cvsTagName = "$Name:  $";

    /** main */
    public static void main(String args[]) {
        AustinContext context = new AustinContext();
        String companyCode;

        if ((args.length == 0) ||
            ((args.length == 1) && "--help".equals(args[0]))) {
            printUsage(0);
        }
        context.getDBContext().useTransaction();

        try {
            // Without company_code the tool cleans the "trigo" company.
            companyCode = StringUtils.checkString(
                (String)TestUtils.parseInputParameters(args).get("company_code"), "trigo");

            context.getSecurityContext().setCompanyId(1);
            // An unknown code deletes nothing, but the commit below still runs and the exit status
            // is 0.
            if (!context.getSecurityContext().setEffCmpUsingCode(companyCode)) {
                System.err.println("--- Unknown company code <" +
                                   companyCode + '>');
            }
            else {
                // The deletes use the effective company id resolved from the code, not the id 1
                // set above.
                int compId = context.getSecurityContext().getEffCmpId();
                System.out.println("Cleaning up dst for " + companyCode);
                // The three deletes share one transaction, so a failure in a later delete also
                // undoes the earlier ones through the rollback.
                GenDisDstMktDistributionTable.delByCompany(context,compId);
                System.out.println("Cleaning up dgl for " + companyCode);
                GenDisDglDistributionListTable.delByCompany(context,compId);
                System.out.println("Cleaning up dgp for " + companyCode);
                GenDisDgpDistributionGroupTable.delByCompany(context,compId);
            }
            context.getDBContext().commit();
        }
        catch(Exception e) {
            context.getDBContext().rollback();
            e.printStackTrace();
            System.exit(1);
        }
        finally {
            context.getDBContext().cleanUp();
        }


        System.exit(0);
    }

    /**
     * Prints the usage text and ends the JVM with exitCode; main calls it with 0.
     */
    public static void printUsage(int exitCode) {
        System.out.println(
            "Usage:\n" +
            "\t-company_code=aaa\n" +
            "--help");
        System.exit(exitCode);
    }

}
