/*
 * Describes and accesses the tusr_usr_usage_report table. Static metadata holds the column list
 * and the drop, create and synonym DDL, and static methods run insert, update, lookup and delete
 * statements through the context's DB context. Reads come back through the shared instance from
 * inst(): its process walks the ResultSet, turns each row into a GenUsrUsrUsageReport with
 * processRecord, and returns them as a typed array. The static block must fill the metadata maps
 * before _inst is built. Writes bind int values and string values in two separate arrays, with
 * dates turned into text by the context's date formatter.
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

/**
 * Acts both as the row processor handed to queries and as the table-definition source. One shared
 * instance serves all calls, and apart from the fixed array type token it keeps no state between
 * queries.
 */
public class GenUsrUsrUsageReportTable implements IRsProcessor, IGenDBTable
{

   private static Logger logger = Logger.getLogger(GenUsrUsrUsageReportTable.class.getName());

   // constructor
   public GenUsrUsrUsageReportTable(){initDefaults();}


   public String getTableName() {return tableName;}
   public ArrayList getColumns() {return tableColumns;}
   public HashMap getIndexes(){ return indexes;}
   public ArrayList getIndexList(){ return indexList;}
   /**
    * Returns null both when the name is not registered and when its entry has no TYPE. Nothing in
    * this class registers an index, so for this table the lookup returns null unless indexInfo is
    * filled from outside.
    */
   public String getIndexType(String indexName){
      String retVal =null;
      HashMap indexDef = (HashMap) indexInfo.get(indexName);
      if (indexDef != null)
         retVal = (String) indexDef.get("TYPE");
      return retVal;}

   /**
    * Only the two unique type strings count. A null type from an unknown name compares false
    * because equals is called on the literal, so NON_UNIQUE_INDEX and null both give false.
    */
   public boolean isIndexUnique(String indexName){
      String type = getIndexType(indexName);
      boolean retVal = false;
      if("UNIQUE_INDEX".equals(type) ||"UNIQUE_KEY".equals(type)){
         retVal = true;
      }
      return retVal;
   }
   /**
    * Returns null for a name missing from indexes, which for this table is every name unless the
    * map is filled elsewhere.
    */
   public ArrayList getIndexColumns(String indexName) {return (ArrayList)getIndexes().get(indexName);}
   /**
    * The null check covers tableInfo having been reassigned, since the field is public; normally
    * the static block has already set it.
    */
   public String getDropSql(){
      if (tableInfo != null)
         return (String)tableInfo.get("DROP_STMT");
      return null;
   }
   public String getCreateSql(){
      if (tableInfo != null)
         return (String)tableInfo.get("CREATE_STMT");
      return null;
   }
   public String getSynonymSql(){
      if (tableInfo != null)
         return (String)tableInfo.get("SYNONYM_STMT");
      return null;
   }
   public String getIndexDropSql(String indexName){
      String retVal = null;
      HashMap indexDef = (HashMap) indexInfo.get(indexName);
      if (indexDef !=null)
         retVal = (String) indexDef.get("DROP_STMT");
      return retVal;
   }
   public String getIndexCreateSql(String indexName){
      String retVal = null;
      HashMap indexDef = (HashMap) indexInfo.get(indexName);
      if (indexDef !=null) {
         retVal = (String)indexDef.get("CREATE_STMT");
      }
      return retVal;
   }

   // initialize column and table DDL information through this static method
   private static void initDDLInfo()
   {
      HashMap colHash;
      colHash = new HashMap();

      // column info initialization
      colHash.put("NAME","usr_company_id");
      colHash.put("TYPE","number");
      colHash.put("LENGTH","9, 0");
      tableColumns.add(colHash);

      colHash = new HashMap();

      colHash.put("NAME","usr_date");
      colHash.put("TYPE","date");
      colHash.put("LENGTH", "");
      tableColumns.add(colHash);

      colHash = new HashMap();

      colHash.put("NAME","usr_data_type");
      colHash.put("TYPE","varchar2");
      colHash.put("LENGTH", "100");
      tableColumns.add(colHash);

      colHash = new HashMap();

      colHash.put("NAME","usr_value");
      colHash.put("TYPE","number");
      colHash.put("LENGTH", "9, 0");
      tableColumns.add(colHash);


      // end of column info initialization


      // table info

      tableInfo.put("DROP_STMT",DROP_TABLE_SQL);
      // The SQL text fields are compile-time constants, so they can be used here although they are
      // declared further down the class.
      tableInfo.put("CREATE_STMT",CREATE_TABLE_SQL);
      tableInfo.put("SYNONYM_STMT",SYNONYM_TABLE_SQL);
      // end of table info
   }

   static {
      // Runs before _inst is created because it comes first in the class text. The metadata fields
      // declared at the end have no initializers, so these assignments are not overwritten
      // afterwards.
      indexes = new HashMap();
      indexList = new ArrayList();
      tableColumns = new ArrayList();
      tableInfo = new HashMap();
      indexInfo = new HashMap();


      initDDLInfo();

   }

