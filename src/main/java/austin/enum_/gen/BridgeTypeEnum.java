/*
 * Defines a fixed set of ten bridge-type values, each tied to a database name, a message-resource
 * index and an integer code taken from the same position in three parallel arrays. A static block
 * indexes the instances by database name and by integer code, so lookups from either form are a
 * single map access. Lookup by display text instead resolves and compares every message on each
 * call. newDropDown builds a select control whose options show the localized strings and submit
 * the database names, and getEnumFromDbName turns a submitted value back into an instance.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Auto-generated enum.
 *
 */
public final class BridgeTypeEnum extends austin.enum_.Enum
{

    /**
     * Position i here, in strIndices and in intValues describes the same value; all three arrays
     * must keep the same length and order because the instances and both lookup maps are built by
     * index.
     */
    public static final String[] dbNames = new String[]
        {
        "SPEC", "CAT_MKT_MAP", "FILE_CAT_MAP", "FILE_CATALOG_MAP",
            "CATALOG_MKT_MAP", "CATALOG_CATALOG_MAP",
            "OLD_FILE_SPEC", "OLD_CAT_SPEC", "OLD_MKT_SPEC",
            "INHERITANCE_RULE"
            };

    public static final int[] strIndices = new int[]
        {
        ResourceList.BRIDGETYPEENUM_ENUM_STR_SPEC,
            ResourceList.BRIDGETYPEENUM_ENUM_STR_CAT_MKT_MAP,
            ResourceList.BRIDGETYPEENUM_ENUM_STR_FILE_CAT_MAP,
            ResourceList.BRIDGETYPEENUM_ENUM_STR_FILE_SPEC_CATALOG_MAP,
            ResourceList.BRIDGETYPEENUM_ENUM_STR_CATALOG_MARKET_SPEC_MAP,
            ResourceList.BRIDGETYPEENUM_ENUM_STR_CATALOG_CATALOG_MAP,
            ResourceList.BRIDGETYPEENUM_ENUM_STR_OLD_FILE_SPEC,
            ResourceList.BRIDGETYPEENUM_ENUM_STR_OLD_CAT_SPEC,
            ResourceList.BRIDGETYPEENUM_ENUM_STR_OLD_MKT_SPEC,
            ResourceList.BRIDGETYPEENUM_ENUM_STR_INHERITANCE_RULE
            };

    /**
     * Each code equals its array position, which is why the int constants below can also index the
     * enums array directly.
     */
    public static final int[] intValues = new int[]
        {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9
        };

    /**
     * Built from the arrays above, so those must be declared earlier in the class; static fields
     * initialize in textual order and a later declaration would still be null here.
     */
    private static final BridgeTypeEnum[] enums = new BridgeTypeEnum[]
        {
        new BridgeTypeEnum(dbNames[0], strIndices[0], intValues[0]),
            new BridgeTypeEnum(dbNames[1], strIndices[1], intValues[1]),
            new BridgeTypeEnum(dbNames[2], strIndices[2], intValues[2]),
            new BridgeTypeEnum(dbNames[3], strIndices[3], intValues[3]),
            new BridgeTypeEnum(dbNames[4], strIndices[4], intValues[4]),
            new BridgeTypeEnum(dbNames[5], strIndices[5], intValues[5]),
            new BridgeTypeEnum(dbNames[6], strIndices[6], intValues[6]),
            new BridgeTypeEnum(dbNames[7], strIndices[7], intValues[7]),
            new BridgeTypeEnum(dbNames[8], strIndices[8], intValues[8]),
            new BridgeTypeEnum(dbNames[9], strIndices[9], intValues[9])
            };

    public static final int SPEC = 0;
    public static final int CAT_MKT_MAP = 1;
    public static final int FILE_CAT_MAP = 2;
    public static final int FILE_SPEC_CATALOG_MAP = 3;
    public static final int CATALOG_MARKET_SPEC_MAP = 4;
    public static final int CATALOG_CATALOG_MAP = 5;
    public static final int OLD_FILE_SPEC = 6;
    public static final int OLD_CAT_SPEC = 7;
    public static final int OLD_MKT_SPEC = 8;
    public static final int INHERITANCE_RULE = 9;


