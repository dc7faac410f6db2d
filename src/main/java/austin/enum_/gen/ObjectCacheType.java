/*
 * Holds a closed set of two values, each tying a stored name, a resource index for its localized
 * label and an integer code, kept at the same position across three parallel arrays. Static setup
 * builds the instances from those arrays, then fills two maps so stored names and integers convert
 * by lookup, while labels convert by scanning translated texts. The drop-down pairs labels with
 * stored names by position.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ObjectCacheType extends austin.enum_.Enum {

	public static final String[] dbNames = {"SPEC", "LOOKUP_TABLE" };

	public static final int[] strIndices = {ResourceList.OBJECTCACHETYPE_ENUM_STR_SPEC, ResourceList.OBJECTCACHETYPE_ENUM_STR_LOOKUP_TABLE };

	public static final int[] intValues = {0,1 };

	/**
	 * Must stay below the three arrays it reads, since static fields initialize from top to
	 * bottom.
	 */
	private static final ObjectCacheType[] enums = {new ObjectCacheType(dbNames[0], strIndices[0], intValues[0]),new ObjectCacheType(dbNames[1], strIndices[1], intValues[1]) };

	public static final int SPEC = 0;

	public static final ObjectCacheType SPEC_ENUM = enums[SPEC];

	public static final int LOOKUP_TABLE = 1;

	public static final ObjectCacheType LOOKUP_TABLE_ENUM = enums[LOOKUP_TABLE];

	private static Map dbNameToEnum = new HashMap();

	private static Map intValueToEnum = new HashMap();

	static {
		// Runs after the map fields are created; if it were moved above them, their initializers
		// would run later and replace the filled maps with empty ones.
		for (int i = 0;i < ObjectCacheType.dbNames.length;++i) {
			ObjectCacheType.dbNameToEnum.put(ObjectCacheType.dbNames[i],enums[i]);
			ObjectCacheType.intValueToEnum.put("" + ObjectCacheType.intValues[i],enums[i]);
		}
	}

	public static final SelectInputCtrl newDropDown(AustinContext c,String input) {
		return newDropDown(c,input,null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext c,String input,String selectedValue) {
		SelectInputCtrl control = new SelectInputCtrl(c,input,getStrValues(c),getDbNames());
		if (selectedValue != null) {
			control.setValue(selectedValue);
		}
		return control;
	}

	public static final ObjectCacheType[] getEnums() {
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final ObjectCacheType getEnumFromDbName(String dbName) {
		return (ObjectCacheType)ObjectCacheType.dbNameToEnum.get(dbName);
	}

	public static final ObjectCacheType getEnumFromIntValue(int intValue) {
		// Looks up the decimal string of the code, so 1 finds "1" and LOOKUP_TABLE_ENUM; an
		// unknown code returns null.
		return (ObjectCacheType)ObjectCacheType.intValueToEnum.get("" + intValue);
	}

	/** @return array of display String values corresponding to enums for presentation purposes (String translated to language understood by user using resource bundles) */
	public static final String[] getStrValues(AustinContext c) {
		String[] result = new String[strIndices.length];
		for (int i = 0;i < strIndices.length;++i) {
			result[i] = c.getMessage(strIndices[i],null);
		}
		return result;

	}

	public static final ObjectCacheType getEnumFromStrValue(AustinContext c,String strValue) throws austin.error.AustinException {
		for (int i = 0;i < strIndices.length;++i) {
			// Compares against each label as c translates it, so the match depends on the language
			// c uses.
			if (c.getMessage(strIndices[i],null).equals(strValue)) {
				return enums[i];
			}
		}
		throw new austin.error.AustinException(c.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[]{strValue}));
	}

	private ObjectCacheType(String dbName, int strIndex, int intValue) {
		super(dbName, strIndex, intValue);
	}

}
