/*
 * Defines nine fixed workflow step exit values, each with a database name, a resource index for
 * its display text and an integer code. These are held in parallel arrays that share one index
 * order. A static block builds two maps from those arrays, so callers can get from a name or a
 * code to the shared instance. Display text is looked up through the given AustinContext on each
 * call. newDropDown passes the localized texts and the database names, in the same order, to a
 * SelectInputCtrl.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class WorkflowStepExitValueEnum extends austin.enum_.Enum {

    /**
     * Entry i of dbNames, strIndices and intValues describes the same value. Adding or reordering
     * an entry means changing all three arrays, the enums array and the int constants below
     * together.
     */
    public static final String[] dbNames = {"SUCCESS", "FAILURE", "APPROVED", "REJECTED", "DONE", "TIMEOUT", "CHECKIN",
            "DROP", "FIXIT"};

    public static final int[] strIndices = {
            ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_SUCCESS,
            ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_FAILURE,
            ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_APPROVED,
            ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_REJECTED,
            ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_DONE,
            ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_TIMEOUT,
            ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_CHECKIN,
            ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_DROP,
            ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_FIXIT};

    public static final int[] intValues = {0, 1, 2, 3, 4, 5, 6, 7, 8};

    private static final WorkflowStepExitValueEnum[] enums = {
            new WorkflowStepExitValueEnum(dbNames[0], strIndices[0], intValues[0]),
            new WorkflowStepExitValueEnum(dbNames[1], strIndices[1], intValues[1]),
            new WorkflowStepExitValueEnum(dbNames[2], strIndices[2], intValues[2]),
            new WorkflowStepExitValueEnum(dbNames[3], strIndices[3], intValues[3]),
            new WorkflowStepExitValueEnum(dbNames[4], strIndices[4], intValues[4]),
            new WorkflowStepExitValueEnum(dbNames[5], strIndices[5], intValues[5]),
            new WorkflowStepExitValueEnum(dbNames[6], strIndices[6], intValues[6]),
            new WorkflowStepExitValueEnum(dbNames[7], strIndices[7], intValues[7]),
            new WorkflowStepExitValueEnum(dbNames[8], strIndices[8], intValues[8])};

    /**
     * Each constant is both a position in enums and the code stored in intValues. For example,
     * TIMEOUT is 5, and enums[5] was built from dbNames[5] "TIMEOUT" with code 5.
     */
    public static final int SUCCESS         = 0;
    public static final int FAILURE         = 1;
    public static final int APPROVED        = 2;
    public static final int REJECTED        = 3;
    public static final int DONE            = 4;
    public static final int TIMEOUT         = 5;
    public static final int CHECKIN         = 6;
    public static final int DROP            = 7;
    public static final int FIXIT           = 8;

    public static final WorkflowStepExitValueEnum SUCCESS_ENUM   = enums[SUCCESS];
    public static final WorkflowStepExitValueEnum FAILURE_ENUM   = enums[FAILURE];
    public static final WorkflowStepExitValueEnum APPROVED_ENUM  = enums[APPROVED];
    public static final WorkflowStepExitValueEnum REJECTED_ENUM  = enums[REJECTED];
    public static final WorkflowStepExitValueEnum DONE_ENUM      = enums[DONE];
    public static final WorkflowStepExitValueEnum TIMEOUT_ENUM   = enums[TIMEOUT];
    public static final WorkflowStepExitValueEnum CHECKIN_ENUM   = enums[CHECKIN];
    public static final WorkflowStepExitValueEnum DROP_ENUM      = enums[DROP];
    public static final WorkflowStepExitValueEnum FIXIT_ENUM     = enums[FIXIT];

    /**
     * These raw maps are filled once by the static block below. Static initializers run in textual
     * order, so the block must stay after enums and these declarations, because it reads the first
     * and writes the second.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
        for (int ii = 0; ii < dbNames.length; ii++) {
            dbNameToEnum.put(dbNames[ii], enums[ii]);
            // Codes are stored as decimal strings, so getEnumFromIntValue has to convert in the
            // same way: code 3 is stored under "3".
            intValueToEnum.put(intValues[ii] + "", enums[ii]);
        }
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
        return newDropDown(context, name, null);
    }

    /**
     * Choice i shows the localized text of entry i and carries dbNames[i]. A null value leaves the
     * control without a preset value.
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

    public static final WorkflowStepExitValueEnum[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    /**
     * Returns null for any name not in dbNames, because HashMap.get gives null for a missing key.
     * The match is exact and case-sensitive.
     */
    public static final WorkflowStepExitValueEnum getEnumFromDbName(String dbName) {
        return (WorkflowStepExitValueEnum) dbNameToEnum.get(dbName);
    }

    public static final WorkflowStepExitValueEnum getEnumFromIntValue(int intValue) {
        return (WorkflowStepExitValueEnum) intValueToEnum.get(intValue + "");
    }

    public static final String[] getStrValues(AustinContext context) {
        String[] strValues = new String[strIndices.length];
        for (int ii = 0; ii < strIndices.length; ii++) {
            strValues[ii] = context.getMessage(strIndices[ii], null);
        }
        return strValues;
    }

    /**
     * Checks entries in array order and returns the first whose message text equals strValue. If
     * none matches, it throws an AustinException whose message is the not-found resource with
     * strValue filled in.
     */
    public static final WorkflowStepExitValueEnum getEnumFromStrValue(AustinContext context, String strValue)
            throws AustinException {
        for (int ii = 0; ii < strIndices.length; ii++) {
            if (context.getMessage(strIndices[ii], null).equals(strValue)) {
                return enums[ii];
            }
        }
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strValue}));
    }

    private WorkflowStepExitValueEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }
}
