/*
 * Defines a fixed set of 22 basic type values, each built from the same position in three parallel
 * arrays holding a database name, a resource string index and an int value. A static initializer
 * indexes the instances by database name and by int value, so those lookups are single map reads,
 * while lookup by localized text asks the context for every resource string on each call. The
 * drop-down factories pass the localized labels and the database names position by position, so
 * the control shows labels and carries database names. Adding a type means appending to all three
 * arrays, the position constants, the constructor list and the shortcut fields, keeping every
 * position aligned.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of basic types, each with a database name,
 * a resource string index and an int value.
 */
public final class BasicTypeEnum extends austin.enum_.Enum {

    /**
     * Position i here belongs with strIndices[i], intValues[i] and enums[i]. Names must stay
     * distinct, because a repeated name would make the later instance overwrite the earlier one in
     * dbNameToEnum.
     */
    public static final String[] dbNames = {
        "BINARY",
        "CATEGORY",
        "CURRENCY",
        "DATE",
        "FLAG",
        "GROUPING",
        "IMAGE",
        "IMAGE_URL",
        "INTEGER",
        "LOOKUP_TABLE",
        "NUMBER",
        "NUMBER_ENUMERATION",
        "PASSWORD",
        "PERIOD",
        "RELATIONSHIP",
        "SEQUENCE",
        "STRING",
        "STRING_ENUMERATION",
        "THUMBNAIL_IMAGE",
        "THUMBNAIL_IMAGE_URL",
        "URL",
        "LONG_TEXT"
    };

    /**
     * Order must match dbNames, since getStrValues and newDropDown pair each label with the
     * database name at the same position.
     */
    public static final int[] strIndices = {
        ResourceList.BASICTYPEENUM_ENUM_STR_BINARY,
        ResourceList.BASICTYPEENUM_ENUM_STR_CATEGORY,
        ResourceList.BASICTYPEENUM_ENUM_STR_CURRENCY,
        ResourceList.BASICTYPEENUM_ENUM_STR_DATE,
        ResourceList.BASICTYPEENUM_ENUM_STR_FLAG,
        ResourceList.BASICTYPEENUM_ENUM_STR_GROUPING,
        ResourceList.BASICTYPEENUM_ENUM_STR_IMAGE,
        ResourceList.BASICTYPEENUM_ENUM_STR_IMAGE_URL,
        ResourceList.BASICTYPEENUM_ENUM_STR_INTEGER,
        ResourceList.BASICTYPEENUM_ENUM_STR_LOOKUP_TABLE,
        ResourceList.BASICTYPEENUM_ENUM_STR_NUMBER,
        ResourceList.BASICTYPEENUM_ENUM_STR_NUMBER_ENUMERATION,
        ResourceList.BASICTYPEENUM_ENUM_STR_PASSWORD,
        ResourceList.BASICTYPEENUM_ENUM_STR_PERIOD,
        ResourceList.BASICTYPEENUM_ENUM_STR_RELATIONSHIP,
        ResourceList.BASICTYPEENUM_ENUM_STR_SEQUENCE,
        ResourceList.BASICTYPEENUM_ENUM_STR_STRING,
        ResourceList.BASICTYPEENUM_ENUM_STR_STRING_ENUMERATION,
        ResourceList.BASICTYPEENUM_ENUM_STR_THUMBNAIL_IMAGE,
        ResourceList.BASICTYPEENUM_ENUM_STR_THUMBNAIL_IMAGE_URL,
        ResourceList.BASICTYPEENUM_ENUM_STR_URL,
        ResourceList.BASICTYPEENUM_ENUM_STR_LONG_TEXT
    };

    /**
     * Each value here equals its position, so getEnumFromIntValue(5) and enums[5] both give
     * GROUPING; lookup by value still goes through intValueToEnum rather than by indexing.
     */
    public static final int[] intValues = {
        0,
        1,
        2,
        3,
        4,
        5,
        6,
        7,
        8,
        9,
        10,
        11,
        12,
        13,
        14,
        15,
        16,
        17,
        18,
        19,
        20,
        21
    };

