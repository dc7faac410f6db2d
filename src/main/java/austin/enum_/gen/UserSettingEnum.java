/*
 * Defines a fixed set of user-setting entries, each built from one position across three parallel
 * arrays: a database name, a message index and an integer value. A static block creates one
 * instance per position. Named int indices and named instance constants then pick entries out of
 * that array, and a second static block fills two lookup maps. Callers find an entry by database
 * name, by integer value, or by the display string that the context resolves from the entry's
 * message index, and newDropDown builds a select control from the display strings and database
 * names. The static parts depend on running in textual order: arrays first, then instances, then
 * named constants, then maps.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Final with a private constructor, so the only instances are the 34 created in the static block
 * below, and each lookup hands back one of those same objects.
 */
public final class UserSettingEnum extends austin.enum_.Enum {
  /**
   * Position i here, in strIndices and in intValues together describe entry i. All three arrays
   * must keep the same length and order, because the static block indexes the other two by
   * positions in this one. A shorter companion array would throw during class initialization. If a
   * name appeared twice, dbNameToEnum would keep only the later entry.
   */
  public static final String[] dbNames = {
    "TIMEZONE",
    "DISPLAY_LOOK",
    "FULL_SCREEN",
    "TOOLBAR_POS",
    "LOCALE",
    "ALERT_EMAIL_NOTIFY",
    "LOGO_NAME",
    "SPEC_DISPLAY_TYPE",
    "ATTRIB_DISPLAY_TYPE",
    "USE_DATA_ENTRY",
    "SHOW_LOADING",
    "SPEC_DISPLAY_FANCY",
    "TABLE_ROWS_PER_PAGE",
    "MULTIVALUED_ATTRIBUTE_DISPLAY",
    "GROUPED_ATTRIBUTE_DISPLAY",
    "SPEC_ATTRIBUTE_DISPLAY",
    "TEXT_FIELD_THRESHHOLD",
    "BASE_FONT_SIZE",
    "MULTIEDIT_DROPDOWN_THRESHHOLD",
    "TABS_PER_ROW",
    "MULTIEDIT_SORT_IN_PAGE",
    "SORT_ITEM_LIST_BY_DEFAULT",
    "ITEM_CATEGORY_DISPLAY_LOCALE",
    "RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE",
    "USE_ONE_ITEM_LIST",
    "DATAENTRY_SYNC_THRESHOLD",
    "DATAENTRY_SAVE_THRESHOLD",
    "SHOW_LOCK_ICON_ON_CONSOLES",
    "HIDE_EMPTY_STEPS_ON_CA_CONSOLE",
    "HIDE_INACCESSIBLE_STEPS_ON_CA_CONSOLE",
    "HIDE_EMPTY_CAS_ON_CA_CONSOLE",
    "ALWAYS_DISPLAY_HELP_TEXT",
    "REMEMBER_LOOKUP_TABLE_SORTS",
    "HIDE_LEFT_NAV_PANE"
  };

