/*
 * Declares a single getter for a session cache key string.
 */
package cyvalor.interfaces;

public interface ISessionCacheMgr {
	public String getSessionCacheKey();
}
