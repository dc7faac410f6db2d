/*
 * Defines four fixed server error codes, each built from the same position in parallel arrays
 * holding a database name, a display string and an int. Static maps, filled once when the class
 * loads, turn any of those three keys back into its instance. A drop-down control can list the
 * display strings against the database names. The display strings are not localized, so lookups
 * need no context.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The constructor is private, so the only instances are the four built inside this class.
 */
public final class ModuleStateServerErrEnum
            extends austin.enum_.NonLocalizedEnum {

	// Database names.
	public static final String dbNames[] = 
		{
			"E_OK"
			,"E_UNKNOWN_METHOD"
			,"E_GENERIC"
			,"E_TIMEOUT"
		};

	// Non localized string values.
	public static final String nonLocalizedStrValues[] =
		{
			"E_OK"
			,"E_UNKNOWN_METHOD"
			,"E_GENERIC"
			,"E_TIMEOUT"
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
	private static final ModuleStateServerErrEnum StringarrayEnums[] =
		{
			new ModuleStateServerErrEnum( 
					dbNames[ModuleStateServerErrEnum.E_OK], 
					nonLocalizedStrValues[ModuleStateServerErrEnum.E_OK], 
					intValues[ModuleStateServerErrEnum.E_OK])
			,new ModuleStateServerErrEnum( 
					dbNames[ModuleStateServerErrEnum.E_UNKNOWN_METHOD], 
					nonLocalizedStrValues[ModuleStateServerErrEnum.E_UNKNOWN_METHOD], 
					intValues[ModuleStateServerErrEnum.E_UNKNOWN_METHOD])
			,new ModuleStateServerErrEnum( 
					dbNames[ModuleStateServerErrEnum.E_GENERIC], 
					nonLocalizedStrValues[ModuleStateServerErrEnum.E_GENERIC], 
					intValues[ModuleStateServerErrEnum.E_GENERIC])
			,new ModuleStateServerErrEnum( 
					dbNames[ModuleStateServerErrEnum.E_TIMEOUT], 
					nonLocalizedStrValues[ModuleStateServerErrEnum.E_TIMEOUT], 
					intValues[ModuleStateServerErrEnum.E_TIMEOUT])
		};

	// Enum indices.
	public static final int E_OK = 0;
	/**
	 * Each index picks the same position in every parallel array and in StringarrayEnums. The
	 * array initializer above can use these before their declaration because they are compile-time
	 * constants.
	 */
	public static final int E_UNKNOWN_METHOD = 1;
	public static final int E_GENERIC = 2;
	public static final int E_TIMEOUT = 3;

	// Enum instances.
	public static final ModuleStateServerErrEnum E_OK_ENUM = StringarrayEnums[E_OK];
	/**
	 * These fields are read after StringarrayEnums is filled, since static initializers run in
	 * textual order.
	 */
	public static final ModuleStateServerErrEnum E_UNKNOWN_METHOD_ENUM = StringarrayEnums[E_UNKNOWN_METHOD];
	public static final ModuleStateServerErrEnum E_GENERIC_ENUM = StringarrayEnums[E_GENERIC];
	public static final ModuleStateServerErrEnum E_TIMEOUT_ENUM = StringarrayEnums[E_TIMEOUT];


//
// Methods.
//

	// Creation of drop down control.
	public static final SelectInputCtrl newDropDown (
				AustinContext austinContext,
				String ctrlName)
			{
				// Passing null leaves the control with no value preselected.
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
	public static final ModuleStateServerErrEnum[] getEnums () {
		// Returns the class's own array, not a copy.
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
	public static final ModuleStateServerErrEnum getEnumFromDbName (String findDbName) {
	
		// Returns null for any name that is not one of the four database names, and also for null.
		return (ModuleStateServerErrEnum) mapDbNameToEnum.get(findDbName);
	}	// getEnumFromDbName().

	// Get enum.
	public static final ModuleStateServerErrEnum getEnumFromIntValue (int findIntValue) {
	
		// The int is turned into its decimal string, so 3 looks up key "3" and gives
		// E_TIMEOUT_ENUM. Values outside 0 to 3 give null.
		return (ModuleStateServerErrEnum) mapIntValueToEnum.get(findIntValue + "");
	}	// getEnumFromIntValue().

	// Get the non localized string values array.
	public static final String[] getStrValues () {
		
		return nonLocalizedStrValues;
	}	// getStrValues().
	
	// Get enum.
	public static final ModuleStateServerErrEnum getEnumFromStrValue (
			String findStrValue) {

		// Unlike the localized enums, an unmatched string yields null here instead of an
		// exception.
		return (ModuleStateServerErrEnum) mapStrValueToEnum.get(findStrValue);
	}	// getEnumFromStrValue().

//
// Private static variables.
//
	private static Map mapDbNameToEnum = new HashMap();
	/**
	 * Keys are strings, not Integer, to match the conversion in getEnumFromIntValue.
	 */
	private static Map mapIntValueToEnum = new HashMap();
	private static Map mapStrValueToEnum = new HashMap();
	static {
		// The maps are declared after the arrays, so the arrays are already set when this block
		// runs.
		for (int i=0; i<dbNames.length; i++) {
			mapDbNameToEnum.put(dbNames[i], StringarrayEnums[i]);
			mapIntValueToEnum.put(intValues[i] + "", StringarrayEnums[i]);
		};
		// This loop is bounded by dbNames.length, so nonLocalizedStrValues must be at least as
		// long and in the same order.
		for (int i=0; i<dbNames.length; i++) {
			mapStrValueToEnum.put(nonLocalizedStrValues[i], StringarrayEnums[i]);
		};
	}

//
// Private constructors.
//

	// Constructor.
	private ModuleStateServerErrEnum (
			String dbName,
			String nonLocalizedStrVal,
			int intVal) {

		// Pass through to superclass.
		super(dbName, nonLocalizedStrVal, intVal);
	}	// ModuleStateServerErrEnum().

}	// ModuleStateServerErrEnum.
