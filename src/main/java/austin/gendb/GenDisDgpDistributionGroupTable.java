/*
 * Describes the tdis_dgp_distribution_group table and gives static data-access calls for its rows.
 * A static block fills shared maps and lists with the three column definitions, the table and
 * synonym statements, and two index definitions; the IGenDBTable getters read these back by key.
 * Query methods build int and string parameter arrays and hand a named QueryXML statement to the
 * context's DB context. They pass the single shared instance as the row processor, whose process
 * method turns each ResultSet row into a GenDisDgpDistributionGroup. Insert, update and delete
 * methods return the affected row count.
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

public class GenDisDgpDistributionGroupTable implements IRsProcessor, IGenDBTable
{
    @Override
    public String getTableName() { return "tdis_dgp_distribution_group"; }

    /**
     * Maps each index code (uppercase, such as IDIS_DGP_0) to its ordered list of uppercase column
     * names; indexList keeps the same codes in the order they were added.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();

    /**
     * tableColumns holds one map per column with NAME, TYPE and LENGTH, in the order company id,
     * group id, name, which is also the column order processRecord reads; tableInfo holds the
     * table-level statements and indexInfo maps each index code to its TYPE and statements.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    @Override
    public ArrayList getColumns() { return tableColumns; }
    @Override
    public HashMap getIndexes() { return indexes; }
    @Override
    public ArrayList getIndexList() { return indexList; }

    @Override
    public String getIndexType(String codeString)
    {
        String result = null;
        // An unknown code gives null, and so does a code in a different case, since HashMap
        // lookups are exact.
        HashMap _tempMap = (HashMap)indexInfo.get(codeString);
        if (_tempMap != null ) result = (String)_tempMap.get("TYPE");
        return result;
    }

    @Override
    public boolean isIndexUnique(String codeString) 
    {	
            String type = getIndexType(codeString);
            boolean _result = false;
            // A null type falls through to false; both indexes defined below are NON_UNIQUE_INDEX,
            // so this returns false for each of them.
            if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type)) _result = true;
            return _result;
    }

    @Override
    public ArrayList getIndexColumns(String codeString)
    {
        // Returns the stored static list itself, so changes made by a caller are seen by every
        // later caller; unknown codes give null.
        return (ArrayList)getIndexes().get(codeString);
    }

    @Override
    public String getDropSql()
    {
        String result = null;
        if (tableInfo != null ) result = (String)tableInfo.get("DROP_STMT") ;
        return result;
    }

    @Override
    public String getCreateSql()
    {
        String result = null;
        // The returned text still holds a {0} placeholder after the column list, which nothing in
        // this class fills in.
        if (tableInfo != null ) result = (String)tableInfo.get("CREATE_STMT") ;
        return result;
    }

    @Override
    public String getSynonymSql()
    {
        String result = null;
        // The synonym text holds two statements: a drop of synonym dgp followed by its create.
        if (tableInfo != null ) result = (String)tableInfo.get("SYNONYM_STMT") ;
        return result;
    }

    @Override
    public String getIndexDropSql(String codeString)
    {
        String result = null;
        HashMap _temp = (HashMap)indexInfo.get(codeString);
        if (_temp != null ) result = (String)_temp.get("DROP_STMT");
        return result;
    }

    @Override
    public String getIndexCreateSql(String codeString)
    {
        String result = null;
        HashMap _temp = (HashMap)indexInfo.get(codeString);
        if (_temp != null ) result = (String)_temp.get("CREATE_STMT");
        return result;
    }

    private static Class genDisDgpDistributionGroupTableClass;
    /**
     * loadClass resolves the array class named by the descriptor and, with array false, returns
     * its component type, so the logger is named after this class; the field is still null during
     * class initialization, so loadClass runs here.
     */
    private final static Logger logger = Logger.getLogger((genDisDgpDistributionGroupTableClass == null ? genDisDgpDistributionGroupTableClass = loadClass("[Laustin.gendb.GenDisDgpDistributionGroupTable;", false) : genDisDgpDistributionGroupTableClass).getName());
    private static GenDisDgpDistributionGroupTable _inst;
    static
    {
        // The instance is built before the metadata below, but its constructor only sets the array
        // type and does not read that metadata; the static collections are already created because
        // their initializers come earlier in the source.
        _inst = new GenDisDgpDistributionGroupTable();

        HashMap _column = null;
        HashMap _indexTemp = null;
        ArrayList _indexColumns = null;

        _column = new HashMap();
        _column.put("NAME", "dgp_company_id");
        _column.put("TYPE", "number");
        _column.put("LENGTH", "9");
        tableColumns.add(_column);

        _column = new HashMap();
        _column.put("NAME", "dgp_distribution_group_id");
        _column.put("TYPE", "number");
        _column.put("LENGTH", "9");
        tableColumns.add(_column);

        _column = new HashMap();
        _column.put("NAME", "dgp_distribution_group_name");
        _column.put("TYPE", "varchar2");
        _column.put("LENGTH", "100");
        tableColumns.add(_column);

        tableInfo.put("DROP_STMT", "\n" +
" drop table tdis_dgp_distribution_group cascade constraints;");

        tableInfo.put("CREATE_STMT", "\n" +
" create table tdis_dgp_distribution_group\n" +
" ( \n" +
"     dgp_company_id                number(9),\n" +
"     dgp_distribution_group_id     number(9),\n" +
"     dgp_distribution_group_name   varchar2(100)\n" +
" ) {0}\n" +
" ;\n" +
" ");

        tableInfo.put("SYNONYM_STMT", "\n" +
" drop synonym dgp;\n" +
" create synonym dgp for tdis_dgp_distribution_group;\n" +
" \n" +
" ");

        // A fresh list and map are made for each index so the two entries do not share state.
        _indexColumns = new ArrayList();
        _indexTemp = new HashMap();

        // Column order follows the create statement below: group id first, then company id.
        _indexColumns.add("DGP_DISTRIBUTION_GROUP_ID");
        _indexColumns.add("DGP_COMPANY_ID");

        indexes.put("IDIS_DGP_0", _indexColumns );
        indexList.add("IDIS_DGP_0");
        _indexTemp.put("TYPE", "NON_UNIQUE_INDEX");
        _indexTemp.put("DROP_STMT", "drop index idis_dgp_0;");
        _indexTemp.put("CREATE_STMT", "create index idis_dgp_0 on tdis_dgp_distribution_group (\n" +
"         dgp_distribution_group_id,\n" +
"         dgp_company_id\n" +
" )\n" +
" {0};");
        indexInfo.put("IDIS_DGP_0", _indexTemp );

        _indexColumns = new ArrayList();
        _indexTemp = new HashMap();

        _indexColumns.add("DGP_DISTRIBUTION_GROUP_NAME");
        _indexColumns.add("DGP_COMPANY_ID");

        indexes.put("IDIS_DGP_1", _indexColumns );
        indexList.add("IDIS_DGP_1");
        _indexTemp.put("TYPE", "NON_UNIQUE_INDEX");
        _indexTemp.put("DROP_STMT", "drop index idis_dgp_1;");
        _indexTemp.put("CREATE_STMT", "create index idis_dgp_1 on tdis_dgp_distribution_group (\n" +
"         dgp_distribution_group_name,\n" +
"         dgp_company_id\n" +
" )\n" +
" {0};");
        indexInfo.put("IDIS_DGP_1", _indexTemp );

    }

    public static IRsProcessor inst()
    {
        return _inst;
    }

    public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
        Object[] objs = null;
        ArrayList objList = new ArrayList();
        int cntr = 0;
        // beginIteration and endIteration bracket the row loop under the same label; if rs.next or
        // processRecord throws, endIteration is not reached.
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next())
        {
            cntr++;
            GenDisDgpDistributionGroup obj = processRecord(context, rs);
            // processRecord as written never returns null, so every row becomes one element.
            if (obj != null ) objList.add(obj);
        }
        // Passing the typed array makes toArray return a GenDisDgpDistributionGroup[], which lets
        // the query methods cast the execute result; no rows gives an array of length zero.
        objs = objList.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return objs;
    }

    public GenDisDgpDistributionGroup processRecord(AustinContext context, ResultSet rs)
            throws AustinException, SQLException
    {
        // getInt returns 0 for SQL NULL, so wasNull is asked only when the value is 0: a NULL
        // company id becomes -1, while a stored 0 stays 0.
        int tempInt = rs.getInt(1);
        if ( tempInt == 0 )
        tempInt = rs.wasNull() 
                ? GenDisDgpDistributionGroupTable.COMPANY_ID_DEFAULT_VALUE 
                : tempInt;
        int m_companyId = tempInt;
        // Columns are read by position, so the query must select company id, group id and name in
        // that order.
        tempInt = rs.getInt(2);
        if ( tempInt == 0 )
        tempInt = rs.wasNull() 
                ? GenDisDgpDistributionGroupTable.DISTRIBUTION_GROUP_ID_DEFAULT_VALUE 
                : tempInt;
        int m_distributionGroupId = tempInt;
        String tempStr = rs.getString(3);
        // A NULL name becomes the empty-string default.
        tempStr = tempStr != null 
                ? tempStr 
                : GenDisDgpDistributionGroupTable.DISTRIBUTION_GROUP_NAME_DEFAULT_VALUE;
        String m_distributionGroupName = tempStr;

        return new GenDisDgpDistributionGroup(
                m_companyId
                ,m_distributionGroupId
                ,m_distributionGroupName
        );
    }

    private Object[] _arrayTypeObj;

    public static GenDisDgpDistributionGroup[] execDynQuery(
            AustinContext context
            ,String sqlStmt)
            throws AustinException 
    {
        // The statement text is run as given and its rows go through the shared processor, so it
        // must select the three columns in the order processRecord reads them.
        return(GenDisDgpDistributionGroup[]) context.getDBContext().newQuery(sqlStmt).execute(inst());
    }

    public static int insert(AustinContext context, GenDisDgpDistributionGroup newGenDisDgpDistributionGroup) 
            throws AustinException 
    {
        String errMsg = "Failed to insert 'GenDisDgpDistributionGroup' object.";

        // Only the company id and name are bound here, while insertAll binds both ids.
        int[] intParams = {newGenDisDgpDistributionGroup.getCompanyId()};

        String[] strParams = 
        {newGenDisDgpDistributionGroup.getDistributionGroupName()
        };

        int ret = 0;
        ret = context.getDBContext().executeUpdate(
                QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_INSERT
                ,intParams 
                ,strParams 
                ,errMsg
        );
        // An update count of 0 is treated as failure and raised with the same message.
        if (ret == 0)
        {
            throw new AustinException(errMsg);
        }
        return ret;
    }

    public static int insertAll(AustinContext context, GenDisDgpDistributionGroup newGenDisDgpDistributionGroup) 
            throws AustinException 
    {
        String errMsg = "Failed to insert 'GenDisDgpDistributionGroup' object using insertAll().";

        int[] intParams = {newGenDisDgpDistributionGroup.getCompanyId()
                ,newGenDisDgpDistributionGroup.getDistributionGroupId()};

        String[] strParams = 
        {newGenDisDgpDistributionGroup.getDistributionGroupName()
        };

        int ret = 0;
        ret = context.getDBContext().executeUpdate(
                QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_INSERTALL
                ,intParams 
                ,strParams 
                ,errMsg
        );
        if (ret == 0)
        {
            throw new AustinException(errMsg);
        }
        return ret;
    }

    public static int getSequence(AustinContext context)
            throws AustinException
    {
        String errMsg = "Failed to get sequence for 'GenDisDgpDistributionGroup'";
        IQuery query = context.getDBContext().newQuery(
                QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_GETSEQUENCE
                ,null 
                ,null
        );
        query.setErrMsg(errMsg);
        // Exactly one value is expected; zero rows and several rows both raise the error.
        int[] seqs = (int[]) query.execute(Int1DProcessor.inst());
        if (seqs.length == 1)
        {
            return seqs[0];
        }
        else
        {
            throw new AustinException(errMsg);
        }
    }

    public static int delByCompany(AustinContext context
            ,int companyId
    )
            throws AustinException
    {
        int[] intParams = {companyId};

        // The row count is returned without a zero check, so deleting nothing is not an error
        // here, unlike insert and update.
        return context.getDBContext().executeUpdate(
                QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_DELBYCOMPANY
                ,intParams 
                ,null 
                ,"Failed to execute 'delByCompany' on 'GenDisDgpDistributionGroup'."
        );
    }

    public static int delById(AustinContext context
            ,int companyId
            ,int distributionGroupId
    )
            throws AustinException
    {
        int[] intParams = {companyId
                ,distributionGroupId};

        return context.getDBContext().executeUpdate(
                QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_DELBYID
                ,intParams 
                ,null 
                ,"Failed to execute 'delById' on 'GenDisDgpDistributionGroup'."
        );
    }

    public static GenDisDgpDistributionGroup getById(AustinContext context
            ,int companyId
            ,int distributionGroupId
    )
            throws AustinException
    {
        int[] intParams = {companyId
                ,distributionGroupId};
        String[] strParams = null;
        String errMsg = "Failed to execute 'getById' on 'GenDisDgpDistributionGroup'.";
        IQuery query = context.getDBContext().newQuery(
                QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_GETBYID
                ,intParams 
                ,strParams
        );
        query.setErrMsg(errMsg);
        GenDisDgpDistributionGroup[] objs = (GenDisDgpDistributionGroup[]) query.execute(inst());
        // Several matching rows raise an exception, while no row returns null, so callers must
        // handle null.
        if (objs.length > 1) throw new AustinException("Too many values returned by GenDisDgpDistributionGroup.getById(...).");
        return (objs.length == 1) ? objs[0] : null;
    }

    public static GenDisDgpDistributionGroup[] getByCompany(AustinContext context
            ,int companyId
    )
            throws AustinException
    {
        int[] intParams = {companyId};
        String[] strParams = null;
        String errMsg = "Failed to execute 'getByCompany' on 'GenDisDgpDistributionGroup'.";
        IQuery query = context.getDBContext().newQuery(
                QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_GETBYCOMPANY
                ,intParams 
                ,strParams
        );
        query.setErrMsg(errMsg);
        // No row-count check is made here; the result is whatever the processor built for the
        // matching rows.
        return (GenDisDgpDistributionGroup[]) query.execute(inst());
    }

    public static GenDisDgpDistributionGroup getByName(AustinContext context
            ,int companyId
            ,String distributionGroupName
    )
            throws AustinException
    {
        int[] intParams = {companyId};
        String[] strParams = {distributionGroupName};
        String errMsg = "Failed to execute 'getByName' on 'GenDisDgpDistributionGroup'.";
        IQuery query = context.getDBContext().newQuery(
                QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_GETBYNAME
                ,intParams 
                ,strParams
        );
        query.setErrMsg(errMsg);
        GenDisDgpDistributionGroup[] objs = (GenDisDgpDistributionGroup[]) query.execute(inst());
        // Lookup is by company id and exact name; more than one match raises an exception and none
        // returns null.
        if (objs.length > 1) throw new AustinException("Too many values returned by GenDisDgpDistributionGroup.getByName(...).");
        return (objs.length == 1) ? objs[0] : null;
    }

    public static int update(AustinContext context
            ,GenDisDgpDistributionGroup distributionGroup
    )
            throws AustinException
    {
        // These are bound as group id then company id, the reverse of delById and getById, so the
        // order must match the placeholders of the UPDATE statement.
        int[] intParams = {distributionGroup.getDistributionGroupId()
                ,distributionGroup.getCompanyId()};
        String[] strParams = {distributionGroup.getDistributionGroupName()
        };
        String errMsg = "Failed to execute 'update' on 'GenDisDgpDistributionGroup'.";

        int ret = 0;
        ret = context.getDBContext().executeUpdate(
                QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_UPDATE
                ,intParams 
                ,strParams 
                ,errMsg
        );
        // If no row is updated, for example for an id pair that does not exist, an exception is
        // raised.
        if (ret == 0)
        {
            throw new AustinException(errMsg);
        }
        return ret;
    }

    static Class loadClass(String name, boolean array)
    {
        try 
        {
            Class clas = Class.forName(name);
            // With array true the array class is returned as is; with false, its element class is
            // returned.
            return array ? clas : clas.getComponentType();

        } 
        catch (ClassNotFoundException e) 
        {
            // A missing class surfaces as NoClassDefFoundError; when this happens during static
            // initialization, this class fails to load.
            throw new NoClassDefFoundError(e.getMessage());

        }

    }

    private final void initialize()
    {
        // Sets the element type used by the toArray call in process.
        _arrayTypeObj = GenDisDgpDistributionGroup.EMPTY_ARRAY;
    }

    public GenDisDgpDistributionGroupTable()
    {
        initialize();
    }

    /**
     * These are the values processRecord substitutes for SQL NULL. They are mutable statics, so a
     * change affects every later row read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int DISTRIBUTION_GROUP_ID_DEFAULT_VALUE = -1;
    public static String DISTRIBUTION_GROUP_NAME_DEFAULT_VALUE = "";
}
