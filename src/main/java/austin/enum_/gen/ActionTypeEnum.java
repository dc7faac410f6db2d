package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed set of seven action types. dbNames, intValues, strIndices and the index constants are
 * parallel. For example, CHECKIN = 5 selects "CHECKIN", int value 5 and the CHECKIN resource.
 * Adding a value means extending every array and the enums table at the same position.
 */
public final class ActionTypeEnum extends austin.enum_.Enum {

	/**
	 * <code>dbNames = {"CREATION", "CHECKOUT", "AGGREGATION", "ADD", "DELETION", "CHECKIN", "DROP"}</code>
	 */
	public static final String[] dbNames = new String[] { "CREATION", "CHECKOUT", "AGGREGATION", "ADD", "DELETION", "CHECKIN", "DROP" };

	/**
	 * The integer values that correspond to the enum values within a
	 * database.
	 */
	public static final int[] intValues = { 0, 1, 2, 3, 4, 5, 6 };

	/**
	 * The integers that reference the strings in the string resource
	 * file.
	 */
	public static final int[] strIndices = {
		ResourceList.ACTIONTYPEENUM_ENUM_STR_CREATION,
		ResourceList.ACTIONTYPEENUM_ENUM_STR_CHECKOUT,
		ResourceList.ACTIONTYPEENUM_ENUM_STR_AGGREGATION,
		ResourceList.ACTIONTYPEENUM_ENUM_STR_ADD,
		ResourceList.ACTIONTYPEENUM_ENUM_STR_DELETION,
		ResourceList.ACTIONTYPEENUM_ENUM_STR_CHECKIN,
		ResourceList.ACTIONTYPEENUM_ENUM_STR_DROP
	};

    /**
     * The enumeration of <code>ActionTypeEnum</code> for <b>CREATION</b>.
     */
	public static final int CREATION = 0;

    /**
     * The enumeration of <code>ActionTypeEnum</code> for <b>CHECKOUT</b>.
     */
	public static final int CHECKOUT = 1;

    /**
     * The enumeration of <code>ActionTypeEnum</code> for <b>AGGREGATION</b>.
     */
	public static final int AGGREGATION = 2;

    /**
     * The enumeration of <code>ActionTypeEnum</code> for <b>ADD</b>.
     */
	public static final int ADD = 3;

    /**
     * The enumeration of <code>ActionTypeEnum</code> for <b>DELETION</b>.
     */
	public static final int DELETION = 4;

    /**
     * The enumeration of <code>ActionTypeEnum</code> for <b>CHECKIN</b>.
     */
	public static final int CHECKIN = 5;

    /**
     * The enumeration of <code>ActionTypeEnum</code> for <b>DROP</b>.
     */
	public static final int DROP = 6;


    /**
     * Each constant's value must equal its position in the arrays, because the same number indexes
     * dbNames, strIndices, intValues and this table.
     */
    private static final ActionTypeEnum[] enums
        = new ActionTypeEnum[] { new ActionTypeEnum(dbNames[CREATION], strIndices[CREATION], intValues[CREATION])
			   , new ActionTypeEnum(dbNames[CHECKOUT], strIndices[CHECKOUT], intValues[CHECKOUT])
			   , new ActionTypeEnum(dbNames[AGGREGATION], strIndices[AGGREGATION], intValues[AGGREGATION])
			   , new ActionTypeEnum(dbNames[ADD], strIndices[ADD], intValues[ADD])
			   , new ActionTypeEnum(dbNames[DELETION], strIndices[DELETION], intValues[DELETION])
			   , new ActionTypeEnum(dbNames[CHECKIN], strIndices[CHECKIN], intValues[CHECKIN])
			   , new ActionTypeEnum(dbNames[DROP], strIndices[DROP], intValues[DROP])
	};


    /**
     * The {@link ActionTypeEnum} object that corresponds to the
     * <b>CREATION</b> value.
     */
	public static final ActionTypeEnum CREATION_ENUM = enums[CREATION];

    /**
     * The {@link ActionTypeEnum} object that corresponds to the
     * <b>CHECKOUT</b> value.
     */
	public static final ActionTypeEnum CHECKOUT_ENUM = enums[CHECKOUT];

    /**
     * The {@link ActionTypeEnum} object that corresponds to the
     * <b>AGGREGATION</b> value.
     */
	public static final ActionTypeEnum AGGREGATION_ENUM = enums[AGGREGATION];

    /**
     * The {@link ActionTypeEnum} object that corresponds to the
     * <b>ADD</b> value.
     */
	public static final ActionTypeEnum ADD_ENUM = enums[ADD];

    /**
     * The {@link ActionTypeEnum} object that corresponds to the
     * <b>DELETION</b> value.
     */
	public static final ActionTypeEnum DELETION_ENUM = enums[DELETION];

    /**
     * The {@link ActionTypeEnum} object that corresponds to the
     * <b>CHECKIN</b> value.
     */
	public static final ActionTypeEnum CHECKIN_ENUM = enums[CHECKIN];

