/*
 * Represents one catalog item: a row of the item table, the item's mappings to categories, and the
 * category specs those mappings bring in, on top of the attribute tree that AbstractEntry keeps.
 * populateDetailByIdVersion loads an item by reading its mapping and attribute rows valid at one
 * version into an EntryDataSet and building the entry picture from them. toDB saves an item in
 * this order: reserve an item row with next version -2, check locks and validation, call delete or
 * update to close or replace the rows of the current version, then let prepareReturn set the
 * status, run the post-save script and enqueue an event. The category editing methods keep
 * m_itemToCategoryMappings and m_categorySpecs in step by adding or removing spec subtrees.
 * Attribute paths that name another catalog are resolved through linked items, which are found by
 * joining catalog-to-catalog maps.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.db.QueryXML;
import austin.db.String1DProcessor;
import austin.db.String2DProcessor;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.EntryTypeEnum;
import austin.enum_.gen.LockObjectEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.enum_.gen.SpecMapType;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenCtgCcmCategoryCategoryMap;
import austin.gendb.GenCtgCcmCategoryCategoryMapTable;
import austin.gendb.GenCtgIcmItemCategoryMap;
import austin.gendb.GenCtgIcmItemCategoryMapTable;
import austin.gendb.GenCtgItaItemAttributes;
import austin.gendb.GenCtgItaItemAttributesTable;
import austin.gendb.GenCtgItmItem;
import austin.gendb.GenCtgItmItemTable;
import austin.gendb.GenUtlLckLock;
import austin.gendb.GenUtlLckLockTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.DelimitedStringTools;
import austin.util.MultiTypeList;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import norvano.common.LockInfo;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryCache;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;
import alsanor.interfaces.ISpecMap;

import cyvalor.common.AbstractEntry;
import cyvalor.common.AttrPath;
import cyvalor.common.AttrValue;
import cyvalor.common.EntryData;
import cyvalor.common.EntryDataSet;
import cyvalor.common.EntryNode;
import cyvalor.common.Node;
import cyvalor.common.ValidationError;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

import ixvitor.common.MemoryMonitor;

/**
 * Every constructor runs this_() first to reset all fields, so the starting values of the fields
 * live there rather than on the declarations.
 */
public class Item extends AbstractEntry implements IItem {
  private static final String cvsHeader = "" +
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/common/Item.java#10 $";
  private static final String cvsTagName = "$Name:  $";

  private static final String CLASSNAME = Item.class.getName();
  private static Logger logger = Logger.getLogger(CLASSNAME);

  /**
   * Read once when the class loads, so a change to the setting takes effect only after a reload.
   * It is true only when checkString yields "yes". When true, insertAttributes skips attributes
   * outside the container's retrieve set, and updateItmItaNextVersion closes only the attribute
   * rows that the subquery selects.
   */
  private static final boolean SAVE_ONLY_FOR_SET_ATTRIBUTES_TO_RETRIEVE =
      StringUtils.checkString(Configuration.getValue("save_only_for_set_attributes_to_retrieve"), "yes").equals("yes");

  /**
   * Set by prepareReturn: 0 after an add, 1 after a delete, 2 after a modify or an unchanged save,
   * and -1 for any other save result. this_ starts it at -1.
   */
  private int m_iItemStatus;

  /**
   * getId, getCatalogId, isLatest and the version stamps all read this row. The private
   * constructor leaves it null until cloneEntry or populateDetailByIdVersion assigns it.
   */
  private GenCtgItmItem m_dbItem;
  // List of GenCtgIcmItemCategoryMap representing an item's mappings to categories
  protected ArrayList m_itemToCategoryMappings;
  /**
   * A null value means the specs are not loaded yet, and getCategorySpecs fills it on first use.
   * addSpecsToPicture appends to it only when it is already loaded, and
   * removeAllExceptTheseCategories prunes specs that no mapping uses any more.
   */
  private ArrayList m_categorySpecs;
  /**
   * When true, mergeWithExistingItem folds the database version's mappings into this item's
   * mappings. removeAllExceptTheseCategories clears it, so explicit removals are not undone by
   * that merge. prepareReturn and populateDetailByIdVersion set it back to true.
   */
  private boolean m_mergeDbItemToCategoryMappings;
  /**
   * Linked items keyed by catalog id as a string. It stays null until getLinkedItemsFromDb or
   * setLinkedItems fills it.
   */
  private HashMap m_hmCtgIdToItemObject;
  /**
   * The same linked items keyed by catalog name; getLinkedItemByCatalogName reads from this map.
   */
  private HashMap m_hmCtgNameToItemObject;
  /**
   * Holds the rows built by the last call to getItemsLinkedToThisItem.
   */
  private ArrayList m_alGenItmObj;

  /**
   * When true, getCategorySpecs returns an empty list, so no category spec attributes take part in
   * the picture, the ordered lists or the spec id list.
   */
  protected boolean m_bIgnoreCategorySpecificAttributes;

  private ICatalog m_ctg;

  /**
   * Returns the live mapping list, not a copy, so a caller that changes the list changes this
   * item.
   */
  public ArrayList __getGenCtgIcms() {
    return m_itemToCategoryMappings;
  }

  /**
   * Counts the instance in MemoryMonitor under the class name; finalize decrements the same
   * counter, so the count follows the number of Items not yet collected.
   */
  private final void _init(AustinContext ctx) {
    m_ctx = ctx;
    MemoryMonitor.getAustinCounter().increment(CLASSNAME);
  }

  public void finalize() {
    MemoryMonitor.getAustinCounter().decrement(CLASSNAME);
  }

  /**
   * Flags the item as already looked up in the database and stores a clone as m_entryInDatabase.
   * getChangedEntryNodes and isNewItem work against that snapshot.
   */
  protected void setMemberVariableEntryInDBToMatchCurrentEntry() {
    m_oldEntryRetrievedFromDb = true;
    m_entryInDatabase = cloneEntry(false);
  }

  /**
   * Builds an Item in newCtg with a fresh id from Checks.checkItemId(null). Each mapping is
   * rebuilt with the new catalog and item id, version -1 and next version 999999999. Flags and the
   * spec list are copied, the new row gets an empty primary key, and copySpecDrivenAttributes
   * copies the attributes. An exception is logged, and whatever was built up to that point is
   * returned.
   */
  public IEntry cloneEntry(boolean bCloneAttr, IContainer newCtg) {
    Item i = null;
    ICatalog newC = (ICatalog) newCtg;
    try {
      i = new Item();
      i.setContainer(newC);
      i.m_ctx = this.getContext();
      int newId = Checks.checkItemId(null);
      int cloneId = newC.getId();
      int versionId = -1;
      int maxEndDate = 999999999;
      int companyId = this.getContext().getCompanyId();

      ArrayList cloneIcm = new ArrayList();
      GenCtgIcmItemCategoryMap icm = null;
      if (m_itemToCategoryMappings != null) {
        for (Iterator it = m_itemToCategoryMappings.iterator(); it.hasNext();) {
          icm = (GenCtgIcmItemCategoryMap) it.next();
          // Only the category tree id and the category id are taken from the source mapping;
          // company, catalog, item id and versions come from the clone.
          icm = new GenCtgIcmItemCategoryMap(companyId, cloneId, newId, icm.getCatTreeId(), icm.getCategoryId(), versionId, maxEndDate);
          cloneIcm.add(icm);
        }
      }
      i.m_itemToCategoryMappings = cloneIcm;
      // The clone gets its own list, but the list holds the same spec objects.
      i.m_categorySpecs = m_categorySpecs == null ? null : (ArrayList) m_categorySpecs.clone();
      i.m_mergeDbItemToCategoryMappings = m_mergeDbItemToCategoryMappings;
      i.m_bIgnoreCategorySpecificAttributes = m_bIgnoreCategorySpecificAttributes;
      i.m_bIncompletePicture = m_bIncompletePicture;
      String primaryKey = "";
      i.m_dbItem = new GenCtgItmItem(companyId, newId, cloneId, primaryKey, versionId, maxEndDate, "");
      copySpecDrivenAttributes(i, bCloneAttr);
    }
    catch (Exception e) {
      logger.error("Error cloning item", e);
    }
    return i;
  }

  public EntryTypeEnum getEntryType() {
    return EntryTypeEnum.ITEM_ENUM;
  }

  /**
   * When category attributes are ignored, the cache is replaced by an empty list on each call.
   * Otherwise the specs are loaded once: getCategorySpecIds queries the spec ids for the mapped
   * categories, and bulkGetSpecs reads them at this item's version. Later changes to the mappings
   * reach the cache through addSpecsToPicture and removeAllExceptTheseCategories, not through a
   * reload.
   */
  public ArrayList getCategorySpecs() throws AustinException {
    String PERF_LOG_TAG = "Item::getCategorySpecs";
    getContext().getPerfLog().beginIteration(PERF_LOG_TAG);
    if (m_bIgnoreCategorySpecificAttributes) {
      m_categorySpecs = new ArrayList();
    }
    if (m_categorySpecs == null) {
      int[] specIds = getCategorySpecIds();
      m_categorySpecs = getContext().getCatalogMgr().bulkGetSpecs(specIds, getVersionId());
    }
    getContext().getPerfLog().endIteration(PERF_LOG_TAG);

    return m_categorySpecs;
  }

  /**
   * Reads the value of the node that the catalog spec marks as primary key. For a missing or null
   * value, the method returns "" when the node's attribute type number is 15, throws when
   * pkRequired is true, and otherwise returns null. toDB passes the negation of bPKOptional here.
   */
  public String getPrimaryKey(boolean pkRequired) throws AustinException {
    INode primaryKeyNode = getCatalog().getSpec().getPrimaryKeyNode();
    AttrValue av = getAttributeValue(primaryKeyNode.getId());
    if (av == null || av.isNull()) {
      if (15 == primaryKeyNode.getAttrType().num) {
        return "";
      }
      else if (pkRequired) {
        throw new AustinException("primary key is empty!");
      }
      else {
        return null;
      }
    }
    return av.toString();
  }

  /**
   * A missing key throws here, except for the type-15 case, which yields "".
   */
  public String getPrimaryKey()  throws AustinException
  {
    return getPrimaryKey(true);
  }

  /**
   * Goes through the node's path, so the catalog-prefix routing in getAttributeValuesUsingPath
   * applies to this call as well.
   */
  public ArrayList getAttributeValues(int nodeId) throws AustinException {
    INode n = getNode(nodeId);
    return getAttributeValuesUsingPath(n.getPath());
  }

  /**
   * Finds the node for dstSpecAttrPath in the destination spec and turns it into a full id. The
   * map's attribute map turns that into the source full id, and getAttributeValueUsingFullId then
   * reads the value from this item or from a linked item. Returns null when the path is unknown to
   * the spec or has no mapping.
   */
  public AttrValue getAttributeValueForMappedSpecAttributePath(ISpecMap map,
      String dstSpecAttrPath) throws AustinException {
    Node dstAttrNode = (Node) map.getDstObject().getSpec().getPathMap().get(dstSpecAttrPath);
    if (dstAttrNode == null) {
      return null;
    }

    String attrMapEntryKey = dstAttrNode.getFullId(map.getDstObject());
    String attrMapEntryValue = (String) map.getAttributeMap().get(attrMapEntryKey);
    if (attrMapEntryValue == null) {
      return null;
    }
    return getAttributeValueUsingFullId(map.getSrcObject().getId(), attrMapEntryValue);
  }

  /**
   * Works like getAttributeValueForMappedSpecAttributePath but returns every occurrence; the null
   * cases are the same.
   */
  public ArrayList getAttributeValuesForMappedSpecAttributePath(ISpecMap map,
      String dstSpecAttrPath) throws AustinException {
    Node dstAttrNode = (Node) map.getDstObject().getSpec().getPathMap().get(dstSpecAttrPath);
    if (dstAttrNode == null) {
      return null;
    }

    String attrMapEntryKey = dstAttrNode.getFullId(map.getDstObject());
    String attrMapEntryValue = (String) map.getAttributeMap().get(attrMapEntryKey);
    if (attrMapEntryValue == null) {
      return null;
    }
    return getAttributeValuesUsingFullId(map.getSrcObject().getId(), attrMapEntryValue);
  }

  /**
   * Concatenates each category spec's ordered attributes in the order that getCategorySpecs
   * returns the specs, skipping null entries. The result is empty when category attributes are
   * ignored.
   */
  public ArrayList getOrderedCategorySpecificAttributeList() throws AustinException {
    // Place all category specific attributes in a list.
    ArrayList ar = new ArrayList();
    ArrayList specs = getCategorySpecs();
    for (int i = 0; i < specs.size(); i++) {
      ISpec spec = (ISpec) specs.get(i);
      if (spec != null) {
        ar.addAll(spec.getOrderedAttributeList());
      }
    }
    return ar;
  }

  /**
   * Like getOrderedCategorySpecificAttributeList, but collects nodes instead of attributes.
   */
  public ArrayList getOrderedCategorySpecificAttributeNodeList() throws AustinException {
    // Place all category specific attributes in a list.
    ArrayList ar = new ArrayList();
    ArrayList specs = getCategorySpecs();
    for (int i = 0; i < specs.size(); i++) {
      ISpec spec = (ISpec) specs.get(i);
      if (spec != null) {
        ar.addAll(spec.getOrderedAttributeNodeList());
      }
    }
    return ar;
  }

  /**
   * Catalog spec nodes come first and category spec nodes follow, so positions in this list match
   * the order of getOrderedAttributeList.
   */
  public ArrayList getOrderedAttributeNodeList() throws AustinException {
    // First, place the catalog attributes in a list.
    ArrayList ar = new ArrayList();
    ICatalog ic = getCatalog();
    ISpec s = ic.getSpec();
    ar.addAll(s.getOrderedAttributeNodeList());

    // Second, place all the category attributes in the list.
    ar.addAll(getOrderedCategorySpecificAttributeNodeList());
    return ar;
  }

  public ArrayList getOrderedAttributeList() throws AustinException {
    ArrayList ar = new ArrayList();
    ICatalog ic = getCatalog();
    ISpec s = ic.getSpec();
    ar.addAll(s.getOrderedAttributeList());
    ar.addAll(getOrderedCategorySpecificAttributeList());
    return ar;
  }

