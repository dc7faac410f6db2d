package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;


/**
 *  Enumerator for the attribute names of a purchase order header (see daldelia.common.PoAttribs).
 */
public final class PoEnum extends austin.enum_.Enum
{  

  /**
   * Database names, one per item, in the order that defines each item's position. This array,
   * strIndices and intValues are parallel: entry i of each describes the same item, so an
   * addition, removal or reorder must be made in all three, in enums and in the int and _ENUM
   * constants together.
   */
  final static public String[] dbNames = {"MARKETPLACE_ID", "MARKETPLACE_NAME", "MARKETPLACE_PO_ID", "PO_DATE", "PO_STATUS", "CUSTOMER_ORG_ID", "CUSTOMER_NAME", "CATALOG_ID", "PO_ORIGINAL_FOLDER"};

  /**
   * Message resource keys for the display text, aligned by index with dbNames. Entry 4, for
   * example, labels dbNames[4], "PO_STATUS".
   */
  final static public int[] strIndices =
  {austin.locale.ResourceList.POENUM_ENUM_STR_MARKETPLACE_ID, austin.locale.ResourceList.POENUM_ENUM_STR_MARKETPLACE_NAME, austin.locale.ResourceList.POENUM_ENUM_STR_MARKETPLACE_PO_ID, austin.locale.ResourceList.POENUM_ENUM_STR_PO_DATE, austin.locale.ResourceList.POENUM_ENUM_STR_PO_STATUS, austin.locale.ResourceList.POENUM_ENUM_STR_CUSTOMER_ORG_ID, austin.locale.ResourceList.POENUM_ENUM_STR_CUSTOMER_NAME, austin.locale.ResourceList.POENUM_ENUM_STR_CATALOG_ID, austin.locale.ResourceList.POENUM_ENUM_STR_PO_ORIGINAL_FOLDER};

  /**
   * Integer codes, here equal to the array position (0 to 8). The int constants below repeat
   * these numbers, so they must stay equal if either side changes.
   */
  final static public int[] intValues =
  {0, 1, 2, 3, 4, 5, 6, 7, 8};

  /**
   * The only instances, since the constructor is private. This must be declared after the three
   * arrays: static fields initialize in textual order, and an earlier declaration would read null
   * arrays.
   */
  private static final PoEnum enums[] = {
    new PoEnum(dbNames[0], strIndices[0], intValues[0]),
    new PoEnum(dbNames[1], strIndices[1], intValues[1]),
    new PoEnum(dbNames[2], strIndices[2], intValues[2]),
    new PoEnum(dbNames[3], strIndices[3], intValues[3]),
    new PoEnum(dbNames[4], strIndices[4], intValues[4]),
    new PoEnum(dbNames[5], strIndices[5], intValues[5]),
    new PoEnum(dbNames[6], strIndices[6], intValues[6]),
    new PoEnum(dbNames[7], strIndices[7], intValues[7]),
    new PoEnum(dbNames[8], strIndices[8], intValues[8])
};

  /**
   * Each int constant equals both the item's index in enums and its intValues entry. PO_STATUS = 4,
   * for example, matches enums[4] and intValues[4].
   */
  final static public int MARKETPLACE_ID = 0;
  final static public int MARKETPLACE_NAME = 1;
  final static public int MARKETPLACE_PO_ID = 2;
  final static public int PO_DATE = 3;
  final static public int PO_STATUS = 4;
  final static public int CUSTOMER_ORG_ID = 5;
  final static public int CUSTOMER_NAME = 6;
  final static public int CATALOG_ID = 7;
  final static public int PO_ORIGINAL_FOLDER = 8;

  /**
   * These fields read from enums, so they must stay textually after its declaration. Placed
   * earlier, they would be initialized to null.
   */
  final static public PoEnum MARKETPLACE_ID_ENUM = enums[0];
  final static public PoEnum MARKETPLACE_NAME_ENUM = enums[1];
  final static public PoEnum MARKETPLACE_PO_ID_ENUM = enums[2];
  final static public PoEnum PO_DATE_ENUM = enums[3];
  final static public PoEnum PO_STATUS_ENUM = enums[4];
  final static public PoEnum CUSTOMER_ORG_ID_ENUM = enums[5];
  final static public PoEnum CUSTOMER_NAME_ENUM = enums[6];
  final static public PoEnum CATALOG_ID_ENUM = enums[7];
  final static public PoEnum PO_ORIGINAL_FOLDER_ENUM = enums[8];


   /**
    * Lookup tables filled once by the static block below. The block runs after these two fields
    * and after enums because it follows them in the file.
    */
   private static Map dbNameToEnum = new HashMap();
  /**
   * Keys are Strings such as "4", not Integers. A lookup with an Integer key finds nothing.
   */
  private static Map intValueToEnum = new HashMap();

