package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * An enum class representing some static enum values like remote and local.
 * 
 * <p/>
 * The database values are 'L' and 'R'.
 * 
 */
public final class DestinationEnum extends austin.enum_.Enum {
	/**
	 * a static factory method to return an <code>austin.web.webobjects.controls.SelectInputCtrl</code> prepopulated with
	 * the available choices.
	 * 
	 * @param context the <code>AustinContext</code> used to determine the String value of the select options based off
	 *        of locale.
	 * @param fieldName the name of the select, the value of the HTML NAME attribute.
	 * @param defaultSelected the value of the option that should be selected by default. When compared to the dropdown
	 *        values, it assume that you pass in on of the key fields (database value) for the DestinationEnum, where
	 *        the database value of LOCAL is "L" and of REMOTE is "R";
	 * 
	 * @return SelectInputCtrl
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String fieldName) {
		return DestinationEnum.newDropDown(context, fieldName, null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String fieldName, String defaultSelected) {
		// instantiate the selectBox
		SelectInputCtrl selectBox = new SelectInputCtrl(context, fieldName, DestinationEnum.getStrValues(context),
				DestinationEnum.getDbNames());

		// set the default value
		if (defaultSelected != null) {
			// defaultSelected is compared against database values such as "L", not against
			// displayed labels.
			selectBox.setValue(defaultSelected);
		}

		return selectBox;
	}

	// database names, String values, and intValues parallel arrays //
	public static final String[] dbNames = new String[] { "L", "R" };

	/**
	 * Each position in strIndices must line up with the same position in dbNames and intValues;
	 * reordering one array without the others pairs a database value with the wrong label.
	 */
	public static final int[] strIndices = new int[] { ResourceList.DESTINATIONENUM_ENUM_STR_LOCAL,
			ResourceList.DESTINATIONENUM_ENUM_STR_REMOTE };

	/**
	 * intValues must match the LOCAL and REMOTE constants below, because those constants are used
	 * as indexes into enums.
	 */
	public static final int[] intValues = new int[] { 0, 1 };

	/** the array of available enums */
	private static final DestinationEnum[] enums = {
			new DestinationEnum(dbNames[0], strIndices[0], intValues[0]),
			new DestinationEnum(dbNames[1], strIndices[1], intValues[1]) };

	/* integer enum values to be used for holding/passing the chosen enum */
	public static final int LOCAL = 0;

	public static final int REMOTE = 1;

	/** handy constants for quick/easy comparisons */
	public static final DestinationEnum LOCAL_ENUM = enums[LOCAL];

	public static final DestinationEnum REMOTE_ENUM = enums[REMOTE];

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
			// Integer keys are stored as their decimal text, so getEnumFromIntValue must build the
			// same text form; for example 1 is stored under "1".
			intValueToEnum.put(new StringBuffer().append(intValues[i]).toString(), enums[i]);
		}
	}

	/** getters */
	public static final DestinationEnum[] getEnums() {
		// The internal arrays are returned directly, so a caller that writes into them changes the
		// shared lookup data.
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final DestinationEnum getEnumFromDbName(String dbName) {
		// Returns null for an unknown or null dbName, since HashMap allows a null key lookup.
		return (DestinationEnum) dbNameToEnum.get(dbName);
	}

	public static final DestinationEnum getEnumFromIntValue(int intValue) {
		// Returns null for any int outside 0 and 1; no exception is thrown.
		return (DestinationEnum) intValueToEnum.get(new StringBuffer().append(intValue).toString());
	}

	public static final String[] getStrValues(AustinContext context) {
		String[] strValues = new String[strIndices.length];

		for (int i = 0; i < strIndices.length; i++) {
			// Labels are resolved per call from the context's locale, so the result can differ
			// between users.
			strValues[i] = context.getMessage(strIndices[i], null);
		}

		return strValues;
	}

	public static final DestinationEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {
		for (int i = 0; i < strIndices.length; i++) {
			// This is a linear scan that resolves every label again; the comparison is exact and
			// case sensitive, and a null strValue never matches.
			if (context.getMessage(strIndices[i], null).equals(strValue)) {
				return enums[i];
			}
		}

		// Unlike the database and int lookups, an unmatched label throws rather than returning
		// null.
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue }));
	}

	/** constructor, private to ensure no other calls allowed */
	private DestinationEnum(String dbName, int strIndex, int intValue) {
		super(dbName, strIndex, intValue);
	}

}
