package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Three fixed admin check states with fixed display text. dbNames, nonLocalizedStrValues,
 * intValues and the index constants are parallel by position.
 */
public final class AdminCheckEnum extends NonLocalizedEnum {

	/**
	 * <code>dbNames = {"RUNNING", "NOT_FOUND", "FOUND_NOT_RESPONDING"}</code>
	 */
	public static final String[] dbNames = new String[] { "RUNNING", "NOT_FOUND", "FOUND_NOT_RESPONDING" };

	/**
	 * <code>nonLocalizedStrValues = {"running", "not found", "found but not responding"}</code>
	 */
	public static final String[] nonLocalizedStrValues = new String[] { "running", "not found", "found but not responding" };

	/**
	 * The integer values that correspond to the enum values within a
	 * database.
	 */
	public static final int[] intValues = { 0, 1, 2 };

    /**
     * The enumeration of <code>AdminCheckEnum</code> for <b>RUNNING</b>.
     */
	public static final int RUNNING = 0;

    /**
     * The enumeration of <code>AdminCheckEnum</code> for <b>NOT FOUND</b>.
     */
	public static final int NOT_FOUND = 1;

    /**
     * The enumeration of <code>AdminCheckEnum</code> for <b>FOUND BUT NOT RESPONDING</b>.
     */
	public static final int FOUND_NOT_RESPONDING = 2;


    /**
     * The index constants double as array positions. For example, NOT_FOUND = 1 picks "NOT_FOUND",
     * "not found" and int value 1.
     */
    private static final AdminCheckEnum[] enums
        = new AdminCheckEnum[] { new AdminCheckEnum(dbNames[RUNNING], nonLocalizedStrValues[RUNNING], intValues[RUNNING])
			   , new AdminCheckEnum(dbNames[NOT_FOUND], nonLocalizedStrValues[NOT_FOUND], intValues[NOT_FOUND])
			   , new AdminCheckEnum(dbNames[FOUND_NOT_RESPONDING], nonLocalizedStrValues[FOUND_NOT_RESPONDING], intValues[FOUND_NOT_RESPONDING])
	};


    /**
     * The {@link AdminCheckEnum} object that corresponds to the
     * <b>RUNNING</b> value.
     */
	public static final AdminCheckEnum RUNNING_ENUM = enums[RUNNING];

    /**
     * The {@link AdminCheckEnum} object that corresponds to the
     * <b>NOT FOUND</b> value.
     */
	public static final AdminCheckEnum NOT_FOUND_ENUM = enums[NOT_FOUND];

    /**
     * The {@link AdminCheckEnum} object that corresponds to the
     * <b>FOUND BUT NOT RESPONDING</b> value.
     */
	public static final AdminCheckEnum FOUND_NOT_RESPONDING_ENUM = enums[FOUND_NOT_RESPONDING];


	/**
	 * Filled by the static blocks below, which must stay after the enums table so that enums is
	 * already built when they run.
	 */
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// The int key is stringified, so 2 is stored as "2", matching the lookup in
			// getEnumFromIntValue.
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}
	}
	/**
	 * The loop below runs over dbNames.length, so nonLocalizedStrValues must be at least as long
	 * as dbNames.
	 */
	private static Map strValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
	}

	/**
	 * Returns a {@link SelectInputCtrl} that represents all of the possible
	 * enum values of this {@link AdminCheckEnum} class. Note that the populated
	 * drop down consists of the display values, whereas the enum's value will
	 * be the db value.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
		return newDropDown(context, name, null);
	}

	/**
	 * Returns a {@link SelectInputCtrl} that represents all of the possible
	 * enum values of this {@link AdminCheckEnum} class. Note that the populated
	 * drop down consists of the display values, whereas the enum's value will
	 * be the db value. In addition, the passed in "selected value" param will
	 * be set to be the selected value of the drop down.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String selectedValue) {
		// No context is needed for the labels because the display strings are fixed. The option
		// values are the db names.
		SelectInputCtrl sic = new SelectInputCtrl(context, name, getStrValues(), getDbNames());
		if (selectedValue != null) {
			sic.setValue(selectedValue);
		}
		return sic;
	}

	/**
	 * Returns all of the enums in this class.
	 */
	public static final AdminCheckEnum[] getEnums() {
		// Returns the shared array rather than a copy, so writing into it alters the table for all
		// callers.
		return enums;
	}

	/**
	 * Returns the <code>dbNames</code> variable.
	 */
	public static final String[] getDbNames() {
		return dbNames;
	}

	/**
	 * Returns the <code>intValues</code> variable.
	 */
	public static final int[] getIntValues() {
		return intValues;
	}

	/**
	 * Retrieves the <code>AdminCheckEnum</code> with the specified database string
	 * name.
	 * 
	 * @param dbName the database string to retrieve the <code>AdminCheckEnum</code> for.
	 * 
	 * @return the <code>AdminCheckEnum</code> matching <code>dbName</code>.
	 */
	public static final AdminCheckEnum getEnumFromDbName(String dbName) {
		
		// An unknown or null name returns null.
		return (AdminCheckEnum) dbNameToEnum.get(dbName);
	}

	/**
	 * Retrieves the <code>AdminCheckEnum</code> with the specified numeric value.
	 * 
	 * @param intVal the numeric value corresponding to the
	 * <code>AdminCheckEnum</code>.
	 * 
	 * @return the <code>AdminCheckEnum</code> matching <code>intVal</code>.
	 */
	public static final AdminCheckEnum getEnumFromIntValue(int intVal) {
		// Returns null for any value other than 0, 1 or 2.
		return (AdminCheckEnum) intValueToEnum.get(intVal + "");
	}

	/**
	 * Returns the array of "displayed enum values" that are valid in this enum
	 * class.
	 */
	public static final String[] getStrValues() {
		// Returns the shared array, so an edit there changes the drop-down labels but not
		// strValueToEnum.
		return nonLocalizedStrValues;
	}

	/**
	 * Retrieves the <code>AdminCheckEnum</code> with the specified
	 * string name.
	 * 
	 * @param strVal the string value to retrieve the <code>AdminCheckEnum</code>
	 * for.
	 * 
	 * @return the <code>AdminCheckEnum</code> matching <code>strVal</code>.
	 */
	public static final AdminCheckEnum getEnumFromStrValue(String strVal) {
		// Exact-match lookup on the display text, for example "not found". It returns null when
		// nothing matches, rather than throwing like the localized variant.
		return (AdminCheckEnum) strValueToEnum.get(strVal);
	}

   /**
	* Constructs an <code>AdminCheckEnum</code> with the given parameters.
	*
	* @param dbName the database string value of the enum to parse.
	* @param strValue the non-localized display string of the enum.
	* @param intValue the int value that corresponds to this enum within
	* the database
	*/
   private AdminCheckEnum(String dbName, String strValue, int intValue) {
	   // Private, so only the three instances in the enums table exist.
	   super(dbName, strValue, intValue);
   }
}
