package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed set of ten database actions. Several database names are short codes that differ from the
 * constant names, so the constant names cannot stand in for database names.
 */
public final class DatabaseActionEnum extends austin.enum_.Enum {
    private static Map dbNameToEnum;
    private static Map intValueToEnum;
    private DatabaseActionEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }
    /**
     * Positions 4 to 6, 8 and 9 hold codes whose constants are FEED_DELETE, FEED_REPLACE,
     * FEED_UPDATE, FEED_UNKNOWN and CATALOG_TO_CATALOG_EXPORT. Keep this order aligned with
     * strIndices and intValues.
     */
    public static final String[] dbNames = {
        "INSERT", 
        "DELETE", 
        "UPDATE", 
        "REPLACE", 
        "D", 
        "R", 
        "U", 
        "AGGREGATE_UPDATE", 
        "X", 
        "CCE"
    };

    /**
     * The resource names follow the constant names, not the database codes beside them.
     */
    public static final int[] strIndices = {
        ResourceList.DATABASEACTIONENUM_ENUM_STR_INSERT, 
        ResourceList.DATABASEACTIONENUM_ENUM_STR_DELETE, 
        ResourceList.DATABASEACTIONENUM_ENUM_STR_UPDATE, 
        ResourceList.DATABASEACTIONENUM_ENUM_STR_REPLACE, 
        ResourceList.DATABASEACTIONENUM_ENUM_STR_FEED_DELETE, 
        ResourceList.DATABASEACTIONENUM_ENUM_STR_FEED_REPLACE, 
        ResourceList.DATABASEACTIONENUM_ENUM_STR_FEED_UPDATE, 
        ResourceList.DATABASEACTIONENUM_ENUM_STR_AGGREGATE_UPDATE, 
        ResourceList.DATABASEACTIONENUM_ENUM_STR_FEED_UNKNOWN, 
        ResourceList.DATABASEACTIONENUM_ENUM_STR_CATALOG_TO_CATALOG_EXPORT
    };

    /**
     * Each value equals its position. Example: FEED_UNKNOWN is 8, which maps to dbNames[8], "X".
     */
    public static final int[] intValues = {
        0, 
        1, 
        2, 
        3, 
        4, 
        5, 
        6, 
        7, 
        8, 
        9
    };

    /**
     * Must match intValues, since getEnumFromIntValue is keyed by those numbers.
     */
    public static final int INSERT = 0;
    public static final int DELETE = 1;
    public static final int UPDATE = 2;
    public static final int REPLACE = 3;
    public static final int FEED_DELETE = 4;
    public static final int FEED_REPLACE = 5;
    public static final int FEED_UPDATE = 6;
    public static final int AGGREGATE_UPDATE = 7;
    public static final int FEED_UNKNOWN = 8;
    public static final int CATALOG_TO_CATALOG_EXPORT = 9;

    /**
     * Declared after its source arrays so they are already set when this runs.
     */
    private static final DatabaseActionEnum[] enums = {
        new DatabaseActionEnum(dbNames[0], strIndices[0], intValues[0]),
        new DatabaseActionEnum(dbNames[1], strIndices[1], intValues[1]),
        new DatabaseActionEnum(dbNames[2], strIndices[2], intValues[2]),
        new DatabaseActionEnum(dbNames[3], strIndices[3], intValues[3]),
        new DatabaseActionEnum(dbNames[4], strIndices[4], intValues[4]),
        new DatabaseActionEnum(dbNames[5], strIndices[5], intValues[5]),
        new DatabaseActionEnum(dbNames[6], strIndices[6], intValues[6]),
        new DatabaseActionEnum(dbNames[7], strIndices[7], intValues[7]),
        new DatabaseActionEnum(dbNames[8], strIndices[8], intValues[8]),
        new DatabaseActionEnum(dbNames[9], strIndices[9], intValues[9])
    };

    public static final DatabaseActionEnum INSERT_ENUM = enums[0];
    public static final DatabaseActionEnum DELETE_ENUM = enums[1];
    public static final DatabaseActionEnum UPDATE_ENUM = enums[2];
    public static final DatabaseActionEnum REPLACE_ENUM = enums[3];
    public static final DatabaseActionEnum FEED_DELETE_ENUM = enums[4];
    public static final DatabaseActionEnum FEED_REPLACE_ENUM = enums[5];
    public static final DatabaseActionEnum FEED_UPDATE_ENUM = enums[6];
    public static final DatabaseActionEnum AGGREGATE_UPDATE_ENUM = enums[7];
    public static final DatabaseActionEnum FEED_UNKNOWN_ENUM = enums[8];
    public static final DatabaseActionEnum CATALOG_TO_CATALOG_EXPORT_ENUM = enums[9];

    static {
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();
        for (int i = 0 ; i<dbNames.length ; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i]+"", enums[i]);
        }
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return DatabaseActionEnum.newDropDown(ctx, name, null);
    }

    /**
     * Options carry the short codes as values, so selectedDbvalue must be a code such as "R".
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String
    name, String selectedDbvalue) {
        SelectInputCtrl temp = new SelectInputCtrl(ctx, name,
            DatabaseActionEnum.getStrValues(ctx), DatabaseActionEnum.getDbNames());
        if (selectedDbvalue != null) {
            temp.setValue(selectedDbvalue);
        }
        return temp;
    }

    public static final DatabaseActionEnum[] getEnums() {
        return enums;
    }

   
    public static final String[] getDbNames() {
        return dbNames;
    }


   
    public static final int[] getIntValues() {
        return intValues;
    }

    /**
     * Obtain the enum object from the database name.
     *
     * @param dbName The name for the enum to be found
     * @return DatabaseActionEnum The list object that represents the enum
     */
    public static final DatabaseActionEnum getEnumFromDbName(String dbName) {
        // Case sensitive. An unknown code returns null.
        return (DatabaseActionEnum)dbNameToEnum.get(dbName);
    }

    /**
     * Obtain the enum object from the int value.
     *
     * @param intValue The int value for the enum to be found
     * @return DatabaseActionEnum The list object that represents the enum
     */
    public static final DatabaseActionEnum getEnumFromIntValue(int intValue) {
        // Looks up by the decimal string, the same form the static block stores.
        return (DatabaseActionEnum)intValueToEnum.get(intValue+"");
    }

    /**
     * Obtain the list of strings that represent names for all enums.
     *
     * @param ctx The context from which to ubiquitous resources
     * @return String[] An array, equal to the length of the enum list, of strings
     * to represent its values
     * @see AustinContext
     */
     public static final String[] getStrValues(AustinContext ctx) {
        String strValues[] = new String[strIndices.length];
        for (int i=0 ; i<strIndices.length ;  i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

     /**
      * This method is used to obtain the enum resource item from it's string representation.
      *
      * @param ctx The context from which to ubiquitous resources
      * @param str The string from which the enum will be obtained
      * @return DatabaseActionEnum The enum object that corresponds to a particular value
      * @throws AustinException A Austin specific exception thrown to denote a problem
      * has occurred withoin Austin
      * @see AustinContext
      * @see AustinException
      */
      public static final DatabaseActionEnum getEnumFromStrValue(AustinContext ctx, String str) throws AustinException {
        // The first label equal to str wins. If two resources resolve to the same text, the later
        // action cannot be found this way.
        for (int i=0 ; i<strIndices.length ;  i++) {
            if (ctx.getMessage(strIndices[i], null).equals(str)) {
                return enums[i];
            }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
            new Object[] {str}));
    }
}
