/*
 * Defines fifteen shared instances, each tying a stored name string, a message-resource index and
 * an integer value together by array position. The static block builds the instances from the
 * three parallel arrays and publishes them through the named constant fields. It also fills two
 * hash maps so that stored names and integers can be turned back into instances. Lookups by label
 * instead read the localized messages through the supplied context on each call. The drop-down
 * factory pairs those labels with the stored names as option values.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * TableRowsPerPageEnum
 */

public final class TableRowsPerPageEnum extends austin.enum_.Enum {
    /**
     * dbNames
     */
    public static final String[] dbNames = new String[] {
    "table_rows_per_page_specs_console",
    "table_rows_per_page_scripts_console",
    "table_rows_per_page_item_set",
    "table_rows_per_page_multi_edit",
    "table_rows_per_page_alerts_display",
    "table_rows_per_page_jobs_console",
    "table_rows_per_page_lookup_table",
    "table_rows_per_page_textarea_rows",
    "table_rows_per_page_textarea_cols",
    "table_rows_per_page_workflow_console",
    "table_rows_per_page_textarea_collaboration_console",
    "table_rows_per_page_textarea_catalog_console",
    "table_rows_per_page_textarea_category_tree_console",
    "table_rows_per_page_textarea_import_console",
    "table_rows_per_page_textarea_export_console"
    };

    /**
     * strIndices
     */
    public static final int[] strIndices = new int[] {
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_SPECS_CONSOLE,
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_SCRIPTS_CONSOLE,
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_ITEM_SET,
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_MULTI_EDIT,
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_ALERTS_DISPLAY,
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_JOBS_CONSOLE,
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_LOOKUP_TABLE,
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_TEXTAREA_ROWS,
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_TEXTAREA_COLS,
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_WORKFLOW_CONSOLE,
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_COLLABORATION_CONSOLE,
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_CATALOG_CONSOLE,
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_CATEGORY_TREE_CONSOLE,
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_IMPORT_CONSOLE,
    austin.locale.ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_EXPORT_CONSOLE
    };

