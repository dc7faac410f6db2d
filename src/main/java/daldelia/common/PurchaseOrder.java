/*
 * Static helpers for purchase orders: finding a PO's object group for permission checks, turning
 * status codes into localized names and a next-status drop-down, searching POs with permission
 * filtering, and changing a PO's status with a history record. searchPO builds one shared where
 * clause and reuses it in two UNION branches, a role-based branch and an admin-only branch. It
 * runs the SQL and then checks each row again against the security context. changeStatus calls
 * addToHistory only after the status update succeeds, and both throw AustinException when the
 * table call reports no row written.
 */
package daldelia.common;

import austin.context.AustinContext;
import austin.enum_.gen.PoEnum;
import austin.enum_.gen.PoItemEnum;
import austin.enum_.gen.PoStatusEnum;
import austin.error.AustinException;
import austin.gendb.GenPorPohPoHistory;
import austin.gendb.GenPorPohPoHistoryTable;
import austin.gendb.GenPorPorPurchaseOrder;
import austin.gendb.GenPorPorPurchaseOrderTable;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.util.Checks;

import java.util.Date;

public class PurchaseOrder
{
  private final static String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/daldelia/common/PurchaseOrder.java#9 $";
  private final static String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger (PurchaseOrder.class.getName());

  public int    supCompanyId;
  public int    mktCompanyId;
  public String customerOrgId;

  /**
   * Loads the PO by id within the supplier company, reads its customer org id and asks the org
   * manager for that org's object group; any exception along the way, such as one raised from a
   * null lookup result, leaves the result at -1.
   */
  public static int getObjectGroupId (AustinContext ctx, int poId, int supCompanyId)
  {
    int objectGroupId = -1;

    try
    {
      GenPorPorPurchaseOrder dbPOobj = GenPorPorPurchaseOrderTable.getByIdCompany (ctx, poId, supCompanyId);
      int organizationId = dbPOobj.getCustomerOrgId ();
      objectGroupId = ctx.getOrgMgr ().getOrgById (organizationId).getObjectGroupId ();
    }
    catch (Exception e)
    {}

    return objectGroupId;
  }

  /**
   * Converts the database status code to its enum and returns the enum's text for the context's
   * locale.
   */
  public static String getStatusName (AustinContext ctx, String statusStr)
  {
    PoStatusEnum status = PoStatusEnum.getEnumFromDbName (statusStr);
    return status.toString (ctx);
  }

  /**
   * Builds a two-option drop-down: a blank option and the single successor of the current status
   * along the chain N, A, F, S, P, C. For example, status "F" gives values {" ", "S"} with the
   * label of S. "C" and any unrecognized code yield "?", and a null status throws at the first
   * equals.
   */
  public static String getNextPOStatusDropDown  (AustinContext ctx,
                                                 String varName,
                                                 String status,
                                                 String initialValue,
                                                 String extra)
    throws AustinException
  {
    String nextStatus = "?";

    if (status.equals ("N"))
    {
      nextStatus = "A";
    }
    else if (status.equals ("A"))
    {
      nextStatus = "F";
    }
    else if (status.equals ("F"))
    {
      nextStatus = "S";
    }
    else if (status.equals ("S"))
    {
      nextStatus = "P";
    }
    else if (status.equals ("P"))
    {
      nextStatus = "C";
    }
    else if (status.equals ("C"))
    {
      nextStatus = "?";
    }

    String values [] = { " ",
                         nextStatus };
    String labels [];
    // no successor status: leave the option without a label
    if (nextStatus.equals ("?"))
    {
      labels = new String[] { new String(""), new String("") };
    }
    else
    {
      labels = new String[] { new String(""), new String(getStatusName (ctx, nextStatus)) };
    }
    return UtilBean.dropDown (ctx, varName, values, labels, initialValue, extra, false);
  }

  /**
   * Passes null for catalog, ordered-by, contact and prepared-by, so none of those filters is
   * added.
   */
  public static PurchaseOrderSummary [] searchPO (AustinContext ctx,
                                                  String mktCompId, String customerOrgId,
                                                  String fromDate, String toDate,
                                                  String status, String poNumber,
                                                  String inventoryId)
    throws AustinException
  {
    return searchPO (ctx, mktCompId, customerOrgId, fromDate, toDate, status, poNumber, inventoryId, null, null, null, null);
  }

