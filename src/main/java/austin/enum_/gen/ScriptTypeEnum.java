/*
 * Defines a closed set of 23 script-type values, each holding a database name, a resource-message
 * index and an integer code taken from the same position of three parallel arrays. Class
 * initialization builds one instance per position and then indexes them in two hash maps, so
 * callers can go from a stored name or an integer code back to the shared instance. Localized
 * labels are fetched through the supplied context on each call, which lets getEnumFromStrValue
 * match display text and newDropDown build a select control whose labels and submitted database
 * names line up by position.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ScriptTypeEnum
  extends austin.enum_.Enum
{

  /**
   * Position i of this array, of strIndices and of intValues describes the same value, so an entry
   * added, removed or reordered here must change the other two arrays, the enums list and the
   * named constants at the same position.
   */
  public static final String dbNames[] = 
  {
    "CTG_IMPORT", 
    "CTG_EXPORT", 
    "CTG_DIFF_EXPORT", 
    "CATALOG", 
    "CATEGORY_TREE", 
    "ENTRY_PREVIEW", 
    "CATALOG_PREVIEW", 
    "ENTRY_BUILD", 
    "ENTRY_MACRO", 
    "PO_IMPORT", 
    "PO_EXPORT", 
    "PO_STATUS_UPDATE_IMPORT", 
    "IMG_EXPORT", 
    "IMG_DIFF_EXPORT", 
    "CTR_IMPORT", 
    "LKP_IMPORT", 
    "AGGREGATE_UPDATE", 
    "DISTRIBUTION", 
    "REPORT", 
    "TRIGGER", 
    "WORKFLOW_STEP", 
    "CTLG_CTLG_EXPORT", 
    "TRIGO_APP"
  }; // end array literal
  public static final int strIndices[] = 
  {
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTG_IMPORT, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTG_EXPORT, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTG_DIFF_EXPORT, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_CATALOG, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_CATEGORY_TREE, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_ENTRY_PREVIEW, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_CATALOG_PREVIEW, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_ENTRY_BUILD, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_ENTRY_MACRO, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_PO_IMPORT, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_PO_EXPORT, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_PO_STATUS_UPDATE_IMPORT, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_IMG_EXPORT, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_IMG_DIFF_EXPORT, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTR_IMPORT, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_LKP_IMPORT, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_AGGREGATE_UPDATE, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_DISTRIBUTION, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_REPORT, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_TRIGGER, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_WORKFLOW_STEP, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTLG_CTLG_EXPORT, 
    ResourceList.SCRIPTTYPEENUM_ENUM_STR_TRIGO_APP
  }; // end array literal
  /**
   * Each code equals its own position, which is why enums[CATALOG] and
   * getEnumFromIntValue(CATALOG) give the same instance; a code that differed from its index would
   * break that match.
   */
  public static final int intValues[] = 
  {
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
    22
  }; // end array literal

  /**
   * Declared after the three arrays it reads because static fields are initialized in textual
   * order; the *_ENUM constants below read this array and must stay after it.
   */
  private static final ScriptTypeEnum enums[] = 
  {
    new ScriptTypeEnum(dbNames[0], strIndices[0], intValues[0]), 
    new ScriptTypeEnum(dbNames[1], strIndices[1], intValues[1]), 
    new ScriptTypeEnum(dbNames[2], strIndices[2], intValues[2]), 
    new ScriptTypeEnum(dbNames[3], strIndices[3], intValues[3]), 
    new ScriptTypeEnum(dbNames[4], strIndices[4], intValues[4]), 
    new ScriptTypeEnum(dbNames[5], strIndices[5], intValues[5]), 
    new ScriptTypeEnum(dbNames[6], strIndices[6], intValues[6]), 
    new ScriptTypeEnum(dbNames[7], strIndices[7], intValues[7]), 
    new ScriptTypeEnum(dbNames[8], strIndices[8], intValues[8]), 
    new ScriptTypeEnum(dbNames[9], strIndices[9], intValues[9]), 
    new ScriptTypeEnum(dbNames[10], strIndices[10], intValues[10]), 
    new ScriptTypeEnum(dbNames[11], strIndices[11], intValues[11]), 
    new ScriptTypeEnum(dbNames[12], strIndices[12], intValues[12]), 
    new ScriptTypeEnum(dbNames[13], strIndices[13], intValues[13]), 
    new ScriptTypeEnum(dbNames[14], strIndices[14], intValues[14]), 
    new ScriptTypeEnum(dbNames[15], strIndices[15], intValues[15]), 
    new ScriptTypeEnum(dbNames[16], strIndices[16], intValues[16]), 
    new ScriptTypeEnum(dbNames[17], strIndices[17], intValues[17]), 
    new ScriptTypeEnum(dbNames[18], strIndices[18], intValues[18]), 
    new ScriptTypeEnum(dbNames[19], strIndices[19], intValues[19]), 
    new ScriptTypeEnum(dbNames[20], strIndices[20], intValues[20]), 
    new ScriptTypeEnum(dbNames[21], strIndices[21], intValues[21]), 
    new ScriptTypeEnum(dbNames[22], strIndices[22], intValues[22])
  }; // end array literal

  /**
   * These codes repeat intValues entry by entry, e.g. REPORT is 18 like intValues[18], so they
   * work both as arguments to getEnumFromIntValue and as indices into getEnums().
   */
  public static final int CTG_IMPORT = 0;
  public static final int CTG_EXPORT = 1;
  public static final int CTG_DIFF_EXPORT = 2;
  public static final int CATALOG = 3;
  public static final int CATEGORY_TREE = 4;
  public static final int ENTRY_PREVIEW = 5;
  public static final int CATALOG_PREVIEW = 6;
  public static final int ENTRY_BUILD = 7;
  public static final int ENTRY_MACRO = 8;
  public static final int PO_IMPORT = 9;
  public static final int PO_EXPORT = 10;
  public static final int PO_STATUS_UPDATE_IMPORT = 11;
  public static final int IMG_EXPORT = 12;
  public static final int IMG_DIFF_EXPORT = 13;
  public static final int CTR_IMPORT = 14;
  public static final int LKP_IMPORT = 15;
  public static final int AGGREGATE_UPDATE = 16;
  public static final int DISTRIBUTION = 17;
  public static final int REPORT = 18;
  public static final int TRIGGER = 19;
  public static final int WORKFLOW_STEP = 20;
  public static final int CTLG_CTLG_EXPORT = 21;
  public static final int TRIGO_APP = 22;

  /**
   * Each constant is the very instance stored in the lookup maps, so a value returned by
   * getEnumFromDbName can be compared with these by reference.
   */
  public static final ScriptTypeEnum CTG_IMPORT_ENUM = enums[0];
  public static final ScriptTypeEnum CTG_EXPORT_ENUM = enums[1];
  public static final ScriptTypeEnum CTG_DIFF_EXPORT_ENUM = enums[2];
  public static final ScriptTypeEnum CATALOG_ENUM = enums[3];
  public static final ScriptTypeEnum CATEGORY_TREE_ENUM = enums[4];
  public static final ScriptTypeEnum ENTRY_PREVIEW_ENUM = enums[5];
  public static final ScriptTypeEnum CATALOG_PREVIEW_ENUM = enums[6];
  public static final ScriptTypeEnum ENTRY_BUILD_ENUM = enums[7];
  public static final ScriptTypeEnum ENTRY_MACRO_ENUM = enums[8];
  public static final ScriptTypeEnum PO_IMPORT_ENUM = enums[9];
  public static final ScriptTypeEnum PO_EXPORT_ENUM = enums[10];
  public static final ScriptTypeEnum PO_STATUS_UPDATE_IMPORT_ENUM = enums[11];
  public static final ScriptTypeEnum IMG_EXPORT_ENUM = enums[12];
  public static final ScriptTypeEnum IMG_DIFF_EXPORT_ENUM = enums[13];
  public static final ScriptTypeEnum CTR_IMPORT_ENUM = enums[14];
  public static final ScriptTypeEnum LKP_IMPORT_ENUM = enums[15];
  public static final ScriptTypeEnum AGGREGATE_UPDATE_ENUM = enums[16];
  public static final ScriptTypeEnum DISTRIBUTION_ENUM = enums[17];
  public static final ScriptTypeEnum REPORT_ENUM = enums[18];
  public static final ScriptTypeEnum TRIGGER_ENUM = enums[19];
  public static final ScriptTypeEnum WORKFLOW_STEP_ENUM = enums[20];
  public static final ScriptTypeEnum CTLG_CTLG_EXPORT_ENUM = enums[21];
  public static final ScriptTypeEnum TRIGO_APP_ENUM = enums[22];

  /**
   * Raw maps filled once in the static block and only read afterward; the lookups cast their
   * values back to ScriptTypeEnum.
   */
  private static Map dbNameToEnum;
  private static Map intValueToEnum;

  static
  {
    // load lookup maps
    dbNameToEnum = new HashMap();
    intValueToEnum = new HashMap();
    for (int i=0; i < ScriptTypeEnum.dbNames.length; i++)
    {
      dbNameToEnum.put(ScriptTypeEnum.dbNames[i], enums[i]);
      // Integer codes are stored under their decimal string form, e.g. 7 becomes "7", and
      // getEnumFromIntValue builds its key the same way, so both sides must keep using string
      // keys.
      intValueToEnum.put(ScriptTypeEnum.intValues[i] + "", enums[i]);
    } // end for()
  } // end static{}

  /** Returns any array of all valid enums for this type. */
  public static final ScriptTypeEnum[] getEnums()
  {
    // Hands out the internal array itself, not a copy, so a caller that writes into it changes
    // what every later caller of getEnums sees.
    return ScriptTypeEnum.enums;
  }

  /** Returns any array of all valid dbValues for this type. */
  public static final String[] getDbNames()
  {
    return ScriptTypeEnum.dbNames;
  }

  /** Returns any array of all valid intValues for this type. */
  public static final int[] getIntValues()
  {
    return ScriptTypeEnum.intValues;
  }

  /** Returns enum that corresponds to the dbValue. */
  public static final ScriptTypeEnum getEnumFromDbName(String dbName)
  {
    // The match is exact and case-sensitive; an unknown name such as "ctg_import" or a null
    // argument yields null rather than an exception, so callers must check the result.
    return (ScriptTypeEnum) dbNameToEnum.get(dbName);
  } // end getEnumFromDbName()

  /** Returns enum that corresponds to the intValue. */
  public static final ScriptTypeEnum getEnumFromIntValue(int intValue)
  {
    // A code with no entry, e.g. 99, finds no "99" key and returns null.
    return (ScriptTypeEnum) intValueToEnum.get(intValue + "");
  } // end getEnumFromIntValue()

  /** Returns each String corresponding to the enum's. */
  public static final String[] getStrValues(AustinContext context)
  {
    // A fresh array is built on every call and each label is fetched from the context at that
    // moment, so the result follows whatever messages the context resolves then.
    String strValues[] = new String[ScriptTypeEnum.strIndices.length];
    for (int i=0; i < ScriptTypeEnum.strIndices.length; i++)
    {
      strValues[i] = context.getMessage(ScriptTypeEnum.strIndices[i], null);
    } // end for()
    return strValues;
  } // end getStrValues()

  /** Returns the enum for any given localized value. */
  public static final ScriptTypeEnum getEnumFromStrValue(AustinContext context, String strValue)
    throws AustinException
  {
    // find index of string value and return the enum at that index...
    for (int i=0; i < ScriptTypeEnum.strIndices.length; i++)
    {
      // Scans in array order and returns the first position whose label equals strValue, so if two
      // labels resolve to the same text the lower position wins; each call resolves up to 23
      // messages.
      if (context.getMessage(ScriptTypeEnum.strIndices[i], null).equals(strValue))
      {
        return ScriptTypeEnum.enums[i];
      } // end if()
    } // end for()
    // ...unless there isn't one
    throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strValue }));
  } // end getEnumFromStrValue()

  /** Returns an enum-specific drop down menu. */
  public static final SelectInputCtrl newDropDown(AustinContext context, String name)
  {
    // Passing null skips the setValue step in the three-argument overload, leaving the initial
    // selection to SelectInputCtrl.
    return ScriptTypeEnum.newDropDown(context, name, null);
  } // end newDropDown()

  /** Returns an enum-specific drop down menu initialized with the given dbValue. */
  public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value)
  {
    // Labels and values come from arrays in the same order, so option i shows the localized label
    // of position i and carries dbNames[i] as its value.
    SelectInputCtrl ctrl =
      new SelectInputCtrl(context, name, ScriptTypeEnum.getStrValues(context), ScriptTypeEnum.getDbNames());
    // The given value is a database name, not a label or integer code, since it is matched against
    // option values taken from getDbNames.
    if (value != null)
    {
      ctrl.setValue(value);
    } // end if()
    return ctrl;
  } // end newDropDown()

  /**
   * Private, and the class is final, so the 23 instances in enums are the only ones this class
   * creates.
   */
  private ScriptTypeEnum(String dbValue, int strIndex, int intValue)
  {
    super(dbValue, strIndex, intValue);
  }

}
