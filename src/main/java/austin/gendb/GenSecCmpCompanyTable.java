/*
 * Maps the tsec_cmp_company table to GenSecCmpCompany objects and describes the table's schema for
 * code that builds or rebuilds it. A static block fills shared maps with the column types, the
 * primary-key definition, and the drop, create and synonym SQL, and the IGenDBTable getters return
 * those maps directly. The static query methods bind int and String parameters and run a named
 * QueryXML statement through the context's DB layer. Each of them passes the shared instance from
 * inst() as the result-set processor. Its process method walks the rows, turns each one into an
 * object with processRecord, and returns them as an array that the callers cast to
 * GenSecCmpCompany[].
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

public class GenSecCmpCompanyTable implements IRsProcessor, IGenDBTable
{

	private static Logger logger = Logger.getLogger(GenSecCmpCompanyTable.class.getName());

    /**
     * Maps an index name to its list of column names; the field is static and public, and
     * getIndexes returns this map itself, so any change a caller makes is seen by every instance.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order they were registered; here it holds only CMP_0_PK.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * Holds one map per column, with NAME, TYPE and LENGTH keys, in table column order; LENGTH
     * holds precision and scale as text, such as "9, 0", or an empty string when the type takes no
     * length.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Whole-table SQL stored under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Per-index TYPE, DROP_STMT and CREATE_STMT, keyed by the same upper-case name used in
     * indexes.
     */
    public static HashMap indexInfo = new HashMap();

	/**
	 * Runs once at class load, after the static field initializers above, so the maps already
	 * exist when they are filled here.
	 */
	static
	{

    	HashMap tmp;
    	
		tmp = new HashMap();
        tmp.put("NAME", "cmp_company_id");
        tmp.put("TYPE", "number");
        tmp.put("LENGTH", "9, 0");
        tableColumns.add(tmp);
    	tmp = new HashMap();
        tmp.put("NAME", "cmp_company_name");
        tmp.put("TYPE", "varchar2");
        tmp.put("LENGTH", "60");
        tableColumns.add(tmp);
    	tmp = new HashMap();
        tmp.put("NAME", "cmp_company_code");
        tmp.put("TYPE", "varchar2");
        tmp.put("LENGTH", "20");
        tableColumns.add(tmp);
    	tmp = new HashMap();
        tmp.put("NAME", "cmp_company_type");
        // The column metadata records type char_str with no length, while the create statement
        // below declares this column as plain char.
        tmp.put("TYPE", "char_str");
        tmp.put("LENGTH", "");
        tableColumns.add(tmp);
    	tmp = new HashMap();
        tmp.put("NAME", "cmp_directory");
        tmp.put("TYPE", "varchar2");
        tmp.put("LENGTH", "1000");
        tableColumns.add(tmp);
    	tmp = new HashMap();
        tmp.put("NAME", "cmp_company_url");
        tmp.put("TYPE", "varchar2");
        tmp.put("LENGTH", "200");
        tableColumns.add(tmp);
    	tmp = new HashMap();
    	// The key on cmp_company_id is stored with TYPE PRIMARY_KEY, so isIndexUnique reports
    	// false for it, because that method accepts only UNIQUE_INDEX and UNIQUE_KEY.
    	tmp.put("TYPE", "PRIMARY_KEY");
    	tmp.put("DROP_STMT", "alter table tsec_cmp_company drop \n     constraint cmp_0_pk;");
    	tmp.put("CREATE_STMT", "alter table tsec_cmp_company add \n     constraint cmp_0_pk\n         primary key (cmp_company_id);");
        indexInfo.put("CMP_0_PK",tmp);
        tableInfo.put("DROP_STMT", "\n drop table tsec_cmp_company cascade constraints;");
        // The create statement includes the primary-key constraint, and it keeps a literal {0}
        // slot after the column list that is not filled in here.
        tableInfo.put("CREATE_STMT", "\n create table tsec_cmp_company\n ( \n     cmp_company_id                number(9, 0),\n     cmp_company_name              varchar2(60),\n     cmp_company_code              varchar2(20),\n     cmp_company_type              char,\n     cmp_directory                 varchar2(1000),\n     cmp_company_url               varchar2(200),\n     constraint cmp_0_pk\n         primary key (cmp_company_id)\n ) {0}\n ;\n ");
        // Drops the short synonym cmp and then creates it again for this table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym cmp;\n create synonym cmp for tsec_cmp_company;\n \n ");

        ArrayList al;
        al = new ArrayList();
        // Index column names are upper case, unlike the lower-case NAME values in tableColumns.
        al.add("CMP_COMPANY_ID");
        indexes.put("CMP_0_PK", al);
        indexList.add("CMP_0_PK");
    }


    public String getTableName()
    {
        return "tsec_cmp_company";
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
     * An unknown index name gives null rather than an exception.
     */
    public String getIndexType(String indexName)
    {
        HashMap tmp = (HashMap)indexInfo.get(indexName);
        if (tmp != null)
        {
            return (String)tmp.get("TYPE");
        }
        else
        {
            return null;
        }
    }

    /**
     * Example: isIndexUnique("CMP_0_PK") finds type PRIMARY_KEY, which matches neither string, so
     * it returns false; an unknown name gets a null type and also returns false.
     */
    public boolean isIndexUnique(String indexName)
    {
        boolean retVal = false;

        String type = getIndexType(indexName);
        
        if ("UNIQUE_INDEX".equals(type)
            || "UNIQUE_KEY".equals(type))
        {
            retVal = true;
        }

        return retVal;
    }

    /**
     * Returns the shared list stored under the name, or null when the name is not a key; the
     * HashMap lookup is case-sensitive, so "cmp_0_pk" finds nothing.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if (tableInfo != null)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getCreateSql()
    {
        if (tableInfo != null)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getSynonymSql()
    {
        if (tableInfo != null)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap tmp = (HashMap)indexInfo.get(indexName);
        if (tmp != null)
        {
            return (String)tmp.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap tmp = (HashMap)indexInfo.get(indexName);
        if (tmp != null)
        {
            return (String)tmp.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    /**
     * This single shared instance serves as the result-set processor for every static query method
     * below; process keeps its row list in a local variable, so the instance carries no state from
     * one query to the next.
     */
    private static GenSecCmpCompanyTable _inst = new GenSecCmpCompanyTable();
    
    public static IRsProcessor inst()
    {
        return _inst;
    }
    
	/**
	 * Fallback values that processRecord uses in place of SQL NULL: a NULL company id becomes -3
	 * and a NULL name becomes "hi".
	 */
	public static int COMPANY_ID_DEFAULT_VALUE  = -3;
	public static String COMPANY_NAME_DEFAULT_VALUE  = "hi";
	public static String COMPANY_CODE_DEFAULT_VALUE  = "";
	public static String COMPANY_TYPE_DEFAULT_VALUE  = "";
	public static String DIRECTORY_DEFAULT_VALUE  = "";
	public static String COMPANY_URL_DEFAULT_VALUE  = "";

	/**
	 * This zero-length typed array is passed to toArray so the result has the runtime type of this
	 * array, which is what lets callers cast the result of process to GenSecCmpCompany[].
	 */
	private Object[] _arrayTypeObj = GenSecCmpCompany.EMPTY_ARRAY;
    
    
    /**
     * Reads the result set from its current position to the end and builds one object per row; an
     * empty result set gives a zero-length array, not null.
     */
    public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException
	{

		ArrayList list = new ArrayList();
		GenSecCmpCompany aDataObject = null;
		int rowNum = 0;

		// The begin and end calls use the same label around the row loop, so the timing covers
		// only the reading of the result set.
		context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

		while (rs.next())
		{
			rowNum++;
			
			aDataObject = processRecord(context, rs);
			// processRecord in this class always returns a new object, so this check never drops a
			// row.
			if (aDataObject != null)
			{
				list.add(aDataObject);
			}
		}

		Object[] objArray = list.toArray(_arrayTypeObj);

		context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

		return objArray;
	}

    /**
     * Reads the current row by column positions 1 to 6, so every query run with this processor
     * must select id, name, code, type, directory and url in that order.
     */
    public GenSecCmpCompany processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException
	{
	
		GenSecCmpCompany dataObject = null;

		int companyId;
		String companyName;
		String companyCode;
		String companyType;
		String directory;
		String companyUrl;

		companyId = rs.getInt(1);
		// getInt returns 0 for SQL NULL, so wasNull tells a stored 0 apart from a NULL: a NULL
		// becomes -3, while a stored 0 stays 0.
		companyId = (companyId == 0 && rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : companyId);

		companyName = rs.getString(2);
		// Each string column replaces NULL with its default, so the constructor never receives a
		// null string.
		companyName = (companyName == null ? COMPANY_NAME_DEFAULT_VALUE : companyName);

		companyCode = rs.getString(3);
		companyCode = (companyCode == null ? COMPANY_CODE_DEFAULT_VALUE : companyCode);

		companyType = rs.getString(4);
		companyType = (companyType == null ? COMPANY_TYPE_DEFAULT_VALUE : companyType);

		directory = rs.getString(5);
		directory = (directory == null ? DIRECTORY_DEFAULT_VALUE : directory);

		companyUrl = rs.getString(6);
		companyUrl = (companyUrl == null ? COMPANY_URL_DEFAULT_VALUE : companyUrl);


    	dataObject = new GenSecCmpCompany(companyId, companyName, companyCode, companyType, directory, companyUrl);

		return dataObject;
	}


    /**
     * Executes a dynamic query.
     */
    public static GenSecCmpCompany[] execDynQuery(AustinContext ctx, String dynQuery) throws AustinException
	{
	    // Hands the caller's SQL text to newQuery with no bound parameters; its select list must
	    // follow the column order that processRecord expects.
	    return (GenSecCmpCompany[])ctx.getDBContext().newQuery(dynQuery).execute(GenSecCmpCompanyTable.inst());
	}


     /**
     * Executes insert.
     */
    public static int insert(AustinContext ctx, GenSecCmpCompany object) throws AustinException
    {
        String errMsg = "Failed to insert 'GenSecCmpCompany' object.";
        
        // The id is the only int parameter, and the five strings follow in column order, so the
        // named insert statement must bind its placeholders in that order.
        int[] intValues = new int[1];
        intValues[0] = object.getCompanyId();

        String[] stringValues = new String[5];
        stringValues[0] = object.getCompanyName();
        stringValues[1] = object.getCompanyCode();
        stringValues[2] = object.getCompanyType();
        stringValues[3] = object.getDirectory();
        stringValues[4] = object.getCompanyUrl();

        int result = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CMP_COMPANY_INSERT, intValues, stringValues, errMsg);
        
        // A row count of zero is treated as a failure and raised with the same message that was
        // passed to executeUpdate.
        if (result == 0)
            throw new AustinException(errMsg);

        return result;
    }


    /**
     * Executes 'getAll' on 'GenSecCmpCompany'.
     */
    public static GenSecCmpCompany[] getAll(AustinContext ctx) throws AustinException
	{
		// This query binds no parameters, so both value arrays are passed as null.
		int[] intValues = null;
		String[] stringValues = null;
        String errMsg = "Failed to execute 'getAll' on 'GenSecCmpCompany'.";

        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETALL, intValues, stringValues);
        query.setErrMsg(errMsg);
        return (GenSecCmpCompany[])query.execute(GenSecCmpCompanyTable.inst());
    }


    /**
     * Executes 'getAllOrderByTypeName' on 'GenSecCmpCompany'.
     */
    public static GenSecCmpCompany[] getAllOrderByTypeName(AustinContext ctx) throws AustinException
	{
		int[] intValues = null;
		String[] stringValues = null;
        String errMsg = "Failed to execute 'getAllOrderByTypeName' on 'GenSecCmpCompany'.";

        // Same pattern as getAll; only the named statement differs, and the row order comes from
        // that statement.
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETALLORDERBYTYPENAME, intValues, stringValues);
        query.setErrMsg(errMsg);
        return (GenSecCmpCompany[])query.execute(GenSecCmpCompanyTable.inst());
    }


    /**
     * Executes 'getById' on GenSecCmpCompany.
     */
    public static GenSecCmpCompany getById(AustinContext ctx, int companyId) throws AustinException
	{
		String errMsg = "Failed to execute 'getById' on 'GenSecCmpCompany'.";
		int[] intValues = new int[1];
		intValues[0] = companyId;
		String[] stringValues = null;

        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETBYID, intValues, stringValues);
		query.setErrMsg(errMsg);
		GenSecCmpCompany[] objects = (GenSecCmpCompany[])query.execute(GenSecCmpCompanyTable.inst());

        // Zero rows give null and one row gives that object; two or more raise an exception rather
        // than returning an arbitrary match.
        if (objects.length > 1)
            throw new AustinException("Too many values returned by GenSecCmpCompany.getById(...).");

        if (objects.length == 1)
            return objects[0];
        else
            return null;
    }


    /**
     * Executes 'getByName' on GenSecCmpCompany.
     */
    public static GenSecCmpCompany getByName(AustinContext ctx, String companyName) throws AustinException
	{
		String errMsg = "Failed to execute 'getByName' on 'GenSecCmpCompany'.";
		int[] intValues = null;
		String[] stringValues = new String[1];
		stringValues[0] = companyName;

        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETBYNAME, intValues, stringValues);
		query.setErrMsg(errMsg);
		GenSecCmpCompany[] objects = (GenSecCmpCompany[])query.execute(GenSecCmpCompanyTable.inst());

        // The name is the only bound value; the match is expected to be a single company, and zero
        // or several rows are handled as in getById.
        if (objects.length > 1)
            throw new AustinException("Too many values returned by GenSecCmpCompany.getByName(...).");

        if (objects.length == 1)
            return objects[0];
        else
            return null;
    }


    /**
     * Executes 'getByCode' on GenSecCmpCompany.
     */
    public static GenSecCmpCompany getByCode(AustinContext ctx, String companyCode) throws AustinException
	{
		String errMsg = "Failed to execute 'getByCode' on 'GenSecCmpCompany'.";
		int[] intValues = null;
		String[] stringValues = new String[1];
		stringValues[0] = companyCode;

        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETBYCODE, intValues, stringValues);
		query.setErrMsg(errMsg);
		GenSecCmpCompany[] objects = (GenSecCmpCompany[])query.execute(GenSecCmpCompanyTable.inst());

        // The code is bound as the only string value, and the result count is checked the same way
        // as in getById.
        if (objects.length > 1)
            throw new AustinException("Too many values returned by GenSecCmpCompany.getByCode(...).");

        if (objects.length == 1)
            return objects[0];
        else
            return null;
    }
}
