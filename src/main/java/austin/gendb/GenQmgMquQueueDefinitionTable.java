/*
 * Describes the tqmg_mqu_queue_definition table and turns its rows into GenQmgMquQueueDefinition
 * objects. Static initializers build shared column, index and DDL metadata, which the IGenDBTable
 * getters hand out, and set up the class logger. The read methods take a named query from
 * QueryXML, bind int and String argument arrays through the context's DB context, and pass the
 * singleton from inst() as the row processor. getSequence uses Int1DProcessor instead. process
 * then walks the result set and calls processRecord once per row. Insert and update methods go
 * through executeUpdate and raise AustinException when no row changed; delById returns the count
 * unchecked.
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

/**
 * Serves both as table metadata (IGenDBTable) and as the result-set processor (IRsProcessor) for
 * its own queries; all metadata lives in static fields, so every instance reports the same table.
 */
public class GenQmgMquQueueDefinitionTable implements IRsProcessor, IGenDBTable
{
  ///////////////////////////////////////////////////////////////////////////
  /// Class Variables.
  ///////////////////////////////////////////////////////////////////////////

  private static Logger logger;
  /**
   * Maps an index name to its ordered list of column names, keyed in upper case, e.g. MQU_0_PK to
   * [MQU_Q_ID].
   */
  public static HashMap indexes = null;
  /**
   * Index names in declaration order; here it holds only the primary key.
   */
  public static ArrayList indexList = null;
  /**
   * One map per column with NAME, TYPE and LENGTH keys, in the same order as the CREATE TABLE text
   * and as the positions processRecord reads.
   */
  public static ArrayList tableColumns = null;
  /**
   * Table-level DDL text under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
   */
  public static HashMap tableInfo = null;
  /**
   * Per-index map with TYPE, DROP_STMT and CREATE_STMT, keyed by the upper-case index name.
   */
  public static HashMap indexInfo = null;

  /**
   * Created during class initialization, before the static blocks below have run; its constructor
   * reads no static field of this class, so it does not depend on the metadata being built yet.
   */
  private static GenQmgMquQueueDefinitionTable _inst = new GenQmgMquQueueDefinitionTable();

  /**
   * Values that processRecord substitutes when a column comes back SQL NULL: -1 for numeric
   * columns and the empty string for text columns.
   */
  public static int Q_ID_DEFAULT_VALUE = -1;
  public static int CMP_ID_DEFAULT_VALUE = -1;
  public static String Q_NAME_DEFAULT_VALUE = "";
  public static String Q_DESC_DEFAULT_VALUE = "";
  public static String SCRIPT_PATH_DEFAULT_VALUE = "";
  public static String DIRECTION_DEFAULT_VALUE = "";
  public static String PARAM_DEFAULT_VALUE = "";
  public static int DTR_ID_DEFAULT_VALUE = -1;
  public static String ACTIVE_DEFAULT_VALUE = "";

  /**
   * Typed empty array handed to toArray in process, so the returned array takes this array's
   * runtime type rather than Object[].
   */
  private Object[] _arrayTypeObj;

  public GenQmgMquQueueDefinitionTable()
  {
    initFields();
  }

