package austin.db;

import austin.context.AustinContext;
import austin.context.common.DBContext;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import junit.framework.Assert;
import junit.framework.TestCase;

import ixvitor.common.AustinPerformance;
import ixvitor.common.AustinTimer;

public class Query implements IQuery {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/db/Query.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	private static Logger logger = Logger.getLogger(Query.class.getName());
	private static Map m_hmNonCall;
	private static Map m_hmIsCall;

	static {

	    // prepared statement caches, keyed weakly by connection, so a connection the pool has
	    // closed and dropped is let go together with its statements
	    m_hmNonCall = Collections.synchronizedMap(new WeakHashMap(10));
	    m_hmIsCall = Collections.synchronizedMap(new WeakHashMap(10));
	}
	/**
	  * Use this variable to set the size of the batch in which
	  * rows are returned by resultset from the Query execution
	  * (calls Statement.setFetchSize(int)). By default, this is not set, and
	  * will use the underlying JDBC library default
	  */
	protected static final int FETCH_SIZE_NOT_SET = -1;
	protected int _fetchSize;


    public static PreparedStatement getStatement(
	    int idx, Connection conn) throws SQLException {

	return getStatement(idx, conn, /* isCall = */false);
    }

    private final static PreparedStatement[] getStatementCache(
	    Connection conn, boolean isCall) {

	PreparedStatement[] stmts;
	// Connection-specific caches
	if (isCall) {
	    m_hmIsCall.put(conn, stmts =
		    new PreparedStatement[ProcXML.LAST]);
	} else {
	    m_hmNonCall.put(conn, stmts =
		    new PreparedStatement[QueryXML.LAST]);
	}
	return stmts;
    }

    /**
      * @param isCall Specifies if the supplied stmt name is to be used
      * to call a stored proc or a regular sql stmt
      */
    public static PreparedStatement getStatement(
	    int stmtId, Connection conn, boolean isCall) throws SQLException {

	PreparedStatement ps = null, ps1 = null;

	PreparedStatement[] stmts = (isCall ? 
	    (PreparedStatement[]) m_hmIsCall.get(conn) :
	    (PreparedStatement[]) m_hmNonCall.get(conn));

	if (stmts == null) {
	    stmts = getStatementCache(conn, isCall);
	}

	if ((ps = stmts[stmtId]) == null) {

	    if (isCall) {
		ps = conn.prepareCall(ProcXML.callStubs[stmtId]);
	    } else {
		ps = conn.prepareStatement(QueryXML.statements[stmtId]);
	    }
	    stmts[stmtId] = ps;
	}

	return ps;
    }

    /**
      *  Use integer & string parameters passed in to populate
      *  from left-to-right the place-holders in the prepared stmt.
      *
      *  @param ps place-holders in this stmt will be populated
      *  @param iParams integer parameter values; retained as integers
      *  until needed (i.e. avoid creating multiple strings)
      *  @param sParams string parameter values
      */
    public static void populateStmt(PreparedStatement ps,
	    int[] iParams, String[] sParams, int stmtId) throws SQLException {

	int q_i = 0, q_s = 0;
	int[] pd = QueryExec.paramsDescriptors[stmtId];
	int i;

	if (pd != null) {
	    for (int x = 0; x < pd.length; x++) {

		i = x + 1;
		switch (pd[x]) {
		    case 0: // int parameter, Integer.MIN_VALUE stands for null
			if ((i = iParams[q_i++]) == Integer.MIN_VALUE) {
			    ps.setNull(x + 1, Types.INTEGER);
			} else {
			    ps.setInt(x + 1, i);
			}
			break;
		    case 1: // string parameter
			ps.setString(x + 1, sParams[q_s++]);
			break;
		    default:
			break;
		}
	    }
	}


    }

