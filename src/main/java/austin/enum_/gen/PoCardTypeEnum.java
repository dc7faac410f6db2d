package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of purchase order card types
 */

@SuppressWarnings("rawtypes")
public final class PoCardTypeEnum extends austin.enum_.Enum
{
  //////////////////////////////////////////////////////////////////////
  // C O N S T A N T  S
  //////////////////////////////////////////////////////////////////////
  /** database names */
  public static final String dbNames[] = {
    "VISA",
    "AMEX",
    "CHECK",
    "CARD"
  };

  /** indices into string table for i18n */
  public static final int strIndices[] = {
    ResourceList.POCARDTYPEENUM_ENUM_STR_VISA,
    ResourceList.POCARDTYPEENUM_ENUM_STR_AMEX,
    ResourceList.POCARDTYPEENUM_ENUM_STR_CHECK,
    ResourceList.POCARDTYPEENUM_ENUM_STR_CARD
  };

  /** integer values */
  public static final int intValues[] = {
    0,
    1,
    2,
    3
  };

  /** collection of enums */
  private static final PoCardTypeEnum enums[] = new PoCardTypeEnum[] {
    new PoCardTypeEnum( dbNames[0] , strIndices[0], intValues[0]),
    new PoCardTypeEnum( dbNames[1] , strIndices[1], intValues[1]),
    new PoCardTypeEnum( dbNames[2] , strIndices[2], intValues[2]),
    new PoCardTypeEnum( dbNames[3] , strIndices[3], intValues[3])
  };

  /** indices into enum constants */
  public static final int VISA = 0;
  /**
   * Each index constant must equal the position of its entry in all four parallel arrays, which
   * are read by the same index.
   */
  public static final int AMEX = 1;
  public static final int CHECK = 2;
  public static final int CARD = 3;

  /** enums */
  public static final PoCardTypeEnum VISA_ENUM = enums[VISA];
  /**
   * These must follow the enums array, because static fields are initialised in text order and an
   * earlier read would see null.
   */
  public static final PoCardTypeEnum AMEX_ENUM = enums[AMEX];
  public static final PoCardTypeEnum CHECK_ENUM = enums[CHECK];
  public static final PoCardTypeEnum CARD_ENUM = enums[CARD];

  /** maps rep vals to instances */
  private static Map dbNameToEnum = new HashMap();
  /**
   * Filled only by the static block below, so these declarations must stay above it.
   */
  private static Map intValueToEnum = new HashMap();

  static {
    // Every parallel array must be at least as long as dbNames, which bounds the loop.
    for (int i = 0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // Keys are decimal strings, for example 2 becomes "2", matching the key built in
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
    // Option values are the dbNames, such as "VISA", and the labels are localized, so submitted
    // values do not depend on locale.
    SelectInputCtrl ctrl = new SelectInputCtrl(context, ctrlName, getStrValues(context), getDbNames() );
    if (defaultValue != null) {
      // Expected to be a dbName such as "AMEX"; null leaves the selection as it was.
      ctrl.setValue(defaultValue);
    }
    return ctrl;
  }

  /**
   * get an array of all the enum instances
   * @return array of enums
   */
  public static final PoCardTypeEnum[] getEnums() {
    // The internal array is returned without a copy, so caller writes are shared.
    return enums;
  }

  /**
   * get an array of all the db names
   * @return list - String[]
   */
  public static final String[] getDbNames() {
    // The shared public array is returned; changing it alters the dropdown options.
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
   * @return PoCardTypeEnum - the enum for the rep val
   */
  public static final PoCardTypeEnum getEnumFromDbName(final String dbName) {
    // Exact, case sensitive match; returns null for an unknown or null name.
    return (PoCardTypeEnum)dbNameToEnum.get(dbName);
  }
  
  /**
   * get an instance from the representation value
   * @return PoCardTypeEnum - the enum for the rep val
   */
  public static final PoCardTypeEnum getEnumFromIntValue(final int intValue) {
    // Returns null for any value outside 0 to 3.
    return (PoCardTypeEnum) intValueToEnum.get("" + intValue);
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
   * @return PoCardTypeEnum which matches
   * @throws AustinException which indicates what check failed
   */
  public static final PoCardTypeEnum getEnumFromStrValue(AustinContext context, String strVal) throws AustinException {
    for ( int i = 0; i < strIndices.length; i++ ) {
      // Labels are resolved in the caller's locale on every call, so text from another locale
      // fails to match.
      String testText = context.getMessage(strIndices[i], null);
      if ( testText.equals(strVal) ) {
        return enums[i];
      }
    }
    // Reached for unmatched or null input; the unmatched text is passed into the message.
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
  private PoCardTypeEnum( final String dbName, final int stringIndex, final int intVal) {
    super(dbName, stringIndex, intVal);
  }

}
