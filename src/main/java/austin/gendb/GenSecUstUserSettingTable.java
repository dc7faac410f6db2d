/*
 * Describes the tsec_ust_user_setting table and moves its rows to and from GenSecUstUserSetting
 * objects. Static initializers build the column metadata and the DROP, CREATE and synonym scripts
 * that the IGenDBTable getters return; the index maps get no entries here, so index lookups answer
 * null or false. Each static finder, insert or delete packs its int arguments and string arguments
 * into two separate arrays and hands them with a QueryXML statement id to the context's DB layer.
 * Finders pass the shared instance from inst() as the row processor: process walks the result set,
 * processRecord maps one row, and NULL columns fall back to the *_DEFAULT_VALUE fields.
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

/**
 * Stateless apart from the typing array set in the constructor, which is why one shared instance
 * can serve every query.
 */
public class GenSecUstUserSettingTable implements IRsProcessor, IGenDBTable {
      private static Logger logger = Logger.getLogger(GenSecUstUserSettingTable.class.getName());
      /**
       * Index name to list of column names; getIndexColumns reads it.
       */
      public static HashMap indexes = new HashMap();
      public static ArrayList indexList = new ArrayList();
      /**
       * One map per column, in CREATE statement order, each with NAME, TYPE and LENGTH keys.
       */
      public static ArrayList tableColumns = new ArrayList();
      /**
       * Keys DROP_STMT, CREATE_STMT and SYNONYM_STMT, read by the matching getters.
       */
      public static HashMap tableInfo = new HashMap();
      /**
       * Index name to a map with TYPE, DROP_STMT and CREATE_STMT keys, read by getIndexType,
       * getIndexDropSql and getIndexCreateSql.
       */
      public static HashMap indexInfo = new HashMap();

      // initialize the table columns
      static {
            // Reused for each column; a fresh map is made before each add so the list entries stay
            // distinct objects.
            HashMap columnInfo = null;

            // initialize table column : 0
            // column ust_company_id
            columnInfo = new HashMap();
            columnInfo.put("NAME","ust_company_id");
            columnInfo.put("TYPE","number");
            // Precision and scale as one string, matching number(9, 0) in the CREATE statement.
            columnInfo.put("LENGTH","9, 0");
            tableColumns.add(columnInfo);

            // initialize table column : 1
            // column ust_organization_id
            columnInfo = new HashMap();
            columnInfo.put("NAME","ust_organization_id");
            columnInfo.put("TYPE","number");
            columnInfo.put("LENGTH","9, 0");
            tableColumns.add(columnInfo);

            // initialize table column : 2
            // column ust_user_id
            columnInfo = new HashMap();
            columnInfo.put("NAME","ust_user_id");
            columnInfo.put("TYPE","number");
            columnInfo.put("LENGTH","9, 0");
            tableColumns.add(columnInfo);

            // initialize table column : 3
            // column ust_user_settable
            columnInfo = new HashMap();
            columnInfo.put("NAME","ust_user_settable");
            columnInfo.put("TYPE","char_str");
            // Empty because the CREATE statement declares this column as plain char with no size.
            columnInfo.put("LENGTH","");
            tableColumns.add(columnInfo);

            // initialize table column : 4
            // column ust_setting
            columnInfo = new HashMap();
            columnInfo.put("NAME","ust_setting");
            columnInfo.put("TYPE","varchar2");
            columnInfo.put("LENGTH","100");
            tableColumns.add(columnInfo);

            // initialize table column : 5
            // column ust_instance
            columnInfo = new HashMap();
            columnInfo.put("NAME","ust_instance");
            columnInfo.put("TYPE","varchar2");
            columnInfo.put("LENGTH","100");
            tableColumns.add(columnInfo);

            // initialize table column : 6
            // column ust_value
            columnInfo = new HashMap();
            columnInfo.put("NAME","ust_value");
            columnInfo.put("TYPE","varchar2");
            columnInfo.put("LENGTH","3000");
            tableColumns.add(columnInfo);


            // initialize table SQLs
            tableInfo.put("DROP_STMT","\n drop table tsec_ust_user_setting cascade constraints;");
            // The {0} after the closing parenthesis is returned unfilled by getCreateSql, so the
            // caller supplies whatever text belongs there.
            tableInfo.put("CREATE_STMT",
                  "\n"+
                  " create table tsec_ust_user_setting\n"+
                  " ( \n"+
                  "     ust_company_id                number(9, 0),\n"+
                  "     ust_organization_id           number(9, 0),\n"+
                  "     ust_user_id                   number(9, 0),\n"+
                  "     ust_user_settable             char,\n"+
                  "     ust_setting                   varchar2(100),\n"+
                  "     ust_instance                  varchar2(100),\n"+
                  "     ust_value                     varchar2(3000)\n"+
                  " ) {0}\n"+
                  " ;\n"+
                  " ");
            // Two statements in one string: the old synonym ust is dropped before it is created
            // again.
            tableInfo.put("SYNONYM_STMT",
                  "\n"+
                  " drop synonym ust;\n"+
                  " create synonym ust for tsec_ust_user_setting;\n"+
                  " \n"+
                  " ");
      }

