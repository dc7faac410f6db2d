package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Six admin service types whose db names and display strings are identical. dbNames,
 * nonLocalizedStrValues, intValues and the index constants are parallel by position.
 */
public final class AdminSvcTypeEnum extends NonLocalizedEnum {

	/**
	 * <code>dbNames = {"admin", "eventprocessor", "queuemanager", "scheduler", "appsvr", "workflow"}</code>
	 */
	public static final String[] dbNames = new String[] { "admin", "eventprocessor", "queuemanager", "scheduler", "appsvr", "workflow" };

	/**
	 * <code>nonLocalizedStrValues = {"admin", "eventprocessor", "queuemanager", "scheduler", "appsvr", "workflow"}</code>
	 */
	public static final String[] nonLocalizedStrValues = new String[] { "admin", "eventprocessor", "queuemanager", "scheduler", "appsvr", "workflow" };

	/**
	 * The integer values that correspond to the enum values within a
	 * database.
	 */
	public static final int[] intValues = { 0, 1, 2, 3, 4, 5 };

    /**
     * The enumeration of <code>AdminSvcTypeEnum</code> for <b>ADMIN</b>.
     */
	public static final int ADMIN = 0;

    /**
     * The enumeration of <code>AdminSvcTypeEnum</code> for <b>EVENTPROCESSOR</b>.
     */
	public static final int EVENTPROCESSOR = 1;

    /**
     * The enumeration of <code>AdminSvcTypeEnum</code> for <b>QUEUEMANAGER</b>.
     */
	public static final int QUEUEMANAGER = 2;

    /**
     * The enumeration of <code>AdminSvcTypeEnum</code> for <b>SCHEDULER</b>.
     */
	public static final int SCHEDULER = 3;

    /**
     * The enumeration of <code>AdminSvcTypeEnum</code> for <b>APPSVR</b>.
     */
	public static final int APPSVR = 4;

    /**
     * The enumeration of <code>AdminSvcTypeEnum</code> for <b>WORKFLOW</b>.
     */
	public static final int WORKFLOW = 5;


    /**
     * Each constant indexes every array. For example, APPSVR = 4 picks "appsvr" and int value 4,
     * so all of them must change together.
     */
    private static final AdminSvcTypeEnum[] enums
        = new AdminSvcTypeEnum[] { new AdminSvcTypeEnum(dbNames[ADMIN], nonLocalizedStrValues[ADMIN], intValues[ADMIN])
			   , new AdminSvcTypeEnum(dbNames[EVENTPROCESSOR], nonLocalizedStrValues[EVENTPROCESSOR], intValues[EVENTPROCESSOR])
			   , new AdminSvcTypeEnum(dbNames[QUEUEMANAGER], nonLocalizedStrValues[QUEUEMANAGER], intValues[QUEUEMANAGER])
			   , new AdminSvcTypeEnum(dbNames[SCHEDULER], nonLocalizedStrValues[SCHEDULER], intValues[SCHEDULER])
			   , new AdminSvcTypeEnum(dbNames[APPSVR], nonLocalizedStrValues[APPSVR], intValues[APPSVR])
			   , new AdminSvcTypeEnum(dbNames[WORKFLOW], nonLocalizedStrValues[WORKFLOW], intValues[WORKFLOW])
	};


    /**
     * The {@link AdminSvcTypeEnum} object that corresponds to the
     * <b>ADMIN</b> value.
     */
	public static final AdminSvcTypeEnum ADMIN_ENUM = enums[ADMIN];

    /**
     * The {@link AdminSvcTypeEnum} object that corresponds to the
     * <b>EVENTPROCESSOR</b> value.
     */
	public static final AdminSvcTypeEnum EVENTPROCESSOR_ENUM = enums[EVENTPROCESSOR];

    /**
     * The {@link AdminSvcTypeEnum} object that corresponds to the
     * <b>QUEUEMANAGER</b> value.
     */
	public static final AdminSvcTypeEnum QUEUEMANAGER_ENUM = enums[QUEUEMANAGER];

    /**
     * The {@link AdminSvcTypeEnum} object that corresponds to the
     * <b>SCHEDULER</b> value.
     */
	public static final AdminSvcTypeEnum SCHEDULER_ENUM = enums[SCHEDULER];

    /**
     * The {@link AdminSvcTypeEnum} object that corresponds to the
     * <b>APPSVR</b> value.
     */
	public static final AdminSvcTypeEnum APPSVR_ENUM = enums[APPSVR];

