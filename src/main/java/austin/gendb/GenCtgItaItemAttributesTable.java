/*
 * Converts rows of tctg_ita_item_attributes into GenCtgItaItemAttributes objects and back. It also
 * describes the table's columns, indexes and DDL through static maps that the static initializer
 * fills once. On write, insert cuts a value string longer than 1000 characters into overlapping
 * chunks, each stored as its own row and numbered by row order. On read, process builds an object
 * per result row through processRecord, then appends the chunks to their row-order-0 head after
 * dropping the 256-character overlap. The get and delete helpers bind integer parameters to named
 * QueryXML queries and run them through the context's DB layer, with the shared inst() instance as
 * result processor.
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

/**
 * Serves both as the row processor handed to IQuery.execute and as the metadata source for table
 * and index management. The metadata getters read the shared static maps, so every instance
 * reports the same data.
 */
public class GenCtgItaItemAttributesTable implements IRsProcessor,IGenDBTable
{
	private static Logger logger = 
	    Logger.getLogger(GenCtgItaItemAttributesTable.class.getName());

    /**
     * Created during class initialization, before the maps below are assigned. That is harmless
     * because the constructor only sets _arrayTypeObj.
     */
    private static GenCtgItaItemAttributesTable _inst = new GenCtgItaItemAttributesTable();

    /**
     * Maps an index name to its list of upper-case column names, or an expression as for
     * ICTG_ITA_5. It holds only the ICTG_ITA_* indexes and not the ITA_0_UK constraint.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in registration order, ICTG_ITA_0 through ICTG_ITA_5.
     */
    public static ArrayList indexList = new ArrayList();
	/**
	 * One map per column with NAME, TYPE and LENGTH keys, in the same order processRecord reads
	 * result columns 1 to 12.
	 */
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * Keys DROP_STMT, CREATE_STMT and SYNONYM_STMT hold the table's DDL text.
	 */
	public static HashMap tableInfo = new HashMap();
	/**
	 * Per index or constraint name, a map with TYPE, DROP_STMT and CREATE_STMT. Unlike indexes, it
	 * also covers the unique constraint ITA_0_UK.
	 */
	public static HashMap indexInfo = new HashMap();

	/**
	 * toArray in process builds its result with the runtime type of this array. That is what lets
	 * execDynQuery and getByItemVersion cast the result to GenCtgItaItemAttributes[].
	 */
	private Object[] _arrayTypeObj;

    // ---------- catch "truncated" value_string data ---------- //
    // --- such data needs to be put back together on retrieve --- //

    public static final int VALUE_STRING_SEARCH_LENGTH = 256;

    // ---------- table metadata ---------- //

