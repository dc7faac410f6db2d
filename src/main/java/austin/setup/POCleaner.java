/*
 * Removes all purchase-order data for one company, as a command-line tool. It parses `-name=value`
 * arguments and resolves the company code to an effective company id. It then deletes that
 * company's purchase orders, their items and their attributes, all inside one database
 * transaction. The transaction is committed at the end or rolled back if anything fails.
 */
package austin.setup;

import austin.context.AustinContext;
import austin.gendb.GenPorP2iPoItemTable;
import austin.gendb.GenPorPoaPoAttrTable;
import austin.gendb.GenPorPorPurchaseOrderTable;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.HashMap;

public class POCleaner {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/setup/POCleaner.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    public static void main(String arg[]) {
        AustinContext context = new AustinContext();
        // With no arguments, or with `--help` as the only argument, this prints usage and exits
        // with status 0, because `printUsage` always ends the JVM.
        if (arg.length == 0 || (arg.length == 1 && "--help".equals(arg[0])))
            printUsage(0);
        context.getDBContext().useTransaction();
        try {
            HashMap params = TestUtils.parseInputParameters(arg);
            // When `company_code` is absent, the default code "trigo" is used.
            String cmpCode = StringUtils.checkString((String) params.get("company_code"), "trigo");

            context.getSecurityContext().setCompanyId(1);
            // The effective company is resolved from the code only after the session company id
            // has been set. Nothing is deleted when the code is unknown.
            if (!context.getSecurityContext().setEffCmpUsingCode(cmpCode)) {
                System.err.println("--- Unknown company code <" + cmpCode + ">");
            } else {
                int effCmpId = context.getSecurityContext().getEffCmpId();
                System.out.println("Cleaning up por for " + cmpCode);
                // Each of the three deletes is keyed on the same effective company id.
                GenPorPorPurchaseOrderTable.delByCompany(context, effCmpId);
                System.out.println("Cleaning up p2i for " + cmpCode);
                GenPorP2iPoItemTable.delByCompany(context, effCmpId);
                System.out.println("Cleaning up poa for " + cmpCode);
                GenPorPoaPoAttrTable.delByCompany(context, effCmpId);
            }
            context.getDBContext().commit();
        } catch (Exception e) {
            // Any exception undoes all the deletes together, and the process ends with status 1.
            context.getDBContext().rollback();
            e.printStackTrace();
            System.exit(1);
        } finally {
            context.getDBContext().cleanUp();
        }
        System.exit(0);
    }

    /**
     * This never returns to the caller, since it always calls `System.exit` with the given code.
     */
    public static void printUsage(int exitCode) {
        System.out.println("Usage:"
            + "\n\t" + "-company_code=aaa"
            + "\n" + "--help"
        );
        System.exit(exitCode);
    }
}
