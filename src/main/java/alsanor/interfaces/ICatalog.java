package alsanor.interfaces;

import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.CatalogTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgOrdOrdering;
import austin.interpreter.engine.Script;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

/**
 * This object is used to define the
 * collection of products, items, etc
 * that will be used to build a
 * particular catalog.  It chooses
 * which product/item object groups are
 * going to be used to build this
 * catalog (or populate this superset)
 * and optionally adds completely
 * temp/new attributes or sits within
 * an existing parent object group to
 * uniquely identify the items in this
 * catalog.
 *
 */

public interface ICatalog extends IContainer
{

    /**
     * Shared zero-length array, returned instead of null so callers can iterate the result without
     * a null check. Because its length is zero, sharing it is harmless.
     */
    public static final ICatalog[] EMPTY_ARRAY = new ICatalog[0];

/**
 * <b>newItem</b>
 **/
    public IItem newItem()
            throws AustinException;

/**
 * <b>getCompanyId</b>
 **/
    public int getCompanyId();

/**
 * <b>getName</b>
 **/
    public String getName();

/**
 * <b>getCatalogType</b>
 * this returns saved value of catalogType
 **/
    public String getCatalogType();

/**
 * <b>getCatalogTypeEnum</b>
 **/
    public CatalogTypeEnum getCatalogTypeEnum();

/**
 * <b>getPrimaryCategoryTree</b>
 * gets the primary category tree for a catalog
 **/
    public ICategoryTree getPrimaryCategoryTree()
            throws AustinException;

/**
 * <b>getPrimaryCategoryTreeId</b>
 **/
    public int getPrimaryCategoryTreeId()
            throws AustinException;

/**
 * <b>getCategoryTreeListIds</b>
 **/
    public ArrayList getCategoryTreeListIds()
            throws AustinException;

/**
 * <b>getCategoryTreeList</b>
 **/
    public ArrayList getCategoryTreeList()
            throws AustinException;

/**
 * <b>getCategoryTree</b>
 * used to get category tree for a (catalog, categorytree)  combination
 * this will check cache if populated and will populate cache
 * if needed by fetching data from db iff categoryTreeId has a value
 * (and is therefore used as a key)
 **/
    public ICategoryTree getCategoryTree(int categoryTreeId)
            throws AustinException;

/**
 * <b>getSpecId</b>
 **/
    public int getSpecId()
            throws AustinException;

/**
 * <b>getAttributes</b>
 * This should only be called by server code that
 * really needs access to the all attributes
 * that acutally exist on this category,
 * even user non-visible ones.
 **/
    public HashMap getAttributes();

/**
 * <b>getUserVisibleAttributes</b>
 * This should only be called when user-visible
 * attributes are desired, not all attributes
 * that exist on this objects.  This will strip
 * all "internal" use attributes that this object
 * may have.
 **/
    public HashMap getUserVisibleAttributes();

/**
 * <b>getAttributeValue</b>
 **/
    public String getAttributeValue(String name)
            throws AustinException;

/**
 * <b>getAttributeValues</b>
 **/
    public ArrayList getAttributeValues(String name);

/**
 * <b>getObjectGroupId</b>
 * This always returns the base, active and the currently existing
 * object group id by which any attributes or other object group/version
 * sensitive data is resolved from *upon first access*.
 *
 * There is no on the fly reinitialization if the object
 * is "locked" and logically a new object group or version is saved 
 * out it. Doing so would violate the data integrity.
 *
 * This call has a DB round-trip associated with it.  
 *
 * Also, a key thing to note is that this object group id,
 * should anything about this call state change in the db,
 * is inextricably tied to the corresponding
 * parent of this ctg object in the DB.
 **/
    public int getObjectGroupId()
            throws AustinException;

/**
 * <b>getOrdered</b>
 * This just returns current db value for the catalog ordered
 * setting.
 **/
    public boolean getOrdered()
            throws AustinException;

/**
 * <b>getOrdering</b>
 * This will return null if there is no ordering specified
 * or if it is in the process of being created.  this
 * only returns non-null if there actually is a record existing in the db.
 **/
    public GenCtgOrdOrdering getOrdering(ICategoryTree categoryTree)
            throws AustinException;

/**
 * <b>getCategorySpecs</b>
 **/
    public String[][] getCategorySpecs()
            throws AustinException;

/**
 * <b>getCategorySpecs</b>
 **/
    public String[][] getCategorySpecs(int categoryTreeId)
            throws AustinException;

/**
 * <b>getCategorySpecIdsForItems</b>
 * This just maps each item to a category spec and returns an int array
 * each element (1:1) with the order of passed in itemIds
 **/
    public int[] getCategorySpecIdsForItems(int[] itemIds)
            throws AustinException;

//------------secondary attributes stuff-------------
/**
 * <b>getCategorySecondaryAttributes</b>
 * This method will only look to category specific defined secondary attributes.
 * It will not look to category tree specific secondary attributes;
 * This is used to determine the list of all secondary attributes
 * that *apply* to a given category.  Of this list,
 * some and probably only one will be on the category tree.
 **/
    public ArrayList getCategorySecondaryAttributes()
            throws AustinException;

/*
 This method will only look to category specific defined secondary attributes.
 It will not look to category tree specific secondary attributes;
 this is used to determine the list of all secondary attributes
 that *apply* to a given category.  Inversely, this will tell you all the
 secondary attributes that can't really be used on this category in the first place,
 either by a category spec parent or in the heirarchy of this category.
 of this list, only one will be on the category tree for a given category.
 */
    public ArrayList getCategorySpecificAttributes()
            throws AustinException;

//------------end secondary attributes stuff---------

/**
 * <b>getCategoryTreeSpecificAttributes</b>
 **/
    public ArrayList getCategoryTreeSpecificAttributes()
            throws AustinException;

/**
 * <b>getScript</b>
 **/
    public Script getScript(CatalogAttributeEnum catalogAttribute)
            throws AustinException;

/**
 * <b>getScriptNames</b>
 **/
    public String[] getScriptNames()
            throws AustinException;

/**
 * <b>setName</b>
 **/
    public void setName(String name)
            throws AustinException;

/**
 * <b>setCatalogType</b>
 * setCatalogType receives anything not TABULAR_LKP as a StagingCatalog
 **/
    public void setCatalogType(String catalogType)
            throws AustinException;

/**
 * <b>setCatalogTypeEnum</b>
 * setCatalogType receives anything not TABULAR_LKP as a StagingCatalog
 **/
    public void setCatalogTypeEnum(CatalogTypeEnum catalogType)
            throws AustinException;

/**
 * <b>setSpec</b>
 **/
    public void setSpec(ISpec spec)
            throws AustinException;

/**
 * <b>addToCategoryTreeList</b>
 * used to add a (catalog, categorytree) combo
 **/
    public void addToCategoryTreeList(ICategoryTree categoryTree)
            throws AustinException;

/**
 * <b>removeFromCategoryTreeList</b>
 **/
    public void removeFromCategoryTreeList(ICategoryTree categoryTree)
            throws AustinException;

/**
 * <b>setAttributes</b>
 * This will only get called during catalog create, clone,
 * or import time.
 **/
    public void setAttributes(HashMap attributes);

/**
 * <b>setAttributeValue</b>
 **/
    public void setAttributeValue(String name, String value)
            throws AustinException;

/**
 * <b>addToAttributeValues</b>
 * what this really does under the hood is:  given the attribute, it
 * will convert the old value if there was one to an ArrayList, or
 * create a new one if the attribute doesn't exist, or simply use
 * the existing ArrayList if it already exists and point to the same one.
 * then it will add the new value to the ArrayList and call audit(),
 * which handles two two phase insert logic as needed.
 **/
    public void addToAttributeValues(String name, String value);

/**
 * <b>setAttributeValues</b>
 **/
    public void setAttributeValues(String name, ArrayList value);

/**
 * <b>deleteAttribute</b>
 **/
    public void deleteAttribute(String name);

/**
 * <b>setObjectGroupId</b>
 * this really should only ever be called from business.content.CatalogMgr
 * during catalog build time.
 **/
    public void setObjectGroupId(int objectGroupId);

/**
 * <b>setOrdered</b>
 **/
    public void setOrdered(boolean ordered)
            throws AustinException;

/**
 * <b>setPrimaryCategoryTree</b>
 * this will just set the primary category tree for this catalog.
 * this is really only used during catalog creation and technically
 * isn't required.  it will be checked when getting an object group
 * id or other things for a (catalog, categorytree) combo.
 **/
    public void setPrimaryCategoryTree(ICategoryTree categoryTree)
            throws AustinException;

/**
 * <b>toDB</b>
 * 0) catalog needs to ONLY exist in the db if:
 * 1) it has complete information from either of:
 * 2) creation pane, (name, spec, catalog type, tree list)
 * 3) cmdr import, (name, catalog type, activate)
 * 4) this save includes a boolean to activate the catalog in the db
 **/
    public void toDB(int userId)
            throws AustinException;

/**
 * <b>isLatest</b>
 * determine if specified ctg is the latest version
 **/
    public boolean isLatest();

/**
 * <b>isModifiable</b>  -- really "isEditable", oh well
 * this is just a wrapper to getObjectGroup and then ObjectGroup.isActive()
 **/
    public boolean isModifiable()
            throws AustinException;

/**
 * <b>isLocked()</b>
 * returns isModifiable(), not isLatest()!!
  **/
    public boolean isLocked()
            throws AustinException;

/**
 * <b>isCatalog</b>
 * returns true if catalog type is STAGING_CATALOG or LOC_COMBO
 **/
    public boolean isCatalog()
            throws AustinException;

/**
 * <b>isLkp</b>
 **/
    public boolean isLkp()
            throws AustinException;

