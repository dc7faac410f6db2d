/*
 * Represents a set of processing switches as an immutable int bit mask with one bit per named
 * option, where NONE is the empty mask and ALL is the union of the eighteen single-bit options.
 * add and remove build new instances by OR and AND-NOT, and hasOptions tests containment. equals
 * and hashCode compare only the mask, so a combined value equals the matching constant. A static
 * map ties each option name to its instance: getOptionForStr reads it to parse names, and toString
 * walks it to print a set. The nested JUnit case checks this algebra over every mapped value.
 */
package cyvalor.common;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import junit.framework.TestCase;

public class ProcessingOptions {

	/**
	 * Each option owns one bit: PRE_SCRIPT is 1, POST_SCRIPT is 2, and so on up to
	 * ENTRY_BUILD_SCRIPT at 1 << 17, which is 131072. A new option needs an unused bit, a term in
	 * ALL and an entry in the static map.
	 */
	public static final ProcessingOptions PRE_SCRIPT = new ProcessingOptions(
			1 << 0);
	public static final ProcessingOptions POST_SCRIPT = new ProcessingOptions(
			1 << 1);
	public static final ProcessingOptions VALUE_RULES = new ProcessingOptions(
			1 << 2);
	public static final ProcessingOptions VALIDATION_RULES = new ProcessingOptions(
			1 << 3);
	public static final ProcessingOptions SEQUENCES = new ProcessingOptions(
			1 << 4);
	public static final ProcessingOptions DEFAULT_VALUES = new ProcessingOptions(
			1 << 5);
	public static final ProcessingOptions POSSIBLE_VALUES = new ProcessingOptions(
			1 << 6);
	public static final ProcessingOptions TYPE_VALIDATION = new ProcessingOptions(
			1 << 7);
	public static final ProcessingOptions MERGE_WITH_OLD_VERSION = new ProcessingOptions(
			1 << 8);
	public static final ProcessingOptions MERGE_PROVIDED_ATTRIBUTES_ONLY = new ProcessingOptions(
			1 << 9);
	public static final ProcessingOptions MIN_MAX_LENGTH = new ProcessingOptions(
			1 << 10);
	public static final ProcessingOptions MIN_MAX_OCCURANCE = new ProcessingOptions(
			1 << 11);
	public static final ProcessingOptions PATTERN_VALIDATION = new ProcessingOptions(
			1 << 12);
	public static final ProcessingOptions UNIQUE_VALIDATION = new ProcessingOptions(
			1 << 13);
	public static final ProcessingOptions COL_AREA_LOCKS_VALIDATION = new ProcessingOptions(
			1 << 14);
	public static final ProcessingOptions LOCK_CATEGORIES_FOR_ITEM_SAVE = new ProcessingOptions(
			1 << 15);
	public static final ProcessingOptions POST_SAVE_SCRIPT = new ProcessingOptions(
			1 << 16);
	public static final ProcessingOptions ENTRY_BUILD_SCRIPT = new ProcessingOptions(
			1 << 17);

	public static final ProcessingOptions NONE = new ProcessingOptions(0);
	/**
	 * Static initializers run in textual order, so ALL must stay below the constants it reads;
	 * above them it would dereference null. Its mask has bits 0 through 17 set, which is 262143.
	 */
	public static final ProcessingOptions ALL = new ProcessingOptions(
			PRE_SCRIPT.m_val | POST_SCRIPT.m_val | VALUE_RULES.m_val |
			VALIDATION_RULES.m_val | SEQUENCES.m_val | DEFAULT_VALUES.m_val |
			POSSIBLE_VALUES.m_val | TYPE_VALIDATION.m_val | MERGE_WITH_OLD_VERSION.m_val |
			MERGE_PROVIDED_ATTRIBUTES_ONLY.m_val | MIN_MAX_LENGTH.m_val | MIN_MAX_OCCURANCE.m_val |
			PATTERN_VALIDATION.m_val | UNIQUE_VALIDATION.m_val | COL_AREA_LOCKS_VALIDATION.m_val |
			LOCK_CATEGORIES_FOR_ITEM_SAVE.m_val | POST_SAVE_SCRIPT.m_val | ENTRY_BUILD_SCRIPT.m_val);