  //let's add table meta information
  static
  {
    // Replaces the null initial values of the shared collections with newly built ones.
    indexes = new HashMap();
    indexList = new ArrayList();
    tableColumns = new ArrayList();
    tableInfo = new HashMap();
    indexInfo = new HashMap();

    //setting table columns
    HashMap q_id = new HashMap();
    q_id.put("NAME","mqu_q_id");
    q_id.put("TYPE","number");
    // An empty LENGTH means no size in the DDL, matching the plain number type of mqu_q_id in
    // CREATE_STMT; the 9, 0 below is precision and scale, as in number(9, 0).
    q_id.put("LENGTH","");
    tableColumns.add(q_id);
    HashMap cmp_id = new HashMap();
    cmp_id.put("NAME","mqu_cmp_id");
    cmp_id.put("TYPE","number");
    cmp_id.put("LENGTH","9, 0");
    tableColumns.add(cmp_id);
    HashMap q_name = new HashMap();
    q_name.put("NAME","mqu_q_name");
    q_name.put("TYPE","varchar2");
    q_name.put("LENGTH","4000");
    tableColumns.add(q_name);
    HashMap q_desc = new HashMap();
    q_desc.put("NAME","mqu_q_desc");
    q_desc.put("TYPE","varchar2");
    q_desc.put("LENGTH","4000");
    tableColumns.add(q_desc);
    HashMap script_path = new HashMap();
    script_path.put("NAME","mqu_script_path");
    script_path.put("TYPE","varchar2");
    script_path.put("LENGTH","4000");
    tableColumns.add(script_path);
    HashMap direction = new HashMap();
    direction.put("NAME","mqu_direction");
    direction.put("TYPE","varchar2");
    direction.put("LENGTH","1");
    tableColumns.add(direction);
    HashMap param = new HashMap();
    param.put("NAME","mqu_param");
    param.put("TYPE","varchar2");
    param.put("LENGTH","4000");
    tableColumns.add(param);
    HashMap dtr_id = new HashMap();
    dtr_id.put("NAME","mqu_dtr_id");
    dtr_id.put("TYPE","number");
    dtr_id.put("LENGTH","");
    tableColumns.add(dtr_id);
    HashMap active = new HashMap();
    active.put("NAME","mqu_active");
    active.put("TYPE","varchar2");
    active.put("LENGTH","1");
    tableColumns.add(active);

    HashMap index = null;
    //get/setting MQU_0_PK
    index = new HashMap();
    // PRIMARY_KEY is not one of the types isIndexUnique accepts, so that method reports false for
    // MQU_0_PK.
    index.put("TYPE","PRIMARY_KEY");
    index.put("DROP_STMT","alter table tqmg_mqu_queue_definition drop \n"
      + "     constraint mqu_0_pk;");
    index.put("CREATE_STMT","alter table tqmg_mqu_queue_definition add \n"
      + "     constraint mqu_0_pk\n"
      + "         primary key (mqu_q_id);");
    indexInfo.put("MQU_0_PK",index);

    tableInfo.put("DROP_STMT","\n"
      + " drop table tqmg_mqu_queue_definition cascade constraints;");
    // The text after the closing parenthesis holds a {0} placeholder that this class never fills;
    // getCreateSql returns it unchanged.
    tableInfo.put("CREATE_STMT","\n"
      + " create table tqmg_mqu_queue_definition\n"
      + " ( \n"
      + "     mqu_q_id                      number,\n"
      + "     mqu_cmp_id                    number(9, 0),\n"
      + "     mqu_q_name                    varchar2(4000),\n"
      + "     mqu_q_desc                    varchar2(4000),\n"
      + "     mqu_script_path               varchar2(4000),\n"
      + "     mqu_direction                 varchar2(1),\n"
      + "     mqu_param                     varchar2(4000),\n"
      + "     mqu_dtr_id                    number,\n"
      + "     mqu_active                    varchar2(1),\n"
      + "     constraint mqu_0_pk\n"
      + "         primary key (mqu_q_id)\n"
      + " ) {0}\n"
      + " ;\n ");
    // Drops and recreates the short alias mqu for the table, with both statements in one string
    // separated by newlines.
    tableInfo.put("SYNONYM_STMT","\n"
      + " drop synonym mqu;\n"
      + " create synonym mqu for tqmg_mqu_queue_definition;\n \n ");

    //setting table indexes
    ArrayList indexCols = null;

    indexCols = new ArrayList();
    // Column and index names here are upper case while the DDL uses lower case; the HashMap
    // lookups are case-sensitive, so getIndexColumns("mqu_0_pk") returns null.
    indexCols.add("MQU_Q_ID");
    indexes.put("MQU_0_PK",indexCols);
    indexList.add("MQU_0_PK");

    //table's defaults
    Q_ID_DEFAULT_VALUE = -1;
    CMP_ID_DEFAULT_VALUE = -1;
    Q_NAME_DEFAULT_VALUE = "";
    Q_DESC_DEFAULT_VALUE = "";
    SCRIPT_PATH_DEFAULT_VALUE = "";
    DIRECTION_DEFAULT_VALUE = "";
    PARAM_DEFAULT_VALUE = "";
    DTR_ID_DEFAULT_VALUE = -1;
    ACTIVE_DEFAULT_VALUE = "";
  }

