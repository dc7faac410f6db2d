/*
 * Loads specifications and their node trees from the catalog tables and keeps them in two caches:
 * immutable specs in one static map keyed by spec id and cached version, and mutable specs in the
 * caller's session. Single-spec and by-name lookups resolve to a spec id and go through
 * bulkGetSpecs. That method first asks the cache for each id, then for the misses runs five
 * queries whose result-set processors build nested maps keyed by id strings. bulkInstantiateSpecs
 * turns those maps into Spec objects, links their nodes through processNodes and stores each one
 * back into its cache. Current version ids and old-version cache hits are kept in the session's
 * short-term cache, so repeated calls within it skip those lookups.
 */
package cyvalor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.IRsProcessor;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.db.String2DProcessor;
import austin.error.AustinException;
import austin.gendb.GenCtgSpcSpecification;
import austin.gendb.GenCtgSpcSpecificationTable;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import cyvalor.interfaces.ICache;
import cyvalor.interfaces.ICacheable;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.ISpec;

import ixvitor.common.AustinTimer;

/**
 * This class knows how to load specs from the underlying persistent store.<br>
 */

public class SpecLoader implements ICache {

    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/clientfix/src/java/cyvalor/common/SpecLoader.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    //****************************************************************************************
    //this string constant needs to be unique across all caches. if it is not, we have a bug.
    private static final String OLD_SPEC_CACHE_VERSION = "OldSpecCacheVersion";

    /**
     * Assigned in the static initializer before any other static state. It is used to report a bad
     * cache-size setting and failures in preFetchCachedSpecCurrentVersionIds.
     */
    private static Logger logger;

    /**
     * These processors keep no per-call state, so one instance of each serves every bulk load.
     * SpecAttribProcessor and NodeProcessor take per-call maps, so a new one is built for each
     * load.
     */
    private static final IRsProcessor _NodeAttribProcessor;
    private static final IRsProcessor _NodeHierarchyProcessor;

    /**
     * Shared across all callers and keyed by getImmutableSpecHashKey, e.g. "52::Version::7". The
     * map is a Collections.synchronizedMap wrapper. Iteration and compound lookups still lock on
     * it explicitly, because the wrapper only locks single calls.
     */
    private final static Map ms_immutableSpecCache;
    /**
     * Counts lookups of the immutable cache and the hits among them, under the SpecLoader class
     * lock. flushCache resets both. Mutable lookups through the session are not counted.
     */
    private static long ms_cacheRequests;
    private static long ms_cacheHits;

    /* the default max cache size if unspecified in the configuration */
    private static final int DEFAULT_MAX_CACHE_SIZE = 50;

    /* the name of the max cache size property within the configuration */
    private final static String SPEC_CACHE_SIZE_PROPERTY =
        "max_specs_in_cache";

    /**
     * The parsed max_specs_in_cache value, or 50 when that value is not an integer. It is passed
     * to the cache map and reported by getCacheSize.
     */
    private final static int ms_cacheSize;

    /**
     * The one instance, built in the static initializer, which gives the ICache view of the cache.
     * All cache state is static, so the instance carries none of its own.
     */
    private static SpecLoader inst;

    /**
     * Get the instance object for this class. 
     * @return SpecLoader - the instance.  
     */
    public static SpecLoader getInstance() {
        return inst;
    }

    /**
     * Passes 999999999, which the loaders treat as a request for the current version. For that
     * value bulkGetSpecs looks up current version ids instead of using the number as a version
     * bound.
     */
    public static ISpec getById(AustinContext _ctx, int _specId) throws AustinException {
        return getByIdVersion(_ctx, _specId, 999999999);
    }

    /**
     * Same lookup as getById, but the spec is built as a MutableSpec and stored in the session
     * instead of the shared map.
     */
    public static IMutableSpec getMutableById(AustinContext _ctx, int _specId) throws AustinException {
        return getMutableByIdVersion(_ctx, _specId, 999999999);
    }
    
    /**
     * Resolves the name within companyId, falls back to company -2, then loads the latest version.
     * Returns null when neither company has the name.
     */
    public static ISpec getByName(AustinContext _ctx, String specName, int companyId) throws AustinException {
        return getByNameVersion(_ctx, specName, companyId, 999999999);
    }
    
    public static IMutableSpec getMutableByName(AustinContext _ctx, String specName, int companyId) throws AustinException {
        return getMutableByNameVersion(_ctx, specName, companyId, 999999999);
    }
    
    
    /**
     * The argument order differs from _getByNameVersion: here the name comes before the company
     * id.
     */
    public static ISpec getByNameVersion(AustinContext _ctx, String specName, int companyId, int version) throws AustinException
    {
        return _getByNameVersion(_ctx, companyId, specName, version, false);
    }
    
    public static IMutableSpec getMutableByNameVersion(AustinContext _ctx, String specName, int companyId, int version) throws AustinException
    {
        // The cast holds because the mutable path only builds MutableSpec objects and only stores
        // those under mutable session keys.
        return (IMutableSpec)_getByNameVersion(_ctx, companyId, specName, version, true);
    }
   
    
    /**
     * Only the name lookup is company-specific. Once an id is found, the version and the mutable
     * choice go to the id-based loaders unchanged.
     */
    private final static ISpec _getByNameVersion(
            AustinContext _ctx, 
            int companyId, 
            String name, 
            int version, 
            boolean mutable)    
    throws AustinException
    {
        GenCtgSpcSpecification specGen;
        
        // The company-specific row wins. The fallback query runs only when this one returns
        // nothing.
        specGen = GenCtgSpcSpecificationTable.getByName(_ctx, companyId, name);
        
        // fall back to the specs of company -2
        if (specGen == null) {
            specGen = GenCtgSpcSpecificationTable.getByName(_ctx, -2, name);
        }
        if (specGen == null) {
            return null;
        }
        
        
        if (mutable) {
            return getMutableByIdVersion(_ctx, specGen.getId(), version);
        }
        else {
            return getByIdVersion(_ctx, specGen.getId(), version);
        }
    }

    
    
    public static ISpec getByIdVersion( AustinContext _ctx, 
                                        int _specId, 
                                        int version) 
    throws AustinException 
    {
        return _getByIdVersion(_ctx, _specId, version, false);
    }

