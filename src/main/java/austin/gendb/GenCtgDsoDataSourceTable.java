/*
 * Maps rows of the tctg_dso_data_source table to GenCtgDsoDataSource objects and runs the table's
 * stored insert, update, delete and lookup queries through the context's DB layer. The static
 * query methods build int and string parameter arrays and hand a query constant to the DB context.
 * They pass the shared instance from inst() as the result-set processor, whose process loop turns
 * each row into an object through processRecord. Separately, the static block loads table metadata
 * at class load: four column descriptions, the table's drop, create and synonym DDL, and two
 * non-unique indexes with their columns and DDL, which the IGenDBTable getters read back.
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

public class GenCtgDsoDataSourceTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger (GenCtgDsoDataSourceTable.class.getName());
    
    /**
     * indexes maps each index name to its list of uppercase column names, and indexList keeps
     * those names in the order the static block adds them; tableColumns holds one map per column
     * with NAME, TYPE and LENGTH; tableInfo and indexInfo hold DDL strings keyed DROP_STMT and
     * CREATE_STMT, plus SYNONYM_STMT for the table and TYPE for each index.
     */
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;
    
    /**
     * Shared processor returned by inst(); process keeps its working data in locals, so the only
     * instance state is arrayTypeObj, which is set once in the constructor.
     */
    private static GenCtgDsoDataSourceTable instance = new GenCtgDsoDataSourceTable();
    
    public String getTableName()
    {
        return "tctg_dso_data_source";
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
     * Returns the TYPE entry of the named index, or null when the name is not in indexInfo; names
     * match exactly, and the keys added below are uppercase, e.g. "ICTG_DSO_0".
     */
    public String getIndexType (String indexName)
    {
        String result = null;
        HashMap indexDetails = (HashMap) indexInfo.get (indexName);
        if (indexDetails != null)
        {
            result = (String) indexDetails.get ("TYPE");
        }
        return result;
    }
    
    /**
     * True only for TYPE "UNIQUE_INDEX" or "UNIQUE_KEY"; both indexes defined here are
     * "NON_UNIQUE_INDEX" and an unknown name gives a null type, so each of those cases returns
     * false.
     */
    public boolean isIndexUnique (String indexName)
    {
        boolean result = false;
        String indexType = getIndexType (indexName);
        if ("UNIQUE_INDEX".equals (indexType) || "UNIQUE_KEY".equals (indexType))
        {
            result = true;
        }
        return result;
    }
    
    /**
     * Returns null for an index name that is not a key in indexes.
     */
    public ArrayList getIndexColumns (String indexName)
    {
        return (ArrayList) getIndexes().get (indexName);
    }
    
    /**
     * The tableInfo null check returns null instead of throwing; getCreateSql and getSynonymSql
     * follow the same pattern.
     */
    public String getDropSql()
    {
        String result = null;
        if (tableInfo != null)
        {
            result = (String) tableInfo.get ("DROP_STMT");
        }
        return result;
    }
    
    /**
     * The create statement keeps a {0} placeholder after the column list, and it is not filled
     * here.
     */
    public String getCreateSql()
    {
        String result = null;
        if (tableInfo != null)
        {
            result = (String) tableInfo.get ("CREATE_STMT");
        }
        return result;
    }
    
    public String getSynonymSql()
    {
        String result = null;
        if (tableInfo != null)
        {
            result = (String) tableInfo.get ("SYNONYM_STMT");
        }
        return result;
    }
    
    /**
     * Like getIndexType, this and getIndexCreateSql return null for an index name missing from
     * indexInfo.
     */
    public String getIndexDropSql (String indexName)
    {
        String result = null;
        HashMap indexDetails = (HashMap) indexInfo.get (indexName);
        if (indexDetails != null)
        {
            result = (String) indexDetails.get ("DROP_STMT");
        }
        return result;
    }
    
    public String getIndexCreateSql (String indexName)
    {
        String result = null;
        HashMap indexDetails = (HashMap) indexInfo.get (indexName);
        if (indexDetails != null)
        {
            result = (String) indexDetails.get ("CREATE_STMT");
        }
        return result;
    }
    
    public static IRsProcessor inst()
    {
        return instance;
    }
    
    /**
     * Reads every row, calls processRecord on each and keeps only non-null results. The array's
     * runtime type comes from arrayTypeObj, and the GenCtgDsoDataSource[] casts in the query
     * methods below rely on it. With no rows, the result is an empty array, not null.
     */
    public Object process (AustinContext context, ResultSet rs) throws
        AustinException, SQLException
    {
        Object[] result = null;
        ArrayList resultList = new ArrayList();
        int recordCount = 0;
        context.getPerfLog().beginIteration ("AbstractRsProcessor::ReadingResultSet");
        while (rs.next())
        {
            recordCount ++;
            GenCtgDsoDataSource object = processRecord (context, rs);
            if (object != null)
            {
                resultList.add (object);
            }
        }
        result = resultList.toArray (arrayTypeObj);
        context.getPerfLog().endIteration ("AbstractRsProcessor::ReadingResultSet");
        return result;
    }
    
    public GenCtgDsoDataSource processRecord (AustinContext context,
        ResultSet rs) throws AustinException, SQLException
    {
        // Columns are read by position 1 to 4, so the select list must give id, name, company id
        // and protocol id in that order.
        int index = 0;
        
        // getInt returns 0 for SQL NULL, so wasNull separates a real 0 from a null; only a null id
        // becomes ID_DEFAULT_VALUE (-1), while a stored 0 stays 0.
        int idVal = rs.getInt (++ index);
        if (idVal == 0)  // can be null column
        {
            if (rs.wasNull())
            {
                idVal = ID_DEFAULT_VALUE;
            }
        }
        
        // A null name becomes NAME_DEFAULT_VALUE, an empty string by default.
        String nameVal = rs.getString (++ index);
        if (nameVal == null) // can be null column
        {
            nameVal = NAME_DEFAULT_VALUE;
        }
        
        // Same test as for the id: only a SQL NULL company id becomes COMPANY_ID_DEFAULT_VALUE.
        int company_idVal = rs.getInt (++ index);
        if (company_idVal == 0)  // can be null column
        {
            if (rs.wasNull())
            {
                company_idVal = COMPANY_ID_DEFAULT_VALUE;
            }
        }
        
        String protocol_idVal = rs.getString (++ index);
        if (protocol_idVal == null) // can be null column
        {
            protocol_idVal = PROTOCOL_ID_DEFAULT_VALUE;
        }
        
        GenCtgDsoDataSource object = new GenCtgDsoDataSource (idVal, nameVal,
            company_idVal, protocol_idVal);
        
        return object;
    }
    
    /**
     * Runs caller-supplied SQL through this class's row mapping, so that SQL must select the four
     * columns in processRecord's order.
     */
    public static GenCtgDsoDataSource[] execDynQuery (AustinContext context,
        String sql) throws AustinException
    {
        IQuery query = context.getDBContext().newQuery (sql);
        return (GenCtgDsoDataSource[]) query.execute (inst());
    }
    
    /**
     * Sends only the company id as a number and name and protocol id as strings, leaving the id
     * out, unlike insertAll; zero affected rows throws with errMsg, otherwise the row count is
     * returned.
     */
    public static int insert (AustinContext context, GenCtgDsoDataSource object)
        throws AustinException
    {
        String errMsg = "Failed to insert 'GenCtgDsoDataSource' object.";
        int[] nums =
        {
            object.getCompanyId()
        };
        String[] strs =
        {
            object.getName(), object.getProtocolId()
        };
        
        int cnt = context.getDBContext().executeUpdate (QueryXML.GEN_CTG_DSO_DATA_SOURCE_INSERT,
            nums, strs, errMsg);
        if (cnt == 0)
        {
            throw new AustinException (errMsg);
        }
        return cnt;
    }
    
    /**
     * Unlike insert, puts the object's own id first in nums, so the caller supplies the id value
     * sent with the row.
     */
    public static int insertAll (AustinContext context, GenCtgDsoDataSource object)
        throws AustinException
    {
        String errMsg = "Failed to insert 'GenCtgDsoDataSource' object using insertAll().";
        int[] nums =
        {
            object.getId(), object.getCompanyId()
        };
        String[] strs =
        {
            object.getName(), object.getProtocolId()
        };
        
        int cnt = context.getDBContext().executeUpdate (QueryXML.GEN_CTG_DSO_DATA_SOURCE_INSERTALL,
            nums, strs, errMsg);
        if (cnt == 0)
        {
            throw new AustinException (errMsg);
        }
        return cnt;
    }
    
    /**
     * Expects exactly one integer back; an empty or multi-value result throws with errMsg.
     */
    public static int getSequence (AustinContext context) throws
        AustinException
    {
        String errMsg = "Failed to get sequence for 'GenCtgDsoDataSource'";
        IQuery query = context.getDBContext().newQuery (QueryXML.GEN_CTG_DSO_DATA_SOURCE_GETSEQUENCE,
            null, null);
        query.setErrMsg (errMsg);
        int[] results = (int[]) query.execute (Int1DProcessor.inst());
        
        if (results.length != 1)
        {
            throw new AustinException (errMsg);
        }
        return results[0];
    }
    
    /**
     * Returns the affected row count as is; unlike update, a count of 0 is returned, not thrown.
     */
    public static int delById (AustinContext context, int id) throws
        AustinException
    {
        String errMsg = "Failed to execute 'delById' on 'GenCtgDsoDataSource'.";
        int[] nums =
        {
            id
        };
        
        int cnt = context.getDBContext().executeUpdate (QueryXML.GEN_CTG_DSO_DATA_SOURCE_DELBYID,
            nums, null, errMsg);
        return cnt;
    }
    
    /**
     * Zero rows gives null, one row gives that object, and more than one throws, so callers must
     * handle a null result.
     */
    public static GenCtgDsoDataSource getById (AustinContext context, int id)
        throws AustinException
    {
        String errMsg = "Failed to execute 'getById' on 'GenCtgDsoDataSource'.";
        int[] nums =
        {
            id
        };
        String[] strs = null;
        
        IQuery query = context.getDBContext().newQuery (QueryXML.GEN_CTG_DSO_DATA_SOURCE_GETBYID,
            nums, strs);
        query.setErrMsg (errMsg);
        GenCtgDsoDataSource[] result = (GenCtgDsoDataSource[]) query.execute
            (inst());
        
        if (result.length > 1)
        {
            throw new AustinException ("Too many values returned by GenCtgDsoDataSource.getById(...).");
        }
        else if (result.length == 1)
        {
            return result[0];
        }
        return null;
    }
    
    /**
     * Filters by company id as a number and name as a string; the result may be an empty array
     * when nothing matches.
     */
    public static GenCtgDsoDataSource[] getByName (AustinContext context,
        int companyId, String name) throws AustinException
    {
        String errMsg = "Failed to execute 'getByName' on 'GenCtgDsoDataSource'.";
        int[] nums =
        {
            companyId
        };
        String[] strs =
        {
            name
        };
        
        IQuery query = context.getDBContext().newQuery (QueryXML.GEN_CTG_DSO_DATA_SOURCE_GETBYNAME,
            nums, strs);
        query.setErrMsg (errMsg);
        GenCtgDsoDataSource[] result = (GenCtgDsoDataSource[]) query.execute
            (inst());
        return result;
    }
    
    public static GenCtgDsoDataSource[] getDataSourcesList (AustinContext context,
        int companyId) throws AustinException
    {
        String errMsg = "Failed to execute 'getDataSourcesList' on 'GenCtgDsoDataSource'.";
        int[] nums =
        {
            companyId
        };
        String[] strs = null;
        
        IQuery query = context.getDBContext().newQuery (QueryXML.GEN_CTG_DSO_DATA_SOURCE_GETDATASOURCESLIST,
            nums, strs);
        query.setErrMsg (errMsg);
        GenCtgDsoDataSource[] result = (GenCtgDsoDataSource[]) query.execute
            (inst());
        return result;
    }
    
    /**
     * Sends id and company id as numbers with name and protocol id as strings; an affected count
     * of 0 throws with errMsg.
     */
    public static int update (AustinContext context, GenCtgDsoDataSource object)
        throws AustinException
    {
        String errMsg = "Failed to execute 'update' on 'GenCtgDsoDataSource'.";
        int[] nums =
        {
            object.getId(), object.getCompanyId()
        };
        String[] strs =
        {
            object.getName(), object.getProtocolId()
        };
        
        int cnt = context.getDBContext().executeUpdate (QueryXML.GEN_CTG_DSO_DATA_SOURCE_UPDATE,
            nums, strs, errMsg);
        if (cnt == 0)
        {
            throw new AustinException (errMsg);
        }
        return cnt;
    }
    
    /**
     * Empty typed array passed to toArray in process only to fix the element type of the returned
     * array.
     */
    private Object[] arrayTypeObj;
    /**
     * Values processRecord substitutes for SQL NULL columns; they are public and not final, so
     * changing them changes what later reads produce.
     */
    public static int ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static String PROTOCOL_ID_DEFAULT_VALUE = "";
    
    /**
     * Runs from the constructor, including when the shared instance is built at class load.
     */
    private final void initFields()
    {
        arrayTypeObj = GenCtgDsoDataSource.EMPTY_ARRAY;
    }
    
    /**
     * Runs once at class load, after instance is created, and fills the metadata; column NAME
     * values are lowercase, while index column lists and index keys are uppercase.
     */
    static
    {
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        {
            HashMap aColumn = new HashMap();
            aColumn.put ("NAME", "dso_id");
            aColumn.put ("TYPE", "number");
            aColumn.put ("LENGTH", "9");
            tableColumns.add (aColumn);
        }
        
        {
            HashMap aColumn = new HashMap();
            aColumn.put ("NAME", "dso_name");
            aColumn.put ("TYPE", "varchar2");
            aColumn.put ("LENGTH", "200");
            tableColumns.add (aColumn);
        }
        
        {
            HashMap aColumn = new HashMap();
            aColumn.put ("NAME", "dso_company_id");
            aColumn.put ("TYPE", "number");
            aColumn.put ("LENGTH", "9");
            tableColumns.add (aColumn);
        }
        
        {
            HashMap aColumn = new HashMap();
            aColumn.put ("NAME", "dso_protocol_id");
            aColumn.put ("TYPE", "varchar2");
            aColumn.put ("LENGTH", "30");
            tableColumns.add (aColumn);
        }
        
        tableInfo.put ("DROP_STMT", "\n drop table tctg_dso_data_source cascade constraints;");
        tableInfo.put ("CREATE_STMT",
            "\n create table tctg_dso_data_source\n ( \n     dso_id                        number(9),\n     dso_name                      varchar2(200),\n     dso_company_id                number(9),\n     dso_protocol_id               varchar2(30)\n ) {0}\n ;\n ");
        tableInfo.put ("SYNONYM_STMT",
            "\n drop synonym dso;\n create synonym dso for tctg_dso_data_source;\n \n ");
        
        {
            // Each block registers one index under the same uppercase name in indexes (columns),
            // indexList (order) and indexInfo (type and DDL).
            ArrayList idxColumns = new ArrayList();
            HashMap idxDetails = new HashMap();
            idxColumns.add ("DSO_ID");
            idxColumns.add ("DSO_COMPANY_ID");
            indexes.put ("ICTG_DSO_0", idxColumns);
            indexList.add ("ICTG_DSO_0");
            idxDetails.put ("TYPE", "NON_UNIQUE_INDEX");
            idxDetails.put ("DROP_STMT", "drop index ictg_dso_0;");
            idxDetails.put ("CREATE_STMT",
                "create index ictg_dso_0 on tctg_dso_data_source (\n         dso_id,\n         dso_company_id\n )\n {0};");
            indexInfo.put ("ICTG_DSO_0", idxDetails);
        }
        
        {
            ArrayList idxColumns = new ArrayList();
            HashMap idxDetails = new HashMap();
            idxColumns.add ("DSO_NAME");
            idxColumns.add ("DSO_COMPANY_ID");
            indexes.put ("ICTG_DSO_1", idxColumns);
            indexList.add ("ICTG_DSO_1");
            idxDetails.put ("TYPE", "NON_UNIQUE_INDEX");
            idxDetails.put ("DROP_STMT", "drop index ictg_dso_1;");
            idxDetails.put ("CREATE_STMT",
                "create index ictg_dso_1 on tctg_dso_data_source (\n         dso_name,\n         dso_company_id\n )\n {0};");
            indexInfo.put ("ICTG_DSO_1", idxDetails);
        }
        
    }
    
    /**
     * Public constructor; inst() returns the shared object, but any instance reads the same static
     * metadata.
     */
    public GenCtgDsoDataSourceTable()
    {
        initFields();
    }
    
}