    /**
      * @return number of rows updated by the sql
      * @exception SQLException caller catches SQLException
      */
    public static int executeUpdate(AustinContext ctx,
	    int stmtId, int[] iParams, String[] sParams, Connection conn)
	    throws SQLException {

	PreparedStatement ps = getStatement(stmtId, conn);

	populateStmt(ps, iParams, sParams, stmtId);

	// monitor and record performance if needed
	long now = System.currentTimeMillis();

	ctx.getPerfLog().beginIteration("DB::Update::" +
	    QueryXML.QueryName[stmtId]);
	logger.debug(new Query(ctx, stmtId, iParams, sParams, null));
	ps.setQueryTimeout(0);
	int affectedRows = ps.executeUpdate();
	ctx.getPerfLog().endIteration("DB::Update::" +
	    QueryXML.QueryName[stmtId]);
	long diff = System.currentTimeMillis() - now;

	// record the call
	AustinPerformance.updateDB(ctx, stmtId, 
	    QueryExec.getParamsAsStringArray(stmtId, iParams, sParams), diff);

	// @TODO need to remove it from prepared stmt cache, if
	// there was an error while executing this stmt?

        return affectedRows;
    }

    /**
      * @return number of rows updated by the sql
      *
      */
    public static int executeUpdate(AustinContext ctx, 
	    String sql, Connection conn) throws SQLException {

	Statement stmt = null;
	try {
	    stmt = conn.createStatement();

	    // TBD:monitor and record performance if needed
	    ctx.getPerfLog().beginIteration("DB::Update::DynStatement");
	    logger.debug(new Query(ctx, sql, null));

	    stmt.setQueryTimeout(0);
	    int i = stmt.executeUpdate(sql);

	    ctx.getPerfLog().endIteration("DB::Update::DynStatement");
	    // @TBD: record the call !!
	    return i;
	} catch (SQLException e) {
	    throw e;
	} finally {
	    if (stmt != null) {
		stmt.close();
	    }
	}                    
    }

    /**
      *  Call a stored proc
      *
      *  TBD:test it out
      *
      *  @param ctx used for performance monitoring
      *  @param stmtId stored procedure to call
      *  @param sParams string parameter values of the call
      *  @param conn connection to run the call on
      */
    public static StoredProcRes executeStoredProc(
	    AustinContext ctx, int stmtId, 
	    String[] sParams, Connection conn) throws SQLException {

	CallableStatement cs = (CallableStatement)
	     getStatement(stmtId, conn, /* isCall = */true);

	//	%%%%%%%%%%%	populate in params 	%%%%%%%%%%%
	if (sParams != null) {
	    for (int i = 1, j; i < sParams.length + 1; i++) {
		j = i - 1;
		cs.setString(i, sParams[j]);
	    }
	}

	//	%%%%%%%%%%%	process call semantics from xml xform	%%%%%%%%%%%
	// 0: in parameter, 1: out parameter
	int[] sem = ProcXML.callSemantics[stmtId];

	for (int i = 0, j; i < sem.length; i++) {

	    if (sem[i] == 0) {
		continue;
	    } else if (sem[i] == 1) {

		j = 1 + i;	// jdbc args are one-based
		cs.registerOutParameter(j, 
			 Types.VARCHAR);
	    } else {
		throw new RuntimeException();
	    }
	}

	//	%%%%%%%%%%%	execute	  %%%%%%%%%%%
	long now = System.currentTimeMillis();

	// %%%	TBD: read out any auto-commit results
	ctx.getPerfLog().beginIteration("DB::StoredProc::" + 
	    QueryXML.QueryName[stmtId]);
	boolean hasResults = cs.execute();
	logger.debug(new Query(ctx, stmtId, null, sParams, null));
	ctx.getPerfLog().endIteration("DB::StoredProc::" + 
	    QueryXML.QueryName[stmtId]);

	long diff = System.currentTimeMillis() - now;

	// record the call
	AustinPerformance.updateDB(ctx, stmtId, 
	    QueryExec.getParamsAsStringArray(stmtId, null, sParams), diff);

	//	%%%%%%%%%	process out parameters values	%%%%%%%%%
	List outParams = new LinkedList();
	for (int i = 0, j; i < sem.length; i++) {

	    if (sem[i] == 0) {
	    } else if (sem[i] == 1) {

		outParams.add(cs.getString(1 + i));
	    } else {
		throw new RuntimeException();
	    }
	}

	List results = new LinkedList();
	List updateCounts = new LinkedList();

	/**
	  * @TBD:could get SQLWarnings in each of these objects
	  */
	boolean done = false;
	int tmpUC = -1;
	while (!done) {
	    if (hasResults) {

		//	%%%%%%%%%%	process results set 	%%%%%%%%%%%
		results.add(cs.getResultSet());
	    } else {

		//	%%%%%%%%%%	process updateCount 	%%%%%%%%%%%
		updateCounts.add(tmpUC + "");
	    }

	    done = (! cs.getMoreResults(Statement.KEEP_CURRENT_RESULT));
	    if (done && (tmpUC = cs.getUpdateCount()) != -1) {
		hasResults = done = false;
	    } else {
		hasResults = true;
	    }
	}

	// %%%%%%%%%%% 	return all results including output parameters
	return new StoredProcRes(results, updateCounts, outParams);
    }

