/*
 * Defines a closed set of seven category attribute values, each tying a database name, a
 * ResourceList message index and an int code, kept in parallel arrays where position i describes
 * one entry. A static block copies those arrays into two hash maps, so lookup by database name or
 * int code is one map access. Lookup by display text instead resolves every message through the
 * caller's AustinContext and compares. newDropDown hands the resolved strings and the database
 * names to a SelectInputCtrl. The private constructor means the seven objects in enums are the
 * only instances.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CategoryAttributeEnum extends austin.enum_.Enum {

  /************************************************
   **** private Member Definitions section - Begin
   ************************************************/

  public static final String[] dbNames   = {"ITEM_SPEC_ID", "CATEGORY_SPEC_ID", "NAME_FULL_PATH", "CODE_FULL_PATH", "LEVEL", "CAT_DISPLAY_NAME", "CAT_CODE"};

  public static final int[]    strIndices = {
    ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_ITEM_SPEC_ID,
    ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_CATEGORY_SPEC_ID,
    ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_NAME_FULL_PATH,
    ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_CODE_FULL_PATH,
    ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_LEVEL,
    ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_CAT_DISPLAY_NAME,
    ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_CAT_CODE
  };

  /**
   * Each code equals its array index, so getEnumFromIntValue(4) and enums[4] both give the LEVEL
   * entry.
   */
  public static final int[]    intValues  = {0, 1, 2, 3, 4, 5, 6};

  /**
   * Must stay declared below the three arrays it reads, because static fields are initialized in
   * source order and a forward reference by simple name would not compile.
   */
  private static final CategoryAttributeEnum[] enums = {
       new CategoryAttributeEnum(dbNames[0], strIndices[0], intValues[0]),
       new CategoryAttributeEnum(dbNames[1], strIndices[1], intValues[1]),
       new CategoryAttributeEnum(dbNames[2], strIndices[2], intValues[2]),
       new CategoryAttributeEnum(dbNames[3], strIndices[3], intValues[3]),
       new CategoryAttributeEnum(dbNames[4], strIndices[4], intValues[4]),
       new CategoryAttributeEnum(dbNames[5], strIndices[5], intValues[5]),
       new CategoryAttributeEnum(dbNames[6], strIndices[6], intValues[6])
   };

  /**
   * These ints are indices into enums and match intValues, so enums[CAT_CODE] is CAT_CODE_ENUM.
   */
  public static final int ITEM_SPEC_ID = 0;
  public static final int CATEGORY_SPEC_ID = 1;
  public static final int NAME_FULL_PATH = 2;
  public static final int CODE_FULL_PATH = 3;
  public static final int LEVEL = 4;
  public static final int CAT_DISPLAY_NAME = 5;
  public static final int CAT_CODE = 6;

  public static final CategoryAttributeEnum ITEM_SPEC_ID_ENUM = enums[0];
  public static final CategoryAttributeEnum CATEGORY_SPEC_ID_ENUM = enums[1];
  public static final CategoryAttributeEnum NAME_FULL_PATH_ENUM = enums[2];
  public static final CategoryAttributeEnum CODE_FULL_PATH_ENUM = enums[3];
  public static final CategoryAttributeEnum LEVEL_ENUM = enums[4];
  public static final CategoryAttributeEnum CAT_DISPLAY_NAME_ENUM = enums[5];
  public static final CategoryAttributeEnum CAT_CODE_ENUM = enums[6];

  private static Map dbNameToEnum;
  private static Map intValueToEnum;

  static {
      // Runs only after enums is filled, since this block sits below it; int codes are stored
      // under string keys, so 4 becomes the key "4".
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

  private CategoryAttributeEnum(String dbName, int strIndex, int intValue) {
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
    // Passes null, so setValue is skipped and the control is left with whatever SelectInputCtrl
    // sets by default.
    return newDropDown(context, name, null);
  }
  public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value) {
    // Both arrays come in the same entry order, so the string at position i pairs with the
    // database name at position i.
    SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
    if (value != null) {
      ctrl.setValue(value);
    }
    return ctrl;
  }

  public static final CategoryAttributeEnum[] getEnums() {
    return enums;
  }

  public static final String[] getDbNames() {
    return dbNames;
  }

  public static final int[] getIntValues() {
    return intValues;
  }

  public static final CategoryAttributeEnum getEnumFromDbName(String dbName) {
    // Exact, case-sensitive match on the key; "level" or an unknown name returns null rather than
    // throwing.
    return (CategoryAttributeEnum)dbNameToEnum.get(dbName);
  }

  public static final CategoryAttributeEnum getEnumFromIntValue(int intValue) {
    // Builds the key the same way the static block did, so 4 finds "4" and returns LEVEL_ENUM; a
    // code outside 0 to 6, such as 7, has no key and yields null.
    return (CategoryAttributeEnum)intValueToEnum.get("" + intValue);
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
      // Messages are resolved through the given context on every call, and a new array is built
      // each time.
      strValues[i] = context.getMessage(strIndices[i], null);
    }

    return strValues;
  }

  public static final CategoryAttributeEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {

    for (int i = 0; i < strIndices.length; i++) {
      // Checks entries in array order and returns the first whose resolved text equals strValue;
      // unlike the map lookups, no match ends in the exception below instead of null.
      if (context.getMessage(strIndices[i], null).equals(strValue)) {
        return enums[i];
      }
    }

    // The unmatched strValue is passed as the message argument so the error text can include it.
    throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strValue}));

  }

 /*******************************************
  **** Locale Dependent Definitions section - End
  *******************************************/

}
