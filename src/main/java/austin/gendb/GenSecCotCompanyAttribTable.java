/*
 * Maps the tsec_cot_company_attrib table, which holds name and value pairs for each company id, to
 * GenSecCotCompanyAttrib objects, and describes its schema for table-building code. A static block
 * fills the column list and the drop, create and synonym SQL; it registers no index, so every
 * index lookup returns null or false. The static methods bind their parameters as strings, run
 * named QueryXML statements through the context's DB layer, and use the shared inst() object to
 * turn result rows into a typed array. Every method that sends a company id binds Long.MIN_VALUE
 * as SQL NULL.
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

public class GenSecCotCompanyAttribTable implements IRsProcessor, IGenDBTable
{

	private static Logger logger = Logger.getLogger(GenSecCotCompanyAttribTable.class.getName());

    /**
     * Stays empty because the table defines no indexes, so getIndexes returns an empty map and
     * getIndexColumns returns null for any name.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

	static
	{

    	HashMap tmp;
    	
		tmp = new HashMap();
        tmp.put("NAME", "cot_company_id");
        tmp.put("TYPE", "number");
        // number(10, 0) can hold values above the int range, which is why the company id is a long
        // throughout this class.
        tmp.put("LENGTH", "10, 0");
        tableColumns.add(tmp);
    	tmp = new HashMap();
        tmp.put("NAME", "cot_attrib_name");
        tmp.put("TYPE", "varchar2");
        tmp.put("LENGTH", "100");
        tableColumns.add(tmp);
    	tmp = new HashMap();
        tmp.put("NAME", "cot_attrib_value");
        tmp.put("TYPE", "varchar2");
        tmp.put("LENGTH", "3000");
        tableColumns.add(tmp);
        tableInfo.put("DROP_STMT", "\n drop table tsec_cot_company_attrib cascade constraints;");
        // No key or constraint is declared, and the {0} slot after the column list is not filled
        // in here.
        tableInfo.put("CREATE_STMT", "\n create table tsec_cot_company_attrib\n ( \n     cot_company_id                number(10, 0),\n     cot_attrib_name               varchar2(100),\n     cot_attrib_value              varchar2(3000)\n ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym cot;\n create synonym cot for tsec_cot_company_attrib;\n \n ");

    }


    public String getTableName()
    {
        return "tsec_cot_company_attrib";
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
     * indexInfo is never filled, so this returns null for every name.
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
     * Always false here, because getIndexType never finds a type.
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
     * A single shared instance serves as the processor for every query method; process keeps its
     * rows in a local list.
     */
    private static GenSecCotCompanyAttribTable _inst = new GenSecCotCompanyAttribTable();
    
    public static IRsProcessor inst()
    {
        return _inst;
    }
    
	/**
	 * A NULL company id becomes -1, the same value the no-argument GenSecCotCompanyAttrib
	 * constructor starts with.
	 */
	public static long COMPANY_ID_DEFAULT_VALUE  = -1;
	public static String ATTRIB_NAME_DEFAULT_VALUE  = "";
	public static String ATTRIB_VALUE_DEFAULT_VALUE  = "";

	/**
	 * The typed empty array gives the toArray result the runtime type that the callers' casts to
	 * GenSecCotCompanyAttrib[] depend on.
	 */
	private Object[] _arrayTypeObj = GenSecCotCompanyAttrib.EMPTY_ARRAY;
    
    
    /**
     * Reads every remaining row into one object each; with no rows, it returns a zero-length array
     * rather than null.
     */
    public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException
	{

		ArrayList list = new ArrayList();
		GenSecCotCompanyAttrib aDataObject = null;
		int rowNum = 0;

		context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

		while (rs.next())
		{
			rowNum++;
			
			aDataObject = processRecord(context, rs);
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
     * Reads columns 1 to 3 by position, so the select list must return id, name and value in that
     * order.
     */
    public GenSecCotCompanyAttrib processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException
	{
	
		GenSecCotCompanyAttrib dataObject = null;

		long companyId;
		String attribName;
		String attribValue;

		// The id is fetched as text and parsed, so values beyond the int range survive: NULL gives
		// -1, and "4000000000" parses to 4000000000L. parseLong accepts only an optional sign
		// followed by digits, so any other text throws NumberFormatException.
		String num = rs.getString(1);
		companyId = (num == null ? COMPANY_ID_DEFAULT_VALUE : Long.parseLong("" + num));

		attribName = rs.getString(2);
		attribName = (attribName == null ? ATTRIB_NAME_DEFAULT_VALUE : attribName);

		attribValue = rs.getString(3);
		attribValue = (attribValue == null ? ATTRIB_VALUE_DEFAULT_VALUE : attribValue);


    	dataObject = new GenSecCotCompanyAttrib(companyId, attribName, attribValue);

		return dataObject;
	}


    /**
     * Executes a dynamic query.
     */
    public static GenSecCotCompanyAttrib[] execDynQuery(AustinContext ctx, String dynQuery) throws AustinException
	{
	    // Hands the caller's SQL to newQuery with no bound parameters; the select list must match
	    // processRecord's column order.
	    return (GenSecCotCompanyAttrib[])ctx.getDBContext().newQuery(dynQuery).execute(GenSecCotCompanyAttribTable.inst());
	}


     /**
     * Executes insert.
     */
    public static int insert(AustinContext ctx, GenSecCotCompanyAttrib object) throws AustinException
    {
        String errMsg = "Failed to insert 'GenSecCotCompanyAttrib' object.";
        
        // The int parameter array cannot carry a long id, so all three values go as strings in id,
        // name, value order; for example, an id of 42 is sent as "42".
        int[] intValues = null;

        // Long.MIN_VALUE is bound as SQL NULL
        String[] stringValues = new String[3];
        stringValues[0] = (object.getCompanyId() == Long.MIN_VALUE ? null : "" + object.getCompanyId());
        stringValues[1] = object.getAttribName();
        stringValues[2] = object.getAttribValue();

        int result = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_INSERT, intValues, stringValues, errMsg);
        
        // A row count of zero raises an exception that carries the same message passed to
        // executeUpdate.
        if (result == 0)
            throw new AustinException(errMsg);

        return result;
    }


    /**
     * Executes 'delByCompany' on 'GenSecCotCompanyAttrib'.
     */
    public static int delByCompany(AustinContext ctx, long companyId) throws AustinException
	{
		// The row count is returned without a check, so deleting for a company that has no
		// attributes returns 0 instead of throwing, unlike insert and update.
		int[] intValues = null;
		String[] stringValues = new String[1];
		stringValues[0] = (companyId == Long.MIN_VALUE ? null : "" + companyId);
		
        String errMsg = "Failed to execute 'delByCompany' on 'GenSecCotCompanyAttrib'.";
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_DELBYCOMPANY, intValues, stringValues, errMsg);
    }


    /**
     * Executes 'delByCompanyAttribName' on 'GenSecCotCompanyAttrib'.
     */
    public static int delByCompanyAttribName(AustinContext ctx, long companyId, String attribName) throws AustinException
	{
		// Binds the id first and the name second; as with delByCompany, a result of 0 rows is
		// returned rather than raised.
		int[] intValues = null;
		String[] stringValues = new String[2];
		stringValues[0] = (companyId == Long.MIN_VALUE ? null : "" + companyId);
		stringValues[1] = attribName;
		
        String errMsg = "Failed to execute 'delByCompanyAttribName' on 'GenSecCotCompanyAttrib'.";
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_DELBYCOMPANYATTRIBNAME, intValues, stringValues, errMsg);
    }


    /**
     * Executes 'getByCompany' on 'GenSecCotCompanyAttrib'.
     */
    public static GenSecCotCompanyAttrib[] getByCompany(AustinContext ctx, long companyId) throws AustinException
	{
		// Returns every attribute row for the company, as an empty array when there are none.
		int[] intValues = null;
		String[] stringValues = new String[1];
		stringValues[0] = (companyId == Long.MIN_VALUE ? null : "" + companyId);
		
        String errMsg = "Failed to execute 'getByCompany' on 'GenSecCotCompanyAttrib'.";

        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_GETBYCOMPANY, intValues, stringValues);
        query.setErrMsg(errMsg);
        return (GenSecCotCompanyAttrib[])query.execute(GenSecCotCompanyAttribTable.inst());
    }


    /**
     * Executes 'getByCompanyAttribName' on GenSecCotCompanyAttrib.
     */
    public static GenSecCotCompanyAttrib getByCompanyAttribName(AustinContext ctx, long companyId, String attribName) throws AustinException
	{
		String errMsg = "Failed to execute 'getByCompanyAttribName' on 'GenSecCotCompanyAttrib'.";
		int[] intValues = null;
		String[] stringValues = new String[2];
		stringValues[0] = (companyId == Long.MIN_VALUE ? null : "" + companyId);
		stringValues[1] = attribName;

        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_GETBYCOMPANYATTRIBNAME, intValues, stringValues);
		query.setErrMsg(errMsg);
		GenSecCotCompanyAttrib[] objects = (GenSecCotCompanyAttrib[])query.execute(GenSecCotCompanyAttribTable.inst());

        // Zero rows give null, one row gives that object, and two or more raise an exception.
        if (objects.length > 1)
            throw new AustinException("Too many values returned by GenSecCotCompanyAttrib.getByCompanyAttribName(...).");

        if (objects.length == 1)
            return objects[0];
        else
            return null;
    }


    /**
     * Executes 'update' on 'GenSecCotCompanyAttrib'.
     */
    public static int update(AustinContext ctx, GenSecCotCompanyAttrib object) throws AustinException
    {
        // The new value is bound first and the id and name after it, so the named update statement
        // must order its placeholders the same way.
        int[] intValues= null;

        String[] stringValues = new String[3];
        stringValues[0] = object.getAttribValue();
        stringValues[1] = (object.getCompanyId() == Long.MIN_VALUE ? null : "" + object.getCompanyId());
        stringValues[2] = object.getAttribName();

		String errMsg = "Failed to execute 'update' on 'GenSecCotCompanyAttrib'.";
    	int result = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_UPDATE, intValues, stringValues, errMsg);

		// A row count of zero raises an exception carrying errMsg, unlike the delete methods,
		// which return 0.
		if (result == 0)
			throw new AustinException(errMsg);

		return result;
    }
}
