/*
 * Wraps one stored sequence row, keyed by company, owner object type, owner id and name, and hands
 * out values from it. Static methods look rows up by owner and node or by name, list all rows of
 * the company, and insert new rows. The node variants derive name, start and increment from the
 * node's facets and from the owning catalog or category tree through getStartIncrementName.
 * getNextValue advances the stored value inside one transaction on a fresh connection, while
 * getCurrentValue rereads the row and replaces the cached copy.
 */
package cyvalor.common;

import austin.context.AustinContext;
import austin.db.Query;
import austin.db.QueryXML;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.CategoryTreeAttributeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgSeqSequence;
import austin.gendb.GenCtgSeqSequenceTable;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISequence;
import cyvalor.interfaces.IUnique;

public class Sequence implements ISequence {

	/**
	 * Fixed tags that mark this object as the current sequence in script contexts and as a
	 * sequence session bean.
	 */
	public ScriptContextEnum getScriptContextType() {
		return ScriptContextEnum.CURRENT_SEQUENCE_ENUM;
	}
	
	public String getType() {
		return SessionBeanEnum.SEQUENCE_ENUM.db;
	}

	public String getName() {
		return m_db_seq.getName();
	}
	
	/**
	 * A sequence has no numeric id here, so this always returns -1.
	 */
	public int getId() {
		return -1;
	}
	
	/**
	 * get sequence for a particular unique object at a node,
	 * null if none exists
	 * @param ctx
	 * @param node
	 * @param unique
	 * @return
	 */
	public static ISequence getSequence(AustinContext ctx, INode node,
			IUnique unique) throws AustinException {
		GenCtgSeqSequence db_seq = null;
		long start = -1;
		long increment = -1;
		// Only the derived name feeds the lookup, which matches company, owner type, owner id and
		// that name; null means no such row exists.
		String[] arr = getStartIncrementName(node,unique);
		String name = arr[0];
		db_seq = GenCtgSeqSequenceTable.getByNameObjectIdType(ctx, ctx.getCompanyId(), 
				unique.getType(), unique.getId(), name);
		if(db_seq == null)
			return null;
		return new Sequence(ctx,db_seq);
	}
	
	/**
	 * get a sequence
	 * @param seq_name
	 * @return
	 */
	public static ISequence getSequenceByName(AustinContext ctx, String seq_name) throws AustinException
	{
		// Looks up by name within the current company only.
		GenCtgSeqSequence db_seq = GenCtgSeqSequenceTable.getByName(ctx, ctx.getCompanyId(), seq_name);
		if(db_seq == null)
			return null;
		return new Sequence(ctx,db_seq);
	}
	
	// resolves the owning lookup value, catalog or category tree by the stored object type
	public IUnique getObject() throws AustinException
	{
		// Any other stored object type yields null.
		if(CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db.equals(m_db_seq.getObjectType()))
			return m_ctx.getLkpMgr().getById(m_db_seq.getObjectId());
		else if(SessionBeanEnum.CTG_ENUM.db.equals(m_db_seq.getObjectType()))
			return m_ctx.getCatalogMgr().getCatalogById(m_db_seq.getObjectId());
		else if(SessionBeanEnum.CATTREE_ENUM.db.equals(m_db_seq.getObjectType()))
			return m_ctx.getCatalogMgr().getCategoryTreeById(m_db_seq.getObjectId());
		else
			return null;
	}
	
	public long getCurrentValue() throws AustinException
	{
		// Rereads the row on every call, so values written since the last load are seen. If the
		// row is gone it throws.
		if(m_db_seq == null)
			throw new AustinException("Error!!! sequence object has not been initialized");
		GenCtgSeqSequence rdb_seq = GenCtgSeqSequenceTable.getByNameObjectIdType(m_ctx, m_db_seq.getCompanyId(), 
				m_db_seq.getObjectType(), m_db_seq.getObjectId(), getName());
		if(rdb_seq != null) {
			m_db_seq = rdb_seq; //reload the sequence in any case
			return m_db_seq.getValue();
		} else {
			throw new AustinException("Error!!! sequence object has not been initialized");
		}
	}
	