    public static IMutableSpec getMutableByIdVersion( AustinContext _ctx,
                                                      int _specId,
                                                      int version) 
    throws AustinException 
    {
        return (IMutableSpec)_getByIdVersion(_ctx, _specId, version, true);
    }
    
    
    /**
     * Wraps one id in a one-element array, so single loads share the cache and query path of bulk
     * loads. An id rejected by Checks.isSpecIdValid returns null before any cache lookup or query.
     */
    private final static ISpec _getByIdVersion( AustinContext _ctx,
                                                int _specId, 
                                                int version,
                                                boolean mutable) 
    throws AustinException 
    {
       int[]      specIds;
       ArrayList  result;
       
        
       if (!Checks.isSpecIdValid(_specId)) {
           return null;
       }
       
       specIds = new int[1];
       specIds[0] = _specId;
       
       result = bulkGetSpecs( _ctx, 
                              specIds, 
                              version, 
                              mutable);
       
       // An empty list means the id matched no row in tctg_spc_specification, so no spec could be
       // built or found.
       if (result != null && result.size() == 0) {
           return null;
       }
       
       // With a single id the list holds at most one spec, either taken from the cache or freshly
       // built.
       return (ISpec)result.get(0);
   }
    
    
    //Called by bulkGetSpecs to create the specs
    private final static ArrayList bulkInstantiateSpecs(
            AustinContext _ctx,
            int               requestedVersion,
            GenCtgSpcSpecification[] specsGen,
            HashMap           specAttrs,
            HashMap           cachedVersions,
            HashMap           specVersions,       // Key: SpecId; Value: Spec Version ID
            HashMap           nextSpecVersions,   // Key: SpecId; Value: Next Spec Version ID
            HashMap           allSpecNodes,
            HashMap           noh,
            boolean           mutable)
     throws AustinException
    {
        int              specIdInt;
        int              vId;
        int              maxVersionId;
        Spec             spec;
        ArrayList        result         = new ArrayList();
        HashMap          instNodes      = null;
        HashMap          instAttribs    = null;
        HashMap          instHierarchy  = null;

        
        // Reads the highest version id once per call. Every spec built in this call receives it as
        // maxVersionId.
        maxVersionId = ((int[])QueryExec.getMaxVersionQ( _ctx).execute(Int1DProcessor.inst()))[0];
        
        
        for (int i =0; i< specsGen.length; i++) {
            
            GenCtgSpcSpecification gs = specsGen[i];
            // Every map from the result-set processors is keyed by id strings, so the numeric id
            // is turned into a string first. A spec with no attribute, node or hierarchy rows gets
            // null for that map.
            String specId = "" + gs.getId();
            instAttribs = (HashMap)specAttrs.get(specId);
            instNodes = (HashMap)allSpecNodes.get(specId);

            instHierarchy = (HashMap)noh.get(specId);
            
            vId = -1;
            // For a latest request, the cached version is the current version id from
            // getSpecCurrentVersionIds; otherwise it is the spa_version_id recorded by
            // SpecAttribProcessor. A missing entry gives -1. For example, a spec with no attribute
            // row in the requested range is built with cached version -1.
            if (requestedVersion == 999999999) {
                specIdInt = StringUtils.checkInt("" + cachedVersions.get("" + specId), -1);
            }
            else {
                specIdInt = StringUtils.checkInt("" + specVersions.get("" + specId), -1);
            }

            // The next-version id comes from the first attribute row seen for this spec, or -1
            // when it has none.
            vId = StringUtils.checkInt("" + nextSpecVersions.get("" + specId), -1);
            
            // The cast to Spec covers both kinds, since instantiateSpec builds either a Spec or a
            // MutableSpec.
            spec = (Spec) instantiateSpec(_ctx, gs, vId, specIdInt, instAttribs, mutable, maxVersionId);
            
            
            // Adds the nodes and the parent/child links to the spec just built. A spec without
            // hierarchy rows is left with no nodes.
            processNodes(spec, instNodes, instHierarchy);

            // The key uses specIdInt, the same value bulkGetSpecs derives for a latest lookup, so
            // the next call for that version finds this spec. A -1 value still forms a key, such
            // as "52::Version::-1".
            if (mutable) {
                String hashKey =getMutableSpecHashKey(gs.getId(), specIdInt);
                // put in session
                _ctx.getSessionContext().saveIntoSession(hashKey, spec);
            }
            else {
                String hashKey =getImmutableSpecHashKey(gs.getId(), specIdInt);
                ms_immutableSpecCache.put(hashKey, spec);
            }
        
            result.add(spec);
        }

        return result;
}

    
    