    //  %%%%%%%%%%%	execute interface		%%%%%%%%%%%
    /**
      * @return resultset converted to Object using the RsProcessor
      * that is statically configured for the Query type
      * client is responsible for casting it
      * @exception AustinException
      */
    public Object execute() throws AustinException {
	return (execute(String2DProcessor.inst()));
    }

    /**
      * @return resultset converted to Object using the specified RsProcessor
      * client is responsible for casting it
      * @exception AustinException
      */
    public Object execute(IRsProcessor p) throws AustinException {

	Connection conn = null;
	try {

	    conn =  _ctx.getDBContext().getConnection();
	    return (execute(conn, p));
	} finally {
	    _ctx.getDBContext().releaseConnection(conn);
	}
    }

    /**
      * @param conn connection that the query will execute on
      * @return resultset converted to Object using the RsProcessor
      * that is statically configured for the Query type
      * client is responsible for casting it
      * @exception AustinException caller has no use to retry
      */
    public Object execute(Connection conn) throws AustinException {
	return (execute(conn, String2DProcessor.inst()));
    }

    /**
      * @param conn connection that the query will execute on
      * @return resultset converted to Object using the specified RsProcessor
      * client is responsible for casting it
      * @exception AustinException
      */
    public Object execute(Connection conn, IRsProcessor p) throws AustinException {

	Object o = null;
	try {

	    o = this.execute(conn, p, true);
	} catch (SQLException e) {

	    // not thrown, we passed true so SQL errors come wrapped
	}
	return o;
    }

    public Object execute(Connection conn, boolean wrapSQLException) throws
	AustinException, SQLException {

	return (execute(conn, String2DProcessor.inst(), wrapSQLException));
    }

    public Object execute(boolean wrapSQLException) throws AustinException, SQLException {

	Connection conn = null;
	try {

	    conn =  _ctx.getDBContext().getConnection();
	    return (execute(conn, wrapSQLException));
	} finally {
	    _ctx.getDBContext().releaseConnection(conn);
	}
    }