  /**
   * Assembles the SQL as text from permSelect and queryWhere, runs it, and wraps each permitted
   * row in a PurchaseOrderSummary; every query is scoped to the context's company as supplier.
   */
  public static PurchaseOrderSummary [] searchPO (AustinContext ctx,
                                                  String mktCompId, String customerOrgId,
                                                  String fromDate, String toDate,
                                                  String status, String poNumber,
                                                  String inventoryId,
                                                  String catalogId, String orderedBy, String contactNbr, String preparedBy)
	                        throws AustinException
	{
	  StringBuffer permSelect = new StringBuffer (256);
	  StringBuffer queryWhere = new StringBuffer (256);
          StringBuffer query = new StringBuffer(256);

          int supCompanyId = ctx.getCompanyId();
          int userId = ctx.getSecurityContext().getUserId();
          boolean isAdminUser = ctx.getSecurityContext().isAdmin();
          String isAdmin = "";
          // The flag is spliced into the SQL so the second UNION branch compares 'isAdmin' with
          // itself only for admins; for other users it compares with an empty literal and that
          // branch returns no rows.
          if (isAdminUser)
          {
            isAdmin = "isAdmin";
          }

	  permSelect.append ("select distinct por_po_number, por_mkt_company_id, por_customer_org_id, por_po_id, ");
	  permSelect.append ("por_description, por_order_date, por_status, org_object_group_id \n");

	  // The (+) markers are Oracle outer joins to the item and attribute tables, so POs without
	  // items or attributes still match; because these joins can repeat a PO once per item or
	  // attribute, the select uses distinct.
	  queryWhere.append ("where por_po_id = p2i_po_id (+)" + "and por_po_id = poa_po_id (+) ");
	  queryWhere.append ("and por_sup_company_id = ");
	  queryWhere.append (supCompanyId);

	  // Numeric filters are applied only for values above zero, so "0" means all; non-numeric text
	  // throws NumberFormatException before anything is appended.
	  if ( (mktCompId != null) && (Integer.parseInt (mktCompId) > 0))
    {
	    queryWhere.append (" and por_mkt_company_id = ");
	    queryWhere.append (mktCompId);
    }

    if ( (customerOrgId != null) && (Integer.parseInt (customerOrgId) > 0))
    {
	    queryWhere.append (" and por_customer_org_id = ");
	    queryWhere.append (customerOrgId);
    }

	  if (fromDate != null)
    {
	    // Converting the order date to text and back drops the time of day, so both bounds compare
	    // whole days and are inclusive.
	    queryWhere.append (" and to_date(to_char(por_order_date, 'DD-MON-YYYY'), 'DD-MON-YYYY') >= '");
	    queryWhere.append (escapeSql (fromDate));
	    queryWhere.append ("'");
	  }

	  if (toDate != null)
    {
	    queryWhere.append (" and to_date(to_char(por_order_date, 'DD-MON-YYYY'), 'DD-MON-YYYY') <= '");
	    queryWhere.append (escapeSql (toDate));
	    queryWhere.append ("'");
	  }

	  // For the text filters, null and the empty string both mean no filter.
	  if ( (status != null) && ! ("".equals(status)))
    {
	    queryWhere.append (" and por_status = '");
	    queryWhere.append (escapeSql (status));
	    queryWhere.append ("'");
	  }

	  if ( (poNumber != null) && ! ("".equals(poNumber)))
    {
	    queryWhere.append (" and por_po_number = '");
	    queryWhere.append (escapeSql (poNumber));
	    queryWhere.append ("'");
	  }

	  if ( (inventoryId != null) && ! ("".equals(inventoryId)))
    {
	    // Requires an item row whose name is the SKU code and whose value is the given inventory
	    // id.
	    queryWhere.append (" and p2i_name = '");
	    queryWhere.append (PoItemEnum.SKU_ENUM.db);
	    queryWhere.append ("'");

	    queryWhere.append (" and p2i_value = '");
	    queryWhere.append (escapeSql (inventoryId));
	    queryWhere.append ("'");
	  }

    if ( (catalogId != null) && ! ("".equals(catalogId)))
    {
	    // Requires a PO attribute row whose name is the catalog-id code and whose value is the
	    // given catalog id.
	    queryWhere.append (" and poa_name = '");
	    queryWhere.append (PoEnum.CATALOG_ID_ENUM.db);
	    queryWhere.append ("'");

	    queryWhere.append (" and poa_value = '");
	    queryWhere.append (escapeSql (catalogId));
	    queryWhere.append ("'");
	  }

	  queryWhere.append("\n");

	  // The same where clause goes into both branches, so every filter applies equally to the
	  // role-based and the admin results.
	  query.append(permSelect);
	  query.append("from tpor_por_purchase_order, tpor_p2i_po_item, tpor_poa_po_attr, torg_org_organization, tsec_orm_object_group_role_map \n");
	  query.append(queryWhere);
	  query.append(" and org_organization_id = por_customer_org_id ");
	  // The exists subquery keeps a row only if the user holds a role in the supplier company that
	  // is mapped to the customer org's object group.
	  query.append("and exists ( SELECT 1 " +
	               " FROM tsec_urm_user_role_map " +
	              " WHERE urm_user_id = " + userId + " and urm_company_id = " + supCompanyId + " and  orm_role_id = urm_role_id \n");
	  query.append("and org_object_group_id = orm_object_group_id ) \n");


	  // UNION also removes rows that appear in both branches.
	  query.append("\nUNION \n");

	  query.append(permSelect);
	  query.append("from tpor_por_purchase_order, tpor_p2i_po_item, tpor_poa_po_attr, torg_org_organization \n");
	  query.append(queryWhere);
	  query.append("and 'isAdmin' = '" + isAdmin +"' \n");
	  query.append("and org_organization_id = por_customer_org_id \n");

    if ( (orderedBy != null) && ! ("".equals(orderedBy)))
    {
    }

    if ( (contactNbr != null) && ! ("".equals(contactNbr)))
    {
	  }

    if ( (preparedBy != null) && ! ("".equals(contactNbr)))
    {
	  }

	  logger.debug("--query = " + query);



          // Each row holds strings in select order: 0 PO number, 1 market company, 2 customer org,
          // 3 PO id, 4 description, 5 order date, 6 status, 7 object group.
          String [][] poValues = ctx.getDBContext().executeQuery(query.toString());

	  int action = ObjectActionInfo.PurchaseOrder__list;
	  // The array has one slot per row, and slots for rows that fail the access check below stay
	  // null, so callers must skip null entries.
	  PurchaseOrderSummary poSummary [] = new PurchaseOrderSummary[poValues.length];
	  for ( int i = 0; i < poValues.length; i++)
	  {
	    int actualObjectGroupId = Checks.checkObjectGroupId(poValues[i][7]);

	    // Rows are checked again in Java against the list action for their object group; admins
	    // skip this check.
	    if (isAdminUser || ctx.getSecurityContext().hasAccess(action, actualObjectGroupId))
	    {
              poSummary [i] =
                            new PurchaseOrderSummary (poValues[i][0], // poNumber
                                                      supCompanyId,
                                                      Integer.parseInt(poValues[i][1]), // mktCompanyId
                                                      Checks.checkUserId(poValues[i][2]), // customerOrgId
                                                      poValues[i][3],     // poId
                                                      poValues[i][4],   // description
                                                      poValues[i][5],   // order date
                                                      poValues[i][6]);  // status
            }
	  }

	  return poSummary;
	}

