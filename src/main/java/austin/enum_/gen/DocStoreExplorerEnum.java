package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * For Doc Store Explorer
 *
 * <p/>
 * The only database value is 'LIST'.
 *
 */
public final class DocStoreExplorerEnum extends NonLocalizedEnum {

	public static final SelectInputCtrl newDropDown(AustinContext context, String fieldName) {
		return newDropDown(context, fieldName, null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String fieldName, String defaultSelected) {
		// instantiate the selectBox
		SelectInputCtrl selectBox = new SelectInputCtrl(context, fieldName, getStrValues(), getDbNames());

		// set the default value
		if (defaultSelected != null) {
			selectBox.setValue(defaultSelected);
		}

		return selectBox;
	}

	// database names, String values, and intValues parallel arrays //
	public static final String[] dbNames = new String[] { "LIST" };

	/**
	 * With a single entry, the drop-down always offers just this one option.
	 */
	public static final String[] nonLocalizedStrValues = new String[] { "LIST" };

	/**
	 * Must agree with LIST, which indexes into enums.
	 */
	public static final int[] intValues = new int[] { 0 };

	/** the array of available enums */
	private static final DocStoreExplorerEnum[] enums = {
			new DocStoreExplorerEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0])
			};

	/* integer enum values to be used for holding/passing the chosen enum */
	public static final int LIST = 0;

	/** handy constants for quick/easy comparisons */
	public static final DocStoreExplorerEnum LIST_ENUM = enums[LIST];

	/** Maps of the enum values for speedy retrieval */
	private static Map dbNameToEnum;

	private static Map intValueToEnum;

	private static Map strValueToEnum;

	static {
		dbNameToEnum = new HashMap();
		intValueToEnum = new HashMap();
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// The only int key stored is the text "0".
			intValueToEnum.put(new StringBuffer().append(intValues[i]).toString(), enums[i]);
		}

		strValueToEnum = new HashMap();
		// The bound comes from dbNames, so both arrays must keep the same length.
		for (int i = 0; i < dbNames.length; i++) {
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
	}

	/** getters */
	public static final DocStoreExplorerEnum[] getEnums() {
		// Returns the live array, not a copy.
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final DocStoreExplorerEnum getEnumFromDbName(String dbName) {
		// Anything other than exactly "LIST" gives null.
		return (DocStoreExplorerEnum) dbNameToEnum.get(dbName);
	}

	public static final DocStoreExplorerEnum getEnumFromIntValue(int intValue) {
		// Any value but 0 gives null.
		return (DocStoreExplorerEnum) intValueToEnum.get(new StringBuffer().append(intValue).toString());
	}

	public static final String[] getStrValues() {
		return nonLocalizedStrValues;
	}

	public static final DocStoreExplorerEnum getEnumFromStrValue(String strValue) {
		// Returns null rather than throwing when the label is not "LIST".
		return (DocStoreExplorerEnum) strValueToEnum.get(strValue);
	}

	/** constructor, private to ensure no other calls allowed */
	private DocStoreExplorerEnum(String dbName, String strValue, int intValue) {
		super(dbName, strValue, intValue);
	}

}
