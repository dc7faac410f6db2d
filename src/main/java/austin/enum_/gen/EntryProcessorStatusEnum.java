/*
 * Translates three statuses between one-letter stored names, localized labels and int codes held
 * at matching positions in parallel arrays. Class loading creates one instance per position and
 * fills two hash maps, so lookups by stored name or code are map reads, while label lookups and
 * drop-down building ask the AustinContext for message text each time.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored names are single letters, so getEnumFromDbName("R") returns RUNNING_ENUM while
 * getEnumFromDbName("RUNNING") returns null.
 */
public final class EntryProcessorStatusEnum extends austin.enum_.Enum
{
   //data ************************************

   public static final String[] dbNames =
   {
      "C",
      "R",
      "E",
   };

   public static final int[] strIndices =
   {
      ResourceList.ENTRYPROCESSORSTATUS_ENUM_STR_COMPLETED,
      ResourceList.ENTRYPROCESSORSTATUS_ENUM_STR_RUNNING,
      ResourceList.ENTRYPROCESSORSTATUS_ENUM_STR_ERROR,
   };

   /**
    * Codes match positions 0 to 2, which the int constants below repeat.
    */
   public static final int[] intValues =
   {
      0,
      1,
      2,
   };

   /**
    * Must stay after the arrays it indexes and before the _ENUM fields and static block, since
    * static initializers run in order.
    */
   private static final EntryProcessorStatusEnum[] enums =
   {
      new EntryProcessorStatusEnum(dbNames[0], strIndices[0], intValues[0]),
      new EntryProcessorStatusEnum(dbNames[1], strIndices[1], intValues[1]),
      new EntryProcessorStatusEnum(dbNames[2], strIndices[2], intValues[2]),
   };

   public static final int COMPLETED = 0;
   public static final int RUNNING = 1;
   public static final int ERROR = 2;

   public static final EntryProcessorStatusEnum COMPLETED_ENUM = enums[0];
   public static final EntryProcessorStatusEnum RUNNING_ENUM = enums[1];
   public static final EntryProcessorStatusEnum ERROR_ENUM = enums[2];

   /**
    * Written only by the static block; intValueToEnum keys are strings such as "2".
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
        // The key is the code plus "", so getEnumFromIntValue must convert its argument
        // identically.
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
      // Label i and stored name i reach the control in the same order and describe the same
      // status.
      SelectInputCtrl ctrl = new SelectInputCtrl ( context, ctrlName, getStrValues ( context ), getDbNames() );
      // Skipped for null, so the two-argument overload never calls setValue.
      if ( initialValue != null )
         ctrl.setValue ( initialValue );
      return ctrl;
   }

   /**
    * Returns the shared array itself, not a copy.
    */
   public final static EntryProcessorStatusEnum[] getEnums()
     { return enums; }

   public final static String[] getDbNames()
     { return dbNames; }

   public final static int[] getIntValues()
     { return intValues; }

   /**
    * Missing names give null rather than an exception.
    */
   public final static EntryProcessorStatusEnum getEnumFromDbName ( String dbName )
      { return ( EntryProcessorStatusEnum ) dbNameToEnum.get ( dbName ); }

   /**
    * Codes other than 0, 1 and 2 give null.
    */
   public final static EntryProcessorStatusEnum getEnumFromIntValue ( int intValue )
      { return ( EntryProcessorStatusEnum ) intValueToEnum.get ( intValue + "" ); }

   public final static String[] getStrValues ( AustinContext context )
   {
      String[] strValues = new String [ strIndices.length ];
      for ( int i = 0; i < strIndices.length; i ++ )
         strValues[i] = context.getMessage ( strIndices[i], null );

      return strValues;
   }

   public final static EntryProcessorStatusEnum getEnumFromStrValue ( AustinContext context,
                                                                      String strValue )
                                                                            throws AustinException
   {
      // Compares strValue exactly against each label in order and returns the first match.
      for ( int i = 0; i < strIndices.length; i ++ )
         if ( ( context.getMessage ( strIndices[i], null ) ).equals ( strValue ) )
            return enums[i];
      // Thrown only after all three labels fail to match; strValue fills the message argument.
      throw new AustinException ( context.getMessage ( ResourceList.ENUM_ERROR_NO_STRING_FOUND, 
                                                       new Object [] { strValue } ) );
   }

  //constructors *****************************

   private EntryProcessorStatusEnum ( String dbName, int strIndex, int intValue )
   {
      // Private, so only the three instances in enums exist from this class.
      super ( dbName, strIndex, intValue );
   }
}
