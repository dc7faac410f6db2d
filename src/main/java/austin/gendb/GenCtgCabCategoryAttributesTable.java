/*
 * Describes the tctg_cab_category_attributes table for schema tooling, and reads, writes and
 * deletes its rows. A static block fills shared lists and maps with the twelve columns, one unique
 * key, six indexes and their DDL text, which the getters hand back. Writes go through insert,
 * which splits a long string value into overlapping 1000-character chunks stored as separate rows
 * numbered by row order. Reads use the singleton from inst: process builds one record per row with
 * processRecord, then joins chunk rows back onto their head row. Deletes and keyed reads pass
 * integer parameters, in order, to named statements in QueryXML.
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
import java.util.Set;

public class GenCtgCabCategoryAttributesTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenCtgCabCategoryAttributesTable.class.getName());

    // static instance
    private static GenCtgCabCategoryAttributesTable _inst = new GenCtgCabCategoryAttributesTable();

    // table and index related structures
    public static HashMap indexes = new HashMap();      // map of index keys to index columns
    /**
     * Holds only the six ICTG_CAB_n names, in the order they are created; the unique key CAB_0_UK
     * is absent both here and from indexes.
     */
    public static ArrayList indexList = new ArrayList();    // array of index keys to preserve order
    public static ArrayList tableColumns = new ArrayList(); // list of Table Columns
    public static HashMap tableInfo  = new HashMap();   // maps DROP_STMT, CREATE_STMT, SYNONYM_STMT
    /**
     * Besides the six ICTG_CAB_n entries this also holds CAB_0_UK, so lookups by name find the
     * unique key even though getIndexList does not list it.
     */
    public static HashMap indexInfo = new HashMap();    // maps index names to index TYPE, DROP_STMT, CREATE_STMT

    /**
     * Width of the overlap between consecutive chunks that insert writes; process cuts this many
     * leading characters from each continuation chunk when joining them.
     */
    public static final int VALUE_STRING_SEARCH_LENGTH = 256;
    /**
     * Values that processRecord substitutes for SQL NULL. They are public and not final, so
     * changing one changes how every later NULL is read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE               = -1;
    public static int CAT_TREE_ID_DEFAULT_VALUE              = -1;
    public static int CATEGORY_ID_DEFAULT_VALUE              = -1;
    public static int NODE_ID_DEFAULT_VALUE                  = -1;
    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative. It serves as a NULL
     * marker, and _insert turns it back into a null parameter.
     */
    public static double VALUE_NUMERIC_DEFAULT_VALUE         = java.lang.Double.MIN_VALUE;
    public static String VALUE_STRING_DEFAULT_VALUE          = "";
    public static java.util.Date VALUE_DATE_DEFAULT_VALUE    = null;
    public static int VERSION_ID_DEFAULT_VALUE               = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE          = -1;
    public static int ORDER_DEFAULT_VALUE                    = -1;
    public static int PARENT_ORDER_DEFAULT_VALUE             = -1;
    public static int ROW_ORDER_DEFAULT_VALUE         = -1;

    static {
        // assemble columns

        HashMap column0 = new HashMap();
        // Each column is a map of NAME, TYPE and LENGTH, listed in the same order as in
        // CREATE_STMT and as the positions 1 to 12 that processRecord reads. LENGTH holds
        // precision and scale as text, and is blank for the date column.
        column0.put("NAME",  "cab_company_id");
        column0.put("TYPE", "number");
        column0.put("LENGTH", "9, 0");
        tableColumns.add(column0);

        HashMap column1 = new HashMap();
        column1.put("NAME",  "cab_cat_tree_id");
        column1.put("TYPE", "number");
        column1.put("LENGTH", "9, 0");
        tableColumns.add(column1);

        HashMap column2 = new HashMap();
        column2.put("NAME",  "cab_category_id");
        column2.put("TYPE", "number");
        column2.put("LENGTH", "9, 0");
        tableColumns.add(column2);

        HashMap column3 = new HashMap();
        column3.put("NAME",  "cab_node_id");
        column3.put("TYPE", "number");
        column3.put("LENGTH", "9, 0");
        tableColumns.add(column3);

        HashMap column4 = new HashMap();
        column4.put("NAME",  "cab_value_numeric");
        column4.put("TYPE", "number");
        column4.put("LENGTH", "38, 8");
        tableColumns.add(column4);

        HashMap column5 = new HashMap();
        column5.put("NAME",  "cab_value_string");
        column5.put("TYPE", "varchar2");
        column5.put("LENGTH", "3000");
        tableColumns.add(column5);

        HashMap column6 = new HashMap();
        column6.put("NAME",  "cab_value_date");
        column6.put("TYPE", "date");
        column6.put("LENGTH", "");
        tableColumns.add(column6);

        HashMap column7 = new HashMap();
        column7.put("NAME",  "cab_version_id");
        column7.put("TYPE", "number");
        column7.put("LENGTH", "9, 0");
        tableColumns.add(column7);

        HashMap column8 = new HashMap();
        column8.put("NAME",  "cab_next_version_id");
        column8.put("TYPE", "number");
        column8.put("LENGTH", "9, 0");
        tableColumns.add(column8);

        HashMap column9 = new HashMap();
        column9.put("NAME",  "cab_order");
        column9.put("TYPE", "number");
        column9.put("LENGTH", "9, 0");
        tableColumns.add(column9);

        HashMap column10 = new HashMap();
        column10.put("NAME",  "cab_parent_order");
        column10.put("TYPE", "number");
        column10.put("LENGTH", "9, 0");
        tableColumns.add(column10);

        HashMap column11 = new HashMap();
        column11.put("NAME",  "cab_row_order");
        column11.put("TYPE", "number");
        column11.put("LENGTH", "9, 0");
        tableColumns.add(column11);

        HashMap uniqueIndex0Info = new HashMap();

        // The unique key includes cab_row_order, so the chunk rows of one split value stay
        // distinct even though they share category, node, order and next version.
        uniqueIndex0Info.put("TYPE", "UNIQUE_KEY");
        uniqueIndex0Info.put("DROP_STMT",
"alter table tctg_cab_category_attributes drop \n" +
"     constraint cab_0_uk;");
        uniqueIndex0Info.put("CREATE_STMT",
"alter table tctg_cab_category_attributes add \n" +
"     constraint cab_0_uk\n" +
"         unique (cab_category_id, cab_node_id, cab_order, cab_next_version_id, cab_row_order);");
        indexInfo.put("CAB_0_UK", uniqueIndex0Info);

        tableInfo.put("DROP_STMT", "\n" +
" drop table tctg_cab_category_attributes cascade constraints;");

        // {0} is left unsubstituted in this text, as in every index CREATE_STMT, so it must be
        // filled in before the statement is run.
        tableInfo.put("CREATE_STMT", "\n" +
" create table tctg_cab_category_attributes\n" +
" ( \n" +
"     cab_company_id                number(9, 0),\n" +
"     cab_cat_tree_id               number(9, 0),\n" +
"     cab_category_id               number(9, 0),\n" +
"     cab_node_id                   number(9, 0),\n" +
"     cab_value_numeric             number(38, 8),\n" +
"     cab_value_string              varchar2(3000),\n" +
"     cab_value_date                date,\n" +
"     cab_version_id                number(9, 0),\n" +
"     cab_next_version_id           number(9, 0),\n" +
"     cab_order                     number(9, 0),\n" +
"     cab_parent_order              number(9, 0),\n" +
"     cab_row_order                 number(9, 0)\n" +
" ) {0}\n" +
" ;\n "
);

       // Two statements in one string: the cab synonym is dropped, then created again to point at
       // this table.
       tableInfo.put("SYNONYM_STMT", "\n" +
" drop synonym cab;\n" +
" create synonym cab for tctg_cab_category_attributes;\n " +
"\n "
);

      // These locals are reused by each index block. Every block assigns a fresh list and map, so
      // no two entries share one.
      ArrayList indexArray;
      HashMap index0Info;

    // ictg_cab_0
        indexArray = new ArrayList();
        index0Info = new HashMap();
        // Index column names are upper case while tableColumns uses lower case, so any comparison
        // between the two has to ignore case.
        indexArray.add("CAB_NODE_ID");
        indexArray.add("CAB_NEXT_VERSION_ID");
        indexArray.add("CAB_VERSION_ID");
        indexArray.add("CAB_CAT_TREE_ID");
        indexArray.add("CAB_CATEGORY_ID");
        indexes.put("ICTG_CAB_0", indexArray);
        indexList.add("ICTG_CAB_0");

        index0Info.put("TYPE", "NON_UNIQUE_INDEX");
        index0Info.put("DROP_STMT",
"drop index ictg_cab_0;");

        index0Info.put("CREATE_STMT",
"create index ictg_cab_0 on tctg_cab_category_attributes (\n" +
"         cab_node_id,\n" +
"         cab_next_version_id,\n" +
"         cab_version_id,\n" +
"         cab_cat_tree_id,\n" +
"         cab_category_id\n" +
" )\n" +
" {0};");
        indexInfo.put("ICTG_CAB_0", index0Info);
    // end ictg_cab_0

    // ictg_cab_1
        indexArray = new ArrayList();
        HashMap index1Info = new HashMap();
        indexArray.add("CAB_CATEGORY_ID");
        indexArray.add("CAB_NEXT_VERSION_ID");
        indexArray.add("CAB_VERSION_ID");
        indexArray.add("CAB_CAT_TREE_ID");
        indexArray.add("CAB_NODE_ID");
        indexes.put("ICTG_CAB_1", indexArray);
        indexList.add("ICTG_CAB_1");

        index1Info.put("TYPE", "NON_UNIQUE_INDEX");
        index1Info.put("DROP_STMT",
            "drop index ictg_cab_1;");

        index1Info.put("CREATE_STMT",
"create index ictg_cab_1 on tctg_cab_category_attributes (\n" +
"         cab_category_id,\n" +
"         cab_next_version_id,\n" +
"         cab_version_id,\n" +
"         cab_cat_tree_id,\n" +
"         cab_node_id\n" +
" )\n" +
" {0};");
        indexInfo.put("ICTG_CAB_1", index1Info);
    // end ictg_cab_1

    // ictg_cab_2
        indexArray = new ArrayList();
        HashMap index2Info = new HashMap();
        // Puts the string value right after node id so that lookups by node and exact string can
        // use the index; ictg_cab_3 and ictg_cab_4 do the same for the numeric and date values.
        indexArray.add("CAB_NODE_ID");
        indexArray.add("CAB_VALUE_STRING");
        indexArray.add("CAB_NEXT_VERSION_ID");
        indexArray.add("CAB_VERSION_ID");
        indexArray.add("CAB_CAT_TREE_ID");
        indexArray.add("CAB_CATEGORY_ID");
        indexes.put("ICTG_CAB_2", indexArray);
        indexList.add("ICTG_CAB_2");

        index2Info.put("TYPE", "NON_UNIQUE_INDEX");
        index2Info.put("DROP_STMT",
            "drop index ictg_cab_2;");

        index2Info.put("CREATE_STMT",
"create index ictg_cab_2 on tctg_cab_category_attributes (\n" +
"         cab_node_id,\n" +
"         cab_value_string,\n" +
"         cab_next_version_id,\n" +
"         cab_version_id,\n" +
"         cab_cat_tree_id,\n" +
"         cab_category_id\n" +
" )\n" +
" {0};");
        indexInfo.put("ICTG_CAB_2", index2Info);
    // end ictg_cab_2

    // ictg_cab_3
        indexArray = new ArrayList();
        HashMap index3Info = new HashMap();
        indexArray.add("CAB_NODE_ID");
        indexArray.add("CAB_VALUE_NUMERIC");
        indexArray.add("CAB_NEXT_VERSION_ID");
        indexArray.add("CAB_VERSION_ID");
        indexArray.add("CAB_CAT_TREE_ID");
        indexArray.add("CAB_CATEGORY_ID");
        indexes.put("ICTG_CAB_3", indexArray);
        indexList.add("ICTG_CAB_3");

        index3Info.put("TYPE", "NON_UNIQUE_INDEX");
        index3Info.put("DROP_STMT",
            "drop index ictg_cab_3;");

        index3Info.put("CREATE_STMT",
"create index ictg_cab_3 on tctg_cab_category_attributes (\n" +
"         cab_node_id,\n" +
"         cab_value_numeric,\n" +
"         cab_next_version_id,\n" +
"         cab_version_id,\n" +
"         cab_cat_tree_id,\n" +
"         cab_category_id\n" +
" )\n" +
" {0};");
        indexInfo.put("ICTG_CAB_3", index3Info);
    // end ictg_cab_3

    // ictg_cab_4
        indexArray = new ArrayList();
        HashMap index4Info = new HashMap();
        indexArray.add("CAB_NODE_ID");
        indexArray.add("CAB_VALUE_DATE");
        indexArray.add("CAB_NEXT_VERSION_ID");
        indexArray.add("CAB_VERSION_ID");
        indexArray.add("CAB_CAT_TREE_ID");
        indexArray.add("CAB_CATEGORY_ID");
        indexes.put("ICTG_CAB_4", indexArray);
        indexList.add("ICTG_CAB_4");

        index4Info.put("TYPE", "NON_UNIQUE_INDEX");
        index4Info.put("DROP_STMT",
            "drop index ictg_cab_4;");

        index4Info.put("CREATE_STMT",
"create index ictg_cab_4 on tctg_cab_category_attributes (\n" +
"         cab_node_id,\n" +
"         cab_value_date,\n" +
"         cab_next_version_id,\n" +
"         cab_version_id,\n" +
"         cab_cat_tree_id,\n" +
"         cab_category_id\n" +
" )\n" +
" {0};");
        indexInfo.put("ICTG_CAB_4", index4Info);
    // end ictg_cab_4

    // ictg_cab_5
        indexArray = new ArrayList();
        HashMap index5Info = new HashMap();
        indexArray.add("CAB_NODE_ID");
        // This entry is an expression rather than a column name, matching the upper(...) in the
        // CREATE_STMT of this function-based index.
        indexArray.add("UPPER(CAB_VALUE_STRING)");
        indexArray.add("CAB_NEXT_VERSION_ID");
        indexArray.add("CAB_VERSION_ID");
        indexArray.add("CAB_CAT_TREE_ID");
        indexArray.add("CAB_CATEGORY_ID");
        indexes.put("ICTG_CAB_5", indexArray);
        indexList.add("ICTG_CAB_5");

        index5Info.put("TYPE", "NON_UNIQUE_INDEX");
        index5Info.put("DROP_STMT",
            "drop index ictg_cab_5;");

        index5Info.put("CREATE_STMT",
"create index ictg_cab_5 on tctg_cab_category_attributes (\n" +
"         cab_node_id,\n" +
"         upper(cab_value_string),\n" +
"         cab_next_version_id,\n" +
"         cab_version_id,\n" +
"         cab_cat_tree_id,\n" +
"         cab_category_id\n" +
" )\n" +
" {0};");
        indexInfo.put("ICTG_CAB_5", index5Info);
    // end ictg_cab_5
    }

    public String getTableName() {
        return "tctg_cab_category_attributes";
    }

    /**
     * Returns the shared static list itself, as the other getters return shared maps, so a change
     * made by a caller is seen by every later caller.
     */
    public ArrayList getColumns() {
        return tableColumns;
    }

    public HashMap getIndexes() {
        return indexes;
    }

    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Returns the TYPE entry from indexInfo, or null for a name that is not there. Names match
     * exactly, so they must be upper case like ICTG_CAB_0.
     */
    public String getIndexType(String indexName) {
        String indexType = null;

        HashMap indexData = (HashMap)indexInfo.get(indexName);

        if (indexData != null) {
            indexType = (String)(indexData.get("TYPE"));
        }

        return indexType;
    }

    public boolean isIndexUnique(String indexName) {
        String indexType = getIndexType(indexName);
        boolean isUniq = false;

        // Both UNIQUE_INDEX and UNIQUE_KEY count as unique. In this table only CAB_0_UK is unique;
        // every ICTG_CAB_n is NON_UNIQUE_INDEX.
        if ("UNIQUE_INDEX".equals(indexType) ||
            "UNIQUE_KEY".equals(indexType)) {
            isUniq = true;
        }

        return isUniq;
     }

     // get an ArrayList of the columns that make up this index
     public ArrayList getIndexColumns(String indexName) {
        // Returns null for an unknown name and also for CAB_0_UK, whose columns are not stored in
        // indexes.
        return (ArrayList)getIndexes().get(indexName);
     }

    /**
     * Reads the text stored by the static block; the result is null only if the key is missing or
     * tableInfo has been set to null.
     */
    public String getDropSql() {
        String dropSql = null;

        if (tableInfo != null) {
            dropSql = (String)(tableInfo.get("DROP_STMT"));
        }

        return dropSql;
    }

    public String getCreateSql() {
        String createSql = null;

        if (tableInfo != null) {
            createSql = (String)(tableInfo.get("CREATE_STMT"));
        }

        return createSql;
    }

    public String getSynonymSql() {
        String synonymSql = null;

        if (tableInfo != null) {
            synonymSql = (String)(tableInfo.get("SYNONYM_STMT"));
        }

        return synonymSql;
    }

    /**
     * Null when the name has no indexInfo entry. For CAB_0_UK the text is an alter table ... drop
     * constraint rather than a drop index.
     */
    public String getIndexDropSql(String indexName) {
        String dropIndexSql = null;
        HashMap indexData = (HashMap)indexInfo.get(indexName);

        if (indexData != null) {
            dropIndexSql = (String)(indexData.get("DROP_STMT"));
        }

        return dropIndexSql;
    }

    public String getIndexCreateSql(String indexName) {
        String createIndexSql = null;

        HashMap indexData = (HashMap)indexInfo.get(indexName);

        if (indexData != null) {
            createIndexSql = (String)(indexData.get("CREATE_STMT"));
        }

        return createIndexSql;
    }

    /**
     * The one shared instance that every query in this class passes as the processor of its result
     * set.
     */
    public static IRsProcessor inst() { return _inst; }

    /**
     * Turns the result set into an array in row order, except for chunk rows. A row order of -1
     * marks a complete row, which goes straight to the list. A row order of 0 marks the head of a
     * split value, which is kept in the list with its position recorded under its key. Rows above
     * 0 are continuation chunks, collected per key and never added to the list themselves. After
     * the read, each key's chunks are joined onto its head.
     */
    public Object process(AustinContext _ctx, ResultSet _rs)
        throws AustinException, SQLException
    {
        // structures to hold the results
        HashMap isTruncatedHash = new HashMap();  // will hold record's that require further processing, the value will be a arraylist of all related records
        HashMap isTruncatedIndexHash = new HashMap(); // will hold the index of an isTruncatedHash record in the retList array
        ArrayList retList = new ArrayList();    // will hold the actual results

        GenCtgCabCategoryAttributes curRecord;
        int curIndex = 0;

        // Opens a timing span in the context's performance log; endIteration closes it once the
        // array is built.
        _ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

        while (_rs.next()) {
            curRecord = processRecord(_ctx, _rs);

            StringBuffer keyBuffer = new StringBuffer();
            // The key is category|node|version|order, for example 7|12|3|1. All chunks of one
            // split value carry the same four numbers, which is how continuations find their head.
            keyBuffer.append(curRecord.getCategoryId()).append('|').append(curRecord.getNodeId()).append('|').append(curRecord.getVersionId()).append('|').append(curRecord.getOrder());
            String key = keyBuffer.toString();

            if (curRecord != null) {
                int orderVal = curRecord.getRowOrder();

                // -1 is the row order insert writes for a value it did not split.
                if (orderVal == -1) {
                    // not truncated
                    retList.add(curRecord);
                    curIndex++;
                } else if (orderVal == 0) {
                    // need additional processing --> add it to the hash map
                    retList.add(curRecord);   // partially populate it

                    // curIndex counts only the rows added to retList, so it is the head's position
                    // in that list; continuation rows do not advance it.
                    isTruncatedIndexHash.put(key, new Integer(curIndex));    // save the index
                    curIndex++;

                } else if (orderVal > 0) {
                    // orderVal will be between {1 to n}
                    ArrayList aList = (ArrayList)isTruncatedHash.get(key);
                    if (aList == null) {
                        aList = new ArrayList();
                        isTruncatedHash.put(key, aList);
                    }
                    aList.add(curRecord);
                }
            }
        }

        // now process the truncated guys
        Set truncKeys = isTruncatedHash.keySet();
        Iterator keyIter = truncKeys.iterator();

        while (keyIter.hasNext()) {
            String curKey = (String)keyIter.next();
            ArrayList aList = (ArrayList)isTruncatedHash.get(curKey); // aList holds the continuation records for this key
            Integer aIndex = (Integer)isTruncatedIndexHash.get(curKey);

            // A key that has chunks but no head row in this result set is skipped, and its chunks
            // are dropped. A head with no chunks keeps only its first piece.
            if (aList == null || aIndex == null) {
                continue;
            }

            // sort the aList
            Collections.sort(aList, new RowOrderComparator());
            // append the valString values in order
            int size = aList.size();
            StringBuffer buf = new StringBuffer();

            for (int i=0; i < size; ++i) {
                GenCtgCabCategoryAttributes cur = (GenCtgCabCategoryAttributes)aList.get(i);
                // After sorting by row order, each continuation begins with the last 256
                // characters of the chunk before it, so those are cut off. Every chunk after the
                // first that insert writes is longer than 256 characters. Example for a
                // 2000-character value: the chunks cover 0-999, 744-1743 and 1488-1999; the head
                // supplies 0-999 and the cuts add 1000-1743 and 1744-1999.
                buf.append( (cur.getValueString()).substring(VALUE_STRING_SEARCH_LENGTH) );
            }

            // take the append'd valString and setValueString for index pos
            GenCtgCabCategoryAttributes targetObj = (GenCtgCabCategoryAttributes)retList.get(aIndex.intValue());

            // The head object in retList is updated in place, so the array built below carries the
            // full joined value.
            String origValueString = targetObj.getValueString();

            StringBuffer valueStringBuffer = new StringBuffer();
            valueStringBuffer.append(origValueString).append(buf);

            targetObj.setValueString(valueStringBuffer.toString());
        }

        // toArray with a typed empty array returns an array of that array's runtime type, which
        // the casts to GenCtgCabCategoryAttributes[] in this class depend on.
        Object[] retArray = retList.toArray(arrayType);

        _ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

        return retArray;
    }

    /**
     * Reads the twelve columns by position, so any query whose rows pass through inst must select
     * them in the table's column order. getInt returns 0 for SQL NULL, and wasNull tells a stored
     * 0 from NULL. Example: a NULL node id becomes -1, while a stored 0 stays 0.
     */
    public GenCtgCabCategoryAttributes processRecord(AustinContext _ctx, ResultSet _rs)
        throws AustinException, SQLException
    {
        int curint;
        curint = _rs.getInt(1);
        int companyId = (curint == 0 ? (_rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : curint) : curint);

        curint = _rs.getInt(2);
        int catTreeId = (curint == 0 ? (_rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : curint) : curint);

        curint = _rs.getInt(3);
        int categoryId = (curint == 0 ? (_rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : curint) : curint);

        curint = _rs.getInt(4);
        int nodeId = (curint == 0 ? (_rs.wasNull() ? NODE_ID_DEFAULT_VALUE : curint) : curint);

        String curstr;
        curstr = _rs.getString(5);
        // The numeric value is read as text and parsed, so a NULL becomes the MIN_VALUE marker
        // rather than 0; text that does not parse makes parseDouble throw.
        double valueNumeric = (curstr == null ? VALUE_NUMERIC_DEFAULT_VALUE : Double.parseDouble((new StringBuffer()).append(curstr).toString() )  );

        curstr = _rs.getString(6);
        String valueString = (curstr == null ? VALUE_STRING_DEFAULT_VALUE : curstr);

        curstr = _rs.getString(7);
        // The date arrives as a string and is converted by the context's date handling; a NULL
        // stays null.
        Date valueDate = (curstr == null ? VALUE_DATE_DEFAULT_VALUE : _ctx.getDateContext().dateFromDB( (new StringBuffer()).append(curstr).toString()) );

        curint = _rs.getInt(8);
        int versionId = (curint == 0 ? (_rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : curint) : curint);

        curint = _rs.getInt(9);
        int nextVersionId = (curint == 0 ? (_rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : curint) : curint);

        curint = _rs.getInt(10);
        int order = (curint == 0 ? (_rs.wasNull() ? ORDER_DEFAULT_VALUE : curint) : curint);

        curint = _rs.getInt(11);
        int parentOrder = (curint == 0 ? (_rs.wasNull() ? PARENT_ORDER_DEFAULT_VALUE : curint) : curint);

        GenCtgCabCategoryAttributes retObj = new GenCtgCabCategoryAttributes(companyId, catTreeId, categoryId, nodeId, valueNumeric, valueString, valueDate, versionId, nextVersionId, order, parentOrder);

        // Row order is not a constructor argument, so it is set afterwards from the twelfth
        // column.
        retObj.setRowOrder((_rs.getInt(12)));

        return retObj;
    }

    /**
     * Runs the caller's SQL through the same processor, so its select list must follow the
     * positional layout processRecord expects. Chunk rows are merged only when the head and its
     * continuations are all selected.
     */
    public static GenCtgCabCategoryAttributes[] execDynQuery(AustinContext _ctx, String  _sql)
        throws AustinException {
        return (GenCtgCabCategoryAttributes[]) ( _ctx.getDBContext().newQuery(_sql).execute( inst() ) );
    }

    /**
     * Stores a record. A value string longer than 1000 characters is split into overlapping
     * chunks, one row each: chunk k starts at k*1000 - k*256 = k*744 and ends 1000 later, or at
     * the end of the string for the last chunk. A null string, or one of at most 1000 characters,
     * gives one row with row order -1; otherwise the rows get row orders 0, 1, 2 and so on. The
     * passed object is modified: its row order and value string are overwritten.
     */
    public static void insert (AustinContext _ctx, GenCtgCabCategoryAttributes data)
        throws AustinException
    {
		boolean breakUp = false;
		boolean isBrokenUp = false;
		String valueString = data.getValueString();
		HashMap valueStringHash = new HashMap();

		if (valueString != null) {
			int breakUpCount = 0;
			int totalLength = valueString.length();

			// Example: length 1001 gives chunk 0 as 0 to 1000 (exclusive) and chunk 1 as 744 to
			// 1001, so breakUp becomes true; length exactly 1000 stops after chunk 0. The loop
			// continues only while the previous end falls short of the length, so each later chunk
			// is longer than 256 characters.
			while (!isBrokenUp) {
				// chunks of 1000 chars, each overlapping the previous one by VALUE_STRING_SEARCH_LENGTH chars
				int startPos = ((breakUpCount) * 1000) - ((breakUpCount) * VALUE_STRING_SEARCH_LENGTH);
				int endPos = startPos + 1000;

				// truncation logic
				if (endPos >= totalLength) {
					isBrokenUp = true;
					endPos = totalLength;
				}
				String curVal = valueString.substring(startPos, endPos);
				// Chunks are keyed by their number as a string; the insert loop below looks them
				// up in that order.
				valueStringHash.put(Integer.toString(breakUpCount), curVal);

				if (breakUpCount > 0) {
					breakUp = true;
				}
				++breakUpCount;
			}
		}

        if (!breakUp) { // insert normally
			// -1 marks an unsplit row, which process passes through unchanged.
			data.setRowOrder(-1);
			_insert(_ctx, data);
		} else {
			// insert one row per chunk, numbered by row order
			isBrokenUp = false;
			int insertCounter = 0;
			// Each pass looks up the next chunk number, and the first missing number ends the
			// loop, so the loop makes one pass more than there are chunks.
			while (!isBrokenUp) {
				isBrokenUp = true;	// assume we've broken up everything

				if (valueString != null) {
					// pull from value and set it
					String curVal = (String)valueStringHash.get(Integer.toString(insertCounter));
					if (curVal != null) {
						isBrokenUp = false;	// we don't get over till we get a null
					}
					// This also runs on the final pass, so afterwards data holds a null value
					// string and the row order of the last chunk inserted.
					data.setValueString(curVal);
				}

				if (!isBrokenUp) { // if its not broken up, continue inserting
					data.setRowOrder(insertCounter);
					_insert(_ctx,data);
				}
				++insertCounter;
			}
		}
    }

    public static int _insert (AustinContext _ctx, GenCtgCabCategoryAttributes  p0)
        throws AustinException
    {
        String errMsg = "Failed to insert 'GenCtgCabCategoryAttributes' object.";

        // The integer fields go in one array and the other three, as strings, in another; the
        // order within both arrays must match the parameters of the named insert statement.
        int[] iParams = { p0.getCompanyId(), p0.getCatTreeId(), p0.getCategoryId(), p0.getNodeId(), p0.getVersionId(), p0.getNextVersionId(), p0.getOrder(), p0.getParentOrder(), p0.getRowOrder() };

        // MIN_VALUE becomes a null parameter, undoing what processRecord does for a NULL numeric.
        // The date is formatted by the context for the database.
        String[] sParams = { (p0.getValueNumeric() != java.lang.Double.MIN_VALUE ? (new StringBuffer()).append(p0.getValueNumeric()).toString() : null), p0.getValueString(), _ctx.getDateContext().formatJava4DBDateTime(p0.getValueDate()) };

        int rc = _ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_INSERT, iParams, sParams, errMsg);

        // Zero affected rows counts as failure and is raised with the same message.
        if (rc == 0) {
            throw new AustinException(errMsg);
        }

        return rc;
    }

  /**
   * Parameters go to the named statement in order, and the affected row count is returned as is;
   * unlike _insert, zero rows raises no error.
   */
  public static int delById (AustinContext _ctx, int  p0, int  p1)
        throws AustinException
    {
        int[] iParams = { p0, p1 };
        String errMsg = "Failed to execute 'delById' on 'GenCtgCabCategoryAttributes'.";

        return _ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYID, iParams, null, errMsg);
    }

    /**
     * Same pattern as delById with three parameters; the named statement decides which version ids
     * are deleted.
     */
    public static int delByIdVersionGE (AustinContext _ctx, int  p0, int  p1, int  p2)
            throws AustinException
    {
        int[] iParams = { p0, p1, p2 };
        String errMsg = "Failed to execute 'delByIdVersionGE' on 'GenCtgCabCategoryAttributes'.";

        return _ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYIDVERSIONGE, iParams, null, errMsg);
    }

  public static int delByIdNodeId (AustinContext _ctx, int  p0, int  p1, int  p2)
        throws AustinException
    {
        int[] iParams = { p0, p1, p2 };
        String errMsg = "Failed to execute 'delByIdNodeId' on 'GenCtgCabCategoryAttributes'.";

        return _ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYIDNODEID, iParams, null, errMsg);
    }

    public static int delByIdNodeIdVersion (AustinContext _ctx, int  p0, int  p1, int  p2, int  p3, int  p4)
        throws AustinException
    {
        int[] iParams = { p0, p1, p2, p3, p4 };
        String errMsg = "Failed to execute 'delByIdNodeIdVersion' on 'GenCtgCabCategoryAttributes'.";

        return _ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYIDNODEIDVERSION, iParams, null, errMsg);
    }

    public static int delByCatTreeId (AustinContext _ctx, int  p0, int  p1)
        throws AustinException
    {
        int[] iParams = { p0, p1 };
        String errMsg = "Failed to execute 'delByCatTreeId' on 'GenCtgCabCategoryAttributes'.";

        return _ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYCATTREEID, iParams, null, errMsg);
    }

    /**
     * Records come back through process, so split values are already joined into single records.
     */
    public static GenCtgCabCategoryAttributes[] getByCategoryId (AustinContext _ctx, int  p0, int  p1, int  p2, int  p3)
        throws AustinException
    {
        int[] iParams = { p0, p1, p2, p3 };
        String[] sParams = null;
        String errMsg = "Failed to execute 'getByCategoryId' on 'GenCtgCabCategoryAttributes'.";

        IQuery q = _ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_GETBYCATEGORYID, iParams, sParams);
        q.setErrMsg(errMsg);
        return (GenCtgCabCategoryAttributes[])(q.execute(inst()));
    }

    public static GenCtgCabCategoryAttributes[] getByCategoryTreeId (AustinContext _ctx, int  p0, int  p1, int  p2, int  p3)
        throws AustinException
    {
        int[] iParams = { p0, p1, p2, p3 };
        String[] sParams = null;
        String errMsg = "Failed to execute 'getByCategoryTreeId' on 'GenCtgCabCategoryAttributes'.";

        IQuery q = _ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_GETBYCATEGORYTREEID, iParams, sParams);
        q.setErrMsg(errMsg);
        return (GenCtgCabCategoryAttributes[])(q.execute(inst()));
    }

    /**
     * Expects at most one record: more than one raises an exception, and none returns null.
     * Because chunk rows are merged into their head, a split value still counts as one record.
     */
    public static GenCtgCabCategoryAttributes getByCategoryNodeVersion (AustinContext _ctx, int  p0, int  p1, int  p2, int  p3, int  p4)
        throws AustinException
    {
        int[] iParams = { p0, p1, p2, p3, p4 };
        String[] sParams = null;
        String errMsg = "Failed to execute 'getByCategoryNodeVersion' on 'GenCtgCabCategoryAttributes'.";

        IQuery q = _ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_GETBYCATEGORYNODEVERSION, iParams, sParams);
        q.setErrMsg(errMsg);
        GenCtgCabCategoryAttributes[] ret = (GenCtgCabCategoryAttributes[])q.execute(inst());

        if (ret.length > 1) {
            throw new AustinException("Too many values returned by GenCtgCabCategoryAttributes.getByCategoryNodeVersion(...).");
        }
        if (ret.length == 1) {
            return ret[0];
        }

        return null;
    }

    // typed empty array so that process() returns a GenCtgCabCategoryAttributes[]
    private Object[] arrayType;

    /**
     * Called from the constructor, which runs while _inst is built during static initialization,
     * before the static maps and lists are assigned; so it must not touch them.
     */
    private final void initArrayType() {
        arrayType = (Object[])GenCtgCabCategoryAttributes.EMPTY_ARRAY;
    }

    public GenCtgCabCategoryAttributesTable() {
        initArrayType();
    }

    /**
     * Orders continuation rows by ascending row order. With the small non-negative numbers insert
     * writes, the subtraction cannot overflow.
     */
    class RowOrderComparator implements Comparator {
        public int compare(Object a1, Object a2) {
            GenCtgCabCategoryAttributes r1 = (GenCtgCabCategoryAttributes)a1;
            GenCtgCabCategoryAttributes r2 = (GenCtgCabCategoryAttributes)a2;
            return (r1.getRowOrder() - r2.getRowOrder());
        }
        public boolean compare(Object obj) {
            return false;
        }
    }
}
