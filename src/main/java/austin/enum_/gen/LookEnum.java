package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Each value is one position i across the parallel arrays dbNames, strIndices and intValues, so
 * all three must keep the same order and length.
 */
public final class LookEnum
            extends austin.enum_.Enum {

//
// Public static final.
//

	// Database names.
	public static final String dbNames[] = 
		{
			"ProfLook"
		};

	// String indices.
	public static final int strIndices[] =
		{
			ResourceList.LOOKENUM_ENUM_STR_PROF_LOOK
		};

	// int values.
	public static final int intValues[] =
		{
			0
		};

	// Enums.
	private static final LookEnum StringarrayEnums[] =
		{
			new LookEnum( 
					dbNames[LookEnum.PROF_LOOK], 
					strIndices[LookEnum.PROF_LOOK], 
					intValues[LookEnum.PROF_LOOK])
		};

	// Enum indices.
	public static final int PROF_LOOK = 0;

	// Enum instances.
	public static final LookEnum PROF_LOOK_ENUM = StringarrayEnums[PROF_LOOK];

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
						ctrlName, getStrValues(austinContext), getDbNames());

				// Initialize the selected value.
				if (selectedDbValue != null)
					ctrl.setValue(selectedDbValue);

				// Return the drop down control.
				return ctrl;
			}	// newDropDown().

	// Get the enums array.
	public static final LookEnum[] getEnums () {
		// This is the shared static array, so writing to an element changes it for every caller.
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
	public static final LookEnum getEnumFromDbName (String findDbName) {
	
		// Unknown or null names return null because HashMap.get finds no entry.
		return (LookEnum) mapDbNameToEnum.get(findDbName);
	}	// getEnumFromDbName().

	// Get enum.
	public static final LookEnum getEnumFromIntValue (int findIntValue) {
	
		// The map is keyed by the decimal text of the int, so 0 is looked up as "0".
		return (LookEnum) mapIntValueToEnum.get(findIntValue + "");
	}	// getEnumFromIntValue().

	// Get the string values array.
	public static final String[] getStrValues (AustinContext austinContext) {
		
		// The labels are resolved in the context's locale on every call, in the same order as
		// dbNames.
		String strings[] = new String[strIndices.length];
		for (int i=0; i<strIndices.length; i++) {
			strings[i] = austinContext.getMessage(strIndices[i], null);
		}
		return strings;
	}	// getStrValues().
	
	// Get enum.
	public static final LookEnum getEnumFromStrValue (
			AustinContext austinContext,
			String findStrValue)
		throws AustinException
	{

		// Loop through the string indices.
		for (int i=0; i<strIndices.length; i++) {

			// Check for a match.
			if (austinContext.getMessage(strIndices[i], null).equals(findStrValue)) {
				// The labels are compared in the current locale, so a label from another locale
				// finds no match and throws.
				return getEnums()[i];
			}
		}

		// We've run out of indices.	
		throw new AustinException(
			austinContext.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { findStrValue }));
	}	// getEnumFromStrValue().


//
// Private static variables.
//
	private static Map mapDbNameToEnum = new HashMap();
	/**
	 * These maps are declared before the static block so they exist when it fills them.
	 */
	private static Map mapIntValueToEnum = new HashMap();
	static {
		for (int i=0; i<dbNames.length; i++) {
			mapDbNameToEnum.put(dbNames[i], StringarrayEnums[i]);
			// The key is the decimal text of the int, for example 0 becomes "0", to match
			// getEnumFromIntValue.
			mapIntValueToEnum.put(intValues[i]  + "", StringarrayEnums[i]);
		}
	}

//
// Private constructors.
//

	// Constructor.
	private LookEnum (
			String dbName,
			int strIndex,
			int intVal) {

		// Pass through to superclass.
		super(dbName, strIndex, intVal);
	}	// LookEnum().

}	// LookEnum.
