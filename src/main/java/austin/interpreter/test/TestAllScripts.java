/*
 * Checks the scripts of every company for uses of listed operations and for parse errors, and
 * writes each finding as a CSV row on standard output. main reads the operation names once and
 * then, for each company, sets that company as effective on one shared context and calls
 * testScripts. testScripts sends each document-store script to testScript and each rule or
 * scriptlet value stored in the database to testRuleScript. Both parse the text, then scan it for
 * the operations, and send every finding to printFailure, which quotes fields through
 * buildCSVString. All database work runs inside one transaction that main rolls back at the end.
 */
package austin.interpreter.test;

import austin.context.AustinContext;
import austin.db.String2DProcessor;
import austin.enum_.gen.DocAttrsEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.interpreter.engine.Script;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

public class TestAllScripts {

  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/austin/interpreter/test/TestAllScripts.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  //---------------------------------------------------------------------------
  // P R O T E C T E D   M E T H O D S
  //---------------------------------------------------------------------------

  protected static String[] readListOperations(String iListOpsFileName) {
    // Reads one operation name per line. If opening or reading the file fails, the stack trace is
    // printed and the lines read so far are returned, so a missing file gives an empty array and
    // no operation is checked.
    ArrayList lListOps = new ArrayList();
    try {
      BufferedReader lReader = new BufferedReader(new FileReader(iListOpsFileName));
      String lLine;
      while ((lLine = lReader.readLine()) != null) {
        lListOps.add(lLine);
      }
    } catch (Exception lEx) {
      lEx.printStackTrace();
    }
    String[] lRes = new String[lListOps.size()];
    for (int i = 0; i < lRes.length; i++) {
      lRes[i] = (String)lListOps.get(i);
    }
    return lRes;
  }

