package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Ten admin commands whose db names and display strings are identical. The same text, for example
 * "stop_local", resolves through both getEnumFromDbName and getEnumFromStrValue. The arrays and
 * index constants are parallel by position.
 */
public final class AdminCmdEnum extends NonLocalizedEnum {

	/**
	 * <code>dbNames = {"start", "stop", "stop_thread", "abort", "status", "check", "unbind", "rmi_status", "start_local", "stop_local"}</code>
	 */
	public static final String[] dbNames = new String[] { "start", "stop", "stop_thread", "abort", "status", "check", "unbind", "rmi_status", "start_local", "stop_local" };

	/**
	 * <code>nonLocalizedStrValues = {"start", "stop", "stop_thread", "abort", "status", "check", "unbind", "rmi_status", "start_local", "stop_local"}</code>
	 */
	public static final String[] nonLocalizedStrValues = new String[] { "start", "stop", "stop_thread", "abort", "status", "check", "unbind", "rmi_status", "start_local", "stop_local" };

	/**
	 * The integer values that correspond to the enum values within a
	 * database.
	 */
	public static final int[] intValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

    /**
     * The enumeration of <code>AdminCmdEnum</code> for <b>START</b>.
     */
	public static final int START = 0;

    /**
     * The enumeration of <code>AdminCmdEnum</code> for <b>STOP</b>.
     */
	public static final int STOP = 1;

    /**
     * The enumeration of <code>AdminCmdEnum</code> for <b>STOP THREAD</b>.
     */
	public static final int STOP_THREAD = 2;

    /**
     * The enumeration of <code>AdminCmdEnum</code> for <b>ABORT</b>.
     */
	public static final int ABORT = 3;

    /**
     * The enumeration of <code>AdminCmdEnum</code> for <b>STATUS</b>.
     */
	public static final int STATUS = 4;

    /**
     * The enumeration of <code>AdminCmdEnum</code> for <b>CHECK</b>.
     */
	public static final int CHECK = 5;

    /**
     * The enumeration of <code>AdminCmdEnum</code> for <b>UNBIND</b>.
     */
	public static final int UNBIND = 6;

    /**
     * The enumeration of <code>AdminCmdEnum</code> for <b>RMI STATUS</b>.
     */
	public static final int RMI_STATUS = 7;

    /**
     * The enumeration of <code>AdminCmdEnum</code> for <b>START LOCAL</b>.
     */
	public static final int START_LOCAL = 8;

    /**
     * The enumeration of <code>AdminCmdEnum</code> for <b>STOP LOCAL</b>.
     */
	public static final int STOP_LOCAL = 9;


    /**
     * Each constant's value must equal its position. For example, RMI_STATUS = 7 picks
     * "rmi_status" and int value 7. Reordering either the constants or the arrays breaks every
     * lookup.
     */
    private static final AdminCmdEnum[] enums
        = new AdminCmdEnum[] { new AdminCmdEnum(dbNames[START], nonLocalizedStrValues[START], intValues[START])
			   , new AdminCmdEnum(dbNames[STOP], nonLocalizedStrValues[STOP], intValues[STOP])
			   , new AdminCmdEnum(dbNames[STOP_THREAD], nonLocalizedStrValues[STOP_THREAD], intValues[STOP_THREAD])
			   , new AdminCmdEnum(dbNames[ABORT], nonLocalizedStrValues[ABORT], intValues[ABORT])
			   , new AdminCmdEnum(dbNames[STATUS], nonLocalizedStrValues[STATUS], intValues[STATUS])
			   , new AdminCmdEnum(dbNames[CHECK], nonLocalizedStrValues[CHECK], intValues[CHECK])
			   , new AdminCmdEnum(dbNames[UNBIND], nonLocalizedStrValues[UNBIND], intValues[UNBIND])
			   , new AdminCmdEnum(dbNames[RMI_STATUS], nonLocalizedStrValues[RMI_STATUS], intValues[RMI_STATUS])
			   , new AdminCmdEnum(dbNames[START_LOCAL], nonLocalizedStrValues[START_LOCAL], intValues[START_LOCAL])
			   , new AdminCmdEnum(dbNames[STOP_LOCAL], nonLocalizedStrValues[STOP_LOCAL], intValues[STOP_LOCAL])
	};


    /**
     * The {@link AdminCmdEnum} object that corresponds to the
     * <b>START</b> value.
     */
	public static final AdminCmdEnum START_ENUM = enums[START];

    /**
     * The {@link AdminCmdEnum} object that corresponds to the
     * <b>STOP</b> value.
     */
	public static final AdminCmdEnum STOP_ENUM = enums[STOP];

    /**
     * The {@link AdminCmdEnum} object that corresponds to the
     * <b>STOP THREAD</b> value.
     */
	public static final AdminCmdEnum STOP_THREAD_ENUM = enums[STOP_THREAD];

    /**
     * The {@link AdminCmdEnum} object that corresponds to the
     * <b>ABORT</b> value.
     */
	public static final AdminCmdEnum ABORT_ENUM = enums[ABORT];

    /**
     * The {@link AdminCmdEnum} object that corresponds to the
     * <b>STATUS</b> value.
     */
	public static final AdminCmdEnum STATUS_ENUM = enums[STATUS];

