/*
 * Lists the purchase orders that a stored selection should export, and records how far the export
 * has got. The constructor binds a context and a document store path. getPOIds then reads that
 * entry's attributes and builds a SQL query for the supplier company's orders that the current
 * user's roles can see. It checks view access for each order, returns the ids that pass and writes
 * the highest one back to the same entry. main is a command-line tool that creates a new selection
 * record in one database transaction.
 */
package daldelia.common;

import austin.austinBeans.POSelectionBean;
import austin.context.AustinContext;
import austin.enum_.gen.POSelectionEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.locale.ResourceList;
import austin.security.ObjectActionInfo;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;

/**
 * Class represents an Purchaseorder selection bean
 *
 */
public class POSelection {

    private static final String cvsHeader = 
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/daldelia/common/POSelection.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    // member variables

    protected AustinContext m_ctx;
    /**
     * Document store path of the selection entry; getPOIds reads its filter attributes and writes
     * the highest returned id back to it.
     */
    protected String m_sPOSelectionPath;
    
   
    /**
     * Returns the ids in ascending order and, as a side effect, moves the stored highest-exported
     * mark forward, so calling it twice on an incremental selection gives a different result the
     * second time.
     */
    public String[] getPOIds () throws AustinException {
 
        HashMap poSelectionAttributes = m_ctx.getDocStoreMgr().get(m_sPOSelectionPath).getAttributes();
        String sSelectionType = (String) poSelectionAttributes.get(POSelectionEnum.ATTR_SELECTION_TYPE_ENUM.db);
        // A missing mark defaults to "-1", so the first incremental run selects every id above -1.
        String sMaxPOIdExported = StringUtils.checkString(
            (String)poSelectionAttributes.get(POSelectionEnum.ATTR_MAX_PO_ID_EXPORTED_ENUM.db),"-1");
        String marketplaceId = (String)poSelectionAttributes.get(POSelectionEnum.ATTR_MARKETPLACE_ID_ENUM.db);
        String customerOrgId = (String)poSelectionAttributes.get(POSelectionEnum.ATTR_CUSTOMER_ORG_ID_ENUM.db);
        
        // A missing customer org becomes "-1", which below means no customer filter; the
        // marketplace id gets no such default.
        if (customerOrgId == null) { customerOrgId = "-1"; }
        
        StringBuffer sbSql = new StringBuffer (256);
        sbSql.append( "select distinct por_po_id " );
        sbSql.append( "from tpor_por_purchase_order, torg_org_organization, tsec_orm_object_group_role_map " );
        sbSql.append( new StringBuffer().append( "where por_sup_company_id = " ).append( m_ctx.getCompanyId() ).append( ' ' ).toString() );
        sbSql.append( new StringBuffer().append( "and orm_company_id = " ).append( m_ctx.getCompanyId() ).append( ' ' ).append( '\n' ).toString() );
        // The subquery joins each order to its organization through the order's CUSTOMER_ORG_ID
        // attribute row for this company.
        sbSql.append( new StringBuffer().append( "and org_organization_id = (select poa_value from poa where  poa_name = 'CUSTOMER_ORG_ID' and  poa_po_id = por_po_id and  poa_company_id = " ).append( m_ctx.getCompanyId() ).append(" ) \n").toString() );
        // Keeps only object groups mapped to a role that the current user holds.
        sbSql.append( new StringBuffer().append( "and orm_role_id in ( SELECT urm_role_id  FROM tsec_urm_user_role_map  WHERE urm_user_id = " ).append( m_ctx.getSecurityContext().getUserId() ).append( " ) \n" ).toString() );
        sbSql.append( "and org_object_group_id = orm_object_group_id \n");
       
        // Any type other than exactly "ALL_POS", null included, is incremental; for example a
        // stored mark of "120" appends "and por_po_id > 120".
        if (!"ALL_POS".equals(sSelectionType)){
          // parseInt throws NumberFormatException if the stored mark is not an integer, so the
          // query is never run in that case.
          sbSql.append (new StringBuffer().append ("and por_po_id > ").append (Integer.parseInt(sMaxPOIdExported.trim())).append(' ').toString());
        }
        if (!"-1".equals(marketplaceId)){
          // The parsed number is written inside quotes, as it is for the customer org filter
          // below.
          sbSql.append( new StringBuffer().append(  "and por_mkt_company_id = '").append(Integer.parseInt(marketplaceId.trim())).append("' ").toString());
        }
        if (!"-1".equals(customerOrgId)){
          sbSql.append( new StringBuffer().append(  "and por_customer_org_id = '").append(Integer.parseInt(customerOrgId.trim())).append("' ").toString());
        }
     
        // Ascending order makes the last kept id the highest, which the code relies on when it
        // stores the mark.
        sbSql.append("order by por_po_id asc");


       
        String [][] sPOIDs = m_ctx.getDBContext().executeQuery(sbSql.toString());
        String [] sPOIDsA = new String[sPOIDs.length];
        ArrayList poIds = new ArrayList();
        int poId = -1;
        int poCompanyId = m_ctx.getCompanyId();
        for (int i=0; i< sPOIDs.length; i++){
          poId = Integer.parseInt (sPOIDs[i][0]);
          // A second, per-order check on top of the role join in the SQL: the order's own object
          // group must grant view access.
          int objectGroupId = PurchaseOrder.getObjectGroupId(m_ctx, poId, poCompanyId);
          if( m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.PurchaseOrder__view, objectGroupId)) {
            poIds.add(sPOIDs[i][0]);
          }
        }
        
