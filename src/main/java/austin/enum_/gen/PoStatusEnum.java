package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of purchase order statuses
 */

@SuppressWarnings("rawtypes")
public final class PoStatusEnum extends austin.enum_.Enum
{
  //////////////////////////////////////////////////////////////////////
  // C O N S T A N T  S
  //////////////////////////////////////////////////////////////////////
  /** database names */
  public static final String dbNames[] = {
    "N",
    "A",
    "F",
    "B",
    "R",
    "V",
    "T",
    "Z",
    "S",
    "I",
    "P",
    "C",
    "D"
  };

  /** indices into string table for i18n */
  public static final int strIndices[] = {
    ResourceList.POSTATUSENUM_ENUM_STR_NEW_ORDER,
    ResourceList.POSTATUSENUM_ENUM_STR_ACKNOWLEDGED,
    ResourceList.POSTATUSENUM_ENUM_STR_ORDER_FULFILLMENT,
    ResourceList.POSTATUSENUM_ENUM_STR_BACKORDER,
    ResourceList.POSTATUSENUM_ENUM_STR_REJECTED,
    ResourceList.POSTATUSENUM_ENUM_STR_ADVANCE_SHIP,
    ResourceList.POSTATUSENUM_ENUM_STR_PART_SHIP,
    ResourceList.POSTATUSENUM_ENUM_STR_ZERO_SHIP,
    ResourceList.POSTATUSENUM_ENUM_STR_SHIPPED,
    ResourceList.POSTATUSENUM_ENUM_STR_INVOICED,
    ResourceList.POSTATUSENUM_ENUM_STR_PAYMENT_RECEIVED,
    ResourceList.POSTATUSENUM_ENUM_STR_CLOSED,
    ResourceList.POSTATUSENUM_ENUM_STR_DELETED
  };

  /** integer values */
  public static final int intValues[] = {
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
    12
  };

  /** collection of enums */
  private static final PoStatusEnum enums[] = new PoStatusEnum[] {
    new PoStatusEnum( dbNames[0] , strIndices[0], intValues[0]),
    new PoStatusEnum( dbNames[1] , strIndices[1], intValues[1]),
    new PoStatusEnum( dbNames[2] , strIndices[2], intValues[2]),
    new PoStatusEnum( dbNames[3] , strIndices[3], intValues[3]),
    new PoStatusEnum( dbNames[4] , strIndices[4], intValues[4]),
    new PoStatusEnum( dbNames[5] , strIndices[5], intValues[5]),
    new PoStatusEnum( dbNames[6] , strIndices[6], intValues[6]),
    new PoStatusEnum( dbNames[7] , strIndices[7], intValues[7]),
    new PoStatusEnum( dbNames[8] , strIndices[8], intValues[8]),
    new PoStatusEnum( dbNames[9] , strIndices[9], intValues[9]),
    new PoStatusEnum( dbNames[10], strIndices[10],intValues[10]),
    new PoStatusEnum( dbNames[11], strIndices[11],intValues[11]),
    new PoStatusEnum( dbNames[12], strIndices[12],intValues[12])
  };

  /** indices into enum constants */
  public static final int NEW_ORDER = 0;
  /**
   * Each index constant must equal the position of its entry in every parallel array; the database
   * codes are single letters that are not in this order, for example index 0 is "N" and index 11
   * is "C".
   */
  public static final int ACKNOWLEDGED = 1;
  public static final int ORDER_FULFILLMENT = 2;
  public static final int BACKORDER = 3;
  public static final int REJECTED = 4;
  public static final int ADVANCE_SHIP = 5;
  public static final int PART_SHIP = 6;
  public static final int ZERO_SHIP = 7;
  public static final int SHIPPED = 8;
  public static final int INVOICED = 9;
  public static final int PAYMENT_RECEIVED = 10;
  public static final int CLOSED = 11;
  public static final int DELETED = 12;

  /** enums */
  public static final PoStatusEnum NEW_ORDER_ENUM = enums[NEW_ORDER];
  /**
   * These must follow the enums array, because static fields are initialised in text order.
   */
  public static final PoStatusEnum ACKNOWLEDGED_ENUM = enums[ACKNOWLEDGED];
  public static final PoStatusEnum ORDER_FULFILLMENT_ENUM = enums[ORDER_FULFILLMENT];
  public static final PoStatusEnum BACKORDER_ENUM = enums[BACKORDER];
  public static final PoStatusEnum REJECTED_ENUM = enums[REJECTED];
  public static final PoStatusEnum ADVANCE_SHIP_ENUM = enums[ADVANCE_SHIP];
  public static final PoStatusEnum PART_SHIP_ENUM = enums[PART_SHIP];
  public static final PoStatusEnum ZERO_SHIP_ENUM = enums[ZERO_SHIP];
  public static final PoStatusEnum SHIPPED_ENUM = enums[SHIPPED];
  public static final PoStatusEnum INVOICED_ENUM = enums[INVOICED];
  public static final PoStatusEnum PAYMENT_RECEIVED_ENUM = enums[PAYMENT_RECEIVED];
  public static final PoStatusEnum CLOSED_ENUM = enums[CLOSED];
  public static final PoStatusEnum DELETED_ENUM = enums[DELETED];

