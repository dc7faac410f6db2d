/*
 * Maps rows of the tsec_ogm_object_group_map table, which holds company, object group and object
 * type ids, to GenSecOgmObjectGroupMap objects, and runs that table's named queries. Schema
 * metadata (three numeric columns, one composite non-unique index, drop, create and synonym SQL)
 * is built once in the static initializer and read through the IGenDBTable getters. Query methods
 * use inst() as the row processor: process loops over the result set and calls processRecord,
 * which reads three int columns by position and turns SQL NULLs into -1. Lookups either return
 * arrays, or return a single object or null and throw on duplicates. Delete methods return the
 * affected row count.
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

public class GenSecOgmObjectGroupMapTable implements IRsProcessor, IGenDBTable {

	private static Logger logger = Logger.getLogger(	GenSecOgmObjectGroupMapTable.class.getName());
	

	/**
	 * Keyed by upper-case index name; each value lists the index's columns in the order they
	 * appear in the index.
	 */
	public static HashMap indexes;
	public static ArrayList indexList;
	public static ArrayList tableColumns;	       
	public static HashMap tableInfo;
	/**
	 * Holds TYPE, DROP_STMT and CREATE_STMT for each index, under the same keys as indexes.
	 */
	public static HashMap indexInfo;
	private static GenSecOgmObjectGroupMapTable _inst;


	/**
	 * Substituted by processRecord for SQL NULL in the matching column; each is set to -1 below.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE;
	public static int OBJECT_GROUP_ID_DEFAULT_VALUE;
	public static int OBJECT_TYPE_ID_DEFAULT_VALUE;

	private Object[] _arrayTypeObj;
	
  public String getTableName(){
    return "tsec_ogm_object_group_map";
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
   * Lookup is by exact key, so only "ISEC_OGM_0" is found; any other spelling returns null.
   */
  public String getIndexType(String indexName){
    HashMap hash = (HashMap)indexInfo.get(indexName);
    if (hash != null)
      return (String)hash.get("TYPE");
    return null;
  }

  /**
   * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. ISEC_OGM_0 is NON_UNIQUE_INDEX, so it
   * reports false, and so does an unknown name.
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
   * Hands out the list stored in indexes itself, so callers that modify it alter the shared
   * metadata.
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
	 * The statement ends with a {0} placeholder that this class leaves unfilled.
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
    // The constructor reads none of the static maps, so building the instance before they exist
    // works.
    _inst = new GenSecOgmObjectGroupMapTable();

		indexes = new HashMap();
		indexList = new ArrayList();
		tableColumns = new ArrayList();	       
		tableInfo = new HashMap();
		indexInfo = new HashMap();

    HashMap columnInfo = new HashMap();		        
    columnInfo.put("NAME", "ogm_company_id");
		columnInfo.put("TYPE", "number");
		columnInfo.put("LENGTH", "9, 0");
    tableColumns.add(columnInfo);
    columnInfo = new HashMap();		        
    columnInfo.put("NAME", "ogm_object_group_id");
		columnInfo.put("TYPE", "number");
		columnInfo.put("LENGTH", "9, 0");
    tableColumns.add(columnInfo);
    columnInfo = new HashMap();		        
    columnInfo.put("NAME", "ogm_object_type_id");
		columnInfo.put("TYPE", "number");
		columnInfo.put("LENGTH", "9, 0");
    tableColumns.add(columnInfo);
		tableInfo.put("DROP_STMT", "\n drop table tsec_ogm_object_group_map cascade constraints;");		        
		tableInfo.put("CREATE_STMT", "\n create table tsec_ogm_object_group_map\n ( \n     ogm_company_id                number(9, 0),\n     ogm_object_group_id           number(9, 0),\n     ogm_object_type_id            number(9, 0)\n ) {0}\n ;\n ");		        
		tableInfo.put("SYNONYM_STMT", "\n drop synonym ogm;\n create synonym ogm for tsec_ogm_object_group_map;\n \n ");		        
    // The index column order (object group, object type, company) differs from the table's column
    // order, and the create statement below lists them the same way.
    ArrayList columns;
    columns = new ArrayList();		        
    columnInfo = new HashMap();		        
    columns.add("OGM_OBJECT_GROUP_ID");		        
    columns.add("OGM_OBJECT_TYPE_ID");		        
    columns.add("OGM_COMPANY_ID");		        
    indexes.put("ISEC_OGM_0", columns);
    indexList.add("ISEC_OGM_0");
    columnInfo.put("TYPE", "NON_UNIQUE_INDEX");
    columnInfo.put("DROP_STMT", "drop index isec_ogm_0;");
    columnInfo.put("CREATE_STMT", "create index isec_ogm_0 on tsec_ogm_object_group_map (\n         ogm_object_group_id,\n         ogm_object_type_id,\n         ogm_company_id\n )\n {0};");
    indexInfo.put("ISEC_OGM_0", columnInfo);

    // -1 is used for NULL ids so that they stay distinguishable from a stored 0.
    COMPANY_ID_DEFAULT_VALUE = -1;
    OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
    OBJECT_TYPE_ID_DEFAULT_VALUE = -1;
  }

  public static IRsProcessor inst(){
    return _inst;
  }

  /**
   * Collects one object per row into a list, then converts it to an array typed by _arrayTypeObj;
   * no rows give a zero-length array.
   */
  public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException{
    int counter =0;
    ArrayList result = new ArrayList();

    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    
    while(rs.next()){
      counter++;

      GenSecOgmObjectGroupMap obj = processRecord(context, rs);
      if (obj != null)
        result.add(obj);
    }

    Object[] finResult = result.toArray(_arrayTypeObj); 
   
    context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

    return finResult;
  }

  /**
   * Reads columns 1 to 3 by position, so every query using this processor must select company id,
   * object group id and object type id in that order.
   */
  public GenSecOgmObjectGroupMap processRecord(AustinContext context, 
                                           ResultSet rs) throws AustinException, SQLException{
    int counter = 1;

    int companyId;
    int objectGroupId;
    int objectTypeId;

        
    // getInt yields 0 for SQL NULL, so wasNull tells the two apart
    companyId = rs.getInt(counter++);
    // A 0 from getInt is ambiguous. wasNull maps only a NULL to -1, so a stored 0 stays 0.
    if (companyId == 0){
      if (rs.wasNull())
        companyId = COMPANY_ID_DEFAULT_VALUE;
    }
        
        
    objectGroupId = rs.getInt(counter++);
    if (objectGroupId == 0){
      if (rs.wasNull())
        objectGroupId = OBJECT_GROUP_ID_DEFAULT_VALUE;
    }
        
        
    objectTypeId = rs.getInt(counter++);
    if (objectTypeId == 0){
      if (rs.wasNull())
        objectTypeId = OBJECT_TYPE_ID_DEFAULT_VALUE;
    }
        
		return new GenSecOgmObjectGroupMap(companyId, objectGroupId, objectTypeId);
  }

  /**
   * Runs arbitrary SQL text through this processor; its select list must follow the column order
   * that processRecord expects.
   */
  public static GenSecOgmObjectGroupMap[] execDynQuery(AustinContext context, String queryStr) throws AustinException{
    IQuery query = context.getDBContext().newQuery(queryStr);
    return (GenSecOgmObjectGroupMap[])query.execute(inst());
  }

  /**
   * Binds the three ids as ints in the order company, object group, object type. A zero row count
   * is thrown as an error.
   */
  public static int insert(AustinContext context, GenSecOgmObjectGroupMap obj) throws AustinException{
    
    //generate error message
    String errMsg = "Failed to insert 'GenSecOgmObjectGroupMap' object."; 

    
        
    //generate param object    
    int[] intParams = {
			obj.getCompanyId(),
			obj.getObjectGroupId(),
			obj.getObjectTypeId()
		};

    String[] charParams = null;

    int result = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_INSERT, intParams, charParams, errMsg);

    if (result == 0)
      throw new AustinException(errMsg);

    return result;

  }


