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
 * HelperTable object for <code>DocDoaDocAttributes</code> table instances.
 * Contains all the meta data describing a
 * <code>GenDocDoaDocAttributes</code> table, along with the methods for retrieving data.
 *
 */
public class GenDocDoaDocAttributesTable  implements IRsProcessor,IGenDBTable {

  // Meta data describing a 'GenDocDoaDocAttributes' table.

  private static Logger _logger = Logger.getLogger(GenDocDoaDocAttributesTable.class.getName());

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
  private static GenDocDoaDocAttributesTable _inst = new GenDocDoaDocAttributesTable();

   // Default values for GenDocDoaDocAttributes table columns
  public static int CMP_ID_DEFAULT_VALUE             = -1;
  /**
   * Column defaults that processRecord substitutes when a column reads as SQL NULL. A NULL company
   * or document id comes back as -1, not 0.
   */
  public static int DOC_ID_DEFAULT_VALUE             = -1;
  /**
   * A NULL doa_name or doa_value is mapped to an empty string, so callers never see a null from a
   * row read by processRecord.
   */
  public static String NAME_DEFAULT_VALUE            = "";
  public static String VALUE_DEFAULT_VALUE           = "";

  static {
    // The table definition is built once, when the class loads. Every statement text here has to
    // agree with the CREATE_STMT below, because nothing checks them against each other.
    HashMap tableColumn, indexColumn;


    // CMP_ID
    tableColumn = new HashMap();
    // The columns are added in select order. processRecord reads the result set by position 1 to
    // 4, so changing this order without changing the queries would put values in the wrong fields.
    tableColumn.put("NAME", "doa_cmp_id");
    tableColumn.put("TYPE", "number");
    tableColumn.put("LENGTH", "9, 0");
    tableColumns.add(tableColumn);

    // DOC_ID
    tableColumn = new HashMap();
    tableColumn.put("NAME", "doa_doc_id");
    tableColumn.put("TYPE", "number");
    tableColumn.put("LENGTH", "9, 0");
    tableColumns.add(tableColumn);

    // NAME
    tableColumn = new HashMap();
    tableColumn.put("NAME", "doa_name");
    tableColumn.put("TYPE", "varchar2");
    tableColumn.put("LENGTH", "128");
    tableColumns.add(tableColumn);

    // VALUE
    tableColumn = new HashMap();
    tableColumn.put("NAME", "doa_value");
    tableColumn.put("TYPE", "varchar2");
    tableColumn.put("LENGTH", "3000");
    tableColumns.add(tableColumn);

    // UNIQUE_KEY DOA_0_UK
    indexColumn = new HashMap();
    indexColumn.put("TYPE", "UNIQUE_KEY");
    // DOA_0_UK is a table constraint and not an index. It has entries in indexInfo only, not in
    // indexes or indexList, so getIndexColumns returns null for it while getIndexType still
    // reports UNIQUE_KEY.
    indexColumn.put("DROP_STMT", "alter table tdoc_doa_doc_attributes drop \n     constraint doa_0_uk;");  
    // The unique key covers doc id, name and value but not company id. The same name and value on
    // one document id therefore cannot be repeated under a different company.
    indexColumn.put("CREATE_STMT", "alter table tdoc_doa_doc_attributes add \n     constraint doa_0_uk\n         unique (doa_doc_id, doa_name, doa_value);");  
    indexInfo.put("DOA_0_UK", indexColumn);

    // table drop and create info
    tableInfo.put("DROP_STMT", "\n drop table tdoc_doa_doc_attributes cascade constraints;");
    // {0} is a placeholder that the caller fills in, in MessageFormat style, before running the
    // statement. Passing this string through unformatted would send the literal braces to the
    // database.
    tableInfo.put("CREATE_STMT", "\n create table tdoc_doa_doc_attributes\n ( \n     doa_cmp_id                    number(9, 0),\n     doa_doc_id                    number(9, 0),\n     doa_name                      varchar2(128),\n     doa_value                     varchar2(3000)\n ) {0}\n ;\n ");
    // The synonym text drops doa before creating it. On a fresh schema the drop line fails on its
    // own, and the runner has to tolerate that.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym doa;\n create synonym doa for tdoc_doa_doc_attributes;\n \n ");

    // INDEX IDOC_DOA_0
    ArrayList idxColumns;
    idxColumns = new ArrayList();
    indexColumn = new HashMap();
    // The column names here are uppercase while the DDL uses lowercase. Anything comparing them
    // against getColumns() must ignore case.
    idxColumns.add("DOA_DOC_ID");
    idxColumns.add("DOA_CMP_ID");
    indexes.put("IDOC_DOA_0", idxColumns);
    // indexList keeps the declaration order (0, 1, 2), because HashMap iteration order is
    // unspecified. Callers that create indexes in a stable order should walk this list and not the
    // indexes map.
    indexList.add("IDOC_DOA_0");
    indexColumn.put("TYPE", "NON_UNIQUE_INDEX");
    indexColumn.put("DROP_STMT", "drop index idoc_doa_0;"); 
    // The trailing {0} is a placeholder for storage options, filled in the same way as in
    // CREATE_STMT.
    indexColumn.put("CREATE_STMT", "create index idoc_doa_0 on tdoc_doa_doc_attributes (\n         doa_doc_id,\n         doa_cmp_id\n )\n {0};"); 
    indexInfo.put("IDOC_DOA_0", indexColumn);

    // INDEX IDOC_DOA_1
    idxColumns = new ArrayList();
    indexColumn = new HashMap();
    idxColumns.add("DOA_NAME");
    idxColumns.add("DOA_DOC_ID");
    idxColumns.add("DOA_CMP_ID");
    indexes.put("IDOC_DOA_1", idxColumns);
    indexList.add("IDOC_DOA_1");
    indexColumn.put("TYPE", "NON_UNIQUE_INDEX");
    indexColumn.put("DROP_STMT", "drop index idoc_doa_1;"); 
    indexColumn.put("CREATE_STMT", "create index idoc_doa_1 on tdoc_doa_doc_attributes (\n         doa_name,\n         doa_doc_id,\n         doa_cmp_id\n )\n {0};"); 
    indexInfo.put("IDOC_DOA_1", indexColumn);

    // INDEX IDOC_DOA_2
    idxColumns = new ArrayList();
    indexColumn = new HashMap();
    // Indexes 0, 1 and 2 lead with doc id, then name, then value, so that each lookup shape has a
    // matching leading column.
    idxColumns.add("DOA_VALUE");
    idxColumns.add("DOA_NAME");
    idxColumns.add("DOA_DOC_ID");
    idxColumns.add("DOA_CMP_ID");
    indexes.put("IDOC_DOA_2", idxColumns);
    indexList.add("IDOC_DOA_2");
    indexColumn.put("TYPE", "NON_UNIQUE_INDEX");
    indexColumn.put("DROP_STMT", "drop index idoc_doa_2;"); 
    indexColumn.put("CREATE_STMT", "create index idoc_doa_2 on tdoc_doa_doc_attributes (\n         doa_value,\n         doa_name,\n         doa_doc_id,\n         doa_cmp_id\n )\n {0};"); 
    indexInfo.put("IDOC_DOA_2", indexColumn);

  }  //**** END INITIALIZATION ****//

