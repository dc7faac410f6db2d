/*
 * Maps rows of the tdis_dst_mkt_distribution table to GenDisDstMktDistribution objects and back,
 * and holds the table's schema as static metadata. The static initializer fills the column, index
 * and DDL maps once at class load, and the IGenDBTable getters only read them. Each query method
 * builds an IQuery or an update from a QueryXML key plus int and string parameter arrays. Read
 * queries hand the shared _inst to IQuery.execute, which calls process to turn the ResultSet into
 * a typed array. Single-row lookups return null on no match and throw on more than one; insert and
 * update throw when no row changes.
 */
package austin.gendb;

import austin.context.AustinContext;
import austin.db.IGenDBTable;
import austin.db.IQuery;
import austin.db.IRsProcessor;
import austin.db.Int1DProcessor;
import austin.db.QueryXML;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance acts as both the row processor and the schema descriptor; it carries no row data
 * itself, only the typed empty array used by process.
 */
public class GenDisDstMktDistributionTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger;
    
    /**
     * Maps an index name to an ordered ArrayList of upper-case column names; keys match indexList
     * and indexInfo, e.g. IDIS_DST_0 maps to [DST_DISTRIBUTION_ID, DST_COMPANY_ID].
     */
    public static HashMap indexes;
    /**
     * Index names in the order they were registered, which gives callers a stable order that
     * HashMap keys do not.
     */
    public static ArrayList indexList;
    /**
     * One HashMap per column with NAME, TYPE and LENGTH string entries, in the same order as the
     * positional reads in processRecord and the CREATE_STMT column list.
     */
    public static ArrayList tableColumns;
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts for the table.
     */
    public static HashMap tableInfo;
    /**
     * Maps an index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT entries.
     */
    public static HashMap indexInfo;
    private static final GenDisDstMktDistributionTable _inst;
    /**
     * Values substituted by processRecord when a column comes back SQL NULL: ids get -1 and every
     * string an empty string, all set at the end of the static block. They are public, non-final
     * and read on every processRecord call, so reassigning one changes what later NULL columns
     * become.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int DISTRIBUTION_ID_DEFAULT_VALUE;
    public static String DISTRIBUTION_NAME_DEFAULT_VALUE;
    public static String DESTINATION_DEFAULT_VALUE;
    public static String TYPE_DEFAULT_VALUE;
    public static String EMAIL_DEFAULT_VALUE;
    public static String HOSTNAME_DEFAULT_VALUE;
    public static String USERID_DEFAULT_VALUE;
    public static String PASSWORD_DEFAULT_VALUE;
    public static String PATH_DEFAULT_VALUE;
    public static String FROM_DEFAULT_VALUE;
    public static String TO_DEFAULT_VALUE;
    public static String SUB_DEFAULT_VALUE;
    public static String LOCALPATH_DEFAULT_VALUE;
    /**
     * Its runtime element type becomes the element type of the array process returns, which the
     * callers' casts to GenDisDstMktDistribution[] rely on.
     */
    private Object[] _arrayTypeObj;
    /**
     * Cache for the class resolved by loadClass in the static block, filled on first use.
     */
    static Class tableClass;
    
    public String getTableName() {
        return "tdis_dst_mkt_distribution";
    }
    
    public ArrayList getColumns() {
        return GenDisDstMktDistributionTable.tableColumns;
    }
    
    public HashMap getIndexes() {
        return GenDisDstMktDistributionTable.indexes;
    }
    
    public ArrayList getIndexList() {
        return GenDisDstMktDistributionTable.indexList;
    }
    
    /**
     * Returns null when indexName is not a key of indexInfo; the lookup is case-sensitive, so
     * idis_dst_0 finds nothing while IDIS_DST_0 yields NON_UNIQUE_INDEX.
     */
    public String getIndexType(final String indexName) {
        String type = null;
        final HashMap indexMap = (HashMap) GenDisDstMktDistributionTable.indexInfo.get(indexName);
        if (indexMap != null) {
            type = (String) indexMap.get("TYPE");
        }
        return type;
    }
    
    /**
     * True only for UNIQUE_INDEX or UNIQUE_KEY; both indexes registered here are NON_UNIQUE_INDEX,
     * so the result is false for them and for unknown names.
     */
    public boolean isIndexUnique(final String indexName) {
        final String type = this.getIndexType(indexName);
        boolean isUnique = false;
        if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type)) {
            isUnique = true;
        }
        return isUnique;
    }
    
    /**
     * Reads the indexes map rather than indexInfo and returns the stored list itself, not a copy,
     * so changes a caller makes to it are seen by every other caller; an unknown name gives null.
     */
    public ArrayList getIndexColumns(final String indexName) {
        return (ArrayList) this.getIndexes().get(indexName);
    }
    
    public String getDropSql() {
        String result = null;
        if (GenDisDstMktDistributionTable.tableInfo != null) {
            result = (String) GenDisDstMktDistributionTable.tableInfo.get("DROP_STMT");
        }
        return result;
    }
    
    /**
     * The statement is returned with its {0} token still in place after the closing parenthesis;
     * nothing here fills it.
     */
    public String getCreateSql() {
        String result = null;
        if (GenDisDstMktDistributionTable.tableInfo != null) {
            result = (String) GenDisDstMktDistributionTable.tableInfo.get("CREATE_STMT");
        }
        return result;
    }
    
    /**
     * The synonym text holds two statements: a drop of synonym dst, then its create.
     */
    public String getSynonymSql() {
        String result = null;
        if (GenDisDstMktDistributionTable.tableInfo != null) {
            result = (String) GenDisDstMktDistributionTable.tableInfo.get("SYNONYM_STMT");
        }
        return result;
    }
    
    /**
     * Null for any name not registered in indexInfo, with the same exact-case key rule as
     * getIndexType.
     */
    public String getIndexDropSql(final String index) {
        String result = null;
        final HashMap indexInfo = (HashMap) GenDisDstMktDistributionTable.indexInfo.get(index);
        if (indexInfo != null) {
            result = (String) indexInfo.get("DROP_STMT");
        }
        return result;
    }
    
    public String getIndexCreateSql(final String index) {
        String result = null;
        final HashMap indexInfo = (HashMap) GenDisDstMktDistributionTable.indexInfo.get(index);
        if (indexInfo != null) {
            result = (String) indexInfo.get("CREATE_STMT");
        }
        return result;
    }
    
    /**
     * Returns the single instance built in the static block; process keeps its working data in
     * locals and only reads _arrayTypeObj, so one instance serves every query.
     */
    public static IRsProcessor inst() {
        return GenDisDstMktDistributionTable._inst;
    }
    
    /**
     * Called by IQuery.execute with the query's ResultSet: it walks every row, converts each with
     * processRecord and keeps non-null results, with the perf log iteration wrapping the whole
     * loop. An empty result set yields a zero-length typed array, never null.
     */
    @Override
    public Object process(final AustinContext cxt, final ResultSet rs) throws AustinException, SQLException {
        final ArrayList dataList = new ArrayList();
        int rows = 0;
        cxt.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next()) {
            ++rows;
            final GenDisDstMktDistribution dataRecord = this.processRecord(cxt, rs);
            if (dataRecord != null) {
                dataList.add(dataRecord);
            }
        }
        // toArray with a zero-length typed array allocates a new array of dataList.size() elements
        // of that same type.
        final Object[] dataPile = dataList.toArray(this._arrayTypeObj);
        cxt.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return dataPile;
    }
    
    /**
     * Reads columns by position from 1 to 14, so any select list fed to this processor must follow
     * the tableColumns order: company id, distribution id, then the twelve string columns from
     * distribution name to localpath.
     */
    public GenDisDstMktDistribution processRecord(final AustinContext cxt, final ResultSet rs) throws AustinException, SQLException {
        int col = 1;
        int ival = 1;
        String str;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0: a NULL
        // company id becomes -1, while a stored 0 stays 0. Strings need no wasNull because
        // getString returns null, so a NULL email becomes an empty string. The col++ sequence
        // works because Java evaluates arguments left to right.
        return new GenDisDstMktDistribution((ival = rs.getInt(col++)) == 0 && rs.wasNull() ? GenDisDstMktDistributionTable.COMPANY_ID_DEFAULT_VALUE : ival, (ival = rs.getInt(col++)) == 0 && rs.wasNull() ? GenDisDstMktDistributionTable.DISTRIBUTION_ID_DEFAULT_VALUE : ival, (str = rs.getString(col++)) == null ? GenDisDstMktDistributionTable.DISTRIBUTION_NAME_DEFAULT_VALUE : str, (str = rs.getString(col++)) == null ? GenDisDstMktDistributionTable.DESTINATION_DEFAULT_VALUE : str, (str = rs.getString(col++)) == null ? GenDisDstMktDistributionTable.TYPE_DEFAULT_VALUE : str, (str = rs.getString(col++)) == null ? GenDisDstMktDistributionTable.EMAIL_DEFAULT_VALUE : str, (str = rs.getString(col++)) == null ? GenDisDstMktDistributionTable.HOSTNAME_DEFAULT_VALUE : str, (str = rs.getString(col++)) == null ? GenDisDstMktDistributionTable.USERID_DEFAULT_VALUE : str, (str = rs.getString(col++)) == null ? GenDisDstMktDistributionTable.PASSWORD_DEFAULT_VALUE : str, (str = rs.getString(col++)) == null ? GenDisDstMktDistributionTable.PATH_DEFAULT_VALUE : str, (str = rs.getString(col++)) == null ? GenDisDstMktDistributionTable.FROM_DEFAULT_VALUE : str, (str = rs.getString(col++)) == null ? GenDisDstMktDistributionTable.TO_DEFAULT_VALUE : str, (str = rs.getString(col++)) == null ? GenDisDstMktDistributionTable.SUB_DEFAULT_VALUE : str, (str = rs.getString(col++)) == null ? GenDisDstMktDistributionTable.LOCALPATH_DEFAULT_VALUE : str);
    }
    
    /**
     * Runs caller-supplied SQL text through the same processor, so its select list must follow the
     * same fourteen-column order that processRecord reads.
     */
    public static GenDisDstMktDistribution[] execDynQuery(final AustinContext cxt, final String query) throws AustinException {
        final IQuery instQuery = cxt.getDBContext().newQuery(query);
        return (GenDisDstMktDistribution[])instQuery.execute(inst());
    }
    
    /**
     * Binds only the company id as an int and leaves the distribution id out of the parameters,
     * where insertAll binds both. Throws when the update reports zero rows affected; otherwise
     * returns the count.
     */
    public static int insert(final AustinContext cxt, final GenDisDstMktDistribution data) throws AustinException {
        final String errMsg = "Failed to insert 'GenDisDstMktDistribution' object.";
        int returnVal = 0;
        final int[] intParams = { data.getCompanyId() };
        final String[] charParams = { data.getDistributionName(), data.getDestination(), data.getType(), data.getEmail(), data.getHostname(), data.getUserid(), data.getPassword(), data.getPath(), data.getFrom(), data.getTo(), data.getSub(), data.getLocalpath() };
        returnVal = cxt.getDBContext().executeUpdate(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_INSERT, intParams, charParams, errMsg);
        if (returnVal == 0) {
            throw new AustinException(errMsg);
        }
        return returnVal;
    }
    
    /**
     * Passes the same twelve strings as insert but adds distributionId as the second int
     * parameter, for callers that already hold an id.
     */
    public static int insertAll(final AustinContext cxt, final GenDisDstMktDistribution data) throws AustinException {
        final String errMsg = "Failed to insert 'GenDisDstMktDistribution' object using insertAll().";
        int returnVal = 0;
        final int[] intParams = { data.getCompanyId(), data.getDistributionId() };
        final String[] charParams = { data.getDistributionName(), data.getDestination(), data.getType(), data.getEmail(), data.getHostname(), data.getUserid(), data.getPassword(), data.getPath(), data.getFrom(), data.getTo(), data.getSub(), data.getLocalpath() };
        returnVal = cxt.getDBContext().executeUpdate(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_INSERTALL, intParams, charParams, errMsg);
        if (returnVal == 0) {
            throw new AustinException(errMsg);
        }
        return returnVal;
    }
    
    /**
     * Expects the query to yield exactly one int: an empty or multi-value result throws with
     * errMsg instead of returning a default.
     */
    public static int getSequence(final AustinContext cxt) throws AustinException {
        final String errMsg = "Failed to get sequence for 'GenDisDstMktDistribution'";
        final IQuery instQuery = cxt.getDBContext().newQuery(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_GETSEQUENCE, null, null);
        instQuery.setErrMsg(errMsg);
        final int[] sequence = (int[])instQuery.execute(Int1DProcessor.inst());
        int returnVal = 0;
        if (sequence.length != 1) {
            throw new AustinException(errMsg);
        }
        returnVal = sequence[0];
        return returnVal;
    }
    
    /**
     * Returns the affected row count as is; unlike insert and update, deleting zero rows is not
     * treated as an error.
     */
    public static int delByCompany(final AustinContext cxt, final int companyId) throws AustinException {
        final String errMsg = "Failed to execute 'delByCompany' on 'GenDisDstMktDistribution'.";
        final int[] intParams = { companyId };
        return cxt.getDBContext().executeUpdate(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_DELBYCOMPANY, intParams, null, errMsg);
    }
    
    /**
     * Deletes the row matching both ids, returning 0 without error when none matches.
     */
    public static int delById(final AustinContext cxt, final int companyId, final int distributionId) throws AustinException {
        final String errMsg = "Failed to execute 'delById' on 'GenDisDstMktDistribution'.";
        final int[] intParams = { companyId, distributionId };
        return cxt.getDBContext().executeUpdate(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_DELBYID, intParams, null, errMsg);
    }
    
    /**
     * Returns every row for the company, or a zero-length array when there are none.
     */
    public static GenDisDstMktDistribution[] getByCompany(final AustinContext cxt, final int companyId) throws AustinException {
        final String errMsg = "Failed to execute 'getByCompany' on 'GenDisDstMktDistribution'.";
        final int[] intParams = { companyId };
        final String[] charParams = null;
        final IQuery instQuery = cxt.getDBContext().newQuery(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_GETBYCOMPANY, intParams, charParams);
        instQuery.setErrMsg(errMsg);
        return (GenDisDstMktDistribution[])instQuery.execute(inst());
    }
    
    /**
     * Maps 0 rows to null, 1 row to that object and 2 or more to an AustinException, so callers
     * must null-check rather than expect an exception on no match.
     */
    public static GenDisDstMktDistribution getById(final AustinContext cxt, final int companyId, final int distributionId) throws AustinException {
        final String errMsg = "Failed to execute 'getById' on 'GenDisDstMktDistribution'.";
        final int[] intParams = { companyId, distributionId };
        final String[] charParams = null;
        final IQuery instQuery = cxt.getDBContext().newQuery(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_GETBYID, intParams, charParams);
        instQuery.setErrMsg(errMsg);
        final GenDisDstMktDistribution[] result = (GenDisDstMktDistribution[])instQuery.execute(inst());
        GenDisDstMktDistribution returnVal = null;
        if (result.length > 1) {
            throw new AustinException("Too many values returned by GenDisDstMktDistribution.getById(...).");
        }
        if (result.length == 1) {
            returnVal = result[0];
        }
        return returnVal;
    }
    
    /**
     * Same 0, 1, more-than-1 handling as getById, keyed by the company id as an int parameter and
     * the name as a string parameter. Nothing here keeps names unique, and the IDIS_DST_1 index on
     * name and company is non-unique, so duplicate names surface as the exception.
     */
    public static GenDisDstMktDistribution getByName(final AustinContext cxt, final int companyId, final String distributionName) throws AustinException {
        final String errMsg = "Failed to execute 'getByName' on 'GenDisDstMktDistribution'.";
        final int[] intParams = { companyId };
        final String[] charParams = { distributionName };
        final IQuery instQuery = cxt.getDBContext().newQuery(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_GETBYNAME, intParams, charParams);
        instQuery.setErrMsg(errMsg);
        final GenDisDstMktDistribution[] result = (GenDisDstMktDistribution[])instQuery.execute(inst());
        GenDisDstMktDistribution returnVal = null;
        if (result.length > 1) {
            throw new AustinException("Too many values returned by GenDisDstMktDistribution.getByName(...).");
        }
        if (result.length == 1) {
            returnVal = result[0];
        }
        return returnVal;
    }
    
    /**
     * Sends both ids plus all twelve strings, and throws when no row changes, e.g. when the id
     * pair matches nothing.
     */
    public static int update(final AustinContext cxt, final GenDisDstMktDistribution data) throws AustinException {
        final String errMsg = "Failed to execute 'update' on 'GenDisDstMktDistribution'.";
        int returnVal = 0;
        final int[] intParams = { data.getCompanyId(), data.getDistributionId() };
        final String[] charParams = { data.getDistributionName(), data.getDestination(), data.getType(), data.getEmail(), data.getHostname(), data.getUserid(), data.getPassword(), data.getPath(), data.getFrom(), data.getTo(), data.getSub(), data.getLocalpath() };
        returnVal = cxt.getDBContext().executeUpdate(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_UPDATE, intParams, charParams, errMsg);
        if (returnVal == 0) {
            throw new AustinException(errMsg);
        }
        return returnVal;
    }
    
    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the method can be used
     * from the static initializer, which cannot throw checked exceptions.
     */
    static Class loadClass(final String s, final boolean bKeepArray) {
        try {
            // bKeepArray is true to return the named class itself, or false to return the component
            // type of an array class name.
            final Class result = Class.forName(s);
            return bKeepArray ? result : result.getComponentType();
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Runs from the constructor, so every instance, _inst included, has its typed array set before
     * process can be called.
     */
    private final void initFields() {
        this._arrayTypeObj = GenDisDstMktDistribution.EMPTY_ARRAY;
    }
    
    public GenDisDstMktDistributionTable() {
        this.initFields();
    }
    
    static {
        // The name passed is an array-class descriptor with bKeepArray false, so getComponentType
        // yields GenDisDstMktDistributionTable itself and the logger is named after this class;
        // the class is cached in tableClass.
        logger = Logger.getLogger(((GenDisDstMktDistributionTable.tableClass == null) ? (GenDisDstMktDistributionTable.tableClass = loadClass("[Laustin.gendb.GenDisDstMktDistributionTable;", false)) : GenDisDstMktDistributionTable.tableClass).getName());
        // _inst is built before the metadata maps exist, which works because the constructor only
        // sets _arrayTypeObj.
        _inst = new GenDisDstMktDistributionTable();
        GenDisDstMktDistributionTable.indexes = new HashMap();
        GenDisDstMktDistributionTable.indexList = new ArrayList();
        GenDisDstMktDistributionTable.tableColumns = new ArrayList();
        GenDisDstMktDistributionTable.tableInfo = new HashMap();
        GenDisDstMktDistributionTable.indexInfo = new HashMap();
        // Each column map is added to tableColumns in select order, and the NAME values are the
        // lower-case column names used in CREATE_STMT.
        final HashMap columnDef_company_Id = new HashMap();
        columnDef_company_Id.put("NAME", "dst_company_id");
        columnDef_company_Id.put("TYPE", "number");
        columnDef_company_Id.put("LENGTH", "9");
        GenDisDstMktDistributionTable.tableColumns.add(columnDef_company_Id);
        final HashMap columnDef_distribution_Id = new HashMap();
        columnDef_distribution_Id.put("NAME", "dst_distribution_id");
        columnDef_distribution_Id.put("TYPE", "number");
        columnDef_distribution_Id.put("LENGTH", "9");
        GenDisDstMktDistributionTable.tableColumns.add(columnDef_distribution_Id);
        final HashMap columnDef_distribution_Name = new HashMap();
        columnDef_distribution_Name.put("NAME", "dst_distribution_name");
        columnDef_distribution_Name.put("TYPE", "varchar2");
        columnDef_distribution_Name.put("LENGTH", "100");
        GenDisDstMktDistributionTable.tableColumns.add(columnDef_distribution_Name);
        // Destination and type are recorded as char_str with an empty LENGTH, while CREATE_STMT
        // declares them char with no length.
        final HashMap columnDef_destination = new HashMap();
        columnDef_destination.put("NAME", "dst_destination");
        columnDef_destination.put("TYPE", "char_str");
        columnDef_destination.put("LENGTH", "");
        GenDisDstMktDistributionTable.tableColumns.add(columnDef_destination);
        final HashMap columnDef_type = new HashMap();
        columnDef_type.put("NAME", "dst_type");
        columnDef_type.put("TYPE", "char_str");
        columnDef_type.put("LENGTH", "");
        GenDisDstMktDistributionTable.tableColumns.add(columnDef_type);
        final HashMap columnDef_email = new HashMap();
        columnDef_email.put("NAME", "dst_email");
        columnDef_email.put("TYPE", "varchar2");
        columnDef_email.put("LENGTH", "100");
        GenDisDstMktDistributionTable.tableColumns.add(columnDef_email);
        final HashMap columnDef_hostname = new HashMap();
        columnDef_hostname.put("NAME", "dst_hostname");
        columnDef_hostname.put("TYPE", "varchar2");
        columnDef_hostname.put("LENGTH", "100");
        GenDisDstMktDistributionTable.tableColumns.add(columnDef_hostname);
        final HashMap columnDef_userId = new HashMap();
        columnDef_userId.put("NAME", "dst_userId");
        columnDef_userId.put("TYPE", "varchar2");
        columnDef_userId.put("LENGTH", "100");
        GenDisDstMktDistributionTable.tableColumns.add(columnDef_userId);
        final HashMap columnDef_password = new HashMap();
        columnDef_password.put("NAME", "dst_password");
        columnDef_password.put("TYPE", "varchar2");
        columnDef_password.put("LENGTH", "100");
        GenDisDstMktDistributionTable.tableColumns.add(columnDef_password);
        final HashMap columnDef_path = new HashMap();
        columnDef_path.put("NAME", "dst_path");
        columnDef_path.put("TYPE", "varchar2");
        columnDef_path.put("LENGTH", "500");
        GenDisDstMktDistributionTable.tableColumns.add(columnDef_path);
        final HashMap columnDef_from = new HashMap();
        columnDef_from.put("NAME", "dst_from");
        columnDef_from.put("TYPE", "varchar2");
        columnDef_from.put("LENGTH", "100");
        GenDisDstMktDistributionTable.tableColumns.add(columnDef_from);
        final HashMap columnDef_to = new HashMap();
        columnDef_to.put("NAME", "dst_to");
        columnDef_to.put("TYPE", "varchar2");
        columnDef_to.put("LENGTH", "100");
        GenDisDstMktDistributionTable.tableColumns.add(columnDef_to);
        final HashMap columnDef_sub = new HashMap();
        columnDef_sub.put("NAME", "dst_sub");
        columnDef_sub.put("TYPE", "varchar2");
        columnDef_sub.put("LENGTH", "100");
        GenDisDstMktDistributionTable.tableColumns.add(columnDef_sub);
        final HashMap columnDef_localpath = new HashMap();
        columnDef_localpath.put("NAME", "dst_localpath");
        columnDef_localpath.put("TYPE", "varchar2");
        columnDef_localpath.put("LENGTH", "500");
        GenDisDstMktDistributionTable.tableColumns.add(columnDef_localpath);
        // The statements are stored as plain strings; the CREATE text ends with a {0} token and a
        // semicolon, as the index create statements do.
        GenDisDstMktDistributionTable.tableInfo.put("DROP_STMT", "\n drop table tdis_dst_mkt_distribution cascade constraints;");
        GenDisDstMktDistributionTable.tableInfo.put("CREATE_STMT", "\n create table tdis_dst_mkt_distribution\n ( \n     dst_company_id                number(9),\n     dst_distribution_id           number(9),\n     dst_distribution_name         varchar2(100),\n     dst_destination               char,\n     dst_type                      char,\n     dst_email                     varchar2(100),\n     dst_hostname                  varchar2(100),\n     dst_userId                    varchar2(100),\n     dst_password                  varchar2(100),\n     dst_path                      varchar2(500),\n     dst_from                      varchar2(100),\n     dst_to                        varchar2(100),\n     dst_sub                       varchar2(100),\n     dst_localpath                 varchar2(500)\n ) {0}\n ;\n ");
        GenDisDstMktDistributionTable.tableInfo.put("SYNONYM_STMT", "\n drop synonym dst;\n create synonym dst for tdis_dst_mkt_distribution;\n \n ");
        // Index column lists use upper-case names, and their order, distribution id before company
        // id, matches the column order in idis_dst_0's CREATE_STMT.
        final ArrayList idisDst0Columns = new ArrayList();
        final HashMap idisDst0Def = new HashMap();
        idisDst0Columns.add("DST_DISTRIBUTION_ID");
        idisDst0Columns.add("DST_COMPANY_ID");
        GenDisDstMktDistributionTable.indexes.put("IDIS_DST_0", idisDst0Columns);
        GenDisDstMktDistributionTable.indexList.add("IDIS_DST_0");
        idisDst0Def.put("TYPE", "NON_UNIQUE_INDEX");
        idisDst0Def.put("DROP_STMT", "drop index idis_dst_0;");
        idisDst0Def.put("CREATE_STMT", "create index idis_dst_0 on tdis_dst_mkt_distribution (\n         dst_distribution_id,\n         dst_company_id\n )\n {0};");
        GenDisDstMktDistributionTable.indexInfo.put("IDIS_DST_0", idisDst0Def);
        // The second index leads with the distribution name, then the company id; its TYPE is
        // NON_UNIQUE_INDEX, so isIndexUnique reports false for it.
        final ArrayList idisDst1Columns = new ArrayList();
        final HashMap idisDst1Def = new HashMap();
        idisDst1Columns.add("DST_DISTRIBUTION_NAME");
        idisDst1Columns.add("DST_COMPANY_ID");
        GenDisDstMktDistributionTable.indexes.put("IDIS_DST_1", idisDst1Columns);
        GenDisDstMktDistributionTable.indexList.add("IDIS_DST_1");
        idisDst1Def.put("TYPE", "NON_UNIQUE_INDEX");
        idisDst1Def.put("DROP_STMT", "drop index idis_dst_1;");
        idisDst1Def.put("CREATE_STMT", "create index idis_dst_1 on tdis_dst_mkt_distribution (\n         dst_distribution_name,\n         dst_company_id\n )\n {0};");
        GenDisDstMktDistributionTable.indexInfo.put("IDIS_DST_1", idisDst1Def);
        // Assigned last, after all metadata; in objects built by processRecord, -1 marks a NULL id
        // and an empty string a NULL text column.
        COMPANY_ID_DEFAULT_VALUE = -1;
        DISTRIBUTION_ID_DEFAULT_VALUE = -1;
        DISTRIBUTION_NAME_DEFAULT_VALUE = "";
        DESTINATION_DEFAULT_VALUE = "";
        TYPE_DEFAULT_VALUE = "";
        EMAIL_DEFAULT_VALUE = "";
        HOSTNAME_DEFAULT_VALUE = "";
        USERID_DEFAULT_VALUE = "";
        PASSWORD_DEFAULT_VALUE = "";
        PATH_DEFAULT_VALUE = "";
        FROM_DEFAULT_VALUE = "";
        TO_DEFAULT_VALUE = "";
        SUB_DEFAULT_VALUE = "";
        LOCALPATH_DEFAULT_VALUE = "";
    }
}
