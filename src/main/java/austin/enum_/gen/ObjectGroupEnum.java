/*
 * Holds a single value, Default, binding the stored name "Default", a localized-label resource
 * index and the integer 0. It offers map lookups from stored name or integer, a scan over
 * translated labels, and a one-option drop-down. Static setup creates the instance from the
 * parallel arrays before filling the lookup maps from them.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ObjectGroupEnum extends austin.enum_.Enum {

	public static final String[] dbNames = {"Default" };

	public static final int[] strIndices = {ResourceList.OBJECTGROUPENUM_ENUM_STR_DEFAULT };

	public static final int[] intValues = {0 };

	private static final ObjectGroupEnum[] enums = {new ObjectGroupEnum(dbNames[0], strIndices[0], intValues[0]) };

	public static final int DEFAULT = 0;

	public static final ObjectGroupEnum DEFAULT_ENUM = enums[DEFAULT];

	private static Map dbNameToEnum = new HashMap();

	private static Map intValueToEnum = new HashMap();

	static {
		for (int i = 0;i < ObjectGroupEnum.dbNames.length;++i) {
			ObjectGroupEnum.dbNameToEnum.put(ObjectGroupEnum.dbNames[i],enums[i]);
			ObjectGroupEnum.intValueToEnum.put("" + ObjectGroupEnum.intValues[i],enums[i]);
		}
	}

	public static final SelectInputCtrl newDropDown(AustinContext c,String input) {
		return newDropDown(c,input,null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext c,String input,String selectedValue) {
		// Labels and stored names are passed in matching order, so option i shows label i and
		// carries stored name i; a null selectedValue skips setValue and leaves the control's own
		// default.
		SelectInputCtrl control = new SelectInputCtrl(c,input,getStrValues(c),getDbNames());
		if (selectedValue != null) {
			control.setValue(selectedValue);
		}
		return control;
	}

	public static final ObjectGroupEnum[] getEnums() {
		// Returns the class's own array, not a copy, so writing into it changes what every caller
		// sees.
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final ObjectGroupEnum getEnumFromDbName(String dbName) {
		// Exact, case-sensitive match on the stored name; any other string, null included, gives
		// null.
		return (ObjectGroupEnum)ObjectGroupEnum.dbNameToEnum.get(dbName);
	}

	public static final ObjectGroupEnum getEnumFromIntValue(int intValue) {
		return (ObjectGroupEnum)ObjectGroupEnum.intValueToEnum.get("" + intValue);
	}

	/** @return array of display String values corresponding to enums for presentation purposes (String translated to language understood by user using resource bundles) */
	public static final String[] getStrValues(AustinContext c) {
		String[] result = new String[strIndices.length];
		for (int i = 0;i < strIndices.length;++i) {
			result[i] = c.getMessage(strIndices[i],null);
		}
		return result;

	}

	public static final ObjectGroupEnum getEnumFromStrValue(AustinContext c,String strValue) throws austin.error.AustinException {
		for (int i = 0;i < strIndices.length;++i) {
			if (c.getMessage(strIndices[i],null).equals(strValue)) {
				return enums[i];
			}
		}
		throw new austin.error.AustinException(c.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[]{strValue}));
	}

	private ObjectGroupEnum(String dbName, int strIndex, int intValue) {
		super(dbName, strIndex, intValue);
	}

}
