/*
 * Maps rows of the tctg_cce_ctlg_ctlg_export table to GenCtgCceCtlgCtlgExport objects, and wraps
 * the named QueryXML statements that insert, delete, update and read those rows through the
 * AustinContext database context. Each read method builds an IQuery and hands it the shared
 * instance from inst(). That instance's process walks the ResultSet and calls processRecord once
 * per row, which turns SQL NULLs into the *_DEFAULT_VALUE fields. The static block fills the
 * schema description that the IGenDBTable methods return: fifteen columns, five non-unique
 * indexes, and drop, create and synonym SQL. All of that metadata, and the defaults, live in
 * static fields, and Java class initialization runs the static block before any static method here
 * can read them.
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
 * Plays two roles: as IGenDBTable it reports the table's schema from static maps, and as
 * IRsProcessor it converts query results into an array of row objects, while the static methods
 * are the entry points that run statements.
 */
public class GenCtgCceCtlgCtlgExportTable implements IRsProcessor, IGenDBTable
{
    /**
     * Logger named after this class, set in the static block from the class that loadClass
     * resolves.
     */
    private static Logger logger;
    /**
     * Maps an index name to an ArrayList of upper-case column names in key order, for example
     * ICTG_CCE_1 maps to CCE_ID then CCE_COMPANY_ID.
     */
    public static HashMap indexes;
    /**
     * Index names in the order the static block adds them, ICTG_CCE_0 through ICTG_CCE_4, an
     * insertion order that the indexes HashMap does not keep.
     */
    public static ArrayList indexList;
    /**
     * One HashMap per column with NAME, TYPE and LENGTH string entries, listed in the same order
     * in which processRecord reads result set positions 1 to 15.
     */
    public static ArrayList tableColumns;
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT text returned by getDropSql, getCreateSql
     * and getSynonymSql.
     */
    public static HashMap tableInfo;
    /**
     * Maps an index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT entries; the getIndex*
     * methods look names up here, so a name must match the upper-case key exactly.
     */
    public static HashMap indexInfo;
    /**
     * Single shared instance, created in the static block and passed to every read query as its
     * row processor.
     */
    private static GenCtgCceCtlgCtlgExportTable _inst;
    /**
     * Values that processRecord substitutes when a column is SQL NULL: -1 for each int column and
     * an empty string for each String column, all assigned at the end of the static block.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int ID_DEFAULT_VALUE;
    public static String NAME_DEFAULT_VALUE;
    public static String TYPE_DEFAULT_VALUE;
    public static int SRC_CATALOG_ID_DEFAULT_VALUE;
    public static int SRC_SELECTION_ID_DEFAULT_VALUE;
    public static int SRC_VERSION_ID_DEFAULT_VALUE;
    public static int SRC_VERSION_ID2_DEFAULT_VALUE;
    public static int DEST_CATALOG_ID_DEFAULT_VALUE;
    public static int SPEC_MAP_ID_DEFAULT_VALUE;
    public static String DIFF_TYPES_DEFAULT_VALUE;
    public static int JOB_ID_DEFAULT_VALUE;
    public static int REQUEST_ID_DEFAULT_VALUE;
    public static String SCRIPT_PATH_DEFAULT_VALUE;
    public static String PARAMS_DOC_PATH_DEFAULT_VALUE;
    /**
     * Zero-length array handed to toArray in process so that the returned array gets its runtime
     * element type; the constructor sets it through initArrayTypeObj.
     */
    private Object[] _arrayTypeObj;
    /**
     * Caches the Class found by loadClass; the static block calls loadClass only while this field
     * is still null.
     */
    static Class classRef;
    
    /**
     * The only per-instance state is the typed empty array that process uses, so every instance
     * behaves the same.
     */
    public GenCtgCceCtlgCtlgExportTable() {
        this.initArrayTypeObj();
    }
    
    @Override
    public String getTableName() {
        return "tctg_cce_ctlg_ctlg_export";
    }
    
    @Override
    public ArrayList getColumns() {
        return GenCtgCceCtlgCtlgExportTable.tableColumns;
    }
    
    @Override
    public HashMap getIndexes() {
        return GenCtgCceCtlgCtlgExportTable.indexes;
    }
    
    @Override
    public ArrayList getIndexList() {
        return GenCtgCceCtlgCtlgExportTable.indexList;
    }
    