  // doubles single quotes so the value stays inside its SQL string literal
  private static String escapeSql (String value)
  {
    // Example: "O'Brien" becomes "O''Brien"; a null value throws here, so callers test for null
    // first.
    StringBuffer escaped = new StringBuffer (value.length ());
    for (int i = 0; i < value.length (); i++)
    {
      char c = value.charAt (i);
      if (c == '\'')
      {
        escaped.append ('\'');
      }
      escaped.append (c);
    }
    return escaped.toString ();
  }

  /**
   * Writes one history row stamped with the current time and throws a localized error if the
   * insert reports fewer than one row.
   */
  public static void addToHistory (AustinContext ctx,
                                   int supCompanyId,
                                   int poId,
                                   int userId,
                                   String message,
                                   String system)
    throws AustinException
  {
    String extra[] = new String[5];
    GenPorPohPoHistory ph = new GenPorPohPoHistory (supCompanyId,
                                                    poId,
                                                    new Date(),
                                                    userId,
                                                    message,
                                                    system);

    int result = GenPorPohPoHistoryTable.insert (ctx, ph);

    if (result < 1)
    {
      throw new AustinException (ctx.getMessage (ResourceList.POR_ERROR_FAILED_PO_INSERT_TO_HISTORY, null));
    }
  }

  public static void changeStatus (AustinContext ctx,
                                   int supCompanyId,
                                   int poId,
                                   int userId,
                                   String status)
    throws AustinException
  {
    // Only poId and status carry request data; the status update is given this object.
    GenPorPorPurchaseOrder
    po = new GenPorPorPurchaseOrder (-1,
                                     -1,
                                     Checks.checkUserId (null),
                                     poId,
                                     "",
                                     "",
                                     null,
                                     status);

    int result = GenPorPorPurchaseOrderTable.porUpdStatus  (ctx, po);

    // A result below one means no PO row was updated, and the error message includes the poId.
    if (result < 1)
    {
      Object [] extra = { poId + "" };
      throw new AustinException (ctx.getMessage (ResourceList.POR_ERROR_FAILED_STATUS_UPDATE, extra));
    }

    // The history entry records the localized name of the new status and passes "Y" as the system
    // argument.
    Object [] extra = { getStatusName (ctx, status) };
    String message = ctx.getMessage (ResourceList.POR_INFO_STATUS_CHANGED, extra);
    addToHistory (ctx,
                  supCompanyId,
                  poId,
                  userId,
                  message,
                  "Y");
  }
}