/**
 * Filters by company only; an empty array, not null, means no rows.
 */
public static GenSecOgmObjectGroupMap[] getAll(AustinContext context, int companyId) throws AustinException{
    
        
    //generate param object
		int[] intParams = {
			companyId
		} ;
    String[] charParams = null;
    String errMsg = "Failed to execute 'getAll' on 'GenSecOgmObjectGroupMap'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_GETALL, intParams, charParams);
    query.setErrMsg(errMsg);
    return (GenSecOgmObjectGroupMap[])query.execute(inst());
  }

/**
 * Takes no company id, so matches from every company are returned.
 */
public static GenSecOgmObjectGroupMap[] getByObjectGroupId(AustinContext context, int objectGroupId) throws AustinException{
    
        
    //generate param object
		int[] intParams = {
			objectGroupId
		} ;
    String[] charParams = null;
    String errMsg = "Failed to execute 'getByObjectGroupId' on 'GenSecOgmObjectGroupMap'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_GETBYOBJECTGROUPID, intParams, charParams);
    query.setErrMsg(errMsg);
    return (GenSecOgmObjectGroupMap[])query.execute(inst());
  }

/**
 * Binds company first, then object type; this order must match the named statement's placeholders.
 */
public static GenSecOgmObjectGroupMap[] getByObjectTypeId(AustinContext context, int companyId, int objectTypeId) throws AustinException{
    
        
    //generate param object
		int[] intParams = {
			companyId,
			objectTypeId
		} ;
    String[] charParams = null;
    String errMsg = "Failed to execute 'getByObjectTypeId' on 'GenSecOgmObjectGroupMap'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_GETBYOBJECTTYPEID, intParams, charParams);
    query.setErrMsg(errMsg);
    return (GenSecOgmObjectGroupMap[])query.execute(inst());
  }

