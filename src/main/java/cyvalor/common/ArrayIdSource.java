package cyvalor.common;

import austin.error.AustinException;

import cyvalor.interfaces.IIdSource;
import cyvalor.interfaces.IUnique;

/**
 * This class is an id source for collections.  You pass it an int[] and
 * it fields requests as necessary.
 */

public class ArrayIdSource implements IIdSource {
	/**
	 * Count of ids.
	 */
	public int size() throws AustinException {
		return _ids.length;
	}

	/**
	 * @param startIncl
	 * @param endExcl
	 * @return ids between startIncl and endExcl.  If endExcl == size(), all ids from startIncl are returned.
	 * If startIncl == size() an array of zero length is returned. 
	 */
	public int[] getIds(int startIncl, int endExcl)
	throws AustinException {
		// Only a negative start together with an end at or past the size is rejected here. Other
		// out-of-range values reach arraycopy, which throws IndexOutOfBoundsException.
		if (startIncl < 0 && endExcl >= size()) {
			throw new IndexOutOfBoundsException("[size:" + size()
					+ " start: " + startIncl + " end: " + endExcl + ']');
		}
		else if (endExcl < startIncl) {
			throw new IllegalArgumentException("end must be >= start [start: " 
					+ startIncl + " end:" + endExcl + ']');
		}
		int[] ret = new int[endExcl-startIncl];
		System.arraycopy(_ids, startIncl, ret, 0, ret.length);
		return ret;
	}

	/**
	 * @return all ids.
	 */
	public int[] getIds() throws AustinException {
		return getIds(0, size());
	}

	/**
	 * Throws IllegalArgumentException if ids is null.
	 */
	public ArrayIdSource(int[] ids) {
		if (ids == null) throw new IllegalArgumentException("ids array cannot be null");
		// The array is kept as given, so later changes to it show through this source.
		_ids = ids;
	}

	/**
	 * Convenience routine, will throw IllegalArgumentException if list is null
	 * @param entries
	 */
	public ArrayIdSource(IUnique[] entries) {
		if (entries == null) throw new IllegalArgumentException("entries array cannot be null");
		_ids = new int[entries.length];
		for (int i=0; i<_ids.length; i++) {
			// A null element in entries throws NullPointerException here.
			_ids[i] = entries[i].getId();
		}
	}

	private int[] _ids;

}