  /**
   * Builds both maps from the parallel arrays. The loop is bounded by dbNames.length, so enums and
   * intValues must be at least as long.
   */
  static
  {
        // A repeated database name would leave only the later instance reachable through
        // getEnumFromDbName.
        for (int i = 0; i < dbNames.length; i++) {
      // enums[i] must be the instance built from dbNames[i]. Both arrays follow the same order, so
      // this holds.
      dbNameToEnum.put(dbNames[i], enums[i]);
      // The int-value map is keyed by the decimal string of the code, for example 4 becomes "4".
      // getEnumFromIntValue must build its key the same way or every lookup returns null.
      intValueToEnum.put(new StringBuffer().append(intValues[i]).toString(),enums[i]);
    }
  }

  
  /**
   * Returns an austin.web.webobjects.controls.Select Control with
   * NO option selected by default.
   */
  final static public SelectInputCtrl newDropDown(AustinContext context, String name)
  {
    // A null selection leaves the control with no option preset.
    return newDropDown(context, name, null);
  }


  /**
   * Returns an austin.web.webobjects.controls.Select Control with
   * the option indicated by selectedOption selected by default.
   */
  final static public SelectInputCtrl newDropDown(AustinContext context, String name,
						  String selectedOption)
  {
    // Option labels are the localized strings for this context, and option values are the database
    // names, both in index order. A caller therefore reads back and presets database names, not
    // display text.
    SelectInputCtrl res = new SelectInputCtrl(context, name, getStrValues(context),
					      getDbNames());
    // selectedOption is matched against option values, so it should be a database name such as
    // "PO_STATUS".
    if (selectedOption != null)  res.setValue(selectedOption);
    return res;
					      
  }

  /**
   * Returns the class's own array, in index order.
   */
  final static public PoEnum[] getEnums()
  {
    // The field itself is returned, not a copy, so writing into the result changes it for every
    // caller. The maps filled in the static block keep the original instances.
    return PoEnum.enums;
  }

  /**
   * Returns the array used both for option values and for the name lookup.
   */
  final static public String[] getDbNames()
  {
    // The public field itself is returned. A changed entry would alter the option values of later
    // drop-downs but not dbNameToEnum, so getEnumFromDbName would no longer find the new text.
    return PoEnum.dbNames;
  }

  /**
   * Returns the codes in index order, parallel to getEnums().
   */
  final static public int[] getIntValues()
  {
    // The field itself is returned. A changed entry would not change intValueToEnum, whose keys
    // were fixed when the class loaded.
    return PoEnum.intValues;
  }


  /**
   * Exact, case-sensitive match on the database name. An unknown name, a differently cased name,
   * or null returns null instead of throwing.
   */
  public final static PoEnum getEnumFromDbName (String dbName)
  {
    return (PoEnum) dbNameToEnum.get(dbName);
  }

  /**
   * Converts the code to the same decimal-string key used when the map was filled. A code outside
   * 0 to 8 returns null.
   */
  public final static PoEnum getEnumFromIntValue (int intValue)
  {
    return (PoEnum) intValueToEnum.get(new StringBuffer().append(intValue).toString());
  }

  /**
   * Resolves every label through the context on each call, so the result follows that context's
   * locale. The array has one entry per item (9) and is in index order.
   */
  public final static String[] getStrValues(AustinContext context)
  {
    // Sized from strIndices, so label i lines up with getDbNames()[i]. newDropDown pairs the two
    // arrays by position.
    String[] strValues = new String[strIndices.length];
    for (int i = 0; i < strIndices.length; i++) {
      // The null argument list means the labels are looked up without substitution arguments.
      strValues[i] = context.getMessage(strIndices[i], null);
    }
    return strValues;
  }

  /**
   * Reverse lookup by localized display text in the given context's locale. Text taken from
   * another locale will not match. The scan is linear, and the first matching label wins if two
   * labels translate to the same text.
   */
  public final static PoEnum getEnumFromStrValue(AustinContext context,
						     String strValue)
    throws AustinException
  {
    // Every call fetches up to 9 messages again. No localized label is cached between calls.
    for (int i = 0; i < strIndices.length; i++) {
      // A null strValue never matches here, so it ends in the exception below.
      if (context.getMessage(strIndices[i], null).equals(strValue)) {
	// An index into strIndices is also an index into enums, because both follow dbNames order.
	return enums[i];
      }
    }
    // No label matched. The error message is built from the context, with strValue as its
    // argument.
    throw new AustinException(context.getMessage(austin.locale.ResourceList.ENUM_ERROR_NO_STRING_FOUND,
						 new Object[] {strValue}));

  }

  

  /**
   * Private, so the entries in enums are the only PoEnum objects. Arguments pass straight to
   * the base class.
   */
  private PoEnum(String dbName, int strIndex, int intValue)
  {
    super(dbName, strIndex, intValue);
  }

}
