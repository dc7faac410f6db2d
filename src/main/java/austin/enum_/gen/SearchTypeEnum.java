package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed set of search modes, using the same index-aligned array layout as the other generated
 * enums.
 */
public final class SearchTypeEnum
  extends austin.enum_.Enum
{

  public static final String dbNames[] = 
  {
    "BASIC_SEARCH", 
    "ADVANCED_SEARCH", 
    "AGGREGATE_SEARCH", 
    "INVALID_SEARCH_TYPE"
  }; // end array literal
  /**
   * Kept in the same order as dbNames, because the label lookups and the text-to-enum lookup
   * depend on matching positions.
   */
  public static final int strIndices[] = 
  {
    ResourceList.SEARCHTYPEENUM_ENUM_STR_BASIC_SEARCH, 
    ResourceList.SEARCHTYPEENUM_ENUM_STR_ADVANCED_SEARCH, 
    ResourceList.SEARCHTYPEENUM_ENUM_STR_AGGREGATE_SEARCH, 
    ResourceList.SEARCHTYPEENUM_ENUM_STR_INVALID_SEARCH_TYPE
  }; // end array literal
  /**
   * Values run from 0 to 3 and match each position. The int constants below must agree with them.
   */
  public static final int intValues[] = 
  {
    0, 
    1, 
    2, 
    3
  }; // end array literal

  private static final SearchTypeEnum enums[] = 
  {
    new SearchTypeEnum(dbNames[0], strIndices[0], intValues[0]), 
    new SearchTypeEnum(dbNames[1], strIndices[1], intValues[1]), 
    new SearchTypeEnum(dbNames[2], strIndices[2], intValues[2]), 
    new SearchTypeEnum(dbNames[3], strIndices[3], intValues[3])
  }; // end array literal

  public static final int BASIC_SEARCH = 0;
  public static final int ADVANCED_SEARCH = 1;
  public static final int AGGREGATE_SEARCH = 2;
  public static final int INVALID_SEARCH_TYPE = 3;

  public static final SearchTypeEnum BASIC_SEARCH_ENUM = enums[0];
  public static final SearchTypeEnum ADVANCED_SEARCH_ENUM = enums[1];
  public static final SearchTypeEnum AGGREGATE_SEARCH_ENUM = enums[2];
  public static final SearchTypeEnum INVALID_SEARCH_TYPE_ENUM = enums[3];

  private static Map dbNameToEnum;
  private static Map intValueToEnum;

  /**
   * The int keys are stored as strings, for example 2 becomes "2", so getEnumFromIntValue must
   * build the same form.
   */
  static
  {
    // load lookup maps
    dbNameToEnum = new HashMap();
    intValueToEnum = new HashMap();
    for (int i=0; i < SearchTypeEnum.dbNames.length; i++)
    {
      dbNameToEnum.put(SearchTypeEnum.dbNames[i], enums[i]);
      intValueToEnum.put(SearchTypeEnum.intValues[i] + "", enums[i]);
    } // end for()
  } // end static{}

  /** Returns any array of all valid enums for this type. */
  public static final SearchTypeEnum[] getEnums()
  {
    return SearchTypeEnum.enums;
  }

  /** Returns any array of all valid dbValues for this type. */
  public static final String[] getDbNames()
  {
    return SearchTypeEnum.dbNames;
  }

  /** Returns any array of all valid intValues for this type. */
  public static final int[] getIntValues()
  {
    return SearchTypeEnum.intValues;
  }

  /** Returns enum that corresponds to the dbValue. */
  public static final SearchTypeEnum getEnumFromDbName(String dbName)
  {
    // Returns null for an unknown or null name, so callers need to check the result.
    return (SearchTypeEnum) dbNameToEnum.get(dbName);
  } // end getEnumFromDbName()

  /** Returns enum that corresponds to the intValue. */
  public static final SearchTypeEnum getEnumFromIntValue(int intValue)
  {
    // Returns null for any value outside 0 to 3.
    return (SearchTypeEnum) intValueToEnum.get(intValue + "");
  } // end getEnumFromIntValue()

  /** Returns each String corresponding to the enum's. */
  public static final String[] getStrValues(AustinContext context)
  {
    String strValues[] = new String[SearchTypeEnum.strIndices.length];
    for (int i=0; i < SearchTypeEnum.strIndices.length; i++)
    {
      strValues[i] = context.getMessage(SearchTypeEnum.strIndices[i], null);
    } // end for()
    return strValues;
  } // end getStrValues()

  /** Returns the enum for any given localized value. */
  public static final SearchTypeEnum getEnumFromStrValue(AustinContext context, String strValue)
    throws AustinException
  {
    // find index of string value and return the enum at that index...
    for (int i=0; i < SearchTypeEnum.strIndices.length; i++)
    {
      // Matching is exact and depends on the locale. The first of any duplicate labels wins.
      if (context.getMessage(SearchTypeEnum.strIndices[i], null).equals(strValue))
      {
        return SearchTypeEnum.enums[i];
      } // end if()
    } // end for()
    // ...unless there isn't one
    throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strValue }));
  } // end getEnumFromStrValue()

  /** Returns an enum-specific drop down menu. */
  public static final SelectInputCtrl newDropDown(AustinContext context, String name)
  {
    return SearchTypeEnum.newDropDown(context, name, null);
  } // end newDropDown()

  /** Returns an enum-specific drop down menu initialized with the given dbValue. */
  public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value)
  {
    // The labels are resolved again on every call, so each new control reflects the current
    // context's locale.
    SelectInputCtrl ctrl =
      new SelectInputCtrl(context, name, SearchTypeEnum.getStrValues(context), SearchTypeEnum.getDbNames());
    if (value != null)
    {
      ctrl.setValue(value);
    } // end if()
    return ctrl;
  } // end newDropDown()

  private SearchTypeEnum(String dbValue, int strIndex, int intValue)
  {
    super(dbValue, strIndex, intValue);
  }

}
