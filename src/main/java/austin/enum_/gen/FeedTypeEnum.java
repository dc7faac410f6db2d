/*
 * Defines four fixed feed-type constants, each built from the same position of the parallel arrays
 * dbNames, strIndices and intValues. You can look a constant up by its stored code, by its int
 * value or by its localized label. A static block fills two hash maps once from those arrays.
 * Label work instead asks the AustinContext for each message at call time, so labels follow that
 * context. The dropdown builders hand the localized labels and the stored codes, in matching array
 * order, to a SelectInputCtrl.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of different types of feeds known to the system.
 */
public final class FeedTypeEnum extends austin.enum_.Enum {

	/**
	 * Stored codes; entry i must line up with strIndices[i] and intValues[i], because the enums
	 * array pairs them by position.
	 */
	public static final String[] dbNames = { "ITM",  "ICM", "CTR", "IMG" };
	public static final int[] strIndices = {
		ResourceList.FEEDTYPEENUM_ENUM_STR_ITEM_FEED,
		ResourceList.FEEDTYPEENUM_ENUM_STR_ITEM_TO_CATEGORY_MAP_FEED,
		ResourceList.FEEDTYPEENUM_ENUM_STR_CATEGORY_TREE_FEED,
		ResourceList.FEEDTYPEENUM_ENUM_STR_BINARY_FEED,
	};
	public static final int
		ITEM_FEED = 0,
		ITEM_TO_CATEGORY_MAP_FEED = 1,
		CATEGORY_TREE_FEED = 2,
		BINARY_FEED = 3;
	public static final int[] intValues = {
		ITEM_FEED, 
		ITEM_TO_CATEGORY_MAP_FEED,
		CATEGORY_TREE_FEED,
		BINARY_FEED,
	};
	private static final FeedTypeEnum[] enums = {
		new FeedTypeEnum(dbNames[0],strIndices[0],intValues[0]),
		new FeedTypeEnum(dbNames[1],strIndices[1],intValues[1]),
		new FeedTypeEnum(dbNames[2],strIndices[2],intValues[2]),
		new FeedTypeEnum(dbNames[3],strIndices[3],intValues[3]),
	};
	public static final FeedTypeEnum
		ITEM_FEED_ENUM = enums[0],
		ITEM_TO_CATEGORY_MAP_FEED_ENUM = enums[1],
		CATEGORY_TREE_FEED_ENUM = enums[2],
		BINARY_FEED_ENUM = enums[3];

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		// Static initializers run in textual order, so the enums array above already holds its
		// four instances when this loop reads it.
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i],enums[i]);
			// Keys are the decimal text of the int: ITEM_TO_CATEGORY_MAP_FEED (1) goes in under
			// "1", and getEnumFromIntValue builds the same text form to match it.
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
		if (value != null) rv.setValue(value);
		return rv;
	}

	public static final FeedTypeEnum[] getEnums() {
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final FeedTypeEnum getEnumFromDbName(String dbName) {
		return (FeedTypeEnum) dbNameToEnum.get(dbName);
	}

	public static final FeedTypeEnum getEnumFromIntValue(int intValue) {
		// An int with no constant, e.g. 7, gives the key "7", which is absent, so this returns
		// null rather than throwing.
		return (FeedTypeEnum) intValueToEnum.get(""+intValue);
	}

	public static final String[] getStrValues(AustinContext context) {
		String[] rv = new String[strIndices.length];
		for (int i = 0; i < strIndices.length; i++) {
			rv[i] = context.getMessage(strIndices[i],null);
		}
		return rv;
	}

	/**
	 * Scans in array order, fetching each label from the context on every call; if no label equals
	 * strValue (a null strValue never does), it throws an AustinException whose message is
	 * formatted with strValue.
	 */
	public static final FeedTypeEnum getEnumFromStrValue(AustinContext context,String strValue) throws AustinException {
		for (int i = 0; i < strIndices.length; i++) {
			if (context.getMessage(strIndices[i],null).equals(strValue)) {
				return enums[i];
			}
		}
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] {strValue}));
	}

	private FeedTypeEnum(String dbName,int strIndex,int intValue) { super(dbName,strIndex,intValue); }
}
