/*
 * Defines six catalog view values, such as item edit, bulk edit and category edit. Each is built
 * from one index of three parallel arrays: database name, ResourceList message index and integer.
 * Static maps built once at class load find an instance by database name or by integer and return
 * null on a miss. Display text is looked up through an AustinContext whenever it is needed.
 * getStrValues supplies it to newDropDown, and getEnumFromStrValue searches it, throwing when no
 * entry matches.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CatalogViewEnum extends austin.enum_.Enum {

	/**
	 * Six names whose positions fix the intValue of each instance; inserting a name in the middle
	 * shifts every later index, so strIndices, intValues, enums and the int constants must shift
	 * with it.
	 */
	public static final String[] dbNames = { "ITEM_EDIT",
	                                         "BULK_EDIT",
	                                         "ITEM_LIST",
	                                         "ITEM_POPUP",
	                                         "CATEGORY_EDIT",
	                                         "CATEGORY_BULK_EDIT" };

	/**
	 * Message indices rather than text; index i must be the message for dbNames[i], because
	 * getEnumFromStrValue returns enums[i] when message i matches.
	 */
	public static final int[] strIndices = { ResourceList.CATALOGVIEWENUM_ENUM_STR_ITEM_EDIT,
	                                         ResourceList.CATALOGVIEWENUM_ENUM_STR_BULK_EDIT,
	                                         ResourceList.CATALOGVIEWENUM_ENUM_STR_ITEM_LIST,
	                                         ResourceList.CATALOGVIEWENUM_ENUM_STR_ITEM_POPUP,
	                                         ResourceList.CATALOGVIEWENUM_ENUM_STR_CATEGORY_EDIT,
	                                         ResourceList.CATALOGVIEWENUM_ENUM_STR_CATEGORY_BULK_EDIT };

	/**
	 * Each entry equals its own index, which keeps the int constants usable as positions into
	 * enums.
	 */
	public static final int[] intValues = { 0, 1, 2, 3, 4, 5 };

	/**
	 * Must stay below the three arrays it reads, because static fields are initialized in textual
	 * order.
	 */
	private static final CatalogViewEnum[] enums = { new CatalogViewEnum(dbNames[0], strIndices[0], intValues[0]),
	                                                 new CatalogViewEnum(dbNames[1], strIndices[1], intValues[1]),
	                                                 new CatalogViewEnum(dbNames[2], strIndices[2], intValues[2]),
	                                                 new CatalogViewEnum(dbNames[3], strIndices[3], intValues[3]),
	                                                 new CatalogViewEnum(dbNames[4], strIndices[4], intValues[4]),
	                                                 new CatalogViewEnum(dbNames[5], strIndices[5], intValues[5]) };

	public static final CatalogViewEnum ITEM_EDIT_ENUM = enums[0];
	public static final CatalogViewEnum BULK_EDIT_ENUM = enums[1];
	public static final CatalogViewEnum ITEM_LIST_ENUM = enums[2];
	public static final CatalogViewEnum ITEM_POPUP_ENUM = enums[3];
	public static final CatalogViewEnum CATEGORY_EDIT_ENUM = enums[4];
	public static final CatalogViewEnum CATEGORY_BULK_EDIT_ENUM = enums[5];

	/**
	 * Must match intValues; for example, CATEGORY_EDIT is 4 because CATEGORY_EDIT_ENUM is
	 * enums[4], built with intValues[4].
	 */
	public static final int ITEM_EDIT = 0;
	public static final int BULK_EDIT = 1;
	public static final int ITEM_LIST = 2;
	public static final int ITEM_POPUP = 3;
	public static final int CATEGORY_EDIT = 4;
	public static final int CATEGORY_BULK_EDIT = 5;

	private static Map dbNameToEnum;
	private static Map intValueToEnum;

	static {
		dbNameToEnum = new HashMap();
		intValueToEnum = new HashMap();
		for (int i = 0; i < CatalogViewEnum.dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Keys are decimal strings, e.g. 5 is stored as "5"; getEnumFromIntValue converts its
			// argument the same way.
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
		return CatalogViewEnum.newDropDown(context, name, null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value) {
		// Resolves all six display strings through the context before building the control, then
		// applies value only when it is non-null.
		SelectInputCtrl ctrl = new SelectInputCtrl(context, name, CatalogViewEnum.getStrValues(context), CatalogViewEnum.getDbNames());
		if (value != null) {
			ctrl.setValue(value);
		}
		return ctrl;
	}

	/**
	 * Returns the shared static array itself, so every caller sees the same instance.
	 */
	public static final CatalogViewEnum[] getEnums() {
		return CatalogViewEnum.enums;
	}

	public static final String[] getDbNames() {
		return CatalogViewEnum.dbNames;
	}

	public static final int[] getIntValues() {
		return CatalogViewEnum.intValues;
	}

	/**
	 * Exact, case-sensitive lookup: "ITEM_LIST" finds ITEM_LIST_ENUM, while "item_list" or null
	 * returns null.
	 */
	public static final CatalogViewEnum getEnumFromDbName(String dbName) {
		return (CatalogViewEnum) dbNameToEnum.get(dbName);
	}

	public static final CatalogViewEnum getEnumFromIntValue(int intValue) {
		return (CatalogViewEnum) intValueToEnum.get(intValue + "");
	}

	public static final String[] getStrValues(AustinContext context) {
		// Allocates a fresh array on each call, so callers may keep the result without affecting
		// later calls.
		String[] strValues = new String[CatalogViewEnum.strIndices.length];
		for (int i = 0; i < CatalogViewEnum.strIndices.length; i++) {
			strValues[i] = context.getMessage(strIndices[i], null);
		}
		return strValues;
	}

	/**
	 * Resolves messages in index order and stops at the first one equal to strValue. An unmatched
	 * or null strValue throws an AustinException with strValue inserted into the
	 * ENUM_ERROR_NO_STRING_FOUND message.
	 */
	public static final CatalogViewEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {
		for (int i = 0; i < CatalogViewEnum.strIndices.length; i++) {
			if (context.getMessage(strIndices[i], null).equals(strValue)) {
				return CatalogViewEnum.enums[i];
			}
		}
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue }));
	}

	/**
	 * Private, so the six entries of enums are the only instances; the int strValue is the
	 * ResourceList message index, not display text.
	 */
	private CatalogViewEnum(String dbName, int strValue, int intValue) {
		super(dbName, strValue, intValue);
	}
}
