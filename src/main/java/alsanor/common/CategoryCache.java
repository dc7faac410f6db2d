package alsanor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Query;
import austin.enum_.gen.CategoryAttributeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCatCategory;
import austin.gendb.GenCtgCatCategoryTable;
import austin.gendb.GenCtgCfpCatFullPaths;
import austin.gendb.GenCtgCfpCatFullPathsTable;
import austin.gendb.GenCtgChiCategoryHierarchy;
import austin.gendb.GenCtgChiCategoryHierarchyTable;
import austin.gendb.GenCtgCsaCatSysAttr;
import austin.gendb.GenCtgCsaCatSysAttrTable;
import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryCache;
import alsanor.interfaces.ICategoryTree;

import cyvalor.common.EntryData;

/**
The CategoryCache object is used to cache Category objects for a particular
ICategoryTree. 
@see ICategory
@see ICategoryTree
@see austin.context.AustinContext
**/
public class CategoryCache implements ICategoryCache
{
	private static final String cvsHeader  =  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/common/CategoryCache.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	private static Logger logger;

	/**
	austin context
	@see austin.context.AustinContext
	**/
	private AustinContext m_ctx;	

	/**
	Whether to load all the Categories.
	**/
	private boolean m_get_all_categories;
	private ICategoryTree m_ctr;

	/**
	array to hold the category ids for the cache in the same order as 
	that in which they where inserted.
	**/
	private String[] m_cat_ids;
	/**
	HashMap to hold id to category
	**/
	private HashMap m_hm_cat_id_to_cat;		
	/**
	HashMap to hold path to category
	--using a full_cat_path as a key
	**/
	private HashMap m_hm_cat_path_to_cat;

	/**
	At any given point of time, the number of categories in the cache
	**/
	private int m_number_of_cats_in_cache;
	/**
	Index into the array of category ids from where to start deleting from
	**/
	private int m_index_into_array;
	/**
	Size of cache
	**/
	private int m_size;
	/**
	No. of categories looked up
	**/
	private int m_lookups;
	/**
	No. of categories returned from cache
	**/
	private int m_hits;
	/**
	Number of categories (by ids ) we attempt to fetch at once
	**/  
	private int m_fetch_size_for_bulk_get;			

	/**
    Class whose name is used for the logger
    **/
    static Class categorySetClass; 

	/**
	Resolves the class used to name the logger. 
    **/
	static {Class c = categorySetClass; if (c==null) { c=loadClass("[Lalsanor.common.CategorySet;", false);  categorySetClass = c ; }};

	static
	{
		logger = Logger.getLogger(categorySetClass.getName());
	}	


	/**
	Given a cat name path and delimiter, return the category. 
	The category is found from cache or fetched from DB.
	@param s_path path string of names separated with delims
	@param delim delimiter separating portions of paths
	@exception AustinException From System
 	**/
	public ICategory getCategoryByPath(String s_path, String delim) throws AustinException
	{
		m_ctx.getPerfLog().beginIteration("CategoryCache::getCategoryByPath");
	    m_lookups++;
		
		String s_internal_path = StringUtils.replaceString(s_path, delim, "\uf8ff"); 
	    ICategory cat = null;
        cat = (ICategory)(m_hm_cat_path_to_cat.get(s_internal_path));
        if ( cat == null )
        {
			m_ctx.getPerfLog().beginIteration("CategoryCache::getCategoryByPath(no hit)");
   	     // cache miss
			if ( m_ctr.useCodeForAggSyn() )
			{
				cat = m_ctr.getCategoryByCodePath(s_path, delim );
			}
			else
			{
				cat = m_ctr.getCategoryByNamePath(s_path, delim );
			}	
            // A null result from the tree is not cached, so repeated lookups of an unknown path go
            // to the tree every time and never count as hits.
            if ( cat != null ) 
                addToCache(cat);
			m_ctx.getPerfLog().endIteration("CategoryCache::getCategoryByPath(no hit)");
        }
        else
        {
            m_hits++;
        }
		m_ctx.getPerfLog().endIteration("CategoryCache::getCategoryByPath");

        return(cat);
	}

