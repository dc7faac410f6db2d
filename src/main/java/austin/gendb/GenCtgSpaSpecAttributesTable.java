/*
 * Maps rows of the tctg_spa_spec_attributes table to GenCtgSpaSpecAttributes objects and holds
 * that table's DDL metadata. A static initializer fills the column descriptions, the
 * drop/create/synonym SQL and two non-unique index definitions, and the instance getters read
 * these back. One shared instance, returned by inst(), is passed to execute as the row processor
 * by every static query helper. Its process method turns each row into an object through
 * processRecord and returns the objects as a typed array. The insert and delete helpers run named
 * statements from QueryXML with separate int and String parameter arrays.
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
*
* A table implementation for DB for object classes to be represented by GenCtgSpaSpecAttributes instances.
* To be used to hold DB Table code that is internally used to implement db access for GenCtgSpaSpecAttributes instances.
*/
public class GenCtgSpaSpecAttributesTable
    implements IRsProcessor, IGenDBTable
{
  /**
   * Cached Class object, filled lazily by the logger initializer below so the lookup happens only
   * once.
   */
  static Class classGenCtgSpaSpecAttributesTable = null;

  /**
   * The array class name is passed with keepArray false, so classForName returns the component
   * type, GenCtgSpaSpecAttributesTable, and its name becomes the logger name.
   */
  private static Logger logger = Logger.getLogger( (classGenCtgSpaSpecAttributesTable == null ? (classGenCtgSpaSpecAttributesTable = classForName("[Laustin.gendb.GenCtgSpaSpecAttributesTable;", false)) : classGenCtgSpaSpecAttributesTable).getName() );

  /** Index name -> list of indexed column names. */
  public static HashMap indexes = new HashMap();
  /**
   * Keeps index names in the order they were added (ICTG_SPA_0, then ICTG_SPA_1), since the
   * HashMap indexes has no order.
   */
  public static ArrayList indexList = new ArrayList();
  /** An array of columns belonging to this table. */
  public static ArrayList tableColumns = new ArrayList();
  /** The Table attributes - like drop, create, synonym statements. */
  public static HashMap tableInfo = new HashMap();
  /** The Index attributes - name of index, drop, create statements. */
  public static HashMap indexInfo = new HashMap();
  
  public String getTableName()
  {
    return "tctg_spa_spec_attributes";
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
   * Reads the TYPE entry from indexInfo; an unknown index name returns null.
   */
  public String getIndexType( String indexName )
  {
    HashMap indexMap = (HashMap)(indexInfo.get(indexName));
    if ( indexMap != null ) return (String)indexMap.get("TYPE");
    return null;
  }
  
  /**
   * An index is unique only if its type is UNIQUE_INDEX or UNIQUE_KEY. Both indexes defined here
   * are NON_UNIQUE_INDEX, so they give false, and an unknown name gives a null type and also
   * false.
   */
  public boolean isIndexUnique( String indexName )
  {
    String indexType = getIndexType(indexName);
    boolean unique = (("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType)) ? true : false );
    return unique;
  }
  
  /**
   * Keys are upper-case names such as "ICTG_SPA_0", so a lower-case lookup returns null; the
   * returned column names are upper case too.
   */
  public ArrayList getIndexColumns( String indexName )
  {
    return (ArrayList)getIndexes().get(indexName);
  }
  
  public String getDropSql()
  {
    if ( tableInfo != null ) return (String)tableInfo.get("DROP_STMT");
    return null;
  }
  
  /**
   * The create statement still contains a {0} placeholder after the column list, which this class
   * does not substitute.
   */
  public String getCreateSql()
  {
    if ( tableInfo != null ) return (String)tableInfo.get("CREATE_STMT");
    return null;
  }

  public String getSynonymSql()
  {
    if ( tableInfo != null ) return (String)tableInfo.get("SYNONYM_STMT");
    return null;
  }
  
  public String getIndexDropSql( String indexName )
  {
    HashMap indexMap = (HashMap)(indexInfo.get(indexName));
    if ( indexMap != null ) return (String)indexMap.get("DROP_STMT");
    return null;
  }

  public String getIndexCreateSql( String indexName )
  {
    HashMap indexMap = (HashMap)(indexInfo.get(indexName));
    if ( indexMap != null ) return (String)indexMap.get("CREATE_STMT");
    return null;
  }

  /**
   * Created eagerly at class load; the constructor sets the array template that process uses.
   */
  private static GenCtgSpaSpecAttributesTable _inst = new GenCtgSpaSpecAttributesTable();
  
  public static IRsProcessor inst()
  {
    return _inst;
  }
  
  /**
   * Typed template for toArray, so process returns a GenCtgSpaSpecAttributes[] and the casts in
   * the query helpers succeed.
   */
  private Object[] _arrayTypeObj;

  /**
   * Reads every remaining row in the result set and wraps the loop in a perf-log iteration named
   * for the reading step.
   */
  public Object process(AustinContext context, ResultSet rs)
      throws AustinException, SQLException
  {
    ArrayList list = new ArrayList();
    int i = 0;
      
    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while ( rs.next() )
    {
      i++; 
      GenCtgSpaSpecAttributes pojo = processRecord(context, rs);
      if ( pojo != null ) list.add(pojo);
    }
    
    // toArray returns the passed array when the list fits in it. With zero rows the shared empty
    // array itself is returned; otherwise a new array of the list's size is allocated.
    Object[] result = list.toArray(_arrayTypeObj);
    context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

    return result;
  }

  public GenCtgSpaSpecAttributes processRecord(AustinContext context, ResultSet rs)
     throws AustinException, SQLException
  {
    int rs_int;
    String rs_str;
    
    // getInt returns 0 for SQL NULL, so wasNull separates the two cases: a NULL company id becomes
    // -1, while a stored 0 stays 0. A NULL string column becomes "". Positions 1 to 7 must be
    // company id, spec id, name, value, order, version id and next version id.
    return new GenCtgSpaSpecAttributes(
        ( (rs_int = rs.getInt(1)) != 0 ? rs_int : (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : rs_int)),
        ( (rs_int = rs.getInt(2)) != 0 ? rs_int : (rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : rs_int)),
        ( (rs_str = rs.getString(3)) != null ? rs_str : NAME_DEFAULT_VALUE),
        ( (rs_str = rs.getString(4)) != null ? rs_str : VALUE_DEFAULT_VALUE),
        ( (rs_int = rs.getInt(5)) != 0 ? rs_int : (rs.wasNull() ? ORDER_DEFAULT_VALUE : rs_int)),
        ( (rs_int = rs.getInt(6)) != 0 ? rs_int : (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : rs_int)),
        ( (rs_int = rs.getInt(7)) != 0 ? rs_int : (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : rs_int))
      );
  }

  /**
   * The caller's SQL must select the seven columns in the order processRecord reads them, or
   * values land in the wrong fields.
   */
  public static GenCtgSpaSpecAttributes[] execDynQuery(AustinContext context, String sql)
     throws AustinException
  {
    return (GenCtgSpaSpecAttributes[])context.getDBContext().newQuery(sql).execute(inst());
  }
  
  
  /**
   * Substitutes used by processRecord for NULL columns; these are public and not final, so
   * changing one affects every later read.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int SPEC_ID_DEFAULT_VALUE = -1;
  public static String NAME_DEFAULT_VALUE = "";
  public static String VALUE_DEFAULT_VALUE = "";
  public static int ORDER_DEFAULT_VALUE = -1;
  public static int VERSION_ID_DEFAULT_VALUE = -1;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
  /**
   * Runs once at class load. The column entries are added in the same order as the CREATE_STMT and
   * the positions read by processRecord.
   */
  static
  {
    ArrayList indexColumns;
    HashMap oneIndexInfo;
    HashMap oneTabField;
    
    tableColumns.add((oneTabField = new HashMap()));
    oneTabField.put("NAME", "spa_company_id");
    oneTabField.put("TYPE", "number");
    oneTabField.put("LENGTH", "9, 0");
    
    tableColumns.add((oneTabField = new HashMap()));
    oneTabField.put("NAME", "spa_spec_id");
    oneTabField.put("TYPE", "number");
    oneTabField.put("LENGTH", "9, 0");
    
    tableColumns.add((oneTabField = new HashMap()));
    oneTabField.put("NAME", "spa_name");
    oneTabField.put("TYPE", "varchar2");
    oneTabField.put("LENGTH", "100");
    
    tableColumns.add((oneTabField = new HashMap()));
    oneTabField.put("NAME", "spa_value");
    oneTabField.put("TYPE", "varchar2");
    oneTabField.put("LENGTH", "3000");
    
    tableColumns.add((oneTabField = new HashMap()));
    oneTabField.put("NAME", "spa_order");
    oneTabField.put("TYPE", "number");
    oneTabField.put("LENGTH", "9, 0");
    
    tableColumns.add((oneTabField = new HashMap()));
    oneTabField.put("NAME", "spa_version_id");
    oneTabField.put("TYPE", "number");
    oneTabField.put("LENGTH", "9, 0");
    
    tableColumns.add((oneTabField = new HashMap()));
    oneTabField.put("NAME", "spa_next_version_id");
    oneTabField.put("TYPE", "number");
    oneTabField.put("LENGTH", "9, 0");
    
    tableInfo.put("DROP_STMT",
"\n drop table tctg_spa_spec_attributes cascade constraints;");
    tableInfo.put("CREATE_STMT",
"\n create table tctg_spa_spec_attributes" +
"\n ( \n     spa_company_id                number(9, 0)," +
"\n     spa_spec_id                   number(9, 0)," +
"\n     spa_name                      varchar2(100)," +
"\n     spa_value                     varchar2(3000)," +
"\n     spa_order                     number(9, 0)," +
"\n     spa_version_id                number(9, 0)," +
"\n     spa_next_version_id           number(9, 0)" +
"\n ) {0}" +
"\n ;\n ");
    // Drops and then recreates the short synonym spa for the table.
    tableInfo.put("SYNONYM_STMT",
"\n drop synonym spa;" +
"\n create synonym spa for tctg_spa_spec_attributes;\n " +
"\n "
 );
    
    // Index column names are stored in upper case, while the index SQL uses lower case.
    indexes.put("ICTG_SPA_0",(indexColumns = new ArrayList()));
    indexList.add("ICTG_SPA_0");
    (oneIndexInfo = new HashMap()).put("TYPE", "NON_UNIQUE_INDEX");
    oneIndexInfo.put("DROP_STMT", "drop index ictg_spa_0;");
    oneIndexInfo.put("CREATE_STMT",
"create index ictg_spa_0 on tctg_spa_spec_attributes (" +
"\n         spa_spec_id," +
"\n         spa_next_version_id," +
"\n         spa_version_id," +
"\n         spa_name" +
"\n )" +
"\n {0};");
    indexInfo.put("ICTG_SPA_0", oneIndexInfo);
    indexColumns.add("SPA_SPEC_ID");
    indexColumns.add("SPA_NEXT_VERSION_ID");
    indexColumns.add("SPA_VERSION_ID");
    indexColumns.add("SPA_NAME");
    
    indexes.put("ICTG_SPA_1",(indexColumns = new ArrayList()));
    indexList.add("ICTG_SPA_1");
    (oneIndexInfo = new HashMap()).put("TYPE", "NON_UNIQUE_INDEX");
    oneIndexInfo.put("DROP_STMT", "drop index ictg_spa_1;");
    oneIndexInfo.put("CREATE_STMT",
"create index ictg_spa_1 on tctg_spa_spec_attributes (" +
"\n         spa_name," +
"\n         spa_value," +
"\n         spa_spec_id" +
"\n )" +
"\n {0};");
    indexInfo.put("ICTG_SPA_1", oneIndexInfo);
    indexColumns.add("SPA_NAME");
    indexColumns.add("SPA_VALUE");
    indexColumns.add("SPA_SPEC_ID");
    
  }

  /**
   * Values are split by type: five ints and then two strings, each array in the order shown. An
   * update count of 0 is turned into an exception that carries only the plain message.
   */
  public static int insert(AustinContext context, GenCtgSpaSpecAttributes genPOJO)
     throws AustinException
  {
    String errMsg = "Failed to insert 'GenCtgSpaSpecAttributes' object.";
    int[] params = new int[] {
      genPOJO.getCompanyId(),
      genPOJO.getSpecId(),
      genPOJO.getOrder(),
      genPOJO.getVersionId(),
      genPOJO.getNextVersionId()
    };
    String[] strParams = new String[] {
      genPOJO.getName(),
      genPOJO.getValue()
    };
    
    int res = 0;
    res = context.getDBContext().executeUpdate(
        QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_INSERT, params, strParams, errMsg);

    if ( res == 0 )
      // user-friendly message - no SQL info.
      throw new AustinException(errMsg);

    return res;
  }
  
  /**
   * Returns the number of deleted rows; unlike insert, a count of 0 is not treated as an error.
   */
  public static int delBySpec(AustinContext context, int companyId, int specId)
     throws AustinException
  {
    int result = context.getDBContext().executeUpdate(
        QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_DELBYSPEC, 
        new int[] {
            companyId,
            specId
        },
        null,
        "Failed to execute 'delBySpec' on 'GenCtgSpaSpecAttributes'."
      );
      
    return result;
  }
    
  /**
   * The int parameters go in the order companyId, specId, versionId, nextVersionId.
   */
  public static int delBySpecVersion(AustinContext context, int companyId, int specId, int versionId, int nextVersionId)
     throws AustinException
  {
    int result = context.getDBContext().executeUpdate(
        QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_DELBYSPECVERSION, 
        new int[] {
            companyId,
            specId,
            versionId,
            nextVersionId
        },
        null,
        "Failed to execute 'delBySpecVersion' on 'GenCtgSpaSpecAttributes'."
      );
      
    return result;
  }
    
  /**
   * Binds companyId, specId and versionId; the shared processor makes the result array castable to
   * GenCtgSpaSpecAttributes[].
   */
  public static GenCtgSpaSpecAttributes[] getBySpecVersion(AustinContext context, int companyId, int specId, int versionId)
     throws AustinException
  {
    IQuery query = context.getDBContext().newQuery(
        QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_GETBYSPECVERSION, 
        new int[] {
            companyId,
            specId,
            versionId
        },
        null
      );
    String msg = "Failed to execute 'getBySpecVersion' on 'GenCtgSpaSpecAttributes'.";  
    query.setErrMsg(msg);Object objResult = query.execute(inst());
      
    return (GenCtgSpaSpecAttributes[])objResult;
  }
    
  /**
   * The int array holds companyId, versionId and nextVersionId, and the string array holds type
   * and value, so the version ids are not adjacent to companyId in the method signature.
   */
  public static GenCtgSpaSpecAttributes[] getByTypeVersion(AustinContext context, int companyId, String type, String value, int versionId, int nextVersionId)
     throws AustinException
  {
    IQuery query = context.getDBContext().newQuery(
        QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_GETBYTYPEVERSION, 
        new int[] {
            companyId,
            versionId,
            nextVersionId
        },
        new String[] {
            type,
            value
        }
      );
    String msg = "Failed to execute 'getByTypeVersion' on 'GenCtgSpaSpecAttributes'.";  
    query.setErrMsg(msg);Object objResult = query.execute(inst());
      
    return (GenCtgSpaSpecAttributes[])objResult;
  }
    
    
  /**
   * With keepArray false this returns the component type, so className must name an array class
   * or the result is null.
   */
  static Class classForName(String className, boolean keepArray)
  {
    // A missing class is rethrown as NoClassDefFoundError. Because the call happens during static
    // field initialization, that error surfaces as an ExceptionInInitializerError when the class
    // loads.
    try
    {
      Class newClass = Class.forName(className);
      // Unless the array class itself is requested, return its component type
      return ( keepArray == false ? newClass.getComponentType() : newClass );
    }
    catch ( ClassNotFoundException ex )
    {
      String msg = ex.getMessage();
      throw new NoClassDefFoundError(msg);
    }
  }

  private final void initFields()
  {
    // Sets the typed empty array that process passes to toArray.
    _arrayTypeObj = GenCtgSpaSpecAttributes.EMPTY_ARRAY;
  }

  public GenCtgSpaSpecAttributesTable()
  {
    initFields();
  }
  
} // -- done with GenCtgSpaSpecAttributesTable
