/*
 * Maps rows of the tctg_itm_item table to GenCtgItmItem objects and back. The static insert,
 * delete and finder helpers put their ids into int arrays and their keys into String arrays, then
 * hand them with a named QueryXML statement to the context's DB context. Finders pass the
 * singleton from inst() as the row processor; its process loop calls processRecord once per row
 * and returns a typed GenCtgItmItem[]. A static initializer fills shared maps with column
 * definitions, index column lists and DDL text for the table, its indexes and a synonym, and the
 * IGenDBTable getters read those maps back. The maps are public static fields, so every instance
 * and caller sees the same contents.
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

public class GenCtgItmItemTable 
    implements IRsProcessor,IGenDBTable
{

    /**
     * This runs during class initialization, before the static block. get_CLASS still works here:
     * cachedClass has no initializer, so the value cached by this call is not reset to null later.
     */
    private static Logger logger =
        Logger.getLogger(get_CLASS().getName());

    /**
     * Maps an index or key name to its upper-case column list, in index column order. The static
     * block fills it.
     */
    public static  HashMap indexes;

    /**
     * Holds index names in the order the static block adds them: three non-unique indexes, then
     * ITM_1_UK.
     */
    public static  ArrayList indexList;

    /**
     * Holds one map per column, with NAME, TYPE and LENGTH keys. The order matches the column
     * positions 1 to 7 that processRecord reads.
     */
    public static  ArrayList tableColumns;

    /**
     * Holds table-level DDL text under DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static  HashMap tableInfo;

    /**
     * Maps an index or constraint name to a map with TYPE, DROP_STMT and CREATE_STMT keys. Keys
     * are upper case, so lookups must use upper-case names.
     */
    public static  HashMap indexInfo;

    /**
     * Its only instance state is _arrayTypeObj, which never changes after construction, so one
     * shared instance serves every query.
     */
    private static GenCtgItmItemTable _inst = new GenCtgItmItemTable();

    public static final int COLLAB_INFO_SEARCH_LENGTH = 0;

    public String getTableName()
    {
        return "tctg_itm_item";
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
     * Returns null for a name that has no entry in indexInfo.
     */
    public String getIndexType(final String name)
    {
        HashMap info = null;
        String type = null;

        info = (HashMap) indexInfo.get(name);
        
        if (info != null) {
            type = (String) info.get("TYPE");
        }

        return type;
    }

    public boolean isIndexUnique(final String name)
    {
        String type = null;
        boolean result = false;

        type = getIndexType(name);
        // Only the two unique type strings count. For example, ITM_0_UK gives true, while
        // ICTG_ITM_0, typed NON_UNIQUE_INDEX, gives false, and an unknown name gets a null type
        // and gives false.
        if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type)) {
            result = true;
        }

        return result;
    }

    public ArrayList getIndexColumns(final String name)
    {
        // Reads indexes, not indexInfo, so a name that appears only in indexInfo, such as
        // ITM_0_UK, returns null here.
        return (ArrayList) getIndexes().get(name);
    }

    public String getDropSql()
    {
        String sql = null;
        if (tableInfo != null) {
            sql = (String) tableInfo.get("DROP_STMT");
        }
        return sql;
    }

    public String getCreateSql()
    {
        String sql = null;
        if (tableInfo != null) {
            sql = (String) tableInfo.get("CREATE_STMT");
        }
        return sql;
    }

    public String getSynonymSql()
    {
        String sql = null;
        if (tableInfo != null) {
            sql = (String) tableInfo.get("SYNONYM_STMT");
        }
        return sql;
    }
    
    public String getIndexDropSql(final String indexName)
    {
        String sql = null;
        HashMap info = null;
        // Gives null when the name has no entry in indexInfo.
        if ((info = (HashMap) indexInfo.get(indexName)) != null) {
            sql = (String) info.get("DROP_STMT");
        }
        return sql;
    }

    public String getIndexCreateSql(final String indexName)
    {
        String sql = null;
        HashMap info = null;
        if ((info = (HashMap) indexInfo.get(indexName)) != null) {
            sql = (String) info.get("CREATE_STMT");
        }
        return sql;
    }

    /**
     * Returned as an IRsProcessor. execDynQuery and the finders pass it to IQuery.execute and cast
     * the Object result to GenCtgItmItem[].
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    // Resolves this class once and caches it.
    static Class get_CLASS()
    {
        // Not synchronized. Two first calls at the same time may both resolve the class, and both
        // get the same Class object from Class.forName.
        Class fromCache = cachedClass;

        if (fromCache == null) {
            // The array descriptor is loaded, and with wantArray false, classForName returns its
            // component type, which is GenCtgItmItemTable itself.
            fromCache = classForName("[Laustin.gendb.GenCtgItmItemTable;", false);
            cachedClass = fromCache;
        }
        return fromCache;
    }

    /**
     * Reads all rows in one pass between beginIteration and endIteration on the context's perf
     * log. Rows for which processRecord gives null are skipped, and the rest come back as an array
     * typed by _arrayTypeObj.
     */
    public Object process(final AustinContext context, 
                                final ResultSet rs)
            throws AustinException, SQLException
    {
        ArrayList list = new ArrayList();

        int rowCount = 0;
        GenCtgItmItem curObj = null;

        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next()) {
            rowCount++;

            curObj = processRecord(context, rs);
            if (curObj != null) {
                list.add(curObj);
            }
        }

        // _arrayTypeObj is a GenCtgItmItem[], so toArray returns that runtime type, which lets
        // callers cast the result. With zero rows, ArrayList.toArray hands back the shared empty
        // array itself.
        Object [] retval = list.toArray(this._arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

        return retval;
    }

    /**
     * processRecord puts these values in place of SQL NULL columns. They are public and non-final,
     * and the static block assigns them again with the same values.
     */
    public static  int COMPANY_ID_DEFAULT_VALUE = -1;
                        
    public static  int ID_DEFAULT_VALUE = -1;
                        
    public static  int CATALOG_ID_DEFAULT_VALUE = -1;
                        
    public static  String PRIMARY_KEY_DEFAULT_VALUE = "";
                        
    public static  int VERSION_ID_DEFAULT_VALUE = -1;
                        
    public static  int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
                        
    public static  String COLLAB_INFO_DEFAULT_VALUE = "";
                        
    /**
     * Reads the seven columns by position, in the order of tableColumns: company, id, catalog,
     * primary key, version, next version and collab info. A select list in any other order fills
     * the wrong fields.
     */
    public GenCtgItmItem processRecord(final AustinContext context,
                                             final ResultSet rs) 
                    throws AustinException, SQLException
    {
        int val_0 = 0;
        int val_1 = 0;
        int val_2 = 0;
        String val_3 = null;
        int val_4 = 0;
        int val_5 = 0;
        String val_6 = null;

        GenCtgItmItem curObj = null;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, to tell a
        // stored 0 from NULL. For example, a NULL itm_version_id gives -1 and a stored 0 stays 0.
        // wasNull refers to the last column read, so each check runs right after its own getInt.
        // String columns are tested for null directly.
        curObj = new GenCtgItmItem(
           (val_0 = rs.getInt(1)) == 0 && rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : val_0,
           (val_1 = rs.getInt(2)) == 0 && rs.wasNull() ? ID_DEFAULT_VALUE : val_1,
           (val_2 = rs.getInt(3)) == 0 && rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : val_2,
           (val_3 = rs.getString(4)) == null ? PRIMARY_KEY_DEFAULT_VALUE : val_3,
           (val_4 = rs.getInt(5)) == 0 && rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : val_4,
           (val_5 = rs.getInt(6)) == 0 && rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : val_5,
           (val_6 = rs.getString(7)) == null ? COLLAB_INFO_DEFAULT_VALUE : val_6);

        return curObj;

    }

    /**
     * Runs caller-supplied SQL as is. Its select list must give the seven columns in
     * processRecord's order, and the cast assumes the processor's GenCtgItmItem[] result.
     */
    public static GenCtgItmItem[] execDynQuery(final AustinContext context,
                                                                   final String sql) 
                    throws AustinException
    {
        GenCtgItmItem[] objs = null;
    
        objs = (GenCtgItmItem[])
            context.getDBContext().newQuery(sql).execute(inst());
        return objs;
    }

    /**
     * Binds company, catalog, version and next-version ids, in that order, plus the primary key
     * and collab info. inObj's id is not passed.
     */
    public static int insert(AustinContext context, GenCtgItmItem inObj)
                    throws AustinException 
    {
        String msg = "Failed to insert 'GenCtgItmItem' object.";
        int[] intParams = null;
        String[] stringParams = null;
        int res = 0;

        intParams = new int[] { 
                inObj.getCompanyId(),
            inObj.getCatalogId(),
            inObj.getVersionId(),
            inObj.getNextVersionId()};
        stringParams = new String[] { 
                inObj.getPrimaryKey(),
            inObj.getCollabInfo()};

        res = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_INSERT, intParams, stringParams, msg);

        // A row count of zero is raised as AustinException, using the same message that was passed
        // to executeUpdate.
        if (res == 0) {
            throw new AustinException(msg);
        }

        return res;
    }

    /**
     * Works like insert, but also binds inObj.getId() as the second int parameter, so the int
     * array holds five values instead of four.
     */
    public static int insertAll(AustinContext context, GenCtgItmItem inObj)
                    throws AustinException 
    {
        String msg = "Failed to insert 'GenCtgItmItem' object using insertAll().";
        int[] intParams = null;
        String[] stringParams = null;
        int res = 0;

        intParams = new int[] { 
                inObj.getCompanyId(),
            inObj.getId(),
            inObj.getCatalogId(),
            inObj.getVersionId(),
            inObj.getNextVersionId()};
        stringParams = new String[] { 
                inObj.getPrimaryKey(),
            inObj.getCollabInfo()};

        res = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_INSERTALL, intParams, stringParams, msg);

        if (res == 0) {
            throw new AustinException(msg);
        }

        return res;
    }

    /**
     * Expects exactly one int back. An empty or multi-value result throws AustinException with the
     * same message set on the query.
     */
    public static int getSequence(AustinContext context)
                    throws AustinException 
    {
        String msg = "Failed to get sequence for 'GenCtgItmItem'";
        IQuery q = context.getDBContext().newQuery(QueryXML.GEN_CTG_ITM_ITEM_GETSEQUENCE, null, null);
        q.setErrMsg(msg);
        int [] res = (int []) q.execute(Int1DProcessor.inst());
        if (res.length != 1) {
            throw new AustinException(msg);
    }
        return res[0];
    }

    /**
     * Returns the row count from executeUpdate as is; unlike insert, a count of zero is not raised
     * as an error. stringParams is passed as null because only ints are bound.
     */
    public static int delByCatalogId(AustinContext context, 
                                                               int inCompanyId, int inCatalogId) 
                    throws AustinException
    {
        int[] intParams = null;
        String[] stringParams = null;
        int res = 0;

        intParams = new int[] {
                inCompanyId, inCatalogId
                };

        res = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYCATALOGID,
                intParams,
                stringParams,
                "Failed to execute 'delByCatalogId' on 'GenCtgItmItem'.");

        return res;
    }


    /**
     * Binds company, id, version and next version, in that order; the order must match the named
     * statement. Same count rule as delByCatalogId.
     */
    public static int delByIdVersion(AustinContext context, 
                                                               int inCompanyId, int inId, int inVersionId, int inNextVersionId) 
                    throws AustinException
    {
        int[] intParams = null;
        String[] stringParams = null;
        int res = 0;

        intParams = new int[] {
                inCompanyId, inId, inVersionId, inNextVersionId
                };

        res = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYIDVERSION,
                intParams,
                stringParams,
                "Failed to execute 'delByIdVersion' on 'GenCtgItmItem'.");

        return res;
    }


    /**
     * Binds company and id; a count of zero is returned, not raised.
     */
    public static int delById(AustinContext context, 
                                                               int inCompanyId, int inId) 
                    throws AustinException
    {
        int[] intParams = null;
        String[] stringParams = null;
        int res = 0;

        intParams = new int[] {
                inCompanyId, inId
                };

        res = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYID,
                intParams,
                stringParams,
                "Failed to execute 'delById' on 'GenCtgItmItem'.");

        return res;
    }


    /**
     * Binds company and version id; a count of zero is returned, not raised.
     */
    public static int delByVersion(AustinContext context, 
                                                               int inCompanyId, int inVersionId) 
                    throws AustinException
    {
        int[] intParams = null;
        String[] stringParams = null;
        int res = 0;

        intParams = new int[] {
                inCompanyId, inVersionId
                };

        res = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYVERSION,
                intParams,
                stringParams,
                "Failed to execute 'delByVersion' on 'GenCtgItmItem'.");

        return res;
    }


    /**
     * Binds company, catalog and next version, in that order.
     */
    public static int delByCatalogIdNextVersionId(AustinContext context, 
                                                               int inCompanyId, int inCatalogId, int inNextVersionId) 
                    throws AustinException
    {
        int[] intParams = null;
        String[] stringParams = null;
        int res = 0;

        intParams = new int[] {
                inCompanyId, inCatalogId, inNextVersionId
                };

        res = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYCATALOGIDNEXTVERSIONID,
                intParams,
                stringParams,
                "Failed to execute 'delByCatalogIdNextVersionId' on 'GenCtgItmItem'.");

        return res;
    }


    /**
     * Returns null when no row matches and the object when exactly one row matches. More than one
     * row throws AustinException, so callers must check for null but never get a partial choice.
     */
    public static GenCtgItmItem getByIdVersion(AustinContext context,
                                                               int inCompanyId, int inId, int inVersionId, int inNextVersionId) 
                    throws AustinException
    {
        int[] intParams = null;
        String[] stringParams = null;
        GenCtgItmItem res = null;
        String msg = "Failed to execute 'getByIdVersion' on 'GenCtgItmItem'.";

        intParams = new int[] {
                inCompanyId, inId, inVersionId, inNextVersionId
                };

        IQuery q = context.getDBContext().newQuery(QueryXML.GEN_CTG_ITM_ITEM_GETBYIDVERSION,
                intParams,
                stringParams);
        q.setErrMsg(msg);
        GenCtgItmItem [] resList = (GenCtgItmItem []) q.execute(inst());
        if (resList.length > 1) {
            throw new AustinException("Too many values returned by GenCtgItmItem.getByIdVersion(...).");
        } else if (resList.length == 1) {
            res = resList[0];
        }

        return res;
    }


    /**
     * Follows the same single-row rule as getByIdVersion, with the catalog id bound between the id
     * and the version id.
     */
    public static GenCtgItmItem getByIdCtgVersion(AustinContext context,
                                                               int inCompanyId, int inId, int inCatalogId, int inVersionId, int inNextVersionId) 
                    throws AustinException
    {
        int[] intParams = null;
        String[] stringParams = null;
        GenCtgItmItem res = null;
        String msg = "Failed to execute 'getByIdCtgVersion' on 'GenCtgItmItem'.";

        intParams = new int[] {
                inCompanyId, inId, inCatalogId, inVersionId, inNextVersionId
                };

        IQuery q = context.getDBContext().newQuery(QueryXML.GEN_CTG_ITM_ITEM_GETBYIDCTGVERSION,
                intParams,
                stringParams);
        q.setErrMsg(msg);
        GenCtgItmItem [] resList = (GenCtgItmItem []) q.execute(inst());
        if (resList.length > 1) {
            throw new AustinException("Too many values returned by GenCtgItmItem.getByIdCtgVersion(...).");
        } else if (resList.length == 1) {
            res = resList[0];
        }

        return res;
    }


    /**
     * Follows the same single-row rule. The key goes in the String array, and company, catalog,
     * version and next version go in the int array. Catalog, key and next version are the columns
     * of the unique key itm_1_uk.
     */
    public static GenCtgItmItem getByPrimaryKeyVersion(AustinContext context,
                                                               int inCompanyId, int inCatalogId, String inPrimaryKey, int inVersionId, int inNextVersionId) 
                    throws AustinException
    {
        int[] intParams = null;
        String[] stringParams = null;
        GenCtgItmItem res = null;
        String msg = "Failed to execute 'getByPrimaryKeyVersion' on 'GenCtgItmItem'.";

        intParams = new int[] {
                inCompanyId, inCatalogId, inVersionId, inNextVersionId
                };

        stringParams = new String[] {
                inPrimaryKey
                };

        IQuery q = context.getDBContext().newQuery(QueryXML.GEN_CTG_ITM_ITEM_GETBYPRIMARYKEYVERSION,
                intParams,
                stringParams);
        q.setErrMsg(msg);
        GenCtgItmItem [] resList = (GenCtgItmItem []) q.execute(inst());
        if (resList.length > 1) {
            throw new AustinException("Too many values returned by GenCtgItmItem.getByPrimaryKeyVersion(...).");
        } else if (resList.length == 1) {
            res = resList[0];
        }

        return res;
    }


    /**
     * Returns every matching row without a count check. With no match it returns the shared empty
     * array, not null.
     */
    public static GenCtgItmItem[] getByCatalogVersion(AustinContext context,
                                                               int inCompanyId, int inCatalogId, int inVersionId, int inNextVersionId) 
                    throws AustinException
    {
        int[] intParams = null;
        String[] stringParams = null;
        GenCtgItmItem [] res = null;
        String msg = "Failed to execute 'getByCatalogVersion' on 'GenCtgItmItem'.";

        intParams = new int[] {
                inCompanyId, inCatalogId, inVersionId, inNextVersionId
                };

        IQuery q = context.getDBContext().newQuery(QueryXML.GEN_CTG_ITM_ITEM_GETBYCATALOGVERSION,
                intParams,
                stringParams);
        q.setErrMsg(msg);
        res = (GenCtgItmItem []) q.execute(inst());

        return res;
    }


    public GenCtgItmItemTable() {
        // Sets _arrayTypeObj; without it, process would pass null to toArray and fail.
        initDefaults();
    }

    private final void initDefaults() {
            
            this._arrayTypeObj = GenCtgItmItem.EMPTY_ARRAY;
    }
    
    /**
     * The template array for List.toArray. It holds GenCtgItmItem.EMPTY_ARRAY, so results carry
     * the right runtime type.
     */
    private Object[] _arrayTypeObj;

    /**
     * get_CLASS fills this on first use. It is package-private and not volatile.
     */
    static Class cachedClass;

    // Loads the named class; for an array type name, returns its component type unless wantArray is set.
    static Class classForName(String className, boolean wantArray)
    {
        Class retVal = null;
        
        try {
            retVal = Class.forName(className);
            if (!wantArray) {
                // getComponentType returns null for a name that is not an array type, so wantArray
                // false is only useful with an array descriptor such as the one get_CLASS passes.
                retVal = retVal.getComponentType();
            }
        }
        catch (ClassNotFoundException ex) {
            // The checked exception is rethrown as an Error, so a missing class surfaces during
            // static initialization without a throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }

        return retVal;
    }

    static {
        // Runs once when the class loads. The order in which tableColumns entries are added must
        // stay the same as the positions processRecord reads.
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        
        HashMap columnDef00 = new HashMap();
        columnDef00.put("NAME", "itm_company_id");
        columnDef00.put("TYPE", "number");
        // LENGTH holds precision and scale as text; "9, 0" stands for number(9, 0).
        columnDef00.put("LENGTH", "9, 0");
        tableColumns.add(columnDef00);
        
        HashMap columnDef10 = new HashMap();
        columnDef10.put("NAME", "itm_id");
        columnDef10.put("TYPE", "number");
        columnDef10.put("LENGTH", "9, 0");
        tableColumns.add(columnDef10);
        
        HashMap columnDef20 = new HashMap();
        columnDef20.put("NAME", "itm_catalog_id");
        columnDef20.put("TYPE", "number");
        columnDef20.put("LENGTH", "9, 0");
        tableColumns.add(columnDef20);
        
        HashMap columnDef30 = new HashMap();
        columnDef30.put("NAME", "itm_primary_key");
        columnDef30.put("TYPE", "varchar2");
        columnDef30.put("LENGTH", "300");
        tableColumns.add(columnDef30);
        
        HashMap columnDef40 = new HashMap();
        columnDef40.put("NAME", "itm_version_id");
        columnDef40.put("TYPE", "number");
        columnDef40.put("LENGTH", "9, 0");
        tableColumns.add(columnDef40);
        
        HashMap columnDef50 = new HashMap();
        columnDef50.put("NAME", "itm_next_version_id");
        columnDef50.put("TYPE", "number");
        columnDef50.put("LENGTH", "9, 0");
        tableColumns.add(columnDef50);
        
        HashMap columnDef60 = new HashMap();
        columnDef60.put("NAME", "itm_collab_info");
        columnDef60.put("TYPE", "varchar2");
        columnDef60.put("LENGTH", "3000");
        tableColumns.add(columnDef60);
        
        // ITM_0_UK is put only into indexInfo, not into indexes or indexList, so getIndexList does
        // not return it, though getIndexType and the DDL getters do.
        HashMap index0 = new HashMap();
        index0.put("TYPE", "UNIQUE_KEY");
        index0.put("DROP_STMT", "alter table tctg_itm_item drop \n     constraint itm_0_uk;");
        index0.put("CREATE_STMT", "alter table tctg_itm_item add \n     constraint itm_0_uk\n         unique (itm_id, itm_next_version_id);");
        indexInfo.put("ITM_0_UK", index0);

        
        HashMap index1 = new HashMap();
        index1.put("TYPE", "UNIQUE_KEY");
        index1.put("DROP_STMT", "alter table tctg_itm_item drop \n     constraint itm_1_uk;");
        index1.put("CREATE_STMT", "alter table tctg_itm_item add \n     constraint itm_1_uk\n         unique (itm_catalog_id, itm_primary_key, itm_next_version_id);");
        indexInfo.put("ITM_1_UK", index1);

        
        tableInfo.put("DROP_STMT", "\n drop table tctg_itm_item cascade constraints;");
        // The {0} slot after the column list is left in the text for a caller to fill in. itm_1_uk
        // is declared inline here, while itm_0_uk exists only as the separate add-constraint
        // statement above.
        tableInfo.put("CREATE_STMT", "\n create table tctg_itm_item\n ( \n     itm_company_id                number(9, 0),\n     itm_id                        number(9, 0),\n     itm_catalog_id                number(9, 0),\n     itm_primary_key               varchar2(300),\n     itm_version_id                number(9, 0),\n     itm_next_version_id           number(9, 0),\n     itm_collab_info               varchar2(3000),\n     constraint itm_1_uk\n         unique (itm_catalog_id, itm_primary_key, itm_next_version_id)\n ) {0}\n ;\n ");
        // The text drops and then recreates the synonym itm for the table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym itm;\n create synonym itm for tctg_itm_item;\n \n ");


        ArrayList index0Cols = null;
        HashMap index0Info = null;
        
        index0Cols = new ArrayList();
        index0Info = new HashMap();
        // Column names here are upper case, while the DDL text uses lower case.
        index0Cols.add("ITM_ID");
        index0Cols.add("ITM_NEXT_VERSION_ID");
        index0Cols.add("ITM_VERSION_ID");
        index0Cols.add("ITM_PRIMARY_KEY");
        index0Cols.add("ITM_CATALOG_ID");
        index0Cols.add("ITM_COMPANY_ID");
        indexes.put("ICTG_ITM_0", index0Cols);
        indexList.add("ICTG_ITM_0");
        index0Info.put("TYPE", "NON_UNIQUE_INDEX");
        index0Info.put("DROP_STMT", "drop index ictg_itm_0;");
        // The CREATE_STMT text carries the same {0} slot as the table's create statement.
        index0Info.put("CREATE_STMT", "create index ictg_itm_0 on tctg_itm_item (\n         itm_id,\n         itm_next_version_id,\n         itm_version_id,\n         itm_primary_key,\n         itm_catalog_id,\n         itm_company_id\n )\n {0};");
        indexInfo.put("ICTG_ITM_0", index0Info);

        
        ArrayList index1Cols = null;
        HashMap index1Info = null;
        
        index1Cols = new ArrayList();
        index1Info = new HashMap();
        index1Cols.add("ITM_PRIMARY_KEY");
        index1Cols.add("ITM_CATALOG_ID");
        index1Cols.add("ITM_NEXT_VERSION_ID");
        index1Cols.add("ITM_VERSION_ID");
        index1Cols.add("ITM_ID");
        index1Cols.add("ITM_COMPANY_ID");
        indexes.put("ICTG_ITM_1", index1Cols);
        indexList.add("ICTG_ITM_1");
        index1Info.put("TYPE", "NON_UNIQUE_INDEX");
        index1Info.put("DROP_STMT", "drop index ictg_itm_1;");
        index1Info.put("CREATE_STMT", "create index ictg_itm_1 on tctg_itm_item (\n         itm_primary_key,\n         itm_catalog_id,\n         itm_next_version_id,\n         itm_version_id,\n         itm_id,\n         itm_company_id\n )\n {0};");
        indexInfo.put("ICTG_ITM_1", index1Info);

        
        ArrayList index2Cols = null;
        HashMap index2Info = null;
        
        index2Cols = new ArrayList();
        index2Info = new HashMap();
        index2Cols.add("ITM_CATALOG_ID");
        index2Cols.add("ITM_NEXT_VERSION_ID");
        index2Cols.add("ITM_VERSION_ID");
        index2Cols.add("ITM_ID");
        index2Cols.add("ITM_COMPANY_ID");
        indexes.put("ICTG_ITM_2", index2Cols);
        indexList.add("ICTG_ITM_2");
        index2Info.put("TYPE", "NON_UNIQUE_INDEX");
        index2Info.put("DROP_STMT", "drop index ictg_itm_2;");
        index2Info.put("CREATE_STMT", "create index ictg_itm_2 on tctg_itm_item (\n         itm_catalog_id,\n         itm_next_version_id,\n         itm_version_id,\n         itm_id,\n         itm_company_id\n )\n {0};");
        indexInfo.put("ICTG_ITM_2", index2Info);

        
        ArrayList uk0Cols = null;
        
        uk0Cols = new ArrayList();
        // ITM_1_UK is also put into indexes and indexList. getIndexList therefore returns it after
        // the three non-unique indexes, and isIndexUnique reports it as unique through its
        // UNIQUE_KEY type in indexInfo.
        uk0Cols.add("ITM_CATALOG_ID");
        uk0Cols.add("ITM_PRIMARY_KEY");
        uk0Cols.add("ITM_NEXT_VERSION_ID");
        indexes.put("ITM_1_UK", uk0Cols);
        indexList.add("ITM_1_UK");
        

        // Assigns the same defaults that the field initializers already set. This block runs after
        // those initializers, so the values end up unchanged.
        COMPANY_ID_DEFAULT_VALUE = -1;
                            
        ID_DEFAULT_VALUE = -1;
                            
        CATALOG_ID_DEFAULT_VALUE = -1;
                            
        PRIMARY_KEY_DEFAULT_VALUE = "";
                            
        VERSION_ID_DEFAULT_VALUE = -1;
                            
        NEXT_VERSION_ID_DEFAULT_VALUE = -1;
                            
        COLLAB_INFO_DEFAULT_VALUE = "";
                    }
}
