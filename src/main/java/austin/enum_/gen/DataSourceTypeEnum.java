package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed set of five data source kinds, using the same parallel-array layout as the other enum
 * classes. The private constructor limits the instances to the enums array.
 */
public final class DataSourceTypeEnum extends austin.enum_.Enum {
    /**
     * Exact, case-sensitive database names. A missing key gives null.
     */
    private static Map dbNameToEnum;
    /**
     * Keys are int values written as decimal strings, e.g. "3" for DOC_STORE.
     */
    private static Map intValueToEnum;
    private DataSourceTypeEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }
    /**
     * Entry i here, in strIndices, in intValues and in enums describes one constant, so insert or
     * remove entries at the same position in all of them.
     */
    public static final String[] dbNames = {
        "PULL_FTP", 
        "PULL_DB", 
        "PUSH_WWW", 
        "DOC_STORE", 
        "STAGING_AREA"
    };

    public static final int[] strIndices = {
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_PULL_FTP, 
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_PULL_DB, 
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_PUSH_WWW, 
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_DOC_STORE, 
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_STAGING_AREA
    };

    /**
     * Values equal array positions and the int constants below. Keep all three aligned.
     */
    public static final int[] intValues = {
        0, 
        1, 
        2, 
        3, 
        4
    };

    public static final int PULL_FTP = 0;
    public static final int PULL_DB = 1;
    public static final int PUSH_WWW = 2;
    public static final int DOC_STORE = 3;
    public static final int STAGING_AREA = 4;

    /**
     * Must follow the arrays it reads, since static fields initialize in source order.
     */
    private static final DataSourceTypeEnum[] enums = {
        new DataSourceTypeEnum(dbNames[0], strIndices[0], intValues[0]),
        new DataSourceTypeEnum(dbNames[1], strIndices[1], intValues[1]),
        new DataSourceTypeEnum(dbNames[2], strIndices[2], intValues[2]),
        new DataSourceTypeEnum(dbNames[3], strIndices[3], intValues[3]),
        new DataSourceTypeEnum(dbNames[4], strIndices[4], intValues[4])
    };

    public static final DataSourceTypeEnum PULL_FTP_ENUM = enums[0];
    public static final DataSourceTypeEnum PULL_DB_ENUM = enums[1];
    public static final DataSourceTypeEnum PUSH_WWW_ENUM = enums[2];
    public static final DataSourceTypeEnum DOC_STORE_ENUM = enums[3];
    public static final DataSourceTypeEnum STAGING_AREA_ENUM = enums[4];

    static {
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();
        for (int i = 0 ; i<dbNames.length ; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i]+"", enums[i]);
        }
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return DataSourceTypeEnum.newDropDown(ctx, name, null);
    }

    /**
     * Label i and option value dbNames[i] share an index. If selectedDbvalue is null, no value is
     * set.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String
    name, String selectedDbvalue) {
        SelectInputCtrl temp = new SelectInputCtrl(ctx, name,
            DataSourceTypeEnum.getStrValues(ctx), DataSourceTypeEnum.getDbNames());
        if (selectedDbvalue != null) {
            temp.setValue(selectedDbvalue);
        }
        return temp;
    }

    /**
     * Exposes the internal array, not a copy.
     */
    public static final DataSourceTypeEnum[] getEnums() {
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
     * @return DataSourceTypeEnum The list object that represents the enum
     */
    public static final DataSourceTypeEnum getEnumFromDbName(String dbName) {
        return (DataSourceTypeEnum)dbNameToEnum.get(dbName);
    }

    /**
     * Obtain the enum object from the int value.
     *
     * @param intValue The int value for the enum to be found
     * @return DataSourceTypeEnum The list object that represents the enum
     */
    public static final DataSourceTypeEnum getEnumFromIntValue(int intValue) {
        // Builds the same string key form as the static block. Returns null if nothing matches.
        return (DataSourceTypeEnum)intValueToEnum.get(intValue+"");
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
      * @return DataSourceTypeEnum The enum object that corresponds to a particular value
      * @throws AustinException A Austin specific exception thrown to denote a problem
      * has occurred withoin Austin
      * @see AustinContext
      * @see AustinException
      */
      public static final DataSourceTypeEnum getEnumFromStrValue(AustinContext ctx, String str) throws AustinException {
        // Compares against labels freshly fetched from ctx. Returns the first match, otherwise
        // throws.
        for (int i=0 ; i<strIndices.length ;  i++) {
            if (ctx.getMessage(strIndices[i], null).equals(str)) {
                return enums[i];
            }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
            new Object[] {str}));
    }
}
