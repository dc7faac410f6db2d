/*
 * Command-line driver that loads a catalog by name for a given company, wraps the catalog's item
 * set in a work-entry list and prints every entry. The build step is timed with the context's
 * performance log. main checks the arguments and sets the security context, then calls
 * buildSetOnCatalog between perf-log begin and end. It then dumps the timings as HTML to standard
 * output.
 */
package alsanor.test;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.common.ItemWorkEntryList;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItemSet;

import cyvalor.interfaces.IWorkEntry;
import cyvalor.interfaces.IWorkEntryList;

public class TestWorkEntryList 
{
  private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/alsanor/test/TestWorkEntryList.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  
  
  /**
   * Fetches the catalog's item set with the flag false and adds all of it to a new
   * ItemWorkEntryList for the same context and catalog. It prints each entry through its toString
   * and returns nothing.
   */
  protected static void buildSetOnCatalog(
                                          AustinContext ctx,
                                          ICatalog catalog) throws AustinException 
  {
    IItemSet items = catalog.getItemSet(false);

    IWorkEntryList entryList = new ItemWorkEntryList(ctx, catalog);
    
    entryList.addAll(items);
    
    for (Iterator element = entryList.iterator(); element.hasNext();) {
      IWorkEntry wentry = (IWorkEntry) element.next();
      
      System.out.println("wentry is [" + wentry + ']');
      
    }
    
  }


  public static void main(String[] args) throws Exception 
  {
    // printUsage exits the JVM with status 1, so execution never continues past a missing argument
    // or --help.
    if (args.length < 1 || "--help".equals(args[0]))
      printUsage();

    AustinContext ctx = new AustinContext();
    HashMap parameters = austin.util.TestUtils.parseInputParameters(args);

    String companyCode = (String) parameters.get("company_code");
    String catalogName  = (String) parameters.get("catalog_name");
    // Both parameters are required; if either is absent the run ends through printUsage.
    if (companyCode == null || catalogName == null) printUsage();

    try {
      // Company id 1 is set before the effective company is switched by code. An unknown code
      // makes the call return false and the run stops with status 1, which the finally block does
      // not override because System.exit halts first.
      ctx.getSecurityContext().setCompanyId(1);
      if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode))
      {
        System.err.println("--- Unknown company code [" + companyCode + ']');
        System.exit(1);
      }

      ICatalog catalog = ctx.getCatalogMgr().getCatalogByName(catalogName);
      
      // Reset so the HTML dump holds only the timing of this one build.
      ctx.getPerfLog().reset();
      ctx.getPerfLog().begin("TestWorkEntryList");
      buildSetOnCatalog(ctx, catalog);
      ctx.getPerfLog().end("TestWorkEntryList");
      ctx.getPerfLog().dumpHtml(new PrintWriter(System.out));
      
      
    } 
    catch (Throwable e)
    {
      // Any failure, errors included, is only printed; the process still exits with status 0 from
      // the finally block.
      e.printStackTrace();
    }
    finally
    {
      System.exit(0);
    }
  }



  public static void printUsage() {
    System.out.println("Usage:\n" + "  -company_code=xxx" + "  -catalog_name=yyy" 
                        + "\n  --help\n");
    System.exit(1);
  }


}
