package alsanor.interfaces;

import austin.error.AustinException;

import java.util.ArrayList;

/**
 * <b>ICategoryCache</b>
 * Cache is assumed to be instance
 * specific and also tree specific.
 * (each combination is a separate
 * usage scenario.)
 * <p>
 * The purpose of this thing is to enable
 * fast lookup by name. Presumably some
 * Selection algorithms could also poke
 * at this if needed.
 * <p>
 * When this exists, speed is good.
 * When this doesn't exist, speed is bad
 * but its not necesssary for the
 * application to die.
 *
 *
 * Note: this now also manages a transient cache size to help
 * improve efficiency when 100's of thousands/millions of
 * user objects are present, as in other parts of the
 * application where caches get used.
  */
public interface ICategoryCache
{
  /**
   * Starting number of entries the cache holds when no size is given.
   */
  public static final int DEFAULT_CACHE_SIZE = 100;
  /**
   * Floor for any requested cache size. It equals DEFAULT_CACHE_SIZE, so a smaller request is
   * raised to 100.
   */
  public static final int MINIMUM_SIZE_OF_CACHE = 100;

  /**
   * Used when no fetch size is set for bulk gets. It lies inside the MIN and MAX bounds below, so
   * clamping leaves it unchanged.
   */
  public static final int DEFAULT_FETCH_SIZE_FOR_BULK_GET = 100;
  /**
   * Lower clamp for bulk fetch size. A requested size below zero is raised to at least this value,
   * as described on bulkGetSpecs.
   */
  public static final int MIN_FETCH_SIZE_FOR_BULK_GET = 10;
  /**
   * Upper clamp for bulk fetch size. A request for 5000 is served as 1000 per fetch, and the
   * caller pages onward using the offset.
   */
  public static final int MAX_FETCH_SIZE_FOR_BULK_GET = 1000;

/**
 * <b>getCategoryByPath</b>
 * Looks up a category by its path, split by the given delimiters.
 */
  public ICategory getCategoryByPath(String path, String delimiters)
      throws AustinException;



/**
 * <b>getCategoryById</b>
 */
  public ICategory getCategoryById(int id)
      throws AustinException;

/**
 * <b>getCategoryTree</b>
 */
  public ICategoryTree getCategoryTree();

/**
 * <b>getCacheSize</b>
 */
  public int getCacheSize();

/**
 * <b>getCacheHits</b>
 */
  public int getCacheHits();

/**
 * <b>getCacheLookups</b>
 */
  public int getCacheLookups();

/**
 * <b>addToCache</b>
 * instance
 */
   public void addToCache( ICategory category )
      throws AustinException;

   /**
    * Bulk form of addToCache that takes a list of categories, for loading many entries at once
    * instead of one call each.
    */
   public void addToCache(ArrayList bulkCategories)
      throws AustinException;

/**
 * <b>addToCache</b>
 * static
 */
   public void addToCache( int categoryTreeId, int[] categoryIds )
      throws AustinException;

/**
 * <b>setFetchSizeForBulkGet</b>
 */
  public void setFetchSizeForBulkGet( int batchSize );

/**
 * <b>getFetchSizeForBulkGet</b>
 */

  public int getFetchSizeForBulkGet();
}
