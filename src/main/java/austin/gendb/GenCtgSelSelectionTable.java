/*
 * Maps rows of the tctg_sel_selection table to GenCtgSelSelection objects and runs the named
 * statements kept for that table. Each static helper packs ints and strings into two parameter
 * arrays and hands them, with a QueryXML statement id, to the context's DB layer. Readers pass the
 * shared instance from inst() as the row processor, and process() and processRecord() turn the
 * result set into a typed array. The static block fills shared schema metadata (the column list,
 * the drop, create and synonym DDL, and two index definitions), which the IGenDBTable getters read
 * back. Inserts and the update throw AustinException when no row is affected, while deletes return
 * the count as it is.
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

/**
 * A single instance serves both roles: as IRsProcessor it turns result sets into arrays, and as
 * IGenDBTable it exposes the schema held in the static fields.
 */
public class GenCtgSelSelectionTable implements IRsProcessor, IGenDBTable{
    public String getTableName() {
        return "tctg_sel_selection";
    }

    /**
     * Returns the shared list itself, with one HashMap per column holding NAME, TYPE and LENGTH,
     * in the same order in which processRecord reads positions 1 to 9.
     */
    public ArrayList getColumns() {
        return tableColumns;
    }

    /**
     * Keys are upper-case index names and values are lists of upper-case column names; HashMap
     * lookups are case-sensitive, so "ictg_sel_0" finds nothing.
     */
    public HashMap getIndexes() {
        return indexes;
    }

   
    /**
     * indexList keeps declaration order (ICTG_SEL_0, then ICTG_SEL_1), which the key set of the
     * indexes HashMap does not promise.
     */
    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Reads the TYPE entry of the named index's info map, or returns null for an unknown name;
     * both indexes defined here hold "NON_UNIQUE_INDEX".
     */
    public String getIndexType(String indexName) {
            HashMap indexMap = (HashMap) indexInfo.get(indexName);
            if (indexMap != null) {
                    return (String) indexMap.get("TYPE");
            }
            return null;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique; an unknown name gives a null type and so
     * false, as does each of the two indexes defined here.
     */
    public boolean isIndexUnique(String indexName) {
            String indexType = getIndexType(indexName);
            boolean unique = false;
            if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType)) {
                    unique = true;
            }
            return unique;
    }

    /**
     * Goes through getIndexes(), so an unknown index name yields null, not an empty list.
     */
    public ArrayList getIndexColumns(String indexName) {
            return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Each table DDL getter reads one key from tableInfo and falls back to null only when the
     * public field has been set to null.
     */
    public String getDropSql() {
            if (tableInfo != null) {
                    return (String) tableInfo.get("DROP_STMT");
            }
            return null;
    }


    /**
     * The returned text still holds a {0} placeholder between the closing parenthesis and the
     * semicolon, which the caller must fill or strip before running it.
     */
    public String getCreateSql() {
            if (tableInfo != null) {
                    return (String) tableInfo.get("CREATE_STMT");
            }
            return null;
    }

    /**
     * The returned text has two statements: it drops the synonym sel and then recreates it for
     * tctg_sel_selection.
     */
    public String getSynonymSql() {
            if (tableInfo != null) {
                    return (String) tableInfo.get("SYNONYM_STMT");
            }
            return null;
    }


    /**
     * Returns null for an unknown index name, the same as the create getter below.
     */
    public String getIndexDropSql(String indexName) {
            HashMap indexMap = (HashMap) indexInfo.get(indexName);
            if (indexMap != null) {
                    return (String) indexMap.get("DROP_STMT");
            }
            return null;
    }

    /**
     * The create text of each index here ends in a {0} placeholder before the semicolon, as the
     * table's create text does.
     */
    public String getIndexCreateSql(String indexName) {
            HashMap indexMap = (HashMap) indexInfo.get(indexName);
            if (indexMap != null) {
                    return (String) indexMap.get("CREATE_STMT");
            }
            return null;
    }


    /**
     * Returns the one instance built in the static block, which every query helper here passes as
     * the row processor.
     */
    public static IRsProcessor inst() {
            return _inst;
    }

    /**
     * Calls processRecord for each row and keeps only non-null results, with the read loop
     * bracketed by a perf-log iteration named AbstractRsProcessor::ReadingResultSet.
     */
    public Object process(AustinContext austinCtx, ResultSet rs) throws AustinException, SQLException 
{
    ArrayList temp = new ArrayList();
    int recordCount = 0;

    austinCtx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (rs.next()) {
      recordCount++;

      Object newObj = processRecord( austinCtx, rs );
      if (newObj != null) {
        temp.add(newObj);
      }
    }
    // toArray, given the zero-length _arrayTypeObj, allocates a new array of that array's runtime
    // type, sized to the kept rows, which is what lets callers cast the Object result to
    // GenCtgSelSelection[]. An empty result set gives a zero-length array, not null.
    Object resultArray = temp.toArray(_arrayTypeObj);

    austinCtx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

    return resultArray;

    }

    /**
     * Columns are read by position, so the query must select them in tableColumns order: company,
     * catalog, version, name, selection id, type, tree id, hidden flag, object group.
     */
    public GenCtgSelSelection processRecord( AustinContext austinCtx, ResultSet rs ) throws AustinException, SQLException 
{
   // each column is read once; SQL NULL falls back to the column's default value
   int companyId;
   int catalogId;
   int versionId;
   String selectionName;
   int selectionId;
   String selectionType;
   int catTreeId;
   String hiddenFlag;
   int objectGroupId;
   // getInt returns 0 for SQL NULL, so wasNull is checked only when the value read is 0. A NULL
   // company id becomes -1, a stored 0 stays 0, and a stored 7 skips the check. Each wasNull comes
   // right after its own getInt, as it must. String columns need no wasNull, since getString gives
   // null for NULL.
   GenCtgSelSelection record = new GenCtgSelSelection (
      
      ( (companyId = rs.getInt(1)) == 0 ? ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : companyId ) : companyId ),
      
      ( (catalogId = rs.getInt(2)) == 0 ? ( rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : catalogId ) : catalogId ),
      
      ( (versionId = rs.getInt(3)) == 0 ? ( rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : versionId ) : versionId ),
      
      ( (selectionName = rs.getString(4)) == null ? SELECTION_NAME_DEFAULT_VALUE : selectionName ),
      
      ( (selectionId = rs.getInt(5)) == 0 ? ( rs.wasNull() ? SELECTION_ID_DEFAULT_VALUE : selectionId ) : selectionId ),
      
      ( (selectionType = rs.getString(6)) == null ? SELECTION_TYPE_DEFAULT_VALUE : selectionType ),
      
      ( (catTreeId = rs.getInt(7)) == 0 ? ( rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : catTreeId ) : catTreeId ),
      
      ( (hiddenFlag = rs.getString(8)) == null ? HIDDEN_FLAG_DEFAULT_VALUE : hiddenFlag ),
      
      ( (objectGroupId = rs.getInt(9)) == 0 ? ( rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : objectGroupId ) : objectGroupId )
   );
    return(record);

    }

    /**
     * Runs caller-built SQL text through the same processor, so its select list must follow the
     * nine-column order that processRecord reads.
     */
    public static GenCtgSelSelection[] execDynQuery(AustinContext ctx, String sql ) throws AustinException
{
    IQuery q = ctx.getDBContext().newQuery(sql);
    return (GenCtgSelSelection[]) q.execute(GenCtgSelSelectionTable.inst() );

    }

    /**
     * selectionId is not among the bound values: int slots hold company, catalog, version, tree
     * and object group ids, and string slots hold name, type and hidden flag. The same errMsg goes
     * to executeUpdate and to the exception raised when zero rows change.
     */
    public static int insert( AustinContext ctx, GenCtgSelSelection obj ) throws AustinException 
{
  String errMsg = "Failed to insert 'GenCtgSelSelection' object.";
  
    int[] paramValues = new int[5];
    String[] paramStrValues = new String[3];
    int affectedRows = 0;

    paramValues[0] = obj.getCompanyId();
    paramValues[1] = obj.getCatalogId();
    paramValues[2] = obj.getVersionId();
    paramValues[3] = obj.getCatTreeId();
    paramValues[4] = obj.getObjectGroupId();

    paramStrValues[0] = obj.getSelectionName();
    paramStrValues[1] = obj.getSelectionType();
    paramStrValues[2] = obj.getHiddenFlag();

    affectedRows = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEL_SELECTION_INSERT, paramValues, //Parameters
                                                    paramStrValues,errMsg);
    if (affectedRows == 0) {
            throw new AustinException(errMsg);
    }

    return affectedRows;
}

