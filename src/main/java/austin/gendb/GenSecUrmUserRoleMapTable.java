/*
 * Describes the tsec_urm_user_role_map table and reads and writes its rows. A static block fills
 * shared maps with column metadata, drop, create and synonym SQL, and two non-unique index
 * definitions, which the IGenDBTable getters read back. Static query methods build an IQuery from
 * a named QueryXML statement plus int and string arguments, and pass the single shared instance
 * from inst() as its IRsProcessor. In that instance, process walks the ResultSet and processRecord
 * maps each row's four columns into a GenSecUrmUserRoleMap. Insert and delete methods go through
 * executeUpdate instead, and only insert treats zero affected rows as a failure.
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
import java.util.ArrayList;

/**
 * object: tsec_urm_user_role_map
 */
public class GenSecUrmUserRoleMapTable implements IRsProcessor, IGenDBTable
{

  private static Logger logger = Logger.getLogger(GenSecUrmUserRoleMapTable.class.getName());
  /**
   * These public, mutable static collections are shared by every instance and filled once by the
   * static block. The getters return the same references, so a caller that changes one changes it
   * for all users.
   */
  public static java.util.HashMap indexes = null;
  public static ArrayList indexList = null;
  public static ArrayList tableColumns = null;
  public static java.util.HashMap tableInfo = null;
  public static java.util.HashMap indexInfo = null;
  /**
   * This is built during class initialisation, before the static block runs. That works because
   * the constructor only touches the instance field _arrayTypeObj and never the static maps.
   */
  private static GenSecUrmUserRoleMapTable _inst = new GenSecUrmUserRoleMapTable();

  public String getTableName()
  {
    return "tsec_urm_user_role_map";
  }

  public ArrayList getColumns()
  {
    return tableColumns;
  }

  public java.util.HashMap getIndexes()
  {
    return indexes;
  }

  public ArrayList getIndexList()
  {
    return indexList;
  }

  /**
   * Looks the name up in indexInfo and reads its TYPE entry. An unknown name yields null rather
   * than an exception.
   */
  public String getIndexType(String indexName)
  {
    String indexType = null;
    java.util.HashMap index = (java.util.HashMap) indexInfo.get(indexName);
    if (index != null)
    {
      indexType = (String) index.get("TYPE");
    }
    return indexType;
  }

  /**
   * Returns true only for UNIQUE_INDEX or UNIQUE_KEY. Both indexes defined here are
   * NON_UNIQUE_INDEX, so the result is false for them and also for any unknown name, whose type is
   * null.
   */
  public boolean isIndexUnique(String indexName)
  {
    String indexType = getIndexType(indexName);
    if (("UNIQUE_INDEX".equals(indexType)) || ("UNIQUE_KEY".equals(indexType)))
    {
      return true;
    }
    return false;
  }

  /**
   * Returns the column-name list stored in indexes, or null for an unknown index name.
   */
  public ArrayList getIndexColumns(String indexName)
  {
    return (ArrayList) getIndexes().get(indexName);
  }

  /**
   * The static block always sets tableInfo, so this null check only matters if the public field is
   * later cleared. The create and synonym getters follow the same rule.
   */
  public String getDropSql()
  {
    if (tableInfo != null)
    {
      return (String) tableInfo.get("DROP_STMT");
    }
    return null;
  }

  public String getCreateSql()
  {
    if (tableInfo != null)
    {
      return (String) tableInfo.get("CREATE_STMT");
    }
    return null;
  }

