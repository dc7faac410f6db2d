/*
 * Maps rows of the tsec_obt_object_type table to GenSecObtObjectType objects and runs that table's
 * named insert, update, delete, lookup and sequence queries. It also answers schema questions
 * (columns, indexes, drop, create and synonym SQL) from static maps filled once in the static
 * initializer. Query methods pass inst() as the row processor: process walks the result set and
 * calls processRecord per row, which reads four columns by position and replaces SQL NULLs with
 * the static default values. Lookups that expect one row return null for none and throw for
 * several.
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

public class GenSecObtObjectTypeTable implements IRsProcessor, IGenDBTable {

	private static Logger logger = Logger.getLogger(	GenSecObtObjectTypeTable.class.getName());
	

	/**
	 * Keyed by upper-case index name; each value is the list of upper-case column names in index
	 * order.
	 */
	public static HashMap indexes;
	public static ArrayList indexList;
	/**
	 * One map per column, in table order, with NAME, TYPE and LENGTH entries.
	 */
	public static ArrayList tableColumns;	       
	public static HashMap tableInfo;
	/**
	 * Keyed by the same upper-case index names as indexes; each value maps TYPE, DROP_STMT and
	 * CREATE_STMT.
	 */
	public static HashMap indexInfo;
	private static GenSecObtObjectTypeTable _inst;


	/**
	 * Values substituted by processRecord when the matching column is SQL NULL; they are set in
	 * the static initializer.
	 */
	public static int ID_DEFAULT_VALUE;
	public static String NAME_DEFAULT_VALUE;
	public static String DESC_DEFAULT_VALUE;
	public static String DEFAULT_OBG_DEFAULT_VALUE;

	/**
	 * Typed zero-length array handed to toArray, so the array process returns has
	 * GenSecObtObjectType elements rather than plain Object.
	 */
	private Object[] _arrayTypeObj;
	
  public String getTableName(){
    return "tsec_obt_object_type";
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
   * Lookup is by exact HashMap key, so "isec_obt_0" returns null while "ISEC_OBT_0" returns
   * "NON_UNIQUE_INDEX".
   */
  public String getIndexType(String indexName){
    HashMap hash = (HashMap)indexInfo.get(indexName);
    if (hash != null)
      return (String)hash.get("TYPE");
    return null;
  }

  /**
   * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique; an unknown name gives a null type
   * and so false, as does the one index defined here.
   */
  public boolean isIndexUnique(String indexName){
    String type = getIndexType(indexName);
    boolean isUnique = false;
    if ("UNIQUE_INDEX".equals(type) || 
        "UNIQUE_KEY".equals(type)){
      isUnique = true;
    }
    return isUnique;
  }

  /**
   * Returns the shared list stored in indexes, so changing it changes the metadata every caller
   * sees.
   */
  public ArrayList getIndexColumns(String indexName){
    return (ArrayList)getIndexes().get(indexName);
  }

	public String getDropSql(){
    if (tableInfo != null)
		  return (String)tableInfo.get("DROP_STMT");
    return null;
	}

	/**
	 * The returned text still holds the {0} placeholder; this class never fills it in.
	 */
	public String getCreateSql(){
    if (tableInfo != null)
		  return (String)tableInfo.get("CREATE_STMT");
    return null;
	}

	public String getSynonymSql(){
    if (tableInfo != null)
		  return (String)tableInfo.get("SYNONYM_STMT");
    return null;
	}

  public String getIndexDropSql(String indexName){
    HashMap hash = (HashMap)indexInfo.get(indexName);
    if (hash != null)
      return (String)hash.get("DROP_STMT");
    return null;
  }

  public String getIndexCreateSql(String indexName){
    HashMap hash = (HashMap)indexInfo.get(indexName);
    if (hash != null)
      return (String)hash.get("CREATE_STMT");
    return null;
  }

  static{
    // The constructor touches only the instance field _arrayTypeObj, so the instance can be built
    // before the static maps below are assigned.
    _inst = new GenSecObtObjectTypeTable();

		indexes = new HashMap();
		indexList = new ArrayList();
		tableColumns = new ArrayList();	       
		tableInfo = new HashMap();
		indexInfo = new HashMap();

    // Each column map is added to tableColumns in the order the columns appear in the create
    // statement.
    HashMap columnInfo = new HashMap();		        
    columnInfo.put("NAME", "obt_id");
		columnInfo.put("TYPE", "number");
		columnInfo.put("LENGTH", "9, 0");
    tableColumns.add(columnInfo);
    columnInfo = new HashMap();		        
    columnInfo.put("NAME", "obt_name");
		columnInfo.put("TYPE", "varchar2");
		columnInfo.put("LENGTH", "60");
    tableColumns.add(columnInfo);
    columnInfo = new HashMap();		        
    columnInfo.put("NAME", "obt_desc");
		columnInfo.put("TYPE", "varchar2");
		columnInfo.put("LENGTH", "200");
    tableColumns.add(columnInfo);
    columnInfo = new HashMap();		        
    columnInfo.put("NAME", "obt_default_obg");
		columnInfo.put("TYPE", "char_str");
		columnInfo.put("LENGTH", "");
    tableColumns.add(columnInfo);
		tableInfo.put("DROP_STMT", "\n drop table tsec_obt_object_type cascade constraints;");		        
		tableInfo.put("CREATE_STMT", "\n create table tsec_obt_object_type\n ( \n     obt_id                        number(9, 0),\n     obt_name                      varchar2(60),\n     obt_desc                      varchar2(200),\n     obt_default_obg               char\n ) {0}\n ;\n ");		        
		tableInfo.put("SYNONYM_STMT", "\n drop synonym obt;\n create synonym obt for tsec_obt_object_type;\n \n ");		        
    // The index definition is split across three structures: its columns go into indexes, its name
    // into indexList, and its type and SQL into indexInfo. All three must use the same key.
    ArrayList columns;
    columns = new ArrayList();		        
    columnInfo = new HashMap();		        
    columns.add("OBT_NAME");		        
    indexes.put("ISEC_OBT_0", columns);
    indexList.add("ISEC_OBT_0");
    columnInfo.put("TYPE", "NON_UNIQUE_INDEX");
    columnInfo.put("DROP_STMT", "drop index isec_obt_0;");
    columnInfo.put("CREATE_STMT", "create index isec_obt_0 on tsec_obt_object_type (\n         obt_name\n )\n {0};");
    indexInfo.put("ISEC_OBT_0", columnInfo);

    // -1 marks a NULL id, which keeps it apart from a stored id of 0; the string columns fall back
    // to empty strings.
    ID_DEFAULT_VALUE = -1;
    NAME_DEFAULT_VALUE = "";
    DESC_DEFAULT_VALUE = "";
    DEFAULT_OBG_DEFAULT_VALUE = "";
  }

  public static IRsProcessor inst(){
    return _inst;
  }

  /**
   * Returns the rows as an Object[] whose runtime element type comes from _arrayTypeObj; an empty
   * result set gives a zero-length array.
   */
  public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException{
    int counter =0;
    ArrayList result = new ArrayList();

    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    
    while(rs.next()){
      counter++;

      GenSecObtObjectType obj = processRecord(context, rs);
      if (obj != null)
        result.add(obj);
    }

    Object[] finResult = result.toArray(_arrayTypeObj); 
   
    context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

    return finResult;
  }

  /**
   * Reads columns 1 to 4 by position, so the query's select list must be id, name, desc and
   * default obg in that order.
   */
  public GenSecObtObjectType processRecord(AustinContext context, 
                                           ResultSet rs) throws AustinException, SQLException{
    int counter = 1;

    int id;
    String name;
    String desc;
    String defaultObg;

        
    // getInt yields 0 for SQL NULL, so wasNull tells the two apart
    id = rs.getInt(counter++);
    // getInt gives 0 for both a stored 0 and SQL NULL. Only the NULL case becomes
    // ID_DEFAULT_VALUE, so NULL gives -1 and a real 0 stays 0.
    if (id == 0){
      if (rs.wasNull())
        id = ID_DEFAULT_VALUE;
    }
        
        
    name = rs.getString(counter++);
    if (name == null)
      name = NAME_DEFAULT_VALUE;
        
        
    desc = rs.getString(counter++);
    if (desc == null)
      desc = DESC_DEFAULT_VALUE;
        
        
    defaultObg = rs.getString(counter++);
    if (defaultObg == null)
      defaultObg = DEFAULT_OBG_DEFAULT_VALUE;
        
		return new GenSecObtObjectType(id, name, desc, defaultObg);
  }

  /**
   * The cast depends on execute returning what process produced, which is a
   * GenSecObtObjectType-typed array.
   */
  public static GenSecObtObjectType[] execDynQuery(AustinContext context, String queryStr) throws AustinException{
    IQuery query = context.getDBContext().newQuery(queryStr);
    return (GenSecObtObjectType[])query.execute(inst());
  }

  /**
   * Sends only the three string fields and no id. A zero row count is turned into an exception
   * instead of being returned.
   */
  public static int insert(AustinContext context, GenSecObtObjectType obj) throws AustinException{
    
    //generate error message
    String errMsg = "Failed to insert 'GenSecObtObjectType' object."; 

    
        
    //generate param object    
    int[] intParams = null;
		String[] charParams = {
			obj.getName(),
			obj.getDesc(),
			obj.getDefaultObg()
		};

    // The string values are bound in the order name, desc, default obg, matching the charParams
    // array.
    int result = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_INSERT, intParams, charParams, errMsg);

    if (result == 0)
      throw new AustinException(errMsg);

    return result;

  }

	/**
	 * Unlike insert, this also binds the object's id as the only int parameter.
	 */
	public static int insertAll(AustinContext context, GenSecObtObjectType obj) throws AustinException{
    
    //generate error message
    String errMsg = "Failed to insert 'GenSecObtObjectType' object using insertAll()."; 

    
        
    //generate param object    
    int[] intParams = {
			obj.getId()
		};

		String[] charParams = {
			obj.getName(),
			obj.getDesc(),
			obj.getDefaultObg()
		};

    int result = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_INSERTALL, intParams, charParams, errMsg);

    if (result == 0)
      throw new AustinException(errMsg);

    return result;

  }


	/**
	 * Runs the named sequence query and reads one int column per row through Int1DProcessor.
	 */
	public static int getSequence(AustinContext context) throws AustinException{
    
    //generate error message
    String errMsg = "Failed to get sequence for 'GenSecObtObjectType'"; 

    
        
    //generate param object    
		int[] intParams = null;
    String[] charParams = null;   
   
    
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_GETSEQUENCE, intParams, charParams);
    query.setErrMsg(errMsg);
    int[] ids = (int[])query.execute(Int1DProcessor.inst());
    // Both no row and more than one row raise the same error, so the caller gets a value only when
    // exactly one row comes back.
    if (ids.length != 1)
      throw new AustinException(errMsg);
    return ids[0];
  }

