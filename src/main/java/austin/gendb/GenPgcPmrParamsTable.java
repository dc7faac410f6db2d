/*
 * Describes the table tpgc_pmr_params, with four columns and one non-unique index on the instance
 * id, through static metadata maps filled once at class load. It also maps the table's rows to
 * GenPgcPmrParams objects. A single shared instance is the result-set processor: the static query
 * methods bind int and String parameters to a QueryXML statement and pass inst(), so that
 * process() turns each row into an object via processRecord(). Lookups here return arrays of any
 * length, and the delete methods return their row count without treating 0 as an error.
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

public class GenPgcPmrParamsTable implements IRsProcessor, IGenDBTable {

   private static Logger logger = Logger.getLogger(GenPgcPmrParamsTable.class.getName());

   public static HashMap indexes = new HashMap();

   public static ArrayList indexList = new ArrayList();

   public static ArrayList tableColumns = new ArrayList();

   public static HashMap tableInfo = new HashMap();

   public static HashMap indexInfo = new HashMap();

   private static GenPgcPmrParamsTable _inst = new GenPgcPmrParamsTable();

   public String getTableName() {
      return "tpgc_pmr_params";
   }

   public ArrayList getColumns() {
      return tableColumns;
   }

   public HashMap getIndexes() {
      return indexes;
   }

   public ArrayList getIndexList() {
      return indexList;
   }

   public String getIndexType(String indexName) {
      Object oInfo = indexInfo.get(indexName);
      if (oInfo == null) {
         return null;
      }
      HashMap map = (HashMap)oInfo;
      return (String)map.get("TYPE");
   }

   public boolean isIndexUnique(String indexName) {
      String indexType = getIndexType(indexName);
      return "UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType);
   }

   public ArrayList getIndexColumns(String indexName) {
      return (ArrayList)(getIndexes().get(indexName));
   }

   public String getDropSql() {
      return tableInfo != null ? (String)tableInfo.get("DROP_STMT") : null;
   }

   public String getCreateSql() {
      return tableInfo != null ? (String)tableInfo.get("CREATE_STMT") : null;
   }

   public String getSynonymSql() {
      return tableInfo != null ? (String)tableInfo.get("SYNONYM_STMT") : null;
   }

   public String getIndexDropSql(String indexName) {
      Object oInfo = indexInfo.get(indexName);
      if (oInfo == null) {
         return null;
      }
      HashMap map = (HashMap)oInfo;
      return (String)map.get("DROP_STMT");
   }

   public String getIndexCreateSql(String indexName) {
      Object oInfo = indexInfo.get(indexName);
      if (oInfo == null) {
         return null;
      }
      HashMap map = (HashMap)oInfo;
      return (String)map.get("CREATE_STMT");
   }

   // static constructor
   static {
      HashMap map = null;
      ArrayList _alFields = null;

      // index info for table "tpgc_pmr_params"
      _alFields = new ArrayList();
      map = new HashMap();
      // Index keys are stored in upper case while the SQL uses lower case. HashMap lookups are
      // case sensitive, so getIndexType("ipgc_pmr_0") returns null and only "IPGC_PMR_0" finds the
      // entry.
      _alFields.add("PMR_INSTANCE_ID");
      indexes.put("IPGC_PMR_0", _alFields);
      indexList.add("IPGC_PMR_0");
      // With this type, isIndexUnique("IPGC_PMR_0") matches neither UNIQUE_INDEX nor UNIQUE_KEY
      // and returns false.
      map.put("TYPE", "NON_UNIQUE_INDEX");
      map.put("DROP_STMT", "drop index ipgc_pmr_0;");
      // Like the table's create statement, this ends with a {0} placeholder that this class never
      // fills.
      map.put("CREATE_STMT", "create index ipgc_pmr_0 on tpgc_pmr_params (\n" + 
         "         pmr_instance_id\n" + 
         " )\n" + 
         " {0};");
      // The same name must go into indexes, indexList and indexInfo. getIndexColumns reads
      // indexes, while the type and SQL getters read indexInfo, so an index added to only one of
      // them is only partly visible.
      indexInfo.put("IPGC_PMR_0", map);

      // columns info for table "tpgc_pmr_params"
      map = new HashMap();
      map.put("NAME", "pmr_company_id");
      map.put("TYPE", "number");
      map.put("LENGTH", "9, 0");
      tableColumns.add(map);
      map = new HashMap();
      map.put("NAME", "pmr_instance_id");
      map.put("TYPE", "number");
      map.put("LENGTH", "9, 0");
      tableColumns.add(map);
      map = new HashMap();
      map.put("NAME", "pmr_display_name");
      map.put("TYPE", "varchar2");
      map.put("LENGTH", "100");
      tableColumns.add(map);
      map = new HashMap();
      map.put("NAME", "pmr_param_value");
      map.put("TYPE", "varchar2");
      map.put("LENGTH", "1000");
      // The varchar2 sizes of 100 and 1000 equal the truncation limits that GenPgcPmrParams
      // applies to the display name and the parameter value.
      tableColumns.add(map);

      // table info for table "tpgc_pmr_params"
      tableInfo.put("DROP_STMT", "\n" + 
         " drop table tpgc_pmr_params cascade constraints;");
      tableInfo.put("CREATE_STMT", "\n" + 
         " create table tpgc_pmr_params\n ( \n" + 
         "     pmr_company_id                number(9, 0),\n" + 
         "     pmr_instance_id               number(9, 0),\n" + 
         "     pmr_display_name              varchar2(100),\n" + 
         "     pmr_param_value               varchar2(1000)\n" + 
         " ) {0}\n" + 
         " ;\n ");
      tableInfo.put("SYNONYM_STMT", "\n" + 
         " drop synonym pmr;\n" + 
         " create synonym pmr for tpgc_pmr_params;\n" + 
         " \n ");

   } // static constructor

   public static IRsProcessor inst() {
      return _inst;
   }

   public GenPgcPmrParamsTable() {
      initFields();
   }

   private final void initFields() {
      _arrayTypeObj = GenPgcPmrParams.EMPTY_ARRAY;
   } // initFields()


   //
   // OBJECTS_FETCHING methods
   //

   public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
      ArrayList _list = new ArrayList();
      int count = 0;
      ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
      while (rs.next()) {
         ++count;
         GenPgcPmrParams data = processRecord(ctx, rs);
         if (data != null) {
            _list.add(data);
         }
      }
      // convert list to array
      Object[] _records = _list.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
      return _records;
   } // process(...)

   public GenPgcPmrParams processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
      // Columns are read by position 1 to 4, so a statement run with this processor must select
      // company id, instance id, display name and parameter value in that order.
      int pos = 0;
      // SQL NULL values are replaced by the column default values
      int companyId = rs.getInt(++pos);
      // A NULL id reads as 0 with wasNull true and becomes -1; a stored 0 is kept.
      if (companyId == 0 && rs.wasNull()) {
         companyId = COMPANY_ID_DEFAULT_VALUE;
      }
      int instanceId = rs.getInt(++pos);
      if (instanceId == 0 && rs.wasNull()) {
         instanceId = INSTANCE_ID_DEFAULT_VALUE;
      }
      String displayName = rs.getString(++pos);
      if (displayName == null) {
         displayName = DISPLAY_NAME_DEFAULT_VALUE;
      }
      String paramValue = rs.getString(++pos);
      if (paramValue == null) {
         paramValue = PARAM_VALUE_DEFAULT_VALUE;
      }
      // The constructor also truncates both strings, to 100 and 1000 characters.
      GenPgcPmrParams data = new GenPgcPmrParams(
         companyId, instanceId, displayName, paramValue
      );
      return data;
   } // processRecord(...)

   private Object[] _arrayTypeObj;

   //
   // DATA PERSISTENCE METHODS
   //

   /** COMPANY_ID default value: expected type is {@link int}.*/
   public static int COMPANY_ID_DEFAULT_VALUE = -1;

   /** INSTANCE_ID default value: expected type is {@link int}.*/
   public static int INSTANCE_ID_DEFAULT_VALUE = -1;

   /** DISPLAY_NAME default value: expected type is {@link String}.*/
   public static String DISPLAY_NAME_DEFAULT_VALUE =  "";

   /** PARAM_VALUE default value: expected type is {@link String}.*/
   public static String PARAM_VALUE_DEFAULT_VALUE =  "";

   public static GenPgcPmrParams[] execDynQuery(AustinContext ctx, String sqlStmtId) throws AustinException {
      IQuery query = ctx.getDBContext().newQuery(sqlStmtId);
      return (GenPgcPmrParams[])query.execute(inst());
   } // end execDynQuery(...)

   public static int insert(AustinContext ctx, GenPgcPmrParams data) throws AustinException {
      // insert
      String errMsg = "Failed to insert 'GenPgcPmrParams' object.";
      // Company id and instance id are bound as ints, display name and parameter value as strings;
      // zero inserted rows throws with errMsg.
      int[] intParams = new int[] {
         data.getCompanyId(),
         data.getInstanceId()
         };
      String[] stringParams = new String[] {
         data.getDisplayName(),
         data.getParamValue()
         };
      int count = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PMR_PARAMS_INSERT, intParams, stringParams, errMsg);
      if (count == 0) {
         throw new AustinException(errMsg);
      }
      return count;
   } // end insert(...)

   public static GenPgcPmrParams[] getByInstance(AustinContext ctx, int _companyId_, int _instanceId_) throws AustinException {
      // getByInstance
      int[] intParams = new int[] {
         _companyId_,
         _instanceId_
      };
      String[] strParams = null;
      String errMsg = "Failed to execute 'getByInstance' on 'GenPgcPmrParams'.";
      IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PMR_PARAMS_GETBYINSTANCE, intParams, strParams);
      query.setErrMsg(errMsg);
      // Returns every matching row, possibly none, and places no limit on how many.
      return (GenPgcPmrParams[])query.execute(inst());
   } // end getByInstance(...)

   public static GenPgcPmrParams[] getByDisplayName(AustinContext ctx, int _companyId_, int _instanceId_, String _displayName_) throws AustinException {
      // getByDisplayName
      int[] intParams = new int[] {
         _companyId_,
         _instanceId_
      };
      String[] strParams = new String[] {
         _displayName_
      };
      String errMsg = "Failed to execute 'getByDisplayName' on 'GenPgcPmrParams'.";
      IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PMR_PARAMS_GETBYDISPLAYNAME, intParams, strParams);
      query.setErrMsg(errMsg);
      // Binds company id and instance id as ints and the display name as a string; more than one
      // row may come back.
      return (GenPgcPmrParams[])query.execute(inst());
   } // end getByDisplayName(...)

   public static int delByInstance(AustinContext ctx, int _companyId_, int _instanceId_) throws AustinException {
      // delByInstance
      int[] intParams = new int[] {
         _companyId_,
         _instanceId_
      };
      String errMsg = "Failed to execute 'delByInstance' on 'GenPgcPmrParams'.";
      // Zero deleted rows is returned as 0 rather than thrown.
      return ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PMR_PARAMS_DELBYINSTANCE, intParams, null, errMsg);
   } // end delByInstance(...)

   public static int delByParamValue(AustinContext ctx, int _companyId_, String _paramValue_) throws AustinException {
      // delByParamValue
      int[] intParams = new int[] {
         _companyId_
      };
      String[] strParams = new String[] {
         _paramValue_
      };
      String errMsg = "Failed to execute 'delByParamValue' on 'GenPgcPmrParams'.";
      // Binds the company id as an int and the parameter value as a string; the count is returned
      // even when it is 0.
      return ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PMR_PARAMS_DELBYPARAMVALUE, intParams, strParams, errMsg);
   } // end delByParamValue(...)

   //
   // end of DATA PERSISTENCE METHODS
   //

} // end class GenPgcPmrParamsTable
