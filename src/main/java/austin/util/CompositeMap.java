/*
 * Chains several maps into one. The value found for a key in one map becomes the key looked up in
 * the next. The demo main shows "1"→"a"→"A"→"x".
 */
package austin.util;

import java.util.HashMap;

public class CompositeMap {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/CompositeMap.java#9 $";
    private static final String cvsTagName = "$Name:  $";

	/**
	 * Needs at least one map, since hms[0] supplies every starting key.
	 */
	public static HashMap build(HashMap hms[]) {
		
		HashMap ret = new HashMap();

		// get keys from the first hash
		Object[] keys = (hms[0].keySet()).toArray();

		for(int i=0;i<keys.length; i++) {

			Object o1 = hms[0].get(keys[i]);

			int j;
			// The loop stops as soon as a lookup misses. A key whose chain breaks, like "3"→"c"
			// with no "c" in the second map, is left out of the result.
			for(j=1;(j<hms.length && o1 != null);j++)
				o1 = hms[j].get(o1);

			if (o1 != null)
				ret.put(keys[i],o1);
		}

		return ret;
	}

	public static void main(String args[]) {

		HashMap hm1 = new HashMap();
		hm1.put("1","a"); hm1.put("2","b"); hm1.put("3","c");

		HashMap hm2 = new HashMap();
		hm2.put("a","A"); hm2.put("b","B");

		HashMap hm3 = new HashMap();
		hm3.put("A","x"); hm3.put("B","y");

		HashMap hm = build(new HashMap[] {hm1,hm2,hm3});

		System.out.println("hm1 is ["+hm1+"]");
		System.out.println("hm2 is ["+hm2+"]");
		System.out.println("hm3 is ["+hm3+"]");
		System.out.println("hm  is ["+hm+"]");
	}
}