  public String getSynonymSql()
  {
    if (tableInfo != null)
    {
      return (String) tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }

  /**
   * Unlike the table getters, the index getters guard only the per-index entry and not indexInfo
   * itself. An unknown name returns null.
   */
  public String getIndexDropSql(String indexName)
  {
    java.util.HashMap index = (java.util.HashMap) indexInfo.get(indexName);
    if (index != null)
    {
      return (String) index.get("DROP_STMT");
    }
    return null;
  }

  public String getIndexCreateSql(String indexName)
  {
    java.util.HashMap index = (java.util.HashMap) indexInfo.get(indexName);
    if (index != null)
    {
      return (String) index.get("CREATE_STMT");
    }
    return null;
  }

  /**
   * Builds all metadata once, at class load. Each column is a map of NAME, TYPE and LENGTH, added
   * in table order. LENGTH holds precision and scale text such as "9, 0" and is empty for the char
   * flag column.
   */
  static
  {
    indexes = new java.util.HashMap();
    indexList = new ArrayList();
    tableColumns = new ArrayList();
    tableInfo = new java.util.HashMap();
    indexInfo = new java.util.HashMap();
    java.util.HashMap colInfo = null;
    java.util.HashMap index = null;

    colInfo = new java.util.HashMap();
    colInfo.put("NAME", "urm_company_id");
    colInfo.put("TYPE", "number");
    colInfo.put("LENGTH", "9, 0");
    tableColumns.add(colInfo);

    colInfo = new java.util.HashMap();
    colInfo.put("NAME", "urm_user_id");
    colInfo.put("TYPE", "number");
    colInfo.put("LENGTH", "9, 0");
    tableColumns.add(colInfo);

    colInfo = new java.util.HashMap();
    colInfo.put("NAME", "urm_role_id");
    colInfo.put("TYPE", "number");
    colInfo.put("LENGTH", "9, 0");
    tableColumns.add(colInfo);

    colInfo = new java.util.HashMap();
    colInfo.put("NAME", "urm_role_request_flag");
    colInfo.put("TYPE", "char_str");
    colInfo.put("LENGTH", "");
    tableColumns.add(colInfo);

    tableInfo.put("DROP_STMT", "\n"
        + " drop table tsec_urm_user_role_map cascade constraints;");
    // The {0} after the column list is left unfilled here, so the text must be completed by a
    // caller before it is valid SQL. The index CREATE_STMT strings carry the same placeholder.
    tableInfo.put("CREATE_STMT", "\n"
        + " create table tsec_urm_user_role_map\n"
        + " ( \n"
        + "     urm_company_id                number(9, 0),\n"
        + "     urm_user_id                   number(9, 0),\n"
        + "     urm_role_id                   number(9, 0),\n"
        + "     urm_role_request_flag         char\n"
        + " ) {0}\n"
        + " ;\n "
    );
    tableInfo.put("SYNONYM_STMT", "\n"
        + " drop synonym urm;\n"
        + " create synonym urm for tsec_urm_user_role_map;\n"
        + " \n "
    );

    // Column names in indexes are stored in upper case, while the SQL text uses lower case. The
    // list order matches the column order in the matching create statement.
    final String IDX_ISEC_URM_0 = "ISEC_URM_0";
    ArrayList indexColumns = new ArrayList();
    index = new java.util.HashMap();
    indexColumns.add("URM_USER_ID");
    indexColumns.add("URM_ROLE_ID");
    indexColumns.add("URM_COMPANY_ID");
    indexes.put(IDX_ISEC_URM_0, indexColumns);
    indexList.add(IDX_ISEC_URM_0);

    index.put("TYPE", "NON_UNIQUE_INDEX");
    index.put("DROP_STMT", "drop index isec_urm_0;");
    index.put("CREATE_STMT", "create index isec_urm_0 on tsec_urm_user_role_map (\n"
        + "         urm_user_id,\n"
        + "         urm_role_id,\n"
        + "         urm_company_id\n"
        + " )\n"
        + " {0};");
    indexInfo.put(IDX_ISEC_URM_0, index);

    // Uses the same three columns as ISEC_URM_0, but with role id and user id swapped in order.
    final String IDX_ISEC_URM_1 = "ISEC_URM_1";
    indexColumns = new ArrayList();
    index = new java.util.HashMap();
    indexColumns.add("URM_ROLE_ID");
    indexColumns.add("URM_USER_ID");
    indexColumns.add("URM_COMPANY_ID");
    indexes.put(IDX_ISEC_URM_1, indexColumns);
    indexList.add(IDX_ISEC_URM_1);

    index.put("TYPE", "NON_UNIQUE_INDEX");
    index.put("DROP_STMT", "drop index isec_urm_1;");
    index.put("CREATE_STMT", "create index isec_urm_1 on tsec_urm_user_role_map (\n"
        + "         urm_role_id,\n"
        + "         urm_user_id,\n"
        + "         urm_company_id\n"
        + " )\n"
        + " {0};");
    indexInfo.put(IDX_ISEC_URM_1, index);

  }

  /**
   * Returns the one instance built at class load. Every query method in this class passes it as
   * the row processor.
   */
  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * Reads each remaining row through processRecord, skips null records, and returns an Object[]
   * whose runtime type comes from _arrayTypeObj via toArray(T[]). The query methods cast this
   * result to GenSecUrmUserRoleMap[], so that cast relies on the constructor having set
   * _arrayTypeObj.
   */
  public Object process(
      AustinContext m_ctx,
      ResultSet resultSet) throws austin.error.AustinException, java.sql.SQLException
  {
    ArrayList result = new ArrayList();
    GenSecUrmUserRoleMap record = null;
    int i;

    i = 0;
    m_ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (resultSet.next())
    {
      i++;
      record = processRecord(m_ctx, resultSet);
      if (record != null)
      {
        result.add(record);

      }
    }
    Object[] retVal = result.toArray(_arrayTypeObj);
    m_ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    return retVal;
  }

  /**
   * Reads columns by position 1 to 4 as company id, user id, role id and request flag. The select
   * list behind any query processed here must return them in that order.
   */
  public GenSecUrmUserRoleMap processRecord(
      AustinContext m_ctx,
      ResultSet resultSet)
      throws austin.error.AustinException,
      java.sql.SQLException
  {
    GenSecUrmUserRoleMap record = null;
    int iIndex = 0;
    int iVal = 0;
    String sVal = null;

    // SQL NULL columns are replaced by the column default values
    iIndex++;
    iVal = resultSet.getInt(iIndex);
    // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A stored 0
    // stays 0, while NULL becomes COMPANY_ID_DEFAULT_VALUE. For example, NULL gives getInt 0,
    // wasNull is true, and the result is -1 unless the default was changed.
    int urmCompanyId = (iVal != 0 ? iVal : (resultSet.wasNull() ? COMPANY_ID_DEFAULT_VALUE : iVal));

    iIndex++;
    iVal = resultSet.getInt(iIndex);
    int urmUserId = (iVal != 0 ? iVal : (resultSet.wasNull() ? USER_ID_DEFAULT_VALUE : iVal));

    iIndex++;
    iVal = resultSet.getInt(iIndex);
    int urmRoleId = (iVal != 0 ? iVal : (resultSet.wasNull() ? ROLE_ID_DEFAULT_VALUE : iVal));

    iIndex++;
    sVal = resultSet.getString(iIndex);
    // getString returns null for SQL NULL, so no wasNull call is needed. NULL becomes
    // ROLE_REQUEST_FLAG_DEFAULT_VALUE, which is an empty string unless changed.
    String urmRoleRequestFlag = (sVal != null ? sVal : ROLE_REQUEST_FLAG_DEFAULT_VALUE);

    record = new GenSecUrmUserRoleMap(urmCompanyId, urmUserId, urmRoleId, urmRoleRequestFlag);
    return record;
  }

  /**
   * The where text is passed to newQuery as given. Unlike the named get methods, this sets no
   * argument arrays and no error message.
   */
  public static GenSecUrmUserRoleMap[] execDynQuery(
      AustinContext m_ctx, String where)
      throws austin.error.AustinException
  {
    IQuery query = null;
    query = m_ctx.getDBContext().newQuery(where);
    return (GenSecUrmUserRoleMap[]) query.execute(GenSecUrmUserRoleMapTable.inst());
  }

  /**
   * Binds the three ids as int arguments in company, user, role order, and the flag as the only
   * string argument. Zero affected rows becomes an AustinException carrying the same message that
   * was given to executeUpdate.
   */
  public static int insert(
      AustinContext m_ctx,
      GenSecUrmUserRoleMap record)
      throws austin.error.AustinException
  {
    int retVal = 0;
    String errMsg = "Failed to insert 'GenSecUrmUserRoleMap' object.";
    int[] iArgs = {
        record.getCompanyId(), record.getUserId(), record.getRoleId()
    };
    String[] sArgs = {
        record.getRoleRequestFlag()
    };
    retVal = m_ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_INSERT, iArgs, sArgs, errMsg);

    if (retVal == 0)
    {
      throw new AustinException(errMsg);
    }
    return retVal;
  }

