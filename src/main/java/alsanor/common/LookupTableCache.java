package alsanor.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Configuration;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ILookupTable;

import cyvalor.common.CacheLinkedHashMap;
import cyvalor.interfaces.ICache;
import cyvalor.interfaces.ICacheable;

/**
 * LookupTableCache is a singleton cache of LookupTables.
 * It is a ICache.
 */

public class LookupTableCache implements ICache {

/**
 * This logger must stay declared above the static block, which uses it; static initializers run in
 * text order.
 */
private static Logger m_logger = Logger.getLogger( LookupTableCache.class.getName() );

// currently the cache size is a property.
private static final int   DEFAULT_CACHE_SIZE = 50;
private static final String  CACHE_SIZE_PROPERTY = "max_lookups_in_cache";

/**
* static instance of a LookupTableCacheInstance.
*/
private static LookupTableCache inst;

private Map        m_cache;
private long          m_requests;
private long          m_hits;
private int          m_size;


static {
 // The property is read once, when the class loads. Later changes take effect only after a
 // restart.
 String cs_size = Configuration.getValue(CACHE_SIZE_PROPERTY, Integer.toString(DEFAULT_CACHE_SIZE));
 // if the property is malformed or negative, fall back to the default
 int cs = DEFAULT_CACHE_SIZE;
 try {
  cs = Integer.parseInt(cs_size);
  // Zero is accepted and passed on as the cache size. Only negative values fall back to 50.
  if (cs < 0 ) {
   m_logger.error ( "Illegal value for " + CACHE_SIZE_PROPERTY + ": " + cs_size +
                    ". Setting " + CACHE_SIZE_PROPERTY + " to default value of " + DEFAULT_CACHE_SIZE );
   cs = DEFAULT_CACHE_SIZE;
  }
 } catch (NumberFormatException nfe) {
  m_logger.error (  "Illegal value for " + CACHE_SIZE_PROPERTY + ": " + cs_size +
                    ". Setting " + CACHE_SIZE_PROPERTY + " to default value of " + DEFAULT_CACHE_SIZE, nfe );
  cs = DEFAULT_CACHE_SIZE;
 }
 // The instance is built during class loading, so getInstance never returns null once the class is
 // loaded.
 inst = new LookupTableCache( cs );
}

public static LookupTableCache
getInstance() {
 return inst;
}

/**
* Private inner class for the cache key, made of the object id
* and the version id.
*/
private static class Key {
 public final int  objId;
 public final int  verId;

 /**
  * Since & binds tighter than |, this is objId<<16 | (verId & 0xFFFF). For example, objId 3 and
  * verId 5 give 196613.
  */
 public int
 hashCode() {
  return objId<<16 | verId & ((char)-1) ;
 }

 public boolean
 equals( Object o ) {
  Key k = (Key)o;
  return ( k.objId == objId && k.verId == verId )?true:false;
 }

 public Key( int i, int j ) {
  objId = i;
  verId = j;
 }
}

/**
 * Returns the table for an id and version, loading it on a miss. The lookup and the store are not
 * one atomic step. Two threads that miss together may both load, and the later put wins.
 */
public ILookupTable
get( AustinContext ctx, int id, int versionId ) throws AustinException {

 boolean hit=true;

 synchronized( this ) {
  m_requests++;
 }

 ILookupTable l=null;
 Key k = new Key( id, versionId );

 // check the cache.
 l = (ILookupTable)m_cache.get ( k );
  // if this lookup isn't yet in the cache, get it
 if ( l == null ) {
  l = loadTable ( ctx, id, versionId );
  m_cache.put ( k, l );
  hit=false;
  // if this is a request for the working version (999999999) we need to be
  // sure that some other user has not changed the lookup
 } else if ( 999999999 == versionId ) {
  long lkpts, cts;
  lkpts = l.getLastUpdate();
  // Adding or deleting a row bumps this timestamp, so copies held here are reloaded on their next
  // request.
  cts   = MutableLookupTable.getLkpTimestamp( ctx, id );
  if ( cts == lkpts ) {
    // do nothing, the hit is still valid
  } else {
    // update the cache.
    l = loadTable( ctx, id, versionId  );
    m_cache.put(k,l);
    hit =false;
  }
 }

 // A request counts as a hit only when the cached table was returned unchanged.
 if( hit) {
  synchronized( this ) {
   m_hits++;
  }
 }
 return l;
}

private final static ILookupTable
loadTable( AustinContext ctx, int id,
           int versionId) throws AustinException
{
   ICatalog c = ctx.getCatalogMgr().getCatalogByIdVersion(id,versionId);
   return  new LookupTable(ctx, c);
}

public int
getCachedObjectCount() {
 return m_cache.size();
}

public int
getCacheSize() {
 return m_size;
}

public ICacheable[]
getCachedObjects()
throws
 AustinException
{

 // Iterating a synchronizedMap view needs the map's own lock, or a concurrent put can break the
 // iteration.
 synchronized( m_cache ) {
  ICacheable[] ca =  new ICacheable[ m_cache.size() ];
  int           x =0;
  Iterator  it = m_cache.values().iterator();
  while ( it.hasNext() ) {
   ca[x++] = (ICacheable)it.next();
  }
  return ca;
 }
}

/**
 * Counters are reset together with the entries, so the hit ratio covers only requests made since
 * the flush.
 */
public synchronized void
flushCache() {
 m_cache.clear();
 m_requests=0;
 m_hits=0;
}

public synchronized long getCacheHits() {
 return m_hits;
}

public synchronized long getCacheRequests() {
 return m_requests;
}

// Cache is a LinkedHashMap that has been
// limited to size argument.
// Script access is synchronized through
// that LHM.
private LookupTableCache(int size)
{
 // The LinkedHashMap subclass bounds the entry count to size. The synchronized wrapper guards each
 // single call.
 m_cache = Collections.synchronizedMap( new CacheLinkedHashMap(size));
 m_size = size;
}

}
