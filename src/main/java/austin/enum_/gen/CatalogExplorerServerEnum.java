/*
 * Defines a fixed set of seventeen catalog explorer server operation values. Each value is built
 * from the same index in three parallel arrays: database name, display string and integer. The
 * values are exposed as named instances and as matching int constants. Two static blocks index the
 * instances in hash maps by database name, by integer (stored as a decimal string key) and by
 * display string. Every lookup is therefore a single map get that returns null when nothing
 * matches. The display strings are fixed text rather than context messages, so no lookup here
 * needs an AustinContext or throws.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The private constructor means the seventeen entries of enums are the only instances of this
 * class, so callers look them up rather than create them.
 */
public final class CatalogExplorerServerEnum extends NonLocalizedEnum {

	/**
	 * Position i here, in nonLocalizedStrValues and in intValues describes one value. The enums
	 * initializer and both static loops read all three arrays with the same i. An entry added or
	 * removed in one array must change the others at the same position, or the loops index past
	 * the end of enums or pair the wrong fields.
	 */
	public static final String[] dbNames = { "MOVE_ITEM",
	                                         "DELETE_ITEM",
	                                         "REMOVE_ITEM",
	                                         "MOVE_CATEGORY",
	                                         "REORDER_CATEGORY",
	                                         "COPY_CATEGORY",
	                                         "REMOVE_CATEGORY",
	                                         "DELETE_CATEGORY",
	                                         "COPY_ITEM",
	                                         "ITEM_SEARCH",
	                                         "CATEGORY_SEARCH",
	                                         "DISPLAY_TREE",
	                                         "REFRESH_MODULE",
	                                         "BROWSE_TO_CATEGORY_PATH",
	                                         "GET_PATHS_FOR_CATEGORY",
	                                         "GET_PATHS_FOR_ITEM",
	                                         "BROWSE_CATEGORY" };

	/**
	 * Holds the same text as dbNames at every index, so newDropDown passes two arrays with
	 * identical contents to SelectInputCtrl.
	 */
	public static final String[] nonLocalizedStrValues = { "MOVE_ITEM",
	                                                       "DELETE_ITEM",
	                                                       "REMOVE_ITEM",
	                                                       "MOVE_CATEGORY",
	                                                       "REORDER_CATEGORY",
		                                  			   "COPY_CATEGORY",
		                                                   "REMOVE_CATEGORY",
		                                                   "DELETE_CATEGORY",
	                                                       "COPY_ITEM",
	                                                       "ITEM_SEARCH",
	                                                       "CATEGORY_SEARCH",
	                                                       "DISPLAY_TREE",
	                                                       "REFRESH_MODULE",
	                                                       "BROWSE_TO_CATEGORY_PATH",
	                                                       "GET_PATHS_FOR_CATEGORY",
	                                                       "GET_PATHS_FOR_ITEM",
	                                                       "BROWSE_CATEGORY" };

