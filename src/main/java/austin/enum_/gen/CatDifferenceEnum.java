/*
 * Defines two values, categories and items, each pairing a one-letter database code with a
 * message-resource index and an integer code held at the same position in parallel arrays. The
 * static block maps database codes and integer codes to instances for direct lookup. newDropDown
 * builds a select control showing the localized labels and submitting the database codes.
 * getEnumFromStrValue matches display text back to an instance by scanning the resolved messages,
 * throwing AustinException when none match.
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
public final class CatDifferenceEnum extends austin.enum_.Enum
{
    /**
     * "C" pairs with the categories message and code 0, "I" with the items message and code 1; the
     * three arrays must stay aligned by index.
     */
    public static final String[] dbNames = new String[]
        {
        "C", "I"
        };

    public static final int[] strIndices = new int[]
        {
        ResourceList.CATDIFFERENCEENUM_ENUM_STR_CATEGORIES,
            ResourceList.CATDIFFERENCEENUM_ENUM_STR_ITEMS
            };

    public static final int[] intValues = new int[]
        {
        0, 1
        };

    /**
     * Must come after the arrays it reads, because static initializers run in textual order.
     */
    private static final CatDifferenceEnum[] enums = new CatDifferenceEnum[]
        {
        new CatDifferenceEnum(dbNames[0], strIndices[0], intValues[0]),
            new CatDifferenceEnum(dbNames[1], strIndices[1], intValues[1])
            };

    public static final int CATEGORIES = 0;
    public static final int ITEMS = 1;

    /**
     * CATEGORIES and ITEMS double as indexes into enums, which holds only because each equals its
     * position in intValues.
     */
    public static final CatDifferenceEnum CATEGORIES_ENUM = enums[CATEGORIES];
    public static final CatDifferenceEnum ITEMS_ENUM = enums[ITEMS];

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
            // Codes are stored as strings, so 1 becomes "1"; getEnumFromIntValue builds its key
            // the same way.
            intValueToEnum.put(intValues[i] + "", enums[i]);
            }
        }

    public static final SelectInputCtrl newDropDown(AustinContext context,
                                                    String name)
        {
        return newDropDown(context, name, null);
        }

    public static final SelectInputCtrl newDropDown(AustinContext context,
                                                    String name,
                                                    String selectedValue)
        {
        SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(
                                                               context),
                                                   getDbNames());

        // A null selection, as the two-argument overload passes, leaves the control without a
        // preset value.
        if (selectedValue != null)
            {
            ctrl.setValue(selectedValue);
            }

        return ctrl;
        }

    private CatDifferenceEnum(String dbName, int strIndex, int intValue)
        {
        super(dbName, strIndex, intValue);
        }

    public static final CatDifferenceEnum[] getEnums()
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

    public static final CatDifferenceEnum getEnumFromDbName(String dbName)
        {
        // Yields null for anything other than "C" or "I".
        return (CatDifferenceEnum) dbNameToEnum.get(dbName);

        }

    public static final CatDifferenceEnum getEnumFromIntValue(int intValue)
        {
        return (CatDifferenceEnum) intValueToEnum.get(intValue + "");
        }

    public static final String[] getStrValues(AustinContext context)
        {
        String[] strs = new String[strIndices.length];

        for (int i = 0; i < strIndices.length; i++)
            {
            // Labels are resolved on every call, so the result reflects the given context rather
            // than a cached copy.
            strs[i] = context.getMessage(strIndices[i], null);
            }

        return strs;
        }

    public static final CatDifferenceEnum getEnumFromStrValue(
        AustinContext context, String str) throws AustinException
        {

        for (int i = 0; i < strIndices.length; i++)
            {
            String iStr = context.getMessage(strIndices[i], null);

            // First match in array order wins; text matching neither label falls through to the
            // exception below.
            if (iStr.equals(str))
                {
                return enums[i];
                }
            }

        throw new AustinException(context.getMessage(
                                      ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                                      new Object[]
                                      { str }));
        }
}