	public String getTableName()
	{
		return "tctg_ita_item_attributes";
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
	 * Reads the TYPE entry from indexInfo: "UNIQUE_KEY" for ITA_0_UK, "NON_UNIQUE_INDEX" for each
	 * ICTG_ITA_* index, and null for a name that was never registered.
	 */
	public String getIndexType(String indexName)
	{
		String returnValue = null;

		HashMap indexHash = (HashMap)indexInfo.get(indexName);
		if (indexHash != null)
		{
			returnValue = (String)indexHash.get("TYPE");
		}

		return returnValue;
	}

	/**
	 * True only for UNIQUE_INDEX or UNIQUE_KEY, which with the registrations below means ITA_0_UK
	 * alone. An unknown name gives false because its type is null.
	 */
	public boolean isIndexUnique(String indexName)
	{
		boolean returnValue = false;
		String indexType = getIndexType(indexName);

		if ("UNIQUE_INDEX".equals(indexType) ||
			"UNIQUE_KEY".equals(indexType))
		{
			returnValue = true;
		}

		return returnValue;
	}

	/**
	 * Returns null for any name missing from indexes, and that includes ITA_0_UK.
	 */
	public ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList)getIndexes().get(indexName);
	}

	public String getDropSql()
	{
		String returnValue = null;

		if (tableInfo != null)
		{
			returnValue = (String)tableInfo.get("DROP_STMT");
		}

		return returnValue;
	}

	/**
	 * The text comes back with its {0} placeholder after the closing parenthesis still unfilled.
	 */
	public String getCreateSql()
	{
		String returnValue = null;

		if (tableInfo != null)
		{
			returnValue = (String)tableInfo.get("CREATE_STMT");
		}

		return returnValue;
	}

	/**
	 * The stored text holds two statements: a drop of the synonym followed by its create.
	 */
	public String getSynonymSql()
	{
		String returnValue = null;

		if (tableInfo != null)
		{
			returnValue = (String)tableInfo.get("SYNONYM_STMT");
		}

		return returnValue;
	}

	public String getIndexDropSql(String indexName)
	{
		String returnValue = null;

		HashMap indexHash = (HashMap)indexInfo.get(indexName);
		if (indexHash != null)
		{
			returnValue = (String)indexHash.get("DROP_STMT");
		}

		return returnValue;
	}

	/**
	 * As with getCreateSql, each ICTG_ITA_* create statement keeps a {0} placeholder. An unknown
	 * name gives null.
	 */
	public String getIndexCreateSql(String indexName)
	{
		String returnValue = null;

		HashMap indexHash = (HashMap)indexInfo.get(indexName);
		if (indexHash != null)
		{
			returnValue = (String)indexHash.get("CREATE_STMT");
		}

		return returnValue;
	}

    /**
     * The one processor used by every query helper here. process keeps its working maps in locals,
     * so separate queries share no per-call state through it.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

	/**
	 * A row with row order -1 is a complete value and goes straight into the result. Row order 0
	 * marks the first chunk of a split value; it is added too, and its result position is
	 * remembered under a key. Rows with a higher row order are continuation chunks, collected per
	 * key and never returned on their own.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException,SQLException
	{
		Object[] records = null;
		ArrayList returnObjList = new ArrayList();
		HashMap orderMap = new HashMap();
		HashMap indexMap = new HashMap();
		GenCtgItaItemAttributes obj = null;
		int idx = 0;
		int order = -1;
		String splitKey = null;

        // Paired with endIteration at the end, so the perf log times reading and merging the whole
        // result set.
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    
		while (rs.next())
		{
			order = -1;
			obj = processRecord(ctx, rs);
			if (obj != null)
			{
				order = obj.getRowOrder();
			}

			// All chunks of one value share item, node, version and order and differ only in row
			// order, so this key groups them. It is built for every row but used only for row
			// orders 0 and above.
			splitKey = obj.getItemId() + "|" + obj.getNodeId() + "|" + obj.getVersionId() + "|" + obj.getOrder();

			if (order == -1)
			{
				returnObjList.add(obj);
				idx = idx + 1;
			}
			else if (order == 0)
			{
				returnObjList.add(obj);
				// Remembers where the head sits in returnObjList, so its value string can be
				// extended after all rows are read.
				indexMap.put(splitKey, new Integer(idx));
				idx = idx + 1;
			}
			else
			{
				if (order > 0)
				{
					ArrayList objsToBeMerged = (ArrayList)orderMap.get(splitKey);
					if (objsToBeMerged == null)
					{
						objsToBeMerged = new ArrayList();
						orderMap.put(splitKey, objsToBeMerged);
					}

					objsToBeMerged.add(obj);
				}
			}
		}

		// Merging runs only after every row is read, so it does not depend on heads arriving
		// before their continuations.
		Set orderKeys = orderMap.keySet();

		for (Iterator it = orderKeys.iterator(); it.hasNext();)
		{
			String key = (String)it.next();
			ArrayList objsToBeMerged = (ArrayList)orderMap.get(key);
			Integer iidx = (Integer)indexMap.get(key);
			// A key whose continuations have no row-order-0 head is skipped, so those chunk rows
			// are left out of the result entirely.
			if (objsToBeMerged != null && iidx != null)
			{
				// Sorted ascending by row order, so chunks are appended in the order insert wrote
				// them, whatever order the query returned them in.
				Collections.sort(objsToBeMerged, new RowOrderComparator());

				int olSize = objsToBeMerged.size();

				// each continuation row repeats the last VALUE_STRING_SEARCH_LENGTH chars of its predecessor
				StringBuffer stBuff = new StringBuffer();
				for (int i = 0; i < olSize; i++)
				{
					GenCtgItaItemAttributes tempCic = (GenCtgItaItemAttributes)objsToBeMerged.get(i);
					// Worked example for a 2000-character value: the head holds characters 0..1000
					// and rows 1 and 2 hold 744..1744 and 1488..2000. Cutting 256 characters from
					// the front of each adds 1000..1744 and 1744..2000, which rebuilds the value
					// exactly.
					stBuff.append(tempCic.getValueString().substring(VALUE_STRING_SEARCH_LENGTH));
				}

				GenCtgItaItemAttributes pCic = (GenCtgItaItemAttributes)returnObjList.get(iidx.intValue());
				// The head object in the result list is changed in place; the continuation objects
				// are dropped.
				pCic.setValueString(pCic.getValueString() + stBuff);
			}
		}

		// An empty result set yields a zero-length array rather than null.
		records = returnObjList.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    
		return records;
	}

    /**
     * Orders chunk rows by ascending row order for the merge in process.
     */
    class RowOrderComparator implements Comparator
    {
      public int compare(Object o1, Object o2)
      {
        GenCtgItaItemAttributes u1 = (GenCtgItaItemAttributes)o1;
        GenCtgItaItemAttributes u2 = (GenCtgItaItemAttributes)o2;

        return  u1.getRowOrder() - u2.getRowOrder();
      }

      public boolean compare(Object o1)
	  {
        return false;
      }
    }

	/**
	 * Reads columns by position, so any query run with this processor must return the table's 12
	 * columns in tableColumns order. For integer columns getInt returns 0 on SQL NULL, so wasNull
	 * separates a stored 0 from NULL, and only NULL is replaced by its -1 default. idx is reused
	 * as a scratch variable for that test.
	 */
	public GenCtgItaItemAttributes processRecord(AustinContext ctx, ResultSet rs) throws AustinException,SQLException
	{
		int idx = 1;
		String sval = null;

		// The numeric column is fetched as text and parsed with Double.parseDouble. A NULL numeric
		// becomes Double.MIN_VALUE, the same value _insert sends back as NULL. A NULL string
		// becomes the string default, and a NULL date becomes null.
		GenCtgItaItemAttributes obj = new GenCtgItaItemAttributes(
	    ((idx = rs.getInt(1)) != 0 ? idx : (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : idx)),
	    ((idx = rs.getInt(2)) != 0 ? idx : (rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : idx)),
	    ((idx = rs.getInt(3)) != 0 ? idx : (rs.wasNull() ? ITEM_ID_DEFAULT_VALUE : idx)),
	    ((idx = rs.getInt(4)) != 0 ? idx : (rs.wasNull() ? NODE_ID_DEFAULT_VALUE : idx)),
	    ((sval = rs.getString(5)) != null ? Double.parseDouble("" + sval) : VALUE_NUMERIC_DEFAULT_VALUE),
	    ((sval = rs.getString(6)) != null ? sval : VALUE_STRING_DEFAULT_VALUE),
	    ((sval = rs.getString(7)) != null ? ctx.getDateContext().dateFromDB("" + sval) : VALUE_DATE_DEFAULT_VALUE),
	    ((idx = rs.getInt(8)) != 0 ? idx : (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : idx)),
	    ((idx = rs.getInt(9)) != 0 ? idx : (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : idx)),
	    ((idx = rs.getInt(10)) != 0 ? idx : (rs.wasNull() ? ORDER_DEFAULT_VALUE : idx)),
	    ((idx = rs.getInt(11)) != 0 ? idx : (rs.wasNull() ? PARENT_ORDER_DEFAULT_VALUE : idx))
			);
		// Row order is read without a wasNull check, so a NULL row order reads as 0, and process
		// then treats that row as the head of a split value.
		obj.setRowOrder(rs.getInt(12));
		return obj;
	}

	/**
	 * Runs a caller-built query string with this class's processor, so its select list must match
	 * the column order processRecord expects. Split values come back already merged.
	 */
	public static GenCtgItaItemAttributes[] execDynQuery(AustinContext ctx, String dqStr) throws AustinException
	{
		GenCtgItaItemAttributes[] returnValue = null;

		returnValue = 
			(GenCtgItaItemAttributes[]) ctx.getDBContext().newQuery(dqStr).execute(inst());

		return returnValue;

	}

    /**
     * A null value, or one of at most 1000 characters, is stored as one row with row order -1.
     * Longer values are cut into chunks of up to 1000 characters whose start advances by 744 (1000
     * minus 256), stored with row orders 0, 1, 2 and so on. For example, 1001 characters give
     * chunk 0 = 0..1000 and chunk 1 = 744..1001. In the split case the caller's object is reused
     * for every row, so afterwards its value string is null and its row order is that of the last
     * chunk.
     */
    public static void insert(AustinContext ctx, GenCtgItaItemAttributes obj) throws AustinException
    {
		int curIdx = 0;
		boolean finished = false;

		String theString = obj.getValueString();
		String subString = "";
		int subStringStartIdx = -1;
		int subStringEndIdx = -1;
		// Maps the chunk number, as a decimal string, to that chunk's text.
		HashMap itemValues = new HashMap();
		int tempRowOrder = 0;

		if (theString != null)
		{
			int stringLength = theString.length();
			while (!finished)
			{
				// chunks of 1000 chars, each overlapping the previous one by VALUE_STRING_SEARCH_LENGTH
				subStringStartIdx = 1000 * curIdx - (VALUE_STRING_SEARCH_LENGTH * curIdx);
				subStringEndIdx = subStringStartIdx + 1000;

				// Reaching or passing the end clamps the range to the value's length and stops the
				// loop, so the last chunk may be shorter than 1000. An empty string yields a
				// single empty chunk.
				if (subStringEndIdx >= stringLength)
				{
					subStringEndIdx = stringLength;
					finished = true;
				}

				subString = theString.substring(subStringStartIdx, subStringEndIdx);

				itemValues.put(Integer.toString(curIdx), subString);
				// Producing any second chunk marks the value as split.
				if (curIdx > 0)
				{
					tempRowOrder = 1;
				}

				curIdx++;
			}
		}

		// Row order -1 is what process reads back as a whole, unsplit value.
		if (tempRowOrder == 0)
		{
			// value fits into a single row
			obj.setRowOrder(-1);
			// call private insert method
			_insert(ctx, obj);
			return;
		}

		curIdx = 0;
		finished = false;

		// Writes chunks 0, 1, 2 and so on until the map has no entry for curIdx. The distinct row
		// orders keep these rows apart under the ITA_0_UK unique key, which includes
		// ita_row_order.
		while (!finished)
		{
			finished = true;
			if ((obj.getValueString() != null) && (itemValues != null))
			{
				subString = (String)itemValues.get(Integer.toString(curIdx));
				if (subString != null)
				{
					finished = false;
					obj.setValueString(subString);
				}
				else
				{
					// When the chunks run out, the value is set to null and finished stays true.
					// That ends the loop without another insert.
					obj.setValueString(null);
				}
			}

			if (!finished)
			{
				obj.setRowOrder(curIdx);
				_insert(ctx, obj);
			}
	
			curIdx++;
		}
    }

    /**
     * Binds nine ints and three strings to the named insert query by position. A zero update count
     * raises AustinException carrying errMsg.
     */
    public static int _insert(AustinContext ctx, GenCtgItaItemAttributes obj) throws AustinException
    {
		String errMsg = "Failed to insert 'GenCtgItaItemAttributes' object.";

        // call db layer to insert record.
        int[] iParms = new int[] {
			obj.getCompanyId(),
			obj.getCatalogId(),
			obj.getItemId(),
			obj.getNodeId(),
			obj.getVersionId(),
			obj.getNextVersionId(),
			obj.getOrder(),
			obj.getParentOrder(),
			obj.getRowOrder()
		};

		// Double.MIN_VALUE, the default processRecord gives a NULL numeric, is sent as null so a
		// missing number round-trips as NULL. Any other value is sent in its Java string form.
		String[] sParms = new String[] {
			(obj.getValueNumeric() == Double.MIN_VALUE ? null : obj.getValueNumeric() + ""),
			obj.getValueString(),
			ctx.getDateContext().formatJava4DBDateTime(obj.getValueDate())
		};

        int returnCode = ctx.getDBContext()
                          .executeUpdate(QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_INSERT, iParms, sParms, errMsg);

		if (returnCode == 0)
		{
			throw new AustinException(errMsg);
		}

		return returnCode;
    }

    /**
     * Returns the executeUpdate count directly. Unlike _insert, a count of 0 is returned rather
     * than raised.
     */
    public static int delByItem(AustinContext ctx, int companyId, int itemId) throws AustinException
    {
        String errMsg = null;

        // call db layer to delete records.
        int[] iParms = new int[] {
			companyId,
			itemId
		};

		String[] sParms = null;

        int queryName = QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYITEM;
        errMsg = "Failed to execute 'delByItem' on 'GenCtgItaItemAttributes'.";

        int returnCode = ctx.getDBContext()
                          .executeUpdate(queryName, iParms, sParms, errMsg);

		return returnCode;
    }

    /**
     * Same pattern as delByItem, with the version and next-version ids bound after company and
     * item in the order shown.
     */
    public static int delByItemVersion(AustinContext ctx, int companyId, int itemId, int versionId, int nextVersionId) throws AustinException
    {
        String errMsg = null;

        // call db layer to delete records.
        int[] iParms = new int[] {
			companyId,
			itemId,
			versionId,
			nextVersionId
		};

		String[] sParms = null;

        int queryName = QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYITEMVERSION;
        errMsg = "Failed to execute 'delByItemVersion' on 'GenCtgItaItemAttributes'.";

        int returnCode = ctx.getDBContext()
                          .executeUpdate(queryName, iParms, sParms, errMsg);

		return returnCode;
    }

    /**
     * Narrows delByItem to one node; the three ints are bound in the order company, item, node.
     */
    public static int delByItemNode(AustinContext ctx, int companyId, int itemId, int nodeId) throws AustinException
    {
        String errMsg = null;

        // call db layer to delete records.
        int[] iParms = new int[] {
			companyId,
			itemId,
			nodeId
		};

		String[] sParms = null;

        int queryName = QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYITEMNODE;
        errMsg = "Failed to execute 'delByItemNode' on 'GenCtgItaItemAttributes'.";

        int returnCode = ctx.getDBContext()
                          .executeUpdate(queryName, iParms, sParms, errMsg);

		return returnCode;
    }

    /**
     * Combines the node and version filters of the two methods above; the five ints are bound in
     * the order shown.
     */
    public static int delByItemNodeVersion(AustinContext ctx, int companyId, int itemId, int nodeId, int versionId, int nextVersionId) throws AustinException
    {
        String errMsg = null;

        // call db layer to delete records.
        int[] iParms = new int[] {
			companyId,
			itemId,
			nodeId,
			versionId,
			nextVersionId
		};

		String[] sParms = null;

        int queryName = QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYITEMNODEVERSION;
        errMsg = "Failed to execute 'delByItemNodeVersion' on 'GenCtgItaItemAttributes'.";

        int returnCode = ctx.getDBContext()
                          .executeUpdate(queryName, iParms, sParms, errMsg);

		return returnCode;
    }

    /**
     * Deletes by company and catalog, returning the affected row count without treating 0 as an
     * error.
     */
    public static int delByCatalogId(AustinContext ctx, int companyId, int catalogId) throws AustinException
    {
        String errMsg = null;

        // call db layer to delete records.
        int[] iParms = new int[] {
			companyId,
			catalogId
		};

		String[] sParms = null;

        int queryName = QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYCATALOGID;
        errMsg = "Failed to execute 'delByCatalogId' on 'GenCtgItaItemAttributes'.";

        int returnCode = ctx.getDBContext()
                          .executeUpdate(queryName, iParms, sParms, errMsg);

		return returnCode;
    }


    /**
     * Split values are merged by process before this returns, so each element is one stored value
     * rather than one chunk row.
     */
    public static GenCtgItaItemAttributes[] getByItemVersion(AustinContext ctx, int companyId, int itemId, int versionId, int nextVersionId) throws AustinException
    {
        String errMsg = null;

        // call db layer to query records.
        int[] iParms = new int[] {
			companyId,
			itemId,
			versionId,
			nextVersionId
		};

		String[] sParms = null;

        int queryName = QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_GETBYITEMVERSION;
        errMsg = "Failed to execute 'getByItemVersion' on 'GenCtgItaItemAttributes'.";

		IQuery q = ctx.getDBContext().newQuery(queryName, iParms, sParms);
		q.setErrMsg(errMsg);
        Object objs[] = (Object[])q.execute(inst());

		return (GenCtgItaItemAttributes[])objs;
    }

    /**
     * Expects at most one merged row: zero rows give null and more than one raises
     * AustinException. Because merging happens first, a value spread over several chunk rows still
     * counts as one.
     */
    public static GenCtgItaItemAttributes getByItemNodeVersion(AustinContext ctx, int companyId, int itemId, int nodeId, int versionId, int nextVersionId) throws AustinException
    {
        String errMsg = null;
		GenCtgItaItemAttributes returnValue = null;

        // call db layer to query records.
        int[] iParms = new int[] {
			companyId,
			itemId,
			nodeId,
			versionId,
			nextVersionId
		};

		String[] sParms = null;

        int queryName = QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_GETBYITEMNODEVERSION;
        errMsg = "Failed to execute 'getByItemNodeVersion' on 'GenCtgItaItemAttributes'.";

		IQuery q = ctx.getDBContext().newQuery(queryName, iParms, sParms);
		q.setErrMsg(errMsg);

        Object objs[] = (Object[])q.execute(inst());
		if (objs.length > 1)
		{
			throw new AustinException("Too many values returned by GenCtgItaItemAttributes.getByItemNodeVersion(...).");
		}
		else if (objs.length == 1)
		{
			returnValue = (GenCtgItaItemAttributes)objs[0];
		}

		return returnValue;
    }

    /**
     * Supplies the typed empty array that process passes to toArray.
     */
    private final void initArrayTypeObj()
    {
    	_arrayTypeObj = GenCtgItaItemAttributes.EMPTY_ARRAY;
    }

	public GenCtgItaItemAttributesTable()
	{
		initArrayTypeObj();
	}

	// standard column values
    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    public static int CATALOG_ID_DEFAULT_VALUE = -1;

    public static int ITEM_ID_DEFAULT_VALUE = -1;

    public static int NODE_ID_DEFAULT_VALUE = -1;

    /**
     * Given to a NULL numeric by processRecord; _insert sends this value back as NULL.
     */
    public static double VALUE_NUMERIC_DEFAULT_VALUE = Double.MIN_VALUE;

    public static String VALUE_STRING_DEFAULT_VALUE = "";

    public static Date VALUE_DATE_DEFAULT_VALUE = null;

    public static int VERSION_ID_DEFAULT_VALUE = -1;

    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    public static int ORDER_DEFAULT_VALUE = -1;

    public static int PARENT_ORDER_DEFAULT_VALUE = -1;

    /**
     * The same -1 that insert gives to a row holding a whole, unsplit value.
     */
    public static int ROW_ORDER_DEFAULT_VALUE = -1;

	/**
	 * Runs once at class load, after the field initializers above it. It fills the column,
	 * constraint, table and index maps, then reassigns the default-value fields.
	 */
	static
	{
		// add all table columns

		// ---------- Column closure: tctg_ita_item_attributes.ita_company_id ---------- //
		HashMap temp_COMPANY_ID = new HashMap();
        temp_COMPANY_ID.put ("NAME", "ita_company_id");
        temp_COMPANY_ID.put ("TYPE", "number");
        temp_COMPANY_ID.put ("LENGTH", "9, 0");

        tableColumns.add(temp_COMPANY_ID);

                // ---------- Column closure: tctg_ita_item_attributes.ita_catalog_id ---------- //
		HashMap temp_CATALOG_ID = new HashMap();
        temp_CATALOG_ID.put ("NAME", "ita_catalog_id");
        temp_CATALOG_ID.put ("TYPE", "number");
        temp_CATALOG_ID.put ("LENGTH", "9, 0");

        tableColumns.add(temp_CATALOG_ID);

                // ---------- Column closure: tctg_ita_item_attributes.ita_item_id ---------- //
		HashMap temp_ITEM_ID = new HashMap();
        temp_ITEM_ID.put ("NAME", "ita_item_id");
        temp_ITEM_ID.put ("TYPE", "number");
        temp_ITEM_ID.put ("LENGTH", "9, 0");

        tableColumns.add(temp_ITEM_ID);

                // ---------- Column closure: tctg_ita_item_attributes.ita_node_id ---------- //
		HashMap temp_NODE_ID = new HashMap();
        temp_NODE_ID.put ("NAME", "ita_node_id");
        temp_NODE_ID.put ("TYPE", "number");
        temp_NODE_ID.put ("LENGTH", "9, 0");

        tableColumns.add(temp_NODE_ID);

                // ---------- Column closure: tctg_ita_item_attributes.ita_value_numeric ---------- //
		HashMap temp_VALUE_NUMERIC = new HashMap();
        temp_VALUE_NUMERIC.put ("NAME", "ita_value_numeric");
        temp_VALUE_NUMERIC.put ("TYPE", "number");
        temp_VALUE_NUMERIC.put ("LENGTH", "38, 12");

        tableColumns.add(temp_VALUE_NUMERIC);

                // ---------- Column closure: tctg_ita_item_attributes.ita_value_string ---------- //
		HashMap temp_VALUE_STRING = new HashMap();
        temp_VALUE_STRING.put ("NAME", "ita_value_string");
        temp_VALUE_STRING.put ("TYPE", "varchar2");
        temp_VALUE_STRING.put ("LENGTH", "3000");

        tableColumns.add(temp_VALUE_STRING);

                // ---------- Column closure: tctg_ita_item_attributes.ita_value_date ---------- //
		HashMap temp_VALUE_DATE = new HashMap();
        temp_VALUE_DATE.put ("NAME", "ita_value_date");
        temp_VALUE_DATE.put ("TYPE", "date");
        temp_VALUE_DATE.put ("LENGTH", "");

        tableColumns.add(temp_VALUE_DATE);

                // ---------- Column closure: tctg_ita_item_attributes.ita_version_id ---------- //
		HashMap temp_VERSION_ID = new HashMap();
        temp_VERSION_ID.put ("NAME", "ita_version_id");
        temp_VERSION_ID.put ("TYPE", "number");
        temp_VERSION_ID.put ("LENGTH", "9, 0");

        tableColumns.add(temp_VERSION_ID);

                // ---------- Column closure: tctg_ita_item_attributes.ita_next_version_id ---------- //
		HashMap temp_NEXT_VERSION_ID = new HashMap();
        temp_NEXT_VERSION_ID.put ("NAME", "ita_next_version_id");
        temp_NEXT_VERSION_ID.put ("TYPE", "number");
        temp_NEXT_VERSION_ID.put ("LENGTH", "9, 0");

        tableColumns.add(temp_NEXT_VERSION_ID);

                // ---------- Column closure: tctg_ita_item_attributes.ita_order ---------- //
		HashMap temp_ORDER = new HashMap();
        temp_ORDER.put ("NAME", "ita_order");
        temp_ORDER.put ("TYPE", "number");
        temp_ORDER.put ("LENGTH", "9, 0");

        tableColumns.add(temp_ORDER);

                // ---------- Column closure: tctg_ita_item_attributes.ita_parent_order ---------- //
		HashMap temp_PARENT_ORDER = new HashMap();
        temp_PARENT_ORDER.put ("NAME", "ita_parent_order");
        temp_PARENT_ORDER.put ("TYPE", "number");
        temp_PARENT_ORDER.put ("LENGTH", "9, 0");

        tableColumns.add(temp_PARENT_ORDER);

                // ---------- Column closure: tctg_ita_item_attributes.ita_row_order ---------- //
		HashMap temp_ROW_ORDER = new HashMap();
        temp_ROW_ORDER.put ("NAME", "ita_row_order");
        temp_ROW_ORDER.put ("TYPE", "number");
        temp_ROW_ORDER.put ("LENGTH", "9, 0");

        tableColumns.add(temp_ROW_ORDER);

		// ---------- Constraints (unique) ----------//

		// ---------- Constraint closure: ITA_0_UK ----------//

		HashMap temp_constraint_ITA_0_UK = new HashMap();
        // Registered only in indexInfo, so isIndexUnique reports it but indexList and
        // getIndexColumns do not.
        temp_constraint_ITA_0_UK.put ("TYPE", "UNIQUE_KEY");
		temp_constraint_ITA_0_UK.put ("DROP_STMT", "alter table tctg_ita_item_attributes drop \n     constraint ita_0_uk;");
		temp_constraint_ITA_0_UK.put ("CREATE_STMT", "alter table tctg_ita_item_attributes add \n     constraint ita_0_uk\n         unique (ita_item_id, ita_node_id, ita_order, ita_next_version_id, ita_row_order);");
		indexInfo.put("ITA_0_UK", temp_constraint_ITA_0_UK);

		// ---------- Table definition closure ----------//

		tableInfo.put("DROP_STMT", "\n drop table tctg_ita_item_attributes cascade constraints;");
		// The {0} after the column list is left unfilled here. ita_value_string is declared
		// varchar2(3000), while insert splits values at 1000 characters.
		tableInfo.put("CREATE_STMT", "\n create table tctg_ita_item_attributes\n ( \n     ita_company_id                number(9, 0),\n     ita_catalog_id                number(9, 0),\n     ita_item_id                   number(9, 0),\n     ita_node_id                   number(9, 0),\n     ita_value_numeric             number(38, 12),\n     ita_value_string              varchar2(3000),\n     ita_value_date                date,\n     ita_version_id                number(9, 0),\n     ita_next_version_id           number(9, 0),\n     ita_order                     number(9, 0),\n     ita_parent_order              number(9, 0),\n     ita_row_order                 number(9, 0)\n ) {0}\n ;\n ");
		// Drops and then recreates the short synonym ita for this table.
		tableInfo.put("SYNONYM_STMT", "\n drop synonym ita;\n create synonym ita for tctg_ita_item_attributes;\n \n ");
		
		ArrayList temp_list_ICTG_ITA_0 = new ArrayList();
		HashMap temp_indexInfo_ICTG_ITA_0 = new HashMap();

        temp_list_ICTG_ITA_0.add("ITA_NODE_ID");

        temp_list_ICTG_ITA_0.add("ITA_NEXT_VERSION_ID");

        temp_list_ICTG_ITA_0.add("ITA_VERSION_ID");

        temp_list_ICTG_ITA_0.add("ITA_CATALOG_ID");

        temp_list_ICTG_ITA_0.add("ITA_ITEM_ID");

		// Names here are upper case and follow the column order of the CREATE_STMT text for the
		// same index.
		indexes.put("ICTG_ITA_0", temp_list_ICTG_ITA_0);
		indexList.add("ICTG_ITA_0");

        temp_indexInfo_ICTG_ITA_0.put("TYPE", "NON_UNIQUE_INDEX");
		temp_indexInfo_ICTG_ITA_0.put("DROP_STMT", "drop index ictg_ita_0;");
		temp_indexInfo_ICTG_ITA_0.put("CREATE_STMT", "create index ictg_ita_0 on tctg_ita_item_attributes (\n         ita_node_id,\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_item_id\n )\n {0};");
		indexInfo.put("ICTG_ITA_0", temp_indexInfo_ICTG_ITA_0);
		
		ArrayList temp_list_ICTG_ITA_1 = new ArrayList();
		HashMap temp_indexInfo_ICTG_ITA_1 = new HashMap();

        temp_list_ICTG_ITA_1.add("ITA_ITEM_ID");

        temp_list_ICTG_ITA_1.add("ITA_NEXT_VERSION_ID");

        temp_list_ICTG_ITA_1.add("ITA_VERSION_ID");

        temp_list_ICTG_ITA_1.add("ITA_CATALOG_ID");

        temp_list_ICTG_ITA_1.add("ITA_NODE_ID");

		indexes.put("ICTG_ITA_1", temp_list_ICTG_ITA_1);
		indexList.add("ICTG_ITA_1");

        temp_indexInfo_ICTG_ITA_1.put("TYPE", "NON_UNIQUE_INDEX");
		temp_indexInfo_ICTG_ITA_1.put("DROP_STMT", "drop index ictg_ita_1;");
		temp_indexInfo_ICTG_ITA_1.put("CREATE_STMT", "create index ictg_ita_1 on tctg_ita_item_attributes (\n         ita_item_id,\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_node_id\n )\n {0};");
		indexInfo.put("ICTG_ITA_1", temp_indexInfo_ICTG_ITA_1);
		
		ArrayList temp_list_ICTG_ITA_2 = new ArrayList();
		HashMap temp_indexInfo_ICTG_ITA_2 = new HashMap();

        temp_list_ICTG_ITA_2.add("ITA_NODE_ID");

        temp_list_ICTG_ITA_2.add("ITA_VALUE_STRING");

        temp_list_ICTG_ITA_2.add("ITA_NEXT_VERSION_ID");

        temp_list_ICTG_ITA_2.add("ITA_VERSION_ID");

        temp_list_ICTG_ITA_2.add("ITA_CATALOG_ID");

        temp_list_ICTG_ITA_2.add("ITA_ITEM_ID");

		indexes.put("ICTG_ITA_2", temp_list_ICTG_ITA_2);
		indexList.add("ICTG_ITA_2");

        temp_indexInfo_ICTG_ITA_2.put("TYPE", "NON_UNIQUE_INDEX");
		temp_indexInfo_ICTG_ITA_2.put("DROP_STMT", "drop index ictg_ita_2;");
		temp_indexInfo_ICTG_ITA_2.put("CREATE_STMT", "create index ictg_ita_2 on tctg_ita_item_attributes (\n         ita_node_id,\n         ita_value_string,\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_item_id\n )\n {0};");
		indexInfo.put("ICTG_ITA_2", temp_indexInfo_ICTG_ITA_2);
		
		ArrayList temp_list_ICTG_ITA_3 = new ArrayList();
		HashMap temp_indexInfo_ICTG_ITA_3 = new HashMap();

        temp_list_ICTG_ITA_3.add("ITA_NODE_ID");

        temp_list_ICTG_ITA_3.add("ITA_VALUE_NUMERIC");

        temp_list_ICTG_ITA_3.add("ITA_NEXT_VERSION_ID");

        temp_list_ICTG_ITA_3.add("ITA_VERSION_ID");

        temp_list_ICTG_ITA_3.add("ITA_CATALOG_ID");

        temp_list_ICTG_ITA_3.add("ITA_ITEM_ID");

		indexes.put("ICTG_ITA_3", temp_list_ICTG_ITA_3);
		indexList.add("ICTG_ITA_3");

        temp_indexInfo_ICTG_ITA_3.put("TYPE", "NON_UNIQUE_INDEX");
		temp_indexInfo_ICTG_ITA_3.put("DROP_STMT", "drop index ictg_ita_3;");
		temp_indexInfo_ICTG_ITA_3.put("CREATE_STMT", "create index ictg_ita_3 on tctg_ita_item_attributes (\n         ita_node_id,\n         ita_value_numeric,\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_item_id\n )\n {0};");
		indexInfo.put("ICTG_ITA_3", temp_indexInfo_ICTG_ITA_3);
		
		ArrayList temp_list_ICTG_ITA_4 = new ArrayList();
		HashMap temp_indexInfo_ICTG_ITA_4 = new HashMap();

        temp_list_ICTG_ITA_4.add("ITA_NODE_ID");

        temp_list_ICTG_ITA_4.add("ITA_VALUE_DATE");

        temp_list_ICTG_ITA_4.add("ITA_NEXT_VERSION_ID");

        temp_list_ICTG_ITA_4.add("ITA_VERSION_ID");

        temp_list_ICTG_ITA_4.add("ITA_CATALOG_ID");

        temp_list_ICTG_ITA_4.add("ITA_ITEM_ID");

		indexes.put("ICTG_ITA_4", temp_list_ICTG_ITA_4);
		indexList.add("ICTG_ITA_4");

        temp_indexInfo_ICTG_ITA_4.put("TYPE", "NON_UNIQUE_INDEX");
		temp_indexInfo_ICTG_ITA_4.put("DROP_STMT", "drop index ictg_ita_4;");
		temp_indexInfo_ICTG_ITA_4.put("CREATE_STMT", "create index ictg_ita_4 on tctg_ita_item_attributes (\n         ita_node_id,\n         ita_value_date,\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_item_id\n )\n {0};");
		indexInfo.put("ICTG_ITA_4", temp_indexInfo_ICTG_ITA_4);

		// index for upper case lookups on string values
		ArrayList temp_list_ICTG_ITA_5 = new ArrayList();
		HashMap temp_indexInfo_ICTG_ITA_5 = new HashMap();

        temp_list_ICTG_ITA_5.add("ITA_NODE_ID");
        // Stored as an expression rather than a plain column name, so callers of getIndexColumns
        // see UPPER(...) in this position.
        temp_list_ICTG_ITA_5.add("UPPER(ITA_VALUE_STRING)");
        temp_list_ICTG_ITA_5.add("ITA_NEXT_VERSION_ID");
        temp_list_ICTG_ITA_5.add("ITA_VERSION_ID");
        temp_list_ICTG_ITA_5.add("ITA_CATALOG_ID");
        temp_list_ICTG_ITA_5.add("ITA_ITEM_ID");

		indexes.put("ICTG_ITA_5", temp_list_ICTG_ITA_5);
		indexList.add("ICTG_ITA_5");

        temp_indexInfo_ICTG_ITA_5.put("TYPE", "NON_UNIQUE_INDEX");
		temp_indexInfo_ICTG_ITA_5.put("DROP_STMT", "drop index ictg_ita_5;");
		temp_indexInfo_ICTG_ITA_5.put("CREATE_STMT", "create index ictg_ita_5 on tctg_ita_item_attributes (\n         ita_node_id,\n         upper(ita_value_string),\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_item_id\n )\n {0};");
		indexInfo.put("ICTG_ITA_5", temp_indexInfo_ICTG_ITA_5);

		// static constants
        COMPANY_ID_DEFAULT_VALUE = -1;

        // Each assignment in this run sets the value its field was already declared with, so the
        // defaults end up unchanged.
        CATALOG_ID_DEFAULT_VALUE = -1;

        ITEM_ID_DEFAULT_VALUE = -1;

        NODE_ID_DEFAULT_VALUE = -1;

        VALUE_NUMERIC_DEFAULT_VALUE = Double.MIN_VALUE;

        VALUE_STRING_DEFAULT_VALUE = "";

        VALUE_DATE_DEFAULT_VALUE = null;

        VERSION_ID_DEFAULT_VALUE = -1;

        NEXT_VERSION_ID_DEFAULT_VALUE = -1;

        ORDER_DEFAULT_VALUE = -1;

        PARENT_ORDER_DEFAULT_VALUE = -1;

        ROW_ORDER_DEFAULT_VALUE = -1;
	}
}
