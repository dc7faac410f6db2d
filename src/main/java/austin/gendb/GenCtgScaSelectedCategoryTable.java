/*
 * Describes and accesses the tctg_sca_selected_category table for GenCtgScaSelectedCategory rows.
 * A static initializer fills shared maps once with the five number(9, 0) columns, the drop, create
 * and synonym statements, and one non-unique index; the instance getters read these maps by key.
 * Reads pass the singleton from inst() to IQuery.execute, and its process method turns each
 * ResultSet row into an object via processRecord and returns a typed array. Writes pass ids to
 * executeUpdate with statements named by QueryXML constants.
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

public  class GenCtgScaSelectedCategoryTable implements IRsProcessor,IGenDBTable{

	private static Logger logger = Logger.getLogger(GenCtgScaSelectedCategoryTable.class.getName());	

	/**
	 * Empty typed array handed to toArray so process returns GenCtgScaSelectedCategory[] rather
	 * than Object[]; the casts in execDynQuery and getBySelection depend on this.
	 */
	private Object[] _arrayTypeObj;
	/**
	 * Created during static initialization, before the static block runs; the constructor only
	 * reads GenCtgScaSelectedCategory.EMPTY_ARRAY, so the unfilled maps do not matter at that
	 * point.
	 */
	private static GenCtgScaSelectedCategoryTable _inst = new GenCtgScaSelectedCategoryTable();

	
	/**
	 * These maps are static and are returned directly by the getters, so a caller that modifies
	 * one changes it for every user of the class.
	 */
	public static HashMap indexes;
	public static ArrayList indexList;
	public static ArrayList tableColumns;
	public static HashMap tableInfo;
	public static HashMap indexInfo;
	/**
	 * processRecord substitutes these when a column is SQL NULL; the static block sets each one to
	 * -1.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE ;
	public static int SELECTION_ID_DEFAULT_VALUE ;
	public static int CATALOG_ID_DEFAULT_VALUE ;
	public static int CAT_TREE_ID_DEFAULT_VALUE ;
	public static int CATEGORY_ID_DEFAULT_VALUE ;
	

	public String getTableName(){
		return "tctg_sca_selected_category";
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


	public String getIndexType(String indexName){
		// An index name that is not in indexInfo yields null.
		HashMap idxDetail = (HashMap)indexInfo.get(indexName);
		String idxType = null;
		if(idxDetail != null)
			idxType = (String)idxDetail.get("TYPE");
		return idxType;
	}

	public boolean isIndexUnique(String indexName){
		String idxType = getIndexType(indexName);
		// Only the two unique type strings count, so an unknown index (null type) and ICTG_SCA_0,
		// typed NON_UNIQUE_INDEX, both give false.
		if( "UNIQUE_INDEX".equals(idxType) || ( "UNIQUE_KEY".equals(idxType))) 
		return true;
		else
		return false;
	}

	public ArrayList getIndexColumns(String indexName){
		// Returns the stored column list, e.g. SCA_SELECTION_ID, SCA_CATALOG_ID, SCA_COMPANY_ID
		// for ICTG_SCA_0, or null for an unknown name.
		return (ArrayList)getIndexes().get(indexName);
	}

	public String getDropSql(){
		// The static block always creates tableInfo, so this returns the stored drop statement.
		if(tableInfo != null)
			return (String)tableInfo.get("DROP_STMT");
		else return null;
	}
	public String getCreateSql(){
		if(tableInfo != null)
			return (String)tableInfo.get("CREATE_STMT");
		else return null;
	}

	public String getSynonymSql(){
		if(tableInfo != null)
			return (String)tableInfo.get("SYNONYM_STMT");
		else return null;
	}
	public String getIndexDropSql(String indexName){
		HashMap idxDetail = (HashMap)indexInfo.get(indexName);
		String sql = null;
		if(idxDetail != null)
			sql = (String)idxDetail.get("DROP_STMT");
		return sql;
	}
	public String getIndexCreateSql(String indexName){
		HashMap idxDetail = (HashMap)indexInfo.get(indexName);
		String sql = null;
		if(idxDetail != null)
			sql = (String)idxDetail.get("CREATE_STMT");
		return sql;
	}
	

	

	
	static{
		indexes = new HashMap();
		indexList = new ArrayList();
		tableColumns = new ArrayList();
		tableInfo = new HashMap();
		indexInfo = new HashMap();
		HashMap column;
		ArrayList idxColumns;
		HashMap idxDetail;
		
		// Columns are added in table order; each map holds NAME, TYPE and LENGTH, with precision
		// and scale kept together as one string.
		column = new HashMap();
		column.put("NAME","sca_company_id");
		column.put("TYPE","number");
		column.put("LENGTH","9, 0");
		tableColumns.add(column);
		
		column = new HashMap();
		column.put("NAME","sca_selection_id");
		column.put("TYPE","number");
		column.put("LENGTH","9, 0");
		tableColumns.add(column);
		
		column = new HashMap();
		column.put("NAME","sca_catalog_id");
		column.put("TYPE","number");
		column.put("LENGTH","9, 0");
		tableColumns.add(column);
		
		column = new HashMap();
		column.put("NAME","sca_cat_tree_id");
		column.put("TYPE","number");
		column.put("LENGTH","9, 0");
		tableColumns.add(column);
		
		column = new HashMap();
		column.put("NAME","sca_category_id");
		column.put("TYPE","number");
		column.put("LENGTH","9, 0");
		tableColumns.add(column);
		

		tableInfo.put("DROP_STMT","\n drop table tctg_sca_selected_category cascade constraints;");
		// The create statement ends with a {0} placeholder that this class does not fill.
		tableInfo.put("CREATE_STMT","\n create table tctg_sca_selected_category\n ( \n     sca_company_id                number(9, 0),\n     sca_selection_id              number(9, 0),\n     sca_catalog_id                number(9, 0),\n     sca_cat_tree_id               number(9, 0),\n     sca_category_id               number(9, 0)\n ) {0}\n ;\n ");
		// One string holds two statements: drop synonym sca, then create it for the table.
		tableInfo.put("SYNONYM_STMT","\n drop synonym sca;\n create synonym sca for tctg_sca_selected_category;\n \n ");
		
		
		idxColumns = new ArrayList();
		idxDetail = new HashMap();
		 // Index columns are stored upper-case and in index order, which differs from the table's
		 // column order.
		 idxColumns.add("SCA_SELECTION_ID");
		 idxColumns.add("SCA_CATALOG_ID");
		 idxColumns.add("SCA_COMPANY_ID");
		indexes.put("ICTG_SCA_0",idxColumns);
		indexList.add("ICTG_SCA_0");
		idxDetail.put("TYPE","NON_UNIQUE_INDEX");
		idxDetail.put("DROP_STMT","drop index ictg_sca_0;");
		idxDetail.put("CREATE_STMT","create index ictg_sca_0 on tctg_sca_selected_category (\n         sca_selection_id,\n         sca_catalog_id,\n         sca_company_id\n )\n {0};");
		indexInfo.put("ICTG_SCA_0",idxDetail);
		

		// Every default is -1, the same value GenCtgScaSelectedCategory.initFields assigns.
		COMPANY_ID_DEFAULT_VALUE = -1;
		SELECTION_ID_DEFAULT_VALUE = -1;
		CATALOG_ID_DEFAULT_VALUE = -1;
		CAT_TREE_ID_DEFAULT_VALUE = -1;
		CATEGORY_ID_DEFAULT_VALUE = -1;
		
	}

	/**
	 * default contructor, init '_arrayTypeObj'.
	 */
	public GenCtgScaSelectedCategoryTable(){
		_arrayTypeObj = GenCtgScaSelectedCategory.EMPTY_ARRAY;
	}
	
	/**
	 *  get the singleton instance of the object.
	 */
	public static IRsProcessor inst(){
		return _inst ;
	}

	/**
	 * for each record in the 'ResultSet', create an instance of 'GenCtgScaSelectedCategory'.
	 */
	public Object process( AustinContext context,ResultSet rs ) throws AustinException,SQLException{
		ArrayList rt = new ArrayList();
		GenCtgScaSelectedCategory record ;
		int count = 0;
		
		// The row loop is timed between beginIteration and endIteration on the context's
		// performance log.
		context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
		while(rs.next()){
			count ++ ;
			record = processRecord(context,rs);
			// The processRecord shown here never returns null, so every row becomes an element; a
			// result with no rows yields a zero-length array.
			if(record!=null)
				rt.add(record);
		}
		Object[] xt = rt.toArray(_arrayTypeObj);
		context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
		return xt;
	}

	/**
	 * create an instance of 'GenCtgScaSelectedCategory' from current record.
	 * A NULL column is replaced by the column's default value.
	 */
	public GenCtgScaSelectedCategory processRecord(AustinContext c,ResultSet rs) throws AustinException,SQLException{
		int companyId;
		int selectionId;
		int catalogId;
		int catTreeId;
		int categoryId;
		// ResultSet.getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back: a
		// NULL sca_company_id becomes -1, while a stored 0 stays 0. Columns are read by position 1
		// to 5, so the query must select them in the order company, selection, catalog, tree,
		// category.
		return new GenCtgScaSelectedCategory(		
			((companyId = rs.getInt(1))==0)? (rs.wasNull()? COMPANY_ID_DEFAULT_VALUE : companyId) :companyId,
			((selectionId = rs.getInt(2))==0)? (rs.wasNull()? SELECTION_ID_DEFAULT_VALUE : selectionId) :selectionId,
			((catalogId = rs.getInt(3))==0)? (rs.wasNull()? CATALOG_ID_DEFAULT_VALUE : catalogId) :catalogId,
			((catTreeId = rs.getInt(4))==0)? (rs.wasNull()? CAT_TREE_ID_DEFAULT_VALUE : catTreeId) :catTreeId,
			((categoryId = rs.getInt(5))==0)? (rs.wasNull()? CATEGORY_ID_DEFAULT_VALUE : categoryId) :categoryId
		);
	}
	public static GenCtgScaSelectedCategory[] execDynQuery(AustinContext c,String query)throws AustinException{
		// Runs whatever SQL text it is given; the cast holds only if that query returns the five
		// columns in processRecord's order.
		IQuery q = c.getDBContext().newQuery(query);
		Object qq = q.execute(inst());
		return (GenCtgScaSelectedCategory[]) qq;
	}

	

			/**
			 * insert an instance of GenCtgScaSelectedCategory into the database.
			 * 
			 * @param c the context.
			 * @param values The instance being inserted into the datbase.
			 * @return the update count; an AustinException is thrown if nothing was inserted.
			 *
			 */
    		public static int insert(AustinContext c,GenCtgScaSelectedCategory values)throws AustinException{
    			String _errMsg = "Failed to insert 'GenCtgScaSelectedCategory' object.";
			// Ids are passed in this order: company, selection, catalog, tree, category.
			int[] params = {
    				values.getCompanyId(),
    				values.getSelectionId(),
    				values.getCatalogId(),
    				values.getCatTreeId(),
    				values.getCategoryId()
    			};
			String[] strParams = null;
    			int rt = c.getDBContext().executeUpdate(QueryXML.GEN_CTG_SCA_SELECTED_CATEGORY_INSERT,params,strParams,_errMsg);
    			// A count of 0 becomes an AustinException carrying the same message, so a returned
    			// count is never 0.
    			if(rt == 0)throw new AustinException(_errMsg);
    		        return rt;
    		}
			/**
			 * delBySelection on GenCtgScaSelectedCategory.
			 * 
			 * @param companyId int
			 * @param selectionId int
			 * @return the update count.
			 *
			 */
    		public static int delBySelection(AustinContext c,int companyId,int selectionId)throws AustinException{
			int[] params = {
				companyId,
				selectionId
			};
			// Unlike insert, a count of 0 is returned as is, so deleting no rows is not an error.
			int rt = c.getDBContext().executeUpdate(
				QueryXML.GEN_CTG_SCA_SELECTED_CATEGORY_DELBYSELECTION,params,null,"Failed to execute 'delBySelection' on 'GenCtgScaSelectedCategory'.");
    		        return rt;
			}
			/**
			 * delByCatalogId on GenCtgScaSelectedCategory.
			 * 
			 * @param companyId int
			 * @param catalogId int
			 * @return the update count.
			 *
			 */
    		public static int delByCatalogId(AustinContext c,int companyId,int catalogId)throws AustinException{
			int[] params = {
				companyId,
				catalogId
			};
			int rt = c.getDBContext().executeUpdate(
				QueryXML.GEN_CTG_SCA_SELECTED_CATEGORY_DELBYCATALOGID,params,null,"Failed to execute 'delByCatalogId' on 'GenCtgScaSelectedCategory'.");
    		        return rt;
			}
			/**
			 * getBySelection on GenCtgScaSelectedCategory.
			 * 
			 * @param companyId int
			 * @param selectionId int
			 * @return array of 'GenCtgScaSelectedCategory'.
			 *
			 */
    		public static GenCtgScaSelectedCategory[] getBySelection(AustinContext c,int companyId,int selectionId)throws AustinException{
			int[] params = {
				companyId,
				selectionId
			};
			String[] strParams = null;
                  	String _errMsg = "Failed to execute 'getBySelection' on 'GenCtgScaSelectedCategory'.";
			// The company and selection ids are the query parameters; the singleton passed to
			// execute builds a GenCtgScaSelectedCategory[] in process, which the cast below relies
			// on.
			IQuery query = c.getDBContext().newQuery(
				QueryXML.GEN_CTG_SCA_SELECTED_CATEGORY_GETBYSELECTION,params,strParams);
                  	query.setErrMsg(_errMsg);
    		       	Object objs = query.execute(inst());
			return (GenCtgScaSelectedCategory []) objs;
			}

}
