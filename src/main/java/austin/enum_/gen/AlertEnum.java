package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of alert states, each with a database name,
 * a resource string index and an int value.
 */
public final class AlertEnum extends austin.enum_.Enum {

    /**
     * The dbNames, strIndices and intValues arrays are parallel: entry i of each belongs to the
     * same constant, so all three must be reordered or extended together.
     */
    public static final String[] dbNames = {
        "E",
        "D"
    };

    public static final int[] strIndices = {
        ResourceList.ALERTENUM_ENUM_STR_ENABLED,
        ResourceList.ALERTENUM_ENUM_STR_DISABLE
    };

    /**
     * The int values equal the array positions here (0 and 1), but lookups by int go through
     * intValueToEnum, so a value need not match its position.
     */
    public static final int[] intValues = {
        0,
        1
    };

    /**
     * These constants are array positions into dbNames, strIndices, intValues and enums, not the
     * int values themselves.
     */
    public static final int ENABLED  = 0;
    public static final int DISABLE  = 1;

    /**
     * This must stay below the three arrays: static fields initialise in textual order, so moving
     * it up would make the constructors read null arrays.
     */
    private static final AlertEnum[] enums = {
        new AlertEnum(dbNames[ENABLED],strIndices[ENABLED],intValues[ENABLED]),
        new AlertEnum(dbNames[DISABLE],strIndices[DISABLE],intValues[DISABLE])
    };


    /**
     * This reads enums, so it must come after the enums field.
     */
    public static final AlertEnum ENABLED_ENUM      = enums[ENABLED];
    public static final AlertEnum DISABLE_ENUM      = enums[DISABLE];

    private static Map dbNameToEnum;
    private static Map intValueToEnum;

     static {
        // This runs after every field above is set, so enums is filled before the maps are built.
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Int keys are stored as strings, for example 1 becomes "1", and getEnumFromIntValue
            // must build its key the same way.
            intValueToEnum.put(""+intValues[i], enums[i]);
        }
    }

    /**
    * Creates a drop down menu given an austin context and a control name
    * but no preselected value.
    *
    * @param context the austin context.
    * @param controlName the control name for the drop down menu.
    * @see austin.context.AustinContext
    */
    public final static SelectInputCtrl newDropDown(AustinContext context, String controlName) {
        // A null selection means the control keeps whatever default SelectInputCtrl gives it.
        return newDropDown(context, controlName, null);
    }

    /**
    * Creates a drop down menu given an austin context, a control name
    * and a preselected value.
    *
    * @param context the austin context.
    * @param controlName the control name for the drop down menu.
    * @param selectedValue the selected database name.
    * @see austin.context.AustinContext
    */
    public final static SelectInputCtrl newDropDown(AustinContext context, String controlName, String selectedValue) {
        // Labels and db names are both taken in array order, so each shown label pairs with the db
        // name at the same position.
        SelectInputCtrl control = new SelectInputCtrl(context, controlName, getStrValues(context), getDbNames());
        if (selectedValue != null) {
            // The preselected value is matched against the db names passed in, not the localized
            // labels.
            control.setValue(selectedValue);
        }
        return control;
    }

    /**
    * Returns an array of potential values.
    */
    public final static AlertEnum[] getEnums() {
        return enums;
    }

    /**
    * Returns an array of strings that represent the
    * enum's DB names.
    */
    public final static String[] getDbNames() {
        return dbNames;
    }

    /**
    * Returns an array of ints corresponding to the
    * possible values.
    */
    public final static int[] getIntValues() {
        return intValues;
    }

    /**
    * Returns the enum type given its db name.
    */
    public final static AlertEnum getEnumFromDbName(String dbName) {
        // Returns null for an unknown or null db name; the match is exact and case sensitive, so
        // "e" finds nothing.
        return (AlertEnum) dbNameToEnum.get(dbName);
    }

    /**
    * Returns the enum type given its int value.
    */
    public final static AlertEnum getEnumFromIntValue(int value) {
        // Returns null for any value other than 0 or 1.
        return (AlertEnum) intValueToEnum.get(""+value);
    }

    /**
    * Returns an array of strings for all possible enum's in locale.
    */
    public final static String[] getStrValues(AustinContext context) {
        String[] ret = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            // Each label is looked up afresh in the context, so the result follows that context's
            // locale.
            ret[i] = context.getMessage(strIndices[i],null);
        }
        return ret;
    }

    /**
    * Returns the enum type given its locale based string. This requires
    * looking up the resource bundle.
    *
    * @throws AustinException if could not find the provided string.
    */
    public final static AlertEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // Compares against labels in the current locale, so a label from another locale is not
            // found; the first match in array order wins.
            if (context.getMessage(strIndices[i],null).equals(strValue)) {
                return enums[i];
            }
        }
        // The unmatched string is passed as the message argument.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strValue}));
    }

    /* ###################### private implementation ###################### */

    private AlertEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

}
