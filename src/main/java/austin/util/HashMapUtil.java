/*
 * Copies a map's keys and values into two parallel arrays, so that keys[i] maps to vals[i].
 */
package austin.util;

import java.util.HashMap;
import java.util.Iterator;

public class HashMapUtil {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/HashMapUtil.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	HashMap hm; 

	String[] keys;
	String[] vals;

	public String[] getKeysArray() { return keys; }
	public String[] getValuesArray() { return vals; }

	public HashMapUtil(HashMap hm) {
	
		this.hm = hm;
		this.keys = new String[hm.size()];
		this.vals = new String[hm.size()];

		int i=0;
		Iterator it = hm.keySet().iterator();
		// Both arrays follow the key set's iteration order. A key or value that is not a String
		// throws ClassCastException.
		while (it.hasNext()) {
			Object key = it.next();
			String value = (String) hm.get(key);
			this.vals[i] = value;
			this.keys[i] = (String) key;
			i++;
		}

	}
} // end class HashMapUtil
