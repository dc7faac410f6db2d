/*
 * Serves item ids of an entry selection in pages and counts the selection. When a sort order is
 * set, getIds wraps the selection SQL in a query ordered by one attribute node's value; otherwise
 * it pages the selection SQL directly. size runs the count query once and caches it in _size,
 * where -1 means not yet counted.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.Int1DProcessor;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.SelectionTypeEnum;
import austin.enum_.gen.SortingOrderEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.StringUtils;

import cyvalor.common.AbstractEntryIdSource;
import cyvalor.common.AttrValue;
import cyvalor.interfaces.IEntrySelection;

class ItemSelectionIdSource
extends AbstractEntryIdSource
{

	private static Logger logger = Logger.getLogger(ItemSelectionIdSource.class.getName());
	
	/**
	 * Holds -1 until size() has counted rows; resetSize sets it from the constructor.
	 */
	private int _size;

	private IEntrySelection _selection;

    public int[] getIds(int startRowIdx, int numRows) throws AustinException
    {
		int[] ret = (int[])null;
		// false asks for the id query; size() passes true and reads the first cell of the result
		// as the count.
		String sqlSelect = _selection.toSql(false);

		// A null query means there is nothing to select, so no database call is made.
		if (sqlSelect == null)
			return new int[0];

		// _sortOrder, _nodeType and _nodeId are not declared here; any order other than UNDEFINED
		// takes the sorted path.
		boolean needSort = _sortOrder != SortingOrderEnum.UNDEFINED_ENUM;

		// The first union branch pairs each item valid at the selection version with its value for
		// _nodeId, where a row is valid if version_id <= v <= next_version_id. Whole-catalog
		// selections skip the IN filter. The second branch adds selected items with no value row,
		// using the type's db null value. VARCHAR2 values sort by UPPER(value), so case is
		// ignored; only DESCENDING adds DESC.
		if (needSort)
		{
			// items without a value for the sort node are added with the db null value
			StringBuffer sb = (new StringBuffer("\nSELECT id FROM \n")
						.append("  (\n")
						.append("    ( SELECT itm_id AS id,   ")
						.append(AttrValue.getColumnNameForType(_nodeType))
						.append(" AS value\n")
       					.append("        FROM tctg_ita_item_attributes, tctg_itm_item \n")
       					.append("       WHERE ita_node_id = ")
       					.append(_nodeId)
       					.append("\n         AND ita_company_id = ")
       					.append(_selection.getCompanyId())
       					.append("\n         AND ita_catalog_id = ")
       					.append(_selection.getContainer().getId())
       					.append("\n         AND ita_next_version_id >= ")
       					.append(_selection.getVersionId())
       					.append("\n         AND ita_version_id <= ")
       					.append(_selection.getVersionId())
       					.append("\n         AND itm_id = ita_item_id (+) \n         AND itm_company_id = ")
       					.append(_selection.getCompanyId())
       					.append("\n         AND itm_version_id <= ")
       					.append(_selection.getVersionId())
       					.append("\n         AND itm_next_version_id >= ")
       					.append(_selection.getVersionId())
       					.append('\n')
						.append((SelectionTypeEnum.ENTIRECATALOG_ENUM.db.equals(_selection.getType()) == false
       						? new StringBuffer("         AND itm_id IN ( ").append(sqlSelect).append(" ) ").toString()
       						: ""))
						.append("\n    )\n")
						.append("    UNION ALL\n")
						.append("    ( SELECT  itm_id AS id, ")
						.append(AttrValue.getDbNullValueForType(_nodeType))
						.append(" AS value\n")
						.append("        FROM ( "+ sqlSelect + " ) \n")
						.append("       WHERE NOT EXISTS\n")
						.append("             ( SELECT 1\n")
						.append("                FROM tctg_ita_item_attributes \n")
						.append("               WHERE ita_node_id = ")
						.append(_nodeId)
						.append("\n")
						.append("                 AND ita_catalog_id = ")
						.append(_selection.getContainer().getId())
						.append("\n")
						.append("                 AND ita_next_version_id >= ")
						.append(_selection.getVersionId())
						.append("\n")
						.append("                 AND ita_version_id <= ")
						.append(_selection.getVersionId())
						.append("\n")
						.append("                 AND ita_item_id = itm_id\n")
						.append("             ) \n")
						.append("    ) \n")
						.append("  ) \n")
						.append("  ORDER BY ")
						.append(_nodeType == DbTypeEnum.VARCHAR2_ENUM ? "UPPER(value)" : "value")
						.append(' ')
						.append(_sortOrder == SortingOrderEnum.DESCENDING_ENUM ? " DESC " : ""));

			// Paging by startRowIdx and numRows applies to the ordered result, so each page
			// follows the sort.
			ret = (int[])_ctx.getDBContext().newQuery(sb.toString(), startRowIdx, numRows)
						.execute(Int1DProcessor.inst(true));
		}
		else // does not have to be sorted, get exactly the needed chunk
		{
			// Unsorted pages are cut from the selection query itself.
			ret = (int[])_ctx.getDBContext().newQuery(sqlSelect, startRowIdx, numRows)
						.execute(Int1DProcessor.inst(true));
		}
		
	    return ret;
    }

    public int size() throws AustinException
    {
    	// The count query runs only while _size is -1, so later calls return the cached value.
    	if (_size == -1)
    	{
			String sqlSelect = _selection.toSql(true);
			// A null count query returns 0 without caching, so the next call builds the query
			// again.
			if (sqlSelect == null)
				return 0;
			String ret = StringUtils.checkString(_ctx.getDBContext().executeQuery(sqlSelect)[0][0], "0");
			_size = Integer.parseInt(ret);
		}
	    return _size;
    }

	private final void resetSize()
	{
		_size = -1;
	}

	/**
	 * Constructor
	 */
	ItemSelectionIdSource(AustinContext ctx, IEntrySelection selection)
	{
		// The container passed to the base class is the selection's own container.
		super(ctx, selection.getContainer());
		resetSize();
		_selection = selection;
	}
}
