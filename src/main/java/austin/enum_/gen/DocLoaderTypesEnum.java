package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * An enum class representing the various types of files which might be loaded through the
 * Document Loader tool.
 * 
 */
public final class DocLoaderTypesEnum extends NonLocalizedEnum {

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
	public static final String[] dbNames = new String[] { "script", "lkp", "feed", "params", "other", "any" };

	/**
	 * Kept parallel to dbNames; the text matches the constant names below but is a separate list.
	 */
	public static final String[] nonLocalizedStrValues = new String[] { "TYPE_SCRIPT",
		"TYPE_LKP",
		"TYPE_FEED",
		"TYPE_PARAMS",
		"TYPE_OTHER", 
		"TYPE_ANY" };

	/**
	 * Must equal the TYPE_ constants, which index into enums.
	 */
	public static final int[] intValues = new int[] { 0, 1, 2, 3, 4, 5 };

	/** the array of available enums */
	private static final DocLoaderTypesEnum[] enums = {
			new DocLoaderTypesEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
			new DocLoaderTypesEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
			new DocLoaderTypesEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
			new DocLoaderTypesEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
			new DocLoaderTypesEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
			new DocLoaderTypesEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5])
			};

	/* integer enum values to be used for holding/passing the chosen enum */
	public static final int TYPE_SCRIPT = 0;

	public static final int TYPE_LKP = 1;

	public static final int TYPE_FEED = 2;

	public static final int TYPE_PARAMS = 3;
	
	public static final int TYPE_OTHER = 4;
	
	public static final int TYPE_ANY = 5;

	/** handy constants for quick/easy comparisons */
	public static final DocLoaderTypesEnum TYPE_SCRIPT_ENUM = enums[TYPE_SCRIPT];

	public static final DocLoaderTypesEnum TYPE_LKP_ENUM = enums[TYPE_LKP];

	public static final DocLoaderTypesEnum TYPE_FEED_ENUM = enums[TYPE_FEED];

	public static final DocLoaderTypesEnum TYPE_PARAMS_ENUM = enums[TYPE_PARAMS];
	
	public static final DocLoaderTypesEnum TYPE_OTHER_ENUM = enums[TYPE_OTHER];
	
	public static final DocLoaderTypesEnum TYPE_ANY_ENUM = enums[TYPE_ANY];

	/** Maps of the enum values for speedy retrieval */
	private static Map dbNameToEnum;

	private static Map intValueToEnum;

	private static Map strValueToEnum;
	static {
		/*
		 * initialize the maps, mapping the database names and integer values to the applicable enum object for quick
		 * retrieval, rather than searching
		 */
		dbNameToEnum = new HashMap();
		intValueToEnum = new HashMap();
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Int keys are stored as text, for example 5 is stored as "5".
			intValueToEnum.put(new StringBuffer().append(intValues[i]).toString(), enums[i]);
		}
		
		strValueToEnum = new HashMap();
		// Iterates by dbNames.length, so this array must not be shorter than dbNames.
		for (int i = 0; i < dbNames.length; i++) {
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
	}

	/** getters */
	public static final DocLoaderTypesEnum[] getEnums() {
		// Returns the live array, not a copy.
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final DocLoaderTypesEnum getEnumFromDbName(String dbName) {
		return (DocLoaderTypesEnum) dbNameToEnum.get(dbName);
	}

	public static final DocLoaderTypesEnum getEnumFromIntValue(int intValue) {
		// Returns null for values outside 0 to 5.
		return (DocLoaderTypesEnum) intValueToEnum.get(new StringBuffer().append(intValue).toString());
	}

	public static final String[] getStrValues() {
		return nonLocalizedStrValues;
	}

	public static final DocLoaderTypesEnum getEnumFromStrValue(String strValue) {
		// Returns null for an unknown label, with an exact, case sensitive match.
		return (DocLoaderTypesEnum) strValueToEnum.get(strValue);
	}

	/** constructor, private to ensure no other calls allowed */
	private DocLoaderTypesEnum(String dbName, String strValue, int intValue) {
		super(dbName, strValue, intValue);
	}

}