    // Returns a fully instantiated Spec object
    private final static ISpec instantiateSpec(
            AustinContext _ctx,
            GenCtgSpcSpecification specGen,
            int                vId,
            int                cvId,
            HashMap            attributes,
            boolean            mutable,
            int                maxVersionId) 
    throws AustinException 
    {
        Spec    result;
         
        
        // Both kinds receive the same id, company, name, cached version id, attribute map and
        // maxVersionId. Only the mutable kind also takes the context.
        if (mutable) {
            result = new MutableSpec(_ctx,
    							specGen.getId(), 
                                specGen.getCompanyId(), 
                                specGen.getName(), 
                                cvId, 
                                attributes,
    							maxVersionId);
        }
        else {        
        result = new Spec(specGen.getId(), 
                          specGen.getCompanyId(), 
                          specGen.getName(), 
                          cvId, 
                          attributes,
						  maxVersionId);
        }
        
        // vId is the next-version id taken from SpecAttribProcessor, -1 when the spec had no
        // attribute rows. The attribute map is also set by attribute name after construction.
        result._setVersionId(vId);
        result.setHmAttributeValuesByAttributeNames(attributes);
       
        return result;
    }

    
    //Called by bulkInstantiateSpecs to create a reference Tree for the spec
    private final static void processNodes(Spec spec, HashMap allNodes, HashMap childNodes) 
    throws AustinException 
    {
        String    pnId;
        Node      n;
        Node      cn;
        int       numChildren;
        String    cnId           = null;
        ChildIdOrder cino          = null;
        ArrayList cninol = null;
        
        // Returns at once when the spec has no hierarchy or no node rows, so such a spec keeps no
        // nodes.
        if ((childNodes == null) || (allNodes == null)) {
            return;
        }
        
        // Each key of the hierarchy map is a parent node id string. The parent and each of its
        // children are added, so a node that is both a child and a parent, or has several parents,
        // reaches _addNode more than once.
        for (Iterator it = childNodes.keySet().iterator(); it.hasNext(); ) {
            pnId = (String) it.next();
            n = (Node) allNodes.get(pnId);
            if (n != null) {
                    spec._addNode(n);
                    cninol = (ArrayList) childNodes.get(pnId);
                    if (cninol != null) {
                        numChildren = cninol.size();
                        for (int i = 0; i < numChildren; i++) {
                            cino = (ChildIdOrder)cninol.get(i);
                            // The order comes from noh_order of the hierarchy row and is set on
                            // the spec's single Node object for that id. A node listed under two
                            // parents therefore ends with the order of the last row processed.
                            cnId = ""+cino.id;
                            cn = (Node) allNodes.get(cnId);
                            if (cn != null) {
                                cn._setOrder(cino.order);
                                spec._addNode(cn);
                                // set the parent/child reference
                                n._addChild(cn);
                            } else {
                                // A child missing from the node map is reported on standard output
                                // and skipped. The spec then loads without that branch.
                                System.out.println("Error Child Node ID in NOH not present in NOD/NOA ["+cnId+']');
                            }
                        }//end-for
                    }
            } else {
                // A parent missing from the node map is skipped together with all its children.
                System.out.println("Error Parent Node ID in NOH not present in NOD/NOA ["+pnId+']');
            }
        }

    }

    
    /* Kinda like a future method: Pre-fetch the current version ids of the specs
     * which are currently in the cache. 
     * The fetched values will be cached within calls.  
     */
    public static void preFetchCachedSpecCurrentVersionIds(AustinContext _ctx) {
  	  
        // Every failure is logged and swallowed, so this call never fails its caller. The fetched
        // map stays in the short-term cache for the bulkGetSpecs calls that follow in the same
        // session.
        try
        {
            // Taken from the values of the immutable cache. An id repeats once for each version of
            // it that is cached.
            int[] cachedSpecIDs = getCachedSpecIds(); 
            if(cachedSpecIDs != null) {
                getSpecCurrentVersionIds(_ctx, cachedSpecIDs);
            }
        } catch (Throwable t) {
            logger.fatal("Error pre-fetching spec cache info", t);
        }
     
    } 
    
    
    /** returns a hashmap of (specIds, currentVersionId) Strings.*/
    private final static HashMap getSpecCurrentVersionIds(
            AustinContext _ctx, 
            int[] specIDs)
    throws AustinException
    {
        
  	  HashMap cachedVersions=null;
    
      // Reuses the map kept under CurrentCachedSpecs, so an id resolved once is not queried again
      // while the short-term cache holds it.
      cachedVersions = (HashMap)_ctx.getSessionContext().getFromShortTermCache("CurrentCachedSpecs");
      
      if (cachedVersions == null) {
    	  cachedVersions = new HashMap();
      }
      
      StringBuffer idBuff = new StringBuffer();
      
      // Only ids not yet in the map go into the comma list. For example, ids 3, 7 and 9 with 7
      // already known give "3, 9". When all are known, no query runs.
      for (int i = 0; i < specIDs.length; i++) {
        if (cachedVersions.get("" + specIDs[i]) == null) {
        	idBuff.append((idBuff.length() == 0 ? "" : ", ") + specIDs[i]); 
        }
      }
      
      if (idBuff.length() > 0) {
	      StringBuffer query = new StringBuffer();
	      
	      // Get the current version Ids 
	          query.append("SELECT noh_spec_id, MAX(GREATEST(nod_version_id, noh_version_id))  ");
	          // A spec's current version is the largest version id among its live hierarchy rows
	          // and their child nodes, both limited to next_version_id 999999999. A spec with no
	          // such rows returns no row and stays out of the map.
	          query.append("FROM tctg_noh_node_hierarchy, tctg_nod_node ");
	          query.append("WHERE noh_child_node_id = nod_id");
	          // Builds the IN condition on noh_spec_id from the comma list of ids.
	          query.append("  AND " + 
		          DelimitedStringTools.fixInStatementMaxExpression(
	                  "noh_spec_id in", 
	                  idBuff.toString(), 
	                  false) + "\n");       
	          query.append("  AND noh_next_version_id = 999999999     \n");
	          query.append("  AND nod_next_version_id = 999999999     \n");
	          query.append("GROUP BY noh_spec_id ");
	      
	          IQuery selectQ = _ctx.getDBContext().newQuery(query.toString());
	          selectQ.setErrMsg("(BULK NOH MAX VERSION) Error getting node hierarchy max version");
	          
	          String[][] resultSpecs = (String[][]) selectQ.execute(String2DProcessor.inst());
	          
	          // Ids and versions are stored as the strings String2DProcessor returns, keyed by the
	          // spec id string, which is how bulkGetSpecs looks them up.
	          for (int i = 0, ii = resultSpecs.length; i < ii; i++) {
	            cachedVersions.put(resultSpecs[i][0], resultSpecs[i][1]);
	          }
      }
      // Written back even when nothing new was fetched. This creates the entry on first use and
      // keeps later fetches in one map.
      _ctx.getSessionContext().putInShortTermCache("CurrentCachedSpecs", cachedVersions);
      return cachedVersions;
  }
    
    
    
    
    /**
     * Loads specs by id in bulk. If found in the cache, specs will not
     * be loaded.
     * @param  _ctx
     * @param  _specIds - an array holding the ID of the specs.
     * @param  version - the requested version. 
     * @param  mutable - boolean flag, true if modifiable objects are needed.
     * @return ArrayList/*Spec    
     */
    public static ArrayList bulkGetSpecs(
            AustinContext _ctx, 
            int[]         _specIds, 
            int           version, 
            boolean       mutable)
    throws AustinException 
    {
        // Always consults the cache. The five-argument form with useTheCache false forces a
        // reload.
        return bulkGetSpecs(_ctx, _specIds, version, true, mutable); 
    }
    
    
    
