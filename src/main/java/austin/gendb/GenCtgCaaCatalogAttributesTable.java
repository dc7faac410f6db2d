/*
 * Maps the tctg_caa_catalog_attributes table to GenCtgCaaCatalogAttributes objects and describes
 * its schema. A static block builds one shared instance plus static maps of column definitions,
 * drop/create/synonym DDL and two index definitions, which the IGenDBTable getters read back. The
 * static helpers bind int and String argument arrays to named QueryXML statements through the
 * context's DB context. Every read passes the shared instance as the IRsProcessor, so process
 * walks the ResultSet and processRecord turns each row into an object, mapping SQL NULL columns to
 * the *_DEFAULT_VALUE fields.
 */
package austin.gendb;

import austin.context.AustinContext;
import austin.db.IGenDBTable;
import austin.db.IQuery;
import austin.db.IRsProcessor;
import austin.db.QueryXML;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenCtgCaaCatalogAttributesTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger;

    /**
     * Maps each index name to an ArrayList of upper-case column names in key order; it is filled
     * once by the static block and shared by all callers as mutable public state.
     */
    public static HashMap indexes;
    /**
     * Index names in definition order: ICTG_CAA_0, then ICTG_CAA_1.
     */
    public static ArrayList indexList;
    /**
     * One HashMap per column, with NAME, TYPE and LENGTH keys, listed in the table's column order.
     */
    public static ArrayList tableColumns;
    /**
     * Table-level DDL text under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo;
    /**
     * Maps each index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT keys.
     */
    public static HashMap indexInfo;

    /**
     * Shared processor returned by inst() and passed to every query below; process keeps its
     * working data in locals, and _arrayTypeObj does not change after construction.
     */
    private static GenCtgCaaCatalogAttributesTable _inst;

    /**
     * Values processRecord substitutes when the matching column is SQL NULL, set at the end of the
     * static block to -1 and "" like the defaults of GenCtgCaaCatalogAttributes; they are not
     * final, so reassigning one changes how later NULLs are read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int CATALOG_ID_DEFAULT_VALUE;
    public static String NAME_DEFAULT_VALUE;
    public static String VALUE_DEFAULT_VALUE;
    public static int VERSION_ID_DEFAULT_VALUE;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE;

    private Object[] _arrayTypeObj; //used to hint to toArray() calls what runtime class structure to return

    public String getTableName()
    {
        return "tctg_caa_catalog_attributes";
    }

    public ArrayList getColumns()
    {
        return tableColumns;
    }

    public HashMap getIndexes()
    {
        return indexes;
    }

    public ArrayList getIndexList()
    {
        return indexList;
    }

    /**
     * Returns null when aIndex is not a defined index name; the HashMap lookup is case-sensitive
     * against upper-case keys such as ICTG_CAA_0.
     */
    public String getIndexType(String aIndex)
    {
        String type = null;

        HashMap indexHash = (HashMap)indexInfo.get(aIndex);
        if (indexHash != null)
        {
            type = (String)indexHash.get("TYPE");
        }

        return type;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique; both indexes defined here are
     * NON_UNIQUE_INDEX, so this returns false for them and for unknown names.
     */
    public boolean isIndexUnique(String aIndex)
    {
        String type = getIndexType(aIndex);

        boolean isUnique = false;
        if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
        {
            isUnique = true;
        }

        return isUnique;
    }

    /**
     * Returns null for an unknown index name; otherwise it returns the shared static list itself,
     * so changing it affects every caller.
     */
    public ArrayList getIndexColumns(String aIndex)
    {
        return (ArrayList)getIndexes().get(aIndex);
    }

    public String getDropSql()
    {
         String ret = null;
         // tableInfo is assigned in the static block, so this check only matters if someone sets
         // the public field to null.
         if (tableInfo != null)
         {
             ret = (String)tableInfo.get("DROP_STMT");
         }
         return ret;
    }
    
    public String getCreateSql()
    {
        String ret = null;
        if (tableInfo != null)
        {
            ret = (String)tableInfo.get("CREATE_STMT");
        }
        return ret;
    }

    public String getSynonymSql()
    {
        String ret = null;
        if (tableInfo != null)
        {
            ret = (String)tableInfo.get("SYNONYM_STMT");
        }
        return ret;
    }
    
    public String getIndexDropSql(String index)
    {
         String ret = null;
         // Per-index DDL comes from indexInfo; an unknown index name yields null here and in
         // getIndexCreateSql.
         HashMap indexHash = (HashMap)indexInfo.get(index);
         if (indexHash != null)
         {
             ret = (String)indexHash.get("DROP_STMT");
         }
         return ret;
    }
    
    public String getIndexCreateSql(String index)
    {
        String ret = null;
        HashMap indexHash = (HashMap)indexInfo.get(index);
        if (indexHash != null)
        {
            ret = (String)indexHash.get("CREATE_STMT");
        }
        return ret;
    }

    /**
     * Returns the processor built in the static block; it is typed as IRsProcessor, so a caller
     * needing the IGenDBTable metadata must cast it.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every remaining row of aRs, builds one object per row with processRecord and brackets
     * the loop with a begin/end perf-log iteration under the same label; an empty result set gives
     * a zero-length array, not null.
     */
    public Object process(AustinContext aContext, ResultSet aRs) throws AustinException, SQLException
    {
        int recordIdx;

        ArrayList newObjs_alst = new ArrayList();

        recordIdx = 0;
        aContext.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

        while(aRs.next())
        {
            recordIdx++;
            Object newObj = this.processRecord(aContext, aRs);
            if (newObj != null)
                newObjs_alst.add(newObj);
        }

        // Because _arrayTypeObj is a zero-length GenCtgCaaCatalogAttributes[], toArray allocates a
        // new array of that runtime type; the casts in the query helpers depend on this and would
        // throw ClassCastException on a plain Object[].
        Object[] newObjs_ary = newObjs_alst.toArray(_arrayTypeObj);

        aContext.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

        return newObjs_ary;
    }

    /**
     * Reads columns by position, so any statement run with this processor must select, in order:
     * company id, catalog id, name, value, version id, next version id.
     */
    public GenCtgCaaCatalogAttributes processRecord(AustinContext aContext, ResultSet aRs) throws AustinException,
                                                                                                  SQLException
    {

        int CompanyId;
        int CatalogId;
        String Name;
        String Value;
        int VersionId;
        int NextVersionId;

        // getInt returns 0 for SQL NULL, so a 0 is checked against wasNull: a stored 0 is kept,
        // while NULL becomes COMPANY_ID_DEFAULT_VALUE (-1). A non-zero value short-circuits and
        // skips wasNull, a null string becomes "", and the constructor then applies its length
        // checks.
        return new GenCtgCaaCatalogAttributes(((CompanyId = aRs.getInt(1)) != 0 || !aRs.wasNull()) ? CompanyId : COMPANY_ID_DEFAULT_VALUE,
                                              ((CatalogId = aRs.getInt(2)) != 0 || !aRs.wasNull()) ? CatalogId : CATALOG_ID_DEFAULT_VALUE,
                                              ((Name = aRs.getString(3)) != null) ? Name : NAME_DEFAULT_VALUE,
                                              ((Value = aRs.getString(4)) != null) ? Value : VALUE_DEFAULT_VALUE,
                                              ((VersionId = aRs.getInt(5)) != 0 || !aRs.wasNull()) ? VersionId : VERSION_ID_DEFAULT_VALUE,
                                              ((NextVersionId = aRs.getInt(6)) != 0 || !aRs.wasNull()) ? NextVersionId : NEXT_VERSION_ID_DEFAULT_VALUE
                                             );
    }

    /**
     * Runs caller-supplied query text with no bound arguments; the text must return the six
     * columns in processRecord's order, or values land in the wrong fields.
     */
    public static GenCtgCaaCatalogAttributes[] execDynQuery(AustinContext aContext, String aEJBQL) 
                                                                throws AustinException
    {
        return (GenCtgCaaCatalogAttributes[])aContext.getDBContext().newQuery(aEJBQL).execute(GenCtgCaaCatalogAttributesTable.inst());
    }

    public static int insert(AustinContext aContext, GenCtgCaaCatalogAttributes aInstance) throws AustinException
    {
        int updatedRows = 0;

        String exceptionMsg = "Failed to insert 'GenCtgCaaCatalogAttributes' object.";
        // Numbers go as companyId, catalogId, versionId, nextVersionId and strings as name, value;
        // this order has to match what the GEN_CTG_CAA_CATALOG_ATTRIBUTES_INSERT statement
        // expects.
        int numericArgs[] = new int[]{aInstance.getCompanyId(),
                                      aInstance.getCatalogId(),
                                      aInstance.getVersionId(),
                                      aInstance.getNextVersionId()};
        String varcharArgs[] = new String[]{aInstance.getName(),
                                            aInstance.getValue()};

        updatedRows = aContext.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_INSERT, 
                                                            numericArgs, 
                                                            varcharArgs, 
                                                            exceptionMsg);

        // A zero-row result is turned into an exception with the same message given to
        // executeUpdate, so callers never see 0 returned.
        if (updatedRows == 0)
            throw new AustinException(exceptionMsg);

        return updatedRows;
    }

    /**
     * Delete helpers return the affected-row count and, unlike insert, treat 0 rows as a normal
     * result; here catalog id is bound before company id.
     */
    public static int delByCatalogId(AustinContext aContext, int aCatalogId, int aCompanyId)
                                                                 throws AustinException
    {
        return aContext.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_DELBYCATALOGID,
                                                     new int[]{aCatalogId, aCompanyId}, null,
                                                     "Failed to execute 'delByCatalogId' on 'GenCtgCaaCatalogAttributes'.");

    }

    public static int delByCatalogVersion(AustinContext aContext, int aCatalogId, int aCompanyId, 
                                          int aVersionId, int aNextVersionId) throws AustinException
    {
        // Binds catalog, company, version, next version with catalog first, while
        // getByCatalogVersion binds company first; each QueryXML statement fixes its own argument
        // order.
        return aContext.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_DELBYCATALOGVERSION,
                                                     new int[]{aCatalogId, aCompanyId, aVersionId, aNextVersionId}, null,
                                                     "Failed to execute 'delByCatalogVersion' on 'GenCtgCaaCatalogAttributes'.");

    }

    public static int delByNameValue(AustinContext aContext, int aCompanyId, String aName, String aValue)
                                                                 throws AustinException
    {
        // Company id is the only numeric argument; name and value travel in the string array.
        return aContext.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_DELBYNAMEVALUE,
                                                     new int[]{aCompanyId}, new String[]{aName, aValue},
                                                     "Failed to execute 'delByNameValue' on 'GenCtgCaaCatalogAttributes'.");

    }

    public static GenCtgCaaCatalogAttributes[] getByCatalogVersion(AustinContext aContext, int aCompanyId,
                                                                   int aCatalogId, int aVersionId, int aNextVersionId) throws AustinException
    {
        String inErrMsg = "Failed to execute 'getByCatalogVersion' on 'GenCtgCaaCatalogAttributes'.";
        // Binds company, catalog, version and next version with no string arguments; the result is
        // the possibly empty array built by process.
        IQuery query = aContext.getDBContext().newQuery(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_GETBYCATALOGVERSION,
                                                      new int[]{aCompanyId, aCatalogId, aVersionId, aNextVersionId},
                                                      null);
        query.setErrMsg(inErrMsg);
        return (GenCtgCaaCatalogAttributes[])query.execute(GenCtgCaaCatalogAttributesTable.inst());
    }

    public static GenCtgCaaCatalogAttributes[] getByNameValueVersion(AustinContext aContext, int aCompanyId,
                                                                     String aName, String aValue,
                                                                     int aVersionId, int aNextVersionId) throws AustinException
    {
        String inErrMsg = "Failed to execute 'getByNameValueVersion' on 'GenCtgCaaCatalogAttributes'.";
        // Numbers are company, version and next version, with no catalog id; strings are name then
        // value, the leading columns of index ICTG_CAA_1.
        IQuery query = aContext.getDBContext().newQuery(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_GETBYNAMEVALUEVERSION,
                                                      new int[]{aCompanyId, aVersionId, aNextVersionId},
                                                      new String[]{aName, aValue});
        query.setErrMsg(inErrMsg);
        return (GenCtgCaaCatalogAttributes[])query.execute(GenCtgCaaCatalogAttributesTable.inst());
    }

    public static GenCtgCaaCatalogAttributes[] getByIdName(AustinContext aContext, int aCompanyId,
                                                           int aCatalogId, String aName, 
                                                           int aVersionId, int aNextVersionId) throws AustinException
    {
        String inErrMsg = "Failed to execute 'getByIdName' on 'GenCtgCaaCatalogAttributes'.";
        // Binds the four ids plus name alone, so every value stored under that name for the
        // catalog version is returned.
        IQuery query = aContext.getDBContext().newQuery(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_GETBYIDNAME,
                                                      new int[]{aCompanyId, aCatalogId, aVersionId, aNextVersionId},
                                                      new String[]{aName});
        query.setErrMsg(inErrMsg);
        return (GenCtgCaaCatalogAttributes[])query.execute(GenCtgCaaCatalogAttributesTable.inst());
    }

    /**
     * Expects at most one row: more than one throws AustinException, exactly one is returned and
     * none returns null. Both indexes are non-unique, so nothing in the table definition stops
     * duplicate rows from reaching the exception branch.
     */
    public static GenCtgCaaCatalogAttributes getByAll(AustinContext aContext, int aCompanyId,
                                                      int aCatalogId, String aName, String aValue,
                                                      int aVersionId, int aNextVersionId) throws AustinException
    {
        String inErrMsg = "Failed to execute 'getByAll' on 'GenCtgCaaCatalogAttributes'.";
        IQuery query = aContext.getDBContext().newQuery(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_GETBYALL,
                                                      new int[]{aCompanyId, aCatalogId, aVersionId, aNextVersionId},
                                                      new String[]{aName, aValue});
        query.setErrMsg(inErrMsg);
        GenCtgCaaCatalogAttributes[] objAry = (GenCtgCaaCatalogAttributes[])query.execute(GenCtgCaaCatalogAttributesTable.inst());

        if (objAry.length > 1)
        {
            throw new AustinException("Too many values returned by GenCtgCaaCatalogAttributes.getByAll(...).");
        }
        else if (objAry.length == 1)
            return objAry[0];

        return null;
    }

    static Class tableClassCache = null;
    static
    {
        Class tableClass = tableClassCache;
        if (tableClass == null)
        {
            // classForName resolves the array class named by this descriptor and, with ary false,
            // returns its component type, GenCtgCaaCatalogAttributesTable itself, whose name
            // becomes the logger name.
            tableClass = classForName("[Laustin.gendb.GenCtgCaaCatalogAttributesTable;", false);
            tableClassCache = tableClass;
        }

        logger = Logger.getLogger(tableClass.getName());
        // Created before the metadata collections are assigned; its constructor only sets
        // _arrayTypeObj, so it does not read them.
        _inst = new GenCtgCaaCatalogAttributesTable();
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        // Columns are appended in table order, matching CREATE_STMT and the column positions read
        // by processRecord.
        HashMap m_CompanyId_map = new HashMap();
        m_CompanyId_map.put("NAME", "caa_company_id");
        m_CompanyId_map.put("TYPE", "number");
        m_CompanyId_map.put("LENGTH", "9, 0");
        tableColumns.add(m_CompanyId_map);

        HashMap m_CatalogId_map = new HashMap();
        m_CatalogId_map.put("NAME", "caa_catalog_id");
        m_CatalogId_map.put("TYPE", "number");
        m_CatalogId_map.put("LENGTH", "9, 0");
        tableColumns.add(m_CatalogId_map);

        HashMap m_Name_map = new HashMap();
        m_Name_map.put("NAME", "caa_name");
        m_Name_map.put("TYPE", "varchar2");
        m_Name_map.put("LENGTH", "100");
        tableColumns.add(m_Name_map);

        HashMap m_Value_map = new HashMap();
        m_Value_map.put("NAME", "caa_value");
        m_Value_map.put("TYPE", "varchar2");
        m_Value_map.put("LENGTH", "3000");
        tableColumns.add(m_Value_map);

        HashMap m_VersionId_map = new HashMap();
        m_VersionId_map.put("NAME", "caa_version_id");
        m_VersionId_map.put("TYPE", "number");
        m_VersionId_map.put("LENGTH", "9, 0");
        tableColumns.add(m_VersionId_map);

        HashMap m_NextVersionId_map = new HashMap();
        m_NextVersionId_map.put("NAME", "caa_next_version_id");
        m_NextVersionId_map.put("TYPE", "number");
        m_NextVersionId_map.put("LENGTH", "9, 0");
        tableColumns.add(m_NextVersionId_map);

        tableInfo.put("DROP_STMT", "\n drop table tctg_caa_catalog_attributes cascade constraints;");
        // The {0} after the closing parenthesis is a placeholder that has to be replaced before
        // this text can run.
        tableInfo.put("CREATE_STMT", "\n create table tctg_caa_catalog_attributes\n ( \n" +
                  "     caa_company_id                number(9, 0),\n" +
                  "     caa_catalog_id                number(9, 0),\n" +
                  "     caa_name                      varchar2(100),\n" +
                  "     caa_value                     varchar2(3000),\n" +
                  "     caa_version_id                number(9, 0),\n" +
                  "     caa_next_version_id           number(9, 0)\n" +
                  " ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym caa;\n create synonym caa for tctg_caa_catalog_attributes;\n \n ");

        // ICTG_CAA_0 keys on catalog id, next version id, version id and company id, in that
        // order; index column names are upper case while tableColumns uses lower case.
        ArrayList ICTG_CAA_0Ndx_alst = new ArrayList();
        HashMap ICTG_CAA_0IdxInfo = new HashMap();
        ICTG_CAA_0Ndx_alst.add("CAA_CATALOG_ID");
        ICTG_CAA_0Ndx_alst.add("CAA_NEXT_VERSION_ID");
        ICTG_CAA_0Ndx_alst.add("CAA_VERSION_ID");
        ICTG_CAA_0Ndx_alst.add("CAA_COMPANY_ID");
        indexes.put("ICTG_CAA_0", ICTG_CAA_0Ndx_alst);
        indexList.add("ICTG_CAA_0");
        ICTG_CAA_0IdxInfo.put("TYPE", "NON_UNIQUE_INDEX");
        ICTG_CAA_0IdxInfo.put("DROP_STMT", "drop index ictg_caa_0;");
        ICTG_CAA_0IdxInfo.put("CREATE_STMT", "create index ictg_caa_0 on tctg_caa_catalog_attributes (\n" +
                  "         caa_catalog_id,\n" +
                  "         caa_next_version_id,\n" +
                  "         caa_version_id,\n" +
                  "         caa_company_id\n" +
                  " )\n " +
                  "{0};");
        indexInfo.put("ICTG_CAA_0", ICTG_CAA_0IdxInfo);

        // ICTG_CAA_1 puts name and value in front of the same four columns as ICTG_CAA_0.
        ArrayList ICTG_CAA_1Ndx_alst = new ArrayList();
        HashMap ICTG_CAA_1IdxInfo = new HashMap();
        ICTG_CAA_1Ndx_alst.add("CAA_NAME");
        ICTG_CAA_1Ndx_alst.add("CAA_VALUE");
        ICTG_CAA_1Ndx_alst.add("CAA_CATALOG_ID");
        ICTG_CAA_1Ndx_alst.add("CAA_NEXT_VERSION_ID");
        ICTG_CAA_1Ndx_alst.add("CAA_VERSION_ID");
        ICTG_CAA_1Ndx_alst.add("CAA_COMPANY_ID");
        indexes.put("ICTG_CAA_1", ICTG_CAA_1Ndx_alst);
        indexList.add("ICTG_CAA_1");
        ICTG_CAA_1IdxInfo.put("TYPE", "NON_UNIQUE_INDEX");
        ICTG_CAA_1IdxInfo.put("DROP_STMT", "drop index ictg_caa_1;");
        ICTG_CAA_1IdxInfo.put("CREATE_STMT", "create index ictg_caa_1 on tctg_caa_catalog_attributes (\n" +
                  "         caa_name,\n" +
                  "         caa_value,\n" +
                  "         caa_catalog_id,\n" +
                  "         caa_next_version_id,\n" +
                  "         caa_version_id,\n" +
                  "         caa_company_id\n" +
                  " )\n " +
                  "{0};");
        indexInfo.put("ICTG_CAA_1", ICTG_CAA_1IdxInfo);

        // Assigned last, after the metadata; processRecord uses them only once class
        // initialisation has completed.
        COMPANY_ID_DEFAULT_VALUE = -1;
        CATALOG_ID_DEFAULT_VALUE = -1;
        NAME_DEFAULT_VALUE = "";
        VALUE_DEFAULT_VALUE = "";
        VERSION_ID_DEFAULT_VALUE = -1;
        NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    }

    /**
     * Loads the named class and, when ary is false, returns its component type, which is null if
     * the name is not an array descriptor. A missing class becomes NoClassDefFoundError carrying
     * the original message; the static block does not catch it, so class initialisation fails.
     */
    static Class classForName(String name, boolean ary)
    {
        try
        {
            Class ret = Class.forName(name);
            if (!ary)
            {
                ret = ret.getComponentType();
            }
            return ret;
        }
        catch (ClassNotFoundException chex)
        {
            String msg = chex.getMessage();
            Error error = new NoClassDefFoundError(msg);
            throw error;
        }
    }

    private final void initDefaults()
    {
        // Sets the typed template array used by process; the constructor calls this so each
        // instance can build typed result arrays.
        _arrayTypeObj = GenCtgCaaCatalogAttributes.EMPTY_ARRAY;
    }

    public GenCtgCaaCatalogAttributesTable()
    {
        initDefaults();
    }
}