	/**
	Given a cat id, return the category. 
	The category is found from cache or fetched from DB.
	@param i_id id of category
	@exception AustinException From System
 	**/
	public ICategory getCategoryById(int i_id) throws AustinException
	{
	    m_lookups++;
	    ICategory cat = null;
        // Ids are keyed as their decimal string, the same form addToCache and populateResults use,
        // so int and String lookups share one map.
        cat = (ICategory)(m_hm_cat_id_to_cat.get(i_id + ""));
        if ( cat == null )
        {
			m_ctx.getPerfLog().beginIteration("CategoryCache::getCategoryById(no hit)");
            // cache miss
            cat = m_ctr.getCategory(i_id);
            if ( cat != null ) 
                addToCache(cat);
			m_ctx.getPerfLog().endIteration("CategoryCache::getCategoryById(no hit)");
        }
        else
        {
            m_hits++;
        }
        return(cat);
	}

	/**
	Return the category tree
	@return m_ctr ICategory tree
	**/
	public ICategoryTree getCategoryTree()
	{
		return m_ctr;
	}

	/** 
	size of cache
	@return int - size of the cache (max number of lookups that can be cached)
	**/ 
	public int getCacheSize()
	{
		return(m_size);
	}

	/** 
	no. of cache hits  
	@return int 
	**/
	public int getCacheHits()
	{
		return(m_hits);
	}

	/** 
	no. of cache lookups  
	@return int 
	**/
	public int getCacheLookups()
	{
		return(m_lookups);
	}

	/**
	Adds a category object to the cache
	@param category_node, {@link #ICategory}
    @exception AustinException, from system
	**/
	public void addToCache(ICategory category_node) throws AustinException
	{
		String s_id =  category_node.getId() + "";

		// An id already cached is left as is: re-adding would take a second slot in m_cat_ids and
		// later evict the live entry early.
		if ( m_hm_cat_id_to_cat.get(s_id) != null ) 
			return;

		// Until the ring is full no entry is evicted; after that each add overwrites the oldest
		// slot, giving first-in-first-out eviction regardless of use.
		if ( m_number_of_cats_in_cache < m_size )
		{
			m_number_of_cats_in_cache++;
	}
		else 
		{
		    // get rid of one category from the cache
			// remove its entry from m_hm_cat_id_to_cat
			// then remove its path entries from m_hm_cat_path_to_cat
			String s_del_id = m_cat_ids[ m_index_into_array ];
			// The slot may name an id whose map entry was already gone, so cat can be null and
			// only the id entry is dropped.
			ICategory cat = (ICategory)m_hm_cat_id_to_cat.get(s_del_id);
			m_hm_cat_id_to_cat.remove(s_del_id);

			if ( cat != null )
			{
				ArrayList al_attrs = null;

				// Eviction must read the same kind of full path (code or name) that was used when
				// the category was added, or stale path keys would stay in m_hm_cat_path_to_cat.
				if (m_ctr.useCodeForAggSyn())
				{
					al_attrs = cat.getSysAttributeValues(CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db);
				}
				else
				{
					al_attrs = cat.getSysAttributeValues(CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db);
				}

				for ( int i = 0; i < al_attrs.size(); i++ )
				{
					m_hm_cat_path_to_cat.remove(al_attrs.get(i));
				}
			}	
		}

		// new category to be cached
		m_cat_ids[ m_index_into_array ] = s_id;

		/*
	    get the next position in the array where an entry can be made										
	    m_index_into_array cycles 0,1,...,m_size-1,0,...
		*/
		m_index_into_array = ( m_index_into_array + 1 ) % m_size;

		// Every full path of the category becomes a key, so one category can occupy several
		// entries in the path map but only one slot in the ring.
		m_hm_cat_id_to_cat.put(s_id,category_node);
		ArrayList al_attrs = null;
		if (m_ctr.useCodeForAggSyn())
		{
			al_attrs = category_node.getSysAttributeValues(CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db);
		}
		else
		{
			al_attrs = category_node.getSysAttributeValues(CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db);
		}

		for ( int i = 0; i < al_attrs.size(); i++ )
		{
			m_hm_cat_path_to_cat.put(al_attrs.get(i),category_node);
		}
	}
	
