/*
 * Prints, for each company, one SQL INSERT per catalog that carries a MASTER_CATALOG_ID attribute,
 * mapping that catalog to its master catalog. main walks every company, switches the context's
 * effective company and calls migrate. For each catalog, migrate reads catalog attributes (CAA)
 * and spec attributes (SPA) through four lookups. The statements go to standard output, while
 * progress and error text go to standard error, so standard output can be captured as a script.
 * migrate only runs SELECT queries against the database.
 */
package austin.migration;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;

import java.io.IOException;

/**
 * This is used to print INSERT statements for the TCTG_CGM_CATALOG_CATALOG_MAP table
 * based on the 'MASTER_CATALOG_ID' attribute for the catalog and the
 * 'LINKED_ATTRIBUTE_ID' on the spec that the catalog refers to.
 */
public class LinkedCatalogsMigration
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/migration/LinkedCatalogsMigration.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    
    //-----------------------------------------------------------------------------
    public void migrate(AustinContext context) throws AustinException, IOException
    {
        // Get all catalogs with 'MASTER_CATALOG_ID'
        String query = new StringBuffer()
            .append("\n SELECT CAA_CATALOG_ID, CAA_VALUE, CAA_VERSION_ID \n")
            .append(" FROM CAA \n")
            .append(" WHERE CAA_NAME = 'MASTER_CATALOG_ID' \n")
            .append(" AND CAA_COMPANY_ID = ")
            .append(context.getCompanyId())
            .append("\n AND CAA_NEXT_VERSION_ID = 999999999")
            .toString();
        // Each row holds the catalog id, its master catalog id and a version id, in the SELECT's
        // column order; only rows whose CAA_NEXT_VERSION_ID equals 999999999 are read, the same
        // value written as the last column of each INSERT.
        String[][] catalogs = context.getDBContext().executeQuery(query);
        
        // A null or empty result ends this company with a message on standard error and no output,
        // and main moves on to the next company.
        if (catalogs == null || catalogs.length < 1)
        {
            System.err.println(
                new StringBuffer().append("No Catalogs found with an attribute name 'MASTER_CATALOG_ID' for ")
                .append(context.getCompanyId())
                .toString());
            return;
        }
        
        // For each catalog, the catalog's own spec gives the linked attribute id and the master
        // catalog's spec gives the primary-key attribute id; together with both catalog ids they
        // fill one map row.
        for (int i = 0; i < catalogs.length; i++)
        {
            //catalog id = catalogs [i] [0]
            //master catalog id = catalogs [i] [1]
            //version is catalogs [i] [2]
            
            query = new StringBuffer()
                .append("\n SELECT CAA_VALUE \n")
                .append(" FROM CAA \n")
                .append(" WHERE CAA_NAME = 'SPEC_ID' \n")
                .append(" AND CAA_CATALOG_ID = ")
                .append(catalogs[i][0])
                .append("\n AND CAA_COMPANY_ID = ")
                .append(context.getCompanyId())
                .append("\n AND CAA_NEXT_VERSION_ID = 999999999")
                .toString();
            // Takes the first row as the catalog's spec id, so each catalog needs at least one
            // SPEC_ID row; an empty result makes tmp[0][0] throw ArrayIndexOutOfBoundsException,
            // which ends the whole run through the catch in main.
            String[][] tmp = context.getDBContext().executeQuery(query);
            query = new StringBuffer()
                .append("\n SELECT SPA_VALUE \n")
                .append(" FROM SPA \n")
                .append(" WHERE SPA_NAME = 'LINKED_ATTRIBUTE_ID' \n")
                .append(" AND SPA_SPEC_ID = ")
                .append(tmp[0][0])
                .append("\n AND SPA_COMPANY_ID = ")
                .append(context.getCompanyId())
                .append("\n AND SPA_NEXT_VERSION_ID = 999999999")
                .toString();
            String[][] attrs = context.getDBContext().executeQuery(query);
            //Attribute Id = attrs[0][0]
            
            query = new StringBuffer()
                .append("\n SELECT CAA_VALUE \n")
                .append(" FROM CAA \n")
                .append(" WHERE CAA_NAME = 'SPEC_ID' \n")
                .append(" AND CAA_CATALOG_ID = ")
                .append(catalogs[i][1])
                .append("\n AND CAA_COMPANY_ID = ")
                .append(context.getCompanyId())
                .append("\n AND CAA_NEXT_VERSION_ID = 999999999")
                .toString();
            // tmp is reused, now looked up by the master catalog id from catalogs[i][1], so the
            // next query reads the master's spec rather than the catalog's own.
            tmp = context.getDBContext().executeQuery(query);
            query = new StringBuffer()
                .append("\n SELECT SPA_VALUE \n")
                .append(" FROM SPA \n")
                .append(" WHERE SPA_NAME = 'PRIMARY_KEY' \n")
                .append(" AND SPA_SPEC_ID = ")
                .append(tmp[0][0])
                .append("\n AND SPA_COMPANY_ID = ")
                .append(context.getCompanyId())
                .append("\n AND SPA_NEXT_VERSION_ID = 999999999")
                .toString();
            String[][] pk = context.getDBContext().executeQuery(query);
            //Primary Key Attribute Id = pk[0][0]
            
            query = new StringBuffer()
                .append("INSERT INTO TCTG_CGM_CATALOG_CATALOG_MAP VALUES (")
                .append(context.getCompanyId())
                .append(", ")
                .append(catalogs[i][0])
                .append(", ")
                .append(attrs[0][0])
                .append(", ")
                .append(catalogs[i][1])
                .append(", ")
                .append(pk[0][0])
                .append(", ")
                .append("0, 999999999);")
                .toString();
            // Example: company 7, catalog 12, linked attribute 30, master catalog 5 and primary
            // key 41 print INSERT INTO TCTG_CGM_CATALOG_CATALOG_MAP VALUES (7, 12, 30, 5, 41, 0,
            // 999999999); values are pasted in unquoted, so each must already be valid SQL literal
            // text.
            System.out.println(query);
        }
    }

    //==============================================================================
    // Main

    public static void main(String[] args)
        throws AustinException, IOException
    {
        LinkedCatalogsMigration lcm = new LinkedCatalogsMigration();
        AustinContext context = new AustinContext();
        
        // The company list is read before the try, so a failure here leaves main as a thrown
        // exception instead of exiting with status 1.
        GenSecCmpCompany[] comp = GenSecCmpCompanyTable.getAll(context);

        try
        {
            // Company id 1 is set once before the loop; after that the loop changes only the
            // effective company, by its code, and migrate builds its queries from
            // context.getCompanyId().
            context.getSecurityContext().setCompanyId(1);
            for (int i = 0; i < comp.length; i++)
            {
                context.getSecurityContext().setEffCmpUsingCode(comp[i]
                    .getCompanyCode());
                System.err.println("=================================================");
                System.err.println("Migrating Linked Catalogs for " + comp[i]
                    .getCompanyCode());
                // One failing company stops the loop: its exception reaches the catch below and
                // the remaining companies are not processed.
                lcm.migrate(context);
                System.err.println("=================================================");
            }
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
            System.exit(1);
        }
        // The process exits with status 0 only when no exception was caught.
        System.exit(0);
    }
}
