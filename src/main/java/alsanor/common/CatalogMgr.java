package alsanor.common;

import austin.austinBeans.CatalogVersionBean;
import austin.austinBeans.CrossCatalogMoveBean;
import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Query;
import austin.db.QueryExec;
import austin.db.String1DListProcessor;
import austin.db.String1DProcessor;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.CatalogTypeEnum;
import austin.enum_.gen.CategoryTreeTypeEnum;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.CtgVersionEnum;
import austin.enum_.gen.OrderingElementType;
import austin.enum_.gen.SpecMapType;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCaaCatalogAttributes;
import austin.gendb.GenCtgCaaCatalogAttributesTable;
import austin.gendb.GenCtgCtgCatalog;
import austin.gendb.GenCtgCtgCatalogTable;
import austin.gendb.GenCtgCtrCategoryTree;
import austin.gendb.GenCtgCtrCategoryTreeTable;
import austin.gendb.GenCtgItmItem;
import austin.gendb.GenCtgItmItemTable;
import austin.gendb.GenCtgOrdOrdering;
import austin.gendb.GenCtgVerVersion;
import austin.gendb.GenCtgVerVersionTable;
import austin.gendb.GenWflCoaCollaborationArea;
import austin.gendb.GenWflCoaCollaborationAreaTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Const;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import welvelix.common.CatalogGenerator;
import welvelix.interfaces.ICatalogGenerator;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICatalogDifferences;
import alsanor.interfaces.ICatalogMgr;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryCache;
import alsanor.interfaces.ICategorySet;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IDynamicSelection;
import alsanor.interfaces.IItem;
import alsanor.interfaces.IItemSet;
import alsanor.interfaces.ISelection;
import alsanor.interfaces.ISpecMap;
import alsanor.interfaces.IStaticSelection;

import cyvalor.common.MutableSpec;
import cyvalor.common.Sequence;
import cyvalor.common.Spec;
import cyvalor.common.SpecLoader;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INodeView;
import cyvalor.interfaces.ISequence;
import cyvalor.interfaces.ISpec;
import cyvalor.interfaces.ISpecDriven;
import cyvalor.interfaces.ISpecView;
import cyvalor.interfaces.IUnique;
import cyvalor.view.CatalogNodeView;
import cyvalor.view.CategorySpecNodeView;
import cyvalor.view.CategoryTreeNodeView;
import cyvalor.view.FileNodeView;
import cyvalor.view.HierarchalNodeView;
import cyvalor.view.InputParamsNodeView;
import cyvalor.view.LookupNodeView;
import cyvalor.view.OrganizationNodeView;
import cyvalor.view.SpecView;
import cyvalor.view.SubSpecNodeView;

import ixvitor.common.AustinTimer;

import calrenor.interfaces.ICollaborationArea;

/**
 * CatalogMgr for working with content
 */
public class CatalogMgr implements ICatalogMgr {
  // CVS Variables
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/common/CatalogMgr.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * logger
   */
  private final static Logger logger = Logger.getLogger(CatalogMgr.class.getName());
  /**
   * the context
   */
  AustinContext m_ctx;
  /**
   * the timer
   */
  AustinTimer timer;


  /**
   * initialize
   *
   * @param ctx the context
   */
  public void initContext(AustinContext ctx) {
    m_ctx = ctx;
  }

  /**
   * get the item set
   *
   * @param ctg       the catalog
   * @param ctr       the category
   * @param getHidden whether to get hidden values
   * @param iterate   whether to iterate
   * @return the set
   * @throws austin.error.AustinException if a problem occurs
   */
  public IItemSet getItemSet(ICatalog ctg, ICategory ctr, boolean getHidden, boolean iterate) throws AustinException {
    return new ItemSet(m_ctx, ctg, ctr, getHidden, iterate);
  }

  /**
   * get the item set
   *
   * @param ctg     the catalog
   * @param ctr     the category
   * @param iterate whether to iterate
   * @return the set
   * @throws austin.error.AustinException if a problem occurs
   */
  public IItemSet getItemSet(ICatalog ctg, ICategory ctr, boolean iterate) throws AustinException {
    return getItemSet(ctg, ctr, false, iterate);
  }

  /**
   * get the item set
   *
   * @param ctg     the catalog
   * @param iterate whether to iterate
   * @return the set
   * @throws austin.error.AustinException if a problem occurs
   */
  public IItemSet getItemSet(ICatalog ctg, boolean iterate) throws AustinException {
    return new ItemSet(m_ctx, ctg, iterate);
  }

  /**
   * create a new item set
   *
   * @param ctg     the catalog
   * @param iterate whether to iterate
   * @return the set
   * @throws austin.error.AustinException if a problem occurs
   */
  public IItemSet newItemSet(ICatalog ctg, boolean iterate) throws AustinException {
    String[] defaultArr = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
    return new ItemSet(m_ctx, ctg, defaultArr, iterate);
  }

  /**
   * get the item set
   *
   * @param ctg    the catalog
   * @param arr    the array
   * @param isPkey whether it is a key
   * @return the item set
   * @throws AustinException if a problem occurs
   */
  public IItemSet getItemSet(ICatalog ctg, String[] arr, boolean isPkey) throws AustinException {
    return new ItemSet(m_ctx, ctg, arr, isPkey);
  }

  /**
   * get the item set
   *
   * @param ctg    the catalog
   * @param arr    the array
   * @param isPkey whether it is primary
   * @return the item set
   * @throws AustinException if a problem occurs
   */
  public IItemSet getItemSet(ICatalog ctg, String[][] arr, boolean isPkey) throws AustinException {
    return new ItemSet(m_ctx, ctg, arr, isPkey);
  }

  /**
   * get the item set
   *
   * @param ctg      the catalog
   * @param itemList the item list
   * @param isPkey   whether it is primary
   * @return the item set
   * @throws AustinException if a problem occurs
   */
  public IItemSet getItemSet(ICatalog ctg, ArrayList itemList, boolean isPkey) throws AustinException {
    return new ItemSet(m_ctx, ctg, itemList, isPkey);
  }

  /**
   * get the item set
   *
   * @param ctg     the catalog
   * @param itemMap the map
   * @param isPkey  whether it is primary
   * @return the item set
   * @throws AustinException if a problem occurs
   */
  public IItemSet getItemSet(ICatalog ctg, HashMap itemMap, boolean isPkey) throws AustinException {
    return new ItemSet(m_ctx, ctg, itemMap, isPkey);
  }

  /**
   * get the item set
   *
   * @param ctg    the catalog
   * @param arr    the array
   * @param isPkey whether it is primary
   * @return the item set
   * @throws AustinException if a problem occurs
   */
  public IItemSet getItemSet(ICatalog ctg, int[] arr, boolean isPkey) throws AustinException {
    return new ItemSet(m_ctx, ctg, arr, isPkey);
  }


  /**
   * get the item set
   *
   * @param ctg    the catalog
   * @param arr    the array
   * @param isPkey whether it is primary
   * @return the item set
   * @throws AustinException if a problem occurs
   */
  public IItemSet getItemSet(ICatalog ctg, IItem[] arr, boolean isPkey) throws AustinException {
    return new ItemSet(m_ctx, ctg, arr, isPkey);
  }

  /**
   * get the item set
   *
   * @param sel  the selection
   * @param hide whether it is hidden
   * @return the set
   * @throws AustinException if a problem occurs
   */
  public IItemSet getItemSet(ISelection sel, boolean hide) throws AustinException {
    return sel.getItemSet(hide);
  }

  /**
   * get the primary keys
   *
   * @param catalog  the catalog
   * @param category the category
   * @param ordered  whether sorted
   * @return the keys
   * @throws AustinException if a problem occurs
   */
  public String[] getItemPrimaryKeys(ICatalog catalog, ICategory category, boolean ordered) throws AustinException {
    IQuery q = null;
    GenCtgOrdOrdering order = catalog.getOrdering(category.getCategoryTree());

    // The ordered query is used only when ordering is asked for and the catalog has an ordering
    // for this category's tree. Otherwise the unordered query runs even when ordering was
    // requested.
    if ((ordered) && (order != null)) {
      q = QueryExec.getCatalogCategoryItemPksWithOrderingQ(m_ctx, catalog.getVersionId(), catalog.getVersionId(),
        catalog.getId(), category.getCategoryTree().getId(), category.getId(),
        catalog.getVersionId(), catalog.getVersionId(), order.getId(),
        OrderingElementType.CATEGORY_ITEM_ENUM.db, catalog.getVersionId(),
        catalog.getVersionId());
    } else {
      q = QueryExec.getCatalogCategoryItemPksQ(m_ctx, m_ctx.getCompanyId(), catalog.getId(),
        category.getId(), catalog.getVersionId(),
        catalog.getVersionId());
    }

    return (String[]) q.execute(String1DProcessor.inst());
  }

  /**
   * new spec
   *
   * @return the spec
   * @throws AustinException if a problem occurs
   */
  public IMutableSpec newSpec() throws AustinException {
    return new MutableSpec(m_ctx);
  }

  /**
   * get the cat set
   *
   * @param tree   the tree
   * @param idList the id list
   * @return the set
   * @throws AustinException if a problem occurs
   */
  public ICategorySet getCategorySet(ICategoryTree tree, int[] idList) throws AustinException {
    return new CategorySet(m_ctx, tree, idList, false);
  }

  /**
   * get the cat set
   *
   * @param tree       the tree
   * @param categories the categories
   * @return the cat set
   * @throws AustinException if a problem occurs
   */
  public ICategorySet getCategorySet(ICategoryTree tree, ICategory[] categories) throws AustinException {
    return new CategorySet(m_ctx, tree, categories, false);
  }

  /**
   * get cat cache
   *
   * @param tree     the tree
   * @param incItem  include item
   * @param optimize whether to optimize
   * @return the cat cache
   * @throws AustinException if a problem occurs
   */
  public ICategoryCache getCategoryCache(ICategoryTree tree, int incItem, boolean optimize) throws AustinException {
    return new CategoryCache(m_ctx, tree, incItem, optimize);
  }

  /**
   * get all nodes
   *
   * @param items     the items
   * @param versionId the id
   * @return the list
   * @throws AustinException if a problem occurs
   */
  public ArrayList bulkGetSpecs(Collection items, int versionId) throws AustinException {
    // A null collection gives an empty list. Each entry must be a String, and non-numeric entries
    // become -1 in the id array.
    if (items == null) return new ArrayList();
    int[] specIds = new int[items.size()];
    Iterator itr = items.iterator();

    int i = 0;
    while (itr.hasNext()) {
      String ss = (String) itr.next();
      int specId = StringUtils.checkInt(ss, -1);
      specIds[i++] = specId;
    }

    return bulkGetSpecs(specIds, versionId);
  }

  /**
   * get all nodes
   *
   * @param specIds   the ids
   * @param versionId the id
   * @return the list
   * @throws AustinException if a problem occurs
   */
  public ArrayList bulkGetSpecs(int[] specIds, int versionId) throws AustinException {
    return SpecLoader.bulkGetSpecs(m_ctx, specIds, versionId, false);
  }

