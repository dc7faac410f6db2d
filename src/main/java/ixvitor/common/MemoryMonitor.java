/*
 * Runs an optional background thread that periodically logs heap use, per-category session cache
 * entry counts, the database registered-thread count and counter values. Cache managers call the
 * static record and remove hooks, which keep a list of descriptive strings for each session cache
 * key in one shared map. The polling thread and getHTMLCacheUsage read that same map, so every
 * method touching it is static synchronized on the class. The enable_memorymonitor setting gates
 * everything: when it is off, the hooks do nothing and the counter is a no-op.
 */
package ixvitor.common;

import austin.db.DBManagerInstance;
import austin.logger.Logger;
import austin.util.AustinCounter;
import austin.util.Configuration;
import austin.util.FuzaoThread;
import austin.util.StringUtils;
import austin.util.interfaces.IAustinCounter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cyvalor.common.SpecLoader;
import cyvalor.interfaces.INamed;
import cyvalor.interfaces.ISessionCacheMgr;

/**
 * <p>Monitor Memory Usage</p>
 */

public class MemoryMonitor extends FuzaoThread {

    private static Logger logger = Logger.getLogger(MemoryMonitor.class.getName());
    /**
     * Only the exact string "true" turns monitoring on; any other value, including other letter
     * casings, leaves it off.
     */
    private static final boolean ENABLE_MEMMON = StringUtils
            .checkString(Configuration.getValue("enable_memorymonitor"), "false").equals("true");
    /**
     * Pause between samples in milliseconds, with 50000 passed as the default.
     */
    private static final int MEMMON_INTERVAL = StringUtils
            .checkInt(Configuration.getValue("memorymonitor_interval"), 50000);
    /**
     * Pre-incremented on each construction to give every monitor thread a distinct name suffix.
     */
    private static int m_nInitCount = 0;
    protected static MemoryMonitor m_daemon = null;
    private static IAustinCounter m_austinCounter;
    private static final boolean PROFILE_DB_CONNECTIONS = StringUtils
            .checkString(Configuration.getValue("debug_profile_db_connections"), "false").equals("true");

    /**
     * Each value is an ArrayList holding one string per recorded insert, so inserting equal
     * entries twice stores the string twice.
     */
    private static Map m_hmCachedData; //<String cacheKey, ArrayList> lists of report strings

    public static final String SESSIONCONTEXT = "SessionContext";
    public static final String LKPMGR = "LkpMgr";
    public static final String VIEWMGR = "CtgViewMgr";
    public static final String RENDERINGMGR = "RenderingMgr";

    /**
     * Starts a thread only when monitoring is enabled and no monitor has been created yet.
     */
    public static void init() {
        if (ENABLE_MEMMON && m_daemon == null) {
            logger.info("Starting MemoryMonitor");
            m_daemon = new MemoryMonitor();
            m_daemon.start();
        }
    }

    public static IAustinCounter getAustinCounter() {
        return m_austinCounter;
    }

    // logs memory, cache and counter usage every MEMMON_INTERVAL milliseconds
    public void fuzaoRun() {
        if (ENABLE_MEMMON) {
            try {
                for (;;) {
                    // This inner try catches every Throwable from one sample, so a failure is
                    // logged and the loop still sleeps and polls again. Only an interruption
                    // during sleep leaves the loop and ends the thread.
                    try {
                        Runtime runtime = Runtime.getRuntime();

                        // Heap in use in bytes; the division by 1000 below turns 2,500,000 into
                        // "2500k".
                        long usedMemory = runtime.totalMemory() - runtime.freeMemory();

                        // The five values come in this order: view manager, spec loader, rendering
                        // manager, lookup manager, session context.
                        int[] cacheUsage = getCacheUsageForLogs();

                        int db = DBManagerInstance.getInstance().getRegisteredThreadCount();
                        StringBuffer measured = new StringBuffer(100);
                        measured.append(new StringBuffer("Memory Used: ").append(usedMemory / 1000).append("k, ")
                                .toString());

                        for (int i = 0; i < cacheUsage.length; i++) {
                            measured.append(new StringBuffer(" ").append(cacheUsage[i]).append(", ").toString());
                        }

                        measured.append(new StringBuffer(" ").append(db).append(", ").toString());

                        // When monitoring is off this would be the no-op counter's empty array,
                        // but the loop only runs when monitoring is on.
                        int[] counts = m_austinCounter.getCounts();
                        for (int i = 0; i < counts.length; i++) {
                            measured.append(new StringBuffer(" ").append(counts[i]).append(", ").toString());
                        }

                        logger.error(measured.toString());
                    } catch (Throwable e) {
                        logger.fatal("Error with Memory Monitor", e);
                    }
                    this.sleep(MEMMON_INTERVAL);
                }
            } catch (InterruptedException ie) {
                logger.warn(new StringBuffer("Poll time disturbed").append(ie).toString());
            }
        }
    }

    public static synchronized void removeCacheMgr(ISessionCacheMgr cacheMgr) {
        if (ENABLE_MEMMON) {
            String sKey = cacheMgr.getSessionCacheKey();
            if (sKey != null) {
                m_hmCachedData.remove(sKey);
            }
        }
    }

    /**
     * Builds the string stored for each cache entry. Removal later matches by an equal string, so
     * two named objects with the same type and name cannot be told apart. Objects that are not
     * INamed fall back to their hash code. The callers in this class only pass non-null objects.
     */
    public static String getEntryString(Object object) {
        StringBuffer result;
        if (object instanceof INamed) {
            INamed named = (INamed)object;
            result = new StringBuffer("Type: ").append(named.getType() == null ? "<null>" : named.getType())
                    .append(", Name: ").append(named.getName() == null ? "<null>" : named.getName());
        } else {
            result = new StringBuffer("HashCode: ").append(object.hashCode());
        }

        return result.toString();
    }

