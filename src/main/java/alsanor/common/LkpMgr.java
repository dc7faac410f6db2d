/*
 * Finds, creates and checks lookup tables, where each lookup table is a catalog of lookup type.
 * Read-only tables come from the shared LookupTableCache through getTable, keyed by table id and
 * version; a table name is first resolved to an id through the catalog manager. Mutable tables are
 * built fresh from the catalog on each call and come back null when the catalog is unknown or is
 * not a lookup. newLookupTable rejects null or duplicate names, stores the new catalog and records
 * a lookup timestamp for it. initContext has to be called first, because the lookups read the
 * context it stores.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.CatalogTypeEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.StringUtils;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ILkpMgr;
import alsanor.interfaces.ILookupTable;
import alsanor.interfaces.IMutableLookupTable;

import cyvalor.interfaces.ISessionCacheMgr;
import cyvalor.interfaces.ISpec;

public class LkpMgr 
	implements ILkpMgr, ISessionCacheMgr 
{

	//
	// logging
	// ------------------------------------------------------------------------------------------

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/globexbreakfix/src/java/alsanor/common/LkpMgr.java#9 $";

	private static final String cvsTagName = "$Name:  $";

	private static final Logger logger = Logger.getLogger(LkpMgr.class.getName());


	//
	// data members
	// ------------------------------------------------------------------------------------------

	
	private AustinContext m_ctx;


	// Context methods
	// ------------------------------------------------------------------------------------------

	public void initContext(AustinContext p) { m_ctx = p; }


	// ISessionCacheMgr methods, etc.
	// ------------------------------------------------------------------------------------------

	public String getSessionCacheKey() {
		// Produces, for example, "LkpMgr: <user>[<hash>]"; the instance hash code keeps two
		// managers of the same user apart, and "None Available" stands in when no username is
		// found.
		return new StringBuffer()
			.append("LkpMgr: ")
			.append(StringUtils.checkString(m_ctx.getSecurityContext().getUsername(), "None Available"))
			.append('[')
			.append(this.hashCode())
			.append(']')
			.toString();
	}


	// getters
	// ------------------------------------------------------------------------------------------

	/**
	 * Return the <code>ILookupTable</code> with matching <code>tableName</code>.
	 * 
	 * @param tableName  the name of the lookup table to return
	 */
	public ILookupTable getByName(String tableName, int versionId) throws AustinException {
		return getTable(tableName, versionId);
	}

	/**
	 * Return the <code>ILookupTable</code> with matching <code>tableName</code>.
	 * 
	 * @param tableName  the name of the lookup table to return
	 */
	public ILookupTable getByName(String tableName) throws AustinException {
		// 999999999 is the version that LookupTable.isLatest treats as latest, so these overloads
		// without a version fetch the current table.
		return this.getByName(tableName, 999999999);
	}


	/**
	 * Return the <code>ILookupTable</code> with matching <code>tableId</code>.
	 * 
	 * @param tableId id of the lookup table to return.
	 */
	public ILookupTable getById(int tableId, int versionId) throws AustinException {
		return getTable(tableId, versionId);
	}


	/**
	 * Return the <code>ILookupTable</code> with matching <code>tableId</code>.
	 * 
	 * @param tableId  id of the lookup table to return.
	 */
	public ILookupTable getById(int tableId) throws AustinException {
		return this.getById(tableId, 999999999);
	}
	
	
	public IMutableLookupTable getMutableByName(String s) throws AustinException {
		// Unlike getByName, the mutable getters skip the cache and build a new table from the
		// database on every call.
		return getMutableTable(s);
	}
	
	
	public IMutableLookupTable getMutableById(int tableId) throws AustinException {
		return getMutableTable(tableId);
	}


	// Create new LookupTable
	// ------------------------------------------------------------------------------------------

	
	public IMutableLookupTable newLookupTable(String s, ISpec spec, String lookupKeyType)
		throws AustinException
	{
		// A null name is rejected before any database access.
		if (s == null)
			throw new IllegalArgumentException("Got null as table name");
		
		// The name is checked against existing lookup tables of the context's company; a match
		// throws with the duplicate-catalog-name message.
		if (this.exists(s))
			throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_DUPLICATE_CATALOG_NAME, new Object[]{s}));


		ICatalog ctg = m_ctx.getCatalogMgr().newCatalog();
		ctg.setName(s);	
		ctg.setSpec(spec);
		ctg.setAttributeValue(CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db, lookupKeyType);
		ctg.setCatalogType(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
		// The timestamp row is inserted only after toDB and is keyed by the catalog id;
		// LookupTable reads it back for tables at the latest version.
		ctg.toDB(0);	

		//insert a lookup timestamp to track any updates to the lookup table
		MutableLookupTable.insertLkpTimestamp(m_ctx, ctg.getId());

		// The new table wraps the catalog just stored and does not pass through the cache.
		return new MutableLookupTable(m_ctx, ctg);
	}

	
	
	
	// exists methods
	// ------------------------------------------------------------------------------------------

	
	public boolean exists(String lkpTblName)
		throws AustinException
	{
		String[][] result;

		result = QueryExec.doesDuplicateNameExistForLookupTable(m_ctx, m_ctx.getCompanyId(), lkpTblName);

		// The query's first cell holds a count as text, so "0" gives false and any other number,
		// such as "2", gives true.
		return (Integer.parseInt(result[0][0]) == 0) ? false : true;
	}


	//
	// getters - private
	// ------------------------------------------------------------------------------------------


	private final IMutableLookupTable getMutableTable(int tableId) throws AustinException {
		return fetchTableFromDb(tableId);
	}

	private final IMutableLookupTable getMutableTable(String tableName) throws AustinException {
		if (tableName == null)
			throw new IllegalArgumentException("Got null for sTableName argument");

		return fetchTableFromDb(tableName);
	}
	
	
	
	public ILookupTable getTable(int tableId, int versionId) throws AustinException {
		// Every read-only lookup goes through the single shared cache instance, so repeated
		// requests for the same id and version can be served from it.
		return LookupTableCache.getInstance().get(m_ctx, tableId, versionId);
	}

	public ILookupTable getTable(String tableName, int versionId) throws AustinException {
		// The name is resolved at the requested version, and the catalog id then drives the cache
		// lookup.
		int tableId = m_ctx.getCatalogMgr().getCatalogByNameVersion(tableName, versionId).getId();
		return getTable(tableId, versionId);
	}




	/**
	 * Both lookup overloads resolve a catalog and then defer to the ICatalog overload, which
	 * performs the lookup-type check.
	 */
	private final IMutableLookupTable fetchTableFromDb(int tableId) throws AustinException {
		ICatalog ctg;

		// an unknown catalog yields null
		try {
			ctg = m_ctx.getCatalogMgr().getCatalogById(tableId);
		}
		catch (AustinException e) {
			return null;
		}

		return fetchTableFromDb(ctg);
	}

	private final IMutableLookupTable fetchTableFromDb(String tableName) throws AustinException {
		ICatalog ctg;

		// an unknown catalog yields null
		try {
			ctg = m_ctx.getCatalogMgr().getCatalogByName(tableName);
		}
		catch (AustinException e) {
			return null;
		}

		return fetchTableFromDb(ctg);
	}

	private final IMutableLookupTable fetchTableFromDb(ICatalog ctg) throws AustinException {
		String space = "LkpMgr::fetchTableFromDb()";
		// Begin and end calls on the perf log bracket the table construction under the same label.
		m_ctx.getPerfLog().beginIteration(space);

		MutableLookupTable table = null;
	
		// A catalog that exists but is not a lookup also yields null.
		if (ctg != null && ctg.isLkp())
			table = new MutableLookupTable(m_ctx, ctg);

		m_ctx.getPerfLog().endIteration(space);

		return table;
	}



}
