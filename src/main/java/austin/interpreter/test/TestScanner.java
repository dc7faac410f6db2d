/*
 * Prints every token the interpreter's lexer reads from standard input, stopping at symbol 0. It
 * needs exactly one argument: -jsp_like puts the lexer in JSP-like mode, and -normal sets normal
 * mode and moves the lexer to start state 2 before any token is read. Any other argument count
 * prints usage and exits.
 */
package austin.interpreter.test;

import austin.interpreter.engine.Lexer;

import java_cup.runtime.Symbol;

public class TestScanner {

  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/austin/interpreter/test/TestScanner.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  //---------------------------------------------------------------------------
  // M A I N
  //---------------------------------------------------------------------------

  public static void main(String[] args) {

    if (args.length != 1) {
      printUsage(0);
    }

    try {

      Lexer lScanner = new Lexer(System.in);

      // Check parameters
      if ((args.length < 1) || (args[0].equals("--help"))) {
        printUsage(0);
      } else if (args[0].equals("-jsp_like")) {
        lScanner.setMode(true);
      } else if (args[0].equals("-normal")) {
        lScanner.setMode(false);
        lScanner.yybegin(2);
      }

      for (;;) {
        Symbol lToken = lScanner.next_token();
        // Symbol 0 marks the end of input
        if (lToken.sym == 0) {
          break;
        }
        System.out.println("TOKEN(" + lToken + ')');
      }
    } catch (Exception iEx) {
      iEx.printStackTrace();
    }
  }

  public static void printUsage(int iExitCode) {
    System.out.println("Usage:\n\t-jsp_like\n\t-normal\n\t--help");
    System.exit(iExitCode);
  }

}
