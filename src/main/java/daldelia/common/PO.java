/*
 * Holds one purchase order in memory as a map of header attributes plus a list of line items,
 * either loaded from the database through PoAttribs and PoLineItem or started empty under a new
 * sequence id. Callers edit attributes and lines, check SKUs against the catalog with
 * checkLineItems, then persist the header, a history entry and each line with dbUpdate.
 * updateStatus first notifies the marketplace about the order's stored status by running a
 * matching export script and POSTing each generated document to that script's URL, then records
 * the new status id. The static response counter is shared by every instance and feeds both the
 * generated UNIQUE_ID and the names of saved response files.
 */
package daldelia.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.PoEnum;
import austin.enum_.gen.PoItemEnum;
import austin.enum_.gen.PoStatusEnum;
import austin.error.AustinException;
import austin.gendb.GenPorPorPurchaseOrderTable;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecCmpCompany;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.AustinReader;
import austin.util.Configuration;
import austin.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import alsanor.common.Item;
import alsanor.interfaces.ICatalog;

import selnovel.interfaces.IDoc;

import daldelia.interfaces.IPO;
import daldelia.interfaces.IPOItem;
import daldelia.interfaces.IPOIterator;

public class PO implements IPO 
{
	private static final String			cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/daldelia/common/PO.java#9 $";
	private static final String			cvsTagName = "$Name:  $";


	private static Logger				logger = Logger.getLogger( PO.class.getName() );

	/**
	 * Shared by all PO objects; read when building UNIQUE_ID and incremented after each saved
	 * marketplace response, so saved file names differ even when formatted dates match.
	 */
	static int							m_nResponseCounter = 0;

	AustinContext						m_ctx;
	/**
	 * Header attributes keyed by column name; values are read back as Strings by getAttribute.
	 */
	HashMap								m_hmAttrs;
	/**
	 * Line items in load or insertion order; putItem overwrites in place, so existing lines keep
	 * their positions.
	 */
	ArrayList							m_alItems;
	int									m_poId;
	int									m_sCmpId;


	public int getPoId() 
	{
		return m_poId;
	} // getPoId()


	public HashMap getAttributes() 
	{		

		return m_hmAttrs;
	} // getAttributes()


	public void setAttributes( HashMap hm ) 
	{
		// HashMap.clone is shallow: later puts into the caller's map do not reach this PO, but
		// keys and values are the same objects.
		m_hmAttrs = ( HashMap ) hm.clone();
	} // setAttributes()


	public String getAttribute(String sAttrName) 
	{
		return StringUtils.checkString( (String) m_hmAttrs.get( sAttrName ), "" );
	} // getAttribute()


	public void setAttribute(String sAttrName, String sAttrValue) 
	{
		// Null or empty values are ignored rather than stored, so this cannot clear an attribute;
		// removeAttribute does that.
		if ( sAttrValue == null || sAttrName == null || sAttrValue.equals("") )
			return;

		m_hmAttrs.put( sAttrName, sAttrValue );		
	} // setAttribute()


	public void removeAttribute( Object attrKey )
	{
		m_hmAttrs.remove( attrKey );
	} // removeAttribute()


	public IPOItem getItem( String sLineItemNum ) 
	{
		// return the line with a given String line item number
		IPOItem tmpItem;
		boolean bFound = false;
		IPOItem returnItem = null;
		IPOIterator iterator = getIterator();

		// The match uses sLineItemNum.equals, so a null argument throws NullPointerException once
		// there is at least one line.
		for ( tmpItem = iterator.first(); tmpItem != null && !bFound; tmpItem = iterator.next() )
		{
			if ( sLineItemNum.equals( tmpItem.getLineItemNum() ) )
				bFound = true;
		}

		// did this in order to get the index in the same state
		returnItem = iterator.previous();

		if ( bFound )
			return returnItem;
		else
			return null;
	} // getItem()


