/*
 * Provides an LRU cache, built on MonitoredCacheLRU, whose capacity is read once when the class
 * loads from the max_ctgviews_in_cache configuration value, with 5 as the default. The static
 * block resolves this class through classForName, creates the logger, then parses the setting, so
 * every instance shares one capacity.
 */
package cyvalor.common;

import austin.logger.Logger;
import austin.util.Configuration;

import cyvalor.interfaces.ISessionCacheMgr;

public class CtgViewCacheLinkedHashMap extends MonitoredCacheLRU {
	private static final int DEFAULT_MAX_CACHE_SIZE = 5;
	private static final String CTGVIEW_CACHE_SIZE_PROPERTY = "max_ctgviews_in_cache";
	private static Logger m_logger;
	private static final int m_ctgviewCacheSize;
	static Class ownClass;
	
	public CtgViewCacheLinkedHashMap(ISessionCacheMgr cacheSessionMgr) {
		super(cacheSessionMgr, m_ctgviewCacheSize);
	}
	
	static {
		Class class$;

		if ((class$ = CtgViewCacheLinkedHashMap.ownClass) == null) {
			class$ = CtgViewCacheLinkedHashMap.ownClass = classForName("[Lcyvalor.common.CtgViewCacheLinkedHashMap;", false);
		}

		m_logger = Logger.getLogger(class$.getName());
		// The default is passed as the string "5", so a missing setting parses cleanly to 5.
		String size = Configuration.getValue("max_ctgviews_in_cache", "" + DEFAULT_MAX_CACHE_SIZE);
		int realSize = DEFAULT_MAX_CACHE_SIZE;
		try {
			realSize = Integer.parseInt(size);
		}
    catch (NumberFormatException nfe) {
      m_logger.error("Illegal value for " + CTGVIEW_CACHE_SIZE_PROPERTY + ": " + size + ". Setting " + CTGVIEW_CACHE_SIZE_PROPERTY + " to default value of " + DEFAULT_MAX_CACHE_SIZE, nfe);
    } finally {
    	// Assigning in finally gives the final field a value on both the parsed and the fallback
    	// path.
    	m_ctgviewCacheSize = realSize;
    }
	}

  static Class classForName(String s, boolean flag)
  {
    try
    {
      Class class1 = Class.forName(s);
      // With flag false the component type of the named array class is returned, so
      // "[Lcyvalor.common.CtgViewCacheLinkedHashMap;" yields CtgViewCacheLinkedHashMap itself.
      return flag ? class1 : class1.getComponentType();
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
