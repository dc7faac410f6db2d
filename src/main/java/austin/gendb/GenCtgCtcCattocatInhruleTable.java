/*
 * Describes the database table tctg_ctc_cattocat_inhrule and reads and writes its rows. A static
 * initializer fills shared static maps and lists with the six numeric columns, the
 * drop/create/synonym SQL, and one non-unique index; the getters hand those shared objects out. As
 * the row processor, process walks a ResultSet and turns each row into a GenCtgCtcCattocatInhrule
 * through processRecord. The static helpers build an IQuery or an update from a QueryXML statement
 * and argument array, passing inst() as the processor so results come back as typed arrays.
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
 * One shared instance, kept in _inst, serves as the ResultSet processor for every query helper
 * below, while the metadata lives in static fields that all instances see.
 */
public class GenCtgCtcCattocatInhruleTable implements IRsProcessor, IGenDBTable {

  private static Logger logger = Logger.getLogger(GenCtgCtcCattocatInhruleTable.class.getName());

    /**
     * Maps each index name to its ordered list of upper-case column names; indexList keeps the
     * same names in declaration order.
     */
    public static java.util.HashMap indexes;
    public static java.util.ArrayList indexList;
    public static java.util.ArrayList tableColumns;
    /**
     * Holds the table-level DDL strings under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static java.util.HashMap tableInfo;
    /**
     * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT entries, which the
     * getIndex* methods read.
     */
    public static java.util.HashMap indexInfo;

    /**
     * Assigned in the static block below; the constructor only sets _arrayTypeObj, so creating it
     * there does not depend on the metadata maps.
     */
    private static GenCtgCtcCattocatInhruleTable _inst = null;

    /**
     * These are public and not final, so changing one changes how processRecord maps a SQL NULL in
     * that column for every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int SRC_CTR_ID_DEFAULT_VALUE = -1;
    public static int DST_CTR_ID_DEFAULT_VALUE = -1;
    public static int ORDER_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    static
    {
        // Runs after the default-value fields above have been assigned, because static
        // initializers run in textual order.
        _inst = new GenCtgCtcCattocatInhruleTable();

        indexes = new java.util.HashMap();
        indexList = new java.util.ArrayList();
        tableColumns = new java.util.ArrayList();
        tableInfo = new java.util.HashMap();
        indexInfo = new java.util.HashMap();

        // Table columns
        java.util.HashMap col = new java.util.HashMap();
        // Each column is its own map with NAME, TYPE and LENGTH keys; col is replaced with a fresh
        // map before every add, so the six list entries stay separate objects.
        col.put("NAME", "ctc_company_id");
        col.put("TYPE", "number");
        col.put("LENGTH", "9, 0");
        tableColumns.add(col);
        col = new java.util.HashMap();
        col.put("NAME", "ctc_src_ctr_id");
        col.put("TYPE", "number");
        col.put("LENGTH", "9, 0");
        tableColumns.add(col);
        col = new java.util.HashMap();
        col.put("NAME", "ctc_dst_ctr_id");
        col.put("TYPE", "number");
        col.put("LENGTH", "9, 0");
        tableColumns.add(col);
        col = new java.util.HashMap();
        col.put("NAME", "ctc_order");
        col.put("TYPE", "number");
        col.put("LENGTH", "9, 0");
        tableColumns.add(col);
        col = new java.util.HashMap();
        col.put("NAME", "ctc_version_id");
        col.put("TYPE", "number");
        col.put("LENGTH", "9, 0");
        tableColumns.add(col);
        col = new java.util.HashMap();
        col.put("NAME", "ctc_next_version_id");
        col.put("TYPE", "number");
        col.put("LENGTH", "9, 0");
        tableColumns.add(col);

        // Table info
        tableInfo.put("DROP_STMT", "\n drop table tctg_ctc_cattocat_inhrule cascade constraints;");
        // The {0} after the closing parenthesis is left in the string for whoever uses it to fill
        // in.
        tableInfo.put("CREATE_STMT", "\n create table tctg_ctc_cattocat_inhrule\n ( \n     ctc_company_id                number(9, 0),\n     ctc_src_ctr_id                number(9, 0),\n     ctc_dst_ctr_id                number(9, 0),\n     ctc_order                     number(9, 0),\n     ctc_version_id                number(9, 0),\n     ctc_next_version_id           number(9, 0)\n ) {0}\n ;\n ");
        // Drops and recreates the short synonym ctc, so the drop part fails if that synonym does
        // not exist yet.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ctc;\n create synonym ctc for tctg_ctc_cattocat_inhrule;\n \n ");

        // Index info
        java.util.ArrayList indexColumns;
        java.util.HashMap index;

        indexColumns = new java.util.ArrayList();
        index = new java.util.HashMap();
        // The order here matches the CREATE_STMT below (next_version_id before version_id), though
        // the names are upper case here and lower case in the SQL.
        indexColumns.add("CTC_SRC_CTR_ID");
        indexColumns.add("CTC_DST_CTR_ID");
        indexColumns.add("CTC_ORDER");
        indexColumns.add("CTC_NEXT_VERSION_ID");
        indexColumns.add("CTC_VERSION_ID");
        indexes.put("ICTG_CTC_0", indexColumns);
        indexList.add("ICTG_CTC_0");
        // NON_UNIQUE_INDEX is not one of the values isIndexUnique accepts, so that method returns
        // false for ICTG_CTC_0.
        index.put("TYPE", "NON_UNIQUE_INDEX");
        index.put("DROP_STMT", "drop index ictg_ctc_0;");
        index.put("CREATE_STMT", "create index ictg_ctc_0 on tctg_ctc_cattocat_inhrule (\n         ctc_src_ctr_id,\n         ctc_dst_ctr_id,\n         ctc_order,\n         ctc_next_version_id,\n         ctc_version_id\n )\n {0};");
        indexInfo.put("ICTG_CTC_0", index);

    } // static

    public GenCtgCtcCattocatInhruleTable()
    {
        init();
    }

    public String getTableName()
    {
        return "tctg_ctc_cattocat_inhrule";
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

    public String getIndexType(String indexName)
    {
        // An unknown index name finds no entry and yields null rather than an exception.
        HashMap idxInfo = (HashMap)indexInfo.get(indexName);
        if (idxInfo != null)
        {
            return (String)idxInfo.get("TYPE");
        }
        else
        {
            return null;
        }
    }

    public boolean isIndexUnique(String indexName)
    {
        String indexType = getIndexType(indexName);
        boolean isUnique = false;

        // For an unknown name indexType is null, and the constant-first equals calls simply return
        // false instead of throwing.
        if("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
            isUnique = true;

        return isUnique;
    }

    public ArrayList getIndexColumns(String indexName)
    {
        // Returns the shared list stored in the static map itself, so a caller that modifies it
        // changes the metadata for everyone.
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if(tableInfo != null)
            return (String)tableInfo.get("DROP_STMT");
        else
            return null;
    }

    public String getCreateSql()
    {
        if(tableInfo != null)
            return (String)tableInfo.get("CREATE_STMT");
        else
            return null;
    }

    public String getSynonymSql()
    {
        if(tableInfo != null)
            return (String)tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap idxInfo = (HashMap)indexInfo.get(indexName);
        if(idxInfo != null)
        {
            return (String)idxInfo.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap idxInfo = (HashMap)indexInfo.get(indexName);
        if(idxInfo != null)
        {
            return (String)idxInfo.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    /**
     * Access to shared Table instance.
     */
    public static IRsProcessor inst() { return _inst; }