	public void putItem( IPOItem poItem ) 
	{
		// replace or add the item into the po
		boolean bFound = false;
		IPOItem tmpItem;
		IPOIterator iterator;
		String sLineItemNum = poItem.getLineItemNum();

		// Lines are matched by line item number; the first match is overwritten at the iterator's
		// current index, otherwise the new line is appended at the end.
		for ( iterator = getIterator(), tmpItem = iterator.first(); tmpItem != null && !bFound; tmpItem = iterator.next() )
		{
			if ( sLineItemNum.equals( tmpItem.getLineItemNum() ) )
			{
				// found it, lets replace it
				m_alItems.set( iterator.currentIndex(), poItem );
				bFound = true;
			}

		}

		if ( !bFound )
		{
			// if we haven't found it, lets add it
			m_alItems.add( poItem );
		}

	} // putItem()


	public IPOIterator getIterator() 
	{
		return new POIterator( m_alItems );
	} // getIterator()


	public void checkLineItems() throws AustinException 
	{
		int					nSupCmpId = m_ctx.getSecurityContext().getEffCmpId();
		int					nMktCmpId = 1;
		int					nCatVersion = 999999999;
		String				sMktPoId = getAttribute( PoEnum.MARKETPLACE_PO_ID_ENUM.db );
		String				sLineItemPrice;
		Item				item;
		ICatalog			catalog;
		IPOItem				poItem;
		IPOIterator			poItr = getIterator();

		// iterate through the line items checking to see if the sku is valid

		if ( poItr.first()==null )
		{
			// An order with no lines is rejected before any SKU check, and the message carries the
			// marketplace PO id.
			throw new AustinException( m_ctx.getMessage( ResourceList.PO_ERROR_NO_LINE_ITEMS,
					new Object[]{ sMktPoId }  ) );
		}
		for ( poItem = poItr.first(); poItem != null; poItem = poItr.next() )
		{					
			String tmp = poItem.getAttribute( PoItemEnum.SKU_ENUM.db );
			item = null;
			// Every SKU is looked up in the catalog of company 1 at version 999999999, whatever
			// the supplier.
			catalog = m_ctx.getCatalogMgr().getCatalogById( nMktCmpId );
			if ( catalog != null && tmp != null )
			{

				item = Item.getByPrimaryKeyVersion( m_ctx, catalog, tmp, nCatVersion );
				sLineItemPrice = poItem.getAttribute( PoItemEnum.UNIT_PRICE_ENUM.db );
				System.out.println( "sLineItemPrice is [" + sLineItemPrice + "]" );
			}
			// A line fails when the catalog is missing, the SKU attribute is null, or no item
			// matches; the first failing line stops the check with its SKU in the message.
			if ( item == null )
				throw new AustinException( m_ctx.getMessage( ResourceList.PO_ERROR_INVALID_SKU,
						new Object[]{ tmp } ) );

		}

	} // checkLineItems()


	public void dbUpdate() throws AustinException 
	{
		IPOIterator itr;
		IPOItem poItem;

		// Header attributes are saved first, then a history entry with alert id -100001 and flag
		// "Y", and only then each line.
		PoAttribs poAttribs = new PoAttribs( m_sCmpId, m_poId , m_hmAttrs );
		poAttribs.update( m_ctx );
		poAttribs.addToHistory( m_ctx, -100001, 
				m_ctx.getMessage( ResourceList.MKTPLACES_INFO_RECEIVED_FROM_MARKETPLACE,
				null ), "Y" );

		for ( itr = getIterator(), poItem = itr.first(); poItem != null; poItem = itr.next() )
		{
			// get the hash to pass to the table
			HashMap hmPoItemAttribs = poItem.getAttributes();
			int nLineNumber = StringUtils.checkInt(poItem.getLineItemNum(), 0 );
			PoLineItem poLineItem = new PoLineItem( m_sCmpId, m_poId, nLineNumber, hmPoItemAttribs );
			poLineItem.update( m_ctx );
		}

	} // dbUpdate()


