/*
 * Rewrites every advanced selection document of every company, replacing each "." in its content
 * with "@". main loads all companies, sets company id 1 and then, for each company, makes it the
 * effective company by code before calling migrate, which works on the documents of the current
 * effective company. Documents with no "." are not rewritten, so a second run leaves already
 * converted documents alone.
 */
package austin.migration;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.util.StringUtils;

import java.io.IOException;

import selnovel.interfaces.IDoc;

public class DynamicSelectionMigrationForCategoryTree
{
  static final String selectionDocDir = "selections/advanced/";

  /**
   * Depends on the effective company already set on ctx; the listing and the updates both go
   * through ctx's document store.
   */
  public static void migrate(AustinContext ctx)
    throws AustinException
  {

    String[] selectionNames = ctx.getDocStoreMgr().getSubTree(selectionDocDir);
    
    if ( selectionNames.length > 0 )
    {
    	System.out.println("number of selections:["+selectionNames.length+"] found for company id: "+ctx.getCompanyId());
    }
    
    for (int i=0; i < selectionNames.length; i++)
    {
      // A failure on one document is printed and skipped so that the remaining selections are
      // still processed.
      try {
        IDoc doc = ctx.getDocStoreMgr().get(selectionNames[i] );
        String content = doc.getContent();
        if ( content.indexOf(".") >= 0 )
        {
          System.out.println("selection:["+selectionNames[i]+']');
          System.out.println(""+content+"");
          doc.setContent(StringUtils.replaceString(content, ".", "@"));
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void main(String[] args)
    throws AustinException, IOException
  {
   new DynamicSelectionMigrationForCategoryTree();
   AustinContext ctx = new AustinContext();
   GenSecCmpCompany[] cmps = GenSecCmpCompanyTable.getAll(ctx);

    System.err.println("=============================================================");
    System.err.println(" Migrating Advanced Selections");
    System.err.println("=============================================================");
   try {
    ctx.getSecurityContext().setCompanyId(1);
    // Companies are processed in the order getAll returns them; an exception from any company ends
    // the run with exit status 1.
    for ( int i = 0 ; i < cmps.length; i++ )
      {
        ctx.getSecurityContext().setEffCmpUsingCode(cmps[i].getCompanyCode());    	
        migrate(ctx);
      }
   }
   catch (Exception e ) {
	e.printStackTrace(System.out);
	System.exit(1);
   }
    System.exit(0);
  }
}