    /**
      *  @param wrapSQLException true, wraps the SQLException in a
      *  AustinException whose details can then be individually gotten
      *  for logging; false, rethrow the original SQLException.
      */
    public Object execute(Connection conn, IRsProcessor p, 
	    boolean wrapSQLException) throws AustinException, SQLException {

	Object o = null;
	ResultSet rs = null;
	Statement stmt = null;
	List indexNames = new ArrayList();
	try {

	    AustinTimer at = new AustinTimer();
	    // monitor and record performance if needed
	    String diagMsg = "DB::Query::";
	    at.start();
	    if (_dynQuery == null) {
		diagMsg += QueryXML.QueryName[ _stmtId];
		_ctx.getPerfLog().beginIteration(diagMsg);

		PreparedStatement ps = getStatement(_stmtId, conn);

		// 	%%%%%%%%%%	populate parameter values	%%%%%%%%%%%
		populateStmt(ps, _aiParams, _asParams, _stmtId);

		//	%%%%%%%%%%	use any non-standard fetch size	%%%%%%%%%%%
		if (_fetchSize != FETCH_SIZE_NOT_SET) {
		    ps.setFetchSize(_fetchSize);
		}

		//	%%%%%%%%%%%	execute	  %%%%%%%%%%%
		ps.setQueryTimeout(0);
		rs = ps.executeQuery();
	    } else {
		diagMsg += "DynStatement";
		_ctx.getPerfLog().beginIteration(diagMsg);

		stmt = conn.createStatement();

		if (_fetchSize != FETCH_SIZE_NOT_SET) {
		    stmt.setFetchSize(_fetchSize);
		}

		//	%%%%%%%%%%%	execute	  %%%%%%%%%%%
		stmt.setQueryTimeout(0);
		rs = stmt.executeQuery(_dynQuery);
	    }


	    //	%%%%%%%%%%%	process results set via provided processor	%%%%%%%%%%%
	    o = p.process(_ctx, rs);

	    //	%%%%%%%%%	record performance if needed	%%%%%%%%%
	    at.stop();

	    // record the call
	    if (_dynQuery == null) {
		AustinPerformance.updateDB(_ctx, _stmtId,
		    QueryExec.getParamsAsStringArray(_stmtId, _aiParams, _asParams),
			at.getDiff());
	    }

	    logger.debug("Time: (" + at.getDiff() + " ms)\n" + this);

	    _ctx.getPerfLog().endIteration(diagMsg);

	} catch (SQLException e) {
	    if (wrapSQLException) {

		// RECORD all errors from the DB in file and show info to user 		
		logger.error("FAILED QUERY : [" + toString() + "]");
		logger.logDBError(this);
		throw new AustinException((_errMsg != null ? _errMsg : "Query Failed"), e);
	    } else {
		throw (e);
	    }
	} finally {
	    try {
		if (rs != null) {
		    rs.close();
		}
		if (stmt != null) {
		    stmt.close();
		}
	    } catch (Exception ex) {

		/**
		  * dont care if exception,
		  * c/z cleanup code and was best effort anyway
		  */
	    }
	}
	return o;
    }

    public void setFetchSize(int size) {
	if (size < 1) {
	    throw new IllegalArgumentException(
		    new StringBuffer().append("fetch size cannot be < 1; got [").
			append(size).append(']').toString());
	}
	_fetchSize = size;
    }

    public IQuery getCountQuery() {
	String sql = new StringBuffer().append(
	    "select count(*) from (").
		append(getSQL()).append(')').toString();
	return new Query(_ctx, sql, null);
    }

    public IQuery getRangeQuery(int start, int end) {
	if (start < 0 || start > end) {
	    throw new IllegalArgumentException(
		new StringBuffer().append("got invalid result range [start: ").
		    append(start).append(", end:").append(end).append(']').toString());
	}

	String sql;
	if (start == 0) {
	    // no need to do extra sub-select, use rownum
	    sql = new StringBuffer().append(
		"select * from ( \n").append(getSQL()).
		append(" ) where rownum <= ").append(end).toString();
	} else {
	    sql = new StringBuffer().append(
		"select * from ( \n select mainQuery.*, rownum pos from ( \n").
		    append(getSQL()).
		    append("\n ) mainQuery where rownum <= ").append(end).append(") where pos between ").
		    append(start + 1).append(" and ").append(end).toString();
	}
	return new Query(_ctx, sql, null);

    }

    public IQuery getOrderByQuery(int columnPos, boolean ascending) {
	if (columnPos < 0) {
	    throw new IllegalArgumentException(
		new StringBuffer().append("got non-positive int as column to sort on [").
		    append(columnPos).append(']').toString());
	}

	String sql = new StringBuffer().append(getSQL()).
	    append(" order by ").append(columnPos + 1).
	    append(ascending ? "" : " desc").toString();  	    // ok to ignore asc case

	return new Query(_ctx, sql, null);
    }