    /**
     * Process result set and create one or more objects of requested type.
     * <br>
     *
     * @param    context                         an AustinContext object
     * @param    rs                                     a ResultSet object
     * @return    an Object value
     */
    public Object process(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        // Rows for which processRecord returns null are skipped; the processRecord shown always
        // returns an object.
        ArrayList objs = new ArrayList();
        Object obj = null;

        // The begin and end labels must match so the perf log pairs this iteration; an exception
        // in the loop skips endIteration.
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

        for(int rowCount = 0; rs.next(); rowCount++)
        {
            obj = processRecord(context, rs);

            if (obj != null)
                objs.add(obj);
        }

        // Passing _arrayTypeObj makes toArray return an array of that runtime type, which lets
        // execDynQuery and getBySrcCtrId cast the result to GenCtgCtcCattocatInhrule[].
        Object result = objs.toArray(_arrayTypeObj);

        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

        return result;
    }

    /**
     * process a row in result set and create appropriate object out of it..
     *
     * @param    context                                an AustinContext object
     * @param rs ResultSet instance
     * @return    a GenCtgCtcCattocatInhrule object
     * @exception        AustinException        if an error occurs
     * @exception        SQLException        if an error occurs
     */
    public GenCtgCtcCattocatInhrule processRecord(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        // Read the columns of the current record, using the default value
        // where a column is NULL.
        int tmpI  = 0;

        // Columns are read by position 1 to 6, so the query's select list must follow the table
        // column order.
        tmpI = rs.getInt(1);

        // getInt returns 0 for SQL NULL, so wasNull is consulted only when the value is 0. A
        // stored 0 stays 0, while a NULL becomes the default: NULL gives getInt 0, wasNull is
        // true, and the result is -1.
        if (tmpI == 0)
        {
            if(rs.wasNull())
                tmpI  = GenCtgCtcCattocatInhruleTable.COMPANY_ID_DEFAULT_VALUE;
        }
        int companyId = tmpI;

        tmpI = rs.getInt(2);

        if (tmpI == 0)
        {
            if(rs.wasNull())
                tmpI  = GenCtgCtcCattocatInhruleTable.SRC_CTR_ID_DEFAULT_VALUE;
        }
        int srcCtrId = tmpI;

        tmpI = rs.getInt(3);

        if (tmpI == 0)
        {
            if(rs.wasNull())
                tmpI  = GenCtgCtcCattocatInhruleTable.DST_CTR_ID_DEFAULT_VALUE;
        }
        int dstCtrId = tmpI;

        tmpI = rs.getInt(4);

        if (tmpI == 0)
        {
            if(rs.wasNull())
                tmpI  = GenCtgCtcCattocatInhruleTable.ORDER_DEFAULT_VALUE;
        }
        int order = tmpI;

        tmpI = rs.getInt(5);

        if (tmpI == 0)
        {
            if(rs.wasNull())
                tmpI  = GenCtgCtcCattocatInhruleTable.VERSION_ID_DEFAULT_VALUE;
        }
        int versionId = tmpI;

        tmpI = rs.getInt(6);

        if (tmpI == 0)
        {
            if(rs.wasNull())
                tmpI  = GenCtgCtcCattocatInhruleTable.NEXT_VERSION_ID_DEFAULT_VALUE;
        }
        int nextVersionId = tmpI;

        // The constructor arguments follow the same column order as the reads above.
        return new GenCtgCtcCattocatInhrule(companyId, srcCtrId, dstCtrId, order, versionId, nextVersionId);
    }

