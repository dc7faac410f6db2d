/*
 * Defines twelve fixed attribute kinds as SpecAttributeEnum instances, built once in the static
 * block from parallel arrays of stored names, message indices and int values, all indexed by the
 * int constants. The display text for each kind is not stored. getStrValues and
 * getEnumFromStrValue resolve it through the caller's context on every call, so both need a
 * context and reflect whatever it returns at that moment. Lookups by stored name or int value go
 * through two maps filled in the static block and return null on a miss, while lookup by display
 * text scans the labels and throws when nothing matches. newDropDown ties the two sides together
 * by pairing resolved labels with stored names.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SpecAttributeEnum extends austin.enum_.Enum {
    /**
     * Position in this array must match strIndices, intValues and the int constants below, since
     * the static block and both lookup maps rely on that alignment.
     */
    public final static String[] dbNames = {
        "DELIMITER", "IGNORE_HEADER",
        "FILE_TYPE", "LINK_TYPE",
        "LINKED_ATTRIBUTE_ID", "MASTER_SPEC_ID",
        "PRIMARY_KEY", "TYPE",
        "CHARSET", "LOCALIZED",
        "LOCALE_IDENTIFIER", "DEFAULT_LOCALE"};
    /**
     * These are message keys, not text; each is turned into a label by context.getMessage at call
     * time.
     */
    public final static int[] strIndices = {
        ResourceList.SPECATTRIBUTEENUM_ENUM_STR_DELIMITER,
        ResourceList.SPECATTRIBUTEENUM_ENUM_STR_IGNORE_HEADER,
        ResourceList.SPECATTRIBUTEENUM_ENUM_STR_FILE_TYPE,
        ResourceList.SPECATTRIBUTEENUM_ENUM_STR_LINK_TYPE,
        ResourceList.SPECATTRIBUTEENUM_ENUM_STR_LINKED_ATTRIBUTE_ID,
        ResourceList.SPECATTRIBUTEENUM_ENUM_STR_MASTER_SPEC_ID,
        ResourceList.SPECATTRIBUTEENUM_ENUM_STR_PRIMARY_KEY,
        ResourceList.SPECATTRIBUTEENUM_ENUM_STR_TYPE,
        ResourceList.SPECATTRIBUTEENUM_ENUM_STR_CHARSET,
        ResourceList.SPECATTRIBUTEENUM_ENUM_STR_LOCALIZED,
        ResourceList.SPECATTRIBUTEENUM_ENUM_STR_LOCALE_IDENTIFIER,
        ResourceList.SPECATTRIBUTEENUM_ENUM_STR_DEFAULT_LOCALE};
    /**
     * Each int value here equals its index, but getEnumFromIntValue reads intValueToEnum, which is
     * keyed by these values rather than by position.
     */
    public final static int[] intValues = {
        0, 1,
        2, 3,
        4, 5,
        6, 7,
        8, 9,
        10, 11};
    public final static int DELIMITER = 0;
    public final static int IGNORE_HEADER = 1;
    public final static int FILE_TYPE = 2;
    public final static int LINK_TYPE = 3;
    public final static int LINKED_ATTRIBUTE_ID = 4;
    public final static int MASTER_SPEC_ID = 5;
    public final static int PRIMARY_KEY = 6;
    public final static int TYPE = 7;
    public final static int CHARSET = 8;
    public final static int LOCALIZED = 9;
    public final static int LOCALE_IDENTIFIER = 10;
    public final static int DEFAULT_LOCALE = 11;
    public final static SpecAttributeEnum DELIMITER_ENUM;
    public final static SpecAttributeEnum IGNORE_HEADER_ENUM;
    public final static SpecAttributeEnum FILE_TYPE_ENUM;
    public final static SpecAttributeEnum LINK_TYPE_ENUM;
    public final static SpecAttributeEnum LINKED_ATTRIBUTE_ID_ENUM;
    public final static SpecAttributeEnum MASTER_SPEC_ID_ENUM;
    public final static SpecAttributeEnum PRIMARY_KEY_ENUM;
    public final static SpecAttributeEnum TYPE_ENUM;
    public final static SpecAttributeEnum CHARSET_ENUM;
    public final static SpecAttributeEnum LOCALIZED_ENUM;
    public final static SpecAttributeEnum LOCALE_IDENTIFIER_ENUM;
    public final static SpecAttributeEnum DEFAULT_LOCALE_ENUM;
    private final static SpecAttributeEnum[] enums;
    /**
     * Both maps use string keys, and int values are stored as their decimal text.
     */
    private static Map dbNameToEnum, intValueToEnum;
    /**
     * Private, so the twelve instances built in the static block are the only ones.
     */
    private SpecAttributeEnum(
        String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }
    public final static SelectInputCtrl newDropDown(
        AustinContext context, String name) {
        return newDropDown(context, name, null);
    }
    public final static SelectInputCtrl newDropDown(
        AustinContext context, String name, String value) {
        // Labels are resolved once per call, and label i is paired with stored name i.
        SelectInputCtrl ctrl= new SelectInputCtrl(
            context, name, getStrValues(context), getDbNames());
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }
    public final static SpecAttributeEnum[] getEnums() {
        return enums;
    }
    public final static String[] getDbNames() {
        return dbNames;
    }
    public final static int[] getIntValues() {
        return intValues;
    }
    public final static SpecAttributeEnum getEnumFromDbName(String name) {
        return (SpecAttributeEnum)dbNameToEnum.get(name);
    }
    public final static SpecAttributeEnum getEnumFromIntValue(int value) {
        // For example, 7 becomes key "7" and returns TYPE_ENUM, while an int outside 0 to 11
        // returns null.
        return (SpecAttributeEnum)intValueToEnum.get(value + "");
    }
    /**
     * Builds a fresh array on each call, in the same order as dbNames, by asking the context for
     * each message with no arguments.
     */
    public final static String[] getStrValues(AustinContext context) {
        String[] strValues= new String[strIndices.length];
        for (int i= 0; i < strIndices.length; i++) {
            strValues[i] = context.getMessage(
                strIndices[i], null);
        }
        return strValues;
    }
    /**
     * Linear scan that resolves every label again on each call. With duplicate labels the lowest
     * index wins, and a null or unmatched value ends in an AustinException whose message is built
     * from the value.
     */
    public final static SpecAttributeEnum getEnumFromStrValue(
        AustinContext context, String value) throws AustinException {
        for (int i= 0; i < strIndices.length; i++) {
            if (context.getMessage(strIndices[i], null).equals(value)) {
                return enums[i];
            }
        }
        throw new AustinException(
            context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {value}));
    }
    static {
        // Must follow the array initializers, since it indexes dbNames, strIndices and intValues.
        // The named constants below are then set from this array, so each one points at the
        // instance at its index.
        enums = new SpecAttributeEnum[] {
            new SpecAttributeEnum(
                dbNames[DELIMITER],
                strIndices[DELIMITER],
                intValues[DELIMITER]),
            new SpecAttributeEnum(
                dbNames[IGNORE_HEADER],
                strIndices[IGNORE_HEADER],
                intValues[IGNORE_HEADER]),
            new SpecAttributeEnum(
                dbNames[FILE_TYPE],
                strIndices[FILE_TYPE],
                intValues[FILE_TYPE]),
            new SpecAttributeEnum(
                dbNames[LINK_TYPE],
                strIndices[LINK_TYPE],
                intValues[LINK_TYPE]),
            new SpecAttributeEnum(
                dbNames[LINKED_ATTRIBUTE_ID],
                strIndices[LINKED_ATTRIBUTE_ID],
                intValues[LINKED_ATTRIBUTE_ID]),
            new SpecAttributeEnum(
                dbNames[MASTER_SPEC_ID],
                strIndices[MASTER_SPEC_ID],
                intValues[MASTER_SPEC_ID]),
            new SpecAttributeEnum(
                dbNames[PRIMARY_KEY],
                strIndices[PRIMARY_KEY],
                intValues[PRIMARY_KEY]),
            new SpecAttributeEnum(
                dbNames[TYPE],
                strIndices[TYPE],
                intValues[TYPE]),
            new SpecAttributeEnum(
                dbNames[CHARSET],
                strIndices[CHARSET],
                intValues[CHARSET]),
            new SpecAttributeEnum(
                dbNames[LOCALIZED],
                strIndices[LOCALIZED],
                intValues[LOCALIZED]),
            new SpecAttributeEnum(
                dbNames[LOCALE_IDENTIFIER],
                strIndices[LOCALE_IDENTIFIER],
                intValues[LOCALE_IDENTIFIER]),
            new SpecAttributeEnum(
                dbNames[DEFAULT_LOCALE],
                strIndices[DEFAULT_LOCALE],
                intValues[DEFAULT_LOCALE])};
        DELIMITER_ENUM = enums[DELIMITER];
        IGNORE_HEADER_ENUM = enums[IGNORE_HEADER];
        FILE_TYPE_ENUM = enums[FILE_TYPE];
        LINK_TYPE_ENUM = enums[LINK_TYPE];
        LINKED_ATTRIBUTE_ID_ENUM = enums[LINKED_ATTRIBUTE_ID];
        MASTER_SPEC_ID_ENUM = enums[MASTER_SPEC_ID];
        PRIMARY_KEY_ENUM = enums[PRIMARY_KEY];
        TYPE_ENUM = enums[TYPE];
        CHARSET_ENUM = enums[CHARSET];
        LOCALIZED_ENUM = enums[LOCALIZED];
        LOCALE_IDENTIFIER_ENUM = enums[LOCALE_IDENTIFIER];
        DEFAULT_LOCALE_ENUM = enums[DEFAULT_LOCALE];
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();
        // The loop bound comes from dbNames, so intValues and enums must be at least that long.
        for (int i= 0, z= dbNames.length; i < z; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }
}
