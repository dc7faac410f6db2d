package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Each value is one position i across dbNames, strIndices and intValues, so the three arrays must
 * stay aligned.
 */
public final class LookupTableEnum
            extends austin.enum_.Enum {

//
// Public static final.
//

	// Database names.
	public static final String dbNames[] = 
		{
			"R"
		};

	// String indices.
	public static final int strIndices[] =
		{
			ResourceList.LOOKUPTABLEENUM_ENUM_STR_SINGLE_STRING_KEY
		};

	// int values.
	public static final int intValues[] =
		{
			0
		};

	// Enums.
	private static final LookupTableEnum StringarrayEnums[] =
		{
			new LookupTableEnum( 
					dbNames[LookupTableEnum.SINGLE_STRING_KEY], 
					strIndices[LookupTableEnum.SINGLE_STRING_KEY], 
					intValues[LookupTableEnum.SINGLE_STRING_KEY])
		};

	// Enum indices.
	public static final int SINGLE_STRING_KEY = 0;

	// Enum instances.
	public static final LookupTableEnum SINGLE_STRING_KEY_ENUM = StringarrayEnums[SINGLE_STRING_KEY];

//
// Methods.
//

	// Creation of drop down control.
	public static final SelectInputCtrl newDropDown (
				AustinContext austinContext,
				String ctrlName)
			{
				// Passing null as the selection leaves the control with no initial value.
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
	public static final LookupTableEnum[] getEnums () {
		// This returns the shared static array, so a write to an element is seen by every caller.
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
	public static final LookupTableEnum getEnumFromDbName (String findDbName) {
	
		// Returns null for an unknown name or a null name.
		return (LookupTableEnum) mapDbNameToEnum.get(findDbName);
	}	// getEnumFromDbName().

	// Get enum.
	public static final LookupTableEnum getEnumFromIntValue (int findIntValue) {
	
		// The int is turned into its decimal text, so 0 is found under the key "0".
		return (LookupTableEnum) mapIntValueToEnum.get(findIntValue + "");
	}	// getEnumFromIntValue().

	// Get the string values array.
	public static final String[] getStrValues (AustinContext austinContext) {
		
		// The labels are looked up in the context's locale on every call and keep the order of
		// dbNames.
		String strings[] = new String[strIndices.length];
		for (int i=0; i<strIndices.length; i++) {
			strings[i] = austinContext.getMessage(strIndices[i], null);
		}
		return strings;
	}	// getStrValues().
	
	// Get enum.
	public static final LookupTableEnum getEnumFromStrValue (
			AustinContext austinContext,
			String findStrValue)
		throws AustinException
	{

		// Loop through the string indices.
		for (int i=0; i<strIndices.length; i++) {

			// Check for a match.
			if (austinContext.getMessage(strIndices[i], null).equals(findStrValue)) {
				// A match uses the current locale's text. If nothing matches, including a null
				// argument, an AustinException is thrown.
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
	 * The maps are declared above the static block because field initializers run in source order.
	 */
	private static Map mapIntValueToEnum = new HashMap();
	static {
		for (int i=0; i<dbNames.length; i++) {
			mapDbNameToEnum.put(dbNames[i], StringarrayEnums[i]);
			// Int keys are stored as decimal text, for example 0 becomes "0".
			mapIntValueToEnum.put(intValues[i]  + "", StringarrayEnums[i]);
		}
	}

//
// Private constructors.
//

	// Constructor.
	private LookupTableEnum (
			String dbName,
			int strIndex,
			int intVal) {

		// Pass through to superclass.
		super(dbName, strIndex, intVal);
	}	// LookupTableEnum().

}	// LookupTableEnum.
