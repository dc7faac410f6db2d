/*
 * Holds a single feed-semantics constant, feed update, for item-to-category-map feeds. It uses the
 * same aligned-array layout as the other enumerations: one stored code, one message index and one
 * int. Its lookups by code, int and localized label therefore each have exactly one possible hit.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of possible feed semantics for item-to-category-map (ICM) feeds.
 */
public final class IcmFeedSemanticsEnum extends austin.enum_.Enum {

	/**
	 * Must keep the same length and order as strIndices and intValues, because the instance below
	 * is built from index 0 of all three.
	 */
	public static final String[] dbNames = {"U"};
	public static final int[] strIndices = {ResourceList.ICMFEEDSEMANTICSENUM_ENUM_STR_FEED_UPDATE,};
	public static final int FEED_UPDATE = 0;
	public static final int[] intValues = {FEED_UPDATE,};
	private static final IcmFeedSemanticsEnum[] enums = {
		new IcmFeedSemanticsEnum (
			dbNames[0], strIndices[0], intValues[0]),
	};
	public static final IcmFeedSemanticsEnum
		FEED_UPDATE_ENUM = enums[0];

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		// With one code, this loop adds a single entry to each map: "U" and "0".
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i],enums[i]);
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
		// A null value leaves the control's selection as its constructor set it.
		if (value != null) rv.setValue(value);
		return rv;
	}

	public static final IcmFeedSemanticsEnum[] getEnums() {
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final IcmFeedSemanticsEnum getEnumFromDbName(String dbName) {
		return (IcmFeedSemanticsEnum) dbNameToEnum.get(dbName);
	}

	public static final IcmFeedSemanticsEnum getEnumFromIntValue(int intValue) {
		// Only 0 matches; any other int returns null.
		return (IcmFeedSemanticsEnum) intValueToEnum.get(""+intValue);
	}

	public static final String[] getStrValues(AustinContext context) {
		String[] rv = new String[strIndices.length];
		for (int i = 0; i < strIndices.length; i++) {
			rv[i] = context.getMessage(strIndices[i],null);
		}
		return rv;
	}

	/**
	 * Makes one label comparison; anything other than the feed-update label throws an
	 * AustinException.
	 */
	public static final IcmFeedSemanticsEnum getEnumFromStrValue(AustinContext context,String strValue) throws AustinException {
		for (int i = 0; i < strIndices.length; i++) {
			if (context.getMessage(strIndices[i],null).equals(strValue)) {
				return enums[i];
			}
		}
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] {strValue}));
	}

	private IcmFeedSemanticsEnum(String dbName,int strIndex,int intValue) { super(dbName,strIndex,intValue); }
}