  /**
   * Message keys, not text: getStrValues and getEnumFromStrValue resolve them through the context
   * on every call, so labels follow whatever messages that context returns.
   */
  public static final int[] strIndices = {
    ResourceList.USERSETTINGENUM_ENUM_STR_TIMEZONE,
    ResourceList.USERSETTINGENUM_ENUM_STR_DISPLAY_LOOK,
    ResourceList.USERSETTINGENUM_ENUM_STR_FULL_SCREEN,
    ResourceList.USERSETTINGENUM_ENUM_STR_TOOLBAR_POS,
    ResourceList.USERSETTINGENUM_ENUM_STR_LOCALE,
    ResourceList.USERSETTINGENUM_ENUM_STR_ALERT_EMAIL_NOTIFY,
    ResourceList.USERSETTINGENUM_ENUM_STR_LOGO_NAME,
    ResourceList.USERSETTINGENUM_ENUM_STR_SPEC_DISPLAY_TYPE,
    ResourceList.USERSETTINGENUM_ENUM_STR_ATTRIB_DISPLAY_TYPE,
    ResourceList.USERSETTINGENUM_ENUM_STR_USE_DATA_ENTRY,
    ResourceList.USERSETTINGENUM_ENUM_STR_SHOW_LOADING,
    ResourceList.USERSETTINGENUM_ENUM_STR_SPEC_DISPLAY_FANCY,
    ResourceList.USERSETTINGENUM_ENUM_STR_TABLE_ROWS_PER_PAGE,
    ResourceList.USERSETTINGENUM_ENUM_STR_MULTIVALUED_ATTRIBUTE_DISPLAY,
    ResourceList.USERSETTINGENUM_ENUM_STR_GROUPED_ATTRIBUTE_DISPLAY,
    ResourceList.USERSETTINGENUM_ENUM_STR_SPEC_ATTRIBUTE_DISPLAY,
    ResourceList.USERSETTINGENUM_ENUM_STR_TEXT_FIELD_THRESHHOLD,
    ResourceList.USERSETTINGENUM_ENUM_STR_BASE_FONT_SIZE,
    ResourceList.USERSETTINGENUM_ENUM_STR_MULTIEDIT_DROPDOWN_THRESHHOLD,
    ResourceList.USERSETTINGENUM_ENUM_STR_TABS_PER_ROW,
    ResourceList.USERSETTINGENUM_ENUM_STR_MULTIEDIT_SORT_IN_PAGE,
    ResourceList.USERSETTINGENUM_ENUM_STR_SORT_ITEM_LIST_BY_DEFAULT,
    ResourceList.USERSETTINGENUM_ENUM_STR_ITEM_CATEGORY_DISPLAY_LOCALE,
    ResourceList.USERSETTINGENUM_ENUM_STR_RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE,
    ResourceList.USERSETTINGENUM_ENUM_STR_USE_ONE_ITEM_LIST,
    ResourceList.USERSETTINGENUM_ENUM_STR_DATAENTRY_SYNC_THRESHOLD,
    ResourceList.USERSETTINGENUM_ENUM_STR_DATAENTRY_SAVE_THRESHOLD,
    ResourceList.USERSETTINGENUM_ENUM_STR_SHOW_LOCK_ICON_ON_CONSOLES,
    ResourceList.USERSETTINGENUM_ENUM_STR_HIDE_EMPTY_STEPS_ON_CA_CONSOLE,
    ResourceList.USERSETTINGENUM_ENUM_STR_HIDE_INACCESSIBLE_STEPS_ON_CA_CONSOLE,
    ResourceList.USERSETTINGENUM_ENUM_STR_HIDE_EMPTY_CAS_ON_CA_CONSOLE,
    ResourceList.USERSETTINGENUM_ENUM_STR_ALWAYS_DISPLAY_HELP_TEXT,
    ResourceList.USERSETTINGENUM_ENUM_STR_REMEMBER_LOOKUP_TABLE_SORTS,
    ResourceList.USERSETTINGENUM_ENUM_STR_HIDE_LEFT_NAV_PANE
  };

  /**
   * Each value currently equals its position, so getEnumFromIntValue(n) returns enums[n], but the
   * lookup goes through intValueToEnum and does not rely on that. A duplicate value would leave
   * only the later entry reachable by value.
   */
  public static final int[] intValues = {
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
    12,
    13,
    14,
    15,
    16,
    17,
    18,
    19,
    20,
    21,
    22,
    23,
    24,
    25,
    26,
    27,
    28,
    29,
    30,
    31,
    32,
    33
  };

  /**
   * The static block right after fills this array before the named constants below read from it,
   * since static initializers run in textual order.
   */
  private static final UserSettingEnum[] enums = new UserSettingEnum[dbNames.length];
  static {
    for (int i = 0; i < dbNames.length; i++) {
      // Entry i combines dbNames[i], strIndices[i] and intValues[i]; for example, i = 4 gives
      // "LOCALE" with the LOCALE message index and value 4.
      enums[i] = new UserSettingEnum(dbNames[i], strIndices[i], intValues[i]);
    }
  }

