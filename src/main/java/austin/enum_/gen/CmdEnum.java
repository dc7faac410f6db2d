package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
* <p>Class for enumerating the types of commands.</p>
*/
public final class CmdEnum extends austin.enum_.Enum {

	// arrays with default values.  Note: if you add a new enum value, remember to add it to all the
	// arrays below.
	public static final String[] dbNames = new String[] {
		"SET_CMP_FOR_ARIBA",
		"CREATE_ACME",
		"UPDATE_PRIVILEGES"
	};

	/**
	 * Each entry is the message key for the display text of the dbNames entry at the same index,
	 * so both arrays must keep the same length and order.
	 */
	public static final int[] strIndices = new int[] {
		ResourceList.CMDENUM_ENUM_STR_SET_CMP_FOR_ARIBA,
		ResourceList.CMDENUM_ENUM_STR_CREATE_ACME,
		ResourceList.CMDENUM_ENUM_STR_UPDATE_PRIVILEGES
	};

	// the array of values needs to be done manually
	public static final int[] intValues = new int[dbNames.length];

	// this array is private to keep it from changing
	private static final CmdEnum[] enums;

	// int values for the different enums.  If you change the relative positions of the enumerated
	// values, don't forget to change the ints having that value here.
	public static final int SET_CMP_FOR_ARIBA = 0;
	/**
	 * These constants must equal the position of the matching name in dbNames, because intValues
	 * is filled with the array positions; CREATE_ACME is 1 because "CREATE_ACME" is dbNames[1].
	 */
	public static final int CREATE_ACME = 1;
	public static final int UPDATE_PRIVILEGES = 2;

	// individual enum values for corresponding getEnumFromStrValue values.  Note: these *must*
	// be mapped to the proper String array index above.
	public static final CmdEnum SET_CMP_FOR_ARIBA_ENUM;
	/**
	 * Each constant is the instance built from the same index as its int constant above, so
	 * CREATE_ACME_ENUM has int value CREATE_ACME.
	 */
	public static final CmdEnum CREATE_ACME_ENUM;
	public static final CmdEnum UPDATE_PRIVILEGES_ENUM;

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
	public static final CmdEnum[] getEnums() { return enums; }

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
	public static final CmdEnum getEnumFromDbName ( String dbName ) {
		// A name that is not listed, or a null name, gives null rather than an exception.
		return ( CmdEnum ) dbNameToEnum.get ( dbName );
	}

	/**
	* Gets an enum constant by its integer value.
	*
	* @return The correct enum, or null if no enum found.
	*/
	public static final CmdEnum getEnumFromIntValue ( int intValue ) {
		// The int is turned into the same string key used when the map was filled; 2 becomes "2"
		// and finds UPDATE_PRIVILEGES_ENUM, while any value outside 0 to 2 gives null.
		return ( CmdEnum ) intValueToEnum.get ( "" + intValue );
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
	public static final CmdEnum getEnumFromStrValue ( AustinContext context, String val ) throws AustinException {
		// This is a linear scan over the display texts in the current locale; if two texts are
		// equal, the first position wins, and a null val never matches.
		for ( int ii = 0; ii < strIndices.length; ii++ )
			if ( context.getMessage ( strIndices[ii], null ).equals ( val ) )
				return enums[ii];
		// The unmatched text is passed as the message argument, so the error shows what was looked
		// up.
		throw new AustinException ( context.getMessage (
			ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { val } ) );
	}

	static {

		// This must run before the instances are built, since the constructor calls read
		// intValues; each value becomes its own index (0, 1, 2).
		for ( int ii = 0; ii < intValues.length; ii++ ) intValues[ii] = ii;

		// create all the enums.  When you add a new enum, add a call to its constructor.  When modifying the
		// array bounds, make sure to modify it in relevant other places above as well
		enums = new CmdEnum[] {
			new CmdEnum ( dbNames[0], strIndices[0], intValues[0] ),
			new CmdEnum ( dbNames[1], strIndices[1], intValues[1] ),
			new CmdEnum ( dbNames[2], strIndices[2], intValues[2] ) };

		// map the static values to their members
		SET_CMP_FOR_ARIBA_ENUM = enums[0];
		// The enums array must already exist here, otherwise these constants would be set to null.
		CREATE_ACME_ENUM = enums[1];
		UPDATE_PRIVILEGES_ENUM = enums[2];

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
	 * The constructor is private, so the three instances made in the static block are the only
	 * ones that exist.
	 */
	private CmdEnum ( String dbName, int string, int intValue ) {
		super ( dbName, string, intValue );
	}

}
