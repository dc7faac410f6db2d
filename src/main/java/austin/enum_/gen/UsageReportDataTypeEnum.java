/*
 * Defines eight usage report data types as fixed instances of the base enum class, where each
 * instance ties together a database name, a message index and an int value taken from the same
 * position of parallel arrays. A static block builds two lookup maps from those arrays. Static
 * methods find an instance by database name, by int value or by localized label, and can build a
 * dropdown whose labels are localized strings and whose values are database names. Position i in
 * dbNames, strIndices, intValues and enums must always describe the same type.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class UsageReportDataTypeEnum extends austin.enum_.Enum {
  
  /*** constants ***/
  public static final String[] dbNames = {
    "DB_TO_MKT",
    "CTG_FILE_TO_DB_UPLOADED",
    "PO_STATUS_NEW",
	"PO_STATUS_CLOSED",
	"ITEM_ADDED",
    "ITEM_DELETED",
    "ITEM_MODIFIED",
    "CATALOG_ITEMS"
  };
  
  /**
   * Message keys in the same order as dbNames; getStrValues and getEnumFromStrValue resolve them
   * against a context each time they are called.
   */
  public static final int[] strIndices = {
    ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_DB_TO_MKT,
    ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_CTG_FILE_TO_DB_UPLOADED,
    ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_PO_STATUS_NEW,
    ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_PO_STATUS_CLOSED,
    ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_ITEM_ADDED,
    ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_ITEM_DELETED,
    ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_ITEM_MODIFIED,
    ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_CATALOG_ITEMS
  };
  
  /**
   * Each int constant equals its own array position, so intValues[i] is i and enums[i] is the
   * matching instance; a new type must be appended to all four arrays in the same order.
   */
  public static final int DB_TO_MKT = 0;
  public static final int CTG_FILE_TO_DB_UPLOADED = 1;
  public static final int PO_STATUS_NEW = 2;
  public static final int PO_STATUS_CLOSED = 3;
  public static final int ITEM_ADDED = 4;
  public static final int ITEM_DELETED = 5;
  public static final int ITEM_MODIFIED = 6;
  public static final int CATALOG_ITEMS = 7;
  
  public static final int[] intValues = {
    DB_TO_MKT,
    CTG_FILE_TO_DB_UPLOADED,
    PO_STATUS_NEW,
	PO_STATUS_CLOSED,
	ITEM_ADDED,
    ITEM_DELETED,
    ITEM_MODIFIED,
    CATALOG_ITEMS
  };
  
  /**
   * Declared after the arrays it reads, because static initializers run in source order and the
   * arrays must already be filled when these constructors run.
   */
  private static final 
  UsageReportDataTypeEnum[] enums = { 
    new UsageReportDataTypeEnum(dbNames[0], strIndices[0], intValues[0]),
    new UsageReportDataTypeEnum(dbNames[1], strIndices[1], intValues[1]),
    new UsageReportDataTypeEnum(dbNames[2], strIndices[2], intValues[2]),
    new UsageReportDataTypeEnum(dbNames[3], strIndices[3], intValues[3]),
    new UsageReportDataTypeEnum(dbNames[4], strIndices[4], intValues[4]),
    new UsageReportDataTypeEnum(dbNames[5], strIndices[5], intValues[5]),
    new UsageReportDataTypeEnum(dbNames[6], strIndices[6], intValues[6]),
    new UsageReportDataTypeEnum(dbNames[7], strIndices[7], intValues[7])
  };
  
  public static final UsageReportDataTypeEnum DB_TO_MKT_ENUM = 
    enums[0];
  public static final UsageReportDataTypeEnum CTG_FILE_TO_DB_UPLOADED_ENUM = 
    enums[1];
  public static final UsageReportDataTypeEnum PO_STATUS_NEW_ENUM = 
    enums[2];
  public static final UsageReportDataTypeEnum PO_STATUS_CLOSED_ENUM = 
    enums[3];
  public static final UsageReportDataTypeEnum ITEM_ADDED_ENUM = 
    enums[4];
  public static final UsageReportDataTypeEnum ITEM_DELETED_ENUM = 
    enums[5];
  public static final UsageReportDataTypeEnum ITEM_MODIFIED_ENUM = 
     enums[6];
  public static final UsageReportDataTypeEnum CATALOG_ITEMS_ENUM = 
     enums[7];
  
   
  /*** statics ****/
  /** A static that contains all the enums keyed by their database names */
  private static Map dbNameToEnum;
  /** A static that contains all the enums keyed by their int values */
  private static Map intValueToEnum;
  
  static {
    // Runs after the enums field initializer because it comes later in the source, so every
    // enums[i] is non-null here.
    dbNameToEnum = new HashMap();
    intValueToEnum = new HashMap();
    for (int i=0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // Int keys are stored as decimal strings, so 3 is stored as "3", and getEnumFromIntValue
      // must convert its argument the same way before the lookup.
      intValueToEnum.put((new StringBuffer()).append(intValues[i]).toString(), 
                         enums[i]);
    }
  }


  public static final SelectInputCtrl newDropDown(AustinContext context, 
                                               String id) {
    // A null firstValue means setValue is never called on the new control.
    return newDropDown(context, id, null);
  }
  
  
  public static final SelectInputCtrl newDropDown(AustinContext context, 
                                               String id,
                                               String firstValue) {
    
    // Labels and values line up by index: label i comes from strIndices[i] and value i is
    // dbNames[i].
    SelectInputCtrl sic = 
      new SelectInputCtrl(context, 
                          id,
                          getStrValues(context),
                          getDbNames());
    if (firstValue != null) {
      sic.setValue(firstValue);
    }
    return sic;
  }
  
  
  /**
   * These getters return the internal arrays themselves, not copies, so a caller that writes to
   * one changes it for every other caller.
   */
  public static final UsageReportDataTypeEnum[] getEnums() {
    return UsageReportDataTypeEnum.enums;
  }
  public static final String[] getDbNames() {
    return UsageReportDataTypeEnum.dbNames;
  }
  public static final int[] getIntValues() {
    return UsageReportDataTypeEnum.intValues;
  }
  
  public static final UsageReportDataTypeEnum 
	getEnumFromDbName(String dbName) {
	// Returns null for any name that is not one of dbNames.
	return (UsageReportDataTypeEnum) dbNameToEnum.get(dbName);
  }
  public static final UsageReportDataTypeEnum getEnumFromIntValue(int int_) {
  	// Returns null for an int with no matching type, for example 8 or -1.
  	return (UsageReportDataTypeEnum)
  		intValueToEnum.get((new StringBuffer().append(int_)).toString());
  }
  /**
   * @param context the context to get the localized string for
   */
  public static final String[] getStrValues(AustinContext context) {
    // The output order matches dbNames, so strings[i] is the label for dbNames[i].
    String[] strings = new String[strIndices.length];
    for (int i=0; i<strIndices.length; i++) {
      strings[i] = context.getMessage(strIndices[i], null);
    }
    return strings;
  }
  
  
  public static final UsageReportDataTypeEnum 
    getEnumFromStrValue(AustinContext context,
                        String str) 
    throws AustinException {

    // This is a linear scan that resolves every message again in the given context, and the first
    // equal label wins; when no label matches, the method throws instead of returning null.
    for (int i=0; i<strIndices.length; i++) {
      if (context.getMessage(strIndices[i], null).equals(str)) {
        return enums[i];
      }	
    }

    throw new AustinException(context.getMessage(ResourceList.
    		ENUM_ERROR_NO_STRING_FOUND, new Object[] {str}));
  }
  
  
  /**
   * Private, so the eight instances in enums are the only ones that can exist.
   */
  private UsageReportDataTypeEnum(String dbName, int strIndex, int intValue) {
    super(dbName, strIndex, intValue);
  }
  
}
