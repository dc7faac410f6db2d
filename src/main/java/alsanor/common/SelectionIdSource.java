/*
 * Supplies pages of item ids for a selection, optionally ordered by an attribute. getIds builds
 * its query from the selection's SQL and the sort settings held by ItemIdSource (sort order, node
 * id, node type). size counts the rows of that same SQL once and caches the result. An unsaved
 * static selection that names no categories is paged in memory from its item ids instead of
 * through the database.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.Int1DProcessor;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.SelectionTypeEnum;
import austin.enum_.gen.SortingOrderEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.StringUtils;

import alsanor.interfaces.ISelection;
import alsanor.interfaces.IStaticSelection;

import cyvalor.common.AttrValue;

/**
 * {@link ItemIdSource} that returns ids of Items contained in {@link ISelection}.
 */
class SelectionIdSource extends ItemIdSource {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/alsanor/common/SelectionIdSource.java#9 $" ;
	private static final String cvsTagName = "$Name:  $" ;

  private static Logger logger = Logger.getLogger(SelectionIdSource.class.getName());

  private ISelection _selection;

  /**
   * Cached row count; -1 means not yet counted and is set by initFields.
   */
  private int _size;

  public int[] getIds( int startIdx, int endIdx ) 
		throws AustinException {
    
    String selectionQueryString = _selection.toSql();

		// A selection with no SQL has no items, so an empty page is returned.
		if( null == selectionQueryString ){
			return new int[0];
		}// if
    
		int[] ids = null;
		boolean isSorted = false;

    if (_sortOrder != SortingOrderEnum.UNDEFINED_ENUM) {
      isSorted = true;
    }// if
		
		if (isSorted) {
			// For a sort, items with a value for the attribute node are unioned with selection
			// items lacking one, which get the type's database null value, so unvalued items stay
			// in the page. Only rows whose version range covers the selection's version count, and
			// an entire-catalog selection skips the IN filter. The selection SQL must expose an
			// itm_id column, since the second branch selects itm_id from it. Text values sort
			// case-insensitively through UPPER, and only a descending order adds DESC.
			StringBuffer query = new StringBuffer()
				.append("\nSELECT id FROM \n")
				.append("  (\n")
				.append("    ( SELECT itm_id AS id,   ")
					.append(AttrValue.getColumnNameForType(_nodeType)).append(" AS value\n")
				.append("        FROM tctg_ita_item_attributes, tctg_itm_item \n")
				.append("       WHERE ita_node_id = ").append(_nodeId)
				.append("\n         AND ita_company_id = ").append(_selection.getCompanyId())
				.append("\n         AND ita_catalog_id = ").append(_selection.getCatalogId())
				.append("\n         AND ita_next_version_id >= ").append(_selection.getVersionId())
				.append("\n         AND ita_version_id <= ").append(_selection.getVersionId())
				.append("\n         AND itm_id = ita_item_id (+) ")
				.append("\n         AND itm_company_id = ").append(_selection.getCompanyId())
				.append("\n         AND itm_version_id <= ").append(_selection.getVersionId())
				.append("\n         AND itm_next_version_id >= ").append(_selection.getVersionId())
				.append('\n')
				.append(!SelectionTypeEnum.ENTIRECATALOG_ENUM.db.equals(_selection.getType()) ? 
					new StringBuffer().append("         AND itm_id IN ( ").append(selectionQueryString).append(" ) ").toString()
					: "")
				.append("\n    )\n")
				.append("    UNION ALL\n")
				.append("    ( SELECT  itm_id AS id, ").append(AttrValue.getDbNullValueForType(_nodeType)).append(" AS value\n")
        .append("        FROM ( ").append(selectionQueryString).append(" ) \n")
				.append("       WHERE NOT EXISTS\n")
				.append("             ( SELECT 1\n")
				.append("                FROM tctg_ita_item_attributes \n")
				.append("               WHERE ita_node_id = ").append(_nodeId)
				.append("\n                 AND ita_catalog_id = ").append(_selection.getCatalogId())
				.append("\n                 AND ita_next_version_id >= ").append(_selection.getVersionId())
				.append("\n                 AND ita_version_id <= ").append(_selection.getVersionId())
				.append("\n                 AND ita_item_id = itm_id\n")
				.append("             ) \n")
				.append("    ) \n")
				.append("  ) \n")
				.append("  ORDER BY ")
					.append(_nodeType == DbTypeEnum.VARCHAR2_ENUM ?  "UPPER(value)" : "value").append(' ').append( 
					_sortOrder == SortingOrderEnum.DESCENDING_ENUM ? " DESC " : "" );
			// startIdx and endIdx are handed to newQuery for paging, and the single id column is
			// read back through Int1DProcessor as an int array.
			ids = (int[]) _ctx.getDBContext()
				.newQuery( query.toString(), startIdx, endIdx)
				.execute( Int1DProcessor.inst(true) );
		} else {
			// The database is queried for any non-static selection, a static one with a valid id,
			// or one with categories; only a static selection with an invalid id and no categories
			// is sliced in memory.
			if( !(_selection instanceof IStaticSelection) ||
					Checks.isSelectionIdValid( _selection.getId() ) ||
          ( ((IStaticSelection)_selection).getCategoryIds().size() > 0 ) )  {
				ids = (int[]) this._ctx.getDBContext()
					.newQuery( selectionQueryString, startIdx, endIdx).execute( Int1DProcessor.inst(true) );
			} else {
				// unsaved static selection without categories: slice its item ids in memory
				IStaticSelection sel = (IStaticSelection) _selection;
        int[] allItemIds = sel.getItemIds().toArrayInt() ;

        // Clamps the slice: endIdx is exclusive and capped at the array length, and startIdx is
        // raised to 0 and capped at that end. For example, 5 ids with startIdx 3 and endIdx 10
        // give max 5, min 3 and two ids; startIdx 7 gives min 5 and an empty array.
        int max = Math.max(0, Math.min(endIdx,allItemIds.length));
        int min = Math.min(max, Math.max(0, startIdx)) ;
        
        ids = new int[max-min] ;

        System.arraycopy(allItemIds, min, ids, 0, ids.length);
      }// if
    }// if

    return ids;
  }// getIds
  

  public int size() throws AustinException {
		// The count runs once per instance; later calls return the cached value even if the
		// selection has changed.
		if( _size == -1 ){
			_ctx.getPerfLog().beginIteration("SelectionSource::size");
			String query = _selection.toSql();
			// A null query returns 0 without caching it, so the next call checks again.
			if( null == query )
				return 0;
			query = new StringBuffer( "select count(*) from (" ).append( query ).append( ')' ).toString();
			String[][] rows = _ctx.getDBContext().executeQuery( query );
			// The count is read from the first cell, with "0" passed to StringUtils.checkString as
			// the fallback.
			_size = Integer.parseInt(StringUtils.checkString(rows[0][0], "0"));
			_ctx.getPerfLog().endIteration("SelectionSource::size");
		}// if
		return _size;
	}// size

  SelectionIdSource(AustinContext ctx, ISelection selection) {
    // Passes the selection's catalog to ItemIdSource; initFields then marks the size as not yet
    // counted.
    super(ctx,selection.getCatalog());
		initFields();
    _selection = selection;
  }//Constructor

	private final void initFields() {
		_size = -1;
	}// initFields
}
