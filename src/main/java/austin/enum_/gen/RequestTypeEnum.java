package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of request types
 */

@SuppressWarnings("rawtypes")
public final class RequestTypeEnum extends austin.enum_.Enum
{
  //////////////////////////////////////////////////////////////////////
  // C O N S T A N T  S
  //////////////////////////////////////////////////////////////////////
  /** database names */
  public static final String dbNames[] = {
    "AGG",
    "SYN"
  };

  /** indices into string table for i18n */
  public static final int strIndices[] = {
    ResourceList.REQUESTTYPEENUM_ENUM_STR_AGGREGATION,
    ResourceList.REQUESTTYPEENUM_ENUM_STR_SYNDICATION
  };

  /** integer values */
  public static final int intValues[] = {
    0,
    1
  };

  /** collection of enums */
  private static final RequestTypeEnum enums[] = new RequestTypeEnum[] {
    new RequestTypeEnum( dbNames[0] , strIndices[0], intValues[0]),
    new RequestTypeEnum( dbNames[1] , strIndices[1], intValues[1])
  };

  /** indices into enum constants */
  public static final int AGGREGATION = 0;
  /**
   * Each index constant must equal the position of its entry in the parallel arrays, so
   * AGGREGATION is "AGG" and SYNDICATION is "SYN".
   */
  public static final int SYNDICATION = 1;

  /** enums */
  public static final RequestTypeEnum AGGREGATION_ENUM = enums[AGGREGATION];
  /**
   * Must follow the enums array, because static fields are initialised in text order.
   */
  public static final RequestTypeEnum SYNDICATION_ENUM = enums[SYNDICATION];

  /** maps rep vals to instances */
  private static Map dbNameToEnum = new HashMap();
  /**
   * Filled by the static block below, which must come after these declarations.
   */
  private static Map intValueToEnum = new HashMap();

  static {
    // Every parallel array must be at least as long as dbNames.
    for (int i = 0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // Keys are decimal strings, for example 1 becomes "1".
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
    // Options submit "AGG" or "SYN" and show the localized label.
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
  public static final RequestTypeEnum[] getEnums() {
    // The internal array is returned without a copy.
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
   * @return RequestTypeEnum - the enum for the rep val
   */
  public static final RequestTypeEnum getEnumFromDbName(final String dbName) {
    // Exact, case sensitive lookup; returns null for anything but "AGG" or "SYN".
    return (RequestTypeEnum)dbNameToEnum.get(dbName);
  }
  
  /**
   * get an instance from the representation value
   * @return RequestTypeEnum - the enum for the rep val
   */
  public static final RequestTypeEnum getEnumFromIntValue(final int intValue) {
    // Returns null for any value other than 0 or 1.
    return (RequestTypeEnum) intValueToEnum.get("" + intValue);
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
   * @return RequestTypeEnum which matches
   * @throws AustinException which indicates what check failed
   */
  public static final RequestTypeEnum getEnumFromStrValue(AustinContext context, String strVal) throws AustinException {
    for ( int i = 0; i < strIndices.length; i++ ) {
      // Labels are resolved in the caller's locale, so only that locale's text matches.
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
  private RequestTypeEnum( final String dbName, final int stringIndex, final int intVal) {
    super(dbName, stringIndex, intVal);
  }

}