        // Keeps database order, minus the rows that failed the access check.
        String[] sPoIds = (String[]) poIds.toArray(new String[0]);
        
        // An empty result leaves the stored mark unchanged. For example, with ids 101, 105 and 110
        // where 110 is denied, the method returns 101 and 105 and stores "105", so 110 comes back
        // on the next run.
        if(sPoIds.length > 0) {
            String maxPOIdExported = sPoIds[sPoIds.length-1];
            m_ctx.getDocStoreMgr().get(m_sPOSelectionPath).setAttribute(POSelectionEnum.ATTR_MAX_PO_ID_EXPORTED_ENUM.db, maxPOIdExported);
        }

        return sPoIds;

    }

    

    /**
     * command-line main() method. creates a po selection from the given parameters
     * @param args String[]
     */
    public static void main(String[] args) {

        // Expects -name=value arguments as parsed by TestUtils; all work runs in one transaction
        // that is committed or rolled back at the end.
        AustinContext ctx = new AustinContext(); 
        
        // No arguments, or a lone --help, prints usage and exits with status 0.
        if (args.length == 0 || (args.length == 1 && "--help".equals(args[0])) ) {
          printUsage(0);
        }

        // use transactions
        ctx.getDBContext().useTransaction();

        try {

            // locate and setup appropriate contextual information

            HashMap parms = TestUtils.parseInputParameters(args);
            // Defaults apply when an argument is absent; "-1" for marketplace and customer means
            // no filter, the same sentinel getPOIds checks.
            String sCompanyCode = StringUtils.checkString( (String) parms.get("company_code"), "trigo");
            String sUser = StringUtils.checkString( (String) parms.get("username"), "trigo"); 
            String sSelectionName = StringUtils.checkString( (String) parms.get("selection_name"), "");
            String sMarketplaceCode = StringUtils.checkString((String) parms.get("marketplace_code"), "-1");
            String sCustomerName = StringUtils.checkString((String) parms.get("customer_name"), "-1");
            String sSelectionType = StringUtils.checkString((String) parms.get("selection_type"), "");
            
                        GenSecCmpCompany comp;
                        GenSecScuUser user;

                        // Company 1 is set as the security context before the company and user
                        // lookups run.
                        ctx.getSecurityContext().setCompanyId(1);

                        //local boolean starts with b
                        boolean bCompanyOK = true;

                        // A failed company or user lookup only clears bCompanyOK, so the message
                        // below names the company code even when it is the user that was not
                        // found.
                        try {
                          comp = GenSecCmpCompanyTable.getByCode(ctx, sCompanyCode);
                          if (comp == null) {
                            throw new AustinException ( ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_COMPANY, new Object[]{sCompanyCode}) );
                          }
                          user = GenSecScuUserTable.getByUserCompany(ctx, sUser, comp.getCompanyId());
                          if (user == null){
                            throw new AustinException (ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_USER, new Object[]{sUser}));
                          }

                          // Loads the found user's security data into the context, so later calls
                          // in main run as that user.
                          ctx.getSecurityContext().getUserData(user.getUserId(), user.getCompanyId());

                        }

                        catch (AustinException  exc) {
                          bCompanyOK = false;
                        }

                        if (!bCompanyOK) {
                          System.err.println(new StringBuffer().append("--- Unknown company code <").append(sCompanyCode).append('>').toString());
                        } else {
                          // Starts at -1, meaning no marketplace, unless a marketplace code was
                          // given and found.
                          int marketplaceCompanyId = Integer.valueOf("-1").intValue();
                          int customerOrgId = Checks.checkUserId(null);
                          
                          if(!"-1".equals(sMarketplaceCode)) {
                            GenSecCmpCompany marketplaceCompany = GenSecCmpCompanyTable.getByCode(ctx, sMarketplaceCode);
                            if(marketplaceCompany == null) {
                              System.err.println(new StringBuffer().append("--- Unknown marketplace <").append(sMarketplaceCode).append('>').toString());
                              // System.exit stops the JVM at once, so neither the commit nor the
                              // finally cleanUp runs on this path; the same holds at the customer
                              // check below.
                              System.exit(1);
                            } else {
                              marketplaceCompanyId = marketplaceCompany.getCompanyId();
                            }
                          }
                          
                          if(!"-1".equals(sCustomerName)) {
                            IOrganization customerOrg = ctx.getOrgMgr().getOrgByName(sCustomerName);
                            if(customerOrg == null) {
                              System.err.println(new StringBuffer().append("--- Unknown customer <").append(sCustomerName).append('>').toString());
                              System.exit(1);
                            } else {
                              // Stores the organization's internal id, not its name, as the
                              // customer org attribute.
                              customerOrgId = customerOrg.getId();
                            }
                          }
                          
                          // The bean is written with toDB inside the open transaction and is saved
                          // only by the commit that follows.
                          POSelectionBean poSelectionBean = new POSelectionBean(ctx);
                          poSelectionBean.setName(sSelectionName);
                          poSelectionBean.setMarketplaceId(ctx, marketplaceCompanyId);
                          poSelectionBean.setCustomerOrgId(ctx, customerOrgId);
                          poSelectionBean.setSelectionType(sSelectionType);
                          poSelectionBean.toDB(ctx);
                        
                          System.out.println(new StringBuffer().append("+++ Created po selection <").append(sSelectionName).append('>').toString());
                         
                        }

            // commit transaction
            ctx.getDBContext().commit();
        } // end try

        catch (Exception ex) {
            //roll back transaction
            ctx.getDBContext().rollback();
            //catch unexpected exceptions as well
            ex.printStackTrace();
        } // end catch

        // clean up opened db connection
        finally {
            // Runs after either commit or rollback, releasing the database connection.
            ctx.getDBContext().cleanUp();
        }

        // Exit status is 0 even when an exception was caught and rolled back above.
        System.exit(0);

    } // end main()


    /**
     * Prints usage information for command-line execution.
     *
     * @param exitCode an int containing the argument value.
     */
    public static void printUsage(int exitCode) {
        // The option names printed here are the keys that main reads from the parsed arguments.
        System.out.println(
            "Usage:\n" +
            "-company_code=aaa marketplace_code=xxx -customer_name=yyy -selection_type=zzz -selection_name=aaa\n" +
            "--help");
        // Never returns; the calling code relies on this to stop before the transaction starts.
        System.exit(exitCode);
    }


    /*
     * start constructors/destructor/initializer
     */

    private final void initFields() {
        // Clears both fields so the constructor always assigns them from a known state.
        m_ctx = null;
        m_sPOSelectionPath = null;
      
    } // end initFields()


    /**
     * Only stores the context and path; the path is first used when getPOIds reads the document
     * store.
     */
    public POSelection (AustinContext ctx, String sPOSelectionPath) throws AustinException{
    
        initFields();
				m_ctx = ctx;
        m_sPOSelectionPath = sPOSelectionPath;

            
    } // end POSelection(AustinContext ctx, String sPOSelectionPath)

    

    


    /*
     * end constructors/destructors/initializer
     */

} // end POSelection class
