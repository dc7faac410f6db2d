package cyvalor.common;

import austin.context.AustinContext;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.SortingOrderEnum;
import austin.error.AustinException;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntryIdSource;

/**
* This abstract class specifies the set of IEntryIdSource operations all IEntryIdSource
* implementors must handle
**/
public abstract class AbstractEntryIdSource implements IEntryIdSource{


	/**
	 * Stores the node, its db type and the order used to sort the ids; nothing here checks them,
	 * so an UNDEFINED_ENUM order is accepted and then reported by isSortOrderDefined() as
	 * undefined.
	 */
	public void setSortParameters(int node_id, DbTypeEnum node_type, 
			SortingOrderEnum sort_order){
		_nodeType = node_type;
		_nodeId = node_id;
		_sortOrder = sort_order;
	}
	
	
	public SortingOrderEnum getSortingOrder(){
		return _sortOrder;
	}
	
	
	public int getSortingNodeId(){
		return _nodeId;
	}

	
	public IContainer getContainer(){
		return _container;
	}
	
	
	/**
	 * True for every order other than UNDEFINED_ENUM, which is what initFields() sets, so a source
	 * whose sort parameters were never set reports false.
	 */
	public boolean isSortOrderDefined(){
		boolean defined = false;
		if( _sortOrder != SortingOrderEnum.UNDEFINED_ENUM ){
			defined = true;
		}
		return defined;
	}
	
	
	/**
	* get the entry count as defined by this IEntryIdSource
	* @return count of ids in this IEntryIdSource
	* @throws AustinException base class for austin exceptions
	**/
	public abstract int size() throws AustinException;
	
	
	/**
	* Get an array of entry ids. Will return no more than array_size.
	* @param start the start index
	* @param array_size the max number of ids to return
	* @return a non null array of entry ids, maximum size array_size
	* @throws AustinException base class for austin exceptions
	**/
	public abstract int[] getIds(int start, int array_size) throws AustinException;
	
	
	/**
	* get an array containing all the ids in this IEntryIdSource.
	* @return a non null array of entry ids
	* @throws AustinException base class for austin exceptions
	**/
	public int[] getIds() throws AustinException{
		// Asks for size() ids starting at index 0, so the whole source comes back in one call; an
		// empty source gives size() of 0 and so a request for zero ids.
		return getIds(0, size());
	}
	
	
	protected AustinContext _ctx;
	protected IContainer _container;
	protected DbTypeEnum _nodeType;
	protected SortingOrderEnum _sortOrder;
	protected String _sql;
	protected int _nodeId;
	
	
	/**
	 * Sentinels for "not set yet": INVALID_TYPE_ENUM, UNDEFINED_ENUM, a null sql and node id -1.
	 */
	private void initFields(){
		_nodeType = DbTypeEnum.INVALID_TYPE_ENUM;
		_sortOrder = SortingOrderEnum.UNDEFINED_ENUM;
		_sql = null;
		_nodeId = -1;
	}
	
	
	/**
	* constructor
	* @param ctx austin context
	* @param container the container the entry ids belong to
	**/
	public AbstractEntryIdSource(AustinContext ctx, IContainer container){
		// Runs before the context and container are assigned, so the sentinels hold until
		// setSortParameters() is called.
		initFields();
		_ctx = ctx;
		_container = container;
	}
}