	/**
	Prefetches a <code>ArrayList</code> of category ids into the cache. Uses bulk db select.
	@param al_cat_ids category ids that have to be fetched
	**/
	public void addToCache(ArrayList al_cat_ids) throws AustinException
	{
		m_ctx.getPerfLog().beginIteration("CategoryCache::addToCache(ArrayList al_cat_ids)");
		System.out.println("Came into addToCache(AL)");
		// removing duplicates
		HashMap hm_unique_uncached_cat_ids = 
			new HashMap();

		for ( int i = 0; i < al_cat_ids.size(); i++)
		{
			// Normalising through Long keeps " 42" and "042" from being fetched twice; a
			// non-numeric id aborts the whole prefetch before any query runs.
			String s_key = toCategoryIdString((String)al_cat_ids.get(i));
			if ( ( m_hm_cat_id_to_cat.get(s_key) == null )&&
			     ( hm_unique_uncached_cat_ids.get(s_key) == null ) )
			{
			    hm_unique_uncached_cat_ids.put(s_key, s_key);	
			}
		}

		// Key order from the HashMap is arbitrary, so batch membership varies between runs but
		// every uncached id lands in exactly one batch.
		String[] s_uncached_cat_ids = (String[]) hm_unique_uncached_cat_ids.keySet().toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

		// bulk fetch
		StringBuffer sb_temp = new StringBuffer(1000);
		int i_count = 0;

		for ( int i = 0 ; i < s_uncached_cat_ids.length; i++ )
		{
			// Appending ', ' in between ids
			if ( i_count == 0 )	
				sb_temp.append(s_uncached_cat_ids[i]);	
			else 
				sb_temp.append( new StringBuffer(", ").append( s_uncached_cat_ids[i]).toString() );

			i_count ++;

			// Ids are sent in batches of m_fetch_size_for_bulk_get; with 250 ids and size 100 this
			// makes queries of 100, 100 and a final 50.
			if ( m_fetch_size_for_bulk_get == i_count )
			{
			    fetchCategories( sb_temp.toString() );
				sb_temp = new StringBuffer(1000);
				i_count = 0;
			}		
	    }

		// Sends the last partial batch; nothing is queried when every id was already cached.
		if ( i_count > 0 )
		{
		    fetchCategories( sb_temp.toString() );
	    }
		m_ctx.getPerfLog().endIteration("CategoryCache::addToCache(ArrayList al_cat_ids)");
		System.out.println("Leaving addToCache(AL)");
	}	

	/**
	Converts a category id to the numeric form used in cache keys and queries.
	@param s_id category id
	@return String numeric category id
	@exception AustinException if the id is not numeric
	**/
	private static String toCategoryIdString(String s_id) throws AustinException
	{
		try
		{
			// A null id reaches Long.parseLong as null and is reported through the same
			// AustinException as other bad input.
			return String.valueOf(Long.parseLong(s_id == null ? null : s_id.trim()));
		}
		catch (NumberFormatException e)
		{
			throw new AustinException("Invalid category id: " + s_id);
		}
	}

	/**
	Does nothing.
	@param  i_ctr_id, id of the category tree
	@param  ia_cat_ids, id of categories
	**/
	public void addToCache(int i_ctr_id, int[] ia_cat_ids) throws AustinException
	{
	}

	/**
	Fetches all the categories in a CategoryTree
	**/
	private final void fetchAllCategories() throws AustinException
	{
		// fetch all the categories
		// Also fetch all the system_attributes , full_paths and hierarchy relns
		// populate the cache here

	    GenCtgCatCategory[] gcca = GenCtgCatCategoryTable.getByCategoryTreeVersion(m_ctx,
                                                                                   m_ctx.getCompanyId(),
																				   m_ctr.getId(),
																				   m_ctr.getVersionId(),
																				   m_ctr.getVersionId());

	    // All four reads use the tree version for both version bounds, selecting the rows valid at
	    // that one version.
	    GenCtgCsaCatSysAttr[] csa = GenCtgCsaCatSysAttrTable.getByCategoryTreeId(m_ctx,
	                                                                             m_ctx.getCompanyId(),
																				 m_ctr.getId(),
																				 m_ctr.getVersionId(),
																				 m_ctr.getVersionId());

	    GenCtgCfpCatFullPaths[] cfp = GenCtgCfpCatFullPathsTable.getByCategoryTreeId(m_ctx,
	                                                                                 m_ctx.getCompanyId(),
																					 m_ctr.getId(),
																					 m_ctr.getVersionId(),
																					 m_ctr.getVersionId());

	    GenCtgChiCategoryHierarchy[] chi = GenCtgChiCategoryHierarchyTable.getByCtrId(m_ctx, 
	                                                                                  m_ctx.getCompanyId(),
																					  m_ctr.getId(),
																					  m_ctr.getVersionId(),
																					  m_ctr.getVersionId());

		// the whole tree's hierarchy also serves for the parent side
	    GenCtgChiCategoryHierarchy[] chi2  = chi;

		// here since all the cats need to be present, the number in cache must be
		// equal to number in table
		m_size = gcca.length;
		m_cat_ids = new String[gcca.length];

		// populate the cache
		populateResults(gcca,csa,cfp,chi,chi2);

	}

