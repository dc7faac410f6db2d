package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
* <p>Class for enumerating the different common attributes.</p>
*/
public final class CommonAttributesEnum extends austin.enum_.Enum {

	// arrays with default values.  Note: if you add a new enum value, remember to add it to all the
	// arrays below.
	public static final String[] dbNames = new String[] {
		"SKU",
		"PRIMARY_KEY",
		"SHORT_DESCRIPTION",
		"LONG_DESCRIPTION"
	};

	/**
	 * Each entry is the message key for the display text of the dbNames entry at the same index;
	 * both arrays must keep the same length and order.
	 */
	public static final int[] strIndices = new int[] {
		ResourceList.COMMONATTRIBUTESENUM_ENUM_STR_SKU,
		ResourceList.COMMONATTRIBUTESENUM_ENUM_STR_PRIMARY_KEY,
		ResourceList.COMMONATTRIBUTESENUM_ENUM_STR_SHORT_DESCRIPTION,
		ResourceList.COMMONATTRIBUTESENUM_ENUM_STR_LONG_DESCRIPTION
	};

	// the array of values needs to be done manually
	public static final int[] intValues = new int[dbNames.length];

	// this array is private to keep it from changing
	private static final CommonAttributesEnum[] enums;

	// int values for the different enums.  If you change the relative positions of the enumerated
	// values, don't forget to change the ints having that value here.
	public static final int SKU = 0;
	/**
	 * These constants must equal the position of the matching name in dbNames, because intValues
	 * is filled with the array positions; PRIMARY_KEY is 1 because "PRIMARY_KEY" is dbNames[1].
	 */
	public static final int PRIMARY_KEY = 1;
	public static final int SHORT_DESCRIPTION = 2;
	public static final int LONG_DESCRIPTION = 3;

	// individual enum values for corresponding getEnumFromStrValue values.  Note: these *must*
	// be mapped to the proper String array index above.
	public static final CommonAttributesEnum SKU_ENUM;
	/**
	 * Each constant is the instance built from the same index as its int constant above.
	 */
	public static final CommonAttributesEnum PRIMARY_KEY_ENUM;
	public static final CommonAttributesEnum SHORT_DESCRIPTION_ENUM;
	public static final CommonAttributesEnum LONG_DESCRIPTION_ENUM;

	// the hashmap for mapping between string and enum value
	private static Map dbNameToEnum;
	/**
	 * Keys are the int values written as decimal strings, so lookups must convert the int the same
	 * way.
	 */
	private static Map intValueToEnum;

	/**
	* Creates a new drop down input control using the values in this enum.
	*
	* @param context The <code>AustinContext</code> used to get the resource bundle.
	* @param name Name of the new drop down control.
	* @return Newly created object.
	*/
	public static final SelectInputCtrl newDropDown ( AustinContext context, String name ) {
		// Passing null leaves the control without a preset selection.
		return newDropDown ( context, name, null );
	}

	/**
	* Creates a new drop down input control using the values in this enum.
	*
	* @param context The <code>AustinContext</code> used to get the resource bundle.
	* @param name Name of the new drop down control.
	* @param value Value to set in the new object.
	* @return Newly created object.
	*/
	public static final SelectInputCtrl newDropDown ( AustinContext context, String name, String value ) {
		// Labels and option values come from arrays in the same order, so each displayed text
		// pairs with its own database name.
		SelectInputCtrl selectInputCtrl =
			new SelectInputCtrl ( context, name, getStrValues ( context ), getDbNames() );
		if ( value != null ) selectInputCtrl.setValue ( value );
		return selectInputCtrl;
	}

	/**
	* Enumerates all values for the type.
	*
	* @return All values for this enum.
	*/
	public static final CommonAttributesEnum[] getEnums() { return enums; }

	/**
	* Enumerates all database names for this type.
	*
	* @return All database string values for this enum.
	*/
	public static final String[] getDbNames() { return dbNames; }