    /**
     * Loads specs by id in bulk.
     * @param  _ctx
     * @param  _specIds     - an array holding the ID of the specs.
     * @param  version      - the requested version 
     * @param  useTheCache  - obvious
     * @param mutable       - boolean flag, true if modifiable objects are needed.
     * @return ArrayList of specs 
     */
    protected static ArrayList bulkGetSpecs(
            AustinContext _ctx, 
            int[]         _specIds, 
            int           version, 
            boolean       useTheCache, 
            boolean       mutable)
    throws AustinException 
    {
        String pfbeId = "SpecLoader::bulkGetSpecs";
        
        // Times the whole bulk load, cache lookups included, under the same perf id as the
        // matching endIteration.
        _ctx.getPerfLog().beginIteration(pfbeId);
        
        
        ArrayList cachedSpecs = new ArrayList();
        // Stays empty for an old-version request, so the latest-only lookups below fall back to
        // their defaults.
        HashMap   cachedVersions = new HashMap();
        
        StringBuffer idBuff = new StringBuffer();
        ISpec spec;
        
        if(version == 999999999){
            cachedVersions = getSpecCurrentVersionIds(_ctx, _specIds);
        }
        
        for (int i = 0; i < _specIds.length; i++) {
            int cvId = version;
            if(version == 999999999){
                // Yields -1 if a spec has no current version row, for example one with no live
                // hierarchy entries, because the map holds no value for it; it is then loaded.
                cvId = StringUtils.checkInt("" + cachedVersions.get("" + _specIds[i]), -1);
            }
            else{ 
                // For an old version, the cached version comes from the map that getSpecFromCache
                // fills after a range match. It is -1 when this version was never resolved there,
                // which leads getSpecFromCache into its range scan.
                cvId =  getNonLatestVersionSpecCacheVersion(_ctx, version, _specIds[i]);
            }
            
            // The cache is read even when useTheCache is false. Only the result is then ignored,
            // though an immutable lookup still counts toward the cache statistics.
            spec = getSpecFromCache(_ctx, _specIds[i], cvId, version,  mutable);
            
            if (useTheCache && spec != null) {
    
                // For a latest request this is the current version id. An old request has no
                // entry, so the default applies, but the check below is skipped anyway because
                // version is not 999999999.
                int requestedVersion = StringUtils.checkInt(""+cachedVersions.get(""+_specIds[i]), 999999999);
                
                // A newer version than the cached one exists: reload the spec
                if (version == 999999999 && requestedVersion > spec.getCachedVersionId()) {
                    // A stale cached spec joins the same reload list as a miss. For example, a
                    // current version of 45 against a cached version id of 40 triggers a reload;
                    // an equal value reuses the cached spec.
                    idBuff.append((idBuff.length() == 0 ? "" : ", ") + _specIds[i]);           
                }
                else {
                 
                    cachedSpecs.add(spec);
                }
    
            } else {
                // Misses, and every id when useTheCache is false, are loaded from the database.
                // Reloaded specs are added after all cache hits, so the result does not keep the
                // order of _specIds.
                idBuff.append((idBuff.length() == 0 ? "" : ", ") + _specIds[i]);           
            }
        }
        
        
        // All five queries use the same id list, and every versioned table is filtered by
        // version_id <= version <= next_version_id. For example, with version 120 a row valid from
        // 100 to 150 is included, and a row starting at 150 is not.
        if (idBuff.length() > 0) 
        {        
            String                    _spec_select = null;
            StringBuffer              specSelect = new StringBuffer(128);
            StringBuffer              querySB    = null;
            
            /* selection columns of tctg_spc_specification */
            final String              s_spc__SpcSelectColumns = "*";
    
            /* table name of specs */
            final String              s_spc_SpcTableName = "tctg_spc_specification";
    
            /* select statement for spec object w/o field list */
            final String              s_spc__Select = "SELECT " +s_spc__SpcSelectColumns+"                    \n"
                                                      + "FROM " +s_spc_SpcTableName+" \n"
                                                      + "WHERE ";

            specSelect.append(s_spc__Select);
    
            
            specSelect.append(DelimitedStringTools
                    .fixInStatementMaxExpression(
                        "spc_id in", idBuff.toString(), false
                    ) + '\n'
            );
        
            _spec_select = specSelect.toString();
    
    
            // The spec rows carry no version filter. Each row found becomes one spec, so an id
            // with no row here yields no spec at all.
            GenCtgSpcSpecification[] specsGen = 
                GenCtgSpcSpecificationTable
                .execDynQuery(_ctx, _spec_select);
    
            querySB = new StringBuffer(128);
            
            querySB.append(
                    "SELECT *                      \n" +
                    "FROM tctg_spa_spec_attributes \n");
        
            querySB.append(
                    "WHERE " +
                    DelimitedStringTools.fixInStatementMaxExpression(
                        "spa_spec_id in", idBuff.toString(), false) + '\n');
            
            // For a latest request, version is 999999999, so only rows whose next_version_id is at
            // least that value pass.
            querySB.append("AND spa_version_id <= "+version+"     \n");
            querySB.append("AND spa_next_version_id >= "+version+"  \n");
        
            IQuery selectSpecAttrs = _ctx.getDBContext().newQuery(querySB.toString());
            selectSpecAttrs.setErrMsg("Error getting BULK Spec attribs");
            
        
            // Both maps are filled as a side effect by SpecAttribProcessor and keyed by spec id
            // string. bulkInstantiateSpecs reads them for the cached and next version ids.
            HashMap versionIds = new HashMap();
            HashMap nextVersionIds = new HashMap();
            
            // Retrieve the attributes, version ID and next version ID of each requested spec 
            HashMap genSpecAttrs =  (HashMap)selectSpecAttrs.execute(new SpecAttribProcessor(nextVersionIds, versionIds));
            
            // Node attributes are selected through the child nodes of in-range hierarchy rows. A
            // node that appears only as a parent in those rows gets no attributes from this query.
            // The result is keyed by node id alone, not by spec.
            querySB = new StringBuffer(128);
                    querySB.append(
                "SELECT noa_node_id, noa_name, noa_value                \n" +
                "  FROM tctg_noa_node_attributes \n" +
                "  WHERE noa_node_id in (SELECT noh_child_node_id FROM tctg_noh_node_hierarchy \n" +
                "                         WHERE " +
                                                DelimitedStringTools.fixInStatementMaxExpression(
                        "noh_spec_id in", idBuff.toString(), false) + '\n');

                    querySB.append(
                "                           AND noh_version_id <= "+version+" \n" +
                "                           AND noh_next_version_id >= "+version+") \n" +
                "    AND noa_version_id <= "+version+" \n" +
                "    AND noa_next_version_id >= "+version+" \n");
        
            // Get all of the attributes for the node.        
            IQuery nodeAttsSelect = _ctx.getDBContext().newQuery(querySB.toString());
            nodeAttsSelect.setErrMsg(
                    "(NOA) Error getting BULK node attribs");
    
            HashMap all_node_attribs =
                (HashMap) nodeAttsSelect.execute(_NodeAttribProcessor);
            
            querySB = new StringBuffer(128);
                    
            // A node is selected if it is the parent or the child of an in-range hierarchy row.
            // DISTINCT keeps one row per node and spec even when several hierarchy rows mention
            // it.
            querySB.append(
                "SELECT distinct nod_id, noh_spec_id, nod_spec_id, nod_name, nod_type        \n" +
                "FROM tctg_nod_node, tctg_noh_node_hierarchy        \n" +
                "WHERE (noh_child_node_id = nod_id OR noh_parent_node_id = nod_id)        \n" +
                "AND " +
                                           DelimitedStringTools.fixInStatementMaxExpression(
                "noh_spec_id in", idBuff.toString(), false) + '\n');
                    
            querySB.append(
                "AND noh_version_id <= "+version+" \n" +
                "AND noh_next_version_id >= "+version+" \n" +
                "AND nod_version_id <= "+version+" \n" +
                "AND nod_next_version_id >= "+version+" \n");
    
            // Get the individual Nodes
            IQuery nodesSelect = _ctx.getDBContext().newQuery(querySB.toString());
            nodesSelect.setErrMsg("(NOD) Error BULK getting nodes");
        
            // Builds spec id string -> node id string -> Node, attaching the attribute maps from
            // the previous query. That query must therefore run first.
            HashMap all_spec_nodes = (HashMap) nodesSelect.execute(new NodeProcessor(all_node_attribs, mutable));
            
            querySB = new StringBuffer(128);
            // Gives each spec's parent -> children lists with their noh_order values. processNodes
            // uses them to link the Nodes built above.
            querySB.append(
                "SELECT noh_spec_id, noh_parent_node_id, noh_child_node_id, noh_order  \n" +
                "FROM tctg_noh_node_hierarchy   \n");
        
                querySB.append(
                "WHERE " +
                DelimitedStringTools.fixInStatementMaxExpression(
                    "noh_spec_id in", idBuff.toString(), false) + '\n');

                
                querySB.append(
                    "AND noh_version_id <=  " + version + " \n" +
                    "AND noh_next_version_id >=  " + version + " \n");

            // And finally we need the hierarchy
            IQuery nohSelect = _ctx.getDBContext().newQuery(querySB.toString());
            nohSelect.setErrMsg("(NOH) Error getting BULK node hierarchy");
    
            HashMap all_spec_hierarchy = 
                (HashMap) nohSelect.execute(_NodeHierarchyProcessor);
            
            // Only ids that have a spec row come back, in the order of specsGen. Each built spec
            // is also stored in the session or the shared cache.
            ArrayList resultSpecs = bulkInstantiateSpecs(_ctx,
                        version,
                        specsGen,
                        genSpecAttrs,
                        cachedVersions,
                        versionIds,
                        nextVersionIds,
                        all_spec_nodes,
                        all_spec_hierarchy,
                        mutable);
            
            if(resultSpecs != null) {
                cachedSpecs.addAll(resultSpecs);
            }
            
            
        }
        
        _ctx.getPerfLog().endIteration(pfbeId);
        return cachedSpecs;
    }

    
    /**
     * Records which cached version served a requested old version. For example, key
     * "52REQUESTED_SPEC_VERSION100" -> "40" lets the next request for version 100 of spec 52 hit
     * the exact key "52::Version::40" without scanning.
     */
    private static final void setNonLatestVersionSpecCacheVersion(
            AustinContext _ctx, 
            int specId, 
            int requestedSpecVersion, 
            int returnedSpecVersion) 
    throws AustinException 
    {    
        HashMap oldSpecCVIds = null;
        
        // The map is read, changed and written back under the short-term cache key. The mapping
        // lasts only as long as that cache.
        oldSpecCVIds = (HashMap)_ctx.getSessionContext().getFromShortTermCache(OLD_SPEC_CACHE_VERSION);
        
        if (oldSpecCVIds == null) {
            oldSpecCVIds  = new HashMap();
        }
        
        oldSpecCVIds.put("" + specId  + "REQUESTED_SPEC_VERSION" + requestedSpecVersion ,
                "" + returnedSpecVersion);
        
        _ctx.getSessionContext().putInShortTermCache(OLD_SPEC_CACHE_VERSION, oldSpecCVIds);
    }
    
    
    /**
     * Returns -1 when nothing was recorded for this spec and version. getSpecFromCache then falls
     * back to its range scan.
     */
    private static final int getNonLatestVersionSpecCacheVersion(
            AustinContext _ctx, 
            int requestedSpecVersion, 
            int specId) 
    throws AustinException 
    {   
        int         cachedSpecVersion = -1;
        HashMap     oldSpecCVIds = null;
        
        oldSpecCVIds = (HashMap)_ctx.getSessionContext().getFromShortTermCache(OLD_SPEC_CACHE_VERSION);
        
        if (oldSpecCVIds != null) {
            cachedSpecVersion = StringUtils.checkInt((String)oldSpecCVIds.get(""+specId  + "REQUESTED_SPEC_VERSION" + requestedSpecVersion), -1);
        }
        
        return cachedSpecVersion;
    }
    
    
    //Called by bulkGetSpecs.
    //A synchronize block the entire map before getting content. Note that
    //the get method is synchronized itself so, we are still able to guarantee
    //safe access in multithreaded use.
    private static final ISpec getSpecFromCache(AustinContext  _ctx,
                                               int             _specId,
                                               int             _versionId,
                                               int             requestedVersion,
                                               boolean         mutable) 
    throws AustinException 
    {
        ISpec result = null;
        
        // Keys are only ever built with a concrete cached version, so the latest-version value is
        // rejected here as well as in the key builders.
        if (_versionId == 999999999) {
            throw new AustinException("getSpecFromCache() called with versionId = " +_versionId);
        }
        
        // Mutable specs are looked up only in the session. They are never shared across sessions
        // and never counted in the statistics.
        if (mutable) {
            String hashKey = getMutableSpecHashKey(_specId, _versionId );
            // See if we have it in session
            result = (ISpec) _ctx.getSessionContext().getFromSession(hashKey);
        }
        else {
             // One lock covers the exact lookup and the scan, so no put through the wrapper can
             // change the map during iteration.
             synchronized (ms_immutableSpecCache) 
             {
                 String hashKey = getImmutableSpecHashKey(_specId, _versionId );
                 // Otherwise look into cache
                 result = (ISpec) ms_immutableSpecCache.get(hashKey);
                 
                 // Only old-version requests scan. A latest request that misses the exact key is
                 // simply reloaded.
                 if(result == null && requestedVersion!=999999999)
                 {
                   // "52::Version::" matches every cached version of spec 52, but not spec 520,
                   // whose keys begin with "520::".
                   String partialKey = getPartialImmutableSpecHashKey(_specId);
                   boolean entryFound = false;
                   for (Iterator it = ms_immutableSpecCache.entrySet().iterator(); it.hasNext(); ) {
                      Map.Entry entry = (Map.Entry) it.next();
                     String key = (String) entry.getKey();
                     ISpec spec = (ISpec) entry.getValue();
                      if(key.startsWith(partialKey)){
                          int baseVersion = spec.getCachedVersionId();
                          int top = spec.getCurrentVersion();
                          int instantiationVer = spec.getInstantiationTimeVerId();
                           baseVersion = baseVersion;
                           // A cached spec serves versions from its cached version up to top,
                           // exclusive. With cached version 40 and current version 60, it serves
                           // 40 through 60. When its current version is 999999999, top is its
                           // version id at instantiation time.
                           top = ((top == 999999999) ? instantiationVer : top + 1);
                          
                          entryFound = requestedVersion >= baseVersion &&
                                       requestedVersion < top ;
                          
                         if(entryFound) {
                           result = spec;
                           // The first match in iteration order wins. The served version is
                           // recorded so the next request for it uses the exact key.
                           setNonLatestVersionSpecCacheVersion(_ctx, _specId, requestedVersion, baseVersion);
                           break;
                         }
                      }
                   }
                 }
             }
             // Counted on every immutable lookup, hit or miss, under the class lock that
             // flushCache and the getters also use.
             synchronized (SpecLoader.class) {
                 ms_cacheRequests++;
                 if (result != null) {
                   ms_cacheHits++;
                 }
             }
         }


        return result;
    }
    
    
    /**
     * The prefix that every immutable key of this spec starts with, used by the range scan in
     * getSpecFromCache.
     */
    private final static String getPartialImmutableSpecHashKey(int _specId) throws AustinException
    {
       return _specId + "::Version::";
    }
    
