/*
 * Describes the twfl_cem_coll_entry_mapping table to schema tooling and reads and writes its rows
 * as GenWflCemCollEntryMapping objects. Two static blocks fill tableColumns, tableInfo, indexInfo,
 * indexes and indexList, and the IGenDBTable getters only read those static maps, so every
 * instance sees the same metadata. The instance returned by inst() is the IRsProcessor handed to
 * each query: process walks the ResultSet, processRecord builds one object per row, and
 * execDynQuery and the get methods cast the resulting array. insert and delByCaEntryId pass int
 * parameters by position to named statements through executeUpdate.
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

public class GenWflCemCollEntryMappingTable implements IRsProcessor, IGenDBTable
{
    /**
     * Assigned in the first static block from this class's own name.
     */
    private static Logger logger;
    /**
     * Maps an index name to an ArrayList of its upper-case column names; indexList keeps the same
     * names in insertion order, which the HashMap does not.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
  
    public String getTableName()
    {
        return "twfl_cem_coll_entry_mapping";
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
     * Looks the name up in indexInfo, which is case-sensitive and keyed in upper case, so
     * "IWFL_CEM_0" gives "NON_UNIQUE_INDEX" while "iwfl_cem_0" or any unknown name gives null.
     */
    public String getIndexType(String name)
    {
        HashMap indexTable = (HashMap)indexInfo.get(name);
        if (indexTable != null)
        {  
            return (String)indexTable.get("TYPE");
        }
        else
        {
            return null;
        }
    }

    /**
     * True only for UNIQUE_INDEX or UNIQUE_KEY; an unknown name yields a null type and so false,
     * and IWFL_CEM_0 also gives false.
     */
    public boolean isIndexUnique(String name)
    {
        boolean isUnique = false;
        String indexType = getIndexType(name);
        if("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
        {
            isUnique = true;
        }
        return isUnique;
    }

    /**
     * Returns the list held in the static map itself, so a caller that modifies it changes the
     * index definition for every user of this class.
     */
    public ArrayList getIndexColumns(String name)
    {
        return (ArrayList)getIndexes().get(name);
    }
  
    public String getDropSql()
    {
        if (tableInfo != null)
            return (String)tableInfo.get("DROP_STMT");
        else
            return null;
    }
  
    /**
     * The returned text still ends with a {0} placeholder after the closing parenthesis, so
     * callers receive a template rather than finished SQL; the index CREATE_STMT has the same
     * placeholder.
     */
    public String getCreateSql()
    {
        if (tableInfo != null)
            return (String)tableInfo.get("CREATE_STMT");
        else
            return null;
    }
  
    public String getSynonymSql()
    {
        if (tableInfo != null)
            return (String)tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }
  
    public String getIndexDropSql(String name)
    {
        HashMap indexTable = (HashMap)indexInfo.get(name);
        if (indexTable != null)
            return (String)indexTable.get("DROP_STMT");
        else
            return null;
    }
  
    public String getIndexCreateSql(String name)
    {
        HashMap indexTable = (HashMap)indexInfo.get(name);
        if (indexTable != null)
            return (String)indexTable.get("CREATE_STMT");
        else
            return null;
    }
  
    /**
     * Built while static initialization runs, before tableColumns, tableInfo, indexInfo and the
     * default values further down are assigned; the constructor must keep touching only
     * _arrayTypeObj, or it would see those fields still null or zero.
     */
    private final static GenWflCemCollEntryMappingTable _inst = new GenWflCemCollEntryMappingTable();
    /**
     * Zero-length typed array given to toArray so the result's runtime type is
     * GenWflCemCollEntryMapping[], which the casts in execDynQuery and the get methods need to
     * avoid a ClassCastException.
     */
    private Object[] _arrayTypeObj;
  
    public static IRsProcessor inst()
    {
        return _inst;
    }
  
    /**
     * Returns an array, zero-length when there are no rows and never null, so callers can test
     * rv.length directly.
     */
    public Object process(AustinContext context, ResultSet rs) throws AustinException,SQLException
    {
        ArrayList rvList = new ArrayList();
        int nRecords = 0;
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

        while (rs.next())
        {
            nRecords++;
            // A null from processRecord would be dropped rather than stored in the array.
            GenWflCemCollEntryMapping tmp = processRecord(context, rs);
            if (tmp != null)
                rvList.add(tmp);
        }
        Object rv[] = rvList.toArray(_arrayTypeObj);

        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return rv;
    }

    /**
     * Reads the five columns by position, so the query's select list must follow the constructor's
     * argument order: cmp id, ca id, ca entry id, source category id, source entry id.
     */
    public GenWflCemCollEntryMapping processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
        int temp;
        // getInt returns 0 for SQL NULL, so a 0 is checked with wasNull: a stored 7 stays 7, a
        // NULL becomes the column default of -1, and a real 0 stays 0.
        return new GenWflCemCollEntryMapping(
                ( temp = rs.getInt((1))) != 0 ? temp : ( rs.wasNull() ? CMP_ID_DEFAULT_VALUE : 0)
                        , ( temp = rs.getInt((2))) != 0 ? temp : ( rs.wasNull() ? CA_ID_DEFAULT_VALUE : 0)
                        , ( temp = rs.getInt((3))) != 0 ? temp : ( rs.wasNull() ? CA_ENTRY_ID_DEFAULT_VALUE : 0)
                        , ( temp = rs.getInt((4))) != 0 ? temp : ( rs.wasNull() ? SRC_CTG_ID_DEFAULT_VALUE : 0)
                        , ( temp = rs.getInt((5))) != 0 ? temp : ( rs.wasNull() ? SRC_ENTRY_ID_DEFAULT_VALUE : 0));
    }

    // Execute a dynamic query
    public static GenWflCemCollEntryMapping[] execDynQuery(AustinContext context, String sql)
