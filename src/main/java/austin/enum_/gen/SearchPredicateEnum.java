/*
 * Holds a fixed list of 14 search-predicate values, each pairing a database name, a
 * resource-message index and an integer code read from matching positions of three parallel
 * arrays. Class initialization creates the instances from those arrays and then fills two hash
 * maps keyed by database name and by the code's string form; the name and code lookups read only
 * those maps. Display text is resolved through the caller's context whenever getStrValues,
 * getEnumFromStrValue or newDropDown runs, and the drop-down pairs each label with the database
 * name at the same position.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SearchPredicateEnum
  extends austin.enum_.Enum
{

  /**
   * Order here is shared with strIndices, intValues, enums and the named int constants; e.g.
   * "EMPTY" sits at position 4, so EMPTY is 4 and EMPTY_ENUM is enums[4].
   */
  public static final String dbNames[] = 
  {
    "EXACT_MATCH", 
    "CONTAINS", 
    "BEGINS_WITH", 
    "ENDS_WITH", 
    "EMPTY", 
    "GE", 
    "LE", 
    "GT", 
    "LT", 
    "EQ", 
    "BEFORE", 
    "AFTER", 
    "EXACT_DATE", 
    "NONE"
  }; // end array literal
  public static final int strIndices[] = 
  {
    ResourceList.SEARCHPREDICATEENUM_ENUM_STR_EXACT_MATCH, 
    ResourceList.SEARCHPREDICATEENUM_ENUM_STR_CONTAINS, 
    ResourceList.SEARCHPREDICATEENUM_ENUM_STR_BEGINS_WITH, 
    ResourceList.SEARCHPREDICATEENUM_ENUM_STR_ENDS_WITH, 
    ResourceList.SEARCHPREDICATEENUM_ENUM_STR_EMPTY, 
    ResourceList.SEARCHPREDICATEENUM_ENUM_STR_GE, 
    ResourceList.SEARCHPREDICATEENUM_ENUM_STR_LE, 
    ResourceList.SEARCHPREDICATEENUM_ENUM_STR_GT, 
    ResourceList.SEARCHPREDICATEENUM_ENUM_STR_LT, 
    ResourceList.SEARCHPREDICATEENUM_ENUM_STR_EQ, 
    ResourceList.SEARCHPREDICATEENUM_ENUM_STR_BEFORE, 
    ResourceList.SEARCHPREDICATEENUM_ENUM_STR_AFTER, 
    ResourceList.SEARCHPREDICATEENUM_ENUM_STR_EXACT_DATE, 
    ResourceList.SEARCHPREDICATEENUM_ENUM_STR_NONE
  }; // end array literal
  /**
   * Codes run 0 to 13 and equal their positions, so an integer code doubles as an index into
   * getEnums().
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
    13
  }; // end array literal

  /**
   * Must follow the three arrays, since static initializers run top to bottom and this one reads
   * them; the map-building static block runs after it as well.
   */
  private static final SearchPredicateEnum enums[] = 
  {
    new SearchPredicateEnum(dbNames[0], strIndices[0], intValues[0]), 
    new SearchPredicateEnum(dbNames[1], strIndices[1], intValues[1]), 
    new SearchPredicateEnum(dbNames[2], strIndices[2], intValues[2]), 
    new SearchPredicateEnum(dbNames[3], strIndices[3], intValues[3]), 
    new SearchPredicateEnum(dbNames[4], strIndices[4], intValues[4]), 
    new SearchPredicateEnum(dbNames[5], strIndices[5], intValues[5]), 
    new SearchPredicateEnum(dbNames[6], strIndices[6], intValues[6]), 
    new SearchPredicateEnum(dbNames[7], strIndices[7], intValues[7]), 
    new SearchPredicateEnum(dbNames[8], strIndices[8], intValues[8]), 
    new SearchPredicateEnum(dbNames[9], strIndices[9], intValues[9]), 
    new SearchPredicateEnum(dbNames[10], strIndices[10], intValues[10]), 
    new SearchPredicateEnum(dbNames[11], strIndices[11], intValues[11]), 
    new SearchPredicateEnum(dbNames[12], strIndices[12], intValues[12]), 
    new SearchPredicateEnum(dbNames[13], strIndices[13], intValues[13])
  }; // end array literal

  public static final int EXACT_MATCH = 0;
  public static final int CONTAINS = 1;
  public static final int BEGINS_WITH = 2;
  public static final int ENDS_WITH = 3;
  public static final int EMPTY = 4;
  public static final int GE = 5;
  public static final int LE = 6;
  public static final int GT = 7;
  public static final int LT = 8;
  public static final int EQ = 9;
  public static final int BEFORE = 10;
  public static final int AFTER = 11;
  public static final int EXACT_DATE = 12;
  public static final int NONE = 13;

  public static final SearchPredicateEnum EXACT_MATCH_ENUM = enums[0];
  public static final SearchPredicateEnum CONTAINS_ENUM = enums[1];
  public static final SearchPredicateEnum BEGINS_WITH_ENUM = enums[2];
  public static final SearchPredicateEnum ENDS_WITH_ENUM = enums[3];
  public static final SearchPredicateEnum EMPTY_ENUM = enums[4];
  public static final SearchPredicateEnum GE_ENUM = enums[5];
  public static final SearchPredicateEnum LE_ENUM = enums[6];
  public static final SearchPredicateEnum GT_ENUM = enums[7];
  public static final SearchPredicateEnum LT_ENUM = enums[8];
  public static final SearchPredicateEnum EQ_ENUM = enums[9];
  public static final SearchPredicateEnum BEFORE_ENUM = enums[10];
  public static final SearchPredicateEnum AFTER_ENUM = enums[11];
  public static final SearchPredicateEnum EXACT_DATE_ENUM = enums[12];
  public static final SearchPredicateEnum NONE_ENUM = enums[13];

  /**
   * Written only by the static block; lookups cast the raw values back to SearchPredicateEnum.
   */
  private static Map dbNameToEnum;
  private static Map intValueToEnum;

  static
  {
    // load lookup maps
    dbNameToEnum = new HashMap();
    intValueToEnum = new HashMap();
    for (int i=0; i < SearchPredicateEnum.dbNames.length; i++)
    {
      dbNameToEnum.put(SearchPredicateEnum.dbNames[i], enums[i]);
      // The code is keyed as its decimal string, e.g. 13 as "13", matching how getEnumFromIntValue
      // forms its key.
      intValueToEnum.put(SearchPredicateEnum.intValues[i] + "", enums[i]);
    } // end for()
  } // end static{}

  /** Returns any array of all valid enums for this type. */
  public static final SearchPredicateEnum[] getEnums()
  {
    // Returns the shared array itself; writing into it alters the result for every later caller.
    return SearchPredicateEnum.enums;
  }

  /** Returns any array of all valid dbValues for this type. */
  public static final String[] getDbNames()
  {
    return SearchPredicateEnum.dbNames;
  }

  /** Returns any array of all valid intValues for this type. */
  public static final int[] getIntValues()
  {
    return SearchPredicateEnum.intValues;
  }

  /** Returns enum that corresponds to the dbValue. */
  public static final SearchPredicateEnum getEnumFromDbName(String dbName)
  {
    // Exact, case-sensitive match; an unknown name or null returns null, so the caller must test
    // the result.
    return (SearchPredicateEnum) dbNameToEnum.get(dbName);
  } // end getEnumFromDbName()

  /** Returns enum that corresponds to the intValue. */
  public static final SearchPredicateEnum getEnumFromIntValue(int intValue)
  {
    // Any code without an entry, such as -1 or 14, returns null.
    return (SearchPredicateEnum) intValueToEnum.get(intValue + "");
  } // end getEnumFromIntValue()

  /** Returns each String corresponding to the enum's. */
  public static final String[] getStrValues(AustinContext context)
  {
    String strValues[] = new String[SearchPredicateEnum.strIndices.length];
    for (int i=0; i < SearchPredicateEnum.strIndices.length; i++)
    {
      // Each label is resolved now through the given context with no message arguments, so the
      // array is rebuilt and re-resolved on every call.
      strValues[i] = context.getMessage(SearchPredicateEnum.strIndices[i], null);
    } // end for()
    return strValues;
  } // end getStrValues()

  /** Returns the enum for any given localized value. */
  public static final SearchPredicateEnum getEnumFromStrValue(AustinContext context, String strValue)
    throws AustinException
  {
    // find index of string value and return the enum at that index...
    for (int i=0; i < SearchPredicateEnum.strIndices.length; i++)
    {
      // Returns the first position whose resolved label equals strValue; when none matches, the
      // loop ends and an AustinException carries the unmatched text as its message argument.
      if (context.getMessage(SearchPredicateEnum.strIndices[i], null).equals(strValue))
      {
        return SearchPredicateEnum.enums[i];
      } // end if()
    } // end for()
    // ...unless there isn't one
    throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strValue }));
  } // end getEnumFromStrValue()

  /** Returns an enum-specific drop down menu. */
  public static final SelectInputCtrl newDropDown(AustinContext context, String name)
  {
    return SearchPredicateEnum.newDropDown(context, name, null);
  } // end newDropDown()

  /** Returns an enum-specific drop down menu initialized with the given dbValue. */
  public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value)
  {
    // The value passed in must be one of dbNames, since those, not the localized labels, become
    // the option values.
    SelectInputCtrl ctrl =
      new SelectInputCtrl(context, name, SearchPredicateEnum.getStrValues(context), SearchPredicateEnum.getDbNames());
    if (value != null)
    {
      ctrl.setValue(value);
    } // end if()
    return ctrl;
  } // end newDropDown()

  /**
   * Private in a final class, so the fourteen instances in enums are the only ones this class
   * makes.
   */
  private SearchPredicateEnum(String dbValue, int strIndex, int intValue)
  {
    super(dbValue, strIndex, intValue);
  }

}