	/**
	Fetches Categories
	@param s_ids Category ids
	**/
    private final void fetchCategories ( String s_ids ) throws AustinException
	{

		// fetch all the categories
		//Also fetch all the system_attributes , full_paths and hierarchy relns
		// populate the cache here
		System.out.println("In fetchCategories("+s_ids+')');
		IQuery iq = null;
		// Rows are kept only where cat_version_id <= version <= cat_next_version_id, that is, the
		// row version live in this tree version.
		String sql = "\n SELECT * FROM tctg_cat_category\n WHERE "+DelimitedStringTools.fixInStatementMaxExpression("cat_id IN",s_ids,false)+
		             "\n AND cat_next_version_id >= " + m_ctr.getVersionId() + "\n AND cat_version_id <= " +
					 m_ctr.getVersionId();
		iq = new Query(m_ctx, sql, null);
		System.out.println("About to execute: " + sql);
		GenCtgCatCategory[] gcca = null;
		gcca = (GenCtgCatCategory[])iq.execute(GenCtgCatCategoryTable.inst());

		sql = "\n SELECT * FROM tctg_csa_cat_sys_attr\n WHERE "+ DelimitedStringTools.fixInStatementMaxExpression("csa_category_id in",s_ids,false)+
		      "\n AND csa_next_version_id >= " + m_ctr.getVersionId() + "\n AND csa_version_id <= " +
					 m_ctr.getVersionId();
		iq = new Query(m_ctx, sql, null);			
		System.out.println("About to execute: " + sql);
		GenCtgCsaCatSysAttr[] csa = null;
		csa = (GenCtgCsaCatSysAttr[])iq.execute(GenCtgCsaCatSysAttrTable.inst());

		sql = "\n SELECT * FROM tctg_cfp_cat_full_paths\n WHERE " +DelimitedStringTools.fixInStatementMaxExpression("cfp_category_id in",s_ids,false)+
		      "\n AND cfp_next_version_id >= " 	+ m_ctr.getVersionId() + "\n AND cfp_version_id <= " +
					 m_ctr.getVersionId();
		iq = new Query(m_ctx, sql, null);			
		System.out.println("About to execute: " + sql);
		GenCtgCfpCatFullPaths[] cfp = null;
		cfp = (GenCtgCfpCatFullPaths[])iq.execute(GenCtgCfpCatFullPathsTable.inst());

		// Hierarchy rows, unlike the other tables, are also filtered by tree id, since a category
		// can sit in several trees.
		sql = "\n SELECT * FROM tctg_chi_category_hierarchy\n WHERE " +DelimitedStringTools.fixInStatementMaxExpression("chi_child_id in",s_ids,false)+
		      "\n AND chi_cat_tree_id = " 	+ m_ctr.getId() + "\n AND chi_next_version_id >= " + m_ctr.getVersionId() +
			  "\n AND chi_version_id <= " + m_ctr.getVersionId();
		iq = new Query(m_ctx, sql, null);			
		System.out.println("About to execute: " + sql);
		GenCtgChiCategoryHierarchy[] chi = null;
		chi = (GenCtgChiCategoryHierarchy[])iq.execute(GenCtgChiCategoryHierarchyTable.inst());

			// now get the hierarchy rows where the categories are parents	
		sql = "\n SELECT * FROM tctg_chi_category_hierarchy\n WHERE " +
		      DelimitedStringTools.fixInStatementMaxExpression("chi_parent_id in",s_ids,false)+
		      "\n AND chi_cat_tree_id = " 	+ m_ctr.getId() + "\n AND chi_next_version_id >= " + m_ctr.getVersionId() +
			  "\n AND chi_version_id <= " + m_ctr.getVersionId();
		iq = new Query(m_ctx, sql, null);			
		System.out.println("About to execute: " + sql);
		GenCtgChiCategoryHierarchy[] chi2 = null;
		chi2 = (GenCtgChiCategoryHierarchy[])iq.execute(GenCtgChiCategoryHierarchyTable.inst());
		System.out.println("About to call populateResults");

		populateResults(gcca,csa,cfp,chi,chi2);
	}

