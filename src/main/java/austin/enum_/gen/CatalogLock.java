/*
 * Defines three catalog lock values whose database codes are single letters and whose display text
 * comes from ResourceList message indices resolved through an AustinContext. Index i in dbNames,
 * strIndices and intValues describes one value. Static maps index the instances by database code
 * and by integer. Display text is resolved again from the context on every getStrValues,
 * newDropDown and getEnumFromStrValue call. A text lookup that matches nothing throws rather than
 * returning null.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CatalogLock extends austin.enum_.Enum {

	/**
	 * Codes are matched exactly by getEnumFromDbName, so "a" or "AGGREGATION" finds nothing;
	 * position i lines up with strIndices and intValues.
	 */
	public static final String[] dbNames = { "A",
	                                         "S",
	                                         "N" };

	public static final int[] strIndices = { ResourceList.CATALOGLOCK_ENUM_STR_AGGREGATION,
	                                         ResourceList.CATALOGLOCK_ENUM_STR_SYNDICATION,
	                                         ResourceList.CATALOGLOCK_ENUM_STR_NONE };

	public static final int[] intValues = { 0, 1, 2 };

	private static final CatalogLock[] enums = { new CatalogLock(dbNames[0], strIndices[0], intValues[0]),
	                                             new CatalogLock(dbNames[1], strIndices[1], intValues[1]),
	                                             new CatalogLock(dbNames[2], strIndices[2], intValues[2]) };

	public static final CatalogLock AGGREGATION_ENUM = enums[0];
	public static final CatalogLock SYNDICATION_ENUM = enums[1];
	public static final CatalogLock NONE_ENUM = enums[2];

	public static final int AGGREGATION = 0;
	public static final int SYNDICATION = 1;
	public static final int NONE = 2;

	private static Map dbNameToEnum;
	private static Map intValueToEnum;

	static {
		dbNameToEnum = new HashMap();
		intValueToEnum = new HashMap();
		for (int i = 0; i < CatalogLock.dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Integer keys are stored as decimal strings, e.g. 2 as "2", matching how
			// getEnumFromIntValue builds its key.
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
		return CatalogLock.newDropDown(context, name, null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value) {
		SelectInputCtrl ctrl = new SelectInputCtrl(context, name, CatalogLock.getStrValues(context), CatalogLock.getDbNames());
		if (value != null) {
			ctrl.setValue(value);
		}
		return ctrl;
	}

	public static final CatalogLock[] getEnums() {
		return CatalogLock.enums;
	}

	public static final String[] getDbNames() {
		return CatalogLock.dbNames;
	}

	public static final int[] getIntValues() {
		return CatalogLock.intValues;
	}

	public static final CatalogLock getEnumFromDbName(String dbName) {
		return (CatalogLock) dbNameToEnum.get(dbName);
	}

	public static final CatalogLock getEnumFromIntValue(int intValue) {
		return (CatalogLock) intValueToEnum.get(intValue + "");
	}

	public static final String[] getStrValues(AustinContext context) {
		// Builds a new array on each call, sized from strIndices, so the result holds whatever
		// text the given context returns for each index.
		String[] strValues = new String[CatalogLock.strIndices.length];
		for (int i = 0; i < CatalogLock.strIndices.length; i++) {
			strValues[i] = context.getMessage(strIndices[i], null);
		}
		return strValues;
	}

	/**
	 * Resolves each message in index order and returns the first equal one. The comparison is
	 * exact and case-sensitive, and a null strValue matches nothing. With no match it throws an
	 * AustinException whose message comes from ENUM_ERROR_NO_STRING_FOUND, with strValue as its
	 * argument.
	 */
	public static final CatalogLock getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {
		for (int i = 0; i < CatalogLock.strIndices.length; i++) {
			if (context.getMessage(strIndices[i], null).equals(strValue)) {
				return CatalogLock.enums[i];
			}
		}
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue }));
	}

	private CatalogLock(String dbName, int strValue, int intValue) {
		super(dbName, strValue, intValue);
	}
}
