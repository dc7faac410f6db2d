/*
 * Describes one Oracle-style table (tpor_shc_shopping_cart) and runs the row operations on it,
 * with each cart row mapped to a GenPorShcShoppingCart object. Static blocks fill shared, mutable
 * schema maps (columns, indexes, DDL text), and the getters of IGenDBTable hand those same maps
 * out. A single instance, built after the schema maps exist, serves as the IRsProcessor that
 * queries call back into. process walks a ResultSet and calls processRecord once per row, which
 * reads the columns by position and swaps in the *_DEFAULT_VALUE constants for SQL NULLs. The
 * static insert, get, update and delete methods pack object fields into parallel int and String
 * arrays and run named statements from QueryXML through the context's DB layer.
 */
package austin.gendb;

import austin.db.IGenDBTable;
import austin.db.IRsProcessor;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Acts both as the schema description for table tooling (IGenDBTable) and as the row-to-object
 * mapper for queries (IRsProcessor).
 */
public class GenPorShcShoppingCartTable implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(
                                                 GenPorShcShoppingCartTable.class
                                                            .getName());

  /**************************************************************
   * Constants for table definition and SQL statements
   **************************************************************/
  public static HashMap indexes = new HashMap();
  /**
   * Index names in creation order, 0 before 1; each name is also a key in indexes and indexInfo.
   */
  public static ArrayList indexList = new ArrayList();
  /**
   * One HashMap per column with NAME, TYPE and LENGTH keys, kept in the same order as the CREATE
   * statement and as the ResultSet positions read by processRecord.
   */
  public static ArrayList tableColumns = new ArrayList();
  /**
   * Holds the table-level DDL text under DROP_STMT, CREATE_STMT and SYNONYM_STMT.
   */
  public static HashMap tableInfo = new HashMap();
  /**
   * Maps an index name to a HashMap of TYPE, DROP_STMT and CREATE_STMT.
   */
  public static HashMap indexInfo = new HashMap();
  /**
   * Runs once at class load, before the singleton block further down, so the maps are full by the
   * time inst() is reachable. Column names here are lower case, while index column names are upper
   * case, so code that matches index columns against tableColumns must ignore case.
   */
  static
  {
    // construct column info
    HashMap column = new HashMap();
    column.put("NAME", "shc_sup_company_id");
    column.put("TYPE", "number");
    column.put("LENGTH", "9, 0");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "shc_mkt_company_id");
    column.put("TYPE", "number");
    column.put("LENGTH", "9, 0");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "shc_customer_org_id");
    column.put("TYPE", "number");
    column.put("LENGTH", "9, 0");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "shc_cart_id");
    column.put("TYPE", "number");
    column.put("LENGTH", "9, 0");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "shc_cart_number");
    column.put("TYPE", "varchar2");
    column.put("LENGTH", "200");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "shc_description");
    column.put("TYPE", "varchar2");
    column.put("LENGTH", "200");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "shc_order_date");
    column.put("TYPE", "date");
    // Date and char_str columns carry an empty LENGTH, and the CREATE text gives them no size.
    column.put("LENGTH", "");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "shc_tax_charge");
    column.put("TYPE", "number");
    column.put("LENGTH", "9, 0");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "shc_shipping_charge");
    column.put("TYPE", "number");
    column.put("LENGTH", "9, 0");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "shc_total_price");
    column.put("TYPE", "number");
    column.put("LENGTH", "9, 2");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "shc_taxable_flag");
    column.put("TYPE", "char_str");
    column.put("LENGTH", "");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "shc_status");
    column.put("TYPE", "char_str");
    column.put("LENGTH", "");
    tableColumns.add(column);

    tableInfo.put("DROP_STMT", "\n drop table tpor_shc_shopping_cart cascade constraints;");
    // The statement ends with a {0} placeholder after the column list; getCreateSql returns it
    // unfilled.
    tableInfo.put("CREATE_STMT", "\n create table tpor_shc_shopping_cart\n ( \n     shc_sup_company_id            number(9, 0),\n     shc_mkt_company_id            number(9, 0),\n     shc_customer_org_id           number(9, 0),\n     shc_cart_id                   number(9, 0),\n     shc_cart_number               varchar2(200),\n     shc_description               varchar2(200),\n     shc_order_date                date,\n     shc_tax_charge                number(9, 0),\n     shc_shipping_charge           number(9, 0),\n     shc_total_price               number(9, 2),\n     shc_taxable_flag              char,\n     shc_status                    char\n ) {0}\n ;\n ");
    // Drops the synonym and then recreates it as shc in one multi-statement string.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym shc;\n create synonym shc for tpor_shc_shopping_cart;\n \n ");
    // indexColumns and indexDetails are re-created before the second index, so each index keeps
    // its own list and map.
    ArrayList indexColumns = new ArrayList();
    HashMap indexDetails = new HashMap();
    indexColumns.add("SHC_CART_ID");
    indexColumns.add("SHC_SUP_COMPANY_ID");
    indexColumns.add("SHC_STATUS");
    indexes.put("IPOR_SHC_0", indexColumns);
    indexList.add("IPOR_SHC_0");
    indexDetails.put("TYPE", "NON_UNIQUE_INDEX");
    indexDetails.put("DROP_STMT", "drop index ipor_shc_0;");
    // Same {0} placeholder convention as the table CREATE statement.
    indexDetails.put("CREATE_STMT", "create index ipor_shc_0 on tpor_shc_shopping_cart (\n         shc_cart_id,\n         shc_sup_company_id,\n         shc_status\n )\n {0};");
    indexInfo.put("IPOR_SHC_0", indexDetails);
    indexColumns = new ArrayList();
    indexDetails = new HashMap();
    indexColumns.add("SHC_CART_NUMBER");
    indexColumns.add("SHC_SUP_COMPANY_ID");
    indexes.put("IPOR_SHC_1", indexColumns);
    indexList.add("IPOR_SHC_1");
    indexDetails.put("TYPE", "NON_UNIQUE_INDEX");
    indexDetails.put("DROP_STMT", "drop index ipor_shc_1;");
    indexDetails.put("CREATE_STMT", "create index ipor_shc_1 on tpor_shc_shopping_cart (\n         shc_cart_number,\n         shc_sup_company_id\n )\n {0};");
    indexInfo.put("IPOR_SHC_1", indexDetails);
  }
  
  /**************************************************************
   * Constants - Defaults
   **************************************************************/
  public static int SUP_COMPANY_ID_DEFAULT_VALUE = -1;
  public static int MKT_COMPANY_ID_DEFAULT_VALUE = -1;
  public static int CUSTOMER_ORG_ID_DEFAULT_VALUE = -1;
  public static int CART_ID_DEFAULT_VALUE = -1;
  public static String CART_NUMBER_DEFAULT_VALUE = "";
  public static String DESCRIPTION_DEFAULT_VALUE = "";
  /**
   * A NULL order date stays null in the object rather than becoming a sentinel date.
   */
  public static Date ORDER_DATE_DEFAULT_VALUE = null;
  public static int TAX_CHARGE_DEFAULT_VALUE = -1;
  public static int SHIPPING_CHARGE_DEFAULT_VALUE = -1;
  public static double TOTAL_PRICE_DEFAULT_VALUE = -1;
  public static String TAXABLE_FLAG_DEFAULT_VALUE = "";
  public static String STATUS_DEFAULT_VALUE = "";

  /**************************************************************
   * Returns name of table.
   **************************************************************/  
  public String getTableName()
  {
    return("tpor_shc_shopping_cart");
  }
  
  /**************************************************************
   * Returns list of HashMaps.  Each HashMap returns the 
   * column name and column type.
   **************************************************************/  
  public ArrayList getColumns()
  {
    // Returns the shared static list itself, so a caller that changes it changes it for every
    // instance.
    return(tableColumns);
  }

  /**************************************************************
   * Returns map of index name to the list of column names
   * in that index, in index order.
   **************************************************************/  
  public HashMap getIndexes()
  {
    // The lists are keyed by upper-case index name, e.g. "IPOR_SHC_1" maps to [SHC_CART_NUMBER,
    // SHC_SUP_COMPANY_ID].
    return(indexes);
  }
  
  /**************************************************************
   * Returns list of strings.  Each string represents an index
   * on the table.
   **************************************************************/  
  public ArrayList getIndexList()
  {
    return(indexList);
  }
  
  /**************************************************************
   * Returns type of index (UNIQUE or NONUNIQUE). 
   **************************************************************/  
  public String getIndexType(String pIndexName)
  {
    // An unknown index name gives null here instead of an exception.
    HashMap details = (HashMap)indexInfo.get(pIndexName);
    if (details != null)
    {
      return((String)details.get("TYPE"));
    }
    else
    {
      return(null);
    }
  }

  /**************************************************************
   * Returns true or false for whether index is unique.
   **************************************************************/  
  public boolean isIndexUnique(String pIndexName)
  {
    // Both indexes defined above are NON_UNIQUE_INDEX, so for them this returns false, as it also
    // does for an unknown name, whose type is null.
    String indexType = getIndexType(pIndexName);
    return(("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType)));
  }

  /**************************************************************
   * Returns list of column names defined on index.
   **************************************************************/  
  public ArrayList getIndexColumns(String pIndexName)
  {
    // Returns null for an unknown name; the returned list is the shared one stored in indexes.
    return((ArrayList)getIndexes().get(pIndexName));
  }
  
  /**************************************************************
   * Returns SQL statement used to drop table.
   **************************************************************/  
  public String getDropSql()
  {
    // tableInfo is assigned once at class load and never reassigned, so this branch always looks
    // up the key; only a missing key gives null.
    if (tableInfo != null)
    {
      return((String)tableInfo.get("DROP_STMT"));
    }
    else
    {
      return(null);
    }
  }
  
  /**************************************************************
   * Returns SQL statement used to create table.
   **************************************************************/  
  public String getCreateSql()
  {
    if (tableInfo != null)
    {
      return((String)tableInfo.get("CREATE_STMT"));
    }
    else
    {
      return(null);
    }
  } 

  /**************************************************************
   * Returns SQL statement used to create synonym.
   **************************************************************/  
  public String getSynonymSql()
  {
    if (tableInfo != null)
    {
      return((String)tableInfo.get("SYNONYM_STMT"));
    }
    else
    {
      return(null);
    }
  }
  
  /**************************************************************
   * Returns SQL statement used to drop index.
   **************************************************************/  
  public String getIndexDropSql(String pIndexName)
  {
    // Lookup is case-sensitive on the upper-case key, so "ipor_shc_0" gives null.
    HashMap details = (HashMap)indexInfo.get(pIndexName);
    if (details != null)
    {
      return((String)details.get("DROP_STMT"));
    }
    else
    {
      return(null);
    }
  }
  
  /**************************************************************
   * Returns SQL statement used to create index.
   **************************************************************/  
  public String getIndexCreateSql(String pIndexName)
  {
    HashMap details = (HashMap)indexInfo.get(pIndexName);
    if (details != null)
    {
      return((String)details.get("CREATE_STMT"));
    }
    else
    {
      return(null);
    }
  } 

  /**************************************************************
   * private instance of this class (Singleton Pattern)
   **************************************************************/
  private static GenPorShcShoppingCartTable _inst;
  static
  {
    _inst = new GenPorShcShoppingCartTable();
  }
  
  /**
   * Get Singleton instance of processor.
   * @return instance of IRsProcessor to use for processing.
   */
  public static IRsProcessor inst()
  {
    // The static block at 281 has already built the instance; the static query methods below pass
    // it to query.execute so that rows come back as GenPorShcShoppingCart objects.
    return(_inst);
  }

  /**
   * Process ResultSet
   * @param pContext - Austin context for this request.
   * @param pRs - ResultSet to process.
   * @return an array of GenPorShcShoppingCart[] objects created.
   * @exception austin.error.AustinException if problem occurred.
   */
  public Object process(austin.context.AustinContext pContext, 
                        java.sql.ResultSet pRs)
    throws austin.error.AustinException, java.sql.SQLException
  {
    // Built up as a raw list and converted once at the end, since the row count is not known ahead
    // of time.
    ArrayList resultList = new ArrayList();
    int rows = 0;
    // loop through results
    pContext.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (pRs.next())
    {
      rows++; 
      // Each call reads the current row only, so it must happen after next() has returned true.
      GenPorShcShoppingCart aObj = processRecord(pContext, pRs);
      if (aObj != null)
      {
        resultList.add(aObj);
      }
    }
    // convert to array of objects
    Object[] aryObj = resultList.toArray(_arrayTypeObj);
    // end timing
    pContext.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    // return array
    return(aryObj);
  }

  /**
   * Builds an object from the current record of the ResultSet,
   * using the default values for NULL columns.
   * @param pContext - Austin context for this request.
   * @param pRs - ResultSet to process.
   * @return an GenPorShcShoppingCart object created.
   * @exception austin.error.AustinException if problem occurred.
   */
  public GenPorShcShoppingCart 
  processRecord(austin.context.AustinContext pContext, java.sql.ResultSet pRs)
    throws austin.error.AustinException, java.sql.SQLException
  {
    int tempInt;
    String tempStr;
    // Columns are read by position 1 to 12 in tableColumns order, so the SELECT list must use that
    // order. getInt returns 0 for SQL NULL, so wasNull is only checked when the value is 0: a NULL
    // cart id reads 0, wasNull is true and the result is -1, while a stored 0 keeps 0. Strings use
    // the null check alone. The order date is read as a string and parsed by the date context, and
    // the total price is read as a string and parsed, so "12.50" becomes 12.5; a non-numeric
    // string would throw NumberFormatException.
    return(new GenPorShcShoppingCart((((tempInt = pRs.getInt(1)) != 0) ? tempInt : ((pRs.wasNull()) ? SUP_COMPANY_ID_DEFAULT_VALUE : tempInt)), (((tempInt = pRs.getInt(2)) != 0) ? tempInt : ((pRs.wasNull()) ? MKT_COMPANY_ID_DEFAULT_VALUE : tempInt)), (((tempInt = pRs.getInt(3)) != 0) ? tempInt : ((pRs.wasNull()) ? CUSTOMER_ORG_ID_DEFAULT_VALUE : tempInt)), (((tempInt = pRs.getInt(4)) != 0) ? tempInt : ((pRs.wasNull()) ? CART_ID_DEFAULT_VALUE : tempInt)), (((tempStr = pRs.getString(5)) != null) ? tempStr : CART_NUMBER_DEFAULT_VALUE), (((tempStr = pRs.getString(6)) != null) ? tempStr : DESCRIPTION_DEFAULT_VALUE), (((tempStr = pRs.getString(7)) != null) ? pContext.getDateContext().dateFromDB(tempStr + "") : ORDER_DATE_DEFAULT_VALUE), (((tempInt = pRs.getInt(8)) != 0) ? tempInt : ((pRs.wasNull()) ? TAX_CHARGE_DEFAULT_VALUE : tempInt)), (((tempInt = pRs.getInt(9)) != 0) ? tempInt : ((pRs.wasNull()) ? SHIPPING_CHARGE_DEFAULT_VALUE : tempInt)), (((tempStr = pRs.getString(10)) != null) ? Double.parseDouble(tempStr + "") : TOTAL_PRICE_DEFAULT_VALUE), (((tempStr = pRs.getString(11)) != null) ? tempStr : TAXABLE_FLAG_DEFAULT_VALUE), (((tempStr = pRs.getString(12)) != null) ? tempStr : STATUS_DEFAULT_VALUE)));
  }
  
  /**************************************************************
   * Used for Dynamic Queries.
   **************************************************************/
  public static GenPorShcShoppingCart[] execDynQuery(austin.context.AustinContext pContext,
                                                     String pQuery) 
    throws austin.error.AustinException
  {
    // The caller's query must return the twelve columns in tableColumns order for processRecord to
    // map them correctly.
    austin.db.IQuery query = pContext.getDBContext().newQuery(pQuery);
    // The cast works because process builds its array from GenPorShcShoppingCart.EMPTY_ARRAY, so
    // the runtime type is GenPorShcShoppingCart[] and not Object[].
    return((GenPorShcShoppingCart[]) query.execute(inst()));
  }
  
  /**************************************************************
   * Inserts.
   **************************************************************/
  public static int insert(austin.context.AustinContext pContext, GenPorShcShoppingCart pObj)
    throws austin.error.AustinException
  {
    String msg = "Failed to insert 'GenPorShcShoppingCart' object.";
    // Leaves out the cart id, unlike insertAll; the INSERT statement's placeholders must line up
    // with these int values in this order, followed by the string values.
    int[] intValues = new int[]
        {
        pObj.getSupCompanyId()           ,
        pObj.getMktCompanyId()           ,
        pObj.getCustomerOrgId()          ,
        pObj.getTaxCharge()              ,
        pObj.getShippingCharge()
        };
    // The total price travels as text, and becomes null when it equals Double.MIN_VALUE; the order
    // date is turned into the DB date-time text by the date context.
    String[] charValues = new String[]
         {
         pObj.getCartNumber()            ,
         pObj.getDescription()           ,
         pContext.getDateContext().formatJava4DBDateTime(pObj.getOrderDate()),
         (pObj.getTotalPrice() == Double.MIN_VALUE) ? null : pObj.getTotalPrice()+"",
         pObj.getTaxableFlag()           ,
         pObj.getStatus()
         };
    // A zero count is treated as failure and rethrown with the same message, so callers get either
    // a positive count or an exception.
    int rowsAffected = pContext.getDBContext().executeUpdate(austin.db.QueryXML.GEN_POR_SHC_SHOPPING_CART_INSERT, intValues, charValues, msg);
    if (rowsAffected == 0)
    {
      throw new austin.error.AustinException(msg);
    }
    return(rowsAffected);
  }

  public static int insertAll(austin.context.AustinContext pContext, GenPorShcShoppingCart pObj)
    throws austin.error.AustinException
  {
    String msg = "Failed to insert 'GenPorShcShoppingCart' object using insertAll().";
    // Same layout as insert but with the cart id fourth, just before the tax charge, for the
    // INSERTALL statement.
    int[] intValues = new int[]
        {
        pObj.getSupCompanyId()           ,
        pObj.getMktCompanyId()           ,
        pObj.getCustomerOrgId()          ,
        pObj.getCartId()                 ,
        pObj.getTaxCharge()              ,
        pObj.getShippingCharge()
        };
    String[] charValues = new String[]
         {
         pObj.getCartNumber()            ,
         pObj.getDescription()           ,
         pContext.getDateContext().formatJava4DBDateTime(pObj.getOrderDate()),
         (pObj.getTotalPrice() == Double.MIN_VALUE) ? null : pObj.getTotalPrice()+"",
         pObj.getTaxableFlag()           ,
         pObj.getStatus()
         };
    int rowsAffected = pContext.getDBContext().executeUpdate(austin.db.QueryXML.GEN_POR_SHC_SHOPPING_CART_INSERTALL, intValues, charValues, msg);
    if (rowsAffected == 0)
    {
      throw new austin.error.AustinException(msg);
    }
    return(rowsAffected);
  }

  /**************************************************************
   * Sequences.
   **************************************************************/
  public static int getSequence(austin.context.AustinContext pContext)
    throws austin.error.AustinException
  {
    String msg = "Failed to get sequence for 'GenPorShcShoppingCart'";
    // The sequence statement takes no parameters, so both value arrays are null.
    austin.db.IQuery query = pContext.getDBContext().newQuery(austin.db.QueryXML.GEN_POR_SHC_SHOPPING_CART_GETSEQUENCE, null, null);
    query.setErrMsg(msg);
    // Int1DProcessor yields a flat int array with one entry per row returned.
    int seqs[] = (int[])query.execute(austin.db.Int1DProcessor.inst());
    // make sure we have exactly one sequence
    if (seqs.length == 1)
    {
      return(seqs[0]);
    }
    else
    {
      throw new austin.error.AustinException(msg);
    }
  }

  /**************************************************************
   * Delete Methods.
   **************************************************************/
  public static int delByCartNumber(austin.context.AustinContext pContext,
                                    String pCartNumber,
                                                          int  pSupCompanyId)
    throws austin.error.AustinException
  {
    // Only the sup company id is numeric here; the cart number goes in the string array, so the
    // statement binds them from separate arrays.
    int[] intValues = new int[] {pSupCompanyId
                                 };
    String[] charValues = new String[] {pCartNumber
                                        };
    String msg = "Failed to execute 'delByCartNumber' on 'GenPorShcShoppingCart'.";
    // Returns the raw row count with no zero check, so deleting a missing cart returns 0 instead
    // of throwing, unlike the insert and update methods.
    return(pContext.getDBContext().executeUpdate(austin.db.QueryXML.GEN_POR_SHC_SHOPPING_CART_DELBYCARTNUMBER, intValues, charValues, msg));
  }

  public static int delById(austin.context.AustinContext pContext,
                                                          int  pCartId,
                                                          int  pSupCompanyId)
    throws austin.error.AustinException
  {
    // Cart id comes before sup company id, the same pair and order used by getById.
    int[] intValues = new int[] {pCartId,
                                 pSupCompanyId
                                 };
    String[] charValues = null;
    String msg = "Failed to execute 'delById' on 'GenPorShcShoppingCart'.";
    return(pContext.getDBContext().executeUpdate(austin.db.QueryXML.GEN_POR_SHC_SHOPPING_CART_DELBYID, intValues, charValues, msg));
  }

  /**************************************************************
   * Get Methods.
   **************************************************************/
  public static GenPorShcShoppingCart getByCartNumber(austin.context.AustinContext pContext,
                                                      String pCartNumber,
                                                                            int  pSupCompanyId)
    throws austin.error.AustinException
  {
    int[] intValues = new int[] {pSupCompanyId
                                 };
    String[] charValues = new String[] {pCartNumber
                                        };
    String msg = "Failed to execute 'getByCartNumber' on 'GenPorShcShoppingCart'.";
    // Parameters are bound the same way as in delByCartNumber.
    austin.db.IQuery query = pContext.getDBContext().newQuery(austin.db.QueryXML.GEN_POR_SHC_SHOPPING_CART_GETBYCARTNUMBER, intValues, charValues);
    query.setErrMsg(msg);
    GenPorShcShoppingCart[] ret = ((GenPorShcShoppingCart[]) query.execute(inst()));

    // More than one match for a cart number within one supplier company is an error; zero matches
    // returns null, so callers must test for null.
    if (ret.length > 1)
    {
      String errMsg = "Too many values returned by GenPorShcShoppingCart.getByCartNumber(...).";
      throw new austin.error.AustinException(errMsg);
    }
    else
    {
      if (ret.length == 1)
      {
        return(ret[0]);
      }
      else
      {
        return(null);
      }
    }
  }

  public static GenPorShcShoppingCart getById(austin.context.AustinContext pContext,
                                                                            int  pCartId,
                                                                            int  pSupCompanyId)
    throws austin.error.AustinException
  {
    // Identifies one cart by the cart id together with the sup company id.
    int[] intValues = new int[] {pCartId,
                                 pSupCompanyId
                                 };
    String[] charValues = null;
    String msg = "Failed to execute 'getById' on 'GenPorShcShoppingCart'.";
    austin.db.IQuery query = pContext.getDBContext().newQuery(austin.db.QueryXML.GEN_POR_SHC_SHOPPING_CART_GETBYID, intValues, charValues);
    query.setErrMsg(msg);
    GenPorShcShoppingCart[] ret = ((GenPorShcShoppingCart[]) query.execute(inst()));

    // The same rule applies: more than one row throws, exactly one is returned, and none returns
    // null.
    if (ret.length > 1)
    {
      String errMsg = "Too many values returned by GenPorShcShoppingCart.getById(...).";
      throw new austin.error.AustinException(errMsg);
    }
    else
    {
      if (ret.length == 1)
      {
        return(ret[0]);
      }
      else
      {
        return(null);
      }
    }
  }

  /**************************************************************
   * Update Methods.
   **************************************************************/
  public static int update(austin.context.AustinContext pContext, GenPorShcShoppingCart pObj) 
    throws austin.error.AustinException
  {
    // The values being set come first and the cart id and sup company id come last, so the UPDATE
    // statement's placeholders must follow that order; the sup company id itself is not among the
    // values changed.
    int[] intValues = new int[] {pObj.getMktCompanyId()           ,
                                 pObj.getCustomerOrgId()          ,
                                 pObj.getTaxCharge()              ,
                                 pObj.getShippingCharge()         ,
                                 pObj.getCartId()                 ,
                                                                  pObj.getSupCompanyId()
                                 };
    // Same text conversions as insert, including null for a total price equal to Double.MIN_VALUE.
    String[] charValues = new String[] {pObj.getCartNumber()     ,
                                        pObj.getDescription()    ,
                                        pContext.getDateContext().formatJava4DBDateTime(pObj.getOrderDate()),
                                        (pObj.getTotalPrice() == Double.MIN_VALUE) 
                                        ? null : pObj.getTotalPrice()+"",
                                        pObj.getTaxableFlag()    ,
                                        pObj.getStatus()
                                        };
    String msg = "Failed to execute 'update' on 'GenPorShcShoppingCart'.";
    // A zero count means no row matched the id pair and raises an exception.
    int rowsAffected = pContext.getDBContext().executeUpdate(austin.db.QueryXML.GEN_POR_SHC_SHOPPING_CART_UPDATE, intValues, charValues, msg);
    if (rowsAffected == 0)
    {
      throw new austin.error.AustinException(msg);
    }
    return(rowsAffected);
  }

  public static int updateStatus(austin.context.AustinContext pContext, GenPorShcShoppingCart pObj) 
    throws austin.error.AustinException
  {
    // Only the status is written; the rest of pObj is ignored apart from its two id fields.
    int[] intValues = new int[] {pObj.getCartId()                 ,
                                                                  pObj.getSupCompanyId()
                                 };
    String[] charValues = new String[] {pObj.getStatus()
                                        };
    String msg = "Failed to execute 'updateStatus' on 'GenPorShcShoppingCart'.";
    int rowsAffected = pContext.getDBContext().executeUpdate(austin.db.QueryXML.GEN_POR_SHC_SHOPPING_CART_UPDATESTATUS, intValues, charValues, msg);
    if (rowsAffected == 0)
    {
      throw new austin.error.AustinException(msg);
    }
    return(rowsAffected);
  }

  /**************************************************************
   * Constructors
   **************************************************************/
  private void initialize()
  {
    // process passes this to toArray so that the returned array has the GenPorShcShoppingCart[]
    // runtime type the static methods cast to.
    _arrayTypeObj = GenPorShcShoppingCart.EMPTY_ARRAY;
  }

  public GenPorShcShoppingCartTable()
  {
    initialize();
  }

  // empty array giving the element type for toArray()
  private Object[] _arrayTypeObj;
  
}
// END OF GenPorShcShoppingCartTable