    /**
     * intValues
     */
    public static final int[] intValues = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 };

    /**
     * enum array
     */
    private static final TableRowsPerPageEnum[] enums;

    /**
     * keys
     */
    public static final int SPECS_CONSOLE            = 0;
    /**
     * Each key is both a position in the parallel arrays and the integer value stored at that
     * position. For example, JOBS_CONSOLE is 5, enums[5] holds "table_rows_per_page_jobs_console",
     * and getEnumFromIntValue(5) returns JOBS_CONSOLE_ENUM. Adding an entry means appending to
     * every array, the static block and these keys in the same order.
     */
    public static final int SCRIPTS_CONSOLE          = 1;
    public static final int ITEM_SET                 = 2;
    public static final int MULTI_EDIT               = 3;
    public static final int ALERTS_DISPLAY           = 4;
    public static final int JOBS_CONSOLE             = 5;
    public static final int LOOKUP_TABLE             = 6;
    public static final int TEXTAREA_ROWS            = 7;
    public static final int TEXTAREA_COLS            = 8;
    public static final int WORKFLOW_CONSOLE         = 9;
    public static final int COLLABORATION_CONSOLE    = 10;
    public static final int CATALOG_CONSOLE          = 11;
    public static final int CATEGORY_TREE_CONSOLE    = 12;
    public static final int IMPORT_CONSOLE           = 13;
    public static final int EXPORT_CONSOLE           = 14;

    /**
     * newDropDown method
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
        // Passing null makes the three-argument overload skip its preselection step, so no value
        // is set on the control.
        return newDropDown(context, name, null);
    }

    /**
     * newDropDown method
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value) {
        // Labels are resolved through the context at call time, so each control shows that
        // context's messages. Labels and option values line up by index because strIndices and
        // dbNames share one order.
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
    public static final TableRowsPerPageEnum[] getEnums() {
        // Returns the array instance built in the static block, not a copy, so its order matches
        // the keys.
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
     * Plain HashMap lookup: an unknown name, or null, yields null rather than an exception, so
     * callers must check the result.
     */
    public static final TableRowsPerPageEnum getEnumFromDbName(String dbName) {
        return (TableRowsPerPageEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue method
     */
    private static Map intValueToEnum;

    /**
     * The map keys are decimal strings, so the int is converted the same way the static block
     * converted it. For example, 13 becomes "13" and finds IMPORT_CONSOLE_ENUM, while any value
     * outside 0 to 14 returns null.
     */
    public static final TableRowsPerPageEnum getEnumFromIntValue(int intValue) {
        return (TableRowsPerPageEnum) intValueToEnum.get("" + intValue);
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
    public static final TableRowsPerPageEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {
        // Scans linearly, comparing each localized label with strValue. The result depends on the
        // context's messages, the first match wins if two labels are equal, and a null strValue
        // never matches.
        for (int i = 0; i < strIndices.length; i++) {
            if (context.getMessage(strIndices[i], null).equals(strValue)) return enums[i];
        }

        // When nothing matches, the error text is itself built from a resource, with strValue as
        // its single argument.
        throw new austin.error.AustinException(context.getMessage(austin.locale.ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue }));
    }

    /**
     * private constructor
     */
    private TableRowsPerPageEnum(String dbName, int strIndex, int intValue) {
        // Being private, this constructor lets the static block create the only instances, passing
        // the three values to the superclass constructor.
        super(dbName, strIndex, intValue);
    }

    /**
     * static initialization
     */
    static {
        // Static initializers run in textual order, so the three arrays are already filled here,
        // and entry i is built from position i of each array.
        enums = new TableRowsPerPageEnum[] {
            new TableRowsPerPageEnum(dbNames[0], strIndices[0], intValues[0]),
            new TableRowsPerPageEnum(dbNames[1], strIndices[1], intValues[1]),
            new TableRowsPerPageEnum(dbNames[2], strIndices[2], intValues[2]),
            new TableRowsPerPageEnum(dbNames[3], strIndices[3], intValues[3]),
            new TableRowsPerPageEnum(dbNames[4], strIndices[4], intValues[4]),
            new TableRowsPerPageEnum(dbNames[5], strIndices[5], intValues[5]),
            new TableRowsPerPageEnum(dbNames[6], strIndices[6], intValues[6]),
            new TableRowsPerPageEnum(dbNames[7], strIndices[7], intValues[7]),
            new TableRowsPerPageEnum(dbNames[8], strIndices[8], intValues[8]),
            new TableRowsPerPageEnum(dbNames[9], strIndices[9], intValues[9]),
            new TableRowsPerPageEnum(dbNames[10], strIndices[10], intValues[10]),
            new TableRowsPerPageEnum(dbNames[11], strIndices[11], intValues[11]),
            new TableRowsPerPageEnum(dbNames[12], strIndices[12], intValues[12]),
            new TableRowsPerPageEnum(dbNames[13], strIndices[13], intValues[13]),
            new TableRowsPerPageEnum(dbNames[14], strIndices[14], intValues[14])
        };
        // The named instance fields are blank finals declared below; Java allows assigning them
        // here, and each must be assigned exactly once for the class to compile.
        SPECS_CONSOLE_ENUM = enums[0];
        SCRIPTS_CONSOLE_ENUM = enums[1];
        ITEM_SET_ENUM = enums[2];
        MULTI_EDIT_ENUM = enums[3];
        ALERTS_DISPLAY_ENUM = enums[4];
        JOBS_CONSOLE_ENUM = enums[5];
        LOOKUP_TABLE_ENUM = enums[6];
        TEXTAREA_ROWS_ENUM = enums[7];
        TEXTAREA_COLS_ENUM = enums[8];
        WORKFLOW_CONSOLE_ENUM = enums[9];
        COLLABORATION_CONSOLE_ENUM = enums[10];
        CATALOG_CONSOLE_ENUM = enums[11];
        CATEGORY_TREE_CONSOLE_ENUM = enums[12];
        IMPORT_CONSOLE_ENUM = enums[13];
        EXPORT_CONSOLE_ENUM = enums[14];

        // Raw HashMaps are filled once here and only read afterwards. The integer map is keyed by
        // the string form of each value, which matches the conversion in getEnumFromIntValue.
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
    public static final TableRowsPerPageEnum SPECS_CONSOLE_ENUM;
    /**
     * Each field is the same object as the enums entry at its key, so == holds between it and any
     * instance returned by the lookup methods.
     */
    public static final TableRowsPerPageEnum SCRIPTS_CONSOLE_ENUM;
    public static final TableRowsPerPageEnum ITEM_SET_ENUM;
    public static final TableRowsPerPageEnum MULTI_EDIT_ENUM;
    public static final TableRowsPerPageEnum ALERTS_DISPLAY_ENUM;
    public static final TableRowsPerPageEnum JOBS_CONSOLE_ENUM;
    public static final TableRowsPerPageEnum LOOKUP_TABLE_ENUM;
    public static final TableRowsPerPageEnum TEXTAREA_ROWS_ENUM;
    public static final TableRowsPerPageEnum TEXTAREA_COLS_ENUM;
    public static final TableRowsPerPageEnum WORKFLOW_CONSOLE_ENUM;
    public static final TableRowsPerPageEnum COLLABORATION_CONSOLE_ENUM;
    public static final TableRowsPerPageEnum CATALOG_CONSOLE_ENUM;
    public static final TableRowsPerPageEnum CATEGORY_TREE_CONSOLE_ENUM;
    public static final TableRowsPerPageEnum IMPORT_CONSOLE_ENUM;
    public static final TableRowsPerPageEnum EXPORT_CONSOLE_ENUM;
};