    /**
     * The {@link AdminCmdEnum} object that corresponds to the
     * <b>CHECK</b> value.
     */
	public static final AdminCmdEnum CHECK_ENUM = enums[CHECK];

    /**
     * The {@link AdminCmdEnum} object that corresponds to the
     * <b>UNBIND</b> value.
     */
	public static final AdminCmdEnum UNBIND_ENUM = enums[UNBIND];

    /**
     * The {@link AdminCmdEnum} object that corresponds to the
     * <b>RMI STATUS</b> value.
     */
	public static final AdminCmdEnum RMI_STATUS_ENUM = enums[RMI_STATUS];

    /**
     * The {@link AdminCmdEnum} object that corresponds to the
     * <b>START LOCAL</b> value.
     */
	public static final AdminCmdEnum START_LOCAL_ENUM = enums[START_LOCAL];

    /**
     * The {@link AdminCmdEnum} object that corresponds to the
     * <b>STOP LOCAL</b> value.
     */
	public static final AdminCmdEnum STOP_LOCAL_ENUM = enums[STOP_LOCAL];


	/**
	 * The static blocks that fill these maps must follow the enums table in source order. Class
	 * initialization runs them top to bottom, and an earlier position would see enums as null.
	 */
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Keys are decimal strings, so int value 9 is stored as "9".
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}
	}
	/**
	 * Indexed by dbNames.length, so nonLocalizedStrValues must be at least as long as dbNames.
	 */
	private static Map strValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			// If two display strings were equal, the later enum would replace the earlier one in
			// this map.
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
	}

	/**
	 * Returns a {@link SelectInputCtrl} that represents all of the possible
	 * enum values of this {@link AdminCmdEnum} class. Note that the populated
	 * drop down consists of the display values, whereas the enum's value will
	 * be the db value.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
		return newDropDown(context, name, null);
	}

	/**
	 * Returns a {@link SelectInputCtrl} that represents all of the possible
	 * enum values of this {@link AdminCmdEnum} class. Note that the populated
	 * drop down consists of the display values, whereas the enum's value will
	 * be the db value. In addition, the passed in "selected value" param will
	 * be set to be the selected value of the drop down.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String selectedValue) {
		// The labels and values are the same strings here, so the selected value can be given in
		// either form.
		SelectInputCtrl sic = new SelectInputCtrl(context, name, getStrValues(), getDbNames());
		if (selectedValue != null) {
			sic.setValue(selectedValue);
		}
		return sic;
	}

	/**
	 * Returns all of the enums in this class.
	 */
	public static final AdminCmdEnum[] getEnums() {
		// Shared array and not a copy. Callers must not modify it.
		return enums;
	}

	/**
	 * Returns the <code>dbNames</code> variable.
	 */
	public static final String[] getDbNames() {
		// Shared array. Changes are not reflected in the lookup maps, which were built once.
		return dbNames;
	}

	/**
	 * Returns the <code>intValues</code> variable.
	 */
	public static final int[] getIntValues() {
		return intValues;
	}

	/**
	 * Retrieves the <code>AdminCmdEnum</code> with the specified database string
	 * name.
	 * 
	 * @param dbName the database string to retrieve the <code>AdminCmdEnum</code> for.
	 * 
	 * @return the <code>AdminCmdEnum</code> matching <code>dbName</code>.
	 */
	public static final AdminCmdEnum getEnumFromDbName(String dbName) {
		
		// Case-sensitive, so "START" does not match "start". Unknown names and null return null.
		return (AdminCmdEnum) dbNameToEnum.get(dbName);
	}

	/**
	 * Retrieves the <code>AdminCmdEnum</code> with the specified numeric value.
	 * 
	 * @param intVal the numeric value corresponding to the
	 * <code>AdminCmdEnum</code>.
	 * 
	 * @return the <code>AdminCmdEnum</code> matching <code>intVal</code>.
	 */
	public static final AdminCmdEnum getEnumFromIntValue(int intVal) {
		// Returns null for values outside 0 to 9.
		return (AdminCmdEnum) intValueToEnum.get(intVal + "");
	}

	/**
	 * Returns the array of "displayed enum values" that are valid in this enum
	 * class.
	 */
	public static final String[] getStrValues() {
		// The same shared array that newDropDown uses for labels.
		return nonLocalizedStrValues;
	}

	/**
	 * Retrieves the <code>AdminCmdEnum</code> with the specified
	 * string name.
	 * 
	 * @param strVal the string value to retrieve the <code>AdminCmdEnum</code>
	 * for.
	 * 
	 * @return the <code>AdminCmdEnum</code> matching <code>strVal</code>.
	 */
	public static final AdminCmdEnum getEnumFromStrValue(String strVal) {
		// Returns null when nothing matches. There is no exception path.
		return (AdminCmdEnum) strValueToEnum.get(strVal);
	}

   /**
	* Constructs an <code>AdminCmdEnum</code> with the given parameters.
	*
	* @param dbName the database string value of the enum to parse.
	* @param strValue the non-localized display string of the enum.
	* @param intValue the int value that corresponds to this enum within
	* the database
	*/
   private AdminCmdEnum(String dbName, String strValue, int intValue) {
	   // Private, so only the ten instances in the enums table exist.
	   super(dbName, strValue, intValue);
   }
}
