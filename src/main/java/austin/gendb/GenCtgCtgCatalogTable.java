/*
 * Serves as the result-set mapper and data-access helper for the tctg_ctg_catalog table. A single
 * shared instance turns each row into a GenCtgCtgCatalog, and the static query methods hand that
 * instance to IQuery.execute, so every read goes through process and processRecord. Writes and
 * lookups bind separate int and String arrays to named statements from QueryXML. Column, index and
 * DDL metadata live in public static maps filled once by the static initializer, which also sets
 * the values used in place of SQL NULL.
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

public class GenCtgCtgCatalogTable
implements IRsProcessor, IGenDBTable
{

    private static Logger logger = Logger.getLogger(GenCtgCtgCatalogTable.class.getName());
/**
 * containes the singleton instance of this class
*/

    private static GenCtgCtgCatalogTable _inst = new GenCtgCtgCatalogTable();
    /**
     * Maps each index or constraint name, in upper case, to the ArrayList of upper-case column
     * names it covers; getIndexColumns reads it.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order the static initializer adds them: the three ICTG_CTG indexes first,
     * then the primary key and the unique key.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One HashMap per column with NAME, TYPE and LENGTH entries, in the same order as the five
     * positions processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts for the table itself.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps each index or constraint name to a HashMap with TYPE, DROP_STMT and CREATE_STMT; every
     * name in indexList has an entry here.
     */
    public static HashMap indexInfo = new HashMap();
    /**
     * These stay 0 or null until the end of the static initializer, which sets the numbers to -1
     * and the strings to ""; processRecord substitutes them for SQL NULL.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int ID_DEFAULT_VALUE;
    public static String NAME_DEFAULT_VALUE;
    public static String TYPE_DEFAULT_VALUE;
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE;

    public String getTableName()
    {
        return "tctg_ctg_catalog";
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

    public String getIndexType(String indexName)
    {
        // Returns null for a name with no indexInfo entry; the lookup is case sensitive and the
        // stored keys are upper case, so "ctg_1_uk" gives null.
        HashMap info = (HashMap)indexInfo.get(indexName);
        if(info != null)
            return (String)info.get("TYPE");
        else
            return null;
    }

    /**
     * Example: CTG_1_UK has type UNIQUE_KEY and yields true. CTG_0_PK (PRIMARY_KEY), each ICTG_CTG
     * index (NON_UNIQUE_INDEX) and any unknown name (type null) all yield false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String indexType = getIndexType(indexName);
        boolean unique = false;
        if("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
            unique = true;
        return unique;
    }

    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null for an unknown name; otherwise it returns the shared static list itself, so
        // any change to it is seen by every caller.
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if(tableInfo != null)
            return (String)tableInfo.get("DROP_STMT");
        else
            return null;
    }

    public String getCreateSql()
    {
        // The stored CREATE text ends with a literal {0} after the column list, and it is returned
        // here without that slot being filled.
        if(tableInfo != null)
            return (String)tableInfo.get("CREATE_STMT");
        else
            return null;
    }

    public String getSynonymSql()
    {
        // The returned text holds two statements in one string: it drops synonym ctg, then creates
        // it again.
        if(tableInfo != null)
            return (String)tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }

    public String getIndexDropSql(String indexName)
    {
        // Returns null for names without an entry. For CTG_0_PK and CTG_1_UK the statements alter
        // the table constraint instead of dropping an index.
        HashMap info = (HashMap)indexInfo.get(indexName);
        if(info != null)
            return (String)info.get("DROP_STMT");
        else
            return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap info = (HashMap)indexInfo.get(indexName);
        if(info != null)
            return (String)info.get("CREATE_STMT");
        else
            return null;
    }

/**
 * Returns singleton instance of this object
*/

    public static IRsProcessor inst()
    {
        // Every static query method passes this one instance, so process and processRecord share
        // no per-call state; _arrayTypeObj is set once, in the constructor.
        return _inst;
    }

/**
 * Process the input ResultSet and iterates over each record.
 * <p>
 * Returns <code>Object[]</code>, where each member is the corresponding
 * POD object ( GenCtgCtgCatalog ).
*/

    public Object process(AustinContext austinCtx, ResultSet rs)
    throws AustinException, SQLException
    {
        // Rows are gathered in a list because their count is not known until rs.next returns
        // false.
        ArrayList l = new ArrayList();
        // The begin and end calls use the same label and bracket the whole read loop, so the perf
        // log times the full pass over the result set.
        austinCtx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        for(int cnt = 0; rs.next(); cnt++)
        {
            // processRecord reads the current row, so it must run only after rs.next has returned
            // true.
            GenCtgCtgCatalog obj = processRecord(austinCtx, rs);
            if(obj != null)
                l.add(obj);
        }

        // Passing the empty GenCtgCtgCatalog array makes toArray return an array of that runtime
        // type, which lets callers cast the result to GenCtgCtgCatalog[]. With zero rows, the
        // shared empty array itself comes back.
        Object result[] = l.toArray(_arrayTypeObj);
        austinCtx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return result;
    }