    /**
     * This is convenient method. Life becomes easy if programmer doesnt
     * know table name.<br>
     * Execute query and return single or multiple tables depending upon return
     * value of the query. <br>
     * IQuery query =  context.getDBContext().newQuery(a_query);<br>
     * return (T[])query.execute(GenCtgCtcCattocatInhruleTable.inst());
     *
     * @param    context                         a AustinContext object
     * @param    a_query                         a String object
     * @return                                       a GenCtgCtcCattocatInhrule[] value
     *
     * @exception        AustinException        if an error occurs
     */
    public static GenCtgCtcCattocatInhrule[] execDynQuery(AustinContext context, String a_query)
        throws AustinException
    {
        // Runs arbitrary SQL text with no bound arguments; its select list must still match the
        // six-column layout processRecord expects.
        IQuery query = context.getDBContext().newQuery(a_query);
        return (GenCtgCtcCattocatInhrule[]) query.execute(GenCtgCtcCattocatInhruleTable.inst());
    }

    /**
     * Inserting records in Database.
     *
     * @param    context                                an AustinContext object
     * @param    obj                        a GenCtgCtcCattocatInhrule object
     * @return  int
     * @exception        AustinException        if an error occurs
     */
    public static int insert(AustinContext context, GenCtgCtcCattocatInhrule obj)
        throws AustinException
    {

        // The values go into the array in table column order, which is the order they are handed
        // to the insert statement.
        int args[] = {
            obj.getCompanyId(),
            obj.getSrcCtrId(),
            obj.getDstCtrId(),
            obj.getOrder(),
            obj.getVersionId(),
            obj.getNextVersionId()
        };


        String msgs[] = null;


        String errMsg = "Failed to insert 'GenCtgCtcCattocatInhrule' object.";
        // Returns the affected row count reported by executeUpdate; no message arguments are
        // supplied.
        int iRetVal = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTC_CATTOCAT_INHRULE_INSERT, args, msgs, errMsg);

        // An insert that touches no row is treated as failure and raised with the same error text
        // given to executeUpdate.
        if (iRetVal == 0)
        {
            throw new AustinException(errMsg);
        }

        return iRetVal;

    }

    /**
     * getBySrcCtrId().
     *
     * @param    context                                an AustinContext object
     * @param srcCtrId  int
     * @param dstCtrId  int
     * @param order  int
     * @return    a GenCtgCtcCattocatInhrule[] value
     * @exception        AustinException        if an error occurs
     */
    public static GenCtgCtcCattocatInhrule[] getBySrcCtrId(AustinContext context, int srcCtrId, int dstCtrId, int order)
        throws AustinException
    {
        // Despite the method name, all three values are bound positionally, so results are
        // filtered by source, destination and order together.
        int args[] = {
            srcCtrId,
            dstCtrId,
            order
        };

        String msgs[] = null;

        String errMsg = "Failed to execute 'getBySrcCtrId' on 'GenCtgCtcCattocatInhrule'.";

        IQuery pstmt = context.getDBContext().newQuery(QueryXML.GEN_CTG_CTC_CATTOCAT_INHRULE_GETBYSRCCTRID, args, msgs);
        // Sets the message the query reports if execution fails.
        pstmt.setErrMsg(errMsg);

        return (GenCtgCtcCattocatInhrule[]) pstmt.execute(GenCtgCtcCattocatInhruleTable.inst());

    }

    /**
     * delBySrcId().
     *
     * @param    context                                an AustinContext object
     * @param srcId  int
     * @return                                       an int value
     * @exception        AustinException        if an error occurs
     */
    public static int delBySrcId(AustinContext context, int srcId)
        throws AustinException
    {
        int args[] = {
            srcId
        };

        String errMsg = "Failed to execute 'delBySrcId' on 'GenCtgCtcCattocatInhrule'.";

        // Returns the deleted row count; unlike insert, a count of 0 is returned as is, not raised
        // as an error.
        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTC_CATTOCAT_INHRULE_DELBYSRCID, args, null, errMsg);

    }

    private final void init()
    {
        // default initialize here
        _arrayTypeObj = GenCtgCtcCattocatInhrule.EMPTY_ARRAY;
    }

    /**
     * Typed template array for toArray in process; set once by init when the instance is
     * constructed.
     */
    private Object[] _arrayTypeObj;

}
