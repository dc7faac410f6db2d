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

/**
 *
 * This object represents a relational database table.
 *
<pre>

FIELD_NAME                     FIELD_TYPE                     FIELD_LEN
-------------------------      -------------------            ----------
p2i_company_id                 number                         9, 0
p2i_po_id                      number                         9, 0
p2i_line_number                number                         9, 0
p2i_name                       varchar2                       2000
p2i_value                      varchar2                       2000

</pre>
 */


public class GenPorP2iPoItemTable implements IRsProcessor,
        IGenDBTable {

private static Logger logger = Logger.getLogger(GenPorP2iPoItemTable.class.getName());

    
/* Set of indexes which exist on the table */
public static HashMap indexes = new HashMap();

/* ArrayList of index names - used to maintain index insert order */
public static ArrayList indexList = new ArrayList();

/* Holds table column data in an ArrayList (each element is a HashMap) */
public static ArrayList tableColumns = new ArrayList();

/* HashMap of table info statements (e.g. create, drop) */
public static HashMap tableInfo = new HashMap();

/* HashMap of drop and create statements for each index */
public static HashMap indexInfo = new HashMap();

/**
 * Single shared processor returned by inst(); it keeps no per-call state beyond the fixed array
 * type, so one instance serves every query.
 */
private static GenPorP2iPoItemTable _inst = new GenPorP2iPoItemTable();

/**
 * Defaults substituted for SQL NULL when rows are read; being public and non-final, changing them
 * affects every later read.
 */
public static int COMPANY_ID_DEFAULT_VALUE = -1;
public static int PO_ID_DEFAULT_VALUE = -1;
public static int LINE_NUMBER_DEFAULT_VALUE = -1;
public static String NAME_DEFAULT_VALUE = "";
public static String VALUE_DEFAULT_VALUE = "";


static {
	HashMap cMap;


    cMap = new HashMap(); tableColumns.add(cMap);
    cMap.put("NAME", "p2i_company_id"); cMap.put("TYPE", "number"); cMap.put("LENGTH", "9, 0");

    cMap = new HashMap(); tableColumns.add(cMap);
    cMap.put("NAME", "p2i_po_id"); cMap.put("TYPE", "number"); cMap.put("LENGTH", "9, 0");

    cMap = new HashMap(); tableColumns.add(cMap);
    cMap.put("NAME", "p2i_line_number"); cMap.put("TYPE", "number"); cMap.put("LENGTH", "9, 0");

    cMap = new HashMap(); tableColumns.add(cMap);
    cMap.put("NAME", "p2i_name"); cMap.put("TYPE", "varchar2"); cMap.put("LENGTH", "2000");

    cMap = new HashMap(); tableColumns.add(cMap);
    cMap.put("NAME", "p2i_value"); cMap.put("TYPE", "varchar2"); cMap.put("LENGTH", "2000");


    tableInfo.put("DROP_STMT", 
        "\n drop table tpor_p2i_po_item cascade constraints;");
    // The {0} placeholder is left in the text to be filled with storage clauses by whoever formats
    // this statement.
    tableInfo.put("CREATE_STMT",
        "\n create table tpor_p2i_po_item\n ( " +
        "\n     p2i_company_id                number(9, 0)," +
        "\n     p2i_po_id                     number(9, 0)," +
        "\n     p2i_line_number               number(9, 0)," +
        "\n     p2i_name                      varchar2(2000)," +
        "\n     p2i_value                     varchar2(2000)\n ) {0}\n ;\n ");
    tableInfo.put("SYNONYM_STMT", 
        "\n drop synonym p2i;\n create synonym p2i for tpor_p2i_po_item;\n \n ");

    ArrayList iList = null;
    HashMap iMap = null;



    iList = new ArrayList();
    iMap = new HashMap();
    // Column order in this list matches the create statement below, with po id leading and company
    // id last.
    iList.add("P2I_PO_ID");
    iList.add("P2I_LINE_NUMBER");
    iList.add("P2I_NAME");
    iList.add("P2I_COMPANY_ID");
    // indexList keeps the insertion order that the HashMap of indexes does not preserve, so both
    // must be updated together when an index is added.
    indexes.put("IPOR_P2I_0", iList);
    indexList.add("IPOR_P2I_0");
    iMap.put("TYPE", "NON_UNIQUE_INDEX");
    iMap.put("DROP_STMT", "drop index ipor_p2i_0;");
    iMap.put("CREATE_STMT", "create index ipor_p2i_0 on tpor_p2i_po_item (\n         p2i_po_id,\n         p2i_line_number,\n         p2i_name,\n         p2i_company_id\n )\n {0};");

    indexInfo.put("IPOR_P2I_0", iMap);


}


/**
 *
 * Returns the table name.
 */

public String getTableName() {
    return "tpor_p2i_po_item";
}

/**
 *
 * Returns the table columns in an ArrayList. Each element is a HashMap,
 * each HashMap has three items, "NAME", "TYPE" and "LENGTH".
 *


* @see {@link java.util.HashMap}
 */

public ArrayList getColumns() {
    return tableColumns;
}

/**
 *
 * Returns the table indexes in a HashMap. Each element is a ArrayList,
 * where each element in the ArrayList is the name of a column which
 * belongs to that index.
 *


* @see {@link java.util.ArrayList}
 */

public HashMap getIndexes() {
    return indexes;
}

public ArrayList getIndexList() {
    return indexList;
}

/**
 *
 * Returns the index type specified by the supplied index name. Returns null if no
 * such index exists in this table.
 *


* @see {@link java.util.HashMap}
 */

public String getIndexType(String indexName) {
    HashMap iMap = (HashMap)indexInfo.get(indexName);
    if (iMap != null) {
        return (String)iMap.get("TYPE");
    } else {
        return null;
    }
}

public boolean isIndexUnique(String indexName) {
    String indexType = getIndexType(indexName);
    boolean unique = false;
    // Only UNIQUE_INDEX and UNIQUE_KEY count as unique; any other type, or an unknown index name,
    // yields false.
    if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType)) {
        unique = true;
    }
    return unique;
}

