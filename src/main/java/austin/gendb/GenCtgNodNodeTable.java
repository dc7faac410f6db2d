/*
 * Describes the tctg_nod_node table and turns its query rows into GenCtgNodNode objects.
 * Class-wide static collections hold the column list, the index column lists, the index order and
 * the DDL strings returned by the IGenDBTable getters; the static initializer fills them once, at
 * class load. One shared instance is the row processor. The query helpers build a statement named
 * in QueryXML, pass int and string parameters in separate arrays, hand inst() to the query, and
 * cast the result to GenCtgNodNode[], the array type process builds. Insert helpers throw when no
 * row is affected, while delete helpers return the count, zero included.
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
  * Table description and result set processor for tctg_nod_node.
  */
public class GenCtgNodNodeTable implements IRsProcessor, IGenDBTable
{
    public String getTableName()
    {
        return "tctg_nod_node";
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
     * Looks up the per-index map built in the static initializer; an unknown index name yields
     * null rather than an exception.
     */
    public String getIndexType(String indexName)
    {
        HashMap map = (HashMap)indexInfo.get(indexName);
        if (map != null)
            return (String)map.get("TYPE");
        else
            return null;
    }

    /**
     * Only the two unique type strings count. Every index registered below is NON_UNIQUE_INDEX, so
     * this returns false for each of them and for unknown names.
     */
    public boolean isIndexUnique(String indexName)
    {
        String indexType = getIndexType(indexName);
        boolean returnFlag = false;
        if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
            returnFlag = true;
        return returnFlag;
    }

    /**
     * Returns null for an unknown index name, because HashMap.get gives null and casting null
     * succeeds.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }

    /**
     * Returns the statement stored under DROP_STMT by the static initializer; the create and
     * synonym getters below read their own keys the same way.
     */
    public String getDropSql()
    {
        if (tableInfo != null)
            return (String)tableInfo.get("DROP_STMT");
        else
            return null;
    }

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

    /**
     * Same lookup as getIndexType but for the DROP_STMT entry, so it is null when the index name
     * is unknown.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap map = (HashMap)indexInfo.get(indexName);
        if (map != null)
            return (String)map.get("DROP_STMT");
        else
            return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap map = (HashMap)indexInfo.get(indexName);
        if (map != null)
            return (String)map.get("CREATE_STMT");
        else
            return null;
    }

    /**
     * Keyed by upper-case index name, each value is that index's column list in CREATE statement
     * order; shared by every instance and filled once in the static initializer.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Keeps index names in registration order, which the indexes HashMap does not preserve.
     */
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    private static Logger logger = Logger.getLogger(GenCtgNodNodeTable.class.getName());
    /**
     * Static initializers run in textual order, so the collections above exist before this
     * instance is built and before the static block at the end fills them. The default-value
     * fields further down are set after this instance exists, but they are only read when rows are
     * processed.
     */
    private static GenCtgNodNodeTable _inst = new GenCtgNodNodeTable();

    /**
     * Returns the one shared processor; no field changes during process, so every query in this
     * class reuses it.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    public Object process(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        Object[] result = null;
        ArrayList tempResultList = new ArrayList();
        GenCtgNodNode resultRow = null;
        int recordNum = 0;
        // The timing covers both reading rows and copying them into the array. If rs.next or
        // processRecord throws, endIteration is skipped.
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(rs.next())
        {
            ++recordNum;
            resultRow = processRecord(context,rs);
            if (resultRow != null) tempResultList.add(resultRow);
        }
        // Passing the typed empty array makes toArray allocate a GenCtgNodNode[] of the right
        // length, so callers can cast the result to GenCtgNodNode[]; with plain toArray() that
        // cast would throw ClassCastException. An empty result set gives a zero-length array, not
        // null.
        result = tempResultList.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return result;
    }

     /**
       * Process one row of query result set.
       */
    public GenCtgNodNode processRecord(AustinContext context,ResultSet rs) throws AustinException, SQLException
    {
        int _tmpInt;
        String _tmpStr;
        GenCtgNodNode resultRow = null;
        // Columns are read by position 1 to 7 (company, spec, id, type, name, version, next
        // version), so any query using this processor must select them in that order. getInt
        // returns 0 for SQL NULL, so wasNull is checked only when the value is 0: a NULL company
        // id becomes -1, a stored 0 stays 0, and 5 is kept without calling wasNull. A NULL string
        // becomes "".
        resultRow = new GenCtgNodNode(
(_tmpInt = rs.getInt(1))==0?rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:_tmpInt:_tmpInt,
(_tmpInt = rs.getInt(2))==0?rs.wasNull()?SPEC_ID_DEFAULT_VALUE:_tmpInt:_tmpInt,
(_tmpInt = rs.getInt(3))==0?rs.wasNull()?ID_DEFAULT_VALUE:_tmpInt:_tmpInt,
(_tmpStr=rs.getString(4))==null?TYPE_DEFAULT_VALUE:_tmpStr,
(_tmpStr=rs.getString(5))==null?NAME_DEFAULT_VALUE:_tmpStr,
(_tmpInt = rs.getInt(6))==0?rs.wasNull()?VERSION_ID_DEFAULT_VALUE:_tmpInt:_tmpInt,
(_tmpInt = rs.getInt(7))==0?rs.wasNull()?NEXT_VERSION_ID_DEFAULT_VALUE:_tmpInt:_tmpInt
            );
        return resultRow;
    }

    /**
     * Runs an arbitrary query string through the same processor, so its select list must follow
     * the column positions that processRecord reads.
     */
    public static GenCtgNodNode[] execDynQuery(AustinContext context,String queryString)
        throws AustinException
    {
        return (GenCtgNodNode[]) context.getDBContext().newQuery(queryString).execute(GenCtgNodNodeTable.inst());
    }

    // DB access static methods.
    public static int insert(AustinContext context,GenCtgNodNode dbObj) throws AustinException
    {
        String errMsg = "Failed to insert 'GenCtgNodNode' object.";
        // Sends companyId, specId, versionId and nextVersionId as ints, and type and name as
        // strings. getId() is not sent, unlike insertAll, which places it between specId and
        // versionId.
        int[] intParams = new int[] {dbObj.getCompanyId(),
            dbObj.getSpecId(),
            dbObj.getVersionId(),
            dbObj.getNextVersionId()};
        String[] strParams = new String[] {dbObj.getType(),
                dbObj.getName()};
        int updCount = 0;
        updCount=context.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOD_NODE_INSERT,intParams,strParams,errMsg);
        // A zero update count counts as failure and is raised with the same message that was
        // passed to executeUpdate.
        if (updCount == 0)
        {
            throw new AustinException(errMsg);
        }
        return updCount;
    }

