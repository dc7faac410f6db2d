/*
 * For each company whose code is not "all", main makes it the context's effective company and
 * calls migrate. migrate selects the company's spec ids, loads each spec as a mutable spec, writes
 * it back with toDB(2) and compares its node count before and after the write. The result for each
 * spec is printed. main must set the effective company before each call, because migrate reads the
 * company id and code from that same context.
 */
package austin.migration.to32;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.util.Checks;

import java.io.IOException;

import cyvalor.interfaces.IMutableSpec;

/**
 * The migration class for updating specs for a given company.
 * Every spec of the company is written back to the database and the
 * node count before and after the update is compared.
 *
 */
public class DestinationSpecMigration {


    /**
     * A failure on one spec is caught inside the loop, so the remaining specs still run. Errors
     * from building the context's query or running it propagate to the caller.
     */
    public void migrate(AustinContext context) throws AustinException,IOException {
        String query =  new StringBuffer("\n ").
        append("SELECT SPC_ID ").
        append("\n FROM ").
        append("TCTG_SPC_SPECIFICATION").
        append("\n WHERE SPC_COMPANY_ID = ").
        append(context.getCompanyId()).toString();
        // Each row holds the spec id as a string in its first column, the only column selected.
        String[][] str = context.getDBContext().executeQuery(query);
        // A null or empty result takes the else branch, which prints a message to stderr and
        // updates nothing.
        if(null != str && str.length >= 1)
        {
            for (int i = 0; i < str.length; i++) {
                try {
                    // The string id is converted here; a bad value throws into the catch below and
                    // skips only this row.
                    int specId = Checks.checkSpecId(str[i][0]);
                    IMutableSpec spec = context.getCatalogMgr().getMutableSpecById(specId);
                    // The count is read before the write so that a change caused by toDB can be
                    // detected afterwards.
                    int nodeCount = spec.getNodeCount();
                    // mode 2 writes the in-memory spec back to the database
                    int updateCount = spec.toDB(2);
                    int nodeCountAfterUpdate = spec.getNodeCount();
                    // A mismatch is only printed with an ERROR prefix; nothing is thrown or
                    // undone, and the loop goes on.
                    if (nodeCountAfterUpdate != nodeCount) {
                        System.out.println(new StringBuffer("########## ERROR: ").append(spec.getName())
                            .append(" no. of nodes before update [").append(nodeCount).
                            append("]  after update: [").append(nodeCountAfterUpdate).
                            append("] ").toString());
                    }
                    else {
                        System.out.println(new StringBuffer().append(updateCount).
                            append(" rows successfully updated for ").append(spec.getName()).
                            toString());
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            // The message names the effective company code set by the caller.
            System.err.println(new StringBuffer("No Specs found for ").append(context.getSecurityContext().getEffCmpCode()).toString());
        }

    }

    public static void main(String[] args) throws AustinException,IOException{
        DestinationSpecMigration sm = new DestinationSpecMigration();
                AustinContext context = AustinContext.getInitializedContext("trigo","Admin");
                // The company list is read once, while company id 1 is about to be set, and the
                // loop then walks it.
                GenSecCmpCompany[] compd = GenSecCmpCompanyTable.getAll(context);
                try {
                  context.getSecurityContext().setCompanyId(1);
                  for (int j = 0; j < compd.length; j++) {
                    // The check ignores case, so "ALL" and "All" are skipped as well.
                    if(!"all".equalsIgnoreCase(compd[j].getCompanyCode()))
                    {
                              context.getSecurityContext().setEffCmpUsingCode(compd[j].getCompanyCode());
                              System.err.println("=================================================");
				System.err.println(new StringBuffer("Updating Specs for ").append(compd[j].getCompanyCode()).toString());
                              System.err.println("=================================================");
                              sm.migrate(context);
                    }
                }
            }
            catch (Exception e)
            {
                // An exception escaping migrate stops the whole run with status 1. Specs of
                // companies handled earlier have already been written by toDB.
                e.printStackTrace(System.err);
                System.exit(1);
            }


		// Exits with status 0 only when the loop above caught no exception.
		System.exit(0);
    }

}
