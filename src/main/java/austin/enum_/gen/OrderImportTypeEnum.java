/*
 * Defines two import kinds, stored as "P" and "O", each paired with a resource index for its
 * localized label and an integer code in parallel arrays of the same order. Static setup turns
 * those arrays into instances and lookup maps. Callers convert stored names and integers through
 * the maps and translated labels through a linear scan, and can build a drop-down whose options
 * carry the stored names.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class OrderImportTypeEnum extends austin.enum_.Enum {

	public static final String[] dbNames = {"P", "O" };

	public static final int[] strIndices = {ResourceList.ORDERIMPORTTYPEENUM_ENUM_STR_PURCHASE_ORDER, ResourceList.ORDERIMPORTTYPEENUM_ENUM_STR_ORDER_STATUS_UPDATE };

	/**
	 * Each code equals the position of its entry, so PURCHASE_ORDER, its array index and its int
	 * value are all 0; adding an entry means extending all three arrays in step.
	 */
	public static final int[] intValues = {0,1 };

	private static final OrderImportTypeEnum[] enums = {new OrderImportTypeEnum(dbNames[0], strIndices[0], intValues[0]),new OrderImportTypeEnum(dbNames[1], strIndices[1], intValues[1]) };

	public static final int PURCHASE_ORDER = 0;

	public static final OrderImportTypeEnum PURCHASE_ORDER_ENUM = enums[PURCHASE_ORDER];

	public static final int ORDER_STATUS_UPDATE = 1;

	public static final OrderImportTypeEnum ORDER_STATUS_UPDATE_ENUM = enums[ORDER_STATUS_UPDATE];

	private static Map dbNameToEnum = new HashMap();

	private static Map intValueToEnum = new HashMap();

	static {
		for (int i = 0;i < OrderImportTypeEnum.dbNames.length;++i) {
			OrderImportTypeEnum.dbNameToEnum.put(OrderImportTypeEnum.dbNames[i],enums[i]);
			OrderImportTypeEnum.intValueToEnum.put("" + OrderImportTypeEnum.intValues[i],enums[i]);
		}
	}

	/**
	 * Shortcut that passes a null selection, so no option is set explicitly.
	 */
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

	public static final OrderImportTypeEnum[] getEnums() {
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final OrderImportTypeEnum getEnumFromDbName(String dbName) {
		return (OrderImportTypeEnum)OrderImportTypeEnum.dbNameToEnum.get(dbName);
	}

	public static final OrderImportTypeEnum getEnumFromIntValue(int intValue) {
		return (OrderImportTypeEnum)OrderImportTypeEnum.intValueToEnum.get("" + intValue);
	}

	/** @return array of display String values corresponding to enums for presentation purposes (String translated to language understood by user using resource bundles) */
	public static final String[] getStrValues(AustinContext c) {
		// Builds a fresh array on each call, translating each label through c with no message
		// arguments; the order follows strIndices and therefore matches getDbNames.
		String[] result = new String[strIndices.length];
		for (int i = 0;i < strIndices.length;++i) {
			result[i] = c.getMessage(strIndices[i],null);
		}
		return result;

	}

	public static final OrderImportTypeEnum getEnumFromStrValue(AustinContext c,String strValue) throws austin.error.AustinException {
		for (int i = 0;i < strIndices.length;++i) {
			if (c.getMessage(strIndices[i],null).equals(strValue)) {
				return enums[i];
			}
		}
		// Reached when no translated label equals strValue, including when strValue is null; the
		// message is built with strValue as its only argument.
		throw new austin.error.AustinException(c.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[]{strValue}));
	}

	private OrderImportTypeEnum(String dbName, int strIndex, int intValue) {
		super(dbName, strIndex, intValue);
	}

}