    public static int insertAll(AustinContext context,GenCtgNodNode dbObj) throws AustinException
    {
        String errMsg = "Failed to insert 'GenCtgNodNode' object using insertAll().";
        // Same as insert, but the id from the object is included as the third int parameter.
        int[] intParams = new int[] {dbObj.getCompanyId(),
            dbObj.getSpecId(),
            dbObj.getId(),
            dbObj.getVersionId(),
            dbObj.getNextVersionId()};
        String[] strParams = new String[] {dbObj.getType(),
                dbObj.getName()};
        int updCount = 0;
        updCount=context.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOD_NODE_INSERTALL,intParams,strParams,errMsg);
        if (updCount == 0)
        {
            throw new AustinException(errMsg);
        }
        return updCount;
    }

    public static int getSequence(AustinContext context) throws AustinException
    {
        String errMsg = "Failed to get sequence for 'GenCtgNodNode'";
        IQuery qObj = context.getDBContext().newQuery(QueryXML.GEN_CTG_NOD_NODE_GETSEQUENCE,null,null);
        qObj.setErrMsg(errMsg);
        // Expects exactly one int back; an empty or multi-value result throws, so the caller gets
        // either a value or an exception.
        int[] result  = (int[])qObj.execute(Int1DProcessor.inst());
        if (result.length != 1)
        {
            throw new AustinException(errMsg);
        }
        return result[0];
    }

    public static int delBySpec(AustinContext context,int companyId,int specId) throws AustinException
    {
        String errMsg = "Failed to execute 'delBySpec' on 'GenCtgNodNode'.";
        int [] intParams = new int[] {companyId,specId};
        int result = 0;
        // Returns the number of rows removed; zero is not an error here, unlike in the insert
        // helpers.
        result = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOD_NODE_DELBYSPEC,intParams,null,
                                                    errMsg);
        return result;
    }

    public static int delByIdVersion(AustinContext context,int companyId,int id,int versionId,int nextVersionId) throws AustinException
    {
        String errMsg = "Failed to execute 'delByIdVersion' on 'GenCtgNodNode'.";
        // Int parameters go in the order companyId, id, versionId, nextVersionId, the same order
        // getByIdVersion uses.
        int [] intParams = new int[] {companyId,id,versionId,nextVersionId};
        int result = 0;
        result = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOD_NODE_DELBYIDVERSION,intParams,null,
                                                    errMsg);
        return result;
    }

    public static int delBySpecVersion(AustinContext context,int companyId,int specId,int versionId,int nextVersionId) throws AustinException
    {
        String errMsg = "Failed to execute 'delBySpecVersion' on 'GenCtgNodNode'.";
        // Same parameter order as getBySpecVersion; the result is the affected row count.
        int [] intParams = new int[] {companyId,specId,versionId,nextVersionId};
        int result = 0;
        result = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOD_NODE_DELBYSPECVERSION,intParams,null,
                                                    errMsg);
        return result;
    }

    public static GenCtgNodNode getByIdVersion(AustinContext context,int companyId,int id,int versionId,int nextVersionId) throws AustinException
    {
        String errMsg = "Failed to execute 'getByIdVersion' on 'GenCtgNodNode'.";
        GenCtgNodNode[] rs = null;
        int [] intParams = new int[] {companyId,id,versionId,nextVersionId};
        String [] strParams = null;
        IQuery qObj = context.getDBContext().newQuery(QueryXML.GEN_CTG_NOD_NODE_GETBYIDVERSION,intParams,strParams);
        qObj.setErrMsg(errMsg);
        rs = (GenCtgNodNode[])qObj.execute(inst());
        // Returns null when no row matches and the row when exactly one matches; more than one
        // match throws, so callers must handle both null and the exception.
        if (rs.length > 1)
        {
            throw new AustinException("Too many values returned by GenCtgNodNode.getByIdVersion(...).");
        }
        else if (rs.length == 1)
        {
            return rs[0];
        }
        else
        {
            return null;
        }
    }

    public static GenCtgNodNode[] getBySpecVersion(AustinContext context,int companyId,int specId,int versionId,int nextVersionId) throws AustinException
    {
        String errMsg = "Failed to execute 'getBySpecVersion' on 'GenCtgNodNode'.";
        GenCtgNodNode[] rs = null;
        int [] intParams = new int[] {companyId,specId,versionId,nextVersionId};
        String [] strParams = null;
        IQuery qObj = context.getDBContext().newQuery(QueryXML.GEN_CTG_NOD_NODE_GETBYSPECVERSION,intParams,strParams);
        qObj.setErrMsg(errMsg);
        // Returns every matching row; an empty result comes back as a zero-length array.
        rs = (GenCtgNodNode[])qObj.execute(inst());
        return rs;
    }

    public static GenCtgNodNode[] getBySpecNameVersion(AustinContext context,int companyId,int specId,String name,int versionId,int nextVersionId) throws AustinException
    {
        String errMsg = "Failed to execute 'getBySpecNameVersion' on 'GenCtgNodNode'.";
        GenCtgNodNode[] rs = null;
        int [] intParams = new int[] {companyId,specId,versionId,nextVersionId};
        // name is the only string parameter, sent alongside the four int ids used by
        // getBySpecVersion.
        String [] strParams = new String[] {name};
        IQuery qObj = context.getDBContext().newQuery(QueryXML.GEN_CTG_NOD_NODE_GETBYSPECNAMEVERSION,intParams,strParams);
        qObj.setErrMsg(errMsg);
        rs = (GenCtgNodNode[])qObj.execute(inst());
        return rs;
    }

	/**
	 * Used by processRecord in place of NULL columns: -1 for numeric columns and "" for strings.
	 * These fields are public and not final, so changing one changes how every later row is read.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int SPEC_ID_DEFAULT_VALUE = -1;
	public static int ID_DEFAULT_VALUE = -1;
	public static String TYPE_DEFAULT_VALUE = "";
	public static String NAME_DEFAULT_VALUE = "";
	public static int VERSION_ID_DEFAULT_VALUE = -1;
	public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
	

  /**
   * The constructor calls this, so every instance, the shared one included, has the array type
   * ready before any query.
   */
  private final void init() {
		_arrayTypeObj = GenCtgNodNode.EMPTY_ARRAY;
  }

    public GenCtgNodNodeTable() {
        super();
        init();
    }

    /**
     * Only its runtime type matters: toArray uses it to create a result array of the element type
     * GenCtgNodNode.
     */
    private Object[] _arrayTypeObj;

   static { // Begin static initializer
{
// Each braced block builds one column description with NAME, TYPE and LENGTH; tableColumns keeps
// them in table order, which matches the positions read in processRecord.
HashMap columnInfo1=new HashMap();
columnInfo1.put("NAME","nod_company_id");
columnInfo1.put("TYPE","number");
columnInfo1.put("LENGTH","9, 0");
tableColumns.add(columnInfo1);
}
{
HashMap columnInfo2=new HashMap();
columnInfo2.put("NAME","nod_spec_id");
columnInfo2.put("TYPE","number");
columnInfo2.put("LENGTH","9, 0");
tableColumns.add(columnInfo2);
}
{
HashMap columnInfo3=new HashMap();
columnInfo3.put("NAME","nod_id");
columnInfo3.put("TYPE","number");
columnInfo3.put("LENGTH","9, 0");
tableColumns.add(columnInfo3);
}
{
HashMap columnInfo4=new HashMap();
columnInfo4.put("NAME","nod_type");
columnInfo4.put("TYPE","varchar2");
columnInfo4.put("LENGTH","100");
tableColumns.add(columnInfo4);
}
{
HashMap columnInfo5=new HashMap();
columnInfo5.put("NAME","nod_name");
columnInfo5.put("TYPE","varchar2");
columnInfo5.put("LENGTH","1000");
tableColumns.add(columnInfo5);
}
{
HashMap columnInfo6=new HashMap();
columnInfo6.put("NAME","nod_version_id");
columnInfo6.put("TYPE","number");
columnInfo6.put("LENGTH","9, 0");
tableColumns.add(columnInfo6);
}
{
HashMap columnInfo7=new HashMap();
columnInfo7.put("NAME","nod_next_version_id");
columnInfo7.put("TYPE","number");
columnInfo7.put("LENGTH","9, 0");
tableColumns.add(columnInfo7);
}
tableInfo.put("DROP_STMT","\n drop table tctg_nod_node cascade constraints;");
// The {0} placeholder is not filled in here; getCreateSql returns the statement with it still in
// place, and the index CREATE_STMT strings do the same.
tableInfo.put("CREATE_STMT","\n create table tctg_nod_node\n ( \n     nod_company_id                number(9, 0),\n     nod_spec_id                   number(9, 0),\n     nod_id                        number(9, 0),\n     nod_type                      varchar2(100),\n     nod_name                      varchar2(1000),\n     nod_version_id                number(9, 0),\n     nod_next_version_id           number(9, 0)\n ) {0}\n ;\n ");
tableInfo.put("SYNONYM_STMT","\n drop synonym nod;\n create synonym nod for tctg_nod_node;\n \n ");
 { // begin index section -- 0
// Each index section registers its name three times: its column list in indexes, its position in
// indexList, and its type and SQL in indexInfo. A new index needs all three, or the getters will
// disagree.
ArrayList colsOfIndex0 = new ArrayList();
HashMap indexObjForDB0 = new HashMap();
// NOD_COMPANY_ID
colsOfIndex0.add("NOD_COMPANY_ID");
indexes.put("ICTG_NOD_0",colsOfIndex0);
indexList.add("ICTG_NOD_0");
indexObjForDB0.put("TYPE","NON_UNIQUE_INDEX");
indexObjForDB0.put("DROP_STMT","drop index ictg_nod_0;");
indexObjForDB0.put("CREATE_STMT","create index ictg_nod_0 on tctg_nod_node (\n         nod_company_id\n )\n {0};");
indexInfo.put("ICTG_NOD_0",indexObjForDB0);
 } // end index section -- 0 

 { // begin index section -- 1
// Index column names are stored upper-case here, while tableColumns holds lower-case names, so any
// comparison between them must ignore case.
ArrayList colsOfIndex1 = new ArrayList();
HashMap indexObjForDB1 = new HashMap();
// NOD_SPEC_ID
colsOfIndex1.add("NOD_SPEC_ID");
// NOD_NEXT_VERSION_ID
colsOfIndex1.add("NOD_NEXT_VERSION_ID");
// NOD_VERSION_ID
colsOfIndex1.add("NOD_VERSION_ID");
// NOD_COMPANY_ID
colsOfIndex1.add("NOD_COMPANY_ID");
indexes.put("ICTG_NOD_1",colsOfIndex1);
indexList.add("ICTG_NOD_1");
indexObjForDB1.put("TYPE","NON_UNIQUE_INDEX");
indexObjForDB1.put("DROP_STMT","drop index ictg_nod_1;");
indexObjForDB1.put("CREATE_STMT","create index ictg_nod_1 on tctg_nod_node (\n         nod_spec_id,\n         nod_next_version_id,\n         nod_version_id,\n         nod_company_id\n )\n {0};");
indexInfo.put("ICTG_NOD_1",indexObjForDB1);
 } // end index section -- 1 

 { // begin index section -- 2
// Column lists are added in the same order as the columns appear in each CREATE_STMT; a lookup on
// index ICTG_NOD_2, for example, returns NOD_NAME first and NOD_ID last.
ArrayList colsOfIndex2 = new ArrayList();
HashMap indexObjForDB2 = new HashMap();
// NOD_NAME
colsOfIndex2.add("NOD_NAME");
// NOD_SPEC_ID
colsOfIndex2.add("NOD_SPEC_ID");
// NOD_NEXT_VERSION_ID
colsOfIndex2.add("NOD_NEXT_VERSION_ID");
// NOD_VERSION_ID
colsOfIndex2.add("NOD_VERSION_ID");
// NOD_COMPANY_ID
colsOfIndex2.add("NOD_COMPANY_ID");
// NOD_ID
colsOfIndex2.add("NOD_ID");
indexes.put("ICTG_NOD_2",colsOfIndex2);
indexList.add("ICTG_NOD_2");
indexObjForDB2.put("TYPE","NON_UNIQUE_INDEX");
indexObjForDB2.put("DROP_STMT","drop index ictg_nod_2;");
indexObjForDB2.put("CREATE_STMT","create index ictg_nod_2 on tctg_nod_node (\n         nod_name,\n         nod_spec_id,\n         nod_next_version_id,\n         nod_version_id,\n         nod_company_id,\n         nod_id\n )\n {0};");
indexInfo.put("ICTG_NOD_2",indexObjForDB2);
 } // end index section -- 2 

 { // begin index section -- 3
ArrayList colsOfIndex3 = new ArrayList();
HashMap indexObjForDB3 = new HashMap();
// NOD_ID
colsOfIndex3.add("NOD_ID");
// NOD_VERSION_ID
colsOfIndex3.add("NOD_VERSION_ID");
// NOD_NEXT_VERSION_ID
colsOfIndex3.add("NOD_NEXT_VERSION_ID");
// NOD_SPEC_ID
colsOfIndex3.add("NOD_SPEC_ID");
// NOD_TYPE
colsOfIndex3.add("NOD_TYPE");
// NOD_NAME
colsOfIndex3.add("NOD_NAME");
indexes.put("ICTG_NOD_3",colsOfIndex3);
indexList.add("ICTG_NOD_3");
indexObjForDB3.put("TYPE","NON_UNIQUE_INDEX");
indexObjForDB3.put("DROP_STMT","drop index ictg_nod_3;");
indexObjForDB3.put("CREATE_STMT","create index ictg_nod_3 on tctg_nod_node (\n         nod_id,\n         nod_version_id,\n         nod_next_version_id,\n         nod_spec_id,\n         nod_type,\n         nod_name\n )\n {0};");
indexInfo.put("ICTG_NOD_3",indexObjForDB3);
 } // end index section -- 3 

 { // begin index section -- 4
ArrayList colsOfIndex4 = new ArrayList();
HashMap indexObjForDB4 = new HashMap();
// NOD_ID
colsOfIndex4.add("NOD_ID");
// NOD_VERSION_ID
colsOfIndex4.add("NOD_VERSION_ID");
// NOD_NEXT_VERSION_ID
colsOfIndex4.add("NOD_NEXT_VERSION_ID");
// NOD_TYPE
colsOfIndex4.add("NOD_TYPE");
// NOD_SPEC_ID
colsOfIndex4.add("NOD_SPEC_ID");
indexes.put("ICTG_NOD_4",colsOfIndex4);
indexList.add("ICTG_NOD_4");
indexObjForDB4.put("TYPE","NON_UNIQUE_INDEX");
indexObjForDB4.put("DROP_STMT","drop index ictg_nod_4;");
indexObjForDB4.put("CREATE_STMT","create index ictg_nod_4 on tctg_nod_node (\n         nod_id,\n         nod_version_id,\n         nod_next_version_id,\n         nod_type,\n         nod_spec_id\n )\n {0};");
indexInfo.put("ICTG_NOD_4",indexObjForDB4);
 } // end index section -- 4 

  } // End static initializer

}
