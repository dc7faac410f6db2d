/*
 * Rewrites purchase-order line item status values from the old word codes to single-letter codes,
 * for one company or for all of them. main picks the scope from -all=yes or -cmp_code. It then
 * runs one SQL update per entry in the status map, all inside one transaction that is committed at
 * the end.
 */
package austin.migration.to310;

import austin.context.AustinContext;
import austin.enum_.gen.PoItemEnum;
import austin.error.AustinException;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.HashMap;
import java.util.Iterator;

public class UpdatePoLineItemStatus
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/migration/to310/UpdatePoLineItemStatus.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  // old status value -> new status value
  private static HashMap hm_PoLineItemStatus = new HashMap();
  static {
    // There are seven pairs, and no new value is also an old key, so the HashMap iteration order
    // cannot chain one rewrite into another.
    hm_PoLineItemStatus.put("BACKORD", "B");
    hm_PoLineItemStatus.put("IN-PROC", "A");
    hm_PoLineItemStatus.put("PARTSHIP", "T");
    hm_PoLineItemStatus.put("REJECTED", "R");
    hm_PoLineItemStatus.put("SHIPPED", "S");
    hm_PoLineItemStatus.put("VEND-DEL", "D");
    hm_PoLineItemStatus.put("ZEROSHIP", "Z");
  }
  
  /**
   * replace a po line item status value; companyId -1 updates all companies
   */
  private static final void updatePoLineItemStatus(AustinContext context, int companyId, String oldStatus, String newStatus)
    throws AustinException
  {
    String strCompanyClause = "";
    
    // A companyId of -1 marks all companies: the company clause stays empty, and the update hits
    // matching rows of every company.
    if (companyId != -1)
      strCompanyClause = " and p2i_company_id = " + companyId;
    
    // For company 5 mapping BACKORD to B, the statement sets p2i_value to 'B' where p2i_name is
    // the item status db name, p2i_value = 'BACKORD' and p2i_company_id = 5.
    String strSql = "update p2i set p2i_value = '" + newStatus +
      "' where p2i_name = '"+ PoItemEnum.ITEM_STATUS_ENUM.db + "'" +
      " and p2i_value = '" + oldStatus + '\'' + strCompanyClause;
    
    System.out.println("updating the old status: " + oldStatus + " to: " + newStatus
      + " for company_id: " + companyId);
    
    context.getDBContext().executeUpdate(strSql);
  }
  
  /**
   * print usage and exit
   */
  public static void printUsage()
  {
    System.out.println("Usage: UpdatePoLineItemStatus [-all=yes | -cmp_code=aaa]");
    System.exit(0);
  }

  /**
   * map old po line item status values to the new ones
   * @param args
   */
  public static void main(String[] args)
  {
    AustinContext context = new AustinContext();
    context.getSecurityContext().setCompanyId(1);
    context.getDBContext().useTransaction();
    try {
      HashMap hmParsed = TestUtils.parseInputParameters(args);
  
      boolean bAll = false;
      // check for -all=yes
      if (hmParsed.containsKey("all")
          && StringUtils.checkString((String) hmParsed.get("all"), "")
              .equals("yes"))
      {
        // With -all the company switch is skipped, and bAll later turns into the companyId of -1.
        bAll = true;
      }
      else { // check for cmp_code
        String strCmpCode = StringUtils.checkString((String) hmParsed
            .get("cmp_code"), null);
  
        // bad parameter input
        if (strCmpCode == null) printUsage();
        
        // move to company
        context.getSecurityContext().setCompanyId(1);
        boolean b = context.getSecurityContext().setEffCmpUsingCode(strCmpCode);
        
        if (b == false) {
          System.err.println("--- Unknown company code <" + strCmpCode + '>');
          System.exit(1);
        }
      }
      
      Iterator it = hm_PoLineItemStatus.keySet().iterator();
      
      for ( ; it.hasNext(); ) {
        String oldStatus = (String)it.next();
        String newStatus = (String)hm_PoLineItemStatus.get(oldStatus);
        // Without -all, the company id is read after setEffCmpUsingCode, so it is the company the
        // context reports after that switch.
        updatePoLineItemStatus(context, bAll ? -1 : context.getCompanyId(), oldStatus, newStatus);
      }
      
      // Commits all seven updates together; a failure in any of them rolls back all of them.
      context.getDBContext().commit();
    } catch (Exception ex) {
      context.getDBContext().rollback();
      ex.printStackTrace();
      System.exit(1);
  
    } finally {
      context.getDBContext().cleanUp();
      System.exit(0);
    }
    System.exit(0);
  }
}
