/*
 * Maps the torg_oga_org_attributes table to GenOrgOgaOrgAttributes objects. It keeps the table's
 * column metadata and DROP, CREATE and SYNONYM SQL in static maps, filled once by the static
 * block. Each static query method builds positional int and String parameter arrays and hands a
 * named QueryXML statement to the context's DB layer. Select methods also pass the shared instance
 * _inst as the row processor, whose process method turns each row into an object through
 * processRecord. NULL columns become the *_DEFAULT_VALUE constants when read, and insert and
 * updateById turn the numeric marker back into null.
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
import java.util.Date;
import java.util.HashMap;

/**
 * One instance serves two roles: IGenDBTable supplies the DDL and column metadata, and
 * IRsProcessor turns query rows into objects.
 */
public class GenOrgOgaOrgAttributesTable implements IRsProcessor, IGenDBTable {

	private static Logger logger = Logger.getLogger(GenOrgOgaOrgAttributesTable.class.getName());

	/**
	 * The single shared processor passed to every query below; it is built during class
	 * initialization, before the static block runs, but its constructor only sets _arrayTypeObj.
	 */
	private static GenOrgOgaOrgAttributesTable _inst = new GenOrgOgaOrgAttributesTable();

    public static HashMap   indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();

    /**
     * Holds one map per column, in table order, each with NAME, TYPE and LENGTH keys; LENGTH is
     * "precision, scale" for number, a length for varchar2 and empty for date.
     */
    public static ArrayList tableColumns = new ArrayList();
	
	/**
	 * Keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT; each value is SQL text with leading
	 * newlines, stored once by the static block.
	 */
	public static HashMap   tableInfo = new HashMap();
    public static HashMap   indexInfo = new HashMap();

    public String getTableName() {
        return "torg_oga_org_attributes";
    }
    public ArrayList getColumns() {
        return tableColumns;
    }
    public HashMap getIndexes() {
        return indexes;
    }
    public ArrayList getIndexList() {
        return indexList;
    }
    
    static { 
        // A new map is created for every column because tableColumns keeps the reference; reusing
        // one map would leave every entry showing the last column's values.
        HashMap columnInfo = null;
          

        columnInfo = new HashMap();
        columnInfo.put("NAME", "oga_company_id");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "9, 0");
        tableColumns.add(columnInfo);
        