  /**
   * get all nodes
   *
   * @param specIds   the ids
   * @param versionId the id
   * @return the list
   * @throws AustinException if a problem occurs
   */
  public ArrayList bulkGetMutableSpecs(int[] specIds, int versionId) throws AustinException {
    return SpecLoader.bulkGetSpecs(m_ctx, specIds, versionId, true);
  }

  /**
   * get spec by id
   *
   * @param specId the id
   * @return the spec
   * @throws AustinException if a problem occurs
   */
  public ISpec getSpecById(int specId) throws AustinException {
    return SpecLoader.getById(m_ctx, specId);
  }

  /**
   * get spec by id
   *
   * @param specId the id
   * @return the spec
   * @throws AustinException if a problem occurs
   */
  public IMutableSpec getMutableSpecById(int specId) throws AustinException {
    return SpecLoader.getMutableById(m_ctx, specId);
  }

  /**
   * get spec by id version
   *
   * @param specId    the id
   * @param versionId the version
   * @return the spec
   * @throws AustinException if a problem occurs
   */
  public ISpec getSpecByIdVersion(int specId, int versionId) throws AustinException {
    return SpecLoader.getByIdVersion(m_ctx, specId, versionId);
  }

  /**
   * get spec by node id/version
   *
   * @param nodeId    the id
   * @param versionId the version
   * @return the specs
   * @throws AustinException if a problem occurs
   */
  public ISpec getSpecByNodeIdVersion(int nodeId, int versionId) throws AustinException {
    // The spec is loaded only if the first row's first column parses to something other than the
    // default id. If there are no rows, the result is null.
    int specId = Checks.SPEC_ID_DEFAULT_VALUE;
    ISpec spec = null;

    String[][] rowSet = QueryExec.getSpecIdByNodeId(m_ctx, nodeId, versionId, versionId);

    if ((rowSet != null) && (rowSet.length > 0)) {
      // A non-numeric value falls back to the default id, so it is treated the same as no row.
      specId = StringUtils.checkInt(rowSet[0][0], Checks.SPEC_ID_DEFAULT_VALUE);
    }

    if (Checks.SPEC_ID_DEFAULT_VALUE != specId) {
      spec = SpecLoader.getByIdVersion(m_ctx, specId, versionId);
    }

    return spec;
  }

  /**
   * get spec name by its id
   *
   * @param specId the id
   * @return the name
   * @throws AustinException if a problem occurs
   */
  public String getSpecNameById(int specId) throws AustinException {
    // Names are cached in the session's short-term cache under a key with a type prefix, so ids
    // from different object kinds do not clash. A null name from the lookup is stored but counts
    // as a miss the next time.
    String specName = (String) m_ctx.getSessionContext().getFromShortTermCache("SpecNameById::" + specId);

    if (specName == null) {
      specName = Spec.getNameById(m_ctx, specId);
      m_ctx.getSessionContext().putInShortTermCache("SpecNameById::" + specId, specName);
    }

    return specName;
  }

  /**
   * get spec id by its name
   *
   * @param specName the name
   * @return the id
   * @throws AustinException if a problem occurs
   */
  public int getSpecIdByName(String specName) throws AustinException {
    return Spec.getIdByName(m_ctx, specName);
  }

  /**
   * get catalog spec
   *
   * @param id the id
   * @return the spec
   * @throws AustinException if a problem occurs
   */
  public int getCatalogSpecById(int id) throws AustinException {
    int specId = Checks.SPEC_ID_DEFAULT_VALUE;

    // Both version bounds at 999999999 pick the latest attribute row. Only the first matching row
    // is used.
    GenCtgCaaCatalogAttributes[] attrs =
      GenCtgCaaCatalogAttributesTable.getByIdName(m_ctx, m_ctx.getCompanyId(), id,
        CatalogAttributeEnum.SPEC_ID_ENUM.db,
        999999999,
        999999999);

    if ((attrs != null) && (attrs.length > 0)) {
      // If no SPEC_ID attribute is found, the default spec id is returned instead of an exception.
      specId = Checks.checkSpecId(attrs[0].getValue());
    }

    return specId;
  }

  /**
   * get catalog name by its id
   *
   * @param id the id
   * @return the name
   * @throws AustinException if a problem occurs
   */
  public String getCatalogNameById(int id) throws AustinException {
    String catalogName =
      (String) m_ctx.getSessionContext().getFromShortTermCache("CatalogNameById::" + id);

    if (catalogName == null) {
      catalogName = Catalog.getNameById(m_ctx, id);
      m_ctx.getSessionContext().putInShortTermCache("CatalogNameById::" + id, catalogName);
    }

    return catalogName;
  }

  /**
   * get catalog id by its name
   *
   * @param catalogName the name
   * @return the id
   * @throws AustinException if a problem occurs
   */
  public int getCatalogIdByName(String catalogName) throws AustinException {
    return Catalog.getIdByName(m_ctx, catalogName);
  }

  /**
   * get category tree name by its id
   *
   * @param id the id
   * @return the name
   * @throws AustinException if a problem occurs
   */
  public String getCategoryTreeNameById(int id) throws AustinException {
    String categoryTreeName =
      (String) m_ctx.getSessionContext().getFromShortTermCache("CategoryTreeNameById::" + id);

    if (categoryTreeName == null) {
      categoryTreeName = CategoryTree.getNameById(m_ctx, id);
      m_ctx.getSessionContext().putInShortTermCache("CategoryTreeNameById::" + id,
        categoryTreeName);
    }

    return categoryTreeName;
  }

  /**
   * get category tree id by its name
   *
   * @param categoryTreeName the name
   * @return the id
   * @throws AustinException if a problem occurs
   */
  public int getCategoryTreeIdByName(String categoryTreeName) throws AustinException {
    return CategoryTree.getIdByName(m_ctx, categoryTreeName);
  }

  /**
   * get catalog id by its item id
   *
   * @param itemId the item id
   * @return the catalog id
   * @throws AustinException if a problem occurs
   */
  public int getCatalogIdByItemId(int itemId) throws AustinException {
    // The item is read at the latest version. If it is missing, the default catalog id is
    // returned.
    GenCtgItmItem item =
      GenCtgItmItemTable.getByIdVersion(m_ctx, m_ctx.getCompanyId(), itemId, 999999999,
        999999999);

    if (item != null) {
      return item.getCatalogId();
    }

    return Checks.CATALOG_ID_DEFAULT_VALUE;
  }

  /**
   * get the spec ids
   *
   * @param specTypeItemColl the collection
   * @param negationItems    the items
   * @return the spec ids
   * @throws AustinException if a problem occurs
   */
  public Collection getSpecIdsByType(Collection specTypeItemColl, boolean negationItems) throws AustinException {
    ArrayList list = new ArrayList();

    Iterator it = specTypeItemColl.iterator();
    while (it.hasNext()) {
      SpecTypeEnum item = (SpecTypeEnum) it.next();

      if (item != null) {
        // Each type's db value is wrapped in single quotes so it can go into the SQL IN list. The
        // value is not escaped.
        list.add(new StringBuffer().append("'").append(item.db).append('\'').toString());
      }
    }

    // The version bounds use 999999999, the same value this class uses for the latest version
    // elsewhere. That limits the query to attribute rows valid at that version.
    StringBuffer sql = new StringBuffer();
    sql.append("\nselect spa_spec_id ")
      .append("\nfrom tctg_spa_spec_attributes ")
      .append("\nwhere spa_name = 'TYPE' ")
      .append("\n  and spa_company_id = ").append(m_ctx.getCompanyId())
      .append("\n  and spa_version_id <= 999999999")
      .append("\n  and spa_next_version_id >= 999999999");

    // If no non-null types were given, no value filter is added, so every spec with a TYPE
    // attribute is returned no matter what negationItems is.
    if ((list != null) && (list.size() > 0)) {
      sql.append("\n  AND spa_value ")
        .append((negationItems ? "NOT" : "")).append(" in ( ")
        .append(DelimitedStringTools.arrayListToDelim(list, ",")).append(") ");
    }

    IQuery q = new Query(m_ctx, sql.toString(), null);
    return (List) q.execute(String1DListProcessor.inst());
  }

  /**
   * get all ids
   *
   * @return the ids
   * @throws AustinException if a problem occurs
   */
  public Collection getAllSpecIds() throws AustinException {
    StringBuffer sql = new StringBuffer();
    sql.append("\nselect spc_id ")
      .append("\nfrom tctg_spc_specification ")
      .append("\nwhere spc_company_id = ").append(m_ctx.getCompanyId());

    IQuery q = new Query(m_ctx, sql.toString(), null);
    return (List) q.execute(String1DListProcessor.inst());
  }

  /**
   * get spec
   *
   * @param name      the name
   * @param versionId the version
   * @return the spec
   * @throws AustinException if a problem occurs
   */
  public ISpec getSpecByName(String name, int versionId) throws AustinException {
    return SpecLoader.getByName(m_ctx, name, versionId);
  }

  /**
   * get mutable spec
   *
   * @param name      the name
   * @param versionId the version
   * @return the spec
   * @throws AustinException if a problem occurs
   */
  public IMutableSpec getMutableSpecByName(String name, int versionId) throws AustinException {
    return SpecLoader.getMutableByName(m_ctx, name, versionId);
  }

  /**
   * get spec by name version
   *
   * @param name             the name
   * @param overrideSpecVers the version
   * @param mapVerNum        the map version
   * @return the spec
   * @throws AustinException if a problem occurs
   */
  public ISpec getSpecByNameVersion(String name, int overrideSpecVers, int mapVerNum) throws AustinException {
    return SpecLoader.getByNameVersion(m_ctx, name, overrideSpecVers, mapVerNum);
  }

  /**
   * get new spec map
   *
   * @param mapType the map type
   * @param from    from item
   * @param to      to item
   * @return the map
   * @throws AustinException          if a problem occurs
   * @throws IllegalArgumentException if the map type is unknown
   */
  public ISpecMap newSpecMap(String mapType, ISpecDriven from, ISpecDriven to) throws AustinException {

    ISpecMap map = null;

    // Map type numbers 0 and 1 both map spec to spec. Types 2 to 4 cast from and to as ICatalog,
    // so a caller passing the wrong kind of object gets a ClassCastException.
    switch (SpecMapType.getEnumFromDbName(mapType).num) {
      case 0:
        map = SpecMap.newSpecMap(m_ctx, (ISpec) from, (ISpec) to);
        break;
      case 1:
        map = SpecMap.newSpecMap(m_ctx, (ISpec) from, (ISpec) to);
        break;
      case 2:
        map = SpecMap.newSpecMap(m_ctx, (ISpec) from, (ICatalog) to);
        break;
      case 3:
        map = SpecMap.newSpecMap(m_ctx, (ICatalog) from, (ISpec) to);
        break;
      case 4:
        map = SpecMap.newSpecMap(m_ctx, (ICatalog) from, (ICatalog) to);
        break;
      // Any other enum number is rejected with an unchecked exception, not with AustinException.
      default:
        StringBuffer sb = new StringBuffer();
        sb.append("Invalid map type for arguments provided [")
          .append(mapType).append(']');
        throw new IllegalArgumentException(sb.toString());
    }
    return map;
  }