    public void setErrMsg(String errMsg) {
	_errMsg = errMsg;
    }

    //  %%%%%%%%%%%	end of execute interface		%%%%%%%%%%%
    /**
      * @return the sql, with the place-holders of a static query
      * replaced by the quoted parameter values
      */
    private final String getSQL() {

	if (_dynQuery != null) {
	    return _dynQuery;
	}

	StringBuffer query = new StringBuffer();
	String[] params = QueryExec.getParamsAsStringArray(_stmtId, _aiParams, _asParams);
	String sql = QueryXML.statements[_stmtId];

	if (params != null) {
	    String p;
	    String quoted;

	    int x;
	    int from = 0;

	    for (int i = 0, j; i < params.length; i++) {
		p = params[i];
		quoted = p == null ? "null" : new StringBuffer().append('\'').append(
		    p.replaceAll("'", "''")).append('\'').toString();
		x = sql.indexOf('?', from);
		sql = new StringBuffer().append(sql.substring(0, x)).append(quoted).append(
		    sql.substring(x + 1)).toString();
		from = x + quoted.length();
	    }
	}

	query.append(new StringBuffer().append(sql).append(" \n").toString());
	return query.toString();
    }

    public String toString() {

	StringBuffer query = new StringBuffer();

	if (_dynQuery != null) {
	    query.append(new StringBuffer().append("Dynamic Query [").append(getSQL()).
		    append(']').toString());
	} else {
	    query.append(new StringBuffer().append("Static Query [name: ").
		    append(QueryXML.QueryName[_stmtId]).append("]\n").
		    append("[id: ").append(_stmtId).append("]\n").toString());
	    // @TBD, handle case when the passed query string is
	    // null, whether we want to replace the question marks in QueryXML

	    query.append(getSQL());
	}
	return query.toString();
    }

    private final void initDefaults() {
	_fetchSize = FETCH_SIZE_NOT_SET;
    }

    private int _stmtId;
    /**
      * all int parameters passed in the order they should be used to
      * populate the place-holders in the prepared stmt
      */
    private int[] _aiParams;
    private String[] _asParams;
    private AustinContext _ctx;
    private String _dynQuery;
    protected String _errMsg;

    public Query(AustinContext ctx, int stmtId, int[] iParams,
	    String[] sParams, DBContext dbCtx) {
	_stmtId = stmtId;
	_aiParams = iParams;
	_asParams = sParams;
	_ctx = ctx;

	initDefaults();
    }

    public Query(AustinContext ctx, String sql, DBContext dbCtx) {
	_ctx = ctx;

	initDefaults();
	_dynQuery = sql;
    }

    protected Query() { // used by subclass without any other constructor

	initDefaults();

    }

    static public class TestQuery extends TestCase {
	public void testString2D() {

	    try {
		AustinContext ctx = new AustinContext();
		Query q = new Query(ctx, QueryXML.GEN_SEC_CMP_COMPANY_GETALL, null, null, null);
		String[][]  x = (String[][]) q.execute();

		for (int i = 0; i < x.length; i++) {
		    for (int j = 0; j < x[i].length; j++) {
			System.err.println(x[i][j]);
		    }
		}
	    } catch (Exception e) {
		Assert.fail(e.toString());
	    }
	}

	public void testCompareProcessorOutput() {
	    try {
		AustinContext ctx = new AustinContext();
		Query q = new Query(ctx, "select ita_item_id from ita", null);
		int[] int1d = (int[]) q.execute(Int1DProcessor.inst());
		String[][]  str2d = (String[][]) q.execute();

		for (int i = 0; i < int1d.length; i++) {
		    Assert.assertEquals("string2d vs int1d output not the same",
			    int1d[i], Integer.parseInt(str2d[i][0]));
		}
	    } catch (Exception e) {
		Assert.fail(e.toString());
	    }
	}

	public TestQuery(String name) {
	    super(name);
	}
    }
}