        columnInfo = new HashMap();
        columnInfo.put("NAME", "oga_organization_id");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "9, 0");
        tableColumns.add(columnInfo);
        
        columnInfo = new HashMap();
        columnInfo.put("NAME", "oga_node_id");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "9, 0");
        tableColumns.add(columnInfo);
        
        columnInfo = new HashMap();
        columnInfo.put("NAME", "oga_type");
        columnInfo.put("TYPE", "varchar2");
        columnInfo.put("LENGTH", "100");
        tableColumns.add(columnInfo);
        
        columnInfo = new HashMap();
        columnInfo.put("NAME", "oga_string_value");
        columnInfo.put("TYPE", "varchar2");
        columnInfo.put("LENGTH", "3000");
        tableColumns.add(columnInfo);
        
        columnInfo = new HashMap();
        columnInfo.put("NAME", "oga_date_value");
        columnInfo.put("TYPE", "date");
        columnInfo.put("LENGTH", "");
        tableColumns.add(columnInfo);
        
        columnInfo = new HashMap();
        columnInfo.put("NAME", "oga_numeric_value");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "38, 12");
        tableColumns.add(columnInfo);
        
	tableInfo.put("DROP_STMT", "\n drop table torg_oga_org_attributes cascade constraints;");
	// The literal {0} after the column list stays in the stored text, and getCreateSql returns it
	// unchanged.
	tableInfo.put("CREATE_STMT", "\n create table torg_oga_org_attributes\n ( \n     oga_company_id                number(9, 0),\n     oga_organization_id           number(9, 0),\n     oga_node_id                   number(9, 0),\n     oga_type                      varchar2(100),\n     oga_string_value              varchar2(3000),\n     oga_date_value                date,\n     oga_numeric_value             number(38, 12)\n ) {0}\n ;\n ");
	// Two statements in one string: the synonym oga is dropped and then created again for this
	// table.
	tableInfo.put("SYNONYM_STMT", "\n drop synonym oga;\n create synonym oga for torg_oga_org_attributes;\n \n ");
	}
    /**
     * Looks up the per-index map in indexInfo and returns its TYPE entry; an index name with no
     * entry gives null.
     */
    public String getIndexType(String indexName) {
        String retVal = null;

        HashMap indexHash = (HashMap)indexInfo.get(indexName);
        if (indexHash != null)
            retVal = (String) indexHash.get("TYPE");

        return retVal;
    }

    /**
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique; a null type from an unknown
     * index gives false, because equals is called on the literal.
     */
    public boolean isIndexUnique(String indexName) {
        String indexType = getIndexType(indexName);
        
        boolean retVal = false;

        if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
            retVal = true;

        return retVal;
    }

    /**
     * Column lists come from indexes, while index types and SQL come from indexInfo, so the two
     * maps are kept apart.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Each of the three table SQL getters returns the text stored in tableInfo under its key, or
     * null when that key is missing.
     */
    public String getDropSql() {
        String retVal = null;
		
        if (tableInfo != null)
            retVal = (String)tableInfo.get("DROP_STMT");
		
        return retVal;
    }

    public String getCreateSql() {
        String retVal = null;
		
        if (tableInfo != null)
            retVal = (String)tableInfo.get("CREATE_STMT");
		
        return retVal;
    }

    public String getSynonymSql() {
        String retVal = null;
		
        if (tableInfo != null)
            retVal = (String)tableInfo.get("SYNONYM_STMT");
		
        return retVal;
    }

    /**
     * Index SQL is read from the per-index map in indexInfo under DROP_STMT or CREATE_STMT; an
     * unknown index name returns null rather than throwing.
     */
    public String getIndexDropSql(String indexName) {
        String retVal = null;
		
        HashMap indexmap = ((HashMap)indexInfo.get(indexName));
        if (indexmap != null)
            retVal = (String)indexmap.get("DROP_STMT");

        return retVal;
    }

    public String getIndexCreateSql(String indexName) {
        String retVal = null;
		
        HashMap indexmap = ((HashMap)indexInfo.get(indexName));
        if (indexmap != null)
            retVal = (String)indexmap.get("CREATE_STMT");

        return retVal;
    }
	
	/**
	 * Exposes the shared processor so that other code can run its own queries and still get rows
	 * mapped by processRecord.
	 */
	public static IRsProcessor inst() {
		return _inst;
	}

    /**
     * A zero-length typed array handed to toArray in process; its runtime element type decides the
     * type of the returned array, and the callers' casts to GenOrgOgaOrgAttributes[] need that
     * type to match.
     */
    private Object[] _arrayTypeObj;

	/**
	 * Receives the open result set from a query run with this processor, passes every row through
	 * processRecord, drops null results, and brackets the loop with perf-log begin and end calls
	 * under one label.
	 */
	public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException {
        int                    i = 0;
        ArrayList              arrayOfObj = new ArrayList();
		GenOrgOgaOrgAttributes obj = null;
		  
    	context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(rs.next()) {
            i++;
            obj = processRecord(context, rs);
            if (obj != null)
                arrayOfObj.add(obj);
        }
        // An empty result set gives an empty array, not null, so callers can test length directly.
        Object[] retVal = arrayOfObj.toArray(_arrayTypeObj);
		
		context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return retVal;
	}
	
	/**
	 * Reads columns by position 1 to 7, so the row must list company, organization, node, type,
	 * string value, date value and numeric value in that order.
	 */
	public GenOrgOgaOrgAttributes processRecord( AustinContext context, ResultSet rs) throws AustinException,
                SQLException {
        
		GenOrgOgaOrgAttributes retVal = null;
  					
	    	// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0; a
	    	// NULL company id becomes -1, while a stored 0 stays 0. The next two ids follow the
	    	// same rule.
	    	int						obj_CompanyId			;
			
			/* number(9, 0)*/
	    if ((obj_CompanyId = rs.getInt(1))==0) { if (rs.wasNull()){ obj_CompanyId = COMPANY_ID_DEFAULT_VALUE;}} 
		
	    	int						obj_OrganizationId			;
			
			/* number(9, 0)*/
	    if ((obj_OrganizationId = rs.getInt(2))==0) { if (rs.wasNull()){ obj_OrganizationId = ORGANIZATION_ID_DEFAULT_VALUE;}} 
		
	    	int						obj_NodeId			;
			
			/* number(9, 0)*/
	    if ((obj_NodeId = rs.getInt(3))==0) { if (rs.wasNull()){ obj_NodeId = NODE_ID_DEFAULT_VALUE;}} 
		
	    	String					obj_Type;
			
			/* varchar2(100)*/
			obj_Type = rs.getString(4);
			// A NULL type becomes TYPE_DEFAULT_VALUE, the empty string; the string value column
			// below is treated the same way.
			if (obj_Type == null){obj_Type = TYPE_DEFAULT_VALUE;}
		
	    	String					obj_StringValue;
			
			/* varchar2(3000)*/
			obj_StringValue = rs.getString(5);
			if (obj_StringValue == null){obj_StringValue = STRING_VALUE_DEFAULT_VALUE;}
		
	    	Date					obj_DateValue;
			
			/* date*/
	    String obj_DateValue_dbval_1 = rs.getString(6);
	    // The date is fetched as text and converted by the context's date handling; a NULL column
	    // gives DATE_VALUE_DEFAULT_VALUE, which is null.
	    obj_DateValue = (obj_DateValue_dbval_1==null?DATE_VALUE_DEFAULT_VALUE:context.getDateContext().dateFromDB(new StringBuffer().append(obj_DateValue_dbval_1).toString()));
    	
	    	double					obj_NumericValue;
			
			/* number(38, 12)*/
	    String obj_NumericValue_dbval_1 = rs.getString(7);
	    // NULL becomes the Double.MIN_VALUE marker; otherwise the text is parsed, so "12.5" gives
	    // 12.5, and text that is not a number throws NumberFormatException.
	    obj_NumericValue = (obj_NumericValue_dbval_1==null?NUMERIC_VALUE_DEFAULT_VALUE:Double.parseDouble(new StringBuffer().append(obj_NumericValue_dbval_1).toString()));
    	
		retVal = new GenOrgOgaOrgAttributes(  
			obj_CompanyId
			,obj_OrganizationId
			,obj_NodeId
			,obj_Type
			,obj_StringValue
			,obj_DateValue
			,obj_NumericValue
			
			);
		
		return retVal;
    }

	// QUICK QUERY METHOD(S)
	public static GenOrgOgaOrgAttributes[] execDynQuery(AustinContext context, String queryStr) throws AustinException {
        // Runs the caller's SQL text as given; its rows must still match the positional reads in
        // processRecord.
        IQuery       query = context.getDBContext().newQuery(queryStr);
        return (GenOrgOgaOrgAttributes[]) query.execute(_inst);		
	}
	
	// INSERT METHOD(S)
    public static int insert(AustinContext context, GenOrgOgaOrgAttributes obj) throws AustinException {
        String  errMsg = "Failed to insert 'GenOrgOgaOrgAttributes' object.";
        // Integers are passed as company, organization, node, and strings as type, string value,
        // formatted date and numeric text, positionally to executeUpdate with the named INSERT
        // statement.
        int	        int_vals[] = new int[3];
        int_vals[0] = obj.getCompanyId();
        int_vals[1] = obj.getOrganizationId();
        int_vals[2] = obj.getNodeId();
        String str_vals[] = new String[4];
        str_vals[0] = obj.getType();
        str_vals[1] = obj.getStringValue();
        str_vals[2] = context.getDateContext().formatJava4DBDateTime(obj.getDateValue());
        // The Double.MIN_VALUE marker is sent as null, so a value read from a NULL column is
        // written back as NULL; 2.5 is sent as the text "2.5".
        str_vals[3] = obj.getNumericValue()==Double.MIN_VALUE?null:new StringBuffer().append(obj.getNumericValue()).toString();
        int retVal = 0;
        retVal = context.getDBContext().executeUpdate(QueryXML.GEN_ORG_OGA_ORG_ATTRIBUTES_INSERT, int_vals, str_vals, errMsg);
        // Zero affected rows is treated as a failure and raised with the same message that was
        // given to executeUpdate.
        if (retVal == 0)
            throw new AustinException(errMsg);
    
        return retVal;
    }

	// QUERY METHOD(S)
    
	public static GenOrgOgaOrgAttributes[] getByOrgId(AustinContext context, int p_org_id, int p_company_id) throws AustinException {
		        int int_vals[] = new int[2];
        int_vals[0] = p_org_id;
        int_vals[1] = p_company_id;
        String[] str_vals = null;
        String  errMsg = "Failed to execute 'getByOrgId' on 'GenOrgOgaOrgAttributes'.";
        // Binds the org id and then the company id; there are no string parameters, so str_vals is
        // null.
        IQuery       query = context.getDBContext().newQuery(QueryXML.GEN_ORG_OGA_ORG_ATTRIBUTES_GETBYORGID, int_vals, str_vals);
        query.setErrMsg(errMsg);
        return (GenOrgOgaOrgAttributes[]) query.execute(_inst);

	}
    
	public static GenOrgOgaOrgAttributes getByOrgIdAndNodeId(AustinContext context, int p_org_id, int p_node_id, int p_company_id) throws AustinException {
		        int int_vals[] = new int[3];
        int_vals[0] = p_org_id;
        int_vals[1] = p_node_id;
        int_vals[2] = p_company_id;
        String[] str_vals = null;
        String  errMsg = "Failed to execute 'getByOrgIdAndNodeId' on 'GenOrgOgaOrgAttributes'.";
        IQuery       query = context.getDBContext().newQuery(QueryXML.GEN_ORG_OGA_ORG_ATTRIBUTES_GETBYORGIDANDNODEID, int_vals, str_vals);
        query.setErrMsg(errMsg);
        GenOrgOgaOrgAttributes[] rsObjs = (GenOrgOgaOrgAttributes[]) query.execute(_inst);
        // At most one row is expected: two or more throw, exactly one is returned, and none gives
        // null.
        if (rsObjs.length > 1)
            throw new AustinException("Too many values returned by GenOrgOgaOrgAttributes.getByOrgIdAndNodeId(...).");
        if (rsObjs.length == 1)
            return rsObjs[0];
        return null;

	}
    
	public static int delByOrgId(AustinContext context, int p_org_id, int p_company_id) throws AustinException {
		        int int_vals[] = new int[2];
        int_vals[0] = p_org_id;
        int_vals[1] = p_company_id;
        String  errMsg = "Failed to execute 'delByOrgId' on 'GenOrgOgaOrgAttributes'.";
        // Returns the deleted-row count without checking it, so an org with no rows gives 0 rather
        // than an exception, unlike insert and updateById.
        return context.getDBContext().executeUpdate(QueryXML.GEN_ORG_OGA_ORG_ATTRIBUTES_DELBYORGID, int_vals, null, errMsg);

	}
    
	public static int updateById(AustinContext context, GenOrgOgaOrgAttributes obj) throws AustinException {
		        // Integers are ordered node, company, organization here, not insert's company,
		        // organization, node; the string array keeps insert's order and its null handling
		        // for the numeric marker.
		        int int_vals[] = new int[3];
        int_vals[0] = obj.getNodeId();
        int_vals[1] = obj.getCompanyId();
        int_vals[2] = obj.getOrganizationId();
        String str_vals[] = new String[4];
        str_vals[0] = obj.getType();
        str_vals[1] = obj.getStringValue();
        str_vals[2] = context.getDateContext().formatJava4DBDateTime(obj.getDateValue());
        str_vals[3] = obj.getNumericValue()==Double.MIN_VALUE?null:new StringBuffer().append(obj.getNumericValue()).toString();
        String  errMsg = "Failed to execute 'updateById' on 'GenOrgOgaOrgAttributes'.";
        int retVal = 0;
        retVal = context.getDBContext().executeUpdate(QueryXML.GEN_ORG_OGA_ORG_ATTRIBUTES_UPDATEBYID, int_vals, str_vals, errMsg);
        // An update that matches no row (0 affected) raises an exception carrying errMsg.
        if (retVal == 0)
            throw new AustinException(errMsg);
    
        return retVal;
    }

     /**
      * Values that processRecord puts in place of NULL columns: -1 for the integer ids, the empty
      * string for text and null for the date. They are non-final, so changing them changes how
      * later rows are mapped.
      */
     public static int COMPANY_ID_DEFAULT_VALUE = -1;
     public static int ORGANIZATION_ID_DEFAULT_VALUE = -1;
     public static int NODE_ID_DEFAULT_VALUE = -1;
     public static String TYPE_DEFAULT_VALUE = "";
     public static String STRING_VALUE_DEFAULT_VALUE = "";
     public static java.util.Date DATE_VALUE_DEFAULT_VALUE = null;
     // Double.MIN_VALUE marks a missing numeric value
     public static double NUMERIC_VALUE_DEFAULT_VALUE = Double.MIN_VALUE;

	/**
	 * Points _arrayTypeObj at the element class's empty array so that process returns typed
	 * arrays.
	 */
	private final void init() {
        _arrayTypeObj = GenOrgOgaOrgAttributes.EMPTY_ARRAY;
    }

    public GenOrgOgaOrgAttributesTable() {
        init();
    }
}