	public long getNextValue() throws AustinException
	{
		if(m_db_seq == null)
			throw new AustinException("Error!!! sequence object has not been initialized");
		// A separate connection with auto-commit off lets the read and the write commit or roll
		// back together. The finally block restores auto-commit and releases the connection in
		// every case.
		Connection conn = m_ctx.getDBContext().getNewConnection();
		try
		{
			int[] ivals = new int[]{m_db_seq.getCompanyId(),m_db_seq.getObjectId()};
			// Each query takes its own parameter order: the select gets the name before the object
			// type, while the update gets the new value, then the type, then the name.
			String[] svals = new String[]{m_db_seq.getName(),m_db_seq.getObjectType()};
			conn.setAutoCommit(false);
			PreparedStatement ps = Query.getStatement(
					QueryXML.GET_SEQ_VAL_FOR_UPDATE,
					conn);
			Query.populateStmt(ps,ivals,svals,QueryXML.GET_SEQ_VAL_FOR_UPDATE);
			ResultSet rs = ps.executeQuery();
			rs.next();
			long curr_val = rs.getLong(1);
			// JDBC reads SQL NULL as 0, so wasNull is checked to fail here rather than count from
			// zero.
			if(rs.wasNull())
				throw new AustinException("Got null for sequence value");
			// The stored value is the last one issued: with 100 stored and increment 5, the row
			// becomes 105 and 105 is returned. The increment comes from the cached row.
			long next_val = curr_val + m_db_seq.getIncrement();
			svals = new String[]{next_val+"",m_db_seq.getObjectType(),m_db_seq.getName()};
			ivals = new int[]{m_db_seq.getCompanyId(),m_db_seq.getObjectId()};
			ps = Query.getStatement(QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDVALUEBYNAMEIDTYPE,conn);
			Query.populateStmt(ps,ivals,svals,QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDVALUEBYNAMEIDTYPE);
			ps.executeUpdate();
			conn.commit();
			return next_val;
		}
		catch(Exception e)
		{							
			// Any failure, including the null-value check, rolls back and is rethrown wrapped. A
			// failed rollback is only logged.
			try {
				conn.rollback();
			} catch (SQLException e1) {
				sLogger.error("Unexpected SQL Exception", e1);
			}
			throw new AustinException("Error!!! Could not get the next sequence value for ",e);
		}
		finally
		{
			if (conn != null) {
				try {
					conn.setAutoCommit(true);
				} catch (SQLException e) {
					sLogger.error("Unexpected SQL Exception",e);
				}
				finally {
					m_ctx.getDBContext().releaseNewConnection(conn);
					conn = null;
				}
			}
		}
	}
	
	public static ArrayList getAllSequences(AustinContext ctx) throws AustinException{
		ArrayList seqList = new ArrayList();
		// Builds one Sequence per row of the current company.
		GenCtgSeqSequence[] dbSeq = GenCtgSeqSequenceTable.getAll(ctx, ctx.getCompanyId());
		for(int i=0; i< dbSeq.length; i++){
			Sequence seq = new Sequence(ctx,dbSeq[i]);
			if(seq != null){
				seqList.add(seq);
			}
		}
		return seqList;
	}
	
	/**
	 * get start and increment for sequence 
	 * 
	 * @param node
	 * @param unique
	 * @return [name, increment, start]
	 */
	private static final String[] getStartIncrementName(INode node,
			IUnique unique) throws AustinException {
		long start = -1;
		long increment = -1;
		// The name comes from the node's SEQUENCE_NAME facet through checkString. The fallback
		// joins owner name, type and node path with underscores; for example, owner P of type T at
		// path a/b gives P_T_a/b.
		String name = StringUtils.checkString(			node
				.getAttributeValue(SchemaFacetEnum.SEQUENCE_NAME_ENUM.db),
				unique.getName() + '_' + unique.getType() + '_'
						+ node.getPath());
		String catstart = null;
		// Only catalogs and category trees supply their own start value; for any other owner,
		// catstart stays null.
		if (unique instanceof ICatalog) {
			catstart = ((ICatalog) unique)
					.getAttributeValue(CatalogAttributeEnum.SEQUENCE_START_ENUM.db);
		} else if (unique instanceof ICategoryTree) {
			catstart = ((ICategoryTree) unique)
					.getAttributeValue(CategoryTreeAttributeEnum.SEQUENCE_START_ENUM.db);
		} 
		// Increment and start each fall back to 1 when checkLong does not take the node's facet.
		increment = StringUtils.checkLong(node
				.getAttributeValue(SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM.db),
				1);
		start = StringUtils.checkLong(node
				.getAttributeValue(SchemaFacetEnum.SEQUENCE_START_ENUM.db), 1);
		// The owner's start, when checkLong accepts it, overrides the node's: a catalog start of
		// 1000 with a node start of 5 yields 1000.
		start = StringUtils.checkLong(catstart, start);
		String[] arr = new String[3];
		arr[0] = name;
		arr[1] = increment + "";
		arr[2] = start + "";
		return arr;
	}
	