    /**
     * These constants are positions into the parallel arrays; for example DATE = 3 selects "DATE",
     * its resource index and the int value 3.
     */
    public static final int BINARY  = 0;
    public static final int CATEGORY  = 1;
    public static final int CURRENCY  = 2;
    public static final int DATE  = 3;
    public static final int FLAG  = 4;
    public static final int GROUPING  = 5;
    public static final int IMAGE  = 6;
    public static final int IMAGE_URL  = 7;
    public static final int INTEGER  = 8;
    public static final int LOOKUP_TABLE  = 9;
    public static final int NUMBER  = 10;
    public static final int NUMBER_ENUMERATION  = 11;
    public static final int PASSWORD  = 12;
    public static final int PERIOD  = 13;
    public static final int RELATIONSHIP  = 14;
    public static final int SEQUENCE  = 15;
    public static final int STRING  = 16;
    public static final int STRING_ENUMERATION  = 17;
    public static final int THUMBNAIL_IMAGE  = 18;
    public static final int THUMBNAIL_IMAGE_URL  = 19;
    public static final int URL  = 20;
    public static final int LONG_TEXT  = 21;

    /**
     * Declared after the three arrays so they are already filled when each constructor call reads
     * them, and before the static block, which needs this array to build its maps.
     */
    private static final BasicTypeEnum[] enums = {
        new BasicTypeEnum(dbNames[BINARY],strIndices[BINARY],intValues[BINARY]),
        new BasicTypeEnum(dbNames[CATEGORY],strIndices[CATEGORY],intValues[CATEGORY]),
        new BasicTypeEnum(dbNames[CURRENCY],strIndices[CURRENCY],intValues[CURRENCY]),
        new BasicTypeEnum(dbNames[DATE],strIndices[DATE],intValues[DATE]),
        new BasicTypeEnum(dbNames[FLAG],strIndices[FLAG],intValues[FLAG]),
        new BasicTypeEnum(dbNames[GROUPING],strIndices[GROUPING],intValues[GROUPING]),
        new BasicTypeEnum(dbNames[IMAGE],strIndices[IMAGE],intValues[IMAGE]),
        new BasicTypeEnum(dbNames[IMAGE_URL],strIndices[IMAGE_URL],intValues[IMAGE_URL]),
        new BasicTypeEnum(dbNames[INTEGER],strIndices[INTEGER],intValues[INTEGER]),
        new BasicTypeEnum(dbNames[LOOKUP_TABLE],strIndices[LOOKUP_TABLE],intValues[LOOKUP_TABLE]),
        new BasicTypeEnum(dbNames[NUMBER],strIndices[NUMBER],intValues[NUMBER]),
        new BasicTypeEnum(dbNames[NUMBER_ENUMERATION],strIndices[NUMBER_ENUMERATION],intValues[NUMBER_ENUMERATION]),
        new BasicTypeEnum(dbNames[PASSWORD],strIndices[PASSWORD],intValues[PASSWORD]),
        new BasicTypeEnum(dbNames[PERIOD],strIndices[PERIOD],intValues[PERIOD]),
        new BasicTypeEnum(dbNames[RELATIONSHIP],strIndices[RELATIONSHIP],intValues[RELATIONSHIP]),
        new BasicTypeEnum(dbNames[SEQUENCE],strIndices[SEQUENCE],intValues[SEQUENCE]),
        new BasicTypeEnum(dbNames[STRING],strIndices[STRING],intValues[STRING]),
        new BasicTypeEnum(dbNames[STRING_ENUMERATION],strIndices[STRING_ENUMERATION],intValues[STRING_ENUMERATION]),
        new BasicTypeEnum(dbNames[THUMBNAIL_IMAGE],strIndices[THUMBNAIL_IMAGE],intValues[THUMBNAIL_IMAGE]),
        new BasicTypeEnum(dbNames[THUMBNAIL_IMAGE_URL],strIndices[THUMBNAIL_IMAGE_URL],intValues[THUMBNAIL_IMAGE_URL]),
        new BasicTypeEnum(dbNames[URL],strIndices[URL],intValues[URL]),
        new BasicTypeEnum(dbNames[LONG_TEXT],strIndices[LONG_TEXT],intValues[LONG_TEXT])
    };