    /**
     * <b>getItemById</b>
     **/
    public IItem getItemById(int itemId)
            throws AustinException;

    /**
     * <b>getItemByPrimaryKey</b>
     **/
    public IItem getItemByPrimaryKey(String primaryKey)
            throws AustinException;

    /**
     * <b>getItemSetByAttributeValue</b>
     **/
    public IItemSet getItemSetByAttributeValue(String attributeName, String value, boolean includeSubDirs)
            throws AustinException;

    /**
     * <b>getItemSet</b>
     * this will return IItemSet
     * that contains ALL items in this catalog.
     * this returns IItem not just ItemMinimal
     * like elsewhere, even though ItemMinimal
     * is faster, you only need it in cases
     * of really big catalogs.
     **/
    public IItemSet getItemSet(boolean latestOnly)
            throws AustinException;

    /**
     * <b>containsByPrimaryKey</b>
     * This will search this catalog's cached itemMap by primary key value
     * and return true if it exists, false if not.
     **/
    public boolean containsByPrimaryKey(String primaryKeyValue)
            throws AustinException;

    /**
     * <b>getItemIdByPrimaryKey</b>
     * Like getEntryIdByName, this will return the itemId or 0 otherwise, 
     * if it doesn't exist in the current in-memory itemMap
     **/
    public int getItemIdByPrimaryKey(String primaryKeyValue)
            throws AustinException;

