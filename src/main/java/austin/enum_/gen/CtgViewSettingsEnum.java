package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the resource-backed enums, the display strings here are fixed and not localized, so
 * lookups by string need no context.
 */
public final class CtgViewSettingsEnum extends NonLocalizedEnum {

    /**
     * These are the string representations of the enumerator (used in the
     * database)
     */
    public static final String[] dbNames = { "N", // 0 - not in view settings
            "V", // 1 - viewable
            "E" // 2 - editable
    };

    /**
     * These are strings describing the enum values
     */
    public static final String[] nonLocalizedStrValues =
            { "NOT_IN_VIEW", "VIEWABLE", "EDITABLE" };

    /**
     * Int values
     */
    public static final int[] intValues = { 0, 1, 2, };

    /**
     * The enums
     */
    private static final CtgViewSettingsEnum[] enums =
            { new CtgViewSettingsEnum(CtgViewSettingsEnum.dbNames[0],
                    CtgViewSettingsEnum.nonLocalizedStrValues[0],
                    CtgViewSettingsEnum.intValues[0]),
                    new CtgViewSettingsEnum(CtgViewSettingsEnum.dbNames[1],
                            CtgViewSettingsEnum.nonLocalizedStrValues[1],
                            CtgViewSettingsEnum.intValues[1]),
                    new CtgViewSettingsEnum(CtgViewSettingsEnum.dbNames[2],
                            CtgViewSettingsEnum.nonLocalizedStrValues[2],
                            CtgViewSettingsEnum.intValues[2]),
                    };

    /**
     * The integer indices of the enums
     */
    public static final int NOT_IN_VIEW = 0;
    /**
     * Each constant must equal the position of its value in dbNames, nonLocalizedStrValues and
     * intValues, because the code indexes enums by it.
     */
    public static final int VIEWABLE = 1;
    public static final int EDITABLE = 2;

    /**
     * The enums themselves
     */
    public static final CtgViewSettingsEnum NOT_IN_VIEW_ENUM = enums[NOT_IN_VIEW];
    /**
     * Works only because enums is declared above; static fields initialize top to bottom.
     */
    public static final CtgViewSettingsEnum VIEWABLE_ENUM = enums[VIEWABLE];
    public static final CtgViewSettingsEnum EDITABLE_ENUM = enums[EDITABLE];

    /**
     * Mappings
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Keyed by the fixed display strings, so getEnumFromStrValue can be a plain map lookup with no
     * context.
     */
    private static Map strValueToEnum = new HashMap();

    /**
     * Constructor
     */
    private CtgViewSettingsEnum(final String dbName, final String nonLocalizedStrValue, final int intValue) {
        super(dbName, nonLocalizedStrValue, intValue);
    }

    /**
     * Static constructor - get the mappings set up
     */
    static {
        // Int keys are stored as Strings, so every lookup must convert its int the same way.
        for (int i = 0; i < CtgViewSettingsEnum.dbNames.length; i++) {
            CtgViewSettingsEnum.dbNameToEnum.put(CtgViewSettingsEnum.dbNames[i],
                    CtgViewSettingsEnum.enums[i]);
            CtgViewSettingsEnum.intValueToEnum.put(CtgViewSettingsEnum.intValues[i] + "",
                    CtgViewSettingsEnum.enums[i]);
        }
        // Uses the length of dbNames to walk nonLocalizedStrValues, which holds only while both
        // arrays stay the same length.
        for (int i = 0; i < CtgViewSettingsEnum.dbNames.length; i++) {
            CtgViewSettingsEnum.strValueToEnum.put(CtgViewSettingsEnum.nonLocalizedStrValues[i],
                    CtgViewSettingsEnum.enums[i]);
        }
    }

    /**
     * Creates a new drop down control for this enumerator. Set the value to null
     * to not select a default
     */
    public static final SelectInputCtrl newDropDown(final AustinContext context,
            final String name) {
        return CtgViewSettingsEnum.newDropDown(context, name, null);
    }

    /**
     * Creates a new drop down control for this enumerator. Set the given
     * default value.
     */
    public static final SelectInputCtrl newDropDown(final AustinContext context,
            final String name,
            final String value) {
        final SelectInputCtrl ctrl = new SelectInputCtrl(context,
                name,
                CtgViewSettingsEnum.getStrValues(),
                CtgViewSettingsEnum.getDbNames());
        // Set this to a dbName such as "V"; it is matched against submitted values, not labels.
        if (value != null) ctrl.setValue(value);
        return ctrl;
    }

    /**
     * Getters
     */
    public static final CtgViewSettingsEnum[] getEnums() { return CtgViewSettingsEnum.enums; }
    public static final String[] getDbNames() { return CtgViewSettingsEnum.dbNames; }
    public static final int[] getIntValues() { return CtgViewSettingsEnum.intValues; }
    /**
     * Returns null for an unknown or null code.
     */
    public static final CtgViewSettingsEnum getEnumFromDbName(final String dbName) { return (CtgViewSettingsEnum) CtgViewSettingsEnum.dbNameToEnum.get(dbName); }
    public static final CtgViewSettingsEnum getEnumFromIntValue(final int intValue) { return (CtgViewSettingsEnum) CtgViewSettingsEnum.intValueToEnum.get(intValue + ""); }
    public static final String[] getStrValues() {
        // Returns the shared array itself, so writing into the result alters the labels for every
        // caller.
        return CtgViewSettingsEnum.nonLocalizedStrValues;
    }

    /**
     * Get an enum given a string value
     *
     * @param strValue string value of desired enum
     * @return this view settings enum
     */
    public static final CtgViewSettingsEnum getEnumFromStrValue(final String strValue) {
        // Returns null rather than throwing when no value matches, unlike the localized enums.
        return (CtgViewSettingsEnum) CtgViewSettingsEnum.strValueToEnum.get(strValue);
    }

}
