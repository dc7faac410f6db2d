package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * An enum class representing a text/difference diff having been added, deleted, modified, etc.
 * 
 * <p/>
 * The database values are 'A', 'D', 'M', 'U', 'MITA', 'MICM' and 'L'.
 * 
 */
public final class DiffTypeEnum extends austin.enum_.Enum {
	/**
	 * a static factory method to return an <code>austin.web.webobjects.controls.SelectInputCtrl</code> prepopulated with
	 * the available choices.
	 * 
	 * @param context the <code>AustinContext</code> used to determine the String value of the select options based off
	 *        of locale.
	 * @param fieldName the name of the select, the value of the HTML NAME attribute.
	 * @param defaultSelected the value of the option that should be selected by default. When compared to the dropdown
	 *        values, it assume that you pass in on of the key fields (database value) for the DiffTypeEnum, where
	 *        the database value of ADDED is "A" and of DELETED is "D"
	 * 
	 * @return SelectInputCtrl
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String fieldName) {
		return newDropDown(context, fieldName, null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String fieldName, String defaultSelected) {
		SelectInputCtrl selectBox = new SelectInputCtrl(context, fieldName, getStrValues(context), getDbNames());

		if (defaultSelected != null) {
			selectBox.setValue(defaultSelected);
		}

		return selectBox;
	}

	// database names, String values, and intValues parallel arrays //
	public static final String[] dbNames = new String[] { "A", "D", "M", "U", "MITA", "MICM", "L" };

	/**
	 * strIndices, dbNames and intValues are parallel: index i in each describes the same entry,
	 * and all three must keep seven elements.
	 */
	public static final int[] strIndices = new int[] { ResourceList.DIFFTYPEENUM_ENUM_STR_ADDED,
			ResourceList.DIFFTYPEENUM_ENUM_STR_DELETED, ResourceList.DIFFTYPEENUM_ENUM_STR_MODIFIED,
			ResourceList.DIFFTYPEENUM_ENUM_STR_UNCHANGED, ResourceList.DIFFTYPEENUM_ENUM_STR_MODIFIED_ATTRS,
			ResourceList.DIFFTYPEENUM_ENUM_STR_MODIFIED_ICMS, ResourceList.DIFFTYPEENUM_ENUM_STR_ALL };

	/**
	 * These must equal the ADDED to ALL constants, which index directly into enums.
	 */
	public static final int[] intValues = new int[] { 0, 1, 2, 3, 4, 5, 6 };

	/** the array of available enums */
	private static final DiffTypeEnum[] enums = {
			new DiffTypeEnum(dbNames[0], strIndices[0], intValues[0]),
			new DiffTypeEnum(dbNames[1], strIndices[1], intValues[1]),
			new DiffTypeEnum(dbNames[2], strIndices[2], intValues[2]),
			new DiffTypeEnum(dbNames[3], strIndices[3], intValues[3]),
			new DiffTypeEnum(dbNames[4], strIndices[4], intValues[4]),
			new DiffTypeEnum(dbNames[5], strIndices[5], intValues[5]),
			new DiffTypeEnum(dbNames[6], strIndices[6], intValues[6]),	};

	/* integer enum values to be used for holding/passing the chosen enum */
	public static final int ADDED = 0;

	public static final int DELETED = 1;

	public static final int MODIFIED = 2;

	public static final int UNCHANGED = 3;

	public static final int MODIFIED_ATTRS = 4;

	public static final int MODIFIED_ICMS = 5;

	/**
	 * ALL is a selectable entry with database value "L", so it shows up in the drop-down alongside
	 * the real diff kinds.
	 */
	public static final int ALL = 6;

	/** handy constants for quick/easy comparisons */
	public static final DiffTypeEnum ADDED_ENUM = enums[ADDED];

	public static final DiffTypeEnum DELETED_ENUM = enums[DELETED];

	public static final DiffTypeEnum MODIFIED_ENUM = enums[MODIFIED];

	public static final DiffTypeEnum UNCHANGED_ENUM = enums[UNCHANGED];
	
	public static final DiffTypeEnum MODIFIED_ATTRS_ENUM = enums[MODIFIED_ATTRS];
	
	public static final DiffTypeEnum MODIFIED_ICMS_ENUM = enums[MODIFIED_ICMS];
	
	public static final DiffTypeEnum ALL_ENUM = enums[ALL];
	
	

	/** Maps of the enum values for speedy retrieval */
	private static Map dbNameToEnum;

	private static Map intValueToEnum;
	static {
		/*
		 * initialize the maps, mapping the database names and integer values to the applicable enum object for quick
		 * retrieval, rather than searching
		 */
		dbNameToEnum = new HashMap();
		intValueToEnum = new HashMap();
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// The int key is turned into text because the map is keyed by String;
			// getEnumFromIntValue must use the same conversion, for example 4 becomes "4".
			intValueToEnum.put(new StringBuffer().append(intValues[i]).toString(), enums[i]);
		}
	}

	/** getters */
	public static final DiffTypeEnum[] getEnums() {
		// These getters hand out the live static arrays, not copies.
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final DiffTypeEnum getEnumFromDbName(String dbName) {
		// A database value is matched exactly; "m" or an unknown code gives null.
		return (DiffTypeEnum) dbNameToEnum.get(dbName);
	}

	public static final DiffTypeEnum getEnumFromIntValue(int intValue) {
		// Any value outside 0 to 6 gives null.
		return (DiffTypeEnum) intValueToEnum.get(new StringBuffer().append(intValue).toString());
	}

	public static final String[] getStrValues(AustinContext context) {
		String[] strValues = new String[strIndices.length];

		for (int i = 0; i < strIndices.length; i++) {
			strValues[i] = context.getMessage(strIndices[i], null);
		}

		return strValues;
	}

	public static final DiffTypeEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {
		for (int i = 0; i < strIndices.length; i++) {
			// Labels are looked up again on every call using the caller's locale, and the match is
			// exact.
			if (context.getMessage(strIndices[i], null).equals(strValue)) {
				return enums[i];
			}
		}

		// An unmatched label raises AustinException instead of returning null.
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue }));
	}

	/** constructor, private to ensure no other calls allowed */
	private DiffTypeEnum(String dbName, int strIndex, int intValue) {
		super(dbName, strIndex, intValue);
	}
}
