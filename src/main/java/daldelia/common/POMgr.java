/*
 * Binds an AustinContext through initContext, which must be called first because every method here
 * reads m_ctx. It builds or loads PO objects and counts matching POs. Import and export go to a
 * new POImporter or POExporter on each call, so no state carries over between calls.
 */
package daldelia.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.PoEnum;
import austin.error.AustinException;
import austin.gendb.GenPorPoaPoAttr;
import austin.gendb.GenPorPoaPoAttrTable;

import java.util.HashMap;

import selnovel.interfaces.IDoc;

import daldelia.interfaces.IPO;
import daldelia.interfaces.IPOMgr;

/**
 * POMgr.java $Name: $
 */

public class POMgr implements IPOMgr {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/daldelia/common/POMgr.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	protected AustinContext m_ctx;

	public void initContext(AustinContext ctx) {
		this.m_ctx = ctx;
	}

	public IPO buildPO() throws austin.error.AustinException {
		return new PO(m_ctx, m_ctx.getCompanyId());
	}

	public IPO getPO(int po_id) throws austin.error.AustinException {
		return new PO(m_ctx, m_ctx.getCompanyId(), po_id);
	}

	/**
	 * Uses the security context's effective company id, while the other lookups here use the
	 * context's company id.
	 */
	public IPO getPO(String attrName, String attrValue)
			throws AustinException {
		return new PO(
			m_ctx,
			m_ctx.getSecurityContext().getEffCmpId(), 
			attrName,
			attrValue);
	}

	/**
	 * Builds one PO per matching attribute row by calling getPO with that row's PO id, so the
	 * array length equals the number of rows found.
	 */
	public IPO[] getPOsByAttr(String attrName, String attrValue)
			throws AustinException {
		IPO[] pPOs = null;

		GenPorPoaPoAttr [] attrs =
			GenPorPoaPoAttrTable.getByCompanyNameValue(
				m_ctx,
				m_ctx.getCompanyId(), 
				attrName,
				attrValue);
		pPOs = new IPO[attrs.length];
		
		for ( int i=0; i<attrs.length; i++ ) {
			pPOs[i] = getPO( attrs[i].getPoId() );
		}

		return pPOs;
	}
	
	/**
	 * Passes the value, the customer name, the customer-name attribute key and attrName to the
	 * count query; returns true when the count is above zero.
	 */
	public boolean checkIfPOWithAttibValueExists(
			String attrName, 
			String attrValue, 
			String customer_name)
			throws AustinException {
		int poCount = QueryExec.getPoCountWithCustomerAttribValue( m_ctx, m_ctx.getCompanyId(), attrValue, customer_name, PoEnum.CUSTOMER_NAME_ENUM.db, attrName );
		boolean bPoFound = false;
		if ( poCount > 0 ) {
			bPoFound = true;
		}
		
		return bPoFound;
	}
	
	public IDoc[] exportPOs(String[] attrs, String template_docid, String toDirPath) throws AustinException {
		POExporter exp = new POExporter(m_ctx);
		return exp.exportPOs(attrs, template_docid, toDirPath);
	}

	public String importPOs(String template_docid, String importFileDocId,String toDirPath) throws AustinException {
		POImporter imp = new POImporter(m_ctx);
		return imp.importPOs(template_docid, importFileDocId, toDirPath);
	}

	public HashMap getExportScripts() throws AustinException {
		POExporter exp = new POExporter(m_ctx);
		return exp.getExportScripts();
	}
}
