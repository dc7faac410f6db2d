/*
 * Keeps a map capped at the size given to the constructor: once an insertion pushes size above
 * m_cacheSize, either removeEldestEntry overload answers true so the base class drops its eldest
 * entry.
 */
package cyvalor.common;

import austin.util.lru.LinkedHashMapLRU;

import java.util.Map;

public class CacheLinkedHashMap extends LinkedHashMapLRU { 

	public int getCacheSize() {
		return m_cacheSize;
	}

	protected boolean removeEldestEntry(Map.Entry eldest) {
		boolean remove = false;
		if (this.size() > m_cacheSize) remove = true;
		return remove;
	}

	protected boolean removeEldestEntry(Object eldest) {
		boolean remove = false;
		if (this.size() > m_cacheSize) remove = true;
		return remove;
	}

	public CacheLinkedHashMap(int cacheSize) {
		super(cacheSize, (float)0.75, true);
		m_cacheSize = cacheSize;
	}

	private final int m_cacheSize;
}