    /**
     * The {@link ActionTypeEnum} object that corresponds to the
     * <b>DROP</b> value.
     */
	public static final ActionTypeEnum DROP_ENUM = enums[DROP];


	/**
	 * These maps are filled by the static block that follows, so that block must stay textually
	 * after the enums table. Otherwise enums would still be null during the loop.
	 */
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Int keys are stored as strings, for example 3 becomes "3". Lookups must build the
			// key the same way. If a db name or int value is duplicated, the later entry replaces
			// the earlier one.
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}
	}

	/**
	 * Returns a {@link SelectInputCtrl} that represents all of the possible
	 * enum values of this {@link ActionTypeEnum} class. Note that the populated
	 * drop down consists of the display values, whereas the enum's value will
	 * be the db value.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
		return newDropDown(context, name, null);
	}

	/**
	 * Returns a {@link SelectInputCtrl} that represents all of the possible
	 * enum values of this {@link ActionTypeEnum} class. Note that the populated
	 * drop down consists of the display values, whereas the enum's value will
	 * be the db value. In addition, the passed in "selected value" param will
	 * be set to be the selected value of the drop down.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String selectedValue) {
		// Display texts are resolved fresh for this context on every call, while the option values
		// are the db names.
		SelectInputCtrl sic = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
		if (selectedValue != null) {
			sic.setValue(selectedValue);
		}
		return sic;
	}

	/**
	 * Returns all of the enums in this class.
	 */
	public static final ActionTypeEnum[] getEnums() {
		// Returns the shared array, not a copy. Writing into it changes what every caller and
		// index constant sees.
		return enums;
	}

	/**
	 * Returns the <code>dbNames</code> variable.
	 */
	public static final String[] getDbNames() {
		// Shared array as well. Changing an element after class initialization does not update
		// dbNameToEnum.
		return dbNames;
	}

	/**
	 * Returns the <code>intValues</code> variable.
	 */
	public static final int[] getIntValues() {
		return intValues;
	}

	/**
	 * Retrieves the <code>ActionTypeEnum</code> with the specified database string
	 * name.
	 * 
	 * @param dbName the database string to retrieve the <code>ActionTypeEnum</code> for.
	 * 
	 * @return the <code>ActionTypeEnum</code> matching <code>dbName</code>.
	 */
	public static final ActionTypeEnum getEnumFromDbName(String dbName) {
		
		// Matching is exact and case-sensitive. An unknown name or null returns null instead of
		// throwing.
		return (ActionTypeEnum) dbNameToEnum.get(dbName);
	}

	/**
	 * Retrieves the <code>ActionTypeEnum</code> with the specified numeric value.
	 * 
	 * @param intVal the numeric value corresponding to the
	 * <code>ActionTypeEnum</code>.
	 * 
	 * @return the <code>ActionTypeEnum</code> matching <code>intVal</code>.
	 */
	public static final ActionTypeEnum getEnumFromIntValue(int intVal) {
		// Returns null for any value outside 0 to 6.
		return (ActionTypeEnum) intValueToEnum.get(intVal + "");
	}

	/**
	 * Returns the array of "displayed enum values" that are valid in this enum
	 * class.
	 * 
	 * @param context the context to use for getting the localized strings.
	 */
	public static final String[] getStrValues(AustinContext context) {
		String[] strVals = new String[strIndices.length];
		for (int i = 0; i < strIndices.length; i++) {
			// Entries follow strIndices order, so position i matches getDbNames()[i].
			strVals[i] = context.getMessage(strIndices[i], null);
		}
		return strVals;
	}

	/**
	 * Retrieves the <code>ActionTypeEnum</code> with the specified
	 * string name.
	 * 
	 * @param strVal the string value to retrieve the <code>ActionTypeEnum</code>
	 * for.
	 * 
	 * @return the <code>ActionTypeEnum</code> matching <code>strVal</code>.
	 */
	public static final ActionTypeEnum getEnumFromStrValue(AustinContext context, String strVal) throws AustinException {
		// Linear scan that resolves every message through the context and compares it to the
		// localized text. The first match wins, so two actions with the same translation always
		// resolve to the earlier one.
		for (int i = 0; i < strIndices.length; i++) {
			if (context.getMessage(strIndices[i], null).equals(strVal)) {
				return enums[i];
			}
		}
		// Unlike the db and int lookups, a missing match throws instead of returning null. A null
		// strVal always ends here.
		throw new AustinException(context.getMessage(
				ResourceList.ENUM_ERROR_NO_STRING_FOUND,
				new Object[] { strVal }));
	}

   /**
	* Constructs an <code>ActionTypeEnum</code> with the given parameters.
	*
	* @param dbName the database string value of the enum to parse.
	* @param strValue the index of the enum's string in the string
	* resource file.
	* @param intValue the int value that corresponds to this enum within
	* the database
	*/
   private ActionTypeEnum(String dbName, int strValue, int intValue) {
	   // Private, so the seven instances in the enums table are the only ones that can exist.
	   super(dbName, strValue, intValue);
   }
}
