/*
 * Translates the two entry types between stored names, localized labels and int codes kept at
 * matching positions in parallel arrays. Loading the class builds one instance per position and
 * two hash maps, one by stored name and one by code as text; lookups read those maps, while labels
 * come from the AustinContext on each call and feed newDropDown.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * dbNames, strIndices and intValues are read together by index, so all three must list ITEM first
 * and CATEGORY second.
 */
public final class EntryTypeEnum extends austin.enum_.Enum
{
   //data ************************************

   public static final String[] dbNames =
   {
      "ITEM",
      "CATEGORY",
   };

   public static final int[] strIndices =
   {
      ResourceList.ENTRYTYPEENUM_ENUM_STR_ITEM,
      ResourceList.ENTRYTYPEENUM_ENUM_STR_CATEGORY,
   };

   /**
    * ITEM is 0 and CATEGORY is 1, matching their positions in enums.
    */
   public static final int[] intValues =
   {
      0,
      1,
   };

   /**
    * Has to sit below the three arrays and above the _ENUM fields and static block, as static
    * initializers run in textual order.
    */
   private static final EntryTypeEnum[] enums =
   {
      new EntryTypeEnum(dbNames[0], strIndices[0], intValues[0]),
      new EntryTypeEnum(dbNames[1], strIndices[1], intValues[1]),
   };

   public static final int ITEM = 0;
   public static final int CATEGORY = 1;

   public static final EntryTypeEnum ITEM_ENUM = enums[0];
   public static final EntryTypeEnum CATEGORY_ENUM = enums[1];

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
        // The code becomes a string key, e.g. 1 becomes "1", matching how getEnumFromIntValue
        // builds its key.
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
      // The two-option control gets labels and stored names in the same order.
      SelectInputCtrl ctrl = new SelectInputCtrl ( context, ctrlName, getStrValues ( context ), getDbNames() );
      // The two-argument overload passes null here, so setValue is skipped.
      if ( initialValue != null )
         ctrl.setValue ( initialValue );
      return ctrl;
   }

   /**
    * Gives out the shared array itself rather than a copy.
    */
   public final static EntryTypeEnum[] getEnums()
     { return enums; }

   public final static String[] getDbNames()
     { return dbNames; }

   public final static int[] getIntValues()
     { return intValues; }

   /**
    * Returns null, not an exception, for any name other than "ITEM" or "CATEGORY".
    */
   public final static EntryTypeEnum getEnumFromDbName ( String dbName )
      { return ( EntryTypeEnum ) dbNameToEnum.get ( dbName ); }

   /**
    * Only 0 and 1 find an instance; other codes give null.
    */
   public final static EntryTypeEnum getEnumFromIntValue ( int intValue )
      { return ( EntryTypeEnum ) intValueToEnum.get ( intValue + "" ); }

   public final static String[] getStrValues ( AustinContext context )
   {
      String[] strValues = new String [ strIndices.length ];
      for ( int i = 0; i < strIndices.length; i ++ )
         strValues[i] = context.getMessage ( strIndices[i], null );

      return strValues;
   }

   public final static EntryTypeEnum getEnumFromStrValue ( AustinContext context,
                                                           String strValue )
                                                                 throws AustinException
   {
      // Compares strValue exactly with the label of ITEM and then CATEGORY, fetching each from the
      // context.
      for ( int i = 0; i < strIndices.length; i ++ )
         if ( ( context.getMessage ( strIndices[i], null ) ).equals ( strValue ) )
            return enums[i];
      // Thrown when neither label matches; strValue fills the message argument.
      throw new AustinException ( context.getMessage ( ResourceList.ENUM_ERROR_NO_STRING_FOUND, 
                                                       new Object [] { strValue } ) );
   }

  //constructors *****************************

   private EntryTypeEnum ( String dbName, int strIndex, int intValue )
   {
      // Private, so ITEM_ENUM and CATEGORY_ENUM are the only instances this class creates.
      super ( dbName, strIndex, intValue );
   }
}
