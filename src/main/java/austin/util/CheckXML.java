/*
 * Command-line check that parses an XML file through XMLUtils.read, optionally validating it
 * against its DTD. It takes -file and -testdtd arguments, prints "ok" on success and a stack trace
 * on any exception, and always exits with status 0.
 */
package austin.util;

import java.io.FileReader;
import java.util.HashMap;

public class CheckXML {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/CheckXML.java#9 $";
    private static final String cvsTagName = "$Name:  $";


    public static void main(String[] args) {

        try {

            HashMap hm = TestUtils.parseInputParameters(args);

            String file_name = StringUtils.checkString((String) hm.get("file"), null);
            String test_dtd  = StringUtils.checkString((String) hm.get("testdtd"), null);

            // usage() calls System.exit, so execution never continues with a missing argument.
            if ((file_name == null) || (test_dtd == null)) {

                usage();
            }

            boolean final_bool_val = false;

            // Only the exact strings "true" and "false" are accepted. Any other spelling,
            // including "TRUE", goes to usage.
            if (test_dtd.equals("true")) {

                final_bool_val = true;
            }
            else if (test_dtd.equals("false")) {

                final_bool_val = false;
            }
            else  {

                usage();
            }

			System.out.println("checking '" + file_name + "', with testdtd=" + final_bool_val);

            XMLUtils.read(new FileReader(file_name),final_bool_val);

            System.out.println("ok");
        }
        catch(Exception any_ex) {

            any_ex.printStackTrace();
        }

        System.exit(0);

    } // main

    /**
     * Prints the expected arguments and ends the process.
     */
    static void usage() {

        System.out.println("Usage:\n"+
                            "\t-file=aaa -testdtd=true|false");
        System.exit(0);
    } // end of usage
}
