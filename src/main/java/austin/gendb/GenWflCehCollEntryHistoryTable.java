/*
 * Describes the twfl_ceh_coll_entry_history table for schema tooling, and reads and writes its
 * rows. Static maps are filled once when the class loads: they hold the column definitions, the
 * table's drop, create and synonym SQL, and two non-unique indexes, and the IGenDBTable getters
 * return them. The shared instance from inst() is the IRsProcessor for query results: process
 * walks the ResultSet, processRecord maps each row to a GenWflCehCollEntryHistory, and the rows
 * come back as a typed array. The static insert, lookup and sequence helpers build parameter
 * arrays, run a named QueryXML query through the context's DB layer and check what comes back.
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

public class GenWflCehCollEntryHistoryTable implements IRsProcessor, IGenDBTable
{
   // CONSTANTS AND VARIABLES
   private static Logger logger = Logger.getLogger(GenWflCehCollEntryHistoryTable.class.getName());
   
   /**
    * Maps each upper-case index name to its list of upper-case column names. Keys are case
    * sensitive, so getIndexColumns("iwfl_ceh_0") returns null while "IWFL_CEH_0" finds
    * [CEH_ENTRY_KEY, CEH_CA_NAME].
    */
   public static HashMap indexes = new HashMap();
   /**
    * Index names in the order they were registered, IWFL_CEH_0 then IWFL_CEH_1, for callers that
    * need a stable order that the HashMap keys do not give.
    */
   public static ArrayList indexList = new ArrayList();
   /**
    * One map per column with NAME, TYPE and LENGTH keys, in table order. The getters hand out this
    * shared list itself, so a change made by one caller is seen by every user.
    */
   public static ArrayList tableColumns = new ArrayList();
   public static HashMap tableInfo = new HashMap();
   /**
    * For each index name, a map with TYPE, DROP_STMT and CREATE_STMT, read by getIndexType and the
    * index SQL getters.
    */
   public static HashMap indexInfo = new HashMap();
   
   /**
    * Shared processor returned by inst(). It is created during class initialization, and its
    * constructor only sets _arrayTypeObj.
    */
   private static GenWflCehCollEntryHistoryTable _inst = new GenWflCehCollEntryHistoryTable();

   public final static int DATA_SEARCH_LENGTH = 0;

   /**
    * Values processRecord puts in when a column is SQL NULL. Using -1 for the two number columns
    * keeps a NULL apart from a stored 0.
    */
   public static int CMP_ID_DEFAULT_VALUE = -1;
   public static int ID_DEFAULT_VALUE = -1;
   public static Date DATE_DEFAULT_VALUE = null;
   public static String ENTRY_KEY_DEFAULT_VALUE = "";
   public static String CA_NAME_DEFAULT_VALUE = "";
   public static String WFL_NAME_DEFAULT_VALUE = "";
   public static String USER_NAME_DEFAULT_VALUE = "";
   public static String STEP_PATH_DEFAULT_VALUE = "";
   public static String EVENT_DEFAULT_VALUE = "";
   public static String DATA_DEFAULT_VALUE = "";

   /** This is a dummy array to do the 'toArray' on arraylists which 
   need to be converted into an array of the object's type.
   */
   private Object[] _arrayTypeObj;

   static
   {
      HashMap temp;
      ArrayList list;

      // TABLE INFORMATION
      HashMap hm;

      hm = new HashMap();
      hm.put("NAME", "ceh_cmp_id");
      hm.put("TYPE", "number");
      hm.put("LENGTH", "9,0");

      tableColumns.add(hm);

      hm = new HashMap();
      hm.put("NAME", "ceh_id");
      hm.put("TYPE", "number");
      hm.put("LENGTH", "9, 0");

      tableColumns.add(hm);

      hm = new HashMap();
      hm.put("NAME", "ceh_date");
      hm.put("TYPE", "date");
      hm.put("LENGTH", "");

      tableColumns.add(hm);

      hm = new HashMap();
      hm.put("NAME", "ceh_entry_key");
      hm.put("TYPE", "varchar2");
      hm.put("LENGTH", "300");

      tableColumns.add(hm);

      hm = new HashMap();
      hm.put("NAME", "ceh_ca_name");
      hm.put("TYPE", "varchar2");
      hm.put("LENGTH", "100");

      tableColumns.add(hm);

      hm = new HashMap();
      hm.put("NAME", "ceh_wfl_name");
      hm.put("TYPE", "varchar2");
      hm.put("LENGTH", "100");

      tableColumns.add(hm);

      hm = new HashMap();
      hm.put("NAME", "ceh_user_name");
      hm.put("TYPE", "varchar2");
      hm.put("LENGTH", "20");

      tableColumns.add(hm);

      hm = new HashMap();
      hm.put("NAME", "ceh_step_path");
      hm.put("TYPE", "varchar2");
      hm.put("LENGTH", "3000");

      tableColumns.add(hm);

      hm = new HashMap();
      hm.put("NAME", "ceh_event");
      hm.put("TYPE", "varchar2");
      hm.put("LENGTH", "100");

      tableColumns.add(hm);

      hm = new HashMap();
      hm.put("NAME", "ceh_data");
      hm.put("TYPE", "varchar2");
      hm.put("LENGTH", "3000");

      tableColumns.add(hm);

      tableInfo.put("DROP_STMT", "\n drop table twfl_ceh_coll_entry_history cascade constraints;");
      // The text ends with a {0} placeholder after the column list, which getCreateSql returns
      // unfilled; the index CREATE_STMT entries carry the same slot.
      tableInfo.put("CREATE_STMT", "\n create table twfl_ceh_coll_entry_history\n ( \n     ceh_cmp_id                    number(9,0),\n     ceh_id                        number(9, 0),\n     ceh_date                      date,\n     ceh_entry_key                 varchar2(300),\n     ceh_ca_name                   varchar2(100),\n     ceh_wfl_name                  varchar2(100),\n     ceh_user_name                 varchar2(20),\n     ceh_step_path                 varchar2(3000),\n     ceh_event                     varchar2(100),\n     ceh_data                      varchar2(3000)\n ) {0}\n ;\n ");
      // Drops the short synonym ceh before creating it again for this table, so an existing
      // synonym of that name is replaced.
      tableInfo.put("SYNONYM_STMT", "\n drop synonym ceh;\n create synonym ceh for twfl_ceh_coll_entry_history;\n \n ");

      // INDEX INFORMATION

      list = new ArrayList();
      temp = new HashMap();

      // Column order in the list follows the index definition: ceh_entry_key first, then
      // ceh_ca_name.
      list.add("CEH_ENTRY_KEY");
      list.add("CEH_CA_NAME");

      indexes.put("IWFL_CEH_0", list);
      indexList.add("IWFL_CEH_0");

      temp.put("TYPE", "NON_UNIQUE_INDEX");

      temp.put("DROP_STMT", "drop index iwfl_ceh_0;");
      temp.put("CREATE_STMT", "create index iwfl_ceh_0 on twfl_ceh_coll_entry_history (\n         ceh_entry_key,\n         ceh_ca_name\n )\n {0};");

      indexInfo.put("IWFL_CEH_0", temp);

      list = new ArrayList();
      temp = new HashMap();

      list.add("CEH_DATE");
      list.add("CEH_CA_NAME");

      indexes.put("IWFL_CEH_1", list);
      indexList.add("IWFL_CEH_1");

      temp.put("TYPE", "NON_UNIQUE_INDEX");

      temp.put("DROP_STMT", "drop index iwfl_ceh_1;");
      temp.put("CREATE_STMT", "create index iwfl_ceh_1 on twfl_ceh_coll_entry_history (\n         ceh_date,\n         ceh_ca_name\n )\n {0};");

      indexInfo.put("IWFL_CEH_1", temp);

   }

   // TABLE IMPLEMENTATION METHODS

   public String getTableName()
   {
      return "twfl_ceh_coll_entry_history";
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
    * Looks up the TYPE entry for the index; an unknown name yields null rather than an exception.
    */
   public String getIndexType(String indexName)
   {
      String result = null;
      HashMap temp = (HashMap)indexInfo.get(indexName);

      if (temp != null)
      {
         result = (String)temp.get("TYPE");
      }

      return result;
   }

   /**
    * Both indexes defined here are NON_UNIQUE_INDEX, so this returns false for them, and also for
    * unknown names, whose type is null.
    */
   public boolean isIndexUnique(String indexName)
   {
      String temp = getIndexType(indexName);
      boolean bResult = false;

      if (("UNIQUE_INDEX".equals(temp)) || ("UNIQUE_KEY".equals(temp)))
      {
         bResult = true;
      }

      return bResult;
   }

   /** Returns the ArrayList of columns associated with the given index name.
   */
   public ArrayList getIndexColumns(String indexName)
   {
      // Returns the shared list itself, or null for a name not in indexes.
      return (ArrayList)getIndexes().get(indexName);
   }

   public String getDropSql()
   {
      // tableInfo is null only if a caller has reassigned the public field; in that case null is
      // returned.
      if (tableInfo != null)
      {
          return (String)tableInfo.get("DROP_STMT");
      }

      return null;
   }

   public String getCreateSql()
   {
      if (tableInfo != null)
      {
          return (String)tableInfo.get("CREATE_STMT");
      }

      return null;
   }

   public String getSynonymSql()
   {
      if (tableInfo != null)
      {
          return (String)tableInfo.get("SYNONYM_STMT");
      }

      return null;
   }

   /**
    * Returns null for a name absent from indexInfo; the same holds for getIndexCreateSql.
    */
   public String getIndexDropSql(String name)
   {
      String result = null;
      HashMap temp = (HashMap)indexInfo.get(name);

      if (temp != null)
      {
         result = (String)temp.get("DROP_STMT");
      }

      return result;
   }

   public String getIndexCreateSql(String name)
   {
      String result = null;
      HashMap temp = (HashMap)indexInfo.get(name);

      if (temp != null)
      {
         result = (String)temp.get("CREATE_STMT");
      }

      return result;
   }

   // IRsProcessor METHODS

   /** Returns the shared IRsProcessor which processes the whole set at once.
   */
   public static IRsProcessor inst()
   {
      return _inst;
   }

   /**
    * Reads every remaining row, keeps the non-null records and returns them as an Object[] whose
    * runtime type comes from _arrayTypeObj. That type is what lets execDynQuery and the finders
    * cast the result to GenWflCehCollEntryHistory[]. An empty result set gives a zero-length
    * array.
    */
   public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException
	{
		ArrayList data = new ArrayList();
		GenWflCehCollEntryHistory gwceh;
		int counter = 0;

		// perf measure - begin
		context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

		// iterate through the result set
		while (rs.next())
		{
			// count the rows
			counter++;

			// build the object for the current row
			gwceh = processRecord(context, rs);

			// add the new row to the result set
			if (gwceh != null)
			{
				data.add(gwceh);
			}
		}

		// convert the collected rows into a typed array
		Object[] result = data.toArray(_arrayTypeObj);

		// perf measure - end
		context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

		return result;
	}
	
	/**
	 * Builds one GenWflCehCollEntryHistory from the current result set row, using the defaults for null columns.
	 */
	public GenWflCehCollEntryHistory processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException
	{
		int v1;
		String v2;

      // Columns are read by position 1 to 10, so the query must select them in the table's column
      // order. getInt returns 0 for NULL, so a 0 is checked with wasNull: a stored 0 stays 0, and
      // a NULL becomes -1. The date is fetched as a string and parsed by the date context, with
      // NULL giving null; NULL strings become empty strings.
      return new GenWflCehCollEntryHistory(
               (v1 = rs.getInt(1)) == 0 ? ((rs.wasNull()) ? 
					CMP_ID_DEFAULT_VALUE : v1) : v1,
               (v1 = rs.getInt(2)) == 0 ? ((rs.wasNull()) ? 
					ID_DEFAULT_VALUE : v1) : v1,
               (v2 = rs.getString(3)) == null ? DATE_DEFAULT_VALUE : 
                     context.getDateContext().dateFromDB(v2),
               ((v2 = rs.getString(4)) == null ? ENTRY_KEY_DEFAULT_VALUE : v2),
               ((v2 = rs.getString(5)) == null ? CA_NAME_DEFAULT_VALUE : v2),
               ((v2 = rs.getString(6)) == null ? WFL_NAME_DEFAULT_VALUE : v2),
               ((v2 = rs.getString(7)) == null ? USER_NAME_DEFAULT_VALUE : v2),
               ((v2 = rs.getString(8)) == null ? STEP_PATH_DEFAULT_VALUE : v2),
               ((v2 = rs.getString(9)) == null ? EVENT_DEFAULT_VALUE : v2),
               ((v2 = rs.getString(10)) == null ? DATA_DEFAULT_VALUE : v2));
	}
	/**
	 * Runs SQL text supplied by the caller through the shared processor, so its select list must
	 * match the positions processRecord reads.
	 */
	public static GenWflCehCollEntryHistory[] execDynQuery(
					AustinContext context, String sql) throws AustinException
	{
		return (GenWflCehCollEntryHistory[])(context.getDBContext().newQuery(sql).execute(inst()));
	}

	public static int insert(AustinContext context, GenWflCehCollEntryHistory cmp) throws AustinException
	{
		String errMsg = "Failed to insert 'GenWflCehCollEntryHistory' object.";

		// Only the getCmpId() value goes into the int parameters here, while insertAll also passes
		// getId(); the two methods run different named queries.
		int[] paramsCmpKey = {cmp.getCmpId()};
		// The date is formatted as database date-time text, so all eight values travel as strings.
		String[] paramsList = { 
					context.getDateContext().formatJava4DBDateTime(
												cmp.getDate()), 
					cmp.getEntryKey(), 
					cmp.getCaName(),
					cmp.getWflName(),
					cmp.getUserName(),
					cmp.getStepPath(),
					cmp.getEvent(),
					cmp.getData()};
		int count = 0;

		count = context.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_INSERT, 
								paramsCmpKey, paramsList, errMsg);

		// A zero update count becomes an AustinException with the same message, so a count that is
		// returned is never 0.
		if (count == 0)
		{
			throw new AustinException(errMsg);
		}

		return count;
	}
	
	public static int insertAll(AustinContext context, GenWflCehCollEntryHistory cmp) throws AustinException
	{
		String errMsg = "Failed to insert 'GenWflCehCollEntryHistory' object using insertAll().";

		int[] paramsCmpKey = { 
					cmp.getCmpId(),
					cmp.getId()
					};
		String[] paramsList = { 
					context.getDateContext().formatJava4DBDateTime(
												cmp.getDate()), 
					cmp.getEntryKey(), 
					cmp.getCaName(),
					cmp.getWflName(),
					cmp.getUserName(),
					cmp.getStepPath(),
					cmp.getEvent(),
					cmp.getData()};
		int count = 0;

		count = context.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_INSERTALL, 
								paramsCmpKey, paramsList, errMsg);

		if (count == 0)
		{
			throw new AustinException(errMsg);
		}

		return count;
	}

	/**
	 * Reads integers through Int1DProcessor; anything other than exactly one value, including
	 * none, raises an AustinException.
	 */
	public static int getSequence(AustinContext context) throws AustinException
	{
		String errMsg = "Failed to get sequence for 'GenWflCehCollEntryHistory'";

		int[] paramsCmpKey = null;
		String[] paramsList = null;
		int result[] = null;

		IQuery q = context.getDBContext().newQuery(QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_GETSEQUENCE, 
								paramsCmpKey, paramsList);

		// execute the query
		q.setErrMsg(errMsg);

		result = (int[])(q.execute(Int1DProcessor.inst()));

		if (result.length != 1)
		{
			throw new AustinException(errMsg);
		}

		return result[0];
	}
   
   public static GenWflCehCollEntryHistory[] getByCaEntry(AustinContext context,
            int cmpId, String date, String table, String key) throws AustinException
	{
		int[] paramsCmpKey = { cmpId };
		// The date filter is passed as text, together with the table and key strings.
		String[] paramsList = { date, table, key };
		String errMsg = "Failed to execute 'getByCaEntry' on 'GenWflCehCollEntryHistory'.";
		IQuery q = context.getDBContext().newQuery(QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_GETBYCAENTRY,
										paramsCmpKey, paramsList);

		// Execute the query
		q.setErrMsg(errMsg);

		return (GenWflCehCollEntryHistory[])(q.execute(inst()));
	}
   
   public static GenWflCehCollEntryHistory[] getByCaStep(AustinContext context,
            int cmpId, String date, String name, String className) throws AustinException
	{
		int[] paramsCmpKey = { cmpId };
		String[] paramsList = { date, name, className };
		String errMsg = "Failed to execute 'getByCaStep' on 'GenWflCehCollEntryHistory'.";
		IQuery q = context.getDBContext().newQuery(QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_GETBYCASTEP,
										paramsCmpKey, paramsList);

		// Execute the query
		q.setErrMsg(errMsg);

		return (GenWflCehCollEntryHistory[])(q.execute(inst()));
	}
  
   /**
    * Looks up a row by the two int keys. More than one row raises an AustinException, no row
    * returns null, and exactly one row is returned as it is.
    */
   public static GenWflCehCollEntryHistory getById(AustinContext context,
					        int cmpId, int id) throws AustinException
	{
      int[] paramsCmpKey = { cmpId, id };
		String[] paramsList = null;
		String errMsg = "Failed to execute 'getById' on 'GenWflCehCollEntryHistory'.";
		IQuery q = context.getDBContext().newQuery(QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_GETBYID, 
               paramsCmpKey, paramsList);

		// Execute the query
		q.setErrMsg(errMsg);

		GenWflCehCollEntryHistory[] result = (GenWflCehCollEntryHistory[])(q.execute(inst()));

		if (result.length > 1)
		{
			throw new AustinException("Too many values returned by GenWflCehCollEntryHistory.getById(...).");
		}
      
      if (result.length == 1)
      {
         return result[0];
      }
      
      return null;
	}

   private final void initFields()
	{
      // The empty array whose type toArray copies in process, which fixes the element type of
      // every result array.
      this._arrayTypeObj = GenWflCehCollEntryHistory.EMPTY_ARRAY;
   }

   // CONSTRUCTORS

   public GenWflCehCollEntryHistoryTable()
   {
      initFields();
   }
}