    /**
     * Builds the exact key for the shared cache; spec 52 at cached version 7 gives
     * "52::Version::7".
     */
    private final static String getImmutableSpecHashKey(int _specId, int _versionId) throws AustinException
    {
        if (_versionId == 999999999) {
            throw new AustinException("getSpecFromCache() called with versionId = " +_versionId);
        }
        
        return _specId + "::Version::" + _versionId ;
    }
    
    /**
     * Builds the session key for mutable specs; spec 52 at cached version 7 gives
     * "Spec::52::Version::7".
     */
    private final static String getMutableSpecHashKey(int _specId, int _versionId) throws AustinException
    {
        if (_versionId == 999999999) {
            throw new AustinException("getSpecFromCache() called with versionId = " +_versionId);
        }
        
        StringBuffer hashKey = new StringBuffer();

        hashKey.append("Spec::");
        hashKey.append(_specId);
        hashKey.append("::Version::");
        hashKey.append(_versionId);
        
        return hashKey.toString();
    }
    
    /**
     * Counts cache entries, which can hold several versions of one spec.
     */
    public int getCachedObjectCount() {
        if(ms_immutableSpecCache != null) {
            return ms_immutableSpecCache.size();
        }
        else {
            return 0;
        }
    }
    
    public int getCacheSize() {
        return ms_cacheSize;
    }
    