   /**
    * Built after the static block, so the shared instance sees filled metadata; its constructor
    * only sets the array type token.
    */
   private static GenUsrUsrUsageReportTable _inst = new GenUsrUsrUsageReportTable();

   /**
    * Returned as an IRsProcessor so it can be passed straight to IQuery.execute, as the query
    * methods below do.
    */
   public static IRsProcessor inst() { return _inst; }

   /**
    * Wraps the row loop in a perf-log iteration, using the same label for its begin and end calls.
    * An empty result set gives an empty array, not null.
    */
   public Object process(AustinContext context, ResultSet rs)
   throws AustinException, SQLException {

      // collect the records of the result set
      ArrayList result = new ArrayList();
      GenUsrUsrUsageReport current = null;
      int counter = 0;

      // this tracer is for enabling perf. logger to track the iteration
      context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
      // end of tracer

      // start processing for result set
      while (rs.next()) {
         counter++;
         current = processRecord(context, rs);
         // processRecord as written never returns null, so every row is kept; the check only
         // matters if processRecord starts skipping rows.
         if (current != null) {
            //add next result item
            result.add(current);
         }
      }
      // end of loop for processing result set

      // this convertor call is here to convert the arraylist into requested type
      Object retVal = null;

      // toArray returns an array of the same runtime type as _arrayTypeObj, which is why callers
      // can cast the Object result to GenUsrUsrUsageReport[].
      retVal = result.toArray(_arrayTypeObj);
      // end of convertion

      // this tracer is for enabling perf. logger to end and log the iteration
      context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
      // end of tracer

      return retVal;
   }

   /**
    * Reads the four columns by position 1 to 4, so the query's select list must give company id,
    * date, data type and value in that order.
    */
   public GenUsrUsrUsageReport processRecord(AustinContext context,ResultSet rs)
      throws AustinException, SQLException
   {
      GenUsrUsrUsageReport retVal = null;
   int companyId;
   Date date;
   String dataType;
   int value;
   
   // SQL NULL values are replaced by the column defaults
   int iterator = 1;
   companyId = rs.getInt(iterator++);
   // getInt returns 0 for SQL NULL, so wasNull separates a stored 0 from NULL. A NULL company id
   // becomes -1, while a real 0 stays 0.
   if(companyId ==0)
   {
      if(rs.wasNull())
      {
         companyId =  COMPANY_ID_DEFAULT_VALUE;
      }
   }
   // The date is read as text and parsed by the date context. NULL maps to DATE_DEFAULT_VALUE,
   // which is null, so the record's date can be null.
   String strDate = rs.getString(iterator++);
   date = (strDate ==null)
      ? DATE_DEFAULT_VALUE
      : context.getDateContext().dateFromDB (strDate);
   dataType = rs.getString(iterator++);
   if(dataType ==null)
   {
         dataType =  DATA_TYPE_DEFAULT_VALUE;
   }
   value = rs.getInt(iterator++);
   // Same NULL test as for the company id: a NULL value gives VALUE_DEFAULT_VALUE, -1, and a
   // stored 0 stays 0.
   if(value ==0)
   {
      if(rs.wasNull())
      {
         value =  VALUE_DEFAULT_VALUE;
      }
   }
   // record is ready
   retVal = 
      new GenUsrUsrUsageReport
   (
           companyId ,date,dataType,value   );

   return retVal;
   }

   /**
    * Runs caller-supplied SQL text through this processor, so its select list must follow the
    * column order processRecord expects.
    */
   public static GenUsrUsrUsageReport[] execDynQuery(AustinContext context, String sql)
      throws AustinException {
      return (GenUsrUsrUsageReport[])
      context.getDBContext().newQuery(sql).execute(inst());
   }

   private Object[] _arrayTypeObj;
   
   /**
    * Substituted for SQL NULL in processRecord. These fields are public and not final, so changing
    * one changes what every later read produces.
    */
   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   public static java.util.Date DATE_DEFAULT_VALUE = null;
   public static String DATA_TYPE_DEFAULT_VALUE = "";
   public static int VALUE_DEFAULT_VALUE = -1;
   
   /**
    * Binds company id and value as ints, and the formatted date and data type as strings. Zero
    * rows affected is turned into an AustinException, so a return of 0 never reaches the caller.
    */
   public static int insert(AustinContext context, GenUsrUsrUsageReport inst) throws AustinException
   {
      String errMsg = "Failed to insert 'GenUsrUsrUsageReport' object.";
      
      int bindingInt[] = 
              {
                  inst.getCompanyId(),inst.getValue()
              };
      String bindingStr[] =  {context.getDateContext().formatJava4DBDateTime(inst.getDate()),
                                     inst.getDataType(),

                             };
      int retVal = context.getDBContext().executeUpdate(QueryXML.GEN_USR_USR_USAGE_REPORT_INSERT, bindingInt, bindingStr,errMsg);
      if (retVal == 0) {
         throw new AustinException(errMsg);
      }
      return retVal;
   }
   
