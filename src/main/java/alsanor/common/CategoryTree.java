/*
 * Wraps one category tree row together with its attribute lists, each a name mapped to a list of
 * strings. It loads them at a chosen browse version and writes them back through toDB in add,
 * update or delete mode. Categories that are created or changed through the tree wait in
 * m_categories_to_commit, keyed by id string. Lookups by id or by full path check that queue
 * before the database, so uncommitted categories are visible, and commitCategories drains the
 * queue inside toDB. Attribute setters raise m_isDirty, and update mode rewrites the tree row and
 * its attribute rows only while that flag is set. The read queries keep versioned rows whose
 * version_id is at most the browse version and whose next_version_id is at least it; several build
 * hierarchical SQL by hand.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.db.HmIntStrProcessor;
import austin.db.IQuery;
import austin.db.QueryExec;
import austin.db.SelectFromWhere;
import austin.db.String1DProcessor;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.CategoryAttributeEnum;
import austin.enum_.gen.CategoryTreeAttributeEnum;
import austin.enum_.gen.CategoryTreeTypeEnum;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.CtgVersionEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.LockObjectEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.gendb.GenCtgCaaCatalogAttributes;
import austin.gendb.GenCtgCaaCatalogAttributesTable;
import austin.gendb.GenCtgCabCategoryAttributesTable;
import austin.gendb.GenCtgCatCategory;
import austin.gendb.GenCtgCatCategoryTable;
import austin.gendb.GenCtgCcmCategoryCategoryMapTable;
import austin.gendb.GenCtgCfpCatFullPaths;
import austin.gendb.GenCtgCfpCatFullPathsTable;
import austin.gendb.GenCtgChiCategoryHierarchy;
import austin.gendb.GenCtgChiCategoryHierarchyTable;
import austin.gendb.GenCtgCsaCatSysAttr;
import austin.gendb.GenCtgCsaCatSysAttrTable;
import austin.gendb.GenCtgCsmCategorySpecMapTable;
import austin.gendb.GenCtgCtaCategTreeAttribute;
import austin.gendb.GenCtgCtaCategTreeAttributeTable;
import austin.gendb.GenCtgCtrCategoryTree;
import austin.gendb.GenCtgCtrCategoryTreeTable;
import austin.gendb.GenCtgEprEntryProcessorRunTable;
import austin.gendb.GenCtgFeeFeed;
import austin.gendb.GenCtgFeeFeedTable;
import austin.gendb.GenCtgIcmItemCategoryMapTable;
import austin.gendb.GenCtgSpcSpecificationTable;
import austin.gendb.GenCtgSynSyndication;
import austin.gendb.GenCtgSynSyndicationTable;
import austin.gendb.GenUtlLckLock;
import austin.gendb.GenUtlLckLockTable;
import austin.interpreter.engine.Script;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Const;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

import norvano.common.LockInfo;
import norvano.common.LockingContext;

import welvelix.common.Feed;
import welvelix.common.Syndication;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryCache;
import alsanor.interfaces.ICategorySet;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICategoryTreeMap;
import alsanor.interfaces.ISelection;

import selnovel.interfaces.IDoc;

import cyvalor.common.AbstractContainer;
import cyvalor.common.AttrValue;
import cyvalor.common.CategorySpecAttrib;
import cyvalor.common.EntryData;
import cyvalor.common.QueryIdSource;
import cyvalor.common.ValidationError;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

import ixvitor.common.MemoryMonitor;

import calrenor.interfaces.ICollaborationArea;

public class CategoryTree
	extends AbstractContainer
	implements ICategoryTree
{
	/**
	 * Set in the static block to this class's name. It is the key for the MemoryMonitor counter,
	 * which _init increments and finalize decrements, and it is also the logger name.
	 */
	private static final	String	CLASSNAME;
	private static		Logger	logger;

	/**
	 * Assigned -1 in the static block. getCategoryNameMaxLength returns it whenever no positive
	 * limit can be read from the attributes.
	 */
	public static		int	CATEGORY_NAME_MAX_LENGTH_UNDEFINED;
	/**
	 * Assigned -2 in the static block. It marks m_categoryNameMaxLength as not yet computed, so
	 * the next getCategoryNameMaxLength call reads the attribute again.
	 */
	public static		int	CATEGORY_NAME_MAX_LENGTH_UNINITIALIZED;
	/**
	 * Cached result of getCategoryNameMaxLength. clearAttributeCaches resets it to the
	 * uninitialized marker whenever the CATEGORY_NAME_MAX_LENGTH attribute is set or deleted.
	 */
	private				int	m_categoryNameMaxLength;

	/**
	 * Version that every versioned read in this class filters on. initFields sets it to 999999999,
	 * and setVersionId reloads the attributes only when the value actually changes.
	 */
	public	int				m_browsing_version;
	/**
	 * Progress from 0 to 100 for the long delete and rollback operations, written only through
	 * setPercentCompleted.
	 */
	public	int			 	percentCompleted;
	/**
	 * Backing row that supplies id, name, type, company and object group. _init fills it with a
	 * placeholder, and getAttributesFromDB replaces it with a loaded row.
	 */
	public	GenCtgCtrCategoryTree	m_db_ctr;
	/**
	 * Attribute name mapped to an ArrayList of String values. Single-valued attributes are
	 * one-element lists, and getAttributeValue fails when a list does not hold exactly one entry.
	 */
	public	HashMap				m_hmAttrib;

			/**
			 * Set by every attribute, name, type and object group setter. toDB update mode writes
			 * the tree row and its attribute rows only while it is true.
			 */
			boolean					m_isDirty;

	// Derived values 

	private ICategory				m_rootCategory;
	/**
	 * Pending categories keyed by id as a decimal string. TreeMap orders those strings lexically,
	 * so ids 12 and 9 are visited as "12" before "9" in commitCategories and in path lookups.
	 */
	private TreeMap					m_categories_to_commit;
	/**
	 * Cache of tree maps keyed by destination tree id, an underscore and a version.
	 * getCategoryTreeMap and getCategoryTreeMapByVersion fill it, and commitCategoryTreeMaps
	 * writes back only the maps at version 999999999.
	 */
	private HashMap					m_hmCategoryTreeMaps;

	/**
	 * When true, getCategory and the category factories record every object they return in
	 * m_hmCatIdCatObj, so later lookups of the same id return that same instance.
	 */
	private boolean					m_bGetCategoryByIdInvariance;
	/**
	 * Id string mapped to a category object. It is filled only while m_bGetCategoryByIdInvariance
	 * is true, and revert consults it.
	 */
	private HashMap					m_hmCatIdCatObj;

	public static String getNameById(
		AustinContext	ctx,
		int			iCtrId
	) throws AustinException
	{
		// Unlike getIdByName, there is no not-found branch here; the name is read straight off
		// whatever getById returns.
		return GenCtgCtrCategoryTreeTable.getById(ctx, iCtrId).getName();
	}

	public static int getIdByName(
		AustinContext	ctx,
		String		sCtrName
	) throws AustinException
	{
		GenCtgCtrCategoryTree	db_ctr;
		
		// The lookup is scoped to the context's company, so a tree with the same name in another
		// company is not matched.
		db_ctr	= GenCtgCtrCategoryTreeTable.getByName(
			ctx, ctx.getCompanyId(), sCtrName
		);
		
		if (db_ctr != null)
		{
			return db_ctr.getId();
		}

		// A missing name yields the table's default id value rather than an exception, so callers
		// must compare against ID_DEFAULT_VALUE.
		return GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE;
	}

	private final void _init(AustinContext ctx)
	{
		// Each new instance takes its object group from the security context's default.
		// setObjectGroupId can change it later.
		int	objectGroupId;

		this.m_ctx		= ctx;

		objectGroupId	= ctx.getSecurityContext().getDefaultObjectGroupId();

		// Placeholder row: the company comes from the context, the id from
		// Checks.checkCategoryTreeId(null), the name is "-1" and the type is the plain
		// category-tree type. getAttributesFromDB or the add path of toDB replaces these values.
		this.m_db_ctr	= new GenCtgCtrCategoryTree(
			ctx.getCompanyId(), Checks.checkCategoryTreeId(null),
			"-1", CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db, objectGroupId
		);

		this.setContainerType(ContainerTypeEnum.CATEGORY_TREE_ENUM);
		this.m_hmAttrib					= new HashMap();
		this.m_isDirty					= false;


		// Paired with the decrement in finalize, so the counter tracks how many CategoryTree
		// objects are alive.
		MemoryMonitor.getAustinCounter().increment(CLASSNAME);
	}


    public void finalize()
    {
		MemoryMonitor.getAustinCounter().decrement(CLASSNAME);
    }


	public static ICategoryTree getById(
		AustinContext	ctx,
		int			id
	) throws AustinException
	{
		// Delegates with browse version 999999999, the same default initFields gives
		// m_browsing_version.
		return CategoryTree.getByIdVersion(ctx, id, 999999999);
	}

	public static ICategoryTree getByIdVersion(
		AustinContext	ctx,
		int 		id,
		int			versionId
	) throws AustinException
	{
		GenCtgCtrCategoryTree	db_ctr;
		CategoryTree			ctr;
		// condition stays false unless the row exists, and Assertion.failIfNot then raises the
		// not-found error with the id as its message argument.
		boolean					condition	= false;

		db_ctr	= GenCtgCtrCategoryTreeTable.getById(ctx, id);
		if (db_ctr != null)
		{
			condition	= true;
		}

		Assertion.failIfNot(condition, ctx, ResourceList.CATEGORY_ERROR_CATEGORY_TREE_NOT_FOUND, new Object[]{id + ""});

		ctr	= new CategoryTree(ctx);
		// The browse version must be set before getAttributesFromDB, because that method selects
		// attribute rows at getVersionId().
		ctr.m_browsing_version	= versionId;

		ctr.getAttributesFromDB(db_ctr);
		// Loading attributes goes through addToAttributeValues, which raises m_isDirty. Clearing
		// it here stops a freshly loaded tree from counting as modified in toDB update mode.
		ctr.m_isDirty				= false;

		return (ICategoryTree)ctr;
	}
	
	public static ICategoryTree getByNameVersion(
		AustinContext	ctx,
		int				companyId,
		String 			name,
		int				versionId
	) throws AustinException
	{
		GenCtgCtrCategoryTree	db_ctr;
		boolean					condition	= false;

		// The given company is tried first. On a miss, the same name is looked up under company id
		// -2 before the not-found assertion runs.
		db_ctr	= GenCtgCtrCategoryTreeTable.getByName(ctx, companyId, name);
		if (db_ctr == null)
		{
			db_ctr	= GenCtgCtrCategoryTreeTable.getByName(
				ctx,
				-2, name
			);
		}

		if (db_ctr != null)
		{
			condition	= true;
		}

		Assertion.failIfNot(condition, ctx, ResourceList.CATEGORY_ERROR_CATEGORY_TREE_NOT_FOUND, new Object[]{name});

		// The tree is loaded again by id so that attributes and version handling follow the same
		// path as getByIdVersion.
		return getByIdVersion(ctx, db_ctr.getId(), versionId);
	}
	
	public static boolean doesDuplicateNameExist(
		AustinContext	ctx, 
		int				companyId,
		String			name
	)
	{
		GenCtgCtrCategoryTree	db_ctr;
		
		// Any AustinException from the lookup counts as a duplicate. toDB add mode therefore
		// refuses to insert when the name check itself fails.
		try
		{
			db_ctr	= GenCtgCtrCategoryTreeTable.getByName(ctx, companyId, name);
			if (db_ctr != null)
			{
				return true;
			}
			
			return false;
		}
		catch (AustinException ae)
		{
			return true;
		}
	}

	private final void getAttributesFromDB(GenCtgCtrCategoryTree db_ctr)
	throws AustinException
	{
		GenCtgCtaCategTreeAttribute[] 	db_cta;
		int								i;
		
		// The new row replaces the old one and the attribute map is rebuilt from scratch, so
		// attributes set in memory but not saved are dropped.
		this.m_db_ctr 					= db_ctr;
		this.m_hmAttrib 				= new HashMap();
		
		// Both version bounds are the browse version, so only attribute rows visible at that
		// version are returned.
		db_cta = GenCtgCtaCategTreeAttributeTable.getByCategoryTreeVersion(
			m_ctx, this.getCompanyId(), db_ctr.getId(),
			this.getVersionId(), this.getVersionId()
		);
		
		for (i = 0; i < db_cta.length; i++)
		{
			// Several rows with the same name gather into one list. A row whose value already sits
			// in that list is skipped by addToAttributeValues.
			addToAttributeValues(db_cta[i].getName(), db_cta[i].getValue());
		}
		
		// Clearing the cached root and the commit queue stops objects loaded for a previous
		// version from leaking into the reloaded tree. Queued categories are discarded without
		// being written.
		m_rootCategory 					= null;
		m_categories_to_commit			= new TreeMap();
	}

	public int getCategoryNameMaxLength()
	throws AustinException
	{
		String		sValue;

		// Computed once and cached. clearAttributeCaches resets the cache when the attribute
		// changes.
		if (m_categoryNameMaxLength == CATEGORY_NAME_MAX_LENGTH_UNINITIALIZED)
		{
			sValue	= null;
			
			try
			{
				// getAttributeValue throws when the attribute holds more than one value. That case
				// returns UNDEFINED without caching, so the read is tried again on the next call.
				sValue	= this.getAttributeValue("CATEGORY_NAME_MAX_LENGTH");	
			}
			catch (AustinException ae)
			{
				return CATEGORY_NAME_MAX_LENGTH_UNDEFINED;
			}
		
			// A missing attribute leaves the field at UNINITIALIZED (-2). The <= 0 test below then
			// turns it into UNDEFINED (-1) and caches that.
			if (sValue != null)
			{
				try
				{
					m_categoryNameMaxLength	= Integer.parseInt(sValue);
				}
				catch (NumberFormatException nfe)
				{
					new AustinException("Invalid number specified for CATEGORY_NAME_MAX_LENGTH: " + sValue, nfe);
					// An unparseable value returns UNDEFINED without caching, so every later call
					// parses the attribute again.
					return CATEGORY_NAME_MAX_LENGTH_UNDEFINED;
				}
			}
				
			// Example: "40" caches 40, while "0", "-5" or a missing attribute all cache UNDEFINED
			// (-1).
			if (m_categoryNameMaxLength <= 0)
			{
				m_categoryNameMaxLength	= CATEGORY_NAME_MAX_LENGTH_UNDEFINED;
			}
		}
		
		return m_categoryNameMaxLength;
	}

	public void toDB(
		int		mode,
		List	errors
	) throws AustinException
	{
		// Convenience form with no spec id map and versioning off. With versioning off, category
		// errors do not stop the tree maps and the version record from being written.
		this.toDB(mode, errors, null, false);
	}

	/**
	 * mode: 0 = add, 2 = update, 1 = delete.
	 */
	public void toDB(
		int		mode,
		List	errors,
		HashMap	hmSpecIdMap,
		boolean	bVersioning
	) throws AustinException
	{
		int		old_version;

		int		nbErrors;
		
		// A read-only tree reports one validation error and returns before any lock is taken or
		// any cache is flushed.
		if (this.isReadOnly() == true)
		{
			errors.add(new ValidationError(m_ctx, "CategoryTree Loaded READ_ONLY"));
			return;
		}
		
		// This is the error count before any write. Later comparisons with errors.size() tell
		// whether the category commit added new errors.
		nbErrors = errors.size();
		
		{// Adding Lock Acquiring logic here...
			// Add mode needs no lock because the tree has no id yet. Update mode takes a read lock
			// and delete takes a write lock. If a lock is refused, a LockInfo message is appended
			// and the method returns before anything is written.
			ILockingContext sCtx = m_ctx.getDBContext().getLockingContext();
			if(0 == mode)//ADD mode
			{
				//no locking here for ADD.
			}
			else if(2 == mode )//UPD mode
			{
				if(!sCtx.getReadLockForEntity(getId(), LockObjectEnum.CATEGORY_TREE_ENUM, false))
				{
					// Lock Acquiring FAILED, so give error and return...
					LockInfo sLockInfo = new LockInfo(getId(), LockObjectEnum.CATEGORY_TREE_ENUM, 1);	
					errors.add(new ValidationError(m_ctx,sLockInfo.toString(m_ctx)));
					System.out.println("FAILED TO GET read lock ++++++++++++++++++++++++++++++++++ returning........");
					return ;
				}
				else
					System.out.println("Acquired the lock++++++ ...");
			}
			else if(1 == mode)//DEL mode
			{
				if(!sCtx.getWriteLockForEntity(getId(), LockObjectEnum.CATEGORY_TREE_ENUM, false))
				{
					// Lock Acquiring FAILED, so give error and return...
					LockInfo sLockInfo = new LockInfo(getId(), LockObjectEnum.CATEGORY_TREE_ENUM, 1);	
					errors.add(new ValidationError(m_ctx,sLockInfo.toString(m_ctx)));
					return ;
				}
			}
		}

		// Flush the relevant sesion caches.
		m_ctx.getSessionContext().flushSessionCacheByType(
			"Catalog::getCategorySpecs::"
		);
		
		m_ctx.getSessionContext().flushSessionCacheByType(
			"Catalog::getSecondaryAttributeStandAloneNodes::"
		);
		
		m_ctx.getSessionContext().flushSessionCacheByType(
			"Catalog::getCategoryTreeSpecificAttributes::"
		);
		
		m_ctx.getSessionContext().flushSessionCacheByType(
			"CategoryTree::getSecondaryAttributeStandAloneNodes::"
		);
		
		// Flush complete contents of this cache,
		// as any insert/update on category  can change this cache contents.
		m_ctx.getSessionContext().flushShortTermCacheByType("CTR");	

		// The version is captured before any write. It becomes the version_id of newly inserted
		// attribute rows and is passed to each category's toDB.
		old_version = this.getCurrentVersion();

		if (mode == 0)
		{
			// Add and update both run only on the latest version; an older browse version fails
			// this assertion.
			Assertion.failIfNot(
				this.isLatest(),
				m_ctx, ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null
			);

			// Names are checked against the tree's own company. A lookup failure also counts as a
			// duplicate, as doesDuplicateNameExist shows.
			if (doesDuplicateNameExist(m_ctx, this.getCompanyId(), this.getName()))
			{
				throw new AustinException(
					m_ctx.getMessage(ResourceList.CATALOG_ERROR_DUPLICATE_CATEGORY_TREE_NAME, null)
				);
			}

			// The id comes from the sequence before the row insert. Every later step in this
			// branch, from the lock row to the attribute rows, keys on getId().
			m_db_ctr.setId(GenCtgCtrCategoryTreeTable.getSequence(m_ctx));
			GenCtgCtrCategoryTreeTable.insertAll(
				m_ctx, m_db_ctr
			);

			// Registers a lock row for the new tree id, so later update and delete calls have an
			// entry to lock against.
			GenUtlLckLockTable.insertAll(
				m_ctx,
				new GenUtlLckLock(
					this.getId(),
					LockObjectEnum.CATEGORY_TREE_ENUM.db,
					"M",
					0
				)
			);
			
			// A root category named after the tree is created only when none is recorded.
			// setRootCategory stores its id as an attribute, so this must come before
			// insertAttributes.
			if (this.getAttributeValue(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db) == null)
			{	// Only in add mode.
				this.setRootCategory(this.newCategory(this.getName()));
			}

			this.insertAttributes(old_version);
			  
			this.commitCategories(old_version, errors, hmSpecIdMap, bVersioning);
			
			// Tree maps and the first-version record are written when the category commit added no
			// errors, or whenever versioning is off, even if errors were added.
			if (errors.size() == nbErrors || bVersioning == false)
			{
				this.commitCategoryTreeMaps(hmSpecIdMap);

				// The returned version object's id is read but not used.
				m_ctx.getCatalogMgr().insertNewVersion(
					this,
					CtgVersionEnum.FIRST_VERSION_ENUM.db,
					CtgVersionEnum.FIRST_VERSION_ENUM.toString(m_ctx)
				).getId();
			}
		}
		else if (2 == mode)
		{
			 
			Assertion.failIfNot(
				this.isLatest(),
				m_ctx, ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null
			);

			// In update mode the categories are committed first, and the tree row and its
			// attributes follow only when the error test passes.
			this.commitCategories(old_version, errors, hmSpecIdMap, bVersioning);
			System.out.println("ABOUT TO INSERT ATTRIBUTES -------------STEP 1------");
			
			if (errors.size() == nbErrors || bVersioning == false)
			{
				System.out.println("ABOUT TO INSERT ATTRIBUTES -------------STEP 2------");
				this.commitCategoryTreeMaps(hmSpecIdMap);
				// Only edits that went through the setters raise m_isDirty. A tree whose
				// categories alone changed skips the row and attribute rewrite.
				if (this.m_isDirty)
				{
					System.out.println("ABOUT TO INSERT ATTRIBUTES -------------STEP 3------");
					GenCtgCtrCategoryTreeTable.updById(m_ctx, m_db_ctr);
					
					// Attribute rows selected by old_version up to 999999999 are deleted,
					// updateCtaNextVersion is called with old_version - 1, and then the whole
					// in-memory attribute map is reinserted. The full set is rewritten, not just
					// the changed keys.
					GenCtgCtaCategTreeAttributeTable.delByCategoryTreeVersion(m_ctx, this.getCompanyId(), this.getId(), old_version, 999999999);
					QueryExec.updateCtaNextVersion(m_ctx, old_version -1 , this.getCompanyId(), this.getId(), 999999999);
					
					System.out.println("ABOUT TO INSERT ATTRIBUTES -------------------");
					this.insertAttributes(old_version);
				}
			}
		}
		else if (1 == mode)
		{
			// Delete mode relies on the write lock taken above and does not check isLatest.
			this.deleteCategoryTree();
		}
	}
	
	private final void commitCategoryTreeMaps(
		HashMap		hmSpecIdMap
	) throws AustinException
	{
		Iterator				it;
		String					str;
		ICategoryTreeMap		m;
		
		// Only maps with version 999999999, which getCategoryTreeMap creates, are written. Maps
		// obtained for other versions through getCategoryTreeMapByVersion stay untouched.
		for (it = m_hmCategoryTreeMaps.keySet().iterator(); it.hasNext(); )
		{
			str		= (String)it.next();
			m	= (ICategoryTreeMap)m_hmCategoryTreeMaps.get(str);
			if (m.getVersionId() == 999999999)
			{
				m.toDB(hmSpecIdMap);
			}
		}
	}

	private final boolean commitCategories(
		int		old_version,
		List	errors,
		HashMap	hmSpecIdMap,
		boolean	bVersioning
	) throws AustinException
	{
		int			nbErrors;
		ArrayList	key_list;
		HashSet		committed;
		Category	cat;
		String		id;

		// Collects the ids of fully committed categories. The finally block removes them from the
		// queue even if a later category throws or the method returns early.
		committed				= new HashSet();
		try
		{
	
			// iterate over a copy, as committing may modify the map
			key_list        	= new ArrayList(m_categories_to_commit.keySet());
			for (Iterator it = key_list.iterator(); it.hasNext();)
			{
				id  = (String)it.next();
				// A null slot in the copied key list is skipped and left in place.
				cat = (Category)m_categories_to_commit.get(id);
				if (cat == null)
				{
				  	continue;
				}
			
				// A category with an empty name is skipped and stays queued for a later commit.
				if (cat.getName().length() == 0)
				{
		  			continue;
				}
	
				nbErrors	= errors.size();
	
				// Each category writes itself at old_version. The error count is taken just before
				// so that only this category's new errors are detected.
				cat.toDB(old_version, errors, hmSpecIdMap);
	
				// With versioning on, the first category that adds errors stops the loop and
				// returns false. Categories later in key order stay queued.
				if ((errors.size() > nbErrors) && (bVersioning == true))
				{
					return false;
				}
	
				// Categories that report they are not fully committed keep their queue entry and
				// are tried again on the next toDB.
				if (cat.isFullyCommitted())
				{
					committed.add(cat.getId() + "");
				}
			}
			
			return true;
		}
		
		finally
		{
			m_categories_to_commit.keySet().removeAll(committed);
		}
	}

	public void rollback()
	{
		// Only the queue is discarded. The cached root, the invariance map and the category
		// objects already handed out are left as they are.
		m_categories_to_commit    	= new TreeMap();
	}

	public void revert(int id)
	throws AustinException
	{
		// Only categories recorded in the invariance map can be reverted. An unknown id, or any id
		// while invariance is off, is ignored.
		if (m_hmCatIdCatObj.containsKey(id + ""))
		{
			((ICategory)m_hmCatIdCatObj.get(id + "")).revert();
		}
	}

	public ICategory scriptBuildCategory(String sFullPath, String separator, String displayName)
	throws AustinException
	{
		// A null or empty path or separator yields null instead of an error.
		if(sFullPath == null || "".equals(sFullPath))
		{
			return null;
		}

		if(separator == null || "".equals(separator))
		{
			return null;
		}

		// The caller's separator is swapped for the internal path separator. Example: "Root/Shoes"
		// with "/" becomes Root and Shoes joined by that separator.
		sFullPath = StringUtils.replaceString(sFullPath,separator, "\uf8ff");
		return scriptBuildCategoryHelper(sFullPath, displayName);
	}
	
	/**
	*	Script API: returns the category for the given name path.
	*/
	public ICategory getCategoryByPrimaryKey(String sNamePath)
	throws AustinException
	{
		
		// The internal separator is passed as the separator, so the name path must already use it.
		return this.getCategoryByNamePath(sNamePath, "\uf8ff");
	}
	
	public ICategory getCategoryByPathInsideOfCategoriesToCommit(
		String		sFullPath,
		boolean		bCode
	) throws AustinException
	{
		Iterator		it;
		Iterator		itPaths;
		Category		cat;
		Collection		lPaths;				
		String			s;
		
		// Linear scan over every queued category and each of its full paths. The first match in
		// the queue's key order wins, and null means no pending category has that path.
		for (
			it = m_categories_to_commit.values().iterator();
			it.hasNext(); 
		)
		{
			cat	= (Category)it.next();
				
			// bCode picks code-based paths when true and name-based paths when false, matching the
			// lookup the caller is about to make in the database.
			lPaths	= cat.getFullPaths("\uf8ff", bCode, true);
			
			for (itPaths = lPaths.iterator(); itPaths.hasNext(); )
			{
				s	= (String)itPaths.next();
				
				if (s.equals(sFullPath))
				{
					return cat;
				}
			}
		}
		
		return null;
	}

	public static String getChangedPathInCtr(
		ICategoryTree	ictr,
		String			fullPath
	) throws AustinException
	{
		// The first path segment is replaced by the given tree's name. Example: segments Area, A,
		// B with a tree named Main give Main, A, B. A path with no separator becomes just the
		// tree's name.
		String		changedPath	= ictr.getName();
		int			firstIndex	= fullPath.indexOf("\uf8ff");
		
		
		if(firstIndex != -1)
		{	
			changedPath = changedPath + "\uf8ff" + 
				fullPath.substring(firstIndex + 1, fullPath.length());
		}
	
		return changedPath;		
	}
	

	public ICategory buildCategory(
		String		sFullPath,
		String		displayName
	) throws AustinException
	{
		ICategory		result;
		ICategory		res;
		int				index;
		String			name;
		String			fpath;

		result	= null;
		
		// The tree attribute USE_CODE_FOR_AGG_SYN decides whether path segments are matched
		// against code paths or name paths.
		if (this.useCodeForAggSyn())
		{
			result	= this.getCategoryByCodePath(sFullPath, "\uf8ff");
		}
		else
		{
			result	= this.getCategoryByNamePath2(sFullPath, "\uf8ff");
		}

		if (	result != null
			&&	this.getRootCategory().getId() != result.getId()
		)
		{
			return result;
		}

		if (result == null)
		{
			res		= null;
			// Not found: the last segment is the new category and the rest is the parent path,
			// which is built by recursion first.
			index	= sFullPath.lastIndexOf("\uf8ff");
			
			// A single-segment path that is not found would be the root itself. The root is never
			// built here, so the state is logged and an error is raised.
			if (index == -1)
			{
				logger.error("Could not find the root category in the db and am trying to build it");
				logger.error("Root category's name is: " + this.getRootCategory().getName());
				logger.error("Root category's code is: " + this.getRootCategory().getCode());
				logger.error("useCodeForAggSyn() is [" + this.useCodeForAggSyn() + ']');
				logger.error("sFullPath is [" + sFullPath + ']');
				throw new AustinException(
					m_ctx.getMessage(ResourceList.CATALOG_ERROR_TRIED_TO_BUILD_ROOT_CATEGORY, null)
				);
			}
			
			name	= sFullPath.substring(
				index + "\uf8ff".length(), (sFullPath.length())
			);
			
			// In code mode the segment is the category's code. When no display name is given it
			// also becomes the name set on the new category below.
			if (this.useCodeForAggSyn() == true && displayName == null)
			{
				displayName	= name;
			}
			
			fpath	= sFullPath.substring(0, sFullPath.lastIndexOf("\uf8ff"));
			// Example: for Root, A, B where only Root exists, the recursive call builds A under
			// Root. B is then created and added as a child of A.
			res		= this.buildCategory(fpath, null);
			result	= this.newCategory(name);
			
			if (this.useCodeForAggSyn() == true)
			{
				result.setName(displayName);
			}
			
			res.addChild(result);
		}

		return result;
	}

	private final ICategory scriptBuildCategoryHelper(
		String				sFullPath,
		String				displayName
	) throws AustinException
	{
		ICollaborationArea		ncoll;
		ICategoryTree			pctr;
		ICategory				res;
		ICategory				result;
		ArrayList				list;
		String					fpath;

		// An ordinary tree builds the category directly. A collaboration area first looks for the
		// category in its source tree.
		if (this.isCollaborationArea() == false)
		{
			result = this.buildCategory(sFullPath, displayName);
			return result;
		}
			
		ncoll	= m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(this);
		pctr	= (ICategoryTree)ncoll.getSrcContainer();
		// The area's path starts with the area's own name, so the first segment is replaced by the
		// source tree's name before the lookup there.
		fpath	= CategoryTree.getChangedPathInCtr(pctr, sFullPath);
	
		if (pctr.useCodeForAggSyn())
		{
			result	= pctr.getCategoryByCodePath(fpath, "\uf8ff");
		}
		else
		{
			result	= pctr.getCategoryByNamePath(fpath, "\uf8ff");
		}
		
		if (result != null)
		{
			// A category found in the source tree is checked out into the area, and that
			// checked-out entry is returned.
			res = (ICategory)ncoll.checkOutEntry(result);
			return res;
		}
	
		result	= null;
		// Next the path is looked up in the area itself, so a category already present is returned
		// without being built again.
		if (this.useCodeForAggSyn())
		{
			result	= this.getCategoryByCodePath(sFullPath, "\uf8ff");
		}
		else
		{
			result	= this.getCategoryByNamePath(sFullPath, "\uf8ff");
		}
		
		if (result != null)
		{
			return result;
		}
		
		result	= this.buildCategory(sFullPath, displayName);

		// A newly built category is placed in a step with the default category id, and a move
		// event is posted for a one-element list holding it.
		ncoll.addEntryToStepAtPath(
			result.getId(), Checks.CATEGORY_ID_DEFAULT_VALUE
		);
		list	= new ArrayList();
		list.add(result);
			
		ncoll.postEventOnMoveEntriesToStep(list);	
			
		return result;
	}

	private final void insertAttributes(int old_version)
	throws AustinException
	{
		Set						keys;
		Iterator				it;
		String					key;
		ArrayList				l;
	
		GenCtgCtaCategTreeAttribute		db_cta;

		int						i;
		
		// Each value of each key becomes its own row at old_version with next version 999999999.
		// Example: a key holding ["a","b"] inserts two rows.
		keys	= this.getAttributes().keySet();
		
		for (it = keys.iterator(); it.hasNext(); )
		{
			key	= (String)it.next();
			l	= (ArrayList)this.getAttributes().get(key);
			// A key mapped to null is skipped, so it writes no rows.
			if (l == null)
			{
				continue;
			}

			for (i=0; i < l.size(); i++)
			{	
				db_cta	= new GenCtgCtaCategTreeAttribute(
					this.getCompanyId(), this.getId(), key, (String)l.get(i),
					old_version, 999999999
				);
				GenCtgCtaCategTreeAttributeTable.insert(m_ctx, db_cta);
			}
		}
	}	

	public void setVersionId(int id) throws AustinException
	{
		// Reloading runs only on an actual change. It also empties the commit queue and the cached
		// root through getAttributesFromDB.
		if (m_browsing_version != id)
		{
			m_browsing_version	= id;
			this.getAttributesFromDB(this.m_db_ctr);
		}
	}

	private final void setRootCategory(ICategory m_rootCategory)
	{
		// The parameter shares the field's name, hence the explicit this. Recording the id as an
		// attribute also raises m_isDirty.
		this.m_rootCategory	= m_rootCategory;
		this.setAttributeValue(
			CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db,
			m_rootCategory.getId() + ""
		);
	}

	public ICategory newCategory(
		String		name
	) throws AustinException
	{
		ICategory				newCat;

		// Created through Category.addNewCategory. When invariance is on it is registered so that
		// getCategory returns this same object.
		newCat = Category.addNewCategory(
			m_ctx, this, name
		);

		if (m_bGetCategoryByIdInvariance == true)
		{
			m_hmCatIdCatObj.put(newCat.getId() + "", newCat);
		}

		return newCat;
	}
	
	public boolean isCollaborationArea()
	{
		boolean		bRet;
		
		// True only when the row's type equals the collaboration-area type string; any other type,
		// including the plain tree type, gives false.
		bRet = CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db.equals(
			this.getCategoryTreeType()
		);
	
		return bRet;
	}

	public int getRootCategoryId()
	throws AustinException
	{
		String				strRootId;
		int					rootId;
		
		strRootId = this.getAttributeValue(
			CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db
		);
		
		// The stored string is turned into an int by Checks.checkCategoryId. A multi-valued
		// attribute has already failed inside getAttributeValue.
		rootId = Checks.checkCategoryId(strRootId);
				
		return rootId;
	}
	
	public ICategory getRootCategory()
	throws AustinException
	{
		return getRootCategory(false);
	}
	
	public ICategory getRootCategory(boolean bCheckOut)
	throws AustinException
	{
		int
			rootCategoryId;

		rootCategoryId = this.getRootCategoryId();

		// The root is loaded once and cached, with bNoRefresh true. bCheckOut matters only on that
		// first load, and later calls return the cached object whatever flag they pass.
		if (m_rootCategory == null)
		{
			m_rootCategory		= this.getCategory(rootCategoryId, bCheckOut, true);
		}

		return m_rootCategory;
	}

	/*package*/ Category newCategory(
		AustinContext					ctx,
		CategoryTree				    ctr,	
		GenCtgCatCategory            cat,
		EntryData           			data,
		GenCtgCsaCatSysAttr[]     csaList,
		GenCtgCfpCatFullPaths[]   cfpList,
		GenCtgChiCategoryHierarchy[]  parentHier,
		GenCtgChiCategoryHierarchy[]  childHier,
		boolean							versionHistoryFlag
	)
	throws AustinException
	{
		Category			newCat;
		
		// Builds a category from rows the caller has already loaded. When invariance is on it is
		// registered so id lookups return this instance.
		newCat = new Category(ctx, this, cat, data, csaList, cfpList, parentHier, childHier, versionHistoryFlag);

		if (m_bGetCategoryByIdInvariance == true)
		{
			m_hmCatIdCatObj.put(newCat.getId() + "", newCat);
		}

		return newCat;
	}

	public ICategory getCategory(
		int				id
	) throws AustinException
	{
		// Plain lookup with no checkout and refresh allowed, unless the tree is read-only.
		return getCategory(id, false,  false);
	}

	/**
	 * With invariance on, the first object returned for an id is reused, so repeated calls hand
	 * back the same instance. Otherwise pending uncommitted categories win over the database copy.
	 * A read-only tree always forces the no-refresh flag.
	 */
	public ICategory getCategory(
		int				id,
		boolean			bCheckOut,
		boolean 		bNoRefresh
	) throws AustinException
	{
		ICategory		category;
		String			sId;

		category = null;
		sId = id + "";

		// With invariance on, an id seen before returns the recorded object, skipping both the
		// queue and the database.
		if (m_bGetCategoryByIdInvariance == true && m_hmCatIdCatObj.containsKey(sId) == true)
		{
			category = (ICategory)m_hmCatIdCatObj.get(sId);
		}
		else
		{
			// The queue is keyed by decimal strings, matching what addToCategoriesToCommit writes,
			// so the int id is converted before the check.
			if (true == m_categories_to_commit.containsKey(sId))
			{
				category	= (ICategory)m_categories_to_commit.get(sId);
			}
			else
			{
				category	= Category.getById(
					m_ctx, this, id, bCheckOut, 
					bNoRefresh || this.isReadOnly()
				);
			}

			// With invariance on, whatever was found, from the queue or the database, is recorded
			// for later calls.
			if (m_bGetCategoryByIdInvariance == true)
			{
				m_hmCatIdCatObj.put(sId, category);
			}
		}
		
		return category;
	}

 	public ICategorySet getCategoriesHavingStandAloneSpec(int secSpecId)
		throws AustinException
 	{
 		IQuery
 			query;
 		
 		// The spec id is passed as a string because category system attributes hold their values
 		// as strings. The resulting set resolves categories lazily from the query's ids.
 		query =	QueryExec.getCategoriesHavingStandAloneSpecQ(
			m_ctx, this.getId(), CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db,
 			secSpecId + "", this.getVersionId(), this.getVersionId()
		);
 		
 		return new CategorySet(m_ctx, this, new QueryIdSource(query), false);
	}
 
 	public ICategorySet getCategoriesHavingItemSecondarySpec(int itemSpecId)
		throws AustinException
 	{
 		IQuery
 			query;
 		
 		// Same pattern for item secondary specs, also scoped to the context's company.
 		query =	QueryExec.getCategoriesHavingItemSecondarySpecQ(
			m_ctx, this.getId(), itemSpecId, this.getVersionId(), 
			this.getVersionId(), m_ctx.getCompanyId()
		);
		 		
 		return new CategorySet(m_ctx, this, new QueryIdSource(query), false);
	}
 
	
	public ICategorySet getCategorySet(boolean bForceAll)
	throws AustinException
	{
		return new CategorySet(m_ctx, this, bForceAll);
	}
	
	public ICategorySet getCategorySet()
	throws AustinException
	{
		return this.getCategorySet(false);
	}

    public IEntrySet getEntrySet() throws AustinException
    {
        return getCategorySet();
    }

	public ICategorySet getCategorySetByLevel(int level, boolean checkOut)
	throws AustinException
	{
		String[][]						values;
	
		// The level is matched as a string against the category system attributes at the browse
		// version.
		values = QueryExec.getCategoriesBySysAttrib(
			m_ctx, this.getCompanyId(), this.getId(),
			CategoryAttributeEnum.LEVEL_ENUM.db, level + "", this.getVersionId(), 
			this.getVersionId()
		);

		return new CategorySet(m_ctx, this, values, checkOut);
	}

	public ICategorySet getCategorySetByAttributeValue(
		String		attribute,
		String		value,
		boolean		checkOut
	) throws AustinException
	{
		INode			node;
		ISpec			spec;
		String			query;
		AttrValue		av;
		int				nodeId;
		String[][]		matchedCategories;

		// A path not found among the cached nodes is resolved through the spec named by the path's
		// first "/" segment. Example: "MySpec/color" loads spec "MySpec" at the browse version.
		node	= getCachedNodeByPath(attribute);
		if (node == null)
		{
			spec	=
				this.getContext().getCatalogMgr().getSpecByNameVersion(
					StringUtils.getRootNameFromPath(
						attribute,
						"/"
					),
					m_ctx.getCompanyId(),
					this.getVersionId()
				);
				
			if (spec != null)
			{
				node	= spec.getINode(attribute);
			}
		}
			
		if (node != null)
		{
			nodeId	= node.getId();
			
			// The value is converted to the node's attribute type and rendered as a column
			// literal. The column it is compared against is also chosen by that type.
			av	= new AttrValue(value, node.getAttrType());
			value	= AttrValue.stringToColumnExact(av.getDbType(), av.toString());
			
			query	=
				" SELECT distinct\n"
			+	"     cab_category_id\n"
			+	" FROM\n"
			+	" tctg_cab_category_attributes\n"
			+	" WHERE cab_company_id = " + this.getCompanyId() + "\n"
			+	"    AND cab_cat_tree_id = " + this.getId() + "\n"
			+	"    AND cab_node_id = " + nodeId + "\n"
			+	"    AND "
				+ AttrValue.getCABColumnNameForType(AttrValue.getDbTypeFor(node.getAttrType()))
				+ " = " + value + "\n"
			+	"    AND cab_version_id <= " + this.getVersionId() + "\n"
			+	"    AND cab_next_version_id >= " + this.getVersionId() + "\n";
			matchedCategories	= m_ctx.getDBContext().executeQuery(query);
			return new CategorySet(m_ctx, this, matchedCategories, checkOut);
		}

		// An unknown attribute path returns null rather than an empty set.
		return null;
	}

	public ICategorySet getCategorySetByName(String name, boolean checkOut)
	throws AustinException
	{
		String[][]	values;

		values = QueryExec.getCategoriesByDisplayName(
			m_ctx, this.getCompanyId(), this.getId(), name,
			this.getVersionId(), this.getVersionId()
		);

		return new CategorySet(m_ctx, this, values, checkOut);
	}

	public ICategoryCache getCategoryCache(
		int		cacheType,
		boolean	checkOut
	)
	throws AustinException	
	{
		return new CategoryCache(m_ctx, this, cacheType, checkOut);
	}

	private final String toCategoryIdList(String[] categoryIds)
	throws AustinException
	{
		String[]	ids;

		if (categoryIds == null)
		{
			// A null array is passed straight to arrayToDelim without any parsing.
			return DelimitedStringTools.arrayToDelim(categoryIds, ", ");
		}

		ids	= new String[categoryIds.length];
		for (int i = 0; i < categoryIds.length; i++)
		{
			try
			{
				// Each id is trimmed, parsed and printed again, so only integers reach the SQL
				// text. Example: {" 12", "007"} becomes "12, 7".
				ids[i]	= Integer.parseInt(String.valueOf(categoryIds[i]).trim()) + "";
			}
			catch (NumberFormatException nfe)
			{
				// The first non-numeric entry aborts the whole list with an AustinException that
				// keeps the parse error as its cause.
				throw new AustinException("Invalid category id: " + categoryIds[i], nfe);
			}
		}

		return DelimitedStringTools.arrayToDelim(ids, ", ");
	}

	public String[][] getAllCatIdNameFromCategory(String[] categoryIds, boolean addNonItemSuffix)
	throws AustinException
	{
    	String[][]			values;
    	StringBuffer		buf;
    	String				sIds;
    	String				suffix;
    	
    	suffix	= "";
    	// With the flag set, each id is concatenated with "_cat" in SQL, so category 12 comes back
    	// as "12_cat".
    	if (addNonItemSuffix == true)
    	{
    		suffix	= " || '_cat'";
    	}

    	sIds	= this.toCategoryIdList(categoryIds);
    	// Returns id and display name for the listed categories, their ancestors reached by
    	// walking chi_child_id = prior chi_parent_id, and the direct children of all of those. The
    	// walk starts from hierarchy rows whose parent is a listed id, so a listed id with no
    	// children adds only itself.
    	buf = new StringBuffer(
			"\n select cat_id" + suffix + ", cat_display_name \n"+
    		"   from tctg_cat_category\n"+
    		"  where cat_company_id = " + this.getCompanyId() + "\n" +
    		"    and cat_cat_tree_id = " + this.getId() + "\n" +
    		"    and cat_id in ( select chi_child_id \n" +
    		"                      from tctg_chi_category_hierarchy\n" +
    		"                     where chi_company_id = " + this.getCompanyId()+ "\n" + 
    		"                       and chi_cat_tree_id = " + this.getId()+ "\n" +
    		"                       and chi_parent_id in ( select chi_parent_id\n" +
    		"                                                from tctg_chi_category_hierarchy\n" +
    		"                                             connect by chi_company_id = " + this.getCompanyId() + "\n" + 
    		"                                                 and chi_cat_tree_id = " + this.getId()+ "\n" +
    		"                                                 and chi_child_id = prior chi_parent_id\n"+
    		"                                                 and chi_version_id <= " + this.getVersionId()+ "\n"+ 
    		"                                                 and chi_next_version_id >= " + this.getVersionId()+ "\n"+
    		"                                               start with chi_company_id = " + this.getCompanyId()+ "\n" +
    		"                                                 and chi_cat_tree_id = " + this.getId()+ "\n" + 
    		"                                                 and " + DelimitedStringTools.fixInStatementMaxExpression("chi_parent_id in", sIds, false) + "\n"+
		    "                                                 and chi_version_id <= " + this.getVersionId()+ "\n"+ 
    		"                                                 and chi_next_version_id >= " + this.getVersionId()+ "\n"+
    		"                                             ) \n" +
    		"                       and chi_version_id <= " + this.getVersionId() + "\n"+ 
    		"                       and chi_next_version_id >= " + this.getVersionId() + "\n"+
    		"                   union \n"+
    		"                    select chi_parent_id\n" +
    		"                      from tctg_chi_category_hierarchy\n" +
    		"                   connect by chi_company_id = " + this.getCompanyId() + "\n" +
    		"                       and chi_cat_tree_id = " + this.getId()+ "\n" + 
    		"                       and chi_child_id = prior chi_parent_id\n"+
    		"                       and chi_version_id <= " + this.getVersionId()+ "\n"+
    		"                       and chi_next_version_id >= " + this.getVersionId()+ "\n"+
    		"                     start with chi_company_id = " + this.getCompanyId()+ "\n"+
    		"                       and chi_cat_tree_id = " + this.getId()+ "\n" +
    		"                       and " + DelimitedStringTools.fixInStatementMaxExpression("chi_parent_id in", sIds, false) + "\n"+
		    "                       and chi_version_id <= " + this.getVersionId()+ "\n"+ 
    		"                       and chi_next_version_id >= " + this.getVersionId()+ "\n"+
    		"                   union\n"+
    		"                    select cat_id \n" +
    		"                      from tctg_cat_category\n" +
    		"                     where cat_company_id = " + this.getCompanyId() + "\n" +
    		"                       and cat_cat_tree_id = " + this.getId() + "\n" +
    		"                       and " + DelimitedStringTools.fixInStatementMaxExpression("cat_id in", sIds, false) + "\n"+
		    "                       and cat_version_id <= " + this.getVersionId()+ "\n"+ 
    		"                       and cat_next_version_id >= " + this.getVersionId()+ "\n"+
    		"                  ) \n" +
    		"    and cat_version_id <= " + this.getVersionId()+ "\n"+ 
    		"    and cat_next_version_id >= " + this.getVersionId()
    	);

    	// Rows come back as a string matrix, one row per category with the id first and the
    	// display name second.
    	values	= m_ctx.getDBContext().executeQuery(buf.toString());
    	
		return values;
	}
	
	public HashMap getAllCatIdLocaleDisplayNameFromCategory(Locale locale, String[] categoryIds)
	throws AustinException
	{
    	HashMap				hash;
    	StringBuffer		buf;
    	String				sIds;

    	sIds	= this.toCategoryIdList(categoryIds);

    	// Reads the locale-specific display-name attribute over the same set of categories as
    	// getAllCatIdNameFromCategory. Example: locale en_US reads csa_name
    	// locale_display_name_en_US, with any quote in the locale doubled.
    	buf = new StringBuffer(
    		"\n select csa_category_id,\n"+
    		"        csa_value\n"+
    		"   from tctg_csa_cat_sys_attr \n" +
    		"  where csa_company_id = " + this.getCompanyId() + "\n" +
    		"    and csa_cat_tree_id = " + this.getId() + "\n" +
			"    and csa_name = 'locale_display_name_" + StringUtils.replaceString(locale.toString(), "'", "''") + "' \n" +

    		"    and csa_category_id in ( select chi_child_id \n" +
    		"                               from tctg_chi_category_hierarchy \n" +
    		"                              where chi_company_id = " + this.getCompanyId()+ "\n" +
    		"                                and chi_cat_tree_id = " + this.getId()+ "\n" +

    		"                                and chi_parent_id in ( select chi_parent_id \n" +
    		"                                                         from tctg_chi_category_hierarchy \n" +
    		"                                                      connect by chi_company_id = " + this.getCompanyId()+ "\n" +
    		"                                                          and chi_cat_tree_id = " + this.getId()+ "\n" +
    		"                                                          and chi_child_id = prior chi_parent_id \n" +
    		"                                                          and chi_version_id <= " + this.getVersionId()+ "\n"+
    		"                                                          and chi_next_version_id >= " + this.getVersionId()+ "\n"+

    		"                                                        start with chi_company_id = " + this.getCompanyId()+ "\n" +
    		"                                                          and chi_cat_tree_id = " + this.getId()+ "\n" +
    		"                                                          and " + DelimitedStringTools.fixInStatementMaxExpression("chi_parent_id in", sIds, false) + "\n" +
	   		"                                                          and chi_version_id <= " + this.getVersionId()+ "\n" +
    		"                                                          and chi_next_version_id >= " + this.getVersionId()+ "\n" +
    		"                                                     ) \n" +

    		"                                and chi_version_id <= " + this.getVersionId() + "\n" +
    		"                                and chi_next_version_id >= " + this.getVersionId() + "\n" +
    		"                             union  \n" +
    		"                             select chi_parent_id \n" +
    		"                               from tctg_chi_category_hierarchy \n" +
    		"                            connect by chi_company_id = " + this.getCompanyId() + "\n" +
    		"                                and chi_cat_tree_id = " + this.getId()+ "\n" +
    		"                                and chi_child_id = prior chi_parent_id \n" +
    		"                                and chi_version_id <= " + this.getVersionId()+ "\n" +
    		"                                and chi_next_version_id >= " + this.getVersionId()+ "\n" +

    		"                              start with chi_company_id = " + this.getCompanyId()+ "\n" +
    		"                                and chi_cat_tree_id = " + this.getId()+ "\n" +
    		"                                and " + DelimitedStringTools.fixInStatementMaxExpression("chi_parent_id in", sIds, false) + "\n" +
	   		"                                and chi_version_id <= " + this.getVersionId()+ "\n" +
    		"                                and chi_next_version_id >= " + this.getVersionId()+ "\n" +
    		"                             union  \n" +
    		"                             select cat_id\n" +
    		"                               from tctg_cat_category\n" +
    		"                              where cat_company_id = " + this.getCompanyId()+ "\n" +
    		"                                and cat_cat_tree_id = " + this.getId()+ "\n" +
    		"                                and " + DelimitedStringTools.fixInStatementMaxExpression("cat_id in", sIds, false) + "\n" +
	   		"                                and cat_version_id <= " + this.getVersionId()+ "\n" +
    		"                                and cat_next_version_id >= " + this.getVersionId()+ "\n" +
    		"                           ) \n" +

    		"    and csa_version_id <= " + this.getVersionId() + "\n" +
    		"    and csa_next_version_id >= " + this.getVersionId()
    	);

		// HmIntStrProcessor turns the id and value rows into the returned map.
		hash = (HashMap)m_ctx.getDBContext().newQuery(buf.toString()).execute(HmIntStrProcessor.inst());
		
		return hash;
	}

	public String[][] getAllCategoryItemCountFromCategory(ISelection selection, String[] categoryIds, boolean addNonItemSuffix)
	throws AustinException
	{
		String[][]			values;
		StringBuffer		buf;
		String				catalogStr;
		String				sIds;
		String				suffix;

		suffix = "";
		if (true == addNonItemSuffix)
		{
			suffix = " || '_cat'";
		}

		sIds	= this.toCategoryIdList(categoryIds);
		// Counts item-to-category rows per category over the same set of categories. The company,
		// catalog and version come from the selection, not from this tree's browse version.
		buf = new StringBuffer(
			"\nselect  /*+ INDEX(TCTG_ICM_ITEM_CATEGORY_MAP ICTG_ICM_1) */               \n"+
	 		" icm_category_id" + suffix + ",\n count(1)\n from tctg_icm_item_category_map\n"+
	 		" where icm_company_id = " + selection.getCompanyId() + "\n"+
	 		" and icm_catalog_id = " + selection.getCatalogId() + "\n"+
	 		" and icm_cat_tree_id = " + this.getId()+ "\n"+
		    " and icm_version_id <= " + selection.getVersionId() + "\n"+ 
	 		" and icm_next_version_id >= " + selection.getVersionId() + "\n"
		);
			
		catalogStr = "";
		// A selection with id -1, or an entire-catalog selection, counts every item. Any other
		// selection restricts items to its own SQL.
		if (-1 != selection.getId() && (false == (selection instanceof EntireCatalogSelection)))
		{
			catalogStr = new StringBuffer(" and icm_item_id in ( ").append(selection.toSql()).append(" ) ").toString();
		}
		 		
		buf.append(catalogStr);	
		buf.append( 	 		
	 		"\n and icm_category_id in (\n"+
	 		" select                 \n"+
			" chi_child_id\n"+
			" from tctg_chi_category_hierarchy\n"+
			" where chi_company_id = " + selection.getCompanyId() + "\n"+
			" and chi_cat_tree_id = " + this.getId() + "\n"+
			" and chi_parent_id in (\n"+
			" select\n"+
			" chi_parent_id\n"+
			" from tctg_chi_category_hierarchy\n"+
			" connect by chi_company_id = " + selection.getCompanyId() + "\n"+
			" and chi_cat_tree_id = " + this.getId() + "\n"+
			" and chi_child_id = prior chi_parent_id\n"+
			" and chi_version_id <= " + selection.getVersionId() + "\n"+
			" and chi_next_version_id >= " + selection.getVersionId() + "\n"+
			" start with chi_company_id = " + selection.getCompanyId() + "\n"+
			" and chi_cat_tree_id = " + this.getId() + "\n"+
			" and " + DelimitedStringTools.fixInStatementMaxExpression("chi_parent_id in", sIds, false) + "\n"+
			" and chi_version_id <= " + selection.getVersionId() + "\n"+
			" and chi_next_version_id >= " + selection.getVersionId() + "\n"+
			" )\n" + 			
			" and chi_version_id <= " + selection.getVersionId() + "\n"+ 
			" and chi_next_version_id >= " + selection.getVersionId() + "\n"+
			" union\n"+
			" select\n"+
			" chi_parent_id\n"+
			" from tctg_chi_category_hierarchy\n"+
			" connect by chi_company_id = " + selection.getCompanyId() + "\n"+
			" and chi_cat_tree_id = " + this.getId() + "\n"+
			" and chi_child_id = prior chi_parent_id\n"+		
			" and chi_version_id <= " + selection.getVersionId() + "\n"+
			" and chi_next_version_id >= " + selection.getVersionId() + "\n"+
			" start with chi_company_id = " + selection.getCompanyId() + "\n"+
			" and chi_cat_tree_id = " + this.getId() + "\n"+
			" and " + DelimitedStringTools.fixInStatementMaxExpression("chi_parent_id in", sIds, false) + "\n"+
			" and chi_version_id <= " + selection.getVersionId() + "\n"+
			" and chi_next_version_id >= " + selection.getVersionId() + "\n"+			
			" union\n"+
			" select\n"+
			" cat_id\n"+
			" from tctg_cat_category\n"+
			" where cat_company_id = " + selection.getCompanyId() + "\n"+
			" and cat_cat_tree_id = " + this.getId() + "\n"+
			" and " + DelimitedStringTools.fixInStatementMaxExpression("cat_id in", sIds, false) + "\n"+
			" and cat_version_id <= " + selection.getVersionId() + "\n"+
			" and cat_next_version_id >= " + selection.getVersionId() + "\n"+			
			" )\n"+
	 		" group by icm_company_id, icm_catalog_id, icm_cat_tree_id, icm_category_id"
		);
		
		values = m_ctx.getDBContext().executeQuery(buf.toString());

		return values;
	}

	public String[][] getAllCategoryChildrenIdFromCategory(String[] categoryIds, boolean addNonItemSuffix)
	throws AustinException
	{
		String[][] 			values;
		StringBuffer		buf;
		String				sIds;
		String				suffix;

		suffix = "";
		if (true == addNonItemSuffix)
		{
			suffix = " || '_cat'";
		}

		sIds	= this.toCategoryIdList(categoryIds);
		// Returns parent and child id pairs whose parent is a listed id or one of its ancestors.
		// The join to the category table orders the rows by display name, ignoring case.
		buf 	= new StringBuffer(
			"\nselect                 \n"+
			" chi_parent_id" + suffix + ",\n"+
			" chi_child_id" + suffix + "\n"+
			" from tctg_chi_category_hierarchy chi1, tctg_cat_category\n"+
			" where chi1.chi_company_id = " + this.getCompanyId() + "\n"+
			" and chi1.chi_cat_tree_id = " +this.getId() + "\n"+
			" and chi1.chi_parent_id in (\n"+
			" select\n"+
			" chi_parent_id\n"+
			" from tctg_chi_category_hierarchy\n"+
			" connect by chi_company_id = " + this.getCompanyId() + "\n"+
			" and chi_cat_tree_id = " + this.getId() + "\n"+
			" and chi_child_id = prior chi_parent_id\n"+
		    " and chi_version_id <= " + this.getVersionId() + "\n"+ 
			" and chi_next_version_id >= " + this.getVersionId() + "\n"+
			" start with chi_company_id = " + this.getCompanyId() + "\n"+
			" and chi_cat_tree_id = " + this.getId() + "\n"+
			" and " + DelimitedStringTools.fixInStatementMaxExpression("chi_parent_id in", sIds, false) + "\n"+	
		    " and chi_version_id <= " + this.getVersionId() + "\n"+ 
			" and chi_next_version_id >= " + this.getVersionId() + "\n"+						
			" union\n"+
			" select\n"+
			" cat_id\n"+
			" from tctg_cat_category\n"+
			" where cat_company_id = " + this.getCompanyId() + "\n"+
			" and cat_cat_tree_id = " + this.getId() + "\n"+
			" and " + DelimitedStringTools.fixInStatementMaxExpression("cat_id in", sIds, false) + "\n"+
			" and cat_version_id <= " + this.getVersionId() + "\n"+
			" and cat_next_version_id >= " + this.getVersionId() + "\n"+
			" )\n"+
			" and cat_company_id = chi1.chi_company_id\n"+
			" and cat_cat_tree_id = chi1.chi_cat_tree_id\n"+
			" and cat_id = chi1.chi_child_id\n"+
			" and cat_version_id <= " + this.getVersionId() + "\n"+
			" and cat_next_version_id >= " + this.getVersionId() + "\n"+
		    " and chi_version_id <= " + this.getVersionId() + "\n"+ 
			" and chi_next_version_id >= " + this.getVersionId() + "\n"+
			" order by upper(cat_display_name)"
		);

		values = m_ctx.getDBContext().executeQuery(buf.toString());

		return values;
	}

	public ArrayList getHasCategoryChildrenFromCategory(String[] categoryIds, boolean addNonItemSuffix)
	throws AustinException
	{
		String[][] 			values;
		StringBuffer		buf;
		String				sIds;
		String				suffix;
		ArrayList 			rv;

		suffix = "";
		if (true == addNonItemSuffix)
		{
			suffix = " || '_cat'";
		}

		sIds	= this.toCategoryIdList(categoryIds);
		// Selects the distinct ids, from the same candidate set, that appear as a parent in at
		// least one hierarchy row at the browse version. In effect these are the candidates that
		// have children.
		buf 	= new StringBuffer(
			"\nselect                  distinct\n"+
			" chi_parent_id" + suffix + "\n"+
			" from tctg_chi_category_hierarchy\n"+
			" where chi_company_id = " +this.getCompanyId() + "\n"+
			" and chi_cat_tree_id = " +this.getId() + "\n"+
			" and chi_parent_id in (\n"+
			" select                 \n"+
			" chi_child_id\n"+
			" from tctg_chi_category_hierarchy\n"+
			" where chi_company_id = " +this.getCompanyId() + "\n"+
			" and chi_cat_tree_id = " +this.getId() + "\n"+
			" and chi_parent_id in (\n"+
			" select\n"+
			" chi_parent_id\n"+
			" from tctg_chi_category_hierarchy\n"+
			" connect by chi_company_id = " + this.getCompanyId() + "\n"+
			" and chi_cat_tree_id = " + this.getId() + "\n"+
			" and chi_child_id = prior chi_parent_id\n"+
		    " and chi_version_id <= " + this.getVersionId() + "\n"+ 
			" and chi_next_version_id >= " + this.getVersionId() + "\n"+
			" start with chi_company_id = " + this.getCompanyId() + "\n"+
			" and chi_cat_tree_id = " + this.getId() + "\n"+
			" and " + DelimitedStringTools.fixInStatementMaxExpression("chi_parent_id in", sIds, false) + "\n"+	
		    " and chi_version_id <= " + this.getVersionId() + "\n"+ 
			" and chi_next_version_id >= " + this.getVersionId() + "\n"+
			" )\n"+						
			" and chi_version_id <= " + this.getVersionId() + "\n"+ 
			" and chi_next_version_id >= " + this.getVersionId() + "\n"+
			" union\n"+
			" select\n"+
			" chi_parent_id\n"+
			" from tctg_chi_category_hierarchy\n"+
			" connect by chi_company_id = " + this.getCompanyId() + "\n"+
			" and chi_cat_tree_id = " + this.getId() + "\n"+
			" and chi_child_id = prior chi_parent_id\n"+
		    " and chi_version_id <= " + this.getVersionId() + "\n"+ 
			" and chi_next_version_id >= " + this.getVersionId() + "\n"+
			" start with chi_company_id = " + this.getCompanyId() + "\n"+
			" and chi_cat_tree_id = " + this.getId() + "\n"+
			" and " + DelimitedStringTools.fixInStatementMaxExpression("chi_parent_id in", sIds, false) + "\n"+	
		    " and chi_version_id <= " + this.getVersionId() + "\n"+ 
			" and chi_next_version_id >= " + this.getVersionId() + "\n"+						
			" union\n"+
			" select\n"+
			" cat_id\n"+
			" from tctg_cat_category\n"+
			" where cat_company_id = " + this.getCompanyId() + "\n"+
			" and cat_cat_tree_id = " + this.getId() + "\n"+
			" and " + DelimitedStringTools.fixInStatementMaxExpression("cat_id in", sIds, false) + "\n"+
			" and cat_version_id <= " + this.getVersionId() + "\n"+
			" and cat_next_version_id >= " + this.getVersionId() + "\n"+
			" )\n"+
			" and chi_version_id <= " + this.getVersionId() + "\n"+ 
			" and chi_next_version_id >= " + this.getVersionId()
		);

		values = m_ctx.getDBContext().executeQuery(buf.toString());
		rv = new ArrayList();
		// Only the first column is kept, so the list holds id strings, suffixed with "_cat" when
		// asked.
		for (int i=0; i<values.length; i++)
		{
			rv.add(values[i][0]);
		}

		return rv;
	}

	public ArrayList getCatIdsAtLevel(int level)
	throws AustinException
	{
		GenCtgCsaCatSysAttr[]		db_csa;
		ArrayList						result;
		int							i;

		// Reads the level system attribute at the browse version and returns matching category ids
		// as strings.
		db_csa	= GenCtgCsaCatSysAttrTable.getByCtrIdNameValue(
			m_ctx,
			this.getCompanyId(),
			this.getId(),
			CategoryAttributeEnum.LEVEL_ENUM.db,
			level + "",
			this.getVersionId(),
			this.getVersionId()
		);

		result = new ArrayList();
		for (i=0; i < db_csa.length; i++)
		{
			result.add(db_csa[i].getCategoryId() + "");
		}

		return result;
	}

	public int getId()
	{
		return this.m_db_ctr.getId();
	}
	
	/**
	 * Get Script Context type.
	 * @return the ScriptContextEnum.
	 */
	public ScriptContextEnum getScriptContextType()
	{
		return ScriptContextEnum.CURRENT_CATEGORY_TREE_ENUM;
	}
	
	public String getName()
	{
		return this.m_db_ctr.getName();
	}
	
	public String getCategoryTreeType()
	{
		return this.m_db_ctr.getType();
	}
	
	public CategoryTreeTypeEnum getCategoryTreeTypeEnum()
	{
		return CategoryTreeTypeEnum.getEnumFromDbName(this.m_db_ctr.getType());
	}

	public SessionBeanEnum getTypeEnum()
	{
		return SessionBeanEnum.CATTREE_ENUM;
	}
	

	public int getCompanyId()
	{
		return this.m_db_ctr.getCompanyId();
	}

	public AustinContext getContext()
	{
		return this.m_ctx;
	}

	public int getVersionId()
	{
		return this.m_browsing_version;
	}

	public HashMap getAttributes()
	{
		// Never returns null: an empty map is created and stored on first use.
		if (this.m_hmAttrib == null)
		{
			this.m_hmAttrib = new HashMap();
		}
		
		return this.m_hmAttrib;
	}

	public ISpec getSpec()
	throws AustinException
	{
		String				specId;
		int					iSpecId;
		
		specId = this.getAttributeValue(CategoryTreeAttributeEnum.SPEC_ID_ENUM.db);
		iSpecId = Checks.checkSpecId(specId);
		
		return m_ctx.getCatalogMgr().getSpecByIdVersion(iSpecId, this.getVersionId());
	}

	public String getAttributeValue(String key)
	throws AustinException
	{
		ArrayList		tmp;
		boolean			condition	= false;

		// Returns null when the key is absent. Example: ["a"] returns "a", while ["a","b"] or an
		// empty list fails the single-value assertion.
		tmp = (ArrayList)this.getAttributes().get(key);
		if (tmp != null)
		{
			if (tmp.size() == 1)
			{
				condition	= true;
			}

			Assertion.failIfNot(condition, m_ctx, ResourceList.CATEGORY_ERROR_TOO_MANY_VALUES_RETURNED, null);

			return (String)tmp.get(0);
		}

		return null;
	}

	public ArrayList getAttributeValues(String key)
	{
		ArrayList	tmp;

		// A present key returns the stored list itself, so edits to it change the attribute
		// without raising m_isDirty. An absent key returns a new empty list that is not stored.
		tmp = (ArrayList)this.getAttributes().get(key);
		if (tmp == null)
		{
			tmp = new ArrayList();
		}
		
		return tmp;
	}

	public boolean isLocked() throws AustinException
	{
		// Asks LockingContext whether a lock is held for this tree id under the category-tree lock
		// type.
		return LockingContext.isLocked(m_ctx, getId(), LockObjectEnum.CATEGORY_TREE_ENUM);
	}
	
	public boolean isModifiable()
	throws AustinException
	{
		boolean					condition;

		condition = false;
		// Modifiable means browsing the latest version and not locked; either failing check gives
		// false.
		if (this.isLatest() == true)
		{
			if (!this.isLocked())
			{
				condition = true;
			}
		}

		return condition;
	}

	public boolean itemsOnlyOnLeaves()
	{
		boolean	condition;
		
		condition = false;
		// Only the key's presence counts, so any stored value, even an empty list, turns the flag
		// on.
		if (this.getAttributes().get(CategoryTreeAttributeEnum. ITEMS_ONLY_ON_LEAVES_ENUM.db) != null)
		{
			condition = true;
		}
		
		return condition;
	}
	
	public boolean useCodeForAggSyn()
	{
		boolean	condition;
		
		condition = false;
		// Presence-only flag like itemsOnlyOnLeaves. It decides whether buildCategory and the
		// script helper look up code paths or name paths.
		if (this.getAttributes().get(CategoryTreeAttributeEnum.USE_CODE_FOR_AGG_SYN_ENUM.db) != null)
		{
			condition = true;
		}
		
		return condition;
	}

	//Inheritance related methods..

	public boolean hasInheritanceDefined()
 	{
	 	boolean	condition;
	 	
	 	condition = false;
		// Requires hasInheritanceDisabled to be false and the INHERITANCE_ON key to be present;
		// the stored value itself is not read.
		if (	(this.hasInheritanceDisabled() == false)
			&&  (this.getAttributes().get(CategoryTreeAttributeEnum.INHERITANCE_ON_ENUM.db) != null)
		)
		{
			condition = true;
		}
		
		return condition;
	}

	public void setObjectGroupId(int id)
	{
		// An id of -1 is ignored and leaves the row and the dirty flag unchanged.
		if (-1 != id)
		{
			this.m_db_ctr.setObjectGroupId(id);
			this.m_isDirty = true;
		}
	}
	
	public int getObjectGroupId() throws AustinException
	{
		return this.m_db_ctr.getObjectGroupId();
	}
	
	public void setName(String name) throws AustinException
	{
		// Only the character check runs here. Name uniqueness is checked in toDB add mode, not on
		// rename.
		if (StringUtils.checkValidChars(name) == false)
		{
			throw new AustinException(
				m_ctx.getMessage(		
					ResourceList.GENERIC_ERROR_INVALID_NAME,
					new String[] {
						"category tree",
						"[]{}:\\/\"'#@<>,*|"
					}
				)
			);
		}

		this.m_db_ctr.setName(name);
		this.m_isDirty = true;
	}
	
	public void setCategoryTreeType(String type)
	throws AustinException
	{
		boolean		bValidCategoryType	= false;

		// Only the plain tree type and the collaboration-area type are accepted; anything else
		// raises an error naming the type and the tree.
		if (type.equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db) == true)
		{
			bValidCategoryType	= true;
		}
		else if (type.equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db) == true)
		{
			bValidCategoryType	= true;
		}

		if (bValidCategoryType == false)
		{
			throw new AustinException(
				m_ctx.getMessage(ResourceList.CATALOG_ERROR_INVALID_CATEGORY_TYPE, 
					new String[] {type, this.getName()})
			);
		}

		this.m_db_ctr.setType(type);
		this.m_isDirty = true;		
	}
	
	public void setCategoryTreeTypeEnum(CategoryTreeTypeEnum typeEnum)
	throws AustinException
	{
		// Sets the type from the enum without the validation that setCategoryTreeType applies.
		this.m_db_ctr.setType(typeEnum.db);
		this.m_isDirty = true;
	}

	public void deleteAttribute(String key)
	{
		// The name-length cache is cleared before removal, so a deleted CATEGORY_NAME_MAX_LENGTH
		// is recomputed on the next read.
		this.clearAttributeCaches(key);
		this.getAttributes().remove(key);
		this.m_isDirty = true;
	}

	public void setAttributeValue(String key, String value)
	{
		ArrayList		tmp;

		// Any previous values are replaced by a single-element list.
		tmp = new ArrayList();
		tmp.add(value);
		this.setAttributeValues(key, tmp);
		this.m_isDirty = true;
	}

	private final void clearAttributeCaches(String key)
	{
		if (key != null)
		{
			// Only CATEGORY_NAME_MAX_LENGTH has a derived cache, so other keys leave the fields
			// unchanged.
			if (key.equals("CATEGORY_NAME_MAX_LENGTH") == true)
			{
				m_categoryNameMaxLength	= CATEGORY_NAME_MAX_LENGTH_UNINITIALIZED;
			}
		}
	}
	
	public void setAttributeValues(String key, ArrayList value)
	{
		this.clearAttributeCaches(key);
		this.getAttributes().put(key, value);
		this.m_isDirty	= true;
	}

	public void addToAttributeValues(String key, String value)
	{
		ArrayList		values;

		// The existing list is extended in place. Example: ["x"] plus "y" gives ["x","y"], while
		// adding "x" again changes nothing and leaves m_isDirty as it was.
		values	= (ArrayList)this.getAttributes().get(key);
		if (values == null)
		{
			values	= new ArrayList();
		}

		if (values.contains(value) == false)
		{
			values.add(value);
			this.setAttributeValues(key, values);
			this.m_isDirty	= true;
		}
	}	
	
	public void setAttributes(HashMap attributes)
	{
		// The caller's map is stored as given, so later edits the caller makes to it change this
		// tree's attributes.
		this.m_hmAttrib = attributes;
		this.m_isDirty  = true;
	}
	
	private final String[] filterScriptPathsForThisCtg(
		String[] scriptPaths
	) throws AustinException
	{
		IDoc		script;
		ArrayList	scriptNames;
		String		nameFromPath;
		String		ctgTreeId;

		scriptNames = new ArrayList();
		
		// A null or empty input gives an empty array rather than null.
		if (scriptPaths == null || scriptPaths.length == 0)
		{
			return (String []) scriptNames.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
		}
		
		for (int i = 0; i < scriptPaths.length; i++)
		{
			script =
				m_ctx.getDocStoreMgr().get(scriptPaths[i], true);
			
			ctgTreeId =
				script.getAttribute(DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db);
			// Keeps a script only when its tree-id attribute equals this tree's id; a non-numeric
			// attribute makes parseInt throw out of this method. Only the name part of the path is
			// kept.
			if (ctgTreeId != null && Integer.parseInt(ctgTreeId) == getId())
			{
				nameFromPath =
					StringUtils.getNameFromPath(scriptPaths[i]);
				scriptNames.add(nameFromPath);
			}
		}
		
		return (String []) scriptNames.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
	}

	public void setEntryBuildScript(String scriptName)
	{
		this.setAttributeValue(
			CategoryTreeAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db,
			scriptName
		);
	}

	public String getEntryBuildScriptName() throws AustinException
	{
		return this.getAttributeValue(
			CategoryTreeAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db
		);
	}

	public Script getEntryBuildScript() throws AustinException
    {
        String        scriptFile;
        String        contentPath;
        IDoc        scriptDoc;
        Script        script;

        scriptFile = this.getAttributeValue(
			CategoryTreeAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db
		);        
        
        // A missing or blank script name gives null without touching the document store.
        if (scriptFile == null || scriptFile.trim().length() == 0)
        {
            return null;
        }
        
        contentPath =
        	DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str
              + scriptFile;
    
        script = null;
        try
        {
            scriptDoc =
                m_ctx.getDocStoreMgr().get(contentPath, true);
            // Any failure while fetching or parsing the script is caught, and null is returned in
            // its place.
            script =
                Script.getScript(m_ctx, scriptDoc.getContentReader(), false);
        }
        catch (Exception ex)
        {
        }
        return script;
    }
	
	public String[] getScriptNames() throws AustinException
	{
		String[]	paths;

		paths = m_ctx.getDocStoreMgr().getSubTree(
				DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str
		);
		// The whole tree-scripts directory is listed and then narrowed to this tree. What is
		// returned are script names, not full paths.
		paths = this.filterScriptPathsForThisCtg(paths);

		for (int i = 0; i < paths.length; i++)
		{
			System.out.println(
				"CategoryTree scripts ["
					+ i + paths[i]
			);
		}
		
		return paths;
	}
	
	public Script getScript(CategoryTreeAttributeEnum ae)
	throws AustinException
	{
        String					scriptName;
        String					contentPath;
        IDoc        			scriptDoc;
        Script        			script;

        scriptName = this.getAttributeValue(ae.db);        
        
        if (scriptName == null || scriptName.trim().length() == 0)
        {
            return null;
        }
        
        // The entry-build script lives in its own directory, and every other script attribute
        // resolves under the tree-scripts directory.
        if (ae == CategoryTreeAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM)
        {
    	    contentPath =
	        	DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str
	              + scriptName;
        }
        else
        {	        
	        contentPath =
	    		DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str
	              + scriptName;
        }

        script = null;
        try
        {
            scriptDoc	= m_ctx.getDocStoreMgr().get(contentPath, true);
            script		= Script.getScript(m_ctx, scriptDoc.getContentReader(), false);
        }
        catch (Exception ex)
        {
        	// Any failure is rethrown as an AustinException whose message names the script.
        	throw new AustinException(
        		m_ctx.getMessage(
        			ResourceList.CATALOG_ERROR_SCRIPT_RETRIEVAL_FAILED_FOR_CATEGORY_TREE,
        			new Object[] {scriptName}
       			)
     		);
        }
		
		return script;
	}
	
	/**
	 * First returns system wide preview scripts and
	 * then returns category tree specific preview scripts.
	 */
	public String[] getPreviewScriptNames()
	throws AustinException
	{
		String[]		pathWithTreeId;
		String[]		pathWithSys;
		String[]		names;
		int				idPath;
		int				idSys;
		int				id;

		// The "-2" tree-id value selects the system-wide preview scripts, which come before this
		// tree's own ones.
		pathWithSys	= m_ctx.getDocStoreMgr().getDocsWithAttributes(
			DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str,
			new String[] {DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db},
			new String[] {"-2"}
		);

		pathWithTreeId	= m_ctx.getDocStoreMgr().getDocsWithAttributes(
			DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str,
			new String[] {DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db},
			new String[] {this.getId() + ""}
		);

		// idPath counts the system-wide names and fills the front of the array; idSys counts the
		// tree-specific names placed after them. Example: 2 system and 3 tree scripts give 5
		// names, the tree ones at indexes 2 to 4.
		idPath		= pathWithSys.length;
		idSys		= pathWithTreeId.length;
		
		names		= new String[idPath + idSys];

		for (id = 0; id < idPath; id++)
		{
			names[id]	= StringUtils.getNameFromPath(pathWithSys[id]);
		}

		for (id = 0; id < idSys; id++)
		{
			names[idPath + id]	= StringUtils.getNameFromPath(pathWithTreeId[id]);
		}

		return names;
	}


	public void setSpec(ISpec spec)
	{
		// Null removes the spec attribute. A spec carrying the table's default id leaves the
		// attribute as it was.
		if (spec == null)
		{
			this.deleteAttribute(CategoryTreeAttributeEnum.SPEC_ID_ENUM.db);
		}
		
		if (	(spec != null)
			&&	(spec.getId() != GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE)
		)
		{
			this.setAttributeValue(CategoryTreeAttributeEnum.SPEC_ID_ENUM.db, spec.getId() + "");
		}
	}

	public void itemsOnlyOnLeaves(boolean enforce)
	{
		if (enforce == true)
		{	
			// The key is stored as its own value, since readers check only that the key is
			// present.
			this.setAttributeValue(CategoryTreeAttributeEnum.ITEMS_ONLY_ON_LEAVES_ENUM.db,
				CategoryTreeAttributeEnum.ITEMS_ONLY_ON_LEAVES_ENUM.db);
		}
		else
		{
			this.deleteAttribute(CategoryTreeAttributeEnum.ITEMS_ONLY_ON_LEAVES_ENUM.db);
		}
	}
	
	public void useCodeForAggSyn(boolean enforce)
	{
		if (enforce == true)
		{	
			this.setAttributeValue(CategoryTreeAttributeEnum.USE_CODE_FOR_AGG_SYN_ENUM.db,
				CategoryTreeAttributeEnum.USE_CODE_FOR_AGG_SYN_ENUM.db);
		}
		else
		{
			this.deleteAttribute(CategoryTreeAttributeEnum.USE_CODE_FOR_AGG_SYN_ENUM.db);
		}
	}

	public void setInheritanceOption(boolean enforce)
	{
		if (enforce == true)
		{	
			// Stores "Y". hasInheritanceDefined checks only that the key exists.
			this.setAttributeValue(CategoryTreeAttributeEnum.INHERITANCE_ON_ENUM.db, "Y");
		}
		else
		{
			this.deleteAttribute(CategoryTreeAttributeEnum.INHERITANCE_ON_ENUM.db);
		}
	}

	public ICategory getCategoryByCodePath(String fullPath, String separator)
	throws AustinException
	{
		return this.getCategoryByCodePath(fullPath, separator, false);
	}

	public ICategory getCategoryByCodePath(String fullPath, String separator, boolean bCheckOut)
	throws AustinException
	{
		ICategory				result;
		String					sFullPath;
		GenCtgCfpCatFullPaths[] cfpList;

		result = null;
		// The caller's separator is swapped for the internal one before matching, both in the
		// queue and in the full-path table.
		sFullPath = StringUtils.replaceString(fullPath, separator, "\uf8ff");
		if ((result = this.getCategoryByPathInsideOfCategoriesToCommit(sFullPath, true)) == null)
		{
			cfpList = GenCtgCfpCatFullPathsTable.getByCtrIdTypeFullPath(
				m_ctx,
				this.getCompanyId(),
				this.getId(),
				CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db,
				sFullPath,
				this.getVersionId(),
				this.getVersionId()
			);
			if (cfpList != null && cfpList.length > 0)
			{
				// Only the first matching path row is used. Loading goes through getCategory, so
				// the invariance map and the commit queue still apply.
				result	= this.getCategory(cfpList[0].getCategoryId(), bCheckOut, false);
			}
		}

		return result;
	}

	public ICategory getCategoryByNamePath2(String fullPath, String separator)
	throws AustinException
	{
		ICategory				result;
		String					sFullPath;
		GenCtgCfpCatFullPaths[]	cfpList;

		result		= null;
		sFullPath	= StringUtils.replaceString(fullPath, separator, "\uf8ff");
		
		if	((result = this.getCategoryByPathInsideOfCategoriesToCommit(sFullPath, false)) == null)
		{
			cfpList = GenCtgCfpCatFullPathsTable.getByCtrIdTypeFullPath(
				m_ctx,
				this.getCompanyId(),
				this.getId(),
				CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db,
				sFullPath,
				this.getVersionId(),
				this.getVersionId()
			);
			
			if (cfpList != null && cfpList.length > 0)
			{
				// Unlike the code-path lookup, this variant always loads without checkout.
				result	= this.getCategory(cfpList[0].getCategoryId());
			}
		}

		return result;
	}	

	public int getCategoryIdByNamePath(String fullPath, String separator)
	throws AustinException
	{
		ICategory				category;
		String					sFullPath;
		GenCtgCfpCatFullPaths[]	cfpList;

		sFullPath	= StringUtils.replaceString(fullPath, separator, "\uf8ff");
		
		category	= this.getCategoryByPathInsideOfCategoriesToCommit(sFullPath, false);
		if	(category == null)
		{
			cfpList = GenCtgCfpCatFullPathsTable.getByCtrIdTypeFullPath(
				m_ctx,
				this.getCompanyId(),
				this.getId(),
				CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db,
				sFullPath,
				this.getVersionId(),
				this.getVersionId()
			);
			
			if (cfpList != null && cfpList.length > 0)
			{
				return cfpList[0].getCategoryId();
			}
			
			// Returns Checks.CATEGORY_ID_DEFAULT_VALUE when neither the queue nor the full-path
			// table knows the path; getCategoryByNamePath relies on that.
			return Checks.CATEGORY_ID_DEFAULT_VALUE;
		}
		
		return category.getId();
	}

	public ICategory getCategoryByNamePath(
		String		fullPath,
		String 		separator
	) throws AustinException
	{
		return this.getCategoryByNamePath(fullPath, separator, false);
	}

	public ICategory getCategoryByNamePath(
		String		fullPath,
		String		separator,
		boolean		bCheckOut
	) throws AustinException
	{
		ICategory		category;
		int				catId;

		catId	= this.getCategoryIdByNamePath(fullPath, separator);
		category	= null;
		if (catId != Checks.CATEGORY_ID_DEFAULT_VALUE)
		{
			// The id is passed through getCategory, so a queued category is returned from the
			// queue and not reloaded.
			category	= this.getCategory(catId, bCheckOut, false);
		}

		return category;
	}

	private final void deleteCategoryTree()
	throws AustinException
	{
		int				i;
		GenCtgFeeFeed[]	lf;
		GenCtgSynSyndication[]	ls;
		ISpec 			spec;
		INode			node;
		Iterator		iter;
		String			deleteCommand;
		String			seqName;

		this.setPercentCompleted(0);
		
		// Feeds and syndications bound to this tree are deleted first, before the category rows
		// they refer to.
		lf 	= GenCtgFeeFeedTable.getByCategoryTreeId(m_ctx, this.getCompanyId(), this.getId());
		for(i = 0; i < lf.length; i++)
		{
			Feed.deleteById(m_ctx, lf[i].getFeedId());
		}
			
		ls	= GenCtgSynSyndicationTable.getByCategoryTreeId(m_ctx, m_ctx.getCompanyId(), this.getId());
		for(i = 0; i < ls.length; i++)
		{
			Syndication.deleteById(m_ctx, ls[i].getSyndicationId());
		}
			
		// Every SEQUENCE-typed node in the tree's spec has a database sequence named by
		// buildAttributeSequenceName, and each is dropped here.
		spec = this.getSpec();
		if (null != spec)
		{
			Collection nodes = spec.getNodes().values();
			for(iter = nodes.iterator(); iter.hasNext();)
			{
				node = (INode)iter.next();
				if (BasicTypeEnum.SEQUENCE_ENUM == node.getAttrType() )
				{
					seqName = buildAttributeSequenceName(m_ctx.getCompanyId(), this.getId(), node.getId());
					deleteCommand = "drop sequence " + seqName; 
					try
					{		
						// A failed drop is swallowed, so one missing sequence does not stop the
						// delete.
						m_ctx.getDBContext().executeQuery(deleteCommand);
					}
					catch(AustinException ae)
					{
						// Not logged, as the sequence most likely
						// does not exist.
					}
				}
			}
		}

		// Remove Entry_PROC_RUN
		GenCtgEprEntryProcessorRunTable.delByContainerIdType(m_ctx, m_ctx.getCompanyId(), ContainerTypeEnum.CATEGORY_TREE_ENUM.db, getId());

		// Remove the category hierarchy
		GenCtgChiCategoryHierarchyTable.delByCatTreeId(m_ctx, this.getCompanyId(), this.getId());
		this.setPercentCompleted(10);

		// Remove ICM (Item Category Map) [ .. Remove Items.. ]
		GenCtgIcmItemCategoryMapTable.delByCatTreeId(m_ctx, this.getCompanyId(), this.getId());
		this.setPercentCompleted(50);

		// Remove the Categories
		GenCtgCatCategoryTable.delByCatTreeId(m_ctx, this.getCompanyId(), this.getId());
		this.setPercentCompleted(55);

		// Remove the object-stored attributes
		GenCtgCabCategoryAttributesTable.delByCatTreeId(m_ctx, this.getCompanyId(), this.getId());
		this.setPercentCompleted(70);

		// Remove the string attributes and full paths
		GenCtgCsaCatSysAttrTable.delByCatTreeId(m_ctx, this.getCompanyId(), this.getId());
		GenCtgCfpCatFullPathsTable.delByCatTreeId(m_ctx, this.getCompanyId(), this.getId());
		this.setPercentCompleted(80);

		// Remove Categories Attributes
		GenCtgCtaCategTreeAttributeTable.delByCatTreeId(m_ctx, this.getCompanyId(), this.getId());

		//Remove Secondary Spec Related mappings from
		//tctg_csm_category_spec_map.
		GenCtgCsmCategorySpecMapTable.delByCategoryTree(m_ctx, this.getId(), this.getCompanyId());

		// Remove the mapping if this category tree is the source
		GenCtgCcmCategoryCategoryMapTable.delBySrcCatTreeId(m_ctx, this.getCompanyId(), this.getId());
		this.setPercentCompleted(90);

		// Remove the mapping if this category tree is the destination
		GenCtgCcmCategoryCategoryMapTable.delByDstCatTreeId(m_ctx, this.getCompanyId(), this.getId());
		this.setPercentCompleted(92);

		// Remove Catalogs Attributes        
		GenCtgCaaCatalogAttributesTable.delByNameValue(m_ctx, this.getCompanyId(), CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, this.getId() + "");
		this.setPercentCompleted(95);

		// Remove the object itself
		GenCtgCtrCategoryTreeTable.delByCatTreeId(m_ctx, this.getId(), this.getCompanyId());
		this.setPercentCompleted(98);
		
		// Called with version 0, unlike rollbackToVersion, which passes the target version.
		QueryExec.rollbackVersionVerDel(m_ctx, this.getCompanyId(), 0, this.getId(),	this.getType());

		// Remove all the associated locks
		GenUtlLckLockTable.delByIdType(m_ctx, this.getId(), LockObjectEnum.CATEGORY_TREE_ENUM.db);
		
		// Remove the registered Inheritance rules for this category tree.
		m_ctx.getInheritanceRulesMgr().deleteRuleByCategoryTreeId(this.getId());
		this.setPercentCompleted(100);

		
	}

	public void rollbackToVersion(int rollback_version)
	throws AustinException
	{
		// Remove Category Hierarchy
		this.setPercentCompleted(0);
		
		// Each versioned table gets a delete step and then an update step against the target
		// version. Progress is reported after each one.
		QueryExec.rollbackVersionChiDel(m_ctx, this.getCompanyId(), 
			rollback_version, this.getId());
		this.setPercentCompleted(5);

		// Rollback any recent updates on Category Hierarchy
		QueryExec.rollbackVersionChiUpd(m_ctx, this.getCompanyId(), 
			rollback_version, this.getId());
		this.setPercentCompleted(7);
			
		// Remove the Categories
		QueryExec.rollbackVersionCatDel(m_ctx, this.getCompanyId(), 
			rollback_version, this.getId());
		this.setPercentCompleted(10);

		// Rollback any recent updates on Categories
		QueryExec.rollbackVersionCatUpd(m_ctx, this.getCompanyId(), 
			rollback_version, this.getId());		
		this.setPercentCompleted(13);
			
		// Remove the object-stored attributes
		QueryExec.rollbackVersionCabDel(m_ctx, this.getCompanyId(), 
			rollback_version, this.getId());
		this.setPercentCompleted(20);

		// Rollback any recent updates on object-stored attributes
		QueryExec.rollbackVersionCabUpd(m_ctx, this.getCompanyId(), 
			rollback_version, this.getId());		
		this.setPercentCompleted(30);

		// Remove the string attributes
		QueryExec.rollbackVersionCsaDel(m_ctx, this.getCompanyId(), 
			rollback_version, this.getId());
		this.setPercentCompleted(31);

		// Rollback any recent updates on string attributes
		QueryExec.rollbackVersionCsaUpd(m_ctx, this.getCompanyId(), 
			rollback_version, this.getId());		
		this.setPercentCompleted(32);

		//Rollback Secondary Spec Related mappings from
		//tctg_csm_category_spec_map.
		QueryExec.rollbackVersionCsmDel(m_ctx,rollback_version, this.getId(), this.getCompanyId());
		this.setPercentCompleted(33);

		//Rollback Secondary Spec Related updates  from
		//tctg_csm_category_spec_map.
		QueryExec.rollbackVersionCsmUpd(m_ctx,rollback_version, this.getId());
		this.setPercentCompleted(34);

		//Rollback Full Path equivalent of a category.
		QueryExec.rollbackVersionCfpDel(m_ctx, this.getCompanyId(), 
			rollback_version, this.getId());		
		this.setPercentCompleted(36);
		
		QueryExec.rollbackVersionCfpUpd(
			m_ctx,
			this.getCompanyId(), 
			rollback_version, 
			this.getId()
		);		
		this.setPercentCompleted(38);

		// Remove Category Tree Attributes
		QueryExec.rollbackVersionCtaDel(m_ctx, this.getCompanyId(), 
			rollback_version, this.getId());
		this.setPercentCompleted(40);

		QueryExec.rollbackVersionCtaUpd(m_ctx, this.getCompanyId(),
			rollback_version, this.getId());
		this.setPercentCompleted(42);
		
		// Remove the mapping if this category tree is the source
		QueryExec.rollbackVersionCcmSrcDel(m_ctx,this.getCompanyId(),
			rollback_version, this.getId());
		this.setPercentCompleted(45);

		// Remove the mapping if this category tree is the destination
		QueryExec.rollbackVersionCcmDstDel(m_ctx,this.getCompanyId(),
			rollback_version, this.getId());
		this.setPercentCompleted(48);

		// Rollback the base table
		QueryExec.rollbackVersionVerDel(m_ctx, this.getCompanyId(), 
			rollback_version, this.getId(), this.getType());
		this.setPercentCompleted(50);

		//Delete duplicated rows from TCTG_ICM_ITEM_CATEGORY_MAP.
		String deleteSql =
			  "\n"
			+ "DELETE\n"
			+ "  FROM TCTG_ICM_ITEM_CATEGORY_MAP T1\n"
			+ " WHERE ICM_VERSION_ID > " + rollback_version + "\n"
			+ "   AND ICM_CAT_TREE_ID = " + this.getId() + "\n"
			+ "   AND ICM_COMPANY_ID = " + this.getCompanyId() + "\n"
			+ "   AND EXISTS (SELECT 1 \n"
			+ "                 FROM TCTG_ICM_ITEM_CATEGORY_MAP T2 \n"
			+ "                WHERE T1.ICM_ITEM_ID = T2.ICM_ITEM_ID \n"
			+ "                  AND T1.ICM_CAT_TREE_ID = T2.ICM_CAT_TREE_ID \n"
			+ "                  AND T1.ICM_CATALOG_ID = T2.ICM_CATALOG_ID \n"
			+ "                  AND T1.ICM_CATEGORY_ID = T2.ICM_CATEGORY_ID \n"
			+ "                  AND T1.ICM_NEXT_VERSION_ID = T2.ICM_NEXT_VERSION_ID \n"
			+ "                  AND T1.ROWID > T2.ROWID \n"
			+ "              )";
		// Removes rows newer than the target that exactly repeat another row's item, tree,
		// catalog, category and next version. Within each repeated group, the rows with the larger
		// ROWID are deleted and one copy survives.
		m_ctx.getDBContext().executeUpdate(deleteSql);

		//Reassign item mappings newer than the rollback version whose
		//category no longer exists to category -3.
		String updateSql =
			  " update tctg_icm_item_category_map\n"
			+ " set icm_category_id =-3 \n"
			+ " where icm_company_id = " + this.getCompanyId() + " \n"
			+ " and icm_cat_tree_id = " + this.getId() + " \n"
			+ " and icm_version_id > " + rollback_version + " \n"
			+ " and icm_version_id <= icm_next_version_id \n"
			+ "     and not exists (select 1 from tctg_cat_category  \n"
			+ "                     where cat_company_id = " + this.getCompanyId() + " \n"
			+ "                     and cat_cat_tree_id = " + this.getId() + " \n"
			+ "                     and cat_id = icm_category_id \n"
			+ "                     and cat_version_id <= icm_next_version_id \n"
			+ "                     and cat_next_version_id >= icm_version_id \n"
			+ "                     and cat_version_id <= cat_next_version_id) \n";
		// A category counts as existing when one of its rows has a version range that overlaps the
		// map row's range.
		m_ctx.getDBContext().executeUpdate(updateSql);

		//Removing all locks against this category tree.
		ILockingContext sCtx = m_ctx.getDBContext().getLockingContext();
		// All locks on this tree are released once the rollback has run.
		sCtx.cleanUpForEntity(LockObjectEnum.CATEGORY_TREE_ENUM, getId());
		this.setPercentCompleted(100);
	}

	public int getPercentCompleted()
	{
		return this.percentCompleted;
	}
	
	private final void setPercentCompleted(int percent)
	{
		this.percentCompleted = percent;
		// Every change is also reported to the context's schedule performance log.
		this.m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(this.percentCompleted);
	}

	private final static String buildAttributeSequenceName(
		int companyId,
		int ctrId,
		int nodId
	)
	{
		// Example: company 1, tree 7, node 42 give the sequence name "t1_7_42".
		return "t" + companyId + '_' + ctrId + '_' + nodId;
	}

	public static void main(String[] args)
	{
		AustinContext 			ctx = new AustinContext();
		ICategoryTree 			ctgTreeObj 	= null;
		ICategory				cat;
		IEntry					ent;

		try
		{
    		// Initialization errors are swallowed, so the run continues with the
    		// default-constructed context.
    		ctx	= AustinContext.getInitializedContext(
				"trigo",
				"Admin"
			);

 		}
		catch(Exception e)
		{
		}		
    
    	ctx.getDBContext().useTransaction();

    	try
    	{
    		// Runs against company 1, loads the tree named "SaveSpace", creates a category in
    		// memory without calling toDB, and prints it with its original entry.
    		ctx.getSecurityContext().setEffCmpUsingId(1);

	  		ctgTreeObj =  ctx.getCatalogMgr().getCategoryTreeByName("SaveSpace");
	  		cat	= ctgTreeObj.newCategory("FOO BAR");

	  		System.out.println(" 26 [CategoryTree.java] cat -> " + cat);
	  		ent	= cat.getOriginalEntry();
	  		System.out.println(" 27 [CategoryTree.java] orig -> " + ent);
  		}
  		catch (Exception e)
	    {
  			e.printStackTrace();
  			// On any failure the transaction is rolled back. The finally block then cleans up and
  			// ends the JVM.
  			ctx.getDBContext().rollback();
	    }
	    finally
	    {
	    	ctx.getDBContext().cleanUp();
	    	System.exit(0);
	    }
  	
    }

	public static void printUsage(int errCode)
	{
		System.out.println("Usage:\n-category_tree_name=ctr -category_path=path -company_code=cmp\n--help");
		// Prints the option summary and exits the JVM with the given code.
		System.exit(errCode);
		
	}
    
    public ArrayList getSecondaryNodes() throws AustinException
    {
    	return this.getOrderedSecondaryNodes();
    }
    
    public ArrayList getOrderedSecondaryNodes()
    throws AustinException
    {
        String[][]            secSpecIds;
        ArrayList           resultNodes;
        ISpec               secSpec;
        
        resultNodes             = new ArrayList();
    
        secSpecIds = this.getSecondarySpecs();
        if(secSpecIds != null) 
        {
        	// A set removes repeated spec ids before they are bulk-loaded at the browse version.
        	// The specs are then fetched one by one in the order of getSecondarySpecs.
        	Set ids = new HashSet();
        	for (int i = 0; i < secSpecIds.length; i++)
        	{
        		ids.add(Checks.checkSpecId(secSpecIds[i][0]) + "");
			}
        	m_ctx.getCatalogMgr().bulkGetSpecs(ids, this.getVersionId());
        	
            for(int i = 0; i < secSpecIds.length; i++)
            {
                int specId = Checks.checkSpecId(secSpecIds[i][0]);
                secSpec = m_ctx.getCatalogMgr().getSpecById(specId);
                // A spec id that resolves to null adds no nodes.
                if (secSpec != null)
                {
                    resultNodes.addAll(secSpec.getOrderedNodeList());
                }
            }
        }
        
        return resultNodes;
    }
        
	public SelectFromWhere getCategorySecondaryAttributesQuery(ArrayList attrTypes) throws AustinException
	{
		SelectFromWhere					query;
		String							whereClause;
		SchemaFacetEnum					schemaAttrEnum;
		String							columns;
		StringBuffer				    sb1;
		StringBuffer				    sb2;	

		columns = 	"\n        nod_id, \n" +
					"        spc_name, \n" +
					"        nod_name, \n" +
					"        noa_name, \n" +
					"        noa_value, \n" +
					"        nod_spec_id, \n" +
					"        ctr_id , \n" +
					"        ctr_name ";
		
		// The list starts with an empty literal so the IN clause is never empty. Example: types
		// [A, null, B] give '', 'A', 'B'; null entries are skipped.
		sb1	= new StringBuffer("''");
		for (int i=0; i < attrTypes.size(); i++)
		{
			schemaAttrEnum = (SchemaFacetEnum)attrTypes.get(i);
			if (schemaAttrEnum != null)
			{
				sb1.append(", '" + schemaAttrEnum.db + '\'');
			}
		}
		
        // The inline view picks the specs named by categories' spec-id system attributes at the
        // browse version, each paired with this tree's id and name.
        sb2	                = new StringBuffer(
                                "\n"+
                                "        tctg_nod_node, \n"+
                                "        tctg_noa_node_attributes, \n"+
                                "        tctg_noh_node_hierarchy, \n"+
                                "        (select \n"+
                                "         spc_name, \n"+
                                "         spc_id, \n"+
                                "         ctr_name, \n"+
                                "         ctr_id \n"+
                                "         from tctg_spc_specification, \n"+
                                "              tctg_ctr_category_tree \n"+
                                "         where ctr_id = "+ this.getId() + "\n"+
                                "           and to_char(spc_id) in \n"+
                                "           (select csa_value \n"+
                                "              from tctg_csa_cat_sys_attr \n"+
                                "              where csa_name = '"+ CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db +"'\n"+
		                        "                and csa_cat_tree_id = ctr_id \n"+
								"                and csa_version_id <= "+ this.getVersionId() +"\n"+
								"                and csa_next_version_id >= "+ this.getVersionId() +"\n"+
                                "            ) group by spc_name, spc_id, ctr_name, ctr_id\n"+
                                "        ) "
		);
		
    	whereClause = "\n"+
    				  "        noh_spec_id = spc_id \n"+
    				  "    and noh_child_node_id = nod_id \n"+
    				  "    and nod_type = '"+ NodeTypeEnum.ATTRIBUTE_ENUM.db +"' \n"+
    				  "    and noa_spec_id = nod_spec_id \n"+
    				  "    and noa_node_id = nod_id \n"+
    				  "    and nod_version_id <= "+ this.getVersionId() + "\n"+
					  "    and nod_next_version_id >= "+ this.getVersionId() +"\n"+
					  "    and noh_version_id <= "+ this.getVersionId() + "\n"+
					  "    and noh_next_version_id >= "+ this.getVersionId() +"\n"+
					  "    and noa_version_id <= "+ this.getVersionId() + "\n"+
					  "    and noa_next_version_id >= "+ this.getVersionId() +"\n"+
					  "    and noa_name in ( " + sb1 + " ) \n"+
					  "  order by spc_name, nod_name ";

		query               = new SelectFromWhere(columns, sb2.toString(), whereClause);
	    logger.debug("category secondary spec get query is [" + query.getQuery() + ']');
    		
    	return query;
	}
	
    public ArrayList getSecondaryAttributeIds() throws AustinException
    {
    	// The result is cached in the session's short-term cache under this name plus the tree
    	// name, and timed by the performance log.
    	String				iterationName						= "CategoryTree::getSecondaryAttributeIds";
    	m_ctx.getPerfLog().beginIteration(iterationName);
        String              resultKey;
        ArrayList           resultList;
        
        resultKey = iterationName + "::" + this.getName();
        
        resultList = (ArrayList)m_ctx.getSessionContext().getFromShortTermCache(resultKey);
        if (resultList == null)
        {
        	resultList  = new ArrayList();
            StringBuffer sb = new StringBuffer();
            sb.append(
        			  "\n" +
        			  "select noh_child_node_id\n" +
        			  "  from tctg_noh_node_hierarchy\n"+
        			  "  where noh_spec_id in \n"+
        			  "        (select \n"+
        			  "         spc_id \n"+
        			  "         from tctg_spc_specification, \n"+
        			  "              tctg_ctr_category_tree \n"+
        			  "         where ctr_id = "+ this.getId() + "\n"+
        			  "           and to_char(spc_id) in \n"+
        			  "           (select csa_value \n"+
        			  "              from tctg_csa_cat_sys_attr \n"+
        			  "              where csa_name = '"+ CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db +"'\n"+
		              "                and csa_cat_tree_id = ctr_id \n"+
					  "                and csa_version_id <= "+ this.getVersionId() +"\n"+
					  "                and csa_next_version_id >= "+ this.getVersionId() +"\n"+
        			  "            )\n"+
        			  "          )\n"+
					  "    and noh_version_id <= "+ this.getVersionId() + "\n"+
					  "    and noh_next_version_id >= "+ this.getVersionId()
            );

            String[]	ids;
            ids    =
                (String[]) m_ctx.getDBContext().newQuery(sb.toString()).execute(String1DProcessor.inst());
            for(int i = 0; i < ids.length; i++)
            {
            	// Each id is stored as a string.
            	resultList.add(ids[i] + "");
            }
    
            m_ctx.getSessionContext().putInShortTermCache(resultKey, resultList);
        }
        m_ctx.getPerfLog().endIteration(iterationName);
        return resultList;
    }
    
    public ArrayList getSecondaryAttributeStandAloneNodes() throws AustinException
    {
    	String				iterationName						= "CategoryTree::getSecondaryAttributeStandAloneNodes";
    	String				resultKey;
    	ArrayList			resultNodes;
    	String				query;
    	
        resultKey	= iterationName + "::" + this.getName();
    	m_ctx.getPerfLog().beginIteration(iterationName);
    	resultNodes	= (ArrayList)m_ctx.getSessionContext().getFromShortTermCache(resultKey);
    	
		if (resultNodes == null)
		{
	        // Runs getCategorySecondaryAttributesQuery for the attribute types CategorySpecAttrib
	        // asks for. Its processor turns the rows into the cached node list.
	        query		= this.getCategorySecondaryAttributesQuery(CategorySpecAttrib.attributesToRetrieve()).getQuery();
			resultNodes	= (ArrayList)
				m_ctx.getDBContext().newQuery(query).execute(CategorySpecAttrib.inst(this));
			
			m_ctx.getSessionContext().putInShortTermCache(resultKey, resultNodes);
		}

    	m_ctx.getPerfLog().endIteration(iterationName);
    	return resultNodes;
    }
	
    public String[][] getSecondarySpecs()
	throws AustinException
    {
    	String					iterationName				= "CategoryTree::getSecondarySpecs";
    	StringBuffer            sb;
		m_ctx.getPerfLog().beginIteration(iterationName);
		String					resultKey;
		String[][]				values;

		resultKey	= iterationName + "::" + this.getName();
		values		= (String[][])m_ctx.getSessionContext().getFromShortTermCache(resultKey);
		
		if (values	== null)
		{
            sb	= new StringBuffer();
            // Returns the distinct spec ids referenced by category spec-id system attributes,
            // filtered by the context's company and the browse version.
            sb.append(
           		  "\n"+ 
           		  " select distinct csa_value \n"+
           		  "   from tctg_csa_cat_sys_attr \n"+
           		  "  where csa_company_id = " + m_ctx.getCompanyId() + "\n"+
           		  "    and csa_cat_tree_id = " + this.getId() + "\n"+
           		  "    and csa_name = '"+ CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db +"'\n"+
           		  "    and csa_version_id <= "+ this.getVersionId() + "\n"+
           		  "    and csa_next_version_id >= "+ this.getVersionId() 
            );           		  

            logger.debug("category tree secondary spec get query is [" + sb + ']');

            values	= m_ctx.getDBContext().executeQuery(sb.toString());
            m_ctx.getSessionContext().putInShortTermCache(resultKey, values);
		}

		m_ctx.getPerfLog().endIteration(iterationName);

		return values;
    }
    
    public ArrayList getMappedCategoryTreeList()
	throws AustinException
    {
    	         
        String[][]              values;
        ArrayList           	result;
		ICategoryTree			mCtr;

		// Each destination tree this tree maps to as a source is loaded at this tree's browse
		// version.
		values = QueryExec.getCcmBySrcCtrId(
            m_ctx, 
			m_ctx.getCompanyId(), 
			this.getId(),
            this.getVersionId(),
            this.getVersionId()
		);	

        result = new ArrayList();
                   
        for (int i=0; i < values.length; i++)
        {
			mCtr	=
				m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(
					Checks.checkCategoryTreeId(values[i][0]),
					this.getVersionId()
				);
            result.add(mCtr);
        }

        return result;
    }


	public ICategoryTreeMap getCategoryTreeMap(
		ICategoryTree		dstCtr
	) throws AustinException
	{
		ICategoryTreeMap		map;
		String					key;

		// Example: destination tree 15 gives key "15_999999999". Only maps under such keys are
		// written by commitCategoryTreeMaps.
		key	= this.getKeyForCategoryTreeMap(dstCtr, 999999999);

		map	= (ICategoryTreeMap)m_hmCategoryTreeMaps.get(key);
		if (map == null)
		{
			map	= CategoryTreeMap.getMap(
				m_ctx, this, dstCtr, 999999999
			);
			m_hmCategoryTreeMaps.put(key, map);
		}

		return map;
	}

	public ICategoryTreeMap getCategoryTreeMapByVersion(
		ICategoryTree		dstCtr,
		int					map_version
	) throws AustinException
	{
		ICategoryTreeMap		map;
		String					key;
		
		// Other versions get their own cache entries, so loading one version never replaces the
		// map used for writing.
		key	= this.getKeyForCategoryTreeMap(dstCtr, map_version);

		map	= (ICategoryTreeMap)m_hmCategoryTreeMaps.get(key);
		if (map == null)
		{
			map	= CategoryTreeMap.getMap(
				m_ctx,
				this,
				dstCtr,
				map_version
			);
			m_hmCategoryTreeMaps.put(key, map);
		}

		return map;
	}

	private final String getKeyForCategoryTreeMap(
		ICategoryTree		dstCtr,
		int					versionId
	)
	{
		return dstCtr.getId() + "_" + versionId;
	}

	private final GenCtgCaaCatalogAttributes[] 
	getCatalogsWithThisCategoryTreeAsCategoryTree(boolean bPrimaryCtrTest) 
		throws AustinException
	{
		String						attributeName;
	    GenCtgCaaCatalogAttributes[]	db_attrs;
	    
		// The flag chooses between the primary-tree and the secondary-tree catalog attribute. The
		// attribute rows are read at version 999999999 for both bounds.
		if(bPrimaryCtrTest == true)
		{	
			attributeName = CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db;
		}
		else
		{
			attributeName = CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db;
		}

		db_attrs = 
			GenCtgCaaCatalogAttributesTable.getByNameValueVersion(
				m_ctx, 
				m_ctx.getCompanyId(),
				attributeName, 
				this.getId() + "", 
				999999999,
				999999999
		);
		
		return db_attrs;
	}
	
	/**
	* This method can be called prior to calling toDB with delete 
	* operation to see if this category tree can be deleted or not.
	* If a category tree is being used as primary/secondary category 
	* tree for a catalog, then it cannot be deleted.
	* 
	* @return String : A detailed message containing the category
	*                  tree names and their linking datails if this 
	* 				  category tree cannot be deleted. Returns null
	*                 if this tree can be deleted. 
	* 
	* @param mode : value of 1 means, the message format 
	*				is for HTML. Any other value means
	*                details can have normal plain text format.
	*                
	*/	 
	public String checkIfCanDelete(int mode) throws AustinException
	{
		StringBuffer                            sb;
		
		sb = new StringBuffer();
	    GenCtgCaaCatalogAttributes[]			db_cas1;
	    GenCtgCaaCatalogAttributes[]			db_cas2;
	    
	    db_cas1 = this.getCatalogsWithThisCategoryTreeAsCategoryTree(true);
	    db_cas2 = this.getCatalogsWithThisCategoryTreeAsCategoryTree(false);

	    // A link to any catalog blocks the delete. The message lists every linked catalog, primary
	    // links first.
	    if(db_cas1.length > 0 || db_cas2.length > 0)
	    {
	    	sb.append("Cannot delete a category tree which is the primary or secondary category tree of a catalog.  Please delete the catalogs first.");
	    	if(mode == 1)
	    		sb.append("<br>");
	    	sb.append("This category tree is the primary or secondary category tree for the catalog(s):");
	    	concatCatalogNamesForCheckDeleteMessage(db_cas1, sb);
	    	concatCatalogNamesForCheckDeleteMessage(db_cas2, sb);
	    	if(mode == 1)
	    		sb.append(".<br>");
	    	return sb.toString();
	    }
	    
	    // Collaboration areas using the tree also block the delete, with a separate message.
	    ICollaborationArea[]	collAreas	= this.getCollaborationAreas();
	    if (collAreas != null && collAreas.length > 0)
	    {
	    	if(mode == 1)
	    		sb.append("<font color='DD0000'><b>&nbsp;");
	    
	    	sb.append("ATTENTION!!! Following collaboration area(s) are using this category tree:");
			if (mode == 1)
			{
				sb.append("<br>");
			}
			else
			{
				sb.append("\n");
			}

	    	sb.append("Please delete these collaboration area(s) before deleting this category tree.");
			if (mode == 1)
			{
				sb.append("<br></b></font>");
				sb.append("<font color='000000'>");
			}


		    for (int id = 0; id < collAreas.length; id++)
		    {
		    	// The first name is preceded by a newline and each later one by "<br>", whatever
		    	// the mode.
		    	if (id > 0)
			    {
		    		sb.append("<br>");
		    	}
		    	else
		    	{
		    		sb.append("\n");
		    	}
				sb.append(collAreas[id].getName());
				if (mode == 1)
				{
					sb.append("</b></font><br>");
				}
		    }
		    
	    	return sb.toString();
	    }

	    return null;	    
	}
	
	private final void concatCatalogNamesForCheckDeleteMessage(GenCtgCaaCatalogAttributes[] db_attrs, 
	StringBuffer sb) throws AustinException
	{
		ICatalog 							catalog;
		
		for (int i=0; i < db_attrs.length; i++)
        {			
            catalog = m_ctx.getCatalogMgr().getCatalogById(db_attrs[i].getCatalogId());
            // Names are separated by ", ". Each catalog is looked up by the id on its attribute
            // row.
            if(i > 0)
            	sb.append(", ");
			sb.append(catalog.getName());
        }
	}
	
	public String toString()
	{
		// Example: "category tree 'Shoes' (id=7)".
		return
				"category tree '"
			+	this.getName()
			+	"' (id="
			+	this.getId()
			+	')';
	}

	public void enforceGetCategoryByIdInvariance()
	{
		// One-way switch; nothing in this class turns invariance off again.
		m_bGetCategoryByIdInvariance = true;
	}

	void addToCategoriesToCommit(
		ICategory		cat
	)
	{
		// Read-only trees ignore the call, so their categories are never queued.
		if ((isReadOnly() == true))
		{
		  	return;
		}

		if (m_bGetCategoryByIdInvariance == true)
		{
			m_hmCatIdCatObj.put(cat.getId() + "", cat);
		}
	
		// Queuing the same id again replaces the earlier object under that key.
		m_categories_to_commit.put(cat.getId() + "", cat);
	}
	
	void removeFromCategoriesToCommit(
		ICategory		cat
	)
	{
		// Removes the queued entry, if any, under the id's decimal string.
		m_categories_to_commit.remove(cat.getId() + "");
	}

	boolean isCategoryToCommit(
		int			id
	)
	{
		return m_categories_to_commit.containsKey(id + "");
	}		

	ICategory getFromCategoriesToCommit(
		int			id
	)
	{
		return (ICategory)m_categories_to_commit.get(id + "");
	}
	
	public IQuery getSecondarySpecIdsQuery()
	throws AustinException
	{
		StringBuffer        				sb;
		IQuery								query;

		// Same spec-id selection as getSecondarySpecs, but without a company filter. The query is
		// returned unexecuted and uncached.
		sb	= new StringBuffer(
			"\n" +
			"select distinct csa_value \n" +
			"   from tctg_csa_cat_sys_attr \n" +
			"   where csa_name = '"
			+	CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db
			+	"'\n" +
			"     and csa_cat_tree_id = "
			+	this.getId()
			+	"\n" +
			"     and csa_version_id <= "
			+	this.getVersionId()
			+	"\n" +
			"     and csa_next_version_id >= "
			+	this.getVersionId()
		);
		
		query	= m_ctx.getDBContext().newQuery(sb.toString());

		return query;
	}

	public String getNodeIdColumnName()
	{
		// Category attribute rows hold their node reference in the cab_node_id column, the same
		// column getCategorySetByAttributeValue filters on.
		return "cab_node_id";
	}

	public CategoryTree(
		AustinContext		ctx
	)
	{
		// initFields must run before _init, because it sets the defaults that the rest of the
		// class relies on.
		initFields();

		this._init(ctx);
	}

	public CategoryTree(
		AustinContext			ctx,
		GenCtgCtrCategoryTree	db_ctr,
		int						iVersionId
	) throws AustinException
	{
		boolean	condition;
		
		initFields();
		
		condition	= false;
		if (db_ctr != null)
		{
			condition	= true;
		}
		
		// A null row fails the not-found assertion, whose message argument is "null ctr".
		Assertion.failIfNot(condition, ctx,
			ResourceList.CATEGORY_ERROR_CATEGORY_TREE_NOT_FOUND, new Object[]{"null ctr"});

		this._init(ctx);
		
		// The version is set before getAttributesFromDB, which loads the attribute rows visible at
		// it.
		this.m_browsing_version	= iVersionId;
		
		this.getAttributesFromDB(db_ctr);
	}

	/**
	 * Holds the resolved Class. The static block fills it on first use through classForName.
	 */
	static Class categoryTreeClass;

	static Class classForName(String className, boolean array)
	{
		try
		{
			// Loads the class by its descriptor string. When array is false it returns the array's
			// component type, so the static block gets CategoryTree's own class.
			Class c = Class.forName(className);
	
			if (!array)
			{
	  			c = c.getComponentType();
			}
	
			return c;
		}
	
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
	
			// A missing class becomes a NoClassDefFoundError carrying the original message.
			throw new NoClassDefFoundError(message);
		}
	}

	private final void initFields()
	{
		m_categoryNameMaxLength	= CATEGORY_NAME_MAX_LENGTH_UNINITIALIZED;
		
		// Browse version 999999999 is the default, the same value getById passes and the commit
		// steps use as the next-version bound.
		this.m_browsing_version			= 999999999;
		this.percentCompleted 			= 0;
		this.m_isDirty					= false;

		this.m_rootCategory 			= null;
		this.m_categories_to_commit		= new TreeMap();
		this.m_hmCategoryTreeMaps		= new HashMap();

		this.m_bGetCategoryByIdInvariance = false;
		this.m_hmCatIdCatObj = new HashMap();
	}

	static
	{
		Class c;
		
		c = categoryTreeClass;

		if (c == null)
		{
			// The array descriptor resolves, through its component type, to CategoryTree's own
			// class. Its name becomes CLASSNAME and names the logger.
			c = classForName("[Lalsanor.common.CategoryTree;", false);

			categoryTreeClass = c;
		}

		CLASSNAME	= c.getName();
		logger		= Logger.getLogger(CLASSNAME);

		// The two name-length markers are assigned here, before any instance exists, so initFields
		// always sees -2 for UNINITIALIZED.
		CATEGORY_NAME_MAX_LENGTH_UNDEFINED		= -1;
		CATEGORY_NAME_MAX_LENGTH_UNINITIALIZED	= -2;
	}
}
