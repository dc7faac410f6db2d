/*
 * Describes the tctg_sit_selected_item table and turns its rows into GenCtgSitSelectedItem
 * objects. The static initializer fills shared static collections with the column definitions, the
 * drop, create and synonym SQL, and one non-unique index, and the IGenDBTable getters return these
 * collections as they are. One shared instance, returned by inst(), acts as the IRsProcessor.
 * execDynQuery and getBySelection pass it to a query's execute, which calls process, which calls
 * processRecord for each row. insert and the two delete methods send int arguments to named
 * QueryXML statements through the context's DB context.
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
import java.util.HashMap;

public class GenCtgSitSelectedItemTable
    implements IRsProcessor, IGenDBTable
{

    private static Logger logger;
    static public java.util.HashMap indexes;
    static public java.util.ArrayList indexList;
    static public java.util.ArrayList tableColumns;
    static public java.util.HashMap tableInfo;
    static public java.util.HashMap indexInfo;
    /**
     * Single processor instance, created in the static initializer and shared by every query this
     * class runs; its only instance field is the array prototype.
     */
    private static GenCtgSitSelectedItemTable _inst;
    /**
     * Set to -1 at the end of the static initializer and used by processRecord when a column is
     * SQL NULL. These are public and non-final, so a change affects every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int SELECTION_ID_DEFAULT_VALUE;
    public static int CAT_TREE_ID_DEFAULT_VALUE;
    public static int CATALOG_ID_DEFAULT_VALUE;
    public static int ITEM_ID_DEFAULT_VALUE;
    /**
     * Prototype passed to List.toArray; its runtime type becomes the type of the returned array,
     * which the GenCtgSitSelectedItem[] casts in execDynQuery and getBySelection depend on.
     */
    private Object _arrayTypeObj[];
    static Class cachedClass;

    public GenCtgSitSelectedItemTable()
    {
        _arrayTypeObj = GenCtgSitSelectedItem.EMPTY_ARRAY;
    }

    static 
    {
        // cachedClass must be set before the logger line below, which names the logger after it.
        if(cachedClass == null)
	{
	    // component type of the array class, i.e. this class
	    cachedClass = loadClass("[Laustin.gendb.GenCtgSitSelectedItemTable;", false);
	}
        logger = Logger.getLogger(cachedClass.getName());
        // The instance can be built before the collections below exist, because the constructor
        // only sets _arrayTypeObj.
        _inst = new GenCtgSitSelectedItemTable();
        indexes = new java.util.HashMap();
        indexList = new java.util.ArrayList();
        tableColumns = new java.util.ArrayList();
        tableInfo = new java.util.HashMap();
        indexInfo = new java.util.HashMap();
        java.util.HashMap col = null;
        java.util.HashMap infoValue = null;
        java.util.ArrayList valueList = null;
        // Each column is a map with NAME, TYPE and LENGTH keys, added in table order: company,
        // selection, cat tree, catalog, item.
        col = new java.util.HashMap();
        col.put("NAME", "sit_company_id");
        col.put("TYPE", "number");
        col.put("LENGTH", "9, 0");
        tableColumns.add(col);
        col = new java.util.HashMap();
        col.put("NAME", "sit_selection_id");
        col.put("TYPE", "number");
        col.put("LENGTH", "9, 0");
        tableColumns.add(col);
        col = new java.util.HashMap();
        col.put("NAME", "sit_cat_tree_id");
        col.put("TYPE", "number");
        col.put("LENGTH", "9, 0");
        tableColumns.add(col);
        col = new java.util.HashMap();
        col.put("NAME", "sit_catalog_id");
        col.put("TYPE", "number");
        col.put("LENGTH", "9, 0");
        tableColumns.add(col);
        col = new java.util.HashMap();
        col.put("NAME", "sit_item_id");
        col.put("TYPE", "number");
        col.put("LENGTH", "9, 0");
        tableColumns.add(col);
        tableInfo.put("DROP_STMT", "\n drop table tctg_sit_selected_item cascade constraints;");
        // The {0} after the closing parenthesis is a placeholder for text supplied by whoever
        // formats this statement; the index create statement below has the same slot.
        tableInfo.put("CREATE_STMT", "\n create table tctg_sit_selected_item\n ( \n     sit_company_id                number(9, 0),\n     sit_selection_id              number(9, 0),\n     sit_cat_tree_id               number(9, 0),\n     sit_catalog_id                number(9, 0),\n     sit_item_id                   number(9, 0)\n ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym sit;\n create synonym sit for tctg_sit_selected_item;\n \n ");
        // Index columns are stored upper-case under the upper-case index name, and the getters
        // look them up case-sensitively, so "ictg_sit_0" finds nothing.
        valueList = new java.util.ArrayList();
        infoValue = new java.util.HashMap();
        valueList.add("SIT_SELECTION_ID");
        valueList.add("SIT_CATALOG_ID");
        valueList.add("SIT_COMPANY_ID");
        indexes.put("ICTG_SIT_0", valueList);
        indexList.add("ICTG_SIT_0");
        infoValue.put("TYPE", "NON_UNIQUE_INDEX");
        infoValue.put("DROP_STMT", "drop index ictg_sit_0;");
        infoValue.put("CREATE_STMT", "create index ictg_sit_0 on tctg_sit_selected_item (\n         sit_selection_id,\n         sit_catalog_id,\n         sit_company_id\n )\n {0};");
        indexInfo.put("ICTG_SIT_0", infoValue);
        COMPANY_ID_DEFAULT_VALUE = -1;
        SELECTION_ID_DEFAULT_VALUE = -1;
        CAT_TREE_ID_DEFAULT_VALUE = -1;
        CATALOG_ID_DEFAULT_VALUE = -1;
        ITEM_ID_DEFAULT_VALUE = -1;
    }

    public String getTableName()
    {
        return "tctg_sit_selected_item";
    }

    /**
     * Returns the shared static list itself, not a copy, so any change a caller makes is seen by
     * every user of this class; getIndexes and getIndexList behave the same way.
     */
    public java.util.ArrayList getColumns()
    {
        return tableColumns;
    }

    public java.util.HashMap getIndexes()
    {
        return indexes;
    }

    public java.util.ArrayList getIndexList()
    {
        return indexList;
    }

    /**
     * Returns null when indexName is not a key of indexInfo.
     */
    public String getIndexType(String indexName)
    {
        HashMap valueMap = (HashMap)indexInfo.get(indexName);
        if(valueMap != null)
            return (String)valueMap.get("TYPE");
        else
            return null;
    }

    /**
     * True only for UNIQUE_INDEX or UNIQUE_KEY. ICTG_SIT_0 is NON_UNIQUE_INDEX, so it gives false,
     * and an unknown name gets null from getIndexType and so also gives false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        boolean flag = false;
        if("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
            flag = true;
        else
            flag = false;
        return flag;
    }

    /**
     * For "ICTG_SIT_0" this yields [SIT_SELECTION_ID, SIT_CATALOG_ID, SIT_COMPANY_ID]; an unknown
     * name yields null.
     */
    public java.util.ArrayList getIndexColumns(String indexName)
    {
        return (java.util.ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        return tableInfo != null ? (String)tableInfo.get("DROP_STMT") : null;
    }

    public String getCreateSql()
    {
        return tableInfo != null ? (String)tableInfo.get("CREATE_STMT") : null;
    }

    public String getSynonymSql()
    {
        return tableInfo != null ? (String)tableInfo.get("SYNONYM_STMT") : null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap valueMap = (HashMap)indexInfo.get(indexName);
        if(valueMap != null)
            return (String)valueMap.get("DROP_STMT");
        else
            return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap valueMap = (HashMap)indexInfo.get(indexName);
        if(valueMap != null)
            return (String)valueMap.get("CREATE_STMT");
        else
            return null;
    }

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads the result set forward to its end, builds one object per row and returns them as an
     * array; an empty result set gives an empty array. The perf log iteration brackets the whole
     * read.
     */
    public Object process(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        java.util.ArrayList list = new java.util.ArrayList();
        int numRecs = 0;
        GenCtgSitSelectedItem ret = null;
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        do
        {
            if(!rs.next())
                break;
            numRecs++;
            ret = processRecord(context, rs);
            // Rows for which processRecord returns null are left out of the array.
            if(ret != null)
                list.add(ret);
        } while(true);
        java.lang.Object returnArray[] = list.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return returnArray;
    }

    /**
     * Reads columns by position, 1 to 5, as the company, selection, cat tree, catalog and item
     * ids, so the query's select list must keep that order.
     */
    public GenCtgSitSelectedItem processRecord(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        GenCtgSitSelectedItem ret = null;
        int int_0;
	int int_1;
	int int_2;
	int int_3;
	int int_4;
   // getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back, to tell a stored
   // 0 from NULL. For example, a NULL company id becomes -1, while a stored 0 stays 0.
   if((int_0=rs.getInt(1))==0)
    {
    if( rs.wasNull())
      {
      int_0=COMPANY_ID_DEFAULT_VALUE;
      }
    }
   if((int_1=rs.getInt(2))==0)
    {
    if( rs.wasNull())
      {
      int_1=SELECTION_ID_DEFAULT_VALUE;
      }
    }
   if((int_2=rs.getInt(3))==0)
    {
    if( rs.wasNull())
      {
      int_2=CAT_TREE_ID_DEFAULT_VALUE;
      }
    }
   if((int_3=rs.getInt(4))==0)
    {
    if( rs.wasNull())
      {
      int_3=CATALOG_ID_DEFAULT_VALUE;
      }
    }
   if((int_4=rs.getInt(5))==0)
    {
    if( rs.wasNull())
      {
      int_4=ITEM_ID_DEFAULT_VALUE;
      }
    }
 
	 ret = new GenCtgSitSelectedItem(
        		 int_0, 
        		 int_1, 
        		 int_2, 
        		 int_3, 
        		 int_4 );
        
	
	return ret;
    }

    /**
     * Runs any SQL text; its result must have the five columns in the order processRecord reads
     * them.
     */
    public static GenCtgSitSelectedItem[] execDynQuery(AustinContext context, String sql)
        throws AustinException
    {
        return (GenCtgSitSelectedItem[])context.getDBContext().newQuery(sql).execute(GenCtgSitSelectedItemTable.inst());
    }

    public static int insert(AustinContext context, GenCtgSitSelectedItem obj)
        throws AustinException
    {
        java.lang.String params[] = null;
        java.lang.String errMsg = "Failed to insert 'GenCtgSitSelectedItem' object.";
        int colNo = 0;
        // The order of these values must match the parameters of the
        // GEN_CTG_SIT_SELECTED_ITEM_INSERT statement: company, selection, cat tree, catalog, item.
        int fields[] = new int[5];
        fields[colNo++] = obj.getCompanyId();
        fields[colNo++] = obj.getSelectionId();
        fields[colNo++] = obj.getCatTreeId();
        fields[colNo++] = obj.getCatalogId();
        fields[colNo++] = obj.getItemId();
        int return_int = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_SIT_SELECTED_ITEM_INSERT, fields, params, errMsg);
        // An update count of 0 is treated as a failed insert and raised with errMsg; any other
        // count is returned.
        if(return_int == 0)
            throw new AustinException(errMsg);
        else
            return return_int;
    }

    /**
     * Returns the number of rows deleted; unlike insert, 0 rows is not treated as an error.
     * Arguments go in as selection id, then company id.
     */
    public static int delBySelection(AustinContext context, int selection_id, int company_id)
        throws AustinException
    {
        java.lang.String params[] = null;
        int args[] = new int[2];
        args[0] = selection_id;
        args[1] = company_id;
        int return_int = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_SIT_SELECTED_ITEM_DELBYSELECTION, args, params, "Failed to execute 'delBySelection' on 'GenCtgSitSelectedItem'.");
        return return_int;
    }

    /**
     * Works like delBySelection with catalog id, then company id; 0 deleted rows are returned, not
     * raised.
     */
    public static int delByCatalogId(AustinContext context, int catalog_id, int company_id)
        throws AustinException
    {
        java.lang.String params[] = null;
        int args[] = new int[2];
        args[0] = catalog_id;
        args[1] = company_id;
        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_SIT_SELECTED_ITEM_DELBYCATALOGID, args, params, "Failed to execute 'delByCatalogId' on 'GenCtgSitSelectedItem'.");
    }

    public static GenCtgSitSelectedItem[] getBySelection(AustinContext context, int selection_id, int company_id)
        throws AustinException
    {
        java.lang.String params[] = null;
        java.lang.String errMsg = "Failed to execute 'getBySelection' on 'GenCtgSitSelectedItem'.";
        int args[] = new int[2];
        args[0] = selection_id;
        args[1] = company_id;
        // Arguments bind in the order selection id, company id; errMsg is set on the query before
        // execute so that a failure carries it.
        IQuery q = context.getDBContext().newQuery(QueryXML.GEN_CTG_SIT_SELECTED_ITEM_GETBYSELECTION, args, params);
        q.setErrMsg(errMsg);
        return (GenCtgSitSelectedItem[])q.execute(inst());
    }

    /**
     * With isArray false, the named class is expected to be an array class and its element type is
     * returned. A missing class becomes NoClassDefFoundError.
     */
    static Class loadClass(String className, boolean isArray)
    {
        try
        {
            Class class1 = Class.forName(className);
            return isArray ? class1 : class1.getComponentType();
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