      /**
       * Returns the name of the table.
       */
      public String getTableName () {
            return "tsec_ust_user_setting";
      }

      /**
       * Returns the columns of this table.
       */
      public ArrayList getColumns () {
            return tableColumns;
      }

      /**
       * Returns the index information.
       */
      public HashMap getIndexes () {
            return indexes;
      }

      /**
       * Returns the index list.
       */
      public ArrayList getIndexList () {
            return indexList;
      }

      /**
       * Get the index type by name (UNIQUE_KEY, UNIQUE_INDEX or NONUNIQUE_INDEX).
       */
      public String getIndexType (String indexName) {
            String result = null;
            // An unknown index name yields no map and so a null result.
            HashMap indexInfoItem = (HashMap)(indexInfo.get(indexName));

            if (indexInfoItem != null) {
                  result = (String)(indexInfoItem.get("TYPE"));
            }

            return result;
      }

      /**
       * Returns TRUE if the specified index is unique.
       */
      public boolean isIndexUnique (String indexName) {
            String indexType = getIndexType(indexName);
            boolean result = false; // assume non-unique index

            // Constant-first equals makes a null type, from an unknown index, give false instead
            // of throwing.
            if (("UNIQUE_INDEX".equals(indexType)) || ("UNIQUE_KEY".equals(indexType))) {
                  result = true;
            }

            return result;
      }

      /**
       * Get the index columns of an index by name.
       */
      public ArrayList getIndexColumns (String indexName) {
            // Null when the name is not in indexes.
            return (ArrayList)(getIndexes().get(indexName));
      }

      /**
       * Get the DROP sql statement
       */
      public String getDropSql () {
            String result = null;

            if (tableInfo != null) {
                  // Null only if the key were absent; the static initializer always sets all three
                  // table keys.
                  result = (String)(tableInfo.get("DROP_STMT"));
            }

            return result;
      }

      /**
       * Get the CREATE sql statement
       */
      public String getCreateSql () {
            String result = null;

            if (tableInfo != null) {
                  result = (String)(tableInfo.get("CREATE_STMT"));
            }

            return result;
      }

      /**
       * Get the synonym sql statement
       */
      public String getSynonymSql () {
            String result = null;

            if (tableInfo != null) {
                  result = (String)(tableInfo.get("SYNONYM_STMT"));
            }

            return result;
      }

      /**
       * Get the index DROP sql statement
       */
      public String getIndexDropSql (String indexName) {
            String result = null;
            HashMap indexInfoItem = (HashMap)(indexInfo.get(indexName));

            if (indexInfoItem != null) {
                  result = (String)(indexInfoItem.get("DROP_STMT"));
            }

            return result;
      }

      /**
       * Get the index CREATE sql statement
       */
      public String getIndexCreateSql (String indexName) {
            String result = null;
            HashMap indexInfoItem = (HashMap)(indexInfo.get(indexName));

            if (indexInfoItem != null) {
                  result = (String)(indexInfoItem.get("CREATE_STMT"));
            }

            return result;
      }

      // define an instance of this class
      private static GenSecUstUserSettingTable _inst = new GenSecUstUserSettingTable();

      /**
       * Returns an instance of this class.
       */
      public static IRsProcessor inst () {
            // Typed as IRsProcessor; every finder passes this single instance to execute, so
            // processing must not keep per-query state in fields.
            return _inst;
      }


