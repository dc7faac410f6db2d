/*
 * Maps rows of the tctg_tmt_test_multi_row table to GenCtgTmtTestMultiRow objects and back, and
 * holds that table's DDL and index metadata. A value string too long for one row is split by
 * insert into overlapping 1000-character chunks, one row per chunk, numbered by row order. Reading
 * goes the other way: queries hand their ResultSet to the shared instance, processRecord builds
 * one object per row, and process joins each group of chunk rows back into its head row. The
 * static metadata maps are built once in the static initializer and read by the instance getters.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class GenCtgTmtTestMultiRowTable
    implements IRsProcessor, IGenDBTable
{
    private static Logger logger;
    /**
     * The static metadata collections are filled only in the static initializer and are shared by
     * every instance; the getters hand out these same objects.
     */
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;
    /**
     * Created in the static initializer and returned by inst(); every query method here passes it
     * to IQuery.execute as the result-set processor.
     */
    private static GenCtgTmtTestMultiRowTable _inst;
    /**
     * Equals the 80-character overlap between chunks, though insert and process use the literal 80
     * rather than this constant.
     */
    public static final int VALUE_STRING_SEARCH_LENGTH = 80;
    /**
     * Each *_DEFAULT_VALUE is set in the static initializer (mostly -1, or an empty string, or a
     * null date) and is substituted by processRecord when the column is SQL NULL.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int CATALOG_ID_DEFAULT_VALUE;
    public static int ITEM_ID_DEFAULT_VALUE;
    public static int NODE_ID_DEFAULT_VALUE;
    public static String TYPE_DEFAULT_VALUE;
    public static double VALUE_NUMERIC_DEFAULT_VALUE;
    public static String VALUE_STRING_DEFAULT_VALUE;
    public static Date VALUE_DATE_DEFAULT_VALUE;
    public static int VERSION_ID_DEFAULT_VALUE;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE;
    public static int ORDER_DEFAULT_VALUE;
    public static int PARENT_ORDER_DEFAULT_VALUE;
    public static int ROW_ORDER_DEFAULT_VALUE;
    /**
     * Passed to toArray in process so the result array has this array's runtime type, which the
     * casts to GenCtgTmtTestMultiRow[] in the query methods depend on.
     */
    private Object[] _arrayTypeObj;

    public String getTableName()
    {
        return "tctg_tmt_test_multi_row";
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
     * Looks up the per-index map built in the static initializer; an unknown index name gives
     * null.
     */
    public String getIndexType(String indexName)
    {
        HashMap info = (HashMap)indexInfo.get(indexName);
        if(info != null)
            return (String)info.get("TYPE");
        return null;
    }

    /**
     * Both indexes registered here are NON_UNIQUE_INDEX, so this returns false for them, and also
     * for unknown names, whose type is null.
     */
    public boolean isIndexUnique(String indexName)
    {
        String Type = getIndexType(indexName);
        boolean result = false;
        if("UNIQUE_INDEX".equals(Type) || "UNIQUE_KEY".equals(Type))
            result = true;
        return result;
    }

    /**
     * Returns the stored list itself, with upper-case column names in index order, or null for an
     * unknown index name.
     */
    public ArrayList getIndexColumns(String indexName)
    {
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
        HashMap info = (HashMap)indexInfo.get(indexName);
        if(info != null)
            return (String)info.get("DROP_STMT");
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap info = (HashMap)indexInfo.get(indexName);
        if(info != null)
            return (String)info.get("CREATE_STMT");
        return null;
    }

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every row, then rebuilds long values: rows with row order 0 are heads, rows with a
     * positive row order are continuation chunks, and each head's value string is extended with
     * its chunks. Rows with row order -1 pass through unchanged. The result keeps result-set order
     * among head and single rows.
     */
    public Object process(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        // rowsMapByKey maps a key to its continuation rows; rowsListIndexesByKey maps the same key
        // to the head's position in multiRowsHead.
        HashMap rowsMapByKey = new HashMap();
        HashMap rowsListIndexesByKey = new HashMap();
        ArrayList multiRowsHead = new ArrayList();
        // Counts only rows added to multiRowsHead, so it always equals that list's size and is the
        // head's index in it.
        int rsIndex = 0;
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(rs.next())
        {
            GenCtgTmtTestMultiRow row = processRecord(context, rs);
            // The grouping key joins item id, node id, version id and order with '|', e.g.
            // "12|7|3|0"; company and catalog ids are not part of it.
            String key = (new StringBuffer()).append(row.getItemId())
                .append('|').append(row.getNodeId()).append('|')
                .append(row.getVersionId()).append('|').append(row.getOrder()).toString();
            if(row != null)
            {
                int rowOrder = row.getRowOrder();
                // Row order -1 is what insert writes for a value that fits in one row, so such a
                // row has no chunks to join.
                if(rowOrder == -1)
                {
                    multiRowsHead.add(row);
                    rsIndex++;
                } else
                if(rowOrder == 0)
                {
                    // Row order 0 is the first chunk of a split value; its position is recorded so
                    // its chunks can be appended later.
                    multiRowsHead.add(row);
                    rowsListIndexesByKey.put(key, new Integer(rsIndex));
                    rsIndex++;
                } else
                if(rowOrder > 0)
                {
                    // Chunks may arrive in any order; they are collected per key and sorted before
                    // joining.
                    ArrayList multiRows = (ArrayList)rowsMapByKey.get(key);
                    if(multiRows == null)
                    {
                        multiRows = new ArrayList();
                        rowsMapByKey.put(key, multiRows);
                    }
                    multiRows.add(row);
                }
            }
        }

        // Append the continuation rows (minus their 80-char overlap) to the head row's value string
        Iterator keys = rowsMapByKey.keySet().iterator();
        do
        {
            if(!keys.hasNext())
                break;
            String mapKey = (String)keys.next();
            ArrayList multiRows = (ArrayList)rowsMapByKey.get(mapKey);
            Integer headIndex = (Integer)rowsListIndexesByKey.get(mapKey);
            // Continuation rows whose key has no row-order-0 head in this result set are dropped
            // from the output.
            if(headIndex == null)
                continue;
            int listIndex = headIndex.intValue();
            if(multiRows != null)
            {
                // Sorts ascending by row order so chunks are appended in the order insert wrote
                // them.
                Collections.sort(multiRows, new RowOrderComparator());
                int multiRowsSize = multiRows.size();
                StringBuffer newValueString = new StringBuffer();
                for(int i = 0; i < multiRowsSize; i++)
                {
                    GenCtgTmtTestMultiRow next = (GenCtgTmtTestMultiRow)multiRows.get(i);
                    // Each chunk repeats the last 80 characters of the one before, so those are
                    // dropped: a 2000-character value stored as [0,1000), [920,1920), [1840,2000)
                    // rejoins as 1000 + 920 + 80 = 2000 characters.
                    newValueString.append(next.getValueString().substring(80));
                }

                GenCtgTmtTestMultiRow headRow = (GenCtgTmtTestMultiRow)multiRowsHead.get(listIndex);
                headRow.setValueString((new StringBuffer()).append(headRow.getValueString()).append(newValueString).toString());
            }
        } while(true);
        // With a zero-length typed array, toArray allocates a new array of the same runtime type
        // sized to the list.
        Object result[] = multiRowsHead.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return result;
    }

    /**
     * Builds one object from columns 1 to 13 of the current row, read by position.
     */
    public GenCtgTmtTestMultiRow processRecord(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        int companyId;
        int catalogId;
        int itemId;
        int nodeId;
        String type;
        String valueNumeric;
        String valueString;
        String valueDate;
        int versionId;
        int nextVersionId;
        int order;
        int parentOrder;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0 to tell a
        // real 0 from NULL, which takes the column default. The numeric and date columns are read
        // as strings, then parsed with Double.parseDouble or converted by the date context.
        GenCtgTmtTestMultiRow aGenCtgTmtTestMultiRow = new GenCtgTmtTestMultiRow((companyId = rs.getInt(1)) != 0 ? companyId : rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : companyId, (catalogId = rs.getInt(2)) != 0 ? catalogId : rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : catalogId, (itemId = rs.getInt(3)) != 0 ? itemId : rs.wasNull() ? ITEM_ID_DEFAULT_VALUE : itemId, (nodeId = rs.getInt(4)) != 0 ? nodeId : rs.wasNull() ? NODE_ID_DEFAULT_VALUE : nodeId, (type = rs.getString(5)) != null ? type : TYPE_DEFAULT_VALUE, (valueNumeric = rs.getString(6)) != null ? Double.parseDouble((new StringBuffer()).append(valueNumeric).toString()) : VALUE_NUMERIC_DEFAULT_VALUE, (valueString = rs.getString(7)) != null ? valueString : VALUE_STRING_DEFAULT_VALUE, (valueDate = rs.getString(8)) != null ? context.getDateContext().dateFromDB((new StringBuffer()).append(valueDate).toString()) : VALUE_DATE_DEFAULT_VALUE, (versionId = rs.getInt(9)) != 0 ? versionId : rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : versionId, (nextVersionId = rs.getInt(10)) != 0 ? nextVersionId : rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : nextVersionId, (order = rs.getInt(11)) != 0 ? order : rs.wasNull() ? ORDER_DEFAULT_VALUE : order, (parentOrder = rs.getInt(12)) != 0 ? parentOrder : rs.wasNull() ? PARENT_ORDER_DEFAULT_VALUE : parentOrder);
        // Read without a null check, so a NULL row order reads as 0 and makes the row a head in
        // process.
        aGenCtgTmtTestMultiRow.setRowOrder(rs.getInt(13));
        return aGenCtgTmtTestMultiRow;
    }

    /**
     * The where clause goes straight to newQuery; results pass through process like any other
     * query here.
     */
    public static GenCtgTmtTestMultiRow[] execDynQuery(AustinContext context, String whereClause)
        throws AustinException
    {
        IQuery query = context.getDBContext().newQuery(whereClause);
        return (GenCtgTmtTestMultiRow[])query.execute(inst());
    }

    /**
     * Stores the row, splitting its value string into overlapping chunks when it is longer than
     * 1000 characters; the passed row object is changed in place, since its row order and value
     * string are overwritten for each chunk.
     */
    public static void insert(AustinContext context, GenCtgTmtTestMultiRow row)
        throws AustinException
    {
        boolean insertDone = false;
        boolean insertType_MULTILINE = false;
        String rowValueString = row.getValueString();
        HashMap rowStringMap = new HashMap();
        if(rowValueString != null)
        {
            boolean done = false;
            int i = 0;
            int len = rowValueString.length();
            int start;
            int end;
            // Split into chunks of up to 1000 chars, each overlapping the previous one by 80 chars
            for(; !done; rowStringMap.put(Integer.toString(i++), rowValueString.substring(start, end)))
            {
                // Each chunk starts 920 characters after the previous one (1000 minus the
                // 80-character overlap): chunk 0 at 0, chunk 1 at 920, chunk 2 at 1840.
                start = i * 1000 + -i * 80;
                end = start + 1000;
                // The chunk that reaches the end is cut to the string length and stops the loop. A
                // value of exactly 1000 characters, or an empty one, gives only chunk 0, while
                // 1001 characters give chunks [0,1000) and [920,1001).
                if(end >= len)
                {
                    end = len;
                    done = true;
                }
                if(i > 0)
                    insertType_MULTILINE = true;
            }

        }
        // A null value string or a single chunk is written as one row with row order -1, which
        // process returns as is.
        if(!insertType_MULTILINE)
        {
            row.setRowOrder(-1);
            _insert(context, row);
            insertDone = true;
        }
        int i = 0;
        // Writes chunk i with row order i, starting at 0; the loop ends at the first index with no
        // chunk in the map.
        while(!insertDone) 
        {
            insertDone = true;
            if(rowValueString != null)
            {
                String newRowValue = (String)rowStringMap.get(Integer.toString(i));
                if(newRowValue != null)
                    insertDone = false;
                // When no chunk exists for i, this sets the value string to null, and that is how
                // the row is left after a split insert.
                row.setValueString(newRowValue);
            }
            if(!insertDone)
            {
                row.setRowOrder(i);
                _insert(context, row);
            }
            i++;
        }
    }

    /**
     * Writes one row with nine int and four string arguments to the
     * GEN_CTG_TMT_TEST_MULTI_ROW_INSERT statement; the argument order must match that statement.
     */
    public static int _insert(AustinContext context, GenCtgTmtTestMultiRow row)
        throws AustinException
    {
        String errMessage = "Failed to insert 'GenCtgTmtTestMultiRow' object.";
        int intArgs[] = {
            row.getCompanyId(), row.getCatalogId(), row.getItemId(), row.getNodeId(), row.getVersionId(), row.getNextVersionId(), row.getOrder(), row.getParentOrder(), row.getRowOrder()
        };
        // Double.MIN_VALUE in the numeric field is sent as null rather than as a number.
        String strArgs[] = {
            row.getType(), row.getValueNumeric() != Double.MIN_VALUE ? (new StringBuffer()).append(row.getValueNumeric()).toString() : null, row.getValueString(), context.getDateContext().formatJava4DBDateTime(row.getValueDate())
        };
        int i = 0;
        int result = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_INSERT, intArgs, strArgs, errMessage);
        // An update count of 0 is treated as failure, so a returned value is always nonzero.
        if(result == 0)
            throw new AustinException(errMessage);
        else
            return result;
    }

    /**
     * The delete methods return the update count and do not throw when it is 0, unlike _insert;
     * arguments go in the listed order.
     */
    public static int delByItem(AustinContext context, int itemCompanyId, int itemId)
        throws AustinException
    {
        int args[] = {
            itemCompanyId, itemId
        };
        String str = "Failed to execute 'delByItem' on 'GenCtgTmtTestMultiRow'.";
        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYITEM, args, null, str);
    }

    public static int delByItemVersion(AustinContext context, int itemCompanyId, int itemId, int versionId, int nextVersionId)
        throws AustinException
    {
        int args[] = {
            itemCompanyId, itemId, versionId, nextVersionId
        };
        String str = "Failed to execute 'delByItemVersion' on 'GenCtgTmtTestMultiRow'.";
        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYITEMVERSION, args, null, str);
    }

    public static int delByItemNode(AustinContext context, int itemCompanyId, int itemId, int nodeId)
        throws AustinException
    {
        int args[] = {
            itemCompanyId, itemId, nodeId
        };
        String str = "Failed to execute 'delByItemNode' on 'GenCtgTmtTestMultiRow'.";
        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYITEMNODE, args, null, str);
    }

    public static int delByItemNodeVersion(AustinContext context, int itemCompanyId, int itemId, int nodeId, int versionId, 
            int nextVersionId)
        throws AustinException
    {
        int args[] = {
            itemCompanyId, itemId, nodeId, versionId, nextVersionId
        };
        String str = "Failed to execute 'delByItemNodeVersion' on 'GenCtgTmtTestMultiRow'.";
        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYITEMNODEVERSION, args, null, str);
    }

    public static int delByCatalogId(AustinContext context, int catalogCompanyId, int catalogId)
        throws AustinException
    {
        int args[] = {
            catalogCompanyId, catalogId
        };
        String str = "Failed to execute 'delByCatalogId' on 'GenCtgTmtTestMultiRow'.";
        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYCATALOGID, args, null, str);
    }

    /**
     * Split values come back already joined by process, so each stored value yields one object.
     */
    public static GenCtgTmtTestMultiRow[] getByItemVersion(AustinContext context, int itemCompanyId, int itemId, int versionId, int nextVersionId)
        throws AustinException
    {
        int args[] = {
            itemCompanyId, itemId, versionId, nextVersionId
        };
        String strArgs[] = null;
        String str = "Failed to execute 'getByItemVersion' on 'GenCtgTmtTestMultiRow'.";
        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_GETBYITEMVERSION, args, strArgs);
        query.setErrMsg(str);
        return (GenCtgTmtTestMultiRow[])query.execute(inst());
    }

    public static GenCtgTmtTestMultiRow getByItemNodeVersion(AustinContext context, int itemCompanyId, int itemId, int nodeId, int versionId, 
            int nextVersionId)
        throws AustinException
    {
        int args[] = {
            itemCompanyId, itemId, nodeId, versionId, nextVersionId
        };
        String strArgs[] = null;
        String str = "Failed to execute 'getByItemNodeVersion' on 'GenCtgTmtTestMultiRow'.";
        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_GETBYITEMNODEVERSION, args, strArgs);
        query.setErrMsg(str);
        GenCtgTmtTestMultiRow objects[] = (GenCtgTmtTestMultiRow[])query.execute(inst());
        // Counts objects after chunks are joined, so a value stored across several rows still
        // counts as one.
        if(objects.length > 1)
            throw new AustinException("Too many values returned by GenCtgTmtTestMultiRow.getByItemNodeVersion(...).");
        if(objects.length == 1)
            return objects[0];
        else
            return null;
    }

    /**
     * With keepArray set to false this returns the element type of an array class name. The static
     * block uses it to get this class for the logger name.
     */
    static Class loadClass(String sClassName, boolean keepArray)
    {
        try
        {
            Class c = Class.forName(sClassName);
            return keepArray ? c : c.getComponentType();
        }
        catch(ClassNotFoundException e)
        {
            String sMsg = e.getMessage();
            throw new NoClassDefFoundError(sMsg);
        }
    }
    /**
     * Filled once by the static initializer with the class that loadClass resolves.
     */
    static Class cachedClass;

   private final void initialize()
   {
      // The empty typed array here sets the element type of the arrays that process returns.
      _arrayTypeObj = GenCtgTmtTestMultiRow.EMPTY_ARRAY;
   }

   public GenCtgTmtTestMultiRowTable()
   {
      initialize();
   }
    static 
    {
        Class __gentemp = cachedClass;
        if(__gentemp == null)
        {
            __gentemp = loadClass("[Laustin.gendb.GenCtgTmtTestMultiRowTable;", false);
            cachedClass = __gentemp;
        }
        logger = Logger.getLogger(__gentemp.getName());
        // The instance is built before the metadata maps are filled; its constructor touches only
        // _arrayTypeObj, so that order is fine.
        _inst = new GenCtgTmtTestMultiRowTable();
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        // Columns are listed in the same order processRecord reads them by position, 1 to 13.
        HashMap columnInfo = new HashMap();
        columnInfo.put("NAME", "tmt_company_id");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "9, 0");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "tmt_catalog_id");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "9, 0");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "tmt_item_id");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "9, 0");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "tmt_node_id");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "9, 0");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "tmt_type");
        columnInfo.put("TYPE", "varchar2");
        columnInfo.put("LENGTH", "100");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "tmt_value_numeric");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "38, 8");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "tmt_value_string");
        columnInfo.put("TYPE", "varchar2");
        columnInfo.put("LENGTH", "3000");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "tmt_value_date");
        columnInfo.put("TYPE", "date");
        columnInfo.put("LENGTH", "");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "tmt_version_id");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "9, 0");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "tmt_next_version_id");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "9, 0");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "tmt_order");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "9, 0");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "tmt_parent_order");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "9, 0");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "tmt_row_order");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "9, 0");
        tableColumns.add(columnInfo);
        tableInfo.put("DROP_STMT", "\n drop table tctg_tmt_test_multi_row cascade constraints;");
        // The create statement ends its column list with a {0} placeholder, which getCreateSql
        // returns unfilled.
        tableInfo.put("CREATE_STMT", "\n create table tctg_tmt_test_multi_row\n ( \n     tmt_company_id                number(9, 0),\n     tmt_catalog_id                number(9, 0),\n     tmt_item_id                   number(9, 0),\n     tmt_node_id                   number(9, 0),\n     tmt_type                      varchar2(100),\n     tmt_value_numeric             number(38, 8),\n     tmt_value_string              varchar2(3000),\n     tmt_value_date                date,\n     tmt_version_id                number(9, 0),\n     tmt_next_version_id           number(9, 0),\n     tmt_order                     number(9, 0),\n     tmt_parent_order              number(9, 0),\n     tmt_row_order                 number(9, 0)\n ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym tmt;\n create synonym tmt for tctg_tmt_test_multi_row;\n \n ");
        // Two non-unique indexes over the same five columns in different orders; each goes in
        // indexes, indexList and indexInfo under the same name.
        ArrayList idx = new ArrayList();
        HashMap idxInfo = new HashMap();
        idx.add("TMT_NODE_ID");
        idx.add("TMT_NEXT_VERSION_ID");
        idx.add("TMT_VERSION_ID");
        idx.add("TMT_CATALOG_ID");
        idx.add("TMT_ITEM_ID");
        indexes.put("ICTG_TMT_0", idx);
        indexList.add("ICTG_TMT_0");
        idxInfo.put("TYPE", "NON_UNIQUE_INDEX");
        idxInfo.put("DROP_STMT", "drop index ictg_tmt_0;");
        idxInfo.put("CREATE_STMT", "create index ictg_tmt_0 on tctg_tmt_test_multi_row (\n         tmt_node_id,\n         tmt_next_version_id,\n         tmt_version_id,\n         tmt_catalog_id,\n         tmt_item_id\n )\n {0};");
        indexInfo.put("ICTG_TMT_0", idxInfo);
        idx = new ArrayList();
        idxInfo = new HashMap();
        idx.add("TMT_ITEM_ID");
        idx.add("TMT_CATALOG_ID");
        idx.add("TMT_NEXT_VERSION_ID");
        idx.add("TMT_VERSION_ID");
        idx.add("TMT_NODE_ID");
        indexes.put("ICTG_TMT_1", idx);
        indexList.add("ICTG_TMT_1");
        idxInfo.put("TYPE", "NON_UNIQUE_INDEX");
        idxInfo.put("DROP_STMT", "drop index ictg_tmt_1;");
        idxInfo.put("CREATE_STMT", "create index ictg_tmt_1 on tctg_tmt_test_multi_row (\n         tmt_item_id,\n         tmt_catalog_id,\n         tmt_next_version_id,\n         tmt_version_id,\n         tmt_node_id\n )\n {0};");
        indexInfo.put("ICTG_TMT_1", idxInfo);
        // These replace SQL NULLs in processRecord; ROW_ORDER_DEFAULT_VALUE is set but
        // processRecord reads row order without it.
        COMPANY_ID_DEFAULT_VALUE = -1;
        CATALOG_ID_DEFAULT_VALUE = -1;
        ITEM_ID_DEFAULT_VALUE = -1;
        NODE_ID_DEFAULT_VALUE = -1;
        TYPE_DEFAULT_VALUE = "";
        VALUE_NUMERIC_DEFAULT_VALUE = -1D;
        VALUE_STRING_DEFAULT_VALUE = "";
        VALUE_DATE_DEFAULT_VALUE = null;
        VERSION_ID_DEFAULT_VALUE = -1;
        NEXT_VERSION_ID_DEFAULT_VALUE = -1;
        ORDER_DEFAULT_VALUE = -1;
        PARENT_ORDER_DEFAULT_VALUE = -1;
        ROW_ORDER_DEFAULT_VALUE = -1;
    }

    /**
     * Orders continuation rows by ascending row order for process.
     */
    class RowOrderComparator
        implements Comparator
    {

        public int compare(Object obj1, Object obj2)
        {
            GenCtgTmtTestMultiRow row1 = (GenCtgTmtTestMultiRow)obj1;
            GenCtgTmtTestMultiRow row2 = (GenCtgTmtTestMultiRow)obj2;
            // Row orders here come from insert's chunk counter, so they are small non-negative
            // numbers and the subtraction gives the sign of their difference.
            return row1.getRowOrder() - row2.getRowOrder();
        }

        public boolean compare(Object obj)
        {
            return false;
        }
    }

}