    /**
     * Copies the ids under the map lock, so the array size matches the count of values read. An id
     * repeats once for each cached version of it.
     */
    public static int[] getCachedSpecIds()
    throws AustinException
    {
        int[] values;
        
        synchronized(ms_immutableSpecCache)
        {
          int counter = 0;
          values = new int[ms_immutableSpecCache.size()];
          
          Iterator it = ms_immutableSpecCache.values().iterator();
          
          while (it.hasNext()) {
            values[counter++] = ((ISpec)it.next()).getId();
          }
          
          return values;
        }

    }   
    
    /**
     * Copies the cached specs under the map lock. The cast requires every cached value to
     * implement ICacheable.
     */
    public ICacheable[] getCachedObjects() 
    throws AustinException 
    {

        ICacheable[] values;
      
        synchronized(ms_immutableSpecCache)
        {
          int counter = 0;
          values = new ICacheable[ms_immutableSpecCache.size()];
          
          Iterator it = ms_immutableSpecCache.values().iterator();
          
          while (it.hasNext()) {
            values[counter++] = (ICacheable)it.next();
          }
          
          return values;
        }

    }
    
    /**
     * Clears only the shared immutable cache and its counters. Mutable specs in sessions and the
     * short-term version maps stay in place.
     */
    public synchronized void flushCache()
    {
        ms_immutableSpecCache.clear();
        synchronized (SpecLoader.class) {
          ms_cacheHits = 0;
          ms_cacheRequests = 0;
        }
    }

    public long getCacheHits() {
        synchronized (SpecLoader.class) {
          return ms_cacheHits;
        }
    }
    
    public long getCacheRequests() {
        synchronized (SpecLoader.class) {
          return ms_cacheRequests;
        }
    }
    
    /**
     * Standalone timing run. Each round clears the session and the short-term cache, so current
     * version ids are fetched again. It loads one spec at the latest version, prints the time and
     * the spec names, then exits the JVM with status 1.
     */
    public static void main(String[] args) throws AustinException {
        AustinContext _ctx = new AustinContext();
        _ctx.getSecurityContext().setEffCmpId(40001);
      
        ISpec spec = null;
        
        AustinTimer timer = new AustinTimer();
        ArrayList results = null;
    
        int startId = 1;
        int numberOfSpecs = 1;
    
        for(int i = 0; i < numberOfSpecs; i++) {
           _ctx.getSessionContext().cleanUpSession();
          _ctx.getSessionContext().flushShortTermCache();
          timer.start();
          results = SpecLoader.bulkGetSpecs(_ctx, new int[]{52 }, 999999999, false);
          timer.stop();
          System.out.println(" Load Time("+i+") -> "+timer.getDiff());
        }
        
        if(results!= null) {
            for(int i = 0; i < results.size() ; i++) {
              spec = (ISpec)results.get(i);
              System.out.println(""+i +" -> "+spec.getName());
            }  
        }
        else {
          System.out.println(" -- 87 -- [SpecLoader.java]  ");
        }
        
        System.exit(1);
    }
    
