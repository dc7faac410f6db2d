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
 * HelperTable object for <code>DocStaStagingArea</code> table instances.
 * Contains all the meta data describing a
 * <code>GenDocStaStagingArea</code> table, along with the methods for retrieving data.
 *
 */
public class GenDocStaStagingAreaTable  implements IRsProcessor,IGenDBTable {

  // Meta data describing a 'GenDocStaStagingArea' table.

  private static Logger _logger = Logger.getLogger(GenDocStaStagingAreaTable.class.getName());

  /* Table attributes */

   // indexes
  public static HashMap indexes = new HashMap();
  
   // ordered list of index 
  public static ArrayList indexList = new ArrayList();
  
   // All the columns that comprise this table.
  public static ArrayList tableColumns = new ArrayList();
  
   /* HashMap of table DROP, CREATE and SYNONYM statements.
  */
  public static HashMap tableInfo = new HashMap();
  
   // Type, DROP and CREATE statements for indexes and table constraints.
  public static HashMap indexInfo = new HashMap();
  
   // singleton instance
  private static GenDocStaStagingAreaTable _inst = new GenDocStaStagingAreaTable();

   // Default values for GenDocStaStagingArea table columns
  public static int CMP_ID_DEFAULT_VALUE             = -1;
  /**
   * Defaults that processRecord substitutes for SQL NULL. The ids become -1 and the name becomes
   * "".
   */
  public static int ID_DEFAULT_VALUE             = -1;
  public static String NAME_DEFAULT_VALUE            = "";

  static {
    HashMap tableColumn, indexColumn;


    // COMPANY
    tableColumn = new HashMap();
    tableColumn.put("NAME", "sta_cmp_id");
    tableColumn.put("TYPE", "number");
    tableColumn.put("LENGTH", "9, 0");
    tableColumns.add(tableColumn);

    // ID
    tableColumn = new HashMap();
    tableColumn.put("NAME", "sta_id");
    tableColumn.put("TYPE", "number");
    tableColumn.put("LENGTH", "9, 0");
    tableColumns.add(tableColumn);

    // NAME
    tableColumn = new HashMap();
    tableColumn.put("NAME", "sta_name");
    tableColumn.put("TYPE", "varchar2");
    tableColumn.put("LENGTH", "3000");
    tableColumns.add(tableColumn);

    // table and primary key drop and create info
    tableInfo.put("DROP_STMT", "\n drop table tdoc_sta_staging_area cascade constraints;");
    // The primary key is company id plus name, not sta_id. Two rows can therefore share an id but
    // never a name within one company. {0} is the caller's storage clause.
    tableInfo.put("CREATE_STMT", "\n create table tdoc_sta_staging_area\n ( \n     sta_cmp_id                    number(9, 0),\n     sta_id                        number(9, 0),\n     sta_name                      varchar2(3000),\n     constraint sta_0_pk\n         primary key (sta_cmp_id, sta_name)\n ) {0}\n ;\n ");
    // The drop synonym line fails when no synonym exists yet. The runner has to tolerate that
    // failure.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym sta;\n create synonym sta for tdoc_sta_staging_area;\n \n ");
    indexColumn = new HashMap();
    indexColumn.put("TYPE", "PRIMARY_KEY");
    indexColumn.put("DROP_STMT", "alter table tdoc_sta_staging_area drop \n     constraint sta_0_pk;");  
    indexColumn.put("CREATE_STMT", "alter table tdoc_sta_staging_area add \n     constraint sta_0_pk\n         primary key (sta_cmp_id, sta_name);");  
    // Unlike the indexes in the doc-attributes table, this key is registered in both indexInfo and
    // indexes. getIndexColumns therefore works for it, and the DDL runner should treat it as a
    // constraint.
    indexInfo.put("STA_0_PK", indexColumn);

    // PRIMARY KEY
    ArrayList idxColumns;
    idxColumns = new ArrayList();
    idxColumns.add("STA_CMP_ID");
    idxColumns.add("STA_NAME");
    indexes.put("STA_0_PK", idxColumns);
    // Inserting at position 0 keeps the primary key ahead of any other index in creation order.
    indexList.add(0, "STA_0_PK");

  }  //**** END INITIALIZATION ****//