	/**
	 * These names are the keys of strToOpts, so they are the exact, case-sensitive text that
	 * getOptionForStr accepts and toString prints.
	 */
	public static final String PRE_SCRIPT_STR = "PRE_SCRIPT";
	public static final String POST_SCRIPT_STR = "POST_SCRIPT";
	public static final String VALUE_RULES_STR = "VALUE_RULES";
	public static final String VALIDATION_RULES_STR = "VALIDATION_RULES";
	public static final String SEQUENCES_STR = "SEQUENCES";
	public static final String DEFAULT_VALUES_STR = "DEFAULT_VALUES";
	public static final String POSSIBLE_VALUES_STR = "POSSIBLE_VALUES";
	public static final String TYPE_VALIDATION_STR = "TYPE_VALIDATION";
	public static final String MERGE_WITH_OLD_VERSION_STR = "MERGE_WITH_OLD_VERSION";
	public static final String MERGE_PROVIDED_ATTRIBUTES_ONLY_STR = "MERGE_PROVIDED_ATTRIBUTES_ONLY";
	public static final String MIN_MAX_LENGTH_STR = "MIN_MAX_LENGTH";
	public static final String MIN_MAX_OCCURANCE_STR = "MIN_MAX_OCCURANCE";
	public static final String PATTERN_VALIDATION_STR = "PATTERN_VALIDATION";
	public static final String UNIQUE_VALIDATION_STR = "UNIQUE_VALIDATION";
	public static final String COL_AREA_LOCKS_VALIDATION_STR = "COL_AREA_LOCKS_VALIDATION";
	public static final String LOCK_CATEGORIES_FOR_ITEM_SAVE_STR = "LOCK_CATEGORIES_FOR_ITEM_SAVE";
	public static final String POST_SAVE_SCRIPT_STR = "POST_SAVE_SCRIPT";
	public static final String ENTRY_BUILD_SCRIPT_STR = "ENTRY_BUILD_SCRIPT";

	public static final String NONE_STR = "NONE";
	public static final String ALL_STR = "ALL";

	/**
	 * Maps each name to its instance, NONE and ALL included. It is filled once in the static block
	 * after every constant exists, and nothing in this class writes to it afterwards.
	 */
	private static final Map strToOpts = new HashMap();
	static {
		strToOpts.put(PRE_SCRIPT_STR, PRE_SCRIPT);
		strToOpts.put(POST_SCRIPT_STR, POST_SCRIPT);
		strToOpts.put(VALUE_RULES_STR, VALUE_RULES);
		strToOpts.put(VALIDATION_RULES_STR, VALIDATION_RULES);
		strToOpts.put(SEQUENCES_STR, SEQUENCES);
		strToOpts.put(DEFAULT_VALUES_STR, DEFAULT_VALUES);
		strToOpts.put(POSSIBLE_VALUES_STR, POSSIBLE_VALUES);
		strToOpts.put(TYPE_VALIDATION_STR, TYPE_VALIDATION);
		strToOpts.put(MERGE_WITH_OLD_VERSION_STR, MERGE_WITH_OLD_VERSION);
		strToOpts.put(MERGE_PROVIDED_ATTRIBUTES_ONLY_STR, MERGE_PROVIDED_ATTRIBUTES_ONLY);
		strToOpts.put(MIN_MAX_LENGTH_STR, MIN_MAX_LENGTH);
		strToOpts.put(MIN_MAX_OCCURANCE_STR, MIN_MAX_OCCURANCE);
		strToOpts.put(PATTERN_VALIDATION_STR, PATTERN_VALIDATION);
		strToOpts.put(UNIQUE_VALIDATION_STR, UNIQUE_VALIDATION);
		strToOpts.put(COL_AREA_LOCKS_VALIDATION_STR, COL_AREA_LOCKS_VALIDATION);
		strToOpts.put(LOCK_CATEGORIES_FOR_ITEM_SAVE_STR, LOCK_CATEGORIES_FOR_ITEM_SAVE);
		strToOpts.put(POST_SAVE_SCRIPT_STR, POST_SAVE_SCRIPT);
		strToOpts.put(ENTRY_BUILD_SCRIPT_STR, ENTRY_BUILD_SCRIPT);
		strToOpts.put(NONE_STR, NONE);
		strToOpts.put(ALL_STR, ALL);
	}

	/**
	 * The mask is set only by the private constructor. Instances come only from the constants, add
	 * and remove, so it holds no bits outside ALL.
	 */
	private int m_val;

	/**
	 * returns true if this contains param opts
	 * @param opts
	 * @return
	 */
	public boolean hasOptions(ProcessingOptions opts) {
		if (opts == null) {
			throw new IllegalArgumentException("opts can't be null");
		}
		// True only when every bit of opts is set here, so a combined argument needs all its
		// parts: PRE_SCRIPT.hasOptions(PRE_SCRIPT.add(SEQUENCES)) computes 1 & 17 = 1, not 17, and
		// returns false. Every instance has NONE, since x & 0 == 0.
		if ((m_val & opts.m_val) == opts.m_val) {
			return true;
		}
		return false;
	}

	/**
	 * adds the this and specified opts to get the result
	 * @param opts
	 * @return
	 */
	public ProcessingOptions add(ProcessingOptions opts) {
		if (opts == null) {
			throw new IllegalArgumentException("opts can't be null");
		}
		// Returns a new instance and changes neither operand; adding NONE keeps the value, and
		// adding ALL yields ALL.
		return new ProcessingOptions(m_val | opts.m_val);
	}