public static int delById(AustinContext context, int id) throws AustinException{
    
        
    //generate param object
		int[] intParams = {
			id
		} ;
    String[] charParams = null;

    return context.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_DELBYID, intParams, charParams, "Failed to execute 'delById' on 'GenSecObtObjectType'.");

  }

/**
 * Returns null when no row matches and throws when the name matches more than one row.
 */
public static GenSecObtObjectType getByObjectTypeName(AustinContext context, String objectTypeName) throws AustinException{
    
        
    //generate param object
		int[] intParams = null;
    String[] charParams = {
			objectTypeName
		};
    String errMsg = "Failed to execute 'getByObjectTypeName' on 'GenSecObtObjectType'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_GETBYOBJECTTYPENAME, intParams, charParams);
    query.setErrMsg(errMsg);
    GenSecObtObjectType[] result = (GenSecObtObjectType[])query.execute(inst());
		if (result.length > 1)
			throw new AustinException("Too many values returned by GenSecObtObjectType.getByObjectTypeName(...).");
		if (result.length == 1)
    	return result[0];
		else
			return null;
  }

public static int updateObjectType(AustinContext context, GenSecObtObjectType obj) throws AustinException{
    
        
    //generate param object
		int[] intParams = null;
    // The name is bound last, after the two values being written; the order must match the
    // placeholders of the named update statement.
    String[] charParams = {
    	obj.getDesc(),
			obj.getDefaultObg(),
			obj.getName()
		};
    String errMsg = "Failed to execute 'updateObjectType' on 'GenSecObtObjectType'.";
    int result = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_UPDATEOBJECTTYPE, intParams, charParams, errMsg);
    // An update that touches no row, for example an unknown name, is reported as a failure.
    if (result == 0)
      throw new AustinException(errMsg);
		return result;

  }


  /**
   * Called by the constructor so that every instance, including _inst, has the typed array that
   * process needs.
   */
  private final void initFields(){
    		_arrayTypeObj = GenSecObtObjectType.EMPTY_ARRAY;
		
  }

  public GenSecObtObjectTypeTable() {
    initFields();
  }
}
