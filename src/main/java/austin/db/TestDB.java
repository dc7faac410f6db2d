/*
 * Command-line connectivity check: prints the configured user, URL and driver, masking the
 * password, then builds a context and runs a one-row count query. It reports whether the count was
 * 1 and exits afterwards.
 */
package austin.db;

import austin.context.AustinContext;
import austin.util.Configuration;

public class TestDB {

    /**
     * Counting the rows of dual should give 1; any other count is reported as a problem with that
     * table.
     */
    static final String sQuery = "select count(*) from dual";  
    
    public static void main(String[] args)     {
        System.out.println("Trying to connect to database"  ) ;
        System.out.println("   user:     " + Configuration.getValue("db_userName")  );
        // the password itself is never printed
        System.out.println("   password: " + (Configuration.getValue("db_password") != null ? "********" : null)  );
        System.out.println("   url:      " + Configuration.getValue("db_url")  );
        System.out.println("   driver:   " + Configuration.getValue("db_class_name")  );
        System.out.print("\ncreating austin context... ") ;
        AustinContext ctx = new AustinContext();
        System.out.println("ok")  ;

        System.out.print("trying initialize db broker... ") ;
        IQuery query = ctx.getDBContext().newQuery( sQuery );
        System.out.println("ok")  ;
        try {      
            System.out.print("trying run simple query... ") ;
            // The processor's result is cast to int[]; any exception here, including a failed
            // cast, lands in the catch and reports the connection as not OK.
            int[] n = (int[])query.execute(austin.db.Int1DProcessor.inst());
            System.out.println("ok")  ;
            String res = "nothing returned -> that's strange";
            if ( n != null && n.length > 0 ) {
                if ( n[0] == 1 ) {
                    res = n[0] + " -> that's fine";
                }
                else {
                    res = n[0] + " -> we expected 1. Please check 'dual' table";
                }
            }
            System.out.println("\nResult from '" + sQuery  + "': " + res);
            System.out.println( "Connection OK");
        } catch (Exception e) {
            System.out.println( "\nFailed to execute simple query." );
            System.out.println( "Connection not OK");
            e.printStackTrace();
        }    
        // Exits with status 0 whether or not the query worked, so the printed text, not the exit
        // code, tells the outcome.
        System.exit(0);
    }
}
