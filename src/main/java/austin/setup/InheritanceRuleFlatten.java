/*
 * Command-line tool that reflattens all inheritance-rule paths for the company whose code is
 * given, inside one transaction.
 */
package austin.setup;

import austin.context.AustinContext;

public class InheritanceRuleFlatten {

    public static void main(String[] args) {

        if (args.length != 1) {
            System.err.println("\nUsage: java austin.setup.InheritanceRuleFlatten cmpCode");
            // A wrong argument count prints usage but exits with status 0.
            System.exit(0);
        }

        String cmpCode = args[0];

        AustinContext ac = new AustinContext();
        // Company id 1 is set before the effective company is switched by code.
        ac.getSecurityContext().setCompanyId(1);
        ac.getDBContext().useTransaction();
        try {
            if (!ac.getSecurityContext().setEffCmpUsingCode(cmpCode)) {
                System.err.println("--- Unknown company code <" + cmpCode + '>');
            } else {
                System.out.println(" -- Starting to reflatten all paths -- ");
                ac.getInheritanceRulesMgr().reflattenAllPaths();
                System.out.println(" -- Reflattening Complete -- ");
            }
            // The commit also runs when the code is unknown, and the exit status is then 0.
            ac.getDBContext().commit();

        } catch (Exception e) {
            ac.getDBContext().rollback();
            e.printStackTrace(System.err);
            System.exit(1);
        }
        System.exit(0);
    }

}
