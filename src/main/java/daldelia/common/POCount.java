/*
 * Counts the current company's purchase orders by status, grouped by marketplace company, customer
 * organization or both, and keeps one map per group. getFromDb first records the user's id and
 * admin flag, which buildQuery reads into its SQL. getFromDb then runs that SQL and folds the
 * sorted rows into maps held in m_alCounts, which getLength and getCount read afterwards. Rows
 * whose object group the user may not list are dropped, and counts are adjusted for repeated rows
 * from the role join and the admin UNION. main either prints sample queries or runs a full count
 * from the command line.
 */
package daldelia.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.security.ObjectActionInfo;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class POCount 
{
	private static final String			cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/daldelia/common/POCount.java#9 $";
	private static final String			cvsTagName = "$Name:  $";

	  /**
	   * Bit values: GROUP_BY_BOTH is 1|2 = 3, and both switches handle exactly 1, 2 and 3, so any
	   * other value matches no case.
	   */
	  public static final int                     GROUP_BY_MARKETPLACE_ID = 1;
	  public static final int                     GROUP_BY_CUSTOMER_ORG_ID = 2;
	  public static final int                     GROUP_BY_BOTH = GROUP_BY_MARKETPLACE_ID |
	                                                              GROUP_BY_CUSTOMER_ORG_ID;
	/**
	 * Fixed keys of each count map; every other key in a map is a status code whose value is that
	 * status's count as a string.
	 */
	public static final String			MKT_COMPANY_ID = "mktcompanyid";
	public static final String			CUSTOMER_ORG_ID = "customerorgid";
	public static final String			STATUS = "status";
	public static final String			OBJECT_GROUP_ID = "objectgroupid";

	/**
	 * One HashMap per group key, in query order; it stays null until getFromDb runs, so call
	 * getFromDb before getLength or getCount.
	 */
	protected ArrayList					m_alCounts;
	/**
	 * These three are set by getFromDb and read by buildQuery; sIsAdmin becomes "isAdmin" only for
	 * admins, which is the value that turns on the second half of the UNION.
	 */
	protected boolean					bIsAdmin;
	protected String					sIsAdmin;
	protected int						iUserId;

	

	/**
	 * 
	 * getFromDb
	 *  builds a query from the params
	 */
	public void getFromDb(AustinContext ctx, String sFromDate, String sToDate, int nGroupBy ) throws AustinException 
	{
		String					sMktCompanyId=null,sStatusCode=null,sCount=null,sCustomerId=null;
		String					sOrgObjectGroupId="-1";
		HashMap					hmCount = null;
		String					sql;
		boolean					bNewRow=true;
		int						iLastRow=-1;
		String					sLastObjectGroupId=null;
		String[][]				stringTable;

		// These must be set before buildQuery runs, because the SQL embeds the user id and the
		// admin marker.
		iUserId = ctx.getSecurityContext().getUserId();
		bIsAdmin = ctx.getSecurityContext().isAdmin();
		if ( bIsAdmin )
			sIsAdmin = "isAdmin";

		int nSupCmp = ctx.getCompanyId();
		
		sql = buildQuery( nSupCmp,sFromDate, sToDate,nGroupBy);

		stringTable = ctx.getDBContext().executeQuery ( sql );

		m_alCounts = new ArrayList();
		int nObjectActionId = austin.security.ObjectActionInfo.PurchaseOrder__list;
		// The number of roles the user holds divides each non-admin count below.
		GenSecRolRole[] roles = ctx.getSecurityContext().getRolesForUser( iUserId, ctx.getCompanyId() );
		for ( int i = 0; i < stringTable.length; i++ )
		{
			  // Column positions follow sGroupStr in buildQuery: the group key columns, then
			  // status, object group and count. bNewRow is true when the key differs from the last
			  // kept row, which works because the query orders by the same columns, so equal keys
			  // are adjacent; marketplace rows A, A, B give two maps.
			  switch ( nGroupBy )
			  {
			    case GROUP_BY_MARKETPLACE_ID:
			      sMktCompanyId = stringTable[i][0];
			      sCustomerId = "-1";
						sStatusCode = stringTable[i][1];
						sOrgObjectGroupId = stringTable[i][2];
						sCount = stringTable[i][3];
			      bNewRow = ( iLastRow < 0 || !stringTable[i][0].equals( stringTable[iLastRow][0] ) );
			    break;
			    case GROUP_BY_CUSTOMER_ORG_ID:
			      sMktCompanyId = "-1";
			      sCustomerId = stringTable[i][0];
					  sStatusCode = stringTable[i][1];
					  sOrgObjectGroupId = stringTable[i][2];
					  sCount = stringTable[i][3];
					  bNewRow = ( iLastRow < 0 || !stringTable[i][0].equals( stringTable[iLastRow][0] ) );
			    break;
			    case GROUP_BY_BOTH:
			      sMktCompanyId = stringTable[i][0];
			      sCustomerId = stringTable[i][1];
					  sStatusCode = stringTable[i][2];
					  sOrgObjectGroupId = stringTable[i][3];
					  sCount = stringTable[i][4];
					  bNewRow = ( iLastRow<0 || !stringTable[i][0].equals( stringTable[iLastRow][0] )
					                   || !stringTable[i][1].equals( stringTable[iLastRow][1] )
					            );
			    break;
			  }
			int iOrgObjectGroupId = Checks.checkObjectGroupId( sOrgObjectGroupId );

			ctx.getSecurityContext().getOrganizationId();

			// Non-admins keep only rows whose object group grants the purchase-order list action;
			// a skipped row does not move iLastRow, so the next kept row is compared with the last
			// kept one.
			if ( !(bIsAdmin	|| ( bIsAdmin || ctx.getSecurityContext().hasAccess( nObjectActionId, iOrgObjectGroupId ) )))
			{
				// skip this po, not accessible this user.
				continue;
			}
			if (bNewRow)
			{
				// The map takes its key columns and object group from the first row of its group;
				// later rows only add status counts.
				hmCount = new HashMap();
				hmCount.put( MKT_COMPANY_ID, sMktCompanyId );
				hmCount.put( CUSTOMER_ORG_ID, sCustomerId);
				hmCount.put( OBJECT_GROUP_ID, sOrgObjectGroupId );
				m_alCounts.add( hmCount );
			}
			int iCount = Integer.parseInt( sCount );
			
			// Null the first time this status appears in the current map.
			String sTempCount = (String)hmCount.get(sStatusCode);
			// the same object group again is the admin query's second count of it: the smaller is kept
			if (sTempCount != null && sOrgObjectGroupId.equals( sLastObjectGroupId ) )
			{
				int iPreviousCount = StringUtils.checkInt(sTempCount, -1);
				if (iPreviousCount < iCount)
				{
					iCount = iPreviousCount;
					sCount = iCount + "";
				}
			}
			// For non-admins the role-map join yields a row per matching role mapping, so the
			// count is divided by the number of roles with integer division: 7 rows and 3 roles
			// give "2". A count smaller than the role count is kept as it is.
			if ( (!bIsAdmin) && ( iCount >= roles.length ) )
			{
				sCount = (iCount/roles.length) + "";
			}
			// another object group adds its orders to the count
			if (sTempCount != null && !sOrgObjectGroupId.equals( sLastObjectGroupId ) )
				sCount = ( StringUtils.checkInt( sCount, 0 ) + StringUtils.checkInt( sTempCount, 0 ) ) + "";
			hmCount.put( sStatusCode, sCount);
			// Remembered so the next row can test for a new group key and for a repeated object
			// group.
			iLastRow = i;
			sLastObjectGroupId = sOrgObjectGroupId;
		}

	} // getFromDb()


	public int getLength()
	{
		return m_alCounts.size();
	} // getLength()


	/**
	 * Returns null for an index outside 0 to getLength() - 1.
	 */
	public HashMap getCount( int i ) 
	{
		HashMap hmRet = null;
		if ( i >= 0 && i < m_alCounts.size() )
			hmRet = (HashMap) m_alCounts.get( i );

		return hmRet;

	} // getCount()

	/**
	 * With no arguments it prints usage and exits; otherwise the action argument chooses between
	 * printing sample queries and running a grouped count, and it always exits with 0.
	 */
	public static void main(String[] args)
	{
		AustinContext			austinContext = null;
		if ( args.length == 0 ) 
			printUsage( 0 );

		HashMap hmArgs = TestUtils.parseInputParameters( args );

		// create a counter
		POCount pc = new POCount();

		// set up the austin context
		austinContext = new AustinContext();

		try 
		{
			String sUserName, sPassword, sCompanyCode;
			String sFromDate = null, sToDate = null;
			int iGroupBy = GROUP_BY_BOTH;


			// A fixed account is validated first; the getCount branch then validates again with
			// the given or default user.
			austinContext.getSecurityContext().validate( "demo_admin", "<password>", "demo_company" );
			String sAction = (String) hmArgs.get( "action" );

			// getFromDb has not run here, so the printed SQL carries user id -1 and the empty
			// admin marker set by initialize.
			if ( "buildQuery".equals( sAction ) )
			{
				System.out.println( "\n \"2220001\", null, null, GROUP_BY_MARKETPLACE_ID =>" );
				System.out.println( pc.buildQuery( 2220001, null, null, 1 ) );
				System.out.println( "\n \"2220001\", \"from\", \"to\", GROUP_BY_CUSTOMER_ORG_ID =>" );
				System.out.println( pc.buildQuery( 2220001, "from", "to", 2 ) );
				System.out.println( "\n \"2220001\", \"from\", \"to\", GROUP_BY_CUSTOMER_ORG_ID | GROUP_BY_MARKETPLACE_ID =>" );
				System.out.println( pc.buildQuery( 2220001, "from", "to", 3 ) );
			}
			else if( "getCount".equals( sAction ) ) 
			{
				sUserName = StringUtils.checkString((String) hmArgs.get("username"),"demo_user");
				sPassword = StringUtils.checkString((String) hmArgs.get("password"),"<password>");
				sCompanyCode = StringUtils.checkString((String) hmArgs.get("company_code"),"acme");


				// validate the user if not ==> throw exception		
				austinContext.getSecurityContext().validate( sUserName, sPassword, sCompanyCode );

				// set the parameters for getFromDb
				sFromDate = null;
				sToDate = null;
				
				// get the counts
				pc.getFromDb( austinContext, sFromDate, sToDate, iGroupBy );

				System.out.println( "\n username=" + sUserName + ", password=****, null, null, GROUP_BY_MARKETPLACE_ID|GROUP_BY_CUSTOMER_ORG_ID =>" );
				HashMap hm;
				for ( int i = 0; i < pc.getLength(); i++ )
				{
					hm = pc.getCount( i );
					System.out.println( "[" + i + "]" + hm );
				}
			}

		} 
		catch ( Exception e )
		{
			// Any failure rolls back, and the finally block releases the database transaction
			// either way.
			austinContext.getDBContext().rollback();
			e.printStackTrace( System.out );
		}
		finally
		{
			// always clean up to release the transaction with the database
			austinContext.getDBContext().cleanUp();
		}
		System.exit( 0 );
	} // main()


	/**
	 * Prints the two supported command lines and exits with the given code; main passes 0.
	 */
	protected static void printUsage( int iExitCode )
	{
		System.out.println
		(
			"Usage:\n" +
			"\tjava daldelia.common.POCount -action=buildQuery\n" +
			"\n" +
			"\tjava daldelia.common.POCount -action=getCount -username=aaa -password=bbb -company_code=ccc" +
			"\n" 
		);
		System.exit( iExitCode );
	} // printUsage()


	/**
	 * buildQuery 
	 * builds a query to select count of POs of status's downloaded from the marketplace
	 * from a giver company and mktplace and grouped by mktplace if selected
	 * 
	 * @param int nSupCmp - supplier company id
	 * @param String sFromDate - date for which po's must be sent after
	 * @param String sToDate - date for which po's must be sent before
	 * @param int nGroupBy - group by market place id or customer id id or both
	 * @return String sql statement to run
	 */
	protected String buildQuery(int nSupCmp, String sFromDate, String sToDate, int nGroupBy )
	{
		String	  tmpStr = "";
		StringBuffer sb = new StringBuffer( 256 );
		String 		sGroupStr="";


		// The same column list is used in the select, group by and order by clauses, so its order
		// fixes the column positions getFromDb reads.
		switch ( nGroupBy)
		{
		  case GROUP_BY_MARKETPLACE_ID:
		    sGroupStr = "por_mkt_company_id, " +
		                 "por_status, " + 
		                 "org_object_group_id ";
		  break;
		  case GROUP_BY_CUSTOMER_ORG_ID:
		    sGroupStr = "por_customer_org_id, " +
		                 "por_status, " + 
		                 "org_object_group_id ";
		  break;
		  case GROUP_BY_BOTH:
		    sGroupStr = "por_mkt_company_id, " + 
		    			"por_customer_org_id, " + 
		                 "por_status, " + 
		                 "org_object_group_id ";
		  break;
		}

		// the UNION is assuming an admin 
		sb.append( "select /*+ INDEX ( tpor_por_purchase_order ipor_por_1 ) */ distinct " );
		sb.append( sGroupStr );
		sb.append( ", count(*) \n" );
		sb.append( "from tpor_por_purchase_order, torg_org_organization, tsec_orm_object_group_role_map " );
		sb.append( "\n" );
		sb.append( "where por_sup_company_id = ").append( nSupCmp).append( ' ');
		sb.append( "and orm_company_id = ").append( nSupCmp)
			.append( " " ) .append( "\n" );
		sb.append( "and " );
		sb.append( "org_organization_id = por_customer_org_id" ).append( " " ).append( "\n" );
		sb.append( "and exists ( SELECT 1  FROM tsec_urm_user_role_map ")
          .append( " WHERE ")
          .append( "urm_user_id = ").append( iUserId )
          .append( " and urm_company_id = ")
          .append( nSupCmp).append( " and " )
          .append( " orm_role_id = urm_role_id ").append( "\n" );
        sb.append( "and org_object_group_id = ");
        sb.append( "orm_object_group_id ) ")
          .append( "\n" );

	
		// dates are quoted into the sql, so embedded quotes are doubled
		if ( sFromDate!= null && !"".equals( sFromDate ))
			sb.append( "and por_order_date >= '" ).append( sFromDate.replace( "'", "''" ) ).append( "' ");
		if ( sToDate!=null && !"".equals( sToDate) )
			sb.append( "and por_order_date <= '" ).append( sToDate.replace( "'", "''" ) ).append( "' ").append( "\n" );
		sb.append( "group by " ).append( sGroupStr ).append( ' ' ) ;

		sb.append( "\nUNION \n" );


		
		// Second select counts all orders of the supplier company with no role check, but its
		// 'isAdmin' test only matches when getFromDb marked the user admin, so non-admins get no
		// rows from it. UNION drops only identical rows, so an admin can get two counts for one
		// group, and getFromDb keeps the smaller.
		sb.append( "select /*+ INDEX ( tpor_por_purchase_order ipor_por_1 ) */ distinct " );
		sb.append( sGroupStr );
		sb.append( ", count(*) \n" );
		sb.append( "from tpor_por_purchase_order, torg_org_organization " );
		sb.append( "\n" );
		sb.append( "where por_sup_company_id = ").append( nSupCmp).append( ' ');
		sb.append( "and 'isAdmin' = '").append(sIsAdmin).append("' ").append( "\n" );
		sb.append( "and ").append( "org_organization_id" )
			.append( " = por_customer_org_id" 
		+ " ").append( "\n" );

		if ( sFromDate!= null && !"".equals( sFromDate ))
			sb.append( "and por_order_date >= '" ).append( sFromDate.replace( "'", "''" ) ).append( "' ");
		if ( sToDate!=null && !"".equals( sToDate) )
			sb.append( "and por_order_date <= '" ).append( sToDate.replace( "'", "''" ) ).append( "' ").append( "\n" );
		sb.append( "group by " );
		sb.append( sGroupStr ).append( " " ).append( "\n" );
		
		// Sorting by the group columns makes equal keys, and then equal statuses and object
		// groups, adjacent, which the new-row and repeated-group tests in getFromDb depend on.
		sb.append( "order by " ).append( sGroupStr );
		
		
		tmpStr = sb.toString();

		return tmpStr;

	} // buildQuery()

	/**
	 * With sIsAdmin empty, the admin half of the query matches nothing until getFromDb marks an
	 * admin.
	 */
	private final void initialize()
	{
		m_alCounts = null;
		bIsAdmin = false;
		sIsAdmin = "";
		iUserId = -1;
		}

	public POCount()
	{
		initialize();
	} // POCount()


} // class POCount