    /**
     * Converts a class name to a <code>Class</code> object.  If there is a
     * problem with the class name, a <code>NoClassDefFoundError</code> with an
     * appropriate message is used.  The implementation simply wraps the
     * exception thrown by <code>Class.forName()</code> with a
     * <code>NoClassDefFoundError</code>.
     * @param className is the fully qualified class name.  The usual
     * conventions apply, e.g., to create a <code>Class</code> to describe
     * <code>String[]</code> you have to write
     * <code>[Ljava.lang.String;</code> in <code>className</code>.
     * @param keepArray indicates if an array class is to be returned
     * in the event that <code>className</code> describes an array of
     * objects.  If set, the <code>Class</code> object that corresponds
     * to <code>className</code> is returned.  If not set, and
     * if an array class was described in <code>className</code>, the
     * <code>Class</code> referencing the object type is returned.
     * @return the <code>Class</code> object that describes
     * <code>className</code>
     * @throws NoClassDefFoundError if a named class cannot be found and
     * initialized.
     * @see java.lang.Class#forName(java.lang.String)
     */
    static Class classOf(String className, boolean keepArray) {
        try {
          Class clazz = Class.forName(className);
          // With keepArray false, the component type is returned, which is null when the name does
          // not describe an array.
          return keepArray? clazz : clazz.getComponentType();
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
    }
    

    /**
     * Private, so the instance built in the static initializer is the only one.
     */
    private SpecLoader() {
	}

	static Class specLoaderClass;
	static {
        // Resolves SpecLoader's own Class from an array descriptor whose component type is
        // SpecLoader, then names the logger after it.
        Class cls = specLoaderClass;
        if (cls == null) {
            cls = classOf("[Lcyvalor.common.SpecLoader;", false);
            specLoaderClass = cls;
        }
        logger = Logger.getLogger(cls.getName());
        _NodeAttribProcessor = new NodeAttribProcessor();
        _NodeHierarchyProcessor = new NodeHierarchyProcessor();
        ms_cacheRequests = 0;
        ms_cacheHits = 0;
        // The configured default "50" and DEFAULT_MAX_CACHE_SIZE agree. A non-integer setting is
        // logged, and 50 is kept.
        String value = Configuration.getValue(SPEC_CACHE_SIZE_PROPERTY, "50");
        int i = DEFAULT_MAX_CACHE_SIZE;
        try {
            i = Integer.parseInt(value);
        } catch(NumberFormatException e) {
            logger.error("Illegal value for max_specs_in_cache: " +
             value + ". Setting max_specs_in_cache to " +
             "default value of " + DEFAULT_MAX_CACHE_SIZE, e);
        }
        ms_cacheSize = i;
        // The synchronizedMap wrapper locks on itself, so its single calls and the explicit
        // synchronized blocks on ms_immutableSpecCache share one lock.
        ms_immutableSpecCache = Collections.synchronizedMap(new CacheLinkedHashMap(i));
        inst = new SpecLoader();
    }

    /**
     * Holds one hierarchy row as a child node id and its noh_order value. It is grouped under its
     * parent by NodeHierarchyProcessor and applied by processNodes.
     */
    private static class ChildIdOrder {
       public int id;
       public int order;
       
       public ChildIdOrder(int id, int order) {
         this.id = id;
         this.order = order;
       }
    }

    //Used by bulkGetSpecs for the specs not found in cache
    private static class SpecAttribProcessor implements IRsProcessor {
        /**
         * Both maps belong to bulkGetSpecs and are filled here as a side effect, while process
         * returns the attributes themselves.
         */
        HashMap m_hmSpecIdToNextVersionIdMap;
        HashMap m_hmSpecIdToVersionIdMap;
        

        public SpecAttribProcessor(HashMap hmSpecIdToNextVersionIdMap, HashMap hmSpecIdToVersionIdMap ) {
            m_hmSpecIdToNextVersionIdMap = hmSpecIdToNextVersionIdMap;
            m_hmSpecIdToVersionIdMap = hmSpecIdToVersionIdMap;

        }
        
        public Object process(AustinContext context, ResultSet rs) 
        throws AustinException, SQLException 
        {       
            String              pfbeId = "AbstractRsProcessor::SpecAttribProcessor";
            context.getPerfLog().beginIteration(pfbeId);
    
            HashMap       hmAttribs = new HashMap();
            String               name;
            String               value;
            int                  specIdInt;
            int                  versionId;
            int                  specId;
            HashMap              nodeAttribs    = null;
            ArrayList            nodeAttrValue;
            while (rs.next())
            {
                specId = rs.getInt("spa_spec_id");
                
                // getInt returns 0 for SQL NULL, so wasNull tells a real 0 from NULL; NULL becomes
                // -1.
                if (specId == 0) {
                    specIdInt = rs.wasNull() ? -1 : specId;
                }
                else {
                    specIdInt = specId;
                }
                
                // Only the first row seen for each spec sets its next version and version ids.
                // With several attribute rows, the stored ids depend on the order of the rows.
                versionId = rs.getInt("spa_next_version_id");
    
                //keep the first value seen for each spec
                if(m_hmSpecIdToNextVersionIdMap.get(""+specIdInt) == null){ 
                    m_hmSpecIdToNextVersionIdMap.put(""+specIdInt, new Integer(versionId));
                }
                
                versionId = rs.getInt("spa_version_id");
                //Construct the versionId map
                if(m_hmSpecIdToVersionIdMap.get(""+specIdInt) == null){ 
                    m_hmSpecIdToVersionIdMap.put(""+specIdInt, new Integer(versionId));
                }
                
                // Builds spec id string -> attribute name -> list of values. A repeated name
                // appends in row order and keeps duplicate values.
                nodeAttribs = (HashMap) hmAttribs.get(""+specIdInt);
                if (nodeAttribs == null) {
                    nodeAttribs = new HashMap();
                    hmAttribs.put(""+specIdInt, nodeAttribs);
                }
                
                name = rs.getString("spa_name");
                value = rs.getString("spa_value");
    
                if (nodeAttribs.containsKey(name)) {
                    nodeAttrValue = (ArrayList) nodeAttribs.get(name);
                    nodeAttrValue.add(value);
                } else {
                    nodeAttrValue = new ArrayList();
                    nodeAttrValue.add(value);
                    nodeAttribs.put(name, nodeAttrValue);
                }
            }
    
            context.getPerfLog().endIteration(pfbeId);
            return hmAttribs;
        }
    
    }

    //Used by bulkGetSpecs for the specs not found in cache
    private static class NodeProcessor implements IRsProcessor 
    {
        private HashMap m_allNodeAttributes;
        private boolean m_mutable = false;
        
        public NodeProcessor( HashMap allNodeAttributes, boolean mutable )
        {
            m_allNodeAttributes = allNodeAttributes;
            m_mutable = mutable;
        }        
        

        public Object process(AustinContext context, ResultSet rs) 
        throws AustinException, SQLException 
        {       
            String              pfbeId = "AbstractRsProcessor::NodeProcessor";
            context.getPerfLog().beginIteration(pfbeId);
        
            HashMap hmAllSpecNodes = new HashMap();
            HashMap hmSpecNodes = null;
            String  hmKey = null;
            
            String              name;
            int                 id;
            int                 specIdInt;
            String              type;
            Node                node;
            HashMap             attribs = null;
            
            while (rs.next()) 
            {
                // Rows are grouped under noh_spec_id, the spec whose hierarchy references the
                // node. nod_spec_id, read below, is passed to the node itself and can differ.
                int specId = rs.getInt("noh_spec_id");
                
                if (specId == 0) {
                    specIdInt = rs.wasNull() ? -1 : specId;
                }
                else {
                    specIdInt = specId;
                }
                
                hmKey = ""+specIdInt;
                hmSpecNodes = (HashMap) hmAllSpecNodes.get(hmKey);
                if (hmSpecNodes == null) {
                    hmSpecNodes = new HashMap();
                    hmAllSpecNodes.put(hmKey, hmSpecNodes);
                }
                name = StringUtils.checkString(
                        rs.getString("nod_name"), "");
                id = rs.getInt("nod_id");
                type = rs.getString("nod_type");
                
                specId = rs.getInt("nod_spec_id");
                
                // Attributes are looked up by node id alone. Instances of the same node in several
                // specs share one attribute map, and a node with no attribute rows gets null.
                attribs = (HashMap)m_allNodeAttributes.get(""+id);
                
                if (m_mutable) {
                    node = new MutableNode(context, id, name, type, attribs, specId);
                }
                else {
                    node = new Node(id, name, type, attribs, specId);
                }

                // One Node per node id per spec. A second row for the same id in the same spec
                // replaces the first.
                hmSpecNodes.put("" + id, node);
            }
        
            context.getPerfLog().endIteration(pfbeId);
            return hmAllSpecNodes;       
        }
        
    }

    //Used by bulkGetSpecs for the specs not found in cache
    private static class NodeHierarchyProcessor implements IRsProcessor {
        @SuppressWarnings("unchecked")
        public Object process(AustinContext context, ResultSet rs) 
        throws AustinException, SQLException 
        {       
            String              pfbeId = "AbstractRsProcessor::NodeHierarchyProcessor";
            context.getPerfLog().beginIteration(pfbeId);
        
            HashMap hmAllSpecChildNodeIds = new HashMap();
            HashMap hmChildNodeIds = null;
            String  hmKey = null;
            
            ArrayList childIds = null;
            ChildIdOrder childIdOrder = null;
            int specIdInt;
            
            while (rs.next()) 
            {
                int specId = rs.getInt("noh_spec_id");
                if (specId == 0) {
                    specIdInt = rs.wasNull() ? -1 : specId;
                }
                else {
                    specIdInt = specId;
                }
                
                hmKey = ""+specIdInt;
                hmChildNodeIds = (HashMap) hmAllSpecChildNodeIds.get(hmKey);
                if (hmChildNodeIds == null) {
                    hmChildNodeIds = new HashMap();
                    hmAllSpecChildNodeIds.put(hmKey, hmChildNodeIds);
                }
                
                // The parent id is read as a string to key the inner map, while specId is reused
                // to hold the child node id.
                hmKey = rs.getString("noh_parent_node_id");
                specId = rs.getInt("noh_child_node_id");
                int order = rs.getInt("noh_order");
                childIdOrder = new ChildIdOrder(specId, order);
                
                // Builds spec id string -> parent node id string -> list of ChildIdOrder in row
                // order. The query has no ORDER BY, so that order is the database's.
                if (hmChildNodeIds.containsKey(hmKey)) {
                    childIds = (ArrayList) hmChildNodeIds.get(hmKey);
                    childIds.add(childIdOrder);
                } else {
                    childIds = new ArrayList();
                    childIds.add(childIdOrder);
                    hmChildNodeIds.put(hmKey, childIds);
                }
            }
        
            context.getPerfLog().endIteration(pfbeId);
            return hmAllSpecChildNodeIds;       
        }
    }

    //Used by bulkGetSpecs for the specs not found in cache
    private static class NodeAttribProcessor implements IRsProcessor {
        @SuppressWarnings("unchecked")
        public Object process(AustinContext context, ResultSet rs) 
        throws AustinException, SQLException {

            String              pfbeId = "AbstractRsProcessor::NodeAttribProcessor";
            context.getPerfLog().beginIteration(pfbeId);
            
            HashMap hmAllNodes = new HashMap();
            HashMap hmNodeAttr = null;
            
            int idInt;
            String name;
            String value;
            HashSet hashValue;
            
            while (rs.next()) {
              // As with spec ids, a NULL node id reads as 0 from getInt and is stored under "-1".
              int nodeId = rs.getInt("noa_node_id");
              if (nodeId == 0) {
                idInt = rs.wasNull() ? -1 : nodeId;
              }
              else {
                idInt = nodeId;
              }
              
              hmNodeAttr = (HashMap) hmAllNodes.get(""+idInt);
              if (hmNodeAttr == null) {
                hmNodeAttr = new HashMap();
                hmAllNodes.put(""+idInt, hmNodeAttr);
              }
              name = rs.getString("noa_name");
              value = rs.getString("noa_value");
              // Values go into a HashSet, so repeated values for one name collapse and lose their
              // order, unlike spec attributes, which are kept in a list.
              if (hmNodeAttr.containsKey(name)) {
                hashValue = (HashSet) hmNodeAttr.get(name);
                hashValue.add(value);
              } else {
                hashValue = new HashSet();
                hashValue.add(value);
                hmNodeAttr.put(name, hashValue);
              }
            }
            context.getPerfLog().endIteration(pfbeId);
            return hmAllNodes;
        }
    }
}