  // Typed empty array used when converting results with toArray().
  private Object[] _arrayTypeObj;

  private final void initFields() {
    // EMPTY_ARRAY gives toArray its runtime element type. The result of process can then be cast
    // to GenDocDoaDocAttributes[], as execDynQuery and getByIdName do. A plain Object[] would make
    // those casts throw ClassCastException.
    _arrayTypeObj = GenDocDoaDocAttributes.EMPTY_ARRAY;
  }

  /**
   * Constructor. The shared instance can be obtained via the inst() method.
   *
   */
  public GenDocDoaDocAttributesTable() {
    // Fields are set through initFields rather than at the declaration, which matches the layout
    // of the other generated table classes.
    initFields();
  }

  /**
   * Returns the name of this table.
   *
   * @return Name of this table.
   */
  public String getTableName() {
    return "tdoc_doa_doc_attributes";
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
    // This returns the shared static list itself, not a copy. Anything that modifies it changes
    // the metadata for every user of this class.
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
   *   NON_UNIQUE_INDEX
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
    // A null or unknown index name gives false here, because getIndexType returns null for it and
    // equals(null) is false.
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
    // Returns null for a name that is not in indexes, which includes the DOA_0_UK constraint.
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
    // There is one shared processor for all queries. process keeps no per-call state in fields, so
    // reusing it across calls does not depend on call order.
    return _inst;
  }
  