    /**
     * Each shortcut refers to the same instance held in enums, so comparing a lookup result
     * against it with == works.
     */
    public static final BasicTypeEnum BINARY_ENUM      = enums[BINARY];
    public static final BasicTypeEnum CATEGORY_ENUM      = enums[CATEGORY];
    public static final BasicTypeEnum CURRENCY_ENUM      = enums[CURRENCY];
    public static final BasicTypeEnum DATE_ENUM      = enums[DATE];
    public static final BasicTypeEnum FLAG_ENUM      = enums[FLAG];
    public static final BasicTypeEnum GROUPING_ENUM      = enums[GROUPING];
    public static final BasicTypeEnum IMAGE_ENUM      = enums[IMAGE];
    public static final BasicTypeEnum IMAGE_URL_ENUM      = enums[IMAGE_URL];
    public static final BasicTypeEnum INTEGER_ENUM      = enums[INTEGER];
    public static final BasicTypeEnum LOOKUP_TABLE_ENUM      = enums[LOOKUP_TABLE];
    public static final BasicTypeEnum NUMBER_ENUM      = enums[NUMBER];
    public static final BasicTypeEnum NUMBER_ENUMERATION_ENUM      = enums[NUMBER_ENUMERATION];
    public static final BasicTypeEnum PASSWORD_ENUM      = enums[PASSWORD];
    public static final BasicTypeEnum PERIOD_ENUM      = enums[PERIOD];
    public static final BasicTypeEnum RELATIONSHIP_ENUM      = enums[RELATIONSHIP];
    public static final BasicTypeEnum SEQUENCE_ENUM      = enums[SEQUENCE];
    public static final BasicTypeEnum STRING_ENUM      = enums[STRING];
    public static final BasicTypeEnum STRING_ENUMERATION_ENUM      = enums[STRING_ENUMERATION];
    public static final BasicTypeEnum THUMBNAIL_IMAGE_ENUM      = enums[THUMBNAIL_IMAGE];
    public static final BasicTypeEnum THUMBNAIL_IMAGE_URL_ENUM      = enums[THUMBNAIL_IMAGE_URL];
    public static final BasicTypeEnum URL_ENUM      = enums[URL];
    public static final BasicTypeEnum LONG_TEXT_ENUM      = enums[LONG_TEXT];

    /**
     * Filled once in the static block; the value map keys are decimal strings rather than ints.
     */
    private static Map dbNameToEnum;
    private static Map intValueToEnum;

     static {
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();
        // The bound is dbNames.length, so the other two arrays and enums must be at least as long.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The key is the value as text, for example 14 becomes "14"; getEnumFromIntValue
            // builds its key the same way so the two match.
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
        // Passing null means the three-argument overload skips setValue and leaves no
        // preselection.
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
        // Labels are fetched from the context on every call, so each new control reflects the
        // context's current messages; label i is shown for the value dbNames[i].
        SelectInputCtrl control = new SelectInputCtrl(context, controlName, getStrValues(context), getDbNames());
        // A non-null value is handed to setValue as given, without checking that it is one of the
        // database names.
        if (selectedValue != null) {
            control.setValue(selectedValue);
        }
        return control;
    }

    /**
    * Returns an array of potential values.
    */
    public final static BasicTypeEnum[] getEnums() {
        // Returns the internal array itself, so callers see the instances in position order.
        return enums;
    }

    /**
    * Returns an array of strings that represent the
    * enum's DB names.
    */
    public final static String[] getDbNames() {
        // Returns the same public array that newDropDown passes as the control's values.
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
    public final static BasicTypeEnum getEnumFromDbName(String dbName) {
        // Matching is exact and case-sensitive: "date" or an unknown name yields null rather than
        // an exception.
        return (BasicTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
    * Returns the enum type given its int value.
    */
    public final static BasicTypeEnum getEnumFromIntValue(int value) {
        // For example 21 becomes "21" and maps to LONG_TEXT; a value outside 0 to 21 returns null.
        return (BasicTypeEnum) intValueToEnum.get(""+value);
    }

    /**
    * Returns an array of strings for all possible enum's in locale.
    */
    public final static String[] getStrValues(AustinContext context) {
        // The result has one label per type, in the same order as dbNames.
        String[] ret = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            // Passes null as the message arguments, so each label is the plain resource text.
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
    public final static BasicTypeEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {
        // A linear scan that resolves every label again; if two resources produce the same text,
        // the earlier position wins. A null strValue never matches and ends in the exception
        // below.
        for (int i = 0; i < strIndices.length; i++) {
            if (context.getMessage(strIndices[i],null).equals(strValue)) {
                return enums[i];
            }
        }
        // Unlike the name and int lookups, a miss here throws, with a localized message that
        // includes the text that was searched for.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strValue}));
    }

    /* ###################### private implementation ###################### */

    private BasicTypeEnum(String dbName, int strIndex, int intValue) {
        // Only the static enums array calls this constructor, so the instances built there are the
        // only ones.
        super(dbName, strIndex, intValue);
    }

}
