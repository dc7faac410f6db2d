/*
 * Defines two ordering element kinds, CATEGORY_CATEGORY and CATEGORY_ITEM, stored as "CC" and
 * "CI". Each also has a localized-label resource index and an integer code held at the same
 * position in three parallel arrays. Static setup builds the instances and then two lookup maps.
 * After that, conversions by stored name or integer are map lookups, and conversions by label are
 * scans over translated text.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class OrderingElementType extends austin.enum_.Enum {

	public static final String[] dbNames = {"CC", "CI" };

	public static final int[] strIndices = {ResourceList.ORDERINGELEMENTTYPE_ENUM_STR_CATEGORY_CATEGORY, ResourceList.ORDERINGELEMENTTYPE_ENUM_STR_CATEGORY_ITEM };

	public static final int[] intValues = {0,1 };

	private static final OrderingElementType[] enums = {new OrderingElementType(dbNames[0], strIndices[0], intValues[0]),new OrderingElementType(dbNames[1], strIndices[1], intValues[1]) };

	public static final int CATEGORY_CATEGORY = 0;

	public static final OrderingElementType CATEGORY_CATEGORY_ENUM = enums[CATEGORY_CATEGORY];

	public static final int CATEGORY_ITEM = 1;

	/**
	 * These public constants point at the shared instances in enums; since the constructor is
	 * private, no further instances are created outside this class, so comparing by reference
	 * matches exactly these values.
	 */
	public static final OrderingElementType CATEGORY_ITEM_ENUM = enums[CATEGORY_ITEM];

	private static Map dbNameToEnum = new HashMap();

	private static Map intValueToEnum = new HashMap();

	static {
		for (int i = 0;i < OrderingElementType.dbNames.length;++i) {
			OrderingElementType.dbNameToEnum.put(OrderingElementType.dbNames[i],enums[i]);
			OrderingElementType.intValueToEnum.put("" + OrderingElementType.intValues[i],enums[i]);
		}
	}

	public static final SelectInputCtrl newDropDown(AustinContext c,String input) {
		return newDropDown(c,input,null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext c,String input,String selectedValue) {
		SelectInputCtrl control = new SelectInputCtrl(c,input,getStrValues(c),getDbNames());
		// Sets the control's value only when a selection is given; otherwise the control keeps
		// whatever it starts with.
		if (selectedValue != null) {
			control.setValue(selectedValue);
		}
		return control;
	}

	public static final OrderingElementType[] getEnums() {
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final OrderingElementType getEnumFromDbName(String dbName) {
		return (OrderingElementType)OrderingElementType.dbNameToEnum.get(dbName);
	}

	public static final OrderingElementType getEnumFromIntValue(int intValue) {
		// An unknown code, such as 2, builds the key "2", finds no entry and returns null rather
		// than throwing.
		return (OrderingElementType)OrderingElementType.intValueToEnum.get("" + intValue);
	}

	/** @return array of display String values corresponding to enums for presentation purposes (String translated to language understood by user using resource bundles) */
	public static final String[] getStrValues(AustinContext c) {
		String[] result = new String[strIndices.length];
		for (int i = 0;i < strIndices.length;++i) {
			result[i] = c.getMessage(strIndices[i],null);
		}
		return result;

	}

	public static final OrderingElementType getEnumFromStrValue(AustinContext c,String strValue) throws austin.error.AustinException {
		for (int i = 0;i < strIndices.length;++i) {
			// The first matching label wins, so if two entries translated to the same text, the
			// earlier index would be returned.
			if (c.getMessage(strIndices[i],null).equals(strValue)) {
				return enums[i];
			}
		}
		throw new austin.error.AustinException(c.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[]{strValue}));
	}

	private OrderingElementType(String dbName, int strIndex, int intValue) {
		super(dbName, strIndex, intValue);
	}

}