	/**
	* Enumerates all integer values for the type.
	*
	* @return All integer values for this enum.
	*/
	public static final int[] getIntValues() { return intValues; }

	/**
	* Gets an enum constant by its database name.
	*
	* @return The correct enum, or null if no enum found.
	*/
	public static final CommonAttributesEnum getEnumFromDbName ( String dbName ) {
		// A name that is not listed, or a null name, gives null rather than an exception.
		return ( CommonAttributesEnum ) dbNameToEnum.get ( dbName );
	}

	/**
	* Gets an enum constant by its integer value.
	*
	* @return The correct enum, or null if no enum found.
	*/
	public static final CommonAttributesEnum getEnumFromIntValue ( int intValue ) {
		// The int is converted to the same string form used as the map key; 3 becomes "3" and
		// finds LONG_DESCRIPTION_ENUM, while anything outside 0 to 3 gives null.
		return ( CommonAttributesEnum ) intValueToEnum.get ( "" + intValue );
	}

	/**
	* Gets all the visual values associated with this type in the current locale.
	*
	* @param context The <code>AustinContext</code> used to get the resource bundle.
	* @return Array containing all values for the enum type in the current locale.
	*/
	public static final String[] getStrValues ( AustinContext context ) {
		// A new array is built on every call and holds the text for the locale of the given
		// context.
		String[] retArray = new String[strIndices.length];
		for ( int ii = 0; ii < strIndices.length; ii++ )
			retArray[ii] = context.getMessage ( strIndices[ii], null );
		return retArray;
	}

	/**
	* Gets an enum constant by its string value in the current locale.
	*
	* @return The correct enum.
	* @throws AustinException If no enum matches the value.
	*/
	public static final CommonAttributesEnum getEnumFromStrValue ( AustinContext context, String val )
		throws AustinException {
		// This is a linear scan over the display texts in the current locale; if two texts are
		// equal, the first position wins, and a null val never matches.
		for ( int ii = 0; ii < strIndices.length; ii++ )
			if ( context.getMessage ( strIndices[ii], null ).equals ( val ) ) return enums[ii];
		// The unmatched text is passed as the message argument, so the error shows what was looked
		// up.
		throw new AustinException ( context.getMessage (
			ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { val } ) );
	}

	static {

		// This must run before the instances are built, since each constructor call reads
		// intValues; afterwards intValues[ii] equals ii for 0 to 3.
		for ( int ii = 0; ii < intValues.length; ii++ ) intValues[ii] = ii;

		// create all the enums.  When you add a new enum, add a call to its constructor.  When modifying the
		// array bounds, make sure to modify it in relevant other places above as well
		enums = new CommonAttributesEnum[] {
			new CommonAttributesEnum ( dbNames[0], strIndices[0], intValues[0] ),
			new CommonAttributesEnum ( dbNames[1], strIndices[1], intValues[1] ),
			new CommonAttributesEnum ( dbNames[2], strIndices[2], intValues[2] ),
			new CommonAttributesEnum ( dbNames[3], strIndices[3], intValues[3] ) };

		// map the static values to their members
		SKU_ENUM = enums[0];
		// The enums array must already exist here, otherwise these constants would be set to null.
		PRIMARY_KEY_ENUM = enums[1];
		SHORT_DESCRIPTION_ENUM = enums[2];
		LONG_DESCRIPTION_ENUM = enums[3];

		// create the db name -> enum and integer -> enum maps
		dbNameToEnum = new HashMap();
		intValueToEnum = new HashMap();
		// Both maps are filled from the same index, so a name and its int value always lead to the
		// same instance.
		for ( int ii = 0; ii < dbNames.length; ii++ ) {
			dbNameToEnum.put ( dbNames[ii], enums[ii] );
			intValueToEnum.put ( "" + intValues[ii], enums[ii] );
		}

	}

	/**
	 * The constructor is private, so the four instances made in the static block are the only ones
	 * that exist.
	 */
	private CommonAttributesEnum ( String dbName, int string, int intValue ) {
		super ( dbName, string, intValue );
	}

}