  protected static void testScript(AustinContext iContext, String iScriptPath, String[] iOperations)
      throws AustinException
  {
    try {
      IDoc lDoc = iContext.getDocStoreMgr().get(iScriptPath);
      // JSP-like parsing is chosen only when the attribute value is exactly the string "true".
      boolean lJspLike = "true".equals(lDoc.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.toString(iContext)));
      // The script is parsed only to expose errors and the returned Script is dropped; a failure
      // goes to the catch below as a "Reading/parsing" row.
      Script.getScript(iContext, lDoc.getContentReader(), lJspLike);
      String lContent = lDoc.getContent();
      for (int i = 0; i < iOperations.length; i++) {
        // A name counts as used only when it is directly followed by a space or "(". For example,
        // "save" matches "save(" and "resave (", but not "saveAll(". Each matching operation gives
        // its own row.
        if ((lContent.indexOf(iOperations[i] + ' ') >= 0) || (lContent.indexOf(iOperations[i] + '(') >= 0)) {
          printFailure(iContext, iScriptPath, "Containing operation", iOperations[i], lContent);
        }

      }
    } catch (Exception lEx) {
      // The exception message, or its toString when the message is null, fills the operation
      // column; the empty content leaves the line column blank.
      printFailure(iContext, iScriptPath, "Reading/parsing", lEx.getMessage() != null ? lEx.getMessage() : lEx.toString(), "");
      lEx.printStackTrace();
    }
  }

  protected static void testRuleScript(AustinContext iContext, String iScript, String[] iOperations, String iDbgMsg)
      throws AustinException
  {
    try {
      // Rule text is parsed with the two-argument getScript, with no JSP-like flag.
      Script.getScript(iContext, new StringReader(iScript));
      for (int i = 0; i < iOperations.length; i++) {
        if ((iScript.indexOf(iOperations[i] + ' ') >= 0) || (iScript.indexOf(iOperations[i] + '(') >= 0)) {
          printFailure(iContext, iDbgMsg, "Containing operation", iOperations[i], iScript);
        }

      }
    } catch (Exception lEx) {
      // iDbgMsg takes the place of a script path in the row.
      printFailure(iContext, iDbgMsg, "Reading/parsing", lEx.getMessage() != null ? lEx.getMessage() : lEx.toString(), iScript);
      lEx.printStackTrace();
    }
  }

  protected static void testScripts(AustinContext iContext, String[] iOperations)
      throws AustinException
  {
    // Every document path under /scripts/ is checked before the database-stored rules.
    String[] lScripts = iContext.getDocStoreMgr().getSubTree("/scripts/");
    for (int i = 0; i < lScripts.length; i++) {
      testScript(iContext, lScripts[i], iOperations);
    }

    //Run this query to find scripts stored in the database
    StringBuffer lQueryBuf = new StringBuffer();
    // Selects, for the context's current company id, node attributes whose name contains RULE or
    // SCRIPTLET, joined to their node and specification. Rows are kept only where both the
    // attribute's and the node's next_version_id equal 999999999. The company id is appended
    // straight into the SQL text.
    lQueryBuf.append(
new StringBuffer( "\n SELECT spc_name, nod_name, noa_name, noa_value \n FROM tctg_noa_node_attributes, tctg_spc_specification, tctg_nod_node \n WHERE noa_company_id = ")
        .append(iContext.getCompanyId())
        .append( "\n AND ( noa_name like '%RULE%' OR noa_name like '%SCRIPTLET%' ) \n AND noa_node_id = nod_id \n AND noa_company_id = nod_company_id \n AND noa_spec_id = nod_spec_id \n AND spc_id = noa_spec_id \n AND spc_company_id = noa_company_id \n AND noa_next_version_id = 999999999 \n AND nod_next_version_id = 999999999 ")
        .toString());
    // Each row holds spc_name, nod_name, noa_name and noa_value in that order; column 3 is the
    // script text and the first three form the "RULE : spec/node/attribute" label.
    String[][] lMatchingNodes = (String[][])iContext.getDBContext().newQuery(lQueryBuf.toString()).execute(String2DProcessor.inst());

    if (lMatchingNodes != null) {
      for (int i = 0; i < lMatchingNodes.length; i++) {
        testRuleScript(iContext, lMatchingNodes[i][3], iOperations, "RULE : " + lMatchingNodes[i][0] + '/' + lMatchingNodes[i][1] + '/' + lMatchingNodes[i][2]);
      }
    }

  }

  //---------------------------------------------------------------------------
  // M A I N
  //---------------------------------------------------------------------------

  public static void main(String[] args) {

    // With no arguments, or with --help first, usage is printed and the process exits with status
    // 0.
    if ((args.length < 1) || "--help".equals(args[0])) {
      printUsage(0);
    }

    HashMap lParamsMap = TestUtils.parseInputParameters(args);
    AustinContext lContext = new AustinContext();
    // Company id 1 is set before the company table is read; each loop pass below then switches the
    // effective company by code.
    lContext.getSecurityContext().setCompanyId(1);
    lContext.getDBContext().useTransaction();
    try {

      String lDelim = ",";

      // Header row; printFailure writes its rows in these same five columns.
      System.out.println("Company Code" + lDelim + "Error Message" + lDelim + "Script Path" + lDelim +
                         "Operation Name" + lDelim + "Actual Line where operation is being used");

      String[] lOperations = readListOperations((String)lParamsMap.get("list_operations"));

      GenSecCmpCompany[] lCompanies = GenSecCmpCompanyTable.getAll(lContext);
      for (int i = 0; i < lCompanies.length; i++) {
        lContext.getSecurityContext().setEffCmpUsingCode(lCompanies[i].getCompanyCode());
        testScripts(lContext, lOperations);
      }
      // Rolling back discards every database change made during the run; the finally block still
      // exits with status 0 after any error.
      lContext.getDBContext().rollback();

    } catch (Exception iEx) {
      iEx.printStackTrace();
    } finally {
      lContext.getDBContext().cleanUp();
      System.exit(0);
    }
  }

  protected static void printSuccess(AustinContext iContext, String iScriptPath, String iErrorDetail) {
    System.out.println("+++ SUCCESS [" + iContext.getSecurityContext().getEffCmpCode() + "][" + iErrorDetail + "][" + iScriptPath  + ']');
  }

  protected static void printFailure(AustinContext iContext, String iScriptPath, String iErrorMsg, String iOperation,
                                     String iContent)
  {
    String lLine = "";
    // Null or empty content leaves the quoted line empty.
    if (iContent != null && !iContent.equals("")) {
      // Looks for the "(" form first and then the space form, the same two forms the tests match.
      int lStartPos = iContent.indexOf(iOperation + '(');
      if (lStartPos == -1) {
        lStartPos = iContent.indexOf(iOperation + ' ');
      }
      if (lStartPos != -1) {
        // Worked example: in "a\nx run(1)\nb" the match is at 4 and the next newline at 10.
        // substring(0, 9) gives "a\nx run(1", and cutting after its last newline yields "x run(1".
        // The character just before the newline is dropped, so a CRLF line also loses its "\r".
        int lEndPos = iContent.indexOf("\n", lStartPos);
        if (lEndPos == -1) {
          // With no newline after the match, the text runs from the match to the end, not from the
          // start of the line.
          lLine = iContent.substring(lStartPos);
        } else {
          String lSubStr = iContent.substring(0, lEndPos - 1);
          lLine = lSubStr.substring(lSubStr.lastIndexOf("\n") + 1);
        }
      }
    }
    String lDelim = ",";
    // Only the operation and the line are CSV-quoted; the company code, message and path are
    // written as they are.
    System.out.println(iContext.getSecurityContext().getEffCmpCode() + lDelim +
                       iErrorMsg + lDelim + iScriptPath + lDelim + buildCSVString(iOperation) + lDelim +
                       buildCSVString(lLine));
  }


  public static String buildCSVString(String sStr) {
    StringBuffer lRes = new StringBuffer();
    // A value that contains a comma, CR, LF or double quote is wrapped in quotes with inner quotes
    // doubled, so a,"b becomes "a,""b"; any other value is returned unchanged.
    if (sStr.indexOf(",") >= 0 || sStr.indexOf("\n") >= 0 || sStr.indexOf("\r") >= 0 || sStr.indexOf("\"") >= 0) {
      lRes.append("\"");
      lRes.append(StringUtils.replaceString(sStr, "\"", "\"\""));
      lRes.append("\"");
      return lRes.toString();
    } else {
      return sStr;
    }
  }


  public static void printUsage(int iExitCode) {
    System.out.println("Usage:\n-list_operations=list_of_operations_to_check\n--help");
    System.exit(iExitCode);
  }

}