  /**
   * get spec map by id
   *
   * @param mapId the map id
   * @return the map
   * @throws AustinException if a problem occurs
   */
  public ISpecMap getSpecMapById(int mapId) throws AustinException {
    return SpecMap.getById(m_ctx, mapId);
  }

  /**
   * get spec by map id/version
   *
   * @param mapId     the id
   * @param versionId the version
   * @return the map
   * @throws AustinException if a problem occurs
   */
  public ISpecMap getSpecMapByIdVersion(int mapId, int versionId) throws AustinException {
    return SpecMap.getByIdVersion(m_ctx, mapId, versionId);
  }

  /**
   * get spec by name
   *
   * @param name the map name
   * @return the maps
   * @throws AustinException if a problem occurs
   */
  public ISpecMap getSpecMapByName(String name) throws AustinException {
    return SpecMap.getByName(m_ctx, name);
  }

  /**
   * get spec by map
   *
   * @param name      the name
   * @param versionId the version
   * @return the map
   * @throws AustinException if a problem occurs
   */
  public ISpecMap getSpecMapByNameVersion(String name, int versionId) throws AustinException {
    return SpecMap.getByNameVersion(m_ctx, name, versionId);
  }

  /**
   * get selection for item
   *
   * @param ctx    the context
   * @param source the catalog
   * @param itemId the item
   * @return the selection
   * @throws AustinException if a problem occurs
   */
  public ISelection getSelection(AustinContext ctx, ICatalog source, int itemId) throws AustinException {
    Selection sel = new Selection(ctx, source, itemId);
    return sel.getSelection();
  }

  /**
   * get selection for item
   *
   * @param ctx     the context
   * @param selecId the id
   * @return the selection
   * @throws AustinException if a problem occurs
   */
  public ISelection getSelection(AustinContext ctx, int selecId) throws AustinException {
    Selection sel = new Selection(ctx, selecId);
    return sel.getSelection();
  }

  /**
   * build selection
   *
   * @param ctx     the context
   * @param source  the source
   * @param objName the item name
   * @return the selection
   * @throws AustinException if a problem occurs
   */
  public IStaticSelection buildStaticSelection(AustinContext ctx, ICatalog source, String objName) throws AustinException {
    return new StaticSelectionBean(ctx, source, objName);
  }

  /**
   * dynamic
   *
   * @param ctx     the context
   * @param source  the source
   * @param objName the name
   * @param ruleStr the rule
   * @return the selection
   * @throws AustinException if a problem occurs
   */
  public IDynamicSelection buildDynamicSelection(AustinContext ctx, ICatalog source, String objName, String ruleStr) throws AustinException {
    return new DynamicSelectionRule(ctx, source, objName, ruleStr);
  }

  /**
   * get selection by name
   *
   * @param selName the name
   * @return the selection
   * @throws AustinException if a problem occurs
   */
  public ISelection getSelectionByName(String selName) throws AustinException {
    return Selection.getByName(m_ctx, selName);
  }

  /**
   * get version summary
   *
   * @param obj the object
   * @return the version
   * @throws AustinException if a problem occurs
   */
  public ArrayList getVersionSummaryForObject(IUnique obj) throws AustinException {
    // The synthetic latest entry is inserted first, so callers always get at least one element,
    // even when the object has no stored versions.
    final GenCtgVerVersion[] versionEntryArr = getDescOrderedVersionListForObject(obj);
    ArrayList versionEntrys = new ArrayList();

    // insert special most current version at top of this list
    versionEntrys.add(new GenCtgVerVersion(m_ctx.getCompanyId(), obj.getId(), obj.getType(),
      999999999,
      CtgVersionEnum.LATEST_VERSION_ENUM.toString(m_ctx),
      CtgVersionEnum.LATEST_VERSION_ENUM.db, new Date()));


    // add the rest of the versions that exist
    for (int i = 0; i < versionEntryArr.length; i++) {
      versionEntrys.add(versionEntryArr[i]);
    }

    return versionEntrys;
  }

  /**
   * get version entry by object
   *
   * @param obj the object
   * @return the version
   * @throws AustinException if a problem occurs
   */
  public GenCtgVerVersion[] getDescOrderedVersionListForObject(IUnique obj) throws AustinException {
    return GenCtgVerVersionTable.getByObjectIdType(m_ctx, m_ctx.getCompanyId(), obj.getId(), obj.getType());
  }

  /**
   * get the current version
   *
   * @return the version
   * @throws AustinException if a problem occurs
   */
  public int getCurrentVersion() throws AustinException {
    // query the version table to get the max version number in the table.    
    return Checks.checkVersionId(QueryExec.getMaxVersion(m_ctx)[0][0]);
  }

  /**
   * insert version
   *
   * @param obj     the object
   * @param objType the type
   * @param name    the name
   * @return the object
   * @throws AustinException if a problem occurs
   */
  public GenCtgVerVersion insertNewVersion(IUnique obj, String objType, String name) throws AustinException {

    // Each insert takes its own sequence value, so the object's version and the system entry that
    // follows get different ids.
    GenCtgVerVersion newVersionEntry = new GenCtgVerVersion(m_ctx.getCompanyId(), obj.getId(), obj.getType(),
      GenCtgVerVersionTable.getSequence(m_ctx),
      name, objType, new Date());

    // store the new version entry
    GenCtgVerVersionTable.insertAll(m_ctx, newVersionEntry);

    // add dummy system version entry
    GenCtgVerVersion system_version = new GenCtgVerVersion(-1, // company id
      GenCtgVerVersionTable.ID_DEFAULT_VALUE, // Object id
      "-999", // Object type
      GenCtgVerVersionTable.getSequence(m_ctx),

      // display name
      m_ctx.getMessage(ResourceList.CATALOG_INFO_DUMMY_SYSTEM_ENTRY, null),

      // type
      m_ctx.getMessage(ResourceList.CATALOG_INFO_DUMMY_SYSTEM_ENTRY, null),

      new Date()); // date

    GenCtgVerVersionTable.insertAll(m_ctx, system_version);

    return newVersionEntry;
  }

  /**
   * rename the version
   *
   * @param obj            the object
   * @param objectVersion  the version
   * @param revisionString the string
   * @return the version
   * @throws AustinException if a problem occurs
   */
  public int renameVersion(IUnique obj, int objectVersion, String revisionString) throws AustinException {

    // This relies on getVerByIdForObject never returning null. If verNum is unknown, the
    // placeholder entry with that id is what gets updated.
    GenCtgVerVersion vEntry = getVerByIdForObject(obj, objectVersion);
    vEntry.setName(revisionString);
    return GenCtgVerVersionTable.updById(m_ctx, vEntry);

  }

  /**
   * get version entry
   *
   * @param obj    the object
   * @param verNum the version
   * @return the version
   */
  public GenCtgVerVersion getVerByIdForObject(IUnique obj, int verNum) {
    GenCtgVerVersion verEntry = null;

    // 999999999 stands for the latest version. It is built in memory with the current date and is
    // never read from the table.
    if (999999999 == verNum) {
      verEntry = new GenCtgVerVersion(m_ctx.getCompanyId(), obj.getId(), obj.getType(),
        999999999,
        CtgVersionEnum.LATEST_VERSION_ENUM.toString(m_ctx),
        CtgVersionEnum.LATEST_VERSION_ENUM.db, new Date());
    } else {
      try {
        // load version entry
        verEntry = GenCtgVerVersionTable.getByIdObjectIdType(m_ctx, m_ctx.getCompanyId(), verNum, obj.getId(), obj.getType());
      } catch (Exception igx2) {
        // dummy version for unknown
        verEntry = new GenCtgVerVersion(m_ctx.getCompanyId(), obj.getId(), obj.getType(),
          verNum, m_ctx.getMessage(ResourceList.CATALOG_INFO_UNKNOWN_VERSION, null), "-1",
          new Date());
      }
    }

    return verEntry;
  }

  /**
   * get version display name
   *
   * @param obj    the object
   * @param verNum the version
   * @return the name
   */
  public String getVersionDisplayName(IUnique obj, int verNum) {
    GenCtgVerVersion vEntry = getVerByIdForObject(obj, verNum);
    return getVersionDisplayName(vEntry);
  }

  /**
   * get version display name
   *
   * @param vEntry the version
   * @return the name
   */
  public String getVersionDisplayName(GenCtgVerVersion vEntry) {
    String result = null;

    if (vEntry == null) {
      result = CtgVersionEnum.NON_TAGGED_VERSION_ENUM.toString(m_ctx);
    } else if (("-1".equals(vEntry.getType())) ||
      (999999999 == vEntry.getId())) {
      result = vEntry.getName();
    } else {
      // use Another message for name with date to show    
      result = m_ctx.getMessage(ResourceList.CATALOG_INFO_VERSION_DATE_DISPLAY,
        new Object[]{vEntry.getName(),
              m_ctx.getDateContext().formatJava4HtmlDateTime(vEntry.getDate())});
    }

    return result;
  }

  /**
   * new catalog
   */
  public ICatalog newCatalog() {
    return new Catalog(m_ctx);
  }

  /**
   * get catalog by id
   *
   * @param ctgId the id
   * @return the catalog
   * @throws AustinException if a problem occurs
   */
  public ICatalog getCatalogById(int ctgId) throws AustinException {
    return getCatalogByIdVersion(ctgId, 999999999);
  }

  /**
   * get catalog by id version
   *
   * @param ctgId     the catalog's id
   * @param versionId the version
   * @return the catalog
   * @throws AustinException if a problem occurs or the version id is invalid
   */
  public ICatalog getCatalogByIdVersion(int ctgId,
                                        int versionId) throws AustinException {
    ICatalog result = null;

    // An invalid version id raises AustinException before the catalog row is loaded.
    if (Checks.isVersionIdValid(versionId)) {
      GenCtgCtgCatalog catalog = GenCtgCtgCatalogTable.getById(m_ctx, m_ctx.getCompanyId(), ctgId);
      result = new Catalog(m_ctx, catalog, versionId);
    } else {
      StringBuffer temp = new StringBuffer();
      temp.append("Invalid Version Id specified when trying to retrieve catalog. ID: ")
        .append(ctgId).append(" version_id: ").append(versionId);
      throw new AustinException(temp.toString());
    }

    return result;
  }

  /**
   * get catalog by its name
   *
   * @param catalog the catalog
   * @return the catalog
   * @throws AustinException if a problem occurs
   */
  public ICatalog getCatalogByName(String catalog) throws AustinException {
    ICatalog result = null;

    // With no version, the Catalog constructor without a version id decides which version is used.
    GenCtgCtgCatalog catalogEntry = GenCtgCtgCatalogTable.getByName(m_ctx, m_ctx.getCompanyId(), catalog);
    result = new Catalog(m_ctx, catalogEntry);

    return result;
  }

