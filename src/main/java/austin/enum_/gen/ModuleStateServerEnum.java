package austin.enum_.gen;

import austin.context.AustinContext;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This class uses fixed labels instead of resource lookups. Position i in dbNames,
 * nonLocalizedStrValues and intValues must refer to the same value.
 */
public final class ModuleStateServerEnum
            extends austin.enum_.NonLocalizedEnum {

	// Database names.
	public static final String dbNames[] = 
		{
			"WINDOW_STATE"
			,"ADD"
			,"REMOVE"
			,"REFRESH_MODULE_LIST"
		};

	// Non localized string values.
	public static final String nonLocalizedStrValues[] =
		{
			"WINDOW_STATE"
			,"ADD"
			,"REMOVE"
			,"REFRESH_MODULE_LIST"
		};

	// int values.
	public static final int intValues[] =
		{
			0
			,1
			,2
			,3
		};

	// Enums.
	private static final ModuleStateServerEnum StringarrayEnums[] =
		{
			new ModuleStateServerEnum( 
					dbNames[ModuleStateServerEnum.WINDOW_STATE], 
					nonLocalizedStrValues[ModuleStateServerEnum.WINDOW_STATE], 
					intValues[ModuleStateServerEnum.WINDOW_STATE])
			,new ModuleStateServerEnum( 
					dbNames[ModuleStateServerEnum.ADD], 
					nonLocalizedStrValues[ModuleStateServerEnum.ADD], 
					intValues[ModuleStateServerEnum.ADD])
			,new ModuleStateServerEnum( 
					dbNames[ModuleStateServerEnum.REMOVE], 
					nonLocalizedStrValues[ModuleStateServerEnum.REMOVE], 
					intValues[ModuleStateServerEnum.REMOVE])
			,new ModuleStateServerEnum( 
					dbNames[ModuleStateServerEnum.REFRESH_MODULE_LIST], 
					nonLocalizedStrValues[ModuleStateServerEnum.REFRESH_MODULE_LIST], 
					intValues[ModuleStateServerEnum.REFRESH_MODULE_LIST])
		};

	// Enum indices.
	public static final int WINDOW_STATE = 0;
	/**
	 * These index constants are compile-time constants, which is why the array initializer above
	 * can use them.
	 */
	public static final int ADD = 1;
	public static final int REMOVE = 2;
	public static final int REFRESH_MODULE_LIST = 3;

	// Enum instances.
	public static final ModuleStateServerEnum WINDOW_STATE_ENUM = StringarrayEnums[WINDOW_STATE];
	/**
	 * The instances are read from StringarrayEnums, so they must be declared after it.
	 */
	public static final ModuleStateServerEnum ADD_ENUM = StringarrayEnums[ADD];
	public static final ModuleStateServerEnum REMOVE_ENUM = StringarrayEnums[REMOVE];
	public static final ModuleStateServerEnum REFRESH_MODULE_LIST_ENUM = StringarrayEnums[REFRESH_MODULE_LIST];


//
// Methods.
//

	// Creation of drop down control.
	public static final SelectInputCtrl newDropDown (
				AustinContext austinContext,
				String ctrlName)
			{
				// A null selection leaves the control without an initial value.
				return newDropDown(austinContext, ctrlName, 
						null);
			}	// newDropDown().

	// Creation of drop down control.
	public static final SelectInputCtrl newDropDown (
				AustinContext austinContext,
				String ctrlName, String selectedDbValue)
			{

				// Creation of drop down control.
				SelectInputCtrl ctrl = new SelectInputCtrl(austinContext,
						ctrlName, getStrValues(), getDbNames());

				// Initialize the selected value.
				if (selectedDbValue != null)
					ctrl.setValue(selectedDbValue);

				// Return the drop down control.
				return ctrl;
			}	// newDropDown().

	// Get the enums array.
	public static final ModuleStateServerEnum[] getEnums () {
		// This returns the shared static array, so a write to an element is seen everywhere.
		return StringarrayEnums;
	}	// getEnums().

	// Get the database names array.
	public static final String[] getDbNames () {
		return dbNames;
	}	// getDbNames().

	// Get the int values array.
	public static final int[] getIntValues () {
		return intValues;
	}	// getIntValues().

	// Get enum.
	public static final ModuleStateServerEnum getEnumFromDbName (String findDbName) {
	
		// Returns null for an unknown or null name.
		return (ModuleStateServerEnum) mapDbNameToEnum.get(findDbName);
	}	// getEnumFromDbName().

	// Get enum.
	public static final ModuleStateServerEnum getEnumFromIntValue (int findIntValue) {
	
		// The int is looked up by its decimal text, so 3 is found under "3".
		return (ModuleStateServerEnum) mapIntValueToEnum.get(findIntValue + "");
	}	// getEnumFromIntValue().

	// Get the non localized string values array.
	public static final String[] getStrValues () {
		
		// The labels are fixed and do not depend on the locale. This is the shared array itself.
		return nonLocalizedStrValues;
	}	// getStrValues().
	
	// Get enum.
	public static final ModuleStateServerEnum getEnumFromStrValue (
			String findStrValue) {

		// Unlike the localized enums, which throw, this returns null when nothing matches.
		return (ModuleStateServerEnum) mapStrValueToEnum.get(findStrValue);
	}	// getEnumFromStrValue().

//
// Private static variables.
//
	private static Map mapDbNameToEnum = new HashMap();
	private static Map mapIntValueToEnum = new HashMap();
	/**
	 * All three maps must be declared above the static block so they exist when it fills them.
	 */
	private static Map mapStrValueToEnum = new HashMap();
	static {
		for (int i=0; i<dbNames.length; i++) {
			mapDbNameToEnum.put(dbNames[i], StringarrayEnums[i]);
			// For example, REFRESH_MODULE_LIST is stored under the key "3".
			mapIntValueToEnum.put(intValues[i] + "", StringarrayEnums[i]);
		};
		for (int i=0; i<dbNames.length; i++) {
			// The loop bound comes from dbNames, so nonLocalizedStrValues must be at least as long
			// as dbNames.
			mapStrValueToEnum.put(nonLocalizedStrValues[i], StringarrayEnums[i]);
		};
	}

//
// Private constructors.
//

	// Constructor.
	private ModuleStateServerEnum (
			String dbName,
			String nonLocalizedStrVal,
			int intVal) {

		// Pass through to superclass.
		super(dbName, nonLocalizedStrVal, intVal);
	}	// ModuleStateServerEnum().

}	// ModuleStateServerEnum.
