/*
 * Models four states (RUNNING, COMPLETED, ERRORS, WARNINGS), each held as a db name, a
 * resource-bundle index for its label and an int value at the same position in three parallel
 * arrays. Static initialization creates one instance per position, publishes each as a constant,
 * and then fills maps keyed by db name and by int value. Callers turn stored values back into
 * instances through those maps, while display labels are fetched through an AustinContext for the
 * drop-down factory and for the reverse search from a label.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is final and its constructor private, so the four instances in enums are the only
 * ones.
 */
public final class DataPipelineStateEnum extends austin.enum_.Enum {

    /**
     * These are the string representations of the enumerator (used in the
     * database)
     */
    public static final String[] dbNames = {
            "RUNNING", // 0
            "COMPLETED", // 1
            "ERRORS", // 2
            "WARNINGS" // 3
    };

    /**
     * These are indices into a resource bundle holding the human-readable
     * representations of this enum
     */
    public static final int[] strIndices = {
            ResourceList.DATAPIPELINESTATEENUM_ENUM_STR_RUNNING, // 0
            ResourceList.DATAPIPELINESTATEENUM_ENUM_STR_COMPLETED, // 1
            ResourceList.DATAPIPELINESTATEENUM_ENUM_STR_ERRORS, // 2
            ResourceList.DATAPIPELINESTATEENUM_ENUM_STR_WARNINGS // 3
    };

    /**
     * Int values
     */
    public static final int[] intValues = { 0, 1, 2, 3 };

    /**
     * The enums
     */
    private static final DataPipelineStateEnum[] enums =
            { new DataPipelineStateEnum(DataPipelineStateEnum.dbNames[0],
                    DataPipelineStateEnum.strIndices[0],
                    DataPipelineStateEnum.intValues[0]),
                    new DataPipelineStateEnum(DataPipelineStateEnum.dbNames[1],
                            DataPipelineStateEnum.strIndices[1],
                            DataPipelineStateEnum.intValues[1]),
                    new DataPipelineStateEnum(DataPipelineStateEnum.dbNames[2],
                            DataPipelineStateEnum.strIndices[2],
                            DataPipelineStateEnum.intValues[2]),
                    new DataPipelineStateEnum(DataPipelineStateEnum.dbNames[3],
                            DataPipelineStateEnum.strIndices[3],
                            DataPipelineStateEnum.intValues[3])
                    };

    /**
     * The integer indices of the enums
     */
    public static final int RUNNING = 0;
    /**
     * These constants index enums directly; they also agree with intValues only because
     * intValues[i] equals i; for example, ERRORS = 2 and intValues[2] = 2.
     */
    public static final int COMPLETED = 1;
    public static final int ERRORS = 2;
    public static final int WARNINGS = 3;

    /**
     * The enums themselves
     */
    public static final DataPipelineStateEnum RUNNING_ENUM = enums[RUNNING];
    /**
     * These fields read enums by position, so enums has to be initialized above them.
     */
    public static final DataPipelineStateEnum COMPLETED_ENUM = enums[COMPLETED];
    public static final DataPipelineStateEnum ERRORS_ENUM = enums[ERRORS];
    public static final DataPipelineStateEnum WARNINGS_ENUM = enums[WARNINGS];

    /**
     * Mappings
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are the int value as a String; for example, 3 is stored as "3" and maps to
     * WARNINGS_ENUM.
     */
    private static Map intValueToEnum = new HashMap();

    /**
     * Constructor
     */
    private DataPipelineStateEnum(final String dbName, final int strIndex, final int intValue) {
        super(dbName, strIndex, intValue);
    }

    /**
     * Static constructor - get the mappings set up
     */
    static {
        // This block runs after the map fields are created, because static initialization follows
        // text order; otherwise the puts would hit null maps.
        for (int i = 0; i < DataPipelineStateEnum.dbNames.length; i++) {
            // A repeated db name would replace the earlier entry and leave that state unreachable
            // by name.
            DataPipelineStateEnum.dbNameToEnum.put(DataPipelineStateEnum.dbNames[i],
                    DataPipelineStateEnum.enums[i]);
            DataPipelineStateEnum.intValueToEnum.put(DataPipelineStateEnum.intValues[i] + "",
                    DataPipelineStateEnum.enums[i]);
        }
    }

    /**
     * Creates a new drop down control for this enumerator. Set the value
     * to null to not select a default
     */
    public static final SelectInputCtrl newDropDown(final AustinContext context,
            final String name) {
        return DataPipelineStateEnum.newDropDown(context, name, null);
    }

    /**
     * Creates a new drop down control for this enumerator. Set the given
     * default value.
     */
    public static final SelectInputCtrl newDropDown(final AustinContext context,
            final String name,
            final String value) {
        // Labels and values line up by index: the option with value "COMPLETED" shows the label
        // from DATAPIPELINESTATEENUM_ENUM_STR_COMPLETED.
        final SelectInputCtrl ctrl = new SelectInputCtrl(context,
                name,
                DataPipelineStateEnum.getStrValues(context),
                DataPipelineStateEnum.getDbNames());
        // Only a non-null default is applied, and it is given as a db name such as "RUNNING",
        // matching the option values.
        if (value != null) ctrl.setValue(value);
        return ctrl;
    }

    /**
     * Getters
     */
    public static final DataPipelineStateEnum[] getEnums() { return DataPipelineStateEnum.enums; }
    public static final String[] getDbNames() { return DataPipelineStateEnum.dbNames; }
    public static final int[] getIntValues() { return DataPipelineStateEnum.intValues; }
    /**
     * A name that is not among the four db names returns null instead of throwing.
     */
    public static final DataPipelineStateEnum getEnumFromDbName(final String dbName) { return (DataPipelineStateEnum) DataPipelineStateEnum.dbNameToEnum.get(dbName); }
    /**
     * The int is converted to the string key that the static block stored; for example, 0 finds
     * RUNNING_ENUM, while 4 or a negative value returns null.
     */
    public static final DataPipelineStateEnum getEnumFromIntValue(final int intValue) { return (DataPipelineStateEnum) DataPipelineStateEnum.intValueToEnum.get(intValue + ""); }
    /**
     * A new array is built on every call, with one message per strIndices entry in dbNames order.
     */
    public static final String[] getStrValues(final AustinContext context) {
        final String[] strValues = new String[DataPipelineStateEnum.strIndices.length];
        for (int i = 0; i < DataPipelineStateEnum.strIndices.length; i++) {
            strValues[i] = context.getMessage(DataPipelineStateEnum.strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Get enum given human-readable (possibly localized value)
     */
    public static final DataPipelineStateEnum getEnumFromStrValue(final AustinContext context, final String strValue)
            throws AustinException {
        // This is a linear scan that re-fetches each label through the context; an exact,
        // case-sensitive match on the first equal label returns that instance.
        for (int i = 0; i < DataPipelineStateEnum.strIndices.length; i++) {
            if (context.getMessage(DataPipelineStateEnum.strIndices[i], null).equals(strValue)) {
                return DataPipelineStateEnum.enums[i];
            }
        }
        // Reached when no label matched; the AustinException carries the
        // ENUM_ERROR_NO_STRING_FOUND message with the unmatched strValue.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                new Object[] { strValue }));
    }

}
