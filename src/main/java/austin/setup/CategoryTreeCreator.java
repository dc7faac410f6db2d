/*
 * Command-line tool that creates one category tree for a company inside a single transaction. It
 * parses the options and resolves the company by code. It then builds a new tree with a name and
 * optional settings for code-for-agg-syn, inheritance and spec, saves it and commits. Any
 * exception rolls back, prints a trace and exits with status 1.
 */
package austin.setup;

import austin.context.AustinContext;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.ISpec;

/** category tree creator */
public class CategoryTreeCreator {

    /** cvs header*/
    private static final String cvsHeader
        = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/setup/CategoryTreeCreator.java#9 $";

    /** cvs name */
    private static final String cvsTagName = "$Name:  $";

    /** main */
    public static void main(String args[]) {
       AustinContext context = new AustinContext();
       String companyCode;
       String ctrName, inheritanceOn, useCode, specName;

       if ((args.length == 0) ||
           ((args.length == 1) && "--help".equals(args[0]))) {
           printUsage(0);
       }
       context.getDBContext().useTransaction();

       try {
           HashMap map = TestUtils.parseInputParameters(args);
           companyCode = StringUtils.checkString((String)map.get("company_code"), "trigo");
           // Every option except company_code falls back to an empty string rather than null, so
           // the null guards below only skip when checkString returns null.
           ctrName = StringUtils.checkString((String)map.get("category_tree_name"), "");
           inheritanceOn = StringUtils.checkString((String)map.get("inheritance_on"), "");
           useCode = StringUtils.checkString((String)map.get("use_code"), "");
           specName = StringUtils.checkString((String)map.get("spec_name"), "");

           context.getSecurityContext().setCompanyId(1);
           // An unknown company code only prints a message; the later commit still runs and the
           // exit status is 0.
           if (!context.getSecurityContext().setEffCmpUsingCode(companyCode)) {
               System.err.println("--- Unknown company code <" +
                                  companyCode + '>');
           }          
           else {
               ICategoryTree ctr = context.getCatalogMgr().newCategoryTree();
               ctr.setName(ctrName);
              
               // Any value other than "yes", in any case, leaves the tree's default code setting
               // unchanged.
               if ((useCode != null) && "yes".equalsIgnoreCase(useCode))
            	   ctr.useCodeForAggSyn(true);
               
                // Any non-null value other than "yes" explicitly turns inheritance off. With the
                // empty fallback, for example, inheritance is set to false.
                if (inheritanceOn!= null) {
                	if( "yes".equalsIgnoreCase(inheritanceOn))
                		ctr.setInheritanceOption(true);
                	else
                		ctr.setInheritanceOption(false);
                }
               if (specName != null) {
            	   ISpec spec = context.getCatalogMgr().getSpecByName(specName, context.getCompanyId());
            		// A spec name that matches nothing is ignored, and the tree is saved without a
            		// spec.
            		if (spec != null)
            			ctr.setSpec(spec);
               }
               
               // No duplicate-name check is made before saving, unlike the catalog tool.
               ctr.toDB(0, new ArrayList());
               context.getDBContext().commit();
               System.out.println("+++ Created category tree <"
                                  + ctrName + '>');
           }
           context.getDBContext().commit();
       }
       catch(Exception e) {
           context.getDBContext().rollback();
           e.printStackTrace();
           System.exit(1);
       }
       finally {
           context.getDBContext().cleanUp();
       }


       System.exit(0);
    }

    public static void printUsage(int exitCode) {
       System.out.println(
           "Usage:\n" +
           "\t-company_code=aaa  -category_tree_name=bbb -spec_name=ccc " +
           "[-inheritance_on={yes/no}] " +
           "[-use_code={yes/no}]\n" +
           "--help");
       System.exit(exitCode);
   }


}
