package cyvalor.interfaces;

import austin.error.AustinException;

/**
 * To be implemented by any class that provides a caching mechanism.
 */


public interface ICache
{
   /**
    * Returns the number of entries in this cache.
    *
    * @return The number of items currently in the cache.
    */
   public int getCachedObjectCount();

   /**
    * Returns the size of this cache.
    *
    * @return The maximum number of items the cache may hold.
    */
   public int getCacheSize();

   /**
    * Returns the objects in this cache.
    *
    * @return A newly allocated array of ICacheables representing a snapshot of the cache.
    */
   public ICacheable[] getCachedObjects() throws AustinException;

   /**
    * Removes all cache entries.
    */
   public void flushCache();

   /**
    * Return the number of successful cache hits since last construction or flush.
    *
    * @return The count (valid value is non-negative).
    */
   public long getCacheHits();

   /**
    * Return the total number of get's from the cache since last construction or flush.
    *
    * @return The count (valid value is non-negative)
    */
   public long getCacheRequests();

}
