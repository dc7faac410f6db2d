/*
 * Defines four fixed category attribute values, each pairing a database name, a ResourceList
 * message index and an int code. Entry i is spread across the parallel arrays dbNames, strIndices,
 * intValues and enums. A static block fills two maps from those arrays for lookup by database name
 * or by int code. Localized lookups and the drop-down builder resolve messages through an
 * AustinContext supplied by the caller.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CategoryCommonAttrsEnum extends austin.enum_.Enum {

  /************************************************
   **** private Member Definitions section - Begin
   ************************************************/

  public static final String[] dbNames   = {"PARENT_PATH", "LEVEL", "CODE", "NAME"};

  public static final int[]    strIndices = {
    ResourceList.CATEGORYCOMMONATTRSENUM_ENUM_STR_PARENT_PATH,
    ResourceList.CATEGORYCOMMONATTRSENUM_ENUM_STR_LEVEL,
    ResourceList.CATEGORYCOMMONATTRSENUM_ENUM_STR_CODE,
    ResourceList.CATEGORYCOMMONATTRSENUM_ENUM_STR_NAME
  };

  /**
   * Codes equal positions, so code 2 and enums[2] both mean CODE.
   */
  public static final int[]    intValues  = {0, 1, 2, 3};

  /**
   * Reads the arrays above by index and must stay after them, since static initialization follows
   * source order.
   */
  private static final CategoryCommonAttrsEnum[] enums = {
       new CategoryCommonAttrsEnum(dbNames[0], strIndices[0], intValues[0]),
       new CategoryCommonAttrsEnum(dbNames[1], strIndices[1], intValues[1]),
       new CategoryCommonAttrsEnum(dbNames[2], strIndices[2], intValues[2]),
       new CategoryCommonAttrsEnum(dbNames[3], strIndices[3], intValues[3])
   };

  public static final int PARENT_PATH = 0;
  public static final int LEVEL = 1;
  public static final int CODE = 2;
  public static final int NAME = 3;

  public static final CategoryCommonAttrsEnum PARENT_PATH_ENUM = enums[0];
  public static final CategoryCommonAttrsEnum LEVEL_ENUM = enums[1];
  public static final CategoryCommonAttrsEnum CODE_ENUM = enums[2];
  public static final CategoryCommonAttrsEnum NAME_ENUM = enums[3];

  private static Map dbNameToEnum;
  private static Map intValueToEnum;

  static {
      // Int keys are stored as strings, so code 3 is filed under "3"; the lookup below has to
      // convert the same way.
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

  private CategoryCommonAttrsEnum(String dbName, int strIndex, int intValue) {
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
    // Labels come from getStrValues, so a new set of messages is resolved for each control built.
    SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
    if (value != null) {
      ctrl.setValue(value);
    }
    return ctrl;
  }

  public static final CategoryCommonAttrsEnum[] getEnums() {
    return enums;
  }

  public static final String[] getDbNames() {
    return dbNames;
  }

  public static final int[] getIntValues() {
    return intValues;
  }

  public static final CategoryCommonAttrsEnum getEnumFromDbName(String dbName) {
    // A missing or differently cased name returns null from HashMap.get; callers must handle that.
    return (CategoryCommonAttrsEnum)dbNameToEnum.get(dbName);
  }

  public static final CategoryCommonAttrsEnum getEnumFromIntValue(int intValue) {
    // getEnumFromIntValue(3) returns NAME_ENUM; any code other than 0 to 3 returns null.
    return (CategoryCommonAttrsEnum)intValueToEnum.get("" + intValue);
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

  public static final CategoryCommonAttrsEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {

    for (int i = 0; i < strIndices.length; i++) {
      // Linear scan in array order returns the first entry whose resolved text matches; when two
      // messages resolve to the same text, the lower index wins.
      if (context.getMessage(strIndices[i], null).equals(strValue)) {
        return enums[i];
      }
    }

    // Reached only when no entry matched.
    throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strValue}));

  }

 /*******************************************
  **** Locale Dependent Definitions section - End
  *******************************************/

}
