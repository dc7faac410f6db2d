package austin.util.lru;

import java.util.Map;

/**
 * A linked hash map for LRU caches: subclasses decide eviction either from the
 * eldest entry or from the eldest value, by overriding one of the two
 * removeEldestEntry methods.
 */
public class LinkedHashMapLRU extends java.util.LinkedHashMap
{
    public LinkedHashMapLRU()
    {
        super();
    }

    public LinkedHashMapLRU(int initialCapacity, float loadFactor, boolean accessOrder)
    {
        super(initialCapacity, loadFactor, accessOrder);
    }

    /**
     * LinkedHashMap calls this after each put. Returning true removes the eldest entry, which
     * follows access order when the constructor asks for it.
     */
    protected boolean removeEldestEntry(Map.Entry eldest)
    {
        // Only the value is passed on, so a subclass can decide without the key.
        return removeEldestEntry(eldest.getValue());
    }

    /** @return true to evict the eldest entry, whose value is given; never by default */
    protected boolean removeEldestEntry(Object eldestValue)
    {
        return false;
    }
}
