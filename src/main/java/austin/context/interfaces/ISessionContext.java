/*
 * Declares two object stores: a session store keyed by string and a short-term cache keyed by any
 * object. Both can be flushed by object type, and the short-term cache can also be flushed as a
 * whole. cleanUpSession and cleanUp complete the set.
 */
package austin.context.interfaces;

public interface ISessionContext extends IManager
{
    public abstract Object getFromSession(String obj);

    public abstract void saveIntoSession(String s, Object obj);

    public abstract void cleanUpSession();

    public abstract void flushSessionCacheByType(String objectType);

    public abstract Object getFromShortTermCache(Object key);

    public abstract void putInShortTermCache(Object key, Object obj);

    public abstract void flushShortTermCache();

    public abstract void flushShortTermCacheByType(String objectType);

    public abstract void cleanUp();
}