/**
 * Process the input ResultSet and returns the POD object ( GenCtgCtgCatalog ).
*/

    public GenCtgCtgCatalog processRecord(AustinContext austinCtx, ResultSet rs)
    throws AustinException, SQLException
    {
        // Columns are read by position: 1 company id, 2 id, 3 name, 4 type, 5 object group id. Any
        // query run through this processor must select them in that order.
        int val0 = rs.getInt(1);
        // getInt returns 0 for SQL NULL, so wasNull, called right after this read and before the
        // next column, tells a stored 0 from NULL; a NULL company id becomes -1, while a real 0
        // stays 0.
        if(val0 == 0 && rs.wasNull())
            val0 = COMPANY_ID_DEFAULT_VALUE;
        int val1 = rs.getInt(2);
        if(val1 == 0 && rs.wasNull())
            val1 = ID_DEFAULT_VALUE;
        String val2 = rs.getString(3);
        // getString already yields null for SQL NULL, so no wasNull call is needed; a NULL name
        // becomes "".
        if(val2 == null)
            val2 = NAME_DEFAULT_VALUE;
        String val3 = rs.getString(4);
        if(val3 == null)
            val3 = TYPE_DEFAULT_VALUE;
        int val4 = rs.getInt(5);
        if(val4 == 0 && rs.wasNull())
            val4 = OBJECT_GROUP_ID_DEFAULT_VALUE;
        return new GenCtgCtgCatalog(val0, val1, val2, val3, val4);
    }

/**
 * Executes <code>sql</code> and returns object[] of PODs.
*/

    public static GenCtgCtgCatalog[] execDynQuery(AustinContext austinCtx, String sql)
    throws AustinException
    {
        // The SQL text is run as given, with no bind values, and each row is mapped by
        // processRecord.
        IQuery qry = austinCtx.getDBContext().newQuery(sql);
        // The cast holds because process builds its result with a GenCtgCtgCatalog[] type token.
        GenCtgCtgCatalog result[] = (GenCtgCtgCatalog[])qry.execute(inst());
        return result;
    }

/**
 * Inserts a record into the database based on the fields in the
 * object. Throws if no row was inserted, otherwise returns the
 * number of affected rows.
*/

    public static int insert(AustinContext austinCtx, GenCtgCtgCatalog obj)
    throws AustinException
    {
        String errMsg = "Failed to insert 'GenCtgCtgCatalog' object.";
        // The id is not among the bind values here. insertAll is the variant that binds it,
        // between the company id and the object group id.
        int intTypeBindItems[] = {
            obj.getCompanyId(), obj.getObjectGroupId()
        };
        String stringTypeBindItems[] = {
            obj.getName(), obj.getType()
        };
        int rowsAffected = austinCtx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_INSERT, intTypeBindItems, stringTypeBindItems, errMsg);
        // A count of 0 counts as failure and throws the same errMsg that was passed to
        // executeUpdate; any positive count is returned unchanged.
        if(rowsAffected == 0)
            throw new AustinException(errMsg);
        else
            return rowsAffected;
    }

/**
 * Inserts a record into the database based on the fields in the
 * object, including its id. Throws if no row was inserted, otherwise
 * returns the number of affected rows.
*/

    public static int insertAll(AustinContext austinCtx, GenCtgCtgCatalog obj)
    throws AustinException
    {
        String errMsg = "Failed to insert 'GenCtgCtgCatalog' object using insertAll().";
        int intTypeBindItems[] = {
            obj.getCompanyId(), obj.getId(), obj.getObjectGroupId()
        };
        String stringTypeBindItems[] = {
            obj.getName(), obj.getType()
        };
        int rowsAffected = austinCtx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_INSERTALL, intTypeBindItems, stringTypeBindItems, errMsg);
        if(rowsAffected == 0)
            throw new AustinException(errMsg);
        else
            return rowsAffected;
    }

