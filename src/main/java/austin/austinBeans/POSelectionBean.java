/*
 * Describes a saved PO selection stored as a document under the PO selections directory. The
 * customer organization id, selection type and marketplace id live as document attributes. The two
 * id setters also resolve a display name and store it next to the id, so getCustomerName and
 * getMarketplaceName read that stored name instead of querying again.
 */
package austin.austinBeans;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.POSelectionEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.util.Checks;

import welrefen.interfaces.IOrganization;

public class POSelectionBean extends DocBean 
{	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/POSelectionBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
															/*----- End of CVS Version -----*/

	public int getCustomerOrgId() {
		// The stored string, or "-1" as the default, goes through Checks.checkOrganizationId,
		// which produces the int returned.
		return Checks.checkOrganizationId( getAttribute( POSelectionEnum.ATTR_CUSTOMER_ORG_ID_ENUM.db, "-1" ));
	}
	
	public void setCustomerOrgId( AustinContext ctx, int customerOrgId )
		throws AustinException
	{
		// The id is written before the name is resolved, so an AustinException from the
		// organization lookup leaves the new id stored beside the previous name.
		setAttribute(  POSelectionEnum.ATTR_CUSTOMER_ORG_ID_ENUM.db, Integer.toString( customerOrgId ) );

		String customerName = "";
		// An id that Checks rejects gets ALL_CUSTOMERS_ENUM rendered for ctx as its name; a valid
		// id whose organization lookup returns null gets "-".
		if( !Checks.isOrganizationIdValid( customerOrgId )  )
			customerName = POSelectionEnum.ALL_CUSTOMERS_ENUM.toString( ctx );
		else
		{
			IOrganization customerOrg = ctx.getOrgMgr().getOrgById( customerOrgId );
			customerName = (customerOrg != null) ? customerOrg.getName() : "-";
		}
		setAttribute( POSelectionEnum.ATTR_CUSTOMER_NAME_ENUM.db, customerName );
	}

	public String getCustomerName() {
		return getAttribute( POSelectionEnum.ATTR_CUSTOMER_NAME_ENUM.db, "" );	
	}
	
	public String getSelectionType(  ) {
		return getAttribute( POSelectionEnum.ATTR_SELECTION_TYPE_ENUM.db, POSelectionEnum.ALL_POS_ENUM.db );	
	}

	public void setSelectionType( String selectionType )	{
		setAttribute( POSelectionEnum.ATTR_SELECTION_TYPE_ENUM.db, selectionType );	
	}

	public String getMarketplaceName() {
		return getAttribute( DocAttrsEnum.ATTR_MARKETPLACE_NAME_ENUM.db, "" );	
	}
	
	public String getMarketplaceId() {
		return getAttribute( DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db, "-1" );	
	}
	
	public void setMarketplaceId( AustinContext ctx, int mktId ) 
		throws AustinException
	{
		// As with the customer id, the id is stored before the lookup, so a failing lookup leaves
		// the new id beside the old name.
		setAttribute( DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db, mktId + "" );	

		String mktName = "";
		// Only -1 selects the all-marketplaces label; any other id, including zero and other
		// negatives, is looked up, and a null company result stores "-".
		if( -1 == mktId )
			mktName = POSelectionEnum.ALL_MARKETPLACES_ENUM.toString( ctx );
		else
		{
			GenSecCmpCompany mkt = GenSecCmpCompanyTable.getById( ctx, mktId );
			mktName = (mkt != null) ? mkt.getCompanyName() : "-";
		}

		setAttribute( DocAttrsEnum.ATTR_MARKETPLACE_NAME_ENUM.db, mktName );
	}

	public String[] getPOSelectionPaths( AustinContext ctx )
		throws AustinException
	{
		return ctx.getDocStoreMgr().getSubTree( getDir() );
	}



	public POSelectionBean( AustinContext ctx ) {
		super();
		setDir( DirectoriesEnum.PO_SELECTIONS_DIR_ENUM.str );
		setType( "PO Selection" );
	}

}
