/*
 * Describes the Oracle-style table tctg_ver_version (columns, indexes, DDL text) and maps its rows
 * to and from GenCtgVerVersion objects. A static block fills shared maps that the IGenDBTable
 * getters hand out, so schema tools can drop, create and index the table. The static query helpers
 * bind int and String parameters to named QueryXML statements through the context's DB layer. Each
 * query passes the shared instance from inst() as row processor, and process() turns every row
 * into a GenCtgVerVersion via processRecord().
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

public class GenCtgVerVersionTable
   implements IRsProcessor, IGenDBTable
{
   private static Logger logger = Logger.getLogger(GenCtgVerVersionTable.class.getName());

   
   public String getTableName()
   {
      return "tctg_ver_version";
   }
   
   /**
    * Shared instance that inst() returns to every query. Its constructor only sets _arrayTypeObj,
    * so building it before the later static fields are set up is harmless.
    */
   private static GenCtgVerVersionTable _inst = new GenCtgVerVersionTable();
   
   /**
    * Maps each index name to its column names, in upper case, in index order.
    */
   public static HashMap indexes = new HashMap();
   /**
    * Index names in the order they were defined, since the HashMaps give no order.
    */
   public static ArrayList indexList = new ArrayList();
   
   /**
    * One map per column, in table order, with NAME, TYPE and LENGTH keys; LENGTH is the text
    * inside the type's parentheses, e.g. "9, 0" for number(9, 0), and empty for date.
    */
   public static ArrayList tableColumns = new ArrayList();
   /**
    * Holds the table-level DROP_STMT, CREATE_STMT and SYNONYM_STMT text.
    */
   public static HashMap tableInfo = new HashMap();
   /**
    * Maps each index name to its TYPE, DROP_STMT and CREATE_STMT.
    */
   public static HashMap indexInfo = new HashMap();
   
   static
   {
      HashMap columnData = null;
      
      columnData = new HashMap();
      columnData.put("NAME", "ver_company_id");
      columnData.put("TYPE", "number");
      columnData.put("LENGTH", "9, 0");
      tableColumns.add(columnData);
      
      columnData = new HashMap();
      columnData.put("NAME", "ver_object_id");
      columnData.put("TYPE", "number");
      columnData.put("LENGTH", "9, 0");
      tableColumns.add(columnData);
      
      columnData = new HashMap();
      columnData.put("NAME", "ver_object_type");
      columnData.put("TYPE", "varchar2");
      columnData.put("LENGTH", "100");
      tableColumns.add(columnData);
      
      columnData = new HashMap();
      columnData.put("NAME", "ver_id");
      columnData.put("TYPE", "number");
      columnData.put("LENGTH", "9, 0");
      tableColumns.add(columnData);
      
      columnData = new HashMap();
      columnData.put("NAME", "ver_name");
      columnData.put("TYPE", "varchar2");
      columnData.put("LENGTH", "100");
      tableColumns.add(columnData);
      
      columnData = new HashMap();
      columnData.put("NAME", "ver_type");
      columnData.put("TYPE", "varchar2");
      columnData.put("LENGTH", "100");
      tableColumns.add(columnData);
      
      columnData = new HashMap();
      columnData.put("NAME", "ver_date");
      columnData.put("TYPE", "date");
      columnData.put("LENGTH", "");
      tableColumns.add(columnData);
      
      tableInfo.put("DROP_STMT", "\n drop table tctg_ver_version cascade constraints;");
      // The {0} after the closing parenthesis stays in the text as a placeholder for whoever runs
      // the statement to fill in.
      tableInfo.put("CREATE_STMT", "\n create table tctg_ver_version"+
          "\n ( "+
          "\n     ver_company_id                number(9, 0),"+
          "\n     ver_object_id                 number(9, 0),"+
          "\n     ver_object_type               varchar2(100),"+
          "\n     ver_id                        number(9, 0),"+
          "\n     ver_name                      varchar2(100),"+
          "\n     ver_type                      varchar2(100),"+
          "\n     ver_date                      date"+
          "\n ) {0}"+
          "\n ;"+
          "\n ");
      // Drops the synonym before creating it, so running the script again replaces it.
      tableInfo.put("SYNONYM_STMT", "\n drop synonym ver;"+
          "\n create synonym ver for tctg_ver_version;"+
          "\n "+
          "\n ");
      
      // All four indexes are registered the same way: columns into indexes, name into indexList,
      // details into indexInfo, all under the same upper-case key; the create text again ends with
      // a {0} placeholder.
      ArrayList indexData = null;
      HashMap indexDetail = null;
      indexData = new ArrayList();
      indexDetail = new HashMap();
      indexData.add("VER_COMPANY_ID");
      indexData.add("VER_ID");
      indexes.put("ICTG_VER_0", indexData);
      indexList.add("ICTG_VER_0");
      indexDetail.put("TYPE", "NON_UNIQUE_INDEX");
      indexDetail.put("DROP_STMT", "drop index ictg_ver_0;");
      indexDetail.put("CREATE_STMT", "create index ictg_ver_0 on tctg_ver_version ("+
          "\n         ver_company_id,"+
          "\n         ver_id"+
          "\n )"+
          "\n {0};");
      indexInfo.put("ICTG_VER_0", indexDetail);
      indexData = new ArrayList();
      indexDetail = new HashMap();
      indexData.add("VER_ID");
      indexData.add("VER_COMPANY_ID");
      indexes.put("ICTG_VER_1", indexData);
      indexList.add("ICTG_VER_1");
      indexDetail.put("TYPE", "NON_UNIQUE_INDEX");
      indexDetail.put("DROP_STMT", "drop index ictg_ver_1;");
      indexDetail.put("CREATE_STMT", "create index ictg_ver_1 on tctg_ver_version ("+
          "\n         ver_id,"+
          "\n         ver_company_id"+
          "\n )"+
          "\n {0};");
      indexInfo.put("ICTG_VER_1", indexDetail);
      indexData = new ArrayList();
      indexDetail = new HashMap();
      indexData.add("VER_OBJECT_ID");
      indexData.add("VER_OBJECT_TYPE");
      indexData.add("VER_COMPANY_ID");
      indexData.add("VER_ID");
      indexes.put("ICTG_VER_2", indexData);
      indexList.add("ICTG_VER_2");
      indexDetail.put("TYPE", "NON_UNIQUE_INDEX");
      indexDetail.put("DROP_STMT", "drop index ictg_ver_2;");
      indexDetail.put("CREATE_STMT", "create index ictg_ver_2 on tctg_ver_version ("+
          "\n         ver_object_id,"+
          "\n         ver_object_type,"+
          "\n         ver_company_id,"+
          "\n         ver_id"+
          "\n )"+
          "\n {0};");
      indexInfo.put("ICTG_VER_2", indexDetail);
      indexData = new ArrayList();
      indexDetail = new HashMap();
      indexData.add("VER_OBJECT_TYPE");
      indexData.add("VER_OBJECT_ID");
      indexData.add("VER_COMPANY_ID");
      indexData.add("VER_ID");
      indexes.put("ICTG_VER_3", indexData);
      indexList.add("ICTG_VER_3");
      indexDetail.put("TYPE", "NON_UNIQUE_INDEX");
      indexDetail.put("DROP_STMT", "drop index ictg_ver_3;");
      indexDetail.put("CREATE_STMT", "create index ictg_ver_3 on tctg_ver_version ("+
          "\n         ver_object_type,"+
          "\n         ver_object_id,"+
          "\n         ver_company_id,"+
          "\n         ver_id"+
          "\n )"+
          "\n {0};");
      indexInfo.put("ICTG_VER_3", indexDetail);
   }
   
   /**
    * These getters return the shared static collections themselves, so any change a caller makes
    * is seen by every later caller.
    */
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
    * Returns null for an index name not in indexInfo; lookups are by the upper-case key, e.g.
    * "ICTG_VER_0".
    */
   public String getIndexType(String indexName)
   {
      HashMap indexDetail = (HashMap) indexInfo.get(indexName);
      if (indexDetail != null)
      {
        return (String) indexDetail.get("TYPE");
      }
      return null;
   }
   
   /**
    * Only UNIQUE_INDEX or UNIQUE_KEY count as unique. All four indexes here are NON_UNIQUE_INDEX,
    * and an unknown name gives a null type, so each of these cases yields false.
    */
   public boolean isIndexUnique(String indexName)
   {
     String type = getIndexType(indexName);
     boolean result = false;
     
     if (("UNIQUE_INDEX".equals(type)) ||
         ("UNIQUE_KEY".equals(type)))
     {
       result = true;
     }
     return result;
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
     String dropSql = null;
     if (tableInfo != null)
     {
       dropSql = (String) tableInfo.get("DROP_STMT");
     }
     return dropSql;
   }
   
   public String getCreateSql()
   {
     String createSql = null;
     if (tableInfo != null)
     {
       createSql = (String) tableInfo.get("CREATE_STMT");
     }
     return createSql;
   }
   
   public String getSynonymSql()
   {
     String synonymSql = null;
     if (tableInfo != null)
     {
       synonymSql = (String) tableInfo.get("SYNONYM_STMT");
     }
     return synonymSql;
   }
   
   public String getIndexDropSql(String indexName)
   {
      HashMap indexDetail = (HashMap) indexInfo.get(indexName);
      if (indexDetail != null)
      {
        return (String) indexDetail.get("DROP_STMT");
      }
      return null;
   }
   
   public String getIndexCreateSql(String indexName)
   {
      HashMap indexDetail = (HashMap) indexInfo.get(indexName);
      if (indexDetail != null)
      {
        return (String) indexDetail.get("CREATE_STMT");
      }
      return null;
   }
   
   /**
    * Hands out the one shared instance as the row processor for every query in this class.
    */
   public static IRsProcessor inst()
   {
      return _inst;
   }
   
   /**
    * Reads every remaining row of rs and collects one GenCtgVerVersion per row. The result array
    * takes its runtime type from _arrayTypeObj, which is what lets callers cast it to
    * GenCtgVerVersion[].
    */
   public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      ArrayList list = new ArrayList();
      int cnt = 0;
      GenCtgVerVersion bo = null;
      
      // Starts a perf-log iteration; the matching endIteration runs after the loop, once all rows
      // are read.
      ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
      while (rs.next())
      {
         cnt++;
         bo = processRecord(ctx, rs);
         if (bo != null)
         {
            list.add(bo);
         }
      }
      
      Object[] out = list.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
      return out;
   }
   
   /**
    * Reads the columns by position 1 to 7, so the query's select list has to follow the order
    * company id, object id, object type, id, name, type, date.
    */
   public GenCtgVerVersion processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      int companyId = rs.getInt(1);
      // getInt returns 0 for SQL NULL, so wasNull() tells a stored 0 from a NULL. A NULL becomes
      // -1 while a real 0 stays 0; the same check is used for the object id and id.
      if (companyId == 0)
      {
         companyId = rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : companyId;
      }
      int objectId = rs.getInt(2);
      if (objectId == 0)
      {
         objectId = rs.wasNull() ? OBJECT_ID_DEFAULT_VALUE : objectId;
      }
      String objectType = rs.getString(3);
      objectType = objectType == null ? OBJECT_TYPE_DEFAULT_VALUE : objectType;
      int id = rs.getInt(4);
      if (id == 0)
      {
         id = rs.wasNull() ? ID_DEFAULT_VALUE : id;
      }
      String name = rs.getString(5);
      name = name == null ? NAME_DEFAULT_VALUE : name;
      String type = rs.getString(6);
      type = type == null ? TYPE_DEFAULT_VALUE : type;
      // The date is read as text and turned into a Date by the context's dateFromDB; a NULL column
      // gives DATE_DEFAULT_VALUE, which is null.
      String dateStr = rs.getString(7);
      Date date;
	  if(dateStr == null){
		  date = DATE_DEFAULT_VALUE;
	  }else{
		  date = ctx.getDateContext().dateFromDB(new StringBuffer().append(dateStr).toString());
	  }
      
      return new GenCtgVerVersion(
         companyId,
         objectId,
         objectType,
         id,
         name,
         type,
         date
      );
   }
   /**
    * Values used in place of SQL NULL columns in processRecord: -1 for ints, an empty string for
    * text, null for the date.
    */
   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   public static int OBJECT_ID_DEFAULT_VALUE = -1;
   public static String OBJECT_TYPE_DEFAULT_VALUE = "";
   public static int ID_DEFAULT_VALUE = -1;
   public static String NAME_DEFAULT_VALUE = "";
   public static String TYPE_DEFAULT_VALUE = "";
   public static Date DATE_DEFAULT_VALUE = null;
   
   /**
    * Runs caller-supplied SQL with no bound parameters; its select list must follow the column
    * order that processRecord expects.
    */
   public static GenCtgVerVersion[] execDynQuery(AustinContext ctx, String sql_) throws AustinException
   {
      IQuery q = ctx.getDBContext().newQuery(sql_);
      return (GenCtgVerVersion[]) q.execute(GenCtgVerVersionTable.inst());
   }
   
   /**
    * Binds company id and object id as ints, then object type, name, type and the formatted date
    * as strings; the id is not bound, unlike in insertAll. Zero affected rows is raised as an
    * AustinException with the same message.
    */
   public static int insert(AustinContext ctx, GenCtgVerVersion bo) throws AustinException
   {
      String errorMsg = "Failed to insert 'GenCtgVerVersion' object.";
      int[] intData = new int[] {
        bo.getCompanyId(),
        bo.getObjectId() };
      String[] charData = new String[] {
        bo.getObjectType(),
        bo.getName(),
        bo.getType(),
        ctx.getDateContext().formatJava4DBDateTime(bo.getDate()) };
      int numerOfRowsInserted = 0;
      
      numerOfRowsInserted = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_VER_VERSION_INSERT, intData, charData, errorMsg);
      
      if (numerOfRowsInserted == 0)
      {
        throw new AustinException(errorMsg);
      }
      
      return numerOfRowsInserted;
   }
   /**
    * Like insert, but also binds the object's own id as the third int, after company id and object
    * id.
    */
   public static int insertAll(AustinContext ctx, GenCtgVerVersion bo) throws AustinException
   {
      String errorMsg = "Failed to insert 'GenCtgVerVersion' object using insertAll().";
      int[] intData = new int[] {
        bo.getCompanyId(),
        bo.getObjectId(),
        bo.getId() };
      String[] charData = new String[] {
        bo.getObjectType(),
        bo.getName(),
        bo.getType(),
        ctx.getDateContext().formatJava4DBDateTime(bo.getDate()) };
      int numerOfRowsInserted = 0;
      
      numerOfRowsInserted = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_VER_VERSION_INSERTALL, intData, charData, errorMsg);
      
      if (numerOfRowsInserted == 0)
      {
        throw new AustinException(errorMsg);
      }
      
      return numerOfRowsInserted;
   }
   /**
    * Expects the sequence query to yield exactly one int; an empty or multi-value result throws.
    */
   public static int getSequence(AustinContext ctx) throws AustinException
   {
      String errorMsg = "Failed to get sequence for 'GenCtgVerVersion'";
      IQuery iQuery = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_VER_VERSION_GETSEQUENCE, null, null);
      iQuery.setErrMsg(errorMsg);
      int[] data = (int[])iQuery.execute(Int1DProcessor.inst());
      
      if (data.length != 1)
      {
          throw new AustinException(errorMsg);
      }
      
      return data[0];
    }
   /**
    * Returns an array of every matching row, which may be empty.
    */
   public static GenCtgVerVersion[] getByCompany(AustinContext ctx, int pCompanyId) throws AustinException
   {
      int[] intParams = new int[] {
        pCompanyId };
      String[] charParams = null;
      String errorMsg = "Failed to execute 'getByCompany' on 'GenCtgVerVersion'.";
      IQuery iQuery = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_VER_VERSION_GETBYCOMPANY, intParams, charParams);
      iQuery.setErrMsg(errorMsg);
      return (GenCtgVerVersion[])iQuery.execute(GenCtgVerVersionTable.inst());
      
    }
   public static GenCtgVerVersion[] getByObjectType(AustinContext ctx, int pCompanyId, String pObjectType) throws AustinException
   {
      int[] intParams = new int[] {
        pCompanyId };
      String[] charParams = new String[] {
        pObjectType };
      String errorMsg = "Failed to execute 'getByObjectType' on 'GenCtgVerVersion'.";
      IQuery iQuery = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_VER_VERSION_GETBYOBJECTTYPE, intParams, charParams);
      iQuery.setErrMsg(errorMsg);
      return (GenCtgVerVersion[])iQuery.execute(GenCtgVerVersionTable.inst());
      
    }
   /**
    * Binds company id then object id as ints and the object type as the only string.
    */
   public static GenCtgVerVersion[] getByObjectIdType(AustinContext ctx, int pCompanyId, int pObjectId, String pObjectType) throws AustinException
   {
      int[] intParams = new int[] {
        pCompanyId,
        pObjectId };
      String[] charParams = new String[] {
        pObjectType };
      String errorMsg = "Failed to execute 'getByObjectIdType' on 'GenCtgVerVersion'.";
      IQuery iQuery = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_VER_VERSION_GETBYOBJECTIDTYPE, intParams, charParams);
      iQuery.setErrMsg(errorMsg);
      return (GenCtgVerVersion[])iQuery.execute(GenCtgVerVersionTable.inst());
      
    }
   /**
    * The ints are bound as company id, object id, id, which differs from the argument order (id
    * before object id). Returns null when no row matches and throws when more than one does.
    */
   public static GenCtgVerVersion getByIdObjectIdType(AustinContext ctx, int pCompanyId, int pId, int pObjectId, String pObjectType) throws AustinException
   {
      int[] intParams = new int[] {
        pCompanyId,
        pObjectId,
        pId };
      String[] charParams = new String[] {
        pObjectType };
      String errorMsg = "Failed to execute 'getByIdObjectIdType' on 'GenCtgVerVersion'.";
      IQuery iQuery = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_VER_VERSION_GETBYIDOBJECTIDTYPE, intParams, charParams);
      iQuery.setErrMsg(errorMsg);
      GenCtgVerVersion[] retVals = (GenCtgVerVersion[])iQuery.execute(GenCtgVerVersionTable.inst());
      
      if (retVals.length > 1)
      {
         throw new AustinException("Too many values returned by GenCtgVerVersion.getByIdObjectIdType(...).");
      }
      else if (retVals.length == 1)
      {
         return retVals[0];
      }
      else
      {
         return null;
      }
   }
   /**
    * Binds only the id and the name, so the statement can change nothing else. Zero updated rows
    * throws instead of returning 0.
    */
   public static int updById(AustinContext ctx, GenCtgVerVersion bo) throws AustinException
   {
      int[] intParams = new int[] {
        bo.getId() };
      String[] charParams = new String[] {
        bo.getName() };
      String errorMsg = "Failed to execute 'updById' on 'GenCtgVerVersion'.";
      int numberOfRowsUpdated = 0;
      
      numberOfRowsUpdated = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_VER_VERSION_UPDBYID, intParams, charParams, errorMsg);
      
      if (numberOfRowsUpdated == 0)
      {
        throw new AustinException(errorMsg);
      }
      
      return numberOfRowsUpdated;
   }
   /**
    * Typed empty array given to List.toArray in process() so the result has the element type of
    * GenCtgVerVersion.EMPTY_ARRAY.
    */
   private Object[] _arrayTypeObj;
   
   private final void initFields()
   {
      _arrayTypeObj = GenCtgVerVersion.EMPTY_ARRAY;
   }
   
   public GenCtgVerVersionTable()
   {
      initFields();
   }
   static Class ownClass;

   /**
    * Loads the class by name. When forArray is false the name must denote an array class and its
    * element class is returned, e.g. "[Ljava.lang.String;" yields String; for a non-array name
    * getComponentType returns null.
    */
   static Class classForName(String pStr, boolean forArray)
   {
      try
      {
         Class c = Class.forName(pStr);
         
         if (!forArray)
         {
            c = c.getComponentType();
         }
          
         return c;
      }
      catch (ClassNotFoundException cnfe)
      {
         throw new NoClassDefFoundError(cnfe.getMessage());
      }
   }

   
}