    /**
     * <b>getLinkingNode</b>
     * this returns the node that links the passed in catalog if it exists
     * in context of 'this' catalog.
     **/
    public INode getLinkingNode(ICatalog linkedCatalog)
            throws AustinException;

    /**
     * <b>getLinkingNodes</b>
     * this returns an array of channels that link to the specified catalog
     * in this catalogs context.
     **/
    public ArrayList getLinkingNodes(ICatalog linkedCatalog)
            throws AustinException;

    /**
     * <b>getLinkedCatalogById</b>
     **/
    public ICatalog getLinkedCatalogById(int catalogId)
            throws AustinException;

    /**
     * <b>getLinkedCatalogByName</b>
     **/
    public ICatalog getLinkedCatalogByName(String catalogName)
            throws AustinException;

    /**
     * <b>getLinkedCatalogs</b>
     **/
    public HashMap getLinkedCatalogs()
            throws AustinException;

    /**
     * <b>getLinkedCatalogsWithId</b>
     **/
    public HashMap getLinkedCatalogsWithId()
            throws AustinException;

    /**
     * <b>getLinkedCatalogsWithName</b>
     **/
    public HashMap getLinkedCatalogsWithName()
            throws AustinException;

    /**
     * <b>getCatalogMap</b>
     **/
    public HashMap getCatalogMap()
            throws AustinException;