  // indices into enums, in the order of dbNames
  public static final int TIMEZONE                                                          = 0;
  public static final int DISPLAY_LOOK                                                      = 1;
  public static final int FULL_SCREEN                                                       = 2;
  public static final int TOOLBAR_POS                                                       = 3;
  public static final int LOCALE                                                            = 4;
  public static final int ALERT_EMAIL_NOTIFY                                                = 5;
  public static final int LOGO_NAME                                                         = 6;
  public static final int SPEC_DISPLAY_TYPE                                                 = 7;
  public static final int ATTRIB_DISPLAY_TYPE                                               = 8;
  public static final int USE_DATA_ENTRY                                                    = 9;
  public static final int SHOW_LOADING                                                      = 10;
  public static final int SPEC_DISPLAY_FANCY                                                = 11;
  public static final int TABLE_ROWS_PER_PAGE                                               = 12;
  public static final int MULTIVALUED_ATTRIBUTE_DISPLAY                                     = 13;
  public static final int GROUPED_ATTRIBUTE_DISPLAY                                         = 14;
  public static final int SPEC_ATTRIBUTE_DISPLAY                                            = 15;
  public static final int TEXT_FIELD_THRESHHOLD                                             = 16;
  public static final int BASE_FONT_SIZE                                                    = 17;
  public static final int MULTIEDIT_DROPDOWN_THRESHHOLD                                     = 18;
  public static final int TABS_PER_ROW                                                      = 19;
  public static final int MULTIEDIT_SORT_IN_PAGE                                            = 20;
  public static final int SORT_ITEM_LIST_BY_DEFAULT                                         = 21;
  public static final int ITEM_CATEGORY_DISPLAY_LOCALE                                      = 22;
  public static final int RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE                 = 23;
  public static final int USE_ONE_ITEM_LIST                                                 = 24;
  public static final int DATAENTRY_SYNC_THRESHOLD                                          = 25;
  public static final int DATAENTRY_SAVE_THRESHOLD                                          = 26;
  public static final int SHOW_LOCK_ICON_ON_CONSOLES                                        = 27;
  public static final int HIDE_EMPTY_STEPS_ON_CA_CONSOLE                                    = 28;
  public static final int HIDE_INACCESSIBLE_STEPS_ON_CA_CONSOLE                             = 29;
  public static final int HIDE_EMPTY_CAS_ON_CA_CONSOLE                                      = 30;
  public static final int ALWAYS_DISPLAY_HELP_TEXT                                          = 31;
  public static final int REMEMBER_LOOKUP_TABLE_SORTS                                       = 32;
  public static final int HIDE_LEFT_NAV_PANE                                                = 33;

