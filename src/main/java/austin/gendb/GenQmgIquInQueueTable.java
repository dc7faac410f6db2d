/*
 * Describes the tqmg_iqu_in_queue table and turns its rows into GenQmgIquInQueue records. At class
 * load, a static initializer fills shared collections with column, primary-key and DDL metadata,
 * which the instance getters hand back. It also creates the one processor instance that the static
 * query methods pass to IQuery.execute. process walks a ResultSet and calls processRecord for each
 * row, which puts defaults in place of SQL NULLs. The insert and lookup methods bind int and
 * string arguments by position to named statements from QueryXML.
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
import java.util.Date;
import java.util.HashMap;

/**
 * Serves as both the table's metadata source and the row processor, so one object answers schema
 * questions and builds records from query results.
 */
public class GenQmgIquInQueueTable      implements IRsProcessor, IGenDBTable
{    
    private static Logger logger = 
      Logger.getLogger(GenQmgIquInQueueTable.class.getName());

    /**
     * Maps an index name such as "IQU_0_PK" to the list of column names it covers; getIndexColumns
     * reads it.
     */
    public static HashMap indexes = new HashMap();

    /**
     * Holds the index names in the order they were registered.
     */
    public static ArrayList indexList = new ArrayList();

    /**
     * Holds one map per column, in table order, each with NAME, TYPE and LENGTH entries;
     * getColumns returns this same list object.
     */
    public static ArrayList tableColumns = new ArrayList();

    /**
     * Holds the table-level DROP_STMT, CREATE_STMT and SYNONYM_STMT SQL texts.
     */
    public static HashMap tableInfo = new HashMap();

    /**
     * Maps an index name to a map holding its TYPE and its DROP_STMT and CREATE_STMT texts.
     */
    public static HashMap indexInfo = new HashMap();

    private static GenQmgIquInQueueTable _inst;

    /**
     * Runs after the static collections above are initialized, because field initializers and
     * static blocks execute in textual order; moving this block above them would make the put and
     * add calls fail on null.
     */
    static
    {
      // The constructor only sets _arrayTypeObj, so building the instance here does not depend on
      // the default-value fields declared further down.
      _inst = new GenQmgIquInQueueTable();

        HashMap KEY;

        // IQU_IN_ID
        KEY = new HashMap();
        KEY.put("NAME", "iqu_in_id");
        KEY.put("TYPE", "number");
        // An empty LENGTH means the column has no precision, matching the bare "number" in
        // CREATE_STMT.
        KEY.put("LENGTH", "");
        tableColumns.add(KEY);

        // IQU_CMP_ID
        KEY = new HashMap();
        KEY.put("NAME", "iqu_cmp_id");
        KEY.put("TYPE", "number");
        // This LENGTH text is the precision and scale, matching "number(9, 0)" in the create
        // statement.
        KEY.put("LENGTH", "9, 0");
        tableColumns.add(KEY);

        // IQU_DEFN_ID
        KEY = new HashMap();
        KEY.put("NAME", "iqu_defn_id");
        KEY.put("TYPE", "number");
        KEY.put("LENGTH", "");
        tableColumns.add(KEY);

        // IQU_IN_TIME
        KEY = new HashMap();
        KEY.put("NAME", "iqu_in_time");
        KEY.put("TYPE", "date");
        KEY.put("LENGTH", "");
        tableColumns.add(KEY);

        // IQU_OUT_TIME
        KEY = new HashMap();
        KEY.put("NAME", "iqu_out_time");
        KEY.put("TYPE", "date");
        KEY.put("LENGTH", "");
        tableColumns.add(KEY);

        // IQU_DESTN_ID
        KEY = new HashMap();
        KEY.put("NAME", "iqu_destn_id");
        KEY.put("TYPE", "number");
        KEY.put("LENGTH", "");
        tableColumns.add(KEY);

        // IQU_STATUS
        KEY = new HashMap();
        KEY.put("NAME", "iqu_status");
        KEY.put("TYPE", "varchar2");
        KEY.put("LENGTH", "1000");
        tableColumns.add(KEY);

        ArrayList temp;

    // IQU_0_PK
    KEY = new HashMap();
        // isIndexUnique reports false for this type, because it only accepts UNIQUE_INDEX or
        // UNIQUE_KEY.
        KEY.put("TYPE", "PRIMARY_KEY");
        KEY.put("DROP_STMT", "alter table tqmg_iqu_in_queue drop \n" +
             "     constraint iqu_0_pk;");
        KEY.put("CREATE_STMT", "alter table tqmg_iqu_in_queue add \n" +
             "     constraint iqu_0_pk\n" +
             "         primary key (iqu_in_id);");
        indexInfo.put("IQU_0_PK", KEY);

        // TABLE_INFO
        tableInfo.put("DROP_STMT", "\n"+
             " drop table tqmg_iqu_in_queue cascade constraints;");
        // The statement text keeps a literal {0} after the column list, which this class never
        // fills in.
        tableInfo.put("CREATE_STMT", "\n"+
             " create table tqmg_iqu_in_queue\n"+
             " ( \n"+
             "     iqu_in_id                     number,\n"+
             "     iqu_cmp_id                    number(9, 0),\n"+
             "     iqu_defn_id                   number,\n"+
             "     iqu_in_time                   date,\n"+
             "     iqu_out_time                  date,\n"+
             "     iqu_destn_id                  number,\n"+
             "     iqu_status                    varchar2(1000),\n"+

             "     constraint iqu_0_pk\n"+
             "         primary key (iqu_in_id)\n"+
             " ) {0}\n"+
             " ;\n"+
             " ");
        // Holds a drop and a create statement in one string.
        tableInfo.put("SYNONYM_STMT","\n"+
                       " drop synonym iqu;\n"+
                       " create synonym iqu for tqmg_iqu_in_queue;\n"+
                       " \n ");

        // IQU_0_PK
        temp = new ArrayList();

    // Index columns are stored in upper case, while the NAME entries in tableColumns are lower
    // case.
    temp.add("IQU_IN_ID");

        indexes.put("IQU_0_PK", temp);
        indexList.add( "IQU_0_PK");
    }

