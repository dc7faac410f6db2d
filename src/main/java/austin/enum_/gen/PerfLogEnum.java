package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of performance log statistics
 */

@SuppressWarnings("rawtypes")
public final class PerfLogEnum extends austin.enum_.Enum
{
  //////////////////////////////////////////////////////////////////////
  // C O N S T A N T  S
  //////////////////////////////////////////////////////////////////////
  /** database names */
  public static final String dbNames[] = {
    "MIN_ELAPSED_TIME",
    "MAX_ELAPSED_TIME",
    "AVG_ELAPSED_TIME",
    "STDDEV_ELAPSED_TIME",
    "COUNT"
  };

  /** indices into string table for i18n */
  public static final int strIndices[] = {
    ResourceList.PERFLOGENUM_ENUM_STR_MIN_ELAPSED_TIME,
    ResourceList.PERFLOGENUM_ENUM_STR_MAX_ELAPSED_TIME,
    ResourceList.PERFLOGENUM_ENUM_STR_AVG_ELAPSED_TIME,
    ResourceList.PERFLOGENUM_ENUM_STR_STDDEV_ELAPSED_TIME,
    ResourceList.PERFLOGENUM_ENUM_STR_COUNT
  };

  /** integer values */
  public static final int intValues[] = {
    0,
    1,
    2,
    3,
    4
  };

  /** collection of enums */
  private static final PerfLogEnum enums[] = new PerfLogEnum[] {
    new PerfLogEnum( dbNames[0] , strIndices[0], intValues[0]),
    new PerfLogEnum( dbNames[1] , strIndices[1], intValues[1]),
    new PerfLogEnum( dbNames[2] , strIndices[2], intValues[2]),
    new PerfLogEnum( dbNames[3] , strIndices[3], intValues[3]),
    new PerfLogEnum( dbNames[4] , strIndices[4], intValues[4])
  };

  /** indices into enum constants */
  public static final int MIN_ELAPSED_TIME = 0;
  /**
   * Each index constant must equal the position of its entry in dbNames, strIndices, intValues and
   * enums, since all four arrays are read by the same index.
   */
  public static final int MAX_ELAPSED_TIME = 1;
  public static final int AVG_ELAPSED_TIME = 2;
  public static final int STDDEV_ELAPSED_TIME = 3;
  public static final int COUNT = 4;

  /** enums */
  public static final PerfLogEnum MIN_ELAPSED_TIME_ENUM = enums[MIN_ELAPSED_TIME];
  /**
   * These fields are initialised after the enums array because static initialisers run in text
   * order; moving them above it would make enums[...] fail with a NullPointerException during
   * class loading.
   */
  public static final PerfLogEnum MAX_ELAPSED_TIME_ENUM = enums[MAX_ELAPSED_TIME];
  public static final PerfLogEnum AVG_ELAPSED_TIME_ENUM = enums[AVG_ELAPSED_TIME];
  public static final PerfLogEnum STDDEV_ELAPSED_TIME_ENUM = enums[STDDEV_ELAPSED_TIME];
  public static final PerfLogEnum COUNT_ENUM = enums[COUNT];

  /** maps rep vals to instances */
  private static Map dbNameToEnum = new HashMap();
  /**
   * The maps are filled only by the static block below, so they must be declared above it; a
   * second put for the same key replaces the first, so duplicate names or values would leave one
   * instance unreachable.
   */
  private static Map intValueToEnum = new HashMap();

  static {
    // dbNames drives the loop, so every parallel array must be at least as long as dbNames or
    // class loading fails.
    for (int i = 0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // Int values are stored as decimal string keys, for example 3 becomes "3"; the lookup must
      // build its key the same way or it will never find a match.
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
    // A null default leaves the control's initial selection unchanged.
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
    // Labels are localized for the caller's context while option values are the dbNames, so a form
    // submits the stable database name rather than the translated text.
    SelectInputCtrl ctrl = new SelectInputCtrl(context, ctrlName, getStrValues(context), getDbNames() );
    if (defaultValue != null) {
      // The default must be a dbName such as "AVG_ELAPSED_TIME", not a localized label.
      ctrl.setValue(defaultValue);
    }
    return ctrl;
  }

  /**
   * get an array of all the enum instances
   * @return array of enums
   */
  public static final PerfLogEnum[] getEnums() {
    // The internal array is returned directly, so a caller writing to it changes what every later
    // caller sees.
    return enums;
  }

  /**
   * get an array of all the db names
   * @return list - String[]
   */
  public static final String[] getDbNames() {
    // The shared public array is returned, so writes by a caller affect the maps' source data and
    // the dropdown options.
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
   * @return PerfLogEnum - the enum for the rep val
   */
  public static final PerfLogEnum getEnumFromDbName(final String dbName) {
    // Returns null for an unknown or null name; matching is exact and case sensitive.
    return (PerfLogEnum)dbNameToEnum.get(dbName);
  }
  
  /**
   * get an instance from the representation value
   * @return PerfLogEnum - the enum for the rep val
   */
  public static final PerfLogEnum getEnumFromIntValue(final int intValue) {
    // Returns null when the value is outside 0 to 4.
    return (PerfLogEnum) intValueToEnum.get("" + intValue);
  }

  /**
   * get the localized string values
   * @param context austin context
   * @return String[] list of values
   */
  public static final String[] getStrValues(final AustinContext context) {
    String strVals[] = new String[strIndices.length];
    for ( int i = 0; i < strIndices.length; i++ ) {
      // Output order follows strIndices, so position i holds the label for enums[i].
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
   * @return PerfLogEnum which matches
   * @throws AustinException which indicates what check failed
   */
  public static final PerfLogEnum getEnumFromStrValue(AustinContext context, String strVal) throws AustinException {
    for ( int i = 0; i < strIndices.length; i++ ) {
      // Labels are looked up again on every call, so the match depends on the context's locale; a
      // label from another locale will not match.
      String testText = context.getMessage(strIndices[i], null);
      // A null strVal never matches, so it ends in the exception below.
      if ( testText.equals(strVal) ) {
        return enums[i];
      }
    }
    // The message is built with the unmatched text as its argument.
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
  private PerfLogEnum( final String dbName, final int stringIndex, final int intVal) {
    super(dbName, stringIndex, intVal);
  }

}
