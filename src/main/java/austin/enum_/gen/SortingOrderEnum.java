/*
 * Defines three fixed sort-order values as SortingOrderEnum instances, built once in the static
 * block from three parallel arrays indexed by the int constants. Callers get an instance from its
 * stored name, its int value or its display string through three maps filled in that same block.
 * newDropDown builds a drop-down whose labels and option values come from the string and name
 * arrays. Unlike the other enums here, the display strings are fixed literals, so reading them
 * needs no context.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SortingOrderEnum extends NonLocalizedEnum {
    /**
     * Entry i of dbNames, nonLocalizedStrValues and intValues describes the same value, and the
     * int constants below are the shared indices, so all three arrays must keep the same order and
     * length.
     */
    public final static String[] dbNames = {"ASCENDING", "DESCENDING", "UNDEFINED"};
    public final static String[] nonLocalizedStrValues = {"ASCENDING", "DESCENDING", "UNDEFINED"};
    public final static int[] intValues = {0, 1, 2};
    public final static int ASCENDING = 0;
    public final static int DESCENDING = 1;
    public final static int UNDEFINED = 2;
    public final static SortingOrderEnum ASCENDING_ENUM;
    public final static SortingOrderEnum DESCENDING_ENUM;
    public final static SortingOrderEnum UNDEFINED_ENUM;
    private final static SortingOrderEnum[] enums;
    private static Map dbNameToEnum, intValueToEnum, strValueToEnum;
    /**
     * Private, so the three instances built in the static block are the only ones, and every
     * lookup hands back those same objects.
     */
    private SortingOrderEnum(
        String dbName, String strValue, int intValue) {
        super(dbName, strValue, intValue);
    }
    public final static SelectInputCtrl newDropDown(
        AustinContext context, String name) {
        return newDropDown(context, name, null);
    }
    public final static SelectInputCtrl newDropDown(
        AustinContext context, String name, String value) {
        // Labels and option values are passed as parallel arrays, so label i is paired with stored
        // name i.
        SelectInputCtrl ctrl= new SelectInputCtrl(
            context, name, getStrValues(), getDbNames());
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }
    public final static SortingOrderEnum[] getEnums() {
        return enums;
    }
    public final static String[] getDbNames() {
        return dbNames;
    }
    public final static int[] getIntValues() {
        return intValues;
    }
    public final static SortingOrderEnum getEnumFromDbName(String name) {
        return (SortingOrderEnum)dbNameToEnum.get(name);
    }
    public final static SortingOrderEnum getEnumFromIntValue(int value) {
        // The int is turned into a string key: 1 becomes "1" and maps to DESCENDING_ENUM, while a
        // value with no entry, such as 5, yields null.
        return (SortingOrderEnum)intValueToEnum.get(value + "");
    }
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }
    public final static SortingOrderEnum getEnumFromStrValue(String value) {
        // Matches the fixed strings exactly, so "ascending" does not match; an unknown or null
        // value returns null instead of throwing.
        return (SortingOrderEnum)strValueToEnum.get(value);
    }
    static {
        // Runs after the array initializers above, which it reads, so those declarations must stay
        // before this block.
        enums = new SortingOrderEnum[] {
            new SortingOrderEnum(
                dbNames[ASCENDING],
                nonLocalizedStrValues[ASCENDING],
                intValues[ASCENDING]),
            new SortingOrderEnum(
                dbNames[DESCENDING],
                nonLocalizedStrValues[DESCENDING],
                intValues[DESCENDING]),
            new SortingOrderEnum(
                dbNames[UNDEFINED],
                nonLocalizedStrValues[UNDEFINED],
                intValues[UNDEFINED])};
        ASCENDING_ENUM = enums[ASCENDING];
        DESCENDING_ENUM = enums[DESCENDING];
        UNDEFINED_ENUM = enums[UNDEFINED];
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();
        // Both maps are keyed by position i, so arrays in mismatched order would pair names with
        // the wrong instance.
        for (int i= 0, z= dbNames.length; i < z; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
        strValueToEnum = new HashMap();
        for (int i= 0, z= dbNames.length; i < z; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
}
