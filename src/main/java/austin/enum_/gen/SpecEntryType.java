/*
 * Defines four entry types, source and destination object id and entry name, as SpecEntryType
 * instances built in the static block from parallel arrays indexed by the int constants. Stored
 * names and int values resolve to instances through two maps filled in that block. Display labels
 * are looked up through the caller's context on each call. newDropDown pairs those labels with the
 * stored names, and getEnumFromStrValue maps a label back by scanning in order and throwing when
 * none matches.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SpecEntryType extends austin.enum_.Enum {
    /**
     * Index-aligned with strIndices, intValues and the constants, so reordering one array without
     * the others pairs names with the wrong labels.
     */
    public final static String[] dbNames = {
        "SRC_OBJECT_ID", "SRC_ENTRY_NAME",
        "DST_OBJECT_ID", "DST_ENTRY_NAME"};
    public final static int[] strIndices = {
        ResourceList.SPECENTRYTYPE_ENUM_STR_SRC_OBJECT_ID,
        ResourceList.SPECENTRYTYPE_ENUM_STR_SRC_ENTRY_NAME,
        ResourceList.SPECENTRYTYPE_ENUM_STR_DST_OBJECT_ID,
        ResourceList.SPECENTRYTYPE_ENUM_STR_DST_ENTRY_NAME};
    public final static int[] intValues = {
        0, 1,
        2, 3};
    public final static int SRC_OBJECT_ID = 0;
    public final static int SRC_ENTRY_NAME = 1;
    public final static int DST_OBJECT_ID = 2;
    public final static int DST_ENTRY_NAME = 3;
    public final static SpecEntryType SRC_OBJECT_ID_ENUM;
    public final static SpecEntryType SRC_ENTRY_NAME_ENUM;
    public final static SpecEntryType DST_OBJECT_ID_ENUM;
    public final static SpecEntryType DST_ENTRY_NAME_ENUM;
    private final static SpecEntryType[] enums;
    private static Map dbNameToEnum, intValueToEnum;
    /**
     * Private, so only the static block creates instances.
     */
    private SpecEntryType(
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
    public final static SpecEntryType[] getEnums() {
        return enums;
    }
    public final static String[] getDbNames() {
        return dbNames;
    }
    public final static int[] getIntValues() {
        return intValues;
    }
    public final static SpecEntryType getEnumFromDbName(String name) {
        return (SpecEntryType)dbNameToEnum.get(name);
    }
    public final static SpecEntryType getEnumFromIntValue(int value) {
        // The key is the decimal text of the value: 2 gives "2" and DST_OBJECT_ID_ENUM, while
        // values outside 0 to 3 give null.
        return (SpecEntryType)intValueToEnum.get(value + "");
    }
    /**
     * Returns a new array on each call, with label i belonging to stored name i.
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
     * Compares the exact message text at each index. A null value never equals a label, so it
     * reaches the exception, as does any text the context does not currently produce.
     */
    public final static SpecEntryType getEnumFromStrValue(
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
        // Reads the arrays declared above, so it depends on their initializers running first,
        // which Java does in textual order.
        enums = new SpecEntryType[] {
            new SpecEntryType(
                dbNames[SRC_OBJECT_ID],
                strIndices[SRC_OBJECT_ID],
                intValues[SRC_OBJECT_ID]),
            new SpecEntryType(
                dbNames[SRC_ENTRY_NAME],
                strIndices[SRC_ENTRY_NAME],
                intValues[SRC_ENTRY_NAME]),
            new SpecEntryType(
                dbNames[DST_OBJECT_ID],
                strIndices[DST_OBJECT_ID],
                intValues[DST_OBJECT_ID]),
            new SpecEntryType(
                dbNames[DST_ENTRY_NAME],
                strIndices[DST_ENTRY_NAME],
                intValues[DST_ENTRY_NAME])};
        SRC_OBJECT_ID_ENUM = enums[SRC_OBJECT_ID];
        SRC_ENTRY_NAME_ENUM = enums[SRC_ENTRY_NAME];
        DST_OBJECT_ID_ENUM = enums[DST_OBJECT_ID];
        DST_ENTRY_NAME_ENUM = enums[DST_ENTRY_NAME];
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();
        // Both maps take entry i from the same position in each array.
        for (int i= 0, z= dbNames.length; i < z; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }
}