/**
 *
 * Get the list of columns that make up the specified index. Returns null if no such
 * index exists in the table.
 *


* @see {@link java.util.ArrayList}
 */

public ArrayList getIndexColumns(String indexName) {
    return (ArrayList)getIndexes().get(indexName);
}

/**
 *
 * Returns the SQL for dropping this table. Returns null if no dropSQL
 * was specified in the object database.
 *
 */

public String getDropSql() {
    if (tableInfo != null) {
        return (String)tableInfo.get("DROP_STMT");
    } else {
        return null;
    }
}

/**
 *
 * Returns the SQL for creating this table. Returns null if no create SQL
 * was specified in the object database.
 *


 */

public String getCreateSql() {
    if (tableInfo != null) {
        return (String)tableInfo.get("CREATE_STMT");
    } else {
        return null;
    }
}

/**
 *
 * Returns the SQL for creating a synonym for this table. Returns null if
 * no synonym SQL was specified in the object database.
 *


 */

public String getSynonymSql() {
    if (tableInfo != null) {
        return (String)tableInfo.get("SYNONYM_STMT");
    } else {
        return null;
    }
}

/**
 *
 * Returns the SQL for dropping the index specified by the name parameter.
 * Returns null if no such index exists, or no drop SQL was supplied in the
 * object database.
 *


 */

public String getIndexDropSql(String indexName) {
    HashMap iMap = (HashMap)indexInfo.get(indexName);
    if (iMap != null) {
        return (String)iMap.get("DROP_STMT");
    } else {
        return null;
    }
}

/**
 *
 * Returns the SQL for creating the index specified by the name parameter.
 * Returns null if no such index exists, or no create SQL was supplied in the
 * object database.
 *


 */

public String getIndexCreateSql(String indexName) {
    HashMap iMap = (HashMap)indexInfo.get(indexName);
    if (iMap != null) {
        return (String)iMap.get("CREATE_STMT");
    } else {
        return null;
    }
}

private Object[] _arrayTypeObj;

public GenPorP2iPoItemTable() {
    _arrayTypeObj = GenPorP2iPoItem.EMPTY_ARRAY;
}



/**
* Returns the shared IRsProcessor instance, which turns a result set
* into an array of GenPorP2iPoItem, returned as an Object.
*/

public static IRsProcessor inst() {
    return _inst;
}



/**
* This method loops through all records in the result set, passing
* the current record to <code>processRecord()</code> 
* for processing a single record. The method creates and returns an array of 
* GenPorP2iPoItem, the type returned by the <code>processRecord()</code>
* method.
*
*


* @see java.sql.ResultSet
* 
*/



