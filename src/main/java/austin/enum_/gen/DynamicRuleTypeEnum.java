/*
 * Translates nine rule kinds between three forms kept at the same position in parallel arrays: a
 * stored name, a message index for the localized label, and an int code. Class initialization
 * builds one instance per position plus hash maps keyed by stored name and by the code as text.
 * The lookups read those maps, while the label methods ask the AustinContext for each message on
 * every call, and newDropDown pairs labels with stored names in a SelectInputCtrl.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Position i in dbNames, strIndices and intValues describes one value, so adding or moving an
 * entry means changing all three arrays and the constants below together.
 */
public final class DynamicRuleTypeEnum extends austin.enum_.Enum
{
   //data ************************************

   public static final String[] dbNames =
   {
      "EXPRESSION",
      "SELECTION_RULE",
      "SCRIPTLET",
      "VALIDATION_RULE",
      "VALUE_RULE",
      "NON_PERSISTED_ATTRIBUTE_RULE",
      "STRING_ENUMERATION_RULE",
      "AGGREGATE_UPDATE_SCRIPT",
      "CATALOG_SCRIPT",
   };

   public static final int[] strIndices =
   {
      ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_EXPRESSION,
      ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_SELECTION_RULE,
      ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_SCRIPTLET,
      ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_VALIDATION_RULE,
      ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_VALUE_RULE,
      ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_NON_PERSISTED_ATTRIBUTE_RULE,
      ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_STRING_ENUMERATION_RULE,
      ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_AGGREGATE_UPDATE_SCRIPT,
      ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_CATALOG_SCRIPT,
   };

   /**
    * Each code equals its position, so getEnumFromIntValue(n) returns enums[n] for n from 0 to 8.
    */
   public static final int[] intValues =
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
   };

   /**
    * Static initializers run top to bottom, so this must stay below the arrays it reads and above
    * the _ENUM fields and static block that read it.
    */
   private static final DynamicRuleTypeEnum[] enums =
   {
      new DynamicRuleTypeEnum(dbNames[0], strIndices[0], intValues[0]),
      new DynamicRuleTypeEnum(dbNames[1], strIndices[1], intValues[1]),
      new DynamicRuleTypeEnum(dbNames[2], strIndices[2], intValues[2]),
      new DynamicRuleTypeEnum(dbNames[3], strIndices[3], intValues[3]),
      new DynamicRuleTypeEnum(dbNames[4], strIndices[4], intValues[4]),
      new DynamicRuleTypeEnum(dbNames[5], strIndices[5], intValues[5]),
      new DynamicRuleTypeEnum(dbNames[6], strIndices[6], intValues[6]),
      new DynamicRuleTypeEnum(dbNames[7], strIndices[7], intValues[7]),
      new DynamicRuleTypeEnum(dbNames[8], strIndices[8], intValues[8]),
   };

   /**
    * For example VALUE_RULE is 4, and enums[4] was built from dbNames[4], "VALUE_RULE".
    */
   public static final int EXPRESSION = 0;
   public static final int SELECTION_RULE = 1;
   public static final int SCRIPTLET = 2;
   public static final int VALIDATION_RULE = 3;
   public static final int VALUE_RULE = 4;
   public static final int NON_PERSISTED_ATTRIBUTE_RULE = 5;
   public static final int STRING_ENUMERATION_RULE = 6;
   public static final int AGGREGATE_UPDATE_SCRIPT = 7;
   public static final int CATALOG_SCRIPT = 8;

   public static final DynamicRuleTypeEnum EXPRESSION_ENUM = enums[0];
   public static final DynamicRuleTypeEnum SELECTION_RULE_ENUM = enums[1];
   public static final DynamicRuleTypeEnum SCRIPTLET_ENUM = enums[2];
   public static final DynamicRuleTypeEnum VALIDATION_RULE_ENUM = enums[3];
   public static final DynamicRuleTypeEnum VALUE_RULE_ENUM = enums[4];
   public static final DynamicRuleTypeEnum NON_PERSISTED_ATTRIBUTE_RULE_ENUM = enums[5];
   public static final DynamicRuleTypeEnum STRING_ENUMERATION_RULE_ENUM = enums[6];
   public static final DynamicRuleTypeEnum AGGREGATE_UPDATE_SCRIPT_ENUM = enums[7];
   public static final DynamicRuleTypeEnum CATALOG_SCRIPT_ENUM = enums[8];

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
        // The code is turned into text, e.g. 7 becomes "7"; getEnumFromIntValue builds its key the
        // same way, so the two must stay matched.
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
      // Labels and stored names go in the same order, so the option labelled from strIndices[i]
      // carries dbNames[i].
      SelectInputCtrl ctrl = new SelectInputCtrl ( context, ctrlName, getStrValues ( context ), getDbNames() );
      // A null initialValue, as passed by the two-argument overload, skips setValue.
      if ( initialValue != null )
         ctrl.setValue ( initialValue );
      return ctrl;
   }

   /**
    * Hands out the class's own array, not a copy, shared with every caller.
    */
   public final static DynamicRuleTypeEnum[] getEnums()
     { return enums; }

   public final static String[] getDbNames()
     { return dbNames; }

   public final static int[] getIntValues()
     { return intValues; }

   /**
    * Unknown names, null included, give null because HashMap.get returns null for a missing key.
    */
   public final static DynamicRuleTypeEnum getEnumFromDbName ( String dbName )
      { return ( DynamicRuleTypeEnum ) dbNameToEnum.get ( dbName ); }

   /**
    * A code outside 0 to 8 returns null.
    */
   public final static DynamicRuleTypeEnum getEnumFromIntValue ( int intValue )
      { return ( DynamicRuleTypeEnum ) intValueToEnum.get ( intValue + "" ); }

   public final static String[] getStrValues ( AustinContext context )
   {
      // Labels are fetched anew on each call, in strIndices order.
      String[] strValues = new String [ strIndices.length ];
      for ( int i = 0; i < strIndices.length; i ++ )
         strValues[i] = context.getMessage ( strIndices[i], null );

      return strValues;
   }

   public final static DynamicRuleTypeEnum getEnumFromStrValue ( AustinContext context,
                                                                 String strValue )
                                                                       throws AustinException
   {
      // The first exact, case-sensitive match under String.equals wins; each label is fetched
      // again here.
      for ( int i = 0; i < strIndices.length; i ++ )
         if ( ( context.getMessage ( strIndices[i], null ) ).equals ( strValue ) )
            return enums[i];
      // Reached only when no label matched; the unmatched text becomes the message argument.
      throw new AustinException ( context.getMessage ( ResourceList.ENUM_ERROR_NO_STRING_FOUND, 
                                                       new Object [] { strValue } ) );
   }

  //constructors *****************************

   private DynamicRuleTypeEnum ( String dbName, int strIndex, int intValue )
   {
      // Private, so the nine instances in enums are the only ones created here.
      super ( dbName, strIndex, intValue );
   }
}
