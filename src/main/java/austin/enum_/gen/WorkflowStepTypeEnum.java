/*
 * Defines sixteen fixed workflow step types, each with a database name, a resource index for its
 * display text and an integer code. The three parallel arrays are combined position by position
 * into the shared instances in enums. A static block then indexes those instances by name and by
 * code for constant-time lookup. Lookups by display text, along with getStrValues and newDropDown,
 * ask the given AustinContext for each message at call time, so their results follow that
 * context's messages. Its maps belong to this class alone, so names such as "FAILURE" or "FIXIT"
 * here resolve only to step types.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class WorkflowStepTypeEnum extends austin.enum_.Enum {

    /**
     * Entry i of dbNames, strIndices and intValues describes the same step type. All three arrays,
     * enums and the int constants must keep the same length and order.
     */
    public static final String[] dbNames = {"INITIAL", "FAILURE", "SUCCESS", "FIXIT", "AND_APPROVAL", "OR_APPROVAL",
            "MODIFY", "DISPATCH", "MERGE", "GENERAL", "AUTOMATED", "WAIT", "MAKE_UNIQUE", "PARTIAL_UNDO", "CONDENSER",
            "NESTED_WORKFLOW"};

    public static final int[] strIndices = {
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_INITIAL,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_FAILURE,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_SUCCESS,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_FIXIT,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_AND_APPROVAL,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_OR_APPROVAL,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_MODIFY,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_DISPATCH,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_MERGE,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_GENERAL,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_AUTOMATED,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_WAIT,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_MAKE_UNIQUE,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_PARTIAL_UNDO,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_CONDENSER,
            ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_NESTED_WORKFLOW};

    /**
     * Every code equals its array position, which lets the int constants below index enums
     * directly. getEnumFromIntValue goes through the map instead.
     */
    public static final int[] intValues = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

    private static final WorkflowStepTypeEnum[] enums = {
            new WorkflowStepTypeEnum(dbNames[0], strIndices[0], intValues[0]),
            new WorkflowStepTypeEnum(dbNames[1], strIndices[1], intValues[1]),
            new WorkflowStepTypeEnum(dbNames[2], strIndices[2], intValues[2]),
            new WorkflowStepTypeEnum(dbNames[3], strIndices[3], intValues[3]),
            new WorkflowStepTypeEnum(dbNames[4], strIndices[4], intValues[4]),
            new WorkflowStepTypeEnum(dbNames[5], strIndices[5], intValues[5]),
            new WorkflowStepTypeEnum(dbNames[6], strIndices[6], intValues[6]),
            new WorkflowStepTypeEnum(dbNames[7], strIndices[7], intValues[7]),
            new WorkflowStepTypeEnum(dbNames[8], strIndices[8], intValues[8]),
            new WorkflowStepTypeEnum(dbNames[9], strIndices[9], intValues[9]),
            new WorkflowStepTypeEnum(dbNames[10], strIndices[10], intValues[10]),
            new WorkflowStepTypeEnum(dbNames[11], strIndices[11], intValues[11]),
            new WorkflowStepTypeEnum(dbNames[12], strIndices[12], intValues[12]),
            new WorkflowStepTypeEnum(dbNames[13], strIndices[13], intValues[13]),
            new WorkflowStepTypeEnum(dbNames[14], strIndices[14], intValues[14]),
            new WorkflowStepTypeEnum(dbNames[15], strIndices[15], intValues[15])};

    /**
     * Each constant is the position of its entry: for example, MAKE_UNIQUE is 12, and enums[12]
     * was built from dbNames[12] "MAKE_UNIQUE" with code 12.
     */
    public static final int INITIAL           = 0;
    public static final int FAILURE           = 1;
    public static final int SUCCESS           = 2;
    public static final int FIXIT             = 3;
    public static final int AND_APPROVAL      = 4;
    public static final int OR_APPROVAL       = 5;
    public static final int MODIFY            = 6;
    public static final int DISPATCH          = 7;
    public static final int MERGE             = 8;
    public static final int GENERAL           = 9;
    public static final int AUTOMATED         = 10;
    public static final int WAIT              = 11;
    public static final int MAKE_UNIQUE       = 12;
    public static final int PARTIAL_UNDO      = 13;
    public static final int CONDENSER         = 14;
    public static final int NESTED_WORKFLOW   = 15;

    public static final WorkflowStepTypeEnum INITIAL_ENUM           = enums[INITIAL];
    public static final WorkflowStepTypeEnum FAILURE_ENUM           = enums[FAILURE];
    public static final WorkflowStepTypeEnum SUCCESS_ENUM           = enums[SUCCESS];
    public static final WorkflowStepTypeEnum FIXIT_ENUM             = enums[FIXIT];
    public static final WorkflowStepTypeEnum AND_APPROVAL_ENUM      = enums[AND_APPROVAL];
    public static final WorkflowStepTypeEnum OR_APPROVAL_ENUM       = enums[OR_APPROVAL];
    public static final WorkflowStepTypeEnum MODIFY_ENUM            = enums[MODIFY];
    public static final WorkflowStepTypeEnum DISPATCH_ENUM          = enums[DISPATCH];
    public static final WorkflowStepTypeEnum MERGE_ENUM             = enums[MERGE];
    public static final WorkflowStepTypeEnum GENERAL_ENUM           = enums[GENERAL];
    public static final WorkflowStepTypeEnum AUTOMATED_ENUM         = enums[AUTOMATED];
    public static final WorkflowStepTypeEnum WAIT_ENUM              = enums[WAIT];
    public static final WorkflowStepTypeEnum MAKE_UNIQUE_ENUM       = enums[MAKE_UNIQUE];
    public static final WorkflowStepTypeEnum PARTIAL_UNDO_ENUM      = enums[PARTIAL_UNDO];
    public static final WorkflowStepTypeEnum CONDENSER_ENUM         = enums[CONDENSER];
    public static final WorkflowStepTypeEnum NESTED_WORKFLOW_ENUM   = enums[NESTED_WORKFLOW];

    /**
     * These maps are filled by the following static block, which runs after enums is built because
     * static initializers run in source order.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
        for (int ii = 0; ii < dbNames.length; ii++) {
            dbNameToEnum.put(dbNames[ii], enums[ii]);
            // The key is the code's decimal string, so code 15 is stored under "15", matching the
            // conversion in getEnumFromIntValue.
            intValueToEnum.put(intValues[ii] + "", enums[ii]);
        }
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
        return newDropDown(context, name, null);
    }

    /**
     * The display texts and database names go in as parallel arrays, so choice i shows entry i's
     * text and carries dbNames[i]. A null value skips setValue.
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

    /**
     * Returns the class's own array, not a copy, so any write to it is seen by every later caller
     * of getEnums.
     */
    public static final WorkflowStepTypeEnum[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    /**
     * An exact, case-sensitive lookup: "WAIT" gives enums[11], while an unknown name gives null.
     */
    public static final WorkflowStepTypeEnum getEnumFromDbName(String dbName) {
        return (WorkflowStepTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * The code is turned into its string key before lookup: 12 becomes "12" and gives
     * MAKE_UNIQUE_ENUM. Any code outside 0 to 15 gives null.
     */
    public static final WorkflowStepTypeEnum getEnumFromIntValue(int intValue) {
        return (WorkflowStepTypeEnum) intValueToEnum.get(intValue + "");
    }

    /**
     * Builds a new array on every call, holding the message the context returns for each resource
     * index with no arguments.
     */
    public static final String[] getStrValues(AustinContext context) {
        String[] strValues = new String[strIndices.length];
        for (int ii = 0; ii < strIndices.length; ii++) {
            strValues[ii] = context.getMessage(strIndices[ii], null);
        }
        return strValues;
    }

    /**
     * Checks the sixteen texts in order and returns the first exact match. If no text matches, it
     * throws an AustinException whose message is the not-found resource with strValue as its
     * argument.
     */
    public static final WorkflowStepTypeEnum getEnumFromStrValue(AustinContext context, String strValue)
            throws AustinException {
        for (int ii = 0; ii < strIndices.length; ii++) {
            if (context.getMessage(strIndices[ii], null).equals(strValue)) {
                return enums[ii];
            }
        }
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strValue}));
    }

    /**
     * Private, so the sixteen instances in enums are the only ones this class creates, and each
     * lookup returns one of them.
     */
    private WorkflowStepTypeEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }
}