    public static synchronized void recordCacheInsert(ISessionCacheMgr cacheMgr, Object object) {
        if (ENABLE_MEMMON) {
            String sKey = cacheMgr.getSessionCacheKey();
            if (sKey != null && object != null) {

                // The list for a key is created on its first insert.
                ArrayList list = (ArrayList)m_hmCachedData.get(sKey);
                if (list == null) {
                    list = new ArrayList();
                    m_hmCachedData.put(sKey, list);
                }
                list.add(getEntryString(object));
            }
        }
    }

    public static synchronized void recordCacheRemove(ISessionCacheMgr cacheMgr, Object object) {
        if (ENABLE_MEMMON) {
            String sKey = cacheMgr.getSessionCacheKey();
            if (sKey != null && object != null) {
                ArrayList list = (ArrayList)m_hmCachedData.get(sKey);
                if (list != null) {
                    // List.remove(Object) deletes only the first equal string, so each call undoes
                    // one insert. An entry that was never recorded leaves the list unchanged.
                    list.remove(getEntryString(object));
                }
            }
        }
    }

    /**
     * Drops the key's whole list, the same as removeCacheMgr.
     */
    public static synchronized void recordCacheClear(ISessionCacheMgr cacheMgr) {
        if (ENABLE_MEMMON) {
            String sKey = cacheMgr.getSessionCacheKey();
            if (sKey != null) {
                m_hmCachedData.remove(sKey);
            }
        }
    }

    /**
     * Returns null when monitoring is disabled; fuzaoRun calls it only when monitoring is enabled.
     */
    public static synchronized int[] getCacheUsageForLogs() {
        int[] finalCounts = null;
        if (ENABLE_MEMMON) {
            finalCounts = new int[5];

            int counts = 0;

            for (Iterator it = m_hmCachedData.keySet().iterator(); it.hasNext();) {
                counts = 0;
                String scKey = (String)it.next();
                List counter = (List)m_hmCachedData.get(scKey);

                if (counter != null) {
                    counts = counter.size();
                }

                // A key is classified by the first substring found, checked in this order. A key
                // containing both SessionContext and LkpMgr counts only as session context, and a
                // key matching none of the four is ignored. For example, key "a_LkpMgr" with 3
                // entries adds 3 to index 3.
                if (scKey.indexOf(SESSIONCONTEXT) >= 0) {
                    finalCounts[4] = finalCounts[4] + counts;

                } else if (scKey.indexOf(LKPMGR) >= 0) {
                    finalCounts[3] = finalCounts[3] + counts;

                } else if (scKey.indexOf(VIEWMGR) >= 0) {
                    finalCounts[0] = finalCounts[0] + counts;

                } else if (scKey.indexOf(RENDERINGMGR) >= 0) {
                    finalCounts[2] = finalCounts[2] + counts;

                }
            }

            // Index 1 does not come from the map; it is the spec loader's own cached object count.
            finalCounts[1] = SpecLoader.getInstance().getCachedObjectCount();

        }
        return finalCounts;
    }

    /**
     * Keys and entry strings are HTML-escaped before going into the table.
     */
    public static synchronized String getHTMLCacheUsage() {
        StringBuffer s = new StringBuffer(1000);
        if (ENABLE_MEMMON) {
            s.append("<table> <th> Status Information for Session Cache </th> <tbody>");
            List list;
            for (Iterator it = m_hmCachedData.keySet().iterator(); it.hasNext();) {

                String scKey = (String)it.next();
                // Each key gets a header row, followed by one indented row per stored entry
                // string.
                s.append(new StringBuffer("<tr> <td> ").append(StringUtils.escapeForHTML(scKey)).append(" </td> <td> &nbsp </td> </tr>")
                        .toString());
                list = (List)m_hmCachedData.get(scKey);
                for (Iterator it2 = list.iterator(); it2.hasNext();) {

                    s.append(new StringBuffer("<tr> <td> &nbsp </td> <td> ").append(StringUtils.escapeForHTML((String)it2.next()))
                            .append("</td> </tr>").toString());
                }
            }

            s.append("</tbody></table>");
        } else {
            // When monitoring is disabled, the same table wrapper holds only a notice.
            s.append("<table> <th> Status Information for Session Cache </th> <tbody>");
            s.append("Memory Monitoring has been disabled");
            s.append("</tbody></table>");
        }

        return s.toString();
    }

    static {
        // The map is always created, but it is only filled when monitoring is enabled.
        m_hmCachedData = new HashMap(16);

        if (ENABLE_MEMMON) {
            m_austinCounter = new AustinCounter();
        } else {
            // no-op counter when memory monitoring is disabled
            m_austinCounter = new IAustinCounter() {
                public final void increment(String performanceName) {
                }

                public final void decrement(String performanceName) {
                }

                // An empty array makes the monitor loop append no counter values.
                public final int[] getCounts() {
                    return new int[0];
                }
            };
        }
    }

    protected MemoryMonitor() {
        // Thread names run memorymonitor_daemon1, memorymonitor_daemon2 and so on. setDaemon(true)
        // keeps this thread from holding the JVM open at shutdown.
        super((new StringBuffer("memorymonitor_daemon")).append(++m_nInitCount).toString(), "system", true);
        this.setDaemon(true);
    }
}
