/*
 * Defines two link kinds as SpecLinkTypeEnum instances built once in the static block from
 * parallel arrays of stored names, message indices and int values. Lookups by stored name or int
 * value use maps filled in that block and return null on a miss. Labels come from the caller's
 * context on each call, and lookup by label throws when no label matches. newDropDown pairs the
 * labels with the stored names.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SpecLinkTypeEnum extends austin.enum_.Enum {
    /**
     * Index 0 and 1 here must line up with strIndices, intValues and the constants below.
     */
    public final static String[] dbNames = {
        "MASTER", "LINK"};
    public final static int[] strIndices = {
        ResourceList.SPECLINKTYPEENUM_ENUM_STR_MASTER,
        ResourceList.SPECLINKTYPEENUM_ENUM_STR_LINK};
    public final static int[] intValues = {
        0, 1};
    public final static int MASTER = 0;
    public final static int LINK = 1;
    public final static SpecLinkTypeEnum MASTER_ENUM;
    public final static SpecLinkTypeEnum LINK_ENUM;
    private final static SpecLinkTypeEnum[] enums;
    private static Map dbNameToEnum, intValueToEnum;
    /**
     * Private, so only the two static-block instances exist.
     */
    private SpecLinkTypeEnum(
        String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }
    public final static SelectInputCtrl newDropDown(
        AustinContext context, String name) {
        return newDropDown(context, name, null);
    }
    public final static SelectInputCtrl newDropDown(
        AustinContext context, String name, String value) {
        SelectInputCtrl ctrl= new SelectInputCtrl(
            context, name, getStrValues(context), getDbNames());
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }
    public final static SpecLinkTypeEnum[] getEnums() {
        return enums;
    }
    public final static String[] getDbNames() {
        return dbNames;
    }
    public final static int[] getIntValues() {
        return intValues;
    }
    public final static SpecLinkTypeEnum getEnumFromDbName(String name) {
        return (SpecLinkTypeEnum)dbNameToEnum.get(name);
    }
    public final static SpecLinkTypeEnum getEnumFromIntValue(int value) {
        // 1 becomes key "1" and returns LINK_ENUM, and any value other than 0 or 1 returns null.
        return (SpecLinkTypeEnum)intValueToEnum.get(value + "");
    }
    public final static String[] getStrValues(AustinContext context) {
        // Returns a fresh array per call, with label i belonging to stored name i.
        String[] strValues= new String[strIndices.length];
        for (int i= 0; i < strIndices.length; i++) {
            strValues[i] = context.getMessage(
                strIndices[i], null);
        }
        return strValues;
    }
    public final static SpecLinkTypeEnum getEnumFromStrValue(
        AustinContext context, String value) throws AustinException {
        // Labels are fetched again for each index, so the match follows the context's current
        // messages. A null value matches none and ends in the exception.
        for (int i= 0; i < strIndices.length; i++) {
            if (context.getMessage(strIndices[i], null).equals(value)) {
                return enums[i];
            }
        }
        throw new AustinException(
            context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {value}));
    }
    static {
        // Must come after the array initializers it reads.
        enums = new SpecLinkTypeEnum[] {
            new SpecLinkTypeEnum(
                dbNames[MASTER],
                strIndices[MASTER],
                intValues[MASTER]),
            new SpecLinkTypeEnum(
                dbNames[LINK],
                strIndices[LINK],
                intValues[LINK])};
        MASTER_ENUM = enums[MASTER];
        LINK_ENUM = enums[LINK];
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();
        // The loop length comes from dbNames, so the other arrays must not be shorter.
        for (int i= 0, z= dbNames.length; i < z; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }
}
