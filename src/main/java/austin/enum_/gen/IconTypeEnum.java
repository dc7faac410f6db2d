/*
 * Defines four icon-type constants whose display strings are fixed text rather than message
 * lookups, so no context is needed to name them. Three static maps index the instances by stored
 * code, by int value and by display string. Unlike the localized enumerations, a display-string
 * lookup that finds nothing returns null instead of throwing. The dropdown still takes a context,
 * which only the SelectInputCtrl constructor receives.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of icon types.
 */
public final class IconTypeEnum extends NonLocalizedEnum {

	public static final String[] dbNames = { "DEFAULT", "UP", "DOWN", "OVER" };
	/**
	 * Display strings, identical to the stored codes, so the dropdown shows the codes themselves.
	 */
	public static final String[] nonLocalizedStrValues = { "DEFAULT", "UP", "DOWN", "OVER" };
	public static final int
		DEFAULT = 0,
		UP      = 1,
		DOWN    = 2,
		OVER    = 3;
	public static final int[] intValues = {
		DEFAULT, 
		UP,
		DOWN,
		OVER,
	};
	private static final IconTypeEnum[] enums = {
		new IconTypeEnum(dbNames[0],nonLocalizedStrValues[0],intValues[0]),
		new IconTypeEnum(dbNames[1],nonLocalizedStrValues[1],intValues[1]),
		new IconTypeEnum(dbNames[2],nonLocalizedStrValues[2],intValues[2]),
		new IconTypeEnum(dbNames[3],nonLocalizedStrValues[3],intValues[3]),
	};
	public static final IconTypeEnum
		DEFAULT_ENUM = enums[0],
		UP_ENUM      = enums[1],
		DOWN_ENUM    = enums[2],
		OVER_ENUM    = enums[3];

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i],enums[i]);
			// Int keys are stored as text, e.g. DOWN (2) under "2".
			intValueToEnum.put(""+intValues[i],enums[i]);
		}
	}
	private static Map strValueToEnum = new HashMap();
	static {
		// The loop bound comes from dbNames but indexes nonLocalizedStrValues, so both arrays must
		// keep the same length.
		for (int i = 0; i < dbNames.length; i++) {
			strValueToEnum.put(nonLocalizedStrValues[i],enums[i]);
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
			name,getStrValues(),getDbNames());
		if (value != null) rv.setValue(value);
		return rv;
	}

	public static final IconTypeEnum[] getEnums() {
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final IconTypeEnum getEnumFromDbName(String dbName) {
		return (IconTypeEnum) dbNameToEnum.get(dbName);
	}

	public static final IconTypeEnum getEnumFromIntValue(int intValue) {
		return (IconTypeEnum) intValueToEnum.get(""+intValue);
	}

	public static final String[] getStrValues() {
		// Returns the class's own array; editing it changes dropdown labels but not the
		// already-filled strValueToEnum map.
		return nonLocalizedStrValues;
	}

	public static final IconTypeEnum getEnumFromStrValue(String strValue) {
		// An exact, case-sensitive match: "UP" finds UP_ENUM, while "up" or null returns null.
		return (IconTypeEnum) strValueToEnum.get(strValue);
	}

	private IconTypeEnum(String dbName,String nonLocalizedStrValue,int intValue) { 
		super(dbName,nonLocalizedStrValue,intValue); 
	}
}
