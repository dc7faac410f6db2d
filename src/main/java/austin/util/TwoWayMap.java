package austin.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A thread-UNSAFE TWO-WAY map.

 * This is so we can do a quick reverse lookup of any key which may be associated with a particular Value.
 * 
 *See UnitTest01.main() for a test of the functionality supported.
 *
 */
public class TwoWayMap extends HashMap {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/TwoWayMap.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	/**
	 * Built lazily: each value maps to the array of all keys that hold it. Any change through put,
	 * putAll or remove marks it stale.
	 */
	private Map reverseMap = null;
	private boolean isReverseMapValid;

	/**
	 * Return the list of keys which map to THIS value.<br> 
	 */
	public Object[] reverseGet(Object value) {
		if (!isReverseMapValid) {
			recomputeReverseMap();
		}
		return (Object[]) reverseMap.get(value);
	} // end of method reverseGet

	public Set reverseKeySet() {
		if (!isReverseMapValid) {
			recomputeReverseMap();
		}
		return reverseMap.keySet();
	} // end of method reverseKeySet

	/**
	 * reverseMap is emptied but keeps its valid flag. That is correct, because an empty map has an
	 * empty reverse.
	 */
	public void clear() {
		super.clear();
		if (reverseMap != null) {
			reverseMap.clear();
		}
	} // end of method clear

	public Object put(Object key, Object value) {
		isReverseMapValid = false;
		return super.put(key, value);
	} // end of method put

	public void putAll(Map mp) {
		isReverseMapValid = false;
		super.putAll(mp);
	} // end of method putAll

	public Object remove(Object key) {
		isReverseMapValid = false;
		return super.remove(key);
	} // end of method remove

	/**
	 * Re-populate the reverse Map.
	 */
	private final void recomputeReverseMap() {
		// ensure that the valueOf the reverse map contains arrays, not single items
		reverseMap = new HashMap();

		// our current keys --> will be values in the reverse map
		final Set currentKeysSet = keySet();
		final Object[] currentKeys = currentKeysSet.toArray();

		// do every item in this collection
		for (int i = 0; i < currentKeys.length; i++) {
			final Object ithValue = get(currentKeys[i]);

			// look up the ith value on the reversemap -- get the existing one if it exists
			final Object[] existingReverseMapItems = (Object[]) reverseMap.get(ithValue);
			if (existingReverseMapItems == null) {
				// if it doesn't exists, create the new list by simple command
				reverseMap.put(ithValue, new Object[]{ currentKeys[i] });
			} else {
				// otherwise, if it DOES exist
				// need to append the existing list with the new item to add
				Object[] allItems = new Object[existingReverseMapItems.length + 1];
				// add the old items
				allItems = growArray(existingReverseMapItems, allItems.length);
				// add the new item key
				allItems[allItems.length - 1] = currentKeys[i];
				// replace the reverse map
				reverseMap.put(ithValue, allItems);
			} // otherwise it does already exist

		} // end of looping over all current keys

		// now indicate that the reverseMap is valid
		isReverseMapValid = true;

	} // end of method recomputeReverseMap

	/**
	 * Return an array of length newLength, containing the contents of oldArray.<br>
	 */
	private static final Object[] growArray(Object[] oldArray, int newLength) {
		final Object[] newArray = new Object[newLength];
		System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
		return newArray;
	} // end of method growArray

	/**
	 * Initialization <br>
	 */
	private final void initialize() {
		isReverseMapValid = true;
	} // end of method initialize

	/**
	 * Constructor
	 */
	public TwoWayMap() {
		// initialize ourself
		super();
		initialize();
		// Starts out invalid because the superclass constructor may already hold entries and
		// reverseMap is still null.
		isReverseMapValid = false;
	} // end of constructor TwoWayMap() (empty)

	/**
	 * Constructor
	 */
	public TwoWayMap(Map mp) {
		// initialize ourself
		super(mp);
		initialize();
		// super(mp) fills the entries without going through put, so the reverse map must be marked
		// stale here.
		isReverseMapValid = false;
	} // end of constructor TwoWayMap(Map)

	public static class UnitTest01 {
		public static void main(String[] args) {
			TwoWayMap hm = new TwoWayMap();
			hm.put("1", "a");
			hm.put("2", "b");
			hm.put("3", "c");
			hm.put("4", "a");
			System.out.println("hm is [" + hm + ']');
			Iterator it = hm.reverseKeySet().iterator();
			System.out.print("hmRev is [");
			while (it.hasNext()) {
				Object value = it.next();
				System.out.print(value + "=>");
				Object[] keys = hm.reverseGet(value);
				System.out.print("{");
				for (int i = 0; i < keys.length; i++) {
					System.out.print((i != 0 ? "," : "") + keys[i]);
				}
				System.out.print("}");
				System.out.print(",");
			}
			System.err.println("]");
		} // end of method main
	} // end of class UnitTest01

}
