/*
 * Describes the tctg_csa_cat_sys_attr table and maps its rows to GenCtgCsaCatSysAttr objects. The
 * static initializer fills five shared static collections once: column specs, index column lists,
 * index order, table DDL and index DDL. The IGenDBTable getters hand those collections out
 * directly. The static query methods pack int and string parameter arrays, pair them with a
 * QueryXML id and pass them to the context's DB context. Updates return the affected-row count.
 * Reads execute an IQuery with the singleton from inst(), whose process turns each result set into
 * a GenCtgCsaCatSysAttr array.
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

public class GenCtgCsaCatSysAttrTable implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenCtgCsaCatSysAttrTable.class
      .getName());

  /**
   * Index name mapped to its ordered list of upper-case column names; the same object is returned
   * by getIndexes and getIndexColumns, so changes through either are seen everywhere.
   */
  public static HashMap indexes;
  /**
   * Index names in definition order, kept alongside the HashMap because HashMap iteration order is
   * unspecified.
   */
  public static ArrayList indexList;
  public static ArrayList tableColumns;
  /**
   * Table-level DDL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
   */
  public static HashMap tableInfo;
  /**
   * Index name mapped to a map holding TYPE, DROP_STMT and CREATE_STMT for that index.
   */
  public static HashMap indexInfo;
  static
  {
    indexes = new HashMap();
    indexList = new ArrayList();
    tableColumns = new ArrayList();
    tableInfo = new HashMap();
    indexInfo = new HashMap();

    {
      // Each column is a map of NAME, TYPE and LENGTH strings, where LENGTH may hold precision and
      // scale such as "9, 0". The list order matches CREATE_STMT and the positions 1 to 7 that
      // processRecord reads.
      HashMap columnInfo = new HashMap();
      columnInfo.put("NAME", "csa_company_id");
      columnInfo.put("TYPE", "number");
      columnInfo.put("LENGTH", "9");
      tableColumns.add(columnInfo);
    }
    {
      HashMap columnInfo = new HashMap();
      columnInfo.put("NAME", "csa_cat_tree_id");
      columnInfo.put("TYPE", "number");
      columnInfo.put("LENGTH", "9");
      tableColumns.add(columnInfo);
    }
    {
      HashMap columnInfo = new HashMap();
      columnInfo.put("NAME", "csa_category_id");
      columnInfo.put("TYPE", "number");
      columnInfo.put("LENGTH", "9");
      tableColumns.add(columnInfo);
    }
    {
      HashMap columnInfo = new HashMap();
      columnInfo.put("NAME", "csa_name");
      columnInfo.put("TYPE", "varchar2");
      columnInfo.put("LENGTH", "100");
      tableColumns.add(columnInfo);
    }
    {
      HashMap columnInfo = new HashMap();
      columnInfo.put("NAME", "csa_value");
      columnInfo.put("TYPE", "varchar2");
      columnInfo.put("LENGTH", "3000");
      tableColumns.add(columnInfo);
    }
    {
      HashMap columnInfo = new HashMap();
      columnInfo.put("NAME", "csa_version_id");
      columnInfo.put("TYPE", "number");
      columnInfo.put("LENGTH", "9, 0");
      tableColumns.add(columnInfo);
    }
    {
      HashMap columnInfo = new HashMap();
      columnInfo.put("NAME", "csa_next_version_id");
      columnInfo.put("TYPE", "number");
      columnInfo.put("LENGTH", "9, 0");
      tableColumns.add(columnInfo);
    }
    // set up table information
    tableInfo.put("DROP_STMT", "\n drop table tctg_csa_cat_sys_attr cascade constraints;");
    // The {0} after the closing parenthesis is left in place, and getCreateSql returns the text
    // with the placeholder still in it.
    tableInfo.put("CREATE_STMT", "\n create table tctg_csa_cat_sys_attr\n ( \n     csa_company_id                number(9),\n     csa_cat_tree_id               number(9),\n     csa_category_id               number(9),\n     csa_name                      varchar2(100),\n     csa_value                     varchar2(3000),\n     csa_version_id                number(9, 0),\n     csa_next_version_id           number(9, 0)\n ) {0}\n ;\n ");
    // Holds two statements, dropping the synonym csa and then recreating it for this table.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym csa;\n create synonym csa for tctg_csa_cat_sys_attr;\n \n ");

    // set up index 0.
    {
      // Column names are kept in upper case here while the CREATE text uses lower case; only this
      // list feeds getIndexColumns.
      ArrayList indexColumns = new ArrayList();
      HashMap indexColumnInfo = new HashMap();
      indexColumns.add("CSA_CATEGORY_ID");
      indexColumns.add("CSA_NEXT_VERSION_ID");
      indexColumns.add("CSA_VERSION_ID");
      indexColumns.add("CSA_COMPANY_ID");
      // The name goes into both indexes and indexList, so the two stay in step for every index
      // defined below.
      indexes.put("ICTG_CSA_0", indexColumns);
      indexList.add("ICTG_CSA_0");

      // All three indexes here are NON_UNIQUE_INDEX, so isIndexUnique returns false for each of
      // them.
      indexColumnInfo.put("TYPE", "NON_UNIQUE_INDEX");
      indexColumnInfo.put("DROP_STMT", "drop index ictg_csa_0;");
      indexColumnInfo.put("CREATE_STMT", "create index ictg_csa_0 on tctg_csa_cat_sys_attr (\n         csa_category_id,\n         csa_next_version_id,\n         csa_version_id,\n         csa_company_id\n )\n {0};");
      indexInfo.put("ICTG_CSA_0", indexColumnInfo);
    }

    // set up index 1.
    {
      ArrayList indexColumns = new ArrayList();
      HashMap indexColumnInfo = new HashMap();
      indexColumns.add("CSA_NAME");
      indexColumns.add("CSA_VALUE");
      indexColumns.add("CSA_NEXT_VERSION_ID");
      indexColumns.add("CSA_VERSION_ID");
      indexColumns.add("CSA_CAT_TREE_ID");
      indexColumns.add("CSA_COMPANY_ID");
      indexes.put("ICTG_CSA_1", indexColumns);
      indexList.add("ICTG_CSA_1");

      indexColumnInfo.put("TYPE", "NON_UNIQUE_INDEX");
      indexColumnInfo.put("DROP_STMT", "drop index ictg_csa_1;");
      indexColumnInfo.put("CREATE_STMT", "create index ictg_csa_1 on tctg_csa_cat_sys_attr (\n         csa_name,\n         csa_value,\n         csa_next_version_id,\n         csa_version_id,\n         csa_cat_tree_id,\n         csa_company_id\n )\n {0};");
      indexInfo.put("ICTG_CSA_1", indexColumnInfo);
    }

    // set up index 2.
    {
      ArrayList indexColumns = new ArrayList();
      HashMap indexColumnInfo = new HashMap();
      indexColumns.add("CSA_CAT_TREE_ID");
      indexColumns.add("CSA_NAME");
      indexColumns.add("CSA_NEXT_VERSION_ID");
      indexColumns.add("CSA_VERSION_ID");
      indexes.put("ICTG_CSA_2", indexColumns);
      indexList.add("ICTG_CSA_2");

      indexColumnInfo.put("TYPE", "NON_UNIQUE_INDEX");
      indexColumnInfo.put("DROP_STMT", "drop index ictg_csa_2;");
      indexColumnInfo.put("CREATE_STMT", "create index ictg_csa_2 on tctg_csa_cat_sys_attr (\n         csa_cat_tree_id,\n         csa_name,\n         csa_next_version_id,\n         csa_version_id\n )\n {0};");
      indexInfo.put("ICTG_CSA_2", indexColumnInfo);
    }

  }

  public String getTableName()
  {
    return "tctg_csa_cat_sys_attr";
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
   * Returns null for a name not in indexInfo rather than throwing.
   */
  public String getIndexType(String index)
  {
    HashMap idx = (HashMap) indexInfo.get(index);
    if (idx != null)
    {
      return (String) idx.get("TYPE");
    }
    return null;
  }

  /**
   * True only for UNIQUE_INDEX or UNIQUE_KEY; an unknown index gives a null type, and calling
   * equals on the literal turns that into false.
   */
  public boolean isIndexUnique(String index)
  {
    String info = getIndexType(index);
    if ("UNIQUE_INDEX".equals(info) || "UNIQUE_KEY".equals(info))
    {
      return true;
    }
    return false;
  }

  /**
   * Returns null for an unknown index; otherwise returns the shared list itself, not a copy.
   */
  public ArrayList getIndexColumns(String index)
  {
    return (ArrayList) getIndexes().get(index);
  }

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

  public String getIndexDropSql(String index)
  {
    HashMap idx = (HashMap) indexInfo.get(index);
    if (idx != null)
    {
      return (String) idx.get("DROP_STMT");
    }
    return null;
  }

  public String getIndexCreateSql(String index)
  {
    HashMap idx = (HashMap) indexInfo.get(index);
    if (idx != null)
    {
      return (String) idx.get("CREATE_STMT");
    }
    return null;
  }
  
  /**
   * One shared processor passed to every read. process keeps its row list in locals and only reads
   * arrayTypeObj, so reusing it carries no state between queries. Its textual position puts it
   * after the static block, so the tables are filled before the constructor runs.
   */
  private static GenCtgCsaCatSysAttrTable instance = new GenCtgCsaCatSysAttrTable();

  public static IRsProcessor inst()
  {
    return instance;
  }
  
  /**
   * Substituted by processRecord when a column is SQL NULL: -1 for ints and "" for strings. They
   * are non-final, so reassigning one changes the mapping for all later reads.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
  public static int CATEGORY_ID_DEFAULT_VALUE = -1;
  public static String NAME_DEFAULT_VALUE = "";
  public static String VALUE_DEFAULT_VALUE = "";
  public static int VERSION_ID_DEFAULT_VALUE = -1;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
  
  /**
   * Typed zero-length array handed to toArray, whose runtime type decides the type of the result.
   * The GenCtgCsaCatSysAttr[] casts in the query methods work only if it is an array of that type.
   */
  private Object[] arrayTypeObj;

  private final void initFields()
  {
    arrayTypeObj = GenCtgCsaCatSysAttr.EMPTY_ARRAY;
  }
  
  public GenCtgCsaCatSysAttrTable()
  {
    initFields();
  }

  // IRsProcessor's methods
  public Object process(AustinContext context, ResultSet rs)
      throws AustinException, SQLException 
  {
    // Rows for which processRecord returns null are skipped. An empty result set yields a
    // zero-length array, not null.
    ArrayList items = new ArrayList();
    int i = 0;
    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (rs.next())
    {
      i++;
      GenCtgCsaCatSysAttr obj = processRecord(context, rs);
      if (obj != null)
      {
      items.add(obj);
      }
    }
    // toArray with a zero-length argument allocates a new array of exactly items.size() with the
    // same component type.
    Object[] ret = items.toArray(this.arrayTypeObj);
    context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    return ret;
  }

  public GenCtgCsaCatSysAttr processRecord(AustinContext context, ResultSet rs)
      throws AustinException, SQLException 
  {
    // p walks positions 1 to 7, so the query's select list must return the columns in the order of
    // tableColumns.
    int p = 1;
    GenCtgCsaCatSysAttr obj = null;
    int value0;
    int value1;
    int value2;
    String value3;
    String value4;
    int value5;
    int value6;

    {
      // getInt reports SQL NULL as 0, so wasNull is checked only when the value read is 0,
      // immediately after that read. A NULL csa_company_id becomes -1 while a stored 0 stays 0.
      // getString returns null for NULL, which becomes "".
      obj = new GenCtgCsaCatSysAttr(
      ((value0 = rs.getInt(p++)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : value0) : value0,
      ((value1 = rs.getInt(p++)) == 0) ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : value1) : value1,
      ((value2 = rs.getInt(p++)) == 0) ? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : value2) : value2,
      ((value3 = rs.getString(p++)) == null) ? NAME_DEFAULT_VALUE : value3,
      ((value4 = rs.getString(p++)) == null) ? VALUE_DEFAULT_VALUE : value4,
      ((value5 = rs.getInt(p++)) == 0) ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : value5) : value5,
      ((value6 = rs.getInt(p++)) == 0) ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : value6) : value6);
    }
    return obj;
  }

  // other methods for dynamic query
  public static GenCtgCsaCatSysAttr[] execDynQuery(AustinContext context,
      String dynSql) throws AustinException
  {
    // Runs whatever SQL text is supplied; its rows go through the same positional mapping, so it
    // has to select the seven columns in table order.
    IQuery query = context.getDBContext().newQuery(dynSql);
    return (GenCtgCsaCatSysAttr[]) query.execute(GenCtgCsaCatSysAttrTable.inst());
  }

  // methods that execute predefined static query 'insert'.
  public static int insert(AustinContext context,
      GenCtgCsaCatSysAttr obj) throws AustinException
  {
    // Ints and strings are bound from separate arrays. The ints go in the order company, cat tree,
    // category, version, next version, and the strings go as name, value. The statement behind the
    // QueryXML id has to expect them in that order.
    String errMsg = "Failed to insert 'GenCtgCsaCatSysAttr' object.";
    int sqlId = QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_INSERT;
    int intParams[] = 
    {
      obj.getCompanyId(),
      obj.getCatTreeId(),
      obj.getCategoryId(),
      obj.getVersionId(),
      obj.getNextVersionId(),
    };
    String stringParams[] = 
    {
      obj.getName(),
      obj.getValue(),
    };
    int ret = 0;
    ret = context.getDBContext().executeUpdate(sqlId, intParams, stringParams, errMsg);        
    // Zero affected rows is treated as failure here, whereas the delete methods simply return 0.
    if (ret == 0)
    {
      throw new AustinException(errMsg);
    }
    return ret;
  }

  // methods that execute predefined static query 'delByIdVersion'.
  public static int delByIdVersion(AustinContext context,
      int companyId,
      int catTreeId,
      int categoryId,
      int nextVersionId) throws AustinException
  {
    // Returns the number of rows removed; 0 is a normal result and is not raised as an error. No
    // string parameters are bound, so null is passed.
    String errMsg = "Failed to execute 'delByIdVersion' on 'GenCtgCsaCatSysAttr'.";
    int sqlId = QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_DELBYIDVERSION;
    int intParams[] = 
    {
      companyId,
      catTreeId,
      categoryId,
      nextVersionId,
    };
    int ret = 0;
    ret = context.getDBContext().executeUpdate(sqlId, intParams, null, errMsg);            
    return ret;
  }

  // methods that execute predefined static query 'delByIdVersionGE'.
  public static int delByIdVersionGE(AustinContext context,
      int companyId,
      int catTreeId,
      int nextVersionId) throws AustinException
  {
    // Same pattern with three int parameters; what the GE comparison applies to lies in the
    // statement behind the QueryXML id.
    String errMsg = "Failed to execute 'delByIdVersionGE' on 'GenCtgCsaCatSysAttr'.";
    int sqlId = QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_DELBYIDVERSIONGE;
    int intParams[] = 
    {
      companyId,
      catTreeId,
      nextVersionId,
    };
    int ret = 0;
    ret = context.getDBContext().executeUpdate(sqlId, intParams, null, errMsg);            
    return ret;
  }

  // methods that execute predefined static query 'delByCategoryId'.
  public static int delByCategoryId(AustinContext context,
      int companyId,
      int categoryId) throws AustinException
  {
    String errMsg = "Failed to execute 'delByCategoryId' on 'GenCtgCsaCatSysAttr'.";
    int sqlId = QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_DELBYCATEGORYID;
    int intParams[] = 
    {
      companyId,
      categoryId,
    };
    int ret = 0;
    ret = context.getDBContext().executeUpdate(sqlId, intParams, null, errMsg);            
    return ret;
  }

  // methods that execute predefined static query 'delByCatTreeId'.
  public static int delByCatTreeId(AustinContext context,
      int companyId,
      int catTreeId) throws AustinException
  {
    String errMsg = "Failed to execute 'delByCatTreeId' on 'GenCtgCsaCatSysAttr'.";
    int sqlId = QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_DELBYCATTREEID;
    int intParams[] = 
    {
      companyId,
      catTreeId,
    };
    int ret = 0;
    ret = context.getDBContext().executeUpdate(sqlId, intParams, null, errMsg);            
    return ret;
  }

  // methods that execute predefined static query 'getByCategoryId'.
  public static GenCtgCsaCatSysAttr[] getByCategoryId(AustinContext context,
      int companyId,
      int categoryId,
      int currentVersionId,
      int nextVersionId) throws AustinException
  {
    // Builds the query from the QueryXML id and both parameter arrays, attaches the message used
    // on failure, then executes it through the shared row processor.
    String errMsg = "Failed to execute 'getByCategoryId' on 'GenCtgCsaCatSysAttr'.";
    int intParams[] = 
    {
      companyId,
      categoryId,
      currentVersionId,
      nextVersionId,
    };
    String stringParams[] = null;
    IQuery query = context.getDBContext().newQuery(
                     QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_GETBYCATEGORYID,
                     intParams, 
                     stringParams);
    query.setErrMsg(errMsg);
    return (GenCtgCsaCatSysAttr[]) query.execute(GenCtgCsaCatSysAttrTable.inst());
  }

  // methods that execute predefined static query 'getByCategoryTreeId'.
  public static GenCtgCsaCatSysAttr[] getByCategoryTreeId(AustinContext context,
      int companyId,
      int catTreeId,
      int categoryId,
      int currentVersionId) throws AustinException
  {
    // The four ints are bound in the order company, cat tree, category, current version.
    String errMsg = "Failed to execute 'getByCategoryTreeId' on 'GenCtgCsaCatSysAttr'.";
    int intParams[] = 
    {
      companyId,
      catTreeId,
      categoryId,
      currentVersionId,
    };
    String stringParams[] = null;
    IQuery query = context.getDBContext().newQuery(
                     QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_GETBYCATEGORYTREEID,
                     intParams, 
                     stringParams);
    query.setErrMsg(errMsg);
    return (GenCtgCsaCatSysAttr[]) query.execute(GenCtgCsaCatSysAttrTable.inst());
  }

  // methods that execute predefined static query 'getByCtrIdName'.
  public static GenCtgCsaCatSysAttr[] getByCtrIdName(AustinContext context,
      int companyId,
      int catTreeId,
      String name,
      int currentVersionId,
      int nextVersionId) throws AustinException
  {
    // name travels in the string array, while the four ints keep their own order: company, cat
    // tree, current version, next version.
    String errMsg = "Failed to execute 'getByCtrIdName' on 'GenCtgCsaCatSysAttr'.";
    int intParams[] = 
    {
      companyId,
      catTreeId,
      currentVersionId,
      nextVersionId,
    };
    String stringParams[] = 
    {
      name,
    };
    IQuery query = context.getDBContext().newQuery(
                     QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_GETBYCTRIDNAME,
                     intParams, 
                     stringParams);
    query.setErrMsg(errMsg);
    return (GenCtgCsaCatSysAttr[]) query.execute(GenCtgCsaCatSysAttrTable.inst());
  }

  // methods that execute predefined static query 'getByCtrIdNameValue'.
  public static GenCtgCsaCatSysAttr[] getByCtrIdNameValue(AustinContext context,
      int companyId,
      int catTreeId,
      String name,
      String value,
      int currentVersionId,
      int nextVersionId) throws AustinException
  {
    // The string parameters are name and then value, bound separately from the four ints.
    String errMsg = "Failed to execute 'getByCtrIdNameValue' on 'GenCtgCsaCatSysAttr'.";
    int intParams[] = 
    {
      companyId,
      catTreeId,
      currentVersionId,
      nextVersionId,
    };
    String stringParams[] = 
    {
      name,
      value,
    };
    IQuery query = context.getDBContext().newQuery(
                     QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_GETBYCTRIDNAMEVALUE,
                     intParams, 
                     stringParams);
    query.setErrMsg(errMsg);
    return (GenCtgCsaCatSysAttr[]) query.execute(GenCtgCsaCatSysAttrTable.inst());
  }
}