  /**
   * Accepts the ResultSet object as a parameter.  This method will iterate
   * through the record set and create an array of <code>GenDocDoaDocAttributes</code>
   * objects based on the records contained in the result set.
   *
   * @param context The <code>AustinContext</code> instance to use during each iteration.
   * @param resultSet The ResultSet object to be processed.
   * @return An single-dimensioned <code>GenDocDoaDocAttributes</code> array object.
   * @exception austin.error.AustinException Austin exception.
   */
  public Object process(AustinContext context, ResultSet resultSet) 
        throws AustinException, SQLException {

    // A zero-row result still produces a zero-length typed array, never null. Callers such as
    // getByIdName depend on that to read length.
    ArrayList returnArray = new ArrayList();
    Object[] returnObject = null;
    GenDocDoaDocAttributes processObject = null;
    // i only counts the rows read, including rows skipped as null, and is not used after the loop.
    int i = 0;
    
    // Start the performance logging for this loop.
    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    
    // If processRecord throws, endIteration is never reached, because there is no finally block.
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
  public GenDocDoaDocAttributes processRecord(AustinContext context, ResultSet resultSet) 
        throws AustinException, SQLException {
        
    int intColVal = 0;    // Integer value of a table column.
    String strColVal = null; // String value of a table column.
    GenDocDoaDocAttributes o = null; // Our return object. 

    // getInt returns 0 for SQL NULL, so wasNull() is checked only when the value is 0. That
    // separates a real 0 (kept as 0) from NULL (replaced by -1). wasNull() must be called straight
    // after the getInt it belongs to, so these arguments depend on Java's left-to-right
    // evaluation.
    o = new GenDocDoaDocAttributes(
              (intColVal = resultSet.getInt(1)) == 0 ? (resultSet.wasNull() ? CMP_ID_DEFAULT_VALUE : intColVal) : intColVal,
              (intColVal = resultSet.getInt(2)) == 0 ? (resultSet.wasNull() ? DOC_ID_DEFAULT_VALUE : intColVal) : intColVal,
              (strColVal = resultSet.getString(3)) == null ? NAME_DEFAULT_VALUE : strColVal,
              (strColVal = resultSet.getString(4)) == null ? VALUE_DEFAULT_VALUE : strColVal);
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
   * @return Array of GenDocDoaDocAttributes (or zero length array if none found).
   */
  public static GenDocDoaDocAttributes[] execDynQuery(AustinContext context, String queryStatement) 
                  throws AustinException {
    // The statement text is passed through as is. It must select the four columns in table order,
    // or processRecord will misread them.
    return (GenDocDoaDocAttributes[])context.getDBContext().newQuery(queryStatement).execute(inst());
  }

  /**
   * Inserts a DocDoaDocAttributes record into the database.
   *
   * @param context The <code>AustinContext</code> instance to use.
   * @param obj Object to insert into the database.
   * @return Number of rows inserted.
   * @exception AustinException If no row was inserted.
   */
  public static int insert(AustinContext context, GenDocDoaDocAttributes obj) throws AustinException {
    String errorMessage = "Failed to insert 'GenDocDoaDocAttributes' object.";
    // The order of the parameters must match the bind order in the
    // GEN_DOC_DOA_DOC_ATTRIBUTES_INSERT query, which is company, doc, then name, value.
    int [] intParams = { obj.getCmpId(), obj.getDocId() };
    String [] stringParams = { obj.getName(), obj.getValue() };
    int pk = 0;
    pk = context.getDBContext().executeUpdate(QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_INSERT, intParams, stringParams, errorMessage);
    // A result of zero rows is turned into an exception, so a successful return is always
    // non-zero.
    if (pk == 0) {
      throw new AustinException(errorMessage);
    }
    return pk;
  }
  
  /**
   * Gets a single document attribute by name.
   *
   * @param context The <code>AustinContext</code> instance to use.
   * @param cmpId Company of record.
   * @param docId Document ID.
   * @param name attribute name to find.
   * @return <code>GenDocDoaDocAttributes</code> object instance (or <code>null</code>).
   * @exception AustinException Generic Austin exception.
   */
  public static GenDocDoaDocAttributes getByIdName(AustinContext context, int cmpId, int docId, String name) 
        throws AustinException {
    int [] intParams = { cmpId, docId };
    String [] stringParams = { name };
    String errorMessage = "Failed to execute 'getByIdName' on 'GenDocDoaDocAttributes'.";
    IQuery q = context.getDBContext().newQuery(QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_GETBYIDNAME, intParams, stringParams);
    q.setErrMsg(errorMessage);
    GenDocDoaDocAttributes[] objects = (GenDocDoaDocAttributes[])q.execute(GenDocDoaDocAttributesTable.inst());
    // More than one row is treated as an error and not cut down to the first row. The unique key
    // does not include company id, so duplicates are possible under the same doc and name.
    if (objects.length > 1) {
      throw new AustinException("Too many values returned by GenDocDoaDocAttributes.getByIdName(...).");
    }
    else if (objects.length == 1) {

      return objects[0];
    }
    // No return values found, so return null.
    return null;
  }
  
  /**
   * Returns all <code>DocDoaDocAttributes</code> objects for given KEY_ID set.
   * 
   * @param context The <code>AustinContext</code> instance to use.
   * @param cmpId Company of record.
   * @param docId Document ID.
   * @return Zero to many element <code>DocDoaDocAttributes</code> array.
   * @exception AustinException Generic Austin exception.
   */
  public static GenDocDoaDocAttributes[] getById(AustinContext context, int cmpId, int docId) throws AustinException {
    int [] intParams = { cmpId, docId };
    String [] stringParams = null;
    String errorMessage = "Failed to execute 'getById' on 'GenDocDoaDocAttributes'.";
    IQuery q = context.getDBContext().newQuery(QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_GETBYID, intParams, stringParams);
    q.setErrMsg(errorMessage);
    return (GenDocDoaDocAttributes[])q.execute(GenDocDoaDocAttributesTable.inst());
  }
  
  /**
   * Delete <code>DocDoaDocAttributes</code> objects for given KEY_ID.
   * 
   * @param context The <code>AustinContext</code> instance to use.
   * @param cmpId Company of record.
   * @param docId Document ID.
   * @return Number of rows deleted. Could be zero to many rows.
   * @exception AustinException Generic Austin exception.
   */
  public static int delById(AustinContext context, int cmpId, int docId) throws AustinException {
    int [] intParams = { cmpId, docId };
    // A null stringParams is passed because this delete binds only the two ids.
    return context.getDBContext().executeUpdate(QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_DELBYID, intParams, null, "Failed to execute 'delById' on 'GenDocDoaDocAttributes'.");
  }

  /**
   * Delete <code>DocDoaDocAttributes</code> object for given KEY_ID set.
   * 
   * @param context The <code>AustinContext</code> instance to use.
   * @param cmpId Company of record.
   * @param docId Document ID.
   * @param name attribute name.
   * @return Number of rows deleted.
   * @exception AustinException Generic Austin exception.
   */
  public static int delByIdName(AustinContext context, int cmpId, int docId, String name) throws AustinException {
    int [] intParams = { cmpId, docId };
    String [] stringParams = { name };
    return context.getDBContext().executeUpdate(QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_DELBYIDNAME, intParams, stringParams, "Failed to execute 'delByIdName' on 'GenDocDoaDocAttributes'.");
  }
  
  
}