/**
 * Gets a sequence number for 'GenCtgCtgCatalog'.
 * @param austinCtx is austin context used to perform jdbc operations
*/

    public static int getSequence(AustinContext austinCtx)
    throws AustinException
    {
        String errMsg = "Failed to get sequence for 'GenCtgCtgCatalog'";
        // The sequence statement takes no bind values, so both bind arrays are null.
        IQuery getSequence = austinCtx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETSEQUENCE, null, null);
        getSequence.setErrMsg(errMsg);
        int sequences[] = null;
        sequences = (int[])getSequence.execute(Int1DProcessor.inst());
        // Exactly one value is accepted: no row, or more than one row, both throw with errMsg.
        if(sequences.length == 1)
            return sequences[0];
        else
            throw new AustinException(errMsg);
    }

/**
 * Deletes record(s) from the database based on company id and id.
*/

    public static int delById(AustinContext austinCtx, int m_companyId, int m_id)
    throws AustinException
    {
        // Unlike the insert and update methods, a delete that matches no row returns 0 instead of
        // throwing.
        int intTypeBindItems[] = {
            m_companyId, m_id
        };
        String stringTypeBindItems[] = null;
        return austinCtx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_DELBYID, intTypeBindItems, stringTypeBindItems, "Failed to execute 'delById' on 'GenCtgCtgCatalog'.");
    }

/**
 * Updates record(s) into the database based on the fields of an
 * input data object.
*/

    public static int updById(AustinContext austinCtx, GenCtgCtgCatalog obj)
    throws AustinException
    {
        // Only the company id, the id and the name are bound, so the type and the object group id
        // are not passed to this statement.
        int intTypeBindItems[] = {
            obj.getCompanyId(), obj.getId()
        };
        String stringTypeBindItems[] = {
            obj.getName()
        };
        String errMsg = "Failed to execute 'updById' on 'GenCtgCtgCatalog'.";
        int rowsAffected = austinCtx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_UPDBYID, intTypeBindItems, stringTypeBindItems, errMsg);
        if(rowsAffected == 0)
            throw new AustinException(errMsg);
        else
            return rowsAffected;
    }

/**
 * Updates record(s) into the database based on the fields of an
 * input data object.
*/

    public static int updCtgNameObgById(AustinContext austinCtx, GenCtgCtgCatalog obj)
    throws AustinException
    {
        // The object group id comes first in the int array, ahead of the company id and the id;
        // the name is the only string.
        int intTypeBindItems[] = {
            obj.getObjectGroupId(), obj.getCompanyId(), obj.getId()
        };
        String stringTypeBindItems[] = {
            obj.getName()
        };
        String errMsg = "Failed to execute 'updCtgNameObgById' on 'GenCtgCtgCatalog'.";
        int rowsAffected = austinCtx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_UPDCTGNAMEOBGBYID, intTypeBindItems, stringTypeBindItems, errMsg);
        if(rowsAffected == 0)
            throw new AustinException(errMsg);
        else
            return rowsAffected;
    }

/**
 * Query records from the database and returns them as objects of
 * GenCtgCtgCatalog.
*/

    public static GenCtgCtgCatalog getById(AustinContext austinCtx, int m_companyId, int m_id)
    throws AustinException
    {
        int intTypeBindItems[] = {
            m_companyId, m_id
        };
        String stringTypeBindItems[] = null;
        String errMsg = "Failed to execute 'getById' on 'GenCtgCtgCatalog'.";
        IQuery qry = austinCtx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETBYID, intTypeBindItems, stringTypeBindItems);
        qry.setErrMsg(errMsg);
        GenCtgCtgCatalog tmpObj[] = (GenCtgCtgCatalog[])qry.execute(inst());
        // More than one match throws, exactly one is returned, and no match returns null, so
        // callers must check for null.
        if(tmpObj.length > 1)
            throw new AustinException("Too many values returned by GenCtgCtgCatalog.getById(...).");
        if(tmpObj.length == 1)
            return tmpObj[0];
        else
            return null;
    }

/**
 * Query records from the database and returns them as objects of
 * GenCtgCtgCatalog.
*/

    public static GenCtgCtgCatalog getByName(AustinContext austinCtx, int m_companyId, String m_name)
    throws AustinException
    {
        int intTypeBindItems[] = {
            m_companyId
        };
        String stringTypeBindItems[] = {
            m_name
        };
        String errMsg = "Failed to execute 'getByName' on 'GenCtgCtgCatalog'.";
        IQuery qry = austinCtx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETBYNAME, intTypeBindItems, stringTypeBindItems);
        qry.setErrMsg(errMsg);
        GenCtgCtgCatalog tmpObj[] = (GenCtgCtgCatalog[])qry.execute(inst());
        // The lookup uses the same company id and name pair as the CTG_1_UK constraint. More than
        // one row still throws, and no row returns null.
        if(tmpObj.length > 1)
            throw new AustinException("Too many values returned by GenCtgCtgCatalog.getByName(...).");
        if(tmpObj.length == 1)
            return tmpObj[0];
        else
            return null;
    }

