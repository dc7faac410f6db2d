/*
 * Defines three file-action constants (uppercase, lowercase, neither) from parallel arrays that
 * must stay index-aligned. The static block indexes them by stored code and by int value.
 * Localized labels come from the AustinContext on each call, both for reverse lookup and for the
 * dropdown built from labels and codes.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of file actions.
 */
public final class FileActionEnum extends austin.enum_.Enum {

	/**
	 * Single-letter stored codes in the same order as the labels and int values below; the maps
	 * and the dropdown depend on that shared order.
	 */
	public static final String[] dbNames = { "U", "L", "N" };
	public static final int[] strIndices = {
		ResourceList.FILEACTIONENUM_ENUM_STR_UPPERCASE,
		ResourceList.FILEACTIONENUM_ENUM_STR_LOWERCASE,
		ResourceList.FILEACTIONENUM_ENUM_STR_NEITHER,
	};
	public static final int
		UPPERCASE = 0,
		LOWERCASE = 1,
		NEITHER = 2;
	public static final int[] intValues = {
		UPPERCASE,
		LOWERCASE,
		NEITHER,
	};
	private static final FileActionEnum[] enums = {
		new FileActionEnum(dbNames[0],strIndices[0],intValues[0]),
		new FileActionEnum(dbNames[1],strIndices[1],intValues[1]),
		new FileActionEnum(dbNames[2],strIndices[2],intValues[2]),
	};
	public static final FileActionEnum
		UPPERCASE_ENUM = enums[0],
		LOWERCASE_ENUM = enums[1],
		NEITHER_ENUM = enums[2];

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i],enums[i]);
			// The int is stored as text, so NEITHER (2) sits under the key "2".
			intValueToEnum.put(""+intValues[i],enums[i]);
		}
	}

	public static final SelectInputCtrl newDropDown(AustinContext context,String name) { 
		return newDropDown(context,name,null);
	}

	public static final SelectInputCtrl newDropDown (
		AustinContext context,
		String name,
		String value)
	{
		SelectInputCtrl rv = new SelectInputCtrl(context,
			name,getStrValues(context),getDbNames());
		// A null value skips setValue and leaves whatever selection the SelectInputCtrl
		// constructor set.
		if (value != null) rv.setValue(value);
		return rv;
	}

	public static final FileActionEnum[] getEnums() {
		// Returns the class's own array, not a copy, so writing to an element changes it for every
		// later caller.
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final FileActionEnum getEnumFromDbName(String dbName) {
		return (FileActionEnum) dbNameToEnum.get(dbName);
	}

	public static final FileActionEnum getEnumFromIntValue(int intValue) {
		// Only 0, 1 and 2 find a constant; any other int returns null.
		return (FileActionEnum) intValueToEnum.get(""+intValue);
	}

	public static final String[] getStrValues(AustinContext context) {
		String[] rv = new String[strIndices.length];
		for (int i = 0; i < strIndices.length; i++) {
			rv[i] = context.getMessage(strIndices[i],null);
		}
		return rv;
	}

	/**
	 * Compares strValue exactly against each localized label in order; with no match it throws an
	 * AustinException instead of returning null.
	 */
	public static final FileActionEnum getEnumFromStrValue(AustinContext context,String strValue) throws AustinException {
		for (int i = 0; i < strIndices.length; i++) {
			if (context.getMessage(strIndices[i],null).equals(strValue)) {
				return enums[i];
			}
		}
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] {strValue}));
	}

	private FileActionEnum(String dbName,int strIndex,int intValue) { super(dbName,strIndex,intValue); }
}
