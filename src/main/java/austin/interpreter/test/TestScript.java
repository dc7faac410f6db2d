/*
 * Runs one script file from the command line, with options for company, user, JSP-like parsing, a
 * syntax-tree dump and a performance dump. A first line of the form "// TestScriptUser:
 * user/company" overrides the user and company. A context is built first for the company option
 * with user Admin, and the program exits if that fails. It is then rebuilt with the final user and
 * company. The script receives standard output, error and input plus every command-line parameter.
 * Its main function is called when present, otherwise the whole script runs. The transaction
 * commits only when no exception occurs.
 */
package austin.interpreter.test;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.interpreter.engine.Script;
import austin.interpreter.operation.ConstantStringOperation;
import austin.util.AustinReader;
import austin.util.Separator;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TestScript {

  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/austin/interpreter/test/TestScript.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  //---------------------------------------------------------------------------
  // M A I N
  //---------------------------------------------------------------------------

  public static void main(String[] args) {

    if ((args.length < 1) || "--help".equals(args[0])) {
      printUsage(0);
    }

    HashMap lParamsMap = TestUtils.parseInputParameters(args);
    // Get (default) params
    String lCompanyCode = StringUtils.checkString((String)lParamsMap.get("companycode"), "trigo");
    String lUserName = StringUtils.checkString((String)lParamsMap.get("username"), "Admin");
    String lDumpTree = StringUtils.checkString((String)lParamsMap.get("dumptree"), "false");
    String lDumpPerf = StringUtils.checkString((String)lParamsMap.get("dumpperf"), "false");
    String lJspLike = StringUtils.checkString((String)lParamsMap.get("jsplike"), "false");

    // Get params
    String lScriptPath = (String)lParamsMap.get("scriptpath");

    // Check parameters and re-init Austin context if required
    AustinContext lContext = null;
    // Get company code
    try {
      // Any failure here prints the company code and exits with status 0.
      lContext = AustinContext.getInitializedContext(lCompanyCode, "Admin");
    } catch (Exception lEx) {
      System.err.println("--- Unknown company code <" + lCompanyCode + '>');
      System.exit(0);
    }

    lContext.getDBContext().useTransaction();
    BufferedReader lIn = null;
    try {

      // Get user name
      try {
        lIn = new BufferedReader(new FileReader(lScriptPath));
        String lFirstLine = lIn.readLine();
        // Example: "// TestScriptUser: user1/comp1" splits on spaces into "//", "TestScriptUser:"
        // and "user1/comp1". Element 2 is split on "/" into user user1 and company comp1.
        if (lFirstLine.startsWith("// TestScriptUser: ")) {
          ArrayList lLineParams = Separator.split(lFirstLine, " ");
          if ((lLineParams != null) && (lLineParams.size() >= 2)) {
            String lUP = (String)lLineParams.get(2);
            Separator lSep = new Separator(lUP, "/");
            // First part is username
            lUserName = lSep.sBefore;
            // Second part is company code
            lCompanyCode = lSep.sAfter;
          }
        }
      } catch (Throwable lThrowable) {
      } finally {
        if (lIn != null) {
          lIn.close();
        }
      }

      if (lScriptPath == null) {
        printUsage(0);
      }

      // Re-init context if required
      lContext = AustinContext.getInitializedContext(lCompanyCode, lUserName);
      lContext.getDBContext().useTransaction();

      // Measure time
      lContext.getPerfLog().reset();
      lContext.getPerfLog().begin("TestScript::" + lScriptPath);

      // Instanciate script
      Script lScript = Script.getScript(lContext, new FileReader(lScriptPath), Boolean.valueOf(lJspLike).booleanValue());

      // Dump tree
      if (Boolean.valueOf(lDumpTree).booleanValue()) {
        // With dumptree true, the syntax tree is written to standard output before the script
        // runs.
        lScript.dumpTree(new PrintWriter(System.out));
      }

      //Run script
      HashMap lScriptParams = new HashMap();
      // The three standard streams are keyed by their ScriptContextEnum db values.
      lScriptParams.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out));
      lScriptParams.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(System.err));
      lScriptParams.put(ScriptContextEnum.IN_ENUM.db, new AustinReader(System.in));

      // Every parsed command-line parameter is added afterwards, so one whose key equals a stream
      // key replaces that stream.
      for (Iterator lIter = lParamsMap.keySet().iterator(); lIter.hasNext();) {
        Object lKey = lIter.next();
        Object lValue = lParamsMap.get(lKey);
        lScriptParams.put(lKey, lValue);
      }

      if (lScript.hasFunction("main")) {
        ArrayList lArgs = new ArrayList();
        // main is called with one argument, the constant string "hello".
        lArgs.add(new ConstantStringOperation("hello"));
        lScript.runFunction(lContext, lScriptParams, "main", lArgs);
      } else {
        lScript.run(lContext, lScriptParams);
      }
      // Reached only when the script ran without an exception, so a failed run is never committed.
      lContext.getDBContext().commit();

    } catch (Exception iEx) {
      iEx.printStackTrace();
    } finally {
      if (lContext != null) {
        // The context is cleaned up before the optional performance dump, and the process always
        // exits with status 0.
        lContext.getDBContext().cleanUp();
        // Measure time
        if (Boolean.valueOf(lDumpPerf).booleanValue()) {
          lContext.getPerfLog().end("TestScript::" + lScriptPath);
          lContext.getPerfLog().dump(new PrintWriter(System.out));
        }
      }
      System.exit(0);
    }
  }

  public static void printUsage(int iExitCode) {
    System.out.println("Usage:\n" +
                       "-scriptpath=xxx [-dumptree=true|false " +
                       "-dumpperf=true|false " +
                       "-jsplike=true|false " +
                       "-companycode=xxx " +
                       "-username=yyy" +
                       "]\n" +
                       "--help");
    System.exit(iExitCode);
  }

}