  /**
   * Each constant is the same object as enums[index] and as the map values, so == comparison
   * against results of the lookup methods works.
   */
  public static final UserSettingEnum   TIMEZONE_ENUM                                                         = enums[TIMEZONE];
  public static final UserSettingEnum   DISPLAY_LOOK_ENUM                                                     = enums[DISPLAY_LOOK];
  public static final UserSettingEnum   FULL_SCREEN_ENUM                                                      = enums[FULL_SCREEN];
  public static final UserSettingEnum   TOOLBAR_POS_ENUM                                                      = enums[TOOLBAR_POS];
  public static final UserSettingEnum   LOCALE_ENUM                                                           = enums[LOCALE];
  public static final UserSettingEnum   ALERT_EMAIL_NOTIFY_ENUM                                               = enums[ALERT_EMAIL_NOTIFY];
  public static final UserSettingEnum   LOGO_NAME_ENUM                                                        = enums[LOGO_NAME];
  public static final UserSettingEnum   SPEC_DISPLAY_TYPE_ENUM                                                = enums[SPEC_DISPLAY_TYPE];
  public static final UserSettingEnum   ATTRIB_DISPLAY_TYPE_ENUM                                              = enums[ATTRIB_DISPLAY_TYPE];
  public static final UserSettingEnum   USE_DATA_ENTRY_ENUM                                                   = enums[USE_DATA_ENTRY];
  public static final UserSettingEnum   SHOW_LOADING_ENUM                                                     = enums[SHOW_LOADING];
  public static final UserSettingEnum   SPEC_DISPLAY_FANCY_ENUM                                               = enums[SPEC_DISPLAY_FANCY];
  public static final UserSettingEnum   TABLE_ROWS_PER_PAGE_ENUM                                              = enums[TABLE_ROWS_PER_PAGE];
  public static final UserSettingEnum   MULTIVALUED_ATTRIBUTE_DISPLAY_ENUM                                    = enums[MULTIVALUED_ATTRIBUTE_DISPLAY];
  public static final UserSettingEnum   GROUPED_ATTRIBUTE_DISPLAY_ENUM                                        = enums[GROUPED_ATTRIBUTE_DISPLAY];
  public static final UserSettingEnum   SPEC_ATTRIBUTE_DISPLAY_ENUM                                           = enums[SPEC_ATTRIBUTE_DISPLAY];
  public static final UserSettingEnum   TEXT_FIELD_THRESHHOLD_ENUM                                            = enums[TEXT_FIELD_THRESHHOLD];
  public static final UserSettingEnum   BASE_FONT_SIZE_ENUM                                                   = enums[BASE_FONT_SIZE];
  public static final UserSettingEnum   MULTIEDIT_DROPDOWN_THRESHHOLD_ENUM                                    = enums[MULTIEDIT_DROPDOWN_THRESHHOLD];
  public static final UserSettingEnum   TABS_PER_ROW_ENUM                                                     = enums[TABS_PER_ROW];
  public static final UserSettingEnum   MULTIEDIT_SORT_IN_PAGE_ENUM                                           = enums[MULTIEDIT_SORT_IN_PAGE];
  public static final UserSettingEnum   SORT_ITEM_LIST_BY_DEFAULT_ENUM                                        = enums[SORT_ITEM_LIST_BY_DEFAULT];
  public static final UserSettingEnum   ITEM_CATEGORY_DISPLAY_LOCALE_ENUM                                     = enums[ITEM_CATEGORY_DISPLAY_LOCALE];
  public static final UserSettingEnum   RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE_ENUM                = enums[RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE];
  public static final UserSettingEnum   USE_ONE_ITEM_LIST_ENUM                                                = enums[USE_ONE_ITEM_LIST];
  public static final UserSettingEnum   DATAENTRY_SYNC_THRESHOLD_ENUM                                         = enums[DATAENTRY_SYNC_THRESHOLD];
  public static final UserSettingEnum   DATAENTRY_SAVE_THRESHOLD_ENUM                                         = enums[DATAENTRY_SAVE_THRESHOLD];
  public static final UserSettingEnum   SHOW_LOCK_ICON_ON_CONSOLES_ENUM                                       = enums[SHOW_LOCK_ICON_ON_CONSOLES];
  public static final UserSettingEnum   HIDE_EMPTY_STEPS_ON_CA_CONSOLE_ENUM                                   = enums[HIDE_EMPTY_STEPS_ON_CA_CONSOLE];
  public static final UserSettingEnum   HIDE_INACCESSIBLE_STEPS_ON_CA_CONSOLE_ENUM                            = enums[HIDE_INACCESSIBLE_STEPS_ON_CA_CONSOLE];
  public static final UserSettingEnum   HIDE_EMPTY_CAS_ON_CA_CONSOLE_ENUM                                     = enums[HIDE_EMPTY_CAS_ON_CA_CONSOLE];
  public static final UserSettingEnum   ALWAYS_DISPLAY_HELP_TEXT_ENUM                                         = enums[ALWAYS_DISPLAY_HELP_TEXT];
  public static final UserSettingEnum   REMEMBER_LOOKUP_TABLE_SORTS_ENUM                                      = enums[REMEMBER_LOOKUP_TABLE_SORTS];
  public static final UserSettingEnum   HIDE_LEFT_NAV_PANE_ENUM                                               = enums[HIDE_LEFT_NAV_PANE];

