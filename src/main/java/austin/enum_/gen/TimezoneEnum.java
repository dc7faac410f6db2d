/*
 * Defines twenty-four shared instances whose stored names are the signed numeric strings "-11"
 * through "12". Each name is paired by array position with a message-resource index and an integer
 * value from 0 to 23. The integer value is the position, not the signed number, so a stored name
 * always equals its integer value minus 11. The static block builds the instances, publishes them
 * through the named fields, and fills hash maps for reverse lookup by stored name or integer.
 * Label lookups and the drop-down factory read localized messages through the supplied context on
 * each call.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * TimezoneEnum
 */

public final class TimezoneEnum extends austin.enum_.Enum {
    /**
     * dbNames
     */
    public static final String[] dbNames = new String[] {
    "-11",
    "-10",
    "-9",
    "-8",
    "-7",
    "-6",
    "-5",
    "-4",
    "-3",
    "-2",
    "-1",
    "0",
    "1",
    "2",
    "3",
    "4",
    "5",
    "6",
    "7",
    "8",
    "9",
    "10",
    "11",
    "12"
    };

    /**
     * strIndices
     */
    public static final int[] strIndices = new int[] {
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M11,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M10,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M9,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M8,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M7,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M6,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M5,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M4,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M3,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M2,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M1,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_UTC,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P1,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P2,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P3,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P4,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P5,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P6,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P7,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P8,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P9,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P10,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P11,
    austin.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P12
    };

