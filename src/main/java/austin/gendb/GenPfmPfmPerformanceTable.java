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

/**
 * Row mapper and schema description for tpfm_pfm_performance. A single shared instance from inst()
 * maps result sets. The static maps hold the column list and DDL text for tooling that rebuilds
 * the table.
 */
public class GenPfmPfmPerformanceTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger;

    /**
     * The HashMap containing all the indexes for this table.
     */
    public static HashMap indexes;

    /**
     * The list containing all the indexes for this table.
     */
    public static ArrayList indexList;

    /**
     * The list of columns for this table.
     */
    public static ArrayList tableColumns;

    /**
     * The DDL's map for this table.
     */
    public static HashMap tableInfo;

    /**
     * The DDL's map for the indexes of this table.
     */
    public static HashMap indexInfo;

    /**
     * Default value to use for INDEX column. This value is used when
     * the value in DB is NULL.
     */
    public static int INDEX_DEFAULT_VALUE = -1;

    /**
     * Default value to use for NREF column. This value is used when
     * the value in DB is NULL.
     */
    public static int NREF_DEFAULT_VALUE = -1;

    /**
     * Default value to use for MAX column. This value is used when
     * the value in DB is NULL.
     */
    public static int MAX_DEFAULT_VALUE = -1;

    /**
     * Default value to use for MIN column. This value is used when
     * the value in DB is NULL.
     */
    public static int MIN_DEFAULT_VALUE = -1;

    /**
     * Default value to use for COUNT column. This value is used when
     * the value in DB is NULL.
     */
    public static int COUNT_DEFAULT_VALUE = -1;

    /**
     * Default value to use for TOTAL column. This value is used when
     * the value in DB is NULL.
     */
    public static int TOTAL_DEFAULT_VALUE = -1;

    /**
     * This is built before the static blocks below run. That works only because the constructor
     * touches no static field of this class; instance methods read the statics when they are
     * called.
     */
    private static final GenPfmPfmPerformanceTable _inst =
            new GenPfmPfmPerformanceTable();

    public String getTableName()
    {
        return TABLE_NAME;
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
     * Returns null when the index name is unknown. This table registers no indexes, so here it
     * always returns null.
     */
    public String getIndexType(String p_indexName)
    {
        String returnValue = null;

        HashMap info = (HashMap) indexInfo.get(p_indexName);

        if (info != null)
        {
            returnValue = (String) info.get("TYPE");
        }

        return returnValue;
    }

    /**
     * An unknown name or a missing TYPE gives null, which counts as not unique.
     */
    public boolean isIndexUnique(String p_indexName)
    {
        boolean returnVal = false;

        String indexType = getIndexType(p_indexName);

        if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
        {
            returnVal = true;
        }

        return returnVal;
    }

    /**
     * Returns null for an unregistered index name. Callers must check for null before iterating.
     */
    public ArrayList getIndexColumns(String p_indexName)
    {
        return (ArrayList) getIndexes().get(p_indexName);
    }

    public String getDropSql()
    {
        String returnValue = null;

        if (tableInfo != null)
        {
            returnValue = (String) tableInfo.get("DROP_STMT");
        }

        return returnValue;
    }

    public String getCreateSql()
    {
        String returnValue = null;

        if (tableInfo != null)
        {
            returnValue = (String) tableInfo.get("CREATE_STMT");
        }

        return returnValue;
    }

    public String getSynonymSql()
    {
        String returnValue = null;

        if (tableInfo != null)
        {
            returnValue = (String) tableInfo.get("SYNONYM_STMT");
        }

        return returnValue;
    }

    public String getIndexDropSql(String p_indexName)
    {
        String returnValue = null;

        HashMap info = (HashMap) indexInfo.get(p_indexName);

        if (info != null)
        {
            returnValue = (String) info.get("DROP_STMT");
        }

        return returnValue;
    }

    public String getIndexCreateSql(String p_indexName)
    {
        String returnValue = null;

        HashMap info = (HashMap) indexInfo.get(p_indexName);

        if (info != null)
        {
            returnValue = (String) info.get("CREATE_STMT");
        }

        return returnValue;
    }

    /**
     * Column entries are added in select order. processRecord reads positions 1 to 6 in this same
     * order, so reordering one list without the other shifts values between fields.
     */
    static
    {
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        {
            HashMap map = new HashMap();
            map.put("NAME", "pfm_index");
            map.put("TYPE", "number");
            // The empty LENGTH matches the plain "number" columns in the create statement below,
            // which have no precision.
            map.put("LENGTH", "");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "pfm_nref");
            map.put("TYPE", "number");
            map.put("LENGTH", "");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "pfm_max");
            map.put("TYPE", "number");
            map.put("LENGTH", "");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "pfm_min");
            map.put("TYPE", "number");
            map.put("LENGTH", "");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "pfm_count");
            map.put("TYPE", "number");
            map.put("LENGTH", "");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "pfm_total");
            map.put("TYPE", "number");
            map.put("LENGTH", "");
            tableColumns.add(map);
        }

        tableInfo.put("DROP_STMT", "\n drop table tpfm_pfm_performance cascade constraints;");
        // The {0} slot after the column list is left unfilled here, for storage or tablespace text
        // supplied when the statement is used.
        tableInfo.put("CREATE_STMT", "\n create table tpfm_pfm_performance\n ( \n     pfm_index                     number,\n     pfm_nref                      number,\n     pfm_max                       number,\n     pfm_min                       number,\n     pfm_count                     number,\n     pfm_total                     number\n ) {0}\n ;\n ");
        // The synonym script drops pfm before creating it. On a fresh schema the drop line fails,
        // because no synonym exists yet.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym pfm;\n create synonym pfm for tpfm_pfm_performance;\n \n ");

    }

    private String TABLE_NAME = "tpfm_pfm_performance";

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Process result set.
     *
     * @param rs Result Set.
     * @return The objects built from the result set.
     * @throws AustinException Thrown in case of any error.
     */
    public Object process(AustinContext con, ResultSet rs)
            throws AustinException, SQLException
    {
        ArrayList _list = new ArrayList();
        GenPfmPfmPerformance vo = null;


        int ctr = 0;
        // The begin and end iteration marks bracket only the row loop and array conversion. If an
        // SQLException is thrown mid-loop, endIteration is never reached.
        con.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next())
        {
            ctr++;
            vo = processRecord(con, rs);
            // Rows mapped to null are skipped, so the result can be shorter than the row count.
            // processRecord here never returns null.
            if (vo != null) _list.add(vo);
        }
        // Passing the typed empty array makes toArray return a GenPfmPfmPerformance[]. That is
        // what allows the casts in execDynQuery and the getters. An empty result set yields a
        // zero-length array, not null.
        Object[] objArray = _list.toArray(_arrayTypeObj);
        con.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return objArray;
    }

    public GenPfmPfmPerformance processRecord(AustinContext con, ResultSet rs)
            throws AustinException, SQLException
    {
        // each column is checked for NULL right after it is read
        int index = rs.getInt(1);
        // getInt returns 0 for SQL NULL, so wasNull is consulted only when the value is 0. A
        // stored 0 stays 0, and a NULL becomes the default of -1. Each wasNull call must follow
        // its own getInt, before the next column is read.
        index = index != 0 || !rs.wasNull() ? index : INDEX_DEFAULT_VALUE;
        int nref = rs.getInt(2);
        nref = nref != 0 || !rs.wasNull() ? nref : NREF_DEFAULT_VALUE;
        int max = rs.getInt(3);
        max = max != 0 || !rs.wasNull() ? max : MAX_DEFAULT_VALUE;
        int min = rs.getInt(4);
        min = min != 0 || !rs.wasNull() ? min : MIN_DEFAULT_VALUE;
        int count = rs.getInt(5);
        count = count != 0 || !rs.wasNull() ? count : COUNT_DEFAULT_VALUE;
        int total = rs.getInt(6);
        total = total != 0 || !rs.wasNull() ? total : TOTAL_DEFAULT_VALUE;

        // Constructor argument order matches the column order: index, nref, max, min, count,
        // total.
        return new GenPfmPfmPerformance(index, nref, max, min, count, total);
    }

    /**
     * The query text is run as given, and its select list must match the six-column order
     * processRecord expects.
     */
    public static GenPfmPfmPerformance[] execDynQuery(
            AustinContext con, String query)
            throws AustinException
    {
        IQuery q = con.getDBContext().newQuery(query);
        return (GenPfmPfmPerformance[]) q.execute(inst());
    }

    /**
     * Inserts new GenPfmPfmPerformance Objects in the database. <b>Note that this call does
     * not use any sequence to generate a unique index and the index passed by the
     * caller is used.</b>
     *
     * @param con Database Context Object.
     * @param p_obj GenPfmPfmPerformance Object.
     * @return int the number of updated rows, an exception is thrown if it is 0.
     */
    public static int insert(AustinContext con,
            GenPfmPfmPerformance p_obj)
            throws AustinException
    {
        String useMesg = "Failed to insert 'GenPfmPfmPerformance' object.";
        int _index = 0;
        // Parameter order must match the placeholders in the insert statement. The index value
        // comes from the caller, not from a sequence.
        int[] params = 
        {
            p_obj.getIndex(),
            p_obj.getNref(),
            p_obj.getMax(),
            p_obj.getMin(),
            p_obj.getCount(),
            p_obj.getTotal()
        }; 
        String[] strParams = null;
        int retVal = 0;
        retVal =
                con.getDBContext().executeUpdate(
                        QueryXML.GEN_PFM_PFM_PERFORMANCE_INSERT, params, strParams, useMesg);

        // Zero affected rows is treated as a failure, so a returned value is always at least 1.
        if (retVal == 0) throw new AustinException(useMesg);

        return retVal;
    }

    /**
     * Get the GenPfmPfmPerformance by id.
     *
     * @return The matching gendb objects.
     * @throws AustinException Thrown in case of any error.
     */
    public static GenPfmPfmPerformance[] getById(
            AustinContext con, int p_Index)
            throws AustinException
    {
        // The single parameter binds the index column. The result is an array because the table
        // has no unique index, so several rows may match.
        int[] params =
        { 
                p_Index 
        }; 
        String[] strParams = null;

        String useMesg = "Failed to execute 'getById' on 'GenPfmPfmPerformance'.";
        IQuery query = con.getDBContext().newQuery(
                QueryXML.GEN_PFM_PFM_PERFORMANCE_GETBYID, params, strParams);
        query.setErrMsg(useMesg);
        return (GenPfmPfmPerformance[]) query.execute(inst());
    }

    /**
     * Get the GenPfmPfmPerformance by idIndex.
     *
     * @return The matching gendb objects.
     * @throws AustinException Thrown in case of any error.
     */
    public static GenPfmPfmPerformance[] getByIdIndex(
            AustinContext con, int p_Index, int p_indexoption)
            throws AustinException
    {
        // Both values are bound positionally, in this order, into the getByIdIndex statement.
        int[] params =
        { 
                p_Index, 
                p_indexoption 
        }; 
        String[] strParams = null;

        String useMesg = "Failed to execute 'getByIdIndex' on 'GenPfmPfmPerformance'.";
        IQuery query = con.getDBContext().newQuery(
                QueryXML.GEN_PFM_PFM_PERFORMANCE_GETBYIDINDEX, params, strParams);
        query.setErrMsg(useMesg);
        return (GenPfmPfmPerformance[]) query.execute(inst());
    }

    /**
     * Get all the GenPfmPfmPerformance objects.
     *
     * @return All gendb objects of this table.
     * @throws AustinException Thrown in case of any error.
     */
    public static GenPfmPfmPerformance[] getAll(
            AustinContext con)
            throws AustinException
    {
        // No bind parameters are used, so every row of the table is returned.
        int[] params = null;
        String[] strParams = null;

        String useMesg = "Failed to execute 'getAll' on 'GenPfmPfmPerformance'.";
        IQuery query = con.getDBContext().newQuery(
                QueryXML.GEN_PFM_PFM_PERFORMANCE_GETALL, params, strParams);
        query.setErrMsg(useMesg);
        return (GenPfmPfmPerformance[]) query.execute(inst());
    }

    private void init()
    {
        // This typed empty array is reused by process() as the toArray template.
        _arrayTypeObj = GenPfmPfmPerformance.EMPTY_ARRAY;

    }

    static Class cachedClass;
    static
    {
        Class c = cachedClass;
        if (c == null)
        {
            // The array descriptor is loaded, and the false flag returns its component type, which
            // is this class itself. The logger is therefore named
            // "austin.gendb.GenPfmPfmPerformanceTable".
            c = loadClass("[Laustin.gendb.GenPfmPfmPerformanceTable;", false);
            cachedClass = c;
        }
        logger = Logger.getLogger(c.getName());
    }

    /**
     * When flag is false, name must denote an array class; otherwise getComponentType returns
     * null, and the caller's getName fails. A class that cannot be found surfaces as
     * NoClassDefFoundError during static initialization.
     */
    static Class loadClass(String name, boolean flag)
    {
        try
        {
            Class ret = Class.forName(name);
            return flag ? ret : ret.getComponentType();
        }
        catch (ClassNotFoundException e)
        {
            String errorMessage = e.getMessage();
            throw new NoClassDefFoundError(errorMessage);
        }
    }
    private Object[] _arrayTypeObj;

    public GenPfmPfmPerformanceTable()
    {
        init();
    }

}
