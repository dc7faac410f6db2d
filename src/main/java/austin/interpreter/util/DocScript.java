/*
 * Reads the script operations XML file under the configured TOP directory and prints one CSV line
 * per operation element to standard output. Each line holds the name, prototype and desc
 * attributes in that order. Each field passes through escapeForCSV before printing. A failure
 * while reading or parsing is printed as a stack trace instead of being thrown.
 */
package austin.interpreter.util;

import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.XMLUtils;

/**
 * DocScript prints the operations declared in the script operations file as
 * CSV lines (name, prototype, description).
 * 
 */
public class DocScript {

    // version control info
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/util/DocScript.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    
    /**
     * Prints the operations of the script operations file to standard output.
     * 
     * @param args
     *            Command line arguments (not used).
     */
    public static void main(String[] args) {
        try {
            loadOperationXML(Configuration.getValue("TOP") + Const.FILE_SCRIPT_OPERATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final void loadOperationXML(String strFilename) throws Exception {
        AustinReader reader = new AustinReader(strFilename);
        AustinNode root = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
        AustinNode ops[] = root.getNodes("operation");
        for (int i = 0; i < ops.length; i++) {
            String op = ops[i].getValue("@name");
            String prototype = ops[i].getValue("@prototype", false);
            String desc = ops[i].getValue("@desc", false);
            System.out.println(escapeForCSV(op) + ',' + escapeForCSV(prototype) + ',' + escapeForCSV(desc));
        }
    }
    
    private static final String escapeForCSV(String strValue) {
    	// A null value becomes the empty string, so an operation without a prototype or desc still
    	// yields three fields, such as "foo,,".
    	strValue = StringUtils.checkString(strValue, "");
    	if (strValue.indexOf(",") >= 0 ||
    		strValue.indexOf("\n") >= 0 ||
    		strValue.indexOf("\r") >= 0 ||
    		strValue.indexOf("\"") >= 0) {
    		
    		// The value is wrapped in quotes and inner quotes are doubled, so a"b,c becomes
    		// "a""b,c".
    		return '\"' + StringUtils.replaceString(strValue, "\"", "\"\"") + '\"';
    	} else {
    		return strValue;
    	}
    }
}
