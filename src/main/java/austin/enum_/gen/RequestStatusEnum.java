package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of request statuses
 */

@SuppressWarnings("rawtypes")
public final class RequestStatusEnum extends austin.enum_.Enum
{
  //////////////////////////////////////////////////////////////////////
  // C O N S T A N T  S
  //////////////////////////////////////////////////////////////////////
  /** database names */
  public static final String dbNames[] = {
    "P",
    "R",
    "A",
    "C",
    "G",
    "N"
  };

  /** indices into string table for i18n */
  public static final int strIndices[] = {
    ResourceList.REQUESTSTATUSENUM_ENUM_STR_PENDING,
    ResourceList.REQUESTSTATUSENUM_ENUM_STR_REJECTED,
    ResourceList.REQUESTSTATUSENUM_ENUM_STR_APPROVED,
    ResourceList.REQUESTSTATUSENUM_ENUM_STR_CANCELED,
    ResourceList.REQUESTSTATUSENUM_ENUM_STR_RUNNING,
    ResourceList.REQUESTSTATUSENUM_ENUM_STR_NEW
  };

  /** integer values */
  public static final int intValues[] = {
    0,
    1,
    2,
    3,
    4,
    5
  };

  /** collection of enums */
  private static final RequestStatusEnum enums[] = new RequestStatusEnum[] {
    new RequestStatusEnum( dbNames[0] , strIndices[0], intValues[0]),
    new RequestStatusEnum( dbNames[1] , strIndices[1], intValues[1]),
    new RequestStatusEnum( dbNames[2] , strIndices[2], intValues[2]),
    new RequestStatusEnum( dbNames[3] , strIndices[3], intValues[3]),
    new RequestStatusEnum( dbNames[4] , strIndices[4], intValues[4]),
    new RequestStatusEnum( dbNames[5] , strIndices[5], intValues[5])
  };

  /** indices into enum constants */
  public static final int PENDING = 0;
  /**
   * Each index constant must equal the position of its entry in the parallel arrays; the letter
   * codes are out of order, for example index 0 is "P" and index 5 is "N".
   */
  public static final int REJECTED = 1;
  public static final int APPROVED = 2;
  public static final int CANCELED = 3;
  public static final int RUNNING = 4;
  public static final int NEW = 5;

  /** enums */
  public static final RequestStatusEnum PENDING_ENUM = enums[PENDING];
  /**
   * These must follow the enums array, because static fields are initialised in text order.
   */
  public static final RequestStatusEnum REJECTED_ENUM = enums[REJECTED];
  public static final RequestStatusEnum APPROVED_ENUM = enums[APPROVED];
  public static final RequestStatusEnum CANCELED_ENUM = enums[CANCELED];
  public static final RequestStatusEnum RUNNING_ENUM = enums[RUNNING];
  public static final RequestStatusEnum NEW_ENUM = enums[NEW];

  /** maps rep vals to instances */
  private static Map dbNameToEnum = new HashMap();
  /**
   * Filled by the static block below, which must come after these declarations.
   */
  private static Map intValueToEnum = new HashMap();

  static {
    // Letter codes must stay unique, or a later entry replaces an earlier one in the map.
    for (int i = 0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // Keys are decimal strings, for example 4 becomes "4".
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
    // Options submit the letter code, for example "G" for RUNNING, while the localized label is
    // shown.
    SelectInputCtrl ctrl = new SelectInputCtrl(context, ctrlName, getStrValues(context), getDbNames() );
    if (defaultValue != null) {
      ctrl.setValue(defaultValue);
    }
    return ctrl;
  }

  /**
   * get an array of all the enum instances
   * @return array of enums
   */
  public static final RequestStatusEnum[] getEnums() {
    // The shared internal array is returned without a copy.
    return enums;
  }

  /**
   * get an array of all the db names
   * @return list - String[]
   */
  public static final String[] getDbNames() {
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
   * @return RequestStatusEnum - the enum for the rep val
   */
  public static final RequestStatusEnum getEnumFromDbName(final String dbName) {
    // Exact, case sensitive lookup; returns null for unknown or null input.
    return (RequestStatusEnum)dbNameToEnum.get(dbName);
  }
  
  /**
   * get an instance from the representation value
   * @return RequestStatusEnum - the enum for the rep val
   */
  public static final RequestStatusEnum getEnumFromIntValue(final int intValue) {
    // Returns null outside 0 to 5.
    return (RequestStatusEnum) intValueToEnum.get("" + intValue);
  }

  /**
   * get the localized string values
   * @param context austin context
   * @return String[] list of values
   */
  public static final String[] getStrValues(final AustinContext context) {
    String strVals[] = new String[strIndices.length];
    for ( int i = 0; i < strIndices.length; i++ ) {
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
   * @return RequestStatusEnum which matches
   * @throws AustinException which indicates what check failed
   */
  public static final RequestStatusEnum getEnumFromStrValue(AustinContext context, String strVal) throws AustinException {
    for ( int i = 0; i < strIndices.length; i++ ) {
      // Labels are resolved in the caller's locale on every call.
      String testText = context.getMessage(strIndices[i], null);
      if ( testText.equals(strVal) ) {
        return enums[i];
      }
    }
    // Reached for unmatched or null input.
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
  private RequestStatusEnum( final String dbName, final int stringIndex, final int intVal) {
    super(dbName, stringIndex, intVal);
  }

}
