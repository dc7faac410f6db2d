/*
 * Wraps one stored catalog row together with its named attributes, category trees, linked catalogs
 * and orderings, read and written at a chosen browsing version. Attributes sit in memory as a map
 * from attribute name to a list of string values; getAttributesFromDb fills that map for one
 * version and clears every lazily built cache, so changing version reloads trees, links and
 * orderings on next use. Edits stay in memory until toDB writes attribute rows, link rows and
 * item-to-tree mappings with a version range ending at 999999999. Most query builders join the
 * catalog's tree ids into an SQL IN list and filter each table with version_id <= v and
 * next_version_id >= v, where v is the browsing version. Several results are kept in the session
 * context under keys built from a function name and the catalog name.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.db.SelectFromWhere;
import austin.db.String1DProcessor;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.CatalogTypeEnum;
import austin.enum_.gen.CategoryAttributeEnum;
import austin.enum_.gen.CategoryTreeAttributeEnum;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.CtgVersionEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.LockObjectEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.gendb.GenCtgCaaCatalogAttributes;
import austin.gendb.GenCtgCaaCatalogAttributesTable;
import austin.gendb.GenCtgCgmCatalogCatalogMap;
import austin.gendb.GenCtgCgmCatalogCatalogMapTable;
import austin.gendb.GenCtgCtgCatalog;
import austin.gendb.GenCtgCtgCatalogTable;
import austin.gendb.GenCtgItmItem;
import austin.gendb.GenCtgItmItemTable;
import austin.gendb.GenCtgOrdOrdering;
import austin.gendb.GenCtgOrdOrderingTable;
import austin.gendb.GenUtlLckLock;
import austin.gendb.GenUtlLckLockTable;
import austin.interpreter.engine.Script;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Const;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import norvano.common.LockingContext;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;
import alsanor.interfaces.IItemSet;

import selnovel.interfaces.IDoc;

import cyvalor.common.AbstractContainer;
import cyvalor.common.AttrValue;
import cyvalor.common.CategorySpecAttrib;
import cyvalor.common.ProcessingOptions;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

import ixvitor.common.MemoryMonitor;

 /**
  * Each instance owns its row object and attribute map. Callers set the type, spec and primary
  * tree before the first toDB(0), because that save refuses a catalog without a spec attribute.
  */
 class Catalog extends AbstractContainer implements ICatalog {
   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/alsanor/common/Catalog.java#9 $";
   private static final String cvsTagName = "$Name:  $";
   private static final String CLASSNAME = Catalog.class.getName();
   private static Logger logger;
   /**
    * Every versioned read in this class passes this value. The constructors start it at 999999999,
    * which is also the value setLatestVersion browses.
    */
   int m_browsing_version;
   /**
    * Loaded on first use by getPrimaryCategoryTree. It is reset to null whenever
    * getAttributesFromDb reloads a version.
    */
   ICategoryTree m_primary_category_tree;
   /**
    * Ordered list of tree objects, with the primary tree first. Any add, remove or reload of the
    * tree ids sets it back to null so the next read rebuilds it.
    */
   ArrayList m_category_tree_list;
   /**
    * The catalog row. getId, getName and the type accessors all read through it, so it must never
    * be null after construction.
    */
   GenCtgCtgCatalog m_db_ctg;
   /**
    * Maps an attribute name to an ArrayList of String values. Single-valued attributes are stored
    * as one-element lists.
    */
   HashMap m_attributes;
   /**
    * Integer tree ids added since the last save. toDB(2) uses them to map the current items into
    * each new tree.
    */
   HashSet m_addedCtrs;
   /**
    * Integer tree ids removed since the last save. toDB(2) deletes their item mappings before it
    * handles the additions.
    */
   HashSet m_removedCtrs;
   /**
    * Set by the tree-list edits. toDB(2) reads it to decide whether the two pending sets need
    * processing.
    */
   boolean m_needToUpdateCtr;
   /**
    * Node id (as a decimal string) to the linked catalog object. It is built together with the
    * next three maps, and a null value in m_hmCtgIdToCtgObj means none of them are loaded yet.
    */
   HashMap m_hmNodeIdToCtgObj;
   /**
    * Node id string to the link row that toDB rewrites. Because the map is keyed by node, each
    * source node holds at most one link.
    */
   HashMap m_hmNodeIdToGenCgm;
   /**
    * Catalog name to linked catalog. Two links to the same catalog share one entry here.
    */
   HashMap m_hmCtgNameToCtgObj;
   /**
    * Catalog id string to linked catalog. This map is the one whose null value triggers a lazy
    * load from the database.
    */
   HashMap m_hmCtgIdToCtgObj;
   /**
    * Tree id string to its ordering row. It is filled only while the catalog is ordered.
    */
   HashMap m_hmCtrToOrdering;
   /**
    * Written by disableJavaMerge, enableJavaMerge and determineNeedForJavaMerge. The constructors
    * start it at true.
    */
   boolean m_mergeInDbDuringAggregation;
   Script m_cachedEntryBuildScript;
   String m_cachedEntryBuildScriptName;
   /**
    * Null means the type has not been examined yet. After the first check it holds the cached
    * answer.
    */
   Boolean m_cachedIsCollab;
   /**
    * Integer.MIN_VALUE means the attribute has not been parsed yet. Any other value is the cached
    * node id.
    */
   private int cached_inheritance_key;
   /**
    * A three-state cache: Integer.MIN_VALUE means not computed, 1 means same and -1 means
    * different.
    */
   private int primary_key_inheritance_key_same;

   /**
    * Looks the catalog up by id within the context's company. It returns null rather than throwing
    * when no row exists.
    */
   public static String getNameById(AustinContext ctx, int id) throws AustinException {
      GenCtgCtgCatalog db_ctg = GenCtgCtgCatalogTable.getById(ctx, ctx.getCompanyId(), id);
      return db_ctg != null?db_ctg.getName():null;
   }

   /**
    * Returns -1 when no catalog of that name exists in the context's company.
    */
   public static int getIdByName(AustinContext ctx, String catalog_name) throws AustinException {
      GenCtgCtgCatalog db_ctg = GenCtgCtgCatalogTable.getByName(ctx, ctx.getCompanyId(), catalog_name);
      return db_ctg != null?db_ctg.getId():-1;
   }

   /**
    * Every constructor calls this, and each call increments the MemoryMonitor counter under the
    * class name. finalize makes the matching decrement.
    */
   private final void initContext(AustinContext ctx) {
      this.m_ctx = ctx;
      this.m_attributes = new HashMap();
      MemoryMonitor.getAustinCounter().increment(CLASSNAME);
   }

   /**
    * Balances the increment made in initContext when the object is collected.
    */
   public void finalize() {
      MemoryMonitor.getAustinCounter().decrement(CLASSNAME);
   }

   /**
    * The version is stored before the attribute query because getVersionId, passed here as both
    * bounds, reads m_browsing_version. Only rows whose range covers that version are returned.
    */
   private final void getAttributesFromDb(GenCtgCtgCatalog dbObj, int version_id) throws AustinException {
      this.m_db_ctg = dbObj;
      this.m_browsing_version = version_id;
      this.m_attributes = new HashMap();
      GenCtgCaaCatalogAttributes[] caaAttr = GenCtgCaaCatalogAttributesTable.getByCatalogVersion(this.m_ctx, this.m_db_ctg.getCompanyId(), this.m_db_ctg.getId(), this.getVersionId(), this.getVersionId());

      for (int i = 0; i < caaAttr.length; ++i) {
         // addToAttributeValues skips a value already present, so a repeated stored row collapses
         // into one list entry.
         this.addToAttributeValues(caaAttr[i].getName(), caaAttr[i].getValue());
      }

      // Every cache below depends on the version or the attribute map, so all of them are dropped.
      // Pending tree additions and removals that were not yet saved are discarded too.
      this.m_primary_category_tree = null;
      this.m_category_tree_list = null;
      this.m_addedCtrs = null;
      this.m_removedCtrs = null;
      this.m_needToUpdateCtr = false;
      this.m_hmNodeIdToGenCgm = null;
      this.m_hmNodeIdToCtgObj = null;
      this.m_hmCtgIdToCtgObj = null;
      this.m_hmCtgNameToCtgObj = null;
      this.m_hmCtrToOrdering = null;
   }

   // mode 0 inserts a new catalog, mode 2 rewrites the latest version
   public void toDB(int mode) throws AustinException {
      // Both modes write new rows starting at this version number, taken from the inherited
      // getCurrentVersion.
      int nextVersionId = this.getCurrentVersion();
      if (mode == 0) {
         // Lookup tables skip the duplicate-name check; every other catalog type must have a name
         // unique within its catalog type.
         if (!this.isLkp()) {
            Assertion.failIfNot(!this.m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(this.getName(), this.getCatalogTypeEnum()), this.m_ctx, ResourceList.CATALOG_ERROR_DUPLICATE_CATALOG_NAME, (Object[])null);
         }

         // The new id goes into the row before anything else is written, because insertAttributes,
         // insertLinkedCatalogs and the lock row all read getId from that row.
         this.m_db_ctg.setId(GenCtgCtgCatalogTable.getSequence(this.m_ctx));
         GenCtgCtgCatalogTable.insertAll(this.m_ctx, this.m_db_ctg);
         if (this.getAttributeValue(CatalogAttributeEnum.SPEC_ID_ENUM.db) == null) {
            throw new AustinException("Could not save catalog bcz it does not have a spec!");
         }

         // Attribute rows and link rows are written for the range nextVersionId to 999999999.
         // After that come the first version record and a lock row keyed by this catalog's id.
         this.insertAttributes(nextVersionId);
         this.insertLinkedCatalogs(nextVersionId);
         this.m_ctx.getCatalogMgr().insertNewVersion(this, CtgVersionEnum.FIRST_VERSION_ENUM.db, CtgVersionEnum.FIRST_VERSION_ENUM.toString(this.m_ctx)).getId();
         GenUtlLckLockTable.insertAll(this.m_ctx, new GenUtlLckLock(this.getId(), LockObjectEnum.CATALOG_ENUM.db, "M", 0));
      } else if (2 == mode) {
         // Only the latest version may be rewritten. Browsing an older version makes the assertion
         // fail before any update runs.
         Assertion.failIfNot(this.isLatest(), this.m_ctx, ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, (Object[])null);

         try {
            // A failure while updating the row is logged and the save goes on with the attribute
            // and link rows.
            GenCtgCtgCatalogTable.updCtgNameObgById(this.m_ctx, this.m_db_ctg);
         } catch (Exception e) {
            logger.error("error on updating ctg " + e);
         }

         // Rows already stored from nextVersionId onward are deleted first, so saving the same
         // version twice does not duplicate them. QueryExec then gets nextVersionId - 1, for
         // example 5 when saving version 6, for the older rows of this catalog before the current
         // values are inserted.
         GenCtgCaaCatalogAttributesTable.delByCatalogVersion(this.m_ctx, this.getCompanyId(), this.getId(), nextVersionId, 999999999);
         QueryExec.updateCaaNextVersion(this.m_ctx, nextVersionId - 1, this.getCompanyId(), this.getId(), 999999999);
         this.insertAttributes(nextVersionId);
         // Links are loaded before their rows are deleted. If this ran later, insertLinkedCatalogs
         // would reload from the database after the delete and find no current links to write
         // back.
         if (this.m_hmCtgIdToCtgObj == null) {
            this.getLinkedCatalogsFromDb();
         }

         GenCtgCgmCatalogCatalogMapTable.delBySrcCtgVersion(this.m_ctx, this.getCompanyId(), this.getId(), nextVersionId, 999999999);
         QueryExec.updateCgmNextVersion(this.m_ctx, nextVersionId - 1, this.getCompanyId(), this.getId(), 999999999);
         this.insertLinkedCatalogs(nextVersionId);
         if (this.m_needToUpdateCtr) {
            Iterator removedCtrsToOverwrite = null;
            // Removals are applied before additions. A tree id that sits in both sets ends up with
            // fresh mappings.
            if (this.m_removedCtrs != null) {
               removedCtrsToOverwrite = this.m_removedCtrs.iterator();

               while(removedCtrsToOverwrite.hasNext()) {
                  Integer iterator = (Integer)removedCtrsToOverwrite.next();
                  ItemCategoryMapDb.deleteByCategoryTreeIdCatalogId(this.m_ctx, iterator.intValue(), this.getId(), nextVersionId);
               }
            }

            // Each added tree gets one mapping row for every item of this catalog whose
            // ITM_NEXT_VERSION_ID is 999999999, using category id -3 and the range nextVersionId
            // to 999999999. For example, adding tree 12 during version 6 copies (company, catalog,
            // item, 12, -3, 6, 999999999) for each such item.
            if (this.m_addedCtrs != null) {
               removedCtrsToOverwrite = this.m_addedCtrs.iterator();

               while(removedCtrsToOverwrite.hasNext()) {
                  Integer ctr = (Integer)removedCtrsToOverwrite.next();
                  StringBuffer sql = new StringBuffer();
                  sql.append("INSERT INTO TCTG_ICM_ITEM_CATEGORY_MAP  \n").append("SELECT \n").append("itm_company_id, \n").append("itm_catalog_id, \n").append("itm_id, \n").append(ctr).append(", \n").append(-3).append(", \n").append(nextVersionId).append(", \n").append(999999999).append(" \n").append("FROM TCTG_ITM_ITEM \n").append("WHERE ITM_COMPANY_ID = ").append(this.getCompanyId()).append(" \n").append(" AND ITM_CATALOG_ID = ").append(this.getId()).append(" \n").append(" AND ITM_NEXT_VERSION_ID = ").append(999999999).append(" \n");
                  this.m_ctx.getDBContext().executeUpdate(sql.toString());
               }
            }

            // The pending sets are cleared only after both loops finish. An exception from either
            // loop leaves them in place for another attempt.
            this.m_removedCtrs = null;
            this.m_addedCtrs = null;
         }
      }

   }

   /**
    * Deletion goes through CatalogDelete with this catalog's id passed as the string parameter
    * catalog_id. The boolean it returns is returned unchanged.
    */
   public boolean deleteCatalog() throws AustinException {
      CatalogDelete ctgDelete = new CatalogDelete();
      HashMap parameters = new HashMap();
      parameters.put("catalog_id", (new StringBuffer()).append(this.getId()).toString());
      return ctgDelete.execute(this.m_ctx, parameters);
   }

   /**
    * Writes one row per value, so a list attribute holding "3" and "7" produces two rows with the
    * same name. Null lists and empty lists produce no rows.
    */
   private final void insertAttributes(int nextVersionId) throws AustinException {
      Iterator it = this.getAttributes().keySet().iterator();

      while(it.hasNext()) {
         String attr_name = (String)it.next();
         ArrayList attr_value = (ArrayList)this.getAttributes().get(attr_name);
         if (attr_value != null) {
            for(int counter = 0; counter < attr_value.size(); ++counter) {
               GenCtgCaaCatalogAttributes catalogAttr = new GenCtgCaaCatalogAttributes(this.getCompanyId(), this.getId(), attr_name, (String)attr_value.get(counter), nextVersionId, 999999999);
               GenCtgCaaCatalogAttributesTable.insert(this.m_ctx, catalogAttr);
            }
         }
      }

   }

   /**
    * Loads the links first when they are not in memory yet, so a save never writes an empty link
    * set by accident. One row is then written per entry in m_hmNodeIdToGenCgm.
    */
   private final void insertLinkedCatalogs(int nextVersionId) throws AustinException {
      if (this.m_hmCtgIdToCtgObj == null) {
         this.getLinkedCatalogsFromDb();
      }

      Iterator it = this.m_hmNodeIdToGenCgm.keySet().iterator();

      while(it.hasNext()) {
         String nodeId = (String)it.next();
         GenCtgCgmCatalogCatalogMap cgm = (GenCtgCgmCatalogCatalogMap)this.m_hmNodeIdToGenCgm.get(nodeId);
         // The stored map objects are modified in place. After a save, the in-memory links carry
         // the new version range and this catalog's id, which a link added before the first save
         // did not have yet.
         cgm.setSrcCtgId(this.getId());
         cgm.setVersionId(nextVersionId);
         cgm.setNextVersionId(999999999);
         GenCtgCgmCatalogCatalogMapTable.insert(this.m_ctx, cgm);
      }

   }

   /**
    * The tree is resolved once and cached. A lookup table gets a new tree from the catalog
    * manager, a catalog without the primary-tree attribute fails the assertion, and any other
    * catalog loads the tree at the browsing version.
    */
   public ICategoryTree getPrimaryCategoryTree() throws AustinException {
      if (this.m_primary_category_tree == null) {
         if (this.isLkp()) {
            this.m_primary_category_tree = this.m_ctx.getCatalogMgr().newCategoryTree();
         } else if (this.getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db) == null) {
            // The catalog id goes into the error message arguments as a string.
            Assertion.failIfNot(false, this.m_ctx, ResourceList.CATALOG_ERROR_CATEGORY_TREE_NOT_FOUND, new Object[]{(new StringBuffer()).append(this.getId()).toString()});
         } else {
            this.m_primary_category_tree = CategoryTree.getByIdVersion(this.m_ctx, Checks.checkCategoryTreeId(this.getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db)), this.getVersionId());
         }
      }

      return this.m_primary_category_tree;
   }

   /**
    * Reads the attribute on every call; nothing is cached here. The check comes from
    * Checks.checkCategoryTreeId.
    */
   public int getPrimaryCategoryTreeId() throws AustinException {
      return Checks.checkCategoryTreeId(this.getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db));
   }

   /**
    * Reloads only when the version actually changes. Calling it with the current version keeps
    * unsaved in-memory edits, while a different version discards them together with all caches.
    */
   public void setVersionId(int version_id) throws AustinException {
      if (this.m_browsing_version != version_id) {
         this.getAttributesFromDb(this.m_db_ctg, version_id);
      }

   }

   public void setLatestVersion() throws AustinException {
      this.setVersionId(999999999);
   }

   /**
    * Tree ids are stored as decimal strings, so tree 7 is kept as "7". A tree already in the list
    * is ignored; otherwise the id is appended and recorded as a pending addition for toDB(2).
    */
   public void addToCategoryTreeList(ICategoryTree ctr) {
      ArrayList ctrIds = this.getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
      if (ctrIds == null) {
         ctrIds = new ArrayList();
         // getAttributeValues returns a detached empty list when the attribute is absent, so an
         // empty list is placed in the map before the contains check.
         this.getAttributes().put(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, ctrIds);
      }

      if (!ctrIds.contains((new StringBuffer()).append(ctr.getId()).toString())) {
         this.m_category_tree_list = null;
         this.addToAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, (new StringBuffer()).append(ctr.getId()).toString());
         this.m_needToUpdateCtr = true;
         if (this.m_addedCtrs == null) {
            this.m_addedCtrs = new HashSet();
         }

         this.m_addedCtrs.add(new Integer(ctr.getId()));
      }

   }

   /**
    * A tree is removed only when it is in the list and is not the primary tree. The removal is
    * recorded in m_removedCtrs, and m_addedCtrs is left as it is.
    */
   public void removeFromCategoryTreeList(ICategoryTree ctr) throws AustinException {
      ArrayList ctrIds = this.getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
      if (ctrIds == null) {
         ctrIds = new ArrayList();
         this.getAttributes().put(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, ctrIds);
      }

      if (ctrIds.contains((new StringBuffer()).append(ctr.getId()).toString()) && !this.getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db).equals((new StringBuffer()).append(ctr.getId()).toString())) {
         // The string form of the id is looked up, so tree 7 matches the stored "7" and never the
         // Integer 7.
         int idx = ctrIds.indexOf((new StringBuffer()).append(ctr.getId()).toString());
         ctrIds.remove(idx);
         this.m_category_tree_list = null;
         this.m_needToUpdateCtr = true;
         if (this.m_removedCtrs == null) {
            this.m_removedCtrs = new HashSet();
         }

         this.m_removedCtrs.add(new Integer(ctr.getId()));
      }

   }

   /**
    * The set is built over this catalog at its current browsing version context; is_in_depth is
    * passed straight to ItemSet.
    */
   public IItemSet getItemSet(boolean is_in_depth) throws AustinException {
      return new ItemSet(this.m_ctx, this, is_in_depth);
   }

   /**
    * The generic entry set is always the non-depth item set.
    */
   public IEntrySet getEntrySet() throws AustinException {
      return this.getItemSet(false);
   }

   /**
    * Items are read at this catalog's browsing version, not the latest one.
    */
   public IItem getItemById(int item_id) throws AustinException {
      return Item.getByIdVersion(this.m_ctx, this, item_id, this.getVersionId());
   }

   public IItem getItemByPrimaryKey(String pk_value) throws AustinException {
      return Item.getByPrimaryKeyVersion(this.m_ctx, this, pk_value, this.getVersionId());
   }

   /**
    * Returns null both for an unknown node path and when nothing matches; an empty set is never
    * returned. The attribute value is converted to the node's type, and the query is chosen by the
    * database type number.
    */
   public IItemSet getItemSetByAttributeValue(String node_path, String attr_value, boolean is_in_depth) throws AustinException {
      INode node = this.getSpec().getINode(node_path);
      if (node == null) {
         return null;
      } else {
         AttrValue catalogAttr = new AttrValue(attr_value, node.getAttrType());
         String[][] results = (String[][])null;
         switch(AttrValue.getDbTypeFor(node.getAttrType()).num) {
         // Types 1 and 2 use the same numeric query, fed a double for 1 and a long for 2. Type 3
         // compares strings and type 4 compares dates, and any other type number throws.
         case 1:
            results = QueryExec.getItemsByNodeAttrValueNumber(this.m_ctx, this.getId(), this.getVersionId(), this.getVersionId(), node.getId(), catalogAttr.getValueDouble());
            break;
         case 2:
            results = QueryExec.getItemsByNodeAttrValueNumber(this.m_ctx, this.getId(), this.getVersionId(), this.getVersionId(), node.getId(), catalogAttr.getValueLong());
            break;
         case 3:
            results = QueryExec.getItemsByNodeAttrValueVarchar2(this.m_ctx, this.getId(), this.getVersionId(), this.getVersionId(), node.getId(), catalogAttr.getValueString());
            break;
         case 4:
            results = QueryExec.getItemsByNodeAttrValueDate(this.m_ctx, this.getId(), this.getVersionId(), this.getVersionId(), node.getId(), catalogAttr.getValueDate());
            break;
         default:
            throw new AustinException();
         }

         return results != null && results.length > 0?new ItemSet(this.m_ctx, this, results, is_in_depth):null;
      }
   }

   /**
    * The returned list is the stored one when the attribute exists. When it does not, the list is
    * a new empty one that is not kept in the map.
    */
   public ArrayList getCategoryTreeListIds() throws AustinException {
      return this.getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
   }

   /**
    * Builds the list with the primary tree first, followed by the remaining ids in stored order.
    * For ids "3", "7", "9" with primary "7", the result is tree 7, tree 3, tree 9. A primary id
    * missing from the list is left out entirely.
    */
   public ArrayList getCategoryTreeList() throws AustinException {
      if (this.m_category_tree_list == null) {
         ArrayList ctrIds = this.getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
         if (ctrIds == null) {
            ctrIds = new ArrayList();
            this.getAttributes().put(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, ctrIds);
         }

         // indexOf compares strings, so the primary attribute must be stored in the same decimal
         // form as the list entries.
         int idx = ctrIds.indexOf(this.getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db));
         ArrayList temp = new ArrayList();
         if (idx != -1) {
            temp.add(this.getPrimaryCategoryTree());
         }

         for(int counter = 0; counter < ctrIds.size(); ++counter) {
            if (counter != idx) {
               temp.add(CategoryTree.getByIdVersion(this.m_ctx, Checks.checkCategoryTreeId((String)ctrIds.get(counter)), this.getVersionId()));
            }
         }

         this.m_category_tree_list = temp;
      }

      return this.m_category_tree_list;
   }

   /**
    * Scans the cached list, which is built on the first loop iteration only. It returns null when
    * no tree has the id.
    */
   public ICategoryTree getCategoryTree(int id) throws AustinException {
      for(int counter = 0; counter < this.getCategoryTreeList().size(); ++counter) {
         if (id == ((ICategoryTree)this.getCategoryTreeList().get(counter)).getId()) {
            return (ICategoryTree)this.getCategoryTreeList().get(counter);
         }
      }

      return (ICategoryTree)null;
   }

   /**
    * Fetches each document and keeps the bare name of those whose catalog-id attribute parses to
    * this catalog's id. A null or empty input gives an empty array, and a non-numeric attribute
    * makes Integer.parseInt throw.
    */
   private final String[] filterScriptPathsForThisCtg(String[] dirEntries) throws AustinException {
      IDoc doc = (IDoc)null;
      ArrayList tempDirEntries = new ArrayList();
      if (dirEntries != null && dirEntries.length != 0) {
         int i = 0;

         // The inner while acts as the loop exit: once i reaches the array length, the collected
         // names are returned.
         while(true) {
            while(i >= dirEntries.length) {
               return (String[])tempDirEntries.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
            }

            doc = this.m_ctx.getDocStoreMgr().get(dirEntries[i], true);
            String docAttrCatId = doc.getAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db);
            if (docAttrCatId != null && Integer.parseInt(docAttrCatId) == this.getId()) {
               tempDirEntries.add(StringUtils.getNameFromPath(dirEntries[i]));
            }

            ++i;
         }
      } else {
         return (String[])tempDirEntries.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
      }
   }

   public void setEntryBuildScript(String script_name) {
      this.setAttributeValue(CatalogAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, script_name);
   }

   /**
    * The attribute is cached on first read. A null attribute is never cached, so it is looked up
    * again on each call.
    */
   public String getEntryBuildScriptName() throws AustinException {
      if (this.m_cachedEntryBuildScriptName == null) {
         this.m_cachedEntryBuildScriptName = this.getAttributeValue(CatalogAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db);
      }

      return this.m_cachedEntryBuildScriptName;
   }

   /**
    * A null script, meaning no name is set, is not cached and is resolved again on the next call.
    */
   public Script getEntryBuildScript() throws AustinException {
      if (this.m_cachedEntryBuildScript == null) {
         this.m_cachedEntryBuildScript = this.getScript(CatalogAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM);
      }

      return this.m_cachedEntryBuildScript;
   }

   /**
    * Lists every document under the catalog scripts directory, then keeps only those tagged with
    * this catalog's id.
    */
   public String[] getScriptNames() throws AustinException {
      String[] dirEntries = this.m_ctx.getDocStoreMgr().getSubTree(DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str);
      return this.filterScriptPathsForThisCtg(dirEntries);
   }

   /**
    * Returns null for a missing or blank name. The entry build script is looked up under its own
    * directory, while every other script attribute resolves under the catalog scripts directory.
    */
   public Script getScript(CatalogAttributeEnum script_enum) throws AustinException {
      String name = this.getAttributeValue(script_enum.db);
      if (name != null && name.trim().length() != 0) {
         String dir_path = script_enum == CatalogAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM?(new StringBuffer()).append(DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str).append(name).toString():(new StringBuffer()).append(DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str).append(name).toString();
         IDoc doc = (IDoc)null;

         try {
            doc = this.m_ctx.getDocStoreMgr().get(dir_path, true);
            // The script is compiled in JSP-like mode only when the document attribute is exactly
            // "true".
            boolean isJSPLike = "true".equals(doc.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db));
            return Script.getScript(this.m_ctx, doc.getContentReader(), isJSPLike);
         } catch (Exception e) {
            // Any failure, including a missing document, is reported as one AustinException naming
            // the script; the original exception is not attached.
            throw new AustinException(this.m_ctx.getMessage(ResourceList.CATALOG_ERROR_SCRIPT_RETRIEVAL_FAILED_FOR_CATALOG, new Object[]{name}));
         }
      } else {
         return null;
      }
   }

   /**
    * Entries tagged with catalog id -2 come first, followed by those tagged with this catalog's
    * id. With 2 and 3 matches the result holds 5 bare names, at indexes 0-1 and 2-4.
    */
   public String[] getPreviewScriptNames() throws AustinException {
      String[] dirEntriesGlobal = this.m_ctx.getDocStoreMgr().getDocsWithAttributes(DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str, new String[]{DocAttrsEnum.CATALOG_ID_ENUM.db}, new String[]{"-2"});
      String[] dirEntriesCatalog = this.m_ctx.getDocStoreMgr().getDocsWithAttributes(DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str, new String[]{DocAttrsEnum.CATALOG_ID_ENUM.db}, new String[]{(new StringBuffer()).append(this.getId()).toString()});
      int global_len = dirEntriesGlobal.length;
      int catalog_len = dirEntriesCatalog.length;
      String[] scriptNames = new String[global_len + catalog_len];

      int i;
      for(i = 0; i < global_len; ++i) {
         scriptNames[i] = StringUtils.getNameFromPath(dirEntriesGlobal[i]);
      }

      for(i = 0; i < catalog_len; ++i) {
         scriptNames[global_len + i] = StringUtils.getNameFromPath(dirEntriesCatalog[i]);
      }

      return scriptNames;
   }

   public int getId() {
      return this.m_db_ctg.getId();
   }

   public ScriptContextEnum getScriptContextType() {
      return ScriptContextEnum.CURRENT_CATALOG_ENUM;
   }

   public String getName() {
      return this.m_db_ctg.getName();
   }

   public String getCatalogType() {
      return this.m_db_ctg.getType();
   }

   public CatalogTypeEnum getCatalogTypeEnum() {
      return CatalogTypeEnum.getEnumFromDbName(this.m_db_ctg.getType());
   }

   public SessionBeanEnum getTypeEnum() {
      return SessionBeanEnum.CTG_ENUM;
   }

   /**
    * Taken from the context rather than the row, so it follows the context's current company.
    */
   public int getCompanyId() {
      return this.m_ctx.getCompanyId();
   }

   public int getVersionId() {
      return this.m_browsing_version;
   }

   /**
    * Creates the map on demand, so callers never get null even after setAttributes(null).
    */
   public HashMap getAttributes() {
      if (this.m_attributes == null) {
         this.m_attributes = new HashMap();
      }

      return this.m_attributes;
   }

   /**
    * Leaves out the internal attributes tested below: tree ids, spec, linked catalog ids, script
    * names, lookup settings, sequence start and inheritance key. The copied map shares its value
    * lists with the catalog.
    */
   public HashMap getUserVisibleAttributes() {
      HashMap attrs = this.getAttributes();
      HashMap userAttrs = new HashMap();
      if (attrs != null) {
         Iterator iterator = attrs.keySet().iterator();

         while(true) {
            String attr_name;
            do {
               if (!iterator.hasNext()) {
                  return userAttrs;
               }

               attr_name = (String)iterator.next();
            } while(attr_name.equals(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db) || attr_name.equals(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db) || attr_name.equals(CatalogAttributeEnum.SPEC_ID_ENUM.db) || attr_name.equals(CatalogAttributeEnum.CHILD_CATALOG_IDS_ENUM.db) || attr_name.equals(CatalogAttributeEnum.MASTER_CATALOG_ID_ENUM.db) || attr_name.equals(CatalogAttributeEnum.SCRIPT_NAME_ENUM.db) || attr_name.equals(CatalogAttributeEnum.PRE_SCRIPT_NAME_ENUM.db) || attr_name.equals(CatalogAttributeEnum.PREVIEW_SCRIPT_NAME_ENUM.db) || attr_name.equals(CatalogAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db) || attr_name.equals(CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db) || attr_name.equals(CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db) || attr_name.equals(CatalogAttributeEnum.LOOKUP_STRING_RANGE_ENUM.db) || attr_name.equals(CatalogAttributeEnum.LOOKUP_NUMBER_RANGE_ENUM.db) || attr_name.equals(CatalogAttributeEnum.SEQUENCE_START_ENUM.db) || attr_name.equals(CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db));

            userAttrs.put(attr_name, attrs.get(attr_name));
         }
      } else {
         return userAttrs;
      }
   }

   /**
    * Expects exactly one value. A present list with zero values or with more than one fails the
    * assertion, while an absent attribute returns null.
    */
   public String getAttributeValue(String attribute_name) throws AustinException {
      ArrayList value = (ArrayList)this.getAttributes().get(attribute_name);
      if (value != null) {
         boolean flag = false;
         if (value.size() == 1) {
            flag = true;
         }

         Assertion.failIfNot(flag, this.m_ctx, ResourceList.CATALOG_ERROR_TOO_MANY_VALUES_RETURNED, (Object[])null);
         return (String)value.get(0);
      } else {
         return null;
      }
   }

   /**
    * An absent attribute yields a new empty list that is not put into the map. Adding to it
    * changes nothing in the catalog.
    */
   public ArrayList getAttributeValues(String attribute_name) {
      ArrayList value = (ArrayList)this.getAttributes().get(attribute_name);
      if (value == null) {
         value = new ArrayList();
      }

      return value;
   }

   /**
    * The spec is fetched at the browsing version. A missing or invalid spec id is handled by
    * Checks.checkSpecId.
    */
   public ISpec getSpec() throws AustinException {
      int specId = Checks.checkSpecId(this.getAttributeValue(CatalogAttributeEnum.SPEC_ID_ENUM.db));
      return this.m_ctx.getCatalogMgr().getSpecByIdVersion(specId, this.getVersionId());
   }

   /**
    * Unlike getSpec, this parses the attribute directly, so a missing spec makes Integer.parseInt
    * throw NumberFormatException.
    */
   public int getSpecId() throws AustinException {
      return Integer.parseInt(this.getAttributeValue(CatalogAttributeEnum.SPEC_ID_ENUM.db));
   }

   public boolean isCatalog() throws AustinException {
      return CatalogTypeEnum.CATALOG_ENUM.db.equals(this.getCatalogType());
   }

   public boolean isLkp() throws AustinException {
      return CatalogTypeEnum.LOOKUP_TABLE_ENUM.db.equals(this.getCatalogType());
   }

   /**
    * The comparison runs once, and the answer is then kept in m_cachedIsCollab.
    */
   public boolean isCollaborationArea() {
      if (this.m_cachedIsCollab == null) {
         this.m_cachedIsCollab = new Boolean(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db.equals(this.getCatalogType()));
      }

      return this.m_cachedIsCollab.booleanValue();
   }

   public boolean isLocked() throws AustinException {
      return LockingContext.isLocked(this.m_ctx, this.getId(), LockObjectEnum.CATALOG_ENUM);
   }

   /**
    * True only when browsing the latest version and no catalog lock is held.
    */
   public boolean isModifiable() throws AustinException {
      boolean retVal = false;
      if (this.isLatest() && !this.isLocked()) {
         retVal = true;
      }

      return retVal;
   }

   /**
    * The name is stored only if StringUtils.checkValidChars accepts it. The error message shows
    * the characters that are not allowed.
    */
   public void setName(String catalogName) throws AustinException {
      if (!StringUtils.checkValidChars(catalogName)) {
         throw new AustinException(this.m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME, new String[]{"catalog", "[]{}:\\/\"\'#@<>,*|"}));
      } else {
         this.m_db_ctg.setName(catalogName);
      }
   }

   /**
    * new Boolean(String) is true only for "true" in any letter case, so an absent attribute or any
    * other text reads as false.
    */
   public boolean getOrdered() throws AustinException {
      Boolean bOrdered = new Boolean(this.getAttributeValue(CatalogAttributeEnum.ORDERED_ENUM.db));
      boolean retVal = false;
      if (bOrdered != null) {
         retVal |= bOrdered.booleanValue();
      }

      return retVal;
   }

   /**
    * Returns null for unordered catalogs. Otherwise the ordering for the tree is served from the
    * cache or the database; when none exists on the latest version, one is created, named
    * "Catalog::<name>;CategoryTree::<tree>;", and inserted.
    */
   public GenCtgOrdOrdering getOrdering(ICategoryTree ctr) throws AustinException {
      GenCtgOrdOrdering ordering = (GenCtgOrdOrdering)null;
      if (this.getOrdered()) {
         if (this.m_hmCtrToOrdering == null) {
            this.m_hmCtrToOrdering = new HashMap();
         }

         ordering = (GenCtgOrdOrdering)this.m_hmCtrToOrdering.get((new StringBuffer()).append(ctr.getId()).toString());
         if (ordering == null) {
            ordering = GenCtgOrdOrderingTable.getByCatalogAndCategoryTree(this.m_ctx, this.m_ctx.getCompanyId(), this.getId(), ctr.getId());
            if (ordering == null) {
               // On an older version a missing ordering is neither created nor cached, so each
               // call asks the database again.
               if (!this.isLatest()) {
                  return null;
               }

               ordering = new GenCtgOrdOrdering(this.m_ctx.getCompanyId(), GenCtgOrdOrderingTable.getSequence(this.m_ctx), (new StringBuffer()).append("Catalog::").append(this.getName()).append(";").append("CategoryTree::").append(ctr.getName()).append(';').toString(), this.getId(), ctr.getId());
               GenCtgOrdOrderingTable.insertAll(this.m_ctx, ordering);
            }

            this.m_hmCtrToOrdering.put((new StringBuffer()).append(ctr.getId()).toString(), ordering);
         }
      }

      return ordering;
   }

   /**
    * Stores "true" or "false", which getOrdered parses back.
    */
   public void setOrdered(boolean is_ordered) throws AustinException {
      this.setAttributeValue(CatalogAttributeEnum.ORDERED_ENUM.db, (new StringBuffer()).append(is_ordered).toString());
   }

   /**
    * Accepts only the catalog, lookup table and collaboration area codes and throws for anything
    * else. setCatalogTypeEnum below sets the type without this check.
    */
   public void setCatalogType(String catalog_type) throws AustinException {
      boolean isCatalog = catalog_type.equals(CatalogTypeEnum.CATALOG_ENUM.db);
      boolean isLkp = catalog_type.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
      boolean isCA = catalog_type.equals(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db);
      if (!isCatalog && !isLkp && !isCA) {
         throw new AustinException(this.m_ctx.getMessage(ResourceList.CATALOG_ERROR_INVALID_CATALOG_TYPE, new String[]{catalog_type, this.getName()}));
      } else {
         this.m_db_ctg.setType(catalog_type);
      }
   }

   public void setCatalogTypeEnum(CatalogTypeEnum type) throws AustinException {
      this.m_db_ctg.setType(type.db);
   }

   /**
    * The passed map becomes the live attribute map, so later changes through either reference
    * affect both.
    */
   public void setAttributes(HashMap v) {
      this.m_attributes = v;
   }

   public void deleteAttribute(String attr_name) {
      this.getAttributes().remove(attr_name);
   }

   /**
    * Replaces whatever values were there with a new one-element list.
    */
   public void setAttributeValue(String attr_name, String attr_value) {
      ArrayList values = new ArrayList();
      values.add(attr_value);
      this.getAttributes().put(attr_name, values);
   }

   public void setAttributeValues(String attribute_name, ArrayList values) {
      this.getAttributes().put(attribute_name, values);
   }

   /**
    * -1 leaves the current object group unchanged.
    */
   public void setObjectGroupId(int objectGroupId) {
      if (-1 != objectGroupId) {
         this.m_db_ctg.setObjectGroupId(objectGroupId);
      }

   }

   public int getObjectGroupId() throws AustinException {
      return this.m_db_ctg.getObjectGroupId();
   }

   /**
    * Appends only values not already present. A new list is stored only once it has received its
    * first value.
    */
   public void addToAttributeValues(String attribute_name, String attribute_value) {
      ArrayList values = (ArrayList)this.getAttributes().get(attribute_name);
      if (values == null) {
         values = new ArrayList();
      }

      if (!values.contains(attribute_value)) {
         values.add(attribute_value);
         this.getAttributes().put(attribute_name, values);
      }

   }

   /**
    * Also adds the tree to the tree list, so on an existing catalog it becomes a pending addition
    * for toDB(2).
    */
   public void setPrimaryCategoryTree(ICategoryTree ctr) {
      this.m_primary_category_tree = ctr;
      this.setAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db, (new StringBuffer()).append(ctr.getId()).toString());
      this.addToCategoryTreeList(ctr);
   }

   /**
    * A null spec is ignored. A non-null spec must be a category, script input or lookup spec and
    * carry a valid id, or the assertion fails before the id is stored.
    */
   public void setSpec(ISpec spec) throws AustinException {
      if (spec != null && (!SpecTypeEnum.CAT_SPEC_ENUM.db.equals(spec.getType()) && !SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.db.equals(spec.getType()) && !SpecTypeEnum.LKP_SPEC_ENUM.db.equals(spec.getType()) || !Checks.isSpecIdValid(spec.getId()))) {
         Assertion.failIfNot(false, this.m_ctx, ResourceList.CATALOG_ERROR_SPEC_TYPE_DOES_NOT_MATCH, (Object[])null);
      }

      if (spec != null) {
         this.setAttributeValue(CatalogAttributeEnum.SPEC_ID_ENUM.db, (new StringBuffer()).append(spec.getId()).toString());
      }

   }

   /**
    * The array values go into the icm_item_id IN list. An empty array returns an empty result
    * after closing the perf iteration, and {5, 8, 13} becomes the list "5, 8, 13", which
    * DelimitedStringTools reshapes into an IN expression.
    */
   public int[] getCategorySpecIdsForItems(int[] catalogIds) throws AustinException {
      String funcName = "Catalog::getCategorySpecIdsForItems(int[] itemIds)";
      this.m_ctx.getPerfLog().beginIteration(funcName);
      if (catalogIds.length == 0) {
         this.m_ctx.getPerfLog().endIteration(funcName);
         return new int[0];
      } else {
         StringBuffer str = new StringBuffer();
         str.append(Integer.toString(catalogIds[0]));

         for(int i = 1; i < catalogIds.length; ++i) {
            str.append((new StringBuffer(", ")).append(catalogIds[i]).toString());
         }

         StringBuffer query = new StringBuffer();
         // Mappings and category spec maps are both filtered to the browsing version. Only
         // category spec rows tied to this catalog's id or to -3 count.
         query.append((new StringBuffer("\n  select distinct csm_spec_id \n    from tctg_csm_category_spec_map, tctg_icm_item_category_map\n   where icm_company_id = ")).append(this.getCompanyId()).append("\n     and icm_catalog_id <= ").append(this.getId()).append("\n     and ").append(DelimitedStringTools.fixInStatementMaxExpression("icm_item_id in", str.toString(), false)).append("\n     and icm_version_id <= ").append(this.getVersionId()).append("\n     and icm_next_version_id >= ").append(this.getVersionId()).append("\n     and csm_category_id = icm_category_id\n     and csm_version_id <= ").append(this.getVersionId()).append("\n     and csm_next_version_id >= ").append(this.getVersionId()).append("\n     and csm_filter_catalog_id in ( ").append(this.getId()).append(", -3 ) ").toString());
         int[] ans = (int[])null;
         ans = (int[])this.m_ctx.getDBContext().newQuery(query.toString()).execute(Int1DProcessor.inst());
         this.m_ctx.getPerfLog().endIteration(funcName);
         return ans;
      }
   }

   public String[][] getCategorySpecs() throws AustinException {
      return this.getCategorySpecs(-1);
   }

   /**
    * With ctr_id -1 every tree of the catalog is used; otherwise only the given tree. Results are
    * cached under the function name, the catalog name and the tree id, so catalog "Shoes" with
    * tree 4 uses the key "Catalog::getCategorySpecs::Shoes4".
    */
   public String[][] getCategorySpecs(int ctr_id) throws AustinException {
      String funcName = "Catalog::getCategorySpecs";
      this.m_ctx.getPerfLog().beginIteration(funcName);
      String dstr = ctr_id == -1?"":(new StringBuffer()).append(ctr_id).toString();
      String cacheKey = (new StringBuffer()).append(funcName).append("::").append(this.getName()).append(dstr).toString();
      String[][] ans = (String[][])this.m_ctx.getSessionContext().getFromShortTermCache(cacheKey);
      if (ans == null) {
         String ctrs = "-1";
         ArrayList ctrIds = new ArrayList();
         // The list is seeded with -1 so the IN clause is never empty, even with no trees.
         if (ctr_id == -1) {
            ctrIds = this.getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);

            for(int i = 0; i < ctrIds.size(); ++i) {
               // Trees "3" and "7" produce the list "-1, 3, 7".
               ctrs = (new StringBuffer()).append(ctrs).append(", ").append((String)ctrIds.get(i)).toString();
            }
         } else {
            ctrs = (new StringBuffer()).append(ctrs).append(", ").append(ctr_id).toString();
         }

         StringBuffer query = new StringBuffer();
         query.append((new StringBuffer("\n select \n")).append("        spc_id, \n").append("        spc_name \n").append("   from tctg_spc_specification \n").append("  where spc_id in ( select csm_spec_id \n").append("                      from tctg_csm_category_spec_map \n").append("                     where csm_version_id <= ").append(this.getVersionId()).append("\n").append("                       and csm_next_version_id >= ").append(this.getVersionId()).append("\n").append("                       and csm_cat_tree_id in ( ").append(ctrs).append(" ) \n").append("                       and csm_filter_catalog_id in ( ").append(this.getId()).append(", -3 ) \n").append("                  ) \n").append("  order by spc_name ").toString());
         logger.debug((new StringBuffer("category spec get query is [")).append(query.toString()).append(']').toString());
         // Each row holds spec id then spec name, ordered by name.
         ans = this.m_ctx.getDBContext().executeQuery(query.toString());
         this.m_ctx.getSessionContext().putInShortTermCache(cacheKey, ans);
      }

      this.m_ctx.getPerfLog().endIteration(funcName);
      return ans;
   }

   /**
    * Builds, without running, a query for secondary attribute nodes that also returns the tree id
    * and name for each row. The facet list starts with '' so it is never empty; facets whose db
    * values are x and y give "'', 'x', 'y'", and null facets are skipped.
    */
   public SelectFromWhere getCategorySecondaryAttributesQuery(ArrayList attributes) throws AustinException {
      ArrayList ctrIds = this.getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
      String ctrs = "-1";

      int i;
      for(i = 0; i < ctrIds.size(); ++i) {
         ctrs = (new StringBuffer()).append(ctrs).append(", ").append((String)ctrIds.get(i)).toString();
      }

      StringBuffer selectItems = new StringBuffer();
      selectItems.append("\n").append("        nod_id, \n").append("        spc_name, \n").append("        nod_name, \n").append("        noa_name, \n").append("        noa_value, \n").append("        nod_spec_id, \n").append("        ctr_id , \n").append("        ctr_name ");
      StringBuffer attrs = new StringBuffer("''");

      for(i = 0; i < attributes.size(); ++i) {
         SchemaFacetEnum facet = (SchemaFacetEnum)attributes.get(i);
         if (facet != null) {
            attrs.append((new StringBuffer(", '")).append(facet.db).append('\'').toString());
         }
      }

      StringBuffer fromItems = new StringBuffer();
      // Specs are chosen through the category system attribute that holds a spec id, compared as
      // text with to_char(spc_id). The GROUP BY removes spec-and-tree pairs repeated across
      // categories.
      fromItems.append((new StringBuffer("\n")).append("        tctg_nod_node, \n").append("        tctg_noa_node_attributes, \n").append("        tctg_noh_node_hierarchy, \n").append("        (select \n").append("         spc_name, \n").append("         spc_id, \n").append("         ctr_name, \n").append("         ctr_id \n").append("         from tctg_spc_specification, \n").append("              tctg_ctr_category_tree \n").append("         where ctr_id in ( ").append(ctrs).append(" ) \n").append("           and to_char(spc_id) in \n").append("           (select csa_value \n").append("              from tctg_csa_cat_sys_attr \n").append("              where csa_name = '").append(CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db).append("'\n").append("                and csa_cat_tree_id = ctr_id \n").append("                and csa_version_id <= ").append(this.getVersionId()).append("\n").append("                and csa_next_version_id >= ").append(this.getVersionId()).append("\n").append("            ) group by spc_name, spc_id, ctr_name, ctr_id \n").append("        ) ").toString());
      StringBuffer whereItems = new StringBuffer();
      whereItems.append((new StringBuffer("\n")).append("        noh_spec_id = spc_id \n").append("    and noh_child_node_id = nod_id \n").append("    and nod_type = '").append(NodeTypeEnum.ATTRIBUTE_ENUM.db).append("' \n").append("    and noa_spec_id = nod_spec_id \n").append("    and noa_node_id = nod_id \n").append("    and nod_version_id <= ").append(this.getVersionId()).append("\n").append("    and nod_next_version_id >= ").append(this.getVersionId()).append("\n").append("    and noh_version_id <= ").append(this.getVersionId()).append("\n").append("    and noh_next_version_id >= ").append(this.getVersionId()).append("\n").append("    and noa_version_id <= ").append(this.getVersionId()).append("\n").append("    and noa_next_version_id >= ").append(this.getVersionId()).append("\n").append("    and noa_name in ( ").append(attrs).append(" ) \n").append("  order by spc_name, nod_name ").toString());
      SelectFromWhere ret = new SelectFromWhere(selectItems.toString(), fromItems.toString(), whereItems.toString());
      logger.debug((new StringBuffer("category secondary spec get query is [")).append(ret.getQuery()).append(']').toString());
      return ret;
   }

   /**
    * Runs the secondary attributes query for the facets CategorySpecAttrib asks for. The rows are
    * cached in the short-term cache under the catalog name.
    */
   public ArrayList getCategorySecondaryAttributes() throws AustinException {
      String funcName = "Catalog::getCategorySecondaryAttributes";
      this.m_ctx.getPerfLog().beginIteration(funcName);
      String cacheKey = (new StringBuffer()).append(funcName).append("::").append(this.getName()).toString();
      ArrayList ans = (ArrayList)this.m_ctx.getSessionContext().getFromShortTermCache(cacheKey);
      if (ans == null) {
         String query = this.getCategorySecondaryAttributesQuery(CategorySpecAttrib.attributesToRetrieve()).getQuery();
         ans = (ArrayList)this.m_ctx.getDBContext().newQuery(query).execute(CategorySpecAttrib.inst(this));
         this.m_ctx.getSessionContext().putInShortTermCache(cacheKey, ans);
      }

      this.m_ctx.getPerfLog().endIteration(funcName);
      return ans;
   }

   /**
    * Same shape as the secondary query, but specs come from the category spec map filtered to this
    * catalog or -3. Only six columns are selected, with no tree id or name.
    */
   public SelectFromWhere getCategorySpecificAttributesQuery(ArrayList attributes) throws AustinException {
      ArrayList ctrIds = this.getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
      String ctrs = "-1";

      int i;
      for(i = 0; i < ctrIds.size(); ++i) {
         ctrs = (new StringBuffer()).append(ctrs).append(", ").append((String)ctrIds.get(i)).toString();
      }

      StringBuffer selectItems = new StringBuffer();
      selectItems.append("\n        nod_id, \n        spc_name, \n        nod_name, \n        noa_name, \n        noa_value, \n        nod_spec_id");
      StringBuffer attrs = new StringBuffer("''");

      for(i = 0; i < attributes.size(); ++i) {
         SchemaFacetEnum facet = (SchemaFacetEnum)attributes.get(i);
         if (facet != null) {
            attrs.append((new StringBuffer(", '")).append(facet.db).append('\'').toString());
         }
      }

      StringBuffer fromItems = new StringBuffer();
      fromItems.append((new StringBuffer("\n        tctg_nod_node, \n        tctg_noa_node_attributes, \n        tctg_noh_node_hierarchy, \n        (select \n         spc_name, \n         spc_id \n         from tctg_spc_specification \n         where spc_id in (\n                           select csm_spec_id \n                           from tctg_csm_category_spec_map\n                           where csm_cat_tree_id in ( ")).append(ctrs).append(" ) \n").append("                             and csm_version_id <= ").append(this.getVersionId()).append("\n").append("                             and csm_next_version_id >= ").append(this.getVersionId()).append("\n").append("                             and csm_filter_catalog_id in ( ").append(this.getId()).append(", ").append(-3).append(" ) \n").append("                         ) \n").append("        ) ").toString());
      StringBuffer whereItems = new StringBuffer();
      whereItems.append((new StringBuffer("\n        noh_spec_id = spc_id \n    and noh_child_node_id = nod_id \n    and nod_type = '")).append(NodeTypeEnum.ATTRIBUTE_ENUM.db).append("' \n").append("    and noa_spec_id = nod_spec_id \n").append("    and noa_node_id = nod_id \n").append("    and nod_version_id <= ").append(this.getVersionId()).append("\n").append("    and nod_next_version_id >= ").append(this.getVersionId()).append("\n").append("    and noh_version_id <= ").append(this.getVersionId()).append("\n").append("    and noh_next_version_id >= ").append(this.getVersionId()).append("\n").append("    and noa_version_id <= ").append(this.getVersionId()).append("\n").append("    and noa_next_version_id >= ").append(this.getVersionId()).append("\n").append("    and noa_name in ( ").append(attrs).append(" ) \n").append("  order by spc_name, nod_name ").toString());
      SelectFromWhere ret = new SelectFromWhere(selectItems.toString(), fromItems.toString(), whereItems.toString());
      logger.debug((new StringBuffer("category spec get query is [")).append(ret.getQuery()).append(']').toString());
      return ret;
   }

   /**
    * Drops the session entry first so the following read is sure to re-run the query.
    */
   public ArrayList refreshCategorySpecificAttributes() throws AustinException {
      this.flushCategorySpecificAttributes();
      return this.getCategorySpecificAttributes();
   }

   /**
    * The key has to match the one getCategorySpecificAttributes builds, including its function
    * name; otherwise the flush would miss the stored list.
    */
   public void flushCategorySpecificAttributes() throws AustinException {
      String funcName = "Catalog::getSecondaryAttributeStandAloneNodes";
      String cacheKey = (new StringBuffer()).append(funcName).append("::").append(this.getName()).toString();
      this.m_ctx.getSessionContext().flushSessionCacheByType(cacheKey);
   }

   /**
    * Stored with saveIntoSession rather than the short-term cache, so the list lasts until
    * flushCategorySpecificAttributes removes it. The processor is told to use a default tree
    * because this query returns no tree columns.
    */
   public ArrayList getCategorySpecificAttributes() throws AustinException {
      String funcName = "Catalog::getSecondaryAttributeStandAloneNodes";
      this.m_ctx.getPerfLog().beginIteration(funcName);
      String cacheKey = (new StringBuffer()).append(funcName).append("::").append(this.getName()).toString();
      ArrayList ans = (ArrayList)this.m_ctx.getSessionContext().getFromSession(cacheKey);
      if (ans == null) {
         SelectFromWhere query = this.getCategorySpecificAttributesQuery(CategorySpecAttrib.attributesToRetrieve());
         IQuery rsQuery = this.m_ctx.getDBContext().newQuery(query.getQuery());
         CategorySpecAttrib processor = CategorySpecAttrib.inst(this);
         processor.setDefaultCtr(true);
         ans = (ArrayList)rsQuery.execute(processor);
         this.m_ctx.getSessionContext().saveIntoSession(cacheKey, ans);
      }

      this.m_ctx.getPerfLog().endIteration(funcName);
      return ans;
   }

   /**
    * Specs here come from each tree's own spec-id attribute rather than from categories, and rows
    * are ordered by tree id first. The quoted facet list is built on every call, even when the
    * cached answer is used.
    */
   public ArrayList getCategoryTreeSpecificAttributes() throws AustinException {
      String funcName = "Catalog::getCategoryTreeSpecificAttributes";
      this.m_ctx.getPerfLog().beginIteration(funcName);
      String cacheKey = (new StringBuffer()).append(funcName).append("::").append(this.getName()).toString();
      ArrayList cta_ans = (ArrayList)this.m_ctx.getSessionContext().getFromShortTermCache(cacheKey);
      ArrayList catSpcAttList = CategorySpecAttrib.attributesToRetrieve();
      StringBuffer quotedAttNames = new StringBuffer("''");

      SchemaFacetEnum facet;
      for(int i = 0; i < catSpcAttList.size(); ++i) {
         facet = (SchemaFacetEnum)catSpcAttList.get(i);
         if (facet != null) {
            quotedAttNames.append((new StringBuffer(", '")).append(facet.db).append('\'').toString());
         }
      }

      if (cta_ans == null) {
         ArrayList ctrIds = this.getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
         String ctrs = "-1";

         for(int i = 0; i < ctrIds.size(); ++i) {
            ctrs = (new StringBuffer()).append(ctrs).append(", ").append((String)ctrIds.get(i)).toString();
         }

         String query = (new StringBuffer("\n")).append(" select \n").append("        nod_id, \n").append("        spc_name, \n").append("        nod_name, \n").append("        noa_name, \n").append("        noa_value, \n").append("        nod_spec_id, \n").append("        ctr_id, \n").append("        ctr_name \n").append("   from tctg_nod_node, \n").append("        tctg_noa_node_attributes, \n").append("        tctg_noh_node_hierarchy, \n").append("        (select \n").append("         spc_name, \n").append("         spc_id, \n").append("         ctr_id, \n").append("         ctr_name \n").append("         from tctg_spc_specification, tctg_ctr_category_tree \n").append("         where ctr_id in ( ").append(ctrs).append(")\n").append("           and to_char(spc_id) in (\n").append("                select cta_value \n").append("                from tctg_cta_categ_tree_attribute\n").append("                where cta_name = '").append(CategoryTreeAttributeEnum.SPEC_ID_ENUM.db).append("' \n").append("                  and cta_cat_tree_id = ctr_id \n").append("                  and cta_version_id <= ").append(this.getVersionId()).append("\n").append("                  and cta_next_version_id >= ").append(this.getVersionId()).append("\n").append("               )\n").append("         )\n").append("  where noh_spec_id = spc_id\n").append("    and noh_child_node_id = nod_id\n").append("    and nod_type = '").append(NodeTypeEnum.ATTRIBUTE_ENUM.db).append("'\n").append("    and noa_spec_id = nod_spec_id \n").append("    and noa_node_id = nod_id \n").append("    and nod_version_id <= ").append(this.getVersionId()).append("\n").append("    and nod_next_version_id >= ").append(this.getVersionId()).append("\n").append("    and noh_version_id <= ").append(this.getVersionId()).append("\n").append("    and noh_next_version_id >= ").append(this.getVersionId()).append("\n").append("    and noa_version_id <= ").append(this.getVersionId()).append("\n").append("    and noa_next_version_id >= ").append(this.getVersionId()).append("\n").append("    and noa_name in ( ").append(quotedAttNames).append(") \n").append(" order by ctr_id, spc_name, nod_name ").toString();
         logger.debug((new StringBuffer("category tree spec get query is [")).append(query).append(']').toString());
         cta_ans = (ArrayList)this.m_ctx.getDBContext().newQuery(query).execute(CategorySpecAttrib.inst(this));
         this.m_ctx.getSessionContext().putInShortTermCache(cacheKey, cta_ans);
      }

      this.m_ctx.getPerfLog().endIteration(funcName);
      return cta_ans;
   }

   /**
    * The new item is created through Item.addNewItem, which receives this catalog.
    */
   public IItem newItem() throws AustinException {
      return Item.addNewItem(this.m_ctx, this);
   }

   /**
    * Rebuilds all four link maps from the rows valid at the browsing version, discarding links
    * added or deleted in memory. Each target catalog is loaded at that same version, and with no
    * rows every returned map is empty.
    */
   public HashMap getLinkedCatalogsFromDb() throws AustinException {
      this.m_hmNodeIdToCtgObj = new HashMap();
      this.m_hmNodeIdToGenCgm = new HashMap();
      this.m_hmCtgIdToCtgObj = new HashMap();
      this.m_hmCtgNameToCtgObj = new HashMap();
      GenCtgCgmCatalogCatalogMap[] cgms = GenCtgCgmCatalogCatalogMapTable.getBySrcCtgId(this.m_ctx, this.m_ctx.getCompanyId(), this.getId(), this.getVersionId(), this.getVersionId());
      if (cgms == null) {
         return this.m_hmCtgIdToCtgObj;
      } else {
         for(int i = 0; i < cgms.length; ++i) {
            int dstId = cgms[i].getDstCtgId();
            int nodeId = cgms[i].getSrcNodeId();
            this.m_hmNodeIdToGenCgm.put((new StringBuffer()).append(nodeId).toString(), cgms[i]);
            ICatalog catalog = this.m_ctx.getCatalogMgr().getCatalogByIdVersion(dstId, this.getVersionId());
            this.m_hmNodeIdToCtgObj.put((new StringBuffer()).append(nodeId).toString(), catalog);
            this.m_hmCtgIdToCtgObj.put((new StringBuffer()).append(dstId).toString(), catalog);
            // Links that point to the same catalog from different nodes leave one entry in the id
            // and name maps but separate entries in the node maps.
            this.m_hmCtgNameToCtgObj.put(catalog.getName(), catalog);
         }

         return this.m_hmNodeIdToCtgObj;
      }
   }

   /**
    * The parent path is resolved in this catalog's spec. The linked path is resolved in the spec
    * of the target catalog, which is fetched by id without a version.
    */
   public void addLinkedCatalog(int catalogId, String parentAttribNodePath, String linkedAttribNodePath) throws AustinException {
      ISpec thisSpec = this.getSpec();
      int parentNodeId = thisSpec.getNodeIdFromPath(parentAttribNodePath);
      ICatalog childCatalog = this.m_ctx.getCatalogMgr().getCatalogById(catalogId);
      ISpec childSpec = childCatalog.getSpec();
      int linkedNodePath = childSpec.getNodeIdFromPath(linkedAttribNodePath);
      this.addLinkedCatalog(catalogId, parentNodeId, linkedNodePath);
   }

   /**
    * Existing links are loaded first so the new one joins them instead of being wiped by a later
    * load. A link on a node that already has one replaces it; the database changes only on the
    * next toDB.
    */
   public void addLinkedCatalog(int catalogId, int parentAttribNodeId, int linkedAttribNodeId) throws AustinException {
      if (this.m_hmCtgIdToCtgObj == null) {
         this.getLinkedCatalogsFromDb();
      }

      // The version range set here is temporary, because insertLinkedCatalogs overwrites the
      // source id and range at save time.
      GenCtgCgmCatalogCatalogMap cgm = new GenCtgCgmCatalogCatalogMap(this.m_ctx.getCompanyId(), this.getId(), parentAttribNodeId, catalogId, linkedAttribNodeId, this.getVersionId(), this.getVersionId());
      this.m_hmNodeIdToGenCgm.put((new StringBuffer()).append(parentAttribNodeId).toString(), cgm);
      ICatalog catalog = this.m_ctx.getCatalogMgr().getCatalogByIdVersion(catalogId, this.getVersionId());
      this.m_hmNodeIdToCtgObj.put((new StringBuffer()).append(parentAttribNodeId).toString(), catalog);
      this.m_hmCtgNameToCtgObj.put(catalog.getName(), catalog);
      this.m_hmCtgIdToCtgObj.put((new StringBuffer()).append(catalogId).toString(), catalog);
   }

   /**
    * Removes the link held for the node from all four maps. The stored row disappears only when
    * toDB(2) rewrites the links from what is left in memory.
    */
   public void deleteLinkedCatalog(int nodeId) throws AustinException {
      if (this.m_hmCtgIdToCtgObj == null) {
         this.getLinkedCatalogsFromDb();
      }

      ICatalog catalog = (ICatalog)this.m_hmNodeIdToCtgObj.get((new StringBuffer()).append(nodeId).toString());
      this.m_hmCtgIdToCtgObj.remove((new StringBuffer()).append(catalog.getId()).toString());
      this.m_hmCtgNameToCtgObj.remove(catalog.getName());
      this.m_hmNodeIdToCtgObj.remove((new StringBuffer()).append(nodeId).toString());
      this.m_hmNodeIdToGenCgm.remove((new StringBuffer()).append(nodeId).toString());
   }

   /**
    * Loads the links on first use. The live map is returned, so callers see later link edits.
    */
   public HashMap getLinkedCatalogsWithId() throws AustinException {
      if (this.m_hmCtgIdToCtgObj == null) {
         this.getLinkedCatalogsFromDb();
      }

      return this.m_hmCtgIdToCtgObj;
   }

   public HashMap getLinkedCatalogsWithName() throws AustinException {
      if (this.m_hmCtgNameToCtgObj == null) {
         this.getLinkedCatalogsFromDb();
      }

      return this.m_hmCtgNameToCtgObj;
   }

   public HashMap getLinkedCatalogs() throws AustinException {
      return this.getLinkedCatalogsWithId();
   }

   /**
    * Returns the spec node of the first matching link in HashMap order. When several nodes link to
    * the same catalog, which one comes back is not fixed; getLinkingNodes returns all of them.
    */
   public INode getLinkingNode(ICatalog ctg) throws AustinException {
      if (null == ctg) {
         return null;
      } else {
         if (this.m_hmNodeIdToCtgObj == null) {
            this.getLinkedCatalogsFromDb();
         }

         Iterator it = this.m_hmNodeIdToCtgObj.keySet().iterator();

         while(it.hasNext()) {
            String nodeId = (String)it.next();
            if (((ICatalog)this.m_hmNodeIdToCtgObj.get(nodeId)).getId() == ctg.getId()) {
               return this.getSpec().getINode(nodeId);
            }
         }

         return null;
      }
   }

   public ArrayList getLinkingNodes(ICatalog ctg) throws AustinException {
      if (null == ctg) {
         return null;
      } else {
         if (this.m_hmNodeIdToCtgObj == null) {
            this.getLinkedCatalogsFromDb();
         }

         ArrayList nodes = new ArrayList();
         Iterator it = this.m_hmNodeIdToCtgObj.keySet().iterator();

         while(it.hasNext()) {
            String nodeId = (String)it.next();
            if (((ICatalog)this.m_hmNodeIdToCtgObj.get(nodeId)).getId() == ctg.getId()) {
               nodes.add(this.getSpec().getINode(nodeId));
            }
         }

         return nodes;
      }
   }

   /**
    * The id is turned into its decimal string, which is how the id-keyed map stores its keys.
    */
   public ICatalog getLinkedCatalogById(int id) throws AustinException {
      HashMap hmCtlgs = this.getLinkedCatalogsWithId();
      return hmCtlgs != null?(ICatalog)hmCtlgs.get((new StringBuffer()).append(id).toString()):null;
   }

   public ICatalog getLinkedCatalogByName(String name) throws AustinException {
      HashMap hmCtlgs = this.getLinkedCatalogsWithName();
      return hmCtlgs != null?(ICatalog)hmCtlgs.get(name):null;
   }

   public boolean hasLinkedCatalogs() throws AustinException {
      if (this.m_hmCtgIdToCtgObj == null) {
         this.getLinkedCatalogsFromDb();
      }

      boolean ans = false;
      if (this.m_hmCtgIdToCtgObj != null && this.m_hmCtgIdToCtgObj.size() > 0) {
         ans = true;
      }

      return ans;
   }

   public HashMap getCatalogMap() throws AustinException {
      if (this.m_hmCtgIdToCtgObj == null) {
         this.getLinkedCatalogsFromDb();
      }

      return this.m_hmCtgIdToCtgObj;
   }

   public ICatalog getLinkedCatalogForNode(int nodeId) throws AustinException {
      if (this.m_hmNodeIdToCtgObj == null) {
         this.getLinkedCatalogsFromDb();
      }

      return (ICatalog)this.m_hmNodeIdToCtgObj.get((new StringBuffer()).append(nodeId).toString());
   }

   /**
    * The primary key is looked up at the browsing version, so an item added in a later version is
    * not found.
    */
   public boolean containsByPrimaryKey(String pk_value) throws AustinException {
      boolean ans = false;
      GenCtgItmItem db_itm = GenCtgItmItemTable.getByPrimaryKeyVersion(this.m_ctx, this.m_ctx.getCompanyId(), this.getId(), pk_value, this.getVersionId(), this.getVersionId());
      if (db_itm != null) {
         ans = true;
      }

      return ans;
   }

   public int getItemIdByPrimaryKey(String pk_value) throws AustinException {
      GenCtgItmItem db_itm = GenCtgItmItemTable.getByPrimaryKeyVersion(this.m_ctx, this.m_ctx.getCompanyId(), this.getId(), pk_value, this.getVersionId(), this.getVersionId());
      // Returns Checks.ITEM_ID_DEFAULT_VALUE when no item has that key at the browsing version.
      return db_itm != null?db_itm.getId():Checks.ITEM_ID_DEFAULT_VALUE;
   }

   /**
    * Integer.MIN_VALUE marks an unparsed key. While the attribute is absent or empty the sentinel
    * is returned and the attribute is read again on each call; once parsed, the number is kept.
    */
   public int getInheritanceKeyNodeId() throws AustinException {
      if (this.cached_inheritance_key != -2147483648) {
         return this.cached_inheritance_key;
      } else {
         String inheritance_key_str = this.getAttributeValue(CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db);
         if (inheritance_key_str != null && !inheritance_key_str.equals("")) {
            this.cached_inheritance_key = Integer.parseInt(inheritance_key_str);
         }

         return this.cached_inheritance_key;
      }
   }

   /**
    * Computes once by comparing the spec's primary key node id with the inheritance key node id,
    * then answers from the cached 1 or -1.
    */
   public boolean arePrimaryKeyInhertanceKeySame() throws AustinException {
      if (this.primary_key_inheritance_key_same != -2147483648) {
         boolean isSame = false;
         if (this.primary_key_inheritance_key_same == 1) {
            isSame = true;
         }

         return isSame;
      } else {
         int pk_node = this.getSpec().getPrimaryKeyNode().getId();
         int inherit_node = this.getInheritanceKeyNodeId();
         if (inherit_node == pk_node) {
            this.primary_key_inheritance_key_same = 1;
         } else {
            this.primary_key_inheritance_key_same = -1;
         }

         boolean isSame = false;
         if (this.primary_key_inheritance_key_same == 1) {
            isSame = true;
         }

         return isSame;
      }
   }

   /**
    * True only when inheritance is not disabled and a key node id was found, that is, the value is
    * not Integer.MIN_VALUE.
    */
   public boolean hasInheritanceDefined() throws AustinException {
      boolean ans = false;
      if (!this.hasInheritanceDisabled() && this.getInheritanceKeyNodeId() != -2147483648) {
         ans = true;
      }

      return ans;
   }

   public void setInheritanceKeyNodeId(int nodeId) throws AustinException {
      this.setAttributeValue(CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db, (new StringBuffer()).append(nodeId).toString());
   }

   public void disableJavaMerge() {
      this.m_mergeInDbDuringAggregation = true;
   }

   public void enableJavaMerge() {
      this.m_mergeInDbDuringAggregation = false;
   }

   public boolean bMergeInDb() {
      return false;
   }

   /**
    * Any catalog script, pre script or post-save script, or an advanced spec, sets the flag to
    * false. Failing that, it counts category-specific value, validation and string enumeration
    * rules: a count above zero gives false, zero or less gives true, and no result rows give
    * false.
    */
   public void determineNeedForJavaMerge() throws AustinException {
      if (this.getScript(CatalogAttributeEnum.SCRIPT_NAME_ENUM) != null) {
         this.m_mergeInDbDuringAggregation = false;
      } else if (this.getScript(CatalogAttributeEnum.PRE_SCRIPT_NAME_ENUM) != null) {
         this.m_mergeInDbDuringAggregation = false;
      } else if (this.getScript(CatalogAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM) != null) {
         this.m_mergeInDbDuringAggregation = false;
      } else if (this.getSpec().isAdvanced()) {
         this.m_mergeInDbDuringAggregation = false;
      } else {
         ArrayList catSpcAttList = new ArrayList(3);
         catSpcAttList.add(SchemaFacetEnum.VALUE_RULE_ENUM);
         catSpcAttList.add(SchemaFacetEnum.VALIDATION_RULE_ENUM);
         catSpcAttList.add(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM);
         SelectFromWhere query = this.getCategorySpecificAttributesQuery(catSpcAttList);
         // The count query comes from the same SelectFromWhere used for category-specific
         // attributes, so only specs mapped to this catalog or -3 are counted.
         String countQuery = query.getCountQuery();
         String[][] countResult = this.m_ctx.getDBContext().executeQuery(countQuery);
         if (countResult != null && countResult.length > 0) {
            int count = StringUtils.checkInt(countResult[0][0], -1);
            if (count > 0) {
               this.m_mergeInDbDuringAggregation = false;
            } else {
               this.m_mergeInDbDuringAggregation = true;
            }
         } else {
            this.m_mergeInDbDuringAggregation = false;
         }

      }
   }

   /**
    * Read from the inherited validate options, not from any catalog attribute.
    */
   public boolean bLockCategoriesForItemSave() {
      return this.getValidateOptions().hasOptions(ProcessingOptions.LOCK_CATEGORIES_FOR_ITEM_SAVE);
   }

   /**
    * Produces text such as catalog 'Shoes' (id=12).
    */
   public String toString() {
      return (new StringBuffer("catalog '")).append(this.getName()).append("' (id=").append(this.getId()).append(')').toString();
   }

   public ArrayList getSecondaryNodes() throws AustinException {
      return this.getOrderedSecondaryNodes();
   }

   /**
    * The spec ids are collected into a set so bulkGetSpecs loads each one once. The nodes are then
    * appended spec by spec in the name order returned by getCategorySpecs.
    */
   public ArrayList getOrderedSecondaryNodes() throws AustinException {
      ArrayList sattrNodeList = new ArrayList();
      String[][] specIdNameListTemp = this.getCategorySpecs();
      if (specIdNameListTemp != null) {
         Set specIdSet = new HashSet();

         int idx;
         for(idx = 0; idx < specIdNameListTemp.length; ++idx) {
            specIdSet.add((new StringBuffer()).append(Checks.checkSpecId(specIdNameListTemp[idx][0])).toString());
         }

         this.m_ctx.getCatalogMgr().bulkGetSpecs(specIdSet, this.getVersionId());

         for(idx = 0; idx < specIdNameListTemp.length; ++idx) {
            ISpec specTemp = this.m_ctx.getCatalogMgr().getSpecById(Checks.checkSpecId(specIdNameListTemp[idx][0]));
            if (specTemp != null) {
               sattrNodeList.addAll(specTemp.getOrderedNodeList());
            }
         }

         return sattrNodeList;
      } else {
         return sattrNodeList;
      }
   }

   /**
    * Returns the child node ids, as strings, of every spec mapped to the catalog's trees at the
    * browsing version. The list is cached under the catalog name in the short-term cache.
    */
   public ArrayList getSecondaryAttributeIds() throws AustinException {
      String funcName = "Catalog::getSecondaryAttributeIds";
      this.m_ctx.getPerfLog().beginIteration(funcName);
      String cacheKey = (new StringBuffer()).append(funcName).append("::").append(this.getName()).toString();
      ArrayList attrNodes = (ArrayList)this.m_ctx.getSessionContext().getFromShortTermCache(cacheKey);
      if (attrNodes == null) {
         attrNodes = new ArrayList();
         String ctrs = "-1";
         ArrayList ctrIds = this.getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);

         for(int i = 0; i < ctrIds.size(); ++i) {
            ctrs = (new StringBuffer()).append(ctrs).append(", ").append((String)ctrIds.get(i)).toString();
         }

         StringBuffer query = new StringBuffer((new StringBuffer("\n")).append("select noh_child_node_id\n").append("  from tctg_noh_node_hierarchy\n").append("  where noh_spec_id in \n").append("    (select csm_spec_id \n").append("     from tctg_csm_category_spec_map\n").append("     where csm_cat_tree_id in ( ").append(ctrs).append(" ) \n").append("       and csm_version_id <= ").append(this.getVersionId()).append("\n").append("       and csm_next_version_id >= ").append(this.getVersionId()).append("\n").append("       and csm_filter_catalog_id in ( ").append(this.getId()).append(", -3 ) \n").append("     ) \n").append("    and noh_version_id <= ").append(this.getVersionId()).append("\n").append("    and noh_next_version_id >= ").append(this.getVersionId()).toString());
         String[] attrNodeIds = (String[])this.m_ctx.getDBContext().newQuery(query.toString()).execute(String1DProcessor.inst());

         for(int i = 0; i < attrNodeIds.length; ++i) {
            attrNodes.add((new StringBuffer()).append(attrNodeIds[i]).toString());
         }

         this.m_ctx.getSessionContext().putInShortTermCache(cacheKey, attrNodes);
      }

      this.m_ctx.getPerfLog().endIteration(funcName);
      return attrNodes;
   }

   public ArrayList getSecondaryAttributeStandAloneNodes() throws AustinException {
      return this.getCategorySpecificAttributes();
   }

   /**
    * The name of the column that holds node ids.
    */
   public String getNodeIdColumnName() {
      return "ita_node_id";
   }

   /**
    * A command-line check that prints a named catalog, its attributes and its ordered flag. It
    * exits early through printUsage when arguments are missing or --help is given, and always
    * exits with 0 after cleanup, even when an exception triggered the rollback.
    */
   public static void main(String[] args) {
      if (args.length < 1 || "--help".equals(args[0])) {
         printUsage(0);
      }

      HashMap params = TestUtils.parseInputParameters(args);
      StringUtils.checkString((String)params.get("company_code"), "trigo");
      String catalogName = (String)params.get("catalog_name");
      if (catalogName == null) {
         printUsage(1);
      }

      AustinContext ctx = new AustinContext();
      ctx.getDBContext().useTransaction();

      try {
         int cmp_id = 40001;
         ctx.getSecurityContext().setEffCmpId(cmp_id);
         ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(catalogName);
         System.out.println((new StringBuffer("ctg is [")).append(ctg).append(']').toString());
         System.out.println((new StringBuffer("attributes are [")).append(ctg.getAttributes()).append(']').toString());
         System.out.println((new StringBuffer("getOrdered() is [")).append(ctg.getOrdered()).append(']').toString());
      } catch (Exception e) {
         e.printStackTrace();
         ctx.getDBContext().rollback();
      } finally {
         ctx.getDBContext().cleanUp();
         System.exit(0);
      }

   }

   /**
    * Prints the accepted options and ends the JVM with the given status.
    */
   public static void printUsage(int exitValue) {
      System.out.println("Usage:\n-catalog_name=ctg -company_code=cmp\n--help");
      System.exit(exitValue);
   }

   /**
    * Returns the query without running it. It selects distinct spec ids mapped to the catalog's
    * trees at the browsing version for this catalog or -3.
    */
   public IQuery getSecondarySpecIdsQuery() throws AustinException {
      ArrayList ctrIds = this.getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
      String ctrs = "-1";

      for(int i = 0; i < ctrIds.size(); ++i) {
         ctrs = (new StringBuffer()).append(ctrs).append(", ").append((String)ctrIds.get(i)).toString();
      }

      StringBuffer query = new StringBuffer();
      query.append((new StringBuffer("\n")).append("select distinct csm_spec_id \n").append("from tctg_csm_category_spec_map\n").append("where csm_cat_tree_id in ( ").append(ctrs).append(" ) \n").append("  and csm_version_id <= ").append(this.getVersionId()).append("\n").append("  and csm_next_version_id >= ").append(this.getVersionId()).append("\n").append("  and csm_filter_catalog_id in ( ").append(this.getId()).append(", ").append(-3).append(" ) ").toString());
      return this.m_ctx.getDBContext().newQuery(query.toString());
   }

   /**
    * Resolves a class by name. With keepArrayType false it returns the component type, and a
    * missing class is rethrown as NoClassDefFoundError with the same message.
    */
   static Class class$(String className, boolean keepArrayType) {
      try {
         Class found = Class.forName(className);
         return keepArrayType?found:found.getComponentType();
      } catch (ClassNotFoundException e) {
         String message = e.getMessage();
         throw new NoClassDefFoundError(message);
      }
   }

   /**
    * Each constructor calls this first, before initContext, so the sentinels and the 999999999
    * browsing version are in place before any row is loaded.
    */
   private final void initDefaults() {
      this.m_browsing_version = 999999999;
      this.m_needToUpdateCtr = false;
      this.m_mergeInDbDuringAggregation = true;
      this.m_cachedEntryBuildScript = null;
      this.m_cachedEntryBuildScriptName = null;
      this.m_cachedIsCollab = null;
      this.cached_inheritance_key = Integer.MIN_VALUE;
      this.primary_key_inheritance_key_same = Integer.MIN_VALUE;
   }

   /**
    * Builds an unsaved catalog with no stored id, the name "-1", the catalog type and the user's
    * default object group. Nothing is read from the database; toDB(0) assigns the real id.
    */
   public Catalog(AustinContext ctx) {
      this.initDefaults();
      this.initContext(ctx);
      this.setContainerType(ContainerTypeEnum.CATALOG_ENUM);
      this.m_db_ctg = new GenCtgCtgCatalog(this.m_ctx.getCompanyId(), Checks.checkCatalogId((String)null), "-1", CatalogTypeEnum.CATALOG_ENUM.db, this.m_ctx.getSecurityContext().getDefaultObjectGroupId());
   }

   /**
    * Fails the assertion when the row is null, then loads the attributes valid at version
    * 999999999.
    */
   public Catalog(AustinContext ctx, GenCtgCtgCatalog db_ctg) throws AustinException {
      this.initDefaults();
      this.initContext(ctx);
      this.setContainerType(ContainerTypeEnum.CATALOG_ENUM);
      boolean notNull = false;
      if (db_ctg != null) {
         notNull = true;
      }

      Assertion.failIfNot(notNull, ctx, ResourceList.CATALOG_ERROR_CATALOG_NOT_FOUND, new Object[]{"", (new StringBuffer()).append(ctx.getCompanyId()).toString()});
      this.getAttributesFromDb(db_ctg, 999999999);
   }

   /**
    * Same as the constructor above, but browses the given version from the start.
    */
   public Catalog(AustinContext ctx, GenCtgCtgCatalog db_ctg, int version_id) throws AustinException {
      this.initDefaults();
      this.initContext(ctx);
      this.setContainerType(ContainerTypeEnum.CATALOG_ENUM);
      boolean notNull = false;
      if (db_ctg != null) {
         notNull = true;
      }

      Assertion.failIfNot(notNull, ctx, ResourceList.CATALOG_ERROR_CATALOG_NOT_FOUND, new Object[]{"", (new StringBuffer()).append(ctx.getCompanyId()).toString()});
      this.getAttributesFromDb(db_ctg, version_id);
   }

   static {
      // The logger is shared by all instances and used by toDB and the query builders.
      logger = Logger.getLogger(CLASSNAME);
   }
}