  /**
   * Concatenates each category spec's ordered paths in spec order.
   */
  public ArrayList getOrderedCategorySpecificAttributePathList() throws AustinException {
    // Place all category specific attributes in a list.
    ArrayList ar = new ArrayList();
    ArrayList specs = getCategorySpecs();
    for (int i = 0; i < specs.size(); i++) {
      ar.addAll(((ISpec) specs.get(i)).getOrderedAttributePathList());
    }
    return ar;
  }

  /**
   * Catalog spec paths come first, then the category spec paths from
   * getOrderedCategorySpecificAttributePathList.
   */
  public ArrayList getOrderedAttributePathList() throws AustinException {

    // First, place the catalog attributes in a list.
    ArrayList ar = new ArrayList();
    ICatalog ic = getCatalog();
    ISpec s = ic.getSpec();
    ar.addAll(s.getOrderedAttributePathList());

    // Second, place all the category attributes in the list.
    ar.addAll(getOrderedCategorySpecificAttributePathList());

    return ar;
  }

  /**
   * Delegates to the map; none of this item's state is used.
   */
  public ArrayList getOrderedMappedSpecAttributePathList(ISpecMap map) throws AustinException {
    return map.getOrderedMappedSpecAttributePathList();
  }

  /**
   * Writes the id straight into the row; toDB assigns a sequence id this way, and delete resets
   * the id this way.
   */
  public void setId( int id )
  {
    m_dbItem.setId(id);
  }


  /**
   * Stores the key as an attribute value typed by the primary key node. The row's primary key
   * column is written only at insert time, from getPrimaryKey.
   */
  public void setPrimaryKey(String s) throws AustinException
  {
    INode primaryKeyNode = getCatalog().getSpec().getPrimaryKeyNode();
    setAttributeValue(primaryKeyNode.getId(), new AttrValue(s, primaryKeyNode.getAttrType()));
  }

  public void setNextVersionId(int next_version_id)
  {
    m_dbItem.setNextVersionId(next_version_id);
  }

  public void setMergeDbIcmFlag(boolean bMergeDbICM)
  {
    m_mergeDbItemToCategoryMappings = bMergeDbICM;
  }

  /**
   * The behaviour depends on the map type. For file-spec maps, path is a source path: reverseGet
   * finds every destination attribute fed by it, and each one present on this item receives the
   * value, or the node default when the value is null. For catalog-spec-to-market-spec maps, path
   * is a destination path mapped forward to a single source attribute, and an unmapped path fails
   * the assertion. Catalog-to-catalog maps and any other type leave the item unchanged.
   */
  public void setAttributeForMappedSpecAttributePath(ISpecMap map,
      String path, String value) throws AustinException {

    if (SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db.equals(map.getType()) ||
        SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db.equals(map.getType())) {
      Node srcNode = (Node) map.getSrcObject().getSpec().getPathMap().get(path);
      if (srcNode != null) {
        String attrMapKey = srcNode.getFullId(map.getSrcObject());
        // One source column can feed several attributes, so every destination full id is handled
        // in turn.
        Object dstMapEntry[] = map.getAttributeMap().reverseGet(attrMapKey);
        if (dstMapEntry != null) {
          for (int i = 0; i < dstMapEntry.length; i++) {
            int dstAttrId = Node.getIdFromFullId((String) dstMapEntry[i]);
            INode attrNode = getNode(dstAttrId);
            if (attrNode != null) {
              AttrValue attrValue =
                  new AttrValue(value, attrNode.getAttrType());
              // if the value is null, check to see if there is a default value
              String dflt = attrNode.getDefaultValue();
              // A default that is an empty string counts as no default.
              if (attrValue.isNull() &&
                  dflt != null && !"".equals(dflt))
                attrValue = new AttrValue(dflt, attrNode.getAttrType());

              // if we still have null, then coerce the type to the correct one.
              if (attrValue.isNull())
                attrValue = AttrValue.getAttrValue(attrNode.getAttrType(), true);

              setAttributeValue(dstAttrId,attrValue);

            }
          }
        }
      }
    }
    else if (SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db.equals(map.getType())) {
      Node dstAttr = (Node) map.getDstObject().getSpec().getPathMap().get(path);
      if (dstAttr != null) {
        String attrMapKey = dstAttr.getFullId(map.getDstObject());
        String attrMapValue = (String) map.getAttributeMap().get(attrMapKey);
        // Fails with a message naming the path and key when the destination attribute has no
        // source mapping.
        Assertion.failIfNot(attrMapValue != null, getContext(),
            ResourceList.CATALOG_ERROR_ATTEMPTED_TO_SET_VALUE_FOR_UNMAPPED_ATTRIBUTE,
            new Object[] {path, attrMapKey});
        int attrId = Node.getIdFromFullId(attrMapValue);
        INode node = getNode(attrId);
        if (node != null) {
          setAttributeValue(attrId, new AttrValue(value, node.getAttrType()));
        }
      }
    }
    else if (SpecMapType.CATALOG_CATALOG_MAP_ENUM.db.equals(map.getType())) {
      // nothing is set for catalog to catalog maps
    }
  }

  /**
   * Replaces only the id-keyed map; getLinkedItems reloads from the database only while this map
   * is null.
   */
  protected void setLinkedItems(HashMap hmLinkedItems) {
    m_hmCtgIdToItemObject = hmLinkedItems;

  }

  /**
   * Replaces only the name-keyed map that getLinkedItemByCatalogName reads.
   */
  protected void setCtgNameToLinkedItemHashMap(HashMap hmCtgNameToItem){

    m_hmCtgNameToItemObject = hmCtgNameToItem;
  }

  /**
   * Only the catalog spec's unique nodes count; category specs are not consulted.
   */
  public ArrayList getUniqueAttributes() throws AustinException
  {
    return getCatalog().getSpec().getUniqueNodes();
  }

  // Builds a subquery selecting the items that share one of this item's unique attribute values.
  private final StringBuffer getUniqueKeysQueryString() throws AustinException
  {
    StringBuffer query = new StringBuffer();

    // Restricts to attribute rows of this catalog that are valid at the catalog's version, meaning
    // the version is at most that version and the next version is at least that version.
    String textForQueryorQueryXml =
        "\n                    SELECT ita_item_id " +
        "\n                      FROM tctg_ita_item_attributes " +
        "\n                     WHERE ita_catalog_id = " + getCatalog().getId() +
        "\n                       AND ita_version_id <= " + getCatalog().getVersionId() +
        "\n                       AND ita_next_version_id >= " + getCatalog().getVersionId() +
        "\n                       AND ( ";

    query.append(textForQueryorQueryXml);

    // For each unique node with a known column type, a clause "( column = value AND ita_node_id =
    // id )" is added when the item holds a non-null value. The primary key node needs only an
    // existing value. The clauses are joined by OR; for example, key "72" on node 10 and value 5
    // on node 11 give two clauses.
    ArrayList alNodes = getUniqueAttributes();
    int itemAdded = 0;
    for (int j = 0; j < alNodes.size(); j++)
    {
      INode node = (INode) alNodes.get(j);
      if(null != node)
      {
        BasicTypeEnum attrType = node.getAttrType();
        if(null != attrType)
        {
          DbTypeEnum theDbType = AttrValue.getDbTypeFor(attrType);
          AttrValue attrVal = getAttributeValue(node.getId());
          // make sure that the attribute exists in the item as well
          if ((node.isPrimaryKey() && theDbType != null && attrVal != null) || (theDbType != null && attrVal != null &&
                                      !attrVal.isNull()))
          {
            // The post-increment makes only the first clause start with spaces; each later clause
            // starts with OR.
            textForQueryorQueryXml = (itemAdded++ == 0? "   " : "\n OR" )+
                " ( " + AttrValue.getColumnNameForType(theDbType) + " = " +
                AttrValue.stringToColumnExact(theDbType, attrVal.toString()) +
                " AND ita_node_id = " + node.getId()+ " ) ";

            query.append(textForQueryorQueryXml);
          }
        }
      }
    }

    textForQueryorQueryXml = "\n                            ) ";
    query.append(textForQueryorQueryXml);

    return query;
  }

  /**
   * Selects the items of i's catalog valid at version whose id appears among items sharing any
   * unique value with i, then loads each one in full at that version. Returns null when nothing
   * matches. An item that is already saved matches its own values too.
   */
  public Item[] getByUniqueKeysVersion(AustinContext ctx, Item i, int version) throws AustinException
  {
    String textForQueryorQueryXml =
        "\n SELECT * " +
        "\n   FROM tctg_itm_item " +
        "\n  WHERE itm_catalog_id = " + i.getCatalog().getId() +
        "\n    AND itm_version_id <= " + version +
        "\n    AND itm_next_version_id >= " + version +
        "\n    AND itm_id in ( \n" + i.getUniqueKeysQueryString() +
        "\n                  ) ";

    IQuery qi = ctx.getDBContext().newQuery(textForQueryorQueryXml);

    logger.debug("getByUniqueKeysVersion query is ["+qi+']');

    GenCtgItmItem [] itms = (GenCtgItmItem [])qi.execute(GenCtgItmItemTable.inst());

    if (itms == null || itms.length == 0)
      return null;

    Item[] arrItem = new Item[itms.length];

    for (int id=0; id < itms.length; id++)
    {
      arrItem[id] = populateDetailByIdVersion(ctx, i.getCatalog(),  itms[id], version);
    }

    return arrItem;
  }

  /**
   * Reads the row by primary key with both version bounds set to version, then loads its details;
   * the result is null when no row matches.
   */
  public static Item getByPrimaryKeyVersion(AustinContext ctx, ICatalog ctg, String pk, int version) throws AustinException
  {
    return populateDetailByIdVersion(ctx, ctg, GenCtgItmItemTable.getByPrimaryKeyVersion(ctx, ctx.getCompanyId(), ctg.getId(), pk, version, version), version);
  }

  /**
   * Same as getByPrimaryKeyVersion but looks the row up by item id within the catalog.
   */
  public static Item getByIdVersion(AustinContext ctx, ICatalog ctg, int item_id, int version) throws AustinException
  {
    return populateDetailByIdVersion(ctx, ctg, GenCtgItmItemTable.getByIdCtgVersion (ctx, ctx.getCompanyId(), ctg.getId(), item_id, version, version), version);
  }

  /**
   * For a non-null row, builds the item and runs two queries into one EntryDataSet: the mappings
   * and the attribute rows valid at version. When the catalog names attributes to retrieve, the
   * attribute query is limited to those node ids, and fixInStatementMaxExpression splits a long IN
   * list. The entry data for the item id then supplies the mappings and builds the picture.
   * Returns null when itm is null.
   */
  public static Item populateDetailByIdVersion(AustinContext ctx, ICatalog ctg, GenCtgItmItem itm, int version) throws AustinException
  {
    ctx.getPerfLog().beginIteration("ITEM::POPULATE_DETAIL_BY_VERSION");
    Item item = null;

    if (itm != null)
    {
      item = new Item();
      item.m_ctx = ctx;
      item.setContainer(ctg);
      item.setColAreaInfoString(itm.getCollabInfo());
      item.m_dbItem = itm;

      int[] iParameters = null;
      String[] sParameters = null;


      IQuery qi;
      // The order of company, item id and the version given twice must match the bind positions of
      // the XML query.
      iParameters = new int[]{ctx.getCompanyId(),
          item.getId(), version, version};
      EntryDataSet empl = new EntryDataSet(false);
      qi = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_GETBYITEMVERSION,
                                       iParameters, sParameters);
      qi.setErrMsg("Failed to get ICM for item");
      qi.execute(empl.getICMProcessor());

      Set viewAttrsToRetrieve = ctg.getAttributesToRetrieve();
      // Instantiate item attributes by querying db.
      if (viewAttrsToRetrieve == null || viewAttrsToRetrieve.size() == 0) {
        iParameters = new int []{ctx.getCompanyId(),
            item.getId(), version, version};
        qi = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_GETBYITEMVERSION,
                                         iParameters, sParameters);

      } else {
        String query = "\n SELECT *" +
            "\n   FROM tctg_ita_item_attributes" +
            "\n  WHERE ita_company_id = " + ctx.getCompanyId() +
            "\n    AND ita_item_id = " + item.getId() +
            "\n    AND ita_version_id <= " + version +
            "\n    AND ita_next_version_id >= " + version   +
            "\n    AND " + DelimitedStringTools.fixInStatementMaxExpression("ita_node_id in", ctg.getAttributesToRetrieveAsString(), false);
        qi = ctx.getDBContext().newQuery(query);
      }
      qi.setErrMsg("Failed to get ITA for item");
      qi.execute(empl.getProcessor());

      // Must run before getEntryData, so that inherited values are part of the data the picture is
      // built from.
      if (ctg.hasInheritanceRulesDefined())
        InheritanceEntryDataPopulator.processInheritanceForItem(ctx, ctg, empl, item.getId(), version);

      EntryData ed = empl.getEntryData(item.getId());

      // Set up item to category map and flag to merge db version
      item.m_itemToCategoryMappings = ed.getICM();
      // True here, so a later mergeWithExistingItem folds in the database version's mappings.
      item.setMergeDbIcmFlag(true);