/**
 * Expects at most one match for the group and type pair: none returns null and several throw. No
 * company id is bound, so rows from two companies with the same pair also cause the throw.
 */
public static GenSecOgmObjectGroupMap getByObjectGroupObjectType(AustinContext context, int objectGroupId, int objectTypeId) throws AustinException{
    
        
    //generate param object
		int[] intParams = {
			objectGroupId,
			objectTypeId
		} ;
    String[] charParams = null;
    String errMsg = "Failed to execute 'getByObjectGroupObjectType' on 'GenSecOgmObjectGroupMap'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_GETBYOBJECTGROUPOBJECTTYPE, intParams, charParams);
    query.setErrMsg(errMsg);
    GenSecOgmObjectGroupMap[] result = (GenSecOgmObjectGroupMap[])query.execute(inst());
		if (result.length > 1)
			throw new AustinException("Too many values returned by GenSecOgmObjectGroupMap.getByObjectGroupObjectType(...).");
		if (result.length == 1)
    	return result[0];
		else
			return null;
  }

/**
 * Returns the number of rows deleted, which may be 0; unlike insert, this does not throw when
 * nothing matches.
 */
public static int delByObjectGroupId(AustinContext context, int objectGroupId) throws AustinException{
    
        
    //generate param object
		int[] intParams = {
			objectGroupId
		} ;
    String[] charParams = null;

    return context.getDBContext().executeUpdate(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_DELBYOBJECTGROUPID, intParams, charParams, "Failed to execute 'delByObjectGroupId' on 'GenSecOgmObjectGroupMap'.");

  }

/**
 * Also returns the count unchecked, so deleting an unmapped type gives 0 and no error.
 */
public static int delByObjectTypeId(AustinContext context, int objectTypeId) throws AustinException{
    
        
    //generate param object
		int[] intParams = {
			objectTypeId
		} ;
    String[] charParams = null;

    return context.getDBContext().executeUpdate(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_DELBYOBJECTTYPEID, intParams, charParams, "Failed to execute 'delByObjectTypeId' on 'GenSecOgmObjectGroupMap'.");

  }


  /**
   * Gives each instance the typed empty array that process passes to toArray.
   */
  private final void initFields(){
    		_arrayTypeObj = GenSecOgmObjectGroupMap.EMPTY_ARRAY;
		
  }

  public GenSecOgmObjectGroupMapTable() {
    initFields();
  }
}
