package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
* <p>Class for enumerating the different action types of a collaboration area.</p>
*/
public final class ColAreaActionTypeEnum extends austin.enum_.Enum {

	// arrays with default values.  Note: if you add a new enum value, remember to add it to all the
	// arrays below.
	public static final String[] dbNames = new String[] {
		"CREATION",
		"CHECKOUT",
		"AGGREGATION",
		"ADD",
		"DELETION",
		"CHECKIN",
		"DROP"
	};

	/**
	 * Each entry is the message key for the display text of the dbNames entry at the same index;
	 * both arrays must keep the same length and order.
	 */
	public static final int[] strIndices = new int[] {
		ResourceList.ACTIONTYPEENUM_ENUM_STR_CREATION,
		ResourceList.ACTIONTYPEENUM_ENUM_STR_CHECKOUT,
		ResourceList.ACTIONTYPEENUM_ENUM_STR_AGGREGATION,
		ResourceList.ACTIONTYPEENUM_ENUM_STR_ADD,
		ResourceList.ACTIONTYPEENUM_ENUM_STR_DELETION,
		ResourceList.ACTIONTYPEENUM_ENUM_STR_CHECKIN,
		ResourceList.ACTIONTYPEENUM_ENUM_STR_DROP
	};

	// the array of values needs to be done manually
	public static final int[] intValues = new int[dbNames.length];

	// this array is private to keep it from changing
	private static final ColAreaActionTypeEnum[] enums;

	// int values for the different enums.  If you change the relative positions of the enumerated
	// values, don't forget to change the ints having that value here.
	public static final int CREATION = 0;
	/**
	 * These constants must equal the position of the matching name in dbNames, because intValues
	 * is filled with the array positions; CHECKOUT is 1 because "CHECKOUT" is dbNames[1].
	 */
	public static final int CHECKOUT = 1;
	public static final int AGGREGATION = 2;
	public static final int ADD = 3;
	public static final int DELETION = 4;
	public static final int CHECKIN = 5;
	/**
	 * DROP is 6, the last index, which is dbNames.length minus 1 for the seven names.
	 */
	public static final int DROP = 6;

	// individual enum values for corresponding getEnumFromStrValue values.  Note: these *must*
	// be mapped to the proper String array index above.
	public static final ColAreaActionTypeEnum CREATION_ENUM;
	/**
	 * Each constant is the instance built from the same index as its int constant above.
	 */
	public static final ColAreaActionTypeEnum CHECKOUT_ENUM;
	public static final ColAreaActionTypeEnum AGGREGATION_ENUM;
	public static final ColAreaActionTypeEnum ADD_ENUM;
	public static final ColAreaActionTypeEnum DELETION_ENUM;
	public static final ColAreaActionTypeEnum CHECKIN_ENUM;
	public static final ColAreaActionTypeEnum DROP_ENUM;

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
	public static final ColAreaActionTypeEnum[] getEnums() { return enums; }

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
	public static final ColAreaActionTypeEnum getEnumFromDbName ( String dbName ) {
		// A name that is not listed, or a null name, gives null rather than an exception.
		return ( ColAreaActionTypeEnum ) dbNameToEnum.get ( dbName );
	}

	/**
	* Gets an enum constant by its integer value.
	*
	* @return The correct enum, or null if no enum found.
	*/
	public static final ColAreaActionTypeEnum getEnumFromIntValue ( int intValue ) {
		// The int is converted to the same string form used as the map key; 6 becomes "6" and
		// finds DROP_ENUM, while anything outside 0 to 6 gives null.
		return ( ColAreaActionTypeEnum ) intValueToEnum.get ( "" + intValue );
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
	public static final ColAreaActionTypeEnum getEnumFromStrValue ( AustinContext context, String val )
		throws AustinException {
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

		// This must run before the instances are built, since each constructor call reads
		// intValues; afterwards intValues[ii] equals ii for 0 to 6.
		for ( int ii = 0; ii < intValues.length; ii++ ) intValues[ii] = ii;

		// create all the enums.  When you add a new enum, add a call to its constructor.  When modifying the
		// array bounds, make sure to modify it in relevant other places above as well
		enums = new ColAreaActionTypeEnum[] {
			new ColAreaActionTypeEnum ( dbNames[0], strIndices[0], intValues[0] ),
			new ColAreaActionTypeEnum ( dbNames[1], strIndices[1], intValues[1] ),
			new ColAreaActionTypeEnum ( dbNames[2], strIndices[2], intValues[2] ),
			new ColAreaActionTypeEnum ( dbNames[3], strIndices[3], intValues[3] ),
			new ColAreaActionTypeEnum ( dbNames[4], strIndices[4], intValues[4] ),
			new ColAreaActionTypeEnum ( dbNames[5], strIndices[5], intValues[5] ),
			new ColAreaActionTypeEnum ( dbNames[6], strIndices[6], intValues[6] ) };

		// map the static values to their members
		CREATION_ENUM = enums[0];
		// The enums array must already exist here, otherwise these constants would be set to null.
		CHECKOUT_ENUM = enums[1];
		AGGREGATION_ENUM = enums[2];
		ADD_ENUM = enums[3];
		DELETION_ENUM = enums[4];
		CHECKIN_ENUM = enums[5];
		DROP_ENUM = enums[6];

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
	 * The constructor is private, so the seven instances made in the static block are the only
	 * ones that exist.
	 */
	private ColAreaActionTypeEnum ( String dbName, int string, int intValue ) {
		super ( dbName, string, intValue );
	}

}