	/**
	 * removes the param opts from this
	 * @param opts
	 * @return
	 */
	public ProcessingOptions remove(ProcessingOptions opts) {
		if (opts == null) {
			throw new IllegalArgumentException("opts can't be null");
		}
		// Clears the bits of opts: ALL.remove(PRE_SCRIPT) keeps bits 1 to 17, which is 262142.
		// Removing an option that is not present changes nothing.
		return new ProcessingOptions(m_val & (~opts.m_val));
	}

	/**
	 * Compares by mask value, so results of add and remove equal the constants; hashCode returns
	 * the same mask to stay consistent with this.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ProcessingOptions)) {
			return false;
		}
		ProcessingOptions sp = (ProcessingOptions) o;
		if (sp.m_val == m_val) {
			return true;
		}
		return false;
	}

	public int hashCode() {
		return m_val;
	}

	public String toString() {
		return toStringHelper(this);
	}

	/**
	 * Exact key lookup that returns null for an unknown name; a null name throws instead.
	 */
	public static ProcessingOptions getOptionForStr(String optStr) {
		if (optStr == null) {
			throw new IllegalArgumentException("optStr can't be null");
		}
		return (ProcessingOptions) strToOpts.get(optStr);
	}

	/**
	 * Builds text like [PRE_SCRIPT, SEQUENCES] from the single options contained in opt. The names
	 * follow HashMap iteration order, which is unspecified.
	 */
	private static final String toStringHelper(ProcessingOptions opt) {
		StringBuffer sb = new StringBuffer("[");
		Iterator iter;
		boolean first = true;

		for (iter = strToOpts.entrySet().iterator(); iter.hasNext();) {
			Map.Entry ent = (Map.Entry) iter.next();
			ProcessingOptions po = (ProcessingOptions) ent.getValue();
			// NONE is skipped because hasOptions reports it for every value. ALL is skipped so a
			// full set lists just the eighteen names. NONE itself prints as [].
			if ((po != ALL) && (po != NONE)) {

				if (opt.hasOptions(po)) {
					String str = (String) ent.getKey();
					if (first) {
						first = false;
					} else {
						sb.append(", ");
					}
					sb.append(str);
				}
			}
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Private, so the only masks in use are the constants and what add and remove derive from
	 * them.
	 */
	private ProcessingOptions(int val) {
		m_val = val;
	}
	
	/**
	 * Nested here so the tests can read the private map. getAllOptions includes NONE and ALL,
	 * which the add-all and remove-all loops absorb without changing their results.
	 */
	public static class UnitTest01 extends TestCase {
		private static final Collection getAllOptions() {
			return strToOpts.values();
		}

		private static final Collection getAllOptionsStr() {
			return strToOpts.keySet();
		}

		public void testRemove() {
			assertEquals(SEQUENCES.remove(SEQUENCES), NONE);
		}

		public void testAdd() {
			assertEquals(NONE.add(SEQUENCES), SEQUENCES);
		}

		public void testGetOptFromString() {
			assertEquals(ProcessingOptions.getOptionForStr(PRE_SCRIPT_STR),
					PRE_SCRIPT);
		}

		public void testHasForAll() {
			assertTrue(ALL.hasOptions(PRE_SCRIPT));
		}

		public void testHasForNone() {
			assertFalse(NONE.hasOptions(PRE_SCRIPT));
		}

		/**
		 * NONE is the identity for add and remove, while ALL dominates: adding it gives ALL and
		 * removing it gives NONE.
		 */
		public void testSpecialCases() {
			ProcessingOptions sp = PRE_SCRIPT.add(NONE);
			assertEquals(sp, PRE_SCRIPT);
			assertEquals(sp.remove(NONE), PRE_SCRIPT);
			assertEquals(PRE_SCRIPT.add(ALL), ALL);
			assertEquals(PRE_SCRIPT.remove(ALL), NONE);
		}

		public void testCombinations() {
			assertEquals(PRE_SCRIPT.add(SEQUENCES), SEQUENCES.add(PRE_SCRIPT));
		}

		public void testAddAll() {
			ProcessingOptions sp = NONE;
			Iterator iter = getAllOptions().iterator();
			while (iter.hasNext()) {
				ProcessingOptions elem = (ProcessingOptions) iter.next();
				sp = sp.add(elem);
			}
			assertEquals(sp, ALL);
		}

		public void testRemoveAll() {
			ProcessingOptions sp = ALL;
			Iterator iter = getAllOptions().iterator();
			while (iter.hasNext()) {
				ProcessingOptions elem = (ProcessingOptions) iter.next();
				sp = sp.remove(elem);
			}
			assertEquals(sp, NONE);
		}
	}

}
