/*
 * Defines seven file-type values as SpecFileTypeEnum instances built in the static block from
 * parallel arrays of one-letter stored codes, message indices and int values, all indexed by the
 * int constants. Codes and int values resolve to instances through two maps filled in that block,
 * which give null on a miss. Display labels are never cached: getStrValues and getEnumFromStrValue
 * ask the caller's context for each message on every call. newDropDown pairs those labels with the
 * codes.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SpecFileTypeEnum extends austin.enum_.Enum {
    /**
     * Stored codes are single letters matched exactly: getEnumFromDbName("C") finds index 2 and
     * returns CSV_ENUM, while "c" finds nothing and returns null.
     */
    public final static String[] dbNames = {
        "D", "T",
        "C", "F",
        "X", "E",
        "G"};
    /**
     * Order must match dbNames, so the label at index 2 is the one shown for code "C".
     */
    public final static int[] strIndices = {
        ResourceList.SPECFILETYPEENUM_ENUM_STR_DELIMITED,
        ResourceList.SPECFILETYPEENUM_ENUM_STR_TAB_DELIMITED,
        ResourceList.SPECFILETYPEENUM_ENUM_STR_CSV,
        ResourceList.SPECFILETYPEENUM_ENUM_STR_FIXEDWIDTH,
        ResourceList.SPECFILETYPEENUM_ENUM_STR_XML,
        ResourceList.SPECFILETYPEENUM_ENUM_STR_EXCEL,
        ResourceList.SPECFILETYPEENUM_ENUM_STR_GENERATED_DURING_FEED};
    /**
     * Each value equals its index, and intValueToEnum is keyed by these values as text.
     */
    public final static int[] intValues = {
        0, 1,
        2, 3,
        4, 5,
        6};
    public final static int DELIMITED = 0;
    public final static int TAB_DELIMITED = 1;
    public final static int CSV = 2;
    public final static int FIXEDWIDTH = 3;
    public final static int XML = 4;
    public final static int EXCEL = 5;
    public final static int GENERATED_DURING_FEED = 6;
    public final static SpecFileTypeEnum DELIMITED_ENUM;
    public final static SpecFileTypeEnum TAB_DELIMITED_ENUM;
    public final static SpecFileTypeEnum CSV_ENUM;
    public final static SpecFileTypeEnum FIXEDWIDTH_ENUM;
    public final static SpecFileTypeEnum XML_ENUM;
    public final static SpecFileTypeEnum EXCEL_ENUM;
    public final static SpecFileTypeEnum GENERATED_DURING_FEED_ENUM;
    private final static SpecFileTypeEnum[] enums;
    private static Map dbNameToEnum, intValueToEnum;
    /**
     * Private, so the seven instances built below are the only ones.
     */
    private SpecFileTypeEnum(
        String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }
    public final static SelectInputCtrl newDropDown(
        AustinContext context, String name) {
        return newDropDown(context, name, null);
    }
    public final static SelectInputCtrl newDropDown(
        AustinContext context, String name, String value) {
        // Label i is paired with code i.
        SelectInputCtrl ctrl= new SelectInputCtrl(
            context, name, getStrValues(context), getDbNames());
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }
    public final static SpecFileTypeEnum[] getEnums() {
        return enums;
    }
    public final static String[] getDbNames() {
        return dbNames;
    }
    public final static int[] getIntValues() {
        return intValues;
    }
    public final static SpecFileTypeEnum getEnumFromDbName(String name) {
        return (SpecFileTypeEnum)dbNameToEnum.get(name);
    }
    public final static SpecFileTypeEnum getEnumFromIntValue(int value) {
        // For example, 6 becomes key "6" and returns GENERATED_DURING_FEED_ENUM, while 7 or a
        // negative value returns null.
        return (SpecFileTypeEnum)intValueToEnum.get(value + "");
    }
    /**
     * Returns a fresh array on each call, in dbNames order, with every label fetched from the
     * context.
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
     * Scans in index order and returns the first label that matches, so identical labels resolve
     * to the lower index. With no match it throws an AustinException whose message is built from
     * the value.
     */
    public final static SpecFileTypeEnum getEnumFromStrValue(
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
        // Depends on the array initializers above having run. Each named constant below is then
        // set to the instance at its index.
        enums = new SpecFileTypeEnum[] {
            new SpecFileTypeEnum(
                dbNames[DELIMITED],
                strIndices[DELIMITED],
                intValues[DELIMITED]),
            new SpecFileTypeEnum(
                dbNames[TAB_DELIMITED],
                strIndices[TAB_DELIMITED],
                intValues[TAB_DELIMITED]),
            new SpecFileTypeEnum(
                dbNames[CSV],
                strIndices[CSV],
                intValues[CSV]),
            new SpecFileTypeEnum(
                dbNames[FIXEDWIDTH],
                strIndices[FIXEDWIDTH],
                intValues[FIXEDWIDTH]),
            new SpecFileTypeEnum(
                dbNames[XML],
                strIndices[XML],
                intValues[XML]),
            new SpecFileTypeEnum(
                dbNames[EXCEL],
                strIndices[EXCEL],
                intValues[EXCEL]),
            new SpecFileTypeEnum(
                dbNames[GENERATED_DURING_FEED],
                strIndices[GENERATED_DURING_FEED],
                intValues[GENERATED_DURING_FEED])};
        DELIMITED_ENUM = enums[DELIMITED];
        TAB_DELIMITED_ENUM = enums[TAB_DELIMITED];
        CSV_ENUM = enums[CSV];
        FIXEDWIDTH_ENUM = enums[FIXEDWIDTH];
        XML_ENUM = enums[XML];
        EXCEL_ENUM = enums[EXCEL];
        GENERATED_DURING_FEED_ENUM = enums[GENERATED_DURING_FEED];
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();
        // Both maps are keyed by position i of the arrays, so the arrays must stay aligned.
        for (int i= 0, z= dbNames.length; i < z; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }
}