/**
 * Differs from insert only by binding selectionId as int slot 3, which shifts catTreeId and
 * objectGroupId to slots 4 and 5; zero affected rows again raises AustinException.
 */
public static int insertAll( AustinContext ctx, GenCtgSelSelection obj ) throws AustinException 
{
  String errMsg = "Failed to insert 'GenCtgSelSelection' object using insertAll().";

  int[] paramValues = new int[6];
  String[] paramStrValues = new String[3];

  int affectedRows = 0;

  paramValues[0] = obj.getCompanyId();
  paramValues[1] = obj.getCatalogId();
  paramValues[2] = obj.getVersionId();
  paramValues[3] = obj.getSelectionId();
  paramValues[4] = obj.getCatTreeId();
  paramValues[5] = obj.getObjectGroupId();

  paramStrValues[0] = obj.getSelectionName();
  paramStrValues[1] = obj.getSelectionType();
  paramStrValues[2] = obj.getHiddenFlag();

  affectedRows = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEL_SELECTION_INSERTALL,paramValues, //Parameters
                                                  paramStrValues,errMsg);
  if( affectedRows == 0 ) {
    throw new AustinException(errMsg);
  }
  return affectedRows;
}

    /**
     * Int1DProcessor's result is cast to int[]; anything other than exactly one value, whether
     * none or several, raises AustinException with the same message.
     */
    public static int getSequence(AustinContext ctx) throws AustinException 
{
  String errMsg = "Failed to get sequence for 'GenCtgSelSelection'";
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETSEQUENCE, null /* Parameters */, null);
  q.setErrMsg(errMsg);
  Object result = q.execute( Int1DProcessor.inst() );
  int returnedSequence[] = (int[])result;
  if (returnedSequence.length != 1) {
    throw new AustinException(errMsg);
  }
  return returnedSequence[0];
}

    /**
     * The affected-row count is returned as it is; deleting nothing is not an error here, unlike
     * insert and updateSelection.
     */
    public static int delByCatalogId(AustinContext ctx, int companyId, int catalogId) throws AustinException 
{
  int[] paramValues = new int[2];
  paramValues[0] = companyId;
  paramValues[1] = catalogId;

  return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEL_SELECTION_DELBYCATALOGID, paramValues, null /* String parameters */, "Failed to execute 'delByCatalogId' on 'GenCtgSelSelection'.");
}

    /**
     * Same contract as delByCatalogId: company and selection ids are bound as ints, and a zero
     * count is returned without an exception.
     */
    public static int delById(AustinContext ctx, int companyId, int selectionId) throws AustinException 
{
  int[] paramValues = new int[2];
  paramValues[0] = companyId;
  paramValues[1] = selectionId;

  return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEL_SELECTION_DELBYID, paramValues, null /* String parameters */, "Failed to execute 'delById' on 'GenCtgSelSelection'.");
}

    /**
     * Binds company, catalog and category tree ids as ints in that order with no string
     * parameters; no match gives a zero-length array.
     */
    public static GenCtgSelSelection[] getByCtgCtrId(AustinContext ctx, int companyId, int catalogId, int catTreeId) throws AustinException 
{
  int[] paramValues = new int[3];
  String[] paramStrValues = null;
  paramValues[0] = companyId;
  paramValues[1] = catalogId;
  paramValues[2] = catTreeId;
  String errMsg = "Failed to execute 'getByCtgCtrId' on 'GenCtgSelSelection'.";
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYCTGCTRID, paramValues, paramStrValues);
  q.setErrMsg(errMsg);
  return (GenCtgSelSelection[])q.execute( GenCtgSelSelectionTable.inst() );
}

    /**
     * Returns every row for one company id as a typed array, empty when none exist.
     */
    public static GenCtgSelSelection[] getByCompany(AustinContext ctx, int companyId) throws AustinException 
{
  int[] paramValues = new int[1];
  String[] paramStrValues = null;
  paramValues[0] = companyId;
  String errMsg = "Failed to execute 'getByCompany' on 'GenCtgSelSelection'.";
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYCOMPANY, paramValues, paramStrValues);
  q.setErrMsg(errMsg);
  return (GenCtgSelSelection[])q.execute( GenCtgSelSelectionTable.inst() );
}

    /**
     * More than one row raises AustinException and zero rows returns null, so callers must check
     * for null.
     */
    public static GenCtgSelSelection getById(AustinContext ctx, int companyId, int selectionId) throws AustinException 
{
  int[] paramValues = new int[2];
  String[] paramStrValues = null;
  paramValues[0] = companyId;
  paramValues[1] = selectionId;
  String errMsg = "Failed to execute 'getById' on 'GenCtgSelSelection'.";
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYID, paramValues, paramStrValues);
  q.setErrMsg(errMsg);
  GenCtgSelSelection arr[] = (GenCtgSelSelection[])q.execute( GenCtgSelSelectionTable.inst() );
  if (arr.length > 1) {
    throw new AustinException("Too many values returned by GenCtgSelSelection.getById(...).");
  } else if (arr.length == 1) {
    return arr[0];
  } else {
    return null;
  }
}

    /**
     * Ints and strings go in separate arrays: company id takes the only int slot and the name
     * takes the only string slot. Several rows may match, so an array is returned.
     */
    public static GenCtgSelSelection[] getByName(AustinContext ctx, int companyId, String selectionName ) throws AustinException 
{
  int[] paramValues = new int[1];
  String[] paramStrValues = new String[1];
  paramValues[0] = companyId;
  paramStrValues[0] = selectionName;
  String errMsg = "Failed to execute 'getByName' on 'GenCtgSelSelection'.";
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYNAME, paramValues, paramStrValues);
  q.setErrMsg(errMsg);
  return (GenCtgSelSelection[])q.execute( GenCtgSelSelectionTable.inst() );
}

    /**
     * Follows the same single-row contract as getById: null for no match, and an exception for two
     * or more.
     */
    public static GenCtgSelSelection getByNameType(AustinContext ctx, int companyId, String selectionName, String selectionType) throws AustinException 
{
  int[] paramValues = new int[1];
  String[] paramStrValues = new String[2];
  paramValues[0] = companyId;
  paramStrValues[0] = selectionName;
  paramStrValues[1] = selectionType;
  String errMsg = "Failed to execute 'getByNameType' on 'GenCtgSelSelection'.";
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYNAMETYPE, paramValues, paramStrValues);
  q.setErrMsg(errMsg);
  GenCtgSelSelection arr[] = (GenCtgSelSelection[])q.execute( GenCtgSelSelectionTable.inst() );
  if (arr.length > 1) {
    throw new AustinException("Too many values returned by GenCtgSelSelection.getByNameType(...).");
  } else if (arr.length == 1) {
    return arr[0];
  } else {
    return null;
  }
}

    /**
     * versionId is part of this filter, unlike in getByCtgCtrId; the type goes in as the only
     * string parameter.
     */
    public static GenCtgSelSelection[] getByCtgIdType(AustinContext ctx, int companyId, int catalogId, int versionId, String selectionType) throws AustinException 
{
  int[] paramValues = new int[3];
  String[] paramStrValues = new String[1];
  paramValues[0] = companyId;
  paramValues[1] = catalogId;
  paramValues[2] = versionId;
  paramStrValues[0] = selectionType;
  String errMsg = "Failed to execute 'getByCtgIdType' on 'GenCtgSelSelection'.";
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYCTGIDTYPE, paramValues, paramStrValues);
  q.setErrMsg(errMsg);
  return (GenCtgSelSelection[])q.execute( GenCtgSelSelectionTable.inst() );
}

    /**
     * Filters by company and category tree id only, so rows across catalogs may come back.
     */
    public static GenCtgSelSelection[] getByCategoryTreeId(AustinContext ctx, int companyId, int catTreeId) throws AustinException 
{
  int[] paramValues = new int[2];
  String[] paramStrValues = null;
  paramValues[0] = companyId;
  paramValues[1] = catTreeId;
  String errMsg = "Failed to execute 'getByCategoryTreeId' on 'GenCtgSelSelection'.";
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYCATEGORYTREEID, paramValues, paramStrValues);
  q.setErrMsg(errMsg);
  return (GenCtgSelSelection[])q.execute( GenCtgSelSelectionTable.inst() );
}

    /**
     * Binds company id as an int and the selection type as a string.
     */
    public static GenCtgSelSelection[] getByCompanyAndType(AustinContext ctx, int companyId, String selectionType) throws AustinException 
{
  int[] paramValues = new int[1];
  String[] paramStrValues = new String[1];
  paramValues[0] = companyId;
  paramStrValues[0] = selectionType;
  String errMsg = "Failed to execute 'getByCompanyAndType' on 'GenCtgSelSelection'.";
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYCOMPANYANDTYPE, paramValues, paramStrValues);
  q.setErrMsg(errMsg);
  return (GenCtgSelSelection[])q.execute( GenCtgSelSelectionTable.inst() );
}

    /**
     * Only name and type are sent as string values, with company, catalog and selection ids as
     * ints; versionId, catTreeId, hiddenFlag and objectGroupId are not passed. Zero affected rows
     * throws AustinException.
     */
    public static int updateSelection(AustinContext ctx, GenCtgSelSelection obj ) throws AustinException 
{
  int[] paramValues = new int[3];
  String[] paramStrValues = new String[2];

  paramValues[0] = obj.getCompanyId();
  paramValues[1] = obj.getCatalogId();
  paramValues[2] = obj.getSelectionId();

  paramStrValues[0] = obj.getSelectionName();
  paramStrValues[1] = obj.getSelectionType();
  String errMsg = "Failed to execute 'updateSelection' on 'GenCtgSelSelection'.";
  int affectedRows = 0;

  affectedRows = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEL_SELECTION_UPDATESELECTION, paramValues, //Parameters
                                                  paramStrValues,errMsg);
  if( affectedRows == 0 ) {
    throw new AustinException(errMsg);
  }
  return affectedRows;
}

    private static Logger logger;
    /**
     * Public and mutable, filled once by the static block; every reader of the class sees any
     * later change.
     */
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;
    /**
     * Set by the static block and returned by inst().
     */
    private static GenCtgSelSelectionTable _inst;

    static {
      logger = Logger.getLogger(GenCtgSelSelectionTable.class.getName());

      // _inst is built before the *_DEFAULT_VALUE fields below get their values, since static
      // initializers run in textual order. This does no harm, because the constructor reads only
      // GenCtgSelSelection.EMPTY_ARRAY, and processRecord reads the defaults later, once per row.
      GenCtgSelSelectionTable._inst = new GenCtgSelSelectionTable();

      indexes = new HashMap();
      indexList = new ArrayList();

      tableColumns = new ArrayList();
      tableInfo = new HashMap();
      indexInfo = new HashMap();

      // Column order here must match positions 1 to 9 in processRecord. Number columns carry
      // precision and scale as "9, 0", and char_str columns carry an empty LENGTH.
      HashMap col0Info = new HashMap();
      col0Info.put("NAME", "sel_company_id");
      col0Info.put("TYPE", "number");
      col0Info.put("LENGTH", "9, 0");

      tableColumns.add(col0Info);

      HashMap col1Info = new HashMap();
      col1Info.put("NAME", "sel_catalog_id");
      col1Info.put("TYPE", "number");
      col1Info.put("LENGTH", "9, 0");

      tableColumns.add(col1Info);

      HashMap col2Info = new HashMap();
      col2Info.put("NAME", "sel_version_id");
      col2Info.put("TYPE", "number");
      col2Info.put("LENGTH", "9, 0");

      tableColumns.add(col2Info);

      HashMap col3Info = new HashMap();
      col3Info.put("NAME", "sel_selection_name");
      col3Info.put("TYPE", "varchar2");
      col3Info.put("LENGTH", "100");

      tableColumns.add(col3Info);

      HashMap col4Info = new HashMap();
      col4Info.put("NAME", "sel_selection_id");
      col4Info.put("TYPE", "number");
      col4Info.put("LENGTH", "9, 0");

      tableColumns.add(col4Info);

      HashMap col5Info = new HashMap();
      col5Info.put("NAME", "sel_selection_type");
      col5Info.put("TYPE", "char_str");
      col5Info.put("LENGTH", "");

      tableColumns.add(col5Info);

      HashMap col6Info = new HashMap();
      col6Info.put("NAME", "sel_cat_tree_id");
      col6Info.put("TYPE", "number");
      col6Info.put("LENGTH", "9, 0");

      tableColumns.add(col6Info);

      HashMap col7Info = new HashMap();
      col7Info.put("NAME", "sel_hidden_flag");
      col7Info.put("TYPE", "char_str");
      col7Info.put("LENGTH", "");

      tableColumns.add(col7Info);

      HashMap col8Info = new HashMap();
      col8Info.put("NAME", "sel_object_group_id");
      col8Info.put("TYPE", "number");
      col8Info.put("LENGTH", "9, 0");

      tableColumns.add(col8Info);

      // The drop uses cascade constraints, so constraints that refer to the table are dropped
      // along with it.
      GenCtgSelSelectionTable.tableInfo.put("DROP_STMT",
    "\n drop table tctg_sel_selection cascade constraints;");

      // Column order in this DDL matches tableColumns; the {0} after the closing parenthesis is
      // left for the caller to fill.
      GenCtgSelSelectionTable.tableInfo.put("CREATE_STMT",
    "\n create table tctg_sel_selection\n ( \n" +
    "     sel_company_id                number(9, 0),\n" +
    "     sel_catalog_id                number(9, 0),\n" +
    "     sel_version_id                number(9, 0),\n" +
    "     sel_selection_name            varchar2(100),\n" +
    "     sel_selection_id              number(9, 0),\n" +
    "     sel_selection_type            char,\n" +
    "     sel_cat_tree_id               number(9, 0),\n" +
    "     sel_hidden_flag               char,\n" +
    "     sel_object_group_id           number(9, 0)\n" +
    " ) {0}\n ;\n ");

      GenCtgSelSelectionTable.tableInfo.put("SYNONYM_STMT",
    "\n drop synonym sel;\n" +
    " create synonym sel for tctg_sel_selection;\n \n ");

      ArrayList ictg_sel_0Columns = new ArrayList();
      HashMap ictg_sel_0Info = new HashMap();

      // Column order in this list follows the index's create statement: selection id, then catalog
      // id, then company id.
      ictg_sel_0Columns.add("SEL_SELECTION_ID");
      ictg_sel_0Columns.add("SEL_CATALOG_ID");
      ictg_sel_0Columns.add("SEL_COMPANY_ID");

      // Each index is registered under the same upper-case key in three places (indexes, indexList
      // and indexInfo), and the getters assume all three agree.
      GenCtgSelSelectionTable.indexes.put("ICTG_SEL_0", ictg_sel_0Columns);
      GenCtgSelSelectionTable.indexList.add("ICTG_SEL_0");

      ictg_sel_0Info.put("TYPE", "NON_UNIQUE_INDEX");
      ictg_sel_0Info.put("DROP_STMT", "drop index ictg_sel_0;");
      ictg_sel_0Info.put("CREATE_STMT",
    "create index ictg_sel_0 on tctg_sel_selection (\n" +
    "         sel_selection_id,\n" +
    "         sel_catalog_id,\n" +
    "         sel_company_id\n )\n {0};");

      GenCtgSelSelectionTable.indexInfo.put("ICTG_SEL_0", ictg_sel_0Info);

      ArrayList ictg_sel_1Columns = new ArrayList();
      HashMap ictg_sel_1Info = new HashMap();

      // ICTG_SEL_1 covers selection name, then company id.
      ictg_sel_1Columns.add("SEL_SELECTION_NAME");
      ictg_sel_1Columns.add("SEL_COMPANY_ID");

      GenCtgSelSelectionTable.indexes.put("ICTG_SEL_1", ictg_sel_1Columns);
      GenCtgSelSelectionTable.indexList.add("ICTG_SEL_1");

      ictg_sel_1Info.put("TYPE", "NON_UNIQUE_INDEX");
      ictg_sel_1Info.put("DROP_STMT", "drop index ictg_sel_1;");
      ictg_sel_1Info.put("CREATE_STMT",
    "create index ictg_sel_1 on tctg_sel_selection (\n" +
    "         sel_selection_name,\n" +
    "         sel_company_id\n )\n {0};");

      GenCtgSelSelectionTable.indexInfo.put("ICTG_SEL_1", ictg_sel_1Info);
    }

    /**
     * Holds only the empty array whose runtime type toArray copies in process().
     */
    private final void initFields() {
        this._arrayTypeObj = GenCtgSelSelection.EMPTY_ARRAY;
    }

    public GenCtgSelSelectionTable() {
      initFields();
    }

    /**
     * Only its runtime type is used: toArray never writes into a zero-length array.
     */
    private Object[] _arrayTypeObj;
    
/**
 * Fallbacks processRecord uses for SQL NULL: -1 for ints and "" for strings. After reading, a
 * stored -1 cannot be told apart from NULL.
 */
public static int COMPANY_ID_DEFAULT_VALUE = -1;
public static int CATALOG_ID_DEFAULT_VALUE = -1;
public static int VERSION_ID_DEFAULT_VALUE = -1;
public static String SELECTION_NAME_DEFAULT_VALUE = "";
public static int SELECTION_ID_DEFAULT_VALUE = -1;
public static String SELECTION_TYPE_DEFAULT_VALUE = "";
public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
public static String HIDDEN_FLAG_DEFAULT_VALUE = "";
public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
}
