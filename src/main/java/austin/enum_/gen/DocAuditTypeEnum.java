package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * An enum class representing the various document audit types.
 * 
 */
public final class DocAuditTypeEnum extends NonLocalizedEnum {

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
	public static final String[] dbNames = new String[] { "R", "C", "W", "D" };

	/**
	 * These labels are fixed text, not resource keys, so they look the same in every locale; they
	 * must stay parallel to dbNames.
	 */
	public static final String[] nonLocalizedStrValues = new String[] { "READ",
		"CREATE",
		"WRITE",
		"DELETE"};

	/**
	 * Must agree with READ, CREATE, WRITE and DELETE, which are used as indexes into enums.
	 */
	public static final int[] intValues = new int[] { 0, 1, 2, 3 };

	/** the array of available enums */
	private static final DocAuditTypeEnum[] enums = {
			new DocAuditTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
			new DocAuditTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
			new DocAuditTypeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
			new DocAuditTypeEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3])
			};

	/* integer enum values to be used for holding/passing the chosen enum */
	public static final int READ = 0;

	public static final int CREATE = 1;

	public static final int WRITE = 2;
	
	public static final int DELETE = 3;

	/** handy constants for quick/easy comparisons */
	public static final DocAuditTypeEnum READ_ENUM = enums[READ];

	public static final DocAuditTypeEnum CREATE_ENUM = enums[CREATE];

	public static final DocAuditTypeEnum WRITE_ENUM = enums[WRITE];
	
	public static final DocAuditTypeEnum DELETE_ENUM = enums[DELETE];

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
			// Keys are the decimal text of each int, for example 2 is stored as "2".
			intValueToEnum.put(new StringBuffer().append(intValues[i]).toString(), enums[i]);
		}
		
		strValueToEnum = new HashMap();
		// The loop bound is dbNames.length, so nonLocalizedStrValues must be at least as long as
		// dbNames.
		for (int i = 0; i < dbNames.length; i++) {
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
	}

	/** getters */
	public static final DocAuditTypeEnum[] getEnums() {
		// The shared arrays are returned directly; writing into them alters every later lookup.
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final DocAuditTypeEnum getEnumFromDbName(String dbName) {
		return (DocAuditTypeEnum) dbNameToEnum.get(dbName);
	}

	public static final DocAuditTypeEnum getEnumFromIntValue(int intValue) {
		// Returns null for values outside 0 to 3.
		return (DocAuditTypeEnum) intValueToEnum.get(new StringBuffer().append(intValue).toString());
	}

	public static final String[] getStrValues() {
		return nonLocalizedStrValues;
	}

	public static final DocAuditTypeEnum getEnumFromStrValue(String strValue) {
		// Unlike the localized enums, an unknown label returns null rather than throwing.
		return (DocAuditTypeEnum) strValueToEnum.get(strValue);
	}

	/** constructor, private to ensure no other calls allowed */
	private DocAuditTypeEnum(String dbName, String strValue, int intValue) {
		super(dbName, strValue, intValue);
	}

}