    /**
     * The {@link AdminSvcTypeEnum} object that corresponds to the
     * <b>WORKFLOW</b> value.
     */
	public static final AdminSvcTypeEnum WORKFLOW_ENUM = enums[WORKFLOW];


	/**
	 * Filled by the following static blocks, which must stay below the enums table so that the
	 * table is built before they run.
	 */
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Int keys are stored as strings, so 5 becomes "5". getEnumFromIntValue builds its key
			// the same way.
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}
	}
	/**
	 * The loop bound is dbNames.length, so the display array must not be shorter than dbNames.
	 */
	private static Map strValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
	}

	/**
	 * Returns a {@link SelectInputCtrl} that represents all of the possible
	 * enum values of this {@link AdminSvcTypeEnum} class. Note that the populated
	 * drop down consists of the display values, whereas the enum's value will
	 * be the db value.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
		return newDropDown(context, name, null);
	}

	/**
	 * Returns a {@link SelectInputCtrl} that represents all of the possible
	 * enum values of this {@link AdminSvcTypeEnum} class. Note that the populated
	 * drop down consists of the display values, whereas the enum's value will
	 * be the db value. In addition, the passed in "selected value" param will
	 * be set to be the selected value of the drop down.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String selectedValue) {
		// The labels are fixed strings, so the context is only passed on to the control.
		SelectInputCtrl sic = new SelectInputCtrl(context, name, getStrValues(), getDbNames());
		if (selectedValue != null) {
			sic.setValue(selectedValue);
		}
		return sic;
	}

	/**
	 * Returns all of the enums in this class.
	 */
	public static final AdminSvcTypeEnum[] getEnums() {
		// Returns the shared array rather than a copy.
		return enums;
	}

	/**
	 * Returns the <code>dbNames</code> variable.
	 */
	public static final String[] getDbNames() {
		// Shared array. The maps were built from it once and do not follow later edits.
		return dbNames;
	}

	/**
	 * Returns the <code>intValues</code> variable.
	 */
	public static final int[] getIntValues() {
		return intValues;
	}

	/**
	 * Retrieves the <code>AdminSvcTypeEnum</code> with the specified database string
	 * name.
	 * 
	 * @param dbName the database string to retrieve the <code>AdminSvcTypeEnum</code> for.
	 * 
	 * @return the <code>AdminSvcTypeEnum</code> matching <code>dbName</code>.
	 */
	public static final AdminSvcTypeEnum getEnumFromDbName(String dbName) {
		
		// An exact, case-sensitive match. Unknown names and null give null.
		return (AdminSvcTypeEnum) dbNameToEnum.get(dbName);
	}

	/**
	 * Retrieves the <code>AdminSvcTypeEnum</code> with the specified numeric value.
	 * 
	 * @param intVal the numeric value corresponding to the
	 * <code>AdminSvcTypeEnum</code>.
	 * 
	 * @return the <code>AdminSvcTypeEnum</code> matching <code>intVal</code>.
	 */
	public static final AdminSvcTypeEnum getEnumFromIntValue(int intVal) {
		// Returns null for any value outside 0 to 5.
		return (AdminSvcTypeEnum) intValueToEnum.get(intVal + "");
	}

	/**
	 * Returns the array of "displayed enum values" that are valid in this enum
	 * class.
	 */
	public static final String[] getStrValues() {
		// The same shared array used for the drop-down labels.
		return nonLocalizedStrValues;
	}

	/**
	 * Retrieves the <code>AdminSvcTypeEnum</code> with the specified
	 * string name.
	 * 
	 * @param strVal the string value to retrieve the <code>AdminSvcTypeEnum</code>
	 * for.
	 * 
	 * @return the <code>AdminSvcTypeEnum</code> matching <code>strVal</code>.
	 */
	public static final AdminSvcTypeEnum getEnumFromStrValue(String strVal) {
		// Returns null when no display string matches.
		return (AdminSvcTypeEnum) strValueToEnum.get(strVal);
	}

   /**
	* Constructs an <code>AdminSvcTypeEnum</code> with the given parameters.
	*
	* @param dbName the database string value of the enum to parse.
	* @param strValue the non-localized display string of the enum.
	* @param intValue the int value that corresponds to this enum within
	* the database
	*/
   private AdminSvcTypeEnum(String dbName, String strValue, int intValue) {
	   // Private, so the six instances in the enums table are the only ones.
	   super(dbName, strValue, intValue);
   }
}
