/*
 * Defines ten fixed category tree attribute values, each pairing a database name, a ResourceList
 * message index and an int code. The four parallel arrays dbNames, strIndices, intValues and enums
 * share one order, and entry i is read from position i in each. A static block copies the arrays
 * into two maps so getEnumFromDbName and getEnumFromIntValue need one map access. getStrValues,
 * getEnumFromStrValue and newDropDown instead resolve messages through the AustinContext passed
 * in, scanning all ten entries. The constants such as SCRIPT_NAME_ENUM are aliases for elements of
 * enums, so identity comparison against them works because no other instances exist.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CategoryTreeAttributeEnum extends austin.enum_.Enum {

  /************************************************
   **** private Member Definitions section - Begin
   ************************************************/

  public static final String[] dbNames   = {
    "ROOT_CATEGORY_ID",
    "SPEC_ID",
    "ITEMS_ONLY_ON_LEAVES",
    "USE_CODE_FOR_AGG_SYN",
    "SEQUENCE_START",
    "INHERITANCE_ON",
    "SCRIPT_NAME",
    "PRE_SCRIPT_NAME",
    "POST_SAVE_SCRIPT_NAME",
    "ENTRY_BUILD_SCRIPT"
  };

  public static final int[]    strIndices = {
    ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_ROOT_CATEGORY_ID,
    ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_SPEC_ID,
    ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_ITEMS_ONLY_ON_LEAVES,
    ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_USE_CODE_FOR_AGG_SYN,
    ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_SEQUENCE_START,
    ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_INHERITANCE_ON,
    ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_SCRIPT_NAME,
    ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_PRE_SCRIPT_NAME,
    ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_POST_SAVE_SCRIPT_NAME,
    ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_ENTRY_BUILD_SCRIPT
  };

  /**
   * Each code is its own index, so code 6 is SCRIPT_NAME and code 9 is ENTRY_BUILD_SCRIPT.
   */
  public static final int[]    intValues  = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

  /**
   * Declared after the arrays it indexes; moving it above them would be an illegal forward
   * reference at compile time.
   */
  private static final CategoryTreeAttributeEnum[] enums = {
       new CategoryTreeAttributeEnum(dbNames[0],  strIndices[0],  intValues[0]),
       new CategoryTreeAttributeEnum(dbNames[1],  strIndices[1],  intValues[1]),
       new CategoryTreeAttributeEnum(dbNames[2],  strIndices[2],  intValues[2]),
       new CategoryTreeAttributeEnum(dbNames[3],  strIndices[3],  intValues[3]),
       new CategoryTreeAttributeEnum(dbNames[4],  strIndices[4],  intValues[4]),
       new CategoryTreeAttributeEnum(dbNames[5],  strIndices[5],  intValues[5]),
       new CategoryTreeAttributeEnum(dbNames[6],  strIndices[6],  intValues[6]),
       new CategoryTreeAttributeEnum(dbNames[7],  strIndices[7],  intValues[7]),
       new CategoryTreeAttributeEnum(dbNames[8],  strIndices[8],  intValues[8]),
       new CategoryTreeAttributeEnum(dbNames[9],  strIndices[9],  intValues[9])
   };

  /**
   * Each int constant is a position in enums and also the matching intValues code.
   */
  public static final int ROOT_CATEGORY_ID = 0;
  public static final int SPEC_ID = 1;
  public static final int ITEMS_ONLY_ON_LEAVES = 2;
  public static final int USE_CODE_FOR_AGG_SYN = 3;
  public static final int SEQUENCE_START = 4;
  public static final int INHERITANCE_ON = 5;
  public static final int SCRIPT_NAME = 6;
  public static final int PRE_SCRIPT_NAME = 7;
  public static final int POST_SAVE_SCRIPT_NAME = 8;
  public static final int ENTRY_BUILD_SCRIPT = 9;

  /**
   * Each alias returns the element of enums at its index, so SCRIPT_NAME_ENUM ==
   * enums[SCRIPT_NAME].
   */
  public static final CategoryTreeAttributeEnum ROOT_CATEGORY_ID_ENUM = enums[0];
  public static final CategoryTreeAttributeEnum SPEC_ID_ENUM = enums[1];
  public static final CategoryTreeAttributeEnum ITEMS_ONLY_ON_LEAVES_ENUM = enums[2];
  public static final CategoryTreeAttributeEnum USE_CODE_FOR_AGG_SYN_ENUM = enums[3];
  public static final CategoryTreeAttributeEnum SEQUENCE_START_ENUM = enums[4];
  public static final CategoryTreeAttributeEnum INHERITANCE_ON_ENUM = enums[5];
  public static final CategoryTreeAttributeEnum SCRIPT_NAME_ENUM = enums[6];
  public static final CategoryTreeAttributeEnum PRE_SCRIPT_NAME_ENUM = enums[7];
  public static final CategoryTreeAttributeEnum POST_SAVE_SCRIPT_NAME_ENUM = enums[8];
  public static final CategoryTreeAttributeEnum ENTRY_BUILD_SCRIPT_ENUM = enums[9];

  private static Map dbNameToEnum;
  private static Map intValueToEnum;

  static {
      // The loop bound is dbNames.length, so it relies on the other arrays having at least as many
      // elements; intValues become string keys such as "9".
      dbNameToEnum = new HashMap();
      intValueToEnum = new HashMap();
      for (int i = 0; i < dbNames.length; i++ ){
          dbNameToEnum.put(dbNames[i], enums[i]);
          intValueToEnum.put("" + intValues[i], enums[i]);
      }
  }

  /***************
   **** Constructor - Begin
   ***************/

  private CategoryTreeAttributeEnum(String dbName, int strIndex, int intValue) {
    super(dbName, strIndex, intValue);
  }

  /***************
   **** Constructor - End
   ***************/

 /************************************************
  **** private Member Definitions section - End
  ************************************************/

 /*********************************************
  **** Public Interface Definitions section - Begin
  *********************************************/

  public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
    return newDropDown(context, name, null);
  }
  public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value) {
    // The ten resolved strings and the ten database names are passed in the same order, so
    // position i in each refers to one entry.
    SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
    if (value != null) {
      // setValue is called only for a non-null value, which is how the two-argument overload skips
      // it.
      ctrl.setValue(value);
    }
    return ctrl;
  }

  public static final CategoryTreeAttributeEnum[] getEnums() {
    return enums;
  }

  public static final String[] getDbNames() {
    return dbNames;
  }

  public static final int[] getIntValues() {
    return intValues;
  }

  public static final CategoryTreeAttributeEnum getEnumFromDbName(String dbName) {
    // getEnumFromDbName("SCRIPT_NAME") returns enums[6]; an unknown name gives null, not an
    // exception.
    return (CategoryTreeAttributeEnum)dbNameToEnum.get(dbName);
  }

  public static final CategoryTreeAttributeEnum getEnumFromIntValue(int intValue) {
    // The int is turned into the same string form used as the key, so 9 finds "9" and
    // ENTRY_BUILD_SCRIPT_ENUM, while 10 finds nothing and returns null.
    return (CategoryTreeAttributeEnum)intValueToEnum.get("" + intValue);
  }

 /*********************************************
  **** Public Interface Definitions section - End
  *********************************************/

 /*******************************************
  **** Locale Dependent Definitions section - Begin
  *******************************************/


  public static final String[] getStrValues(AustinContext context) {
    String[] strValues = new String[strIndices.length];

    for (int i = 0; i < strIndices.length; i++) {
      // Each call resolves all ten messages again and returns a new array, in entry order.
      strValues[i] = context.getMessage(strIndices[i], null);
    }

    return strValues;
  }

  public static final CategoryTreeAttributeEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {

    for (int i = 0; i < strIndices.length; i++) {
      // Returns the first entry in array order whose resolved text equals strValue.
      if (context.getMessage(strIndices[i], null).equals(strValue)) {
        return enums[i];
      }
    }

    // Thrown only after all ten entries fail to match, with strValue passed in as the message
    // argument.
    throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strValue}));

  }

 /*******************************************
  **** Locale Dependent Definitions section - End
  *******************************************/

}