  /** maps rep vals to instances */
  private static Map dbNameToEnum = new HashMap();
  /**
   * Filled by the static block below, which must come after these declarations.
   */
  private static Map intValueToEnum = new HashMap();

  static {
    // Single letter codes must stay unique, or a later entry replaces an earlier one in
    // dbNameToEnum.
    for (int i = 0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // Keys are decimal strings, for example 10 becomes "10", matching the key built in
      // getEnumFromIntValue.
      intValueToEnum.put("" + intValues[i], enums[i]);
    }
  }

 /**
  * create a dropdown with values and names set
  * @param context the AustinContext 
  * @param ctrlName name of the control  
  * @return a select control with values appropriate to this enumeration
  */
  public static final SelectInputCtrl newDropDown(final AustinContext context, final String ctrlName) {
    return newDropDown(context, ctrlName, null);
  }

 /**
  * create a dropdown with values and names set
  * @param context the AustinContext 
  * @param ctrlName name of the control
  * @param defaultValue default value
  * @return a select ctrl with the given name and the default value selected
  */
  public static final SelectInputCtrl newDropDown(final AustinContext context, final String ctrlName, final String defaultValue) {
    // Options submit the one letter dbName, such as "S", while the localized label is shown.
    SelectInputCtrl ctrl = new SelectInputCtrl(context, ctrlName, getStrValues(context), getDbNames() );
    if (defaultValue != null) {
      // The default must be a letter code such as "N", not a label or an int value.
      ctrl.setValue(defaultValue);
    }
    return ctrl;
  }

  /**
   * get an array of all the enum instances
   * @return array of enums
   */
  public static final PoStatusEnum[] getEnums() {
    // The internal array is returned without a copy; callers must not modify it.
    return enums;
  }

  /**
   * get an array of all the db names
   * @return list - String[]
   */
  public static final String[] getDbNames() {
    // The shared public array is returned; changing it alters lookups and the dropdown options.
    return dbNames;
  }

  /**
   * get an array of all the int values
   * @return list - int[]
   */
  public static final int[] getIntValues() {
    return intValues;
  }

  /**
   * get an instance from the representation value
   * @return PoStatusEnum - the enum for the rep val
   */
  public static final PoStatusEnum getEnumFromDbName(final String dbName) {
    // Case sensitive, so "s" returns null rather than the entry for "S"; null input also returns
    // null.
    return (PoStatusEnum)dbNameToEnum.get(dbName);
  }
  
  /**
   * get an instance from the representation value
   * @return PoStatusEnum - the enum for the rep val
   */
  public static final PoStatusEnum getEnumFromIntValue(final int intValue) {
    // Returns null outside 0 to 12; the int value is an array position, not the database letter.
    return (PoStatusEnum) intValueToEnum.get("" + intValue);
  }

  /**
   * get the localized string values
   * @param context austin context
   * @return String[] list of values
   */
  public static final String[] getStrValues(final AustinContext context) {
    String strVals[] = new String[strIndices.length];
    for ( int i = 0; i < strIndices.length; i++ ) {
      // Position i holds the label for enums[i].
      strVals[i] = context.getMessage(strIndices[i], null);
    }
    return strVals;
  }

  /**
   * determine if the String of the representation value matches the given
   * String. Since the Strings can be translated based on the locale If the
   * string is NOT found, an AustinException is thrown.
   * @param context austin context
   * @param strVal string value
   * @return PoStatusEnum which matches
   * @throws AustinException which indicates what check failed
   */
  public static final PoStatusEnum getEnumFromStrValue(AustinContext context, String strVal) throws AustinException {
    for ( int i = 0; i < strIndices.length; i++ ) {
      // Matching uses the caller's locale, and if two statuses had the same translated label the
      // earlier one would be returned.
      String testText = context.getMessage(strIndices[i], null);
      if ( testText.equals(strVal) ) {
        return enums[i];
      }
    }
    // Reached for unmatched or null input; the unmatched text becomes the message argument.
    throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strVal } ));
  }
  
  //////////////////////////////////////////////////////////////////////
  // C O N S T R U C T O R
  //////////////////////////////////////////////////////////////////////
  /**
   * private constructor
   * @param dbName database name
   * @param stringIndex string index
   * @param intVal integer value
   */
  private PoStatusEnum( final String dbName, final int stringIndex, final int intVal) {
    super(dbName, stringIndex, intVal);
  }

}
