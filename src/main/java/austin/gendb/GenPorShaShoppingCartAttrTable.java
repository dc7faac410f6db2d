/*
 * Describes the tpor_sha_shopping_cart_attr table and reads and writes its rows. A static
 * initializer fills shared maps with the four columns, the table DDL and three indexes, and the
 * instance getters return those maps. The class also acts as the row processor: the static query
 * methods build int and string parameter arrays, hand them with a named query to the DB context,
 * and pass the singleton from inst() to turn each result row into a GenPorShaShoppingCartAttr. The
 * singleton's constructor must run init() first, so that process() can build a typed array that
 * callers cast.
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

public class GenPorShaShoppingCartAttrTable implements IRsProcessor, IGenDBTable
{

  /**
   * Logger interface.
   */
  private static Logger logger = Logger.getLogger(
      (GenPorShaShoppingCartAttrTable.tableClass == null ? (tableClass = classForName("[L" + "austin.gendb.GenPorShaShoppingCartAttrTable;", false)) : GenPorShaShoppingCartAttrTable.tableClass).getName());

  // Used for storing all indexes
  // key: index_name, value: ArrayList
  // ArrayList entries are column names in an index (entry type: String)
  public static HashMap indexes = new HashMap();

  // Used for maintaining ordered list of indexes
  // key: none, value: ArrayList of Strings (index_names)
  public static ArrayList indexList = new ArrayList();
  
  // Used for storing all columns
  // key: none, value: ArrayList
  // ArrayList entries are columns (entry type: HashMap)
  // HashMap entries are column properties
  //  i.e. NAME, TYPE, etc.
  public static ArrayList tableColumns = new ArrayList();

  // Used for storing all table properties (incl. drop, create, synonym, etc.)
  // key: property_name, value: String
  public static HashMap tableInfo = new HashMap();

  // Used for storing all index properties (incl. drop, create, etc.)
  // key: index_name, value: HashMap
  // HashMap entries are index property names and values
  //  i.e. DROP=drop index test, CREATE=create index...
  public static HashMap indexInfo = new HashMap();

  /**
   * Runs once at class load and fills the collections in a fixed order: columns as in CREATE_STMT,
   * and indexes IPOR_SHA_0 to IPOR_SHA_2.
   */
  static
  {

  // Column definitions
  
  HashMap columnMapForSupCompId = new HashMap();
  columnMapForSupCompId.put("NAME", "sha_company_id");
  columnMapForSupCompId.put("TYPE", "number");
  // Precision and scale are kept as one string, matching number(9, 0) in the create statement.
  columnMapForSupCompId.put("LENGTH", "9, 0");
  
  // List position gives the column order, which follows the column order of CREATE_STMT.
  tableColumns.add(columnMapForSupCompId);
  
  HashMap columnMapForCartId = new HashMap();
  columnMapForCartId.put("NAME", "sha_cart_id");
  columnMapForCartId.put("TYPE", "number");
  columnMapForCartId.put("LENGTH", "9, 0");
  
  tableColumns.add(columnMapForCartId);
  
  HashMap columnMapForName = new HashMap();
  columnMapForName.put("NAME", "sha_name");
  columnMapForName.put("TYPE", "varchar2");
  columnMapForName.put("LENGTH", "50");
  
  tableColumns.add(columnMapForName);
  
  HashMap columnMapForValue = new HashMap();
  columnMapForValue.put("NAME", "sha_value");
  columnMapForValue.put("TYPE", "varchar2");
  columnMapForValue.put("LENGTH", "300");
  
  tableColumns.add(columnMapForValue);
  
  tableInfo.put("DROP_STMT", "\n drop table tpor_sha_shopping_cart_attr cascade constraints;");
  
  // The {0} marker after the column list stays in the text; nothing in this class substitutes it.
  tableInfo.put("CREATE_STMT", "\n create table tpor_sha_shopping_cart_attr\n ( \n" +
      "     sha_company_id                number(9, 0),\n" +
      "     sha_cart_id                   number(9, 0),\n" +
      "     sha_name                      varchar2(50),\n" +
      "     sha_value                     varchar2(300)\n" +
      " ) {0}\n ;\n ");
  
  // Drops and then recreates the synonym sha pointing at the table.
  tableInfo.put("SYNONYM_STMT", "\n drop synonym sha;\n create synonym sha for" +
      " tpor_sha_shopping_cart_attr;\n \n ");
  
  // INDEXES  = = = = = = = = = = ===
  
  ArrayList anIndexColumns = new ArrayList();
  // Both locals are replaced with new objects before each later index rather than cleared, because
  // the maps keep references to them and clearing would empty the entries already stored.
  HashMap indexInfoMap = new HashMap();
  
  // Index column names are upper case, while the column NAME values above are lower case.
  anIndexColumns.add("SHA_CART_ID");
  anIndexColumns.add("SHA_NAME");
  anIndexColumns.add("SHA_COMPANY_ID");
  
  indexes.put("IPOR_SHA_0", anIndexColumns);
  // The name also goes into indexList because HashMap keeps no order; the list keeps the order in
  // which the indexes were added.
  indexList.add("IPOR_SHA_0");
  
  // All three indexes are NON_UNIQUE_INDEX, so isIndexUnique returns false for each of them.
  indexInfoMap.put("TYPE", "NON_UNIQUE_INDEX");
  indexInfoMap.put("DROP_STMT", "drop index ipor_sha_0;");
  indexInfoMap.put("CREATE_STMT", "create index ipor_sha_0 on tpor_sha_shopping_cart_attr (\n" +
      "         sha_cart_id,\n" +
      "         sha_name,\n" +
      "         sha_company_id\n" +
       " )\n {0};");
  
  indexInfo.put("IPOR_SHA_0", indexInfoMap);
  
  anIndexColumns = new ArrayList();
  indexInfoMap = new HashMap();
  
  anIndexColumns.add("SHA_NAME");
  anIndexColumns.add("SHA_VALUE");
  anIndexColumns.add("SHA_COMPANY_ID");
  
  indexes.put("IPOR_SHA_1", anIndexColumns);
  indexList.add("IPOR_SHA_1");
  
  indexInfoMap.put("TYPE", "NON_UNIQUE_INDEX");
  indexInfoMap.put("DROP_STMT", "drop index ipor_sha_1;");
  indexInfoMap.put("CREATE_STMT", "create index ipor_sha_1 on tpor_sha_shopping_cart_attr (\n" +
      "         sha_name,\n" +
      "         sha_value,\n" +
      "         sha_company_id\n" +
       " )\n {0};");
  
  indexInfo.put("IPOR_SHA_1", indexInfoMap);
  
  anIndexColumns = new ArrayList();
  indexInfoMap = new HashMap();
  
  anIndexColumns.add("SHA_COMPANY_ID");
  
  indexes.put("IPOR_SHA_2", anIndexColumns);
  indexList.add("IPOR_SHA_2");
  
  indexInfoMap.put("TYPE", "NON_UNIQUE_INDEX");
  indexInfoMap.put("DROP_STMT", "drop index ipor_sha_2;");
  indexInfoMap.put("CREATE_STMT", "create index ipor_sha_2 on tpor_sha_shopping_cart_attr (\n" +
      "         sha_company_id\n" +
       " )\n {0};");
  
  indexInfo.put("IPOR_SHA_2", indexInfoMap);
    
  }

  // returns the table name
  public String getTableName()
  {

    return "tpor_sha_shopping_cart_attr";
    
  }
  
  // returns the columns for the table
  public ArrayList getColumns()
  {

    return tableColumns;
    
  }
  
  // returns the indexes for the table
  public HashMap getIndexes()
  {

    return indexes;
    
  }
  
  // returns the index list for the table
  public ArrayList getIndexList()
  {
  
    return indexList;
    
  }
  
  // returns the type of the index (UNIQUE, etc.)
  public String getIndexType(String indexName)
  {
    
    String indexType = null;
    
    // An unknown index name finds no map, so the result stays null.
    HashMap indexInfoMap = (HashMap)(indexInfo.get(indexName));
    
    if (indexInfoMap != null)
      indexType = (String)(indexInfoMap.get("TYPE"));
    
    return indexType;
    
  }
  
  // returns whether the index is unique or not
  public boolean isIndexUnique(String indexName)
  {
    
    String indexType = getIndexType(indexName);
    
    boolean indexUnique = false;
    
    // Only UNIQUE_INDEX and UNIQUE_KEY count as unique. Calling equals on the literal means a null
    // type from an unknown index gives false instead of throwing.
    if (("UNIQUE_INDEX").equals(indexType) ||
        ("UNIQUE_KEY").equals(indexType))
      {
          
        indexUnique =  true;
        
      }
    
    return indexUnique;
    
  }
  
  
  // returns the columns for the given index name
  public ArrayList getIndexColumns(String indexName)
  {
    
    // Goes through getIndexes(), so an unknown name returns null.
    return (ArrayList)(getIndexes().get(indexName));
    
  }
  
  /**
   * Returns the stored DROP_STMT text, or null if that key is absent; getCreateSql and
   * getSynonymSql work the same way on their own keys.
   */
  public String getDropSql()
  {
    
    String dropSql = null;
    
    if (tableInfo != null)
      dropSql = (String)(tableInfo.get("DROP_STMT"));
    
    return dropSql;
    
  }
  
  public String getCreateSql()
  {

    String createSql = null;

    if (tableInfo != null)
      createSql = (String)(tableInfo.get("CREATE_STMT"));
    
    return createSql;
    
  }
  
  public String getSynonymSql()
  {

    String synonymSql = null;

    if (tableInfo != null)
      synonymSql = (String)(tableInfo.get("SYNONYM_STMT"));
    
    return synonymSql;
    
  }
  
  /**
   * Looks up the index's property map; an unknown name gives null, and so does a map without
   * DROP_STMT.
   */
  public String getIndexDropSql(String indexName)
  {
    
    String dropSql = null;
    
    HashMap indexInfoMap = (HashMap)(indexInfo.get(indexName));
    
    if (indexInfoMap != null)
      dropSql = (String)(indexInfoMap.get("DROP_STMT"));
    
    return dropSql;
    
  }
  
  public String getIndexCreateSql(String indexName)
  {
    
    String createSql = null;
    
    HashMap indexInfoMap = (HashMap)(indexInfo.get(indexName));
    
    if (indexInfoMap != null)
      createSql = (String)(indexInfoMap.get("CREATE_STMT"));
    
    return createSql;
    
  }
  
  /** Constant for default company_id value */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  /** Constant for default cart_id value */
  public static int CART_ID_DEFAULT_VALUE = -1;
  /** Constant for default name value */
  public static String NAME_DEFAULT_VALUE = "";
  /** Constant for default value_ value */
  public static String VALUE_DEFAULT_VALUE = "";

  /**
   * Created during static initialization, after the static block and the default constants, so the
   * shared maps are already filled when it exists.
   */
  private static GenPorShaShoppingCartAttrTable _inst = new GenPorShaShoppingCartAttrTable();

  public GenPorShaShoppingCartAttrTable()
  {
    // Without init(), _arrayTypeObj would be null and the toArray call in process() would throw a
    // NullPointerException.
    this.init();
  }

  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * Reads every row through processRecord and keeps the non-null results. An empty result set
   * yields a zero-length array. The perf-log iteration brackets the whole read.
   */
  public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
  {
    ArrayList list = new ArrayList();
    int i = 0;

    ctx.getPerfLog()
        .beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (rs.next())
    {
      i++;
      GenPorShaShoppingCartAttr tmp = processRecord(ctx, rs);
      if (tmp != null)
        list.add(tmp);
    }
    // Passing the zero-length GenPorShaShoppingCartAttr array makes toArray allocate an array of
    // that runtime type, which is why callers can cast the returned Object to
    // GenPorShaShoppingCartAttr[].
    Object[] retVal = list.toArray(this._arrayTypeObj);
    ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    return retVal;
  }

  public GenPorShaShoppingCartAttr processRecord(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
  {
    int companyId;
    int cartId;
    String name;
    String value;

    // Columns are read by position 1 to 4, so the query must select them in this order. getInt
    // returns 0 for SQL NULL, and wasNull is checked only then: a stored 0 stays 0, while NULL
    // becomes -1.
    companyId = rs.getInt(1);
    if (companyId == 0)
      if (rs.wasNull())
        companyId = COMPANY_ID_DEFAULT_VALUE;
    cartId = rs.getInt(2);
    if (cartId == 0)
      if (rs.wasNull())
        cartId = CART_ID_DEFAULT_VALUE;
    // A NULL string column becomes the empty string default.
    name = rs.getString(3);
    if (name == null)
      name = NAME_DEFAULT_VALUE;
    value = rs.getString(4);
    if (value == null)
      value = VALUE_DEFAULT_VALUE;

    GenPorShaShoppingCartAttr o = new GenPorShaShoppingCartAttr(companyId, cartId, name,
        value);

    return o;
  }

  public static GenPorShaShoppingCartAttr[] execDynQuery(AustinContext ctx, String query)
      throws AustinException
  {
    // The given SQL text is run as is, with no parameters.
    IQuery q = ctx.getDBContext().newQuery(query);
    return (GenPorShaShoppingCartAttr[]) q.execute(inst());
  }

  /**
   * Company and cart ids travel as int parameters, name and value as string parameters, and their
   * array order must match the parameter order of the INSERT query. A row count of 0 raises an
   * exception; otherwise the count is returned.
   */
  public static int insert(AustinContext ctx, GenPorShaShoppingCartAttr o)
      throws AustinException
  {
    String errMsg = "Failed to insert 'GenPorShaShoppingCartAttr' object.";
    int[] intParams = new int[2];

    intParams[0] = o.getCompanyId();
    intParams[1] = o.getCartId();

    String[] stringParams = new String[2];

    stringParams[0] = o.getName();
    stringParams[1] = o.getValue();

    int retVal = 0;

    retVal = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_POR_SHA_SHOPPING_CART_ATTR_INSERT, intParams,
        stringParams, errMsg);
    if (retVal == 0)
      throw new AustinException(errMsg);
    return retVal;
  }

  /**
   * Unlike insert and update, this does not treat a 0 row count as an error, so deleting from an
   * empty cart returns 0.
   */
  public static int delByCart(AustinContext ctx, int cartId)
      throws AustinException
  {
    String errMsg = "Failed to execute 'delByCart' on 'GenPorShaShoppingCartAttr'.";
    int[] intParams = new int[1];

    intParams[0] = cartId;

    String[] stringParams = null;

    return ctx.getDBContext().executeUpdate(
        QueryXML.GEN_POR_SHA_SHOPPING_CART_ATTR_DELBYCART, intParams,
        stringParams, errMsg);
  }

  /**
   * Returns one object per matching row; if no row matches, the array is empty.
   */
  public static GenPorShaShoppingCartAttr[] getByCart(AustinContext ctx, int cartId)
      throws AustinException
  {
    int[] intParams = new int[1];

    intParams[0] = cartId;

    String[] stringParams = null;
    String errMsg = "Failed to execute 'getByCart' on 'GenPorShaShoppingCartAttr'.";
    IQuery c = ctx.getDBContext().newQuery(
        QueryXML.GEN_POR_SHA_SHOPPING_CART_ATTR_GETBYCART, intParams,
        stringParams);

    c.setErrMsg(errMsg);
    return (GenPorShaShoppingCartAttr[]) c.execute(inst());
  }

  public static GenPorShaShoppingCartAttr[] getByCompany(AustinContext ctx, int companyId)
      throws AustinException
  {
    int[] intParams = new int[1];

    intParams[0] = companyId;

    String[] stringParams = null;
    String errMsg = "Failed to execute 'getByCompany' on 'GenPorShaShoppingCartAttr'.";
    IQuery c = ctx.getDBContext().newQuery(
        QueryXML.GEN_POR_SHA_SHOPPING_CART_ATTR_GETBYCOMPANY, intParams,
        stringParams);

    c.setErrMsg(errMsg);
    return (GenPorShaShoppingCartAttr[]) c.execute(inst());
  }

  /**
   * Expects at most one row: two or more throw an exception, one is returned, and none gives null.
   */
  public static GenPorShaShoppingCartAttr getByIdName(AustinContext ctx, int companyId,
      String name) throws AustinException
  {
    int[] intParams = new int[1];

    intParams[0] = companyId;

    String[] stringParams = new String[1];

    stringParams[0] = name;

    String errMsg = "Failed to execute 'getByIdName' on 'GenPorShaShoppingCartAttr'.";
    IQuery c = ctx.getDBContext().newQuery(
        QueryXML.GEN_POR_SHA_SHOPPING_CART_ATTR_GETBYIDNAME, intParams,
        stringParams);

    c.setErrMsg(errMsg);

    GenPorShaShoppingCartAttr[] actCol = (GenPorShaShoppingCartAttr[]) c
        .execute(inst());

    if (actCol.length > 1)
      throw new AustinException(
          "Too many values returned by GenPorShaShoppingCartAttr.getByIdName(...).");
    else if (actCol.length == 1)
      return actCol[0];
    else
      return null;
  }

  /**
   * Same single-row rule as getByIdName, with name and value bound as string parameters in that
   * order.
   */
  public static GenPorShaShoppingCartAttr getByNameValue(AustinContext ctx, int companyId,
      String name, String value) throws AustinException
  {
    int[] intParams = new int[1];

    intParams[0] = companyId;

    String[] stringParams = new String[2];

    stringParams[0] = name;
    stringParams[1] = value;

    String errMsg = "Failed to execute 'getByNameValue' on 'GenPorShaShoppingCartAttr'.";
    IQuery c = ctx.getDBContext().newQuery(
        QueryXML.GEN_POR_SHA_SHOPPING_CART_ATTR_GETBYNAMEVALUE, intParams,
        stringParams);

    c.setErrMsg(errMsg);

    GenPorShaShoppingCartAttr[] actCol = (GenPorShaShoppingCartAttr[]) c
        .execute(inst());

    if (actCol.length > 1)
      throw new AustinException(
          "Too many values returned by GenPorShaShoppingCartAttr.getByNameValue(...).");
    else if (actCol.length == 1)
      return actCol[0];
    else
      return null;
  }

  /**
   * Only the cart id is bound as an int parameter; the company id of o is not passed. The string
   * parameters are value then name, the reverse of insert's order.
   */
  public static int update(AustinContext ctx, GenPorShaShoppingCartAttr o)
      throws AustinException
  {
    int[] intParams = new int[1];

    intParams[0] = o.getCartId();

    String[] stringParams = new String[2];

    stringParams[0] = o.getValue();
    stringParams[1] = o.getName();

    String errMsg = "Failed to execute 'update' on 'GenPorShaShoppingCartAttr'.";
    int retVal = 0;

    retVal = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_POR_SHA_SHOPPING_CART_ATTR_UPDATE, intParams,
        stringParams, errMsg);
    // The cart id and name pick the one attribute whose value is set; a zero row count raises an
    // exception.
    if (retVal == 0)
      throw new AustinException(errMsg);
    return retVal;
  }

  private final void init()
  {
    // Sets the array whose runtime type process() relies on.
    this._arrayTypeObj = GenPorShaShoppingCartAttr.EMPTY_ARRAY;
  }

  private Object[] _arrayTypeObj;

  // Loads the named class; for an array class name, returns its component type unless arrayType is set
  static Class classForName(String className, boolean arrayType)
  {
    try
    {
      Class aClass = Class.forName(className);

      if (!arrayType)
        return aClass.getComponentType();
      return aClass;
    }
    catch (ClassNotFoundException ex)
    {
      // The checked ClassNotFoundException is turned into an Error, so this method and the static
      // logger initializer need no throws clause.
      String msg = ex.getMessage();

      throw new NoClassDefFoundError(msg);
    }
  }
  
  /**
   * This field has no initializer, so the value stored while the logger is initialized is not
   * overwritten later in static initialization.
   */
  static Class tableClass;

}
