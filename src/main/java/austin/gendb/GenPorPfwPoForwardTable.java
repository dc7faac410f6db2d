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
 * Table definition and row reader for tpor_pfw_po_forward. Column order in the metadata, in
 * CREATE_STMT, in insert and in processRecord has to stay the same.
 */
public class GenPorPfwPoForwardTable
    implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenPorPfwPoForwardTable.class.getName());

  //-------------------------------------------------------
  // Table/Index Definitions
  //-------------------------------------------------------

  public static HashMap indexes;
  public static ArrayList indexList;
  public static ArrayList tableColumns;
  public static HashMap tableInfo;
  public static HashMap indexInfo;

  static
  {
    indexes = new HashMap();
    indexList = new ArrayList();
    tableColumns = new ArrayList();
    tableInfo = new HashMap();
    indexInfo = new HashMap();

    // Define table columns
    HashMap hmCol;

    // The type is number(9, 0), unlike the number(9) used for the other tables' company ids. Both
    // the metadata and CREATE_STMT carry the "9, 0".
    hmCol = new HashMap();
    hmCol.put("NAME", "pfw_company_id");
    hmCol.put("TYPE", "number");
    hmCol.put("LENGTH", "9, 0");
    tableColumns.add(hmCol);

    hmCol = new HashMap();
    hmCol.put("NAME", "pfw_emails");
    hmCol.put("TYPE", "varchar2");
    hmCol.put("LENGTH", "2000");
    tableColumns.add(hmCol);

    hmCol = new HashMap();
    hmCol.put("NAME", "pfw_url_fwd");
    hmCol.put("TYPE", "varchar2");
    hmCol.put("LENGTH", "2000");
    tableColumns.add(hmCol);


    // Define table info
    tableInfo.put("DROP_STMT", "\n drop table tpor_pfw_po_forward cascade constraints;");
    tableInfo.put("CREATE_STMT", "\n create table tpor_pfw_po_forward\n "+
                                 "( \n"+
                                 "     pfw_company_id                number(9, 0),\n"+
                                 "     pfw_emails                    varchar2(2000),\n"+
                                 "     pfw_url_fwd                   varchar2(2000)\n"+
                                 " ) {0}\n"+
                                 " ;\n ");
    // No index is defined for this table, so indexes, indexList and indexInfo stay empty, and
    // every index lookup returns null or false.
    tableInfo.put("SYNONYM_STMT","\n drop synonym pfw;\n create synonym pfw for tpor_pfw_po_forward;\n \n ");


  }

  public String getTableName() { return "tpor_pfw_po_forward"; }
  public ArrayList getColumns() { return tableColumns; }
  public HashMap getIndexes() { return indexes; }
  public ArrayList getIndexList() { return indexList; }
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
        if("UNIQUE_INDEX".equals(strIdxType) || "UNIQUE_KEY".equals(strIdxType))
        {
          bRet = true;
        }
     }
     return bRet;
  }
  public ArrayList getIndexColumns(String p_strIndexName)
  {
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
  private static GenPorPfwPoForwardTable _inst = new GenPorPfwPoForwardTable();
  /**
   * Shared instance with no per-call state.
   */
  public static IRsProcessor inst() { return _inst; }

  private Object[] _arrayTypeObj;
  private void initFields()
  {
      // The typed empty array makes process return a GenPorPfwPoForward[], which the casts below
      // depend on.
      _arrayTypeObj = GenPorPfwPoForward.EMPTY_ARRAY;
  }
  public GenPorPfwPoForwardTable() { initFields(); }

  //-------------------------------------------------------
  // Default values
  //-------------------------------------------------------
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static String EMAILS_DEFAULT_VALUE = "";
  public static String URL_FWD_DEFAULT_VALUE = "";


  //-------------------------------------------------------
  // Implement interface IRsProcessor
  //-------------------------------------------------------

  /**
   * Process a result set, instantiating poFwd and adding to a list
   * @param p_context The AustinContext object
   * @param p_rs The result set to iterate over
   * @return The array of GenPorPfwPoForward objects
   */
  public Object process(AustinContext p_context, ResultSet p_rs) throws AustinException, SQLException
  {
    ArrayList objArr = new ArrayList();
    GenPorPfwPoForward obj = null;
    int nIdx = 0;

    p_context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (p_rs.next()) {
      nIdx++;
      obj = processRecord(p_context, p_rs);
      if (obj != null) objArr.add(obj);
    }

    // Returns an empty typed array when there are no rows.
    Object[] oRet = objArr.toArray(_arrayTypeObj);
    p_context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

    return oRet;
  }

  /**
   * Read the result set's columns into a GenPorPfwPoForward, if possible
   * @param p_context The AustinContext object
   * @param p_rs The result set to read from
   * @return The GenPorPfwPoForward
   */
  public GenPorPfwPoForward processRecord(AustinContext p_context, ResultSet p_rs) throws AustinException, SQLException
  {
    int nTmp = 0;
    String strTmp = null;
    // Reads by position: company id, emails, url. When getInt returns 0, wasNull tells NULL (which
    // becomes -1) apart from a real 0.
    return new GenPorPfwPoForward(
       ( ( nTmp = p_rs.getInt(1)) ==  0 ? (p_rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : nTmp) : nTmp ),
       ( ( strTmp = p_rs.getString(2) ) == null ? EMAILS_DEFAULT_VALUE : strTmp ),
       ( ( strTmp = p_rs.getString(3) ) == null ? URL_FWD_DEFAULT_VALUE : strTmp ) );
  }


  //-------------------------------------------------------
  // Dynamic query method (inst)
  //-------------------------------------------------------

  /**
   * Execute a dynamic query to get poFwd(s)
   * @param p_context The AustinContext object
   * @param p_strDynamicSql The query to execute
   * @return The array of GenPorPfwPoForward objects
   */
  public static GenPorPfwPoForward[] execDynQuery(AustinContext p_context, String p_strDynamicSql)
      throws AustinException
  {
    // The select list of the given SQL must match the three-column order that processRecord reads.
    IQuery query = p_context.getDBContext().newQuery(p_strDynamicSql);
    return (GenPorPfwPoForward[])query.execute(inst());
  }


  //-------------------------------------------------------
  // Utility methods
  //-------------------------------------------------------

  /**
   * Inserts poFwd object to the db
   * @param p_context The AustinContext object
   * @param p_obj The GenPorPfwPoForward to insert
   * @return The number of objects inserted
   */
  public static int insert(AustinContext p_context, GenPorPfwPoForward p_obj)
      throws AustinException
  {
    int nRet = 0;
    // Every column is bound, including company id, so the caller supplies the key.
    int[] intParams = new int[] { p_obj.getCompanyId() };
    String[] strParams = new String[] { p_obj.getEmails(), p_obj.getUrlFwd() };
    String strMsg = "Failed to insert 'GenPorPfwPoForward' object.";

    // A result of 0 rows is raised as an exception, so a successful return is at least 1.
    if((nRet = p_context.getDBContext().executeUpdate(QueryXML.GEN_POR_PFW_PO_FORWARD_INSERT, intParams, strParams, strMsg)) == 0)
    {
       throw new AustinException(strMsg);
    }

    return nRet;
  }

  /**
   * Delete poFwd by company
   * @param p_context The AustinContext object
   * @param p_companyId The company_id of the poFwd(s) to delete
   * @return The number of poFwd objects deleted
   */
  public static int delByCompany(AustinContext p_context, int p_companyId)
      throws AustinException
  {
    int[] intParams = new int[] { p_companyId };
    // Removes all rows for the company. The return is 0 if none existed.
    return p_context.getDBContext().executeUpdate(
      QueryXML.GEN_POR_PFW_PO_FORWARD_DELBYCOMPANY, intParams, null, "Failed to execute 'delByCompany' on 'GenPorPfwPoForward'.");
  }

  /**
   * Get poFwd by company
   * @param p_context The AustinContext object
   * @param p_companyId The company_id of the poFwd to get
   * @return The poFwd object
   */
  public static GenPorPfwPoForward getByCompany(AustinContext p_context, int p_companyId)
      throws AustinException
  {
    int[] intParams = new int[] { p_companyId };
    String[] strParams = null;
    String strMsg = "Failed to execute 'getByCompany' on 'GenPorPfwPoForward'.";
    IQuery query = p_context.getDBContext().newQuery(QueryXML.GEN_POR_PFW_PO_FORWARD_GETBYCOMPANY, intParams, strParams);
    query.setErrMsg(strMsg);

    GenPorPfwPoForward[] objArr = (GenPorPfwPoForward[])query.execute(inst());
    GenPorPfwPoForward retObj = null;
    // The company id acts as the lookup key: no row gives null, and more than one row throws.
    if(objArr.length > 1) throw new  AustinException("Too many values returned by GenPorPfwPoForward.getByCompany(...).");
    else if(objArr.length == 1) retObj = objArr[0];
    return retObj;
  }

}