  /**
   * Returns the name of this table.
   *
   * @return Name of this table.
   */
  public String getTableName() {
    return "tdoc_sta_staging_area";
  }
  
  /**
   * Returns a List of every column in this table.  The list is filled with
   * <code>HashMap</code> objects, one object per column.  This object
   * will contain the following meta-data:
   *   <ul>
   *     <li>NAME - The name of the column.</li>
   *     <li>TYPE - The SQL datatype of this column.</li>
   *     <li>LENGTH - the length of this column.</li>
   *   </ul>
   *
   * @return List of every column in this table.
   */
  public ArrayList getColumns() {
    return tableColumns;
  }
  
  /**
   * Returns a map of every index for this table, keyed by index name.  Each
   * value is an <code>ArrayList</code> of the index's column names:
   *   <ul>
   *     <li>[n] - Column name at position n in the index.</li>
   *   </ul>
   *
   * @return Map of indexes for this table.
   */
  public HashMap getIndexes() {
    return indexes;
  }

  /**
   * Returns an ordered list of indexes for this table (according to 
   * the order they were declared in).
   *
   * @return List of indexes.
   */
  public ArrayList getIndexList() {
    return indexList;
  }

  /**
   * Returns the index type. Valid types include:<br>
   *   UNIQUE_INDEX<br>
   *   UNIQUE_KEY<br>
   *   NON_UNIQUE_INDEX<br>
   *   PRIMARY_KEY
   *
   * @param indexName Name of index to get type for.
   * @return Index type.
   */
  public String getIndexType(String indexName) {
    HashMap indexColumn = (HashMap)indexInfo.get(indexName);
    if (indexColumn != null) {
      return (String)indexColumn.get("TYPE");
    }
    return null;
  }