throws AustinException
    {
        // Runs the given SQL text with no bound parameters; each row it returns must carry the
        // five int columns in the order processRecord expects.
        return ((GenWflCemCollEntryMapping[])context.getDBContext().newQuery(sql).execute(inst()));
    }

    /**
     * Binds the five ids in table column order and no string parameters; a statement touching zero
     * rows is turned into an AustinException carrying the same message.
     */
    public static int insert(AustinContext context, GenWflCemCollEntryMapping data)
throws AustinException
    {
        String errMsg = "Failed to insert 'GenWflCemCollEntryMapping' object.";
        int[] intParams = new int[5];
        intParams[0] = data.getCmpId();
        intParams[1] = data.getCaId();
        intParams[2] = data.getCaEntryId();
        intParams[3] = data.getSrcCtgId();
        intParams[4] = data.getSrcEntryId();
        String strParams[] = null;
        int rowsAffected = context.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEM_COLL_ENTRY_MAPPING_INSERT
                , intParams, strParams, errMsg);
        if(rowsAffected == 0)
        {
            throw new AustinException(errMsg);
        }
        return rowsAffected;
    }

    /**
     * Looks up one mapping by company, collaboration area and entry id.
     */
    public static GenWflCemCollEntryMapping getByCaEntryId( AustinContext context, int cemCmpId, int cemCaId
, int cemCaEntryId)
 throws AustinException
    {
        int[] intParams = new int[3];
        intParams[0] = cemCmpId;
        intParams[1] = cemCaId;
        intParams[2] = cemCaEntryId;
        String[] strParams = null;
        String errMsg = "Failed to execute 'getByCaEntryId' on 'GenWflCemCollEntryMapping'.";
        IQuery q = context.getDBContext().newQuery(QueryXML.GEN_WFL_CEM_COLL_ENTRY_MAPPING_GETBYCAENTRYID ,intParams
, strParams);
        q.setErrMsg(errMsg);
        GenWflCemCollEntryMapping rv[] = (GenWflCemCollEntryMapping[])q.execute(inst());
        // Two or more matches throw, exactly one is returned, and zero matches give null rather
        // than an exception.
        if(rv.length > 1)
        {
            throw new AustinException("Too many values returned by GenWflCemCollEntryMapping.getByCaEntryId(...).");
        }
        else if(rv.length == 1)
        {
            return rv[0];
        }
        return null;
    }

    /**
     * Same single-row contract as getByCaEntryId, keyed instead on source category and source
     * entry id.
     */
    public static GenWflCemCollEntryMapping getBySrcCtgEntryId( AustinContext context, int cemCmpId, int cemCaId
, int cemSrcCtgId, int cemSrcEntryId)
 throws AustinException
    {
        int[] intParams = new int[4];
        intParams[0] = cemCmpId;
        intParams[1] = cemCaId;
        intParams[2] = cemSrcCtgId;
        intParams[3] = cemSrcEntryId;
        String[] strParams = null;
        String errMsg = "Failed to execute 'getBySrcCtgEntryId' on 'GenWflCemCollEntryMapping'.";
        IQuery q = context.getDBContext().newQuery( QueryXML.GEN_WFL_CEM_COLL_ENTRY_MAPPING_GETBYSRCCTGENTRYID ,intParams
, strParams);
        q.setErrMsg(errMsg);
        GenWflCemCollEntryMapping rv[] = (GenWflCemCollEntryMapping[])q.execute(inst());
        if(rv.length > 1)
        {
            throw new AustinException("Too many values returned by GenWflCemCollEntryMapping.getBySrcCtgEntryId(...).");
        }
        else if(rv.length == 1)
        {
            return rv[0];
        }
        return null;
    }

    /**
     * Returns the number of rows deleted; unlike insert, a count of 0 is returned and not raised
     * as an error.
     */
    public static int delByCaEntryId( AustinContext context, int cemCmpId, int cemCaId, int cemCaEntryId)
 throws AustinException
    {
        int[] intParams = new int[3];
        intParams[0] = cemCmpId;
        intParams[1] = cemCaId;
        intParams[2] = cemCaEntryId;
        String errMsg = "Failed to execute 'delByCaEntryId' on 'GenWflCemCollEntryMapping'.";
        return context.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEM_COLL_ENTRY_MAPPING_DELBYCAENTRYID
                , intParams, null, errMsg);
    }

    static java.lang.Class cachedClass;
  
    /**
     * Resolves the class by name; with array false it returns the component type, so the static
     * block's array descriptor yields this class itself. A non-array name with array false would
     * yield null. ClassNotFoundException becomes NoClassDefFoundError, an unchecked error usable
     * inside a static initializer.
     */
    static java.lang.Class loadClass(String className, boolean array)
    {
        try
        {
            Class loadClass = Class.forName(className);
            if (!array)
            {
                loadClass = loadClass.getComponentType();
            }
            return loadClass;
        }
        catch (java.lang.ClassNotFoundException e)
        {
            String errMsg = e.getMessage();
            throw new java.lang.NoClassDefFoundError(errMsg);
        }
    }

    private final void initFields()
    {
        _arrayTypeObj = GenWflCemCollEntryMapping.EMPTY_ARRAY;
    }
  
    public GenWflCemCollEntryMappingTable()
    {
        initFields();
    }

    /**
     * Resolves the class at most once through cachedClass and names the logger after it.
     */
    static
    {
        java.lang.Class tmp;
        if ((tmp = cachedClass) == null)
        {
            tmp = loadClass("[Laustin.gendb.GenWflCemCollEntryMappingTable;",false);
            cachedClass = tmp;
        }
        logger = Logger.getLogger(tmp.getName());
    }
  
  
    /**
     * Values that processRecord substitutes when a column is SQL NULL; they are public and not
     * final, so changing one affects every row read afterwards.
     */
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static int CA_ID_DEFAULT_VALUE = -1;
    public static int CA_ENTRY_ID_DEFAULT_VALUE = -1;
    public static int SRC_CTG_ID_DEFAULT_VALUE = -1;
    public static int SRC_ENTRY_ID_DEFAULT_VALUE = -1;
  
    /**
     * One map per column with NAME, TYPE and LENGTH keys, added in the same order as the columns
     * in CREATE_STMT.
     */
    public static ArrayList tableColumns = new ArrayList();
  
    public static HashMap tableInfo = new HashMap();
  
    public static HashMap indexInfo = new HashMap();
  
    /**
     * Fills the table and index metadata; index column names are stored in upper case while the
     * SQL text uses lower case.
     */
    static
    {
        HashMap colInfo;
        colInfo = new HashMap();
        colInfo.put("NAME", "cem_cmp_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9,0");
        tableColumns.add(colInfo);
      
        colInfo = new HashMap();
        colInfo.put("NAME", "cem_ca_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9,0");
        tableColumns.add(colInfo);
      
        colInfo = new HashMap();
        colInfo.put("NAME", "cem_ca_entry_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9,0");
        tableColumns.add(colInfo);
      
        colInfo = new HashMap();
        colInfo.put("NAME", "cem_src_ctg_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9,0");
        tableColumns.add(colInfo);
      
        colInfo = new HashMap();
        colInfo.put("NAME", "cem_src_entry_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9,0");
        tableColumns.add(colInfo);
      
        tableInfo.put("DROP_STMT"
                , "\n drop table twfl_cem_coll_entry_mapping cascade constraints;"
                  + "");
        tableInfo.put("CREATE_STMT"
                , "\n create table twfl_cem_coll_entry_mapping\n ( \n"
                  + "     cem_cmp_id                    number(9,0),\n"
                  + "     cem_ca_id                     number(9,0),\n"
                  + "     cem_ca_entry_id               number(9,0),\n"
                  + "     cem_src_ctg_id                number(9,0),\n"
                  + "     cem_src_entry_id              number(9,0)\n"
                  + " ) {0}\n ;\n ");
        // Drops the synonym cem before recreating it over the table, so the drop runs first even
        // when no synonym exists yet.
        tableInfo.put("SYNONYM_STMT"
                , "\n drop synonym cem;\n"
                  + " create synonym cem for twfl_cem_coll_entry_mapping;\n \n "
                  + "");
      
        ArrayList colList;
        HashMap indexTable;
        
        // Registers non-unique index IWFL_CEM_0 on cem_ca_id and cem_ca_entry_id, in that column
        // order.
        colList = new ArrayList();
        indexTable = new HashMap();
        colList.add("CEM_CA_ID");
        colList.add("CEM_CA_ENTRY_ID");
        indexes.put("IWFL_CEM_0", colList);
        indexList.add("IWFL_CEM_0");
        indexTable.put("TYPE", "NON_UNIQUE_INDEX");
        indexTable.put("DROP_STMT"
                , "drop index iwfl_cem_0;"
                  + "");
        indexTable.put("CREATE_STMT"
                , "create index iwfl_cem_0 on twfl_cem_coll_entry_mapping (\n"
                  + "         cem_ca_id,\n"
                  + "         cem_ca_entry_id\n"
                  + " )\n {0};");
        indexInfo.put("IWFL_CEM_0", indexTable);
    }
}
