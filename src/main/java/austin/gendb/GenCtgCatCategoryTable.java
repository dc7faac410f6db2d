/*
 * Maps the tctg_cat_category table to GenCtgCatCategory objects and describes its schema. Static
 * helpers build int and String parameter arrays and run named statements from QueryXML through the
 * context's DB context. Reads hand the shared singleton from inst() to the query, which calls
 * process() to turn each result-set row into an object through processRecord(). A static
 * initializer fills shared maps with column descriptions, index column lists and DDL text for the
 * table, its unique key, three indexes and a synonym, which the IGenDBTable getters return.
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

public class GenCtgCatCategoryTable implements IRsProcessor, IGenDBTable
{
  /**
   * Derives the logger name from a JVM array descriptor: classForName loads the class for an array
   * of this type and takes its component type, so getName() yields
   * "austin.gendb.GenCtgCatCategoryTable". It can run before the later static fields because
   * classForName uses only its arguments.
   */
  private static Logger logger = Logger.getLogger(classForName("[Laustin.gendb.GenCtgCatCategoryTable;", false).getName());
  public String getTableName() { return "tctg_cat_category";} 
  public ArrayList getColumns() { return tableColumns;} 
  public HashMap getIndexes() { return indexes;} 
  public ArrayList getIndexList() { return indexList;} 
  /**
   * Looks the name up in indexInfo, which knows CAT_0_UK as well as ICTG_CAT_0 to ICTG_CAT_2; an
   * unknown name returns null.
   */
  public String getIndexType(String index)
  {
    HashMap idx = (HashMap) indexInfo.get(index);
    if (idx != null) {
        return (String) idx.get("TYPE");
    } else {
      return null;
    }
  } 
  /**
   * A null type from an unknown name matches neither string, so unknown indexes report false
   * instead of throwing; CAT_0_UK is the only entry typed UNIQUE_KEY.
   */
  public boolean isIndexUnique(String index)
  {
    String idxType = getIndexType(index);
    return (("UNIQUE_INDEX".equals(idxType)) || ("UNIQUE_KEY".equals(idxType)));
  } 
  /**
   * Reads the indexes map, which holds column lists only for ICTG_CAT_0 to ICTG_CAT_2, so CAT_0_UK
   * or an unknown name gives null.
   */
  public ArrayList getIndexColumns(String index)
  {
    return (ArrayList) getIndexes().get(index);
  } 
  public String getDropSql()
  { 
    if (tableInfo != null) {
      return (String) tableInfo.get("DROP_STMT");
    } else { return null; }
  } 
  /**
   * The returned text ends with a literal {0} token after the column list and is returned
   * unchanged, so any substitution is left to the caller.
   */
  public String getCreateSql()
  { 
    if (tableInfo != null) {
      return (String) tableInfo.get("CREATE_STMT");
    } else { return null; }
  } 
  public String getSynonymSql()
  { 
    if (tableInfo != null) {
      return (String) tableInfo.get("SYNONYM_STMT");
    } else { return null; }
  } 
  public String getIndexDropSql(String index)
  { 
    HashMap idx = (HashMap) indexInfo.get(index);
    if (idx != null) {
      return (String) idx.get("DROP_STMT");
    } else { return null; }
  } 
  public String getIndexCreateSql(String index)
  { 
    HashMap idx = (HashMap) indexInfo.get(index);
    if (idx != null) {
      return (String) idx.get("CREATE_STMT");
    } else { return null; }
  } 

  /**
   * Single processor built during static initialization; its only instance state is the typed
   * empty array set in the constructor, so process() keeps nothing between calls.
   */
  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Walks the rows with rs.next(), converts each through processRecord and drops any null result.
   * toArray with the zero-length GenCtgCatCategory array yields a GenCtgCatCategory[], which the
   * static readers cast to; with no rows it returns a zero-length array, never null. The read is
   * bracketed by perf-log begin and end calls under the same label.
   */
  public Object process(AustinContext austinCtx, ResultSet rs) throws AustinException, SQLException
  {
    ArrayList arrayObjs = new ArrayList();
    int iRsCounter = 0;
    austinCtx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (rs.next()) {
      iRsCounter++;
      GenCtgCatCategory obj = processRecord(austinCtx, rs);
      if (obj != null) { arrayObjs.add(obj); }
    }
    Object ret = arrayObjs.toArray(_arrayTypeObj);
    austinCtx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    return ret;
  }

  /**
   * Reads columns by position 1 to 8, so the query's select list must follow the constructor's
   * order: company, tree, id, code, display name, version, next version, collab info. getInt
   * returns 0 for SQL NULL, so wasNull is checked only when the value is zero: a NULL company
   * becomes COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. Each wasNull sits directly
   * after its own getInt, which is what makes it refer to the right column. Null strings become
   * the matching *_DEFAULT_VALUE.
   */
  public GenCtgCatCategory processRecord(AustinContext austinCtx, ResultSet rs) throws AustinException, SQLException
  {
    int iIdx = 1;
    int i;
    String s;
    GenCtgCatCategory obj = new GenCtgCatCategory(
      ((i = rs.getInt(iIdx++)) != 0 ? i: (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE: i)),
      ((i = rs.getInt(iIdx++)) != 0 ? i: (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE: i)),
      ((i = rs.getInt(iIdx++)) != 0 ? i: (rs.wasNull() ? ID_DEFAULT_VALUE: i)),
      ((s = rs.getString(iIdx++)) != null ? s: CODE_DEFAULT_VALUE),
      ((s = rs.getString(iIdx++)) != null ? s: DISPLAY_NAME_DEFAULT_VALUE),
      ((i = rs.getInt(iIdx++)) != 0 ? i: (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE: i)),
      ((i = rs.getInt(iIdx++)) != 0 ? i: (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE: i)),
      ((s = rs.getString(iIdx++)) != null ? s: COLLAB_INFO_DEFAULT_VALUE)
    );


    return obj;
  }

  /**
   * Runs caller-supplied SQL text through the singleton processor; the cast holds only if the
   * select list follows processRecord's column order.
   */
  public static GenCtgCatCategory[] execDynQuery(AustinContext austinCtx, String queryText) throws AustinException
  {
    return (GenCtgCatCategory[]) austinCtx.getDBContext().newQuery(queryText).execute(GenCtgCatCategoryTable.inst());
  }

  /**
   * Omits the id column: the four ints are company, tree, version and next version, and the
   * strings are code, display name and collab info, passed in that order to the INSERT statement.
   * An update count of zero throws; otherwise the count is returned.
   */
  public static int insert(AustinContext austinCtx, GenCtgCatCategory tableObject) throws AustinException 
  {
    String errMsg = "Failed to insert 'GenCtgCatCategory' object.";
    int cId[] = new int[4];
    cId[0] = tableObject.getCompanyId();
    cId[1] = tableObject.getCatTreeId();
    cId[2] = tableObject.getVersionId();
    cId[3] = tableObject.getNextVersionId();
    String sId[] = new String[3];
    sId[0] = tableObject.getCode();
    sId[1] = tableObject.getDisplayName();
    sId[2] = tableObject.getCollabInfo();
    int iRow = 0;
    iRow = austinCtx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAT_CATEGORY_INSERT, cId, sId, errMsg);
    if (iRow == 0) {
      throw new AustinException(errMsg);
    }
    return iRow;
  }

  /**
   * Same as insert, but the object's id goes in as the third int, between tree id and version id,
   * giving five ints.
   */
  public static int insertAll(AustinContext austinCtx, GenCtgCatCategory tableObject) throws AustinException 
  {
    String errMsg = "Failed to insert 'GenCtgCatCategory' object using insertAll().";
    int cId[] = new int[5];
    cId[0] = tableObject.getCompanyId();
    cId[1] = tableObject.getCatTreeId();
    cId[2] = tableObject.getId();
    cId[3] = tableObject.getVersionId();
    cId[4] = tableObject.getNextVersionId();
    String sId[] = new String[3];
    sId[0] = tableObject.getCode();
    sId[1] = tableObject.getDisplayName();
    sId[2] = tableObject.getCollabInfo();
    int iRow = 0;
    iRow = austinCtx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAT_CATEGORY_INSERTALL, cId, sId, errMsg);
    if (iRow == 0) {
      throw new AustinException(errMsg);
    }
    return iRow;
  }

  /**
   * Runs the sequence query with no parameters and requires exactly one int back; an empty or
   * multi-value result throws with the same message.
   */
  public static int getSequence(AustinContext austinCtx) throws AustinException {
    String errMsg = "Failed to get sequence for 'GenCtgCatCategory'";
    IQuery oQ = austinCtx.getDBContext().newQuery(QueryXML.GEN_CTG_CAT_CATEGORY_GETSEQUENCE, null, null);
    oQ.setErrMsg(errMsg);
    int[] ids = (int[]) oQ.execute(Int1DProcessor.inst());
    if (ids.length != 1) {
      throw new AustinException(errMsg);
    }
    return ids[0];
  }
  
  /**
   * Binds the four ints in call order and returns the affected row count; unlike insert, deleting
   * nothing returns 0 instead of throwing.
   */
  public static int delByIdVersion(AustinContext austinCtx, int val1, int val2, int val3, int val4) throws AustinException {
    int[] parms = new int[4];
    parms[0] = val1;
    parms[1] = val2;
    parms[2] = val3;
    parms[3] = val4;
    return austinCtx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAT_CATEGORY_DELBYIDVERSION, parms, null, 
      "Failed to execute 'delByIdVersion' on 'GenCtgCatCategory'.");
  } 
  
  public static int delByIdVersionGE(AustinContext austinCtx, int val1, int val2, int val3) throws AustinException {
    int[] parms = new int[3];
    parms[0] = val1;
    parms[1] = val2;
    parms[2] = val3;
    return austinCtx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAT_CATEGORY_DELBYIDVERSIONGE, parms, null, 
      "Failed to execute 'delByIdVersionGE' on 'GenCtgCatCategory'.");
  } 
  
  /**
   * Both two-argument deletes bind val1 and val2 in order and, like the other deletes, return 0
   * without error when no row matches.
   */
  public static int delByCategoryId(AustinContext austinCtx, int val1, int val2) throws AustinException {
    int[] parms = new int[2];
    parms[0] = val1;
    parms[1] = val2;
    return austinCtx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAT_CATEGORY_DELBYCATEGORYID, parms, null, 
      "Failed to execute 'delByCategoryId' on 'GenCtgCatCategory'.");
  } 
  
  public static int delByCatTreeId(AustinContext austinCtx, int val1, int val2) throws AustinException {
    int[] parms = new int[2];
    parms[0] = val1;
    parms[1] = val2;
    return austinCtx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAT_CATEGORY_DELBYCATTREEID, parms, null, 
      "Failed to execute 'delByCatTreeId' on 'GenCtgCatCategory'.");
  } 
  
  /**
   * At most one row is expected for the four keys: zero rows returns null, one row returns it, and
   * two or more throw. Callers must handle the null.
   */
  public static GenCtgCatCategory getByCatIdVersion(AustinContext austinCtx, int val1, int val2, int val3, int val4) throws AustinException {
    int[] parms = new int[4];
    parms[0] = val1;
    parms[1] = val2;
    parms[2] = val3;
    parms[3] = val4;
    String[] sQBins = null;
    String errMsg = "Failed to execute 'getByCatIdVersion' on 'GenCtgCatCategory'.";
    IQuery oQ = austinCtx.getDBContext().newQuery(QueryXML.GEN_CTG_CAT_CATEGORY_GETBYCATIDVERSION, parms, sQBins);
    oQ.setErrMsg(errMsg);
    GenCtgCatCategory[] res = (GenCtgCatCategory[]) oQ.execute(inst());
    if (res.length > 1) { throw new AustinException("Too many values returned by GenCtgCatCategory.getByCatIdVersion(...).");}
    else if (res.length == 1) { return res[0];} 
    return null; 
  } 
  
  /**
   * Returns every matching row, possibly as a zero-length array; the four ints bind in call order.
   */
  public static GenCtgCatCategory[] getByCategoryTreeVersion(AustinContext austinCtx, int val1, int val2, int val3, int val4) throws AustinException {
    int[] parms = new int[4];
    parms[0] = val1;
    parms[1] = val2;
    parms[2] = val3;
    parms[3] = val4;
    String[] sQBins = null;
    String errMsg = "Failed to execute 'getByCategoryTreeVersion' on 'GenCtgCatCategory'.";
    IQuery oQ = austinCtx.getDBContext().newQuery(QueryXML.GEN_CTG_CAT_CATEGORY_GETBYCATEGORYTREEVERSION, parms, sQBins);
    oQ.setErrMsg(errMsg);
    return (GenCtgCatCategory[]) oQ.execute(inst());
  } 
  
  /**
   * Five-key form of the single-row lookup with the same rules: zero rows gives null, one gives
   * the object, more throw.
   */
  public static GenCtgCatCategory getByIdVersion(AustinContext austinCtx, int val1, int val2, int val3, int val4, int val5) throws AustinException {
    int[] parms = new int[5];
    parms[0] = val1;
    parms[1] = val2;
    parms[2] = val3;
    parms[3] = val4;
    parms[4] = val5;
    String[] sQBins = null;
    String errMsg = "Failed to execute 'getByIdVersion' on 'GenCtgCatCategory'.";
    IQuery oQ = austinCtx.getDBContext().newQuery(QueryXML.GEN_CTG_CAT_CATEGORY_GETBYIDVERSION, parms, sQBins);
    oQ.setErrMsg(errMsg);
    GenCtgCatCategory[] res = (GenCtgCatCategory[]) oQ.execute(inst());
    if (res.length > 1) { throw new AustinException("Too many values returned by GenCtgCatCategory.getByIdVersion(...).");}
    else if (res.length == 1) { return res[0];} 
    return null; 
  } 

  
  // Hashmap, ArrayList, and Strings to contain Table information 
  public static HashMap indexes = new HashMap();
  /**
   * These collections are declared above the static block so that the block can fill them at class
   * load.
   */
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();  
  public static HashMap tableInfo = new HashMap();  
  /**
   * Keyed by upper-case index or key name; each value is a map with TYPE, DROP_STMT and
   * CREATE_STMT strings.
   */
  public static HashMap indexInfo = new HashMap();  

  // inst() returns this type of object
  private static GenCtgCatCategoryTable _inst = new GenCtgCatCategoryTable();

  // Default values for columns
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  /**
   * These match GenCtgCatCategory's own defaults and are read on every processRecord call; they
   * are not final, so changing one alters how NULL columns load from then on.
   */
  public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
  public static int ID_DEFAULT_VALUE = -1;
  public static String CODE_DEFAULT_VALUE = "";
  public static String DISPLAY_NAME_DEFAULT_VALUE = "";
  public static int VERSION_ID_DEFAULT_VALUE = -1;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
  public static String COLLAB_INFO_DEFAULT_VALUE = "";

  // load table information at class load time
  static {
    // Each column map holds NAME, TYPE and LENGTH strings, and they are added in the same order
    // that processRecord reads the columns.
    HashMap column = null;
    HashMap index = null;
    ArrayList vars = null;

    column = new HashMap();
    column.put("NAME", "cat_company_id");
    column.put("TYPE", "number");
    column.put("LENGTH", "9");
    tableColumns.add(column);

    column = new HashMap();
    column.put("NAME", "cat_cat_tree_id");
    column.put("TYPE", "number");
    column.put("LENGTH", "9");
    tableColumns.add(column);

    column = new HashMap();
    column.put("NAME", "cat_id");
    column.put("TYPE", "number");
    column.put("LENGTH", "9");
    tableColumns.add(column);

    column = new HashMap();
    column.put("NAME", "cat_code");
    column.put("TYPE", "varchar2");
    column.put("LENGTH", "3000");
    tableColumns.add(column);

    column = new HashMap();
    column.put("NAME", "cat_display_name");
    column.put("TYPE", "varchar2");
    column.put("LENGTH", "3000");
    tableColumns.add(column);

    column = new HashMap();
    column.put("NAME", "cat_version_id");
    column.put("TYPE", "number");
    // Version columns store precision and scale together, "9, 0", as a single LENGTH string.
    column.put("LENGTH", "9, 0");
    tableColumns.add(column);

    column = new HashMap();
    column.put("NAME", "cat_next_version_id");
    column.put("TYPE", "number");
    column.put("LENGTH", "9, 0");
    tableColumns.add(column);

    column = new HashMap();
    column.put("NAME", "cat_collab_info");
    column.put("TYPE", "varchar2");
    column.put("LENGTH", "3000");
    tableColumns.add(column);


    //properties for key Columns[CAT_ID, CAT_NEXT_VERSION_ID]
    index = new HashMap();
    index.put("TYPE", "UNIQUE_KEY");
    index.put("DROP_STMT", "alter table tctg_cat_category drop \n     constraint cat_0_uk;");
    index.put("CREATE_STMT", "alter table tctg_cat_category add \n     constraint cat_0_uk\n         unique (cat_id, cat_next_version_id);");
    // The unique key goes only into indexInfo, not into indexes or indexList, so getIndexList
    // leaves it out while getIndexType and the DDL getters still find it.
    indexInfo.put("CAT_0_UK", index); 

    // Append information for table Drop & Create Statements
    tableInfo.put("DROP_STMT", "\n drop table tctg_cat_category cascade constraints;");
    tableInfo.put("CREATE_STMT", "\n create table tctg_cat_category\n ( \n     cat_company_id                number(9),\n     cat_cat_tree_id               number(9),\n     cat_id                        number(9),\n     cat_code                      varchar2(3000),\n     cat_display_name              varchar2(3000),\n     cat_version_id                number(9, 0),\n     cat_next_version_id           number(9, 0),\n     cat_collab_info               varchar2(3000)\n ) {0}\n ;\n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym cat;\n create synonym cat for tctg_cat_category;\n \n ");

    //properties for index Columns[CAT_ID, CAT_NEXT_VERSION_ID, CAT_VERSION_ID, CAT_CAT_TREE_ID, CAT_DISPLAY_NAME]
    vars = new ArrayList();
    index = new HashMap();
    vars.add("CAT_ID");
    vars.add("CAT_NEXT_VERSION_ID");
    vars.add("CAT_VERSION_ID");
    vars.add("CAT_CAT_TREE_ID");
    vars.add("CAT_DISPLAY_NAME");
    // Column lists use the same upper-case name as the indexInfo entry, so getIndexColumns and
    // getIndexType agree; indexList keeps declaration order 0, 1, 2.
    indexes.put("ICTG_CAT_0", vars);
    indexList.add("ICTG_CAT_0");
    index.put("TYPE", "NON_UNIQUE_INDEX");
    index.put("DROP_STMT", "drop index ictg_cat_0;");
    index.put("CREATE_STMT", "create index ictg_cat_0 on tctg_cat_category (\n         cat_id,\n         cat_next_version_id,\n         cat_version_id,\n         cat_cat_tree_id,\n         cat_display_name\n )\n {0};");
    indexInfo.put("ICTG_CAT_0", index);

    //properties for index Columns[CAT_CAT_TREE_ID, CAT_NEXT_VERSION_ID, CAT_VERSION_ID, CAT_DISPLAY_NAME, CAT_ID]
    vars = new ArrayList();
    index = new HashMap();
    vars.add("CAT_CAT_TREE_ID");
    vars.add("CAT_NEXT_VERSION_ID");
    vars.add("CAT_VERSION_ID");
    vars.add("CAT_DISPLAY_NAME");
    vars.add("CAT_ID");
    indexes.put("ICTG_CAT_1", vars);
    indexList.add("ICTG_CAT_1");
    index.put("TYPE", "NON_UNIQUE_INDEX");
    index.put("DROP_STMT", "drop index ictg_cat_1;");
    index.put("CREATE_STMT", "create index ictg_cat_1 on tctg_cat_category (\n         cat_cat_tree_id,\n         cat_next_version_id,\n         cat_version_id,\n         cat_display_name,\n         cat_id\n )\n {0};");
    indexInfo.put("ICTG_CAT_1", index);

    //properties for index Columns[CAT_DISPLAY_NAME, CAT_NEXT_VERSION_ID, CAT_VERSION_ID, CAT_CAT_TREE_ID, CAT_ID]
    vars = new ArrayList();
    index = new HashMap();
    vars.add("CAT_DISPLAY_NAME");
    vars.add("CAT_NEXT_VERSION_ID");
    vars.add("CAT_VERSION_ID");
    vars.add("CAT_CAT_TREE_ID");
    vars.add("CAT_ID");
    indexes.put("ICTG_CAT_2", vars);
    indexList.add("ICTG_CAT_2");
    index.put("TYPE", "NON_UNIQUE_INDEX");
    index.put("DROP_STMT", "drop index ictg_cat_2;");
    index.put("CREATE_STMT", "create index ictg_cat_2 on tctg_cat_category (\n         cat_display_name,\n         cat_next_version_id,\n         cat_version_id,\n         cat_cat_tree_id,\n         cat_id\n )\n {0};");
    indexInfo.put("ICTG_CAT_2", index);
  }
  /**
   * Typed zero-length array given to toArray in process(); set once by the constructor.
   */
  private Object[] _arrayTypeObj;

  public GenCtgCatCategoryTable() {
    initDefaults();
  }
  private final void initDefaults() {
    _arrayTypeObj = GenCtgCatCategory.EMPTY_ARRAY;
  }

  // resolves the element type when given an array class name and isClass is false
  static Class classForName(String className, boolean isClass) {
    Class c;
    try{
      c = Class.forName(className);
      // getComponentType returns null for a class that is not an array, so isClass=false is
      // meaningful only with an array descriptor such as the logger's.
      if (!isClass) { c = c.getComponentType(); }
    }
    catch(ClassNotFoundException t){
      // Turned into an unchecked Error so the static field initializer that calls this needs no
      // try block; loading this class then fails with that error.
      throw new NoClassDefFoundError(t.getMessage());
    }
    return c;
  }
}
