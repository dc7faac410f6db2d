/*
 * Command-line tool that prints every full path of the categories in one or more category trees,
 * one path per line in UTF-8. main picks the trees from the companycode and treename arguments and
 * loads each one through the catalog manager by id. printCategory then walks each tree depth first
 * from its root. The static writer and the prefixCmpId flag are set in main before any printing
 * and are read by printCategory.
 */
package alsanor.test;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenCtgCtrCategoryTree;
import austin.gendb.GenCtgCtrCategoryTreeTable;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.util.TestUtils;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;

public class CategoryTreeDump {

  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/alsanor/test/CategoryTreeDump.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Set only when no company code is given, so that output spanning several companies carries each
   * line's company id.
   */
  private static boolean prefixCmpId = false;

  private static PrintWriter out;

  public static void main(String[] args) throws Exception {
    AustinContext ctx = new AustinContext();
    out = new PrintWriter(new OutputStreamWriter(System.out, "UTF-8"));

    HashMap params = TestUtils.parseInputParameters(args);

    String companyCode = (String)  params.get("companycode");
    if (companyCode == null)
      prefixCmpId = true;
    
    String treeName = (String)  params.get("treename");

    GenCtgCtrCategoryTree[] trees = null;

    // Four argument cases: neither argument gives all trees, a company alone gives that company's
    // trees, both give one named tree, and a tree name without a company prints usage and exits
    // with status 1.
    if (companyCode == null &&
        treeName == null) {

      trees = GenCtgCtrCategoryTreeTable.getAll(ctx);
    }
    else if (companyCode != null &&
             treeName == null) {

      Integer cmpId = getCmpIdForCmpCode(ctx, companyCode);

      if (cmpId == null) {
        System.err.println("No company found for company code ["+companyCode+"]");
        System.exit(1);
      }

      trees = GenCtgCtrCategoryTreeTable.getByCompany(ctx, cmpId.intValue());
    }
    else if (companyCode != null &&
             treeName != null) {

      Integer cmpId = getCmpIdForCmpCode(ctx, companyCode);

      if (cmpId == null) {
        System.err.println("No company found for company code ["+companyCode+"]");
        System.exit(1);
      }

      // A one-element array lets the single named tree go through the same loop as the cases that
      // return several trees.
      trees = new GenCtgCtrCategoryTree[1];
      
      trees[0] = GenCtgCtrCategoryTreeTable.getByName(ctx, cmpId.intValue(), treeName);
      if (trees[0] == null) {
          System.err.println("No tree having name [" + treeName +
                         "]found for company code [" + companyCode + "]");
          System.exit(1);
      }
    }
    else {
      printUsage();
    }

    // Reached only when a lookup produced no array at all; an empty array instead prints nothing
    // and exits with status 0.
    if (trees == null) {
      System.err.println("No Category Tree Found");
      System.exit(1);
    }
    
    for (int i = 0; i < trees.length; i++) {
      GenCtgCtrCategoryTree tree = trees[i];
      ICategoryTree itree = ctx.getCatalogMgr().getCategoryTreeById(tree.getId());

      printCategory(itree.getRootCategory());
    }

    // PrintWriter buffers its output and System.exit does not flush it, so without this flush the
    // dump would not appear.
    out.flush();
    System.exit(0);
  }

  private final static void printCategory(ICategory category)
    throws AustinException {

    // A category with several parents has several full paths, and each one is printed on its own
    // line.
    ArrayList fullPaths = category.getFullPaths("/", false, true);
    
    for (int i = 0; i < fullPaths.size(); i++) {
      // With the prefix on, company id 5 and path a/b print as 5:/a/b.
      out.println((prefixCmpId ? category.getCompanyId() + ":/" : "") + fullPaths.get(i));
    }

    // Children are visited in the HashMap's key iteration order, which is unspecified, and a
    // category under several parents is reached and printed once per parent.
    HashMap children = category.getChildren();
    Iterator itor = children.keySet().iterator();

    while (itor.hasNext()) {
      String key = (String) itor.next();
      ICategory child = (ICategory) children.get(key);
      printCategory(child);
    }
  } // printCategory
  
  public static Integer getCmpIdForCmpCode(AustinContext ctx, String code)
    throws AustinException {

    GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, code);
    // Returns null when no company has the code; main reports that case and exits with status 1.
    return (cmp==null) ? null : new Integer(cmp.getCompanyId());
  }


  public static void printUsage() {
    System.out.println("Usage:\n" +
                       "  [-companycode=xxx  [-treename=xxx]]\n" +
                       "--help\n\n" +
                       "  Dumps all category trees for all companies if no companycode is specified.\n" +
                       "  If a companycode is specified, then only the trees belonging to that company are dumped\n" + 
                       "  If in addition a  treename is specified, then only the named tree will be dumped.\n");
    System.exit(1);
  }



}
