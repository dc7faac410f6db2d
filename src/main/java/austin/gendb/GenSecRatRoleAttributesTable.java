/*
 * Describes the tsec_rat_role_attributes table and reads and writes its rows as
 * GenSecRatRoleAttributes objects. The static block builds maps that hold the drop, create and
 * synonym SQL and the column list, and the IGenDBTable getters return these maps. insert splits a
 * long attribute value into 1000-character pieces and stores each piece as its own row, numbered
 * by row order. The shared instance's process reads those rows back and joins the pieces into one
 * object per attribute. Every query helper passes that shared instance to execute, so every lookup
 * returns joined values.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public
    class GenSecRatRoleAttributesTable implements
	    IRsProcessor, IGenDBTable
{
	private static Logger logger  =  
	    Logger.getLogger(GenSecRatRoleAttributesTable.class.getName());

    /**
     * These are static and shared by every instance, and the getters hand out these same objects,
     * so a change made through one is seen by all callers.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    /**
     * The shared processor returned by inst(); process keeps its working maps in locals, so one
     * instance can serve every query.
     */
    private static GenSecRatRoleAttributesTable _inst =
	    new GenSecRatRoleAttributesTable();

    /**
     * An offset subtracted from the start of each piece in insert; at 0, pieces start at multiples
     * of 1000.
     */
    public static final int ATTR_VALUE_SEARCH_LENGTH = 0;

    public String getTableName()
    {    
	return "tsec_rat_role_attributes";    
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
     * Returns the TYPE entry from the named index's info map, or null when that index has no
     * entry.
     */
    public String getIndexType(String indexName)
    {
	HashMap indexInfoMap = (HashMap) indexInfo.get(indexName);
	if (indexInfoMap != null)
	    return (String) indexInfoMap.get("TYPE");
	return null;
    }

    /**
     * An unknown index yields a null type and so counts as not unique.
     */
    public boolean isIndexUnique(String indexName)
    {
	boolean unique = false;
	String indexType = getIndexType(indexName);
	if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
	    unique = true;
	return unique;
    }

    /**
     * Returns null when no index of that name is registered.
     */
    public ArrayList getIndexColumns(String indexName)
    {
	return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql()
    {
	if (tableInfo != null)
	    return (String) tableInfo.get("DROP_STMT");
	return null;
    }

    public String getCreateSql() 
    {
	if (tableInfo != null)
	    return (String) tableInfo.get("CREATE_STMT");
	return null;
    }

    public String getSynonymSql()
    {
	if (tableInfo != null)
	    return (String) tableInfo.get("SYNONYM_STMT");
	return null;
    }

    public String getIndexDropSql(String indexName)
    {
	HashMap indexInfoMap = (HashMap) indexInfo.get(indexName);
	if (indexInfoMap != null)
	    return (String) indexInfoMap.get("DROP_STMT");
	return null;
    }

    public String getIndexCreateSql(String indexName)
    {
	HashMap indexInfoMap = (HashMap) indexInfo.get(indexName);
	if (indexInfoMap != null)
	    return (String) indexInfoMap.get("CREATE_STMT");
	return null;
    }

    public static IRsProcessor inst()
    {
	return _inst;
    }

	/**
	 * When attributes extend beyond what is able to be stored into the 
	 * attribute value, multiple rows are generated. The first row's 
	 * row sequence is '0' while subsequent order occurrences are assigned
	 * row sequences starting with '1' and incrementing. These values are
	 * joined together to create a single value prior to return.
	 * 
	 * All single attribute processing will still work, the only real 
	 * difference is that if the array is expecteing those records, the
	 * first row with sequence 0 will be found there and all subsequent
	 * rows will be ignored.
	 */
    public Object process(
        AustinContext austinContext, ResultSet rs)
        throws AustinException, SQLException
    {
		// Holds the pieces with row order above 0, grouped under a role-id and name key until they
		// are joined.
		HashMap rowHashMap = new HashMap();
		// Maps each key to the position in rowList of its row-order-0 piece, which receives the
		// joined text.
		HashMap rowIndexes = new HashMap();
		
		ArrayList rowList = new ArrayList();
		int rowCount = 0;
		
		austinContext.getPerfLog().beginIteration(
			"AbstractRsProcessor::ReadingResultSet");

        while (rs.next())
		{
			GenSecRatRoleAttributes gsratImpl = processRecord(austinContext, rs);
			
			String attributeKey = ((gsratImpl.getRoleId()) + ('|' + (gsratImpl.getName())));
			
			if (gsratImpl != null) 
			{

				// Row order -1 marks a value stored in a single row, 0 marks the first of several
				// pieces, and higher numbers mark the later pieces.
				int rowOrder = gsratImpl.getRowOrder();
				if (rowOrder == -1) 
				{

					// A value that was never chunked passes straight into the result.
					rowList.add(gsratImpl);
					rowCount++;
				} 
				else if (rowOrder == 0) 
				{

					rowList.add(gsratImpl);
					// rowCount equals the size of rowList here, so it is the index at which this
					// piece was just stored.
					rowIndexes.put(attributeKey, new Integer(rowCount));
					rowCount++;
				} 
				else if (rowOrder > 0) 
				{
					// Later pieces are kept out of rowList, so each attribute appears only once in
					// the result.
					ArrayList attrList = (ArrayList) rowHashMap.get(attributeKey);
					if (attrList == null) 
					{
						attrList = new ArrayList();
						rowHashMap.put(attributeKey, attrList);
					}
					attrList.add(gsratImpl);
				}
			}
		}
		
		// Joining runs only after the whole result set is read, so the pieces may arrive in any
		// order.
		Set keySet = rowHashMap.keySet();
		Iterator keySetIter = keySet.iterator();
		while (keySetIter.hasNext()) {
			String attributeKey = (String) keySetIter.next();
			ArrayList attrList = (ArrayList) rowHashMap.get(attributeKey);
			Integer firstRowIndex = (Integer) rowIndexes.get(attributeKey);
			// A key that has later pieces but no row-order-0 row is skipped, so those pieces are
			// left out of the result entirely.
			if (attrList == null || firstRowIndex == null) {
				continue;
			}
			// For example, pieces with row orders 2 'ghi' and 1 'def' sort to 'def','ghi', and a
			// first row holding 'abc' becomes 'abcdefghi'.
			Collections.sort(attrList, new RowOrderComparator());
			StringBuffer sb = new StringBuffer();
			int rowListSize = attrList.size();
			for (int i = 0; i < rowListSize; i++) {
				GenSecRatRoleAttributes gsratImpl = (GenSecRatRoleAttributes) attrList.get(i);
				sb.append(gsratImpl.getAttrValue());
			}
			GenSecRatRoleAttributes gsratImpl = (GenSecRatRoleAttributes) rowList.get(firstRowIndex.intValue());
			gsratImpl.setAttrValue((gsratImpl.getAttrValue() + sb));
		}

		// toArray with the zero-length array stored by init yields an array of that array's
		// runtime type, which the callers' casts to GenSecRatRoleAttributes[] rely on.
		Object[] returnVal = rowList.toArray(this._arrayTypeObj);

		austinContext.getPerfLog().endIteration(
			"AbstractRsProcessor::ReadingResultSet");

		return returnVal;
    }

    /**
     * Reads five columns by position: company id, role id, name, attribute value and row order, so
     * the query must select them in that order.
     */
    public GenSecRatRoleAttributes processRecord(AustinContext austinContext, ResultSet rs)
        throws AustinException, SQLException
    {
	    int i = 1;
	
        int col_rat_company_id = rs.getInt(i++);
        // getInt returns 0 for SQL NULL, so wasNull tells a real 0 apart from a missing value, and
        // a missing value gets the -1 default.
        if (col_rat_company_id == 0 && rs.wasNull())
            col_rat_company_id = COMPANY_ID_DEFAULT_VALUE;
        int col_rat_role_id = rs.getInt(i++);
        if (col_rat_role_id == 0 && rs.wasNull())
            col_rat_role_id = ROLE_ID_DEFAULT_VALUE;
        String col_rat_name = rs.getString(i++);
        if (col_rat_name == null)
            col_rat_name = NAME_DEFAULT_VALUE;
        String col_rat_attr_value = rs.getString(i++);
        if (col_rat_attr_value == null)
            col_rat_attr_value = ATTR_VALUE_DEFAULT_VALUE;
        GenSecRatRoleAttributes returnVal = new GenSecRatRoleAttributes(
            col_rat_company_id, col_rat_role_id,
            col_rat_name, col_rat_attr_value);
        // Row order has no null check, so a NULL here reads as 0 and is treated as the first
        // piece.
        returnVal.setRowOrder(rs.getInt(i++));

        return returnVal;
    }

    /**
     * Runs the given SQL text through the shared processor, so its select list must match the
     * column order that processRecord reads.
     */
    public static GenSecRatRoleAttributes[] execDynQuery(AustinContext austinContext, String query)
        throws AustinException
    {
	return (GenSecRatRoleAttributes[]) austinContext.getDBContext()
	    .newQuery(query).execute(inst());
    }

    public static void insert(AustinContext austinContext,
			      GenSecRatRoleAttributes gensecratImpl)
	    throws AustinException
    {
	int errMsg = 0;
	// Set to 1 once a second piece exists; a value of 1000 characters or fewer keeps it at 0 and
	// is written as one row.
	int chunked = 0;
	
	String fullAttrValue = gensecratImpl.getAttrValue();
	HashMap attrValues = new HashMap();
	// A null value produces no pieces and leaves chunked at 0, so the object is inserted as a
	// single row.
	if (fullAttrValue != null) {
	    boolean lastStub = false;
	    int seqNo = 0;
	    int fullLength = fullAttrValue.length();
	    while (!lastStub) {
		// Computes the start and end of piece seqNo; with an offset of 0, a 2500-character value
		// gives pieces 0-1000, 1000-2000 and 2000-2500, with the last end clamped to the length.
		int newMax = seqNo * 1000 - ATTR_VALUE_SEARCH_LENGTH;
		int newMin = newMax + 1000;
		// An empty value gives a single empty piece, because the clamped end equals the start.
		if (newMin >= fullLength) {
		    newMin = fullLength;
		    lastStub = true;
		}
		attrValues.put(Integer.toString(seqNo),
			       fullAttrValue.substring(newMax, newMin));
		if (seqNo > 0) {
		    chunked = 1;
		}
		seqNo++;
	    }
	}
	// A single-piece value is stored with row order -1, which process passes through without
	// joining.
	if (chunked == 0) {
	    gensecratImpl.setRowOrder(-1);
	    _insert(austinContext, gensecratImpl);
	}
	else {
	    boolean lastRow = false;
	    int sequenceId = 0;
	    // Writes the pieces with row orders 0, 1, 2 and so on, reusing the same object, and stops
	    // at the first sequence number that has no stored piece.
	    while (!lastRow) {
		lastRow = true;
		if (fullAttrValue != null) {
		    String stubValue = 
			(String) attrValues.get(Integer.toString(sequenceId));
		    if (stubValue != null) {
			lastRow = false;
		    }
		    gensecratImpl.setAttrValue(stubValue);
		}
		if (!lastRow) {
		    gensecratImpl.setRowOrder(sequenceId);
		    _insert(austinContext, gensecratImpl);
		}
		sequenceId++;
	    }
	}
    }

    /**
     * Binds company id, role id and row order as ints and name and attribute value as strings; if
     * zero rows are affected, it throws with the same message.
     */
    public static int _insert(AustinContext austinContext,
			      GenSecRatRoleAttributes gensecratImpl)
	    throws AustinException
    {
	String errMsg = "Failed to insert 'GenSecRatRoleAttributes' object.";
	int[] intVals = {gensecratImpl.getCompanyId(),
			 gensecratImpl.getRoleId(),
			 gensecratImpl.getRowOrder()};
	String[] stringVals = {gensecratImpl.getName(),
			       gensecratImpl.getAttrValue()};
	int rowsAffected = austinContext.getDBContext()
	    .executeUpdate(QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_INSERT,
			   intVals, stringVals, errMsg);
	if (rowsAffected == 0)
	    throw new AustinException(errMsg);
	return (rowsAffected);
    }

    /**
     * Removes every row for the company and role, pieces included, and returns the count;
     * affecting zero rows is not treated as an error here.
     */
    public static int delByCompanyIdRoleId(AustinContext austinContext,
	    int companyId, int roleId)
	throws AustinException
  {
    int[] intVals = {companyId, roleId };
    return (austinContext.getDBContext().executeUpdate(
        QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_DELBYCOMPANYIDROLEID,
        intVals, null,
        "Failed to execute 'delByCompanyIdRoleId' on 'GenSecRatRoleAttributes'."
    ));
  }


    /**
     * Removes every piece of the named attribute, since all the pieces share the same company,
     * role and name.
     */
    public static int delByCompanyIdRoleIdName(AustinContext austinContext,
	    int companyId, int roleId, String name)
	throws AustinException
  {
    int[] intVals = {companyId, roleId };
    String[] stringVals = {name };
    return (austinContext.getDBContext().executeUpdate(
        QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_DELBYCOMPANYIDROLEIDNAME,
        intVals, stringVals,
        "Failed to execute 'delByCompanyIdRoleIdName' on 'GenSecRatRoleAttributes'."
    ));
  }


    /**
     * Returns one joined object per attribute of the role, or an empty array when the role has
     * none.
     */
    public static GenSecRatRoleAttributes[] getByCompanyIdRoleId(AustinContext austinContext, int companyId, int roleId)
	throws AustinException
  {
    int[] intVals = {companyId, roleId };
    String[] stringVals = null;

    String errMsg = "Failed to execute 'getByCompanyIdRoleId' on 'GenSecRatRoleAttributes'.";
    IQuery query = austinContext.getDBContext().newQuery(
	QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_GETBYCOMPANYIDROLEID,
	intVals, stringVals);
    query.setErrMsg(errMsg);

    return (GenSecRatRoleAttributes[]) query.execute(inst());
  }


    /**
     * Returns null when nothing matches and throws when more than one object comes back; the
     * pieces of one value are joined first, so they count as one.
     */
    public static GenSecRatRoleAttributes getByRoleIdName(AustinContext austinContext, int roleId, String name)
	throws AustinException
  {
    int[] intVals = {roleId };
    String[] stringVals = {name };

    String errMsg = "Failed to execute 'getByRoleIdName' on 'GenSecRatRoleAttributes'.";
    IQuery query = austinContext.getDBContext().newQuery(
	QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_GETBYROLEIDNAME,
	intVals, stringVals);
    query.setErrMsg(errMsg);

    GenSecRatRoleAttributes returnVal = null;

    GenSecRatRoleAttributes[] returnValArray =
    (GenSecRatRoleAttributes[]) query.execute(inst());


    if (returnValArray.length > 1)
      throw new AustinException("Too many values returned by "
          +"GenSecRatRoleAttributes.getByRoleIdName(...).");
    else if (returnValArray.length == 1)
      returnVal = returnValArray[0];
    return returnVal;
  }

    /**
     * Follows the same single-result rule as getByRoleIdName, narrowed further by company id.
     */
    public static GenSecRatRoleAttributes getByCompanyIdRoleIdName(AustinContext austinContext, int companyId, int roleId, String name)
	throws AustinException
  {
    int[] intVals = {companyId, roleId };
    String[] stringVals = {name };

    String errMsg = "Failed to execute 'getByCompanyIdRoleIdName' on 'GenSecRatRoleAttributes'.";
    IQuery query = austinContext.getDBContext().newQuery(
	QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_GETBYCOMPANYIDROLEIDNAME,
	intVals, stringVals);
    query.setErrMsg(errMsg);

    GenSecRatRoleAttributes returnVal = null;

    GenSecRatRoleAttributes[] returnValArray =
    (GenSecRatRoleAttributes[]) query.execute(inst());


    if (returnValArray.length > 1)
      throw new AustinException("Too many values returned by "
          +"GenSecRatRoleAttributes.getByCompanyIdRoleIdName(...).");
    else if (returnValArray.length == 1)
      returnVal = returnValArray[0];
    return returnVal;
  }


    /**
     * processRecord substitutes the company id, role id, name and attribute value defaults for SQL
     * NULL columns.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int ROLE_ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String ATTR_VALUE_DEFAULT_VALUE = "";
    public static int ROW_ORDER_DEFAULT_VALUE = -1;

    /**
     * The typed empty array that process passes to toArray; init sets it once.
     */
    private Object[] _arrayTypeObj;

    private final void init()
    {
	this._arrayTypeObj = GenSecRatRoleAttributes.EMPTY_ARRAY;
    }

    public GenSecRatRoleAttributesTable()
    {
	init();
    }

    /**
     * Orders pieces by ascending row order; the subtraction cannot overflow because only row
     * orders above 0 are sorted.
     */
    class RowOrderComparator implements Comparator {

	public boolean compare(Object obj1) {
		return false;
	}

	public int compare(Object obj1, Object obj2) {
		GenSecRatRoleAttributes gsra1 = (GenSecRatRoleAttributes) obj1;
		GenSecRatRoleAttributes gsra2 = (GenSecRatRoleAttributes) obj2;
		return (gsra1.getRowOrder() - gsra2.getRowOrder());
	}
    }

	static {
	
	
		// Runs when the class loads and fills the table SQL and column descriptions that the
		// getters return.
		tableInfo.put("DROP_STMT", 
		"\n drop table tsec_rat_role_attributes cascade constraints;");
	
		// The create text keeps a {0} placeholder after the closing parenthesis; getCreateSql
		// returns it unfilled.
		tableInfo.put("CREATE_STMT", 
		    "\n create table tsec_rat_role_attributes\n" +
		    " ( \n" +
		    "     rat_company_id                number(9, 0),\n" +
		    "     rat_role_id                   number(9, 0),\n" +
		    "     rat_name                      varchar2(100),\n" +
		    "     rat_attr_value                varchar2(3000),\n" +
		    "     rat_row_order                 number(9, 0)\n" +
		    " ) {0}\n ;\n ");
	
		tableInfo.put("SYNONYM_STMT", "\n drop synonym rat;\n" +
			" create synonym rat for tsec_rat_role_attributes;\n \n ");
		{
		    // Each column map holds NAME, TYPE and LENGTH, and the columns are added in the same
		    // order that processRecord reads them.
		    HashMap columnInfo = new HashMap();
		    columnInfo.put("NAME", "rat_company_id");
		    columnInfo.put("TYPE", "number");
		    columnInfo.put("LENGTH", "9, 0");
		    tableColumns.add(columnInfo);
		}
	
		{
		    HashMap columnInfo = new HashMap();
		    columnInfo.put("NAME", "rat_role_id");
		    columnInfo.put("TYPE", "number");
		    columnInfo.put("LENGTH", "9, 0");
		    tableColumns.add(columnInfo);
		}
	
		{
		    HashMap columnInfo = new HashMap();
		    columnInfo.put("NAME", "rat_name");
		    columnInfo.put("TYPE", "varchar2");
		    columnInfo.put("LENGTH", "100");
		    tableColumns.add(columnInfo);
		}
	
		{
		    HashMap columnInfo = new HashMap();
		    columnInfo.put("NAME", "rat_attr_value");
		    columnInfo.put("TYPE", "varchar2");
		    columnInfo.put("LENGTH", "3000");
		    tableColumns.add(columnInfo);
		}
	
		{
		    HashMap columnInfo = new HashMap();
		    columnInfo.put("NAME", "rat_row_order");
		    columnInfo.put("TYPE", "number");
		    columnInfo.put("LENGTH", "9, 0");
		    tableColumns.add(columnInfo);
		}
	}

}
