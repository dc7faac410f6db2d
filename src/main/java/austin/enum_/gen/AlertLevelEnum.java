package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of alert levels, each with a database name,
 * a resource string index and an int value.
 */
public final class AlertLevelEnum extends austin.enum_.Enum {

    /**
     * The dbNames, strIndices and intValues arrays are parallel: entry i of each describes the
     * same level, so any change must be made to all three at the same position.
     */
    public static final String[] dbNames = {
        "SYS",
        "INF",
        "WAR",
        "ERR"
    };

    public static final int[] strIndices = {
        ResourceList.ALERTLEVELENUM_ENUM_STR_SYSTEM,
        ResourceList.ALERTLEVELENUM_ENUM_STR_INFORMATION,
        ResourceList.ALERTLEVELENUM_ENUM_STR_WARNING,
        ResourceList.ALERTLEVELENUM_ENUM_STR_ERROR
    };

    /**
     * The int values equal the array positions (0 to 3), but getEnumFromIntValue resolves through
     * intValueToEnum, not by indexing.
     */
    public static final int[] intValues = {
        0,
        1,
        2,
        3
    };

    /**
     * These constants are array positions used to pick entries from the parallel arrays and from
     * enums.
     */
    public static final int SYSTEM  = 0;
    public static final int INFORMATION  = 1;
    public static final int WARNING  = 2;
    public static final int ERROR  = 3;

    /**
     * Static fields initialise in textual order, so this must stay after the three arrays it
     * reads.
     */
    private static final AlertLevelEnum[] enums = {
        new AlertLevelEnum(dbNames[SYSTEM],strIndices[SYSTEM],intValues[SYSTEM]),
        new AlertLevelEnum(dbNames[INFORMATION],strIndices[INFORMATION],intValues[INFORMATION]),
        new AlertLevelEnum(dbNames[WARNING],strIndices[WARNING],intValues[WARNING]),
        new AlertLevelEnum(dbNames[ERROR],strIndices[ERROR],intValues[ERROR])
    };


    /**
     * These read enums and therefore must follow its declaration.
     */
    public static final AlertLevelEnum SYSTEM_ENUM      = enums[SYSTEM];
    public static final AlertLevelEnum INFORMATION_ENUM      = enums[INFORMATION];
    public static final AlertLevelEnum WARNING_ENUM      = enums[WARNING];
    public static final AlertLevelEnum ERROR_ENUM      = enums[ERROR];

    private static Map dbNameToEnum;
    private static Map intValueToEnum;

     static {
        // Built once at class load, after enums is filled; one entry per level.
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int is turned into a string key, for example 3 becomes "3"; getEnumFromIntValue
            // uses the same form.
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
        // Passing null skips setting a value, leaving the control's own default.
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
        // Labels and db names are passed in the same array order, so label i shows for db name i,
        // for example the WARNING label with "WAR".
        SelectInputCtrl control = new SelectInputCtrl(context, controlName, getStrValues(context), getDbNames());
        if (selectedValue != null) {
            // selectedValue must be a db name such as "ERR", not a localized label.
            control.setValue(selectedValue);
        }
        return control;
    }

    /**
    * Returns an array of potential values.
    */
    public final static AlertLevelEnum[] getEnums() {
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
    public final static AlertLevelEnum getEnumFromDbName(String dbName) {
        // Exact, case-sensitive match; an unknown or null name gives null.
        return (AlertLevelEnum) dbNameToEnum.get(dbName);
    }

    /**
    * Returns the enum type given its int value.
    */
    public final static AlertLevelEnum getEnumFromIntValue(int value) {
        // Any value outside 0 to 3 gives null.
        return (AlertLevelEnum) intValueToEnum.get(""+value);
    }

    /**
    * Returns an array of strings for all possible enum's in locale.
    */
    public final static String[] getStrValues(AustinContext context) {
        String[] ret = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            // Labels come from the given context, so they follow its locale on every call.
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
    public final static AlertLevelEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // Only labels in the context's current locale match; the scan stops at the first equal
            // label.
            if (context.getMessage(strIndices[i],null).equals(strValue)) {
                return enums[i];
            }
        }
        // The message takes the unmatched string as its single argument.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strValue}));
    }

    /* ###################### private implementation ###################### */

    private AlertLevelEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

}
