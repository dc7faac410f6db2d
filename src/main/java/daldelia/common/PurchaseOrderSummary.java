/*
 * Holds one row of a searchPO result; PurchaseOrder.searchPO fills it from the query columns in
 * the order of the constructor's parameters.
 */
package daldelia.common;

public class PurchaseOrderSummary
{
  private final static String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/daldelia/common/PurchaseOrderSummary.java#9 $";
  private final static String cvsTagName = "$Name:  $";

  public String poNumber;
  public int    supCompanyId;
  public int    mktCompanyId;
  public int    customerOrgId;
  public String poId;
  public String description;
  public String orderDate;
  public String status;

  /**
   * The constructor is package-private, so only classes in daldelia.common can create summaries;
   * each field takes the parameter in the same position.
   */
  PurchaseOrderSummary (String pn, int csc, int cmc, int coi, String poid,
                        String d, String od, String s)
  {
    poNumber	   = pn;
    supCompanyId = csc;
    mktCompanyId = cmc;
    customerOrgId= coi;
    poId         = poid;
    description  = d;
    orderDate    = od;
    status       = s;
  }
}
