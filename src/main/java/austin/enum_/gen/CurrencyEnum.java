/*
 * Holds three values (US_DOLLAR, CANADIAN_DOLLAR, UK_POUND), each stored as a db name, a
 * resource-bundle index for its label and an int value, at the same position in three parallel
 * arrays. Class loading builds one shared instance per position and then indexes them by db name
 * and by int value for reverse lookup. Labels are resolved through the given AustinContext each
 * time; they feed both the drop-down factory and the search from label to instance.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CurrencyEnum extends austin.enum_.Enum {

    /**
     * These are the string representations of the enumerator (used in the
     * database)
     */
    public static final String[] dbNames = {
            "US_DOLLAR", // 0
            "CANADIAN_DOLLAR", // 1
            "UK_POUND" // 2
    };

    /**
     * These are indices into a resource bundle holding the human-readable
     * representations of this enum
     */
    public static final int[] strIndices = {
            ResourceList.CURRENCYENUM_ENUM_STR_US_DOLLAR, // 0
            ResourceList.CURRENCYENUM_ENUM_STR_CANADIAN_DOLLAR, // 1
            ResourceList.CURRENCYENUM_ENUM_STR_UK_POUND // 2
    };

    /**
     * Int values
     */
    public static final int[] intValues = { 0, 1, 2, };

    /**
     * The enums
     */
    private static final CurrencyEnum[] enums =
            { new CurrencyEnum(CurrencyEnum.dbNames[0],
                    CurrencyEnum.strIndices[0],
                    CurrencyEnum.intValues[0]),
                    new CurrencyEnum(CurrencyEnum.dbNames[1],
                            CurrencyEnum.strIndices[1],
                            CurrencyEnum.intValues[1]),
                    new CurrencyEnum(CurrencyEnum.dbNames[2],
                            CurrencyEnum.strIndices[2],
                            CurrencyEnum.intValues[2])
                    };

    /**
     * The integer indices of the enums
     */
    public static final int US_DOLLAR = 0;
    /**
     * The index constants also work as int values only because intValues[i] equals i here; for
     * example, UK_POUND = 2 indexes enums and also finds the same instance through
     * getEnumFromIntValue(2).
     */
    public static final int CANADIAN_DOLLAR = 1;
    public static final int UK_POUND = 2;

    /**
     * The enums themselves
     */
    public static final CurrencyEnum US_DOLLAR_ENUM = enums[US_DOLLAR];
    public static final CurrencyEnum CANADIAN_DOLLAR_ENUM = enums[CANADIAN_DOLLAR];
    public static final CurrencyEnum UK_POUND_ENUM = enums[UK_POUND];

    /**
     * Mappings
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are int values as Strings; for example, 1 is stored as "1" and maps to
     * CANADIAN_DOLLAR_ENUM.
     */
    private static Map intValueToEnum = new HashMap();

    /**
     * Constructor
     */
    private CurrencyEnum(final String dbName, final int strIndex, final int intValue) {
        super(dbName, strIndex, intValue);
    }

    /**
     * Static constructor - get the mappings set up
     */
    static {
        // This block must follow the map declarations, since static initializers run in text order
        // and the maps would otherwise still be null.
        for (int i = 0; i < CurrencyEnum.dbNames.length; i++) {
            CurrencyEnum.dbNameToEnum.put(CurrencyEnum.dbNames[i], CurrencyEnum.enums[i]);
            CurrencyEnum.intValueToEnum.put(CurrencyEnum.intValues[i] + "", CurrencyEnum.enums[i]);
        }
    }

    /**
     * Creates a new drop down control for this enumerator. Set the value
     * to null to not select a default
     */
    public static final SelectInputCtrl newDropDown(final AustinContext context,
            final String name) {
        return CurrencyEnum.newDropDown(context, name, null);
    }

    /**
     * Creates a new drop down control for this enumerator. Set the given
     * default value.
     */
    public static final SelectInputCtrl newDropDown(final AustinContext context,
            final String name,
            final String value) {
        // Options pair by index, so the option with value "UK_POUND" shows the label from the
        // CURRENCYENUM_ENUM_STR_UK_POUND resource.
        final SelectInputCtrl ctrl = new SelectInputCtrl(context,
                name,
                CurrencyEnum.getStrValues(context),
                CurrencyEnum.getDbNames());
        if (value != null) ctrl.setValue(value);
        return ctrl;
    }

    /**
     * Getters
     */
    public static final CurrencyEnum[] getEnums() { return CurrencyEnum.enums; }
    public static final String[] getDbNames() { return CurrencyEnum.dbNames; }
    public static final int[] getIntValues() { return CurrencyEnum.intValues; }
    public static final CurrencyEnum getEnumFromDbName(final String dbName) { return (CurrencyEnum) CurrencyEnum.dbNameToEnum.get(dbName); }
    /**
     * The int is turned into the same string key as the static block used, so 3 or any value
     * outside 0 to 2 returns null.
     */
    public static final CurrencyEnum getEnumFromIntValue(final int intValue) { return (CurrencyEnum) CurrencyEnum.intValueToEnum.get(intValue + ""); }
    /**
     * Each call fills a new array from the context's messages, in the same order as dbNames.
     */
    public static final String[] getStrValues(final AustinContext context) {
        final String[] strValues = new String[CurrencyEnum.strIndices.length];
        for (int i = 0; i < CurrencyEnum.strIndices.length; i++) {
            strValues[i] = context.getMessage(CurrencyEnum.strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Get enum given human-readable (possibly localized value)
     */
    public static final CurrencyEnum getEnumFromStrValue(final AustinContext context, final String strValue)
            throws AustinException {
        // Each label is fetched again for every call, and the first exact String match wins.
        for (int i = 0; i < CurrencyEnum.strIndices.length; i++) {
            if (context.getMessage(CurrencyEnum.strIndices[i], null).equals(strValue)) {
                return CurrencyEnum.enums[i];
            }
        }
        // Only an unmatched label gets here; the exception text comes from the
        // ENUM_ERROR_NO_STRING_FOUND message with strValue filled in.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                new Object[] { strValue }));
    }

}