  /**
   * get the catalog by name/version
   *
   * @param catalog   the name
   * @param versionId the version
   * @return the catalog
   * @throws AustinException if a problem occurs or the version id is invalid
   */
  public ICatalog getCatalogByNameVersion(String catalog,
                                          int versionId) throws AustinException {
    ICatalog result = null;

    if (Checks.isVersionIdValid(versionId)) {
      GenCtgCtgCatalog catalogEntry = GenCtgCtgCatalogTable.getByName(m_ctx, m_ctx.getCompanyId(), catalog);
      result = new Catalog(m_ctx, catalogEntry, versionId);
    } else {
      StringBuffer temp = new StringBuffer();
      temp.append("Invalid Version Id. Retrieve Catalog by Name: ").append(catalog)
        .append(" version_id: ").append(versionId);
      throw new AustinException(temp.toString());
    }

    return result;
  }

  /**
   * get by its attribute
   *
   * @param attrName  the name
   * @param attrValue the value
   * @param versionId the version
   * @return the list
   * @throws AustinException if a problem occurs
   */
  public ArrayList getCatalogsByAttributeValue(String attrName,
                                               String attrValue, int versionId) throws AustinException {
    ArrayList catalogs = new ArrayList();

    IQuery q = QueryExec.getCatalogsByAttrValueQ(m_ctx, attrName, attrValue,
      versionId, versionId, m_ctx.getCompanyId());
    GenCtgCtgCatalog[] entryArr =
      (GenCtgCtgCatalog[]) q.execute(GenCtgCtgCatalogTable.inst());

    if (entryArr != null) {
      for (int i = 0; i < entryArr.length; i++) {
        Catalog catalog = new Catalog(m_ctx, entryArr[i], versionId);

        // catalog can never be null right after new, so every row adds a catalog.
        if (catalog != null) {
          catalogs.add(catalog);
        }
      }
    }

    return catalogs;
  }


  /**
   * @param ctx    the context
   * @param cmpyId the id
   * @param ogIds  the list
   * @param all    get all
   * @return the array
   * @throws AustinException if a problem occurs
   */
  public static String[][] getCatalogsAccessible(AustinContext ctx, int cmpyId,
                                                 String ogIds, boolean all) throws AustinException {

    // When all is true the group id list goes unused, so it is neither parsed nor validated. When
    // all is false it is rebuilt by toIdList before being put into the SQL.
    if (!all) {
      ogIds = toIdList(ogIds);
    }

    String sql1 = new StringBuffer().append("\n")
      .append("SELECT DISTINCT\n")
      .append("       ctg_company_id,\n")
      .append("       ctg_id,\n")
      .append("       ctg_name,\n")
      .append("       ctg_type,\n")
      .append("       ctg_object_group_id\n")
      .append("  FROM tctg_ctg_catalog\n")
      .append(" WHERE ctg_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctg_type = 'CATALOG'\n")
      .append("   AND ctg_object_group_id in (").append(ogIds).append(')')
      .toString();

    String sql2 = new StringBuffer().append("\n")
      .append("SELECT DISTINCT\n")
      .append("       ctg_company_id,\n")
      .append("       ctg_id,\n")
      .append("       ctg_name,\n")
      .append("       ctg_type,\n")
      .append("       ctg_object_group_id\n")
      .append("  FROM tctg_ctg_catalog\n")
      .append(" WHERE ctg_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctg_type = 'CATALOG'")
      .toString();

    String sql = (all ? sql2 : sql1);
    logger.debug(new StringBuffer().append("Executing query for getCatalogsAccessible: ").append(sql).toString());
    return ctx.getDBContext().executeQuery(sql);
  }

  /**
   * @param ctx    the context
   * @param cmpyId the id
   * @param ogIds  the list
   * @param all    get all
   * @return the array
   * @throws AustinException if a problem occurs
   */
  public static String[][] getCategoryTreesAccessible(AustinContext ctx,
                                                      int cmpyId, String ogIds, boolean all)
    throws AustinException {

    if (!all) {
      ogIds = toIdList(ogIds);
    }

    String sql1 = new StringBuffer().append("\n")
      .append("SELECT DISTINCT\n")
      .append("       ctr_company_id,\n")
      .append("       ctr_id,\n")
      .append("       ctr_name,\n")
      .append("       ctr_type,\n")
      .append("       ctr_object_group_id\n")
      .append("  FROM tctg_ctr_category_tree\n")
      .append(" WHERE ctr_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctr_type = 'CATEGORY_TREE'\n")
      .append("   AND ctr_object_group_id in (").append(ogIds).append(')')
      .toString();


    String sql2 = new StringBuffer().append("\n")
      .append("SELECT DISTINCT\n")
      .append("       ctr_company_id,\n")
      .append("       ctr_id,\n")
      .append("       ctr_name,\n")
      .append("       ctr_type,\n")
      .append("       ctr_object_group_id\n")
      .append("  FROM tctg_ctr_category_tree\n")
      .append(" WHERE ctr_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctr_type = 'CATEGORY_TREE'")
      .toString();

    String sql = (all ? sql2 : sql1);
    logger.debug(new StringBuffer().append("Executing query for getCategoryTreesAccessible: ").append(sql).toString());
    return ctx.getDBContext().executeQuery(sql);
  }

  /**
   * @param ctx    the context
   * @param cmpyId the id
   * @param specId the spec id
   * @param ogIds  the list
   * @param all    get all
   * @return the array
   * @throws AustinException if a problem occurs
   */
  public static String[][] getCtgAccessibleBySpecId(AustinContext ctx,
                                                    int cmpyId, int specId, String ogIds, boolean all)
    throws AustinException {

    if (!all) {
      ogIds = toIdList(ogIds);
    }

    String sql1 = new StringBuffer().append("\n")
      .append("SELECT DISTINCT\n")
      .append("       ctg_company_id,\n")
      .append("       ctg_id,\n")
      .append("       ctg_name,\n")
      .append("       ctg_object_group_id\n")
      .append("  FROM tctg_ctg_catalog\n")
      .append(" WHERE ctg_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctg_id in ( SELECT caa_catalog_id\n")
      .append("                     FROM tctg_caa_catalog_attributes\n")
      .append("                    WHERE caa_name = '").append(CatalogAttributeEnum.SPEC_ID_ENUM.db).append("'\n")
      .append("                      AND caa_value = '").append(specId).append("'\n")
      .append("                      AND caa_next_version_id = 999999999 )\n")
      .append("   AND ctg_object_group_id in (").append(ogIds).append(")\n")
      .append("   AND ctg_type = 'CATALOG'").toString();


    String sql2 = new StringBuffer().append("\n")
      .append("SELECT DISTINCT ctg_company_id, ctg_id, ctg_name, ctg_object_group_id\n")
      .append("  FROM tctg_ctg_catalog\n")
      .append(" WHERE ctg_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctg_id in  ( SELECT caa_catalog_id\n")
      .append("                      FROM tctg_caa_catalog_attributes\n")
      .append("                     WHERE caa_name = '").append(CatalogAttributeEnum.SPEC_ID_ENUM.db).append("'\n")
      .append("                       AND caa_value = '").append(specId).append("'\n")
      .append("                       AND caa_next_version_id = 999999999 )\n")
      .append("   AND ctg_type = 'CATALOG'").toString();

    String sql = null;

    if (all) {
      // The inner DISTINCT query is wrapped so the case-insensitive ORDER BY applies to the
      // de-duplicated rows.
      sql = new StringBuffer().append("\n")
        .append("SELECT ctg_company_id,\n")
        .append("        ctg_id,\n")
        .append("        ctg_name,\n")
        .append("        ctg_object_group_id\n")
        .append("FROM (")
        .append(sql2).append(")\n")
        .append("ORDER BY UPPER(ctg_name)").toString();
    } else {
      sql = new StringBuffer().append("\n")
        .append("SELECT ctg_company_id,\n")
        .append("        ctg_id,\n")
        .append("        ctg_name,\n")
        .append("        ctg_object_group_id\n")
        .append("FROM (").append(sql1).append(")\n")
        .append("ORDER BY UPPER(ctg_name)").toString();
    }

    logger.debug(new StringBuffer().append("Executing query for getCtgAccessibleBySpecId: ").append(sql).toString());
    return ctx.getDBContext().executeQuery(sql);
  }

  /**
   * @param ctx    the context
   * @param cmpyId the id
   * @param ogIds  the list
   * @param all    get all
   * @return the array
   * @throws AustinException if a problem occurs
   */
  public static String[][] getCtgAccessibleByCompany(AustinContext ctx,
                                                     int cmpyId, String ogIds, boolean all)
    throws AustinException {

    if (!all) {
      ogIds = toIdList(ogIds);
    }

    String sql1 = new StringBuffer().append("\n")
      .append("SELECT ctg_company_id,\n")
      .append("       ctg_id,\n")
      .append("       ctg_name,\n")
      .append("       ctg_object_group_id\n")
      .append("  FROM tctg_ctg_catalog\n")
      .append(" WHERE ctg_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctg_object_group_id in (").append(ogIds).append(")\n")
      .append("   AND ctg_type = 'CATALOG'").toString();

    String sql2 = new StringBuffer().append("\n")
      .append("SELECT ctg_company_id,\n")
      .append("       ctg_id,\n")
      .append("       ctg_name,\n")
      .append("       ctg_object_group_id\n")
      .append("  FROM tctg_ctg_catalog\n")
      .append(" WHERE ctg_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctg_type = 'CATALOG'").toString();

    String sql = null;

    if (all) {
      sql = new StringBuffer()
        .append("select ctg_company_id,\n")
        .append("        ctg_id,\n")
        .append("        ctg_name,\n")
        .append("        ctg_object_group_id\n")
        .append("from (").append(sql2).append(")\n")
        .append("ORDER BY UPPER(ctg_name)").toString();
    } else {
      sql = new StringBuffer()
        .append("select ctg_company_id,\n")
        .append("        ctg_id,\n")
        .append("        ctg_name,\n")
        .append("        ctg_object_group_id\n")
        .append("from (").append(sql1).append(")\n")
        .append("ORDER BY UPPER(ctg_name)").toString();
    }

    logger.debug(new StringBuffer().append("Executing query for getCtgAccessibleByCompany: ").append(sql).toString());
    return ctx.getDBContext().executeQuery(sql);
  }