  /**
   * Returns <code>true</code> if this index has the unique attribute set (either
   * UNIQUE_INDEX or UNIQUE_KEY type.)
   *
   * @param indexName Name of index to see if unique or not.
   * @return <code>true</code> if index unique, <code>false</code> if not.
   */
  public boolean isIndexUnique(String indexName) {
    String indexType = getIndexType(indexName);
    boolean indexUnique = false;
    // PRIMARY_KEY is not one of the types accepted here, so isIndexUnique("STA_0_PK") returns
    // false even though a primary key is unique.
    if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType)) {
      indexUnique = true;
    }
    return indexUnique;
  }

  
  /**
   * Returns a List of columns for 'indexName'.  This will be an <code>ArrayList</code> of 
   * <code>String</code> objects, where each object represents a column name contained
   * in the index ordered by column position.
   *
   * @param indexName Name of index to get columns for.
   * @return List of index columns.
   */
  public ArrayList getIndexColumns(String indexName) {
    return (ArrayList)getIndexes().get(indexName);
  }
  
  /**
   * Returns 'Drop Table' SQL for this table.
   *
   * @return String containing 'Drop Table" SQL.
   */
  public String getDropSql() {
    String sql = null;
    if (tableInfo != null) {
      sql = (String)tableInfo.get("DROP_STMT");
    }
    return sql;
  }
  
  /**
   * Returns 'Create Table' SQL for this table.
   *
   * @return String containing 'Create Table" SQL.
   */
  public String getCreateSql() {
    String sql = null;
    if (tableInfo != null) {
      sql = (String)tableInfo.get("CREATE_STMT");
    }
    return sql;
  }
  
  /**
   * Returns 'Create Synonym and Drop Synonym' SQL for this table.
   *
   * @return String containing 'Create Synonym" SQL.
   */
  public String getSynonymSql() {
    String sql = null;
    if (tableInfo != null) {
      sql = (String)tableInfo.get("SYNONYM_STMT");
    }
    return sql;
  }
  
  /**
   * Returns 'Drop Index' SQL for 'indexName".
   *
   * @param indexName Name of index to get drop sql for.
   * @return String containing 'Drop Index' SQL.
   */
  public String getIndexDropSql(String indexName) {
    String sql = null;
    HashMap indexColumn = (HashMap)indexInfo.get(indexName);
    if (indexColumn != null) {
      sql = (String)indexColumn.get("DROP_STMT");
    }
    return sql;
  }
  
  /**
   * Returns 'Create Index' SQL for 'indexName".
   *
   * @param indexName Name of index to get create sql for.
   * @return String containing 'Create Index' SQL.
   */
  public String getIndexCreateSql(String indexName) {
    String sql = null;
    HashMap indexColumn = (HashMap)indexInfo.get(indexName);
    if (indexColumn != null) {
      sql = (String)indexColumn.get("CREATE_STMT");
    }
    return sql;
  }
  
  /**
   * Returns the IRsProcessor instance. Used to being passed to the IQuery.
   * execute() method to process the result set and return and Array of
   * this table's object instances.
   *
   * @return IRsProcessor instance.
   */
  public static IRsProcessor inst() {
    return _inst;
  }
  
  /**
   * Accepts the ResultSet object as a parameter.  This method will iterate
   * through the record set and create an array of <code>GenDocStaStagingArea</code>
   * objects based on the records contained in the result set.
   *
   * @param context The <code>AustinContext</code> instance to use during each iteration.
   * @param resultSet The ResultSet object to be processed.
   * @return An single-dimensioned <code>GenDocStaStagingArea</code> array object.
   * @exception austin.error.AustinException Austin exception.
   */
  public Object process(AustinContext context, ResultSet resultSet) 
        throws AustinException, SQLException {

    ArrayList returnArray = new ArrayList();
    Object[] returnObject = null;
    GenDocStaStagingArea processObject = null;
    int i = 0;
    
    // Start the performance logging for this loop.
    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    
    while (resultSet.next()) {
      i++;  // We're in another iteration.
      processObject = processRecord(context, resultSet);
      // Add the newly processed object to the return array if it is not null.
      if (processObject != null) returnArray.add(processObject);
    }
    // Convert dynamic array to single-dimensioned array.
    returnObject = returnArray.toArray(_arrayTypeObj);
    
    context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

    // Return the single-dimensioned array.
    return returnObject;
  }
  
  /**
   * Processes the current ResultSet record from its current position.
   *
   * @param context The <code>AustinContext</code> instance to use.
   * @param resultSet The ResultSet object to be processed.
   */
  public GenDocStaStagingArea processRecord(AustinContext context, ResultSet resultSet) 
        throws AustinException, SQLException {
        
    int intColVal = 0;    // Integer value of a table column.
    String strColVal = null; // String value of a table column.
    GenDocStaStagingArea o = null; // Our return object. 

    // Positions 1 to 3 must be company, id and name in that order. A NULL value read as 0 is told
    // apart by wasNull(), which only works right after the matching getInt.
    o = new GenDocStaStagingArea(
              (intColVal = resultSet.getInt(1)) == 0 ? (resultSet.wasNull() ? CMP_ID_DEFAULT_VALUE : intColVal) : intColVal,
              (intColVal = resultSet.getInt(2)) == 0 ? (resultSet.wasNull() ? ID_DEFAULT_VALUE : intColVal) : intColVal,
              (strColVal = resultSet.getString(3)) == null ? NAME_DEFAULT_VALUE : strColVal);
    return o;
  }
  
  /**
   * Use this method to execute a <i>Dynamic SQL</i> statement that will be 
   * executed directly by the JDBC driver. This is useful for adding complex
   * 'where' parameters that exceed the scope of programmatic generation of
   * dynamic sql.
   *
   * @param context The <code>AustinContext</code> instance to use.
   * @param queryStatement The dynamic sql statement to execute.
   * @return Array of GenDocStaStagingArea (or zero length array if none found).
   */
  public static GenDocStaStagingArea[] execDynQuery(AustinContext context, String queryStatement) 
                  throws AustinException {
    return (GenDocStaStagingArea[])context.getDBContext().newQuery(queryStatement).execute(inst());
  }

  /**
   * Inserts a DocStaStagingArea record into the database.
   *
   * @param context The <code>AustinContext</code> instance to use.
   * @param obj Object to insert into the database.
   * @return Number of rows inserted.
   * @exception AustinException If no row was inserted.
   */
  public static int insert(AustinContext context, GenDocStaStagingArea obj) throws AustinException {
    String errorMessage = "Failed to insert 'GenDocStaStagingArea' object.";
    // Only the company id and name are bound, without the id, so the insert query must supply
    // sta_id itself. Use insertAll when the id is already known, for example from getSequence.
    int [] intParams = { obj.getCmpId()};
    String [] stringParams = { obj.getName() };
    int pk = 0;
    pk = context.getDBContext().executeUpdate(QueryXML.GEN_DOC_STA_STAGING_AREA_INSERT, intParams, stringParams, errorMessage);
    if (pk == 0) {
      throw new AustinException(errorMessage);
    }
    return pk;
  }
  
  /**
   * Inserts a DocStaStagingArea record, including its ID, into the database.
   *
   * @param context The <code>AustinContext</code> instance to use.
   * @param obj Object to insert into the database.
   * @return Number of rows inserted.
   * @exception AustinException If no row was inserted.
   */
  public static int insertAll(AustinContext context, GenDocStaStagingArea obj) throws AustinException {
    String errorMessage = "Failed to insert 'GenDocStaStagingArea' object using insertAll().";
    int [] intParams = { obj.getCmpId(), obj.getId() };
    String [] stringParams = { obj.getName() };
    int pk = 0;
    pk = context.getDBContext().executeUpdate(QueryXML.GEN_DOC_STA_STAGING_AREA_INSERTALL, intParams, stringParams, errorMessage);
    if (pk == 0) {
      throw new AustinException(errorMessage);
    }
    return pk;
  }
  
  /**
   * Gets the next available primary key Id for this table as an integer.
   * 
   * @param context The <code>AustinContext</code> instance to use.
   * @return Next available primary key Id.
   * @exception AustinException Generic Austin exception.
   */
  public static int getSequence(AustinContext context) throws AustinException {
    String errorMessage = "Failed to get sequence for 'GenDocStaStagingArea'";
    IQuery q = context.getDBContext().newQuery(QueryXML.GEN_DOC_STA_STAGING_AREA_GETSEQUENCE, null, null);
    q.setErrMsg(errorMessage);
    int[] sequences = (int[])q.execute(Int1DProcessor.inst());
    // Anything other than exactly one value, whether zero rows or several, counts as a failure and
    // not a default.
    if (sequences.length != 1) {
      throw new AustinException(errorMessage);
    }
    return sequences[0];
  }
  
  /**
   * Returns all <code>GenDocStaStagingArea</code> objects for the given company.
   * 
   * @param context The <code>AustinContext</code> instance to use.
   * @param cmpId Company of record.
   * @return <code>GenDocStaStagingArea</code> object instances (if found) or zero length array.
   * @exception austin.error.AustinException Austin exception.
   */
  public static GenDocStaStagingArea[] getByCmpId(AustinContext context, int cmpId) 
        throws AustinException {
    int [] intParams = { cmpId };
    String [] stringParams = null;
    String errorMessage = "Failed to execute 'getByCmpId' on 'GenDocStaStagingArea'.";
    IQuery q = context.getDBContext().newQuery(QueryXML.GEN_DOC_STA_STAGING_AREA_GETBYCMPID, intParams, stringParams);
    q.setErrMsg(errorMessage);
    return (GenDocStaStagingArea[])q.execute(GenDocStaStagingAreaTable.inst());
  }

  // This code set is for the per instance fields and not the class/static fields.
  private Object[] _arrayTypeObj;

  /**
   * This is defined at the bottom of the file but runs from the constructor. It must set
   * _arrayTypeObj, or process would produce an untyped array and the casts in callers would fail.
   */
  private final void initFields() {
        
    // Per instance code can go here.
   _arrayTypeObj = GenDocStaStagingArea.EMPTY_ARRAY;
  }
  public GenDocStaStagingAreaTable() {
    initFields();
  }    
}
