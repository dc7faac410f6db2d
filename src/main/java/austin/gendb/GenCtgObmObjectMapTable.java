/*
 * Maps rows of table tctg_obm_object_map to GenCtgObmObjectMap objects and runs the named
 * statements for that table. One shared instance acts as the row processor. Each query method
 * builds an int array and a String array of parameters and hands them, with a QueryXML statement,
 * to the DB context. It then passes inst() to execute, which calls process once per result set and
 * processRecord once per row. The static block fills the shared column, index and DDL maps that
 * the IGenDBTable getters read. It also sets the per-column defaults that processRecord uses in
 * place of SQL NULL.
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

public class GenCtgObmObjectMapTable
    implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenCtgObmObjectMapTable.class.getName());
  /**
   * Maps each index name to its list of upper-case column names, in index order; filled once by
   * the static block and shared by every instance.
   */
  public static HashMap indexes;
  public static ArrayList indexList;
  /**
   * Holds one map per column with NAME, TYPE and LENGTH keys, in the same order as the result set
   * positions processRecord reads.
   */
  public static ArrayList tableColumns;
  /**
   * Keys DROP_STMT, CREATE_STMT and SYNONYM_STMT hold the table's DDL text.
   */
  public static HashMap tableInfo;
  /**
   * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT keys.
   */
  public static HashMap indexInfo;
  /**
   * Created during class initialization before the static block runs; this works because the
   * constructor touches only _arrayTypeObj, not the static maps or defaults.
   */
  private static GenCtgObmObjectMapTable _inst = new GenCtgObmObjectMapTable();
  /**
   * processRecord uses these values in place of SQL NULL; the end of the static block sets them to
   * -1 for numbers and the empty string for text.
   */
  public static int COMPANY_ID_DEFAULT_VALUE;
  public static int ID_DEFAULT_VALUE;
  public static String NAME_DEFAULT_VALUE;
  public static String TYPE_DEFAULT_VALUE;
  public static int SRC_OBJECT_ID_DEFAULT_VALUE;
  public static int DST_OBJECT_ID_DEFAULT_VALUE;
  public static int VERSION_ID_DEFAULT_VALUE;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE;
  /**
   * Typed template for toArray in process; its runtime type decides the runtime type of the
   * returned array, which callers cast to GenCtgObmObjectMap[].
   */
  private Object[] _arrayTypeObj;

  public String getTableName()
  {
    return "tctg_obm_object_map";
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
   * Looks up the TYPE entry of the index's info map; an unknown index name yields null rather than
   * an exception.
   */
  public String getIndexType(String indexName)
  {
    HashMap indexAll = (HashMap)indexInfo.get(indexName);
    if (indexAll != null) {
      return (String)indexAll.get("TYPE");
    }
    return null;
  }

  /**
   * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. Every index registered in the static block
   * is NON_UNIQUE_INDEX, so this returns false for each of them, and also for unknown names, whose
   * type is null.
   */
  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);
    return ("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type));
  }

  /**
   * Returns the upper-case column list for the index, or null if the name is not registered.
   */
  public ArrayList getIndexColumns(String indexName)
  {
    return (ArrayList)getIndexes().get(indexName);
  }

  /**
   * Each DDL getter returns the stored text as is, or null when the key is absent; the create
   * statements keep their {0} slot unfilled.
   */
  public String getDropSql()
  {
    if (tableInfo != null) {
      return (String)tableInfo.get("DROP_STMT");
    }
    return null;
  }

  public String getCreateSql()
  {
    if (tableInfo != null) {
      return (String)tableInfo.get("CREATE_STMT");
    }
    return null;
  }

  public String getSynonymSql()
  {
    if (tableInfo != null) {
      return (String)tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }

  public String getIndexDropSql(String indexName)
  {
    HashMap indexAll = (HashMap)indexInfo.get(indexName);
    if (indexAll != null) {
      return (String)indexAll.get("DROP_STMT");
    }
    return null;
  }

  public String getIndexCreateSql(String indexName)
  {
    HashMap indexAll = (HashMap)indexInfo.get(indexName);
    if (indexAll != null) {
      return (String)indexAll.get("CREATE_STMT");
    }
    return null;
  }

  /**
   * The processor holds no per-query state: process and processRecord use only locals plus the
   * read-only _arrayTypeObj.
   */
  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Reads every remaining row through processRecord and returns them as an array; an empty result
   * set gives a zero-length array, not null. The perf log iteration is begun before the loop and
   * ended after the array is built.
   */
  public Object process(AustinContext aContext, ResultSet rs) throws AustinException, SQLException
  {
    int idx = 0;
    ArrayList aList = new ArrayList();

    aContext.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (rs.next()) {
      idx++;
      GenCtgObmObjectMap aGenCtgObmObjectMap = processRecord(aContext, rs);
      // processRecord here never returns null; the check makes a null result drop the row instead
      // of adding it.
      if (aGenCtgObmObjectMap != null) {
        aList.add(aGenCtgObmObjectMap);
      }
    }

    Object[] ret = aList.toArray(this._arrayTypeObj);
    aContext.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    return ret;
  }

  /**
   * Reads columns by position 1 to 8. Every query run through this processor must therefore select
   * company id, id, name, type, source object id, destination object id, version id and next
   * version id in that order.
   */
  public GenCtgObmObjectMap processRecord(AustinContext aContext, ResultSet rs)
    throws AustinException, SQLException
  {
    // getInt returns 0 for SQL NULL, so wasNull separates a stored 0 from NULL: a NULL company id
    // becomes -1, while a real 0 stays 0. wasNull is consulted only when the value is 0, since a
    // nonzero value cannot be NULL.
    int companyIdVal = rs.getInt(1);
    if (companyIdVal == 0) {
      if (rs.wasNull()) {
        companyIdVal = COMPANY_ID_DEFAULT_VALUE;
      }
    }

    int idVal = rs.getInt(2);
    if (idVal == 0) {
      if (rs.wasNull()) {
        idVal = ID_DEFAULT_VALUE;
      }
    }

    // getString returns null for SQL NULL, so no wasNull check is needed; NULL becomes the empty
    // string.
    String nameVal = rs.getString(3);
    if (nameVal == null) {
      nameVal = NAME_DEFAULT_VALUE;
    }

    String typeVal = rs.getString(4);
    if (typeVal == null) {
      typeVal = TYPE_DEFAULT_VALUE;
    }

    int srcObjectIdVal = rs.getInt(5);
    if (srcObjectIdVal == 0) {
      if (rs.wasNull()) {
        srcObjectIdVal = SRC_OBJECT_ID_DEFAULT_VALUE;
      }
    }

    int dstObjectIdVal = rs.getInt(6);
    if (dstObjectIdVal == 0) {
      if (rs.wasNull()) {
        dstObjectIdVal = DST_OBJECT_ID_DEFAULT_VALUE;
      }
    }

    int versionIdVal = rs.getInt(7);
    if (versionIdVal == 0) {
      if (rs.wasNull()) {
        versionIdVal = VERSION_ID_DEFAULT_VALUE;
      }
    }

    int nextVersionIdVal = rs.getInt(8);
    if (nextVersionIdVal == 0) {
      if (rs.wasNull()) {
        nextVersionIdVal = NEXT_VERSION_ID_DEFAULT_VALUE;
      }
    }

    GenCtgObmObjectMap aGenCtgObmObjectMap = new GenCtgObmObjectMap(
      companyIdVal, 
      idVal, 
      nameVal, 
      typeVal, 
      srcObjectIdVal, 
      dstObjectIdVal, 
      versionIdVal, 
      nextVersionIdVal);

    return aGenCtgObmObjectMap;
  }

  /**
   * Builds a query straight from filterExpr and maps its rows with the shared processor; the cast
   * holds because process builds its array from _arrayTypeObj.
   */
  public static GenCtgObmObjectMap[] execDynQuery(AustinContext aContext, String filterExpr)
    throws AustinException
  {
    IQuery aQuery = aContext.getDBContext().newQuery(filterExpr);
    return (GenCtgObmObjectMap[])aQuery.execute(inst());
  }

  /**
   * The numeric array carries the company, source, destination, version and next version ids, and
   * the string array carries name then type. The order in each must match the statement's
   * placeholders. The id is not passed here, unlike insertAll. A count of 0 is thrown as failure;
   * otherwise the affected row count is returned.
   */
  public static int insert(AustinContext aContext, GenCtgObmObjectMap aGenCtgObmObjectMap)
    throws AustinException
  {
    String errMsg = "Failed to insert 'GenCtgObmObjectMap' object.";
    int paramsNum[] = new int[5];
    paramsNum[0] = aGenCtgObmObjectMap.getCompanyId();
    paramsNum[1] = aGenCtgObmObjectMap.getSrcObjectId();
    paramsNum[2] = aGenCtgObmObjectMap.getDstObjectId();
    paramsNum[3] = aGenCtgObmObjectMap.getVersionId();
    paramsNum[4] = aGenCtgObmObjectMap.getNextVersionId();

    String paramsStr[] = new String[2];
    paramsStr[0] = aGenCtgObmObjectMap.getName();
    paramsStr[1] = aGenCtgObmObjectMap.getType();

    int [] paramsBool = null;

    int count = aContext.getDBContext().executeUpdate(
      QueryXML.GEN_CTG_OBM_OBJECT_MAP_INSERT,
      paramsNum, 
      paramsStr, 
      errMsg);

    if (count == 0) {
      throw new AustinException(errMsg);
    }

    return count;
  }

  /**
   * Same as insert but with the id as the second numeric parameter, so the caller supplies the id;
   * a count of 0 also throws.
   */
  public static int insertAll(AustinContext aContext, GenCtgObmObjectMap aGenCtgObmObjectMap)
    throws AustinException
  {
    String errMsg = "Failed to insert 'GenCtgObmObjectMap' object using insertAll().";
    int paramsNum[] = new int[6];
    paramsNum[0] = aGenCtgObmObjectMap.getCompanyId();
    paramsNum[1] = aGenCtgObmObjectMap.getId();
    paramsNum[2] = aGenCtgObmObjectMap.getSrcObjectId();
    paramsNum[3] = aGenCtgObmObjectMap.getDstObjectId();
    paramsNum[4] = aGenCtgObmObjectMap.getVersionId();
    paramsNum[5] = aGenCtgObmObjectMap.getNextVersionId();

    String paramsStr[] = new String[2];
    paramsStr[0] = aGenCtgObmObjectMap.getName();
    paramsStr[1] = aGenCtgObmObjectMap.getType();

    int [] paramsBool = null;

    int count = aContext.getDBContext().executeUpdate(
      QueryXML.GEN_CTG_OBM_OBJECT_MAP_INSERTALL,
      paramsNum, 
      paramsStr, 
      errMsg);

    if (count == 0) {
      throw new AustinException(errMsg);
    }

    return count;
  }

  /**
   * Runs the sequence statement with no parameters and expects exactly one integer back; zero or
   * several values raise the same error.
   */
  public static int getSequence(AustinContext aContext)
    throws AustinException
  {
    String errMsg = "Failed to get sequence for 'GenCtgObmObjectMap'";
    IQuery aQuery = aContext.getDBContext().newQuery(
      QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETSEQUENCE,
      null, 
      null);

    aQuery.setErrMsg(errMsg);

    int [] ret = (int[])aQuery.execute(Int1DProcessor.inst());
    if (ret.length != 1)
      throw new AustinException(errMsg);
    else {
      return ret[0];
    }
  }

  /**
   * Returns the deleted row count without checking it, so deleting a missing id returns 0 instead
   * of throwing, unlike insert.
   */
  public static int delById(AustinContext context, int companyIdVal, int idVal)
    throws AustinException
  {
    int params[] = new int[2];
    params[0] = companyIdVal;
    params[1] = idVal;

    int count = context.getDBContext().executeUpdate(
      QueryXML.GEN_CTG_OBM_OBJECT_MAP_DELBYID,
      params, 
      null, 
      "Failed to execute 'delById' on 'GenCtgObmObjectMap'.");

    return count;
  }

  /**
   * All four values are numeric and are bound in this order: company, id, version, next version.
   */
  public static int delByIdVersion(AustinContext context, int companyIdVal, int idVal, int versionIdVal, int nextVersionIdVal)
    throws AustinException
  {
    int params[] = new int[4];
    params[0] = companyIdVal;
    params[1] = idVal;
    params[2] = versionIdVal;
    params[3] = nextVersionIdVal;

    int count = context.getDBContext().executeUpdate(
      QueryXML.GEN_CTG_OBM_OBJECT_MAP_DELBYIDVERSION,
      params, 
      null, 
      "Failed to execute 'delByIdVersion' on 'GenCtgObmObjectMap'.");

    return count;
  }

  /**
   * The type goes in the separate string array; a count of 0 is returned, not thrown.
   */
  public static int delBySrcType(AustinContext context, int companyIdVal, int srcObjectIdVal, String typeVal)
    throws AustinException
  {
    int params[] = new int[2];
    params[0] = companyIdVal;
    params[1] = srcObjectIdVal;

    String params2[] = new String[1];
    params2[0] = typeVal;

    int count = context.getDBContext().executeUpdate(
      QueryXML.GEN_CTG_OBM_OBJECT_MAP_DELBYSRCTYPE,
      params, 
      params2, 
      "Failed to execute 'delBySrcType' on 'GenCtgObmObjectMap'.");

    return count;
  }

  /**
   * Mirror of delBySrcType with the destination object id in the second numeric slot.
   */
  public static int delByDstType(AustinContext context, int companyIdVal, int dstObjectIdVal, String typeVal)
    throws AustinException
  {
    int params[] = new int[2];
    params[0] = companyIdVal;
    params[1] = dstObjectIdVal;

    String params2[] = new String[1];
    params2[0] = typeVal;

    int count = context.getDBContext().executeUpdate(
      QueryXML.GEN_CTG_OBM_OBJECT_MAP_DELBYDSTTYPE,
      params, 
      params2, 
      "Failed to execute 'delByDstType' on 'GenCtgObmObjectMap'.");

    return count;
  }

  /**
   * Returns null when no row matches and the single row when one matches, and throws when more
   * than one does. The two version values are bound as the third and fourth numeric parameters.
   */
  public static GenCtgObmObjectMap getBySrcTypeVersion(AustinContext context, int companyIdVal, int srcObjectIdVal, String typeVal, int versionIdVal, int nextVersionIdVal)
    throws AustinException
  {
    GenCtgObmObjectMap[] re = null;
    GenCtgObmObjectMap retVal = null;

    int params[] = new int[4];
    params[0] = companyIdVal;
    params[1] = srcObjectIdVal;
    params[2] = versionIdVal;
    params[3] = nextVersionIdVal;

    String params2[] = new String[1];
    params2[0] = typeVal;

    String errorMsg = "Failed to execute 'getBySrcTypeVersion' on 'GenCtgObmObjectMap'.";
    IQuery aQuery = context.getDBContext().newQuery(
      QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYSRCTYPEVERSION,
      params, 
      params2);
    aQuery.setErrMsg(errorMsg);
    re = (GenCtgObmObjectMap[])aQuery.execute(inst());
    if (re.length > 1)
    {
      throw new AustinException("Too many values returned by GenCtgObmObjectMap.getBySrcTypeVersion(...).");
    }
    if (re.length == 1)
      retVal = re[0];

    return retVal;
  }

  /**
   * Mirror of getBySrcTypeVersion with the destination object id in the second numeric slot.
   */
  public static GenCtgObmObjectMap getByDstTypeVersion(AustinContext context, int companyIdVal, int dstObjectIdVal, String typeVal, int versionIdVal, int nextVersionIdVal)
    throws AustinException
  {
    GenCtgObmObjectMap[] re = null;
    GenCtgObmObjectMap retVal = null;

    int params[] = new int[4];
    params[0] = companyIdVal;
    params[1] = dstObjectIdVal;
    params[2] = versionIdVal;
    params[3] = nextVersionIdVal;

    String params2[] = new String[1];
    params2[0] = typeVal;

    String errorMsg = "Failed to execute 'getByDstTypeVersion' on 'GenCtgObmObjectMap'.";
    IQuery aQuery = context.getDBContext().newQuery(
      QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYDSTTYPEVERSION,
      params, 
      params2);
    aQuery.setErrMsg(errorMsg);
    re = (GenCtgObmObjectMap[])aQuery.execute(inst());
    if (re.length > 1)
    {
      throw new AustinException("Too many values returned by GenCtgObmObjectMap.getByDstTypeVersion(...).");
    }
    if (re.length == 1)
      retVal = re[0];

    return retVal;
  }

  /**
   * Binds numbers only, so params2 stays null; the zero, one or many result handling matches the
   * other single-row getters.
   */
  public static GenCtgObmObjectMap getByIdVersion(AustinContext context, int companyIdVal, int idVal, int versionIdVal, int nextVersionIdVal)
    throws AustinException
  {
    GenCtgObmObjectMap[] re = null;
    GenCtgObmObjectMap retVal = null;

    int params[] = new int[4];
    params[0] = companyIdVal;
    params[1] = idVal;
    params[2] = versionIdVal;
    params[3] = nextVersionIdVal;

    String params2[] = null;

    String errorMsg = "Failed to execute 'getByIdVersion' on 'GenCtgObmObjectMap'.";
    IQuery aQuery = context.getDBContext().newQuery(
      QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYIDVERSION,
      params, 
      params2);
    aQuery.setErrMsg(errorMsg);
    re = (GenCtgObmObjectMap[])aQuery.execute(inst());
    if (re.length > 1)
    {
      throw new AustinException("Too many values returned by GenCtgObmObjectMap.getByIdVersion(...).");
    }
    if (re.length == 1)
      retVal = re[0];

    return retVal;
  }

  /**
   * The name is the only string parameter, so the numeric array holds just company, version and
   * next version.
   */
  public static GenCtgObmObjectMap getByNameVersion(AustinContext context, int companyIdVal, String nameVal, int versionIdVal, int nextVersionIdVal)
    throws AustinException
  {
    GenCtgObmObjectMap[] re = null;
    GenCtgObmObjectMap retVal = null;

    int params[] = new int[3];
    params[0] = companyIdVal;
    params[1] = versionIdVal;
    params[2] = nextVersionIdVal;

    String params2[] = new String[1];
    params2[0] = nameVal;

    String errorMsg = "Failed to execute 'getByNameVersion' on 'GenCtgObmObjectMap'.";
    IQuery aQuery = context.getDBContext().newQuery(
      QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYNAMEVERSION,
      params, 
      params2);
    aQuery.setErrMsg(errorMsg);
    re = (GenCtgObmObjectMap[])aQuery.execute(inst());
    if (re.length > 1)
    {
      throw new AustinException("Too many values returned by GenCtgObmObjectMap.getByNameVersion(...).");
    }
    if (re.length == 1)
      retVal = re[0];

    return retVal;
  }

  /**
   * Unlike the other getters, this returns every matching row, possibly a zero-length array, and
   * binds a single version value with no next version.
   */
  public static GenCtgObmObjectMap[] getByCompanyIdVersion(AustinContext context, int companyIdVal, int versionIdVal)
    throws AustinException
  {
    int params[] = new int[2];
    params[0] = companyIdVal;
    params[1] = versionIdVal;

    String params2[] = null;

    String errorMsg = "Failed to execute 'getByCompanyIdVersion' on 'GenCtgObmObjectMap'.";
    IQuery aQuery = context.getDBContext().newQuery(
      QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYCOMPANYIDVERSION,
      params, 
      params2);
    aQuery.setErrMsg(errorMsg);
    return (GenCtgObmObjectMap[])aQuery.execute(inst());
  }

  /**
   * Same parameter layout as getByNameVersion with the type in place of the name; more than one
   * matching row throws.
   */
  public static GenCtgObmObjectMap getByTypeVersion(AustinContext context, int companyIdVal, String typeVal, int versionIdVal, int nextVersionIdVal)
    throws AustinException
  {
    GenCtgObmObjectMap[] re = null;
    GenCtgObmObjectMap retVal = null;

    int params[] = new int[3];
    params[0] = companyIdVal;
    params[1] = versionIdVal;
    params[2] = nextVersionIdVal;

    String params2[] = new String[1];
    params2[0] = typeVal;

    String errorMsg = "Failed to execute 'getByTypeVersion' on 'GenCtgObmObjectMap'.";
    IQuery aQuery = context.getDBContext().newQuery(
      QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYTYPEVERSION,
      params, 
      params2);
    aQuery.setErrMsg(errorMsg);
    re = (GenCtgObmObjectMap[])aQuery.execute(inst());
    if (re.length > 1)
    {
      throw new AustinException("Too many values returned by GenCtgObmObjectMap.getByTypeVersion(...).");
    }
    if (re.length == 1)
      retVal = re[0];

    return retVal;
  }

  /**
   * With keepArray false the name must be an array class name such as
   * "[Laustin.gendb.GenCtgObmObjectMap;", and its element class is returned. A non-array name
   * yields null in that case.
   */
  static Class loadClass(String name, boolean keepArray) {
    try {
      Class ans = Class.forName(name);
      if (!keepArray) {
        ans = ans.getComponentType();
      }
      return ans;
    } catch (ClassNotFoundException exc) {
      // Turns the checked exception into an Error so callers need not declare it.
      throw new NoClassDefFoundError(exc.getMessage());
    }
  }

  private final void initFields()
  {
    // process passes this array to toArray, which needs a non-null array, so it must be set before
    // any query runs.
    this._arrayTypeObj = GenCtgObmObjectMap.EMPTY_ARRAY;
  }

  public GenCtgObmObjectMapTable()
  {
    initFields();
  }

  /**
   * Runs once at class load and fills the shared maps in a fixed order: columns in result set
   * position order, then table DDL, then three indexes, then the NULL defaults.
   */
  static
  {
    indexes = new HashMap();
    indexList = new ArrayList();

    tableColumns = new ArrayList();

    tableInfo = new HashMap();
    indexInfo = new HashMap();

    // LENGTH holds precision and scale for number columns ("9, 0") and the maximum length for
    // varchar2 columns.
    HashMap colm = new HashMap();
    colm.put("NAME", "obm_company_id");
    colm.put("TYPE", "number");
    colm.put("LENGTH", "9, 0");
    tableColumns.add(colm);

    colm = new HashMap();
    colm.put("NAME", "obm_id");
    colm.put("TYPE", "number");
    colm.put("LENGTH", "9, 0");
    tableColumns.add(colm);

    colm = new HashMap();
    colm.put("NAME", "obm_name");
    colm.put("TYPE", "varchar2");
    colm.put("LENGTH", "256");
    tableColumns.add(colm);

    colm = new HashMap();
    colm.put("NAME", "obm_type");
    colm.put("TYPE", "varchar2");
    colm.put("LENGTH", "100");
    tableColumns.add(colm);

    colm = new HashMap();
    colm.put("NAME", "obm_src_object_id");
    colm.put("TYPE", "number");
    colm.put("LENGTH", "9, 0");
    tableColumns.add(colm);

    colm = new HashMap();
    colm.put("NAME", "obm_dst_object_id");
    colm.put("TYPE", "number");
    colm.put("LENGTH", "9, 0");
    tableColumns.add(colm);

    colm = new HashMap();
    colm.put("NAME", "obm_version_id");
    colm.put("TYPE", "number");
    colm.put("LENGTH", "9, 0");
    tableColumns.add(colm);

    colm = new HashMap();
    colm.put("NAME", "obm_next_version_id");
    colm.put("TYPE", "number");
    colm.put("LENGTH", "9, 0");
    tableColumns.add(colm);

    tableInfo.put("DROP_STMT", "\n drop table tctg_obm_object_map cascade constraints;");
    // The {0} slot sits after the closing parenthesis of the column list and is stored unfilled.
    tableInfo.put("CREATE_STMT", "\n create table tctg_obm_object_map\n ( \n     obm_company_id                number(9, 0),\n     obm_id                        number(9, 0),\n     obm_name                      varchar2(256),\n     obm_type                      varchar2(100),\n     obm_src_object_id             number(9, 0),\n     obm_dst_object_id             number(9, 0),\n     obm_version_id                number(9, 0),\n     obm_next_version_id           number(9, 0)\n ) {0}\n ;\n ");
    // One script drops and then recreates the short synonym obm for the table.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym obm;\n create synonym obm for tctg_obm_object_map;\n \n ");

    ArrayList columns = new ArrayList();
    HashMap aIndex = new HashMap();

    // These upper-case names match lowercase columns of the create statement below, in the same
    // order.
    columns.add("OBM_ID");
    columns.add("OBM_TYPE");
    columns.add("OBM_VERSION_ID");
    columns.add("OBM_NEXT_VERSION_ID");
    columns.add("OBM_COMPANY_ID");
    indexes.put("ICTG_OBM_0", columns);
    indexList.add("ICTG_OBM_0");
    aIndex.put("TYPE", "NON_UNIQUE_INDEX");

    aIndex.put("DROP_STMT", "drop index ictg_obm_0;");
    aIndex.put("CREATE_STMT", "create index ictg_obm_0 on tctg_obm_object_map (\n         obm_id,\n         obm_type,\n         obm_version_id,\n         obm_next_version_id,\n         obm_company_id\n )\n {0};");
    indexInfo.put("ICTG_OBM_0", aIndex);

    columns = new ArrayList();
    aIndex = new HashMap();

    columns.add("OBM_NAME");
    columns.add("OBM_TYPE");
    columns.add("OBM_VERSION_ID");
    columns.add("OBM_NEXT_VERSION_ID");
    columns.add("OBM_COMPANY_ID");
    indexes.put("ICTG_OBM_1", columns);
    indexList.add("ICTG_OBM_1");
    aIndex.put("TYPE", "NON_UNIQUE_INDEX");

    aIndex.put("DROP_STMT", "drop index ictg_obm_1;");
    aIndex.put("CREATE_STMT", "create index ictg_obm_1 on tctg_obm_object_map (\n         obm_name,\n         obm_type,\n         obm_version_id,\n         obm_next_version_id,\n         obm_company_id\n )\n {0};");
    indexInfo.put("ICTG_OBM_1", aIndex);

    columns = new ArrayList();
    aIndex = new HashMap();

    // This index holds both the source and the destination object ids after the type.
    columns.add("OBM_TYPE");
    columns.add("OBM_SRC_OBJECT_ID");
    columns.add("OBM_DST_OBJECT_ID");
    columns.add("OBM_VERSION_ID");
    columns.add("OBM_NEXT_VERSION_ID");
    columns.add("OBM_COMPANY_ID");
    indexes.put("ICTG_OBM_2", columns);
    indexList.add("ICTG_OBM_2");
    aIndex.put("TYPE", "NON_UNIQUE_INDEX");

    aIndex.put("DROP_STMT", "drop index ictg_obm_2;");
    aIndex.put("CREATE_STMT", "create index ictg_obm_2 on tctg_obm_object_map (\n         obm_type,\n         obm_src_object_id,\n         obm_dst_object_id,\n         obm_version_id,\n         obm_next_version_id,\n         obm_company_id\n )\n {0};");
    indexInfo.put("ICTG_OBM_2", aIndex);

    // Because -1 and the empty string stand for NULL, a NULL text column reads the same as a
    // stored empty string, and a NULL id reads the same as a stored -1.
    COMPANY_ID_DEFAULT_VALUE = -1;
    ID_DEFAULT_VALUE = -1;
    NAME_DEFAULT_VALUE = "";
    TYPE_DEFAULT_VALUE = "";
    SRC_OBJECT_ID_DEFAULT_VALUE = -1;
    DST_OBJECT_ID_DEFAULT_VALUE = -1;
    VERSION_ID_DEFAULT_VALUE = -1;
    NEXT_VERSION_ID_DEFAULT_VALUE = -1;
  }
}