  /**
   * This method is used to find all the available
   * destination catalogs which can be used to define
   * a inheritance rule for the given source catalog, the catalogs are filtered by
   * 1. Security Object Group
   * 2. Exclusion of Collaboration Area from the list
   * 3. Exclusion of catalogs that already are targets of the source catalog
   *
   * @param ctx          the context
   * @param cmpyId       the company
   * @param srcCatalogId the source catalog
   * @param ogIds        the objects
   * @param all          get all
   * @return the array
   * @throws AustinException if a problem occurs
   */
  public static String[][] getAvailableDstCtgsForInheritanceRuleSrcCtg(AustinContext ctx,
                                                                       int cmpyId,
                                                                       int srcCatalogId,
                                                                       String ogIds, boolean all)
    throws AustinException {

    if (!all) {
      ogIds = toIdList(ogIds);
    }

    String sql1 = new StringBuffer().append("\n")
      .append("SELECT ctg_id,\n")
      .append("       ctg_name\n")
      .append("  FROM tctg_ctg_catalog\n")
      .append(" WHERE ctg_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctg_object_group_id in (").append(ogIds).append(")\n")
      .append("   AND ctg_type = 'CATALOG'\n")
      .append("   AND NOT EXISTS (select 1\n")
      .append("                   from tctg_flt_inh_flat_targets\n")
      .append("                   where flt_company_id = ").append(cmpyId)
      .append(" and flt_src_ctg_id = ").append(srcCatalogId).append("\n")
      .append("                   and flt_dst_ctg_id = ctg_id\n")
      .append("                   and flt_version_id <= 999999999\n")
      .append("                   and flt_next_version_id >= 999999999)").toString();

    String sql2 = new StringBuffer().append("\n")
      .append("SELECT ctg_id,\n")
      .append("       ctg_name\n")
      .append("  FROM tctg_ctg_catalog\n")
      .append(" WHERE ctg_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctg_type = 'CATALOG'\n")
      .append("   AND NOT EXISTS (select 1\n")
      .append("                   from tctg_flt_inh_flat_targets\n")
      .append("                   where flt_company_id = ").append(cmpyId)
      .append(" and flt_src_ctg_id = ").append(srcCatalogId).append("\n")
      .append("                   and flt_dst_ctg_id = ctg_id\n")
      .append("                   and flt_version_id <= 999999999\n")
      .append("                   and flt_next_version_id >= 999999999)").toString();

    String sql = null;

    if (all) {
      sql = sql2;
    } else {
      sql = sql1;
    }

    logger.debug(new StringBuffer().append("Executing query for getAvailableDstCtgsForInheritanceRuleSrcCtg: ").append(sql).toString());
    return ctx.getDBContext().executeQuery(sql);
  }


  /**
   * This method is used to find all the catalogs
   * which have an inheritance key, the catalogs are filtered by
   * 1. Security Object Group
   * 2. Exclusion of Collaboration Area from the list
   *
   * @param ctx    the context
   * @param cmpyId the company
   * @param ogIds  the objects
   * @param all    get all
   * @return the array
   * @throws AustinException if a problem occurs
   */
  public static String[][] getAllCatalogsWithInheritanceForCompany(AustinContext ctx,
                                                                   int cmpyId,
                                                                   String ogIds, boolean all)
    throws AustinException {

    if (!all) {
      ogIds = toIdList(ogIds);
    }

    String sql1 = new StringBuffer().append("\n")
      .append("SELECT CTG_ID,\n")
      .append("       CTG_NAME\n")
      .append("  FROM TCTG_CTG_CATALOG\n")
      .append(" WHERE CTG_COMPANY_ID = ").append(cmpyId).append("\n")
      .append("   AND CTG_TYPE != 'COLLABORATION_AREA'\n")
      .append("   AND CTG_OBJECT_GROUP_ID IN (").append(ogIds).append(")\n")
      .append("   AND EXISTS ( SELECT 1\n")
      .append("                      FROM TCTG_CAA_CATALOG_ATTRIBUTES\n")
      .append("                     WHERE CAA_CATALOG_ID = CTG_ID\n")
      .append("                       AND CAA_NAME = 'INHERITANCE_KEY_NODE_ID'\n")
      .append("              ) ORDER BY UPPER(CTG_NAME)").toString();


    String sql2 = new StringBuffer().append("\n")
      .append("SELECT CTG_ID,\n")
      .append("       CTG_NAME\n")
      .append("  FROM TCTG_CTG_CATALOG\n")
      .append(" WHERE CTG_COMPANY_ID = ").append(cmpyId).append("\n")
      .append("   AND CTG_TYPE != 'COLLABORATION_AREA'\n")
      .append("   AND EXISTS ( SELECT 1\n")
      .append("                      FROM TCTG_CAA_CATALOG_ATTRIBUTES\n")
      .append("                     WHERE CAA_CATALOG_ID = CTG_ID\n")
      .append("                       AND CAA_NAME = 'INHERITANCE_KEY_NODE_ID'\n")
      .append("              ) ORDER BY UPPER(CTG_NAME)").toString();

    String sql = null;

    if (all) {
      sql = sql2;
    } else {
      sql = sql1;
    }

    logger.debug(new StringBuffer().append("Executing query for getAllCatalogsWithInheritanceForCompany: ").append(sql).toString());
    return ctx.getDBContext().executeQuery(sql);
  }


  /**
   * This method is used to find all the catalogs minus excludeCatalogId
   * which have an inheritance key node id equal to keyId,
   * the catalogs are filtered by
   * 1. Security Object Group
   * 2. Exclusion of Collaboration Area from the list
   * 3. Matching by inheritance key node id
   *
   * @param ctx              the context
   * @param cmpyId           the company
   * @param excludeCatalogId the exclude
   * @param keyId            the key
   * @param ogIds            the ids
   * @param all              all
   * @return the array
   * @throws AustinException if a problem occurs
   */
  public static String[][] getCtgAccessibleByCompanyAndInheritanceKey(AustinContext ctx,
                                                                      int cmpyId,
                                                                      int excludeCatalogId,
                                                                      int keyId,
                                                                      String ogIds,
                                                                      boolean all)
    throws AustinException {

    return (String[][])getCtgAccessibleByCompanyAndInheritanceKeyQ(ctx,cmpyId,excludeCatalogId,keyId,ogIds,all).execute();
  }

  /**
   * This method builds the query to find all the catalogs minus excludeCatalogId
   * which have an inheritance key node id equal to keyId,
   * the catalogs are filtered by
   * 1. Security Object Group
   * 2. Exclusion of Collaboration Area from the list
   * 3. Matching by inheritance key node id
   *
   * @param ctx              the context
   * @param cmpyId           the company
   * @param excludeCatalogId the exclude
   * @param keyId            the key
   * @param ogIds            the ids
   * @param all              all
   * @return the query
   * @throws AustinException if a problem occurs
   */
  public static IQuery getCtgAccessibleByCompanyAndInheritanceKeyQ(AustinContext ctx,
                                                                      int cmpyId,
                                                                      int excludeCatalogId,
                                                                      int keyId,
                                                                      String ogIds,
                                                                      boolean all)
    throws AustinException {

    if (!all) {
      ogIds = toIdList(ogIds);
    }

    String sql1 = new StringBuffer().append("\n")
      .append("SELECT ctg_company_id,\n")
      .append("       ctg_id,\n")
      .append("       ctg_name,\n")
      .append("       ctg_object_group_id\n")
      .append("  FROM tctg_ctg_catalog\n")
      .append(" WHERE ctg_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctg_id != ").append(excludeCatalogId).append("\n")
      .append("   AND ctg_object_group_id in (").append(ogIds).append(")\n")
      .append("   AND ctg_type = 'CATALOG'\n")
      .append("   AND EXISTS ( select 1\n")
      .append("                      from tctg_caa_catalog_attributes\n")
      .append("                     where caa_catalog_id = ctg_id\n")
      .append("                       and caa_name = 'INHERITANCE_KEY_NODE_ID'\n")
      .append("                       and caa_value = '").append(keyId).append("')").toString();

    String sql2 = new StringBuffer().append("\n")
      .append("SELECT ctg_company_id,\n")
      .append("       ctg_id,\n")
      .append("       ctg_name,\n")
      .append("       ctg_object_group_id\n")
      .append("  FROM tctg_ctg_catalog\n")
      .append(" WHERE ctg_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctg_id != ").append(excludeCatalogId).append("\n")
      .append("   AND ctg_type = 'CATALOG'\n")
      .append("   AND EXISTS ( select 1\n")
      .append("                      from tctg_caa_catalog_attributes\n")
      .append("                     where caa_catalog_id = ctg_id\n")
      .append("                       and caa_name = 'INHERITANCE_KEY_NODE_ID'\n")
      .append("                       and caa_value = '").append(keyId).append("')").toString();

    String sql = null;

    if (all) {
      sql = sql2;
    } else {
      sql = sql1;
    }

    logger.debug(new StringBuffer().append("query for getCtgAccessibleByCompanyAndInheritanceKey: ").append(sql).toString());
    return ctx.getDBContext().newQuery(sql);

  }

  /**
   * does the catalog name exist
   *
   * @param ctgName the name
   * @param type    the type
   * @return whether it exists
   * @throws AustinException if a problem occurs
   */
  public boolean doesCatalogDuplicateNameExist(String ctgName, CatalogTypeEnum type) throws AustinException {
    boolean result = false;

    try {
      // Catalog and category tree duplicate checks both use the catalog name query, with the
      // caller's type value telling them apart.
      int dupCount = QueryExec.doesDuplicateNameExistForCatalog(m_ctx, m_ctx.getCompanyId(), ctgName, type.db);

      result = false;
      if (dupCount > 0) {
        result = true;
      }
    } catch (AustinException axx) {
      // treat a failed lookup as a duplicate
      result = true;
    }

    return result;
  }

  /**
   * get the summary
   *
   * @return the summary
   * @throws AustinException if a problem occurs
   */
  public ArrayList getCategoryTreeSummary() throws AustinException {
    return getCategoryTreeSummary(false);
  }

