package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Position i in dbNames, strIndices and intValues describes one value. The index constants below
 * must match those positions.
 */
public final class MktAttribEnum
            extends austin.enum_.Enum {

//
// Public static final.
//

	// Database names.
	public static final String dbNames[] = 
		{
			"IMAGE_WIDTH",
			"IMAGE_HEIGHT",
			"MAX_IMAGE_SIZE"
		};

	// String indices.
	public static final int strIndices[] =
		{
			ResourceList.MKTATTRIBENUM_ENUM_STR_IMAGE_WIDTH,
			ResourceList.MKTATTRIBENUM_ENUM_STR_IMAGE_HEIGHT,
			ResourceList.MKTATTRIBENUM_ENUM_STR_MAX_IMAGE_SIZE
		};

	// int values.
	public static final int intValues[] =
		{
			0,
			1,
			2
		};

	// Enums.
	private static final MktAttribEnum StringarrayEnums[] =
		{
			new MktAttribEnum( 
					dbNames[MktAttribEnum.IMAGE_WIDTH], 
					strIndices[MktAttribEnum.IMAGE_WIDTH], 
					intValues[MktAttribEnum.IMAGE_WIDTH]),
			new MktAttribEnum( 
					dbNames[MktAttribEnum.IMAGE_HEIGHT], 
					strIndices[MktAttribEnum.IMAGE_HEIGHT], 
					intValues[MktAttribEnum.IMAGE_HEIGHT]),
			new MktAttribEnum( 
					dbNames[MktAttribEnum.MAX_IMAGE_SIZE], 
					strIndices[MktAttribEnum.MAX_IMAGE_SIZE], 
					intValues[MktAttribEnum.MAX_IMAGE_SIZE])
		};

	// Enum indices.
	public static final int IMAGE_WIDTH = 0;
	/**
	 * These index constants are compile-time constants, so the array initializer above can use
	 * them before their declarations.
	 */
	public static final int IMAGE_HEIGHT = 1;
	public static final int MAX_IMAGE_SIZE = 2;

	// Enum instances.
	public static final MktAttribEnum IMAGE_WIDTH_ENUM = StringarrayEnums[IMAGE_WIDTH];
	/**
	 * The instance fields come after StringarrayEnums, which must already be filled when they are
	 * read.
	 */
	public static final MktAttribEnum IMAGE_HEIGHT_ENUM = StringarrayEnums[IMAGE_HEIGHT];
	public static final MktAttribEnum MAX_IMAGE_SIZE_ENUM = StringarrayEnums[MAX_IMAGE_SIZE];

//
// Methods.
//

	// Creation of drop down control.
	public static final SelectInputCtrl newDropDown (
				AustinContext austinContext,
				String ctrlName)
			{
				// With a null selection, no initial value is set on the control.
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
	public static final MktAttribEnum[] getEnums () {
		// This is the shared static array, not a copy, so writes to an element are visible to
		// every caller.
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
	public static final MktAttribEnum getEnumFromDbName (String findDbName) {
	
		// Returns null for a name not in dbNames.
		return (MktAttribEnum) mapDbNameToEnum.get(findDbName);
	}	// getEnumFromDbName().

	// Get enum.
	public static final MktAttribEnum getEnumFromIntValue (int findIntValue) {
	
		// The lookup key is the decimal text of the int, so 2 is found under "2".
		return (MktAttribEnum) mapIntValueToEnum.get(findIntValue + "");
	}	// getEnumFromIntValue().

	// Get the string values array.
	public static final String[] getStrValues (AustinContext austinContext) {
		
		// Each call resolves the labels in the context's locale. The result is aligned index by
		// index with dbNames for the drop down.
		String strings[] = new String[strIndices.length];
		for (int i=0; i<strIndices.length; i++) {
			strings[i] = austinContext.getMessage(strIndices[i], null);
		}
		return strings;
	}	// getStrValues().
	
	// Get enum.
	public static final MktAttribEnum getEnumFromStrValue (
			AustinContext austinContext,
			String findStrValue)
		throws AustinException
	{

		// Loop through the string indices.
		for (int i=0; i<strIndices.length; i++) {

			// Check for a match.
			if (austinContext.getMessage(strIndices[i], null).equals(findStrValue)) {
				// This is a linear search over localized labels. With no match, including a null
				// argument, an AustinException is thrown that names the searched text.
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
	 * The maps must be declared before the static block that fills them, because static
	 * initializers run top to bottom.
	 */
	private static Map mapIntValueToEnum = new HashMap();
	static {
		for (int i=0; i<dbNames.length; i++) {
			mapDbNameToEnum.put(dbNames[i], StringarrayEnums[i]);
			// For example, intValues[2] = 2 is stored under the key "2".
			mapIntValueToEnum.put(intValues[i]  + "", StringarrayEnums[i]);
		}
	}

//
// Private constructors.
//

	// Constructor.
	private MktAttribEnum (
			String dbName,
			int strIndex,
			int intVal) {

		// Pass through to superclass.
		super(dbName, strIndex, intVal);
	}	// MktAttribEnum().

}	// MktAttribEnum.
