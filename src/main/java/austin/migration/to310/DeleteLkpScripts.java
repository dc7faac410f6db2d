/*
 * Deletes every document under the lkp import scripts directory of the document store, after
 * switching the effective company to the one named by -cmp_code. Without -cmp_code it prints usage
 * and exits. An unknown code exits with status 1 before anything is deleted.
 */
package austin.migration.to310;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.HashMap;

public class DeleteLkpScripts
{
  
  /**
   * print usage and exit
   */
  public static void printUsage()
  {
    System.out.println("Usage: DeleteLkpScripts -cmp_code=aaa");
    System.exit(0);
  }

  /**
   * DeleteLkpScripts: delete all lkp import scripts of the given company
   * @param args
   */
  public static void main(String[] args)
  {
    AustinContext context = new AustinContext();
    context.getSecurityContext().setCompanyId(1);
    context.getDBContext().useTransaction();
    try {
      HashMap hmParsed = TestUtils.parseInputParameters(args);
  
      // must pass in cmp_code
      String strCmpCode = StringUtils.checkString(
        (String)hmParsed.get("cmp_code"), null);

      // bad parameter input
      if (strCmpCode == null) printUsage();

      // move to company
      context.getSecurityContext().setCompanyId(1);
      boolean b = context.getSecurityContext().setEffCmpUsingCode(strCmpCode);
      if (b == false) {
        System.err.println("--- Unknown company code <" + strCmpCode + '>');
        System.exit(1);
      }
  
      // path to lkp scripts
      String strPath = DirectoriesEnum.LKP_IMPORT_SCRIPTS_DIR_ENUM.str;

      // Lists the paths under that directory; each returned entry is passed back to delete as it
      // is.
      String[] strScripts = context.getDocStoreMgr().getSubTree(strPath);

      System.out.println("Found " + strScripts.length +
        " lkp scripts for company " + strCmpCode);
  
      // go through documents
      for (int i = 0; i < strScripts.length; i++) {
  
        // print script name
        System.out.println("deleting:" + strScripts[i]);
        // If any delete throws, the remaining scripts are skipped and the catch rolls back the
        // transaction.
        context.getDocStoreMgr().delete(strScripts[i]);
      }
  
      // The commit is reached only after every listed script has been deleted.
      context.getDBContext().commit();
    } catch (Exception ex) {
      context.getDBContext().rollback();
      ex.printStackTrace();
      System.exit(1);
    } finally {
      context.getDBContext().cleanUp();
    }
    System.exit(0);
  }
}
