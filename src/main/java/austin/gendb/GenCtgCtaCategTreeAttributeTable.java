/*
 * Describes one database table of category tree attributes (its six columns, two non-unique
 * indexes, and the SQL to drop, create and alias it) and turns result-set rows into
 * GenCtgCtaCategTreeAttribute records. A static initializer fills the shared maps and lists once
 * at class load, and the IGenDBTable methods only read from them. The static query helpers build
 * argument arrays and ask the context's DB context to run a named QueryXML statement or raw SQL.
 * The result set goes to the singleton from inst(), whose process method calls processRecord once
 * per row. Inserts and deletes go through executeUpdate instead and return its count.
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

public class GenCtgCtaCategTreeAttributeTable implements IRsProcessor, IGenDBTable {
  private static Logger logger;

  /**
   * Maps each index name to its key column names in key order, written in upper case. getIndexes
   * and getIndexColumns hand out these same objects, so a caller's change is seen by every later
   * caller.
   */
  public static HashMap    indexes;
  /**
   * Index names in the order their blocks are declared, ICTG_CTA_0 then ICTG_CTA_1.
   */
  public static ArrayList  indexList;
  /**
   * One map per column with NAME, TYPE and LENGTH keys, in table column order; LENGTH is precision
   * text such as "9" or "9, 0", not a number.
   */
  public static ArrayList  tableColumns;
  /**
   * Holds the table-level statements under DROP_STMT, CREATE_STMT and SYNONYM_STMT.
   */
  public static HashMap    tableInfo;
  /**
   * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT, read by the getIndex
   * methods.
   */
  public static HashMap    indexInfo;

  private static GenCtgCtaCategTreeAttributeTable _inst;

  static {
    // classForName is given the array class name with false, so it returns the component type,
    // which is this class; the result is kept in cachedClass for reuse.
    Class cls = GenCtgCtaCategTreeAttributeTable.cachedClass;

    if (cls == null)
      cls = cachedClass = classForName("[Laustin.gendb.GenCtgCtaCategTreeAttributeTable;", false);

    logger      = Logger.getLogger(cls.getName());

    // The singleton is created before the maps are filled; its construction only runs the instance
    // initializer and does not touch them.
    _inst       = new GenCtgCtaCategTreeAttributeTable();

    indexes     = new HashMap();
    indexList   = new ArrayList();
    tableColumns = new ArrayList();
    tableInfo   = new HashMap();
    indexInfo   = new HashMap();

    { //-- begin column block: col
      HashMap col = new HashMap();
      col.put("NAME"   , "cta_company_id");
      col.put("TYPE"   , "number");
      col.put("LENGTH" , "9");

      tableColumns.add(col);
    } //-- end column block: col
    { //-- begin column block: col
      HashMap col = new HashMap();
      col.put("NAME"   , "cta_cat_tree_id");
      col.put("TYPE"   , "number");
      col.put("LENGTH" , "9");

      tableColumns.add(col);
    } //-- end column block: col
    { //-- begin column block: col
      HashMap col = new HashMap();
      col.put("NAME"   , "cta_name");
      col.put("TYPE"   , "varchar2");
      col.put("LENGTH" , "100");

      tableColumns.add(col);
    } //-- end column block: col
    { //-- begin column block: col
      HashMap col = new HashMap();
      col.put("NAME"   , "cta_value");
      col.put("TYPE"   , "varchar2");
      col.put("LENGTH" , "3000");

      tableColumns.add(col);
    } //-- end column block: col
    { //-- begin column block: col
      HashMap col = new HashMap();
      col.put("NAME"   , "cta_version_id");
      col.put("TYPE"   , "number");
      col.put("LENGTH" , "9, 0");

      tableColumns.add(col);
    } //-- end column block: col
    { //-- begin column block: col
      HashMap col = new HashMap();
      col.put("NAME"   , "cta_next_version_id");
      col.put("TYPE"   , "number");
      col.put("LENGTH" , "9, 0");

      tableColumns.add(col);
    } //-- end column block: col

    tableInfo.put("DROP_STMT", "\n"+" drop table tctg_cta_categ_tree_attribute cascade constraints;");
    // The column list here matches tableColumns. The literal {0} after the closing parenthesis is
    // not filled in this class, so getCreateSql returns it as is.
    tableInfo.put("CREATE_STMT", "\n"+" create table tctg_cta_categ_tree_attribute"+"\n"+" ( "+"\n"+"     cta_company_id                number(9),"+"\n"+"     cta_cat_tree_id               number(9),"+"\n"+"     cta_name                      varchar2(100),"+"\n"+"     cta_value                     varchar2(3000),"+"\n"+"     cta_version_id                number(9, 0),"+"\n"+"     cta_next_version_id           number(9, 0)"+"\n"+" ) {0}"+"\n"+" ;"+"\n"+" ");
    // Drops the synonym cta before recreating it for this table.
    tableInfo.put("SYNONYM_STMT", "\n"+" drop synonym cta;"+"\n"+" create synonym cta for tctg_cta_categ_tree_attribute;"+"\n"+" "+"\n"+" ");

    { //-- begin index block: bindex0
      ArrayList allIndexes = new ArrayList();
      HashMap   index      = new HashMap();

      // Key order is tree id, next version, version, then company.
      allIndexes.add("CTA_CAT_TREE_ID");
      allIndexes.add("CTA_NEXT_VERSION_ID");
      allIndexes.add("CTA_VERSION_ID");
      allIndexes.add("CTA_COMPANY_ID");

      indexes.put("ICTG_CTA_0", allIndexes);
      indexList.add("ICTG_CTA_0");

      index.put("TYPE", "NON_UNIQUE_INDEX");
      index.put("DROP_STMT", "drop index ictg_cta_0;");
      // Like the table DDL, this keeps an unfilled {0} placeholder before the semicolon.
      index.put("CREATE_STMT", "create index ictg_cta_0 on tctg_cta_categ_tree_attribute ("+"\n"+"         cta_cat_tree_id,"+"\n"+"         cta_next_version_id,"+"\n"+"         cta_version_id,"+"\n"+"         cta_company_id"+"\n"+" )"+"\n"+" {0};");

      indexInfo.put("ICTG_CTA_0", index);
    } //-- end index block: bindex0
    { //-- begin index block: bindex1
      ArrayList allIndexes = new ArrayList();
      HashMap   index      = new HashMap();

      // This second index puts the name first, ahead of tree id, next version and company.
      allIndexes.add("CTA_NAME");
      allIndexes.add("CTA_CAT_TREE_ID");
      allIndexes.add("CTA_NEXT_VERSION_ID");
      allIndexes.add("CTA_COMPANY_ID");

      indexes.put("ICTG_CTA_1", allIndexes);
      indexList.add("ICTG_CTA_1");

      index.put("TYPE", "NON_UNIQUE_INDEX");
      index.put("DROP_STMT", "drop index ictg_cta_1;");
      index.put("CREATE_STMT", "create index ictg_cta_1 on tctg_cta_categ_tree_attribute ("+"\n"+"         cta_name,"+"\n"+"         cta_cat_tree_id,"+"\n"+"         cta_next_version_id,"+"\n"+"         cta_company_id"+"\n"+" )"+"\n"+" {0};");

      indexInfo.put("ICTG_CTA_1", index);
    } //-- end index block: bindex1
  }

  /**
   * processRecord substitutes these defaults when a column is SQL NULL: -1 for numbers and the
   * empty string for text. They are public, static and not final, so a change affects every later
   * read.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
  public static String NAME_DEFAULT_VALUE = "";
  public static String VALUE_DEFAULT_VALUE = "";
  public static int VERSION_ID_DEFAULT_VALUE = -1;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

  /**
   * A typed zero-length array handed to toArray, so process yields a GenCtgCtaCategTreeAttribute[]
   * that callers can cast.
   */
  private Object[] _arrayTypeObj;

  /*
   * Implementation of austin.db.IGenDBTable
   *
   */


  public String getTableName() {
    return "tctg_cta_categ_tree_attribute";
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

  /**
   * @return the index type, or null if the index is unknown
   */
  public String getIndexType(String indexName) {
    String indexType = null;

    HashMap index = (HashMap)indexInfo.get(indexName);

    if (index != null)
      indexType = (String)index.get("TYPE");

    return indexType;
  }

  public boolean isIndexUnique(String indexName) {
    boolean unique = false;

    String indexType = getIndexType(indexName);

    // Both declared indexes are NON_UNIQUE_INDEX, so this gives false for each of them; an unknown
    // name gives a null type and also false.
    if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
      unique = true;

    return unique;
  }

  public ArrayList getIndexColumns(String indexName) {
    // Returns null for an unknown name, otherwise the shared list itself rather than a copy.
    return (ArrayList)getIndexes().get(indexName);
  }

  public String getDropSql() {
    String sql = null;

    if (tableInfo != null)
      sql = (String)tableInfo.get("DROP_STMT");

    return sql;
  }

  public String getCreateSql() {
    String sql = null;

    if (tableInfo != null)
      sql = (String)tableInfo.get("CREATE_STMT");

    return sql;
  }

  public String getSynonymSql() {
    String sql = null;

    if (tableInfo != null)
      sql = (String)tableInfo.get("SYNONYM_STMT");

    return sql;
  }

  public String getIndexDropSql(String indexName) {
    String sql = null;
    HashMap       index = (HashMap)indexInfo.get(indexName);

    if (index != null)
      sql = (String)index.get("DROP_STMT");

    return sql;
  }

  public String getIndexCreateSql(String indexName) {
    String sql = null;
    HashMap       index = (HashMap)indexInfo.get(indexName);

    if (index != null)
      sql = (String)index.get("CREATE_STMT");

    return sql;
  }

  /*
   * End implementation of austin.db.IGenDBTable
   *
   */

  /**
   * Returns a singleton instance of GenCtgCtaCategTreeAttributeTable
   * @return austin.db.IRsProcessor
   */
  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * @return Object[] Array of GenCtgCtaCategTreeAttribute instances.
   * Returns one object for each line read in the result set.
   * Returns an empty array if the ResultSet is empty.
   */
  public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException {
    ArrayList list   = new ArrayList();
    GenCtgCtaCategTreeAttribute     rec    = null;
    int row = 0;

    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

    while (rs.next()) {
      row++;

      // processRecord never returns null, so every row read adds exactly one record.
      if ((rec = processRecord(context, rs)) != null)
        list.add(rec);
    }

    // toArray allocates a new array of the list's size with the element type of _arrayTypeObj; an
    // empty result set gives a zero-length typed array.
    Object[] result = list.toArray(_arrayTypeObj);
    context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

    return result;
  }

  /**
   * Reads columns by position, so the query's select list must be companyId, catTreeId, name,
   * value, versionId, nextVersionId in that order.
   */
  public GenCtgCtaCategTreeAttribute processRecord(AustinContext context, ResultSet rs)
    throws AustinException, SQLException {

    int     companyId;
    int     catTreeId;
    String  name;
    String  value;
    int     versionId;
    int     nextVersionId;

    // getInt returns 0 for SQL NULL, so wasNull tells the cases apart. A NULL gives 0, wasNull is
    // true, and the value becomes -1; a stored 0 keeps wasNull false and stays 0.
    if ((companyId = rs.getInt(1)) == 0)
      if (rs.wasNull())
        companyId = GenCtgCtaCategTreeAttributeTable.COMPANY_ID_DEFAULT_VALUE;
    if ((catTreeId = rs.getInt(2)) == 0)
      if (rs.wasNull())
        catTreeId = GenCtgCtaCategTreeAttributeTable.CAT_TREE_ID_DEFAULT_VALUE;
    // A NULL string arrives as null and is replaced by the empty string, so records never hold
    // null text.
    if ((name = rs.getString(3)) == null)
        name = GenCtgCtaCategTreeAttributeTable.NAME_DEFAULT_VALUE;
    if ((value = rs.getString(4)) == null)
        value = GenCtgCtaCategTreeAttributeTable.VALUE_DEFAULT_VALUE;
    if ((versionId = rs.getInt(5)) == 0)
      if (rs.wasNull())
        versionId = GenCtgCtaCategTreeAttributeTable.VERSION_ID_DEFAULT_VALUE;
    if ((nextVersionId = rs.getInt(6)) == 0)
      if (rs.wasNull())
        nextVersionId = GenCtgCtaCategTreeAttributeTable.NEXT_VERSION_ID_DEFAULT_VALUE;

    return new GenCtgCtaCategTreeAttribute(companyId, catTreeId, name, value, versionId, nextVersionId);
  }

  /**
   * Runs caller-supplied SQL through the singleton processor. The select list must follow
   * processRecord's column positions, and the cast holds when execute passes back the array built
   * by process.
   */
  public static GenCtgCtaCategTreeAttribute[] execDynQuery(AustinContext context, String sql)
    throws AustinException {
    return (GenCtgCtaCategTreeAttribute[]) context.getDBContext()
      .newQuery(sql).execute(inst());
  }

  /**
   * Throws an AustinException if no row was inserted.
   */
  public static int insert(AustinContext i_context, GenCtgCtaCategTreeAttribute rec)
    throws AustinException {

    String err = "Failed to insert 'GenCtgCtaCategTreeAttribute' object.";

    int[] intArgs = {
      rec.getCompanyId(),
      rec.getCatTreeId(),
      rec.getVersionId(),
      rec.getNextVersionId()
    };

    String[] strArgs = {
      rec.getName(),
      rec.getValue()
    };

    // The int and string arguments travel in separate arrays; the named statement and
    // executeUpdate decide how they bind.
    int ret = 0;
    ret = i_context.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_INSERT, intArgs, strArgs, err);

    // Any non-zero count is returned to the caller.
    if (ret == 0) {
      throw new AustinException(err);
    }

    return ret;
  }

  public static int delByCatTreeId(AustinContext i_context, int companyId, int catTreeId)
    throws AustinException {

    int [] args = {
      companyId,
      catTreeId
    };

    // The count is returned unchecked, so zero deleted rows is not an error here, unlike insert.
    return i_context.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_DELBYCATTREEID, args, null, "Failed to execute 'delByCatTreeId' on 'GenCtgCtaCategTreeAttribute'.");
  }

  public static int delByCategoryTreeVersion(AustinContext i_context, int companyId, int catTreeId, int versionId, int nextVersionId)
    throws AustinException {

    int [] args = {
      companyId,
      catTreeId,
      versionId,
      nextVersionId
    };

    // Matches all four key values; as with delByCatTreeId, a zero count is not turned into an
    // exception.
    return i_context.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_DELBYCATEGORYTREEVERSION, args, null, "Failed to execute 'delByCategoryTreeVersion' on 'GenCtgCtaCategTreeAttribute'.");
  }

  public static GenCtgCtaCategTreeAttribute[] getByCategoryTreeVersion(AustinContext i_context, int companyId, int catTreeId, int versionId, int nextVersionId)
    throws AustinException {

    int [] args = {
      companyId,
      catTreeId,
      versionId,
      nextVersionId
    };

    // There are no string parameters for this query, so null is passed for the string arguments.
    String[] sargs = null;

    String errMsg = "Failed to execute 'getByCategoryTreeVersion' on 'GenCtgCtaCategTreeAttribute'.";

    IQuery query = i_context.getDBContext().newQuery(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_GETBYCATEGORYTREEVERSION, args, sargs);
    query.setErrMsg(errMsg);

    return (GenCtgCtaCategTreeAttribute [])query.execute(inst());
  }

  public static GenCtgCtaCategTreeAttribute[] getByCompanyNameVersion(AustinContext i_context, int companyId, String name, int versionId, int nextVersionId)
    throws AustinException {

    // catTreeId is not used by this query; the name goes separately in the string arguments.
    int [] args = {
      companyId,
      versionId,
      nextVersionId
    };

    String[] sargs = {
      name
    };

    String errMsg = "Failed to execute 'getByCompanyNameVersion' on 'GenCtgCtaCategTreeAttribute'.";

    IQuery query = i_context.getDBContext().newQuery(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_GETBYCOMPANYNAMEVERSION, args, sargs);
    query.setErrMsg(errMsg);

    return (GenCtgCtaCategTreeAttribute [])query.execute(inst());
  }

  static Class cachedClass;
  /**
   * With wantArrayClass false, the array class name resolves to its element class. A
   * ClassNotFoundException is rethrown as NoClassDefFoundError, which fails class initialization.
   */
  static Class classForName(String s, boolean wantArrayClass) {
    try {
      Class c = Class.forName(s);
      return wantArrayClass ? c : c.getComponentType();
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  {
    // Runs before the constructor body for every instance, including the singleton, so
    // _arrayTypeObj is always set before process runs.
    initFields();
  }

  private final void initFields() {
    _arrayTypeObj = GenCtgCtaCategTreeAttribute.EMPTY_ARRAY;
  }

  public GenCtgCtaCategTreeAttributeTable() {
  }

}
