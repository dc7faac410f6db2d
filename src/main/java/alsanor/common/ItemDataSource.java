/*
 * Serves catalog items to a web view by index or by row range, reading ids through an ItemIdSource
 * and loading each item from its catalog. get keeps a window of prefetched ids in _itemIds, from
 * _start inclusive to _end exclusive, and fetches again only when an index falls outside it.
 * setSortParameters clears that window, because a new order makes the cached ids wrong. Sort
 * properties are strings made of a node id, a comma and a type name, and the static helpers build
 * and parse them. The logger is set once, in the static block.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.SortingOrderEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.MultiTypeList;
import austin.web.webobjects.ILinearDataSource;

import java.util.Date;
import java.util.Iterator;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ISelection;
import alsanor.interfaces.IStaticSelection;

import cyvalor.common.AttrValue;

/**
 * ILinearDataSource of catalog items backed by an ItemIdSource.
 */
public class ItemDataSource
implements ILinearDataSource {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/customerbreakfix/src/java/alsanor/common/ItemDataSource.java#9 $";
    private static final String cvsTagName = "$Name:  $";

  private static Logger logger;
  /**
   * _start and _end are both -1 while no window is cached.
   */
  private int		_start;
  private int		_end;
  private ItemIdSource 	_itemIdSource;
  private int[]		_itemIds;
  /**
   * The number of ids fetched for each window, never less than 1.
   */
  private int 		_prefetchSize;
  private AustinContext m_ctx;

  public ItemDataSource(AustinContext pi_ctx, ItemIdSource pi_itemIdSource) {
    initialize();
    m_ctx = pi_ctx;
    _itemIdSource = pi_itemIdSource;
  }

  public ItemDataSource(AustinContext pi_ctx, ICatalog pi_catalog, int[] pi_itemIds) throws AustinException {
    initialize();
    m_ctx = pi_ctx;
    // A static selection holding the given ids, named with the current time, becomes the id
    // source.
    IStaticSelection selection = pi_ctx.getCatalogMgr()
        .buildStaticSelection(pi_ctx, pi_catalog, "Manual Selection at " + new Date());
    MultiTypeList ids = new MultiTypeList(pi_itemIds.length);
    StringBuffer idList = new StringBuffer(pi_itemIds.length * 10);
    idList.append("-1");
    for (int i = 0; i < pi_itemIds.length; i++) {
      ids.addInt(pi_itemIds[i]);
      idList.append(", " + pi_itemIds[i]);
    }
    selection.addItemIds(ids);
    _itemIdSource = selection.getItemIdSource();
  }

  public ItemDataSource(AustinContext pi_ctx, ISelection pi_selection) {
    initialize();
    m_ctx = pi_ctx;
    _itemIdSource = pi_selection.getItemIdSource();
  }

  public ItemIdSource getItemIdSource() { return _itemIdSource; }

  public void setPrefetchSize(int pi_prefetchSize) {
    if (pi_prefetchSize < 1) _prefetchSize = 1;
    else _prefetchSize = pi_prefetchSize;
  }

  /**
   * A view has been reorded.  If the current set of rows
   * cached is sufficient, we won't bother pre-fetcing rows.
   */
  public Iterator getItemIterator(int startRow, int endRow) throws AustinException {

    // Cached ids are reused only when the range starts at _start and ends within _end; a window of
    // 20 to 30 serves 20 to 25, but not 21 to 25 or 20 to 31.
    if ((startRow != _start) || (endRow > _end)) {
      // cache stale.  re-create

      return _itemIdSource.getItemIterator(startRow, endRow);

    } else {

      ItemSet itemSet = new ItemSet(_itemIdSource._ctx, _itemIdSource._ctg, _itemIds, false);
      return itemSet.getIterator();
    }
  }

  public void setSortParameters(String pi_oracleTypeNodeId, SortingOrderEnum pi_order) {

    // this invalidates any pre-fetch
    _start = -1;
    _end = -1;

    if (null != _itemIdSource) {

      if (null != pi_oracleTypeNodeId) {
	// If parsing fails, -1 and INVALID_TYPE_ENUM remain and are still passed to the id source.
	int sortNodeId = -1;
	DbTypeEnum oracleType = DbTypeEnum.INVALID_TYPE_ENUM;
	try {
	  sortNodeId     =                       getNodeIdFromSortProperty(pi_oracleTypeNodeId);
	  oracleType     = AttrValue.getDbTypeFor(getTypeFromSortProperty(m_ctx, pi_oracleTypeNodeId)           );
	}
	catch (RuntimeException ex) {
	  sortNodeId = -1;
	  logger.error(
	      "Unexpected Sort Parameters: "
	      + "Oracle Type/Node Id (sort property) = " + pi_oracleTypeNodeId
	      + " Order = "    + pi_order, ex);
	}

	_itemIdSource.setSortParameters(sortNodeId, oracleType, pi_order);
      }
    }

  }

  public int size() throws AustinException {
    // A size of -1 signals that there is no id source.
    int size = -1;
    if (null != _itemIdSource) {
      size =
         _itemIdSource.size()
	 ;
    }
    return size;
  }

  public Object[] toArray() throws AustinException {
    throw new AustinException("Error converting to an array.");
  }

  public Object get(int index) throws AustinException {
    Object item = null;

    if (null != _itemIdSource) {
      if ( ! ((index >= 0) && (index < _itemIdSource.size())) ) {
	throw new AustinException("Out of bounds access " + index);
      }
      // With a prefetch size of 10, index 25 fetches the ids from 25 with end 35, and index 27
      // then reads offset 2 without another fetch.
      if ((index < _start) || (index >= _end)) {
        _start = index;
	_end = index + _prefetchSize;
	_itemIds = _itemIdSource.getIds(_start, _end);
      }
      int prefetchOffset = index - _start;

	item = _itemIdSource.getCatalog().getItemById(_itemIds[prefetchOffset] );
    }
    return item;
  }

  private final void initialize() {
    _start = -1;
    _end = -1;
    _itemIds = null;
    _prefetchSize = 1;
  }

  /**
   * Checks that building, parsing and rebuilding a sort property gives back the same string.
   */
  public static class UnitTest01 {
    public static void main(String[] args) {
      AustinContext context = new AustinContext();
      final int START_NODE_ID = 123;
      String built = buildSortProperty(context, START_NODE_ID, BasicTypeEnum.STRING_ENUMERATION_ENUM);
      int theNodeId = getNodeIdFromSortProperty(built);
      BasicTypeEnum theType = getTypeFromSortProperty(context, built);
      String reBuilt = buildSortProperty(context, theNodeId, theType);
      System.err.println(built.equals(reBuilt) ? "passed" : "failed");
    }
  }

  public static String buildSortProperty(AustinContext pi_ctx, int pi_nodeId, BasicTypeEnum pi_basicTypeEnum) {
    return new StringBuffer()
      .append(pi_nodeId)
      .append(',')
      .append(pi_basicTypeEnum.toString(pi_ctx))
      .toString();
  }

  public static int getNodeIdFromSortProperty(String pi_sortProperty) {
    // The node id is the text before the first comma; a missing comma makes substring throw, which
    // setSortParameters catches.
    return Integer.parseInt(pi_sortProperty.substring(0, pi_sortProperty.indexOf(',')));
  }
  public static BasicTypeEnum getTypeFromSortProperty(AustinContext pi_ctx, String pi_sortProperty) {
    // Any parse failure gives null instead of an exception.
    try { return BasicTypeEnum.getEnumFromStrValue(pi_ctx, pi_sortProperty.substring(pi_sortProperty.indexOf(',')+1)); }
    catch (Exception ex) { return null; }
  }

  // ----------------------------------------------------------------------------------------------

  // Loads the named class; with pi_getClass false, returns the component
  // type of the named array class instead.
  static Class loadClass(String pi_s,boolean pi_getClass) {
    Class cls;
    try {
      cls = Class.forName(pi_s);
      if (!pi_getClass)
        cls = cls.getComponentType();
    } catch (ClassNotFoundException e) {
      // A missing class is rethrown as NoClassDefFoundError, so a failure in the static block
      // stops ItemDataSource from initializing.
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
    return cls;
  }

  /**
   * This must stay above the static block, because initializers run in textual order and a later
   * null assignment would overwrite the value the block stores.
   */
  static Class checksClass = null;
  static {
    // The array class name is loaded with pi_getClass false, so the component class is used and
    // its name names the logger.
    Class cls = ItemDataSource.checksClass;
    if (cls == null)
      checksClass = cls = ItemDataSource.loadClass("[Laustin.util.Checks;",false);

    logger = Logger.getLogger(cls.getName());
  }

}