	/**
	 * Each entry equals its own index, which is why the int constants below are also valid
	 * positions into enums.
	 */
	public static final int[] intValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 };

	/**
	 * Must stay below the three arrays it reads, because static fields are initialized in textual
	 * order.
	 */
	private static final CatalogExplorerServerEnum[] enums = { new CatalogExplorerServerEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
	                                                           new CatalogExplorerServerEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
	                                                           new CatalogExplorerServerEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
	                                                           new CatalogExplorerServerEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
	                                                           new CatalogExplorerServerEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
	                                                           new CatalogExplorerServerEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
	                                                           new CatalogExplorerServerEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
	                                                           new CatalogExplorerServerEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
	                                                           new CatalogExplorerServerEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
	                                                           new CatalogExplorerServerEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
	                                                           new CatalogExplorerServerEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
	                                                           new CatalogExplorerServerEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
	                                                           new CatalogExplorerServerEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
	                                                           new CatalogExplorerServerEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
	                                                           new CatalogExplorerServerEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
	                                                           new CatalogExplorerServerEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
	                                                           new CatalogExplorerServerEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]) };

	/**
	 * Each handle's index must match the position of its name in dbNames; for example, enums[13]
	 * was built from dbNames[13], "BROWSE_TO_CATEGORY_PATH".
	 */
	public static final CatalogExplorerServerEnum MOVE_ITEM_ENUM = enums[0];
	public static final CatalogExplorerServerEnum DELETE_ITEM_ENUM = enums[1];
	public static final CatalogExplorerServerEnum REMOVE_ITEM_ENUM = enums[2];
	public static final CatalogExplorerServerEnum MOVE_CATEGORY_ENUM = enums[3];
	public static final CatalogExplorerServerEnum REORDER_CATEGORY_ENUM = enums[4];
	public static final CatalogExplorerServerEnum COPY_CATEGORY_ENUM = enums[5];
	public static final CatalogExplorerServerEnum REMOVE_CATEGORY_ENUM = enums[6];
	public static final CatalogExplorerServerEnum DELETE_CATEGORY_ENUM = enums[7];
	public static final CatalogExplorerServerEnum COPY_ITEM_ENUM = enums[8];
	public static final CatalogExplorerServerEnum ITEM_SEARCH_ENUM = enums[9];
	public static final CatalogExplorerServerEnum CATEGORY_SEARCH_ENUM = enums[10];
	public static final CatalogExplorerServerEnum DISPLAY_TREE_ENUM = enums[11];
	public static final CatalogExplorerServerEnum REFRESH_MODULE_ENUM = enums[12];
	public static final CatalogExplorerServerEnum BROWSE_TO_CATEGORY_PATH_ENUM = enums[13];
	public static final CatalogExplorerServerEnum GET_PATHS_FOR_CATEGORY_ENUM = enums[14];
	public static final CatalogExplorerServerEnum GET_PATHS_FOR_ITEM_ENUM = enums[15];
	public static final CatalogExplorerServerEnum BROWSE_CATEGORY_ENUM = enums[16];

	/**
	 * Compile-time constants that must equal intValues at the same index; for example,
	 * GET_PATHS_FOR_ITEM is 15, matching intValues[15] and the instance GET_PATHS_FOR_ITEM_ENUM.
	 */
	public static final int MOVE_ITEM = 0;
	public static final int DELETE_ITEM = 1;
	public static final int REMOVE_ITEM = 2;
	public static final int MOVE_CATEGORY = 3;
	public static final int REORDER_CATEGORY = 4;
	public static final int COPY_CATEGORY = 5;
	public static final int REMOVE_CATEGORY = 6;
	public static final int DELETE_CATEGORY = 7;
	public static final int COPY_ITEM = 8;
	public static final int ITEM_SEARCH = 9;
	public static final int CATEGORY_SEARCH = 10;
	public static final int DISPLAY_TREE = 11;
	public static final int REFRESH_MODULE = 12;
	public static final int BROWSE_TO_CATEGORY_PATH = 13;
	public static final int GET_PATHS_FOR_CATEGORY = 14;
	public static final int GET_PATHS_FOR_ITEM = 15;
	public static final int BROWSE_CATEGORY = 16;

	/**
	 * Filled once by the static block below and only read afterwards; they are raw maps, so each
	 * getter casts the result.
	 */
	private static Map dbNameToEnum;
	private static Map intValueToEnum;

	static {
		dbNameToEnum = new HashMap();
		intValueToEnum = new HashMap();
		// Bounded by dbNames.length while indexing enums and intValues with the same i, so all
		// three arrays must be the same length.
		for (int i = 0; i < CatalogExplorerServerEnum.dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Keys are the decimal string of the int, e.g. 12 becomes "12"; getEnumFromIntValue
			// builds its key the same way, so the two must change together.
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}
	}

	/**
	 * Delegates with a null value, so setValue is never called on the new control.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
		return CatalogExplorerServerEnum.newDropDown(context, name, null);
	}

	/**
	 * Passes the display strings first and the database names second; a null value skips setValue.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value) {
		SelectInputCtrl ctrl = new SelectInputCtrl(context, name, CatalogExplorerServerEnum.getStrValues(), CatalogExplorerServerEnum.getDbNames());
		if (value != null) {
			ctrl.setValue(value);
		}
		return ctrl;
	}

	/**
	 * Returns the same static array on every call, so changes made through it are seen by every
	 * later caller of getEnums.
	 */
	public static final CatalogExplorerServerEnum[] getEnums() {
		return CatalogExplorerServerEnum.enums;
	}

	public static final String[] getDbNames() {
		return CatalogExplorerServerEnum.dbNames;
	}

	public static final int[] getIntValues() {
		return CatalogExplorerServerEnum.intValues;
	}

	/**
	 * The match is exact and case-sensitive, so "move_item" finds nothing. A name not in dbNames,
	 * including null, returns null rather than throwing.
	 */
	public static final CatalogExplorerServerEnum getEnumFromDbName(String dbName) {
		return (CatalogExplorerServerEnum) dbNameToEnum.get(dbName);
	}

	/**
	 * Converts the int to its decimal string to match the keys built above. For example, 16 finds
	 * BROWSE_CATEGORY_ENUM, while 17 or -1 returns null.
	 */
	public static final CatalogExplorerServerEnum getEnumFromIntValue(int intValue) {
		return (CatalogExplorerServerEnum) intValueToEnum.get(intValue + "");
	}

	/**
	 * Returns nonLocalizedStrValues itself; no context is involved because the strings are fixed.
	 */
	public static final String[] getStrValues() {
		return CatalogExplorerServerEnum.nonLocalizedStrValues;
	}

	/**
	 * Declared after the first static block and filled by a second one; that block can read enums
	 * and nonLocalizedStrValues because both are initialized earlier in textual order.
	 */
	private static Map strValueToEnum;

	static {
            strValueToEnum = new HashMap();
            // Bounded by dbNames.length while indexing nonLocalizedStrValues, so the two arrays
            // must stay the same length.
            for (int i = 0; i < CatalogExplorerServerEnum.dbNames.length; i++) {
                strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
            }
    }

	/**
	 * Exact map lookup on fixed text: unknown text, including null, returns null. The
	 * context-based getEnumFromStrValue methods throw instead.
	 */
	public static final CatalogExplorerServerEnum getEnumFromStrValue(String strValue) {
		return (CatalogExplorerServerEnum) strValueToEnum.get(strValue);
	}

	/**
	 * Arguments go to NonLocalizedEnum unchanged, taken from the same index of the three arrays.
	 */
	private CatalogExplorerServerEnum(String dbName, String strValue, int intValue) {
		super(dbName, strValue, intValue);
	}
}