  /**
   * The delete methods return the affected-row count unchanged. Unlike insert, zero rows is not an
   * error for them.
   */
  public static int delByCompany(
      AustinContext m_ctx,
      int urmCompanyId)
      throws austin.error.AustinException
  {
    int retVal = 0;
    String errMsg = "Failed to execute 'delByCompany' on 'GenSecUrmUserRoleMap'.";
    int[] iArgs = {
        urmCompanyId
    };
    String[] sArgs = null;
    retVal = m_ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_DELBYCOMPANY, iArgs, sArgs, errMsg);
    return retVal;
  }

  /**
   * The ids are bound in company, user, role order, the same order as the parameters, not the
   * order in the method name.
   */
  public static int delByCompanyRoleUser(
      AustinContext m_ctx,
      int urmCompanyId,
      int urmUserId,
      int urmRoleId)
      throws austin.error.AustinException
  {
    int retVal = 0;
    String errMsg = "Failed to execute 'delByCompanyRoleUser' on 'GenSecUrmUserRoleMap'.";
    int[] iArgs = {
        urmCompanyId, urmUserId, urmRoleId
    };
    String[] sArgs = null;
    retVal = m_ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_DELBYCOMPANYROLEUSER, iArgs, sArgs, errMsg);
    return retVal;
  }

  public static int delByCompanyUser(
      AustinContext m_ctx,
      int urmCompanyId,
      int urmUserId)
      throws austin.error.AustinException
  {
    int retVal = 0;
    String errMsg = "Failed to execute 'delByCompanyUser' on 'GenSecUrmUserRoleMap'.";
    int[] iArgs = {
        urmCompanyId, urmUserId
    };
    String[] sArgs = null;
    retVal = m_ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_DELBYCOMPANYUSER, iArgs, sArgs, errMsg);
    return retVal;
  }

  public static int delByUser(
      AustinContext m_ctx,
      int urmUserId)
      throws austin.error.AustinException
  {
    int retVal = 0;
    String errMsg = "Failed to execute 'delByUser' on 'GenSecUrmUserRoleMap'.";
    int[] iArgs = {
        urmUserId
    };
    String[] sArgs = null;
    retVal = m_ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_DELBYUSER, iArgs, sArgs, errMsg);
    return retVal;
  }

  public static GenSecUrmUserRoleMap[] getByCompany(
      AustinContext m_ctx,
      int urmCompanyId)
      throws austin.error.AustinException
  {
    IQuery query = null;
    String errMsg = "Failed to execute 'getByCompany' on 'GenSecUrmUserRoleMap'.";
    int[] iArgs = {
        urmCompanyId
    };
    String[] sArgs = null;
    query = m_ctx.getDBContext().newQuery(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYCOMPANY, iArgs, sArgs);
    query.setErrMsg(errMsg);
    return (GenSecUrmUserRoleMap[]) query.execute(GenSecUrmUserRoleMapTable.inst());
  }

  /**
   * Expects at most one row. More than one row throws AustinException, exactly one row is
   * returned, and no rows gives null, which callers must handle.
   */
  public static GenSecUrmUserRoleMap getByCompanyRoleUser(
      AustinContext m_ctx,
      int urmCompanyId,
      int urmUserId,
      int urmRoleId)
      throws austin.error.AustinException
  {
    IQuery query = null;
    String errMsg = "Failed to execute 'getByCompanyRoleUser' on 'GenSecUrmUserRoleMap'.";
    int[] iArgs = {
        urmCompanyId, urmUserId, urmRoleId
    };
    String[] sArgs = null;
    query = m_ctx.getDBContext().newQuery(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYCOMPANYROLEUSER, iArgs, sArgs);
    query.setErrMsg(errMsg);
    GenSecUrmUserRoleMap[] retArray = (GenSecUrmUserRoleMap[]) query.execute(GenSecUrmUserRoleMapTable.inst());
    if (retArray.length > 1)
    {
      throw new AustinException("Too many values returned by GenSecUrmUserRoleMap.getByCompanyRoleUser(...).");
    }
    else if (retArray.length == 1)
    {
      return retArray[0];
    }
    else
    {
      return null;
    }
  }

  public static GenSecUrmUserRoleMap[] getByCompanyUser(
      AustinContext m_ctx,
      int urmCompanyId,
      int urmUserId)
      throws austin.error.AustinException
  {
    IQuery query = null;
    String errMsg = "Failed to execute 'getByCompanyUser' on 'GenSecUrmUserRoleMap'.";
    int[] iArgs = {
        urmCompanyId, urmUserId
    };
    String[] sArgs = null;
    query = m_ctx.getDBContext().newQuery(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYCOMPANYUSER, iArgs, sArgs);
    query.setErrMsg(errMsg);
    return (GenSecUrmUserRoleMap[]) query.execute(GenSecUrmUserRoleMapTable.inst());
  }

  public static GenSecUrmUserRoleMap[] getByUser(
      AustinContext m_ctx,
      int urmUserId)
      throws austin.error.AustinException
  {
    IQuery query = null;
    String errMsg = "Failed to execute 'getByUser' on 'GenSecUrmUserRoleMap'.";
    int[] iArgs = {
        urmUserId
    };
    String[] sArgs = null;
    query = m_ctx.getDBContext().newQuery(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYUSER, iArgs, sArgs);
    query.setErrMsg(errMsg);
    return (GenSecUrmUserRoleMap[]) query.execute(GenSecUrmUserRoleMapTable.inst());
  }

  public static GenSecUrmUserRoleMap[] getByRole(
      AustinContext m_ctx,
      int urmRoleId)
      throws austin.error.AustinException
  {
    IQuery query = null;
    String errMsg = "Failed to execute 'getByRole' on 'GenSecUrmUserRoleMap'.";
    int[] iArgs = {
        urmRoleId
    };
    String[] sArgs = null;
    query = m_ctx.getDBContext().newQuery(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYROLE, iArgs, sArgs);
    query.setErrMsg(errMsg);
    return (GenSecUrmUserRoleMap[]) query.execute(GenSecUrmUserRoleMapTable.inst());
  }

  /**
   * processRecord substitutes these for SQL NULL columns. They are public and not final, so
   * changing one alters every later read.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int USER_ID_DEFAULT_VALUE = -1;
  public static int ROLE_ID_DEFAULT_VALUE = -1;
  public static String ROLE_REQUEST_FLAG_DEFAULT_VALUE = "";
  /**
   * Passed to toArray in process to fix the element type of the returned array. initialize sets it
   * from GenSecUrmUserRoleMap.EMPTY_ARRAY.
   */
  private Object[] _arrayTypeObj = null;

  private final void initialize()
  {
    _arrayTypeObj = GenSecUrmUserRoleMap.EMPTY_ARRAY;
  }

  public GenSecUrmUserRoleMapTable()
  {
    initialize();
  }

}