      /**
       * Process a result set and returns it's representation.
       */
      public Object process (AustinContext pContext, ResultSet pRs) throws AustinException, SQLException {
            // Builds the finders' result: each row becomes an object, nulls from processRecord are
            // skipped, and the list is copied into a typed array.
            ArrayList objList = new ArrayList();
            Object[] resultArr = null;
            GenSecUstUserSetting obj = null;
            int rsLength = 0;

            // iterate over the rs and create array of objects
            pContext.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
            // The cursor advances before each read; an empty result set skips the loop and yields
            // an empty array.
            while (pRs.next()) {
                  ++rsLength;
                  obj = processRecord(pContext, pRs);

                  if (obj != null) {
                        objList.add(obj);
                  }
            }
            // Passing the empty GenSecUstUserSetting array makes the returned array's runtime type
            // GenSecUstUserSetting[], which the casts in the finders rely on; three rows give a
            // new array of length 3, zero rows return the empty array itself.
            resultArr = objList.toArray(_arrayTypeObj);
            pContext.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

            return resultArr;
      }

      /**
       * Set by initFields to GenSecUstUserSetting.EMPTY_ARRAY; used only as the type template for
       * toArray.
       */
      private  Object [] _arrayTypeObj;
      /**
       * Reads columns by position 1 to 7, so any query run through this processor must select
       * company, organization, user, settable flag, setting, instance and value in that order.
       */
      public GenSecUstUserSetting processRecord (AustinContext pContext, ResultSet pRs) throws AustinException, SQLException {
            int intVal = 0; // used for int dataType fields
            String strVal = null; // used for string dataType fields

            // getInt returns 0 for SQL NULL, so a 0 is checked with wasNull right after the read
            // to tell NULL (becomes -1) from a stored 0 (stays 0); 42 stays 42. String columns
            // only need the null test, with NULL becoming "".
            return new GenSecUstUserSetting ((0 == (intVal = pRs.getInt(1))) ? ((pRs.wasNull())?(COMPANY_ID_DEFAULT_VALUE):(intVal)) : (intVal),
                                             (0 == (intVal = pRs.getInt(2))) ? ((pRs.wasNull())?(ORGANIZATION_ID_DEFAULT_VALUE):(intVal)) : (intVal),
                                             (0 == (intVal = pRs.getInt(3))) ? ((pRs.wasNull())?(USER_ID_DEFAULT_VALUE):(intVal)) : (intVal),
                                             (null == (strVal = pRs.getString(4))) ? (USER_SETTABLE_DEFAULT_VALUE) : (strVal),
                                             (null == (strVal = pRs.getString(5))) ? (SETTING_DEFAULT_VALUE) : (strVal),
                                             (null == (strVal = pRs.getString(6))) ? (INSTANCE_DEFAULT_VALUE) : (strVal),
                                             (null == (strVal = pRs.getString(7))) ? (VALUE_DEFAULT_VALUE) : (strVal)
                  );
      }

      // dynamic query object for 'GenSecUstUserSetting
      public static GenSecUstUserSetting[] execDynQuery (AustinContext pContext, String pQueryStr) throws AustinException {
            // Runs caller-supplied SQL text through the same processor; the cast holds because
            // process builds a GenSecUstUserSetting array.
            return (GenSecUstUserSetting[])(pContext.getDBContext().newQuery(pQueryStr).execute(GenSecUstUserSettingTable.inst()));
      }

      /**
       * Insert a new 'GenSecUstUserSetting' object.
       */
      public static int insert (AustinContext pContext, GenSecUstUserSetting pGenSecUstUserSetting) throws AustinException {
            int result = 0;
            final String errMsg = "Failed to insert 'GenSecUstUserSetting' object.";

            // Ints and strings travel in separate arrays, each in table column order; reordering
            // them changes which column gets which value.
            int[] intValues = new int[]{
                  pGenSecUstUserSetting.getCompanyId(),
                  pGenSecUstUserSetting.getOrganizationId(),
                  pGenSecUstUserSetting.getUserId()
            };

            String[] strValues = new String[]{
                  pGenSecUstUserSetting.getUserSettable(),
                  pGenSecUstUserSetting.getSetting(),
                  pGenSecUstUserSetting.getInstance(),
                  pGenSecUstUserSetting.getValue()
            };


            result = pContext.getDBContext()
                       .executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_INSERT,intValues,strValues,errMsg);