    /**
     * intValues
     */
    public static final int[] intValues = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23 };

    /**
     * enum array
     */
    private static final TimezoneEnum[] enums;

    /**
     * keys
     */
    public static final int M11     = 0;
    /**
     * Keys equal positions and integer values, while the stored name at each position is that key
     * minus 11. For example, UTC is 11 with stored name "0", and P12 is 23 with stored name "12".
     * Code converting between keys and stored names must not treat them as the same number.
     */
    public static final int M10     = 1;
    public static final int M9      = 2;
    public static final int M8      = 3;
    public static final int M7      = 4;
    public static final int M6      = 5;
    public static final int M5      = 6;
    public static final int M4      = 7;
    public static final int M3      = 8;
    public static final int M2      = 9;
    public static final int M1      = 10;
    public static final int UTC     = 11;
    public static final int P1      = 12;
    public static final int P2      = 13;
    public static final int P3      = 14;
    public static final int P4      = 15;
    public static final int P5      = 16;
    public static final int P6      = 17;
    public static final int P7      = 18;
    public static final int P8      = 19;
    public static final int P9      = 20;
    public static final int P10     = 21;
    public static final int P11     = 22;
    public static final int P12     = 23;

    /**
     * newDropDown method
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
        // Passing null makes the three-argument overload skip preselection, so no value is set on
        // the control.
        return newDropDown(context, name, null);
    }

    /**
     * newDropDown method
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value) {
        // Option labels come from the context's messages and option values from dbNames, so the
        // control's values are the signed strings such as "-3", not the integers 0 to 23.
        SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
        // Preselection happens only for a non-null value, which is handed to the control
        // unchanged.
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

    /**
     * getEnums method
     */
    public static final TimezoneEnum[] getEnums() {
        // Returns the array instance built in the static block, not a copy, ordered from the "-11"
        // entry to the "12" entry.
        return enums;
    }

    /**
     * getDbNames method
     */
    public static final String[] getDbNames() {
        // Same array object as the public dbNames field.
        return dbNames;
    }

    /**
     * getIntValues method
     */
    public static final int[] getIntValues() {
        // Same array object as the public field; each entry equals its own position.
        return intValues;
    }

    /**
     * getEnumFromDbName method
     */
    private static Map dbNameToEnum;

    /**
     * Keys are the exact strings in dbNames, so "-1" and "1" match, while forms such as "+1" or
     * "01" return null, as do unknown names and null.
     */
    public static final TimezoneEnum getEnumFromDbName(String dbName) {
        return (TimezoneEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue method
     */
    private static Map intValueToEnum;

    /**
     * The map is keyed by position, not by the signed number. getEnumFromIntValue(0) returns
     * M11_ENUM, whose stored name is "-11"; the "0" entry is reached through
     * getEnumFromIntValue(11) or getEnumFromDbName("0"). Negative arguments such as -5 return null
     * because no key "-5" exists in this map.
     */
    public static final TimezoneEnum getEnumFromIntValue(int intValue) {
        return (TimezoneEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * getStrValues method
     */
    public static final String[] getStrValues(AustinContext context) {
        // Builds a fresh array on each call, holding one localized label per entry in key order.
        String[] strValues = new String[strIndices.length];

        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = context.getMessage(strIndices[i], null);
        }

        return strValues;
    }

    /**
     * getEnumFromStrValue method
     */
    public static final TimezoneEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // Compares each localized label with strValue in order, so the first match wins if two
            // labels are equal, and a null strValue never matches.
            if (context.getMessage(strIndices[i], null).equals(strValue)) return enums[i];
        }

        // When nothing matches, the error text is itself built from a resource, with strValue as
        // its single argument.
        throw new austin.error.AustinException(context.getMessage(austin.locale.ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue }));
    }

    /**
     * private constructor
     */
    private TimezoneEnum(String dbName, int strIndex, int intValue) {
        // Being private, this constructor lets the static block create the only instances, passing
        // the three values to the superclass constructor.
        super(dbName, strIndex, intValue);
    }

    /**
     * static initialization
     */
    static {
        // Static initializers run in textual order, so dbNames, strIndices and intValues are
        // already filled here, and entry i is built from position i of each array.
        enums = new TimezoneEnum[] {
            new TimezoneEnum(dbNames[0], strIndices[0], intValues[0]),
            new TimezoneEnum(dbNames[1], strIndices[1], intValues[1]),
            new TimezoneEnum(dbNames[2], strIndices[2], intValues[2]),
            new TimezoneEnum(dbNames[3], strIndices[3], intValues[3]),
            new TimezoneEnum(dbNames[4], strIndices[4], intValues[4]),
            new TimezoneEnum(dbNames[5], strIndices[5], intValues[5]),
            new TimezoneEnum(dbNames[6], strIndices[6], intValues[6]),
            new TimezoneEnum(dbNames[7], strIndices[7], intValues[7]),
            new TimezoneEnum(dbNames[8], strIndices[8], intValues[8]),
            new TimezoneEnum(dbNames[9], strIndices[9], intValues[9]),
            new TimezoneEnum(dbNames[10], strIndices[10], intValues[10]),
            new TimezoneEnum(dbNames[11], strIndices[11], intValues[11]),
            new TimezoneEnum(dbNames[12], strIndices[12], intValues[12]),
            new TimezoneEnum(dbNames[13], strIndices[13], intValues[13]),
            new TimezoneEnum(dbNames[14], strIndices[14], intValues[14]),
            new TimezoneEnum(dbNames[15], strIndices[15], intValues[15]),
            new TimezoneEnum(dbNames[16], strIndices[16], intValues[16]),
            new TimezoneEnum(dbNames[17], strIndices[17], intValues[17]),
            new TimezoneEnum(dbNames[18], strIndices[18], intValues[18]),
            new TimezoneEnum(dbNames[19], strIndices[19], intValues[19]),
            new TimezoneEnum(dbNames[20], strIndices[20], intValues[20]),
            new TimezoneEnum(dbNames[21], strIndices[21], intValues[21]),
            new TimezoneEnum(dbNames[22], strIndices[22], intValues[22]),
            new TimezoneEnum(dbNames[23], strIndices[23], intValues[23])
        };
        // The named instance fields are blank finals declared below; Java allows assigning them
        // here, and each must be assigned exactly once for the class to compile.
        M11_ENUM = enums[0];
        M10_ENUM = enums[1];
        M9_ENUM = enums[2];
        M8_ENUM = enums[3];
        M7_ENUM = enums[4];
        M6_ENUM = enums[5];
        M5_ENUM = enums[6];
        M4_ENUM = enums[7];
        M3_ENUM = enums[8];
        M2_ENUM = enums[9];
        M1_ENUM = enums[10];
        // UTC_ENUM sits at position 11, with stored name "0" and integer value 11.
        UTC_ENUM = enums[11];
        P1_ENUM = enums[12];
        P2_ENUM = enums[13];
        P3_ENUM = enums[14];
        P4_ENUM = enums[15];
        P5_ENUM = enums[16];
        P6_ENUM = enums[17];
        P7_ENUM = enums[18];
        P8_ENUM = enums[19];
        P9_ENUM = enums[20];
        P10_ENUM = enums[21];
        P11_ENUM = enums[22];
        P12_ENUM = enums[23];

        // Raw HashMaps are filled once here and only read afterwards. The integer map is keyed by
        // the decimal string of each position, such as "11" for the "0" entry, matching the
        // conversion in getEnumFromIntValue.
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * enums
     */
    public static final TimezoneEnum M11_ENUM;
    /**
     * Each field is the same object as the enums entry at its key, so == holds between it and any
     * instance returned by the lookup methods.
     */
    public static final TimezoneEnum M10_ENUM;
    public static final TimezoneEnum M9_ENUM;
    public static final TimezoneEnum M8_ENUM;
    public static final TimezoneEnum M7_ENUM;
    public static final TimezoneEnum M6_ENUM;
    public static final TimezoneEnum M5_ENUM;
    public static final TimezoneEnum M4_ENUM;
    public static final TimezoneEnum M3_ENUM;
    public static final TimezoneEnum M2_ENUM;
    public static final TimezoneEnum M1_ENUM;
    public static final TimezoneEnum UTC_ENUM;
    public static final TimezoneEnum P1_ENUM;
    public static final TimezoneEnum P2_ENUM;
    public static final TimezoneEnum P3_ENUM;
    public static final TimezoneEnum P4_ENUM;
    public static final TimezoneEnum P5_ENUM;
    public static final TimezoneEnum P6_ENUM;
    public static final TimezoneEnum P7_ENUM;
    public static final TimezoneEnum P8_ENUM;
    public static final TimezoneEnum P9_ENUM;
    public static final TimezoneEnum P10_ENUM;
    public static final TimezoneEnum P11_ENUM;
    public static final TimezoneEnum P12_ENUM;
};
