/*
 * Describes the tsec_rol_role table and maps its rows to GenSecRolRole objects. A static
 * initializer fills shared collections with column definitions, DDL for the table, its synonym,
 * primary key and two indexes, and the IGenDBTable getters look these up by name. As an
 * IRsProcessor, process walks a ResultSet and builds one GenSecRolRole per row through
 * processRecord. The static helpers run named QueryXML statements through the context's DB context
 * with int and String parameter arrays, and map rows with the shared instance from inst(). All of
 * this state is static and shared, and the getters hand out the live collections rather than
 * copies.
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

public class GenSecRolRoleTable implements IRsProcessor, IGenDBTable{
  private static Logger logger;
  /**
   * Maps each index or key name (upper case) to its list of upper-case column names; ROL_0_PK is
   * included alongside the two real indexes.
   */
  public static HashMap indexes = null;
  /**
   * Index names in insertion order: ISEC_ROL_0, ISEC_ROL_1, then ROL_0_PK.
   */
  public static ArrayList indexList = null;
  /**
   * One map per column with NAME, TYPE and LENGTH keys, in the same order as the columns in
   * CREATE_STMT and as processRecord reads them.
   */
  public static ArrayList tableColumns = null;
  /**
   * Table-level scripts keyed DROP_STMT, CREATE_STMT and SYNONYM_STMT.
   */
  public static HashMap tableInfo = null;
  /**
   * Per-index map of TYPE, DROP_STMT and CREATE_STMT, keyed by the same upper-case names as
   * indexes.
   */
  public static HashMap indexInfo = null;
  static {
    indexes = new HashMap();
    indexList = new ArrayList();
    tableColumns = new ArrayList();
    tableInfo = new HashMap();
    indexInfo = new HashMap();
    //begin columns

    HashMap column = new HashMap();
    column.put("NAME", "rol_company_id");
    column.put("TYPE", "number");
    column.put("LENGTH", "9, 0");
    tableColumns.add(column);

    column = new HashMap();
    column.put("NAME", "rol_role_id");
    column.put("TYPE", "number");
    column.put("LENGTH", "9, 0");
    tableColumns.add(column);

    column = new HashMap();
    column.put("NAME", "rol_role_name");
    column.put("TYPE", "varchar2");
    column.put("LENGTH", "100");
    tableColumns.add(column);

    column = new HashMap();
    column.put("NAME", "rol_role_desc");
    column.put("TYPE", "varchar2");
    column.put("LENGTH", "200");
    tableColumns.add(column);

    //end columns

    //begin table level sql.
    HashMap indexX = new HashMap();

    //constraint rol_0_pk
    indexX.put("TYPE", "PRIMARY_KEY");
    indexX.put("DROP_STMT",
"alter table tsec_rol_role drop \n"+
"     constraint rol_0_pk;");
    indexX.put("CREATE_STMT",
"alter table tsec_rol_role add \n"+
"     constraint rol_0_pk\n"+
"         primary key (rol_role_id);");
    indexInfo.put("ROL_0_PK", indexX);

    // TABLE --> TSEC_ROL_ROLE
    tableInfo.put("DROP_STMT",
"\n"+
" drop table tsec_rol_role cascade constraints;");
    // The {0} placeholder is not filled in by this class, so whoever runs this script has to
    // substitute it first.
    tableInfo.put("CREATE_STMT",
"\n"+
" create table tsec_rol_role\n"+
" ( \n"+
"     rol_company_id                number(9, 0),\n"+
"     rol_role_id                   number(9, 0),\n"+
"     rol_role_name                 varchar2(100),\n"+
"     rol_role_desc                 varchar2(200),\n"+
"     constraint rol_0_pk\n"+
"         primary key (rol_role_id)\n"+
" ) {0}\n"+
" ;\n "+
"");

    // Holds two statements, the drop of the synonym followed by its creation.
    tableInfo.put("SYNONYM_STMT",
"\n"+
" drop synonym rol;\n"+
" create synonym rol for tsec_rol_role;\n"+
" \n"+
" ");
    // INDEX --> ISEC_ROL_0
    ArrayList indexcolumns  = new ArrayList();
    // This map and indexcolumns are reassigned for each index below, so every index gets its own
    // objects.
    HashMap index = new HashMap();


    indexcolumns .add("ROL_ROLE_ID");
    indexcolumns .add("ROL_ROLE_NAME");
    indexes.put("ISEC_ROL_0", indexcolumns);
    indexList.add("ISEC_ROL_0");
    index.put("TYPE", "NON_UNIQUE_INDEX");
     index.put("DROP_STMT",
"drop index isec_rol_0;");
    index.put("CREATE_STMT",
"create index isec_rol_0 on tsec_rol_role (\n"+
"         rol_role_id,\n"+
"         rol_role_name\n"+
" )\n"+
" {0};");
    indexInfo.put("ISEC_ROL_0", index);

    // INDEX --> ISEC_ROL_1
    indexcolumns  = new ArrayList();
    index = new HashMap();


    indexcolumns .add("ROL_COMPANY_ID");
    indexcolumns .add("ROL_ROLE_ID");
    indexcolumns .add("ROL_ROLE_NAME");
    indexes.put("ISEC_ROL_1", indexcolumns);
    indexList.add("ISEC_ROL_1");
    index.put("TYPE", "NON_UNIQUE_INDEX");
     index.put("DROP_STMT",
"drop index isec_rol_1;");
    index.put("CREATE_STMT",
"create index isec_rol_1 on tsec_rol_role (\n"+
"         rol_company_id,\n"+
"         rol_role_id,\n"+
"         rol_role_name\n"+
" )\n"+
" {0};");
    indexInfo.put("ISEC_ROL_1", index);

    // PK --> ROL_0_PK
    indexcolumns  = new ArrayList();


    // The primary key only gets a column list and a place in indexList here, because its indexInfo
    // entry was already stored under ROL_0_PK above.
    indexcolumns .add("ROL_ROLE_ID");
    indexes.put("ROL_0_PK", indexcolumns);
    indexList.add("ROL_0_PK");
  }

  public String getTableName(){
    return "tsec_rol_role";
  }
  public ArrayList getColumns(){
    return tableColumns;
  }
  public HashMap getIndexes(){
    return indexes;
  }
  public ArrayList getIndexList(){
    return indexList;
  }

  /**
   * Lookup is by exact key, so a lower-case name such as "isec_rol_0" finds nothing and returns
   * null, as does any unknown name.
   */
  public String getIndexType(String indexName){
    String result = null;
    HashMap indexX = (HashMap)indexInfo.get(indexName);
    if(indexX != null){
      result = (String)indexX.get("TYPE");
    }
    return result;
  }

  /**
   * Only UNIQUE_INDEX and UNIQUE_KEY count as unique; the types defined here are PRIMARY_KEY and
   * NON_UNIQUE_INDEX, so every name in this class, ROL_0_PK included, yields false.
   */
  public boolean isIndexUnique(String indexName){
    String type = getIndexType(indexName);
    boolean unique = false;
    if("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type)){
      unique = true;
    }
    return unique;
  }

  public ArrayList getIndexColumns(String indexName){
    // Returns null for a name that is not a key of indexes.
    return (ArrayList) getIndexes().get(indexName);
  }

  // sql for table
  public String getDropSql(){
    // Null comes back only if the key is absent, since the static initializer always creates
    // tableInfo.
    String result = null;
    if(tableInfo != null){
      result = (String)tableInfo.get("DROP_STMT");
    }
    return result;
  }

  public String getCreateSql(){
    String result = null;
    if(tableInfo != null){
      result = (String)tableInfo.get("CREATE_STMT");
    }
    return result;
  }

  public String getSynonymSql(){
    String result = null;
    if(tableInfo != null){
      result = (String)tableInfo.get("SYNONYM_STMT");
    }
    return result;
  }

  // sql for indexes
  public String getIndexDropSql(String indexName){
    String result = null;
    HashMap indexX = (HashMap)indexInfo.get(indexName);
    if(indexX != null){
      result = (String)indexX.get("DROP_STMT");
    }
    return result;
  }

  public String getIndexCreateSql(String indexName){
    String result = null;
    HashMap indexX = (HashMap)indexInfo.get(indexName);
    if(indexX != null){
      result = (String)indexX.get("CREATE_STMT");
    }
    return result;
  }

  /**
   * Created during static initialization, after the first static block has filled the schema
   * collections but before logger is set in the last one.
   */
  private static GenSecRolRoleTable _inst = new GenSecRolRoleTable();
  public static IRsProcessor inst(){
    return _inst;
  }
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int ROLE_ID_DEFAULT_VALUE = -1;
  public static String ROLE_NAME_DEFAULT_VALUE = "";
  public static String ROLE_DESC_DEFAULT_VALUE = "";

  /**
   * A zero-length GenSecRolRole array passed to toArray, so the array process returns has runtime
   * type GenSecRolRole[] and callers can cast it to that type.
   */
  private Object _arrayTypeObj[];
  public GenSecRolRoleTable() {
    _initArrayType();
  }

  /**
   * An empty ResultSet yields an empty GenSecRolRole[]; null records would be skipped, although
   * processRecord here never returns one.
   */
  public Object process(AustinContext context, ResultSet rs)
    throws AustinException, SQLException
  {
    int rsLoopCount = 0;
    ArrayList objEntities = (new  ArrayList  ());
    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (rs.next()) {
      rsLoopCount ++ ;
      GenSecRolRole objEntity = processRecord (context, rs);
      if (objEntity != null ) {
        objEntities.add(objEntity);
      }
    }
    Object rv[] = objEntities.toArray(_arrayTypeObj);
    context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    return rv;
  }

  /**
   * Reads columns strictly by position 1 to 4 as company id, role id, name and description, so
   * every query mapped by this class must select them in that order.
   */
  public GenSecRolRole processRecord(AustinContext context, ResultSet rs)
    throws AustinException, SQLException
  {
    int column = 1;
    int roleId;
    int companyId;
    String roleName;
    // JDBC getInt returns 0 for NULL, so wasNull is checked only when 0 comes back; a stored 0
    // stays 0, while NULL becomes -1.
    companyId = rs.getInt(column++); if (companyId == 0 ) { companyId = rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:companyId; }
    roleId = rs.getInt(column++); if (roleId == 0 ) { roleId = rs.wasNull()?ROLE_ID_DEFAULT_VALUE:roleId; }
    // A NULL name becomes the empty string, and the description gets the same treatment below.
    roleName = rs.getString(column++); roleName = (roleName == null ? ROLE_NAME_DEFAULT_VALUE : roleName);
    String roleDesc;
    roleDesc = rs.getString(column++); roleDesc = (roleDesc == null ? ROLE_DESC_DEFAULT_VALUE : roleDesc);
    return new GenSecRolRole(companyId, roleId, roleName, roleDesc );
  }

  /**
   * Runs the given query text as is and maps its rows with processRecord, so its select list must
   * follow the column order above.
   */
  public static GenSecRolRole[] execDynQuery(AustinContext context, String hsql )
      throws AustinException
  {
    return (GenSecRolRole[])context.getDBContext().newQuery( hsql ).execute(GenSecRolRoleTable.inst());
  }

  /**
   * Binds only the company id, name and description, leaving out the role id that insertAll
   * passes; zero affected rows is raised as an AustinException.
   */
  public static int insert(AustinContext context, GenSecRolRole obj)
      throws AustinException
  {
    String errMsg = "Failed to insert 'GenSecRolRole' object.";
    int    objInt[] = {obj.getCompanyId()};
    String objString[] = {obj.getRoleName(), obj.getRoleDesc()};
    int    rsCount = 0;
    rsCount   = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_ROL_ROLE_INSERT, objInt, objString, errMsg);
    if (rsCount == 0) { throw new AustinException( errMsg ); }
    return rsCount;
  }

  public static int insertAll(AustinContext context, GenSecRolRole obj)
      throws AustinException
  {
    String errMsg = "Failed to insert 'GenSecRolRole' object using insertAll().";
    int    objInt[] = {obj.getCompanyId(), obj.getRoleId()};
    String objString[] = {obj.getRoleName(), obj.getRoleDesc()};
    int    rsCount = 0;
    rsCount   = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_ROL_ROLE_INSERTALL, objInt, objString, errMsg);
    if (rsCount == 0) { throw new AustinException( errMsg ); }
    return rsCount;
  }

  /**
   * Runs a parameterless statement and reads it as a flat int array; anything other than exactly
   * one value throws, otherwise that value is returned.
   */
  public static int getSequence(AustinContext context)
      throws AustinException
  {
    String errMsg = "Failed to get sequence for 'GenSecRolRole'";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_SEC_ROL_ROLE_GETSEQUENCE, null, null);
    query.setErrMsg(errMsg);
    int[] rv = (int[])query.execute(Int1DProcessor.inst());
    if( rv.length != 1 ){
      throw new AustinException( errMsg );
    }
    return rv[0];
  }

  /**
   * Returns the affected row count; unlike insert and updateRole, a count of 0 does not throw.
   */
  public static int delById(AustinContext context, int rol_role_id)
      throws AustinException
  {
    String errMsg = "Failed to execute 'delById' on 'GenSecRolRole'.";
    int objInt[] = {rol_role_id};
    int rsCount = 0;
    rsCount = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_ROL_ROLE_DELBYID, objInt, null, errMsg);
    return rsCount;
  }

  public static int delByIdCompany(AustinContext context, int rol_company_id, int rol_role_id)
      throws AustinException
  {
    String errMsg = "Failed to execute 'delByIdCompany' on 'GenSecRolRole'.";
    int objInt[] = {rol_company_id, rol_role_id};
    int rsCount = 0;
    rsCount = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_ROL_ROLE_DELBYIDCOMPANY, objInt, null, errMsg);
    return rsCount;
  }

  public static GenSecRolRole[] getAll(AustinContext context)
      throws AustinException
  {
    int objInt[] = null;
    String objString[] = null;
    String errMsg = "Failed to execute 'getAll' on 'GenSecRolRole'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_SEC_ROL_ROLE_GETALL, objInt, objString);
    query.setErrMsg(errMsg);
    return (GenSecRolRole[])query.execute(GenSecRolRoleTable.inst());
  }

  public static GenSecRolRole[] getByCompany(AustinContext context, int rol_company_id)
      throws AustinException
  {
    int objInt[] = {rol_company_id};
    String objString[] = null;
    String errMsg = "Failed to execute 'getByCompany' on 'GenSecRolRole'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_SEC_ROL_ROLE_GETBYCOMPANY, objInt, objString);
    query.setErrMsg(errMsg);
    return (GenSecRolRole[])query.execute(GenSecRolRoleTable.inst());
  }

  /**
   * Expects at most one row: more than one throws, none returns null.
   */
  public static GenSecRolRole getById(AustinContext context, int rol_role_id)
      throws AustinException
  {
    int objInt[] = {rol_role_id};
    String objString[] = null;
    String errMsg = "Failed to execute 'getById' on 'GenSecRolRole'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_SEC_ROL_ROLE_GETBYID, objInt, objString);
    query.setErrMsg(errMsg);
    GenSecRolRole[] rv = (GenSecRolRole[])query.execute(GenSecRolRoleTable.inst());
    if( rv.length > 1 ){
      throw new AustinException( "Too many values returned by GenSecRolRole.getById(...)." );
    }
    if( rv.length == 1 ){
      return rv[0];
    }
    return null;
  }

  /**
   * The company id travels in the int array and the name in the String array, and each helper
   * binds its parameters this way.
   */
  public static GenSecRolRole getByRoleName(AustinContext context, String rol_role_name, int rol_company_id)
      throws AustinException
  {
    int objInt[] = {rol_company_id};
    String objString[] = {rol_role_name};
    String errMsg = "Failed to execute 'getByRoleName' on 'GenSecRolRole'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_SEC_ROL_ROLE_GETBYROLENAME, objInt, objString);
    query.setErrMsg(errMsg);
    GenSecRolRole[] rv = (GenSecRolRole[])query.execute(GenSecRolRoleTable.inst());
    if( rv.length > 1 ){
      throw new AustinException( "Too many values returned by GenSecRolRole.getByRoleName(...)." );
    }
    if( rv.length == 1 ){
      return rv[0];
    }
    return null;
  }

  /**
   * Passes both ids as ints and the name and description as strings; a count of 0 affected rows
   * throws.
   */
  public static int updateRole(AustinContext context, GenSecRolRole obj)
      throws AustinException
  {
    int objInt[] = {obj.getCompanyId(), obj.getRoleId()};
    String objString[] = {obj.getRoleName(), obj.getRoleDesc()};
    String errMsg = "Failed to execute 'updateRole' on 'GenSecRolRole'.";
    int rsCount = 0;
    rsCount = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_ROL_ROLE_UPDATEROLE, objInt, objString, errMsg);
    if (rsCount == 0) { throw new AustinException( errMsg ); }
    return rsCount;
  }

  // Loads the named class; when isArray is false, returns the element type of the named array class.
  static Class classForName (String className, boolean isArray) {
    Class returnClass;
    try {
      returnClass = Class.forName (className);
      if (!isArray) {
        // For an array descriptor this yields the element class, e.g.
        // "[Laustin.gendb.GenSecRolRoleTable;" gives GenSecRolRoleTable.
        returnClass = returnClass.getComponentType();
      }
      return returnClass;
    } catch (ClassNotFoundException ex) {
        String errMsg = ex.getMessage();
        // Rethrown as an Error, so a failure inside a static initializer stops the class from
        // loading instead of surfacing as a checked exception.
        throw new NoClassDefFoundError (errMsg);
    }
  }

  private final void _initArrayType() {
    this._arrayTypeObj = GenSecRolRole.EMPTY_ARRAY;
  }

  static Class tableClass = null;
  static{
    if (null == tableClass) {
      // The null check always passes at this point, because this static block is the only place
      // tableClass gets assigned.
      tableClass = classForName ("[Laustin.gendb.GenSecRolRoleTable;", false);
    }

    // logger is assigned only here, in the last static block, so it is still null while the
    // earlier static code and the _inst constructor run.
    logger = Logger.getLogger(tableClass.getName());
  }
}
