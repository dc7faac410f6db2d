/*
 * Keeps two per-session stores: a session map built as a MonitoredCacheLRU of size 40 with this
 * object as its owner, and a plain short-term HashMap. Values are saved and read by key. The
 * flush-by-type methods remove every entry whose key starts with a given prefix, so any keys used
 * with them must be Strings. The constructor creates both stores, while initContext only supplies
 * the context used by getSessionCacheKey. cleanUp empties both stores.
 */
package austin.context.common;

import austin.context.AustinContext;
import austin.context.interfaces.ISessionContext;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cyvalor.common.MonitoredCacheLRU;
import cyvalor.interfaces.ISessionCacheMgr;

/**
 * Session context for austin. Provides a session saving mechanism and a short-term cache.
 */
public class SessionContext implements ISessionContext, ISessionCacheMgr {
    private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/context/common/SessionContext.java#10 $";
    private static final String cvsTagName = "$Name:  $";
    /**
     * Same array-descriptor lookup as in LocaleContext, which names the logger after
     * SessionContext.
     */
    private static Logger       logger     = Logger.getLogger(classForName("[Laustin.context.common.SessionContext;", false).getName());

    // /////////
    // Context
    // /////////
    protected Map               m_hm;
    private HashMap             m_hmShortTermCache;
    private AustinContext       m_ctx;

    public void initContext(AustinContext austinContext) {
        this.m_ctx = austinContext;
    }

    public String getSessionCacheKey() {
        // The username is "Unknown" when there is no security context. Otherwise it is passed to
        // StringUtils.checkString with "None Available" as the alternative.
        String username = "Unknown";
        if (m_ctx.getSecurityContext() != null) {
            username = StringUtils.checkString(m_ctx.getSecurityContext().getUsername(), "None Available");
        }
        // Without a security context, the key looks like "SessionContext: Unknown[12345]". The
        // identity hash code usually keeps two sessions of one user apart.
        return (new StringBuffer("SessionContext: ").append(username).append('[').append(hashCode()).append(']')).toString();
    }

    public Object getFromSession(String key) {
        return this.m_hm.get(key);
    }

    public void saveIntoSession(String key, Object value) {
        this.m_hm.put(key, value);
    }

    public void cleanUpSession() {
        this.m_hm.clear();
    }

    public void flushSessionCacheByType(String key) {
        // Entries are removed through the iterator, so deleting while iterating is allowed. A
        // non-String key makes the cast throw ClassCastException, and an empty prefix removes
        // every entry.
        for (Iterator it = m_hm.keySet().iterator(); it.hasNext();) {
            String k = (String) it.next();
            if (k.startsWith(key)) {
                it.remove();
            }
        }
    }

    /**
     * <code>public Object getFromShortTermCache(Object)</code> gets an object that was saved into the short-term cache
     * 
     * @param key <code>Object</code>
     * @return <code>Object</code> the cache object
     */
    public Object getFromShortTermCache(Object key) {
        return this.m_hmShortTermCache.get(key);
    }

    /**
     * <code>public void putInShortTermCache(Object, Object)</code> saves an object into the short-term cache
     * 
     * @param key <code>Object</code>
     * @param value <code>Object</code>
     */
    public void putInShortTermCache(Object key, Object value) {
        this.m_hmShortTermCache.put(key, value);
    }

    public void flushShortTermCache() {
        // The old map is replaced by a new empty one instead of being cleared.
        m_hmShortTermCache = new HashMap();
    }

    public void flushShortTermCacheByType(String key) {
        logger.debug(new StringBuffer("Flushing STCache [").append(key).append(']').toString());
        // Uses the same prefix rule as flushSessionCacheByType. For example, the prefix "user"
        // removes "user.1" and "userList" but not "admin.user".
        for (Iterator it = m_hmShortTermCache.keySet().iterator(); it.hasNext();) {
            String k = (String) it.next();
            if (k.startsWith(key)) {
                it.remove();
            }
        }
    }

    public void cleanUp() {
        // Empties the session store and then the short-term cache.
        cleanUpSession();
        flushShortTermCache();
    }

    /**
     * Duplicate of LocaleContext.classForName, kept here for this class's own logger initializer.
     */
    static Class classForName(String name, boolean wrap) {
        try {
            Class theClass = Class.forName(name);
            if (!wrap) {
                // remove array symbol
                theClass = theClass.getComponentType();
            }

            return theClass;
        }
        catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

    //////////////
    // Initialize internal cache lists
    //////////////
    private final void initCaches() {
        int sessionCacheSize = 40;
        m_hm = new MonitoredCacheLRU(this, sessionCacheSize);
        // The short-term map has no size limit.
        m_hmShortTermCache = new HashMap();

    }

    ///////////
    // Constructors
    ///////////
    public SessionContext() {
        // The caches exist from construction on, so get and put work even before initContext.
        // getSessionCacheKey, however, needs m_ctx.
        initCaches();
    }

}