    /**
     * Relies on each int constant matching its position in enums; for example CATALOG_CATALOG_MAP
     * is 5 and picks the instance built from dbNames[5].
     */
    public static final BridgeTypeEnum SPEC_ENUM = enums[SPEC];
    public static final BridgeTypeEnum CAT_MKT_MAP_ENUM = enums[CAT_MKT_MAP];
    public static final BridgeTypeEnum FILE_CAT_MAP_ENUM = enums[FILE_CAT_MAP];
    public static final BridgeTypeEnum FILE_SPEC_CATALOG_MAP_ENUM = enums[FILE_SPEC_CATALOG_MAP];
    public static final BridgeTypeEnum CATALOG_MARKET_SPEC_MAP_ENUM = enums[CATALOG_MARKET_SPEC_MAP];
    public static final BridgeTypeEnum CATALOG_CATALOG_MAP_ENUM = enums[CATALOG_CATALOG_MAP];
    public static final BridgeTypeEnum OLD_FILE_SPEC_ENUM = enums[OLD_FILE_SPEC];
    public static final BridgeTypeEnum OLD_CAT_SPEC_ENUM = enums[OLD_CAT_SPEC];
    public static final BridgeTypeEnum OLD_MKT_SPEC_ENUM = enums[OLD_MKT_SPEC];
    public static final BridgeTypeEnum INHERITANCE_RULE_ENUM =
        enums[INHERITANCE_RULE];

    /**
     * Filled once by the static block below; an unknown name makes getEnumFromDbName return null
     * rather than throw.
     */
    private static Map dbNameToEnum = new HashMap();

    private static Map intValueToEnum = new HashMap();

    static
        {
        /*============================================================
         * Setup the lookup hash-maps
         *============================================================*/

        for (int i = 0; i < dbNames.length; i++)
            {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Codes are stored as decimal strings, e.g. 4 goes in under "4", and
            // getEnumFromIntValue converts its argument the same way so the keys match.
            intValueToEnum.put(intValues[i] + "", enums[i]);
            }
        }

    public static final SelectInputCtrl newDropDown(AustinContext context,
                                                    String name)
        {
        // Passing null skips setValue, leaving the control without a preset selection.
        return newDropDown(context, name, null);
        }

    public static final SelectInputCtrl newDropDown(AustinContext context,
                                                    String name,
                                                    String selectedValue)
        {
        // Labels and values come in matching order from getStrValues and getDbNames, so each
        // displayed string submits the database name at the same position.
        SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(
                                                               context),
                                                   getDbNames());

        if (selectedValue != null)
            {
            ctrl.setValue(selectedValue);
            }

        return ctrl;
        }

    private BridgeTypeEnum(String dbName, int strIndex, int intValue)
        {
        super(dbName, strIndex, intValue);
        }

    public static final BridgeTypeEnum[] getEnums()
        {
        return enums;
        }

    public static final String[] getDbNames()
        {
        return dbNames;
        }

    public static final int[] getIntValues()
        {
        return intValues;
        }

    public static final BridgeTypeEnum getEnumFromDbName(String dbName)
        {
        // Yields null for any name not in dbNames, including null itself, since HashMap accepts a
        // null key lookup.
        return (BridgeTypeEnum) dbNameToEnum.get(dbName);

        }

    public static final BridgeTypeEnum getEnumFromIntValue(int intValue)
        {
        return (BridgeTypeEnum) intValueToEnum.get(intValue + "");
        }

    public static final String[] getStrValues(AustinContext context)
        {
        // Each call builds a new array from whatever the given context returns for each message
        // index, so the labels depend on that context.
        String[] strs = new String[strIndices.length];

        for (int i = 0; i < strIndices.length; i++)
            {
            strs[i] = context.getMessage(strIndices[i], null);
            }

        return strs;
        }

    public static final BridgeTypeEnum getEnumFromStrValue(
        AustinContext context, String str) throws AustinException
        {

        // Linear scan over freshly resolved messages; if two messages had the same text, the one
        // earlier in array order would win.
        for (int i = 0; i < strIndices.length; i++)
            {
            String iStr = context.getMessage(strIndices[i], null);

            if (iStr.equals(str))
                {
                return enums[i];
                }
            }

        // Reached only when no message matched; the error text comes from a resource that takes
        // the unmatched string as its argument.
        throw new AustinException(context.getMessage(
                                      ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                                      new Object[]
                                      { str }));
        }
    }
