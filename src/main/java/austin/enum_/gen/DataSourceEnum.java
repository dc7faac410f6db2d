package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed set of fifteen data source fields, each with a database name, a message resource index and
 * an int value. The private constructor means the only instances are the ones built in the enums
 * array below, so identity comparison between them holds.
 */
public final class DataSourceEnum extends austin.enum_.Enum {
    /**
     * Keyed by the exact database name string, so lookups are case sensitive and a name not in
     * dbNames yields null.
     */
    private static Map dbNameToEnum;
    /**
     * Keyed by the decimal string of the int value, not by an Integer, so getEnumFromIntValue must
     * build its key the same way.
     */
    private static Map intValueToEnum;
    private DataSourceEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }
    /**
     * The four parallel arrays dbNames, strIndices, intValues and enums must stay the same length
     * and in the same order, because entry i of each describes one constant.
     */
    public static final String[] dbNames = {
        "SOURCE_ID", 
        "SOURCE_NAME", 
        "SERVER_ADDRESS", 
        "SERVER_PORT", 
        "USERNAME", 
        "PASSWORD", 
        "FILENAME", 
        "DIRECTORY", 
        "DOC_STORE_PATH", 
        "DB_SELECTION_TYPE", 
        "DB_SERVER_TYPE", 
        "DB_INSTANCE", 
        "DB_TABLES", 
        "DB_QUERY", 
        "SOURCE_TYPE"
    };

    public static final int[] strIndices = {
        ResourceList.DATASOURCEENUM_ENUM_STR_SOURCE_ID, 
        ResourceList.DATASOURCEENUM_ENUM_STR_SOURCE_NAME, 
        ResourceList.DATASOURCEENUM_ENUM_STR_SERVER_ADDRESS, 
        ResourceList.DATASOURCEENUM_ENUM_STR_SERVER_PORT, 
        ResourceList.DATASOURCEENUM_ENUM_STR_USERNAME, 
        ResourceList.DATASOURCEENUM_ENUM_STR_PASSWORD, 
        ResourceList.DATASOURCEENUM_ENUM_STR_FILENAME, 
        ResourceList.DATASOURCEENUM_ENUM_STR_DIRECTORY, 
        ResourceList.DATASOURCEENUM_ENUM_STR_DOC_STORE_PATH, 
        ResourceList.DATASOURCEENUM_ENUM_STR_DB_SELECTION_TYPE, 
        ResourceList.DATASOURCEENUM_ENUM_STR_DB_SERVER_TYPE, 
        ResourceList.DATASOURCEENUM_ENUM_STR_DB_INSTANCE, 
        ResourceList.DATASOURCEENUM_ENUM_STR_DB_TABLES, 
        ResourceList.DATASOURCEENUM_ENUM_STR_DB_QUERY, 
        ResourceList.DATASOURCEENUM_ENUM_STR_SOURCE_TYPE
    };

    /**
     * Each value equals its position, which keeps intValues in step with the int constants below
     * and with the enums index. Example: DB_QUERY is 13, and enums[13] is built from dbNames[13],
     * "DB_QUERY".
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
        9, 
        10, 
        11, 
        12, 
        13, 
        14
    };

    /**
     * These constants must match intValues. Renumbering one without the other breaks
     * getEnumFromIntValue for callers that pass the constant.
     */
    public static final int SOURCE_ID = 0;
    public static final int SOURCE_NAME = 1;
    public static final int SERVER_ADDRESS = 2;
    public static final int SERVER_PORT = 3;
    public static final int USERNAME = 4;
    public static final int PASSWORD = 5;
    public static final int FILENAME = 6;
    public static final int DIRECTORY = 7;
    public static final int DOC_STORE_PATH = 8;
    public static final int DB_SELECTION_TYPE = 9;
    public static final int DB_SERVER_TYPE = 10;
    public static final int DB_INSTANCE = 11;
    public static final int DB_TABLES = 12;
    public static final int DB_QUERY = 13;
    public static final int SOURCE_TYPE = 14;

    /**
     * This array has to be declared after the three arrays it reads. Static initializers run in
     * source order, so moving it above them would read them while they are still null.
     */
    private static final DataSourceEnum[] enums = {
        new DataSourceEnum(dbNames[0], strIndices[0], intValues[0]),
        new DataSourceEnum(dbNames[1], strIndices[1], intValues[1]),
        new DataSourceEnum(dbNames[2], strIndices[2], intValues[2]),
        new DataSourceEnum(dbNames[3], strIndices[3], intValues[3]),
        new DataSourceEnum(dbNames[4], strIndices[4], intValues[4]),
        new DataSourceEnum(dbNames[5], strIndices[5], intValues[5]),
        new DataSourceEnum(dbNames[6], strIndices[6], intValues[6]),
        new DataSourceEnum(dbNames[7], strIndices[7], intValues[7]),
        new DataSourceEnum(dbNames[8], strIndices[8], intValues[8]),
        new DataSourceEnum(dbNames[9], strIndices[9], intValues[9]),
        new DataSourceEnum(dbNames[10], strIndices[10], intValues[10]),
        new DataSourceEnum(dbNames[11], strIndices[11], intValues[11]),
        new DataSourceEnum(dbNames[12], strIndices[12], intValues[12]),
        new DataSourceEnum(dbNames[13], strIndices[13], intValues[13]),
        new DataSourceEnum(dbNames[14], strIndices[14], intValues[14])
    };

    /**
     * Aliases into enums, so they must come after it in the source.
     */
    public static final DataSourceEnum SOURCE_ID_ENUM = enums[0];
    public static final DataSourceEnum SOURCE_NAME_ENUM = enums[1];
    public static final DataSourceEnum SERVER_ADDRESS_ENUM = enums[2];
    public static final DataSourceEnum SERVER_PORT_ENUM = enums[3];
    public static final DataSourceEnum USERNAME_ENUM = enums[4];
    public static final DataSourceEnum PASSWORD_ENUM = enums[5];
    public static final DataSourceEnum FILENAME_ENUM = enums[6];
    public static final DataSourceEnum DIRECTORY_ENUM = enums[7];
    public static final DataSourceEnum DOC_STORE_PATH_ENUM = enums[8];
    public static final DataSourceEnum DB_SELECTION_TYPE_ENUM = enums[9];
    public static final DataSourceEnum DB_SERVER_TYPE_ENUM = enums[10];
    public static final DataSourceEnum DB_INSTANCE_ENUM = enums[11];
    public static final DataSourceEnum DB_TABLES_ENUM = enums[12];
    public static final DataSourceEnum DB_QUERY_ENUM = enums[13];
    public static final DataSourceEnum SOURCE_TYPE_ENUM = enums[14];

    static {
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();
        for (int i = 0 ; i<dbNames.length ; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i]+"", enums[i]);
        }
    }

    /**
     * Builds the drop-down with nothing preselected.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return DataSourceEnum.newDropDown(ctx, name, null);
    }

    /**
     * Labels and option values come from the same index order, so label i is always paired with
     * database name i. A null selectedDbvalue leaves the control's default selection.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String
    name, String selectedDbvalue) {
        SelectInputCtrl temp = new SelectInputCtrl(ctx, name,
            DataSourceEnum.getStrValues(ctx), DataSourceEnum.getDbNames());
        if (selectedDbvalue != null) {
            temp.setValue(selectedDbvalue);
        }
        return temp;
    }

    /**
     * Returns the shared internal array itself, so a caller that writes into it changes it for
     * every other caller.
     */
    public static final DataSourceEnum[] getEnums() {
        return enums;
    }

   
    /**
     * Returns the shared public array, not a copy.
     */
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
     * @return DataSourceEnum The list object that represents the enum
     */
    public static final DataSourceEnum getEnumFromDbName(String dbName) {
        // Returns null for an unknown or null name rather than throwing.
        return (DataSourceEnum)dbNameToEnum.get(dbName);
    }

    /**
     * Obtain the enum object from the int value.
     *
     * @param intValue The int value for the enum to be found
     * @return DataSourceEnum The list object that represents the enum
     */
    public static final DataSourceEnum getEnumFromIntValue(int intValue) {
        // Concatenation gives the same key form used when the map was filled, e.g. 14 becomes
        // "14". Unknown values return null.
        return (DataSourceEnum)intValueToEnum.get(intValue+"");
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
            // Labels are resolved through ctx on every call, so they follow whatever the context's
            // getMessage returns at that time.
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

     /**
      * This method is used to obtain the enum resource item from it's string representation.
      *
      * @param ctx The context from which to ubiquitous resources
      * @param str The string from which the enum will be obtained
      * @return DataSourceEnum The enum object that corresponds to a particular value
      * @throws AustinException A Austin specific exception thrown to denote a problem
      * has occurred withoin Austin
      * @see AustinContext
      * @see AustinException
      */
      public static final DataSourceEnum getEnumFromStrValue(AustinContext ctx, String str) throws AustinException {
        // A linear scan that resolves each label again, so the match depends on the labels ctx
        // returns. The first equal label wins, and a null str never matches.
        for (int i=0 ; i<strIndices.length ;  i++) {
            if (ctx.getMessage(strIndices[i], null).equals(str)) {
                return enums[i];
            }
        }
        // The message is built with str as its one argument, and the exception is thrown rather
        // than returning null as the other lookups do.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
            new Object[] {str}));
    }
}
