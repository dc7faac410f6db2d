/*
 * Defines a two-valued category tree type with entries for category tree and collaboration area.
 * Each value ties a database name, a ResourceList message index and an int code held in parallel
 * arrays. Two maps built in a static block answer lookups by database name or code, while text
 * lookups resolve messages through the caller's AustinContext.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CategoryTreeTypeEnum extends austin.enum_.Enum {

  /************************************************
   **** private Member Definitions section - Begin
   ************************************************/

  public static final String[] dbNames   = {"CATEGORY_TREE", "COLLABORATION_AREA"};

  /**
   * Kept in the same order as dbNames: position 0 is the category tree label and 1 the
   * collaboration area label.
   */
  public static final int[]    strIndices = {
    ResourceList.CATEGORYTREETYPEENUM_ENUM_STR_CATEGORY_TREE,
    ResourceList.CATEGORYTREETYPEENUM_ENUM_STR_COLLABORATION_AREA
  };

  /**
   * Code 0 is CATEGORY_TREE and code 1 is COLLABORATION_AREA, matching their positions.
   */
  public static final int[]    intValues  = {0, 1};

  /**
   * The trailing comma is allowed in a Java array initializer and adds no element, so enums has
   * two entries.
   */
  private static final CategoryTreeTypeEnum[] enums = {
       new CategoryTreeTypeEnum(dbNames[0], strIndices[0], intValues[0]),
       new CategoryTreeTypeEnum(dbNames[1], strIndices[1], intValues[1]),
   };

  public static final int CATEGORY_TREE = 0;
  public static final int COLLABORATION_AREA = 1;

  public static final CategoryTreeTypeEnum CATEGORY_TREE_ENUM = enums[0];
  public static final CategoryTreeTypeEnum COLLABORATION_AREA_ENUM = enums[1];

  private static Map dbNameToEnum;
  private static Map intValueToEnum;

  static {
      // Filled after enums exists; codes are stored as strings, so 1 becomes "1".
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

  private CategoryTreeTypeEnum(String dbName, int strIndex, int intValue) {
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
    // The control receives two labels and two database names in matching order.
    SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
    if (value != null) {
      ctrl.setValue(value);
    }
    return ctrl;
  }

  public static final CategoryTreeTypeEnum[] getEnums() {
    return enums;
  }

  public static final String[] getDbNames() {
    return dbNames;
  }

  public static final int[] getIntValues() {
    return intValues;
  }

  public static final CategoryTreeTypeEnum getEnumFromDbName(String dbName) {
    // Exact-match lookup; "CATEGORY_TREE" gives enums[0] and any other string gives null.
    return (CategoryTreeTypeEnum)dbNameToEnum.get(dbName);
  }

  public static final CategoryTreeTypeEnum getEnumFromIntValue(int intValue) {
    // getEnumFromIntValue(1) returns COLLABORATION_AREA_ENUM; a code such as 2 has no key and
    // returns null.
    return (CategoryTreeTypeEnum)intValueToEnum.get("" + intValue);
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
      strValues[i] = context.getMessage(strIndices[i], null);
    }

    return strValues;
  }

  public static final CategoryTreeTypeEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {

    for (int i = 0; i < strIndices.length; i++) {
      // Compares the resolved text of each entry in order, returning the first equal one.
      if (context.getMessage(strIndices[i], null).equals(strValue)) {
        return enums[i];
      }
    }

    // Raised when neither entry's text matches strValue, which is passed as the message argument.
    throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strValue}));

  }

 /*******************************************
  **** Locale Dependent Definitions section - End
  *******************************************/

}