    /**
     * Returns the TYPE string for a known index name and null for an unknown one; every index
     * defined here has type NON_UNIQUE_INDEX.
     */
    @Override
    public String getIndexType(final String indexName) {
        final HashMap info = (HashMap)GenCtgCceCtlgCtlgExportTable.indexInfo.get(indexName);
        if (info != null) {
            return (String)info.get("TYPE");
        }
        return null;
    }
    
    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. An unknown name (null type) therefore
     * gives false, and so does each of the five indexes here.
     */
    @Override
    public boolean isIndexUnique(final String indexName) {
        final String indexType = this.getIndexType(indexName);
        boolean unique = false;
        if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType)) {
            unique = true;
        }
        return unique;
    }
    
    /**
     * Returns the column list stored in indexes, or null when the name is not a key.
     */
    @Override
    public ArrayList getIndexColumns(final String indexName) {
        return (ArrayList)this.getIndexes().get(indexName);
    }
    
    /**
     * The null check covers an unset tableInfo; once the static block has run, the map holds all
     * three statements and this returns the stored DROP_STMT text.
     */
    @Override
    public String getDropSql() {
        if (GenCtgCceCtlgCtlgExportTable.tableInfo != null) {
            return (String)GenCtgCceCtlgCtlgExportTable.tableInfo.get("DROP_STMT");
        }
        return null;
    }
    
    /**
     * The text is returned as stored, including the {0} placeholder after the closing column
     * parenthesis; nothing in this class fills that placeholder.
     */
    @Override
    public String getCreateSql() {
        if (GenCtgCceCtlgCtlgExportTable.tableInfo != null) {
            return (String)GenCtgCceCtlgCtlgExportTable.tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    
    /**
     * The returned text holds two statements: one drops the synonym cce and one recreates it for
     * this table.
     */
    @Override
    public String getSynonymSql() {
        if (GenCtgCceCtlgCtlgExportTable.tableInfo != null) {
            return (String)GenCtgCceCtlgCtlgExportTable.tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    
    /**
     * Looks up the index's DROP_STMT, giving null for an unknown name.
     */
    @Override
    public String getIndexDropSql(final String indexName) {
        final HashMap info = (HashMap)GenCtgCceCtlgCtlgExportTable.indexInfo.get(indexName);
        if (info != null) {
            return (String)info.get("DROP_STMT");
        }
        return null;
    }
    
    /**
     * Looks up the index's CREATE_STMT, which also ends with an unfilled {0} placeholder, and
     * gives null for an unknown name.
     */
    @Override
    public String getIndexCreateSql(final String indexName) {
        final HashMap info = (HashMap)GenCtgCceCtlgCtlgExportTable.indexInfo.get(indexName);
        if (info != null) {
            return (String)info.get("CREATE_STMT");
        }
        return null;
    }
    
    /**
     * Returns the instance built in the static block, typed as IRsProcessor so that it can be
     * passed straight to IQuery.execute.
     */
    public static IRsProcessor inst() {
        return GenCtgCceCtlgCtlgExportTable._inst;
    }
    
    /**
     * Reads every remaining row and adds each non-null result of processRecord to a list, then
     * converts the list to a typed array; an empty result set yields a zero-length array, not
     * null.
     */
    @Override
    public Object process(final AustinContext ctx, final ResultSet rs) throws AustinException, SQLException {
        final ArrayList returnList = new ArrayList();
        int currRecNum = 0;
        // Brackets the row loop with a named perf-log iteration, so time spent reading the result
        // set is recorded under AbstractRsProcessor::ReadingResultSet.
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next()) {
            ++currRecNum;
            final GenCtgCceCtlgCtlgExport tmpObj = this.processRecord(ctx, rs);
            if (tmpObj != null) {
                returnList.add(tmpObj);
            }
        }
        // toArray allocates a new array with the runtime type of the zero-length EMPTY_ARRAY,
        // which lets callers cast the Object result to GenCtgCceCtlgCtlgExport[]; with no rows,
        // the list fits, so EMPTY_ARRAY itself is returned.
        final Object[] returnArray = returnList.toArray(this._arrayTypeObj);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return returnArray;
    }
    
    /**
     * Builds one object from the current row by position, from column 1 (company id) through
     * column 15 (params doc path). This is the order of tableColumns and of the constructor
     * arguments, so any query feeding this must select the columns in exactly that order.
     */
    public GenCtgCceCtlgCtlgExport processRecord(final AustinContext ctx, final ResultSet rs) throws AustinException, SQLException {
        Object tmpObj = null;
        // getInt returns 0 for SQL NULL, so a 0 is checked with wasNull: NULL gives
        // COMPANY_ID_DEFAULT_VALUE (-1), a stored 0 stays 0, and 42 stays 42 without wasNull being
        // called. wasNull reports on the last column read, so it must follow this getInt with no
        // other read in between.
        tmpObj = rs.getInt(1);
        final int companyId = ((Integer)((tmpObj == null) ? 0 : tmpObj)).equals(0) ? (rs.wasNull() ? GenCtgCceCtlgCtlgExportTable.COMPANY_ID_DEFAULT_VALUE : ((int)tmpObj)) : ((int)tmpObj);
        tmpObj = rs.getInt(2);
        final int id = ((Integer)((tmpObj == null) ? 0 : tmpObj)).equals(0) ? (rs.wasNull() ? GenCtgCceCtlgCtlgExportTable.ID_DEFAULT_VALUE : ((int)tmpObj)) : ((int)tmpObj);
        // Strings need no wasNull check because getString returns null for SQL NULL, and that null
        // becomes NAME_DEFAULT_VALUE.
        final String name = ((tmpObj = rs.getString(3)) == null) ? GenCtgCceCtlgCtlgExportTable.NAME_DEFAULT_VALUE : ((String)tmpObj);
        final String type = ((tmpObj = rs.getString(4)) == null) ? GenCtgCceCtlgCtlgExportTable.TYPE_DEFAULT_VALUE : ((String)tmpObj);
        // Columns 5 to 10, 12 and 13 repeat the int pattern of column 1, each with its own
        // default, and columns 11, 14 and 15 repeat the string pattern.
        tmpObj = rs.getInt(5);
        final int srcCatalogId = ((Integer)((tmpObj == null) ? 0 : tmpObj)).equals(0) ? (rs.wasNull() ? GenCtgCceCtlgCtlgExportTable.SRC_CATALOG_ID_DEFAULT_VALUE : ((int)tmpObj)) : ((int)tmpObj);
        tmpObj = rs.getInt(6);
        final int srcSelectionId = ((Integer)((tmpObj == null) ? 0 : tmpObj)).equals(0) ? (rs.wasNull() ? GenCtgCceCtlgCtlgExportTable.SRC_SELECTION_ID_DEFAULT_VALUE : ((int)tmpObj)) : ((int)tmpObj);
        tmpObj = rs.getInt(7);
        final int srcVersionId = ((Integer)((tmpObj == null) ? 0 : tmpObj)).equals(0) ? (rs.wasNull() ? GenCtgCceCtlgCtlgExportTable.SRC_VERSION_ID_DEFAULT_VALUE : ((int)tmpObj)) : ((int)tmpObj);
        tmpObj = rs.getInt(8);
        final int srcVersionId2 = ((Integer)((tmpObj == null) ? 0 : tmpObj)).equals(0) ? (rs.wasNull() ? GenCtgCceCtlgCtlgExportTable.SRC_VERSION_ID2_DEFAULT_VALUE : ((int)tmpObj)) : ((int)tmpObj);
        tmpObj = rs.getInt(9);
        final int destCatalogId = ((Integer)((tmpObj == null) ? 0 : tmpObj)).equals(0) ? (rs.wasNull() ? GenCtgCceCtlgCtlgExportTable.DEST_CATALOG_ID_DEFAULT_VALUE : ((int)tmpObj)) : ((int)tmpObj);
        tmpObj = rs.getInt(10);
        final int specMapId = ((Integer)((tmpObj == null) ? 0 : tmpObj)).equals(0) ? (rs.wasNull() ? GenCtgCceCtlgCtlgExportTable.SPEC_MAP_ID_DEFAULT_VALUE : ((int)tmpObj)) : ((int)tmpObj);
        final String diffTypes = ((tmpObj = rs.getString(11)) == null) ? GenCtgCceCtlgCtlgExportTable.DIFF_TYPES_DEFAULT_VALUE : ((String)tmpObj);
        tmpObj = rs.getInt(12);
        final int jobId = ((Integer)((tmpObj == null) ? 0 : tmpObj)).equals(0) ? (rs.wasNull() ? GenCtgCceCtlgCtlgExportTable.JOB_ID_DEFAULT_VALUE : ((int)tmpObj)) : ((int)tmpObj);
        tmpObj = rs.getInt(13);
        final int requestId = ((Integer)((tmpObj == null) ? 0 : tmpObj)).equals(0) ? (rs.wasNull() ? GenCtgCceCtlgCtlgExportTable.REQUEST_ID_DEFAULT_VALUE : ((int)tmpObj)) : ((int)tmpObj);
        final String scriptPath = ((tmpObj = rs.getString(14)) == null) ? GenCtgCceCtlgCtlgExportTable.SCRIPT_PATH_DEFAULT_VALUE : ((String)tmpObj);
        final String paramsDocPath = ((tmpObj = rs.getString(15)) == null) ? GenCtgCceCtlgCtlgExportTable.PARAMS_DOC_PATH_DEFAULT_VALUE : ((String)tmpObj);
        // Argument order must match the constructor's parameter order; many arguments are ints, so
        // a swap would still compile and put values in the wrong fields.
        return new GenCtgCceCtlgCtlgExport(companyId, id, name, type, srcCatalogId, srcSelectionId, srcVersionId, srcVersionId2, destCatalogId, specMapId, diffTypes, jobId, requestId, scriptPath, paramsDocPath);
    }
    
    /**
     * Runs caller-supplied SQL as given through the shared processor; the statement must return
     * the fifteen columns in processRecord's order, or getInt and getString will read the wrong
     * fields.
     */
    public static GenCtgCceCtlgCtlgExport[] execDynQuery(final AustinContext ctx, final String sql) throws AustinException {
        final IQuery dbQuery = ctx.getDBContext().newQuery(sql);
        return (GenCtgCceCtlgCtlgExport[])dbQuery.execute(inst());
    }
    
    /**
     * Binds the object's nine int fields and five string fields, leaving out id. It throws with
     * errMsg when zero rows are affected and otherwise returns the row count.
     */
    public static int insert(final AustinContext ctx, final GenCtgCceCtlgCtlgExport pObj) throws AustinException {
        final String errMsg = "Failed to insert 'GenCtgCceCtlgCtlgExport' object.";
        // Entry order in each array is the order in which the values are handed to executeUpdate,
        // so reordering them changes which column receives which value.
        final int[] intParams = { pObj.getCompanyId(), pObj.getSrcCatalogId(), pObj.getSrcSelectionId(), pObj.getSrcVersionId(), pObj.getSrcVersionId2(), pObj.getDestCatalogId(), pObj.getSpecMapId(), pObj.getJobId(), pObj.getRequestId() };
        final String[] stringParams = { pObj.getName(), pObj.getType(), pObj.getDiffTypes(), pObj.getScriptPath(), pObj.getParamsDocPath() };
        int rows = 0;
        rows = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_INSERT, intParams, stringParams, errMsg);
        if (rows == 0) {
            throw new AustinException(errMsg);
        }
        return rows;
    }
    
    /**
     * Works like insert but also passes id, second in intParams, so ten ints are bound; zero
     * affected rows also throws.
     */
    public static int insertAll(final AustinContext ctx, final GenCtgCceCtlgCtlgExport pObj) throws AustinException {
        final String errMsg = "Failed to insert 'GenCtgCceCtlgCtlgExport' object using insertAll().";
        final int[] intParams = { pObj.getCompanyId(), pObj.getId(), pObj.getSrcCatalogId(), pObj.getSrcSelectionId(), pObj.getSrcVersionId(), pObj.getSrcVersionId2(), pObj.getDestCatalogId(), pObj.getSpecMapId(), pObj.getJobId(), pObj.getRequestId() };
        final String[] stringParams = { pObj.getName(), pObj.getType(), pObj.getDiffTypes(), pObj.getScriptPath(), pObj.getParamsDocPath() };
        int rows = 0;
        rows = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_INSERTALL, intParams, stringParams, errMsg);
        if (rows == 0) {
            throw new AustinException(errMsg);
        }
        return rows;
    }
    
    /**
     * Runs the GETSEQUENCE statement with no parameters through Int1DProcessor and requires
     * exactly one int back; zero values or several values throw with errMsg.
     */
    public static int getSequence(final AustinContext ctx) throws AustinException {
        final String errMsg = "Failed to get sequence for 'GenCtgCceCtlgCtlgExport'";
        final IQuery dbQuery = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETSEQUENCE, null, null);
        dbQuery.setErrMsg(errMsg);
        final int[] returnValues = (int[])dbQuery.execute(Int1DProcessor.inst());
        if (returnValues.length != 1) {
            throw new AustinException(errMsg);
        }
        return returnValues[0];
    }
    
    /**
     * Passes companyId to the DELBYCOMPANY statement and returns executeUpdate's count unchecked,
     * so a count of 0 comes back as 0 instead of throwing as in insert.
     */
    public static int delByCompany(final AustinContext ctx, final int companyId) throws AustinException {
        final int[] intParams = { companyId };
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_DELBYCOMPANY, intParams, null, "Failed to execute 'delByCompany' on 'GenCtgCceCtlgCtlgExport'.");
    }
    
    /**
     * Binds companyId before id and, like the other delete methods, does not treat a count of 0 as
     * an error.
     */
    public static int delById(final AustinContext ctx, final int companyId, final int id) throws AustinException {
        final int[] intParams = { companyId, id };
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_DELBYID, intParams, null, "Failed to execute 'delById' on 'GenCtgCceCtlgCtlgExport'.");
    }
    
    /**
     * Binds companyId, then srcCatalogId, and returns the affected count unchecked.
     */
    public static int delBySourceCatalogId(final AustinContext ctx, final int companyId, final int srcCatalogId) throws AustinException {
        final int[] intParams = { companyId, srcCatalogId };
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_DELBYSOURCECATALOGID, intParams, null, "Failed to execute 'delBySourceCatalogId' on 'GenCtgCceCtlgCtlgExport'.");
    }
    
    /**
     * Binds companyId, then destCatalogId, and returns the affected count unchecked.
     */
    public static int delByDestinationCatalogId(final AustinContext ctx, final int companyId, final int destCatalogId) throws AustinException {
        final int[] intParams = { companyId, destCatalogId };
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_DELBYDESTINATIONCATALOGID, intParams, null, "Failed to execute 'delByDestinationCatalogId' on 'GenCtgCceCtlgCtlgExport'.");
    }
    
    /**
     * Sends only srcVersionId2 as the new value, followed by companyId and id as the row key, and
     * ignores the object's other fields; zero affected rows throws.
     */
    public static int updVersionId2ById(final AustinContext ctx, final GenCtgCceCtlgCtlgExport pObj) throws AustinException {
        final int[] intParams = { pObj.getSrcVersionId2(), pObj.getCompanyId(), pObj.getId() };
        final String[] stringParams = null;
        final String errMsg = "Failed to execute 'updVersionId2ById' on 'GenCtgCceCtlgCtlgExport'.";
        int rows = 0;
        rows = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_UPDVERSIONID2BYID, intParams, stringParams, errMsg);
        if (rows == 0) {
            throw new AustinException(errMsg);
        }
        return rows;
    }
    
    /**
     * Returns every row the statement yields for companyId and srcCatalogId as an array,
     * zero-length when none match, built by the shared processor.
     */
    public static GenCtgCceCtlgCtlgExport[] getBySourceCatalogId(final AustinContext ctx, final int companyId, final int srcCatalogId) throws AustinException {
        final int[] intParams = { companyId, srcCatalogId };
        final String[] stringParams = null;
        final String errMsg = "Failed to execute 'getBySourceCatalogId' on 'GenCtgCceCtlgCtlgExport'.";
        final IQuery dbQuery = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYSOURCECATALOGID, intParams, stringParams);
        dbQuery.setErrMsg(errMsg);
        return (GenCtgCceCtlgCtlgExport[])dbQuery.execute(inst());
    }
    
    /**
     * Same shape as getBySourceCatalogId, with destCatalogId bound second.
     */
    public static GenCtgCceCtlgCtlgExport[] getByDestinationCatalogId(final AustinContext ctx, final int companyId, final int destCatalogId) throws AustinException {
        final int[] intParams = { companyId, destCatalogId };
        final String[] stringParams = null;
        final String errMsg = "Failed to execute 'getByDestinationCatalogId' on 'GenCtgCceCtlgCtlgExport'.";
        final IQuery dbQuery = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYDESTINATIONCATALOGID, intParams, stringParams);
        dbQuery.setErrMsg(errMsg);
        return (GenCtgCceCtlgCtlgExport[])dbQuery.execute(inst());
    }
    
    /**
     * Binds only companyId and returns all rows the statement yields, possibly a zero-length
     * array.
     */
    public static GenCtgCceCtlgCtlgExport[] getByCompany(final AustinContext ctx, final int companyId) throws AustinException {
        final int[] intParams = { companyId };
        final String[] stringParams = null;
        final String errMsg = "Failed to execute 'getByCompany' on 'GenCtgCceCtlgCtlgExport'.";
        final IQuery dbQuery = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYCOMPANY, intParams, stringParams);
        dbQuery.setErrMsg(errMsg);
        return (GenCtgCceCtlgCtlgExport[])dbQuery.execute(inst());
    }
    
    /**
     * Expects at most one row: more than one throws, exactly one is returned, and none gives null,
     * so callers must check for null.
     */
    public static GenCtgCceCtlgCtlgExport getById(final AustinContext ctx, final int companyId, final int id) throws AustinException {
        final int[] intParams = { companyId, id };
        final String[] stringParams = null;
        final String errMsg = "Failed to execute 'getById' on 'GenCtgCceCtlgCtlgExport'.";
        final IQuery dbQuery = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYID, intParams, stringParams);
        dbQuery.setErrMsg(errMsg);
        final GenCtgCceCtlgCtlgExport[] returnValues = (GenCtgCceCtlgCtlgExport[])dbQuery.execute(inst());
        if (returnValues.length > 1) {
            throw new AustinException("Too many values returned by GenCtgCceCtlgCtlgExport.getById(...).");
        }
        if (returnValues.length == 1) {
            return returnValues[0];
        }
        return null;
    }
    
    /**
     * Binds companyId as the only int and name as the only string, with the same at-most-one rule
     * as getById and null for no match.
     */
    public static GenCtgCceCtlgCtlgExport getByName(final AustinContext ctx, final int companyId, final String name) throws AustinException {
        final int[] intParams = { companyId };
        final String[] stringParams = { name };
        final String errMsg = "Failed to execute 'getByName' on 'GenCtgCceCtlgCtlgExport'.";
        final IQuery dbQuery = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYNAME, intParams, stringParams);
        dbQuery.setErrMsg(errMsg);
        final GenCtgCceCtlgCtlgExport[] returnValues = (GenCtgCceCtlgCtlgExport[])dbQuery.execute(inst());
        if (returnValues.length > 1) {
            throw new AustinException("Too many values returned by GenCtgCceCtlgCtlgExport.getByName(...).");
        }
        if (returnValues.length == 1) {
            return returnValues[0];
        }
        return null;
    }
    
    // Loads a class by name; when asArray is false, the name is an array type and its component type is returned.
    static Class loadClass(final String className, final boolean asArray) {
        try {
            Class loadedClass = Class.forName(className);
            // Given an array descriptor such as [Lpkg.Name;, forName loads the array class, and
            // getComponentType then yields the element class itself.
            if (!asArray) {
                loadedClass = loadedClass.getComponentType();
            }
            return loadedClass;
        }
        catch (ClassNotFoundException ex) {
            // The checked ClassNotFoundException is rethrown as the unchecked
            // NoClassDefFoundError, so the static initializer can call this without a try block.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * Reuses GenCtgCceCtlgCtlgExport.EMPTY_ARRAY instead of allocating a new empty array for each
     * instance.
     */
    private final void initArrayTypeObj() {
        this._arrayTypeObj = GenCtgCceCtlgCtlgExport.EMPTY_ARRAY;
    }
    
    static {
        Class tableClass;
        // loadClass is called with false on this class's array descriptor, so tableClass ends up
        // as GenCtgCceCtlgCtlgExportTable itself and the logger is named after it.
        if ((tableClass = GenCtgCceCtlgCtlgExportTable.classRef) == null) {
            tableClass = (GenCtgCceCtlgCtlgExportTable.classRef = loadClass("[Laustin.gendb.GenCtgCceCtlgCtlgExportTable;", false));
        }
        GenCtgCceCtlgCtlgExportTable.logger = Logger.getLogger(tableClass.getName());
        // _inst is built before the metadata maps are filled; its constructor reads only
        // EMPTY_ARRAY, so it does not depend on them.
        GenCtgCceCtlgCtlgExportTable._inst = new GenCtgCceCtlgCtlgExportTable();
        GenCtgCceCtlgCtlgExportTable.indexes = new HashMap();
        GenCtgCceCtlgCtlgExportTable.indexList = new ArrayList();
        GenCtgCceCtlgCtlgExportTable.tableColumns = new ArrayList();
        GenCtgCceCtlgCtlgExportTable.tableInfo = new HashMap();
        GenCtgCceCtlgCtlgExportTable.indexInfo = new HashMap();
        // Each column is a small map of NAME, TYPE and LENGTH strings; the position in the list,
        // not the variable suffix, sets the column position.
        final HashMap table0Column0 = new HashMap();
        table0Column0.put("NAME", "cce_company_id");
        table0Column0.put("TYPE", "number");
        table0Column0.put("LENGTH", "9");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column0);
        final HashMap table0Column2 = new HashMap();
        table0Column2.put("NAME", "cce_id");
        table0Column2.put("TYPE", "number");
        table0Column2.put("LENGTH", "9");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column2);
        final HashMap table0Column3 = new HashMap();
        table0Column3.put("NAME", "cce_name");
        table0Column3.put("TYPE", "varchar2");
        table0Column3.put("LENGTH", "100");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column3);
        final HashMap table0Column4 = new HashMap();
        table0Column4.put("NAME", "cce_type");
        table0Column4.put("TYPE", "varchar2");
        table0Column4.put("LENGTH", "100");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column4);
        final HashMap table0Column5 = new HashMap();
        table0Column5.put("NAME", "cce_src_catalog_id");
        table0Column5.put("TYPE", "number");
        table0Column5.put("LENGTH", "9");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column5);
        final HashMap table0Column6 = new HashMap();
        table0Column6.put("NAME", "cce_src_selection_id");
        table0Column6.put("TYPE", "number");
        table0Column6.put("LENGTH", "9");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column6);
        final HashMap table0Column7 = new HashMap();
        table0Column7.put("NAME", "cce_src_version_id");
        table0Column7.put("TYPE", "number");
        table0Column7.put("LENGTH", "9");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column7);
        final HashMap table0Column8 = new HashMap();
        table0Column8.put("NAME", "cce_src_version_id2");
        table0Column8.put("TYPE", "number");
        table0Column8.put("LENGTH", "9");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column8);
        final HashMap table0Column9 = new HashMap();
        table0Column9.put("NAME", "cce_dest_catalog_id");
        table0Column9.put("TYPE", "number");
        table0Column9.put("LENGTH", "9");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column9);
        final HashMap table0Column10 = new HashMap();
        table0Column10.put("NAME", "cce_spec_map_id");
        table0Column10.put("TYPE", "number");
        table0Column10.put("LENGTH", "9");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column10);
        final HashMap table0Column11 = new HashMap();
        table0Column11.put("NAME", "cce_diff_types");
        table0Column11.put("TYPE", "varchar2");
        table0Column11.put("LENGTH", "100");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column11);
        final HashMap table0Column12 = new HashMap();
        table0Column12.put("NAME", "cce_job_id");
        table0Column12.put("TYPE", "number");
        table0Column12.put("LENGTH", "9");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column12);
        final HashMap table0Column13 = new HashMap();
        table0Column13.put("NAME", "cce_request_id");
        table0Column13.put("TYPE", "number");
        table0Column13.put("LENGTH", "9");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column13);
        final HashMap table0Column14 = new HashMap();
        table0Column14.put("NAME", "cce_script_path");
        table0Column14.put("TYPE", "varchar2");
        table0Column14.put("LENGTH", "256");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column14);
        final HashMap table0Column15 = new HashMap();
        table0Column15.put("NAME", "cce_params_doc_path");
        table0Column15.put("TYPE", "varchar2");
        table0Column15.put("LENGTH", "3000");
        GenCtgCceCtlgCtlgExportTable.tableColumns.add(table0Column15);
        // The drop uses cascade constraints, so the table can be dropped even when constraints in
        // other tables refer to it.
        GenCtgCceCtlgCtlgExportTable.tableInfo.put("DROP_STMT", "\n drop table tctg_cce_ctlg_ctlg_export cascade constraints;");
        // The create statement lists the same fifteen columns and sizes as tableColumns, so the
        // two must be edited together; the {0} after the column list stays in the stored text.
        GenCtgCceCtlgCtlgExportTable.tableInfo.put("CREATE_STMT", "\n create table tctg_cce_ctlg_ctlg_export\n ( \n     cce_company_id                number(9),\n     cce_id                        number(9),\n     cce_name                      varchar2(100),\n     cce_type                      varchar2(100),\n     cce_src_catalog_id            number(9),\n     cce_src_selection_id          number(9),\n     cce_src_version_id            number(9),\n     cce_src_version_id2           number(9),\n     cce_dest_catalog_id           number(9),\n     cce_spec_map_id               number(9),\n     cce_diff_types                varchar2(100),\n     cce_job_id                    number(9),\n     cce_request_id                number(9),\n     cce_script_path               varchar2(256),\n     cce_params_doc_path           varchar2(3000)\n ) {0}\n ;\n ");
        // Drops the synonym cce before creating it again, so the synonym points at this table
        // afterwards.
        GenCtgCceCtlgCtlgExportTable.tableInfo.put("SYNONYM_STMT", "\n drop synonym cce;\n create synonym cce for tctg_cce_ctlg_ctlg_export;\n \n ");
        // Each index is registered three ways: its column list in indexes, its name in indexList,
        // and its type and SQL in indexInfo. Keys are upper-case, while the SQL uses lower-case
        // names.
        final ArrayList indexColumns0 = new ArrayList();
        final HashMap index0Info = new HashMap();
        indexColumns0.add("CCE_COMPANY_ID");
        GenCtgCceCtlgCtlgExportTable.indexes.put("ICTG_CCE_0", indexColumns0);
        GenCtgCceCtlgCtlgExportTable.indexList.add("ICTG_CCE_0");
        index0Info.put("TYPE", "NON_UNIQUE_INDEX");
        index0Info.put("DROP_STMT", "drop index ictg_cce_0;");
        index0Info.put("CREATE_STMT", "create index ictg_cce_0 on tctg_cce_ctlg_ctlg_export (\n         cce_company_id\n )\n {0};");
        GenCtgCceCtlgCtlgExportTable.indexInfo.put("ICTG_CCE_0", index0Info);
        // The remaining indexes lead with id, name, destination catalog id or source catalog id
        // and put company id second. These are the same keys that the lookup methods above take,
        // each paired with companyId.
        final ArrayList indexColumns2 = new ArrayList();
        final HashMap index2Info = new HashMap();
        indexColumns2.add("CCE_ID");
        indexColumns2.add("CCE_COMPANY_ID");
        GenCtgCceCtlgCtlgExportTable.indexes.put("ICTG_CCE_1", indexColumns2);
        GenCtgCceCtlgCtlgExportTable.indexList.add("ICTG_CCE_1");
        index2Info.put("TYPE", "NON_UNIQUE_INDEX");
        index2Info.put("DROP_STMT", "drop index ictg_cce_1;");
        index2Info.put("CREATE_STMT", "create index ictg_cce_1 on tctg_cce_ctlg_ctlg_export (\n         cce_id,\n         cce_company_id\n )\n {0};");
        GenCtgCceCtlgCtlgExportTable.indexInfo.put("ICTG_CCE_1", index2Info);
        final ArrayList indexColumns3 = new ArrayList();
        final HashMap index3Info = new HashMap();
        indexColumns3.add("CCE_NAME");
        indexColumns3.add("CCE_COMPANY_ID");
        GenCtgCceCtlgCtlgExportTable.indexes.put("ICTG_CCE_2", indexColumns3);
        GenCtgCceCtlgCtlgExportTable.indexList.add("ICTG_CCE_2");
        index3Info.put("TYPE", "NON_UNIQUE_INDEX");
        index3Info.put("DROP_STMT", "drop index ictg_cce_2;");
        index3Info.put("CREATE_STMT", "create index ictg_cce_2 on tctg_cce_ctlg_ctlg_export (\n         cce_name,\n         cce_company_id\n )\n {0};");
        GenCtgCceCtlgCtlgExportTable.indexInfo.put("ICTG_CCE_2", index3Info);
        final ArrayList indexColumns4 = new ArrayList();
        final HashMap index4Info = new HashMap();
        indexColumns4.add("CCE_DEST_CATALOG_ID");
        indexColumns4.add("CCE_COMPANY_ID");
        GenCtgCceCtlgCtlgExportTable.indexes.put("ICTG_CCE_3", indexColumns4);
        GenCtgCceCtlgCtlgExportTable.indexList.add("ICTG_CCE_3");
        index4Info.put("TYPE", "NON_UNIQUE_INDEX");
        index4Info.put("DROP_STMT", "drop index ictg_cce_3;");
        index4Info.put("CREATE_STMT", "create index ictg_cce_3 on tctg_cce_ctlg_ctlg_export (\n         cce_dest_catalog_id,\n         cce_company_id\n )\n {0};");
        GenCtgCceCtlgCtlgExportTable.indexInfo.put("ICTG_CCE_3", index4Info);
        final ArrayList indexColumns5 = new ArrayList();
        final HashMap index5Info = new HashMap();
        indexColumns5.add("CCE_SRC_CATALOG_ID");
        indexColumns5.add("CCE_COMPANY_ID");
        GenCtgCceCtlgCtlgExportTable.indexes.put("ICTG_CCE_4", indexColumns5);
        GenCtgCceCtlgCtlgExportTable.indexList.add("ICTG_CCE_4");
        index5Info.put("TYPE", "NON_UNIQUE_INDEX");
        index5Info.put("DROP_STMT", "drop index ictg_cce_4;");
        index5Info.put("CREATE_STMT", "create index ictg_cce_4 on tctg_cce_ctlg_ctlg_export (\n         cce_src_catalog_id,\n         cce_company_id\n )\n {0};");
        GenCtgCceCtlgCtlgExportTable.indexInfo.put("ICTG_CCE_4", index5Info);
        // These fields are public and not final, so other code may reassign them, and
        // processRecord uses whatever value they hold when a row is read.
        GenCtgCceCtlgCtlgExportTable.COMPANY_ID_DEFAULT_VALUE = -1;
        GenCtgCceCtlgCtlgExportTable.ID_DEFAULT_VALUE = -1;
        GenCtgCceCtlgCtlgExportTable.NAME_DEFAULT_VALUE = "";
        GenCtgCceCtlgCtlgExportTable.TYPE_DEFAULT_VALUE = "";
        GenCtgCceCtlgCtlgExportTable.SRC_CATALOG_ID_DEFAULT_VALUE = -1;
        GenCtgCceCtlgCtlgExportTable.SRC_SELECTION_ID_DEFAULT_VALUE = -1;
        GenCtgCceCtlgCtlgExportTable.SRC_VERSION_ID_DEFAULT_VALUE = -1;
        GenCtgCceCtlgCtlgExportTable.SRC_VERSION_ID2_DEFAULT_VALUE = -1;
        GenCtgCceCtlgCtlgExportTable.DEST_CATALOG_ID_DEFAULT_VALUE = -1;
        GenCtgCceCtlgCtlgExportTable.SPEC_MAP_ID_DEFAULT_VALUE = -1;
        GenCtgCceCtlgCtlgExportTable.DIFF_TYPES_DEFAULT_VALUE = "";
        GenCtgCceCtlgCtlgExportTable.JOB_ID_DEFAULT_VALUE = -1;
        GenCtgCceCtlgCtlgExportTable.REQUEST_ID_DEFAULT_VALUE = -1;
        GenCtgCceCtlgCtlgExportTable.SCRIPT_PATH_DEFAULT_VALUE = "";
        GenCtgCceCtlgCtlgExportTable.PARAMS_DOC_PATH_DEFAULT_VALUE = "";
    }
}
