/*
 * Defines three catalog type values. Each has a database name, a ResourceList message index for
 * its display text and an integer, kept at the same position in three parallel arrays. Static maps
 * index the instances by database name and by integer, and those lookups return null on a miss.
 * Display text is not stored: getStrValues, newDropDown and getEnumFromStrValue ask the supplied
 * AustinContext for it on each call.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CatalogTypeEnum extends austin.enum_.Enum {

	/**
	 * Position i here, in strIndices and in intValues forms one value; the enums initializer and
	 * the static loop rely on the three arrays staying aligned and equal in length.
	 */
	public static final String[] dbNames = { "LOOKUP_TABLE",
	                                         "CATALOG",
	                                         "COLLABORATION_AREA" };

	public static final int[] strIndices = { ResourceList.CATALOGTYPEENUM_ENUM_STR_LOOKUP_TABLE,
	                                         ResourceList.CATALOGTYPEENUM_ENUM_STR_CATALOG,
	                                         ResourceList.CATALOGTYPEENUM_ENUM_STR_COLLABORATION_AREA };

	public static final int[] intValues = { 0, 1, 2 };

	private static final CatalogTypeEnum[] enums = { new CatalogTypeEnum(dbNames[0], strIndices[0], intValues[0]),
	                                                 new CatalogTypeEnum(dbNames[1], strIndices[1], intValues[1]),
	                                                 new CatalogTypeEnum(dbNames[2], strIndices[2], intValues[2]) };

	public static final CatalogTypeEnum LOOKUP_TABLE_ENUM = enums[0];
	public static final CatalogTypeEnum CATALOG_ENUM = enums[1];
	public static final CatalogTypeEnum COLLABORATION_AREA_ENUM = enums[2];

	/**
	 * Must equal intValues at the same index, e.g. CATALOG is 1, the intValue of CATALOG_ENUM.
	 */
	public static final int LOOKUP_TABLE = 0;
	public static final int CATALOG = 1;
	public static final int COLLABORATION_AREA = 2;

	private static Map dbNameToEnum;
	private static Map intValueToEnum;

	static {
		dbNameToEnum = new HashMap();
		intValueToEnum = new HashMap();
		for (int i = 0; i < CatalogTypeEnum.dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Stores each int under its decimal string, so the value 1 lives under key "1".
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
		return CatalogTypeEnum.newDropDown(context, name, null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value) {
		// Display text is resolved through the context each time a control is built, before the
		// database names are passed.
		SelectInputCtrl ctrl = new SelectInputCtrl(context, name, CatalogTypeEnum.getStrValues(context), CatalogTypeEnum.getDbNames());
		if (value != null) {
			ctrl.setValue(value);
		}
		return ctrl;
	}

	public static final CatalogTypeEnum[] getEnums() {
		return CatalogTypeEnum.enums;
	}

	public static final String[] getDbNames() {
		return CatalogTypeEnum.dbNames;
	}

	public static final int[] getIntValues() {
		return CatalogTypeEnum.intValues;
	}

	public static final CatalogTypeEnum getEnumFromDbName(String dbName) {
		return (CatalogTypeEnum) dbNameToEnum.get(dbName);
	}

	/**
	 * Builds the same string key as the static block, so 1 returns CATALOG_ENUM and 3 returns
	 * null.
	 */
	public static final CatalogTypeEnum getEnumFromIntValue(int intValue) {
		return (CatalogTypeEnum) intValueToEnum.get(intValue + "");
	}

	public static final String[] getStrValues(AustinContext context) {
		String[] strValues = new String[CatalogTypeEnum.strIndices.length];
		for (int i = 0; i < CatalogTypeEnum.strIndices.length; i++) {
			strValues[i] = context.getMessage(strIndices[i], null);
		}
		return strValues;
	}

	/**
	 * Compares each resolved message in order and returns the first exact match. If none matches,
	 * including a null strValue, it throws an AustinException that carries strValue in the
	 * ENUM_ERROR_NO_STRING_FOUND message.
	 */
	public static final CatalogTypeEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {
		for (int i = 0; i < CatalogTypeEnum.strIndices.length; i++) {
			if (context.getMessage(strIndices[i], null).equals(strValue)) {
				return CatalogTypeEnum.enums[i];
			}
		}
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue }));
	}

	private CatalogTypeEnum(String dbName, int strValue, int intValue) {
		super(dbName, strValue, intValue);
	}
}
