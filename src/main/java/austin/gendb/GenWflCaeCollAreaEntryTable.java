/*
 * Maps rows of the twfl_cae_coll_area_entry table to GenWflCaeCollAreaEntry objects and back. A
 * static initializer builds shared schema metadata that the IGenDBTable getters hand out: column
 * descriptors, DDL text and one index. A single shared instance serves as the result-set
 * processor. The static finders bind int and string parameter arrays to named QueryXML statements
 * and pass inst() to IQuery.execute, which drives process, which calls processRecord once per row.
 * Insert and update methods throw when executeUpdate returns zero, while the delete methods return
 * the count unchecked.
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
import java.util.Date;
import java.util.HashMap;

public class GenWflCaeCollAreaEntryTable implements IRsProcessor, IGenDBTable {

    private static Logger logger;

    /**
     * Maps each index name to its ordered list of column names. Keys are upper-case and HashMap
     * lookups are case-sensitive, so getIndexColumns must be given "IWFL_CAE_0" exactly.
     */
    public static HashMap indexes;
    /**
     * Index names in definition order; it holds only IWFL_CAE_0.
     */
    public static ArrayList indexList;
    /**
     * One HashMap per column with NAME, TYPE and LENGTH keys, in table column order; processRecord
     * reads result columns by the same positions, 1 to 8.
     */
    public static ArrayList tableColumns;
    /**
     * Table-level DDL text keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo;
    /**
     * Per-index map of TYPE, DROP_STMT and CREATE_STMT, keyed by the same names as indexes.
     */
    public static HashMap indexInfo;
    /**
     * Shared processor returned by inst(). Its only state is the fixed array type token, and
     * process keeps its row list local, so one instance serves every query.
     */
    private static GenWflCaeCollAreaEntryTable _inst;

    /**
     * Values that processRecord substitutes for SQL NULL: the id columns map to -1, the deadline
     * to null, the data to an empty string and the availability flag to the zero character.
     */
    public static int CMP_ID_DEFAULT_VALUE;
    public static int CA_ID_DEFAULT_VALUE;
    public static int ENTRY_ID_DEFAULT_VALUE;
    public static int STEP_PATH_ID_DEFAULT_VALUE;
    public static int DEADLINE_STEP_PATH_ID_DEFAULT_VALUE;
    public static Date DEADLINE_DEFAULT_VALUE;
    public static String DATA_DEFAULT_VALUE;
    public static char AVAILABLE_DEFAULT_VALUE;

    /**
     * Cached Class object, filled the first time the static block asks for it.
     */
    static Class classGenWflCaeCollAreaEntryTable;

    static {
        // Gets the class through its array descriptor. Class.forName on the "[L...;" name yields
        // GenWflCaeCollAreaEntryTable[].class, and loadClass with false returns its component
        // type, GenWflCaeCollAreaEntryTable.class, whose name becomes the logger name.
        logger = Logger.getLogger((classGenWflCaeCollAreaEntryTable != null ?
                classGenWflCaeCollAreaEntryTable :
                (classGenWflCaeCollAreaEntryTable = loadClass("[Laustin.gendb.GenWflCaeCollAreaEntryTable;", false))).getName());
        // Created before the collections below; the constructor only sets _arrayTypeObj, so it
        // does not depend on them.
        _inst = new GenWflCaeCollAreaEntryTable();
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        HashMap hashmap = new HashMap();
        hashmap.put("NAME", "cae_cmp_id");
        hashmap.put("TYPE", "number");
        hashmap.put("LENGTH", "9,0");
        tableColumns.add(hashmap);
        hashmap = new HashMap();
        hashmap.put("NAME", "cae_ca_id");
        hashmap.put("TYPE", "number");
        hashmap.put("LENGTH", "9,0");
        tableColumns.add(hashmap);
        hashmap = new HashMap();
        hashmap.put("NAME", "cae_entry_id");
        hashmap.put("TYPE", "number");
        hashmap.put("LENGTH", "9,0");
        tableColumns.add(hashmap);
        hashmap = new HashMap();
        hashmap.put("NAME", "cae_step_path_id");
        hashmap.put("TYPE", "number");
        hashmap.put("LENGTH", "9,0");
        tableColumns.add(hashmap);
        hashmap = new HashMap();
        hashmap.put("NAME", "cae_deadline_step_path_id");
        hashmap.put("TYPE", "number");
        hashmap.put("LENGTH", "9,0");
        tableColumns.add(hashmap);
        hashmap = new HashMap();
        hashmap.put("NAME", "cae_deadline");
        hashmap.put("TYPE", "date");
        hashmap.put("LENGTH", "");
        tableColumns.add(hashmap);
        hashmap = new HashMap();
        hashmap.put("NAME", "cae_data");
        hashmap.put("TYPE", "varchar2");
        hashmap.put("LENGTH", "3000");
        tableColumns.add(hashmap);
        hashmap = new HashMap();
        hashmap.put("NAME", "cae_available");
        hashmap.put("TYPE", "char");
        hashmap.put("LENGTH", "");
        tableColumns.add(hashmap);
        tableInfo.put("DROP_STMT", "\n drop table twfl_cae_coll_area_entry cascade constraints;");
        // The {0} placeholder at the end of the column list is left unfilled here, for the caller
        // to substitute before the text is run.
        tableInfo.put("CREATE_STMT", "\n create table twfl_cae_coll_area_entry\n ( \n     cae_cmp_id                    number(9,0),\n     cae_ca_id                     number(9,0),\n     cae_entry_id                  number(9,0),\n     cae_step_path_id              number(9,0),\n     cae_deadline_step_path_id     number(9,0),\n     cae_deadline                  date,\n     cae_data                      varchar2(3000),\n     cae_available                 char\n ) {0}\n ;\n ");
        // Drops the short alias cae and then creates it again for the table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym cae;\n create synonym cae for twfl_cae_coll_area_entry;\n \n ");
        ArrayList arraylist2 = new ArrayList();
        HashMap hashmap1 = new HashMap();
        // The column order here matches the CREATE INDEX text: cae_cmp_id, cae_ca_id,
        // cae_step_path_id, cae_entry_id. The update methods bind their four key values in this
        // same order.
        arraylist2.add("CAE_CMP_ID");
        arraylist2.add("CAE_CA_ID");
        arraylist2.add("CAE_STEP_PATH_ID");
        arraylist2.add("CAE_ENTRY_ID");
        indexes.put("IWFL_CAE_0", arraylist2);
        indexList.add("IWFL_CAE_0");
        // NON_UNIQUE_INDEX makes isIndexUnique return false for this index.
        hashmap1.put("TYPE", "NON_UNIQUE_INDEX");
        hashmap1.put("DROP_STMT", "drop index iwfl_cae_0;");
        hashmap1.put("CREATE_STMT", "create index iwfl_cae_0 on twfl_cae_coll_area_entry (\n         cae_cmp_id,\n         cae_ca_id,\n         cae_step_path_id,\n         cae_entry_id\n )\n {0};");
        indexInfo.put("IWFL_CAE_0", hashmap1);
        CMP_ID_DEFAULT_VALUE = -1;
        CA_ID_DEFAULT_VALUE = -1;
        ENTRY_ID_DEFAULT_VALUE = -1;
        STEP_PATH_ID_DEFAULT_VALUE = -1;
        DEADLINE_STEP_PATH_ID_DEFAULT_VALUE = -1;
        DEADLINE_DEFAULT_VALUE = null;
        DATA_DEFAULT_VALUE = "";
        AVAILABLE_DEFAULT_VALUE = '\0';
    }

    /**
     * Array passed to toArray in process; its runtime type decides the type of the array process
     * returns, which the static finders cast to GenWflCaeCollAreaEntry[].
     */
    private Object _arrayTypeObj[];

    public String getTableName()
    {
        return "twfl_cae_coll_area_entry";
    }

    public ArrayList getColumns()
    {
        // Returns the shared static list itself, so any change a caller makes is seen by every
        // user of the class.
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
     * Returns null for an unknown index name; the lookup is case-sensitive, so "iwfl_cae_0"
     * misses.
     */
    public String getIndexType(String s)
    {
        HashMap hashmap = (HashMap)indexInfo.get(s);
        if(hashmap != null)
            return (String)hashmap.get("TYPE");
        else
            return null;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. An unknown name gives a null type and so
     * false, and IWFL_CAE_0 also gives false.
     */
    public boolean isIndexUnique(String s)
    {
        String s1 = getIndexType(s);
        boolean flag = false;
        if("UNIQUE_INDEX".equals(s1) || "UNIQUE_KEY".equals(s1))
            flag = true;
        return flag;
    }

    /**
     * Goes through getIndexes, returning the live list, or null for an unknown name.
     */
    public ArrayList getIndexColumns(String s)
    {
        return (ArrayList)getIndexes().get(s);
    }

    /**
     * tableInfo is set in the static block, so the null branch is only reached if a caller has set
     * the public field to null.
     */
    public String getDropSql()
    {
        if(tableInfo != null)
            return (String)tableInfo.get("DROP_STMT");
        else
            return null;
    }

    public String getCreateSql()
    {
        if(tableInfo != null)
            return (String)tableInfo.get("CREATE_STMT");
        else
            return null;
    }

    public String getSynonymSql()
    {
        if(tableInfo != null)
            return (String)tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }

    /**
     * Null for an unknown index name, otherwise that index's DROP_STMT text.
     */
    public String getIndexDropSql(String s)
    {
        HashMap hashmap = (HashMap)indexInfo.get(s);
        if(hashmap != null)
            return (String)hashmap.get("DROP_STMT");
        else
            return null;
    }

    public String getIndexCreateSql(String s)
    {
        HashMap hashmap = (HashMap)indexInfo.get(s);
        if(hashmap != null)
            return (String)hashmap.get("CREATE_STMT");
        else
            return null;
    }

    /**
     * Returns the one instance created in the static block; every finder passes it to
     * IQuery.execute.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every remaining row and keeps each non-null record from processRecord. The loop is
     * wrapped in a perf-log iteration named AbstractRsProcessor::ReadingResultSet.
     */
    public Object process(AustinContext austincontext, ResultSet resultset)
        throws AustinException, SQLException
    {
        ArrayList arraylist1 = new ArrayList();
        int i = 0;
        austincontext.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(resultset.next()) 
        {
            i++;
            GenWflCaeCollAreaEntry genwflcaecollareaentry = processRecord(austincontext, resultset);
            if(genwflcaecollareaentry != null)
                arraylist1.add(genwflcaecollareaentry);
        }
        // toArray allocates a new array of _arrayTypeObj's runtime type whenever the list is
        // longer than that array, which lets callers cast the Object result to
        // GenWflCaeCollAreaEntry[].
        Object agenwflcaecollareaentry[] = arraylist1.toArray(_arrayTypeObj);
        austincontext.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return agenwflcaecollareaentry;
    }

    /**
     * Converts the current row into one entry by reading columns 1 to 8 by position, so the query
     * must select them in the order of tableColumns. It returns a new object or throws, never
     * null, so process keeps every row.
     */
    public GenWflCaeCollAreaEntry processRecord(AustinContext austincontext, ResultSet resultset)
        throws AustinException, SQLException
    {
        int i = 0;
        int j = 0;
        int k = 0;
        int l = 0;
        int i1 = 0;
        String s = null;
        Date date = null;
        String s1 = null;
        char c = '\0';
        // A zero value from getInt is only replaced by the default when the column was SQL NULL
        i = resultset.getInt(1);
        // Example: a NULL cae_cmp_id reads as 0 with wasNull true, so i becomes -1, while a stored
        // 0 reads as 0 with wasNull false and stays 0. wasNull is checked straight after each
        // getInt because it reports on the last column read.
        i = i != 0 ? i : resultset.wasNull() ? CMP_ID_DEFAULT_VALUE : i;
        j = resultset.getInt(2);
        j = j != 0 ? j : resultset.wasNull() ? CA_ID_DEFAULT_VALUE : j;
        k = resultset.getInt(3);
        k = k != 0 ? k : resultset.wasNull() ? ENTRY_ID_DEFAULT_VALUE : k;
        l = resultset.getInt(4);
        l = l != 0 ? l : resultset.wasNull() ? STEP_PATH_ID_DEFAULT_VALUE : l;
        i1 = resultset.getInt(5);
        i1 = i1 != 0 ? i1 : resultset.wasNull() ? DEADLINE_STEP_PATH_ID_DEFAULT_VALUE : i1;
        s = resultset.getString(6);
        // The deadline is fetched as text and parsed by the date context's dateFromDB; a NULL
        // column gives DEADLINE_DEFAULT_VALUE, which is null.
        date = s != null ? austincontext.getDateContext().dateFromDB((new StringBuffer()).append(s).toString()) : DEADLINE_DEFAULT_VALUE;
        s1 = resultset.getString(7);
        s1 = s1 != null ? s1 : DATA_DEFAULT_VALUE;
        String s2 = resultset.getString(8);
        // Only the first character of cae_available is kept; NULL gives the zero character.
        c = s2 != null ? s2.charAt(0) : AVAILABLE_DEFAULT_VALUE;
        return new GenWflCaeCollAreaEntry(i, j, k, l, i1, date, s1, c);
    }

    /**
     * Runs caller-supplied SQL text with no bound parameters and maps the rows through inst(). Its
     * select list must follow the column order processRecord expects.
     */
    public static GenWflCaeCollAreaEntry[] execDynQuery(AustinContext austincontext, String s)
        throws AustinException
    {
        return (GenWflCaeCollAreaEntry[])austincontext.getDBContext().newQuery(s).execute(inst());
    }

    /**
     * Binds the five ids as ints in table column order, and the deadline, data and availability as
     * strings. The deadline goes through formatJava4DBDateTime, and the availability char becomes
     * a one-character string. A zero result throws an AustinException carrying the same message
     * passed to executeUpdate.
     */
    public static int insert(AustinContext austincontext, GenWflCaeCollAreaEntry genwflcaecollareaentry)
        throws AustinException
    {
        String s = "Failed to insert 'GenWflCaeCollAreaEntry' object.";
        int ai[] = {
            genwflcaecollareaentry.getCmpId(), genwflcaecollareaentry.getCaId(), genwflcaecollareaentry.getEntryId(), genwflcaecollareaentry.getStepPathId(), genwflcaecollareaentry.getDeadlineStepPathId()
        };
        String as[] = {
            austincontext.getDateContext().formatJava4DBDateTime(genwflcaecollareaentry.getDeadline()), genwflcaecollareaentry.getData(), String.valueOf(genwflcaecollareaentry.getAvailable())
        };
        int i = 0;
        i = austincontext.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_INSERT, ai, as, s);
        if(i == 0)
            throw new AustinException(s);
        else
            return i;
    }

    /**
     * Binds two int keys, with no string parameters, to the GETBYCAID statement. The error message
     * is attached to the query for failures during execute.
     */
    public static GenWflCaeCollAreaEntry[] getByCaId(AustinContext austincontext, int i, int j)
        throws AustinException
    {
        int ai[] = {
            i, j
        };
        String as[] = null;
        String s = "Failed to execute 'getByCaId' on 'GenWflCaeCollAreaEntry'.";
        IQuery iquery = austincontext.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCAID, ai, as);
        iquery.setErrMsg(s);
        return (GenWflCaeCollAreaEntry[])iquery.execute(inst());
    }

    /**
     * Returns the executeUpdate result as it comes; zero matching rows is not an error here,
     * unlike in insert and the update methods.
     */
    public static int delByCaId(AustinContext austincontext, int i, int j)
        throws AustinException
    {
        int ai[] = {
            i, j
        };
        String as[] = null;
        String s = "Failed to execute 'delByCaId' on 'GenWflCaeCollAreaEntry'.";
        return austincontext.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_DELBYCAID, ai, as, s);
    }

    /**
     * Binds three int keys and no strings to the GETBYCAENTRYID statement, returning every
     * matching row.
     */
    public static GenWflCaeCollAreaEntry[] getByCaEntryId(AustinContext austincontext, int i, int j, int k)
        throws AustinException
    {
        int ai[] = {
            i, j, k
        };
        String as[] = null;
        String s = "Failed to execute 'getByCaEntryId' on 'GenWflCaeCollAreaEntry'.";
        IQuery iquery = austincontext.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCAENTRYID, ai, as);
        iquery.setErrMsg(s);
        return (GenWflCaeCollAreaEntry[])iquery.execute(inst());
    }

    public static int delByCaEntryId(AustinContext austincontext, int i, int j, int k)
        throws AustinException
    {
        int ai[] = {
            i, j, k
        };
        String as[] = null;
        String s = "Failed to execute 'delByCaEntryId' on 'GenWflCaeCollAreaEntry'.";
        return austincontext.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_DELBYCAENTRYID, ai, as, s);
    }

    public static GenWflCaeCollAreaEntry[] getByCaStepPathId(AustinContext austincontext, int i, int j, int k)
        throws AustinException
    {
        int ai[] = {
            i, j, k
        };
        String as[] = null;
        String s = "Failed to execute 'getByCaStepPathId' on 'GenWflCaeCollAreaEntry'.";
        IQuery iquery = austincontext.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCASTEPPATHID, ai, as);
        iquery.setErrMsg(s);
        return (GenWflCaeCollAreaEntry[])iquery.execute(inst());
    }

    public static int delByCaStepPathId(AustinContext austincontext, int i, int j, int k)
        throws AustinException
    {
        int ai[] = {
            i, j, k
        };
        String as[] = null;
        String s = "Failed to execute 'delByCaStepPathId' on 'GenWflCaeCollAreaEntry'.";
        return austincontext.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_DELBYCASTEPPATHID, ai, as, s);
    }

    /**
     * Expects at most one row for the four keys: more than one throws, none returns null, and
     * exactly one returns that entry.
     */
    public static GenWflCaeCollAreaEntry getByCaStepPathIdEntryId(AustinContext austincontext, int i, int j, int k, int l)
        throws AustinException
    {
        int ai[] = {
            i, j, k, l
        };
        String as[] = null;
        String s = "Failed to execute 'getByCaStepPathIdEntryId' on 'GenWflCaeCollAreaEntry'.";
        IQuery iquery = austincontext.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCASTEPPATHIDENTRYID, ai, as);
        iquery.setErrMsg(s);
        GenWflCaeCollAreaEntry agenwflcaecollareaentry[] = (GenWflCaeCollAreaEntry[])iquery.execute(inst());
        if(agenwflcaecollareaentry.length > 1)
            throw new AustinException("Too many values returned by GenWflCaeCollAreaEntry.getByCaStepPathIdEntryId(...).");
        if(agenwflcaecollareaentry.length == 1)
            return agenwflcaecollareaentry[0];
        else
            return null;
    }

    /**
     * Same row-count rule as getByCaStepPathIdEntryId, but it runs the FORUPDATE statement.
     */
    public static GenWflCaeCollAreaEntry getByCaStepPathIdEntryIdForUpdate(AustinContext austincontext, int i, int j, int k, int l)
        throws AustinException
    {
        int ai[] = {
            i, j, k, l
        };
        String as[] = null;
        String s = "Failed to execute 'getByCaStepPathIdEntryIdForUpdate' on 'GenWflCaeCollAreaEntry'.";
        IQuery iquery = austincontext.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCASTEPPATHIDENTRYIDFORUPDATE, ai, as);
        iquery.setErrMsg(s);
        GenWflCaeCollAreaEntry agenwflcaecollareaentry[] = (GenWflCaeCollAreaEntry[])iquery.execute(inst());
        if(agenwflcaecollareaentry.length > 1)
            throw new AustinException("Too many values returned by GenWflCaeCollAreaEntry.getByCaStepPathIdEntryIdForUpdate(...).");
        if(agenwflcaecollareaentry.length == 1)
            return agenwflcaecollareaentry[0];
        else
            return null;
    }

    public static int delByCaStepPathIdEntryId(AustinContext austincontext, int i, int j, int k, int l)
        throws AustinException
    {
        int ai[] = {
            i, j, k, l
        };
        String as[] = null;
        String s = "Failed to execute 'delByCaStepPathIdEntryId' on 'GenWflCaeCollAreaEntry'.";
        return austincontext.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_DELBYCASTEPPATHIDENTRYID, ai, as, s);
    }

    /**
     * Uses only a string parameter, the date formatted by formatJava4DBDateTime; the int array is
     * null.
     */
    public static GenWflCaeCollAreaEntry[] getByDeadline(AustinContext austincontext, Date date)
        throws AustinException
    {
        int ai[] = null;
        String as[] = {
            austincontext.getDateContext().formatJava4DBDateTime(date)
        };
        String s = "Failed to execute 'getByDeadline' on 'GenWflCaeCollAreaEntry'.";
        IQuery iquery = austincontext.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYDEADLINE, ai, as);
        iquery.setErrMsg(s);
        return (GenWflCaeCollAreaEntry[])iquery.execute(inst());
    }

    /**
     * Binds the key as getCmpId, getCaId, getStepPathId, getEntryId, in index column order, and
     * the availability char as a one-character string. Zero affected rows throws.
     */
    public static int updateAvailability(AustinContext austincontext, GenWflCaeCollAreaEntry genwflcaecollareaentry)
        throws AustinException
    {
        int ai[] = {
            genwflcaecollareaentry.getCmpId(), genwflcaecollareaentry.getCaId(), genwflcaecollareaentry.getStepPathId(), genwflcaecollareaentry.getEntryId()
        };
        String as[] = {
            String.valueOf(genwflcaecollareaentry.getAvailable())
        };
        String s = "Failed to execute 'updateAvailability' on 'GenWflCaeCollAreaEntry'.";
        int i = 0;
        i = austincontext.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_UPDATEAVAILABILITY, ai, as, s);
        if(i == 0)
            throw new AustinException(s);
        else
            return i;
    }

    /**
     * Same key binding as updateAvailability, with the data string as the only string parameter;
     * zero affected rows throws.
     */
    public static int updateData(AustinContext austincontext, GenWflCaeCollAreaEntry genwflcaecollareaentry)
        throws AustinException
    {
        int ai[] = {
            genwflcaecollareaentry.getCmpId(), genwflcaecollareaentry.getCaId(), genwflcaecollareaentry.getStepPathId(), genwflcaecollareaentry.getEntryId()
        };
        String as[] = {
            genwflcaecollareaentry.getData()
        };
        String s = "Failed to execute 'updateData' on 'GenWflCaeCollAreaEntry'.";
        int i = 0;
        i = austincontext.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_UPDATEDATA, ai, as, s);
        if(i == 0)
            throw new AustinException(s);
        else
            return i;
    }

    /**
     * Puts the deadline step path id ahead of the four key ids in the int array, with the
     * formatted deadline as the only string, so the statement's placeholders must expect that
     * order.
     */
    public static int updateDeadline(AustinContext austincontext, GenWflCaeCollAreaEntry genwflcaecollareaentry)
        throws AustinException
    {
        int ai[] = {
            genwflcaecollareaentry.getDeadlineStepPathId(), genwflcaecollareaentry.getCmpId(), genwflcaecollareaentry.getCaId(), genwflcaecollareaentry.getStepPathId(), genwflcaecollareaentry.getEntryId()
        };
        String as[] = {
            austincontext.getDateContext().formatJava4DBDateTime(genwflcaecollareaentry.getDeadline())
        };
        String s = "Failed to execute 'updateDeadline' on 'GenWflCaeCollAreaEntry'.";
        int i = 0;
        i = austincontext.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_UPDATEDEADLINE, ai, as, s);
        if(i == 0)
            throw new AustinException(s);
        else
            return i;
    }

    /**
     * Binds the four key ids, then data and availability as two strings in that order; zero
     * affected rows throws.
     */
    public static int updateDataAndAvailability(AustinContext austincontext, GenWflCaeCollAreaEntry genwflcaecollareaentry)
        throws AustinException
    {
        int ai[] = {
            genwflcaecollareaentry.getCmpId(), genwflcaecollareaentry.getCaId(), genwflcaecollareaentry.getStepPathId(), genwflcaecollareaentry.getEntryId()
        };
        String as[] = {
            genwflcaecollareaentry.getData(), String.valueOf(genwflcaecollareaentry.getAvailable())
        };
        String s = "Failed to execute 'updateDataAndAvailability' on 'GenWflCaeCollAreaEntry'.";
        int i = 0;
        i = austincontext.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_UPDATEDATAANDAVAILABILITY, ai, as, s);
        if(i == 0)
            throw new AustinException(s);
        else
            return i;
    }

    /**
     * Loads a class by name. With flag false it returns the component type, which for the array
     * descriptor used in the static block is the class itself, and for a non-array name would be
     * null. A missing class becomes a NoClassDefFoundError with the same message.
     */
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
            String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
        return class1;
    }

    /**
     * Sets the array type token used by process; the constructor calls it, so every instance has
     * the token before process runs.
     */
    private final void initFields()
    {
        _arrayTypeObj = GenWflCaeCollAreaEntry.EMPTY_ARRAY;
    }

    public GenWflCaeCollAreaEntryTable()
    {
        initFields();
    }


}