    /**
     * These defaults replace SQL NULLs in processRecord: -1 for ints, null for dates and "" for
     * the status.
     */
    public static int IN_ID_DEFAULT_VALUE = -1;

    public static int CMP_ID_DEFAULT_VALUE = -1;

    public static int DEFN_ID_DEFAULT_VALUE = -1;

    public static Date IN_TIME_DEFAULT_VALUE = null;

    public static Date OUT_TIME_DEFAULT_VALUE = null;

    public static int DESTN_ID_DEFAULT_VALUE = -1;

    public static String STATUS_DEFAULT_VALUE = "";

    public String getTableName()
    {
        return "tqmg_iqu_in_queue";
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
     * Returns null for an index name that is not in indexInfo; keys are case-sensitive, so
     * "iqu_0_pk" finds nothing.
     */
    public String getIndexType(String indexName)
    {
      HashMap indexHash = (HashMap) indexInfo.get(indexName);
      if (indexHash != null)
        return (String) indexHash.get("TYPE");
      return null;
    }

    /**
     * Example: "IQU_0_PK" has type PRIMARY_KEY, so this returns false, and an unknown name gives a
     * null type, which also gives false.
     */
    public boolean isIndexUnique(String indexName)
    {
      String indexType = getIndexType(indexName);
      boolean isUnique = (("UNIQUE_INDEX".equals(indexType)) ||
                         ("UNIQUE_KEY".equals(indexType)));
      return isUnique;
    }

    /**
     * Returns null for an unknown index name.
     */
    public ArrayList getIndexColumns(String indexName)
    {
      return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql()
    {
      if (tableInfo != null)
        return (String) tableInfo.get("DROP_STMT");
      return null;
    }

    public String getCreateSql()
    {
      if (tableInfo != null)
        return (String) tableInfo.get("CREATE_STMT");
      return null;
    }

    public String getSynonymSql()
    {
      if (tableInfo != null)
        return (String) tableInfo.get("SYNONYM_STMT");
      return null;
    }

    public String getIndexDropSql(String indexName)
    {
      HashMap indexHash = (HashMap) indexInfo.get(indexName);
      if (indexHash != null)
      {
        return (String) indexHash.get("DROP_STMT");
      }
      return null;
    }

    public String getIndexCreateSql(String indexName)
    {
      HashMap indexHash = (HashMap) indexInfo.get(indexName);
      if (indexHash != null)
        return (String) indexHash.get("CREATE_STMT");
      return null;
    }


    /**
     * Returns the single processor built at class load, which the static query methods below
     * share.
     */
    public static IRsProcessor inst()
    {
      return _inst;
    }


    // The Processor...
    public Object process(AustinContext context, ResultSet rs)
          throws AustinException, SQLException
    {
        ArrayList _accumulator_ = new ArrayList();
        
        int _count_ = 0;

        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(rs.next())
        {            
            _count_++;

            GenQmgIquInQueue record = 
                processRecord(context, rs);
            // Rows for which processRecord returns null are left out of the result.
            if(record != null)
                _accumulator_.add(record);
        }

        // Passing _arrayTypeObj gives the result the runtime type of that array, which the
        // (GenQmgIquInQueue[]) casts in the query methods rely on.
        Object[] retVal =
            _accumulator_.toArray(_arrayTypeObj);

	context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

        return retVal;
    }

    public GenQmgIquInQueue processRecord(
                AustinContext context,
                ResultSet rs)
        throws AustinException, SQLException
    {
      GenQmgIquInQueue _record;
      int iqu_in_id;
      int iqu_cmp_id;
      int iqu_defn_id;
      Date iqu_in_time;
      Date iqu_out_time;
      int iqu_destn_id;
      String iqu_status;
      String dateStr;

      
        // Columns are read by position, so any query processed here must select the seven columns
        // in tableColumns order.
        iqu_in_id = (rs.getInt(1));
        // getInt yields 0 for SQL NULL, so wasNull is checked only on 0. A NULL becomes -1, while
        // a real stored 0 stays 0.
        if(iqu_in_id == 0) // is null?
            if(rs.wasNull())
                iqu_in_id = IN_ID_DEFAULT_VALUE;

        iqu_cmp_id = (rs.getInt(2));
        if(iqu_cmp_id == 0) // is null?
            if(rs.wasNull())
                iqu_cmp_id = CMP_ID_DEFAULT_VALUE;

        iqu_defn_id = (rs.getInt(3));
        if(iqu_defn_id == 0) // is null?
            if(rs.wasNull())
                iqu_defn_id = DEFN_ID_DEFAULT_VALUE;

        // Dates are read as strings and parsed by the context's date handler; a NULL column gives
        // null.
        dateStr = rs.getString(4);
        if(dateStr == null) // is null?
          iqu_in_time = IN_TIME_DEFAULT_VALUE;
        else
          iqu_in_time = context.getDateContext().dateFromDB(dateStr);

        dateStr = rs.getString(5);
        if(dateStr == null) // is null?
          iqu_out_time = OUT_TIME_DEFAULT_VALUE;
        else
          iqu_out_time = context.getDateContext().dateFromDB(dateStr);

        iqu_destn_id = (rs.getInt(6));
        if(iqu_destn_id == 0) // is null?
            if(rs.wasNull())
                iqu_destn_id = DESTN_ID_DEFAULT_VALUE;

        // A NULL status becomes "", so records never carry a null status from this path.
        iqu_status = (rs.getString(7));
        if(iqu_status == null) // is null?
            iqu_status = STATUS_DEFAULT_VALUE;


      _record = new GenQmgIquInQueue(iqu_in_id, iqu_cmp_id, iqu_defn_id, iqu_in_time, iqu_out_time, iqu_destn_id, iqu_status);
      return _record;
    }

    /**
     * Runs caller-supplied SQL text as is; its select list must follow the positional column order
     * that processRecord reads.
     */
    public static GenQmgIquInQueue[] execDynQuery(
        AustinContext context,
        String query)
        throws AustinException
    {
        IQuery q = context.getDBContext().newQuery(query);
        GenQmgIquInQueue[] retVal = 
            (GenQmgIquInQueue[]) q.execute(inst());

        return retVal;
    }

    /**
     * Binds cmp, defn and destn ids as ints, then the two formatted times and the status as
     * strings, in the order the named insert statement expects. The in_id is not bound here,
     * unlike insertAll. A result of 0 affected rows raises AustinException.
     */
    public static int insert(AustinContext context, GenQmgIquInQueue _record)
        throws AustinException
    {
        int retVal = 0;
        int[] iArgs = new int[3];
        String[] sArgs = new String[3];
        String errMsg = "Failed to insert 'GenQmgIquInQueue' object.";
        iArgs[ 0] = _record.getCmpId();
        iArgs[ 1] = _record.getDefnId();
        iArgs[ 2] = _record.getDestnId();
        sArgs[ 0] = context.getDateContext().formatJava4DBDateTime(_record.getInTime());
        sArgs[ 1] = context.getDateContext().formatJava4DBDateTime(_record.getOutTime());
        sArgs[ 2] = _record.getStatus();

        retVal  = context.getDBContext().executeUpdate(
            QueryXML.GEN_QMG_IQU_IN_QUEUE_INSERT, iArgs, sArgs, errMsg);

        if (retVal == 0)
            throw new AustinException(errMsg);
        return retVal;
    }

    /**
     * Like insert, but also binds the record's in_id as the first int, giving four int arguments.
     */
    public static int insertAll(AustinContext context, GenQmgIquInQueue _record)
        throws AustinException
    {
        int retVal = 0;

        int[] iArgs = new int[4];
        String[] sArgs = new String[3];
        String errMsg = "Failed to insert 'GenQmgIquInQueue'" +
                            " object using insertAll().";
        iArgs[ 0] = _record.getInId();
        iArgs[ 1] = _record.getCmpId();
        iArgs[ 2] = _record.getDefnId();
        iArgs[ 3] = _record.getDestnId();
        sArgs[ 0] = context.getDateContext().formatJava4DBDateTime(_record.getInTime());
        sArgs[ 1] = context.getDateContext().formatJava4DBDateTime(_record.getOutTime());
        sArgs[ 2] = _record.getStatus();

        retVal  = context.getDBContext().executeUpdate(
            QueryXML.GEN_QMG_IQU_IN_QUEUE_INSERTALL, iArgs, sArgs, errMsg);

        if (retVal == 0)
            throw new AustinException(errMsg);

        return retVal;
    }

    /**
     * Expects the query to yield exactly one int; an empty or multi-row result raises
     * AustinException with errMsg.
     */
    public static int getSequence(AustinContext context) throws AustinException
    {
            int retVal = 0;
            String errMsg = "Failed to get sequence for 'GenQmgIquInQueue'";
        IQuery query =
                context.getDBContext().newQuery(
                    QueryXML.GEN_QMG_IQU_IN_QUEUE_GETSEQUENCE, null, null);

        query.setErrMsg(errMsg);

            int[] retValArr = (int[])query.execute(Int1DProcessor.inst());
            
            if (retValArr.length != 1)
                throw new AustinException(errMsg);

            retVal = retValArr[0];

        return retVal;
    }

    /**
     * Returns every matching row for the company as an array, which is empty when nothing matches.
     */
    public static GenQmgIquInQueue[] getByCompany(AustinContext context,
int cmpId) throws AustinException
{
    int[] iArgs = new int[1];
    String[] sArgs = null;
    String errMsg = "Failed to execute 'getByCompany' on 'GenQmgIquInQueue'.";
    GenQmgIquInQueue[] retVal = null;
    iArgs[ 0] = cmpId;

    IQuery dbQuery = context.getDBContext().newQuery(
        QueryXML.GEN_QMG_IQU_IN_QUEUE_GETBYCOMPANY,
        iArgs, sArgs);

    dbQuery.setErrMsg(errMsg);

    retVal = (GenQmgIquInQueue[]) dbQuery.execute(inst());
    
    

    return retVal;
}
    public static GenQmgIquInQueue[] getByDefnId(AustinContext context,
int cmpId, int defnId) throws AustinException
{
    int[] iArgs = new int[2];
    String[] sArgs = null;
    String errMsg = "Failed to execute 'getByDefnId' on 'GenQmgIquInQueue'.";
    GenQmgIquInQueue[] retVal = null;
    iArgs[ 0] = cmpId;
    iArgs[ 1] = defnId;

    IQuery dbQuery = context.getDBContext().newQuery(
        QueryXML.GEN_QMG_IQU_IN_QUEUE_GETBYDEFNID,
        iArgs, sArgs);

    dbQuery.setErrMsg(errMsg);

    retVal = (GenQmgIquInQueue[]) dbQuery.execute(inst());
    
    

    return retVal;
}
    /**
     * Returns null when no row matches, the record when exactly one does, and throws when more
     * than one matches; retValElem stays null, so the final return gives null.
     */
    public static GenQmgIquInQueue getByStatus(AustinContext context,
int cmpId, String status) throws AustinException
{
    int[] iArgs = new int[1];
    String[] sArgs = new String[1];
    String errMsg = "Failed to execute 'getByStatus' on 'GenQmgIquInQueue'.";
    GenQmgIquInQueue[] retVal = null;
    GenQmgIquInQueue retValElem = null;
    iArgs[ 0] = cmpId;
    sArgs[ 0] = status;

    IQuery dbQuery = context.getDBContext().newQuery(
        QueryXML.GEN_QMG_IQU_IN_QUEUE_GETBYSTATUS,
        iArgs, sArgs);

    dbQuery.setErrMsg(errMsg);

    retVal = (GenQmgIquInQueue[]) dbQuery.execute(inst());
    
    if (retVal.length > 1)
        throw new AustinException("Too many values returned by GenQmgIquInQueue.getByStatus(...).");

    if (retVal.length == 1)
        return retVal[0];

    return retValElem;
}
    /**
     * Follows the same zero, one or many rule as getByStatus, keyed on company and destination
     * ids.
     */
    public static GenQmgIquInQueue getByDestnId(AustinContext context,
int cmpId, int destnId) throws AustinException
{
    int[] iArgs = new int[2];
    String[] sArgs = null;
    String errMsg = "Failed to execute 'getByDestnId' on 'GenQmgIquInQueue'.";
    GenQmgIquInQueue[] retVal = null;
    GenQmgIquInQueue retValElem = null;
    iArgs[ 0] = cmpId;
    iArgs[ 1] = destnId;

    IQuery dbQuery = context.getDBContext().newQuery(
        QueryXML.GEN_QMG_IQU_IN_QUEUE_GETBYDESTNID,
        iArgs, sArgs);

    dbQuery.setErrMsg(errMsg);

    retVal = (GenQmgIquInQueue[]) dbQuery.execute(inst());
    
    if (retVal.length > 1)
        throw new AustinException("Too many values returned by GenQmgIquInQueue.getByDestnId(...).");

    if (retVal.length == 1)
        return retVal[0];

    return retValElem;
}

    static Class cachedClass$austin$gendb$GenQmgIquInQueueTable;

    /**
     * With arrayClass false it returns the component type of the named class, which Java gives as
     * null for a non-array type; a missing class is rethrown as NoClassDefFoundError with the same
     * message.
     */
    static Class classForName( String typeName,
        boolean arrayClass)
    {
        Class clazz = null;
        try
        {
            clazz = Class.forName(typeName);
            if(!arrayClass)
                clazz = clazz.getComponentType();
        } catch (ClassNotFoundException e)
        {
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
        return clazz;
    }
    private final void initFields()
    {
        _arrayTypeObj = GenQmgIquInQueue.EMPTY_ARRAY;
    }

    public GenQmgIquInQueueTable()
    {
        initFields();
    }
    /**
     * Typed empty array set by the constructor and used only as the toArray template in process.
     */
    private Object[] _arrayTypeObj;

}
