/*
 * Maps each schedule status to a stored code, a localized label and an int value, and keeps one
 * shared instance per status. Four parallel arrays fix the order; the static initializer builds
 * two lookup maps from them, so a status can be found by stored code or by int. Labels are fetched
 * through the context on every call, so they follow its message settings. newDropDown offers the
 * labels for display and submits the stored codes.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/*
 *	This is the ScheduleStatusEnum.
 *
 *	This class follows the "pass-by-reference"-pattern, that is, you only pass around references
 *		to the instances of this class.
 *
 */

public final class ScheduleStatusEnum
	extends austin.enum_.Enum {
	/**
	 * Entry i of dbNames, strIndices and intValues describes the same status, and enums is built
	 * from position i, so all three arrays must keep one order and one length.
	 */
	public static final String[] dbNames = {
		"C",
		"R",
		"S",
		"E",
	};

	public static final int[] strIndices = {
		ResourceList.SCHEDULESTATUSENUM_ENUM_STR_COMPLETED,
		ResourceList.SCHEDULESTATUSENUM_ENUM_STR_RUNNING,
		ResourceList.SCHEDULESTATUSENUM_ENUM_STR_SYSTEM,
		ResourceList.SCHEDULESTATUSENUM_ENUM_STR_ERROR,
	};

	public static final int[] intValues = {
		0,
		1,
		2,
		3,
	};

	/**
	 * These constants equal the matching intValues entries, so getEnumFromIntValue(RUNNING)
	 * returns RUNNING_ENUM.
	 */
	public static final int COMPLETED = 0;

	public static final int RUNNING = 1;

	public static final int SYSTEM = 2;

	public static final int ERROR = 3;

	/**
	 * Static fields initialize in text order, so this array must stay below the arrays it reads
	 * and above the named fields and the static block that read it.
	 */
	private static final ScheduleStatusEnum[] enums = {
		new ScheduleStatusEnum(dbNames[0], strIndices[0], intValues[0]),
		new ScheduleStatusEnum(dbNames[1], strIndices[1], intValues[1]),
		new ScheduleStatusEnum(dbNames[2], strIndices[2], intValues[2]),
		new ScheduleStatusEnum(dbNames[3], strIndices[3], intValues[3]),
	};

	public static final ScheduleStatusEnum COMPLETED_ENUM = enums[0];
	public static final ScheduleStatusEnum RUNNING_ENUM = enums[1];
	public static final ScheduleStatusEnum SYSTEM_ENUM = enums[2];
	public static final ScheduleStatusEnum ERROR_ENUM = enums[3];

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Int values are stored as decimal strings, so lookups must build the key the same
			// way: 2 becomes "2".
			intValueToEnum.put("" + intValues[i], enums[i]);
		}
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String name) 	{
		return newDropDown(context, name, null);
	}
	
	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String preselect)	{
		// Labels are shown but dbNames are the submitted values, so preselect should be a stored
		// code such as "E".
		SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
		if (preselect != null)	{
			ctrl.setValue(preselect);
		}
		return ctrl;
	}

	public static final ScheduleStatusEnum[] getEnums() {
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final ScheduleStatusEnum getEnumFromDbName(String dbName) {
		// Returns null for a code that is not listed, such as "X".
		return (ScheduleStatusEnum) dbNameToEnum.get(dbName);
	}

	public static final ScheduleStatusEnum getEnumFromIntValue(int intValue) {
		// Returns null for an int outside 0 to 3, since, for example, key "4" is absent.
		return (ScheduleStatusEnum) intValueToEnum.get("" + intValue);
	}

	public static final String[] getStrValues(AustinContext context) {
		String[] strValues = new String[strIndices.length];
		for (int i = 0; i < strIndices.length; i++)	{
			strValues[i] = context.getMessage(strIndices[i], null);
		}
		return strValues;
	}

	/**
	 * Compares the text against each localized label in array order and returns the first match;
	 * when none matches it throws with a localized message that includes the text.
	 */
	public static final ScheduleStatusEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {
		for (int i = 0; i < strIndices.length; i++) {
			if (context.getMessage(strIndices[i], null).equals(strValue)) {
				return enums[i];
			}
		}

		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strValue}));
	}
	private ScheduleStatusEnum(String dbName, int strIndex, int intValue) {
		super(dbName, strIndex, intValue);
	}
}