  /**
   * Raw maps written only in the static block below; dbNameToEnum is keyed by the exact database
   * name string.
   */
  private static Map dbNameToEnum = new HashMap();
  /**
   * Keyed by the decimal string of the integer value, not by the int itself, so readers must build
   * the same string form.
   */
  private static Map intValueToEnum = new HashMap();
  static {
    for (int i = 0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // "" + intValues[i] turns 12 into "12"; getEnumFromIntValue uses the identical conversion so
      // the keys match.
      intValueToEnum.put("" + intValues[i], enums[i]);
    }
  }

  /**
   * Delegates with a null default, so the overload below skips setValue.
   */
  public static final SelectInputCtrl newDropDown(AustinContext context,
      String name) {
    return newDropDown(context, name, null);
  }

  /**
   * Builds a new control on each call, passing the resolved display strings and the database names
   * in entry order, so position i of both arrays refers to the same entry.
   */
  public static final SelectInputCtrl newDropDown(AustinContext context,
      String name, String defaultValue) {
    SelectInputCtrl out = new SelectInputCtrl(
        context,
        name,
        getStrValues(context),
        getDbNames());

    if (defaultValue != null) {
      // defaultValue goes to setValue as given; nothing here checks it against dbNames.
      out.setValue(defaultValue);
    }
    return out;
  }

  /**
   * Returns the internal array itself, so a caller writing into it changes it for every later
   * caller; the named constants and maps keep their own references.
   */
  public static final UserSettingEnum[] getEnums() {
    return enums;
  }

  /**
   * Same array that the static blocks and newDropDown read; writes through it would change
   * dropdown values but not the already filled dbNameToEnum.
   */
  public static final String[] getDbNames() {
    return dbNames;
  }

  /**
   * Returns the internal array, not a copy; intValueToEnum was filled from it once and does not
   * follow later writes.
   */
  public static final int[] getIntValues() {
    return intValues;
  }

  /**
   * Exact, case-sensitive match: "LOCALE" gives LOCALE_ENUM, while "locale", an unknown name or
   * null gives null rather than an exception.
   */
  public static final UserSettingEnum getEnumFromDbName(String dbName) {
    return (UserSettingEnum) dbNameToEnum.get(dbName);
  }

  /**
   * Converts the int to its decimal string and looks it up, so 4 finds "4" and returns
   * LOCALE_ENUM; 34 or -1 returns null.
   */
  public static final UserSettingEnum getEnumFromIntValue(int intValue) {
    return (UserSettingEnum) intValueToEnum.get("" + intValue);
  }

  /**
   * Resolves every message index with null arguments into a fresh array on each call, in entry
   * order, so the result reflects the context passed in and nothing is cached.
   */
  public static final String[] getStrValues(AustinContext context) {
    String[] out = new String[strIndices.length];
    for (int i = 0; i < strIndices.length; i++) {
      out[i] = context.getMessage(strIndices[i], null);
    }
    return out;
  }

  /**
   * Reverse of getStrValues: resolves each message again and compares with equals, so matching is
   * exact and case-sensitive. The scan runs in entry order, so if two messages resolve to the same
   * text the lower position wins.
   */
  public static final UserSettingEnum getEnumFromStrValue(
      AustinContext context, String strValue) throws AustinException {
    for (int i = 0; i < strIndices.length; i++) {
      if (context.getMessage(strIndices[i], null).equals(strValue)) {
        return enums[i];
      }
    }
    // Unlike the name and value lookups, a miss throws instead of returning null; this also covers
    // a null strValue, which equals never matches. The unmatched string is passed as the message
    // argument.
    throw new AustinException(context.getMessage(
        ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strValue}));
  }

  /**
   * Only the static block calls this; the three values are handed unchanged to the superclass,
   * which holds them.
   */
  private UserSettingEnum(String dbName, int strIndex, int intValue) {
    super(dbName, strIndex, intValue);
  }
}
