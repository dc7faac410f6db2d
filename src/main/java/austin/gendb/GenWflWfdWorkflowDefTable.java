/*
 * Describes the twfl_wfd_workflow_def table and turns its rows into GenWflWfdWorkflowDef objects.
 * At class load, the static initializer fills shared static maps with the column descriptions, the
 * table's drop, create and synonym DDL, one index definition and the NULL defaults. The
 * IGenDBTable getters read these maps back. Each static query or update method builds arrays of
 * int and String parameters and runs a QueryXML statement through the context's DB context. Result
 * sets go to the shared instance from inst(), whose process() builds one object per row through
 * processRecord().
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

public class GenWflWfdWorkflowDefTable implements IRsProcessor, IGenDBTable
{
   private static Logger logger;
   /**
    * Maps an index name to its ordered list of upper-case column names; indexList keeps the same
    * names in the order they were added.
    */
   public static HashMap indexes;
   public static ArrayList indexList;
   public static ArrayList tableColumns;
   /**
    * tableInfo holds DDL text under DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo maps an
    * index name to a map with TYPE, DROP_STMT and CREATE_STMT.
    */
   public static HashMap tableInfo;
   public static HashMap indexInfo;
   /**
    * Shared row processor handed to every query; it is created in the static initializer, so it
    * exists before any static method can run.
    */
   private static GenWflWfdWorkflowDefTable _inst;
   public String getTableName()
   {
      return "twfl_wfd_workflow_def";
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
      // An unknown index name gives null here, and isIndexUnique then treats that index as
      // non-unique.
      HashMap indexDef = (HashMap) indexInfo.get(p_indexName);
      if (indexDef != null)
      {
         return (String) indexDef.get("TYPE");
      }
      return null;
   }
   public boolean isIndexUnique(String p_indexName)
   {
      String indexType = getIndexType(p_indexName);
      boolean isUnique = false;
      // Only UNIQUE_INDEX and UNIQUE_KEY count as unique; the one index defined below is
      // NON_UNIQUE_INDEX, so IWFL_WFD_0 gives false.
      if (
           "UNIQUE_INDEX".equals(indexType) ||
           "UNIQUE_KEY".equals(indexType)
         )
      {
         isUnique = true;
      }
      return isUnique;
   }
   public ArrayList getIndexColumns(String p_indexName)
   {
      HashMap indexes = getIndexes();
      // An unknown index name returns null, not an empty list.
      return (ArrayList)indexes.get(p_indexName);
   }
   public String getDropSql()
   {
      if (tableInfo != null)
      {
         return (String) tableInfo.get("DROP_STMT");
      }
      return null;
   }
   /**
    * The stored CREATE_STMT keeps a {0} placeholder after the column list and is returned with
    * that placeholder still in place.
    */
   public String getCreateSql()
   {
      if (tableInfo != null)
      {
         return (String) tableInfo.get("CREATE_STMT");
      }
      return null;
   }
   /**
    * The synonym text holds two statements, a drop of synonym wfd followed by its re-creation for
    * this table.
    */
   public String getSynonymSql()
   {
      if (tableInfo != null)
      {
         return (String) tableInfo.get("SYNONYM_STMT");
      }
      return null;
   }
   public String getIndexDropSql(String p_indexName)
   {
      HashMap indexDef = (HashMap) indexInfo.get(p_indexName);
      if (indexDef != null)
      {
         return (String) indexDef.get("DROP_STMT");
      }
      return null;
   }
   /**
    * The index CREATE_STMT also ends with an unreplaced {0} placeholder before its semicolon.
    */
   public String getIndexCreateSql(String p_indexName)
   {
      HashMap indexDef = (HashMap) indexInfo.get(p_indexName);
      if (indexDef != null)
      {
         return (String) indexDef.get("CREATE_STMT");
      }
      return null;
   }
   public static IRsProcessor inst()
   {
      return _inst;
   }
   /**
    * Reads every remaining row inside a perf-log iteration named
    * AbstractRsProcessor::ReadingResultSet, and skips any null record. toArray copies the runtime
    * type of _arrayTypeObj, and the query methods depend on that type when they cast the result to
    * GenWflWfdWorkflowDef[].
    */
   public Object process(AustinContext p_austinContext, ResultSet p_rs) throws AustinException, SQLException
   {
      ArrayList objList = new ArrayList();
      int count = 0;
      p_austinContext.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
      while (p_rs.next())
      {
         count++;
         GenWflWfdWorkflowDef obj = processRecord(p_austinContext, p_rs);
         if (obj != null)
         {
            objList.add(obj);
         }
      }
      Object[] res = objList.toArray(_arrayTypeObj);
      p_austinContext.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
      return res;
   }
   public GenWflWfdWorkflowDef processRecord(AustinContext p_austinContext, ResultSet p_rs) throws AustinException, SQLException
   {
      int cmpId;
      int id;
      String name;
      String desc;
      String containerType;
      String guiAvailable;
      int objectGroupId;

      // Columns are read by position 1 to 7, in the same order as tableColumns. getInt returns 0
      // for SQL NULL, so wasNull() is checked only when 0 comes back: a stored 0 stays 0, and NULL
      // becomes -1. Null strings become the empty default. For gui_available, NULL gives '\0';
      // otherwise the first character is used, so "Y" gives 'Y'.
      return(new GenWflWfdWorkflowDef(((cmpId = p_rs.getInt(1)) == 0) ? (p_rs.wasNull() ? CMP_ID_DEFAULT_VALUE : cmpId) : cmpId, ((id = p_rs.getInt(2)) == 0) ? (p_rs.wasNull() ? ID_DEFAULT_VALUE : id) : id, ((name = p_rs.getString(3)) == null) ? NAME_DEFAULT_VALUE : name, ((desc = p_rs.getString(4)) == null) ? DESC_DEFAULT_VALUE : desc, ((containerType = p_rs.getString(5)) == null) ? CONTAINER_TYPE_DEFAULT_VALUE : containerType, ((guiAvailable = p_rs.getString(6)) == null) ? GUI_AVAILABLE_DEFAULT_VALUE : guiAvailable.charAt(0), ((objectGroupId = p_rs.getInt(7)) == 0) ? (p_rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : objectGroupId) : objectGroupId));
   }
   /**
    * Runs the caller's SQL text as given, so its select list must match the column positions
    * processRecord reads.
    */
   public static GenWflWfdWorkflowDef[] execDynQuery(AustinContext p_austinContext, String p_dynQuery) throws AustinException
   {
      IQuery query = p_austinContext.getDBContext().newQuery(p_dynQuery);
      return (GenWflWfdWorkflowDef[]) query.execute(inst());
   }
   /**
    * Binds cmp id and object group id as ints, and name, desc, container type and the gui flag as
    * strings. The id is not bound here, whereas insertAll binds it between those two ints.
    */
   public static int insert(AustinContext p_austinContext, GenWflWfdWorkflowDef p_genWflWfdWorkflowDef) throws AustinException
   {
      int[] intParams = {p_genWflWfdWorkflowDef.getCmpId(), p_genWflWfdWorkflowDef.getObjectGroupId()};
      // The char flag is sent as a one-character string; the '\0' default becomes a string holding
      // that single NUL character.
      String [] strParams = {p_genWflWfdWorkflowDef.getName(), p_genWflWfdWorkflowDef.getDesc(), p_genWflWfdWorkflowDef.getContainerType(), String.valueOf(p_genWflWfdWorkflowDef.getGuiAvailable())};
      String temp = "Failed to insert 'GenWflWfdWorkflowDef' object.";
      int rowCount = p_austinContext.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_INSERT, intParams,strParams, temp);
      // A row count of zero becomes an AustinException carrying the same message that was passed
      // to executeUpdate.
      if (rowCount == 0)
      {
         throw new AustinException(temp);
      }
      return rowCount;
   }
   public static int insertAll(AustinContext p_austinContext, GenWflWfdWorkflowDef p_genWflWfdWorkflowDef) throws AustinException
   {
      int[] intParams = {p_genWflWfdWorkflowDef.getCmpId(), p_genWflWfdWorkflowDef.getId(), p_genWflWfdWorkflowDef.getObjectGroupId()};
      String [] strParams = {p_genWflWfdWorkflowDef.getName(), p_genWflWfdWorkflowDef.getDesc(), p_genWflWfdWorkflowDef.getContainerType(), String.valueOf(p_genWflWfdWorkflowDef.getGuiAvailable())};
      String temp = "Failed to insert 'GenWflWfdWorkflowDef' object using insertAll().";
      int rowCount = p_austinContext.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_INSERTALL, intParams,strParams, temp);
      if (rowCount == 0)
      {
         throw new AustinException(temp);
      }
      return rowCount;
   }
   /**
    * Runs the sequence query with no parameters and expects exactly one int back through
    * Int1DProcessor. Zero values or several values both raise an AustinException with the message
    * also set as the query's error text.
    */
   public static int getSequence(AustinContext p_austinContext) throws AustinException
   {
      String temp = "Failed to get sequence for 'GenWflWfdWorkflowDef'";
      IQuery query = p_austinContext.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETSEQUENCE, null, null);
      query.setErrMsg(temp);
      int res[] = (int[])query.execute(Int1DProcessor.inst());
      if (res.length == 1)
      {
         return res[0];
      }
      throw new AustinException(temp);
   }
   /**
    * Returns null when no row matches and throws when more than one does. Because the index on cmp
    * id, id and name is non-unique, duplicate rows in the table show up here as that exception.
    */
   public static GenWflWfdWorkflowDef getById(AustinContext p_austinContext, int p_cmpId, int p_id) throws AustinException
   {
      int[] intParams = {p_cmpId, p_id};
      String [] strParams = null;
      String temp = "Failed to execute 'getById' on 'GenWflWfdWorkflowDef'.";
      IQuery query = p_austinContext.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETBYID, intParams,strParams);
      query.setErrMsg(temp);
      GenWflWfdWorkflowDef[] res = (GenWflWfdWorkflowDef[])query.execute(inst());
      if (res.length > 1)
      {
         throw new AustinException("Too many values returned by GenWflWfdWorkflowDef.getById(...).");
      }
      else if (res.length == 1)
      {
         return res[0];
      }
      else
      {
         return null;
      }
   }
   /**
    * Uses the same zero, one or many handling as getById, keyed on cmp id and name.
    */
   public static GenWflWfdWorkflowDef getByName(AustinContext p_austinContext, int p_cmpId, String p_name) throws AustinException
   {
      int[] intParams = {p_cmpId};
      String [] strParams = {p_name};
      String temp = "Failed to execute 'getByName' on 'GenWflWfdWorkflowDef'.";
      IQuery query = p_austinContext.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETBYNAME, intParams,strParams);
      query.setErrMsg(temp);
      GenWflWfdWorkflowDef[] res = (GenWflWfdWorkflowDef[])query.execute(inst());
      if (res.length > 1)
      {
         throw new AustinException("Too many values returned by GenWflWfdWorkflowDef.getByName(...).");
      }
      else if (res.length == 1)
      {
         return res[0];
      }
      else
      {
         return null;
      }
   }
   /**
    * Returns every matching row as an array, which may be empty, with no check on the count.
    */
   public static GenWflWfdWorkflowDef[] getByCompany(AustinContext p_austinContext, int p_cmpId) throws AustinException
   {
      int[] intParams = {p_cmpId};
      String [] strParams = null;
      String temp = "Failed to execute 'getByCompany' on 'GenWflWfdWorkflowDef'.";
      IQuery query = p_austinContext.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETBYCOMPANY, intParams,strParams);
      query.setErrMsg(temp);
      return (GenWflWfdWorkflowDef[])query.execute(inst());
   }
   public static GenWflWfdWorkflowDef[] getByType(AustinContext p_austinContext, int p_cmpId, String p_type) throws AustinException
   {
      int[] intParams = {p_cmpId};
      String [] strParams = {p_type};
      String temp = "Failed to execute 'getByType' on 'GenWflWfdWorkflowDef'.";
      IQuery query = p_austinContext.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETBYTYPE, intParams,strParams);
      query.setErrMsg(temp);
      return (GenWflWfdWorkflowDef[])query.execute(inst());
   }
   /**
    * Returns the affected row count without checking it, so deleting a missing row returns 0
    * instead of throwing.
    */
   public static int delById(AustinContext p_austinContext, int p_cmpId, int p_id) throws AustinException
   {
      int[] intParams = {p_cmpId, p_id};
      String [] strParams = null;
      String temp = "Failed to execute 'delById' on 'GenWflWfdWorkflowDef'.";
      return p_austinContext.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_DELBYID, intParams,strParams, temp);
   }
   /**
    * Fallback values that processRecord uses when a column is SQL NULL; they are assigned at the
    * end of the static initializer.
    */
   public static int CMP_ID_DEFAULT_VALUE;
   public static int ID_DEFAULT_VALUE;
   public static String NAME_DEFAULT_VALUE;
   public static String DESC_DEFAULT_VALUE;
   public static String CONTAINER_TYPE_DEFAULT_VALUE;
   public static char GUI_AVAILABLE_DEFAULT_VALUE;
   public static int OBJECT_GROUP_ID_DEFAULT_VALUE;
   /**
    * Empty array whose runtime type toArray copies in process(); it is set from
    * GenWflWfdWorkflowDef.EMPTY_ARRAY.
    */
   private Object[] _arrayTypeObj;
   private final void initFields()
   {
      _arrayTypeObj = GenWflWfdWorkflowDef.EMPTY_ARRAY;
   }
   /**
    * Caches the Class resolved for the logger name, so loadClass runs only when this field is
    * still null.
    */
   static Class cachedClass;
   static
   {
      // Loads the array class of GenWflWfdWorkflowDefTable by name and takes its component type,
      // so the logger is named after this class.
      logger = Logger.getLogger(((cachedClass != null) ? cachedClass : (cachedClass = loadClass("[Laustin.gendb.GenWflWfdWorkflowDefTable;", false))).getName());
      // The instance is created before the maps below are filled; its constructor only sets
      // _arrayTypeObj and does not read them.
      _inst = new GenWflWfdWorkflowDefTable();
      indexes = new HashMap();
      indexList = new ArrayList();
      tableColumns = new ArrayList();
      tableInfo = new HashMap();
      indexInfo = new HashMap();
      // Each column is a map of NAME, TYPE and LENGTH, added in table column order. LENGTH holds
      // precision and scale for number, a size for varchar2, and is empty for char.
      HashMap tableColVal = new HashMap();
      tableColVal.put("NAME", "wfd_cmp_id");
      tableColVal.put("TYPE", "number");
      tableColVal.put("LENGTH", "9,0");
      tableColumns.add(tableColVal);
      tableColVal = new HashMap();
      tableColVal.put("NAME", "wfd_id");
      tableColVal.put("TYPE", "number");
      tableColVal.put("LENGTH", "9,0");
      tableColumns.add(tableColVal);
      tableColVal = new HashMap();
      tableColVal.put("NAME", "wfd_name");
      tableColVal.put("TYPE", "varchar2");
      tableColVal.put("LENGTH", "200");
      tableColumns.add(tableColVal);
      tableColVal = new HashMap();
      tableColVal.put("NAME", "wfd_desc");
      tableColVal.put("TYPE", "varchar2");
      tableColVal.put("LENGTH", "3000");
      tableColumns.add(tableColVal);
      tableColVal = new HashMap();
      tableColVal.put("NAME", "wfd_container_type");
      tableColVal.put("TYPE", "varchar2");
      tableColVal.put("LENGTH", "200");
      tableColumns.add(tableColVal);
      tableColVal = new HashMap();
      tableColVal.put("NAME", "wfd_gui_available");
      tableColVal.put("TYPE", "char");
      tableColVal.put("LENGTH", "");
      tableColumns.add(tableColVal);
      tableColVal = new HashMap();
      tableColVal.put("NAME", "wfd_object_group_id");
      tableColVal.put("TYPE", "number");
      tableColVal.put("LENGTH", "9, 0");
      tableColumns.add(tableColVal);
      tableInfo.put("DROP_STMT", "\n drop table twfl_wfd_workflow_def cascade constraints;");
      tableInfo.put("CREATE_STMT", "\n create table twfl_wfd_workflow_def\n ( \n     wfd_cmp_id                    number(9,0),\n     wfd_id                        number(9,0),\n     wfd_name                      varchar2(200),\n     wfd_desc                      varchar2(3000),\n     wfd_container_type            varchar2(200),\n     wfd_gui_available             char,\n     wfd_object_group_id           number(9, 0)\n ) {0}\n ;\n ");
      tableInfo.put("SYNONYM_STMT", "\n drop synonym wfd;\n create synonym wfd for twfl_wfd_workflow_def;\n \n ");
      ArrayList indexCol = new ArrayList();
      HashMap indexDets = new HashMap();
      // Index column names are stored in upper case, while the DDL text uses lower case.
      indexCol.add("WFD_CMP_ID");
      indexCol.add("WFD_ID");
      indexCol.add("WFD_NAME");
      indexes.put("IWFL_WFD_0", indexCol);
      indexList.add("IWFL_WFD_0");
      indexDets.put("TYPE", "NON_UNIQUE_INDEX");
      indexDets.put("DROP_STMT", "drop index iwfl_wfd_0;");
      indexDets.put("CREATE_STMT", "create index iwfl_wfd_0 on twfl_wfd_workflow_def (\n         wfd_cmp_id,\n         wfd_id,\n         wfd_name\n )\n {0};");
      indexInfo.put("IWFL_WFD_0", indexDets);
      CMP_ID_DEFAULT_VALUE = -1;
      ID_DEFAULT_VALUE = -1;
      NAME_DEFAULT_VALUE = "";
      DESC_DEFAULT_VALUE = "";
      CONTAINER_TYPE_DEFAULT_VALUE = "";
      GUI_AVAILABLE_DEFAULT_VALUE = '\0';
      OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
   }
   // Loads the named class; unless keepArray is set, the component type of the (array) class is returned.
   static Class loadClass(String p_className, boolean keepArray)
   {
      try
      {
         Class klass = Class.forName(p_className);
         if (!keepArray) klass = klass.getComponentType();
         return klass;
      }
      catch(ClassNotFoundException ex)
      {
         String msg = ex.getMessage();
         throw new NoClassDefFoundError(msg);
      }
   }
   /**
    * Sets only the per-instance array type; all table metadata is static and shared.
    */
   public GenWflWfdWorkflowDefTable()
   {
      initFields();
   }
}