    /**
     * <b>addLinkedCatalog</b>
     * addLinkedCatalog is much more heavy duty than addToCategoryTree
     **/
    public void addLinkedCatalog(int nodeId, int categoryTreeId, int catalogId)
            throws AustinException;

    /**
     * <b>addLinkedCatalog</b>
     **/
    public void addLinkedCatalog(int nodeId, String ctgName, String categoryTreeName)
            throws AustinException;

    /**
     * <b>deleteLinkedCatalog</b>
     **/
    public void deleteLinkedCatalog(int nodeId)
            throws AustinException;

    /**
     * <b>hasLinkedCatalogs</b>
     **/
    public boolean hasLinkedCatalogs()
            throws AustinException;

    /**
     * <b>getLinkedCatalogForNode</b>
     **/
    public ICatalog getLinkedCatalogForNode(int nodeId)
            throws AustinException;

    /**
     * <b>bMergeInDb</b>
     * <p>
     * Catalog/CTG Merge logic.
     * <p>
     * bMergeInDB must *only* be enabled by business.BizController
     * only after that class has determined that the catalog is
     * linked and that each object is not in an inheritance tree.
     * <p> 
     * bMergeInDB simply means that *this* catalog has at least one linking node
     * and that none of its CategoryTreeIds are in an inheritance node.  DB Merge
     * is fast and oblivious and can work for all these cases.
     * <p> 
     * this doesn't answer if the tree in question needs java merge at all
     **/
    public boolean bMergeInDb();

    /**
     * <b>disableJavaMerge</b>
     **/
    public void disableJavaMerge();

    /**
     * <b>enableJavaMerge</b>
     **/
    public void enableJavaMerge();

    /**
     * <b>determineNeedForJavaMerge</b>
     * this determines if this catalog needs right
     * now and in java mem no DB call involved
     * whether it needs java merge.
     * this doesn't say anything about if the total marker of it being java mergeable exists in db however.
     **/
    public void determineNeedForJavaMerge() throws AustinException;

    /**
     * <b>bLockCategoriesForItemSave</b>
     * default is true.
     * bNeedMerge should be false only if *all* linking nodes
     * (that are part of cat trees under inheritance nodes)
     * do not have any inheritance defined.
     * return value of true means the catalog 
     * can be validated, saved and locked
     **/
    public boolean bLockCategoriesForItemSave();

    /**
     * <b>getInheritanceKeyNodeId</b>
     **/
    public int getInheritanceKeyNodeId() throws AustinException;

    /**
     * <b>setInheritanceKeyNodeId</b>
     **/
    public void setInheritanceKeyNodeId(int nodeId) throws AustinException;

    /**
     * <b>hasInheritanceDefined</b>
     * There would be no point calling
     * this function unless *this* ctg
     * has linking nodes.
     * Function fans out to all *linking*
     * nodes (not just key nodes)
     * What *this* ctg has is necessary
     * but not sufficient to indicate
     * that the inheritance key node info
     * is set.  bMergeInDB should be
     * the decider for that.
     **/
    public boolean hasInheritanceDefined()
            throws AustinException;

    /**
     * <b>arePrimaryKeyInhertanceKeySame</b>
     **/
    public boolean arePrimaryKeyInhertanceKeySame()
            throws AustinException;

    /**
     * <b>deleteCatalog</b>
     **/
    public boolean deleteCatalog()
            throws AustinException;
}