	/**
	 * starts a sequence
	 * @param ctx
	 * @param node
	 * @param unique
	 * @return
	 */
	public static long startSequence(AustinContext ctx, INode node,
			IUnique unique) throws AustinException {
		long start = -1;
		long increment = -1;
		String[] arr = getStartIncrementName(node,unique);
		String name = arr[0];
		// arr[1] holds the increment and arr[2] the start, so the local start carries the
		// increment and the local increment carries the start. The call below passes them in that
		// same crossed order to the parameters named increment and start, so each value lands in
		// its matching parameter.
		start = StringUtils.checkInt(arr[1], 1);
		increment = StringUtils.checkInt(arr[2], 1);
		return startSequence(ctx,name,start,increment,unique.getType(),unique.getId());
	}
	
	/**
	 * starts a sequence
	 * @param ctx
	 * @param name
	 * @param increment
	 * @param start
	 * @return
	 */
	public static long startSequence(AustinContext ctx, String name,
			long increment, long start, String type, int id)
			throws AustinException {
		Connection conn = ctx.getDBContext().getNewConnection();
		try
		{
			// The method returns start as passed in, not a value read back from the inserted row.
			String[] str_params = new String[] {type,name,increment+"",start+""};
			int[] int_params = new int[] {ctx.getCompanyId(),id};
			PreparedStatement ps = Query.getStatement(
					QueryXML.GEN_CTG_SEQ_SEQUENCE_INSERT,conn);
			Query.populateStmt(ps,int_params,str_params,QueryXML.GEN_CTG_SEQ_SEQUENCE_INSERT);
			ps.executeUpdate();
		}
		catch(Exception e)
		{
			throw new AustinException("Error!!! Could not create sequence for " + name, e);
		}
		finally
		{
			// The connection is released whether or not the insert succeeded.
			if (conn != null) {				
				ctx.getDBContext().releaseNewConnection(conn);
				conn = null;
			}
		}
		return start;
	}
	
	/**
	 * Private, so only the static factories bind an existing row.
	 */
	private Sequence(AustinContext ctx, GenCtgSeqSequence db_seq){
		initialize();
		m_ctx = ctx;
		m_db_seq = db_seq;
	}
	
	/**
	 * Binds no row, so getCurrentValue and getNextValue throw while m_db_seq stays null.
	 */
	public Sequence(AustinContext ctx){
		initialize();
		m_ctx = ctx;
		m_db_seq = null;
	}
	private final void initialize(){
		m_ctx = null;
		m_db_seq = null;
	}
	
	private AustinContext m_ctx;
	/**
	 * Package-visible cached row, which getCurrentValue replaces with a fresh copy.
	 */
	GenCtgSeqSequence m_db_seq;
	private static Logger sLogger ;
	static Class class$cyvalor$common$Sequence;
	static {
		// Loads the array class named by the descriptor string and, with flag false, takes its
		// component type. That gives the Sequence class, whose name labels the logger, and the
		// result is cached in class$cyvalor$common$Sequence.
		Class class$ = class$cyvalor$common$Sequence;
		if(class$ == null)
			class$ = class$cyvalor$common$Sequence = loadClass("[Lcyvalor.common.Sequence;", false);
		sLogger = Logger.getLogger(class$.getName());
	}
	static Class loadClass(String s, boolean flag)
	{
		Class class1;
		try
		{
			class1 = Class.forName(s);
			if(!flag)
				class1 = class1.getComponentType();
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			// A missing class becomes a NoClassDefFoundError that carries the original message.
			String s1 = classnotfoundexception.getMessage();
			throw new NoClassDefFoundError(s1);
		}
		return class1;
	}
}