	private final void sendStatusUpdateToMkt(PoStatusEnum newStatus) throws AustinException
	{


		// The current Date's hashCode followed by the counter digits, e.g. hash 123 and counter 4
		// give "1234"; this is set on the header even when no notification goes out.
		setAttribute( "UNIQUE_ID", ( new Date() ).hashCode() + Integer.toString( m_nResponseCounter ) );
		try
		{
			IDoc doc;

			// get the script
			int mktId = Integer.parseInt(getAttribute( PoEnum.MARKETPLACE_ID_ENUM.db));

			String[] exportScripts = m_ctx.getDocStoreMgr().getDocsWithAttributes( DirectoriesEnum.PO_EXPORT_SCRIPTS_DIR_ENUM.str, 
					new String[] {DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db, DocAttrsEnum.ATTR_PO_STATUS_ENUM.db}, 
					new String[] {Integer.toString(mktId), newStatus.db } );
			String exportScriptPath;

			// Only the first script matching both marketplace id and status is used; no script, or
			// a script without a POST URL, means no notification.
			if ( exportScripts.length == 0 )
			{
				// no po status update export scripts defined for this marketplace
				return;
			}
			else
			{
				exportScriptPath = exportScripts[0];
			}

			IDoc exportScriptDoc = m_ctx.getDocStoreMgr().get( exportScriptPath );
			String sPostUrl = exportScriptDoc.getAttribute( DocAttrsEnum.ATTR_PO_STATUS_POST_URL_ENUM.db );
			if ( sPostUrl== null || "".equals(sPostUrl) )
			{
				return;
			}

			// Each exported document is posted on its own, and its response is stored in a new doc
			// at the document's path plus "response_from_mkt".
			IDoc[] responseDocs = m_ctx.getPOMgr().exportPOs( new String[] { Integer.toString( m_poId )}, exportScriptPath, null);

			for ( int i = 0; i < responseDocs.length; i++ )
			{
				doc = responseDocs[ i ];

				System.out.println( "generated content for po status change is [" + doc.getContent() + "]" );
				String responsePath = doc.getPath() + "response_from_mkt";
				IDoc responseDoc = m_ctx.getDocStoreMgr().create( responsePath );
				doc.setAttribute( DocAttrsEnum.ATTR_SCRIPT_ENUM.db, exportScriptPath );
				// The advance ship status posts transaction type ASNI; any other status posts
				// INVI.
				if (newStatus == PoStatusEnum.ADVANCE_SHIP_ENUM)
				{
					forwardContent( sPostUrl, doc.getContent(), responseDoc, "ASNI");
				}
				else
				{
					forwardContent( sPostUrl, doc.getContent(), responseDoc, "INVI");
				}				
			}
		}
		catch( Throwable t)
		{
			// Every Throwable inside the try is logged and swallowed, so updateStatus goes on to
			// record the new status.
			logger.error( "  *** *** *** Error trying to generate status change mkt notification for PO: ", t);
		}

	} // sendStatusUpdateToMkt()


