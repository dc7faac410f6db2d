/*
 * Keeps an LRU map capped at a fixed number of entries and reports each insert, removal, eviction
 * and clear to MemoryMonitor under the session cache manager given at construction. Each mutating
 * override records first and then hands off to the superclass. Each record method catches any
 * Throwable and only logs it, so a monitoring failure does not stop the cache operation. finalize
 * deregisters the manager when the cache is collected, and main exercises two small caches against
 * the monitor's usage report.
 */
package cyvalor.common;

import austin.logger.Logger;
import austin.util.Debug;
import austin.util.lru.LinkedHashMapLRU;

import java.util.Iterator;
import java.util.Map;

import cyvalor.interfaces.ISessionCacheMgr;

import ixvitor.common.MemoryMonitor;

public class MonitoredCacheLRU extends LinkedHashMapLRU {
    
    private static Logger m_logger = Logger.getLogger(MonitoredCacheLRU.class.getName());

    /**
     * This is the limit checked by both removeEldestEntry overloads; it stays 0 when the protected
     * no-argument constructor is used.
     */
    private int    m_lruCacheSize;
    private ISessionCacheMgr m_sessionCacheMgr;
    
    /**
     * Only the value is reported to the monitor, and it is recorded before super.put runs.
     */
    public Object put(Object arg0, Object arg1) {
        recordInsert(arg1);
        return super.put(arg0, arg1);
    }

    /**
     * Each value is recorded one by one before super.putAll inserts the whole map.
     */
    public void putAll(Map arg0) {
        for(Iterator iter = arg0.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            recordInsert(entry.getValue());
        }
        super.putAll(arg0);
    }

    public Object remove(Object arg0) {
        // The value is fetched first so the monitor can be told which object leaves; a key that is
        // absent or maps to null records nothing.
        Object previous = get(arg0);
        if( previous != null ) {
            recordRemove(previous);
        }
        return super.remove(arg0);
    }

    public void clear() {
        recordClear();
        super.clear();
    }

    /**
     * Runs when garbage collection reclaims the cache; a failure to deregister is logged as fatal
     * and not rethrown.
     */
    public void finalize() {
        try {
            MemoryMonitor.removeCacheMgr(m_sessionCacheMgr);
        } catch(Throwable t) {
            m_logger.fatal(
                new StringBuffer("Could not record the removal of ")
                .append(m_sessionCacheMgr)
                .toString());
        }
    }

    /**
     * Evicts the eldest entry once the cache grows beyond its size
     */
    protected boolean removeEldestEntry(Map.Entry eldest) {
        // Example: with a limit of 3, a fourth distinct key makes size() 4, so the eldest value is
        // recorded as removed and returning true lets it be dropped.
        if( size() > m_lruCacheSize ) {
            recordRemove(eldest.getValue());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Evicts the eldest value once the cache grows beyond its size
     */
    protected boolean removeEldestEntry(Object eldest) {
        // Same rule as the Map.Entry overload, for callers that pass the eldest value directly.
        if( size() > m_lruCacheSize ) {
            recordRemove(eldest);
            return true;
        } else {
            return false;
        }
    }
    

    // --------[ Monitoring methods ] --------------------------------------------------------
    
    private final void recordClear() {
        try { 
            MemoryMonitor.recordCacheClear(m_sessionCacheMgr);                
        } catch(Throwable t) {
            m_logger.error("Could not record insert", t);
        }
        
    }
    private final void recordInsert(Object insert) {
        try { 
            MemoryMonitor.recordCacheInsert(m_sessionCacheMgr, insert);                
        } catch(Throwable t) {
            m_logger.error("Could not record insert", t);
        }
    }
    private final void recordRemove(Object remove) { 
        try {
            MemoryMonitor.recordCacheRemove(m_sessionCacheMgr, remove);
        } catch(Throwable t) {
            m_logger.error("Could not record insert", t);
        }
    }

    
    // --------[ Test Harness ] --------------------------------------------------------------
    
    public static void main(String[] s) throws Exception {
        // Two caches with a limit of 3 are registered under different keys, so the usage report
        // shows them apart.
        MonitoredCacheLRU lkpCache = new MonitoredCacheLRU(
            new ISessionCacheMgr() {
                public final String getSessionCacheKey() { return "LkpMgr"; }
            },
            3
        );
        MonitoredCacheLRU ctgViewCache = new MonitoredCacheLRU(
            new ISessionCacheMgr() {
                public final String getSessionCacheKey() { return "CtgViewMgr"; }
            },
            3
        );
        
        lkpCache.put("1", "One");
        lkpCache.put("2", "Two");
        lkpCache.put("3", "Three");
        ctgViewCache.put("1", "e");
        ctgViewCache.put("2", "f");
        ctgViewCache.put("3", "g");
        System.out.println(new StringBuffer(" 1 [MonitoredCacheLRU.java] MemoryMonitor.getCacheUsageForLogs() -> ").append(Debug.toStr(MemoryMonitor.getCacheUsageForLogs())).toString());

        // These three puts push lkpCache beyond its limit of 3, exercising eviction before remove
        // and clear are tried.
        lkpCache.put("11", "One1");
        lkpCache.put("21", "Two1");
        lkpCache.put("31", "Three1");
        lkpCache.remove("11"); 
        lkpCache.clear();

        ctgViewCache.put("11", "e1");
        ctgViewCache.put("21", "f1");
        ctgViewCache.put("31", "g1");
        ctgViewCache.remove("31"); 
        
        // Dropping the only reference and asking for collection several times gives finalize a
        // chance to deregister lkpCache before the second report, though System.gc guarantees no
        // collection.
        lkpCache = null;
        System.gc();System.gc();System.gc();System.gc();System.gc();System.gc();System.gc();System.gc();
        System.out.println(new StringBuffer(" 1 [MonitoredCacheLRU.java] MemoryMonitor.getCacheUsageForLogs() -> ").append(Debug.toStr(MemoryMonitor.getCacheUsageForLogs())).toString());
        System.exit(1);
    }
    
    /**
     * Fields keep their defaults here: no session cache manager and a limit of 0.
     */
    protected MonitoredCacheLRU() {
        // intentionnaly left empty
    }
	
    /**
     * @param size - maximum number of entries that will be contained in the cache 
     */
	public MonitoredCacheLRU(ISessionCacheMgr sessionCacheMgr, int size) {
        // The size, a load factor of 0.75 and true are passed to the base map, and the size is
        // also kept for the eviction check.
        super(size, 0.75f, true);
        m_lruCacheSize = size;
        m_sessionCacheMgr = sessionCacheMgr;
	}

}
