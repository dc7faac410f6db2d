/*
 * Describes the table tpgc_pgc_page_customization, which holds a company id, a page id and a page
 * name, through static metadata maps that the static block fills once at class load. It also maps
 * the table's rows to GenPgcPgcPageCustomization objects. One shared instance acts as the
 * result-set processor. Each static query method builds int and String parameter arrays, passes a
 * QueryXML statement id to the context's DB context, and hands over inst(), so that process()
 * turns every row into an object through processRecord(). Update methods go through executeUpdate
 * and return its affected-row count.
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

public class GenPgcPgcPageCustomizationTable implements IRsProcessor, IGenDBTable {

   private static Logger logger = Logger.getLogger(GenPgcPgcPageCustomizationTable.class.getName());

   /**
    * Maps an index name to its ArrayList of column names. The static block below registers no
    * index for this table, so indexes, indexList and indexInfo stay empty unless other code fills
    * these public fields.
    */
   public static HashMap indexes = new HashMap();

   public static ArrayList indexList = new ArrayList();

   public static ArrayList tableColumns = new ArrayList();

   /**
    * Keyed by "DROP_STMT", "CREATE_STMT" and "SYNONYM_STMT"; each getter below casts the stored
    * value to String.
    */
   public static HashMap tableInfo = new HashMap();

   public static HashMap indexInfo = new HashMap();

   /**
    * Static initializers run in textual order, so this instance is built before the static block
    * and the DEFAULT_VALUE fields. The constructor uses neither of them, and processRecord reads
    * the defaults only when it is called.
    */
   private static GenPgcPgcPageCustomizationTable _inst = new GenPgcPgcPageCustomizationTable();

   public String getTableName() {
      return "tpgc_pgc_page_customization";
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

   public String getIndexType(String indexName) {
      // The name must match the key exactly. An unknown name returns null, and because this class
      // registers no index, every lookup here yields null.
      Object oInfo = indexInfo.get(indexName);
      if (oInfo == null) {
         return null;
      }
      HashMap map = (HashMap)oInfo;
      return (String)map.get("TYPE");
   }

   public boolean isIndexUnique(String indexName) {
      // A null type from an unknown index fails both equals tests, so the result is false rather
      // than an exception.
      String indexType = getIndexType(indexName);
      return "UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType);
   }

   public ArrayList getIndexColumns(String indexName) {
      // Returns null for any name not present in indexes.
      return (ArrayList)(getIndexes().get(indexName));
   }

   public String getDropSql() {
      // tableInfo is assigned at its declaration and never reassigned in this class, so the null
      // check matters only if other code sets the public field to null.
      return tableInfo != null ? (String)tableInfo.get("DROP_STMT") : null;
   }

   public String getCreateSql() {
      return tableInfo != null ? (String)tableInfo.get("CREATE_STMT") : null;
   }

   public String getSynonymSql() {
      return tableInfo != null ? (String)tableInfo.get("SYNONYM_STMT") : null;
   }

   public String getIndexDropSql(String indexName) {
      Object oInfo = indexInfo.get(indexName);
      if (oInfo == null) {
         return null;
      }
      HashMap map = (HashMap)oInfo;
      return (String)map.get("DROP_STMT");
   }

   public String getIndexCreateSql(String indexName) {
      Object oInfo = indexInfo.get(indexName);
      if (oInfo == null) {
         return null;
      }
      HashMap map = (HashMap)oInfo;
      return (String)map.get("CREATE_STMT");
   }

   // static constructor
   static {
      HashMap map = null;

      // columns info for table "tpgc_pgc_page_customization"
      map = new HashMap();
      map.put("NAME", "pgc_company_id");
      map.put("TYPE", "number");
      map.put("LENGTH", "9, 0");
      tableColumns.add(map);
      map = new HashMap();
      map.put("NAME", "pgc_page_id");
      map.put("TYPE", "number");
      map.put("LENGTH", "9, 0");
      tableColumns.add(map);
      map = new HashMap();
      map.put("NAME", "pgc_page_name");
      map.put("TYPE", "varchar2");
      map.put("LENGTH", "100");
      tableColumns.add(map);

      // table info for table "tpgc_pgc_page_customization"
      tableInfo.put("DROP_STMT", "\n" + 
         " drop table tpgc_pgc_page_customization cascade constraints;");
      // The statement ends with a {0} placeholder after the closing parenthesis, which this class
      // never fills. The column types repeat the tableColumns entries above, so the two must be
      // changed together.
      tableInfo.put("CREATE_STMT", "\n" + 
         " create table tpgc_pgc_page_customization\n ( \n" + 
         "     pgc_company_id                number(9, 0),\n" + 
         "     pgc_page_id                   number(9, 0),\n" + 
         "     pgc_page_name                 varchar2(100)\n" + 
         " ) {0}\n" + 
         " ;\n ");
      // One string carries two statements: it drops synonym pgc and then creates it again for this
      // table.
      tableInfo.put("SYNONYM_STMT", "\n" + 
         " drop synonym pgc;\n" + 
         " create synonym pgc for tpgc_pgc_page_customization;\n" + 
         " \n ");

   } // static constructor

   public static IRsProcessor inst() {
      return _inst;
   }

   public GenPgcPgcPageCustomizationTable() {
      initFields();
   }

   private final void initFields() {
      // Holds the zero-length array that process() passes to toArray, which sets the runtime type
      // of every result array.
      _arrayTypeObj = GenPgcPgcPageCustomization.EMPTY_ARRAY;
   } // initFields()


   //
   // OBJECTS_FETCHING methods
   //

   public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
      ArrayList _list = new ArrayList();
      int count = 0;
      ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
      // Rows are mapped in cursor order. processRecord as written never returns null, but a null
      // would be skipped rather than added.
      while (rs.next()) {
         ++count;
         GenPgcPgcPageCustomization data = processRecord(ctx, rs);
         if (data != null) {
            _list.add(data);
         }
      }
      // convert list to array
      Object[] _records = _list.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
      return _records;
   } // process(...)

   public GenPgcPgcPageCustomization processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
      // Columns are read by position 1, 2 and 3, so any statement run with this processor must
      // select company id, page id and page name in exactly that order.
      int pos = 0;
      // SQL NULL values are replaced by the column default values
      int companyId = rs.getInt(++pos);
      // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A NULL
      // company id becomes -1 (COMPANY_ID_DEFAULT_VALUE), while a stored 0 stays 0.
      if (companyId == 0 && rs.wasNull()) {
         companyId = COMPANY_ID_DEFAULT_VALUE;
      }
      int pageId = rs.getInt(++pos);
      if (pageId == 0 && rs.wasNull()) {
         pageId = PAGE_ID_DEFAULT_VALUE;
      }
      String pageName = rs.getString(++pos);
      // getString returns null for SQL NULL, so a missing page name becomes
      // PAGE_NAME_DEFAULT_VALUE, the empty string.
      if (pageName == null) {
         pageName = PAGE_NAME_DEFAULT_VALUE;
      }
      GenPgcPgcPageCustomization data = new GenPgcPgcPageCustomization(
         companyId, pageId, pageName
      );
      return data;
   } // processRecord(...)

   private Object[] _arrayTypeObj;

   //
   // DATA PERSISTENCE METHODS
   //

   /** COMPANY_ID default value: expected type is {@link int}.*/
   public static int COMPANY_ID_DEFAULT_VALUE = -1;

   /** PAGE_ID default value: expected type is {@link int}.*/
   public static int PAGE_ID_DEFAULT_VALUE = -1;

   /** PAGE_NAME default value: expected type is {@link String}.*/
   public static String PAGE_NAME_DEFAULT_VALUE =  "";

   public static GenPgcPgcPageCustomization[] execDynQuery(AustinContext ctx, String sqlStmtId) throws AustinException {
      // newQuery receives only the statement id, with no int or string parameter arrays.
      IQuery query = ctx.getDBContext().newQuery(sqlStmtId);
      return (GenPgcPgcPageCustomization[])query.execute(inst());
   } // end execDynQuery(...)

   public static int insert(AustinContext ctx, GenPgcPgcPageCustomization data) throws AustinException {
      // insert
      String errMsg = "Failed to insert 'GenPgcPgcPageCustomization' object.";
      // Binds only the company id as an int and the page name as a string; the page id is not
      // passed. insertAll binds company id and page id as ints plus the page name.
      int[] intParams = new int[] {
         data.getCompanyId()
         };
      String[] stringParams = new String[] {
         data.getPageName()
         };
      int count = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_INSERT, intParams, stringParams, errMsg);
      // Zero affected rows counts as failure and throws with errMsg, so a returned count is never
      // 0.
      if (count == 0) {
         throw new AustinException(errMsg);
      }
      return count;
   } // end insert(...)

   public static int insertAll(AustinContext ctx, GenPgcPgcPageCustomization data) throws AustinException {
      // insertAll
      String errMsg = "Failed to insert 'GenPgcPgcPageCustomization' object using insertAll().";
      int[] intParams = new int[] {
         data.getCompanyId(),
         data.getPageId()
         };
      String[] stringParams = new String[] {
         data.getPageName()
         };
      int count = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_INSERTALL, intParams, stringParams, errMsg);
      if (count == 0) {
         throw new AustinException(errMsg);
      }
      return count;
   } // end insertAll(...)

   public static int getSequence(AustinContext ctx) throws AustinException {
      String errMsg = "Failed to get sequence for 'GenPgcPgcPageCustomization'";
      // Both parameter arrays are null, so no values are bound.
      IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_GETSEQUENCE, null, null);
      query.setErrMsg(errMsg);
      int[] _records = (int[])query.execute(Int1DProcessor.inst());
      // Int1DProcessor yields an int array. Anything other than exactly one value, including no
      // rows, throws with errMsg.
      if (_records.length != 1) {
         throw new AustinException(errMsg);
      }
      return _records[0];
   } // end getSequence(...)

   public static GenPgcPgcPageCustomization getByPageId(AustinContext ctx, int _companyId_, int _pageId_) throws AustinException {
      // getByPageId
      int[] intParams = new int[] {
         _companyId_,
         _pageId_
      };
      String[] strParams = null;
      String errMsg = "Failed to execute 'getByPageId' on 'GenPgcPgcPageCustomization'.";
      IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_GETBYPAGEID, intParams, strParams);
      query.setErrMsg(errMsg);
      GenPgcPgcPageCustomization[] _records = (GenPgcPgcPageCustomization[])query.execute(inst());
      // At most one row is accepted: two or more throw, and none returns null, so callers must
      // handle a null result.
      if (_records.length > 1) {
         throw new AustinException("Too many values returned by GenPgcPgcPageCustomization.getByPageId(...).");
      } else if (_records.length == 1) {
         return _records[0];
      } else {
         return null;
      }
   } // end getByPageId(...)

   public static GenPgcPgcPageCustomization getByPageName(AustinContext ctx, int _companyId_, String _pageName_) throws AustinException {
      // getByPageName
      int[] intParams = new int[] {
         _companyId_
      };
      String[] strParams = new String[] {
         _pageName_
      };
      String errMsg = "Failed to execute 'getByPageName' on 'GenPgcPgcPageCustomization'.";
      IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_GETBYPAGENAME, intParams, strParams);
      query.setErrMsg(errMsg);
      GenPgcPgcPageCustomization[] _records = (GenPgcPgcPageCustomization[])query.execute(inst());
      if (_records.length > 1) {
         throw new AustinException("Too many values returned by GenPgcPgcPageCustomization.getByPageName(...).");
      } else if (_records.length == 1) {
         return _records[0];
      } else {
         return null;
      }
   } // end getByPageName(...)

   public static int deleteByPageId(AustinContext ctx, int _companyId_, int _pageId_) throws AustinException {
      // deleteByPageId
      int[] intParams = new int[] {
         _companyId_,
         _pageId_
      };
      String errMsg = "Failed to execute 'deleteByPageId' on 'GenPgcPgcPageCustomization'.";
      // Unlike insert and changePageName, zero deleted rows is not an error. The count is returned
      // unchanged, so a caller detects an absent row by checking for 0.
      return ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_DELETEBYPAGEID, intParams, null, errMsg);
   } // end deleteByPageId(...)

   public static int changePageName(AustinContext ctx, GenPgcPgcPageCustomization data) throws AustinException {
      // changePageName
      int[] intParams = new int[] {
         data.getCompanyId(),
         data.getPageId()
         };
      // The company id and page id go in the int array, and the page name from the same object is
      // the only string parameter.
      String[] stringParams = new String[] {
         data.getPageName()
         };
      String errMsg = "Failed to execute 'changePageName' on 'GenPgcPgcPageCustomization'.";
      int count = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_CHANGEPAGENAME, intParams, stringParams, errMsg);
      // Zero updated rows throws with errMsg, as in insert.
      if (count == 0) {
         throw new AustinException(errMsg);
      }
      return count;
   } // end changePageName(...)

   //
   // end of DATA PERSISTENCE METHODS
   //

} // end class GenPgcPgcPageCustomizationTable
