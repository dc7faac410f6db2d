/*
 * Caches, per executable database name, the description and required parameters of IExecutable
 * implementations, so a class is instantiated by reflection only on a cache miss. Both public
 * getters go through getCached, which reads the shared static map and falls back to _getCached.
 * That method creates the instance, reads both values and stores them. A failed load or
 * instantiation stores a placeholder with an empty parameter array, so later lookups for that name
 * return it instead of retrying. The static initializer resolves this class's own Class object so
 * the logger can be named after it.
 */
package ralsanix.common;

import austin.enum_.gen.ExecutableEnum;
import austin.logger.Logger;
import austin.util.IExecutable;

import java.util.HashMap;

/** Cache the following properties of IExecutable classes:
  *  1) Description
  *  2) Params
  */
public class ExecutableCache
{
  private final static String cvsHeader =
   "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ralsanix/common/ExecutableCache.java#9 $";
  private final static String cvsTagName =
   "$Name:  $";

  private static Logger logger;

  static Class cachedClass;

  static {
    Class cachedClass = ExecutableCache.cachedClass;
    if (cachedClass == null)
    {
      // Class.forName on the array descriptor yields the ExecutableCache[] class, and loadClass
      // with isArray false then takes its component type, giving ExecutableCache itself.
      cachedClass =
       ExecutableCache.loadClass(
         "[L" + "ralsanix.common.ExecutableCache" + ";", false);
      ExecutableCache.cachedClass = cachedClass;
    }
    logger = Logger.getLogger(cachedClass.getName());
  }

  // Cache of executable db name to CacheData
  protected static HashMap m_cache = new HashMap();

  static class CacheData
  {
    public String getDescription()
    {
      return description;
    }
    public void setDescription(String description)
    {
      this.description = description;
    }
    public String[] getParams()
    {
      return params;
    }
    public void setParams(String[] params)
    {
      this.params = params;
    }
    public CacheData(String description, String[] params)
    {
      this.description = description;
      this.params = params;
    }
    private String description;
    private String[] params;
  }

  public static String getDescription(ExecutableEnum executableEnum)
  {
    CacheData cachedData = getCached(executableEnum);
    return cachedData.getDescription();
  }

  public static String[] getParams(ExecutableEnum executableEnum)
  {
    CacheData cachedData = getCached(executableEnum);
    return cachedData.getParams();
  }

  /**
   * Looks the entry up by the enum's db name and builds one only on a miss; a null executableEnum
   * fails at the field access.
   */
  private static final CacheData getCached(ExecutableEnum executableEnum)
  {
    CacheData cachedData = (CacheData) m_cache.get(executableEnum.db);

    /* If the description hasn't been cached, we have to actually instantiate
     * the object and call the method.
     */
    if (cachedData == null)
      return _getCached(executableEnum);
    return cachedData;
  }

  private static final CacheData _getCached(ExecutableEnum executableEnum)
  {
    IExecutable executable = null;
    CacheData cachedData = null;

    try
    {
      // The class is named by the enum's non-localized string and created with its no-argument
      // constructor, and both cached values are read from that single instance.
      executable =
       (IExecutable) Class.forName(
        executableEnum.getNonLocalizedString()).newInstance();
      cachedData =
       new CacheData(
        executable.getDescription(), executable.getRequiredParams());
      // cache the result to avoid future expensive calls
      synchronized (m_cache)
      {
        m_cache.put(executableEnum.db, cachedData);
      }
    }
    catch (Exception e)
    {
      // cache a placeholder so the failing lookup is not repeated
      cachedData = new CacheData("No Date Available", new String[0]);
      synchronized (m_cache)
      {
        m_cache.put(executableEnum.db, cachedData);
      }
      logger.warn("Error in caching executable data. This should NEVER NEVER BE HAPPENING", e);
    }
    return cachedData;
  }

  /**
   * With isArray true the loaded class is returned unchanged; a missing class is rethrown as
   * NoClassDefFoundError carrying the original message.
   */
  static Class loadClass(String type, boolean isArray) {
    try
    {
      Class c = Class.forName(type);
      if (!isArray)
        c = c.getComponentType();
      return c;
    }
    catch (ClassNotFoundException e)
    {
      String msg = e.getMessage();
      throw new NoClassDefFoundError(msg);
    }
  }
}
