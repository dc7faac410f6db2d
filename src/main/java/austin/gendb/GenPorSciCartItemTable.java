/*
 * Maps rows of the tpor_sci_cart_item table to GenPorSciCartItem objects and runs that table's
 * named insert, update, delete and lookup queries through the context's DB context. Lookup methods
 * build an IQuery and hand it the shared singleton from inst(), whose process loop turns each
 * result row into an item via processRecord. A static block fills the public static column, table
 * and index maps with the table's DDL text and the metadata of its one index. The getters of the
 * IGenDBTable side only read those shared maps.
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

/**
 * AutoCode class for db table tpor_sci_cart_item.  
 */
public class GenPorSciCartItemTable implements IRsProcessor, IGenDBTable {
  private static Logger logger;
  /**
   * Index name, such as "IPOR_SCI_0", mapped to its ordered list of upper-case column names;
   * filled once by the static block below.
   */
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  /**
   * Index name mapped to a map holding that index's TYPE, DROP_STMT and CREATE_STMT strings.
   */
  public static HashMap indexInfo = new HashMap();
  /**
   * Shared row processor returned by inst(); its constructor only sets the array type used by
   * process.
   */
  private static final GenPorSciCartItemTable _inst = new GenPorSciCartItemTable();
  
  public String getTableName() {
    return "tpor_sci_cart_item";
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
   * Returns null for an index name absent from indexInfo, so callers get null rather than an
   * exception for unknown names.
   */
  public String getIndexType(String indexName) {
    String result = null;
    HashMap index = (HashMap)indexInfo.get(indexName);
    if (index != null) {
      result = (String)index.get("TYPE");
    }
    return result;
  }
  
  /**
   * Only the two unique type strings count; IPOR_SCI_0 is stored as "NON_UNIQUE_INDEX", so this
   * returns false for it, as it does for unknown names.
   */
  public boolean isIndexUnique(String indexName) {
    boolean result = false;
    String indexType = getIndexType(indexName);
    if ("UNIQUE_INDEX".equals(indexType) || 
        "UNIQUE_KEY".equals(indexType)) {
      result = true;
    }
    return result;
  }
  
  public ArrayList getIndexColumns(String indexName) {
    return (ArrayList)getIndexes().get(indexName);
  }
  
  public String getDropSql() {
    String result = null;
    if (tableInfo != null) {
      result = (String)tableInfo.get("DROP_STMT");
    }
    return result;
  }
  
  /**
   * The stored statement still holds a literal {0} slot after the column list, which is returned
   * here unfilled.
   */
  public String getCreateSql() {
    String result = null;
    if (tableInfo != null) {
      result = (String)tableInfo.get("CREATE_STMT");
    }
    return result;
  }
  
  public String getSynonymSql() {
    String result = null;
    if (tableInfo != null) {
      result = (String)tableInfo.get("SYNONYM_STMT");
    }
    return result;
  }
  
  public String getIndexDropSql(String indexName) {
    String result = null;
    HashMap index = (HashMap)indexInfo.get(indexName);
    if (index != null) {
      result = (String)index.get("DROP_STMT");
    }
    return result;
  }
  
  public String getIndexCreateSql(String indexName) {
    String result = null;
    HashMap index = (HashMap)indexInfo.get(indexName);
    if (index != null) {
      result = (String)index.get("CREATE_STMT");
    }
    return result;
  }
  
  public static IRsProcessor inst() {
    return _inst;
  }
  
  @Override
  public Object process(AustinContext context, ResultSet rs) 
  throws AustinException, SQLException {
    ArrayList items = new ArrayList();
    int count=0;
    // The perf-log iteration is opened before the row loop and closed after the array is built, so
    // the timing covers every row read; if rs.next or processRecord throws, endIteration is not
    // reached.
    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while(rs.next()) {
      // Counts the rows read, but the value is not used afterwards.
      count++;
      GenPorSciCartItem item = processRecord(context, rs);
      if (item != null) items.add(item);
    }
    // toArray with an empty typed array allocates a new array of that runtime type, which lets
    // execDynQuery and the lookups cast the result to GenPorSciCartItem[].
    Object[] result = items.toArray(_arrayTypeObj);
    context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    return result;
  }

  public GenPorSciCartItem processRecord(AustinContext context, ResultSet rs) 
  throws AustinException, SQLException {
    int _tmpint = 0;
    String _tmpstr = null;
    
    // getInt returns 0 for SQL NULL, so wasNull separates a real 0 from NULL: a NULL company id
    // yields COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. NULL strings become "".
    return new GenPorSciCartItem(
        (_tmpint=rs.getInt(1))==0?rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:_tmpint:_tmpint, 
        (_tmpint=rs.getInt(2))==0?rs.wasNull()?CART_ID_DEFAULT_VALUE:_tmpint:_tmpint, 
        (_tmpint=rs.getInt(3))==0?rs.wasNull()?LINE_NUMBER_DEFAULT_VALUE:_tmpint:_tmpint, 
        (_tmpstr=rs.getString(4))==null?NAME_DEFAULT_VALUE:_tmpstr, 
        (_tmpstr=rs.getString(5))==null?VALUE_DEFAULT_VALUE:_tmpstr);
  }

  public static GenPorSciCartItem[] execDynQuery(AustinContext context, String sql) 
  throws AustinException {
    return (GenPorSciCartItem[])context.getDBContext().newQuery(sql).execute(GenPorSciCartItemTable.inst());
  }
  
  /**
   * These fallbacks are not final, so any change to them alters how later rows read NULL columns.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int CART_ID_DEFAULT_VALUE = -1;
  public static int LINE_NUMBER_DEFAULT_VALUE = -1;
  public static String NAME_DEFAULT_VALUE = "";
  public static String VALUE_DEFAULT_VALUE = "";



  public static int insert(AustinContext context, GenPorSciCartItem item)
  throws AustinException {
    String errMsg = "Failed to insert 'GenPorSciCartItem' object.";
    
    int id = 0;
    // Values are split by type into an int array and a string array in column order, company, cart
    // and line, then name and value, for the named insert query.
    int[] intParams = {
      item.getCompanyId(), 
      item.getCartId(), 
      item.getLineNumber()
      };
    String[] stringParams = {
      item.getName(), 
      item.getValue()
      };
    
    //execute update
    id = context.getDBContext().executeUpdate(QueryXML.GEN_POR_SCI_CART_ITEM_INSERT, 
      intParams, stringParams, errMsg);
    
    //nothing was inserted
    if (id == 0) throw new AustinException(errMsg); 
    
    return id;
  }
  
  
  public static int delByCart (
    AustinContext context, 
    int cart_id)
    throws AustinException {
    // Returns the executeUpdate count directly; unlike insert and update, a count of zero is not
    // treated as an error here.
    int[] intParams = {cart_id};
    return context.getDBContext().executeUpdate(
      QueryXML.GEN_POR_SCI_CART_ITEM_DELBYCART, 
      intParams, null, 
      "Failed to execute 'delByCart' on 'GenPorSciCartItem'.");
  }

  
  public static int delByCartLineNumber (
    AustinContext context, 
    int cart_id, 
    int line_number)
    throws AustinException {
    int[] intParams = {cart_id, line_number};
    return context.getDBContext().executeUpdate(
      QueryXML.GEN_POR_SCI_CART_ITEM_DELBYCARTLINENUMBER, 
      intParams, null, 
      "Failed to execute 'delByCartLineNumber' on 'GenPorSciCartItem'.");
  }

  
  /**
   * May return several items, one per name stored for the same cart line, in the order the query
   * yields them.
   */
  public static GenPorSciCartItem[] getByCartLineNumber(
    AustinContext context, 
    int cart_id, 
    int line_number)
    throws AustinException {
    int[] intParams = {cart_id, line_number};
    String[] stringParams = null;
    String errMsg = 
      "Failed to execute 'getByCartLineNumber' on 'GenPorSciCartItem'.";

    //get a new query
    IQuery query =
      context.getDBContext().newQuery(
        QueryXML.GEN_POR_SCI_CART_ITEM_GETBYCARTLINENUMBER, intParams, stringParams);
    query.setErrMsg(errMsg);

    //execute the query and return result
    return (GenPorSciCartItem[])query.execute(GenPorSciCartItemTable.inst());
  }

  
  public static GenPorSciCartItem getByCartLineNumberName(
    AustinContext context, 
    int cart_id, 
    int line_number, 
    String name)
    throws AustinException {
    int[] intParams = {cart_id, line_number};
    String[] stringParams = {name};
    String errMsg = 
      "Failed to execute 'getByCartLineNumberName' on 'GenPorSciCartItem'.";

    //get a new query
    IQuery query =
      context.getDBContext().newQuery(
        QueryXML.GEN_POR_SCI_CART_ITEM_GETBYCARTLINENUMBERNAME, intParams, stringParams);
    query.setErrMsg(errMsg);

    //execute query
    GenPorSciCartItem[] items = (GenPorSciCartItem[]) query.execute(GenPorSciCartItemTable.inst());

    //handle result.  objects can only be expected unique, so throw exception on multiple matches
    if (items.length > 1) {
      throw new AustinException("Too many values returned by GenPorSciCartItem.getByCartLineNumberName(...).");
    }
    if (items.length == 1) {
      return items[0];
    }
    
    //object mapped to passed in pk values not found.
    return null;
  }

  public static int update(AustinContext context, GenPorSciCartItem item)
  throws AustinException {
    int[] intParams = {item.getCartId(), item.getLineNumber()};
    // The string array lists value before name, the reverse of insert, and this order must match
    // the placeholders of the named update query.
    String[] stringParams = {item.getValue(), item.getName()};
    String errMsg = 
      "Failed to execute 'update' on 'GenPorSciCartItem'.";
    int rows = 0;
    rows = context.getDBContext().executeUpdate(
      QueryXML.GEN_POR_SCI_CART_ITEM_UPDATE, 
      intParams, stringParams, errMsg);
    //validate rowcount
    if (rows == 0) throw new AustinException(errMsg); 
    return rows;
  }
  
  private Object[] _arrayTypeObj;
  /**
   * Runs from the constructor, so each processor instance holds the empty array whose type fixes
   * the type of the array that process returns.
   */
  private final void initDefaults() {
    _arrayTypeObj = GenPorSciCartItem.EMPTY_ARRAY;
  }
  
  public GenPorSciCartItemTable() {
    initDefaults();
  }
  static Class cachedClass;
  /**
   * Resolves a class by name; with keepArrayType false it returns the element type of an array
   * class. A missing class is rethrown as NoClassDefFoundError so it can escape a static
   * initializer.
   */
  static Class classForName(
    java.lang.String className, 
    boolean keepArrayType) {
    try {
      Class c = Class.forName(className);
      if (!keepArrayType) {
        c = c.getComponentType();
      }
      return c;
    }
    catch (ClassNotFoundException e) {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  static {
    Class c=cachedClass;
    if (c==null) {
      // Loading the array class and taking its component type yields GenPorSciCartItemTable.class,
      // whose name then names the logger.
      c=classForName("[Laustin.gendb.GenPorSciCartItemTable;", false);
      cachedClass=c;
    }
    logger = Logger.getLogger(c.getName());

    // Static initializers run in text order, so the shared collections declared above already
    // exist when this block fills them.
    HashMap _tableInfo_ = tableInfo;
    ArrayList _indexList_ = indexList;
    HashMap _indexes_ = indexes;
    HashMap _indexInfo_ = indexInfo;
    ArrayList _tableColumns_ = tableColumns;
    
    // One map per column, added in the same order as the result-set positions read by
    // processRecord.
    HashMap _column_ = new HashMap();
    _column_.put("NAME", "sci_company_id");
    _column_.put("TYPE", "number");
    _column_.put("LENGTH", "9, 0");
    _tableColumns_.add(_column_);
    
    _column_ = new HashMap();
    _column_.put("NAME", "sci_cart_id");
    _column_.put("TYPE", "number");
    _column_.put("LENGTH", "9, 0");
    _tableColumns_.add(_column_);
    
    _column_ = new HashMap();
    _column_.put("NAME", "sci_line_number");
    _column_.put("TYPE", "number");
    _column_.put("LENGTH", "9, 0");
    _tableColumns_.add(_column_);
    
    _column_ = new HashMap();
    _column_.put("NAME", "sci_name");
    _column_.put("TYPE", "varchar2");
    _column_.put("LENGTH", "2000");
    _tableColumns_.add(_column_);
    
    _column_ = new HashMap();
    _column_.put("NAME", "sci_value");
    _column_.put("TYPE", "varchar2");
    _column_.put("LENGTH", "2000");
    _tableColumns_.add(_column_);
    
    _tableInfo_.put("DROP_STMT", "\n drop table tpor_sci_cart_item cascade constraints;");
    _tableInfo_.put("CREATE_STMT", "\n create table tpor_sci_cart_item\n ( \n     sci_company_id                number(9, 0),\n     sci_cart_id                   number(9, 0),\n     sci_line_number               number(9, 0),\n     sci_name                      varchar2(2000),\n     sci_value                     varchar2(2000)\n ) {0}\n ;\n ");
    _tableInfo_.put("SYNONYM_STMT", "\n drop synonym sci;\n create synonym sci for tpor_sci_cart_item;\n \n ");
    
    ArrayList _index_ = new ArrayList();
    HashMap _indexMap_ = new HashMap();
    _index_.add("SCI_CART_ID");
    _index_.add("SCI_LINE_NUMBER");
    _index_.add("SCI_NAME");
    _indexes_.put("IPOR_SCI_0", _index_);
    _indexList_.add("IPOR_SCI_0");
    _indexMap_.put("TYPE", "NON_UNIQUE_INDEX");
    _indexMap_.put("DROP_STMT", "drop index ipor_sci_0;");
    _indexMap_.put("CREATE_STMT", "create index ipor_sci_0 on tpor_sci_cart_item (\n         sci_cart_id,\n         sci_line_number,\n         sci_name\n )\n {0};");
    _indexInfo_.put("IPOR_SCI_0", _indexMap_);
  }

}