	private final void forwardContent( String postUrlDest, String content, 
			IDoc responseDoc, String DOC_MESSAGE_TYPE )
	{
		// POST - setup a URL connection and POST the content for the specific type
		try
		{

			String response;
			String messageType ="MESSAGE_TYPE=XML";
			String messageStandard = "&MESSAGE_STANDARD=OAG";
			String docMessageType = "&TRANSACTION_TYPE=" + DOC_MESSAGE_TYPE;
			// The form-encoded body holds fixed XML/OAG fields, the transaction type,
			// DOCUMENT_NUMBER from REFERENCE_ID passed through checkString with UNIQUE_ID as its
			// default, and finally the URL-encoded content as PAYLOAD.
			String transactionParams = 	"&TRANSACTION_ACTION=ADD" +
			"&DOCUMENT_NUMBER="+URLEncoder.encode( StringUtils.checkString(getAttribute( "REFERENCE_ID" ),getAttribute( "UNIQUE_ID" )), "UTF-8" )+
			"&PARTYID=<party-id>" +
			"&USERNAME=<username>" +
			"&PASSWORD=<password>" +
			"&PAYLOAD=";
			String postBody = messageType + messageStandard + docMessageType + transactionParams + URLEncoder.encode( content, "UTF-8" );

			URL url;
			HttpURLConnection urlc = null;
			PrintStream ps;
			InputStream in;
			byte [] buf;
			int n;
			AustinReader reader;
			StringBuffer sbContent;
			String line;
			String responseCode;

			String ret = "";
			buf = new byte[1024];
			System.out.println( "url is [" + postUrlDest + "]" );
			url = new URL( postUrlDest );
			urlc = ( HttpURLConnection ) url.openConnection();
			urlc.setRequestProperty( "content-type", "application/x-www-form-urlencoded" );
			urlc.setDoOutput( true );

			ps = new PrintStream( urlc.getOutputStream() );
			in = new ByteArrayInputStream( postBody.getBytes() );
			// The body is copied in 1024-byte chunks; since URLEncoder output and the fixed fields
			// are ASCII, getBytes' default charset leaves them unchanged.
			while ( ( n = in.read( buf ) ) != -1 )
			{
				ps.write( buf, 0, n );
			}
			in.close();
			ps.close();
			// Each response line is kept with "\n" appended, so a non-empty saved response ends
			// with a newline.
			reader = new AustinReader( urlc.getInputStream() );

			line = "";
			sbContent = new StringBuffer( "" );
			while ( ( line = reader.readLine() ) != null )
			{
				sbContent.append( line );
				sbContent.append( "\n" );
			}

			response = sbContent.toString();
			// getResponseMessage gives the HTTP reason phrase, not the numeric code.
			responseCode = urlc.getResponseMessage();

			System.out.println( "response from mkt for status change doc is response code: " 
					+ responseCode +"   ["+response+"]" );

			//		Save a copy of the response
			try 
			{
				String responseDir = Configuration.getValue( "TOP" ) + Configuration.getValue( "supplier_base_dir" ) +
				"po_status_change_mkt_response/";
				// The name is the formatted date, '_', then the counter before increment, e.g.
				// counter 4 gives "..._4" and leaves 5.
				String fileName = responseDir + m_ctx.getDateContext().formatAustinFilename( new Date() ) + 
				'_' + ( m_nResponseCounter++ );

				File f = new File( responseDir );
				f.mkdirs();
				FileOutputStream ofs = new FileOutputStream( fileName );
				ps = new PrintStream( ofs );
				ps.print( response );
				ps.close();
			} 
			catch ( Exception e )
			{
				// A failed save is only logged; the response is still copied into responseDoc
				// below.
				logger.error( "Error saving document: " , e );
			}

			responseDoc.setContent(response);
			urlc.disconnect();
		}
		catch( Throwable t )
		{
			logger.error( "  *** *** *** Error trying to send status change to mkt for PO: ", t);
		}



	} // forwardContent()


	public void updateStatus( int statusId ) throws AustinException 
	{
		// The notification is driven by the status stored before this call, not by statusId; the
		// new status is written only after sendStatusUpdateToMkt returns, and its failures inside
		// the try are logged rather than thrown.
		String oldStatus = getAttribute( PoEnum.PO_STATUS_ENUM.db );
		PoStatusEnum poStatusEnum = PoStatusEnum.getEnumFromDbName( oldStatus );
		sendStatusUpdateToMkt( poStatusEnum );
		PoAttribs poAttribs = new PoAttribs( m_sCmpId, m_poId, m_hmAttrs );
		poAttribs.updateStatus( m_ctx, statusId );
	} // updateStatus()


