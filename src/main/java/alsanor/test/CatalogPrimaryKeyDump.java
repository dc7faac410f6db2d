/*
 * Command-line tool that looks up a company by code and a catalog by name within that company,
 * then prints the primary key of each item returned for that catalog and version. The arguments
 * are parsed into a map. Each lookup that finds nothing writes a message to standard error and
 * exits with status 1. The keys themselves are also written to standard error.
 */
package alsanor.test;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenCtgCtgCatalog;
import austin.gendb.GenCtgCtgCatalogTable;
import austin.gendb.GenCtgItmItem;
import austin.gendb.GenCtgItmItemTable;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;

public class CatalogPrimaryKeyDump {

  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/alsanor/test/CatalogPrimaryKeyDump.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static PrintWriter out;

	
  public static void main(String[] args) throws Exception {

    AustinContext ctx = new AustinContext();
    out = new PrintWriter(new OutputStreamWriter(System.out, "UTF-8"));
    HashMap params = TestUtils.parseInputParameters(args);

    String companyCode = (String)  params.get("companycode");
    String catalogName = (String)  params.get("catalog-name");
    // If either required argument is missing, usage is printed, and printUsage itself exits with
    // status 1, so the lookups below never receive a null name.
    if (companyCode == null || catalogName == null) {
      printUsage();
    }

    // checkString supplies 999999999 as the fallback version string; whatever value results must
    // parse as an int, or parseInt below throws NumberFormatException.
    String version    = StringUtils.checkString((String)  params.get("version"), "999999999");

    Integer cmpId = getCmpIdForCmpCode(ctx, companyCode);

    if (cmpId == null) {
      System.err.println("No company found for company code ["+companyCode+"]");
      System.exit(1);
    }

    Integer ctgId = getCtgIdForCtgName(ctx, cmpId.intValue(), catalogName);
    if (ctgId == null) {
      System.err.println("No catalog having name [" + catalogName +
                         "] found for company code [" + companyCode + "]");
      System.exit(1);
    }

    // The item lookup takes the company id, the catalog id, the parsed version and a fixed
    // 999999999; the loop below prints one key per returned item.
    GenCtgItmItem[] items = GenCtgItmItemTable.getByCatalogVersion(ctx,
                                                                   cmpId.intValue(),
                                                                   ctgId.intValue(),
                                                                   Integer.parseInt(version),
                                                                   999999999);

    for (int i = 0; i < items.length; i++) {
      GenCtgItmItem item = items[i];

      System.err.println(item.getPrimaryKey());
    }

    System.exit(0);
  }
  
  
  public static void printUsage() {
    System.out.println("Usage:\n" +
                       "  -companycode=xxx  -catalog-name=yyy [-version=zzz]\n" +
                       "  --help\n\n" +
                       "  Dumps the primary keys for the specified catalog, by version if specified");
    System.exit(1);
  }


  public static Integer getCtgIdForCtgName(AustinContext ctx,
                                           int cmpId,
                                           String name)
    throws AustinException {

    GenCtgCtgCatalog ctg = GenCtgCtgCatalogTable.getByName(ctx, cmpId, name);

    // A missing catalog gives null instead of an exception, so callers must test the result;
    // otherwise the id is boxed.
    return (ctg == null) ? null : new Integer(ctg.getId());
  }


  public static Integer getCmpIdForCmpCode(AustinContext ctx, String code)
    throws AustinException {

    GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, code);
    // Follows the same null-for-no-match rule as the catalog lookup; the id is boxed so that null
    // can signal that no company has the code.
    return (cmp==null) ? null : new Integer(cmp.getCompanyId());
  }



}
