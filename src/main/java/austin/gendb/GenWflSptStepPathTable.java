/*
 * Maps rows of the twfl_spt_step_path table to GenWflSptStepPath objects and holds the table's
 * schema metadata. A static initializer fills shared maps and lists with column definitions, DDL
 * strings and three index definitions, which the IGenDBTable getters hand out. The static data
 * access methods bind int and string argument arrays to named statements from QueryXML and run
 * them through the context's DB layer. Every query passes the shared singleton from inst() as row
 * processor, whose process method turns each row into a GenWflSptStepPath through processRecord.
 * Single-row lookups return null on no match and throw when more than one row comes back, while
 * insert, insertAll and updateTextPath throw when no row is affected.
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

/**
 * Implements IRsProcessor so query execution can hand it a ResultSet to convert, and IGenDBTable
 * so schema tools can read the table's columns, indexes and DDL from the same class.
 */
public class GenWflSptStepPathTable
        implements IRsProcessor, IGenDBTable {
 private static Logger logger;
 static {
  logger = Logger.getLogger(GenWflSptStepPathTable.class.getName());
 } public GenWflSptStepPathTable() {
  super();
  // Sets the typed array that process passes to toArray, so each query result has the runtime type
  // expected by the casts to GenWflSptStepPath[] in the query methods.
  initArrayTypeObj();
 }
 /**
  * Schema registries shared by all instances: indexes maps an index name to its column list,
  * indexList keeps index names in definition order because HashMap has no order, tableColumns
  * holds one map per column, tableInfo holds table DDL and indexInfo maps an index name to its
  * TYPE and DDL. They must stay above the static block that fills them, since Java runs static
  * initializers in textual order.
  */
 public static HashMap indexes = new HashMap();
 public static ArrayList indexList = new ArrayList();
 public static ArrayList tableColumns = new ArrayList();
 public static HashMap tableInfo = new HashMap();
 public static HashMap indexInfo = new HashMap();
 static {
  // Scratch references reused for each column and index; each gets a fresh object before it is
  // filled, so no two entries share a map or list.
  HashMap column = null;
  HashMap idxInfo = null;
  ArrayList idxCols = null;
  
  // Each column is a map with NAME, TYPE and LENGTH keys; for number columns LENGTH holds
  // precision and scale, so "9,0" gives number(9,0) as in CREATE_STMT. The order of adds matches
  // the column order of the create statement.
  column = new HashMap();
  column.put("NAME", "spt_cmp_id");
  column.put("TYPE", "number");
  column.put("LENGTH", "9,0");
  tableColumns.add(column);
  
  column = new HashMap();
  column.put("NAME", "spt_id");
  column.put("TYPE", "number");
  column.put("LENGTH", "9,0");
  tableColumns.add(column);
  
  column = new HashMap();
  column.put("NAME", "spt_root_wfl_id");
  column.put("TYPE", "number");
  column.put("LENGTH", "9,0");
  tableColumns.add(column);
  
  column = new HashMap();
  column.put("NAME", "spt_leaf_parent_step_id");
  column.put("TYPE", "number");
  column.put("LENGTH", "9,0");
  tableColumns.add(column);
  
  column = new HashMap();
  column.put("NAME", "spt_leaf_wfl_id");
  column.put("TYPE", "number");
  column.put("LENGTH", "9,0");
  tableColumns.add(column);
  
  column = new HashMap();
  column.put("NAME", "spt_leaf_step_id");
  column.put("TYPE", "number");
  column.put("LENGTH", "9,0");
  tableColumns.add(column);
  
  column = new HashMap();
  // Path columns are the only varchar2 ones; the text path allows 3000 characters against 400 for
  // the step path.
  column.put("NAME", "spt_leaf_step_path");
  column.put("TYPE", "varchar2");
  column.put("LENGTH", "400");
  tableColumns.add(column);
  
  column = new HashMap();
  column.put("NAME", "spt_leaf_step_text_path");
  column.put("TYPE", "varchar2");
  column.put("LENGTH", "3000");
  tableColumns.add(column);
  // The drop uses cascade constraints so constraints tied to the table are dropped with it.
  tableInfo.put("DROP_STMT",
                "\n drop table twfl_spt_step_path cascade constraints;");
  // The {0} after the column list is a placeholder left for whatever formats the statement;
  // getCreateSql returns the string with the placeholder still in it.
  tableInfo.put("CREATE_STMT",
                "\n create table twfl_spt_step_path\n ( \n " +
                "    spt_cmp_id                    number(9,0),\n " +
                "    spt_id                        number(9,0),\n " +
                "    spt_root_wfl_id               number(9,0),\n " +
                "    spt_leaf_parent_step_id       number(9,0),\n " +
                "    spt_leaf_wfl_id               number(9,0),\n " +
                "    spt_leaf_step_id              number(9,0),\n " +
                "    spt_leaf_step_path            varchar2(400),\n " +
                "    spt_leaf_step_text_path       varchar2(3000)\n " +
                ") {0}\n ;\n ");
  // One string holds two statements: it drops the synonym spt and then creates it again for the
  // table.
  tableInfo.put("SYNONYM_STMT",
                "\n drop synonym spt;\n create synonym spt for twfl_spt_step_path;\n \n ");
  
  // A new list and map are made here rather than cleared, because the previous ones are still
  // stored under IWFL_SPT_0's successor keys; clearing them would empty the earlier index's
  // entries.
  idxCols = new ArrayList();
  idxInfo = new HashMap();
  idxCols.add("SPT_ID");
  idxCols.add("SPT_LEAF_STEP_ID");
  idxCols.add("SPT_LEAF_STEP_PATH");
  indexes.put("IWFL_SPT_0", idxCols);
  // Index names are upper case here and in indexInfo, and HashMap lookups are case sensitive, so
  // callers must pass "IWFL_SPT_0" and not the lower-case name used in the DDL.
  indexList.add("IWFL_SPT_0");
  // TYPE is what isIndexUnique reads; NON_UNIQUE_INDEX makes it return false.
  idxInfo.put("TYPE", "NON_UNIQUE_INDEX");
  idxInfo.put("DROP_STMT", "drop index iwfl_spt_0;");
  idxInfo.put("CREATE_STMT",
              "create index iwfl_spt_0 on twfl_spt_step_path (\n " +
              "        spt_id,\n " +
              "        spt_leaf_step_id,\n " +
              "        spt_leaf_step_path\n " +
              ")\n {0};");
  indexInfo.put("IWFL_SPT_0", idxInfo);
  
  // Second index starts with spt_leaf_step_path and then spt_cmp_id, so it serves lookups that
  // lead with the step path.
  idxCols = new ArrayList();
  idxInfo = new HashMap();
  idxCols.add("SPT_LEAF_STEP_PATH");
  idxCols.add("SPT_CMP_ID");
  indexes.put("IWFL_SPT_1", idxCols);
  indexList.add("IWFL_SPT_1");
  idxInfo.put("TYPE", "NON_UNIQUE_INDEX");
  idxInfo.put("DROP_STMT", "drop index iwfl_spt_1;");
  idxInfo.put("CREATE_STMT",
              "create index iwfl_spt_1 on twfl_spt_step_path (\n " +
              "        spt_leaf_step_path,\n " +
              "        spt_cmp_id\n " +
              ")\n {0};");
  indexInfo.put("IWFL_SPT_1", idxInfo);
  
  // Third index covers the company, id, root workflow, leaf step and step path columns in that
  // order.
  idxCols = new ArrayList();
  idxInfo = new HashMap();
  idxCols.add("SPT_CMP_ID");
  idxCols.add("SPT_ID");
  idxCols.add("SPT_ROOT_WFL_ID");
  idxCols.add("SPT_LEAF_STEP_ID");
  idxCols.add("SPT_LEAF_STEP_PATH");
  indexes.put("IWFL_SPT_2", idxCols);
  indexList.add("IWFL_SPT_2");
  idxInfo.put("TYPE", "NON_UNIQUE_INDEX");
  idxInfo.put("DROP_STMT", "drop index iwfl_spt_2;");
  idxInfo.put("CREATE_STMT",
              "create index iwfl_spt_2 on twfl_spt_step_path (\n " +
              "        spt_cmp_id,\n " +
              "        spt_id,\n " +
              "        spt_root_wfl_id,\n " +
              "        spt_leaf_step_id,\n " +
              "        spt_leaf_step_path\n " +
              ")\n {0};");
  indexInfo.put("IWFL_SPT_2", idxInfo);
 }
 public String getTableName() {
  return "twfl_spt_step_path";
 }
 /**
  * Returns the shared static list itself, so a caller that changes it changes the schema seen by
  * every user of this class.
  */
 public ArrayList getColumns() {
  return tableColumns;
 }
 public HashMap getIndexes() {
  return indexes;
 }
 public ArrayList getIndexList() {
  return indexList;
 }
 
 /**
  * Looks the name up in indexInfo and returns its TYPE entry, or null when the name is unknown.
  */
 public String getIndexType(String idxName) {
  String rc = null;
  HashMap idx = (HashMap)indexInfo.get(idxName);
  if(idx != null )
   rc = (String)idx.get("TYPE");
  return rc;
 }
 
 /**
  * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. For example "IWFL_SPT_0" yields
  * NON_UNIQUE_INDEX and so false, and an unknown name yields a null type, which the literal-first
  * equals calls compare without an exception, also giving false.
  */
 public boolean isIndexUnique(String idxName) {
  boolean rc = false;
  String idxType = getIndexType(idxName);
  if("UNIQUE_INDEX".equals(idxType) ||
     "UNIQUE_KEY".equals(idxType)) {
   rc = true;
  }
  return rc;
 }
 
 /**
  * Goes through getIndexes, so it returns the stored column list, in definition order, or null for
  * an unknown name.
  */
 public ArrayList getIndexColumns(String idxName) {
  return (ArrayList)getIndexes().get(idxName);
 }
 
 public String getDropSql() {
  String rc = null;
  if(tableInfo != null )
   rc = (String)tableInfo.get("DROP_STMT");
  return rc;
 }
 public String getCreateSql() {
  String rc = null;
  if(tableInfo != null )
   rc = (String)tableInfo.get("CREATE_STMT");
  return rc;
 }
 
 public String getSynonymSql() {
  String rc = null;
  if(tableInfo != null )
   rc = (String)tableInfo.get("SYNONYM_STMT");
  return rc;
 }
 
 /**
  * Returns null for an unknown index name instead of throwing; getIndexCreateSql below works the
  * same way.
  */
 public String getIndexDropSql(String idxName) {
  String rc = null;
  HashMap idx = (HashMap)indexInfo.get(idxName);
  if(idx != null )
   rc = (String)idx.get("DROP_STMT");
  return rc;
 }
 
 public String getIndexCreateSql(String idxName) {
  String rc = null;
  HashMap idx = (HashMap)indexInfo.get(idxName);
  if(idx != null )
   rc = (String)idx.get("CREATE_STMT");
  return rc;
 }
 /**
  * One shared instance serves every query; it keeps per-call data only in locals of process, and
  * its one field, the array type, is set once by the constructor.
  */
 private static GenWflSptStepPathTable _inst = new GenWflSptStepPathTable();
 public static IRsProcessor inst() {
  return _inst;
 }
 /**
  * Reads every remaining row, converts each with processRecord and keeps the non-null results in
  * row order. The perf log iteration is opened before the loop and closed after the array is
  * built.
  */
 public Object process(AustinContext actx,
                       ResultSet rs) throws AustinException, SQLException {
  ArrayList recList = new ArrayList();
  int recCount = 0;
  
  actx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
  
  while (rs.next()) {
   recCount++;
   GenWflSptStepPath val =
    processRecord(actx, rs);
   if (val != null) {
    recList.add(val);
   }
  }
  // toArray fills _arrayTypeObj if the rows fit in it, otherwise it allocates a new array of the
  // same runtime type, so the result can be cast to GenWflSptStepPath[].
  Object[] rec = recList.toArray(_arrayTypeObj);
  actx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
  return rec;
 }
 /**
  * Reads the eight columns by position, so the select list of any query using this processor must
  * return them in this order: company id, id, root workflow id, leaf parent step id, leaf workflow
  * id, leaf step id, step path, text path.
  */
 public GenWflSptStepPath processRecord(AustinContext actx,
                                        ResultSet rs) throws AustinException, SQLException {
  // getInt returns 0 for SQL NULL, so wasNull is checked just after each read to tell a NULL from
  // a stored 0. A NULL root workflow id reads as 0 with wasNull true and becomes -1, while a
  // stored 0 stays 0; the check must follow its own getInt, before the next column is read.
  int cmpId = rs.getInt(1);
  if(cmpId == 0 && rs.wasNull()) cmpId = CMP_ID_DEFAULT_VALUE;
  int id = rs.getInt(2);
  if(id == 0 && rs.wasNull()) id = ID_DEFAULT_VALUE;
  int rootWflId = rs.getInt(3);
  if(rootWflId == 0 && rs.wasNull()) rootWflId = ROOT_WFL_ID_DEFAULT_VALUE;
  int leafParentStepId = rs.getInt(4);
  if(leafParentStepId == 0 && rs.wasNull()) leafParentStepId = LEAF_PARENT_STEP_ID_DEFAULT_VALUE;
  int leafWflId = rs.getInt(5);
  if(leafWflId == 0 && rs.wasNull()) leafWflId = LEAF_WFL_ID_DEFAULT_VALUE;
  int leafStepId = rs.getInt(6);
  if(leafStepId == 0 && rs.wasNull()) leafStepId = LEAF_STEP_ID_DEFAULT_VALUE;
  // String columns come back as null for SQL NULL and are replaced by the empty-string defaults,
  // so the built object never holds a null path.
  String leafStepPath = rs.getString(7);
  if(leafStepPath == null  )  {
   leafStepPath = LEAF_STEP_PATH_DEFAULT_VALUE;
  }  String leafStepTextPath = rs.getString(8);
  if(leafStepTextPath == null  )  {
   leafStepTextPath = LEAF_STEP_TEXT_PATH_DEFAULT_VALUE;
  }  
  
  // Constructor arguments are positional, so their order must match the GenWflSptStepPath
  // constructor.
  GenWflSptStepPath val = new GenWflSptStepPath(
    cmpId
   ,id
   ,rootWflId
   ,leafParentStepId
   ,leafWflId
   ,leafStepId
   ,leafStepPath
   ,leafStepTextPath
  );
  return val;
 }
 private Object[] _arrayTypeObj;
 private void initArrayTypeObj() {
  _arrayTypeObj = GenWflSptStepPath.EMPTY_ARRAY ;
 }
 /**
  * Runs the caller's SQL text as is and converts rows with the shared processor; the statement
  * must select the eight columns in processRecord's order for the values to land in the right
  * fields.
  */
 public static GenWflSptStepPath[] execDynQuery(AustinContext actx, String queryStr)
  throws AustinException
 {
  return (GenWflSptStepPath[])actx.getDBContext().newQuery(queryStr).execute(inst());
 }
 
 /**
  * Insert a GenWflSptStepPath record.
  * @param actx
  * @param refVal
  * @return int - Number of records inserted.
  * @throws AustinException
  */
 
 public static int insert(AustinContext actx, GenWflSptStepPath refVal)
  throws AustinException
 {
  // Binds five ints and two strings; getId() is left out of the int array, so the object's id is
  // not passed to the insert statement. Use insertAll when the id must be stored as given.
  String errMsg = "Failed to insert 'GenWflSptStepPath' object.";
  int[] intArgv =
  { refVal.getCmpId() ,refVal.getRootWflId() ,refVal.getLeafParentStepId() ,refVal.getLeafWflId() ,refVal.getLeafStepId()  };
  String[] strArgv = {  refVal.getLeafStepPath() ,refVal.getLeafStepTextPath()  };
  int nInserted = 0;
  nInserted = actx.getDBContext().executeUpdate(QueryXML.GEN_WFL_SPT_STEP_PATH_INSERT,
                                                intArgv,
                                                strArgv,
                                                errMsg);
  // A zero row count is treated as failure and raised with the same message passed to
  // executeUpdate.
  if (nInserted == 0) {
   throw new AustinException(errMsg) ;
  }
  return nInserted;
 }
 
 public static int insertAll(AustinContext actx, GenWflSptStepPath refVal)
  throws AustinException
 {
  String errMsg = "Failed to insert 'GenWflSptStepPath' object using insertAll().";
  // Same as insert but binds getId() as the second int, for callers that already hold an id, for
  // example one from getSequence.
  int[] intArgv =
  { refVal.getCmpId() ,refVal.getId() ,refVal.getRootWflId() ,refVal.getLeafParentStepId() ,refVal.getLeafWflId() ,refVal.getLeafStepId()  };
  String[] strArgv = {  refVal.getLeafStepPath() ,refVal.getLeafStepTextPath()  };
  int nInserted = 0;
  nInserted = actx.getDBContext().executeUpdate(QueryXML.GEN_WFL_SPT_STEP_PATH_INSERTALL,
                                                intArgv,
                                                strArgv,
                                                errMsg);
  if (nInserted == 0) {
   throw new AustinException(errMsg) ;
  }
  return nInserted;
 }
 public static int getSequence(AustinContext actx)
  throws AustinException
 {
  String errMsg = "Failed to get sequence for 'GenWflSptStepPath'";
  // The sequence statement takes no arguments, and Int1DProcessor returns the result column as an
  // int array.
  IQuery theQuery = actx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETSEQUENCE,
                                                 null,
                                                 null);
  theQuery.setErrMsg(errMsg);
  int[] retVal = (int[])theQuery.execute( Int1DProcessor.inst() );
  // Exactly one value is accepted; both an empty result and several rows raise the error message.
  if (retVal.length != 1) {
   throw new AustinException(errMsg) ;
  }
  return retVal[0];
 }
 
 /**
  * This method deletes the record(s) matching on ID.
  * @param actx
  * @param prmCmpId
  * @param prmId
  * @return int - Number of records deleted.
  * @throws AustinException
  */
 public static int delById(AustinContext actx, int prmCmpId, int prmId)
  throws AustinException
 {
  // Every statement here binds the company id first; the delete methods return the affected row
  // count and, unlike insert, do not treat zero as an error.
  int[] intArgv =
  { prmCmpId ,prmId  };
  String errMsg = "Failed to execute 'delById' on 'GenWflSptStepPath'.";
  return actx.getDBContext().executeUpdate(QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYID,
                                           intArgv,
                                           null,
                                           errMsg);
 }
 
 /**
  * This method deletes the record(s) matching on leafWflId.
  * @param actx
  * @param prmCmpId
  * @param prmLeafWflId
  * @return int - Number of records deleted.
  * @throws AustinException
  */
 public static int delByLeafWflId(AustinContext actx, int prmCmpId, int prmLeafWflId)
  throws AustinException
 {
  // Deletes by company and leaf workflow id and returns how many rows matched.
  int[] intArgv =
  { prmCmpId ,prmLeafWflId  };
  String errMsg = "Failed to execute 'delByLeafWflId' on 'GenWflSptStepPath'.";
  return actx.getDBContext().executeUpdate(QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYLEAFWFLID,
                                           intArgv,
                                           null,
                                           errMsg);
 }
 
 /**
  * This method deletes the record(s) matching on rootWflId.
  * @param actx
  * @param prmCmpId
  * @param prmRootWflId
  * @return int - Number of records deleted.
  * @throws AustinException
  */
 public static int delByRootWflId(AustinContext actx, int prmCmpId, int prmRootWflId)
  throws AustinException
 {
  // Deletes by company and root workflow id and returns how many rows matched.
  int[] intArgv =
  { prmCmpId ,prmRootWflId  };
  String errMsg = "Failed to execute 'delByRootWflId' on 'GenWflSptStepPath'.";
  return actx.getDBContext().executeUpdate(QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYROOTWFLID,
                                           intArgv,
                                           null,
                                           errMsg);
 }
 
 /**
  * This method deletes the record(s) matching on rootWflId, parentStepId.
  * @param actx
  * @param prmCmpId
  * @param prmRootWflId
  * @param prmParentStepId
  * @return int - Number of records deleted.
  * @throws AustinException
  */
 public static int delByRootWflIdParentStepId(AustinContext actx, int prmCmpId, int prmRootWflId, int prmParentStepId)
  throws AustinException
 {
  // The three ints are bound in this order: company, root workflow, parent step.
  int[] intArgv =
  { prmCmpId ,prmRootWflId ,prmParentStepId  };
  String errMsg = "Failed to execute 'delByRootWflIdParentStepId' on 'GenWflSptStepPath'.";
  return actx.getDBContext().executeUpdate(QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYROOTWFLIDPARENTSTEPID,
                                           intArgv,
                                           null,
                                           errMsg);
 }
 
 /**
  * This method deletes the record(s) matching on rootWflId, parentStepId, leafStepId.
  * @param actx
  * @param prmCmpId
  * @param prmRootWflId
  * @param prmParentStepId
  * @param prmLeafStepId
  * @return int - Number of records deleted.
  * @throws AustinException
  */
 public static int delByRootWflIdParentStepIdLeafStepId(AustinContext actx, int prmCmpId, int prmRootWflId, int prmParentStepId, int prmLeafStepId)
  throws AustinException
 {
  // Adds the leaf step id as a fourth argument to narrow the delete to one leaf under the parent
  // step.
  int[] intArgv =
  { prmCmpId ,prmRootWflId ,prmParentStepId ,prmLeafStepId  };
  String errMsg = "Failed to execute 'delByRootWflIdParentStepIdLeafStepId' on 'GenWflSptStepPath'.";
  return actx.getDBContext().executeUpdate(QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYROOTWFLIDPARENTSTEPIDLEAFSTEPID,
                                           intArgv,
                                           null,
                                           errMsg);
 }
 
 /**
  * This method searches by ID.
  * @param actx
  * @param prmCmpId
  * @param prmId
  * @return GenWflSptStepPath
  * @throws AustinException
  */
 public static GenWflSptStepPath getById(AustinContext actx, int prmCmpId, int prmId)
  throws AustinException
 {
  int[] intArgv =
  { prmCmpId ,prmId  };
  // A null string array means the statement binds only the int arguments.
  String[] strArgv = null  ;
  String errMsg = "Failed to execute 'getById' on 'GenWflSptStepPath'.";
  IQuery theQuery = actx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYID,
                                                 intArgv,
                                                 strArgv);
  theQuery.setErrMsg(errMsg);
  GenWflSptStepPath[] retVal = (GenWflSptStepPath[])theQuery.execute( inst() );
  // Zero rows give null, one row gives that record, and more than one row throws instead of
  // picking one.
  if (retVal.length > 1) {
   throw new AustinException("Too many values returned by GenWflSptStepPath.getById(...).") ;
  }
  return (retVal.length == 1) ? retVal[0] : null;
 }
 
 /**
  * This method searches by leafWflId.
  * @param actx
  * @param prmCmpId
  * @param prmLeafWflId
  * @return GenWflSptStepPath[]
  * @throws AustinException
  */
 public static GenWflSptStepPath[] getByLeafWflId(AustinContext actx, int prmCmpId, int prmLeafWflId)
  throws AustinException
 {
  // Returns every matching record as an array, which is empty, not null, when nothing matches.
  int[] intArgv =
  { prmCmpId ,prmLeafWflId  };
  String[] strArgv = null  ;
  String errMsg = "Failed to execute 'getByLeafWflId' on 'GenWflSptStepPath'.";
  IQuery theQuery = actx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYLEAFWFLID,
                                                 intArgv,
                                                 strArgv);
  theQuery.setErrMsg(errMsg);
  return (GenWflSptStepPath[])theQuery.execute(inst() );
 }
 
 /**
  * This method searches by parentStepId.
  * @param actx
  * @param prmCmpId
  * @param prmParentStepId
  * @return GenWflSptStepPath[]
  * @throws AustinException
  */
 public static GenWflSptStepPath[] getByParentStepId(AustinContext actx, int prmCmpId, int prmParentStepId)
  throws AustinException
 {
  // Binds the company id and the parent step id, in that order, and returns all matching records.
  int[] intArgv =
  { prmCmpId ,prmParentStepId  };
  String[] strArgv = null  ;
  String errMsg = "Failed to execute 'getByParentStepId' on 'GenWflSptStepPath'.";
  IQuery theQuery = actx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYPARENTSTEPID,
                                                 intArgv,
                                                 strArgv);
  theQuery.setErrMsg(errMsg);
  return (GenWflSptStepPath[])theQuery.execute(inst() );
 }
 
 /**
  * This method searches by rootWflId.
  * @param actx
  * @param prmCmpId
  * @param prmRootWflId
  * @return GenWflSptStepPath[]
  * @throws AustinException
  */
 public static GenWflSptStepPath[] getByRootWflId(AustinContext actx, int prmCmpId, int prmRootWflId)
  throws AustinException
 {
  // Binds the company id and the root workflow id and returns all matching records.
  int[] intArgv =
  { prmCmpId ,prmRootWflId  };
  String[] strArgv = null  ;
  String errMsg = "Failed to execute 'getByRootWflId' on 'GenWflSptStepPath'.";
  IQuery theQuery = actx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYROOTWFLID,
                                                 intArgv,
                                                 strArgv);
  theQuery.setErrMsg(errMsg);
  return (GenWflSptStepPath[])theQuery.execute(inst() );
 }
 
 /**
  * This method searches by idPath.
  * @param actx
  * @param prmCmpId
  * @param prmIdPath
  * @return GenWflSptStepPath
  * @throws AustinException
  */
 public static GenWflSptStepPath getByIdPath(AustinContext actx, int prmCmpId, String prmIdPath)
  throws AustinException
 {
  int[] intArgv =
  { prmCmpId  };
  // The int and string arguments are separate arrays, so the company id is bound from intArgv and
  // the path from strArgv.
  String[] strArgv =  {        prmIdPath  };
  String errMsg = "Failed to execute 'getByIdPath' on 'GenWflSptStepPath'.";
  IQuery theQuery = actx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYIDPATH,
                                                 intArgv,
                                                 strArgv);
  theQuery.setErrMsg(errMsg);
  GenWflSptStepPath[] retVal = (GenWflSptStepPath[])theQuery.execute(inst() );
  // Like getById, more than one match throws and no match returns null.
  if (retVal.length > 1) {
   throw new AustinException("Too many values returned by GenWflSptStepPath.getByIdPath(...).") ;
  }
  return (retVal.length == 1) ? retVal[0] : null;
 }
 
 /**
  * This method searches by rootWflId, leafWflId.
  * @param actx
  * @param prmCmpId
  * @param prmRootWflId
  * @param prmLeafWflId
  * @return GenWflSptStepPath[]
  * @throws AustinException
  */
 public static GenWflSptStepPath[] getByRootWflIdLeafWflId(AustinContext actx, int prmCmpId, int prmRootWflId, int prmLeafWflId)
  throws AustinException
 {
  // Three ints in order: company, root workflow, leaf workflow; the result array may hold several
  // records.
  int[] intArgv =
  { prmCmpId ,prmRootWflId ,prmLeafWflId  };
  String[] strArgv = null  ;
  String errMsg = "Failed to execute 'getByRootWflIdLeafWflId' on 'GenWflSptStepPath'.";
  IQuery theQuery = actx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYROOTWFLIDLEAFWFLID,
                                                 intArgv,
                                                 strArgv);
  theQuery.setErrMsg(errMsg);
  return (GenWflSptStepPath[])theQuery.execute(inst() );
 }
 
 /**
  * This method searches by rootWflId, parentStepId.
  * @param actx
  * @param prmCmpId
  * @param prmRootWflId
  * @param prmParentStepId
  * @return GenWflSptStepPath[]
  * @throws AustinException
  */
 public static GenWflSptStepPath[] getByRootWflIdParentStepId(AustinContext actx, int prmCmpId, int prmRootWflId, int prmParentStepId)
  throws AustinException
 {
  // Returns every record under the given root workflow and parent step.
  int[] intArgv =
  { prmCmpId ,prmRootWflId ,prmParentStepId  };
  String[] strArgv = null  ;
  String errMsg = "Failed to execute 'getByRootWflIdParentStepId' on 'GenWflSptStepPath'.";
  IQuery theQuery = actx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYROOTWFLIDPARENTSTEPID,
                                                 intArgv,
                                                 strArgv);
  theQuery.setErrMsg(errMsg);
  return (GenWflSptStepPath[])theQuery.execute(inst() );
 }
 
 /**
  * This method searches by rootWflId, parentStepId, leafStepId.
  * @param actx
  * @param prmCmpId
  * @param prmRootWflId
  * @param prmParentStepId
  * @param prmLeafStepId
  * @return GenWflSptStepPath
  * @throws AustinException
  */
 public static GenWflSptStepPath getByRootWflIdParentStepIdLeafStepId(AustinContext actx, int prmCmpId, int prmRootWflId, int prmParentStepId, int prmLeafStepId)
  throws AustinException
 {
  // Four ints in order: company, root workflow, parent step, leaf step; at most one record is
  // accepted.
  int[] intArgv =
  { prmCmpId ,prmRootWflId ,prmParentStepId ,prmLeafStepId  };
  String[] strArgv = null  ;
  String errMsg = "Failed to execute 'getByRootWflIdParentStepIdLeafStepId' on 'GenWflSptStepPath'.";
  IQuery theQuery = actx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYROOTWFLIDPARENTSTEPIDLEAFSTEPID,
                                                 intArgv,
                                                 strArgv);
  theQuery.setErrMsg(errMsg);
  GenWflSptStepPath[] retVal = (GenWflSptStepPath[])theQuery.execute(inst() );
  // More than one match throws; no match returns null.
  if (retVal.length > 1) {
   throw new AustinException("Too many values returned by GenWflSptStepPath.getByRootWflIdParentStepIdLeafStepId(...).") ;
  }
  return (retVal.length == 1) ? retVal[0] : null;
 }
 
 /**
  * This method searches by textPath.
  * @param actx
  * @param prmCmpId
  * @param prmRootWflId
  * @param prmTextPath
  * @return GenWflSptStepPath
  * @throws AustinException
  */
 public static GenWflSptStepPath getByTextPath(AustinContext actx, int prmCmpId, int prmRootWflId, String prmTextPath)
  throws AustinException
 {
  // Binds company and root workflow ids as ints and the text path as the one string argument.
  int[] intArgv =
  { prmCmpId ,prmRootWflId  };
  String[] strArgv =  {        prmTextPath  };
  String errMsg = "Failed to execute 'getByTextPath' on 'GenWflSptStepPath'.";
  IQuery theQuery = actx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYTEXTPATH,
                                                 intArgv,
                                                 strArgv);
  theQuery.setErrMsg(errMsg);
  GenWflSptStepPath[] retVal = (GenWflSptStepPath[])theQuery.execute(inst() );
  // Like the other single-record lookups, more than one match throws and no match returns null.
  if (retVal.length > 1) {
   throw new AustinException("Too many values returned by GenWflSptStepPath.getByTextPath(...).") ;
  }
  return (retVal.length == 1) ? retVal[0] : null;
 }
 
 /**
  * This method is used to update the text path of an existing record.
  * @param actx
  * @param refVal
  * @return int
  * @throws AustinException
  */
 public static int updateTextPath(AustinContext actx, GenWflSptStepPath refVal)
  throws AustinException
 {
  // Only the text path is sent as a value; company id, id and root workflow id are bound as ints,
  // and an update that touches no row throws.
  int[] intArgv =
  { refVal.getCmpId() ,refVal.getId() ,refVal.getRootWflId()  };
  String[] strArgv =  {  refVal.getLeafStepTextPath()  };
  String errMsg = "Failed to execute 'updateTextPath' on 'GenWflSptStepPath'.";
  int nUpdated = 0;
  nUpdated = actx.getDBContext().executeUpdate(QueryXML.GEN_WFL_SPT_STEP_PATH_UPDATETEXTPATH,
                                               intArgv,
                                               strArgv,
                                               errMsg);
  if(nUpdated == 0) {
   throw new AustinException(errMsg);
  }
  return nUpdated;
 }
 
 /**
  * Values processRecord puts in place of SQL NULL: -1 for each int column and the empty string for
  * each path. They are not final, so assigning them elsewhere changes what every later read
  * substitutes.
  */
 public static int CMP_ID_DEFAULT_VALUE = -1;
 
 public static int ID_DEFAULT_VALUE = -1;
 
 public static int ROOT_WFL_ID_DEFAULT_VALUE = -1;
 
 public static int LEAF_PARENT_STEP_ID_DEFAULT_VALUE = -1;
 
 public static int LEAF_WFL_ID_DEFAULT_VALUE = -1;
 
 public static int LEAF_STEP_ID_DEFAULT_VALUE = -1;
 
 public static String LEAF_STEP_PATH_DEFAULT_VALUE = "";
 
 public static String LEAF_STEP_TEXT_PATH_DEFAULT_VALUE = "";
}