      ctx.getPerfLog().beginIteration("ITEM::BUILD_ENTRY");
      item.buildEntryPicture(ed);
      ctx.getPerfLog().endIteration("ITEM::BUILD_ENTRY");
    }
    ctx.getPerfLog().endIteration("ITEM::POPULATE_DETAIL_BY_VERSION");
    return item;
  }


  /**
   * Saves every persisted attribute row of the item in one batch.
   * prepareEntryForSaveWithMultiValueInheritance runs first, and rebuildSaveOrdering puts parents
   * before their children by path, because rows carry order and parent order. Afterwards
   * rebuildOrdering restores display order. Returns the number of rows inserted.
   */
  private final int insertAttributes() throws AustinException
  {
    String PERF_LOG_TAG = "Item::insertAttributes";
    getContext().getPerfLog().beginIteration(PERF_LOG_TAG);
    int iRowsInserted = 0;
    getContext().getDBContext().useBatch();
    // Do any inheritance restoring, multi-value restoring, etc.
    prepareEntryForSaveWithMultiValueInheritance();
    // rebuild the order so that subparents are in order of the path
    rebuildSaveOrdering();
    // Visit all the attributes and insert them.
    TreeSet aset = getAttributeSet(NodeExistenceComparator.inst, true, false); // for sibling saving, we need to get attributes ordered by position
    for( Iterator i = aset.iterator(); i.hasNext(); )
    {
      // A parent order of -1 marks an inheritance rule entry; those, inherited values and
      // non-persisted nodes get no row.
      EntryNode en = (EntryNode) i.next();
      // If the order is -1, then this is an inheritance rule
      // don't save inherited or non-persisted values
      if (en.getParentOrder() == -1 || en.isValueInherited() ||
          en.getNode().isNonPersisted()) {
        continue;
      }

      // when saving only attributes to retrieve, if attibutes to retrieve are set and this isn't one of them, don't save
      if (SAVE_ONLY_FOR_SET_ATTRIBUTES_TO_RETRIEVE) {
        Set attribsToRet = getContainer().getNodeIdsToRetrieve();
        // Applies only while the setting is on and the container names node ids to retrieve; a
        // null set means every attribute is saved.
        if (attribsToRet != null && !(attribsToRet.contains(new Integer(en.getNode().getId())))) {
          continue;
        }
      }

      AttrValue av = null;

      if (en.hasLocalizedValue()) {
        av = en.getLocalizedValue();
      }

      // add row
      boolean bInsert = false;

      // && binds tighter than ||, so a row is written for any node with more than one allowed
      // occurrence, even with no value, or for any other node holding a non-null localized value.
      if (en.getNode().getMaxOccurrence() > 1 || av != null && !av.isNull()) {
        bInsert = true;
      }

      if (bInsert) {
        // The row takes the item row's current version range and the node's order and parent
        // order; populateIta then fills the value columns from av.
        GenCtgItaItemAttributes ita = new GenCtgItaItemAttributes(getContext().getCompanyId(),
            getCatalog().getId(),
            getId(),
            en.getId(),
            Checks.checkItemAttrValueNumeric(null),
            null,
            null,
            getDBItem().getVersionId(),
            getDBItem().getNextVersionId(),
            en.getOrder(),
            en.getParentOrder()
                                                             );
        if (av != null) {
          av.populateIta(ita);
        }

        GenCtgItaItemAttributesTable.insert(getContext(), ita);
        iRowsInserted++;
      }
    }
    getContext().getDBContext().commitBatch();
    getContext().getPerfLog().endIteration(PERF_LOG_TAG);
    // now rebuild the display order, since the save ordering sorted the nodes by path
    rebuildOrdering();
    return iRowsInserted;
  }

  /**
   * Only an item with no id yet takes iVid as version and 999999999 as next version here; update
   * sets both itself beforehand. The primary key and collaboration info are refreshed on every
   * call before the item row and then the attribute rows are written.
   */
  private final int insert(int iVid, String pk) throws AustinException{
    int iRowsInserted = 0;
    if (getId() <= 0) {
      m_dbItem.setVersionId(iVid);
      m_dbItem.setNextVersionId(999999999);
    }

    m_dbItem.setPrimaryKey(pk);
    m_dbItem.setCollabInfo(this.getColAreaInfoString());

    iRowsInserted += GenCtgItmItemTable.insertAll(getContext(), m_dbItem);
    iRowsInserted += insertAttributes();

    return iRowsInserted;
  }

  /**
   * Removes the item's mappings at iVid and calls updateItaNumValueByTypeAndNextVersion with
   * Double.MIN_VALUE and the relationship type. If the row was created at iVid, the item and
   * attribute rows are deleted outright. If it was created earlier, they are closed with next
   * version iVid - 1; for example, an item at version 5 deleted at 7 ends with next version 6. A
   * row newer than iVid throws with save result -1.
   */
  private final int delete(int iVid)  throws AustinException
  {
    int iRowsAffected = 0;
    int iPrevVid = iVid - 1;

    iRowsAffected += ItemCategoryMapDb.deleteByItemId(getContext(), m_dbItem.getId(), iVid);
    iRowsAffected += QueryExec.updateItaNumValueByTypeAndNextVersion(getContext(), Double.MIN_VALUE,
                                                                     getContext().getCompanyId(), getId(), getContext().getCompanyId(),
                                                                     SchemaFacetEnum.TYPE_ENUM.db,
                                                                     BasicTypeEnum.RELATIONSHIP_ENUM.db, 999999999,
                                                                     999999999,
                                                                     999999999, 999999999);

    if (iVid == m_dbItem.getVersionId()) // same version
    {
      // just delete the items and attributes
      iRowsAffected += GenCtgItmItemTable.delByIdVersion(m_ctx, getCompanyId(), getId(), iVid, 999999999);
      iRowsAffected += GenCtgItaItemAttributesTable.delByItemVersion(m_ctx, getCompanyId(), getId(), iVid, 999999999);

      // Any affected row yields save result 1 and clears the id; no affected rows yields 4, which
      // prepareReturn turns into item status -1.
      if (iRowsAffected > 0) {
        setSaveResult(1);
        setId(Checks.checkItemId(null));
        setOldEntry(null); // so that the item is as if it has completed a round trip from the database
      }
      else {
        setSaveResult(4);
      }
    }
    else if (m_dbItem.getVersionId() < iVid) // other versions exists
    {
      // just close the item and attribute versions.
      iRowsAffected += updateItmItaNextVersion(getContext(), getCompanyId(), getId(), iPrevVid, 999999999, null);

      if (iRowsAffected > 0) {
        setSaveResult(1);
        setId(Checks.checkItemId(null));
        setOldEntry(null); // so that the item is as if it has completed a round trip from the database
      }
      else {
        setSaveResult(4);
      }
    }
    else  {
      setSaveResult(-1);
      throw new AustinException(getContext().getMessage(ResourceList.CATALOG_ERROR_INVALID_ITEM_VERSION_DELETION,
                                                        new Object[]{"" + getVersionId(), "" + iVid}));
    }

    return iRowsAffected;
  }

  /**
   * With a row created at iVid, the rows of iVid are deleted and rewritten. With an older row,
   * attribute rows of iVid are deleted, the open item and attribute rows are closed at iVid - 1,
   * and fresh rows are inserted. For example, an item at 3 saved at 8 leaves old rows with next
   * version 7 and new rows at 8. A row newer than iVid fails the assertion.
   */
  private final int update(int iVid, String pk)  throws AustinException{
    int iRowsAffected = 0;
    int iPrevVid = iVid - 1;

    if (iVid == m_dbItem.getVersionId()) // same version
    {
      // Delete attributes in the same version and re-add it
      iRowsAffected += GenCtgItmItemTable.delByIdVersion(getContext(), getContext().getCompanyId(), getId(), iVid, 999999999);
      iRowsAffected += GenCtgItaItemAttributesTable.delByItemVersion(getContext(), getContext().getCompanyId(), getId(), iVid, 999999999);
      iRowsAffected += GenCtgIcmItemCategoryMapTable.delByItemVersion(getContext(), getContext().getCompanyId(), getId(), iVid, 999999999);
      // Open mapping rows from earlier versions are closed at iVid - 1 before insertCategoryMap
      // writes the new set.
      iRowsAffected += updateIcmNextVersion(getContext(), getCompanyId(), getId(), iVid - 1, 999999999);
      m_dbItem.setVersionId(iVid);
      m_dbItem.setNextVersionId(999999999);
      iRowsAffected += insert(iVid, pk);
      iRowsAffected += insertCategoryMap();
    }
    else if (m_dbItem.getVersionId() < iVid) // other versions exists
    {
      // Add the values in a new version and close the old ones
      iRowsAffected += GenCtgItaItemAttributesTable.delByItemVersion(getContext(), getContext().getCompanyId(), getId(), iVid, 999999999);
      // Passing the retrieve subquery means that, when the setting is on, only the retrieved
      // attributes are closed; attributes that were not loaded keep their open rows.
      iRowsAffected += updateItmItaNextVersion(getContext(), getCompanyId(), getId(), iPrevVid, 999999999, getContainer().getNodeIdsToRetrieveSubQuery());
      iRowsAffected += GenCtgIcmItemCategoryMapTable.delByItemVersion(getContext(), getContext().getCompanyId(), getId(), iVid, 999999999);
      iRowsAffected += updateIcmNextVersion(getContext(), getCompanyId(), getId(), iVid-1, 999999999);

      m_dbItem.setVersionId(iVid);
      m_dbItem.setNextVersionId(999999999);
      iRowsAffected += insert(iVid, pk);
      iRowsAffected += insertCategoryMap();
    }
    else
    {

      Assertion.failIfNot(false, getContext(),
                          ResourceList.CATALOG_ERROR_INVALID_ITEM_VERSION_UPDATE,
                          new Object[]
                          {""+getVersionId(),""+iVid});
      return -1;
    }

    return iRowsAffected;
  }
  /**
   * Result 0 gives item status 0 and result 1 gives 1; results 2 and 3 both give 2, and any other
   * result gives -1. For results 0 to 3, the method runs the post-save script, snapshots the entry
   * as the database baseline, re-enables the mapping merge and enqueues an added, deleted or
   * modified event naming the primary key and catalog. Lookup catalogs get their timestamp
   * refreshed on 0, 1 or 2.
   */
  private final int prepareReturn() throws AustinException
  {
    String PERF_LOG_TAG = "Item::prepareReturn";
    // Assign the process status
    getContext().getPerfLog().beginIteration(PERF_LOG_TAG);
    // save results: 0 = added, 1 = deleted, 2 = modified, 3 = nothing changed
    switch (getSaveResult()) {
    case 0:
    case 2:
    case 1:
    case 3:
      switch (getSaveResult()) {
      case 0:
      case 1:
        setItemStatus(getSaveResult());
        break;
      default:
        setItemStatus(2);
      }
      runPostSaveScript();
      setMemberVariableEntryInDBToMatchCurrentEntry();
      setMergeDbIcmFlag(true);

      if(getSaveResult() == 1)
        Enqueue.enQueueItemDeleted(getContext(), "Item <b>" + getPrimaryKey() + "</b> successfully deleted from <b>" +
                                   getCatalog().getName() + "</b>", getCatalog().getName());
      if(getSaveResult() == 0)
        Enqueue.enQueueItemAdded(getContext(), "Item <b>" + getPrimaryKey() + "</b> successfully added to <b>" +
                                 getCatalog().getName() + "</b>", getCatalog().getName());
      if(getSaveResult() == 2)
        Enqueue.enQueueItemModified(getContext(), "Item <b>" + getPrimaryKey() + "</b> successfully modified in <b>" +
                                    getCatalog().getName() + "</b>", getCatalog().getName());
      break;
    default:
      setItemStatus( -1);
    }
    int iSaveResult = getSaveResult();

    // lookup tables record the time of their last change
    if ( getCatalog().isLkp() &&
        (iSaveResult == 1 ||
         iSaveResult == 0    ||
         iSaveResult == 2)) {
      MutableLookupTable.updateLkpTimestamp(m_ctx, getCatalog().getId());
    }
    getContext().getPerfLog().endIteration(PERF_LOG_TAG); // perf log
    return getSaveResult();
  }

  /**
   * Uses a throw-away validation list, so validation messages from this overload cannot be read by
   * the caller.
   */
  public int toDB(int dbAction /*DatabaseActionEnum.* */)
      throws AustinException {
    return toDB(dbAction, new ArrayList(), true);
  }

  public int toDB(DatabaseActionEnum action, List validation) throws AustinException {
    return toDB(action.num, validation);
  }

  /**
   * Passes -3 as the version for the reservation row that toDB writes and removes.
   */
  public int toDB(int action, List validation) throws AustinException {
    return toDB(action, validation, true, false, -3);
  }

  public int toDB(int action, List validation, int vid) throws AustinException {
    return toDB(action, validation, true, false, vid);
  }

  public int toDB(int action, List validation, boolean bValidate) throws AustinException {
    return toDB(action, validation, bValidate, false, -3);
  }

  public int toDB(int action, List validation, boolean bValidate, boolean bPKOptional) throws AustinException {
    return toDB(action, validation, bValidate, bPKOptional, -3);
  }

  /**
   * The flow is: reject duplicated subspecs with result 7, require the latest version, populate
   * the entry, read the key and assign a sequence id to a new item. Then reserve the row, and
   * either delete after locks or validate, lock and update. Every path that reaches the
   * reservation ends in prepareReturn, and the finally blocks remove the reservation and restore
   * the id when needed.
   */
  public int toDB(int action, List validation, boolean bValidate, boolean bPKOptional, int vid) throws AustinException
  {
    // An item that starts with id -1 gets a sequence id below; unless a successful insert or
    // update clears this flag, the outer finally puts the id back to -1.
    boolean bReset = false;
    if (getId() == -1) {
      bReset = true;
    }

    try {
      if (getSubspecDuplicated()) {
        validation.add(new ValidationError(m_ctx, "Duplicated Subspec ["
                                          + getDuplicatedAttributesDisplayString() + ']'));
        setSaveResult(7);
        return getSaveResult();
      }
      // return code. <0=error, 0=insert, 1=delete, 2=modify
      DatabaseActionEnum dba = DatabaseActionEnum.getEnumFromIntValue(action);

      String PERF_LOG_TAG = "Item::toDB";
      getContext().getPerfLog().beginIteration(PERF_LOG_TAG);

      // Only an item whose catalog is latest and whose row has next version 999999999 passes, as
      // isLatest shows.
      Assertion.failIfNot(isLatest()
                          , getContext()
                          , ResourceList.CATALOG_ERROR_ONLY_LATEST_VERSION_CAN_BE_UPDATED
                          , null
                          );

      // Starting at -1 means any path that sets no other result reports failure.
      setSaveResult(-1);

      // The populator fills the attributes before the primary key is read from them.
      getContainer().getEntryPopulator().populateEntry(this);

      String pk = null;
      pk = getPrimaryKey(!bPKOptional);

      int iCurVid = getCurrentVersion(); // use the reserved wall clock time instead

      // An id of zero or below forces an insert whatever action the caller asked for.
      if (getId() <= 0) {
        // set up this new guy first
        m_dbItem.setId(GenCtgItmItemTable.getSequence(getContext()));
        dba = DatabaseActionEnum.INSERT_ENUM;
      }

      int id = getId();
      try
      {
        // reserve the item row with a temporary next version (-2); failing here means the item is in use
        try{
          GenCtgItmItemTable.insertAll(m_ctx, new GenCtgItmItem(m_ctx.getCompanyId(), id, getContainer().getId(), pk,
                                                                vid, -2, ""));
        }
        catch(AustinException e)
        {
          // A failed reservation is reported as a lock that was not acquired, and the save ends
          // through prepareReturn with -1.
          LockInfo arrLockInfo = new LockInfo(this, 1);
          arrLockInfo.setAcquired(false);
          validation.add(new ValidationError(m_ctx, arrLockInfo.toString(m_ctx)));
          setSaveResult(-1);
          return prepareReturn();
        }
        // register a lock row for a new item
        if (dba == DatabaseActionEnum.INSERT_ENUM) {
          GenUtlLckLockTable.insertAll(m_ctx, new GenUtlLckLock(getId(), LockObjectEnum.ITEM_ENUM.db, "M", 0));
        }

        // getRequiredLocks returns null when every lock is held; otherwise the lock it could not
        // get is reported as a validation error.
        if (dba.num == DatabaseActionEnum.DELETE_ENUM.num) {
          LockInfo liRequired = getRequiredLocks(m_ctx.getDBContext().getLockingContext(), dba, true);

          if (liRequired == null) {
            // if any one of the column areas have any check-outs, make it unavailable
            String s = getColAreaInfoString();
            if (s != null && !"".equals(s)) {
              setSaveResult(5);
              int iResult = prepareReturn();
              getContext().getPerfLog().endIteration(PERF_LOG_TAG);
              return iResult;
            }
            else {
              delete(iCurVid);
              int iResult = prepareReturn();
              getContext().getPerfLog().endIteration(PERF_LOG_TAG);
              return iResult;
            }
          }
          validation.add(new ValidationError(m_ctx, liRequired.toString(m_ctx)));
          setSaveResult(-1);
          return prepareReturn();
        }

        // Validation runs only for actions other than delete, and its errors go into the caller's
        // list.
        if (!validate(validation)) {
          setSaveResult(-1);
          return prepareReturn();
        }

        // A feed delete reaches this point only after validation and reports "nothing changed"
        // without writing.
        if (dba.num == DatabaseActionEnum.FEED_DELETE_ENUM.num) {
          setSaveResult(3);
          return prepareReturn();
        }
        else if (dba.num == DatabaseActionEnum.INSERT_ENUM.num ||
                 dba.num == DatabaseActionEnum.UPDATE_ENUM.num ||
                 dba.num == DatabaseActionEnum.FEED_UPDATE_ENUM.num ||
                 dba.num == DatabaseActionEnum.FEED_REPLACE_ENUM.num) {
          // An action number of 5 counts as an insert. A feed replace whose number is not 5 leaves
          // the result at -1, so the lock check and update below are skipped.
          if (dba.num == DatabaseActionEnum.INSERT_ENUM.num ||
              5 == dba.num)
            setSaveResult(0);
          else if (dba.num == DatabaseActionEnum.UPDATE_ENUM.num ||
                   dba.num == DatabaseActionEnum.FEED_UPDATE_ENUM.num)
            setSaveResult(2);

          if (getSaveResult() != 3 &&
              getSaveResult() != -1) {
            // all is well, check locks
            LockInfo liRequired = getRequiredLocks(m_ctx.getDBContext().getLockingContext(), dba, true);

            if (liRequired != null) {
              validation.add(new ValidationError(m_ctx, liRequired.toString(m_ctx)));
              setSaveResult(-1);
              return prepareReturn();
            }

            // update also serves inserts: a new item's row has version -1 from the constructor,
            // which is below any current version, so update closes nothing and inserts.
            update(iCurVid, pk);
          }

          // mark the flag so that we know NOT to remove item if an exception occurs
          bReset = false;
          return prepareReturn();
        }
        else {
          setSaveResult(-1);
          return prepareReturn();
        }
      }
      finally
      {
        // Removes the reservation row with next version -2 on every exit from the inner block,
        // including the early returns.
        GenCtgItmItemTable.delByIdVersion(m_ctx, m_ctx.getCompanyId(), id, vid, -2);
        getContext().getPerfLog().endIteration(PERF_LOG_TAG);  // perf logging
      }

    }
    finally
    {
      if (bReset)
        setId(-1);
    }
  }

  /**
   * Merges the original entry's attribute set into this item's set through AbstractEntry's
   * mergeAttributes.
   */
  private final void mergeAttributes(DatabaseActionEnum action) throws AustinException
  {
    // Merge the attributes of the database version into this item.
    IEntry iOld = getOriginalEntry();
    mergeAttributes(this.getAttributeSet(), iOld.getAttributeSet());
  }

  /** Merge the updates into the item */
  private final void mergeICMs(Item iOld, DatabaseActionEnum action) throws AustinException
  {
    // Only action numbers 4, 5 and 6 merge. The result is the union by category id, and the old
    // mapping object is kept for ids both sides share. For example, this {10, 20} with old {20,
    // 30} gives {10, 20 from old, 30}, and diff {30} decides which specs are added.
    if (6 == action.num ||
        5 == action.num ||
        4 == action.num)
    {
      HashMap hm = new HashMap();
      HashMap diff = new HashMap();
      GenCtgIcmItemCategoryMap icm;

      for (int i=0; i< m_itemToCategoryMappings.size(); i++)
      {
        icm = (GenCtgIcmItemCategoryMap ) m_itemToCategoryMappings.get(i);
        hm.put(new Integer(icm.getCategoryId()).toString(), icm);
      }

      for (int i=0; i< iOld.m_itemToCategoryMappings.size(); i++)
      {
        icm = (GenCtgIcmItemCategoryMap ) iOld.m_itemToCategoryMappings.get(i);
        if (hm.containsKey(Integer.toString(icm.getCategoryId()))== false )
        {
          diff.put(new Integer(icm.getCategoryId()).toString(), icm);
        }
        hm.put(new Integer(icm.getCategoryId()).toString(), icm);
      }

      m_itemToCategoryMappings = new ArrayList();
      m_itemToCategoryMappings.addAll(hm.values());
      //Now add the specs from the added ICM to the picture.
      addSpecsToPicture(getCategorySpecIds(diff.values()));
    }
  }

  /**
   * Does nothing while the spec cache is unloaded, since getCategorySpecs will later load every
   * spec from the mappings. Otherwise, ids already cached are removed, the rest are read at the
   * item's version, and each new spec has its attribute subtree added to the entry before it joins
   * the cache.
   */
  private final void addSpecsToPicture(int[] anewSpecSSpecs) throws AustinException
  {
    if (m_categorySpecs != null)
    {
      MultiTypeList newSpecSSpecs = new MultiTypeList();
      for (int i=0; i<anewSpecSSpecs.length; i++)
      {
        newSpecSSpecs.addInt(anewSpecSSpecs[i]);
      }

      // Now figure out which ones are new and add those.
      MultiTypeList oldSpecIds = new MultiTypeList();
      for (int i=0; i<m_categorySpecs.size(); i++)
      {
        ISpec isp = (ISpec) m_categorySpecs.get(i);
        oldSpecIds.addInt(isp.getId());
      }

      newSpecSSpecs.removeAll(oldSpecIds);

      ArrayList specs = getContext().getCatalogMgr().bulkGetSpecs(newSpecSSpecs.toArrayInt(), getVersionId());

      ISpec sp;
      // make sure item can handle all the new categories
      for (int i = 0; i < specs.size(); i++)
      {
        sp = (ISpec) specs.get(i);
        addEntryNodeSubtreeForSpec(sp);
        m_categorySpecs.add(sp);
      }
    }
  }

  /**
   * Compares against the m_entryInDatabase snapshot taken by
   * setMemberVariableEntryInDBToMatchCurrentEntry.
   */
  public HashSet getChangedEntryNodes() throws AustinException
  {
    return getChangedEntryNodes(m_entryInDatabase);
  }

  public HashSet getChangedEntryNodes(boolean bGetEntireSubtree) throws AustinException
  {
    return getChangedEntryNodes(m_entryInDatabase, bGetEntireSubtree);
  }

  public boolean isEqualAttributes(Item i) throws AustinException
  {
    // Only this item's set uses NodeEqualityComparator, so contains tests nodes by that
    // comparator's notion of equality.
    TreeSet tsNew = i.getAttributeSet();
    TreeSet tsOld = getAttributeSet(NodeEqualityComparator.inst);


    if (tsNew.size() != tsOld.size())
      return false;

    for (Iterator it = tsNew.iterator(); it.hasNext();) {
      EntryNode en = (EntryNode) it.next();
      if (!tsOld.contains(en)) {
        return false;
      }
    }

    return true;
  }

  /**
   * hs collects categories that iOld has and this item lacks; hsOld collects categories this item
   * has and iOld lacks. For example, this {1} and old {1, 2} are equal for a new item but not for
   * a saved one.
   */
  public boolean isEqualICMs(Item iOld) throws AustinException
  {
    HashMap hm = new HashMap();
    HashMap hmOld = new HashMap();
    GenCtgIcmItemCategoryMap icm;

    for (int i=0; i< iOld.m_itemToCategoryMappings.size(); i++)
    {
      icm = (GenCtgIcmItemCategoryMap ) iOld.m_itemToCategoryMappings.get(i);
      hmOld.put(new Integer(icm.getCategoryId()).toString(), icm);
    }

    for (int i=0; i< m_itemToCategoryMappings.size(); i++)
    {
      icm = (GenCtgIcmItemCategoryMap ) m_itemToCategoryMappings.get(i);
      hm.put(new Integer(icm.getCategoryId()).toString(), icm);
    }

    HashSet hs = new HashSet();
    HashSet hsOld = new HashSet();
    hs.addAll(hmOld.keySet());
    hs.removeAll(hm.keySet());
    hsOld.addAll(hm.keySet());
    hsOld.removeAll(hmOld.keySet());

    // for a new item only mappings missing from the old item count
    int iSkipped = 0;
    if( getId() <= 0)
    {
	    boolean isEqual = false;
	    if (hsOld.size() == 0)
	      isEqual = true;

	    return isEqual;
    }
    else
    {
	    boolean isEqual = false;
	    if (hsOld.size() == 0 && hs.size() == 0)
	      isEqual = true;

	    return isEqual;
    }
  }

  /**
   * True only when the catalog is latest and the row's next version is 999999999.
   */
  public boolean isLatest()
  {
    boolean bLatest = false;
    if (getCatalog().isLatest() &&
        m_dbItem.getNextVersionId() == 999999999)
      bLatest = true;

    return bLatest;
  }

  /**
   * Collects the ids of the loaded category specs, skipping null entries, and loads the specs
   * first if needed.
   */
  public MultiTypeList getCategorySpecIdsList() throws AustinException
  {
    ArrayList specs = getCategorySpecs();
    ISpec spec;
    MultiTypeList mtl = new MultiTypeList();
    for (int i = 0; i < specs.size(); i++)
    {
      spec = (ISpec) specs.get(i);
      if (spec != null)
      {
        mtl.addInt(spec.getId());
      }
    }
    return mtl;
  }

  /**
   * True when the mapping list holds any entry.
   */
  public boolean hasCategories() throws AustinException
  {
    boolean hasCategories = false;
    if (m_itemToCategoryMappings.size() > 0)
      hasCategories = true;
    return hasCategories;
  }

  public boolean hasCategoriesForCategoryTreeId(int iCatTreeId) throws AustinException
  {
    GenCtgIcmItemCategoryMap icm;
    for (int i = 0; i < m_itemToCategoryMappings.size(); i++)
    {
      icm = (GenCtgIcmItemCategoryMap) m_itemToCategoryMappings.get(i);
      if (icm.getCatTreeId() == iCatTreeId)
        return true;
    }
    return false;
  }

  /**
   * Resolves the ids of every mapped category to full paths at the item's version through
   * Category.getFullPaths, passing the delimiter and both flags on.
   */
  public ArrayList getCategoryPaths(String sPathDelimiter,
                                    boolean bNeedPathForDeletedCtrs,
                                    boolean bNeedPathForDeletedCtgs) throws AustinException {
    MultiTypeList mtl = new MultiTypeList();
    GenCtgIcmItemCategoryMap icm;

    for (int i = 0; i < m_itemToCategoryMappings.size(); i++) {
      icm = (GenCtgIcmItemCategoryMap) m_itemToCategoryMappings.get(i);
      mtl.addInt(icm.getCategoryId());
    }

    return Category.getFullPaths(m_ctx, getVersionId(), mtl, sPathDelimiter,
                                 bNeedPathForDeletedCtrs, bNeedPathForDeletedCtgs);
  }

  /**
   * Works on database rows, not on an Item: it reads the item row and its mappings with both
   * version bounds at 999999999. Returns an empty list when either lookup returns null. The tree
   * filter applies unless iCatTreeId equals Checks.CATEGORY_TREE_ID_DEFAULT_VALUE.
   */
  public static ArrayList getCategoryPathsForPrimaryKey(AustinContext ctx,
                           String s_PrimaryKey,int iCatId,
                           int iCatTreeId, String sPathDelimiter,
                           boolean bNeedPathForDeletedCtrs,
                           boolean bNeedPathForDeletedCtgs) throws AustinException
  {
    ArrayList al = new ArrayList();
    int valid_for_company = ctx.getCompanyId();
    GenCtgItmItem itmItem = GenCtgItmItemTable.getByPrimaryKeyVersion(ctx, valid_for_company,
                                                                      iCatId, s_PrimaryKey, 999999999, 999999999);
    if( itmItem == null)
      return al;
    GenCtgIcmItemCategoryMap[] icmItem = GenCtgIcmItemCategoryMapTable.getByItemVersion(ctx, valid_for_company,itmItem.getId(), 999999999, 999999999);
    if( icmItem == null)
      return al;
    boolean bFilterOnCatTree = false;
    if(Checks.CATEGORY_TREE_ID_DEFAULT_VALUE != iCatTreeId)
      bFilterOnCatTree = true;

    GenCtgIcmItemCategoryMap icm;
    MultiTypeList mtl = new MultiTypeList();
    for (int i = 0; i < icmItem.length; i++)
    {
      icm = icmItem[i];
      if(bFilterOnCatTree)
      {
        if (icm.getCatTreeId() == iCatTreeId)
          mtl.addInt(icm.getCategoryId());
      }
      else
        mtl.addInt(icm.getCategoryId());

    }

    return Category.getFullPaths(ctx, 999999999, mtl, sPathDelimiter,
                                 bNeedPathForDeletedCtrs, bNeedPathForDeletedCtgs);
  }



  /**
   * Like getCategoryPaths, but keeps only mappings in the given category tree.
   */
  public ArrayList getCategoryPathsForCategoryTreeId(int iCatTreeId,
                                                     String sPathDelimiter,
                                                     boolean bNeedPathForDeletedCtrs,
                                                     boolean bNeedPathForDeletedCtgs) throws AustinException
  {
    MultiTypeList mtl = new MultiTypeList();
    GenCtgIcmItemCategoryMap icm;

    for (int i = 0; i < m_itemToCategoryMappings.size(); i++)
    {
      icm = (GenCtgIcmItemCategoryMap) m_itemToCategoryMappings.get(i);
      if (icm.getCatTreeId() == iCatTreeId)
        mtl.addInt(icm.getCategoryId());
    }

    return Category.getFullPaths(m_ctx, getVersionId(), mtl,  sPathDelimiter,
                                 bNeedPathForDeletedCtrs, bNeedPathForDeletedCtgs);
  }

  /**
   * Returns the category ids of mappings in the given tree as a MultiTypeList of ints.
   */
  public ArrayList getCategoryIdsForCategoryTreeId(int iCatTreeId) throws AustinException
  {
    MultiTypeList mtl = new MultiTypeList();
    GenCtgIcmItemCategoryMap icm;

    for (int i = 0; i < m_itemToCategoryMappings.size(); i++)
    {
      icm = (GenCtgIcmItemCategoryMap) m_itemToCategoryMappings.get(i);
      if (icm.getCatTreeId() == iCatTreeId)
        mtl.addInt(icm.getCategoryId());
    }

    return mtl;
  }

  public MultiTypeList getCategoryIds() throws AustinException
  {
    MultiTypeList mtl = new MultiTypeList();
    GenCtgIcmItemCategoryMap icm;

    for (int i = 0; i < m_itemToCategoryMappings.size(); i++)
    {
      icm = (GenCtgIcmItemCategoryMap) m_itemToCategoryMappings.get(i);
      mtl.addInt(icm.getCategoryId());
    }

    return mtl;
  }

  /**
   * Resolves each mapping through the catalog's category trees; mappings whose tree or category is
   * not found are left out, so the result can be shorter than the mapping list.
   */
  public ArrayList getCategories() throws AustinException
  {
    ArrayList categories = new ArrayList(m_itemToCategoryMappings.size());
    for (int i = 0; i < m_itemToCategoryMappings.size(); i++)
    {
      GenCtgIcmItemCategoryMap icm =
          (GenCtgIcmItemCategoryMap) m_itemToCategoryMappings.get(i);
      ICategory category =
          getCategoryGivenCtrIdCatId(icm.getCatTreeId(), icm.getCategoryId());
      if (category != null)
        categories.add(category);
    }

    return categories;
  }

  public ArrayList getCategoriesForCategoryTreeId(int iCatTreeId) throws AustinException
  {
    ArrayList categories = new ArrayList(m_itemToCategoryMappings.size());
    for (int i = 0; i < m_itemToCategoryMappings.size(); i++)
    {
      GenCtgIcmItemCategoryMap icm =
          (GenCtgIcmItemCategoryMap) m_itemToCategoryMappings.get(i);
      if (icm.getCatTreeId() == iCatTreeId)
      {
        ICategory category =
            getCategoryGivenCtrIdCatId(icm.getCatTreeId(), icm.getCategoryId());
        if (category != null)
          categories.add(category);
      }
    }

    return categories;
  }

  public ArrayList getCategoriesForCategoryTreeId(int iCatTreeId, ICategoryCache cache) throws AustinException
  {
    ArrayList categories = new ArrayList(m_itemToCategoryMappings.size());
    for (int i = 0; i < m_itemToCategoryMappings.size(); i++)
    {
      GenCtgIcmItemCategoryMap icm =
          (GenCtgIcmItemCategoryMap) m_itemToCategoryMappings.get(i);
      if (icm.getCatTreeId() == iCatTreeId)
      {
        ICategory category;
        // The cache is used only when it covers the requested tree; otherwise each category is
        // resolved through the catalog.
        if (cache != null && cache.getCategoryTree().getId() == iCatTreeId) {
          category = cache.getCategoryById(icm.getCategoryId());
        }
        else {
          category = getCategoryGivenCtrIdCatId(icm.getCatTreeId(), icm.getCategoryId());
        }

        if (category != null)
          categories.add(category);
      }
    }

    return categories;
  }

  /**
   * Searches the catalog's trees in order; returns null when none has the id, otherwise whatever
   * the tree returns for iCatId.
   */
  private final ICategory getCategoryGivenCtrIdCatId(int iCatTreeId, int iCatId)
      throws AustinException
  {
    ArrayList categoryTreeList = getCatalog().getCategoryTreeList();
    for (int catIndex = 0; catIndex < categoryTreeList.size(); catIndex++) {
      ICategoryTree ctr = (ICategoryTree) categoryTreeList.get(catIndex);
      if (ctr.getId() == iCatTreeId) {
        return ctr.getCategory(iCatId);
      }
    }

    return null;
  }

  /**
   * Matches on category id alone, in any tree.
   */
  public boolean containsCategory(int ctgId) {
    GenCtgIcmItemCategoryMap icm;
    for (int i = 0; i < m_itemToCategoryMappings.size(); i++) {
      icm = (GenCtgIcmItemCategoryMap) m_itemToCategoryMappings.get(i);
      if (icm.getCategoryId() == ctgId)
        return true;
    }
    return false;
  }

  public void addToCategoryMapAndCCMCategories(ICategory ctg) throws AustinException {
    addToCategoryMapAndCCMCategories(ctg, true);
  }

  public void addToCategoryMapAndCCMCategories(ICategory ctg, boolean bAddSpecs) throws AustinException {
    ArrayList ctgsToAdd = new ArrayList();
    ctgsToAdd.add(ctg);
    addToCategoryMapAndCCMCategories(ctgsToAdd, new ArrayList(), bAddSpecs);
  }

  public void addToCategoryMapAndCCMCategories(ArrayList ctgsToAdd) throws AustinException {
    addToCategoryMapAndCCMCategories(ctgsToAdd, true);
  }

  public void addToCategoryMapAndCCMCategories(ArrayList ctgsToAdd, boolean bAddSpecs) throws AustinException {
    addToCategoryMapAndCCMCategories(ctgsToAdd, new ArrayList(), bAddSpecs);
  }

  private final void addToCategoryMapAndCCMCategories(ArrayList ctgsToAdd, ArrayList icmsAdded) throws AustinException {
    addToCategoryMapAndCCMCategories(ctgsToAdd, icmsAdded, true);
  }

  /**
   * Each requested category and each category-to-category mapping target in a tree of this catalog
   * goes into icmsAdded. Only categories the item lacks join m_itemToCategoryMappings and
   * icmsToAddToSpecs. For example, an item in {10} asked for 10, which maps to 40 in this
   * catalog's tree 7, yields icmsAdded {10, 40}, and only 40 is added.
   */
  private final void addToCategoryMapAndCCMCategories(ArrayList ctgsToAdd, ArrayList icmsAdded, boolean bAddSpecs) throws AustinException {
    /* 1. Add the categories to the icm Table and specs to the template table */
    GenCtgIcmItemCategoryMap newIcm, ccmIcm;
    ArrayList icmsToAddToSpecs = new ArrayList();

    // Ids are kept as strings, and each new id is added at once, so repeats within one call are
    // also skipped.
    ArrayList existingCtgIds = new ArrayList();
    for (int i = 0; i < m_itemToCategoryMappings.size(); i++) {
      existingCtgIds.add(new StringBuffer().append(((GenCtgIcmItemCategoryMap)m_itemToCategoryMappings.get(i)).getCategoryId()).toString());
    }

    for (int i = 0; i < ctgsToAdd.size(); i++) {
      ICategory ctg = (ICategory) ctgsToAdd.get(i);
      // New mappings take the item row's current version range; insertCategoryMap restamps them at
      // save.
      newIcm = new GenCtgIcmItemCategoryMap(getCompanyId(), getCatalogId(),
                                            getId(), ctg.getCategoryTreeId(),
                                            ctg.getId(), m_dbItem.getVersionId(),
                                            m_dbItem.getNextVersionId());
      icmsAdded.add(newIcm);
      //only add the category to the specs list if the category doesn't already exist
      if(!existingCtgIds.contains(new StringBuffer().append(ctg.getId()).toString())){
        m_itemToCategoryMappings.add(newIcm);
        icmsToAddToSpecs.add(newIcm);
        existingCtgIds.add(new StringBuffer().append(newIcm.getCategoryId()).toString());
      }


      //Also get the CCM mappings
      GenCtgCcmCategoryCategoryMap[] ccmCtgs = GenCtgCcmCategoryCategoryMapTable.getBySrcCatId(getContext(),
          getCompanyId(), ctg.getId(), getVersionId(), getVersionId());

      for (int j = 0; j < ccmCtgs.length; j++) {
        ccmIcm = new GenCtgIcmItemCategoryMap(getCompanyId(), getCatalogId(),
                                              getId(), ccmCtgs[j].getDstCatTreeId(),
                                              ccmCtgs[j].getDstCategoryId(),
                                              m_dbItem.getVersionId(),
                                              m_dbItem.getNextVersionId());
        ICategoryTree ctr = getCatalog().getCategoryTree(ccmCtgs[j].getDstCatTreeId());

        // only map to categories whose category tree belongs to this catalog
        if (ctr != null) {
          icmsAdded.add(ccmIcm);
          //only add category to specs list if it wasn't added already
          if(!existingCtgIds.contains(new StringBuffer().append(ccmCtgs[j].getDstCategoryId()).toString())){
            m_itemToCategoryMappings.add(ccmIcm);
            icmsToAddToSpecs.add(ccmIcm);
            existingCtgIds.add(new StringBuffer().append(ccmIcm.getCategoryId()).toString());
          }

        }
      }
    }

    // Recompute the specs
    if (bAddSpecs) {
      addSpecsToPicture(getCategorySpecIds(icmsToAddToSpecs));
    }
  }

  /**
   * Adds only the given category, without following category-to-category maps, and does nothing if
   * the category is already mapped.
   */
  public void addToCategoryMap(ICategory ctg) throws AustinException {
    if (!containsCategory(ctg.getId())) {
      ArrayList categoryList = new ArrayList();
      GenCtgIcmItemCategoryMap icm = null;


      icm = new GenCtgIcmItemCategoryMap(getCompanyId(), getCatalogId(),
                                         getId(), ctg.getCategoryTreeId(),
                                         ctg.getId(), m_dbItem.getVersionId(),
                                         m_dbItem.getNextVersionId());
      m_itemToCategoryMappings.add(icm);
      categoryList.add(icm);
      addSpecsToPicture(getCategorySpecIds(categoryList));
    }
  }

  public void recategorizeToCategoriesWithinCtr(ICategoryTree ctr, ArrayList categories) throws
      AustinException {
    /* to recategorize to categories within a ctr we do the following
       1. Retrieve all categories within the ctr that the item contains, except the NEW categories
       2. Add all of the new categories which automatically adds them and any mapped ctgs.
       3. Remove all old categories in step 1 from our tree category list */

    ArrayList oldCategories = new ArrayList();
    GenCtgIcmItemCategoryMap icm;
    for (int i = 0; i < m_itemToCategoryMappings.size(); i++) {
      icm = (GenCtgIcmItemCategoryMap) m_itemToCategoryMappings.get(i);
      if (icm.getCatTreeId() == ctr.getId()) {
        oldCategories.add(new StringBuffer().append(icm.getCategoryId()).toString());
      }
    }

    // Categories that are also requested are taken off the removal list. For example, with {1, 2}
    // in the tree and a request for {2, 3}, only 1 is removed after 3 is added.
    for (int i = 0; i < categories.size(); i++) {
      oldCategories.remove(new StringBuffer().
                           append(
          ( (ICategory) categories.get(i)).getId()).toString());
    }

    addToCategoryMapAndCCMCategories(categories);

    // A clone is filtered, so the live list is untouched until removeAllExceptTheseCategories
    // replaces it.
    ArrayList remCategories = (ArrayList) m_itemToCategoryMappings.clone();
    for (Iterator it = remCategories.iterator(); it.hasNext(); ) {
      icm = (GenCtgIcmItemCategoryMap) it.next();
      if (oldCategories.contains(new StringBuffer().append(icm.getCategoryId()).toString()))
        it.remove();
    }

    removeAllExceptTheseCategories(remCategories);
  }

  /** Move: keeps only the mappings to the given categories and the categories mapped from them */
  public void moveToCategories(ArrayList allICMsToAdd) throws AustinException{
    // The mapping list becomes results itself, so categories the item already had are represented
    // by newly built mapping objects, and mappings in other trees not reached from the requested
    // categories are dropped.
    ArrayList results = new ArrayList();
    addToCategoryMapAndCCMCategories(allICMsToAdd, results);
    removeAllExceptTheseCategories(results);
  }

  public void removeFromCategoryMap(ICategory ctg) throws AustinException
  {
    ArrayList toRemoveCategories = new ArrayList();
    toRemoveCategories.add(ctg);
    removeFromCategoryMap(toRemoveCategories);
  }

  /**
   * Only mappings whose category id matches a given category are removed; categories added through
   * category-to-category maps stay.
   */
  public void removeFromCategoryMap(ArrayList categoriesToRemove) throws AustinException
  {
    GenCtgIcmItemCategoryMap icm;
    ArrayList alRemovalList = new ArrayList();
    ICategory ictg = null;

    for (int i = 0; i < categoriesToRemove.size(); i++)
    {
      ictg = (ICategory) categoriesToRemove.get(i);
      for (int j = 0; j < m_itemToCategoryMappings.size(); j++)
      {
        icm = (GenCtgIcmItemCategoryMap) m_itemToCategoryMappings.get(j);
        if (icm != null && icm.getCategoryId() == ictg.getId())
        {
          alRemovalList.add(new Integer(icm.getCategoryId()));
        }
      }
    }

    ArrayList finalList = new ArrayList();
    for (int i = 0; i < m_itemToCategoryMappings.size(); i++)
    {
      if ( !alRemovalList.contains(new Integer(((GenCtgIcmItemCategoryMap)m_itemToCategoryMappings.get(i)).getCategoryId())))
        finalList.add(m_itemToCategoryMappings.get(i));
    }


    this.removeAllExceptTheseCategories(finalList);
  }


  /**
   * Spec ids are queried before and after the list swap; specs used only by dropped categories
   * lose their entry subtree and leave the cache. For example, old specs {100, 200} and new {200}
   * remove subtree 100. Turning the merge flag off keeps mergeWithExistingItem from restoring the
   * dropped mappings.
   */
  private final void removeAllExceptTheseCategories(ArrayList finalList) throws AustinException
  {
    // Replaces the mappings with finalList and drops the attributes of specs no longer in use.
    setMergeDbIcmFlag(false);
    // get a list of old ids
    ArrayList oldIds = new ArrayList();
    int[] oldSpecIds = getCategorySpecIds();

    for (int i = 0; i < oldSpecIds.length; i++)
    {
      oldIds.add( new StringBuffer().append(oldSpecIds[i]).toString());
    }

    m_itemToCategoryMappings = finalList;

    // get a list of new ids
    ArrayList newIds = new ArrayList();
    int[] newSpecIds = getCategorySpecIds();

    for (int i = 0; i < newSpecIds.length; i++)
    {
      newIds.add( new StringBuffer().append(newSpecIds[i]).toString());
    }

    //now remove all the new ids, oldIds keeps the ones to remove
    oldIds.removeAll(newIds);
    //Now set the m_categorySpecs to be correct.
    ISpec spec;
    // is there anything to do?
    if (oldIds.size() > 0)
    {
      // if so then iterate through the old ids list
      for (int i = 0; i < oldIds.size(); i++)
      {
        // construct the spec id.
        int iSpecId = Checks.checkSpecId((String) oldIds.get(i));
        // and remove the subtree
        removeEntryNodeSubtreeForSpec(iSpecId);
      }

      if (m_categorySpecs != null && oldIds.size() > 0 &&
          m_categorySpecs.size() > 0) {
        // Get the id from cat spec and see if that id is to be deleted too.
        for (Iterator it = m_categorySpecs.iterator(); it.hasNext(); ) {
          spec = (ISpec) it.next();
          if (oldIds.contains( new StringBuffer().append(spec.getId()).toString())) {
            it.remove();
          }
        }
      }
    }
  }

  private final int[] getCategorySpecIds() throws AustinException
  {
    return getCategorySpecIds(this.m_itemToCategoryMappings);
  }

  /**
   * An empty collection returns an empty array without a query. Otherwise the category ids are
   * joined as, for example, "10, 20", and the distinct spec ids valid at the item's version are
   * selected, limited to filter catalog -3 or this catalog.
   */
  private final int[] getCategorySpecIds(Collection categories) throws AustinException
  {
    String PERF_LOG_TAG = "Item::getCategorySpecIds(Collection)";
    // Retrieve list of all the spec ids for the category ids.
      // First, create a list of category ids.
      getContext().getPerfLog().beginIteration(PERF_LOG_TAG);

      if (categories.size() == 0) {
        getContext().getPerfLog().endIteration(PERF_LOG_TAG);
        return new int[0];
      }

      Iterator iterator = categories.iterator();
      StringBuffer sbCatIds = new StringBuffer();
      sbCatIds.append(Integer.toString(((GenCtgIcmItemCategoryMap) iterator.next()).getCategoryId()));

      while (iterator.hasNext())
      {
        sbCatIds.append(new StringBuffer(", ")
                        .append(((GenCtgIcmItemCategoryMap) iterator.next()).getCategoryId()).toString());
      }

      StringBuffer query = new StringBuffer();
      query.append(
          "\n  select distinct csm_spec_id " +
          "\n    from tctg_csm_category_spec_map " +
          "\n   where " + DelimitedStringTools.fixInStatementMaxExpression("csm_category_id in" , sbCatIds.toString(), false)  +
          "\n     and csm_version_id <= " + getVersionId() +
          "\n     and csm_next_version_id >= " + getVersionId() +
          "\n     and csm_filter_catalog_id in ( " + -3 + ", " + getCatalog().getId() + " ) ");


      IQuery qi = getContext().getDBContext().newQuery(query.toString());

      int[] result = (int[]) qi.execute(Int1DProcessor.inst());

    getContext().getPerfLog().endIteration(PERF_LOG_TAG);
    return result;
  }

  /* Keep the mappings that point to a real category */
  private final ArrayList populateCategories(GenCtgIcmItemCategoryMap[] aResult) {
    ArrayList alCategories = new ArrayList();
    // A null array gives an empty list; the -3 rows that insertCategoryMap writes for trees
    // without a category are left out here.
    if (aResult == null)
      return alCategories;

    for (int i = 0; i < aResult.length; i++)
    {
      if(aResult[i].getCategoryId() != -3)
      {
        alCategories.add(aResult[i]);
      }
    }
    return alCategories;
  }

  private final int insertCategoryMap() throws AustinException
  {
    int iRowsInserted = 0;
    // iterator for ICM
    GenCtgIcmItemCategoryMap newIcm;

    // Starts with every category tree id of the catalog as a string; each tree that gets a mapping
    // is removed, and the trees left over get the -3 row.
    Set ctrIdsYetToBeProcessed = new HashSet(getCatalog().getAttributeValues(
        CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db));

    getContext().getDBContext().useBatch();
    for (int j = 0; j < m_itemToCategoryMappings.size(); j++)
    {

      boolean bThrowException = false;


      newIcm = (GenCtgIcmItemCategoryMap) m_itemToCategoryMappings.get(j);
      if( newIcm.getCatalogId() == m_dbItem.getCatalogId())
        bThrowException = false;
      else
        bThrowException = true;

      // A mapping whose catalog differs from the item row's catalog fails the save with both ids
      // in the message.
      Assertion.failIfNot( !bThrowException, new StringBuffer().append(
          "ITM catalog ID is not the same as ICM catalog ID")
                           .append(" Item Catalog Id : ").append( m_dbItem.getCatalogId())
                           .append(" ICM Catalog Id : ").append( newIcm.getCatalogId())
                           .append(" Item Id : ").append(getId()).toString() );
      newIcm.setVersionId(m_dbItem.getVersionId());
      newIcm.setNextVersionId(m_dbItem.getNextVersionId());
      // Mappings created before toDB assigned a sequence id still carry the old id, so the id is
      // set here just before insert.
      newIcm.setItemId(getId());
      iRowsInserted += GenCtgIcmItemCategoryMapTable.insert(getContext(), newIcm);
      // The set holds the strings returned by getAttributeValues, so the tree id is removed in
      // string form, and Integer.parseInt reads the remaining ones back below.
      ctrIdsYetToBeProcessed.remove( new StringBuffer().append(newIcm.getCatTreeId()).toString());
    }

    // create a mapping to category -3 in each ctr for which the item has no category.
    for (Iterator it = ctrIdsYetToBeProcessed.iterator();it.hasNext();)
    {
      newIcm = new GenCtgIcmItemCategoryMap(this.getCompanyId(),
                                            this.getCatalogId(), this.getId(),
                                            Integer.parseInt((String)it.next()), /*category tree*/
                                            -3, /*category*/
                                            m_dbItem.getVersionId(),
                                            m_dbItem.getNextVersionId()
                                            );
      GenCtgIcmItemCategoryMapTable.insert(getContext(), newIcm);
    }

    getContext().getDBContext().commitBatch();
    // The count covers only the item's own mappings, not the -3 rows.
    return iRowsInserted;
  }


  /**
   * Locks are requested in a fixed order: the item itself except for inserts or id -1, then the
   * catalog, then for non-delete actions each category when the catalog asks for it, and finally
   * each distinct category tree. The first lock not obtained within two seconds is returned; null
   * means all were obtained.
   */
  private final LockInfo getRequiredLocks(ILockingContext lc, DatabaseActionEnum action, boolean bDoAcquireLocks) throws AustinException
  {
    int timeOut = 2; // seconds
    LockInfo li1 = null;
    if (action != DatabaseActionEnum.INSERT_ENUM &&
        getId() != -1)
      li1 = new LockInfo(getId(), LockObjectEnum.ITEM_ENUM, 1);
    if (li1 != null && !lc.getLock(li1, bDoAcquireLocks, timeOut))
      return li1;

    // lock the catalog spec entity.
    LockInfo li = new LockInfo(getContainer().getId(), LockObjectEnum.CATALOG_ENUM, 0);
    if (!lc.getLock(li, bDoAcquireLocks, timeOut))
      return li;

      if( action != DatabaseActionEnum.DELETE_ENUM)
      {
          // Lock all the categories attached to this entry, collecting their category trees.
          HashSet ctrIds = new HashSet();

        GenCtgIcmItemCategoryMap icm;
        for (int i = 0; i < m_itemToCategoryMappings.size(); i++)
        {
          icm = (GenCtgIcmItemCategoryMap) m_itemToCategoryMappings.get(i);
            // Lock the category only if we are configured to
            if (getCatalog().bLockCategoriesForItemSave())
            {
              li = new LockInfo(icm.getCategoryId(), LockObjectEnum.
                                CATEGORY_ENUM,
                                1);

              if (!lc.getLock(li, bDoAcquireLocks, timeOut))
              {
                return li;
              }
            }

            // Add the category tree to a list so that we can lock all category trees just before we leave this method
            ctrIds.add(new Integer(icm.getCatTreeId()));
        }

        // Lock the category trees
        for (Iterator it = ctrIds.iterator();it.hasNext();)
        {
          int iCatTreeId = ((Integer) it.next()).intValue();
          li = new LockInfo(iCatTreeId, LockObjectEnum.CATEGORY_TREE_ENUM, 0);

          if (!lc.getLock(li, bDoAcquireLocks, timeOut))
          {
            return li;
          }
        }
    }
    return null;
  }

  /**
   * Moves the item row and its attribute rows whose next version equals iCurrentNextVersionId to
   * iNewNextVersionId. With the setting on and a subquery given, only attribute rows the subquery
   * selects move; delete passes null, so it closes all of them. Returns the total rows updated.
   */
  private final static int updateItmItaNextVersion(AustinContext ctx,int icompanyId,
      int iItemId, int iNewNextVersionId,
      int iCurrentNextVersionId,
      String sNodeIdsToRetrieveSubQuery) throws AustinException {
    int iNumberOfRowsThatWereUpdated = 0;

    iNumberOfRowsThatWereUpdated = QueryExec.updateItmNextVersion(
        ctx, iNewNextVersionId, icompanyId, iItemId, iCurrentNextVersionId);

    if (SAVE_ONLY_FOR_SET_ATTRIBUTES_TO_RETRIEVE &&
        sNodeIdsToRetrieveSubQuery != null) {
      StringBuffer query = new StringBuffer("UPDATE tctg_ita_item_attributes ");
      query.append("   SET ita_next_version_id = " + iNewNextVersionId)
          .append(" WHERE ita_company_id = " + icompanyId)
          .append("   AND ita_item_id = " + iItemId)
          .append("   AND ita_next_version_id = " + iCurrentNextVersionId)
          .append("   AND " + sNodeIdsToRetrieveSubQuery);

      iNumberOfRowsThatWereUpdated += ctx.getDBContext().executeUpdate(query.
          toString());
    }
    else {
      iNumberOfRowsThatWereUpdated += QueryExec.updateItaNextVersion(ctx, iNewNextVersionId,
          icompanyId, iItemId,
          iCurrentNextVersionId

          );
    }

    return iNumberOfRowsThatWereUpdated;
  }

  /**
   * Moves the item's mapping rows from iCurrentNextVersionId to iNewNextVersionId and returns the
   * count.
   */
  private final static int updateIcmNextVersion(AustinContext ctx,int icompanyId,
      int iItemId, int iNewNextVersionId,
      int iCurrentNextVersionId)  throws AustinException{
    int iNumberOfRowsThatWereUpdated = 0;

    iNumberOfRowsThatWereUpdated = QueryExec.updateIcmItemNextVersion
        (ctx,iNewNextVersionId,icompanyId,iItemId,iCurrentNextVersionId);

    return iNumberOfRowsThatWereUpdated;
  }

  public ICatalog getCatalog(){ return (ICatalog)this.getContainer();}
  /**
   * Falls back to the id as text when reading the primary key throws.
   */
  public String getName() {
    String primaryKey;
    try {
      primaryKey = getPrimaryKey();
    }
    catch (AustinException e) {
      return Integer.toString(getId());
    }
    return primaryKey;
  }
  public String getType(){ return SessionBeanEnum.ITEM_ENUM.db; }
  public int getId(){ return m_dbItem.getId(); }
  public GenCtgItmItem getDBItem(){ return m_dbItem;}

  public ScriptContextEnum getScriptContextType() {
    return ScriptContextEnum.CURRENT_ITEM_ENUM;
  }

  public int getCatalogId(){ return m_dbItem.getCatalogId(); }
  public boolean getMergeDbIcmFlag() { return m_mergeDbItemToCategoryMappings; }


  /**
   * The first query reads the TYPE of the source nodes in this catalog's catalog-to-catalog maps.
   * The second query finds items of the destination catalogs whose primary key equals this item's
   * linked attribute value as a string, as a number through the chosen join, or as a date. Each
   * hit is loaded through the catalog manager at the item's version and stored in both maps.
   * Returns the id map.
   */
  private final HashMap getLinkedItemsFromDb() throws AustinException
  {
    StringBuffer sb = new StringBuffer();
    sb.append(
        "\n  select distinct noa_value" +
        "\n    from tctg_noa_node_attributes, tctg_cgm_catalog_catalog_map " +
        "\n   where noa_node_id = cgm_src_node_id " +
        "\n     and noa_company_id = " + getCompanyId() +
        "\n     and noa_next_version_id >= " + getVersionId() +
        "\n     and noa_version_id <= " + getVersionId() +
        "\n     and noa_name = 'TYPE' " +
        "\n     and cgm_company_id = " + getCompanyId() +
        "\n     and cgm_src_ctg_id = " + getCatalogId() +
        "\n     and cgm_next_version_id >= " + getVersionId() +
        "\n     and cgm_version_id <= " + getVersionId());

    IQuery qi = getContext().getDBContext().newQuery(sb.toString());

      String[] aResult = (String[]) qi.execute(String1DProcessor.inst());

      String join="";
      if(aResult != null && aResult.length > 0)
      {
        // Only the first row's type picks the numeric join, even when the maps have several source
        // nodes.
        if(aResult[0].equals(String.valueOf(DbTypeEnum.NUMBER_ENUM.db)))
            join="to_number(itm_primary_key) = ita_value_numeric";
        else
          join="itm_primary_key = to_char(ita_value_numeric)";
      }
      else
      {
          join="itm_primary_key = to_char(ita_value_numeric)";
      }

      sb = new StringBuffer();
      sb.append(
      "\n SELECT itm_catalog_id," +
      "\n itm_id," +
      "\n ita_node_id," +
      "\n ctg_name" +
      "\n FROM tctg_itm_item," +
      "\n tctg_ita_item_attributes," +
      "\n tctg_cgm_catalog_catalog_map," +
      "\n tctg_ctg_catalog" +
      "\n WHERE ita_item_id = " + getId() +
      "\n AND ita_catalog_id =  " + getCatalogId() +
      "\n AND ita_next_version_id >=  " + getVersionId() +
      "\n AND ita_version_id <= " + getVersionId() +
      "\n AND ita_company_id = " + getContext().getCompanyId() +
      "\n AND ita_catalog_id = cgm_src_ctg_id" +
      "\n AND ita_node_id = cgm_src_node_id" +
      "\n AND itm_catalog_id = cgm_dst_ctg_id" +
      "\n AND ctg_id = cgm_dst_ctg_id" +
      "\n AND cgm_next_version_id >=  " + getVersionId() +
      "\n AND cgm_version_id <=  " + getVersionId() +
      "\n AND cgm_company_id =  " + getContext().getCompanyId() +
      "\n AND itm_next_version_id >=  " + getVersionId() +
      "\n AND itm_version_id <=  " + getVersionId() +
      "\n AND itm_company_id =  " + getContext().getCompanyId() +
      "\n AND (    itm_primary_key = ita_value_string " +
      "\n OR " + join +
      "\n OR itm_primary_key = " + AttrValue.columnToString(DbTypeEnum.DATE_ENUM,"ita_value_date")+")");

    qi = getContext().getDBContext().newQuery(sb.toString());

    String [][] aResult1 = (String [][])qi.execute(String2DProcessor.inst());

    IItem itm;
    logger.debug("item_id: ["+getId()+"] no. of linked items: ["+aResult1.length+']');
    m_hmCtgIdToItemObject = new HashMap();
    m_hmCtgNameToItemObject = new HashMap();

    if (aResult1 != null)
    {
      for (int iCount = 0; iCount < aResult1.length; iCount++)
      {
        // index the linked item by catalog id and by catalog name
        itm = getContext().getCatalogMgr().getCatalogByIdVersion(Integer.parseInt(aResult1[iCount][0]), getVersionId()).getItemById(Integer.parseInt(aResult1[iCount][1]));
        // A later row for the same catalog replaces an earlier one in both maps.
        m_hmCtgIdToItemObject.put(aResult1[iCount][0], itm);
        m_hmCtgNameToItemObject.put(aResult1[iCount][3], itm);

        logger.debug("Item.java: inserting in the HashMap: catalog id: ["+aResult1[iCount][0]+"] node id: ["+aResult1[iCount][2]+']');
      }
    }
    return m_hmCtgIdToItemObject;
  }



  /**
   * Loads from the database only on the first call while no map has been set.
   */
  public HashMap getLinkedItems() throws AustinException
  {
    if( m_hmCtgIdToItemObject == null)
      getLinkedItemsFromDb();

    return m_hmCtgIdToItemObject;
  }

  public HashMap getCtgNameToLinkedItemHashMap() throws AustinException{
    if( m_hmCtgIdToItemObject == null)
      getLinkedItemsFromDb();

    return m_hmCtgNameToItemObject;
  }

  public IItem getLinkedItemForNode(int iNodeId) throws AustinException
  {
    return getLinkedItemForNode(iNodeId, 0);
  }

  /**
   * Acts only when the path names no catalog or this one. Occurrence markers are stripped to find
   * the node, the node's linked catalog is looked up, and the value at the full path is used as
   * the key. Returns null for another catalog, an unknown or unlinked node, or a missing value.
   */
  public IItem getLinkedItemForNode(String sNodePath) throws AustinException{

//    Strip out catalog and set the attr path
    AttrPath ap = new AttrPath(getContext(), sNodePath);
    String myName = getCatalog().getName();
    if (ap.getCatalogName() == null || ap.getCatalogName().equals(myName)) {

      String attr_path = ap.getAttrPath();
      INode node = getNode(StringUtils.getNodePathFromPathWithOccurences(ap.
          getAttrPath()));
      if (node != null) {
        int nodeId = node.getId();
        ICatalog ctg = getCatalog().getLinkedCatalogForNode(nodeId);
        if (ctg != null) {
          AttrValue av = getAttributeValueUsingPath(attr_path);
          String keyValue = null;
          if (av != null)
            keyValue = av.toString();
          else {
            return null;
          }

          try {
            // whole numbers are looked up without a decimal part
            if (av.getDbType().num == DbTypeEnum.NUMBER_ENUM.num &&
                ((av.getValueDouble() - (long)av.getValueDouble()) == 0)) {
              keyValue = new StringBuffer().append((long) av.getValueDouble()).
                  toString();
            }
          }
          catch (Exception e) {
            e.printStackTrace();
          }
          return ctg.getItemByPrimaryKey(keyValue);
        }
      }
    }
    return null;
  }

  /**
   * Uses the value's own text as the key, with no whole-number conversion.
   */
  public IItem getLinkedItemForNode(int iNodeId, int occ) throws AustinException{
    ICatalog ctg = getCatalog().getLinkedCatalogForNode(iNodeId);
    if (ctg == null)
      return null;
    AttrValue av = getAttributeValue(iNodeId, occ);
    if (av != null)
      return ctg.getItemByPrimaryKey(av.toString());
    else
      return null;
  }


  /**
   * A path naming another catalog is read from the linked item for that catalog name, and an empty
   * list comes back when there is none.
   */
  public ArrayList getAttributeValuesUsingPath(String sPath) throws AustinException
  {
    String myName = getCatalog().getName();
//    Strip out catalog and set the attr path
    AttrPath ap = new AttrPath(getContext(), sPath);
    if(ap.getCatalogName() == null || ap.getCatalogName().equals(myName))
      return super.getAttributeValuesUsingPath(ap.getAttrPath());
    else
    {
      IItem itm = getLinkedItemByCatalogName(ap.getCatalogName());
      if(itm != null)
        return itm.getAttributeValuesUsingPath(ap.getAttrPath());
     return  new ArrayList();
    }

  }


  /**
   * Routes like getAttributeValuesUsingPath, but returns null when no linked item exists.
   */
  public AttrValue getAttributeValueUsingPath(String sPath) throws AustinException {
    String myName = getCatalog().getName();
//    Strip out catalog and set the attr path
    AttrPath ap = new AttrPath(getContext(), sPath);
    if (ap.getCatalogName() == null || ap.getCatalogName().equals(myName))
      return super.getAttributeValueUsingPath(ap.getAttrPath());
    else {
      IItem itm = getLinkedItemByCatalogName(ap.getCatalogName());
      if (itm != null)
        return itm.getAttributeValueUsingPath(ap.getAttrPath());
      return null;
    }
  }

  /**
   * Only acts when the path names no catalog or this one; paths into linked catalogs are ignored.
   */
  public void deleteAttributeValueUsingPath(String sPath) throws AustinException{

    String myName = getCatalog().getName();
//    Strip out catalog and set the attr path
    AttrPath ap = new AttrPath(getContext(), sPath);
    if(ap.getCatalogName() == null || ap.getCatalogName().equals(myName))
      super.deleteAttributeValueUsingPath(sPath);

  }

  /**
   * Writes to paths that name another catalog are dropped, so a linked item is never changed
   * through this item.
   */
  public void setAttributeValueUsingPath(String sPath, String sValue) throws AustinException
  {
    String myName = getCatalog().getName();
//    Strip out catalog and set the attr path
    AttrPath ap = new AttrPath(getContext(), sPath);
    if(ap.getCatalogName() == null || ap.getCatalogName().equals(myName))
      super.setAttributeValueUsingPath(ap.getAttrPath(), sValue);
  }

  public void setAttributeValueUsingPath(String sPath, AttrValue aVal) throws AustinException
  {
    String myName = getCatalog().getName();
//    Strip out catalog and set the attr path
    AttrPath ap = new AttrPath(getContext(), sPath);
    if(ap.getCatalogName() == null || ap.getCatalogName().equals(myName))
      super.setAttributeValueUsingPath(ap.getAttrPath(), aVal);
  }

   public void setAttributeValueUsingPath(
       String sPath, AttrValue aValue, boolean bCreateNewEntry) throws
       AustinException {
     String myName = getCatalog().getName();
     //    Strip out catalog and set the attr path
     AttrPath ap = new AttrPath(getContext(), sPath);
     if (ap.getCatalogName() == null || ap.getCatalogName().equals(myName))
       super.setAttributeValueUsingPath(ap.getAttrPath(), aValue,
                                        bCreateNewEntry);
   }

  public void setAttributeValueUsingPath(String sPath, String sValue,
                                         boolean bCreateNewEntry) throws
      AustinException {
    String myName = getCatalog().getName();
//    Strip out catalog and set the attr path
    AttrPath ap = new AttrPath(getContext(), sPath);
    if (ap.getCatalogName() == null || ap.getCatalogName().equals(myName))
      super.setAttributeValueUsingPath(ap.getAttrPath(), sValue,
                                       bCreateNewEntry);
  }

  /**
   * Resolves the node's path so that every write by id passes through the catalog-prefix check of
   * setAttributeValueUsingPath.
   */
  public void setAttributeValue(int attrId, AttrValue aValue) throws
      AustinException {
    INode node = getNode(attrId);
    String path = node.getPath();
    setAttributeValueUsingPath(path,aValue);
  }


  public EntryNode addEntryNode(EntryNode en, INode insertAsOrderNumber,
                                boolean bAfter) throws AustinException
  {
    return super.addEntryNode(en, insertAsOrderNumber, bAfter);
  }

  /* This method gets the linked item obj for the CatalogName passed in
   * The primary purpose of this method is for item, to get the attr value
   * for nodes that belong to the catalog refered by the catalog-name.
   */

  public IItem getLinkedItemByCatalogName(String sCatalogName) throws AustinException{
    // Triggers a load while the name map is null, then looks the catalog name up in it.
    if( m_hmCtgNameToItemObject == null)
      getLinkedItemsFromDb();

    return (IItem)m_hmCtgNameToItemObject.get(sCatalogName);
  }

  /**
   * A full id encodes an object id and a node id. When the object is the given catalog, the value
   * is read here; otherwise it is read from the linked item stored under that catalog id, and null
   * is returned when there is none.
   */
  private final AttrValue getAttributeValueUsingFullId(int iCatalogId, String sFullNodeId)
  throws AustinException
  {
    int iCtgIdToBeFetched=Node.getObjIdFromFullId(sFullNodeId);
    int iNodeId = Node.getIdFromFullId(sFullNodeId);

    if(iCatalogId == iCtgIdToBeFetched)
    {
      return getAttributeValue(iNodeId);
    }
    else
    {
      HashMap hmLinkedItems = getLinkedItems();
      IItem itm = (IItem)hmLinkedItems.get(iCtgIdToBeFetched+"");
      if( itm != null)
      {
        return itm.getAttributeValue(iNodeId);
      }
      else
      {
        // Now this could very well be an item / catalog that the user
        // can't see. if so, then just return null
        return null;
      }
    }
  }


  private final ArrayList getAttributeValuesUsingFullId(int iCatalogId, String sFullNodeId)
  throws AustinException
  {
    int iCtgIdToBeFetched=Node.getObjIdFromFullId(sFullNodeId);
    int iNodeId = Node.getIdFromFullId(sFullNodeId);

    if(iCatalogId == iCtgIdToBeFetched)
    {
      return getAttributeValues(iNodeId);
    }
    else
    {
      HashMap hmLinkedItems = getLinkedItems();
      IItem itm = (IItem)hmLinkedItems.get(iCtgIdToBeFetched+"");
      if( itm != null)
      {
        return itm.getAttributeValues(iNodeId);
      }
      else
      {
        return null;
      }
    }
  }


  /**
   * Returns null when the primary key is missing or empty. The key is also parsed as a number and
   * as a date, with Double.MIN_VALUE and the date for Integer.MIN_VALUE as the values used when
   * parsing fails, so items linking by string, number or date can match. Each six-column row
   * becomes a GenCtgItmItem in constructor order: id, catalog, key, version, next version and
   * collaboration info.
   */
  public ArrayList getItemsLinkedToThisItem() throws AustinException
  {

    String pk = null;

    pk = getPrimaryKey(false);
    if(pk == null || pk.equals(""))
        return null;
    //Based on the numeric and date pk values
    //of the current item, get a GenItm object for
    // any item that has this item linked in an attr value

    double db = StringUtils.checkDouble(pk, Double.MIN_VALUE);
    Date dt = m_ctx.getDateContext().checkDate(pk, new Date(Integer.MIN_VALUE));

    String[][] itemArray = QueryExec.getItemsLinkedToThisItem(getContext(),
    			pk, db, dt,  getCatalog().getId(),  getContext().getCompanyId(), getContext().getCompanyId(), getContext().getCompanyId(),
						  getVersionId(), getVersionId(),
    						  getVersionId(), getVersionId(),
    						  getVersionId(), getVersionId() );

		if (itemArray == null || itemArray.length <= 0)
    		return null;

    m_alGenItmObj = new ArrayList(itemArray.length);

    for(int iCounter = 0; iCounter < itemArray.length ; iCounter++)
    {
        GenCtgItmItem iItem = new GenCtgItmItem(getContext().getCompanyId(),
        				  Integer.parseInt(itemArray[iCounter][0]),
								  Integer.parseInt(itemArray[iCounter][1]),
								  itemArray[iCounter][2],
								  Integer.parseInt(itemArray[iCounter][3]),
								  Integer.parseInt(itemArray[iCounter][4]),
								  itemArray[iCounter][5]);

		m_alGenItmObj.add(iItem);

    }

    return m_alGenItmObj;
  }



  public String toString()
  {
    // getMasterNode builds a default picture first when none exists.
    return getMasterNode().toString();
  }

  /** Check if item is told to ignore category specific attributes.
   *  We use them when viewing search results, so as to save unnecessary queries for the
   *  category specific attributes
   */
  public boolean bIgnoreCategorySpecificAttributes() {
    return m_bIgnoreCategorySpecificAttributes;
  }

  /** Set if the item you want to ignore the category specific attributes or not */
  public void setIgnoreCategorySpecificAttributes(boolean bIgnore) {
    // The database snapshot gets the same flag, so both sides compare the same set of attributes.
    m_bIgnoreCategorySpecificAttributes = bIgnore;

    if (m_entryInDatabase != null)
      ( (IItem) m_entryInDatabase).setIgnoreCategorySpecificAttributes(bIgnore);
  }

  public void setOldEntry(IEntry ie) throws AustinException{
    // A non-null old entry must be an Item of the same catalog with an equal primary key, or the
    // assertion fails; null clears it.
    if (ie != null)
    {
      boolean valid = false;
      // Do some sort of checking the to-be-old item is an item from the same catalog
      if (((Item)ie).getCatalogId() == getCatalogId() && ie.getPrimaryKey().equals(getPrimaryKey()))
        valid = true;

      Assertion.failIfNot(valid, "Bad item used to set old item");
    }
    super.setOldEntry(ie);
  }

  public boolean isNewItem() throws AustinException
  {
    // Requires that a database lookup has happened, as set by
    // setMemberVariableEntryInDBToMatchCurrentEntry or addNewItem. The item counts as new only
    // without a database snapshot and with an invalid id.
    Assertion.failIfNot(m_oldEntryRetrievedFromDb, "Item has not been searched in the database");

    boolean bNew = false;
    if (m_entryInDatabase == null)
    {
      // then it is new if it doesn't have a valid id
      if (!Checks.isItemIdValid(getId()))
      {
        bNew = true;
      }
    }

    return bNew;
  }

  /**
   * Without an original entry, the result becomes 0 for an insert and 2 otherwise. With one, the
   * method compares attributes and mappings and takes over the original's column area info. An
   * unchanged item gets 3; otherwise mappings merge when the merge flag is set, and attributes
   * merge when they changed.
   */
  public void mergeWithExistingItem(DatabaseActionEnum action) throws AustinException{

      // Put merges
      Item iOld = (Item)getOriginalEntry();

      if (iOld == null)
      {
          if( action.num  == DatabaseActionEnum.INSERT_ENUM.num)
              setSaveResult(0);
          else
              setSaveResult(2);
          return;
      }


      if( iOld != null)
      {
    	  boolean attributesChanged = !this.isEqualAttributes(iOld);
	      boolean icmChanged = !this.isEqualICMs(iOld);
	      // take over the column area info of the database version
	      setColAreaInfo(iOld.getColAreaInfo());

	      if (attributesChanged == false && icmChanged == false)
	      {
	        setSaveResult(3);
	      }
	      else
	      {
	        if ( getMergeDbIcmFlag() )
	        {
	          mergeICMs(iOld,action);
	        }
	        if (attributesChanged)
	        	mergeAttributes(action);
	      }

        // A positive old id takes over that id and makes this a modify unless nothing changed;
        // otherwise the result is -1.
        if (iOld.getId() > 0)
        {
          if (getId() <=0 && iOld.getId() >= 0)
               setId(iOld.getId());
          if (attributesChanged || icmChanged)
            setSaveResult(2);
        }
        else
        {
            setSaveResult(-1);
        }
      }
  }

  /**
   * Only checks and acquires nothing. The catalog and each category tree are checked with the
   * CHECK_MASTER_LOCK query, and each category with getLock without acquiring. The list returned
   * holds at most one entry, the first failure; it is empty when every check passes.
   */
  public List checkLocksFor(DatabaseActionEnum action, ILockingContext lc) throws AustinException {
    // make sure that all the items are locked
	  List alFails = new ArrayList();
	  LockInfo li = new LockInfo(this.getContainer().getId(), LockObjectEnum.CATALOG_ENUM,
	                1);


	  if (! lc.executeInContext(QueryXML.CHECK_MASTER_LOCK, new int[]{li.getEntityId()}, new String[]{li.getEntityType().db}) )
	      {
		  alFails.add(li);
		  return alFails;
	      }

      // Now check the locks of the categories of this item.
      HashSet ctrIds = new HashSet();

	  GenCtgIcmItemCategoryMap icm;
	  for (int i = 0; i < m_itemToCategoryMappings.size(); i++)
	  {
		  icm = (GenCtgIcmItemCategoryMap) m_itemToCategoryMappings.get(i);
		  li = new LockInfo(icm.getCategoryId(), LockObjectEnum.CATEGORY_ENUM,
		                        1);
          if (!lc.getLock(li, false/*bDoAcquireLocks*/))
          {
              alFails.add(li);
              return alFails;
          }
        ctrIds.add(new Integer(icm.getCatTreeId()));
	  }

      for (Iterator it = ctrIds.iterator(); it.hasNext();)
      {
        int iCatTreeId = ((Integer) it.next()).intValue();
        li = new LockInfo(iCatTreeId, LockObjectEnum.CATEGORY_TREE_ENUM,
                          1);
        if( ! ( lc.executeInContext(QueryXML.CHECK_MASTER_LOCK, new int[]{li.getEntityId()}, new String[] {li.getEntityType().db})))
          {
              alFails.add(li);
              return alFails;
          }
      }

	  return alFails;
  }

	/**
	 * Uses an isolated locking context and releases it in the finally block, whether the check
	 * succeeds or throws.
	 */
	public List checkLocksFor(DatabaseActionEnum action) throws AustinException
	{
		ILockingContext lc = null;
		try{
			lc = m_ctx.getDBContext().getIsolatedLockingContext();
			return checkLocksFor(action, lc);
		}
		finally{
			if(lc != null)
			{
				m_ctx.getDBContext().releaseIsolatedLockingContext(lc);
			}
		}
	}

	public LockObjectEnum getLockEntityType()
	{
		return LockObjectEnum.ITEM_ENUM;
	}
	
  /**
   * Manual run: sets company 1, creates a new item in a catalog looked up by name, sets its key
   * and prints it and its original entry. An exception is printed and rolled back, and cleanUp
   * runs before the process exits.
   */
  public static void main(String[] args) {
    AustinContext ace = new AustinContext();
    ace.getDBContext().useTransaction();

    try {
      ace.getSecurityContext().setEffCmpId(1);
      ICatalog c = ace.getCatalogMgr().getCatalogByName("SaveSpace");
      Item i = (Item) c.newItem();
      System.out.println(" 19 [Item.java] i -> "+i);
      i.setPrimaryKey("72");
      IEntry iOld = i.getOriginalEntry();
      System.out.println(" 20 [Item.java] orig -> "+iOld);
    }
    catch (Exception e) {
      e.printStackTrace();
      ace.getDBContext().rollback();
    }
    finally {
      ace.getDBContext().cleanUp();
      System.exit(0);
    }
  }

  /**
   * Prints the expected arguments and ends the process with exit_code.
   */
  public static void printUsage(int exit_code) {
    System.out.println("Usage:\n" +
                       "-catalog_name=ctg -item_sku=sku -company_code=cmp\n" +
                       "--help");
    System.exit(exit_code);
  }

  /** Return the master node for this object.
   * return this object's master node
   */
  public EntryNode getMasterNode(){
      // Builds a default picture when none exists; a failure is logged as fatal, and the super
      // call may then still return null.
      if (super.getMasterNode() == null)
          try {
            super.buildEntryPicture(null); /* Build the default picture if none exists */
          }
          catch (AustinException e) {
            logger.fatal("Error building itempicture", e);
          }
      return super.getMasterNode();
  }

  /**Get a list of specs that define the attributes of this entry
   */
  public ArrayList getSpecsDefiningMyAttrs() throws AustinException {
    // The catalog spec comes first, then the category specs, which are empty when category
    // attributes are ignored.
    ArrayList alSpecs = new ArrayList();
    alSpecs.add(getCatalog().getSpec());
    alSpecs.addAll(getCategorySpecs());
    return alSpecs;
  }

  public void setName(String sName) throws AustinException{
    // An item's name is its primary key.
    setPrimaryKey(sName);
  }
  /**
   * Return the CSV representation of this item's associations
   * @return pipe delimited csv representation of this item's associations
   */
  public String getAssociationsPipeDelimitedCSVRepresentation() throws
      AustinException {
    // Paths use "~~~~~" as the delimiter. The first pass leaves out deleted category trees and the
    // second includes them; deleted categories are included in both. Every path is prefixed with
    // "CATEGORY|" before the list is turned into CSV.
    ArrayList paths = getCategoryPaths("~~~~~", false, true);
    int n = paths.size();
    ArrayList csvFormattedPaths = new ArrayList(n);
    for (int i = 0; i < n; i++) {
      String path = (String) paths.get(i);
      csvFormattedPaths.add(new StringBuffer().append("CATEGORY|").append(
          path).toString());
    }

      /** The following code does the summary category */
      ArrayList summaryPaths = getCategoryPaths("~~~~~", true, true);
      int numOfSummaryCats = summaryPaths.size();
      for(int j = 0;j<numOfSummaryCats;j++){
          String path = (String) summaryPaths.get(j);
          csvFormattedPaths.add(new StringBuffer().append("CATEGORY|").append(path).toString());
      }
    return DelimitedStringTools.buildCSV(csvFormattedPaths);
  }

  /** Return the XML representation of this item's category paths.
   *
   * return XML representation of the item's associations
   */
  public String getAssociationsXMLRepresentation() throws AustinException{
    // Builds the same two path lists as the CSV form, each path HTML-escaped inside a Path element
    // indented by three spaces.
    StringBuffer buf = new StringBuffer();
    String prefix = StringUtils.padLeft("", 3, ' ');
    buf.append('\n');
    buf.append("<Paths>");
    ArrayList paths = getCategoryPaths("~~~~~", false, true);
    int n = paths.size();
    for (int i = 0; i < n; i++) {
      String path = (String) paths.get(i);
      buf.append('\n').append(prefix).append("<Path>").append(
          StringUtils.escapeForHTML(path)).
          append("</Path>");
    }

    /** The following code does the summary category */
      ArrayList summaryPaths = getCategoryPaths("~~~~~", true, true);
      int numOfSummaryCats = summaryPaths.size();
      for(int j = 0;j<numOfSummaryCats;j++){
          String path = (String) summaryPaths.get(j);
          buf.append('\n').append(prefix).append("<Path>").append(
              StringUtils.escapeForHTML(path)).
              append("</Path>");
      }



    buf.append('\n').append("</Paths>");
    return buf.toString();
  }

  public void runPostSaveScript() throws AustinException {
    String PERF_LOG_TAG = "Item::runPostSaveScript";
    getContext().getPerfLog().beginIteration(PERF_LOG_TAG);
    CatalogAttributeEnum attrEnum = CatalogAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM;

    // Takes the script name attribute and the script from the catalog and hands both to the
    // entry's post-save script runner.
    super.runPostSaveScript(((ICatalog) getContainer()).getAttributeValue(attrEnum.db),
        ((ICatalog)getContainer()).getScript(attrEnum));

    getContext().getPerfLog().endIteration(PERF_LOG_TAG);
  }

  public int getItemStatus() {
    return m_iItemStatus;
  }

  public void setItemStatus(int iItemStatus) {
    m_iItemStatus = iItemStatus;
  }
  public boolean canRecategorize(){
      // Returns false only when the item is checked out and attribute -3 is checked out as well.
      if(isCheckedOut()&&isAttributeCheckedOut(-3))
          return false;
      else
          return true;
  }

  public IEntry getLatestDatabaseVersion() throws AustinException {
    // Reads the item again by its current primary key with both version bounds at 999999999; the
    // result is null when no such row exists.
    return getByPrimaryKeyVersion(getContext(), getCatalog(), getPrimaryKey(),
                                  999999999);
  }

    public static Item addNewItem(AustinContext context,
                                       ICatalog catalog) throws
        AustinException {
        // Marks the item as already looked up, so isNewItem can be called on it without a database
        // search.
        Item item = new Item(context, catalog);
        item.m_oldEntryRetrievedFromDb = true;
        return item;

    }

  private final void this_() {

      m_iItemStatus = -1;
      m_dbItem = null;
      // Starting with an empty list lets the category methods run on items that have no mappings.
      m_itemToCategoryMappings = new ArrayList();
      m_categorySpecs = null;
      m_mergeDbItemToCategoryMappings = true; // true means carry forward items from the db
      // when saving modifications from the client
      m_hmCtgIdToItemObject = null;
      m_hmCtgNameToItemObject = null;
      m_alGenItmObj = null;
      m_bIgnoreCategorySpecificAttributes = false;
      m_ctg = null;
  }

  /**
   * Used by cloneEntry and populateDetailByIdVersion, which set m_ctx, the container and m_dbItem
   * themselves.
   */
  private Item() { this_(); MemoryMonitor.getAustinCounter().increment(CLASSNAME); }

  /**
   * A new item gets an id from Checks.checkItemId(null), an empty key, version -1 and next version
   * 999999999; version -1 sits below any save version, so update takes its other-versions branch.
   */
  public Item(AustinContext ctx, ICatalog ctg) throws AustinException {
    // these two will be set in insert method.
    this(ctx, ctg, new GenCtgItmItem(ctx.getCompanyId(), Checks.checkItemId(null),
                                     ctg.getId(), "", -1,
                                     999999999, ""), null, null);
  }

  /**
   * A valid id marks the item as already saved, so its current state becomes the database
   * snapshot.
   */
  public Item(AustinContext ctx, ICatalog ctg, GenCtgItmItem aItem, EntryData fi,
              GenCtgIcmItemCategoryMap[] icmItem) throws AustinException {
    // Check if the id of this item is a valid one.
    this(ctx, ctg, aItem, fi, icmItem, Checks.isItemIdValid(aItem.getId()), false);
  }

  /**
   * The order of steps matters: the container is set before anything that reads the catalog, and
   * the row is set before the collaboration info is read from it. Mappings and the ignore flag are
   * set before buildEntryPicture so that the picture uses them. bIsOldValue then snapshots the
   * built state.
   */
  public Item(AustinContext ctx, ICatalog ctg, GenCtgItmItem aItem, EntryData fi,
              GenCtgIcmItemCategoryMap[] icmItem, boolean bIsOldValue,
              boolean bIgnoreCategorySpecificAttributes) throws
      AustinException {
    this_();
    _init(ctx);
    // we set the catalog first so that anything that relies on the catalog works
    setContainer(ctg);
    m_dbItem = aItem;
    setColAreaInfoString(m_dbItem.getCollabInfo());

    // With no mapping array, the empty list from this_ stays in place.
    if (icmItem != null) {
      m_itemToCategoryMappings = populateCategories(icmItem);
    }

    // set this flag so that if we try to verify category specific attributes, we don't merge any more of them than needed. the proper category specific attributes will come in from the entry populator
    setIgnoreCategorySpecificAttributes(bIgnoreCategorySpecificAttributes);

    buildEntryPicture(fi);

    if (bIsOldValue) { // set it to be an old value!
      setMemberVariableEntryInDBToMatchCurrentEntry();
    }
  }
}
