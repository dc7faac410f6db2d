/*
 * Represents one category of a versioned category tree as an editable entry. It loads its row,
 * system attributes, full paths, parent and child link rows and spec-driven attribute values from
 * the database. Callers then change names, codes, parents, children and spec assignments in
 * memory, and toDB writes the changes back as new version rows. Mutators set pending-change and
 * lock-need flags and register the category with its tree's commit list, which toDB reads and
 * resets after writing. Name and code full paths, levels, spec ids, per-spec catalog lists and
 * locale names all live in one system attribute map of string lists. A save ends the rows valid
 * before the new version by setting their next version to versionId - 1, then inserts rows that
 * start at versionId.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.db.QueryXML;
import austin.enum_.gen.CategoryAttributeEnum;
import austin.enum_.gen.CategoryTreeAttributeEnum;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.EntryTypeEnum;
import austin.enum_.gen.LockObjectEnum;
import austin.enum_.gen.OrderingElementType;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCabCategoryAttributes;
import austin.gendb.GenCtgCabCategoryAttributesTable;
import austin.gendb.GenCtgCatCategory;
import austin.gendb.GenCtgCatCategoryTable;
import austin.gendb.GenCtgCfpCatFullPaths;
import austin.gendb.GenCtgCfpCatFullPathsTable;
import austin.gendb.GenCtgChiCategoryHierarchy;
import austin.gendb.GenCtgChiCategoryHierarchyTable;
import austin.gendb.GenCtgCsaCatSysAttr;
import austin.gendb.GenCtgCsaCatSysAttrTable;
import austin.gendb.GenCtgCsmCategorySpecMap;
import austin.gendb.GenCtgCsmCategorySpecMapTable;
import austin.gendb.GenCtgCtgCatalog;
import austin.gendb.GenCtgCtgCatalogTable;
import austin.gendb.GenCtgIcmItemCategoryMap;
import austin.gendb.GenCtgIcmItemCategoryMapTable;
import austin.gendb.GenCtgOrdOrdering;
import austin.gendb.GenCtgVerVersionTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.DelimitedStringTools;
import austin.util.MultiTypeList;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import norvano.common.LockInfo;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICatalogMgr;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryCache;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICategoryTreeMap;
import alsanor.interfaces.IItemSet;

import cyvalor.common.AbstractEntry;
import cyvalor.common.AttrValue;
import cyvalor.common.EntryData;
import cyvalor.common.EntryDataSet;
import cyvalor.common.EntryNode;
import cyvalor.common.ValidationError;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

import ixvitor.common.MemoryMonitor;

public class Category extends AbstractEntry implements ICategory
{
    private static final String CLASSNAME = Category.class.getName();
    private static Logger logger = Logger.getLogger(CLASSNAME);
    
    // numbers the instances, shown in toString()
    private static int CLASS_SEQ =  0;
    
    /**
     * Read once at class load from configuration, with "yes" as the fallback given to checkString.
     * When true, saves delete, close and insert only the attribute rows of nodes in the
     * container's retrieval set.
     */
    private final static boolean SAVE_ONLY_FOR_SET_ATTRIBUTES_TO_RETRIEVE =
    	StringUtils.checkString(
    			Configuration.getValue("save_only_for_set_attributes_to_retrieve"),
    			"yes").equals("yes");    
    
    /**
     * Per-instance number taken from the shared CLASS_SEQ counter in initFields and printed by
     * toString as ObjectUId.
     */
    private int INSTANCE_SEQ;
    
    /**
     * Stores the context and increments the memory monitor's counter for this class. finalize
     * decrements the same counter, so the two together count instances not yet finalized.
     */
    private void _init(AustinContext _ctx) {
        m_ctx = _ctx;

        MemoryMonitor.getAustinCounter().increment(CLASSNAME);
    }
    
    /**
     * Runs when the garbage collector finalizes the object, balancing the increment made in _init.
     */
    public void finalize() {
        MemoryMonitor.getAustinCounter().decrement(CLASSNAME);
    }
    
    /**
     * Attribute name to an ArrayList of String values. It holds the name and code full paths,
     * levels, item and category spec ids, spec_ctg_<specId> catalog lists and
     * locale_display_name_<locale> entries. getSysAttributes creates it if null, and revert
     * rebuilds its contents.
     */
    private HashMap m_hmSysAttrib;
    /**
     * Pending-change flags read by toDB and isFullyCommitted. Each is set by the matching mark
     * method and cleared at the end of a toDB call that actually writes this category.
     */
    private boolean m_deleted;
    private boolean m_attribUpdated;
    private boolean m_pathUpdated;
    private boolean m_inserted;
    /**
     * Set by markParentsChanged. After toDB it stays true only while added or removed parents are
     * still pending, which happens when a save restricted to a set of categories leaves some
     * removed parents out of that set.
     */
    private boolean m_parents_changed;
    /**
     * Filled on first use by getDescendantIdsAsList and set back to null near the end of toDB, so
     * the next save queries the subtree again.
     */
    private MultiTypeList m_descendantIds;
    /**
     * Set by onSaveCopyItemsFrom. When it is non-null, toDB clones that category's item mappings
     * onto this one after writing its rows, then clears the field.
     */
    private ICategory m_categoryToCopyItemsFrom;
    /**
     * Item spec ids, held as decimal strings and queued by onSavePushItemSpecToChildren and
     * onSavePushItemSpecToCousins. toDB pushes them after this category's rows are written and
     * then replaces both sets with empty ones.
     */
    private HashSet m_itemSpecIdsToPushToChildren;
    private HashSet m_itemSpecIdsToPushToCousins;
    /**
     * Category tree maps registered through trackCCMChange. revert asks each of them to undo its
     * mappings from this category.
     */
    private HashSet m_modifiedCategoryToCategoryMappings;    
    /**
     * Parents gained and lost since the last save, recorded by trackNewParent and trackOldParent.
     * revert undoes them by re-adding the old ones and removing the new ones.
     */
    private HashSet m_newParents;
    private HashSet m_oldParents;
    private CategoryTree m_categoryTree;
    /**
     * Current category row: id, display name, code, version range and collab info. getId, getName,
     * getCode and isLatest all read from it.
     */
    private GenCtgCatCategory m_dbThisCategory;
    /**
     * Filled by getParents. The no-argument overload rebuilds it on every call, while the
     * cache-based overload fills it only when it is still null.
     */
    private HashMap m_parentIdToParent; // Integer id => ICategory parent
    /**
     * Kept in step with in-memory edits by addChild and removeChild, so hasChildren, getChildren
     * and isDeletable see unsaved links.
     */
    private ArrayList m_dbChildren; // cached copy of CHI records where I am the parent
    private ArrayList m_dbParents; // cached copy of CHI records where I am the child
    /**
     * Parents whose link rows the next save must end or insert. addParent and removeParent cancel
     * each other: scheduling the opposite of a pending change only drops the pending entry.
     */
    private HashSet m_removedParents;
    private HashSet m_addedParents;
    /**
     * Spec caches that getItemSpecs and getSecondarySpecsDefiningMyAttrs fill from the ids stored
     * in system attributes. Setting them to null makes the next read reload them.
     */
    private ArrayList m_itemSpecs;
    private ArrayList m_categorySpecs;
    /**
     * Lock needs for the next toDB. Attribute changes need the category lock; path, parent and
     * delete changes need path locks. m_lockChildren, set by markForPathUpdate, extends the path
     * locks to every descendant.
     */
    private boolean m_needsPathLock;
    private boolean m_needsCatLock;    
    private boolean m_lockChildren;
    private boolean m_bCategoryLight;    

    /**
     * Builds an empty category of the given tree with a default row: default id, empty name and
     * code, default version ids. Callers then either load a stored row over it or assign a new
     * sequence id. initFields runs first, so the pending sets exist before anything can mark the
     * object.
     */
    private Category(AustinContext _ctx, CategoryTree _categoryTree) {
        initFields();
       
        _init(_ctx);
        setContainer(_categoryTree);
        m_categoryTree = _categoryTree;        
        m_hmSysAttrib = new HashMap();
        m_dbChildren = new ArrayList();
        m_dbParents = new ArrayList();
        
        // set default values
        m_dbThisCategory =
            new GenCtgCatCategory(
                _categoryTree.getCompanyId(),
                _categoryTree.getId(),
                GenCtgCatCategoryTable.ID_DEFAULT_VALUE,
                "",
                "",                
                GenCtgVerVersionTable.ID_DEFAULT_VALUE,
                GenCtgVerVersionTable.ID_DEFAULT_VALUE,
            "");
    }

    /**
     * Gives newCategory the same cross-tree mappings as this one. For each category this one maps
     * to, it adds a mapping from newCategory to that category in the tree map between this tree
     * and that category's tree.
     */
    private final void copyCategoryMappings(ICategory newCategory)
        throws AustinException
    {
        ArrayList mappedCategories = getMappedCategories();
        ICategoryTreeMap categoryTreeMap;
        for(int i=0; i<mappedCategories.size(); i++) 
        {
            ICategory mappedCategory = 
                (ICategory) mappedCategories.get(i);
            categoryTreeMap = 
                getCategoryTree().getCategoryTreeMap(mappedCategory.getCategoryTree());
            categoryTreeMap.addMapping(newCategory, mappedCategory);
        }        
    }
    
    /**
     * Copies every system attribute except the two full-path lists onto newCategory, each as a new
     * list so later edits on one side do not change the other. Full paths are left out because the
     * target computes its own from its parents. With bUpdateAttributes true the target is marked
     * for an update through setSysAttributeValues.
     */
    private final void copySystemAttributes(ICategory newCategory, boolean bUpdateAttributes) {
        Set systemAttrNameSet = getSysAttributes().keySet();
        for (Iterator sysAttrNameIter = systemAttrNameSet.iterator();sysAttrNameIter.hasNext();) {
            String attrName = (String)sysAttrNameIter.next();
            ArrayList attrValueList = (ArrayList)getSysAttributes().get(attrName);
            boolean bIsFullPath =
                (attrName.equals(CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db) ||
                 attrName.equals(CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db));
            if (!bIsFullPath && attrValueList != null) {
                if (bUpdateAttributes) {
                    newCategory.setSysAttributeValues(attrName, (ArrayList)attrValueList.clone());
                } else {
                    // Copy the values only, without marking the target for update.
                    ((Category)newCategory).setSysAttributeValuesNoUpdate(
                        attrName, (ArrayList)attrValueList.clone());
                }
            }
        }
    }
    
    /**
    * Copy this Category (only the attributes we set via UI, the paths will take care of themselves)
    * to the given Category tree.
    */
    private final IEntry copyCategoryToOtherCategoryTree(ICategoryTree _dstCtgTree)
        throws AustinException {
        return copyCategoryToOtherCategoryTree(_dstCtgTree, true);
    }
    
    public List getFullDisplayPathsAndRawPathsSorted(String delimiter, String rawDelimiter)
    throws AustinException{
    	return null;
    }
    
    /**
     * Finds or creates the counterpart of this category in another tree and links it under the
     * counterparts of this category's parents, recursing up the ancestors. The lookup key is the
     * destination root name, the path separator, then this category's first path without its root.
     * So, with / for the separator, source path Root/A/B matches DstRoot/A/B. Attributes are
     * copied only when asked or when the counterpart is new, so the recursive calls for parents
     * pass false.
     */
    private final IEntry copyCategoryToOtherCategoryTree(ICategoryTree _dstCtgTree, boolean bUpdateAttributes)
        throws AustinException
    {           
        String primaryKey = new StringBuffer()
            .append(_dstCtgTree.getRootCategory().getName())
            .append('\uf8ff')
            .append((String)getFullPaths("\uf8ff",false,false).get(0))
            .toString();
        boolean bDstChildCreated = false;
        ICategory dstChild = _dstCtgTree.getCategoryByPrimaryKey(primaryKey);        
        if (dstChild == null) {
            dstChild = _dstCtgTree.newCategory("");
            bDstChildCreated = true;
        }
            
        // Copy The Category Attributes 
        if (bUpdateAttributes || bDstChildCreated) {
            dstChild.setName(getName());        
            if (getCategoryTree().useCodeForAggSyn()) {
            	dstChild.setCode(getCode());
            }
            copySystemAttributes(dstChild, true);        
            copySpecDrivenAttributes(dstChild, false);
        }

        // Copy the parents of every path into the destination tree and attach the new category to them.
        ArrayList paths = getFullPaths("\uf8ff",false,false);    
        int sz = paths.size();   
        for (int i =0;i<sz;i++) {
            String templateRootName = _dstCtgTree.getRootCategory().getPrimaryKey();            
            String absPath = getFullPathWithoutCurrent(templateRootName, (String) paths.get(i));     
            
            // Rebuilds the parent path against this tree's own root key so buildCategory resolves
            // the source parent. With / for the separator, root key "Root" and path "A/B" give
            // "Root/A", and a one-element path "A" gives just "Root".
            absPath = getFullPathWithoutCurrent(
                getCategoryTree().getRootCategory().getPrimaryKey(), 
                (String) paths.get(i));    
                          
            String parentName = null;  
            ICategory parent = getCategoryTree().buildCategory(absPath, parentName);
            ICategory dstParent;
            // The source root maps directly to the destination root. Any other parent is copied
            // first, recursively, without overwriting the attributes of a counterpart that already
            // exists.
            if (getCategoryTree().getRootCategory().getId() != parent.getId()) {
                dstParent = (ICategory)
                    ((Category)parent).copyCategoryToOtherCategoryTree(_dstCtgTree,false);
            } else {
                dstParent = _dstCtgTree.getRootCategory();
            }            
            // includeSpecs is false, so the parent's item specs are not pushed onto the child.
            // When the link already exists, addChild skips it, so repeated copies add no duplicate
            // rows.
            dstParent.addChild(dstChild,false);
        }                     
        return dstChild;
    }
    
    /**
     * Returns the given root key followed by the parent part of the given full path,
     * or only the root key when the path has a single element.
     */
    private final static String getFullPathWithoutCurrent(
            String rootPrimaryKey, 
            String fullPathName) 
    {        
        // With / for the separator, root key "R" and path "A/B/C" give "R/A/B", while a path with
        // no separator such as "C" gives "R".
        int idx = fullPathName.lastIndexOf("\uf8ff");
        if (idx == -1) 
        {
            return rootPrimaryKey;            
        }
        String newParentName = fullPathName.substring(0, idx); 
        return new StringBuffer()
            .append(rootPrimaryKey)
            .append('\uf8ff')
            .append(newParentName).toString(); 
    }
    
    /**
     * Makes a copy of this category within the same tree. It creates a new category, links it
     * under every current parent of this one, and copies the system attributes, cross-tree
     * mappings and spec-driven attributes onto it.
     */
    private final IEntry copyCategoryInCategoryTree(boolean copyAll)
        throws AustinException
    {            
        Category newCategory;
        newCategory = (Category) getCategoryTree().newCategory("");
        
        // add this new category to all the parents of this category
        ICategory parent;
        for (Iterator pIter = getParents().values().iterator(); pIter.hasNext();) {
            parent = (ICategory) pIter.next();
            // includeSpecs is false. The copy's item spec ids and spec_ctg_ lists arrive instead
            // through the system attribute copy below.
            parent.addChild(newCategory,false);
        }
        
        // Clearing the caches makes the copy load its specs from the copied system attributes the
        // first time they are read.
        newCategory.m_itemSpecs = null;
        newCategory.m_categorySpecs = null;
        
        // Now handle the system attributes        
        copySystemAttributes(newCategory, true);
        copyCategoryMappings(newCategory);
        copySpecDrivenAttributes(newCategory, copyAll);
        
        return newCategory;
    }
    
    /**
     * Chooses the copy strategy by comparing the destination container's id with this tree's id. A
     * different tree gets a matched or newly created counterpart; the same tree gets a new copy
     * under the same parents. An AustinException is logged and the method returns null instead of
     * throwing.
     */
    public IEntry cloneEntry(boolean copyAll, IContainer destination) {
        IEntry newCategory = null;
        try {
            if (destination.getId() != getCategoryTree().getId()) {
                newCategory =
                    copyCategoryToOtherCategoryTree((ICategoryTree) destination);
            } else {
            	newCategory = 
            		copyCategoryInCategoryTree(copyAll);
            }
        } catch (AustinException _e) {
            logger.error("Error cloning category",_e);
        }
        
        return newCategory;
    }
    
    public static Category getById(
        AustinContext _ctx,
        CategoryTree _ctgTree,
        int theCatId)
        throws AustinException
    {
        return getById(_ctx, _ctgTree, theCatId, false, false);
    }
    
    /**
     * Loads the category row valid at the tree's version and builds the full object through
     * getAttributesFromDb. A missing row throws a not-found error carrying the category, tree,
     * company and version ids. bCategoryLight skips the spec-driven attribute values, and
     * bNoRefresh skips recording the database snapshot in m_entryInDatabase.
     */
    public static Category getById(
            AustinContext _ctx,
            CategoryTree _ctgTree,
            int theCatId,
            boolean bCategoryLight,
            boolean bNoRefresh)
        throws AustinException
        {
            Category result = null;

            _ctx.getPerfLog().beginIteration("Category::getById");

            GenCtgCatCategory catCategory = GenCtgCatCategoryTable.getByIdVersion(
                _ctx,
                _ctgTree.getCompanyId(),
                _ctgTree.getId(),
                theCatId,
                _ctgTree.getVersionId(),
                _ctgTree.getVersionId());
            if (catCategory != null) {
            	result = getAttributesFromDb (
            			_ctx,
            			_ctgTree,
            			catCategory,
            			bCategoryLight,
            			bNoRefresh);            	
            } else {
            	throw new AustinException(_ctx.getMessage(
                      ResourceList.CATALOG_ERROR_CATEGORY_NOT_FOUND,
                      new Object[] {
                          new StringBuffer().append(theCatId).toString(),
                          new StringBuffer().append(_ctgTree.getId()).toString(),
                          new StringBuffer().append(_ctgTree.getCompanyId()).toString(),
                          new StringBuffer().append(_ctgTree.getVersionId()).toString()
                      }));
            }

            _ctx.getPerfLog().endIteration("Category::getById");
            
            return result;
        }
    
    public EntryTypeEnum getEntryType() {
        return EntryTypeEnum.CATEGORY_ENUM;
    }

    /**
     * Creates a category that exists only in memory. It gets a new sequence id, the next version
     * 999999999 that isLatest checks for, and tmpName as display name (and as code when the tree
     * uses codes). It has no parent rows yet, so calculateAndSetPaths gives it the bare name as
     * its path at level 0, marking path and attribute updates along the way. It is then queued for
     * insert.
     */
    public static Category addNewCategory(AustinContext _ctx, CategoryTree _ctgTree, String tmpName)
        throws AustinException {
        Category result = new Category(_ctx, _ctgTree);
        result.m_oldEntryRetrievedFromDb = true;
        result.m_dbThisCategory.setId(GenCtgCatCategoryTable.getSequence(_ctx));
        result.m_dbThisCategory.setNextVersionId(999999999);
        result.m_dbThisCategory.setDisplayName(tmpName);
        if (_ctgTree.useCodeForAggSyn()) {
            result.m_dbThisCategory.setCode(tmpName);
        }
        result.calculateAndSetPaths(true);
        result.markForInsert();
        result.buildEntryPicture(null);
        return result;
    }

    private final static Category getAttributesFromDb(
            AustinContext _ctx,
            CategoryTree _ctgTree,
            GenCtgCatCategory _dbCtgData)
            throws AustinException { 
        return getAttributesFromDb(_ctx, _ctgTree, _dbCtgData, false, false);        
    }
    
    /**
     * Fetches everything a category needs, all at the tree's version: system attribute rows, full
     * path rows, child links, parent links and, unless the load is light, the spec-driven
     * attribute values. The object is constructed only after every query has succeeded.
     */
    private final static Category getAttributesFromDb(
        AustinContext _ctx,
        CategoryTree _ctgTree,
        GenCtgCatCategory _dbCtgData,
        boolean bCategoryLight,
        boolean bNoRefresh)
        throws AustinException
    {
        GenCtgCsaCatSysAttr[] catSysAttrs =
            GenCtgCsaCatSysAttrTable.getByCategoryId(
                _ctx,
                _ctgTree.getCompanyId(),
                _dbCtgData.getId(),
                _ctgTree.getVersionId(),
                _ctgTree.getVersionId());
        GenCtgCfpCatFullPaths[] fullPaths =
            GenCtgCfpCatFullPathsTable.getByCategoryId(
                _ctx,
                _ctgTree.getCompanyId(),
                _dbCtgData.getId(),
                _ctgTree.getVersionId(),
                _ctgTree.getVersionId());
        GenCtgChiCategoryHierarchy[] chiChildren =
            GenCtgChiCategoryHierarchyTable.getByParentId(
                _ctx,
                _ctgTree.getCompanyId(),
                _ctgTree.getId(),
                _dbCtgData.getId(),
                _ctgTree.getVersionId(),
                _ctgTree.getVersionId());
        GenCtgChiCategoryHierarchy[] chiParents =
            GenCtgChiCategoryHierarchyTable.getByChildId(
                _ctx,
                _ctgTree.getCompanyId(),
                _ctgTree.getId(),
                _dbCtgData.getId(),
                _ctgTree.getVersionId(),
                _ctgTree.getVersionId());
        EntryData entryData = null;
        if(!bCategoryLight) {    	
        	int[] ids = null;
        	String[] params = null;        	        	
        	int companyId = _ctgTree.getCompanyId();
        	int categoryId = _dbCtgData.getId();
        	int verId = _ctgTree.getVersionId();
        	HashMap inheritedNodesMap = new HashMap();
        	String errorMsg = "Failed to execute 'getByCategoryId' on 'GenCtgCabCategoryAttributes'.";        	
        	
        	IQuery query = null;        	
            Set relevantNodeIDs = _ctgTree.getAttributesToRetrieve();            
            // An absent or empty retrieval set means all attribute nodes are read. The named query
            // takes the version twice, once for each version bound.
            if ((relevantNodeIDs == null) || (relevantNodeIDs.size() == 0)) {
	        	ids = new int[] {companyId, categoryId, verId, verId};
                query = _ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_GETBYCATEGORYID, ids, params);
            } else {
                // Rows valid at verId satisfy version_id <= verId <= next_version_id. The node-id
                // IN condition is built by fixInStatementMaxExpression from the tree's id string.
                StringBuffer selectQuery = new StringBuffer();
                selectQuery.append("SELECT *                          \n")                
                .append("FROM tctg_cab_category_attributes \n")
                .append("WHERE cab_company_id = ").append(companyId).append("          \n")
                .append("  AND cab_category_id = ").append(categoryId).append("         \n")
                .append("  AND cab_version_id <= ").append(verId).append("         \n")
                .append("  AND cab_next_version_id >= ").append(verId).append("    \n")
                .append("  AND ").append(DelimitedStringTools.fixInStatementMaxExpression("cab_node_id in", _ctgTree.getAttributesToRetrieveAsString(), false));                
                query = _ctx.getDBContext().newQuery(selectQuery.toString());
            }            
            query.setErrMsg(errorMsg);
            EntryDataSet entryDataSet = new EntryDataSet(true);
            query.execute(entryDataSet.getProcessor());
            
            // Inheritance needs this category's full path rows, passed in a map keyed by the
            // category id as a decimal string. Inherited values are merged into the data set
            // before this category's entry is taken out.
            if (_ctgTree.hasInheritanceRulesDefined()) {
            	ArrayList categoryPathsList = new ArrayList();
            	for(int i=0;i < fullPaths.length;i++){
            		categoryPathsList.add(fullPaths[i]);
            	}
            	inheritedNodesMap.put(new StringBuffer().append(categoryId).toString(),
            			categoryPathsList);
            	
            	InheritanceEntryDataPopulator.processInheritanceForCategory(_ctx, 
                        _ctgTree, 
                        entryDataSet,
                        inheritedNodesMap,
                        _dbCtgData.getId(),
                        _ctgTree.getVersionId());            	
            }
            
            entryData = entryDataSet.getEntryData(_dbCtgData.getId());
        }
        // The collab info string is copied from the row, so isDeletable and delete can see a
        // collaboration checkout.
        Category result = new Category(_ctx, _ctgTree);
        result.setColAreaInfoString(_dbCtgData.getCollabInfo());
        result.getAttributesFromDb(
            _dbCtgData,
            catSysAttrs,
            fullPaths,
            chiChildren,
            chiParents,
            entryData,
            bCategoryLight,
            bNoRefresh);
        return result;
    }

    /**
     * Uses the first name path, with root and the internal separator. With several parents, the
     * order of the stored NAME_FULL_PATH list decides which path becomes the key.
     */
    public String getPrimaryKey() throws AustinException {
        return (String) getFullPaths("\uf8ff",false,true).get(0);
    }
                
    /**
     * Fills this object from fetched rows. System attribute rows go into the attribute map by
     * name, and full path rows go in by full path type; getFullPaths selects rows by these same
     * NAME_FULL_PATH and CODE_FULL_PATH names. Values are de-duplicated per key, and link rows are
     * cached as they are. A light load builds an empty entry picture. A full load builds the
     * picture from the data and, unless bNoRefresh, records a snapshot.
     */
    private final void getAttributesFromDb(
        GenCtgCatCategory _dbCategoryData,
        GenCtgCsaCatSysAttr[] _catSysAttrs,
        GenCtgCfpCatFullPaths[] _catFullPaths,
        GenCtgChiCategoryHierarchy[] _chiChildren,
        GenCtgChiCategoryHierarchy[] _chiParents,
        EntryData _data,
        boolean bCategoryLight,
        boolean bNoRefresh)
        throws AustinException        
    {
        m_dbThisCategory = _dbCategoryData;

        if (_catSysAttrs != null) {
            for (int i = 0; i < _catSysAttrs.length; i++) {
                addToSysAttributeValuesNoUpdate(
                    _catSysAttrs[i].getName(),
                    _catSysAttrs[i].getValue());
            }
        }

        if (_catFullPaths != null) {
            for (int i = 0; i < _catFullPaths.length; i++) {
                addToSysAttributeValuesNoUpdate(
                		_catFullPaths[i].getFullPathType(),
                		_catFullPaths[i].getFullPath());
            }
        }

        if (_chiChildren != null) {
            for (int i = 0; i < _chiChildren.length; i++) {
                m_dbChildren.add(_chiChildren[i]);
            }
        }

        if (_chiParents != null) {
            for (int i = 0; i < _chiParents.length; i++) {
                m_dbParents.add(_chiParents[i]);
            }
        }

        if(bCategoryLight){
        	buildEmptyEntryPicture();
        } else {
        	buildEntryPicture(_data);
        	if (!bNoRefresh) setMemberVariableEntryInDBToMatchCurrentEntry();
        }        
    }

    /**
     * Counts only the cached link rows, so links added in memory and not yet saved count as
     * children.
     */
    public boolean hasChildren() {
        boolean hasChild = false;
        if (m_dbChildren.size() > 0) {
            hasChild = true;
        }
        return hasChild;
    }
    
    /**
     * Builds a new list on every call, so changing the result does not change this category.
     */
    public MultiTypeList getParentIds() {
        MultiTypeList parentIds = new MultiTypeList();
        for (int i = 0; i < m_dbParents.size(); i++) {
            parentIds.addInt(
                ((GenCtgChiCategoryHierarchy) m_dbParents.get(i)).getParentId());
        }
        return parentIds;
    }

    public MultiTypeList getChildrenIds() {
        MultiTypeList childIds = new MultiTypeList();
        for (int i = 0; i < m_dbChildren.size(); i++) {
            childIds.addInt(
                ((GenCtgChiCategoryHierarchy) m_dbChildren.get(i)).getChildId());
        }
        return childIds;
    }

    /**
     * Get list of ids of my children, their children and all descendants
     */
    private final int[] getDescendentIds() throws AustinException {
        return QueryExec.getDescendentCatIds(
            m_ctx,
            getCompanyId(),
            getCategoryTreeId(),
            getVersionId(),
            getVersionId(),
            getCompanyId(),
            getCategoryTreeId(),
            getId(),
            getVersionId(),
            getVersionId());
    }

    /**
     * Returns a map from child id as a decimal string to the child category, resolved through the
     * tree. A child id that appears twice in the cached rows becomes a single entry.
     */
    public HashMap getChildren() throws AustinException {
        m_ctx.getPerfLog().beginIteration("Category::getChildren()");

        HashMap children = new HashMap(m_dbChildren.size());
        ICategory child;
        GenCtgChiCategoryHierarchy chi;
        for (int i = 0; i < m_dbChildren.size(); i++) {
            chi = (GenCtgChiCategoryHierarchy) m_dbChildren.get(i);
            child = getCategoryTree().getCategory(chi.getChildId());
            children.put(Integer.toString(chi.getChildId()), child);
        }

        m_ctx.getPerfLog().endIteration("Category::getChildren()");

        return children;
    }
    
    /**
     * Returns child categories as a list. With orderedOnly, the catalog's ordering for this tree
     * decides the sequence, limited to fruitful children if that is also asked. With fruitfulOnly
     * alone, a fruitful-children query is used. Otherwise the cached link rows are used. Either
     * flag needs a catalog.
     */
    public ArrayList getChildren(boolean orderedOnly, ICatalog ctg, boolean fruitfulOnly) 
    throws AustinException 
    {
      m_ctx.getPerfLog().beginIteration("Category::getChildren()");
      if (orderedOnly && ctg == null) {
        throw new AustinException("Catalog not specified.");
      }
      if (fruitfulOnly && ctg == null) {
          throw new AustinException("Catalog not specified.");
      }
      
      GenCtgChiCategoryHierarchy[] chileren = null;
      ArrayList children = null;

      GenCtgOrdOrdering ordering = null;
      if (orderedOnly) {
        ordering = ctg.getOrdering(getCategoryTree());
        // A catalog with no ordering for this tree turns the ordered request off, so the fruitful
        // branch or the cached rows take over.
        orderedOnly = (ordering != null);
      }

      if (orderedOnly) {
    	  IQuery query = null;        	
          if (fruitfulOnly) {
        	  query = QueryExec.getCatalogCategoryFruitfulChildrenWithOrderingQ(
                       getContext(),
                       getCategoryTree().getId(),
                       getCategoryTree().getVersionId(),
                       getCategoryTree().getVersionId(),
                       getId(),
                       ctg.getId(),
                       getCategoryTree().getVersionId(),
                       getCategoryTree().getVersionId(),
                       getCategoryTree().getId(),
                       getCategoryTree().getVersionId(),
                       getCategoryTree().getVersionId(),
                       getCategoryTree().getId(),
                       getId(),                       
                       getCategoryTree().getVersionId(),
                       getCategoryTree().getVersionId(),
                       getCategoryTree().getId(),
                       getCategoryTree().getVersionId(),
                       getCategoryTree().getVersionId(),
                       ordering.getId(),
                       OrderingElementType.CATEGORY_CATEGORY_ENUM.db,
                       getCategoryTree().getVersionId(),
                       getCategoryTree().getVersionId());
          } else {        	  
        	  query = QueryExec.getCatalogCategoryChildrenWithOrderingQ(
                       getContext(),
                       getCategoryTree().getId(),
                       getId(),                
                       getCategoryTree().getVersionId(),
                       getCategoryTree().getVersionId(),
                       getCategoryTree().getId(),
                       getCategoryTree().getVersionId(),
                       getCategoryTree().getVersionId(),
                       ordering.getId(),
                       OrderingElementType.CATEGORY_CATEGORY_ENUM.db,
                       getCategoryTree().getVersionId(),
                       getCategoryTree().getVersionId());          
          }
          // Both ordered queries return link rows, which the loop below resolves to category
          // objects in the order the query returned them.
          chileren = (GenCtgChiCategoryHierarchy[])
			      query.execute(GenCtgChiCategoryHierarchyTable.inst());
        children = new ArrayList(Arrays.asList(chileren));
      } else if (fruitfulOnly) {
          chileren = (GenCtgChiCategoryHierarchy[])
		      QueryExec.getCatalogCategoryFruitfulChildrenQ(
		          getContext(),
			      getCategoryTree().getId(),
			      getCategoryTree().getVersionId(),
			      getCategoryTree().getVersionId(),
			      getId(),
			      ctg.getId(),
			      getCategoryTree().getVersionId(),
			      getCategoryTree().getVersionId(),
			      getCategoryTree().getId(),
			      getCategoryTree().getVersionId(),
			      getCategoryTree().getVersionId(),
			      getCategoryTree().getId(),
			      getId(),                       
			      getCategoryTree().getVersionId(),
			      getCategoryTree().getVersionId()).execute(
			          GenCtgChiCategoryHierarchyTable.inst());
          children = new ArrayList(Arrays.asList(chileren));
      } 
      
      // Neither query applied, so the cached link rows are used, including links added in memory.
      if (children == null) {
        children = m_dbChildren;
      }

        
      ArrayList result = new ArrayList(children.size());   
      GenCtgChiCategoryHierarchy chi;
      for (int i = 0; i < children.size(); i++) {
        chi = (GenCtgChiCategoryHierarchy) children.get(i);
        result.add(getCategoryTree().getCategory(chi.getChildId()));
      }    
      
        m_ctx.getPerfLog().endIteration("Category::getChildren()");
      
      return result;
    }
        
    /**
     * Returns the parents keyed by parent id.
     */
    public HashMap getParents() throws AustinException {
        m_ctx.getPerfLog().beginIteration("Category::getParents()");

        m_parentIdToParent = new HashMap(m_dbParents.size());

        ICategory parent;
        GenCtgChiCategoryHierarchy chi;
        for (int i = 0; i < m_dbParents.size(); i++) {
            chi = (GenCtgChiCategoryHierarchy) m_dbParents.get(i);
            parent = getCategoryTree().getCategory(chi.getParentId());
            m_parentIdToParent.put(Integer.toString(chi.getParentId()), parent);
        }

        m_ctx.getPerfLog().endIteration("Category::getParents()");

        return m_parentIdToParent;
    }

    /**
     * Unlike getParents(), this fills the map only when it is still null and resolves each parent
     * through the given cache. A map built earlier is returned as it is, even after the parent
     * rows change.
     */
    public HashMap getParents(ICategoryCache cat_cache) throws AustinException {
        // Map of parent category id to parent category
        m_ctx.getPerfLog().beginIteration("Category::getParents(ICategoryCache cat_cache)");
        if (m_parentIdToParent == null) {
            m_parentIdToParent = new HashMap(m_dbParents.size());

            ICategory parent;
            GenCtgChiCategoryHierarchy chi;
            for (int i = 0; i < m_dbParents.size(); i++) {
                chi = (GenCtgChiCategoryHierarchy) m_dbParents.get(i);
                parent = cat_cache.getCategoryById(chi.getParentId());
                m_parentIdToParent.put(Integer.toString(chi.getParentId()), parent);
            }
        }

        m_ctx.getPerfLog().endIteration("Category::getParents(ICategoryCache cat_cache)");

        return m_parentIdToParent;
    }
    
    /**
     * Catalog ids in spec_ctg_<specId> with the "-3" entry left out. For a list of just ["-3"] the
     * result is empty, and addItemSpecById turns an empty list back into ["-3"] when the pushes
     * pass it on.
     */
    public ArrayList getCtgIdsForItemSpecId(int specId) {
    	ArrayList ctgIds = new MultiTypeList();
    	ArrayList csmMap = getSysAttributeValues(
        		new StringBuffer().append("spec_ctg_").append(specId).toString());
    	for(int i=0; i<csmMap.size(); i++){
    		if(!"-3".equals(csmMap.get(i))){
    			ctgIds.add(csmMap.get(i));
    		}
    	}
    	
    	return ctgIds;
    }
    
    /**
     * True only when the list is exactly ["-3"]. A list that mixes "-3" with catalog ids returns
     * false.
     */
    public boolean isItemSpecValidForAllCtgs(int specId) {
    	boolean result = false;
    	ArrayList csmMap = getSysAttributeValues(
        		new StringBuffer().append("spec_ctg_").append(specId).toString());
    	if ((csmMap != null) && (csmMap.size() == 1)) {
    		result = "-3".equals(csmMap.get(0));
    	}
    	
    	return result;
    }
    
    /**
     * Item spec ids whose spec_ctg_ list names the given catalog id or contains "-3". For example,
     * spec 12 with spec_ctg_12 = ["5","7"] is returned for catalog 7 but not for catalog 9. Stored
     * ids that Checks does not accept are skipped.
     */
    public MultiTypeList getItemSpecIds(ICatalog parentCatalog) {
        MultiTypeList rvSpecIds = new MultiTypeList();
        
    	ArrayList specIdsString = getSysAttributeValues(CategoryAttributeEnum.ITEM_SPEC_ID_ENUM.db);        
        for(int i = 0; i < specIdsString.size(); i++){
            int specId = Checks.checkSpecId((String)specIdsString.get(i));
            if(Checks.isSpecIdValid(specId)){
                
            	ArrayList csmMap = getSysAttributeValues(
                		new StringBuffer().append("spec_ctg_").append(specId).toString());
            	if(csmMap.contains(new StringBuffer().append(parentCatalog.getId()).toString()) || csmMap.contains("-3")){
                    rvSpecIds.addInt(specId);
            	}
            }
        }
        
        return rvSpecIds;
    }
    
    /**
     * All item spec ids stored under ITEM_SPEC_ID, whatever the catalog, skipping strings that
     * Checks.isSpecIdValid rejects after parsing.
     */
    public MultiTypeList getItemSpecIds() {
        MultiTypeList rvSpecIds = new MultiTypeList();
        
    	ArrayList specIdsString = getSysAttributeValues(CategoryAttributeEnum.ITEM_SPEC_ID_ENUM.db);        
        for(int i = 0; i < specIdsString.size(); i++){
            int specId = Checks.checkSpecId((String)specIdsString.get(i));
            if(Checks.isSpecIdValid(specId)){
                rvSpecIds.addInt(specId);
            }
        }
        
        return rvSpecIds;
    }
    
    public ArrayList getItemSpecs(ICatalog ctg) throws AustinException {
        return getItemSpecs(ctg, false);
    }
    
    /**
     * Walks all ids so the result keeps the stored order, keeping only those valid for the
     * catalog. Mutable specs come from getMutableSpecById and the others from getSpecById.
     */
    public ArrayList getItemSpecs(ICatalog ctg, boolean bMutable) 
        throws AustinException 
    {
        MultiTypeList rvSpecIds = getItemSpecIds(ctg);
        ArrayList allSpecIds = getItemSpecIds();
        ArrayList rvSpecs = new ArrayList();        
        ICatalogMgr ctlgMgr = m_ctx.getCatalogMgr();
        for(int i = 0; i < allSpecIds.size(); i++){
            ISpec spec = null;
            int specId = ((Integer)allSpecIds.get(i)).intValue();
            if(rvSpecIds.containsInt(specId)){
                if(bMutable)
                    spec = ctlgMgr.getMutableSpecById(specId);
                else    
                    spec = ctlgMgr.getSpecById(specId);
                rvSpecs.add(spec);
            }
        }
        
        return rvSpecs; 
    }
    
    /**
     * Loads all item specs at this category's version once and returns the cached list itself.
     * addItemSpec and removeItemSpecById keep this cache in step while it is loaded.
     */
    public ArrayList getItemSpecs() throws AustinException
    {        
        if (m_itemSpecs == null) {
            m_itemSpecs = 
                m_ctx.getCatalogMgr().bulkGetSpecs(
                        getItemSpecIds().toArrayInt(), getVersionId());
        }
        return m_itemSpecs;
    }
    
    public IItemSet getItems(ICatalog ctg) throws AustinException {
        return new ItemSet(m_ctx, ctg, this, false);      
    }
    
    /**
     * Takes the locks toDB needs and returns the first one that could not be taken, or null. The
     * category lock is tried first, and path locks are tried only if it succeeded or was not
     * needed.
     */
    public LockInfo obtainNecessaryLocks() {
        LockInfo failed = null;
        if (m_needsCatLock) failed = getCategoryLock();
        if (m_needsPathLock && failed == null) failed = getPathLocks(m_lockChildren);
        return failed;
    }
    
    /**
     * Returns null when the lock is granted and the requested LockInfo when it is refused. An
     * exception from the locking context is logged and reported as a refusal.
     */
    private final LockInfo getCategoryLock() {
        LockInfo failed = new LockInfo(getId(), LockObjectEnum.CATEGORY_ENUM, 1);
        try {
            if (m_ctx.getDBContext().getLockingContext().getLock(failed, false)) {
                failed = null;
            }
        } catch (AustinException ex) {
            logger.error("unexpected", ex);
        }
        return failed;
    }
    
    /**
     * Locks this category's paths and, when doChildren is true, each descendant's paths one by
     * one, returning the first refused lock. An exception returns the LockInfo for this category's
     * own path lock.
     */
    private final LockInfo getPathLocks(boolean doChildren) {
        LockInfo failed = null;
        int[] childIds;
        try {
            failed = new LockInfo(getId(), LockObjectEnum.PATHS_FOR_CATEGORY_ENUM, 1);
            ILockingContext lockDb = m_ctx.getDBContext().getLockingContext();
            if (!lockDb.getLock(failed, false)) return failed;
            if (doChildren) {
                childIds = getDescendentIds();
                for (int i = 0; i < childIds.length; i += 1) {
                    LockInfo childFailed = new LockInfo(childIds[i], LockObjectEnum.PATHS_FOR_CATEGORY_ENUM, 1);
                    if (!lockDb.getLock(childFailed, false)) return childFailed;
                }
            }
            return null;
        } catch (AustinException ex) {
            logger.error("Exception caught in getPathLocks", ex);
            return failed;
        }
    }

    /**
     * True when none of the five pending-change flags is set. Lock needs and queued spec pushes
     * are not checked.
     */
    public boolean isFullyCommitted() {
        boolean result = false;
        if (!m_deleted
            && !m_attribUpdated
            && !m_pathUpdated
            && !m_inserted
            && !m_parents_changed) {
            result = true;
        }
        return result;
    }

    public int toDB(int versionId, List errors) throws AustinException {
    	return toDB(versionId, errors, null);
    }
    
    /**
     * Writes pending changes as version versionId and returns 0 for an insert, 2 for an update, 1
     * for a delete, and -1 when nothing was written. It returns 7 for duplicate subspecs, a
     * refused lock or validation errors, adding a ValidationError for the last two. When
     * toDBCategories is given, only categories whose Integer id is a key are fully written; for
     * others, attribute rows, deletion, spec pushes, item copying and the post-save script are
     * skipped.
     */
    public int toDB(int versionId, List errors, HashMap toDBCategories) throws AustinException {
        int saveResult = -1;
        m_ctx.getPerfLog().beginIteration("Category::toDB()");
        // Duplicated Subspec nodes under a Category are not allowed.
        if (getSubspecDuplicated() == true) {
            errors.add(
                new ValidationError(
                    m_ctx,
                        new StringBuffer("Category ")
                        .append(getName())
                        .append(" has Duplicated Subspec [")
                        .append(getDuplicatedAttributesDisplayString())
                        .append(']').toString()
                ));
            // The status is stored and returned before any lock or write, so every pending flag
            // stays set for a later attempt.
            setSaveResult(7);
            return getSaveResult();
        }
        // Uses an Integer key for the lookup. A null map means every category is written.
        boolean bShouldWrite = (toDBCategories == null || toDBCategories.containsKey(new Integer(getId())));
        // Locks come before any row is touched. On refusal the flags stay set, the stored result
        // is -1 and the method returns 7.
        LockInfo failed = obtainNecessaryLocks();
        if (failed != null) {
            errors.add(new ValidationError(m_ctx, failed.toString(m_ctx)));
            setSaveResult(-1);
            return 7;
        }
        // Deletion ends this category's parent links, its row, system attribute, spec map and
        // attribute rows, its full paths and its cross-tree mappings. delete called removeChild
        // with force for each parent, which put each parent in m_removedParents for the first
        // step.
        if (m_deleted && bShouldWrite) {
            updateChiForRemovedParents(versionId, toDBCategories);
            deleteUpdateCurrentCatCab(versionId, null);
            deleteUpdateCfp(versionId);
            QueryExec.updateCcmNextVersionForCategory(
                m_ctx,
                versionId - 1,
                getId(),
                getId(),
                999999999);
            saveResult = 1;
        } else if (m_attribUpdated || m_pathUpdated || m_inserted) {
            // Throws unless the category has a valid id, is the latest version and, where checked,
            // belongs to the context's company.
            failIfNot();
            // Without a selection map the entry is populated and validated here. Validation errors
            // stop the save with 7 before anything is written.
            if (toDBCategories == null) {
                List entryErrors = new ArrayList();
                getContainer().getEntryPopulator().populateEntry(this);
                validate(entryErrors);
                if (entryErrors.size() > 0) {
                    errors.addAll(entryErrors);
                    setSaveResult(-1);
                    return 7;
                }
            }            
            // Attribute rows are rewritten for inserts and attribute updates. The node id subquery
            // limits the delete and close to the retrieved nodes when the configuration flag is
            // on.
            if ((m_attribUpdated || m_inserted) && bShouldWrite) {
                deleteUpdateCurrentCatCab(
                    versionId,
                    getContainer().getNodeIdsToRetrieveSubQuery()
                    );
                insertCatCab(versionId, 999999999);
            }
            // Path rows are rewritten for any category that is not new, even one outside the
            // selection. calculateAndSetPaths marks every descendant for a path update when an
            // ancestor's paths change, and those descendants reach this branch.
            if (m_pathUpdated && (bShouldWrite || !m_inserted)) {
                deleteUpdateCfp(versionId);
                insertCfp(versionId, 999999999);
            }            
            // 0 marks a new category and 2 an update of an existing one.
            saveResult = m_inserted ? 0 : 2;
        }
        
        // Added parents get new link rows, and removed parents get their links closed unless the
        // deletion branch has already done that.
        if(m_parents_changed) {
            updateChiForAddedParents(versionId, toDBCategories);
            if(m_deleted && bShouldWrite) {
                // do nothing, CHI deleted already
            } else {
                updateChiForRemovedParents(versionId, toDBCategories);
            }
            boolean bChanged = false;
            if(!(m_addedParents == null || m_addedParents.size() == 0) ||
               !(m_removedParents == null || m_removedParents.size() == 0))
            {
                bChanged = true;
            }
            
            m_parents_changed = bChanged;
        }        
        // Item mappings are cloned only after this category's own rows are written, and only for a
        // category in the selection.
        if ((m_categoryToCopyItemsFrom != null) && bShouldWrite) {
            QueryExec.cloneCategorySetMappings(
                m_ctx,
                getId(),
                versionId,
                m_ctx.getCompanyId(),
                999999999,
                m_categoryToCopyItemsFrom.getId(),
                getCategoryTree().getId());
        }
        // The pushes run last because they change and save other categories and trees through
        // their own toDB calls.
        if (m_itemSpecIdsToPushToCousins.size() > 0 && bShouldWrite) {
            pushItemSpecsToCousins();
        }
        if (m_itemSpecIdsToPushToChildren.size() > 0 && bShouldWrite) {
            pushItemSpecsToChildren();
        }
        
        // After a delete the snapshot is dropped and the row id is replaced by what
        // Checks.checkCategoryId(null) returns, so this object no longer carries the deleted id.
        if (saveResult == 1) {
        	setOldEntry(null);
        	m_dbThisCategory.setId(Checks.checkCategoryId(null));
        }
        if (bShouldWrite) {
            runPostSaveScript();
        }
        //Reset all the variables
        m_descendantIds = null;
        m_needsPathLock = false;
        m_lockChildren = false;
        m_needsCatLock = false;
        // Lock needs are reset for every category that got this far. Change flags and pending sets
        // are reset only when this category was written, so a later save can still write a
        // category left outside the selection.
        if (bShouldWrite) {
        	m_deleted = false;
        	m_pathUpdated = false;
        	m_attribUpdated = false;
        	m_inserted = false;
            m_itemSpecIdsToPushToCousins = new HashSet();
            m_itemSpecIdsToPushToChildren = new HashSet();
            m_categoryToCopyItemsFrom = null;
            m_oldParents = new HashSet();
            m_newParents = new HashSet();
            m_modifiedCategoryToCategoryMappings = new HashSet();            
        }
        
        m_ctx.getPerfLog().endIteration("Category::toDB()");
        
        // The database snapshot is refreshed after an insert or update, once all the resets above
        // are done.
        if (saveResult == 0 || saveResult == 2) {
            setMemberVariableEntryInDBToMatchCurrentEntry();
        }
        
        return saveResult;
    }
    
    /**
     * For each added parent, removes any link row for that pair through deleteChi, then inserts a
     * new link from versionId to 999999999, so saving the same version twice does not duplicate
     * the row.
     */
    private final void updateChiForAddedParents(int versionId, HashMap toDBCategories) throws AustinException {
        if(m_addedParents != null) {
            Category parent;
            for(Iterator parentIter = m_addedParents.iterator(); parentIter.hasNext();) {
                parent = (Category) parentIter.next();
                deleteChi(parent.getId(), getId(), versionId);                
                insertChi(parent.getId(), getId(), versionId, 999999999);
            }
            m_addedParents.clear();
        }
    }    

    /**
     * For each removed parent, removes link rows through deleteChi, then closes the remaining open
     * link with versionId - 1. With a selection map, only parents that are themselves in the saved
     * set leave the pending set.
     */
    private final void updateChiForRemovedParents(int versionId, HashMap toDBCategories) throws AustinException {
        if(m_removedParents != null) {
            Category parent;
            for(Iterator parentIter = m_removedParents.iterator(); parentIter.hasNext();) {
                parent = (Category) parentIter.next();
                deleteChi(parent.getId(), getId(), versionId);                
                updateChi(parent.getId(), getId(), versionId - 1, 999999999);
            }
            if (toDBCategories == null) {
               m_removedParents.clear();
            } else {
               m_removedParents.removeAll(toDBCategories.values());
            }
        }
    }        
    
    /**
     * Retires the current category, system attribute, spec map and attribute rows in two steps per
     * table. Rows starting at versionId or later are deleted, then rows still open at versionId
     * get next version versionId - 1. Saving version 8 over a row valid 5..999999999 leaves it
     * valid 5..7.
     */
    private final void deleteUpdateCurrentCatCab(
        int versionId,
        String nodeIdCheck) 
    throws AustinException 
    {
        GenCtgCatCategoryTable.delByIdVersionGE(m_ctx, getCompanyId(), getId(), versionId);
        QueryExec.updateCatNextVersion(
            m_ctx,
            versionId - 1,
            getCompanyId(),
            getId(),
            versionId);
        
        GenCtgCsaCatSysAttrTable.delByIdVersionGE(m_ctx, getCompanyId(), getId(), versionId);
        QueryExec.updateCsaNextVersion(
            m_ctx,
            versionId - 1,
            getCompanyId(),
            getId(),
            versionId);
            
        GenCtgCsmCategorySpecMapTable.delByIdVersionGE(m_ctx, getCompanyId(), getId(), versionId);
        QueryExec.updateCsmNextVersion(
            m_ctx,
            versionId - 1,
            getCompanyId(),
            getId(),
            versionId);
            
        // Only touch the attribute rows of the nodes selected by nodeIdCheck.
        if (SAVE_ONLY_FOR_SET_ATTRIBUTES_TO_RETRIEVE && nodeIdCheck != null) {
            StringBuffer sqlText = new StringBuffer()
             .append("DELETE FROM tctg_cab_category_attributes ")
             .append(" WHERE cab_company_id = ").append(getCompanyId())
             .append("   AND cab_category_id = ").append(getId())
             .append("   AND cab_version_id >= ").append(versionId)
             .append("   AND ").append(nodeIdCheck);
            m_ctx.getDBContext().executeUpdate(sqlText.toString());        
                    
            sqlText = new StringBuffer()
             .append("UPDATE tctg_cab_category_attributes ")
             .append("   SET cab_next_version_id = ").append(versionId - 1)
             .append(" WHERE cab_company_id = ").append(getCompanyId())
             .append("   AND cab_category_id = ").append(getId())
             .append("   AND cab_next_version_id >= ").append(versionId)
             .append("   AND ").append(nodeIdCheck);
            m_ctx.getDBContext().executeUpdate(sqlText.toString());                   
        } else {       
            GenCtgCabCategoryAttributesTable.delByIdVersionGE(m_ctx, getCompanyId(), getId(), versionId);
            QueryExec.updateCabNextVersion(
                m_ctx,
                versionId - 1,
                getCompanyId(),
                getId(),
                versionId);
        }        
    }   
    
    /**
     * Same delete-then-close step for the full path rows.
     */
    private final void deleteUpdateCfp(int versionId) throws AustinException {
        GenCtgCfpCatFullPathsTable.delByIdVersionGE(m_ctx, getCompanyId(), getId(), versionId);

        QueryExec.updateCfpNextVersion(
            m_ctx,
            versionId - 1,
            getCompanyId(),
            getId(),
            versionId);
    }   
    
    /**
     * Deletes the full path rows whose version range matches exactly.
     */
    private final void deleteCfp(int versionId, int nextVersionId) 
        throws AustinException 
    {
        GenCtgCfpCatFullPathsTable.delByIdVersion(
            m_ctx, 
            getCompanyId(), 
            getId(), 
            versionId,
            nextVersionId);        
    }
    
    /**
     * Stamps the in-memory row with the new version range before inserting it, so afterwards
     * m_dbThisCategory reports the saved version. The attribute rows are inserted next.
     */
    private final void insertCatCab(int versionId, int nextVersionId)
        throws AustinException 
    {       
        m_dbThisCategory.setVersionId(versionId);
        m_dbThisCategory.setNextVersionId(nextVersionId);
        GenCtgCatCategoryTable.insertAll(m_ctx, m_dbThisCategory);
        insertAttributesToDB(versionId, nextVersionId);
    }
    
    /**
     * Inserts one full path row for each value of the name and code path attributes, typed by the
     * attribute name, between useBatch and commitBatch.
     */
    private final void insertCfp(int versionId, int nextVersionId)
        throws AustinException 
    {
        m_ctx.getDBContext().useBatch();        
        Set sysAttributes = getSysAttributes().keySet();
        for (Iterator attributeName = sysAttributes.iterator();attributeName.hasNext();) {
            String fullName = (String)attributeName.next();
            if (fullName.equals(CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db) ||
                fullName.equals(CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db)) {
                ArrayList _values = (ArrayList)getSysAttributes().get(fullName);
                if (_values != null) {
                    for (int vi = 0; vi < _values.size(); vi++) {
                        String vv = (String) _values.get(vi);
                        GenCtgCfpCatFullPaths dbCatFullPathData = new GenCtgCfpCatFullPaths(
                            getCompanyId(),
                            m_categoryTree.getId(),
                            getId(),
                            fullName,
                            vv,
                            versionId,
                            nextVersionId);
                        GenCtgCfpCatFullPathsTable.insert(m_ctx, dbCatFullPathData);                                
                    }
                }
            }
        }
        m_ctx.getDBContext().commitBatch();
    }    
    
    /**
     * Writes every system attribute except the two full paths as CSA rows. Each spec_ctg_<specId>
     * value that parses as an int also becomes a CSM row, so spec 12 with ["5","-3"] gives CSM
     * rows with targets 5 and -3. The spec-driven attribute values then become CAB rows in a
     * second batch.
     */
    private final void insertAttributesToDB(int versionId, int nextVersionId)
        throws AustinException
    {
        // Persist System Attributes
        m_ctx.getDBContext().useBatch();
        Set sysAttrNames = getSysAttributes().keySet();
        for (Iterator attributeName = sysAttrNames.iterator();attributeName.hasNext();) {
            String fullName = (String)attributeName.next();
            ArrayList _values = (ArrayList)getSysAttributes().get(fullName);
            if (!(fullName.equals(CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db) ||
                  fullName.equals(CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db)) &&
                  _values != null) {
                for (int vi = 0; vi < _values.size(); vi++) {
                    String vv = (String) _values.get(vi);
                    GenCtgCsaCatSysAttr dbCatSysAttrData = new GenCtgCsaCatSysAttr(
                        getCompanyId(),
                        m_categoryTree.getId(),
                        getId(),
                        fullName,
                        vv,
                        versionId,
                        nextVersionId);
                    GenCtgCsaCatSysAttrTable.insert(m_ctx, dbCatSysAttrData);
                    
                    if (fullName.startsWith("spec_ctg_") ) {
                        // Integer.MIN_VALUE is the fallback for values checkInt cannot parse. Such
                        // a value still gets its CSA row but no CSM row.
                        int specMapCatId = StringUtils.checkInt(vv, Integer.MIN_VALUE);
                        int specId = Checks.checkSpecId(fullName.substring("spec_ctg_".length()));
                        if (specMapCatId != Integer.MIN_VALUE && Checks.isSpecIdValid(specId))
                        {
                            GenCtgCsmCategorySpecMap dbCsmData = new GenCtgCsmCategorySpecMap(
                                getCompanyId(),
                                m_categoryTree.getId(),
                                getId(),
                                specId,
                                specMapCatId,
                                versionId,
                                nextVersionId);
                            GenCtgCsmCategorySpecMapTable.insert(m_ctx, dbCsmData);
                        }
                    }                    
                }
            }
        }   
        m_ctx.getDBContext().commitBatch();
        
        m_ctx.getDBContext().useBatch();
        prepareEntryForSaveWithMultiValueInheritance();
        rebuildSaveOrdering();
        TreeSet validEntryNodes = getAttributeSet(AbstractEntry.NodeExistenceComparator.inst, 
        		true, false);
        
        for (Iterator iterator = validEntryNodes.iterator();iterator.hasNext();) {
            EntryNode entryNode = (EntryNode) iterator.next();
            // Skipped nodes: partial lineage (parent order -1), inherited values, non-persisted
            // nodes and, when configured, nodes outside the container's retrieval set.
            if (entryNode.getParentOrder() == -1) {
                // Skipping partial lineage nodes.
            } else if (entryNode.isValueInherited()){
                // Skipping inherited attributes.
            } else if(entryNode.getNode().isNonPersisted()) {
            	// Skipping non-persisted nodes
            } else if (SAVE_ONLY_FOR_SET_ATTRIBUTES_TO_RETRIEVE && 
            		getContainer().getNodeIdsToRetrieve()!= null && 
            		!getContainer().getNodeIdsToRetrieve().contains(new Integer(entryNode.getNode().getId()))){
            	// don't save any nodes not listed in the set attributes to retrieve
            } else {
                AttrValue localizedValue = null;
                if (entryNode.hasLocalizedValue()) {
            		localizedValue = entryNode.getLocalizedValue();
            	}
                              
                // A node gets a row when it may occur more than once, even without a value, or
                // when its localized value is present and not null. A single-occurrence node
                // without a value writes nothing.
                boolean persist =  (entryNode.getNode().getMaxOccurrence() > 1 ||            		
                		            (localizedValue != null && !localizedValue.isNull()));
                if(persist) {
                	GenCtgCabCategoryAttributes dbCabData =
                        new GenCtgCabCategoryAttributes(
                                getContext().getCompanyId(),
                                getCategoryTreeId(),
                                getId(),
                                entryNode.getId(),
                                Checks.checkItemAttrValueNumeric(null),
                                null,
                               null,
                                versionId,
                                nextVersionId,
                                entryNode.getOrder(),
                                entryNode.getParentOrder());
                	// populateCab copies the value into the row before it is inserted.
                	if (localizedValue != null) {
                		localizedValue.populateCab(dbCabData);
                	}
                	GenCtgCabCategoryAttributesTable.insert(getContext(), dbCabData);
                }
            }
        }
        m_ctx.getDBContext().commitBatch();
        
        rebuildOrdering();
    }    
    
    private final void insertChi(
            int parentCtgId,
            int childCtgId,
            int versionId,
            int nextVersionId)
        throws AustinException
    {
        GenCtgChiCategoryHierarchy chi =
            new GenCtgChiCategoryHierarchy(
                getCompanyId(),
                getCategoryTreeId(),
                parentCtgId,
                childCtgId,
                versionId,
                nextVersionId);
        GenCtgChiCategoryHierarchyTable.insert(m_ctx, chi);
    }

    /**
     * Passes the versions straight to QueryExec. updateChiForRemovedParents calls it with
     * versionId - 1 and 999999999 to close the current link.
     */
    private final void updateChi(
            int parentCtgId,
            int childCtgId,
            int versionId,
            int nextVersionId)
        throws AustinException
    {
        QueryExec.updateChiNextVersion(
            m_ctx,
            versionId,
            getCompanyId(),
            parentCtgId,
            childCtgId,
            nextVersionId);
    }
        
    /**
     * Passes the company, tree and pair ids with nextTreeVersionId and 999999999 to the table's
     * delete.
     */
    private final void deleteChi(
            int parentCtgId,
            int childCtgId,
            int nextTreeVersionId)
        throws AustinException
    {
        GenCtgChiCategoryHierarchyTable.delByParentChild(
                this.m_ctx,
                getCompanyId(),
                getCategoryTreeId(),
            	parentCtgId,
            childCtgId,
            nextTreeVersionId,
                999999999);
    }

    /**
     * getParentPaths and setIdForClone use this to take the pending in-memory parent from the
     * commit list instead of a fresh lookup.
     */
    private final boolean isCategoryMarked(int checkId) {
        return m_categoryTree.isCategoryToCommit(checkId);
    }
    
    /**
     * Parent changes need path locks but not the category lock.
     */
    private final void markParentsChanged() {
    	m_categoryTree.addToCategoriesToCommit(this);
        m_needsPathLock = true;
        m_parents_changed = true;
    }    
    
    /**
     * Registers the category for commit and sets the insert flag without setting any lock need.
     */
    private final void markForInsert() {
    	m_categoryTree.addToCategoriesToCommit(this);
    	m_inserted = true;
    }
    
    /**
     * Registers the category for commit and asks for the category lock on the next save.
     */
    public void markForAttribUpdate() {
        logger.debug("markForAttribUpdate() for cat_id=" + getId());
        m_categoryTree.addToCategoriesToCommit(this);
        m_needsCatLock = true;
        m_attribUpdated = true;
    }
    
    /**
     * Also requests path locks on all descendants, whose paths calculateAndSetPaths builds from
     * this one.
     */
    public void markForPathUpdate(boolean pathBeingUpdated) {
        logger.debug("markForPathUpdate() for cat_id=" + getId());
        m_categoryTree.addToCategoriesToCommit(this);
        m_lockChildren = true;
        m_needsPathLock = true;
        m_pathUpdated = true;
    }
    
    /**
     * Deletion needs path locks only, and no row changes until toDB runs.
     */
    private final void markForDelete() {
    	m_categoryTree.addToCategoriesToCommit(this);
        m_needsPathLock = true;
    	m_deleted = true;
    }
    
    /**
     * Gives a cloned object a new sequence id, queues it for insert and re-links it under each
     * parent in its cached parent rows. Rows whose child id is the old id are dropped, and
     * addChild then adds new rows carrying the new id.
     */
    public void setIdForClone() throws AustinException {
        // collect the parent records that point at this category as child
        MultiTypeList childIds = new MultiTypeList();
        GenCtgChiCategoryHierarchy chi;
        for (int i = 0; i < m_dbParents.size(); i++) {
            chi = (GenCtgChiCategoryHierarchy) m_dbParents.get(i);
            if (chi.getChildId() == getId()) {                
                childIds.add(new Integer(getId()));
            }
        }

        // When a clone is made, this method is called on it
        // So, it's parents may have been changed to delete stuff
        // So, lets take the parents from the cloned Category, not from the DB.
        
        // Get the new id
        m_categoryTree.removeFromCategoriesToCommit(this);            
        // The category leaves the commit list before the id changes and is put back on it
        // afterwards.
        m_dbThisCategory.setId(GenCtgCatCategoryTable.getSequence(m_ctx));
        markForInsert();
        m_categoryTree.addToCategoriesToCommit(this);
        
        // add this new category to all the parents of this category
        ICategory parent;
        for (int i = 0; i < m_dbParents.size(); i++) {
            chi = (GenCtgChiCategoryHierarchy) m_dbParents.get(i);
            // Removing an entry while moving forward shifts the next entry into slot i, so the
            // index steps back to visit it on the next pass. chi still holds the removed row, so
            // its parent is linked anyway.
            if (childIds.containsInt(chi.getChildId())){
                m_dbParents.remove(i);
                i--;
            }    
            
            if(isCategoryMarked(chi.getParentId())){
                parent = m_categoryTree.getFromCategoriesToCommit(chi.getParentId()); 
            }else{
                parent = m_categoryTree.getCategory(chi.getParentId());
            }
            // addChild with specs pushes the parent's item specs onto the clone and recomputes its
            // paths and levels.
            parent.addChild(this);                        
        }    
    }
    
    /**
     * addToSysAttributeValuesNoUpdate ignores a value already present, so two paths at the same
     * depth add only one level entry.
     */
    private final void addLevel(int levelNum) {
        addToSysAttributeValues(
                CategoryAttributeEnum.LEVEL_ENUM.db,
                new StringBuffer().append(levelNum).toString());        
    }
    
    /**
     * Re-calculates the category's absolute paths in the cat tree, and those of its children.
     * It also sets the levels for a category here. 
     */
    private final void calculateAndSetPaths(boolean withLevels)
            throws AustinException {
        m_ctx.getPerfLog().beginIteration("Category::calculateAndSetPaths()");

        Category child;

        // Delete the system attributes
        deleteSysAttribute(CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db);
        // Clearing these through deleteSysAttribute marks a path update, plus an attribute update
        // for levels, before the new values are set.
        deleteSysAttribute(CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db);
        if (withLevels) {
        	deleteSysAttribute(CategoryAttributeEnum.LEVEL_ENUM.db);
        }

        // Calculate the path
        ArrayList parentsPathNames = new ArrayList();
        ArrayList parentsPathCodes = new ArrayList();

        String fullPathName;
        String fullPathCode;
        // New paths/levels
        ArrayList parentPaths = getParentPaths(false);

        // Each parent path gets the separator and this name appended, and the level is the
        // separator count in the result. With / for the separator, "A" under the single parent
        // path "Root" gets "Root/A" at level 1.
        for (int i = 0; i < parentPaths.size(); i++) {
            fullPathName =
                new StringBuffer().append((String) parentPaths.get(i)).append(
                        '\uf8ff').append(
                        getName()).toString();
            parentsPathNames.add(fullPathName);
            if (withLevels) {
            	addLevel(StringUtils.countOccurences(fullPathName, "\uf8ff"));
            }
        }
        // New codes paths
        if (m_categoryTree.useCodeForAggSyn()) {
        	// Code paths come from the parents' code paths and this category's code. Levels come
        	// from the name paths alone.
        	parentPaths = getParentPaths(true);
        	for (int i = 0; i < parentPaths.size(); i++) {
        		fullPathCode = new StringBuffer().append((String) parentPaths.get(i)).append(
        				'\uf8ff').append(getCode()).toString();
        		parentsPathCodes.add(fullPathCode);
        	}
        }

        // Add self as root category - no paths/levels
        if (parentsPathNames.size() == 0) {
            parentsPathNames.add(getName());
            // With no parent paths, the single path is the bare name at level 0, and the code path
            // is the bare code.
            addLevel(0);
            if (m_categoryTree.useCodeForAggSyn()) {
            	parentsPathCodes.add(getCode());
            }
        }

        // Update paths/levels
        setSysAttributeValues(
            CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db,
            parentsPathNames);
        if (m_categoryTree.useCodeForAggSyn()) {
        	setSysAttributeValues(
        			CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db,
        			parentsPathCodes);
        }
    
        // update all the children
        HashMap children = getChildren();
        Iterator childIter = children.values().iterator();
        while (childIter.hasNext()) {
            child = (Category) childIter.next();
            child.calculateAndSetPaths(withLevels);
        }

        m_ctx.getPerfLog().endIteration("Category::calculateAndSetPaths()");
    }
    
    /**
     * Applies the same tests as delete but returns false instead of throwing. The tests are: no
     * cached parent rows, cached children, item mappings at version 999999999, or a non-empty
     * collab info string.
     */
    public boolean isDeletable() throws AustinException 
    {
        if (isRoot())
            return false;
            
        // if this category have children, it can't be deleted.
        if ( m_dbChildren.size() > 0 )
            return false;            

        // if this category is mapped to any items, it can't be deleted.
        GenCtgIcmItemCategoryMap[] maps = 
            GenCtgIcmItemCategoryMapTable.getByCategoryVersion(m_ctx, 
                getCategoryTreeId(), getId(), 
                999999999, 999999999);
        
        if (maps.length > 0)
            return false;
            
        String colAreaInfo = getColAreaInfoString();                            
        
        if ( colAreaInfo != null && !"".equals(colAreaInfo) )
            return false;
        
        return true;
    }

   
    /**
     * Refuses the tree's root, a category checked out to a collaboration area, one with mapped
     * items, and one with cached children. Otherwise it detaches the category from every parent
     * and marks it for deletion. Rows are removed only by the next toDB.
     */
    public void delete() throws AustinException {
        if (m_categoryTree.getRootCategory() != this) { // not allow to delete root category
            // only allow delete when no collaboration area applies to this Category
            {
                // check if we have collaboration info
                String colAreaInfo = getColAreaInfoString();                            
                
                if ( colAreaInfo != null && !"".equals(colAreaInfo) ) 
                {                                         
                    throw new AustinException(
                        "can't delete a category which is checked out into a collaboration area.");
                }
            }
            
            // only allow delete when no items are mapped to this Category.
            {                    
                // check to see the catalog item list for this category.
                GenCtgIcmItemCategoryMap[] maps = 
                    GenCtgIcmItemCategoryMapTable.getByCategoryVersion(m_ctx, 
                        getCategoryTreeId(), getId(), 
                        999999999, 999999999);
                
                // if the item category map table has some records for this 
                // category, the category can't be deleted.
                if (maps.length > 0)
                {
                    // Generate a message which contains the catalogs that this category is mapped to.
                    String notes = "";
                    // foundCatalogIds keeps a catalog's name from appearing twice in the message.
                    // The count passed is the number of mapping rows, not the number of catalogs.
                    HashSet foundCatalogIds = new HashSet();
                    for ( int i = 0; i < maps.length; i++ )
                    {
                        GenCtgCtgCatalog catalog = 
                            GenCtgCtgCatalogTable.getById(m_ctx, 
                                getCompanyId(), maps[i].getCatalogId());
                        if ( catalog != null 
                            && !foundCatalogIds.contains(new Integer(catalog.getId())))
                        {
                            foundCatalogIds.add(new Integer(catalog.getId()));
                            notes = notes + '[' + catalog.getName() + "] ";
                        }
                    }                                        
                    throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_CATEGORY_HAS_ITEMS_IN_IT,                    
                        new Object[] { new StringBuffer().append(maps.length).toString(), notes }));                    
                }
            }
            
            // Check for any remaining Child Categories
            if ( m_dbChildren.size() > 0 ) {
                throw new AustinException(
                    "can't delete a category having child categories");
            } else {                
                // remove all parents-child relationship
                Object[] parentsCats = getParents().values().toArray();
                // removeChild runs with force, so removeParent neither rejects the last parent nor
                // drops the cached parent row or recomputes paths. It only schedules the link's
                // removal.
                for (int i = 0; i < parentsCats.length; i++) {
                    ((Category) parentsCats[i]).removeChild(this, true);
                }
                    
                markForDelete();
            }
        } else {
            throw new AustinException(
                "can't delete the root category of a category tree!");
        }
    }
    
    /**
     * A real change marks attribute and path updates, then recomputes the paths of this category
     * and its subtree with levels left as they are. An equal name changes nothing.
     */
    public void setName(String _sName) throws AustinException {
        if (!getName().equals(_sName)) {
            markForAttribUpdate();
            markForPathUpdate(true);
            m_dbThisCategory.setDisplayName(_sName);
            calculateAndSetPaths(false);
        }
    }
    
    /**
     * Stored as system attribute locale_display_name_<locale>, for example
     * locale_display_name_fr_FR. Ignored when the locale or name is null, the name is unchanged,
     * or the tree's spec is missing or does not use the locale.
     */
    public void setLocaleDisplayName(Locale _locale, String _sName) throws AustinException {
        if (_locale != null && _sName != null && 
        	!_sName.equals(getLocaleDisplayName(_locale)) &&
        		getCategoryTree().getSpec() != null && 
        			getCategoryTree().getSpec().isUsingLocale(m_ctx,_locale)){
          setSysAttributeValue(
                  new StringBuffer("locale_display_name_").append(_locale.toString()).toString(),
                  _sName);
        }
    }

    /**
     * Same steps as setName, applied to the code and the code paths.
     */
    public void setCode(String _code) throws AustinException {
        if (!getCode().equals(_code)) {
            markForAttribUpdate();
            markForPathUpdate(true);
            m_dbThisCategory.setCode(_code);
            calculateAndSetPaths(false);
        }
    }    

    /**
     * Called on the child by addChild. Whether it schedules the add or cancels a pending removal,
     * the child is marked for attribute and path updates. A cancelled removal does not call
     * markParentsChanged.
     */
    private final void addParent(ICategory parent){
        if(m_addedParents == null){
            m_addedParents = new HashSet();
        }   
        
        // if we previously scheduled the parent for removal, undo this.
        if(m_removedParents != null && m_removedParents.contains(parent)){
            m_removedParents.remove(parent);        
        }else /* schedule the add */ {
            m_addedParents.add(parent);
            markParentsChanged();         
        }        
        
        markForAttribUpdate();
        markForPathUpdate(false);
    }
    
    public void addChild(ICategory childArg) throws AustinException {
        addChild(childArg, true);
    }

    /**
     * Links child under this category in memory. It schedules the parent on the child, appends
     * matching link rows to both cached lists, pushes this category's item specs with their
     * catalog lists when includeSpecs is true, and recomputes the child's subtree paths and
     * levels. It also records this category as a new parent for revert.
     */
    public void addChild(
            ICategory childArg, 
            boolean includeSpecs) throws AustinException {
        
        m_ctx.getPerfLog().beginIteration("Category::addChild()");
       Category child = (Category) childArg;

       // the child must not be this category or one of its ancestors.
       if (!child.hasDescendent(this) && child.getId() != getId()) 
       {
                            
            // Throws when the child belongs to another tree or either category fails failIfNot.
            checkChildInSameCategoryTree(child);

            // A child already among this category's children skips the whole link step, so no
            // duplicate rows or specs are added.
            if(!getChildrenIds().contains(new Integer(child.getId())) &&
               !getParentIds().contains(new Integer(getId()))) {

                child.addParent(this);
                // now add the element to children list
                m_dbChildren.add(
    	                new GenCtgChiCategoryHierarchy(
    	                        getCompanyId(),
    	                        getCategoryTreeId(),
    	                        getId(),
    	                        child.getId(),
    	                        getVersionId(),
    	                        getVersionId()));

                // add this into the child's parents list
                child.m_dbParents.add(
                        new GenCtgChiCategoryHierarchy(
                                getCompanyId(),
                                getCategoryTreeId(),
                                getId(),
                                child.getId(),
                                getVersionId(),
                                getVersionId()));
                
                if (includeSpecs) {
                    // Get a list of specs for myself and push down.
                    ArrayList specs = getItemSpecs();
                    
                    ISpec spec;
                    for(int i = 0; i < specs.size(); i++){
                        spec = (ISpec)specs.get(i);
                        ArrayList ctgCabAttribList = getSysAttributeValues(
                                new StringBuffer().append("spec_ctg_").append(spec.getId()).toString());
                        // Each pushed spec carries this category's spec_ctg_ list, which
                        // addItemSpecById then stores on the child.
                        child.addItemSpec(spec, ctgCabAttribList);
                    }
                }
                
                child.calculateAndSetPaths(true);
                
                child.trackNewParent(this);                
            }
            m_ctx.getPerfLog().endIteration("Category::addChild()");
        } else {
            throw new AustinException(
                "can't add category into itself or one of its anscestors.");
        }
    }
    
    /**
     * Without force, it refuses to remove the last parent, drops the cached parent row and
     * recomputes paths and levels. With force, as delete uses, it only schedules the change.
     * Either way the parent is recorded for revert.
     */
    private final void removeParent(Category parent, boolean force) throws AustinException {
        if(!force && m_dbParents.size() == 1){
            throw new AustinException(
                m_ctx.getMessage(ResourceList.CATALOG_ERROR_ORPHAN_CATEGORIES_NOT_SUPPORTED,null));
        }
        
        if(m_removedParents == null)    
            m_removedParents = new HashSet();          
            
        if(m_addedParents != null && m_addedParents.contains(parent)) /* undo in progress add */ {
            m_addedParents.remove(parent);
        }else /* schedule for removal */ {
            m_removedParents.add(parent);
            markParentsChanged();
        }
        
        if(!force){
            // If several rows match the parent, the last one found is removed by index.
            int targetPos = -1;
            for(int i = 0;i < m_dbParents.size(); i++){
                GenCtgChiCategoryHierarchy pc = (GenCtgChiCategoryHierarchy) m_dbParents.get(i);                
                if( pc.getParentId() == parent.getId() ){
                    targetPos = i;
                }
            }
            m_dbParents.remove(targetPos);  
            
            //mark category for update here
            markForAttribUpdate();
            markForPathUpdate(false);        
            calculateAndSetPaths(true);
        }
        trackOldParent(parent);
    }
    
    public void removeChild(ICategory childArg) throws AustinException {
        removeChild((Category)childArg,false);
    }
    
    /**
     * Does nothing when child is not among this category's cached children. Otherwise the child
     * updates its parent side first, so a refusal of the last parent leaves both sides unchanged.
     */
    private final void removeChild(Category child, boolean force) throws AustinException {        
        checkChildInSameCategoryTree(child);
        MultiTypeList childrenIds = getChildrenIds();
        // If this is not the child that we remove then do nothing 
        if(childrenIds.contains(new Integer(child.getId()))) {
            child.removeParent(this, force);            
                                    
            int targetPos = -1;
            for(int i = 0; i < m_dbChildren.size(); i++){
                GenCtgChiCategoryHierarchy cc = (GenCtgChiCategoryHierarchy) m_dbChildren.get(i);
                if(cc.getChildId() == child.getId()){
                    targetPos = i;
                }
            }            
            m_dbChildren.remove(targetPos);            
        }
    }    
    
    /**
     * Specs defining my attributes, except for my primary spec.
     */
    public ArrayList getSecondarySpecsDefiningMyAttrs() throws AustinException
    {        
        // Loaded once at this category's version from the CATEGORY_SPEC_ID ids and cached until
        // set to null.
        if (m_categorySpecs == null) {
            m_categorySpecs = 
                m_ctx.getCatalogMgr().bulkGetSpecs(
                    getSecondarySpecIdsDefiningMyAttrs().toArrayInt(),
                    getVersionId());
        }
        return m_categorySpecs;
    }
    
    /**
     * Valid category spec ids from CATEGORY_SPEC_ID, parsed with Checks and skipping any it
     * rejects.
     */
    public MultiTypeList getSecondarySpecIdsDefiningMyAttrs() 
    {
        MultiTypeList rvSpecIds = new MultiTypeList();
        
        ArrayList specIdsString = getSysAttributeValues(
            CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db);
        
        for(int i = 0; i < specIdsString.size(); i++){
            int specId = Checks.checkSpecId((String)specIdsString.get(i));
            if(Checks.isSpecIdValid(specId)){
                rvSpecIds.addInt(specId);
            }
        }
        
        return rvSpecIds;
    }
    
    public void addSecondarySpecDefiningMyAttr(ISpec spec) 
        throws AustinException {
        addSecondarySpecDefiningMyAttr(spec, true);
    }
    
    /**
     * Does nothing when the id is already listed. Otherwise it stores the id, adds the spec's
     * entry node subtree if requested, and appends to the cache only while it is loaded.
     */
    public void addSecondarySpecDefiningMyAttr(ISpec spec, boolean createEntryNodes) 
    throws AustinException {
        if( !getSecondarySpecIdsDefiningMyAttrs().containsInt(spec.getId()) ){
            addToSysAttributeValues(
                CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db,
                new StringBuffer().append(spec.getId()).toString());
            if(createEntryNodes){
                addEntryNodeSubtreeForSpec(spec);   
            }
            if(m_categorySpecs != null)
                m_categorySpecs.add(spec);
        }    
    }
    
    public void addSecondarySpecDefiningMyAttrById(int specId)
        throws AustinException {
        addSecondarySpecDefiningMyAttrById(specId, true);
    }
    
    /**
     * Resolves the spec at this category's version before adding it.
     */
    public void addSecondarySpecDefiningMyAttrById(int specId, boolean createSubEntryNodes) 
    throws AustinException {
        ISpec spec = m_ctx.getCatalogMgr().getSpecByIdVersion(specId, getVersionId());
        addSecondarySpecDefiningMyAttr(spec, createSubEntryNodes);
    }
    
    public void removeSecondarySpecDefiningMyAttrs(ISpec spec) 
        throws AustinException {
        removeSecondarySpecDefiningMyAttrsById(spec.getId());
    }
    
    /**
     * The id list comes back as the map's own list, so removing from it in place changes the
     * stored attribute. Walking down from the end keeps indexes valid while removing, and the
     * spec's entry nodes are dropped afterwards.
     */
    public void removeSecondarySpecDefiningMyAttrsById(int specId) 
        throws AustinException {
        
        ArrayList specIds = getSysAttributeValues(
            CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db);
        
        // contains matches the exact decimal string, while the removal loop compares parsed ids.
        if(specIds!=null &&
            specIds.contains(new StringBuffer().append(specId).toString())){
            
            markForAttribUpdate();
            for(int i = specIds.size()-1; i>=0; i--){
                if(specId == Checks.checkSpecId((String) specIds.get(i))){
                    specIds.remove(i);
                }
            }
            if(m_categorySpecs != null){
                for(int i = m_categorySpecs.size()-1; i>=0; i--){
                    if(specId == ((ISpec)m_categorySpecs.get(i)).getId()){
                        m_categorySpecs.remove(i);
                    }
                }            
            }
            removeEntryNodeSubtreeForSpec(specId);
        }
    }   
    
    /**
     * Specs defining my items' attributes.
     * Check to ensure that an Item Spec / Category relationship is not already defined.
     * @param ctgIds - catalog ids to link the ItemSpecs to; null or empty links to all catalogs.
     */
    public void addItemSpec(ISpec spec, ArrayList ctgIds) 
        throws AustinException {
        
        // Adds the spec to the loaded cache only when its id is new, then stores the id and its
        // catalog list.
        if(m_itemSpecs != null && !getItemSpecIds().containsInt(spec.getId()))
        {
            m_itemSpecs.add(spec);
        }
        this.addItemSpecById(spec.getId(), ctgIds);
    }
    
    /**
     * The spec id is appended only once, but the spec_ctg_ list is always replaced. A non-empty
     * ctgIds becomes the list, stored as the caller's own list, while null or empty becomes
     * ["-3"].
     */
    public void addItemSpecById(int specId, ArrayList ctgIds) 
        throws AustinException {

        if(!getItemSpecIds().containsInt(specId))
        {
            addToSysAttributeValues(
                CategoryAttributeEnum.ITEM_SPEC_ID_ENUM.db,
                new StringBuffer().append(specId).toString());            
        }
        if (ctgIds != null && ctgIds.size() > 0) {
            setSysAttributeValues(
                    new StringBuffer().append("spec_ctg_").append(specId).toString(), 
                    ctgIds);            
        }else{
            setSysAttributeValue(
                    new StringBuffer().append("spec_ctg_").append(specId).toString(), 
                    "-3"); 
        }
        
    }
    
    /**
     * Also drops the spec from the queued cousin push. The queued push to children is left
     * unchanged.
     */
    public void removeItemSpec(ISpec spec) 
        throws AustinException {
               
        removeItemSpecById(spec.getId());
        m_itemSpecIdsToPushToCousins.remove(new StringBuffer().append(spec.getId()).toString());                
    }    
    
    /**
     * Removes every copy of the id from ITEM_SPEC_ID and the loaded cache, and deletes the spec's
     * spec_ctg_ list as well.
     */
    public void removeItemSpecById(int specId) 
        throws AustinException {

        ArrayList specIds = getSysAttributeValues(
            CategoryAttributeEnum.ITEM_SPEC_ID_ENUM.db);
        
        if(specIds!=null &&
            specIds.contains(new StringBuffer().append(specId).toString())){
            
            markForAttribUpdate();
            for(int i = specIds.size()-1; i>=0; i--){
                if(specId == Checks.checkSpecId((String) specIds.get(i))){
                    specIds.remove(i);
                }
            }
            if(m_itemSpecs != null){
                for(int i = m_itemSpecs.size()-1; i>=0; i--){
                    if(specId == ((ISpec)m_itemSpecs.get(i)).getId()){
                        m_itemSpecs.remove(i);
                    }
                }            
            }
            deleteSysAttribute(new StringBuffer().append("spec_ctg_").append(specId).toString());         
        }       
    }             
    
    /**
     * These attribute mutators mark an attribute update before delegating to AbstractEntry. The
     * mark is already set even when the delegate then throws.
     */
    public EntryNode addEntryNode(EntryNode entryNode, INode node, boolean forBulkLoad)
        throws AustinException {
        markForAttribUpdate();
        return super.addEntryNode(entryNode, node, forBulkLoad);
    }    
    
    public void setUseOverridenFlag(EntryNode entryNode, boolean _bUseOverridenFlag) {
        markForAttribUpdate();
        super.setUseOverridenFlag(entryNode, _bUseOverridenFlag);
    }    
    
    public void setAttributeValue(int parentOrder, int parentOccurrence, int order, AttrValue attrNodeData)
        throws AustinException
    {
        markForAttribUpdate();
        super.setAttributeValue(parentOrder, parentOccurrence, order, attrNodeData);
    }
    
    public void setAttributeValueUsingPath(String pathName, String value) throws AustinException {
        markForAttribUpdate();
        super.setAttributeValueUsingPath(pathName, value);
    }

    public void setAttributeValueUsingPath(String pathName, AttrValue value) throws AustinException {
        markForAttribUpdate();
        super.setAttributeValueUsingPath(pathName, value);
    }

    public void setAttributeValueUsingPath(String pathName, AttrValue value, boolean setToFlatToo) throws AustinException {
        markForAttribUpdate();
        super.setAttributeValueUsingPath(pathName, value, setToFlatToo);
    }

    public void setAttributeValueUsingPath(String path,String value,boolean setToFlatList) throws AustinException {
        markForAttribUpdate();
        super.setAttributeValueUsingPath(path,value, setToFlatList);
    }
    
    public void deleteAttributeValue(int level, int order) 
        throws AustinException 
    {
        markForAttribUpdate();
        super.deleteAttributeValue(level, order);
    }    
        
    public void deleteAttributeValueUsingPath(String arr_path) throws AustinException {
        markForAttribUpdate();
        super.deleteAttributeValueUsingPath(arr_path);
    }
    
    /**
     * Full path names need a path update, which also locks the descendants' paths. Any other name,
     * levels included, needs an attribute update.
     */
    private final void markForAppropriateUpdateForSysAttrib(String name){
        if(name.equals(CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db) ||
           name.equals(CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db))
        {
            markForPathUpdate(true);
        }else{
            markForAttribUpdate();            
        }        
    }
    
    // SYS ATTRIB SET/ADD METHODS
    
    
    public void setSysAttributeValue(String name, String value){
        // Replaces all existing values with a single new one.
        markForAppropriateUpdateForSysAttrib(name);
        ArrayList values = new ArrayList();
        values.add(value);
        setSysAttributeValuesNoUpdate(name, values);           
    }

    public void setSysAttributeValues(String name, ArrayList values)
    {
        // Stores the given list itself, not a copy, so later changes to it show in this attribute.
        markForAppropriateUpdateForSysAttrib(name);
        setSysAttributeValuesNoUpdate(name, values);        
    }
        
    public void addToSysAttributeValues(String name, String value){
        markForAppropriateUpdateForSysAttrib(name);
        addToSysAttributeValuesNoUpdate(name, value);        
    }    

    /**
     * Removes the key, after which getSysAttributeValues returns a new empty list and
     * getSysAttributeValue returns null.
     */
    public void deleteSysAttribute(String name){
        markForAppropriateUpdateForSysAttrib(name);
        getSysAttributes().remove(name);
    }
    
    
    /**
     * Stores without marking anything; used while loading from rows and when copying without an
     * update.
     */
    private final void setSysAttributeValuesNoUpdate(String name, ArrayList values){
        getSysAttributes().put(name, values);
    }
    
    /**
     * Stores the list only when the value is new, so a duplicate leaves the map untouched.
     */
    private final void addToSysAttributeValuesNoUpdate(String name, String value){
        ArrayList values = (ArrayList) getSysAttributes().get(name);
        if(values == null){
            values = new ArrayList();            
        }
        if(!values.contains(value)){
            values.add(value);
            getSysAttributes().put(name, values);
        }        
    }
    
    private final HashMap getSysAttributes(){
        if(m_hmSysAttrib == null)
            m_hmSysAttrib = new HashMap();
        return m_hmSysAttrib;
    }
    
    /**
     * Returns the first value, or null when the name is absent or its list is empty.
     */
    public String getSysAttributeValue(String name){
        ArrayList values = (ArrayList) getSysAttributes().get(name);
        if(values != null && values.size() > 0)
            return (String) values.get(0);
        return null;
    }
    
    /**
     * A present name returns the live list, so edits to it change the attribute without marking
     * the category. An absent name returns a new empty list that is not stored.
     */
    public ArrayList getSysAttributeValues(String name){
        ArrayList values = (ArrayList) getSysAttributes().get(name);
        if(values == null)
            values = new ArrayList();
        return values;
    }
    
    /**
     * Concatenates the tree's primary spec's list with those of the secondary specs, in that
     * order.
     */
    public ArrayList getOrderedAttributePathList() throws AustinException {
        ArrayList pathList = new ArrayList();
        ArrayList specs = getSpecsDefiningMyAttrs();
        
        for(int i = 0; i < specs.size(); i++){
            pathList.addAll(((ISpec)specs.get(i)).getOrderedAttributePathList());
        }
        
        return pathList;
    }
    
    public ArrayList getOrderedAttributeList() throws AustinException {
        ArrayList attrList = new ArrayList();
        ArrayList specs = getSpecsDefiningMyAttrs();
        
        for(int i = 0; i < specs.size(); i++){
            attrList.addAll(((ISpec)specs.get(i)).getOrderedAttributeList());
        }
        
        return attrList;
    }

    public ArrayList getOrderedAttributeNodeList() throws AustinException {
        ArrayList attrList = new ArrayList();
        ArrayList specs = getSpecsDefiningMyAttrs();
        
        for(int i = 0; i < specs.size(); i++){
            attrList.addAll(((ISpec)specs.get(i)).getOrderedAttributeNodeList());
        }
        
        return attrList;
    }
    
    /**
     * Collects the full paths of all parents, with root and the internal separator. A parent
     * pending in the tree's commit list contributes its in-memory paths, so a child picks up a
     * parent's unsaved rename. The other parents are read from the database at this version in one
     * query.
     */
    private final ArrayList getParentPaths(boolean getCodePaths) throws AustinException
    {        
        ArrayList parentPaths = new ArrayList();
        MultiTypeList parentIds = new MultiTypeList();
        GenCtgChiCategoryHierarchy chi;
        
        for(int i = 0; i < m_dbParents.size(); i++){
            chi = (GenCtgChiCategoryHierarchy) m_dbParents.get(i);
            if (isCategoryMarked(chi.getParentId())){
                Category parent = (Category) m_categoryTree.getFromCategoriesToCommit(chi.getParentId());
                parentPaths.addAll(parent.getPaths(getCodePaths));
            } else {
                parentIds.addInt(chi.getParentId());
            }
        }
        // Get the existing paths.
        parentPaths.addAll(
            getFullPaths(m_ctx, 
                         getVersionId(), 
                         parentIds, 
                         "\uf8ff",
                         getCodePaths,
                         true));     
        
        return parentPaths;
    }

    
    /**
     * Returns the live stored list of code paths or name paths.
     */
    protected ArrayList getPaths(boolean getCodePaths){        
        if(getCodePaths){
            return getSysAttributeValues(CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db);
        }else{
            return getSysAttributeValues(CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db);    
        } 
    }

    /**
     * Passing the default tree id leaves out the tree filter.
     */
    public static ArrayList getFullPaths(
            AustinContext _ctx,
            int version,
            MultiTypeList catIds,
            String delim,
            boolean withCodes,
            boolean withFullRootPath)
        throws AustinException 
    {
        return getFullPaths(_ctx, version, catIds, Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, delim, withCodes, withFullRootPath);
    }   
    
    /**
     * Returns an empty list without querying when catIds is empty. Otherwise it reads the stored
     * paths of those categories at the given version, optionally for one tree, and replaces the
     * internal separator with the delimiter. With withRoot false, each path first goes through
     * getRidOfRootNameInPath. All paths come back in one list with no link to their category.
     */
    public static ArrayList getFullPaths(
            AustinContext _ctx,
            int version,
            MultiTypeList catIds,
            int treeId,
            String delimiter,
            boolean getCodePaths,
            boolean withRoot)
        throws AustinException 
    {
        ArrayList fullPaths = new ArrayList();
        if (catIds.size() <= 0) {
            return fullPaths;
        }
        
        String cfpTreeIdQueryString = "";
        if (treeId != Checks.CATEGORY_TREE_ID_DEFAULT_VALUE) {
            cfpTreeIdQueryString = new StringBuffer()
                .append(" AND cfp_cat_tree_id = ").append(treeId).toString(); 
        }
            
        String query = new StringBuffer()
            .append(" SELECT cfp_full_path ")                     
            .append(" FROM tctg_cfp_cat_full_paths ")            
            .append(" WHERE cfp_category_id in  ( ").append(DelimitedStringTools.arrayListToDelim(catIds, ",")).append(" ) ")
            .append(" AND cfp_next_version_id >= ").append(version)
            .append(" AND cfp_version_id <= ").append(version)
            .append(cfpTreeIdQueryString)
            .append(" AND cfp_company_id = ").append(_ctx.getCompanyId())
            .append(" AND cfp_full_path_type = '")
            .append((getCodePaths ? 
                CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db : CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db))
            .append('\'')
            .toString();
        String[][] cfpList = _ctx.getDBContext().executeQuery(query);
        for (int i = 0; i < cfpList.length; i++) {          
            if(withRoot) {                
                fullPaths.add(
                    StringUtils.replaceString(cfpList[i][0], 
                        "\uf8ff", delimiter));
            } else {
                String parent = 
                    StringUtils.getRidOfRootNameInPath(cfpList[i][0], "\uf8ff");
                fullPaths.add(
                    StringUtils.replaceString(parent, 
                        "\uf8ff", delimiter));
            }
        }
        return fullPaths;
    }
    
    
    /**
     * Like getFullPaths, but groups paths under the category id string and records each category's
     * tree id string in the caller's treeIdMap. Both maps use the ids exactly as the query
     * returned them.
     */
    public static HashMap getFullPathsAndCategoryTreeIdMap(
            AustinContext _ctx, 
            int version, 
            MultiTypeList catIds,
            HashMap treeIdMap,
            String delimiter,
            boolean getCodePaths, 
            boolean withRoot)
        throws AustinException 
    {
        HashMap catId2Path = new HashMap();
        
        if (catIds.size() <= 0)  {
            return catId2Path;
        }
                        
        String query = new StringBuffer()
            .append(" SELECT cfp_full_path, cfp_cat_tree_id, cfp_category_id ")
            .append(" FROM tctg_cfp_cat_full_paths ")
            .append(" WHERE cfp_category_id in  ( ").append(DelimitedStringTools.arrayListToDelim(catIds, ",")).append(" ) ")
            .append(" AND cfp_next_version_id >= ").append(version)
            .append(" AND cfp_version_id <= ").append(version)
            .append(" AND cfp_company_id = ").append(_ctx.getCompanyId())
            .append(" AND cfp_full_path_type = '")
                .append((getCodePaths ? CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db : CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db))
                .append('\'')             
            .toString();
        String[][] cfpList = _ctx.getDBContext().executeQuery(query);
        for (int i = 0; i < cfpList.length; i++) {          
            String fullPath;
            if(withRoot) {
            	fullPath = StringUtils.replaceString(
                        cfpList[i][0], 
                        "\uf8ff", delimiter);
            } else {
                String parent = 
                    StringUtils.getRidOfRootNameInPath(cfpList[i][0], "\uf8ff");
                fullPath = StringUtils.replaceString(
                        parent, 
                        "\uf8ff", delimiter);
            }
            String ctgTreeId = cfpList[i][1];
            String categoryId = cfpList[i][2];
            List paths = (List) catId2Path.get(categoryId);
            if (paths == null) {
                paths = new ArrayList();
                catId2Path.put(categoryId, paths);
            }
            paths.add(fullPath);
                
            treeIdMap.put(categoryId,ctgTreeId);      
        }
        return catId2Path;
    }
    
    /**
     * Works from the stored path attributes, not the database, so unsaved changes show. Code paths
     * fall back to name paths when the tree does not use codes.
     */
    public ArrayList getFullPaths(String delimiter, boolean getCodePaths, boolean withRoot)
        throws AustinException 
    {        
        if(!getCategoryTree().useCodeForAggSyn())
            getCodePaths = false;

        ArrayList fullPaths = new ArrayList();
        ArrayList categories;
        
    	if(getCodePaths) {
    		categories = getSysAttributeValues(CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db);
    	} else {
    		categories = getSysAttributeValues(CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db);
    	}
        
        for(int i = 0; i < categories.size(); i++) {            
            if(withRoot) {
                fullPaths.add(
                    StringUtils.replaceString((String) categories.get(i), 
                            "\uf8ff", delimiter));
            } else {
                String parent; 
                    
                parent = StringUtils.getRidOfRootNameInPath(
                                (String) categories.get(i),
                                "\uf8ff");                
                fullPaths.add(
                        StringUtils.replaceString(parent, "\uf8ff", delimiter));
            }
        }
        return fullPaths;
    }    
    
    /**
     * Ids of this category and its ancestors, from a database query at this version, wrapped in a
     * CategorySet.
     */
    private final CategorySet getSelfAndAncestorCategories() throws AustinException {
    	IQuery query = QueryExec.getSelfAndParentCategoryIdsQ(
          m_ctx,
          getCompanyId(),
          getCategoryTree().getId(),
          getVersionId(),
          getVersionId(),
          getId(),
          getId(),
          getVersionId(),
          getVersionId());
    	int[] catIds = (int[])query.execute(Int1DProcessor.inst());
    	return new CategorySet(m_ctx, getCategoryTree(), catIds, false);    	
    }
    
    /**
     * Translates each path of this category into display names for the locale. Every path of this
     * category and its ancestors is mapped to its category, then each path is walked upward with
     * getParentFromDelimitedPath. At each step the matched category's locale name, or its plain
     * name when that is empty, is put in front. Segments with no matching category are left out.
     */
    public ArrayList getFullPathsForLocale(
          		Locale _loc,
          		String delimiter,
          		boolean getCodePaths,	 
          		boolean withRoot) throws AustinException {
      
      getParentIds().add(new Integer(getId()));
      
      CategorySet ctgSet = getSelfAndAncestorCategories();
      HashMap categoryMap = new HashMap(ctgSet.getSize());
      HashMap pathToCategoryMap = new HashMap(ctgSet.getSize());
      for (Iterator iter = ctgSet.getIterator();iter.hasNext();) {
        ICategory category = (ICategory) iter.next();
        if (category != null) {	          
	          ArrayList paths = category.getFullPaths(delimiter, getCodePaths, withRoot);
	          for (Iterator pathIter = paths.iterator();pathIter.hasNext();) {
	            String path = (String) pathIter.next(); 
	            if(path!=null){
	              categoryMap.put(
	                      new StringBuffer().append(category.getId()).toString(),
	                      category);
	              pathToCategoryMap.put(
	                      path,
	                      category);
	            }   
	          }
        }
      }
      
      ArrayList pathsInLocale = new ArrayList();
      ArrayList paths = getFullPaths(delimiter, getCodePaths, withRoot);
      for (Iterator pathIter = paths.iterator();pathIter.hasNext();) {
        String path = (String) pathIter.next(); 
        if(path!=null){
          String currentPath = path;
          String previousPath = null;
          String localizedPath = "";
          // walk up the path, prepending the localized name of each category
          while(currentPath!=null && currentPath!=previousPath){
            previousPath = currentPath;
            // With / as delimiter, "A/B/C" matches C by the whole path, then B by "A/B" and A by
            // "A", giving the three names in root-first order.
            ICategory category = (ICategory) pathToCategoryMap.get(currentPath);
            if(category!=null){
              String displayName = category.getLocaleDisplayName(_loc);
              localizedPath =
                      new StringBuffer()
                      .append(
                              StringUtils.isEmpty(displayName)?category.getName():displayName)
                              .append(!StringUtils.isEmpty(localizedPath)?delimiter:"")
                              .append(localizedPath)
                              .toString();
                currentPath = 
                  StringUtils
                  .getParentFromDelimitedPath(currentPath, delimiter);
            }else{
              currentPath = 
                StringUtils
                .getParentFromDelimitedPath(currentPath, delimiter);
            }
          }
          pathsInLocale.add(localizedPath);   
        }   
      }
      return pathsInLocale;
    }
    
    public ArrayList getLevels(){
        return getSysAttributeValues(CategoryAttributeEnum.LEVEL_ENUM.db);
    }

    // Implemented methods
    
    public ScriptContextEnum getScriptContextType() {
        return ScriptContextEnum.CURRENT_CATEGORY_ENUM;
    }

    /* This returns my primary spec followed by my secondary specs. */
    public ArrayList getSpecsDefiningMyAttrs() throws AustinException {
        ArrayList specs = new ArrayList();
        
        // The primary spec is left out when the tree has none.
        if(getCategoryTree().getSpec() != null){
            specs.add(getCategoryTree().getSpec());
        }   
        specs.addAll(getSecondarySpecsDefiningMyAttrs());
        return specs;
    }

    public int getCategoryTreeId() {
        return m_categoryTree.getId();
    }
    
    public ICategoryTree getCategoryTree() {
        return m_categoryTree;
    }
    
    public String getCollabInfo(){
        return m_dbThisCategory.getCollabInfo();
    }

    public String getName() {
        return m_dbThisCategory.getDisplayName();
    }
    
    /**
     * Joins all name paths with root, HTML-escaped, with each separator replaced by the delimiter
     * image's markup. Nothing is placed between consecutive paths.
     */
    public String getPrettyName() throws AustinException {
        ArrayList paths = getFullPaths("\uf8ff", false, true);
        String prettyName = "";
        for (int i = 0; i < paths.size(); i++) {
            prettyName = 
                new StringBuffer().append(prettyName).append(
                    StringUtils.replaceString(
                        StringUtils.escapeForHTML((String)paths.get(i)),
                        "\uf8ff",
                        m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_FULL_PATH_DELIMITER).toString(-1, -1, "absmiddle"))).toString();
        }
        return prettyName;
    } 
    
    /**
     * Returns null for a null locale or when no name is set for it.
     */
    public String getLocaleDisplayName(Locale _locale) throws AustinException {
      if(_locale!=null){
        return getSysAttributeValue(
                new StringBuffer("locale_display_name_").append(_locale.toString()).toString());
      }else{
        return null;
      }
    }
    
    public int getId() {
        return m_dbThisCategory.getId();
    }
    
    public String getCode() {
        return m_dbThisCategory.getCode();
    }

    public String getType() {
        return SessionBeanEnum.CAT_ENUM.db;
    }

    /**
     * Needs the tree to be the latest and this row to have next version 999999999.
     */
    public boolean isLatest() {
        boolean result = false;
        if (m_categoryTree.isLatest()
            && m_dbThisCategory.getNextVersionId() == 999999999) {
            result = true;
        }
        return result;
    }

    /**
     * Both categories must be in the same tree, and each must pass failIfNot.
     */
    private final void checkChildInSameCategoryTree(Category child)
        throws AustinException
    {
        if (child.getCategoryTreeId() != getCategoryTreeId()) {
            throw new AustinException(
                m_ctx.getMessage(
                    ResourceList.CATALOG_ERROR_PARENT_CHILD_RELN_ONLY_WITHIN_TREE,
                    null));
        } else {
            // Make sure both are latest
            child.failIfNot();
            failIfNot();
        }
    }
    
    /**
     * Checks in order: a valid id (not -1), the latest version, then ownership by the context's
     * company. The ownership check applies only when the category's company id is not -2 and the
     * context's isAustin is true.
     */
    private final void failIfNot() throws AustinException {
        if (getId() == -1) {
            throw new AustinException(
                m_ctx.getMessage(ResourceList.CATALOG_ERROR_INVALID_CATEGORY, null));
        } else if (!isLatest()) {
            throw new AustinException(
                m_ctx.getMessage(
                    ResourceList.CATALOG_ERROR_ONLY_LATEST_VERSION_CAN_BE_UPDATED,
                    null));
        } else if (
            getCompanyId() != -2
                && m_ctx.isAustin()
                && m_ctx.getCompanyId() != getCompanyId()) {
            throw new AustinException(
                m_ctx.getMessage(
                    ResourceList.CATALOG_ERROR_NOT_THE_OWNING_COMPANY,
                    null));
        }
    }
    
    /**
     * Errors while reading paths end the output early, keeping what was already appended.
     */
    public String toString(){
        StringBuffer buff = new StringBuffer();
        try{
            buff.append("Id = [").append(getId()).append("]\n");
            buff.append("ObjectUId = [").append(INSTANCE_SEQ).append("]\n");
            buff.append("Paths = [").append(getFullPaths("/", false, true)).append("]\n");
            buff.append("CodePaths = [").append(getFullPaths("/", true, true)).append("]\n");
            EntryNode masterNode = getMasterNode();
            if(masterNode != null){
                buff.append(masterNode.toString());
            }
        }catch(AustinException e){
        }
        
        return new StringBuffer().append("<== object 'Category'\n")
            .append(buff.toString()).append("==>\n").toString();
    }
        
    /**
     * Destination category ids mapped from one category between two trees at a version, returned
     * as a MultiTypeList of ints. The ids are written directly into the SQL text.
     */
    public static ArrayList getMappedCategories(
            AustinContext _ctx,
            int categoryId, 
            int srcCategoryTreeId, 
            int version,
            int dstCategoryTreeId
            ) 
            throws AustinException {
        StringBuffer sql = new StringBuffer(
                "\n" +
                " select ccm_dst_category_id \n" +
                "    from tctg_ccm_category_category_map \n" +
                "   where ccm_src_cat_tree_id = " + srcCategoryTreeId + "\n" +
                "     and ccm_dst_cat_tree_id = " + dstCategoryTreeId + "\n" +
                "     and ccm_src_category_id = " + categoryId + "\n" +
                "     and ccm_version_id <= " + version + "\n" +
                "     and ccm_next_version_id >= " + version);
        
        
        IQuery query = _ctx.getDBContext().newQuery(sql.toString());            
        int[] dstCatIds = (int[])query.execute(Int1DProcessor.inst());                
        MultiTypeList mappingIds = new MultiTypeList(dstCatIds.length);
        for (int i = 0; i < dstCatIds.length; i ++) {
        	mappingIds.addInt(dstCatIds[i]);
        }
        
        return mappingIds;
    }

    /**
     * Builds name|value fields for code, display name, each name path and each code path, with
     * roots kept and "~~~~~" as the separator, then joins them with buildCSV. Code paths repeat
     * the name paths when the tree does not use codes, because getFullPaths falls back.
     */
    public String getPipeDelimitedCSVRepresentationPrefix()
        throws AustinException 
    {
        ArrayList retStr = new ArrayList();
        
        retStr.add(new StringBuffer()
                                .append("CODE")
                                .append('|')
                                .append(StringUtils.checkString(getCode(),""))
                                .toString());
        retStr.add(new StringBuffer()
                                .append("DISPLAY_NAME")
                                .append('|')
                                .append(StringUtils.checkString(getName(), ""))
                                .toString());         
        ArrayList paths = getFullPaths("~~~~~", false, true);
        int sz = paths.size();
        for (int i = 0;i < sz;i ++) {
            String path = (String) paths.get(i);
            retStr.add(
                    new StringBuffer()
                    .append("NAME_PATH")
                    .append('|')
                    .append(path)
                    .toString());
        }          
        paths = getFullPaths("~~~~~", true, true);
        sz = paths.size();
        for (int i = 0;i < sz;i ++) {
            String path = (String) paths.get(i);
            retStr.add(
                    new StringBuffer()
                    .append("CODE_PATH")
                    .append('|')
                    .append(path)
                    .toString());
        }        
        return DelimitedStringTools.buildCSV(retStr);
        
    }
    
    /**
     * Builds an XML fragment with the escaped display name and code, followed by the name and code
     * paths each wrapped in Path elements.
     */
    public String getXMLRepresentationPrefix()
    throws AustinException 
    {           
        ArrayList retStr = new ArrayList();
        
        StringBuffer buff = new StringBuffer();   
        String tabStr = StringUtils.padLeft("", 3, ' ');
        
        //DisplayName
        buff.append(
                new StringBuffer()
                .append("\n<DisplayName>")
                .append(StringUtils.escapeForHTML(StringUtils.checkString(getName(), "")))
                .append("</DisplayName>").toString());
        
        //CodeName
        buff.append(
                new StringBuffer()
                .append("\n<CodeName>")
                .append(StringUtils.escapeForHTML(StringUtils.checkString(getCode(),"")))
                .append("</CodeName>").toString());
        
                
        ArrayList paths = getFullPaths("~~~~~", false, true);
        buff.append("\n<NamePaths>");
        int sz = paths.size();
        for (int i =0 ;i<sz;i++) {
            String path = (String) paths.get(i);
            buff.append(
                    new StringBuffer()
                    .append("\n")
                    .append(tabStr)
                    .append("<Path>")
                    .append(StringUtils.escapeForHTML(path))
                    .append("</Path>")
                    .toString());        
        }         
        buff.append("\n</NamePaths>");
        
        paths = getFullPaths("~~~~~", true, true);      
        sz = paths.size();        
        buff.append("\n<CodePaths>");
        for (int i =0 ;i<sz;i++) {
            String path = (String) paths.get(i);
            buff.append(
                    new StringBuffer()
                    .append("\n")
                    .append(tabStr)
                    .append("<Path>")
                    .append(StringUtils.escapeForHTML(path))
                    .append("</Path>")
                    .toString());        
        }
        buff.append("\n</CodePaths>");
        
        return buff.toString();
    }
    
    /**
     * Association export: category paths (code paths if the tree uses codes), secondary category
     * spec names, then item spec names, each as a TYPE|value field joined with buildCSV.
     */
    public String getAssociationsPipeDelimitedCSVRepresentation() throws AustinException {
        ArrayList paths = getFullPaths("~~~~~",getCategoryTree().useCodeForAggSyn(),true);
        ArrayList str = new ArrayList(paths.size());
        int sz = paths.size();
        for (int i = 0;i < sz;i++) 
        {
            String path = (String) paths.get(i);
            str.add(new StringBuffer()
            .append("CATEGORY_PATH")
            .append('|')
            .append(path)
            .toString());
            
        }    
        ArrayList catSpecs = getSecondarySpecsDefiningMyAttrs();
        sz = catSpecs.size();
        ISpec spec;
        for (int i = 0;i < sz;i++) 
        {
        	spec = (ISpec) catSpecs.get(i);
        	str.add(new StringBuffer()
        			 .append("CATEGORY_SPEC")
        			 .append('|')
        			 .append(spec.getName())
        			 .toString());           
        } 
        ArrayList itemSpecs = getItemSpecs(); 
        sz = itemSpecs.size();
        for (int i = 0;i < sz;i++) 
        {
        	spec = (ISpec) itemSpecs.get(i);
        	str.add(new StringBuffer()
        			 .append("ITEM_SPEC")
        			 .append('|')
        			 .append(spec.getName())
        			 .toString());           
        } 
        return DelimitedStringTools.buildCSV(str);
    }
 
    /**
     * Same three sections as the CSV form, each value escaped inside its own element.
     */
    public String getAssociationsXMLRepresentation() throws AustinException {
        StringBuffer buff = new StringBuffer();
        ArrayList paths = getFullPaths("~~~~~",getCategoryTree().useCodeForAggSyn(),true);
        String tabStr = StringUtils.padLeft("", 3, ' ');
        
        //Paths
        buff.append("\n<Paths>");
        int sz = paths.size();
        for (int i =0 ;i<sz;i++) {
            String path = (String) paths.get(i);
            buff.append(
                    new StringBuffer()
                    .append("\n")
                    .append(tabStr)
                    .append("<Path>")
                    .append(StringUtils.escapeForHTML(path))
                    .append("</Path>")
                    .toString());        
        }
        buff.append("\n</Paths>");
        
        //CategorySpecs
        buff.append("\n<CategorySpecs>");
        ArrayList catSpecs = getSecondarySpecsDefiningMyAttrs();
        sz = catSpecs.size();
        ISpec spec;
        for (int i =0 ;i<sz;i++) {
            spec = (ISpec) catSpecs.get(i);
            buff.append(
                    new StringBuffer()
                    .append("\n")
                    .append(tabStr)
                    .append("<CategorySpec>")
                    .append(StringUtils.escapeForHTML(spec.getName()))
                    .append("</CategorySpec>")
                    .toString());        
        }   
        buff.append("\n</CategorySpecs>");
        
        //ItemSpecs
        buff.append("\n<ItemSpecs>");
        ArrayList itemSpecs = getItemSpecs();
        sz = itemSpecs.size();
        for (int i =0 ;i<sz;i++) {
            spec = (ISpec) itemSpecs.get(i);
            buff.append(
                    new StringBuffer()
                    .append("\n")
                    .append(tabStr)
                    .append("<ItemSpec>")
                    .append(StringUtils.escapeForHTML(spec.getName()))
                    .append("</ItemSpec>")
                    .toString());        
        }   
        buff.append("\n</ItemSpecs>");
        
        return buff.toString();
    }

    /**
     * Fetches the candidate through getCategory(id, true, true) and checks its ancestry.
     */
    public boolean hasDescendent(int descendentId) 
    	throws AustinException 
    {
        return hasDescendent(getCategoryTree().getCategory(descendentId, true, true));
    }
    
    /**
     * Depth-first walk up the candidate's parent ids. It returns true as soon as one id equals
     * this id, otherwise it recurses into each parent through hasDescendent(int). For the chain R
     * > A > B, R.hasDescendent(B) checks B's parent A, then A's parent R, and returns true.
     */
    public boolean hasDescendent(ICategory descendent) 
    	throws AustinException 
    {
        boolean success = false;
        
        // walk up the ancestors of the given category looking for this one
        MultiTypeList ids = descendent.getParentIds();
        int length = ids.size();
        int thisId = getId();
        for (int i = 0; i < length; i++) {
        	int id = ids.getInt(i);
            if (id == thisId) {
                success = true;
                break;
            } 
            if (success = hasDescendent(id)) {
            	break;
            }
        }                

        return success;
    }
    
    /**
     * Passes the tree's post-save script name attribute and script object to AbstractEntry to run.
     */
    private final void runPostSaveScript() throws AustinException
    {
        getContext().getPerfLog().beginIteration("Category::runPostSaveScript");
        
        CategoryTreeAttributeEnum cte = 
            CategoryTreeAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM;
        super.runPostSaveScript(
                ((ICategoryTree)getContainer()).getAttributeValue(cte.db), 
                ((ICategoryTree)getContainer()).getScript(cte));
        
        getContext().getPerfLog().endIteration("Category::runPostSaveScript");
    }
    
    public boolean isNewCategory() {
        return m_inserted;
    }
    
    /**
     * Collects ids across every tree this tree is mapped to, through each tree map's destination
     * list for this id.
     */
    public MultiTypeList getMappedCategoryIds() throws AustinException {
        MultiTypeList catIds = new  MultiTypeList();
        ArrayList catTrees = getCategoryTree().getMappedCategoryTreeList();
        for (int i = 0; i < catTrees.size(); i++) {
            ICategoryTree dstCategoryTree = 
                (ICategoryTree) catTrees.get(i);
            catIds.addAll(getMappedCategoryIdsForCategoryTree(dstCategoryTree));
        }
        return catIds;
    }
    
    /**
     * Resolves the mapped ids of each destination tree to category objects of that tree.
     */
    public ArrayList getMappedCategories() throws AustinException {
        ArrayList catIds = new  ArrayList();
        ArrayList catTrees = getCategoryTree().getMappedCategoryTreeList();
        for (int i = 0; i < catTrees.size(); i++) {
            ICategoryTree dstCategoryTree = 
                (ICategoryTree) catTrees.get(i);
            catIds.addAll(getMappedCategoriesForCategoryTree(dstCategoryTree));
        }
        return catIds;
    }
    
    /**
     * Resolves the destination tree at this category's version first.
     */
    public ArrayList getMappedCategoriesForCategoryTreeId(int _cTreeId) throws AustinException {
   	ICatalogMgr _cMgr = m_ctx.getCatalogMgr();
   	return getMappedCategoriesForCategoryTree(_cMgr.getCategoryTreeByIdVersion(_cTreeId, getVersionId()));
    }
    
    private final MultiTypeList getMappedCategoryIdsForCategoryTree(ICategoryTree catTree) 
		throws AustinException 
    {
    	return getCategoryTree().getCategoryTreeMap(catTree).getDstCategoryIdList(this.getId());
    }
    
    private final ArrayList getMappedCategoriesForCategoryTree(ICategoryTree catTree) 
		throws AustinException 
    {
    	ArrayList _cats = new ArrayList();
		MultiTypeList catIds = getMappedCategoryIdsForCategoryTree(catTree);
		for (int i = 0; i < catIds.size(); i ++) {
		    int newCatId = catIds.getInt(i);
		    _cats.add(catTree.getCategory(newCatId));
		}
		return _cats;
    }    
    
    /**
     * Tries both the category lock and the path lock and returns every refused one. Unlike
     * obtainNecessaryLocks, it does not stop at the first refusal.
     */
    public List checkLocksFor(DatabaseActionEnum dae, ILockingContext ctx) throws AustinException {
        List errors = new ArrayList();
        LockInfo li = new LockInfo(getId(), LockObjectEnum.CATEGORY_ENUM, 1);
        if (!ctx.getLock(li, false)) errors.add(li);
        li = new LockInfo(getId(), LockObjectEnum.PATHS_FOR_CATEGORY_ENUM, 1);
        if (!ctx.getLock(li, false)) errors.add(li);
        return errors;
    }
    
    public List checkLocksFor(DatabaseActionEnum dae) throws AustinException {
        Object ex = null;
        return checkLocksFor(dae, m_ctx.getDBContext().getLockingContext());
    }
    
    public LockObjectEnum getLockEntityType() { return LockObjectEnum.CATEGORY_ENUM; }

    /**
     * Decided by the cached parent rows, so link changes made in memory count.
     */
    public boolean isRoot() throws AustinException {
        boolean isRoot = false;
        
        if ( m_dbParents.size() == 0 ) {
            isRoot = true;
        }
        
        return isRoot;
    }
    
    /* After saving, copy items over from the specified category. */
    public void onSaveCopyItemsFrom(ICategory _category) {
        m_categoryToCopyItemsFrom = _category;
    }        

    /* After saving, push the specified item spec to the categories mapped from my subtree. */
    public void onSavePushItemSpecToCousins(ISpec itemSpec) {
      m_itemSpecIdsToPushToCousins.add(new StringBuffer().append(itemSpec.getId()).toString());
    }

    /**
     * Queued like the cousin push, but applied to this category's descendants in its own tree.
     */
    public void onSavePushItemSpecToChildren(ISpec itemSpec) {
      m_itemSpecIdsToPushToChildren.add(new StringBuffer().append(itemSpec.getId()).toString());
    }

    // Ids of all descendant categories, cached until the next save.
    MultiTypeList getDescendantIdsAsList() throws AustinException {
       if (null == m_descendantIds) {
          m_descendantIds = new  MultiTypeList();
          int categoryTreeId = getCategoryTree().getId();
          // Reads descendants at version 999999999, not this category's version, taking each row's
          // second column as a child id.
          String[][] descendantCategoryIds = QueryExec.getChiBelowCatId(m_ctx, 
                                                                        m_ctx.getCompanyId(), 
                                                                        categoryTreeId, 
                                                                        999999999, 
                                                                        999999999, 
                                                                        m_ctx.getCompanyId(), 
                                                                        categoryTreeId, 
                                                                        getId(), 
                                                                        999999999, 
                                                                        999999999);
          for (int i = 0; i < descendantCategoryIds.length; i++) {
             m_descendantIds.addInt(Integer.parseInt(descendantCategoryIds[i][1]));
          }
       }
       return m_descendantIds;
    }
     
    /**
     * For each queued spec id, adds the spec with this category's catalog list to every descendant
     * in the tree fetched from the catalog manager, then saves that tree. Any save error becomes
     * an exception listing the errors. The descendant list is fetched once and reused for every
     * spec.
     */
    private final void pushItemSpecsToChildren() throws AustinException
    {    
        int length;
        for (Iterator itemSpecIds = m_itemSpecIdsToPushToChildren.iterator(); itemSpecIds.hasNext();) {        	
        	int id = Checks.checkSpecId((String) itemSpecIds.next());
            MultiTypeList descendantCategoryIds = getDescendantIdsAsList();
            ICategoryTree categoryTree = m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(
            		getCategoryTree().getId(), getCategoryTree().getVersionId());
            length = descendantCategoryIds.size();
            for(int i = 0; i < length; i++) {
            	
                int descendantId = descendantCategoryIds.getInt(i);
                ICategory descendant = categoryTree.getCategory(descendantId);
                descendant.addItemSpecById(id, getCtgIdsForItemSpecId(id));                
            }

            List errors = new ArrayList();
            categoryTree.toDB(2, errors);
            if (errors.size() > 0) {
                throw new AustinException(errors.toString());
            }
        }
    }
    
    /**
     * Finds every category reachable through category-to-category mappings, starting from this
     * category or any descendant and following mappings transitively with CONNECT BY. It adds each
     * queued spec to each category found, then saves each affected tree once.
     */
    private final void pushItemSpecsToCousins() throws AustinException {
        int companyId = m_ctx.getCompanyId();            

        MultiTypeList descentantsWithSelfList = getDescendantIdsAsList();
        descentantsWithSelfList.addInt(getId());

        String descIdsWithSelfStr = DelimitedStringTools.arrayListToDelim(descentantsWithSelfList,",");                            
        StringBuffer queryText = new StringBuffer()
            .append("\n  SELECT DISTINCT")
            .append("\n         ccm_dst_cat_tree_id,")
            .append("\n         ccm_dst_category_id")
            .append("\n    FROM tctg_ccm_category_category_map")
            .append("\n CONNECT BY ccm_company_id = ").append(companyId)
            .append("\n     AND ccm_src_category_id = prior ccm_dst_category_id")
            .append("\n     AND ccm_version_id <= ").append(999999999)
            .append("\n     AND ccm_next_version_id >= ").append(999999999)
            .append("\n   START WITH ccm_company_id = ").append(companyId)
            .append("\n     AND ").append(DelimitedStringTools.fixInStatementMaxExpression("ccm_src_category_id in", descIdsWithSelfStr, false))
            .append("\n     AND ccm_version_id <= ").append(999999999)
            .append("\n     AND ccm_next_version_id >= ").append(999999999);
        
        String[][] catTreeIdAndCatIds  = m_ctx.getDBContext().executeQuery(queryText.toString());
        
        // Each destination tree is fetched once and kept by its id string, so all its changed
        // categories are saved in one toDB call.
        HashMap catTrees = new HashMap(); // id string to ICategoryTree
        ICategoryTree nextCatTree;
        ICategory dstCategory;
        for(int i = 0; i < catTreeIdAndCatIds.length; i++) {
            nextCatTree = (ICategoryTree)catTrees.get(catTreeIdAndCatIds[i][0]);
            if(nextCatTree == null){
                nextCatTree = m_ctx.getCatalogMgr().getCategoryTreeById(Integer.parseInt(catTreeIdAndCatIds[i][0]));
                catTrees.put(catTreeIdAndCatIds[i][0],nextCatTree);
            }
            dstCategory = nextCatTree.getCategory(Integer.parseInt(catTreeIdAndCatIds[i][1]));              
            
            for (Iterator itemSpecIds = m_itemSpecIdsToPushToCousins.iterator(); itemSpecIds.hasNext();) {
            	int id = Checks.checkSpecId((String) itemSpecIds.next());
            	dstCategory.addItemSpecById(id, getCtgIdsForItemSpecId(id));
            }
        }       
        
        ICategoryTree ct;        
        for(Iterator catTreesIter = catTrees.values().iterator(); catTreesIter.hasNext();) {
            ct = (ICategoryTree) catTreesIter.next();
            ArrayList errors = new ArrayList();
            ct.toDB(2, errors);
            if (errors.size() > 0) {
                throw new AustinException(errors.toString());
            }
        }       
    }
    
   private final void trackOldParent(ICategory oldParent) {        
       m_oldParents.add(oldParent);
   }
       
   private final void trackNewParent(ICategory newParent) {      
      m_newParents.add(newParent);
   }    
    
   /**
    * Lets tree maps register themselves so revert can undo their mappings from this category.
    */
   void trackCCMChange(ICategoryTreeMap _ctgTreeMap){
       m_modifiedCategoryToCategoryMappings.add(_ctgTreeMap);
   }
   
    
    /**
     * Undoes unsaved changes. It re-attaches removed parents, detaches added ones, asks touched
     * tree maps to revert, then reloads the saved category. The saved name, code, user-valid
     * locale names, row, system attributes and spec-driven attributes are copied back over this
     * object. The current full path lists are the only system attributes kept as they are.
     */
    public void revert() throws AustinException {
 	   // The loops iterate over copies, because addChild calls trackNewParent and removeChild
 	   // calls trackOldParent, which change the original sets during the loops.
 	   HashSet oldParentsToUndo = (HashSet)m_oldParents.clone();
 	   HashSet newParentsToUndo = (HashSet)m_newParents.clone();   	   
 	   ICategory category;
       for (Iterator oParents = oldParentsToUndo.iterator();oParents.hasNext();) {
            category = (ICategory)oParents.next();
            category.addChild(this);
        }
        for (Iterator nParents = newParentsToUndo.iterator();nParents.hasNext();) {
            category = (ICategory)nParents.next();
            category.removeChild(this);
        }
              
        for (Iterator ctgMaps = m_modifiedCategoryToCategoryMappings.iterator(); ctgMaps.hasNext();) {
            ((ICategoryTreeMap)ctgMaps.next()).revertMappingsFromCategory(this);
        }
        
        Category savedCategory = Category.getById(m_ctx, m_categoryTree, getId());

        setName(savedCategory.getName());        
        if(m_categoryTree.useCodeForAggSyn()){
        	setCode(savedCategory.getCode());
        }
        
        if(m_categoryTree.getSpec() != null &&
           m_categoryTree.getSpec().isLocalized() &&
           m_categoryTree.getSpec().getLocales(m_ctx)!=null){
          Set _locales = m_categoryTree.getSpec().getLocales(m_ctx);
          // Only locales valid for the current user are restored.
          _locales.retainAll(m_ctx.getSecurityContext().getValidLocalesForUser());
          for(Iterator _localesIter = _locales.iterator();_localesIter.hasNext();){
            Locale _locale = (Locale)_localesIter.next();
            if(_locale!=null){
                setLocaleDisplayName(_locale, savedCategory.getLocaleDisplayName(_locale));
            }
          }
        }
              
        m_itemSpecs = null;
        m_categorySpecs = null;
        // Reloading the row replaces the in-memory name and code set above with the stored ones.
        m_dbThisCategory = GenCtgCatCategoryTable.getByCatIdVersion(
                m_ctx, 
                m_ctx.getCompanyId(), 
                getId(), 
                m_categoryTree.getVersionId(), 
                m_categoryTree.getVersionId());

        ArrayList valuesToRestoreCode = 
        	getSysAttributeValues(CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db);
        ArrayList valuesToRestoreName = 
        	getSysAttributeValues(CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db);
        // The two path lists were taken out before the clear and are put back under their names.
        m_hmSysAttrib.clear();
        if (valuesToRestoreCode != null) {
        	m_hmSysAttrib.put(CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db, valuesToRestoreCode);
        }
        if (valuesToRestoreName != null) {
        	m_hmSysAttrib.put(CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db, valuesToRestoreName);
        }
        // Passing true marks this category for an attribute update as each saved attribute is
        // copied in.
        savedCategory.copySystemAttributes(this, true);
        savedCategory.copySpecDrivenAttributes(this, false);
      
        m_newParents = new HashSet();
        m_oldParents = new HashSet();
        m_modifiedCategoryToCategoryMappings = new HashSet();
    }
    
    public IEntry getLatestDatabaseVersion() throws AustinException{
        return getById(
                getContext(), 
                (CategoryTree)getCategoryTree(), 
                getId());
    }
    
    /**
     * Stores a light copy as the database snapshot in AbstractEntry's m_entryInDatabase. The copy
     * holds the name, code and spec-driven attributes.
     */
    protected void setMemberVariableEntryInDBToMatchCurrentEntry() throws AustinException{
        m_oldEntryRetrievedFromDb = true; 
        m_entryInDatabase = simpleCloneCategory();
    }
    
    /**
     * Sets the name and code on the copy's row directly, not through setName and setCode, so no
     * paths are computed for the copy.
     */
    private final IEntry simpleCloneCategory() throws AustinException {
        Category category = new Category(m_ctx, (CategoryTree)getCategoryTree());
        category.m_itemSpecs = null;
        category.m_categorySpecs = null;        
               
        category.m_dbThisCategory.setDisplayName(getName());
        category.m_dbThisCategory.setCode(getCode());                
        copySpecDrivenAttributes(category, false);
        
        // skip paths,locales,etc.
        return category;
    }
    
    /**
     * Resets the object to a fresh state: flags false, pending sets empty, descendant cache null,
     * and the next instance number taken.
     */
    private final void initFields() {
        
        INSTANCE_SEQ = CLASS_SEQ++;
                
        m_deleted = false;
        m_attribUpdated = false;
        m_pathUpdated = false;
        m_inserted = false;
        
        m_parents_changed = false;
        
        // Item Set    
        m_descendantIds = null;
        
        // Merge 
        m_categoryToCopyItemsFrom = null;
        m_itemSpecIdsToPushToChildren = new HashSet();
        m_itemSpecIdsToPushToCousins = new HashSet();       
       
        // Reverts
        m_modifiedCategoryToCategoryMappings = new HashSet();
        
        m_newParents = new HashSet();
        m_oldParents = new HashSet();  
        
        // locks
        m_needsPathLock = false;
        m_needsCatLock = false;
        m_lockChildren = false; 
        
        m_bCategoryLight = false;
    }
    
    /**
     * Create a category + all attribute information from db.
     */    
    Category(
        AustinContext _ctx,
        CategoryTree _categoryTree,
        GenCtgCatCategory _dbCtgData,
        EntryData data,
        GenCtgCsaCatSysAttr[] catSysAttrs,
        GenCtgCfpCatFullPaths[] fullPaths,
        GenCtgChiCategoryHierarchy[] chiChildren,
        GenCtgChiCategoryHierarchy[] chiParents,
        boolean bNoRefresh) throws AustinException
    {
        // Builds the base object, then loads the prefetched rows with a full, non-light load. Only
        // bNoRefresh is chosen by the caller.
        this(_ctx, _categoryTree);        
        getAttributesFromDb(
            _dbCtgData,
            catSysAttrs,
            fullPaths,
            chiChildren,
            chiParents,                
            data,
            false,
            bNoRefresh);
        
        // The collab info is taken from the same row that was loaded.
        setColAreaInfoString(_dbCtgData.getCollabInfo());
    }
    
}
