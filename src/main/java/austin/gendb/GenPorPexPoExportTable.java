/*
 * Describes the tpor_pex_po_export table and maps its rows to GenPorPexPoExport objects. A static
 * initializer fills shared static maps and lists with column definitions, DDL text and one
 * two-column index. The IGenDBTable getters return entries from those collections by lookup.
 * Reading runs through the singleton from inst(): a query executes with it as the processor,
 * process walks the result set, and processRecord turns each row into an object, using the default
 * constants in place of SQL NULL. Static helpers insert rows, delete or fetch by the company and
 * export ids, draw a sequence number, or run caller-supplied SQL through the same processor.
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
 * An instance holds only the array template set in its constructor, so the one shared instance
 * from inst() can serve every query; the table definitions live in static fields that all
 * instances share.
 */
public class GenPorPexPoExportTable
    implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenPorPexPoExportTable.class.getName());

  //-------------------------------------------------------
  // Table/Index Definitions
  //-------------------------------------------------------

  public static HashMap indexes;
  /**
   * Index names in definition order; the same names are keys in indexes (name to column list) and
   * in indexInfo (name to TYPE, DROP_STMT and CREATE_STMT), so the three must be kept in step.
   */
  public static ArrayList indexList;
  /**
   * Ordered column descriptors, each a map with NAME, TYPE and LENGTH; the order matches the
   * CREATE_STMT column order and the positions processRecord reads.
   */
  public static ArrayList tableColumns;
  /**
   * Table-level DROP_STMT, CREATE_STMT and SYNONYM_STMT text, read by getDropSql, getCreateSql and
   * getSynonymSql.
   */
  public static HashMap tableInfo;
  public static HashMap indexInfo;

  /**
   * Runs once at class load, before the _inst field further down is initialized, because static
   * initializers run in textual order; these collections are public and mutable, so a change made
   * through any of them is seen by every instance.
   */
  static
  {
    indexes = new HashMap();
    indexList = new ArrayList();
    tableColumns = new ArrayList();
    tableInfo = new HashMap();
    indexInfo = new HashMap();

    // Define table columns
    HashMap hmCol;

    hmCol = new HashMap();
    hmCol.put("NAME", "pex_company_id");
    hmCol.put("TYPE", "number");
    hmCol.put("LENGTH", "9");
    tableColumns.add(hmCol);

    hmCol = new HashMap();
    hmCol.put("NAME", "pex_po_export_id");
    hmCol.put("TYPE", "number");
    hmCol.put("LENGTH", "9");
    tableColumns.add(hmCol);

    hmCol = new HashMap();
    hmCol.put("NAME", "pex_destination_id");
    hmCol.put("TYPE", "number");
    hmCol.put("LENGTH", "9");
    tableColumns.add(hmCol);

    hmCol = new HashMap();
    hmCol.put("NAME", "pex_selection_path");
    hmCol.put("TYPE", "varchar2");
    hmCol.put("LENGTH", "3000");
    tableColumns.add(hmCol);

    hmCol = new HashMap();
    hmCol.put("NAME", "pex_script_path");
    hmCol.put("TYPE", "varchar2");
    hmCol.put("LENGTH", "3000");
    tableColumns.add(hmCol);

    hmCol = new HashMap();
    hmCol.put("NAME", "pex_params_doc_path");
    hmCol.put("TYPE", "varchar2");
    hmCol.put("LENGTH", "3000");
    tableColumns.add(hmCol);

    hmCol = new HashMap();
    hmCol.put("NAME", "pex_job_id");
    hmCol.put("TYPE", "number");
    hmCol.put("LENGTH", "9");
    tableColumns.add(hmCol);

    hmCol = new HashMap();
    hmCol.put("NAME", "pex_object_group_id");
    hmCol.put("TYPE", "number");
    // LENGTH is plain text, so it can hold a single precision such as "9" or a precision and scale
    // such as "9, 0", as here and in the create statement.
    hmCol.put("LENGTH", "9, 0");
    tableColumns.add(hmCol);

    // Define table info
    tableInfo.put("DROP_STMT", "\n drop table tpor_pex_po_export cascade constraints;");
    // The {0} token stays in the text that getCreateSql returns, so filling it in or removing it
    // is left to the caller.
    tableInfo.put("CREATE_STMT", "\n create table tpor_pex_po_export\n "+
                                 "( \n"+
                                 "     pex_company_id                number(9),\n"+
                                 "     pex_po_export_id              number(9),\n"+
                                 "     pex_destination_id            number(9),\n"+
                                 "     pex_selection_path            varchar2(3000),\n"+
                                 "     pex_script_path               varchar2(3000),\n"+
                                 "     pex_params_doc_path           varchar2(3000),\n"+
                                 "     pex_job_id                    number(9),\n"+
                                 "     pex_object_group_id           number(9, 0)\n"+
                                 " ) {0}\n"+
                                 " ;\n ");
    // Makes pex a second name for this table; the text holds two statements, a drop followed by a
    // create.
    tableInfo.put("SYNONYM_STMT","\n drop synonym pex;\n create synonym pex for tpor_pex_po_export;\n \n ");

    // Create indexes info
    ArrayList arrCols;
    HashMap hmIdx;

    arrCols = new ArrayList();
    hmIdx = new HashMap();

    // Index column names are stored upper-case while the DDL text uses lower case; the list order
    // is the key order of the index.
    arrCols.add("PEX_COMPANY_ID");
    arrCols.add("PEX_PO_EXPORT_ID");
    indexes.put("IPOR_PEX_0", arrCols);
    // The same name must go into indexes, indexList and indexInfo for getIndexColumns,
    // getIndexList and the indexInfo-based getters to agree.
    indexList.add("IPOR_PEX_0");

    // NON_UNIQUE_INDEX makes isIndexUnique return false for this index.
    hmIdx.put("TYPE", "NON_UNIQUE_INDEX");
    hmIdx.put("DROP_STMT", "drop index ipor_pex_0;");
    // Ends in the same unfilled {0} token as the table create text.
    hmIdx.put("CREATE_STMT", "create index ipor_pex_0 on tpor_pex_po_export (\n"+
                             "         pex_company_id,\n"+
                             "         pex_po_export_id\n"+
                             " )\n"+
                             " {0};"
                    );
    indexInfo.put("IPOR_PEX_0", hmIdx);



  }

  /**
   * Must match the table name written into the DDL strings above; the two are not linked.
   */
  public String getTableName() { return "tpor_pex_po_export"; }
  public ArrayList getColumns() { return tableColumns; }
  public HashMap getIndexes() { return indexes; }
  public ArrayList getIndexList() { return indexList; }
  /**
   * Returns null for any name not in indexInfo, which here means any name other than IPOR_PEX_0.
   */
  public String getIndexType(String p_strIndexName) {

      HashMap hmIdx = (HashMap)indexInfo.get(p_strIndexName);
      if(hmIdx != null)
      {
         return (String)hmIdx.get("TYPE");
      }
      return null;
  }
  public boolean isIndexUnique(String p_strIndexName)
  {
     boolean bRet = false;
     String strIdxType = getIndexType(p_strIndexName);
     if(strIdxType != null)
     {
        // Only UNIQUE_INDEX and UNIQUE_KEY count as unique; an unknown name yields a null type and
        // so false.
        if("UNIQUE_INDEX".equals(strIdxType) || "UNIQUE_KEY".equals(strIdxType))
        {
          bRet = true;
        }
     }
     return bRet;
  }
  public ArrayList getIndexColumns(String p_strIndexName)
  {
     // Returns the shared static list itself, or null when the name is not a key of indexes.
     return (ArrayList)getIndexes().get(p_strIndexName);
  }
  public String getDropSql()
  {
      if(tableInfo != null)
      {
         return (String)tableInfo.get("DROP_STMT");
      }
      return null;
  }
  public String getCreateSql()
  {
      if(tableInfo != null)
      {
         return (String)tableInfo.get("CREATE_STMT");
      }
      return null;
  }
  public String getSynonymSql()
  {
      if(tableInfo != null)
      {
         return (String)tableInfo.get("SYNONYM_STMT");
      }
      return null;
  }
  /**
   * Looks up the name exactly as stored, IPOR_PEX_0; HashMap keys are case-sensitive, so
   * ipor_pex_0 returns null.
   */
  public String getIndexDropSql(String p_strIndexName)
  {
      HashMap hmIdx = (HashMap)indexInfo.get(p_strIndexName);
      if(hmIdx != null)
      {
         return (String)hmIdx.get("DROP_STMT");
      }
      return null;
  }
  public String getIndexCreateSql(String p_strIndexName)
  {
      HashMap hmIdx = (HashMap)indexInfo.get(p_strIndexName);
      if(hmIdx != null)
      {
         return (String)hmIdx.get("CREATE_STMT");
      }
      return null;
  }



  //-------------------------------------------------------
  // Static methods
  //-------------------------------------------------------
  private static GenPorPexPoExportTable _inst = new GenPorPexPoExportTable();
  /**
   * Returns the one instance built during class initialization; execDynQuery and getById pass it
   * to query.execute.
   */
  public static IRsProcessor inst() { return _inst; }

  /**
   * Template for toArray in process: a zero-length array makes toArray allocate a new array of the
   * same runtime type, sized to the list.
   */
  private Object[] _arrayTypeObj;
  private void initFields()
  {
      _arrayTypeObj = GenPorPexPoExport.EMPTY_ARRAY;
  }
  public GenPorPexPoExportTable() { initFields(); }

  //-------------------------------------------------------
  // Default values
  //-------------------------------------------------------
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  /**
   * These defaults are public and not final, and processRecord reads them for each row, so
   * reassigning one changes what SQL NULL turns into for every later read.
   */
  public static int PO_EXPORT_ID_DEFAULT_VALUE = -1;
  public static int DESTINATION_ID_DEFAULT_VALUE = -1;
  public static String SELECTION_PATH_DEFAULT_VALUE = "";
  public static String SCRIPT_PATH_DEFAULT_VALUE = "";
  public static String PARAMS_DOC_PATH_DEFAULT_VALUE = "";
  public static int JOB_ID_DEFAULT_VALUE = -1;
  public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;


  //-------------------------------------------------------
  // Implement interface IRsProcessor
  //-------------------------------------------------------

  /**
   * Process a result set, instantiating poExport and adding to a list
   * @param p_context The AustinContext object
   * @param p_rs The result set to iterate over
   * @return The array of GenPorPexPoExport objects
   */
  public Object process(AustinContext p_context, ResultSet p_rs) throws AustinException, SQLException
  {
    ArrayList objArr = new ArrayList();
    GenPorPexPoExport obj = null;
    int nIdx = 0;

    // One timing iteration covers the whole read loop and the array conversion.
    p_context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (p_rs.next()) {
      nIdx++;
      obj = processRecord(p_context, p_rs);
      if (obj != null) objArr.add(obj);
    }

    // The runtime type of the array comes from _arrayTypeObj, which is what lets callers cast the
    // Object result to a typed array; with no rows the array has length zero.
    Object[] oRet = objArr.toArray(_arrayTypeObj);
    p_context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

    return oRet;
  }

  /**
   * Read the result set's columns into a GenPorPexPoExport, if possible
   * @param p_context The AustinContext object
   * @param p_rs The result set to read from
   * @return The GenPorPexPoExport
   */
  public GenPorPexPoExport processRecord(AustinContext p_context, ResultSet p_rs) throws AustinException, SQLException
  {
    int nTmp = 0;
    String strTmp = null;
    // Columns are read by position 1 to 8 in tableColumns order, so a query used with this
    // processor must select them in that order. getInt gives 0 for SQL NULL, and Java evaluates
    // the arguments left to right, so each wasNull call checks the getInt just before it: a NULL
    // pex_job_id gives 0 with wasNull true, so JOB_ID_DEFAULT_VALUE (-1) is used, while a stored 0
    // stays 0. Strings need no wasNull, since getString returns null for NULL.
    return new GenPorPexPoExport(
       ( ( nTmp = p_rs.getInt(1)) ==  0 ? (p_rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : nTmp) : nTmp ),
       ( ( nTmp = p_rs.getInt(2)) ==  0 ? (p_rs.wasNull() ? PO_EXPORT_ID_DEFAULT_VALUE : nTmp) : nTmp ),
       ( ( nTmp = p_rs.getInt(3)) ==  0 ? (p_rs.wasNull() ? DESTINATION_ID_DEFAULT_VALUE : nTmp) : nTmp ),
       ( ( strTmp = p_rs.getString(4) ) == null ? SELECTION_PATH_DEFAULT_VALUE : strTmp ),
       ( ( strTmp = p_rs.getString(5) ) == null ? SCRIPT_PATH_DEFAULT_VALUE : strTmp ),
       ( ( strTmp = p_rs.getString(6) ) == null ? PARAMS_DOC_PATH_DEFAULT_VALUE : strTmp ),
       ( ( nTmp = p_rs.getInt(7)) ==  0 ? (p_rs.wasNull() ? JOB_ID_DEFAULT_VALUE : nTmp) : nTmp ),
       ( ( nTmp = p_rs.getInt(8)) ==  0 ? (p_rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : nTmp) : nTmp ) );
  }


  //-------------------------------------------------------
  // Dynamic query method (inst)
  //-------------------------------------------------------

  /**
   * Execute a dynamic query to get poExport(s)
   * @param p_context The AustinContext object
   * @param p_strDynamicSql The query to execute
   * @return The array of GenPorPexPoExport objects
   */
  public static GenPorPexPoExport[] execDynQuery(AustinContext p_context, String p_strDynamicSql)
      throws AustinException
  {
    // The SQL text runs as given with no bound parameters, and its select list must follow the
    // column positions processRecord reads.
    IQuery query = p_context.getDBContext().newQuery(p_strDynamicSql);
    return (GenPorPexPoExport[])query.execute(inst());
  }


  //-------------------------------------------------------
  // Utility methods
  //-------------------------------------------------------

  /**
   * Inserts poExport object to the db
   * @param p_context The AustinContext object
   * @param p_obj The GenPorPexPoExport to insert
   * @return The number of objects inserted
   */
  public static int insert(AustinContext p_context, GenPorPexPoExport p_obj)
      throws AustinException
  {
    int nRet = 0;
    // insert leaves out poExportId and sends the ints in the order company, destination, job,
    // object group, followed by the strings selection path, script path and params doc path.
    int[] intParams = new int[] { p_obj.getCompanyId(), p_obj.getDestinationId(), p_obj.getJobId(), p_obj.getObjectGroupId() };
    String[] strParams = new String[] { p_obj.getSelectionPath(), p_obj.getScriptPath(), p_obj.getParamsDocPath() };
    String strMsg = "Failed to insert 'GenPorPexPoExport' object.";

    // Zero affected rows counts as failure and raises an exception with the same message that
    // executeUpdate receives.
    if((nRet = p_context.getDBContext().executeUpdate(QueryXML.GEN_POR_PEX_PO_EXPORT_INSERT, intParams, strParams, strMsg)) == 0)
    {
       throw new AustinException(strMsg);
    }

    return nRet;
  }

  /**
   * Inserts poExport object to the db
   * @param p_context The AustinContext object
   * @param p_obj The GenPorPexPoExport to insert
   * @return The number of objects inserted
   */
  public static int insertAll(AustinContext p_context, GenPorPexPoExport p_obj)
      throws AustinException
  {
    int nRet = 0;
    // Same as insert except that poExportId goes in as the second int, so the caller's id value is
    // sent.
    int[] intParams = new int[] { p_obj.getCompanyId(), p_obj.getPoExportId(), p_obj.getDestinationId(), p_obj.getJobId(), p_obj.getObjectGroupId() };
    String[] strParams = new String[] { p_obj.getSelectionPath(), p_obj.getScriptPath(), p_obj.getParamsDocPath() };
    String strMsg = "Failed to insert 'GenPorPexPoExport' object using insertAll().";

    // As in insert, a zero row count raises an exception with this method's own message.
    if((nRet = p_context.getDBContext().executeUpdate(QueryXML.GEN_POR_PEX_PO_EXPORT_INSERTALL, intParams, strParams, strMsg)) == 0)
    {
       throw new AustinException(strMsg);
    }

    return nRet;
  }

  /**
   * Gets a new poExport sequence number
   * @param p_context The AustinContext object
   */
  public static int getSequence(AustinContext p_context)
      throws AustinException
  {
    String strMsg = "Failed to get sequence for 'GenPorPexPoExport'";
    IQuery query = p_context.getDBContext().newQuery(QueryXML.GEN_POR_PEX_PO_EXPORT_GETSEQUENCE, null, null);
    query.setErrMsg(strMsg);

    // Int1DProcessor yields the query's values as int[]; any length other than one, including zero
    // rows, raises an exception with the same message.
    int[] nSeq = (int[])query.execute(Int1DProcessor.inst());
    if(nSeq.length != 1)
    {
       throw new AustinException(strMsg);
    }
    return nSeq[0];
  }

  /**
   * Delete poExport by id
   * @param p_context The AustinContext object
   * @param p_companyId The company_id of the poExport(s) to delete
   * @param p_poExportId The poExport_id of the poExport(s) to delete
   * @return The number of poExport objects deleted
   */
  public static int delById(AustinContext p_context, int p_companyId, int p_poExportId)
      throws AustinException
  {
    int[] intParams = new int[] { p_companyId, p_poExportId };
    // Unlike insert, deleting zero rows is not an error; the count is returned as it is.
    return p_context.getDBContext().executeUpdate(
      QueryXML.GEN_POR_PEX_PO_EXPORT_DELBYID, intParams, null, "Failed to execute 'delById' on 'GenPorPexPoExport'.");
  }

  /**
   * Get poExport by id
   * @param p_context The AustinContext object
   * @param p_companyId The company_id of the poExport to get
   * @param p_poExportId The poExport_id of the poExport to get
   * @return The poExport object
   */
  public static GenPorPexPoExport getById(AustinContext p_context, int p_companyId, int p_poExportId)
      throws AustinException
  {
    int[] intParams = new int[] { p_companyId, p_poExportId };
    String[] strParams = null;
    String strMsg = "Failed to execute 'getById' on 'GenPorPexPoExport'.";
    IQuery query = p_context.getDBContext().newQuery(QueryXML.GEN_POR_PEX_PO_EXPORT_GETBYID, intParams, strParams);
    query.setErrMsg(strMsg);

    GenPorPexPoExport[] objArr = (GenPorPexPoExport[])query.execute(inst());
    GenPorPexPoExport retObj = null;
    // Zero rows gives null and one row gives that object, while more than one raises an exception,
    // so the caller gets at most one object.
    if(objArr.length > 1) throw new  AustinException("Too many values returned by GenPorPexPoExport.getById(...).");
    else if(objArr.length == 1) retObj = objArr[0];
    return retObj;
  }

}
