package alsanor.common;

import austin.context.AustinContext;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.SortingOrderEnum;
import austin.error.AustinException;

import java.util.Iterator;

import alsanor.interfaces.ICatalog;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntryIdSource;

/** Source of item ids of a catalog, optionally sorted.
* For sorted id access, three parameters need to be defined which this class keeps.
 */
public abstract class ItemIdSource implements IEntryIdSource
{

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientpatch/src/java/alsanor/common/ItemIdSource.java#9 $";

  private static final String cvsTagName = "$Name:  $";



	/* Three parameters that need to be defined for id access
	   to be sorted
	*/
	protected DbTypeEnum _nodeType;
	protected int _nodeId;
	protected SortingOrderEnum _sortOrder;
	protected ICatalog _ctg;
	protected AustinContext _ctx;
	protected String _sql;
	/**
	 * Get context.
	 */
	public AustinContext getContext(){
		return _ctx;
	}
	/**
	 * Set sorting parameters.
	 */
	public void setSortParameters(int n, DbTypeEnum nodeType, SortingOrderEnum sortOrder) {
		_nodeType = nodeType;
		_nodeId = n;
		_sortOrder = sortOrder;
	}
	/**
	 * Get the sort order.
	 */
	public SortingOrderEnum getSortingOrder() { return _sortOrder; }
	/**
	 * Node id by which the results are sorted.
	 * @return node id
	 */
	public int getSortingNodeId() { return _nodeId; }
	/**
	 * Return the catalog
	 * @return catalog
	 */
	public ICatalog getCatalog() { return _ctg; }

	/** The catalog, as the container of the entry ids. */
	public IContainer getContainer() { return _ctg; }
	/**
	 * Return if sort order is defined.
	 */
	public boolean isSortOrderDefined() {
		return( _sortOrder != SortingOrderEnum.UNDEFINED_ENUM);
	}
	/**
	 * Total number of ids this source can return; getIds() uses it as the length.
	 */
	public abstract int size() throws AustinException;
	/**
	 * Returns up to length ids beginning at position start; the order depends on the sort
	 * parameters when they are defined.
	 */
	public abstract int [] getIds(int start, int length) throws AustinException;

	/** Return an iterator over the items of 'length' ids starting at 'start'.
	 * @return an iterator over the items
	 */
	public Iterator getItemIterator(int start, int length) throws AustinException {
		// The ids are wrapped in an ItemSet built with false as its last flag, and the iterator
		// comes from that set.
		ItemSet set = new ItemSet(_ctx, _ctg, getIds(start, length), false);
		return set.getIterator();
	}
	/**
	 * Return entire set of id's
	 * @return all item ids
	 */
	public int[] getIds() throws AustinException {
		// Fetches every id in one call, from position 0 through size().
		return getIds( 0, size());
	}

	/**
	 * Resets the sort fields to their "not set" values: an invalid node type, node id -1 and an
	 * undefined order, so isSortOrderDefined returns false until setSortParameters is called.
	 */
	private final void this_() {
		_nodeType = DbTypeEnum.INVALID_TYPE_ENUM;
		_nodeId = -1;
		_sortOrder = SortingOrderEnum.UNDEFINED_ENUM;
		_sql = null;
	}

	public ItemIdSource(AustinContext ctx, ICatalog catalog) {
		this_();
		_ctx = ctx;
		_ctg = catalog;
	}

}