   /**
    * Returns every row for the company and date, possibly as an empty array; the date is bound as
    * text from formatJava4DBDateTime.
    */
   public static GenUsrUsrUsageReport[] getByDate(AustinContext context, int p_company_id,java.util.Date p_date) throws AustinException {
      int bindingInt[] = {p_company_id};
      String bindingStr[] = {context.getDateContext().formatJava4DBDateTime(p_date)
                      };
      final String errMsg = "Failed to execute 'getByDate' on 'GenUsrUsrUsageReport'.";
      IQuery query = context.getDBContext().newQuery(QueryXML.GEN_USR_USR_USAGE_REPORT_GETBYDATE,bindingInt, bindingStr);
      query.setErrMsg(errMsg);
       return (GenUsrUsrUsageReport[])query.execute(inst());
   }
   /**
    * Expects at most one row. None gives null and one gives that record. Two rows for the same
    * company, date and type raise an AustinException, and the table definition here declares no
    * unique key that would prevent such rows.
    */
   public static GenUsrUsrUsageReport getByDateType(AustinContext context, int p_company_id,java.util.Date p_date,String p_data_type) throws AustinException {
      GenUsrUsrUsageReport retVal;
      int bindingInt[] = {p_company_id};
      String bindingStr[] = {context.getDateContext().formatJava4DBDateTime(p_date),
                              p_data_type
 
                      };
      final String errMsg = "Failed to execute 'getByDateType' on 'GenUsrUsrUsageReport'.";
      IQuery query = context.getDBContext().newQuery(QueryXML.GEN_USR_USR_USAGE_REPORT_GETBYDATETYPE,bindingInt, bindingStr);
      query.setErrMsg(errMsg);
       retVal = null;
      GenUsrUsrUsageReport[]  retVals = 
         (GenUsrUsrUsageReport[])query.execute(inst());
      if(retVals.length > 1){
         throw new AustinException("Too many values returned by " +
               "GenUsrUsrUsageReport" +
               ".getByDateType(...)." );
      }else if (retVals.length == 1){
         retVal = retVals[0];
      }
      return retVal;
   }
   /**
    * The int bindings put the value before the company id, the reverse of insert, so they must
    * stay in step with the UPDATE statement they are paired with. As in insert, zero rows updated
    * raises an exception, for example when no row has the given key.
    */
   public static int update(AustinContext context, GenUsrUsrUsageReport inst) throws AustinException
   {
      String errMsg = "Failed to execute 'update' on 'GenUsrUsrUsageReport'.";
      
      int bindingInt[] = 
              {
                  inst.getValue(),inst.getCompanyId()
              };
      String bindingStr[] =  {context.getDateContext().formatJava4DBDateTime(inst.getDate()),
                                   inst.getDataType(),

                             };
      int retVal = context.getDBContext().executeUpdate(QueryXML.GEN_USR_USR_USAGE_REPORT_UPDATE, bindingInt, bindingStr,errMsg);
      if (retVal == 0) {
         throw new AustinException(errMsg);
      }
      return retVal;

   }
   /**
    * Returns the number of rows deleted and, unlike insert and update, treats 0 as a normal
    * result.
    */
   public static int deleteByDateType(AustinContext context, int p_company_id,java.util.Date p_date,String p_data_type) throws AustinException {
      int bindingInt[] = {p_company_id};
      String bindingStr[] = {context.getDateContext().formatJava4DBDateTime(p_date),
                              p_data_type
 
                      };
      final String errMsg = "Failed to execute 'deleteByDateType' on 'GenUsrUsrUsageReport'.";
      return context.getDBContext().executeUpdate(QueryXML.GEN_USR_USR_USAGE_REPORT_DELETEBYDATETYPE,bindingInt, bindingStr,errMsg);
   }
   /**
    * Sets the array type token that process hands to toArray.
    */
   private final void initDefaults()
   {
   _arrayTypeObj = GenUsrUsrUsageReport.EMPTY_ARRAY;   }
   /**
    * Public mutable statics shared by all instances; the static block fills them once and the
    * IGenDBTable getters read them.
    */
   public static HashMap indexes;
   public static ArrayList indexList;
   public static ArrayList tableColumns;
   public static HashMap tableInfo;
   public static HashMap indexInfo;
   private static final String DROP_TABLE_SQL =

"\n drop table tusr_usr_usage_report cascade constraints;";
   /**
    * The {0} after the column list is left as a placeholder and is not filled in by this class.
    */
   private static final String CREATE_TABLE_SQL =

"\n create table tusr_usr_usage_report\n ( \n     usr_company_id                number(9, 0),\n     usr_date                      date,\n     usr_data_type                 varchar2(100),\n     usr_value                     number(9, 0)\n ) {0}\n ;\n ";
   /**
    * Drops and recreates the synonym usr so that it points at this table.
    */
   private static final String SYNONYM_TABLE_SQL =

"\n drop synonym usr;\n create synonym usr for tusr_usr_usage_report;\n \n ";
   private static final String tableName = "tusr_usr_usage_report";


}