public Object process(AustinContext ctx, ResultSet rs) 
throws AustinException, SQLException {
    
    ArrayList alist = new ArrayList();    
    
    int iterNum = 0;


    
    // beginIteration and endIteration bracket the whole read; an exception from rs.next or
    // processRecord leaves the iteration open in the performance log.
    ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

    while (rs.next()) {

        iterNum++;

        

            // A null record is skipped instead of added, so the returned array can be shorter than
            // the number of rows read.
            GenPorP2iPoItem theObj = processRecord(ctx, rs);
            if (theObj != null) {
                alist.add(theObj);
            }
    }

    // Passing a zero-length typed array makes toArray allocate a GenPorP2iPoItem[] of the right
    // size, which is what lets callers cast the Object result to GenPorP2iPoItem[]; an Object[]
    // here would make those casts fail at run time.
    Object[] oArray = alist.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");    

    return oArray;
}



/**
* Process a single record and returns a GenPorP2iPoItem.
* SQL NULL values are replaced by the column defaults.
*
*


* @see java.sql.ResultSet
* 
*/



public GenPorP2iPoItem processRecord(AustinContext ctx, ResultSet rs) 
throws AustinException, SQLException {
    
    GenPorP2iPoItem retObj = null;

    // Columns are read by position 1 to 5, so any query handed to this processor must select
    // company id, po id, line number, name and value in that order.
    int companyId = rs.getInt(1);
    // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0 to tell a
    // stored zero from a missing value; a NULL becomes -1, a real 0 stays 0.
    if (companyId == 0 && rs.wasNull()) {
        companyId = COMPANY_ID_DEFAULT_VALUE;
    }
    int poId = rs.getInt(2);
    if (poId == 0 && rs.wasNull()) {
        poId = PO_ID_DEFAULT_VALUE;
    }
    int lineNumber = rs.getInt(3);
    if (lineNumber == 0 && rs.wasNull()) {
        lineNumber = LINE_NUMBER_DEFAULT_VALUE;
    }
    String name = rs.getString(4);
    // getString returns null for SQL NULL, which is mapped to the empty-string default so callers
    // never see null name or value fields.
    if (name == null) {
        name = NAME_DEFAULT_VALUE;
    }
    String value = rs.getString(5);
    if (value == null) {
        value = VALUE_DEFAULT_VALUE;
    }

    retObj = new GenPorP2iPoItem(companyId, poId, lineNumber, name, value);
    return retObj;
}


    public static GenPorP2iPoItem[] execDynQuery(AustinContext ctx, String query) 
    throws AustinException {
        return (GenPorP2iPoItem[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx, GenPorP2iPoItem dObj) throws AustinException {
        
        int[] intVals;
        String[] stringVals;
        
        String errMsg = "Failed to insert 'GenPorP2iPoItem' object.";
        int rc = 0;


        // Parameter order follows the int and string arrays separately, so the insert statement
        // must bind company id, po id, line number, then name, value in this order.
        intVals = new int[] {
dObj.getCompanyId(), 
dObj.getPoId(), 
dObj.getLineNumber() };
        stringVals = new String[] {
dObj.getName(), 
dObj.getValue() };

        rc = ctx.getDBContext().executeUpdate(QueryXML.GEN_POR_P2I_PO_ITEM_INSERT, intVals, stringVals, errMsg);

        // Zero affected rows is treated as failure and raised as an exception, so a successful
        // call always returns a positive row count.
        if (rc == 0) {
            throw new AustinException(errMsg);
        } else {
            return rc;
        }
    }

    public static int delByCompany(AustinContext ctx, int companyId) throws AustinException {
        
        int[] intVals;
        
        int rc = 0;


        intVals = new int[] { companyId };

        rc = ctx.getDBContext().executeUpdate(QueryXML.GEN_POR_P2I_PO_ITEM_DELBYCOMPANY, intVals, null, "Failed to execute 'delByCompany' on 'GenPorP2iPoItem'.");

        return rc;
    }

    public static int delByPoLineNumber(AustinContext ctx, int pId, int lNumber) throws AustinException {
        
        int[] intVals;
        
        int rc = 0;


        intVals = new int[] { pId, lNumber };

        rc = ctx.getDBContext().executeUpdate(QueryXML.GEN_POR_P2I_PO_ITEM_DELBYPOLINENUMBER, intVals, null, "Failed to execute 'delByPoLineNumber' on 'GenPorP2iPoItem'.");

        return rc;
    }

    public static int delByPo(AustinContext ctx, int poId) throws AustinException {
        
        int[] intVals;
        
        int rc = 0;


        intVals = new int[] { poId };

        rc = ctx.getDBContext().executeUpdate(QueryXML.GEN_POR_P2I_PO_ITEM_DELBYPO, intVals, null, "Failed to execute 'delByPo' on 'GenPorP2iPoItem'.");

        return rc;
    }

    public static GenPorP2iPoItem[] getByPo(AustinContext ctx, int poId) throws AustinException {
        
        int[] intVals;
        String[] stringVals;
        
        String errMsg = "Failed to execute 'getByPo' on 'GenPorP2iPoItem'.";
        IQuery q = null;


        intVals = new int[] { poId };
        stringVals = null;
        q = ctx.getDBContext().newQuery(QueryXML.GEN_POR_P2I_PO_ITEM_GETBYPO, intVals, stringVals);
        q.setErrMsg(errMsg);
        return (GenPorP2iPoItem[])q.execute(inst());
    }

    public static GenPorP2iPoItem[] getByPoLineName(AustinContext ctx, int poId, String name) throws AustinException {
        
        int[] intVals;
        String[] stringVals;
        
        String errMsg = "Failed to execute 'getByPoLineName' on 'GenPorP2iPoItem'.";
        IQuery q = null;


        intVals = new int[] { poId };
        stringVals = new String[] { name };
        q = ctx.getDBContext().newQuery(QueryXML.GEN_POR_P2I_PO_ITEM_GETBYPOLINENAME, intVals, stringVals);
        q.setErrMsg(errMsg);
        return (GenPorP2iPoItem[])q.execute(inst());
    }

    public static GenPorP2iPoItem[] getByPoLineNumber(AustinContext ctx, int poId, int lNumber) throws AustinException {
        
        int[] intVals;
        String[] stringVals;
        
        String errMsg = "Failed to execute 'getByPoLineNumber' on 'GenPorP2iPoItem'.";
        IQuery q = null;


        intVals = new int[] { poId, lNumber };
        stringVals = null;
        q = ctx.getDBContext().newQuery(QueryXML.GEN_POR_P2I_PO_ITEM_GETBYPOLINENUMBER, intVals, stringVals);
        q.setErrMsg(errMsg);
        return (GenPorP2iPoItem[])q.execute(inst());
    }

    public static GenPorP2iPoItem getByPoLineNumberName(AustinContext ctx, int poId, int lNumber, String name) throws AustinException {
        
        int[] intVals;
        String[] stringVals;
        
        String errMsg = "Failed to execute 'getByPoLineNumberName' on 'GenPorP2iPoItem'.";
        IQuery q = null;


        intVals = new int[] { poId, lNumber };
        stringVals = new String[] { name };
        q = ctx.getDBContext().newQuery(QueryXML.GEN_POR_P2I_PO_ITEM_GETBYPOLINENUMBERNAME, intVals, stringVals);
        q.setErrMsg(errMsg);

        GenPorP2iPoItem [] dObjs = (GenPorP2iPoItem[])q.execute(inst());

        // The lookup expects at most one row for a po, line number and name; more than one is
        // reported as an error, and no match returns null rather than throwing.
        if (dObjs.length > 1) {
            throw new AustinException("Too many values returned by GenPorP2iPoItem.getByPoLineNumberName(...).");
        } else if (dObjs.length == 1) {
            return dObjs[0];
        } else {
            return null;
        }
    }

    public static int update(AustinContext ctx, GenPorP2iPoItem dObj) throws AustinException {
        
        int[] intVals;
        String[] stringVals;
        
        String errMsg = "Failed to execute 'update' on 'GenPorP2iPoItem'.";
        int rc = 0;


        // The value is set on the one row named by the po id, line number and name.
        intVals = new int[] {
dObj.getPoId(), 
dObj.getLineNumber() };
        stringVals = new String[] {
dObj.getValue(), 
dObj.getName() };

        rc = ctx.getDBContext().executeUpdate(QueryXML.GEN_POR_P2I_PO_ITEM_UPDATE, intVals, stringVals, errMsg);

        if (rc == 0) {
            throw new AustinException(errMsg);
        } else {
            return rc;
        }
    }


}