/**
 * Query records from the database and returns them as objects of
 * GenCtgCtgCatalog.
*/

    public static GenCtgCtgCatalog[] getByType(AustinContext austinCtx, int m_companyId, String m_type)
    throws AustinException
    {
        int intTypeBindItems[] = {
            m_companyId
        };
        String stringTypeBindItems[] = {
            m_type
        };
        String errMsg = "Failed to execute 'getByType' on 'GenCtgCtgCatalog'.";
        IQuery qry = austinCtx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETBYTYPE, intTypeBindItems, stringTypeBindItems);
        qry.setErrMsg(errMsg);
        // Any number of rows is accepted; unlike getById and getByName, no count check is made.
        GenCtgCtgCatalog tmpObj[] = (GenCtgCtgCatalog[])qry.execute(inst());
        return tmpObj;
    }

/**
 * Query records from the database and returns them as objects of
 * GenCtgCtgCatalog.
*/

    public static GenCtgCtgCatalog[] getByCompany(AustinContext austinCtx, int m_companyId)
    throws AustinException
    {
        int intTypeBindItems[] = {
            m_companyId
        };
        String stringTypeBindItems[] = null;
        String errMsg = "Failed to execute 'getByCompany' on 'GenCtgCtgCatalog'.";
        IQuery qry = austinCtx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETBYCOMPANY, intTypeBindItems, stringTypeBindItems);
        qry.setErrMsg(errMsg);
        // Returns every row found for the company, with no count check.
        GenCtgCtgCatalog tmpObj[] = (GenCtgCtgCatalog[])qry.execute(inst());
        return tmpObj;
    }


    private final void initDefaults()
    {
        // The empty array serves only as the type token for toArray in process.
        _arrayTypeObj = GenCtgCtgCatalog.EMPTY_ARRAY;
    }

    private Object _arrayTypeObj[];


    public GenCtgCtgCatalogTable()
    {
        // Runs once, from the _inst field initializer; the static metadata does not depend on it.
        initDefaults();
    }

    /**
     * Runs after _inst is created, since static initializers execute in source order. It fills the
     * column list, then the constraint and index metadata, the table DDL, and last the default
     * values.
     */
    static
    {
        // Columns are added in result-set position order. LENGTH holds precision and scale for
        // number columns, e.g. "9, 0", and the character length for varchar2.
        HashMap companyIdColumn = new HashMap();
        companyIdColumn.put("NAME", "ctg_company_id");
        companyIdColumn.put("TYPE", "number");
        companyIdColumn.put("LENGTH", "9, 0");
        tableColumns.add(companyIdColumn);
        HashMap idColumn = new HashMap();
        idColumn.put("NAME", "ctg_id");
        idColumn.put("TYPE", "number");
        idColumn.put("LENGTH", "9, 0");
        tableColumns.add(idColumn);
        HashMap nameColumn = new HashMap();
        nameColumn.put("NAME", "ctg_name");
        nameColumn.put("TYPE", "varchar2");
        nameColumn.put("LENGTH", "100");
        tableColumns.add(nameColumn);
        HashMap typeColumn = new HashMap();
        typeColumn.put("NAME", "ctg_type");
        typeColumn.put("TYPE", "varchar2");
        typeColumn.put("LENGTH", "100");
        tableColumns.add(typeColumn);
        HashMap objectGroupIdColumn = new HashMap();
        objectGroupIdColumn.put("NAME", "ctg_object_group_id");
        objectGroupIdColumn.put("TYPE", "number");
        objectGroupIdColumn.put("LENGTH", "9, 0");
        tableColumns.add(objectGroupIdColumn);
        // The primary key and unique key get indexInfo entries whose statements alter the table
        // constraint rather than create an index.
        HashMap pkInfo = new HashMap();
        pkInfo.put("TYPE", "PRIMARY_KEY");
        pkInfo.put("DROP_STMT", "alter table tctg_ctg_catalog drop \n     constraint ctg_0_pk;");
        pkInfo.put("CREATE_STMT", "alter table tctg_ctg_catalog add \n     constraint ctg_0_pk\n"
+                "         primary key (ctg_id);");
        indexInfo.put("CTG_0_PK", pkInfo);
        HashMap ukInfo = new HashMap();
        ukInfo.put("TYPE", "UNIQUE_KEY");
        ukInfo.put("DROP_STMT", "alter table tctg_ctg_catalog drop \n     constraint ctg_1_uk;");
        ukInfo.put("CREATE_STMT", "alter table tctg_ctg_catalog add \n     constraint ctg_1_uk\n"
+                "         unique (ctg_company_id, ctg_name);");
        indexInfo.put("CTG_1_UK", ukInfo);
        tableInfo.put("DROP_STMT", "\n drop table tctg_ctg_catalog cascade constraints;");
        // The create statement defines both constraints inline and leaves a literal {0} after the
        // closing parenthesis.
        tableInfo.put("CREATE_STMT", "\n create table tctg_ctg_catalog\n ( \n"
+                "     ctg_company_id                number(9, 0),\n"
+                "     ctg_id                        number(9, 0),\n"
+                "     ctg_name                      varchar2(100),\n"
+                "     ctg_type                      varchar2(100),\n"
+                "     ctg_object_group_id           number(9, 0),\n"
+                "     constraint ctg_0_pk\n"
+                "         primary key (ctg_id),\n"
+                "     constraint ctg_1_uk\n"
+                "         unique (ctg_company_id, ctg_name)\n"
+                " ) {0}\n"
+                " ;\n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ctg;\n"
+                " create synonym ctg for tctg_ctg_catalog;\n"
+                " \n ");
        // Each index is registered under one upper-case name in three places: its columns in
        // indexes, its name in indexList, and its type and statements in indexInfo.
        ArrayList index0Columns = new ArrayList();
        HashMap index0Info = new HashMap();
        index0Columns.add("CTG_COMPANY_ID");
        indexes.put("ICTG_CTG_0", index0Columns);
        indexList.add("ICTG_CTG_0");
        index0Info.put("TYPE", "NON_UNIQUE_INDEX");
        index0Info.put("DROP_STMT", "drop index ictg_ctg_0;");
        index0Info.put("CREATE_STMT", "create index ictg_ctg_0 on tctg_ctg_catalog (\n"
+                "         ctg_company_id\n"
+                " )\n"
+                " {0};");
        indexInfo.put("ICTG_CTG_0", index0Info);
        // ICTG_CTG_1 lists four columns in the order id, name, object group id, company id, and
        // its CREATE text uses the same order.
        ArrayList index1Columns = new ArrayList();
        HashMap index1Info = new HashMap();
        index1Columns.add("CTG_ID");
        index1Columns.add("CTG_NAME");
        index1Columns.add("CTG_OBJECT_GROUP_ID");
        index1Columns.add("CTG_COMPANY_ID");
        indexes.put("ICTG_CTG_1", index1Columns);
        indexList.add("ICTG_CTG_1");
        index1Info.put("TYPE", "NON_UNIQUE_INDEX");
        index1Info.put("DROP_STMT", "drop index ictg_ctg_1;");
        index1Info.put("CREATE_STMT", "create index ictg_ctg_1 on tctg_ctg_catalog (\n"
+                "         ctg_id,\n"
+                "         ctg_name,\n"
+                "         ctg_object_group_id,\n"
+                "         ctg_company_id\n"
+                " )\n"
+                " {0};");
        indexInfo.put("ICTG_CTG_1", index1Info);
        ArrayList index2Columns = new ArrayList();
        HashMap index2Info = new HashMap();
        index2Columns.add("CTG_NAME");
        index2Columns.add("CTG_COMPANY_ID");
        indexes.put("ICTG_CTG_2", index2Columns);
        indexList.add("ICTG_CTG_2");
        index2Info.put("TYPE", "NON_UNIQUE_INDEX");
        index2Info.put("DROP_STMT", "drop index ictg_ctg_2;");
        index2Info.put("CREATE_STMT", "create index ictg_ctg_2 on tctg_ctg_catalog (\n"
+                "         ctg_name,\n"
+                "         ctg_company_id\n"
+                " )\n"
+                " {0};");
        indexInfo.put("ICTG_CTG_2", index2Info);
        // The two constraints are added to indexes and indexList after the three indexes, so
        // indexList holds five names in all; their indexInfo entries were set earlier.
        ArrayList pkColumns = new ArrayList();
        pkColumns.add("CTG_ID");
        indexes.put("CTG_0_PK", pkColumns);
        indexList.add("CTG_0_PK");
        ArrayList ukColumns = new ArrayList();
        ukColumns.add("CTG_COMPANY_ID");
        ukColumns.add("CTG_NAME");
        indexes.put("CTG_1_UK", ukColumns);
        indexList.add("CTG_1_UK");
        // Defaults are set last; until this point they hold 0 or null.
        COMPANY_ID_DEFAULT_VALUE = -1;
        ID_DEFAULT_VALUE = -1;
        NAME_DEFAULT_VALUE = "";
        TYPE_DEFAULT_VALUE = "";
        OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
    }
}
