/*
 * Maps each schedule type, from immediate through yearly, to a one-letter stored code, a localized
 * label and an int value from 0 to 7, keeping one shared instance per type. Parallel arrays define
 * the order; the private constructor is called only while building enums, and the static block
 * then indexes those instances by stored code and by int. Callers can look a type up by code, int
 * or displayed label, or build a drop-down whose shown labels come from the context and whose
 * submitted values are the codes.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/*
 *	This is the ScheduleTypeEnum.
 *
 *	This class follows the "pass-by-reference"-pattern, that is, you only pass around references
 *		to the instances of this class.
 *
 */

public final class ScheduleTypeEnum
	extends austin.enum_.Enum {
	/**
	 * All three parallel arrays hold eight entries in the same order; position 5, for example, is
	 * code "W", the weekly label and int 5.
	 */
	public static final String[] dbNames = {
		"I",
		"O",
		"N",
		"H",
		"D",
		"W",
		"M",
		"Y",
	};

	public static final int[] strIndices = {
		ResourceList.SCHEDULETYPEENUM_ENUM_STR_IMMEDIATE,
		ResourceList.SCHEDULETYPEENUM_ENUM_STR_ONE_TIME,
		ResourceList.SCHEDULETYPEENUM_ENUM_STR_MINUTE,
		ResourceList.SCHEDULETYPEENUM_ENUM_STR_HOURLY,
		ResourceList.SCHEDULETYPEENUM_ENUM_STR_DAILY,
		ResourceList.SCHEDULETYPEENUM_ENUM_STR_WEEKLY,
		ResourceList.SCHEDULETYPEENUM_ENUM_STR_MONTHLY,
		ResourceList.SCHEDULETYPEENUM_ENUM_STR_YEARLY,
	};

	public static final int[] intValues = {
		0,
		1,
		2,
		3,
		4,
		5,
		6,
		7,
	};

	/**
	 * Each constant equals the index of its type, so it works both as an intValues entry and as an
	 * index into enums.
	 */
	public static final int IMMEDIATE = 0;

	public static final int ONE_TIME = 1;

	public static final int MINUTE = 2;

	public static final int HOURLY = 3;

	public static final int DAILY = 4;

	public static final int WEEKLY = 5;

	public static final int MONTHLY = 6;

	public static final int YEARLY = 7;

	/**
	 * This must follow the arrays and precede the named fields and static block; otherwise static
	 * initialization would read null.
	 */
	private static final ScheduleTypeEnum[] enums = {
		new ScheduleTypeEnum(dbNames[0], strIndices[0], intValues[0]),
		new ScheduleTypeEnum(dbNames[1], strIndices[1], intValues[1]),
		new ScheduleTypeEnum(dbNames[2], strIndices[2], intValues[2]),
		new ScheduleTypeEnum(dbNames[3], strIndices[3], intValues[3]),
		new ScheduleTypeEnum(dbNames[4], strIndices[4], intValues[4]),
		new ScheduleTypeEnum(dbNames[5], strIndices[5], intValues[5]),
		new ScheduleTypeEnum(dbNames[6], strIndices[6], intValues[6]),
		new ScheduleTypeEnum(dbNames[7], strIndices[7], intValues[7]),
	};

	public static final ScheduleTypeEnum IMMEDIATE_ENUM = enums[0];
	public static final ScheduleTypeEnum ONE_TIME_ENUM = enums[1];
	public static final ScheduleTypeEnum MINUTE_ENUM = enums[2];
	public static final ScheduleTypeEnum HOURLY_ENUM = enums[3];
	public static final ScheduleTypeEnum DAILY_ENUM = enums[4];
	public static final ScheduleTypeEnum WEEKLY_ENUM = enums[5];
	public static final ScheduleTypeEnum MONTHLY_ENUM = enums[6];
	public static final ScheduleTypeEnum YEARLY_ENUM = enums[7];

	/**
	 * Both maps are filled once, during class initialization, and the lookup methods below only
	 * read them.
	 */
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// The int is turned into a decimal-string key; getEnumFromIntValue builds its key the
			// same way, so 5 finds WEEKLY_ENUM under "5".
			intValueToEnum.put("" + intValues[i], enums[i]);
		}
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String name) 	{
		return newDropDown(context, name, null);
	}
	
	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String preselect)	{
		// A non-null preselect is handed to the control unchanged and should be one of the codes,
		// such as "D" for daily.
		SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
		if (preselect != null)	{
			ctrl.setValue(preselect);
		}
		return ctrl;
	}

	public static final ScheduleTypeEnum[] getEnums() {
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final ScheduleTypeEnum getEnumFromDbName(String dbName) {
		// Codes are case-sensitive map keys, so "w" returns null while "W" returns WEEKLY_ENUM.
		return (ScheduleTypeEnum) dbNameToEnum.get(dbName);
	}

	public static final ScheduleTypeEnum getEnumFromIntValue(int intValue) {
		// Any int without an entry, such as 8 or -1, returns null.
		return (ScheduleTypeEnum) intValueToEnum.get("" + intValue);
	}

	public static final String[] getStrValues(AustinContext context) {
		// Builds a new array on each call, in the same order as dbNames, so label i pairs with
		// code i in the drop-down.
		String[] strValues = new String[strIndices.length];
		for (int i = 0; i < strIndices.length; i++)	{
			strValues[i] = context.getMessage(strIndices[i], null);
		}
		return strValues;
	}

	/**
	 * Unlike the map lookups, this one fails loudly: if the text equals no current label, it
	 * throws instead of returning null.
	 */
	public static final ScheduleTypeEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {
		for (int i = 0; i < strIndices.length; i++) {
			if (context.getMessage(strIndices[i], null).equals(strValue)) {
				return enums[i];
			}
		}

		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strValue}));
	}
	private ScheduleTypeEnum(String dbName, int strIndex, int intValue) {
		super(dbName, strIndex, intValue);
	}
}