  public String getTableName()
  {
    return "tqmg_mqu_queue_definition";
  }

  public ArrayList getColumns()
  {
    // Returns the shared static list itself, so a caller that changes it changes the metadata seen
    // by every instance.
    return GenQmgMquQueueDefinitionTable.tableColumns;
  }

  public HashMap getIndexes()
  {
    return GenQmgMquQueueDefinitionTable.indexes;
  }

  public ArrayList getIndexList()
  {
    return GenQmgMquQueueDefinitionTable.indexList;
  }

  public String getIndexType(String indexName)
  {
    // An unknown index name yields null rather than an error.
    HashMap index = (HashMap) indexInfo.get(indexName);
    if (index != null)
      return (String) index.get("TYPE");
    return (null);
  }

  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);
    // Example: MQU_0_PK has type PRIMARY_KEY, so this returns false; an unknown name gives a null
    // type and also false, since equals with a null argument is false.
    return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
  }

  public ArrayList getIndexColumns(String indexName)
  {
    // Returns null for an index name not present in indexes.
    return ((ArrayList) this.getIndexes().get(indexName));
  }

  public String getDropSql()
  {
    // tableInfo is filled by the static block, so this normally returns the stored string; the
    // null branch only matters if the public field is set to null.
    if (tableInfo != null)
      return ((String) tableInfo.get("DROP_STMT"));
    return (null);
  }

  public String getCreateSql()
  {
    if (tableInfo != null)
      return ((String) tableInfo.get("CREATE_STMT"));
    return (null);
  }

  public String getSynonymSql()
  {
    if (tableInfo != null)
      return ((String) tableInfo.get("SYNONYM_STMT"));
    return (null);
  }

  public String getIndexDropSql(String indexName)
  {
    // Same lookup as getIndexType, returning the stored DROP_STMT text or null for an unknown
    // name.
    HashMap index = (HashMap) indexInfo.get(indexName);
    if (index != null)
      return ((String) index.get("DROP_STMT"));
    return (null);
  }

  public String getIndexCreateSql(String indexName)
  {
    HashMap index = (HashMap) indexInfo.get(indexName);
    if (index != null)
      return ((String) index.get("CREATE_STMT"));
    return (null);
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Class acting as the singleton.
  ///////////////////////////////////////////////////////////////////////////

  public static IRsProcessor inst()
  {
    // Every read method here passes this one shared instance; process keeps its rows in a local
    // list, so separate calls do not share results through it.
    return _inst;
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Creating an instance of GenQmgMquQueueDefinition and populate it with
  /// data from rs.
  ///////////////////////////////////////////////////////////////////////////

  public Object process(AustinContext cntxt, ResultSet rs)
    throws AustinException, SQLException
  {
    ArrayList result = new ArrayList();

    //read rows from result set
    int rowCount = 0;
    cntxt.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (rs.next())
    {
      rowCount++;

      //process result set and get GenQmgMquQueueDefinition object
      GenQmgMquQueueDefinition genQmgMquQueueDefinitionRet =
        processRecord(cntxt, rs);
      // Rows for which processRecord returns null are skipped; as written it always returns a new
      // object, so every row is kept.
      if (genQmgMquQueueDefinitionRet != null)
        result.add(genQmgMquQueueDefinitionRet);
    }// while
    // For zero rows, toArray returns _arrayTypeObj itself, so callers get that shared empty array
    // and never null; otherwise it returns a new array of the same runtime type.
    Object[] objRet = result.toArray(_arrayTypeObj);
    cntxt.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

    return objRet;
  }

  public GenQmgMquQueueDefinition processRecord(AustinContext cntxt, ResultSet rs)
    throws AustinException, SQLException
  {
    // Columns are read by position 1 to 9, so every query using this processor must select them in
    // tableColumns order. getInt gives 0 for SQL NULL and wasNull tells that apart from a stored
    // 0: a NULL mqu_q_id becomes -1 while a real 0 stays 0.
    int q_id = rs.getInt(1);
    if (q_id == 0 && rs.wasNull())
      q_id = Q_ID_DEFAULT_VALUE;
    int cmp_id = rs.getInt(2);
    if (cmp_id == 0 && rs.wasNull())
      cmp_id = CMP_ID_DEFAULT_VALUE;
    // Null strings are replaced by the empty-string defaults, so the entity never receives null
    // for these fields from here.
    String q_name = rs.getString(3);
    if (q_name == null)
      q_name = Q_NAME_DEFAULT_VALUE;
    String q_desc = rs.getString(4);
    if (q_desc == null)
      q_desc = Q_DESC_DEFAULT_VALUE;
    String script_path = rs.getString(5);
    if (script_path == null)
      script_path = SCRIPT_PATH_DEFAULT_VALUE;
    String direction = rs.getString(6);
    if (direction == null)
      direction = DIRECTION_DEFAULT_VALUE;
    String param = rs.getString(7);
    if (param == null)
      param = PARAM_DEFAULT_VALUE;
    int dtr_id = rs.getInt(8);
    if (dtr_id == 0 && rs.wasNull())
      dtr_id = DTR_ID_DEFAULT_VALUE;
    String active = rs.getString(9);
    if (active == null)
      active = ACTIVE_DEFAULT_VALUE;

    // Constructor arguments follow the same column order as the reads above.
    return (new GenQmgMquQueueDefinition(
      q_id,
      cmp_id,
      q_name,
      q_desc,
      script_path,
      direction,
      param,
      dtr_id,
      active));
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Executing a dynamic query.
  ///////////////////////////////////////////////////////////////////////////

  public static GenQmgMquQueueDefinition[] execDynQuery(AustinContext cntxt, String query)
    throws AustinException
  {
    // Runs the caller's SQL text as given; its select list must match the nine-column layout
    // processRecord expects.
    IQuery q = cntxt.getDBContext().newQuery(query);
    return ((GenQmgMquQueueDefinition[]) q.execute(GenQmgMquQueueDefinitionTable.inst()));
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Inserts an instance of GenQmgMquQueueDefinition to db.
  /// Used to insert a record to db table whose PK columns' values are
  /// determined by a sequence. For e.g a table with an identity column.
  ///////////////////////////////////////////////////////////////////////////

  public static int insert(AustinContext cntxt, GenQmgMquQueueDefinition genQmgMquQueueDefinition)
    throws AustinException
  {
    String errMsg = "Failed to insert 'GenQmgMquQueueDefinition' object.";

    // No q_id is sent, since the key comes from a sequence; the two numeric and six text values go
    // in separate arrays, whose order the named query must expect.
    int[] numArgs = new int[] {
        genQmgMquQueueDefinition.getCmpId(),
        genQmgMquQueueDefinition.getDtrId()
    };
    String[] strArgs = new String[] {
        genQmgMquQueueDefinition.getQName(),
        genQmgMquQueueDefinition.getQDesc(),
        genQmgMquQueueDefinition.getScriptPath(),
        genQmgMquQueueDefinition.getDirection(),
        genQmgMquQueueDefinition.getParam(),
        genQmgMquQueueDefinition.getActive()
    };

    int rc = cntxt.getDBContext().executeUpdate(QueryXML.GEN_QMG_MQU_QUEUE_DEFINITION_INSERT,
      numArgs, strArgs, errMsg);
    // A zero row count becomes an exception carrying the same message, so a normal return means at
    // least one row was written.
    if (rc == 0)
      throw new AustinException(errMsg);
    return rc;
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Inserts an instance of GenQmgMquQueueDefinition to db (version for tables
  /// whose PK columns' values are not determined by sequences).
  ///////////////////////////////////////////////////////////////////////////

  public static int insertAll(AustinContext cntxt, GenQmgMquQueueDefinition genQmgMquQueueDefinition)
    throws AustinException
  {
    String errMsg = "Failed to insert 'GenQmgMquQueueDefinition' object using"
      + " insertAll().";

    // Same as insert but with getQId() first in the numeric array, so the caller must already have
    // set the key.
    int[] numArgs = new int[] {
        genQmgMquQueueDefinition.getQId(),
        genQmgMquQueueDefinition.getCmpId(),
        genQmgMquQueueDefinition.getDtrId()
    };
    String[] strArgs = new String[] {
        genQmgMquQueueDefinition.getQName(),
        genQmgMquQueueDefinition.getQDesc(),
        genQmgMquQueueDefinition.getScriptPath(),
        genQmgMquQueueDefinition.getDirection(),
        genQmgMquQueueDefinition.getParam(),
        genQmgMquQueueDefinition.getActive()
    };

    int rc = cntxt.getDBContext().executeUpdate(QueryXML.GEN_QMG_MQU_QUEUE_DEFINITION_INSERTALL,
      numArgs, strArgs, errMsg);
    if (rc == 0)
      throw new AustinException(errMsg);
    return rc;
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Gets a sequence for primary IDs of GenQmgMquQueueDefinition.
  ///////////////////////////////////////////////////////////////////////////

  public static int getSequence(AustinContext cntxt)
    throws AustinException
  {
    String errMsg = "Failed to get sequence for 'GenQmgMquQueueDefinition'";
    IQuery q = cntxt.getDBContext().newQuery(QueryXML.GEN_QMG_MQU_QUEUE_DEFINITION_GETSEQUENCE,
      null, null);
    q.setErrMsg(errMsg);

    // Int1DProcessor yields an int array; any length other than exactly one, including none, is
    // reported as a failure with errMsg.
    int[] seq = (int[]) q.execute(Int1DProcessor.inst());
    if (seq.length != 1)
      throw new AustinException(errMsg);
    return seq[0];
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Executes GEN_QMG_MQU_QUEUE_DEFINITION_GETBYCOMPANY query on db.
  ///////////////////////////////////////////////////////////////////////////

  public static GenQmgMquQueueDefinition[] getByCompany(AustinContext cntxt,
    int p_cmp_id)
    throws AustinException
  {
    // Only the company id is bound; no text arguments are passed, so strArgs stays null.
    int[] numArgs = new int[] {
        p_cmp_id
    };
    String[] strArgs = null;

    String errMsg = "Failed to execute 'getByCompany' on 'GenQmgMquQueueDefinition'.";
    IQuery q = cntxt.getDBContext().newQuery(
      QueryXML.GEN_QMG_MQU_QUEUE_DEFINITION_GETBYCOMPANY, numArgs, strArgs);
    q.setErrMsg(errMsg);

    return ((GenQmgMquQueueDefinition[]) q.execute(GenQmgMquQueueDefinitionTable.inst()));
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Executes GEN_QMG_MQU_QUEUE_DEFINITION_GETBYDATAREPOSITORY query on db.
  ///////////////////////////////////////////////////////////////////////////

  public static GenQmgMquQueueDefinition[] getByDataRepository(AustinContext cntxt,
    int p_cmp_id, int p_dtr_id)
    throws AustinException
  {
    // The company id comes before the data repository id, and the query receives them in that
    // order.
    int[] numArgs = new int[] {
        p_cmp_id, p_dtr_id
    };
    String[] strArgs = null;

    String errMsg = "Failed to execute 'getByDataRepository' on 'GenQmgMquQueueDefinition'.";
    IQuery q = cntxt.getDBContext().newQuery(
      QueryXML.GEN_QMG_MQU_QUEUE_DEFINITION_GETBYDATAREPOSITORY, numArgs,
        strArgs);
    q.setErrMsg(errMsg);

    return ((GenQmgMquQueueDefinition[]) q.execute(GenQmgMquQueueDefinitionTable.inst()));
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Executes GEN_QMG_MQU_QUEUE_DEFINITION_GETBYACTIVE query on db.
  ///////////////////////////////////////////////////////////////////////////

  public static GenQmgMquQueueDefinition[] getByActive(AustinContext cntxt,
    int p_cmp_id, String p_active)
    throws AustinException
  {
    // The company id goes in the numeric array and the active flag in the text array.
    int[] numArgs = new int[] {
        p_cmp_id
    };
    String[] strArgs = new String[] {
        p_active
    };

    String errMsg = "Failed to execute 'getByActive' on 'GenQmgMquQueueDefinition'.";
    IQuery q = cntxt.getDBContext().newQuery(
      QueryXML.GEN_QMG_MQU_QUEUE_DEFINITION_GETBYACTIVE, numArgs, strArgs);
    q.setErrMsg(errMsg);

    return ((GenQmgMquQueueDefinition[]) q.execute(GenQmgMquQueueDefinitionTable.inst()));
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Executes GEN_QMG_MQU_QUEUE_DEFINITION_UPDBYID query on db.
  ///////////////////////////////////////////////////////////////////////////

  public static int updById(AustinContext cntxt, GenQmgMquQueueDefinition genQmgMquQueueDefinition)
    throws AustinException
  {
    // Binds the dtr id, company id and queue id, and sends only name, script path, direction and
    // param as text; q_desc and active are not sent by this call.
    int[] numArgs = new int[] {
        genQmgMquQueueDefinition.getDtrId(),
        genQmgMquQueueDefinition.getCmpId(),
        genQmgMquQueueDefinition.getQId()
    };
    String[] strArgs = new String[] {
        genQmgMquQueueDefinition.getQName(),
        genQmgMquQueueDefinition.getScriptPath(),
        genQmgMquQueueDefinition.getDirection(),
        genQmgMquQueueDefinition.getParam()
    };

    String errMsg = "Failed to execute 'updById' on 'GenQmgMquQueueDefinition'.";
    int rc = cntxt.getDBContext().executeUpdate(QueryXML.GEN_QMG_MQU_QUEUE_DEFINITION_UPDBYID,
      numArgs, strArgs, errMsg);
    if (rc == 0)
      throw new AustinException(errMsg);
    return rc;
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Executes GEN_QMG_MQU_QUEUE_DEFINITION_UPDBYSCRIPT query on db.
  ///////////////////////////////////////////////////////////////////////////

  public static int updByScript(AustinContext cntxt, GenQmgMquQueueDefinition genQmgMquQueueDefinition)
    throws AustinException
  {
    // Sends only the script path, plus the company and queue ids.
    int[] numArgs = new int[] {
        genQmgMquQueueDefinition.getCmpId(),
        genQmgMquQueueDefinition.getQId()
    };
    String[] strArgs = new String[] {
        genQmgMquQueueDefinition.getScriptPath()
    };

    String errMsg = "Failed to execute 'updByScript' on 'GenQmgMquQueueDefinition'.";
    int rc = cntxt.getDBContext().executeUpdate(QueryXML.GEN_QMG_MQU_QUEUE_DEFINITION_UPDBYSCRIPT,
      numArgs, strArgs, errMsg);
    if (rc == 0)
      throw new AustinException(errMsg);
    return rc;
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Executes GEN_QMG_MQU_QUEUE_DEFINITION_GETBYID query on db.
  ///////////////////////////////////////////////////////////////////////////

  public static GenQmgMquQueueDefinition getById(AustinContext cntxt, int p_q_id)
    throws AustinException
  {
    int[] numArgs = new int[] {
        p_q_id
    };
    String[] strArgs = null;

    String errMsg = "Failed to execute 'getById' on 'GenQmgMquQueueDefinition'.";
    IQuery q = cntxt.getDBContext().newQuery(
      QueryXML.GEN_QMG_MQU_QUEUE_DEFINITION_GETBYID, numArgs, strArgs);
    q.setErrMsg(errMsg);

    GenQmgMquQueueDefinition[] genQmgMquQueueDefinitions =
      (GenQmgMquQueueDefinition[]) q.execute(GenQmgMquQueueDefinitionTable.inst());
    // Zero rows give null, one row gives that object, and more than one raises AustinException.
    if (genQmgMquQueueDefinitions.length > 1)
      throw new AustinException(
        "Too many values returned by GenQmgMquQueueDefinition.getById(...).");
    else if (genQmgMquQueueDefinitions.length == 1)
      return (genQmgMquQueueDefinitions[0]);
    else
      return null;
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Executes GEN_QMG_MQU_QUEUE_DEFINITION_GETBYNAME query on db.
  ///////////////////////////////////////////////////////////////////////////

  public static GenQmgMquQueueDefinition getByName(AustinContext cntxt, int p_cmp_id,
    String p_q_name)
    throws AustinException
  {
    int[] numArgs = new int[] {
        p_cmp_id
    };
    String[] strArgs = new String[] {
        p_q_name
    };

    String errMsg = "Failed to execute 'getByName' on 'GenQmgMquQueueDefinition'.";
    IQuery q = cntxt.getDBContext().newQuery(
      QueryXML.GEN_QMG_MQU_QUEUE_DEFINITION_GETBYNAME, numArgs, strArgs);
    q.setErrMsg(errMsg);

    GenQmgMquQueueDefinition[] genQmgMquQueueDefinitions =
      (GenQmgMquQueueDefinition[]) q.execute(GenQmgMquQueueDefinitionTable.inst());
    // Same zero, one or many handling as getById, here for a name looked up within one company.
    if (genQmgMquQueueDefinitions.length > 1)
      throw new AustinException(
        "Too many values returned by GenQmgMquQueueDefinition.getByName(...).");
    else if (genQmgMquQueueDefinitions.length == 1)
      return (genQmgMquQueueDefinitions[0]);
    else
      return null;
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Executes GEN_QMG_MQU_QUEUE_DEFINITION_DELBYID query on db.
  ///////////////////////////////////////////////////////////////////////////

  public static int delById(AustinContext cntxt, int p_cmp_id, int p_q_id)
    throws AustinException
  {
    int[] numArgs = new int[] {
        p_cmp_id, p_q_id
    };
    String[] strArgs = null;

    // Unlike the insert and update methods, the row count is returned without a zero check, so
    // deleting a missing row returns 0 instead of throwing.
    String errMsg = "Failed to execute 'delById' on 'GenQmgMquQueueDefinition'.";

    //executing query
    return (cntxt.getDBContext().executeUpdate(QueryXML.GEN_QMG_MQU_QUEUE_DEFINITION_DELBYID,
      numArgs, strArgs, errMsg));
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Private.
  ///////////////////////////////////////////////////////////////////////////

  static Class cachedClass = null;

  /**
   * Builds the array descriptor [Laustin.gendb.GenQmgMquQueueDefinitionTable;, loads it and, with
   * getArrayClass false, takes its component type, which is this class; the logger is then named
   * after it.
   */
  static 
  {
    // resolve the class through its array class name and cache it
    if (cachedClass == null)
      cachedClass = loadClass("[L" + GenQmgMquQueueDefinitionTable.class.getName() + ";", false);
    logger = Logger.getLogger(cachedClass.getName());
  }

  // Loads the named class; unless getArrayClass is set, returns the
  // component type of the loaded array class.
  static Class loadClass(String className, boolean getArrayClass)
  {
    try
    {
      // Class.forName accepts array descriptors of the form [Lpkg.Name; and returns the array
      // class.
      Class ret = Class.forName(className);

      if (getArrayClass == false)
      {
        // For a class that is not an array, getComponentType returns null, so this path expects an
        // array descriptor.
        ret = ret.getComponentType();
      }
      return ret;
    }
    catch (ClassNotFoundException ex)
    {
      String errMsg = ex.getMessage();
      // A missing class is rethrown as NoClassDefFoundError with the original message; raised from
      // the static block, it makes this class fail to initialize.
      throw new NoClassDefFoundError(errMsg);
    }
  }

  private final void initFields()
  {
    // Called once from the constructor; every later process call reuses this same empty array.
    _arrayTypeObj = GenQmgMquQueueDefinition.EMPTY_ARRAY;
  }
}