	public void addToHistory( int biAlertId, String sMessage, String sAlert ) throws AustinException 
	{
		// History is written through a PoAttribs built from the current in-memory attributes.
		PoAttribs poAttribs = new PoAttribs( m_sCmpId, m_poId, m_hmAttrs );
		poAttribs.addToHistory( m_ctx, biAlertId, sMessage, sAlert );
	} // addToHistory()


	public String toString() 
	{
		StringBuffer sb = new StringBuffer();
		sb.append( "ATTRIBUTES=[" );
		sb.append( m_hmAttrs );
		sb.append( "]\n" );
		for ( int i = 0; i < m_alItems.size(); i++ )
		{
			sb.append( "ITEM[" );
			sb.append( i );
			sb.append( "]=[" );
			// Each stored item must be a POItem, or this cast throws ClassCastException.
			sb.append( ( (POItem) m_alItems.get( i ) ).toString() );
			sb.append( "]\n" );
		}
		return sb.toString();
	} // toString()


	public String[] getAttachments() throws AustinException 
	{
		//	1 find the PO folder the attachments can go to
		String sOriginalFolder = getAttribute( PoEnum.PO_ORIGINAL_FOLDER_ENUM.db );
		System.out.println( "sOriginalFolder + \"/attachments/\" is [" + sOriginalFolder + "/attachments/]" );
		// Paths come from the doc store subtree under the original folder attribute plus
		// "/attachments/"; an empty attribute gives "/attachments/".
		String ase[] = m_ctx.getDocStoreMgr().getSubTree( sOriginalFolder + "/attachments/" );
		System.out.println( "asPaths is [" + ase.length + "]" );

		return  m_ctx.getDocStoreMgr().getSubTree( sOriginalFolder + "/attachments/" );
	} // getAttachments()


	public PO( AustinContext ctx, int sCmpId, String sPoNum, String sSupCmpCode) throws AustinException
	{
		m_ctx = ctx;
		m_sCmpId = sCmpId;

		int nSupCmp;
		GenSecCmpCompany t;

		// The supplier company is found by name, and its id narrows the order number search
		// together with the buyer company id.
		t = GenSecCmpCompanyTable.getByName( ctx, sSupCmpCode  );
		nSupCmp = t.getCompanyId();

		PoAttribs poAttribs = PoAttribs.getByOrderNumber( m_ctx, sPoNum, sCmpId, nSupCmp);

		m_poId = poAttribs.poId;
		// The map from PoAttribs is assigned, not copied, so edits through this PO change that
		// same map.
		m_hmAttrs = poAttribs.hm_attribs;

		m_alItems = new ArrayList();

		PoLineItem[] poLineItems = PoLineItem.getItemsByPoId( m_ctx, sCmpId, m_poId );
		for ( int i = 0; i < poLineItems.length; i++ )
		{
			m_alItems.add( new POItem( poLineItems[ i ] ) );
		}

	} // PO()

	public PO( AustinContext ctx, int sCmpId, int poId ) throws AustinException
	{
		m_ctx = ctx;
		m_poId = poId;
		m_sCmpId = sCmpId;

		PoAttribs poAttribs = PoAttribs.getById( m_ctx, m_poId, sCmpId );

		// As with the order-number constructor, the loaded map is shared rather than copied.
		m_hmAttrs = poAttribs.hm_attribs;

		m_alItems = new ArrayList();
		PoLineItem[] poLineItems = PoLineItem.getItemsByPoId( m_ctx, sCmpId, m_poId );
		for ( int i = 0; i < poLineItems.length; i++ )
		{
			m_alItems.add( new POItem( poLineItems[ i ] ) );
		}

	} // PO()

	public PO( AustinContext ctx, int sCmpId) throws AustinException
	{
		m_ctx = ctx;
		// A new order takes the next id from the sequence at once, so each construction uses up a
		// sequence value even if the order is never saved.
		m_poId = GenPorPorPurchaseOrderTable.getSequence( m_ctx );
		m_sCmpId = sCmpId;

		m_hmAttrs = new HashMap();

		m_alItems = new ArrayList();

	} // PO()


} // class PO
