/*
 * Describes and accesses the tutl_lck_lock table. Static metadata records the four columns, a
 * unique key over all of them and a non-unique index over the first three, together with the DDL
 * to drop and create each. Static methods bind ints and strings into statements run through the
 * context's DB context. Reads return GenUtlLckLock arrays that the shared processor from inst()
 * builds row by row. The static block must run before _inst is created, and the metadata, the
 * create statement and processRecord all list the columns in the same order.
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

public class GenUtlLckLockTable implements IRsProcessor, IGenDBTable
{

   private static Logger logger = Logger.getLogger(GenUtlLckLockTable.class.getName());

   // constructor
   public GenUtlLckLockTable(){initDefaults();}


   public String getTableName() {return tableName;}
   public ArrayList getColumns() {return tableColumns;}
   public HashMap getIndexes(){ return indexes;}
   public ArrayList getIndexList(){ return indexList;}
   /**
    * Index keys are stored in upper case and HashMap lookups are case sensitive: LCK_0_UK gives
    * UNIQUE_KEY, while lck_0_uk gives null.
    */
   public String getIndexType(String indexName){
      String retVal =null;
      HashMap indexDef = (HashMap) indexInfo.get(indexName);
      if (indexDef != null)
         retVal = (String) indexDef.get("TYPE");
      return retVal;}

   /**
    * Among the registered names only LCK_0_UK gives true, since IUTL_LCK_0 is NON_UNIQUE_INDEX; an
    * unknown name has a null type and so gives false.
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
    * Returns the upper-case column names, three for IUTL_LCK_0 and four for LCK_0_UK, or null for
    * an unknown name.
    */
   public ArrayList getIndexColumns(String indexName) {return (ArrayList)getIndexes().get(indexName);}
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

   // initialize column, table and index information through this static method
   private static void initDDLInfo()
   {
      HashMap colHash;
      HashMap indexDef;
      ArrayList indexColumns;
      colHash = new HashMap();

      // column info initialization
      colHash.put("NAME","lck_object_id");
      colHash.put("TYPE","number");
      colHash.put("LENGTH","9, 0");
      tableColumns.add(colHash);

      colHash = new HashMap();

      colHash.put("NAME","lck_object_type");
      colHash.put("TYPE","varchar2");
      colHash.put("LENGTH", "50");
      tableColumns.add(colHash);

      colHash = new HashMap();

      colHash.put("NAME","lck_type");
      // The type char_str with an empty LENGTH corresponds to the char column in CREATE_TABLE_SQL;
      // the one-character limit is applied through checkStringLength in GenUtlLckLock.
      colHash.put("TYPE","char_str");
      colHash.put("LENGTH", "");
      tableColumns.add(colHash);

      colHash = new HashMap();

      colHash.put("NAME","lck_read_counter");
      colHash.put("TYPE","number");
      colHash.put("LENGTH", "9, 0");
      tableColumns.add(colHash);


      // end of column info initialization

      // prepare unique key information
      indexDef = new HashMap();

      // The unique key includes the read counter, so several rows may share id, object type and
      // type as long as their counters differ.
      indexDef.put("TYPE","UNIQUE_KEY");

      indexDef.put("DROP_STMT","alter table tutl_lck_lock drop \n     constraint lck_0_uk;");

      // CREATE_TABLE_SQL already declares lck_0_uk inline, so running this ALTER right after
      // creating the table would try to add a constraint that already exists.
      indexDef.put("CREATE_STMT","alter table tutl_lck_lock add \n     constraint lck_0_uk\n         unique (lck_object_id, lck_object_type, lck_type, lck_read_counter);");

      // register the index

      indexInfo.put("LCK_0_UK",indexDef);

      // table info

      tableInfo.put("DROP_STMT",DROP_TABLE_SQL);
      // The SQL text fields are compile-time constants, so they can be used here although they are
      // declared at the end of the class.
      tableInfo.put("CREATE_STMT",CREATE_TABLE_SQL);
      tableInfo.put("SYNONYM_STMT",SYNONYM_TABLE_SQL);
      // end of table info

      // prepare index information
      indexDef = new HashMap();
      // A fresh list is made for each index because indexes stores the list object itself; reusing
      // one list would give both indexes the same columns.
      indexColumns = new ArrayList();

      indexColumns.add("LCK_OBJECT_ID");
      indexColumns.add("LCK_OBJECT_TYPE");
      indexColumns.add("LCK_TYPE");

      // Populate the common indexes
      indexes.put("IUTL_LCK_0",indexColumns);

      indexList.add("IUTL_LCK_0");
      // register the index

      indexDef.put("TYPE","NON_UNIQUE_INDEX");

      indexDef.put("DROP_STMT","drop index iutl_lck_0;");

      // As in CREATE_TABLE_SQL, {0} is a placeholder that this class leaves unfilled.
      indexDef.put("CREATE_STMT","create index iutl_lck_0 on tutl_lck_lock (\n         lck_object_id,\n         lck_object_type,\n         lck_type\n )\n {0};");

      indexInfo.put("IUTL_LCK_0",indexDef);

      // columns of the unique key
      indexColumns = new ArrayList();

      indexColumns.add("LCK_OBJECT_ID");
      indexColumns.add("LCK_OBJECT_TYPE");
      indexColumns.add("LCK_TYPE");
      indexColumns.add("LCK_READ_COUNTER");

      indexes.put("LCK_0_UK",indexColumns);
      indexList.add("LCK_0_UK");

      // End of index information initialization
   }

   static {
      // Runs before _inst is created because it comes first in the class text. The metadata fields
      // declared near the end have no initializers, so these assignments stay in place.
      indexes = new HashMap();
      indexList = new ArrayList();
      tableColumns = new ArrayList();
      tableInfo = new HashMap();
      indexInfo = new HashMap();


      initDDLInfo();

   }

   /**
    * The shared instance; its constructor only sets the array type token, and every query method
    * passes it to execute.
    */
   private static GenUtlLckLockTable _inst = new GenUtlLckLockTable();

   public static IRsProcessor inst() { return _inst; }

   /**
    * Runs processRecord on each row inside a perf-log iteration with a fixed label. It returns an
    * array typed by _arrayTypeObj, so callers can cast it to GenUtlLckLock[]; an empty result
    * gives an empty array.
    */
   public Object process(AustinContext context, ResultSet rs)
   throws AustinException, SQLException {

      // collect the records of the result set
      ArrayList result = new ArrayList();
      GenUtlLckLock current = null;
      int counter = 0;

      // this tracer is for enabling perf. logger to track the iteration
      context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
      // end of tracer

      // start processing for result set
      while (rs.next()) {
         counter++;
         current = processRecord(context, rs);
         if (current != null) {
            //add next result item
            result.add(current);
         }
      }
      // end of loop for processing result set

      // this convertor call is here to convert the arraylist into requested type
      Object retVal = null;

      retVal = result.toArray(_arrayTypeObj);
      // end of convertion

      // this tracer is for enabling perf. logger to end and log the iteration
      context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
      // end of tracer

      return retVal;
   }

   /**
    * Reads by position 1 to 4: object id, object type, type, read counter. getInt returns 0 for
    * NULL, so wasNull tells a real 0 from NULL; a NULL read counter becomes -1 while a stored 0
    * stays 0. NULL strings become empty strings.
    */
   public GenUtlLckLock processRecord(AustinContext context,ResultSet rs)
      throws AustinException, SQLException
   {
      GenUtlLckLock retVal = null;
   int objectId;
   String objectType;
   String type;
   int readCounter;
   
   // SQL NULL values are replaced by the column defaults
   int iterator = 1;
   objectId = rs.getInt(iterator++);
   if(objectId ==0)
   {
      if(rs.wasNull())
      {
         objectId =  OBJECT_ID_DEFAULT_VALUE;
      }
   }
   objectType = rs.getString(iterator++);
   if(objectType ==null)
   {
         objectType =  OBJECT_TYPE_DEFAULT_VALUE;
   }
   type = rs.getString(iterator++);
   if(type ==null)
   {
         type =  TYPE_DEFAULT_VALUE;
   }
   readCounter = rs.getInt(iterator++);
   if(readCounter ==0)
   {
      if(rs.wasNull())
      {
         readCounter =  READ_COUNTER_DEFAULT_VALUE;
      }
   }
   // record is ready
   retVal = 
      new GenUtlLckLock
   (
           objectId ,objectType,type,readCounter   );

   return retVal;
   }

   /**
    * Caller-supplied SQL must select the four columns in the order processRecord reads them.
    */
   public static GenUtlLckLock[] execDynQuery(AustinContext context, String sql)
      throws AustinException {
      return (GenUtlLckLock[])
      context.getDBContext().newQuery(sql).execute(inst());
   }

   private Object[] _arrayTypeObj;
   
   /**
    * Public, non-final substitutes for SQL NULL; changing one affects every later read.
    */
   public static int OBJECT_ID_DEFAULT_VALUE = -1;
   public static String OBJECT_TYPE_DEFAULT_VALUE = "";
   public static String TYPE_DEFAULT_VALUE = "";
   public static int READ_COUNTER_DEFAULT_VALUE = -1;
   
   /**
    * Binds only the object id, object type and type; unlike insertAll, the read counter from inst
    * is not passed. Zero rows inserted raises an AustinException.
    */
   public static int insert(AustinContext context, GenUtlLckLock inst) throws AustinException
   {
      String errMsg = "Failed to insert 'GenUtlLckLock' object.";
      
      int bindingInt[] = 
              {
                  inst.getObjectId()
              };
      String bindingStr[] =  {
                                     inst.getObjectType(),
                                     inst.getType(),

                             };
      int retVal = context.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_INSERT, bindingInt, bindingStr,errMsg);
      if (retVal == 0) {
         throw new AustinException(errMsg);
      }
      return retVal;
   }
   
   /**
    * Same as insert, but also binds the read counter as the second int.
    */
   public static int insertAll(AustinContext context, GenUtlLckLock inst) throws AustinException
   {
      String errMsg = "Failed to insert 'GenUtlLckLock' object using insertAll().";
      
      int bindingInt[] = 
              {
                  inst.getObjectId(),inst.getReadCounter()
              };
      String bindingStr[] =  {
                                     inst.getObjectType(),
                                     inst.getType(),

                             };
      int retVal = context.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_INSERTALL, bindingInt, bindingStr,errMsg);
      if (retVal == 0) {
         throw new AustinException(errMsg);
      }
      return retVal;
   }
   
   /**
    * Runs the sequence query with no bindings and expects exactly one int. An empty result, or
    * more than one value, fails the length check and raises an AustinException.
    */
   public static int getSequence(AustinContext context) throws AustinException {
      final String errMsg = "Failed to get sequence for 'GenUtlLckLock'";
      IQuery query= context.getDBContext().newQuery(QueryXML.GEN_UTL_LCK_LOCK_GETSEQUENCE,null, null);
      query.setErrMsg(errMsg);
      int[] retVal =
         (int[])query.execute(Int1DProcessor.inst());
      if(retVal.length != 1){
         throw new AustinException(errMsg);
      }
      return retVal[0];
   }

   /**
    * Expects at most one row for the given id, object type and type: none gives null, one gives
    * that row, and more raise an exception. Because the unique key also includes the read counter,
    * rows (5, DOC, R, 1) and (5, DOC, R, 2) can both exist, and looking up (5, DOC, R) then
    * throws.
    */
   public static GenUtlLckLock getByIdType(AustinContext context, int p_object_id,String p_object_type,String p_type) throws AustinException {
      GenUtlLckLock retVal;
      int bindingInt[] = {p_object_id};
      String bindingStr[] = { p_object_type,
                               p_type
 
                      };
      final String errMsg = "Failed to execute 'getByIdType' on 'GenUtlLckLock'.";
      IQuery query = context.getDBContext().newQuery(QueryXML.GEN_UTL_LCK_LOCK_GETBYIDTYPE,bindingInt, bindingStr);
      query.setErrMsg(errMsg);
       retVal = null;
      GenUtlLckLock[]  retVals = 
         (GenUtlLckLock[])query.execute(inst());
      if(retVals.length > 1){
         throw new AustinException("Too many values returned by " +
               "GenUtlLckLock" +
               ".getByIdType(...)." );
      }else if (retVals.length == 1){
         retVal = retVals[0];
      }
      return retVal;
   }
   /**
    * Binds all four unique-key values, the ints as id then counter and the strings as object type
    * then type. Returns the count of deleted rows and treats 0 as normal.
    */
   public static int delByIdTypeCounter(AustinContext context, int p_object_id,String p_object_type,String p_type,int p_read_counter) throws AustinException {
      int bindingInt[] = {p_object_id,p_read_counter
                      };
      String bindingStr[] = { p_object_type,
                               p_type
 ,
                      };
      final String errMsg = "Failed to execute 'delByIdTypeCounter' on 'GenUtlLckLock'.";
      return context.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPECOUNTER,bindingInt, bindingStr,errMsg);
   }
   /**
    * Binds only the id and object type, with no type or counter. Like the other delete, it returns
    * the row count and does not fail on 0.
    */
   public static int delByIdType(AustinContext context, int p_object_id,String p_object_type) throws AustinException {
      int bindingInt[] = {p_object_id
                      };
      String bindingStr[] = { p_object_type
 ,
                      };
      final String errMsg = "Failed to execute 'delByIdType' on 'GenUtlLckLock'.";
      return context.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPE,bindingInt, bindingStr,errMsg);
   }
   /**
    * Sets the array type token that process hands to toArray.
    */
   private final void initDefaults()
   {
   _arrayTypeObj = GenUtlLckLock.EMPTY_ARRAY;   }
   /**
    * Shared metadata, filled once by the static block. These fields are public and mutable, so any
    * change is seen by every instance.
    */
   public static HashMap indexes;
   public static ArrayList indexList;
   public static ArrayList tableColumns;
   public static HashMap tableInfo;
   public static HashMap indexInfo;
   private static final String DROP_TABLE_SQL =

"\n drop table tutl_lck_lock cascade constraints;";
   private static final String CREATE_TABLE_SQL =

"\n create table tutl_lck_lock\n ( \n     lck_object_id                 number(9, 0),\n     lck_object_type               varchar2(50),\n     lck_type                      char,\n     lck_read_counter              number(9, 0),\n     constraint lck_0_uk\n         unique (lck_object_id, lck_object_type, lck_type, lck_read_counter)\n ) {0}\n ;\n ";
   /**
    * Drops and recreates the synonym lck so that it points at this table.
    */
   private static final String SYNONYM_TABLE_SQL =

"\n drop synonym lck;\n create synonym lck for tutl_lck_lock;\n \n ";
   private static final String tableName = "tutl_lck_lock";


}
