package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Five fixed column data types. INVALID_TYPE sits at value 0, so a zero int value resolves to it
 * rather than to null.
 */
public final class DbTypeEnum extends austin.enum_.Enum {
    private static Map dbNameToEnum;
    private static Map intValueToEnum;
    private DbTypeEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }
    /**
     * These names are the strings the maps are keyed on. Keep their order aligned with strIndices,
     * intValues and the int constants.
     */
    public static final String[] dbNames = {
        "INVALID_TYPE", 
        "NUMBER", 
        "INTEGER", 
        "VARCHAR2", 
        "DATE"
    };

    public static final int[] strIndices = {
        ResourceList.DBTYPEENUM_ENUM_STR_INVALID_TYPE, 
        ResourceList.DBTYPEENUM_ENUM_STR_NUMBER, 
        ResourceList.DBTYPEENUM_ENUM_STR_INTEGER, 
        ResourceList.DBTYPEENUM_ENUM_STR_VARCHAR2, 
        ResourceList.DBTYPEENUM_ENUM_STR_DATE
    };

    /**
     * Each value equals its array position.
     */
    public static final int[] intValues = {
        0, 
        1, 
        2, 
        3, 
        4
    };

    public static final int INVALID_TYPE = 0;
    public static final int NUMBER = 1;
    public static final int INTEGER = 2;
    public static final int VARCHAR2 = 3;
    public static final int DATE = 4;

    /**
     * Must come after the arrays it reads, given source-order static initialization.
     */
    private static final DbTypeEnum[] enums = {
        new DbTypeEnum(dbNames[0], strIndices[0], intValues[0]),
        new DbTypeEnum(dbNames[1], strIndices[1], intValues[1]),
        new DbTypeEnum(dbNames[2], strIndices[2], intValues[2]),
        new DbTypeEnum(dbNames[3], strIndices[3], intValues[3]),
        new DbTypeEnum(dbNames[4], strIndices[4], intValues[4])
    };

    public static final DbTypeEnum INVALID_TYPE_ENUM = enums[0];
    public static final DbTypeEnum NUMBER_ENUM = enums[1];
    public static final DbTypeEnum INTEGER_ENUM = enums[2];
    public static final DbTypeEnum VARCHAR2_ENUM = enums[3];
    public static final DbTypeEnum DATE_ENUM = enums[4];

    static {
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();
        for (int i = 0 ; i<dbNames.length ; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i]+"", enums[i]);
        }
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return DbTypeEnum.newDropDown(ctx, name, null);
    }

    /**
     * With a null selectedDbvalue, the control keeps its own default.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String
    name, String selectedDbvalue) {
        SelectInputCtrl temp = new SelectInputCtrl(ctx, name,
            DbTypeEnum.getStrValues(ctx), DbTypeEnum.getDbNames());
        if (selectedDbvalue != null) {
            temp.setValue(selectedDbvalue);
        }
        return temp;
    }

    public static final DbTypeEnum[] getEnums() {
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
     * @return DbTypeEnum The list object that represents the enum
     */
    public static final DbTypeEnum getEnumFromDbName(String dbName) {
        // Returns null for an unknown name, and null is different from INVALID_TYPE_ENUM.
        return (DbTypeEnum)dbNameToEnum.get(dbName);
    }

    /**
     * Obtain the enum object from the int value.
     *
     * @param intValue The int value for the enum to be found
     * @return DbTypeEnum The list object that represents the enum
     */
    public static final DbTypeEnum getEnumFromIntValue(int intValue) {
        // Any value outside 0 to 4 returns null.
        return (DbTypeEnum)intValueToEnum.get(intValue+"");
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
      * @return DbTypeEnum The enum object that corresponds to a particular value
      * @throws AustinException A Austin specific exception thrown to denote a problem
      * has occurred withoin Austin
      * @see AustinContext
      * @see AustinException
      */
      public static final DbTypeEnum getEnumFromStrValue(AustinContext ctx, String str) throws AustinException {
        // Labels come from ctx on every call. No match throws AustinException.
        for (int i=0 ; i<strIndices.length ;  i++) {
            if (ctx.getMessage(strIndices[i], null).equals(str)) {
                return enums[i];
            }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
            new Object[] {str}));
    }
}
