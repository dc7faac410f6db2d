/*
 * Maps rows of the tctg_fia_file_attribute table (file id, company id, attribute name and value)
 * to GenCtgFiaFileAttribute objects and back, and holds the table's DDL and index metadata. The
 * static methods build int and String argument arrays, hand them with a QueryXML query key to the
 * AustinContext's DB context, and pass the shared singleton from inst() as the result-set
 * processor. process() walks the ResultSet and calls processRecord() once per row. The static
 * block fills tableInfo, tableColumns, indexes, indexList and indexInfo once, and the getters
 * return those shared collections.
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

public class GenCtgFiaFileAttributeTable
  implements IRsProcessor,
             IGenDBTable
{

  /**
   * Cache for the Class used to name the logger. The logger initializer fills it by passing an
   * array descriptor of this class with keepArray false, so the component type, this class itself,
   * supplies the logger's name.
   */
  static Class cachedClass;

  // Property static private instance logger
  private static Logger logger =
    Logger.getLogger((cachedClass != null ?
                        cachedClass :
                        (cachedClass = loadClass("[Laustin.gendb.GenCtgFiaFileAttributeTable;",
                                                 false))).getName());

  /**
   * Only sets the array used to type process() results; the table metadata lives in statics filled
   * at class load.
   */
  public GenCtgFiaFileAttributeTable()
  {
    initFields();
  }

  private final void initFields()
  {

    // A zero-length typed array, so ArrayList.toArray in process() returns a
    // GenCtgFiaFileAttribute[]; that is what lets callers cast the result of query.execute to that
    // type.
    _arrayTypeObj = GenCtgFiaFileAttribute.EMPTY_ARRAY;

  }


  // Property table

  public String getTableName()
  {
    // Matches the table name used in the DROP, CREATE and SYNONYM statements built in the static
    // block.
    return "tctg_fia_file_attribute";
  }

  // Property columns
  public ArrayList getColumns()
  {
    // Returns the shared static list itself, so any change a caller makes is seen by every user of
    // this class.
    return tableColumns;
  }

  // Property indexes
  public HashMap getIndexes()
  {
    return indexes;
  }

  // Property indexList
  public ArrayList getIndexList()
  {
    return indexList;
  }

  /**
   * Looks the name up in indexInfo and returns its TYPE entry; an unknown index name gives null.
   */
  public String getIndexType(String indexName)
  {
    String result = null;

    HashMap info = (HashMap)indexInfo.get(indexName);
    if ( info != null )
    {
      result = (String)info.get("TYPE");
    }
    return result;
  }

  /**
   * True only for UNIQUE_INDEX or UNIQUE_KEY; the single index here, ICTG_FIA_0, is
   * NON_UNIQUE_INDEX, so it gives false, and so does an unknown name (null type).
   */
  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);

    boolean bresult = false;
    if ( "UNIQUE_INDEX".equals(type) ||
        "UNIQUE_KEY".equals(type) )
    {
      bresult = true;
    }
    return bresult;
  }

  public ArrayList getIndexColumns(String indexName)
  {
    // Returns null for an unknown index; for ICTG_FIA_0 it gives the list [FIA_FILE_ID,
    // FIA_COMPANY_ID].
    return (ArrayList)getIndexes().get(indexName);
  }

  public String getDropSql()
  {
    String result = null;
    if ( tableInfo != null )
    {
      result = (String)tableInfo.get("DROP_STMT");
    }
    return result;
  }

  /**
   * The stored text keeps a literal {0} token after the column list, and it is returned without
   * substitution.
   */
  public String getCreateSql()
  {
    String result = null;
    if ( tableInfo != null )
    {
      result = (String)tableInfo.get("CREATE_STMT");
    }
    return result;
  }

  /**
   * The statement drops the synonym fia before creating it again.
   */
  public String getSynonymSql()
  {
    String result = null;
    if ( tableInfo != null )
    {
      result = (String)tableInfo.get("SYNONYM_STMT");
    }
    return result;
  }

  /**
   * Same lookup as getIndexType, but returns the DROP_STMT entry; null when the index is unknown.
   */
  public String getIndexDropSql(String indexName)
  {
    String result = null;
    HashMap info = (HashMap)indexInfo.get(indexName);
    if ( info != null )
    {
      result = (String)info.get("DROP_STMT");
    }
    return result;
  }

  public String getIndexCreateSql(String indexName)
  {
    String result = null;
    HashMap info = (HashMap)indexInfo.get(indexName);
    if ( info != null )
    {
      result = (String)info.get("CREATE_STMT");
    }
    return result;
  }

  // Property static singleton
  private static GenCtgFiaFileAttributeTable _inst = new GenCtgFiaFileAttributeTable();

  /**
   * The singleton is created before tableColumns and the other statics further down are
   * initialized, which works because the constructor touches only _arrayTypeObj.
   */
  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * Collects one object per row in the order the ResultSet yields them, skipping null results from
   * processRecord, and wraps the loop in a perf-log iteration.
   */
  public Object process(AustinContext context,
                        ResultSet rs)
    throws AustinException, SQLException
  {
    ArrayList buff_v = new ArrayList();
    Object[] rsObjs = null;
    int count = 0;
    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while ( rs.next() )
    {
      count++;

      Object rsObj = processRecord(context, rs);

      if ( rsObj != null )
      {
        buff_v.add(rsObj);
      }
    }

    // With no rows the list is empty and toArray hands back the shared zero-length EMPTY_ARRAY
    // itself rather than a new array.
    rsObjs = buff_v.toArray(_arrayTypeObj);
    context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    return rsObjs;
  }

  public GenCtgFiaFileAttribute processRecord(AustinContext context,
                                              ResultSet rs)
    throws AustinException, SQLException
  {
    GenCtgFiaFileAttribute rsObj = null;
    // getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back: a NULL
    // fia_file_id becomes -1, while a stored 0 stays 0.
    int fileId = rs.getInt(1);
    if ( fileId == 0 && rs.wasNull() )
    {
      fileId = FILE_ID_DEFAULT_VALUE;
    }
    int companyId = rs.getInt(2);
    if ( companyId == 0 && rs.wasNull() )
    {
      companyId = COMPANY_ID_DEFAULT_VALUE;
    }
    // Columns are read by position 1 to 4, so the SELECT behind each query must list them in that
    // order; a NULL string column becomes "".
    String attributeName = rs.getString(3);
    if ( attributeName == null )
    {
      attributeName = ATTRIBUTE_NAME_DEFAULT_VALUE;
    }
    String attributeValue = rs.getString(4);
    if ( attributeValue == null )
    {
      attributeValue = ATTRIBUTE_VALUE_DEFAULT_VALUE;
    }
    rsObj = new GenCtgFiaFileAttribute(fileId,
                                       companyId,
                                       attributeName,
                                       attributeValue);

    return rsObj;
  }

  // Property table column definitions
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();

  /**
   * Runs caller-supplied SQL text and maps every row through the singleton processor.
   */
  public static GenCtgFiaFileAttribute[] execDynQuery(AustinContext context, String sql)
    throws AustinException
  {
    return (GenCtgFiaFileAttribute[])context.getDBContext().newQuery(sql).execute(inst());
  }

  /**
   * Sends file id and company id as int arguments and name then value as String arguments, and
   * reports the affected row count.
   */
  public static int insert(AustinContext context, GenCtgFiaFileAttribute obj)
    throws AustinException
  {
    String errMsg = "Failed to insert 'GenCtgFiaFileAttribute' object.";

    int[] intArgs = new int[2];
    intArgs[0] = obj.getFileId();
    intArgs[1] = obj.getCompanyId();
    String[] strArgs = new String[2];
    strArgs[0] = obj.getAttributeName();
    strArgs[1] = obj.getAttributeValue();
    int result = 0;
    result = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_INSERT, intArgs, strArgs, errMsg);
    // Zero affected rows counts as failure and raises AustinException with the same message passed
    // to executeUpdate.
    if (result == 0)
    {
      throw new AustinException(errMsg);
    }
    return result;
  }

  /**
   * Returns the affected row count without checking it, so deleting nothing is not an error here.
   */
  public static int delByNameFile(AustinContext context, int ctg_fia_file_id, int ctg_fia_company_id, String ctg_fia_attribute_name)
    throws AustinException
  {

    int[] intArgs = new int[2];
    intArgs[0] = ctg_fia_file_id;
    intArgs[1] = ctg_fia_company_id;
    String[] strArgs = new String[1];
    strArgs[0] = ctg_fia_attribute_name;
    return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_DELBYNAMEFILE, intArgs, strArgs, "Failed to execute 'delByNameFile' on 'GenCtgFiaFileAttribute'.");
  }

  /**
   * Only int arguments are bound; the String array is passed as null.
   */
  public static int delByFile(AustinContext context, int ctg_fia_file_id, int ctg_fia_company_id)
    throws AustinException
  {

    int[] intArgs = new int[2];
    intArgs[0] = ctg_fia_file_id;
    intArgs[1] = ctg_fia_company_id;
    String[] strArgs = null;
    return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_DELBYFILE, intArgs, strArgs, "Failed to execute 'delByFile' on 'GenCtgFiaFileAttribute'.");
  }

  /**
   * Returns null when no row matches, the single object when one does, and throws AustinException
   * when two or more rows come back.
   */
  public static GenCtgFiaFileAttribute getByNameFile(AustinContext context, int ctg_fia_file_id, int ctg_fia_company_id, String ctg_fia_attribute_name)
    throws AustinException
  {
    GenCtgFiaFileAttribute result = null;
    int[] intArgs = new int[2];
    intArgs[0] = ctg_fia_file_id;
    intArgs[1] = ctg_fia_company_id;
    String[] strArgs = new String[1];
    strArgs[0] = ctg_fia_attribute_name;
    String errMsg = "Failed to execute 'getByNameFile' on 'GenCtgFiaFileAttribute'.";

    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_GETBYNAMEFILE, intArgs, strArgs);
    query.setErrMsg(errMsg);
    GenCtgFiaFileAttribute[] buff_av = (GenCtgFiaFileAttribute[])query.execute(inst());

    switch (buff_av.length)
    {
      case 0:
      {
        result = null;
        break;
      }
      case 1:
      {
        result = buff_av[0];
        break;
      }
      default:
      {
        throw new AustinException("Too many values returned by GenCtgFiaFileAttribute.getByNameFile(...).");
      }
    }
    return result;
  }

  /**
   * Returns every matching row; when none match the result is an empty array, not null.
   */
  public static GenCtgFiaFileAttribute[] getByFile(AustinContext context, int ctg_fia_file_id, int ctg_fia_company_id)
    throws AustinException
  {
    GenCtgFiaFileAttribute[] result = null;
    int[] intArgs = new int[2];
    intArgs[0] = ctg_fia_file_id;
    intArgs[1] = ctg_fia_company_id;
    String[] strArgs = null;
    String errMsg = "Failed to execute 'getByFile' on 'GenCtgFiaFileAttribute'.";

    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_GETBYFILE, intArgs, strArgs);
    query.setErrMsg(errMsg);
    result = (GenCtgFiaFileAttribute[])query.execute(inst());

    return result;
  }

  /**
   * The arguments go in a different order from insert: company id before file id and value before
   * name, so the arrays must stay in step with the SETATTRIBUTE query. Zero updated rows throws
   * AustinException.
   */
  public static int setAttribute(AustinContext context, GenCtgFiaFileAttribute obj)
    throws AustinException
  {

    int[] intArgs = new int[2];
    intArgs[0] = obj.getCompanyId();
    intArgs[1] = obj.getFileId();
    String[] strArgs = new String[2];
    strArgs[0] = obj.getAttributeValue();
    strArgs[1] = obj.getAttributeName();
    String errMsg = "Failed to execute 'setAttribute' on 'GenCtgFiaFileAttribute'.";
    int result = 0;
    result = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_SETATTRIBUTE, intArgs, strArgs, errMsg);
    if (result == 0)
    {
      throw new AustinException(errMsg);
    }
    return result;
  }

  /**
   * Map from index name to its column list, filled once by the static block.
   */
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static HashMap indexInfo = new HashMap();

  // Property default values
  public static int FILE_ID_DEFAULT_VALUE = -1;
  /**
   * These defaults, together with FILE_ID_DEFAULT_VALUE above, are public and non-final, so
   * changing one alters what processRecord puts in place of a NULL column for every later query.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static String ATTRIBUTE_NAME_DEFAULT_VALUE = "";
  public static String ATTRIBUTE_VALUE_DEFAULT_VALUE = "";

  /**
   * Set by initFields; used only as the type template passed to toArray.
   */
  private Object[] _arrayTypeObj;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError carrying the same message, an unchecked
   * error that can be thrown from a static field initializer.
   */
  static Class loadClass(String className, boolean keepArray)
  {
    try
    {
      Class ret = Class.forName(className);
      return keepArray ? ret : ret.getComponentType();
    }
    catch (ClassNotFoundException cnf_ex)
    {
      String msg = cnf_ex.getMessage();
      NoClassDefFoundError ncdf_ex = new NoClassDefFoundError(msg);
      throw ncdf_ex;
    }
  }

    /**
     * Runs after the static collections above are initialized, which is why they are declared
     * earlier in the file; it fills them once for the whole class.
     */
    static
  {
    tableInfo.put("DROP_STMT",
				"\n"
        + " drop table tctg_fia_file_attribute cascade constraints;");
    // The four columns here match the four column maps added below and the positions read by
    // processRecord.
    tableInfo.put("CREATE_STMT",
				"\n"
				+ " create table tctg_fia_file_attribute\n"
				+ " ( \n"
				+ "     fia_file_id                   number(9, 0),\n"
				+ "     fia_company_id                number(9, 0),\n"
				+ "     fia_attribute_name            varchar2(4000),\n"
				+ "     fia_attribute_value           varchar2(4000)\n"
				+ " ) {0}\n"
				+ " ;\n ");
    tableInfo.put("SYNONYM_STMT",
				"\n"
				+ " drop synonym fia;\n"
				+ " create synonym fia for tctg_fia_file_attribute;\n"
				+ " \n ");
    // fia_file_id column
    HashMap tmpColumnMap = new HashMap();
    // Each column is a map with NAME, TYPE and LENGTH keys; LENGTH holds precision and scale as a
    // single string, such as "9, 0".
    tmpColumnMap.put("NAME", "fia_file_id");
    tmpColumnMap.put("TYPE", "number");
    tmpColumnMap.put("LENGTH", "9, 0");
    tableColumns.add(tmpColumnMap);
    // fia_company_id column
    tmpColumnMap = new HashMap();
    tmpColumnMap.put("NAME", "fia_company_id");
    tmpColumnMap.put("TYPE", "number");
    tmpColumnMap.put("LENGTH", "9, 0");
    tableColumns.add(tmpColumnMap);
    // fia_attribute_name column
    tmpColumnMap = new HashMap();
    tmpColumnMap.put("NAME", "fia_attribute_name");
    tmpColumnMap.put("TYPE", "varchar2");
    tmpColumnMap.put("LENGTH", "4000");
    tableColumns.add(tmpColumnMap);
    // fia_attribute_value column
    tmpColumnMap = new HashMap();
    tmpColumnMap.put("NAME", "fia_attribute_value");
    tmpColumnMap.put("TYPE", "varchar2");
    tmpColumnMap.put("LENGTH", "4000");
    tableColumns.add(tmpColumnMap);
    {
      ArrayList indexColumns = null;
      HashMap indexInfo0 = null;
      indexColumns = new ArrayList();
      indexInfo0 = new HashMap();
      // Index columns are kept in upper case, while the column maps use lower case names.
      indexColumns.add("FIA_FILE_ID");
      indexColumns.add("FIA_COMPANY_ID");
      indexes.put("ICTG_FIA_0", indexColumns);
      indexList.add("ICTG_FIA_0");
      // This type is why isIndexUnique reports false for ICTG_FIA_0.
      indexInfo0.put("TYPE", "NON_UNIQUE_INDEX");
      indexInfo0.put("DROP_STMT",
				"drop index ictg_fia_0;");
      indexInfo0.put("CREATE_STMT",
				"create index ictg_fia_0 on tctg_fia_file_attribute (\n"
		              + "         fia_file_id,\n"
		              + "         fia_company_id\n"
				+ " )\n"
				+ " {0};");
      indexInfo.put("ICTG_FIA_0", indexInfo0);
    }

  }

}
