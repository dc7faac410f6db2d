/*
 * Translates five processor types between stored names, localized labels and int codes, one
 * position per type across parallel arrays. When the class loads, each position becomes one
 * instance and is registered in a map by stored name and in another by its code as a string, so
 * both lookups cost one map read. Label-based work, namely getStrValues, getEnumFromStrValue and
 * newDropDown, instead asks the AustinContext for each message whenever it runs.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * A type exists as dbNames[i], strIndices[i] and intValues[i] at the same i; the arrays must keep
 * equal length and order, because enums and the static block index them together.
 */
public final class EntryProcessorTypeEnum extends austin.enum_.Enum
{
   //data ************************************

   public static final String[] dbNames =
   {
      "ITEM_SAVE",
      "ITEM_MACRO",
      "CATEGORY_SAVE",
      "CATEGORY_MACRO",
      "CHECK_OUT",
   };

   public static final int[] strIndices =
   {
      ResourceList.ENTRYPROCESSORTYPE_ENUM_STR_ITEM_SAVE,
      ResourceList.ENTRYPROCESSORTYPE_ENUM_STR_ITEM_MACRO,
      ResourceList.ENTRYPROCESSORTYPE_ENUM_STR_CATEGORY_SAVE,
      ResourceList.ENTRYPROCESSORTYPE_ENUM_STR_CATEGORY_MACRO,
      ResourceList.ENTRYPROCESSORTYPE_ENUM_STR_CHECK_OUT,
   };

   /**
    * Codes equal positions, so e.g. CATEGORY_MACRO is 3 and enums[3] holds "CATEGORY_MACRO".
    */
   public static final int[] intValues =
   {
      0,
      1,
      2,
      3,
      4,
   };

   /**
    * Reads the arrays above and is read by the _ENUM fields and static block below, so the textual
    * order of these declarations has to stay.
    */
   private static final EntryProcessorTypeEnum[] enums =
   {
      new EntryProcessorTypeEnum(dbNames[0], strIndices[0], intValues[0]),
      new EntryProcessorTypeEnum(dbNames[1], strIndices[1], intValues[1]),
      new EntryProcessorTypeEnum(dbNames[2], strIndices[2], intValues[2]),
      new EntryProcessorTypeEnum(dbNames[3], strIndices[3], intValues[3]),
      new EntryProcessorTypeEnum(dbNames[4], strIndices[4], intValues[4]),
   };

   public static final int ITEM_SAVE = 0;
   public static final int ITEM_MACRO = 1;
   public static final int CATEGORY_SAVE = 2;
   public static final int CATEGORY_MACRO = 3;
   public static final int CHECK_OUT = 4;

   public static final EntryProcessorTypeEnum ITEM_SAVE_ENUM = enums[0];
   public static final EntryProcessorTypeEnum ITEM_MACRO_ENUM = enums[1];
   public static final EntryProcessorTypeEnum CATEGORY_SAVE_ENUM = enums[2];
   public static final EntryProcessorTypeEnum CATEGORY_MACRO_ENUM = enums[3];
   public static final EntryProcessorTypeEnum CHECK_OUT_ENUM = enums[4];

   /**
    * Both maps are built once during class initialization and only read afterwards.
    */
   private static Map dbNameToEnum;
   private static Map intValueToEnum;

  //static ***********************************

  static
  {
     dbNameToEnum = new HashMap();
     intValueToEnum = new HashMap();
     for ( int i = 0; i < dbNames.length; i ++ )
     {
        dbNameToEnum.put ( dbNames[i], enums[i] );
        // Keys are text, e.g. 4 becomes "4"; the lookup by code builds its key the same way.
        intValueToEnum.put ( intValues[i] + "", enums[i] );
     }
  }

  //public static ****************************

   public final static SelectInputCtrl newDropDown ( AustinContext context,
                                                     String ctrlName )
   {
      return newDropDown ( context, ctrlName, null );
   }

   public final static SelectInputCtrl newDropDown ( AustinContext context,
                                                     String ctrlName,
                                                     String initialValue )
   {
      // Displayed labels and submitted stored names are handed over as two lists in the same
      // order.
      SelectInputCtrl ctrl = new SelectInputCtrl ( context, ctrlName, getStrValues ( context ), getDbNames() );
      // Only a non-null initialValue reaches setValue; the two-argument overload passes null.
      if ( initialValue != null )
         ctrl.setValue ( initialValue );
      return ctrl;
   }

   /**
    * The returned array is the class's own, so writes into it are seen by every caller.
    */
   public final static EntryProcessorTypeEnum[] getEnums()
     { return enums; }

   public final static String[] getDbNames()
     { return dbNames; }

   public final static int[] getIntValues()
     { return intValues; }

   /**
    * Names outside dbNames, null among them, return null.
    */
   public final static EntryProcessorTypeEnum getEnumFromDbName ( String dbName )
      { return ( EntryProcessorTypeEnum ) dbNameToEnum.get ( dbName ); }

   /**
    * Returns null for any code outside 0 to 4.
    */
   public final static EntryProcessorTypeEnum getEnumFromIntValue ( int intValue )
      { return ( EntryProcessorTypeEnum ) intValueToEnum.get ( intValue + "" ); }

   public final static String[] getStrValues ( AustinContext context )
   {
      // A fresh array per call, filled with labels in strIndices order.
      String[] strValues = new String [ strIndices.length ];
      for ( int i = 0; i < strIndices.length; i ++ )
         strValues[i] = context.getMessage ( strIndices[i], null );

      return strValues;
   }

   public final static EntryProcessorTypeEnum getEnumFromStrValue ( AustinContext context,
                                                                    String strValue )
                                                                          throws AustinException
   {
      // Each of the five labels is fetched and compared exactly; the first equal one decides the
      // result.
      for ( int i = 0; i < strIndices.length; i ++ )
         if ( ( context.getMessage ( strIndices[i], null ) ).equals ( strValue ) )
            return enums[i];
      // Only reached when none of the five labels equals strValue, which is passed into the error
      // message.
      throw new AustinException ( context.getMessage ( ResourceList.ENUM_ERROR_NO_STRING_FOUND, 
                                                       new Object [] { strValue } ) );
   }

  //constructors *****************************

   private EntryProcessorTypeEnum ( String dbName, int strIndex, int intValue )
   {
      // Private, so the five instances in enums are all this class ever builds.
      super ( dbName, strIndex, intValue );
   }
}
