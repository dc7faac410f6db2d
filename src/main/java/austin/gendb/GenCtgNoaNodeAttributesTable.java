/*
 * Maps rows of the node-attribute table to GenCtgNoaNodeAttributes beans and runs the table's
 * insert, delete and select statements through the context's DB layer. Each query method packs its
 * int and String arguments into separate arrays, names a statement constant from QueryXML, and
 * passes the shared singleton as the row processor. process walks the ResultSet, processRecord
 * turns each row into a bean by column position, and the beans return as a typed array. A static
 * block fills, once per class load, the public static column, index and DDL tables that the
 * instance getters return.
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

public class GenCtgNoaNodeAttributesTable implements IRsProcessor, IGenDBTable
{
   private static Logger logger = Logger.getLogger(GenCtgNoaNodeAttributesTable.class.getName());

   private Object [] _arrayTypeObj; // Used to convert ArrayList to array of beans.

   /**
    * The singleton row processor that every query method passes to IQuery.execute. It is safe to
    * share across calls because process builds a fresh list each time and keeps no per-call state.
    */
   private static GenCtgNoaNodeAttributesTable _inst = new GenCtgNoaNodeAttributesTable();

   // GenCtgNoaNodeAttributes table name.
   public String getTableName()
   {
      return "tctg_noa_node_attributes";
   }

   // Columns of the GenCtgNoaNodeAttributes table
   public static ArrayList tableColumns = new ArrayList();

   // Indexes of the GenCtgNoaNodeAttributes table
   public static HashMap indexes = new HashMap();
   /**
    * Keeps index names in the order the static block registers them, ICTG_NOA_0 through
    * ICTG_NOA_3, an order the HashMap indexes cannot give.
    */
   public static ArrayList indexList = new ArrayList();
   /**
    * Maps each index name to a HashMap with the keys TYPE, DROP_STMT and CREATE_STMT;
    * getIndexType, getIndexDropSql and getIndexCreateSql read from it.
    */
   public static HashMap indexInfo = new HashMap();
   /**
    * Table-level DDL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT, filled once by the static
    * block.
    */
   public static HashMap tableInfo = new HashMap();

   /**
    * These return the live static collections, not copies, so a change made by any caller is seen
    * through every instance.
    */
   public ArrayList getColumns() { return tableColumns; }
   public HashMap getIndexes() { return indexes; }
   public ArrayList getIndexList() { return indexList; }

   /**
    * Returns null when indexName is not registered. Names are stored in upper case, such as
    * "ICTG_NOA_0", and HashMap lookup is case-sensitive, so "ictg_noa_0" also gives null.
    */
   public String getIndexType(String indexName)
   {
      String retVal = null;
      HashMap indexNameHash = (HashMap)indexInfo.get(indexName);
      if (indexNameHash != null)
         retVal = (String)indexNameHash.get("TYPE");

      return retVal;
   }

   /**
    * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique. Every index registered below is
    * NON_UNIQUE_INDEX, so this returns false for each of them and for unknown names.
    */
   public boolean isIndexUnique(String indexName)
   {
      boolean retVal = false;
      String indexType = this.getIndexType(indexName);
      if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
      {
         retVal = true;
      }

      return retVal;
   }

   /**
    * Returns null for an unknown name; otherwise the list holds upper-case column names in index
    * key order.
    */
   public ArrayList getIndexColumns(String indexName) { return (ArrayList)getIndexes().get(indexName); }

   public String getDropSql()
   {
      String dropSql = null;
      if (tableInfo != null)
         dropSql = (String)tableInfo.get("DROP_STMT");

      return dropSql;
   }

   /**
    * The returned statement still has a {0} slot after the closing column parenthesis, which must
    * be filled before it runs.
    */
   public String getCreateSql()
   {
      String createSql = null;
      if (tableInfo != null)
         createSql = (String)tableInfo.get("CREATE_STMT");

      return createSql;
   }

   /**
    * The synonym text holds two statements: a drop of the synonym noa, then its create.
    */
   public String getSynonymSql()
   {
      String synSql = null;
      if (tableInfo != null)
         synSql = (String)tableInfo.get("SYNONYM_STMT");

      return synSql;
   }

   public String getIndexDropSql(String indexName)
   {
      String dropSql = null;
      HashMap indexNameHash = (HashMap)indexInfo.get(indexName);
      if (indexNameHash != null)
         dropSql = (String)indexNameHash.get("DROP_STMT");

      return dropSql;
   }

   public String getIndexCreateSql(String indexName)
   {
      String createSql = null;
      HashMap indexNameHash = (HashMap)indexInfo.get(indexName);
      if (indexNameHash != null)
         createSql = (String)indexNameHash.get("CREATE_STMT");

      return createSql;
   }

   public static IRsProcessor inst()
   {
      return _inst;
   }

   /**
    * Reads every remaining row, turns each one into a bean through processRecord and returns them
    * all as a GenCtgNoaNodeAttributes[]; with no rows the result is an empty array. The perf-log
    * iteration is opened before the loop and closed after the array is built.
    */
   public Object process(AustinContext context, ResultSet rs)
      throws AustinException, SQLException
   {
      Object ret = null;
      ArrayList list = new ArrayList();
      int recc = 0;

      context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
      while (rs.next())
      {
         ++recc;

         GenCtgNoaNodeAttributes obj = processRecord(context, rs);
         if (obj != null)
            list.add(obj);
      }

      // Passing the typed empty array makes toArray allocate a GenCtgNoaNodeAttributes[] of the
      // list's size. A plain toArray() would return Object[], and the array casts in the query
      // methods would then throw ClassCastException.
      ret = list.toArray(_arrayTypeObj);

      context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
      return ret;
   }

   /**
    * Reads columns by position, so any SELECT run through this processor must return the company,
    * spec and node ids, name, value, order, version id and next version id in that order.
    */
   public GenCtgNoaNodeAttributes processRecord(AustinContext context, ResultSet rs)
      throws AustinException, SQLException
   {
      GenCtgNoaNodeAttributes ret = null;
      int iNoaCompanyId;
      int iNoaSpecId;
      int iNoaNodeId;
      String strNoaName;
      String strNoaValue;
      int iNoaOrder;
      int iNoaVersionId;
      int iNoaNextVersionId;

      // getInt returns 0 for SQL NULL, so each int column is swapped for its default only when it
      // reads 0 and wasNull confirms the NULL. A stored 0 stays 0, while a NULL noa_order becomes
      // ORDER_DEFAULT_VALUE (-1). Java evaluates the arguments left to right, so each wasNull
      // refers to the column just read. String columns need only the null test. The default fields
      // are public and not final, and they are read on every row.
      ret = new GenCtgNoaNodeAttributes(
         ((iNoaCompanyId = rs.getInt(1)) == 0 && rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : iNoaCompanyId,
         ((iNoaSpecId = rs.getInt(2)) == 0 && rs.wasNull()) ? SPEC_ID_DEFAULT_VALUE : iNoaSpecId,
         ((iNoaNodeId = rs.getInt(3)) == 0 && rs.wasNull()) ? NODE_ID_DEFAULT_VALUE : iNoaNodeId,
         ((strNoaName = rs.getString(4)) == null) ? NAME_DEFAULT_VALUE : strNoaName,
         ((strNoaValue = rs.getString(5)) == null) ? VALUE_DEFAULT_VALUE : strNoaValue,
         ((iNoaOrder = rs.getInt(6)) == 0 && rs.wasNull()) ? ORDER_DEFAULT_VALUE : iNoaOrder,
         ((iNoaVersionId = rs.getInt(7)) == 0 && rs.wasNull()) ? VERSION_ID_DEFAULT_VALUE : iNoaVersionId,
         ((iNoaNextVersionId = rs.getInt(8)) == 0 && rs.wasNull()) ? NEXT_VERSION_ID_DEFAULT_VALUE : iNoaNextVersionId
      );

      return ret;
   }

   /**
    * Runs caller-supplied SQL text through the same row processor, so its select list must follow
    * processRecord's column order or the bean fields are filled from the wrong columns.
    */
   public static GenCtgNoaNodeAttributes [] execDynQuery(AustinContext context, String query)
      throws AustinException
   {
      IQuery qry = context.getDBContext().newQuery(query);
      return (GenCtgNoaNodeAttributes [])qry.execute(GenCtgNoaNodeAttributesTable.inst());
   }

   // Value used when the 'noa_company_id' column is NULL.
   public static int COMPANY_ID_DEFAULT_VALUE = -1;

   // Value used when the 'noa_spec_id' column is NULL.
   public static int SPEC_ID_DEFAULT_VALUE = -1;

   // Value used when the 'noa_node_id' column is NULL.
   public static int NODE_ID_DEFAULT_VALUE = -1;

   // Value used when the 'noa_name' column is NULL.
   public static String NAME_DEFAULT_VALUE = "";

   // Value used when the 'noa_value' column is NULL.
   public static String VALUE_DEFAULT_VALUE = "";

   // Value used when the 'noa_order' column is NULL.
   public static int ORDER_DEFAULT_VALUE = -1;

   // Value used when the 'noa_version_id' column is NULL.
   public static int VERSION_ID_DEFAULT_VALUE = -1;

   // Value used when the 'noa_next_version_id' column is NULL.
   public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

   /**
    * Sends the six ints in the order company, spec, node, order, version, next version, and the
    * two strings as name then value. The statement named by GEN_CTG_NOA_NODE_ATTRIBUTES_INSERT
    * receives them in that order.
    */
   public static int insert(AustinContext context, GenCtgNoaNodeAttributes beanArg)
      throws AustinException
   {
      int retVal;
      int [] intArgs = new int [] { beanArg.getCompanyId(), beanArg.getSpecId(), beanArg.getNodeId(), beanArg.getOrder(), beanArg.getVersionId(), beanArg.getNextVersionId() };
      String [] strArgs = new String [] { beanArg.getName(), beanArg.getValue() };
      String errMsg = "Failed to insert 'GenCtgNoaNodeAttributes' object.";
      retVal = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_INSERT,
         intArgs, strArgs, errMsg);
      // A zero result from executeUpdate is treated as a failed insert and raised as an
      // AustinException with the same message.
      if (retVal == 0)
         throw new AustinException(errMsg);
      return retVal;
   }



   /**
    * Unlike insert, the delete methods return executeUpdate's result unchecked, so a delete that
    * matches no rows is not an error here.
    */
   public static int delBySpec(AustinContext context, int companyId, int specId)
      throws AustinException
   {
      int retVal;
      String errMsg = "Failed to execute 'delBySpec' on 'GenCtgNoaNodeAttributes'.";
      int [] intArgs = new int [] { companyId, specId };
      String [] strArgs = null;
      retVal = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_DELBYSPEC,
         intArgs, strArgs, errMsg);
      return retVal;
   }

   /**
    * Narrows delBySpec with the version pair, passed after the company and spec ids.
    */
   public static int delBySpecVersion(AustinContext context, int companyId, int specId, int versionId, int nextVersionId)
      throws AustinException
   {
      int retVal;
      String errMsg = "Failed to execute 'delBySpecVersion' on 'GenCtgNoaNodeAttributes'.";
      int [] intArgs = new int [] { companyId, specId, versionId, nextVersionId };
      String [] strArgs = null;
      retVal = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_DELBYSPECVERSION,
         intArgs, strArgs, errMsg);
      return retVal;
   }

   /**
    * Same pattern as delBySpecVersion, keyed by node id instead of spec id.
    */
   public static int delByNodeVersion(AustinContext context, int companyId, int nodeId, int versionId, int nextVersionId)
      throws AustinException
   {
      int retVal;
      String errMsg = "Failed to execute 'delByNodeVersion' on 'GenCtgNoaNodeAttributes'.";
      int [] intArgs = new int [] { companyId, nodeId, versionId, nextVersionId };
      String [] strArgs = null;
      retVal = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_DELBYNODEVERSION,
         intArgs, strArgs, errMsg);
      return retVal;
   }

   /**
    * Returns the array the processor builds, which is empty when nothing matches.
    */
   public static GenCtgNoaNodeAttributes [] getBySpecVersion(AustinContext context, int companyId, int specId, int versionId, int nextVersionId)
      throws AustinException
   {
      GenCtgNoaNodeAttributes [] result;
      String errMsg = "Failed to execute 'getBySpecVersion' on 'GenCtgNoaNodeAttributes'.";
      int [] intArgs = new int [] { companyId, specId, versionId, nextVersionId };
      String [] strArgs = null;
      IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_GETBYSPECVERSION, intArgs, strArgs);
      query.setErrMsg(errMsg);
      result = (GenCtgNoaNodeAttributes [])query.execute(GenCtgNoaNodeAttributesTable.inst());
      return result;
   }

   /**
    * Expects at most one match: two or more rows raise AustinException, none returns null, and one
    * returns that bean. The name travels in the string arguments, while the company id and version
    * pair go as ints.
    */
   public static GenCtgNoaNodeAttributes getByNameVersion(AustinContext context, int companyId, String name, int versionId, int nextVersionId)
      throws AustinException
   {
      GenCtgNoaNodeAttributes result;
      String errMsg = "Failed to execute 'getByNameVersion' on 'GenCtgNoaNodeAttributes'.";
      int [] intArgs = new int [] { companyId, versionId, nextVersionId };
      String [] strArgs = new String [] { name };
      IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_GETBYNAMEVERSION, intArgs, strArgs);
      query.setErrMsg(errMsg);
      result = null;
      GenCtgNoaNodeAttributes [] rs = (GenCtgNoaNodeAttributes [])query.execute(GenCtgNoaNodeAttributesTable.inst());
      if (rs.length > 1)
         throw new AustinException("Too many values returned by GenCtgNoaNodeAttributes.getByNameVersion(...).");
      else if (rs.length == 1)
         result = rs[0];
      return result;
   }

   /**
    * Both strings go in strArgs with name before value; like getBySpecVersion it can return
    * several beans or an empty array.
    */
   public static GenCtgNoaNodeAttributes [] getByNameValueVersion(AustinContext context, int companyId, String name, String value, int versionId, int nextVersionId)
      throws AustinException
   {
      GenCtgNoaNodeAttributes [] result;
      String errMsg = "Failed to execute 'getByNameValueVersion' on 'GenCtgNoaNodeAttributes'.";
      int [] intArgs = new int [] { companyId, versionId, nextVersionId };
      String [] strArgs = new String [] { name, value };
      IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_GETBYNAMEVALUEVERSION, intArgs, strArgs);
      query.setErrMsg(errMsg);
      result = (GenCtgNoaNodeAttributes [])query.execute(GenCtgNoaNodeAttributesTable.inst());
      return result;
   }

   /**
    * Sends five ints in the order company, spec, node, version, next version.
    */
   public static GenCtgNoaNodeAttributes [] getBySpecNodeVersion(AustinContext context, int companyId, int specId, int nodeId, int versionId, int nextVersionId)
      throws AustinException
   {
      GenCtgNoaNodeAttributes [] result;
      String errMsg = "Failed to execute 'getBySpecNodeVersion' on 'GenCtgNoaNodeAttributes'.";
      int [] intArgs = new int [] { companyId, specId, nodeId, versionId, nextVersionId };
      String [] strArgs = null;
      IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_GETBYSPECNODEVERSION, intArgs, strArgs);
      query.setErrMsg(errMsg);
      result = (GenCtgNoaNodeAttributes [])query.execute(GenCtgNoaNodeAttributesTable.inst());
      return result;
   }

   // Generated initializer method for the class.
   private final void this_()
   {
      // Must run before any process call, because toArray needs the typed array; the constructor
      // runs it for the singleton and for any new instance.
      _arrayTypeObj = GenCtgNoaNodeAttributes.EMPTY_ARRAY ;
   }

   public GenCtgNoaNodeAttributesTable()
   {
      this_();
   }

   /**
    * Runs once at class load, after the static field initializers above it in the text, so
    * tableColumns, indexes, indexList, indexInfo and tableInfo already exist when it fills them.
    * Each column entry has NAME, TYPE and LENGTH, added in the same order processRecord reads the
    * columns.
    */
   static
   {
      HashMap columnInfo;
      HashMap indexNameHash;

      columnInfo = new HashMap();
      columnInfo.put("NAME", "noa_company_id");
      columnInfo.put("TYPE", "number");
      // "9, 0" is the precision and scale written into the number(9, 0) columns of CREATE_STMT.
      columnInfo.put("LENGTH", "9, 0");
      tableColumns.add(columnInfo);

      columnInfo = new HashMap();
      columnInfo.put("NAME", "noa_spec_id");
      columnInfo.put("TYPE", "number");
      columnInfo.put("LENGTH", "9, 0");
      tableColumns.add(columnInfo);

      columnInfo = new HashMap();
      columnInfo.put("NAME", "noa_node_id");
      columnInfo.put("TYPE", "number");
      columnInfo.put("LENGTH", "9, 0");
      tableColumns.add(columnInfo);

      columnInfo = new HashMap();
      columnInfo.put("NAME", "noa_name");
      columnInfo.put("TYPE", "varchar2");
      // The varchar2 lengths 100 here and 3000 below match the limits the bean applies to name and
      // value.
      columnInfo.put("LENGTH", "100");
      tableColumns.add(columnInfo);

      columnInfo = new HashMap();
      columnInfo.put("NAME", "noa_value");
      columnInfo.put("TYPE", "varchar2");
      columnInfo.put("LENGTH", "3000");
      tableColumns.add(columnInfo);

      columnInfo = new HashMap();
      columnInfo.put("NAME", "noa_order");
      columnInfo.put("TYPE", "number");
      columnInfo.put("LENGTH", "9, 0");
      tableColumns.add(columnInfo);

      columnInfo = new HashMap();
      columnInfo.put("NAME", "noa_version_id");
      columnInfo.put("TYPE", "number");
      columnInfo.put("LENGTH", "9, 0");
      tableColumns.add(columnInfo);

      columnInfo = new HashMap();
      columnInfo.put("NAME", "noa_next_version_id");
      columnInfo.put("TYPE", "number");
      columnInfo.put("LENGTH", "9, 0");
      tableColumns.add(columnInfo);

      tableInfo.put("DROP_STMT", "\n drop table tctg_noa_node_attributes cascade constraints;");
      tableInfo.put("CREATE_STMT", "\n create table tctg_noa_node_attributes\n ( \n     noa_company_id                number(9, 0),\n     noa_spec_id                   number(9, 0),\n     noa_node_id                   number(9, 0),\n     noa_name                      varchar2(100),\n     noa_value                     varchar2(3000),\n     noa_order                     number(9, 0),\n     noa_version_id                number(9, 0),\n     noa_next_version_id           number(9, 0)\n ) {0}\n ;\n ");
      tableInfo.put("SYNONYM_STMT", "\n drop synonym noa;\n create synonym noa for tctg_noa_node_attributes;\n \n ");

      // Each index block pairs an upper-case column list in key order with lower-case DDL that
      // names the same columns in the same order and ends with a {0} slot. idxColumns and
      // indexNameHash are reassigned for every index, so each entry gets its own objects.
      ArrayList idxColumns = new ArrayList();
      indexNameHash = new HashMap();
      idxColumns.add("NOA_NODE_ID");
      idxColumns.add("NOA_NEXT_VERSION_ID");
      idxColumns.add("NOA_VERSION_ID");
      idxColumns.add("NOA_COMPANY_ID");
      idxColumns.add("NOA_SPEC_ID");
      idxColumns.add("NOA_ORDER");
      indexes.put("ICTG_NOA_0", idxColumns);
      indexList.add("ICTG_NOA_0");
      indexNameHash.put("TYPE", "NON_UNIQUE_INDEX");
      indexNameHash.put("DROP_STMT", "drop index ictg_noa_0;");
      indexNameHash.put("CREATE_STMT", "create index ictg_noa_0 on tctg_noa_node_attributes (\n         noa_node_id,\n         noa_next_version_id,\n         noa_version_id,\n         noa_company_id,\n         noa_spec_id,\n         noa_order\n )\n {0};");
      indexInfo.put("ICTG_NOA_0", indexNameHash);

      idxColumns = new ArrayList();
      indexNameHash = new HashMap();
      idxColumns.add("NOA_SPEC_ID");
      idxColumns.add("NOA_NODE_ID");
      idxColumns.add("NOA_NEXT_VERSION_ID");
      idxColumns.add("NOA_VERSION_ID");
      idxColumns.add("NOA_NAME");
      idxColumns.add("NOA_ORDER");
      indexes.put("ICTG_NOA_1", idxColumns);
      indexList.add("ICTG_NOA_1");
      indexNameHash.put("TYPE", "NON_UNIQUE_INDEX");
      indexNameHash.put("DROP_STMT", "drop index ictg_noa_1;");
      indexNameHash.put("CREATE_STMT", "create index ictg_noa_1 on tctg_noa_node_attributes (\n         noa_spec_id,\n         noa_node_id,\n         noa_next_version_id,\n         noa_version_id,\n         noa_name,\n         noa_order\n )\n {0};");
      indexInfo.put("ICTG_NOA_1", indexNameHash);

      idxColumns = new ArrayList();
      indexNameHash = new HashMap();
      idxColumns.add("NOA_NAME");
      idxColumns.add("NOA_VALUE");
      idxColumns.add("NOA_NEXT_VERSION_ID");
      idxColumns.add("NOA_VERSION_ID");
      idxColumns.add("NOA_COMPANY_ID");
      indexes.put("ICTG_NOA_2", idxColumns);
      indexList.add("ICTG_NOA_2");
      indexNameHash.put("TYPE", "NON_UNIQUE_INDEX");
      indexNameHash.put("DROP_STMT", "drop index ictg_noa_2;");
      indexNameHash.put("CREATE_STMT", "create index ictg_noa_2 on tctg_noa_node_attributes (\n         noa_name,\n         noa_value,\n         noa_next_version_id,\n         noa_version_id,\n         noa_company_id\n )\n {0};");
      indexInfo.put("ICTG_NOA_2", indexNameHash);

      // ICTG_NOA_3 keys on noa_company_id alone.
      idxColumns = new ArrayList();
      indexNameHash = new HashMap();
      idxColumns.add("NOA_COMPANY_ID");
      indexes.put("ICTG_NOA_3", idxColumns);
      indexList.add("ICTG_NOA_3");
      indexNameHash.put("TYPE", "NON_UNIQUE_INDEX");
      indexNameHash.put("DROP_STMT", "drop index ictg_noa_3;");
      indexNameHash.put("CREATE_STMT", "create index ictg_noa_3 on tctg_noa_node_attributes (\n         noa_company_id\n )\n {0};");
      indexInfo.put("ICTG_NOA_3", indexNameHash);

   }
}
