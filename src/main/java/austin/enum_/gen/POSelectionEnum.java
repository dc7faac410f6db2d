/*
 * Defines nine values: five whose stored names start with ATTR_ and four that start with ALL_.
 * Each is bound to a localized-label resource index and an integer code at the same position in
 * three parallel arrays. Static setup builds the nine instances in array order, exposes each
 * through an index constant and a named instance, and then fills two lookup maps. Stored names and
 * integers convert back through those maps. Translated labels convert through a linear scan that
 * throws when nothing matches. The drop-down offers all nine values in array order.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class POSelectionEnum extends austin.enum_.Enum {

	public static final String[] dbNames = {"ATTR_SELECTION_TYPE", "ATTR_MARKETPLACE_ID", "ATTR_CUSTOMER_ORG_ID", "ATTR_CUSTOMER_NAME", "ATTR_MAX_PO_ID_EXPORTED", "ALL_POS", "ALL_POS_NOT_EXPORTED", "ALL_MARKETPLACES", "ALL_CUSTOMERS" };

	public static final int[] strIndices = {ResourceList.POSELECTIONENUM_ENUM_STR_ATTR_SELECTION_TYPE, ResourceList.POSELECTIONENUM_ENUM_STR_ATTR_MARKETPLACE_ID, ResourceList.POSELECTIONENUM_ENUM_STR_ATTR_CUSTOMER_ORG_ID, ResourceList.POSELECTIONENUM_ENUM_STR_ATTR_CUSTOMER_NAME, ResourceList.POSELECTIONENUM_ENUM_STR_ATTR_MAX_PO_ID_EXPORTED, ResourceList.POSELECTIONENUM_ENUM_STR_ALL_POS, ResourceList.POSELECTIONENUM_ENUM_STR_ALL_POS_NOT_EXPORTED, ResourceList.POSELECTIONENUM_ENUM_STR_ALL_MARKETPLACES, ResourceList.POSELECTIONENUM_ENUM_STR_ALL_CUSTOMERS };

	/**
	 * Codes run from 0 to 8 and equal each entry's array position, which the index constants below
	 * rely on when reading enums.
	 */
	public static final int[] intValues = {0,1,2,3,4,5,6,7,8 };

	/**
	 * Built in the same order as dbNames, strIndices and intValues, so entry i combines element i
	 * of each; it must stay below those arrays because static fields initialize from top to
	 * bottom.
	 */
	private static final POSelectionEnum[] enums = {new POSelectionEnum(dbNames[0], strIndices[0], intValues[0]),new POSelectionEnum(dbNames[1], strIndices[1], intValues[1]),new POSelectionEnum(dbNames[2], strIndices[2], intValues[2]),new POSelectionEnum(dbNames[3], strIndices[3], intValues[3]),new POSelectionEnum(dbNames[4], strIndices[4], intValues[4]),new POSelectionEnum(dbNames[5], strIndices[5], intValues[5]),new POSelectionEnum(dbNames[6], strIndices[6], intValues[6]),new POSelectionEnum(dbNames[7], strIndices[7], intValues[7]),new POSelectionEnum(dbNames[8], strIndices[8], intValues[8]) };

	public static final int ATTR_SELECTION_TYPE = 0;

	public static final POSelectionEnum ATTR_SELECTION_TYPE_ENUM = enums[ATTR_SELECTION_TYPE];

	public static final int ATTR_MARKETPLACE_ID = 1;

	public static final POSelectionEnum ATTR_MARKETPLACE_ID_ENUM = enums[ATTR_MARKETPLACE_ID];

	public static final int ATTR_CUSTOMER_ORG_ID = 2;

	public static final POSelectionEnum ATTR_CUSTOMER_ORG_ID_ENUM = enums[ATTR_CUSTOMER_ORG_ID];

	public static final int ATTR_CUSTOMER_NAME = 3;

	public static final POSelectionEnum ATTR_CUSTOMER_NAME_ENUM = enums[ATTR_CUSTOMER_NAME];

	public static final int ATTR_MAX_PO_ID_EXPORTED = 4;

	public static final POSelectionEnum ATTR_MAX_PO_ID_EXPORTED_ENUM = enums[ATTR_MAX_PO_ID_EXPORTED];

	public static final int ALL_POS = 5;

	/**
	 * Index constants and named instances agree: ALL_POS is 5, so ALL_POS_ENUM is enums[5], with
	 * stored name "ALL_POS" and code 5.
	 */
	public static final POSelectionEnum ALL_POS_ENUM = enums[ALL_POS];

	public static final int ALL_POS_NOT_EXPORTED = 6;

	public static final POSelectionEnum ALL_POS_NOT_EXPORTED_ENUM = enums[ALL_POS_NOT_EXPORTED];

	public static final int ALL_MARKETPLACES = 7;

	public static final POSelectionEnum ALL_MARKETPLACES_ENUM = enums[ALL_MARKETPLACES];

	public static final int ALL_CUSTOMERS = 8;

	public static final POSelectionEnum ALL_CUSTOMERS_ENUM = enums[ALL_CUSTOMERS];

	private static Map dbNameToEnum = new HashMap();

	private static Map intValueToEnum = new HashMap();

	static {
		// Static initializers run in textual order, so this block sits after the map declarations:
		// the maps exist before being filled and are not reset afterwards.
		for (int i = 0;i < POSelectionEnum.dbNames.length;++i) {
			POSelectionEnum.dbNameToEnum.put(POSelectionEnum.dbNames[i],enums[i]);
			POSelectionEnum.intValueToEnum.put("" + POSelectionEnum.intValues[i],enums[i]);
		}
	}

	public static final SelectInputCtrl newDropDown(AustinContext c,String input) {
		return newDropDown(c,input,null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext c,String input,String selectedValue) {
		// The control receives nine labels and nine stored names in matching order, so option i
		// shows label i and carries stored name i.
		SelectInputCtrl control = new SelectInputCtrl(c,input,getStrValues(c),getDbNames());
		if (selectedValue != null) {
			control.setValue(selectedValue);
		}
		return control;
	}

	public static final POSelectionEnum[] getEnums() {
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final POSelectionEnum getEnumFromDbName(String dbName) {
		// Case-sensitive exact match, so "all_pos" or an unknown name returns null.
		return (POSelectionEnum)POSelectionEnum.dbNameToEnum.get(dbName);
	}

	public static final POSelectionEnum getEnumFromIntValue(int intValue) {
		return (POSelectionEnum)POSelectionEnum.intValueToEnum.get("" + intValue);
	}

	/** @return array of display String values corresponding to enums for presentation purposes (String translated to language understood by user using resource bundles) */
	public static final String[] getStrValues(AustinContext c) {
		String[] result = new String[strIndices.length];
		for (int i = 0;i < strIndices.length;++i) {
			result[i] = c.getMessage(strIndices[i],null);
		}
		return result;

	}

	public static final POSelectionEnum getEnumFromStrValue(AustinContext c,String strValue) throws austin.error.AustinException {
		// Translates every label again on each call and compares in array order, so each call
		// repeats all nine translations and the result depends on the language c uses.
		for (int i = 0;i < strIndices.length;++i) {
			if (c.getMessage(strIndices[i],null).equals(strValue)) {
				return enums[i];
			}
		}
		throw new austin.error.AustinException(c.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[]{strValue}));
	}

	private POSelectionEnum(String dbName, int strIndex, int intValue) {
		super(dbName, strIndex, intValue);
	}

}