            // Zero affected rows is treated as failure and raised with the same message given to
            // executeUpdate.
            if (result == 0) {
                  throw new AustinException(errMsg);
            }

            return result;
      }

      /**
       * Get 'GenSecUstUserSetting' by user, setting and instance.
       */
      public static GenSecUstUserSetting getByUserSettingInstance (AustinContext pContext, int userId, String setting, String instance) throws AustinException {
            GenSecUstUserSetting result = null;
            final String errMsg = "Failed to execute 'getByUserSettingInstance' on 'GenSecUstUserSetting'.";
            GenSecUstUserSetting[] resultArr = null;

            // Single-element int array because the user id is the only numeric criterion.
            int[] intValues = new int[]{
                  userId
            };

            String[] strValues = new String[]{
                  setting,
                  instance
            };

            IQuery queryObj = pContext.getDBContext()
                                 .newQuery(QueryXML.GEN_SEC_UST_USER_SETTING_GETBYUSERSETTINGINSTANCE,intValues,strValues);
            queryObj.setErrMsg(errMsg);
            // process returns an array, never null, so the length checks below are reached even
            // when nothing matches.
            resultArr = (GenSecUstUserSetting[])(queryObj.execute(GenSecUstUserSettingTable.inst()));

            // The user, setting and instance triple is expected to identify at most one row: two
            // or more throw, none returns null, exactly one returns that row.
            if (resultArr.length > 1) {
                  throw new AustinException("Too many values returned by GenSecUstUserSetting.getByUserSettingInstance(...).");
            }
            else if (resultArr.length == 1) {
                  result =	resultArr[0];
            }

            return result;
      }

      /**
       * Get 'GenSecUstUserSetting' by user and setting.
       */
      public static GenSecUstUserSetting[] getByUserSetting (AustinContext pContext, int userId, String setting) throws AustinException {
            GenSecUstUserSetting[] result = null;
            final String errMsg = "Failed to execute 'getByUserSetting' on 'GenSecUstUserSetting'.";

            int[] intValues = new int[]{
                  userId
            };

            String[] strValues = new String[]{
                  setting
            };

            IQuery queryObj = pContext.getDBContext()
                                 .newQuery(QueryXML.GEN_SEC_UST_USER_SETTING_GETBYUSERSETTING,intValues,strValues);

            queryObj.setErrMsg(errMsg);
            // Returns every matching row; no match gives an empty array, not null.
            result = (GenSecUstUserSetting[])(queryObj.execute(GenSecUstUserSettingTable.inst()));

            return result;
      }

      /**
       * Get 'GenSecUstUserSetting' by user.
       */
      public static GenSecUstUserSetting[] getByUser (AustinContext pContext, int userId) throws AustinException {
            GenSecUstUserSetting[] result = null;
            final String errMsg = "Failed to execute 'getByUser' on 'GenSecUstUserSetting'.";

            int[] intValues = new int[]{
                  userId
            };

            // Null rather than an empty array because this query takes only the user id.
            String[] strValues = null;

            IQuery queryObj = pContext.getDBContext()
                                 .newQuery(QueryXML.GEN_SEC_UST_USER_SETTING_GETBYUSER,intValues,strValues);

            queryObj.setErrMsg(errMsg);
            result = (GenSecUstUserSetting[])(queryObj.execute(GenSecUstUserSettingTable.inst()));

            return result;
      }

      /**
       * Get 'GenSecUstUserSetting' by organization, setting and instance.
       */
      public static GenSecUstUserSetting getByOrgSettingInstance (AustinContext pContext, int organizationId, String setting, String instance) throws AustinException {
            GenSecUstUserSetting result = null;
            final String errMsg = "Failed to execute 'getByOrgSettingInstance' on 'GenSecUstUserSetting'.";
            GenSecUstUserSetting[] resultArr = null;

            int[] intValues = new int[]{
                  organizationId
            };

            String[] strValues = new String[]{
                  setting,
                  instance
            };

            IQuery queryObj = pContext.getDBContext()
                                 .newQuery(QueryXML.GEN_SEC_UST_USER_SETTING_GETBYORGSETTINGINSTANCE,intValues,strValues);
            queryObj.setErrMsg(errMsg);
            // Same processing path as the user-based finders, keyed on organization id instead.
            resultArr = (GenSecUstUserSetting[])(queryObj.execute(GenSecUstUserSettingTable.inst()));

            // Same at-most-one rule as getByUserSettingInstance: more than one row throws, none
            // gives null.
            if (resultArr.length > 1) {
                  throw new AustinException("Too many values returned by GenSecUstUserSetting.getByOrgSettingInstance(...).");
            }
            else if (resultArr.length == 1) {
                  result =	resultArr[0];
            }

            return result;
      }

      /**
       * Get 'GenSecUstUserSetting' by organization and setting.
       */
      public static GenSecUstUserSetting[] getByOrgSetting (AustinContext pContext, int organizationId, String setting) throws AustinException {
            GenSecUstUserSetting[] result = null;
            final String errMsg = "Failed to execute 'getByOrgSetting' on 'GenSecUstUserSetting'.";

            int[] intValues = new int[]{
                  organizationId
            };

            String[] strValues = new String[]{
                  setting
            };

            IQuery queryObj = pContext.getDBContext()
                                 .newQuery(QueryXML.GEN_SEC_UST_USER_SETTING_GETBYORGSETTING,intValues,strValues);

            queryObj.setErrMsg(errMsg);
            // All rows for the organization and setting; empty array when none match.
            result = (GenSecUstUserSetting[])(queryObj.execute(GenSecUstUserSettingTable.inst()));

            return result;
      }

      /**
       * Get 'GenSecUstUserSetting' by organization.
       */
      public static GenSecUstUserSetting[] getByOrg (AustinContext pContext, int organizationId) throws AustinException {
            GenSecUstUserSetting[] result = null;
            final String errMsg = "Failed to execute 'getByOrg' on 'GenSecUstUserSetting'.";

            int[] intValues = new int[]{
                  organizationId
            };

            // No string criteria, so the string array is null as in getByUser.
            String[] strValues = null;

            IQuery queryObj = pContext.getDBContext()
                                 .newQuery(QueryXML.GEN_SEC_UST_USER_SETTING_GETBYORG,intValues,strValues);

            queryObj.setErrMsg(errMsg);
            // Every row of the organization; empty array when it has none.
            result = (GenSecUstUserSetting[])(queryObj.execute(GenSecUstUserSettingTable.inst()));

            return result;
      }

      /**
       * Delete 'GenSecUstUserSetting' by user, setting and instance.
       */
      public static int delByUserSettingInstance (AustinContext pContext, int userId, String setting, String instance) throws AustinException {
            int result = 0;

            int[] intValues = new int[]{
                  userId
            };

            String[] strValues = new String[]{
                  setting,
                  instance
            };

            // Returns the affected row count; unlike insert, zero deleted rows is a normal result
            // and is not raised as an error.
            result = pContext.getDBContext()
                       .executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_DELBYUSERSETTINGINSTANCE,
                                      intValues,strValues,
                                      "Failed to execute 'delByUserSettingInstance' on 'GenSecUstUserSetting'.");

            return result;
      }

      /**
       * Delete 'GenSecUstUserSetting' by user and setting.
       */
      public static int delByUserSetting (AustinContext pContext, int userId, String setting) throws AustinException {
            int result = 0;

            int[] intValues = new int[]{
                  userId
            };

            String[] strValues = new String[]{
                  setting
            };

            // Removes all instances of the setting for this user; the count may be any number from
            // zero up.
            result = pContext.getDBContext()
                       .executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_DELBYUSERSETTING,
                                      intValues,strValues,
                                      "Failed to execute 'delByUserSetting' on 'GenSecUstUserSetting'.");

            return result;
      }

      /**
       * Delete 'GenSecUstUserSetting' by user.
       */
      public static int delByUser (AustinContext pContext, int userId) throws AustinException {
            int result = 0;

            int[] intValues = new int[]{
                  userId
            };

            String[] strValues = null;

            // Removes every setting row of the user; a user without rows returns 0.
            result = pContext.getDBContext()
                       .executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_DELBYUSER,
                                      intValues,strValues,
                                      "Failed to execute 'delByUser' on 'GenSecUstUserSetting'.");

            return result;
      }

      /**
       * Delete 'GenSecUstUserSetting' by organization, setting and instance.
       */
      public static int delByOrgSettingInstance (AustinContext pContext, int organizationId, String setting, String instance) throws AustinException {
            int result = 0;

            int[] intValues = new int[]{
                  organizationId
            };

            String[] strValues = new String[]{
                  setting,
                  instance
            };

            // Organization-keyed counterpart of delByUserSettingInstance; returns the number of
            // rows removed.
            result = pContext.getDBContext()
                       .executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_DELBYORGSETTINGINSTANCE,
                                      intValues,strValues,
                                      "Failed to execute 'delByOrgSettingInstance' on 'GenSecUstUserSetting'.");

            return result;
      }

      /**
       * Delete 'GenSecUstUserSetting' by organization and setting.
       */
      public static int delByOrgSetting (AustinContext pContext, int organizationId, String setting) throws AustinException {
            int result = 0;

            int[] intValues = new int[]{
                  organizationId
            };

            String[] strValues = new String[]{
                  setting
            };

            // Removes all instances of the setting for the organization.
            result = pContext.getDBContext()
                       .executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_DELBYORGSETTING,
                                      intValues,strValues,
                                      "Failed to execute 'delByOrgSetting' on 'GenSecUstUserSetting'.");

            return result;
      }

      /**
       * Delete 'GenSecUstUserSetting' by organization.
       */
      public static int delByOrg (AustinContext pContext, int organizationId) throws AustinException {
            int result = 0;

            int[] intValues = new int[]{
                  organizationId
            };

            String[] strValues = null;

            // Removes every row of the organization; the return value is the row count, 0 when
            // none exist.
            result = pContext.getDBContext()
                       .executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_DELBYORG,
                                      intValues,strValues,
                                      "Failed to execute 'delByOrg' on 'GenSecUstUserSetting'.");

            return result;
      }

      // loads a class by name; for an array class name, returns its component type unless arrayClass is set
      static Class loadClass (String clsName, boolean arrayClass) {
            Class result = null;

            try {
                  // The checked ClassNotFoundException is turned into NoClassDefFoundError, so
                  // callers need no throws clause. For "[Ljava.lang.String;", false gives
                  // String.class and true gives String[].class; a non-array name with false gives
                  // null, since getComponentType is null for non-array classes.
                  result = Class.forName(clsName);
                  if (! arrayClass) {
                        result = result.getComponentType();
                  }
            } catch (ClassNotFoundException cnfe) {
                  throw new NoClassDefFoundError(cnfe.getMessage());
            }

            return result;
      }

      /**
       * The next seven fields are the values processRecord substitutes for SQL NULL in the
       * matching column.
       */
      public static int COMPANY_ID_DEFAULT_VALUE;

      public static int ORGANIZATION_ID_DEFAULT_VALUE;

      public static int USER_ID_DEFAULT_VALUE;

      public static String USER_SETTABLE_DEFAULT_VALUE;

      public static String SETTING_DEFAULT_VALUE;

      public static String INSTANCE_DEFAULT_VALUE;

      public static String VALUE_DEFAULT_VALUE;

      static {
            // -1 marks a NULL id so it stays distinguishable from a stored 0.
            COMPANY_ID_DEFAULT_VALUE = -1;

            ORGANIZATION_ID_DEFAULT_VALUE = -1;

            USER_ID_DEFAULT_VALUE = -1;

            // NULL text columns become "", so callers of the finders never get null strings from
            // this class.
            USER_SETTABLE_DEFAULT_VALUE = "";

            SETTING_DEFAULT_VALUE = "";

            INSTANCE_DEFAULT_VALUE = "";

            VALUE_DEFAULT_VALUE = "";
      }


      /**
       * Called from the constructor; without it process would pass a null array to toArray and
       * fail.
       */
      private final void initFields() {
            _arrayTypeObj = GenSecUstUserSetting.EMPTY_ARRAY;
      }

      /**
       * Public, yet the finders use the shared inst() instance; a separately built instance
       * behaves the same.
       */
      public GenSecUstUserSettingTable () {
            initFields();
      }
  
}
