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
 * Row mapper and schema description for tpfm_ppi_profile_info. The structure matches the
 * performance table, plus two non-unique indexes and a sequence lookup.
 */
public class GenPfmPpiProfileInfoTable implements IRsProcessor, IGenDBTable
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
     * Default value to use for COMPANY_ID column. This value is used when
     * the value in DB is NULL.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    /**
     * Default value to use for USER_ID column. This value is used when
     * the value in DB is NULL.
     */
    public static int USER_ID_DEFAULT_VALUE = -1;

    /**
     * Default value to use for PROFILE_ID column. This value is used when
     * the value in DB is NULL.
     */
    public static int PROFILE_ID_DEFAULT_VALUE = -1;

    /**
     * Default value to use for PROFILE_NAME column. This value is used when
     * the value in DB is NULL.
     */
    public static String PROFILE_NAME_DEFAULT_VALUE = "";

    /**
     * Default value to use for START_TIME column. This value is used when
     * the value in DB is NULL.
     */
    public static long START_TIME_DEFAULT_VALUE = -1;

    /**
     * This is built before the static blocks run. It is usable because the constructor reads no
     * static field of this class.
     */
    private static final GenPfmPpiProfileInfoTable _inst =
            new GenPfmPpiProfileInfoTable();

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
     * Both indexes registered below are NON_UNIQUE_INDEX, so this returns false for every name
     * here.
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
     * Index column lists are stored in upper case, in index key order. Unknown names return null.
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
     * Column entries follow the select order that processRecord reads: company, user, profile id,
     * name, start time.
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
            map.put("NAME", "ppi_company_id");
            map.put("TYPE", "number");
            map.put("LENGTH", "9, 0");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "ppi_user_id");
            map.put("TYPE", "number");
            map.put("LENGTH", "9, 0");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "ppi_profile_id");
            map.put("TYPE", "number");
            map.put("LENGTH", "9, 0");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "ppi_profile_name");
            map.put("TYPE", "varchar2");
            map.put("LENGTH", "128");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "ppi_start_time");
            map.put("TYPE", "number");
            // 13 digits exceed int range (max 2147483647, 10 digits), which is why start time is a
            // long and is read as a string.
            map.put("LENGTH", "13, 0");
            tableColumns.add(map);
        }

        tableInfo.put("DROP_STMT", "\n drop table tpfm_ppi_profile_info cascade constraints;");
        tableInfo.put("CREATE_STMT", "\n create table tpfm_ppi_profile_info\n ( \n     ppi_company_id                number(9, 0),\n     ppi_user_id                   number(9, 0),\n     ppi_profile_id                number(9, 0),\n     ppi_profile_name              varchar2(128),\n     ppi_start_time                number(13, 0)\n ) {0}\n ;\n ");
        // The drop line fails on a schema where synonym ppi does not yet exist.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ppi;\n create synonym ppi for tpfm_ppi_profile_info;\n \n ");

        {
            ArrayList collist = new ArrayList();
            HashMap idxinfo = new HashMap();

            // Key order is name, then company. Lookups must constrain ppi_profile_name to use this
            // index.
            collist.add("PPI_PROFILE_NAME");
            collist.add("PPI_COMPANY_ID");

            indexes.put("IPFM_PPI_0", collist);
            indexList.add("IPFM_PPI_0");

            idxinfo.put("TYPE", "NON_UNIQUE_INDEX");
            idxinfo.put("DROP_STMT", "drop index ipfm_ppi_0;");
            idxinfo.put("CREATE_STMT", "create index ipfm_ppi_0 on tpfm_ppi_profile_info (\n         ppi_profile_name,\n         ppi_company_id\n )\n {0};");
            indexInfo.put("IPFM_PPI_0", idxinfo);
        }
        {
            ArrayList collist = new ArrayList();
            HashMap idxinfo = new HashMap();

            // This also leads with ppi_profile_name, so it shares its leading columns with
            // IPFM_PPI_0.
            collist.add("PPI_PROFILE_NAME");
            collist.add("PPI_PROFILE_ID");
            collist.add("PPI_USER_ID");
            collist.add("PPI_COMPANY_ID");

            indexes.put("IPFM_PPI_1", collist);
            indexList.add("IPFM_PPI_1");

            idxinfo.put("TYPE", "NON_UNIQUE_INDEX");
            idxinfo.put("DROP_STMT", "drop index ipfm_ppi_1;");
            idxinfo.put("CREATE_STMT", "create index ipfm_ppi_1 on tpfm_ppi_profile_info (\n         ppi_profile_name,\n         ppi_profile_id,\n         ppi_user_id,\n         ppi_company_id\n )\n {0};");
            indexInfo.put("IPFM_PPI_1", idxinfo);
        }

    }

    private String TABLE_NAME = "tpfm_ppi_profile_info";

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
        GenPfmPpiProfileInfo vo = null;


        int ctr = 0;
        // The end mark is skipped if a row read throws.
        con.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next())
        {
            ctr++;
            vo = processRecord(con, rs);
            if (vo != null) _list.add(vo);
        }
        // The typed template makes the result a GenPfmPpiProfileInfo[]. An empty result gives a
        // zero-length array, not null.
        Object[] objArray = _list.toArray(_arrayTypeObj);
        con.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return objArray;
    }

    public GenPfmPpiProfileInfo processRecord(AustinContext con, ResultSet rs)
            throws AustinException, SQLException
    {
        String _STR_TMP;

        // each column is checked for NULL right after it is read
        int companyId = rs.getInt(1);
        // A zero from getInt is checked with wasNull to tell a stored 0 from NULL. Only NULL
        // becomes -1, and the check must come right after its own getInt.
        companyId = companyId != 0 || !rs.wasNull() ? companyId : COMPANY_ID_DEFAULT_VALUE;
        int userId = rs.getInt(2);
        userId = userId != 0 || !rs.wasNull() ? userId : USER_ID_DEFAULT_VALUE;
        int profileId = rs.getInt(3);
        profileId = profileId != 0 || !rs.wasNull() ? profileId : PROFILE_ID_DEFAULT_VALUE;

        // getString returns null for SQL NULL directly, so no wasNull check is needed.
        String profileName = rs.getString(4);
        if (profileName == null) profileName = PROFILE_NAME_DEFAULT_VALUE;

        long startTime;
        // Reading as a string keeps the full 13-digit value, for example 1234567890123, which
        // getInt could not hold. A non-numeric value throws NumberFormatException out of the
        // mapper.
        _STR_TMP = rs.getString(5);
        if (_STR_TMP == null) startTime = START_TIME_DEFAULT_VALUE;
        else
            startTime = Long.parseLong((new StringBuffer()).append(_STR_TMP).toString());

        return new GenPfmPpiProfileInfo(companyId, userId, profileId, profileName, startTime);
    }

    /**
     * The query's select list must follow the five-column order used by processRecord.
     */
    public static GenPfmPpiProfileInfo[] execDynQuery(
            AustinContext con, String query)
            throws AustinException
    {
        IQuery q = con.getDBContext().newQuery(query);
        return (GenPfmPpiProfileInfo[]) q.execute(inst());
    }

    /**
     * Inserts new GenPfmPpiProfileInfo Objects in the database. The profile id
     * is not passed with this insert.
     *
     * @param con Database Context Object.
     * @param p_obj GenPfmPpiProfileInfo Object.
     * @return int the number of updated rows, an exception is thrown if it is 0.
     */
    public static int insert(AustinContext con,
            GenPfmPpiProfileInfo p_obj)
            throws AustinException
    {
        String useMesg = "Failed to insert 'GenPfmPpiProfileInfo' object.";
        int _index = 0;
        // The profile id is left out, so the insert statement must supply it itself. Compare
        // insertAll, which binds it.
        int[] params = 
        {
            p_obj.getCompanyId(),
            p_obj.getUserId()
        }; 
        String[] strParams =
        {
            p_obj.getProfileName(),
            p_obj.getStartTime() == Long.MIN_VALUE ? null : (new StringBuffer()).append(p_obj.getStartTime()).toString()
        };
        int retVal = 0;
        retVal =
                con.getDBContext().executeUpdate(
                        QueryXML.GEN_PFM_PPI_PROFILE_INFO_INSERT, params, strParams, useMesg);

        // Zero affected rows raises the exception, so a returned value is at least 1.
        if (retVal == 0) throw new AustinException(useMesg);

        return retVal;
    }

    /**
     * Inserts new GenPfmPpiProfileInfo Objects in the database. <b>Note that this call does
     * not use any sequence to generate a unique index and the index passed by the
     * user is used.</b>
     *
     * @param con Database Context Object.
     * @param p_obj GenPfmPpiProfileInfo Object.
     * @return int the number of updated rows, an exception is thrown if it is 0.
     */
    public static int insertAll(AustinContext con,
            GenPfmPpiProfileInfo p_obj)
            throws AustinException
    {
        String useMesg = "Failed to insert 'GenPfmPpiProfileInfo' object using insertAll().";
        int _index = 0;
        // The caller's profile id is bound as the third integer parameter. Ints and strings are
        // bound as separate arrays, in this order.
        int[] params = 
        {
            p_obj.getCompanyId(),
            p_obj.getUserId(),
            p_obj.getProfileId()
        }; 
        String[] strParams =
        {
            p_obj.getProfileName(),
            p_obj.getStartTime() == Long.MIN_VALUE ? null : (new StringBuffer()).append(p_obj.getStartTime()).toString()
        };
        int retVal = 0;
        retVal =
                con.getDBContext().executeUpdate(
                        QueryXML.GEN_PFM_PPI_PROFILE_INFO_INSERTALL, params, strParams, useMesg);

        if (retVal == 0) throw new AustinException(useMesg);

        return retVal;
    }

    /**
     * Returns the unique id for the next available Sequence.
     *
     * @param con Database Context Object.
     * @return int the next sequence value, otherwise an exception is thrown.
     */
    public static int getSequence(AustinContext con)
            throws AustinException
    {
        int seq = Integer.MIN_VALUE;

        String useMesg = "Failed to get sequence for 'GenPfmPpiProfileInfo'";

        IQuery query = null;

        query = con.getDBContext().newQuery(QueryXML.GEN_PFM_PPI_PROFILE_INFO_GETSEQUENCE, null, null);

        query.setErrMsg(useMesg);

        // Int1DProcessor yields one int per row. Anything other than exactly one row, whether none
        // or several, is reported as a failure.
        int[] seqA = (int[]) query.execute(Int1DProcessor.inst());

        if (seqA.length != 1) throw new AustinException(useMesg);

        seq = seqA[0];

        return seq;
    }

    private void init()
    {
        _arrayTypeObj = GenPfmPpiProfileInfo.EMPTY_ARRAY;

    }

    static Class cachedClass;
    static
    {
        Class c = cachedClass;
        if (c == null)
        {
            // The false flag strips the array level, giving this class, so the logger is named
            // after GenPfmPpiProfileInfoTable.
            c = loadClass("[Laustin.gendb.GenPfmPpiProfileInfoTable;", false);
            cachedClass = c;
        }
        logger = Logger.getLogger(c.getName());
    }

    /**
     * Name must be an array descriptor when flag is false, or getComponentType returns null. A
     * class that cannot be found becomes NoClassDefFoundError in the static initializer.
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

    public GenPfmPpiProfileInfoTable()
    {
        init();
    }

}