	/**
	Populates the cache with the categories passed as input
	@param gcc GenCtgCatCategory Ojbects
	@param csa GenCtgCsaCatSysAttr Ojbects
	@param cfp GenCtgCfpCatFullPaths Ojbects
	@param chi GenCtgChiCategoryHierarchy Ojbects
	@param chi2 GenCtgChiCategoryHierarchy Ojbects
	**/
	private final void populateResults(GenCtgCatCategory[] gcc, GenCtgCsaCatSysAttr[] csa, 
	                                   GenCtgCfpCatFullPaths[] cfp, GenCtgChiCategoryHierarchy[] chi,
									   GenCtgChiCategoryHierarchy[] chi2) throws AustinException
	{
		// construct hashmap for ease of reference
		HashMap hm_cat_id_to_gcc = new HashMap(gcc.length);
		// since a category is likely to have many attributes
		HashMap hm_cat_id_to_geca_al = new HashMap(gcc.length*3);

		HashMap hm_cat_id_to_cfp_al = new HashMap(gcc.length*2);
		HashMap hm_cat_id_to_chi_l_al = new HashMap(gcc.length*2);
		HashMap hm_cat_id_to_chi_p_al = new HashMap(gcc.length*2);

		for ( int i = 0; i < gcc.length; i++ )
		{
			hm_cat_id_to_gcc.put( gcc[i].getId() + "", gcc[i]);
		}

		for ( int i = 0; i < csa.length; i++ )
		{
			ArrayList geca_al = (ArrayList) hm_cat_id_to_geca_al.get( csa[i].getCategoryId() + "" );
			if ( geca_al == null ) geca_al = new ArrayList();
			geca_al.add( csa[i] );
			hm_cat_id_to_geca_al.put(csa[i].getCategoryId() + "", geca_al);
		}

		for ( int i = 0; i < cfp.length; i++ )
		{
			ArrayList cfp_al = (ArrayList) hm_cat_id_to_cfp_al.get(cfp[i].getCategoryId() + "");
			if ( cfp_al == null ) cfp_al = new ArrayList();
			cfp_al.add(cfp[i]);
			hm_cat_id_to_cfp_al.put(cfp[i].getCategoryId() + "", cfp_al); 
		}

		for ( int i = 0; i < chi.length; i++ )
		{
			// hierarchy rows keyed by child id
			ArrayList chi_l_al = (ArrayList) hm_cat_id_to_chi_l_al.get(chi[i].getChildId() + "");	
			if ( chi_l_al == null ) chi_l_al = new ArrayList();
			chi_l_al.add( chi[i]);
			hm_cat_id_to_chi_l_al.put(chi[i].getChildId() + "", chi_l_al);
		}

		for ( int i = 0; i < chi2.length; i++ )
		{
			// hierarchy rows keyed by parent id
			ArrayList chi_p_al = (ArrayList) hm_cat_id_to_chi_p_al.get( chi2[i].getParentId() + "");
			if ( chi_p_al == null ) chi_p_al = new ArrayList();
			chi_p_al.add(chi2[i]);
			hm_cat_id_to_chi_p_al.put(chi2[i].getParentId() + "", chi_p_al);
		}

		for ( int i = 0; i < gcc.length; i++)
		{
			String s_id = gcc[i].getId() + "";	
			// check we are not going to overwrite
			if ( m_hm_cat_id_to_cat.get(s_id) != null ) continue;

			ArrayList gc_al = null;
			ArrayList cfp_al = null;
			ArrayList cfp_l_al = null;
			ArrayList cfp_p_al = null;
			EntryData ed = new EntryData();

			gc_al = ( ArrayList ) hm_cat_id_to_geca_al.get(s_id);
			cfp_al = ( ArrayList ) hm_cat_id_to_cfp_al.get(s_id);
			cfp_l_al = ( ArrayList ) hm_cat_id_to_chi_l_al.get(s_id);
			cfp_p_al = ( ArrayList ) hm_cat_id_to_chi_p_al.get(s_id);

			// Categories with no attribute, path or hierarchy rows get empty arrays rather than
			// null.
			if ( gc_al == null ) gc_al = new ArrayList();
			if ( cfp_al == null ) cfp_al = new ArrayList();
			if ( cfp_l_al == null ) cfp_l_al = new ArrayList();
			if ( cfp_p_al == null ) cfp_p_al = new ArrayList();

			// add to cache
			this.addToCache( new Category(m_ctx,
										( CategoryTree ) m_ctr,
										( GenCtgCatCategory ) hm_cat_id_to_gcc.get( s_id ),
										ed,
										( GenCtgCsaCatSysAttr [ ] ) gc_al.toArray( new GenCtgCsaCatSysAttr [ 0 ] ),
										( GenCtgCfpCatFullPaths [ ] ) cfp_al.toArray ( new GenCtgCfpCatFullPaths [ 0 ] ),
										( GenCtgChiCategoryHierarchy [ ] ) cfp_l_al.toArray ( new GenCtgChiCategoryHierarchy [ 0 ] ),
										( GenCtgChiCategoryHierarchy [ ] ) cfp_p_al.toArray( new GenCtgChiCategoryHierarchy [ 0 ] ),
										  false)
							  );
		}
	}

