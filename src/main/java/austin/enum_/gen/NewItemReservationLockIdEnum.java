/*
 * Holds eight lock-id values as shared instances, each pairing a stored name, a message-resource
 * index and a negative integer code. Four position-aligned arrays build the instances, and the
 * static block indexes them by name and by code. The static methods map names, codes or localized
 * labels back to instances, or build a select control listing them all.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class NewItemReservationLockIdEnum extends austin.enum_.Enum
{
    /**
     * Codes run downward from -3 to -10, so array position i holds code -(i + 3); position 2 gives
     * -5, SCRIPT_CTG_IMPORT.
     */
    public static final int DEFAULT = -3;
    public static final int SCRIPT_SAVE_CTG_ITEM = -4;
    public static final int SCRIPT_CTG_IMPORT = -5;
    public static final int MASS_UPDATE = -6;
    public static final int CTG_TO_CTG_EXPORT = -7;
    public static final int UNIT_TEST = -8;
    public static final int ENTRY_SET_QUEUE = -9;
    public static final int COMMAND_LINE_IMPORT = -10;

    public static final String[] dbNames = new String[]
    {
	"DEFAULT", "SCRIPT_SAVE_CTG_ITEM", "SCRIPT_CTG_IMPORT", "MASS_UPDATE",
	"CTG_TO_CTG_EXPORT", "UNIT_TEST", "ENTRY_SET_QUEUE", 
	"COMMAND_LINE_IMPORT" };

    /**
     * Label resource keys, resolved per call through AustinContext.getMessage; their order must
     * match dbNames, since enums[i] takes the i-th entry of each array.
     */
    public static final int[] strIndices = new int[]
    {
	ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_DEFAULT, 
	ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_SCRIPT_SAVE_CTG_ITEM,       
	ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_SCRIPT_CTG_IMPORT,       
	ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_MASS_UPDATE,       
	ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_CTG_TO_CTG_EXPORT,
	ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_UNIT_TEST,       
	ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_ENTRY_SET_QUEUE,       
	ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_COMMAND_LINE_IMPORT
    };
    
    public static final int[] intValues = new int[]
    {
	DEFAULT,
	SCRIPT_SAVE_CTG_ITEM,
	SCRIPT_CTG_IMPORT,
	MASS_UPDATE,
	CTG_TO_CTG_EXPORT,
	UNIT_TEST,
	ENTRY_SET_QUEUE,
	COMMAND_LINE_IMPORT	
    };    
    
    /**
     * The only instances, because the constructor is private; the named constants and both maps
     * hand out these same objects, so == comparison between them holds.
     */
    private static final NewItemReservationLockIdEnum[] enums = new NewItemReservationLockIdEnum[]
    {
	new NewItemReservationLockIdEnum(dbNames[0], strIndices[0], intValues[0]),
	new NewItemReservationLockIdEnum(dbNames[1], strIndices[1], intValues[1]),
	new NewItemReservationLockIdEnum(dbNames[2], strIndices[2], intValues[2]),
	new NewItemReservationLockIdEnum(dbNames[3], strIndices[3], intValues[3]),
	new NewItemReservationLockIdEnum(dbNames[4], strIndices[4], intValues[4]),
	new NewItemReservationLockIdEnum(dbNames[5], strIndices[5], intValues[5]),
	new NewItemReservationLockIdEnum(dbNames[6], strIndices[6], intValues[6]),
	new NewItemReservationLockIdEnum(dbNames[7], strIndices[7], intValues[7])
    };

    public static final NewItemReservationLockIdEnum DEFAULT_ENUM = enums[0];
    public static final NewItemReservationLockIdEnum SCRIPT_SAVE_CTG_ITEM_ENUM = enums[1];
    public static final NewItemReservationLockIdEnum SCRIPT_CTG_IMPORT_ENUM = enums[2];
    public static final NewItemReservationLockIdEnum MASS_UPDATE_ENUM = enums[3];
    public static final NewItemReservationLockIdEnum CTG_TO_CTG_EXPORT_ENUM = enums[4];    
    public static final NewItemReservationLockIdEnum UNIT_TEST_ENUM = enums[5];    
    public static final NewItemReservationLockIdEnum ENTRY_SET_QUEUE_ENUM = enums[6];    
    public static final NewItemReservationLockIdEnum COMMAND_LINE_IMPORT_ENUM = enums[7];    

    /**
     * Raw maps filled once below; the code map is keyed by the decimal string of the code, so -6
     * is stored under "-6".
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    /**
     * Static initializers run in textual order, so this loop sees the arrays and enums already
     * built; placed above them it would hit null.
     */
    static
    {
        for (int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);

            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name)
    {
        return newDropDown(ctx, name, null);
    }

    /**
     * Labels and stored names go in the same order, so the i-th label pairs with the i-th name; a
     * null value skips setValue.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value)
    {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,
            getStrValues(ctx), getDbNames());

        if (value != null)
        {
            ctrl.setValue(value);
        }

        return ctrl;
    }

    /**
     * Returns the shared array, not a copy, so callers must not write into it; getDbNames and
     * getIntValues do the same.
     */
    public static final NewItemReservationLockIdEnum[] getEnums()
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

    public static final NewItemReservationLockIdEnum getEnumFromDbName(String dbName)
    {
        return (NewItemReservationLockIdEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Builds the same string key used at load: -10 becomes "-10" and finds
     * COMMAND_LINE_IMPORT_ENUM; an unlisted code yields null.
     */
    public static final NewItemReservationLockIdEnum getEnumFromIntValue(int intValue)
    {
        return (NewItemReservationLockIdEnum) intValueToEnum.get(intValue + "");
    }

    public static final String[] getStrValues(AustinContext ctx)
    {
        String[] strValues = new String[strIndices.length];

        for (int i = 0; i < strIndices.length; i++)
        {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }

            return strValues;
    }

    /**
     * Re-resolves every label and compares with equals, so matching is exact and the first equal
     * position wins; with no match it throws a localized error naming the value.
     */
    public static final NewItemReservationLockIdEnum getEnumFromStrValue(AustinContext ctx, String value)
        throws AustinException
    {
        for (int i = 0; i < strIndices.length; i++)
        {
            String strValue = ctx.getMessage(strIndices[i], null);

            if (strValue.equals(value))
            {
                return enums[i];
            }
        }

        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
            new Object[] { value }));
    }    

    private NewItemReservationLockIdEnum(String dbName, int strIndex, int intValue)
    {
        super(dbName, strIndex, intValue);
    }
}