  /**
   * get category tree summary
   *
   * @param includeCollab whether to include collaboration areas
   * @return the summary
   * @throws AustinException if a problem occurs
   */
  public ArrayList getCategoryTreeSummary(boolean includeCollab) throws AustinException {
    // First the trees of the current company are added, then the trees stored under company -2.
    // Both passes apply the same type filter.
    GenCtgCtrCategoryTree[] ct = GenCtgCtrCategoryTreeTable.getByCompany(m_ctx, m_ctx.getCompanyId());
    ArrayList treeArr = new ArrayList();

    for (int i = 0; i < ct.length; i++) {
      if (ct[i].getType().equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db)) {
        treeArr.add(getCategoryTreeById(ct[i].getId()));
      } else if ((includeCollab) && ct[i].getType().equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db)) {
        treeArr.add(getCategoryTreeById(ct[i].getId()));
      }
    }

    // Company id -2 marks a second set of trees that is shown together with the company's own
    // trees.
    GenCtgCtrCategoryTree[] ct1 = GenCtgCtrCategoryTreeTable.getByCompany(m_ctx, -2);
    for (int i = 0; i < ct1.length; i++) {
      if (ct1[i].getType().equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db)) {
        treeArr.add(getCategoryTreeById(ct1[i].getId()));
      } else if ((includeCollab) && ct1[i].getType().equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db)) {
        treeArr.add(getCategoryTreeById(ct1[i].getId()));
      }
    }

    return treeArr;
  }

  /**
   * get category tree by its id
   *
   * @param ctrId the id
   * @return the tree
   * @throws AustinException if a problem occurs
   */
  public ICategoryTree getCategoryTreeById(int ctrId) throws AustinException {

    // The cache key includes the version, so the latest and explicit versions of one tree are
    // cached apart. For example tree 5 at the latest version is "CTR5::VER999999999".
    String key = "CTR" + ctrId + "::VER999999999";
    ICategoryTree categoryTree = (ICategoryTree) m_ctx.getSessionContext().getFromShortTermCache(key);

    if (categoryTree == null) {
      categoryTree = CategoryTree.getById(m_ctx, ctrId);
      m_ctx.getSessionContext().putInShortTermCache(key, categoryTree);
    }

    return categoryTree;
  }

  /**
   * category tree by its id/version
   *
   * @param ctrId     the id
   * @param versionId the version
   * @return the tree
   * @throws AustinException if a problem occurs
   */
  public ICategoryTree getCategoryTreeByIdVersion(int ctrId, int versionId) throws AustinException {

    String key = new StringBuffer().append("CTR").append(ctrId).append("::VER").append(versionId).toString();
    ICategoryTree categoryTree = (ICategoryTree) m_ctx.getSessionContext().getFromShortTermCache(key);

    if (categoryTree == null) {
      categoryTree = CategoryTree.getByIdVersion(m_ctx, ctrId, versionId);
      m_ctx.getSessionContext().putInShortTermCache(key, categoryTree);
    }

    return categoryTree;
  }

  /**
   * category tree by name
   *
   * @param name the tree
   * @return the tree
   * @throws AustinException if a problem occurs
   */
  public ICategoryTree getCategoryTreeByName(String name) throws AustinException {

    // Name keys use the same "CTR...::VER..." form as id keys, so a tree whose name is all digits
    // shares a key with the tree that has that id.
    String key = "CTR" + name + "::VER999999999";
    ICategoryTree categoryTree = (ICategoryTree) m_ctx.getSessionContext().getFromShortTermCache(key);

    if (categoryTree == null) {
      System.out.println(m_ctx.getCompanyId() + " - ----");
      categoryTree = CategoryTree.getByNameVersion(m_ctx, m_ctx.getCompanyId(), name, 999999999);
      m_ctx.getSessionContext().putInShortTermCache(key, categoryTree);
    }

    return categoryTree;
  }

  /**
   * category tree
   *
   * @param name      the name
   * @param versionId the version
   * @return the tree
   * @throws AustinException if a problem occurs
   */
  public ICategoryTree getCategoryTreeByNameVersion(String name, int versionId)
    throws AustinException {

    String key = new StringBuffer().append("CTR").append(name).append("::VER").append(versionId).toString();
    ICategoryTree categoryTree = (ICategoryTree) m_ctx.getSessionContext().getFromShortTermCache(key);

    if (categoryTree == null) {
      categoryTree = CategoryTree.getByNameVersion(m_ctx, m_ctx.getCompanyId(), name, versionId);
      m_ctx.getSessionContext().putInShortTermCache(key, categoryTree);
    }

    return categoryTree;
  }

  /**
   * get the new tree
   *
   * @return the tree
   * @throws AustinException if a problem occurs
   */
  public ICategoryTree newCategoryTree() throws AustinException {
    return new CategoryTree(m_ctx);
  }

  /**
   * @param ctx    the context
   * @param cmpyId the id
   * @param ogIds  the list
   * @param all    get all
   * @return the array
   * @throws AustinException if a problem occurs
   */
  public static String[][] getCtrAccessibleByCompany(AustinContext ctx,
                                                     int cmpyId, String ogIds, boolean all)
    throws AustinException {

    if (!all) {
      ogIds = toIdList(ogIds);
    }

    String sql1 = new StringBuffer().append("\n")
      .append("SELECT ctr_company_id,\n")
      .append("       ctr_id,\n")
      .append("       ctr_name,\n")
      .append("       ctr_object_group_id\n")
      .append("  FROM tctg_ctr_category_tree\n")
      .append(" WHERE ctr_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctr_object_group_id in (").append(ogIds).append(')').toString();

    String sql2 = new StringBuffer().append("\n")
      .append("SELECT ctr_company_id,\n")
      .append("       ctr_id,\n")
      .append("       ctr_name,\n")
      .append("       ctr_object_group_id\n")
      .append("  FROM tctg_ctr_category_tree\n")
      .append(" WHERE ctr_company_id = ").append(cmpyId).toString();

    String sql = (all ? sql2 : sql1);
    logger.debug(new StringBuffer().append("Executing query for getCtrAccessibleByCompany: ").append(sql).toString());
    return ctx.getDBContext().executeQuery(sql);
  }


  /**
   * This method is used to find all the available
   * parent category trees which can be used to define
   * a inheritance rule for a catalog, the category tree is filtered by
   * 1. Security Object Group
   * 2. Exclusion of Collaboration Area / Auxillary tree from the list
   *
   * @param ctx       the context
   * @param cmpyId    the id
   * @param catalogId the catalog id
   * @param ogIds     the list
   * @param all       boolean flag indicates whether or not space security is turned off.
   * @return the array
   * @throws AustinException if a problem occurs
   */
  public static String[][] getAllCategoryTreesWithInheritanceByCatalogCompany(AustinContext ctx,
                                                                              int cmpyId,
                                                                              int catalogId,
                                                                              String ogIds,
                                                                              boolean all) throws AustinException {
    return (String[][])getAllCategoryTreesWithInheritanceByCatalogCompanyQ(ctx,cmpyId,catalogId,ogIds,all).execute();
  }

  /**
   * This method builds the query to find all the available
   * parent category trees which can be used to define
   * a inheritance rule for a catalog, the category tree is filtered by
   * 1. Security Object Group
   * 2. Exclusion of Collaboration Area / Auxillary tree from the list
   *
   * @param ctx       the context
   * @param cmpyId    the id
   * @param catalogId the catalog id
   * @param ogIds     the list
   * @param all       boolean flag indicates whether or not space security is turned off.
   * @return the query
   * @throws AustinException if a problem occurs
   */
  public static IQuery getAllCategoryTreesWithInheritanceByCatalogCompanyQ(AustinContext ctx,
                                                                              int cmpyId,
                                                                              int catalogId,
                                                                              String ogIds,
                                                                              boolean all) throws AustinException {

    if (!all) {
      ogIds = toIdList(ogIds);
    }

    // Like the sibling query builders, ogIds goes through toIdList when all is false, and this
    // object-group filter is then the one executed.
    StringBuffer sql1 = new StringBuffer().append("\n")
      .append("SELECT ctr_id,\n")
      .append("       ctr_name\n")
      .append("  FROM tctg_ctr_category_tree,\n")
      .append("       tctg_caa_catalog_attributes\n")
      .append(" WHERE ctr_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctr_type != 'COLLABORATION_AREA'\n")
      .append("   AND ctr_object_group_id in (").append(ogIds).append(")\n")
      .append("   AND EXISTS ( select 1\n")
      .append("                      from tctg_cta_categ_tree_attribute\n")
      .append("                     where cta_company_id = ").append(cmpyId).append("\n")
      .append("                       and cta_cat_tree_id = ctr_id\n")
      .append("                       and cta_name = 'INHERITANCE_ON')\n")
      .append("   AND caa_company_id = ").append(cmpyId).append("\n")
      .append("   AND caa_catalog_id = ").append(catalogId).append("\n")
      .append("   AND caa_name = 'CATEGORY_TREE_ID'\n")
      .append("   AND caa_value = to_char(ctr_id)\n")
      .append("   AND caa_next_version_id = 999999999 ORDER BY upper(ctr_name)");

    StringBuffer sql2 = new StringBuffer().append("\n")
      .append("SELECT ctr_id,\n")
      .append("       ctr_name\n")
      .append("  FROM tctg_ctr_category_tree, tctg_caa_catalog_attributes\n")
      .append(" WHERE ctr_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctr_type != 'COLLABORATION_AREA'\n")
      .append("   AND EXISTS ( select 1\n")
      .append("                      from tctg_cta_categ_tree_attribute\n")
      .append("                     where cta_company_id = ").append(cmpyId).append("\n")
      .append("                       and cta_cat_tree_id = ctr_id\n")
      .append("                       and cta_name = 'INHERITANCE_ON')\n")
      .append("   AND caa_company_id = ").append(cmpyId).append("\n")
      .append("   AND caa_catalog_id = ").append(catalogId).append("\n")
      .append("   AND caa_name = 'CATEGORY_TREE_ID'\n")
      .append("   AND caa_value = to_char(ctr_id)\n")
      .append("   AND caa_next_version_id = 999999999 ORDER BY upper(ctr_name)");

    // sql2 is used when all is true; otherwise sql1 applies the object-group filter.
    String sql = (all ? sql2.toString() : sql1.toString());
    logger.debug(new StringBuffer().append("query for getAllCategoryTreesWithInheritanceByCatalogCompany: ").append(sql).toString());
    return ctx.getDBContext().newQuery(sql);
  }

  /**
   * This method is used to find all the available
   * category trees which can be used as a inheritance key.
   * The category tree is filtered by
   * 1. Security Object Group
   * 2. Exclusion of Auxillary tree from the list
   *
   * @param ctx    the context
   * @param cmpyId the id
   * @param ogIds  the list
   * @param all    boolean flag indicates whether or not space security is turned off.
   * @return the array
   * @throws AustinException if a problem occurs
   */
  public static String[][] getAllCategoryTreesWithInheritanceByCompany(AustinContext ctx,
                                                                       int cmpyId, String ogIds,
                                                                       boolean all) throws AustinException {

    if (!all) {
      ogIds = toIdList(ogIds);
    }

    // ogIds goes through toIdList when all is false, and this text is then the one executed.
    StringBuffer sql1 = new StringBuffer().append("\n")
      .append("SELECT ctr_id,\n")
      .append("       ctr_name\n")
      .append("  FROM tctg_ctr_category_tree\n")
      .append(" WHERE ctr_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctr_type != 'COLLABORATION_AREA'\n")
      .append("   AND ctr_object_group_id in (").append(ogIds).append(")\n")
      .append("   AND EXISTS ( select 1\n")
      .append("                      from tctg_cta_categ_tree_attribute\n")
      .append("                     where cta_company_id = ").append(cmpyId).append("\n")
      .append("                       and cta_cat_tree_id = ctr_id\n")
      .append("                       and cta_name = 'INHERITANCE_ON') ORDER BY upper(ctr_name)");

    StringBuffer sql2 = new StringBuffer().append("\n")
      .append("SELECT ctr_id,\n")
      .append("       ctr_name\n")
      .append("  FROM tctg_ctr_category_tree\n")
      .append(" WHERE ctr_company_id = ").append(cmpyId).append("\n")
      .append("   AND ctr_type != 'COLLABORATION_AREA'\n")
      .append("   AND EXISTS ( select 1\n")
      .append("                      from tctg_cta_categ_tree_attribute\n")
      .append("                     where cta_company_id = ").append(cmpyId).append("\n")
      .append("                       and cta_cat_tree_id = ctr_id\n")
      .append("                       and cta_name = 'INHERITANCE_ON') ORDER BY upper(ctr_name)");

    // sql2 is used when all is true; otherwise sql1 applies the object-group filter.
    String sql = (all ? sql2.toString() : sql1.toString());
    logger.debug(new StringBuffer().append("Executing query for getAllCategoryTreesWithInheritanceByCompany: ").append(sql).toString());
    return ctx.getDBContext().executeQuery(sql);
  }


  /**
   * @param ctx    the context
   * @param cmpyId the id
   * @param ogIds  the list
   * @param all    get all
   * @return the array
   * @throws AustinException if a problem occurs
   */
  public static String[][] getExportAccessible(AustinContext ctx, int cmpyId, String ogIds, boolean all) throws AustinException {
    return (String[][])getExportAccessibleQ(ctx,cmpyId,ogIds,all).execute();
  }

  /**
   * @param ctx    the context
   * @param cmpyId the id
   * @param ogIds  the list
   * @param all    get all
   * @return the query
   * @throws AustinException if a problem occurs
   */
  public static IQuery getExportAccessibleQ(AustinContext ctx, int cmpyId, String ogIds, boolean all) throws AustinException {

    if (!all) {
      ogIds = toIdList(ogIds);
    }

    // common start of all queries
    String exportEtcTables = new StringBuffer().append("\n")
      .append(" SELECT DISTINCT\n")
      .append("        tctg_cce_ctlg_ctlg_export.*,\n")
      .append("        src.ctg_object_group_id,\n")
      .append("        dest.ctg_object_group_id\n")
      .append("   FROM tctg_cce_ctlg_ctlg_export,\n")
      .append("        tctg_ctg_catalog src,\n")
      .append("        tctg_ctg_catalog dest\n")
      .append("  WHERE cce_company_id = ").append(cmpyId).append("\n")
      .append("    AND src.ctg_company_id = ").append(cmpyId).append("\n")
      .append("    AND dest.ctg_company_id = ").append(cmpyId).append("\n")
      .toString();

    // first query: lookup table exports
    String sql1 = new StringBuffer().append(exportEtcTables)
      .append("    AND cce_src_catalog_id = src.ctg_id\n")
      .append("    AND src.ctg_type = 'LOOKUP_TABLE'\n")
      .append("    AND cce_dest_catalog_id = dest.ctg_id\n")
      .append("    AND dest.ctg_type = 'LOOKUP_TABLE'\n")
      .append("  ORDER BY 5, 9")
      .toString();

    // Second query
    String sql2 = new StringBuffer().append(exportEtcTables)
      .append("   AND src.ctg_object_group_id in (")
      .append(ogIds).append(")\n")
      .append("    AND cce_src_catalog_id = src.ctg_id\n")
      .append("   AND dest.ctg_object_group_id in (")
      .append(ogIds).append(")\n")
      .append("    AND cce_dest_catalog_id = dest.ctg_id\n")
      .append("\n")
      .append("UNION\n")
      .append(sql1)
      .toString();

    // third query
    String sql3 = new StringBuffer().append(exportEtcTables)
      .append("    AND cce_src_catalog_id = src.ctg_id\n")
      .append("    AND cce_dest_catalog_id = dest.ctg_id\n")
      .append("\n")
      .append("UNION\n")
      .append(sql1)
      .toString();

    // When all is true the object-group filter is dropped entirely. The lookup-table UNION stays
    // either way.
    String sql = (all ? sql3 : sql2);
    logger.debug(new StringBuffer().append("query for getExportAccessible: ").append(sql).toString());
    return ctx.getDBContext().newQuery(sql);    
  }


  /**
   * @param ctx    the context
   * @param cmpyId the id
   * @param ctgId  the catalog id
   * @param ogIds  the list
   * @param all    get all
   * @return the array
   * @throws AustinException if a problem occurs
   */
  public static String[][] getExportAccessibleCtgId(AustinContext ctx, int cmpyId,
                                                    int ctgId, String ogIds, boolean all) throws AustinException {
    return (String[][])getExportAccessibleCtgIdQ(ctx,cmpyId,ctgId,ogIds,all).execute();
  }

  /**
   * @param ctx    the context
   * @param cmpyId the id
   * @param ctgId  the catalog id
   * @param ogIds  the list
   * @param all    get all
   * @return the query
   * @throws AustinException if a problem occurs
   */
  public static IQuery getExportAccessibleCtgIdQ(AustinContext ctx, int cmpyId,
                                                    int ctgId, String ogIds, boolean all) throws AustinException {

    if (!all) {
      ogIds = toIdList(ogIds);
    }

    // common start of all queries
    String exportEtcTables = new StringBuffer().append("\n")
      .append(" SELECT DISTINCT\n")
      .append("        tctg_cce_ctlg_ctlg_export.*,\n")
      .append("        src.ctg_object_group_id,\n")
      .append("        dest.ctg_object_group_id\n")
      .append("   FROM tctg_cce_ctlg_ctlg_export,\n")
      .append("        tctg_ctg_catalog src,\n")
      .append("        tctg_ctg_catalog dest\n")
      .append("  WHERE cce_company_id = ").append(cmpyId).append("\n")
      .append("    AND src.ctg_company_id = ").append(cmpyId).append("\n")
      .append("    AND dest.ctg_company_id = ").append(cmpyId).append("\n")
      .toString();

    // first query: lookup table exports
    String sql1 = new StringBuffer()
      .append(exportEtcTables)
      .append("    AND cce_src_catalog_id = src.ctg_id\n")
      .append("    AND src.ctg_type = 'LOOKUP_TABLE'\n")
      .append("    AND cce_dest_catalog_id = dest.ctg_id\n")
      .append("    AND dest.ctg_type = 'LOOKUP_TABLE'\n")
      .append("    AND (    cce_src_catalog_id = ").append(ctgId).append("\n")
      .append("          OR cce_dest_catalog_id = ").append(ctgId).append(" )\n")
      .append("  ORDER BY 5, 9")
      .toString();

    // Second query
    String sql2 = new StringBuffer()
      .append(exportEtcTables)
      .append("    AND src.ctg_object_group_id in (")
      .append(ogIds).append(")\n")
      .append("    AND cce_src_catalog_id = src.ctg_id\n")
      .append("    AND dest.ctg_object_group_id in (")
      .append(ogIds).append(")\n")
      .append("    AND cce_dest_catalog_id = dest.ctg_id\n")
      .append("    AND (    cce_src_catalog_id = ").append(ctgId).append("\n")
      .append("          OR cce_dest_catalog_id = ").append(ctgId).append(" )\n")
      .append("\n")
      .append("UNION\n")
      .append(sql1)
      .toString();

    // third query
    String sql3 = new StringBuffer()
      .append(exportEtcTables)
      .append("    AND cce_src_catalog_id = src.ctg_id\n")
      .append("    AND cce_dest_catalog_id = dest.ctg_id\n")
      .append("    AND (    cce_src_catalog_id = ").append(ctgId).append("\n")
      .append("          OR cce_dest_catalog_id = ").append(ctgId).append(" )\n")
      .append("\n")
      .append("UNION\n")
      .append(sql1)
      .toString();

    // When all is true the object-group filter is dropped entirely. Both branches are limited to
    // exports where ctgId is the source or the destination.
    String sql = (all ? sql3 : sql2);
    logger.debug(new StringBuffer().append("query for getExportAccessibleCtgId: ").append(sql).toString());
    return ctx.getDBContext().newQuery(sql);
  }

  /**
   * does the tree exist
   *
   * @param ctrName the name
   * @param type    the type
   * @return true if it does
   * @throws AustinException if a problem occurs
   */
  public boolean doesCategoryTreeDuplicateNameExist(String ctrName, CategoryTreeTypeEnum type) throws AustinException {
    boolean result = false;

    try {
      int dupCount = QueryExec.doesDuplicateNameExistForCatalog(m_ctx, m_ctx.getCompanyId(), ctrName, type.db);

      result = false;
      if (dupCount > 0) {
        result = true;
      }
    } catch (AustinException axx) {
      // treat a failed lookup as a duplicate
      result = true;
    }

    return result;
  }

  /**
   * get the catalog generator
   *
   * @param catalog   the catalog
   * @param ctr       the category tree
   * @param set       the set
   * @param spec      the spec
   * @param specMap   the spec map
   * @param langCode  the lang
   * @param orderKey  the order number
   * @param catPaths  the paths
   * @param eventInfo the event version
   * @param verEntry  the version
   * @param retMap    the map
   * @return the generator
   * @throws AustinException if a problem occurs
   */
  public ICatalogGenerator getCatalogGenerator(ICatalog catalog, ICategoryTree ctr, IItemSet[] set, ISpec spec, ISpecMap specMap, String langCode, String orderKey, String catPaths, GenCtgVerVersion eventInfo, GenCtgVerVersion verEntry, HashMap retMap) throws AustinException {
    return (ICatalogGenerator) new CatalogGenerator(m_ctx, catalog, ctr, set, spec, specMap, langCode, orderKey, catPaths, eventInfo, verEntry, retMap);
  }

  /**
   * get catalog differences
   *
   * @param ctlg       the catalog
   * @param oldVersion the old version
   * @param newVersion the new version
   * @return the differences
   * @throws AustinException if a problem occurs
   */
  public ICatalogDifferences getCatalogDifferences(ICatalog ctlg, CatalogVersionBean oldVersion, CatalogVersionBean newVersion) throws AustinException {
    return (ICatalogDifferences) new CatalogDifferences(ctlg, oldVersion, newVersion);
  }

  /**
   * the spec view
   *
   * @param spec    the spec
   * @param catalog the view flag
   * @return the view
   * @throws AustinException if a problem occurs
   */
  public ISpecView getSpecView(IMutableSpec spec, boolean catalog) throws AustinException {
    return (ISpecView) new SpecView(m_ctx, spec, catalog);
  }

  /**
   * node view
   *
   * @param node    the node
   * @param catalog the view flag
   * @return the view, or null for a null node
   * @throws AustinException if a problem occurs
   */
  public INodeView getNodeView(IMutableNode node, boolean catalog)
    throws AustinException {

    INodeView view = null;

    // A null node returns null without touching the spec.
    if (node == null) return view;

    // Switch numbers follow SpecTypeEnum.num. Number 3 has no case and falls through to the
    // hierarchical view together with any number above 8.
    SpecTypeEnum node_type = SpecTypeEnum.getEnumFromDbName(node.getSpec().getType());
    // get view based on node type
    switch (node_type.num) {
      case 0:
        view = new FileNodeView(m_ctx, node, catalog);
        break;
      case 1:
        view = new CategorySpecNodeView(m_ctx, node, catalog);
        break;
      case 2:
        // A primary-key node on a catalog spec always gets the view built with true, whatever
        // catalog flag was requested.
        if (node.isPrimaryKey()) {
          view = new CatalogNodeView(m_ctx, node, true);
        } else {
          view = new CatalogNodeView(m_ctx, node, catalog);
        }
        break;
      case 4:
        view = new OrganizationNodeView(m_ctx, node, catalog);
        break;
      case 5:
        view = new LookupNodeView(m_ctx, node, catalog);
        break;
      case 6:
        view = new InputParamsNodeView(m_ctx, node, catalog);
        break;
      case 7:
        view = new CategoryTreeNodeView(m_ctx, node, catalog);
        break;
      case 8:
        try {
          // when this sub node is the primary key
          // for some other parent nodes
          // then we can't allow mapping on this primary
          // sub spec
          int parentRefCt = StringUtils.checkInt(QueryExec.getSubSpecPkeyUseCount(m_ctx, node.getSpec().getId(), node.getId())[0][0], -1);
          if (parentRefCt > 0) {
            view = new SubSpecNodeView(m_ctx, node, true);
          } else {
            view = new SubSpecNodeView(m_ctx, node, catalog);
          }
        } catch (AustinException axx) {
          logger.fatal(new StringBuffer().append("Failed to get NodeView for node [")
            .append(node.getName())
            .append("] of type [")
            .append(node_type.db)
            .append(']')
            .toString(), axx);
          // fall back to the requested view
          view = new SubSpecNodeView(m_ctx, node, catalog);
        }
        break;
      default:
        view = new HierarchalNodeView(m_ctx, node, catalog);
    }

    return view;
  }

  /**
   * get sequence by its name
   *
   * @param sequenceName the name
   * @return the sequence
   * @throws AustinException if a problem occurs
   */
  public ISequence getSequenceByName(String sequenceName) throws AustinException {
    return Sequence.getSequenceByName(m_ctx, sequenceName);
  }

  /**
   * return all of the catalogs defined in this system
   *
   * @return a array of catalogs
   * @throws AustinException if a problem occurs
   */
  public ICatalog[] getCatalogs() throws AustinException {
    return getCatalogsByType(CatalogTypeEnum.CATALOG_ENUM);
  }

  /**
   * return all of the category trees defined in this system
   *
   * @return a array of category trees
   * @throws AustinException if a problem occurs
   */
  public ICategoryTree[] getCategoryTrees() throws AustinException {
    GenCtgCtrCategoryTree[] ct = GenCtgCtrCategoryTreeTable.getByCompany(m_ctx, m_ctx.getCompanyId());
    ArrayList treeArr = new ArrayList();

    // A tree that fails to load is skipped without a trace, so the result can have fewer entries
    // than the table rows. Collaboration-area trees are left out.
    for (int i = 0; i < ct.length; i++) {
      try {
        ICategoryTree ctr = getCategoryTreeById(ct[i].getId());
        if ((ctr != null) && !ctr.isCollaborationArea()) {
          treeArr.add(ctr);
        }
      } catch (AustinException axx) {
        // skip trees that cannot be loaded
      }
    }
    return (ICategoryTree[]) treeArr.toArray(ICategoryTree.EMPTY_ARRAY);
  }

  /**
   * return all of the lookup tables defined in this system
   *
   * @return a array of lookup tables
   * @throws AustinException if a problem occurs
   */
  public ICatalog[] getLookupTables() throws AustinException {
    return getCatalogsByType(CatalogTypeEnum.LOOKUP_TABLE_ENUM);
  }

  /**
   * all collab areas
   *
   * @return the areas
   * @throws AustinException if a problem occurs
   */
  public ICollaborationArea[] getCollaborationAreas() throws AustinException {
    GenWflCoaCollaborationArea[] areaArr =
      GenWflCoaCollaborationAreaTable.getByCmp(m_ctx, m_ctx.getCompanyId());

    // This assumes the workflow manager can resolve every area id returned for this company.
    ICollaborationArea[] intfArr = new ICollaborationArea[areaArr.length];
    for (int i = 0; i < areaArr.length; i++) {
      intfArr[i] = m_ctx.getWorkflowMgr().getCollaborationAreaById(areaArr[i].getId());
    }
    return intfArr;
  }

  /**
   * return all of the collaboration areas defined
   * in this company
   *
   * @return a array of c.a.'s
   * @throws AustinException if a problem occurs
   */
  public IContainer[] getCollaborationAreaContainers() throws AustinException {
    ArrayList areas = new ArrayList();

    areas.addAll(Arrays.asList(getCollaborationAreas()));
    return (IContainer[]) areas.toArray(new IContainer[0]);
  }

  /**
   * Returns an array of catalogs or category trees
   * based on the given type
   *
   * @param type the container type
   * @return a set of collaboration area containers
   * @throws AustinException if a problem occurs
   */
  public IContainer[] getCollaborationAreaContainers(String type)
    throws AustinException {
    IContainer[] arr = null;
    // Only the catalog container type returns collaboration-area catalogs. Any other string,
    // including an unknown one, returns collaboration-area category trees.
    if (type.equals(ContainerTypeEnum.CATALOG_ENUM.db)) {
      ICatalog[] areaArr = getCatalogsByType(CatalogTypeEnum.COLLABORATION_AREA_ENUM);
      arr = new IContainer[areaArr.length];
      for (int i = 0; i < areaArr.length; i++) {
        arr[i] = (IContainer) areaArr[i];
      }
      return arr;
    } else {
      ICategoryTree[] treeArr = getCategoryTreesByType(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM);
      arr = new IContainer[treeArr.length];
      for (int i = 0; i < treeArr.length; i++) {
        arr[i] = (IContainer) treeArr[i];
      }
      return arr;
    }
  }

  /**
   * return all of the catalogs matching the specified type
   * in this company
   *
   * @param type value of the type
   * @return a array of catalogs
   * @throws AustinException if a problem occurs
   */
  private final ICatalog[] getCatalogsByType(CatalogTypeEnum type)
    throws AustinException {
    GenCtgCtgCatalog[] ct = GenCtgCtgCatalogTable.getByType(m_ctx, m_ctx.getCompanyId(), type.db);
    List entryArr = new ArrayList(ct.length);

    for (int i = 0; i < ct.length; i++) {
      // Every catalog of the type is built at the latest version, 999999999.
      entryArr.add(new Catalog(m_ctx, ct[i],
        999999999));
    }
    return (ICatalog[]) entryArr.toArray(ICatalog.EMPTY_ARRAY);
  }

  /**
   * return all of the category trees matching the specified type
   * in this company
   *
   * @param type value of the type
   * @return a array of category trees
   * @throws AustinException if a problem occurs
   */
  private final ICategoryTree[] getCategoryTreesByType(
    CategoryTreeTypeEnum type) throws AustinException {
    GenCtgCtrCategoryTree[] ct =
      GenCtgCtrCategoryTreeTable.getByType(m_ctx, m_ctx.getCompanyId(), type.db);
    List treeArr = new ArrayList(ct.length);

    for (int i = 0; i < ct.length; i++) {
      treeArr.add(new CategoryTree(m_ctx, ct[i],
        999999999));
    }
    return (ICategoryTree[]) treeArr.toArray(ICategoryTree.EMPTY_ARRAY);
  }


  public void moveCategorySubtreeAcrossCatalogs(CrossCatalogMoveBean bean) throws AustinException {

  }

  /**
   * Returns a catalog or a category tree based on the given id and type
   *
   * @param id   the id of the catalog or category tree
   * @param type a type - catalog or category tree
   * @return an IContainer
   * @throws AustinException if a problem occurs
   */
  public IContainer getContainerByIdType(int id, ContainerTypeEnum type)
    throws AustinException {
    IContainer container = null;

    // Types are compared by reference, so only the enum constants themselves match. Any other type
    // throws.
    if (type == ContainerTypeEnum.CATALOG_ENUM) {
      container = (IContainer) getCatalogById(id);
    } else if (type == ContainerTypeEnum.CATEGORY_TREE_ENUM) {
      container = (IContainer) getCategoryTreeById(id);
    } else {
      throw new AustinException("CatalogMgr::getContainerByIdType - UNKNOWN CONTAINER TYPE");
    }
    return container;
  }

  /**
   * Returns a catalog or a category tree based on the given name and type
   *
   * @param name the name of catalog or cat tree
   * @param type a type - catalog or category tree
   * @return an IContainer
   * @throws AustinException if a problem occurs
   */
  public IContainer getContainerByNameType(String name, ContainerTypeEnum type)
    throws AustinException {
    IContainer container = null;

    // Types are compared by reference, so only the enum constants themselves match. Any other type
    // throws.
    if (type == ContainerTypeEnum.CATALOG_ENUM) {
      container = (IContainer) getCatalogByName(name);
    } else if (type == ContainerTypeEnum.CATEGORY_TREE_ENUM) {
      container = (IContainer) getCategoryTreeByName(name);
    } else {
      throw new AustinException("CatalogMgr::getContainerByIdType - UNKNOWN CONTAINER TYPE");
    }
    return container;
  }

  public String[][] filterCatalogsForAccess(String[][] objArr, int securityGroupId) {
    // column holding the object group id
    int og_ndx = 3;

    int arr_size = objArr.length;
    ArrayList filteredResult = new ArrayList(arr_size);

    int currObjectOwnerId;
    boolean readAccess = false;

    for (int i = 0; i < arr_size; i++) {
      currObjectOwnerId = Checks.checkObjectGroupId(objArr[i][og_ndx]);

      readAccess = m_ctx.getSecurityContext().hasAccess(securityGroupId,
        currObjectOwnerId);

      if (readAccess) {
        filteredResult.add(objArr[i]);
      }
    }
    return (String[][]) filteredResult.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D);
  }


  /**
   * Rebuilds a comma separated list of numeric ids.
   *
   * @param ids the list
   * @return the list of parsed ids
   * @throws AustinException if an entry is not a number
   */
  private static String toIdList(String ids) throws AustinException {
    // Null or blank input is returned unchanged, so a caller passing an empty list still gets "in
    // ()" in its SQL. Otherwise every comma-separated entry must parse as an int, and the list is
    // rebuilt from the parsed values so only digits, a leading minus sign and commas reach the SQL
    // text. For example " 12, 7 ,3" becomes "12,7,3".
    if ((ids == null) || (ids.trim().length() == 0)) {
      return ids;
    }
    String[] parts = ids.split(",");
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < parts.length; i++) {
      try {
        int id = Integer.parseInt(parts[i].trim());
        // The comma goes before every entry except the first, so the rebuilt list has no leading
        // or trailing separator.
        if (i > 0) sb.append(',');
        sb.append(id);
      } catch (NumberFormatException ex) {
        // A single non-numeric entry rejects the whole list rather than dropping that entry, so no
        // partial filter is ever built.
        throw new AustinException("Invalid object group id list");
      }
    }
    return sb.toString();
  }

  /**
   * Loads a class by name, returning its component type unless array is set.
   */
  static Class class$(String name, boolean array) {
    try {
      Class results = Class.forName(name);
      // If array is false, the component type is returned, and that is null for a class that is
      // not an array type.
      if (!array) results = results.getComponentType();
      return (results);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Init timer.
   */
  private void initTimer() {
    timer = new AustinTimer();
  }

  /**
   * Constructor.
   */
  public CatalogMgr() {
    // The timer is created in the constructor. The context comes later through initContext, and
    // every instance method needs it.
    initTimer();
  }
}