	/**
	set the fetch size for bulk get
	@param i_fetch_size_for_bulk_get int
	**/
	public void setFetchSizeForBulkGet (int i_fetch_size_for_bulk_get )
	{
		// Batch size is clamped to 10..1000; for example 5 becomes 10 and 5000 becomes 1000.
		if ( i_fetch_size_for_bulk_get > 1000 )
		{
			m_fetch_size_for_bulk_get = 1000;
		}
		else if ( i_fetch_size_for_bulk_get < 10 )
		{
			m_fetch_size_for_bulk_get = 10;
		}
		else
		{
			m_fetch_size_for_bulk_get = i_fetch_size_for_bulk_get;
		}
	}

	/**
	@return m_fetch_size_for_bulk_get int
	**/
	public int getFetchSizeForBulkGet()
	{
		return(m_fetch_size_for_bulk_get);
	}

	/**
	Initialize the data members
	**/
	private final void initDefaults()
	{
		m_ctx = null;
		m_get_all_categories = false;
		m_ctr = null;
		m_hm_cat_id_to_cat = null;
		m_hm_cat_path_to_cat = null;

		m_number_of_cats_in_cache = 0;
		m_index_into_array = 0;
		// m_size stays -1 until the constructor sets it; addToCache before that would divide by a
		// negative size.
		m_size = -1;
		m_lookups = 0;
		m_hits = 0;
	    // Falls back to 100 when the configured value is absent or not an int, and is not clamped
	    // like setFetchSizeForBulkGet.
	    m_fetch_size_for_bulk_get = StringUtils.checkInt(Configuration.getValue("cat_cache_fetch_size_for_bulk_get"),100);			
	}

	/**
	static required to convert a string to a class
	@param name String
	@param returnSelfClass boolean, false returns the component type
	@return Class
	@exception NoClassDefFoundError 
	**/
    static Class loadClass(String name,boolean returnSelfClass)
    {
        try
        {
            Class c = Class.forName(name);
            if (returnSelfClass) return c;
            // The name passed in is an array type descriptor, so the component type is the class
            // itself.
            return c.getComponentType();
        }
        catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }


	/**
	 * Category Cache constructor
	 * @param	ctx AustinContext
	 * @param ictr ICategoryTree
	 * @param i_cache_size Maximun Cache Size
	 * @param b_fetch_all Boolean (GET ALL CATEGORIES in CategoryTree)
	 * @exception AustinException
	 */
	public CategoryCache( AustinContext ctx, 
						  ICategoryTree ictr,
						  int i_cache_size, 
						  boolean b_fetch_all) throws AustinException
	{
		initDefaults();

		m_ctx = ctx;

		if ( ictr != null )
		{
			m_ctr = ictr;
			m_get_all_categories = b_fetch_all;

			if ( m_get_all_categories )
			{
			    // get all the categories in this category tree
				m_hm_cat_id_to_cat = new HashMap();
				m_hm_cat_path_to_cat = new HashMap();
				fetchAllCategories();
			}
			else
			{
			    // Caches smaller than 100 are raised to 100; b_fetch_all ignores i_cache_size and
			    // sizes from the tree instead.
			    if ( i_cache_size < 100 )
			    {
				    m_size = 100;
				}
				else
				{
					m_size = i_cache_size;
				}

				m_cat_ids = new String[m_size];
				m_hm_cat_id_to_cat = new HashMap(m_size);
				m_hm_cat_path_to_cat = new HashMap(m_size);
			}
		}
		else
		{
			throw new AustinException("Null category tree when creating cache");
		}
	}
}
